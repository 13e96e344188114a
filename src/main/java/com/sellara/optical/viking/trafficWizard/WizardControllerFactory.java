package com.sellara.optical.viking.trafficWizard;

import com.sellara.optical.viking.trafficWizard.client.CardProvView;
import com.sellara.optical.viking.trafficWizard.common.intf.ControllerIntf;
import com.sellara.optical.viking.trafficWizard.controller.CardProvController;
import com.sellara.optical.viking.trafficWizard.model.CardProvModel;

/**
 * Builds the wizard a context asks for: its controller with its view and model. Only the
 * card-provisioning wizard (ContextType.CARD) exists; other kinds are refused.
 */
public final class WizardControllerFactory {

    private WizardControllerFactory() {
    }

    /**
     * @throws IllegalArgumentException for a context type that has no wizard
     */
    public static ControllerIntf getInstance(MetroWizardContext aContext) {
        if (aContext.getContextType() == MetroWizardContext.ContextType.CARD)
            return new CardProvController(aContext, new CardProvView(aContext), new CardProvModel());
        throw new IllegalArgumentException("No wizard for " + aContext.getContextType());
    }
}
