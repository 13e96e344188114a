package com.jalnovel.tnui.app;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.sellara.optical.viking.otdr.common.OtdrConstants.OtdrStatus;
import com.sellara.optical.viking.otdr.common.OtdrFTTData;
import com.sellara.optical.viking.otdr.common.OtdrFacilityData;
import com.sellara.optical.viking.otdr.server.OTDRModel;
import com.sellara.optical.viking.otdr.server.OtdrModel;
import com.sellara.optical.viking.otdr.server.OtdrModelChangedSafe;
import com.sellara.optical.viking.otdr.server.OtdrModelI;
import com.sellara.optical.viking.otdr.server.StartOtdrOperation;
import com.sellara.optical.viking.otdr.server.StopOtdrOperation;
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
 * FTT edit needs the shelf's Raman password.
 */
class OtdrTraceTest {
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
        LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();
        model.addModelListener(new ModelListenerI<OtdrModelChangedSafe, OtdrModelI>() {
            public void modelChanged(OtdrModelI m, OtdrModelChangedSafe c) {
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
        assertEquals("refreshed", events.poll(20, TimeUnit.SECONDS));
        List<OtdrFacilityData> facilities = model.getOtdrFacilities(1);
        assertEquals(1, facilities.size(), "the SRA's OTDR on port 8");
        assertEquals(OtdrStatus.IDLE, facilities.get(0).getOtdrStatus());

        StartOtdrOperation start = new StartOtdrOperation(model, viking, "SHORT");
        start.setAID("OTDRCFG-1-6-8");
        start.execute();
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
        if (!equipment.isPopulated())
            equipment.refresh();
        equipment.waitTillModelPopulated();
        OTDRModel model = new OTDRModel(viking, viking, equipment);
        model.retrieveOtdrOperation(1);
        assertEquals(List.of("TELEMETRY-1-6-1"), model.getOtdrAIDList());
        assertEquals(List.of("VIKING-NE2-1-6-8"), model.getOtdrADJList());
        model.retrieveOtdrOperation(2);
        assertTrue(model.getOtdrADJList().isEmpty(), "no Raman amplifier on shelf 2");
    }

    @Test
    void anFttEditWithAWrongPasswordIsRefused() throws Exception {
        LinkedBlockingQueue<Object> ends = new LinkedBlockingQueue<>();
        CommandListenerI listener = new CommandListenerI() {
            public void operationStarted(Operation op, Object o) { }
            public void operationProgress(Operation op, String t, Object o) { }
            public void operationCompleted(Operation op, Object o) { ends.add("completed"); }
            public void operationCancelled(Operation op, Object o) { ends.add("cancelled"); }
            public void operationFailed(Operation op, OperationError e, Object o) { ends.add(e); }
        };
        OtdrFTTData ftt = new OtdrFTTData("FTT-1-6-8-1", "1200", "1300", "SPLICE-B", "1.0");
        ftt.setPassword("WrongPw9");
        OtdrModel model = OtdrApplications.otdrModel(viking);
        model.editFtt(ftt, listener);
        assertTrue(ends.poll(10, TimeUnit.SECONDS) instanceof OperationError);
        ftt.setPassword("Raman1!");
        model.editFtt(ftt, listener);
        assertEquals("completed", ends.poll(10, TimeUnit.SECONDS));
    }
}
