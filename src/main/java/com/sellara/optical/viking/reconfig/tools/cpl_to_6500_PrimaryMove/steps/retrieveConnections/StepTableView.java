/*
 * Defines the columns of the connections table as two parallel arrays of ten entries each. The
 * arrays pair by position: field key "fromaid" gets the header "From", and "cct" gets "Type".
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.retrieveConnections;

import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigTableView;

/**
 * The table of the photonic connections (RTRV-CRS-OCH) of the source shelf.
 */
@SuppressWarnings("serial")
class StepTableView extends ReconfigTableView {

    StepTableView() {
        super(new String[] {"cktid", "connection", "fromaid", "toaid", "cst", "docControlled", "mismatch", "broadcast", "derived", "cct"},
              new String[] {"Circuit ID", "Connection", "From", "To", "Connection state", "DOC Controlled", "Mismatch", "Broadcast", "Derived", "Type"});
    }
}
