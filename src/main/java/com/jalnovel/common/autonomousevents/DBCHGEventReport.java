package com.jalnovel.common.autonomousevents;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * One database change (a line of REPT DBCHG):
 * {@code PRIORITY=GEN_TL1_CMD,TIME=..,DATE=..,SOURCE=<CTAG>,USERID=<user>,DBCHGSEQ=<n>:ENT-EXCLTL:<AID>:<positional parameters>:<name=value parameters>[:<state>]}.
 * It tells the command that changed the database ({@link #getCmdCode}), the AIDs it named, its
 * parameters, the state it set, and whether the change was made by this session.
 */
public class DBCHGEventReport extends AutoEventReport
{
    /** Blocks of the report line: the change's description, the command code, the AIDs, the parameters, the state. */
    private static final int DESCRIPTION_BLOCK = 0;
    private static final int COMMAND_BLOCK = 1;
    private static final int AID_BLOCK = 2;
    private static final int POSITIONAL_BLOCK = 3;
    private static final int PARAMETER_BLOCK = 4;
    private static final int STATE_BLOCK = 5;

    private final Viking session;

    /** The change as a line of its own, see {@link #getData()}. */
    private final String data;

    /**
     * @param aReport the REPT DBCHG message
     * @param aLine one quoted line of it
     * @param aSession the session that received it, or null when not known
     */
    public DBCHGEventReport(Report aReport, TL1Line aLine, Viking aSession)
    {
        super(aReport, aLine);
        session = aSession;
        // The change as a line of its own: AIDs, command code, parameters (positional and
        // name=value in one block), state, so that its name items are the command's parameters only.
        StringBuilder text = new StringBuilder(rawBlock(aLine, AID_BLOCK));
        text.append(':').append(getCmdCode() == null ? "" : getCmdCode());
        String positional = rawBlock(aLine, POSITIONAL_BLOCK);
        String named = rawBlock(aLine, PARAMETER_BLOCK);
        text.append(':').append(positional).append(positional.isEmpty() || named.isEmpty() ? "" : ",").append(named);
        for (int b = STATE_BLOCK; b < aLine.getBlockCount(); b++)
            text.append(':').append(rawBlock(aLine, b));
        data = text.toString();
    }

    /**
     * The DBCHG view of a report an event delegate was given (the same session when the report
     * is one already).
     */
    public DBCHGEventReport(AutoEventReport aReport)
    {
        this(aReport.getReport(), aReport.getLine(),
            aReport instanceof DBCHGEventReport ? ((DBCHGEventReport) aReport).session : null);
    }

    /** A block of the line as sent (items keep their quotes and escapes). */
    private static String rawBlock(TL1Line aLine, int aBlock)
    {
        String line = aLine.getLineData();
        // Re-split on ':' outside quotes to keep the items as written.
        int block = 0;
        boolean inQuote = false;
        int start = 0;
        for (int i = 0; i <= line.length(); i++)
        {
            char c = i < line.length() ? line.charAt(i) : ':';
            if (c == '\\' && i + 1 < line.length())
            {
                if (line.charAt(i + 1) == '"')
                    inQuote = !inQuote;
                i++;
                continue;
            }
            if (c == '"')
                inQuote = !inQuote;
            if ((c == ':' && !inQuote) || i == line.length())
            {
                if (block == aBlock)
                    return line.substring(start, i);
                block++;
                start = i + 1;
            }
        }
        return "";
    }

    /** The command that changed the database, e.g. "ENT-EXCLTL" (block 1). */
    public String getCmdCode()
    {
        return getLine().getBlock(COMMAND_BLOCK);
    }

    /** The AIDs the command named (the items of the AID block). */
    public String[] getAids()
    {
        String[] aids = getLine().getItems(AID_BLOCK);
        return aids != null ? aids : new String[] {""};
    }

    /** The items of the command's parameter blocks as sent (positional, then e.g. "LABEL=x"; {""} when it had none). */
    public String[] getKeyParams()
    {
        List<String> items = new ArrayList<String>();
        for (int b = POSITIONAL_BLOCK; b <= PARAMETER_BLOCK; b++)
        {
            for (String item : items(b))
                if (!item.isEmpty())
                    items.add(item);
        }
        return items.isEmpty() ? new String[] {""} : items.toArray(new String[0]);
    }

    /** The primary and secondary state the command set ({""} when it set none). */
    public String[] getPositionParams()
    {
        return items(STATE_BLOCK);
    }

    /** The items of every block after the parameter block ({""} when there are none). */
    public String[] getOtherParams()
    {
        List<String> items = new ArrayList<String>();
        for (int b = STATE_BLOCK; b < getLine().getBlockCount(); b++)
        {
            for (String item : getLine().getItems(b))
                items.add(item);
        }
        return items.isEmpty() ? new String[] {""} : items.toArray(new String[0]);
    }

    /** The items of a block, {""} when the line has no such block. */
    private String[] items(int aBlock)
    {
        String[] items = getLine().getItems(aBlock);
        return items != null ? items : new String[] {""};
    }

    /** NAME=value items as a map by name (items without '=' are left out). */
    public Map<String, String> getKeyValuePairs(String[] theItems)
    {
        Map<String, String> pairs = new LinkedHashMap<String, String>();
        if (theItems == null)
            return pairs;
        for (String item : theItems)
        {
            if (item != null && item.indexOf('=') > 0)
            {
                TL1Token token = new TL1Token(item);
                pairs.put(token.key, token.value);
            }
        }
        return pairs;
    }

    /**
     * The change as one line {@code <AIDs>:<command code>:<parameters>[:<state>]}: block 1 is the
     * command code, and the NAME=value items are the command's parameters.
     */
    public TL1Line getData()
    {
        return new TL1Line(data);
    }

    /**
     * The change in the form of its command:
     * {@code <command code>:<AIDs>:<positional parameters>:<name=value parameters>[:<state>]}.
     */
    public String getCommand()
    {
        StringBuilder text = new StringBuilder(getCmdCode() == null ? "" : getCmdCode());
        for (int b = AID_BLOCK; b < getLine().getBlockCount(); b++)
            text.append(':').append(rawBlock(getLine(), b));
        return text.toString();
    }

    /** The user who made the change (USERID). */
    public String getUserId()
    {
        return getLine().getNamedItemValueFromBlock("USERID", DESCRIPTION_BLOCK);
    }

    /** The CTAG of the command that made the change (SOURCE). */
    public String getSource()
    {
        return getLine().getNamedItemValueFromBlock("SOURCE", DESCRIPTION_BLOCK);
    }

    /**
     * True when the change was made by a command of this session: the same user, and a CTAG this
     * session sent.
     */
    public boolean isSameSession()
    {
        return session != null && getUserId() != null && getUserId().equalsIgnoreCase(session.getUserId())
                && session.isOwnCommand(getSource());
    }
}
