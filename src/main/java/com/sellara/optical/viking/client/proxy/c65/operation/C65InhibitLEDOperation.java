package com.sellara.optical.viking.client.proxy.c65.operation;

import com.sellara.optical.viking.client.model.c65.C65LEDDataModel;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.TL1Operation;

/**
 * Tells the NE to stop reporting the LED states of the given LEDs ("ALL" for every LED) once the
 * shelf level view is closed (INH-MSG-LED).
 */
public class C65InhibitLEDOperation extends TL1Operation {

    public C65InhibitLEDOperation(Viking viking, C65LEDDataModel model, String aid) {
        super(viking, model);
        setCommand("INH-MSG-LED");
        setAID(aid);
    }
}
