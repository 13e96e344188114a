package com.sellara.optical.viking.CLI.terminal.bus.plugin;

import com.sellara.optical.viking.CLI.terminal.gui.CLICommAdapterTerminal;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Lets an application type into a CLI terminal session: the bytes written are gathered into a
 * line, and each carriage return (or line feed) sends the line to the network element, as if the
 * user had typed it.
 */
public class CLITerminalCommAdapter
{
   private final CLICommAdapterTerminal terminal;
   private final ByteArrayOutputStream line = new ByteArrayOutputStream();

   public CLITerminalCommAdapter( CLICommAdapterTerminal aTerminal )
   {
      terminal = aTerminal;
   }

   /**
    * Types the bytes; a carriage return or line feed ends the line and sends it.
    */
   public synchronized void write( byte[] someBytes )
   {
      for( byte b : someBytes )
      {
         if( b == '\r' || b == '\n' )
         {
            if( line.size() > 0 )
               terminal.sendLine( new String( line.toByteArray(), StandardCharsets.UTF_8 ) );
            line.reset();
         }
         else
         {
            line.write( b );
         }
      }
   }
}
