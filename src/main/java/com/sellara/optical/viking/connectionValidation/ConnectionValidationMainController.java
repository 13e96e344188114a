/*
 * Fits the loopback controller into the product's application lifecycle. start, disconnect and
 * closeApp each forward to the single AutomaticLoopbackControler made in the constructor, while
 * stop does nothing. The window's view is the controller's view.
 */
package com.sellara.optical.viking.connectionValidation;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ClosableApp;
import com.sellara.optical.viking.opticalloopback.AutomaticLoopbackControler;

import java.awt.Component;

/**
 * The Connection Validation window: hosts the optical loopback application, whose view holds the
 * automated loopback test and, for CCMD equipment, the manual validation.
 */
public class ConnectionValidationMainController implements Application, ClosableApp {

    private final AutomaticLoopbackControler loopbackController;

    public ConnectionValidationMainController(VikingSecurity security, Viking product) {
        // The controller gets this host along with the security and the session it works with.
        loopbackController = new AutomaticLoopbackControler(this, security, product);
    }

    public AutomaticLoopbackControler getLoopbackController() {
        return loopbackController;
    }

    public String getTitle() {
        return "Connection Validation";
    }

    public Component getView() {
        return loopbackController.getView();
    }

    public void start() {
        loopbackController.handleStartAppAction();
    }

    /**
     * Stopping leaves the loopback state as it is. Only closeApp clears the controller's data.
     */
    public void stop() {
    }

    public void disconnect() {
        loopbackController.disconnectLoopbackApp();
    }

    public void closeApp() {
        loopbackController.clearData();
    }
}
