/*
 * Provides the "Show Inventory" action, visible for shelves and for circuit packs whose physical
 * part is not empty. On execute it stores the selected AID on the NE's Viking and asks that Viking
 * to select "Inventory" on the Swing thread.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.model.c65.C65CircuitPackPhysical;
import com.sellara.optical.viking.client.model.c65.C65CircuitPackProvisioned;
import com.sellara.optical.viking.client.model.c65.C65Shelf;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.jalnovel.optical.viking.Viking;

import javax.swing.SwingUtilities;

/**
 * This class will handles Show Inventory item in the right click context menu
 *
 */
public class CFX65ActionInventory extends CFXAction {

	/**
	 * Inventory Action.
	 */
	public CFX65ActionInventory() {
		super("Show Inventory");
	}

	@Override
	public boolean isVisible(final CElement element) {
		if (element instanceof C65Shelf) {
			return true;
		}
		if (element instanceof C65CircuitPackPhysical) {
			// A physical pack counts only when isEmpty reports false; a provisioned pack checks
			// its physical counterpart instead, and a missing one hides the item.
			return !element.isEmpty();
		}
		if (element instanceof C65CircuitPackProvisioned) {
			final CNEContainer container = ((C65CircuitPackProvisioned)element).getPhysical();
			return container != null && !container.isEmpty();
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.sellara.optical.viking.client.ui.fx.common.action.CFXAction#execute(com.sellara.optical.viking.client.model.common.CElement, java.lang.String)
	 */
	@Override
	public boolean execute(final CElement element, final String menuName) {
		if (element instanceof CNEContainer) {
			final CNEContainer neContainer = (CNEContainer)element;
			final CAID aid = neContainer.getAID();
			final CNE ne = neContainer.getNE();
			if (aid != null && ne != null) {
				final Viking viking = ne.getProperty("Object", Viking.class);
				if (viking != null) {
					// SELECTED_AID is set before select is queued, so it is already stored when
					// the Inventory selection runs.
					viking.setProductProperty("SELECTED_AID", aid.getAIDOriginal());
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							viking.select("Inventory");
						}
					});
				}
			}
		}
		// true is returned even when the element lacks an AID, NE or Viking and nothing happened.
		return true;
	}
}
