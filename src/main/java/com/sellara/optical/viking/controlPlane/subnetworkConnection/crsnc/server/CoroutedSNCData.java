/*
 * Holds one co-routed SNC as an AID plus a map of parameters keyed by TL1 name, with the states
 * under lower-case pst and sst. The same type carries a full RTRV-CRSNC row in the model's list
 * and, coming from the dialogs, just the parameters to send, which the model copies into a
 * command. The getters read the map and give an empty string for a missing name, except the TODR
 * profile list. Identity rests on the AID alone.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One co-routed SNC (CRSNC-&lt;shelf&gt;-&lt;id&gt;) as RTRV-CRSNC gives it: its AID and its parameters by
 * TL1 name. Built by the add and edit dialogs too, then holding only the parameters to send.
 */
public class CoroutedSNCData {

    private final String aid;
    private final Map<String, String> params;

    public CoroutedSNCData(String aAid, Map<String, String> aParams) {
        aid = aAid;
        // A null map becomes an empty one; a given map is kept rather than copied, so later
        // changes to it show through getParameters.
        params = aParams == null ? new LinkedHashMap<String, String>() : aParams;
    }

    public String getAid() {
        return aid;
    }

    /** The parameters by TL1 name (the primary state under "pst"). */
    public Map<String, String> getParameters() {
        return params;
    }

    /** A parameter by TL1 name; "" when absent. */
    public String getProperty(String aName) {
        // A name that is absent or mapped to null reads as an empty string, so callers can test
        // isEmpty without a null check.
        String v = params.get(aName);
        return v == null ? "" : v;
    }

    public String getLabel() { return getProperty("LABEL"); }
    /**
     * Lower-case key: the model's row() stores the state block here, and the edit dialog puts a
     * requested primary state under it as well.
     */
    public String getPst() { return getProperty("pst"); }
    public String getSst() { return getProperty("sst"); }
    public String getPrtt() { return getProperty("PRTT"); }
    public String getCRSNCType() { return getProperty("TYPE"); }
    public String getRvrtt() { return getProperty("RVRTT"); }
    public String getTrvrt() { return getProperty("TRVRT"); }
    public String getMeshrst() { return getProperty("MESHRST"); }
    public String getRegroom() { return getProperty("REGROOM"); }
    public String getDtlLists() { return getProperty("DTLSN"); }
    public String getDtlexcl() { return getProperty("DTLEXCL"); }
    public String getMaxAdminWeight() { return getProperty("MAXADMWEIGHT"); }
    public String getMaxdelay() { return getProperty("MAXDELAY"); }
    public String getProtMaxAdminWeight() { return getProperty("PROTMAXADMWEIGHT"); }
    public String getProtmaxdelay() { return getProperty("PROTMAXDELAY"); }
    public String getBckop() { return getProperty("BCKOP"); }
    public String getCostcriteria() { return getProperty("COSTCRITERIA"); }
    public String getCostCriteriaAdminWeight() { return getProperty("CCAW"); }
    public String getCostCriteriaDelay() { return getProperty("CCDELAY"); }
    public String getProtccaw() { return getProperty("PROTCCAW"); }
    public String getProtccd() { return getProperty("PROTCCDELAY"); }
    public String getHppreempt() { return getProperty("HPPREEMPT"); }
    public String getRhpcapability() { return getProperty("RHPCAPABILITY"); }
    public String getOvpnid() { return getProperty("OVPNID"); }
    public String getPriority() { return getProperty("PRIORITY"); }
    public String getTodrTime() { return getProperty("TODRTIME"); }
    public String getTodrperiod() { return getProperty("TODRPERIOD"); }
    public String getTodrhben() { return getProperty("TODRHBEN"); }
    public String getTodrhbprd() { return getProperty("TODRHBPRD"); }
    /** The TODR profiles, '&amp;'-separated, or NONE. */
    public String getTodrprofileList() { return params.containsKey("TODRPRFLLIST") ? params.get("TODRPRFLLIST") : "NONE"; }
    /** The member SNCs, '&amp;'-separated. */
    public String getSncList() { return getProperty("SNCLIST"); }
    public String getTotalMembers() { return getProperty("TOTALMEMBERS"); }
    public String getEndptsize() { return getProperty("ENDPTSIZE"); }
    public String getRemoteNode() { return getProperty("RMTNODE"); }
    public String getSncEPState() { return getProperty("SNCEPSTATE"); }
    public String getHomedtlact() { return getProperty("HOMEDTLACT"); }
    public String getHomedtlavail() { return getProperty("HOMEDTLAVAIL"); }
    public String getReversionState() { return getProperty("RVRTSTATE"); }
    public String getRevfailCount() { return getProperty("REVFAILCNT"); }

    @Override
    public boolean equals(Object o) {
        // Equal by AID only, ignoring the parameters; String.valueOf makes two null AIDs equal as
        // the text "null".
        return o instanceof CoroutedSNCData && String.valueOf(aid).equals(String.valueOf(((CoroutedSNCData) o).aid));
    }

    @Override
    public int hashCode() {
        // Hashes the same AID text that equals compares, which keeps the two consistent.
        return String.valueOf(aid).hashCode();
    }

    @Override
    public String toString() {
        // The AID is the text wherever this object is turned into a string; a null AID returns
        // null.
        return aid;
    }
}
