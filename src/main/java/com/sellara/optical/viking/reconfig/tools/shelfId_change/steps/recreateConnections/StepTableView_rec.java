package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.recreateConnections;

import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigTableView;

/**
 * The table of the photonic connections of the source shelf saved before the shelf ID changed, to be re-created.
 */
@SuppressWarnings("serial")
class StepTableView_rec extends ReconfigTableView {

    StepTableView_rec() {
        super(new String[] {"cktid", "fromaid", "toaid", "cst", "docControlled", "mismatch", "broadcast", "derived", "cct"},
              new String[] {"Circuit ID", "From", "To", "Connection state", "DOC Controlled", "Mismatch", "Broadcast", "Derived", "Type"});
    }
}
