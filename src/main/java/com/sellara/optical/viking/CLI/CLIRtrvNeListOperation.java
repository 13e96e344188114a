package com.sellara.optical.viking.CLI;

import java.util.ArrayList;

import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Reads the remote NEs a gateway NE gives access to (RTRV-TL1GW-ACCESS on the gateway shelf: one
 * line per RNE, AID its TID, PRIVATEIP its address behind the gateway) into the launcher's NE list,
 * then wakes the launcher. Runs as soon as it is created.
 */
public class CLIRtrvNeListOperation extends TL1Operation
{
   private final CLILauncher launcher;
   private final ArrayList<CLINeListData> found = new ArrayList<CLINeListData>();

   /**
    * @param session the session to the gateway NE (a Session or the gateway's Viking)
    */
   public CLIRtrvNeListOperation( CLILauncher launcher, PropertyList profile, String gneAid, Object session )
   {
      super( session );
      this.launcher = launcher;
      setCommand( "RTRV-TL1GW-ACCESS" );
      setAID( "ALL" );
      execute();
   }

   protected void parseLine( TL1Line aLine )
   {
      String ip = aLine.getNamedItemValue( "PRIVATEIP" );
      if( aLine.getAID() != null && ip != null )
      {
         found.add( new CLINeListData( aLine.getAID(), ip.trim() ) );
      }
   }

   protected void commandCompleted()
   {
      CLIOperations.deliver( launcher, "getSocList", found );
   }

   protected void commandFailed( String aRawError, String aErrorDescription )
   {
      CLIOperations.deliver( launcher, "getSocList", found );
   }
}
