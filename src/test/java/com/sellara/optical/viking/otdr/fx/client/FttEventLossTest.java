/*
 * Loads each of two FXML dialogs on the JavaFX thread, types the keys 5, 2, ., 5, 5 into the field
 * with id eventLoss and checks that only "2.5" is left; a CompletableFuture hands the field's text
 * back to the test thread.
 */
package com.sellara.optical.viking.otdr.fx.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.event.Event;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import org.junit.jupiter.api.Test;

/** The Event Loss field of the Add and Edit FTT dialogs takes at most 3.0 dB with one decimal. */
class FttEventLossTest {

    @Test
    void eventLossRefusesKeysBeyondThreeDbOrOneDecimal() throws Exception {
        new javafx.embed.swing.JFXPanel();   // starts JavaFX
        for (String fxml : new String[] {"ADDFTT.fxml", "EditFTT.fxml"}) {
            CompletableFuture<String> typed = new CompletableFuture<>();
            // FXML loading and event dispatch to the field have to happen on the JavaFX
            // application thread; the future carries the text, or any exception, back to the
            // waiting test thread.
            Platform.runLater(() -> {
                try {
                    Parent root = FXMLLoader.load(getClass().getResource("/com/sellara/optical/viking/otdr/fx/client/" + fxml));
                    // Applying CSS inside a Scene gives the text field its skin, whose behavior
                    // turns KEY_TYPED events into text.
                    new Scene(root).getRoot().applyCss();
                    TextField loss = (TextField) root.lookup("#eventLoss");
                    // Expected trace: "5" is refused as above 3.0, "2" and "." are kept, the next
                    // "5" gives "2.5", and the last "5" would be a second decimal, so it is
                    // refused.
                    for (String key : new String[] {"5", "2", ".", "5", "5"})
                        Event.fireEvent(loss, new KeyEvent(KeyEvent.KEY_TYPED, key, "", KeyCode.UNDEFINED, false, false, false, false));
                    typed.complete(loss.getText());
                } catch (Exception e) {
                    typed.completeExceptionally(e);
                }
            });
            // Waits at most 20 seconds; a load failure surfaces as an ExecutionException from get.
            assertEquals("2.5", typed.get(20, TimeUnit.SECONDS), fxml + ": 52.55 typed");
        }
    }
}
