package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.client.AddVirtualEndPointDialog;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.client.TimeslotSelectorDialog;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.client.VEPPayloadSelectionDialog;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.client.VEPView;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Arrays;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/** The VEP tab of a SONET/SDH control plane NE (ne-sonet.txt): Add VEP's time slot chooser. */
class VEPTimeslotTest {

    static VEPView vepTab(Component aComponent) {
        if (aComponent instanceof VEPView) {
            return (VEPView) aComponent;
        }
        if (aComponent instanceof Container) {
            for (Component c : ((Container) aComponent).getComponents()) {
                VEPView found = vepTab(c);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The showing window of the class, waited for. */
    static <T extends Window> T shown(Class<T> aClass) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Window w = Arrays.stream(Window.getWindows()).filter(x -> aClass.isInstance(x) && x.isShowing()).findFirst().orElse(null);
            if (w != null) {
                return aClass.cast(w);
            }
            Thread.sleep(100);
        }
        return fail(aClass.getSimpleName() + " not shown");
    }

    @Test
    void addVEPOffersTheTimeSlotsOfTheChosenFacility() throws Exception {
        NetworkElement sonet = NetworkElement.start(0,
                Path.of(NetworkElement.class.getResource("/ne/standin/ne-sonet.txt").toURI()).toString());
        Viking viking = new Viking("127.0.0.1", sonet.getPort());
        try {
            assertNull(viking.login("ADMIN", "ADMIN1!"));
            Method factory = Class.forName("com.jalnovel.tnui.app.SubNetworkApplications")
                    .getDeclaredMethod("subNetworkConnections", Viking.class, VikingSecurity.class);
            factory.setAccessible(true);
            Application app = (Application) factory.invoke(null, viking, viking.getSecurity());
            app.start();
            VEPView tab = vepTab(app.getView());
            assertNotNull(tab);
            for (int i = 0; i < 100 && !tab.getAddButton().isEnabled(); i++) {
                Thread.sleep(100);
            }
            SwingUtilities.invokeLater(() -> tab.getAddButton().doClick());
            AddVirtualEndPointDialog add = shown(AddVirtualEndPointDialog.class);
            SwingUtilities.invokeLater(() -> add.getAddVEPWorkingPayloadButton().doClick());
            VEPPayloadSelectionDialog payload = shown(VEPPayloadSelectionDialog.class);
            SwingUtilities.invokeLater(() -> payload.getTimeSlotSelectionButton().doClick());
            // the STS-1 slots of OC48-1-3-1, the first one included
            TimeslotSelectorDialog slots = shown(TimeslotSelectorDialog.class);
            assertEquals(48, slots.getCheckBox().length);
            assertTrue(slots.getCheckBox()[0].isEnabled());
            SwingUtilities.invokeAndWait(slots::dispose);
            SwingUtilities.invokeAndWait(payload::dispose);
            SwingUtilities.invokeAndWait(add::dispose);
            app.stop();
        } finally {
            viking.logout();
            sonet.stop();
        }
    }
}
