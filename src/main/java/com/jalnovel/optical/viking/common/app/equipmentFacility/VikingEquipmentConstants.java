/*
 * Defines named String values and a few Constant objects for other code to use in place of writing
 * the literals inline. Every field is public static final, so nothing here changes at run time and
 * no instance is needed; callers read the fields through the class name. The String fields are
 * compile-time constants, so the compiler copies their values into each class that uses them. A
 * changed value therefore takes effect there only after that class is recompiled. The Constant
 * fields are ordinary object references, built once when this class is initialized.
 */
package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.optical.equipment.EquipmentConstants;
import com.jalnovel.optical.viking.util.Constant;

/**
 * Because this class extends EquipmentConstants, a field not declared here is still reachable as
 * VikingEquipmentConstants.NAME. A field declared here with the same name as one in the parent
 * hides the parent's field for any access made through this class.
 */
public class VikingEquipmentConstants extends EquipmentConstants {

   /**
    * XML Equipment Keys
    */

   public static final String AINS_TIME_KEY = "AINS-TIME";

   public static final String CCTXMODDEPTH = "CCTXMODDEPTH";

   public static final String TIMING_GROUP_ID = "TMGID";

   public static final String EQPTMODE = "EQPTMODE";

   /**
    * MATEEQPT1 to MATEEQPT4 differ only in the trailing digit, so each is a separate key and none
    * is a prefix of another.
    */
   public static final String MATEEQPT1 = "MATEEQPT1";

   public static final String MATEEQPT2 = "MATEEQPT2";

   public static final String MATEEQPT3 = "MATEEQPT3";

   public static final String REPEATERSYSTEMTYPE = "REPEATERSYSTEMTYPE";

   public static final String MATEEQPT4 = "MATEEQPT4";

   public static final String EXPECTED_PT_KEY = "EXPECTEDPT";

   public static final String TRANSMITTED_PT_KEY = "TRANSMITTEDPT";

   /**
    * Holds the same text as TRANSMITTEDUPI further down, so an equals test or map lookup gives the
    * same result whichever of the two names was used.
    */
   public static final String TRANSMITTED_UPI_KEY = "TRANSMITTEDUPI";

   public static final String OPU2_RESVD_KEY = "OPU2RESVD";

   public static final String ETHERNET_PREAMBLE_KEY = "PREAMBLE";

   public static final String EQPT_PROFILE = "EQPTPROFILE";

   public static final String OCHESTLENGTH = "OCHESTLENGTH";

   public static final String EQPT_PROFILE2 = "EQPTPROFILE2";

   public static final String FABRIC_GRP_ID = "FGRP";

   /**
    * The value starts with a digit and a lowercase x, and String.equals is case-sensitive, so it
    * does not match text written with an uppercase X as in OSC below.
    */
   public static final String BPSK100G = "2xBPSK100G";

   public static final String MEMBER2 = "MEMBER2";

   public static final String MEMBER = "MEMBER";

   /**
    * Same text as PROVFEADDR and PROV_FAR_END_ADDRESS, so all three names resolve to one key;
    * changing only one of them would make lookups that now agree go to different keys.
    */
   public static final String PROV_FAR_END_ADDR_KEY = "PROVFEADDR";

   /**
    * PEC is a suffix of PROVPEC, so endsWith(PEC) is true for "PROVPEC" while equals(PEC) is not.
    */
   public static final String PROVPEC = "PROVPEC";

   public static final String PEC = "PEC";

   public static final String CTYPE = "CTYPE";

   public static final String TX_CONDITIONING = "TXCON";

   public static final String RUNUM = "RUNUM";

   public static final String PHYSLOCN = "PHYSLOCN";

   /**
    * AINS_KEY is a prefix of both AINSDEA_KEY and AINS_TIME_KEY, so startsWith(AINS_KEY) matches
    * all three. Only equals separates the base key from its suffixed forms. TS_KEY and TSDEA_KEY
    * stand in the same relation.
    */
   public static final String AINS_KEY = "AINS";

   public static final String AINSDEA_KEY = "AINS-DEA";

   public static final String TS_KEY = "TS";

   public static final String TSDEA_KEY = "TS-DEA";

   public static final String MT_KEY = "MT";

   public static final String MTDEA_KEY = " ";

   /**
    * XML Port Group Keys
    */

   public static final String TS_GEN = "TSGEN";

   /**
    * TS_KEY is also a prefix of TS_GEN and TS_MON, so a prefix test on "TS" would catch these port
    * group keys as well as the equipment keys above.
    */
   public static final String TS_MON = "TSMON";

   public static final String TXPATHID = "TXPATHID";

   public static final String OSID = "OSID";

   public static final String OCHTXPWR = "OCHTXPWR";

   /**
    * Same text as TXWAVELENGHTKEY further down; both names refer to one key.
    */
   public static final String OCHTXWVLNGTHPROV = "OCHTXWVLNGTHPROV";

   public static final String OCHTXDISPPROV = "OCHTXDISPPROV";

   public static final String PREFECSFTHLEV = "PREFECSFTHLEV";

   public static final String PREFECSDTHLEV = "PREFECSDTHLEV";

   public static final String OSRPTCMLEVEL = "OSRPTCMLEVEL";

   public static final String ROUTSIGDISABLED = "ROUTSIGDISABLED";

   public static final String OCHTXAMFRMT = "OCHTXAMFRMT";

   public static final String CLFI = "CLFI";

   public static final String PROVFEADDR = "PROVFEADDR";

   public static final String CKTID = "CKTID";

   public static final String SERVICETYPE = "SERVICETYPE";

   public static final String LABEL = "LABEL";

   /**
    * Mixed case, unlike the "ENABLED" passed to CONST_ENABLED, so "Enabled".equals("ENABLED") is
    * false and only equalsIgnoreCase treats them as the same. DISABLED follows the same pattern.
    */
   public static final String ENABLED = "Enabled";

   /**
    * The field name does not spell its value, so a text search for "LASEROFF" finds this
    * declaration but not the code that refers to LOFEF.
    */
   public static final String LOFEF = "LASEROFF";

   /**
    * XML Facility Keys
    */

   public static final String SDTH = "SDTH";

   public static final String EBERTH = "EBERTH";

   public static final String RXFECFRMT = "RXFECFRMT";

   public static final String RS8 = "RS8";

   public static final String PRIME = "PRIME";

   public static final String OCHTXMODE = "OCHTXMODE";

   public static final String CFPRF = "CFPRF";

   public static final String FCS = "FCS";

   public static final String FCSERRFRAMES = "FCSERRFRAMES";

   public static final String OSTRAN = "OSTRAN";

   public static final String TRANSMITTEDUPI = "TRANSMITTEDUPI";

   public static final String OCHPWRBALCTLR = "OCHPWRBALCTLR";

   public static final String OCHPWRBALOFFSET = "OCHPWRBALOFFSET";

   public static final String OCHPWRBALACTOFFSET = "OCHPWRBALACTOFFSET";

   public static final String OCHOPTIMIZEMODE = "OCHOPTIMIZEMODE";

   public static final String PROVMODE = "PROVMODE";
   
   /**
    * Another field whose name does not spell its value, so uses must be found by the field name.
    */
   public static final String OTNSW = "POTS";

   public static final String BB = "BB";

   public static final String TRNSPNDR = "TRNSPNDR";

   public static final String PENDING = "PENDING";

   public static final String NONE = "NONE";

   public static final String SUPPTP = "SUPPTP";

   /**
    * OTM is a prefix of OTM0 to OTM4, OTM1X and OTMFLEX, so only equals separates the bare value
    * from the numbered ones.
    */
   public static final String OTM = "OTM";

   public static final String OTM2 = "OTM2";

   public static final String OTM3 = "OTM3";

   /**
    * OTU2 is a prefix of OTU2E, just as ODU2 is a prefix of ODU2E, so startsWith(OTU2) matches
    * both.
    */
   public static final String OTU2 = "OTU2";

   public static final String OTU2E = "OTU2E";

   /**
    * ODU is a prefix of every ODU-based value here, including ODU0 to ODU4, ODUFLEX, ODUTTP,
    * ODUCTP and ODUSFTHLEV. A longer one can also contain a shorter one: "ODU3E2".startsWith(ODU3)
    * is true.
    */
   public static final String ODU = "ODU";

   public static final String ODU0 = "ODU0";

   /**
    * ODU1 is a prefix of ODU1X and ODU1INTEROP, so a chain of startsWith tests must try the longer
    * values first.
    */
   public static final String ODU1 = "ODU1";

   public static final String ODU1X = "ODU1X";

   public static final String ODUFLEX = "ODUFLEX";


   public static final String ODU2E = "ODU2E";

   public static final String ODU2 = "ODU2";

   public static final String ODU3 = "ODU3";

   public static final String ODU4 = "ODU4";

   public static final String OTM4 = "OTM4";

   // facility types & constants

   public static final String ETH1G = "ETH1G";

   public static final String ETH10G = "ETH10G";

   public static final String ETH40G = "ETH40G";

   public static final String ETH100G = "ETH100G";

   public static final String ETH100GPKT = "ETH100GPKT";

   public static final String ETH100M = "ETH100M";

   public static final String OTU3 = "OTU3";

   public static final String CLIENTTYPE = "CLIENTTYPE";

   public static final String OTN = "OTN";

   /**
    * Java names cannot start with a digit, so for values that begin with a rate the field name
    * puts the number at the end. The same applies to OCI40G, OTR10G, MOTR2G5 and OCLD100G.
    */
   public static final String OTSC10G = "10GOTSC";

   public static final String OTSC = "OTSC";

   /**
    * The value has an uppercase X, unlike BPSK100G. The name is shared with the int OSC in
    * VikingFacilityI; this one is the text value and that one a numeric code, so the two cannot be
    * compared directly.
    */
   public static final String OSC = "2XOSC";

   public static final String DOSC = "DOSC";

   public static final String DOSC2 = "DOSC2";

   public static final String UOSC = "UOSC";

   public static final String GMD = "GMD";

   public static final String WSS = "WSS";

   public static final String CMD4 = "CMD4";

   public static final String CMD8 = "CMD8";

   public static final String CMDA = "CMDA";

   public static final String SMUX = "SMUX";

   public static final String PFC400 = "PFC400";

   public static final String PGE = "PGE";

   public static final String PGEFC = "PGEFC";

   public static final String PGEFC200 = "PGEFC200";

   /**
    * Hyphens are not allowed in Java names, so the hyphen in the value becomes an underscore in
    * the field name. The OOS_ state constants follow the same rule.
    */
   public static final String GFP_F = "GFP-F";

   public static final String GFP_T = "GFP-T";

   public static final String LCAS = "LCAS";

   public static final String MRO = "MRO";

   public static final String WSSOPM = "WSSOPM";

   public static final String SMD = "SMD";

   public static final String CMD44 = "CMD44";

   public static final String CCMD12 = "CCMD12";

   public static final String OCI40G = "40GOCI";

   public static final String OCLD40G = "40GOCLD";

   public static final String XCIF40G = "40GXCIF";

   public static final String OSIC = "OSIC";

   public static final String MUX40G = "40GMUX";

   public static final String G20L2SS = "20GL2SS";

   public static final String LIM = "LIM";

   public static final String SAM = "SAM";

   public static final String ESAM = "ESAM";

   public static final String SRA = "SRA";

   public static final String P10GSOEL = "P10GSOEL";

   public static final String PXFP = "PXFP";

   public static final String XGE = "XGE";

   public static final String OTR10G = "10GOTR";

   public static final String GE = "GE";

   public static final String SLIC = "SLIC";

   public static final String OFFSET1 = "OFFSET1";

   public static final String OFFSET2 = "OFFSET2";

   public static final String DSCM = "DSCM";

   public static final String MOTR2G5 = "2G5MOTR";

   public static final String PCWDMS = "PCWDMS";

   public static final String BMD = "BMD";

   public static final String DRA = "DRA";

   public static final String L2MOTR = "L2MOTR";

   public static final String EQPTGRP = "EQPTGRP";

   public static final String FLEXMOTR = "FLEXMOTR";

   public static final String OTNFMOTR = "OTNFMOTR";

   public static final String SPOTNFMOTR = "SPOTNFMOTR";

   public static final String OPS = "OPS";

   public static final String POPS = "POPS";

   /**
    * ADJ has no trailing hyphen. ADJTX and the other derived values start with it, but ADJ itself
    * does not start with ADJACENCY_TYPE.
    */
   public static final String ADJ = "ADJ";

   public static final String P10GSEL = "P10GSEL";

   public static final String P10GEL = "P10GEL";

   public static final String OC1 = "OC1";

   public static final String OC3 = "OC3";

   public static final String OC192 = "OC192";

   public static final String OC768 = "OC768";

   public static final String L2SS = "L2SS";

   public static final String ISS = "ISS";

   public static final String L2RPR = "L2RPR";

   public static final String FC1200 = "FC1200";

   public static final String P155M = "P155M";

   public static final String P155622M = "P155622M";

   public static final String P622M = "P622M";

   public static final String WT10G = "10GWT";

   public static final String ELWT10G = "10GELWT";

   public static final String OTNWT10G = "10GOTNWT";

   public static final String M155622 = "155622M";

   public static final String CARD2G5 = "2G5";

   public static final String PSFP = "PSFP";

   public static final String DS1TM = "DS1TM";

   public static final String E1 = "E1";

   public static final String TCC = "TCC";

   public static final String EVOA = "EVOA";
   
   /**
    * These VOA line values are in mixed case, and their spelling varies ("In" here, "Bout" and
    * "Aout" below). A case-sensitive comparison must therefore use each value exactly as written.
    */
   public static final String VOALINEAIN = "VOALineAIn";
   
   public static final String VOALINEBOUT = "VOALineBout";


   public static final String VOALINEAOUT = "VOALineAout";

   public static final String OTNXCIF = "OTNXCIF";

   public static final String PKTOTNXCIF = "PKTOTNXCIF";

   public static final String PKTOTN = "PKTOTN";

   /**
    * GEP is a prefix of GEPNAME, so startsWith(GEP) also matches the GEPNAME key.
    */
   public static final String GEP = "GEP";

   public static final String GEPNAME = "GEPNAME";

   /**
    * A plain String; CONST_NO below is built from the same text but is a Constant object, so the
    * two are different types.
    */
   public static final String NO = "NO";

   public static final String STM64 = "STM64";

   public static final String STM256 = "STM256";

   public static final String OCLD100G = "100GOCLD";

   public static final String MUX100G = "100GMUX";

   public static final String OCI100G = "100GOCI";

   public static final String PCFP = "PCFP";

   public static final String UOCLD40G = "40GUOCLD";

   public static final String UMUX40G = "40GUMUX";

   public static final String BS = "BS";

   public static final String OMDF4 = "OMDF4";

   public static final String OMDF8 = "OMDF8";

   public static final String OSCF = "OSCF";

   public static final String PPC6 = "PPC6";

   public static final String FGA = "FGA";

   /**
    * Holds only "10G", which appears at the start of OTSC10G and OTR10G and at the end of ETH10G,
    * so contains(G10) is true for all of them.
    */
   public static final String G10 = "10G";

   public static final String XC = "XC";

   /**
    * MXC ends with XC, so endsWith(XC) matches both.
    */
   public static final String MXC = "MXC";

   // These types are used edit facility parameter names, needs to be unique
   public static final String BLANK_CONSTANT = "";

   /**
    * Ends with a hyphen, and the four constants below concatenate it with a suffix. Both operands
    * are compile-time constants, so ADJTX is the literal "ADJ-TX" and can serve as a switch case
    * label.
    */
   public static final String ADJACENCY_TYPE = "ADJ-";

   public static final String ADJTX = ADJACENCY_TYPE + "TX";

   public static final String ADJRX = ADJACENCY_TYPE + "RX";

   public static final String ADJFIBER = ADJACENCY_TYPE + "FIBER";

   /**
    * Changing ADJACENCY_TYPE changes all four derived values together; for example, "ADJ_" would
    * make this one "ADJ_LINE".
    */
   public static final String ADJLINE = ADJACENCY_TYPE + "LINE";

   public static final String OPTMON = "OPTMON";

   public static final String CHC = "CHC";

   public static final String CHCMODE = "CHCMODE";

   /**
    * The CHCMODE_ prefix appears only in the field names; the values are the bare words, so "LOSS"
    * equals CHCMODE_LOSS wherever that text occurs.
    */
   public static final String CHCMODE_LOSS = "LOSS";

   public static final String CHCMODE_POWER = "POWER";

   public static final String TARGLAUNCHPW = "TARGLAUNCHPW";

   public static final String CTRLTARGPOW = "CTRLTARGPOW";

   public static final String TARGLOSS = "TARGLOSS";

   public static final String CHMON = "CHMON";

   public static final String AMP = "AMP";

   public static final String BMP = "BMP";

   public static final String SDH64 = "SDH64";

   public static final String STS192C = "STS192C";

   public static final String GMP = "GMP";

   public static final String STE = "STE";

   public static final String OTR = "OTR";

   public static final String ULL = "ULL";

   public static final String GFPSTD64 = "GFPSTD64";

   public static final String GFPSTD192 = "GFPSTD192";

   public static final String GFPMACOSTR64 = "GFPMACOSTR64";

   public static final String GFPMACOSTR192 = "GFPMACOSTR192";

   public static final String PROP237 = "PROP237";

   public static final String PROP238 = "PROP238";

   public static final String CPSPORT = "CPSPORT";

   public static final String OC = "OC";

   public static final String WAN = "WAN";

   public static final String ETH = "ETH";

   /**
    * FC is a prefix of FC100, FC200, FC400 and FC1200, and also of FCS and FCSERRFRAMES, so
    * startsWith(FC) does not separate the rate values from the FCS keys.
    */
   public static final String FC = "FC";

   public static final String FC100 = "FC100";

   public static final String FC200 = "FC200";

   public static final String FC400 = "FC400";

   /**
    * ETH100 is a prefix of ETH100G, ETH100GPKT, ETH100M and ETH100MPKT, so a check on ETH100 must
    * use equals to avoid matching those.
    */
   public static final String ETH100 = "ETH100";

   public static final String LAG = "LAG";

   public static final String DS3WAN = "DS3WAN";

   public static final String DS1WAN = "DS1WAN";

   public static final String E3WAN = "E3WAN";

   public static final String E1WAN = "E1WAN";

   public static final String DISP = "DISP";

   public static final String RAMAN = "RAMAN";

   public static final String TELEMETRY = "TELEMETRY";

   public static final String VOA = "VOA";

   public static final String FLEX = "FLEX";

   public static final String OTM0 = "OTM0";

   public static final String OTM1 = "OTM1";

   public static final String OTM1X = "OTM1X";

   public static final String OTMFLEX = "OTMFLEX";

   /**
    * PTP, FTTP, STTP, ETTP, METTP, OTUTTP, ODUTTP and TCMTTP all end in "TP", and ETTP is a suffix
    * of METTP, so endsWith(ETTP) matches both.
    */
   public static final String PTP = "PTP";

   public static final String FTTP = "FTTP";

   public static final String STTP = "STTP";

   public static final String ETTP = "ETTP";

   public static final String METTP = "METTP";

   public static final String OTUTTP = "OTUTTP";

   public static final String ODUTTP = "ODUTTP";

   public static final String ODUCTP = "ODUCTP";

   public static final String TCMTTP = "TCMTTP";

   public static final String TCMCTP = "TCMCTP";

   /**
    * TCM is a prefix of TCMTTP, TCMCTP, TCMMODE and TCM_LEVEL.
    */
   public static final String TCM = "TCM";

   public static final String AMPMON = "AMPMON";

   public static final String OTC = "OTC";

   public static final String OTNFLEX = "OTNFLEX";

   public static final String PKTFLEX = "PKTFLEX";

   public static final String EMOTR = "EMOTR";

   // Constants
   public static final String TRIB_PORT_KEY = "TRIB_PORT";

   public static final String TCM_LEVEL = "TCM_LEVEL";

   public static final String TCMMODE = "TCMMODE";

   public static final String RATE = "RATE";

   public static final String TSSIZE = "TSSIZE";

   public static final String TSASSIGNMENT = "TSASSIGNMENT";

   public static final String TSPROV = "TSPROV";

   public static final String MANUAL = "MANUAL";

   public static final String OWNER = "OWNER";

   public static final String USER = "USER";

   public static final String OSRP = "OSRP";

   public static final String OSRPLINE = "OSRPLINE";

   public static final String SNCP = "SNCP";

   public static final String SNCSLM = "SNCSLM";

   /**
    * The field name rearranges the value so that it starts with a letter, as with NNI40G and
    * UNI40G below.
    */
   public static final String G4X10 = "4X10G";

   public static final String NNI40G = "40GNNI";

   public static final String UNI40G = "40GUNI";

   // Connection Constants
   public static final String T = "T";

   public static final String P = "P";

   public static final String CONDTYPE = "CONDTYPE";

   public static final String CTPMODE = "CTPMODE";

   public static final String TERMINATED = "TERMINATED";

   public static final String MONITOR = "MONITOR";

   public static final String IDLER = "IDLER";

   public static final String TXWAVELENGHTKEY = "OCHTXWVLNGTHPROV";

   /**
    * Differs from OTNTXWAVELENGHTH_DEFAULT only by the trailing "(0)", so a value equal to one of
    * these defaults never equals the other.
    */
   public static final String TXWAVELENGHTH_DEFAULT = "0.00(0)";

   public static final String OTNTXWAVELENGHTH_DEFAULT = "0.00";

   // Equipment state values
   public static final String IS = "IS";

   public static final String OOS_AU = "OOS-AU";

   public static final String IS_ANR = "IS-ANR";

   public static final String OOS_AUMA = "OOS-AUMA";

   public static final String OOS_MA_ANR = "OOS-MA-ANR";

   public static final String OOS_MA = "OOS-MA";

   /**
    * OOS is a prefix of OOS_AU, OOS_AUMA, OOS_MA and OOS_MA_ANR, and OOS_AU is a prefix of
    * OOS_AUMA. A chain of startsWith tests must therefore try OOS_AUMA before OOS_AU, and both
    * before OOS. IS and IS_ANR stand in the same relation.
    */
   public static final String OOS = "OOS";

   public static final String SECONDARY_STATE = "SECONDARY_STATE";

   /**
    * LOOPBACK_ACTIVE is a prefix of LOOPBACK_READY and LPBKWAVL, so startsWith("LPBK") matches all
    * three.
    */
   public static final String LOOPBACK_ACTIVE = "LPBK";

   public static final String WAVELENGTH = "WAVELENGTH";

   public static final String LPBKWAVL = "LPBKWVL";

   public static final String PROV_FAR_END_ADDRESS = "PROVFEADDR";

   public static final String PROV_FAR_END_ADDRESS_FORMATE = "PADDRFORM";

   /**
    * Hyphen-separated pattern names. The SBSL variants add one part between SL and PRT, and the
    * BAY variants add one part after TID.
    */
   public static final String TID_SH_SL_PRT = "TID-SH-SL-PRT";

   public static final String TID_SH_SL_SBSL_PRT = "TID-SH-SL-SBSL-PRT";

   public static final String TID_BAY_SH_SL_PRT = "TID-BAY-SH-SL-PRT";

   public static final String TID_BAY_SH_SL_SBSL_PRT = "TID-BAY-SH-SL-SBSL-PRT";

   public static final String LOOPBACK_READY = "LPBKRDY";

   public static final String AMPPKMODE = "AMPPKMODE";

   /**
    * Passes the same first argument, "AISL", as AISL below; only the second argument differs.
    */
   public static final Constant MS_AIS = new Constant("AISL",
     "MS-AIS");

   public static final Constant AISL = new Constant("AISL", "AIS-L");

   /**
    * STM1 is a prefix of STM16, and STM is a prefix of every STM value, so
    * "STM16".startsWith(STM1) is true and only equals tells these rates apart.
    */
   public static final String STM1 = "STM1";

   public static final String STM4 = "STM4";

   public static final String STM16 = "STM16";

   public static final String PROTOCOL = "PROTOCOL";

   public static final String MAPPING = "MAPPING";

   public static final String TARGPAD = "TARGPAD";

   public static final String VOARESETREQD = "VOARESETREQD";

   public static final String MIN = "MIN";

   public static final String GFPCMF = "GFPCMF";

   public static final String TFMODE = "TFMODE";

   public static final String EXOPER = "EXOPER";

   public static final String STM = "STM";

   public static final String OPUK_CSF = "OPUK_CSF";

   /**
    * OCHFRR is a prefix of OCHFRRCONFIG, just as DM below is a prefix of DMENABLE.
    */
   public static final String OCHFRR = "OCHFRR";

   public static final String OCHFRRCONFIG = "OCHFRRCONFIG";

   public static final String ODU3E2 = "ODU3E2";

   public static final String DMENABLE = "DMENABLE";

   public static final String DM = "DM";

   public static final String ODU1INTEROP = "ODU1INTEROP";

   /**
    * Despite the OTSC in the field name, the value is only "40G", the same shape as G10's "10G".
    */
   public static final String OTSC40G = "40G";

   public static final String YES = "YES";

   // OTS/C part name
   public static final String OTSC_NTK530QM = "NTK530QM";

   /**
    * Like every part-name constant in this class, the value is the text after the last underscore
    * of the field name; for example, OTSC_NTK530QA holds "NTK530QA".
    */
   public static final String OTSC_NTK530QA = "NTK530QA";

   public static final String OTSC_NTK530PM = "NTK530PM";

   public static final String OTSC_NTK530PG = "NTK530PG";

   public static final String OTSC_NTK530PA = "NTK530PA";

   // MUX 40G part name
   public static final String MUX40G_NTK525CF = "NTK525CF";

   /**
    * These three carry the OTNFMOTR_ prefix in their names rather than MUX40G_.
    */
   public static final String OTNFMOTR_NTK532DA = "NTK532DA";

   public static final String OTNFMOTR_NTK532DE = "NTK532DE";

   public static final String OTNFMOTR_NTK532BA = "NTK532BA";

   /**
    * Constant fields are not compile-time constants, so they cannot be switch case labels and are
    * not copied into other classes. A change here takes effect without recompiling the classes
    * that use it.
    */
   public static final Constant CONST_ENABLED = new Constant(
     "ENABLED");

   public static final Constant CONST_DISABLED = new Constant(
     "DISABLED");

   public static final Constant CONST_YES = new Constant("YES");

   public static final Constant CONST_NO = new Constant("NO");

   public static final String FECSFMONITOR = "FECSFMONITOR";

   public static final String INGPOLICE = "INGPOLICE";

   public static final String CIR = "CIR";

   public static final String CBS = "CBS";

   public static final String CBSUNITS = "CBSUNITS";

   public static final String DISABLED = "Disabled";

   /**
    * The value starts with a digit, so the field name moves the number to the end.
    */
   public static final String BASEX1000 = "1000BASEX";

   public static final String BASET1000 = "1000BASET";

   public static final String BYTE = "BYTE";

   public static final String KBYTE = "KBYTE";

   public static final String DA = "DA";

   public static final String ODUSFTHLEV = "ODUSFTHLEV";

   public static final Constant PAYLOAD_TYPE_20 = new Constant(
     "20");

   public static final Constant PAYLOAD_TYPE_21 = new Constant(
     "21");

   /**
    * The text begins with the same "20" passed to PAYLOAD_TYPE_20, followed by a space and a
    * bracketed description, so the code can be read back with startsWith.
    */
   public final static Constant PAYLOAD_TYPE_20_VALUE = new Constant(
     "20 (2.5Gb/s Tributary Slots)");

   public final static Constant PAYLOAD_TYPE_21_VALUE = new Constant(
     "21 (1.25Gb/s Tributary Slots)");

   public static final String VC3 = "VC3";

   public static final String STS1 = "STS1";

   // 100G OCLD/BPSK Part name
   public static final String OCLD100G_NTK539TA = "NTK539TA";

   public static final String OCLD100G_NTK539TE = "NTK539TE";

   public static final String OCLD100G_NTK539TJ = "NTK539TJ";

   public static final String OCLD100G_NTK539TK = "NTK539TK";

   public static final String OCLD100G_NTK539TL = "NTK539TL";

   public static final String OCLD100G_NTK539TM = "NTK539TM";

   public static final String OCLD100G_NTK539TN = "NTK539TN";

   public static final String OCLD100G_NTK539BE = "NTK539BE";

   public static final String OCLD100G_NTK539UE = "NTK539UE";

   public static final String OCLD100G_NTK539UA = "NTK539UA";

   public static final String OCLD100G_NTK539UC = "NTK539UC";

   public static final String OCLD100G_NTK539UD = "NTK539UD";

   public static final String OCLD100G_NTK539UR = "NTK539UR";

   public static final String XC_PKTOTN_NTK615AA = "NTK615AA";

   public static final String XC_PKTOTN_NTK616AA = "NTK616AA";

   public static final String XC_PKTOTN_NTK615BA = "NTK615BA";

   public static final String XC_PKTOTN_NTK616BA = "NTK616BA";

   /**
    * Each of these adds "PKT" to an existing rate value: ETH10GPKT is ETH10G plus "PKT", just as
    * ETH100GPKT extends ETH100G.
    */
   public static final String ETH10GPKT = "ETH10GPKT";

   public static final String ETH1GPKT = "ETH1GPKT";

   public static final String ETH100MPKT = "ETH100MPKT";

   /**
    * MODE is a suffix of CHCMODE, TCMMODE, PROVMODE, EQPTMODE, CTPMODE, TFMODE, OCHTXMODE and
    * AMPPKMODE, so endsWith(MODE) matches all of them.
    */
   public static final String MODE = "MODE";

   public static final String MTU = "MTU";
}
