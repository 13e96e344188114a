package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentCatalog;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;
import com.jalnovel.optical.viking.equipment.operation.AddEqpOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;
import com.sellara.optical.viking.client.app.shelflevelviewfx.SLVDataHelper;
import com.sellara.optical.viking.common.app.shelflevelviewfx.CardDataI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.PortDataI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Adding pluggables to a card: which cards take plugs (PluggableRules) and the Add Pluggable dialog
 * (Controller), in which the user picks a free pluggable port of the card and the PEC of the plug,
 * and the plug is provisioned (ENT-EQPT on &lt;plug type&gt;-shelf-slot-port).
 */
public final class PluggableDataApp {

    private PluggableDataApp() {
    }

    /** Opens the dialog that adds a pluggable to a card. */
    public interface PluggableDataControllerI {
        /**
         * Shows the dialog for the carrier card; usedPorts are the card's ports that already
         * hold a plug.
         */
        void showDialog(ApplicationI anApp, MemberShelf aShelf, VikingEquipmentI aCarrier, List<Integer> usedPorts);
    }

    /** Which cards take pluggables and on which ports, from the card geometry of the shelf view. */
    public static final class PluggableRules {

        private PluggableRules() {
        }

        /** True when the card of this PEC has at least one port a plug goes into. */
        public static boolean cardHasPlugs(String aPec) {
            return !getPluggablePorts(aPec).isEmpty();
        }

        /** The numbers of the card's ports that take a plug (SFP, XFP, CFP or ADD_PLUG ports). */
        public static List<Integer> getPluggablePorts(String aPec) {
            List<Integer> ports = new ArrayList<Integer>();
            if (aPec == null) {
                return ports;
            }
            CardDataI card = SLVDataHelper.getCardData(EquipmentCatalog.getPecData(aPec).getAidType(), aPec);
            if (card == null || card.getPortDataList() == null) {
                return ports;
            }
            for (PortDataI port : card.getPortDataList()) {
                PortDataI.PORTTYPE type = port.getType();
                if (type == PortDataI.PORTTYPE.SFP || type == PortDataI.PORTTYPE.XFP || type == PortDataI.PORTTYPE.CFP
                        || (port.getSupportedActions() != null
                            && port.getSupportedActions().contains(PortDataI.SUPPORTED_PORT_ACTION.ADD_PLUG))) {
                    ports.add(port.getPortNumber());
                }
            }
            return ports;
        }
    }

    /** The Add Pluggable dialog of a network element. */
    public static class Controller implements PluggableDataControllerI {

        private final Viking viking;

        public Controller(Viking aViking) {
            viking = aViking;
        }

        @Override
        public void showDialog(ApplicationI anApp, MemberShelf aShelf, VikingEquipmentI aCarrier, List<Integer> usedPorts) {
            final int shelf = aShelf != null ? aShelf.getShelfNumber() : aCarrier.getId().getShelfId();
            final int slot = aCarrier.getId().getSlot();
            JComboBox<Integer> portBox = new JComboBox<Integer>();
            for (Integer port : PluggableRules.getPluggablePorts(aCarrier.getEquipmentPEC())) {
                if (usedPorts == null || !usedPorts.contains(port)) {
                    portBox.addItem(port);
                }
            }
            JComboBox<String> pecBox = new JComboBox<String>();
            for (String pec : EquipmentCatalog.getPecs()) {
                if (EquipmentCatalog.getPecData(pec).isPluggable()) {
                    pecBox.addItem(pec);
                }
            }
            if (portBox.getItemCount() == 0) {
                JOptionPane.showMessageDialog(Context.getFrame(), "Every pluggable port of " + aCarrier.getAID()
                        + " already holds a plug.", "Add Pluggable", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            final JDialog dialog = new JDialog(Context.getFrame(), "Add Pluggable - " + aCarrier.getAID(), true);
            JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
            fields.add(new JLabel("Port:"));
            fields.add(portBox);
            fields.add(new JLabel("PEC:"));
            fields.add(pecBox);
            JButton ok = new JButton("OK");
            JButton cancel = new JButton("Cancel");
            ok.addActionListener(e -> {
                String pec = (String) pecBox.getSelectedItem();
                if (pec == null) {
                    return;
                }
                EquipmentDescriptionI plug = EquipmentCatalog.getPecData(pec);
                addPlug(plug.getAidType() + "-" + shelf + "-" + slot + "-" + portBox.getSelectedItem(), pec);
                dialog.dispose();
            });
            cancel.addActionListener(e -> dialog.dispose());
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttons.add(ok);
            buttons.add(cancel);
            dialog.getContentPane().add(fields, BorderLayout.CENTER);
            dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
            dialog.pack();
            dialog.setLocationRelativeTo(Context.getFrame());
            dialog.setVisible(true);
        }

        /** Provisions the plug; the result is shown in the status line, a failure in a message. */
        void addPlug(final String anAid, String aPec) {
            AddEqpOperation op = new AddEqpOperation(viking, anAid, aPec, null, null, null, null);
            op.add(new CommandListenerI() {
                public void operationStarted(Operation operation, Object obj) {
                    Context.showStatus("Adding " + anAid + "...");
                }

                public void operationProgress(Operation operation, String progressText, Object obj) {
                }

                public void operationCompleted(Operation operation, Object obj) {
                    Context.showStatus("Added " + anAid);
                }

                public void operationFailed(Operation operation, final OperationError error, Object obj) {
                    Context.showStatus("Adding " + anAid + " failed");
                    SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(Context.getFrame(),
                            error.toString(), "Add Pluggable", JOptionPane.ERROR_MESSAGE));
                }

                public void operationCancelled(Operation operation, Object obj) {
                }
            });
            op.execute();
        }
    }
}
