package com.jalnovel.common.preferences;

import java.util.Collection;

/**
 * The user's preferences, kept between runs: properties and lists of values (newest first) by
 * application.
 */
public interface ApplicationPreferencesI
{
    /** The property aKey of anApplication, or null when it is not set. */
    String getProperty(AppPrefData anApplication, String aKey);

    /** The values of aList, newest first; empty when it has none. */
    Collection<String> getList(AppPrefListData aList);

    /** Puts aValue first in aList (moving it when already there) and keeps the list. */
    void addListValue(AppPrefListData aList, String aValue);
}
