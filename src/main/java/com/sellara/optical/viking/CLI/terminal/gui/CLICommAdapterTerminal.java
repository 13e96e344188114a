package com.sellara.optical.viking.CLI.terminal.gui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import com.sellara.optical.viking.CLI.CLICommLogController;
import com.sellara.optical.viking.CLI.terminal.gui.CLICommLogTerminal;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.GatewayI;

/**
 * A CLI terminal session to a network element over Telnet: connects to the NE's CLI port, shows
 * what the NE sends on its panel (answering Telnet option requests by refusing them) and sends
 * the lines the user types. What goes each way is logged in the gateway's communication log. Its
 * File, Edit, Window and Help menus act on the session.
 */
public class CLICommAdapterTerminal
{
   private static final int IAC = 255, DONT = 254, DO = 253, WONT = 252, WILL = 251, SB = 250, SE = 240;
   private static final int CONNECT_TIMEOUT = 10000;

   /** The gateway of the session the terminal belongs to (its communication log is kept by it). */
   public final GatewayI gateway;

   private final String host;
   private final int port;
   private final String title;
   private final CLICommAdapterTerminalPanel panel;
   private volatile Socket socket;
   private volatile OutputStream out;

   /**
    * A terminal to aHost:aPort (not yet connected; {@link #connect()} connects in the background).
    */
   public CLICommAdapterTerminal( GatewayI aGateway, String aHost, int aPort, String aTitle )
   {
      gateway = aGateway;
      host = aHost;
      port = aPort;
      title = aTitle;
      panel = new CLICommAdapterTerminalPanel( this );
   }

   public CLICommAdapterTerminalPanel getBaseTerminalPanel()
   {
      return panel;
   }

   public String getHost()
   {
      return host;
   }

   public int getPort()
   {
      return port;
   }

   /** True while connected. */
   public boolean isConnected()
   {
      Socket s = socket;
      return s != null && s.isConnected() && !s.isClosed();
   }

   /** Connects in the background; the outcome is shown on the screen. */
   public void connect()
   {
      Thread reader = new Thread( this::run, "CLI " + host + ":" + port );
      reader.setDaemon( true );
      reader.start();
   }

   private void run()
   {
      panel.append( "Connecting to " + host + " port " + port + " ...\n" );
      Socket s = new Socket();
      socket = s;
      try
      {
         s.connect( new InetSocketAddress( host, port ), CONNECT_TIMEOUT );
         out = s.getOutputStream();
         panel.append( "Connected.\n" );
         read( s.getInputStream() );
         panel.append( "\nConnection closed by " + host + ".\n" );
      }
      catch( IOException e )
      {
         panel.append( ( !s.isConnected() ? "Cannot connect: " : "\nConnection lost: " ) + e.getMessage() + "\n" );
      }
      finally
      {
         close( s );
      }
   }

   /** Shows what arrives, answering Telnet negotiation with WONT/DONT. */
   private void read( InputStream in ) throws IOException
   {
      byte[] buffer = new byte[4096];
      ByteArrayOutputStream text = new ByteArrayOutputStream();
      int state = 0;
      int n;
      while( ( n = in.read( buffer ) ) >= 0 )
      {
         for( int i = 0; i < n; i++ )
         {
            int b = buffer[i] & 0xff;
            if( state == 0 )
            {
               if( b == IAC )
                  state = IAC;
               else if( b != '\r' && b != 0 )
                  text.write( b );
            }
            else if( state == IAC )
            {
               state = ( b == DO || b == DONT || b == WILL || b == WONT ) ? b : b == SB ? SB : 0;
               if( b == IAC )
                  text.write( b );
            }
            else if( state == SB )
            {
               state = b == SE ? 0 : SB;
            }
            else
            {
               // refuse every option: DO -> WONT, WILL -> DONT
               if( state == DO || state == WILL )
                  writeRaw( new byte[] { (byte) IAC, (byte) ( state == DO ? WONT : DONT ), (byte) b } );
               state = 0;
            }
         }
         if( text.size() > 0 )
         {
            String received = new String( text.toByteArray(), StandardCharsets.UTF_8 );
            text.reset();
            panel.append( received );
            CLICommLogController.log( gateway, false, received );
         }
      }
   }

   /** Sends aLine and a line end to the NE. */
   public void sendLine( String aLine )
   {
      if( !isConnected() )
      {
         panel.append( "Not connected.\n" );
         return;
      }
      CLICommLogController.log( gateway, true, aLine );
      writeRaw( ( aLine + "\r\n" ).getBytes( StandardCharsets.UTF_8 ) );
   }

   private synchronized void writeRaw( byte[] someBytes )
   {
      try
      {
         out.write( someBytes );
         out.flush();
      }
      catch( IOException e )
      {
         panel.append( "\nCannot send: " + e.getMessage() + "\n" );
      }
   }

   private void close( Socket s )
   {
      try
      {
         s.close();
      }
      catch( IOException e )
      {
         // already closed
      }
   }

   /** Closes the session. */
   public void dispose()
   {
      Socket s = socket;
      if( s != null )
         close( s );
   }

   /** File: reconnect, disconnect. */
   public JMenu getBaseJMenu()
   {
      JMenu menu = new JMenu( "File" );
      JMenuItem reconnect = new JMenuItem( "Reconnect" );
      reconnect.addActionListener( e -> {
         dispose();
         connect();
      } );
      JMenuItem disconnect = new JMenuItem( "Disconnect" );
      disconnect.addActionListener( e -> dispose() );
      menu.add( reconnect );
      menu.add( disconnect );
      return menu;
   }

   /** Edit: copy, paste into the command line, clear the screen. */
   public JMenu getEditJMenu()
   {
      JMenu menu = new JMenu( "Edit" );
      JMenuItem copy = new JMenuItem( "Copy" );
      copy.addActionListener( e -> panel.getScreen().copy() );
      JMenuItem paste = new JMenuItem( "Paste" );
      paste.addActionListener( e -> panel.getCommandLine().paste() );
      JMenuItem clear = new JMenuItem( "Clear Screen" );
      clear.addActionListener( e -> panel.clear() );
      menu.add( copy );
      menu.add( paste );
      menu.add( clear );
      return menu;
   }

   /** Window: the communication log. */
   public JMenu getWindowJMenu()
   {
      JMenu menu = new JMenu( "Window" );
      JMenuItem log = new JMenuItem( "Communication Log" );
      log.addActionListener( e -> {
         CLICommLogTerminal logTerminal = CLICommLogController.findCommLogTerminal( gateway );
         if( logTerminal != null )
            logTerminal.setVisible( true );
      } );
      menu.add( log );
      return menu;
   }

   /** Help: the terminal's help page. */
   public JMenu getHelpJMenu()
   {
      JMenu menu = new JMenu( "Help" );
      JMenuItem help = new JMenuItem( title + " Help" );
      help.addActionListener( e -> HelpSystem.showHelpFor( null, "sm.6500.r920.cli.terminal", Context.getFrame() ) );
      menu.add( help );
      return menu;
   }
}
