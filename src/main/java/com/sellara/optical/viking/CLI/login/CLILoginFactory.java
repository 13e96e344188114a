package com.sellara.optical.viking.CLI.login;

import com.sellara.optical.viking.CLI.CLILauncher;
import com.sellara.optical.viking.CLI.terminal.gui.CLICommAdapterTerminal;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.GatewayI;
import com.jalnovel.tnui.product.Product;

/**
 * Builds the CLI terminal of a launcher: to the network element the product's session goes to
 * (its gateway's address), on the NE's own CLI port or on the ports a TID-consolidated site or
 * its gateway forwards. The terminal is connected at once.
 */
public class CLILoginFactory
{
   /** The NE's own CLI (Telnet) port. */
   public static final int DEFAULT_TELNET_PORT = 23;

   /** A terminal to the NE's own CLI port. */
   public CLICommAdapterTerminal getEmotrVtTerminal( PropertyList profile, Product product, CLILauncher launcher )
   {
      return open( product, DEFAULT_TELNET_PORT, launcher.getTitle() );
   }

   /**
    * A terminal to the CLI of a TID-consolidated site, through aTelnetPort of the address
    * connected to (the shelf's craft port or the port its gateway forwards). The SSH port is
    * offered by the NE too; this terminal speaks Telnet.
    *
    * @return null when aTelnetPort is no port number
    */
   public CLICommAdapterTerminal getTIDEmotrVtTerminal( PropertyList profile, Product product, CLILauncher launcher,
      String aTelnetPort, String anSshPort )
   {
      int port;
      try
      {
         port = Integer.parseInt( aTelnetPort.trim() );
      }
      catch( NumberFormatException e )
      {
         return null;
      }
      return open( product, port, launcher.getTitle() );
   }

   private CLICommAdapterTerminal open( Product product, int port, String title )
   {
      GatewayI gateway = product.getGatewayI();
      CLICommAdapterTerminal terminal = new CLICommAdapterTerminal( gateway, gateway.getCommAdapter().getAddress(), port, title );
      terminal.connect();
      return terminal;
   }
}
