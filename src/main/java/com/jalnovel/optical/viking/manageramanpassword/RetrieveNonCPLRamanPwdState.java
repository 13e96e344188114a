package com.jalnovel.optical.viking.manageramanpassword;

import com.jalnovel.optical.viking.Viking;

/**
 * Asks whether the Raman target power of a shelf without a Raman amplifier controller is
 * password protected (TARGPOWPASSWORD=SET|NOTSET).
 */
public class RetrieveNonCPLRamanPwdState extends RetrieveRamanPwdState
{
    public RetrieveNonCPLRamanPwdState(Viking aViking, RetrieveRamanPwdHandlerI aHandler)
    {
        super(aViking, aHandler);
    }

    protected String getPasswordKey()
    {
        return "TARGPOWPASSWORD";
    }
}
