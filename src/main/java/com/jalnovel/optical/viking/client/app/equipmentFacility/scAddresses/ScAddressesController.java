/*
 * Builds and drives a Swing screen that lists the repeater addresses of one supervisory channel
 * and lets the user retrieve, add and delete them. The channel combo is filled with facility AIDs
 * whose equipment base is OSIC and whose OCHTXAMFRMT is SC Idler. Requests go to the model:
 * retrieve by AID, add through a dialog, remove the selected rows. The model answers through the
 * post callbacks, which store the outcome and refill or re-retrieve the table. setModel must be
 * called before start, stop or retrieve, because those use the model without a null check.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses;

import com.jalnovel.optical.viking.common.app.equipmentFacility.scAddresses.ScAddressesControllerI;
import com.jalnovel.optical.viking.server.app.equipmentFacility.scAddresses.ScAddressesModel;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses.addOperation.GeneralDialog;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

/**
 * Controller of the SC Addresses table: holds the model, the repeater family of the chosen
 * supervisory channel and the selected rows, and receives the model's results.
 */
public class ScAddressesController implements ScAddressesControllerI, ScAddressesResourcesI, Application {
    private ScAddressesModel model;
    /**
     * Sets the radix of the repeater address typed in the add dialog: hexadecimal for family B,
     * decimal for any other value.
     */
    private String familyType = REPT_FAMILY_TYPE_A;
    private Object selectedRows;
    private boolean editInProgress;
    private boolean lastSuccess;
    private Object lastResult;
    /**
     * Never null: postRetrieve replaces a null list with an empty one.
     */
    private ArrayList lastData = new ArrayList();
    /**
     * Only displayEditForImport sets this flag, to true, and nothing in this class clears it
     * again.
     */
    private boolean importErrorShown;

    private JPanel view;
    private ScAddressesFilter filter;
    private final AddressTableModel tableModel = new AddressTableModel();
    /**
     * The listener is kept in a field so start can remove and re-add the same instance. The combo
     * then holds one registration however often start runs.
     */
    private final ActionListener channelListener = e -> retrieve();
    private JTable table;

    public ScAddressesController() {
    }

    /** The rows of the address list: sequence, address, label, direction, device type, default setting. */
    private class AddressTableModel extends AbstractTableModel {
        /**
         * These are bundle keys for the headers, and their order must match the column cases in
         * getValueAt.
         */
        private final String[] keys = {"SCA_TABLE_COLUMN_SEQNO", "SCA_TABLE_COLUMN_RADDRESS", "SCA_TABLE_COLUMN_RDESC",
            "SCA_TABLE_COLUMN_DIRECTION", "SCA_TABLE_COLUMN_DEVICETYPE", "SCA_TABLE_COLUMN_DEFAULTSETTINGS"};
        private final ArrayList<ScAddressesDataI> rows = new ArrayList<>();

        /**
         * Each element must be an ScAddressesDataI, or the cast throws; rows is cleared before the
         * copy.
         */
        void setRows(ArrayList aRows) {
            rows.clear();
            for (Object o : aRows) {
                rows.add((ScAddressesDataI) o);
            }
            // One change event after the whole copy, so the JTable rebuilds once rather than once
            // per row.
            fireTableDataChanged();
        }

        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return keys.length;
        }

        @Override
        public String getColumnName(int aColumn) {
            return smBundle.getStringSafely(keys[aColumn]);
        }

        public Object getValueAt(int aRow, int aColumn) {
            ScAddressesDataI d = rows.get(aRow);
            // Column 5 falls to the default case, so any index past 4 returns the default setting.
            switch (aColumn) {
                case 0: return d.getseqNo();
                case 1: return d.getSCRepeaterAddress();
                case 2: return d.getSCRepeaterLabel();
                case 3: return d.getDirection();
                case 4: return d.getDeviceType();
                default: return d.getSCDefaultSettings();
            }
        }
    }

    /** The address list screen: channel, table, Retrieve / Add / Delete. */
    public Component getView() {
        // The view is built on the first call only; later calls return the same panel. start and
        // getTable call this so that filter and table exist before use.
        if (view == null) {
            filter = new ScAddressesFilter();
            table = new JTable(tableModel);
            JButton retrieve = new JButton(smBundle.getStringSafely("RTRV_SCA"));
            JButton add = new JButton(smBundle.getStringSafely("SCA_ADD_BUTTON"));
            JButton delete = new JButton(smBundle.getStringSafely("SCA_DELETE_BUTTON"));
            retrieve.addActionListener(e -> retrieve());
            add.addActionListener(e -> openAddDialog());
            delete.addActionListener(e -> deleteSelected(true));
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttons.add(retrieve);
            buttons.add(add);
            buttons.add(delete);
            view = new JPanel(new BorderLayout());
            view.add(filter, BorderLayout.NORTH);
            view.add(new JScrollPane(table), BorderLayout.CENTER);
            view.add(buttons, BorderLayout.SOUTH);
        }
        return view;
    }

    /** Lists the supervisory channels and retrieves the first. */
    public void start() {
        getView();
        model.enableEvents(true);
        listChannels();
        // The listener is attached only after listChannels, so the item events fired while the
        // combo is filled do not start retrievals.
        filter.getChannelComboBox().removeActionListener(channelListener);
        filter.getChannelComboBox().addActionListener(channelListener);
        // Adding the first item to an empty JComboBox selects it, so this retrieves the first
        // channel listed, if any.
        retrieve();
    }

    /** Lists the supervisory channels (OCH sending SC Idler on an OSIC card) of the equipment model. */
    private void listChannels() {
        // Cleared first so that listing again from postModelRefresh does not duplicate AIDs.
        filter.getChannelComboBox().removeAllItems();
        EquipmentModelI eqp = model.getEquipmentModel();
        Collection facs = eqp.getFacilityModel().getData();
        for (Object o : facs) {
            FacilityI f = (FacilityI) o;
            EquipmentI e = eqp.findEquipment(f);
            Object fmt = f.getAttributes().getPropertyValue("OCHTXAMFRMT");
            // Example: a facility on OSIC equipment with OCHTXAMFRMT "sc idler" is listed, since
            // both tests ignore case, while the same format on any other card is not.
            if (e != null && "OSIC".equalsIgnoreCase(e.getEqpBaseString()) && fmt != null
                    && "SC Idler".equalsIgnoreCase(fmt.toString())) {
                filter.getChannelComboBox().addItem(f.getAID());
            }
        }
    }

    public void stop() {
        model.enableEvents(false);
    }

    /** Retrieves the address list of the chosen channel. */
    public void retrieve() {
        // Does nothing before getView has created the filter or while no channel is selected.
        String aid = filter == null ? null : filter.getSelectedAid();
        if (aid != null) {
            model.retrieve(aid);
        }
    }

    private void openAddDialog() {
        final String aid = filter.getSelectedAid();
        // An add needs a channel AID, so no dialog opens without one.
        if (aid == null) {
            return;
        }
        final GeneralDialog dialog = new GeneralDialog(this);
        dialog.initialize(false);
        ((JButton) dialog.getObject(GenericEditDialog.OK_BUT)).addActionListener(e -> {
            // Nine X and nine Y calibration constants, always in A1, A2, B1, B2, C1, C2, D1, D2,
            // D3 order; a null field becomes "".
            ArrayList x = values(dialog.getA1xtextField(), dialog.getA2xtextField(), dialog.getB1xtextField(),
                    dialog.getB2xtextField(), dialog.getC1xtextField(), dialog.getC2xtextField(),
                    dialog.getD1xtextField(), dialog.getD2xtextField(), dialog.getD3xtextField());
            ArrayList y = values(dialog.getA1ytextField(), dialog.getA2ytextField(), dialog.getB1ytextField(),
                    dialog.getB2ytextField(), dialog.getC1ytextField(), dialog.getC2ytextField(),
                    dialog.getD1ytextField(), dialog.getD2ytextField(), dialog.getD3ytextField());
            try {
                // Example: "1F" gives 31 for family B, but for family A it throws
                // NumberFormatException and shows the out-of-range message. A sequence number that
                // is not an integer shows the same message, and the dialog stays open either way.
                int address = REPT_FAMILY_TYPE_B.equals(familyType)
                        ? Integer.parseInt(dialog.getRepeaterAddress().trim(), 16)
                        : Integer.parseInt(dialog.getRepeaterAddress().trim());
                add(aid, Integer.parseInt(String.valueOf(dialog.getSeqNoNumberEntryField().getSelectedItem()).trim()),
                        address, dialog.getRepeaterLabel(), String.valueOf(dialog.getDirectionComboBox().getSelectedItem()),
                        String.valueOf(dialog.getDeviceTypeComboBox().getSelectedItem()),
                        String.valueOf(dialog.getDefaultSetingsComboBox().getSelectedItem()), x, y);
                // The dialog closes only after the add was sent without a parse error.
                dialog.setVisible(false);
            } catch (NumberFormatException ex) {
                JOptionPane.showMessageDialog(dialog, smBundle.getStringSafely("OUTOFRANGE_REPEATER_ADDRESS_FOUND"),
                        smBundle.getStringSafely("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
            }
        });
        ((JButton) dialog.getObject(GenericEditDialog.CANCEL_BUT)).addActionListener(e -> dialog.setVisible(false));
        dialog.setVisible(true);
    }

    private static ArrayList values(JTextField... aFields) {
        ArrayList list = new ArrayList();
        for (JTextField f : aFields) {
            list.add(f == null ? "" : f.getText().trim());
        }
        return list;
    }

    /** Adds one repeater to the list of the channel (ED-REPEATERINFO OPERATION=ADDADDRESS). */
    public void add(String anAid, int aSeqNo, int anAddress, String aLabel, String aDirection, String aDevType,
                    String aDefault, ArrayList aConstantsX, ArrayList aConstantsY) {
        // Passing this lets the model report the outcome back through postAdd.
        model.add(this, anAid, aSeqNo, anAddress, aLabel, aDirection, aDevType, aDefault, aConstantsX, aConstantsY);
    }

    /**
     * Deletes the selected rows, after the user confirms when asked (a deletion changes the
     * repeater list on the NE). False when nothing was sent.
     */
    public boolean deleteSelected(boolean anAskFirst) {
        // Before getView there is no table, so nothing counts as selected.
        int[] selected = table == null ? new int[0] : table.getSelectedRows();
        if (selected.length == 0) {
            return false;
        }
        // With anAskFirst false the rows are removed without a confirmation dialog.
        if (anAskFirst && JOptionPane.showConfirmDialog(view, smBundle.getStringSafely("DELETE_SCA_QUESTION"),
                smBundle.getStringSafely("DELETE_SCA_TITLE"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return false;
        }
        ArrayList<ScAddressesDataI> rows = new ArrayList<>();
        for (int r : selected) {
            // Selection indexes are view indexes; the conversion maps them to tableModel rows,
            // which matters only if a sorter reorders the table.
            rows.add(tableModel.rows.get(table.convertRowIndexToModel(r)));
        }
        // The outcome comes back through postDelete, which retrieves the list again.
        model.remove(rows);
        return true;
    }

    public JTable getTable() {
        getView();
        return table;
    }

    public void setModel(ScAddressesModel aModel) {
        model = aModel;
    }

    public ScAddressesModel getModel() {
        return model;
    }

    public String getFamilyType() {
        return familyType;
    }

    public void setFamilyType(String aFamily) {
        familyType = aFamily;
    }

    public void setSelectedScAddressTableRows(Object aRows) {
        selectedRows = aRows;
    }

    public Object getSelectedScAddressTableRows() {
        return selectedRows;
    }

    public void setEditInProgress(boolean aEdit) {
        editInProgress = aEdit;
    }

    /**
     * A calibration constant as written in an import file ("1.5E-3", "0.0015") in plain decimal
     * form; a value that is not a number is returned unchanged.
     */
    public String convertExponential(Object aUnused, String aValue) {
        // Example: "1.5E-3" gives "0.0015", " 2 " gives "2", "abc" comes back unchanged and null
        // gives "". The first argument is not read.
        if (aValue == null) {
            return "";
        }
        try {
            return new BigDecimal(aValue.trim()).toPlainString();
        } catch (NumberFormatException e) {
            return aValue.trim();
        }
    }

    /** Called when an import ended with failed lines. */
    public void displayErrorForImport() {
        importErrorShown = true;
    }

    public boolean isImportErrorShown() {
        return importErrorShown;
    }

    public boolean isEditInProgress() {
        return editInProgress;
    }

    public void postAdd(boolean aSuccess, Object aResult) {
        // The list is retrieved again on success or failure, so the table shows what the channel
        // now holds.
        lastSuccess = aSuccess;
        lastResult = aResult;
        retrieve();
    }

    public void postDelete(boolean aSuccess, Object aResult) {
        lastSuccess = aSuccess;
        lastResult = aResult;
        retrieve();
    }

    /** The equipment model was read: lists the channels when none were known at the start. */
    public void postModelRefresh(boolean aSuccess, String anError) {
        lastSuccess = aSuccess;
        lastResult = anError;
        // Channels are listed again only while the combo is empty, so an existing selection is
        // kept.
        if (aSuccess && filter != null && filter.getChannelComboBox().getItemCount() == 0) {
            listChannels();
        }
    }

    public void postRetrieve(boolean aSuccess, Object aResult, ArrayList aData) {
        lastSuccess = aSuccess;
        lastResult = aResult;
        // The list is copied, so later changes to the caller's list do not reach lastData; its
        // elements are shared.
        lastData = aData == null ? new ArrayList() : new ArrayList(aData);
        tableModel.setRows(lastData);
    }

    public void registerForModelEvents() {
    }

    public String getTitle() {
        return "SC Addresses";
    }

    public void disconnect() {
        // Without a model there is nothing to dispose.
        if (model != null) {
            model.dispose();
        }
    }

    public boolean isLastSuccess() {
        return lastSuccess;
    }

    public Object getLastResult() {
        return lastResult;
    }

    public ArrayList getLastData() {
        // Returns the stored list itself, not a copy.
        return lastData;
    }
}
