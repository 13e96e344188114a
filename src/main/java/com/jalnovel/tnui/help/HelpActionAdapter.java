package com.jalnovel.tnui.help;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A help button's listener: shows the help topic of the given id over the given window.
 */
public class HelpActionAdapter implements ActionListener
{
    private final String helpId;
    private final Component parent;

    public HelpActionAdapter(String aHelpId, Component aParent)
    {
        helpId = aHelpId;
        parent = aParent;
    }

    @Override
    public void actionPerformed(ActionEvent anEvent)
    {
        HelpSystem.showHelpFor(helpId, parent);
    }
}
