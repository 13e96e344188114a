package com.jalnovel.tnui.comms.sftpserver;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.common.session.helpers.AbstractSession;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

/**
 * The local SFTP server the client shares between its file transfers, so that the network
 * element can put files on this machine. It hands on to Apache MINA SSHD. It is started on first
 * use, on the port of the system property "sftp.port" (default 22); users are registered with a
 * password, a home directory that must exist, and a limit of concurrent sessions. A user sees this
 * machine's files as they are: a path such as /tmp/x is that directory, as the URL the network
 * element is given names it.
 */
public class SSHFTPServer {

    private static SSHFTPServer instance;

    private final SshServer server;

    private final VirtualFileSystemFactory fileSystem = new VirtualFileSystemFactory();

    private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();

    private final Map<String, Integer> maxSessions = new ConcurrentHashMap<String, Integer>();

    private SSHFTPServer(int port) throws SSHFTPServerException {
        server = SshServer.setUpDefaultServer();
        server.setPort(port);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        server.setFileSystemFactory(fileSystem);
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        server.setPasswordAuthenticator((user, password, session) -> password != null
                && password.equals(passwords.get(user)) && sessionsOf(user) < maxSessions.getOrDefault(user, 1));
        try {
            server.start();
        } catch (BindException e) {
            throw new SSHFTPServerException(SSHFTPServerError.Port_is_already_in_use, e);
        } catch (IOException e) {
            throw new SSHFTPServerException(SSHFTPServerError.Server_start_failed, e);
        }
    }

    /** The shared server, started on first use. */
    public static synchronized SSHFTPServer getInstance() throws SSHFTPServerException {
        if (instance == null) {
            instance = new SSHFTPServer(Integer.getInteger("sftp.port", 22));
        }
        return instance;
    }

    public int getListeningPort() {
        return server.getPort();
    }

    /**
     * Registers a user.
     * @param replace true to replace a user of that name, false to refuse it
     * @param maxConnections the sessions the user may have at once
     */
    public void addUser(String user, String password, String homeDir, boolean replace, int maxConnections)
            throws SSHFTPServerException, FileNotFoundException {
        Path home = Paths.get(homeDir).toAbsolutePath().normalize();
        if (!Files.isDirectory(home)) {
            throw new FileNotFoundException(homeDir);
        }
        if (!replace && passwords.containsKey(user)) {
            throw new SSHFTPServerException(SSHFTPServerError.FTPUser_already_in_use, null);
        }
        fileSystem.setUserHomeDir(user, home.getRoot());
        maxSessions.put(user, maxConnections);
        passwords.put(user, password);
    }

    public void removeUser(String user) {
        if (user != null) {
            passwords.remove(user);
            maxSessions.remove(user);
        }
    }

    /** The authenticated sessions the user has open. */
    private int sessionsOf(String user) {
        int n = 0;
        for (AbstractSession s : server.getActiveSessions()) {
            if (s.isAuthenticated() && user.equals(s.getUsername())) {
                n++;
            }
        }
        return n;
    }
}
