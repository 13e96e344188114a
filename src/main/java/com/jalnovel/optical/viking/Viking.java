package com.jalnovel.optical.viking;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.alarms.active.VikingAlarmCountsMediator;
import com.jalnovel.optical.viking.events.EventsModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.Command;
import com.jalnovel.tnui.protocol.Path;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * The Viking product and its TL1 session: one TL1 connection to a network element (host:port),
 * the login (ACT-USER) and logout (CANC-USER), and what is learnt at login: the NE's TID (from
 * the response header), the user's privilege code (RTRV-USER-SECU, parameter UPC) and the shelves
 * (RTRV-SHELF: the primary shelf, its type and release, and the bay of each shelf where the NE
 * gives BAYID and PHYSHELF). Applications send their commands through it.
 */
public class Viking extends TL1Product {

    /** The texts of this product. */
    private static final ResourceAdapter resources =
            new ResourceAdapter("viking.general", Viking.class.getClassLoader());

    /** The help books of this product. */
    private static final String[] HELP_REFERENCE = {"viking.help"};

    /** A shelf number at the start of an AID or after its type, e.g. "3" in "OTM2-3-5-1". */
    private static final Pattern AID = Pattern.compile("\\b(?:[A-Z][A-Z0-9]*-)?(\\d+)((?:-\\d+)*)\\b");

    /** The NE's host. */
    private final String host;

    /** The gateway network element and the connection to it. */
    private final VikingGateway gateway;

    /** The TL1 connection. */
    private final TL1Engine engine;

    /** The connection as applications see it. */
    private final Path path;

    /** The NE's TID, learnt from the ACT-USER response; null before login. */
    private volatile String tid;

    /** The logged-in user; null when not logged in. */
    private volatile String userId;

    /** The user's privilege code as the NE gives it ("1".."5"); null before it is known. */
    private volatile String upc;

    /** The user's rights; null before login. */
    private volatile VikingSecurity security;

    /** The primary shelf's number, type and release as the NE gives them. */
    private volatile int shelfId = -1;
    private volatile String shelfType;
    private volatile int release;
    private volatile int subRelease;

    /** A calendar in the NE's time zone, as its clock showed at login; null when not known. */
    private volatile Calendar mgmtCalendar;

    /** Bay and physical shelf by logical shelf number, for the shelves the NE gives a bay for. */
    private final Map<Integer, String[]> bays = new TreeMap<Integer, String[]>();

    /** The CTAGs of the latest commands this session sent (to know its own database changes). */
    private static final int OWN_CTAGS = 1000;
    private final Set<String> ownCtags = Collections.synchronizedSet(new LinkedHashSet<String>());

    /** The models of the NE's shelves; null before login. */
    private volatile VikingShelfModel shelfModel;

    /** The shelf the user last chose to look at, or null. */
    private volatile MemberShelf userPreferredSelection;

    /** The NE's active alarms and their counts; made on first use. */
    private VikingAlarmCountsMediator countsMediator;

    /** The model of the open events viewer, or null. */
    private volatile EventsModel eventsModel;

    /**
     * A Viking session to the NE at aHost:aPort; nothing is sent before {@link #login}.
     */
    public Viking(String aHost, int aPort) {
        super(null);
        host = aHost;
        engine = new TL1Engine(aHost, aPort);
        path = new Path(aHost, aPort, engine);
        gateway = new VikingGateway(this, aHost, aPort);
    }

    // ---- login -----------------------------------------------------------------------------

    /**
     * Connects and logs aUserId in with aPassword (ACT-USER), then reads the user's privilege code
     * and the NE's shelves.
     *
     * @return null when logged in, else the NE's reason for the denial
     * @throws IOException when the NE cannot be reached or does not answer
     */
    public String login(String aUserId, String aPassword) throws IOException {
        engine.connect();
        try {
            return loggedIn(aUserId, aPassword);
        } catch (IOException e) {
            dropSession(false);
            throw e;
        }
    }

    /** The rest of {@link #login}, once connected. */
    private String loggedIn(String aUserId, String aPassword) throws IOException {
        Response login = call(ctag -> "ACT-USER::" + aUserId + ":" + ctag + "::" + stringToTL1(aPassword) + ";",
                ctag -> "ACT-USER::" + aUserId + ":" + ctag + "::********;").last;
        if (login.isDenied() || !login.isCompleted()) {
            engine.disconnect();
            String text = login.getErrorText();
            return text == null || text.isEmpty() ? login.getErrorCode() : text;
        }
        tid = login.getTid();
        userId = aUserId;
        getLoginData().setProperty("LoginNE", tid);
        getLoginData().setProperty("UserId", aUserId);
        mgmtCalendar = calendarOf(login.getDate());

        Answer secu = call(ctag -> "RTRV-USER-SECU:" + tid + ":" + aUserId + ":" + ctag + ";", null);
        upc = null;
        for (TL1Line line : linesOf(secu)) {
            if (aUserId.equalsIgnoreCase(line.getAID()) && line.getNamedItemValue("UPC") != null) {
                upc = line.getNamedItemValue("UPC").trim();
            }
        }
        int level;
        try {
            level = Integer.parseInt(upc);
        } catch (NumberFormatException e) {
            // A level the NE did not give leaves the user at the lowest (read-only) level.
            level = 1;
        }
        security = new VikingSecurity(level, VikingSecurity.PROVISIONING_LEVEL);

        readShelves(call(ctag -> "RTRV-SHELF:" + tid + ":ALL:" + ctag + ";", null));
        shelfModel = new VikingShelfModel(this);
        shelfModel.getMemberShelfModel();
        return null;
    }

    /** Logs out (CANC-USER) and closes the connection. */
    public void logout() {
        dropSession(true);
    }

    /**
     * Ends the session: sends CANC-USER first when aLogout and logged in, then closes the
     * connection.
     */
    public void dropSession(boolean aLogout) {
        if (aLogout && userId != null) {
            try {
                call(ctag -> "CANC-USER:" + tid + ":" + userId + ":" + ctag + ";", null);
            } catch (IOException e) {
                Context.logError("Logout from " + tid + " failed", e);
            }
        }
        userId = null;
        engine.disconnect();
    }

    public boolean isLoggedIn() {
        return userId != null;
    }

    /** The actions this product offers, by key: its nodal model (VikingNodalModel). */
    private final com.jalnovel.tnui.product.ActionModel actionModel = new VikingNodalModel(this);

    /** The actions this product offers, by key (e.g. an open application to hand a context). */
    public com.jalnovel.tnui.product.ActionModel getModel() {
        return actionModel;
    }

    /** The user's rights on this NE; null before login. */
    public VikingSecurity getSecurity() {
        return security;
    }

    /**
     * A calendar in the time zone of a clock that showed aClockTime (read as local wall time)
     * now: the zone's offset is the local one plus the clock's lead, in quarter hours.
     */
    private static Calendar calendarOf(Date aClockTime) {
        if (aClockTime == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        long quarter = 15 * 60 * 1000L;
        long offset = TimeZone.getDefault().getOffset(now)
                + Math.round((aClockTime.getTime() - now) / (double) quarter) * quarter;
        long minutes = Math.abs(offset) / 60000L;
        String id = String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", minutes / 60, minutes % 60);
        return new GregorianCalendar(TimeZone.getTimeZone(id));
    }

    /** Keeps the primary shelf and the bays the RTRV-SHELF answer gives. */
    private void readShelves(Answer aResponse) {
        synchronized (bays) {
            bays.clear();
            for (TL1Line line : linesOf(aResponse)) {
                int shelf = getShelfNumberFromAid(line.getAID());
                if (shelf < 0) {
                    continue;
                }
                String bay = line.getNamedItemValue("BAYID");
                String physical = line.getNamedItemValue("PHYSHELF");
                if (bay != null && !bay.isEmpty()) {
                    bays.put(shelf, new String[] {bay, physical != null && !physical.isEmpty()
                            ? physical : String.valueOf(shelf)});
                }
                if ("YES".equalsIgnoreCase(line.getNamedItemValue("PRIMARY")) || shelfId < 0) {
                    shelfId = shelf;
                    shelfType = line.getNamedItemValue("SHELFTYPE");
                    readRelease(line.getNamedItemValue("RELEASE"));
                }
            }
        }
    }

    /** Reads e.g. "REL1210Z.RN" as release 12, sub-release 10. */
    private void readRelease(String aRelease) {
        Matcher m = aRelease == null ? null : Pattern.compile("(\\d{2})(\\d{2})").matcher(aRelease);
        if (m != null && m.find()) {
            release = Integer.parseInt(m.group(1));
            subRelease = Integer.parseInt(m.group(2));
        }
    }

    /** A command's last reply part and the quoted lines of all its parts. */
    private static final class Answer {
        final Response last;
        final List<TL1Line> lines;

        Answer(Response aLast, List<TL1Line> theLines) {
            last = aLast;
            lines = theLines;
        }
    }

    /** The quoted lines of a completed answer; none for a denied one. */
    private static List<TL1Line> linesOf(Answer anAnswer) {
        return anAnswer.last.isCompleted() ? anAnswer.lines : new ArrayList<TL1Line>();
    }

    /**
     * Sends the command aText gives for a CTAG and waits for its whole answer (all parts).
     *
     * @param aLogText the text logged instead (hides a password), or null
     */
    private Answer call(Function<String, String> aText, Function<String, String> aLogText)
            throws IOException {
        CompletableFuture<Answer> answer = new CompletableFuture<Answer>();
        List<TL1Line> lines = new ArrayList<TL1Line>();
        send(new Command() {
            public String getCommandString(String aCtag) {
                return aText.apply(aCtag);
            }

            public String getLogString(String aCtag) {
                return aLogText != null ? aLogText.apply(aCtag) : aText.apply(aCtag);
            }

            public void received(Response aResponse) {
                if (aResponse.getLines() != null) {
                    lines.addAll(aResponse.getLines());
                }
                if (aResponse.isComplete()) {
                    answer.complete(new Answer(aResponse, lines));
                }
            }

            protected void handleTimeOut() {
                answer.completeExceptionally(new IOException(handleTimeout()));
            }

            protected void flowControlled() {
                answer.completeExceptionally(new IOException(handleFlowControl()));
            }
        });
        try {
            return answer.get(engine.getTimeout() * 2L + 1000L, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            throw e.getCause() instanceof IOException ? (IOException) e.getCause() : new IOException(e.getCause());
        } catch (TimeoutException e) {
            throw new IOException(handleTimeout());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    // ---- the session ------------------------------------------------------------------------

    /** Sends aCommand, noting its CTAG as one of this session's. */
    public void send(Command aCommand) {
        engine.send(new Command() {
            public String getCommandString(String aCtag) {
                synchronized (ownCtags) {
                    ownCtags.add(aCtag);
                    if (ownCtags.size() > OWN_CTAGS) {
                        ownCtags.remove(ownCtags.iterator().next());
                    }
                }
                return aCommand.getCommandString(aCtag);
            }

            public String getLogString(String aCtag) {
                return aCommand.getLogString(aCtag);
            }

            public void received(Response aResponse) {
                aCommand.received(aResponse);
            }

            public void timedOut() {
                aCommand.timedOut();
            }

            public void flowControlOccurred() {
                aCommand.flowControlOccurred();
            }

            public long getTimeoutMillis() {
                return aCommand.getTimeoutMillis();
            }
        });
    }

    /** True when aCtag is the CTAG of one of the latest commands this session sent. */
    public boolean isOwnCommand(String aCtag) {
        return aCtag != null && ownCtags.contains(aCtag.trim());
    }

    public String handleTimeout() {
        String text = resources.getStringSafely("session.timeout");
        Context.showStatus(text);
        return text;
    }

    public String handleFlowControl() {
        String text = resources.getStringSafely("session.flowControl");
        Context.showStatus(text);
        return text;
    }

    /** The user text of aError (an NE error code such as IIAC, or a text), also shown as status. */
    public String handleError(String aError) {
        String text = aError;
        if (aError != null && aError.matches("[A-Z]{4}")) {
            text = resources.getStringSafely("error." + aError);
            text = ("error." + aError).equals(text) ? aError : aError + ": " + text;
        }
        Context.showStatus(text);
        return text;
    }

    public Path getPath() {
        return path;
    }

    /** The NE's TID, under which report listeners are registered. */
    public String getId() {
        return tid;
    }

    /** The NE's TID, or host before login. */
    public String toString() {
        return tid != null ? tid : host;
    }

    // ---- what the applications ask ------------------------------------------------------------

    public String[] getHelpReference() {
        return HELP_REFERENCE.clone();
    }

    /** A calendar in the NE's time zone (learnt from its clock at login), or null. */
    public Calendar getMgmtCalendar() {
        return mgmtCalendar == null ? null : (Calendar) mgmtCalendar.clone();
    }

    /** The models of the NE's shelves (a {@link VikingShelfModel}); null before login. */
    public ShelfModel getShelfModel() {
        return shelfModel;
    }

    /** The NE's active alarms (retrieved, then followed from its reports) and their counts. */
    public synchronized VikingAlarmCountsMediator getCountsMediator() {
        if (countsMediator == null) {
            countsMediator = new VikingAlarmCountsMediator(this);
        }
        return countsMediator;
    }

    /** The events model of the events viewer, or null before one is opened. */
    public EventsModel getEventsModel() {
        return eventsModel;
    }

    public void setEventsModel(EventsModel aModel) {
        eventsModel = aModel;
    }

    /** The shelf the user last chose to look at, or null. */
    public MemberShelf getUserPreferredSelection() {
        return userPreferredSelection;
    }

    public void setUserPreferredSelection(MemberShelf aShelf) {
        userPreferredSelection = aShelf;
    }

    /** True when the primary shelf is a T-Series shelf. */
    public boolean isTSeriesShelf() {
        return MemberShelf.isTSeriesType(shelfType);
    }

    /** The NE's name as shown in titles: its TID. */
    public String getGBName() {
        return tid;
    }

    /** The NE's TID; null before login. */
    public String getTID() {
        return tid;
    }

    /** The NE's identifier (its TID), under which report listeners are registered. */
    public TL1Identifier getIdentifier() {
        return new TL1Identifier(tid);
    }

    /** The logged-in user's id; null when not logged in. */
    public String getUserId() {
        return userId;
    }

    /** The user's privilege code as the NE gave it ("1".."5"), or null when not known. */
    public String getUPC() {
        return upc;
    }

    /** The gateway the TL1 connection goes to: the NE logged in to, at host:port. */
    public VikingGateway getGatewayI() {
        return gateway;
    }

    /** The NE's host address. */
    public String getIPAddress() {
        return host;
    }

    /** The number of the NE's primary shelf (the shelf logged into); -1 before login. */
    public int getShelfID() {
        return shelfId;
    }

    /** The primary shelf's type as the NE gives it (SHELFTYPE); null when not known. */
    public String getShelfType() {
        return shelfType;
    }

    /** True when the primary shelf is a Common Photonic Layer shelf. */
    public boolean isCPLShelf() {
        return shelfType != null && shelfType.contains("Common Photonic Layer");
    }

    /** True when the element names the wavelengths of its OCH channels by channel id (a CPL shelf). */
    public boolean isChannelIdSupported() {
        return isCPLShelf();
    }

    public int getRelease() {
        return release;
    }

    /** The NE's sub-release, e.g. 10 for REL1210; 0 before it is known. */
    public int getSubRelease() {
        return subRelease;
    }

    /** The class loader of this release's classes and resources. */
    public ClassLoader getReleaseClassLoader() {
        return getLatestReleaseClassLoader();
    }

    /** The class loader of the newest release's classes (this build holds one release). */
    public static ClassLoader getLatestReleaseClassLoader() {
        return Viking.class.getClassLoader();
    }

    /** The shelf number in anAid ("3" in "OTM2-3-5-1", "SHELF-3" or "3-5"), or -1. */
    public static int getShelfNumberFromAid(String anAid) {
        if (anAid == null) {
            return -1;
        }
        Matcher m = AID.matcher(anAid.trim());
        return m.find() ? Integer.parseInt(m.group(1)) : -1;
    }

    // ---- bay ids ------------------------------------------------------------------------------

    /** The items that AIDs shown in bay form stand for (setAidWithBay). */
    private final Map<Object, Object> aidsWithBay = new HashMap<Object, Object>();

    /** True when the NE names its shelves by bay and physical shelf. */
    public boolean isBayIDSupported() {
        synchronized (bays) {
            return !bays.isEmpty();
        }
    }

    /** anAid for display: its shelf number written as bay-physical shelf, e.g. OTM2-B1-1-3-1. */
    public String appendBayId(String anAid) {
        if (anAid == null) {
            return null;
        }
        Matcher m = AID.matcher(anAid);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String[] bay = getBay(Integer.parseInt(m.group(1)));
            String shown = bay == null ? m.group() : m.group().substring(0, m.start(1) - m.start())
                    + bay[0] + "-" + bay[1] + m.group(2);
            m.appendReplacement(out, Matcher.quoteReplacement(shown));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** An event's AID (or several joined by '&') for display, as {@link #appendBayId}. */
    public String appendBayIdForEvents(String anAid) {
        if (anAid == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (String part : anAid.split("&", -1)) {
            out.append(out.length() > 0 || anAid.startsWith("&") ? "&" : "").append(appendBayId(part));
        }
        return out.toString();
    }

    /** Notes that aShown (an AID in bay form, as a list shows it) stands for anAid (e.g. a facility). */
    public void setAidWithBay(Object aShown, Object anAid) {
        synchronized (aidsWithBay) {
            aidsWithBay.put(aShown, anAid);
        }
    }

    /**
     * What an AID shown in bay form stands for: the item noted by setAidWithBay, otherwise the
     * text with its logical shelf.
     */
    public Object getAidWIthLogicalShelf(Object aShown) {
        synchronized (aidsWithBay) {
            Object aid = aidsWithBay.get(aShown);
            return aid != null || aShown == null ? aid : suppressBayId(aShown.toString());
        }
    }

    /** Text typed with bay-physical shelf back in logical shelf form (the inverse of appendBayId). */
    public String suppressBayId(String aText) {
        if (aText == null) {
            return null;
        }
        String result = aText;
        synchronized (bays) {
            for (Map.Entry<Integer, String[]> e : bays.entrySet()) {
                result = result.replaceAll("(?<![A-Za-z0-9])" + Pattern.quote(e.getValue()[0] + "-" + e.getValue()[1])
                        + "(?![A-Za-z0-9])", String.valueOf(e.getKey()));
            }
        }
        return result;
    }

    /** The bay of the shelf aShelfAid names ("SHELF-3" or "3"), or "" when it has none. */
    public String getBayNumber(String aShelfAid) {
        String[] bay = getBay(getShelfNumberFromAid(aShelfAid));
        return bay == null ? "" : bay[0];
    }

    /** The physical shelf number of the shelf aShelfAid names, or its logical number. */
    public String getPhysicalShelf(String aShelfAid) {
        int shelf = getShelfNumberFromAid(aShelfAid);
        String[] bay = getBay(shelf);
        return bay != null ? bay[1] : shelf < 0 ? "" : String.valueOf(shelf);
    }

    /**
     * A '-'-separated address (e.g. a far-end address TID-shelf-slot-port) with the field
     * aPositionFromEnd places from its end, the shelf, written as bay-physical shelf.
     */
    public String getTidDetailsWithBayShelf(String anAddress, int aPositionFromEnd) {
        if (anAddress == null) {
            return null;
        }
        String[] fields = anAddress.split("-", -1);
        int index = fields.length - aPositionFromEnd;
        if (index < 0 || index >= fields.length || !fields[index].matches("\\d+")) {
            return anAddress;
        }
        String[] bay = getBay(Integer.parseInt(fields[index]));
        if (bay == null) {
            return anAddress;
        }
        fields[index] = bay[0] + "-" + bay[1];
        return String.join("-", fields);
    }

    /** An NE error text with the AIDs in it written with bay ids. */
    public String getErrorMessageForDisplay(String aMessage) {
        return isBayIDSupported() ? appendBayId(aMessage) : aMessage;
    }

    /** Bay and physical shelf of aShelf, or null. */
    private String[] getBay(int aShelf) {
        synchronized (bays) {
            return bays.get(aShelf);
        }
    }
}
