/*
 * Embeds a JavaFX shelf view in a Swing panel, keeps its card graphics in step with the equipment
 * and inventory models, and turns shelf, slot or port context into launches of other applications
 * and dialogs. The constructor registers one model listener and builds the sub-controllers, then
 * hops to the Swing thread and then to the FX thread to load the view. Model changes come back
 * through updateShelfGraphics. Launch requests are answered by isContextSupported and carried out
 * by launchApp, and both parse the same context map through extractContext. Refreshes run on a
 * worker thread, and a command listener clears the busy indicator when they finish; disconnect
 * tears everything down on the FX thread through cleanUp.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.sellara.common.widgets.javafx.dialog.AlertDialog;
import com.sellara.optical.viking.client.app.alarm.AlarmManagerController;
import com.sellara.optical.viking.common.app.shelflevelviewfx.CardDataI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.PortDataI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfDataI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfGraphicI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFxControllerI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFxModelI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFxViewI;
import com.sellara.optical.viking.server.app.shelflevelviewfx.SLVRefreshMultipleOperation;
import com.sellara.optical.viking.trafficWizard.MetroWizardContext;
import com.sellara.optical.viking.trafficWizard.WizardControllerFactory;
import com.sellara.optical.viking.trafficWizard.common.intf.ControllerIntf;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.InventoryModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingNodalModel;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacilityControllerFactory;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp.PluggableDataControllerI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp.PluggableRules;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.inventory.InventoryModel;
import com.jalnovel.optical.viking.inventory.VikingCircuitPack;
import com.jalnovel.optical.viking.inventory.operation.RefreshInventoryOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.shelflevelview.VikingLampTestDialog;
import com.jalnovel.optical.viking.shelflevelview.autoequip.AutoEquipDialog;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationI;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Popup;
import javafx.stage.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Controller class for the new Shelf Level View.
 */
public class ShelfLevelViewFxController implements ShelfLevelViewFxControllerI, Application {

    /**
     * Fixed width and height values for drawing each port type, public so other classes of the
     * view can size port graphics the same way.
     */
    public static final int PORTTYPE_RJ45_DEFAULT_WIDTH = 16;
    public static final int PORTTYPE_RJ45_DEFAULT_HEIGHT = 11;
    public static final int PORTTYPE_XFP_DEFAULT_WIDTH = 11;
    public static final int PORTTYPE_XFP_DEFAULT_HEIGHT = 18;
    public static final int PORTTYPE_RJ45_COMPACT_WIDTH = 15;
    public static final int PORTTYPE_DTE_DEFAULT_WIDTH = 19;
    public static final int PORTTYPE_DTE_DEFAULT_HEIGHT = 11;

    public static final int PORTTYPE_ESI_ESO_ALARMS_DEFAULT_WIDTH = 87;
    public static final int PORTTYPE_ESI_ESO_ALARMS_DEFAULT_HEIGHT = 14;
    public static final int PORTTYPE_TELEMETRY_DEFAULT_WIDTH = 38;
    public static final int PORTTYPE_TELEMETRY_DEFAULT_HEIGHT = 6;

    /**
     * Parses the context into shelf, slot and port numbers, using -1 for absent or negative
     * values, plus an optional card type, then acts on applicationID. Most branches either open a
     * dialog or store a SELECTED_AID product property and switch the product to another
     * application by name on the Swing thread. The first four checks (SERVICE, ALARMS_OLD, ALARMS,
     * SHOW_FACILITIES) are separate ifs. From EQUIPMENT_AND_FACILITIES onward they form one
     * else-if chain, so at most one of the later branches runs.
     */
    @Override
    public void launchApp(APP_LAUNCH_NAME applicationID, APP_LAUNCH_CONTEXT contextType, Object contextData) {
        // extractContext re-renders each numeric value as a string and returns an empty map for
        // anything that is not a Map.
        Map<String, String> aidContext = extractContext(contextData);
        // -1 is the marker every later branch tests to mean "not given", so a negative value in
        // the context is treated the same as a missing key.
        int shelfNumber = -1, slotNumber = -1, portNumber = -1;
        String cardType = "";
        if (Integer.valueOf(aidContext.get("SHELF").toString()) >= 0) {
            shelfNumber = Integer.valueOf(aidContext.get("SHELF").toString());
        }
        if (aidContext.containsKey("SLOT") && Integer.valueOf(aidContext.get("SLOT").toString()) >= 0) {
            slotNumber = Integer.valueOf(aidContext.get("SLOT").toString());
        }

        if (aidContext.containsKey("PORT") && Integer.valueOf(aidContext.get("PORT").toString()) >= 0) {
            portNumber = Integer.valueOf(aidContext.get("PORT").toString());
        }
        
        // cardType stays "" when CARD_TYPE is absent, and the INVENTORY branch treats "" as "any
        // type".
        if(aidContext.containsKey("CARD_TYPE")){
			cardType = aidContext.get("CARD_TYPE").toString();
        }

        // The service wizard is built on the Swing thread. A missing slot is passed on as the
        // string "-1", and the card id comes from the aid type of the first equipment found in
        // that slot.
        if (applicationID == APP_LAUNCH_NAME.SERVICE && shelfNumber >= 0) {
            final String shelfNo = String.valueOf(shelfNumber);
            final String slotNo = String.valueOf(slotNumber);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    final MetroWizardContext ctxt = new MetroWizardContext(MetroWizardContext.ContextType.SERVICE);
                    ctxt.setAttributeInInfoMap(MetroWizardContext.Keys.SHELF_NO.toString(), shelfNo);
                    ctxt.setAttributeInInfoMap(MetroWizardContext.Keys.SLOT_NO.toString(), slotNo);
                    ctxt.setAttributeInInfoMap(MetroWizardContext.Keys.SESSION.toString(), theProduct);
                    // The wizard's parent is the Swing window that contains mainJPanel, so this
                    // needs the panel to be built and shown.
                    ctxt.setAttributeInInfoMap(MetroWizardContext.Keys.PARENT_APP.toString(),(JFrame) SwingUtilities.getWindowAncestor(mainJPanel));
                    MetroWizardContext.CardId id = MetroWizardContext.CardId.getCardId(getAidType(shelfNo, slotNo));
                    if (id != null) {
                        ctxt.setAttributeInInfoMap(MetroWizardContext.Keys.CARDID.toString(), id);
                        ControllerIntf ctrlIntf = WizardControllerFactory.getInstance(ctxt);
                        ctrlIntf.launchApp();
                    } else {
                        // When no card id matches the slot's aid type, nothing is launched and
                        // only a console line is written.
                        System.out.println("Service provisioing not supported on this Card");
                    }
                }
            });
        }
        // Older alarm table. The view is fetched first. A PORT context then needs both slot and
        // port, and a SLOT context needs a slot. The shelf's alarms are loaded, narrowed by slot,
        // or by slot and port, and the dialog is shown on the Swing thread.
        if (applicationID == APP_LAUNCH_NAME.ALARMS_OLD && shelfNumber != -1) {
            final AlarmTableView alarmsView = slvAlarmsController.getAlarmView((JFrame) SwingUtilities
                    .getWindowAncestor(mainJPanel), shelfNumber);
            if (contextType == APP_LAUNCH_CONTEXT.PORT && (portNumber == -1 || slotNumber == -1)) {
                return;
            } else if (contextType == APP_LAUNCH_CONTEXT.SLOT && slotNumber == -1) {
                return;
            }
            alarmsView.setAlarmsData(slvAlarmsController.getAlarmsForShelf(shelfNumber));
            if (contextType == APP_LAUNCH_CONTEXT.PORT && portNumber != -1 && slotNumber != -1) {
                alarmsView.filterOnSlotPort(slotNumber, portNumber, cardType);
            } else if (contextType == APP_LAUNCH_CONTEXT.SLOT && slotNumber != -1) {
                alarmsView.filterOnSlot(slotNumber, cardType);
            }
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    alarmsView.showDialog();
                }
            });
        }
        // New alarm manager. After the same context checks it loads AlarmManager.fxml on the FX
        // thread into a fresh JFXPanel hosted in a Swing dialog. Its controller is kept in
        // theViewAlarm so that updateShelfGraphics can push new alarm lists while the dialog is
        // open.
        if (applicationID == APP_LAUNCH_NAME.ALARMS) {
            if (shelfNumber == -1) {
                return;
            } else if (contextType == APP_LAUNCH_CONTEXT.PORT && (portNumber == -1 || slotNumber == -1)) {
                return;
            } else if (contextType == APP_LAUNCH_CONTEXT.SLOT && slotNumber == -1) {
                return;
            }
            // Final copies of the parsed values, so that the anonymous FX runnable can capture
            // them.
            final int shelf=shelfNumber;
            final int slot=slotNumber;
            final String card=cardType;
            final int port=portNumber;
			// The parent frame is looked up before the hop to the FX thread.
			final JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(mainJPanel);
			final JFXPanel fxPanel = new JFXPanel();
			Platform.runLater(new Runnable() {
				@Override
				public void run() {
					try {
						FXMLLoader loader = new FXMLLoader(AlarmManagerController.class.getResource("AlarmManager.fxml"));
				        // The release class loader lets FXMLLoader resolve the classes that the
				        // FXML file names.
				        loader.setClassLoader(theProduct.getReleaseClassLoader());
						Parent parent = (Parent) loader.load();
						AlarmManagerController view = (AlarmManagerController) loader.getController();
						theViewAlarm = view;
						Scene scene = new Scene(parent);
						fxPanel.setScene(scene);

						// The stylesheet is optional; if the resource is missing the scene keeps
						// its default styling.
						URL cssURL = getClass().getResource("/shelflevelviewfx/shelflevelviewfx.css");
						if (cssURL != null) {
							scene.getStylesheets().add(cssURL.toExternalForm());
						}
						// The manager gets the whole current event list plus shelf, CPL-shelf
						// flag, slot, card type and port, which act as its initial filter.
						view.init(slvAlarmsController.alarmsModel.getEventList().elements(),shelf, theProduct.isCPLShelf(),slot,card,port);
						final JDialog dialog = view.showSwingDialog(frame, fxPanel, theProduct.getHelpReference());
						// The close listener is added on the Swing thread because the dialog is a
						// Swing JDialog. Clearing theViewAlarm on close stops updateShelfGraphics
						// from pushing alarms to a closed view.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								if (dialog != null) {
									dialog.addWindowListener(new WindowAdapter() {
										@Override
										public void windowClosing(WindowEvent w) {
											theViewAlarm = null;
										}
									});
								}

							}

						});

					} catch (IOException x) {
						// A failed FXML load is only printed, so no dialog appears and
						// theViewAlarm stays unchanged.
						x.printStackTrace();
					}
				}
			});

        }
        // Builds an id of the form "shelf[-slot][-port]". For example, shelf 3, slot 5, port 2
        // gives "3-5-2", and shelf 3 with no slot or port gives "3". Only the slot equipment's
        // facilities whose id port equals portNumber are kept. isContextSupported returns true for
        // SHOW_FACILITIES only in PORT context with equipment found at this id.
        if (applicationID == APP_LAUNCH_NAME.SHOW_FACILITIES && shelfNumber != -1) {
            VikingId contextId = new VikingId(shelfNumber + (slotNumber == -1 ? "" : "-" + slotNumber)
                    + (portNumber == -1 ? "" : "-" + portNumber), true, true);
            VikingEquipmentI slotEqp = getEquipModel().findCurrentEquipment(contextId);
            FacilityI[] facArray = slotEqp.getFacilities();
            List<FacilityI> matchingFac = new ArrayList<FacilityI>();
            for (int currentItem = 0; currentItem < facArray.length; currentItem++) {
                if (facArray[currentItem].getId().getPort() == portNumber) {
                    matchingFac.add(facArray[currentItem]);
                }
            }
            if (matchingFac.size() > 0) {
                // Only a DefaultFacilityController can show the SLV facilities dialog; for any
                // other controller type this branch does nothing.
                FacilityControllerI facCtrlI = fact.getController(slvFacilityController.getEqpFacModel(), slotEqp);
                if (facCtrlI instanceof DefaultFacilityController) {
                    DefaultFacilityController facCtrl = (DefaultFacilityController) facCtrlI;
                    facCtrl.enableEventsForSLVFxShowFacilitiesDialog(true);
                    facCtrl.showSLVFxShowFacilitiesDialog(slotEqp, matchingFac,
                            (JFrame) SwingUtilities.getWindowAncestor(mainJPanel));
                }
            } else {
                // With no matching facility the user gets a message over the FX view's window
                // instead of an empty dialog.
                AlertDialog.showMessage(getWindow(), "No facilities exist for selected port!", 0);
            }
        }
        // Selects the current equipment's AID when one exists and its type key equals the given
        // card type exactly (case-sensitive). Otherwise it falls back to the shelf AID, for
        // example "SHELF-2". Then it switches to the EquipmentAndFacility application.
        if (applicationID == APP_LAUNCH_NAME.EQUIPMENT_AND_FACILITIES) {
            if (shelfNumber != -1) {
                VikingId contextId = new VikingId(shelfNumber + (slotNumber == -1 ? "" : "-" + slotNumber)
                        + (portNumber == -1 ? "" : "-" + portNumber), true, true);
                VikingEquipmentI slotEqp = getEquipModel().findCurrentEquipment(contextId);
                if (slotEqp != null && slotEqp.getType().getKey().equals(cardType)) {
                	theProduct.setProductProperty("SELECTED_AID", slotEqp.getAID());
                }else{
                	theProduct.setProductProperty("SELECTED_AID", "SHELF-" + shelfNumber);
                }
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        theProduct.select("EquipmentAndFacility");
                    }
                });
            }
        }
        else if (applicationID == APP_LAUNCH_NAME.INVENTORY) {
        	if(contextData != null && contextData instanceof Map){
				@SuppressWarnings("unchecked")
				Map<String, Object> contextMap = (Map<String, Object>) contextData;
			}
            // Keeps inventory packs whose AID does not start with "EMPTY" and, when a card type is
            // given, whose type matches it ignoring case. SLOT or PORT context selects the first
            // kept pack's full AID in array order, SHELF context selects "SHELF-n", and any other
            // outcome returns without switching applications.
            if (shelfNumber != -1) {
                VikingId contextId = new VikingId(shelfNumber + (slotNumber == -1 ? "" : "-" + slotNumber)
                        + (portNumber == -1 ? "" : "-" + portNumber), true, true);
                CircuitPackI[] foundEquipmentInInventory = getInvModel().findCircuitPack(contextId);
                List<CircuitPackI> nonEmptyCPList = new ArrayList<CircuitPackI>();
                for (CircuitPackI next : foundEquipmentInInventory) {
                    // EMPTY placeholders are skipped, and when CARD_TYPE is given the pack type
                    // must equal it, ignoring case.
                    if (!(next.getAID().startsWith("EMPTY")) && (cardType.isEmpty() || next.getId().getType().equalsIgnoreCase(cardType)))
                        nonEmptyCPList.add(next);
                }

                if (contextType == APP_LAUNCH_CONTEXT.SLOT && (slotNumber == -1)) {
                    return;
                } else if (contextType == APP_LAUNCH_CONTEXT.PORT &&  (slotNumber == -1 || portNumber == -1)) {
                	return;
                	} else if (((contextType == APP_LAUNCH_CONTEXT.PORT) || (contextType == APP_LAUNCH_CONTEXT.SLOT))
                        && (nonEmptyCPList.size() > 0)) {
                    theProduct.setProductProperty("SELECTED_AID", ((VikingCircuitPack) nonEmptyCPList.get(0))
                            .getFullAID());
                } else if (contextType == APP_LAUNCH_CONTEXT.SHELF) {
                    theProduct.setProductProperty("SELECTED_AID", "SHELF-" + shelfNumber);
                } else {
                    return;
                }
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        theProduct.select("Inventory");
                    }
                });
            }
        }
        else if (applicationID == APP_LAUNCH_NAME.RESTART) {
            
            // Same selection scheme as INVENTORY, but a pack qualifies only if it supports a cold
            // or a warm restart, and there is no card-type filter.
            if (shelfNumber != -1) {
                VikingId contextId = new VikingId(shelfNumber + (slotNumber == -1 ? "" : "-" + slotNumber)
                        + (portNumber == -1 ? "" : "-" + portNumber), true, true);
                CircuitPackI[] foundEquipmentInInventory = getInvModel().findCircuitPack(contextId);
                List<CircuitPackI> actualCPList = new ArrayList<CircuitPackI>();
                for (CircuitPackI next : foundEquipmentInInventory) {
                    if (next.getSupportsColdRestart() || next.getSupportsWarmRestart())
                        actualCPList.add(next);
                }

                if (contextType == APP_LAUNCH_CONTEXT.SLOT && (slotNumber == -1)) {
                    return;
                } else if (contextType == APP_LAUNCH_CONTEXT.PORT && (slotNumber == -1 || portNumber == -1)) {
                    return;
                } else if (((contextType == APP_LAUNCH_CONTEXT.PORT) || (contextType == APP_LAUNCH_CONTEXT.SLOT))
                        && (actualCPList.size() > 0)) {
                    theProduct.setProductProperty("SELECTED_AID", actualCPList.get(0).getFullAID());
                } else if (contextType == APP_LAUNCH_CONTEXT.SHELF) {
                    theProduct.setProductProperty("SELECTED_AID", "SHELF-" + shelfNumber);
                } else {
                    return;
                }
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        theProduct.select("Restart");
                    }
                });
            }
        }
        
        else if (applicationID == APP_LAUNCH_NAME.PM_GRAPH) {
            // The id here never includes the port, so a port request selects its slot's equipment.
            // It falls back to the shelf AID when no equipment is found.
            if (shelfNumber != -1) {
                VikingId contextId = new VikingId(shelfNumber + (slotNumber == -1 ? "" : "-" + slotNumber), true, true);
                VikingEquipmentI slotEqp = getEquipModel().findCurrentEquipment(contextId);
                if (slotEqp != null) {
                	theProduct.setProductProperty("SELECTED_AID", slotEqp.getAID());
                }else{
                	theProduct.setProductProperty("SELECTED_AID", "SHELF-" + shelfNumber);
                }
                
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        theProduct.select("PMGraphing");
                    }
                });
            }
        }
        else if (applicationID == APP_LAUNCH_NAME.PM_COUNTS) {
            // SLOT context skips every lookup and stores the bare "shelf-slot" text, for example
            // "2-7", with no AID prefix. Other contexts with a shelf collect the facilities on the
            // requested port, as SHOW_FACILITIES does.
            if (contextType == APP_LAUNCH_CONTEXT.SLOT) {
                theProduct.setProductProperty("SELECTED_AID",new String(shelfNumber+"-"+slotNumber));
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        theProduct.select("PMCounts");
                    }
                });
            }else if (shelfNumber != -1) {
                VikingId contextId = new VikingId(shelfNumber + (slotNumber == -1 ? "" : "-" + slotNumber)
                        + (portNumber == -1 ? "" : "-" + portNumber), true, true);
                VikingEquipmentI slotEqp = getEquipModel().findCurrentEquipment(contextId);
                FacilityI[] facArray = slotEqp.getFacilities();
                List<FacilityI> matchingFac = new ArrayList<FacilityI>();
                for (int currentItem = 0; currentItem < facArray.length; currentItem++) {
                    if (facArray[currentItem].getId().getPort() == portNumber) {
                        matchingFac.add(facArray[currentItem]);
                    }
                }
                // setupTabbedPane runs only when at least one facility matched. If it returns
                // false no dialog is shown; otherwise the dialog opens for the equipment AID and
                // the first facility's port.
                if ((matchingFac.size() > 0) && (slvPMController.setupTabbedPane(matchingFac.get(0)))) {
                    slvPMController.showDialog((JFrame) SwingUtilities.getWindowAncestor(mainJPanel), slotEqp.getAID(),
                            matchingFac.get(0).getId().getPort());
                }
            }
        }
        else if (applicationID == APP_LAUNCH_NAME.AUTO_EQUIP) {
            // Auto-equip works on a whole shelf only; any other context returns here. The dialog
            // is built on the Swing thread.
            if (shelfNumber != -1) {
                final int theShelf = shelfNumber;
                if (contextType != APP_LAUNCH_CONTEXT.SHELF)
                    return;
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        AutoEquipDialog autoEquipDialog = new AutoEquipDialog((JFrame) SwingUtilities
                                .getWindowAncestor(mainJPanel), theProduct, theShelf, theProduct);
                        autoEquipDialog.setVisible(true);
                    }
                });
            }
        }
        else if (applicationID == APP_LAUNCH_NAME.LAMP_TEST) {
            // SLOT context selects the first pack at the id that supports lamp test or lamp flash
            // test. PORT context looks at the packs of the enclosing slot and builds a PORT AID
            // from the first that supports flash test; for example, shelf id 1, slot 4, port 3
            // gives "PORT-1-4-3". SHELF context selects the shelf AID.
            if (shelfNumber != -1) {
                VikingId contextId = new VikingId(shelfNumber + (slotNumber == -1 ? "" : "-" + slotNumber)
                        + (portNumber == -1 ? "" : "-" + portNumber), true, true);
                CircuitPackI[] foundEquipmentInInventory = getInvModel().findCircuitPack(contextId);
                List<CircuitPackI> actualCPList = new ArrayList<CircuitPackI>();
                for (CircuitPackI next : foundEquipmentInInventory) {
                    if (next.getSupportsLampTest() || next.getSupportsLampFlashTest())
                        actualCPList.add(next);
                }

                if (contextType == APP_LAUNCH_CONTEXT.SLOT && (slotNumber == -1)) {
                    return;
                } else if (contextType == APP_LAUNCH_CONTEXT.PORT && (slotNumber == -1 || portNumber == -1)) {
                    return;
                } else if ((contextType == APP_LAUNCH_CONTEXT.SLOT) && (actualCPList.size() > 0)) {
                    theProduct.setProductProperty("SELECTED_AID", actualCPList.get(0).getFullAID());
                } else if (contextType == APP_LAUNCH_CONTEXT.PORT) {
                    VikingId slotContextId = new VikingId(shelfNumber
                            + (slotNumber == -1 ? "" : "-" + slotNumber), true, true);
                    CircuitPackI[] foundslotContextIdInInventory = getInvModel().findCircuitPack(slotContextId);
                    List<CircuitPackI> actualslotContextIdCPList = new ArrayList<CircuitPackI>();
                    for (CircuitPackI next : foundslotContextIdInInventory) {
                        if (next.getSupportsLampFlashTest())
                            actualslotContextIdCPList.add(next);
                    }
                    // get(0) needs at least one flash-test pack in the slot. isContextSupported's
                    // PORT case returns true only when such a pack exists, after it also drops
                    // FILLER and EMPTY packs and applies the card type.
                    IdI portId = actualslotContextIdCPList.get(0).getId();
                    String aidToSend = "PORT-" + portId.getShelfId() + "-" + portId.getSlot() + "-" + portNumber;
                    theProduct.setProductProperty("SELECTED_AID", aidToSend);
                } else if (contextType == APP_LAUNCH_CONTEXT.SHELF) {
                    theProduct.setProductProperty("SELECTED_AID", "SHELF-" + shelfNumber);
                } else {
                    return;
                }

                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog gets the product and its model rather than an AID; the
                        // selection travels through the SELECTED_AID property set just above.
                        VikingLampTestDialog lampTestDialog = new VikingLampTestDialog((JFrame) SwingUtilities
                                .getWindowAncestor(mainJPanel), theProduct, theProduct.getModel(),
                                "tnui.express.r9.lamptest.dialog");
                         lampTestDialog.setVisible(true);
                    }
                });
            }
        }else if (applicationID == APP_LAUNCH_NAME.PROVISION_CARD) {
            // Opens the wizard in CARD context with shelf and slot (slot may be "-1"), session and
            // parent window. Unlike SERVICE, there is no card id lookup.
            if (shelfNumber != -1) {
                final String shelfNo = String.valueOf(shelfNumber);
                final String slotNo = String.valueOf(slotNumber);
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        final MetroWizardContext ctxt = new MetroWizardContext(MetroWizardContext.ContextType.CARD);
                        ctxt.setAttributeInInfoMap(MetroWizardContext.Keys.SHELF_NO.toString(), shelfNo);
                        ctxt.setAttributeInInfoMap(MetroWizardContext.Keys.SLOT_NO.toString(), slotNo);
                        ctxt.setAttributeInInfoMap(MetroWizardContext.Keys.SESSION.toString(), theProduct);
                		ctxt.setAttributeInInfoMap(MetroWizardContext.Keys.PARENT_APP.toString(),(JFrame) SwingUtilities.getWindowAncestor(mainJPanel));
                        ControllerIntf ctrlIntf = WizardControllerFactory.getInstance(ctxt);
                        ctrlIntf.launchApp();
                    }
                });
            }
        }
        else if (applicationID == APP_LAUNCH_NAME.ADD_PLUGGABLE) {
            
            // Runs only for Map contexts. OTHER_PORTS, when present, is a list of port numbers
            // already in use and is passed to the pluggable dialog; otherwise an empty list is
            // passed.
            if (contextData != null && contextData instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> contextMap = (Map<String, Object>) contextData;
                List<Integer> theUsedPorts = new ArrayList<Integer>();
                if (contextMap.containsKey("OTHER_PORTS")) {
                    theUsedPorts = (List<Integer>) contextMap.get("OTHER_PORTS");
                }
                
                if (shelfNumber != -1) {
                    VikingId contextId = new VikingId(shelfNumber + (slotNumber == -1 ? "" : "-" + slotNumber)
                            + (portNumber == -1 ? "" : "-" + portNumber), true, true);
                    final VikingEquipmentI slotEqp = getEquipModel().findCurrentEquipment(contextId);
                    // The member shelf and slot equipment are resolved on the calling thread
                    // before the dialog is shown on the Swing thread.
                    final MemberShelf theShelf = memberShelfModel.getMemberShelf(shelfNumber);
                    final ApplicationI theApp = this;
                    final List<Integer> usedPortsToPass = theUsedPorts;
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            pluggableController.showDialog(theApp, theShelf, slotEqp, usedPortsToPass);
                        }
                    });
                }
            }
        }

    }

    /**
     * Reports whether launchApp can act on this application and context. It first parses the
     * numbers and works out the lookups that several cases share: inventory packs, current
     * equipment, whether facilities exist on the port, and two filtered pack lists. Then it
     * decides per application. Write actions also require that security is not read-only.
     * Applications with no case of their own reach default and return true.
     */
    @Override
    public boolean isContextSupported(APP_LAUNCH_NAME applicationID, APP_LAUNCH_CONTEXT contextType, Object contextData) {
        // A null id or context type is rejected before any parsing.
        if (applicationID == null || contextType == null)
            return false;

        Map<String, String> aidContext = extractContext(contextData);
        if (aidContext == null)
            return false;
        int shelfNumber = -1, slotNumber = -1, portNumber = -1;
        boolean foundFacOnPort = false;
        if (Integer.valueOf(aidContext.get("SHELF").toString()) >= 0) {
            shelfNumber = Integer.valueOf(aidContext.get("SHELF").toString());
        }
        if (aidContext.containsKey("SLOT") && Integer.valueOf(aidContext.get("SLOT").toString()) >= 0) {
            slotNumber = Integer.valueOf(aidContext.get("SLOT").toString());
        }

        if (aidContext.containsKey("PORT") && Integer.valueOf(aidContext.get("PORT").toString()) >= 0) {
            portNumber = Integer.valueOf(aidContext.get("PORT").toString());
        }
		// Unlike launchApp, an absent card type is null here, and null means "no type filter" in
		// the list filters below. The value is read from the raw context rather than from the
		// extracted map.
		String cardType = null;
		if (contextData != null && contextData instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<String, Object> contextMap = (Map<String, Object>) contextData;
			if (contextMap.containsKey("CARD_TYPE")) {
				cardType = contextMap.get("CARD_TYPE").toString();
			}
		}
        VikingId invId = new VikingId(shelfNumber + (slotNumber == -1 ? "" : "-" + slotNumber)
                + (portNumber == -1 ? "" : "-" + portNumber), true, true); 

        CircuitPackI[] foundEquipmentInInventory = getInvModel().findCircuitPack(invId);
        VikingEquipmentI foundEquipmentInEqpModel = getEquipModel().findCurrentEquipment(invId);
        // Facilities count as present on the port only when the context carries PORT, equipment
        // exists at the id, and the facility model returns at least one facility for it.
        if (aidContext.containsKey("PORT") && (foundEquipmentInEqpModel != null)
                && (getEquipModel().getFacilityModel().getFacilities(invId).length > 0))
            foundFacOnPort = true;
        // actualCPList drops both FILLER and EMPTY packs, while nonEmptyCPList drops only EMPTY
        // ones. For example, a slot holding just a filler gives an empty actualCPList but a
        // one-entry nonEmptyCPList, so INVENTORY is offered and RESTART is not.
        List<CircuitPackI> actualCPList = new ArrayList<CircuitPackI>();
        for (CircuitPackI next : foundEquipmentInInventory) {
            if (!next.getAID().startsWith("FILLER") && !next.getAID().startsWith("EMPTY"))
                if (cardType == null || next.getId().getType().equalsIgnoreCase(cardType))
                    actualCPList.add(next);
        }

        List<CircuitPackI> nonEmptyCPList = new ArrayList<CircuitPackI>();
        for (CircuitPackI next : foundEquipmentInInventory) {
            if (!(next.getAID().startsWith("EMPTY")))
                if (cardType == null || next.getId().getType().equalsIgnoreCase(cardType))
                    nonEmptyCPList.add(next);
        }

        switch (applicationID) {
        // Needs write access and a wizard card id for the slot's aid type. A missing slot is
        // passed to getAidType as "-1".
        case SERVICE: {
            return !theSecurity.isReadOnly()
            && MetroWizardContext.CardId.getCardId(getAidType(String.valueOf(shelfNumber), String.valueOf(slotNumber))) != null;
        }
        // A shelf always has inventory to show; a slot or port needs at least one non-EMPTY pack
        // of the requested type.
        case INVENTORY:
            if (contextType == APP_LAUNCH_CONTEXT.SHELF)
                return true;
            else
                return nonEmptyCPList.size() > 0;
        // Restart is offered only in SLOT context, when some non-filler, non-empty pack supports a
        // cold or warm restart.
        case RESTART:
            if (contextType == APP_LAUNCH_CONTEXT.SLOT) {
                boolean foundRestartMatch = false;
                for (CircuitPackI nextCp : actualCPList) {
                    if (nextCp.getSupportsColdRestart() || nextCp.getSupportsWarmRestart()) {
                        foundRestartMatch = true;
                        break;
                    }
                }
                return !theSecurity.isReadOnly() && foundRestartMatch;
            }
            return false;
        case LAMP_TEST:
            if (contextType == APP_LAUNCH_CONTEXT.SLOT) {
                boolean foundMatch = false;
                for (CircuitPackI nextCp : actualCPList) {
                    if (nextCp.getSupportsLampTest()) {
                        foundMatch = true;
                        break;
                    }
                }
                // Lamp test is allowed with write access or when the security's current level is
                // 2, and needs a pack that supports lamp test.
                return (!theSecurity.isReadOnly() || (theSecurity.getCurrentLevel() == 2)) && foundMatch;
            } else if (contextType == APP_LAUNCH_CONTEXT.PORT) {
                VikingId slotId = new VikingId(shelfNumber
                        + (slotNumber == -1 ? "" : "-" + slotNumber), true, true);
                CircuitPackI[] foundslotIdInInventory = getInvModel().findCircuitPack(slotId);
                List<CircuitPackI> actualslotIdCPList = new ArrayList<CircuitPackI>();
                for (CircuitPackI next : foundslotIdInInventory) {
                    if (!next.getAID().startsWith("FILLER") && !next.getAID().startsWith("EMPTY"))
                        if (cardType == null || next.getId().getType().equalsIgnoreCase(cardType))
                            actualslotIdCPList.add(next);
                }
                boolean foundPluggable = false;
                for (CircuitPackI nextCp : actualslotIdCPList) {
                    if (nextCp.getSupportsLampFlashTest()) {
                        foundPluggable = true;
                        break;
                    }
                }
                return (!theSecurity.isReadOnly() || (theSecurity.getCurrentLevel() == 2)) && foundPluggable;
            } else if (contextType == APP_LAUNCH_CONTEXT.SHELF) {
                return !theSecurity.isReadOnly() || (theSecurity.getCurrentLevel() == 2);
            }
            return false;
        // Needs PORT context and equipment at the id. When a carrier exists, carriers with the
        // listed type keys are excluded, and so are carriers whose facility controller is not a
        // DefaultFacilityController, which launchApp needs. The answer is then whether the
        // equipment has a facility array and facilities exist on the port.
        case SHOW_FACILITIES:
            if (foundEquipmentInEqpModel != null && contextType == APP_LAUNCH_CONTEXT.PORT) {
                
                if (foundEquipmentInEqpModel != null) {
                    VikingEquipmentI carrierEqpt = ((EquipmentModel) eqpModel)
                            .getCarrierEquipment(foundEquipmentInEqpModel.getId());
                    
                    if (carrierEqpt != null) {
                        EquipmentTypeI type = carrierEqpt.getType();
                        if ("L2SS".equals(type.getKey().toString()) || "20GL2SS".equals(type.getKey().toString())
                                || "L2RPR".equals(type.getKey().toString())
                                || "L2MOTR".equals(type.getKey().toString())
                                || "FLEXMOTR".equals(type.getKey().toString())
                                || "OTNFMOTR".equals(type.getKey().toString()) || "GE".equals(type.getKey().toString())
                                || "FE".equals(type.getKey().toString())) {
                            return false;
                        }
                        
                        FacilityControllerI facCtrlI = fact.getController(slvFacilityController
                                .getEqpFacModel(), carrierEqpt);
                        if (!(facCtrlI instanceof DefaultFacilityController)) {
                            return false;
                        }
                    }
                }
                return ((foundEquipmentInEqpModel.getFacilities() != null) && foundFacOnPort);
            }
            return false;
        // Port and slot contexts need current equipment at the id; a shelf context, and any other
        // context, is always accepted.
        case EQUIPMENT_AND_FACILITIES:
            if (contextType == APP_LAUNCH_CONTEXT.PORT || contextType == APP_LAUNCH_CONTEXT.SLOT) {
                return foundEquipmentInEqpModel != null;
            }
            return true;
        // Card provisioning applies only to slots. MIC, PWR and FAN card types are refused. If the
        // first non-filler, non-empty pack is a VikingCircuitPack, its slot type must be "CARD"
        // ignoring case. An empty slot passes straight to the write-access check.
        case PROVISION_CARD:
            if (contextType == APP_LAUNCH_CONTEXT.SLOT) {
        		if (("MIC".equals(cardType) || "PWR".equals(cardType) || "FAN".equals(cardType))){
        			return false;
				}
				if(actualCPList.size() > 0) {
					if(actualCPList.get(0)instanceof VikingCircuitPack) {
						VikingCircuitPack next = (VikingCircuitPack) actualCPList.get(0);
						if (!"CARD".equalsIgnoreCase(next.getSlotType())) {
							return false;
						}
					}
				}
                return !theSecurity.isReadOnly();
            }
            return false;
        // Both alarm viewers are offered in every context, and launchApp does its own checks on
        // shelf, slot and port.
        case ALARMS_OLD:
        case ALARMS:
            return true;
        case AUTO_EQUIP:
            return !theSecurity.isReadOnly() && contextType == APP_LAUNCH_CONTEXT.SHELF;
        // Slot counts need no lookup. Port counts need equipment with a facility array and
        // facilities on that port, the same facts launchApp's port path relies on.
        case PM_COUNTS:
            if (contextType == APP_LAUNCH_CONTEXT.SLOT) {
                return true;

            } else if (contextType == APP_LAUNCH_CONTEXT.PORT) {
                return (foundEquipmentInEqpModel != null && (foundEquipmentInEqpModel.getFacilities() != null) && foundFacOnPort);
            }
            return false;
        // Adding a pluggable needs a subslot at the id that has no equipment yet, carrier
        // equipment at shelf-slot, a carrier PEC that PluggableRules says takes plugs, and write
        // access.
        case ADD_PLUGGABLE:
            if (contextType == APP_LAUNCH_CONTEXT.PORT || contextType == APP_LAUNCH_CONTEXT.SLOT) {
                
                VikingEquipmentI[] foundPlugEquipmentInEqpModel = getEquipModel().getEquipmentforSubSlot(invId);
                VikingId addPlugCarrierId = new VikingId(shelfNumber + (slotNumber == -1 ? "" : "-" + slotNumber), true, true);
                VikingEquipmentI addPlugCarrierEqpt = getEquipModel().findCurrentEquipment(addPlugCarrierId);
                if(addPlugCarrierEqpt == null || (foundPlugEquipmentInEqpModel != null && foundPlugEquipmentInEqpModel.length != 0))
                    return false;
                String pec = addPlugCarrierEqpt.getEquipmentPEC();
                if(!PluggableRules.cardHasPlugs(pec))
                    return false;
                return !theSecurity.isReadOnly();
            }
            return false;
        // Case order does not affect matching in Java, so PM_GRAPH below is still reached by its
        // own label; only unlisted applications break here.
        default:
            break;
        case PM_GRAPH:
        	if (contextType == APP_LAUNCH_CONTEXT.PORT || contextType == APP_LAUNCH_CONTEXT.SLOT) {
        		return true;
        	}
            return false;
        }
        // Reached only by applications with no case of their own, which are all accepted.
        return true;
    }

    /**
     * Copies SHELF, SLOT and PORT as canonical integer strings, for example "007" becomes "7". A
     * value that does not parse is logged and its key is left out. CARD_TYPE is copied with
     * toString unchanged. A null or non-Map context gives an empty map.
     */
    private Map<String, String> extractContext(Object contextData) {
        Map<String, String> resultMap = new HashMap<String, String>();
        // instanceof is false for null, so a null context also returns the empty map here.
        if (!(contextData instanceof Map)) {
            return resultMap;
        }
        if (contextData != null && contextData instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> contextMap = (Map<String, Object>) contextData;
            if (contextMap.containsKey("SHELF")) {
                try {
                    int shelfNumber = Integer.valueOf(contextMap.get("SHELF").toString());
                    resultMap.put("SHELF", String.valueOf(shelfNumber));
                } catch (NumberFormatException ex) {
                	Context.logError("Invalid shelf number passed from SLV UI : "+ contextMap.get("SHELF").toString());
                }
            }

            if (contextMap.containsKey("SLOT")) {
                try {
                    int slotNumber = Integer.valueOf(contextMap.get("SLOT").toString());
                    resultMap.put("SLOT", String.valueOf(slotNumber));
                } catch (NumberFormatException ex) {
                	Context.logError("Invalid slot number passed from SLV UI : "+ contextMap.get("SLOT").toString());
                }
            }
            if (contextMap.containsKey("PORT")) {
                try {
                    int portNumber = Integer.valueOf(contextMap.get("PORT").toString());
                    resultMap.put("PORT", String.valueOf(portNumber));
                } catch (NumberFormatException ex) {
                	Context.logError("Invalid port number passed from SLV UI : "+ contextMap.get("PORT").toString());
                }
            }
            
            if (contextMap.containsKey("CARD_TYPE")) {
                try {
                	String cardType = contextMap.get("CARD_TYPE").toString();
                    resultMap.put("CARD_TYPE", cardType);
                } catch (NumberFormatException ex) {
                	Context.logError("Invalid card type passed from SLV UI : "
							+ contextMap.get("CARD_TYPE").toString());
                }
            }
        }
        return resultMap;
    }
    
    /**
     * Parses the shelf and slot strings into a slot id, so non-numeric text throws
     * NumberFormatException. It returns the aid type of the first equipment in that slot, or null
     * when the slot has none.
     */
    private String getAidType(String shelfNo, String slotNo) {
        String aidType = null;
        VikingId slotId = new VikingId(1, Integer.parseInt(shelfNo), true);
        slotId.setSlot(Integer.parseInt(slotNo));
        VikingEquipmentI[] eqp = (VikingEquipmentI[]) eqpModel.getEquipmentforSlot(slotId);
        if (eqp.length != 0) {
            aidType = eqp[0].getEquipmentDescription().getAidType();
            
        }
        return aidType;
    }

    // Map holding the Images for ease of retrieval and processing
    private static Map<String, Image> imageMap = new HashMap<String, Image>();

    // Models
    private ShelfLevelViewFxViewI theView;
    /**
     * Set only while the new alarm manager is open. updateShelfGraphics uses it to push fresh
     * alarm lists, and the dialog's close listener and cleanUp clear it.
     */
    private AlarmManagerController theViewAlarm;
    private ShelfLevelViewFxModelI theModel;
    /**
     * Hidden when the FX panel loses focus and cleared in cleanUp.
     */
    private Popup  currentRightClickShowFacilityPopup;
    private MemberShelfModel memberShelfModel;
    private EquipmentModelI eqpModel;
    private InventoryModelI invModel;
    private JPanel mainJPanel;
    /**
     * Source of the shelf model, class loader, help reference and application switching that most
     * methods use.
     */
    private Viking theProduct;
    private PluggableDataControllerI pluggableController;

    // Data Listener
    private ShelfLevelViewFxAOListner slvDataListner;
    
    // Refresh Support
    private RefreshMultipleOperation refreshMultipleOp = null;
    /**
     * One listener instance, reused by every refresh, so cleanUp can detach it from the last
     * refresh operation.
     */
    private SLVRefreshCommandListener commandListener;
    private SLVFacilityController slvFacilityController;
    private ShelfLevelViewFxAlarmsController slvAlarmsController;
    private ShelfLevelViewFxPMController slvPMController;
    private FacilityControllerFactory fact;
    /**
     * Last busy state sent to Context.showActivity; setAppBusy uses it to drop repeated calls.
     */
    private boolean isBusy = false;
    /**
     * Set true only after the FXML view is loaded and initialised, and set false by stop and
     * disconnect. The launch timer reads it to tell whether start-up succeeded.
     */
    private boolean isRunning = false;
    private Timer appTimer;
    private VikingSecurity theSecurity;
    /**
     * Delay in milliseconds before the launch timer checks isRunning.
     */
    private final int MAX_WAITING_TIME = 30000;  //30 sec
    
    /**
     * Class Constructor for ShelfLevelViewFxController
     * 
     * @param theProduct
     *            Viking
     * @param theModel
     *            ShelfLevelViewFxModelI
     * @param security
     *            VikingSecurity
     */
    public ShelfLevelViewFxController(Viking theProduct, ShelfLevelViewFxModelI theModel, VikingSecurity security) {
        // The equipment, member-shelf and inventory models are cached from the product's shelf
        // model so that the listener can be added now and removed later in deregisterModels.
        this.theProduct = theProduct;
        this.theModel = theModel;
        this.theSecurity = security;
        this.eqpModel = ((VikingShelfModel) theProduct.getShelfModel()).getEquipmentModel();
        this.memberShelfModel = ((VikingShelfModel) theProduct.getShelfModel()).getMemberShelfModel();
        this.invModel = ((VikingShelfModel) theProduct.getShelfModel()).getInventoryModel();
        this.pluggableController = ((VikingNodalModel)theProduct.getModel()).getPluggableEquipmentController();

        // The listener is registered before theModel.init, and the sub-controllers are created
        // before the view. The facility controller factory comes from the SLV facility controller,
        // so it must be created after it.
        registerModels();
        theModel.init();
        this.commandListener = new SLVRefreshCommandListener();
        slvFacilityController = new SLVFacilityController(theProduct,security);
        slvAlarmsController = new ShelfLevelViewFxAlarmsController(theProduct);
        slvPMController = new ShelfLevelViewFxPMController(theProduct,this);
        fact = slvFacilityController.getFacilityControllerFactory();

        // initialize and populate all the shelves and their cards
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    initFxAndEmbedInSwing();
                }
            });
        } else {
            initFxAndEmbedInSwing();
        }
    }
    
    
    /**
     * Method to register with the Object Server Layer 
     */
    private void registerModels() {
        // The same listener instance goes to both models so that deregisterModels can remove it
        // from each.
        this.slvDataListner = new ShelfLevelViewFxAOListner(this);
        this.eqpModel.addModelListener(slvDataListner);
        this.invModel.addModelListener(slvDataListner);
    }
    
    /**
     * Method to deregister all models from the Object Server Layer 
    */
    private void deregisterModels() {
        this.eqpModel.removeModelListener(slvDataListner);
        this.invModel.removeModelListener(slvDataListner);
    }
    
    /**
     * On the FX thread it turns the busy indicator on and starts the 30 second launch timer, then
     * creates the Swing panel that hosts a JFXPanel. It loads Shelf.fxml and initialises its
     * controller as theView, and marks the app running and not busy. If loading fails, isRunning
     * stays false and the timer later clears the busy indicator.
     */
    private void initFxAndEmbedInSwing() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                setAppBusy(true);
              //start a timer to listen to any problem occurred during FX APP launch
                startTimer();
                mainJPanel = new JPanel();
                final JFXPanel fxPanel = new JFXPanel();
                fxPanel.addFocusListener(new FocusListener() {
                    @Override
                    public void focusGained(FocusEvent e) {
                    }

                    @Override
                    public void focusLost(FocusEvent e) {
                        // AWT focus events arrive on the Swing thread, so hiding the popup and
                        // notifying the view is passed to the FX thread.
                        Platform.runLater(new Runnable() {
                            @Override
                            public void run() {
                                if (currentRightClickShowFacilityPopup != null && currentRightClickShowFacilityPopup.isShowing()) {
                                    currentRightClickShowFacilityPopup.hide();
                                }
                                //handle in view
                                theView.focusLost();
                            }
                        });
                    }
                });
                // Keeps the JavaFX runtime alive when its last window closes, because the scene
                // lives inside Swing and later FX work still needs the platform.
                Platform.setImplicitExit(false);
                mainJPanel.add(fxPanel);
                mainJPanel.setVisible(true);
                try {
                    FXMLLoader loader = new FXMLLoader(ShelfLevelViewFxController.class.getResource("Shelf.fxml"));
                    loader.setClassLoader(theProduct.getReleaseClassLoader());
                    loader.load();
                    // The FXML controller is the view; it gets this controller, the product and
                    // the hosting JFXPanel.
                    theView = (ShelfLevelViewFxViewI) loader.getController();
                    theView.init(ShelfLevelViewFxController.this, theProduct, fxPanel, true);
                    HelpSystem.setHelpIDForAll(theView.getFxPanel(), theProduct.getHelpReference(), "tnui.express.r10.slv.window");
                    isRunning = true; 
                    setAppBusy(false);
                } catch (IOException x) {
                    x.printStackTrace();
                }
            }
        });
    }

     /**
      * Removes the model listener first so that no more model events arrive. It then releases the
      * sub-controllers and view, stops the launch timer, detaches the refresh listener and drops
      * every reference. theView must be a ShelfLevelViewFxView and appTimer must already exist,
      * since both are used without checks.
      */
     private void cleanUp() {
            deregisterModels();
            slvPMController.cleanup();
            slvAlarmsController.cleanup();     
            ((ShelfLevelViewFxView)this.theView).disconnect();
            slvFacilityController.cleanUp();
            appTimer.stop();
            if(refreshMultipleOp != null)
                refreshMultipleOp.remove(commandListener);
            commandListener = null;
            theView = null;
            slvPMController = null;
            slvAlarmsController = null;
            theModel = null;
            eqpModel = null;
            memberShelfModel = null;
            invModel = null;
            pluggableController = null;
            slvFacilityController = null;
            fact = null;
            theViewAlarm = null;
            this.mainJPanel.removeAll();
            this.mainJPanel = null;
            refreshMultipleOp = null;
            theView = null;
            theViewAlarm = null;
            theModel = null;
            currentRightClickShowFacilityPopup = null;
            memberShelfModel = null;
            eqpModel = null;
            invModel = null;
            mainJPanel = null;
            theProduct = null;
            pluggableController = null;
            slvDataListner = null;
            slvFacilityController = null;
            slvAlarmsController = null;
            fact = null;
            appTimer = null;
            theSecurity = null;
    }

    /**
     * Returns null when either argument is null. The cache key is the card image name when card
     * data is known, otherwise the PEC, plus "-H" for horizontal. For example, horizontal image
     * name "ABC" gives key "ABC-H" and resource "slv/ABC-H.png". Loaded images are shared by all
     * instances through the static map. If loading fails the error is printed, nothing is cached,
     * and the EMPTY image for that orientation is returned.
     */
    @Override
    public Image findImageForCard(String eqptType, String pec, boolean vertical) {
        if (eqptType == null || pec == null)
            return null;

        Image theImage = null;
        String suffix = "";
        if (!vertical)
            suffix = "-H";
        
        CardDataI cardData = SLVDataHelper.getCardData(eqptType, pec);
        String imageMapKey;
        if(cardData != null){
            imageMapKey = SLVDataHelper.getCardImageName(eqptType, pec);
        }else{
            imageMapKey = pec;
        }
        
        if (imageMap.containsKey(imageMapKey + suffix))
            theImage = imageMap.get(imageMapKey + suffix);
        else {
            try {
                // Special cases are checked before the generic card image name: EMPTY and FIBER
                // PECs, the FILLER type, and one PEC whose image has no horizontal version.
                if (pec.equalsIgnoreCase("EMPTY"))
                    theImage = new Image(this.getClass().getClassLoader().getResourceAsStream(("slv/EMPTY" + suffix + ".png")));
                else if (eqptType.equalsIgnoreCase("FILLER"))
                    theImage = new Image(this.getClass().getClassLoader().getResourceAsStream("slv/NTK505YA" + suffix + ".png"));
                else if (pec.equalsIgnoreCase("FIBER"))
                    theImage = new Image(this.getClass().getClassLoader().getResourceAsStream("slv/FIBER" + suffix + ".png"));
                else if (pec.equalsIgnoreCase("NTK557ES")) {
                    // Loads the same file for both orientations, although the two are cached under
                    // separate keys.
                    theImage = new Image(this.getClass().getClassLoader().getResourceAsStream("slv/NTK557ES.png"));
                }else
                    theImage = new Image(this.getClass().getClassLoader().getResourceAsStream(
                            ("slv/" + SLVDataHelper.getCardImageName(eqptType, pec) + suffix + ".png")));

                imageMap.put(imageMapKey + suffix, theImage);
            } catch (Exception ex) {
                System.err.println("SLV image not available for: " + pec
                        + ", " + SLVDataHelper.getCardImageName(eqptType, pec));
            }
        }
        // The EMPTY fallback is not cached, so it is loaded again on every call that reaches here.
        if (theImage == null)
            theImage = new Image(this.getClass().getClassLoader().getResourceAsStream(("slv/EMPTY" + suffix + ".png")));
        return theImage;
    }

    /**
     * Returns null for null arguments or when no card data exists for the type and PEC. Otherwise
     * it returns the card data's port list; the empty list created above is only replaced.
     */
    @Override
    public List<PortDataI> findPortsForCard(String eqptType, String pec) {
        if (eqptType == null || pec == null)
            return null;

        List<PortDataI> thePortList = new ArrayList<PortDataI>();
        CardDataI cardData = SLVDataHelper.getCardData(eqptType, pec);
        if(cardData != null){
            thePortList = cardData.getPortDataList();
        }else{
            return null;
        }
        return thePortList;
    }

    /**
     * Looked up through the product on each call rather than from the cached field, and cast to
     * the concrete EquipmentModel for its extra lookups.
     */
    public EquipmentModel getEquipModel() {
        return (EquipmentModel) this.theProduct.getShelfModel().getEquipmentModel();
    }
    
    public InventoryModel getInvModel() {
        return ((VikingShelfModel)theProduct.getShelfModel()).getInventoryModel();
    }

    @Override
    public ShelfDataI getShelfData(String backPlanePec) {
        return SLVDataHelper.getShelfData(backPlanePec);
    }
    
    @Override
    public CardDataI getCardData(String EquipType, String cardPec) {
        return SLVDataHelper.getCardData(EquipType, cardPec);
    }

	/**
	 * Clears the running flag and resets the panel's help topic. It then calls focusLost before
	 * cleanUp, on the FX thread, because cleanUp sets theView to null.
	 */
	@Override
	public void disconnect() {
		  this.isRunning = false;
          //Reset the Help Reference to base topic.
          HelpSystem.setHelpIDForAll(mainJPanel, theProduct.getHelpReference(), "tnui.express.r10.slv.window");
          if(Platform.isFxApplicationThread()){
              theView.focusLost();
              cleanUp();
          }else{
              Platform.runLater(new Runnable(){
                  @Override
                  public void run() {
                      theView.focusLost();
                      cleanUp();
                  }
              });
          }
	}
	
	 /**
	 * Method to return the view.
	 */
    
	@Override
	public Component getView() {
		// Returns the Swing panel that hosts the FX scene, which is null until the FX runnable
		// from the constructor has run.
		return getMainView();
	}

	/**
	 * @return Operation window for this app
	 */
    
	public Window getWindow() {
		// Window of the FX view, used as the parent for alert messages.
		return theView.getWindow();
	}
    
	/**
	 * @return the title for this application
	 */
    
	public String getTitle() {
		return "New Shelf Level View";
	}
    
	/**
	 * Method to return the main component view
	 * @return Component: The main view
	 */
	private Component getMainView() {
		// The help topic is set again each time the view is requested, so it holds after
		// disconnect has also reset it.
		HelpSystem.setHelpIDForAll(mainJPanel, theProduct.getHelpReference(), "tnui.express.r10.slv.window");
		return mainJPanel;
	}
    
	/**
	 * Makes the main view visible and reports the populated status.
	 */
	@Override
	public void start() {

		// Only shows the panel and a status message; the view itself was already built during
		// construction.
		mainJPanel.setVisible(true);
		Context.showStatus("Successfully populated shelf level view");
	}

	/**
	 * Method to stop the application and release the view focus.
	 */
    
	@Override
	public void stop() {
		// Clears the running flag and tells the view it lost focus, but keeps all listeners and
		// references; disconnect does the teardown.
		this.isRunning = false;
		Platform.runLater(new Runnable(){
            @Override
            public void run() {
                theView.focusLost();
            }
        });
	}
    
	/**
	 * Method to set the status in the thread safe manner
	 * 
	 * @param newStatus
	 *            New status message
	 */
	@Override
	public void setStatus(final String newStatus) {
		// The status is shown once on the calling thread and again from the Swing event queue.
		Context.showStatus(newStatus);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				Context.showStatus(newStatus);
			}
		});
	}
    
	/**
	 * Method to set application busy or not
	 * 
	 * @param isItBusy
	 */
	@Override
	public void setAppBusy(final boolean isItBusy) {
             
		// Repeated calls with the same state are dropped. isBusy changes at once, while the
		// activity indicator changes later on the Swing thread.
		if(isItBusy == isBusy)
			return;
		Runnable r = new Runnable() {
			@Override
			public void run() {
				Context.showActivity(ShelfLevelViewFxController.this, isItBusy);
			}
		};
		SwingUtilities.invokeLater(r);
		isBusy = isItBusy;
	}

	/**
	 * Ignored before the view exists or after cleanUp. An equipment or inventory model tied to one
	 * member shelf refreshes that shelf graphic's card map. A model without a shelf refreshes the
	 * graphic of every shelf the equipment model supports. The card graphics and any open alarm
	 * manager are then updated on the FX thread.
	 */
	public void updateShelfGraphics(final Object model, final Object obj) {
		if (theView == null)
			return;
		MemberShelf membershelf = null;
		ShelfGraphicI shelfGraphic = null;
		Collection<Integer> shelfList;
		if (model instanceof EquipmentModelI) {
			membershelf = ((EquipmentModel) model).getShelf();
			if (membershelf != null) {
				shelfGraphic = theView.getShelfGraphic(membershelf);
				// Only the single-shelf equipment path checks the graphic type; the other paths
				// cast to ShelfGraphic directly.
				if(shelfGraphic instanceof ShelfGraphic )
					((ShelfGraphic) shelfGraphic).getSlvFxUtil().populateEquipCardsMap((EquipmentModelI) model);
			} else {
				shelfList = ((EquipmentModel) model).getSupportedShelves();
				Iterator<Integer> itr = shelfList.iterator();
				while (itr.hasNext()) {
					membershelf = ((VikingShelfModel) theProduct.getShelfModel()).getMemberShelfModel().getMemberShelf(itr.next());
					((ShelfGraphic)theView.getShelfGraphic(membershelf)).getSlvFxUtil().populateEquipCardsMap((EquipmentModelI) model);
				}
			}

		}
		if (model instanceof InventoryModelI) {
			// Inventory models are matched to a shelf through the equipment model of their
			// adapter's shelf model.
			membershelf = ((InventoryModel) model).getAdapter().getShelfModel().getEquipmentModel().getShelf();
			if (membershelf != null) {
				((ShelfGraphic)theView.getShelfGraphic(membershelf)).getSlvFxUtil().populateInventoryCardsMap((InventoryModelI) model);
			} else {
				shelfList = ((InventoryModel) model).getAdapter().getShelfModel().getEquipmentModel().getSupportedShelves();
				Iterator<Integer> itr = shelfList.iterator();
				while (itr.hasNext()) {
					membershelf = ((VikingShelfModel) theProduct.getShelfModel()).getMemberShelfModel().getMemberShelf(itr.next());
					((ShelfGraphic)theView.getShelfGraphic(membershelf)).getSlvFxUtil().populateInventoryCardsMap((InventoryModelI) model);
				}
			}

		}
		
		// Runs directly when already on the FX thread, otherwise queues the same work there.
		if (Platform.isFxApplicationThread())
		{
			theView.updateCardsGraphicsforAO(model, obj);
			if (theViewAlarm != null) {
	            // Re-reads the full current event list so that the alarm manager reflects the same
	            // model change.
	            theViewAlarm.setAlarms(theViewAlarm.getAlarms(slvAlarmsController.alarmsModel.getEventList().elements()));
	        }
		} else {
			Platform.runLater(new Runnable() {
				@Override
				public void run() {
					theView.updateCardsGraphicsforAO(model, obj);
					if (theViewAlarm != null) {
			            theViewAlarm.setAlarms(theViewAlarm.getAlarms(slvAlarmsController.alarmsModel.getEventList().elements()));
					}
				}

			});
		}
	}
	
	  /**
     * Refresh method for refresh button
     */
    
    @Override
    public void handleRefresh(){   
        // Sets busy, then on a new thread builds a combined operation that refreshes equipment and
        // facilities and then inventory, and executes it. The command listener clears busy when it
        // completes, is cancelled or fails. Each call replaces refreshMultipleOp, so cleanUp
        // detaches only the latest one.
        setAppBusy(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                VikingShelfModel  vikingShelfModel = (VikingShelfModel)theProduct.getShelfModel();
                refreshMultipleOp = new SLVRefreshMultipleOperation(theProduct);
                refreshMultipleOp.addOperation(new RefreshEqpFacOperation(theProduct, vikingShelfModel.getEquipmentModel()));
                refreshMultipleOp.addOperation(new RefreshInventoryOperation(theProduct, vikingShelfModel.getInventoryModel()));
                refreshMultipleOp.add(commandListener);
                refreshMultipleOp.execute();

            }
        }).start();
    }
    
    /**
     * Method to start timer for the task
     * 
     */
    private void startTimer() {
        // Listen to Timer
        final ActionListener taskPerformer = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                appTimer.stop();
                //check after 30 seconds to see if APP is successfully launched if not show the error to the user
                if(!isRunning){
                    System.err.println("Unable to launch the SLV with 30 seconds of time! It seems some problem occurred while launching the SLV APP.");
                    setAppBusy(false);
                }
                    
            }
        };
        appTimer = new Timer(MAX_WAITING_TIME, taskPerformer);
        appTimer.start();
    }
	
/**
 *  SLVRefreshCommandListener To perform update once refresh operation is successfully completed
 */
    private class SLVRefreshCommandListener implements CommandListenerI {
        @Override
        public void operationCancelled(Operation operation, Object obj) {
            setAppBusy(false);
        }
        @Override
        public void operationCompleted(Operation operation, Object obj) {
            // The completion time is read before any thread hop so that the FX update shows the
            // operation's own finish time.
            final Date date = operation.getCompletionTime();
            if(Platform.isFxApplicationThread()){
                theView.repopulateView();
                theView.updateLastRefreshTime(date);
            }else{
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                      //to update last refresh date and time
                        theView.repopulateView();
                        theView.updateLastRefreshTime(date);
                        
                    }
                });
            }
            // Busy is cleared on the listener's thread, which may happen before the queued FX
            // repopulation has run.
            setAppBusy(false);
        }
        @Override
        public void operationFailed(Operation operation, OperationError operationError, Object obj) {
            setAppBusy(false);
        }
        @Override
        public void operationProgress(Operation operation, String progressText, Object obj) {
        }
        @Override
        public void operationStarted(Operation operation, Object obj) {
        }
    }
}
