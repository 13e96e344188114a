package com.jalnovel.optical.viking.client.app.comms_setting;

/**
 * The operations of the comms setting tabs a status text or an error title is chosen by.
 */
public enum ClientOperation {
    RTRV_IP_STATIC_ROUTE, ADD_IP_STATIC_ROUTE, EDIT_IP_STATIC_ROUTE, DELETE_IP_STATIC_ROUTE
}
