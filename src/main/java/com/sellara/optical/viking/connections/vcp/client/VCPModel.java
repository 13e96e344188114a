package com.sellara.optical.viking.connections.vcp.client;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.sellara.optical.viking.connections.vcp.common.VCPApplicationData;
import com.sellara.optical.viking.connections.vcp.server.TL1CommandVCP;
import com.sellara.optical.viking.connections.vcp.server.TL1EditVCP;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The virtual connection points (VCPs) of the shelves of one network element: retrieved per shelf
 * with RTRV-VCP, edited with ED-VCP ({@link TL1EditVCP}). Listeners hear of each change.
 */
public class VCPModel {

    /** Told when the VCPs changed or a command failed. */
    public interface VCPModelListenerI {
        void vcpsChanged(VCPModel aModel);

        void vcpCommandFailed(VCPModel aModel, String anError, String aText);
    }

    private final Viking viking;
    private final Map<String, VCPApplicationData> vcps = new LinkedHashMap<String, VCPApplicationData>();
    private final Map<TL1CommandVCP, VCPApplicationData> pendingEdits = new IdentityHashMap<TL1CommandVCP, VCPApplicationData>();
    private final List<VCPModelListenerI> listeners = new CopyOnWriteArrayList<VCPModelListenerI>();
    private volatile boolean populated = false;

    public VCPModel(Viking aViking) {
        viking = aViking;
    }

    public Viking getSession() {
        return viking;
    }

    public void addListener(VCPModelListenerI aListener) {
        listeners.add(aListener);
    }

    public void removeListener(VCPModelListenerI aListener) {
        listeners.remove(aListener);
    }

    /** @return true once the VCPs of a shelf were retrieved */
    public boolean isPopulated() {
        return populated;
    }

    /** Retrieves the VCPs of a shelf (RTRV-VCP on VCP-shelf-ALL). */
    public void initializeVCPModel(int aShelf) {
        InputCommand retrieve = new InputCommand("RTRV-VCP", (Object) viking) {
            @Override
            protected void parse() {
                synchronized (VCPModel.this) {
                    while (parsedReplies.hasMoreElements()) {
                        TL1Line line = parsedReplies.nextElement();
                        if (line.getAID() != null && line.getAID().startsWith("VCP-")) {
                            VCPApplicationData data = VCPApplicationData.fromLine(line);
                            vcps.put(data.getAID().toString(), data);
                        }
                    }
                }
                if (response.isComplete()) {
                    populated = true;
                    fireChanged();
                }
            }

            @Override
            protected void handleError(String error) {
                fireFailed(error, getErrorDescription());
            }
        };
        retrieve.replyInAwt = false;
        retrieve.setAID("VCP-" + aShelf + "-ALL");
        retrieve.send();
    }

    /** @return the AIDs of the shelf's VCPs that carry aRate (all when aRate is null) */
    public List<String> getAllVCPs(int aShelf, String aRate) {
        return select(aShelf, aRate, false);
    }

    /** @return the AIDs of the shelf's VCPs with GEP=YES that carry aRate */
    public List<String> getAllGEPs(int aShelf, String aRate) {
        return select(aShelf, aRate, true);
    }

    private synchronized List<String> select(int aShelf, String aRate, boolean gepOnly) {
        List<String> result = new ArrayList<String>();
        for (VCPApplicationData data : vcps.values()) {
            if (data.getAID().getShelfNumber() != aShelf)
                continue;
            if (aRate != null && data.getRate() != null && !data.getRate().equalsIgnoreCase(aRate))
                continue;
            if (gepOnly && !"YES".equalsIgnoreCase(data.getGep()))
                continue;
            result.add(data.getAID().toString());
        }
        return result;
    }

    /** @return the VCP of that AID, or null */
    public synchronized VCPApplicationData getVCP(String anAid) {
        return vcps.get(anAid);
    }

    /** @return every VCP retrieved */
    public synchronized List<VCPApplicationData> getVCPs() {
        return new ArrayList<VCPApplicationData>(vcps.values());
    }

    /** Sends ED-VCP with the GEP, GEP name, label and bit rate of aVcp; stored once COMPLD. */
    public void editVCP(VCPApplicationData aVcp) {
        TL1EditVCP edit = new TL1EditVCP(this, aVcp);
        edit.replyInAwt = false;
        synchronized (this) {
            pendingEdits.put(edit, aVcp);
        }
        edit.send();
    }

    /** Called by a VCP command when it completed. */
    public void commandCompleted(TL1CommandVCP aCommand) {
        VCPApplicationData edited;
        synchronized (this) {
            edited = pendingEdits.remove(aCommand);
            if (edited != null)
                vcps.put(edited.getAID().toString(), edited);
        }
        if (edited != null)
            fireChanged();
    }

    /** Called by a VCP command when the NE denied it. */
    public void commandFailed(TL1CommandVCP aCommand, String anError, String aText) {
        synchronized (this) {
            pendingEdits.remove(aCommand);
        }
        fireFailed(anError, aText);
    }

    private void fireChanged() {
        for (VCPModelListenerI l : listeners)
            l.vcpsChanged(this);
    }

    private void fireFailed(String anError, String aText) {
        for (VCPModelListenerI l : listeners)
            l.vcpCommandFailed(this, anError, aText);
    }
}
