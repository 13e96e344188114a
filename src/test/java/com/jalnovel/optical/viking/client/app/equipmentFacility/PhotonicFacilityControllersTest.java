package com.jalnovel.optical.viking.client.app.equipmentFacility;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The photonic cards get their own facility controllers in the Equipment & Facilities window. */
class PhotonicFacilityControllersTest {
    static NetworkElement ne;
    static Viking viking;

    /** The texts of the buttons the window showed for the last card. */
    static final List<String> shown = new ArrayList<>();

    @BeforeAll
    static void open() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
    }

    @AfterAll
    static void close() throws Exception {
        viking.logout();
        ne.stop();
    }

    static Object controllerOf(String anAid, Class<?> aType) throws Exception {
        viking.setProductProperty("SELECTED_AID", anAid);
        EquipmentFacilityController[] app = new EquipmentFacilityController[1];
        SwingUtilities.invokeAndWait(() -> {
            app[0] = EquipmentFacilityController.create(viking, viking.getSecurity());
            app[0].getView();
            app[0].start();
        });
        for (int i = 0; i < 600 && !aType.isInstance(app[0].getFacilityController()); i++)
            Thread.sleep(100);
        Object controller = app[0].getFacilityController();
        SwingUtilities.invokeAndWait(() -> {
            shown.clear();
            buttonTexts(app[0].getView());
            app[0].stop();
            app[0].disconnect();
        });
        return controller;
    }

    static void buttonTexts(Component c) {
        if (c instanceof JButton)
            shown.add(((JButton) c).getText());
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                buttonTexts(k);
    }

    @Test
    void theDraCardShowsItsRamanControlsInTheWindow() throws Exception {
        assertTrue(controllerOf("DRA-1-9", DRAFacilityController.class) instanceof DRAFacilityController);
        assertTrue(shown.containsAll(List.of("Disable Auto Shutoff", "Enable Auto Shutoff", "Reset Auto Shutoff")), shown.toString());
    }

    @Test
    void eachPhotonicCardGetsTheControllerRegisteredForItsType() throws Exception {
        assertTrue(controllerOf("WSSOPM-1-4", WSSOPMFacilityController.class) instanceof WSSOPMFacilityController);
        assertTrue(controllerOf("SMD-1-13", SMDFacilityController.class) instanceof SMDFacilityController);
    }
}
