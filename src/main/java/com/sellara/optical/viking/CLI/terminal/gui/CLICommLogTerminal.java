package com.sellara.optical.viking.CLI.terminal.gui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The communication log window of a CLI terminal: every text sent to the network element and
 * every text received, time-stamped. Closing it only hides it.
 */
public class CLICommLogTerminal extends JFrame
{
   private static final long serialVersionUID = 1L;

   private final JTextArea log = new JTextArea( 25, 90 );

   public CLICommLogTerminal( String title )
   {
      super( title );
      log.setEditable( false );
      log.setFont( new Font( Font.MONOSPACED, Font.PLAIN, 12 ) );
      getContentPane().add( new JScrollPane( log ), BorderLayout.CENTER );
      setDefaultCloseOperation( WindowConstants.HIDE_ON_CLOSE );
      pack();
   }

   /** Adds aText, marked as sent (&gt;&gt;) or received (&lt;&lt;). */
   public void log( boolean sent, String aText )
   {
      final String line = new SimpleDateFormat( "HH:mm:ss.SSS" ).format( new Date() ) + ( sent ? " >> " : " << " )
         + aText + ( aText.endsWith( "\n" ) ? "" : "\n" );
      SwingUtilities.invokeLater( () -> log.append( line ) );
   }

   /** The text logged so far. */
   public String getLogText()
   {
      return log.getText();
   }
}
