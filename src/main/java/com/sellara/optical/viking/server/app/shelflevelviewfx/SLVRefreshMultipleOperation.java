package com.sellara.optical.viking.server.app.shelflevelviewfx;

import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.viking.Viking;

/**
 * The Refresh of the shelf level view: the equipment/facility and inventory retrievals the view
 * adds, run one after the other on the product's session; it completes once all have.
 */
public class SLVRefreshMultipleOperation extends RefreshMultipleOperation {

    public SLVRefreshMultipleOperation(Viking aProduct) {
        super(aProduct);
    }
}
