package com.jalnovel.optical.sm.nodalmgr;

import javax.swing.Icon;
import javax.swing.JMenu;

/**
 * Application menu data: one menu a nodal application adds to its window's menu bar (its name, an
 * optional icon and the menu).
 */
public class AMD
{
    private final Icon icon;
    private final String name;
    private final JMenu menu;

    public AMD(Icon anIcon, String aName, JMenu aMenu)
    {
        icon = anIcon;
        name = aName;
        menu = aMenu;
    }

    public Icon getIcon()
    {
        return icon;
    }

    public String getName()
    {
        return name;
    }

    public JMenu getMenu()
    {
        return menu;
    }
}
