package com.sellara.optical.viking.CLI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.sellara.optical.viking.CLI.terminal.gui.CLICommLogTerminal;

/**
 * Keeps the communication log windows of the CLI terminals, one per gateway connection: the
 * terminals log what they send and receive through {@link #log}, each log window of that gateway
 * shows it.
 */
public class CLICommLogController
{
   /** The log windows by gateway, for every controller. */
   private static final Map<Object, List<CLICommLogTerminal>> LOGS = new WeakHashMap<Object, List<CLICommLogTerminal>>();

   /** The windows this controller opened, with their gateway. */
   private final Map<CLICommLogTerminal, Object> mine = new WeakHashMap<CLICommLogTerminal, Object>();

   /** A log window for the terminal of aGateway (created hidden). */
   public CLICommLogTerminal getCommLogTerminal( Object aGateway )
   {
      CLICommLogTerminal terminal = new CLICommLogTerminal( "CLI Communication Log" );
      synchronized( LOGS )
      {
         LOGS.computeIfAbsent( aGateway, g -> new ArrayList<CLICommLogTerminal>() ).add( terminal );
      }
      mine.put( terminal, aGateway );
      return terminal;
   }

   /** Logs aText, sent or received through aGateway, in its log windows. */
   public static void log( Object aGateway, boolean sent, String aText )
   {
      List<CLICommLogTerminal> terminals;
      synchronized( LOGS )
      {
         List<CLICommLogTerminal> found = LOGS.get( aGateway );
         terminals = found == null ? new ArrayList<CLICommLogTerminal>() : new ArrayList<CLICommLogTerminal>( found );
      }
      for( CLICommLogTerminal terminal : terminals )
      {
         terminal.log( sent, aText );
      }
   }

   /** The first log window of aGateway, or null. */
   public static CLICommLogTerminal findCommLogTerminal( Object aGateway )
   {
      synchronized( LOGS )
      {
         List<CLICommLogTerminal> found = LOGS.get( aGateway );
         return found == null || found.isEmpty() ? null : found.get( 0 );
      }
   }

   /** Closes the log windows this controller opened. */
   public void cleanUp()
   {
      synchronized( LOGS )
      {
         for( Map.Entry<CLICommLogTerminal, Object> e : mine.entrySet() )
         {
            List<CLICommLogTerminal> found = LOGS.get( e.getValue() );
            if( found != null )
            {
               found.remove( e.getKey() );
            }
            e.getKey().dispose();
         }
      }
      mine.clear();
   }
}
