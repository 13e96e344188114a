/*
 * Context-menu action, visible only on C65 shelves, that opens the slot based automatic equipping
 * dialog. execute stores the element's original AID as the product's SELECTED_AID property, then
 * builds the dialog on the Swing event thread and keeps it so dispose can close it.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.model.c65.C65Shelf;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.shelflevelview.autoequip.AutoEquipDialog;

import javax.swing.SwingUtilities;

public class CFX65ActionSlotBasedAutomaticEquipping extends CFXAction {
	AutoEquipDialog autoEquipDialog;

	public CFX65ActionSlotBasedAutomaticEquipping() {
		super("Slot Based Automatic Equipping...");
	}

	@Override
	public boolean isVisible(CElement element) {
		if (element instanceof C65Shelf)
			return true;
		else
			return false;
	}

	@Override
	public void dispose() {
		super.dispose();
		if (autoEquipDialog != null)
			autoEquipDialog.dispose();
	}

	@Override
	public boolean execute(CElement element, String menuItemName) {
		// An element that is not a container, or that lacks an AID or NE, is silently ignored.
		if (element instanceof CNEContainer) {
			CNEContainer neContainer = (CNEContainer) element;
			CAID aid = neContainer.getAID();
			CNE ne = neContainer.getNE();

			if (aid != null && ne != null) {
				// The product is read from the NE's "Object" property, and a null result stops the
				// action.
				final Viking viking = ne.getProperty("Object", Viking.class);
				if (viking != null) {
					viking.setProductProperty("SELECTED_AID", aid.getAIDOriginal());

					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							// The first integer of the AID is passed to the dialog, and viking
							// fills two parameter positions.
							autoEquipDialog = new AutoEquipDialog(CFX65Application.getMainFrame(), viking, aid.getInteger(0), viking);
							autoEquipDialog.setVisible(true);
						}
					});
				}
			}
		}

		// Returns true whether or not a dialog was scheduled.
		return true;
	}
}
