package com.jalnovel.optical.equipment;

import com.jalnovel.optical.shelf.ShelfOperationMode;

import java.util.List;

/**
 * A facility (port or termination point) of the network element: its AID, rate, attributes and
 * states.
 */
public interface FacilityI
{
    /** The facility's AID, e.g. "OTM2-1-3-1". */
    String getAID();

    IdI getId();

    FacilityRateI getRate();

    /** The family code of the facility's rate. */
    int getFamily();

    PropertiesI getAttributes();

    PrimaryStateI getPrimaryState();

    SecondaryStateI getSecondaryState();

    /** The operation mode (SONET/SDH) the facility is shown in. */
    ShelfOperationMode getMode();

    /** The channel occupancy of the facility; null when it has none. */
    Bandwidth getBandwidth();

    void setBandwidth(Bandwidth aBandwidth);

    /** The facilities associated with this one (e.g. its children). */
    List getAssociatedFacilites();

    /** The facilities that may join an aggregation group with this one. */
    List getAvailableGroupFacilities();

    /** The aggregation group (LAG) the facility belongs to; null when none. */
    FacilityI getAggregationGroupParent();

    boolean isPayloadRateSupported(PayloadRateI aRate);
}
