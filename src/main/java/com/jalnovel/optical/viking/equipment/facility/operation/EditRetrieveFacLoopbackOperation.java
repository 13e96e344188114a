package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Edits and retrieves the loopback parameters of facilities: ED-&lt;type&gt; with the given
 * name=value parameters (e.g. ED-ADJ-TX LPBKWVL, LPBKSTATUS) and RTRV-&lt;type&gt; of one facility.
 * The listener hears each operation end; the operation's user object is the edited AID, and
 * a retrieval's result is its reply lines ({@link #getRetrievedLines}).
 */
public class EditRetrieveFacLoopbackOperation {

    /** Operation type of an edit. */
    public static final String EDIT = "EDIT";

    /** Operation type of a retrieval. */
    public static final String RETRIEVE = "RETRIEVE";

    private final CommandListenerI listener;

    public EditRetrieveFacLoopbackOperation(CommandListenerI aListener) {
        listener = aListener;
    }

    /**
     * Sends ED-&lt;facType&gt; to each AID.
     *
     * @param acceptableErrors error codes that count as completion
     * @param aModel the model the facilities belong to
     * @param aTimeout seconds to wait for the answer; 0 for the session's default
     */
    public void editFacOperation(Viking product, String facType, ArrayList<String> aids, Map<String, Constant> parameters,
            final ArrayList<String> acceptableErrors, Object aModel, int aTimeout) {
        for (String aid : aids) {
            BasicTL1Operation edit = new BasicTL1Operation(product, aModel) {
                public String getOperationType() {
                    return EDIT;
                }

                protected void commandFailed(String rawError, String errorDescription) {
                    if (acceptableErrors != null && acceptableErrors.contains(rawError))
                        super.commandCompleted();
                    else
                        super.commandFailed(rawError, errorDescription);
                }
            };
            edit.setCommand("ED-" + facType);
            edit.setAID(aid);
            for (Map.Entry<String, Constant> parameter : parameters.entrySet())
                edit.setParameter(parameter.getKey(), parameter.getValue().getKey());
            if (aTimeout > 0)
                edit.setTimeout(aTimeout);
            edit.setUserObject(aid);
            edit.add(listener);
            edit.execute();
        }
    }

    /** Sends RTRV-&lt;facType&gt; for one AID. */
    public void retrieveFacOperation(Viking product, String facType, String aid) {
        BasicTL1Operation retrieve = new RetrieveOperation(product);
        retrieve.setCommand("RTRV-" + facType);
        retrieve.setAID(aid);
        retrieve.setUserObject(aid);
        retrieve.add(listener);
        retrieve.execute();
    }

    /** @return the reply lines of a retrieval this class sent */
    public static List<TL1Line> getRetrievedLines(Object anOperation) {
        return anOperation instanceof RetrieveOperation ? ((RetrieveOperation) anOperation).lines : new ArrayList<TL1Line>();
    }

    private static final class RetrieveOperation extends BasicTL1Operation {
        private final List<TL1Line> lines = new ArrayList<TL1Line>();

        RetrieveOperation(Viking aProduct) {
            super(aProduct);
        }

        public String getOperationType() {
            return RETRIEVE;
        }

        protected void parseLine(TL1Line aLine) {
            lines.add(aLine);
        }
    }
}
