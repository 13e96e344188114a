package com.jalnovel.optical.viking.util;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;

/**
 * A TL1 retrieval that turns each response line into a {@link VikingProperties}: the line's AID
 * under "AID" and each name=value item under its name; the subclass adds what else it needs in
 * {@link #parseBlocks}. The results are read with {@link #getPropList()}.
 */
public class GenericTL1Operation extends TL1Operation
{
    private final ArrayList<VikingProperties> propList = new ArrayList<VikingProperties>();

    /** Texts for the NE's error codes; null uses the session's. */
    private final ResourceAdapter resource;

    /**
     * @param aCommand the TL1 verb
     * @param aAid the AID
     * @param aSession the session
     * @param aModel the model the operation works for
     * @param aListener told of the operation's events; may be null
     * @param aResource texts for the NE's error codes (by code); null uses the session's
     * @param aPropertiesBundle the properties folder of the caller's application (unused here)
     */
    public GenericTL1Operation(String aCommand, String aAid, Session aSession, Object aModel,
            CommandListenerI aListener, ResourceAdapter aResource, String aPropertiesBundle)
    {
        super(aSession, aModel);
        resource = aResource;
        setCommand(aCommand);
        setAID(aAid);
        add(aListener);
    }

    protected void parseLine(TL1Line aLine)
    {
        if (aLine == null)
            return;
        VikingProperties props = new VikingProperties();
        if (aLine.getAID() != null)
            props.setPropertyValue("AID", aLine.getAID());
        while (aLine.hasMoreNameItems())
        {
            TL1Token token = aLine.getNextNameItem();
            props.setPropertyValue(token.key, token.value);
        }
        parseBlocks(aLine, props);
        synchronized (propList)
        {
            propList.add(props);
        }
    }

    /**
     * Adds to the properties of a line what the subclass reads from its blocks.
     */
    public void parseBlocks(TL1Line aLine, VikingProperties aProps)
    {
    }

    /**
     * The properties of the lines parsed so far (the list itself).
     */
    public ArrayList<VikingProperties> getPropList()
    {
        return propList;
    }

    protected String getUserError(String aRawError)
    {
        if (resource != null)
        {
            String text = resource.getStringSafely(aRawError);
            if (text != null && !text.equals(aRawError))
                return text;
        }
        return super.getUserError(aRawError);
    }
}
