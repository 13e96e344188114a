package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.loginToAffected;

import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigTableView;

/**
 * The table of the NEs (TID, shelf) whose adjacencies name the source shelf.
 */
@SuppressWarnings("serial")
class StepTableView extends ReconfigTableView {

    final StepView stepView;

    StepTableView(StepView aStepView) {
        super(new String[] {"tid", "shelf"}, new String[] {"Affected NE (TID)", "Shelf"});
        stepView = aStepView;
    }
}
