package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingController;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingParamResource;
import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqData;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.util.StringParser;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JButton;

/**
 * Controller class for launching and controlling the SlotSequencing edit window
 * when a slot sequence is selected
 *
 */
public class EditDialogController {

    private ActionListener moveDownButtonListener;
    private ActionListener moveUpButtonListener;
    private TableRowListener rowSelectionListener;
    private ActionListener deleteButtonListener;
    private ActionListener addButtonListener;
    private EditSequenceDialog editDialog;
    private Viking          viking;
    private SlotSeqData     selectedSeq;
    private OtsSlotSequencingModel model;
    private ActionListener okButtonListener;
    private ActionListener cancelButtonListener;
    private ActionListener helpButtonListener;
    private ApplicationI app;
    /*
     * This is list of card types which are not supported for GROUP SEQUENCING
     */
    public static String[] GRPSEQ_NA_CARD_TYPES = { "BS", "CMD44", "OSCF" };
    /**
     * One listener serves every edit command this controller sends.
     */
    CommandListenerI       editCmdListener      = new EditSlotSeqCommandListener();

    private WarningDialog errorDlg;

    /**
     * Constructor
     */
    EditDialogController(final Viking viking, final OtsSlotSequencingModel model, final ApplicationI app) {
        this.viking = viking;
        this.model = model;
        this.app = app;
    }

    void editClicked(final SlotSeqData data) {
        selectedSeq = data;
        editDialog = new EditSequenceDialog("Edit Slot Sequence " + data.getAid(), Context.getFrame(app), true);
        HelpSystem.setHelpIDForAll(editDialog, getHelpId());
        editDialog.showDialog();
        ((JButton) editDialog.getObject(GenericEditDialog.OK_BUT)).addActionListener(getOkButtonListener());
        ((JButton) editDialog.getObject(GenericEditDialog.CANCEL_BUT)).addActionListener(getCancelButtonListener());
        ((JButton) editDialog.getObject(GenericEditDialog.HELP_BUT)).addActionListener(getHelpButtonListener());
        editDialog.getPanel().getAddButton().addActionListener(getAddButtonListener());
        editDialog.getPanel().getDeleteButton().addActionListener(getDeleteButtonListener());
        editDialog.getPanel().getMoveDownButton().addActionListener(getMoveDownButtonListener());
        editDialog.getPanel().getMoveUpButton().addActionListener(getMoveUpButtonListener());
        editDialog.getPanel().getTable().addTableRowListener(getTableRowSelectionListener());

        // A new dialog starts with no row selected, so Delete and the move buttons stay disabled
        // until a row is picked.
        List selectedRows = editDialog.getPanel().getTable().getSelectedModelRows();
        if (selectedRows.size() == 0) {
            editDialog.getPanel().getDeleteButton().setEnabled(false);
            editDialog.getPanel().getMoveDownButton().setEnabled(false);
            editDialog.getPanel().getMoveUpButton().setEnabled(false);
        }

        // Selects the combo entry equal to a Constant built from the sequence's fiber type.
        editDialog.getPanel().getFiberTypeCombo().setSelectedItem(new Constant(selectedSeq.getFiberType()));

        // Cancel is the default button, so Enter closes the dialog without
        // applying changes.
        editDialog.getRootPane().setDefaultButton(((JButton) editDialog.getObject(GenericEditDialog.CANCEL_BUT)));
        editDialog.getPanel().tableModel.populateData(selectedSeq.getOrderedAddDropSeq());
        final List<EquipmentI> supportedCards = getAllSupportedCards();
        Collections.sort(supportedCards, new EquipmentComparator());
        supportedCards.add(null);
        final EquipmentI[] cards = supportedCards.toArray(new EquipmentI[supportedCards.size()]);
        // The listener removals below rely on this call blocking until the dialog closes. If it
        // returned at once, the buttons would lose their listeners while still shown.
        editDialog.setVisible(true);
        ((JButton) editDialog.getObject(GenericEditDialog.OK_BUT)).removeActionListener(getOkButtonListener());
        ((JButton) editDialog.getObject(GenericEditDialog.CANCEL_BUT)).removeActionListener(getCancelButtonListener());
        ((JButton) editDialog.getObject(GenericEditDialog.HELP_BUT)).removeActionListener(getHelpButtonListener());
        editDialog.getPanel().getTable().removeTableRowListener(getTableRowSelectionListener());
    }

    /***************************************************************************
     * @Name:
     * EquipmentComparator()
     * @Effects: orders two pieces of equipment by their string form.
     *  NULL values for o1 or o2 sort last.
     *  @Returns:
     *  a negative value, zero or a positive value as o1 sorts
     *  before, equal to or after o2
     *************************************************************************/
    private static class EquipmentComparator implements Comparator<EquipmentI> {

        @Override
        public int compare(final EquipmentI o1, final EquipmentI o2) {
            // A null sorts after any card.
            if (o1 == null) {
                return 1;
            }
            if (o2 == null) {
                return -1;
            }
            // Cards are ordered by their string form, not by slot number.
            return o1.toString().compareTo(o2.toString());
        }

    }

    /***************************************************************************
     * @Effects: Collects the cards of the selected sequence's OTS that are
     * not used by any sequence (leaving out card types not supported
     * for group sequences) and adds the cards already in this sequence
     *  @Returns: list of equipment
     ***************************************************************************/
    private List<EquipmentI> getAllSupportedCards() {
        final List<EquipmentI> cardsInOTS = getAllCardsInOts(selectedSeq.getOTSInstance());
        // Order matters. Cards used by any sequence are removed first, and the cards already in
        // this sequence are added back last. That way they stay offered and are never dropped by
        // the group filter.
        cardsInOTS.removeAll(model.getAllCardsUsed());
        // The check is case-sensitive and on the label's prefix only. Group sequences also exclude
        // the card types in GRPSEQ_NA_CARD_TYPES.
        if (selectedSeq.getLabel().startsWith("Group")) {
            final List<String> grpseqNACards = Arrays.asList(GRPSEQ_NA_CARD_TYPES);
            final List<EquipmentI> unsupportedCards = new ArrayList<EquipmentI>();
            for (final EquipmentI eqp : cardsInOTS) {
                // Matched on the equipment type's key, so the array entries must equal type keys
                // exactly.
                if (grpseqNACards.contains(eqp.getType().getKey())) {
                    unsupportedCards.add(eqp);
                }
            }
            cardsInOTS.removeAll(unsupportedCards);
        }
        cardsInOTS.addAll(selectedSeq.getCardsAddedInSeq());
        return cardsInOTS;
    }

    /**
     * @return Returns the OK Button Action Listener.
     */
    private ActionListener getOkButtonListener() {
        if (okButtonListener == null) {
            okButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent evt) {
                    handleOk();
                }
            };
        }
        return okButtonListener;
    }

    class EditSlotSeqCommandListener implements CommandListenerI {

        @Override
        public void operationCancelled(final Operation aOperation, final Object aObj) {
            // On cancel the listener detaches itself from the operation.
            if (aOperation != null) {
                aOperation.remove(this);
            }
        }

        /**
         * Completion is the only path that hides the dialog after OK sends a command. Failure and
         * start do nothing.
         */
        @Override
        public void operationCompleted(final Operation aOperation, final Object aObj) {
            editDialog.setVisible(false);
        }

        @Override
        public void operationFailed(final Operation aOperation, final OperationError aOperationError, final Object aObj) {}

        @Override
        public void operationStarted(final Operation aOperation, final Object aObj) {}

        @Override
        public void operationProgress(final Operation operation, final String progressText, final Object obj) {
        }
    }

    /**
     * Method to act on pressing the OK button
     */
    protected void handleOk() {
        final VikingProperties editProperties = new VikingProperties();
        // ADDSEQ and DROPSEQ are sent only when the table differs from the sequence's ordered
        // add/drop data. Column 0 of the table data holds the add cards and column 1 the drop
        // cards.
        if (!editDialog.getPanel().tableModel.getData().equals(selectedSeq.getOrderedAddDropSeq())) {
            final List<EquipmentI> tempList = new ArrayList<EquipmentI>((Collection) editDialog.getPanel().tableModel.getData().get(0));
            final List<EquipmentI> dropList = new ArrayList<EquipmentI>((Collection) editDialog.getPanel().tableModel.getData().get(1));
            int i = 0;
            for (final EquipmentI eqp : tempList) {
                // Add and drop cards are paired by row index. A row with neither card stops the
                // save with an error and leaves the dialog open, so nothing is sent.
                if (eqp == null && dropList.get(i) == null) {
                    showErrorMessage();
                    return;
                }
                i++;
            }
            // The add column is reversed before it is written, while the drop column keeps table
            // order. For example, an add column of slots 3, empty, 5 is sent as "5&3".
            Collections.reverse(tempList);
            editProperties.put("ADDSEQ", new Constant(getSeqAsTL1String(tempList)));
            editProperties.put("DROPSEQ", new Constant(getSeqAsTL1String(dropList)));
        }
        // Fiber type is compared by its key. FIBERTYPE is added only when the key differs from the
        // sequence's current value.
        if (!((Constant) editDialog.getPanel().getFiberTypeCombo().getSelectedItem()).getKey().equals(selectedSeq.getFiberType())) {
            editProperties.put("FIBERTYPE", (Constant) editDialog.getPanel().getFiberTypeCombo().getSelectedItem());
        }
        // When neither the sequence nor the fiber type changed, the dialog just closes and no
        // command is sent.
        if (editProperties.isEmpty()) {
            editDialog.setVisible(false);
            return;
        }
        // The dialog is not closed here. It closes only when editCmdListener reports completion,
        // so a failed command leaves the user's edits on screen.
        model.editSlotSeqCommand(editProperties, selectedSeq.getAid(), editCmdListener);
    }

    private String getSeqAsTL1String(final List<EquipmentI> list) {
        final StringBuilder seq = new StringBuilder();
        for (final EquipmentI card : list) {
            if (card == null) {
                continue;
            }
            // A sub-slot of 0 means the card has none. For example, slot 5 sub-slot 2 gives "5-2",
            // and slot 3 gives "3".
            seq.append(card.getId().getSlot() + (card.getId().getSubSlot() != 0 ? "-" + card.getId().getSubSlot() : ""));
            seq.append("&");
        }
        // Drops the trailing "&". An empty list, or one holding only nulls, yields "".
        if (seq.length() > 0) {
            seq.deleteCharAt(seq.length() - 1);
        }
        return seq.toString();
    }

    /**
     * @return Returns the Cancel Button Action Listener.
     */
    private ActionListener getCancelButtonListener() {
        if (cancelButtonListener == null) {
            cancelButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent evt) {
                    editDialog.setVisible(false);
                }
            };
        }
        return cancelButtonListener;
    }

    /**
     * @return the Help button's action listener
     */
    private ActionListener getHelpButtonListener() {
        if (helpButtonListener == null) {
            helpButtonListener = new ActionListener() {

                /**
                 * Method to act on pressing the help button.
                 *
                 */
                @Override
                public void actionPerformed(final ActionEvent evt) {
                    showHelp();
                }
            };
        }
        return helpButtonListener;
    }

    /**
     * Display online help when pressing the help button.
     */
    protected void showHelp() {
        HelpSystem.showHelpFor(getHelpId(), editDialog);
    }

    /**
     * Gets the help id for the online help.
     *
     * @return the help item id
     */
    private String getHelpId() {
        return "sm.ome.r9.editslotsequencing.window";
    }

    /**
     * @return the add button's action listener
     */
    private ActionListener getAddButtonListener() {
        if (addButtonListener == null) {
            addButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent evt) {
                    addButtonActionPerformed(evt);
                }
            };
        }
        return addButtonListener;
    }

    /**
     * @return the delete button's action listener
     */
    private ActionListener getDeleteButtonListener() {
        if (deleteButtonListener == null) {
            deleteButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent evt) {
                    deleteButtonActionPerformed(evt);
                }
            };
        }
        return deleteButtonListener;
    }

    /**
     * @return the move up button's action listener
     */
    private ActionListener getMoveUpButtonListener() {
        if (moveUpButtonListener == null) {
            moveUpButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent evt) {
                    moveUpButtonActionPerformed(evt);
                }
            };
        }
        return moveUpButtonListener;
    }

    /**
     * @return the Row selection listener
     */
    private TableRowListener getTableRowSelectionListener() {
        if (rowSelectionListener == null) {
            rowSelectionListener = new TableRowListener() {

                public void rowsSelected(final List<Integer> modelRowIndexes) {
                    actionOnRowSelection();
                }

                public void rowsVisible(final int rowCount) {}
            };
        }
        return rowSelectionListener;
    }

    /**
     * @return the move down button's action listener
     */
    private ActionListener getMoveDownButtonListener() {
        if (moveDownButtonListener == null) {
            moveDownButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent evt) {
                    moveDownButtonActionPerformed(evt);
                }
            };
        }
        return moveDownButtonListener;
    }

    /***************************************************************************
     * Collects the provisioned passive cards referenced by the OTS of the
     * selected sequence.
     *
     * @param otsId
     *      - OTS instance; the lookup uses the selected sequence's OTS
     *
     * @return equipmentList
     ***************************************************************************/
    List<EquipmentI> getAllCardsInOts(final String otsId) {
        final List<EquipmentI> cards = new ArrayList<EquipmentI>();
        // The OTS id is built from the selected sequence's shelf and OTS instance, not from otsId.
        // Each property key whose name starts with a passive card type names a card id in its
        // value.
        for (final Object key : Collections.list(((VikingShelfModel) viking.getShelfModel()).getOTSModel().getData(new VikingId("OTS-" + selectedSeq.getShelfId() + "-" + selectedSeq.getOTSInstance() , false, true)).propertyNames())) {
            outer_loop:
            for ( final String type : getPassiveOTSCardTypes()) {
                if (((String) key).startsWith(type)) {
                    final VikingId cardId = new VikingId((String) ((VikingShelfModel) viking.getShelfModel()).getOTSModel().getData(new VikingId("OTS-" + selectedSeq.getShelfId() + "-" + selectedSeq.getOTSInstance() , false, true)).getPropertyValue((String) key), false, true);
                    // A card is taken only if a card of that type is at the shelf and slot, and an
                    // entry there has exactly this id.
                    if (isEquipmentAt(cardId.getType(), cardId.getShelfId(), cardId.getSlot()) &&
                            getEquipmentAtLocation(cardId.getShelfId(), cardId.toString(), Integer.toString(cardId.getSlot())) != null) {
                        cards.add(getEquipmentAtLocation(cardId.getShelfId(), cardId.toString(), Integer.toString(cardId.getSlot())));
                        // The label sits on the inner loop, so this ends only the type scan. Each
                        // property key adds at most one card.
                        break outer_loop;
                    }
                }
            }
        }
        return cards;
    }


    /**
     * @return All the supported passive OTS card types
     */
    String[] getPassiveOTSCardTypes() {
        return OtsSlotSequencingParamResource.PASSIVE_OTS_CARD_TYPES;
    }


    /**
     * Find out if there is a equipment at this slot
     * provisioned.
     *
     * @param eqType
     *            - equipment type.
     * @param shelfNumber
     *            - Shelf Instance number in the corresponding AD application.
     * @param slotNum
     *            - slot number.
     * @return true if slot is provisioned.
     */
    boolean isEquipmentAt(final String eqType, final int shelfNumber, final int slotNum) {
        boolean isProvisioned = false;
        final EquipmentI[] eq = getEquipmentsAtLocation(shelfNumber, slotNum);
        // A null or empty result means nothing is provisioned there, so the method returns false.
        if (eq != null && eq.length > 0) {
            for (final EquipmentI e : eq) {
                if (e.getType().getKey().equals(eqType)) {
                    isProvisioned = true;
                    break;
                }
            }
        }
        return isProvisioned;
    }

    /**
     * Gets the equipment object at a location.
     *
     * @param shelf
     *            - Shelf number.
     * @param id
     *            - equipment id.
     * @param slot
     *            - slot, possibly followed by 'S' and a sub-slot.
     * @return Equipment object.
     */
    private EquipmentI getEquipmentAtLocation(final int shelf, final String id, final String slot) {
        // Only the part of the slot before 'S' is parsed. For example, "7S2" looks up slot 7, and
        // "7" also gives 7.
        for (final EquipmentI eqp : getEquipmentsAtLocation(shelf, Integer.valueOf(StringParser.split(slot, 'S').get(0)))) {
            if (eqp.getId().toString().equals(id)) {
                return eqp;
            }
        }
        return null;
    }

    /**
     * Gets an array of equipment objects from a location.
     *
     * @param shelfNum
     *            - Shelf number.
     * @param slotNum
     *            - slot number.
     * @return List of Equipments.
     */
    EquipmentI[] getEquipmentsAtLocation(final int shelfNum, final int slotNum) {
        final VikingId eqId = new VikingId("XXX-" + shelfNum + "-" + slotNum, false, true);
        final EquipmentModel eqModel = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        return eqModel.getEquipmentforSlot(eqId, false);
    }



    //Begin:Move Down Button  Action Listener
    private void moveDownButtonActionPerformed(final ActionEvent evt) {
        final List<Integer> selectedRows = editDialog.getPanel().getTable().getSelectedModelRows();
        // Moving works only with exactly one selected row.
        if (selectedRows.size() != 1) {
            return;
        }
        // make sure to clear the table's editor
        if (editDialog.getPanel().getTable().getTable().isEditing()) {
            // The open cell editor is removed before the row moves, so it is not left over a row
            // whose contents changed. An uncommitted edit in it is dropped.
            editDialog.getPanel().getTable().getTable().removeEditor();
        }
        final int rowValue = selectedRows.get(0);
        // The last visible row cannot move further down.
        if (rowValue == (editDialog.getPanel().getTable().getVisibleRowCount() - 1)) {
            return;
        }
        editDialog.getPanel().getTableModel().moveRow(rowValue, rowValue + 1);
        final List<Integer> newSelection = new ArrayList<Integer>();
        newSelection.add(rowValue + 1);
        // The selection follows the moved row, so repeated clicks keep moving the same entry.
        editDialog.getPanel().getTable().setSelectedModelRows(newSelection);
    }
    //**************
    //Ends: Move_Down_Button
    //**************


    //*************
    //Begins: Add Button Action Listener
    //**************

    private void addButtonActionPerformed(final ActionEvent evt) {
        // A new row starts with no add and no drop card. It must get at least one before OK will
        // save.
        editDialog.getPanel().getTableModel().addRow(null, null);
    }

    //*************
    //Ends: AddButton
    //**************


    //*************
    //Begins:Delete Button  Action Listener
    //**************

    private void deleteButtonActionPerformed(final ActionEvent evt) {
        final List<Integer> selectedRows = editDialog.getPanel().getTable().getSelectedModelRows();
        final List<Integer> rowsToRemove = new ArrayList<Integer>(selectedRows);
        Collections.sort(rowsToRemove, Collections.reverseOrder());
        for (final int i: rowsToRemove) {
            editDialog.getPanel().getTableModel().removeRow(i);
        }
        final List<Integer> selectRow = new ArrayList<Integer>();
        // Reselects the first deleted index, so the row that moved into that place becomes the
        // selection.
        selectRow.add(selectedRows.get(0));
        editDialog.getPanel().getTable().setSelectedModelRows(selectRow);
        if (selectedRows.get(0) >= editDialog.getPanel().getTable().getVisibleRowCount()) {
            //no row is selected - make sure the Delete button is disabled in this case
            editDialog.getPanel().getDeleteButton().setEnabled(false);
            editDialog.getPanel().getMoveDownButton().setEnabled(false);
            editDialog.getPanel().getMoveUpButton().setEnabled(false);
        }
    }

    //**************
    //Ends: Delete_Button
    //**************

    //Begins:Move UP Button Action Listener

    private void moveUpButtonActionPerformed(final ActionEvent evt) {
        final List<Integer> selectedRows = editDialog.getPanel().getTable().getSelectedModelRows();
        if (selectedRows.size() != 1) {
            return;
        }
        // make sure to clear the table's editor
        if (editDialog.getPanel().getTable().getTable().isEditing()) {
            editDialog.getPanel().getTable().getTable().removeEditor();
        }
        final int rowValue = selectedRows.get(0);
        // The first row cannot move up.
        if (rowValue == 0) {
            return;
        }
        editDialog.getPanel().getTableModel().moveRow(rowValue, rowValue - 1);
        final List<Integer> newSelection = new ArrayList<Integer>();
        newSelection.add(rowValue - 1);
        // The selection follows the moved row.
        editDialog.getPanel().getTable().setSelectedModelRows(newSelection);
    }
    //**************
    //Ends:Move Up Button
    //**************

    //Begins:row selected

    private void actionOnRowSelection() {
        // All three buttons are enabled whatever the selection's size or position. The move
        // handlers check those bounds themselves.
        editDialog.getPanel().getDeleteButton().setEnabled(true);
        editDialog.getPanel().getMoveDownButton().setEnabled(true);
        editDialog.getPanel().getMoveUpButton().setEnabled(true);
    }
    //**************
    //Ends: Action on Row Selection
    //**************

    /**
     * Shows an error when a row has neither an add nor a drop card.
     */
    protected void showErrorMessage() {
        // The application must be an OtsSlotSequencingController for its message bundle to be
        // read.
        final String title = ((OtsSlotSequencingController)app).bundle.getStringSafely("error.title");
        final String message = ((OtsSlotSequencingController)app).bundle.getStringSafely("error.message");
        popupErrorDialog(title, message);
    }

    /**
     * Display an error dialog.
     *
     * @param title
     *            is the dialog's title
     * @param text
     *            is the error text.
     */
    protected void popupErrorDialog(final String title, final String text) {
        final boolean retVal = false;
        errorDlg =
                new WarningDialog(Context.getFrame(app), title, text, Options.OK, OptionDialog.ERROR);
        errorDlg.show();
    }

}
