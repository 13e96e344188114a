/*
 * Holds the names shared by the syslog server provisioning classes: a ResourceAdapter over the
 * bundle syslog.syslogserver.general, loaded with this interface's class loader, plus command
 * names, parameter names and choice values. Implementing classes, such as the edit controller and
 * the table model, read SLSPResourceBundle and these constants without qualification. Every
 * interface field is implicitly public, static and final, so the bundle is built once, when the
 * interface is initialized.
 */
package com.sellara.optical.viking.syslog.syslogserverprovisioning;

import com.jalnovel.common.widgets.ResourceAdapter;

interface SysLogServerResourceAdapter
{
    /** Resource bundle that supports the SysLog GUI elements. */
  ResourceAdapter SLSPResourceBundle = new ResourceAdapter("syslog.syslogserver.general",
      SysLogServerResourceAdapter.class.getClassLoader());
  
  
  // integer tokens
  public static final int INT_STATE = 0;
  public static final int INT_IP = 1;
  public static final int INT_PORT = 2;
  
  // syslog server commands
  public static final String SET_SYSLOG_SERVER = "SET-SYSLOG-SERVER";
  public static final String RTRV_SYSLOG_SERVER = "RTRV-SYSLOG-SERVER";
  
  // syslog server input/output parameters
  public static final String STATE = "STATE";
  public static final String IP_ADDRESS = "IP";
  public static final String PORT = "PORT";
  public static final String TLSPORT = "TLSPORT";
  public static final String TLSSTATE = "TLSSTATE";
  public static final String HOSTNAME = "HOSTNAME";
  public static final String FINGERPRINT = "FINGERPRINT";
  public static final String CHECKIPHOST = "CHECKIPHOST";
  public static final String TLSCONNSTATE = "TLSCONNSTATE";
  public static final String TLSCONNDATE = "TLSCONNDATE";
  public static final String TLSCONNTIME = "TLSCONNTIME";
  public static final String SERVERID = "SERVERID";
  
  // syslog server input/output parameters choices
  public static final String ENABLED = "ENABLED";
  public static final String DISABLED = "DISABLED";
  /**
   * True and False are the display forms of a stored check-IP-host flag, where only Y in any case
   * maps to True.
   */
  public static final String TRUE = "True";
  public static final String FALSE = "False";
  public static final String Y = "Y";
  public static final String N = "N";
  public static final String SERVER1 = "SERVER1";
  public static final String SERVER2 = "SERVER2";
  public static final String SERVER3 = "SERVER3";
}
