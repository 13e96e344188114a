package com.sellara.optical.viking.performance.view.model.counts.dialogs;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * The choices of the Clear Counts dialog: the facilities and the monitor types to clear.
 */
public class ClearCountDialogViewModel {

    private final ObservableList<String> faclityList = FXCollections.observableArrayList();
    private final ObservableList<String> monitorTypeList = FXCollections.observableArrayList();

    public ObservableList<String> getFaclityList() {
        return faclityList;
    }

    public ObservableList<String> getMonitorTypeList() {
        return monitorTypeList;
    }

    public void clean() {
        faclityList.clear();
        monitorTypeList.clear();
    }
}
