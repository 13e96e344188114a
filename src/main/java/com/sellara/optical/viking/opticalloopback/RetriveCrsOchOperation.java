/*
 * Sends RTRV-CRS-OCH for one AID on the model's session, using that AID as both the from and the
 * to address. Each response line of connection type LPBK becomes an MVCrsOchConnectionData
 * appended to the model's connection list. Lines of any other type are ignored, and nothing here
 * clears the list between runs.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

class RetriveCrsOchOperation extends TL1Operation {

    private final String rtrvCrsOchCMD = "RTRV-CRS-OCH";
    private ManualValidationModel model = null;

    public RetriveCrsOchOperation(String AID, ManualValidationModel model) {
        super(model.getSession(), model);
        this.model = model;
        setCommand(rtrvCrsOchCMD);
        setAID(AID, AID);
    }

    @Override
    protected void parseLine(TL1Line tl1Line) {
        // The assert runs only when assertions are enabled, and otherwise a missing block 1 fails
        // with a NullPointerException on the next line.
        assert (tl1Line.getBlock(1) != null);
        if (tl1Line.getBlock(1).equalsIgnoreCase("LPBK"))
            updateCrsConnData(tl1Line);
    }

    public void updateCrsConnData(TL1Line tl1Line) {
        try {
            String fromEndPoint = null;
            String toEndPoint = null;
            String pairedFromEndPoint = null;
            String pairedToEndPoint = null;
            String aidBlock = tl1Line.getBlock(0);
            String connectionType = tl1Line.getBlock(1);
            String cst = tl1Line.getNamedItemValueFromBlock("CST", 2);
            String paircrs = tl1Line.getNamedItemValueFromBlock("PAIREDCRS", 2);
            String portTrail = tl1Line.getNamedItemValueFromBlock("PORTTRAIL", 2);

            assert (aidBlock != null);
            assert (paircrs != null);
            // Both the AID block and PAIREDCRS must hold a comma, and each is split at its first
            // comma. So "A,B" gives from "A" and to "B", and "A,B,C" gives "A" and "B,C". A line
            // lacking either comma adds nothing.
            if (aidBlock.contains(",") && paircrs.contains(",")) {
                fromEndPoint = aidBlock.substring(0, aidBlock.indexOf(","));
                toEndPoint = aidBlock.substring(aidBlock.indexOf(",") + 1);

                // get the paired end ports
                pairedFromEndPoint = paircrs.substring(0, paircrs.indexOf(","));
                pairedToEndPoint = paircrs.substring(paircrs.indexOf(",") + 1);

                MVCrsOchConnectionData loopbackconnection = new MVCrsOchConnectionData(connectionType, fromEndPoint,
                        toEndPoint, cst, pairedFromEndPoint, pairedToEndPoint, portTrail);
                model.getMvCrsOchConnData().add(loopbackconnection);
            }
        } catch (final Exception ex) {
            // Any parsing error, such as a missing PAIREDCRS value, drops only this line after
            // printing the trace.
            System.err
                    .println("Exception occured during parsing RTRV-CRS-OCH responce in parse method of RetriveCrsOchOperation");
            ex.printStackTrace();
        }
    }
}
