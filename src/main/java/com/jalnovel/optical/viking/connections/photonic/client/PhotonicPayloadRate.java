package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;

/**
 * The payload rate of a photonic connection: one optical channel (OCH), a single wavelength of
 * the facility.
 */
public class PhotonicPayloadRate implements PayloadRateI
{
    /** The TL1 name of the rate. */
    public static final String OCH = "OCH";

    private ShelfOperationMode displayMode = ShelfOperationMode.NONE;

    public String getKey()
    {
        return OCH;
    }

    /** One wavelength channel. */
    public int getSTSChannels()
    {
        return 1;
    }

    /** No rate is carried inside an optical channel, so none is lower. */
    public boolean higher(PayloadRateI anOther)
    {
        return false;
    }

    public ShelfOperationMode getDisplayMode()
    {
        return displayMode;
    }

    public void setDisplayMode(ShelfOperationMode aMode)
    {
        displayMode = aMode;
    }

    public boolean equals(Object anOther)
    {
        return anOther instanceof PayloadRateI && OCH.equals(((PayloadRateI) anOther).getKey());
    }

    public int hashCode()
    {
        return OCH.hashCode();
    }

    public String toString()
    {
        return OCH;
    }
}
