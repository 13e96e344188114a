package com.jalnovel.optical.equipment;

import com.jalnovel.optical.shelf.ShelfOperationMode;

/**
 * A payload rate carried on a facility (STS1, STS3C, VC4 ...), sized in STS-1 channels.
 */
public interface PayloadRateI extends ConstantI
{
    /** The number of STS-1 channels the rate takes. */
    int getSTSChannels();

    /** True when this rate takes more channels than the other. */
    boolean higher(PayloadRateI aOther);

    ShelfOperationMode getDisplayMode();

    void setDisplayMode(ShelfOperationMode aMode);
}
