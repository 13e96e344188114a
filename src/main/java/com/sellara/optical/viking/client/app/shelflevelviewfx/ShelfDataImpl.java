/*
 * Carries one shelf type's drawing data from its constructor to the view through the ShelfDataI
 * getters: the shelf type, its supported panels and their direction.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfDataI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfPanelI;

import java.util.List;

/**
 * Holds one shelf type's drawing data as read by SLVDataHelper from the SHELF graphic bundle.
 */
public class ShelfDataImpl implements ShelfDataI {
    private SHELFTYPE type;
    private int defaultWidth;
    private int defaultHeight;
    private List<ShelfPanelI> panels;
    private ShelfPanelI.DIRECTION direction;
    private Object userData;

    /**
     * Stores each argument as given, without checks; the panel list is kept by reference, so later
     * changes to the caller's list show through getSupportedPanels.
     */
    public ShelfDataImpl(SHELFTYPE type, int defaultWidth, int defaultHeight, List<ShelfPanelI> panels,
            ShelfPanelI.DIRECTION direction, Object userData) {
        this.type = type;
        this.defaultWidth = defaultWidth;
        this.defaultHeight = defaultHeight;
        this.panels = panels;
        this.direction = direction;
        this.userData = userData;
    }

    @Override
    public SHELFTYPE getType() {
        return type;
    }

    @Override
    public List<ShelfPanelI> getSupportedPanels() {
        return panels;
    }

    /**
     * Returns the direction given to the constructor, under the getDirction name the supertype
     * declares.
     */
    @Override
    public ShelfPanelI.DIRECTION getDirction() {
        return direction;
    }
}
