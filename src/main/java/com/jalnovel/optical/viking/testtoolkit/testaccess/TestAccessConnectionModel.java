package com.jalnovel.optical.viking.testtoolkit.testaccess;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

/**
 * The test access sessions of a network element (RTRV-TACC), looked up by the facility under test
 * or by test access connection id, and the connection the user selected.
 */
public class TestAccessConnectionModel
{
    private final Session session;
    private final List<TestAccessSession> sessions = new ArrayList<>();
    private Object selectedTac;

    public TestAccessConnectionModel(Session aSession)
    {
        session = aSession;
    }

    /** Retrieves every session (RTRV-TACC::ALL); aListener hears the end of the retrieval. */
    public void retrieve(CommandListenerI aListener)
    {
        final List<TestAccessSession> read = new ArrayList<>();
        BasicTL1Operation rtrv = new BasicTL1Operation(session, this) {
            protected void parseLine(TL1Line aLine)
            {
                read.add(new TestAccessSession(aLine.getAID(), aLine.getNamedItemValue("CRSEP"),
                        aLine.getNamedItemValue("TAP"), aLine.getNamedItemValue("TAP2"),
                        TestAccessMode.valueOf(String.valueOf(aLine.getNamedItemValue("MD"))),
                        aLine.getNamedItemValue("RATE"), aLine.getNamedItemValue("TMOUT")));
            }

            protected void commandCompleted()
            {
                setSessions(read);
                super.commandCompleted();
            }
        };
        rtrv.setCommand("RTRV-TACC");
        rtrv.setAID("ALL");
        if (aListener != null) {
            rtrv.add(aListener);
        }
        rtrv.execute();
    }

    public synchronized void setSessions(List<TestAccessSession> aSessions)
    {
        sessions.clear();
        sessions.addAll(aSessions);
    }

    public synchronized List<TestAccessSession> getSessions()
    {
        return new ArrayList<>(sessions);
    }

    /** The sessions testing aFacility (its AID is the session's connection end point). */
    public synchronized List<TestAccessSession> getSessions(FacilityI aFacility)
    {
        List<TestAccessSession> found = new ArrayList<>();
        for (TestAccessSession s : sessions) {
            if (aFacility != null && aFacility.getAID().equals(s.getConnectionEndPoint().getAID())) {
                s.getConnectionEndPoint().setFacility(aFacility);
                found.add(s);
            }
        }
        return found;
    }

    /** The anIndex-th session testing aFacility; null when there is none. */
    public TestAccessSession get(FacilityI aFacility, int anIndex)
    {
        List<TestAccessSession> found = getSessions(aFacility);
        return anIndex >= 0 && anIndex < found.size() ? found.get(anIndex) : null;
    }

    /** The session of a test access connection, given by its id or as the session itself. */
    public synchronized TestAccessSession get(Object aTac)
    {
        if (aTac instanceof TestAccessSession) {
            return (TestAccessSession) aTac;
        }
        for (TestAccessSession s : sessions) {
            if (aTac != null && s.getTac().equals(aTac.toString())) {
                return s;
            }
        }
        return null;
    }

    public Object getSelectedTac()
    {
        return selectedTac;
    }

    public void setSelectedTac(Object aTac)
    {
        selectedTac = aTac;
    }
}
