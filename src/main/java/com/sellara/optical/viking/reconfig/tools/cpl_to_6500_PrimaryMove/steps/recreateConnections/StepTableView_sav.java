package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.recreateConnections;

import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigTableView;

/**
 * The table of the photonic connections saved before the primary ship moved.
 */
@SuppressWarnings("serial")
class StepTableView_sav extends ReconfigTableView {

    StepTableView_sav() {
        super(new String[] {"cktid", "fromaid", "toaid", "cst", "docControlled", "mismatch", "broadcast", "derived", "cct"},
              new String[] {"Circuit ID", "From", "To", "Connection state", "DOC Controlled", "Mismatch", "Broadcast", "Derived", "Type"});
    }
}
