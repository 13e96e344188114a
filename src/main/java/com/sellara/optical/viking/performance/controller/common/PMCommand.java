package com.sellara.optical.viking.performance.controller.common;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * A TL1 command of the performance application (INIT-REG-&lt;type&gt;, RTRV-PMPROF-&lt;type&gt;
 * ...): its answer lines, or the NE's error, complete a future once the answer is in.
 */
public class PMCommand extends InputCommand {

    private final List<TL1Line> lines = new ArrayList<TL1Line>();
    private final CompletableFuture<List<TL1Line>> result = new CompletableFuture<List<TL1Line>>();

    public PMCommand(Viking product, String verb, String aid) {
        super(verb, (Object) product);
        replyInAwt = false;
        setAID(aid);
    }

    /** Sends the command; the future completes with the answer lines or fails with the error. */
    public CompletableFuture<List<TL1Line>> execute() {
        send();
        return result;
    }

    @Override
    protected void parse() {
        while (parsedReplies.hasMoreElements()) {
            lines.add(parsedReplies.nextElement());
        }
        if (response.isComplete()) {
            result.complete(new ArrayList<TL1Line>(lines));
        }
    }

    @Override
    protected void handleError(String error) {
        result.completeExceptionally(new IllegalStateException(error + " " + getErrorDescription()));
    }

    @Override
    protected void handleTimeOut() {
        super.handleTimeOut();
        result.completeExceptionally(new IllegalStateException("timed out"));
    }
}
