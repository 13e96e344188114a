package com.jalnovel.optical.viking.manageKeys;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.manageKeys.generateCSR.CertificateSigningRequestController;
import com.jalnovel.optical.viking.manageKeys.sslKeys.SSLKeysController;
import com.jalnovel.optical.viking.manageKeys.tlsvalidation.TLSClientValidationController;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;

/**
 * The Manage Keys application: a tab for the certificate signing requests, one for the SSL key
 * pairs and one for the TLS validation certificates of the network element. Each tab is run by
 * its controller; this host gives them the status line, the busy state and the selected row.
 */
public class ManageKeysController implements Application {

    private final Viking viking;
    private final CertificateSigningRequestController csrController;
    private final SSLKeysController sslKeysController;
    private final TLSClientValidationController tlsController;
    private final List<KeysControllerI> keysControllers = new ArrayList<KeysControllerI>();
    private final JTabbedPane tabs = new JTabbedPane();
    private volatile boolean disconnected = false;

    public ManageKeysController(Viking aViking, VikingSecurity aSecurity) {
        viking = aViking;
        csrController = new CertificateSigningRequestController(aViking, aSecurity, this);
        sslKeysController = new SSLKeysController(aViking, aSecurity, this);
        tlsController = new TLSClientValidationController(aViking, aSecurity, this);
        keysControllers.add(sslKeysController);
        keysControllers.add(csrController);
        for (KeysControllerI controller : keysControllers) {
            tabs.addTab(controller.getKeyName(), (Component) controller.getView());
        }
        csrController.addListener();
        tabs.addTab(tlsController.getKeyName(), tlsController.getView());
    }

    public Viking getSession() {
        return viking;
    }

    /** The model row selected in the shown tab's table, or -1. */
    public int getSelectionIndex() {
        int index = tabs.getSelectedIndex();
        if (index < 0 || index >= keysControllers.size()) {
            return -1;
        }
        int[] rows = keysControllers.get(index).getView().getTable().getSelectedModelRows();
        return rows.length == 0 ? -1 : rows[0];
    }

    /** Shows aText in the status line. */
    public void setStatus(String aText) {
        Context.showStatus(this, aText);
    }

    /** Shows whether a request is running. */
    public void setBusy(boolean isBusy) {
        Context.showActivity(this, isBusy);
    }

    /** True once the application was closed. */
    public boolean isDisconnected() {
        return disconnected;
    }

    @Override
    public String getTitle() {
        return "Manage Keys";
    }

    @Override
    public Component getView() {
        return tabs;
    }

    /** Retrieves every tab's keys. */
    @Override
    public void start() {
        for (KeysControllerI controller : keysControllers) {
            controller.handleRefreshButton();
        }
        tlsController.handleRefreshButton();
    }

    @Override
    public void stop() {
    }

    @Override
    public void disconnect() {
        disconnected = true;
        csrController.removeListener();
        for (KeysControllerI controller : keysControllers) {
            controller.cleanUp();
        }
        tlsController.cleanUp();
    }
}
