package com.sellara.optical.viking.CLI;

import java.util.Vector;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Reads the craft port addresses of the NE's shelves (RTRV-IP, the CRAFT-&lt;shelf&gt; interfaces)
 * into its owner's craft list (the owner's getCraftIpList()), then wakes the owner, which waits on
 * itself for the answer. Runs as soon as it is created.
 */
public class CLIGetCraftIpOperation extends TL1Operation
{
   private final Object owner;
   private final Vector<CLICraftIpData> found = new Vector<CLICraftIpData>();

   /**
    * @param owner the CLI application whose craft list is filled (it has getCraftIpList())
    */
   public CLIGetCraftIpOperation( Object owner, Session session )
   {
      super( session );
      this.owner = owner;
      setCommand( "RTRV-IP" );
      setAID( "ALL" );
      execute();
   }

   protected void parseLine( TL1Line aLine )
   {
      String aid = aLine.getAID();
      String ip = aLine.getNamedItemValue( "IPADDR" );
      if( aid != null && aid.toUpperCase().startsWith( "CRAFT" ) && ip != null )
      {
         found.add( new CLICraftIpData( Viking.getShelfNumberFromAid( aid ), ip.trim() ) );
      }
   }

   protected void commandCompleted()
   {
      CLIOperations.deliver( owner, "getCraftIpList", found );
   }

   protected void commandFailed( String aRawError, String aErrorDescription )
   {
      CLIOperations.deliver( owner, "getCraftIpList", found );
   }
}
