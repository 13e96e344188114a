/*
 * Drives the Add Child dialog from end to end against a running NetworkElement. Setup logs a
 * Viking session in with TRM-1-10 selected, then creates and starts the equipment facility
 * controller on the Swing thread. The first test builds the dialog over an ODU4, using a parent
 * controller whose getParentData is overridden. It picks ODU2, reads the parameters and the child
 * AID, clicks free tributary slots until OK enables, sends the add and polls the facility model
 * for the new child. The second test asks the ODUTTP-on-TRM controller for the parent's slot
 * count.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipmentFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.ODUTTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.OTUTTPFacilityController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import java.util.Collections;
import java.util.Map;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Add Child on an ODU4 of a TRM card: the form offers the LO ODUs and ENT-ODUCTP adds the child. */
class FacilityAddChildDialogTest {
    /**
     * Set once in open and released in close, so every test shares one element, session and
     * controller.
     */
    static NetworkElement ne;
    static Viking viking;
    static EquipmentFacilityController app;

    @BeforeAll
    static void open() throws Exception {
        // The session connects to whatever port the started element reports, not to a fixed one.
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        // A null result from login is taken as success.
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        // The selected AID is set before the controller is created, so it is already present when
        // the controller starts.
        viking.setProductProperty("SELECTED_AID", "TRM-1-10");
        // The controller is built and started on the event thread, with getView called before
        // start.
        SwingUtilities.invokeAndWait(() -> {
            app = EquipmentFacilityController.create(viking, viking.getSecurity());
            app.getView();
            app.start();
        });
        // Polls up to 200 times at 100 ms, about 20 s, for the ODU4 to be retrieved. The loop
        // itself never fails; the tests' assertNotNull reports a timeout.
        for (int i = 0; i < 200 && app.getModel().getEqpModel().getFacilityModel().getFacility("ODUTTP-1-10-1") == null; i++)
            Thread.sleep(100);
    }

    @AfterAll
    static void close() throws Exception {
        // Stop and disconnect run on the event thread, then the session logs out, and the element
        // is stopped last.
        SwingUtilities.invokeAndWait(() -> { app.stop(); app.disconnect(); });
        viking.logout();
        ne.stop();
    }

    @Test
    void addsAnOdu2UnderTheOdu4() throws Exception {
        EquipmentFacilityModelI model = app.getModel();
        FacilityI odu4 = model.getEqpModel().getFacilityModel().getFacility("ODUTTP-1-10-1");
        assertNotNull(odu4);
        // the parent's controller as a card's ODU controller gives it: an ODU4 on a TRM, its children
        OTUTTPFacilityController parent = new OTUTTPFacilityController(model, null) {
            public ParentData getParentData(String anAid) {
                return new ParentData("TRM", anAid, true, AddChildModel.PARENT_RATE.ODU4, null, null, null,
                    getAllSiblingData(anAid), AddChildModel.PORT_TYPE.LINE, equipment, null, null, null, true);
            }
        };
        // A one-element array lets the lambda on the event thread hand the dialog back to the test
        // thread.
        FacilityAddChildDialog[] dialog = new FacilityAddChildDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            // The equipment and the selected facility are set before the dialog is constructed.
            parent.setEquipment(((com.jalnovel.optical.viking.equipment.facility.VikingFacility) odu4).getParentEqp());
            model.getEFPUtils().setSelectedFacs(Collections.singletonList(odu4));
            dialog[0] = new FacilityAddChildDialog(model, parent, odu4.getAID());
            // Choosing ODU2 fills the form from the parent's rules. The asserts that follow read
            // what this selection left.
            dialog[0].getAddChildPanel().getOduRateCombo().setSelectedItem(AddChildModel.ODU_RATE.ODU2);
        });
        assertEquals("ODUCTP", dialog[0].getAddChildPanel().getFacilityType());
        Map<String, ConstantI> parms = dialog[0].getParameters();
        assertEquals("ODU2", parms.get("RATE").getKey());
        assertNotNull(parms.get("TRIBPORT"));
        // The offered trib port must skip 1, which an existing ODU2 child already holds.
        assertNotEquals("1", parms.get("TRIBPORT").getKey(), "port 1 holds the ODU2 already there");
        // The AID is taken before sending and is used below to find the added facility.
        String aid = dialog[0].getChildAid(parms);
        assertTrue(aid.startsWith("ODUCTP-1-10-1"), aid);

        SwingUtilities.invokeAndWait(() -> {
            dialog[0].show();
            // OK waits for the ODU2's tributary slots to be picked
            java.awt.Component ok = dialog[0].getProvDialog().getObject(com.jalnovel.tnui.widgets.GenericEditDialog.OK_BUT);
            assertFalse(ok.isEnabled(), "no slot picked yet");
            // Walks every cell of the payload selector and clicks enabled toggle buttons only
            // while OK is still disabled. The clicking stops as soon as enough slots are picked.
            for (java.awt.Component c : dialog[0].getAddChildPanel().getPayloadSelector().getComponents())
                for (java.awt.Component cell : ((java.awt.Container) c).getComponents())
                    if (!ok.isEnabled() && cell instanceof javax.swing.JToggleButton && cell.isEnabled())
                        ((javax.swing.JToggleButton) cell).doClick();
            assertTrue(ok.isEnabled(), "the ODU2's slots are picked");
            // Sends the add; the test then polls for its result, because the child appears only
            // after the command completes.
            dialog[0].handleOkApplyButton();
        });
        FacilityI child = null;
        // Up to 150 tries at 100 ms, about 15 s, for the child to show up in the facility model.
        for (int i = 0; i < 150 && child == null; i++) {
            Thread.sleep(100);
            child = model.getEqpModel().getFacilityModel().getFacility(aid);
        }
        assertNotNull(child, "ENT-ODUCTP added the child and it was retrieved");
        // SUPPTP links the new child back to its ODU4 parent.
        assertEquals("ODUTTP-1-10-1", String.valueOf(child.getAttributes().getPropertyValue("SUPPTP")));
        SwingUtilities.invokeAndWait(() -> dialog[0].cleanUp());
    }

    @Test
    void theOdu4OfATrmOffersItsEightyTributarySlots() throws Exception {
        FacilityI odu4 = app.getModel().getEqpModel().getFacilityModel().getFacility("ODUTTP-1-10-1");
        // A plain ODUTTPonTRMFacilityController with nothing overridden, so numts comes from its
        // own getParentData once the equipment is set.
        ODUTTPonTRMFacilityController parent = new ODUTTPonTRMFacilityController(app.getModel(), null);
        parent.setEquipment(((com.jalnovel.optical.viking.equipment.facility.VikingFacility) odu4).getParentEqp());
        // the Add Child form of a TRM's ODUCTP draws this many slots to choose from
        assertEquals(80, parent.getParentData("ODUTTP-1-10-1").numts);
    }
}
