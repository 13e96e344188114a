package com.jalnovel.tnui.app.alarms;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts of the alarm and event views (bundle tnui/app/alarms.properties).
 */
public interface AlarmsAdapter
{
    ResourceAdapter resources = new ResourceAdapter("tnui.app.alarms", AlarmsAdapter.class.getClassLoader());
}
