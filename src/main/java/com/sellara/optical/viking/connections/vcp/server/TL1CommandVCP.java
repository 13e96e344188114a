package com.sellara.optical.viking.connections.vcp.server;

import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.sellara.optical.viking.connections.vcp.client.VCPModel;

/**
 * Base of the VCP commands: sent through the session of its {@link VCPModel}, which it tells when
 * the command completed or was denied.
 */
public abstract class TL1CommandVCP extends InputCommand {

    /** The model the command works for. */
    protected final VCPModel model;

    public TL1CommandVCP(String aVerb, VCPModel aModel) {
        super(aVerb, aModel.getSession());
        model = aModel;
    }

    public abstract void parse();

    @Override
    public void received(Response aResponse) {
        super.received(aResponse);
        if (aResponse.isComplete() && aResponse.isCompleted()) {
            model.commandCompleted(this);
        }
    }

    @Override
    protected void handleError(String error) {
        model.commandFailed(this, error, getErrorDescription());
    }
}
