/*
 * Drives the Edit System dialog of the System Information tab and checks what reaches the
 * element's SYS record for SHELF-1. Setup logs in and waits until the shelf model knows the
 * session's member shelf. It then builds the tab with showError overridden to collect messages,
 * creates its view on the event thread, starts it and waits until the general system values
 * include AINSTIMEOUT. Tests build dialogs on the event thread, call fireEdit and poll the
 * element's record. errors is shared, so each test that expects messages clears it afterwards.
 */
package com.jalnovel.optical.viking.infoscreen.information;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.widgets.AINSTimeField;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Edit System dialog on the System Information tab, against the stand-in. */
class SystemEditDialogTest {
    static NetworkElement ne;
    static Viking viking;
    /**
     * A CopyOnWriteArrayList, because showError may add from the event thread while the test
     * thread reads the list.
     */
    static final List<String> errors = new CopyOnWriteArrayList<>();
    static InformationTabController tab;

    @BeforeAll
    static void open() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
        // The tab works on the selected member shelf, so it is not built until that shelf is
        // present in the shelf model.
        waitFor(() -> shelfModel.getMemberShelfModel().getMemberShelf(viking.getShelfID()) != null);
        tab = new InformationTabController(viking, new VikingSecurity(5, 3)) {
            // Refused edits are recorded in errors for the tests to check.
            public void showError(Component aParent, String aText) {
                errors.add(aText);
            }
        };
        SwingUtilities.invokeAndWait(() -> tab.getView());
        tab.start();
        waitFor(() -> tab.getGenSysModel().getValues(tab.getSelectedMemberShelf()).containsKey("AINSTIMEOUT"));
    }

    @AfterAll
    static void close() {
        viking.logout();
        ne.stop();
    }

    /**
     * Up to 200 polls 50 ms apart (about 10 seconds), then a final assertion.
     */
    static void waitFor(BooleanSupplier aCondition) throws InterruptedException {
        for (int i = 0; i < 200 && !aCondition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(aCondition.getAsBoolean());
    }

    @Test
    void showsTheShelfsSettingsAndSendsOnlyTheChangedOnes() throws Exception {
        // A copy of the record before the edit; once its one changed value is replaced, it must
        // equal the record afterwards, so any other parameter that changed would show as a
        // difference.
        Map<String, String> before = new HashMap<>(ne.get("SYS", "SHELF-1"));
        SystemEditDialog[] dialog = new SystemEditDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new SystemEditDialog(tab);
            assertEquals("Enabled", dialog[0].getGcc0ModecomboBox().getSelectedItem().toString());
            // The dialog opens on the element's current values: GCC0 mode Enabled and major
            // threshold 3.00.
            assertEquals("3.00", dialog[0].getMAJORTHRESHOLDField().getText());
            dialog[0].getMAJORTHRESHOLDField().setText("5.25");
            dialog[0].fireEdit();
        });
        // fireEdit sends asynchronously, so the test waits until MAJORDEGRADETHRESH on the element
        // reads 5.25.
        waitFor(() -> "5.25".equals(ne.get("SYS", "SHELF-1").get("MAJORDEGRADETHRESH")));
        before.put("MAJORDEGRADETHRESH", "5.25");
        assertEquals(before, ne.get("SYS", "SHELF-1"));
        assertTrue(errors.isEmpty(), errors.toString());
    }

    @Test
    void refusesAThresholdOutOfRangeAndAnAinsTimeoutNotInStepsOfFive() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            SystemEditDialog dialog = new SystemEditDialog(tab);
            dialog.getMINORTHRESHOLDField().setText("45");
            // 45 is refused by the field itself: its text stays 1.50 and no error message is
            // added.
            assertEquals("1.50", dialog.getMINORTHRESHOLDField().getText());
            ((AINSTimeField) dialog.getAINSTextField().getObject(13)).setText("08-07");
            // Component 13 of the AINS field is set to 08-07, which is not in steps of five
            // minutes, so fireEdit reports the AINS message and the element keeps 08-00.
            dialog.fireEdit();
            dialog.dispose();
        });
        // Exactly one message, the AINS one, which confirms the rejected threshold raised none.
        assertEquals(List.of(InformationAdapter.nib.getStringSafely("InfoScr.errorM_AINS")), errors);
        errors.clear();
        assertEquals("08-00", ne.get("SYS", "SHELF-1").get("AINSTIMEOUT"));
    }

    @Test
    void anOkAfterARefusedAinsTimeoutSendsThePathSwitchCriteriaOnce() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            SystemEditDialog dialog = new SystemEditDialog(tab);
            // Clearing the TIM box leaves UNEQ as the only path switch criterion.
            dialog.setCriteriaCheckBox("TIM", false);
            ((AINSTimeField) dialog.getAINSTextField().getObject(13)).setText("08-07");
            dialog.fireEdit();
            ((AINSTimeField) dialog.getAINSTextField().getObject(13)).setText("08-00");
            // The first fireEdit is refused for 08-07; the second, with 08-00, goes through with
            // the cleared TIM box still in place.
            dialog.fireEdit();
        });
        // Waits for PATHSWCRIT to move off TIM&UNEQ, then checks it is exactly UNEQ, with the
        // single AINS message from the refused attempt.
        waitFor(() -> !"TIM&UNEQ".equals(ne.get("SYS", "SHELF-1").get("PATHSWCRIT")));
        assertEquals("UNEQ", ne.get("SYS", "SHELF-1").get("PATHSWCRIT"));
        assertEquals(List.of(InformationAdapter.nib.getStringSafely("InfoScr.errorM_AINS")), errors);
        errors.clear();
    }
}
