/*
 * Checks end to end that a database-change report for a command sent over a logged-in session
 * reaches a delegate registered with the shelf's auto event handler, already parsed. The criteria
 * choose the report type and command verbs, name the parser and pass a queue as caller.
 * QueueDelegate adds each report it receives to that queue, and the test polls it.
 */
package com.jalnovel.common.autonomousevents;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.product.Product;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/** A database change the stand-in reports after ENT/DLT reaches a delegate registered with the handler. */
class AutoEventHandlerTest {

    /** Hands each report to the queue given as caller. */
    public static class QueueDelegate implements ModelEventDelegateI {
        private BlockingQueue<DBCHGEventReport> queue;
        private DBCHGEventReport data;
        public void setProduct(Product aProduct) { }
        /**
         * The caller is whatever the criteria were given, here the test's queue; the cast is
         * unchecked.
         */
        @SuppressWarnings("unchecked")
        public void setCaller(Object aCaller) { queue = (BlockingQueue<DBCHGEventReport>) aCaller; }
        public void setData(AutoEventReport aReport) { data = (DBCHGEventReport) aReport; }
        /**
         * Relies on setData having run first, since the queue throws on a null element.
         */
        public void update() { queue.add(data); }
    }

    @Test
    void changeReachesTheRegisteredDelegateParsed() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        Viking viking = new Viking("127.0.0.1", ne.getPort());
        try {
            // The test takes a null result from login as success.
            assertNull(viking.login("ADMIN", "ADMIN1!"));
            BlockingQueue<DBCHGEventReport> changes = new LinkedBlockingQueue<>();
            EventRequestCriteria criteria = new EventRequestCriteria();
            criteria.setReptType("REPT DBCHG");
            criteria.setKeys(new String[] {"ENT-EXCLTL", "DLT-EXCLTL"});
            criteria.setCaller(changes);
            criteria.setParser(DBCHGEventParser.class);
            ((VikingShelfModel) viking.getShelfModel()).getAutoEventHandler().registerForEvents(QueueDelegate.class, criteria);

            send(viking, "ENT-EXCLTL", "EXCLTL-7", "LABEL", "AvoidNE9");
            // Waits up to 10 seconds, so a lost report fails the assertion below instead of
            // hanging the test.
            DBCHGEventReport ent = changes.poll(10, TimeUnit.SECONDS);
            assertNotNull(ent, "no DBCHG for ENT-EXCLTL");
            assertEquals("ENT-EXCLTL", ent.getCmdCode());
            assertEquals("EXCLTL-7", ent.getAids()[0]);
            assertEquals("AvoidNE9", ent.getKeyValuePairs(ent.getKeyParams()).get("LABEL"));
            assertTrue(ent.isSameSession());

            send(viking, "DLT-EXCLTL", "EXCLTL-7", null, null);
            DBCHGEventReport dlt = changes.poll(10, TimeUnit.SECONDS);
            assertNotNull(dlt, "no DBCHG for DLT-EXCLTL");
            assertEquals("DLT-EXCLTL", dlt.getCmdCode());
            assertEquals("EXCLTL-7", dlt.getAids()[0]);
            // After the delete, the network element holds no EXCLTL-7 entry.
            assertNull(ne.get("EXCLTL", "EXCLTL-7"));
        } finally {
            // Runs even when an assertion fails, so the session and the server are always shut
            // down.
            viking.logout();
            ne.stop();
        }
    }

    private static void send(Viking aViking, String aVerb, String anAid, String aName, String aValue) {
        BasicTL1Operation op = new BasicTL1Operation(aViking);
        op.setCommand(aVerb);
        op.setAID(anAid);
        // DLT passes no name, so only the verb and the AID are sent.
        if (aName != null) {
            op.setParameter(aName, aValue);
        }
        op.execute();
    }
}
