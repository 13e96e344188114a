/*
 * Tests the IEEE 1588 SyncModel against a NetworkElement server that all tests share, with one
 * login and one syncFromNe before them and one logout after. Each change call returns null on
 * success and an error otherwise. The model's data follows later, when the DBCHG arrives, so each
 * change is followed by await before the model is read. Because the state is shared, the change
 * test removes what it adds, and the timing-mode test sets SHELF-2 back to G8265_1 with OC at its
 * end.
 */
package com.sellara.optical.viking.sync.ieee1588.model;

import static org.junit.jupiter.api.Assertions.*;

import com.sellara.optical.viking.sync.data.TimingGroup;
import com.sellara.optical.viking.sync.ieee1588.data.ClockInfo;
import com.sellara.optical.viking.sync.ieee1588.data.TMGTPInfo;
import com.jalnovel.optical.viking.Viking;
import java.util.function.BooleanSupplier;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The IEEE 1588 model against the stand-in: retrieval, clock and timing port changes followed by DBCHG. */
class SyncModelTest {
    static NetworkElement ne;
    static Viking viking;
    static SyncModel model;

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        model = new SyncModel(viking);
        // syncFromNe returns null on success, so a non-null error stops every test.
        assertNull(model.syncFromNe());
    }

    @AfterAll
    static void logout() {
        viking.logout();
        ne.stop();
    }

    /**
     * Polls the condition up to 100 times, 50 ms apart (about five seconds). It then asserts once
     * more, so a change that lands during the last sleep still passes.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(condition.getAsBoolean(), "the model did not follow the change");
    }

    @Test
    void retrievalBuildsTimingGroupsWithClockPortsAndInterfaces() {
        TimingGroup shelf1 = model.getAllData().get("SHELF-1");
        assertEquals("G8275_1", shelf1.getTimingMode().getProfile());
        assertEquals("CLK-1-1", shelf1.getClockInfo().getAid());
        assertEquals("ETH10G-1-3-1", shelf1.getTmgtpInfo().get("TMGTP-1-1-1").getInterfaceId());
        assertEquals(java.util.List.of("ETH10G-1-3-1", "ETH10G-1-3-2"), model.getInterfaceAidList(1));
        // SHELF-2 starts with no clock, which lets the change test add CLK-2-1 there.
        assertNull(model.getAllData().get("SHELF-2").getClockInfo());
        assertNull(model.getSessionsInfo("SHELF-1", "TMGTP-1-1-1"));
        assertEquals("127.0.0.1", model.getAllData().get("SHELF-1").getSessionsInfo().get("TMGTP-1-1-1").get(0).getIpAddr());
    }

    @Test
    void clockAndTimingPortChangesReachTheModelThroughDbchg() throws Exception {
        ClockInfo clock = new ClockInfo();
        clock.setAid("CLK-2-1");
        clock.setDomain("4");
        clock.setPriority1("100");
        // Only the AID, domain and Priority1 are set on the new clock.
        assertNull(model.addClock(clock));
        await(() -> model.getAllData().get("SHELF-2").getClockInfo() != null);
        assertEquals("100", model.getAllData().get("SHELF-2").getClockInfo().getPriority1());

        ClockInfo edited = new ClockInfo();
        edited.setAid("CLK-2-1");
        edited.setPriority1("90");
        // modifyClock takes the old and the new ClockInfo. Only Priority1 is set on the new one,
        // changing 100 to 90.
        assertNull(model.modifyClock(clock, edited));
        await(() -> "90".equals(model.getAllData().get("SHELF-2").getClockInfo().getPriority1()));

        TMGTPInfo port = new TMGTPInfo();
        port.setAid("TMGTP-2-1");
        port.setClockAid("CLK-2-1");
        port.setInterfaceId("ETH10G-2-4-1");
        port.setPacketSync("OFF");
        assertNull(model.addTmgtp(port));
        await(() -> model.getAllData().get("SHELF-2").getTmgtpInfo().containsKey("TMGTP-2-1"));
        // The port already exists after the first add, so a second add with the same AID returns a
        // non-null error.
        assertNotNull(model.addTmgtp(port), "a second ENT-TMGTP of the same AID is refused");

        // The port is removed before its clock CLK-2-1, the reverse of the order in which they
        // were added. Both removals must leave SHELF-2 with no clock and an empty port map.
        assertNull(model.removeTmgtp("TMGTP-2-1"));
        assertNull(model.removeClock("CLK-2-1"));
        await(() -> model.getAllData().get("SHELF-2").getClockInfo() == null
                && model.getAllData().get("SHELF-2").getTmgtpInfo().isEmpty());
        assertNotNull(model.removeClock("CLK-2-1"), "an unknown clock is refused");
    }

    @Test
    void setTimingModeChangesTheProfile() throws Exception {
        // Sets SHELF-2 to G8275_1 with clock type TBC. The profile is read back from the model and
        // the clock type from the server.
        assertNull(model.setTimingMode("SHELF-2", "LINE", "G8275_1", "TBC"));
        await(() -> "G8275_1".equals(model.getAllData().get("SHELF-2").getTimingMode().getProfile()));
        assertEquals("TBC", ne.get("TMG-MODE", "SHELF-2").get("CLKTYPE"));
        // Restores SHELF-2 to G8265_1 with OC for any test that runs later on the shared server.
        assertNull(model.setTimingMode("SHELF-2", "LINE", "G8265_1", "OC"));
    }
}
