package com.jalnovel.common.preferences;

/**
 * A list kept in an application's preferences, e.g. the URLs last used by the "OTDR" application
 * under "URLList".
 */
public class AppPrefListData extends AppPrefData
{
    private final String key;

    /**
     * @param anApplication the application's name
     * @param aKey the name of the list
     */
    public AppPrefListData(String anApplication, String aKey)
    {
        super(anApplication);
        key = aKey;
    }

    public String getKey()
    {
        return key;
    }
}
