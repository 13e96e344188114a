/*
 * Base for TL1 retrieve commands in which a subclass turns each reply line into one value. The
 * values are collected into a map keyed by each line's AID, and the map goes to every registered
 * listener once parsing ends. Errors reach the session and then the listeners, while flow control
 * and timeouts go to the session only.
 */
package com.sellara.optical.viking.controlPlane.fsm;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FSMCommand<DataType> extends InputCommand {

    private List<FSMCommandListener<Map<String, DataType>>> listeners;

    public FSMCommand(String command, Session session, String aid) {
        super(command, session);
        setAID(aid);
        listeners = new ArrayList<FSMCommandListener<Map<String, DataType>>>();
    }

    public void addCommandListener(FSMCommandListener<Map<String, DataType>> listener) {
        listeners.add(listener);
    }

    protected void handleError(String error) {
        session.handleError(error);
        // The inherited error description, when set, is appended on a new line so listeners see
        // both texts; the user data passed to listeners is the command's AID.
        if (errorDescription != null) {
            error = error + "\n" + errorDescription;
        }
        for (FSMCommandListener<Map<String, DataType>> listener : listeners) {
            listener.handleTL1Error(error, fullCommand.getAID());
        }
    }

    @Override
    protected void flowControlled() {
        session.handleFlowControl();
    }

    @Override
    protected void handleTimeOut() {
        session.handleTimeout();

    }

    @Override
    protected void parse() {
        Map<String, DataType> result = new HashMap<String, DataType>();
        while (parsedReplies.hasMoreElements()) {
            try {
                TL1Line line = parsedReplies.nextElement();
                String aid = line.getAID();
                // A line whose parsing throws is skipped after its stack trace is printed, and a
                // later line with the same AID replaces an earlier one; listeners get the map even
                // if it ends up empty.
                DataType data = parseLine(line);
                result.put(aid, data);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        for (FSMCommandListener<Map<String, DataType>> listener : listeners) {
            listener.handleTL1Complete(result);
        }
    }

    protected abstract DataType parseLine(TL1Line line);

}
