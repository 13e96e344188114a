package com.sellara.optical.viking.CLI.terminal.gui;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The screen of a CLI terminal: the text the network element sent (read-only) above a command
 * line where the user types; Enter sends the line to the terminal.
 */
public class CLICommAdapterTerminalPanel
{
   /** The most characters kept on screen. */
   private static final int MAX_TEXT = 200000;

   private final JPanel panel = new JPanel( new BorderLayout() );
   private final JTextArea screen = new JTextArea( 30, 100 );
   private final JTextField commandLine = new JTextField();

   public CLICommAdapterTerminalPanel( final CLICommAdapterTerminal terminal )
   {
      Font font = new Font( Font.MONOSPACED, Font.PLAIN, 13 );
      screen.setEditable( false );
      screen.setFont( font );
      screen.setLineWrap( true );
      commandLine.setFont( font );
      commandLine.addActionListener( e -> {
         terminal.sendLine( commandLine.getText() );
         commandLine.setText( "" );
      } );
      JPanel south = new JPanel( new BorderLayout() );
      south.add( new JLabel( " > " ), BorderLayout.WEST );
      south.add( commandLine, BorderLayout.CENTER );
      panel.add( new JScrollPane( screen ), BorderLayout.CENTER );
      panel.add( south, BorderLayout.SOUTH );
   }

   /** The component shown in the application's window. */
   public JComponent getDisplayPanel()
   {
      return panel;
   }

   /** Adds received text to the screen (any thread). */
   public void append( final String aText )
   {
      SwingUtilities.invokeLater( () -> {
         screen.append( aText );
         int extra = screen.getDocument().getLength() - MAX_TEXT;
         if( extra > 0 )
         {
            screen.replaceRange( "", 0, extra );
         }
         screen.setCaretPosition( screen.getDocument().getLength() );
      } );
   }

   /** The text on screen. */
   public String getScreenText()
   {
      return screen.getText();
   }

   /** Empties the screen. */
   public void clear()
   {
      screen.setText( "" );
   }

   JTextArea getScreen()
   {
      return screen;
   }

   JTextField getCommandLine()
   {
      return commandLine;
   }
}
