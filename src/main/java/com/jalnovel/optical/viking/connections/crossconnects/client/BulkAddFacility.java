package com.jalnovel.optical.viking.connections.crossconnects.client;

import com.jalnovel.optical.equipment.Bandwidth;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.equipment.SecondaryStateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A facility implementation for use in the cross connect manager.
 * It stores the type of facility (OC192, DS3XC etc), its display mode (oclv, optical, electric)
 * and the aid on its parent card (aid == 15-7-1-3 etc).
 */
public class BulkAddFacility implements FacilityI{
    /**
     * Empty by default, but either constructor overwrites it with the argument given, so it can
     * still end up null.
     */
    private String aid="";
    private ShelfOperationMode mode;
    private int family = 0;
    private FacilityRateI rate;
    private FacilityI facId;

    /**
     * Builds a facility with no source facility; getId cannot be used on instances made this way.
     */
    public BulkAddFacility(String aid, ShelfOperationMode mode, FacilityRateI rate, int family) {
        this.aid = aid;
        this.mode = mode;
        this.rate = rate;
        this.family = family;
    }
    
    public BulkAddFacility(String aid, ShelfOperationMode mode, FacilityI firstFac) {
        // Kept only so getId can delegate to it; firstFac must be non-null because its rate and
        // family are read below.
        facId=firstFac;
        this.aid = aid;
        this.mode = mode;
        // Rate and family are read once here; later changes to firstFac are not reflected.
        this.rate = firstFac.getRate();
        this.family = firstFac.getFamily();
    }
    
    /**
     * @see com.jalnovel.optical.equipment.FacilityI#getAttributes()
     */
    public PropertiesI getAttributes() {
        // Attributes, bandwidth, states and group parent are not tracked here, so these getters
        // return null and callers must allow for it.
        return null;
    }

    /**
     * @see com.jalnovel.optical.equipment.FacilityI#getBandwidth()
     */
    public Bandwidth getBandwidth() {
        return null;
    }

    /**
     * @see com.jalnovel.optical.equipment.FacilityI#getFamily()
     */
    public int getFamily() {
        return this.family;
    }

    /**
     * @see com.jalnovel.optical.equipment.FacilityI#getId()
     */
    public IdI getId() {
        // Only valid for instances built from a FacilityI; the other constructor leaves facId
        // null.
        return this.facId.getId();
    }

    /**
     * @see com.jalnovel.optical.equipment.FacilityI#setBandwidth(com.jalnovel.optical.equipment.Bandwidth)
     */
    public void setBandwidth(Bandwidth bandwidth) {
    }

    /**
     * @see com.jalnovel.optical.equipment.FacilityI#getAID()
     */
    public String getAID() {
        return this.aid;
    }

    /**
     * @see com.jalnovel.optical.equipment.FacilityI#getRate()
     */
    public FacilityRateI getRate() {
        return this.rate;
    }

    /**
     * @see com.jalnovel.optical.equipment.FacilityI#getPrimaryState()
     */
    public PrimaryStateI getPrimaryState() {
        return null;
    }

    /**
     * @see com.jalnovel.optical.equipment.FacilityI#getSecondaryState()
     */
    public SecondaryStateI getSecondaryState() {
        return null;
    }

    /**
     * @see com.jalnovel.optical.equipment.FacilityI#getMode()
     */
    public ShelfOperationMode getMode() {
        return this.mode;
    }

    /**
     * @param mode The mode to set.
     */
    public void setDisplayMode(ShelfOperationMode mode) {
        this.mode = mode;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // The aid is what the cross connect manager shows for this facility.
        return this.getAID();
    }


    /**
     * @see com.jalnovel.optical.equipment.FacilityI#getAssociatedFacilites()
     * 
     * Returns an empty list.
     */
    public List getAssociatedFacilites() {
        return new ArrayList(0);
    }

    /**
     * @see com.jalnovel.optical.equipment.FacilityI#getAvailableGroupFacilities()
     */
    public List getAvailableGroupFacilities() {
        return new ArrayList();
    }

    /**
     * @see com.jalnovel.optical.equipment.FacilityI#getAggregationGroupParent()
     */
    public FacilityI getAggregationGroupParent() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.equipment.LineI#isPayloadRateSupported(com.jalnovel.optical.equipment.PayloadRateI)
     */
    public boolean isPayloadRateSupported(PayloadRateI rate) {
        // Support is decided entirely by the stored rate, so rate must be non-null.
        return getRate().isPayloadRateSupported(rate);
    }
}
