/*
 * STAND-IN, NOT A REBUILD: one client connection to the network element stand-in (a device the
 * client talks TL1 to). It answers each command from the stand-in's table of entities.
 */
package ne.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A TL1 session: its own thread, its own login; commands are read up to ';' and answered in turn. */
class ClientSession extends Thread
{
    /** Verbs a read-only user (UPC 1) may not send. */
    private static final Set<String> CHANGING = Set.of("ENT", "ED", "DLT", "SET", "OPR", "INIT", "CHG", "CRTE", "UPLD", "RMV", "RST");
    /** Verbs after which REPT DBCHG is sent. */
    private static final Set<String> DBCHG = Set.of("ENT", "ED", "DLT", "SET", "CHG", "CRTE", "RMV", "RST");
    /** How long the NE takes to test a loopback (ms). */
    private static final int LOOPBACK_TEST_MS = 3000;
    /** Quoted lines per response part. */
    private static final int PART_LINES = 20;

    private final NetworkElement ne;
    private final Socket socket;
    private final OutputStream out;
    private volatile String user;

    ClientSession(NetworkElement ne, Socket socket) throws IOException
    {
        super("ne-standin-session-" + socket.getPort());
        setDaemon(true);
        this.ne = ne;
        this.socket = socket;
        this.out = socket.getOutputStream();
    }

    /** The logged-in user id, or null. */
    String getUser()
    {
        return user;
    }

    void close()
    {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    synchronized void write(String text)
    {
        try {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            close();
        }
    }

    @Override
    public void run()
    {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            StringBuilder cmd = new StringBuilder();
            boolean quoted = false;
            int c;
            while ((c = in.read()) != -1) {
                if (c == '"') {
                    quoted = !quoted;
                }
                if (c == ';' && !quoted) {
                    String text = cmd.toString().trim();
                    cmd.setLength(0);
                    if (!text.isEmpty()) {
                        handle(text);
                    }
                } else {
                    cmd.append((char) c);
                }
            }
        } catch (IOException e) {
            // connection closed
        } finally {
            ne.removeSession(this);
            close();
        }
    }

    /** Answers one command (without its ';'). */
    void handle(String text)
    {
        List<String> blocks = Tl1Text.split(text, ':');
        String verb = blocks.get(0).trim().toUpperCase();
        String ctag = blocks.size() > 3 ? blocks.get(3).trim() : "0";
        if (blocks.size() < 4 || !verb.matches("[A-Z0-9]+(-[A-Z0-9]+)*") || !ctag.matches("[A-Za-z0-9]+")) {
            deny(ctag.matches("[A-Za-z0-9]+") ? ctag : "0", "IIFM", "Invalid command format");
            return;
        }
        String aid = blocks.get(2).trim();
        // "ALL" and "X-All" in any case, in each part of an AID list "A,B".
        String[] aidParts = aid.split(",", -1);
        for (int i = 0; i < aidParts.length; i++) {
            String part = aidParts[i].trim();
            aidParts[i] = part.equalsIgnoreCase("ALL") || part.toUpperCase().endsWith("-ALL")
                    ? part.substring(0, part.length() - 3) + "ALL" : part;
        }
        aid = String.join(",", aidParts);
        boolean wildcard = Arrays.stream(aidParts).allMatch(a -> a.isEmpty() || a.equals("ALL") || a.endsWith("-ALL"));
        // Block 5 holds positional values, block 6 name=value pairs, block 7 the state.
        String params = blocks.size() > 5 ? blocks.get(5) : "";
        if (blocks.size() > 6 && !blocks.get(6).trim().isEmpty())
            params = params.trim().isEmpty() ? blocks.get(6) : params + "," + blocks.get(6);
        String state = blocks.size() > 7 && !blocks.get(7).trim().isEmpty() ? blocks.get(7).trim() : null;
        int dash = verb.indexOf('-');
        String head = dash < 0 ? verb : verb.substring(0, dash);
        String type = dash < 0 ? "" : verb.substring(dash + 1);
        Map<String, String> given = new java.util.LinkedHashMap<>();
        Tl1Text.putParams(given, params);
        // An entry of a list an AID holds (NetworkElement.NAMED_BY) is held under the AID and its
        // name, a parameter or else the command's positional value (CRTE-CSR-TLS:SHELF-1::::CLIENT);
        // an edit of the list whose OPERATION adds / deletes an entry (ADDADDRESS) enters / deletes
        // it, a CANC deletes it.
        String naming = NetworkElement.NAMED_BY.get(type);
        String positionalValue = Tl1Text.positional(blocks.size() > 5 ? blocks.get(5) : "");
        if (naming != null && !naming.isEmpty() && !given.containsKey(naming) && positionalValue != null) {
            given.put(naming, positionalValue);
        }
        String key = NetworkElement.key(type, aid, given, positionalValue);
        String listOperation = naming != null && head.equals("ED") ? given.getOrDefault("OPERATION", "") : "";
        if (listOperation.startsWith("ADD") || listOperation.startsWith("DELETE")) {
            head = listOperation.startsWith("ADD") ? "ENT" : "DLT";
            given.remove("OPERATION");
        } else if (naming != null && head.equals("CANC")) {
            head = "DLT";
        }

        if (verb.equals("ACT-USER")) {
            String pid = blocks.size() > 5 ? Tl1Text.firstItem(params) : "";
            Map<String, String> u = ne.get(NetworkElement.USER_TYPE, aid);
            if (u == null || !pid.equals(u.get("PID"))) {
                deny(ctag, "PIUI", "Invalid user ID or password");
            } else {
                user = aid;
                respond(ctag, new ArrayList<>());
            }
            return;
        }
        String uid = user;
        if (uid == null) {
            deny(ctag, "PLNA", "Login not active");
            return;
        }
        if (verb.equals("CANC-USER")) {
            user = null;
            respond(ctag, new ArrayList<>());
            return;
        }
        Map<String, String> me = ne.get(NetworkElement.USER_TYPE, uid);
        int upc = me == null ? 0 : Integer.parseInt(me.getOrDefault("UPC", "0"));
        if (CHANGING.contains(head) && (upc <= 1 || (type.equals(NetworkElement.USER_TYPE) && upc < 5))) {
            deny(ctag, "PICC", "Privilege, illegal command code");
            return;
        }

        if (verb.equals("RTRV-OTDR") && params.toUpperCase().contains("URL=")) {
            // The SOR file goes to the URL (FileUploader); the trace type and tag name it.
            String failure = FileUploader.uploadSor(given.get("URL"), aid + "-" + given.get("TRACETYPE") + "-" + given.get("TRACETAG") + ".SOR");
            if (failure != null) deny(ctag, "SROF", failure); else respond(ctag, new ArrayList<>());
            return;
        }
        if (verb.equals("RTRV-OTDR")) {
            // Without a URL the SOR file comes back in the response: lines of 64 bytes in hexadecimal.
            if (ne.findAnyType(aid) == null) {
                deny(ctag, "IIAC", "Invalid AID: " + aid);
                return;
            }
            try {
                String hex = java.util.HexFormat.of().withUpperCase().formatHex(FileUploader.sor());
                List<String> sorLines = new ArrayList<>();
                for (int i = 0; i < hex.length(); i += 128) {
                    sorLines.add("   \"" + hex.substring(i, Math.min(hex.length(), i + 128)) + "\"");
                }
                respond(ctag, sorLines);
            } catch (IOException e) {
                deny(ctag, "SROF", "SOR file not readable: " + e.getMessage());
            }
            return;
        }
        if ((verb.equals("SAVE-OCH-LINKDATA") || verb.equals("SET-LOGSAV")) && given.containsKey("URL")) {
            // The link data collected on the OCH / the logs collected on the shelf (its events and
            // the log collection state of its slots) go to the URL as a text file, a line an entry.
            boolean logs = verb.equals("SET-LOGSAV");
            StringBuilder file = new StringBuilder();
            synchronized (ne) {
                if (ne.findAnyType(aid) == null) {
                    deny(ctag, "IIAC", "Invalid AID: " + aid);
                    return;
                }
                String shelf = aid.replaceFirst("^SHELF", "");
                for (String t : logs ? List.of("AO", "LOGCOLN") : List.of("OCH-LINKDATA")) {
                    for (Map.Entry<String, NetworkElement.Entity> f : ne.select(t, "ALL").entrySet()) {
                        String fileLine = line(t, f.getKey(), f.getValue());
                        if (logs ? f.getKey().matches("[A-Z0-9]+" + shelf + "(-.*)?") || aid.equals(f.getValue().params.get("SHELF")) : f.getKey().equals(aid))
                            file.append(fileLine, 4, fileLine.length() - 1).append("\r\n");
                    }
                }
            }
            String name = aid + (logs ? ("YES".equals(given.get("AUTOLOG")) ? "-AUTOLOGS.txt" : "-LOGS.txt") : "-LINKDATA.txt");
            String failure = FileUploader.upload(given.get("URL"), name, file.toString().getBytes(StandardCharsets.UTF_8));
            if (failure != null) {
                deny(ctag, "SROF", failure);
                return;
            }
            respond(ctag, new ArrayList<>());
            if (logs) {
                // the save's end is told with the URL without its password
                ne.reportChange(verb, aid, ctag, uid, withoutPassword(params), null);
            }
            return;
        }
        if (verb.equals("TST-PING") || verb.equals("TST-TRACEROUTE")) {
            // The NE pings / traces the address from its shelf: each line of the output is a line
            // of the answer; it reaches only its own addresses (see NetworkElement.isOwnAddress).
            Map<String, String> p = new java.util.LinkedHashMap<>();
            Tl1Text.putParams(p, params);
            String target = p.getOrDefault("IPADDR", "").trim();
            if (target.isEmpty()) {
                deny(ctag, "IDNV", "IPADDR required");
                return;
            }
            boolean reached = ne.isOwnAddress(target);
            respond(ctag, verb.equals("TST-PING") ? ping(target, reached, p) : traceRoute(target, reached, p));
            return;
        }
        for (String name : naming == null || naming.isEmpty() || !Set.of("ENT", "CRTE").contains(head) ? new String[0] : naming.split("&")) {
            // an entry of a list an AID holds is named by its naming parameter: one without a value is refused
            if (given.getOrDefault(name, "").trim().isEmpty()) {
                deny(ctag, "IDNV", name + " required");
                return;
            }
        }
        if (given.containsKey("URL")) {
            // the password of a URL (UPLD-CAUTH-CLNT ... URL=ftp://user:password@host/file) is neither kept nor told
            given.put("URL", withoutPassword(given.get("URL")));
            params = withoutPassword(params);
        }
        List<String> lines = new ArrayList<>();
        // Changes the NE makes itself as part of the command: {verb, AID, param block}, reported after it.
        List<String[]> derived = new ArrayList<>();
        // Lines of the REPT CRS <rate> report told after a cross-connect is entered or deleted.
        List<String> crs = new ArrayList<>();
        String statusOf = null;
        synchronized (ne) {
            NetworkElement.Entity e = ne.find(type, key);
            // The members of an entity of a type the data file gives MEMBERS for (a co-routed SNC's
            // SNCs): those its LIST parameter names, each of them an entity of the TYPE.
            NetworkElement.Entity membership = ne.find("MEMBERS", type);
            String memberList = membership == null ? null : membership.params.get("LIST");
            List<String> wereMembers = members(e == null || memberList == null ? null : e.params.get(memberList));
            for (String m : members(memberList == null ? null : given.get(memberList))) {
                if (ne.find(membership.params.get("TYPE"), m) == null) {
                    deny(ctag, "IIAC", "Invalid AID: " + m);
                    return;
                }
            }
            if ((head.equals("ED") && type.equals("RAMAN") && (given.containsKey("TARGPOW") || given.containsKey("AUTOSHUTOFFDISABLED")))
                    || (type.equals("FTT") && Set.of("ENT", "ED", "DLT").contains(head))) {
                // the target power and auto shut-off of a Raman amplifier, and the fiber trouble
                // thresholds (FTT) of an OTDR, on a shelf with a Raman password (RAMAN-PWD SHELF-n
                // PASSWORD=... in the data file) change only with it
                Map<String, String> pwd = ne.get("RAMAN-PWD", "SHELF-" + aid.split("-")[1]);
                String typed = given.getOrDefault("TARGPOWPASSWORD", given.getOrDefault("AUTOSHUTOFFPASSWORD", given.get("PASSWORD")));
                if (pwd != null && pwd.get("PASSWORD") != null && !pwd.get("PASSWORD").equals(typed)) {
                    deny(ctag, "IDNV", "Invalid Raman password");
                    return;
                }
            }
            if (given.remove("TARGPOWPASSWORD") != null | given.remove("AUTOSHUTOFFPASSWORD") != null | (type.equals("FTT") && given.remove("PASSWORD") != null)) {
                // a password is neither kept nor told
                params = String.join(",", Tl1Text.split(params, ',').stream().filter(i -> !i.trim().matches("(?i)(TARGPOW|AUTOSHUTOFF)?PASSWORD=.*")).toList());
            }
            switch (head) {
            case "RTRV": {
                Map<String, NetworkElement.Entity> found = ne.select(type, aid);
                if (type.equals("INVENTORY")) {
                    // the NE holds every card and pluggable it has equipment for (ENT-EQPT ones too)
                    // but those provisioned with no card seated (secondary state UEQ)
                    // a pluggable (<type>-<shelf>-<slot>-<port>) in a PORT, any other pack in a CARD slot
                    ne.select("EQPT", aid).forEach((k, q) -> {
                        if ((q.state == null || !q.state.contains("UEQ")) && !found.containsKey(k)) {
                            NetworkElement.Entity pack = new NetworkElement.Entity();
                            pack.params.putAll(q.params);
                            pack.params.putIfAbsent("SLOTTYPE", k.split("-").length > 3 ? "PORT" : "CARD");
                            pack.state = q.state;
                            found.put(k, pack);
                        }
                    });
                }
                if (found.isEmpty() && aidParts.length > 1) {
                    for (String part : aidParts) {
                        found.putAll(ne.select(type, part));
                    }
                }
                if (found.isEmpty() && !wildcard) {
                    // An AID naming another entity (e.g. a DOC for RTRV-DOC-CH) lists the entities
                    // of this type that refer to it in one of their parameters.
                    for (Map.Entry<String, NetworkElement.Entity> f : ne.select(type, "ALL").entrySet()) {
                        if (f.getValue().params.containsValue(aid)) {
                            found.put(f.getKey(), f.getValue());
                        }
                    }
                }
                if (found.isEmpty() && !wildcard && !((NetworkElement.NAMED_BY.containsKey(type) || type.startsWith("PM-")) && ne.findAnyType(aid) != null)) {
                    // (a list an AID holds, or the PM registers of a facility the NE holds: none, no lines)
                    deny(ctag, "IIAC", "Invalid AID: " + aid);
                    return;
                }
                for (Map.Entry<String, NetworkElement.Entity> f : found.entrySet()) {
                    if (type.equals("OCH-LINKDATA"))
                        f.getValue().params.putAll(given); // the collection it starts keeps its INTERVAL and REPEATNUM
                    lines.add(line(type, NetworkElement.aidOf(f.getKey()), f.getValue()));
                }
                break;
            }
            case "ENT":
                if (aid.isEmpty() || e != null) {
                    deny(ctag, aid.isEmpty() ? "IIAC" : "ENAE", aid.isEmpty() ? "AID required" : "Entity already exists: " + key);
                    return;
                }
                // Equipment provisioned with a PEC is reported as the NE knows that PEC (its PEC
                // table: entities PEC <code> of the data file, e.g. its CTYPE); a PEC it does not know is refused.
                NetworkElement.Entity pec = type.equals("EQPT") && given.containsKey("PROVPEC") ? ne.find("PEC", given.get("PROVPEC")) : null;
                if (type.equals("EQPT") && given.containsKey("PROVPEC") && pec == null && !ne.select("PEC", "ALL").isEmpty()) {
                    deny(ctag, "IDNV", "Unknown PROVPEC: " + given.get("PROVPEC"));
                    return;
                }
                e = ne.add(type, key);
                e.params.putAll(given);
                if (pec != null) {
                    Map<String, String> reported = new java.util.LinkedHashMap<>(pec.params);
                    reported.put("PEC", given.get("PROVPEC"));
                    // and the serial number of the pack seated there, made from its place (SFP-2-4-2: NNTM20402)
                    reported.put("SERNUM", "NNTM" + aid.substring(aid.indexOf('-') + 1).replace('-', '0'));
                    reported.keySet().removeAll(given.keySet());
                    e.params.putAll(reported);
                    for (Map.Entry<String, String> r : reported.entrySet()) {
                        params = (params.trim().isEmpty() ? "" : params + ",") + r.getKey() + "=\"" + r.getValue() + "\"";
                    }
                }
                // What the NE keeps for every entity of the type, a new one has as the NE's default
                // where the command names none (DEFAULTS <type> of the data file, e.g. an SNC's
                // MESHRST); its report tells it.
                NetworkElement.Entity defaults = ne.find("DEFAULTS", type);
                for (Map.Entry<String, String> d : defaults == null ? Map.<String, String>of().entrySet() : defaults.params.entrySet()) {
                    if (e.params.putIfAbsent(d.getKey(), d.getValue()) == null) {
                        params = (params.trim().isEmpty() ? "" : params + ",") + d.getKey() + "=\"" + d.getValue() + "\"";
                    }
                }
                e.positional = Tl1Text.positional(blocks.size() > 5 ? blocks.get(5) : "");
                e.state = state;
                if (state == null) {
                    // Entered without a state where the entities of the type keep one (e.g. an OSRP
                    // line, which the Lines tab shows IS, IS-ANR, OOS-AU or OOS-MA): the new one is
                    // in service as they are there (IS, or IS-NR), and its report tells it.
                    String inService = null;
                    boolean kept = false;
                    for (NetworkElement.Entity o : ne.select(type, "ALL").values()) {
                        if (o != e && o.state != null) {
                            kept = true;
                            String primary = o.state.split(",")[0];
                            String was = primary.startsWith("IS") ? primary : o.inService;
                            if (inService == null && ("IS".equals(was) || "IS-NR".equals(was)))
                                inService = was;
                        }
                    }
                    if (kept)
                        e.state = state = inService != null ? inService : "IS-NR";
                }
                // An end point entered here originates on this NE and starts down: where the
                // entities of the type keep an end point state (<TYPE>EPSTATE, e.g. SNCGEPSTATE),
                // the new one gets ORIG_DOWN unless the command names one; its report tells it.
                String epState = type + "EPSTATE";
                if (!e.params.containsKey(epState)
                        && ne.select(type, "ALL").values().stream().anyMatch(o -> o.params.containsKey(epState))) {
                    e.params.put(epState, "ORIG_DOWN");
                    params = params.trim().isEmpty() ? epState + "=ORIG_DOWN" : params + "," + epState + "=ORIG_DOWN";
                }
                // An entity a user enters is owned by the user: where the entities of the type keep
                // an OWNER (e.g. ODUCTP), the new one gets OWNER=USER unless the command names one.
                if (!e.params.containsKey("OWNER")
                        && ne.select(type, "ALL").values().stream().anyMatch(o -> o.params.containsKey("OWNER"))) {
                    e.params.put("OWNER", "USER");
                    params = params.trim().isEmpty() ? "OWNER=USER" : params + ",OWNER=USER";
                }
                // An OTS entered from a configuration template (CFGTYPE) has its slot configuration
                // derived, with its Main slot sequence SLOTSEQ-<shelf>-<ots>-1; one without is
                // PROVISIONED (where the stored OTSs keep a SLOTCFGMODE).
                if (type.equals("OTS") && !e.params.containsKey("SLOTCFGMODE")
                        && ne.select(type, "ALL").values().stream().anyMatch(o -> o.params.containsKey("SLOTCFGMODE"))) {
                    String mode = e.params.containsKey("CFGTYPE") ? "DERIVED" : "PROVISIONED";
                    e.params.put("SLOTCFGMODE", mode);
                    params = params.trim().isEmpty() ? "SLOTCFGMODE=" + mode : params + ",SLOTCFGMODE=" + mode;
                    if (mode.equals("DERIVED")) {
                        mainSlotSequence(aid, derived);
                    }
                }
                if (type.startsWith("CRS-")) {
                    // A loopback cross-connect (LPBK) from an add port is looped back by the NE on
                    // the reverse leg (to,from) that drops the signal; each names the other PAIREDCRS.
                    String[] ends = aid.split(",");
                    String reverse = ends.length == 2 ? ends[1] + "," + ends[0] : null;
                    String twoWayBack = reverse == null ? null : reverseEnd(ends[1], false) + "," + reverseEnd(ends[0], true);
                    if ("LPBK".equals(e.positional) && reverse != null && ne.find(type, reverse) == null) {
                        e.params.putIfAbsent("CST", "ADD");
                        e.params.put("PAIREDCRS", reverse);
                        params = (params.trim().isEmpty() ? "" : params + ",") + "CST=" + e.params.get("CST") + ",PAIREDCRS=\"" + reverse + "\"";
                        NetworkElement.Entity drop = ne.add(type, reverse);
                        drop.positional = e.positional;
                        drop.state = e.state;
                        drop.params.put("CST", "DROP");
                        drop.params.put("PAIREDCRS", aid);
                        derived.add(new String[] {verb, reverse, "CST=DROP,PAIREDCRS=\"" + aid + "\""});
                        // A loopback from a transmit adjacency's channel (OCH-s-sl-p-<wavelength, nm or x 100>)
                        // runs through the card to the equipment that loops it (LPBKAVAIL-OCH), which
                        // its port trail and its drop leg's name; the NE then tests the adjacency.
                        String adj = ends[0].replaceFirst("^OCH", "ADJ").replaceFirst("-[^-]*$", "");
                        NetworkElement.Entity avail = loopbackAvailability(adj);
                        if (avail != null && ends[0].matches("OCH-\\d+-\\d+-\\d+-[\\d.]+")) {
                            String[] p = ends[0].split("-");
                            String[] degree = avail.params.get("LPBKEQPT").split("-");
                            String card = p[1] + "-" + p[2] + "-" + p[3] + "(" + cardType(p[1], p[2]) + ")";
                            String loop = degree[1] + "-" + degree[2] + "(" + degree[0] + ")";
                            e.params.put("PORTTRAIL", card + "," + loop);
                            drop.params.put("PORTTRAIL", loop + "," + card);
                            loopbackTest(adj, Double.parseDouble(p[4]) / (p[4].contains(".") ? 1 : 100), uid);
                        }
                        crs.add(crsLine("ADD", aid, e, null));
                        crs.add(crsLine("ADD", reverse, drop, null));
                    } else if ("2WAY".equals(e.positional) && twoWayBack != null && ne.find(type, twoWayBack) == null
                            && Arrays.stream(twoWayBack.split(",")).allMatch(end -> ne.find(end.substring(0, end.indexOf('-')), end.replaceFirst("-[^-]*$", "")) != null)) {
                        // (only between channels of facilities the NE has: OCH-s-sl-p of OCH-s-sl-p-<wavelength>)
                        reverse = twoWayBack;
                        // A two-way cross-connect is entered with its reverse leg, from the to end's
                        // card to the from end's card (see reverseEnd); each names the other PAIREDCRS.
                        // Only the command is told: a 2WAY's report makes the client fetch the leg.
                        NetworkElement.Entity back = ne.add(type, reverse);
                        back.positional = e.positional;
                        back.state = e.state;
                        back.params.putAll(e.params);
                        back.params.put("PAIREDCRS", aid);
                        e.params.put("PAIREDCRS", reverse);
                        params = (params.trim().isEmpty() ? "" : params + ",") + "PAIREDCRS=\"" + reverse + "\"";
                        crs.add(crsLine("ADD", aid, e, null));
                        crs.add(crsLine("ADD", reverse, back, null));
                    } else {
                        crs.add(crsLine("ADD", aid, e, null));
                    }
                }
                break;
            case "ED":
            case "CHG":
            case "SET":
                String[] slot = aid.split("-");
                if (e == null && head.equals("SET") && aid.matches("SLOT-\\d+-\\d+") && !cardType(slot[1], slot[2]).isEmpty()) {
                    // each slot holding a card keeps its own (its log collection, LOGCOLN), of its shelf
                    e = ne.add(type, key);
                    e.params.put("SHELF", "SHELF-" + slot[1]);
                }
                if (e == null && (!head.equals("SET") || !aid.isEmpty())) {
                    deny(ctag, "IIAC", "Invalid AID: " + aid);
                    return;
                }
                if (type.equals("SHELF") && given.containsKey("AID") && !given.get("AID").equals(aid)) {
                    // A new shelf AID renumbers the shelf and everything on it (NetworkElement.renameShelf).
                    String to = given.remove("AID");
                    if (!to.matches("SHELF-\\d+") || ne.find("SHELF", to) != null) {
                        deny(ctag, "IDNV", "Shelf AID not available: " + to);
                        return;
                    }
                    ne.renameShelf(aid, to);
                    e = ne.find("SHELF", to);
                }
                if (type.equals("OTS") && "CHECK".equals(given.get("SLOTCFGMODE"))) {
                    // A check that the OTS can be converted to a derived slot configuration: a
                    // provisioned OTS with a configuration template (CFGTYPE) can; nothing is stored.
                    if (!"PROVISIONED".equals(e.params.get("SLOTCFGMODE")) || !e.params.containsKey("CFGTYPE")) {
                        deny(ctag, "SNVS", "OTS cannot be derived: " + aid + " is " + e.params.get("SLOTCFGMODE")
                                + (e.params.containsKey("CFGTYPE") ? "" : " without CFGTYPE"));
                        return;
                    }
                    respond(ctag, lines);
                    return;
                }
                if (type.equals("OTS") && "DERIVED".equals(given.get("SLOTCFGMODE")) && !"DERIVED".equals(e.params.get("SLOTCFGMODE"))) {
                    // converted to a derived slot configuration: its Main slot sequence is derived
                    mainSlotSequence(aid, derived);
                }
                if (e != null) {
                    e.params.putAll(given);
                    String positional = Tl1Text.positional(blocks.size() > 5 ? blocks.get(5) : "");
                    e.positional = positional == null ? e.positional : positional;
                    e.state = state == null ? e.state : state;
                    if (type.equals("RAMAN") && given.containsKey("AUTOSHUTOFFDISABLED")) {
                        // auto shut-off disabled: for AUTOSHUTOFFDISABLEDTIME minutes, counted down as
                        // ACTUALAUTOSHUTOFFDISABLEDTIME (see autoShutoffCountdown); enabled: N/A
                        String left = "TRUE".equalsIgnoreCase(given.get("AUTOSHUTOFFDISABLED"))
                                ? e.params.getOrDefault("AUTOSHUTOFFDISABLEDTIME", "0") : "N/A";
                        e.params.put("ACTUALAUTOSHUTOFFDISABLEDTIME", left);
                        params = (params.trim().isEmpty() ? "" : params + ",") + "ACTUALAUTOSHUTOFFDISABLEDTIME=" + left;
                        autoShutoffCountdown(key, uid);
                    }
                    if (type.equals("ADJ-TX") && given.containsKey("LPBKWVL")) {
                        // the NE loops the adjacency back at the wavelength and tests it; 0 releases it
                        if (given.get("LPBKWVL").matches("0*(\\.0*)?")) {
                            ne.later("LPBK " + key, -1, null);
                        } else {
                            loopbackTest(key, given.get("LPBKWVL").matches("[\\d.]+") ? Double.parseDouble(given.get("LPBKWVL")) : -1, uid);
                        }
                    }
                    if (type.equals("DOC-CH") && given.containsKey("CHACTION")) {
                        // A channel deleted from (CHACTION=DELETE) / added to its DOC becomes INACTIVE /
                        // OPTIMIZED, and the OCH cross-connects carrying it (an end at its INGRESS or
                        // EGRESS, or its CKTID) become DOCCARE=FALSE / TRUE; each told as an edit. The
                        // DOC logs the action.
                        boolean add = given.get("CHACTION").equalsIgnoreCase("ADD");
                        e.params.put("COS", add ? "OPTIMIZED" : "INACTIVE");
                        docLog(e.params.get("DOCINST"), add ? "ADD" : "DELETE", aid);
                        derived.add(new String[] {"ED-DOC-CH", aid, "COS=" + e.params.get("COS")});
                        String cktid = e.params.get("CKTID");
                        for (Map.Entry<String, NetworkElement.Entity> x : ne.select("CRS-OCH", "ALL").entrySet()) {
                            List<String> ends = Arrays.asList(x.getKey().split(","));
                            if (ends.contains(e.params.get("INGRESS")) || ends.contains(e.params.get("EGRESS"))
                                    || (cktid != null && !cktid.isEmpty() && cktid.equals(x.getValue().params.get("CKTID")))) {
                                x.getValue().params.put("DOCCARE", add ? "TRUE" : "FALSE");
                                derived.add(new String[] {"ED-CRS-OCH", x.getKey(), "DOCCARE=" + (add ? "TRUE" : "FALSE")});
                            }
                        }
                    }
                }
                break;
            case "DLT":
                if (e != null && type.startsWith("CRS-")) {
                    // the cross-connect and its loopback pair go; each is told with no pair left
                    String pair = e.params.get("PAIREDCRS");
                    String none = pair == null ? null : String.join(",", Arrays.stream(pair.split(",")).map(a -> a.replaceAll("\\d+", "0")).toArray(String[]::new));
                    crs.add(crsLine("DELETE", aid, e, none));
                    NetworkElement.Entity paired = pair == null ? null : ne.find(type, pair);
                    if (paired != null) {
                        crs.add(crsLine("DELETE", pair, paired, none));
                        ne.remove(type, pair);
                        derived.add(new String[] {verb, pair, ""});
                    }
                }
                if (!ne.remove(type, key)) {
                    deny(ctag, "IIAC", "Invalid AID: " + aid);
                    return;
                }
                for (Map.Entry<String, NetworkElement.Entity> m : ne.select("MEMBERS", "ALL").entrySet()) {
                    // a member deleted leaves every entity of a type with MEMBERS of its type that
                    // lists it (an SNC its co-routed SNC), told as an edit of that entity
                    String list = m.getValue().params.get("LIST");
                    for (Map.Entry<String, NetworkElement.Entity> o : type.equals(m.getValue().params.get("TYPE")) ? ne.select(m.getKey(), "ALL").entrySet() : Set.<Map.Entry<String, NetworkElement.Entity>>of()) {
                        List<String> left = new ArrayList<>(members(o.getValue().params.get(list)));
                        if (left.remove(key)) {
                            Map<String, String> told = new java.util.LinkedHashMap<>(Map.of(list, left.isEmpty() ? "NONE" : String.join("&", left)));
                            told.putAll(membersTold(m.getValue(), left));
                            o.getValue().params.putAll(told);
                            derived.add(new String[] {"ED-" + m.getKey(), o.getKey(), String.join(",", told.entrySet().stream().map(t -> t.getKey() + "=\"" + t.getValue() + "\"").toList())});
                        }
                    }
                }
                if (type.equals("OTS")) {
                    // an OTS's slot sequences go with it
                    for (String seq : ne.select("TOPO-SLOTSEQ", "SLOTSEQ" + aid.replaceFirst("^[^-]*", "") + "-ALL").keySet()) {
                        ne.remove("TOPO-SLOTSEQ", seq);
                        derived.add(new String[] {"DLT-TOPO-SLOTSEQ", seq, ""});
                    }
                }
                break;
            default:
                if (head.equals("INIT") && naming != null) {
                    // INIT of a list an AID holds (INIT-SNC-DIAG: an SNC's diagnostics) clears it
                    if (ne.findAnyType(aid) == null) {
                        deny(ctag, "IIAC", "Invalid AID: " + aid);
                        return;
                    }
                    ne.select(type, aid).keySet().forEach(entry -> ne.remove(type, entry));
                    break;
                }
                if (head.equals("INIT") && type.startsWith("REG-")) {
                    // INIT-REG-<type>:<facility>::<ctag>::<monitor type|ALL>,<value>,<locn>,<dirn>,<period>[:INITBSL=Y]
                    // sets the register of the period (15-MIN: the current count, else MONTYPE.<period>,
                    // e.g. UNT, BSL) of the facility's PM-<type> monitor types to the value, or with
                    // INITBSL=Y to the current count
                    NetworkElement.Entity pm = ne.find("PM-" + type.substring(4), aid);
                    if (pm == null && ne.findAnyType(aid) == null) {
                        deny(ctag, "IIAC", "Invalid AID: " + aid);
                        return;
                    } else if (pm == null) {
                        break;   // a facility the NE holds with no PM registers: none to set
                    }
                    List<String> reg = Tl1Text.split(blocks.size() > 5 ? blocks.get(5) : "", ',');
                    String monitor = reg.get(0).trim().isEmpty() ? "ALL" : reg.get(0).trim();
                    String period = reg.size() > 4 && !reg.get(4).trim().startsWith("15") ? "." + reg.get(4).trim() : "";
                    for (String name : new ArrayList<>(pm.params.keySet())) {
                        if (!name.contains(".") && (monitor.equals("ALL") || monitor.equals(name))) {
                            pm.params.put(name + period, "Y".equals(given.get("INITBSL")) ? pm.params.get(name)
                                    : reg.size() > 1 && !reg.get(1).trim().isEmpty() ? reg.get(1).trim() : "0");
                        }
                    }
                    break;
                }
                if (head.equals("OPR") && type.equals("DOC") && given.containsKey("ACTION")) {
                    // A DOC action (OPR-DOC ACTION=REOPT, RESETTCA) is logged by the DOC; CLRLOG
                    // clears its log.
                    if (given.get("ACTION").equalsIgnoreCase("CLRLOG")) {
                        ne.select("DOC-LOG", aid).keySet().forEach(entry -> ne.remove("DOC-LOG", entry));
                    } else {
                        docLog(aid, given.get("ACTION"), null);
                    }
                }
                if (e == null && (head.equals("CRTE") || head.equals("UPLD")) && !aid.isEmpty())
                    e = ne.add(type, key);
                e = e != null ? e : ne.findAnyType(aid);
                if (e != null) {
                    e.params.putAll(given);
                    if (state == null && (head.equals("RMV") || head.equals("RST"))) {
                        // taken out of / returned to service: the primary state changes, the secondary
                        // stays; back in service it takes the primary state it had there (an OSRP
                        // line's is IS), else IS-NR
                        String secondary = e.state == null || !e.state.contains(",") ? "" : e.state.substring(e.state.indexOf(','));
                        String primary = e.state == null ? "" : e.state.split(",")[0];
                        e.inService = head.equals("RMV") && primary.startsWith("IS") ? primary : e.inService;
                        state = (head.equals("RMV") ? "OOS-MA" : e.inService != null ? e.inService : "IS-NR") + secondary;
                    }
                    e.state = state == null ? e.state : state;
                    if ((head.equals("OPR") || head.equals("RLS")) && e.params.containsKey("STATUS")) {
                        // An operation (an OTDR trace of a TRACETYPE) started on / released from an
                        // entity that keeps a STATUS: ACTIVE-<trace type> while a trace runs, else
                        // IDLE, told as an edit. A trace started ends after the acquisition time
                        // (MEASTIME, s) of the OTDR (see traceEnd); a released one is dropped.
                        String kind = given.getOrDefault("TRACETYPE", "").replaceAll("[^A-Za-z]", "");
                        String otdrType = ne.typeOfAny(aid);
                        String otdr = aid;
                        ne.later("TRACE " + aid + " " + kind, head.equals("OPR") ? 1000L * number(e.params, "MEASTIME", 60, 3600) : -1,
                                head.equals("OPR") ? () -> traceEnd(otdrType, otdr, kind, uid) : null);
                        e.params.put("STATUS", traceStatus(aid));
                        statusOf = otdrType;
                    }
                }
            }
            String band = e == null ? "" : e.params.getOrDefault("CENTERFREQ", "") + "," + e.params.getOrDefault("SPECTRALWIDTH", "");
            if (type.equals("NMCC") && Set.of("ENT", "ED").contains(head) && (given.containsKey("CENTERFREQ") || given.containsKey("SPECTRALWIDTH"))
                    && band.matches("\\d+(\\.\\d*)?,\\d+(\\.\\d*)?")) {
                // A media channel's edges are the NE's: MINFREQ / MAXFREQ = CENTERFREQ (THz) -/+
                // SPECTRALWIDTH (GHz) / 2000, kept in step with them and told with the command.
                java.math.BigDecimal centre = new java.math.BigDecimal(band.split(",")[0]);
                java.math.BigDecimal half = new java.math.BigDecimal(band.split(",")[1]).divide(java.math.BigDecimal.valueOf(2000));
                e.params.put("MINFREQ", centre.subtract(half).stripTrailingZeros().toPlainString());
                e.params.put("MAXFREQ", centre.add(half).stripTrailingZeros().toPlainString());
                params = (params.trim().isEmpty() ? "" : params + ",") + "MINFREQ=" + e.params.get("MINFREQ") + ",MAXFREQ=" + e.params.get("MAXFREQ");
            }
            if (memberList != null && e != null && Set.of("ENT", "ED", "DLT").contains(head)) {
                // Each member names the entity it belongs to (an SNC's CRSNC), NONE once it has left
                // it or the entity is gone; the entity counts its members (COUNT) and takes the
                // parameters FROM its first member (a co-routed SNC's ENDPTSIZE and RMTNODE).
                String memberType = membership.params.get("TYPE");
                List<String> now = head.equals("DLT") ? List.of() : members(e.params.get(memberList));
                for (String m : wereMembers.stream().filter(m -> !now.contains(m)).toList()) {
                    derived.addAll(member(memberType, m, type + "=NONE"));
                }
                for (String m : now.stream().filter(m -> !wereMembers.contains(m)).toList()) {
                    derived.addAll(member(memberType, m, type + "=" + aid));
                }
                Map<String, String> told = membersTold(membership, now);
                for (Map.Entry<String, String> t : head.equals("DLT") ? List.<Map.Entry<String, String>>of() : told.entrySet()) {
                    e.params.put(t.getKey(), t.getValue());
                    params = (params.trim().isEmpty() ? "" : params + ",") + t.getKey() + "=\"" + t.getValue() + "\"";
                }
            }
        }
        respond(ctag, lines);
        if (verb.equals("RTRV-OCH-LINKDATA") && given.containsKey("REPEATNUM")) {
            // the command starts a collection of REPEATNUM samples INTERVAL ms apart; its end is told
            // by an event, unless CANC-OCH-LINKDATA stops it first
            long millis = (long) number(given, "INTERVAL", 1000, 3600000) * number(given, "REPEATNUM", 100, 100000);
            String och = aid;
            ne.later("LINKDATA " + och, millis, () -> {
                String now = new java.text.SimpleDateFormat("MM-dd,HH-mm-ss").format(new java.util.Date());
                ne.sendReport("A", "REPT EVT LOG", och + ":LINKDATA,TC," + now + ",NEND,NA:\\\"LinkData RTRV Complete\\\"");
            });
        } else if (verb.equals("CANC-OCH-LINKDATA")) {
            ne.later("LINKDATA " + aid, -1, null);
        }
        if (DBCHG.contains(head)) {
            ne.reportChange(verb, aid, ctag, uid, params, state);
            for (String[] d : derived) {
                // made by the NE, not by the command: no SOURCE command tag
                ne.reportChange(d[0], d[1], "", uid, d[2], null);
            }
            if (!crs.isEmpty()) {
                String now = new java.text.SimpleDateFormat("HH-mm-ss|yy-MM-dd").format(new java.util.Date());
                String told = "CMDCDE=" + verb + ",TIME=" + now.substring(0, 8) + ",DATE=" + now.substring(9)
                        + ",SOURCE=" + ctag + ",USERID=" + uid + ":";
                ne.sendReport("A", "REPT " + type.replace('-', ' '), crs.stream().map(l -> told + l).toArray(String[]::new));
            }
        } else if (statusOf != null) {
            ne.reportChange("ED-" + statusOf, aid, ctag, uid, "STATUS=" + ne.get(statusOf, aid).get("STATUS"), null);
        }
    }

    /**
     * The end of the reverse leg of a two-way cross-connect on the card and wavelength of a
     * forward end RATE-SHELF-SLOT-PORT-WAVELENGTH: a channel mux/demux (CMD4, CMD8, CMD44, CCMD12)
     * pairs each port with the next one (from end: port+1, to end: port-1); on any other card the
     * reverse leg runs from port 8 to port 5.
     */
    private String reverseEnd(String end, boolean fromEnd)
    {
        String[] p = end.split("-");
        if (p.length != 5 || !p[3].matches("\\d+")) {
            return end;
        }
        String card = cardType(p[1], p[2]);
        int port = Set.of("CMD4", "CMD8", "CMD44", "CCMD12").contains(card) ? Integer.parseInt(p[3]) + (fromEnd ? 1 : -1) : fromEnd ? 5 : 8;
        return p[0] + "-" + p[1] + "-" + p[2] + "-" + port + "-" + p[4];
    }

    /** The members a list parameter names ('&'-separated; none: empty or NONE). */
    private static List<String> members(String list)
    {
        return list == null ? List.of() : Arrays.stream(list.split("&")).filter(m -> !m.isEmpty() && !m.equalsIgnoreCase("NONE")).toList();
    }

    /** What an entity reports of its members (MEMBERS &lt;type&gt;): their COUNT and the parameters FROM its first member. */
    private Map<String, String> membersTold(NetworkElement.Entity membership, List<String> now)
    {
        Map<String, String> told = new java.util.LinkedHashMap<>();
        told.put(membership.params.get("COUNT"), String.valueOf(now.size()));
        NetworkElement.Entity first = now.isEmpty() ? null : ne.find(membership.params.get("TYPE"), now.get(0));
        for (String name : membership.params.getOrDefault("FROM", "").split("&")) {
            if (first != null && first.params.containsKey(name))
                told.put(name, first.params.get(name));
        }
        return told;
    }

    /** Sets a member's parameter (NAME=value) and gives its change to tell (none if it is gone). */
    private List<String[]> member(String type, String aid, String param)
    {
        NetworkElement.Entity m = ne.find(type, aid);
        if (m == null)
            return List.of();
        m.params.put(param.substring(0, param.indexOf('=')), param.substring(param.indexOf('=') + 1));
        return List.<String[]>of(new String[] {"ED-" + type, aid, param});
    }

    /** The entry of LPBKAVAIL-OCH whose TXPORTLIST names the transmit adjacency, or null. */
    private NetworkElement.Entity loopbackAvailability(String adj)
    {
        for (NetworkElement.Entity a : ne.select("LPBKAVAIL-OCH", "ALL").values()) {
            if (Arrays.asList(a.params.getOrDefault("TXPORTLIST", "").split("&")).contains(adj) && a.params.containsKey("LPBKEQPT")) {
                return a;
            }
        }
        return null;
    }

    /** The card type of the equipment in a slot ("" if empty). */
    private String cardType(String shelf, String slot)
    {
        return ne.select("EQPT", "ALL").keySet().stream().filter(k -> k.matches("[A-Z0-9]+-" + shelf + "-" + slot))
                .map(k -> k.substring(0, k.indexOf('-'))).findFirst().orElse("");
    }

    /**
     * The loopback test the NE runs on a transmit adjacency at a wavelength (nm), LOOPBACK_TEST_MS
     * after it was asked: the signal comes back when a loopback path exists, that is an entry of
     * LPBKAVAIL-OCH names the adjacency, its loopback equipment (LPBKEQPT) is equipped and the
     * wavelength lies in its LPBKWVLRANGE, and the adjacency is not out of service (OOS: no light). The result is kept as the ADJ-TX's LPBKSTATUS
     * (PASS-&lt;time&gt; or FAIL-CHINLOS-&lt;time&gt;) and told as a change the NE made.
     */
    private void loopbackTest(String adj, double wavelength, String uid)
    {
        ne.later("LPBK " + adj, LOOPBACK_TEST_MS, () -> {
            String status;
            synchronized (ne) {
                NetworkElement.Entity avail = loopbackAvailability(adj);
                NetworkElement.Entity tx = ne.find("ADJ-TX", adj);
                String[] range = avail == null ? new String[0] : avail.params.getOrDefault("LPBKWVLRANGE", "").split("&");
                boolean passed = avail != null && ne.find("EQPT", avail.params.get("LPBKEQPT")) != null && range.length == 2
                        && wavelength >= Double.parseDouble(range[0]) && wavelength <= Double.parseDouble(range[1])
                        && (tx == null || tx.state == null || !tx.state.startsWith("OOS"));
                status = (passed ? "PASS-" : "FAIL-CHINLOS-") + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
                (tx != null ? tx : ne.add("ADJ-TX", adj)).params.put("LPBKSTATUS", status);
            }
            ne.reportChange("ED-ADJ-TX", adj, "", uid, "LPBKSTATUS=\"" + status + "\"", null);
        });
    }

    /**
     * While the auto shut-off of a Raman amplifier is disabled, the minutes left
     * (ACTUALAUTOSHUTOFFDISABLEDTIME) go down one a minute; at 0 the NE enables it again
     * (AUTOSHUTOFFDISABLED=FALSE, ACTUALAUTOSHUTOFFDISABLEDTIME=N/A). Each step is told as a
     * change the NE made.
     */
    private void autoShutoffCountdown(String raman, String uid)
    {
        NetworkElement.Entity e = ne.find("RAMAN", raman);
        boolean running = e != null && e.params.getOrDefault("ACTUALAUTOSHUTOFFDISABLEDTIME", "").matches("0*[1-9]\\d*");
        ne.later("AUTOSHUTOFF " + raman, running ? 60000 : -1, !running ? null : () -> {
            String told;
            synchronized (ne) {
                NetworkElement.Entity r = ne.find("RAMAN", raman);
                if (r == null || !r.params.getOrDefault("ACTUALAUTOSHUTOFFDISABLEDTIME", "").matches("\\d+")) {
                    return;
                }
                int left = Integer.parseInt(r.params.get("ACTUALAUTOSHUTOFFDISABLEDTIME")) - 1;
                told = (left > 0 ? "" : "AUTOSHUTOFFDISABLED=FALSE,") + "ACTUALAUTOSHUTOFFDISABLEDTIME=" + (left > 0 ? left : "N/A");
                Tl1Text.putParams(r.params, told);
                autoShutoffCountdown(raman, uid);
            }
            ne.reportChange("ED-RAMAN", raman, "", uid, told, null);
        });
    }

    /** The STATUS of an OTDR: ACTIVE-&lt;trace type&gt; of a trace running on it, else IDLE. */
    private String traceStatus(String aid)
    {
        String running = ne.pendingFor("TRACE " + aid + " ");
        return running == null ? "IDLE" : "ACTIVE-" + running.substring(running.lastIndexOf(' ') + 1);
    }

    /**
     * The end of a trace of the kind (TRACETYPE without its '/' and '-') on an OTDR of the type:
     * its SOR file becomes the CURRENT one of its trace type in the AID's SOR list (OTDR-LIST), in
     * the list's naming &lt;AID&gt;-&lt;trace type&gt;-CURRENT-&lt;yyyy-MM-dd-HH-mm&gt;.SOR (a GO/NO-GO
     * trace leaves a SHORT, a LONG and an OFFICE one); the STATUS goes to a trace still running, or
     * IDLE, told as a change the NE made.
     */
    private void traceEnd(String type, String aid, String kind, String uid)
    {
        String status;
        synchronized (ne) {
            NetworkElement.Entity otdr = ne.find(type, aid);
            if (otdr == null) {
                return;
            }
            String now = new java.text.SimpleDateFormat("yyyy-MM-dd-HH-mm").format(new java.util.Date());
            for (String traceType : kind.equals("GONOGO") ? List.of("SHORT", "LONG", "OFFICE") : List.of(kind)) {
                for (Map.Entry<String, NetworkElement.Entity> f : ne.select("OTDR-LIST", aid).entrySet()) {
                    if (traceType.equals(f.getValue().params.get("TRACETYPE")) && "CURRENT".equals(f.getValue().params.get("TRACETAG"))) {
                        ne.remove("OTDR-LIST", f.getKey());
                    }
                }
                Map<String, String> sor = new java.util.LinkedHashMap<>();
                sor.put("FILENAME", aid + "-" + traceType + "-CURRENT-" + now + ".SOR");
                sor.put("TRACETYPE", traceType);
                sor.put("TRACETAG", "CURRENT");
                ne.add("OTDR-LIST", NetworkElement.key("OTDR-LIST", aid, sor, null)).params.putAll(sor);
            }
            status = traceStatus(aid);
            if (status.equals(otdr.params.put("STATUS", status))) {
                return;
            }
        }
        ne.reportChange("ED-" + type, aid, "", uid, "STATUS=" + status, null);
    }

    /**
     * Adds an entry to the log of a DOC that the NE has (DOC-LOG, numbered on from its last ENTRY):
     * the date and time, the action and the channel it was taken on (none for the DOC itself).
     */
    private void docLog(String doc, String action, String channel)
    {
        if (doc == null || ne.find("DOC", doc) == null) {
            return;
        }
        int last = ne.select("DOC-LOG", doc).values().stream().mapToInt(l -> number(l.params, "ENTRY", 1, Integer.MAX_VALUE)).max().orElse(0);
        String now = new java.text.SimpleDateFormat("yy-MM-dd HH-mm-ss").format(new java.util.Date());
        Map<String, String> entry = new java.util.LinkedHashMap<>();
        entry.put("ENTRY", String.valueOf(last + 1));
        entry.put("DATE", now.substring(0, 8));
        entry.put("TIME", now.substring(9));
        entry.put("ACTION", action.toUpperCase());
        if (channel != null) {
            entry.put("CHANNEL", channel);
        }
        ne.add("DOC-LOG", NetworkElement.key("DOC-LOG", doc, entry, null)).params.putAll(entry);
    }

    /** Adds the Main slot sequence SLOTSEQ-&lt;shelf&gt;-&lt;ots&gt;-1 of an OTS with a derived slot configuration, unless it has one. */
    private void mainSlotSequence(String otsAid, List<String[]> derived)
    {
        String seq = "SLOTSEQ" + otsAid.replaceFirst("^[^-]*", "") + "-1";
        if (ne.find("TOPO-SLOTSEQ", seq) == null) {
            ne.add("TOPO-SLOTSEQ", seq).params.put("LABEL", "Main");
            derived.add(new String[] {"ENT-TOPO-SLOTSEQ", seq, "LABEL=Main"});
        }
    }

    /** A number parameter, or the default when missing or not a number; at least 1, at most max. */
    private static int number(Map<String, String> p, String name, int dflt, int max)
    {
        try {
            return Math.max(1, Math.min(max, Integer.parseInt(p.getOrDefault(name, "").trim())));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The quoted lines of a ping of the address (COUNT echo requests of PACKETSIZE bytes). */
    private static List<String> ping(String target, boolean reached, Map<String, String> p)
    {
        int count = number(p, "COUNT", 4, 100);
        int size = number(p, "PACKETSIZE", 56, 65500);
        List<String> out = new ArrayList<>();
        out.add("   \"PING " + target + " " + size + " data bytes\"");
        for (int i = 0; i < count; i++) {
            out.add("   \"" + (reached ? (size + 8) + " bytes from " + target + " icmp_seq=" + i + " ttl=64 time<1 ms" : "Request timed out") + "\"");
        }
        out.add("   \"--- " + target + " ping statistics ---\"");
        out.add("   \"" + count + " packets transmitted, " + (reached ? count : 0) + " packets received, " + (reached ? 0 : 100) + "% packet loss\"");
        return out;
    }

    /** The quoted lines of a trace of the route to the address: one a hop (the client numbers them), PROBES probes a hop. */
    private static List<String> traceRoute(String target, boolean reached, Map<String, String> p)
    {
        int hops = reached ? 1 : number(p, "HOPLIMIT", 30, 255);
        int probes = number(p, "PROBES", 3, 10);
        List<String> out = new ArrayList<>();
        for (int h = 1; h <= hops; h++) {
            StringBuilder b = new StringBuilder("   \"").append(reached ? target : "");
            for (int i = 0; i < probes; i++) {
                b.append(reached ? "  <1 ms" : (i == 0 ? "*" : "  *"));
            }
            out.add(b.append('"').toString());
        }
        return out;
    }

    /**
     * The part of a REPT CRS line after its description: "FROM,TO:&lt;type, e.g. LPBK&gt;:ACTION=ADD|DELETE,K=V,..."
     * with the cross-connect's parameters (PAIREDCRS replaced by pairGone when its pair is deleted).
     */
    private static String crsLine(String action, String aid, NetworkElement.Entity e, String pairGone)
    {
        StringBuilder b = new StringBuilder(aid).append(':').append(e.positional == null ? "" : e.positional)
                .append(":ACTION=").append(action);
        for (Map.Entry<String, String> p : e.params.entrySet()) {
            String v = p.getKey().equals("PAIREDCRS") && pairGone != null ? pairGone : p.getValue();
            b.append(',').append(p.getKey()).append('=').append(Tl1Text.value(v));
        }
        return b.toString();
    }

    /** A text with the password of its URL left out (ftp://user:@host/...). */
    private static String withoutPassword(String text)
    {
        return text.replaceFirst("(://[^:@/\"]*:)[^@\"]*@", "$1@");
    }

    /** One quoted response line "AID::K=V,...[:STATE]" (a user's password left out). */
    private static String line(String type, String aid, NetworkElement.Entity e)
    {
        StringBuilder b = new StringBuilder("   \"").append(aid).append(':').append(e.positional == null ? "" : e.positional).append(':');
        boolean first = true;
        for (Map.Entry<String, String> p : e.params.entrySet()) {
            if (type.equals(NetworkElement.USER_TYPE) && p.getKey().equals("PID")) {
                continue;
            }
            b.append(first ? "" : ",").append(p.getKey()).append('=').append(Tl1Text.value(p.getValue()));
            first = false;
        }
        if (e.state != null) {
            b.append(':').append(e.state);
        }
        return b.append('"').toString();
    }

    /** Sends COMPLD with the lines, in '>'-terminated parts of at most PART_LINES lines, the last ';'. */
    private void respond(String ctag, List<String> lines)
    {
        int i = 0;
        do {
            List<String> part = lines.subList(i, Math.min(lines.size(), i + PART_LINES));
            i += PART_LINES;
            StringBuilder b = new StringBuilder(ne.header()).append("M  ").append(ctag).append(" COMPLD\r\n");
            for (String l : part) {
                b.append(l).append("\r\n");
            }
            write(b.append(i < lines.size() ? ">" : ";").append("\r\n").toString());
        } while (i < lines.size());
    }

    private void deny(String ctag, String code, String text)
    {
        write(ne.header() + "M  " + ctag + " DENY\r\n   " + code + "\r\n   /* " + text + " */\r\n;\r\n");
    }
}
