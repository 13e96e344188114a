package com.sellara.optical.viking.CLI.terminal.gui;

import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.SocketAdapter;
import com.jalnovel.tnui.product.GatewayI;
import com.sellara.optical.viking.CLI.terminal.bus.plugin.CLITerminalCommAdapter;

/**
 * A CLI terminal session that a provisioning application types its commands into: the terminal's
 * screen, the adapter the application writes through, and the session's gateway (connected while
 * the CLI session is).
 */
public class CLIPCommAdapterTerminal
{
   /** The CLI session: its address and port, connected while the session is. */
   public final GatewayI gateway;

   private final CLICommAdapterTerminal terminal;
   private final CLIPCommAdapterTerminalPanel panel;
   private final CLITerminalCommAdapter adapter;

   /**
    * @param aTerminal the session (connecting or connected)
    */
   public CLIPCommAdapterTerminal( final CLICommAdapterTerminal aTerminal )
   {
      terminal = aTerminal;
      panel = new CLIPCommAdapterTerminalPanel( aTerminal.getBaseTerminalPanel() );
      adapter = new CLITerminalCommAdapter( aTerminal );
      final CommAdapter address = new SocketAdapter( aTerminal.getHost(), aTerminal.getPort() );
      gateway = new GatewayI()
      {
         @Override
         public CommAdapter getCommAdapter()
         {
            return address;
         }

         @Override
         public boolean isConnected()
         {
            return terminal.isConnected();
         }
      };
   }

   public CLIPCommAdapterTerminalPanel getBaseTerminalPanel()
   {
      return panel;
   }

   /** The adapter the application types its commands through. */
   public CLITerminalCommAdapter getCLIProvisioningTerminal()
   {
      return adapter;
   }

   /** Closes the session. */
   public void dispose()
   {
      terminal.dispose();
   }
}
