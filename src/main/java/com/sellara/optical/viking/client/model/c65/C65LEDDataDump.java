package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.proxy.c65.C65Proxy;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;
import java.util.Map;

/**
 * Support aid of the shelf level view: Ctrl+Shift+L writes the LED states read from the NE to the
 * error stream (installed for super users only).
 */
public class C65LEDDataDump implements KeyEventDispatcher {

    private static C65LEDDataDump ledDataDump;

    private C65LEDDataDump() {
    }

    public static synchronized C65LEDDataDump getLEDDataDumpObj() {
        if (ledDataDump == null)
            ledDataDump = new C65LEDDataDump();
        return ledDataDump;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_L && e.isControlDown() && e.isShiftDown()) {
            dump();
            return true;
        }
        return false;
    }

    /** Writes the LED states to the error stream. */
    public void dump() {
        C65LEDDataModel model = C65Proxy.getViking() != null ? C65Proxy.getLEDDataModel(C65Proxy.getViking()) : null;
        if (model == null) {
            System.err.println("C65LEDDataDump: no LED data");
            return;
        }
        for (Map.Entry<String, CNEContainer.LightState> e : model.getLEDData().entrySet())
            System.err.println("C65LEDDataDump: " + e.getKey() + " " + e.getValue());
    }

    /** Forgets the one instance (the view was closed). */
    public static synchronized void cleanInstance() {
        ledDataDump = null;
    }

    public void clean() {
        cleanInstance();
    }
}
