package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.sellara.optical.viking.util.CommonUtils;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * SlotSeqData class maps the resource.DATA to this class fields.
 */
public class SlotSeqData {

    /**
     * Constant names are used through name() as the property keys, so renaming a constant changes
     * which property is read.
     */
    enum SlotSeqProperties {
        AID, LABEL, ANCHOR, ADDSEQ, DROPSEQ, FIBERTYPE
    };

    VikingProperties dataProperties;

    public enum SEQUENCE {
        ADD, DROP
    }

    private LinkedList<ValidityInfo> validationList = new LinkedList<ValidityInfo>();
    private LinkedList<EquipmentI> addSeqList = new LinkedList<EquipmentI>();
    private LinkedList<EquipmentI> dropSeqList = new LinkedList<EquipmentI>();
    private Viking viking;
    private List<List<EquipmentI>> orderedAddDropSeq;

    public SlotSeqData(VikingProperties aData, Viking viking) {
        this.dataProperties = aData;
        this.viking = viking;
    }

    /**
     * Sets a property value.
     *
     * @param key the property key to set.
     * @param value the property value.
     */
    public void setPropertyValue(String key, String value) {
        // Setting AID also changes equals and hashCode, so do not change it while this object is
        // held in a hashed collection.
        dataProperties.setProperty(key, value);
    }

    /**
     * Returns add sequencing slot text as list of strings.
     *
     * @return add slot sequence as list of strings e.g. ["1-1", "1-2", "1-3"]
     */
    public List<String> getAddSeqAsList() {
        // Entries are separated by '&'; a missing ADDSEQ property is split as "".
        return StringParser.split(getAddSeq(), '&');
    }

    public List<String> getDropSeqAsList() {
        return StringParser.split(getDropSeq(), '&');
    }

    /**
     * Returns List<List<EquipmentI>> where index 0 holds the ADD sequence and index 1 the DROP sequence.
     *
     * @return orderedAddDropSeq
     */
    @SuppressWarnings("unchecked")
    public List<List<EquipmentI>> getOrderedAddDropSeq() {

        // Fresh lists on every call keep a repeated call from appending to the previous result.
        addSeqList = new LinkedList<EquipmentI>();
        dropSeqList = new LinkedList<EquipmentI>();

        createSeq();
        orderedAddDropSeq = new ArrayList<List<EquipmentI>>(2);
        // ADD must be inserted first: ADD.ordinal() is 0 and DROP.ordinal() is 1, so reordering
        // the enum breaks these inserts and every lookup by ordinal.
        orderedAddDropSeq.add(SEQUENCE.ADD.ordinal(), addSeqList);
        orderedAddDropSeq.add(SEQUENCE.DROP.ordinal(), dropSeqList);

        return orderedAddDropSeq;
    }

    /**
     * Returns list of equipments added in add sequence.
     *
     * @return list of equipments
     */
    List<EquipmentI> getEquipmentsInAddSeq() {
        @SuppressWarnings("unchecked")
        final List<EquipmentI> addEqps = getOrderedAddDropSeq().get(SEQUENCE.ADD.ordinal());
        // Removes every null placeholder, not only the first, so positions no longer line up with
        // the drop list.
        addEqps.removeAll(Collections.singletonList((null)));
        return addEqps;
    }

    /**
     * Returns list of equipments added in drop sequence
     *
     * @return list of equipments
     */
    List<EquipmentI> getEquipmentsInDropSeq() {
        @SuppressWarnings("unchecked")
        final List<EquipmentI> dropEqps = getOrderedAddDropSeq().get(SEQUENCE.DROP.ordinal());
        dropEqps.removeAll(Collections.singletonList((null)));
        return dropEqps;
    }

    /**
     * Returns set of equipments which are used in creating sequence
     *
     * @return equipments used in the sequences
     */
    public Set<EquipmentI> getCardsAddedInSeq() {
        Set<EquipmentI> usedCards = new HashSet<EquipmentI>();
        usedCards.addAll(getEquipmentsInAddSeq());
        usedCards.addAll(getEquipmentsInDropSeq());
        return usedCards;
    }

    /**
     * Returns Equipment at location(slot number).
     *
     * @param slotNum the slot number
     * @return the equipment, or null if none
     */
    private EquipmentI getEquipmentForSlot(String slotNum) {
        EquipmentI eqp = null;
        // "3-2" gives slot "3" and id shelf + "-3-2"; a value without '-' is used whole as the
        // slot. Null or empty input yields null.
        if (slotNum != null && slotNum.length() > 0) {
            int index = slotNum.indexOf("-");
            if (index < 0) {
                index = slotNum.length();
            }
            eqp = getEquipmentAtLocation(getShelfId() + "-" + slotNum, slotNum.substring(0, index));
        }
        return eqp;
    }

    /**
     * Creates the add and drop sequences.
     */
    private void createSeq() {

        // Builds two lists of equal length, one entry per row, with null where a row has no card
        // on that side. A bidirectional card present in both sequences shares one row.
        final List<String> addSeq = getAddSeqAsList();
        final List<String> dropSeq = getDropSeqAsList();
        // The add sequence is walked in reverse, through a cursor that only moves forward.
        Collections.reverse(addSeq);

        int biDirCardIndexInAddSeq = 0;

        // Example: DROPSEQ "1&2", ADDSEQ "3&2", card 2 bidirectional: reversed add is [2,3]; drop
        // 1 gives row (1,null), drop 2 gives row (2,2), leftover 3 gives row (null,3).
        for (final String slotNum : dropSeq) {
            final EquipmentI dropEqp = getEquipmentForSlot(slotNum);

            // A drop slot with no equipment adds no row at all.
            if (dropEqp == null) {
                continue;
            }

            if ((isEquipmentBidirectional(dropEqp)) && (addSeq.indexOf(slotNum) >= biDirCardIndexInAddSeq)) {

                // Add cards ahead of the matching slot get their own rows with a null drop entry,
                // so they stay in front of the shared row.
                for (; biDirCardIndexInAddSeq <= addSeq.indexOf(slotNum); biDirCardIndexInAddSeq++) {
                    final String pairedSlotNum = addSeq.get(biDirCardIndexInAddSeq);

                    final EquipmentI addEqp = getEquipmentForSlot(pairedSlotNum);

                    if (slotNum.equals(pairedSlotNum)) {
                        dropSeqList.add(addEqp);
                        addSeqList.add(addEqp);
                    } else {
                        dropSeqList.add(null);
                        addSeqList.add(addEqp);
                    }
                }

            } else {
                // If Drop Card is not Bi directional OR
                // Drop Card is Bi directional but is not available in addSeq ahead of the cursor.
                dropSeqList.add(dropEqp);
                addSeqList.add(null);
            }
        }

        // add remaining ADD cards.
        for (; biDirCardIndexInAddSeq < addSeq.size(); biDirCardIndexInAddSeq++) {
            final EquipmentI addEqp = getEquipmentForSlot(addSeq.get(biDirCardIndexInAddSeq));
            if (addEqp != null) {
                dropSeqList.add(null);
                addSeqList.add(addEqp);
            }
        }
    }

    /**
     * Checks if the card type is one of the bi-directional card types.
     *
     * @param eqp the equipment
     * @return boolean indicating whther eqp is bi-directional
     */
    private boolean isEquipmentBidirectional(EquipmentI eqp) {
        // Matches on the type's toString(), so the array entries must use the same spelling.
        return Arrays.asList(CommonUtils.BIDIRECTIONAL_CARD_TYPES).contains(eqp.getType().toString());
    }

    /**
     * Gets equipment at slot location with equipment ID, by using viking API.
     *
     * @param id the ID to get equipment for
     * @param slot the slot to get equipment for
     * @return the equipment object
     */
    private EquipmentI getEquipmentAtLocation(String id, String slot) {
        // Throws NumberFormatException if the shelf or the first slot part is not numeric; the
        // match is on the full id string.
        for (final EquipmentI eqp : getEquipmentsAtLocation(Integer.valueOf(getShelfId()),
                Integer.valueOf(StringParser.split(slot, '-').get(0)), viking)) {
            if (eqp.getId().toString().equals(id)) {
                return eqp;
            }
        }
        return null;
    }

    /**
     * Gets equipments at slot location by id for givcen shelf
     * @param shelfNum the shelf number
     * @param slotNum the slot number
     * @param viking the Viking
     * @return list of equipment
     */
    EquipmentI[] getEquipmentsAtLocation(int shelfNum, int slotNum, Viking viking) {
        final VikingId eqId = new VikingId("XXX-" + shelfNum + "-" + slotNum, false, true);
        final EquipmentModel eqModel = ((VikingShelfModel) viking.getShelfModel())
                .getEquipmentModel();
        final EquipmentI[] eqpSlot = eqModel.getEquipmentforSlot(eqId, false);
        return eqpSlot;
    }

    /**
     * @return the shelfID
     */
    public String getShelfId() {
        // Second '-'-separated part of the AID, e.g. "OTS-1-3" gives "1".
        return StringParser.split(getAid(), '-').get(1);
    }

    /**
     * Gets a non-static property value.
     *
     * @param property the property field name
     * @return the property value
     */
    public String getProperty(String property) {
        // Absent properties read as "", never null.
        return (dataProperties.getProperty(property) != null) ? dataProperties.getProperty(property) : "";
    }

    /**
     * @return the Aid
     */
    public String getAid() {
        return (dataProperties.getProperty(SlotSeqProperties.AID.name()) != null)
                ? dataProperties.getProperty(SlotSeqProperties.AID.name()) : "";
    }

    /**
     * @return the Label
     */
    public String getLabel() {
        return (dataProperties.getProperty(SlotSeqProperties.LABEL.name()) != null)
                ? dataProperties.getProperty(SlotSeqProperties.LABEL.name()) : "";
    }

    /**
     * @return the Anchor
     */
    public String getAnchor() {
        return (dataProperties.getProperty(SlotSeqProperties.ANCHOR.name()) != null)
                ? dataProperties.getProperty(SlotSeqProperties.ANCHOR.name()) : "";
    }

    /**
     * @return the AddSeq
     */
    public String getAddSeq() {
        return (dataProperties.getProperty(SlotSeqProperties.ADDSEQ.name()) != null)
                ? dataProperties.getProperty(SlotSeqProperties.ADDSEQ.name()) : "";
    }

    /**
     * @return the DropSeq
     */
    public String getDropSeq() {
        return (dataProperties.getProperty(SlotSeqProperties.DROPSEQ.name()) != null)
                ? dataProperties.getProperty(SlotSeqProperties.DROPSEQ.name()) : "";
    }

    /**
     * @return the FiberType
     */
    public String getFiberType() {
        return (dataProperties.getProperty(SlotSeqProperties.FIBERTYPE.name()) != null)
                ? dataProperties.getProperty(SlotSeqProperties.FIBERTYPE.name()) : "";
    }

    /**
     * Gets the OTS number in the Aid.
     * @return the OTS Acess Identifier
     */
    public String getOTSInstance() {
        final String aid = (dataProperties.getProperty(SlotSeqProperties.AID.name()) != null)
                ? dataProperties.getProperty(SlotSeqProperties.AID.name()) : "";
        final List<String> list = StringParser.split(aid, '-');

        // Third '-'-separated part of the AID, e.g. "OTS-1-3" gives "3".
        return list.get(2);
    }

    @Override
    public boolean equals(Object seqData) {
        // Equality depends on the AID alone; sequences and other properties are ignored.
        if (!(seqData instanceof SlotSeqData) || (seqData == null)) {
            return false;
        } else {
            return ((SlotSeqData) seqData).getAid().equals(getAid());
        }

    }

    @Override
    public int hashCode() {
        if (getAid() == null) {
            return super.hashCode();
        }

        // Uses the AID, matching equals.
        return getAid().hashCode();
    }
}
