/*
 * A Swing panel with seven labelled combo boxes in one left-aligned row above a scrolling table
 * and a one-line status label. It holds no data of its own: callers fill the combos and set the
 * table's model through the getters. They change the selection through the setSelectedItem
 * methods. These match an item by its toString text through select and return whether one was
 * found, leaving the selection untouched when none matches.
 */
package com.jalnovel.optical.viking.pm.pmCounts;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Collection;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The PM counts view: the shelf, slot, port, PM type, facility, location and direction
 * selectors over the table of the selected facility's counts.
 */
public class FacilityPMView extends JPanel
{
    private final JComboBox<Object> shelfCB = new JComboBox<Object>();
    private final JComboBox<Object> slotCB = new JComboBox<Object>();
    private final JComboBox<Object> portCB = new JComboBox<Object>();
    private final JComboBox<Object> typeCB = new JComboBox<Object>();
    /**
     * Shown under the "Facility" label; setSelectedItemForFacCB can also match its PMFacility
     * items by their PM type.
     */
    private final JComboBox<Object> type2CB = new JComboBox<Object>();
    private final JComboBox<Object> locationCB = new JComboBox<Object>();
    private final JComboBox<Object> directionCB = new JComboBox<Object>();
    private final JTable table = new JTable();
    /**
     * Starts as a single space, like setStatus, so the SOUTH row keeps the height of a text line
     * even when there is nothing to show.
     */
    private final JLabel status = new JLabel(" ");

    public FacilityPMView()
    {
        super(new BorderLayout());
        JPanel selectors = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // The helper adds the label and then its combo, so the order of these calls is the
        // left-to-right order on screen.
        add(selectors, "Shelf", shelfCB);
        add(selectors, "Slot", slotCB);
        add(selectors, "Port", portCB);
        add(selectors, "Type", typeCB);
        add(selectors, "Facility", type2CB);
        add(selectors, "Location", locationCB);
        add(selectors, "Direction", directionCB);
        // This two-argument add is Container.add with a BorderLayout position, not the private
        // three-argument helper above.
        add(selectors, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(status, BorderLayout.SOUTH);
    }

    private static void add(JPanel aPanel, String aLabel, JComboBox<Object> aCombo)
    {
        aPanel.add(new JLabel(aLabel));
        aPanel.add(aCombo);
    }

    public JComboBox<Object> getShelfComboBox()
    {
        return shelfCB;
    }

    public JComboBox<Object> getSlotComboBox()
    {
        return slotCB;
    }

    public JComboBox<Object> getPortComboBox()
    {
        return portCB;
    }

    public JComboBox<Object> getTypeComboBox()
    {
        return typeCB;
    }

    public JComboBox<Object> getType2ComboBox()
    {
        return type2CB;
    }

    public JComboBox<Object> getLocationComboBox()
    {
        return locationCB;
    }

    public JComboBox<Object> getDirectionComboBox()
    {
        return directionCB;
    }

    /** The table of the counts (its model is the PMTableModel of the selected PM type). */
    public JTable getScrollPaneTable()
    {
        return table;
    }

    public void setStatus(String aText)
    {
        // Null or empty text is shown as one space for the same reason the label starts with one:
        // an empty label would collapse and the table above would resize.
        status.setText(aText == null || aText.isEmpty() ? " " : aText);
    }

    public boolean setSelectedItemForShelfCB(String aShelf)
    {
        return select(shelfCB, aShelf);
    }

    public boolean setSelectedItemForTypeCB(String aType)
    {
        return select(typeCB, aType);
    }

    /**
     * Selects the facility whose AID is the given text, or, given a collection (e.g. of PM types),
     * the first facility whose AID or PM type it holds.
     */
    public boolean setSelectedItemForFacCB(Object anItem)
    {
        // Scans the items in list order and selects the first one whose text the collection holds,
        // or whose PM type it holds if the item is a PMFacility. For example, {"OTM2"} selects the
        // first OTM2 facility whatever its AID. Items that are not PMFacility can only match by
        // text.
        if (anItem instanceof Collection)
        {
            Collection<?> wanted = (Collection<?>) anItem;
            for (int i = 0; i < type2CB.getItemCount(); i++)
            {
                Object item = type2CB.getItemAt(i);
                String type = item instanceof com.jalnovel.optical.viking.pm.common.PMFacility
                        ? ((com.jalnovel.optical.viking.pm.common.PMFacility) item).getPMType() : null;
                if (wanted.contains(item.toString()) || (type != null && wanted.contains(type)))
                {
                    type2CB.setSelectedIndex(i);
                    return true;
                }
            }
            return false;
        }
        // A null item returns false and leaves the current selection as it is.
        return anItem != null && select(type2CB, anItem.toString());
    }

    public boolean setSelectedItemForLocnCB(String aLocation)
    {
        return select(locationCB, aLocation);
    }

    public boolean setSelectedItemForDirnCB(Object aDirection)
    {
        // Any object is matched by its toString text, so a direction can be passed as its display
        // string.
        return aDirection != null && select(directionCB, aDirection.toString());
    }

    /** Selects the item whose text is aText; false when the combo lists none. */
    static boolean select(JComboBox<Object> aCombo, String aText)
    {
        // The text comparison is exact and case-sensitive, and the first equal item wins when
        // there are duplicates. A null aText never matches.
        for (int i = 0; i < aCombo.getItemCount(); i++)
            if (aCombo.getItemAt(i).toString().equals(aText))
            {
                aCombo.setSelectedIndex(i);
                return true;
            }
        return false;
    }
}
