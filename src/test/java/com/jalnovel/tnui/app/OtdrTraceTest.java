/*
 * Exercises the OTDR code against one network element and one Viking session, shared by all tests
 * from login to logout. The OtdrModel from OtdrApplications is followed through a listener while
 * StartOtdrOperation and StopOtdrOperation send the trace commands. The Tracing tab's OTDRModel is
 * built over the shelf's EquipmentModel and read per shelf. FTT edits are tried with a wrong and
 * then a right password. The full tracing application has its controllers driven on the Swing
 * thread. Several tests wait for the equipment model to be populated before reading OTDR data, and
 * data entered by one test, such as the SOR file on TELEMETRY-1-6-1, stays for the others.
 */
package com.jalnovel.tnui.app;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.sellara.optical.viking.otdr.client.OTDRController;
import com.sellara.optical.viking.otdr.client.OTDRSorTableModel;
import com.sellara.optical.viking.otdr.common.OtdrConstants.OtdrStatus;
import com.sellara.optical.viking.otdr.common.OtdrEventsData;
import com.sellara.optical.viking.otdr.common.OtdrFTTData;
import com.sellara.optical.viking.otdr.common.OtdrFacilityData;
import com.sellara.optical.viking.otdr.server.OTDRModel;
import com.sellara.optical.viking.otdr.server.OtdrModel;
import com.sellara.optical.viking.otdr.server.OtdrModelChangedSafe;
import com.sellara.optical.viking.otdr.server.OtdrModelI;
import com.sellara.optical.viking.otdr.server.StartOtdrOperation;
import com.sellara.optical.viking.otdr.server.StopOtdrOperation;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The OTDR model of the provisioning window follows a trace started (OPR-OTDR) and stopped
 * (RLS-OTDR); the Swing Tracing tab's model lists an SRA's telemetry with its line adjacency; an
 * FTT edit needs the shelf's Raman password; the SOR Files tab shows a SOR file's time as the
 * NE's clock names it.
 */
class OtdrTraceTest {
    /**
     * Started once in login and stopped in logout; every test works on this same element and its
     * accumulated data.
     */
    static NetworkElement ne;
    static Viking viking;

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
    }

    @AfterAll
    static void logout() {
        viking.logout();
        ne.stop();
    }

    @Test
    void aStartedTraceIsActiveAndItsStopCompletesIt() throws Exception {
        OtdrModel model = OtdrApplications.otdrModel(viking);
        // Unbounded, so the listener never blocks; entries are "AID status", "AID completed" or
        // "refreshed", and the test polls them in arrival order.
        LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();
        model.addModelListener(new ModelListenerI<OtdrModelChangedSafe, OtdrModelI>() {
            public void modelChanged(OtdrModelI m, OtdrModelChangedSafe c) {
                // Within one change, modified facilities are queued before trace-completed AIDs,
                // so a stop yields the IDLE entry first and the "completed" entry second.
                for (OtdrFacilityData f : c.getModifiedObjs())
                    events.add(f.getAid() + " " + f.getOtdrStatus());
                for (String aid : c.getTraceCompletedObjs())
                    events.add(aid + " completed");
            }
            public void modelRefreshed(OtdrModelI m, Object data) { events.add("refreshed"); }
            public void modelError(OtdrModelI m, Object error) { }
            public void modelDisposed(OtdrModelI m, Object data) { }
        });
        EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        equipment.refresh();
        // The first event after the equipment refresh must be the OTDR model's refresh; any other
        // event arriving first fails this comparison.
        assertEquals("refreshed", events.poll(20, TimeUnit.SECONDS));
        List<OtdrFacilityData> facilities = model.getOtdrFacilities(1);
        // Shelf 1 is expected to hold exactly one OTDR facility, which starts IDLE.
        assertEquals(1, facilities.size(), "the SRA's OTDR on port 8");
        assertEquals(OtdrStatus.IDLE, facilities.get(0).getOtdrStatus());

        // The SHORT trace type given here is what turns the facility's status into ACTIVE_SHORT.
        StartOtdrOperation start = new StartOtdrOperation(model, viking, "SHORT");
        start.setAID("OTDRCFG-1-6-8");
        start.execute();
        // Each poll waits up to 20 seconds for the next event; because events are compared in
        // order, an unexpected event in between fails the test.
        assertEquals("OTDRCFG-1-6-8 " + OtdrStatus.ACTIVE_SHORT, events.poll(20, TimeUnit.SECONDS));

        StopOtdrOperation stop = new StopOtdrOperation(model, viking, "SHORT");
        stop.setAID("OTDRCFG-1-6-8");
        stop.execute();
        assertEquals("OTDRCFG-1-6-8 " + OtdrStatus.IDLE, events.poll(20, TimeUnit.SECONDS));
        assertEquals("OTDRCFG-1-6-8 completed", events.poll(20, TimeUnit.SECONDS));
    }

    @Test
    void tracingTabListsTheTelemetryWithItsFarEnd() {
        EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        // Refreshed only when not yet populated, since an earlier test may already have filled the
        // shared equipment model; waitTillModelPopulated then blocks until it is.
        if (!equipment.isPopulated())
            equipment.refresh();
        equipment.waitTillModelPopulated();
        OTDRModel model = new OTDRModel(viking, viking, equipment);
        // The lists are checked straight after the call with no wait, so the retrieval must have
        // filled them by the time it returns: one telemetry AID and its adjacent far end.
        model.retrieveOtdrOperation(1);
        assertEquals(List.of("TELEMETRY-1-6-1"), model.getOtdrAIDList());
        assertEquals(List.of("VIKING-NE2-1-6-8"), model.getOtdrADJList());
        // The same model is reused for shelf 2, and its adjacency list is replaced by an empty
        // one.
        model.retrieveOtdrOperation(2);
        assertTrue(model.getOtdrADJList().isEmpty(), "no Raman amplifier on shelf 2");
    }

    @Test
    void anEventToldWithoutItsTraceTimeIsStillListed() {
        EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        if (!equipment.isPopulated())
            equipment.refresh();
        equipment.waitTillModelPopulated();
        OtdrModel model = OtdrApplications.otdrModel(viking);
        // The return value is not used; the search of getData for OTDRCFG-1-6-8 below relies on
        // this call having filled the model with shelf 1's facilities.
        model.getOtdrFacilities(1);
        // an RTRV-OTDR-EVENTS line with no TraceDate and TraceTime items
        model.updateEventsData(List.of(new OtdrEventsData("OTDRCFG-1-6-8", "1250", "1260", "0.42", "-45.1",
                "SHORT", "", "", "CURRENT", "REFLECTIVE", "PASS")));
        OtdrFacilityData facility = model.getData().stream()
                .filter(f -> f.getAid().equals("OTDRCFG-1-6-8")).findFirst().orElseThrow();
        // The event is attached to its facility although its trace date and time are empty.
        assertEquals(1, facility.getEventsDataForFacility().size());
    }

    @Test
    void aFailedListOfAnotherAidKeepsTheSelectedTraceFollowed() throws Exception {
        com.sellara.optical.viking.otdr.common.OtdrProvisioningApplication app =
                (com.sellara.optical.viking.otdr.common.OtdrProvisioningApplication) OtdrApplications.otdrTracing(viking, viking.getSecurity());
        // getView is called before start, so the view exists when start runs.
        app.getView();
        app.start();
        ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel().waitTillModelPopulated();
        OTDRController controller = app.getOTDRController();
        OTDRModel model = controller.getOtdrConfigController().getOtdrModel();
        LinkedBlockingQueue<Object> failed = new LinkedBlockingQueue<>();
        // Raw listener type, so modelError receives the error as a plain Object and it is queued
        // as its string form.
        model.addModelListener(new ModelListenerI() {
            public void modelChanged(Object m, Object c) { }
            public void modelRefreshed(Object m, Object data) { }
            public void modelError(Object m, Object error) { failed.add(String.valueOf(error)); }
            public void modelDisposed(Object m, Object data) { }
        });
        // a trace started on the selected TELEMETRY-1-6-1
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            // Retrieve, row selection and start run in one event-thread task, so row 0 is selected
            // after the retrieval and before the start; the next line confirms row 0 is
            // TELEMETRY-1-6-1.
            controller.getOtdrConfigController().launchRetrieveAction();
            ((javax.swing.JTable) tree(controller.getOtdrConfigController().getOtdrConfigView())
                    .filter(c -> c instanceof javax.swing.JTable).findFirst().orElseThrow()).setRowSelectionInterval(0, 0);
            controller.getOtdrConfigController().launchStartAction();
        });
        assertEquals("TELEMETRY-1-6-1", controller.getOtdrConfigController().getOtdrConfigSelection().getAID());
        // the SOR file list of an AID the NE does not know fails meanwhile
        model.updateSorTableForBaseLineOperation("TELEMETRY-1-6-9");
        // poll returns null on timeout, and the cast then makes startsWith throw, so a missing
        // error also fails; the error text must begin with the failed command's name.
        assertTrue(((String) failed.poll(10, TimeUnit.SECONDS)).startsWith("RTRV-OTDR-LIST"));
        // the trace's end still clears the SOR files kept
        model.getOtdrSorTableData().put("KEPT", new java.util.ArrayList<>());
        // The same OTDRTIP alarm on the selected AID is handed over first with MN and then with
        // CL; after the pair the marker must be gone.
        for (String code : List.of("MN", "CL"))
            controller.handleAlarm(new com.jalnovel.optical.viking.alarms.active.VikingAlarm(new com.jalnovel.tnui.protocol.tl1.TL1Line(
                    "\"TELEMETRY-1-6-1:" + code + ",OTDRTIP,NSA,05-14,10-30-00,NEND,RCV:\\\"OTDR Trace In Progress\\\",ALMID=1712\""), false));
        assertFalse(model.getOtdrSorTableData().containsKey("KEPT"), "the end of the selected trace is followed");
        app.closeApp();
    }

    /**
     * Preorder stream of a component and all its descendants, the root first.
     */
    static java.util.stream.Stream<java.awt.Component> tree(java.awt.Component c) {
        return java.util.stream.Stream.concat(java.util.stream.Stream.of(c), c instanceof java.awt.Container
                ? java.util.Arrays.stream(((java.awt.Container) c).getComponents()).flatMap(OtdrTraceTest::tree)
                : java.util.stream.Stream.empty());
    }

    /** A listener that queues how each command ends: "completed", "cancelled" or the error. */
    static CommandListenerI queueing(LinkedBlockingQueue<Object> ends) {
        // Each ending is appended in arrival order, so polls see the endings of successive
        // commands in the order they finished.
        return new CommandListenerI() {
            public void operationStarted(Operation op, Object o) { }
            public void operationProgress(Operation op, String t, Object o) { }
            public void operationCompleted(Operation op, Object o) { ends.add("completed"); }
            public void operationCancelled(Operation op, Object o) { ends.add("cancelled"); }
            public void operationFailed(Operation op, OperationError e, Object o) { ends.add(e); }
        };
    }

    @Test
    void anFttEditWithAWrongPasswordIsRefused() throws Exception {
        LinkedBlockingQueue<Object> ends = new LinkedBlockingQueue<>();
        CommandListenerI listener = queueing(ends);
        OtdrFTTData ftt = new OtdrFTTData("FTT-1-6-8-1", "1200", "1300", "SPLICE-B", "1.0");
        // The same FTT object is sent twice, first with this password and then with the one the
        // shelf accepts.
        ftt.setPassword("WrongPw9");
        OtdrModel model = OtdrApplications.otdrModel(viking);
        model.editFtt(ftt, listener);
        // A timeout gives null, and instanceof is false for null, so a missing answer fails as
        // well as a success does.
        assertTrue(ends.poll(10, TimeUnit.SECONDS) instanceof OperationError);
        ftt.setPassword("Raman1!");
        model.editFtt(ftt, listener);
        assertEquals("completed", ends.poll(10, TimeUnit.SECONDS));
    }

    @Test
    void aSorFileMadeInTheNoonHourShowsItsNoonTime() throws Exception {
        // the SOR file of a trace that ended at 12:30 on the NE's clock (a 24-hour one)
        LinkedBlockingQueue<Object> ends = new LinkedBlockingQueue<>();
        // Enters the SOR file entry directly on the element; the file name carries the time stamp
        // that is matched in the SOR Files table below.
        BasicTL1Operation ent = new BasicTL1Operation(viking);
        ent.setCommand("ENT-OTDR-LIST");
        ent.setAID("TELEMETRY-1-6-1");
        ent.setParameter(6, "FILENAME", "TELEMETRY-1-6-1-SHORT-CURRENT-2024-05-14-12-30.SOR");
        ent.setParameter(6, "TRACETYPE", "SHORT");
        ent.setParameter(6, "TRACETAG", "CURRENT");
        ent.add(queueing(ends));
        ent.execute();
        assertEquals("completed", ends.poll(10, TimeUnit.SECONDS));

        // OTDR Tracing and SOR Files: Retrieve on the Tracing tab, then the SOR Files tab's Refresh
        com.sellara.optical.viking.otdr.common.OtdrProvisioningApplication app =
                (com.sellara.optical.viking.otdr.common.OtdrProvisioningApplication) OtdrApplications.otdrTracing(viking, viking.getSecurity());
        app.getView();
        app.start();
        ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel().waitTillModelPopulated();
        OTDRController controller = app.getOTDRController();
        // Two separate event-thread tasks: the retrieve is queued and run before the Refresh
        // button is clicked.
        javax.swing.SwingUtilities.invokeAndWait(() -> controller.getOtdrConfigController().launchRetrieveAction());
        javax.swing.SwingUtilities.invokeAndWait(() ->
                controller.getOtdrSorController().getOtdrSORView().getRefreshPanel().getButton().doClick());
        OTDRSorTableModel sorFiles = controller.getOtdrSorController().getOtdrSORView().getTableModel();
        Date time = null;
        // Up to 100 checks, 100 ms apart; a row is recognised by the time stamp part of its file
        // name, and its LastUpdatedTime column is read as a Date.
        for (int i = 0; i < 100 && time == null; i++) {
            Thread.sleep(100);
            for (int row = 0; row < sorFiles.getRowCount(); row++) {
                if (((String) sorFiles.getValueAt(row, "FileName")).contains("2024-05-14-12-30"))
                    time = (Date) sorFiles.getValueAt(row, "LastUpdatedTime");
            }
        }
        assertNotNull(time, "the SOR file listed");
        // HH is the 0-23 hour field, so a noon time shows as 12:30, while a time taken as just
        // after midnight would show 00:30 and fail.
        SimpleDateFormat neClock = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Formatted in the time zone of the session's management calendar, so the expected text
        // does not depend on the JVM's default zone.
        neClock.setTimeZone(viking.getMgmtCalendar().getTimeZone());
        assertEquals("2024-05-14 12:30", neClock.format(time));
        app.closeApp();
    }
}
