/*
 * Builds a grid of toggle buttons, one per slot numbered from 1, and keeps the user's picks as a
 * set of UsageHolders. The constructor marks the slots covered by the given holders as used, lays
 * out the cells and preselects the free starting slots of the old holders. A click goes to toggle,
 * which edits the result through UsageHolder.add or remove, then calls updateLabels to redraw the
 * cells and counts from the result, then notifies the listeners. Code that changes the set
 * returned by getResult can call updateLabels to bring the grid back in line with it.
 */
package com.sellara.optical.viking.widgets.payload;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;

/**
 * Grid of payload slots (tributary slots) numbered from 1. Slots held by the given usage holders
 * are shown used and cannot be picked; the others toggle on a click. The picked slots are the
 * result, one {@link UsageHolder} of the selector's rate, and every pick is told to the listeners.
 */
public class PayloadSelector extends JPanel
{
    private static final long serialVersionUID = 1L;

    private final String rate;
    private final int numPayloads;
    private final int minRequired;
    private final int maxRequired;
    private final boolean viewOnly;
    /**
     * Cell i is slot i + 1.
     */
    private final JToggleButton[] cells;
    /**
     * True where a given usage holder covers the slot (index slot - 1); unavailable holders are
     * marked the same way.
     */
    private final boolean[] used;
    /**
     * Filled only through UsageHolder.add and remove with the selector's rate, so it holds one
     * holder of that rate or none.
     */
    private final Set<UsageHolder> result = new HashSet<UsageHolder>();
    private final JLabel requiredLabel = new JLabel(" ");
    private final JLabel selectedLabel = new JLabel(" ");
    private final List<PayloadSelectorListener> listeners = new ArrayList<PayloadSelectorListener>();
    private int selectedPayload = 0;

    public PayloadSelector(int columns, int numPayloads, String rate, boolean showRate, int offset,
            boolean multiRate, boolean viewOnly, String title, ArrayList<UsageHolder> usages,
            boolean showUsage, boolean allowUsed, int required)
    {
        // Exactly the required number of slots, with no earlier picks.
        this(columns, numPayloads, rate, showRate, offset, multiRate, viewOnly, title, usages, showUsage,
                allowUsed, required, required, null);
    }

    public PayloadSelector(int columns, int numPayloads, String rate, boolean showRate, int offset,
            boolean multiRate, boolean viewOnly, String title, ArrayList<UsageHolder> usages,
            boolean showUsage, boolean allowUsed, int minRequired, int maxRequired, Set<UsageHolder> old)
    {
        super(new BorderLayout(2, 2));
        this.rate = rate;
        // A negative count gives an empty grid instead of failing on the array sizes below.
        this.numPayloads = Math.max(0, numPayloads);
        this.minRequired = minRequired;
        this.maxRequired = maxRequired;
        this.viewOnly = viewOnly;
        this.cells = new JToggleButton[this.numPayloads];
        this.used = new boolean[this.numPayloads];
        if (usages != null)
        {
            for (UsageHolder holder : usages)
            {
                for (Integer ts : holder.getStartingTimeslots())
                {
                    for (int i = 0; i < holder.getTimeSlotSize(); i++)
                    {
                        // A holder starting at slot 5 with slot size 2 marks indices 4 and 5, i.e.
                        // slots 5 and 6; any part beyond the grid is skipped.
                        int index = ts.intValue() - 1 + i;
                        if (index >= 0 && index < this.numPayloads)
                        {
                            used[index] = true;
                        }
                    }
                }
            }
        }
        // Zero rows lets GridLayout add rows as needed; the column count is kept at one or more
        // because GridLayout rejects zero rows together with zero columns.
        JPanel grid = new JPanel(new GridLayout(0, Math.max(1, columns), 1, 1));
        for (int i = 0; i < this.numPayloads; i++)
        {
            // Final 1-based copy for the listener below.
            final int slot = i + 1;
            JToggleButton cell = new JToggleButton(Integer.toString(slot));
            cell.setMargin(new Insets(1, 1, 1, 1));
            // Used cells are never clickable, so toggle is only ever called for free slots.
            cell.setEnabled(!viewOnly && !used[i]);
            if (used[i])
            {
                cell.setBackground(Color.GRAY);
            }
            cell.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    toggle(slot, ((JToggleButton) e.getSource()).isSelected());
                }
            });
            cells[i] = cell;
            grid.add(cell);
        }
        if (old != null)
        {
            for (UsageHolder holder : old)
            {
                for (Integer ts : holder.getStartingTimeslots())
                {
                    // Only the starting slot of each old holder is preselected, not the slots
                    // after it. It goes into the result under this selector's rate with no info,
                    // whatever the old holder's rate; used or out-of-range slots are skipped.
                    int index = ts.intValue() - 1;
                    if (index >= 0 && index < this.numPayloads && !used[index])
                    {
                        cells[index].setSelected(true);
                        UsageHolder.add(result, rate, ts, null);
                    }
                }
            }
        }
        if (title != null)
        {
            setBorder(new TitledBorder(title));
        }
        JPanel labels = new JPanel(new GridLayout(2, 1));
        labels.add(requiredLabel);
        labels.add(selectedLabel);
        add(grid, BorderLayout.CENTER);
        add(labels, BorderLayout.SOUTH);
        // Syncs the cells with the preselected result and fills in both labels.
        updateLabels();
    }

    private void toggle(int slot, boolean selected)
    {
        // Recorded even when the click frees the slot.
        selectedPayload = slot;
        if (selected)
        {
            UsageHolder.add(result, rate, Integer.valueOf(slot), null);
        }
        else
        {
            // UsageHolder.remove drops the holder once its last slot goes, so no picks leaves an
            // empty set.
            UsageHolder.remove(result, rate, Integer.valueOf(slot));
        }
        updateLabels();
        // Iterates a copy so a listener may add or remove listeners inside selectorUpdated.
        for (PayloadSelectorListener l : new ArrayList<PayloadSelectorListener>(listeners))
        {
            l.selectorUpdated();
        }
    }

    public void addPayloadSelectorListener(PayloadSelectorListener l)
    {
        // Duplicates are ignored, so a listener is told once per click.
        if (!listeners.contains(l))
        {
            listeners.add(l);
        }
    }

    public void removePayloadSelectorListener(PayloadSelectorListener l)
    {
        listeners.remove(l);
    }

    /** The picked slots, as one holder of the selector's rate (empty set when none is picked). */
    public Set<UsageHolder> getResult()
    {
        // The live set, not a copy; see updateLabels.
        return result;
    }

    public int getSelectedCount()
    {
        int count = 0;
        for (UsageHolder h : result)
        {
            // Counts starting slots only; holders made by UsageHolder.add have slot size 1.
            count += h.getStartingTimeslots().length;
        }
        return count;
    }

    /** The slot the user clicked last (0 before any click). */
    public int getSelectedPayload()
    {
        return selectedPayload;
    }

    public int getNumPayloads()
    {
        return numPayloads;
    }

    /** Slots neither used by the given holders nor picked. */
    public int getEmptyPayloadCount()
    {
        int count = 0;
        for (boolean u : used)
        {
            if (!u)
            {
                count++;
            }
        }
        // With 8 slots, 3 of them used and 2 picked, this gives 5 - 2 = 3.
        return count - getSelectedCount();
    }

    public JLabel getRequiredLabel()
    {
        return requiredLabel;
    }

    /** Brings the grid in line with the result and rewrites the required / selected counts. */
    public void updateLabels()
    {
        Set<Integer> picked = new HashSet<Integer>();
        for (UsageHolder h : result)
        {
            for (Integer ts : h.getStartingTimeslots())
            {
                picked.add(ts);
            }
        }
        for (int i = 0; i < cells.length; i++)
        {
            cells[i].setSelected(picked.contains(Integer.valueOf(i + 1)));
        }
        // With min 2 and max 4 this shows "Required: 2 to 4"; with min and max both 3 it shows
        // "Required: 3". A max of 0 or less leaves the text as it was (" " at first).
        if (maxRequired > 0 && maxRequired != minRequired)
        {
            requiredLabel.setText("Required: " + minRequired + " to " + maxRequired);
        }
        else if (maxRequired > 0)
        {
            requiredLabel.setText("Required: " + maxRequired);
        }
        selectedLabel.setText("Selected: " + getSelectedCount() + (viewOnly ? " (view only)" : ""));
    }
}
