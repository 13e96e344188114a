/*
 * Holds the constants shared by OTN protection provisioning: index positions, operation names,
 * parameter keys, command strings, wait-to-restore choices, Constant/Domain sets and three
 * resource bundle adapters. Any class that implements it, such as OTNProtectionEditDialog, can use
 * these names without qualification. All values are set when the interface is first initialized.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.Domain;

/**
 * Every field in an interface is implicitly public, static and final, even where `final` is left
 * out, but the elements of the arrays here can still be changed.
 */
public interface OTNProtProvResources {
	public static final String All = "All";	
    /**
     * Six consecutive positions from 0 to 5, one for each item named.
     */
    public static int TYPE_INDEX = 0;
    public static int SHELF_INDEX = 1;
    public static int SLOT_INDEX = 2;
    public static int PORT_INDEX = 3;
    public static int SCHEME_INDEX = 4;
    public static int GROUPID_INDEX = 5;
    public static int MAX_GRPIDS = 2048;

    public static String NOT_AVAILABLE = "";
    public static String DASH = "-";

    public static String RETRIEVE = "retrieving";
    public static String ADD = "add";
    public static String DELETE = "delete";
    public static String EDIT = "edit";

    public static String EMPTY = "";
    public static String OK = "Ok";
    public static String CANCEL = "Cancel";
    public static String HELP = "Help";

    /**
     * Each prefix ends in a dot so a key can be appended to it; for example genRef_mainTable +
     * "grpName" gives "OTNProtProv.grpName", the key the edit dialog reads.
     */
    public static String genRef_mainTable = "OTNProtProv.";
    public static String genRef_upperTable = "UpperTable.";
    public static String genRef_lowerTable = "LowerTable.";

    public static String YES = "Yes";
    public static String NO = "No";
    
    /**
     * Single-letter forms kept apart from YES and NO above; they differ in both length and case.
     */
    public static String yes = "Y";
    public static String no = "N";

    public static String PROTGRPAPS = "PROTGRPAPS";
    public static String LABEL = "LABEL";
    public static String UNIT = "UNIT";
    public static String GRPID = "GRPID";
    public static String RVRTV = "RVRTV";
    public static String WR = "WR";
    public static String PSDIRN = "PSDIRN";
    public static String SIGTYPE = "SIGTYPE";
    public static String WRKMBR = "WRKMBR";
    public static String PROTMBR = "PROTMBR";
    public static String WRKSNC = "WRKSNC";
    public static String PROTSNC = "PROTSNC";
    public static String PS = "PS";
    public static String PST = "PRIMARYSTATE";
    public static String SST = "SECONDARYSTATE";

    public static String ACTIVEMEMBER = "ACTIVE";
    public static String FAC_SHELF = "SHELF";

    public static String WRKNGSLOT = "WRKNGSLOT";
    public static String WRKNGPORT = "WRKNGPORT";
    public static String PROTSLOT = "PROTSLOT";
    public static String PROTPORT = "PROTPORT";
    public static String FAC_TYPE = "TYPE";
    /**
     * Complete command strings for creating, editing, removing, resetting and deleting a group.
     */
    public static String CREATE_PROTGRP = "ENT-FFP-PROTGRP";
    public static String EDIT_PROTGRP = "ED-FFP-PROTGRP";
    public static String REMOVE_PROTGRP = "RMV-FFP-PROTGRP";
    public static String RESET_PROTGRP = "RST-FFP-PROTGRP";
    public static String DELETE_PROTGRP = "DLT-FFP-PROTGRP";

    public static String STCHG_PROTGRP = "STCHG-PROTGRP";
    public static String REPT_PROTNSW = "REPT PROTNSW";

    /**
     * For the first five entries, each one is the start of the matching command above, e.g.
     * "ENT-FFP" begins "ENT-FFP-PROTGRP". The last entry is the whole STCHG_PROTGRP string.
     */
    public static String[] protectionKeys = { "ENT-FFP", "ED-FFP", "RMV-FFP",
            "RST-FFP", "DLT-FFP", "STCHG-PROTGRP" };

    public static String ONEPLUSONE = "1+1";
    public static String ONEPLUSONEPTPT = "1+1PTPT";

    public static String ODUCTP = "ODUCTP";
    public static String TCMTTP = "TCMTTP";
    public static String ODUTTP = "ODUTTP";
    public static String OTNXCIF = "OTNXCIF";
    public static String FOURTYGMUX = "40GMUX";
    public static String FOURTYGOCLD = "40GOCLD";
    public static String FOURTYGOCI = "40GOCI";
    public static String FOURTYGUOCLD = "40GUOCLD";

    public static String MATEEQPT1 = "MATEEQPT1";

    public static final String WORKING = "Working";
    public static final String PROTECTION = "Protection";
    public static final String MEMBER_TYPE = "Member Type";

    public static String[] MATEEQPT_CONSTANTS = { "MATEEQPT1", "MATEEQPT2",
            "MATEEQPT3", "MATEEQPT4", "MATEEQPT5", "MATEEQPT6" };

    /**
     * Sixteen string entries: 1 to 12, then 15, 30, 45 and 60.
     */
    public static String[] waitToRestore1PLUS1 = { "1", "2", "3", "4", "5", "6",
            "7", "8", "9", "10", "11", "12", "15", "30", "45", "60" };

    /**
     * Same as waitToRestore1PLUS1 with "0" added at the front, which gives seventeen entries.
     */
    public static String[] waitToRestoreASNCP = { "0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "10", "11", "12", "15", "30", "45", "60" };

    /**
     * Built from the constants above, so the order is ODUTTP, TCMTTP, ODUCTP.
     */
    public static String[] otnSupportedTypes = { ODUTTP, TCMTTP, ODUCTP };

    /**
     * The strings "1PLUS1PTPT" and "1+1PTPT" (ONEPLUSONEPTPT) also appear together in the
     * ONE_FOR_ONE_PTPT constant below.
     */
    public static String ONE_PLUS_ONE_PTPT = "1PLUS1PTPT";

    public static String[] TCM_LEVELS = { "T1", "T2", "T3", "T4", "T5", "T6" };

    public static Constant ACT = new Constant("ACT", "Active");
    public static Constant IDLE = new Constant("IDLE", "Idle");
    /**
     * Each Domain is built from a Constant array, and the array order is the order in which its
     * entries are passed in.
     */
    public static Constant[] SECSTATE = { ACT, IDLE };
    public static Domain SEC_STATE = new Domain(SECSTATE);

    public static Constant PM = new Constant("PM", "PM");
    public static Constant TCM1 = new Constant("TCMLEVEL1", "TCM1");
    public static Constant TCM2 = new Constant("TCMLEVEL2", "TCM2");
    public static Constant TCM3 = new Constant("TCMLEVEL3", "TCM3");
    public static Constant TCM4 = new Constant("TCMLEVEL4", "TCM4");
    public static Constant TCM5 = new Constant("TCMLEVEL5", "TCM5");
    public static Constant TCM6 = new Constant("TCMLEVEL6", "TCM6");
    /**
     * Seven entries: PM first, then TCM1 to TCM6 in ascending order.
     */
    public static Constant[] SIGNALTYPE = { PM, TCM1, TCM2, TCM3, TCM4, TCM5,
            TCM6 };
    public static Domain SIGNAL_TYPE = new Domain(SIGNALTYPE);

    public static Constant IS = new Constant("IS", "IS");
    public static Constant OOS = new Constant("OOS", "OOS");
    public static Constant OOSAU = new Constant("OOS-AU", "OOS-AU");
    /**
     * Only IS and OOS go into this array; OOSAU and OOS_MA are defined but left out of
     * PRIMARY_STATE.
     */
    public static Constant[] PRIMARYSTATE = { IS, OOS };
    public static Domain PRIMARY_STATE = new Domain(PRIMARYSTATE);

    public static String OOS_MA = "OOS-MA";

    public static Constant UNI = new Constant("UNI", "Unidirectional");
    public static Constant BI = new Constant("BI", "Bidirectional");
    /**
     * Two entries, UNI then BI.
     */
    public static Constant[] SWITCHMODE = { UNI, BI };
    public static Domain SWITCH_MODE = new Domain(SWITCHMODE);

    public static String TERMINATED = "TERMINATED";

    public static String TCM = "TERMINATED";

    public static Constant ONE_FOR_ONE = new Constant("1PLUS1", "1+1");
    public static Constant ONE_FOR_ONE_PTPT = new Constant("1PLUS1PTPT",
            "1+1PTPT");
    public static Constant SNCP = new Constant("SNCP", "SNCP");
    public static Constant ASNCP = new Constant("A-SNCP", "A-SNCP");

    /**
     * Order is 1PLUS1, SNCP, A-SNCP, 1PLUS1PTPT, which is not the order in which the constants are
     * declared.
     */
    public static Constant[] SCHEME = { ONE_FOR_ONE, SNCP, ASNCP,
            ONE_FOR_ONE_PTPT };
    public static Domain SCHEME_TYPES = new Domain(SCHEME);

    /**
     * The three adapters are built when the interface is initialized and use this interface's
     * class loader. Their base names differ only in the last segment (general, UpperTable,
     * LowerTable). `bundle`, the general one, supplies every label and button text in the edit
     * dialog.
     */
    public static ResourceAdapter bundle = new ResourceAdapter(
            "otnProtection.otnProtectionProvisioning.general",
            OTNProtProvResources.class.getClassLoader());
    public static ResourceAdapter bundle_upperTable = new ResourceAdapter(
            "otnProtection.otnProtectionProvisioning.UpperTable",
            OTNProtProvResources.class.getClassLoader());
    public static ResourceAdapter bundle_lowerTable = new ResourceAdapter(
            "otnProtection.otnProtectionProvisioning.LowerTable",
            OTNProtProvResources.class.getClassLoader());
}
