/*
 * Builds the DOC tool's seven-step wizard. TITLES holds the step names, and addSteps registers one
 * screen per title on the controller. The introduction, maintenance and completion steps use plain
 * instruction screens. Shelf selection, topology and the two DOC state changes each get their own
 * step view.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool;

import com.sellara.optical.viking.reconfig.fwk.InstructionStepView;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;

/**
 * The steps of the DOC tool, in order: introduction, source primary shelf, DOC topology and filter, DOCs out
 * of service, maintenance, DOCs back in service, completion.
 */
public final class ReconfigToolSteps {

    private static final String[] TITLES = {
        "Introduction", "Select primary shelf", "DOC topology", "Set DOCs out of service",
        "Perform maintenance", "Set DOCs in service", "Completion"};

    private ReconfigToolSteps() {
    }

    /**
     * Counts TITLES, not the screens registered in addSteps, so the array and the calls below must
     * stay the same length.
     */
    public static int getNumberOfSteps() {
        return TITLES.length;
    }

    /** Adds the steps' screens to the controller. */
    static void addSteps(final ReconfigController aController) {
        // Each call pairs TITLES[i] with its screen by index. Reordering the calls or the array
        // entries would put a title over the wrong screen, so a new step needs its title at the
        // matching index.
        aController.addStep(TITLES[0], new InstructionStepView(
                "<html>This tool takes the DOCs (domain optical controllers) of a TID-consolidated NE out of service, "
                + "lets you work on the line, then returns the DOCs and their channels to service.<br>"
                + "Log in to every NE of the DOC domain before you start.</html>", "Start"));
        aController.addStep(TITLES[1], new com.sellara.optical.viking.reconfig.tools.doc_tool.steps.selectPrimaryShelves.StepView(aController));
        aController.addStep(TITLES[2], new com.sellara.optical.viking.reconfig.tools.doc_tool.steps.docTopology.StepView(aController));
        aController.addStep(TITLES[3], new com.sellara.optical.viking.reconfig.tools.doc_tool.steps.setDocsOOS.StepView(aController));
        aController.addStep(TITLES[4], new InstructionStepView(
                "<html>The DOCs are out of service. Do the maintenance work on the line now, "
                + "then confirm to go on to return the DOCs to service.</html>", "Confirm completion"));
        aController.addStep(TITLES[5], new com.sellara.optical.viking.reconfig.tools.doc_tool.steps.setDocsInService.StepView(aController));
        aController.addStep(TITLES[6], new InstructionStepView(
                "<html>The DOCs are back in service. Confirm to end the run; the saved state and log are "
                + "archived when the next run starts anew.</html>", "Confirm completion"));
    }
}
