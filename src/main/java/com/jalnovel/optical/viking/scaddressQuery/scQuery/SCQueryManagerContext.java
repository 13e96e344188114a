package com.jalnovel.optical.viking.scaddressQuery.scQuery;

import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;
import com.jalnovel.tnui.app.Context;

import javax.swing.JProgressBar;

/**
 * The manager context SC Query runs in when the program starts it from its menu: the progress
 * bar is the one of the SC Query screen itself.
 */
public class SCQueryManagerContext implements ManagerContext, NodalApplication {
    private final SCQueryController controller;

    private SCQueryManagerContext(SCQueryController aController) {
        controller = aController;
    }

    /** Gives the controller its context; call once its view exists. */
    public static void attach(SCQueryController aController) {
        SCQueryManagerContext context = new SCQueryManagerContext(aController);
        aController.setManagerContext(context, context);
    }

    public JProgressBar getProgressBar(NodalApplication aNodalApp) {
        return controller.getSCQueryView().getProgressBar();
    }

    public void activateApplication(String anAppName, Object anArgument) {
        Context.logError("SC Query: no application " + anAppName + " to activate");
    }
}
