package com.jalnovel.optical.viking.connections.common;

import com.jalnovel.tnui.util.Constant;

/**
 * A cross-connection type as the network element names it (1WAY, 2WAY, 2WAYPR) with the traffic
 * directions at its from and to end points ({@link #RECEIVE}, {@link #TRANSMIT} or both).
 */
public class CrossConnectionType extends Constant
{
    /** The end point receives traffic. */
    public static final int RECEIVE = 1;

    /** The end point transmits traffic. */
    public static final int TRANSMIT = 2;

    /** The TL1 name of the type (the constant's key). */
    public final String type;

    /** The directions at the from end point. */
    public final int fromDirections;

    /** The directions at the to end point. */
    public final int toDirections;

    /**
     * @param aType the TL1 name, e.g. "2WAY"
     * @param theFromDirections directions at the from end point
     * @param theToDirections directions at the to end point
     */
    public CrossConnectionType(String aType, int theFromDirections, int theToDirections)
    {
        super(aType, aType);
        type = aType;
        fromDirections = theFromDirections;
        toDirections = theToDirections;
    }

    /** True when traffic flows both ways between the end points. */
    public boolean isTwoWay()
    {
        return fromDirections == (RECEIVE | TRANSMIT) && toDirections == (RECEIVE | TRANSMIT);
    }

    /** True for a path-protected type (it has a switch mate), i.e. one whose name ends in PR. */
    public boolean isPathProtected()
    {
        return type.endsWith("PR");
    }

    public boolean equals(Object anOther)
    {
        return anOther instanceof CrossConnectionType && type.equals(((CrossConnectionType) anOther).type);
    }

    public int hashCode()
    {
        return type.hashCode();
    }
}
