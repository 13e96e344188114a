/*
 * Builds one EquipmentModel over a Viking session to a NetworkElement and records every change and
 * refresh event in two blocking queues. It checks the model against values read straight from the
 * element, and again after commands that add and remove a card. fill waits for the first refresh
 * before any test runs, so the tests can read the model directly. The second test issues commands
 * through BasicTL1Operation and waits on the changes queue for the model to follow. Both queues
 * are static and shared, which is why that test clears changes first.
 */
package com.jalnovel.optical.viking.equipment;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.VikingId;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The equipment model filled from the stand-in, and following its database changes. */
class EquipmentModelTest {
    static NetworkElement ne;
    static Viking viking;
    static EquipmentModel model;
    /**
     * Filled from the listener's callbacks on whatever thread the model notifies on; a blocking
     * queue lets the test thread wait with a timeout instead of polling.
     */
    static final LinkedBlockingQueue<EquipmentModelChanged> changes = new LinkedBlockingQueue<>();
    static final LinkedBlockingQueue<Object> refreshes = new LinkedBlockingQueue<>();

    @BeforeAll
    static void fill() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        model = new EquipmentModel(viking);
        model.addModelListener(new ModelListenerI<EquipmentModelChanged, EquipmentModelI>() {
            public void modelChanged(EquipmentModelI m, EquipmentModelChanged change) { changes.add(change); }
            public void modelRefreshed(EquipmentModelI m, Object data) { refreshes.add(data); }
            // Errors and disposal are ignored, so a failed retrieval shows up only as a poll
            // timing out.
            public void modelError(EquipmentModelI m, Object error) { }
            public void modelDisposed(EquipmentModelI m, Object data) { }
        });
        // refresh starts retrieval; if no refresh is reported within 20 seconds, poll returns null
        // and setup fails.
        model.refresh();
        assertNotNull(refreshes.poll(20, TimeUnit.SECONDS), "equipment not retrieved");
    }

    @AfterAll
    static void logout() {
        model.dispose();
        viking.logout();
        ne.stop();
    }

    /**
     * Collects the AIDs of a mix of equipment and facilities into a sorted set so comparisons
     * ignore order; any item that is not an EquipmentI is cast to FacilityI, so an item of another
     * type throws ClassCastException.
     */
    static Set<String> aids(Iterable<? extends Object> items) {
        Set<String> aids = new TreeSet<>();
        for (Object item : items)
            aids.add(item instanceof EquipmentI ? ((EquipmentI) item).getAID() : ((FacilityI) item).getAID());
        return aids;
    }

    @Test
    void holdsTheCardsAndFacilitiesOfEachShelf() {
        assertTrue(model.isPopulated());
        // containsAll checks that getData(2) includes these AIDs, not that it holds only them.
        assertTrue(aids(model.getData(2)).containsAll(Set.of("SP-2-15", "LIM-2-2", "OTM2-2-4")));
        VikingEquipmentI otm2 = model.getCarrierEquipment(new VikingId("OTM2-1-3", true, true));
        // Expected values come from the element's own records through ne.get, so the PEC and label
        // are not written into the test.
        assertEquals(ne.get("EQPT", "OTM2-1-3").get("PROVPEC"), otm2.getEquipmentPEC());
        assertTrue(aids(List.of(otm2.getFacilities())).containsAll(Set.of("OTM2-1-3-1", "OTM2-1-3-2")));
        FacilityI client = model.getFacilityModel().getFacility("OTM2-1-3-1");
        assertEquals(ne.get("OTM2", "OTM2-1-3-1").get("LABEL"), client.getAttributes().getPropertyValue("LABEL").toString());
        // For the client facility OTM2-1-3-1, findEquipment gives SFP-1-3-1, the pluggable in its
        // port, rather than the OTM2 card.
        assertEquals("SFP-1-3-1", model.findEquipment(client).getAID(), "the pluggable in its port");
        assertTrue(model.getFacilityModel().getFacility("OTS-1-2").getPrimaryState().isInService());
        assertFalse(model.getFacilityModel().getFacility("OTM2-2-4-1").getPrimaryState().isInService());
        // An id built from 1-2 alone is enough for findEquipment, and the equipment it finds must
        // carry at least these four facilities.
        assertTrue(aids(List.of(model.findEquipment(new VikingId("1-2")).getFacilities()))
                .containsAll(Set.of("AMP-1-2-6", "OSC-1-2-1", "OTDRCFG-1-2-8", "OTS-1-2")));
    }

    @Test
    void followsEntryAndDeletionReportedByDbchg() throws Exception {
        // changes may still hold events from setup or the other test, so it is emptied and the
        // next poll sees only this command's change.
        changes.clear();
        // The model is expected to learn of the new card from the report the element sends after
        // completing, so the test waits on the changes queue rather than reading the model at
        // once.
        run("ENT-EQPT", "OTM2-2-6", "PROVPEC", "NTK530BA");
        EquipmentModelChanged added = changes.poll(20, TimeUnit.SECONDS);
        assertNotNull(added, "no change after ENT-EQPT");
        assertEquals(Set.of("OTM2-2-6"), aids(added.getAddedObjs()));
        // The short id 2-6 finds the same card, carrying the PEC just entered.
        assertEquals("NTK530BA", model.getCarrierEquipment(new VikingId("2-6")).getEquipmentPEC());

        // A null name skips setParameter, so DLT-EQPT is sent with the AID only.
        run("DLT-EQPT", "OTM2-2-6", null, null);
        EquipmentModelChanged deleted = changes.poll(20, TimeUnit.SECONDS);
        assertNotNull(deleted, "no change after DLT-EQPT");
        assertEquals(Set.of("OTM2-2-6"), aids(deleted.getDeletedObjs()));
        assertNull(model.getCarrierEquipment(new VikingId("2-6")));
    }

    /** Sends a command the stand-in completes (it then reports REPT DBCHG). */
    static void run(String verb, String aid, String name, String value) throws Exception {
        // Receives the outcome: the text completed, or the failure code, which then shows up as
        // the mismatching value in the assertEquals below.
        LinkedBlockingQueue<Object> end = new LinkedBlockingQueue<>();
        BasicTL1Operation op = new BasicTL1Operation(viking) {
            protected void commandCompleted() { end.add("completed"); }
            protected void commandFailed(String code, String text) { end.add(code); }
        };
        op.setCommand(verb);
        op.setAID(aid);
        // The name and value always go in at position 6 for every command run sends.
        if (name != null)
            op.setParameter(6, name, value);
        op.execute();
        // Waits up to 10 seconds; a timeout yields null and fails the comparison.
        assertEquals("completed", end.poll(10, TimeUnit.SECONDS));
    }
}
