/*
 * Context-menu action that opens the Integrated Test Set view for the facilities held in
 * newListOfApplicableFacilities, using the facITS controller and viking fields. execute hands the
 * work to the Swing event thread and chooses either a single-facility view or a dialog. The dialog
 * is kept in a field so that dispose can close it.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.ui.fx.c65.its.CFX65ITSDialogView;
import com.sellara.optical.viking.client.ui.fx.c65.its.CFX65ITSView;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.FacITSController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

public class CFX65ActionShowITS extends CFXAction {

	Viking viking = null;

	List<FacilityI> newListOfApplicableFacilities = new ArrayList<>();

	FacITSController facITS = null;

	Set<String> visitedFacs = new HashSet<>();

	CFX65ITSDialogView cfx65ITSDialogView;

	public CFX65ActionShowITS() {
		super("Show Integrated Test Set...");
	}

	/**
	 * Returns false for every element.
	 */
	@Override
	public boolean isVisible(CElement element) {
		return false;
	}

	public void dispose() {
		super.dispose();
		if (cfx65ITSDialogView != null) {
			cfx65ITSDialogView.dispose();
		}
	}

	@Override
	public boolean execute(CElement element, String menuName) {

		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Exactly one facility opens the test view directly. Zero or several facilities go
				// to the dialog, which is given a new empty property map.
				if (newListOfApplicableFacilities.size() == 1) {
					CFX65ITSView cfx65ITSView = new CFX65ITSView(newListOfApplicableFacilities, facITS, viking);
					cfx65ITSView.launchITSApplication();
				} else {
					// Stored so dispose can close this dialog; the single-facility view is not
					// kept.
					cfx65ITSDialogView = new CFX65ITSDialogView(newListOfApplicableFacilities, facITS, viking, new HashMap<String, Object>());
					cfx65ITSDialogView.launchITSApplication();
				}
			}
		});

		return true;
	}

	/**
	 * Walks the slot's facilities in array order and keeps those whose ID port equals portNumber.
	 * For example, ports 1, 2, 1 with portNumber 1 give the first and third. A null slot gives an
	 * empty list.
	 */
	private List<FacilityI> getMatchingFacilitiesForPort(VikingEquipmentI slotEqp, int portNumber) {
		List<FacilityI> matchingFac = new ArrayList<FacilityI>();
		if (slotEqp != null) {
			FacilityI[] facArray = slotEqp.getFacilities();
			for (int currentItem = 0; currentItem < facArray.length; currentItem++) {
				if (facArray[currentItem].getId().getPort() == portNumber) {
					matchingFac.add(facArray[currentItem]);
				}
			}
		}
		return matchingFac;
	}

	/**
	 * Returns null until viking is set; otherwise casts the shelf's equipment model.
	 */
	public EquipmentModel getEquipModel() {
		if (viking != null) {
			return (EquipmentModel) viking.getShelfModel().getEquipmentModel();
		}
		return null;
	}

}
