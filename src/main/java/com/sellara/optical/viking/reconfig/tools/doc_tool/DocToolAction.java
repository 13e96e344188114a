/*
 * Registers the DOC tool's reconfiguration entry. The resource bundle name goes to the base
 * action, whose hooks add the tool's steps and create a ReconfigToolCommon as the shared state for
 * the given controller.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool;

import com.sellara.optical.viking.reconfig.fwk.ReconfigCommonI;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigToolAction;

/**
 * Reconfiguration menu entry of the DOC tool.
 */
@SuppressWarnings("serial")
public class DocToolAction extends ReconfigToolAction {

    public DocToolAction() {
        super("reconfig.tools.doc_tool.general");
    }

    protected void addSteps(ReconfigController aController) {
        ReconfigToolSteps.addSteps(aController);
    }

    protected ReconfigCommonI createCommon(ReconfigController aController) {
        return new ReconfigToolCommon(aController);
    }
}
