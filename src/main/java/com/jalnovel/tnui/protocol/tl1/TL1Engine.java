package com.jalnovel.tnui.protocol.tl1;

import com.jalnovel.tnui.protocol.Command;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

/**
 * The TL1 client of one network element over a TCP socket. {@link #send(Command)} gives the
 * command the next CTAG (increasing integers from 1), writes it and waits for its reply: a
 * reader thread splits the stream into messages (ended by ';', or '>' when more parts follow),
 * hands each reply part to {@link Command#received(Response)} by its CTAG, and each autonomous
 * message as a {@link Report} to the listeners registered for its output code (e.g.
 * "REPT DBCHG"). Each command has its timeout (its own, else {@link #getTimeout()}) for every
 * reply part, after which {@link Command#timedOut()} is called; a command that cannot be sent
 * (not connected, or too many commands awaiting a reply) gets {@link Command#flowControlOccurred()}.
 * Callbacks run on the reader thread (timeouts on the timer thread); callers needing AWT switch
 * themselves. As the engine serves one network element, reports are matched on the output code
 * only: the id given to register/deregister only tells registrations apart.
 */
public class TL1Engine
{
    /** Default time allowed for a reply part, in milliseconds. */
    public static final int DEFAULT_TIMEOUT = 60000;

    /** Commands awaiting a reply beyond which new ones are refused (flow control). */
    public static final int MAX_OUTSTANDING = 100;

    private static final int CONNECT_TIMEOUT = 10000;
    private static final Logger LOG = Logger.getLogger(TL1Engine.class.getName());

    private final String host;
    private final int port;
    private volatile int timeout = DEFAULT_TIMEOUT;
    private final AtomicInteger nextCtag = new AtomicInteger(1);
    private final Map<String, Pending> pending = new ConcurrentHashMap<String, Pending>();
    private final Map<String, List<Registration>> listeners = new ConcurrentHashMap<String, List<Registration>>();
    private final ScheduledThreadPoolExecutor timer;
    private final Object writeLock = new Object();
    private volatile Socket socket;
    private Writer writer;

    /** A command sent and not yet fully answered. */
    private static class Pending
    {
        final Command command;
        final String text;
        ScheduledFuture<?> timeout;

        Pending(Command aCommand, String aText)
        {
            command = aCommand;
            text = aText;
        }
    }

    /** A listener registered for an output code under an id. */
    private static class Registration
    {
        final String id;
        final ReportListener listener;

        Registration(String aId, ReportListener aListener)
        {
            id = aId;
            listener = aListener;
        }

        boolean matches(String aId, ReportListener aListener)
        {
            return listener == aListener && (id == null ? aId == null : id.equals(aId));
        }
    }

    public TL1Engine(String aHost, int aPort)
    {
        host = aHost;
        port = aPort;
        timer = new ScheduledThreadPoolExecutor(1, runnable -> {
            Thread thread = new Thread(runnable, "TL1 timeouts " + aHost + ":" + aPort);
            thread.setDaemon(true);
            return thread;
        });
        timer.setRemoveOnCancelPolicy(true);
        timer.setKeepAliveTime(30, TimeUnit.SECONDS);
        timer.allowCoreThreadTimeOut(true);
    }

    /** Opens the connection and starts the reader thread. */
    public synchronized void connect() throws IOException
    {
        if (isConnected())
            return;
        Socket newSocket = new Socket();
        newSocket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
        newSocket.setTcpNoDelay(true);
        synchronized (writeLock)
        {
            writer = new OutputStreamWriter(newSocket.getOutputStream(), StandardCharsets.UTF_8);
        }
        socket = newSocket;
        final BufferedReader reader = new BufferedReader(
                new InputStreamReader(newSocket.getInputStream(), StandardCharsets.UTF_8));
        Thread thread = new Thread(() -> read(newSocket, reader), "TL1 reader " + host + ":" + port);
        thread.setDaemon(true);
        thread.start();
    }

    /** Closes the connection; commands still awaiting a reply are dropped. */
    public synchronized void disconnect()
    {
        Socket old = socket;
        socket = null;
        for (String ctag : new ArrayList<String>(pending.keySet()))
        {
            Pending p = pending.remove(ctag);
            if (p != null && p.timeout != null)
                p.timeout.cancel(false);
        }
        if (old != null)
        {
            try
            {
                old.close();
            }
            catch (IOException e)
            {
                LOG.log(Level.FINE, "closing " + host + ":" + port, e);
            }
        }
    }

    public boolean isConnected()
    {
        Socket current = socket;
        return current != null && current.isConnected() && !current.isClosed();
    }

    /**
     * Gives the command its CTAG and writes it. Its replies go to Command.received.
     */
    public void send(Command aCommand)
    {
        if (!isConnected() || pending.size() >= MAX_OUTSTANDING)
        {
            aCommand.flowControlOccurred();
            return;
        }
        String ctag = String.valueOf(nextCtag.getAndIncrement());
        String text = aCommand.getCommandString(ctag);
        if (LOG.isLoggable(Level.FINE))
            LOG.fine("-> " + aCommand.getLogString(ctag));
        Pending p = new Pending(aCommand, text);
        pending.put(ctag, p);
        schedule(ctag, p);
        try
        {
            synchronized (writeLock)
            {
                writer.write(text);
                writer.write("\r\n");
                writer.flush();
            }
        }
        catch (IOException e)
        {
            LOG.log(Level.WARNING, "cannot send to " + host + ":" + port, e);
            if (pending.remove(ctag, p))
            {
                if (p.timeout != null)
                    p.timeout.cancel(false);
                aCommand.flowControlOccurred();
            }
        }
    }

    /** Starts (again) the wait for the command's next reply part. */
    private void schedule(final String aCtag, final Pending aPending)
    {
        if (aPending.timeout != null)
            aPending.timeout.cancel(false);
        long millis = aPending.command.getTimeoutMillis() > 0 ? aPending.command.getTimeoutMillis() : timeout;
        aPending.timeout = timer.schedule(() -> {
            if (pending.remove(aCtag, aPending))
            {
                LOG.fine("timeout of CTAG " + aCtag);
                aPending.command.timedOut();
            }
        }, millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Registers a listener for the reports of an output code, e.g. "REPT DBCHG"; a code of two
     * words (e.g. "REPT ALM") also takes the reports of every entity type of that kind.
     */
    public void register(String aOutputCode, String aId, ReportListener aListener)
    {
        List<Registration> list = listeners.computeIfAbsent(normalise(aOutputCode),
                code -> new CopyOnWriteArrayList<Registration>());
        synchronized (list)
        {
            for (Registration registration : list)
            {
                if (registration.matches(aId, aListener))
                    return;
            }
            list.add(new Registration(aId, aListener));
        }
    }

    /** Removes a registration made with the same output code, id and listener. */
    public void deregister(String aOutputCode, String aId, ReportListener aListener)
    {
        List<Registration> list = listeners.get(normalise(aOutputCode));
        if (list == null)
            return;
        synchronized (list)
        {
            list.removeIf(registration -> registration.matches(aId, aListener));
        }
    }

    private static String normalise(String aOutputCode)
    {
        return aOutputCode == null ? "" : aOutputCode.trim().replaceAll("\\s+", " ");
    }

    /** @return the default time allowed for a reply part, in milliseconds */
    public int getTimeout()
    {
        return timeout;
    }

    /** @param aTimeout the default time allowed for a reply part, in milliseconds */
    public void setTimeout(int aTimeout)
    {
        timeout = aTimeout;
    }

    public String getHost()
    {
        return host;
    }

    public int getPort()
    {
        return port;
    }

    /**
     * The reader thread: splits the stream into messages. A ';' or '>' that is the first
     * non-blank character of a line, outside quotes and comments, ends a message.
     */
    private void read(Socket aSocket, BufferedReader aReader)
    {
        StringBuilder message = new StringBuilder();
        boolean lineBlank = true;
        boolean inQuote = false;
        boolean inComment = false;
        char previous = 0;
        try
        {
            int read;
            while ((read = aReader.read()) != -1)
            {
                char c = (char) read;
                if (c == '\r' || c == '\n')
                {
                    lineBlank = true;
                    inQuote = false;
                    message.append(c);
                }
                else if (lineBlank && !inQuote && !inComment && (c == ';' || c == '>'))
                {
                    handleMessage(message.toString(), c == ';');
                    message.setLength(0);
                }
                else
                {
                    if (!Character.isWhitespace(c))
                        lineBlank = false;
                    if (inComment)
                    {
                        if (previous == '*' && c == '/')
                            inComment = false;
                    }
                    else if (c == '"' && previous != '\\')
                    {
                        inQuote = !inQuote;
                    }
                    else if (!inQuote && previous == '/' && c == '*')
                    {
                        inComment = true;
                    }
                    message.append(c);
                }
                previous = c;
            }
        }
        catch (IOException e)
        {
            if (socket == aSocket)
                LOG.log(Level.WARNING, "connection to " + host + ":" + port + " lost", e);
        }
        connectionLost(aSocket);
    }

    /** Ends the connection after the stream closed: unanswered commands time out. */
    private void connectionLost(Socket aSocket)
    {
        synchronized (this)
        {
            if (socket != aSocket)
                return;
            socket = null;
        }
        try
        {
            aSocket.close();
        }
        catch (IOException e)
        {
            LOG.log(Level.FINE, "closing " + host + ":" + port, e);
        }
        for (String ctag : new ArrayList<String>(pending.keySet()))
        {
            Pending p = pending.remove(ctag);
            if (p != null)
            {
                if (p.timeout != null)
                    p.timeout.cancel(false);
                p.command.timedOut();
            }
        }
    }

    /** Dispatches one message: a reply part to its command, a report to its listeners. */
    private void handleMessage(String aText, boolean aComplete)
    {
        Vector<String> lines = new Vector<String>();
        for (String line : aText.split("\r\n|\r|\n"))
        {
            if (!line.trim().isEmpty())
                lines.add(line);
        }
        Matcher id = null;
        for (String line : lines)
        {
            id = TL1Util.matchId(line);
            if (id != null)
                break;
        }
        if (id == null)
        {
            LOG.fine("ignored: " + aText);
            return;
        }
        if ("M".equals(id.group(1)))
        {
            String ctag = id.group(2);
            Pending p = pending.get(ctag);
            if (p == null)
            {
                LOG.fine("no command for CTAG " + ctag);
                return;
            }
            if (aComplete)
            {
                if (!pending.remove(ctag, p))
                    return;
                if (p.timeout != null)
                    p.timeout.cancel(false);
            }
            else
            {
                schedule(ctag, p);
            }
            try
            {
                p.command.received(new Response(lines, aComplete, p.text));
            }
            catch (RuntimeException e)
            {
                LOG.log(Level.WARNING, "reply to CTAG " + ctag + " failed", e);
            }
        }
        else
        {
            Report report = new Report(lines);
            String code = normalise(report.getOutputCode());
            deliver(report, listeners.get(code));
            // A listener of the message kind alone (e.g. "REPT ALM") hears every entity type of
            // it too ("REPT ALM EQPT", "REPT ALM OTM2", ...).
            String[] words = code.split(" ");
            if (words.length > 2)
                deliver(report, listeners.get(words[0] + " " + words[1]));
        }
    }

    private static void deliver(Report aReport, List<Registration> aList)
    {
        if (aList == null)
            return;
        for (Registration registration : aList)
        {
            try
            {
                registration.listener.received(aReport);
            }
            catch (RuntimeException e)
            {
                LOG.log(Level.WARNING, "report " + aReport.getOutputCode() + " failed", e);
            }
        }
    }
}
