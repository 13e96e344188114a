package com.sellara.optical.viking.performance.view.control.common;

import java.util.Optional;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;

/**
 * JavaFX alert dialogs of the performance and control-plane views (to be called on the JavaFX
 * application thread).
 */
public final class PMFxAlertDialogs {

    /** The user's answer to a confirmation. */
    public enum Response {
        YES, NO
    }

    private PMFxAlertDialogs() {
    }

    /** Asks a yes/no question; closing the dialog answers NO. */
    public static Response showConfirmation(String aTitle, String aHeader, String aText) {
        ButtonType yes = new ButtonType("Yes", ButtonBar.ButtonData.YES);
        ButtonType no = new ButtonType("No", ButtonBar.ButtonData.NO);
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION, aText, yes, no);
        alert.setTitle(aTitle);
        alert.setHeaderText(aHeader);
        Optional<ButtonType> answer = alert.showAndWait();
        return answer.isPresent() && answer.get() == yes ? Response.YES : Response.NO;
    }

    /** Shows an error message. */
    public static void showError(String aTitle, String aHeader, String aText) {
        Alert alert = new Alert(Alert.AlertType.ERROR, aText, ButtonType.OK);
        alert.setTitle(aTitle);
        alert.setHeaderText(aHeader);
        alert.showAndWait();
    }
}
