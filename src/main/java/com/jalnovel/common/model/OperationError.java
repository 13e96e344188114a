package com.jalnovel.common.model;

/**
 * The error an {@link Operation} failed with: the raw text for the log (for a TL1 command, the
 * NE's error code) and the text shown to the user.
 */
public class OperationError
{
    /** Raw error, e.g. the TL1 error code ("IIAC"). */
    public String errorLogText;

    /** Error text for the user. */
    public String userErrorText;

    public OperationError(String aErrorLogText, String aUserErrorText)
    {
        errorLogText = aErrorLogText;
        userErrorText = aUserErrorText;
    }

    public String toString()
    {
        return userErrorText != null ? userErrorText : String.valueOf(errorLogText);
    }
}
