package com.jalnovel.optical.viking.pm.common;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter;
import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter.MonitorType;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

/**
 * RTRV-PM-&lt;PM type&gt; for one facility (or a "-ALL" AID): reads, for every monitor type the
 * self-description lists for the type, the named registers of each answer line: MONTYPE (current
 * 15-min), MONTYPE.PRV (previous 15-min), MONTYPE.UNT (untimed), MONTYPE.BSL (baseline). The
 * counts go to the receiver once the answer is complete, or the NE's error when it was denied.
 */
public class RetrievePMCounts extends InputCommand
{
    /** Gets the counts of a retrieval, or its failure. */
    public interface ReceiverI
    {
        void countsRetrieved(List<PMCount> aCounts);

        void retrievalFailed(String anError, String aText);
    }

    private final List<MonitorType> monitorTypes;
    private final ReceiverI receiver;
    private final List<PMCount> counts = new ArrayList<PMCount>();

    public RetrievePMCounts(Viking aViking, PMAdapter anAdapter, String aPMType, String anAid, ReceiverI aReceiver)
    {
        super("RTRV-PM-" + aPMType.toUpperCase(), (Object) aViking);
        monitorTypes = anAdapter.getMonitorTypes(aPMType);
        receiver = aReceiver;
        replyInAwt = false;
        setAID(anAid);
        // MONTYPE ALL, MONLEV, LOCN, DIRN, TMPER 15-MIN
        setParameter(5, 0, "ALL");
        setParameter(5, 4, "15-MIN");
    }

    @Override
    protected void parse()
    {
        while (parsedReplies.hasMoreElements())
        {
            TL1Line line = parsedReplies.nextElement();
            String aid = line.getAID();
            if (aid == null)
                continue;
            for (MonitorType m : monitorTypes)
            {
                String cur = line.getNamedItemValue(m.getName());
                if (cur == null)
                    continue;
                counts.add(new PMCount(aid, m, cur, line.getNamedItemValue(m.getName() + ".PRV"),
                        line.getNamedItemValue(m.getName() + ".UNT"), line.getNamedItemValue(m.getName() + ".BSL")));
            }
        }
        if (response.isComplete())
            receiver.countsRetrieved(new ArrayList<PMCount>(counts));
    }

    @Override
    protected void handleError(String anError)
    {
        receiver.retrievalFailed(anError, getErrorDescription());
    }
}
