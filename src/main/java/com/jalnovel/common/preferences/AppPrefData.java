package com.jalnovel.common.preferences;

/**
 * The preferences of one application (e.g. "FtpServer"): the group its properties are kept under.
 */
public class AppPrefData
{
    private final String application;

    /**
     * @param anApplication the application's name, the group of its properties
     */
    public AppPrefData(String anApplication)
    {
        application = anApplication;
    }

    public String getApplication()
    {
        return application;
    }
}
