package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterPanel;

/**
 * The loopback filter of connection validation: shelf, equipment and default degree, with the
 * Retrieve button; it offers the shelves the network element has when it is built.
 */
public class ManualValidationShelfShelector extends ShelfSelectorFilterPanel {

    private static final long serialVersionUID = 1L;

    public ManualValidationShelfShelector(Viking aProduct, ShelfSelectorFilterI aFilter, String aTitle, Object[] aLabels,
            boolean hasButton, boolean supportsAllShelves) {
        super(aProduct, aFilter, aTitle, aLabels, hasButton, supportsAllShelves);
        getShelfSelector().refreshDisplayList();
    }
}
