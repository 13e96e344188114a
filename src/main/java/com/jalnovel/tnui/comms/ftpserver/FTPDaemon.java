package com.jalnovel.tnui.comms.ftpserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authentication;
import org.apache.ftpserver.ftplet.AuthenticationFailedException;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.UsernamePasswordAuthentication;
import org.apache.ftpserver.usermanager.impl.AbstractUserManager;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * A local FTP server the client starts so that the network element can put files (SOR traces,
 * certificates) on this machine. It hands on to Apache FtpServer: users are kept in memory, each
 * with a home directory it may write to.
 */
public class FTPDaemon {

    private final int port;

    private int clientConnectionsTimeout = 300;

    private int maxNumberOfConnections = 10;

    private boolean allowAnonymous = false;

    private int soTimeOut = 300;

    private final Map<String, BaseUser> users = new ConcurrentHashMap<String, BaseUser>();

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

    /** Adds (or replaces) a user who may log in with the password and write below home. */
    public void addUser(String user, String password, String home) {
        BaseUser u = new BaseUser();
        u.setName(user);
        u.setPassword(password);
        u.setHomeDirectory(new File(home).getAbsolutePath());
        List<Authority> authorities = new ArrayList<Authority>();
        authorities.add(new WritePermission());
        authorities.add(new ConcurrentLoginPermission(maxNumberOfConnections, maxNumberOfConnections));
        u.setAuthorities(authorities);
        users.put(user, u);
    }

    public void removeUser(String user) {
        if (user != null) {
            users.remove(user);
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
            }
            throw new AuthenticationFailedException("Authentication failed");
        }
    }
}
