/*
 * Defines the channel table of the DOC step by passing four column keys and four matching headings
 * to the base table view, and keeps the owning StepView.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.setDocsOOS;

import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigTableView;

/**
 * The table of the step's DOC channels.
 */
@SuppressWarnings("serial")
class StepTableView_ch extends ReconfigTableView {

    final StepView stepView;

    StepTableView_ch(StepView aStepView) {
        super(new String[] {"aid", "NWCTDOCTRAIL", "condition", "CKTID"}, new String[] {"Channel", "DOC trail", "Class of service", "Circuit ID"});
        stepView = aStepView;
    }
}
