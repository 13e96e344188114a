/*
 * Holds three separate observable string lists for the Restart Untimed Counters dialog:
 * facilities, locations and directions. They are handed out directly for callers to fill and bind,
 * and clean empties all three.
 */
package com.sellara.optical.viking.performance.view.model.counts.dialogs;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * The choices of the Restart Untimed Counters dialog: facilities, locations and directions.
 */
public class RestartUntimedDialogViewModel {

    private final ObservableList<String> faclityList = FXCollections.observableArrayList();
    private final ObservableList<String> locationList = FXCollections.observableArrayList();
    private final ObservableList<String> directionList = FXCollections.observableArrayList();

    public ObservableList<String> getFaclityList() {
        return faclityList;
    }

    public ObservableList<String> getLocationList() {
        return locationList;
    }

    public ObservableList<String> getDirectionList() {
        return directionList;
    }

    /**
     * Empties the lists in place, so controls bound to them stay bound and show nothing.
     */
    public void clean() {
        faclityList.clear();
        locationList.clear();
        directionList.clear();
    }
}
