package com.jalnovel.optical.viking.manageKeys.tlsvalidation;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * This class is a TL1 operation for DLT-CAUTH-CLNT, which deletes a client validation entry in the TL1 NE.
 */
public class DeleteClientCertAuthOperation extends TL1Operation implements TLSValidationResource {

    /**
     * Instantiates a new DeleteClientCertAuthOperation object.
     * 
     * @param aSession the current session.
     */
    public DeleteClientCertAuthOperation(Object aSession) {
        // Only the session is set; the AID, command and listener stay unset.
        super(aSession);
    }

    /**
     * Instantiates a new DeleteClientCertAuthOperation object.
     * 
     * @param session the current session.
     * @param aid the aid
     * @param aListener the listener
     */
    public DeleteClientCertAuthOperation(Session session, String aid, CommandListenerI aListener) {
        // Registers the listener, then sets the AID to delete and the DLT-CAUTH-CLNT command.
        super(session);

        add(aListener);

        setAID(aid);
        setCommand("DLT-CAUTH-CLNT");
    }

}
