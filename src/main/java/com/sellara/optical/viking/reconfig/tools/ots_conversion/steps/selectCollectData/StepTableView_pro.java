package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.selectCollectData;

import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigTableView;

/**
 * The table of the OTSs whose slot configuration is PROVISIONED.
 */
@SuppressWarnings("serial")
class StepTableView_pro extends ReconfigTableView {

    final StepView stepView;

    StepTableView_pro(StepView aStepView) {
        super(new String[] {"tid", "aid"}, new String[] {"TID", "OTS"});
        stepView = aStepView;
    }
}
