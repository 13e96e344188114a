package com.jalnovel.optical.viking.util;

/**
 * Told when a TL1 command a model ran for it has ended.
 */
public interface TL1CommandListener
{
    void handleTL1Complete(TL1CommandResult aResult);
}
