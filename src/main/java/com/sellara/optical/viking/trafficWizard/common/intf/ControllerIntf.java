package com.sellara.optical.viking.trafficWizard.common.intf;

/**
 * The controller of a wizard: opens it, and hears from its model when the NE answered.
 */
public interface ControllerIntf {

    /** Fills the context, builds the view and shows it. */
    public void launchApp();

    /** The model's operation completed; obj tells what (e.g. CardProvisioningHelper.OP_COMPLETED). */
    public void modelChanged(Object aModel, Object obj);

    /** The model's operation failed; obj is the OperationError (or a list of them). */
    public void modelError(Object aModel, Object obj);
}
