package com.sellara.optical.viking.CLI;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Reads the reverse port NAT table of a gateway NE (RTRV-RVRSPORTNAT on the gateway shelf: each
 * line a DCN port DCNPORT forwarded to port RNEPORT of remote address RNEIP, which runs service
 * SERVICE) into the launcher's data lines, then wakes the launcher. Runs as soon as it is created.
 */
public class CLIGetReversePortNATOperation extends TL1Operation
{
   private final CLILauncher launcher;
   private final Vector<CLIReversePortNATData> found = new Vector<CLIReversePortNATData>();

   /**
    * @param session the session to the gateway NE (a Session or the gateway's Viking)
    */
   public CLIGetReversePortNATOperation( CLILauncher launcher, PropertyList profile, String gneAid, Object session )
   {
      super( session );
      this.launcher = launcher;
      setCommand( "RTRV-RVRSPORTNAT" );
      setAID( gneAid );
      execute();
   }

   protected void parseLine( TL1Line aLine )
   {
      String ip = aLine.getNamedItemValue( "RNEIP" );
      String port = aLine.getNamedItemValue( "RNEPORT" );
      String dcnPort = aLine.getNamedItemValue( "DCNPORT" );
      if( ip != null && port != null && dcnPort != null )
      {
         Map<String, String> services = new HashMap<String, String>();
         String service = aLine.getNamedItemValue( "SERVICE" );
         if( service != null )
         {
            services.put( port.trim(), service.trim() );
         }
         found.add( new CLIReversePortNATData( ip.trim(), port.trim(), dcnPort.trim(), services ) );
      }
   }

   protected void commandCompleted()
   {
      CLIOperations.deliver( launcher, "getDataLines", found );
   }

   protected void commandFailed( String aRawError, String aErrorDescription )
   {
      CLIOperations.deliver( launcher, "getDataLines", found );
   }
}
