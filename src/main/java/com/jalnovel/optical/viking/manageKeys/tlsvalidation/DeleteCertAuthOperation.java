package com.jalnovel.optical.viking.manageKeys.tlsvalidation;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * This operation handles the commands used to delete the certificate validation entries.
 */
public class DeleteCertAuthOperation extends TL1Operation implements TLSValidationResource {

    /**
     * Constructor
     * 
     * @param aSession the session
     */
    public DeleteCertAuthOperation(Object aSession) {
        // Only the session is set; no AID, command or listener.
        super(aSession);
    }

    /**
     * Constructor
     * 
     * @param session the current session.
     * @param aid to delete certificate
     * @param aListener for the certificates
     */
    public DeleteCertAuthOperation(Session session, String aid, CommandListenerI aListener) {
        // Registers the listener, then targets the given AID with the DLT-CERT-AUTH command.
        super(session);

        add(aListener);

        setAID(aid);
        setCommand("DLT-CERT-AUTH");
    }

}
