package com.sellara.optical.viking.otdr.client;

import com.sellara.optical.viking.otdr.server.OtdrModelChangedSafe;
import com.sellara.optical.viking.otdr.server.OtdrModelI;
import com.jalnovel.common.model.ModelListenerI;

import java.awt.Component;

/**
 * initializeAppComponents registers each view with the model through addModelListener right after
 * creating it.
 */
public interface OtdrViewI extends ModelListenerI<OtdrModelChangedSafe, OtdrModelI> {

    /**
     * Returns the top-level GUI component for this view
     */
    Component getView();


    /**
     * release resources
     *
     */
   void cleanup();

    /**
     * Closes the view
     */
    void closeApp();

}
