/*
 * Pushes a WSS's control output power and reference bandwidth down to its SSC channels as one step
 * of the fixed-grid equalization cycle. The constructor resolves the transmit WSS for the given
 * line once. execute runs the base step logic and then setSscBasePowers, which compares each SSC's
 * current BASETARGPOW and REFBW with its parent facility's CTRLOUTPOW and REFBW, sends a progress
 * detail for each SSC, and gathers only the differing values into one bulk facility edit on the
 * owning TID. completed reports a done or error status to the power equalization model before
 * handing off to the base class.
 */
package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelError;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgressDetails;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.common.BulkEditFacilityCommandListener;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilitySSC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This step class used in Power Equalization algorithm - Synchronize SSCs base-Target and
 * Reference Bandwidth attributes to equal the respective CTRL-OUT-POW and REF-BW value of parent
 * WSS CTRL or ADJ (if any) specified at WSS Control Power and Reference bandwidth field.
 */

public class PEQStepSetSscBasePowersForFixed extends PEQStepAbstract {
    /**
     * Owning fixed-grid cycle, and the route to the power equalization model used for the WSS
     * lookup, the product checks and every notification in this step.
     */
    private PEQAlgoEqualizationCycleFixedGrid algoFixedGrid;
    /**
     * Transmit line identifier, used in the constructor to look up wssTx.
     */
    private String lineTx;
    /**
     * Set once in the constructor and never reassigned, so the SSC set edited later is the one the
     * repository held for the line at construction time.
     */
    private PEQDataWSS wssTx;

    public PEQStepSetSscBasePowersForFixed(PEQAlgoEqualizationCycleFixedGrid algoFixedGrid,
            String lineTx) {
        this.algoFixedGrid = algoFixedGrid;
        this.lineTx = lineTx;
        this.wssTx =
                algoFixedGrid.getModelPowerEq().getDataRepository().getWSSForLine(this.lineTx);

    }

    @Override
    public void execute() {
        // The base step logic runs before any progress is reported or any edit is built.
        super.execute();
        setSscBasePowers();
    }

    @Override
    public void completed(boolean success) {
        // Success fires only the done status. Failure fires the error status and then a model
        // error whose header comes from the terminating-cycle resource key.
        if (success) {
            getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(
                    new PEQModelOperationProgress(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_DONE,
                            PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_DONE.toString()));

        } else {
            getAlgoFixedGrid().getModelPowerEq()
                    .fireModelDisposed(new PEQModelOperationProgress(
                            PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_ERROR,
                            PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_ERROR.toString()));

            getAlgoFixedGrid().getModelPowerEq().fireModelError(new PEQModelError(
                    PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_ERROR.toString(),
                    PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle")));

        }
        // The base class gets the outcome only after this step's own notifications have gone out,
        // on both branches.
        super.completed(success);
    }


    /*
     * Set SSCs BaseTargetPow and ReferenceBandwidth.
     * 
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void setSscBasePowers() {
        // The step start is announced before the loop, so the per-SSC detail messages that follow
        // are sent under this status.
        this.getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(
                new PEQModelOperationProgress(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
                        PEQModelOperationStatus.STEP_SSC_SET_BASE_POW.toString()));

        // Each entry maps one SSC AID to the attribute edits for that facility. The whole list
        // goes to the TID in a single bulk edit after the loop.
        List<Map<String, Map>> aidWithEditParams = new ArrayList<Map<String, Map>>();
        // The bulk edit carries a single rate. Each SSC that gets an edit overwrites this value,
        // so the last edited SSC in map iteration order decides it, and it stays null when no SSC
        // differs.
        FacilityRateI facType = null;
        for (Map.Entry<String, PEQDataFacilitySSC> sscEntry : wssTx.getSscFacilities().entrySet()) {
            // SSCs without a parent facility are skipped and produce no status message.
            FacilityI parentFacAid = sscEntry.getValue().getFacilityParent();
            // Don't adjust SSCs channel when its parent is ISO PQ
            if ((parentFacAid != null) && !"".equals(parentFacAid)) {
                // An ISOPQ value of yes, in any letter case, excludes the SSC from both edits and
                // messages. A null ISOPQ value would throw here because toString is called on it.
                if ("yes".equalsIgnoreCase(parentFacAid.getAttributes().getPropertyValue("ISOPQ")
                        .toString())) {
                    continue;
                }
                String facAidSsc = sscEntry.getValue().getFacilitySSC().toString();
                // Shared by the base target and reference bandwidth edits of this SSC, so when
                // both differ the single facility entry carries both attributes.
                Map<String, Map> facParamsMap = new HashMap<String, Map>();
                Map paramsMap = new HashMap();
                String oldBaseTargetValueSSC = "";
                String oldReferenceBandwidthValueSSC = "";
                final String KEY_SSC_BASETARGPOW_PROPERTY = "BASETARGPOW";
                final String KEY_SSC_REFERENCE_BW = "REFBW";
                String newValue = sscEntry.getValue().getFacilitySSC().getAttributes()
                        .getPropertyValue("BASETARGPOW").toString();
                String newValueRefBw = "";
                // If the parent has no CTRLOUTPOW, the target stays the SSC's current value, so no
                // base target edit is sent.
                if (parentFacAid.getAttributes().getPropertyValue("CTRLOUTPOW") != null) {
                    newValue =
                            parentFacAid.getAttributes().getPropertyValue("CTRLOUTPOW").toString();
                }
                oldBaseTargetValueSSC = sscEntry.getValue().getFacilitySSC().getAttributes()
                        .getPropertyValue("BASETARGPOW").toString();
                if (parentFacAid.getAttributes().getPropertyValue("REFBW") != null) {
                    newValueRefBw =
                            parentFacAid.getAttributes().getPropertyValue("REFBW").toString();
                }
                oldReferenceBandwidthValueSSC = sscEntry.getValue().getFacilitySSC().getAttributes()
                        .getPropertyValue("REFBW").toString();
                // Values are compared as strings, not numbers. A parent CTRLOUTPOW of -3.0 against
                // an SSC BASETARGPOW of -2.5 sends BASETARGPOW=-3.0, and -3.0 against -3 also
                // counts as a change.
                if (!oldBaseTargetValueSSC.equals(newValue)) {
                    Constant newValueConstant = new Constant(newValue, newValue);
                    paramsMap.put(KEY_SSC_BASETARGPOW_PROPERTY, newValueConstant);
                    facParamsMap.put(facAidSsc, paramsMap);
                    aidWithEditParams.add(facParamsMap);
                    facType = sscEntry.getValue().getFacilitySSC().getRate();
                    // On products with bay IDs, only the AID shown in the message is extended by
                    // appendBayId. The AID key in the edit map stays the plain SSC AID.
                    if (getAlgoFixedGrid().getModelPowerEq().getProduct().isBayIDSupported()) {
                        this.getAlgoFixedGrid().getModelPowerEq()
                                .fireModelDisposed(new PEQModelOperationProgressDetails(
                                        PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
                                        String.format(
                                                PEQUtils.getValueFromEqResource(
                                                        "power.eq.status.message.set.ssc.base.target.power"),
                                                this.getAlgoFixedGrid().getModelPowerEq()
                                                        .getProduct().appendBayId(facAidSsc),
                                                newValue)));
                    } else {
                        this.getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(
                                new PEQModelOperationProgressDetails(
                                        PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
                                        String.format(
                                                PEQUtils.getValueFromEqResource(
                                                        "power.eq.status.message.set.ssc.base.target.power"),
                                                facAidSsc, newValue)));
                    }
                } else {
                    // Equal values still produce a detail message from the same-value resource
                    // text, so every SSC that is not skipped gets a base target line in the
                    // progress output.
                    if (getAlgoFixedGrid().getModelPowerEq().getProduct().isBayIDSupported()) {
                        this.getAlgoFixedGrid().getModelPowerEq()
                                .fireModelDisposed(new PEQModelOperationProgressDetails(
                                        PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
                                        String.format(
                                                PEQUtils.getValueFromEqResource(
                                                        "power.eq.status.message.same.ssc.base.target.power"),
                                                this.getAlgoFixedGrid().getModelPowerEq()
                                                        .getProduct().appendBayId(facAidSsc),
                                                newValue)));
                    } else {
                        this.getAlgoFixedGrid().getModelPowerEq()
                                .fireModelDisposed(new PEQModelOperationProgressDetails(
                                        PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
                                        String.format(
                                                PEQUtils.getValueFromEqResource(
                                                        "power.eq.status.message.same.ssc.base.target.power"),
                                                facAidSsc, newValue)));
                    }
                }
                // The reference bandwidth is checked independently of the base target, so an SSC
                // can get one edit, both or neither. These messages always use the plain SSC AID,
                // without the bay ID handling.
                if (!oldReferenceBandwidthValueSSC.equals(newValueRefBw)) {
                    Constant newValueConstant = new Constant(newValueRefBw, newValueRefBw);
                    paramsMap.put(KEY_SSC_REFERENCE_BW, newValueConstant);
                    facParamsMap.put(facAidSsc, paramsMap);
                    aidWithEditParams.add(facParamsMap);
                    facType = sscEntry.getValue().getFacilitySSC().getRate();
                    this.getAlgoFixedGrid().getModelPowerEq()
                            .fireModelDisposed(new PEQModelOperationProgressDetails(
                                    PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
                                    String.format(
                                            PEQUtils.getValueFromEqResource(
                                                    "power.eq.status.message.set.ssc.reference.bandwidth"),
                                            facAidSsc, newValueRefBw)));
                } else {
                    this.getAlgoFixedGrid().getModelPowerEq()
                            .fireModelDisposed(new PEQModelOperationProgressDetails(
                                    PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
                                    String.format(
                                            PEQUtils.getValueFromEqResource(
                                                    "power.eq.status.message.same.ssc.reference.bandwidth"),
                                            facAidSsc, newValueRefBw)));
                }

            }

        }
        // The TID is reached through the WSS's OTS, so all SSC edits go to the node that holds
        // this WSS.
        PEQDataTID tid = this.getWssTx().getOtsPowerEq().getTidPowerEq();

        BulkEditFacilityCommandListener listenerFacilityBulkEdit =
                new BulkEditFacilityCommandListener(this);
        // Called even when no SSC needed a change, in which case the list is empty and the rate is
        // null.
        tid.editFacilityOperation(listenerFacilityBulkEdit, facType, aidWithEditParams);
    }


    /**
     * Every model call in this step, notifications and product checks alike, goes through this
     * accessor.
     */
    public PEQAlgoEqualizationCycleFixedGrid getAlgoFixedGrid() {
        return algoFixedGrid;
    }


    public String getLineTx() {
        return lineTx;
    }


    /**
     * The WSS resolved at construction, whose SSC facilities are the set this step edits.
     */
    public PEQDataWSS getWssTx() {
        return wssTx;
    }

}
