package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * The rows of a group SNC dialog's Available SNCs table: the SNCs that may still join the group.
 */
public class AvailableSNCTableViewModel {

    private final ObservableList<AvailableSNCTableRowEntry> availableSNCTableData = FXCollections.observableArrayList();

    /** The list the table shows; the same object for the life of this model. */
    public ObservableList<AvailableSNCTableRowEntry> getAvailableSNCTableData() {
        return availableSNCTableData;
    }

    /** Empties the table. */
    public void clean() {
        availableSNCTableData.clear();
    }
}
