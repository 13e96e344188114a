package com.jalnovel.optical.viking.connections.photonic.server;

import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicEndPoint;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;

/**
 * A photonic cross-connect command read back from the network element (e.g. the command a
 * REPT DBCHG reports): the subclass parses its text and applies it to the model.
 */
public abstract class TL1PhotonicConnectionConnectCommand
{
    /** The command text, {@code VERB:AIDs:params...}. */
    protected final String command;

    /** The model the command is applied to. */
    protected final PhotonicConnectionModel model;

    protected TL1PhotonicConnectionConnectCommand(String aCommand, PhotonicConnectionModel aModel)
    {
        command = aCommand;
        model = aModel;
    }

    /** Parses the command and applies it. */
    public abstract void parse();

    /** The end point a channel AID names; null when the model holds no OCH facility for it. */
    protected PhotonicEndPoint parseEndPoint(String aChannelAid, PayloadRateI aRate)
    {
        return model.createEndPoint(aChannelAid, aRate);
    }
}
