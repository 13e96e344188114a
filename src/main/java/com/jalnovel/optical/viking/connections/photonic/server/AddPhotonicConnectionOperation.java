/*
 * Builds the enter command for one PhotonicConnectionData from its rate, end-point AIDs, type,
 * connection id and active flag. After the command completes, it hands that same object to the
 * model's addPhotonicConnectionData, which replaces an equal entry or appends it and fires a
 * change.
 */
package com.jalnovel.optical.viking.connections.photonic.server;

import com.jalnovel.optical.viking.connections.common.ConnectionTL1Operation;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionData;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;

/**
 * Enters a photonic cross-connect: {@code ENT-CRS-OCH:TID:from,to:CTAG::type:CKTID=...}. Once the
 * element accepts it, the connection is added to the model.
 */
public class AddPhotonicConnectionOperation extends ConnectionTL1Operation
{
    private final PhotonicConnectionData connection;

    public AddPhotonicConnectionOperation(PhotonicConnectionModel aModel, PhotonicConnectionData aConnection)
    {
        super(aModel.getCurSession(), aModel);
        connection = aConnection;
        // The verb text is looked up under the key "ENT-", and the rate key finishes the name, so
        // an OCH rate yields the verb followed by CRS-OCH.
        setCommand(CommandResourceAdapter.resources.getStringSafely("ENT-") + "CRS-"
                + aConnection.getRate().getKey());
        setAID(aConnection.getFromEndPoint().getAID(), aConnection.getToEndPoint().getAID());
        // With no type, parameter position 5, field 0 is left unset.
        if (aConnection.getType() != null)
            setParameter(5, 0, aConnection.getType().getKey());
        // getConnid must not be null here; an empty id sends no CKTID, and a non-empty one is sent
        // in double quotes.
        if (!aConnection.getConnid().isEmpty())
            setParameter("CKTID", "\"" + aConnection.getConnid() + "\"");
        if (aConnection.getActive() != null)
            setParameter("ACTIVE", aConnection.getActive());
    }

    public PhotonicConnectionData getConnection()
    {
        return connection;
    }

    /**
     * The model is updated before the base completion handling runs.
     */
    protected void commandCompleted()
    {
        ((PhotonicConnectionModel) model).addPhotonicConnectionData(connection);
        super.commandCompleted();
    }

    /**
     * A lookup that returns the raw code itself counts as having no text, so the base class's
     * message is used instead.
     */
    protected String getUserError(String aRawError)
    {
        String text = CommandResourceAdapter.resources.getStringSafely(aRawError);
        return text.equals(aRawError) ? super.getUserError(aRawError) : text;
    }
}
