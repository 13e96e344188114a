/*
 * Starts one NetworkElement with its CLI listener on its own port, logs a session in, and opens
 * CLI terminals through CLILoginFactory. The first test writes a virtual circuit creation and
 * config save through the terminal's comm adapter and polls the element until both are recorded.
 * It then checks that the output of a show command reaches the terminal screen, and that a port of
 * "x" gives no terminal. The second builds a session whose gateway hands out an SSH adapter, waits
 * for the member shelves to carry TIDC, and checks that the provisioning controller then opens a
 * terminal.
 */
package com.jalnovel.optical.viking.server.app.equipmentFacility.cliProvisioning;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingGateway;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.cliProvisioning.Controller.CLIProvisioningController;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.SSHAdapter;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.CLI.login.CLILoginFactory;
import com.sellara.optical.viking.CLI.terminal.bus.plugin.CLITerminalCommAdapter;
import com.sellara.optical.viking.CLI.terminal.gui.CLIPCommAdapterTerminal;
import java.awt.Component;
import java.util.function.BooleanSupplier;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The terminal CLI provisioning types into (as CLIProvisioningController gets it from the login
 * factory and writes its commands through it): a virtual circuit created through it is listed by
 * the stand-in's CLI, and config save is marked.
 */
class CLIProvisioningTerminalTest {
    static NetworkElement ne;
    static Viking viking;
    static int cliPort;

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        // The CLI listener has its own port, separate from the session port, and the factory
        // receives it as a string.
        cliPort = ne.startCli(0);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
    }

    @AfterAll
    static void logout() {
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
    void virtualCircuitWrittenThroughTheTerminalIsCreatedAndSaved() throws Exception {
        // A bare Application whose methods do nothing, given to the factory in place of a real
        // screen.
        Application app = new Application() {
            public String getTitle() { return "CLI Provisioning"; }
            public Component getView() { return null; }
            public void start() { }
            public void stop() { }
            public void disconnect() { }
        };
        CLIPCommAdapterTerminal terminal = new CLILoginFactory().getTIDEmotrVtTerminal(
                viking.getLoginData(), viking, app, String.valueOf(cliPort), "", "", "");
        assertNotNull(terminal);
        // Nothing is written until the terminal's gateway reports connected.
        waitFor(terminal.gateway::isConnected);
        CLITerminalCommAdapter cli = terminal.getCLIProvisioningTerminal();
        cli.write("virtual-circuit tdm-mef create vc VC1 port PKTIWF-1-3-1 in-ecn 100 out-ecn 200".getBytes());
        // Each command is ended by a separate carriage return, while the show command below
        // carries it inline; both forms reach the CLI.
        cli.write("\r".getBytes());
        cli.write("config save".getBytes());
        cli.write("\r".getBytes());
        // Both element records are polled, so the test continues only once the creation and the
        // save have each been processed.
        waitFor(() -> ne.get("CLI virtual-circuit tdm-mef", "vc VC1") != null
                && ne.get("CLI", "CONFIG") != null);
        cli.write("virtual-circuit tdm-mef show\r".getBytes());
        // Reading the screen text shows the CLI reply travels back to the terminal panel, not just
        // that the command reached the element.
        waitFor(() -> terminal.getBaseTerminalPanel().getScreenText().contains("VC1"));
        terminal.dispose();
        // After the first terminal is disposed, a request with port "x" returns null instead of a
        // terminal.
        assertNull(new CLILoginFactory().getTIDEmotrVtTerminal(viking.getLoginData(), viking, app, "x", "", "", ""));
    }

    @Test
    void aTidConsolidatedSiteReachedOverSshGetsItsTerminal() throws Exception {
        // the stand-in's shelves are TID-consolidated (TIDC=ENABLE); this session's gateway is an SSH one
        Viking ssh = new Viking("127.0.0.1", ne.getPort()) {
            // The anonymous subclass keeps one gateway for the session. Its getCommAdapter returns
            // a new SSHAdapter to the same host and port each time, so code asking the session for
            // its gateway gets an SSH connection.
            final VikingGateway gateway = new VikingGateway(this, "127.0.0.1", ne.getPort()) {
                public CommAdapter getCommAdapter() { return new SSHAdapter("127.0.0.1", ne.getPort()); }
            };
            public VikingGateway getGatewayI() { return gateway; }
        };
        assertNull(ssh.login("ADMIN", "ADMIN1!"));
        VikingShelfModel shelves = (VikingShelfModel) ssh.getShelfModel();
        // Waits until shelves are listed and the first carries a TIDC property, so that property
        // is in place before the controller connects.
        waitFor(() -> !shelves.getMemberShelfModel().getData().isEmpty()
                && shelves.getMemberShelfModel().getData().first().getAllProperties().get("TIDC") != null);
        CLIProvisioningController controller = new CLIProvisioningController(ssh, ssh.getLoginData(), ssh, null);
        // The terminal is read straight after CLIConnection returns, with no wait.
        controller.CLIConnection();
        assertNotNull(controller.getGFCCommAdapterTerminal());
        controller.getGFCCommAdapterTerminal().dispose();
        ssh.logout();
    }
}
