/*
 * Shared constants for photonic channel management: TL1 command verbs, field keys for the DOC and
 * channel tables, DOC property names, display strings for combo boxes and an adapter for the
 * general properties file. Classes pick these up by implementing the interface, as
 * PhotonicChMgmtUtil does, so its mapping methods use ENABLE, DISABLE and the automation mode
 * strings unqualified. The display strings here are what PhotonicChMgmtUtil.getTl1Value turns back
 * into TL1 tokens, so a changed label must still match a case there or the conversion yields the
 * empty string.
 */
package com.sellara.optical.viking.photonicChMgmt.common;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.util.PropertiesResourceUtils;

public interface PhotonicChMgmtConstantsI {
  // TL1 Commands for ED, RTRV and RST/RMV DOC and DOC-CH and NMC
  public static final String RTRV_DOC = "RTRV-DOC";
  public static final String ED_DOC = "ED-DOC";
  public static final String DOC_IS = "RST-DOC";
  public static final String DOC_OOS = "RMV-DOC";

  public static final String RTRV_DOC_CH = "RTRV-DOC-CH";
  public static final String ED_DOC_CH = "ED-DOC-CH";
  public static final String RTRV_CRS_NMC = "RTRV-CRS-NMC";
  public static final String RTRV_CRS_OCH = "RTRV-CRS-OCH";
  public static final String ED_CRS_OCH = "ED-CRS-OCH";
  public static final String ED_CRS_NMC = "ED-CRS-NMC";
  public static final String RTRV_MCTTP = "RTRV-MCTTP";

  // -------------------------DOC----- Table header list AND CHANNEL Table list -------------------------
  public static final String AID_ALL = "ALL";
  /**
   * Keys are spelled as single upper-case words with no separators, e.g. SECTIONINGRESS;
   * crsTl1List below repeats several of them as literal strings, so renaming a key here leaves
   * that list unchanged.
   */
  public static final String AID_KEY = "AID";
  public static final String CRS_AID_KEY = "CRSAID";
  public static final String PRIMARY_STATE_KEY = "PRIMARYSTATE";
  public static final String SECTION_INGRESS_KEY = "SECTIONINGRESS";
  public static final String MCID_NMCID_KEY = "MCIDNMCID";
  public static final String CRS_FROM_PORT_KEY = "CRSFROMPORT";
  public static final String CRS_TO_AID = "CRSTOAID";
  public static final String MCTTP_AID_KEY = "MCTTPAID";
  public static final String SNCG_CKTID = "SNCGCKTID";

        // -------------------------DOC Properties -------------------------
  public static final String DOCMODE = "DOCMODE";
  public static final String DOCAUTOADD = "DOCAUTOADD";
  public static final String DOCAUTODEL = "DOCAUTODEL";
  public static final String DOCPROGRESSSTATUS = "DOCPROGRESSSTATUS";
  public static final String DOCAUTODELLOS = "DOCAUTODELLOS";
  public static final String DOCAUTODELLOSHOLDOFF = "DOCAUTODELLOSHOLDOFF";
  public static final String DOCCMDSTAT = "DOCCMDSTAT";
  public static final String DOCSTATUS = "DOCSTATUS";

  // Resource
  public static final String PHOTONIC_CH_MGMT_PROPERTIES_DIR = "photonicChMgmt";
  public static final String FILE_NAME_RESOURCE = PHOTONIC_CH_MGMT_PROPERTIES_DIR + ".general";
  /**
   * Created once when the interface is initialised, from the same base name that
   * PhotonicChMgmtUtil passes to ResourceBundle.getBundle.
   */
  public static final ResourceAdapter photonicChMgmtProps = PropertiesResourceUtils
          .createPropertiesResource(FILE_NAME_RESOURCE);

  /**
   * PhotonicChMgmtUtil hands these two prefixes out through getDocTableProperties and
   * getChannelTableProperties.
   */
  public static final String DOC_TABLE_PROPERTIES = "photonicChMgmt.doc.table.";
  public static final String CHANNEL_TABLE_PROPERTIES = "photonicChMgmt.channel.table.";
  public static final String KEY_TABLE_DOC_DEFINITION_IN_XML = ".DOCTableDefinition";
  public static final String KEY_TABLE_CHANNEL_DEFINITION_IN_XML = ".CHANNELTableDefinition";

  public static final String ENABLE = "Enabled";
  public static final String DISABLE = "Disabled";

  //Automation Mode Combo Box
  public static final String AUTOMON = "Enhanced Auto Monitor Only";
  public static final String ENHANCED = "Enhanced";
  public static final String FOREIGNLINEAUTOMON = "Foreign Line";
  public static final String FOREIGNLINENHANCED = "Foreign Line Enhanced";

  public static final String IS = "IS";
  /**
   * Interface fields are implicitly public, static and final even without the modifier, so these
   * two arrays are as visible as the rest.
   */
  static final String[] enabledDisabledComboVal = { ENABLE, DISABLE };
  static final String[] primaryStateComboVal = { IS, "OOS" };
  /**
   * The array order is the order the automation mode choices are listed in. Each entry maps to a
   * TL1 token through PhotonicChMgmtUtil.getTl1Value, e.g. "Foreign Line" to FOREIGNLINEAUTOMON.
   */
  public static final String[] automationModeComboVal = { AUTOMON, ENHANCED, FOREIGNLINEAUTOMON, FOREIGNLINENHANCED };
  /**
   * All three of these fields refer to the single enabledDisabledComboVal array, so writing into
   * an element of one changes what every combo built from any of them offers.
   */
  public static final String[] autoAddChannelsComboVal = enabledDisabledComboVal;
  public static final String[] autoDeleteChannelsComboVal = enabledDisabledComboVal;
  public static final String[] autoDeleteOnFaultComboVal = enabledDisabledComboVal;

  public static final String crsTl1List[] = { "ACTIVE", "SOURCEPORT", "SNCCKTID", "CKTID", "FREQUENCY", "WIDTH",
          "SECTIONINGRESS", "MCIDNMCID", "CRSFROMPORT", "SOURCEPORT", "DESTPORT", "TOOTS", "CRSAID" };

  //General Constants
  public static final String DOCINST = "DOCINST";
  public static final String DOC = "DOC";
  public static final String OTS = "OTS";
  public static final String TOOTS = "TOOTS";
  public static final String ADD = "ADD";
  public static final String DELETE = "DELETE";
  public static final String HYPHEN = "-";
}
