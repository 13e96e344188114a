package com.jalnovel.tnui.comms.ftpserver;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.filesystem.nativefs.impl.NativeFileSystemView;
import org.apache.ftpserver.ftplet.Authentication;
import org.apache.ftpserver.ftplet.AuthenticationFailedException;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.AnonymousAuthentication;
import org.apache.ftpserver.usermanager.UsernamePasswordAuthentication;
import org.apache.ftpserver.usermanager.impl.AbstractUserManager;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * A local FTP server the client starts so that the network element can put files (SOR traces,
 * certificates) on this machine. It hands on to Apache FtpServer: users are kept in memory. A user
 * sees this machine's files as they are (a path such as /tmp/x is that directory, as the URL the
 * network element is given names it) and starts in its home directory, where relative paths lead.
 */
public class FTPDaemon {

    private final int port;

    private int clientConnectionsTimeout = 300;

    private int maxNumberOfConnections = 10;

    private boolean allowAnonymous = false;

    private int soTimeOut = 300;

    private final Map<String, BaseUser> users = new ConcurrentHashMap<String, BaseUser>();

    /** Each user's home directory, as a path of its view (from the file system's root). */
    private final Map<String, String> homes = new ConcurrentHashMap<String, String>();

    private final List<FTPDExceptionListener> listeners = new CopyOnWriteArrayList<FTPDExceptionListener>();

    private FtpServer server;

    public FTPDaemon(int port) {
        this.port = port;
    }

    /** Seconds a client connection may stay idle. */
    public void setClientConnectionsTimeout(int seconds) {
        clientConnectionsTimeout = seconds;
    }

    public void setMaxNumberOfConnections(int max) {
        maxNumberOfConnections = max;
    }

    public void setAllowAnonymous(boolean allow) {
        allowAnonymous = allow;
    }

    /** Seconds a data connection may stay idle. */
    public void setSoTimeOut(int seconds) {
        soTimeOut = seconds;
    }

    public void addFTPDExceptionListener(FTPDExceptionListener listener) {
        listeners.add(listener);
    }

    public void removeFTPDExceptionListener(FTPDExceptionListener listener) {
        listeners.remove(listener);
    }

    /** Adds (or replaces) a user who may log in with the password, starting in home. */
    public void addUser(String user, String password, String home) {
        BaseUser u = new BaseUser();
        u.setName(user);
        u.setPassword(password);
        Path dir = new File(home).getAbsoluteFile().toPath().normalize();
        u.setHomeDirectory(dir.getRoot().toString());
        homes.put(user, "/" + dir.getRoot().relativize(dir).toString().replace(File.separatorChar, '/'));
        List<Authority> authorities = new ArrayList<Authority>();
        authorities.add(new WritePermission());
        authorities.add(new ConcurrentLoginPermission(maxNumberOfConnections, maxNumberOfConnections));
        u.setAuthorities(authorities);
        users.put(user, u);
    }

    public void removeUser(String user) {
        if (user != null) {
            users.remove(user);
            homes.remove(user);
        }
    }

    /** Starts listening on the port; an exception is also told to the listeners. */
    public synchronized void start() throws FtpException {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setPort(port);
        listener.setIdleTimeout(clientConnectionsTimeout);
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setIdleTime(soTimeOut);
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        factory.addListener("default", listener.createListener());
        ConnectionConfigFactory connections = new ConnectionConfigFactory();
        connections.setMaxLogins(maxNumberOfConnections);
        connections.setAnonymousLoginEnabled(allowAnonymous);
        factory.setConnectionConfig(connections.createConnectionConfig());
        factory.setUserManager(new MemoryUserManager());
        factory.setFileSystem(user -> {
            NativeFileSystemView view = new NativeFileSystemView(user, false);
            view.changeWorkingDirectory(homes.getOrDefault(user.getName(), "/"));
            return view;
        });
        server = factory.createServer();
        try {
            server.start();
        } catch (FtpException e) {
            fireException(e);
            server = null;
            throw e;
        }
    }

    /** Stops the server; it may be started again. */
    public synchronized void close() {
        if (server != null) {
            try {
                server.stop();
            } catch (RuntimeException e) {
                fireException(e);
            }
            server = null;
        }
    }

    private void fireException(Exception e) {
        FTPDExceptionEvent event = new FTPDExceptionEvent(this, e);
        for (FTPDExceptionListener l : listeners) {
            l.exceptionOccured(event);
        }
    }

    /** The users added to this daemon, as Apache FtpServer's user manager. */
    private class MemoryUserManager extends AbstractUserManager {

        @Override
        public User getUserByName(String name) {
            return users.get(name);
        }

        @Override
        public String[] getAllUserNames() {
            return users.keySet().toArray(new String[0]);
        }

        @Override
        public void delete(String name) {
            users.remove(name);
        }

        @Override
        public void save(User user) {
            users.put(user.getName(), (BaseUser) user);
        }

        @Override
        public boolean doesExist(String name) {
            return users.containsKey(name);
        }

        @Override
        public User authenticate(Authentication auth) throws AuthenticationFailedException {
            if (auth instanceof UsernamePasswordAuthentication) {
                UsernamePasswordAuthentication up = (UsernamePasswordAuthentication) auth;
                BaseUser u = users.get(up.getUsername());
                if (u != null && u.getPassword() != null && u.getPassword().equals(up.getPassword())) {
                    return u;
                }
            } else if (auth instanceof AnonymousAuthentication && allowAnonymous) {
                BaseUser u = users.get("anonymous");
                if (u != null) {
                    return u;
                }
            }
            throw new AuthenticationFailedException("Authentication failed");
        }
    }
}
