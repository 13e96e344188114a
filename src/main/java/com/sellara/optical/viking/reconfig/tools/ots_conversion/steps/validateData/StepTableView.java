package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.validateData;

import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigTableView;

/**
 * The table of the selected OTSs and their validation result (or of shelves: TID, shelf, IP).
 */
@SuppressWarnings("serial")
class StepTableView extends ReconfigTableView {

    StepTableView() {
        super(new String[] {"tid", "aid", "status"}, new String[] {"TID", "OTS", "Validation"});
    }
}
