/*
 * Wraps a LINE adjacency facility owned by either a LIM or an ISS, and derives the transmit and
 * receive line identifiers from it. Each constructor sets exactly one owner and then runs
 * initialize, which parses the provisioned far-end address and its format from the facility and
 * builds the identifiers. The modify methods re-read the far-end address when the same AID
 * changes, rebuild the identifiers and add this object to the model's changed-object list.
 * updateLineIdentifiersISS does the same rebuild for ISS-owned objects.
 */
package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.tnui.app.Context;

/*The ADJ<LINE> facility is a child of the LIM or ISS equipment.
 * */
public class PEQDataFacilityADJLine implements PEQDataI, PEQConstantsI {
    /**
     * Only one of limPowerEq and issPowerEq is set by a constructor; which one decides which
     * modify method can reach the model.
     */
    private PEQDataLIM limPowerEq;
    private PEQDataISS issPowerEq;
    private FacilityI faciltyAdjLine;
    private String aidAdjLine;
    private String lineOutProvFarEndAddr;
    private String lineOutProvFarEndAddrFormat;
    private String txLineIdentifier;
    private String rxLineIdentifier;
 
    /**
     * The AID argument is provisional: initialize overwrites it with the facility's own AID once
     * the address parsing succeeds.
     */
    public PEQDataFacilityADJLine(PEQDataLIM limPowerEq, FacilityI faciltyAdjLine, String aidAjLine) {
        this.limPowerEq = limPowerEq;
        this.faciltyAdjLine = faciltyAdjLine;
        this.aidAdjLine = aidAjLine;
        this.initialize();
    }

    public PEQDataFacilityADJLine(PEQDataISS issPowerEq, FacilityI faciltyAdjLine, String aidAjLine) {
        this.issPowerEq = issPowerEq;
        this.faciltyAdjLine = faciltyAdjLine;
        this.aidAdjLine = aidAjLine;
        this.initialize();
    }

    /**
     * Both parses run before the AID is overwritten, so if either throws, the constructor's AID is
     * kept and the address, format and identifiers stay null. Errors are logged, not rethrown.
     */
    private void initialize() {
        try {
            String provFeAddr = PEQUtils.parseLineAdjProvFeAddr(getFaciltyAdjLine());
            String provFeAddrFormat =
                    PEQUtils.parseLineAdjProvFeAddrFormat(getFaciltyAdjLine());
            setAidAdjLine(getFaciltyAdjLine().getAID());
            setLineOutProvFarEndAddr(provFeAddr);
            setLineOutProvFarEndAddrFormat(provFeAddrFormat);
            this.initializeLineIdentifiers();
        } catch (Exception e) {
            Context.logError(e);
        }
    }

    /**
     * An ISS-owned object borrows the LIM of the ISS's OTS. If there is no LIM, or the LIM has no
     * equipment, the method returns and leaves both identifiers as they were.
     */
    private void initializeLineIdentifiers() {
        PEQDataLIM lim = this.getLimPowerEq();
        if (lim == null) {
            lim = this.getIssPowerEq().getOtsPowerEq().getLimPowerEq();
            if (lim == null) {
                return;
            }
        }
        if (lim.getEquipmentlim() == null) {
            return;
        }
        String tid = lim.getOtsPowerEq().getTidPowerEq().getTid();
        String limAid = lim.getEquipmentlim().getAID();
        // With TID N1 and LIM AID LIM-2, the transmit identifier is N1-LIM-2-5.
        String txLineId = tid + "-" + limAid + "-" + "5"; // Using 5
        this.setTxLineIdentifier(txLineId);
        // 7-WEST-1-LINE-IN
        String tidFarEnd = PEQUtils.parseTidUsingFarEndAddr(getLineOutProvFarEndAddr());
        // When no far-end TID is parsed, rxLineIdentifier keeps its previous value, which is null
        // on first initialization. Given a parsed TID 7 and the address 7-WEST-1-LINE-IN, removing
        // "7-" leaves WEST-1-LINE-IN, so the result is 7-LIM-WEST-1-LINE-IN.
        if (tidFarEnd != null) {
            String farEndAddrWithoutTid =
                    getLineOutProvFarEndAddr().replace(tidFarEnd + "-", ""); // All
                                                                             // left
                                                                             // without
                                                                             // 7-
                                                                             // prefix
            this.setRxLineIdentifier(tidFarEnd + "-" + "LIM" + "-"
                    + farEndAddrWithoutTid);
        }
    }

    /**
     * Returns false without changes for LIM-owned objects. Because the LIM is looked up through
     * the OTS on each call, this rebuild picks up a LIM that was missing before. It has no try
     * block, so exceptions reach the caller.
     */
    public boolean updateLineIdentifiersISS() {
        if (this.getIssPowerEq() != null) {
            this.initializeLineIdentifiers();
            this.getIssPowerEq().getOtsPowerEq().getModelPowerEq().getChangedDataModifiedObjs()
                    .add(this);
            return true;
        }
        return false;
    }

    /**
     * Returns false for a different AID or an unchanged far-end address. A null parsed address
     * counts as a change and is stored. The format is not re-parsed. The changed-object list is
     * reached via limPowerEq, so this method needs an object built with a LIM. Any exception is
     * logged and reported as false.
     */
    public boolean modifyADJLineLIM(FacilityI fac) {
        try {
            if (!fac.getAID().equals(this.getAidAdjLine())) {
                return false;
            }
            String provFeAddr = PEQUtils.parseLineAdjProvFeAddr(fac);
            if (provFeAddr != null) {
                if (provFeAddr.equals(this.getLineOutProvFarEndAddr())) {
                    return false;
                }
            }
            setLineOutProvFarEndAddr(provFeAddr);
            this.initializeLineIdentifiers();
            this.getLimPowerEq().getOtsPowerEq().getModelPowerEq().getChangedDataModifiedObjs()
                    .add(this);
            return true;
        } catch (Exception e) {
            Context.logError(e);
            return false;
        }
    }

    /**
     * Same rules as modifyADJLineLIM, except that the model is reached through issPowerEq, so the
     * object must have been built with an ISS.
     */
    public boolean modifyADJLineISS(FacilityI fac) {
        try {
            if (!fac.getAID().equals(this.getAidAdjLine())) {
                return false;
            }
            String provFeAddr = PEQUtils.parseLineAdjProvFeAddr(fac);
            if (provFeAddr != null) {
                if (provFeAddr.equals(this.getLineOutProvFarEndAddr())) {
                    return false;
                }
            }
            setLineOutProvFarEndAddr(provFeAddr);
            this.initializeLineIdentifiers();
            this.getIssPowerEq().getOtsPowerEq().getModelPowerEq().getChangedDataModifiedObjs()
                    .add(this);
            return true;
        } catch (Exception e) {
            Context.logError(e);
            return false;
        }
    }


    public PEQDataLIM getLimPowerEq() {
        return limPowerEq;
    }


    public void setLimPowerEq(PEQDataLIM limPowerEq) {
        this.limPowerEq = limPowerEq;
    }

    public PEQDataISS getIssPowerEq() {
        return issPowerEq;
    }

    public void setIssPowerEq(PEQDataISS issPowerEq) {
        this.issPowerEq = issPowerEq;
    }

    public FacilityI getFaciltyAdjLine() {
        return faciltyAdjLine;
    }


    public void setFaciltyAdjLine(FacilityI faciltyAdjLine) {
        this.faciltyAdjLine = faciltyAdjLine;
    }


    public String getAidAdjLine() {
        return aidAdjLine;
    }


    public void setAidAdjLine(String aidAdjLine) {
        this.aidAdjLine = aidAdjLine;
    }


    public String getLineOutProvFarEndAddr() {
        return lineOutProvFarEndAddr;
    }


    public void setLineOutProvFarEndAddr(String lineOutProvFarEndAddr) {
        this.lineOutProvFarEndAddr = lineOutProvFarEndAddr;
    }

    public String getTxLineIdentifier() {
        return txLineIdentifier;
    }


    public void setTxLineIdentifier(String txLineIdentifier) {
        this.txLineIdentifier = txLineIdentifier;
    }


    public String getRxLineIdentifier() {
        return rxLineIdentifier;
    }


    public void setRxLineIdentifier(String rxLineIdentifier) {
        this.rxLineIdentifier = rxLineIdentifier;
    }


    public String getLineOutProvFarEndAddrFormat() {
        return lineOutProvFarEndAddrFormat;
    }


    public void setLineOutProvFarEndAddrFormat(String lineOutProvFarEndAddrFormat) {
        this.lineOutProvFarEndAddrFormat = lineOutProvFarEndAddrFormat;
    }


    /**
     * The address format and owner references are left out of the text.
     */
    @Override
    public String toString() {
        return "PEQDataFacilityADJLine [aidAdjLine=" + aidAdjLine + ", lineOutProvFarEndAddr="
                + lineOutProvFarEndAddr + ", txLineIdentifier=" + txLineIdentifier
                + ", rxLineIdentifier=" + rxLineIdentifier + "]";
    }


}
