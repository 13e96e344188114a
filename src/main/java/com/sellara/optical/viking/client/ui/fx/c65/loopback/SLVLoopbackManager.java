/*
 * Builds two Swing flows over one SLVLoopbackModel, which getsLVLoopbackModel keeps for the
 * product of the running C65 application and renews when that product changes. The loopback dialog
 * lists the given facilities and preselects one that belongs to the right-clicked element; its
 * Operate and Release buttons send commands through the model. The IS to OOS flow finds the
 * in-service facilities of that element, asks for confirmation and sends RMV for all of them. Both
 * report results through a listener that writes to a label or to the status line on the Swing
 * thread.
 */
package com.sellara.optical.viking.client.ui.fx.c65.loopback;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay;
import com.jalnovel.tnui.app.Context;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Opens the loopback dialog (operate / release a facility or terminal loopback on a facility out
 * of service) and the "IS to OOS" confirmation of the C65 shelf level view, for the network element
 * of the C65 application. The element the user right-clicked comes as the product property
 * SELECTED_AID and preselects its facilities.
 */
public class SLVLoopbackManager {

    private SLVLoopbackModel model;

    /**
     * The latest loopback dialog, or null; disposeDialog closes it and clears the field, so a
     * second close does nothing.
     */
    private JDialog dialog;

    /** The loopback model of the network element the C65 application shows. */
    public synchronized SLVLoopbackModel getsLVLoopbackModel() {
        // With no running application the product is null, and the model is built for null, on
        // which both flows stop at once.
        CFX65Application app = CFX65Application.getMainApplication();
        Viking viking = app != null ? app.getViking() : null;
        // The check is by identity: a different Viking object gets a new model, while the same
        // object keeps the cached one.
        if (model == null || model.getViking() != viking) {
            model = new SLVLoopbackModel(viking);
        }
        return model;
    }

    /**
     * Shows the loopback dialog with the facilities, the first of the selected element chosen.
     *
     * @param aTitle {@link LoopbackConstant#STRING_OPERATE_FACILITY_LOOPBACK} or
     *            {@link LoopbackConstant#STRING_OPERATE_TERMINAL_LOOPBACK}
     */
    public void showSLVFxLoopBackDialog(String aTitle, List<FacilityI> facilities, JFrame anOwner) {
        final SLVLoopbackModel loopbackModel = getsLVLoopbackModel();
        final Viking viking = loopbackModel.getViking();
        // Nothing opens without a product or facilities; this emptiness check also keeps
        // getSelectedItem below from returning null.
        if (viking == null || facilities == null || facilities.isEmpty()) {
            return;
        }
        // Only the terminal title selects TERMINAL; any other title, null included, falls back to
        // FACILITY.
        final String type = LoopbackConstant.STRING_OPERATE_TERMINAL_LOOPBACK.equals(aTitle)
                ? LoopbackConstant.TERMINAL : LoopbackConstant.FACILITY;
        // Closes a dialog left open by an earlier call before the new one is built.
        disposeDialog();

        final JComboBox<ObjectWrapperWithCustomizedDisplay> combo = new JComboBox<ObjectWrapperWithCustomizedDisplay>();
        for (FacilityI fac : facilities) {
            combo.addItem(new ObjectWrapperWithCustomizedDisplay(fac, display(viking, fac)));
        }
        // getFacilitiesOf returns items of this same list, so indexOf finds the match. For
        // example, with SELECTED_AID "OTM2-PROV-1-3" and facilities [ETH10G-1-2-1, OTM2-1-3-1],
        // the second is chosen. With no match the combo keeps its first item, which adding to an
        // empty JComboBox selects.
        List<FacilityI> selected = SLVLoopbackModel.getFacilitiesOf(facilities, selectedAid(viking));
        if (!selected.isEmpty()) {
            combo.setSelectedIndex(facilities.indexOf(selected.get(0)));
        }
        final JLabel status = new JLabel(" ");
        final JButton operate = new JButton("Operate");
        final JButton release = new JButton("Release");
        JButton close = new JButton("Close");

        final JDialog aDialog = new JDialog(anOwner, aTitle);
        operate.addActionListener(e -> {
            // The facility is read from the combo when the button is pressed, so the user can
            // switch facilities between commands without reopening the dialog.
            FacilityI fac = (FacilityI) ((ObjectWrapperWithCustomizedDisplay) combo.getSelectedItem()).getObject();
            status.setText("Operating " + type.toLowerCase() + " loopback on " + display(viking, fac) + "...");
            loopbackModel.operateLoopback(fac, type, listener(status, "Loopback operated on " + display(viking, fac)));
        });
        release.addActionListener(e -> {
            FacilityI fac = (FacilityI) ((ObjectWrapperWithCustomizedDisplay) combo.getSelectedItem()).getObject();
            status.setText("Releasing loopback on " + display(viking, fac) + "...");
            loopbackModel.releaseLoopback(fac, listener(status, "Loopback released on " + display(viking, fac)));
        });
        close.addActionListener(e -> disposeDialog());

        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("Facility:"));
        top.add(combo);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(operate);
        buttons.add(release);
        buttons.add(close);
        JPanel content = new JPanel(new BorderLayout(5, 5));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(top, BorderLayout.NORTH);
        content.add(status, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        aDialog.setContentPane(content);
        aDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        aDialog.pack();
        aDialog.setLocationRelativeTo(anOwner);
        // Stored before setVisible: this JDialog is modeless, so setVisible returns at once, and
        // the field lets a later call or dispose() close the dialog.
        dialog = aDialog;
        aDialog.setVisible(true);
    }

    /**
     * Asks to take the in-service facilities of the selected element (SELECTED_AID) out of service,
     * and does so (RMV) when the user agrees.
     */
    public void launchPrimaryStateIStoOOS() {
        SLVLoopbackModel loopbackModel = getsLVLoopbackModel();
        Viking viking = loopbackModel.getViking();
        if (viking == null) {
            return;
        }
        JFrame owner = CFX65Application.getMainFrame();
        String aid = selectedAid(viking);
        // Only in-service facilities are offered, narrowed to the selected element; a null
        // SELECTED_AID keeps all of them.
        List<FacilityI> facilities = SLVLoopbackModel.getFacilitiesOf(loopbackModel.getMatchingISFacilities(), aid);
        if (facilities.isEmpty()) {
            JOptionPane.showMessageDialog(owner,
                    "No facility" + (aid != null ? " of " + display(viking, plain(aid)) : "") + " is in service.",
                    LoopbackConstant.STRING_PRIMARY_STATE_IS_TO_OOS, JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Each name is prefixed with "\n   " so it stands on its own line in the confirmation;
        // show later folds this same text into one line for the status line.
        StringBuilder names = new StringBuilder();
        for (FacilityI fac : facilities) {
            names.append("\n   ").append(display(viking, fac));
        }
        int answer = JOptionPane.showConfirmDialog(owner,
                "Take these facilities out of service? Traffic on them is lost." + names,
                LoopbackConstant.STRING_PRIMARY_STATE_IS_TO_OOS, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        // Only Yes sends the commands; No or closing the dialog leaves the facilities as they are.
        if (answer == JOptionPane.YES_OPTION) {
            Context.showStatus(LoopbackConstant.STRING_PRIMARY_STATE_IS_TO_OOS + "...");
            // A null label sends the outcome to the application status line, and a failure message
            // is then owned by the main frame.
            loopbackModel.removeFromService(facilities, listener(null, "Taken out of service:" + names));
        }
    }

    /** Closes the open dialog; the manager stays usable. */
    public void dispose() {
        // Queued onto the Swing event thread, so it may be called from any thread; the cached
        // model is kept.
        SwingUtilities.invokeLater(this::disposeDialog);
    }

    private void disposeDialog() {
        if (dialog != null) {
            dialog.dispose();
            dialog = null;
        }
    }

    private static String selectedAid(Viking viking) {
        // The AID of the right-clicked element, as set on the product; null when the property is
        // unset.
        Object aid = viking.getProductProperty("SELECTED_AID");
        return aid != null ? aid.toString() : null;
    }

    /** The AID without its view extension: "OTM2-1-3" for "OTM2-PROV-1-3". */
    private static String plain(String anAid) {
        if (anAid == null) {
            return null;
        }
        CAID aid = new CAID(anAid);
        return aid.getType().isEmpty() ? aid.getIDOriginal() : aid.getType() + "-" + aid.getIDOriginal();
    }

    private static String display(Viking viking, FacilityI aFacility) {
        return display(viking, aFacility.getAID());
    }

    private static String display(Viking viking, String anAid) {
        // A null AID shows as the text "null" instead of failing.
        return anAid != null && viking.isBayIDSupported() ? viking.appendBayId(anAid) : String.valueOf(anAid);
    }

    /** Shows the outcome in the label (or the status line) and a failure also in a message. */
    private static CommandListenerI listener(final JLabel aStatus, final String aDoneText) {
        return new CommandListenerI() {
            public void operationStarted(Operation operation, Object userData) {
            }

            public void operationProgress(Operation operation, String progress, Object userData) {
            }

            public void operationCompleted(Operation operation, Object userData) {
                show(aDoneText, false);
            }

            public void operationFailed(Operation operation, OperationError error, Object userData) {
                show("Failed: " + (error != null ? error.userErrorText : ""), true);
            }

            public void operationCancelled(Operation operation, Object userData) {
                show("Cancelled", false);
            }

            private void show(final String aText, final boolean isError) {
                SwingUtilities.invokeLater(() -> {
                    if (aStatus != null) {
                        aStatus.setText(aText);
                    } else {
                        // Folds the "\n   " separators of the names list into spaces for the
                        // one-line status.
                        Context.showStatus(aText.replace("\n   ", " "));
                    }
                    // Only failures raise a dialog, parented to the label's window, or to the main
                    // frame when there is no label.
                    if (isError) {
                        JOptionPane.showMessageDialog(aStatus != null ? aStatus : CFX65Application.getMainFrame(), aText,
                                "Loopback", JOptionPane.ERROR_MESSAGE);
                    }
                });
            }
        };
    }
}
