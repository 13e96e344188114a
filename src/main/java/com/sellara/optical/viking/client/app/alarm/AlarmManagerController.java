/*
 * Fills a JavaFX table with the active alarms of one shelf, optionally narrowed to a slot and a
 * port, and shows it in a Swing dialog. initialize binds each column to a VikingAlarm field and
 * colours rows by severity. init records the unit, builds the title and passes the filtered events
 * from getAlarms to setAlarms, which updates the table on the FX thread. showSwingDialog keeps the
 * dialog it opens so that handleClose can close it. init needs the FXML fields injected first,
 * since it uses titleLabel and alarmTable.
 */
package com.sellara.optical.viking.client.app.alarm;

import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.collections.FXCollections;
import javafx.embed.swing.JFXPanel;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Controller of the JavaFX alarm pane (AlarmManager.fxml): the active alarms of a shelf, narrowed
 * to a slot or a port of a card when one is given, with a row colour per severity.
 */
public class AlarmManagerController {

    @FXML
    private Label titleLabel;
    @FXML
    private TableView<VikingAlarm> alarmTable;
    @FXML
    private TableColumn<VikingAlarm, String> unitColumn;
    @FXML
    private TableColumn<VikingAlarm, String> severityColumn;
    @FXML
    private TableColumn<VikingAlarm, String> conditionColumn;
    @FXML
    private TableColumn<VikingAlarm, String> serviceColumn;
    @FXML
    private TableColumn<VikingAlarm, String> dateColumn;
    @FXML
    private TableColumn<VikingAlarm, String> timeColumn;
    @FXML
    private TableColumn<VikingAlarm, String> descriptionColumn;

    /**
     * Set by init and read by getAlarms; -1 for slot or port means no narrowing at that level,
     * while shelf is always compared.
     */
    private int shelf = -1;
    private int slot = -1;
    private int port = -1;
    private String cardType;
    private JDialog dialog;

    @FXML
    private void initialize() {
        bind(unitColumn, VikingAlarm.UNIT);
        bind(severityColumn, VikingAlarm.SEVERITY);
        bind(conditionColumn, VikingAlarm.CONDITION_TYPE);
        bind(serviceColumn, VikingAlarm.SERVICE);
        bind(dateColumn, VikingAlarm.DATE);
        bind(timeColumn, VikingAlarm.TIME);
        bind(descriptionColumn, VikingAlarm.DESCRIPTION);
        alarmTable.setRowFactory(table -> new TableRow<VikingAlarm>() {
            @Override
            protected void updateItem(VikingAlarm alarm, boolean empty) {
                super.updateItem(alarm, empty);
                // Rows are reused for other alarms as the table scrolls, so the previous item's
                // severity class is removed before the current one is added; otherwise a row could
                // keep a stale colour.
                getStyleClass().removeAll("alarm-CR", "alarm-MJ", "alarm-MN", "alarm-WR");
                if (!empty && alarm != null && alarm.getValue(VikingAlarm.SEVERITY) != null) {
                    // For example, severity "MJ" gives the style class "alarm-MJ".
                    getStyleClass().add("alarm-" + alarm.getValue(VikingAlarm.SEVERITY));
                }
            }
        });
    }

    private static void bind(TableColumn<VikingAlarm, String> column, final String field) {
        column.setCellValueFactory(cell -> {
            Object value = cell.getValue().getValue(field);
            // A missing field shows as an empty cell rather than "null".
            return new ReadOnlyStringWrapper(value == null ? "" : value.toString());
        });
    }

    /**
     * Shows the alarms among the events that lie on the shelf, and on the slot and port when they
     * are not -1 (a CPL shelf has the same numbering).
     */
    public void init(Enumeration<?> events, int aShelf, boolean aCplShelf, int aSlot, String aCardType, int aPort) {
        shelf = aShelf;
        slot = aSlot;
        port = aPort;
        cardType = aCardType;
        // For example, shelf 2, slot 5, card "OTM", port 3 gives "Active alarms: Shelf 2, slot 5
        // (OTM), port 3". The card type is only shown when a slot is given, but the port is shown
        // even without one.
        StringBuilder title = new StringBuilder((aCplShelf ? "CPL shelf " : "Shelf ") + shelf);
        if (slot != -1) {
            title.append(", slot ").append(slot);
            if (cardType != null && cardType.length() > 0) {
                title.append(" (").append(cardType).append(')');
            }
        }
        if (port != -1) {
            title.append(", port ").append(port);
        }
        titleLabel.setText("Active alarms: " + title);
        setAlarms(getAlarms(events));
    }

    /** The active alarms (not events) among the given events that lie on this pane's unit. */
    public List<VikingAlarm> getAlarms(Enumeration<?> events) {
        List<VikingAlarm> alarms = new ArrayList<VikingAlarm>();
        while (events.hasMoreElements()) {
            Object next = events.nextElement();
            if (!(next instanceof VikingAlarm)) {
                continue;
            }
            VikingAlarm alarm = (VikingAlarm) next;
            // Non-alarm events, cleared alarms and alarms of other shelves are dropped.
            if (!alarm.isActive() || alarm.isEvent() || alarm.getShelfId() != shelf) {
                continue;
            }
            // The slot and port are compared as decimal strings with the values parsed from the
            // alarm's unit, so slot 5 matches "5" but not "05". A null from the unit never matches
            // once a slot or port is set.
            if (slot != -1 && !String.valueOf(slot).equals(alarm.getSlotfromRawUnit())) {
                continue;
            }
            if (port != -1 && !String.valueOf(port).equals(alarm.getPortfromRawUnit())) {
                continue;
            }
            alarms.add(alarm);
        }
        return alarms;
    }

    /** Replaces the rows of the table (on the FX thread). */
    public void setAlarms(final List<VikingAlarm> alarms) {
        // The table may only be changed on the FX application thread; from any other thread the
        // change is queued, so it may happen after this method returns.
        if (Platform.isFxApplicationThread()) {
            alarmTable.setItems(FXCollections.observableArrayList(alarms));
        } else {
            Platform.runLater(() -> alarmTable.setItems(FXCollections.observableArrayList(alarms)));
        }
    }

    /**
     * Puts the pane (already set as the scene of fxPanel) into a Swing dialog over the frame and
     * shows it; helpReference is the product's help books.
     */
    public JDialog showSwingDialog(final JFrame frame, final JFXPanel fxPanel, Object helpReference) {
        // The dialog is modeless, so the owner frame stays usable while it is open.
        dialog = new JDialog(frame, "Alarms", false);
        dialog.getContentPane().add(fxPanel, BorderLayout.CENTER);
        dialog.setSize(800, 350);
        dialog.setLocationRelativeTo(frame);
        // A help ID is set only when helpReference is a String array; otherwise the dialog gets no
        // help.
        if (helpReference instanceof String[]) {
            HelpSystem.setHelpIDForAll(dialog.getRootPane(), (String[]) helpReference, "tnui.express.r10.slv.window");
        }
        final JDialog shown = dialog;
        // Shown later on the Swing event thread, so the dialog is returned before it becomes
        // visible.
        SwingUtilities.invokeLater(() -> shown.setVisible(true));
        return dialog;
    }

    @FXML
    private void handleClose() {
        // Does nothing if the pane was never shown through showSwingDialog.
        if (dialog != null) {
            final JDialog closing = dialog;
            SwingUtilities.invokeLater(() -> {
                // WINDOW_CLOSING is dispatched first so the dialog's window listeners run as they
                // would on a user close, before dispose releases it.
                closing.dispatchEvent(new java.awt.event.WindowEvent(closing, java.awt.event.WindowEvent.WINDOW_CLOSING));
                closing.dispose();
            });
        }
    }
}
