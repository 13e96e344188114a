package com.jalnovel.optical.viking.equipment;

import com.jalnovel.optical.equipment.SecondaryStateI;

import java.util.ArrayList;
import java.util.List;

/**
 * The secondary states of an entity as the network element reports them, e.g. "AINS,FAF"
 * ('&amp;' separates them too).
 */
public class VikingSecondaryState implements SecondaryStateI
{
    private final List<String> states = new ArrayList<String>();

    public VikingSecondaryState(String aStates)
    {
        if (aStates != null)
            for (String state : aStates.split("[,&]"))
                if (state.trim().length() > 0)
                    states.add(state.trim());
    }

    public VikingSecondaryState(List<String> aStates)
    {
        states.addAll(aStates);
    }

    public boolean contains(String aState)
    {
        return states.contains(aState);
    }

    /** The states, '&amp;'-separated as TL1 writes them. */
    public String toString()
    {
        return String.join("&", states);
    }

    public boolean equals(Object aOther)
    {
        return aOther instanceof VikingSecondaryState && states.equals(((VikingSecondaryState) aOther).states);
    }

    public int hashCode()
    {
        return states.hashCode();
    }

}
