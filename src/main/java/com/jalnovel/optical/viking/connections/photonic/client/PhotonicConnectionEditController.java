/*
 * Runs a modal edit dialog for one photonic connection and sends only what the user changed. The
 * constructor installs this controller as the model's current dialog so the end-point panels can
 * reach its Active panel, builds end-point panels that show but do not change the ends, fills the
 * detail table, then blocks in setVisible until dispose runs. send builds the change map and asks
 * the model to edit; the dialog closes only on success or when nothing changed, and dispose hands
 * the model back its earlier dialog.
 */
package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.ParameterValueTableModel;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI;
import com.jalnovel.tnui.app.Context;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Edits a photonic connection in a modal dialog: its end points are shown (not changed), its
 * circuit id and, for cards that need it, Active may be changed. OK sends only the changed
 * parameters (ED-CRS-OCH); a refused change is reported and the dialog stays open.
 */
public class PhotonicConnectionEditController implements PhotonicConnectionDialogI, PhotonicConnectionResourcesI
{
    private final PhotonicConnectionDataI data;
    private final PhotonicConnectionModel model;
    /**
     * The dialog that was the model's current one before this opened; dispose makes it current
     * again once this closes.
     */
    private final PhotonicConnectionDialogI previousDialog;
    private final JDialog dialog;
    private final JTextField cktid = new JTextField(20);
    private final JCheckBox active = new JCheckBox(smBundle.getStringSafely("photonicConnection.active"));
    private final JPanel activePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private final EndPointEditNonEditablePayloadPanel fromPanel;
    private final EndPointEditNonEditablePayloadPanel toPanel;

    /**
     * Builds the dialog and shows it (returns when it is closed).
     *
     * @param aFrame the owner window
     * @param aTitle the title
     * @param aData the connection to edit
     * @param aModel the photonic connections
     * @param aDetailTableModel the detail table of the application (shows the connection)
     */
    public PhotonicConnectionEditController(Object aFrame, String aTitle, PhotonicConnectionDataI aData,
            PhotonicConnectionModel aModel, ParameterValueTableModel aDetailTableModel)
    {
        data = aData;
        model = aModel;
        // Save the model's current dialog before replacing it; in the other order this controller
        // itself would be saved and dispose could never restore the earlier one.
        previousDialog = aModel.getAddDialog();
        aModel.setAddDialog(this);
        // An owner that is not a Window, null included, falls back to the application frame.
        dialog = new JDialog(aFrame instanceof Window ? (Window) aFrame : Context.getFrame(), aTitle,
                JDialog.ModalityType.APPLICATION_MODAL);
        // The close box is routed through dispose so it restores the model's dialog and frees both
        // end-point panels, just as Cancel does.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                dispose();
            }
        });
        activePanel.add(active);
        fromPanel = endPointPanel(aData.getFromEndPoint(), "photonicConnection.from");
        toPanel = endPointPanel(aData.getToEndPoint(), "photonicConnection.to");
        cktid.setName("CktidField");
        cktid.setText(aData.getConnid());
        // Only a PhotonicConnectionData carries the Active value; any other data counts as not
        // active, and the match ignores case, so "true" or "TRUE" checks the box.
        String activeValue = aData instanceof PhotonicConnectionData ? ((PhotonicConnectionData) aData).getActive() : null;
        active.setSelected("TRUE".equalsIgnoreCase(activeValue));
        // Visible at first only when the model says ACTIVE is required; end-point panels may show
        // or hide it later, and changedParameters reads this visibility.
        activePanel.setVisible(aModel.isActiveRequired());

        JPanel top = new JPanel(new GridLayout(1, 2, 4, 4));
        top.add(new JLabel(smBundle.getStringSafely("photonicConnection.cktid")));
        top.add(cktid);
        JPanel ends = new JPanel(new GridLayout(1, 2, 6, 0));
        ends.add(fromPanel);
        ends.add(toPanel);
        JButton ok = new JButton(smBundle.getStringSafely("photonicConnection.ok"));
        JButton cancel = new JButton(smBundle.getStringSafely("photonicConnection.cancel"));
        ok.addActionListener(e -> send());
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        JPanel center = new JPanel(new BorderLayout());
        center.add(ends, BorderLayout.CENTER);
        center.add(activePanel, BorderLayout.SOUTH);
        JPanel content = new JPanel(new BorderLayout(4, 4));
        content.add(top, BorderLayout.NORTH);
        content.add(center, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        // Filled before setVisible, because on a modal dialog that call does not return until the
        // dialog is closed.
        if (aDetailTableModel != null)
            aDetailTableModel.setRowData(aData.getDetails(aModel.getSession()));
        dialog.setVisible(true);
    }

    private EndPointEditNonEditablePayloadPanel endPointPanel(PhotonicEndPoint anEndPoint, String aLabelKey)
    {
        // Each end gets its own panel model seeded with the connection's end point;
        // endPointPanelModelChanged then loads the panel from it, and the equipment and facility
        // combos are disabled so the end can be seen but not changed.
        EndPointPanelModelForPhotonicConnections epModel = new EndPointPanelModelForPhotonicConnections(model);
        epModel.setEndPoint(anEndPoint);
        EndPointEditNonEditablePayloadPanel panel = new EndPointEditNonEditablePayloadPanel(epModel,
                smBundle.getStringSafely(aLabelKey), model.getSession());
        panel.endPointPanelModelChanged();
        panel.getEquipmentComboBox().setEnabled(false);
        panel.getFacilityComboBox().setEnabled(false);
        return panel;
    }

    public JComponent getActivePanel()
    {
        return activePanel;
    }

    /** The parameters the user changed. */
    Map<String, String> changedParameters()
    {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // The text is trimmed before comparing, so surrounding spaces alone are no change: stored
        // CKT1 and typed " CKT1 " sends nothing, typed CKT2 sends CKTID=CKT2. When the stored id
        // is null, any text, even empty, counts as changed.
        if (!cktid.getText().trim().equals(data.getConnid()))
            params.put("CKTID", cktid.getText().trim());
        String activeValue = data instanceof PhotonicConnectionData ? ((PhotonicConnectionData) data).getActive() : null;
        // ACTIVE is sent only while its panel is visible and the box differs from the stored
        // value: stored TRUE and unchecked gives ACTIVE=FALSE, stored null and unchecked gives
        // nothing. The LinkedHashMap keeps CKTID ahead of ACTIVE.
        if (activePanel.isVisible() && active.isSelected() != "TRUE".equalsIgnoreCase(activeValue))
            params.put("ACTIVE", active.isSelected() ? "TRUE" : "FALSE");
        return params;
    }

    private void send()
    {
        Map<String, String> params = changedParameters();
        // Nothing changed: close without sending any command.
        if (params.isEmpty())
        {
            dispose();
            return;
        }
        // The activity indicator stays on until the listener reports an outcome; each outcome
        // moves its Swing work to the event thread with invokeLater before turning it off.
        Context.showActivity(true);
        model.edit(data, params, new CommandListenerI()
        {
            public void operationStarted(Operation anOperation, Object aUserData) { }

            public void operationProgress(Operation anOperation, String aText, Object aUserData) { }

            public void operationCompleted(Operation anOperation, Object aUserData)
            {
                SwingUtilities.invokeLater(() -> {
                    Context.showActivity(false);
                    dispose();
                });
            }

            // A cancelled edit only clears the indicator; the dialog stays open.
            public void operationCancelled(Operation anOperation, Object aUserData)
            {
                SwingUtilities.invokeLater(() -> Context.showActivity(false));
            }

            // The NE's error text is shown over this dialog, which stays open so the user can
            // change the values and press OK again.
            public void operationFailed(Operation anOperation, final OperationError anError, Object aUserData)
            {
                SwingUtilities.invokeLater(() -> {
                    Context.showActivity(false);
                    new WarningDialog((Component) dialog, dialog.getTitle(),
                            MessageFormat.format(smBundle.getStringSafely("photonicConnection.edit.failed"),
                                    anError.userErrorText), Options.OK, OptionDialog.ERROR).setVisible(true);
                });
            }
        });
    }

    /** Closes the dialog. */
    public void dispose()
    {
        // Restore the earlier dialog only if this controller is still the model's current one, so
        // a dialog installed meanwhile is not replaced.
        if (model.getAddDialog() == this)
            model.setAddDialog(previousDialog);
        fromPanel.dispose();
        toPanel.dispose();
        dialog.dispose();
    }
}
