package com.sellara.optical.viking.CLI;

import java.util.Map;

/**
 * One reverse port NAT entry of a gateway NE: the gateway's DCN port that forwards to a port of a
 * remote NE, and the services (e.g. "NNCLI(Telnet)") the remote NE runs on its ports.
 */
public class CLIReversePortNATData
{
   private final String remoteNEIP;
   private final String remoteNEPort;
   private final String dcnPort;
   private final Map<String, String> services;

   /**
    * @param services the service name by remote port, as the gateway gives them
    */
   public CLIReversePortNATData( String remoteNEIP, String remoteNEPort, String dcnPort, Map<String, String> services )
   {
      this.remoteNEIP = remoteNEIP;
      this.remoteNEPort = remoteNEPort;
      this.dcnPort = dcnPort;
      this.services = services;
   }

   public String getRemoteNEIP()
   {
      return remoteNEIP;
   }

   public String getRemoteNEPort()
   {
      return remoteNEPort;
   }

   public String getDcnPort()
   {
      return dcnPort;
   }

   /** The service the remote NE runs on aPort, or "" when none is known. */
   public String getRemoteNEService( Object aPort )
   {
      String service = aPort == null ? null : services.get( aPort.toString() );
      return service != null ? service : "";
   }
}
