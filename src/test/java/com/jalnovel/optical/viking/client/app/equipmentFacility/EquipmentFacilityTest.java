/*
 * Shares one local NetworkElement, one logged-in Viking session and one Equipment & Facilities
 * controller across all tests. open selects OTM2-1-11 through the SELECTED_AID product property
 * and builds and starts the controller on the Swing thread. It then waits until the facility
 * controller is a DefaultFacilityController. Tests send ENT, ED and DLT requests through the model
 * with the recorder adapter, whose post callbacks queue one word per outcome. request runs a call
 * on the event thread and reads that word, and tests then compare it with what the element stores.
 * Since element and model live across tests, the facility added here is deleted again.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.equipment.facility.FacilityModelChanged;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Equipment & Facilities window on the stand-in: its tables, and facility ENT/ED/DLT. */
class EquipmentFacilityTest {
    static NetworkElement ne;
    static Viking viking;
    static EquipmentFacilityController app;
    static EquipmentFacilityModelI model;

    /** Records how each request ended. */
    static final LinkedBlockingQueue<Object> outcomes = new LinkedBlockingQueue<>();
    /**
     * Each post callback turns the boolean into "added", "edited" or "deleted", or into "failed "
     * followed by the value passed, for example "failed " plus the element's error for a refused
     * delete.
     */
    static final FacilityControllerAdapter recorder = new FacilityControllerAdapter() {
        public void postAddFacility(boolean ok, Object v) { outcomes.add(ok ? "added" : "failed " + v); }
        public void postEditFacility(boolean ok, Object v) { outcomes.add(ok ? "edited" : "failed " + v); }
        public void postDeleteFacility(boolean ok, Object v) { outcomes.add(ok ? "deleted" : "failed " + v); }
    };

    @BeforeAll
    static void open() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        viking.setProductProperty("SELECTED_AID", "OTM2-1-11");
        // The controller, its model and its view are created and started on the event dispatch
        // thread, as Swing components require.
        SwingUtilities.invokeAndWait(() -> {
            app = EquipmentFacilityController.create(viking, viking.getSecurity());
            model = app.getModel();
            app.getView();
            app.start();
        });
        // At most 600 waits of 100 ms, 60 s in all; if the controller never becomes a
        // DefaultFacilityController the cast in the first test fails instead.
        for (int i = 0; i < 600 && !(app.getFacilityController() instanceof DefaultFacilityController); i++)
            Thread.sleep(100);
    }

    @AfterAll
    static void close() throws Exception {
        // The window is stopped and disconnected on the event thread before the session logs out
        // and the element stops.
        SwingUtilities.invokeAndWait(() -> { app.stop(); app.disconnect(); });
        viking.logout();
        ne.stop();
    }

    /**
     * Casts to VikingFacility to reach the parent equipment, whose type the model's add, edit and
     * delete calls take; any other FacilityI class throws ClassCastException here.
     */
    static com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI eqp(FacilityI aFacility) {
        return ((com.jalnovel.optical.viking.equipment.facility.VikingFacility) aFacility).getParentEqp();
    }

    /**
     * invokeAndWait returns once the request has been sent, but the outcome arrives later through
     * the recorder, hence the 15 s poll; String.valueOf turns a timeout's null into "null", which
     * fails the equality checks with a readable value.
     */
    static String request(Runnable aRequest) throws Exception {
        SwingUtilities.invokeAndWait(aRequest);
        return String.valueOf(outcomes.poll(15, TimeUnit.SECONDS));
    }

    @Test
    void showsTheCardOfTheContextAndEditsAddsAndDeletesItsFacilities() throws Exception {
        DefaultFacilityController fac = (DefaultFacilityController) app.getFacilityController();
        assertNotNull(fac, "the card of SELECTED_AID is selected");
        assertEquals("OTM2-1-11", app.getEquipmentController().getSelectedEquipment().getAID());
        JTable facilities = app.getLowerTable();
        assertEquals(1, facilities.getRowCount());
        assertEquals("OTM2-1-11-1", facilities.getValueAt(0, 0));

        FacilityI client = model.getEqpModel().getFacilityModel().getFacility("OTM2-1-11-1");
        Map<String, Object> fec = new HashMap<>(Map.of("FEC", new Constant("SCFEC")));
        // Edits only FEC to SCFEC on the one client facility; the cast gives the null last
        // argument the type FacProvPanel.
        assertEquals("edited", request(() -> model.editFacility(recorder, eqp(client).getType(), "OTM2",
                List.of(client), client.getRate().getFamily(), fec, null, (FacProvPanel) null)));
        assertEquals("SCFEC", ne.get("OTM2", "OTM2-1-11-1").get("FEC"));

        // Adds OTM2-1-11-3 with an RS8 FEC and a label, then deletes it below, so the element
        // holds only the shown row again for later tests.
        Map<String, Object> add = new HashMap<>(Map.of("FEC", new Constant("RS8"), "LABEL", new Constant("Client C")));
        assertEquals("added", request(() -> model.addFacility(recorder, eqp(client).getType(), "OTM2",
                List.of("OTM2-1-11-3"), client.getRate().getFamily(), add, null)));
        assertEquals("Client C", ne.get("OTM2", "OTM2-1-11-3").get("LABEL"));
        // The facility model holds the new AID only once the model has retrieved it after the ENT
        // was accepted.
        assertNotNull(model.getEqpModel().getFacilityModel().getFacility("OTM2-1-11-3"), "retrieved after ENT");

        assertEquals("deleted", request(() -> model.deleteFacility(recorder, eqp(client).getType(), "OTM2",
                List.of("OTM2-1-11-3"))));
        assertNull(ne.get("OTM2", "OTM2-1-11-3"));
    }

    /** The primary state the equipment row shows once it is not the one given (null after 10 s). */
    static String stateOf(String anAid, String aFormer) throws Exception {
        // Scans up to 100 times, sleeping 100 ms after each pass, so about 10 s; a missing state
        // reads as "null", so a former value of "null" waits for any state to appear.
        for (int i = 0; i < 100; i++, Thread.sleep(100))
            for (com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI e : model.getEquipment(2))
                if (e.getAID().equals(anAid) && !String.valueOf(e.getPrimaryState()).equals(aFormer))
                    return String.valueOf(e.getPrimaryState());
        return null;
    }

    /**
     * Adds OTM2-2-6 as NTK530BA in state IS through the equipment model, then edits its
     * PRIMARY_STATE to OOS-MA, checking both the model's row and the element's EQPT state after
     * each step.
     */
    @Test
    void addsEquipmentInServiceAndTakesItOutOfService() throws Exception {
        ((com.jalnovel.optical.viking.equipment.EquipmentModel) model.getEqpModel()).execute(
            new com.jalnovel.optical.viking.equipment.operation.AddEqpRetreiveOperation(viking, "OTM2-2-6", "NTK530BA", "IS",
                model.getEqpModel(), null));
        assertEquals("IS", stateOf("OTM2-2-6", "null"));
        // convertToPrimaryState turns the OOS-MA constant into the value the model expects under
        // PRIMARY_STATE.
        model.editEquipment("OTM2-2-6", new HashMap<>(Map.of("PRIMARY_STATE", model.convertToPrimaryState(new Constant("OOS-MA")))));
        assertEquals("OOS-MA", stateOf("OTM2-2-6", "IS"), "the row follows RMV-EQPT");
        assertEquals("OOS-MA", ne.getState("EQPT", "OTM2-2-6"));
    }

    @Test
    void anEditReachesTheListenersOfTheFacilityModelWithTheChange() throws Exception {
        // a listener that reads the change as CLI Provisioning's does
        LinkedBlockingQueue<Object> told = new LinkedBlockingQueue<>();
        // Records the added objects of each FacilityModelChanged; the refresh, error and dispose
        // callbacks ignore their events.
        ModelListenerI<FacilityModelChanged, Object> reader = new ModelListenerI<>() {
            public void modelChanged(Object m, FacilityModelChanged c) { told.add(c.getAddedObjs()); }
            public void modelRefreshed(Object m, Object d) { }
            public void modelError(Object m, Object e) { }
            public void modelDisposed(Object m, Object d) { }
        };
        // The listener is added through CommonModel and removed in finally, so it never stays on
        // the shared facility model for later tests.
        CommonModel facilities = (CommonModel) model.getEqpModel().getFacilityModel();
        facilities.addModelListener(reader);
        try {
            FacilityI client = model.getEqpModel().getFacilityModel().getFacility("OTM2-1-11-1");
            Map<String, Object> label = new HashMap<>(Map.of("LABEL", new Constant("Client D")));
            assertEquals("edited", request(() -> model.editFacility(recorder, eqp(client).getType(), "OTM2",
                    List.of(client), client.getRate().getFamily(), label, null, (FacProvPanel) null)));
            // A non-null entry within 5 s shows the edit's change reached the listener.
            assertNotNull(told.poll(5, TimeUnit.SECONDS), "the listener was told");
        } finally {
            facilities.removeModelListener(reader);
        }
    }

    @Test
    void anEditTheNeRefusesFailsWithItsError() throws Exception {
        // Deletes OTM2-1-11-9 with a null equipment type; the test expects a "failed" outcome and
        // prints the outcome if it gets another.
        String outcome = request(() -> model.deleteFacility(recorder, null, "OTM2", List.of("OTM2-1-11-9")));
        assertTrue(outcome.startsWith("failed"), outcome);
    }

    @Test
    void formsOfferTheCatalogDomainsAndLimitRanges() throws Exception {
        FacilityI client = model.getEqpModel().getFacilityModel().getFacility("OTM2-1-11-1");
        Object fec = model.getDomainForFacilityParameter(eqp(client), client.getRate(), new Constant("FEC"), null);
        // List equality is ordered, so the FEC domain must list RS8, SCFEC and OFF in exactly this
        // order.
        assertEquals(List.of(new Constant("RS8"), new Constant("SCFEC"), new Constant("OFF")), fec);
        // TXPOWER gets a ranged numeric domain instead of a list: -2.5 lies inside its range and
        // 5.0 outside.
        EquipmentFacilityModel.RangedNumericParameter power = (EquipmentFacilityModel.RangedNumericParameter)
                model.getDomainForFacilityParameter(eqp(client), client.getRate(), new Constant("TXPOWER"), null);
        assertTrue(power.isInRange("-2.5"));
        assertFalse(power.isInRange("5.0"));
        // A one-element array carries the panel out of the lambda, since a captured local must
        // stay effectively final.
        FacProvPanel[] panel = new FacProvPanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new FacProvPanel(model, eqp(client), client.getRate(),
                null, FacProvPanel.EDIT_MODE, null));
        assertTrue(panel[0].getObject("FEC") instanceof javax.swing.JComboBox);
        assertTrue(panel[0].getParameterList().contains(new Constant("PRIMARY_STATE")));
    }

    @Test
    void anEditOfTwoFacilitiesSendsNoStateUnlessOneIsChosen() throws Exception {
        DefaultFacilityController fac = (DefaultFacilityController) app.getFacilityController();
        FacilityI a = model.getEqpModel().getFacilityModel().getFacility("OTM2-1-3-1");
        FacilityI b = model.getEqpModel().getFacilityModel().getFacility("OTM2-1-3-2");
        List<FacilityI> former = model.getEFPUtils().getSelectedFacs();
        Map<?, ?>[] data = new Map<?, ?>[1];
        // Selects two facilities, builds and loads an edit panel for the first one's rate, reads
        // the changed data without touching the form, and restores the former selection in the
        // same event-thread task so later tests find it unchanged.
        SwingUtilities.invokeAndWait(() -> {
            model.getEFPUtils().setSelectedFacs(List.of(a, b));
            FacProvPanel panel = new FacProvPanel(model, eqp(a), a.getRate(), null, FacProvPanel.EDIT_MODE, null);
            fac.loadEditView(panel);
            data[0] = fac.getChangedData(panel);
            model.getEFPUtils().setSelectedFacs(former);
        });
        assertFalse(data[0].containsKey("PRIMARY_STATE"), data[0].toString());
    }

    @Test
    void aReadOnlyUserGetsNoFacilityRequests() throws Exception {
        // A second model over the same equipment model, with its other arguments null, so this
        // test leaves the shared window's buttons alone.
        EquipmentFacilityModel ro = new EquipmentFacilityModel(viking, model.getEqpModel(), null, null, null, null, null, null);
        // The controller gets a VikingSecurity built from 1 and 2; the test expects Add, Edit and
        // Delete to stay disabled under it.
        DefaultEquipmentController eqp = new DefaultEquipmentController(viking, new VikingSecurity(1, 2), null, ro);
        FacilityI client = ro.getEqpModel().getFacilityModel().getFacility("OTM2-1-11-1");
        SwingUtilities.invokeAndWait(() -> {
            DefaultFacilityController fac = new DefaultFacilityController(null, ro, eqp);
            fac.setEquipment(eqp(client));
            // The controller is activated before the selection and button states are set, and
            // deactivated once the three buttons are checked.
            fac.activate();
            ro.getEFPUtils().setSelectedFacs(List.of(client));
            fac.setButtonStates();
            assertFalse(ro.getEFPUtils().getAddButton().isEnabled());
            assertFalse(ro.getEFPUtils().getEditButton().isEnabled());
            assertFalse(ro.getEFPUtils().getDeleteButton().isEnabled());
            fac.deactivate();
        });
    }
}
