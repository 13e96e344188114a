package com.jalnovel.optical.viking.server.app.equipmentFacility.qbasedComScan;

import java.util.Map;

/**
 * The answer of a Q-based dispersion compensation scan retrieval (RTRV-... DISPSCANINFO=YES) of
 * a facility: the scan's settings (SFROM, STO, SSTEP, SDWELL), its state (SCAN) and results.
 * Absent values read as empty.
 */
public class QBasedScanRetrieveResponse
{
    private final Map<String, ?> values;

    /** @param theValues the name=value parameters of the reply line */
    public QBasedScanRetrieveResponse(Map<String, ?> theValues)
    {
        values = theValues;
    }

    private String get(String aName)
    {
        Object value = values != null ? values.get(aName) : null;
        return value != null ? value.toString() : "";
    }

    public String getsFrom() { return get("SFROM"); }

    public String getsTo() { return get("STO"); }

    public String getsStep() { return get("SSTEP"); }

    public String getsDwell() { return get("SDWELL"); }

    public String getScan() { return get("SCAN"); }

    public String getTxTotalLinkDisp() { return get("TXTOTALLINKDISP"); }

    public String getTxDispersionPrecomp() { return get("TXDISPPRECOMP"); }

    public String getRxTotalLinkDisp() { return get("RXTOTALLINKDISP"); }

    public String getRxDispersionPostcomp() { return get("RXDISPPOSTCOMP"); }

    public String getTxProvisionedDisp() { return get("TXPROVDISP"); }

    public String getTxDispFound() { return get("TXDISPFOUND"); }

    public String getAssocQ() { return get("ASSOCQ"); }
}
