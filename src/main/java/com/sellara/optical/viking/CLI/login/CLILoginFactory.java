package com.sellara.optical.viking.CLI.login;

import com.sellara.optical.viking.CLI.CLILauncher;
import com.sellara.optical.viking.CLI.terminal.gui.CLICommAdapterTerminal;
import com.sellara.optical.viking.CLI.terminal.gui.CLIPCommAdapterTerminal;
import com.jalnovel.tnui.product.Application;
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

   /** A terminal that anApplication (e.g. CLI provisioning) types into, to the NE's own CLI port. */
   public CLIPCommAdapterTerminal getEmotrVtTerminal( PropertyList profile, Product product, Application anApplication )
   {
      return new CLIPCommAdapterTerminal( open( product, DEFAULT_TELNET_PORT, anApplication.getTitle() ) );
   }

   /**
    * A terminal that anApplication types into, to the CLI of a TID-consolidated site through
    * aTelnetPort of aTelnetIp (or of the address connected to when aTelnetIp is empty).
    *
    * @return null when aTelnetPort is no port number
    */
   public CLIPCommAdapterTerminal getTIDEmotrVtTerminal( PropertyList profile, Product product, Application anApplication,
      String aTelnetPort, String anSshPort, String aTelnetIp, String anSshIp )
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
      String host = ( aTelnetIp == null || aTelnetIp.trim().isEmpty() ) ? null : aTelnetIp.trim();
      return new CLIPCommAdapterTerminal( open( product, host, port, anApplication.getTitle() ) );
   }

   private CLICommAdapterTerminal open( Product product, int port, String title )
   {
      return open( product, null, port, title );
   }

   private CLICommAdapterTerminal open( Product product, String host, int port, String title )
   {
      GatewayI gateway = product.getGatewayI();
      CLICommAdapterTerminal terminal = new CLICommAdapterTerminal( gateway,
         host != null ? host : gateway.getCommAdapter().getAddress(), port, title );
      terminal.connect();
      return terminal;
   }
}
