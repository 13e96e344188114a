package com.sellara.optical.viking.CLI;

/**
 * The craft port address of one shelf: the shelf number and the IP address of its craft
 * Ethernet port.
 */
public class CLICraftIpData
{
   private final int shelfId;
   private final String ipAddress;

   public CLICraftIpData( int shelfId, String ipAddress )
   {
      this.shelfId = shelfId;
      this.ipAddress = ipAddress;
   }

   public int getShelfId()
   {
      return shelfId;
   }

   public String getIpAddress()
   {
      return ipAddress;
   }
}
