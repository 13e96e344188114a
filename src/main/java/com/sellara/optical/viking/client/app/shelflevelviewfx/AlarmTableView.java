package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.tnui.app.alarms.TL1Event;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The Swing alarm list of the shelf level view (its older Alarms entry): the active alarms of one
 * shelf, optionally narrowed to a slot or a port of a card, in a dialog over the main window.
 */
@SuppressWarnings("serial")
public class AlarmTableView extends JDialog {

    private static final String[] COLUMNS = { VikingAlarm.UNIT, VikingAlarm.SEVERITY, VikingAlarm.CONDITION_TYPE,
            VikingAlarm.SERVICE, VikingAlarm.DATE, VikingAlarm.TIME, VikingAlarm.DESCRIPTION };

    private final int shelfNumber;
    private final DefaultTableModel tableModel = new DefaultTableModel(COLUMNS, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private List<TL1Event> alarms = new ArrayList<TL1Event>();

    public AlarmTableView(Viking viking, int shelfNumber, JFrame parent) {
        super(parent, "Alarms - Shelf " + shelfNumber, false);
        this.shelfNumber = shelfNumber;
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton close = new JButton("Close");
        close.addActionListener(e -> setVisible(false));
        buttons.add(close);
        getContentPane().add(new JScrollPane(new JTable(tableModel)), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(700, 300);
        setLocationRelativeTo(parent);
    }

    /** Shows the active alarms of the shelf among the given events. */
    public void setAlarmsData(List<TL1Event> events) {
        alarms = new ArrayList<TL1Event>();
        for (TL1Event event : events) {
            if (event instanceof VikingAlarm && event.isActive() && !((VikingAlarm) event).isEvent()
                    && ((VikingAlarm) event).getShelfId() == shelfNumber) {
                alarms.add(event);
            }
        }
        show(null, null);
    }

    /** Keeps only the alarms raised on the slot. */
    public void filterOnSlot(int slot, String cardType) {
        show(String.valueOf(slot), null);
    }

    /** Keeps only the alarms raised on the port of the slot. */
    public void filterOnSlotPort(int slot, int port, String cardType) {
        show(String.valueOf(slot), String.valueOf(port));
    }

    public void showDialog() {
        setVisible(true);
    }

    public void cleanup() {
        alarms.clear();
        tableModel.setRowCount(0);
        dispose();
    }

    private void show(String slot, String port) {
        tableModel.setRowCount(0);
        for (TL1Event event : alarms) {
            VikingAlarm alarm = (VikingAlarm) event;
            if ((slot == null || slot.equals(alarm.getSlotfromRawUnit()))
                    && (port == null || port.equals(alarm.getPortfromRawUnit()))) {
                Object[] row = new Object[COLUMNS.length];
                for (int i = 0; i < COLUMNS.length; i++) {
                    row[i] = alarm.getValue(COLUMNS[i]);
                }
                tableModel.addRow(row);
            }
        }
    }
}
