/*
 * Holds the fixed description of one port: its type, name and number, its default width, height
 * and layout position, and the actions it supports. The constructor stores each value once and
 * every getter returns the stored value unchanged. No setters exist, so an instance can change
 * only through the actions list it was given.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.sellara.optical.viking.common.app.shelflevelviewfx.PortDataI;

import java.util.List;

public class PortDataImpl implements PortDataI {
    private PORTTYPE portType;
    private String name;
    private int portNumber;
    private double defaultWidth;
    private double defaultHeight;
    private double defaultLayoutX;
    private double defaultLayoutY;
    /**
     * Kept as the same list object the caller passed in and returned as is by getSupportedActions,
     * so changes made to that list by either side show through here.
     */
    private List<SUPPORTED_PORT_ACTION> actions;

    public PortDataImpl(PORTTYPE portType, String name, int portNumber,
            double defaultWidth, double defaultHeight, double defaultLayoutX,
            double defaultLayoutY, List<SUPPORTED_PORT_ACTION> actions) {
        super();
        this.portType = portType;
        this.name = name;
        this.portNumber = portNumber;
        this.defaultWidth = defaultWidth;
        this.defaultHeight = defaultHeight;
        this.defaultLayoutX = defaultLayoutX;
        this.defaultLayoutY = defaultLayoutY;
        this.actions = actions;
    }

    @Override
    public double getDefaultWidth() {
        return defaultWidth;
    }

    @Override
    public double getDefaultHeight() {
        return defaultHeight;
    }

    @Override
    public double getDefaultLayoutX() {
        return defaultLayoutX;
    }

    @Override
    public double getDefaultLayoutY() {
        return defaultLayoutY;
    }

    @Override
    public List<SUPPORTED_PORT_ACTION> getSupportedActions() {
        return actions;
    }

    @Override
    public PORTTYPE getType() {
        return portType;
    }

    @Override
    public int getPortNumber() {
        return portNumber;
    }

    @Override
    public String getName() {
        return name;
    }

}
