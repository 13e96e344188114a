package com.sellara.optical.viking.CLI;

import java.util.Collection;

import com.jalnovel.tnui.app.Context;

/**
 * What the CLI look-up operations share: handing what they read to the application that waits
 * for it, and waking that application.
 */
final class CLIOperations
{
   private CLIOperations()
   {
   }

   /**
    * Adds someData to the list anOwner's aGetter returns (e.g. getCraftIpList), then wakes the
    * threads waiting on anOwner. This runs on a thread of its own: the owner may hold its monitor
    * while it waits for another answer of the network element (e.g. CLI Provisioning reading the
    * gateway's access list), and the thread that reads the answers must not wait for it.
    */
   static void deliver( final Object anOwner, final String aGetter, final Collection<?> someData )
   {
      Thread delivery = new Thread( () -> handOver( anOwner, aGetter, someData ), "CLI " + aGetter );
      delivery.setDaemon( true );
      delivery.start();
   }

   @SuppressWarnings( { "unchecked", "rawtypes" } )
   private static void handOver( Object anOwner, String aGetter, Collection<?> someData )
   {
      synchronized( anOwner )
      {
         try
         {
            Object list = anOwner.getClass().getMethod( aGetter ).invoke( anOwner );
            if( list instanceof Collection )
            {
               ( (Collection) list ).addAll( someData );
            }
         }
         catch( ReflectiveOperationException e )
         {
            Context.logError( "CLI: cannot hand over " + aGetter, e );
         }
         anOwner.notifyAll();
      }
   }
}
