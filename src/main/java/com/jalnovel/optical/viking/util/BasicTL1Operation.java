package com.jalnovel.optical.viking.util;

import com.jalnovel.tnui.protocol.Session;

/**
 * A {@link TL1Operation} made from a {@link Session}: the base most TL1 operations extend (see
 * {@link TL1Operation} for how the command is built, sent and answered).
 */
public class BasicTL1Operation extends TL1Operation
{
    public BasicTL1Operation(Session aSession)
    {
        super(aSession);
    }

    public BasicTL1Operation(Session aSession, Object aModel)
    {
        super(aSession, aModel);
    }
}
