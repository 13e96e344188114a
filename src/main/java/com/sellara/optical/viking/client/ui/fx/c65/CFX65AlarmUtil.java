package com.sellara.optical.viking.client.ui.fx.c65;

import com.sellara.optical.viking.client.app.shelflevelviewfx.ShefLevelFxUtils;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmUtil;

import javafx.scene.paint.Color;

/**
 * The alarm colours of the C65 views: {@link #initialize()} takes the colours of the shelf level
 * view (critical, major, minor, warning) into the JavaFX alarm helpers.
 */
public class CFX65AlarmUtil extends CFXAlarmUtil {

    private CFX65AlarmUtil() {
    }

    /** Sets the alarm colours of the views from the shelf level view's colours. */
    public static void initialize() {
        setColorCritical(Color.web(ShefLevelFxUtils.ALARM_COLOR_CRITICAL));
        setColorMajor(Color.web(ShefLevelFxUtils.ALARM_COLOR_MAJOR));
        setColorMinor(Color.web(ShefLevelFxUtils.ALARM_COLOR_MINOR));
        setColorWarning(Color.web(ShefLevelFxUtils.ALARM_COLOR_WARNING));
    }
}
