package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;

/**
 * What the card and facility controllers of the Equipment and Facilities application know of
 * the application that hosts them: its status line, where they tell the user what they do.
 */
public class EquipFacApplicationContext implements EquipFacResourcesI {

    /** The application whose status line is used. */
    private final ApplicationI application;

    /** The status text shown last, completed by showStatusComplete. */
    private String lastStatus = "";

    /**
     * @param anApplication the Equipment and Facilities application
     */
    public EquipFacApplicationContext(ApplicationI anApplication) {
        application = anApplication;
    }

    /** The application whose status line is used. */
    public ApplicationI getApplication() {
        return application;
    }

    /**
     * Shows the text (e.g. "Editing facilities...") in the application's status line.
     */
    public void showStatus(String aText) {
        lastStatus = (aText == null) ? "" : aText;
        Context.showStatus(application, lastStatus);
    }

    /**
     * Tells in the status line that the work shown last is done (work that showed nothing leaves
     * the line as it is).
     */
    public void showStatusComplete() {
        if (!lastStatus.isEmpty())
            Context.showStatus(application, lastStatus + STATUS_DONE);
        lastStatus = "";
    }
}
