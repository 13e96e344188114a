package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.optical.viking.connections.photonic.common.CrossConnectionConstants;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionController;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The modal dialog adding a photonic connection: its type, circuit id, the From and To end points
 * (equipment, OCH facility, wavelength) and, for cards that need it, Active. OK accepts one
 * connection (the controller enters it); Apply has the controller enter it and keeps the dialog open.
 */
public class PhotonicConnectionsAddDialog extends JDialog implements PhotonicConnectionDialogI, PhotonicConnectionResourcesI
{
    private static final long serialVersionUID = 1L;

    /** True once the user pressed OK on a complete connection. */
    public boolean isAccepted = false;

    private final PhotonicConnectionModel model;
    private final JComboBox<CrossConnectType> type = new JComboBox<CrossConnectType>(
            new CrossConnectType[] {CrossConnectionConstants.TWOWAY, CrossConnectionConstants.ONEWAY});
    private final JTextField cktid = new JTextField(20);
    private final JCheckBox active = new JCheckBox(smBundle.getStringSafely("photonicConnection.active"));
    private final JPanel activePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private final EndPointPanelModelForPhotonicConnections fromModel;
    private final EndPointPanelModelForPhotonicConnections toModel;
    private final EndPointEditPanelForPhotonicConnections fromPanel;
    private final EndPointEditPanelForPhotonicConnections toPanel;
    private final JButton okButton = new JButton(smBundle.getStringSafely("photonicConnection.ok"));
    private final JButton applyButton = new JButton(smBundle.getStringSafely("photonicConnection.apply"));
    private final JButton cancelButton = new JButton(smBundle.getStringSafely("photonicConnection.cancel"));

    /**
     * @param anEqpModel the equipment of the element
     * @param aModel the photonic connections
     * @param theHelpIds the help reference of the application
     * @param aController the application
     * @param aFrom the end point to start From with (a PhotonicEndPoint), or null
     * @param aTo the end point to start To with (a PhotonicEndPoint), or null
     * @param aTitle the title
     */
    public PhotonicConnectionsAddDialog(EquipmentModelI anEqpModel, PhotonicConnectionModel aModel, String[] theHelpIds,
            PhotonicConnectionController aController, Object aFrom, Object aTo, String aTitle)
    {
        super(Context.getFrame(aController), aTitle, ModalityType.APPLICATION_MODAL);
        model = aModel;
        fromModel = new EndPointPanelModelForPhotonicConnections(aModel);
        toModel = new EndPointPanelModelForPhotonicConnections(aModel);
        fromPanel = new EndPointEditPanelForPhotonicConnections(fromModel,
                smBundle.getStringSafely("photonicConnection.from"), aModel.getSession());
        toPanel = new EndPointEditPanelForPhotonicConnections(toModel,
                smBundle.getStringSafely("photonicConnection.to"), aModel.getSession());
        fromPanel.setEndPoint(aFrom instanceof PhotonicEndPoint ? (PhotonicEndPoint) aFrom : null);
        toPanel.setEndPoint(aTo instanceof PhotonicEndPoint ? (PhotonicEndPoint) aTo : null);
        type.setName("TypeCombo");
        cktid.setName("CktidField");
        active.setName("ActiveCheckBox");
        activePanel.add(active);
        activePanel.setVisible(aModel.isActiveRequired());
        // the end point panels show or hide Active as the chosen equipment needs it: make room for it
        activePanel.addComponentListener(new java.awt.event.ComponentAdapter()
        {
            public void componentShown(java.awt.event.ComponentEvent e) { pack(); }
            public void componentHidden(java.awt.event.ComponentEvent e) { pack(); }
        });

        JPanel top = new JPanel(new GridLayout(2, 2, 4, 4));
        top.add(new JLabel(smBundle.getStringSafely("photonicConnection.type")));
        top.add(type);
        top.add(new JLabel(smBundle.getStringSafely("photonicConnection.cktid")));
        top.add(cktid);
        JPanel ends = new JPanel(new GridLayout(1, 2, 6, 0));
        ends.add(fromPanel);
        ends.add(toPanel);
        JPanel center = new JPanel(new BorderLayout());
        center.add(ends, BorderLayout.CENTER);
        center.add(activePanel, BorderLayout.SOUTH);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(applyButton);
        buttons.add(cancelButton);
        JPanel content = new JPanel(new BorderLayout(4, 4));
        content.add(top, BorderLayout.NORTH);
        content.add(center, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        HelpSystem.setHelpIDForAll(content, theHelpIds, "sm.ome.r5.connections.photonic.add");

        okButton.addActionListener(e -> {
            if (getCrossConnects() != null)
            {
                isAccepted = true;
                setVisible(false);
            }
        });
        cancelButton.addActionListener(e -> setVisible(false));
        pack();
        setLocationRelativeTo(getOwner());
    }

    /** Shows the dialog until the user closes it (isAccepted tells how). */
    public void add()
    {
        isAccepted = false;
        setVisible(true);
    }

    public JButton getApplyButton()
    {
        return applyButton;
    }

    public JComponent getActivePanel()
    {
        return activePanel;
    }

    /**
     * The connection the dialog describes (one), or null (after telling the user) while an end
     * point is incomplete.
     */
    public PhotonicConnectionData[] getCrossConnects()
    {
        PhotonicEndPoint from = fromModel.getEndPoint();
        PhotonicEndPoint to = toModel.getEndPoint();
        if (from == null || to == null)
        {
            new WarningDialog(this, getTitle(), smBundle.getStringSafely("photonicConnection.incomplete"),
                    Options.OK, OptionDialog.WARNING).setVisible(true);
            return null;
        }
        String activeValue = activePanel.isVisible() ? (active.isSelected() ? "TRUE" : "FALSE") : null;
        return new PhotonicConnectionData[] {new PhotonicConnectionData(cktid.getText().trim(), from, to, null, null,
                null, new PhotonicPayloadRate(), (CrossConnectType) type.getSelectedItem(), false, null, false, false,
                null, null, null, activeValue, null, null, null, null)};
    }

    /** Clears the circuit id for the next connection after an Apply. */
    public void updateAfterApply()
    {
        cktid.setText("");
    }

    public void dispose()
    {
        if (model.getAddDialog() == this)
            model.setAddDialog(null);
        fromPanel.dispose();
        toPanel.dispose();
        super.dispose();
    }
}
