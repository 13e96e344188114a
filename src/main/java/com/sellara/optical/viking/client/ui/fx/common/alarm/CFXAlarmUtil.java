package com.sellara.optical.viking.client.ui.fx.common.alarm;

import com.sellara.optical.viking.client.model.common.CAlarm;

import javafx.scene.paint.Color;

/**
 * The alarm colours of the JavaFX views under the name the views use. The colours and their CSS
 * forms are those of {@link CFXUtilAlarm}; this adds the colour of a given severity.
 */
public class CFXAlarmUtil extends CFXUtilAlarm {

    /**
     * Returns the colour shown for alarms of the severity, or null for a severity that is not
     * drawn in colour (log, alert, cleared, unknown).
     */
    public static Color getColor(CAlarm.Severity aSeverity) {
        if (aSeverity == CAlarm.Severity.Critical) {
            return getColorCritical();
        }
        if (aSeverity == CAlarm.Severity.Major) {
            return getColorMajor();
        }
        if (aSeverity == CAlarm.Severity.Minor) {
            return getColorMinor();
        }
        if (aSeverity == CAlarm.Severity.Warning) {
            return getColorWarning();
        }
        return null;
    }
}
