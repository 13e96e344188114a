package com.jalnovel.optical.viking.connections.crossconnects.common;

import com.jalnovel.tnui.util.Constant;

/**
 * A cross-connect type as the network element names it (e.g. 1WAY, 2WAY, 2WAYPR): its TL1 name,
 * whether it is path protected, and the traffic directions at its from and to end points
 * ({@link #RECEIVE}, {@link #TRANSMIT}, or both).
 */
public class CrossConnectType extends Constant
{
    /** The end point receives traffic. */
    public static final int RECEIVE = 1;

    /** The end point transmits traffic. */
    public static final int TRANSMIT = 2;

    /** The TL1 name of the type (the constant's key). */
    public final String type;

    /** True for a path-protected type (it has a switch mate). */
    public final boolean pathProtected;

    /** The directions at the from end point (RECEIVE, TRANSMIT or both). */
    public final int fromDirections;

    /** The directions at the to end point. */
    public final int toDirections;

    /**
     * @param aType the TL1 name, e.g. "2WAY"
     * @param aPathProtected whether the type is path protected
     * @param theFromDirections directions at the from end point
     * @param theToDirections directions at the to end point
     */
    public CrossConnectType(String aType, boolean aPathProtected, int theFromDirections, int theToDirections)
    {
        super(aType, aType);
        type = aType;
        pathProtected = aPathProtected;
        fromDirections = theFromDirections;
        toDirections = theToDirections;
    }

    /** True when traffic flows both ways between the end points. */
    public boolean isTwoWay()
    {
        return fromDirections == (RECEIVE | TRANSMIT) && toDirections == (RECEIVE | TRANSMIT);
    }

    public boolean equals(Object anOther)
    {
        return anOther instanceof CrossConnectType && type.equals(((CrossConnectType) anOther).type);
    }

    public int hashCode()
    {
        return type.hashCode();
    }
}
