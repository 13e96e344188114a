package com.jalnovel.optical.viking.util;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;

/**
 * Chooses the shelves a shelf selector offers.
 */
public interface ShelfSelectorFilterI
{
    /** True when aShelf is offered. */
    boolean includeShelf(MemberShelf aShelf);
}
