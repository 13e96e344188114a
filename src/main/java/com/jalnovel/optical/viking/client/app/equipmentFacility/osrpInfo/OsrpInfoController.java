/*
 * Shows a modal, read-only table of OSRP details for one facility. showDialog builds a
 * GenericEditDialog in which only the OK button, relabelled Close, and Help stay visible. It then
 * either asks the model to retrieve the data, passing this controller as the TL1 listener, or, in
 * OTN mode, calls handleTL1Complete at once. handleTL1Complete builds the table with
 * loadOsrpInfoView, wires the Help and OK buttons to DialogListener, and shows the dialog only if
 * a table was built. The dialog, panel and listener fields are set in showDialog and read by the
 * later steps, so showDialog must run first.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.osrpInfo;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.TL1CommandListener;
import com.jalnovel.optical.viking.util.TL1CommandResult;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.WidgetConstants;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JPanel;

public class OsrpInfoController implements Options, TL1CommandListener,
        OsrpInfoResourcesI {

    private SMTable table = null;
    public OsrpInfoModel moModel = null;
    private VikingFacilityI moFacility = null;
    private Frame myFrame = null;
    private JPanel oTablePanel = null;
    private GenericEditDialog provDialog = null;
    private DialogListener dialogButtonListener = null;
    private WarningDialog warningDialog;
    private boolean otnMode = false;
    private Viking viking;

    public static final String OSRPINFO_HELP = "sm.6500.r9.osrpinfo.window";

    ResourceAdapter bundle = new ResourceAdapter(
            "client.app.equipmentFacility.osrpInfo.general",
            OsrpInfoController.class.getClassLoader());

    static HashMap<String, String> osroInfoMap = new HashMap<String, String>();

    public OsrpInfoController(Session aSession, Frame frame,
            OsrpInfoModel oModel, VikingFacilityI oFac, boolean isOTN) {

        // The session is cast to Viking here, so a session of any other type throws at
        // construction; the Viking is needed later to reach the shelf model for the FTTP lookup.
        this.viking = (Viking) aSession;
        myFrame = frame;
        moModel = oModel;
        moFacility = oFac;
        // Picks the data source for the table: facility attributes when true, the model's TL1
        // retrieval when false.
        this.otnMode = isOTN;

    }

    /**
     * The oParent argument is not used; the dialog is parented to the frame given to the
     * constructor.
     */
    public void showDialog(Frame oParent) {

        try {
            dialogButtonListener = new DialogListener();
            String dialogTitle = "";
            dialogTitle = OSRPINFO_TITLE + " "
                    + ((VikingId)moFacility.getId()).toDisplayString();
            oTablePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
            oTablePanel.setPreferredSize(new Dimension(100, 50));

            // The panel is still empty here; the table is added to it in handleTL1Complete once
            // data is available.
            provDialog = new GenericEditDialog(myFrame, dialogTitle.toString(),
                    true, oTablePanel);
            // Grows the dialog 200 pixels wider and 75 pixels taller than its preferred size at
            // this point.
            provDialog.setPreferredSize(new Dimension(provDialog
                    .getPreferredSize().width + 200, provDialog
                    .getPreferredSize().height + 75));

            HelpSystem.setHelpIDForAll(provDialog, ((Product) moModel
                    .getSession()).getHelpReference(), OSRPINFO_HELP);

            ((JButton) provDialog.getObject(GenericEditDialog.OK_BUT)).setText(WidgetConstants.CLOSE);
            ((JButton) provDialog.getObject(GenericEditDialog.CANCEL_BUT)).addActionListener(dialogButtonListener);
            ((JButton) provDialog.getObject(GenericEditDialog.CANCEL_BUT)).setVisible(false);
            ((JButton) provDialog.getObject(GenericEditDialog.APPLY_BUT)).setVisible(false);

            // In OTN mode handleTL1Complete runs synchronously with a null result, which it never
            // reads.
            if (!otnMode) {
            	moModel.retrieveOsrpInfo(this);
            } else {
            	// In OTN mode the data comes from the facility itself, so no TL1 command is sent
            	handleTL1Complete(null);
            }

        } catch (Throwable exception) {
            // Any failure, such as a facility id that is not a VikingId, is only logged, and no
            // dialog appears.
            Context.logError(OSRPINFO_EXCEPTION, exception);
        }
    }

    private SMTable loadOsrpInfoView() {
        try {
            TableViewDefinition viewDefinition = new PropertiesTableView(
                    bundle, "OSRPINFO.");
            
            HashMap<String, String> dataMap;
            // In OTN mode three rows are built: parameter 0 gets the facility AID, parameter 1 the
            // derived role and parameter 2 the LCLSUPCACID attribute, or an empty string if it is
            // absent.
            if (otnMode) {
            	dataMap = new HashMap<String, String>();
            	dataMap.put(OsrpInfoModel.parameters.get(0).toString(), moFacility.getAID());
            	ConstantI routeSigValueConst;
            	Object routeSigValue = moFacility.getAttributes().getPropertyValue("ROUTSIGDISABLED");
            	// The role stays DROP when ROUTSIGDISABLED is missing or is not a ConstantI.
            	String roleValue = "DROP";
            	
            	if (routeSigValue != null && routeSigValue instanceof ConstantI) {
            		routeSigValueConst = (ConstantI)routeSigValue;
            		// The key is upper-cased before comparing, so a key of "yes" gives DROP and
            		// any other key, such as "NO", gives NETWORK.
            		roleValue = "YES".equals(routeSigValueConst.getKey().toUpperCase()) ? "DROP" : "NETWORK";
            	}
            	
            	// Consider related TTP if FTTP facility
            	if ("FTTP".equals(moFacility.getRate().getKey())) {
        			// SUPPTP names the associated TTP; with the empty default the lookup is
        			// skipped and the FTTP's own role is kept.
        			String associatedTTP = moFacility.getAttributes().getPropertyValue("SUPPTP", "").toString();
        			if (! "".equals(associatedTTP)) {
	        			EquipmentModel eqModel = ((VikingShelfModel)(Object)viking.getShelfModel()).getEquipmentModel(); 
	        			// If no facility matches that name, the role from the FTTP itself stands.
	        			VikingFacilityI assocTTPFac = (VikingFacilityI)eqModel.getFacilityModel().getFacility(associatedTTP);
	        			if (assocTTPFac != null) {
	        				routeSigValueConst = null;
	            			routeSigValue = assocTTPFac.getAttributes().getPropertyValue("ROUTSIGDISABLED");
	            			if (routeSigValue == null) {
	            				routeSigValueConst = new Constant("YES"); // No routsigdisabled exists on ttp, set to YES
	            			} else {
	            				routeSigValueConst = (ConstantI)routeSigValue;
	            			}
	                		// When the TTP is found, its value replaces whatever role the FTTP's
	                		// own attribute gave.
	                		roleValue = "YES".equals(routeSigValueConst.getKey().toUpperCase()) ? "DROP" : "NETWORK";
	        			}
        			}
            	}
            	
            	dataMap.put(OsrpInfoModel.parameters.get(1).toString(), roleValue);
            	dataMap.put(OsrpInfoModel.parameters.get(2).toString(), 
            			moFacility.getAttributes().getPropertyValue("LCLSUPCACID", "").toString());
            } else {
            	// Outside OTN mode the rows come from the map the model filled during retrieval.
            	dataMap = moModel.getOsrpInfoMap();
            }
            // The table model receives the data map together with the model's parameter list.
            OsrpInfoTableModel osrpInfoTableModel = new OsrpInfoTableModel(
                    dataMap, moModel.getParameter());
            this.table = new SiteManagerTable(viewDefinition,
                    osrpInfoTableModel, null);

        } catch (Throwable exception) {
            // On an exception the method returns whatever this.table already held, which is null
            // on the first call, so the dialog is not shown.
            Context.logError(OSRPINFO_EXCEPTION, exception);
        }
        return this.table;

    }

    public void handleTL1Complete(TL1CommandResult oResult) 
    {
        // The table is rebuilt from the current data each time this runs.
        this.table = loadOsrpInfoView();
        ((JButton) provDialog.getObject(GenericEditDialog.HELP_BUT)).addActionListener(dialogButtonListener);
        ((JButton) provDialog.getObject(GenericEditDialog.OK_BUT)).addActionListener(dialogButtonListener);
        // With no table the dialog is never made visible; because it is modal, setVisible blocks
        // until the user closes it.
        if (table != null) {
            oTablePanel.add(table.getComponent());
            provDialog.add(oTablePanel);
            provDialog.setVisible(true);
        }
    }

    /**
     * The OK button closes the dialog and the Help button opens help; any other source, such as the
     * hidden Cancel button, also disposes it.
     */
    public class DialogListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            if (provDialog != null) {
                // The cast assumes every event source is a JButton, which holds because the
                // listener is only added to dialog buttons.
                JButton button = (JButton) e.getSource();
                if (button == provDialog.getObject(GenericEditDialog.OK_BUT)) { // close button
                    provDialog.dispose();
                } else if (button == provDialog.getObject(GenericEditDialog.HELP_BUT)) {
                    HelpSystem.showHelpFor(((Product) moModel.getSession())
                            .getHelpReference(),
                            OsrpInfoController.OSRPINFO_HELP, provDialog);

                } else { // cancel button
                    provDialog.dispose();
                }
            }

        }
    }
}
