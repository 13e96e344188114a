package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.loginToAffected;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;

/**
 * Model of the shelf-ID change step listing the NEs whose adjacencies point at the source shelf
 * (from the adjacencies collected before), which the user must log in to.
 */
public class StepModel {

    private final ReconfigController reconfigController;
    private final StepView stepView;

    StepModel(ReconfigController aController, StepView aView) {
        reconfigController = aController;
        stepView = aView;
    }

    public ReconfigToolCommon getToolCommon() {
        return (ReconfigToolCommon) reconfigController.getReconfigCommon();
    }

    /** Fills the table from the source NE's collected adjacencies (empty until a logged-in source is chosen). */
    void refreshData() {
        if (stepView.getTableModel() == null)
            return;
        if (getToolCommon().getSourceShelf() == null
                || reconfigController.getNetworkReconfigModel(getToolCommon().getSourceShelfTid()) == null) {
            stepView.getTableModel().clearTable();
            return;
        }
        stepView.getTableModel().setData(reconfigController.getNetworkReconfigModel(getToolCommon().getSourceShelfTid()));
    }
}
