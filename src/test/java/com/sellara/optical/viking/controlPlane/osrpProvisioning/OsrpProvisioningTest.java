package com.sellara.optical.viking.controlPlane.osrpProvisioning;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.List;

import javax.swing.JTabbedPane;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModel;
import com.jalnovel.optical.viking.VikingShelfModel;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The OSRP Provisioning window as the Control Plane menu opens it, against the stand-in. */
class OsrpProvisioningTest {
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
    void menuOpensTheTabsAndTheLinesTabShowsTheLinesOfTheShelf() throws Exception {
        // the factory the Control Plane menu row names
        Method factory = Class.forName("com.jalnovel.tnui.app.OsrpProvisioningApplications")
                .getDeclaredMethod("osrpProvisioning", Viking.class, VikingSecurity.class);
        factory.setAccessible(true);
        Application app = (Application) factory.invoke(null, viking, viking.getSecurity());
        app.start();
        JTabbedPane tabs = (JTabbedPane) app.getView();
        assertEquals(6, tabs.getTabCount());
        assertEquals("Lines", tabs.getTitleAt(3));

        LineModel lines = ((VikingShelfModel) viking.getShelfModel()).getLineModel();
        List<LineData> read = null;
        for (int i = 0; i < 100 && (read == null || read.isEmpty()); i++) {
            Thread.sleep(100);
            read = lines.getLineData();
        }
        assertEquals("OSRPLINE-1-1", read.get(0).getKey());
        assertEquals("OTU2", read.get(0).getLineType());
        app.stop();
    }
}
