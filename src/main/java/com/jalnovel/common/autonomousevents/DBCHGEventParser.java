package com.jalnovel.common.autonomousevents;

import java.util.ArrayList;
import java.util.List;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

/**
 * Reads a REPT DBCHG message into its database changes, one {@link DBCHGEventReport} per quoted
 * line.
 */
public class DBCHGEventParser
{
    /**
     * @param aReport the message
     * @param aSession the session that received it
     * @return its changes, in the order sent
     */
    public List<AutoEventReport> parse(Report aReport, Viking aSession)
    {
        List<AutoEventReport> changes = new ArrayList<AutoEventReport>();
        TL1Parser parser = new TL1Parser(aReport);
        while (parser.hasMoreElements())
        {
            TL1Line line = parser.nextElement();
            if (line.isQuotedLine())
                changes.add(new DBCHGEventReport(aReport, line, aSession));
        }
        return changes;
    }
}
