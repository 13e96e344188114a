/*
 * Builds the shelf-ID change wizard by registering fourteen steps with a ReconfigController, each
 * titled from one array. Steps that talk to NEs or handle data use their own step views, built
 * with the controller. The rest are instruction steps with HTML text and a confirm button. Step i
 * must be added with TITLES[i], and in that order.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change;

import com.sellara.optical.viking.reconfig.fwk.InstructionStepView;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;

/**
 * The steps of the shelf-ID change, in the order the tool's saved state numbers them.
 */
public final class ReconfigToolSteps {

    /**
     * A new step needs a title here and a matching addStep call at the same index.
     */
    private static final String[] TITLES = {
        "Introduction", "Select shelf", "Log in to DOC NEs", "Collect data", "Log in to affected NEs",
        "Set DOCs out of service", "Save connections", "Delete connections", "Modify data", "Restart shelves",
        "Recreate connections", "Set DOCs in service", "Verify network", "Completion"};

    private ReconfigToolSteps() {
    }

    /**
     * The count comes from the array, not from addSteps, so it stays right only while every title
     * gets exactly one step.
     */
    public static int getNumberOfSteps() {
        return TITLES.length;
    }

    /**
     * ShelfIdChangeAction calls this when the tool is set up.
     */
    static void addSteps(final ReconfigController c) {
        c.addStep(TITLES[0], new InstructionStepView(
                "<html>This tool changes the shelf ID of a shelf of a TID-consolidated NE and edits every adjacency "
                + "that names the old ID. Log in to the NE before you start.</html>", "Start"));
        c.addStep(TITLES[1], new com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.selectShelf.StepView(c));
        c.addStep(TITLES[2], new com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.logIntoOOSDocs.StepView(c));
        c.addStep(TITLES[3], new com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.dataCollection.StepView(c));
        c.addStep(TITLES[4], new com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.loginToAffected.StepView(c));
        c.addStep(TITLES[5], new com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.setDocsOOS.StepView(c));
        // The connections are saved here, before the manual delete step, so that the recreate step
        // can use them later.
        c.addStep(TITLES[6], new com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.recreateConnections.SaveStepView(c));
        c.addStep(TITLES[7], new InstructionStepView(
                "<html>Delete the photonic connections of the source shelf (they are saved). Confirm when done.</html>",
                "Confirm completion"));
        c.addStep(TITLES[8], new com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.dataModification.StepView(c));
        // This anonymous subclass records the restart when the user confirms. The cast assumes the
        // controller's common object is a ReconfigToolCommon, which
        // ShelfIdChangeAction.createCommon supplies.
        c.addStep(TITLES[9], new InstructionStepView(
                "<html>Wait until the shelf with its new ID and the affected shelves have restarted and can be "
                + "reached again. Confirm when done.</html>", "Confirm completion") {
            private static final long serialVersionUID = 1L;

            protected void confirmed() {
                ((ReconfigToolCommon) c.getReconfigCommon()).setShelvesRestarted(true);
            }
        });
        c.addStep(TITLES[10], new com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.recreateConnections.StepView(c));
        c.addStep(TITLES[11], new com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.setDocsInService.StepView(c));
        c.addStep(TITLES[12], new InstructionStepView(
                "<html>Check that the traffic is restored and the DOCs optimize their channels again. "
                + "Confirm when done.</html>", "Confirm completion"));
        c.addStep(TITLES[13], new InstructionStepView(
                "<html>The shelf ID is changed. Confirm to end the run; the saved state and log are archived "
                + "when the next run starts anew.</html>", "Confirm completion"));
    }
}
