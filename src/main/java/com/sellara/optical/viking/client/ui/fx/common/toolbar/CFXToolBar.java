package com.sellara.optical.viking.client.ui.fx.common.toolbar;

import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CWrapper;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.Side;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;

/**
 * The tool bar on top of the JavaFX views of a network element: on the left a selector of the
 * element's shelves and a line about the selected element, on the right the view's own controls,
 * an automatic-refresh check box (hidden unless a view shows it), a Refresh button and a button
 * that opens the view options menu.
 */
public class CFXToolBar extends BorderPane {

    /** What the selector on the left offers. */
    public enum SelectorType {
        /** The shelves of the network element. */
        SHELF
    }

    protected final SelectorType selectorType;

    /** True for the debug tool bar of super users: the info line also shows element keys. */
    protected final boolean debug;

    protected final HBox leftHB = new HBox(6);
    protected final HBox rightHB = new HBox(6);
    protected final Label shelfLB = new Label("Shelf:");
    protected final ComboBox<CWrapper> shelfCB = new ComboBox<CWrapper>();
    protected final Label infoLB = new Label();
    protected final CheckBox refreshCB = new CheckBox("Auto Refresh");
    protected final Button refreshBT = new Button("Refresh");
    protected final Button viewOptionsBT = new Button("Options");
    protected final ContextMenu viewOptionsCM = new ContextMenu();

    /**
     * A tool bar whose selector lists the shelves of the element's network element.
     */
    public CFXToolBar(CNEContainer aNEContainer, SelectorType aType) {
        this(aNEContainer, aType, false);
    }

    /**
     * A tool bar without a network element yet (see setNEContainer).
     */
    public CFXToolBar(SelectorType aType, boolean isDebug) {
        this(null, aType, isDebug);
    }

    /**
     * A tool bar whose selector lists the shelves of the element's network element; with debug
     * the info line shows the keys of the selected elements too.
     */
    public CFXToolBar(CNEContainer aNEContainer, SelectorType aType, boolean isDebug) {
        selectorType = aType;
        debug = isDebug;

        setPadding(new Insets(4, 6, 4, 6));
        leftHB.setAlignment(Pos.CENTER_LEFT);
        rightHB.setAlignment(Pos.CENTER_RIGHT);
        shelfCB.setPrefWidth(160);
        leftHB.getChildren().addAll(shelfLB, shelfCB, infoLB);
        refreshCB.setVisible(false);
        rightHB.getChildren().addAll(refreshCB, refreshBT, viewOptionsBT);
        viewOptionsBT.setOnAction(event -> viewOptionsCM.show(viewOptionsBT, Side.BOTTOM, 0, 0));
        setLeft(leftHB);
        setRight(rightHB);

        setNEContainer(aNEContainer);
    }

    /**
     * Fills the selector with the shelves of the element's network element, in shelf order, and
     * selects the element's own shelf (else the first one).
     */
    public void setNEContainer(CNEContainer aNEContainer) {
        shelfCB.getItems().clear();
        CNE ne = (aNEContainer != null) ? aNEContainer.getNE() : null;
        if (ne == null) {
            setInfo(null);
            return;
        }
        CShelf selected = (aNEContainer instanceof CShelf) ? (CShelf) aNEContainer : aNEContainer.getShelfParent();
        for (CShelf shelf : ne.getShelvesOrdered()) {
            CWrapper wrapper = new CWrapper(shelf);
            shelfCB.getItems().add(wrapper);
            if (shelf == selected) {
                shelfCB.getSelectionModel().select(wrapper);
            }
        }
        if (shelfCB.getSelectionModel().isEmpty() && !shelfCB.getItems().isEmpty()) {
            shelfCB.getSelectionModel().selectFirst();
        }
        setInfo(aNEContainer);
    }

    /**
     * Shows which element is selected (nothing for null).
     */
    public void setInfo(CNEContainer aNEContainer) {
        if (aNEContainer == null) {
            infoLB.setText("");
        } else if (debug) {
            infoLB.setText(aNEContainer.getDisplayString() + "  [" + aNEContainer.getKey() + "]");
        } else {
            infoLB.setText(aNEContainer.getDisplayString());
        }
    }

    public ComboBox<CWrapper> getShelfCB() {
        return shelfCB;
    }

    public HBox getRightHB() {
        return rightHB;
    }

    public CheckBox getRefreshCB() {
        return refreshCB;
    }

    public Button getRefreshBT() {
        return refreshBT;
    }

    public Button getViewOptionsBT() {
        return viewOptionsBT;
    }

    public ContextMenu getViewOptionsCM() {
        return viewOptionsCM;
    }
}
