/*
 * Listens for TL1 autonomous reports on the product's language engine and turns three kinds of
 * them into actions on the attribute-inventory model. A database-change report with a quoted line
 * carrying the upgrade-state, second-invoke and pass markers, or an equipment report of a
 * completed cold restart, triggers a fresh RTRV-ATTR-INVENTORY. An inventory remove event drops
 * the cached data for the named entity. registerForAutoEvents must succeed before the engine
 * delivers anything, and cleanUp deregisters and detaches model and product. The isListening flag,
 * changed only inside the synchronized register and deregister methods, keeps registration from
 * being done twice.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory;

import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

/**
 * This class deals with Automaton Events related to information in an
 * RTRV-ATTR-INVENTORY command.
 *
 */

public class AttrInventoryAOListener implements ReportListener
{
    /**
     * Model that this listener refreshes or trims; set by the constructor and cleared by cleanUp.
     */
    private AttrInventoryModel attrInventoryModel = null;

    /**
     * Supplies both the id used as the registration key and the path whose language engine
     * delivers the reports.
     */
    private Viking product = null;

    // REPT DBCHG event
    private static final String REPT_DBCHNG = "REPT DBCHG";

    // REPT EVT EQPT event
    private static final String REPT_EVT_EQPT = "REPT EVT EQPT";

    // cold restart completed event text
    private static final String COLD_RESTART_COMPLETED = "Cold Restart Completed";

    // delete event
    private static final String REMOVE_ACTION = "ACTION=REMOVE";

    private static final String SECOND_INVOKE_EVT_LINE_IDENTIFIER = "2ND_INVOKE";

    private static final String INVOKE_STATUS_PASS = "PASS";

    private static final String UPGRD_STATE = "UPGRD-STATE";

    // inventory event
    private static final String INVENTORY_EVENT_CODE = "REPT EVT INVENTORY";

    /**
     * True only between a successful registration and deregistration, so either call can be
     * repeated without registering twice or deregistering twice.
     */
    private boolean isListening;

    public AttrInventoryAOListener(final Viking product,
            final AttrInventoryModel attrInventoryModel)
    {
        this.product = product;
        this.attrInventoryModel = attrInventoryModel;

    }

    @Override
    public void received(final Report report)
    {
        // The three output-code checks are independent ifs; a report has one output code, so at
        // most one branch does work.
        if (REPT_DBCHNG.equals(report.getOutputCode()))
        {

             // A fresh parser walks this report's data lines; only quoted lines carry the event
             // text tested below.
             TL1Parser parser = new TL1Parser();
             parser.addVectorData(report.getData());

             TL1Line line;
             while (parser.hasMoreElements())
             {
                 line = parser.nextElement();

                 // All three markers must appear in the same quoted line; each matching line
                 // triggers one full retrieval.
                 if (line.isQuotedLine()
                         && line.getUnparsedData().contains(UPGRD_STATE)
                         && line.getUnparsedData().contains(
                                 SECOND_INVOKE_EVT_LINE_IDENTIFIER)
                         && line.getUnparsedData()
                                 .contains(INVOKE_STATUS_PASS))
                 {

                     attrInventoryModel.sendRtrvAttrInventoryCommand();
                 }

             }
        }
        if (REPT_EVT_EQPT.equals(report.getOutputCode()))
        {
            TL1Parser parser = new TL1Parser();
            parser.addVectorData(report.getData());
            TL1Line line;
            while (parser.hasMoreElements())
            {
                line = parser.nextElement();

                if (line.isQuotedLine()
                        && line.getUnparsedData().contains(
                                COLD_RESTART_COMPLETED))
                {
                    // The AID of the restart line names the restarted entity; the model drops that
                    // entity's cached modes and re-sends the query, which still asks for ALL.
                    attrInventoryModel.sendRtrvAttrInventoryCommand(new Id(line
                            .getAID()));
                }
            }
        }
        // on any shelf, card or port delete event inventory model will remove
        // existing info from the data
        if (INVENTORY_EVENT_CODE.equals(report.getOutputCode()))
        {
            TL1Parser parser = new TL1Parser();
            parser.addVectorData(report.getData());

            TL1Line line;
            while (parser.hasMoreElements())
            {
                line = parser.nextElement();
                // Only remove actions with at least one parameter block are handled; item 0 of
                // block 1 is taken as the removed entity's AID.
                if (line.isQuotedLine()
                        && line.getUnparsedData().contains(REMOVE_ACTION)
                        && line.getBlockCount() > 0)
                {
                    attrInventoryModel.removeData(new Id(
                            line.getItem(1, 0)));
                }
            }
        }
    }

    /**
     * This method is responsible for registration of events.
     */
    public synchronized void registerForAutoEvents()
    {
        // Skipped when already listening or without a product; if the path or engine is missing
        // nothing registers and isListening stays false, so a later call can try again.
        if (!isListening && product != null)
        {
            String id = product.getId();
            if (product.getPath() != null)
            {
                TL1Engine tl1Engine = (TL1Engine) product.getPath()
                        .getLanguageEngine();

                if (tl1Engine != null)
                {
                    // Registered under the product id, so only this product's reports of these
                    // three codes reach received.
                    tl1Engine.register(REPT_DBCHNG, id, this);
                    tl1Engine.register(REPT_EVT_EQPT, id, this);
                    tl1Engine.register(INVENTORY_EVENT_CODE, id, this);

                    isListening = true;
                }
            }
        }
    }

    /**
     * This method is responsible for deregistration of events.
     */
    synchronized void deregisterForAutoEvents()
    {
        // Mirrors registration with the same id and engine; if the engine cannot be reached,
        // isListening stays true.
        if (isListening && product != null)
        {
            String id = product.getId();
            if (product.getPath() != null)
            {
                TL1Engine tl1Engine = (TL1Engine) product.getPath()
                        .getLanguageEngine();

                if (tl1Engine != null)
                {
                    tl1Engine.deregister(REPT_DBCHNG, id, this);
                    tl1Engine.deregister(REPT_EVT_EQPT, id, this);
                    tl1Engine.deregister(INVENTORY_EVENT_CODE, id, this);
                    isListening = false;
                }

            }
        }
    }

    public void cleanUp()
    {
        try
        {
            // Deregistration runs first because it still needs product; the fields are cleared
            // afterwards so this listener keeps no references to the model or product.
            deregisterForAutoEvents();
            attrInventoryModel = null;
            product = null;
        }
        catch (RuntimeException rt)
        {
            System.err.println("AttrInventoryAOListener could not deregister"
                    + " for TL1 events for " + product.toString());
        }
    }

}
