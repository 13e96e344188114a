package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.logIntoOOSDocs;

import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The DOC sites of the source shelf's DOC topology (all of them, or the DOC chain end points with
 * the DOC filter on) and whether the tool is logged in to each, so the user logs in where needed.
 */
@SuppressWarnings("serial")
class StepTableModel extends ReconfigDataModel {

    private final ReconfigController reconfigController;

    StepTableModel(ReconfigController aController, StepTableView aView) {
        super(aView);
        reconfigController = aController;
    }

    void setData(NetworkReconfigModelI aModel) {
        ArrayList<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        TL1Response topo = aModel == null ? null : aModel.getResponse("RTRV-TOPO-OST");
        if (topo != null) {
            ReconfigToolCommon common = (ReconfigToolCommon) reconfigController.getReconfigCommon();
            List<TL1ResponseLine> lines = common.getUseAdvancedDoc() ? common.getAdvancedDocEndPoints() : topo.getLines();
            if (lines != null) {
                for (TL1ResponseLine l : lines) {
                    if ("NA".equals(l.getParm("DOCSTATE")))
                        continue;
                    Map<String, Object> row = new HashMap<String, Object>();
                    row.put("tid", l.getParm("TID"));
                    row.put("site", l.getParm("SITE"));
                    row.put("shelf", l.getParm("SHELF"));
                    row.put("loggedIn", reconfigController.getNetworkReconfigModel(l.getParm("TID")) != null ? "Yes" : "No");
                    rows.add(row);
                }
            }
        }
        replaceAll(rows);
    }

    /** True when every DOC site's NE is logged in. */
    boolean areAllLoggedIn() {
        for (Map<String, Object> row : data) {
            if (!"Yes".equals(row.get("loggedIn")))
                return false;
        }
        return true;
    }
}
