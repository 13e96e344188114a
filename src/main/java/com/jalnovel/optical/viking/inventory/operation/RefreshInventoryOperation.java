/*
 * Re-reads the network element's inventory by running one RTRV-INVENTORY with AID ALL through a
 * BasicTL1Operation. The retrieval keeps only the quoted data lines of the reply. When it
 * completes, those lines go to InventoryModel.update before completion is reported. Its started,
 * failed and cancelled events are passed on as this operation's own, and progress is dropped.
 */
package com.jalnovel.optical.viking.inventory.operation;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshOperation;
import com.jalnovel.optical.viking.inventory.InventoryModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the circuit packs present again (RTRV-INVENTORY::ALL) into the inventory model, as one
 * step of a refresh; completes or fails with the retrieval.
 */
public class RefreshInventoryOperation extends RefreshOperation {

    public RefreshInventoryOperation(Session aSession, Object aModel) {
        super(aSession, aModel);
    }

    @Override
    protected void doOperation() {
        // A fresh list on each run, so one refresh never mixes its lines with another's. parseLine
        // fills it and operationCompleted reads it, which is why it is final and captured by both
        // anonymous classes.
        final List<TL1Line> lines = new ArrayList<TL1Line>();
        BasicTL1Operation rtrv = new BasicTL1Operation((Session) session, model) {
            @Override
            protected void parseLine(TL1Line aLine) {
                // In a TL1 reply the quoted lines carry the data, so header and terminator lines
                // are skipped.
                if (aLine.isQuotedLine())
                    lines.add(aLine);
            }
        };
        rtrv.setCommand("RTRV-INVENTORY");
        rtrv.setAID("ALL");
        rtrv.add(new CommandListenerI() {
            public void operationStarted(Operation anOperation, Object aData) {
                fireOperationStarted(aData);
            }

            public void operationProgress(Operation anOperation, String aText, Object aData) {
            }

            public void operationCompleted(Operation anOperation, Object aData) {
                ((InventoryModel) model).update(lines);
                fireOperationCompleted(aData);
            }

            public void operationFailed(Operation anOperation, OperationError anError, Object aData) {
                fireOperationFailed(anError, aData);
            }

            public void operationCancelled(Operation anOperation, Object aData) {
                fireOperationCancelled(aData);
            }
        });
        // Returns before the outcome arrives, which comes only through the listener above.
        rtrv.execute();
    }
}
