package com.jalnovel.optical.viking.events;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts of the Viking events viewer (bundle viking/events.properties).
 */
public interface EventsAdapter
{
    ResourceAdapter resources = new ResourceAdapter("viking.events", EventsAdapter.class.getClassLoader());
}
