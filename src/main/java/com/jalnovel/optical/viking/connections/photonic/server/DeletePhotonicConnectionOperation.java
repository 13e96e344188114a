/*
 * Builds the delete command for one connection from its rate and its two end-point AIDs only, with
 * no type or other parameters. After the command completes, it removes the matching entry from the
 * model, which fires a removal change only if an entry was actually held.
 */
package com.jalnovel.optical.viking.connections.photonic.server;

import com.jalnovel.optical.viking.connections.common.ConnectionTL1Operation;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionData;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;

/**
 * Deletes a photonic cross-connect: {@code DLT-CRS-OCH:TID:from,to:CTAG}. Once the element accepts
 * it, the connection leaves the model.
 */
public class DeletePhotonicConnectionOperation extends ConnectionTL1Operation
{
    private final PhotonicConnectionDataI connection;

    public DeletePhotonicConnectionOperation(PhotonicConnectionModel aModel, PhotonicConnectionDataI aConnection)
    {
        super(aModel.getCurSession(), aModel);
        connection = aConnection;
        // As in the add operation, the verb comes from the resource key "DLT-" and the rate key
        // completes the name.
        setCommand(CommandResourceAdapter.resources.getStringSafely("DLT-") + "CRS-"
                + aConnection.getRate().getKey());
        setAID(aConnection.getFromEndPoint().getAID(), aConnection.getToEndPoint().getAID());
    }

    public PhotonicConnectionDataI getConnection()
    {
        return connection;
    }

    /**
     * A fresh PhotonicConnectionData is built from the end points, type and rate because the
     * model's list removal matches by equals, while the stored connection may be any
     * PhotonicConnectionDataI.
     */
    protected void commandCompleted()
    {
        ((PhotonicConnectionModel) model).removePhotonicConnectionDataForDBCHG(new PhotonicConnectionData(
                connection.getFromEndPoint(), connection.getToEndPoint(), connection.getType(), connection.getRate()));
        super.commandCompleted();
    }

    /**
     * When the resources give back the raw code unchanged, it has no text of its own, and the base
     * message is shown.
     */
    protected String getUserError(String aRawError)
    {
        String text = CommandResourceAdapter.resources.getStringSafely(aRawError);
        return text.equals(aRawError) ? super.getUserError(aRawError) : text;
    }
}
