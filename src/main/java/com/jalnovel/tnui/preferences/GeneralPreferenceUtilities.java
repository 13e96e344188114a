package com.jalnovel.tnui.preferences;

import java.io.File;

/** Helpers around the general preferences. */
public final class GeneralPreferenceUtilities {
    private GeneralPreferenceUtilities() {
    }

    /** The folder files are saved to by default: the user's home folder. */
    public static String getDefaultDataDirectory() {
        return System.getProperty("user.home") + File.separator;
    }
}
