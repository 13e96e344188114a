package com.sellara.optical.viking.syslog.syslogserverprovisioning;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The syslog servers: retrieved from the stand-in and edited with SET-SYSLOG-SERVER. */
class SysLogServerTest {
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

    static class Outcome implements CommandListenerI {
        final BlockingQueue<Object> end = new ArrayBlockingQueue<>(1);
        public void operationStarted(Operation op, Object obj) { }
        public void operationProgress(Operation op, String text, Object obj) { }
        public void operationCompleted(Operation op, Object obj) { end.add("completed"); }
        public void operationCancelled(Operation op, Object obj) { end.add("cancelled"); }
        public void operationFailed(Operation op, OperationError error, Object obj) { end.add(error); }
        Object await() throws InterruptedException {
            Object o = end.poll(10, TimeUnit.SECONDS);
            assertNotNull(o, "operation did not end");
            return o;
        }
    }

    @Test
    void editChangesOnlyTheGivenFieldsOfTheServer() throws Exception {
        SysLogServerModel model = new SysLogServerController(viking, viking.getSecurity()).getSLSPModel();
        Outcome refreshed = new Outcome();
        model.refresh(refreshed);
        assertEquals("completed", refreshed.await());
        assertEquals(3, model.getServerList().size());
        SyslogServer check = new SyslogServer();
        check.setServer_ID("SERVER2");
        check.setCheckIPhost("Y");
        Outcome checked = new Outcome();
        model.setEditListener(checked);
        model.editServer(check, model.getSelectedShelf());
        assertEquals("completed", checked.await());

        SyslogServer change = new SyslogServer();
        change.setServer_ID("SERVER2");
        change.setPort("1514");
        Outcome edited = new Outcome();
        model.setEditListener(edited);
        model.editServer(change, model.getSelectedShelf());
        assertEquals("completed", edited.await());
        assertEquals("1514", ne.get("SYSLOG-SERVER", "SERVER2").get("PORT"));
        assertEquals("DISABLED", ne.get("SYSLOG-SERVER", "SERVER2").get("STATE"));
        assertEquals("Y", ne.get("SYSLOG-SERVER", "SERVER2").get("CHECKIPHOST"));
    }

    @Test
    void editOfAnUnknownServerFails() throws Exception {
        SysLogServerModel model = new SysLogServerController(viking, viking.getSecurity()).getSLSPModel();
        SyslogServer change = new SyslogServer();
        change.setServer_ID("SERVER9");
        change.setPort("1514");
        Outcome edited = new Outcome();
        model.setEditListener(edited);
        model.editServer(change, null);
        assertInstanceOf(OperationError.class, edited.await());
    }
}
