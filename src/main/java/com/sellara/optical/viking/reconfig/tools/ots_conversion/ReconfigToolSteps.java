/*
 * Defines the OTS conversion's five steps in order and adds them to the controller: two
 * instruction screens around three data steps that select, validate and convert the OTSs.
 */
package com.sellara.optical.viking.reconfig.tools.ots_conversion;

import com.sellara.optical.viking.reconfig.fwk.InstructionStepView;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;

/**
 * The steps of the OTS conversion: introduction, select the OTSs and collect their data,
 * validate (ED-OTS SLOTCFGMODE=CHECK), convert (ED-OTS SLOTCFGMODE=DERIVED), completion.
 */
public final class ReconfigToolSteps {

    /**
     * Step indices come from this order. ReconfigToolCommon saves states by index and loops up to
     * this length, so reordering or adding titles changes which saved state belongs to which step.
     */
    private static final String[] TITLES = {"Introduction", "Select OTSs", "Validate OTSs", "Convert OTSs", "Completion"};

    private ReconfigToolSteps() {
    }

    public static int getNumberOfSteps() {
        return TITLES.length;
    }

    /**
     * Steps must be added in TITLES order, so each screen lands at the index that its title and
     * its saved state use.
     */
    static void addSteps(ReconfigController c) {
        c.addStep(TITLES[0], new InstructionStepView(
                "<html>This tool converts the slot configuration of OTSs from PROVISIONED to DERIVED. Log in to "
                + "every NE whose OTSs are to be converted before you start.</html>", "Start"));
        c.addStep(TITLES[1], new com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.selectCollectData.StepView(c));
        c.addStep(TITLES[2], new com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.validateData.StepView(c));
        c.addStep(TITLES[3], new com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.convertData.StepView(c));
        c.addStep(TITLES[4], new InstructionStepView(
                "<html>The selected OTSs are converted. Confirm to end the run.</html>", "Confirm completion"));
    }
}
