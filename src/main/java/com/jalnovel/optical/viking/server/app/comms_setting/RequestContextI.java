package com.jalnovel.optical.viking.server.app.comms_setting;

/**
 * The context a comms setting request was made in, handed back unchanged to the
 * {@link RequestListenerI} callback that reports the request's completion.
 */
public interface RequestContextI {
}
