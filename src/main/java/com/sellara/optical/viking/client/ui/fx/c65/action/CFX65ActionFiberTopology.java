/*
 * Provides the "Show Fiber Topology..." action for MPO ports on a few circuit pack types, with
 * isVisible filtering on the parent pack's AID type and, for WSSOPM, the port PEC. execute runs on
 * the calling thread. It gets the topology controller for the NE's Viking and fills its view with
 * topology data for the port and a ShefLevelFxUtils for the enclosing shelf. It then shows the
 * view on the Swing thread, or explains that the feature is unsupported. The view is kept in a
 * field so dispose can clean it up.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.app.shelflevelviewfx.SLVFiberTopologyView;
import com.sellara.optical.viking.client.app.shelflevelviewfx.ShefLevelFxUtils;
import com.sellara.optical.viking.client.app.shelflevelviewfx.ShelfLevelViewFiberTopologyController;
import com.sellara.optical.viking.client.model.c65.C65CircuitPack;
import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.c65.C65Port;
import com.sellara.optical.viking.client.model.c65.C65Shelf;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.sellara.optical.viking.client.ui.fx.common.dialog.CFXDialog;

import javax.swing.SwingUtilities;

/**
 * This class will handles Show Fiber Topology item in the right click context menu
 *
 */
public class CFX65ActionFiberTopology extends CFXAction {
	/**
	 * View from the last execute, null before that; dispose calls cleanup on it.
	 */
	SLVFiberTopologyView fiberTopologyView;

	/**
	 * Fiber Topology Action.
	 */
	public CFX65ActionFiberTopology() {
		super("Show Fiber Topology...");
	}
	
	/**
	 * Cleanup on dispose.
	 */
	@Override
	public void dispose() {
		super.dispose();
		if(fiberTopologyView != null) {
			fiberTopologyView.cleanup();
		}
	}
	
	@Override
	public boolean isVisible(final CElement element) {
		if (element instanceof C65Port) {
			final C65Port port = (C65Port)element;
			// Only MPO ports directly under a C65CircuitPack qualify; e.g. an MPO port on an RLA
			// pack is visible, while one on a WSSOPM pack is visible only with PEC NTK553MA.
			if (element.isMPO() && port.getParent() instanceof C65CircuitPack) {
				final String circuitPackType = ((C65CircuitPack)port.getParent()).getAIDType();
				if ("CCMD8X16".equals(circuitPackType) || "CCMD16X12".equals(circuitPackType)
						|| "RLA".equals(circuitPackType) || ("WSSOPM".equals(circuitPackType) && "NTK553MA".equals(port.getPEC()))) {
					return true;
				}
			}
		}

		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.sellara.optical.viking.client.ui.fx.common.action.CFXAction#execute(com.sellara.optical.viking.client.model.common.CElement, java.lang.String)
	 */
	@Override
	public boolean execute(final CElement element, final String menuItemName) {
		if (element instanceof C65Port) {
			final C65Port port = (C65Port)element;
			final CNE ne = ((CNEContainer)element).getNE();
			if (ne instanceof C65NE) {
				final C65NE ne65 = (C65NE)ne;
				final C65Shelf shelf = port.getParent(C65Shelf.class, true);
				final CAID aid = port.getAID();
				final ShelfLevelViewFiberTopologyController controller = ShelfLevelViewFiberTopologyController.getInstance(ne65.getViking());
				fiberTopologyView = controller.getFiberTopologyView(CFX65Application.getMainFrame());
				// Topology data is looked up by the port's AID type and its first three AID
				// integers.
				fiberTopologyView.setGraphicalData(controller.getTopologyData(
						port.getAIDType(), aid.getInteger(0), aid.getInteger(1), aid.getInteger(2)));
				// The shelf found by the upward getParent search supplies the original AID for the
				// utility.
				fiberTopologyView.setSlvFxUtil(new ShefLevelFxUtils(((C65NE)ne).getViking(), shelf.getAID().getAIDOriginal()));
				// Data and utility are set before the support check, so the view is filled even
				// when only the information message follows.
				if (controller.isFiberTopologySupported()) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							fiberTopologyView.showDialog();
						}
					});
				} else {
					CFXDialog.showSwingMessageDialogInformation(CFX65Application.getMainFrame(),
							"Fiber Topology support is available only for MPO having derived ADJ", menuItemName);
				}
			}
		}
		return true;
	}
}
