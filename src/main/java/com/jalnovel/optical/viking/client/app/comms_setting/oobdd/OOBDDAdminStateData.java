package com.jalnovel.optical.viking.client.app.comms_setting.oobdd;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * Fixed set of OOBDD admin states. The constructor is private, so DISABLED and ENABLED are the
 * only instances, and they can be compared by identity.
 */
public class OOBDDAdminStateData extends TL1ParamValues implements VikingEnumResource {

    private static final long serialVersionUID = 1L;

    private static final String tl1ParamName = "ADMINSTATE"; //$NON-NLS-1$

    public static final OOBDDAdminStateData DISABLED = new OOBDDAdminStateData(
            OOBDDAdminStateData.bundle.getStringSafely("OOBDD_STATE.OFF"), "OFF"); //$NON-NLS-1$
    public static final OOBDDAdminStateData ENABLED = new OOBDDAdminStateData(
            OOBDDAdminStateData.bundle.getStringSafely("OOBDD_STATE.ON"), "ON"); //$NON-NLS-1$

    /**
     * Filled by the static block below, DISABLED first and then ENABLED. getValues returns the
     * states in that order.
     */
    private static Vector<OOBDDAdminStateData> values = new Vector<OOBDDAdminStateData>(2);

    static {
        values.add(DISABLED);
        values.add(ENABLED);
    }

    private OOBDDAdminStateData(String displayValue, String tl1Value) {
        super(displayValue, tl1Value);
    }

    /**
     * Get the tl1ParamName of this TL1ParamValues object.
     * 
     * @return Returns the tl1ParamName.
     */
    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    /**
     * @return a copy of the admin state values in TL1 and display formats
     */
    public static List getValues() {
        // Returns a shallow clone, so callers can change the list without altering the shared set
        // of states.
        return (List) values.clone();
    }

    /**
     * This method gets the admin state instance matching the TL1 value
     * 
     * @param aTl1Value
     *            The tl1Value to find.
     * @return the matching admin state value
     */
    public static OOBDDAdminStateData getInstance(String aTl1Value) {
        return (OOBDDAdminStateData) TL1ParamValues.getInstance(aTl1Value,
                OOBDDAdminStateData.getValues());
    }

}
