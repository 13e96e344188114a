/*
 * Builds the edit command for one connection from a map of parameter names to values, each entry
 * becoming one named parameter. Unlike the add and delete operations, it leaves the model
 * unchanged when the command completes.
 */
package com.jalnovel.optical.viking.connections.photonic.server;

import com.jalnovel.optical.viking.connections.common.ConnectionTL1Operation;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;

import java.util.Map;

/**
 * Changes parameters of a photonic cross-connect: {@code ED-CRS-OCH:TID:from,to:CTAG:::CKTID=...}.
 * The model follows the change through the REPT DBCHG the element sends.
 */
public class EditPhotonicConnectionOperation extends ConnectionTL1Operation
{
    public EditPhotonicConnectionOperation(PhotonicConnectionModel aModel, PhotonicConnectionDataI aConnection,
            Map<String, String> theParameters)
    {
        super(aModel.getCurSession(), aModel);
        setCommand(CommandResourceAdapter.resources.getStringSafely("ED-") + "CRS-"
                + aConnection.getRate().getKey());
        setAID(aConnection.getFromEndPoint().getAID(), aConnection.getToEndPoint().getAID());
        // Only CKTID is wrapped in double quotes, matching the add operation, while other values
        // go out as given. An empty map sends the command with no named parameters.
        for (Map.Entry<String, String> p : theParameters.entrySet())
            setParameter(p.getKey(), "CKTID".equals(p.getKey()) ? "\"" + p.getValue() + "\"" : p.getValue());
    }

    /**
     * A code with no resource text falls back to the base class's message.
     */
    protected String getUserError(String aRawError)
    {
        String text = CommandResourceAdapter.resources.getStringSafely(aRawError);
        return text.equals(aRawError) ? super.getUserError(aRawError) : text;
    }
}
