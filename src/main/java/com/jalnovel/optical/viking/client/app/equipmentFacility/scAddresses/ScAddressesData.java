/*
 * Holds one SC repeater address row: an AID, sequence number, direction, address text, label,
 * device type, default settings and two calibration constant lists, one for X and one for Y. The
 * constructor unpacks each list into nine named per-axis string fields, with positions 0 to 5
 * going to A1 through C2 and positions 6 to 8 to D1 through D3, and leaves "" where an entry is
 * absent. isValid asks either an ScAddressesController or an SCQueryController for the family type
 * and checks the address against that family's range, using REPT_FAMILY_TYPE_B from
 * ScAddressesResourcesI. convertFourDigitAddress zero-pads short address text to four characters.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.scaddressQuery.scQuery.SCQueryController;

import java.util.ArrayList;

public class ScAddressesData implements ScAddressesDataI, ScAddressesResourcesI {
  private String  aid;
  
  /**
   * Kept as text and parsed only inside isValid, as hexadecimal for family B and decimal
   * otherwise; setSCRepeaterAddress can replace it after construction.
   */
  private String scAddress;
  private String scRepeaterLabel = null;
  private String devType = null;
  private int seqNo = 0;
  private String direction = null;
  private String defaultSettings = null;
  
  /**
   * The per-axis constants start as "" and stay "" when their list entry is null or the list is
   * too short to reach them.
   */
  private String A1X = "";
  private String A2X = "";
  private String B1X = "";
  private String B2X = "";
  private String C1X = "";
  private String C2X = "";
  private String D1X = "";
  private String D2X = "";
  private String D3X = "";
  /**
   * The constructor stores the caller's list itself, so later changes to that list show through
   * getSCCalibrationConstants_x, while A1X to D3X keep the values read at construction.
   */
  private ArrayList calibrationConstants_x = null;
  
  private String A1Y = "";
  private String A2Y = "";
  private String B1Y = "";
  private String B2Y = "";
  private String C1Y = "";
  private String C2Y = "";
  private String D1Y = "";
  private String D2Y = "";
  private String D3Y = "";
  private ArrayList calibrationConstants_y = null;
  
  /**
   * Upper bound for decimal addresses outside family B; with the minimum of 0 this allows 0 to
   * 1023.
   */
  private static final int maxRepeaterAddressValue = 1023 ;
  /**
   * Upper bound for family B addresses, which are parsed as hexadecimal, so "FFFE" (65534) passes
   * and "FFFF" (65535) fails.
   */
  private static final int maxRepeaterAddressValue_Family_B =  65534;
  /**
   * Pad digit that convertFourDigitAddress prepends.
   */
  public static final String ZERO_STR = "0";
  private static final int minRepeaterAddressValue = 0 ;
   
  /**
   * Each non-null list entry is cast to String, so an entry of another type throws
   * ClassCastException.
   */
  public ScAddressesData(String aid ,int seqNo ,String scAddressStr, String direction, String scRepeaterLabel, String scDeviceType, String scDefaultSettings, ArrayList scCalibrationConstants_x, ArrayList scCalibrationConstants_y){
    this.aid = aid;
    this.scAddress = scAddressStr;
    this.scRepeaterLabel = scRepeaterLabel;
    this.devType = scDeviceType;
    this.seqNo = seqNo;
    this.direction = direction;
    this.defaultSettings = scDefaultSettings;
    this.calibrationConstants_x = scCalibrationConstants_x;
    this.calibrationConstants_y = scCalibrationConstants_y;
    
    // A non-empty list is read at positions 0 to 5, so it must hold at least six entries.
    if (scCalibrationConstants_x.size() > 0) {
      if (scCalibrationConstants_x.get(0) != null) {
        this.A1X = (String) scCalibrationConstants_x.get(0);
      }
      if (scCalibrationConstants_x.get(1) != null) {
        this.A2X = (String) scCalibrationConstants_x.get(1);
      }
      if (scCalibrationConstants_x.get(2) != null) {
        this.B1X = (String) scCalibrationConstants_x.get(2);
      }
      if (scCalibrationConstants_x.get(3) != null) {
        this.B2X = (String) scCalibrationConstants_x.get(3);
      }
      if (scCalibrationConstants_x.get(4) != null) {
        this.C1X = (String) scCalibrationConstants_x.get(4);
      }
      if (scCalibrationConstants_x.get(5) != null) {
        this.C2X = (String) scCalibrationConstants_x.get(5);
      }
    }

    // Positions 6 to 8 are read only when the list is longer than six, so a list of exactly six
    // leaves D1X to D3X as "", and a longer one must reach nine entries.
    if (scCalibrationConstants_x.size() > 6) {

      if (scCalibrationConstants_x.get(6) != null) {
        this.D1X = (String) scCalibrationConstants_x.get(6);
      }
      if (scCalibrationConstants_x.get(7) != null) {
        this.D2X = (String) scCalibrationConstants_x.get(7);
      }
      if (scCalibrationConstants_x.get(8) != null) {
        this.D3X = (String) scCalibrationConstants_x.get(8);
      }

    }

    // The Y list uses the same layout as the X list: positions 0 to 5 fill A1Y to C2Y and
    // positions 6 to 8 fill D1Y to D3Y.
    if (scCalibrationConstants_y.size() > 0) {

      if (scCalibrationConstants_y.get(0) != null) {
        this.A1Y = (String) scCalibrationConstants_y.get(0);
      }
      if (scCalibrationConstants_y.get(1) != null) {
        this.A2Y = (String) scCalibrationConstants_y.get(1);
      }
      if (scCalibrationConstants_y.get(2) != null) {
        this.B1Y = (String) scCalibrationConstants_y.get(2);
      }
      if (scCalibrationConstants_y.get(3) != null) {
        this.B2Y = (String) scCalibrationConstants_y.get(3);
      }
      if (scCalibrationConstants_y.get(4) != null) {
        this.C1Y = (String) scCalibrationConstants_y.get(4);
      }
      if (scCalibrationConstants_y.get(5) != null) {
        this.C2Y = (String) scCalibrationConstants_y.get(5);
      }

    }

    if (scCalibrationConstants_y.size() > 6) {

      if (scCalibrationConstants_y.get(6) != null) {
        this.D1Y = (String) scCalibrationConstants_y.get(6);
      }
      if (scCalibrationConstants_y.get(7) != null) {
        this.D2Y = (String) scCalibrationConstants_y.get(7);
      }
      if (scCalibrationConstants_y.get(8) != null) {
        this.D3Y = (String) scCalibrationConstants_y.get(8);
      }

    }
  }
  
  /**
   * Example: "7" becomes "0007" and "123" becomes "0123", while an empty string or text of four or
   * more characters comes back unchanged.
   */
  public String convertFourDigitAddress(String addr) {
    final int SIZE = 4;
    StringBuilder srcString = new StringBuilder();
    
    // left-pad non-empty addresses with zeros to four digits
    if(!addr.isEmpty() && addr.length() < SIZE ) {
      int diff = SIZE - addr.length();
      for(int t = 0; t < diff; t++) {
        srcString.append(ZERO_STR);
      }
    }
    srcString.append(addr);
    return srcString.toString();
  }

  public FacilityI findFacility(String payloadString) {
    return null;
  }

  @Override
  public String getAIDForTL1() {
    return aid;
  }

  @Override
  public String getSCRepeaterAddress() {
    return scAddress;
  }
  
  public void setSCRepeaterAddress(String scAddress) {
    this.scAddress = scAddress;
  }
  
  /**
   * Returns the same label field as getSCRepeaterLabel.
   */
  @Override
  public String getSCRepeaterDesc() {
    return scRepeaterLabel;
  }
  
  /**
   * Passes only when the label is non-null and the address falls in the family's range: family B
   * reads hexadecimal 0 to 65534, and every other family reads decimal 0 to 1023. Example: "3FF"
   * under family B is 1023 and passes, but "1024" under family A fails. Address text that does not
   * parse makes Integer.parseInt throw NumberFormatException, which is not caught here.
   */
  @Override
    public boolean isValid(ScAddressesController scAddressesController) {
    if(scAddressesController.getFamilyType().equals(REPT_FAMILY_TYPE_B)) {
      return (Integer.parseInt(scAddress, 16) >= minRepeaterAddressValue &&
          Integer.parseInt(scAddress, 16) <= maxRepeaterAddressValue_Family_B &&
          scRepeaterLabel != null);
    }
    else {
      return (Integer.parseInt(scAddress) >= minRepeaterAddressValue && 
              Integer.parseInt(scAddress) <= maxRepeaterAddressValue &&
              scRepeaterLabel != null);
    }
  }
  
  /**
   * Same check as the overload above, with the family type taken from the query controller.
   */
  @Override
  public boolean isValid(SCQueryController scQueryController) {
    if(scQueryController.getFamilyType().equals(REPT_FAMILY_TYPE_B)) {
      return (Integer.parseInt(scAddress, 16) >= minRepeaterAddressValue &&
          Integer.parseInt(scAddress, 16) <= maxRepeaterAddressValue_Family_B &&
          scRepeaterLabel != null);
    }
    else {
      return (Integer.parseInt(scAddress) >= minRepeaterAddressValue && 
              Integer.parseInt(scAddress) <= maxRepeaterAddressValue &&
              scRepeaterLabel != null);
    }
  }
  
  @Override
  public String getSCRepeaterLabel() {
    return scRepeaterLabel;
  }
  
  @Override
  public String getDeviceType() {
    return devType;
  }

  @Override
  public int getseqNo() {
    return seqNo;
  }
  
  @Override
  public String getDirection() {
    return direction;
  }
  
  @Override
  public String getSCDefaultSettings() {
    return defaultSettings;
  }

  @Override
  public ArrayList getSCCalibrationConstants_x() {
    return calibrationConstants_x;
  }
  
  @Override
  public ArrayList getSCCalibrationConstants_y() {
    return calibrationConstants_y;
  }

  @Override
  public String getA1X() {
    return A1X;
  }
  
  @Override
  public String getA2X() {
    return A2X;
  }
  
  @Override
  public String getB1X() {
    return B1X;
  }

  @Override
  public String getB2X() {
    return B2X;
  }
  
  @Override
  public String getC1X() {
    return C1X;
  }

  @Override
  public String getC2X() {
    return C2X;
  }

  @Override
  public String getD1X() {
    return D1X;
  }

  @Override
  public String getD2X() {
    return D2X;
  }

  @Override
  public String getD3X() {
    return D3X;
  }

  @Override
  public String getA1Y() {
    return A1Y;
  }
  
  @Override
  public String getA2Y() {
    return A2Y;
  }
  
  @Override
  public String getB1Y() {
    return B1Y;
  }

  @Override
  public String getB2Y() {
    return B2Y;
  }
  
  @Override
  public String getC1Y() {
    return C1Y;
  }

  @Override
  public String getC2Y() {
    return C2Y;
  }

  @Override
  public String getD1Y() {
    return D1Y;
  }

  @Override
  public String getD2Y() {
    return D2Y;
  }

  @Override
  public String getD3Y() {
    return D3Y;
  }

}
