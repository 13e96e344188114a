/*
 * Describes the step's DOC table by passing four column keys and, in the same order, their header
 * texts to the table base class. It also keeps the owning step view.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.setDocsInService;

import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigTableView;

/**
 * The table of the step's DOCs.
 */
@SuppressWarnings("serial")
class StepTableView_doc extends ReconfigTableView {

    final StepView stepView;

    StepTableView_doc(StepView aStepView) {
        super(new String[] {"tid", "shelf", "docaid", "docStatus"}, new String[] {"TID", "Shelf", "DOC", "State"});
        stepView = aStepView;
    }
}
