package com.sellara.optical.viking.performance.view.model.counts;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * The state of a counts table besides its rows: the time of the last refresh.
 */
public class CountsTableViewModel {

    private final StringProperty refreshTime = new SimpleStringProperty("");

    public StringProperty getRefreshTime() {
        return refreshTime;
    }

    public void clean() {
        refreshTime.set("");
    }
}
