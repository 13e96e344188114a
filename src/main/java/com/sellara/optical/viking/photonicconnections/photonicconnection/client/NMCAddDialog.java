package com.sellara.optical.viking.photonicconnections.photonicconnection.client;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.sellara.optical.viking.photonicconnections.photonicconnection.common.NMCPanelModel;
import com.sellara.optical.viking.photonicconnections.photonicconnection.common.PhotonicConnectionResourcesI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The dialog adding a network media channel (NMC) cross-connect from the Media Channel tab: a
 * From and a To NMC add panel (equipment, port and the CTP instance, giving the CTP AID) and a
 * circuit id; OK enters the cross-connect with ENT-CRS-NMC.
 */
public class NMCAddDialog extends JDialog implements PhotonicConnectionResourcesI
{
    private static final long serialVersionUID = 1L;

    /** The NMC add panel of one end: it follows its equipment combo. */
    class EndPanel extends NMCAddPanel
    {
        private static final long serialVersionUID = 1L;

        EndPanel(NMCPanelModel aModel, String aTitle)
        {
            super(aModel);
            setBorder(BorderFactory.createTitledBorder(aTitle));
            portLabel.setText(smBundle.getStringSafely("cc.port"));
            equipmentCombo.addActionListener(e -> {
                handleEquipmentChange(viking);
                // the end's fields change with the equipment type: make room for them
                java.awt.Window window = SwingUtilities.getWindowAncestor(this);
                if (window != null)
                    window.pack();
            });
            if (equipmentCombo.getSelectedItem() != null)
                handleEquipmentChange(viking);
        }
    }

    private final Viking viking;
    private final Runnable onAdded;
    final EndPanel fromPanel;
    final EndPanel toPanel;
    final JTextField cktid = new JTextField(20);

    /**
     * @param theEquipment the NE's equipment; those that can end an NMC are offered
     * @param anOnAdded told once a cross-connect was entered (may be null)
     */
    public NMCAddDialog(Frame anOwner, Viking aViking, Collection<? extends EquipmentI> theEquipment, Runnable anOnAdded)
    {
        super(anOwner, smBundle.getStringSafely("nmc.add.title"), true);
        viking = aViking;
        onAdded = anOnAdded;
        List<EquipmentI> ends = new ArrayList<EquipmentI>();
        for (EquipmentI e : theEquipment)
        {
            String base = e.getEqpBaseString();
            if (supportedLimType.contains(base) || supportedCMDs.contains(base) || nmcOnlyCMDs.contains(base)
                    || e.getAID().startsWith("SLIC"))
                ends.add(e);
        }
        fromPanel = new EndPanel(new NMCPanelModel(ends), smBundle.getStringSafely("nmc.add.from"));
        toPanel = new EndPanel(new NMCPanelModel(ends), smBundle.getStringSafely("nmc.add.to"));

        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel(smBundle.getStringSafely("nmc.add.cktid")));
        top.add(cktid);
        JPanel panels = new JPanel(new GridLayout(1, 2, 6, 0));
        panels.add(fromPanel);
        panels.add(toPanel);
        JButton ok = new JButton(smBundle.getStringSafely("nmc.add.ok"));
        JButton cancel = new JButton(smBundle.getStringSafely("nmc.add.cancel"));
        ok.addActionListener(e -> add());
        // OK only once both ends name a whole CTP (the panel writes an unchosen id as "null")
        Runnable both = () -> ok.setEnabled(isWholeAid(fromPanel.aidField.getText())
                && isWholeAid(toPanel.aidField.getText()));
        javax.swing.event.DocumentListener aidChange = new javax.swing.event.DocumentListener() {
            public void insertUpdate(javax.swing.event.DocumentEvent anEvent) { both.run(); }
            public void removeUpdate(javax.swing.event.DocumentEvent anEvent) { both.run(); }
            public void changedUpdate(javax.swing.event.DocumentEvent anEvent) { both.run(); }
        };
        fromPanel.aidField.getDocument().addDocumentListener(aidChange);
        toPanel.aidField.getDocument().addDocumentListener(aidChange);
        both.run();
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        JPanel content = new JPanel(new BorderLayout(4, 4));
        content.add(top, BorderLayout.NORTH);
        content.add(panels, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        pack();
        setLocationRelativeTo(anOwner);
    }

    /** True when anAid is set and each of its parts was chosen. */
    private static boolean isWholeAid(String anAid)
    {
        return anAid.trim().length() > 0 && !java.util.Arrays.asList(anAid.trim().split("-")).contains("null");
    }

    /** Enters the cross-connect between the two CTP AIDs shown (ENT-CRS-NMC); closes on success. */
    void add()
    {
        BasicTL1Operation ent = new BasicTL1Operation(viking);
        ent.setCommand("ENT-CRS-NMC");
        ent.setAID(fromPanel.aidField.getText(), toPanel.aidField.getText());
        if (cktid.getText().trim().length() > 0)
            ent.setParameter("CKTID", "\"" + cktid.getText().trim() + "\"");
        ent.add(new CommandListenerI() {
            public void operationStarted(Operation anOp, Object anObject)
            {
            }

            public void operationProgress(Operation anOp, String aText, Object anObject)
            {
            }

            public void operationCompleted(Operation anOp, Object anObject)
            {
                SwingUtilities.invokeLater(() -> {
                    dispose();
                    if (onAdded != null)
                        onAdded.run();
                });
            }

            public void operationCancelled(Operation anOp, Object anObject)
            {
            }

            public void operationFailed(Operation anOp, final OperationError anError, Object anObject)
            {
                SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(NMCAddDialog.this,
                        anError.userErrorText, getTitle(), JOptionPane.ERROR_MESSAGE));
            }
        });
        ent.execute();
    }
}
