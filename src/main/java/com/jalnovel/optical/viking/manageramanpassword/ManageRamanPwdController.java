package com.jalnovel.optical.viking.manageramanpassword;

import com.jalnovel.optical.viking.Viking;

/**
 * Keeps the Raman password state last reported for a network element's shelves.
 */
public class ManageRamanPwdController implements RetrieveRamanPwdHandlerI {

    private final Viking product;

    private volatile boolean passwordSet;

    public ManageRamanPwdController(Viking product) {
        this.product = product;
    }

    @Override
    public void setPwdStatus(boolean status) {
        passwordSet = status;
    }

}
