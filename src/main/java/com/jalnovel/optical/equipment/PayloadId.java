package com.jalnovel.optical.equipment;

/**
 * A payload of a facility's bandwidth (see {@link Bandwidth#createPayloadId}); shown as its
 * channel number. Two are equal when rate key and channel are.
 */
public class PayloadId implements PayloadIdI
{
    private final PayloadRateI rate;

    private final int channel;

    public PayloadId(PayloadRateI aRate, int aChannel)
    {
        rate = aRate;
        channel = aChannel;
    }

    public PayloadRateI getRate()
    {
        return rate;
    }

    public int getChannel()
    {
        return channel;
    }

    public boolean equals(Object anOther)
    {
        if (!(anOther instanceof PayloadIdI))
            return false;
        PayloadIdI other = (PayloadIdI) anOther;
        return channel == other.getChannel() && other.getRate() != null && rate != null
                && String.valueOf(rate.getKey()).equals(String.valueOf(other.getRate().getKey()));
    }

    public int hashCode()
    {
        return channel;
    }

    public String toString()
    {
        return String.valueOf(channel);
    }
}
