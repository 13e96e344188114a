/*
 * Provides the "IS to OOS" context-menu action, enabled regardless of element when the loopback
 * manager's model holds at least one matching IS facility. execute checks the element on the
 * JavaFX thread and records its AID under SELECTED_AID. It then starts the loopback manager's
 * IS-to-OOS flow on the Swing thread. dispose also disposes the loopback manager.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.c65.loopback.LoopbackConstant;
import com.sellara.optical.viking.client.ui.fx.c65.loopback.LoopbackManagerI;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.jalnovel.optical.viking.Viking;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

/**
 * This class will handles 'IS to OOS' item in the right click context menu
 *
 */
public class CFX65ActionIStoOOS extends CFXAction implements LoopbackManagerI {

	/**
	 * 'IS to OOS' Action.
	 */
	public CFX65ActionIStoOOS() {
		super(LoopbackConstant.STRING_IS_TO_OOS);
	}

	/* (non-Javadoc)
	 * @see com.sellara.optical.viking.client.ui.fx.common.action.CFXAction#isEnabled(com.sellara.optical.viking.client.model.common.CElement)
	 */
	@Override
	public boolean isEnabled(final CElement element) {
		// A null list and an empty list both disable the item.
		if (loopbackManager.getsLVLoopbackModel().getMatchingISFacilities() != null &&
				loopbackManager.getsLVLoopbackModel().getMatchingISFacilities().size() > 0) {
			
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Cleanup on dispose.
	 */
	@Override
	public void dispose() {
		super.dispose();
		if (loopbackManager != null) {
			loopbackManager.dispose();
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.sellara.optical.viking.client.ui.fx.common.action.CFXAction#execute(com.sellara.optical.viking.client.model.common.CElement, java.lang.String)
	 */
	@Override
	public boolean execute(final CElement element, final String menuItemName) {
		Platform.runLater(new Runnable() {
			public void run() {
				if (element != null && element instanceof CNEContainer) {
					CNEContainer neContainer = (CNEContainer)element;
					CAID aid = neContainer.getAID();
					if (aid != null) {
						final CNE ne = neContainer.getNE();
						if (ne instanceof C65NE) {
							final Viking viking = ((C65NE)ne).getViking();
							if (viking != null) {
								// launchPrimaryStateIStoOOS takes no arguments, so the AID stored
								// here is the only selection this method hands on, and it is set
								// before the Swing task is queued.
								viking.setProductProperty("SELECTED_AID", aid.getAIDOriginal());
								// A negative first AID integer records the AID but launches
								// nothing. Anything other than a CNEContainer with an AID on a
								// C65NE with a Viking does nothing at all.
								if (aid.getInteger(0) >= 0) {
									SwingUtilities.invokeLater(new Runnable() {
										public void run() {
											loopbackManager.launchPrimaryStateIStoOOS();
										}
									});
								}
								
							}
						}
					}
				}
			}
		});
		return true;
	}
}
