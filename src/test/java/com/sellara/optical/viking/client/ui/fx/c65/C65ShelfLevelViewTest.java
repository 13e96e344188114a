/*
 * Opens the C65 shelf level view on a NetworkElement and inspects what it draws and offers; every
 * read of the JavaFX scene goes through onFx to the FX thread. Each test builds
 * CFX65ApplicationSLV, drains the Swing queue, polls until the scene object exists, takes its root
 * CFX65SLVManager, and starts the app on the Swing thread. The first test checks card placement,
 * port positions, sub-slot modules, alarm severity and outline colour, and the visible right-click
 * menu items. The second toggles the Shelf Explorer and checks that one wheel step zooms around
 * the cursor. closeApp and disconnect run together on the Swing thread, and the NE stops in a
 * finally block.
 */
package com.sellara.optical.viking.client.ui.fx.c65;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65ApplicationSLV;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmUtil;
import com.sellara.optical.viking.client.ui.fx.common.menu.CFXContextMenu;
import com.sellara.optical.viking.client.ui.fx.common.slv.CFXSLVPanel;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import javafx.application.Platform;
import javafx.event.Event;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.MenuItem;
import javafx.scene.input.ScrollEvent;
import javafx.scene.shape.Rectangle;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/**
 * The C65 shelf level view opens on the stand-in's shelves: the cards stand in their slots, a
 * card with an active alarm is outlined in the alarm's colour, and a card's right-click menu offers
 * the actions that apply to it.
 */
class C65ShelfLevelViewTest {

    /**
     * Runs the task on the FX thread and blocks the caller for up to 30 seconds; an exception from
     * the task is rethrown by get inside an ExecutionException. It must not be called from the FX
     * thread, because the queued task could not run while that thread waits.
     */
    static <T> T onFx(Callable<T> task) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(task.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(30, TimeUnit.SECONDS);
    }

    /** The items the element's right-click menu shows. */
    static List<String> menu(CElement element) throws Exception {
        // The menu is built on the FX thread and filtered to the texts of its visible items, so
        // hidden items never reach the assertions.
        return onFx(() -> CFXContextMenu.createContextMenu(element).getItems().stream()
                .filter(MenuItem::isVisible).map(MenuItem::getText).collect(Collectors.toList()));
    }

    @Test
    void showsTheShelvesWithTheirCardsAlarmsAndActions() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        try {
            try {
                Platform.startup(() -> { });
            } catch (IllegalStateException alreadyStarted) {
                // the toolkit runs already
            }
            Viking viking = new Viking("127.0.0.1", ne.getPort());
            assertNull(viking.login("ADMIN", "ADMIN1!"));
            // the active alarms the main window's counts show
            for (int i = 0; i < 100 && viking.getCountsMediator().getDataModel().getEventList().size() == 0; i++)
                Thread.sleep(100);

            // Building the application starts the view's construction; start is called only after
            // the manager has been fetched.
            CFX65ApplicationSLV slv = new CFX65ApplicationSLV(viking, viking.getSecurity());
            // the Swing task embeds the view, whose scene is built on the FX thread
            SwingUtilities.invokeAndWait(() -> { });
            // Each check in the poll is a round trip to the FX thread, repeated up to 100 times at
            // 100 ms intervals.
            for (int i = 0; i < 100 && onFx(slv::getSceneObject) == null; i++)
                Thread.sleep(100);
            CFX65SLVManager manager = onFx(() -> (CFX65SLVManager) slv.getSceneObject().getRoot());
            SwingUtilities.invokeAndWait(slv::start);

            // The NE model is registered in the CNetwork singleton under the session's toString,
            // which is also how its removal is checked at the end.
            CNE model = (CNE) CNetwork.getInstance().findElementWithKey(viking.toString(), false);
            assertNotNull(model, "the NE model is registered");
            // Shelf 2's model element is used later for a redraw and for the shelf's own menu.
            CShelf shelf2 = (CShelf) model.findElementWithKey("SHELF-2", false);

            // the first shelf (chosen in the tool bar) is drawn once the Swing and FX queues get
            // to it; shelf 2 on request
            for (int i = 0; i < 100 && onFx(() -> manager.getSlvView().lookup("#OTM2-PROV-1-3")) == null; i++)
                Thread.sleep(100);
            // Card nodes carry IDs of the form type-PROV-shelf-slot, so #OTM2-PROV-1-3 is the OTM2
            // in slot 3 of shelf 1.
            Node equipped = onFx(() -> manager.getSlvView().lookup("#OTM2-PROV-1-3"));
            assertTrue(equipped instanceof CFXSLVPanel, "card in slot 3 of shelf 1");
            // the ports of the LIM lie on its face, at their place (port 2 at half its height)
            List<double[]> limPorts = onFx(() -> {
                // For each port child, the minimum and maximum Y of its bounds are divided by the
                // card's preferred height, giving fractions of the card height.
                CFXSLVPanel lim = (CFXSLVPanel) manager.getSlvView().lookup("#LIM-PROV-1-2");
                List<double[]> ys = new java.util.ArrayList<>();
                for (Node n : lim.getChildrenUnmodifiable())
                    if (n instanceof com.sellara.optical.viking.client.ui.fx.common.slv.CFXSLVPanelPort)
                        ys.add(new double[] {n.getBoundsInParent().getMinY() / lim.getPrefHeight(),
                                n.getBoundsInParent().getMaxY() / lim.getPrefHeight()});
                return ys;
            });
            // The LIM is expected to draw exactly two ports.
            assertEquals(2, limPorts.size());
            // Each port must lie within 0.39 to 0.56 of the height; on a card 200 high, a port
            // from 80 to 110 gives 0.40 to 0.55 and passes.
            for (double[] y : limPorts)
                assertTrue(y[0] >= 0.39 && y[1] <= 0.56, "port at " + y[0] + ".." + y[1] + " of the card height");
            // the second USSM module stands in its sub-slot of the packet-OTN card, a card of its own
            Node module = onFx(() -> manager.getSlvView().lookup("#USSM-1-8S2"));
            // The module's parent node is the packet-OTN card panel, so the module is drawn inside
            // that card while still carrying its own ID.
            assertEquals("PKTOTN-PROV-1-8", module.getParent().getId());
            assertTrue(menu(((CFXSLVPanel) module).getNEContainer()).contains("Show Inventory"));
            // The redraw and the lookup run in one FX task, so the lookup sees the nodes of shelf
            // 2.
            Node alarmed = onFx(() -> {
                manager.getSlvView().redraw(shelf2);
                return manager.getSlvView().lookup("#OTM2-PROV-2-4");
            });
            assertTrue(alarmed instanceof CFXSLVPanel, "card in slot 4 of shelf 2");
            CElement unequipped = ((CFXSLVPanel) alarmed).getNEContainer();
            // The card's model reports Critical as its worst severity.
            assertEquals(CAlarm.Severity.Critical, ((CFXSLVPanel) alarmed).getNEContainer().getWorstSeverity(true));
            // The outline is a Rectangle child whose stroke equals the critical colour from
            // CFXAlarmUtil.
            assertTrue(((CFXSLVPanel) alarmed).getChildrenUnmodifiable().stream().anyMatch(n -> n instanceof Rectangle
                    && CFXAlarmUtil.getColorCritical().equals(((Rectangle) n).getStroke())), "outlined in the critical colour");

            // right-click menus: inventory for every card the NE holds, equipping per shelf
            List<String> cardMenu = menu(((CFXSLVPanel) equipped).getNEContainer());
            assertTrue(cardMenu.contains("Show Inventory"), cardMenu.toString());
            // Automatic equipping is absent from a card's menu and offered on the shelf's menu
            // below.
            assertFalse(cardMenu.contains("Slot Based Automatic Equipping..."));
            assertTrue(menu(unequipped).contains("Show Inventory"), "a card out of service is listed too");
            assertTrue(menu(shelf2).contains("Slot Based Automatic Equipping..."));
            // the alarm pane of the alarmed card lists its alarm
            assertTrue(menu(unequipped).contains("Show Alarms..."));
            // An alarm manager built for that card on the FX thread lists exactly one alarm.
            assertEquals(1, onFx(() -> new CFX65AlarmManager((CNEContainer) unequipped).getAlarmList().size()));

            SwingUtilities.invokeAndWait(() -> {
                slv.closeApp();
                slv.disconnect();
            });
            // After closeApp and disconnect, the key no longer resolves in the CNetwork singleton.
            assertNull(CNetwork.getInstance().findElementWithKey(viking.toString(), false), "closing removes the NE model");
        } finally {
            ne.stop();
        }
    }
    @Test
    void aWheelStepBesideTheShelfZoomsAroundTheCursorAfterTheExplorerIsToggled() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        try {
            try {
                Platform.startup(() -> { });
            } catch (IllegalStateException alreadyStarted) {
                // the toolkit runs already
            }
            Viking viking = new Viking("127.0.0.1", ne.getPort());
            assertNull(viking.login("ADMIN", "ADMIN1!"));
            CFX65ApplicationSLV slv = new CFX65ApplicationSLV(viking, viking.getSecurity());
            SwingUtilities.invokeAndWait(() -> { });
            for (int i = 0; i < 100 && onFx(slv::getSceneObject) == null; i++)
                Thread.sleep(100);
            CFX65SLVManager manager = onFx(() -> (CFX65SLVManager) slv.getSceneObject().getRoot());
            SwingUtilities.invokeAndWait(slv::start);
            for (int i = 0; i < 100 && onFx(() -> manager.getSlvView().lookup("#OTM2-PROV-1-3")) == null; i++)
                Thread.sleep(100);

            // Shelf Explorer off and on again, then Fit and one wheel step up on the view's pane
            double[] moved = onFx(() -> {
                // Finds the Shelf Explorer box among the toolbar's right-hand children by its
                // text; get throws when it is absent, and onFx rethrows that to the test.
                CheckBox explorer = (CheckBox) manager.getToolBar().getRightHB().getChildren().stream()
                        .filter(n -> n instanceof CheckBox && "Shelf Explorer".equals(((CheckBox) n).getText()))
                        .findFirst().get();
                // Firing twice turns the explorer off and on again, ending in its starting state.
                explorer.fire();
                explorer.fire();
                // zoomFit sets the starting scale from which the single step is measured.
                manager.getSlvView().zoomFit();
                Node pane = manager.getSlvView().getParent();
                // The cursor sits at (40, 40) in the pane; under is the view-local point beneath
                // it and scale is the view's X scale to the scene.
                Point2D cursor = pane.localToScene(40, 40);
                Point2D under = manager.getSlvView().sceneToLocal(cursor);
                double scale = manager.getSlvView().getLocalToSceneTransform().getMxx();
                // A SCROLL event with deltaY 40 and multipliers of 1, one step upward, is fired at
                // the pane and not at the view itself.
                Event.fireEvent(pane, new ScrollEvent(ScrollEvent.SCROLL, cursor.getX(), cursor.getY(), cursor.getX(),
                        cursor.getY(), false, false, false, false, false, false, 0, 40, 0, 0, 1, 1,
                        ScrollEvent.HorizontalTextScrollUnits.NONE, 0, ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null));
                // Returns the new scale divided by the old one, and the scene distance between the
                // cursor and where the original point under it now lies.
                return new double[] {manager.getSlvView().getLocalToSceneTransform().getMxx() / scale,
                        manager.getSlvView().localToScene(under).distance(cursor)};
            });
            // One step multiplies the scale by 1.3; for example, 0.5 becomes 0.65, within 0.01.
            assertEquals(1.3, moved[0], 0.01, "zoomed in one step");
            // The point under the cursor must end up within half a pixel of it.
            assertEquals(0, moved[1], 0.5, "the point under the cursor stays there");

            SwingUtilities.invokeAndWait(() -> {
                slv.closeApp();
                slv.disconnect();
            });
        } finally {
            ne.stop();
        }
    }
}
