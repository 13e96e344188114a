package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.ApplicationListenerI;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CLED;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CNetwork;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.TL1Operation;

import java.util.Map;
import java.util.TreeMap;

/**
 * The LED states of an NE's cards as the NE reports them (RTRV-LED, and the LED reports the NE
 * sends while allowed): state by LED AID, given on to the LED elements of the NE's model so the
 * shelf level view lights them.
 */
public class C65LEDDataModel implements ApplicationListenerI {

    private final Viking viking;

    /** LED AID to its state (ON, OFF, FLASHING), as read. */
    private final Map<String, CNEContainer.LightState> ledData = new TreeMap<String, CNEContainer.LightState>();

    public C65LEDDataModel(Viking viking) {
        this.viking = viking;
    }

    public Viking getViking() {
        return viking;
    }

    /** Sends the operation to the NE. */
    public void execute(TL1Operation operation) {
        operation.execute();
    }

    /** Reads the LED states of the NE anew. */
    public void refresh() {
        final C65LEDDataModel ledModel = this;
        TL1Operation op = new TL1Operation(viking, this) {
            protected void parseLine(com.jalnovel.tnui.protocol.tl1.TL1Line aLine) {
                ledModel.setLEDState(aLine.getAID(), aLine.getNamedItemValue("STATE"));
            }
        };
        op.setCommand("RTRV-LED");
        op.setAID("ALL");
        execute(op);
    }

    /**
     * Records the state ("ON", "OFF", "FLASHING"; other text as unknown) of the LED and lights
     * the LED of that AID in the NE's model.
     */
    public void setLEDState(String aid, String state) {
        if (aid == null || aid.isEmpty())
            return;
        CNEContainer.LightState lightState;
        try {
            lightState = state != null ? CNEContainer.LightState.valueOf(state.trim().toUpperCase()) : CNEContainer.LightState.UNKNOWN;
        } catch (IllegalArgumentException e) {
            lightState = CNEContainer.LightState.UNKNOWN;
        }
        synchronized (ledData) {
            ledData.put(aid, lightState);
        }
        CLED led = findLED(aid);
        if (led != null)
            led.setLightState(lightState);
    }

    /** The state read for the LED, or null. */
    public CNEContainer.LightState getLEDState(String aid) {
        synchronized (ledData) {
            return ledData.get(aid);
        }
    }

    /** The states read, by LED AID. */
    public Map<String, CNEContainer.LightState> getLEDData() {
        synchronized (ledData) {
            return new TreeMap<String, CNEContainer.LightState>(ledData);
        }
    }

    /** Forgets the states read. */
    public void clearLEDData() {
        synchronized (ledData) {
            ledData.clear();
        }
    }

    /** The LED element of the AID in the NE's model, or null. */
    protected CLED findLED(String aid) {
        CElement ne = viking != null ? CNetwork.getInstance().findElementWithKey(viking.toString(), false) : null;
        if (!(ne instanceof CNE))
            return null;
        for (CLED led : ((CNE) ne).getElements(CLED.class, true)) {
            if (led.getAID() != null && aid.equals(led.getAID().getAIDOriginal()))
                return led;
        }
        return null;
    }

    /** The shelf level view opened: read the states. */
    @Override
    public void start() {
        refresh();
    }

    /** The shelf level view closed: forget the states. */
    @Override
    public void stop() {
        clearLEDData();
    }
}
