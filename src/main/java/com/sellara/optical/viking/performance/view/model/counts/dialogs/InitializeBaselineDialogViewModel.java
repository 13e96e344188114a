package com.sellara.optical.viking.performance.view.model.counts.dialogs;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * The choices of the Initialize Baseline dialog: the facilities of the counts table row chosen.
 */
public class InitializeBaselineDialogViewModel {

    private final ObservableList<String> faclityList = FXCollections.observableArrayList();

    public ObservableList<String> getFaclityList() {
        return faclityList;
    }

    public void clean() {
        faclityList.clear();
    }
}
