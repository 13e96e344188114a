package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.logIntoOOSDocs;

import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigTableView;

/**
 * The table of the DOC sites to log in to.
 */
@SuppressWarnings("serial")
class StepTableView extends ReconfigTableView {

    StepTableView() {
        super(new String[] {"tid", "site", "shelf", "loggedIn"}, new String[] {"DOC NE (TID)", "Site", "Shelf", "Logged in"});
    }
}
