package com.sellara.optical.viking.trafficWizard.util;

/**
 * Constants of the provisioning wizards.
 */
public interface WizardConstants {

    /** The value of a context entry the user left empty. */
    String EMPTY_STR = "";

    /** The labels of the wizard dialog's buttons (the controllers tell the buttons apart by them). */
    enum WizardLabel {
        OK("OK"), APPLY("Apply"), CANCEL("Cancel");

        private final String labelName;

        WizardLabel(String aLabel) {
            labelName = aLabel;
        }

        public String getLabelName() {
            return labelName;
        }
    }
}
