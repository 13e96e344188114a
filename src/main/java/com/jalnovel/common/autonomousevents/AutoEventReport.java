package com.jalnovel.common.autonomousevents;

import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * One entry of an autonomous message of the network element: the message it came in (its output
 * code, e.g. "REPT DBCHG", and header) and the quoted line that describes the entry.
 */
public class AutoEventReport
{
    private final Report report;

    private final TL1Line line;

    /**
     * @param aReport the autonomous message
     * @param aLine the quoted line of the message this entry stands for
     */
    public AutoEventReport(Report aReport, TL1Line aLine)
    {
        report = aReport;
        line = aLine;
    }

    /** The autonomous message the entry came in. */
    public Report getReport()
    {
        return report;
    }

    /** The output code of the message, e.g. "REPT DBCHG". */
    public String getReptType()
    {
        return report.getOutputCode();
    }

    /** The quoted line of the entry as the network element sent it. */
    public TL1Line getLine()
    {
        return line;
    }

    /** The line of the entry. */
    public TL1Line getData()
    {
        return line;
    }

    public String toString()
    {
        return line.getLineData();
    }
}
