package com.sellara.optical.viking.ots_slot_sequencing.server;

import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingParamResource;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits a slot sequence (ED-TOPO-SLOTSEQ with the changed ADDSEQ, DROPSEQ or FIBERTYPE), then
 * retrieves it again so the model gets the sequence as the NE now holds it.
 */
public class EditRetrieveSlotSeqOperation extends BasicTL1Operation implements OtsSlotSequencingParamResource {
    private final String editAid;
    private List<VikingProperties> editedProperties = new ArrayList<VikingProperties>();

    public EditRetrieveSlotSeqOperation(String anAid, Session aSession, Object aModel, VikingProperties someEdits) {
        super(aSession, aModel);
        editAid = anAid;
        setCommand(TL1_CMD_ED_TOPO);
        setAID(anAid);
        setParameters(buildTL1NamedParameters(someEdits, 6));
    }

    /** The edit is done: read the sequence back before telling the listeners. */
    @Override
    protected void commandCompleted() {
        final RetrieveTOPOOperation rtrv = new RetrieveTOPOOperation((Session) session, model, editAid, null);
        rtrv.add(new CommandListenerI() {
            public void operationStarted(Operation anOperation, Object aData) { }
            public void operationProgress(Operation anOperation, String aText, Object aData) { }
            public void operationCompleted(Operation anOperation, Object aData) {
                editedProperties = rtrv.getPropList();
                EditRetrieveSlotSeqOperation.super.commandCompleted();
            }
            public void operationFailed(Operation anOperation, OperationError anError, Object aData) {
                commandFailed(anError, getUserObject());
            }
            public void operationCancelled(Operation anOperation, Object aData) {
                commandFailed(new OperationError(null, "cancelled"), getUserObject());
            }
        });
        rtrv.execute();
    }

    /** The sequence as read back after the edit. */
    public List<VikingProperties> getEditedProperties() {
        return editedProperties;
    }
}
