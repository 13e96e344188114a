package com.jalnovel.optical.viking.common.app.equipmentFacility.scAddresses;

import java.util.ArrayList;

/** What the SC Addresses model calls back on its controller. */
public interface ScAddressesControllerI {
    boolean isEditInProgress();

    void postAdd(boolean aSuccess, Object aResult);

    void postDelete(boolean aSuccess, Object aResult);

    void postModelRefresh(boolean aSuccess, String anError);

    void postRetrieve(boolean aSuccess, Object aResult, ArrayList aData);

    void registerForModelEvents();
}
