/*
 * Menu action for the OTS conversion tool: it passes the framework the tool's bundle name, adds
 * the steps through ReconfigToolSteps and creates the shared state as a ReconfigToolCommon.
 */
package com.sellara.optical.viking.reconfig.tools.ots_conversion;

import com.sellara.optical.viking.reconfig.fwk.ReconfigCommonI;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigToolAction;

/**
 * Reconfiguration menu entry of the OTS conversion tool.
 */
@SuppressWarnings("serial")
public class OtsConversionAction extends ReconfigToolAction {

    public OtsConversionAction() {
        super("reconfig.tools.ots_conversion.general");
    }

    protected void addSteps(ReconfigController aController) {
        ReconfigToolSteps.addSteps(aController);
    }

    /**
     * Each call makes a new state object, which holds no state until its initializeState runs.
     */
    protected ReconfigCommonI createCommon(ReconfigController aController) {
        return new ReconfigToolCommon(aController);
    }
}
