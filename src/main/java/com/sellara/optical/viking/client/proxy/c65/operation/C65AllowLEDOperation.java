package com.sellara.optical.viking.client.proxy.c65.operation;

import com.sellara.optical.viking.client.model.c65.C65LEDDataModel;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.TL1Operation;

/**
 * Asks the NE to report the LED states of the given LEDs ("ALL" for every LED) while the shelf
 * level view is open (ALW-MSG-LED); once allowed, the LED states are read.
 */
public class C65AllowLEDOperation extends TL1Operation {

    private final C65LEDDataModel model;

    public C65AllowLEDOperation(Viking viking, C65LEDDataModel model, String aid) {
        super(viking, model);
        this.model = model;
        setCommand("ALW-MSG-LED");
        setAID(aid);
    }

    @Override
    protected void commandCompleted() {
        model.refresh();
    }
}
