/*
 * Shared constants for the SC addresses screens. Localized texts are looked up once from the
 * "client.app.equipmentFacility.scAddresses.general" bundle through ResourceAdapter, and the rest
 * are fixed literals for family types, directions, axes, device type codes and TL1 attribute
 * names. Classes that implement this interface, such as ScAddressesData, use these names
 * unqualified; ScAddressesData's isValid compares controller family types against
 * REPT_FAMILY_TYPE_B. All fields are static and final, so every value is fixed once the interface
 * is initialised.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.UtilResource;

public interface ScAddressesResourcesI {

  /**
   * Must stay first: interface fields are initialised in textual order, and every bundle lookup
   * below reads smBundle, which would still be null if it were declared later.
   */
  public static final ResourceAdapter smBundle = new ResourceAdapter("client.app.equipmentFacility.scAddresses.general", ScAddressesResourcesI.class.getClassLoader());

  /**
   * Title and table column header texts for the address table.
   */
  public static final String SCA_STATUS_TITLE = smBundle.getStringSafely("SCA_STATUS_TITLE");
  public static final String SCA_TABLE_COLUMN_SEQNO = smBundle.getStringSafely("SCA_TABLE_COLUMN_SEQNO");
  public static final String SCA_TABLE_COLUMN_DIRECTION = smBundle.getStringSafely("SCA_TABLE_COLUMN_DIRECTION");
  public static final String SCA_TABLE_COLUMN_RADDRESS = smBundle.getStringSafely("SCA_TABLE_COLUMN_RADDRESS");
  public static final String SCA_TABLE_COLUMN_RDESC = smBundle.getStringSafely("SCA_TABLE_COLUMN_RDESC");
  public static final String SCA_TABLE_COLUMN_DEVICETYPE = smBundle.getStringSafely("SCA_TABLE_COLUMN_DEVICETYPE");
  public static final String SCA_TABLE_COLUMN_DEFAULTSETTINGS = smBundle.getStringSafely("SCA_TABLE_COLUMN_DEFAULTSETTINGS");
  /**
   * Column headers for the X-axis calibration constants A1 to C2, matching getA1X to getC2X.
   */
  public static final String SCA_TABLE_COLUMN_XA1 = smBundle.getStringSafely("SCA_TABLE_COLUMN_XA1");
  public static final String SCA_TABLE_COLUMN_XA2 = smBundle.getStringSafely("SCA_TABLE_COLUMN_XA2");
  public static final String SCA_TABLE_COLUMN_XB1 = smBundle.getStringSafely("SCA_TABLE_COLUMN_XB1");
  public static final String SCA_TABLE_COLUMN_XB2 = smBundle.getStringSafely("SCA_TABLE_COLUMN_XB2");
  public static final String SCA_TABLE_COLUMN_XC1 = smBundle.getStringSafely("SCA_TABLE_COLUMN_XC1");
  public static final String SCA_TABLE_COLUMN_XC2 = smBundle.getStringSafely("SCA_TABLE_COLUMN_XC2");  
  /**
   * Column headers for the Y-axis constants A1 to C2.
   */
  public static final String SCA_TABLE_COLUMN_YA1 = smBundle.getStringSafely("SCA_TABLE_COLUMN_YA1");
  public static final String SCA_TABLE_COLUMN_YA2 = smBundle.getStringSafely("SCA_TABLE_COLUMN_YA2");
  public static final String SCA_TABLE_COLUMN_YB1 = smBundle.getStringSafely("SCA_TABLE_COLUMN_YB1");
  public static final String SCA_TABLE_COLUMN_YB2 = smBundle.getStringSafely("SCA_TABLE_COLUMN_YB2");
  public static final String SCA_TABLE_COLUMN_YC1 = smBundle.getStringSafely("SCA_TABLE_COLUMN_YC1");
  public static final String SCA_TABLE_COLUMN_YC2 = smBundle.getStringSafely("SCA_TABLE_COLUMN_YC2");  
  /**
   * Column headers for the D1 to D3 constants of both axes, which ScAddressesData fills only from
   * lists longer than six entries.
   */
  public static final String SCA_TABLE_COLUMN_XD1 = smBundle.getStringSafely("SCA_TABLE_COLUMN_XD1");
  public static final String SCA_TABLE_COLUMN_XD2 = smBundle.getStringSafely("SCA_TABLE_COLUMN_XD2");
  public static final String SCA_TABLE_COLUMN_XD3 = smBundle.getStringSafely("SCA_TABLE_COLUMN_XD3");  
  public static final String SCA_TABLE_COLUMN_YD1 = smBundle.getStringSafely("SCA_TABLE_COLUMN_YD1");
  public static final String SCA_TABLE_COLUMN_YD2 = smBundle.getStringSafely("SCA_TABLE_COLUMN_YD2");
  public static final String SCA_TABLE_COLUMN_YD3 = smBundle.getStringSafely("SCA_TABLE_COLUMN_YD3");
  
  
  /**
   * Button labels, followed by the filter title.
   */
  public static final String SCA_ADD_BUTTON = smBundle.getStringSafely("SCA_ADD_BUTTON");
  public static final String SCA_EDIT_BUTTON = smBundle.getStringSafely("SCA_EDIT_BUTTON");
  public static final String SCA_DELETE_BUTTON = smBundle.getStringSafely("SCA_DELETE_BUTTON");
  public static final String SCA_IMPORT_BUTTON = smBundle.getStringSafely("SCA_IMPORT_BUTTON");
 public static final String SM_FILTER_TITLE = smBundle
      .getStringSafely("SM_FILTER_TITLE");
  /**
   * Short labels for the eighteen calibration constants, six per group: X A to C, Y A to C, and
   * the X and Y D constants.
   */
  public static final String XA1 = smBundle.getStringSafely("XA1");
  public static final String XA2 = smBundle.getStringSafely("XA2");
  public static final String XB1 = smBundle.getStringSafely("XB1");
  public static final String XB2 = smBundle.getStringSafely("XB2");
  public static final String XC1 = smBundle.getStringSafely("XC1");
  public static final String XC2 = smBundle.getStringSafely("XC2");
  public static final String YA1 = smBundle.getStringSafely("YA1");
  public static final String YA2 = smBundle.getStringSafely("YA2");
  public static final String YB1 = smBundle.getStringSafely("YB1");
  public static final String YB2 = smBundle.getStringSafely("YB2");
  public static final String YC1 = smBundle.getStringSafely("YC1");
  public static final String YC2 = smBundle.getStringSafely("YC2");
  public static final String XD1 = smBundle.getStringSafely("XD1");
  public static final String XD2 = smBundle.getStringSafely("XD2");
  public static final String XD3 = smBundle.getStringSafely("XD3");
  public static final String YD1 = smBundle.getStringSafely("YD1");
  public static final String YD2 = smBundle.getStringSafely("YD2");
  public static final String YD3 = smBundle.getStringSafely("YD3");
    
  /**
   * Status texts for the retrieve, delete, add and edit operations and for their completion or
   * failure.
   */
  public static final String SM_OPERATION_EQP_FAC_RETRIEVAL = 
      smBundle.getStringSafely("SM_OPERATION_EQP_FAC_RETRIEVAL");
  public static final String SCA_DONE = smBundle.getStringSafely("SCA_DONE");
  public static final String RTRV_SCA = smBundle.getStringSafely("RTRV_SCA");
  public static final String DEL_SCA = smBundle.getStringSafely("DEL_SCA");
  public static final String ADD_SCA = smBundle.getStringSafely("ADD_SCA");
  public static final String EDIT_SCA = smBundle.getStringSafely("EDIT_SCA");
    
  public static final String SM_OPERATION_FAILED = 
      smBundle.getStringSafely("SM_OPERATION_FAILED");
  
  public static final String OPERATION_PARTIAL_FAILED = 
      smBundle.getStringSafely("OPERATION_PARTIAL_FAILED");
  
  /**
   * Texts for the import checks: a bad row, an invalid file, a duplicate or out-of-range address,
   * an out-of-range label, and a wrong first line.
   */
  public static final String BAD_INPUT_FORMAT_AT_ROW=
      smBundle.getStringSafely("BAD_INPUT_FORMAT_AT_ROW");
  
  public static final String  INVALID_INPUT_FILE=
      smBundle.getStringSafely("INVALID_INPUT_FILE");
  
  public static final String DUPLICATE_REPEATER_ADDRESS_FOUND=
      smBundle.getStringSafely("DUPLICATE_REPEATER_ADDRESS_FOUND");
  
  public static final String OUTOFRANGE_REPEATER_ADDRESS_FOUND=
      smBundle.getStringSafely("OUTOFRANGE_REPEATER_ADDRESS_FOUND");
  
  public static final String OUTOFRANGE_REPEATER_LABEL_FOUND=
      smBundle.getStringSafely("OUTOFRANGE_REPEATER_LABEL_FOUND");
  
  public static final String FIRST_LINE_INCORRECT=
      smBundle.getStringSafely("FIRST_LINE_INCORRECT");
  
  public static final String ERROR_TITLE = 
      smBundle.getStringSafely("ERROR_TITLE");
  
  public static final String ERROR_DURING_IMPORT = 
      smBundle.getStringSafely("ERROR_DURING_IMPORT");

  public static final String INFO_TITLE = 
      smBundle.getStringSafely("INFO_TITLE");
  
  /**
   * Texts for the delete confirmation dialog.
   */
  public static final String DELETE_SCA_TITLE = 
      smBundle.getStringSafely("DELETE_SCA_TITLE");
    
  public static final String DELETE_SCA_CONFIRMATION = 
      smBundle.getStringSafely("DELETE_SCA_CONFIRMATION");
    
  public static final String DELETE_SCA_QUESTION = 
      smBundle.getStringSafely("DELETE_SCA_QUESTION");  
    
  /**
   * Family names that are compared with the controllers' family type; only REPT_FAMILY_TYPE_B
   * switches isValid to hexadecimal parsing with the 65534 bound, so families A and C both take
   * the decimal 0 to 1023 branch.
   */
  public static final String REPT_FAMILY_TYPE_A = "Family A";
  public static final String REPT_FAMILY_TYPE_B = "Family B";
  public static final String REPT_FAMILY_TYPE_C = "Family C";

  /**
   * Values for the row direction.
   */
  public static final String UP = "UP";
  public static final String DOWN = "DOWN";
  
  /**
   * Names of the two calibration axes.
   */
  public static final String X = "X";
  public static final String Y = "Y";
  
  public static final String REPEATER_ADDRESS = "Repeater Address";
  public static final String REPEATER_LABEL = "Repeater Label";
  public static final String REPEATER = "Repeater";

  public static final String OSICCARDNAME = "OSIC";
  public static final String ISSCARDNAME = "ISS";

  public static final String SCADDRESSESFILTERTITLE = " SC Addresses Filter ";
  /**
   * Reuses ShelfSelector's shelf text rather than defining a separate one.
   */
  public static final String SHELF = ShelfSelector.SHELF_STRING;
  public static final int PORT_3 = 3;

  public static final String OTM_2 = "OTM2";
  public static final String FACILITY = "Facility:";
  
  /**
   * Looked up in UtilResource's bundle, not smBundle, so its text is set in the util resources.
   */
  public static final String noValidFacAtAll = UtilResource.utilBundle.getStringSafely("<No supported Facilities provisioned>");
  public static final String ALL = "All";
  /**
   * TL1 attribute names for the repeater address and label.
   */
  public static final String REPEATERADDRESSTL1ATTRIBUTE = "REPEATERADDRESS";
  public static final String REPEATERLABELTL1ATTRIBUTE = "REPEATERLABEL";
 
  /**
   * The Java escapes make ESCAPE_QUOTES one character (") and ADD_SLASH_TO_QUOTES two (\").
   */
  public static final String ESCAPE_QUOTES = "\"";
  public static final String ADD_SLASH_TO_QUOTES = "\\\"";
  /**
   * Includes the trailing '=', so appending a value gives a full pair, e.g. "REPEATERADDRESS=" +
   * "0007" gives "REPEATERADDRESS=0007".
   */
  public static final String ADDRESS = "REPEATERADDRESS=";
  public static final String REPEATERADDRESS = "REPEATERADDRESS";
  public static final String SEQNUM = "SEQNUM";
  public static final String DIRECTION = "DIRECTION";
  public static final String REPEATERLABEL = "REPEATERLABEL";
  /**
   * The TL1 text differs from the constant names: DEVICETYPE holds "DEVTYPE" and DEFAULTSETTINGS
   * holds "DFLTSETTING".
   */
  public static final String DEVICETYPE = "DEVTYPE";
  public static final String DEFAULTSETTINGS = "DFLTSETTING";
  /**
   * Holds a complete name=value pair, not just an attribute name.
   */
  public static final String ADDRESSLISTTL1ATTRIBUTE = "OPERATION=GETADDRESSLIST";
  /**
   * Holds a hyphen rather than an empty string, so a comparison with "" does not match it.
   */
  public static final String EMPTY_STRING = "-";
  public static final String EVENT_CODE = "REPT DBCHG";

  /**
   * Each device kind has a display name, a device type caption and a short code; for repeaters the
   * code is RPTR.
   */
  public static final String REPEATER_DEVICE_TYPE = "Repeater Device Type";
  public static final String RPTR = "RPTR";

  /**
   * Tilt equalizer code and captions.
   */
  public static final String TEQ = "TEQ";
  public static final String TILT_EQUALIZER = "Tilt Equalizer";
  public static final String TILT_EQUALIZER_DEVICE_TYPE = "Tilt Equalizer Device Type";

  /**
   * Branching unit captions and its code BU.
   */
  public static final String BRANCHING_UNIT = "Branching Unit";
  public static final String BRANCHING_UNIT_DEVICE_TYPE = "Branching Unit Device Type";
  public static final String BU = "BU";

  /**
   * Supervisory transmit and receive kinds use the codes SUPVTX and SUPVRX.
   */
  public static final String SUPERVISORY_TX = "Supervisory TX";
  public static final String SUPERVISORY_TX_DEVICE_TYPE = "Supervisory TX Device Type";
  public static final String SUPVTX = "SUPVTX";

  public static final String SUPERVISORY_RX = "Supervisory RX";
  public static final String SUPERVISORY_RX_DEVICE_TYPE = "Supervisory RX Device Type";
  public static final String SUPVRX = "SUPVRX";
  
}
