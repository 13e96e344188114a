package com.sellara.optical.viking.photonicChMgmt.common;

import com.sellara.optical.viking.photonicChMgmt.common.utils.PhotonicChMgmtUtil;
import com.sellara.optical.viking.photonicChMgmt.controller.ChannelFxController;
import com.sellara.optical.viking.photonicChMgmt.controller.DocFxController;
import com.sellara.optical.viking.photonicChMgmt.model.ChannelModel;
import com.sellara.optical.viking.photonicChMgmt.model.DocModel;
import com.sellara.optical.viking.photonics.PhotonicsHelper;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ClosableApp;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.Timer;

import javafx.embed.swing.JFXPanel;
import javafx.scene.Parent;
import javafx.scene.Scene;

/**
 * The Photonic Channel Management window: a Swing shell (PhotonicChMgmtTabbedView) around the
 * JavaFX Channels and DOC tabs, with a Refresh button for the tab shown and an auto refresh every
 * 15 seconds. The channel and DOC models are its own; the tabs' controllers do the work.
 */
public class PhotonicChMgmtApplication implements Application, ClosableApp, PhotonicChMgmtConstantsI {

    /** The auto refresh period. */
    private static final int AUTO_REFRESH_MILLIS = 15000;

    private final Viking product;
    private final VikingSecurity security;
    private final ChannelModel channelModel;
    private final DocModel docModel;
    private final ChannelFxController channelController;
    private final DocFxController docController;
    private final ManagerContext managerContext = new ManagerContext();
    private final JFXPanel channelFxPanel = new JFXPanel();
    private final JFXPanel docFxPanel = new JFXPanel();
    private PhotonicChMgmtTabbedView view;
    private Timer autoRefreshTimer;

    public PhotonicChMgmtApplication(Viking aProduct, VikingSecurity aSecurity) {
        product = aProduct;
        security = aSecurity;
        channelModel = new ChannelModel(aProduct, aProduct);
        docModel = new DocModel(aProduct, aProduct);
        channelController = new ChannelFxController(aProduct, aProduct, channelModel, this);
        docController = new DocFxController(aProduct, aProduct, docModel, this);
    }

    @Override
    public String getTitle() {
        return PhotonicChMgmtUtil.getValueFromResource("photonicChMgmt.title");
    }

    /** True when the user may only look (no edit, add, delete or actions). */
    public boolean isReadOnlyPermission() {
        return security == null || security.isReadOnly();
    }

    /** Opens the other applications this one launches (e.g. the DOC logs). */
    public ManagerContext getManagerContext() {
        return managerContext;
    }

    @Override
    public Component getView() {
        if (view == null) {
            JPanel channelPanel = new JPanel(new BorderLayout());
            channelPanel.add(channelFxPanel, BorderLayout.CENTER);
            JPanel docPanel = new JPanel(new BorderLayout());
            docPanel.add(docFxPanel, BorderLayout.CENTER);
            view = new PhotonicChMgmtTabbedView(channelPanel, docPanel);
            view.getRefreshPanel().addActionListener(e -> refreshShownTab());
            view.getAutoRefreshCB().addActionListener(e -> setAutoRefresh(view.getAutoRefreshCB().isSelected()));
        }
        return view;
    }

    /** Builds the JavaFX tabs and starts both controllers (each retrieves its table). */
    @Override
    public void start() {
        getView();
        PhotonicsHelper.runFXTask(new Runnable() {
            @Override
            public void run() {
                try {
                    channelFxPanel.setScene(new Scene((Parent) channelController.getChannelTabViewControl()));
                    docFxPanel.setScene(new Scene((Parent) docController.getDocTabViewControl()));
                    channelController.start();
                    docController.start();
                } catch (Exception e) {
                    Context.logError("Photonic channel management could not start", e);
                    PhotonicsHelper.showErrorDialog(PhotonicChMgmtApplication.this, getTitle(), String.valueOf(e));
                }
            }
        });
    }

    /** Refreshes the tab shown: the Channels tab or the DOC tab. */
    void refreshShownTab() {
        if (view.getSelectedTabIndex() == 1) {
            docController.refreshDocData(AID_ALL);
        } else {
            channelController.refreshChannelData();
        }
    }

    /** Turns the 15 s refresh of both tabs on or off; the Refresh button is off meanwhile. */
    void setAutoRefresh(boolean isOn) {
        channelController.setAutoRefresh(isOn);
        docController.setAutoRefresh(isOn);
        if (autoRefreshTimer != null) {
            autoRefreshTimer.stop();
            autoRefreshTimer = null;
        }
        if (isOn) {
            autoRefreshTimer = new Timer(AUTO_REFRESH_MILLIS, e -> {
                channelController.refreshChannelData();
                docController.refreshDocData(AID_ALL);
            });
            autoRefreshTimer.start();
        }
        view.getRefreshPanel().setEnabled(!isOn);
    }

    @Override
    public void stop() {
        if (autoRefreshTimer != null) {
            autoRefreshTimer.stop();
            autoRefreshTimer = null;
        }
    }

    /** Keeps the tables' column layouts and closes the tabs. */
    @Override
    public void closeApp() {
        PhotonicsHelper.runFXTask(new Runnable() {
            @Override
            public void run() {
                channelController.saveTablePropertiesInPreferences();
                docController.saveTablePropertiesInPreferences();
                channelController.disconnect();
                docController.disconnect();
            }
        });
    }

    @Override
    public void disconnect() {
        stop();
        channelModel.removeModelListener(channelController);
        docModel.removeModelListener(docController);
        if (view != null) {
            view.clean();
        }
    }

    /** The channel model. */
    public ChannelModel getChannelModel() {
        return channelModel;
    }

    /** The DOC model. */
    public DocModel getDocModel() {
        return docModel;
    }

    /**
     * Activates another application of the product on a context object (the DOC logs on a DOC),
     * left as SELECTED_AID for the application to take; the status line tells when the product
     * has no such application.
     */
    public class ManagerContext {

        public void activateApplication(String anApplicationKey, Object aContextObject) {
            product.setProductProperty("SELECTED_AID", aContextObject);
            if (!Context.select(product, anApplicationKey)) {
                Context.showStatus(PhotonicChMgmtApplication.this,
                        PhotonicChMgmtUtil.getValueFromResource("photonicChMgmt.appNotAvailable") + " " + anApplicationKey);
            }
        }
    }
}
