/*
 * Collects the shared constants of the cross-connection code. Localized labels for the tributary
 * slot tab are read once at class load from the bundle. Beside them sit fixed raw keys, command
 * names, rate and equipment strings, endpoint indexes, and the connection type and status domains.
 * Every field is static final and initialized in declaration order, so a constant can only be
 * built from constants declared above it.
 */
package com.jalnovel.optical.viking.connections.common;

import com.jalnovel.tnui.util.Constant;
import com.jalnovel.tnui.util.Domain;

/**
 * Implementing ResourceAdapter is what supplies the unqualified bundle used by the initializers
 * below; the class has no instance members and only holds statics.
 */
public class CrossConnectionConstants
implements ResourceAdapter
{
    /**
     * Each label is fetched through getStringSafely once, when the class loads, so the stored text
     * does not follow later changes to the bundle.
     */
    public static final String FROM_TRIBUTARY_SLOTS_PANEL_STRING = 
            bundle.getStringSafely( "cc.tab.tributarySlots.fromPanel" );

    public static final String TO_TRIBUTARY_SLOTS_PANEL_STRING =
            bundle.getStringSafely( "cc.tab.tributarySlots.toPanel" );

    public static final String SWMATE_TRIBUTARY_SLOTS_PANEL_STRING =
            bundle.getStringSafely( "cc.tab.tributarySlots.switchMate" );

    public static final String TRIBUTARY_SLOTS_TITLE_STRING =
            bundle.getStringSafely( "cc.tab.tributarySlots" );

    public static final String TSASSIGNMENT_STRING =
            bundle.getStringSafely( "cc.tab.tributarySlots.tsassignment" );

    public static final String TSPROVISIONING_STRING =
            bundle.getStringSafely( "cc.tab.tributarySlots.tsprov" );

    public static final String RXTS_STRING=
            bundle.getStringSafely( "cc.tab.tributarySlots.rxts" );

    public static final String RETRIEVE_RXTS_BUTTON_STRING =
            bundle.getStringSafely( "cc.tab.tributarySlots.retrieveRxtsButton" );

    public static final String EXTS_STRING =
            bundle.getStringSafely( "cc.tab.tributarySlots.exts" );

    public static final String COLON =
            bundle.getStringSafely( "colon" );

    public static final String BLANK = "";
    public static final String HYPHEN = "-";

    /**
     * Raw provisioning values, kept apart from the two localized display labels below, whose text
     * comes from the bundle and need not equal these.
     */
    public static final String TSPROV_AUTO = "AUTO";
    public static final String TSPROV_MANUAL = "MANUAL";

    public static final String TSPROV_AUTO_DISPLAY_STRING =
            bundle.getStringSafely( "cc.tab.tributarySlots.tsprov.auto" );

    public static final String TSPROV_MANUAL_DISPLAY_STRING =
            bundle.getStringSafely( "cc.tab.tributarySlots.tsprov.manual" );

    /**
     * Raw keys, not localized labels; TSASSIGNMENT and TSPROV are also the suffixes of the FROM,
     * TO and SWMATE keys further down.
     */
    public static final String TSASSIGNMENT = "TSASSIGNMENT";
    public static final String TSPROV = "TSPROV";
    public static final String RXTS = "RXTS";

    public static final String OPEN_BRACKET = "(";
    public static final String CLOSE_BRACKET = ")";

    public static final String EXTS = "EXTS";

    /**
     * ONEWAY passes TRANSMIT and RECEIVE as separate single flags, while TWOWAY and TWOWAYPR pass
     * the combined RECEIVE | TRANSMIT mask in both positions; those two differ only in their name
     * string.
     */
    public static final CrossConnectionType ONEWAY =
            new CrossConnectionType( "1WAY", CrossConnectionType.TRANSMIT, CrossConnectionType.RECEIVE );
    public static final CrossConnectionType TWOWAY = 
            new CrossConnectionType( "2WAY", CrossConnectionType.RECEIVE | CrossConnectionType.TRANSMIT,
                    CrossConnectionType.RECEIVE | CrossConnectionType.TRANSMIT );
    public static final CrossConnectionType TWOWAYPR =
            new CrossConnectionType( "2WAYPR", CrossConnectionType.RECEIVE | CrossConnectionType.TRANSMIT,
                    CrossConnectionType.RECEIVE | CrossConnectionType.TRANSMIT );

    /**
     * Must stay below the three types it lists, and above the Domain built from it, so each
     * element is already constructed when the array is filled; the array order is what Domain
     * receives.
     */
    public static final CrossConnectionType[] crossConnectTypeConstants =
            new CrossConnectionType[]{TWOWAY, ONEWAY, TWOWAYPR};
    public static final Domain allCrossConnectTypes =
            new Domain( crossConnectTypeConstants );

    /**
     * Built with getString on key IDLE, not getStringSafely; statusConstants must remain declared
     * after it.
     */
    public static final Constant idle =
            new Constant( "IDLE", bundle.getString( "IDLE" ) );
    public static final Constant[] statusConstants = new Constant[]{idle};
    public static final Domain connectionActivity =
            new Domain( statusConstants );

    /**
     * DSMATE is 4, not 3, so code must not treat these indexes as contiguous.
     */
    public static final int FROM = 0;
    public static final int TO = 1;
    public static final int MATE = 2;
    public static final int DSMATE = 4;

    public static final String _LEFT_DELIMITER = "/*";
    public static final String _RIGHT_DELIMITER = "*/";

    public static final String VIRTUAL_PORT = "100";

    /**
     * The plain, ODU, CTP and OTM2 families each have ENT, DLT and ED forms; ODUCTP and ODUTTP
     * have only ENT and DLT, and PHYS only ENT.
     */
    public static final String ENT_CRS = "ENT-CRS";
    public static final String DLT_CRS = "DLT-CRS";
    public static final String ED_CRS = "ED-CRS";
    public static final String ENT_CRS_ODU = "ENT-CRS-ODU";
    public static final String DLT_CRS_ODU = "DLT-CRS-ODU";
    public static final String ED_CRS_ODU = "ED-CRS-ODU";
    public static final String ENT_CRS_ODUCTP = "ENT-CRS-ODUCTP";
    public static final String DLT_CRS_ODUCTP = "DLT-CRS-ODUCTP";
    public static final String ENT_CRS_ODUTTP = "ENT-CRS-ODUTTP";
    public static final String DLT_CRS_ODUTTP = "DLT-CRS-ODUTTP";
    public static final String ENT_CRS_CTP = "ENT-CRS-CTP";
    public static final String ENT_CRS_PHYS = "ENT-CRS-PHYS";
    public static final String DLT_CRS_CTP = "DLT-CRS-CTP";
    public static final String ED_CRS_CTP = "ED-CRS-CTP";

    public static final String OTM = "OTM";
    public static final String OCH = "OCH";
    public static final String ODU = "ODU";
    public static final String ODU1 = "ODU1";
    public static final String ODU2 = "ODU2";
    public static final String ETH10G = "ETH10G";
    public static final String OC192 = "OC192";
    public static final String FLEX = "FLEX";
    /**
     * The name CP holds the value CTP.
     */
    public static final String CP = "CTP";

    public static final String ENT_CRS_OTM2 = "ENT-CRS-OTM2";
    public static final String ED_CRS_OTM2 = "ED-CRS-OTM2";
    public static final String DLT_CRS_OTM2 = "DLT-CRS-OTM2";

    public static final String OTNFMOTR_NTK532DA = "NTK532DA";
    public static final String OTNFMOTR_NTK532BA = "NTK532BA";
    public static final String OTNFMOTR_NTK532DE = "NTK532DE";
    public static final String EQPT_40GMUX = "40GMUX";
    public static final String EQPT_100GMUX = "100GMUX";
    public static final String EQPT_40GXCIF = "40GXCIF";
    public static final String EQPT_OTSC = "OTSC";
    public static final String EQPT_OTNFMOTR = "OTNFMOTR";
    public static final String EQPT_DEFAULT = "DEFAULT";

    public static final String ODU0 = "ODU0";
    public static final String ODU3 = "ODU3";
    public static final String ODU4 = "ODU4";
    public static final String ODUFLEX = "ODUFLEX";

    public static final String CKTID = "CKTID";
    /**
     * Each key joins a FROM, TO or SWMATE prefix to TSASSIGNMENT or TSPROV, e.g. "FROM" +
     * TSASSIGNMENT gives FROMTSASSIGNMENT.
     */
    public static final String FROMTSASSIGNMENT = "FROMTSASSIGNMENT";
    public static final String TOTSASSIGNMENT = "TOTSASSIGNMENT";
    public static final String SWMATETSASSIGNMENT = "SWMATETSASSIGNMENT";
    public static final String FROMTSPROV = "FROMTSPROV";
    public static final String TOTSPROV = "TOTSPROV";
    public static final String SWMATETSPROV = "SWMATETSPROV";

    public static final String SWMATE_STRING = "SWMATE";

    public static final String YES="YES";
}
