/*
 * Shows the timing generation of one network element: a combo box of timing groups, six read-only
 * fields with the chosen group's mode values, a reference view, and Edit and Refresh buttons.
 * start and the Refresh button call refresh, which runs the model's retrieval on a SwingWorker
 * thread. Back on the Swing thread, refresh calls modelChanged, which refills the combo box.
 * modelChanged and every combo selection end in showGroup, which reads the model's current timing
 * group and fills the fields and the references from it. That current group, held by the model, is
 * the state the combo box and the display share.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

/**
 * The Timing Generation window: the timing groups of the network element, the timing mode of the
 * chosen one (retrieved with RTRV-TMG-MODE) and its timing references, with Edit, which opens the
 * Edit Timing Generation dialog on that group (for users who may provision), and Refresh.
 */
public class SyncDialogController implements Application, SyncResourceConstant {

    private final Viking viking;

    private final SyncModel syncModel;

    /**
     * When true, showGroup keeps Edit disabled whatever group is shown.
     */
    private final boolean readOnly;

    /**
     * Null until getSyncEditDialog first builds it; disconnect disposes it only if it was built.
     */
    private SyncEditDialog syncEditDialog;

    private final JPanel view = new JPanel(new BorderLayout());

    private final JComboBox<String> groupComboBox = new JComboBox<String>();

    /**
     * One read-only field per label in the constructor, in the same order as the values array of
     * showGroup; the labels, fields and values arrays must all stay six long.
     */
    private final JTextField[] fields = new JTextField[6];

    private final ReferenceView referenceView;

    private final JButton editButton = new JButton(syncBundle.getStringSafely("Edit..."));

    private final JButton refreshButton = new JButton(syncBundle.getStringSafely("Refresh"));

    /** The application as the Node menu creates it. */
    public static Application create(Viking aViking, VikingSecurity aSecurity) {
        return new SyncDialogController(new SyncModel(aViking), aSecurity.isReadOnly());
    }

    public SyncDialogController(SyncModel aSyncModel, boolean aReadOnly) {
        syncModel = aSyncModel;
        viking = aSyncModel.getViking();
        readOnly = aReadOnly;
        referenceView = new ReferenceView(viking);
        referenceView.setBorderTitle(syncBundle.getStringSafely("Timing References"));
        String[] labels = {"Timing Mode", "Sync Option", "Timing Generation WTR", "Timing Distribution WTR",
            "Clock Type", "Profile"};
        JPanel modePanel = new JPanel(new GridLayout(0, 2, 4, 2));
        modePanel.add(new JLabel(syncBundle.getStringSafely("Timing Group")));
        modePanel.add(groupComboBox);
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new JTextField(12);
            fields[i].setEditable(false);
            modePanel.add(new JLabel(syncBundle.getStringSafely(labels[i])));
            modePanel.add(fields[i]);
        }
        groupComboBox.addActionListener(e -> {
            // The selection can be null, for example while the combo box is emptied, so only a
            // real group is written to the model and shown.
            if (groupComboBox.getSelectedItem() != null) {
                syncModel.setCurrentTimingGroup((String) groupComboBox.getSelectedItem());
                showGroup();
            }
        });
        // A new controller is built on each click, with this window and the shared model.
        editButton.addActionListener(e -> new EditTimingController(this, syncModel).edit());
        refreshButton.addActionListener(e -> refresh());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(editButton);
        buttons.add(refreshButton);
        view.add(modePanel, BorderLayout.NORTH);
        view.add(referenceView, BorderLayout.CENTER);
        view.add(buttons, BorderLayout.SOUTH);
        // Edit starts disabled; only showGroup enables it, once a timing mode has been retrieved
        // for the current group.
        editButton.setEnabled(false);
    }

    /** The edit dialog, built on first use. */
    public SyncEditDialog getSyncEditDialog() {
        // Created on the first call; later calls return the same dialog.
        if (syncEditDialog == null) {
            syncEditDialog = new SyncEditDialog(Context.getFrame(this), viking);
        }
        return syncEditDialog;
    }

    public SyncModel getSyncModel() {
        return syncModel;
    }

    /** Retrieves the timing generation again and shows it. */
    public void refresh() {
        // Disabled while a retrieval runs so the button cannot start a second one; done enables it
        // again whatever the outcome.
        refreshButton.setEnabled(false);
        new SwingWorker<String, Void>() {

            @Override
            protected String doInBackground() {
                // Runs off the Swing thread because the model blocks while it waits for the
                // network element's answers; the result is null or the error text.
                return syncModel.refresh();
            }

            @Override
            protected void done() {
                refreshButton.setEnabled(true);
                try {
                    // get returns the text from doInBackground; null means success and clears the
                    // status line.
                    String error = get();
                    Context.showStatus(SyncDialogController.this, error != null ? error : "");
                } catch (Exception e) {
                    Context.logError(e);
                }
                // Runs even after an error or exception, so the window always shows whatever the
                // model now holds.
                modelChanged();
            }
        }.execute();
    }

    /** Shows what the model holds (the list of groups and the current group). */
    void modelChanged() {
        // Read before the combo box is refilled: adding items can select the first one, and the
        // action listener would write that choice into the model, so the saved group is selected
        // again afterwards.
        String current = syncModel.getCurrentTimingGroup();
        groupComboBox.removeAllItems();
        for (String group : syncModel.getTimingGroups()) {
            groupComboBox.addItem(group);
        }
        // With no saved group, the selection left by the refill stands.
        if (current != null) {
            groupComboBox.setSelectedItem(current);
        }
        showGroup();
    }

    private void showGroup() {
        String group = syncModel.getCurrentTimingGroup();
        // With no current group, or a group without a retrieved mode, every getter returns null
        // and each field shows EMPTY.
        Object[] values = {syncModel.getTimingMode(group), syncModel.getSyncOption(group),
            syncModel.getTimingGenerationWtr(group), syncModel.getTimingDistributionWtr(group),
            syncModel.getClockType(group), syncModel.getProfile(group)};
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(values[i] != null ? values[i].toString() : EMPTY);
        }
        referenceView.setView(syncModel.getTimingReference(group), group);
        // Edit needs write permission and a retrieved timing mode; a read-only user or a null
        // group leaves it disabled.
        editButton.setEnabled(!readOnly && syncModel.getTimingMode(group) != null);
    }

    JButton getEditButton() {
        return editButton;
    }

    @Override
    public Component getView() {
        return view;
    }

    @Override
    public void start() {
        refresh();
    }

    @Override
    public void stop() {
    }

    @Override
    public String getTitle() {
        // For example "Timing Generation - " followed by the network element's TID, with the first
        // part taken from the bundle.
        return syncBundle.getStringSafely("Timing Generation") + " - " + viking.getTID();
    }

    @Override
    public void disconnect() {
        if (syncEditDialog != null) {
            syncEditDialog.dispose();
        }
    }
}
