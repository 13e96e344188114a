package com.sellara.optical.viking.common.app.shelflevelviewfx;

/**
 * Interface to be implemented by unit views that want to receive
 * alarm update notification
 */
public interface AlarmsChangeListner {
    /**
     * Fired when Alarm Updated.
     *
     * @param eqp
     * @param slotNo
     * @param portNo
     */
    public void updateOnAlarmChange( String eqp,
            int slotNo,
            int portNo );
}
