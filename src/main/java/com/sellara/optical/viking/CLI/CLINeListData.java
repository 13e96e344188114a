package com.sellara.optical.viking.CLI;

/**
 * One remote NE a gateway NE lists: its name (TID) and its private IP address behind the gateway.
 */
public class CLINeListData
{
   private final String rneName;
   private final String privateIp;

   public CLINeListData( String rneName, String privateIp )
   {
      this.rneName = rneName;
      this.privateIp = privateIp;
   }

   public String getRneName()
   {
      return rneName;
   }

   public String getPrivateIp()
   {
      return privateIp;
   }
}
