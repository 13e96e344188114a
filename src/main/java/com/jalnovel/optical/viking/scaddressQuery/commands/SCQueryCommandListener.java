package com.jalnovel.optical.viking.scaddressQuery.commands;

import com.jalnovel.tnui.protocol.Command;

/** Told of the progress of each supervisory-channel command sent to the NE. */
public interface SCQueryCommandListener {
    void commandSent(Command aCommand, String aMessage);

    void commandCompleted(Command aCommand, String aMessage);

    void commandFamilyBCompleted(Command aCommand, String aMessage);

    void commandFailed(Command aCommand, String anError);
}
