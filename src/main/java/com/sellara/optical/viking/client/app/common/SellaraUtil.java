package com.sellara.optical.viking.client.app.common;

import com.sellara.optical.viking.client.model.common.CUtil;

/**
 * Helpers of the client's Swing side: whether the user runs with the support (super user) menus
 * on, the same switch the JavaFX views read through CUtil ({@code -Dslv.superUser=true}).
 */
public final class SellaraUtil {

    private SellaraUtil() {
    }

    public static boolean isSuperUser() {
        return CUtil.isSuperUser();
    }
}
