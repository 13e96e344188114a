/*
 * Moves a tab out of a TabPane into a new Stage when a drag that began in the tab header ends
 * outside the pane, and puts the tab back when that Stage hides. The drag-detected handler records
 * the pane's selected tab, and the mouse-released handler decides whether to detach it. detach()
 * stores the tab's index and registers a hiding handler that reinserts the tab. The detachable
 * list, the stored indices and the open Stages are shared by these steps and by clean().
 */
package com.sellara.optical.viking.performance.view.control.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.event.EventHandler;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

/**
 * Makes the tabs of a TabPane detachable: a tab dragged out of the pane's tab header opens in a
 * window of its own, and goes back to its place in the pane when that window closes.
 */
public class TabPaneDetacher {

    private TabPane tabPane;
    private boolean alwaysOnTop;
    /**
     * Filled from the pane's tabs when makeTabsDetachable runs; tabs added to the pane later can
     * be detached only after updateTabPaneDetacher(tabs, true).
     */
    private final List<Tab> detachableTabs = new ArrayList<Tab>();
    /**
     * Holds the index each tab had before it was detached; the entry is read and removed when the
     * tab's window hides, and a missing entry puts the tab back at index 0.
     */
    private final Map<Tab, Integer> originalPositions = new HashMap<Tab, Integer>();
    private final List<Stage> openStages = new ArrayList<Stage>();
    /**
     * Set when a drag starts and cleared on every mouse release, so a release that ends no drag
     * does nothing.
     */
    private Tab draggedTab;

    private TabPaneDetacher() {
    }

    public static TabPaneDetacher create() {
        return new TabPaneDetacher();
    }

    /** Detached windows stay above the others when true. */
    public void alwaysOnTop(boolean alwaysOnTop) {
        this.alwaysOnTop = alwaysOnTop;
    }

    /**
     * Replaces any drag-detected and mouse-released handlers already set on the pane, and keeps
     * only the last pane passed in.
     */
    public void makeTabsDetachable(TabPane pane) {
        tabPane = pane;
        detachableTabs.addAll(pane.getTabs());
        pane.setOnDragDetected(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                // Takes the pane's selected tab as the dragged one, not the tab under the pointer.
                draggedTab = inTabHeader((Node) event.getTarget(), pane)
                        ? pane.getSelectionModel().getSelectedItem() : null;
            }
        });
        pane.setOnMouseReleased(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                Tab tab = draggedTab;
                draggedTab = null;
                if (tab == null || !detachableTabs.contains(tab) || "+".equals(tab.getText())) {
                    return;
                }
                // Turns the release point into pane coordinates; only a release outside the pane's
                // layout bounds detaches, so a drag within the pane leaves the tab in place.
                Point2D inPane = pane.sceneToLocal(event.getSceneX(), event.getSceneY());
                if (!pane.getLayoutBounds().contains(inPane)) {
                    detach(tab, event.getScreenX(), event.getScreenY());
                }
            }
        });
    }

    /**
     * Walks up from the event target and returns true only when a "tab-header-area" node is met
     * before the pane itself; meeting another TabPane first, as with a nested pane, or never
     * reaching the pane gives false.
     */
    private boolean inTabHeader(Node node, TabPane pane) {
        boolean header = false;
        for (Node n = node; n != null; n = n.getParent()) {
            if (n == pane) {
                return header;
            }
            if (n instanceof TabPane) {
                return false;
            }
            if (n.getStyleClass().contains("tab-header-area")) {
                header = true;
            }
        }
        return false;
    }

    /** Adds (true) or removes (false) tabs from those that may be detached. */
    public void updateTabPaneDetacher(List<Tab> tabs, boolean add) {
        for (Tab tab : tabs) {
            if (add) {
                if (!detachableTabs.contains(tab)) {
                    detachableTabs.add(tab);
                }
            } else {
                detachableTabs.remove(tab);
                // With its index forgotten, a removed tab that is still detached goes back at
                // index 0 when its window closes.
                originalPositions.remove(tab);
            }
        }
    }

    private void detach(final Tab tab, double x, double y) {
        originalPositions.put(tab, tabPane.getTabs().indexOf(tab));
        tabPane.getTabs().remove(tab);
        final StackPane content = new StackPane();
        content.getChildren().add(tab.getContent());
        final Stage stage = new Stage();
        stage.setTitle(tab.getText() != null ? tab.getText() : String.valueOf(tab.getGraphic()));
        // The window is at least 400 by 300, or the pane's current size when that is larger, and
        // it opens at the screen point of the release.
        stage.setScene(new Scene(content, Math.max(400, tabPane.getWidth()), Math.max(300, tabPane.getHeight())));
        stage.setAlwaysOnTop(alwaysOnTop);
        stage.setX(x);
        stage.setY(y);
        stage.setOnHiding(new EventHandler<WindowEvent>() {
            @Override
            public void handle(WindowEvent event) {
                openStages.remove(stage);
                tab.setContent(content.getChildren().isEmpty() ? null : content.getChildren().get(0));
                Integer position = originalPositions.remove(tab);
                // Clamped so the insert index never exceeds the list size: a stored index of 3
                // with two tabs left gives min(3, 1) = 1, and an empty pane gives 0.
                int at = position == null ? 0 : Math.min(position, Math.max(0, tabPane.getTabs().size() - 1));
                tabPane.getTabs().add(at, tab);
                tabPane.getSelectionModel().select(tab);
            }
        });
        openStages.add(stage);
        stage.show();
    }

    /** Puts every detached tab back and forgets the pane. */
    public void clean() {
        // Iterates over a copy because each close runs the hiding handler, which removes the stage
        // from openStages and puts its tab back.
        for (Stage stage : new ArrayList<Stage>(openStages)) {
            stage.close();
        }
        detachableTabs.clear();
        originalPositions.clear();
    }
}
