/*
 * Adds a "Show Facilities..." context-menu action for C65 ports and provisioned circuit packs.
 * isVisible decides for each element whether any facility would match. A port matches facilities
 * under its parent whose port equals the number on the port's graphic. A provisioned pack
 * qualifies only when one of its own facilities sits on port 100 or above. execute builds the
 * facility list again on the JavaFX thread, asks a facility controller factory for the equipment's
 * controller and hands it the FacilityI list to display. That controller is kept in a field so
 * dispose can close the dialog it opened.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.app.shelflevelviewfx.SLVFacilityController;
import com.sellara.optical.viking.client.model.c65.C65CircuitPackProvisioned;
import com.sellara.optical.viking.client.model.c65.C65Port;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CContainer;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CFacility;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicCircuitPack;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicPort;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.sellara.optical.viking.client.ui.fx.common.dialog.CFXDialog;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacilityControllerFactory;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.GenericCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.tcm.card.HybridCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.equipment.VikingEquipment;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;

/**
 * This class will handles ShowFacility item in the right click context menu
 *
 */
public class CFX65ActionFacilities extends CFXAction {
	/**
	 * Controller chosen by the last execute, null before that; dispose reads it to close the Show
	 * Facilities dialog it reports as current.
	 */
	FacilityControllerAdapter facilityControllerAdapter;

	/**
	 * Show Facilities Action.
	 */
	public CFX65ActionFacilities() {
		super("Show Facilities...");
	}

	/*
	 * (non-Javadoc)
	 * @see com.sellara.optical.viking.client.ui.fx.common.action.CFXAction#isVisible(com.sellara.optical.viking.client.model.common.CElement)
	 */
	@Override
	public boolean isVisible(final CElement element) {
		// Ports are judged by their parent's facility list, filtered by the port's graphic number.
		if (element instanceof C65Port) {
			return isFacilityExistOnPort((CNEContainer)element);
		}

		// A provisioned pack needs both checks: some facility on port 100 or above, and
		// containsElementClass finding a CFacility. Any other element type, or a pack failing
		// either check, falls through to false.
		if (element instanceof C65CircuitPackProvisioned) {
			if (isShowFacilityVisibleOnSlot(element)) {
				return ((C65CircuitPackProvisioned)element).containsElementClass(CFacility.class, false);
			}
		}
		return false;
	}

	/**
	 * Cleanup on dispose.
	 */
	@Override
	public void dispose() {
		super.dispose();
		// Both null checks cover dispose running before any execute, or before the controller has
		// opened a dialog.
		if (facilityControllerAdapter != null 	&&	
				facilityControllerAdapter.getCurrentRightClickSLVFxShowFacilitiesDialog() != null) {
			facilityControllerAdapter.getCurrentRightClickSLVFxShowFacilitiesDialog().dispose();
		}
	}
	
	/**
	 * Checks whether the slot holds a facility on a virtual port (port number 100 or above).
	 * @param element
	 * @return
	 */
	private boolean isShowFacilityVisibleOnSlot(final CElement element)  {
		// A non-container yields null here, so the method ends with false.
		List<CFacility> facilities = (element instanceof CContainer) ? ((CContainer)element).getElements(CFacility.class, false) : null;
		if (facilities != null && facilities.size() > 0) {
			int port = 0;
			for (CFacility facility : facilities) {
				port = facility.getAID().getPort();
				// The first facility whose AID port is 100 or more decides true; e.g. facility
				// ports 1, 2 and 101 give true at 101, while ports 1 and 2 alone give false.
				if(port >= 100){
					return true;
				}
	
			}
		}
			return false;
	}


	/**
	 * Checks whether facilities exist for the given port.
	 * @param neContainer
	 * @return
	 */
	private boolean isFacilityExistOnPort(final CNEContainer neContainer)  {
		// The port's parent holds the facility elements, and the unconditional cast requires that
		// parent to be a CNEContainer.
		final CNEContainer portContainer = (CNEContainer)neContainer.getParent(); 
		List<CFacility> facilities = (portContainer instanceof CContainer) ? portContainer.getElements(CFacility.class, true) : null;
		if (facilities != null && !facilities.isEmpty()) {
			// 0 means the port has no CGraphicPort graphic, so nothing can match; a non-numeric
			// Number property instead throws NumberFormatException out of isVisible.
			int portNumber = getPortNumber(neContainer);
			if (portNumber == 0) {
				return false;
			}
			// The match list is computed twice. Any facility whose FacilityI port equals
			// portNumber makes the item visible; e.g. port number 3 with facilities on ports 3 and
			// 101 gives a one-element list, so true.
			if (getMatchingFacilitiesForPort(facilities, portNumber)
					!= null && !getMatchingFacilitiesForPort(facilities, portNumber).isEmpty() ) {
				return true;
			}
		} else {
			return false;
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.sellara.optical.viking.client.ui.fx.common.action.CFXAction#execute(com.sellara.optical.viking.client.model.common.CElement, java.lang.String)
	 */
	@Override
	public boolean execute(final CElement element, final String menuItemName) {
		// All work is deferred to the FX thread. The method returns true before anything is
		// checked, and failures surface as a printed stack trace and a warning dialog.
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				try {
					// Only a CNEContainer with both an AID and an NE proceeds; anything else ends
					// silently with no dialog.
					if (element instanceof CNEContainer) {
						final CNEContainer neContainer = (CNEContainer)element;
						final CAID aid = neContainer.getAID();
						final CNE ne = neContainer.getNE();
						if (aid != null && ne != null) {
							// The Viking object stored under the NE's "Object" property feeds the
							// controller below; without it nothing happens.
							final Viking viking = ne.getProperty("Object", Viking.class);
							if (viking != null) {
								VikingEquipment equipment = null;
								CNEContainer portContainer = null;
								int portNumber = 0;
								// A port uses its own VikingEquipment when set and otherwise its
								// parent's; its facilities come from the parent and its number
								// from the port graphic.
								if (neContainer instanceof C65Port) {
									if (((C65Port)neContainer).getProperty("Object", VikingEquipment.class) != null) {
										equipment = ((C65Port)neContainer).getProperty("Object", VikingEquipment.class);
									} else {
										equipment = neContainer.getParent().getProperty("Object", VikingEquipment.class);
									}
									portContainer = (CNEContainer)neContainer.getParent();
									portNumber = getPortNumber(neContainer);
								} else if (neContainer instanceof C65CircuitPackProvisioned) {
									equipment = ((C65CircuitPackProvisioned)neContainer).getProperty("Object", VikingEquipment.class);
									portContainer = neContainer;
									portNumber = neContainer.getAID().getPort();
								}
								// Element kinds other than these two leave equipment null and end
								// here.
								if (equipment != null) {
									final List<CFacility> facilities = (portContainer instanceof CContainer) ? portContainer.getElements(CFacility.class, true) : null;
									if (equipment != null && facilities != null && !facilities.isEmpty()) {
										List<FacilityI> list;
										SLVFacilityController slvFacilityController = new SLVFacilityController(viking,CFX65Application.getMainApplication().getVikingSecurity());
										final FacilityControllerFactory factory = slvFacilityController.getFacilityControllerFactory();
										list = null;
										// A negative port number lists facilities not drawn on any
										// graphic port of the container; otherwise only exact port
										// matches are listed.
										if (portNumber < 0) {
											list = getFacilitiesOnVirtualPorts(facilities, portContainer);
										} else {
											list = getMatchingFacilitiesForPort(facilities, portNumber);
										}
										// The controller is stored in the field before any dialog
										// opens, so dispose can later close that dialog.
										facilityControllerAdapter = (FacilityControllerAdapter)factory.getController(slvFacilityController.getEqpFacModel(), equipment);
										// Each of the three controller types is cast and called
										// separately in the same order: enable events first, then
										// show the dialog with the list, using portNumber < 0 as
										// the last argument.
										if (facilityControllerAdapter instanceof DefaultFacilityController) {
											DefaultFacilityController facCtrl = (DefaultFacilityController)facilityControllerAdapter;
											facCtrl.enableEventsForSLVFxShowFacilitiesDialog(true);
											facCtrl.showSLVFxShowFacilitiesDialog(equipment, list, CFX65Application.getMainFrame(), portNumber < 0);
										} else if (facilityControllerAdapter instanceof GenericCardController) {
											GenericCardController facCtrl = (GenericCardController)facilityControllerAdapter;
											facCtrl.enableEventsForSLVFxShowFacilitiesDialog(true);
											facCtrl.showSLVFxShowFacilitiesDialog(equipment, list, CFX65Application.getMainFrame(), portNumber < 0);
										} else if (facilityControllerAdapter instanceof HybridCardController) {
											HybridCardController facCtrl = (HybridCardController)facilityControllerAdapter;
											facCtrl.enableEventsForSLVFxShowFacilitiesDialog(true);
											facCtrl.showSLVFxShowFacilitiesDialog(equipment, list, CFX65Application.getMainFrame(), portNumber < 0);
										} else {
											CFXDialog.showSwingMessageDialogWarning(CFX65Application.getMainFrame(),
											"No facilities exist for selected port!", "Show Facilities - Warning");
										}
									}
						
								}
							}
						}
					}
				} catch( Exception x) {
					// Any exception above, including a failed Number parse or cast, is printed and
					// reported only as this generic warning.
					x.printStackTrace();
					CFXDialog.showSwingMessageDialogWarning(CFX65Application.getMainFrame(),
					"Unable to show facilities for the selected item!", "Show Facilities - Warning");
				}
			}
		});
		return true;
	}
 
	/**
	 * Get the port number for the port
	 * @param neContainer
	 * @return
	 */
	private int getPortNumber(final CNEContainer neContainer) {
		// The caller must pass a C65Port because the cast is unconditional. Returns 0 when the
		// Graphic property is absent or not a CGraphicPort; e.g. a Number of "4" gives 4, while
		// non-numeric text throws NumberFormatException.
		int portNumber = 0;
		if (((C65Port)neContainer).getProperty("Graphic") != null 
				&& ((C65Port)neContainer).getProperty("Graphic") instanceof CGraphicPort ) {
			final CGraphicPort port = (CGraphicPort)((C65Port)neContainer).getProperty("Graphic");
			portNumber = Integer.parseInt( port.getProperty("Number", String.class));
		}
		return portNumber;
	}
	
	/**
	 * Returns the facilities on virtual ports.
	 * @param facilities
	 * @param portContainer
	 * @return
	 */
	private List<FacilityI> getFacilitiesOnVirtualPorts(final List<CFacility> facilities, final CNEContainer portContainer) {
		// Returns null unless the graphic is a CGraphicCircuitPack with at least one graphic port
		// and facilities is non-empty.
		final CGraphic graphic = portContainer.getGraphic();
		if (graphic instanceof CGraphicCircuitPack) {
			final CGraphicCircuitPack gcp = (CGraphicCircuitPack)graphic;
			final List<CGraphicPort> gports = gcp.getGraphicPorts();
			if (gports != null && !gports.isEmpty()) {
				final List<Integer> graphicPortList = new ArrayList<Integer>();
				Integer number;
				for (CGraphicPort gp : gports) {
					// Graphic ports whose Number does not parse, a null Number included, are
					// skipped, so they exclude no facility.
					try {
						number = Integer.parseInt(gp.getProperty("Number", String.class));
						graphicPortList.add(number);
					} catch (NumberFormatException e) {
					}
				}
				if (facilities != null && !facilities.isEmpty()) {
					final List<FacilityI> matchingFac = new ArrayList<FacilityI>();
					FacilityI fac = null;
					for (CFacility facility : facilities) {
						fac = facility.getProperty("Object", FacilityI.class);
						// Keeps facilities whose port is not drawn and drops those without a
						// FacilityI object; e.g. graphic ports 1 and 2 with facilities on 1, 2 and
						// 101 return only the one on 101.
						if (fac != null && !graphicPortList.contains(fac.getId().getPort())) {
							matchingFac.add(fac);
						}
					}
					return matchingFac;
				}
			}
		 }
		return null;
	}
	
	/**
	 * Returns the facilities for the given port.
	 * @param facilities
	 * @param portNumber
	 * @return
	 */
	private List<FacilityI> getMatchingFacilitiesForPort(final List<CFacility> facilities, int portNumber) {
		// Returns null for null or empty input; otherwise a new list, possibly empty, in input
		// order.
		if (facilities != null && !facilities.isEmpty()) {
			final List<FacilityI> matchingFac = new ArrayList<FacilityI>();
			FacilityI fac = null;
			for (CFacility facility : facilities) {
				fac = facility.getProperty("Object", FacilityI.class);
				if (fac != null) {
					// A negative portNumber selects every facility on port 100 or above; otherwise
					// only exact matches count. E.g. with facility ports 3 and 101, portNumber -1
					// yields [101] and portNumber 3 yields [3].
					if (portNumber < 0 && fac.getId().getPort() >= 100) {
						matchingFac.add(fac);
					} else if (fac.getId().getPort() == portNumber) {
						matchingFac.add(fac);
					}
				}
			}
			return matchingFac;
		}
		return null;
	}
}
