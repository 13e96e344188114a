package com.jalnovel.tnui.protocol.tl1;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Turns the raw lines of TL1 messages into {@link TL1Line}s: the header, id and terminator lines
 * are skipped, every other line of the text block (quoted lines, error codes, comments) is given
 * in order. A parser built for quoted lines only gives just the quoted lines.
 */
public class TL1Parser implements Enumeration<TL1Line>
{
    private final boolean quotedOnly;
    private final List<TL1Line> lines = new ArrayList<TL1Line>();
    private final List<String> allLineData = new ArrayList<String>();
    private int next = 0;

    public TL1Parser()
    {
        this(false);
    }

    /**
     * @param aQuotedOnly true to give only the quoted lines
     */
    public TL1Parser(boolean aQuotedOnly)
    {
        quotedOnly = aQuotedOnly;
    }

    /**
     * A parser over the lines of a report.
     */
    public TL1Parser(Report aReport)
    {
        this(false);
        addVectorData(aReport.getData());
    }

    /**
     * Adds the lines of one message (or of several, in order).
     */
    public void addVectorData(Vector<String> aData)
    {
        if (aData == null)
            return;
        for (String line : aData)
        {
            String text = line.trim();
            if (text.isEmpty() || ";".equals(text) || ">".equals(text) || "<".equals(text))
                continue;
            if (TL1Util.matchHeader(line) != null || TL1Util.matchId(line) != null)
                continue;
            TL1Line tl1Line = new TL1Line(line);
            allLineData.add(tl1Line.getLineData());
            if (!quotedOnly || tl1Line.isQuotedLine())
                lines.add(tl1Line);
        }
    }

    /**
     * Replaces the lines of this parser by those of a report and starts again at the first.
     */
    public void setData(Report aReport)
    {
        lines.clear();
        allLineData.clear();
        next = 0;
        addVectorData(aReport.getData());
    }

    public boolean hasMoreElements()
    {
        return next < lines.size();
    }

    public TL1Line nextElement()
    {
        if (next >= lines.size())
            throw new NoSuchElementException();
        return lines.get(next++);
    }

    /**
     * @return the text of every text block line added (inside the quotes for quoted lines),
     *         one per line
     */
    public String getAllLineData()
    {
        return String.join("\n", allLineData);
    }
}
