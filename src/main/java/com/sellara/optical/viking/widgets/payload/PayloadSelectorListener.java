package com.sellara.optical.viking.widgets.payload;

/**
 * Told by a {@link PayloadSelector} each time the user picks or frees a slot.
 */
public interface PayloadSelectorListener
{
    void selectorUpdated();
}
