package com.jalnovel.tnui.protocol.tl1;

import java.util.Date;
import java.util.Vector;
import java.util.regex.Matcher;

/**
 * An autonomous message of the network element, e.g.
 * "A  1001 REPT DBCHG" or "*C 1002 REPT ALM EQPT" with its quoted lines. Read its lines with
 * {@code new TL1Parser(report)}.
 */
public class Report
{
    private final Vector<String> data;
    private String tid;
    private Date date;
    private String dateAndTime;
    private String alarmCode;
    private String atag;
    private String outputCode;

    /**
     * @param aData the lines of the message as received (header, id line and text block)
     */
    public Report(Vector<String> aData)
    {
        data = aData;
        for (String line : aData)
        {
            Matcher header = TL1Util.matchHeader(line);
            if (header != null && tid == null)
            {
                tid = header.group(1);
                date = TL1Util.parseDate(header.group(2), header.group(3));
                dateAndTime = header.group(2) + " " + header.group(3);
                continue;
            }
            Matcher id = TL1Util.matchId(line);
            if (id != null && outputCode == null)
            {
                alarmCode = id.group(1);
                atag = id.group(2);
                outputCode = id.group(3).replaceAll("\\s+", " ");
            }
        }
    }

    /** @return the output code, e.g. "REPT DBCHG" */
    public String getOutputCode()
    {
        return outputCode;
    }

    /** @return the lines of the message as received */
    public Vector<String> getData()
    {
        return data;
    }

    public String getTid()
    {
        return tid;
    }

    /** @return the date and time of the header, or null when it had none */
    public Date getDate()
    {
        return date;
    }

    /** @return the date and time of the header as sent, "yy-mm-dd hh:mm:ss", or null */
    public String getDateAndTime()
    {
        return dateAndTime;
    }

    /** @return "A" for a plain report, or the alarm code "*C", "**", "*" */
    public String getAlarmCode()
    {
        return alarmCode;
    }

    /** @return the autonomous message tag */
    public String getAtag()
    {
        return atag;
    }

    public String toString()
    {
        return String.join("\n", data);
    }
}
