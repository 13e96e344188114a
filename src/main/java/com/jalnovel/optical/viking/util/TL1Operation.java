package com.jalnovel.optical.viking.util;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.tnui.protocol.Command;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A TL1 command run as an {@link Operation} (its session is the product's {@link Session}). It builds its command text
 * {@code VERB:TID:AID:CTAG:GB:blocks;} from its verb ({@link #setCommand}), the session's TID, its
 * AID ({@link #setAID}) and its parameter blocks ({@link #setParameter}), sends it through the
 * {@link Session}, and hands the answer to the subclass: each line of a completed answer to
 * {@link #parseLine}, each line of a partly completed one to {@link #parsePartialErrorLine}, each
 * line of a denied one to {@link #parseErrorLine}. A completed (or partly completed) answer ends
 * in {@link #commandCompleted()}, a denied one in {@link #commandFailed(String, String)} with the
 * NE's error code and text; the listeners are then told and {@link #cleanUp()} runs.
 */
public class TL1Operation extends Operation
{
    private static final int FIRST_PARAMETER_BLOCK = 4;

    /** The block the name=value parameters usually go in. */
    private static final int NAMED_BLOCK = 6;

    /** The AID the command addresses; may be null (sent empty). */
    protected String aid;

    /** The TL1 verb. */
    protected String commandStr;

    /** The NE's text for the last failure (the comment of a DENY); null when none. */
    private volatile String errorDescription;

    /** Parameter blocks by field index: each holds its positional values and named values. */
    private final TreeMap<Integer, Block> blocks = new TreeMap<Integer, Block>();

    /** Seconds to wait for the whole answer; 0 leaves it to the session. */
    private int timeout = 0;

    /** True once the current run ended (answer, failure or timeout). */
    private volatile boolean finished = false;

    /** Positional and named values of one block. */
    private static final class Block
    {
        final TreeMap<Integer, String> positional = new TreeMap<Integer, String>();
        final LinkedHashMap<String, String> named = new LinkedHashMap<String, String>();

        String toText()
        {
            List<String> items = new ArrayList<String>();
            if (!positional.isEmpty())
            {
                for (int i = 0; i <= positional.lastKey(); i++)
                {
                    String value = positional.get(i);
                    items.add(value != null ? value : "");
                }
            }
            for (Map.Entry<String, String> entry : named.entrySet())
            {
                String value = entry.getValue() != null ? entry.getValue() : "";
                // a value holding the block separator (a time of day, 02:00) is sent in quotes
                if (value.indexOf(':') >= 0 && !value.startsWith("\""))
                    value = "\"" + value + "\"";
                items.add(entry.getKey() + "=" + value);
            }
            return String.join(",", items);
        }
    }

    /**
     * @param aSession the product's {@link Session} (held as the caller has it, e.g. the product)
     */
    public TL1Operation(Object aSession)
    {
        super(aSession);
    }

    public TL1Operation(Object aSession, Object aModel)
    {
        super(aSession, aModel);
    }

    // ---- the command

    /**
     * Sets the TL1 verb, e.g. "RTRV-EQPT".
     */
    public void setCommand(String aCommand)
    {
        commandStr = aCommand;
    }

    public String getCommand()
    {
        return commandStr;
    }

    public void setAID(String aAid)
    {
        aid = aAid;
    }

    /**
     * Sets a from/to AID pair, sent as "from,to".
     */
    public void setAID(String aFromAid, String aToAid)
    {
        aid = aFromAid + "," + aToAid;
    }

    public String getAID()
    {
        return aid;
    }

    /**
     * Sets the named parameter of a block (sent as name=value); a later call for the same name
     * replaces the value, a null value removes it.
     */
    public void setParameter(int aBlock, String aName, String aValue)
    {
        if (aValue == null)
        {
            Block block = blocks.get(aBlock);
            if (block != null)
                block.named.remove(aName);
            return;
        }
        block(aBlock).named.put(aName, aValue);
    }

    /**
     * Sets a named parameter of the name=value block (block 6).
     */
    public void setParameter(String aName, String aValue)
    {
        setParameter(NAMED_BLOCK, aName, aValue);
    }

    /**
     * Sets the value at a position of a block (sent bare, positions before it left empty).
     */
    public void setParameter(int aBlock, int aPosition, String aValue)
    {
        if (aValue == null)
        {
            Block block = blocks.get(aBlock);
            if (block != null)
                block.positional.remove(aPosition);
            return;
        }
        block(aBlock).positional.put(aPosition, aValue);
    }

    /**
     * Sets each of the given parameters.
     */
    public void setParameters(List<TL1CommandParameter> aParameters)
    {
        if (aParameters == null)
            return;
        for (TL1CommandParameter parameter : aParameters)
        {
            if (parameter.getName() != null)
                setParameter(parameter.getBlock(), parameter.getName(), parameter.getValue());
            else
                setParameter(parameter.getBlock(), parameter.getPosition(), parameter.getValue());
        }
    }

    /**
     * One named parameter of the given block per property (a {@link Constant} is sent by its
     * key), for {@link #setParameters}.
     */
    public ArrayList<TL1CommandParameter> buildTL1NamedParameters(VikingProperties aProperties, int aBlock)
    {
        ArrayList<TL1CommandParameter> parameters = new ArrayList<TL1CommandParameter>();
        if (aProperties == null)
            return parameters;
        for (Map.Entry<Object, Object> entry : aProperties.entrySet())
        {
            Object value = entry.getValue();
            String text = value instanceof Constant ? ((Constant) value).getKey() : String.valueOf(value);
            parameters.add(new TL1CommandParameter(aBlock, String.valueOf(entry.getKey()), text));
        }
        return parameters;
    }

    /**
     * The NE's text for the failure of the last run (or the session's timeout or flow-control
     * text); null when it did not fail so.
     */
    public String getErrorDescription()
    {
        return errorDescription;
    }

    /**
     * The value of a named parameter of a block; null when not set.
     */
    public String getParameter(int aBlock, String aName)
    {
        Block block = blocks.get(aBlock);
        return block != null ? block.named.get(aName) : null;
    }

    /**
     * The value at a position of a block; null when not set.
     */
    public String getParameter(int aBlock, int aPosition)
    {
        Block block = blocks.get(aBlock);
        return block != null ? block.positional.get(aPosition) : null;
    }

    private Block block(int aBlock)
    {
        Block block = blocks.get(aBlock);
        if (block == null)
        {
            block = new Block();
            blocks.put(aBlock, block);
        }
        return block;
    }

    /**
     * Seconds to wait for each part of the answer before the operation fails with the session's
     * timeout text; 0 (the default) leaves the timeout to the session.
     */
    public void setTimeout(int aSeconds)
    {
        timeout = aSeconds;
    }

    public int getTimeout()
    {
        return timeout;
    }

    /**
     * The command text for the given CTAG: {@code VERB:TID:AID:CTAG[:GB[:block...]];}, with the
     * blocks up to the last one set. An AID the equipment model names "ADJ-TX-..." (a transmit
     * adjacency) goes out as the NE names it, "ADJ-...".
     */
    public String getCommandString(String aCtag)
    {
        int last = blocks.isEmpty() ? 3 : Math.max(3, blocks.lastKey());
        StringBuilder text = new StringBuilder();
        text.append(commandStr != null ? commandStr : "");
        text.append(':').append(session != null ? session.toString() : "");
        text.append(':').append(aid != null ? aid.replaceFirst("^ADJ-TX-", "ADJ-") : "");
        text.append(':').append(aCtag != null ? aCtag : "");
        for (int i = FIRST_PARAMETER_BLOCK; i <= last; i++)
        {
            Block block = blocks.get(i);
            text.append(':');
            if (block != null)
                text.append(block.toText());
        }
        text.append(';');
        return text.toString();
    }

    // ---- running

    /**
     * Sends the command; the listeners are told it started.
     */
    public void execute()
    {
        finished = false;
        errorDescription = null;
        setCompletionTime(null);
        fireOperationStarted(getUserObject());
        OperationCommand sent = new OperationCommand();
        if (timeout > 0)
            sent.setTimeoutMillis(timeout * 1000L);
        ((Session) session).send(sent);
    }

    /** Marks the run ended; false when it had already ended. */
    private synchronized boolean finish()
    {
        if (finished)
            return false;
        finished = true;
        setCompletionTime(new Date());
        return true;
    }

    /**
     * Hands one part of the answer to the parse methods and ends the run on the last part.
     */
    private void handleResponse(Response aResponse)
    {
        if (finished)
            return;
        String code = aResponse.getCode();
        List<TL1Line> lines = aResponse.getLines();
        if (aResponse.isDenied())
        {
            if (lines != null)
                for (TL1Line line : lines)
                    parseErrorLine(line);
            if (aResponse.isComplete() && finish())
            {
                errorDescription = aResponse.getErrorText();
                commandFailed(aResponse.getErrorCode(), errorDescription);
            }
        }
        else if ("PRTL".equals(code))
        {
            if (lines != null)
                for (TL1Line line : lines)
                    parsePartialErrorLine(line);
            if (aResponse.isComplete() && finish())
                commandCompleted();
        }
        else if ("DELAY".equals(code))
        {
            fireOperationProgress(toString(), getUserObject());
        }
        else
        {
            if (lines != null)
                for (TL1Line line : lines)
                    parseLine(line);
            if (aResponse.isComplete() && finish())
                commandCompleted();
        }
    }

    /** The command sent for this operation; the engine hands back each part of the answer. */
    private final class OperationCommand extends Command
    {
        public String getCommandString(String aCtag)
        {
            return TL1Operation.this.getCommandString(aCtag);
        }

        public void received(Response aResponse)
        {
            handleResponse(aResponse);
        }

        protected void handleTimeOut()
        {
            if (finish())
            {
                errorDescription = ((Session) session).handleTimeout();
                commandFailed("", errorDescription);
            }
        }

        protected void flowControlled()
        {
            if (finish())
            {
                errorDescription = ((Session) session).handleFlowControl();
                commandFailed("", errorDescription);
            }
        }

        public String toString()
        {
            return TL1Operation.this.toString();
        }
    }

    // ---- hooks for the subclass

    /**
     * One line of a completed answer (usually a quoted line: AID, blocks of values).
     */
    protected void parseLine(TL1Line aLine)
    {
    }

    /**
     * One line of a denied answer.
     */
    protected void parseErrorLine(TL1Line aLine)
    {
    }

    /**
     * One line of a partly completed (PRTL) answer: usually AID and its own result.
     */
    protected void parsePartialErrorLine(TL1Line aLine)
    {
    }

    /**
     * The command completed in full: the listeners are told with no partial-error data (null);
     * they read the user object through {@link #getUserObject()}.
     */
    protected void commandCompleted()
    {
        commandCompleted(null);
    }

    /**
     * The command completed: the listeners are told, with the given partial-error data (e.g. an
     * OperationErrorHash of the parts that failed; null when none), then the operation cleans up.
     */
    protected void commandCompleted(final Object aUserData)
    {
        if (getCompletionTime() == null)
            setCompletionTime(new Date());
        notifyListeners(new Runnable() {
            public void run()
            {
                fireOperationCompleted(aUserData);
                cleanUp();
            }
        });
    }

    /**
     * The command failed with the given raw error (the NE's error code) and description: the
     * user text is the localized error with the description added.
     */
    protected void commandFailed(String aRawError, String aErrorDescription)
    {
        String userError = (aRawError == null || aRawError.length() == 0) ? null : getUserError(aRawError);
        if (aErrorDescription != null && aErrorDescription.length() > 0)
        {
            if (userError == null || userError.length() == 0)
                userError = aErrorDescription;
            else if (!userError.contains(aErrorDescription))
                userError += "\n" + aErrorDescription;
        }
        if (userError == null)
            userError = aRawError;
        commandFailed(new OperationError(aRawError, userError), getUserObject());
    }

    /**
     * The command failed: the listeners are told, with the given data, then the operation cleans
     * up.
     */
    protected void commandFailed(final OperationError aError, final Object aUserData)
    {
        if (getCompletionTime() == null)
            setCompletionTime(new Date());
        notifyListeners(new Runnable() {
            public void run()
            {
                fireOperationFailed(aError, aUserData);
                cleanUp();
            }
        });
    }

    /**
     * The text shown to the user for a raw TL1 error code, as the session words it.
     */
    protected String getUserError(String aRawError)
    {
        String text = session instanceof Session ? ((Session) session).handleError(aRawError) : null;
        return text != null ? text : aRawError;
    }

    /**
     * The command as shown to the user (the verb unless the subclass localizes it).
     */
    protected String getLocalizedCommand()
    {
        return commandStr;
    }

    /**
     * The command as shown to the user, with its AID.
     */
    public String toString()
    {
        String text = getLocalizedCommand();
        if (text == null)
            text = commandStr;
        return aid != null && aid.length() > 0 ? text + " " + aid : String.valueOf(text);
    }
}
