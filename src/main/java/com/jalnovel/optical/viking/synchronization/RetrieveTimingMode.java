/*
 * Sends RTRV-TMG-MODE for one timing group AID and turns the first parsed reply line into a call
 * to syncModel.handleTimingMode. The line is split on colons into blocks. A block with at most one
 * comma field and no '=' is taken as the timing group name, and any other block is read as the
 * mode fields. Any further reply lines are ignored.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.StringTokenizer;

public class RetrieveTimingMode extends SyncCommand implements SyncResourceConstant {

    public RetrieveTimingMode(Session owner, SyncModel syncModel, String tmgGroup) {
        super(owner, "RTRV-TMG-MODE", 1, syncModel);
        setAID(tmgGroup);
    }

    @Override
    protected void handleResponse() {
        TL1Token mode = null;
        TL1Token clkType = null;
        TL1Token profile = null;
        String tmgGroup = null;

        // There should be only one.
        if (parsedReplies.hasMoreElements()) {
            TL1Line line = parsedReplies.nextElement();

            // Break into tokens
            StringTokenizer blockST = new StringTokenizer(line.getLineData(), ":");

            // Loop over the tokens.
            while (blockST.hasMoreTokens()) {
                String curBlock = blockST.nextToken();

                // See if this is mode line
                StringTokenizer fieldST = new StringTokenizer(curBlock, ",");

                // For line data "TG1:MODE=...,SYNCOPTION=...,TGENWTR=...,TDISTWTR=...", the block
                // TG1 is taken here as the group. The group block must come before the field
                // block, or the group passed on is null.
                if (fieldST.countTokens() <= 1 && curBlock.indexOf("=") < 0) {
                    tmgGroup = curBlock;
                    continue;
                }

                // A field block must hold at least four comma-separated fields, and a fifth field
                // requires a sixth, or nextToken throws NoSuchElementException.
                mode = new TL1Token(fieldST.nextToken());
                TL1Token syncOption = new TL1Token(fieldST.nextToken());
                TL1Token tmgGenWtr = new TL1Token(fieldST.nextToken());
                TL1Token tmgDistWtr = new TL1Token(fieldST.nextToken());

                if (fieldST.hasMoreTokens()) {
                    profile = new TL1Token(fieldST.nextToken());
                    clkType = new TL1Token(fieldST.nextToken());
                }

                // The callback fires only when each token key matches the expected name in this
                // order; a block whose keys differ is dropped silently. The fifth field must be
                // PROFILE and the sixth CLKTYPE.
                if (profile == null || clkType == null) {
                    if (mode.key.equals("MODE") && syncOption.key.equals("SYNCOPTION") && tmgGenWtr.key.equals("TGENWTR")
                                    && tmgDistWtr.key.equals("TDISTWTR")) {
                        syncModel.handleTimingMode(tmgGroup, mode.value, syncOption.value, tmgGenWtr.value,
                                tmgDistWtr.value, null, null);
                    }
                } else {
                    if (mode.key.equals("MODE") && syncOption.key.equals("SYNCOPTION") && tmgGenWtr.key.equals("TGENWTR")
                                    && tmgDistWtr.key.equals("TDISTWTR") && clkType.key.equals("CLKTYPE")
                                    && profile.key.equals("PROFILE")) {
                        syncModel.handleTimingMode(tmgGroup, mode.value, syncOption.value, tmgGenWtr.value,
                                tmgDistWtr.value, clkType.value, profile.value);
                    }
                }
            }
        }
    }
}
