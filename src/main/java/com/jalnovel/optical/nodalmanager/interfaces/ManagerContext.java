package com.jalnovel.optical.nodalmanager.interfaces;

import javax.swing.JProgressBar;

/**
 * What a nodal manager offers the applications it hosts: a progress bar of their own and the
 * opening of another application by name.
 */
public interface ManagerContext {

    /** @return the progress bar that shows the work of aNodalApp */
    JProgressBar getProgressBar(NodalApplication aNodalApp);

    /** Opens the application of that name, handing it anArgument. */
    void activateApplication(String anAppName, Object anArgument);
}
