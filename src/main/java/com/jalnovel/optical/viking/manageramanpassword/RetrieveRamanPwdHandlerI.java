package com.jalnovel.optical.viking.manageramanpassword;

/**
 * Receives the Raman target-power password state of a shelf (RTRV-RAMAN-PWDSTATE): true when a
 * password is set, so a change must give it.
 */
public interface RetrieveRamanPwdHandlerI {

    void setPwdStatus(boolean status);
}
