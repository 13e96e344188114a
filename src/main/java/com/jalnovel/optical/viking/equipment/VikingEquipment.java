package com.jalnovel.optical.viking.equipment;

import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.equipment.SecondaryStateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A piece of equipment of a Viking shelf as the network element reported it (a line of
 * RTRV-EQPT): its AID (TYPE-shelf-slot, or TYPE-shelf-slot-port for a pluggable), attributes
 * and states. Its facilities are those of the facility model on its slot (and port).
 */
public class VikingEquipment implements VikingEquipmentI
{
    private final String aid;

    private final VikingId id;

    private final VikingEquipmentType type;

    private final FacilityModel facilityModel;

    /** The model holding this equipment; set by the model. */
    private EquipmentModel equipmentModel;

    private VikingProperties attributes = new VikingProperties();

    private PrimaryStateI primaryState;

    private SecondaryStateI secondaryState = new VikingSecondaryState("");

    /**
     * @param aAid the equipment's AID
     * @param aFacilityModel the model holding its facilities; may be null
     */
    public VikingEquipment(String aAid, FacilityModel aFacilityModel)
    {
        aid = aAid;
        id = new VikingId(aAid, true, true);
        facilityModel = aFacilityModel;
        type = new VikingEquipmentType(id.getType(), id.getPortString().length() > 0, this);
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

    void setEquipmentModel(EquipmentModel aModel)
    {
        equipmentModel = aModel;
    }

    /** The model holding this equipment; null when not held by one. */
    EquipmentModel getEquipmentModel()
    {
        return equipmentModel;
    }

    public String getAID()
    {
        return aid;
    }

    public IdI getId()
    {
        return id;
    }

    public EquipmentTypeI getType()
    {
        return type;
    }

    public String getEqpBaseString()
    {
        return type.getKey();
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

    /** The provisioned PEC (PROVPEC), else the PEC read; null when neither is known. */
    public String getEquipmentPEC()
    {
        String pec = attributes.getProperty("PROVPEC");
        return pec != null && pec.length() > 0 ? pec : attributes.getProperty("PEC");
    }

    /** What the equipment's own attributes tell of its kind. */
    public EquipmentDescriptionI getEquipmentDescription()
    {
        return new EquipmentDescriptionI() {
            public String getPecCode()
            {
                return getEquipmentPEC();
            }

            public String getAidType()
            {
                return type.getKey();
            }

            /** The type and, when reported, the card's description (CTYPE). */
            public List<String> getLabels()
            {
                List<String> labels = new ArrayList<String>(Arrays.asList(type.getKey()));
                String ctype = attributes.getProperty("CTYPE");
                if (ctype != null && ctype.length() > 0)
                    labels.add(ctype);
                return labels;
            }

            /** The SLOTWIDTH reported; one slot when none. */
            public int getSlotWidth()
            {
                try
                {
                    return Integer.parseInt(attributes.getProperty("SLOTWIDTH"));
                }
                catch (NumberFormatException e)
                {
                    return 1;
                }
            }

            public boolean isPluggable()
            {
                return type.isPluggable();
            }

            /** True when the network element reports the PEC deprecated (DEPRECATED=Y). */
            public boolean isDeprecated()
            {
                return "Y".equals(attributes.getProperty("DEPRECATED"));
            }

            /** Provisioned equipment is supported unless the NE reports it unsupported (SUPPORTED=N). */
            public boolean isSupported()
            {
                return !"N".equals(attributes.getProperty("SUPPORTED"));
            }
        };
    }

    public FacilityI[] getFacilities()
    {
        return facilityModel != null ? facilityModel.getFacilities(id) : new FacilityI[0];
    }

    public FacilityI[] getFacilities(FacilityRateI aRate)
    {
        List<FacilityI> found = new ArrayList<FacilityI>();
        for (FacilityI fac : getFacilities())
            if (fac.getRate().equals(aRate))
                found.add(fac);
        return found.toArray(new FacilityI[found.size()]);
    }

    /** The ids (VikingIds) of the facilities of the rate. */
    public ArrayList getFacilitiesId(FacilityRateI aRate)
    {
        ArrayList<IdI> ids = new ArrayList<IdI>();
        for (FacilityI fac : getFacilities(aRate))
            ids.add(fac.getId());
        return ids;
    }

    /**
     * The number of ports facilities of the rate may use: the ports the facility catalog lists
     * for the rate, else the highest port a facility of the rate holds.
     */
    public int getMaxFacilityPorts(FacilityRateI aRate)
    {
        java.util.List ports = com.jalnovel.optical.viking.server.app.equipmentFacility.FacilityParameterCatalog
            .getValues(aRate.getKey(), "PORT");
        if (ports != null && !ports.isEmpty())
            return ports.size();
        int max = 0;
        for (FacilityI fac : getFacilities(aRate))
            max = Math.max(max, fac.getId().getPort());
        return max;
    }

    public boolean hasFacilities()
    {
        return getFacilities().length > 0;
    }

    /** The equipment's AID. */
    public String toString()
    {
        return aid;
    }
}
