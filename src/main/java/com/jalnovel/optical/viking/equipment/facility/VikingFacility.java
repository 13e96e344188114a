package com.jalnovel.optical.viking.equipment.facility;

import com.jalnovel.optical.equipment.Bandwidth;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.equipment.SecondaryStateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.equipment.VikingPrimaryState;
import com.jalnovel.optical.viking.equipment.VikingSecondaryState;
import com.jalnovel.optical.viking.util.VikingProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A facility of a Viking shelf as the network element reported it (a line of RTRV-&lt;rate&gt;):
 * its id, rate, the equipment that carries it, its attributes and states. It belongs to a
 * {@link FacilityModel}, which knows its related facilities.
 */
public class VikingFacility implements VikingFacilityI
{
    /** The attribute naming the aggregation group (LAG) the facility is a member of. */
    public static final String LAG_MEMBER_OF = "LAGAID";

    private final IdI id;

    private final FacilityRateI rate;

    private final VikingEquipmentI parent;

    private final FacilityModel facilityModel;

    private VikingProperties attributes = new VikingProperties();

    private PrimaryStateI primaryState;

    private SecondaryStateI secondaryState = new VikingSecondaryState("");

    private Bandwidth bandwidth;

    private ShelfOperationMode mode = ShelfOperationMode.NONE;

    /**
     * @param aId the facility's id (its AID)
     * @param aRate its rate
     * @param aParent the equipment that carries it; may be null
     * @param aModel the facility model it belongs to; may be null
     */
    public VikingFacility(IdI aId, FacilityRateI aRate, VikingEquipmentI aParent, FacilityModel aModel)
    {
        id = aId;
        rate = aRate;
        parent = aParent;
        facilityModel = aModel;
    }

    /**
     * Takes the attributes and states of a retrieval: the primary state, and the secondary
     * states (null or "" for none).
     */
    public void update(VikingProperties aAttributes, String aPrimaryState, String aSecondaryStates)
    {
        attributes = aAttributes != null ? aAttributes : new VikingProperties();
        primaryState = aPrimaryState != null && aPrimaryState.length() > 0 ? new VikingPrimaryState(aPrimaryState) : null;
        secondaryState = new VikingSecondaryState(aSecondaryStates);
    }

    /** The facility's AID: its id with its type (the rate's key when the id has none). */
    public String getAID()
    {
        if (id.getType() == null)
            return rate.getKey() + "-" + id.getId();
        return id instanceof Id ? ((Id) id).getIdWithType() : id.getType() + "-" + id.getId();
    }

    public IdI getId()
    {
        return id;
    }

    public FacilityRateI getRate()
    {
        return rate;
    }

    public int getFamily()
    {
        return rate.getFamily();
    }

    /** The equipment that carries the facility; null when not known. */
    public VikingEquipmentI getParentEqp()
    {
        return parent;
    }

    public FacilityModel getFacilityModel()
    {
        return facilityModel;
    }

    public PropertiesI getAttributes()
    {
        return attributes;
    }

    public PrimaryStateI getPrimaryState()
    {
        return primaryState;
    }

    public SecondaryStateI getSecondaryState()
    {
        return secondaryState;
    }

    public ShelfOperationMode getMode()
    {
        return mode;
    }

    public void setDisplayMode(ShelfOperationMode aMode)
    {
        mode = aMode != null ? aMode : ShelfOperationMode.NONE;
    }

    /** The channels of the facility: a SONET/SDH line has its STS-1 channels; null when not set. */
    public Bandwidth getBandwidth()
    {
        if (bandwidth == null && rate instanceof VikingFacilityRate && ((VikingFacilityRate) rate).getSTSChannels() > 0)
            bandwidth = new Bandwidth(((VikingFacilityRate) rate).getSTSChannels());
        return bandwidth;
    }

    public void setBandwidth(Bandwidth aBandwidth)
    {
        bandwidth = aBandwidth;
    }

    /** The facilities of the model whose id extends this one's (its children, e.g. its ODU CTPs). */
    public List getAssociatedFacilites()
    {
        List<FacilityI> children = new ArrayList<FacilityI>();
        if (facilityModel == null)
            return children;
        String prefix = id.getId() + "-";
        for (Object each : facilityModel.getData())
        {
            FacilityI fac = (FacilityI) each;
            if (fac != this && fac.getId().getId().startsWith(prefix))
                children.add(fac);
        }
        return children;
    }

    /**
     * The facilities of the same rate on the same equipment that are in no aggregation group
     * yet, and may join one with this facility.
     */
    public List getAvailableGroupFacilities()
    {
        List<FacilityI> available = new ArrayList<FacilityI>();
        if (facilityModel == null)
            return available;
        for (Object each : facilityModel.getData())
        {
            FacilityI fac = (FacilityI) each;
            if (fac != this && fac.getRate().equals(rate) && fac.getAggregationGroupParent() == null
                && fac.getId().getShelfId() == id.getShelfId() && fac.getId().getSlot() == id.getSlot())
                available.add(fac);
        }
        return available;
    }

    /** The aggregation group the facility is a member of (attribute LAGAID); null when none. */
    public FacilityI getAggregationGroupParent()
    {
        Object group = attributes.getPropertyValue(LAG_MEMBER_OF);
        if (group == null || facilityModel == null || group.toString().length() == 0)
            return null;
        return facilityModel.getFacility(group.toString());
    }

    public boolean isPayloadRateSupported(PayloadRateI aRate)
    {
        return rate.isPayloadRateSupported(aRate);
    }

    /** The AID of the channel (the facility's type on the OCH facility's port and channel). */
    public String getChannelIdAID(String OCHFacId)
    {
        return getRate().getCommandVerb() + "-" + new Id(OCHFacId).getId();
    }

    /** The facility's AID. */
    public String toString()
    {
        return getAID();
    }
}
