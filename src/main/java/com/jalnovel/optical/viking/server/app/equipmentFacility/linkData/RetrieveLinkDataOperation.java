/*
 * Sends the RTRV-OCH-LINKDATA TL1 command for one AID and, alongside it, watches REPT EVT LOG
 * autonomous reports for a quoted line carrying the link data completion text. When that line
 * arrives, the view's clear button is disabled, its save button is enabled and the report listener
 * is removed. The isListening flag keeps the listener from being added a second time while it is
 * already registered. Removal happens on completion, on command failure, on cancel, or when the
 * owning model calls deregisterForAutoEvents.
 */
package com.jalnovel.optical.viking.server.app.equipmentFacility.linkData;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.linkData.LinkDataController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.linkData.LinkDataView;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;

/**
 * This class executes LinkData command via TL1.
 */
public class RetrieveLinkDataOperation extends BasicTL1Operation implements
        ReportListener {

    private static final String REPT_EVT_LOG = "REPT EVT LOG";
    private static final String LINKDATA_RTRV_COMPLETED = "LinkData RTRV Complete";

    private LinkDataController controller;
    private LinkDataView view;
    private boolean isListening;

    /**
     * @param session
     *            the session to bind to this operation
     * @param aid
     *            the AID that we are interested in
     * @param parameters
     *            the parameters to be sent
     * @param controller
     *            the controller to be bind
     */
    public RetrieveLinkDataOperation(Session session, String aid, Map<String, String> parameters,
            LinkDataController controller) {
        super(session);
        this.controller = controller;
        // The controller's view must be a LinkDataView or this cast throws; received later uses
        // this view to switch the buttons.
        this.view = (LinkDataView) controller.getView();
        setCommand("RTRV-OCH-LINKDATA");
        setAID(aid);
        // The listener registers for REPT EVT LOG at construction, before the command runs. It
        // deregisters when a completion line is seen, when the command fails or is cancelled, or
        // when LinkDataModel stops the collection.
        registerForAutoEvents();

        // Copy across parameters if there are any
        ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(
                parameters.size());
        // parameters must be non-null because its size is read above. An empty map leaves the
        // command with no parameters, and parameter order follows the map's key iteration order.
        for (Iterator i = parameters.keySet().iterator(); i.hasNext();) {
            String name = i.next().toString();
            String value = parameters.get(name);
            parms.add(new TL1CommandParameter(6,
                    name, value));
        }

        setParameters(parms);
    }

    protected String getLocalizedCommand() {
        return CommandResourceAdapter.resources.getStringSafely("RTRV-OCH-LINKDATA");
    }

    /**
     * Prefers localized text keyed by the raw error: if the resource lookup returns something
     * different from rawError, that text is used; otherwise the superclass's message is returned.
     */
    @Override
    protected String getUserError(String rawError) {
        String userErr = super.getUserError(rawError);
        String localErr = CommandResourceAdapter.resources.getStringSafely(rawError);

        if (!localErr.equals(rawError)) {
            return localErr;
        }
        return userErr;
    }

    /**
     * Stops listening first, so a failed retrieval no longer reacts to later REPT EVT LOG reports.
     */
    @Override
    protected void commandFailed(OperationError error, Object userData) {
        this.deregisterForAutoEvents();
        super.commandFailed(error, userData);
    }

    @Override
    public void cancel() {
        this.deregisterForAutoEvents();
        super.cancel();
    }

    /**
     * Every line of a REPT EVT LOG report is scanned, so the buttons switch for each quoted
     * completion line found. After the first such line, deregistering again does nothing because
     * isListening is already false.
     */
    public void received(Report report) {

        // LinkData probable complete.
        if (REPT_EVT_LOG.equals(report.getOutputCode())) {

            TL1Parser parser = new TL1Parser();
            parser.addVectorData(report.getData());

            while (parser.hasMoreElements()) {

                TL1Line line = parser.nextElement();
                if (line.isQuotedLine()
                        && line.getUnparsedData().contains(
                                LINKDATA_RTRV_COMPLETED)) {
                    ((JButton) view.getObject(LinkDataView.CLEAR_BUT_ID)).setEnabled(false);
                    ((JButton) view.getObject(LinkDataView.SAVE_BUT_ID)).setEnabled(true);
                    this.deregisterForAutoEvents();
                }
            }
        }
    }

    /**
     * Registers only when the session is a Viking with a path and a TL1 engine; otherwise
     * isListening stays false and completion reports never arrive. The flag blocks a second
     * registration while one is active.
     */
    public synchronized void registerForAutoEvents() {
        if (!isListening && session != null && session instanceof Viking) {

            Viking product = (Viking) session;
            String id = product.getId();

            if (product.getPath() != null) {

                TL1Engine tl1Engine = (TL1Engine) product.getPath().getLanguageEngine();

                if (tl1Engine != null) {

                    tl1Engine.register(REPT_EVT_LOG, id, this);

                    this.isListening = true;
                }
            }
        }
    }

    /**
     * Mirrors registration: the flag is cleared only when the engine is reached, so if the path or
     * engine is gone, isListening stays true.
     */
    synchronized void deregisterForAutoEvents() {

        if (isListening && session != null && session instanceof Viking) {

            Viking product = (Viking) session;
            String id = product.getId();

            if (product.getPath() != null) {

                TL1Engine tl1Engine = (TL1Engine) product.getPath().getLanguageEngine();

                if (tl1Engine != null) {

                    tl1Engine.deregister(REPT_EVT_LOG, id, this);

                    this.isListening = false;
                }
            }
        }
    }
}
