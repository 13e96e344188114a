package com.jalnovel.optical.viking;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * The TL1 gateway role of a network element: the remote NEs (RNEs) it gives TL1 access to, as
 * RTRV-TL1GW-ACCESS lists them (one line per RNE, AID = the RNE's TID). An NE logged in to
 * directly that is no gateway has none.
 */
public class TL1GatewayModel
{
    /** The longest wait for the NE's answer. */
    private static final long WAIT_SECONDS = 15;

    private final Viking viking;

    /** The RNEs read from the NE; null until read or when the read failed. */
    private List<String> gneAccessData;

    public TL1GatewayModel(Viking aViking)
    {
        viking = aViking;
    }

    /**
     * The TIDs of the remote NEs this NE is the gateway for (read once from the NE, waiting for
     * its answer); null when the NE could not tell.
     */
    public synchronized List<String> getGneAccessData()
    {
        if (gneAccessData == null)
        {
            final List<String> read = new ArrayList<String>();
            final CountDownLatch done = new CountDownLatch(1);
            final boolean[] ok = new boolean[1];
            TL1Operation op = new TL1Operation(viking)
            {
                protected void parseLine(TL1Line aLine)
                {
                    if (aLine.getAID() != null && !aLine.getAID().isEmpty())
                        read.add(aLine.getAID());
                }

                protected void commandCompleted()
                {
                    ok[0] = true;
                    done.countDown();
                }

                protected void commandFailed(String aRawError, String aErrorDescription)
                {
                    done.countDown();
                }
            };
            op.setCommand("RTRV-TL1GW-ACCESS");
            op.setAID("ALL");
            op.execute();
            try
            {
                done.await(WAIT_SECONDS, TimeUnit.SECONDS);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
            if (ok[0])
                gneAccessData = read;
        }
        return gneAccessData;
    }
}
