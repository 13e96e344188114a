package com.jalnovel.optical.utilities.logs;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The client's log: debug and error messages, with the exception that caused them, written
 * through java.util.logging under the name "com.jalnovel.optical".
 */
public final class Log
{
    private static final Logger LOGGER = Logger.getLogger("com.jalnovel.optical");

    private Log()
    {
    }

    public static void debug(String aMessage)
    {
        LOGGER.log(Level.FINE, aMessage);
    }

    public static void debug(String aMessage, Throwable aCause)
    {
        LOGGER.log(Level.FINE, aMessage, aCause);
    }

    public static void error(String aMessage)
    {
        LOGGER.log(Level.SEVERE, aMessage);
    }

    public static void error(String aMessage, Throwable aCause)
    {
        LOGGER.log(Level.SEVERE, aMessage, aCause);
    }
}
