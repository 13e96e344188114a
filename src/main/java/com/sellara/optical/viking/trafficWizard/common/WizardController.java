package com.sellara.optical.viking.trafficWizard.common;

import com.sellara.optical.viking.trafficWizard.MetroWizardContext;
import com.sellara.optical.viking.trafficWizard.common.intf.ControllerIntf;
import com.sellara.optical.viking.trafficWizard.common.intf.ModelIntf;
import com.sellara.optical.viking.trafficWizard.common.intf.ViewIntf;

import java.awt.event.ActionListener;

/**
 * Base of the wizard controllers: on launch it fills the context for the view, builds the
 * listener of the dialog's buttons, initializes the view and shows it; {@link #notifyModel()}
 * hands the user's choices to the model.
 */
public abstract class WizardController implements ControllerIntf {

    protected MetroWizardContext wContext;
    protected ViewIntf viewIntf;
    protected ModelIntf modelIntf;
    protected ActionListener wizardListener;

    public WizardController(MetroWizardContext aContext, ViewIntf aView, ModelIntf aModel) {
        wContext = aContext;
        viewIntf = aView;
        modelIntf = aModel;
    }

    public void launchApp() {
        populateContextForView();
        createListener();
        viewIntf.initView(this);
        viewIntf.registerListener(wizardListener);
        viewIntf.showDialog();
    }

    /** Sends the user's choices. */
    protected void notifyModel() {
        modelIntf.updateModel(wContext, this);
    }

    /** Puts into the context what the view offers. */
    protected abstract void populateContextForView();

    /** Sets {@link #wizardListener}, the listener of the dialog's buttons. */
    protected abstract void createListener();

    public abstract void modelChanged(Object aModel, Object obj);

    public abstract void modelError(Object aModel, Object obj);
}
