package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Enums and constants that describe multiplexing structures, OTN rates, OTN aid types,
 * network element groupings and subnetwork connection endpoint selection types.
 */
public interface SNCConstants {
    /**
     * Each key is followed by ":", so NES_6500 + INTEROP_NES keeps a separator between the two
     * lists. INTEROP_NES has no trailing colon.
     */
    public static final String NES_6500 = OsrpConstants.NodeType_6500_2.getKey() + ":" +
                                          OsrpConstants.NodeType_6500_7.getKey() + ":" +
                                          OsrpConstants.NodeType_6500_14.getKey() + ":" +
                                          OsrpConstants.NodeType_6500_32.getKey() + ":" +
                                          OsrpConstants.NodeType_6500_T_12.getKey() + ":" +
                                          OsrpConstants.NodeType_6500_T_24.getKey() + ":" +
                                          OsrpConstants.NodeType_6500_T_6.getKey() + ":" +
                                          OsrpConstants.NodeType_6500_T.getKey() + ":";

    public static final String INTEROP_NES =  OsrpConstants.NodeType_5410.toString() + ":" +
                                              OsrpConstants.NodeType_5430.toString() + ":" +
                                              OsrpConstants.NodeType_CD.toString() + ":" +
                                              OsrpConstants.NodeType_CI.toString();

    public static final String COMPDISP_LOCAL_EP = "LOCAL:";
    public static final String COMPDISP_REMOTE_EP = "REMOTE:";
    public static final String COMPDISP_ENABLE = ":ENABLE";
    public static final String COMPDISP_DISABLE = ":DISABLE";
    public static final String DISABLE = "DISABLE";
    public static final String ENABLE = "ENABLE";

    public static enum NeTypes {
        NE_6500, INTEROP_NE;

        /**
         * The function checks if the device is a remote device of one of the interop NE types.
         * @param neType - Remote NE Type that needs to be checked
         * @return true if `neType` is contained in the interop NE list
         */
        public static boolean isRemoteCdCn54xx(String neType) {
            if(neType == null) return false;
            // This is a substring test on the joined list, so any fragment of a listed type name
            // also returns true.
            return INTEROP_NES.contains(neType);
        }
    }

    //Describes multiplexing structures
    public static enum MuxStructureTypes {
        /**
         * Constructor order is (code, tribPort, timeSlot, rates), so the second flag is the trib
         * port flag.
         */
        OTUK(null, false, false, new String[] {}), ODTUK_TS(null, true, true, new String[] {
            "ODU2", "ODU2E", "ODU3", "ODU3E2", "ODU4"
        }), ODTU01_PT20("1", true, false, new String[] {}), ODTU12_PT20("2", true, false, new String[] {}), ODTU12_PT21("2", true, true, new String[] {}), ODTU13_PT21("3", true, true, new String[] {
            "ODU3", "ODU3E2"
        }), ODTU23_PT20("3", true, true, new String[] {}), ODTU23_PT21("3", true, true, new String[] {
            "ODU3", "ODU3E2"
        }), NONE(null, false, false, new String[] {});

        /**
         * These fields are declared above the static block, so they are initialised before the
         * block fills them. The enum constants already exist by then.
         */
        static ArrayList<String> muxList = new ArrayList<String>();
        static HashMap<String, String> muxToCodeMap = new HashMap<>();
        static HashMap<String, MuxStructureTypes> muxMap = new HashMap<>();

        private String code;
        private boolean isTimeSlot;
        private boolean isTribPort;
        private String[] validOduRates;

        static {
            for(MuxStructureTypes muxTypes : values()) {
                // NONE stays resolvable through the maps but is never offered as a choice.
                if(!muxTypes.equals(NONE)) {
                    muxList.add(muxTypes.toString());
                }
                // NONE is mapped with a null code, so getMuxCode("NONE") returns null, the same as
                // an unknown name.
                muxToCodeMap.put(muxTypes.toString(), muxTypes.getCode());
                muxMap.put(muxTypes.toString(), muxTypes);
            }
        }

        private MuxStructureTypes(String code, boolean tribPort, boolean timeSlot, String[] validRates) {
            this.code = code;
            this.isTimeSlot = timeSlot;
            this.isTribPort = tribPort;
            this.validOduRates = validRates;
        }

        public static String[] getMuxStructureTypes() {
            return muxList.toArray(new String[muxList.size()]);
        }

        //Mux information parameters are shown for every mux structure except OTUK
        public static boolean showParentInfo(String mType) {
            boolean showInfo = false;
            // The comparison is case-sensitive, and a null mType throws NullPointerException.
            if(!mType.equals(MuxStructureTypes.OTUK.toString())) {
                showInfo = true;
            }
            return showInfo;
        }

        public static boolean isPt20(String muxType) {
            boolean flag = muxType.endsWith("20");
            if (flag) {
                // Names ending in "20" count as PT20, except ODTU23_PT20. This leaves only
                // ODTU01_PT20 and ODTU12_PT20.
                flag = (muxType.equalsIgnoreCase(MuxStructureTypes.ODTU23_PT20.toString())) ? false : true;
            }
            return flag;
        }

        public String getCode() {
            return this.code;
        }

        public static String getMuxCode(String mxType) {
            return muxToCodeMap.get(mxType);
        }

        //Time Slot choice box for Multiplex structure is shown when supported
        public static boolean isTimeSlotInfoNeeded(String muxType) {
            boolean isTSNeeded = false;
            // A null or unknown name gives false.
            if(muxMap.get(muxType) != null) {
                isTSNeeded = muxMap.get(muxType).isTimeSlot;
            }
            return isTSNeeded;
        }

        // Client Choice box for ODTUxx Multiplex structure is shown when supported
        public static boolean isTribPortInfoNeeded(String muxType) {
            boolean isTPNeeded = false;
            if(muxMap.get(muxType) != null) {
                isTPNeeded = muxMap.get(muxType).isTribPort;
            }
            return isTPNeeded;
        }

        //ODU Rates valid for ODTU Multiplex structure
        public static String[] getPossibleODUTTPRates(String muxType) {
            // The name is upper-cased before lookup. An unknown or null name throws
            // NullPointerException. The enum's own array is returned, so changes by a caller are
            // seen by all later callers.
            return muxMap.get(muxType.toUpperCase()).validOduRates;
        }
    }

    //Describes OTN Rates Types
    public static enum OTNRates {
        ODU0("0"), ODU1("1"), ODU2("2"), ODU2E("2E"), ODU3("3"), ODU3E2("3E2"), ODU4("4"), ODUFLEX("F");

        String code = null;
        static HashMap<String, String> codeToRateMap = new HashMap<>();
        static HashMap<String, String> rateToCodeMap = new HashMap<>();
        static ArrayList<String> otnRateList = new ArrayList<String>();

        static {
            for(OTNRates rates : values()) {
                codeToRateMap.put(rates.getCode(), rates.toString());
                // ODU3E2 still resolves through both code maps but is left out of the offered rate
                // list.
                if(!rates.equals(ODU3E2)) {
                    otnRateList.add(rates.toString());
                }
                rateToCodeMap.put(rates.toString(), rates.getCode());
            }
        }

        private OTNRates(String code) {
            this.code = code;
        }

        public static String getRate(String aidFac) {
            String[] tokens = aidFac.split("-");
            // The rate code is the part of the last "-" token before the first "P". For example, a
            // last token "2EP3" gives code "2E", which maps to "ODU2E". An unmatched code returns
            // null.
            String[] rateToken = tokens[tokens.length - 1].split("P");
            return codeToRateMap.get(rateToken[0]);
        }

        //All ODU rates except ODU3E2
        public static String[] getOTNRates() {
            return otnRateList.toArray(new String[otnRateList.size()]);
        }

        public String getCode() {
            return code;
        }

        public static String getCodeForMux(String mType) {
            return rateToCodeMap.get(mType);
        }
    }

    //Describes OTN Aid Types
    public static enum OTNAidTypes {
        ODUCTP, ODUTTP, FTTP, OTUTTP, VCP;
    }

    //Describes endpoint selection Types
    public static enum SNCEndPointSelectionTypes {
        /*** Add New End point Type here*/
        SONET_SDH_PAYLOAD("SONET/SDH Payload", "SONET", "6500", String.valueOf(10)),
        SONET_VEP("VEP", "SONET", "6500", String.valueOf(10)),
        /**
         * The scope "10:11" matches both localities through contains(). Locality "10" is local and
         * "11" is remote, as set in getOtnEndPointTypes.
         */
        OTN_PAYLOAD("OTN Payload", "OTN", NES_6500+INTEROP_NES, String.valueOf("10:11")),
        OTN_VCP("Virtual Connection Point(VCP)", "OTN", NES_6500+INTEROP_NES, String.valueOf("10:11")),
        OTN_PATH_TERM_CTP("Path Terminating CTP", "OTN", INTEROP_NES, String.valueOf(11)),
        OTN_GEP("Generic End Point", "OTN", NES_6500+INTEROP_NES, String.valueOf("10:11")),
        OTN_OSRP_LAG("OSRP LAG", "OTN", NES_6500+INTEROP_NES, String.valueOf("10:11")),
        PHOTONIC("Photonic", "PHOTONIC", NES_6500, String.valueOf("10:11"));

        String shType = null;
        String endType = null;
        String scope = null;
        String appNe = null;
        static ArrayList<String> sonetEndTypes = new ArrayList<String>();
        private SNCEndPointSelectionTypes(String endTypeText, String shelfType, String applicableNes, String locality) {
            this.endType = endTypeText;
            this.shType = shelfType;
            this.appNe = applicableNes;
            scope = locality;
        }

        static {
            for(SNCEndPointSelectionTypes types : values()) {
                // SONET end types are kept in declaration order.
                if(types.getShType().equals("SONET")) {
                    sonetEndTypes.add(types.getEndType());
                }
            }
        }

        public static String[] getSonetEndPointTypes() {
        	return sonetEndTypes.toArray(new String[sonetEndTypes.size()]);
        }

        public static String[] getOtnEndPointTypes(String neType, boolean isPKTMode, boolean isRemote) {
            ArrayList<String> otnEndTypes = new ArrayList<String>();
            if(neType == null) {
				neType = NES_6500;
			}
            String locality = String.valueOf(10);
            if(isRemote) {
                locality = String.valueOf(11);
            }
            if(isRemote && isPKTMode) {
                for(SNCEndPointSelectionTypes types : values()) {
                    // In remote packet mode every OTN type in remote scope is offered, including
                    // OSRP LAG. For a null neType, appNe must contain the whole NES_6500 string,
                    // so only types listed for 6500 match.
                    if(types.scope.contains(locality) && types.appNe.contains(neType) && types.getShType().equals("OTN")) {
                            otnEndTypes.add(types.endType);
                    }
                }
            }
            else if(!isRemote && isPKTMode) {
                // Local packet mode offers only OSRP LAG, whatever the NE type.
                otnEndTypes.add(OTN_OSRP_LAG.endType);
            }
            else {
                for(SNCEndPointSelectionTypes types : values()) {
                    // Outside packet mode OSRP LAG is never offered. OTN_PATH_TERM_CTP appears
                    // only for a remote interop NE.
                    if(types.scope.contains(locality) && types.appNe.contains(neType) && types.getShType().equals("OTN") && !types.endType.equals("OSRP LAG")) {
                            otnEndTypes.add(types.endType);
                    }
                }
            }
            return otnEndTypes.toArray(new String[otnEndTypes.size()]);
        }

        public static String[] getPhotonicEndPointTypes(String neType, boolean isRemote) {
            ArrayList<String> photonicEndTypes = new ArrayList<String>();
            if(neType == null) {
				neType = NES_6500;
			}
            String locality = String.valueOf(10);
            if(isRemote) {
                locality = String.valueOf(11);
            }
            for(SNCEndPointSelectionTypes types : values()) {
                    if(types.getShType().equals(PHOTONIC.getShType())) {
                            photonicEndTypes.add(types.endType);
                    }
            }
            return photonicEndTypes.toArray(new String[photonicEndTypes.size()]);
        }

        public String getShType() {
            return this.shType;
        }

        public String getEndType() {
            return this.endType;
        }
    }
}
