/*
 * Plugs the shelf-ID change tool into the reconfiguration framework. It gives the base class a
 * resource key and supplies the step list and a ReconfigToolCommon, which the steps cast the
 * shared common object to.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change;

import com.sellara.optical.viking.reconfig.fwk.ReconfigCommonI;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigToolAction;

/**
 * Reconfiguration menu entry of the shelf-ID change tool.
 */
@SuppressWarnings("serial")
public class ShelfIdChangeAction extends ReconfigToolAction {

    public ShelfIdChangeAction() {
        super("reconfig.tools.shelfId_change.general");
    }

    protected void addSteps(ReconfigController aController) {
        ReconfigToolSteps.addSteps(aController);
    }

    protected ReconfigCommonI createCommon(ReconfigController aController) {
        return new ReconfigToolCommon(aController);
    }
}
