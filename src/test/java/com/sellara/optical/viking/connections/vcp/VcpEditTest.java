/*
 * Starts one NetworkElement, logs a Viking client into it once for the whole class, and checks
 * that a VCP edit made through the shelf's VCP model reaches the NE. A listener turns the model's
 * callbacks into strings on a shared queue. Each step then waits on that queue in call order: one
 * "changed" after initialization, one after a successful edit, and a "failed" entry carrying the
 * error code after an edit that the NE refuses.
 */
package com.sellara.optical.viking.connections.vcp;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.sellara.optical.viking.connections.vcp.client.VCPModel;
import com.sellara.optical.viking.connections.vcp.common.VCPApplicationData;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A VCP edited with ED-VCP (TL1EditVCP) through the NE's VCP model. */
class VcpEditTest {
    static NetworkElement ne;
    static Viking viking;
    static VCPModel model;
    static final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        // The test treats a null result from login as success, so any non-null value fails setup.
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        model = ((VikingShelfModel) viking.getShelfModel()).getVCPModel();
        model.addListener(new VCPModel.VCPModelListenerI() {
            public void vcpsChanged(VCPModel aModel) { events.add("changed"); }
            public void vcpCommandFailed(VCPModel aModel, String anError, String aText) { events.add("failed " + anError); }
        });
        // The shelf-1 model has to report "changed" here before the test reads VCP-1-2 from it.
        model.initializeVCPModel(1);
        // poll returns null after 20 seconds, so a missing callback fails the assertion instead of
        // hanging the class.
        assertEquals("changed", events.poll(20, TimeUnit.SECONDS));
    }

    @AfterAll
    static void logout() {
        viking.logout();
        ne.stop();
    }

    @Test
    void editSendsLabelAndGepNameButNoBitRateDash() throws Exception {
        VCPApplicationData vcp = model.getVCP("VCP-1-2");
        vcp.setGep("YES");
        vcp.setGepName("GEP B");
        vcp.setLabel("To NE4");
        vcp.setBitRate("-");
        model.editVCP(vcp);
        assertEquals("changed", events.poll(20, TimeUnit.SECONDS));
        assertEquals("YES", ne.get("VCP", "VCP-1-2").get("GEP"));
        assertEquals("GEP B", ne.get("VCP", "VCP-1-2").get("GEPNAME"));
        assertEquals("To NE4", ne.get("VCP", "VCP-1-2").get("LABEL"));
        // The bit rate was set to "-" above, and the NE record is expected to hold no BITRATE key
        // after the edit.
        assertNull(ne.get("VCP", "VCP-1-2").get("BITRATE"), "a bit rate '-' is not sent");
        // The count must be exactly 1, so VCP-1-2 appears once among the shelf-1 ODU2 GEPs and is
        // not listed twice.
        assertEquals(1, model.getAllGEPs(1, "ODU2").stream().filter("VCP-1-2"::equals).count());

        // A VCP built only from aid (1, 9) is expected to be refused, and the listener reports
        // that as "failed " plus the error code.
        model.editVCP(new VCPApplicationData(new VCPApplicationData.VCPAid(1, 9)));
        String failed = events.poll(20, TimeUnit.SECONDS);
        assertNotNull(failed);
        assertTrue(failed.startsWith("failed") && failed.contains("IIAC"), failed);
    }
}
