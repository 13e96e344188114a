/*
 * Deletes the photonic connections listed in a delete table after the user confirms them. delete
 * first checks there is something to delete and the user may write, shows the list in a
 * confirmation dialog, and on yes hands each connection to the model as its own
 * DeletePhotonicConnectionOperation. All operations share one listener that detaches itself when
 * its operation ends and reports a failure in an error dialog naming the from end's AID.
 */
package com.jalnovel.optical.viking.connections.photonic.common;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionTableModel;
import com.jalnovel.optical.viking.connections.photonic.server.DeletePhotonicConnectionOperation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Security;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Deletes the photonic connections of its delete table (DLT-CRS-OCH each) once the user has
 * confirmed them in a dialog listing them; a read-only user deletes nothing. A failed delete is
 * reported in an error dialog.
 */
public class DeleteControl implements PhotonicConnectionResourcesI
{
    private final PhotonicConnectionController controller;
    private final PhotonicConnectionModel model;
    private final Security security;
    private final Action deleteAction;
    /**
     * Set through setDeleteTableModel before delete is called; while null, delete does nothing.
     */
    private PhotonicConnectionTableModel deleteTableModel;

    public DeleteControl(PhotonicConnectionController aController, PhotonicConnectionModel aModel,
            Security aSecurity, Action aDeleteAction)
    {
        controller = aController;
        model = aModel;
        security = aSecurity;
        deleteAction = aDeleteAction;
    }

    /** The connections to delete. */
    public void setDeleteTableModel(PhotonicConnectionTableModel aModel)
    {
        deleteTableModel = aModel;
    }

    /** Asks the user, then deletes the connections of the delete table. */
    public void delete()
    {
        // Returns quietly, without any dialog, on an unset or empty table or a read-only user; a
        // null Security does not block the delete.
        if (deleteTableModel == null || deleteTableModel.getRowCount() == 0
                || (security != null && security.isReadOnly()))
            return;
        if (confirmed())
            deleteConfirmed();
    }

    /** Deletes every connection of the delete table, without asking. */
    void deleteConfirmed()
    {
        // Every row index from 0 up, so getSelectedData returns the whole table; with 3 rows the
        // array is {0, 1, 2}.
        int[] rows = new int[deleteTableModel.getRowCount()];
        for (int i = 0; i < rows.length; i++)
            rows[i] = i;
        for (PhotonicConnectionDataI data : deleteTableModel.getSelectedData(rows))
        {
            // One operation per connection, so each succeeds or fails on its own and a failure
            // report names only its own connection.
            DeletePhotonicConnectionOperation dlt = new DeletePhotonicConnectionOperation(model, data);
            dlt.add(failureListener);
            model.execute(dlt);
        }
        // The delete action is disabled once the operations are handed to the model, not when they
        // finish.
        if (deleteAction != null)
            deleteAction.setEnabled(false);
    }

    private boolean confirmed()
    {
        String title = controller.getFormatedTitle(smBundle.getStringSafely("photonicConnection.delete.title"));
        JPanel message = new JPanel(new BorderLayout(0, 6));
        message.add(new JLabel(smBundle.getStringSafely("photonicConnection.delete.confirm")), BorderLayout.NORTH);
        JScrollPane scroll = new JScrollPane(new BasicTable(deleteTableModel));
        scroll.setPreferredSize(new Dimension(520, 120));
        message.add(scroll, BorderLayout.CENTER);
        int answer = JOptionPane.showOptionDialog(Context.getFrame(controller), message, title,
                JOptionPane.DEFAULT_OPTION, OptionDialog.WARNING, null, Options.YES_NO, Options.no);
        // Only the first option of Options.YES_NO, index 0, confirms; closing the dialog returns
        // -1 and Options.no is the default choice, so neither deletes.
        return answer == 0;
    }

    /**
     * Shared by all delete operations; each end callback removes it from its operation, so it does
     * not stay attached once the operation is over.
     */
    private final CommandListenerI failureListener = new CommandListenerI()
    {
        public void operationStarted(Operation anOperation, Object aUserData) { }

        public void operationProgress(Operation anOperation, String aText, Object aUserData) { }

        public void operationCompleted(Operation anOperation, Object aUserData)
        {
            anOperation.remove(this);
        }

        public void operationCancelled(Operation anOperation, Object aUserData)
        {
            anOperation.remove(this);
        }

        public void operationFailed(final Operation anOperation, final OperationError anError, Object aUserData)
        {
            anOperation.remove(this);
            // The cast holds because this listener is added only to
            // DeletePhotonicConnectionOperation instances; the AID is read here, before the hop to
            // the event thread that shows the dialog.
            final String aid = ((DeletePhotonicConnectionOperation) anOperation).getConnection().getFromEndPoint().getAID();
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // Swing work runs on the event thread: the activity indicator is cleared, then
                    // the error text is shown together with the from AID.
                    Context.showActivity(controller, false);
                    new WarningDialog(Context.getFrame(controller), controller.getTitle(),
                            MessageFormat.format(smBundle.getStringSafely("photonicConnection.delete.failed"), aid,
                                    anError.userErrorText), Options.OK, OptionDialog.ERROR).setVisible(true);
                }
            });
        }
    };
}
