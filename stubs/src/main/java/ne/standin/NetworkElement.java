/*
 * STAND-IN, NOT A REBUILD: this class stands in for the optical network element (a device) that
 * the client manages over TL1. It is a plain test double that keeps a small table of entities in
 * memory and answers TL1 commands from that table; it models none of the device's real behaviour.
 */
package ne.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in network element: a TL1 server on 127.0.0.1 holding entities by type and AID, loaded
 * from a plain data file (see ne-data.txt). Start it from the command line
 * ({@code java -cp <classes> ne.standin.NetworkElement [port] [datafile]}) or in-process with
 * {@link #start(int, String)}.
 */
public class NetworkElement
{
    /** Default TL1 port. */
    public static final int DEFAULT_PORT = 3083;
    /** Data file used when no path is given: on the class path, else under stubs/src/main/resources. */
    public static final String DEFAULT_DATA = "/ne/standin/ne-data.txt";
    /** CLI ports opened by the command-line start: the client's eMOTR (Telnet) and packet-fabric ports. */
    public static final int[] DEFAULT_CLI_PORTS = {23, 3024};
    /** Entity type under which the users are kept. */
    static final String USER_TYPE = "USER-SECU";
    /**
     * Types an AID (a shelf, a channel) holds a list of, with the parameter that names each entry:
     * OOBDD peers by address, SNMPv3 users by user name, a channel's repeaters by address, a shelf's
     * certificate signing requests by usage (CLIENT, SERVER), an SNC's routes by type (WORKING,
     * HOME ...) and its end-to-end diagnostics by node, an OSRP instance's remote nodes by name, an
     * OTDR's SOR files by file name; a card's attribute inventory by its positional values (name "":
     * transmission mode, default and link optimization mode); a DOC's log by entry number; an SNC's
     * (a group's, a co-routed SNC's) diagnostics by failure time; an OSRP instance's remote links by
     * their node and link id (several naming parameters joined by '&amp;'); a shelf's SNMPv3 user groups by name.
     */
    static final Map<String, String> NAMED_BY = Map.ofEntries(Map.entry("OOBDD-LIST", "IPADDR"), Map.entry("USER-USM", "UID"),
            Map.entry("REPEATERINFO", "REPEATERADDRESS"), Map.entry("CSR-TLS", "CERTUSAGE"), Map.entry("SNC-ROUTE", "ROUTETYPE"),
            Map.entry("SNC-EEDIAG", "NODENAME"), Map.entry("OSRP-RMTNODES", "OSRPNODENAME"), Map.entry("OTDR-LIST", "FILENAME"),
            Map.entry("ATTR-INVENTORY", ""), Map.entry("DOC-LOG", "ENTRY"), Map.entry("SNC-DIAG", "FAILTIME"),
            Map.entry("SNCG-DIAG", "FAILTIME"), Map.entry("CRSNC-DIAG", "FAILTIME"), Map.entry("OSRP-RMTLINKS", "ORIGNODENAME&ORIGLINKID"),
            Map.entry("USER-GROUP", "USERGROUP"));

    /** One stored entity: its parameters and an optional primary[,secondary] state. */
    static class Entity
    {
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String state;
        /** Positional values of the command that entered it (e.g. a cross-connect's type), shown in block 1. */
        String positional;
        /** The primary state it had in service before RMV took it out (IS-NR, or IS for the control plane's lines). */
        String inService;
    }

    private final Map<String, LinkedHashMap<String, Entity>> entities = new LinkedHashMap<>();
    private final List<ClientSession> sessions = new CopyOnWriteArrayList<>();
    private String tid = "NE";
    private int atag = 1000;
    private int dbchgSeq = 0;
    private ServerSocket server;
    private Thread accept;
    private final List<CliServer> clis = new CopyOnWriteArrayList<>();
    /** What the NE will do later (a collection's end), by what it is for. */
    private final java.util.Timer timer = new java.util.Timer("ne-standin-later", true);
    private final Map<String, java.util.TimerTask> pending = new java.util.HashMap<>();

    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        NetworkElement ne = start(port, args.length > 1 ? args[1] : null);
        System.out.println("Network element stand-in " + ne.getTid() + " listening on 127.0.0.1:" + ne.getPort());
        for (int cliPort : DEFAULT_CLI_PORTS) {
            try {
                System.out.println("CLI on 127.0.0.1:" + ne.startCli(cliPort));
            } catch (IOException e) {
                System.out.println("CLI port " + cliPort + " not opened: " + e.getMessage());
            }
        }
        try {
            ne.accept.join();
        } catch (InterruptedException e) {
            ne.stop();
        }
    }

    /**
     * Loads the data file (null: the one on the class path) and listens on 127.0.0.1:port
     * (0: a free port). Returns once the server socket is open.
     */
    public static NetworkElement start(int port, String dataFile) throws IOException
    {
        NetworkElement ne = new NetworkElement();
        if (dataFile == null) {
            InputStream in = NetworkElement.class.getResourceAsStream(DEFAULT_DATA);
            Path inTree = Path.of("stubs/src/main/resources" + DEFAULT_DATA);
            if (in == null && Files.exists(inTree)) {
                in = Files.newInputStream(inTree);
            }
            if (in == null) {
                throw new IOException("Data file " + DEFAULT_DATA + " not on the class path");
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                ne.load(new BufferedReader(r));
            }
        } else {
            try (BufferedReader r = Files.newBufferedReader(Path.of(dataFile), StandardCharsets.UTF_8)) {
                ne.load(r);
            }
        }
        ne.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        ne.accept = new Thread(ne::acceptLoop, "ne-standin-accept");
        ne.accept.setDaemon(true);
        ne.accept.start();
        return ne;
    }

    /** Opens a CLI text endpoint on 127.0.0.1:port (0: a free port) and returns its port. */
    public int startCli(int port) throws IOException
    {
        CliServer cli = new CliServer(this, port);
        clis.add(cli);
        return cli.getPort();
    }

    /** The port the server listens on. */
    public int getPort()
    {
        return server.getLocalPort();
    }

    /** The target identifier sent in every header. */
    public synchronized String getTid()
    {
        return tid;
    }

    /** Closes the server and every client connection. */
    public void stop()
    {
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
        for (ClientSession s : sessions) {
            s.close();
        }
        for (CliServer c : clis) {
            c.stop();
        }
        timer.cancel();
    }

    /** A copy of the parameters of entity type/aid (of a list, its first entry), or null if it is not held. */
    public synchronized Map<String, String> get(String type, String aid)
    {
        Entity e = find(type, aid) != null ? find(type, aid) : select(type, aid).values().stream().findFirst().orElse(null);
        return e == null ? null : Collections.unmodifiableMap(new LinkedHashMap<>(e.params));
    }

    /** The primary[,secondary] state of entity type/aid, or null. */
    public synchronized String getState(String type, String aid)
    {
        Entity e = find(type, aid);
        return e == null ? null : e.state;
    }

    /**
     * Sends an autonomous message to every logged-in session, e.g.
     * {@code sendReport("*C", "REPT ALM EQPT", "LIM-1-2,EQPT:CR,REPLUNITMISS,SA")}; each line is
     * sent quoted. Alarm code is one of "*C", "**", "*", "A".
     */
    public void sendReport(String alarmCode, String outputCode, String... lines)
    {
        List<String> quoted = new ArrayList<>();
        for (String l : lines) {
            quoted.add("   \"" + l + "\"");
        }
        String text;
        synchronized (this) {
            text = header() + String.format("%-2s %d ", alarmCode, ++atag) + outputCode + "\r\n"
                    + String.join("", quoted.stream().map(q -> q + "\r\n").toList()) + ";\r\n";
        }
        for (ClientSession s : sessions) {
            if (s.getUser() != null) {
                s.write(text);
            }
        }
    }

    /**
     * Runs r in millis ms in place of what was pending for the same purpose; with r null (or a
     * negative delay) only cancels that.
     */
    synchronized void later(String purpose, long millis, Runnable r)
    {
        java.util.TimerTask before = pending.remove(purpose);
        if (before != null) {
            before.cancel();
        }
        if (r != null && millis >= 0) {
            java.util.TimerTask task = new java.util.TimerTask() {
                @Override
                public void run()
                {
                    synchronized (NetworkElement.this) {
                        pending.remove(purpose, this);
                    }
                    r.run();
                }
            };
            pending.put(purpose, task);
            timer.schedule(task, millis);
        }
    }

    /** The header line (with its leading CR LF LF) for a message sent now. */
    synchronized String header()
    {
        return "\r\n\n   " + tid + " " + new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(new Date()) + "\r\n";
    }

    void removeSession(ClientSession s)
    {
        sessions.remove(s);
    }

    private void acceptLoop()
    {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                ClientSession s = new ClientSession(this, socket);
                sessions.add(s);
                s.start();
            } catch (IOException e) {
                // server closed
            }
        }
    }

    // ---- state -----------------------------------------------------------------------------

    /**
     * The key an entity is held under: its AID, or for an entry of a list (NAMED_BY) its AID, a space
     * and the value of its naming parameter (of a list named by "", its positional values; of one
     * named by several, their values joined by '&').
     */
    static String key(String type, String aid, Map<String, String> params, String positional)
    {
        String name = NAMED_BY.get(type);
        String value = name == null ? null : name.isEmpty() ? positional : params.get(name);
        if (name != null && name.contains("&")) {
            // several naming parameters: their values joined by '&'
            List<String> values = java.util.Arrays.stream(name.split("&")).map(params::get).toList();
            value = values.contains(null) ? null : String.join("&", values);
        }
        return value == null ? aid : aid + " " + value;
    }

    /** The AID of a held key (the key without the name of a list entry). */
    static String aidOf(String key)
    {
        return key.contains(" ") ? key.substring(0, key.indexOf(' ')) : key;
    }

    Entity find(String type, String aid)
    {
        Map<String, Entity> m = entities.get(type);
        return m == null ? null : m.get(aid);
    }

    /** The first entity of any type with this AID (OPR-/INIT-... name an AID held under another type). */
    Entity findAnyType(String aid)
    {
        for (Map<String, Entity> m : entities.values()) {
            if (m.containsKey(aid)) {
                return m.get(aid);
            }
        }
        return null;
    }

    /**
     * True when the NE can reach the address over its own interfaces: a loopback address, or the
     * IPADDR of one of its shelves (MEMBER), IP or Ethernet (ETH...) interfaces.
     */
    synchronized boolean isOwnAddress(String address)
    {
        if (address.startsWith("127.") || address.equals("::1") || address.equalsIgnoreCase("localhost")) {
            return true;
        }
        for (Map.Entry<String, LinkedHashMap<String, Entity>> m : entities.entrySet()) {
            if (m.getKey().equals("MEMBER") || m.getKey().equals("IP") || m.getKey().startsWith("ETH")) {
                for (Entity e : m.getValue().values()) {
                    if (address.equals(e.params.get("IPADDR"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The first purpose starting with prefix that something is pending for (see later), or null. */
    synchronized String pendingFor(String prefix)
    {
        return pending.keySet().stream().filter(p -> p.startsWith(prefix)).findFirst().orElse(null);
    }

    /** The type of the first entity of any type with this AID (as findAnyType finds it), or null. */
    String typeOfAny(String aid)
    {
        for (Map.Entry<String, LinkedHashMap<String, Entity>> m : entities.entrySet()) {
            if (m.getValue().containsKey(aid)) {
                return m.getKey();
            }
        }
        return null;
    }

    /**
     * The entities of a type matching aid: "" or ALL all, "X-ALL" every AID starting "X-", else exact.
     * The leading name of a stored AID may carry the layer digit 0 (DTLSET0-1-2 for DTLSET-1-ALL).
     */
    LinkedHashMap<String, Entity> select(String type, String aid)
    {
        LinkedHashMap<String, Entity> out = new LinkedHashMap<>();
        Map<String, Entity> m = entities.getOrDefault(type, new LinkedHashMap<>());
        for (Map.Entry<String, Entity> e : m.entrySet()) {
            String k = aidOf(e.getKey());
            String prefix = aid.substring(0, Math.max(0, aid.length() - 3));
            if (aid.isEmpty() || aid.equals("ALL") || k.equals(aid)
                    || (aid.endsWith("-ALL") && (k.startsWith(prefix) || k.replaceFirst("^([A-Z]+)0-", "$1-").startsWith(prefix)))) {
                out.put(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    /**
     * Renumbers shelf SHELF-n to SHELF-m: every AID on the shelf (&lt;NAME&gt;-n[-...]), as a key or
     * as a parameter value, and a SHELF=n parameter of an entity of the shelf, take the new number.
     */
    synchronized void renameShelf(String from, String to)
    {
        String n = from.substring(from.indexOf('-') + 1);
        String m = to.substring(to.indexOf('-') + 1);
        java.util.regex.Pattern onShelf = java.util.regex.Pattern.compile("(^|[,&\\s])([A-Z][A-Z0-9]*)-" + n + "(?=$|[-,&\\s])");
        for (Map.Entry<String, LinkedHashMap<String, Entity>> t : entities.entrySet()) {
            LinkedHashMap<String, Entity> renamed = new LinkedHashMap<>();
            for (Map.Entry<String, Entity> e : t.getValue().entrySet()) {
                String key = onShelf.matcher(e.getKey()).replaceAll("$1$2-" + m);
                e.getValue().params.replaceAll((k, v) -> onShelf.matcher(v).replaceAll("$1$2-" + m));
                if (!key.equals(e.getKey()) && n.equals(e.getValue().params.get("SHELF"))) {
                    e.getValue().params.put("SHELF", m);
                }
                renamed.put(key, e.getValue());
            }
            t.setValue(renamed);
        }
    }

    Entity add(String type, String aid)
    {
        Entity e = new Entity();
        entities.computeIfAbsent(type, t -> new LinkedHashMap<>()).put(aid, e);
        return e;
    }

    boolean remove(String type, String aid)
    {
        Map<String, Entity> m = entities.get(type);
        return m != null && m.remove(aid) != null;
    }

    /**
     * Sends REPT DBCHG for a completed change to every logged-in session, one line
     * {@code PRIORITY=..,TIME=..,DATE=..,SOURCE=<ctag>,USERID=..,DBCHGSEQ=..:<verb>:<aid>:<positional>:<name=value>[:<state>]}
     * (PRIORITY GEN_TL1_CMD for a command's change, SYS_MODIFIED for one the NE made itself).
     */
    void reportChange(String verb, String aid, String ctag, String user, String paramBlock, String state)
    {
        String now = new SimpleDateFormat("HH-mm-ss|yy-MM-dd").format(new Date());
        StringBuilder positional = new StringBuilder();
        StringBuilder named = new StringBuilder();
        for (String item : Tl1Text.split(paramBlock, ',')) {
            // each value written as in a response line (quoted when it holds ':' ',' or spaces)
            int eq = item.indexOf('=');
            StringBuilder b = eq > 0 ? named : positional;
            if (!item.trim().isEmpty())
                b.append(b.length() == 0 ? "" : ",").append(eq > 0 ? item.substring(0, eq + 1).trim() : "")
                        .append(Tl1Text.value(Tl1Text.unquote(item.substring(eq + 1))));
        }
        String line;
        synchronized (this) {
            line = "PRIORITY=" + (ctag.isEmpty() ? "SYS_MODIFIED" : "GEN_TL1_CMD") + ",TIME=" + now.substring(0, 8)
                    + ",DATE=" + now.substring(9) + ",SOURCE=" + ctag + ",USERID=" + user + ",DBCHGSEQ=" + (++dbchgSeq)
                    + ":" + verb + ":" + aid + ":" + positional + ":" + named + (state == null ? "" : ":" + state);
        }
        sendReport("A", "REPT DBCHG", line);
    }

    // ---- data file -------------------------------------------------------------------------

    private void load(BufferedReader r) throws IOException
    {
        String raw;
        int n = 0;
        while ((raw = r.readLine()) != null) {
            n++;
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            List<String> t = Tl1Text.split(line, ' ');
            t.removeIf(String::isEmpty);
            if (t.get(0).equals("TID") && t.size() == 2) {
                tid = t.get(1);
            } else if (t.get(0).equals("USER") && t.size() == 4) {
                Entity u = add(USER_TYPE, t.get(1));
                u.params.put("PID", t.get(2));
                u.params.put("UPC", t.get(3));
            } else if (t.size() >= 2 && t.size() <= 4) {
                Entity e = new Entity();
                for (String s : t.subList(2, t.size())) {
                    if (s.contains("=")) {
                        Tl1Text.putParams(e.params, s);
                    } else {
                        e.state = s;
                    }
                }
                // an AID may carry the entity's positional values after a ':' (AID:2WAY)
                String[] aid = t.get(1).split(":", 2);
                e.positional = aid.length > 1 ? aid[1] : null;
                entities.computeIfAbsent(t.get(0), k -> new LinkedHashMap<>()).put(key(t.get(0), aid[0], e.params, e.positional), e);
            } else {
                throw new IOException("Data file line " + n + " not understood: " + raw);
            }
        }
    }
}
