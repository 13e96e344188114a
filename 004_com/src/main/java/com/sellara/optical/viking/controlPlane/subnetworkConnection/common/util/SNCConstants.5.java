package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.jalnovel.common.widgets.ResourceAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public interface SNCConstants {

    /**
     * Interface fields are implicitly public static final. The constants below read their texts
     * from this bundle when the enum is initialised.
     */
    ResourceAdapter bundle = new ResourceAdapter("SubNetworkConnection.general", SNCConstants.class.getClassLoader());

    /**
     * SNC Component Details
     */
    public enum SNCComponentDetails {
        /**
         * A null TL1 name keeps this entry out of the OTN parameter list.
         */
        TCM(bundle.getStringSafely("Snc.Label.TCM"),
                bundle.getStringSafely("Snc.Label.TCM"), null,
                ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, null, null, null),
        TCM_LEVEL(
                bundle.getStringSafely("Snc.Tooltip.TCMLevel"),
                bundle.getStringSafely("Snc.Label.TCMLevel"), 
                "TCM", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, 
                new String[] { "Default", "1", "2", "3", "4", "5", "6", "Disable" },                
                null, null),
        COST_CRITERIA(bundle.getStringSafely("Snc.Label.CostCriteria"),
                bundle.getStringSafely("Snc.Label.CostCriteria"),"COSTCRITERIA", 
                ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, 
                new String[] { "DELAY", "ADMINWEIGHT" },                
                null, null),
        /**
         * No tooltip and an empty TL1 name; this entry carries only a label.
         */
        CC_RB_MAX_ADMIN_WEIGHT(null, bundle.getStringSafely("Snc.Label.CC_MaxAdminWeight"), "",ControlPlaneHelper.ComponentVisiblity.OTN_SONET_SDH, null, null, null),
        CC_RB_MAX_DELAY(null, bundle.getStringSafely("Snc.Label.CC_MaxDelay"), "", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, null, null, null),
        /**
         * The range is read through getMinValue and getMaxValue, and the default "0" lies inside
         * it.
         */
        CC_MAX_ADMIN_WEIGHT(bundle.getStringSafely("Snc.Tooltip.CC_MaxAdminWeight"),bundle.getStringSafely("Snc.Label.Textfield.MaxAdminWeight"),"MAXADMWEIGHT", ControlPlaneHelper.ComponentVisiblity.OTN_SONET_SDH, "0-1310700", "0", null),
        CC_MAX_DELAY(bundle.getStringSafely("Snc.Tooltip.CC_MaxDelay"),bundle.getStringSafely("Snc.Label.Textfield.MaxDelay"),"MAXDELAY", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, "0-4000000", "0", null),
        REVERSION(bundle.getStringSafely("Snc.Label.Reversion"),bundle.getStringSafely("Snc.Label.Reversion"),"", ControlPlaneHelper.ComponentVisiblity.OTN_SONET_SDH, null, null, null),
        REVERTIVE(bundle.getStringSafely("Snc.Tooltip.RV_Revertive"), bundle.getStringSafely("Snc.Label.RV_Revertive"),"RVRTT", ControlPlaneHelper.ComponentVisiblity.OTN_SONET_SDH, new String[] { "SNC_NO_REVERT", "SNC_DELAY", "SNC_TIMEOFDAY"} ,null, null),
        REVERSION_NONE("None", "None","UNKNOWN", ControlPlaneHelper.ComponentVisiblity.OTN_SONET_SDH, null, null, null),
        /**
         * No possibleValues, so the min/max getters cannot be used for this entry.
         */
        TIME_TO_REVERT(bundle.getStringSafely("Snc.Tooltip.RV_TimeToRevert"),bundle.getStringSafely("Snc.Label.RV_TimeToRevert"),"TRVRT", ControlPlaneHelper.ComponentVisiblity.OTN_SONET_SDH, null, "300", null),
        TODR(bundle.getStringSafely("Snc.Tooltip.RV_TODR"),bundle.getStringSafely("Snc.Label.RV_TODR"),"", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,null, null, null),
        /**
         * Digits and ':' allow an "HH:MM" value such as the default "02:00".
         */
        TIME_OF_DAY_RESTORATION(bundle.getStringSafely("Snc.Tooltip.RV_TimeDayRestoration"),
                bundle.getStringSafely("Snc.Label.RV_TimeDayRestoration"),
                "TODRTIME", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,null, "02:00", new char[]{'0','1','2','3', '4','5','6','7','8','9',':'}),
        /**
         * Range 1-300 with default 20, read through getMinValue and getMaxValue.
         */
        TIME_OF_DAY_RESTORATION_INETRVAL(bundle.getStringSafely("Snc.Tooltip.RV_TimeDayRestorationInterval"),
                bundle.getStringSafely("Snc.Label.RV_TimeDayRestorationInterval"),
                "TODRPERIOD",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,"1-300", "20", null),
        TODR_HOLDBACK_ENABLE(bundle.getStringSafely("Snc.Label.RV.TODR_HoldbackEnable"),
                bundle.getStringSafely("Snc.Label.RV.TODR_HoldbackEnable"),
                "TODRHBEN",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,null, null, null),
        TODR_HOLDBACK_PERIOD(bundle.getStringSafely("Snc.Label.RV.TODR_HoldbackPeriod.ToolTip"),
                bundle.getStringSafely("Snc.Label.RV.TODR_HoldbackPeriod"),
                "TODRHBPRD",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,null, "24:00", new char[]{'0','1','2','3', '4','5','6','7','8','9',':'}),
        TODR_REVERSION_FAIL_COUNT(bundle.getStringSafely("reversion.fail.count.tooltip"),
                bundle.getStringSafely("label.reversion.fail.count"),
                "REVFAILCNT",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,null, null, null),
        TODR_REVERSION_STATE(bundle.getStringSafely("reversion.state.tooltip"),
                bundle.getStringSafely("reversion.state.label"),
                "REVFAILCNT",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,null, null, null),
        TODR_ADDDELETE_PROFILE(bundle.getStringSafely("Snc.Label.TODR_AddDeleteProfile.Toltip"),
                bundle.getStringSafely("Snc.Label.TODR_AddDeleteProfile"),
                "UNKNOWN",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,null, null, null),
        TODR_DISPLAY_SUMMARY_PROFILE_TOOLTIP(bundle.getStringSafely("Snc.Label.TODR_DisplaySummaryProfileToolTip"),
                bundle.getString("Snc.Label.TODR_DisplaySummaryProfile"),
                "UNKNOWN",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,null, null, null),
        TODR_DOW_PROFILE(bundle.getStringSafely("Snc.Label.TODRDowProfile"),bundle.getStringSafely("Snc.Label.TODRDowProfile"),"TODRPROFLST",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,null, null, null),
        AID_TYPE(bundle.getStringSafely("Snc.Tooltip.AidType"),
                bundle.getStringSafely("Snc.Label.AidType"),
                "UNKNOWN", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                new String[] { "STTP", "ETTP", "ODUTTP", "OTUTTP", "FTTP" },
                null, null),
        MUX_STRUCTURE(
                bundle.getStringSafely("Snc.Label.MuxStructure"),
                bundle.getStringSafely("Snc.Label.MuxStructure"),"RMTTTPMUX",
                ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, MuxStructureTypes.getMuxStructureTypes(), null,null),
   TRIB_PORT(
                bundle.getStringSafely("Snc.Tooltip.TributaryPort"),
                bundle.getStringSafely("Snc.Label.TributaryPort"), "TRIBPORT",
                ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, "1-80", "1", null),
        /**
         * '-' and ',' let a slot list such as 1-4,7 be typed. The "1-80" range still parses,
         * because only the first two tokens are read.
         */
        TRIB_SLOT(bundle.getStringSafely("Snc.Tooltip.TributarySlot"),
                bundle.getStringSafely("Snc.Label.TributarySlot"), "RMTTIMESLOT",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                "1-80", null, new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-', ',' }),
        ODUTTP_RATE(bundle.getStringSafely("Snc.ToolTip.OduTtpRate"),
                bundle.getStringSafely("Snc.Label.OduTtpRate"),
                "UNKNOWN", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                null, null, null),
        PATH_TERM_CTP(bundle.getStringSafely("Snc.ToolTip.PathTermCTP"),
                bundle.getStringSafely("Snc.Label.PathTermCTP"), "RMTCTPPATHTERM",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                null, null, null),
        INTEROP_EQUIP(bundle.getStringSafely("Snc.ToolTip.InterOpEquip"),
                bundle.getStringSafely("Snc.Label.InterOpEquip"),"RMTINTEROP", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                new String[] { "OTHER", "2G5MOTR" }, null, null),
        ROUTES_DIAG_DTLCOST(bundle.getStringSafely("Snc.ToolTip.ROUTES_DIAG_DTLCOST"),
                bundle.getStringSafely("Snc.Label.ROUTES_DIAG_DTLCOST"), "DTLCOST",
                ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                 null, null, null),
        ROUTES_DIAG_OSRPNODE(bundle.getStringSafely("Snc.ToolTip.ROUTES_DIAG_OSRPNODE"),
                bundle.getStringSafely("Snc.Label.ROUTES_DIAG_OSRPNODE"), null,
                ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                null, null, null),
        ROUTES_DIAG_OSRPLINK(bundle.getStringSafely("Snc.ToolTip.ROUTES_DIAG_OSRPLINK"),
                bundle.getStringSafely("Snc.Label.ROUTES_DIAG_OSRPLINK"), "",
                ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                null, null, null),
        ROUTES_DIAG_PROTECTION_COMBO(bundle.getStringSafely("Snc.ToolTip.ROUTES_DIAG_PROTECTION"),
                bundle.getStringSafely("Snc.Label.ROUTES_DIAG_PROTECTION"),"", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                null, null, null),
        OVPNID(bundle.getStringSafely("Snc.ToolTip.OVPNID"),
        		bundle.getStringSafely("Snc.Label.OVPNID"),"OVPNID",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
        		"0-255", "0", null),

        /**
         * Digits and ',' allow a comma-separated list of IDs; the default is "0".
         */
        PRIMARY_OVPNID(bundle.getStringSafely("Snc.ToolTip.PRIMARY_OVPN_ID"),
                bundle.getStringSafely("Snc.Label.PRIMARY_OVPN_ID"),"PRIMARYOVPNIDS",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                null, "0", new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ',' }),

        SECONDARY_OVPNID(bundle.getStringSafely("Snc.ToolTip.SECONDARY_OVPN_ID"),
                bundle.getStringSafely("Snc.Label.SECONDARY_OVPN_ID"),"SECONDARYOVPNIDS",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                null, "0", new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ',' }),
        RHP(bundle.getStringSafely("Snc.ToolTip.RHP"),
                bundle.getStringSafely("Snc.Label.RHP"),"",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                null, null, null),
        RHPCAPABILITY(bundle.getStringSafely("Snc.ToolTip.RHPCAPABILITY"),
                bundle.getStringSafely("Snc.Label.RHPCAPABILITY"),"RHPCAPABILITY",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                null, null, null),
        HPPREEMPT(bundle.getStringSafely("Snc.ToolTip.HPPREEMPT"),
                bundle.getStringSafely("Snc.Label.HPPREEMPT"),"HPPREEMPT",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                new String[]{HPPreemptOptions.DISABLED.getLabelName(), HPPreemptOptions.RESERVED.getLabelName()}, null, null),
        CC_PROTECT_MAX_DELAY(bundle.getStringSafely("Snc.ToolTip.CC_PROT_DELAY"),bundle.getStringSafely("Snc.Label.CC_PROT_DELAY"),"PROTMAXDELAY", 
        		ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, "0-4000000", "0", null),
        CC_PROTECT_ADMINWT(bundle.getStringSafely("Snc.ToolTip.CC_PROT_ADMWGHT"),bundle.getStringSafely("Snc.Label.CC_PROT_ADMWGHT"),"PROTMAXADMWEIGHT", 
            		ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, "0-1310700", "0", null),
        /**
         * No tooltip or label; only the TL1 name and the three choices are used.
         */
        CC_CCAW(null,null,"CCAW", 
            		ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, new String[] { "MANDATORY", "BESTEFFORT", "DISABLE"}, null, null),
        CC_CCD(null,null,"CCD", 
    				ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, new String[] { "MANDATORY", "BESTEFFORT", "DISABLE"}, null, null),
        CC_PCCAW(null,null,"PROTCCAW", 
    				ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, new String[] {"MANDATORY", "BESTEFFORT", "DISABLE"}, null, null),
        CC_PCCD(null,null,"PROTCCD", 
    				ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, new String[] {"MANDATORY", "BESTEFFORT", "DISABLE"}, null, null),
        GEP(bundle.getStringSafely("Snc.ToolTip.GEP"),
        	bundle.getStringSafely("Snc.Label.GEP"),"GEP", 
    			ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, null , "GEP", null),
        SNCType(bundle.getStringSafely("Snc.ToolTip.SNCType"),
            	bundle.getStringSafely("Snc.Label.SNCType"),
            	"", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, null , null, null),
        MAKECPASHP(bundle.getStringSafely("Snc.ToolTip.MakeCurrentAsHP"),
                bundle.getStringSafely("Snc.Label.MakeCurrentAsHP"),
                "MAKEHP", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, new String[] { "ON", "OFF" }, null, null),
        SNC_NAME(bundle.getStringSafely("Snc.ToolTip.SNC_NAME"),
                bundle.getStringSafely("Snc.Label.SNC_NAME"),
                "NAME", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, null, null, null);

        String toolTip;
        String labelName;
        String tl1Name;
        ControlPlaneHelper.ComponentVisiblity applicableShelf;
        // Depending on specific user input type hold the value of either well
        // defined string values or range values as string
        Object possibleValues;
        Object defaultvalue;
        /**
         * Null when free text entry is not restricted.
         */
        char[] allowedChar;
        private static ArrayList<String> otnParamList = new ArrayList<String>();
        static {
            for (SNCComponentDetails mycompDetails : SNCComponentDetails.values()) {
                // All constants pass a non-null shelf; a null one would throw here and fail class
                // initialisation.
                if (mycompDetails.getApplicableShelf().equals(ControlPlaneHelper.ComponentVisiblity.OTN_ONLY) && mycompDetails.getTl1ParameterName()!=null) {
                    otnParamList.add(mycompDetails.getTl1ParameterName());
                }
            }
        }

        /**
         * val is either a String[] of choices or a "min-max" range String, or null when neither
         * applies. key limits the characters a text field accepts, and null means no limit.
         */
        SNCComponentDetails(String tTip, String lName, String tl1Parameter,
                ControlPlaneHelper.ComponentVisiblity aShelf, Object val, Object defaultValue, char[] key) {
            this.toolTip = tTip;
            this.labelName = lName;
            this.tl1Name = tl1Parameter;
            this.applicableShelf = aShelf;
            this.possibleValues = val;
            this.defaultvalue = defaultValue;
            this.allowedChar = key;
        }

        public String getTTip() {
            return toolTip;
        }

        public String getLabelName() {
            return labelName;
        }

        public String getTl1ParameterName() {
            return tl1Name;
        }

        public ControlPlaneHelper.ComponentVisiblity getApplicableShelf() {
            return applicableShelf;
        }

        public Object getPossibleValues() {
            return possibleValues;
        }

        /**
         * Valid only for constants built with a String[] of choices. A range String throws
         * ClassCastException, and null is returned as null.
         */
        public String[] getPossibleValuesAsStringArray() {
            return (String[]) possibleValues;
        }

        /**
         * Returns a new, modifiable list each call, so callers may change it without touching the
         * constant. Throws when possibleValues is null or a range String.
         */
        public List<String> getPossibleValuesAsList() {
            return new ArrayList<String>(Arrays.asList((String[]) possibleValues));
        }
        public Object getDefaultValue() {
            return defaultvalue;
        }

        public double getMinValue() {
            // Valid only when possibleValues is a "min-max" String. A String[] throws
            // ClassCastException and null throws NullPointerException. The split is on every '-',
            // so a negative bound would leave an empty first token and fail to parse. For example,
            // "0-1310700" gives a minimum of 0.0.
            String[] tkns = ((String) possibleValues).split(String.valueOf('-'));
            return Double.valueOf(tkns[0]);
        }

        /**
         * Same rules as getMinValue; "0-4000000" gives a maximum of 4000000.0.
         */
        public double getMaxValue() {
            String[] tkns = ((String) possibleValues).split(String.valueOf('-'));
            return Double.valueOf(tkns[1]);
        }

        /**
         * Returns true for "" and "UNKNOWN" too, since both are collected. A null key returns
         * false, because nulls are never added.
         */
        public static boolean isOTNParameters(String modelKey) {
            return otnParamList.contains(modelKey);
        }
        public char[] getAllowedChars() {
            return this.allowedChar;
        }

    }
}
