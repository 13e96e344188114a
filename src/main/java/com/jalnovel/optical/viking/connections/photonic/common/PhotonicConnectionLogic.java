package com.jalnovel.optical.viking.connections.photonic.common;

import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSFilter;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.site.SiteOtsController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionData;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModelFacade;
import com.jalnovel.tnui.util.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

/**
 * This class defines the UI logic for the photonic connection.
 */
public class PhotonicConnectionLogic implements PhotonicConnectionResourcesI {

    // Use SlotComparator to compare the equipment/facility's slot/port by their
    // value. This will work for tree order display in the
    // equipment or facility choices combo box and won't have the problem of the
    // default sortable with string compare that will
    // cause the problem that 10 < 9, 1/1/1 < 1/1/9, etc.

    /**
     * defines empty String.
     */
    private static final String EMPTY_STRING = "";

    /**
     * defines "ALL" value used for matching purpose.
     */
    private static final String ALL = "ALL";

    /**
     * List of equipments on which we should show LIMS.
     */
    private static List<String> equipmentList = Arrays.asList(new String[] { "LIM", "SRA", "SAM", "ESAM", "CMD44",
            "CCMD12", "CMD4", "CMD8" });

    /**
     * List of equipments. On these Equipments check whether we have LIN's.
     */
    private static List<String> supportedLimType = Arrays.asList(new String[] { "LIM", "SRA", "SAM", "ESAM" });

    /*-----------------------------------------------------------------------------
    | Private Members
    -----------------------------------------------------------------------------*/

    /**
     * Photonic connection model
     */
    static PhotonicConnectionModel photonicConnectionModel;

    /**
     * Retrieves the cross-connection types supported by the photonic model, used to derive the
     * cross connection choices in the UI.
     *
     * @param rate  The Payload Rate
     * @param ccmodel  The Photonic Connection Model
     * @return  A Vector that contains the Constant values of the cross-connection types
     */
    public static Vector<Constant> getCrossConnectTypeChoices(PayloadRateI rate, PhotonicConnectionModel ccmodel) {

        // The capacity of 5 is only a starting size; the Vector grows to hold every supported
        // type.
        Vector<Constant> crossConnectionTypes = new Vector<Constant>(5);

        // allValues is copied element by element, so the choices keep the order of the supported
        // types.
        Constant[] allConnectionypes = ccmodel.getSupportedCrossConnectTypes().allValues;

        for (int i = 0; i < allConnectionypes.length; i++) {

            crossConnectionTypes.addElement(allConnectionypes[i]);
        }

        return crossConnectionTypes;
    }

    /**
     * Returns the equipment that can serve as the start (0) or end (1) of a connection, without
     * any payload restriction, sorted by slot.
     */
    public static Vector<EquipmentI> getEquipmentChoices(PhotonicConnectionModel model, PayloadRateI rate,
            CrossConnectType cct, int fromToMate) {
        // A TreeSet treats two entries the comparator rates equal as duplicates, so equipment that
        // compares equal by slot appears only once.
        TreeSet<EquipmentI> equipmentChoices = new TreeSet<EquipmentI>(new SlotComparator());

        ArrayList<EquipmentI> CardTypeList = new ArrayList<EquipmentI>();

        // Must be stored before validateEquipments runs, because getOTSData reaches the OTS model
        // only through this static field.
        photonicConnectionModel = model;
        // The cast through Object compiles for any model type; at run time the shelf model must
        // really be a VikingShelfModel, or a ClassCastException is thrown.
        OTSModelFacade otsFacade = ((VikingShelfModel) (Object) model.getSession().getShelfModel())
                .getOTSModelFacade();
        // Side 0 reads the from-side OTS aid and side 1 the to-side aid; any other side value, or
        // a null aid, leaves the list empty.
        if ((fromToMate == 0) && (SiteOtsController.fromOtsAid != null)) {
            CardTypeList.addAll(otsFacade.getPhotonicConnectionEndPoints(SiteOtsController.fromOtsAid));
        } else if ((fromToMate == 1) && (SiteOtsController.toOtsAid != null)) {
            CardTypeList.addAll(otsFacade.getPhotonicConnectionEndPoints(SiteOtsController.toOtsAid));
        }

        // Holds only equipment whose type key is in equipmentList, in the equipment model's order.
        ArrayList<EquipmentI> equipments = getEquipmentsHavingOchFacs(model);

        for (EquipmentI currentEquipment : equipments) {

            if (currentEquipment == null) {
                continue;
            }

            String eqpKey = currentEquipment.getType().getKey();

            // If not in the Equipment list, continue to next one ---
            if (equipmentList.contains(eqpKey)) {

                // Because the payload id is null, the payload-aware getFacilityChoices adds every
                // OCH facility of the equipment, so this test passes whenever the equipment has at
                // least one OCH facility.
                if (hasValidFacilities(currentEquipment, rate, cct, fromToMate, model, null)) {
                    addEquipmentChoices(currentEquipment, equipmentChoices);
                }

            }
        }

        // The set is iterated in comparator order, so the Vector comes out sorted; sizing it to
        // the set avoids any regrowth.
        Iterator<EquipmentI> sortedList = equipmentChoices.iterator();
        Vector<EquipmentI> sortedEquipmentChoices = new Vector<EquipmentI>(equipmentChoices.size());
        while (sortedList.hasNext()) {

            sortedEquipmentChoices.addElement(sortedList.next());
        }

        return sortedEquipmentChoices;
    }

    /**
     * @param currentEquipment
     * @param equipmentChoices
     */
    private static void addEquipmentChoices(EquipmentI currentEquipment, TreeSet<EquipmentI> equipmentChoices) {

        // Only equipment that is an endpoint of a qualifying OTS on its own shelf is added.
        if (validateEquipments(currentEquipment)) {

            equipmentChoices.add(currentEquipment);

        }

    }

    /**
     * @param currentEquipment
     * @return true if the equipment is an endpoint of a suitable OTS on its shelf
     */
    private static boolean validateEquipments(EquipmentI currentEquipment) {

        // getOTSData returns null when no model is stored, so photonicConnectionModel must be set
        // before this loop runs.
        List<PropertiesI> allOTSData = null;
        allOTSData = getOTSData(currentEquipment);
        for (PropertiesI property : allOTSData) {
            // SUBTYPE must be present in every record, because equals is called on it directly;
            // AUTOROUTE is needed whenever a ROADM, TOADM or GOADM record is tested.
            String otsSubType = (String) property.getPropertyValue("SUBTYPE");
            String autoroute = (String) property.getPropertyValue("AUTOROUTE");
            // DIOADM and COADM records qualify with any AUTOROUTE value, while ROADM, TOADM and
            // GOADM qualify only when it is DISABLE; the first record that also contains the
            // equipment returns true.
            if ((otsSubType.equals("DIOADM")) || ((otsSubType.equals("ROADM")) && (autoroute.equals("DISABLE")))) {
                if (isEquipmentinOTS(property, currentEquipment)) {

                    return true;
                }
            } else if ((otsSubType.equals("TOADM")) && (autoroute.equals("DISABLE"))) {

                // check if equip has same AID
                if (isEquipmentinOTS(property, currentEquipment)) {
                    return true;
                }
            } else if ((otsSubType.equals("GOADM")) && (autoroute.equals("DISABLE"))) {

                if (isEquipmentinOTS(property, currentEquipment)) {
                    return true;
                }
            } else if (otsSubType.equals("COADM")) {

                if (isEquipmentinOTS(property, currentEquipment)) {
                    return true;
                }

            } else if (otsSubType.equals("AMP") || supportedLimType.contains(currentEquipment.getEqpBaseString())) {

                // Reached for AMP records, or for any other record when the equipment's base
                // string is in supportedLimType. For example, a ROADM record with AUTOROUTE ENABLE
                // skips the branches above but can still match a LIM-based equipment here.
                if (isEquipmentinOTS(property, currentEquipment)) {
                    return true;
                }
            }
        }
        // Also returned when the shelf has no OTS records.
        return false;
    }

    /**
     * Scans every key of the OTS record for one whose value equals the equipment AID; each value
     * must be non-null, since equals is called on it.
     */
    private static boolean isEquipmentinOTS(PropertiesI property, EquipmentI currentEquipment) {
        Enumeration otsProperty = property.propertyNames();

        while (otsProperty.hasMoreElements()) {
            String key = otsProperty.nextElement().toString();
            if ((property.getPropertyValue(key).equals(currentEquipment.getAID()))) {

                // A key that isValidLim rejects does not end the scan, so the same AID found under
                // a later, accepted key still counts as a match.
                if (isValidLim(property, key, currentEquipment)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Check Is Active Parameter Required!
     * @param currentEquipment
     *            Filter the OTS which using the given equipment endpoint and collect the equipment AID
     * @return
     */
    public static boolean isActiveParamRequired(EquipmentI currentEquipment) {
        // Returns false as soon as the equipment appears in an AMP OTS, or in a ROADM, COADM,
        // DIOADM or TOADM OTS whose AUTOROUTE is ENABLE. Otherwise it returns true, including when
        // the shelf has no OTS records; a GOADM record never makes it false.
        List<PropertiesI> allOTSData = getOTSData(currentEquipment);
        for (PropertiesI property : allOTSData) {
            String otsSubType = (String) property.getPropertyValue("SUBTYPE");
            String autoroute = (String) property.getPropertyValue("AUTOROUTE");

            if (otsSubType.equals("AMP")) {
                if (isEquipmentinOTS(property, currentEquipment)) {
                    return false;
                }

            } else if ((otsSubType.equals("ROADM")) || (otsSubType.equals("COADM")) || (otsSubType.equals("DIOADM"))
                    || (otsSubType.equals("TOADM"))) {
                if (autoroute.equals("ENABLE")) {
                    if (isEquipmentinOTS(property, currentEquipment)) {
                        return false;
                    }
                }
            }
        }
        // Like validateEquipments, this relies on photonicConnectionModel being set, because
        // getOTSData is used to read the records.
        return true;
    }

    /**
     * Rejects a key holding the equipment AID when the key is CASLIM or DROPLIM (ignoring case),
     * starts with ASE, or does not start with CMD in a DIOADM record. For example, in a DIOADM
     * record the AID under a key starting with CMD is accepted, while under CASLIM it is rejected.
     */
    private static boolean isValidLim(PropertiesI property, String key, EquipmentI currentEquipment) {
        if ((key.equalsIgnoreCase("CASLIM"))
                || (key.equalsIgnoreCase("DROPLIM"))
                || (key.startsWith("ASE"))
                || ((!key.startsWith("CMD")) && (property.getPropertyValue("SUBTYPE").equals("DIOADM")))) {
            // The caller has already matched this value to the AID, so for the key set above this
            // test always leads to false.
            if (property.getPropertyValue(key).equals(currentEquipment.getAID())) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param limCardType
     * @param currentEquipment
     * @return
     */
    private static boolean isClickAndClick(ArrayList<EquipmentI> limCardType, EquipmentI currentEquipment) {

        // A null or empty list places no restriction, so every equipment is accepted.
        if (limCardType == null || limCardType.size() == 0) {
            return true;
        }

        for (EquipmentI cardType : limCardType) {
            if (cardType.equals(currentEquipment)) {
                return true;
            }
        }

        return false;
    }

    /**
     * @param limCardType
     * @param currentEquipment
     * @return
     */
    private static boolean isClickAndClick(String limCardType, EquipmentI currentEquipment) {

        // A null restriction accepts every equipment; otherwise the equipment's toString must
        // equal the string exactly.
        if (limCardType != null) {
            return currentEquipment.toString().equals(limCardType);

        }

        return true;
    }

    /**
     * @param currentEquipment
     * @return the OTS data of the equipment's shelf, or null if no model is set
     */
    private static List<PropertiesI> getOTSData(EquipmentI currentEquipment) {
        // The shelf number is passed as its decimal text; for example, shelf id 3 becomes "3" for
        // the "Shelf" filter property.
        int shelfId = currentEquipment.getId().getShelfId();
        String shelfNumber = Integer.valueOf(shelfId).toString();
        if (photonicConnectionModel != null) {
            OTSFilter filter = null;
            // The OTS model is reached through the stored static model, not through a parameter.
            OTSModel otsmodel = (photonicConnectionModel.getEquipmentModel().getAdapter()
                    .getShelfModel().getOTSModel());

            filter = new OTSFilter();
            filter.addProperty("Shelf", shelfNumber);

            return otsmodel.getData((ModelFilterI) filter);
        }
        // Callers that iterate the result need a stored model; without one they receive null here.
        return null;

    }

    /**
     * Payload-aware version of getEquipmentChoices. It does not store the model, so
     * photonicConnectionModel must already have been set by an earlier call, because getOTSData
     * and the port sets read it.
     */
    public static Vector<EquipmentI> getEquipmentChoices(PhotonicConnectionModel model, PayloadRateI rate,
            CrossConnectType cct, int fromToMate, PayloadIdI payloadId) {

        TreeSet<EquipmentI> equipmentChoices = new TreeSet<EquipmentI>(new SlotComparator());

        HashSet<FacilityI> listOfOchFacilities = new HashSet<FacilityI>();

        listOfOchFacilities.addAll(model.getAllOCHfacilities());

        String limCardType = null;

        // Side 0 uses the first OTS's card restriction and side 1 the second's; any other case
        // leaves it null, which places no restriction.
        if ((fromToMate == 0) && (SiteOtsController.limCardFirstOTS != null)) {
            limCardType = SiteOtsController.limCardFirstOTS;
        } else if ((fromToMate == 1) && (SiteOtsController.limCardSecondOTS != null)) {

            limCardType = SiteOtsController.limCardSecondOTS;
        }

        ArrayList<EquipmentI> equipments = getEquipmentsHavingOchFacs(model);

        for (EquipmentI currentEquipment : equipments) {

            if (currentEquipment == null) {
                continue;
            }

            String eqpKey = currentEquipment.getType().getKey();

            // If not in the Equipment list, continue to next one ---
            if (equipmentList.contains(eqpKey)) {

                // Checks facility availability for this payload before applying the card
                // restriction and the OTS check.
                if (hasValidFacilities(currentEquipment, rate, cct, fromToMate, model, payloadId)) {
                    if (((isClickAndClick(limCardType, currentEquipment)))) {
                        // With a null restriction, all equipment passing isClickAndClick is kept;
                        // an empty restriction string yields no choices at all.
                        if ("".equals(limCardType) == false) {
                            addEquipmentChoices(currentEquipment, equipmentChoices);
                        }
                    }
                }
            }
        }

        Iterator<EquipmentI> sortedList = equipmentChoices.iterator();
        Vector<EquipmentI> sortedEquipmentChoices = new Vector<EquipmentI>(equipmentChoices.size());
        while (sortedList.hasNext()) {

            sortedEquipmentChoices.addElement(sortedList.next());
        }

        return sortedEquipmentChoices;
    }

    /**
     * Despite its name, this keeps equipment by type key alone (equipmentList membership) without
     * inspecting facilities, and returns it in model order.
     */
    private static ArrayList getEquipmentsHavingOchFacs(PhotonicConnectionModel model) {

        @SuppressWarnings("unchecked")
        List<VikingEquipmentI> equList = (List<VikingEquipmentI>) model.getEquipmentModel().getData();

        ArrayList<EquipmentI> ochEquipments = new ArrayList<EquipmentI>();

        // Each element must be non-null, because getType is called on it without a check.
        for (Iterator<VikingEquipmentI> equipment = equList.iterator(); equipment.hasNext();) {

            // Get the Next equipment
            EquipmentI nextEqp = equipment.next();
            // Get the Type of the Equipment
            String nextEquipmentTypeKey = nextEqp.getType().getKey();

            // Check whether it is in the supported list ---
            if (equipmentList.contains(nextEquipmentTypeKey)) {

                // Semes to have OCH Facilities..
                ochEquipments.add(nextEqp);

            }

        }

        return ochEquipments;

    }

    /**
     * Derives the OCH facilities of the given equipment that are available for the payload and
     * usable as the start (0) or end (1) of the connection.
     *
     * @param equipment  The equipment
     * @param rate  The Payload Rate
     * @param cct  The Cross Connection Type
     * @param fromToMate  0 for the start, 1 for the end
     * @param pxconModel  The Photonic Connection Model
     * @param payloadId  The payload id; if null, all facilities of the equipment are returned
     * @return  A sorted Vector of the matching facilities
     */
    public static Vector<FacilityI> getFacilityChoices(EquipmentI equipment, PayloadRateI rate, CrossConnectType cct,
            int fromToMate, PhotonicConnectionModel pxconModel, PayloadIdI payloadId) {
        // With a null payload id, every OCH facility of the equipment is returned. Otherwise a
        // facility must be available for the payload, rate and side, and must then pass the port
        // rules for its equipment type.
        TreeSet<FacilityI> facilityChoices = new TreeSet<FacilityI>(new SlotComparator());

        // A null array yields an empty result rather than an error.
        FacilityI[] facArray = pxconModel.getOchFacilities(equipment.getId());

        if (facArray != null) {
            for (FacilityI cnt : facArray) {

                if (payloadId != null) {
                    // When the payload id is non-null, a side value other than 0 or 1 adds
                    // nothing, because neither branch below is taken.
                    if (cnt.getBandwidth().isAvailable(payloadId, rate, fromToMate)) {

                        // The ingress port sets are read from the static photonicConnectionModel,
                        // not from pxconModel, so that field must already be set when a payload id
                        // is given.
                        if (fromToMate == 0) {
                            if ("CMD44".equals(equipment.getType().getKey())
                                    && photonicConnectionModel.getCmdIngressports().contains(cnt.getId().getPort())) {
                                facilityChoices.add(cnt);
                            } else if ("CCMD12".equals(equipment.getType().getKey())
                                    && photonicConnectionModel.getCCMD12Ingressports().contains(cnt.getId().getPort())) {
                                // A CCMD12 facility already used as an endpoint of an existing
                                // connection is left out.
                                if (!isCCMD12FacilityOccupied(equipment, cnt, pxconModel)) {
                                    facilityChoices.add(cnt);
                                }
                            } else if ("CMD4".equals(equipment.getType().getKey())
                                    && photonicConnectionModel.getCmd4Ingressports().contains(cnt.getId().getPort())) {
                                facilityChoices.add(cnt);
                            } else if ("CMD8".equals(equipment.getType().getKey())
                                    && photonicConnectionModel.getCmd8Ingressports().contains(cnt.getId().getPort())) {
                                facilityChoices.add(cnt);
                            } else {
                                // At the start side, the four CMD types are excluded from the port 8
                                // rule, so they pass only through their ingress sets.
                                if (cnt.getId().getPort() == 8
                                        && (equipment.getType().getKey().equals("CMD44") == false)
                                        && (equipment.getType().getKey().equals("CCMD12") == false)
                                        && (equipment.getType().getKey().equals("CMD4") == false)
                                        && (equipment.getType().getKey().equals("CMD8") == false)) {
                                    facilityChoices.add(cnt);
                                }
                            }

                        } else if (fromToMate == 1) {

                            // End side: each CMD type must have its port in its egress set. Any
                            // other type is accepted only on port 5, so a LIM facility on port 5
                            // is offered here but not on the start side.
                            if ("CMD44".equals(equipment.getType().getKey())
                                    && photonicConnectionModel.getCmdEgressPorts().contains(cnt.getId().getPort())) {
                                facilityChoices.add(cnt);
                            } else if ("CCMD12".equals(equipment.getType().getKey())
                                    && photonicConnectionModel.getCCMD12EgressPorts().contains(cnt.getId().getPort())) {
                                if (!isCCMD12FacilityOccupied(equipment, cnt, pxconModel)) {
                                    facilityChoices.add(cnt);
                                }
                            } else if ("CMD4".equals(equipment.getType().getKey())
                                    && photonicConnectionModel.getCmd4Egressports().contains(cnt.getId().getPort())) {
                                facilityChoices.add(cnt);
                            } else if ("CMD8".equals(equipment.getType().getKey())
                                    && photonicConnectionModel.getCmd8Egressports().contains(cnt.getId().getPort())) {
                                facilityChoices.add(cnt);
                            } else {

                                // As on the start side, a CMD facility whose port is outside its
                                // egress set is dropped, because the four CMD types are excluded
                                // from the port 5 rule.
                                if ((cnt.getId().getPort()) == 5
                                        && (!("CMD44".equals(equipment.getType().getKey())) && (!("CCMD12"
                                                .equals(equipment.getType().getKey()))))
                                        && (equipment.getType().getKey().equals("CMD4") == false)
                                        && (equipment.getType().getKey().equals("CMD8") == false)) {
                                    facilityChoices.add(cnt);
                                }
                            }

                        }
                    }
                } else {
                    // Null payload id: no availability or port filtering is applied.
                    facilityChoices.add(cnt);
                }
            }
        }
        // The copy keeps SlotComparator order, so the facility combo lists ports numerically.
        Iterator<FacilityI> sortedList = facilityChoices.iterator();
        Vector<FacilityI> sortedfacilityChoices = new Vector<FacilityI>(facilityChoices.size());
        while (sortedList.hasNext()) {

            sortedfacilityChoices.addElement(sortedList.next());
        }

        return sortedfacilityChoices;

    }

    /**
     * Payload-independent version: it applies only the type and port rules, with no availability
     * check, and stores pxconModel as the shared static model.
     */
    public static Vector<FacilityI> getFacilityChoices(EquipmentI equipment, PayloadRateI rate, CrossConnectType cct,
            int fromToMate, PhotonicConnectionModel pxconModel) {
        TreeSet<FacilityI> facilityChoices = new TreeSet<FacilityI>(new SlotComparator());

        FacilityI[] facArray = pxconModel.getOchFacilities(equipment.getId());
        // Set before the loop, so the port sets read through photonicConnectionModel below come
        // from pxconModel.
        photonicConnectionModel = pxconModel;

        if (facArray != null) {
            for (FacilityI cnt : facArray) {

                // Start side: CMD types use their ingress sets, CCMD12 also skips occupied
                // facilities, and other types accept only port 8.
                if (fromToMate == 0) {
                    if (equipment.getType().getKey().equals("CMD44")
                            && photonicConnectionModel.getCmdIngressports().contains(cnt.getId().getPort())) {
                        facilityChoices.add(cnt);
                    } else if (equipment.getType().getKey().equals("CCMD12")
                            && photonicConnectionModel.getCCMD12Ingressports().contains(cnt.getId().getPort())) {

                        // The occupancy check scans every existing connection, so its cost grows
                        // with the number of connections.
                        if (!isCCMD12FacilityOccupied(equipment, cnt, pxconModel)) {
                            facilityChoices.add(cnt);
                        }

                    }
                    else if ("CMD4".equals(equipment.getType().getKey())
                            && photonicConnectionModel.getCmd4Ingressports().contains(cnt.getId().getPort())) {
                        facilityChoices.add(cnt);
                    }
                    else if ("CMD8".equals(equipment.getType().getKey())
                            && photonicConnectionModel.getCmd8Ingressports().contains(cnt.getId().getPort())) {
                        facilityChoices.add(cnt);
                    } else if ((cnt.getId().getPort()) == 8) {

                        if ((equipment.getType().getKey().equals("CMD44") == false)
                                && (equipment.getType().getKey().equals("CCMD12") == false)
                                && (equipment.getType().getKey().equals("CMD4") == false)
                                && (equipment.getType().getKey().equals("CMD8") == false))
                            facilityChoices.add(cnt);
                    }

                } else if (fromToMate == 1) {
                    // Side values other than 0 and 1 add nothing here, so the result is empty.
                    if (equipment.getType().getKey().equals("CMD44")
                            && photonicConnectionModel.getCmdEgressPorts().contains(cnt.getId().getPort())) {
                        facilityChoices.add(cnt);
                    } else if (equipment.getType().getKey().equals("CCMD12")
                            && photonicConnectionModel.getCCMD12EgressPorts().contains(cnt.getId().getPort())) {

                        if (!isCCMD12FacilityOccupied(equipment, cnt, pxconModel)) {
                            facilityChoices.add(cnt);
                        }

                    }
                    else if ("CMD4".equals(equipment.getType().getKey())
                            && photonicConnectionModel.getCmd4Egressports().contains(cnt.getId().getPort())) {
                        facilityChoices.add(cnt);
                    }
                    else if ("CMD8".equals(equipment.getType().getKey())
                            && photonicConnectionModel.getCmd8Egressports().contains(cnt.getId().getPort())) {
                        facilityChoices.add(cnt);
                    } else {

                        // Any facility on port 5 that no earlier branch took is accepted here,
                        // whatever the equipment type.
                        if ((cnt.getId().getPort()) == 5) {
                            facilityChoices.add(cnt);
                        }
                    }

                }
            }
        }

        Iterator<FacilityI> sortedList = facilityChoices.iterator();
        Vector<FacilityI> sortedfacilityChoices = new Vector<FacilityI>(facilityChoices.size());
        while (sortedList.hasNext()) {

            sortedfacilityChoices.addElement(sortedList.next());
        }

        return sortedfacilityChoices;

    }

    /**
     * Returns true when either endpoint of an existing connection sits on equipment with the same
     * AID whose toString starts with CCMD12, and that endpoint's facility equals this one.
     */
    private static boolean isCCMD12FacilityOccupied(EquipmentI equipment, FacilityI cnt,
            PhotonicConnectionModel pxconModel) {

        // Each element is cast to PhotonicConnectionData, and both endpoints and their equipment
        // must be non-null.
        ArrayList<PhotonicConnectionDataI> photonicConnections = pxconModel.getData();

        for (int i = 0; i < photonicConnections.size(); i++) {

            PhotonicConnectionData photonicConnection = (PhotonicConnectionData) photonicConnections.get(i);

            EquipmentI fromEquipment = (photonicConnection.getFromEndPoint().getEquipment());

            // Equipment is matched by AID, but the facility itself is compared with equals.
            if ((fromEquipment.getAID().equals(equipment.getAID())) && (fromEquipment.toString().startsWith("CCMD12"))
                    && (photonicConnection.getFromEndPoint().getFacility().equals(cnt))) {

                return true;
            }

            EquipmentI toEquipment = (photonicConnection.getToEndPoint().getEquipment());

            if ((toEquipment.getAID().equals(equipment.getAID())) && (toEquipment.toString().startsWith("CCMD12"))
                    && (photonicConnection.getToEndPoint().getFacility().equals(cnt))) {
                return true;
            }

        }
        // No matching endpoint was found, so the facility is free.
        return false;
    }

    /**
     * Specifies whether the equipment has facilities matching the payload rate, cross-connection
     * type and start or end side.
     *
     * @param eqp  The equipment
     * @param rate  The PayloadRateI
     * @param cct  The cross-connect type
     * @param fromToMate  0 for the start, 1 for the end equipment choices
     * @param pxconModel  The Photonic Connection Model
     * @return  A boolean indicating whether there are available facilities with the
     * specified criteria
     */
    public static boolean hasValidFacilities(EquipmentI eqp, PayloadRateI rate, CrossConnectType cct, int fromToMate,
            PhotonicConnectionModel pxconModel) {
        // Builds the whole sorted facility list just to test that it is non-empty. As a side
        // effect, it stores pxconModel as the shared static model.
        return getFacilityChoices(eqp, rate, cct, fromToMate, pxconModel).size() > 0;

    }

    public static boolean hasValidFacilities(EquipmentI eqp, PayloadRateI rate, CrossConnectType cct, int fromToMate,
            PhotonicConnectionModel pxconModel, PayloadIdI payloadId) {
        // Does not store the model. With a null payload id, it is true for any equipment that has
        // at least one OCH facility.
        return getFacilityChoices(eqp, rate, cct, fromToMate, pxconModel, payloadId).size() > 0;

    }

    /**
     * Builds the error message from the third element of the array, enclosing it in "/*" and
     * "*&#47;" if it has neither.
     *
     * @param msgblock
     * @return the error message, or null if none can be built
     */
    public static String buildErrorMessage(String[] msgblock) {

        String msgText = null;
        String msg = null;
        int endIndex = -1;
        int startIndex = -1;

        // Requires at least three elements and a non-null third element; otherwise null is
        // returned.
        if (msgblock != null && msgblock.length > 2 && msgblock[2] != null) {
            msgText = msgblock[2].toString();
            startIndex = msgText.indexOf("/*");//$NON-NLS-1$
            endIndex = msgText.indexOf("*/");//$NON-NLS-1$

            if (startIndex > -1 && endIndex > -1 && startIndex < endIndex) {
                if (msgText != null) {
                    msg = msgText;
                }

            } else if (startIndex == -1 && endIndex == -1) {
                // Wrapping happens only when neither marker occurs anywhere in the text.
                if (msgText != null) {
                    msg = "/*" + msgText + "*/";
                }
            }
        }
        // The result is null when no branch above set it.
        return msg;
    }

    /**
     * This method takes an error message string as it's input and returns a formatted
     * error message string
     *
     * @param Err  The error message string that may be of the format lllllll/* error
     * message *\/ where lllllll may be the short format response message
     * @return  The error message that is extracted form the /* and  *\/
     */
    public static String extractFormattedErrMsg(String Err) {
        String retMsg = Err;
        String msgText = null;
        String msg = null;
        int endIndex = -1;
        int startIndex = -1;
        // Null input returns null, and input without the markers in order is returned unchanged.
        if (retMsg != null) {

            startIndex = retMsg.indexOf("/*");//$NON-NLS-1$
            endIndex = retMsg.indexOf("*/");//$NON-NLS-1$

            if (startIndex > -1 && endIndex > -1 && startIndex < endIndex) {

                if (startIndex > 0) {
                    msg = retMsg.substring(0, startIndex);
                }

                msgText = retMsg.substring(startIndex + ("/*").length(), endIndex);

                if (msg != null) {
                    retMsg = " " + msg + "\n" + msgText;

                } else {
                    retMsg = msgText;
                }
            }
        }
        return retMsg;
    }

    /**
     * This method takes an error message string as it's input and combines a predefined
     * text descibing the error reason with original error message string
     *
     * @param Err  The error message string that may be of the format lllllll/* error
     * message *\/ where lllllll is the short format response message
     * @return  The predefined text descibing the error reason combined along with Err
     * string
     */
    public static String extractErrorReason(String Err) {
        String retMsg = Err;
        String msgText = Err;
        int endIndex = -1;
        int startIndex = -1;
        if (msgText != null) {

            startIndex = msgText.indexOf("/*");//$NON-NLS-1$
            endIndex = msgText.indexOf("*/");//$NON-NLS-1$

            if (startIndex > -1 && endIndex > -1 && startIndex < endIndex) {
                // The prefix comes from the smBundle declared in PhotonicConnectionResourcesI,
                // looked up by the key "cc.add.reason".
                retMsg = smBundle.getStringSafely("cc.add.reason") + //$NON-NLS-1$
                        msgText.substring(startIndex + ("/*").length(), endIndex);
            }
        }
        return retMsg;
    }

    /**
     * Matches an aid against slot, port and channel strings, each of which may be "ALL" (any case)
     * to match anything. The strings must be non-null, since equalsIgnoreCase is called on them.
     */
    private static boolean matchSlotPortChannel(Id aid, String slot, String port, String channel) {
        boolean returnValue = false;
        String aidSlot = null;
        // A slot of "ALL" returns true at once, even for a null aid, and skips the port and
        // channel tests.
        if (!(slot.equalsIgnoreCase(ALL))) {

            if (aid != null) {
                aidSlot = Integer.toString(aid.getSlot());

                // The slot is compared as decimal text; for example, slot "03" does not match slot
                // 3, because it is read as "3".
                if (slot.equalsIgnoreCase(aidSlot)) {
                    returnValue = matchPortandChannel(aid, port, channel);
                } else {
                    returnValue = false;
                }

            } else {
                returnValue = false;
            }

        } else {
            returnValue = true;
        }

        return returnValue;
    }

    /**
     * A port of "ALL" matches every aid; otherwise the aid must be non-null and its port text must
     * match before channels are checked.
     */
    private static boolean matchPortandChannel(Id aid, String port, String channel) {
        boolean returnValue;
        String aidPort = null;

        if (!(port.equalsIgnoreCase(ALL))) {

            if (aid != null) {
                aidPort = Integer.toString(aid.getPort());

                if (port.equalsIgnoreCase(aidPort)) {
                    // An aid with no channels matches on the port alone, whatever channel was
                    // asked for.
                    if (aid.getChannels().length != 0) {
                        returnValue = matchChannel(aid, channel);
                    } else {
                        returnValue = true;
                    }
                } else {
                    returnValue = false;
                }

            } else {
                returnValue = false;
            }

        } else {
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * A channel of "ALL" matches everything; otherwise only the aid's first channel is compared.
     */
    private static boolean matchChannel(Id aid, String channel) {
        boolean returnValue;
        String aidChannel = null;

        if (!(channel.equalsIgnoreCase(ALL))) {

            if (aid != null) {
                int[] channels = aid.getChannels();
                if (channels.length != 0) {
                    // For example, an aid with channels 12 and 13 matches "12" but not "13".
                    aidChannel = Integer.toString(aid.getChannels()[0]); // 0 for the 1st channel 1 for 2nd channel

                    if (channel.equalsIgnoreCase(aidChannel)) {
                        returnValue = true;
                    } else {
                        returnValue = false;
                    }

                } else {
                    // Without channels there is nothing to compare, so the channel test passes.
                    returnValue = true;
                }

            } else {
                returnValue = false;
            }

        } else {
            returnValue = true;
        }
        return returnValue;
    }

}
