package com.sellara.optical.viking.performance.view.model.profile;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * What the PM Profiles tab shows: the facility types with profiles (display strings) and the
 * threshold rows (profile, monitor type, threshold) of the type chosen.
 */
public class PmProfileTabViewModel {

    private final ObservableList<String> types = FXCollections.observableArrayList();
    private final ObservableList<String[]> rows = FXCollections.observableArrayList();

    public ObservableList<String> getTypes() {
        return types;
    }

    public ObservableList<String[]> getRows() {
        return rows;
    }

    public void clean() {
        types.clear();
        rows.clear();
    }
}
