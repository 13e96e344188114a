/*
 * Configures the generic route-set model for cascaded routes by passing the CASCDTL AID type and
 * its four TL1 verbs, and supplies the hooks that wrap and unwrap CascadedRoutesData.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server;

import com.sellara.optical.viking.controlPlane.routingProfile.common.RouteSetModel;
import com.jalnovel.tnui.protocol.Session;

import java.util.Map;

/**
 * The cascaded routes of the shelves that run OSRP: RTRV-, ENT-, ED- and DLT-CASCDTL
 * (AID CASCDTL-&lt;shelf&gt;-&lt;id&gt;).
 */
public class CascadedRoutesModel extends RouteSetModel<CascadedRoutesData> {

    public CascadedRoutesModel(Session aSession) {
        super(aSession, CASCAID_TYPE, RTRV_CASCDTL, ENT_CASCDTL, ED_CASCDTL, DLT_CASCDTL);
    }

    @Override
    protected CascadedRoutesData createData(String aAid, Map<String, String> aRow) {
        return new CascadedRoutesData(aAid, aRow);
    }

    @Override
    public String getAid(CascadedRoutesData aData) {
        return aData.getAid();
    }

    @Override
    public Map<String, String> getRow(CascadedRoutesData aData) {
        // Returns the data object's own parameter map, not a copy, so changes made through it
        // alter the stored route.
        return aData.getRoutesRow();
    }

    public void addRoutesData(CascadedRoutesData aData) {
        addData(aData);
    }

    public CascadedRoutesData getRoutesData(String aAid) {
        return getData(aAid);
    }
}
