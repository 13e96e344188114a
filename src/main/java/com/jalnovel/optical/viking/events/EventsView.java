/*
 * Builds the events viewer around an EventsController. The auto update check box switches between
 * following the reports the NE sends and a snapshot that only Retrieve renews. The Retrieve button
 * and the event count combo box are usable only in snapshot mode. listChanged refills the table
 * from the filter, and setTimeStamp and setEnabledUpdatePanel update the bottom panel.
 */
package com.jalnovel.optical.viking.events;

import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.tnui.app.alarms.AlarmList;
import com.jalnovel.tnui.app.alarms.AlarmsAdapter;
import com.jalnovel.tnui.app.alarms.EventView;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The events viewer: the filter on top, the events in a table, and below the auto update check
 * box (events added as the NE sends them), the Retrieve button (usable while auto update is
 * off), the time of the last retrieval and the progress bar.
 */
public class EventsView extends EventView
{
    private static final long serialVersionUID = 1L;

    /** The columns of the table. */
    private static final String[] COLUMNS = {VikingAlarm.DATE, VikingAlarm.TIME, VikingAlarm.UNIT,
            VikingAlarm.CONDITION_TYPE, VikingAlarm.SEVERITY, VikingAlarm.SERVICE, VikingAlarm.LOCATION,
            VikingAlarm.DIRECTION, VikingAlarm.DESCRIPTION};

    private final EventsController controller;

    private final JCheckBox autoCheckBox;

    private final JButton retrieveButton;

    private final JLabel timeStampLabel = new JLabel(" ");

    private final AlarmList table = new AlarmList(COLUMNS);

    private final EventsFilterPanel filterPanel;

    public EventsView(EventsController aController)
    {
        super.setLayout(new BorderLayout());
        controller = aController;
        // Auto update starts selected, so the Retrieve button and the count combo box below start
        // disabled; if this initial state changes, they must change with it to match autoChanged.
        autoCheckBox = new JCheckBox(AlarmsAdapter.resources.getStringSafely("Events.auto"), true);
        autoCheckBox.setName("autoCheckBox");
        autoCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                autoChanged();
            }
        });
        retrieveButton = new JButton(AlarmsAdapter.resources.getStringSafely("Events.retrieve"));
        retrieveButton.setName("retrieveButton");
        retrieveButton.setEnabled(false);
        retrieveButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                controller.retrieve();
            }
        });
        // The filter panel works on the controller's model; its count combo box is enabled only
        // while auto update is off.
        filterPanel = new EventsFilterPanel(this, controller.getModel(), new GridBagLayout());
        filterPanel.getEventCountComboBox().setEnabled(false);
        filterPanel.getEventCountComboBox().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The selected item's text is parsed as an int, so every entry must be a whole
                // number such as 250, or parseInt throws; a null selection changes nothing.
                Object count = filterPanel.getEventCountComboBox().getSelectedItem();
                if (count != null)
                    ((EventsModel) controller.getModel()).setEventCount(Integer.parseInt(count.toString()));
            }
        });
        JPanel updatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        updatePanel.add(autoCheckBox);
        updatePanel.add(retrieveButton);
        updatePanel.add(new JLabel(AlarmsAdapter.resources.getStringSafely("Events.lastUpdate")));
        updatePanel.add(timeStampLabel);
        updatePanel.add(controller.getProgressBar());
        add(filterPanel, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(updatePanel, BorderLayout.SOUTH);
    }

    /** Auto update on: follow the NE's events; off: keep a snapshot that Retrieve renews. */
    private void autoChanged()
    {
        boolean auto = autoCheckBox.isSelected();
        // Registration and the snapshot flag change first. Only then is the Retrieve button
        // enabled, and only when auto is off and no retrieval runs; unticking during a retrieval
        // leaves it disabled.
        controller.registerForAutoEvents(auto);
        controller.getModel().setSnapshot(!auto);
        setEnabledUpdatePanel(!auto && !controller.isRetrieving());
        filterPanel.getEventCountComboBox().setEnabled(!auto);
    }

    public JCheckBox getAutoCheckBox()
    {
        return autoCheckBox;
    }

    public boolean isSelectedAutoCheckBox()
    {
        return autoCheckBox.isSelected();
    }

    public JComboBox getEventsCountComboBox()
    {
        return filterPanel.getEventCountComboBox();
    }

    /** @return true while a retrieval runs */
    public boolean isRetrieve()
    {
        // Comes straight from the controller, since the view keeps no retrieval state of its own.
        return controller.isRetrieving();
    }

    public void setEnabledUpdatePanel(boolean anEnable)
    {
        retrieveButton.setEnabled(anEnable);
    }

    public void setTimeStamp(String aTime)
    {
        // A null or empty time becomes a single space, like the label's initial text, so the label
        // never holds an empty string.
        timeStampLabel.setText(aTime == null || aTime.isEmpty() ? " " : aTime);
    }

    public void listChanged()
    {
        // The table gets a copy of the filtered list, taken under the filter's lock, so a later
        // repopulate of the filter does not alter the list handed to the table.
        table.setEvents(((EventsFilter) controller.getModel().getFilter()).getShownEvents());
    }

    /** @return the table of the events shown */
    AlarmList getTable()
    {
        return table;
    }
}
