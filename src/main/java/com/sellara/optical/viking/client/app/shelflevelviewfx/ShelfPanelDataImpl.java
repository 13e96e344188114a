/*
 * Carries one shelf panel's drawing data from its constructor to the view through the ShelfPanelI
 * getters: the panel type, its default size, the component names it lays out, its sub panels, its
 * direction and the orientation of its components.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.sellara.optical.viking.common.app.shelflevelviewfx.CardDataI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfPanelI;

import java.util.List;

/**
 * Holds one shelf panel's drawing data as read by SLVDataHelper: either the components it lays
 * out or, for a plain PANEL, its sub panels.
 */
public class ShelfPanelDataImpl implements ShelfPanelI {
    private PANELTYPE panelType;
    private int defaultWidth;
    private int defaultHeight;
    private double positionX;
    private double positionY;
    private List<String> panelComponents;
    private List<ShelfPanelI> subPanels;
    private DIRECTION direction;
    private CardDataI.ORIENTATION componentOrientation;
    private Object userData;

    /**
     * Stores each argument as given, without checks; null lists stay null, and lists are kept by
     * reference, so the caller's later edits show through the getters.
     */
    public ShelfPanelDataImpl(PANELTYPE panelType, int defaultWidth, int defaultHeight, double positionX,
            double positionY, List<String> panelComponents, List<ShelfPanelI> subPanels, DIRECTION direction,
            CardDataI.ORIENTATION componentOrientation, Object userData) {
        this.panelType = panelType;
        this.defaultWidth = defaultWidth;
        this.defaultHeight = defaultHeight;
        this.positionX = positionX;
        this.positionY = positionY;
        this.panelComponents = panelComponents;
        this.subPanels = subPanels;
        this.direction = direction;
        this.componentOrientation = componentOrientation;
        this.userData = userData;
    }

    @Override
    public PANELTYPE getPanelType() {
        return panelType;
    }

    @Override
    public int getDefaultWidth() {
        return defaultWidth;
    }

    @Override
    public int getDefaultHeight() {
        return defaultHeight;
    }

    /**
     * Returns the component names given to the constructor, under the getPanelConponents name the
     * supertype declares.
     */
    @Override
    public List<String> getPanelConponents() {
        return panelComponents;
    }

    /**
     * Returns the sub panel list itself, so edits made through it change this panel's data.
     */
    @Override
    public List<ShelfPanelI> getSubPanel() {
        return subPanels;
    }

    @Override
    public DIRECTION getDirection() {
        return direction;
    }

    /**
     * The orientation given for the panel's components, held apart from the panel's own direction.
     */
    @Override
    public CardDataI.ORIENTATION getComponentOrientation() {
        return componentOrientation;
    }
}
