package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.util.AidComparator;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingPayloadRateI;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicPayloadRate;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionLogic;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * This class contains utility functions for controller/panel pages
 * Also this class holds the SNC controller registered for each NE
 * <p>
 **/
public class SNCHelper {

    /**
     * Created by getInstance together with ctrlMap. Every lookup below reads ctrlMap, so it throws
     * NullPointerException until init or getInstance has run. It also throws for an NE name never
     * passed to init.
     */
    private static SNCHelper sncHelper = null;

    private static HashMap<String, SNCController> ctrlMap = null;

    public static final char[] keys = { '\\', '"', ':', ';', '&', '>', '<', ',', '(', ')', '!', '^', '%', ' ', '`', '~', '-', '@', '*', '/', '{', '}', '+', '=', '|', '[', ']',
                                       '$', '#', '.', '_', '?', '\'' };

    // Equipment types used for photonic add/drop
    private static List<String> equipmentList = Arrays.asList(new String[] { "CMD44", "CCMD12", "CMD4", "CMD8" });

    public synchronized static SNCHelper getInstance() {
        if (sncHelper == null) {
            sncHelper = new SNCHelper();
            SNCHelper.ctrlMap = new HashMap<String, SNCController>();
        }
        return SNCHelper.sncHelper;
    }

    /**
     * True when the text is made of zeros only (a wavelength grid of zeros marks a frequency SNC);
     * false for null or empty text.
     */
    public static boolean isAllZeros(String text) {
        return text != null && !text.isEmpty() && text.chars().allMatch(c -> c == '0');
    }

    /**
     * This will initialize the SNCController into a local Map so that this HELPER can request the getEqptModel or MODEL object in order
     * to retrieve appropriate data (Facility as well as Equipment)
     * @param sncCtrl
     * @param neName
     */
    public static void init(SNCController sncCtrl, String neName) {
        // Guarantees ctrlMap exists before the put. A second init with the same NE name replaces
        // the earlier controller.
        SNCHelper.getInstance();
        ctrlMap.put(neName, sncCtrl);
    }

    /**
     * Will return the ODU CTP facilities of the given rate
     * @param rate
     * @param neName
     * @return Collection of FacilityI
     */
    public static Collection<FacilityI> getODUCTPFacilityRates(String rate, String neName) {
        ArrayList<FacilityI> facList = new ArrayList<FacilityI>();
        // Only the controller's own shelf is scanned. A facility qualifies when its rate key is
        // ODUCTP and the rate taken from its AID equals the requested rate, ignoring case. An AID
        // for which getRate returns null is skipped.
        Collection<FacilityI> availFacility = ctrlMap.get(neName).getEqptModel().getFacilityModel().getData(ctrlMap.get(neName).getShelfNumber());
        for (FacilityI facility : availFacility) {
            // Get the rate and compare with the SIZE selected
            if ((facility instanceof VikingFacility) && facility.getRate().getKey().equals(SNCConstants.OTNAidTypes.ODUCTP.toString())) {
                String ctpRate = SNCConstants.OTNRates.getRate(((VikingFacility) facility).getAID());
                if (ctpRate != null && ctpRate.equalsIgnoreCase(rate)) {
                    facList.add(facility);
                }
            }
        }
        return facList;
    }

    /**
     * Will return a list of ODUs aids which are GEP enabled
     * @param rate
     * @param neName
     * @return gepList
     */
    public static ArrayList<String> getGEPEnabledODUCTPFacilites(String rate, String neName) {
        ArrayList<String> gepList = new ArrayList<String>();
        Collection<FacilityI> availFacility = ctrlMap.get(neName).getEqptModel().getFacilityModel().getData(ctrlMap.get(neName).getShelfNumber());
        for (FacilityI facility : availFacility) {
            // Get the rate and compare with the SIZE selected
            if ((facility instanceof VikingFacility) && facility.getRate().getKey().equals(SNCConstants.OTNAidTypes.ODUCTP.toString())) {
                String ctpRate = SNCConstants.OTNRates.getRate(((VikingFacility) facility).getAID());
                if (ctpRate != null && ctpRate.equalsIgnoreCase(rate)) {
                    // Same filter as getODUCTPFacilityRates, then only GEP-enabled facilities are
                    // kept. The result holds their GEPNAME keys, not AIDs, and every enabled
                    // facility is assumed to carry GEPNAME.
                    Constant gep = (Constant) facility.getAttributes().getPropertyValue(SNCConstants.SNCComponentDetails.GEP.toString(), null);
                    if (gep != null && ControlPlaneHelper.isEnabled(gep.getKey())) {
                        Constant gepName = (Constant) facility.getAttributes().getPropertyValue("GEPNAME", null);
                        gepList.add(gepName.getKey());
                    }
                }
            }
        }
        return gepList;
    }

    /**
     * Will return a list of equipments which can be used
     * This will call "getODUCTPFacilityRates" to filter out the ODU CTP facility
     * @param rate
     * @param neName
     * @return Collection of EquipmentI
     */
    public static Collection<EquipmentI> getEquipments(String rate, String neName) {
        List<EquipmentI> possibleAddDropEquipment = new ArrayList<EquipmentI>();
        Collection<FacilityI> oduCTPFac = SNCHelper.getODUCTPFacilityRates(rate, neName);
        for (FacilityI fac : oduCTPFac) {
            // Several facilities can share one card; the contains check keeps each parent
            // equipment only once before sorting.
            if ((fac instanceof VikingFacility) && !possibleAddDropEquipment.contains(((VikingFacility) fac).getParentEqp())) {
                possibleAddDropEquipment.add(((VikingFacility) fac).getParentEqp());
            }
        }
        // Sort them in increasing order
        Collections.sort(possibleAddDropEquipment, new IdComparator());
        return possibleAddDropEquipment;
    }

    /**
     * Will return a list of equipments which can be used
     * This will call "getODUCTPFacilityRates" & "model.getSNCData()" to filter out facilities already used as local end point.
     * @param rate
     * @param neName
     * @return Collection<EquipmentI>
     */
    public static Collection<EquipmentI> getEquipmentFilteredList(String rate, String neName) {
        List<EquipmentI> possibleAddDropEquipment = new ArrayList<EquipmentI>();
        Collection<FacilityI> oduCTPFac = SNCHelper.getODUCTPFacilityRates(rate, neName);
        // Facilities whose AID is already some SNC's LEP are left out. No duplicate check or sort
        // follows, so an equipment appears once per remaining facility, in facility order.
        List<SNCData> modelSncList = ctrlMap.get(neName).getModel().getSNCData();
        ArrayList<String> filteredList = new ArrayList<String>();
        for (SNCData sncData : modelSncList) {
            filteredList.add(sncData.getLEP());
        }
        for (FacilityI fac : oduCTPFac) {
            if ((fac instanceof VikingFacility) && !filteredList.contains(fac.getAID())) {
                possibleAddDropEquipment.add(((VikingFacility) fac).getParentEqp());
            }
        }
        return possibleAddDropEquipment;
    }

    /**
     * Will return a list of facilities which satisfy the required VikingPayloadRate
     * @param rate
     * @param equip
     * @return Collection of FacilityI
     */
    public static Collection<FacilityI> getEquipmentFacilities(VikingPayloadRateI rate, EquipmentI equip) {
        ArrayList<FacilityI> facList = new ArrayList<FacilityI>();
        for (FacilityI fac : equip.getFacilities()) {
            if (fac.getRate().getKey().equals(SNCConstants.OTNAidTypes.ODUCTP.toString())) {
                String ctpRate = SNCConstants.OTNRates.getRate((((VikingFacility) fac).getAID()));
                if (ctpRate != null && ctpRate.equalsIgnoreCase(rate.getKey())) {
                    facList.add(fac);
                }
            }
        }
        // AidComparator orders the result. Facilities it ranks equal collapse into one entry.
        TreeSet<FacilityI> sortedFacs = new TreeSet<FacilityI>(new AidComparator());
        sortedFacs.addAll(facList);
        return sortedFacs;
    }

    /**
     * Will return the parent equipment for a facility
     * @param facility
     * @param neName
     * @return EquipmentI parent equipment
     */
    public static EquipmentI getEquipmentForFacility(String facility, String neName) {
        // Returns null when the AID is unknown on this NE; isCCMDCardFacility relies on that.
        FacilityI fac = ctrlMap.get(neName).getEqptModel().getFacilityModel().getFacility(facility);
        EquipmentI equip = null;
        if (fac != null) {
            equip = ((VikingFacility) fac).getParentEqp();
        }
        return equip;
    }

    /**
     * Will check whether a facility is a CCMD facility
     * @param facility
     * @param neName
     * @return true if the facility belongs to a CCMD card
     */
    public static boolean isCCMDCardFacility(String facility, String neName) {
        boolean isCCMDFacility = false;
        EquipmentI equip = SNCHelper.getEquipmentForFacility(facility, neName);
        if (equip != null) {
            // This is a prefix test, so any type beginning with CCMD counts. An unknown facility
            // gives false.
            if (equip.getType().toString().startsWith("CCMD")) {
                isCCMDFacility = true;
            }
        }
        return isCCMDFacility;
    }

    /**
     * Will return the wavelength for a OCH facility in a CMD card
     * @param facility
     * @param neName
     * @return String wavelength
     */
    public static String getFacilityWavelength(String facility, String neName) {
        String hyphen = String.valueOf('-');
        // Expects at least four hyphen-separated tokens, with a numeric fourth token; the first
        // token is dropped and any after the fourth are ignored. For "X-1-5-3" the port 3 is odd,
        // giving "ADJ-TX-1-5-3", while "X-1-5-4" gives "ADJ-RX-1-5-4". Fewer tokens throw
        // ArrayIndexOutOfBoundsException, and a non-numeric port throws NumberFormatException.
        String[] tkn = facility.split(hyphen);
        String aid = hyphen + tkn[1] + hyphen + tkn[2] + hyphen + tkn[3];
        int port = Integer.parseInt(tkn[3]);
        String facId = "ADJ-TX" + aid;
        if (port % 2 == 0) {
            facId = "ADJ-RX" + aid;
        }
        FacilityI fac = ctrlMap.get(neName).getEqptModel().getFacilityModel().getFacility(facId);
        // Stays empty when the ADJ facility does not exist on this NE.
        String wavelength = "";
        if (fac != null) {
            wavelength = fac.getAttributes().getPropertyValue("WAVELENGTH").toString();
        }
        return wavelength;
    }

    /**
     * The Protection class will have only UNPROTECTED_HI & UNPROTECTED_LO for OTN reserved shelf
     * @param protectionCombo
     */
    public static void setProtectionClassForOTNShelf(JComboBox protectionCombo) {
        // Adds to whatever the combo already holds; it does not clear it first.
        protectionCombo.addItem(SNCConstants.ProtectionClassTypes.UNPROTECTED_HIGH_LINES.getConstant());
        protectionCombo.addItem(SNCConstants.ProtectionClassTypes.UNPROTECTED_LOW_LINES.getConstant());
    }
    
    public static Collection<EquipmentI> getPhotonicsEquipmentList(String neName) {
        List<EquipmentI> possibleAddDropEquipment = new ArrayList<EquipmentI>();
        Collection<VikingEquipmentI> eq = ctrlMap.get(neName).getEqptModel().getCurrentData();
        for (EquipmentI eqp : eq) {
            if (equipmentList.contains(eqp.getType().toString())) {
                possibleAddDropEquipment.add(eqp);
            }
        }
        // Sort them in increasing order
        Collections.sort(possibleAddDropEquipment, new IdComparator());
        return possibleAddDropEquipment;
    }
    
    /**
     * Retrieves all equipment ADJ-TX facilities for supplied equipment
     * @param selectedEqpmt
     * @param neName
     * @return Collection<String>
     */
    public static Collection<String> getPhotonicsEquipmentFacilities(EquipmentI selectedEqpmt, String neName) {
        ArrayList<String> facilitiesList = new ArrayList<String>();
        ArrayList<String> fcList = new ArrayList<String>();
        FacilityRateI facADJ_TX = null;
        // The ADJ-TX rate is found by its name. If the NE offers none, an empty list is returned.
        for (FacilityRateI facRate : ctrlMap.get(neName).getEqptModel().getCurrentFacilityRetrievalRates()) {
            if (facRate.toString().equals("ADJ-TX")) {
                facADJ_TX = facRate;
                break;
            }
        }
        if (facADJ_TX == null) {
            return facilitiesList;
        }
        ArrayList<VikingId> facilityIds = selectedEqpmt.getFacilitiesId(facADJ_TX);
        for (VikingId facilityId : facilityIds) {
            // Each id is prefixed with "ADJ-" before sorting.
            fcList.add("ADJ-" + facilityId);
        }
        // SlotComparator orders the strings; ones it ranks equal are kept once.
        TreeSet<String> sortedFacs = new TreeSet<String>(new SlotComparator());
        sortedFacs.addAll(fcList);
        return sortedFacs;
    }
    
    /**
     * Retrieves all photonic add/drop equipments that have valid OCH facilities.
     * 
     * @param model
     * @return Vector<EquipmentI>
     * */
    public static Vector<EquipmentI> getEquipmentsHavingOchFacs(PhotonicConnectionModel model) {
        // get the Equipment Model
        EquipmentModel eqp = model.getEquipmentModel();

        // create payload rate
        PayloadRateI rate = new PhotonicPayloadRate();

        // prepare crossconnect type
        CrossConnectType ccType = new CrossConnectType("2WAY", false,
                CrossConnectType.RECEIVE | CrossConnectType.TRANSMIT, CrossConnectType.RECEIVE | CrossConnectType.TRANSMIT);
        
        // Copied so the loop does not iterate over the model's own shelf collection.
        ArrayList<Integer> shelves = new ArrayList<>();
        shelves.addAll(eqp.getSupportedShelves());
        Iterator<Integer> shelfIterator = shelves.iterator();

        // valid avEqps list
        Vector<EquipmentI> ochEquipments = new Vector<EquipmentI>();

        while (shelfIterator.hasNext()) {
            // this check is performed on a copy of the shelf equipment
            ArrayList<EquipmentI> vkEqp = new ArrayList<EquipmentI>();
            vkEqp.addAll(eqp.getData(shelfIterator.next()));
            Iterator<EquipmentI> equipment = vkEqp.iterator();

            // for each equipment
            while (equipment.hasNext()) {
                // get equipment
                EquipmentI nextEqp = equipment.next();
                String nextEquipmentTypeKey = nextEqp.getType().getKey();
                // Only types listed in equipmentList reach the facility check.
                if (equipmentList.contains(nextEquipmentTypeKey)) {
                    if (PhotonicConnectionLogic.hasValidFacilities(nextEqp, rate, ccType, 0, model)) {
                        // get equipment & add it
                        ochEquipments.add(nextEqp);
                    }
                }
            }
            /*---end equipment for---*/
        }
        /*---end shelf for---*/

        // sort the elems...
        Collections.sort(ochEquipments, new SlotComparator());
        // return
        return ochEquipments;
    }
}
