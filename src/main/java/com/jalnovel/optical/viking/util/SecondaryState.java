package com.jalnovel.optical.viking.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SECONDARY_STATE attribute of a facility: the NE's secondary states ("AINS&amp;MT", ',' or
 * '&amp;' separated) kept as a constant, with the states one by one.
 */
public class SecondaryState extends Constant
{
    public SecondaryState(String aStates)
    {
        super(aStates != null ? aStates : "");
    }

    /** The states, one by one. */
    public List<String> getStates()
    {
        List<String> states = new ArrayList<String>();
        for (String s : Arrays.asList(getKey().split("[,&]")))
            if (s.trim().length() > 0)
                states.add(s.trim());
        return states;
    }

    public boolean contains(String aState)
    {
        return getStates().contains(aState);
    }
}
