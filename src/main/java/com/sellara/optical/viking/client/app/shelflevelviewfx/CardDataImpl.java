/*
 * Passes the values given to the constructor unchanged to the CardDataI getters. The lists are
 * stored as passed, not copied, so later changes to them show through. Only getOrientation derives
 * a value: it picks the first supported orientation and falls back to VERTICAL.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.sellara.optical.viking.common.app.shelflevelviewfx.CardDataI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.LEDDataI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.PortDataI;

import java.util.List;

/**
 * Holds one card's drawing data as read by SLVDataHelper from the card type's graphic bundle:
 * slot width, size, actions, ports, LEDs and the orientations it can be drawn in (the first is
 * its own).
 */
public class CardDataImpl implements CardDataI {
    private SLOTTYPE slotType;
    private String name;
    private int defaultWidth;
    private int defaultHeight;
    private List<SUPPORTED_SLOT_ACTION> actions;
    private List<PortDataI> ports;
    private List<LEDDataI> leds;
    private List<ORIENTATION> orientations;

    public CardDataImpl(SLOTTYPE slotType, String name, int defaultWidth, int defaultHeight,
            List<SUPPORTED_SLOT_ACTION> actions, List<PortDataI> ports, List<LEDDataI> leds,
            List<ORIENTATION> orientations) {
        this.slotType = slotType;
        this.name = name;
        this.defaultWidth = defaultWidth;
        this.defaultHeight = defaultHeight;
        this.actions = actions;
        this.ports = ports;
        this.leds = leds;
        this.orientations = orientations;
    }

    @Override
    public int getDefaultWidth() {
        return defaultWidth;
    }

    @Override
    public int getDefaultHeight() {
        return defaultHeight;
    }

    @Override
    public List<PortDataI> getPortDataList() {
        return ports;
    }

    @Override
    public List<LEDDataI> getLEDDataList() {
        return leds;
    }

    @Override
    public ORIENTATION getOrientation() {
        // The first supported orientation counts as the card's own. A null or empty list falls
        // back to VERTICAL instead of failing on get(0).
        return orientations == null || orientations.isEmpty() ? ORIENTATION.VERTICAL : orientations.get(0);
    }

    @Override
    public List<SUPPORTED_SLOT_ACTION> getSupportedActions() {
        return actions;
    }

    @Override
    public List<ORIENTATION> getSupportedOrientation() {
        // Returns the whole list, with the card's own orientation at index 0, or null when none
        // was given, whereas getOrientation copes with that case.
        return orientations;
    }

    @Override
    public SLOTTYPE getSlotType() {
        return slotType;
    }

    @Override
    public String getName() {
        return name;
    }
}
