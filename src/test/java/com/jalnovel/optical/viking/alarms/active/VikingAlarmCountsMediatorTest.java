package com.jalnovel.optical.viking.alarms.active;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.alarms.BulkAlarmListener;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The active alarms of the NE: retrieved, counted per severity, raised and cleared by its reports. */
class VikingAlarmCountsMediatorTest {
    static NetworkElement ne;
    static Viking viking;
    static VikingAlarmCountsMediator mediator;
    static final LinkedBlockingQueue<Object> heard = new LinkedBlockingQueue<>();

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        mediator = viking.getCountsMediator();
        assertSame(mediator, viking.getCountsMediator());
        mediator.getDataModel().addAlarmListener(new BulkAlarmListener() {
            public void alarmModelChanged(TL1Event[] alarms) { heard.add(alarms); }
            public void alarmModelChanged(TL1Event alarm) { fail("a bulk listener hears a message at once"); }
            public void alarmModelError() { heard.add("error"); }
            public void alarmModelRefreshed(TL1EventList list, String time) { heard.add(list); }
        });
        mediator.getDataModel().retrieve();
        assertTrue(heard.poll(20, TimeUnit.SECONDS) instanceof TL1EventList, "alarms not retrieved");
    }

    @AfterAll
    static void logout() {
        mediator.dispose();
        viking.logout();
        ne.stop();
    }

    static TL1Event[] next() throws InterruptedException {
        Object o = heard.poll(20, TimeUnit.SECONDS);
        while (o instanceof TL1EventList) // the retrieval the mediator started may answer late
            o = heard.poll(20, TimeUnit.SECONDS);
        assertTrue(o instanceof TL1Event[], "no alarm heard: " + o);
        return (TL1Event[]) o;
    }

    @Test
    void retrievedAlarmsAreCountedAndFollowTheReports() throws Exception {
        assertEquals(3, mediator.getDataModel().getEventList().size());
        assertArrayEquals(new int[] {1, 1, 1, 0}, mediator.getCounts());
        VikingAlarm los = (VikingAlarm) mediator.getDataModel().getEventList().elements().nextElement();
        assertEquals("OTM2-2-4-1", los.getRawUnit());
        assertEquals(2, los.getShelfId());
        assertEquals("4", los.getSlotfromRawUnit());
        assertEquals("1", los.getPortfromRawUnit());
        assertEquals("C", los.getValue(VikingAlarm.getField(2)));

        // a positional REPT ALM raises a major alarm on the OTDR facility
        ne.sendReport("**", "REPT ALM OTDRCFG",
                "OTDRCFG-1-2-8,OTDRCFG:MJ,OTDRTRACE,NSA,01-05,10-00-00,NEND,NA:\\\"Trace in progress\\\",ALMID=1712");
        VikingAlarm raised = (VikingAlarm) next()[0];
        assertTrue(raised.isActive());
        assertEquals("1712", raised.getAlarmId());
        assertEquals("Trace in progress", raised.getValue(VikingAlarm.DESCRIPTION));
        assertArrayEquals(new int[] {1, 2, 1, 0}, mediator.getCounts());

        // clearing it (CL) removes it; the clearing message keeps the severity it had
        ne.sendReport("A", "REPT ALM OTDRCFG", "OTDRCFG-1-2-8,OTDRCFG:CL,OTDRTRACE,NSA,01-05,10-02-00,NEND,NA");
        VikingAlarm clear = (VikingAlarm) next()[0];
        assertFalse(clear.isActive());
        assertEquals("M", clear.getValue(VikingAlarm.SEVERITY));
        assertEquals(raised.getKey(), clear.getKey());
        assertNull(mediator.getDataModel().getEventList().get(raised.getKey()));
        assertArrayEquals(new int[] {1, 1, 1, 0}, mediator.getCounts());

        // an event is passed on but not kept as an alarm
        ne.sendReport("A", "REPT EVT OTDRCFG", "OTDRCFG-1-2-8,OTDRCFG:OTDRFAIL,TC,01-05,10-03-00,NEND,NA:\\\"Trace failed\\\",ALMID=1754");
        VikingAlarm event = (VikingAlarm) next()[0];
        assertTrue(event.isEvent());
        assertEquals("1754", event.getAlarmId());
        assertEquals(3, mediator.getDataModel().getEventList().size());
    }
}
