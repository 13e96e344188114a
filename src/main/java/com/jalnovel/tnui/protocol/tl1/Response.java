package com.jalnovel.tnui.protocol.tl1;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;

/**
 * One part of the NE's reply to a command: "M  CTAG COMPLD|DENY|PRTL|DELAY|RTRV" with its text
 * block. A part ended by '>' is followed by more parts for the same CTAG; the part ended by ';'
 * is complete.
 */
public class Response
{
    private final Vector<String> data;
    private final boolean complete;
    private final String command;
    private String tid;
    private Date date;
    private String ctag;
    private String code;
    /** The text block lines (after the id line), trimmed. */
    private final List<String> textBlock = new ArrayList<String>();
    private final List<TL1Line> lines = new ArrayList<TL1Line>();
    private String errorCode;
    private String errorText;

    /**
     * @param aData the lines of the message as received (header, id line and text block)
     * @param aComplete true when the message ended with ';', false for '>'
     * @param aCommand the text of the command answered, or null
     */
    public Response(Vector<String> aData, boolean aComplete, String aCommand)
    {
        data = aData;
        complete = aComplete;
        command = aCommand;
        boolean inText = false;
        StringBuilder comment = null;
        for (String line : aData)
        {
            if (!inText)
            {
                Matcher header = TL1Util.matchHeader(line);
                if (header != null)
                {
                    tid = header.group(1);
                    date = TL1Util.parseDate(header.group(2), header.group(3));
                    continue;
                }
                Matcher id = TL1Util.matchId(line);
                if (id != null)
                {
                    ctag = id.group(2);
                    code = id.group(3).trim();
                    inText = true;
                }
                continue;
            }
            String text = line.trim();
            if (text.isEmpty())
                continue;
            textBlock.add(text);
            TL1Line tl1Line = new TL1Line(line);
            if (tl1Line.isQuotedLine())
            {
                lines.add(tl1Line);
            }
            else if (text.startsWith("/*") || comment != null)
            {
                String part = text.replace("/*", "").replace("*/", "").trim();
                comment = comment == null ? new StringBuilder(part) : comment.append(' ').append(part);
                if (text.endsWith("*/"))
                {
                    errorText = errorText == null ? comment.toString() : errorText + "\n" + comment;
                    comment = null;
                }
            }
            else if (errorCode == null && text.matches("[A-Z]{4}"))
            {
                errorCode = text;
            }
        }
        if (comment != null)
            errorText = errorText == null ? comment.toString() : errorText + "\n" + comment;
    }

    /** @return true when this is the last part of the reply (ended by ';') */
    public boolean isComplete()
    {
        return complete;
    }

    /** @return true when the completion code is COMPLD */
    public boolean isCompleted()
    {
        return "COMPLD".equals(code);
    }

    /** @return true when the completion code is DENY */
    public boolean isDenied()
    {
        return "DENY".equals(code);
    }

    /** @return COMPLD, DENY, PRTL, DELAY or RTRV */
    public String getCode()
    {
        return code;
    }

    /** @return the same as {@link #getCode()} */
    public String getCompletionCode()
    {
        return code;
    }

    public String getCtag()
    {
        return ctag;
    }

    /** @return the date and time of the header, or null when it had none */
    public Date getDate()
    {
        return date;
    }

    /** @return the lines of the message as received */
    public Vector<String> getData()
    {
        return data;
    }

    /** @return the quoted lines, parsed */
    public List<TL1Line> getLines()
    {
        return lines;
    }

    /** @return the text block lines after the id line, trimmed (error code, comments, quoted lines) */
    public String[] getTextBlock()
    {
        return textBlock.toArray(new String[0]);
    }

    /** @return the 4-letter error code of a DENY (e.g. IIAC), or null */
    public String getErrorCode()
    {
        return errorCode;
    }

    /** @return the text of the comment lines, without the comment marks, or null */
    public String getErrorText()
    {
        return errorText;
    }

    public String getTid()
    {
        return tid;
    }

    /** @return the same as {@link #getTid()} */
    public String getSid()
    {
        return tid;
    }

    /** @return the verb of the command answered (e.g. RTRV-OTDR), or null */
    public String getCommand()
    {
        if (command == null)
            return null;
        String verb = command.trim();
        int colon = verb.indexOf(':');
        if (colon >= 0)
            verb = verb.substring(0, colon);
        return verb.endsWith(";") ? verb.substring(0, verb.length() - 1) : verb;
    }

    public String toString()
    {
        return String.join("\n", data);
    }
}
