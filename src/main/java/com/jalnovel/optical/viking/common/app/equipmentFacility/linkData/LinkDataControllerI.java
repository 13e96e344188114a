package com.jalnovel.optical.viking.common.app.equipmentFacility.linkData;

/**
 * The controller of the link data application, told by its model when a retrieve, save or
 * cancel of the link data ended (with success or not and the data or error).
 */
public interface LinkDataControllerI
{
    void postRetrieveLinkData(boolean aSuccess, Object aData);

    void postSaveLinkData(boolean aSuccess, Object aData);

    void postCancelRetrieval(boolean aSuccess, Object aData);
}
