/*
 * Drives the Group SNC tab of the Sub-Network Connections window, a JavaFX scene held in a Swing
 * JFXPanel, against one NetworkElement started for the class. The first test finds the panel by
 * walking the Swing tree, waits for its scene, and reads the table rows as "AID=label" strings.
 * Changes go through GroupSNCModel and are checked both on the element with ne.get and in the
 * table. The second test listens only for modelError to see a refused add and a refused delete.
 * All checks poll with waitFor or a timed queue, since element replies and table updates arrive
 * later.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model.GroupSNCModel;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model.GroupSNCModelChanged;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.control.GroupSNCTabViewControl;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.GroupSNCTableRowEntry;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SubNetworkController;
import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javafx.embed.swing.JFXPanel;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Group SNC tab of the Sub-Network Connections window against the network element stand-in. */
class GroupSNCTest {
    static NetworkElement ne;
    static Viking viking;

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
        // Setup waits until the member shelf for this login's shelf id is known, before any window
        // is opened.
        waitFor(() -> shelfModel.getMemberShelfModel().getMemberShelf(viking.getShelfID()) != null);
    }

    @AfterAll
    static void logout() {
        viking.logout();
        ne.stop();
    }

    /**
     * Polls up to 100 times at 100 ms, about 10 seconds, and asserts once more at the end.
     */
    static void waitFor(BooleanSupplier aCondition) throws InterruptedException {
        for (int i = 0; i < 100 && !aCondition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(aCondition.getAsBoolean(), "timed out");
    }

    /**
     * Depth-first search of the Swing tree that returns the first JFXPanel found, or null when
     * there is none.
     */
    static JFXPanel fxPanel(Component aComponent) {
        if (aComponent instanceof JFXPanel) {
            return (JFXPanel) aComponent;
        }
        if (aComponent instanceof Container) {
            for (Component c : ((Container) aComponent).getComponents()) {
                JFXPanel found = fxPanel(c);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The AIDs and labels the tab's group table shows. */
    static List<String> rows(GroupSNCTabViewControl aTab) {
        List<String> rows = new ArrayList<>();
        // Iterates over a copy, because the table's list can change while the test polls it.
        for (GroupSNCTableRowEntry row : new ArrayList<>(aTab.getgroupSNCTabView().getGroupSNCTableData())) {
            rows.add(row.getGroupSNCId() + "=" + row.getLabel());
        }
        return rows;
    }

    @Test
    void groupSNCTabListsAddsEditsAndDeletesGroups() throws Exception {
        Method factory = Class.forName("com.jalnovel.tnui.app.SubNetworkApplications")
                .getDeclaredMethod("subNetworkConnections", Viking.class, VikingSecurity.class);
        // setAccessible lets invoke reach the factory even if it is not public; it is invoked as a
        // static method.
        factory.setAccessible(true);
        SubNetworkController window = (SubNetworkController) factory.invoke(null, viking, viking.getSecurity());
        ((Application) window).start();
        JFXPanel panel = fxPanel(window.getGroupSNCView());
        // The panel's scene is set after the panel exists, so it is polled before its root is cast
        // to the tab control.
        waitFor(() -> panel.getScene() != null);
        GroupSNCTabViewControl tab = (GroupSNCTabViewControl) panel.getScene().getRoot();
        // RTRV-SNCG: the groups of the NE
        waitFor(() -> rows(tab).contains("SNCG-1-10=NE2Media"));

        GroupSNCModel model = ((VikingShelfModel) viking.getShelfModel()).getGroupSNCModel();
        // the Add dialog's routing lists: the photonic ones (DTLSET0-...) among those of the shelf
        waitFor(() -> model.populateRoutingLists() != null
                && model.populateRoutingLists().stream().anyMatch(r -> "DTLSET0-1-2".equals(r.getAid())));
        GroupSNC group = new GroupSNC("SNCG0-1-11");
        group.setLabel("Added");
        group.setPrimaryState("IS");
        group.setRmtNode("VIKING-NE2");
        group.setRoute("DTLSET0-1-2");
        group.setRouteExclusive("NO");
        // 193.1 is stored on the element with six decimals as "193.100000".
        group.setMinFreq(193.1);
        group.setMaxFreq(193.2);
        // A single associated SNC is stored as SNCLIST "SNC-1-3".
        group.setAssociatedSNCs(Arrays.asList("SNC-1-3"));
        model.addGroupSNCData(group);
        waitFor(() -> rows(tab).contains("SNCG0-1-11=Added"));
        assertEquals("193.100000", ne.get("SNCG", "SNCG0-1-11").get("MINFREQ"));
        assertEquals("SNC-1-3", ne.get("SNCG", "SNCG0-1-11").get("SNCLIST"));
        // a group added here originates here and starts down: the tab offers its Edit and Delete
        waitFor(() -> "Down".equals(model.getSNCGfromAid("SNCG0-1-11").getSNCGEPStatus()));
        assertEquals("Originating", model.getSNCGfromAid("SNCG0-1-11").getSNCGEPType());

        // The edit object carries only the AID and the new label.
        GroupSNC edited = new GroupSNC("SNCG0-1-11");
        edited.setLabel("Edited");
        model.editGroupSNC(Arrays.asList(edited));
        waitFor(() -> rows(tab).contains("SNCG0-1-11=Edited"));
        assertEquals("Edited", ne.get("SNCG", "SNCG0-1-11").get("LABEL"));

        model.deleteGroupSNC(Arrays.asList("SNCG0-1-11"));
        waitFor(() -> ne.get("SNCG", "SNCG0-1-11") == null);
        // The group must leave both the element and the table; any row starting with the AID
        // counts, whatever its label.
        waitFor(() -> rows(tab).stream().noneMatch(r -> r.startsWith("SNCG0-1-11=")));
    }

    @Test
    void anAddOrADeleteTheNEDeniesIsReported() throws Exception {
        GroupSNCModel model = ((VikingShelfModel) viking.getShelfModel()).getGroupSNCModel();
        BlockingQueue<Object> errors = new LinkedBlockingQueue<>();
        // Only modelError is recorded; changes, refreshes and disposal are ignored.
        ModelListenerI<GroupSNCModelChanged, GroupSNCModel> listener = new ModelListenerI<GroupSNCModelChanged, GroupSNCModel>() {
            public void modelChanged(GroupSNCModel m, GroupSNCModelChanged c) { }
            public void modelRefreshed(GroupSNCModel m, Object d) { }
            public void modelError(GroupSNCModel m, Object e) { errors.add(e); }
            public void modelDisposed(GroupSNCModel m, Object d) { }
        };
        model.addModelListener(listener);
        try {
            GroupSNC group = new GroupSNC("SNCG-1-7");
            group.setLabel("Again");
            group.setRmtNode("VIKING-NE2");
            group.setRouteExclusive("NO");
            model.addGroupSNCData(group);
            // The queue is polled right after each command, so each refusal is matched to the
            // command just sent.
            Object error = errors.poll(10, TimeUnit.SECONDS);
            assertNotNull(error, "no error came back");
            assertTrue(error.toString().contains("ENAE"), error.toString());

            model.deleteGroupSNC(Arrays.asList("SNCG0-1-99"));
            error = errors.poll(10, TimeUnit.SECONDS);
            assertNotNull(error, "no error came back");
            assertTrue(error.toString().contains("IIAC"), error.toString());
        } finally {
            model.removeModelListener(listener);
        }
    }
}
