package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingTabs;
import com.jalnovel.tnui.widgets.UpdatePanel;
import java.util.function.BooleanSupplier;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The IP addressing tab: the addresses of a shelf, the add dialog's free AIDs and carriers, an add. */
class IpAddressingTest {
    static NetworkElement ne;
    static Viking viking;
    static CommsSettingApplication app;

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        SwingUtilities.invokeAndWait(() -> app = CommsSettingTabs.create(viking, viking.getSecurity()));
    }

    @AfterAll
    static void logout() throws Exception {
        SwingUtilities.invokeAndWait(() -> app.disconnect());
        viking.logout();
        ne.stop();
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    void addOffersTheFreeAidAndCarrierAndAddsTheAddress() throws Exception {
        UpdatePanel refresh = app.createRefreshPanel();
        IpAddressingController ip = new IpAddressingController(viking, app, viking.getSecurity(), refresh);
        ip.setCircuitsUsed(true);
        SwingUtilities.invokeAndWait(() -> {
            app.addTab("IP", ip, refresh);
            ip.refresh(false);
        });
        waitFor(() -> ip.getModel().getRowCount() == 1 && ((VikingShelfModel) viking.getShelfModel())
                .getEquipmentModel().getFacilityModel().getFacility("OTM2-1-3-1") != null);
        assertEquals("2001:db8:1::1", ip.getModel().getValueAt(0, 2));

        IpAddressParameterSettingDialog[] dialog = new IpAddressParameterSettingDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            ip.setIpableAIDS(ip.getShelfCircuits());
            dialog[0] = (IpAddressParameterSettingDialog) ip.getPopulatedAddDialog();
        });
        assertEquals("IPADDR-1-2", dialog[0].getAid());
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < dialog[0].getCircuitCombo().getItemCount(); i++) {
                if ("OTM2-1-3-1".equals(dialog[0].getCircuitCombo().getItemAt(i).toString())) {
                    dialog[0].getCircuitCombo().setSelectedIndex(i);
                }
            }
        });
        assertEquals("OTM2-1-3-1", dialog[0].getCircuitCombo().getSelectedItem().toString());
        // GCC0 of OTM2-1-3-1 carries IPADDR-1-1 already: only its other channel's carrier is offered
        assertEquals(1, dialog[0].getCarrierCombo().getItemCount());
        assertEquals("GCC1", dialog[0].getCarrierCombo().getItemAt(0));
        assertFalse(dialog[0].getObject(IpAddressParameterSettingDialog.OK_BUT).isEnabled());

        SwingUtilities.invokeAndWait(() -> {
            dialog[0].getIpField().setText("2001:db8:1::2");
            dialog[0].getPrefixField().setText("64");
            assertTrue(dialog[0].getObject(IpAddressParameterSettingDialog.OK_BUT).isEnabled());
            ip.getAddOperation().executeOperation();
        });
        waitFor(() -> ip.getModel().getRowCount() == 2);
        assertEquals("GCC1", ne.get("IPADDRESS", "IPADDR-1-2").get("CARRIER"));
        assertEquals("2001:db8:1::2", ne.get("IPADDRESS", "IPADDR-1-2").get("IPADDR"));
    }
}
