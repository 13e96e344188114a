package com.jalnovel.optical.equipment;

/**
 * A payload of a facility: the rate it is carried at and the channel it starts on (for a photonic
 * facility, its wavelength channel).
 */
public interface PayloadIdI
{
    PayloadRateI getRate();

    /** The first channel the payload takes. */
    int getChannel();
}
