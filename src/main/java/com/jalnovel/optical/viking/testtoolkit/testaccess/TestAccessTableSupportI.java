package com.jalnovel.optical.viking.testtoolkit.testaccess;

/** A table of test access sessions: the session shown on a model row. */
public interface TestAccessTableSupportI
{
    TestAccessSession getTestAccessSession(int aModelRow);
}
