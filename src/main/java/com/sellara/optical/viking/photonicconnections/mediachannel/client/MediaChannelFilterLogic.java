/*
 * Builds the Shelf, Slot and Port filter above a media channel view and reports what it selects.
 * The constructor fills each combo with "All" and 1 to 32, and any change to a combo enables the
 * Retrieve button. handleRetrieveAction reads the three selections, writes them after the title in
 * the panel's titled border, then fires a refresh on the model. The outer filterTitle field is
 * shared with the inner FilterPanel, which reads it each time it rebuilds its border, so a new
 * title shows only after the border is redrawn. start and stop have empty bodies.
 */
package com.sellara.optical.viking.photonicconnections.mediachannel.client;

import com.jalnovel.common.widgets.JFilterPanel;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.sellara.optical.viking.photonicconnections.mediachannel.common.MediaChannelModel;
import com.sellara.optical.viking.photonicconnections.mediachannel.common.MediaChannelResourceI;

import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;

/**
 * The Shelf / Slot / Port filter above the media channel table, with its Retrieve button. The
 * selected filter is read as rows {label, value} (value "All" matches anything).
 */
public class MediaChannelFilterLogic implements MediaChannelResourceI
{
    static final String ALL = "All";
    static final String SHELF = smBundle.getStringSafely("mediaChannel.filter.shelf");
    static final String SLOT = smBundle.getStringSafely("mediaChannel.filter.slot");
    static final String PORT = smBundle.getStringSafely("mediaChannel.filter.port");

    private final MediaChannelModel model;
    private final FilterPanel filterPanel;
    private String filterTitle;

    public MediaChannelFilterLogic(String aTitle, MediaChannelModel aModel, EquipmentModelI anEqpModel,
            ShelfOperationMode aDisplayMode, boolean isCollapsed)
    {
        model = aModel;
        filterTitle = aTitle;
        filterPanel = new FilterPanel(aTitle);
        // There are 33 entries: index 0 is "All" and indices 1 to 32 hold "1" to "32", so each
        // combo offers All plus 1 to 32.
        Object[] values = new Object[33];
        values[0] = ALL;
        for (int i = 1; i < values.length; i++)
            values[i] = String.valueOf(i);
        for (String label : new String[] {SHELF, SLOT, PORT})
        {
            filterPanel.setValue(label, values);
            // Choosing any value in any of the three combos enables Retrieve, so a new selection
            // can be retrieved.
            filterPanel.addComboboxActionListener(label, e -> filterPanel.setButtonEnable(true));
        }
    }

    public FilterPanel getFilterPanel()
    {
        return filterPanel;
    }

    public void setFilterTitle(String aTitle)
    {
        filterTitle = aTitle;
        // Redraws the border with the new title alone, dropping any Shelf/Slot/Port text appended
        // earlier.
        filterPanel.appendToBirdbeakTitle("");
    }

    public void appendToFilterTitle(String aText)
    {
        filterPanel.appendToBirdbeakTitle(aText);
    }

    /** Shows the chosen Shelf/Slot/Port in the title and has the model refresh its views. */
    public void handleRetrieveAction(Object aSource, boolean aForced)
    {
        Object[][] f = filterPanel.getSelectedFilter();
        // Each row is a label followed by its value. For example, with labels reading Shelf, Slot
        // and Port, and shelf 1, slot 3 and no port chosen, this appends " Shelf 1, Slot 3, Port
        // All" to the title.
        filterPanel.appendToBirdbeakTitle(" " + f[0][0] + " " + f[0][1] + ", " + f[1][0] + " " + f[1][1] + ", "
                + f[2][0] + " " + f[2][1]);
        // The model refresh is fired with a null argument, after the title already shows the new
        // selection.
        model.fireModelRefreshed(null);
    }

    public void start()
    {
    }

    public void stop()
    {
    }

    /** The Shelf/Slot/Port combos and the Retrieve button under a title ("bird beak"). */
    public class FilterPanel extends JFilterPanel
    {
        private static final long serialVersionUID = 1L;
        private String caption = "";
        private boolean enfRefreshed;

        FilterPanel(String aTitle)
        {
            // This label order fixes the order of the combos, and getSelectedFilter reads them in
            // the same order.
            super(aTitle, new Object[] {SHELF, SLOT, PORT}, smBundle.getStringSafely("mediaChannel.filter.retrieve"));
            button.setName("RetrieveButton");
            caption = aTitle;
        }

        /** The title followed by aText. */
        public void appendToBirdbeakTitle(String aText)
        {
            // The caption is rebuilt from filterTitle each time rather than added to the old
            // caption, so repeated calls never pile up text; null text leaves the title alone.
            caption = filterTitle + (aText == null ? "" : aText);
            setBorder(BorderFactory.createTitledBorder(caption));
        }

        public String getBirdbeakCaption()
        {
            return caption;
        }

        /** Rows {label, selected value} for Shelf, Slot and Port. */
        public Object[][] getSelectedFilter()
        {
            Object[][] result = new Object[3][2];
            String[] labels = {SHELF, SLOT, PORT};
            for (int i = 0; i < 3; i++)
            {
                Object v = getSelectedValue(labels[i]);
                result[i][0] = labels[i];
                // A combo with nothing selected reports "All", so every row has a non-null value.
                result[i][1] = v == null ? ALL : v.toString();
            }
            return result;
        }

        /** Set once the equipment is known and the first retrieval was asked for. */
        public void setEnfRefreshed(boolean aRefreshed)
        {
            enfRefreshed = aRefreshed;
        }

        public boolean isEnfRefreshed()
        {
            return enfRefreshed;
        }

        public void setRetrievedBtnEnabled(boolean isEnabled)
        {
            setButtonEnable(isEnabled);
        }

        public void removeActionListenerFromAll(ActionListener aListener)
        {
            button.removeActionListener(aListener);
            // Takes the listener off the Retrieve button and off every combo.
            for (JComboBox<Object> combo : combos.values())
                combo.removeActionListener(aListener);
        }
    }
}
