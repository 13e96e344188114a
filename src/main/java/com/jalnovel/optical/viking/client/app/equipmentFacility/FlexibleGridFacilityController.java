/*
 * Drives the add and edit dialogs for CHC and NMCC facilities of the current equipment, plus a few
 * SSC rules, on top of PhotonicFacilityController. Much of the code recomputes the choices of
 * dependent combo boxes: frequency edges, center frequencies, spectral widths, indices, ports and
 * subports are derived from the frequencies already taken by existing CHC and NMCC facilities,
 * from the band edges and from per-PEC and per-profile rules. createProvPanel builds one
 * FlexComboListener per panel and stores it in flexComboListner. The update methods detach that
 * listener, and sometimes every item listener, from the combos they fill and reattach it
 * afterwards, so their own selections do not re-enter the dispatch. The methods also share the
 * portCombo and subPortCombo fields, which supportsMux, supportsDemux and usedMinMaxFreq read, so
 * those fields must point at the current panel's combos before frequency lists are computed.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentTypeI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.widgets.PanelObjectInfo;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Relies on members it does not declare, such as currentEqp, currentFac, currentFacRate, provMode,
 * provDialog, eqpFacModel and facTableModel. Many methods dereference currentEqp without a null
 * check, so they expect an equipment to be selected.
 */
public class FlexibleGridFacilityController extends PhotonicFacilityController {

    /**
     * Panel field keys for PORT, SUBPORT and INDEX; the code uses them through getKey() or passes
     * the Constant itself to getParamDomain.
     */
    static protected final Constant    PORT        = new Constant("PORT");
    static protected final Constant    SUBPORT     = new Constant("SUBPORT");
    static protected final Constant    INDEX       = new Constant("INDEX");
    /**
     * Width in GHz of a CHC on the 50 GHz ITU grid; it is compared against widths that
     * getChcWidthValue returns in THz, multiplied back by 1000.
     */
    protected static final double      CHC_WIDTH_ITU = 50.0;
    /**
     * Step in GHz between neighbouring entries of spectralWidthList, so index k of that list holds
     * 12.5 + 0.1·k GHz (k = 0 gives 12.5, k = 375 gives 50.0).
     */
    protected static final double      SPECLWID_GRANULARITY = 0.1;
    /**
     * Step in THz between candidate NMCC center frequencies in getCentralFreqList, which is 0.1
     * GHz.
     */
    protected static final double      FREQ_GRANULARITY     = 0.0001;
    /**
     * Holds subport constants copied from a combo by populateSubportSet and read back, sorted, by
     * updateSubportCombo.
     */
    protected Set<ConstantI>           subPortSet           = new HashSet<ConstantI>();
    /**
     * Static and shared by every instance; each constructor call clears and refills it. The
     * capacity 47876 matches the count from 12.5 to 4800.0 GHz in 0.1 GHz steps: (4800.0 −
     * 12.5)/0.1 + 1.
     */
    protected static List<Double>      spectralWidthList    = new ArrayList<Double>(47876);
    /**
     * Static and shared; the constructor fills it with the 96 centers of the 50 GHz grid between
     * the 96-channel band edges, as six-decimal strings from 191.350000 to 196.100000.
     */
    protected static List<Constant>    centerFreqList       = new ArrayList<Constant>(96);

    /**
     * Spacing in THz of the 50 GHz grid; half of it, 0.025 THz, is the distance from a grid center
     * to each edge of its slot.
     */
    protected static final double      CENTER_FREQ_GRANULARITY = 0.05;
    /**
     * Default min and max deadband in GHz; setMinMaxFrequencyDeadband also subtracts it from the
     * CHC width to get the largest deadband the fields accept.
     */
    protected static final double      DEFAULT_DEADBAND        = 6.25;
    /**
     * Band edges in THz; getcBandStart and getcBandEnd pick the 96-channel pair when the equipment
     * supports at least 96 facility ports for the current rate, else the 88-channel pair, which
     * sits 0.2 THz inside each edge.
     */
    protected static final double           cBandStart_96Channels     = 191.325;
    protected static final double           cBandEnd_96Channels       = 196.125;
    protected static final double           cBandStart_88Channels     = 191.525;
    protected static final double           cBandEnd_88Channels       = 195.925;


    /**
     * Spectral width in GHz that setCenterFreq uses when the combo text does not parse and the
     * equipment profile is FIXEDGRID; other profiles fall back to 12.5.
     */
    protected static final double       CHCWIDTH_DEFAULT = 37.5;
    /**
     * Maximum CHC widths in GHz as text; setMaxCHCWidth writes 4800 for three PECs and 500 for any
     * other equipment, and the constructor uses 4800 as the top of spectralWidthList.
     */
    protected static final String maxChcWidth_500  = "500";
    protected static final String maxChcWidth_4800 = "4800";
    /**
     * Created by createProvPanel for CHC and NMCC panels; until that runs it is null, and the
     * field-listener calls elsewhere receive that null.
     */
    protected FlexComboListener flexComboListner = null;


    /**
     * Rebuilds both static lists on every construction, so a second controller resets the lists
     * seen by the first to the same contents. Values pass through getDecimalFormatValue so the
     * drift of repeated += is cut to six decimals.
     */
    public FlexibleGridFacilityController(DoubleTableControllerI view, EquipmentFacilityModelI model, DefaultEquipmentController eqpControl) {
        super(view, model, eqpControl);

        spectralWidthList.clear();
        // Spectral widths from 12.5 GHz up to the maximum CHC width, in steps of SPECLWID_GRANULARITY.
        for (double iter = 12.5; iter <= Double.parseDouble(maxChcWidth_4800)
                        + SPECLWID_GRANULARITY; iter += SPECLWID_GRANULARITY) {
            // Each iteration stores the running sum rounded to six decimals, so the k-th entry is
            // 12.5 + 0.1·k even though iter itself drifts slightly; the loop runs while iter stays
            // at or below 4800.1.
            spectralWidthList.add(Double.parseDouble(getDecimalFormatValue(iter)));
        }

        // Center frequencies of the 50 GHz ITU grid.
        centerFreqList.clear();

        // The bound compares the rounded value, so drift cannot add a 97th step: starts 191.325,
        // 191.375, … 196.075 give 96 iterations.
        for (double iter = cBandStart_96Channels; (roundTo6DecimalPlace(iter) < cBandEnd_96Channels); iter += CENTER_FREQ_GRANULARITY) {
            // Stores the middle of each 50 GHz slot, slot start plus 0.025 THz, so the first entry
            // is 191.350000 and the last 196.100000.
            centerFreqList.add(new Constant(getDecimalFormatValue(iter + CENTER_FREQ_GRANULARITY / 2)));
        }

    }

    /**
     * Returns all 96 grid centers for 96-channel equipment, otherwise the 88 entries at indexes 4
     * through 91, which run from 191.550000 to 195.900000 and stay inside the 88-channel band.
     * Each call may build a new indexed list through putIndexForCenterFreqList, and callers such
     * as setCenterFrequencyForCHC call it repeatedly.
     */
    protected List<Constant> getCenterFreqList() {
        List<Constant> filteredFreqList = null;
        if (support96Channels()) {
            filteredFreqList = centerFreqList;
        } else {
            // subList returns a view backed by the shared static list, not a copy.
            filteredFreqList = centerFreqList.subList(4, 92);
        }
        return putIndexForCenterFreqList(filteredFreqList);
    }
    /**
     * For equipment without EQPTPROFILE, with FIXEDGRID, or with the excluded PEC, wraps each
     * frequency in a new Constant that keeps the frequency key and adds the CENTERFREQ display
     * text from getParamStringSafely; any other profile gets the input list back unchanged.
     */
    protected List<Constant> putIndexForCenterFreqList(List<Constant> filteredFreqList) {
        List<Constant> indexedFreqList = null;
        Constant eqptProfile = (Constant) currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");
        if (eqptProfile == null || "FIXEDGRID".equals(eqptProfile.getKey()) ||
                "NTK553GC".equals(EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp))) {
            String parameter = "CENTERFREQ";
            indexedFreqList = new ArrayList<Constant>(filteredFreqList.size());
            for(Constant cons: filteredFreqList) {
                indexedFreqList.add(new Constant(cons.getKey(), EquipmentAndFacilityUtil.getParamStringSafely(parameter, cons.getKey())) );
            }
        }
        return indexedFreqList != null?indexedFreqList:filteredFreqList;
    }
    /**
     * Returns the rates associated with the current equipment type, with no filtering applied.
     */
    @Override
    FacilityRateI [] getFacilityRates() {
        FacilityRateI [] rates = currentEqp.getType().getAssociatedFacilityRate();
        int facCounter=0;
        boolean isNmccPresent = false;
        Constant eqptProfile = (Constant) currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");
        EquipmentAndFacilityUtil.getType(currentEqp);
        return rates;
    }

    /**
     * Builds the key from the shelf type, the equipment type and the rate key; for a CHC rate on
     * equipment with an EQPTPROFILE it appends the PEC type of the slot equipment and the profile
     * key, and in every other case the superclass key replaces it.
     */
    @Override
    protected String getTableKey() {

        String tableKey = "";
        EquipmentI slotEqp;
        Constant eqptProfile = null;
        // A subcomponent, as is2150SubComponent reports, is its own slot equipment; otherwise the
        // carrier equipment holding it supplies the type and PROVPEC.
        if(((VikingEquipmentTypeI) currentEqp.getType()).is2150SubComponent()) {
            slotEqp = currentEqp;
        }
        else {
            slotEqp = eqpFacModel.getCarrierEquipment(currentEqp.getId());
        }
        String slotEqpType = slotEqp.getType().getKey();
        tableKey = eqpFacModel.getAdapter().getShelfType(currentEqp.getId().getShelfId()) +
        currentEqp.getType() +
        currentFacRate.getKey();
        if(currentFacRate != null && currentFacRate.getKey().equals("CHC")) {

        if(currentEqp != null) {
            eqptProfile = (Constant) currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");
        }

        if(eqptProfile != null) {
                String eqpTypePEC = ((ConstantI) slotEqp.getAttributes().
                        getPropertyValue("PROVPEC")).getKey();
                // Example: shelf type S, equipment type T, rate CHC, PEC type P and profile
                // FLEXIBLEGRID give S + T + "CHC" + P + "FLEXIBLEGRID".
                tableKey = tableKey + eqpFacModel.getAdapter().getEquipmentPECType(slotEqpType,
                        eqpTypePEC, currentEqp.getId().getShelfId()) + eqptProfile.getKey();
        }else {
                tableKey =  super.getTableKey();
            }

        }else {
            tableKey =  super.getTableKey();
        }
        return tableKey;
    }

    /**
     * Stops at the first facility whose rate key is CHC; an empty array yields false.
     * setButtonStates uses it to block adding NMCCs while no CHC exists.
     */
    protected boolean containsCHC(FacilityI[] facilities) {
        boolean chcPresent = false;
        for (FacilityI facility : facilities) {
            if (facility.getRate().getKey().equals("CHC")) {
                chcPresent = true;
                break;
            }
        }
        return chcPresent;
    }

    /**
     * Maps each selected AID string to the facilities of the current equipment whose toString
     * equals it, in selection order; an AID with no match adds nothing.
     */
    protected List<FacilityI> getSelectedSSCAID(){

        List<String> selectedAid = super.getSelectedAIDs();
        List<FacilityI> selectedSSCAid = new ArrayList<FacilityI>();
        FacilityI [] fac = null;
        int index =0;
        for (String selectedSSC:selectedAid){
            if (currentEqp != null) {
                fac = currentEqp.getFacilities();
                if(fac != null) {
                    for(index=0; index <fac.length;index++) {
                        if (selectedSSC.equals(fac[index].toString()))
                        selectedSSCAid.add(fac[index]);

                    }
                }
            }

        }
        return selectedSSCAid;

    }

    /**
     * Collects, in facility order and without duplicates, the PARENTCHC AID of every selected
     * facility of the current rate whose TARGBIAS text is non-empty.
     */
    protected List<String> getSelectedCHCAID(){
        List<String> selectedSSCAid = super.getSelectedAIDs();
        List<String> selectedCHCAid = new ArrayList<String>();
        FacilityI [] fac = null;
        int index =0;
        if (currentEqp != null) {
            fac = currentEqp.getFacilities(currentFacRate);
            if(fac != null) {
                for(index=0; index <fac.length;index++) {
                    if(selectedSSCAid.contains(fac[index].toString())) {
                        String pendingBias =
                            fac[index].getAttributes().getPropertyValue("TARGBIAS").toString();
                        if(pendingBias != null && !pendingBias.equals("")) {
                            String parentCHCAid = fac[index].getAttributes().getPropertyValue("PARENTCHC").toString();
                            // The contains check keeps each parent CHC once even when several
                            // selected children share it.
                            if(!selectedCHCAid.contains(parentCHCAid))
                                selectedCHCAid.add(parentCHCAid);

                        }
                    }


                }
            }
        }

        return selectedCHCAid;

    }

    /**
     * Decides whether the change in editPanel needs confirmation and asks if so; it returns false
     * only when the user answers no or closes the dialog, and true otherwise, including when no
     * warning applies. The first two branches match on currentFac, so the multi-selection branches
     * run only when currentFac is null, not in service, or of another rate.
     */
    @Override
    protected boolean handleWarningDialog(FacProvPanel editPanel) {
        String warningTitle = "";
        boolean warningDisplayed = false;
        warningTitle = ((TL1Product) eqpFacModel.getSession()).getId();
        // getChangedData in this class drops CHCWIDTH, and in some multi-selections MINFREQ and
        // MAXFREQ, before these checks see the map.
        HashMap<String, ConstantI> changedprams = getChangedData(editPanel);
    if (currentFac != null &&
        currentFac.getPrimaryState().isInService() &&
        "CHC".equals(currentFac.getRate().getKey())) {

        // A CHC warns when its mode changes together with either TARGLOSS or CTRLTARGPOW.
        if ((changedprams.containsKey("CHCMODE")) &&
        ((changedprams.containsKey("TARGLOSS"))
        || (changedprams.containsKey("CTRLTARGPOW")))) {
        warningDisplayed = true;
        }
    }else if (currentFac != null &&
                    currentFac.getPrimaryState().isInService() &&
                    "NMCC".equals(currentFac.getRate().getKey())) {
        // An NMCC warns when the changed target matches its parent CHC's current mode: TARGLOSS
        // under OPENLOOPLOSS, or CTRLTARGPOW under POWER.
        FacilityI parentChc = getParentCHC(editPanel);
        ConstantI chcMode=  (ConstantI)parentChc.getAttributes().
                            getPropertyValue("CHCMODE");
        String chcModeValue = ((Constant) chcMode).getKey();
        if((changedprams.containsKey("TARGLOSS") &&
           "OPENLOOPLOSS".equals(chcModeValue))
          ||(changedprams.containsKey("CTRLTARGPOW")&&
           "POWER".equals(chcModeValue))) {
                    warningDisplayed = true;
           }
    }else if (currentFacRate != null &&
            currentFacRate.getKey().equals("CHC")) {
        //multiple selection case
        List selectedFacilities = (List)facTableModel.getSelectedFacs();
        if(selectedFacilities != null) {
            boolean inPrimaryState = false;
            for( Object currentFac : selectedFacilities){

                    if (((FacilityI) currentFac)
                            .getPrimaryState().isInService()) {
                        inPrimaryState = true;
                    }
            }
            if (inPrimaryState && (changedprams.containsKey("CHCMODE")) &&
                    ((changedprams.containsKey("TARGLOSS"))
                    || (changedprams.containsKey("CTRLTARGPOW")))) {
                    warningDisplayed = true;
            }
        }

    }else if(currentFacRate != null &&
           currentFacRate.getKey().equals("NMCC")){
      List selectedFacilities = (List)facTableModel.getSelectedFacs();
      // Each selected NMCC is checked against its own parent CHC, found by AID; one in-service
      // parent whose mode matches the changed target is enough.
      if((selectedFacilities != null) && ((changedprams.containsKey("TARGLOSS")) || changedprams.containsKey("CTRLTARGPOW")))
        {
             FacilityI parentChc = null;
             String chcModeValue = null;
             for( Object currentFac : selectedFacilities)
             {
                if((currentFac != null) && (currentFac instanceof VikingFacilityI)){

                     // getParentCHCFacility hands back the NMCC itself when no CHC with the
                     // derived AID exists, in which case the NMCC's own state and CHCMODE are
                     // read.
                     parentChc = getParentCHCFacility((VikingFacilityI) currentFac);
                     ConstantI chcMode=  (ConstantI)parentChc.getAttributes().getPropertyValue("CHCMODE");
                     chcModeValue = ((Constant) chcMode).getKey();

                    if(parentChc.getPrimaryState().isInService() &&
                      ((changedprams.containsKey("TARGLOSS") && "OPENLOOPLOSS".equals(chcModeValue))
                       ||(changedprams.containsKey("CTRLTARGPOW")&&"POWER".equals(chcModeValue))))
                     {
                         warningDisplayed = true;
                     }

                }
       }

    }


}

    // The dialog offers yes and no, with no as the initial option.
    if (warningDisplayed) {
        warningDialog = new WarningDialog(provDialog,
                WARNING_TITLE,
                WARNING_OOS,
                new Object[] { Options.yes, Options.no }, Options.no,
                OptionDialog.WARNING);
        warningDialog.setVisible(true);
        // Options.no or the "CLOSED" option, compared by identity, cancels and Options.yes
        // confirms; any other value, including null once initialized is set, falls through to the
        // final true.
        if (!initialized || (warningDialog.getSelectedOption() != null)) {
            if ((warningDialog.getSelectedOption() == Options.no) ||
                warningDialog.getSelectedOption() == "CLOSED") {
            warningDialog = null;
            return false;
            } else if (warningDialog.getSelectedOption() == Options.yes) {
                warningDialog = null;
                return true;
            }
        }
    }
    // Cleared on this exit too, so the next call starts without a stale dialog.
    warningDialog = null;
    return true;
    }

    /**
     * Swaps a title containing CHC for the channel id the table model maps it to; other titles, or
     * a missing table model, keep the superclass text.
     */
    @Override
    public String getFacilityAidForDialog(String facilityAid) {
        String facilityEditTitle = super.getFacilityAidForDialog(facilityAid);
        if (facilityEditTitle != null && facilityEditTitle.contains("CHC") && facTableModel != null) {
            facilityEditTitle = facTableModel.getChannelId(facilityEditTitle);
        }
        return facilityEditTitle;
    }
    /**
     * Prepares an NMCC add panel in a fixed order: index choices, then the port, subport and
     * parent CHC index combos pruned to ports with room left, then reference bandwidth, center
     * frequency and spectral width, each depending on selections made by the earlier steps.
     */
    protected void setAttrforFlexibleGridNMCC(FacProvPanel pPanel) {

        // A missing EQPTPROFILE becomes a placeholder Constant that matches neither profile name,
        // so the comparisons below can run.
        Constant eqptProfile = currentEqp.getAttributes().getPropertyValue("EQPTPROFILE") !=
                               null ? (Constant) currentEqp.getAttributes()
                                      .getPropertyValue("EQPTPROFILE")
                                    : new Constant("");

        // Equipment that is not FLEXIBLEGRID, or that has the excluded PEC, is offered only index
        // 1 when the combo has items; flexible-grid equipment gets the filtered domain from
        // populateIndexCombo.
        if (!("FLEXIBLEGRID".equals(eqptProfile.getKey())) ||
            "NTK553GC".equals(EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp)))
        {
            JComboBox index = (JComboBox) pPanel.getObject(INDEX);
            if( index != null && index.getItemCount() != 0 ) {
                index.removeAllItems();
                index.addItem(new Constant("1"));
            }
        } else {

            populateIndexCombo(pPanel);
        }
        // Visits every port once to prune the port, subport and parent CHC index combos before the
        // first port is chosen.
        populateParentCHCIndex(pPanel);
        JComboBox refBWCombo = (JComboBox) pPanel.getObject("REFBW");
        addFieldListener(refBWCombo, flexComboListner);

        JComboBox portCombo = (JComboBox) (pPanel.getObject("PORT"));
        JComboBox subPortCombo = (JComboBox) (pPanel.getObject("SUBPORT"));
        JComboBox parentCHCIndex = (JComboBox) (pPanel.getObject("PARENTCHCINDEX"));
        ItemListener[] itemListenerSubPort = null;
        // Both the flex listener and all item listeners come off the port combo so the
        // setSelectedItem below fires nothing; the returned arrays hold the removed item listeners
        // for restoring at the end.
        removeFieldListener(portCombo, flexComboListner);
        ItemListener[] itemListenerPort = removeItemListensers(portCombo);
        if(subPortCombo != null) {
            itemListenerSubPort = removeItemListensers(subPortCombo);
        }
        if((portCombo != null) && (portCombo.getItemCount() != 0)){
            removeFieldListener(portCombo, flexComboListner);
            // Selecting item 0 after the pruning makes the first port that still has room the
            // default.
            portCombo.setSelectedItem(portCombo.getItemAt(0));
            addFieldListener(portCombo, flexComboListner);
            if( subPortCombo != null) {
                // With a subport combo the subport pass ends in validateParentChcIndex itself;
                // without one the parent index is checked for the port alone.
                validateSubPort(pPanel);
            } else {
                validateParentChcIndex(pPanel);
            }


        if (!("FLEXIBLEGRID".equals(eqptProfile.getKey())) ||
                "NTK553GC".equals(EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp))) {
            // do nothing
        }
        else
        {
            // Only flexible-grid equipment outside the excluded PEC narrows the index choices by
            // the parent's existing NMCCs.
            handleIndexForNMCC(pPanel);
        }
        // Reference Bandwidth is enabled only for the first NMCC of a 50 GHz parent CHC on the ITU grid
        validateReferenceBandwidth(pPanel);
        // Runs after validateReferenceBandwidth because it reads the REFBW selection made there.
        setCentralFreqonITUGrid(pPanel);
        // Runs last because both of its branches read REFBW, and on the ITU branch it fixes a
        // single width.
        setSpectralWidth(pPanel);

        }

        // The port and subport listeners removed above are restored only after all programmatic
        // selection is done.
        if( subPortCombo != null)
        addItemListeners(subPortCombo, itemListenerSubPort);
        addItemListeners(portCombo, itemListenerPort);
        // The flex listener was taken off before the item listeners were captured, so it is added
        // back separately.
        addFieldListener(portCombo, flexComboListner);

    }

    /**
     * Only acts in add mode and when a parent CHC is found.
     */
    protected void validateReferenceBandwidth(FacProvPanel pPanel) {
        // Picks 50GHZITU or 12.5GHZ and enables the combo only for 50GHZITU; the width test at the
        // end decides the final choice, so a parent that already has children always ends on
        // 12.5GHZ and disabled.
        if (provMode == FacProvPanel.ADD_MODE)
        {
            boolean isRefBwEnabled = true;
            double centralFreq = 0;
            double minFreq = 0;
            double maxFreq = 0;
            JComboBox refBwCombo = (JComboBox) pPanel.getObject("REFBW");
            FacilityI parentCHC = getParentCHC(pPanel);
            if (parentCHC != null) {
                Set<FacilityI> childNMCCFacilities = getChildNMCCFacilities(parentCHC);

                for (FacilityI fac : childNMCCFacilities) {
                    ConstantI refBW = (ConstantI) fac.getAttributes().getPropertyValue("REFBW");
                    if ("50GHZITU".equals(((Constant) refBW).getKey())) {
                        // Enable Reference Bandwidth only if creating the first NMCC under parent CHC
                        refBwCombo.setSelectedItem(new Constant("12.5GHZ"));
                        isRefBwEnabled = false;
                        break;
                    }
                }

                // Example: MINFREQ 191.325 and MAXFREQ 191.375 give center 191.35; with CHCWIDTH
                // 50 and no children, 191.350000 is in the grid list, so 50GHZITU is selected and
                // the combo stays enabled.
                minFreq = Double.parseDouble(parentCHC.getAttributes().getPropertyValue("MINFREQ").toString());
                maxFreq = Double.parseDouble(parentCHC.getAttributes().getPropertyValue("MAXFREQ").toString());
                centralFreq = roundTo6DecimalPlace((minFreq + maxFreq) / 2);
                double chcWidth;
                // A missing CHCWIDTH makes the cast value null and getKey throw
                // NullPointerException, so the width comes from the edges: (191.375 −
                // 191.325)·1000 is a hair under 50 and rounds to 50.0.
                try {
                    chcWidth=
                            Double.parseDouble(((Constant) parentCHC.getAttributes().
                                            getPropertyValue("CHCWIDTH")).getKey());
                } catch (NullPointerException e) {
                    chcWidth=roundTo6DecimalPlace((maxFreq - minFreq) * 1000);
                }

                // The center must appear in getCenterFreqList, so on 88-channel equipment a 50 GHz
                // CHC centered outside 191.55–195.90 gets 12.5GHZ.
                if (chcWidth == CHC_WIDTH_ITU && getChildNMCCFacilities(parentCHC).size() == 0 &&
                        getCenterFreqList().contains(new Constant(getDecimalFormatValue(centralFreq)))) {
                    refBwCombo.setSelectedItem(new Constant("50GHZITU"));
                    isRefBwEnabled = true;
                }
                else {
                    refBwCombo.setSelectedItem(new Constant("12.5GHZ"));
                    isRefBwEnabled = false;
                }
                refBwCombo.setEnabled(isRefBwEnabled);
            }
        }
    }

    /**
     * Points the shared portCombo and subPortCombo fields at this panel's combos, then selects
     * each port in turn and runs the subport or parent-index check for it, which may remove that
     * port from the combo.
     */
    protected void populateParentCHCIndex(FacProvPanel pPanel){
        portCombo = (JComboBox) (pPanel.getObject("PORT"));
        subPortCombo = (JComboBox) (pPanel.getObject("SUBPORT"));
        JComboBox parentCHCIndex = (JComboBox) (pPanel.getObject("PARENTCHCINDEX"));
        if(subPortCombo !=  null) {
            populateSupportedPortSubportMap();
        }
        // Port numbers are copied first because the checks below remove items from portCombo while
        // the loop runs.
        List<Integer> usedChcPort = new ArrayList<Integer>();
        if((portCombo != null) && (portCombo.getItemCount()>0)) {
            for( int i=0; i< portCombo.getItemCount(); i++) {
                usedChcPort.add(Integer.parseInt(((Constant)portCombo.getItemAt(i)).getKey()));
            }
        }

        List<Integer> parentCHCIndexSet = null;
        ItemListener[] itemListenerPort = null;
        ItemListener[] itemListenerSubPort = null;
        for( Integer  iter : usedChcPort) {
            // Item listeners are off only around the port selection and are restored before
            // validation, since the validation methods remove and capture them again themselves.
            itemListenerPort = removeItemListensers(portCombo);
            if(subPortCombo != null){
               itemListenerSubPort = removeItemListensers(subPortCombo);
            }
           portCombo.setSelectedItem(new Constant(iter.toString())) ;
           addItemListeners(portCombo,itemListenerPort);
            if(subPortCombo != null){
                addItemListeners(subPortCombo,itemListenerSubPort);
                validateSubPort(pPanel);
            }else{
                validateParentChcIndex(pPanel);
            }
        }
    }


    /**
     * Re-adds listeners in array order; paired with removeItemListensers so programmatic combo
     * changes run without firing them.
     */
    protected void addItemListeners(JComboBox portCombo, ItemListener[] itemListenerPort) {
        for(ItemListener iter : itemListenerPort) {
            portCombo.addItemListener(iter);
        }
    }
    /**
     * Removes and returns every item listener of the combo; pass the result to addItemListeners to
     * restore them.
     */
    protected ItemListener[]  removeItemListensers(JComboBox portCombo) {
        ItemListener[] itemListenerPort = portCombo.getItemListeners();
        for(ItemListener iter : itemListenerPort) {
            portCombo.removeItemListener(iter);
        }
        return itemListenerPort;

    }

    /**
     * Keeps the selected port only if it has at least one CHC whose index still leaves room for a
     * center frequency; otherwise the port is removed from the port combo. The first parent index
     * is then selected with the flex listener off.
     */
    protected void validateParentChcIndex(FacProvPanel pPanel){
        JComboBox portCombo = (JComboBox) (pPanel.getObject("PORT"));
        JComboBox subPortCombo = (JComboBox) (pPanel.getObject("SUBPORT"));
        JComboBox parentChcIndexCombo = (JComboBox) (pPanel.getObject("PARENTCHCINDEX"));
        removeFieldListener(portCombo, flexComboListner);
        removeFieldListener(subPortCombo, flexComboListner);
        removeFieldListener(parentChcIndexCombo,flexComboListner);

        // Port and subport default to 0 when nothing is selected; a subport of 0 then matches only
        // CHCs whose id reports subport 0.
        Integer port = 0;
        Integer subPort = 0;

        if((portCombo != null) && (portCombo.getSelectedItem() != null)) {
            port = Integer.parseInt(((Constant)portCombo.getSelectedItem()).getKey());

        }

         if((subPortCombo != null) && (subPortCombo.getSelectedItem() != null)) {
            subPort = Integer.parseInt(((Constant)subPortCombo.getSelectedItem()).getKey());

        }

        // verifyCenterFreq refills PARENTCHCINDEX with the usable indices as a side effect.
        List<Integer> parentCHCIndexSet = getusedParentChcIndex(pPanel, port, subPort);
        if((parentCHCIndexSet != null) && (parentCHCIndexSet.size()!= 0) && (verifyCenterFreq(pPanel, parentCHCIndexSet))) {
            // do nothing
        } else {
            // removeItem compares with equals, so removal by a new Constant relies on Constant
            // equality with the combo's items.
            portCombo.removeItem(new Constant(port.toString()));
        }


        if( parentChcIndexCombo != null && (parentChcIndexCombo.getItemCount() != 0)) {
            parentChcIndexCombo.setSelectedIndex(0);
        }
        addFieldListener(portCombo, flexComboListner);
        addFieldListener(subPortCombo, flexComboListner);
        addFieldListener(parentChcIndexCombo,flexComboListner);
    }
    /**
     * For the selected port, rebuilds the subport list, drops subports without a usable parent CHC
     * index, drops the port once no subport is left, and finally selects the first surviving
     * subport and parent index. OK and Apply are enabled only while a subport remains.
     */
    protected void validateSubPort(FacProvPanel pPanel){
        portCombo = (JComboBox) (pPanel.getObject("PORT"));
        subPortCombo = (JComboBox) (pPanel.getObject("SUBPORT"));
        JComboBox parentChcIndex = (JComboBox) (pPanel.getObject("PARENTCHCINDEX"));
        ItemListener[] itemListenerPort = null;
        Integer port = 0;
        removeFieldListener(portCombo, flexComboListner);
        removeFieldListener(subPortCombo, flexComboListner);
        removeFieldListener(parentChcIndex,flexComboListner);
        // All item listeners of both combos come off so the subport selections made while probing
        // do not fire.
        itemListenerPort = removeItemListensers(portCombo);

        ItemListener[] itemListenerSubPort = removeItemListensers(subPortCombo);
        if((portCombo != null) && (portCombo.getSelectedItem() != null)) {
            port = Integer.parseInt(((Constant)portCombo.getSelectedItem()).getKey());

        }
        // Refills the subport combo for this port before the probe below reads its items.
        populateSubPortCombobox(pPanel, port.toString());

         List<Integer> usedSubPort = new ArrayList<Integer>();
         if((subPortCombo != null) && (subPortCombo.getItemCount()>0)) {
             for( int i=0; i< subPortCombo.getItemCount(); i++) {
                 usedSubPort.add(Integer.parseInt(((Constant)subPortCombo.getItemAt(i)).getKey()));
             }
         }
         // For the excluded PEC on port 4, subports 3, 4, 9 and 10 are never offered; they are
         // removed from both the probe list and the combo.
         if ("NTK553GC".equals(EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp))
            && (port == 4)) {
             // new Integer(3) selects List.remove(Object), so the value 3 is removed rather than
             // the element at index 3.
             usedSubPort.remove(new Integer(3));
             usedSubPort.remove(new Integer(4));
             usedSubPort.remove(new Integer(9));
             usedSubPort.remove(new Integer(10));

             subPortCombo.removeItem(new Constant("3"));
             subPortCombo.removeItem(new Constant("4"));
             subPortCombo.removeItem(new Constant("9"));
             subPortCombo.removeItem(new Constant("10"));
         }

        List<Integer> parentCHCIndexSet = new ArrayList<Integer>();
        // Each subport is selected before probing so verifyCenterFreq and setCenterFreq see the
        // panel in that state.
        for( Integer  iter : usedSubPort) {

           subPortCombo.setSelectedItem(new Constant(iter.toString()));
           parentCHCIndexSet = getusedParentChcIndex(pPanel, port, iter);
           if((parentCHCIndexSet != null) && (parentCHCIndexSet.size()!= 0) && (verifyCenterFreq(pPanel, parentCHCIndexSet))) {
                // do nothing
            }
            else {
                subPortCombo.removeItem(new Constant(iter.toString()));
                // When the last subport goes, the port goes too and the parent index combo is
                // emptied, leaving nothing selectable for that port.
                if(subPortCombo.getItemCount() == 0 ){
                    portCombo.removeItem(new Constant(port.toString()));
                    parentChcIndex.removeAllItems();
                }
            }

        }

         // Selecting the first survivor and rerunning validateParentChcIndex leaves PARENTCHCINDEX
         // filled for that subport rather than for the last one probed.
         if( (subPortCombo != null) && (subPortCombo.getItemCount() != 0)) {
                subPortCombo.setSelectedIndex(0);
                port = Integer.parseInt(((Constant)portCombo.getSelectedItem()).getKey());
                Integer subPortVal = Integer.parseInt(((Constant)subPortCombo.getSelectedItem()).getKey());

                if( (parentChcIndex != null) && (parentChcIndex.getItemCount() != 0)) {
                    parentChcIndex.setSelectedIndex(0);
                }
                validateParentChcIndex(pPanel);
            }
         // A port whose subports were all removed leaves OK and Apply disabled.
         setOKApplyButtonEnable((subPortCombo != null) && (subPortCombo.getItemCount() != 0));
         addFieldListener(subPortCombo, flexComboListner);
         addFieldListener(parentChcIndex,flexComboListner);
         addItemListeners(subPortCombo,itemListenerSubPort);
         addItemListeners(portCombo,itemListenerPort);
    }

    protected void setSelectedPortAndSubportCombobox(FacProvPanel pPanel) {
         //do nothing here.
    }

    /**
     * Returns, in facility order, the index taken from the end of each CHC id on the given port;
     * with a non-null subport only CHCs on that subport count, with null every subport counts.
     * Example: CHCs on port 3 whose id strings end in -1 and -4 give [1, 4].
     */
    protected List<Integer> getusedParentChcIndex(FacProvPanel pPanel, Integer port, Integer subPort) {

        List<Integer> parentCHCIndexSet = new ArrayList<Integer>();
        Constant usedIndex = null;
        if (currentEqp != null) {
            FacilityI [] fac = currentEqp.getFacilities();
            if(fac != null) {
                for(int index=0; index <fac.length; index++) {
                    String rate = fac[index].getRate().getKey();
                    // getPort() is compared with the Integer port after unboxing, so a null port
                    // would throw NullPointerException.
                    if ("CHC".equals(rate) && (fac[index].getId().getPort() == port)) {
                        if((subPort != null) && fac[index].getId().getSubPort() == (subPort)) {
                            usedIndex = getUsedIndexForCHC((Id) fac[index].getId());
                            parentCHCIndexSet.add(Integer.parseInt(usedIndex.getKey()));
                        }else if(subPort == null) {
                            usedIndex = getUsedIndexForCHC((Id) fac[index].getId());
                            parentCHCIndexSet.add(Integer.parseInt(usedIndex.getKey()));
                        }
                    }
                }
            }
        }
        return parentCHCIndexSet;

    }

    /**
     * Refills PARENTCHCINDEX with the given indices in ascending order, keeping each only if
     * setCenterFreq offers at least one real center while it is selected; the first list entry is
     * a blank placeholder, so more than one entry is needed. Returns whether any index survived.
     */
    protected boolean verifyCenterFreq(FacProvPanel pPanel,List<Integer> parentCHCIndexSet){
        JComboBox parentCHCIndex = (JComboBox) (pPanel.getObject("PARENTCHCINDEX"));
        removeFieldListener(parentCHCIndex, flexComboListner);
        ItemListener[] itemListenerIndex = removeItemListensers(parentCHCIndex);


        parentCHCIndex.removeAllItems();
        // Sorts the caller's list in place.
        Collections.sort(parentCHCIndexSet);
        for( Integer  iter : parentCHCIndexSet) {
            parentCHCIndex.addItem(iter);
            parentCHCIndex.setSelectedItem(iter);
            // Each setCenterFreq call also rebuilds the CENTERFREQ model and OK/Apply state, so
            // after the loop they reflect the last index tried.
            if(setCenterFreq(pPanel) != null && (setCenterFreq(pPanel).size() > 1)) {
                // do nothing
            } else {
                // An index that leaves no room is removed right after being added.
                parentCHCIndex.removeItem(parentCHCIndex.getSelectedItem());
            }

        }
        addFieldListener(parentCHCIndex, flexComboListner);
        addItemListeners(parentCHCIndex,itemListenerIndex);
        return ((parentCHCIndex.getItemCount() != 0));

    }


    /**
     * Fills the index combo through populateIndexCombo, then reads the used index of every NMCC
     * that belongs to the parent CHC of the panel.
     */
    protected JComboBox handleIndexForNMCC(FacProvPanel pPanel) {
        JComboBox indexCombo = null;
        JComboBox parentCHCIndex = null;
        Constant usedIndex = null;
        if(pPanel.getObject(PORT.getKey()) instanceof JComboBox) {
            parentCHCIndex = (JComboBox) (pPanel.getObject("PARENTCHCINDEX"));
        }
        populateIndexCombo(pPanel);

        FacilityI facCHC = getParentCHC(pPanel);
        if (currentEqp != null && facCHC != null) {
            FacilityI [] fac = currentEqp.getFacilities();
            if(fac != null) {
                for(int index=0; index <fac.length; index++) {
                    String rate = fac[index].getRate().getKey();
                    if ("NMCC".equals(rate) ) {

                        // A child is recognized by its AID: with NMCC replaced by CHC it must
                        // contain the parent AID followed by '-'; for instance parent CHC-1-5-2
                        // matches NMCC-1-5-2-1 but not NMCC-1-5-21-1.
                        String aid_chc = fac[index].toString().replace("NMCC", "CHC");

                        if(aid_chc.contains(facCHC.getAID()+"-")) {
                            usedIndex = getUsedIndexForNMCC((Id) fac[index].getId());

                            }
                        if (indexCombo != null && usedIndex != null ) {
                            indexCombo.removeItem(usedIndex);
                        }
                    }
                }
            }
        }
        return indexCombo;
    }

    /**
     * With REFBW at 50GHZITU and a 50 GHz parent CHC, offers exactly one center frequency, the
     * parent's midpoint, indexed like the grid list; any other REFBW delegates to setCenterFreq.
     * With 50GHZITU but another width, or no parent, the model is left as it was.
     */
    protected void setCentralFreqonITUGrid(FacProvPanel pPanel) {
        JComboBox refBW = (JComboBox) pPanel.getObject("REFBW");
        removeFieldListener(refBW, flexComboListner);
        if ("50GHZITU".equals(((Constant) refBW.getSelectedItem()).getKey())) {

            JComboBox centerFreq = getSearchableCombo(pPanel, "CENTERFREQ");
            removeFieldListener(centerFreq, flexComboListner);

            SearchComboBoxPanel p1 = getSearchablePanel(pPanel, "CENTERFREQ");
            FacilityI parentCHC = getParentCHC(pPanel);
            if (parentCHC != null) {
            double minFreq = Double.parseDouble(parentCHC.getAttributes().getPropertyValue("MINFREQ").toString());
            double maxFreq = Double.parseDouble(parentCHC.getAttributes().getPropertyValue("MAXFREQ").toString());
            Double chcWidth ;
            try {
                // getChcWidthValue returns THz, so the product is back in GHz: "50.00(ITU Grid)"
                // gives 0.05 · 1000 = 50.
                chcWidth = getChcWidthValue(((ConstantI) parentCHC.getAttributes().
                                getPropertyValue("CHCWIDTH")).getKey()) * 1000.0;
            } catch (NullPointerException e) {
                chcWidth=roundTo6DecimalPlace((maxFreq - minFreq) * 1000);
            }

            List<Constant> listCentralFreq = null;
            if (parentCHC != null && chcWidth == CHC_WIDTH_ITU) {
                listCentralFreq = new ArrayList<Constant>();
                // Example: a parent from 192.000 to 192.050 yields the single choice 192.025000.
                double centralFreq = roundTo6DecimalPlace((minFreq + maxFreq) / 2);
                listCentralFreq.add(new Constant(getDecimalFormatValue(centralFreq)));
                p1.setModel(putIndexForCenterFreqList(listCentralFreq));
                p1.setEnabled(true);
                setOKApplyButtonEnable(true);
            }
            }
        }
        else {
            setCenterFreq(pPanel);
        }
        addFieldListener(refBW, flexComboListner);
    }

    /**
     * Rebuilds the center frequency choices for the selected spectral width and parent CHC; the
     * panel and OK/Apply are enabled only when at least one real frequency follows the blank first
     * entry. Returns null when no parent CHC is found, which verifyCenterFreq treats as no room.
     */
    protected List<Constant> setCenterFreq(FacProvPanel pPanel)
    {
        JComboBox centerFreq = getSearchableCombo(pPanel,"CENTERFREQ");
        removeFieldListener(centerFreq,flexComboListner);

        SearchComboBoxPanel p1 = getSearchablePanel(pPanel, "CENTERFREQ");
        Constant eqptProfile = currentEqp.getAttributes().getPropertyValue("EQPTPROFILE") != null ?
                (Constant) currentEqp.getAttributes().getPropertyValue("EQPTPROFILE")
                : new Constant("");
        double spectralWidth;
        // A selection that does not parse as a number falls back to 37.5 for FIXEDGRID and to 12.5
        // for any other profile.
        try {
            spectralWidth = Double.parseDouble(getSearchableCombo(pPanel, "SPECTRALWIDTH").getSelectedItem().toString());
        } catch (NumberFormatException e) {
            if ("FIXEDGRID".equals(eqptProfile.getKey())) {
                spectralWidth = CHCWIDTH_DEFAULT;
            } else {
                spectralWidth = 12.5;
            }
        }
        FacilityI parentCHC = getParentCHC(pPanel);
        List<Constant> listCentralFreq = null;
        if (parentCHC != null) {
            listCentralFreq = getCentralFreqList(parentCHC, spectralWidth);
            if (listCentralFreq.size() > 1) {
                p1.setModel(listCentralFreq);
                p1.setEnabled(true);
                setOKApplyButtonEnable(true);
            }
            else {
                p1.setEnabled(false);
                setOKApplyButtonEnable(false);
            }
        }

     return listCentralFreq;
    }

    /**
     * Returns a blank placeholder followed by every center, in 0.1 GHz steps, at which an NMCC of
     * the given width fits inside the parent CHC less its deadbands without overlapping a child
     * NMCC. Frequencies are THz while widths and deadbands are GHz, hence the 1/1000 and 0.0005
     * (half a width, in THz) factors.
     */
    protected List<Constant> getCentralFreqList(FacilityI parentCHC, double spectralWidth) {
        List<Constant> listCentralFreq = new ArrayList<Constant>();
        Constant eqptProfile = currentEqp.getAttributes().getPropertyValue("EQPTPROFILE") != null ?
                (Constant) currentEqp.getAttributes().getPropertyValue("EQPTPROFILE")
                : new Constant("");
        String eqptPec = EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp);
        // The usable range excludes the deadbands and half of the spectral width at each edge
        double minFreq = Double.parseDouble(parentCHC.getAttributes().getPropertyValue("MINFREQ").toString());
        double maxFreq = Double.parseDouble(parentCHC.getAttributes().getPropertyValue("MAXFREQ").toString());
        double minFreqDeadBand = Double.parseDouble(parentCHC.getAttributes().getPropertyValue("MINFREQDEADBAND").toString());
        double maxFreqDeadBand = Double.parseDouble(parentCHC.getAttributes().getPropertyValue("MAXFREQDEADBAND").toString());
        // Example: parent 191.325–191.375 with 6.25 GHz deadbands and a 12.5 GHz width gives
        // 191.325 + 0.00625 + 0.00625 = 191.3375 and 191.375 − 0.00625 − 0.00625 = 191.3625; with
        // no children that is 251 centers after the placeholder.
        double minValue = roundTo6DecimalPlace(minFreq + minFreqDeadBand / 1000 + 0.0005 * spectralWidth);
        double maxValue = roundTo6DecimalPlace(maxFreq - maxFreqDeadBand / 1000 - 0.0005 * spectralWidth);

        listCentralFreq.add(new Constant(""));
        Set<FacilityI> childNMCCFacilities = getChildNMCCFacilities(parentCHC);
        // Children come sorted by MINFREQ; each blocks centers strictly between its MINFREQ minus
        // half the width and its MAXFREQ plus half the width, while those two boundary values stay
        // allowed because both loops use inclusive bounds.
        double pointer = minValue;
        for (FacilityI childNMCCFacility : childNMCCFacilities) {
            // Populate available central freq range that is between the child NMCCs
            double nmccMinValue = roundTo6DecimalPlace(Double.parseDouble(childNMCCFacility.getAttributes().getPropertyValue("MINFREQ").toString()) - 0.0005 * spectralWidth);
            double nmccMaxValue = roundTo6DecimalPlace(Double.parseDouble(childNMCCFacility.getAttributes().getPropertyValue("MAXFREQ").toString()) + 0.0005 * spectralWidth);
            // A gap is filled only when pointer has not already passed the child's lower bound,
            // and never beyond maxValue.
            if (pointer <= nmccMinValue) {
                for (double iter = pointer; roundTo6DecimalPlace(iter) <= nmccMinValue && iter <= maxValue; iter += FREQ_GRANULARITY) {
                    listCentralFreq.add(new Constant(getDecimalFormatValue(iter)));
                }
            }
            pointer = nmccMaxValue;
        }
        //Fill the available central freq range that is after the last child NMCC
        for (double iter = pointer; (roundTo6DecimalPlace(iter) <= maxValue); iter += FREQ_GRANULARITY) {
            listCentralFreq.add(new Constant(getDecimalFormatValue(roundTo6DecimalPlace(iter))));
        }

        return listCentralFreq;
    }

    /**
     * Returns null in this class, so every method here that looks up the parent through the panel
     * finds none unless this method is overridden.
     */
    protected FacilityI getParentCHC(FacProvPanel pPanel){
         return null;

    }

    /**
     * Enables or disables OK and Apply together; provDialog must be set.
     */
    protected void  setOKApplyButtonEnable(boolean status) {
        provDialog.getObject(GenericEditDialog.OK_BUT).setEnabled(status);
        provDialog.getObject(GenericEditDialog.APPLY_BUT).setEnabled(status);
    }

    /**
     * Returns the CHCs of the current rate sorted by MINFREQ. On mux/demux equipment only those in
     * the same mux or demux group as the selected subport, or failing a subport the selected port,
     * are kept, and with neither selected the result is empty; other equipment gets every CHC. Two
     * CHCs with the same MINFREQ compare equal in the TreeSet and yield one entry.
     */
    protected FacilityI [] getSiblingCHCFacilities(FacProvPanel facPanel) {
        Set<FacilityI> siblingCHCFacilities = new TreeSet<FacilityI>(new CHComparator());
        if (supportsMuxDemux()) {
            JComboBox subPortCombo  = (JComboBox) (facPanel.getObject("SUBPORT"));
            JComboBox portCombo = (JComboBox) (facPanel.getObject("PORT"));
        if ( (subPortCombo != null) && (subPortCombo.getSelectedItem() != null)) {
                for (FacilityI chc : currentEqp.getFacilities(currentFacRate)) {
                    // supportsMux and supportsDemux read the portCombo and subPortCombo fields,
                    // not these locals, so those fields must already point at this panel's combos.
                    if ((subPortCombo != null) && (subPortCombo.getSelectedItem() != null) && (supportsMux(chc)) ) {
                        siblingCHCFacilities.add(chc);
                    } else if ((subPortCombo != null) && (subPortCombo.getSelectedItem() != null) && (supportsDemux(chc)) ) {
                        siblingCHCFacilities.add(chc);
                    }
                }
            } else if ((portCombo != null) && (portCombo.getSelectedItem() != null)) {
                for (FacilityI chc : currentEqp.getFacilities(currentFacRate)) {
                    if ((portCombo != null) && (portCombo.getSelectedItem() != null) && (supportsMux(chc))) {
                        siblingCHCFacilities.add(chc);
                    } else if ((portCombo != null) && (portCombo.getSelectedItem() != null) && (supportsDemux(chc))) {
                        siblingCHCFacilities.add(chc);
                    }
                }
            }
         }else {
            for (FacilityI chc : currentEqp.getFacilities(currentFacRate)) {
                siblingCHCFacilities.add(chc);
            }
        }
        return siblingCHCFacilities.toArray(new FacilityI[siblingCHCFacilities.size()]);
    }



    /**
     * True when the selected subport and the facility's subport both lie in 7–10, or, tested next,
     * when the selected port and the facility's port are both 10. Example: selected subport 8 with
     * facility subport 10 gives true; facility subport 5 gives false unless both ports are 10.
     */
    protected boolean supportsDemux(FacilityI chcFacility) {
        int  subPort = chcFacility.getId().getSubPort();
        int port = chcFacility.getId().getPort();
            if((subPortCombo != null) && (subPortCombo.getSelectedItem() != null)) {
        int  selectedSubPort = Integer.parseInt(((Constant)(subPortCombo.getSelectedItem())).getKey());

            if( (selectedSubPort >= 7) && (selectedSubPort <= 10)){
                if ((subPort != 0) && (subPort >= 7) && (subPort <= 10)){
                    return true;
                }
            }
         }
            if ((portCombo != null) && (portCombo.getSelectedItem() != null)){
                int  selectedPort = Integer.parseInt(((Constant)(portCombo.getSelectedItem())).getKey());
                if(selectedPort == 10){
                    if((port != 0) && (port == 10) ){
                        return true;
                    }
                }
            }
        return false;

    }

    /**
     * Mirror of supportsDemux for subports 3–6 and port 9; the two split mux-capable facilities
     * into a mux group and a demux group.
     */
    protected boolean supportsMux(FacilityI chcFacility){
        int  subPort = chcFacility.getId().getSubPort();
        int port = chcFacility.getId().getPort();
            if((subPortCombo != null) && (subPortCombo.getSelectedItem() != null)) {
            int  selectedSubPort = Integer.parseInt(((Constant)(subPortCombo.getSelectedItem())).getKey());

            if( (selectedSubPort >= 3) && (selectedSubPort <= 6)){
                if ((subPort != 0) && (subPort >= 3) && (subPort <= 6)){
                    return true;
                }
            }
          }
            if ((portCombo != null) && (portCombo.getSelectedItem() != null)){
                int  selectedPort = Integer.parseInt(((Constant)(portCombo.getSelectedItem())).getKey());
                if(selectedPort == 9){
                    if((port != 0) && (port == 9) ){
                        return true;
                    }
                }
            }
        return false;
    }

    /**
     * Orders CHCs by numeric MINFREQ; equal values compare as 0.
     */
    class CHComparator implements Comparator<FacilityI> {
        @Override
        public int compare(FacilityI chc1, FacilityI chc2) {
            Double minFreq1 = Double.parseDouble(chc1.getAttributes().getPropertyValue("MINFREQ").toString());
            Double minFreq2 = Double.parseDouble(chc2.getAttributes().getPropertyValue("MINFREQ").toString());
            return minFreq1.compareTo(minFreq2);
        }

    }

    /**
     * Returns the equipment's NMCCs whose AID, with NMCC replaced by CHC, contains the parent's
     * AID followed by '-', sorted by MINFREQ. A parent whose rate is not CHC gets an empty set,
     * and children sharing a MINFREQ collapse into one entry.
     */
    protected Set<FacilityI> getChildNMCCFacilities(FacilityI parentCHC) {
        Set<FacilityI> childNMCCFacilities = new TreeSet<FacilityI>(new NMCCComparator());
        if ("CHC".equals(parentCHC.getRate().getKey())) {
            for (FacilityI fac : currentEqp.getFacilities()) {
                if ("NMCC".equals(fac.getRate().getKey())) {
                    String aid_chc = fac.getAID().replace("NMCC", "CHC");
                    if (aid_chc.contains(parentCHC.getAID() + "-")) {
                        childNMCCFacilities.add(fac);

                    }
                }
            }
        }

        return childNMCCFacilities;
    }

    /**
     * Same ordering as CHComparator, applied to the NMCC sets.
     */
    class NMCCComparator implements Comparator<FacilityI> {

        @Override
        public int compare(FacilityI nmcc1, FacilityI nmcc2) {
            Double minFreq1 = Double.parseDouble(nmcc1.getAttributes().getPropertyValue("MINFREQ").toString());
            Double minFreq2 = Double.parseDouble(nmcc2.getAttributes().getPropertyValue("MINFREQ").toString());
            return minFreq1.compareTo(minFreq2);
        }
    }

    // Populates the spectral widths that fit into the largest free chunk of the parent CHC
    protected void setSpectralWidth(FacProvPanel pPanel) {
        // On a 50 GHz parent with REFBW 50GHZITU the width is fixed and disabled; otherwise the
        // choices are the prefix of spectralWidthList up to the largest free chunk in GHz.
        FacilityI parentCHC = getParentCHC(pPanel);

        if (parentCHC != null) {

            JComboBox spectralWidth = getSearchableCombo(pPanel, "SPECTRALWIDTH");
            JComboBox refBwCombo = (JComboBox) pPanel.getObject("REFBW");
            removeFieldListener(spectralWidth,flexComboListner);

            double minFreqDeadBand = Double.parseDouble(parentCHC.getAttributes().getPropertyValue("MINFREQDEADBAND").toString());
            double maxFreqDeadBand = Double.parseDouble(parentCHC.getAttributes().getPropertyValue("MAXFREQDEADBAND").toString());
            double chcMinFreq = Double.parseDouble(parentCHC.getAttributes().getPropertyValue("MINFREQ").toString());
            double chcMaxFreq = Double.parseDouble(parentCHC.getAttributes().getPropertyValue("MAXFREQ").toString());
            // chcWidth is in THz; the ITU test below multiplies by 1000 to compare with 50 GHz.
            double chcWidth = roundTo6DecimalPlace((chcMaxFreq - chcMinFreq));
            String eqptPEC = EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp);

            if ((chcWidth * 1000 == CHC_WIDTH_ITU) && (refBwCombo != null)  && ("50GHZITU".equals(((Constant)refBwCombo.getSelectedItem()).getKey()))) {
                // This local list hides the static spectralWidthList inside the branch, so the
                // shared list is untouched here.
                List<Double> spectralWidthList = new ArrayList<Double>();
                SearchComboBoxPanel p1 = getSearchablePanel(pPanel, "SPECTRALWIDTH");
                String eqptPEC1 = EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp);

                // Four PECs get 87.5 GHz as their only width; any other equipment gets 37.5 GHz.
                if ((eqptPEC1 != null) && (("NTK553EA".equalsIgnoreCase(eqptPEC1))
                                           || ("NTK553HA".equalsIgnoreCase(eqptPEC1))
                                           || ("NTK553JA".equalsIgnoreCase(eqptPEC1))
                                           || ("NTK553JB".equalsIgnoreCase(eqptPEC1)))) {
                    spectralWidthList.add(Double.valueOf(87.5));
                } else {
                    spectralWidthList.add(Double.valueOf(37.5));
                }
                p1.setModel(spectralWidthList);
                p1.setEnabled(false);
            } else {
                // The chunk is in GHz: before the first child (less the min deadband), between
                // consecutive children, and after the last child (less the max deadband); with no
                // children it is the whole width less both deadbands.
                double minLimit   = 12.5;
                Set<FacilityI> childNMCCList = getChildNMCCFacilities(parentCHC);
                double largestChunk = 0.0;
                double nmccMinFreq = 0.0;
                double nmccMaxFreq = 0.0;
                FacilityI[] childNMCCArray = childNMCCList.toArray(new FacilityI[childNMCCList.size()]);
                //find the first chunk
                if ((childNMCCList != null) && (!childNMCCList.isEmpty())) {
                    // The children array follows MINFREQ order, so index 0 is the lowest child.
                    nmccMinFreq = Double.parseDouble(((Constant) childNMCCArray[0].getAttributes().getPropertyValue("MINFREQ")).getKey());
                    largestChunk = roundTo6DecimalPlace(((nmccMinFreq - chcMinFreq) * 1000) - minFreqDeadBand);

                }

                // i survives the loop and ends at the last child's index, which the last-chunk
                // step reads.
                int i=0;
                //find the chunks b/w facilities.
                for (; i < childNMCCList.size() - 1; i++) {
                    nmccMaxFreq = Double.parseDouble(((Constant) childNMCCArray[i].getAttributes().getPropertyValue("MAXFREQ")).getKey());
                    nmccMinFreq = Double.parseDouble(((Constant) childNMCCArray[i + 1].getAttributes().getPropertyValue("MINFREQ")).getKey());
                    if (largestChunk < roundTo6DecimalPlace((nmccMinFreq - nmccMaxFreq) * 1000)) {
                        largestChunk = roundTo6DecimalPlace((nmccMinFreq - nmccMaxFreq) * 1000);
                    }
                }

                //for the last chunk
                if ((childNMCCList != null) && (!childNMCCList.isEmpty())) {
                    nmccMaxFreq = Double.parseDouble(((Constant) childNMCCArray[i].getAttributes().getPropertyValue("MAXFREQ")).getKey());
                    if (largestChunk < roundTo6DecimalPlace((chcMaxFreq - nmccMaxFreq) * 1000 - maxFreqDeadBand)) {
                        largestChunk = roundTo6DecimalPlace((chcMaxFreq - nmccMaxFreq) * 1000 - maxFreqDeadBand);
                    }
                }

                if (childNMCCList.isEmpty()) {
                    largestChunk = roundTo6DecimalPlace(((chcWidth * 1000) - minFreqDeadBand - maxFreqDeadBand));
                }

                // Counts how many 0.1 GHz entries from 12.5 fit in the chunk, truncating. A 50 GHz
                // parent with 6.25 GHz deadbands and no children gives 37.5, so (37.5 − 12.5)·10 +
                // 1 = 251 widths, 12.5 to 37.5; a 20.05 GHz chunk gives 76 widths, up to 20.0; a
                // chunk below 12.5 clamps to 0.
                int toIndex = Math.max(0, (int) (((largestChunk - minLimit) * 10) + 1));
                SearchComboBoxPanel p1 = getSearchablePanel(pPanel, "SPECTRALWIDTH");
                // subList gives a view of the shared static list rather than a copy.
                p1.setModel(spectralWidthList.subList(0, toIndex));
                p1.setEnabled(true);
            }
            addFieldListener(spectralWidth,flexComboListner);
        }
    }

    /**
     * Derives the parent CHC AID from an NMCC AID by dropping the last '-' segment and replacing
     * NMCC with CHC; for instance NMCC-1-5-2-1 becomes CHC-1-5-2. An AID without '-' makes
     * substring throw StringIndexOutOfBoundsException.
     */
    protected String getParentCHC(FacilityI chcFac) {
        String parentCHC = chcFac.getAID().substring(0, chcFac.getAID().lastIndexOf("-"));
        parentCHC=parentCHC.replace("NMCC", "CHC");
        return parentCHC;
    }

    /**
     * Looks up the facility with the derived parent AID; when none matches, the argument itself
     * comes back rather than null.
     */
    protected FacilityI getParentCHCFacility(FacilityI chcFac) {
        String parentChcAid = getParentCHC(chcFac);
        for (FacilityI fac : currentEqp.getFacilities()) {
            if (parentChcAid.equals(fac.getAID())) {
                chcFac = fac;
                break;
            }
        }
        return chcFac;
    }

    /**
     * Prepares a CHC panel. The shared portCombo and subPortCombo fields are pointed at this panel
     * first, because the index, frequency and mux/demux helpers called next read them.
     */
    protected void setAttrforFlexibleGridCHC(FacProvPanel pPanel)
    {
        pPanel.getObject("MAXCHCWIDTH").setEnabled(false);
        JComboBox chcModeCombo = (JComboBox) (pPanel.getObject("CHCMODE"));
        portCombo = (JComboBox) (pPanel.getObject("PORT"));
        subPortCombo = (JComboBox) (pPanel.getObject("SUBPORT"));
        // Index, default width and center frequency are set up only in add mode. Max CHC
        // width is set in every mode.
        if (provMode == FacProvPanel.ADD_MODE) {
            populateIndexCombo(pPanel);
            setDefaultChcWidth(pPanel);
            setCenterFrequencyForCHC(pPanel);
        }
        setMaxCHCWidth(pPanel);
        addFieldListener(portCombo, flexComboListner);
        addFieldListener(subPortCombo, flexComboListner);
    }

    /**
     * Offers a CHCWIDTH default of 4800 for three PECs, 500 for flexible-grid equipment outside
     * the excluded PEC, and no default otherwise; setMaxCHCWidth applies the 4800 rule to the same
     * three PECs.
     */
    protected void  setDefaultChcWidth(FacProvPanel pPanel) {

        String eqptPEC = EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp);
        Constant eqptProfile = currentEqp.getAttributes().getPropertyValue("EQPTPROFILE")!=null?
                (Constant)currentEqp.getAttributes().getPropertyValue("EQPTPROFILE"):new Constant("");

       if (eqptPEC != null && ("NTK553LB".equalsIgnoreCase(eqptPEC)
               || "NTK553GB".equalsIgnoreCase(eqptPEC)
               || "NTK553MA".equalsIgnoreCase(eqptPEC))) {
            addValuesWithSetDefault(pPanel,new Constant("CHCWIDTH"), maxChcWidth_4800, null);
        } else if (("FLEXIBLEGRID".equals(eqptProfile.getKey())) &&
             (!"NTK553GC".equals(eqptPEC))  ) {
           addValuesWithSetDefault(pPanel,new Constant("CHCWIDTH"), maxChcWidth_500, null);
       } else {
           addValuesWithSetDefault(pPanel,new Constant("CHCWIDTH"), null, null);

       }

    }
    /**
     * Refills the index combo with domain values not yet in use and selects the first. The outer
     * test lets every case through except an NMCC rate on FIXEDGRID equipment, which leaves the
     * combo as it was.
     */
    protected JComboBox populateIndexCombo(FacProvPanel pPanel)
    {
        JComboBox indexCombo = (JComboBox) pPanel.getObject(INDEX.getKey());
        Object domain = pPanel.getParamDomain(eqpFacModel, currentEqp, INDEX);
        ArrayList indexValues = null;
        if(domain instanceof ArrayList) {
            indexValues=(ArrayList) domain;
        }
        Constant eqptProfile = currentEqp.getAttributes().getPropertyValue("EQPTPROFILE")!=null?
                (Constant)currentEqp.getAttributes().getPropertyValue("EQPTPROFILE"):new Constant("");
        if (currentEqp != null && ("CHC".equals(currentFacRate.getKey())
                                            || !("FIXEDGRID".equals(eqptProfile.getKey()))
                                            || !("NMCC".equals(currentFacRate.getKey())) )
                                            ) {

            FacilityI [] fac = currentEqp.getFacilities(currentFacRate);
            if (fac != null) {
                if(indexCombo != null) {
                indexCombo.removeAllItems();
                }
                boolean addValue ;
                // A value is dropped when some facility of the current rate uses it and either
                // that facility is in the same mux or demux group as the selection or the
                // equipment has no mux/demux. Example: without mux/demux, if the domain values
                // equal used indices 1 and 3 in a domain 1–5, the combo holds 2, 4 and 5 and 2 is
                // selected.
                for(Object  indexValue: indexValues) {
                    addValue = true;
                    for(FacilityI facilityI: fac){
                        Constant usedIndex = null;
                        if (currentFacRate.getKey().equals("CHC")) {
                            usedIndex = getUsedIndexForCHC((Id) facilityI.getId());
                        }else if(currentFacRate.getKey().equals("NMCC")) {
                            usedIndex = getUsedIndexForNMCC((Id) facilityI.getId());
                        }
                        // On mux/demux equipment an index used only in the other group stays
                        // available.
                        if (indexValue.equals(usedIndex) && (supportsDemux(facilityI) || supportsMux(facilityI))) {
                            addValue = false;
                            break;
                        } else if (indexValue.equals(usedIndex) && !(supportsMuxDemux())){
                            addValue = false;
                            break;
                        }
                    }
                    if(addValue && (indexCombo != null)) {
                    indexCombo.addItem(indexValue);
                }
            }
                if((indexCombo != null) && (indexCombo.getItemCount() != 0)) {
                    indexCombo.setSelectedIndex(0);
                }
            }
        }
        return indexCombo;
    }

    /**
     * Bound to one panel and installed by createProvPanel on every searchable combo; reacts only
     * to SELECTED events and dispatches on which combo changed. The update methods it calls detach
     * it while they set values, so their own selections do not trigger it again.
     */
    protected class FlexComboListener implements ItemListener {
        FacProvPanel facPanel = null;
        public FlexComboListener(FacProvPanel pPanel) {
            this.facPanel = pPanel;
        }
        @Override
        public void itemStateChanged(ItemEvent e) {

            if(e.getStateChange() == ItemEvent.SELECTED) {
                JComboBox cb = (JComboBox)e.getSource();
                Constant eqptProfile = currentEqp.getAttributes().getPropertyValue("EQPTPROFILE") != null ?
                    (Constant) currentEqp.getAttributes().getPropertyValue("EQPTPROFILE")
                        : new Constant("");

                // In add mode a CENTERFREQ change first updates MINFREQ and MAXFREQ; the else-if
                // chain below then handles every other combo, running at most one branch per
                // event.
                if (provMode == FacProvPanel.ADD_MODE) {
                    if (cb.equals(getSearchableCombo(facPanel, "CENTERFREQ"))) {
                        updateMinMaxFreq(facPanel);
                    }
                    // A new CHC width resets the edge lists, the limits, the deadbands and the
                    // center frequency in that order; the limit and center steps read the edge
                    // selections set first.
                    if (cb.equals(getSearchableCombo(facPanel, "CHCWIDTH"))) {
                        setMinMaxFrequency(facPanel);
                        setMinMaxFrequencyLimit(facPanel);
                        setMinMaxFrequencyDeadband(facPanel);
                        setCenterFrequencyForCHC(facPanel);

                    } else if (cb.equals(getSearchableCombo(facPanel, "MINFREQ"))) {
                        // Moving one edge moves the other by the CHC width, then the limits and
                        // the derived center follow.
                        setMaxFreq(facPanel);
                        setMinMaxFrequencyLimit(facPanel);
                        updateCenterFrequencyForCHC(facPanel);

                    } else if (cb.equals(getSearchableCombo(facPanel, "MAXFREQ"))) {
                        setMinFreq(facPanel);
                        setMinMaxFrequencyLimit(facPanel);
                        updateCenterFrequencyForCHC(facPanel);
                    }else if (cb.equals(getSearchableCombo(facPanel, "MINFREQLIMIT"))) {
                        // A limit moves its partner limit so the two stay MAXCHCWIDTH apart.
                        setMaxFreqLimit(facPanel);
                    } else if (cb.equals(getSearchableCombo(facPanel, "MAXFREQLIMIT"))) {
                        setMinFreqLimit(facPanel);

                    } else if(cb.equals(facPanel.getObject("PORT"))
                                    && "CHC".equals(currentFacRate.getKey())
                                    && supportsMuxDemux()) {
                                    // The available CHC indices depend on the selected port
                                     populateIndexCombo(facPanel);
                                     setMinMaxFrequency(facPanel);
                                     setCenterFrequencyForCHC(facPanel);

                    }else if(cb.equals(facPanel.getObject("SUBPORT"))
                                && "CHC".equals(currentFacRate.getKey())
                                && supportsMuxDemux()) {
                                // The available CHC indices depend on the selected subport
                                populateIndexCombo(facPanel);
                                setCenterFrequencyForCHC(facPanel);
                    } else if(cb.equals(facPanel.getObject("PORT")) && "NMCC".equals(currentFacRate.getKey())) {
                        if(facPanel.getObject("SUBPORT") != null){
                            validateSubPort(facPanel);
                        } else {
                            validateParentChcIndex(facPanel);
                        }
                        if (!("FLEXIBLEGRID".equals(eqptProfile.getKey())) ||
                            "NTK553GC".equals(EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp)))
                        {
                            // do nothing
                        }
                        else
                        {
                            handleIndexForNMCC(facPanel);
                        }
                        validateReferenceBandwidth(facPanel);
                        setCentralFreqonITUGrid(facPanel);
                        setSpectralWidth(facPanel);
                    } else if(cb.equals(facPanel.getObject("SUBPORT")) && "NMCC".equals(currentFacRate.getKey())) {
                        // A subport change skips validateSubPort and only rechecks the parent CHC
                        // indices for the new subport.
                        validateParentChcIndex(facPanel);

                        if (!("FLEXIBLEGRID".equals(eqptProfile.getKey())) ||
                            "NTK553GC".equals(EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp)))
                        {
                            // do nothing
                        }
                        else
                        {
                            handleIndexForNMCC(facPanel);
                        }

                        validateReferenceBandwidth(facPanel);
                        setCentralFreqonITUGrid(facPanel);
                        setSpectralWidth(facPanel);

                } else if(cb.equals(facPanel.getObject("PARENTCHCINDEX"))) {
                     if (!("FLEXIBLEGRID".equals(eqptProfile.getKey())) ||
                         "NTK553GC".equals(EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp))) 
                     {
                         // do nothing
                     }
                     else
                     {
                         handleIndexForNMCC(facPanel);
                     }                     
                     validateReferenceBandwidth(facPanel);
                     setCentralFreqonITUGrid(facPanel);
                     setSpectralWidth(facPanel);

                } else if (cb.equals(getSearchableCombo(facPanel, "SPECTRALWIDTH"))) {
                    setCentralFreqonITUGrid(facPanel);
                }else if(cb.equals(facPanel.getObject("REFBW"))) {
                     setSpectralWidth(facPanel);
                     setCentralFreqonITUGrid(facPanel);
                 }
                }

                // In edit mode moving an edge leaves the other edge list rebuilt or kept, and
                // CHCWIDTH is recomputed from the new range.
                if (provMode == FacProvPanel.EDIT_MODE) {
                    if (cb.equals(getSearchableCombo(facPanel, "MINFREQ"))) {
                        setMaxFreq(facPanel);
                        setChcWidth(facPanel);
                    } else if (cb.equals(getSearchableCombo(facPanel, "MAXFREQ"))) {
                        setCurrentMinFreq(facPanel);
                        setChcWidth(facPanel);
                    }
                }
            }
        }

    }

    /**
     * Casts the named panel object to JTextField; a null object stays null.
     */
    protected JTextField getTextField(FacProvPanel facPanel, String Const) {
        JTextField textField = null;
        textField = (JTextField) facPanel.getObject(Const);
        return textField;

    }

    /**
     * Converts a CHC width in GHz to THz: "50.00(ITU Grid)" gives 0.05, "37.5" gives 0.0375, and
     * text that does not parse gives 0. A null string reaches Double.parseDouble, which throws
     * NullPointerException rather than the caught NumberFormatException.
     */
    protected double getChcWidthValue(String chcWidth) {
        double chcWidthValue = 0;
        try {
            if ((chcWidth != null) && chcWidth.contains("50.00(ITU Grid)")) {
                chcWidthValue = CHC_WIDTH_ITU;
            } else {
                chcWidthValue = Double.parseDouble(chcWidth);
            }
        } catch (NumberFormatException e) {
        }
        return chcWidthValue / 1000;
    }

    /**
     * Parses a frequency, returning 0.0 for text that does not parse; setMinFreqEdit and
     * setMaxFreqEdit treat that 0 as no limit and substitute a band edge.
     */
    protected double getFreqValue(String freqValue) {
        double freqVal = 0.0;
        try {
            freqVal = Double.parseDouble(freqValue);
        } catch (NumberFormatException e) {
        }
        return freqVal;
    }

    /**
     * Formats with exactly six decimals, e.g. 191.35 gives "191.350000"; combo lookups such as the
     * one in validateReferenceBandwidth build their search keys the same way.
     */
    protected String getDecimalFormatValue(double value) {
        String formatValue = getDecimalFormat(value, 6);
        return formatValue.trim();

    }

    /**
     * The English locale fixes '.' as the separator whatever the default locale, and grouping is
     * off so 4800 is not written as 4,800. DecimalFormat rounds half-even by default, so 0.125 to
     * two decimals gives 0.12.
     */
    private String getDecimalFormat(double value, int decimal) {
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
        DecimalFormat df = (DecimalFormat) nf;
        df.setGroupingUsed(false);
        df.setMinimumFractionDigits(decimal);
        df.setMaximumFractionDigits(decimal);
        String formatValue;
        try {
            formatValue = df.format(value);
        } catch (NumberFormatException ex) {
            formatValue = ("");
        }
        return formatValue;
    }

    /**
     * Rounds through the six-decimal text; loops here compare rounded values so drift from
     * repeated additions, such as 191.325 plus many 0.05 steps, does not shift a bound.
     */
    protected Double roundTo6DecimalPlace(double value) {
        String formatValue = getDecimalFormat(value, 6);
        return Double.parseDouble(formatValue.trim());
    }

        /**
         * Three-decimal text, e.g. 50 gives "50.000"; used for CHCWIDTH display.
         */
        protected String converto3DecimalPlace(double value) {
        String formatValue = getDecimalFormat(value, 3);
        return formatValue.trim();

    }

    /**
     * Returns the text after the last '-' of the id string; an id string ending in -2-3 gives 3.
     */
    protected Constant getUsedIndexForCHC(Id id){
        String  facID = id.toString();
        String [] facPart = facID.split("-");
        return new Constant(facPart[facPart.length-1]);

    }

    /**
     * Returns the second-to-last '-' segment; an id string without '-' makes index −1 throw
     * ArrayIndexOutOfBoundsException.
     */
    protected Constant getPortForCHC(Id id){
        String  facID = id.toString();
        String [] facPart = facID.split("-");
        return new Constant(facPart[facPart.length-2]);

    }

    /**
     * Same rule as getUsedIndexForCHC, applied to NMCC ids.
     */
    protected Constant getUsedIndexForNMCC(Id id){
        String  facID = id.toString();
        String [] facPart = facID.split("-");
        return new Constant(facPart[facPart.length-1]);

    }
    /**
     * Same segment as getPortForCHC, read as the parent CHC index of the id.
     */
    protected Constant getUsedParentCHCIndexForCHC(Id id){
        String  facID = id.toString();
        String [] facPart = facID.split("-");
        return new Constant(facPart[facPart.length-2]);
    }

    /**
     * On the 50 GHz ITU width, offers the grid centers whose whole slot fits between the sibling
     * CHCs and then derives MINFREQ and MAXFREQ from the chosen center; for any other width the
     * center is the midpoint of the edges. It then sets whether the center panel is editable and
     * whether OK and Apply are on.
     */
    protected void setCenterFrequencyForCHC(FacProvPanel facPanel)
    {
        JComboBox minFrequencyCombo = getSearchableCombo(facPanel, "MINFREQ");
        JComboBox maxFrequencyCombo = getSearchableCombo(facPanel, "MAXFREQ");
        JComboBox chcWidthCombo = getSearchableCombo(facPanel, "CHCWIDTH");
        JComboBox centerFreqCombo = getSearchableCombo(facPanel, "CENTERFREQ");

        String chcWidthValue = ((Constant) chcWidthCombo.getSelectedItem()).getKey();

        SearchComboBoxPanel p2 = getSearchablePanel(facPanel, "CENTERFREQ");

        if ("50.00(ITU Grid)".equals(chcWidthValue)) {
            double maxFreqValue = 0.0;
            double minFreqValue = 0.0;
            double centerFreq = 0.0;
            double newMinFreq=0.0;
            double newMaxFreq=0.0;
            // A copy, so entries can be removed while the loop walks the original list.
            List<Constant> cfList = new ArrayList<Constant>(getCenterFreqList());

            // Keep only the grid center frequencies that fit between the sibling CHCs
            FacilityI chcList[] = getSiblingCHCFacilities(facPanel);
            double prevMinFreq = 0;
            double prevMaxFreq = 0;
            double nextMinFreq = 0;
            double nextMaxFreq = 0;
            double freq = 0;
            // Walks grid centers upward against the sorted siblings: prevMaxFreq is the top of the
            // last sibling passed and nextMinFreq the bottom of the next; a center stays when
            // checkIfValidFreq finds its slot between them. Before the first sibling prevMaxFreq
            // is 0, and past the last nextMinFreq is Double.MAX_VALUE.
            if(chcList != null && chcList.length != 0){
                int i=0;
                nextMinFreq = roundTo6DecimalPlace(Double.parseDouble(((Constant) chcList[i].getAttributes().getPropertyValue("MINFREQ")).getKey()));
                nextMaxFreq = roundTo6DecimalPlace(Double.parseDouble(((Constant) chcList[i].getAttributes().getPropertyValue("MAXFREQ")).getKey()));

                for(int index=0; index< getCenterFreqList().size(); index++) {
                    Constant freqConvert = getCenterFreqList().get(index);
                    freq = roundTo6DecimalPlace(Double.parseDouble(freqConvert.getKey()));
                     // Example with one sibling at 191.325–191.375: center 191.35 is not below its
                     // start, so prevMaxFreq becomes 191.375 and nextMinFreq MAX_VALUE, and
                     // 191.325 ≥ 191.375 fails, removing 191.35. Center 191.40 then passes 191.375
                     // ≤ 191.375 and stays.
                     if(freq < nextMinFreq){
                         if(!checkIfValidFreq(freq,prevMaxFreq,nextMinFreq)){
                             cfList.remove(freqConvert);
                         }

                    }else {
                         // Advances over every sibling that starts at or below the center, so
                         // prevMaxFreq ends as the top of the last sibling passed.
                         while (true) {
                             prevMaxFreq = nextMaxFreq;
                             //to pick next elements
                             i++;
                             if(i==chcList.length){
                                 nextMinFreq = Double.MAX_VALUE;
                                 nextMaxFreq = 0;
                             }else{
                                 nextMinFreq = roundTo6DecimalPlace(Double.parseDouble(((Constant) chcList[i].getAttributes().getPropertyValue("MINFREQ")).getKey()));
                                 nextMaxFreq = roundTo6DecimalPlace(Double.parseDouble(((Constant) chcList[i].getAttributes().getPropertyValue("MAXFREQ")).getKey()));
                                 if(freq >= nextMinFreq) {
                                     continue;
                                 }
                             }
                             if(!checkIfValidFreq(freq,prevMaxFreq,nextMinFreq)){
                                 cfList.remove(freqConvert);
                             }
                             break;
                         }

                   }

                 }

                // prevMinFreq and nextMaxFreq now hold the lowest sibling start and the highest
                // sibling end for the band-edge test below.
                prevMinFreq = roundTo6DecimalPlace(Double.parseDouble(((Constant) chcList[0].getAttributes().getPropertyValue("MINFREQ")).getKey()));
                nextMaxFreq = roundTo6DecimalPlace(Double.parseDouble(((Constant) chcList[chcList.length-1].getAttributes().getPropertyValue("MAXFREQ")).getKey()));
            }
            // When the lowest sibling starts within 0.05 THz of the band start, every center at or
            // below that start is removed; likewise a highest sibling within 0.05 THz of the band
            // end removes every center at or above its end.
            if ((prevMinFreq != 0) && (nextMaxFreq != 0) && ((prevMinFreq-getcBandStart() < CENTER_FREQ_GRANULARITY) || (getcBandEnd()-nextMaxFreq< CENTER_FREQ_GRANULARITY))) {
                for (Constant cFreq : getCenterFreqList()) {
                    freq = roundTo6DecimalPlace(Double.parseDouble(cFreq.getKey()));
                    if ((freq <= prevMinFreq && (prevMinFreq-getcBandStart() < CENTER_FREQ_GRANULARITY )) || (nextMaxFreq <= freq && (getcBandEnd()-nextMaxFreq < CENTER_FREQ_GRANULARITY))) {
                        cfList.remove(cFreq);
                    }
                }
            }
             removeFieldListener(centerFreqCombo,flexComboListner);
             // The model changes with the flex listener off; updateMinMaxFreq then sets the edges
             // from whichever center is selected.
             p2.setModel(cfList);
             addFieldListener(centerFreqCombo,flexComboListner);
             updateMinMaxFreq(facPanel);
        } else {
            updateCenterFrequencyForCHC(facPanel);
         }

        //Center Frequency is selectable only on the ITU grid
        p2.setEnabled("50.00(ITU Grid)".equals(chcWidthValue));

        //if center frequency count is zero disable OK and APPLY
        setOKApplyButtonEnable((centerFreqCombo.getItemCount() != 0) &&  (minFrequencyCombo.getSelectedItem()!=null) &&
                               (maxFrequencyCombo.getSelectedItem()!=null));

        //On the ITU grid MIN and MAX Frequency follow the center frequency
        SearchComboBoxPanel minfreqPanel = getSearchablePanel(facPanel, "MINFREQ");
        SearchComboBoxPanel maxfreqPanel = getSearchablePanel(facPanel, "MAXFREQ");
        minfreqPanel.setEnabled((centerFreqCombo == null) || (!"50.00(ITU Grid)".equals(chcWidthValue)));        
        maxfreqPanel.setEnabled((centerFreqCombo == null) || (!"50.00(ITU Grid)".equals(chcWidthValue)));

    }
    /**
     * Band end in THz: 196.125 on 96-channel equipment, 195.925 otherwise.
     */
    protected double getcBandEnd() {
        if(support96Channels()){
            return cBandEnd_96Channels;
        }
        return cBandEnd_88Channels;
    }

    /**
     * Band start in THz: 191.325 on 96-channel equipment, 191.525 otherwise.
     */
    protected double getcBandStart() {
        if(support96Channels()){
            return cBandStart_96Channels;
        }
        return cBandStart_88Channels;
    }

    /**
     * True when the equipment allows at least 96 facility ports for the current rate; false with
     * no equipment or no rate.
     */
    protected boolean support96Channels() {
        if(currentEqp != null && currentFacRate != null &&
           currentEqp.getMaxFacilityPorts(currentFacRate) >=96){
            return true;
        }
        return false;
    }

    /**
     * True for four PECs. A null PEC makes the string switch throw NullPointerException.
     */
    protected boolean supportsMuxDemux() {
        String eqptPec= EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp);
        switch(eqptPec) {
                    case "NTK553GA":
                    case "NTK553GB":
                    case "NTK553GC":
                    case "NTK553MA":
                        return true;
                    default:
                        return false;
        }
    }

    /**
     * True when the slot freq ± 0.025 THz starts at or above prevMaxFreq and ends at or below
     * nextMinFreq; touching edges count as fitting.
     */
    private boolean checkIfValidFreq(double freq, double prevMaxFreq, double nextMinFreq) {

        if((prevMaxFreq <= roundTo6DecimalPlace(freq - CENTER_FREQ_GRANULARITY/2)) && (nextMinFreq >= roundTo6DecimalPlace(freq + CENTER_FREQ_GRANULARITY/2))){
            return true;
        }
        return false;
    }
    /**
     * On the ITU width, sets MINFREQ and MAXFREQ to the selected center ∓ 0.025 THz (50/2000);
     * center 191.35 gives 191.325000 and 191.375000. On mux/demux equipment the edge combos are
     * first narrowed to exactly those values.
     */
    protected void updateMinMaxFreq(FacProvPanel facPanel) {
        JComboBox minFrequencyCombo = getSearchableCombo(facPanel, "MINFREQ");
        JComboBox maxFrequencyCombo = getSearchableCombo(facPanel, "MAXFREQ");
        JComboBox chcWidthCombo = getSearchableCombo(facPanel, "CHCWIDTH");
        JComboBox centerFreqCombo = getSearchableCombo(facPanel, "CENTERFREQ");
        String chcWidthValue = ((Constant) chcWidthCombo.getSelectedItem()).getKey();
        if ((centerFreqCombo != null) && (centerFreqCombo.getSelectedItem() != null) && "50.00(ITU Grid)".equals(chcWidthValue)) {
            removeFieldListener(minFrequencyCombo, flexComboListner);
            removeFieldListener(maxFrequencyCombo, flexComboListner);
            double centerFreq = Double.parseDouble(((Constant) centerFreqCombo.getSelectedItem()).getKey());
            double newMinFreq = centerFreq - CHC_WIDTH_ITU / 2000;
            double newMaxFreq = centerFreq + CHC_WIDTH_ITU / 2000;
            if (supportsMuxDemux()) {
                SearchComboBoxPanel p1 = getSearchablePanel(facPanel, "MINFREQ");
                SearchComboBoxPanel p2 = getSearchablePanel(facPanel, "MAXFREQ");
                List<Constant> minFreqList = new ArrayList<Constant>();
                List<Constant> maxFreqList = new ArrayList<Constant>();

                minFreqList.add(new Constant(getDecimalFormatValue(newMinFreq)));
                maxFreqList.add(new Constant(getDecimalFormatValue(newMaxFreq))); 
                p1.setModel(minFreqList);
                p2.setModel(maxFreqList);
            }
            minFrequencyCombo.setSelectedItem(new Constant(getDecimalFormatValue(newMinFreq)));
            maxFrequencyCombo.setSelectedItem(new Constant(getDecimalFormatValue(newMaxFreq)));
            addFieldListener(minFrequencyCombo, flexComboListner);
            addFieldListener(maxFrequencyCombo, flexComboListner);
        }
    }	
    /**
     * Clears both limit combos to a single blank entry, then rebuilds the MINFREQ and MAXFREQ
     * choices for the selected CHC width from the free gaps; OK and Apply stay on only when both
     * lists are non-empty.
     */
    protected void  setMinMaxFrequency(FacProvPanel facPanel)
    {
        double maxFreqValue = 0;
        double minFreqValue = 0;
        double chcWidthValue = 0;
        String cBandStart = getDecimalFormatValue(getcBandStart());
        String cBandEnd = getDecimalFormatValue(getcBandEnd());
        List<Constant> minFreq = null;
        List<Constant> maxFreq = null;

        List<Constant> minFreqLimit = new ArrayList<Constant>();
        List<Constant> maxFreqLimit = new ArrayList<Constant>();

        JComboBox minFrequencyLimitCombo = getSearchableCombo(facPanel, "MINFREQLIMIT");
        if(minFrequencyLimitCombo != null) {
            removeFieldListener(minFrequencyLimitCombo,flexComboListner);
            minFrequencyLimitCombo.removeAllItems();
            minFreqLimit.add(new Constant(""));
            SearchComboBoxPanel p1 = getSearchablePanel(facPanel, "MINFREQLIMIT");
            p1.setModel(minFreqLimit);
            addFieldListener(minFrequencyLimitCombo,flexComboListner);
        }

        JComboBox maxFrequencyLimitCombo = getSearchableCombo(facPanel, "MAXFREQLIMIT");
        if(maxFrequencyLimitCombo != null) {

            removeFieldListener(maxFrequencyLimitCombo,flexComboListner);
            maxFrequencyLimitCombo.removeAllItems();
            maxFreqLimit.add(new Constant(""));
            SearchComboBoxPanel p2 = getSearchablePanel(facPanel, "MAXFREQLIMIT");
            p2.setModel(maxFreqLimit);
            addFieldListener(maxFrequencyLimitCombo,flexComboListner);
        }
        JComboBox chcWidthCombo = getSearchableCombo(facPanel,"CHCWIDTH");

        if (chcWidthCombo != null ) {
            // THz from the GHz text, e.g. "37.5" gives 0.0375.
            chcWidthValue = getChcWidthValue(chcWidthCombo.getSelectedItem().toString());
        }

        JComboBox minFrequencyCombo = getSearchableCombo(facPanel, "MINFREQ");
        if(minFrequencyCombo != null) {
            removeFieldListener(minFrequencyCombo,flexComboListner);
            minFrequencyCombo.removeAllItems();
            minFreq = getAvailableMinFreq(chcWidthValue);
            SearchComboBoxPanel p = getSearchablePanel(facPanel, "MINFREQ");
            p.setModel(minFreq);
            addFieldListener(minFrequencyCombo,flexComboListner);
        }

        JComboBox maxFrequencyCombo = getSearchableCombo(facPanel, "MAXFREQ");
        if(maxFrequencyCombo != null) {
            removeFieldListener(maxFrequencyCombo,flexComboListner);
            maxFrequencyCombo.removeAllItems();
            maxFreq = getAvailableMaxFreq(chcWidthValue);
            SearchComboBoxPanel p1 = getSearchablePanel(facPanel, "MAXFREQ");
            p1.setModel(maxFreq);
            addFieldListener(maxFrequencyCombo,flexComboListner);

        }
        setOKApplyButtonEnable(minFreq.size() != 0 && maxFreq.size() != 0 );

    }

    /**
     * Lists every start, in 6.25 GHz steps, at which a CHC of the given width in THz fits a free
     * gap of the band. The band start joins the used tops and the band end the used bottoms, so
     * after sorting the i-th top and i-th bottom bound the i-th gap.
     */
    protected List<Constant> getAvailableMinFreq(double chcWidthValue) {

        List<Constant> minFreqList = new ArrayList<Constant>();
        List<String> usedMinFreqList = new ArrayList<String>();
        List<String> usedMaxFreqList = new ArrayList<String>() ;

        String cBandStartVal = getDecimalFormatValue(getcBandStart());
        String cBandEndVal = getDecimalFormatValue(getcBandEnd());

        usedMaxFreqList.add(cBandStartVal);
        usedMinMaxFreq(usedMinFreqList,usedMaxFreqList);
        usedMinFreqList.add(cBandEndVal);

        // Sorted as strings, which matches numeric order while every value has three integer
        // digits.
        Collections.sort(usedMinFreqList);
        Collections.sort(usedMaxFreqList);
        Iterator minFreqItr = usedMinFreqList.iterator();
        Iterator maxFreqItr = usedMaxFreqList.iterator();

        double minVal,maxVal;
        double minFreqValue;
        while(minFreqItr.hasNext() && maxFreqItr.hasNext()){
            // minVal is the gap start, taken from the used tops, and maxVal the gap end, taken
            // from the used bottoms.
            minVal = getFreqValue((String) maxFreqItr.next());
            maxVal = getFreqValue((String) minFreqItr.next());
            minFreqValue = roundTo6DecimalPlace(minVal );
            // Example on the 88-channel band with one CHC at 192.000–192.050 and width 0.0375: the
            // first gap 191.525–192.000 yields starts 191.525000 to 191.962500, 71 values, and the
            // second gap starts at 192.050000.
            while(minFreqValue <= (roundTo6DecimalPlace(maxVal-(chcWidthValue) ))){
                minFreqList.add(new Constant(getDecimalFormatValue(minFreqValue)));
                minFreqValue = roundTo6DecimalPlace(0.00625 + minFreqValue);
            }
        }
        return minFreqList;
    }

    /**
     * Counterpart of getAvailableMinFreq listing end frequencies: each gap yields ends from its
     * start plus the width up to its end. With the same example the first gap gives 191.562500 to
     * 192.000000, again 71 values.
     */
    protected List<Constant> getAvailableMaxFreq(double chcWidthValue) {
        List<Constant> maxFreqList = new ArrayList<Constant>();
        List<String> usedMinFreqList = new ArrayList<String>();
        List<String> usedMaxFreqList = new ArrayList<String>();

        String cBandStartVal = getDecimalFormatValue(getcBandStart());
        String cBandEndVal = getDecimalFormatValue(getcBandEnd());

        usedMaxFreqList.add(cBandStartVal);
        usedMinMaxFreq(usedMinFreqList, usedMaxFreqList);
        usedMinFreqList.add(cBandEndVal);

        Collections.sort(usedMinFreqList);
        Collections.sort(usedMaxFreqList);
        Iterator minFreqItr = usedMinFreqList.iterator();
        Iterator maxFreqItr = usedMaxFreqList.iterator();

        double minVal, maxVal;
        double maxFreqValue;
        while(minFreqItr.hasNext() && maxFreqItr.hasNext()){
            minVal = (getFreqValue((String) maxFreqItr.next()));
            maxVal = (getFreqValue((String) minFreqItr.next()));
            maxFreqValue = roundTo6DecimalPlace(minVal+(chcWidthValue ));
            while (maxFreqValue <= roundTo6DecimalPlace(maxVal )) {
                maxFreqList.add(new Constant(getDecimalFormatValue(maxFreqValue)));
                maxFreqValue = roundTo6DecimalPlace(0.00625 + maxFreqValue );
            }
        }
        return maxFreqList;
    }


    /**
     * Keeps the width fixed by placing MINFREQ at MAXFREQ minus the CHC width; 192.05 with "37.5"
     * gives 192.012500.
     */
    protected void setMinFreq(FacProvPanel facPanel) {
        double maxFreqValue = 0;
        double chcWidthValue = 0;
        JComboBox chcWidthCombo = getSearchableCombo(facPanel, "CHCWIDTH");
        if (chcWidthCombo != null) {
            chcWidthValue = getChcWidthValue(chcWidthCombo.getSelectedItem().toString()) ;
        }
        JComboBox maxFrequencyCombo = getSearchableCombo(facPanel, "MAXFREQ");
        if (maxFrequencyCombo != null) {
            maxFreqValue = getFreqValue(maxFrequencyCombo.getSelectedItem().toString());
        }

        JComboBox minFrequencyCombo = getSearchableCombo(facPanel, "MINFREQ");
        if (minFrequencyCombo != null) {
            String minFreq = getDecimalFormatValue((maxFreqValue - chcWidthValue));
            removeFieldListener(minFrequencyCombo,flexComboListner);
            minFrequencyCombo.setSelectedItem(new Constant(minFreq));
            addFieldListener(minFrequencyCombo,flexComboListner);
        }
    }

    /**
     * Mirror of setMinFreq: MAXFREQ becomes MINFREQ plus the CHC width, e.g. 192.0 with "50.00(ITU
     * Grid)" gives 192.050000.
     */
    protected void setMaxFreq(FacProvPanel facPanel) {
        double minFreqValue = 0;
        double chcWidthValue = 0;

        JComboBox chcWidthCombo = getSearchableCombo(facPanel, "CHCWIDTH");
        if (chcWidthCombo != null) {
            chcWidthValue = getChcWidthValue(chcWidthCombo.getSelectedItem().toString()) ;

        }
        JComboBox minFrequencyCombo = getSearchableCombo(facPanel, "MINFREQ");
        if (minFrequencyCombo != null && minFrequencyCombo.getSelectedItem() != null) {
            minFreqValue = getFreqValue(minFrequencyCombo.getSelectedItem().toString());
        }

        JComboBox maxFrequencyCombo = getSearchableCombo(facPanel, "MAXFREQ");
        if (maxFrequencyCombo != null) {
            String    maxFreq = getDecimalFormatValue((minFreqValue + chcWidthValue));
            removeFieldListener(maxFrequencyCombo,flexComboListner);
            maxFrequencyCombo.setSelectedItem(new Constant(maxFreq));
            addFieldListener(maxFrequencyCombo,flexComboListner);
        }
    }

        /**
         * Keeps the limits MAXCHCWIDTH apart: MAXFREQLIMIT = MINFREQLIMIT + width. MAXCHCWIDTH 500
         * gives 0.5 THz, so a min limit of 191.5 sets the max limit to 192.000000; a blank min
         * limit parses to 0.
         */
        protected void setMaxFreqLimit(FacProvPanel facPanel) {
        double minFreqLimitValue = 0;
        double maxChcWidthValue = 0;

        JTextField maxChcWidthText = getTextField(facPanel, "MAXCHCWIDTH");
        if (maxChcWidthText != null) {
            maxChcWidthValue = getChcWidthValue(maxChcWidthText.getText().toString());
        }
        JComboBox minFrequencyLimitCombo = getSearchableCombo(facPanel, "MINFREQLIMIT");
        if (minFrequencyLimitCombo != null ) {
            minFreqLimitValue = getFreqValue(minFrequencyLimitCombo.getSelectedItem().toString());
        }

        JComboBox maxFrequencyLimitCombo = getSearchableCombo(facPanel, "MAXFREQLIMIT");
        if (maxFrequencyLimitCombo != null) {
            String    maxFreqLimitValue = getDecimalFormatValue(minFreqLimitValue + maxChcWidthValue);
            removeFieldListener(maxFrequencyLimitCombo,flexComboListner);
            maxFrequencyLimitCombo.setSelectedItem(new Constant(maxFreqLimitValue));
            addFieldListener(maxFrequencyLimitCombo,flexComboListner);

        }
    }

    /**
     * Mirror of setMaxFreqLimit: MINFREQLIMIT = MAXFREQLIMIT − MAXCHCWIDTH.
     */
    protected void setMinFreqLimit(FacProvPanel facPanel) {
        double maxFreqLimitValue = 0;
        double maxChcWidthValue = 0;
        JTextField maxChcWidthText = getTextField(facPanel, "MAXCHCWIDTH");
        if (maxChcWidthText != null) {
            maxChcWidthValue = getChcWidthValue(maxChcWidthText.getText().toString());
        }
        JComboBox maxFrequencyLimitCombo = getSearchableCombo(facPanel, "MAXFREQLIMIT");
        if (maxFrequencyLimitCombo != null) {
            maxFreqLimitValue = getFreqValue(maxFrequencyLimitCombo.getSelectedItem().toString());
        }
        JComboBox minFrequencyLimitCombo = getSearchableCombo(facPanel, "MINFREQLIMIT");
        if (minFrequencyLimitCombo != null) {
            String    minFreqLimitValue = getDecimalFormatValue((maxFreqLimitValue - maxChcWidthValue));
            removeFieldListener(minFrequencyLimitCombo,flexComboListner);
            minFrequencyLimitCombo.setSelectedItem(new Constant(minFreqLimitValue));
            addFieldListener(minFrequencyLimitCombo,flexComboListner);
        }
    }

    /**
     * Only one PEC shows frequency limits; other equipment hides both fields. After a blank entry,
     * min limits run from MAXFREQ − MAXCHCWIDTH (not below the band start) up to MINFREQ, and max
     * limits from MAXFREQ up to MINFREQ + MAXCHCWIDTH (not above the band end), with further
     * clamps near the band edges.
     */
    protected void setMinMaxFrequencyLimit(FacProvPanel facPanel) {
        String eqptPEC = EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp);
        if (eqptPEC != null && "NTK553LA".equalsIgnoreCase(eqptPEC)) {

            double maxChcWidthValue = 0;
            double minFreqValue = 0;
            double maxFreqValue = 0;
            double maxFreqLimitValue = 0;
            double minFreqLimitValue = 0;

            List<Constant> minFreqLimit = new ArrayList<Constant>();
            List<Constant> maxFreqLimit = new ArrayList<Constant>();

            JTextField maxChcWidthText = getTextField(facPanel, "MAXCHCWIDTH");
            if (maxChcWidthText != null) {
                maxChcWidthValue = getChcWidthValue(maxChcWidthText.getText().toString());
            }
            JComboBox minFrequencyCombo = getSearchableCombo(facPanel, "MINFREQ");
            if (minFrequencyCombo != null && minFrequencyCombo.getSelectedItem() != null) {
                minFreqValue = getFreqValue(minFrequencyCombo.getSelectedItem().toString());
            }

            JComboBox maxFrequencyCombo = getSearchableCombo(facPanel, "MAXFREQ");
            if (maxFrequencyCombo != null && maxFrequencyCombo.getSelectedItem() != null) {
                maxFreqValue = getFreqValue(maxFrequencyCombo.getSelectedItem().toString());
            }
            JComboBox minFrequencyLimitCombo = getSearchableCombo(facPanel, "MINFREQLIMIT");
            if (minFrequencyLimitCombo != null) {
                removeFieldListener(minFrequencyLimitCombo, flexComboListner);
                minFrequencyLimitCombo.removeAllItems();
                minFreqLimit.add(new Constant(""));


                double maxUptoLimit = (maxFreqValue - maxChcWidthValue);
                double minFreqUptoLimit = minFreqValue;
                if (maxUptoLimit < getcBandStart()) {
                    maxUptoLimit = getcBandStart();
                }
                if ((minFreqValue + maxChcWidthValue) > getcBandEnd()) {
                    minFreqUptoLimit = getcBandEnd() - maxChcWidthValue;
                }
                // Example on the 96-channel band with MINFREQ 192.000, MAXFREQ 192.050 and
                // MAXCHCWIDTH 500: min limits run from 191.550 up to 192.000 in 6.25 GHz steps.
                for (minFreqLimitValue = maxUptoLimit; minFreqLimitValue <= (minFreqUptoLimit); minFreqLimitValue = 0.00625 + minFreqLimitValue) {
                    minFreqLimit.add(new Constant(getDecimalFormatValue(minFreqLimitValue)));
                }
                SearchComboBoxPanel p1 = getSearchablePanel(facPanel, "MINFREQLIMIT");
                p1.setModel(minFreqLimit);
                addFieldListener(minFrequencyLimitCombo, flexComboListner);
            }
            JComboBox maxFrequencyLimitCombo = getSearchableCombo(facPanel, "MAXFREQLIMIT");
            if (maxFrequencyLimitCombo != null) {
                removeFieldListener(maxFrequencyLimitCombo, flexComboListner);
                maxFrequencyLimitCombo.removeAllItems();
                maxFreqLimit.add(new Constant(""));
                double maxUptoLimit = (minFreqValue + maxChcWidthValue);
                double maxfrequptoLimit = maxFreqValue;
                if (maxUptoLimit > getcBandEnd()) {
                    maxUptoLimit = getcBandEnd();
                }
                if ((maxFreqValue - maxChcWidthValue) < getcBandStart()) {
                    maxfrequptoLimit = getcBandStart() + maxChcWidthValue;
                }
                for (maxFreqLimitValue = maxfrequptoLimit; maxFreqLimitValue <= (maxUptoLimit); maxFreqLimitValue = 0.00625 + maxFreqLimitValue) {
                    maxFreqLimit.add(new Constant(getDecimalFormatValue(maxFreqLimitValue)));
                }

                SearchComboBoxPanel p2 = getSearchablePanel(facPanel, "MAXFREQLIMIT");
                p2.setModel(maxFreqLimit);
                addFieldListener(maxFrequencyLimitCombo, flexComboListner);
            }
        } else {
            EquipmentAndFacilityUtil.setFieldVisibility(false, "MINFREQLIMIT", facPanel);
            EquipmentAndFacilityUtil.setFieldVisibility(false, "MAXFREQLIMIT", facPanel);

        }
    }

    /**
     * In add mode limits both deadband fields to 0 up to the CHC width less 6.25 GHz, three
     * decimals, starting at 6.25; a 37.5 GHz width allows 0 to 31.25. In edit mode it reads the
     * stored deadbands and locks the fields for FIXEDGRID or the excluded PEC.
     */
    protected void setMinMaxFrequencyDeadband(FacProvPanel facPanel) {
        double chcWidthValue = 0;
        double minFreqDeadbandValue = 0;
        double maxFreqDeadbandValue = 0;

        JComboBox chcWidth = getSearchableCombo(facPanel, "CHCWIDTH");
        if (chcWidth != null) {
            // Back to GHz, since getChcWidthValue returns THz.
            chcWidthValue = getChcWidthValue(chcWidth.getSelectedItem().toString())* 1000.0;
        }

        JTextField maxFreqDeadbandTextField = getTextField(facPanel, "MAXFREQDEADBAND");
        JTextField minFreqDeadbandTextField = getTextField(facPanel, "MINFREQDEADBAND");
        if (provMode == FacProvPanel.ADD_MODE) {
            if (minFreqDeadbandTextField != null && maxFreqDeadbandTextField != null) {
                /* Min and Max deadband range from 0 to the selected CHC width minus the
                 6.25 GHz default deadband, which is also the initial value.
                 */
                EquipmentAndFacilityUtil.setRangeParamValues((JMarginTextField) minFreqDeadbandTextField, 0.0, roundAndConverto3DecimalPlace(chcWidthValue - DEFAULT_DEADBAND), DEFAULT_DEADBAND, false, 3, true);
                EquipmentAndFacilityUtil.setRangeParamValues((JMarginTextField) maxFreqDeadbandTextField, 0.0, roundAndConverto3DecimalPlace(chcWidthValue - DEFAULT_DEADBAND), DEFAULT_DEADBAND, false, 3, true);
            }
        } else if (provMode == FacProvPanel.EDIT_MODE) {
            if (minFreqDeadbandTextField != null && maxFreqDeadbandTextField != null) {
                maxFreqDeadbandValue = Double.parseDouble(currentFac.getAttributes().getPropertyValue("MAXFREQDEADBAND").toString());
                minFreqDeadbandValue = Double.parseDouble(currentFac.getAttributes().getPropertyValue("MINFREQDEADBAND").toString());
                // In edit mode, FIXEDGRID and NTK553GC CHCs keep their deadbands locked.
                if ("FIXEDGRID".equals(EquipmentAndFacilityUtil.getEquipmentPropertyKey("EQPTPROFILE", currentEqp)) ||
                    "NTK553GC".equals(EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp)))
                {
                    minFreqDeadbandTextField.setEnabled(false);
                    maxFreqDeadbandTextField.setEnabled(false);
                }

            }
        }
}

        /**
         * Shows the width implied by the edges in GHz with three decimals; 192.000 and 192.050
         * give "50.000", the formatting absorbing the floating-point remainder of the subtraction.
         */
        protected void setChcWidth(FacProvPanel facPanel) {
        double minFreqValue = 0;
        double maxFreqValue = 0;
        List<Constant> chcWidthList = new ArrayList<Constant>();
        JComboBox minFrequencyCombo = getSearchableCombo(facPanel, "MINFREQ");
        if (minFrequencyCombo != null) {
            minFreqValue = getFreqValue(minFrequencyCombo.getSelectedItem().toString());
        }
        JComboBox maxFrequencyCombo = getSearchableCombo(facPanel, "MAXFREQ");
        if (maxFrequencyCombo != null) {
            maxFreqValue = getFreqValue(maxFrequencyCombo.getSelectedItem().toString());
        }
        double chWidth = maxFreqValue - minFreqValue;
        JComboBox chcWidthCombo = getSearchableCombo(facPanel, "CHCWIDTH");
        if (chcWidthCombo != null) {
            chcWidthList.add(new Constant(converto3DecimalPlace(chWidth * 1000)));
            SearchComboBoxPanel p2 = getSearchablePanel(facPanel,"CHCWIDTH");
            p2.setModel(chcWidthList);

        }
    }

    /**
     * Lists MINFREQ choices for edit: from the facility's MINFREQLIMIT, or the band start when
     * that parses to 0, up to 37.5 GHz below the current max, in 6.25 GHz steps, keeping each
     * start for which isMinMaxFreqExist finds no other facility edge strictly inside.
     */
    protected List<Constant> setMinFreqEdit(double prevMaxFreqValue) {

        double minFreqLimitValue = 0;
        double minFreqValue = 0;
        List<Constant> minFreq = new ArrayList<Constant>();

        if (currentFac != null) {
            minFreqLimitValue = getFreqValue(currentFac.getAttributes().getPropertyValue("MINFREQLIMIT").toString());
        }
        if (minFreqLimitValue == 0) {
            minFreqLimitValue = getcBandStart();
        }
        for (minFreqValue = minFreqLimitValue; minFreqValue <= (prevMaxFreqValue - 0.0375); minFreqValue = 0.00625 + minFreqValue) {
            // Each candidate is rounded through its six-decimal text before the overlap check, so
            // drift in minFreqValue does not reach it.
            if (isMinMaxFreqExist(getFreqValue(getDecimalFormatValue(minFreqValue)), prevMaxFreqValue)) {
                minFreq.add(new Constant(getDecimalFormatValue(minFreqValue)));
            }
        }

        return minFreq;

    }

    /**
     * Mirror for MAXFREQ: from 37.5 GHz above the current min up to MAXFREQLIMIT or, when that
     * parses to 0, the band end.
     */
    protected List<Constant> setMaxFreqEdit(double prevMinFreqValue) {

        double maxFreqLimitValue = 0;
        double maxFreqValue = 0;
        List<Constant> maxFreq = new ArrayList<Constant>();
        if (currentFac != null) {
            maxFreqLimitValue = getFreqValue(currentFac.getAttributes().getPropertyValue("MAXFREQLIMIT").toString());
        }
        if (maxFreqLimitValue == 0) {
            maxFreqLimitValue = getcBandEnd();
        }

        for (maxFreqValue = prevMinFreqValue + 0.0375; (maxFreqValue <= maxFreqLimitValue); maxFreqValue = 0.00625 + maxFreqValue) {
            if (isMinMaxFreqExist(prevMinFreqValue, getFreqValue(getDecimalFormatValue(maxFreqValue)))) {
                maxFreq.add(new Constant(getDecimalFormatValue(maxFreqValue)));
            }
        }
        return maxFreq;

    }

    /**
     * Initial edit setup: CHCWIDTH shows the stored width with three decimals, MAXCHCWIDTH is set,
     * and each edge list is built from the opposite stored edge with the stored value selected,
     * all with the flex listener off.
     */
    protected void  setMinMaxFreqEdit(FacProvPanel facPanel) {
        double prevMinFreqValue = 0;
        double prevMaxFreqValue = 0;
        double chcWidthValue =0;
        String oldMinFreqValue = null;
        String oldMaxFreqValue = null;
        List<Constant> chcWidthList = new ArrayList<Constant>();
        if (currentFac != null) {
            oldMinFreqValue = currentFac.getAttributes().getPropertyValue("MINFREQ").toString();
            oldMaxFreqValue = currentFac.getAttributes().getPropertyValue("MAXFREQ").toString();
            prevMinFreqValue = getFreqValue(oldMinFreqValue);
            prevMaxFreqValue = getFreqValue(oldMaxFreqValue);
            chcWidthValue = getFreqValue(currentFac.getAttributes().getPropertyValue("CHCWIDTH").toString());
        }
        JComboBox chcWidthCombo = getSearchableCombo(facPanel, "CHCWIDTH");

        if (chcWidthCombo != null) {
            chcWidthList.add(new Constant(converto3DecimalPlace(chcWidthValue)));
            SearchComboBoxPanel p2 = getSearchablePanel(facPanel,"CHCWIDTH");
            p2.setModel(chcWidthList);
        }
        setMaxCHCWidth(facPanel);

        JComboBox minFrequencyCombo = getSearchableCombo(facPanel,"MINFREQ");
        if(minFrequencyCombo != null) {
            removeFieldListener(minFrequencyCombo,flexComboListner);
            minFrequencyCombo.removeAllItems();
            SearchComboBoxPanel p = getSearchablePanel(facPanel,"MINFREQ");
            // Built from the stored max so the min can move anywhere that keeps at least 37.5 GHz
            // of width and no overlap.
            p.setModel(setMinFreqEdit(prevMaxFreqValue));
            minFrequencyCombo.setSelectedItem(new Constant(oldMinFreqValue));
            addFieldListener(minFrequencyCombo,flexComboListner);
        }

        JComboBox maxFrequencyCombo = getSearchableCombo(facPanel,"MAXFREQ");
        if(maxFrequencyCombo != null) {
            removeFieldListener(maxFrequencyCombo,flexComboListner);
            maxFrequencyCombo.removeAllItems();
            SearchComboBoxPanel p1 = getSearchablePanel(facPanel,"MAXFREQ");
            p1.setModel(setMaxFreqEdit(prevMinFreqValue));
            maxFrequencyCombo.setSelectedItem(new Constant(oldMaxFreqValue));
            addFieldListener(maxFrequencyCombo,flexComboListner);
        }

    }

    /**
     * Writes 4800 for three PECs and 500 for any other equipment.
     */
    protected void setMaxCHCWidth(FacProvPanel facPanel) {
        JTextField maxChcWidthText = getTextField(facPanel, "MAXCHCWIDTH");
        String eqptPEC = EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp);
        if (maxChcWidthText != null && eqptPEC != null && (eqptPEC.equalsIgnoreCase("NTK553GB")
                                                          || eqptPEC.equalsIgnoreCase("NTK553LB")
                                                          || eqptPEC.equalsIgnoreCase("NTK553MA"))){

            maxChcWidthText.setText(maxChcWidth_4800);
        } else if (maxChcWidthText != null) {
            maxChcWidthText.setText(maxChcWidth_500);
        }
    }

    /**
     * Off the ITU width, sets the single center choice to the midpoint of the selected edges, so
     * 192.000 and 192.050 give 192.025000; a missing or single-space edge counts as 0. On the ITU
     * width only the enabled state changes.
     */
    protected void updateCenterFrequencyForCHC(FacProvPanel facPanel) {
        JComboBox minFrequencyCombo = getSearchableCombo(facPanel, "MINFREQ");
        JComboBox maxFrequencyCombo = getSearchableCombo(facPanel, "MAXFREQ");
        JComboBox chcWidthCombo = getSearchableCombo(facPanel, "CHCWIDTH");
        JComboBox centerFreqCombo = getSearchableCombo(facPanel, "CENTERFREQ");

        String chcWidthValue = ((Constant) chcWidthCombo.getSelectedItem()).getKey();

        SearchComboBoxPanel p2 = getSearchablePanel(facPanel, "CENTERFREQ");

        double minFreqValue = 0;
        double centerFreq = 0;
        double maxFreqValue = 0;
        List<Constant> cfList= null;
        if (minFrequencyCombo != null && (minFrequencyCombo.getSelectedItem() != null) && (!((" ").equals(((Constant)minFrequencyCombo.getSelectedItem()).getKey())))) {
            minFreqValue = Double.parseDouble(((Constant)minFrequencyCombo.getSelectedItem()).getKey());
        }

        if (maxFrequencyCombo != null &&  (maxFrequencyCombo.getSelectedItem() != null) && (!((" ").equals(((Constant)maxFrequencyCombo.getSelectedItem()).getKey())))) {
            maxFreqValue = Double.parseDouble(((Constant)maxFrequencyCombo.getSelectedItem()).getKey());
        }

        removeFieldListener(centerFreqCombo,flexComboListner);
        if (!"50.00(ITU Grid)".equals(chcWidthValue)) {
            cfList = new ArrayList<Constant>() ;
            centerFreq = roundTo6DecimalPlace((minFreqValue + maxFreqValue)/2);
            cfList.add(new Constant(getDecimalFormatValue(centerFreq)));
            p2.setModel(cfList);
        }
        p2.setEnabled("50.00(ITU Grid)".equals(chcWidthValue));
        addFieldListener(centerFreqCombo,flexComboListner);
    }

    /**
     * After MAXFREQ changes in edit mode, rebuilds the MINFREQ choices against the new max and
     * reselects the previous min text, with the flex listener off.
     */
    protected void  setCurrentMinFreq(FacProvPanel facPanel) {

        double prevMaxFreqValue = 0;
        JComboBox maxFrequencyCombo = getSearchableCombo(facPanel,"MAXFREQ");
        if (maxFrequencyCombo != null && (maxFrequencyCombo.getSelectedItem() != null)) {
            prevMaxFreqValue = getFreqValue(maxFrequencyCombo.getSelectedItem().toString());
        }

        JComboBox minFrequencyCombo = getSearchableCombo(facPanel,"MINFREQ");
        if (minFrequencyCombo != null && (minFrequencyCombo.getSelectedItem() != null)) {
            String selectedMinFreq  = minFrequencyCombo.getSelectedItem().toString();
            removeFieldListener(minFrequencyCombo,flexComboListner);
            minFrequencyCombo.removeAllItems();
            SearchComboBoxPanel p1 = getSearchablePanel(facPanel,"MINFREQ");
            p1.setModel(setMinFreqEdit(prevMaxFreqValue));
            minFrequencyCombo.setSelectedItem(new Constant(selectedMinFreq));
            addFieldListener(minFrequencyCombo,flexComboListner);
        }
    }
    /**
     * Counterpart of setCurrentMinFreq: rebuilds the MAXFREQ choices against the selected min and
     * reselects the previous max text.
     */
    protected void  setCurrentMaxFreq(FacProvPanel facPanel) {
        double prevMinFreqValue = 0;
        JComboBox minFrequencyCombo = getSearchableCombo(facPanel,"MINFREQ");
        if (minFrequencyCombo != null) {
            prevMinFreqValue = getFreqValue(minFrequencyCombo.getSelectedItem().toString());
        }

        JComboBox maxFrequencyCombo = getSearchableCombo(facPanel,"MAXFREQ");
        if (maxFrequencyCombo != null) {
            String selectedMaxFreq  = maxFrequencyCombo.getSelectedItem().toString();
            removeFieldListener(maxFrequencyCombo,flexComboListner);
            maxFrequencyCombo.removeAllItems();
            SearchComboBoxPanel p1 = getSearchablePanel(facPanel,"MAXFREQ");
            p1.setModel(setMaxFreqEdit(prevMinFreqValue));
            maxFrequencyCombo.setSelectedItem(new Constant(selectedMaxFreq));
            addFieldListener(maxFrequencyCombo,flexComboListner);
        }
    }

    /**
     * Rounds to three decimals and parses back, e.g. 31.2504 gives 31.25.
     */
    protected Double roundAndConverto3DecimalPlace(double value) {
        String formatValue = getDecimalFormat(value, 3);
        return Double.parseDouble(formatValue.trim());

    }

    /**
     * Appends the MINFREQ and MAXFREQ strings of current-rate facilities to the two lists. On
     * mux/demux equipment only facilities in the selection's mux or demux group are added, tested
     * by subport first and then by port; the else-if chain adds each facility at most once.
     */
    protected void usedMinMaxFreq(List<String> usedMinFreqList, List<String> usedMaxFreqList) {
        int index = 0;
        if (currentEqp != null) {
            FacilityI[] fac = currentEqp.getFacilities(currentFacRate);
            if (fac != null) {
                if (supportsMuxDemux()) {
                    for (FacilityI chc : currentEqp.getFacilities(currentFacRate)) {
                        if ((subPortCombo != null) && (subPortCombo.getSelectedItem() != null) && (supportsMux(chc))) {
                            usedMinFreqList.add(chc.getAttributes().getPropertyValue("MINFREQ").toString());
                            usedMaxFreqList.add(chc.getAttributes().getPropertyValue("MAXFREQ").toString());
                        } else if ((subPortCombo != null) && (subPortCombo.getSelectedItem() != null) && (supportsDemux(chc))) {
                            usedMinFreqList.add(chc.getAttributes().getPropertyValue("MINFREQ").toString());
                            usedMaxFreqList.add(chc.getAttributes().getPropertyValue("MAXFREQ").toString());
                        } else if ((portCombo != null) && (portCombo.getSelectedItem() != null) && (supportsMux(chc))) {
                            usedMinFreqList.add(chc.getAttributes().getPropertyValue("MINFREQ").toString());
                            usedMaxFreqList.add(chc.getAttributes().getPropertyValue("MAXFREQ").toString());
                        } else if ((portCombo != null) && (portCombo.getSelectedItem() != null) && (supportsDemux(chc))) {
                            usedMinFreqList.add(chc.getAttributes().getPropertyValue("MINFREQ").toString());
                            usedMaxFreqList.add(chc.getAttributes().getPropertyValue("MAXFREQ").toString());
                        }
                    }
                } else {
                    for (index = 0; index < fac.length; index++) {
                        usedMinFreqList.add(fac[index].getAttributes().getPropertyValue("MINFREQ").toString());
                        usedMaxFreqList.add(fac[index].getAttributes().getPropertyValue("MAXFREQ").toString());
                    }
                }
            }
        }

    }

    /**
     * Returns false when another facility of the current rate has its MINFREQ or MAXFREQ strictly
     * inside (minFreqVal, maxFreqVal); edges that only touch the range pass. currentFac is skipped
     * and must be non-null.
     */
    protected boolean isMinMaxFreqExist(double minFreqVal, double maxFreqVal) {
        int index = 0;
        double minFreq, maxFreq;
        if (currentEqp != null) {
            FacilityI[] fac = currentEqp.getFacilities(currentFacRate);
            if (fac != null) {
                for (index = 0; index < fac.length; index++) {
                    if (!currentFac.equals(fac[index])) {
                        minFreq = getFreqValue(fac[index].getAttributes().getPropertyValue("MINFREQ").toString());
                        maxFreq = getFreqValue(fac[index].getAttributes().getPropertyValue("MAXFREQ").toString());
                        if ((minFreq > minFreqVal && minFreq < maxFreqVal) || (maxFreq > minFreqVal && maxFreq < maxFreqVal)) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * After the superclass refresh, recomputes each CHC's CHCWIDTH from its edges for display and
     * normalizes NMCC CENTERFREQ values: six-decimal text on flexible-grid equipment, key plus
     * display text on FIXEDGRID or the excluded PEC.
     */
    @Override
    public void refresh() {
        super.refresh();

        if (currentFacRate != null && currentFacRate.getKey().equals("CHC")) {
            FacilityI facs[] = currentEqp.getFacilities(currentFacRate);
            for (int index = 0; index < facs.length; index++) {
                Constant minFreq = (Constant) facs[index].getAttributes().getPropertyValue("MINFREQ");
                Constant maxFreq = (Constant) facs[index].getAttributes().getPropertyValue("MAXFREQ");

                String minFreqValue = "";
                String maxFreqValue = "";

                double MinFreqValue = 0.0;
                double MaxFreqValue = 0.0;
                if (minFreq != null) {
                    minFreqValue = minFreq.toString();
                }

                if (maxFreq != null) {
                    maxFreqValue = maxFreq.toString();
                }

            try {
                    MinFreqValue = Double.parseDouble(minFreqValue);
                    MaxFreqValue = Double.parseDouble(maxFreqValue);
                    if ((MaxFreqValue - MinFreqValue) > 0) {
                        // The float cast trims the double remainder before two-decimal formatting:
                        // 192.050 − 192.000 gives "50.00". A zero or negative difference leaves
                        // CHCWIDTH unchanged.
                        String chcWidth = String.valueOf((float) ((MaxFreqValue - MinFreqValue) * 1000));
                        String formatValue = getDecimalFormat(Float.parseFloat(chcWidth), 2);
                        facs[index].getAttributes().setPropertyValue("CHCWIDTH", new Constant(formatValue));
                    }
            }catch (NumberFormatException e) {
                // An edge that is missing or not numeric hands "" or bad text to parseDouble, and
                // CHCWIDTH then shows "-".
                facs[index].getAttributes().setPropertyValue("CHCWIDTH", new Constant("-"));
                    }
            }
        }

        Constant eqptProfile =
            (Constant) currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");

        if (currentFacRate != null && currentFacRate.getKey().equals("NMCC") && eqptProfile != null && eqptProfile.getKey().equals("FLEXIBLEGRID")
            && (!EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp).equals("NTK553GC"))) {
            FacilityI facs[] = currentEqp.getFacilities(currentFacRate);

            for (int index = 0; index < facs.length; index++) {
                Constant centFreq = (Constant) facs[index].getAttributes().getPropertyValue("CENTERFREQ");
                facs[index].getAttributes().setPropertyValue("CENTERFREQ",
                                                             new Constant(getDecimalFormatValue(getFreqValue(centFreq.getKey()))));
            }
        } 
        else if (currentFacRate != null && currentFacRate.getKey().equals("NMCC") && 
                 ((eqptProfile != null && eqptProfile.getKey().equals("FIXEDGRID")) || EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp).equals("NTK553GC"))) {
            FacilityI facs[] = currentEqp.getFacilities(currentFacRate);

            for (int index = 0; index < facs.length; index++) {
                Constant centFreq = (Constant) facs[index].getAttributes().getPropertyValue("CENTERFREQ");
                facs[index].getAttributes().setPropertyValue("CENTERFREQ",
                                                             new Constant(centFreq.getKey(),EquipmentAndFacilityUtil.getParamStringSafely("CENTERFREQ",centFreq.getKey())));
            }
        }

    }

    /**
     * SSC bias stays editable unless the parent NMCC of the current facility, or of any selected
     * facility in a multi-selection, has REFBW 50GHZITU.
     */
    protected boolean validateEditSscBias() {
        boolean biasEditable = true;
        FacilityI parentNmcc = null;

        if(!multipleSelection && currentFacRate != null &&
              currentFac != null
           ) {

             parentNmcc = getParentNmcc(currentFac);
             if(parentNmcc != null
                && "50GHZITU".equals(((Constant)parentNmcc.getAttributes().getPropertyValue("REFBW")).getKey())
             ) {
               biasEditable = false;
             }
        }
        else if (multipleSelection && currentFacRate != null) {
            //multiple selection case
            List selectedFacilities = (List)facTableModel.getSelectedFacs();
            if(selectedFacilities != null) {

                for( Object sscFac : selectedFacilities) {
                    parentNmcc = null;
                    if((sscFac != null) && (sscFac instanceof FacilityI) ) {

                            parentNmcc = getParentNmcc((FacilityI)sscFac);
                    }
                    if(parentNmcc != null
                       && "50GHZITU".equals(((Constant)parentNmcc.getAttributes().getPropertyValue("REFBW")).getKey())
                    ){
                      biasEditable = false;
                      break;
                    }
                }
            }
        }
        return biasEditable;
    }
    /**
     * Finds the facility whose AID equals the PARENTNMCC key; without that attribute, or without a
     * match, it returns null.
     */
    protected  FacilityI getParentNmcc(FacilityI sscFac) {
        String nmccAid = null;
        FacilityI nmccFac = null;
        if (sscFac != null && sscFac.getAttributes()
                .getPropertyValue("PARENTNMCC") != null) {
            nmccAid = ((Constant) sscFac.getAttributes().getPropertyValue("PARENTNMCC"))
                    .getKey();
        }

        for (FacilityI fac : currentEqp.getFacilities()) {
            if (fac.getAID().equals(nmccAid)) {
                nmccFac = fac;
                break;
            }
        }
        return nmccFac;
    }

    /**
     * True when every CHC has MODE OPENLOOPLOSS, and also when the equipment has no CHC; a missing
     * MODE reads as "null" and gives false.
     */
    protected boolean isOpenLoopLoss() {
        for(FacilityI fac: currentEqp.getFacilities()) {
            if("CHC".equals(fac.getRate().getKey())) {
                if (!"OPENLOOPLOSS".equals(String.valueOf(fac.getAttributes().getPropertyValue("MODE")))) {
                    return false;
                }
            }
        }
        return true;
    }

       /**
        * Replaces subPortSet with the items of the combo's model; each item is cast to ConstantI.
        */
       protected void populateSubportSet(JComboBox<DefaultComboBoxModel<String>> subPortCombo) {
        subPortSet.clear();
        for (int i = 0; i < subPortCombo.getModel().getSize(); i++) {
            subPortSet.add((ConstantI)subPortCombo.getModel().getElementAt(i));

        }
    }

    /**
     * Maps each port of the current-rate facilities, as text, to the set of its subports, with
     * "N/A" for subport 0; facilities on port 3 subports 1 and 2 and on port 5 subport 0 give
     * {"3": {"1","2"}, "5": {"N/A"}}. Returns null without equipment, without a port combo, or
     * when the facility array is null.
     */
    protected Map<String,Set<String>> getPortSubportMap(FacProvPanel pPanel) {

        if (currentEqp != null) {
            JComboBox portCombo = null;
            Map<String,Set<String>> portSubportMap = null;
            Set<String> subPortSet = null;
            if(pPanel.getObject(PORT.getKey()) instanceof JComboBox) {
                 portCombo = (JComboBox) pPanel.getObject(PORT.getKey());
            }
            if (currentEqp != null && portCombo != null) {
                FacilityI[] fac = currentEqp.getFacilities(currentFacRate);
                if (fac != null) {
                    portSubportMap = new HashMap<String,Set<String>>();
                    subPortSet = null;
                    int subPort = 0;
                    for (int k = 0; k < fac.length; k++) {
                        subPortSet = null;

                        subPortSet = portSubportMap.get(String.valueOf(
                                fac[k].getId().getPort()));
                        if (subPortSet == null) {
                            subPortSet = new HashSet<String>();
                        }
                        subPort = ((VikingId) fac[k].getId()).getSubPort();
                        if ((subPort) == 0) {
                            subPortSet.add("N/A");
                        } else {
                            subPortSet.add(String.valueOf(
                                    subPort));
                        }
                        portSubportMap.put(String.valueOf(fac[k].getId().getPort()),
                                subPortSet);

                    }
                    return portSubportMap;
                }
            }

        }
        return null;
    }


    /**
     * Adds subPortSet's members in SlotComparator order; a member already in the combo is removed
     * and added again, so all of them end at the tail in sorted order after any other items.
     */
    protected void updateSubportCombo(JComboBox subPortCombo) {

        //add the new subports to the group.
        TreeSet<Constant> orderedSet = new TreeSet<Constant>(new SlotComparator());
        for (Iterator d= subPortSet.iterator(); d.hasNext();) {
            orderedSet.add((Constant)d.next());
        }

        Constant subport;
        for (Iterator s = orderedSet.iterator(); s.hasNext();) {
            subport = (Constant) s.next();
            if ((subPortCombo != null) && (((DefaultComboBoxModel) subPortCombo.getModel()).getIndexOf(subport)) == -1) {
                subPortCombo.addItem(subport);
            } else if(subPortCombo != null){
                subPortCombo.removeItem(subport);
                subPortCombo.addItem(subport);
            }
        }
    }

    /**
     * Replacing the document empties the field, so the text is read first and then restored or
     * replaced by the default. When both bounds are positive the document's minimum drops to 0,
     * and when both are negative its maximum rises to 0; 5 to 10 becomes 0 to 10.
     */
    private void setRangeParamValues(JMarginTextField paramNumber, Double minValue, Double maxValue, Double defaultVal, boolean supportNegative, int decPlaces, boolean setDefaultValue) {
        DoubleFilterDocument doc = new DoubleFilterDocument();
        doc.setMinValue(minValue);
        doc.setMaxValue(maxValue);
        String paramText = paramNumber.getText();
        if (minValue > 0 && maxValue > 0)
            doc.setMinValue(0.0);
        else if (minValue < 0 && maxValue < 0)
            doc.setMaxValue(0.0);
        doc.setDecPlaces(decPlaces);
        doc.setPositiveOnly(!supportNegative);
        paramNumber.setDocument(doc);
        if (setDefaultValue)
            paramNumber.setText(defaultVal.toString());
        else
            paramNumber.setText(paramText);
    }

   protected class CHCModeListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (provMode == FacProvPanel.EDIT_MODE) {
            }
        }
    }

    /**
     * Sets which target is editable for the selected CHCMODE: LOSS or OPENLOOPLOSS enable TARGLOSS
     * and disable CTRLTARGPOW, POWER the reverse. Switching between LOSS and OPENLOOPLOSS clears
     * TARGLOSS, any other loss choice reloads the stored value, and the TARGLOSS range and default
     * are applied last.
     */
    protected void handleCHCEditParameters() {
        if (provDialog != null) {
            FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
            if (editPanel != null) {
                JComboBox chcModeCombo = (JComboBox) (editPanel.getObject("CHCMODE"));
                if (chcModeCombo != null) {
                    Constant paramValue = (Constant) chcModeCombo.getSelectedItem();
                    if (paramValue.getKey() != null &&
                        (paramValue.getKey().equalsIgnoreCase("LOSS") ||
                       paramValue.getKey().equalsIgnoreCase("OPENLOOPLOSS"))) {
                        if (editPanel.getObject("CTRLTARGPOW") != null ) {
                            editPanel.getObject("CTRLTARGPOW").setEnabled(false);
                        }
                        if (editPanel.getObject("TARGLOSS") != null ) {
                            editPanel.getObject("TARGLOSS").setEnabled(true);
                        }
                        String currentChcMode = null;
                        if (currentFac != null) {
                            currentChcMode =
                                    ((Constant)currentFac.getAttributes().getPropertyValue("CHCMODE")).getKey();
                        }
                        if (currentFac != null && currentChcMode != null && paramValue.getKey() != null) {
                            if ((paramValue.getKey().equalsIgnoreCase("LOSS") &&
                                     "OPENLOOPLOSS".equals(currentChcMode)) ||
                                    (paramValue.getKey().equalsIgnoreCase("OPENLOOPLOSS") &&
                                     "LOSS".equals(currentChcMode))) {

                                ((JTextField)editPanel.getObject("TARGLOSS")).setText("");

                            } else {
                                if((editPanel.getObject("TARGLOSS")) != null) {
                                    ((JTextField)editPanel.getObject("TARGLOSS")).setText
                                        (((Constant)currentFac.getAttributes().getPropertyValue("TARGLOSS")).getKey());

                                }

                            }
                        }
                    } else if (paramValue.getKey() != null &&
                               paramValue.getKey().equalsIgnoreCase("POWER")) {

                        if(editPanel.getObject("CTRLTARGPOW") != null) {
                            editPanel.getObject("CTRLTARGPOW").setEnabled(true);
                        }
                        if(editPanel.getObject("TARGLOSS") != null) {
                            editPanel.getObject("TARGLOSS").setEnabled(false);
                        }
                    }
                }
                addRangeValuesAndSetDefault(editPanel, "TARGLOSS");


            }

        }

    }

    /**
     * For NMCC, builds one AID per index as rate key + "-" + the VikingId of equipment AID, port
     * and parentIndex-index; "ALL" expands to every subport detail from the model and "N/A" means
     * no index. Other rates use the superclass's three-argument builder.
     */
    @Override
    protected List<String> buildAddAID(ConstantI port, ConstantI parentCHCIndex, ConstantI index, FacilityRateI selRate) {
        String eqpPec = currentEqp.getAttributes().getPropertyValue("PROVPEC").toString();
        String eqpType = (EquipmentAndFacilityUtil.getType(currentEqp) != null ?
                          EquipmentAndFacilityUtil.getType(currentEqp) : "");
        Constant eqptPorifle =
            (Constant) currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");
        List<String> aidList = new ArrayList<String>(1);
        List<ConstantI> allIndex = new ArrayList<ConstantI>(1);
        if(currentFacRate != null && currentFacRate.getKey().equals("NMCC")) {
            if(port == null) {
                port = new Constant(null);
            }
            if(parentCHCIndex == null) {
                parentCHCIndex =  new Constant(null);
            }
            if(index == null) {
                index =  new Constant(null);
            }
            if(index != null){
                if(index.getKey().equals("N/A")) {
                    allIndex.add(new Constant(null));
                } else if (index.getKey().equalsIgnoreCase("ALL")) {
                    allIndex = eqpFacModel.getAllSubPortsDeatil(currentEqp, selRate);
                } else {
                    allIndex.add(index);
                }
            }
            for(ConstantI newIndex: allIndex){
                Id id = new VikingId(currentEqp.getAID(), false, true, port.getKey(), parentCHCIndex.toString() + "-" + newIndex.getKey());
                StringBuilder aid = new StringBuilder (selRate.getKey()).append("-");
                aid.append(id);
                aidList.add(aid.toString());
            }
        }else {
            // super. calls the superclass's three-argument method directly, not the override
            // below.
            aidList = super.buildAddAID(port,index,selRate);
        }

        return aidList;
    }
    /**
     * Same scheme for CHC on equipment other than the excluded PEC, with only the index after the
     * port; that PEC and other rates use the superclass builder.
     */
    @Override
    protected List<String> buildAddAID(ConstantI port, ConstantI index, FacilityRateI selRate) {
        String eqptPEC = currentEqp.getAttributes().getPropertyValue
                ("PROVPEC").toString();
        Constant eqptPorifle = (Constant) currentEqp.getAttributes().getPropertyValue
                ("EQPTPROFILE");

        List<String> aidList = new ArrayList<String>(1);
        List<ConstantI> allIndex = new ArrayList<ConstantI>(1);
        if(currentFacRate.getKey().equals("CHC") &&
             (!"NTK553GC".equals(eqptPEC))) {
            if(port == null) {
                port = new Constant(null);
            }
            if(index == null) {
                index =  new Constant(null);
            }
            if(index != null){
                if(index.getKey().equals("N/A")) {
                    allIndex.add(new Constant(null));
                } else if (index.getKey().equalsIgnoreCase("ALL")) {
                    allIndex = eqpFacModel.getAllSubPortsDeatil(currentEqp, selRate);
                } else {
                    allIndex.add(index);
                }
            }
            for(ConstantI newIndex: allIndex){
                Id id = new VikingId(currentEqp.getAID(), false, true, port.getKey(), newIndex.getKey());
                StringBuilder aid = new StringBuilder (selRate.getKey()).append("-");
                aid.append(id);
                aidList.add(aid.toString());
            }
        }else {
            aidList = super.buildAddAID(port,index,selRate);
        }
        return aidList;

    }

    @Override
    protected HashMap<String, ConstantI> getChangedData(FacProvPanel editPanel) {
        HashMap<String, ConstantI> data = super.getChangedData(editPanel);
        Constant eqptProfile = (Constant) currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");

        String eqpType = EquipmentAndFacilityUtil.getType(currentEqp) != null ? EquipmentAndFacilityUtil.getType(currentEqp) : "";
        String eqptPec = EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp);
        // CHCWIDTH is dropped whenever present; refresh derives it from MINFREQ and MAXFREQ.
        if (data.containsKey("CHCWIDTH"))
            data.remove("CHCWIDTH");
        // When editing several facilities of a FLEXIBLEGRID TYPE9 card or an NTK553GC TYPE2 card,
        // MINFREQ and MAXFREQ are left unchanged and only the other parameters are changed
        if (multipleSelection &&
            ((eqptProfile != null && eqptProfile.getKey().equals("FLEXIBLEGRID")
              && eqpType != null && eqpType.equals("TYPE9"))
             || (eqptPec != null && eqpType != null && "NTK553GC".equals(eqptPec) &&
                 "TYPE2".equals(eqpType)))) {
             data.remove("MINFREQ");
             data.remove("MAXFREQ");
        }

        if(eqptProfile != null && eqptProfile.getKey().equals("FLEXIBLEGRID")
                        && currentFacRate != null
                        && currentFacRate.toString().equals("SSC"))
        {
            // Bias is sent with two decimals: "1.5" becomes "1.50", and with half-even rounding
            // "0.125" becomes "0.12".
            if(data.size() > 0 && data.containsKey("TARGBIAS")) {
                String pendingBias = data.get("TARGBIAS").toString();

                String formatValue = getDecimalFormat(Float.parseFloat(pendingBias), 2);
                data.put("TARGBIAS",new Constant(formatValue));
            }
        }
     return data;

    }

    /**
     * Completes the add request from the searchable combos when the panel data lacks values. For
     * CHC only MINFREQ and MAXFREQ remain, since CHCWIDTH and CENTERFREQ are removed after being
     * filled in, and blank limits are dropped; for NMCC SPECTRALWIDTH and CENTERFREQ are added.
     */
    @Override
    protected HashMap getAddData(FacProvPanel editPanel) {

        HashMap data = new HashMap();
        data = super.getAddData(editPanel);
        Constant eqptProfile =
            (Constant) currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");
        String eqptPec = EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp);
        SelectionPanel selPanel = (SelectionPanel) (provDialog.getContent());
        if("CHC".equals(currentFacRate.getKey())){

        if (!data.containsKey("MAXFREQ")) {        		

                        JComboBox comboBox = getSearchableCombo(editPanel, "MAXFREQ");
                        if(comboBox != null) {
                                if(comboBox.getSelectedItem() instanceof ConstantI){
                                        data.put("MAXFREQ", comboBox.getSelectedItem());
                                } else {                                        
                                        data.put("MAXFREQ",new Constant(comboBox.getSelectedItem().toString()));
                                }
                        }

                }

                if (!data.containsKey("MINFREQ")) {        		

                    JComboBox comboBox = getSearchableCombo(editPanel, "MINFREQ");
                    if(comboBox != null) {
                            if(comboBox.getSelectedItem() instanceof ConstantI){
                                    data.put("MINFREQ", comboBox.getSelectedItem());
                            } else {                                        
                                    data.put("MINFREQ",new Constant(comboBox.getSelectedItem().toString()));
                            }
                    }

            }

                if (!data.containsKey("CHCWIDTH")) {        		

                        JComboBox comboBox = getSearchableCombo(editPanel, "CHCWIDTH");
                        if(comboBox != null) {
                                if(comboBox.getSelectedItem() instanceof ConstantI){
                                        data.put("CHCWIDTH", comboBox.getSelectedItem());
                                } else {                                        
                                        data.put("CHCWIDTH",new Constant(comboBox.getSelectedItem().toString()));
                                }
                        }

                }

                if (!data.containsKey("CENTERFREQ")) {        		

                        JComboBox comboBox = getSearchableCombo(editPanel, "CENTERFREQ");
                        if(comboBox != null) {
                                if(comboBox.getSelectedItem() instanceof ConstantI){
                                        data.put("CENTERFREQ", comboBox.getSelectedItem());
                                } else {                                        
                                        data.put("CENTERFREQ",new Constant(comboBox.getSelectedItem().toString()));
                                }
                        }

                }

            // Removed even when the superclass data already held them.
            data.remove("CHCWIDTH");
            data.remove("CENTERFREQ");
            Constant minFreqLimit = (Constant) data.get("MINFREQLIMIT");
            // A limit left at its blank first entry is not sent.
            if(minFreqLimit !=null && minFreqLimit.getKey().trim().isEmpty()) {
                data.remove("MINFREQLIMIT");
            }
            Constant maxFreqLimit = (Constant) data.get("MAXFREQLIMIT");
            if(maxFreqLimit !=null &&  maxFreqLimit.getKey().trim().isEmpty()) {
                data.remove("MAXFREQLIMIT");
            }
        }
        if("NMCC".equals(currentFacRate.getKey())){


            if (!data.containsKey("SPECTRALWIDTH")) {

                JComboBox comboBox = getSearchableCombo(editPanel, "SPECTRALWIDTH");
                if(comboBox != null) {
                        if(comboBox.getSelectedItem() instanceof ConstantI){
                                data.put("SPECTRALWIDTH", comboBox.getSelectedItem());
                        } else {
                                data.put("SPECTRALWIDTH",new Constant(comboBox.getSelectedItem().toString()));
                        }
                }

        }

            if (!data.containsKey("CENTERFREQ")) {

            JComboBox comboBox = getSearchableCombo(editPanel, "CENTERFREQ");
            if(comboBox != null) {
                    if(comboBox.getSelectedItem() instanceof ConstantI){
                            data.put("CENTERFREQ", comboBox.getSelectedItem());
                    } else {
                            data.put("CENTERFREQ",new Constant(comboBox.getSelectedItem().toString()));
            }
            }
            }
        }
         return data;
    }

        /**
         * For CHC and NMCC, creates a fresh FlexComboListener for the new panel, stores it in
         * flexComboListner and attaches it to every searchable combo's filter combo; later
         * listener calls use whichever listener was created last.
         */
        @Override
    protected FacProvPanel createProvPanel(FacilityRateI rate)
    {
        FacProvPanel pPanel= null;
        pPanel = super.createProvPanel(rate);
        String eqpPec = currentEqp.getAttributes().getPropertyValue("PROVPEC").toString();
        String eqpType = EquipmentAndFacilityUtil.getType(currentEqp);
        if(((((currentFacRate.toString()).equals("CHC")) ||
           (((currentFacRate.toString()).equals("NMCC"))))) && pPanel != null) {
            Iterator object = pPanel.getObjects();
            flexComboListner = new FlexComboListener(pPanel);
            while (object.hasNext()) {
                   PanelObjectInfo obj = (PanelObjectInfo) object.next();
                   if(obj.moDisplayObject instanceof SearchComboBoxPanel) {
                       JComboBox  combo = ((SearchComboBoxPanel)obj.moDisplayObject).getFilterComboBox();
                       if(combo != null) {
                            addFieldListener(combo,flexComboListner);
                       }
                   }
            }
        }
        return pPanel;
    }

    /**
     * In CHC edit, MAXCHCWIDTH is locked; FIXEDGRID or the excluded PEC also lock width, edges and
     * deadbands.
     */
    @Override
    protected void setEditDialogAttributeState() {
        super.setEditDialogAttributeState();
        String eqpPec = currentEqp.getAttributes().getPropertyValue("PROVPEC").toString();
        if(currentFacRate != null && "CHC".equals(currentFacRate.getKey())) {
            FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
            editPanel.getObject("MAXCHCWIDTH").setEnabled(false);

            if ("NTK553GC".equals(EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp)) ||
                "FIXEDGRID".equals(EquipmentAndFacilityUtil.getEquipmentPropertyKey("EQPTPROFILE", currentEqp))) {
                editPanel.getObject("CHCWIDTH").setEnabled(false);
                editPanel.getObject("MINFREQ").setEnabled(false);
                editPanel.getObject("MAXFREQ").setEnabled(false);
                editPanel.getObject("MINFREQDEADBAND").setEnabled(false);
                editPanel.getObject("MAXFREQDEADBAND").setEnabled(false);

            }

        }
    }

    /**
     * Applies rules after the superclass button states; later rules override earlier ones, so
     * their order matters. Read-only sessions keep the superclass states.
     */
    @Override
    public void setButtonStates() {
        super.setButtonStates();
        String eqpType = (EquipmentAndFacilityUtil.getType(currentEqp)!= null) ?
                         EquipmentAndFacilityUtil.getType(currentEqp) : "";
        if (eqpController.security.isReadOnly()) {
            return;
        }
        if(facTableModel.getSelectedRows().length > 0) {
            if (currentSpecificButtons.contains(resetPowerProfileButton)) {
                resetPowerProfileButton.setVisible(true);
                resetPowerProfileButton.setEnabled(true);

                // A UPC below 3 disables reset; the UPC text is parsed as an Integer.
                if (getProduct().getUPC() != null && new Integer(getProduct().getUPC()) < 3) {
                    resetPowerProfileButton.setEnabled(false);
                }
            } else {
                resetPowerProfileButton.setVisible(false);
                resetPowerProfileButton.setEnabled(false);
            }
        }
        if ((currentFacRate != null) && (currentFacRate.getFamily() == VikingFacilityI.ADJ)) {
            if ((facTableModel.getSelectedRows().length) > 0) {
                if (!((VikingEquipmentTypeI)currentEqp.getType()).is2150SubComponent()) {
                    if (!currentEqp.getPrimaryState().isInService() &&
                        EquipmentAndFacilityUtil.getType(currentEqp).equals("TYPE12")) {
                        deleteButton.setEnabled(false);
                    }
                }
            }
        }

        if(currentEqp != null) {
            String eqptPEC = currentEqp.getAttributes().getPropertyValue("PROVPEC").toString();
            Constant eqptPorfile = (Constant) currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");
            if ((eqptPorfile!=null && eqptPorfile.getKey().equals("FLEXIBLEGRID"))
                            && currentFacRate!=null
                            && (currentFacRate.getKey().equals("CHC"))) {
                resetPowerProfileButton.setEnabled(false);
            }
            if ((eqptPEC!=null && (eqptPEC.equals("NTK553GB")))
                            && (currentFacRate.getKey().equals("NMCC"))) {
                resetPowerProfileButton.setEnabled(false);
            }
            if (eqptPEC!= null &&
                    (eqptPEC.equals("NTK553LA") || eqptPEC.equals("NTK553LB"))
                    && currentFacRate != null
                    && (currentFacRate.getKey().contains("ADJ"))) {
                deleteButton.setEnabled(false);
            }
            // Enables NMCC delete whenever NMCC facilities exist, overriding the state set before.
            if(eqptPEC!= null && currentFacRate!= null 
                            && currentFacRate.getKey().contains("NMCC") 
                            && currentEqp.getFacilities(currentFacRate).length > 0) {
                            
                deleteButton.setEnabled(true);
                }
            // NMCCs need a parent, so adding is blocked while the equipment has no CHC.
            if (eqptPEC!= null && currentFacRate != null && currentFacRate.getKey().equals("NMCC") && !containsCHC(currentEqp.getFacilities())) {
                 addButton.setEnabled(false);
            }
            if(eqptPEC!= null && 
               (eqptPEC.equals("NTK553LA")
                || eqptPEC.equals("NTK553LB")
                ) && currentFacRate != null
                && currentFacRate.getKey().equals("SSC")
                ) {
                // Editing SSCs on two PECs is blocked when validateEditSscBias finds a parent NMCC
                // on REFBW 50GHZITU.
                if(!validateEditSscBias()) {
                    editButton.setEnabled(false);
                }
            }

            // The user is not allowed to add more than 88 CHC/NMCC for some PEC's
            if (((eqptPorfile == null) || (eqptPorfile.getKey().equals("FIXEDGRID"))) &&
                ((currentFacRate != null) &&
                 ((currentFacRate.getKey().equals("CHC") || (currentFacRate.getKey().equals("NMCC"))))) &&
                supportsOnly88ChcNmcc() && (currentEqp.getFacilities(currentFacRate).length == 88)) {
                addButton.setEnabled(false);
                }

            // An NMCC or CHC can be added only while usable bandwidth is left
            if(currentFacRate != null &&
               currentFacRate.getKey().equals("NMCC") &&
               !bandwidthForNMCC()) {
               addButton.setEnabled(false);
            }
            if(currentFacRate != null &&
               currentFacRate.getKey().equals("CHC") &&
               !bandwidthForCHC()) {
               addButton.setEnabled(false);
            }
        }
    }

    /**
     * True when at least one start and one end position exist for a minimum-size CHC: 37.5 GHz on
     * flexible-grid equipment outside the excluded PEC, 50 GHz otherwise.
     */
    private boolean bandwidthForCHC() {

        boolean chcAddButton = false;
        List minFreqList = null;
        List maxFreqList = null;
        double chcWidthValue = 0;
        Constant eqptProfile = currentEqp.getAttributes().getPropertyValue("EQPTPROFILE") != null ?
           (Constant) currentEqp.getAttributes().getPropertyValue("EQPTPROFILE")
           : new Constant("");
        String eqptPEC = EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp);
        if(("FLEXIBLEGRID".equals(eqptProfile.getKey())) && (!"NTK553GC".equalsIgnoreCase(eqptPEC))) {
           chcWidthValue = roundTo6DecimalPlace(0.0375);
        }else {
           chcWidthValue = roundTo6DecimalPlace(CENTER_FREQ_GRANULARITY);
        }
        minFreqList = getAvailableMinFreq(chcWidthValue);
        maxFreqList = getAvailableMaxFreq(chcWidthValue);

        if(!minFreqList.isEmpty() && !maxFreqList.isEmpty()){
            chcAddButton = true;
        }

        return chcAddButton;
    }

    /**
     * True when some CHC can still take an NMCC of the smallest width, 12.5 GHz on flexible-grid
     * equipment outside the excluded PEC and 37.5 GHz otherwise; getCentralFreqList starts with a
     * blank entry, so more than one entry means at least one center fits.
     */
    private boolean bandwidthForNMCC() {

        FacilityRateI[] facRate = currentEqp.getType().getAssociatedFacilityRate();
        FacilityI[] chcFacList = null;
        Set<FacilityI> childNMCCFacilities = null;
        double spectralWidth=0;
        boolean nmccAddButton = false;
        for (int i = 0; i < facRate.length; i++) {
            if (facRate[i].getKey().equals("CHC")) {
                chcFacList = currentEqp.getFacilities(facRate[i]);
                break;
            }
        }
        Constant eqptProfile = currentEqp.getAttributes().getPropertyValue("EQPTPROFILE") != null ?
         (Constant) currentEqp.getAttributes().getPropertyValue("EQPTPROFILE")
            : new Constant("");
        String eqptPEC = EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp);
            if("FLEXIBLEGRID".equals(eqptProfile.getKey()) && (!"NTK553GC".equalsIgnoreCase(eqptPEC))) {
                spectralWidth=12.5;
           }else {
                spectralWidth=37.5;
           }
        for(FacilityI chcFac : chcFacList) {
            if(getCentralFreqList(chcFac, spectralWidth).size() > 1) {
                      nmccAddButton = true;
                      break;
                     }
           }

        return nmccAddButton;
    }

    
    /**
     * True for two PECs, which setButtonStates caps at 88 CHC or NMCC facilities on FIXEDGRID or
     * profile-less equipment.
     */
    protected boolean supportsOnly88ChcNmcc () {
        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp);
        if (eqpPec != null) {
            switch (eqpPec) {
             case "NTK553FC":
             case "NTK553KA":
              return true;
             default:
              break;
            }
        }
        return false;
    }

    /**
     * Offers one fixed limit each, the 96-channel band edges as six-decimal text.
     */
    protected void setMinMaxFrequencyLimitForFIXEDGRID(FacProvPanel facPanel) {

        List<Constant> minFreqLimit = new ArrayList<Constant>();
        List<Constant> maxFreqLimit = new ArrayList<Constant>();

        JComboBox minFrequencyLimitCombo = getSearchableCombo(facPanel, "MINFREQLIMIT");
        if(minFrequencyLimitCombo != null) {
            removeFieldListener(minFrequencyLimitCombo,flexComboListner);
            minFreqLimit.add(new Constant("191.325000"));
        }
        SearchComboBoxPanel p1 = getSearchablePanel(facPanel, "MINFREQLIMIT");
        p1.setModel(minFreqLimit);

        JComboBox maxFrequencyLimitCombo = getSearchableCombo(facPanel, "MAXFREQLIMIT");
        if(maxFrequencyLimitCombo != null) {
            removeFieldListener(maxFrequencyLimitCombo,flexComboListner);
            maxFreqLimit.add(new Constant("196.125000"));
        }
        SearchComboBoxPanel p2 = getSearchablePanel(facPanel, "MAXFREQLIMIT");
        p2.setModel(maxFreqLimit);
    }


    /**
     * For NMCC, rebuilds unprovisionedPortSubPortMap from the port domain: each port maps to a
     * SlotComparator-ordered set of the subport domain when it supports subports, or to null.
     * Other rates defer to the superclass, and without a rate nothing happens.
     */
    @Override
    public  void populateSupportedPortSubportMap() {
        if (currentFacRate != null && currentFacRate.getKey().equals("NMCC")) {
             // reset the any previous values.
             unprovisionedPortSubPortMap.clear();
             Object portList = eqpFacModel.getDomainForFacilityParameter(currentEqp, currentFacRate,
                                                                         new Constant("PORT"),
                                                                         null);
             if (portList != null && portList instanceof List) {
                 Object subPortList = eqpFacModel.getDomainForFacilityParameter(currentEqp, currentFacRate,
                                                                                new Constant("SUBPORT"),
                                                                                null);
                 for (Iterator<ConstantI> portListItr = ((List)portList).iterator(); portListItr.hasNext(); ) {
                     ConstantI port = portListItr.next();
                     TreeSet<ConstantI> subPortSet = null;
                     if (isSubPortSupported(port.getKey()) && subPortList != null && subPortList instanceof List) {
                         subPortSet = new TreeSet<ConstantI>(new SlotComparator());
                         subPortSet.addAll((List)subPortList);
                     }
                     unprovisionedPortSubPortMap.put(port, subPortSet);
                 }
             }
         }
        else if(currentFacRate != null) {
            super.populateSupportedPortSubportMap();
        }
	}

    
}
