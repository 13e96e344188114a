package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.convertData;

import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigTableView;

/**
 * The table of the OTSs whose slot configuration is already DERIVED.
 */
@SuppressWarnings("serial")
class StepTableView_der extends ReconfigTableView {

    final StepView stepView;

    StepTableView_der(StepView aStepView) {
        super(new String[] {"tid", "aid"}, new String[] {"TID", "OTS"});
        stepView = aStepView;
    }
}
