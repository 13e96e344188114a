package com.sellara.optical.viking.photonicProfile.common;

import com.sellara.optical.viking.photonicProfile.client.PhotonicProfilesView;
import com.sellara.optical.viking.photonicProfile.txRxProfile.common.PhotonicProfilesTxRxConstants;
import com.sellara.optical.viking.photonicProfile.txRxProfile.common.PhotonicProfilesTxRxController;
import com.sellara.optical.viking.photonicProfile.txRxProfile.common.PhotonicProfilesTxRxModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.SaveableApplication;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class contains controller related implementations related to set and get operation for PhotonicProfile Application.
 *
 */
public class PhotonicProfilesController implements SaveableApplication, PhotonicProfilesTxRxConstants {
    boolean cursorBusy = false;
    private PhotonicProfilesView mainView;
    private PhotonicProfilesTxRxController txRxProfileController;
    private ActionListener refreshButtonListener;
    private Viking session;

    /**
     * All work is delegated to this TxRx controller, which also gets this controller passed in.
     * disconnect, start, refresh and save all go through it.
     */
    public PhotonicProfilesController(Viking session, VikingSecurity security, PhotonicProfilesTxRxModel phPrfTxRxModel) {
        this.session = session;
        this.txRxProfileController = new PhotonicProfilesTxRxController(session, security, this, phPrfTxRxModel);
    }

    /**
     * Getter for PhotonicProfileApplication view's
     *
     * @return PhotonicProfilesView
     */
    public PhotonicProfilesView getPhotonicProfileApplicationView() {
        return mainView;
    }

    /**
     * to set the busy cursor
     *
     * @param busy true or false. true if operation is in progress
     */
    public void busyCursor(boolean busy) {
        // The busy state goes to Context and is also kept in cursorBusy.
        Context.showActivity(this, busy);
        cursorBusy = busy;
    }

    @Override
    public void disconnect() {
        txRxProfileController.disconnect();
    }

    @Override
    public String getTitle() {
        return getPropertyValue("PhotonicProfiles.title");
    }

    @Override
    public Component getView() {
        // The view is built once, on the first request. Later calls return the same instance, so
        // the tab and the refresh listener are added only once.
        if (mainView == null) {
            mainView = new PhotonicProfilesView();
            mainView.getAppMaintabbedPane().add(getPropertyValue("TX/RX_PROFILE"), txRxProfileController.getTabView());
            mainView.getRefreshPanel().addActionListener(getRefreshButtonListener());
            HelpSystem.setHelpIDForAll(mainView, session.getHelpReference(), "sm.ome.r11.6.profiles.photonic.application");
        }
        return mainView;
    }

    /**
     * Refresh button action listener for TxRx only profile support.
     */
    private ActionListener getRefreshButtonListener() {
        // The listener is cached, so repeated calls return the same instance.
        if (refreshButtonListener != null)
            return refreshButtonListener;
        refreshButtonListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                txRxProfileController.refresh();
            }
        };

        return refreshButtonListener;
    }

    @Override
    public void start() {
        txRxProfileController.start();
    }

    @Override
    public void stop() {
    }

    /**
     * Saves only while the TxRx tab view is actually on screen. If it is hidden or not displayed,
     * isShowing is false and nothing happens.
     */
    public void saveAs() {
        //Check which tabbed pane is being selected to perform the action only on that view. Currently only TxRx option is available.
        if (txRxProfileController.getTabView().isShowing()) {
            txRxProfileController.savePhotonicProfilesTable();
        }
    }

    public String saveAsError() {
        // Performed in saveAs method.
        return null;
    }

    public boolean supportSaveAs() {
        return true;
    }
}
