package com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server;

import com.sellara.optical.viking.controlPlane.routingProfile.common.RouteSetModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.util.List;
import java.util.Map;

/**
 * The non-viable DTL lists of the shelves that run OSRP (photonic control plane): RTRV-, ENT-,
 * ED- and DLT-NVDTL-SET (AID NVDTLSET-&lt;shelf&gt;-&lt;id&gt;, routes in NVDTLS joined by '&amp;').
 */
public class NonViableListsModel extends RouteSetModel<NVListsData> {

    public NonViableListsModel(Session aSession) {
        super(aSession, NVDTLSET, RTRV_NVDTL_SET, ENT_NVDTL_SET, ED_NVDTL_SET, DLT_NVDTL_SET);
    }

    @Override
    protected NVListsData createData(String aAid, Map<String, String> aRow) {
        return new NVListsData(aAid, aRow, (Product) mySession);
    }

    @Override
    public String getAid(NVListsData aData) {
        return aData.getAid();
    }

    @Override
    public Map<String, String> getRow(NVListsData aData) {
        return aData.getNVListsRow();
    }

    public void addNVListsData(NVListsData aData) {
        addData(aData);
    }

    public List<NVListsData> getNVListsData() {
        return getData();
    }

    /** Retrieves the lists of every shelf that runs OSRP. */
    public void handleRefreshRequest() {
        retrieve();
    }

    public void retrieveNVList(String aAid) {
        retrieve(aAid);
    }
}
