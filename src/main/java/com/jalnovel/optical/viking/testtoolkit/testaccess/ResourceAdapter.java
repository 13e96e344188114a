package com.jalnovel.optical.viking.testtoolkit.testaccess;

/** The texts of the test access screens (ta.table.* column titles). */
public interface ResourceAdapter
{
    com.jalnovel.common.widgets.ResourceAdapter bundle = new com.jalnovel.common.widgets.ResourceAdapter(
            "testtoolkit.testaccess.general", ResourceAdapter.class.getClassLoader());
}
