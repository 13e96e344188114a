package com.sellara.common.widgets.javafx.dialog;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.stage.Window;

/**
 * A JavaFX message box over a window of the client. The message type follows the Swing
 * JOptionPane numbering: 0 error, 1 information, 2 warning, 3 question, anything else plain.
 */
public final class AlertDialog {

    private AlertDialog() {
    }

    /** Shows the message (on the FX thread; waits for OK when called on it). */
    public static void showMessage(final Window owner, final String message, final int type) {
        if (!Platform.isFxApplicationThread()) {
            Platform.runLater(() -> showMessage(owner, message, type));
            return;
        }
        Alert alert = new Alert(alertType(type));
        alert.setHeaderText(null);
        alert.setContentText(message);
        if (owner != null && owner.isShowing()) {
            alert.initOwner(owner);
        }
        alert.showAndWait();
    }

    static Alert.AlertType alertType(int type) {
        switch (type) {
        case 0:
            return Alert.AlertType.ERROR;
        case 1:
            return Alert.AlertType.INFORMATION;
        case 2:
            return Alert.AlertType.WARNING;
        case 3:
            return Alert.AlertType.CONFIRMATION;
        default:
            return Alert.AlertType.NONE;
        }
    }
}
