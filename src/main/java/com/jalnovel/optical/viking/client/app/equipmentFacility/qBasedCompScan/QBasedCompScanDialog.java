/*
 * Runs a modal scan dialog for one facility. show builds a fresh view, seeds its ranges, defaults
 * and state from the facility, wires the view's Start, Stop and Retrieve buttons to one listener,
 * and blocks in setVisible until Cancel hides the dialog. Start and Stop go through edit and
 * Retrieve through retrieve. Both build an operation on the model's session and hand it to run,
 * which turns the view's buttons off and calls back only on completion. The listener and the
 * callbacks all read the view field, so show must run before any of them.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.qBasedCompScan;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.equipment.facility.operation.EditFacOperation;
import com.jalnovel.optical.viking.equipment.facility.operation.RetrieveFacOperation;
import com.jalnovel.optical.viking.server.app.equipmentFacility.qbasedComScan.QBasedScanRetrieveResponse;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;

/**
 * The Q-based compensation scan of a line PTP, opened by the facility view's scan button: the
 * {@link QBasedCompensationScanView} in a dialog whose Start and Stop send ED-&lt;rate&gt; with
 * SCAN=START (and the range, step and dwell) or SCAN=STOP, and whose Retrieve reads
 * RTRV-&lt;rate&gt; DISPSCANINFO=YES into the view.
 */
public class QBasedCompScanDialog implements QBasedCompScanResourcesI, EquipFacResourcesI
{
    private final EquipmentFacilityModelI eqpFacModel;

    private final VikingFacilityI facility;

    /**
     * Replaced on each show. The button listener and the operation callbacks dereference it, so
     * they assume show has already run.
     */
    private QBasedCompensationScanView view;

    /**
     * Set by show. run parents its error dialog on it.
     */
    private GenericEditDialog dialog;

    /** Start, Stop and Retrieve of the view. */
    private final ActionListener buttonListener = new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
            // Matches the event source by identity against the view's own buttons. The START or
            // STOP constant passed along is the scan state the view takes once the NE accepts the
            // edit.
            if (e.getSource() == view.getObject(QBasedCompensationScanView.START_BUTTON_ID))
                edit(view.getDataFromViewForStartScan(), START);
            else if (e.getSource() == view.getObject(QBasedCompensationScanView.STOP_BUTTON_ID))
                edit(view.getDataFromViewForStopScan(), STOP);
            else if (e.getSource() == view.getObject(QBasedCompensationScanView.RETRIEVE_BUTTON_ID))
                retrieve();
        }
    };

    public QBasedCompScanDialog(EquipmentFacilityModelI aModel, VikingFacilityI aFacility)
    {
        eqpFacModel = aModel;
        facility = aFacility;
    }

    /** Shows the scan of the facility (read-only for a read-only user) until the user closes it. */
    public void show(boolean aReadOnly)
    {
        view = new QBasedCompensationScanView(aReadOnly, eqpFacModel.getSession(), facility);
        view.setRangesForScanToFromField();
        view.setDefaultValues(facility);
        view.handleViewUpdapeOnDbChanged(facility);
        // Read-only mode is applied after the view is seeded, so the user still sees the
        // facility's values but cannot change them or send anything.
        if (aReadOnly)
        {
            view.setViewFieldsEnabled(false);
            view.setViewButtonEnabled(false);
        }
        // The cast requires each of the three ids to map to a button in the view; any other
        // component would throw ClassCastException here.
        for (int id : new int[] { QBasedCompensationScanView.START_BUTTON_ID, QBasedCompensationScanView.STOP_BUTTON_ID,
            QBasedCompensationScanView.RETRIEVE_BUTTON_ID })
            ((AbstractButton) view.getObject(id)).addActionListener(buttonListener);
        // The title is the text of the model's Q-based button, a space, then the AID.
        dialog = new GenericEditDialog(Context.getFrame(), eqpFacModel.getEFPUtils().getQBasedButton().getText() + " "
            + facility.getAID(), true, view);
        // Only Cancel is left, and it merely hides the dialog. All requests go through the view's
        // own buttons.
        dialog.getObject(GenericEditDialog.OK_BUT).setVisible(false);
        dialog.getObject(GenericEditDialog.APPLY_BUT).setVisible(false);
        dialog.getObject(GenericEditDialog.HELP_BUT).setVisible(false);
        ((JButton) dialog.getObject(GenericEditDialog.CANCEL_BUT)).addActionListener(e -> dialog.setVisible(false));
        dialog.pack();
        dialog.setVisible(true);
        // Runs once setVisible returns, so the dialog is released as soon as Cancel hides it.
        dialog.dispose();
    }

    /** ED-&lt;rate&gt; with the data of the view; the scan state shown follows once the NE accepts. */
    private void edit(Map<String, Object> aData, final String aScan)
    {
        // Null or empty values are dropped, so a blank dwell field sends no SDWELL at all. Every
        // other value is sent as its string form.
        HashMap<String, Constant> params = new HashMap<String, Constant>();
        for (Map.Entry<String, Object> entry : aData.entrySet())
            if (entry.getValue() != null && entry.getValue().toString().length() > 0)
                params.put(entry.getKey(), new Constant(entry.getValue().toString()));
        EditFacOperation operation = new EditFacOperation(eqpFacModel.getSession(),
            facility.getRate().getCommandVerb(), facility.getAID(), params, eqpFacModel.getEqpModel(), new ArrayList());
        // The scan state is updated only on completion. On failure the view keeps its previous
        // scan state.
        run(operation, new Runnable() {
            public void run()
            {
                view.setScan(aScan);
                view.handleViewState();
            }
        });
    }

    /** RTRV-&lt;rate&gt; DISPSCANINFO=YES: the scan's settings, state and results into the view. */
    private void retrieve()
    {
        ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>();
        // Each value's toString is called, so the retrieve data must hold no null values.
        for (Map.Entry<String, Object> entry : view.getDataFromViewForRetrieve().entrySet())
            parms.add(new TL1CommandParameter(6, entry.getKey(), entry.getValue().toString()));
        RetrieveFacOperation operation = new RetrieveFacOperation(eqpFacModel.getSession(),
            eqpFacModel.getEqpModel(), facility.getRate().getCommandVerb(), facility.getAID(), parms);
        run(operation, new Runnable() {
            public void run()
            {
                // Reads the facility afresh by AID so the retrieved attributes are shown. If the
                // facility model no longer has it, the dialog's own facility is used instead.
                FacilityI current = eqpFacModel.getEqpModel().getFacilityModel().getFacility(facility.getAID());
                view.updateViewWithValues(new QBasedScanRetrieveResponse(
                    (Map<String, ?>) (current != null ? current : facility).getAttributes()));
                view.handleViewState();
            }
        });
    }

    /** Runs the operation with the view's buttons off; the outcome (or the NE's error) is shown in the AWT thread. */
    private void run(Operation anOperation, final Runnable aCompleted)
    {
        // Buttons go off before execution, so a second press cannot start another operation while
        // this one is running.
        view.setViewButtonEnabled(false);
        // Callbacks then run on the AWT thread, where they may safely update the Swing view and
        // open dialogs.
        anOperation.setResponseInAwt();
        anOperation.add(new CommandListenerI() {
            public void operationStarted(Operation operation, Object userData)
            {
            }

            public void operationProgress(Operation operation, String progress, Object userData)
            {
            }

            public void operationCompleted(Operation operation, Object userData)
            {
                aCompleted.run();
            }

            // Recomputes the view state first, then shows the error's string form over the scan
            // dialog.
            public void operationFailed(Operation operation, OperationError error, Object userData)
            {
                view.handleViewState();
                new WarningDialog(dialog, ERROR_TITLE, String.valueOf(error), new Object[] { Options.ok }, Options.ok,
                    OptionDialog.ERROR).setVisible(true);
            }

            public void operationCancelled(Operation operation, Object userData)
            {
                view.handleViewState();
            }
        });
        // Execution starts only after the listener is attached, so no outcome can arrive unheard.
        anOperation.execute();
    }
}
