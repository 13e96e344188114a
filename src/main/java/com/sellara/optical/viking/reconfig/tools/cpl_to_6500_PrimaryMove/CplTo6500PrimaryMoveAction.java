/*
 * Menu action for one reconfiguration tool. The constructor passes the tool's resource bundle name
 * to ReconfigToolAction, and the two hooks give the controller this tool's steps and a
 * ReconfigToolCommon that keeps its state.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove;

import com.sellara.optical.viking.reconfig.fwk.ReconfigCommonI;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigToolAction;

/**
 * Reconfiguration menu entry of the CPL to 6500 primary-ship move tool.
 */
@SuppressWarnings("serial")
public class CplTo6500PrimaryMoveAction extends ReconfigToolAction {

    public CplTo6500PrimaryMoveAction() {
        super("reconfig.tools.cpl_to_6500_PrimaryMove.general");
    }

    protected void addSteps(ReconfigController aController) {
        ReconfigToolSteps.addSteps(aController);
    }

    protected ReconfigCommonI createCommon(ReconfigController aController) {
        return new ReconfigToolCommon(aController);
    }
}
