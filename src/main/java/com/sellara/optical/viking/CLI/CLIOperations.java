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
    * threads waiting on anOwner.
    */
   @SuppressWarnings( { "unchecked", "rawtypes" } )
   static void deliver( Object anOwner, String aGetter, Collection<?> someData )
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
