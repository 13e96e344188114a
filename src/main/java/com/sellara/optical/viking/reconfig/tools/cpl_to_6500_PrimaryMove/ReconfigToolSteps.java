/*
 * Registers the tool's eleven steps with a ReconfigController, pairing each entry of TITLES with
 * the view that runs it. Three steps (0, 5 and 9) are plain instruction views with one confirm
 * button. The other eight are StepView panels from the step packages, each built with the
 * controller.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove;

import com.sellara.optical.viking.reconfig.fwk.InstructionStepView;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;

/**
 * The steps of the move of the TID-consolidation primary ship from a CPL shelf to a 6500 shelf,
 * in the order the tool's saved state numbers them.
 */
public final class ReconfigToolSteps {

    /**
     * Step titles by position. Its length is the count getNumberOfSteps reports, so it needs
     * exactly one entry per addStep call in addSteps, eleven now.
     */
    private static final String[] TITLES = {
        "Introduction", "Select primary shelves", "DOC topology", "Set DOCs out of service",
        "Retrieve connections", "Delete connections", "Change TIDc primary ship", "Recreate connections",
        "Set DOCs in service", "Verify network", "Completion"};

    private ReconfigToolSteps() {
    }

    public static int getNumberOfSteps() {
        return TITLES.length;
    }

    /**
     * The addStep calls use TITLES indexes 0 to 10 in order; inserting a step means shifting both
     * the titles and these calls together.
     */
    static void addSteps(ReconfigController aController) {
        aController.addStep(TITLES[0], new InstructionStepView(
                "<html>This tool moves the primary ship of a TID-consolidated NE from its CPL shelf (source) to a "
                + "standalone 6500 shelf (destination). Log in to both shelves and to every NE of the DOC domain "
                + "before you start.</html>", "Start"));
        aController.addStep(TITLES[1], new com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.selectPrimaryShelves.StepView(aController));
        aController.addStep(TITLES[2], new com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.docTopology.StepView(aController));
        aController.addStep(TITLES[3], new com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.setDocsOOS.StepView(aController));
        aController.addStep(TITLES[4], new com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.retrieveConnections.StepView(aController));
        // Deleting connections is left to the user; this view only shows text and a confirm
        // button, and relies on the retrieve step before it having saved the connections.
        aController.addStep(TITLES[5], new InstructionStepView(
                "<html>Delete the photonic connections of the source shelf listed in the previous step "
                + "(they are saved). Confirm when done.</html>", "Confirm completion"));
        aController.addStep(TITLES[6], new com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.changeTidcPrimaryship.StepView(aController));
        aController.addStep(TITLES[7], new com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.recreateConnections.StepView(aController));
        aController.addStep(TITLES[8], new com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.setDocsInService.StepView(aController));
        // Network verification is also manual: nothing is retrieved here, the user only confirms.
        aController.addStep(TITLES[9], new InstructionStepView(
                "<html>Check that the traffic is restored and that the DOCs optimize their channels on the new "
                + "primary shelf. Confirm when done.</html>", "Confirm completion"));
        aController.addStep(TITLES[10], new com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.completion.StepView(aController));
    }
}
