package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.c65.CFX65AlarmManager;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * "Show Alarms...": opens the alarm pane ({@link CFX65AlarmManager}) of the shelf, card or port
 * right-clicked in the C65 shelf level view, in a window of its own that follows the NE's alarms
 * until it is closed.
 */
public class CFX65ActionAlarms extends CFXAction {

    public CFX65ActionAlarms() {
        super("Show Alarms...");
    }

    @Override
    public boolean isVisible(CElement element) {
        return element instanceof CNEContainer && ((CNEContainer) element).getNE() != null;
    }

    @Override
    public boolean execute(final CElement element, String menuName) {
        if (!(element instanceof CNEContainer))
            return false;
        Platform.runLater(() -> {
            final CFX65AlarmManager manager = new CFX65AlarmManager((CNEContainer) element);
            Stage stage = new Stage();
            stage.setTitle("Alarms - " + element.getDisplayString());
            stage.setScene(new Scene(manager, 800, 300));
            stage.setOnHidden(e -> manager.cleanup());
            stage.show();
        });
        return true;
    }
}
