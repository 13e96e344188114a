package com.sellara.optical.viking.otdr;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.comms.ftpserver.FTPDaemon;
import com.jalnovel.tnui.comms.sftpserver.SSHFTPServer;
import com.jalnovel.tnui.comms.sftpserver.SSHFTPServerError;
import com.jalnovel.tnui.comms.sftpserver.SSHFTPServerException;
import com.jalnovel.tnui.protocol.tl1.TL1Util;
import com.sellara.optical.viking.otdr.client.OtdrController;
import com.sellara.optical.viking.otdr.common.OtdrConstants.TraceTag;
import com.sellara.optical.viking.otdr.common.OtdrConstants.TraceType;
import com.sellara.optical.viking.otdr.common.OtdrLogic;
import com.sellara.optical.viking.otdr.common.OtdrSorData;
import com.sellara.optical.viking.otdr.graph.OTDRGraphApplication;
import com.sellara.optical.viking.otdr.server.DownloadSorFile;
import com.sellara.optical.viking.otdr.server.OtdrModel;
import com.sellara.tnui.app.otdr_viewer.OtdrViewerTest;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.swing.JTabbedPane;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Save of a SOR file (RTRV-OTDR with URL) to this machine's own FTP and SFTP servers; View of one
 * (RTRV-OTDR streamed) in the graph view.
 */
class SorFileTransferTest {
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

    static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Sends RTRV-OTDR for the facility's short current trace to the URL: "completed" or the error. */
    static Object saveSor(String url) throws InterruptedException {
        BasicTL1Operation rtrv = new BasicTL1Operation(viking);
        rtrv.setCommand("RTRV-OTDR");
        rtrv.setAID("OTDRCFG-1-6-8");
        rtrv.setParameter(6, "TRACETYPE", "SHORT");
        rtrv.setParameter(6, "TRACETAG", "CURRENT");
        rtrv.setParameter(6, "URL", TL1Util.getQuotedString(url));
        return run(rtrv);
    }

    static Object run(BasicTL1Operation rtrv) throws InterruptedException {
        BlockingQueue<Object> end = new ArrayBlockingQueue<>(1);
        rtrv.add(new CommandListenerI() {
            public void operationStarted(Operation op, Object obj) { }
            public void operationProgress(Operation op, String text, Object obj) { }
            public void operationCompleted(Operation op, Object obj) { end.add("completed"); }
            public void operationCancelled(Operation op, Object obj) { end.add("cancelled"); }
            public void operationFailed(Operation op, OperationError error, Object obj) { end.add(error); }
        });
        rtrv.execute();
        Object o = end.poll(20, TimeUnit.SECONDS);
        assertNotNull(o, "RTRV-OTDR did not end");
        return o;
    }

    @Test
    void viewShowsTheStreamedSorFileInTheGraphView() throws Exception {
        DownloadSorFile view = new DownloadSorFile(viking, null, viking,
                new OtdrSorData(null, "OTDRCFG-1-6-8", TraceType.SHORT, TraceTag.CURRENT), null);
        view.setAID("OTDRCFG-1-6-8");
        assertEquals("completed", run(view));
        // as OtdrCommandListener hands the downloaded files on
        OtdrLogic.openSorFilesInGraphView(viking, Map.of("OTDRCFG-1-6-8-SHORT-CURRENT.SOR", view.getSorFileData()));
        OTDRGraphApplication graph = new OTDRGraphApplication(viking, null, null);
        graph.start();
        JTabbedPane traces = OtdrViewerTest.tabs(graph.getView());
        assertEquals(1, traces.getTabCount());
        assertEquals("OTDRCFG-1-6-8-SHORT-CURRENT.SOR", traces.getTitleAt(0));
    }

    @Test
    void sorFileArrivesOnTheLocalFtpServerAndAWrongPasswordFails() throws Exception {
        Path home = Files.createTempDirectory("ftp");
        int port = freePort();
        FTPDaemon ftp = new FTPDaemon(port);
        ftp.setAllowAnonymous(false);
        ftp.addUser("otdr", "secret1", "."); // as FileXferOperation does: the URL names the directory
        ftp.start();
        try {
            assertEquals("completed", saveSor("ftp://otdr:secret1@127.0.0.1:" + port + home));
            Path sor = home.resolve("OTDRCFG-1-6-8-SHORT-CURRENT.SOR");
            assertTrue(Files.exists(sor));
            assertEquals("Map", new String(Files.readAllBytes(sor), 0, 3));

            Object failed = saveSor("ftp://otdr:wrong@127.0.0.1:" + port + home);
            assertTrue(failed instanceof OperationError, "a refused login fails the command");
        } finally {
            ftp.close();
        }
    }

    @Test
    void sorFileArrivesOnTheLocalSftpServerForARegisteredUserOnly() throws Exception {
        Path home = Files.createTempDirectory("sftp");
        System.setProperty("sftp.port", String.valueOf(freePort()));
        SSHFTPServer sftp = SSHFTPServer.getInstance();
        sftp.addUser("otdr", "secret2", ".", false, 2);
        SSHFTPServerException twice = assertThrows(SSHFTPServerException.class,
                () -> sftp.addUser("otdr", "other", home.toString(), false, 2));
        assertEquals(SSHFTPServerError.FTPUser_already_in_use, twice.getSFTPServerError());
        try {
            String url = "sftp://otdr:secret2@127.0.0.1:" + sftp.getListeningPort() + home;
            assertEquals("completed", saveSor(url));
            assertTrue(Files.exists(home.resolve("OTDRCFG-1-6-8-SHORT-CURRENT.SOR")));
        } finally {
            sftp.removeUser("otdr");
        }
        assertTrue(saveSor("sftp://otdr:secret2@127.0.0.1:" + sftp.getListeningPort() + home) instanceof OperationError,
                "a removed user can no longer log in");
    }

    @Test
    void aSecondSaveToTheLocalSftpServerLogsInWithItsOwnPassword() throws Exception {
        Path home = Files.createTempDirectory("sftp");
        System.setProperty("sftp.port", String.valueOf(freePort()));
        int port = SSHFTPServer.getInstance().getListeningPort();
        // the host as this machine names itself, so the save registers the URL's user on the server
        String host = InetAddress.getLocalHost().getHostName();
        OtdrController controller = new OtdrController(viking, viking,
                new OtdrModel(viking, viking, ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel()), null);
        List<OtdrSorData> sor = List.of(new OtdrSorData(null, "OTDRCFG-1-6-8", TraceType.SHORT, TraceTag.CURRENT));
        try {
            for (String password : new String[] { "first1", "second2" }) {
                BlockingQueue<Object> end = new ArrayBlockingQueue<>(1);
                controller.downloadTrace(sor, "sftp://sor:" + password + "@" + host + ":" + port + home, new CommandListenerI() {
                    public void operationStarted(Operation op, Object obj) { }
                    public void operationProgress(Operation op, String text, Object obj) { }
                    public void operationCompleted(Operation op, Object obj) { end.add("completed"); }
                    public void operationCancelled(Operation op, Object obj) { end.add("cancelled"); }
                    public void operationFailed(Operation op, OperationError error, Object obj) { end.add(error); }
                });
                assertEquals("completed", end.poll(20, TimeUnit.SECONDS), "the save with " + password);
            }
        } finally {
            SSHFTPServer.getInstance().removeUser("sor");
        }
    }
}
