package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

/**
 * Gives the Add Child form what it needs to know of a parent facility (its rate, card and children).
 * Implemented by the facility controllers that can add children.
 */
public interface ParentModel
{
    ParentData getParentData(String parentAid);
}
