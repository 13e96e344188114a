/*
 * Retrieves the received tributary slots of one ODU cross-connection from the network element and
 * hands them back to the application. It disables the retrieve button and sends RTRV-CRS-ODUCTP
 * for the connection's AID, with RXTS=YES, through the application's session. When the command
 * completes, it copies each returned property set whose AID matches onto the connection. The
 * result or the error then reaches the application on the Swing event thread.
 */
package com.jalnovel.optical.viking.connections.odu.client;

import javax.swing.SwingUtilities;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.connections.common.CrossConnection;
import com.jalnovel.optical.viking.connections.common.CrossConnectionConstants;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;

/**
 * The actions of the ODU connections application that go to the NE: retrieving the tributary
 * slots an ODU cross-connection's endpoints receive (RTRV-CRS-ODUCTP with RXTS=YES).
 */
public class ODUConnectionsControl
{
    private final ODUConnectionsApplication application;

    public ODUConnectionsControl(ODUConnectionsApplication anApplication)
    {
        application = anApplication;
    }

    /** Retrieves aConnection with its received tributary slots and shows them. */
    public void handleRxtsButtonAction(final CrossConnection aConnection)
    {
        // A null connection sends nothing and leaves the button state as it is.
        if (aConnection == null)
            return;
        // The button is turned off before the command is built; this method never turns it back
        // on.
        application.getTributarySlots().setRetrieveRXTSButtonState(false);
        final GenericTL1Operation op = new GenericTL1Operation(ODUConnectionsApplication.RTRV_CRS_ODUCTP,
                aConnection.aid, application.getSession(), application, null, null, null);
        op.setParameter(CrossConnectionConstants.RXTS, CrossConnectionConstants.YES);
        // Only failure and completion act, so a cancelled retrieval calls neither rxtsFailed nor
        // rxtsRetrieved.
        op.add(new CommandListenerI() {
            public void operationStarted(Operation anOperation, Object aUserData) {}
            public void operationProgress(Operation anOperation, String aProgress, Object aUserData) {}
            public void operationCancelled(Operation anOperation, Object aUserData) {}
            public void operationFailed(Operation anOperation, OperationError anError, Object aUserData)
            {
                // The listener may run off the event thread, so the UI update is queued;
                // String.valueOf gives "null" when the error is null.
                SwingUtilities.invokeLater(() -> application.rxtsFailed(String.valueOf(anError)));
            }
            public void operationCompleted(Operation anOperation, Object aUserData)
            {
                // The response can hold rows for other AIDs, so only rows whose AID equals the
                // connection's are applied, in list order; a missing AID property compares as
                // "null" instead of throwing.
                for (VikingProperties props : op.getPropList())
                {
                    if (aConnection.aid.equals(String.valueOf(props.getPropertyValue("AID"))))
                        aConnection.setTribSlotAttributes(props);
                }
                // Called even when no row matched, so the connection is shown unchanged.
                SwingUtilities.invokeLater(() -> application.rxtsRetrieved(aConnection));
            }
        });
        // The listener is added before execute, so a completion raised during execute still
        // reaches it.
        op.execute();
    }
}
