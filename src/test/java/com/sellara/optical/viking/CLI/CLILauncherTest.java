/*
 * Tests the CLI launcher and terminal against a network element and one Viking session shared by
 * the class. Setup enables TIDC on SHELF-1 and waits until the member shelf model shows that
 * property, so the launcher works on a TID-consolidated site. The first two tests host a
 * CLILauncher inside EmotrNA and check the host and port its terminal uses, depending on whether
 * the connected address is one of the craft ports. The third runs a CLICommAdapterTerminal against
 * a local ServerSocket acting as the CLI server. It checks the option reply, the line sent, the
 * screen text and the communication log.
 */
package com.sellara.optical.viking.CLI;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.sm.nodalmgr.AMD;
import com.jalnovel.optical.sm.nodalmgr.NMNodalApplication;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingResourceAdapter;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.sellara.optical.viking.CLI.terminal.gui.CLICommAdapterTerminal;
import com.sellara.optical.viking.nodalmgr.EmotrNA;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The CLI terminal as the start opens it (EmotrNA hosting a CLILauncher) against the stand-in. */
class CLILauncherTest {
    static NetworkElement ne;
    static Viking viking;

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        // a TID-consolidated site: the launcher then looks up the shelves' craft ports (RTRV-IP)
        BasicTL1Operation ed = new BasicTL1Operation(viking);
        ed.setCommand("ED-SHELF");
        ed.setAID("SHELF-1");
        ed.setParameter("TIDC", "ENABLE");
        // execute is not awaited; the loop below waits for the change to reach the member shelf
        // model instead.
        ed.execute();
        VikingShelfModel shelves = (VikingShelfModel) viking.getShelfModel();
        // Up to 100 checks 50 ms apart, about 5 seconds, until the first member shelf carries a
        // TIDC property; the loop ends without failing if it never appears.
        for (int i = 0; i < 100 && (shelves.getMemberShelfModel().getData().isEmpty()
                || shelves.getMemberShelfModel().getData().first().getAllProperties().get("TIDC") == null); i++) {
            Thread.sleep(50);
        }
    }

    @AfterAll
    static void logout() {
        viking.logout();
        ne.stop();
    }

    @Test
    void terminalGoesToTheDcnCliPortWhenNotOnACraftPort() throws Exception {
        CLILauncher launcher = new CLILauncher(viking, viking.getLoginData(), viking);
        EmotrNA entry = NMNodalApplication.host(new EmotrNA(), launcher);
        assertNotNull(entry.getView());
        CLICommAdapterTerminal terminal = launcher.getCLICommAdapterTerminal();
        assertNotNull(terminal);
        // craft ports CRAFT-1/2 are not the address connected to: the NE's DCN CLI port is used
        assertEquals(2, launcher.getCraftIpList().size());
        assertEquals("127.0.0.1", terminal.getHost());
        // The expected port comes from the EMOTR_PORT resource string, parsed with
        // Integer.parseInt, so that value must be a decimal number.
        assertEquals(Integer.parseInt(VikingResourceAdapter.resources.getStringSafely("EMOTR_PORT")), terminal.getPort());
        List<String> menus = new ArrayList<>();
        for (Object data : entry.getLocalMenuData()) {
            menus.add(((AMD) data).getName());
        }
        // Compared as an ordered list: the menu names must appear in exactly this order.
        assertEquals(List.of("File", "Edit", "Window", "Help"), menus);
        entry.stop();
        entry.closeApp();
        // Closing the hosted entry releases the terminal, so the launcher's getter reads null
        // afterwards.
        assertNull(launcher.getCLICommAdapterTerminal());
    }

    @Test
    void terminalOpensOnThePrimaryCraftPortOfAOneShelfNode() throws Exception {
        // A second element loaded from the ne-photonic.txt resource, used only by this test and
        // stopped at its end.
        NetworkElement oneShelf = NetworkElement.start(0,
                java.nio.file.Path.of(NetworkElement.class.getResource("/ne/standin/ne-photonic.txt").toURI()).toString());
        Viking single = new Viking("127.0.0.1", oneShelf.getPort());
        assertNull(single.login("ADMIN", "ADMIN1!"));
        // the client is on the craft port of shelf 1, the primary (and only) shelf
        BasicTL1Operation ent = new BasicTL1Operation(single);
        ent.setCommand("ENT-IP");
        ent.setAID("CRAFT-1");
        ent.setParameter("IPADDR", "127.0.0.1");
        ent.execute();
        VikingShelfModel shelves = (VikingShelfModel) single.getShelfModel();
        // Same wait as in setup, at most about 5 seconds, until the first member shelf shows a
        // TIDC property.
        for (int i = 0; i < 100 && (shelves.getMemberShelfModel().getData().isEmpty()
                || shelves.getMemberShelfModel().getData().first().getAllProperties().get("TIDC") == null); i++) {
            Thread.sleep(50);
        }
        CLILauncher launcher = new CLILauncher(single, single.getLoginData(), single);
        EmotrNA entry = NMNodalApplication.host(new EmotrNA(), launcher);
        assertNotNull(entry.getView());
        // The one-shelf node lists a single craft address, and the terminal targets 127.0.0.1.
        assertEquals(1, launcher.getCraftIpList().size());
        assertEquals("127.0.0.1", launcher.getCLICommAdapterTerminal().getHost());
        entry.stop();
        entry.closeApp();
        single.logout();
        oneShelf.stop();
    }

    @Test
    void typedCommandIsSentAndTheAnswerShownAndLogged() throws Exception {
        // Port 0 binds a free local port; try-with-resources closes the server socket after the
        // test.
        try (ServerSocket cli = new ServerSocket(0)) {
            CLICommAdapterTerminal terminal = new CLICommAdapterTerminal(viking.getGatewayI(), "127.0.0.1", cli.getLocalPort(), "CLI");
            CLICommLogController logs = new CLICommLogController();
            // The log terminal is obtained before any traffic, so it records the command and its
            // answer.
            var log = logs.getCommLogTerminal(terminal.gateway);
            // Sent before connect; the screen is later required to contain "Not connected.".
            terminal.sendLine("show version");
            terminal.connect();
            try (Socket s = cli.accept()) {
                OutputStream out = s.getOutputStream();
                // Telnet option request first: the terminal refuses it (IAC WONT ECHO)
                out.write(new byte[] {(byte) 255, (byte) 253, 1});
                out.write("login ok\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                // The reply is read byte by byte before the command is sent, so these three bytes
                // must come first on the stream: 255, 252, 1.
                assertEquals(255, s.getInputStream().read());
                assertEquals(252, s.getInputStream().read());
                assertEquals(1, s.getInputStream().read());
                // Waits up to about 2 seconds for the terminal to report itself connected before
                // the real command is sent.
                for (int i = 0; i < 100 && !terminal.isConnected(); i++) Thread.sleep(20);
                terminal.sendLine("show version");
                // The first line the server reads after the option reply must be exactly the
                // command, with nothing in between.
                String line = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII)).readLine();
                assertEquals("show version", line);
                out.write("Release 12.10\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                String screen = "";
                // Up to 100 checks, 20 ms apart; the screen is read after each flush of the Swing
                // event queue.
                for (int i = 0; i < 100 && !screen.contains("Release 12.10"); i++) {
                    Thread.sleep(20);
                    SwingUtilities.invokeAndWait(() -> { });
                    screen = terminal.getBaseTerminalPanel().getScreenText();
                }
                assertTrue(screen.contains("Not connected."), screen);
                // The server sent "login ok\r\n" and then "Release 12.10\r\n", and the screen must
                // show them as "login ok\nRelease 12.10", with each line break reduced to a single
                // newline.
                assertTrue(screen.contains("login ok\nRelease 12.10"), screen);
                // Flushes the event queue once more before the log is read.
                SwingUtilities.invokeAndWait(() -> { });
                // The log marks the line sent with ">>" and the line received with "<<".
                assertTrue(log.getLogText().contains(">> show version"), log.getLogText());
                assertTrue(log.getLogText().contains("<< Release 12.10"), log.getLogText());
            } finally {
                // Runs even when an assertion fails, so the terminal and the log controller are
                // released before the server socket closes.
                terminal.dispose();
                logs.cleanUp();
            }
        }
    }
}
