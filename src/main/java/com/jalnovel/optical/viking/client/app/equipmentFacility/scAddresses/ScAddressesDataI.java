/*
 * Read-only view of an SC address row, covering its address, label, direction, device type,
 * settings and per-axis calibration constants, plus validity checks against either controller.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses;

import com.jalnovel.optical.viking.scaddressQuery.scQuery.SCQueryController;

import java.util.ArrayList;

public interface ScAddressesDataI {

  public String getSCRepeaterAddress();

  public String getDeviceType();

  public int getseqNo();

  public String getDirection();

  public String getSCRepeaterLabel();

  public String getSCRepeaterDesc();

  public String getAIDForTL1();

  public String getSCDefaultSettings();

  public ArrayList getSCCalibrationConstants_x();

  public ArrayList getSCCalibrationConstants_y();

  public String getA1X();

  public String getA2X();

  public String getB1X();

  public String getB2X();

  public String getC1X();

  public String getC2X();

  public String getD1X();

  public String getD2X();

  public String getD3X();

  public String getA1Y();

  public String getA2Y();

  public String getB1Y();

  public String getB2Y();

  public String getC1Y();

  public String getC2Y();

  public String getD1Y();

  public String getD2Y();

  public String getD3Y();
  
  /**
   * ScAddressesData answers these checks from the family type that the given controller reports.
   */
  boolean isValid(ScAddressesController scAddressesController);
  
  boolean isValid(SCQueryController scQueryController);
  
}
