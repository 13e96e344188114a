package com.jalnovel.optical.viking.memberShelf;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * The shelves of the network element: the primary shelf and its member shelves, read with
 * RTRV-SHELF, RTRV-MEMBER and RTRV-MEMBER-SESSION (ALL), the properties of each joined by AID.
 * {@link #retrieve()} reads them again; it runs at creation and after every REPT DBCHG of a
 * SHELF, MEMBER or MEMBER-SESSION command. Each read that changes something tells the listeners
 * with a {@link MemberShelfModelChanged}: shelves added, changed, removed, and associations gained
 * or lost (a member shelf's session). A shelf keeps its {@link MemberShelf} instance while it
 * exists.
 */
public class MemberShelfModel extends CommonModel<MemberShelf, Viking, MemberShelfModelChanged, MemberShelfModel>
{
    /** The commands read, in order. */
    private static final String[] RETRIEVES = {"RTRV-SHELF", "RTRV-MEMBER", "RTRV-MEMBER-SESSION"};

    /** The report that may change the shelves. */
    private static final String DBCHG = "REPT DBCHG";

    /** The shelves by number. */
    private final TreeMap<Integer, MemberShelf> shelves = new TreeMap<Integer, MemberShelf>();

    /** The entry standing for all shelves. */
    private final MemberShelf allShelves = new MemberShelf(MemberShelf.ALL_SHELVES_AID);

    /** Reads again on a change of the shelves. */
    private final ReportListener changeListener = new ReportListener()
    {
        public void received(Report aReport)
        {
            for (AutoEventReport change : new DBCHGEventParser().parse(aReport, session))
            {
                String code = ((DBCHGEventReport) change).getCmdCode();
                if (code != null && (code.endsWith("-SHELF") || code.endsWith("-MEMBER")
                        || code.endsWith("-MEMBER-SESSION")))
                {
                    retrieve();
                    return;
                }
            }
        }
    };

    /**
     * Starts reading the shelves of aSession, which must be logged in.
     */
    public MemberShelfModel(Viking aSession)
    {
        super(aSession);
        ((TL1Engine) aSession.getPath().getLanguageEngine()).register(DBCHG, aSession.getId(), changeListener);
        retrieve();
    }

    /** Reads the shelves from the network element; the listeners hear of the changes. */
    public void retrieve()
    {
        new ShelvesRead().next();
    }

    /** The shelves, in shelf number order. */
    public synchronized SortedSet<MemberShelf> getData()
    {
        return new TreeSet<MemberShelf>(shelves.values());
    }

    /** The shelves that can be managed now (see {@link MemberShelf#isAvailable()}), in shelf number order. */
    public synchronized List<MemberShelf> getAvailable()
    {
        List<MemberShelf> available = new ArrayList<MemberShelf>();
        for (MemberShelf shelf : shelves.values())
        {
            if (shelf.isAvailable())
                available.add(shelf);
        }
        return available;
    }

    /** The shelf numbered aShelfNumber, or null. */
    public synchronized MemberShelf getMemberShelf(int aShelfNumber)
    {
        return shelves.get(aShelfNumber);
    }

    /** The entry that stands for all shelves in shelf selectors. */
    public MemberShelf getAllShelves()
    {
        return allShelves;
    }

    /** Stops following the shelves' changes and drops the listeners. */
    public void cleanUp()
    {
        ((TL1Engine) session.getPath().getLanguageEngine()).deregister(DBCHG, session.getId(), changeListener);
        super.cleanUp();
    }

    /**
     * Takes a complete read: the properties by AID. Updates the shelves in place and tells the
     * listeners what changed (always after the first read).
     */
    private void apply(Map<String, Map<String, Object>> theRead)
    {
        List<MemberShelf> added = new ArrayList<MemberShelf>();
        List<MemberShelf> modified = new ArrayList<MemberShelf>();
        List<MemberShelf> deleted = new ArrayList<MemberShelf>();
        List<MemberShelfSessionChanged> sessions = new ArrayList<MemberShelfSessionChanged>();
        boolean first = !isPopulated();
        synchronized (this)
        {
            Map<Integer, MemberShelf> gone = new TreeMap<Integer, MemberShelf>(shelves);
            for (Map.Entry<String, Map<String, Object>> e : theRead.entrySet())
            {
                int number = Viking.getShelfNumberFromAid(e.getKey());
                MemberShelf shelf = shelves.get(number);
                gone.remove(number);
                if (shelf == null)
                {
                    shelf = new VikingMemberShelf(e.getKey());
                    shelf.setProperties(e.getValue());
                    shelves.put(number, shelf);
                    added.add(shelf);
                    continue;
                }
                MemberShelf read = new MemberShelf(e.getKey());
                read.setProperties(e.getValue());
                Map<String, Object> changed = shelf.getChangedProperties(read);
                if (changed.isEmpty())
                    continue;
                boolean wasAvailable = shelf.isAvailable();
                shelf.setProperties(e.getValue());
                if (wasAvailable != shelf.isAvailable())
                    sessions.add(new MemberShelfSessionChanged(shelf, changed, null));
                else
                    modified.add(shelf);
            }
            for (Map.Entry<Integer, MemberShelf> e : gone.entrySet())
            {
                shelves.remove(e.getKey());
                deleted.add(e.getValue());
            }
        }
        MemberShelfModelChanged change = new MemberShelfModelChanged(added, modified, deleted, sessions);
        setRefreshTime(new Date());
        setModelPopulated(true);
        if (first || !change.isEmpty())
        {
            if (!change.isEmpty())
                setModifiedTime(new Date());
            fireModelChanged(change);
        }
    }

    /** One read of the shelves: the retrieves one after the other, then {@link #apply}. */
    private final class ShelvesRead implements CommandListenerI
    {
        private final Map<String, Map<String, Object>> read = new LinkedHashMap<String, Map<String, Object>>();

        private int index = 0;

        /** Sends the next retrieve, or applies the read when all are answered. */
        void next()
        {
            if (index == RETRIEVES.length)
            {
                apply(read);
                return;
            }
            BasicTL1Operation rtrv = new BasicTL1Operation(session, MemberShelfModel.this)
            {
                protected void parseLine(TL1Line aLine)
                {
                    String aid = aLine.getAID();
                    if (aid == null || Viking.getShelfNumberFromAid(aid) < 0)
                        return;
                    Map<String, Object> properties = read.computeIfAbsent(aid.trim(),
                            a -> new LinkedHashMap<String, Object>());
                    for (int b = 1; b < aLine.getBlockCount(); b++)
                    {
                        for (String item : aLine.getItems(b))
                        {
                            if (item.indexOf('=') > 0)
                            {
                                TL1Token token = new TL1Token(item);
                                properties.put(token.key, token.value);
                            }
                        }
                    }
                    if (aLine.getBlockCount() > 3 && !aLine.getBlock(3).isEmpty())
                        properties.put("STATE", aLine.getBlock(3));
                }
            };
            rtrv.setCommand(RETRIEVES[index++]);
            rtrv.setAID("ALL");
            rtrv.add(this);
            rtrv.execute();
        }

        public void operationStarted(Operation anOperation, Object aUserData)
        {
        }

        public void operationProgress(Operation anOperation, String aProgress, Object aUserData)
        {
        }

        public void operationCompleted(Operation anOperation, Object aUserData)
        {
            next();
        }

        public void operationFailed(Operation anOperation, OperationError anError, Object aUserData)
        {
            fireModelError(anError);
        }

        public void operationCancelled(Operation anOperation, Object aUserData)
        {
        }
    }
}
