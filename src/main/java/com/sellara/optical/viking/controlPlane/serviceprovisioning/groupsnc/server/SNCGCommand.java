package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model.GroupSNCModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A group SNC (SNCG) TL1 command: each quoted line of a completed reply goes to
 * {@link #parseLine}, the results are gathered and, when the reply is complete, handed to the
 * listeners (and, for a command built with a model, stored in the model). A DENY goes to the
 * listeners and to the model's error.
 *
 * @param <T> what one reply line is parsed into
 */
public abstract class SNCGCommand<T> extends InputCommand {

    /** Told when the command ends. */
    public interface SNCGCommandListener<T> {
        void commandCompleted(SNCGCommand<T> aCommand, List<T> aResults);

        void commandFailed(SNCGCommand<T> aCommand, String aError);
    }

    private final List<T> results = new ArrayList<T>();
    private final List<SNCGCommandListener<T>> listeners = new ArrayList<SNCGCommandListener<T>>();
    private final GroupSNCModel groupSNCModel;

    public SNCGCommand(String aVerb, Session aSession, String aAid) {
        this(aVerb, aSession, aAid, null);
    }

    public SNCGCommand(String aVerb, Session aSession, String aAid, GroupSNCModel aModel) {
        super(aVerb, aSession);
        groupSNCModel = aModel;
        setAID(aAid);
    }

    /** One reply line parsed; null lines are left out of the results. */
    protected abstract T parseLine(TL1Line line);

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addCommandListener(Object aListener) {
        if (aListener instanceof SNCGCommandListener) {
            listeners.add((SNCGCommandListener) aListener);
        }
    }

    public List<T> getResults() {
        return results;
    }

    /** A list sent as one TL1 value: "&"-joined (an empty list gives ""). */
    public String listToTL1(List<String> aList) {
        return aList == null ? "" : String.join("&", aList);
    }

    @Override
    protected void parse() {
        if (firstResponse) {
            results.clear();
        }
        while (parsedReplies.hasMoreElements()) {
            T item = parseLine(parsedReplies.nextElement());
            if (item != null) {
                results.add(item);
            }
        }
        if (response.isComplete()) {
            completed(results);
            for (SNCGCommandListener<T> listener : new ArrayList<SNCGCommandListener<T>>(listeners)) {
                listener.commandCompleted(this, results);
            }
        }
    }

    /** Hook for the whole result of a completed command; nothing by default. */
    protected void completed(List<T> aResults) {
    }

    protected GroupSNCModel getGroupSNCModel() {
        return groupSNCModel;
    }

    @Override
    protected void handleError(String error) {
        for (SNCGCommandListener<T> listener : new ArrayList<SNCGCommandListener<T>>(listeners)) {
            listener.commandFailed(this, error);
        }
        if (groupSNCModel != null) {
            groupSNCModel.fireModelError(error + (errorDescription != null ? "\n" + errorDescription : ""));
        } else if (listeners.isEmpty()) {
            super.handleError(error);
        }
    }
}
