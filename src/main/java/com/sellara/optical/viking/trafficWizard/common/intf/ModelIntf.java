package com.sellara.optical.viking.trafficWizard.common.intf;

import com.sellara.optical.viking.trafficWizard.MetroWizardContext;

/**
 * The model of a wizard: sends to the NE what the user chose in the context, and tells the
 * controller how it went.
 */
public interface ModelIntf {

    /** Sends what the context holds; the answer goes to aController. */
    public void updateModel(MetroWizardContext aContext, ControllerIntf aController);
}
