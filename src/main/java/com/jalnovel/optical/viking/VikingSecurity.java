package com.jalnovel.optical.viking;

import com.jalnovel.tnui.product.Security;

/**
 * The logged-in user's rights on a Viking NE: the user's privilege code (UPC 1..5, read from the
 * NE after login) and the lowest level that may change the NE. Levels below it are read-only;
 * some screens still allow level 2 (maintenance) actions such as a lamp test.
 */
public class VikingSecurity implements Security {

    /** The level NE users must have to provision (levels 1 and 2 only look). */
    public static final int PROVISIONING_LEVEL = 3;

    /** The user's privilege level, 1 (surveillance) to 5 (administrator). */
    private final int currentLevel;

    /** The lowest level that may change the NE. */
    private final int writeLevel;

    /**
     * @param aCurrentLevel the user's privilege level
     * @param aWriteLevel the lowest level that may change the NE
     */
    public VikingSecurity(int aCurrentLevel, int aWriteLevel) {
        currentLevel = aCurrentLevel;
        writeLevel = aWriteLevel;
    }

    /** True when the user's level is below the level that may change the NE. */
    public boolean isReadOnly() {
        return currentLevel < writeLevel;
    }

    /** The user's privilege level, 1 to 5. */
    public int getCurrentLevel() {
        return currentLevel;
    }
}
