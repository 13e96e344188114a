/*
 * Reads active alarms from the product's counts mediator data model, filters them by shelf, and
 * manages at most one alarm table view at a time. Each getAlarmView call disposes of the previous
 * view before creating the next one. cleanup drops both the view and the model reference, after
 * which getAlarmsForShelf fails on the null model. The slot and port queries return empty lists.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.tnui.app.alarms.AlarmsModel;
import com.jalnovel.tnui.app.alarms.TL1Event;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JFrame;

public class ShelfLevelViewFxAlarmsController {
    AlarmsModel alarmsModel;
    Viking viking;
    AlarmTableView alarmsView = null;

    public ShelfLevelViewFxAlarmsController(Viking viking) {
        this.viking = viking;
        alarmsModel = viking.getCountsMediator().getDataModel();
    }

    public List<TL1Event> getAlarmsForShelf(int shelfNumber) {
        // Copies the shelf's events of the model's event list into a new list, so callers can
        // change the result without touching the model.
        ArrayList<TL1Event> alarmsForShelf = new ArrayList<>();
        Enumeration<TL1Event> eventEnum = alarmsModel.getEventList().elements();
        while (eventEnum.hasMoreElements()) {
            TL1Event event = eventEnum.nextElement();
            // Each event is cast to VikingAlarm, so any other event type in the list throws
            // ClassCastException.
            if (((VikingAlarm) event).getShelfId() == shelfNumber) {
                alarmsForShelf.add(event);
            }
        }
        return alarmsForShelf;
    }

    public List<TL1Event> getAlarmsForSlot(int shelfNumber, int slotNumber) {
        return new ArrayList<>();
    }

    public List<TL1Event> Port(int shelfNumber, int slotNumber, int portNumber) {
        return new ArrayList<>();
    }

    /**
     * Cleans up and hides any earlier view before building a new one for the given shelf and
     * parent.
     */
    public AlarmTableView getAlarmView(JFrame parent, int shelfNumber) {

        if (alarmsView != null) {
            alarmsView.cleanup();
            if (alarmsView.isVisible()) {
                alarmsView.setVisible(false);
            }
            alarmsView = null;

        }
        
        return alarmsView = new AlarmTableView(viking, shelfNumber, parent);

    }

    public void cleanup() {

        if (alarmsView != null) {
            alarmsView.cleanup();
            if (alarmsView.isVisible()) {
                alarmsView.setVisible(false);
            }
            alarmsView = null;
        }
        if (alarmsModel != null) {
            alarmsModel = null;
        }

    }

}
