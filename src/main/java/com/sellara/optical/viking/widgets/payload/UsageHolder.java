package com.sellara.optical.viking.widgets.payload;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

/**
 * A group of payload slots (tributary slots) of one rate: the starting slot of each unit with the
 * information attached to it. A selector shows the holders it is given as used (or unavailable)
 * and returns the slots picked by the user as one holder.
 */
public class UsageHolder implements Comparable<UsageHolder>
{
    private final String rate;
    private final int timeSlotSize;
    private final TreeMap<Integer, Object> startingTimeslots = new TreeMap<Integer, Object>();
    private int num = -1;
    private boolean unavailable = false;

    public UsageHolder(String rate)
    {
        this(rate, 1);
    }

    public UsageHolder(String rate, int timeSlotSize)
    {
        this.rate = rate;
        this.timeSlotSize = timeSlotSize;
    }

    /** Adds a slot of the given rate to the holder of that rate in the collection (made if absent). */
    public static void add(Collection<UsageHolder> holders, String rate, Integer timeslot, Object info)
    {
        UsageHolder holder = find(holders, rate);
        if (holder == null)
        {
            holder = new UsageHolder(rate);
            holders.add(holder);
        }
        holder.setStartingTimeslotsAndInfoMaps(timeslot, info);
    }

    /** Removes a slot from the holder of the given rate; an emptied holder is dropped. */
    public static void remove(Collection<UsageHolder> holders, String rate, Integer timeslot)
    {
        UsageHolder holder = find(holders, rate);
        if (holder != null)
        {
            holder.startingTimeslots.remove(timeslot);
            if (holder.startingTimeslots.isEmpty())
            {
                holders.remove(holder);
            }
        }
    }

    private static UsageHolder find(Collection<UsageHolder> holders, String rate)
    {
        for (UsageHolder h : holders)
        {
            if (h.rate.equals(rate) && !h.unavailable)
            {
                return h;
            }
        }
        return null;
    }

    public String getRate()
    {
        return rate;
    }

    public int getTimeSlotSize()
    {
        return timeSlotSize;
    }

    /** Starting slots in ascending order. */
    public Integer[] getStartingTimeslots()
    {
        return startingTimeslots.keySet().toArray(new Integer[0]);
    }

    public Map<Integer, Object> getStartingTimeslotsAndInfoMaps()
    {
        return startingTimeslots;
    }

    public void setStartingTimeslotsAndInfoMaps(Integer timeslot, Object info)
    {
        startingTimeslots.put(timeslot, info);
    }

    /** Number of units held: the count set with setNum, otherwise the number of starting slots. */
    public int getNum()
    {
        return num >= 0 ? num : startingTimeslots.size();
    }

    public void setNum(int num)
    {
        this.num = num;
    }

    /** True when the slots of this holder cannot be chosen (shown blocked, not as used by a facility). */
    public boolean isUnavailable()
    {
        return unavailable;
    }

    public void setUnavailable(boolean unavailable)
    {
        this.unavailable = unavailable;
    }

    /** Holders sort by rate, the one of chosen slots before the unavailable one (a sorted set keeps one of each). */
    public int compareTo(UsageHolder anOther)
    {
        int byRate = rate.compareTo(anOther.rate);
        return byRate != 0 ? byRate : Boolean.compare(unavailable, anOther.unavailable);
    }

    @Override
    public String toString()
    {
        return rate + startingTimeslots.keySet();
    }
}
