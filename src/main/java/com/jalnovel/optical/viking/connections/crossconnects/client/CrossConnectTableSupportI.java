package com.jalnovel.optical.viking.connections.crossconnects.client;

import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnect;

import java.util.ArrayList;

/**
 * What a cross-connect table gives its view: the cross-connect of a row and the rows (model
 * indices of one shelf) it shows.
 */
public interface CrossConnectTableSupportI
{
    /** The cross-connect of the given row; null when none. */
    CrossConnect getXcon(int aModelRowIndex);

    /** Shows the cross-connects of the shelf at the given model indices. */
    void setModelIndices(int aShelfId, ArrayList theModelIndices);

    /** Tells the table its data changed. */
    void modelChanged();
}
