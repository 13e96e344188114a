package ne.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.keyverifier.AcceptAllServerKeyVerifier;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.sftp.client.SftpClient;
import org.apache.sshd.sftp.client.SftpClientFactory;

/**
 * STAND-IN, NOT A DEVICE: how the network element sends a file it holds to the ftp or sftp URL
 * it is given (ftp://user:password@host[:port]/directory), under the file name it chooses: the
 * SOR file of RTRV-OTDR with URL=... (resource ne/standin/otdr.SOR), the link data of
 * SAVE-OCH-LINKDATA, the logs of SET-LOGSAV.
 */
final class FileUploader {

    private static final int TIMEOUT_MS = 10000;

    private FileUploader() {
    }

    /** The SOR file the NE holds. */
    static byte[] sor() throws IOException {
        try (InputStream in = FileUploader.class.getResourceAsStream("otdr.SOR")) {
            return in.readAllBytes();
        }
    }

    /** Sends the SOR file; null when done, else why it failed. */
    static String uploadSor(String url, String name) {
        try {
            return upload(url, name, sor());
        } catch (IOException e) {
            return "File transfer failed: " + e.getMessage();
        }
    }

    /** Sends the file's bytes; null when done, else why it failed. */
    static String upload(String url, String name, byte[] sor) {
        try {
            URI uri = new URI(url.trim());
            String[] user = (uri.getRawUserInfo() == null ? ":" : uri.getUserInfo()).split(":", 2);
            String dir = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
            String path = dir.endsWith("/") ? dir + name : dir + "/" + name;
            if ("ftp".equals(uri.getScheme())) {
                ftp(uri.getHost(), uri.getPort() < 0 ? 21 : uri.getPort(), user[0], user.length > 1 ? user[1] : "", path, sor);
            } else if ("sftp".equals(uri.getScheme())) {
                sftp(uri.getHost(), uri.getPort() < 0 ? 22 : uri.getPort(), user[0], user.length > 1 ? user[1] : "", path, sor);
            } else {
                return "Unsupported protocol: " + uri.getScheme();
            }
            return null;
        } catch (Exception e) {
            return "File transfer failed: " + e.getMessage();
        }
    }

    /** A plain FTP client: login, binary, passive STOR. */
    private static void ftp(String host, int port, String user, String password, String path, byte[] data) throws IOException {
        try (Socket control = new Socket()) {
            control.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            control.setSoTimeout(TIMEOUT_MS);
            BufferedReader in = new BufferedReader(new InputStreamReader(control.getInputStream(), StandardCharsets.US_ASCII));
            Writer out = new OutputStreamWriter(control.getOutputStream(), StandardCharsets.US_ASCII);
            expect(in, "220");
            command(out, "USER " + user);
            expect(in, "331");
            command(out, "PASS " + password);
            expect(in, "230");
            command(out, "TYPE I");
            expect(in, "200");
            command(out, "PASV");
            String pasv = expect(in, "227");
            String[] n = pasv.substring(pasv.indexOf('(') + 1, pasv.indexOf(')')).split(",");
            int dataPort = Integer.parseInt(n[4].trim()) * 256 + Integer.parseInt(n[5].trim());
            try (Socket dataSocket = new Socket()) {
                dataSocket.connect(new InetSocketAddress(host, dataPort), TIMEOUT_MS);
                command(out, "STOR " + path);
                expect(in, "150", "125");
                try (OutputStream dataOut = dataSocket.getOutputStream()) {
                    dataOut.write(data);
                }
            }
            expect(in, "226", "250");
            command(out, "QUIT");
        }
    }

    private static void command(Writer out, String line) throws IOException {
        out.write(line + "\r\n");
        out.flush();
    }

    /** Reads a (multi-line) reply; it must start with one of the codes. */
    private static String expect(BufferedReader in, String... codes) throws IOException {
        String line = in.readLine();
        while (line != null && line.length() > 3 && line.charAt(3) == '-') {
            String code = line.substring(0, 3);
            do {
                line = in.readLine();
            } while (line != null && !(line.startsWith(code) && (line.length() == 3 || line.charAt(3) == ' ')));
        }
        if (line != null) {
            for (String code : codes) {
                if (line.startsWith(code)) {
                    return line;
                }
            }
        }
        throw new IOException("FTP server answered: " + line);
    }

    private static void sftp(String host, int port, String user, String password, String path, byte[] data) throws IOException {
        SshClient client = SshClient.setUpDefaultClient();
        client.setServerKeyVerifier(AcceptAllServerKeyVerifier.INSTANCE);
        client.start();
        try (ClientSession session = client.connect(user, host, port).verify(Duration.ofMillis(TIMEOUT_MS)).getSession()) {
            session.addPasswordIdentity(password);
            session.auth().verify(Duration.ofMillis(TIMEOUT_MS));
            try (SftpClient sftp = SftpClientFactory.instance().createSftpClient(session);
                 OutputStream out = sftp.write(path)) {
                out.write(data);
            }
        } finally {
            client.stop();
        }
    }
}
