package com.sellara.optical.viking.client.proxy.common;

import com.sellara.optical.viking.client.model.common.CNE;

import com.jalnovel.common.model.ModelListenerI;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the listeners that keep an NE's shelf model in step with the session's models
 * (equipment, inventory ...): one per NE, found again by {@link #getListener(CNE)}. It listens to
 * models of several kinds, so it takes their notifications untyped.
 */
@SuppressWarnings("rawtypes")
public abstract class CAOListener implements ModelListenerI {

    private static final Map<CNE, CAOListener> LISTENERS = new HashMap<CNE, CAOListener>();

    /** The NE model this listener updates. */
    protected CNE ne;

    protected CAOListener(CNE ne) {
        this.ne = ne;
        synchronized (LISTENERS) {
            LISTENERS.put(ne, this);
        }
    }

    /** The listener that updates that NE, or null. */
    public static CAOListener getListener(CNE ne) {
        synchronized (LISTENERS) {
            return LISTENERS.get(ne);
        }
    }

    public CNE getNE() {
        return ne;
    }

    /** The model is gone: this listener no longer stands for its NE. */
    public void modelDisposed(Object model, Object data) {
        synchronized (LISTENERS) {
            if (LISTENERS.get(ne) == this) {
                LISTENERS.remove(ne);
            }
        }
    }
}
