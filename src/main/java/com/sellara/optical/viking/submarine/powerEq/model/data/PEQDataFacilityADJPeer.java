/*
 * Wraps a PEER adjacency facility owned by either a LIM or an ISS, and derives the transmit and
 * receive line identifiers from it. Each constructor sets exactly one owner and runs initialize,
 * which parses the far-end address with the peer-specific parser, takes the address format from
 * the LINE-adjacency format parser, and builds the identifiers. The modify methods re-read the
 * far-end address when the same AID changes, rebuild the identifiers and add this object to the
 * model's changed-object list. updateLineIdentifiersISS repeats the rebuild for ISS-owned objects.
 */
package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.tnui.app.Context;

/*The ADJ<PEER> facility is a child of the LIM or ISS equipment.
 * */
public class PEQDataFacilityADJPeer implements PEQDataI, PEQConstantsI {
    /**
     * Only one of limPowerEq and issPowerEq is set by a constructor; which one decides which
     * modify method can reach the model.
     */
    private PEQDataLIM limPowerEq;
    private PEQDataISS issPowerEq;
    private FacilityI faciltyAdjPeer;
    private String aidAdjPeer;
    private String lineOutProvFarEndAddr;
    private String lineOutProvFarEndAddrFormat;
    private String txLineIdentifier;
    private String rxLineIdentifier;

    /**
     * The AID argument is provisional: initialize overwrites it with the facility's own AID once
     * parsing succeeds.
     */
    public PEQDataFacilityADJPeer(PEQDataLIM limPowerEq, FacilityI faciltyAdjPeer,
            String aidAjPeer) {
        this.limPowerEq = limPowerEq;
        this.faciltyAdjPeer = faciltyAdjPeer;
        this.aidAdjPeer = aidAjPeer;
        this.initialize();
    }

    public PEQDataFacilityADJPeer(PEQDataISS issPowerEq, FacilityI faciltyAdjPeer,
            String aidAjPeer) {
        this.issPowerEq = issPowerEq;
        this.faciltyAdjPeer = faciltyAdjPeer;
        this.aidAdjPeer = aidAjPeer;
        this.initialize();
    }

    /**
     * Both parses run before the AID is overwritten, so if either throws, the constructor's AID is
     * kept and the other derived fields stay null. Errors are logged, not rethrown.
     */
    private void initialize() {
        try {
            String provFeAddr = PEQUtils.parsePeerAdjProvFeAddr(getfaciltyAdjPeer());
            String provFeAddrFormat =
                    PEQUtils.parseLineAdjProvFeAddrFormat(getfaciltyAdjPeer());
            setAidAdjPeer(getfaciltyAdjPeer().getAID());
            setLineOutProvFarEndAddr(provFeAddr);
            setLineOutProvFarEndAddrFormat(provFeAddrFormat);
            this.initializeLineIdentifiers();
        } catch (Exception e) {
            Context.logError(e);
        }
    }

    /**
     * An ISS-owned object borrows the LIM of the ISS's OTS. If there is no LIM, or the LIM has no
     * equipment, the method returns before building anything and leaves both identifiers
     * unchanged.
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
        // The facility id must have at least three elements; otherwise the array access throws
        // before any identifier is set.
        String adjPeerInstance =
                this.getfaciltyAdjPeer().getId().getValue()[2] + ""; // Getting 3 from
                                                                     // ADJPEER-3

        String txLineId =
                tid + "-" + limAid + "-" + "5" + "-" + adjPeerInstance; // Using 5

        this.setTxLineIdentifier(txLineId);
        // 7-WEST-1-LINE-IN
        String tidFarEnd = PEQUtils.parseTidUsingFarEndAddrOfAdjPeer(getLineOutProvFarEndAddr());
        // The far-end TID comes from the peer-specific parser. When it is null, rxLineIdentifier
        // keeps its previous value, which is null on first initialization. Given a parsed TID 7
        // and the address 7-WEST-1-LINE-IN, the result is 7-LIM-WEST-1-LINE-IN.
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
     * Returns false without changes for LIM-owned objects. The LIM is looked up through the OTS on
     * each call, so a LIM that was missing earlier is picked up. There is no try block, so an id
     * with fewer than three elements throws to the caller.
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
     * reached via limPowerEq, so this method needs a LIM-built object. Any exception is logged and
     * reported as false.
     */
    public boolean modifyADJPeerLIM(FacilityI fac) {
        try {
            if (!fac.getAID().equals(this.getAidAdjPeer())) {
                return false;
            }
            String provFeAddr = PEQUtils.parsePeerAdjProvFeAddr(fac);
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
     * Same rules as modifyADJPeerLIM, except that the model is reached through issPowerEq, so the
     * object must have been built with an ISS.
     */
    public boolean modifyADJPeerISS(FacilityI fac) {
        try {
            if (!fac.getAID().equals(this.getAidAdjPeer())) {
                return false;
            }
            String provFeAddr = PEQUtils.parsePeerAdjProvFeAddr(fac);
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


    public FacilityI getfaciltyAdjPeer() {
        return faciltyAdjPeer;
    }


    public void setfaciltyAdjPeer(FacilityI faciltyAdjPeer) {
        this.faciltyAdjPeer = faciltyAdjPeer;
    }


    public String getAidAdjPeer() {
        return aidAdjPeer;
    }


    public void setAidAdjPeer(String aidAdjPeer) {
        this.aidAdjPeer = aidAdjPeer;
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
        return "PEQDataFacilityADJPeer [aidAdjPeer=" + aidAdjPeer + ", lineOutProvFarEndAddr="
                + lineOutProvFarEndAddr + ", txLineIdentifier=" + txLineIdentifier
                + ", rxLineIdentifier=" + rxLineIdentifier + "]";
    }

}
