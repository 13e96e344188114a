package com.sellara.optical.viking.photonicChMgmt.model.data;

import com.jalnovel.optical.viking.util.VikingProperties;

/**
 * A row of the photonic channel management tables: the TL1 properties of one entity (a DOC or a
 * DOC channel), read by name. Two rows are equal when they have the same AID.
 */
public abstract class PhChMgmtTypeData {

    private final VikingProperties properties;

    protected PhChMgmtTypeData(VikingProperties aProperties) {
        properties = aProperties != null ? aProperties : new VikingProperties();
    }

    /** The entity's AID. */
    public String getAid() {
        return getValue("AID");
    }

    /** The value of the TL1 property aKey, or "" when the entity has none. */
    public String getValue(String aKey) {
        Object value = properties.getPropertyValue(aKey);
        return value == null ? "" : value.toString();
    }

    /** Sets the TL1 property aKey. */
    public void setValue(String aKey, Object aValue) {
        properties.setPropertyValue(aKey, aValue);
    }

    /** The properties themselves. */
    public VikingProperties getDataProperties() {
        return properties;
    }

    @Override
    public boolean equals(Object anOther) {
        return anOther != null && anOther.getClass() == getClass()
                && getAid().equals(((PhChMgmtTypeData) anOther).getAid());
    }

    @Override
    public int hashCode() {
        return getAid().hashCode();
    }

    @Override
    public String toString() {
        return getAid();
    }
}
