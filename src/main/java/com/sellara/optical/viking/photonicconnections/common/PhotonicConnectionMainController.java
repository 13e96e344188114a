package com.sellara.optical.viking.photonicconnections.common;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.photonicconnections.mediachannel.common.MediaChannelController;
import com.sellara.optical.viking.photonicconnections.mediachannel.common.MediaChannelModel;
import com.sellara.optical.viking.photonicconnections.mediachannel.common.MediaChannelResourceI;

import java.awt.Component;

import javax.swing.JTabbedPane;

/**
 * The Photonic Connections window: the photonic (OCH) connections tab and the Media Channel tab.
 * The Media Channel tab retrieves its channels (RTRV-MCTTP) the first time it is shown.
 */
public class PhotonicConnectionMainController implements Application, MediaChannelResourceI
{
    private final Application connectionsTab;
    private final MediaChannelController mediaChannelController;
    private final JTabbedPane tabs = new JTabbedPane();
    private volatile boolean mediaChannelPopulated;
    private volatile String mediaChannelError;
    private boolean mediaChannelStarted;

    /**
     * @param aConnectionsTab the photonic connections application shown in the first tab (may be null)
     */
    public PhotonicConnectionMainController(Viking aViking, VikingSecurity aSecurity, Application aConnectionsTab)
    {
        connectionsTab = aConnectionsTab;
        VikingShelfModel shelfModel = (VikingShelfModel) aViking.getShelfModel();
        MediaChannelModel model = shelfModel.getMediaChannelModel();
        mediaChannelController = new MediaChannelController(this, aViking, aSecurity,
                shelfModel.getEquipmentModel(), model);
        if (connectionsTab != null)
            tabs.addTab(connectionsTab.getTitle() == null ? "Photonic Connections" : connectionsTab.getTitle(),
                    connectionsTab.getView());
        mediaChannelTab.add(mediaChannelController.getView(), java.awt.BorderLayout.CENTER);
        javax.swing.JButton addNmc = new javax.swing.JButton(
                com.sellara.optical.viking.photonicconnections.photonicconnection.common.PhotonicConnectionResourcesI.smBundle
                        .getStringSafely("nmc.add.button"));
        addNmc.setEnabled(!aSecurity.isReadOnly());
        addNmc.addActionListener(e -> openNmcAddDialog(aViking));
        javax.swing.JPanel buttons = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        buttons.add(addNmc);
        mediaChannelTab.add(buttons, java.awt.BorderLayout.SOUTH);
        tabs.addTab(smBundle.getStringSafely("mediaChannel.tab"), mediaChannelTab);
        tabs.addChangeListener(e -> onTabSelected());
    }

    /** The Media Channel tab: the media channel view and its Add NMC Cross-Connect button. */
    private final javax.swing.JPanel mediaChannelTab = new javax.swing.JPanel(new java.awt.BorderLayout());

    /**
     * Opens the NMC add dialog (the NMC add panels of the From and To ends) over the NE's
     * equipment; the media channels are retrieved again once a cross-connect was entered.
     */
    private void openNmcAddDialog(Viking aViking)
    {
        VikingShelfModel shelfModel = (VikingShelfModel) aViking.getShelfModel();
        new com.sellara.optical.viking.photonicconnections.photonicconnection.client.NMCAddDialog(Context.getFrame(this),
                aViking, shelfModel.getEquipmentModel().getData(), () -> mediaChannelController.handleRefreshAction())
                .setVisible(true);
    }

    private void onTabSelected()
    {
        if (tabs.getSelectedComponent() == mediaChannelTab)
            startMediaChannel();
    }

    /** Starts the Media Channel tab; the first time also retrieves its channels. */
    public synchronized void startMediaChannel()
    {
        if (mediaChannelStarted)
            return;
        mediaChannelStarted = true;
        mediaChannelController.start();
        if (!mediaChannelPopulated)
            mediaChannelController.handleRefreshAction();
    }

    public MediaChannelController getMediaChannelController()
    {
        return mediaChannelController;
    }

    /** Called when the media channel retrieval ended; anError is the NE's error text, or null. */
    public void setMediaChannelModelPopulate(boolean isPopulated, String anError)
    {
        mediaChannelPopulated = isPopulated;
        mediaChannelError = anError;
        mediaChannelController.getMediaChannelModel().setModelPopulated(isPopulated);
        mediaChannelController.getMediaChannelModel().setRetrievalInProgress(false);
        if (anError != null)
            Context.showStatus(this, anError);
    }

    public boolean isMediaChannelModelPopulated()
    {
        return mediaChannelPopulated;
    }

    public String getMediaChannelError()
    {
        return mediaChannelError;
    }

    public Component getView()
    {
        return tabs;
    }

    public void start()
    {
        if (connectionsTab != null)
            connectionsTab.start();
        onTabSelected();
    }

    public synchronized void stop()
    {
        if (connectionsTab != null)
            connectionsTab.stop();
        if (mediaChannelStarted)
            mediaChannelController.stop();
        mediaChannelStarted = false;
    }

    public String getTitle()
    {
        return "Photonic Connections";
    }

    public void disconnect()
    {
        if (connectionsTab != null)
            connectionsTab.disconnect();
    }
}
