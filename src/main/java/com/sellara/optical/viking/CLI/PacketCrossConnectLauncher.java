package com.sellara.optical.viking.CLI;

import javax.swing.JComponent;

import com.sellara.optical.viking.CLI.terminal.gui.CLICommAdapterTerminal;
import com.jalnovel.optical.viking.VikingResourceAdapter;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ClosableApp;
import com.jalnovel.tnui.product.GatewayI;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

/**
 * The packet cross-connect terminal: a CLI terminal to the packet fabric of the network element
 * (its CLI on the packet fabric port, PKTFAB_PORT of the product's texts), in which the user
 * provisions packet cross-connects by CLI commands.
 */
public class PacketCrossConnectLauncher implements Application, ClosableApp
{
   private final Product product;
   private CLICommAdapterTerminal terminal;
   private JComponent panel;

   public PacketCrossConnectLauncher( Session session, PropertyList profile, Product product )
   {
      this.product = product;
   }

   /** The terminal, or null before the view is built or when the port is not known. */
   public CLICommAdapterTerminal getPacketCrossConnectCommAdapterTerminal()
   {
      return terminal;
   }

   public JComponent getView()
   {
      if( panel == null )
      {
         GatewayI gateway = product.getGatewayI();
         int port;
         try
         {
            port = Integer.parseInt( VikingResourceAdapter.resources.getStringSafely( "PKTFAB_PORT" ).trim() );
         }
         catch( NumberFormatException e )
         {
            return null;
         }
         terminal = new CLICommAdapterTerminal( gateway, gateway.getCommAdapter().getAddress(), port, getTitle() );
         terminal.connect();
         panel = terminal.getBaseTerminalPanel().getDisplayPanel();
         HelpSystem.setHelpIDForAll( panel, "sm.6500.r920.cli.terminal" );
      }
      return panel;
   }

   public String getTitle()
   {
      return "Packet Cross Connect";
   }

   public void start()
   {
   }

   public void stop()
   {
   }

   public void disconnect()
   {
      closeApp();
   }

   public void closeApp()
   {
      if( terminal != null )
         terminal.dispose();
      terminal = null;
      panel = null;
   }
}
