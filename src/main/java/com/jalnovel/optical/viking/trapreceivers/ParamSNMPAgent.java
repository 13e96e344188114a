package com.jalnovel.optical.viking.trapreceivers;

/**
 * The SNMP agent state of a shelf (SNMPAGENT=ENABLED or DISABLED), one shared instance per value.
 */
public final class ParamSNMPAgent
{
    public static final ParamSNMPAgent ENABLED = new ParamSNMPAgent("ENABLED", "Enabled");
    public static final ParamSNMPAgent DISABLED = new ParamSNMPAgent("DISABLED", "Disabled");

    private final String key;
    private final String display;

    private ParamSNMPAgent(String aKey, String aDisplay)
    {
        key = aKey;
        display = aDisplay;
    }

    /** The instance of a TL1 value (any case; null or an unknown value is DISABLED). */
    public static ParamSNMPAgent getInstance(String aValue)
    {
        return ENABLED.key.equalsIgnoreCase(aValue) ? ENABLED : DISABLED;
    }

    public static ParamSNMPAgent getInstance(boolean isEnabled)
    {
        return isEnabled ? ENABLED : DISABLED;
    }

    public boolean isEnabled()
    {
        return this == ENABLED;
    }

    /** The TL1 value. */
    public String getKey()
    {
        return key;
    }

    public String toString()
    {
        return display;
    }
}
