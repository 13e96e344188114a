/*
 * Retrieves each shelf's system settings with an RTRV-SYS operation and turns the stored values
 * into the text the screens show. retrieve runs the operation with its own listener added first.
 * On completion that listener merges the returned properties into one name-to-value map and passes
 * it to setValues. setValues stores the map in a static map keyed by shelf and shared by every
 * instance, and recomputes this instance's supported flags from which names are present. The
 * getters read that map through value() and map TL1 keys to display text through the domains; most
 * return "" for anything missing. The domains, built by domain() from key and text pairs, also
 * supply the items and keys of the edit dialog's combo boxes.
 */
package com.jalnovel.optical.viking.infoscreen.information;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.util.Constant;
import com.jalnovel.tnui.util.Domain;

/**
 * The general system settings of the shelves (RTRV-SYS), as the node information screens show and
 * edit them: each shelf's values by TL1 name, the values each setting may take (the domains, TL1
 * key and display text) and, for each setting, whether the NE gave it (the *_supported flags,
 * from the last shelf retrieved). The getters give a shelf's value as the screens display it.
 */
public class NodeInfoGeneralSystemModel implements InformationAdapter
{
    /**
     * Builds a Domain from alternating key and display text: domain("ALW", "Allowed", "INH",
     * "Inhibited") gives two constants, ALW shown as Allowed and INH as Inhibited. The count is
     * length / 2, so with an odd number of arguments the last key is dropped.
     */
    private static Domain domain(String... keysAndTexts)
    {
        Constant[] values = new Constant[keysAndTexts.length / 2];
        for (int i = 0; i < values.length; i++)
            values[i] = new Constant(keysAndTexts[2 * i], keysAndTexts[2 * i + 1]);
        return new Domain(values);
    }

    /**
     * Returns a new Domain on each call, so the many fields set from it are equal in content but
     * are separate objects.
     */
    private static Domain enabledDisabled()
    {
        return domain("ENABLED", "Enabled", "DISABLED", "Disabled");
    }

    /**
     * These static domains are shared by all instances. The edit dialog fills its combo boxes from
     * their allValues and compares the selected display text with the getters below.
     */
    public static final Domain GCC_MODE_DOMAIN = enabledDisabled();
    public static final Domain OSC_MODE_DOMAIN = domain("OC3", "OC-3", "STM1", "STM-1");
    public static final Domain LASEROFFFARENDFAIL_DOMAIN = enabledDisabled();
    public static final Domain FIBERLOSSDETECTION_DOMAIN = enabledDisabled();
    public static final Domain NDP_MODE_DOMAIN = domain("AUTO", "Automatic", "MANUAL", "Manual");
    public static final Domain DOCAUTODELLOS_DOMAIN = enabledDisabled();
    public static final Domain PROTECTIONSWITCHCOMPLETEALARM_DOMAIN = enabledDisabled();
    public static final Domain TCASUPPRESSION_DOMAIN = enabledDisabled();
    public static final Domain ALARMCORRELATION_DOMAIN = enabledDisabled();
    public static final Domain CONDITIONINGOVERRIDE_DOMAIN = enabledDisabled();
    public static final Domain BAYFIDENABLE_DOMAIN = enabledDisabled();
    public static final Domain LINE_SWITCH_EVENT_DOMAIN = domain("ALW", "Allowed", "INH", "Inhibited");
    public static final Domain PATH_SWITCH_EVENT_DOMAIN = domain("ALW", "Allowed", "INH", "Inhibited");
    public static final Domain FILLER_CARD_MISSING_ALARM_DOMAIN = enabledDisabled();
    public static final Domain VOA_RESET_REQD_DOMAIN = domain("YES", "Yes", "NO", "No");
    public static final Domain AINSPM_DOMAIN = enabledDisabled();
    public static final Domain AINSEQPTDFLT_DOMAIN = enabledDisabled();
    public static final Domain AINSEQPTSUPPRSLOTALM_DOMAIN = enabledDisabled();
    public static final Domain AINSEQPTALMMODE_DOMAIN = domain("ALL", "All", "NONE", "None");
    public static final Domain SNCPSIGTYPE_DOMAIN = domain("STS1", "STS-1", "STS3C", "STS-3c");
    public static final Domain ASNCPSIGTYPE_DOMAIN = domain("ODU0", "ODU0", "ODU1", "ODU1", "ODU2", "ODU2");
    public static final Domain AUTOPROVFAC_DOMAIN = enabledDisabled();
    public static final Domain LFA_ENABLE_DOMAIN = enabledDisabled();
    public static final Domain ETH10G_MAPPING_DOMAIN = domain("GFPF", "GFP-F", "GFPFEXT", "GFP-F extended", "BMP",
            "Bit synchronous");
    /**
     * This domain uses the keys ENABLE and DISABLE, while enabledDisabled uses ENABLED and
     * DISABLED.
     */
    public static final Domain AUTO_ROUTE_DEF_DOMAIN = domain("ENABLE", "Enabled", "DISABLE", "Disabled");

    /** The auto route default the screens fall back to. */
    public static final Constant AUTOROUTEDEF_ENABLE = AUTO_ROUTE_DEF_DOMAIN.allValues[0];

    /** The alarm hold-off times (seconds) the NE takes. */
    public final Domain alm_holdoff_times_supported_list = domain("0", "0", "5", "5", "10", "10", "30", "30");

    /** The OTN path wait-to-restore times (seconds) the NE takes. */
    public final Domain supported_otnpath_wtr_list = domain("0", "0", "60", "60", "300", "300", "600", "600");

    /** The line flapping alarm thresholds the NE takes. */
    public final Domain supported_lfaThreshold_list = domain("3", "3", "5", "5", "10", "10");

    /** Each shelf's RTRV-SYS values by TL1 name (by shelf, shared with the static getters). */
    private static final Map<MemberShelf, Map<String, String>> SYSTEMS = Collections
            .synchronizedMap(new WeakHashMap<MemberShelf, Map<String, String>>());

    /**
     * Every flag is false until setValues first runs on this instance. After that each flag
     * reflects only the last shelf stored through this instance, not the shelf a getter is asked
     * about. A flag is true whenever its TL1 name is in the reply, even with an empty value. The
     * edit dialog decides from these flags which rows to show and which parameters to send.
     */
    public boolean shelf_synch_supported, path_sdth_supported, path_eer_supported, path_switch_criteria_supported,
            path_ais_insert_supported, ps_event_supported, filler_card_missing_alarm_supported,
            line_event_reporting_supported, eth_gfp_rfi_supported, almHoldOff_supported, adv_eqpt_mgmt_supported,
            gcc0_mode_supported, gcc1_mode_supported, osc_mode_supported, laseroff_farendfail_supported,
            high_fiber_loss_alm_supported, ndp_mode_supported, docautodellos_supported, tcasuppression_supported,
            alarmcorrelation_supported, conditioningOverride_supported, bayFicenable_supported,
            voaResetreqd_supported, alarmInfo_supported, ainspmToggle_supported, ainsEqptDflt_supported,
            ainsEqptAlmMode_supported, ainsEqptSuppSlotAlm_supported, ains_editable, ainsEqptTimeOut_supported,
            asncpsigtype_supported, sncpsigtype_supported, autofacilityprovisioning_supported,
            protection_switch_complete_alarm_supported, otnpath_wtr_supported, lfa_enable_supported,
            lfa_clearTime_supported, lfa_raiseTime_supported, lfa_Threshold_supported, eth10g_mapping_supported,
            autoRouteDef_supported;

    private final Viking product;

    /**
     * Only keeps the product; nothing is retrieved until retrieve is called.
     */
    public NodeInfoGeneralSystemModel(Viking aProduct)
    {
        product = aProduct;
    }

    /**
     * Retrieves aShelf's system settings (RTRV-SYS), keeps them and sets the supported flags from
     * them; aListener hears of the operation (it is told after the values are kept).
     */
    public void retrieve(final MemberShelf aShelf, CommandListenerI aListener)
    {
        // aShelf must not be null, because its AID is read here to address the RTRV-SYS command.
        final GenericTL1Operation op = new GenericTL1Operation("RTRV-SYS", aShelf.getAID(), product, this, null,
                null, null);
        // This listener acts only on completion, so on failure or cancel nothing is stored and the
        // previous values and flags stay. It is added before aListener.
        op.add(new CommandListenerI() {
            public void operationStarted(Operation anOperation, Object aUserData) {}
            public void operationProgress(Operation anOperation, String aProgress, Object aUserData) {}
            public void operationFailed(Operation anOperation, OperationError anError, Object aUserData) {}
            public void operationCancelled(Operation anOperation, Object aUserData) {}
            public void operationCompleted(Operation anOperation, Object aUserData)
            {
                // A fresh map is built per reply. Names from all returned property sets are
                // merged, a later set overwrites an earlier one with the same name, and
                // String.valueOf turns a missing value into "null".
                Map<String, String> values = new HashMap<String, String>();
                for (VikingProperties props : op.getPropList())
                {
                    for (Object name : props.keySet())
                        values.put(String.valueOf(name), String.valueOf(props.getPropertyValue(String.valueOf(name))));
                }
                // The new map replaces the shelf's old one as a whole, so a name missing from this
                // reply is gone afterwards.
                setValues(aShelf, values);
            }
        });
        op.add(aListener);
        op.execute();
    }

    /** Keeps aShelf's values and sets the supported flags from them. */
    void setValues(MemberShelf aShelf, Map<String, String> theValues)
    {
        // The map is static, so every instance sees these values. It is synchronized and weakly
        // keyed, so an entry can go once nothing else holds the shelf object.
        SYSTEMS.put(aShelf, theValues);
        // Each flag is simply the presence of its TL1 name: a reply without OSCMODE makes
        // osc_mode_supported false, whatever an earlier reply held.
        shelf_synch_supported = theValues.containsKey("SHELFSYNCH");
        path_sdth_supported = theValues.containsKey("PATHSDTH");
        path_eer_supported = theValues.containsKey("PATHEBERTH");
        path_switch_criteria_supported = theValues.containsKey("PATHSWCRIT");
        path_ais_insert_supported = theValues.containsKey("PTHAISINSERT");
        ps_event_supported = theValues.containsKey("PATHPEVSTAT");
        filler_card_missing_alarm_supported = theValues.containsKey("FILLERMGMT");
        line_event_reporting_supported = theValues.containsKey("LINEPEVSTAT");
        eth_gfp_rfi_supported = theValues.containsKey("ETHGFPRFI");
        almHoldOff_supported = theValues.containsKey("ALMHO");
        adv_eqpt_mgmt_supported = theValues.containsKey("ADVEQPTMGMT");
        gcc0_mode_supported = theValues.containsKey("GCC0MODE");
        gcc1_mode_supported = theValues.containsKey("GCC1MODE");
        osc_mode_supported = theValues.containsKey("OSCMODE");
        laseroff_farendfail_supported = theValues.containsKey("LASEROFFFARENDFAIL");
        high_fiber_loss_alm_supported = theValues.containsKey("FIBERLOSSDETECTION");
        ndp_mode_supported = theValues.containsKey("NDPMODE");
        docautodellos_supported = theValues.containsKey("DOCAUTODELLOS");
        tcasuppression_supported = theValues.containsKey("TCASUPPRESSION");
        alarmcorrelation_supported = theValues.containsKey("ALMCORR");
        conditioningOverride_supported = theValues.containsKey("CONDOVERRIDE");
        bayFicenable_supported = theValues.containsKey("BAYFICINAO");
        voaResetreqd_supported = theValues.containsKey("VOARESETREQD");
        alarmInfo_supported = theValues.containsKey("ALARMINFO");
        ainspmToggle_supported = theValues.containsKey("AINSPM");
        ainsEqptDflt_supported = theValues.containsKey("AINSEQPTDFLT");
        ainsEqptAlmMode_supported = theValues.containsKey("AINSEQPTALMMODE");
        ainsEqptSuppSlotAlm_supported = theValues.containsKey("AINSEQPTSUPPRSLOTALM");
        // ains_editable follows AINSTIMEOUT, while ainsEqptTimeOut_supported follows
        // AINSEQPTTIMEOUT.
        ains_editable = theValues.containsKey("AINSTIMEOUT");
        ainsEqptTimeOut_supported = theValues.containsKey("AINSEQPTTIMEOUT");
        asncpsigtype_supported = theValues.containsKey("ASNCPSIGTYPE");
        sncpsigtype_supported = theValues.containsKey("SNCPSIGTYPE");
        autofacilityprovisioning_supported = theValues.containsKey("AUTOPROVFAC");
        protection_switch_complete_alarm_supported = theValues.containsKey("G8032WTRINFPSCALM");
        otnpath_wtr_supported = theValues.containsKey("OTNPATHWTR");
        lfa_enable_supported = theValues.containsKey("LFAENABLE");
        lfa_clearTime_supported = theValues.containsKey("LFACLEARTIME");
        lfa_raiseTime_supported = theValues.containsKey("LFARAISETIME");
        lfa_Threshold_supported = theValues.containsKey("LFATHRESHOLD");
        eth10g_mapping_supported = theValues.containsKey("ETH10GMAPPING");
        autoRouteDef_supported = theValues.containsKey("AUTOROUTEDEF");
    }

    /** aShelf's settings as retrieved, by TL1 name (empty before the first retrieval). */
    public Map<String, String> getValues(MemberShelf aShelf)
    {
        // A null or never-retrieved shelf gives an empty map; otherwise the result is a read-only
        // view of the stored map, which the System tab copies into a TreeMap.
        Map<String, String> values = aShelf == null ? null : SYSTEMS.get(aShelf);
        return values == null ? Collections.<String, String>emptyMap() : Collections.unmodifiableMap(values);
    }

    private static String value(MemberShelf aShelf, String aName)
    {
        // The common lookup: a null shelf, a shelf never retrieved and a missing name all give "",
        // never null, so callers can call length() or equals directly.
        Map<String, String> values = aShelf == null ? null : SYSTEMS.get(aShelf);
        String value = values == null ? null : values.get(aName);
        return value == null ? "" : value;
    }

    /** The display text of aShelf's value of aName in aDomain (the value itself when not in it). */
    private static String display(MemberShelf aShelf, String aName, Domain aDomain)
    {
        // A value found in aDomain is replaced by its display text, so OSCMODE "STM1" gives
        // "STM-1". When find gives null, the raw value, possibly "", is returned. The edit dialog
        // selects combo items by matching this text.
        String value = value(aShelf, aName);
        Constant c = aDomain.find(value);
        return c == null ? value : c.display;
    }

    /** "1 x 10^ -n" for a bit error rate exponent n. */
    private static String errorRate(MemberShelf aShelf, String aName)
    {
        // Turns an exponent into the shown rate: "6" gives "1 x 10^ -6". The prefix "1 x 10^ -" is
        // nine characters long, which is why the edit dialog's substring(9) gets the exponent
        // back. An empty value stays "".
        String value = value(aShelf, aName);
        return value.length() == 0 ? "" : "1 x 10^ -" + value;
    }

    /** The constant of the NDP mode with that key (as the NE takes it). */
    public static Constant getAutoNDPProvStr(String aKey)
    {
        // A key outside the domain gets a new Constant built from that key alone, so the caller
        // always receives a Constant whose key is the one asked for.
        Constant c = NDP_MODE_DOMAIN.find(aKey);
        return c == null ? new Constant(aKey) : c;
    }

    /** The constant of the TCA suppression with that key (as the NE takes it). */
    public static Constant getTCASuppressionStr(String aKey)
    {
        // Same fallback as getAutoNDPProvStr, for a key outside TCASUPPRESSION_DOMAIN.
        Constant c = TCASUPPRESSION_DOMAIN.find(aKey);
        return c == null ? new Constant(aKey) : c;
    }

    public static String getAutoRouteDef(MemberShelf aShelf)
    {
        // Static, unlike most getters, since it needs only the static map. An empty result makes
        // the edit dialog select AUTOROUTEDEF_ENABLE.
        return display(aShelf, "AUTOROUTEDEF", AUTO_ROUTE_DEF_DOMAIN);
    }

    /** {@link WidgetConstantsI#YES} or {@link WidgetConstantsI#NO}. */
    public String getShelfSynch(MemberShelf aShelf)
    {
        // Only a stored value equal to YES, ignoring case, gives WidgetConstantsI.YES; any other
        // value, a missing one too, gives NO.
        return "YES".equalsIgnoreCase(value(aShelf, "SHELFSYNCH")) ? WidgetConstantsI.YES : WidgetConstantsI.NO;
    }

    public String getCAFMCASTMAC(MemberShelf aShelf)
    {
        // The stored CSFMCASTMAC text unformatted, or "" when missing.
        return value(aShelf, "CSFMCASTMAC");
    }

    public String getPathSDTH(MemberShelf aShelf)
    {
        return errorRate(aShelf, "PATHSDTH");
    }

    public String getPathEBER(MemberShelf aShelf)
    {
        return errorRate(aShelf, "PATHEBERTH");
    }

    /** The criteria as the NE gives them, e.g. "TIM&UNEQ". */
    public String getPathProtSwitchCriteria(MemberShelf aShelf)
    {
        return value(aShelf, "PATHSWCRIT");
    }

    public String getPathAISInsert(MemberShelf aShelf)
    {
        return value(aShelf, "PTHAISINSERT");
    }

    /**
     * The alarm info items, '&'-separated as the NE gives them, or (isForDisplay) ", "-separated.
     */
    public String getAlarmInfoCriteria(MemberShelf aShelf, boolean isForDisplay)
    {
        String value = value(aShelf, "ALARMINFO");
        // With isForDisplay each "&" becomes ", ", so "A&B" shows as "A, B". The edit dialog reads
        // it with false and splits it on "&".
        return isForDisplay ? value.replace("&", ", ") : value;
    }

    public String getPathSwitchEvent(MemberShelf aShelf)
    {
        return display(aShelf, "PATHPEVSTAT", PATH_SWITCH_EVENT_DOMAIN);
    }

    public String getLineSwitchEvent(MemberShelf aShelf)
    {
        return display(aShelf, "LINEPEVSTAT", LINE_SWITCH_EVENT_DOMAIN);
    }

    public String getFillerCardMissingAlarm(MemberShelf aShelf)
    {
        return display(aShelf, "FILLERMGMT", FILLER_CARD_MISSING_ALARM_DOMAIN);
    }

    /** The Ethernet GFP RFI mode's text (bundle key ETH_GFP_RFI.&lt;value&gt;). */
    public String getEthGfpRFI(MemberShelf aShelf)
    {
        String value = value(aShelf, "ETHGFPRFI");
        // The bundle key is built from the raw value, so CMFCSF looks up ETH_GFP_RFI.CMFCSF, the
        // same key the edit dialog's combo item uses for its text. An empty value returns ""
        // without a lookup.
        return value.length() == 0 ? "" : nib.getStringSafely("ETH_GFP_RFI." + value);
    }

    public String getEthGfpRFIUPI(MemberShelf aShelf)
    {
        return value(aShelf, "ETHGFPRFIUPI");
    }

    public String getAlmHoldOffMode(MemberShelf aShelf)
    {
        // Reads through this instance's hold-off list, so "5" shows as "5"; a time not in the list
        // is returned unchanged.
        return display(aShelf, "ALMHO", alm_holdoff_times_supported_list);
    }

    /** "Enabled" or "Disabled". */
    public String getADVEQPTMGMT(MemberShelf aShelf)
    {
        // Only ENABLED, ignoring case, gives "Enabled"; every other value, a missing one too,
        // gives "Disabled".
        return "ENABLED".equalsIgnoreCase(value(aShelf, "ADVEQPTMGMT")) ? "Enabled" : "Disabled";
    }

    public String getMajorDegradeThresh(MemberShelf aShelf)
    {
        return value(aShelf, "MAJORDEGRADETHRESH");
    }

    public String getMinorDegradeThresh(MemberShelf aShelf)
    {
        return value(aShelf, "MINORDEGRADETHRESH");
    }

    public String getGcc0Mode(MemberShelf aShelf)
    {
        return display(aShelf, "GCC0MODE", GCC_MODE_DOMAIN);
    }

    public String getGcc1Mode(MemberShelf aShelf)
    {
        return display(aShelf, "GCC1MODE", GCC_MODE_DOMAIN);
    }

    public String getOscMode(MemberShelf aShelf)
    {
        return display(aShelf, "OSCMODE", OSC_MODE_DOMAIN);
    }

    public String getLaserOffFarEndFail(MemberShelf aShelf)
    {
        return display(aShelf, "LASEROFFFARENDFAIL", LASEROFFFARENDFAIL_DOMAIN);
    }

    public String getHighFiberLossAlarm(MemberShelf aShelf)
    {
        return display(aShelf, "FIBERLOSSDETECTION", FIBERLOSSDETECTION_DOMAIN);
    }

    public String getNDPMode(MemberShelf aShelf)
    {
        return display(aShelf, "NDPMODE", NDP_MODE_DOMAIN);
    }

    public String getDocAutoDellos(MemberShelf aShelf)
    {
        return display(aShelf, "DOCAUTODELLOS", DOCAUTODELLOS_DOMAIN);
    }

    public String getTcaSuppression(MemberShelf aShelf)
    {
        return display(aShelf, "TCASUPPRESSION", TCASUPPRESSION_DOMAIN);
    }

    public String getAlarmCorrelation(MemberShelf aShelf)
    {
        return display(aShelf, "ALMCORR", ALARMCORRELATION_DOMAIN);
    }

    /** The conditioning override's text, "-" when the NE did not give it. */
    public String getConditioningOverride(MemberShelf aShelf)
    {
        String value = display(aShelf, "CONDOVERRIDE", CONDITIONINGOVERRIDE_DOMAIN);
        // An empty text, as for a missing value, becomes "-". When the edit dialog sees "-" it
        // disables its combo box and sends nothing for this setting.
        return value.length() == 0 ? "-" : value;
    }

    public String getBayFICEnable(MemberShelf aShelf)
    {
        return display(aShelf, "BAYFICINAO", BAYFIDENABLE_DOMAIN);
    }

    public String getVoaResetreqd(MemberShelf aShelf)
    {
        return display(aShelf, "VOARESETREQD", VOA_RESET_REQD_DOMAIN);
    }

    public String getAINSPM(MemberShelf aShelf)
    {
        return display(aShelf, "AINSPM", AINSPM_DOMAIN);
    }

    public String getAINSEQPTDFLT(MemberShelf aShelf)
    {
        return display(aShelf, "AINSEQPTDFLT", AINSEQPTDFLT_DOMAIN);
    }

    public String getAINSEQPTALMMODE(MemberShelf aShelf)
    {
        return display(aShelf, "AINSEQPTALMMODE", AINSEQPTALMMODE_DOMAIN);
    }

    public String getAINSEQPTSUPPRSLOTALM(MemberShelf aShelf)
    {
        return display(aShelf, "AINSEQPTSUPPRSLOTALM", AINSEQPTSUPPRSLOTALM_DOMAIN);
    }

    public String getTargetPad(MemberShelf aShelf)
    {
        return value(aShelf, "TARGPAD");
    }

    /** The AINS timeout, "HH-MM". */
    public String getAins(MemberShelf aShelf)
    {
        // Returned as stored; the edit dialog compares this text with the AINS widget's TL1 text
        // to decide whether to send a new timeout.
        return value(aShelf, "AINSTIMEOUT");
    }

    /** The equipment AINS timeout, "HH-MM". */
    public String getAinsEqptTimeout(MemberShelf aShelf)
    {
        return value(aShelf, "AINSEQPTTIMEOUT");
    }

    public String getASNCPSigtype(MemberShelf aShelf)
    {
        return display(aShelf, "ASNCPSIGTYPE", ASNCPSIGTYPE_DOMAIN);
    }

    public String getSNCPSigtype(MemberShelf aShelf)
    {
        return display(aShelf, "SNCPSIGTYPE", SNCPSIGTYPE_DOMAIN);
    }

    public String getAutoFacilityProvisioning(MemberShelf aShelf)
    {
        return display(aShelf, "AUTOPROVFAC", AUTOPROVFAC_DOMAIN);
    }

    public String getProtectionSwitchCompleteAlarm(MemberShelf aShelf)
    {
        return display(aShelf, "G8032WTRINFPSCALM", PROTECTIONSWITCHCOMPLETEALARM_DOMAIN);
    }

    public String getOtnPathWtr(MemberShelf aShelf)
    {
        // Uses this instance's wait-to-restore list, so "300" shows as "300"; other values are
        // returned raw.
        return display(aShelf, "OTNPATHWTR", supported_otnpath_wtr_list);
    }

    public String getLineFlappingAlarm(MemberShelf aShelf)
    {
        return display(aShelf, "LFAENABLE", LFA_ENABLE_DOMAIN);
    }

    public String getLFAClearTime(MemberShelf aShelf)
    {
        // Returned raw; the edit dialog puts it in a text field that accepts 30 to 600.
        return value(aShelf, "LFACLEARTIME");
    }

    public String getLFARaiseTime(MemberShelf aShelf)
    {
        return value(aShelf, "LFARAISETIME");
    }

    public String getLFAThreshold(MemberShelf aShelf)
    {
        // Uses this instance's threshold list; values outside it come back raw.
        return display(aShelf, "LFATHRESHOLD", supported_lfaThreshold_list);
    }

    public String getEth10GMapping(MemberShelf aShelf)
    {
        // Shown with the domain text, so GFPFEXT appears as "GFP-F extended".
        return display(aShelf, "ETH10GMAPPING", ETH10G_MAPPING_DOMAIN);
    }
}
