package com.jalnovel.tnui.protocol.tl1;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for TL1 text: quoting values for commands and reading the header and id lines of
 * the messages the network element sends.
 */
public class TL1Util
{
    /** Header line: 3 spaces, TID, date yy-mm-dd, time hh:mm:ss. */
    static final Pattern HEADER = Pattern.compile("^\\s+(\\S+)\\s+(\\d\\d-\\d\\d-\\d\\d)\\s+(\\d\\d:\\d\\d:\\d\\d)\\s*$");

    /** Id line: "M  CTAG CODE" for a response, "A  ATAG OUTPUT CODE" (or *C, **, *) for a report. */
    static final Pattern ID = Pattern.compile("^(M|A|\\*C|\\*\\*|\\*)\\s+(\\S+)\\s+(\\S.*?)\\s*$");

    private TL1Util()
    {
    }

    /**
     * Quotes a value for a TL1 command: x becomes "x", with '"' and '\' inside escaped by a
     * backslash.
     *
     * @return the quoted value, or null for null
     */
    public static String getQuotedString(String aValue)
    {
        if (aValue == null)
            return null;
        return "\"" + aValue.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** @return the matcher of a header line, or null when the line is not one */
    static Matcher matchHeader(String aLine)
    {
        Matcher matcher = HEADER.matcher(aLine);
        return matcher.matches() ? matcher : null;
    }

    /** @return the matcher of an id line, or null when the line is not one */
    static Matcher matchId(String aLine)
    {
        if (aLine.isEmpty() || Character.isWhitespace(aLine.charAt(0)))
            return null;
        Matcher matcher = ID.matcher(aLine);
        return matcher.matches() ? matcher : null;
    }

    /** @return the date and time of a header, or null when they cannot be read */
    static Date parseDate(String aDate, String aTime)
    {
        try
        {
            SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
            format.setLenient(false);
            return format.parse(aDate + " " + aTime);
        }
        catch (ParseException e)
        {
            return null;
        }
    }
}
