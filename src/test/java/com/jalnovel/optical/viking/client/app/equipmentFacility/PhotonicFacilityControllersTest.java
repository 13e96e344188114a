/*
 * Opens a separate Equipment & Facilities window for each photonic card on a shared local element
 * and session. open sets SELECTED_AID and builds and starts the controller on the event thread. It
 * waits until the facility controller has the wanted class and the model's refresh time has moved
 * past its value before start, then drains the event queue. controllerOf runs a callback on the
 * event thread while the window is open, stops and disconnects the window, and returns its
 * controller. Form tests build FacProvPanels through controller methods and read their fields. Add
 * tests drive the Add button and the dialog's OK, poll the element for the new facility, then
 * delete it and wait until it is gone.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The photonic cards get their own facility controllers in the Equipment & Facilities window. */
class PhotonicFacilityControllersTest {
    /**
     * Shared by all tests; each test opens and closes its own window on them.
     */
    static NetworkElement ne;
    static Viking viking;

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

    /**
     * The same as the overload below with a callback that does nothing.
     */
    static Object controllerOf(String anAid, Class<?> aType) throws Exception {
        return controllerOf(anAid, aType, app -> { });
    }

    /** The controller of the card, once the window showed it; aWhileShown runs on the window before it closes. */
    static Object controllerOf(String anAid, Class<?> aType, Consumer<EquipmentFacilityController> aWhileShown)
            throws Exception {
        // The controller is read before stop, while the window still holds it.
        EquipmentFacilityController app = open(anAid, aType);
        Object controller = app.getFacilityController();
        // The callback runs in the same event-thread task as stop, so it sees the live view and
        // controller.
        SwingUtilities.invokeAndWait(() -> {
            aWhileShown.accept(app);
            app.stop();
            app.disconnect();
        });
        return controller;
    }

    /** The window, once it shows the card of the AID with its controller and its retrieval ended. */
    static EquipmentFacilityController open(String anAid, Class<?> aType) throws Exception {
        // Set before create, so the window built next starts on this card.
        viking.setProductProperty("SELECTED_AID", anAid);
        EquipmentFacilityController[] app = new EquipmentFacilityController[1];
        // The refresh time before start; a different value later shows a retrieval finished, and
        // Objects.equals copes with a null time.
        Object[] before = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            app[0] = EquipmentFacilityController.create(viking, viking.getSecurity());
            before[0] = app[0].getModel().getRefreshTime();
            app[0].getView();
            app[0].start();
        });
        // Up to 600 waits of 100 ms; it stops early only when the controller has the class and the
        // refresh time has changed.
        for (int i = 0; i < 600 && (!aType.isInstance(app[0].getFacilityController())
                || Objects.equals(before[0], app[0].getModel().getRefreshTime())); i++)
            Thread.sleep(100);
        // An empty task returns only after every event queued before it has run, so the view is up
        // to date.
        SwingUtilities.invokeAndWait(() -> { });
        return app[0];
    }

    /**
     * Walks the component tree depth first and appends the text of each JButton met; a JButton is
     * also a Container, so its children are searched too.
     */
    static void buttonTexts(Component c, List<String> aTexts) {
        if (c instanceof JButton)
            aTexts.add(((JButton) c).getText());
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                buttonTexts(k, aTexts);
    }

    @Test
    void theDraCardShowsItsRamanControlsInTheWindow() throws Exception {
        List<String> shown = new ArrayList<>();
        assertTrue(controllerOf("DRA-2-14", DRAFacilityController.class, app -> buttonTexts(app.getView(), shown))
            instanceof DRAFacilityController);
        // containsAll ignores order and any other buttons shown.
        assertTrue(shown.containsAll(List.of("Disable Auto Shutoff", "Enable Auto Shutoff", "Reset Auto Shutoff")), shown.toString());
    }

    @Test
    void theSmdOffersResetPowerProfileForTwoMediaChannels() throws Exception {
        List<String> shown = new ArrayList<>();
        controllerOf("SMD-1-13", SMDFacilityController.class, app -> {
            // Selects the NMCC type both in the combo model and through the handler, then selects
            // rows 0 and 1; setRowSelectionInterval throws IllegalArgumentException if the table
            // has fewer than two rows.
            SMDFacilityController smd = (SMDFacilityController) app.getFacilityController();
            FacilityRateI nmcc = app.getModel().getEqpModel().getFacilityModel().getFacility("NMCC-1-13-1-30-1").getRate();
            smd.getFacTypeComboModel().setSelectedItem(nmcc);
            smd.handleFacTypeCombo(nmcc);
            smd.view.getLowerTable().setRowSelectionInterval(0, 1);
            // selectionChanged updates the buttons for the two rows before they are read.
            smd.selectionChanged();
            // Only buttons both visible and enabled are listed, so the expected list of one means
            // no other card-specific action is offered for two media channels.
            for (Object button : smd.currentSpecificButtons)
                if (((JButton) button).isVisible() && ((JButton) button).isEnabled())
                    shown.add(((JButton) button).getText());
        });
        assertEquals(List.of("Reset Power Profile"), shown);
    }

    @Test
    void aWssChannelIsEditedWithItsModes() throws Exception {
        Component[] mode = new Component[1];
        controllerOf("WSSOPM-1-4", WSSOPMFacilityController.class, app -> {
            WSSOPMFacilityController wss = (WSSOPMFacilityController) app.getFacilityController();
            FacilityI chc = app.getModel().getEqpModel().getFacilityModel().getFacility("CHC-1-4-1-20");
            wss.handleFacTypeCombo(chc.getRate());
            // The channel is selected before the edit form loads, and CHCMODE should then show
            // POWER.
            app.getModel().getEFPUtils().setSelectedFacs(List.of(chc));
            FacProvPanel form = wss.createProvPanel(chc.getRate());
            wss.loadEditView(form);
            mode[0] = form.getObject("CHCMODE");
        });
        assertEquals("POWER", ((JComboBox<?>) mode[0]).getSelectedItem().toString());
    }

    @Test
    void aFlexibleGridChannelIsEditedByItsWidth() throws Exception {
        Object[] sent = new Object[1];
        controllerOf("WSSOPM-2-8", WSSOPMFacilityController.class, app -> {
            FacProvPanel form = editForm(app, "CHC-2-8-1-30");
            ((SearchComboBoxPanel<?>) form.getObject("CHCWIDTH")).getFilterComboBox().setSelectedItem(new Constant("75.00"));
            // Choosing width 75.00 changes only the mode and MINFREQ: the expected map has exactly
            // these two entries and no CHCWIDTH key.
            sent[0] = ((DefaultFacilityController) app.getFacilityController()).getChangedData(form);
        });
        assertEquals(Map.of("CHCMODE", new Constant("OPENLOOPLOSS"), "MINFREQ", new Constant("193.550000")), sent[0]);
    }

    /** The edit form of the card's facility (the first of its type, selected in the lower table). */
    static FacProvPanel editForm(EquipmentFacilityController app, String anAid) {
        DefaultFacilityController card = (DefaultFacilityController) app.getFacilityController();
        FacilityI fac = app.getModel().getEqpModel().getFacilityModel().getFacility(anAid);
        // Shows the facility's type and selects row 0, as a user would before pressing Edit.
        card.handleFacTypeCombo(fac.getRate());
        card.view.getLowerTable().setRowSelectionInterval(0, 0);
        // Edit mode and the current facility are set before the panel is built, since the panel is
        // created for the mode and loaded from currentFac; currentFac is anAid's facility
        // whichever row 0 shows.
        card.provMode = FacProvPanel.EDIT_MODE;
        card.currentFac = fac;
        FacProvPanel form = card.createProvPanel(fac.getRate());
        card.loadEditView(form);
        return form;
    }

    @Test
    void anSmdChannelIsEditedWithItsEdgesListed() throws Exception {
        Object[] shown = new Object[2];
        controllerOf("SMD-1-13", SMDFacilityController.class, app -> {
            FacProvPanel form = editForm(app, "CHC-1-13-1-30");
            // The search panel's filter combo holds the selected lower-edge frequency, which
            // should read 193.575000 for this channel.
            shown[0] = ((SearchComboBoxPanel<?>) form.getObject("MINFREQ")).getFilterComboBox().getSelectedItem();
            ((JComboBox<?>) form.getObject("CHCMODE")).setSelectedItem(new Constant("LOSS"));
            // Only the mode was changed, so the changed data should hold just CHCMODE set to LOSS.
            shown[1] = ((SMDFacilityController) app.getFacilityController()).getChangedData(form);
        });
        assertEquals("193.575000", shown[0].toString());
        assertEquals(Map.of("CHCMODE", new Constant("LOSS")), shown[1]);
    }

    @Test
    void anSmdChannelIsAddedAtTheCentreFrequencySearchedFor() throws Exception {
        // Its own window, since the test stops it once the added channel is deleted.
        EquipmentFacilityController app = open("SMD-1-13", SMDFacilityController.class);
        SMDFacilityController smd = (SMDFacilityController) app.getFacilityController();
        SwingUtilities.invokeAndWait(() -> smd.handleFacTypeCombo(
            app.getModel().getEqpModel().getFacilityModel().getFacility("CHC-1-13-1-30").getRate()));
        // invokeLater keeps the test thread free while Add opens its dialog, and dialogOf waits
        // for it.
        SwingUtilities.invokeLater(smd::handleAddButton);
        dialogOf(smd, null);
        SwingUtilities.invokeAndWait(() -> {
            // the search field before the list of the free centre frequencies (the first index is free)
            ((JTextField) ((Container) smd.getEditPanel().getObject("CENTERFREQ")).getComponent(0)).setText("194.0");
            ((JButton) smd.provDialog.getObject(GenericEditDialog.OK_BUT)).doClick();
        });
        // Waits up to 10 s for the element to hold the new channel at index 1.
        for (int i = 0; i < 100 && ne.get("CHC", "CHC-1-13-1-1") == null; i++)
            Thread.sleep(100);
        Map<String, String> added = ne.get("CHC", "CHC-1-13-1-1");
        // Deletes the channel and waits until the element no longer holds it, so index 1 is free
        // again.
        SwingUtilities.invokeAndWait(() -> app.getModel().deleteFacility(smd, null, "CHC", List.of("CHC-1-13-1-1")));
        for (int i = 0; i < 100 && ne.get("CHC", "CHC-1-13-1-1") != null; i++)
            Thread.sleep(100);
        // The window is stopped before the assertions, so a failing assertion does not leave it
        // open.
        SwingUtilities.invokeAndWait(() -> { app.stop(); app.disconnect(); });
        assertNotNull(added, "ENT-CHC on the first free index");
        // A centre of 194.0 gives edges 194.0 − 0.025 = 193.975000 and 194.0 + 0.025 = 194.025000.
        assertEquals(List.of("193.975000", "194.025000"), List.of(added.get("MINFREQ"), added.get("MAXFREQ")));
    }

    @Test
    void anSmdMediaChannelIsAddedUnderAFreeChannel() throws Exception {
        EquipmentFacilityController app = open("SMD-1-13", SMDFacilityController.class);
        SMDFacilityController smd = (SMDFacilityController) app.getFacilityController();
        FacilityRateI chc = app.getModel().getEqpModel().getFacilityModel().getFacility("CHC-1-13-1-30").getRate();
        // Adds channel 5 straight through the model, with edges 192.075000 and 192.125000 and
        // deadbands of 6.25 on both sides.
        SwingUtilities.invokeAndWait(() -> app.getModel().addFacility(smd, smd.currentEqp.getType(), "CHC",
            List.of("CHC-1-13-1-5"), chc.getFamily(), Map.of("MINFREQ", new Constant("192.075000"), "MAXFREQ",
                new Constant("192.125000"), "MINFREQDEADBAND", new Constant("6.25"), "MAXFREQDEADBAND", new Constant("6.25")), null));
        // Waits until the model has retrieved channel 5, so the NMCC add can find it.
        for (int i = 0; i < 100 && app.getModel().getEqpModel().getFacilityModel().getFacility("CHC-1-13-1-5") == null; i++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> smd.handleFacTypeCombo(
            app.getModel().getEqpModel().getFacilityModel().getFacility("NMCC-1-13-1-30-1").getRate()));
        // Adds an NMCC with the dialog's defaults, pressing OK with no field changed.
        SwingUtilities.invokeLater(smd::handleAddButton);
        dialogOf(smd, null);
        SwingUtilities.invokeAndWait(() -> ((JButton) smd.provDialog.getObject(GenericEditDialog.OK_BUT)).doClick());
        for (int i = 0; i < 100 && ne.get("NMCC", "NMCC-1-13-1-5-1") == null; i++)
            Thread.sleep(100);
        Map<String, String> added = ne.get("NMCC", "NMCC-1-13-1-5-1");
        // The media channel is deleted first, then its channel; the wait is only for the channel
        // to go.
        SwingUtilities.invokeAndWait(() -> app.getModel().deleteFacility(smd, null, "NMCC", List.of("NMCC-1-13-1-5-1")));
        SwingUtilities.invokeAndWait(() -> app.getModel().deleteFacility(smd, null, "CHC", List.of("CHC-1-13-1-5")));
        for (int i = 0; i < 100 && ne.get("CHC", "CHC-1-13-1-5") != null; i++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> { app.stop(); app.disconnect(); });
        assertNotNull(added, "ENT-NMCC under the free channel 5");
        // The centre expected is the midpoint of channel 5's edges: (192.075 + 192.125) / 2 =
        // 192.100000.
        assertEquals("192.100000", added.get("CENTERFREQ"));
    }

    /** The card's add or edit dialog once it shows, other than the one given; null after 10 s. */
    static GenericEditDialog dialogOf(DefaultFacilityController aCard, GenericEditDialog aFormer) throws Exception {
        // Checks every 100 ms for up to 100 tries; the dialog is compared with aFormer by
        // identity, so a reopened new dialog counts while the old one does not.
        for (int i = 0; i < 100; i++, Thread.sleep(100))
            if (aCard.provDialog != null && aCard.provDialog != aFormer && aCard.provDialog.isVisible())
                return aCard.provDialog;
        return null;
    }

    @Test
    void aWssChannelIsEditedAfterAnAddClosedByItsWindow() throws Exception {
        EquipmentFacilityController app = open("WSSOPM-2-8", WSSOPMFacilityController.class);
        DefaultFacilityController wss = (DefaultFacilityController) app.getFacilityController();
        SwingUtilities.invokeAndWait(() -> {
            wss.handleFacTypeCombo(app.getModel().getEqpModel().getFacilityModel().getFacility("CHC-2-8-1-30").getRate());
            wss.view.getLowerTable().setRowSelectionInterval(0, 0);
        });
        SwingUtilities.invokeLater(wss::handleAddButton);
        GenericEditDialog add = dialogOf(wss, null);
        // Closes the add dialog with a WINDOW_CLOSING event, as its window's close button would,
        // instead of OK or Cancel.
        SwingUtilities.invokeAndWait(() -> add.dispatchEvent(new WindowEvent(add, WindowEvent.WINDOW_CLOSING)));
        SwingUtilities.invokeLater(wss::handleEditButton);
        // The edit dialog has to be a different dialog from the add one just closed.
        GenericEditDialog edit = dialogOf(wss, add);
        // The dialog is disposed and the window stopped before the assertion, whether or not the
        // dialog appeared.
        SwingUtilities.invokeAndWait(() -> {
            if (edit != null)
                edit.dispose();
            app.stop();
            app.disconnect();
        });
        assertNotNull(edit, "Edit opens its dialog");
    }

    @Test
    void anSmdMediaChannelIsEditedWithItsBandwidthFixed() throws Exception {
        Component[] refBw = new Component[1];
        controllerOf("SMD-1-13", SMDFacilityController.class, app -> refBw[0] = editForm(app, "NMCC-1-13-1-30-1").getObject("REFBW"));
        // REFBW shows 12.5GHZ and is disabled, so the user cannot change it.
        assertEquals("12.5GHZ", ((JComboBox<?>) refBw[0]).getSelectedItem().toString());
        assertFalse(refBw[0].isEnabled());
    }

    @Test
    void aFlexibleGridChannelIsAddedAtAFreeIndex() throws Exception {
        Component[] field = new Component[2];
        controllerOf("WSSOPM-2-8", WSSOPMFacilityController.class, app -> {
            WSSOPMFacilityController wss = (WSSOPMFacilityController) app.getFacilityController();
            FacilityRateI chc = app.getModel().getEqpModel().getFacilityModel().getFacility("CHC-2-8-1-30").getRate();
            wss.handleFacTypeCombo(chc);
            // Add mode is set before the panel is built, and loadAddView then fills its defaults.
            wss.provMode = FacProvPanel.ADD_MODE;
            FacProvPanel form = wss.createProvPanel(chc);
            wss.loadAddView(form);
            field[0] = form.getObject("INDEX");
            field[1] = form.getObject("MINFREQ");
        });
        // 94 free indexes are offered; the test's message names channels 30 and 31 as taken.
        assertEquals(94, ((JComboBox<?>) field[0]).getItemCount(), "channels 30 and 31 are taken");
        assertEquals("191.312500", ((javax.swing.JTextField) field[1]).getText());
    }

    @Test
    void anOcldLineIsAddedWithTheCardsDispersionCompensation() throws Exception {
        Component[] field = new Component[2];
        controllerOf("OCLD-2-11", OCLD100GFacilityController.class, app -> {
            OCLD100GFacilityController ocld = (OCLD100GFacilityController) app.getFacilityController();
            ocld.provMode = FacProvPanel.ADD_MODE;
            // The rate is built from the OTM4 key directly, as no OTM4 facility exists on the card
            // yet.
            FacProvPanel form = ocld.createProvPanel(new com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate("OTM4"));
            field[0] = form.getObject("OCHTXMODE");
            field[1] = form.getObject("OCHTXDISPPROV");
        });
        assertEquals("AUTOMATIC", ((JComboBox<?>) field[0]).getSelectedItem().toString());
        assertEquals("30000", ((javax.swing.JTextField) field[1]).getText());
        // The field shows 30000 but cannot be edited.
        assertFalse(((javax.swing.JTextField) field[1]).isEditable(), "the card's own compensation");
    }

    @Test
    void anOcldLineAddedInAutomaticModeSendsNoDispersion() throws Exception {
        EquipmentFacilityController app = open("OCLD-2-11", OCLD100GFacilityController.class);
        OCLD100GFacilityController ocld = (OCLD100GFacilityController) app.getFacilityController();
        SwingUtilities.invokeLater(ocld::handleAddButton);
        dialogOf(ocld, null);
        // Presses OK with the form's defaults, so OCHTXMODE stays AUTOMATIC.
        SwingUtilities.invokeAndWait(() -> ((JButton) ocld.provDialog.getObject(GenericEditDialog.OK_BUT)).doClick());
        for (int i = 0; i < 100 && ne.get("OTM4", "OTM4-2-11-1") == null; i++)
            Thread.sleep(100);
        Map<String, String> added = ne.get("OTM4", "OTM4-2-11-1");
        SwingUtilities.invokeAndWait(() -> app.getModel().deleteFacility(ocld, null, "OTM4", List.of("OTM4-2-11-1")));
        for (int i = 0; i < 100 && ne.get("OTM4", "OTM4-2-11-1") != null; i++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> { app.stop(); app.disconnect(); });
        assertNotNull(added, "ENT-OTM4 on the line port");
        assertEquals("AUTOMATIC", added.get("OCHTXMODE"));
        // The added facility holds no OCHTXDISPPROV, though the add form showed a value for it.
        assertNull(added.get("OCHTXDISPPROV"), "the card compensates itself: no dispersion sent");
    }

    @Test
    void anScfMonitorAddedShowsItsThresholdInTheTable() throws Exception {
        EquipmentFacilityController app = open("SCF-2-13", SCFFacilityController.class);
        DefaultFacilityController scf = (DefaultFacilityController) app.getFacilityController();
        // Adds OPTMON-2-13-5 with a LOSTHRES of -30.0, using the family of the type the controller
        // currently shows.
        SwingUtilities.invokeAndWait(() -> app.getModel().addFacility(scf, scf.currentEqp.getType(), "OPTMON",
            List.of("OPTMON-2-13-5"), scf.currentFacRate.getFamily(), Map.of("LOSTHRES", new Constant("-30.0")), null));
        // Waits up to 10 s for the first row to appear in the lower table.
        for (int i = 0; i < 100 && app.getLowerTable().getRowCount() == 0; i++)
            Thread.sleep(100);
        List<String> shown = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            // Each column of row 0 becomes "name=value", so the check below needs a LOSTHRES
            // column holding -30.0.
            for (int c = 0; c < app.getLowerTable().getColumnCount(); c++)
                shown.add(app.getLowerTable().getColumnName(c) + "=" + app.getLowerTable().getValueAt(0, c));
            app.stop();
            app.disconnect();
        });
        assertTrue(shown.contains("LOSTHRES=-30.0"), shown.toString());
    }

    @Test
    void anOtscCardListsTheTypesOfItsFacilities() throws Exception {
        List<String> types = new ArrayList<>();
        controllerOf("OTSC-2-1", OTSC40GFacilityController.class, app -> {
            DefaultFacilityController otsc = (DefaultFacilityController) app.getFacilityController();
            for (int i = 0; i < otsc.getFacTypeComboModel().getSize(); i++)
                types.add(((FacilityRateI) otsc.getFacTypeComboModel().getElementAt(i)).getKey());
        });
        // The keys come in the combo's order, and the list equality requires ETH10G before OTM2.
        assertEquals(List.of("ETH10G", "OTM2"), types);
    }

    @Test
    void anOtscEthernetClientIsAddedWithItsMapping() throws Exception {
        Component[] mapping = new Component[1];
        controllerOf("OTSC-2-1", OTSC40GFacilityController.class, app -> {
            OTSC40GFacilityController otsc = (OTSC40GFacilityController) app.getFacilityController();
            // Add mode before the ETH10G panel is built, so loadAddView fills in the default
            // MAPPING.
            otsc.provMode = FacProvPanel.ADD_MODE;
            FacProvPanel form = otsc.createProvPanel(new com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate("ETH10G"));
            otsc.loadAddView(form);
            mapping[0] = form.getObject("MAPPING");
        });
        assertEquals("GFPSTD64", ((JComboBox<?>) mapping[0]).getSelectedItem().toString());
    }

    @Test
    void eachPhotonicCardGetsTheControllerRegisteredForItsType() throws Exception {
        // controllerOf waits up to 60 s for the class, and the instanceof check fails if the
        // window never picked it.
        assertTrue(controllerOf("WSSOPM-1-4", WSSOPMFacilityController.class) instanceof WSSOPMFacilityController);
        assertTrue(controllerOf("SMD-1-13", SMDFacilityController.class) instanceof SMDFacilityController);
    }
}
