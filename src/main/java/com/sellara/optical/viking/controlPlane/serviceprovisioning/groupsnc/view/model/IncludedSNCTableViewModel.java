package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * The rows of a group SNC dialog's Included SNCs table: the SNCs chosen as the group's members.
 */
public class IncludedSNCTableViewModel {

    private final ObservableList<AvailableSNCTableRowEntry> includedSNCTableData = FXCollections.observableArrayList();

    /** The list the table shows; the same object for the life of this model. */
    public ObservableList<AvailableSNCTableRowEntry> getIncludedSNCTableData() {
        return includedSNCTableData;
    }

    /** Empties the table. */
    public void clean() {
        includedSNCTableData.clear();
    }
}
