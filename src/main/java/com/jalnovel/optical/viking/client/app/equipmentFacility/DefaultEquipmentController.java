/*
 * Drives the equipment table of one shelf and the add, edit and delete dialogs for it, with each
 * request executed by the equipment model. setShelf reloads the table and clears the selection.
 * The shelf and the selection then decide which of the three buttons are enabled, and a read-only
 * user gets none. Each request's listener comes from outcome, which writes a status text at once
 * and, on the Swing thread, the done or failed text, with an error dialog on failure. The status
 * context is built from the application and handed out to other controllers.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.VikingEquipmentType;
import com.jalnovel.optical.viking.equipment.operation.AddEqpRetreiveOperation;
import com.jalnovel.optical.viking.equipment.operation.DeleteEqpOperation;
import com.jalnovel.optical.viking.equipment.operation.EditEqpRetreiveOperation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * The equipment side of the Equipment and Facilities application: the table of the equipment of
 * the shelf shown, and the equipment requests (ENT-EQPT, ED-EQPT with its state, DLT-EQPT),
 * refused to read-only users. The card and facility controllers reach the application and the
 * user's security through it.
 */
public class DefaultEquipmentController implements EquipFacResourcesI
{
    /** The user's rights. */
    public VikingSecurity security;

    /** The application hosting the controller. */
    public Application myApplication;

    /**
     * Passed to each request operation and returned by getVikingModel.
     */
    private final Viking viking;

    /** The application's status line, shared with the card controllers (what they show is what they complete). */
    private final EquipFacApplicationContext efpContext;

    /**
     * Source of the shelf's equipment, the PEC domain, the primary state conversion and the
     * equipment model that executes all three requests.
     */
    private final EquipmentFacilityModelI eqpFacModel;

    /**
     * The three buttons are built once and handed out by getButtons; this class changes their
     * enabled state only in setButtonStates.
     */
    private final JButton addButton = new JButton(ADD_EQPT_BUTTON);

    private final JButton editButton = new JButton(EDIT_EQPT_BUTTON);

    private final JButton deleteButton = new JButton(DELETE_EQPT_BUTTON);

    /**
     * Created before the constructor assigns eqpFacModel, which works because reload, its only
     * reader of the model, runs later from setShelf.
     */
    private final EquipmentTableModel tableModel = new EquipmentTableModel();

    /**
     * Zero until setShelf is called; zero or below means no shelf, which leaves the table empty
     * and Add disabled.
     */
    private int shelf;

    /**
     * Null when nothing is selected; edit and delete then return without a dialog.
     */
    private VikingEquipmentI selected;

    public DefaultEquipmentController(Viking aViking, VikingSecurity aSecurity, Application anApplication,
        EquipmentFacilityModelI aModel)
    {
        viking = aViking;
        security = aSecurity;
        myApplication = anApplication;
        efpContext = new EquipFacApplicationContext(anApplication);
        eqpFacModel = aModel;
        addButton.addActionListener(e -> handleAdd());
        editButton.addActionListener(e -> handleEdit());
        deleteButton.addActionListener(e -> handleDelete());
        // No shelf or equipment is set yet, so this starts all three buttons disabled.
        setButtonStates();
    }

    public Viking getVikingModel()
    {
        return viking;
    }

    /** Shows the text in the application's status line. */
    public void showStatus(String aText)
    {
        efpContext.showStatus(aText);
    }

    public EquipFacApplicationContext getEfpContext()
    {
        return efpContext;
    }

    public List<JButton> getButtons()
    {
        // A new list on each call, so adding or removing entries does not affect the controller;
        // the buttons inside are the live ones.
        List<JButton> buttons = new ArrayList<JButton>();
        buttons.add(addButton);
        buttons.add(editButton);
        buttons.add(deleteButton);
        return buttons;
    }

    public EquipmentTableModel getTableModel()
    {
        return tableModel;
    }

    /** Shows the equipment of the shelf. */
    public void setShelf(int aShelf)
    {
        shelf = aShelf;
        // Reload reads the shelf field, so the shelf must be assigned first; clearing the old
        // selection afterwards also refreshes the buttons.
        tableModel.reload();
        setSelectedEquipment(null);
    }

    public int getShelf()
    {
        return shelf;
    }

    /** The equipment the user selected; null for none. */
    public void setSelectedEquipment(VikingEquipmentI anEquipment)
    {
        selected = anEquipment;
        setButtonStates();
    }

    public VikingEquipmentI getSelectedEquipment()
    {
        return selected;
    }

    /** Requests need write rights; edit and delete need an equipment selected. */
    public void setButtonStates()
    {
        // A null security object counts as write rights. Example: shelf 3, nothing selected,
        // writable user gives Add enabled, Edit and Delete disabled.
        boolean canWrite = security == null || !security.isReadOnly();
        addButton.setEnabled(canWrite && shelf > 0);
        editButton.setEnabled(canWrite && selected != null);
        deleteButton.setEnabled(canWrite && selected != null);
    }

    /** Tells the outcome of an equipment request in the status line, and its error in a dialog. */
    private CommandListenerI outcome(final String aStatus)
    {
        // Each handler calls this just before execute, so the status text appears before the
        // request starts.
        showStatus(aStatus);
        return new CommandListenerI() {
            public void operationStarted(Operation operation, Object userData)
            {
            }

            public void operationProgress(Operation operation, String progress, Object userData)
            {
            }

            public void operationCompleted(Operation operation, Object userData)
            {
                // The callbacks are posted to the Swing thread, so the status line and dialog are
                // updated there whatever thread reports the outcome.
                SwingUtilities.invokeLater(() -> showStatus(aStatus + STATUS_DONE));
            }

            public void operationFailed(Operation operation, OperationError error, Object userData)
            {
                SwingUtilities.invokeLater(() -> {
                    showStatus(aStatus + " " + STATUS_FAILED);
                    // Falls back to the generic failed text when no error object is given.
                    JOptionPane.showMessageDialog(Context.getFrame(myApplication),
                        error != null ? error.userErrorText : STATUS_FAILED, ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
                });
            }

            public void operationCancelled(Operation operation, Object userData)
            {
            }
        };
    }

    /** Adds equipment: its AID and a PEC of its type (ENT-EQPT, then its retrieval). */
    private void handleAdd()
    {
        // The AID field is prefilled with the shelf prefix, e.g. shelf 2 gives OTM2-2-, leaving
        // the rest to type; with no shelf it starts empty.
        JTextField aid = new JTextField(shelf > 0 ? "OTM2-" + shelf + "-" : "", 14);
        JTextField pec = new JTextField(10);
        JPanel form = new JPanel(new GridLayout(2, 2, 4, 4));
        form.add(new JLabel("AID"));
        form.add(aid);
        form.add(new JLabel("PROVPEC"));
        form.add(pec);
        // Any answer but OK, including closing the dialog, ends without a request or status text.
        if (JOptionPane.showConfirmDialog(Context.getFrame(myApplication), form, ADD_EQPT_BUTTON,
            JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
            return;
        // Both fields are trimmed and upper-cased, so " otm2-2-5 " is sent as OTM2-2-5; the
        // equipment is requested in service (IS), and the listener goes in through the
        // constructor.
        AddEqpRetreiveOperation add = new AddEqpRetreiveOperation(viking, aid.getText().trim().toUpperCase(),
            pec.getText().trim().toUpperCase(), "IS", eqpFacModel.getEqpModel(), outcome(ADD_EQPT_STATUS));
        ((EquipmentModel) eqpFacModel.getEqpModel()).execute(add);
    }

    /** Edits the selected equipment's PEC and primary state (ED-EQPT, RST-/RMV-EQPT). */
    private void handleEdit()
    {
        if (selected == null)
            return;
        // Offers the PEC values the model allows for this equipment type; the box is editable so a
        // value outside that list can be typed.
        JComboBox pec = new JComboBox(
            eqpFacModel.getDomainForEquipmentParameter(selected.getType(), new Constant("PROVPEC")).toArray());
        pec.setEditable(true);
        pec.setSelectedItem(new Constant(String.valueOf(selected.getEquipmentPEC())));
        PrimaryStateI current = selected.getPrimaryState();
        // Only two states are offered, IS at index 0 and OOS-MA at index 1; the preselection and
        // the comparison below rely on that order.
        JComboBox state = new JComboBox(new Object[] { eqpFacModel.convertToPrimaryState(new Constant("IS")),
            eqpFacModel.convertToPrimaryState(new Constant("OOS-MA")) });
        // An unknown current state preselects OOS-MA.
        state.setSelectedIndex(current != null && current.isInService() ? 0 : 1);
        JPanel form = new JPanel(new GridLayout(2, 2, 4, 4));
        form.add(new JLabel("PROVPEC"));
        form.add(pec);
        form.add(new JLabel(PRIMARY_STATE_LABEL));
        form.add(state);
        if (JOptionPane.showConfirmDialog(Context.getFrame(myApplication), form, EDIT_EQPT_BUTTON + " " + selected,
            JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
            return;
        Map<String, ConstantI> changes = new HashMap<String, ConstantI>();
        Object newPec = pec.getSelectedItem();
        // PEC is added only when its text differs from the current one, so pressing OK with
        // nothing changed sends no PEC.
        if (newPec != null && !newPec.toString().equals(String.valueOf(selected.getEquipmentPEC())))
            changes.put("PROVPEC", new Constant(newPec.toString()));
        PrimaryStateI newState = (PrimaryStateI) state.getSelectedItem();
        // State is added when the in-service flag flips, or whenever the current state is unknown,
        // as there is nothing to compare with.
        if (current == null || newState.isInService() != current.isInService())
            changes.put("PRIMARY_STATE", newState);
        // Nothing changed: no request and no status text, because outcome has not been called yet.
        if (changes.isEmpty())
            return;
        EditEqpRetreiveOperation edit = new EditEqpRetreiveOperation(viking, selected.getAID(), changes, null,
            eqpFacModel.getEqpModel());
        // The listener is attached after construction but before execute, so its status shows
        // before the request runs.
        edit.add(outcome(EDIT_EQPT_STATUS));
        ((EquipmentModel) eqpFacModel.getEqpModel()).execute(edit);
    }

    /** Deletes the selected equipment after the user confirms (DLT-EQPT). */
    private void handleDelete()
    {
        if (selected == null)
            return;
        // Only Yes proceeds; No or closing the dialog leaves the equipment as it is.
        if (JOptionPane.showConfirmDialog(Context.getFrame(myApplication), DELETE_EQPT_CONFIRM + " " + selected,
            WARNING_TITLE, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
            return;
        DeleteEqpOperation delete = new DeleteEqpOperation(viking, (EquipmentModel) eqpFacModel.getEqpModel(),
            selected.getAID());
        delete.add(outcome(DELETE_EQPT_STATUS));
        ((EquipmentModel) eqpFacModel.getEqpModel()).execute(delete);
    }

    /** The equipment of the shelf shown: AID, type, PEC, primary and secondary state. */
    public class EquipmentTableModel extends AbstractTableModel
    {
        private static final long serialVersionUID = 1L;

        /**
         * The order must match the cases in getValueAt: 0 AID, 1 type, 2 PEC, 3 primary state, any
         * other the secondary state.
         */
        private final String[] names = { "AID", "Type", "PEC", "Primary State", "Secondary State" };

        /**
         * Rows of the shelf as last loaded; this class reloads them only from setShelf, not after
         * a request.
         */
        private final List<VikingEquipmentI> rows = new ArrayList<VikingEquipmentI>();

        /** Reads the equipment of the shelf again from the model. */
        public void reload()
        {
            rows.clear();
            // With no shelf the table stays empty instead of asking the model for shelf zero.
            if (shelf > 0)
                rows.addAll(eqpFacModel.getEquipment(shelf));
            // Fired even when the list is empty, so an attached table drops the old rows.
            fireTableDataChanged();
        }

        public VikingEquipmentI getEquipment(int aRow)
        {
            // Out-of-range rows, such as -1 for no table selection, give null instead of throwing.
            return aRow >= 0 && aRow < rows.size() ? rows.get(aRow) : null;
        }

        public int getRowCount()
        {
            return rows.size();
        }

        public int getColumnCount()
        {
            return names.length;
        }

        public String getColumnName(int aColumn)
        {
            return names[aColumn];
        }

        public Object getValueAt(int aRow, int aColumn)
        {
            // Unlike getEquipment, an invalid row throws here; a table asks only for rows below
            // getRowCount.
            VikingEquipmentI eqp = rows.get(aRow);
            switch (aColumn)
            {
            case 0:
                return eqp.getAID();
            case 1:
                return eqp.getType();
            case 2:
                return eqp.getEquipmentPEC();
            case 3:
                return eqp.getPrimaryState();
            default:
                // Only VikingEquipment exposes a secondary state, so any other equipment shows an
                // empty cell.
                return eqp instanceof com.jalnovel.optical.viking.equipment.VikingEquipment
                    ? ((com.jalnovel.optical.viking.equipment.VikingEquipment) eqp).getSecondaryState() : "";
            }
        }
    }
}
