/*
 * Opens the Routing Profile application through its factory, reached by reflection, against a
 * NetworkElement, and checks which tabs its view holds. open() logs in, invokes the factory, and
 * takes the view before start() builds the tabs on the Swing thread. It then checks whether member
 * shelf 1 counts as a T-Series shelf, and finally logs out and stops the element in a finally
 * block, so callers inspect the returned view after the session is closed. The second test runs
 * disconnect and start again on the same application and checks that the tab count is unchanged.
 */
package com.sellara.optical.viking.controlPlane.routingProfile;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.controlPlane.routingProfile.common.RoutingProfileView;
import java.lang.reflect.Method;
import java.nio.file.Path;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/**
 * The Routing Profile window's tabs follow the control plane of the first shelf running OSRP: an
 * OTN shelf (that also runs the T-Series provisioning control plane) shows Exclusion Profiles, a
 * photonic one Cascaded Routes and Non-Viable DTL Lists.
 */
class RoutingProfileTabsTest {

    /** The window as the Control Plane menu opens it on the stand-in loaded from aDataFile (null: ne-data.txt). */
    static RoutingProfileView open(String aDataFile, boolean anExpectTSeries) throws Exception {
        NetworkElement ne = NetworkElement.start(0, aDataFile);
        Viking viking = new Viking("127.0.0.1", ne.getPort());
        try {
            // A null result from login is what the test takes as success; any other value fails
            // here.
            assertNull(viking.login("ADMIN", "ADMIN1!"));
            Method factory = Class.forName("com.jalnovel.tnui.app.RoutingProfileApplications")
                    .getDeclaredMethod("routingProfile", Viking.class, VikingSecurity.class);
            // setAccessible lets invoke reach the method even if it is not public; the null
            // receiver means the factory is called as a static method.
            factory.setAccessible(true);
            Application app = (Application) factory.invoke(null, viking, viking.getSecurity());
            // as the main window does: its view first, then start() builds the tabs
            RoutingProfileView view = (RoutingProfileView) app.getView();
            // invokeAndWait blocks until start() has finished on the event dispatch thread, so the
            // tabs exist before the shelf check and before the view is returned.
            SwingUtilities.invokeAndWait(app::start);
            VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
            // The expected flag ties the tab set to member shelf 1: true for the default data
            // file, false for the photonic file.
            assertEquals(anExpectTSeries, shelfModel.getControlPlaneFSMModel()
                    .isTSeriesShelf(shelfModel.getMemberShelfModel().getMemberShelf(1)));
            return view;
        } finally {
            viking.logout();
            ne.stop();
        }
    }

    @Test
    void anOtnShelfShowsExclusionProfilesAndAPhotonicOneCascadedRoutesAndNonViableLists() throws Exception {
        RoutingProfileView otn = open(null, true);
        assertTrue(otn.isTabExists("Exclusion Profiles"));
        assertFalse(otn.isTabExists("Cascaded Routes"));

        // The resource URL is turned into a file system path because open passes a file name, not
        // a URL, on to NetworkElement.start.
        String photonic = Path.of(NetworkElement.class.getResource("/ne/standin/ne-photonic.txt").toURI()).toString();
        RoutingProfileView pht = open(photonic, false);
        assertTrue(pht.isTabExists("Cascaded Routes"));
        assertTrue(pht.isTabExists("Non-Viable DTL Lists"));
        assertFalse(pht.isTabExists("Exclusion Profiles"));
    }

    @Test
    void aStartAfterADisconnectShowsTheTabsOfTheNewViewsOnly() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        Viking viking = new Viking("127.0.0.1", ne.getPort());
        try {
            assertNull(viking.login("ADMIN", "ADMIN1!"));
            Method factory = Class.forName("com.jalnovel.tnui.app.RoutingProfileApplications")
                    .getDeclaredMethod("routingProfile", Viking.class, VikingSecurity.class);
            factory.setAccessible(true);
            Application app = (Application) factory.invoke(null, viking, viking.getSecurity());
            // The tabbed pane is taken before the first start() so the very same instance is
            // counted again after the restart.
            JTabbedPane tabs = (JTabbedPane) ((RoutingProfileView) app.getView()).getComponent(0);
            SwingUtilities.invokeAndWait(app::start);
            int count = tabs.getTabCount();
            // disconnect and start run in one event dispatch task, so no other Swing event runs
            // between them.
            SwingUtilities.invokeAndWait(() -> {
                app.disconnect();
                app.start();
            });
            // Equal counts show the restart replaced the tabs rather than adding a second set
            // beside the first.
            assertEquals(count, tabs.getTabCount());
        } finally {
            viking.logout();
            ne.stop();
        }
    }
}
