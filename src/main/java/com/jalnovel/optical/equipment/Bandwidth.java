package com.jalnovel.optical.equipment;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.List;

/**
 * The STS-1 channels of a facility and which of them are taken. A payload rate of n channels
 * starts on a channel that is a multiple of n plus one (1, 4, 7 ... for STS3C).
 */
public class Bandwidth
{
    private final int capacity;

    private final BitSet used = new BitSet();

    /**
     * @param aCapacity the number of STS-1 channels of the facility
     */
    public Bandwidth(int aCapacity)
    {
        capacity = aCapacity;
    }

    /** Marks the channels a payload of the given rate starting at the channel takes as used. */
    public void use(PayloadRateI aRate, int aChannel)
    {
        used.set(aChannel, aChannel + aRate.getSTSChannels());
    }

    /** Frees the channels a payload of the given rate starting at the channel takes. */
    public void release(PayloadRateI aRate, int aChannel)
    {
        used.clear(aChannel, aChannel + aRate.getSTSChannels());
    }

    /** How many payloads of the rate fit in the facility. */
    public int getCapacity(PayloadRateI aRate)
    {
        int size = aRate.getSTSChannels();
        return size > 0 ? capacity / size : 0;
    }

    /** True when a payload of the rate can start at the channel: aligned, inside and free. */
    public boolean isAvailable(PayloadRateI aRate, int aChannel)
    {
        int size = aRate.getSTSChannels();
        if (size <= 0 || aChannel < 1 || (aChannel - 1) % size != 0 || aChannel + size - 1 > capacity)
            return false;
        return used.get(aChannel, aChannel + size).isEmpty();
    }

    /**
     * True when the payload's channel is free for a payload of the rate; the end of the
     * connection (0 From, 1 To) does not matter, a channel carries one payload.
     */
    public boolean isAvailable(PayloadIdI aPayloadId, PayloadRateI aRate, int anEnd)
    {
        return aPayloadId != null && isAvailable(aRate, aPayloadId.getChannel());
    }

    /**
     * The channels (as Strings) at which a payload of the rate may start and that are free;
     * channels in aIgnored (e.g. those of the payload being edited) count as free. The end of the
     * connection does not matter, a channel carries one payload.
     */
    public Object[] getAvailableValues(Collection aIgnored, PayloadRateI aRate, int anEnd)
    {
        return values(aIgnored, aRate, true);
    }

    /** As {@link #getAvailableValues}, taken channels included. */
    public Object[] getALLChannelValues(Collection aIgnored, PayloadRateI aRate, int anEnd)
    {
        return values(aIgnored, aRate, false);
    }

    private Object[] values(Collection aIgnored, PayloadRateI aRate, boolean aFreeOnly)
    {
        List<String> values = new ArrayList<String>();
        int size = aRate.getSTSChannels();
        for (int channel = 1; size > 0 && channel + size - 1 <= capacity; channel++)
        {
            if ((channel - 1) % size != 0)
                continue;
            boolean ignored = aIgnored != null && aIgnored.contains(String.valueOf(channel));
            if (!aFreeOnly || ignored || isAvailable(aRate, channel))
                values.add(String.valueOf(channel));
        }
        return values.toArray();
    }

    /**
     * The payload of the given rate on the first free channel; null when the rate takes no
     * channel or none is free.
     */
    public PayloadIdI createPayloadId(PayloadRateI aRate)
    {
        int size = aRate == null ? 0 : aRate.getSTSChannels();
        for (int channel = 1; size > 0 && channel + size - 1 <= capacity; channel += size)
            if (isAvailable(aRate, channel))
                return new PayloadId(aRate, channel);
        return null;
    }

    /**
     * The payload of the given rate starting on the channel given as text; null when the text is
     * not a channel of this bandwidth.
     */
    public PayloadIdI createPayloadId(PayloadRateI aRate, String aChannel)
    {
        try
        {
            int channel = Integer.parseInt(aChannel.trim());
            int size = aRate == null ? 0 : aRate.getSTSChannels();
            return size > 0 && channel >= 1 && channel + size - 1 <= capacity ? new PayloadId(aRate, channel) : null;
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }
}
