package com.sellara.optical.viking.client.ui.fx.common.status;

import com.sellara.optical.viking.client.model.common.CNE;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

/**
 * The status line at the bottom of a JavaFX view: names the network element the view shows.
 */
public class CFXStatusBar extends HBox {

    protected final Label neLB = new Label();

    /**
     * @param aNE the network element shown by the view (null when there is none yet)
     */
    public CFXStatusBar(CNE aNE) {
        super(6);
        setAlignment(Pos.CENTER_LEFT);
        setPadding(new Insets(2, 6, 2, 6));
        neLB.setText((aNE != null) ? aNE.getDisplayString() : "");
        getChildren().add(neLB);
    }
}
