/*
 * Presents the syslog server list as a twelve-column table. The constructor hands the Viking
 * session to the SysLogTableModel superclass and then registers the columns. getValue reads one
 * SyslogServer per row from the inherited syslogModel data list and maps the column index to one
 * of its properties. The order of the addColumn calls must match the case numbers in getValue, or
 * headings and values fall out of step.
 */
package com.sellara.optical.viking.syslog.syslogserverprovisioning;

import com.sellara.optical.viking.syslog.SysLogTableModel;
import com.jalnovel.optical.viking.Viking;

/**
 * SysLogServerTableModel.java <br>
 * A table model for the gui table. <br>
 */

class SysLogServerTableModel
    extends SysLogTableModel implements SysLogServerResourceAdapter
{
  /** Serial id */
  private static final long serialVersionUID = 4460063054168755290L;

  private Viking viking = null;
  
  /**
   * 
   * @param theViking the viking session
   */
  SysLogServerTableModel(Viking theViking)
  {
    // The superclass must be built before intializeColumnNames runs, since addColumn is inherited
    // from it.
    super(false, theViking); 
    viking = theViking;
    intializeColumnNames();
  }

  /**
   * @see com.sellara.optical.viking.syslog.SysLogTableModel#getValue(int, int)
   */
  public Object getValue(int row, int col)
  {
    
    // A blank cell is returned for a row at or past getRowCount() or for a column outside 0 to 11.
    Object value = "";
    
    if (row < getRowCount())
    {
      // Row indexes map directly to list positions, so row 2 shows the third SyslogServer in the
      // list.
      SyslogServer aServer = this.syslogModel.getData().get(row);
      
      switch (col)
      {
        case 0:
          value = aServer.getServer_ID();
          break;
        case 1:
          value = aServer.getStatus();
          break;
        case 2:
          value = aServer.getIpAddress();       
          break;
        case 3:
          value = aServer.getPort();
          break;
        case 4:
          value = aServer.getTlsState();
          break;
        case 5:
          value = aServer.getTlsPort();
          break;
        case 6:
          value = aServer.getHostName();
          break;
        case 7:
          value = aServer.getFingerPrint();
          break;
        case 8:
          // The stored Y or N flag is shown as True or False; for example y gives True, while N or
          // any other value gives False.
          value = aServer.getCheckIPhost().equalsIgnoreCase("Y") ? "True" : "False";
          break;
        case 9:
          value = aServer.getTlsconnState();
          break;
        case 10:
          value = aServer.getTlsconnDate();
          break;
        case 11:
          value = aServer.getTlsconnTime();          
          break;
      }
    }
    
    return value;
  }
  
  /**
   * Add the column names for the server table
   */
  private void intializeColumnNames()
  {
    // Each call appends one column with a heading looked up by key and a width of 110, except the
    // IP address column at 230. The call's position is the col index used in getValue, so the
    // server column is 0 and TLS connection time is 11.
    addColumn(SLSPResourceBundle.getStringSafely("SERVER_TABLE_LABEL"),110);
    addColumn(SLSPResourceBundle.getStringSafely("STATE_TABEL_LABEL"),110);
    addColumn(SLSPResourceBundle.getStringSafely("IP_ADDRESS_TABLE_LABEL"),230);
    addColumn(SLSPResourceBundle.getStringSafely("PORT_TABLE_LABEL"),110);
    addColumn(SLSPResourceBundle.getStringSafely("TLS_STATE_TABLE_LABEL"),110);
    addColumn(SLSPResourceBundle.getStringSafely("TLS_PORT_TABLE_LABEL"),110);
    addColumn(SLSPResourceBundle.getStringSafely("HOSTNAME_TABLE_LABEL"),110);
    addColumn(SLSPResourceBundle.getStringSafely("FINGERPRINT_TABLE_LABEL"),110);
    addColumn(SLSPResourceBundle.getStringSafely("CHECKIPHOST_TABLE_LABEL"),110);
    addColumn(SLSPResourceBundle.getStringSafely("TLSCONNSTATE_TABLE_LABEL"),110);
    addColumn(SLSPResourceBundle.getStringSafely("TLSCONNDATE_TABLE_LABEL"),110);
    addColumn(SLSPResourceBundle.getStringSafely("TLSCONNTIME_TABLE_LABEL"),110);
  }
}
