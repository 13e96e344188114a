package com.sellara.optical.viking.CLI.terminal.gui;

import javax.swing.JComponent;

/**
 * The screen of the CLI terminal that a provisioning application drives (the terminal's own
 * screen, where the user may type too).
 */
public class CLIPCommAdapterTerminalPanel
{
   private final CLICommAdapterTerminalPanel panel;

   public CLIPCommAdapterTerminalPanel( CLICommAdapterTerminalPanel aPanel )
   {
      panel = aPanel;
   }

   /** The component shown in the application's window. */
   public JComponent getDisplayPanel()
   {
      return panel.getDisplayPanel();
   }

   /** The text on screen. */
   public String getScreenText()
   {
      return panel.getScreenText();
   }
}
