package com.jalnovel.optical.viking.client.app.comms_setting.ip_vesion_configuration;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.server.app.comms_setting.DCNServerResource;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The model holding the IP version configuration per shelf.
 */
public class IpVersionConfigurationModel implements ReportListener, DCNServerResource {

    private Date date = null;
    private Viking viking = null;
    private Map<String, IpConfigData> tl1DataMap = new HashMap<String, IpConfigData>();

    /**
     * Block indexes within a REPT DBCHG line: block 1 holds the command code and block 2 the AID.
     */
    private final int DBCHG_COMMANDCODE_BLOCK = 1;
    private final int DBCHG_AID_BLOCK = 2;
    private final int DBCHG_SPECIFIC_BLOCK = 4;
    private List<DataChangeListenerI> listenrsList = new ArrayList<DataChangeListenerI>();

    /**
     * Creates the model and registers for database change reports.
     */
    public IpVersionConfigurationModel(Viking viking) {
        this.viking = viking;
        this.registerChanges(true);

    }

    /**
     * Set the completeness time.
     * 
     * @param completeTime the completeness time
     */
    public void setRetrieveTime(Date completeTime) {
        date = completeTime;
    }

    /**
     * Get the completeness time.
     * 
     * @return the completeness time
     */
    public Date getDate() {
        return date;
    }

    /**
     * Replaces the whole snapshot. putAll copies the mappings but not the IpConfigData objects, so
     * later DBCHG updates also change the objects the caller passed in.
     */
    public void updateTL1Data(Map<String, IpConfigData> data) {
        tl1DataMap.clear();
        tl1DataMap.putAll(data);
    }

    /**
     * shelfId must be a key loaded by updateTL1Data; the same holds for the other status getters.
     */
    public String getIpv4Status(String shelfId) {
        return tl1DataMap.get(shelfId).getIpv4Value();
    }

    public String getIpv6Status(String shelfId) {
        return tl1DataMap.get(shelfId).getIpv6Value();
    }

    public String getHopLimitStatus(String shelfId) {
        return tl1DataMap.get(shelfId).getIPv6HopLimitValue();
    }
    
    public String getIpV6CapabilityStatus(String shelfId) {
        return tl1DataMap.get(shelfId).getIPv6CapabilityValue();
    }

    /**
     * Register for database changes.
     * 
     * @param register true for register and false for unregister
     */
    private void registerChanges(boolean register) {
        registerForEvents("REPT DBCHG", register);
    }

    /**
     * Register for events.
     * 
     * @param eventCode the event's code (i.e.:"REPT EVT FAN")
     * @param reg is true for register and false for unregister
     */
    private void registerForEvents(String eventCode, boolean reg) {
        if (eventCode == null || viking == null) {
            return; // nothing to do
        }
        // Registration is made per event code together with this element's TID.
        TL1Identifier tid = viking.getIdentifier();
        String tidString = tid.getTID();
        TL1Engine tl1Engine = (TL1Engine) viking.getPath().getLanguageEngine();
        if (reg) {
            tl1Engine.register(eventCode, tidString, this);
        } else {
            tl1Engine.deregister(eventCode, tidString, this);
        }
    }

    /**
     * Listens for REPT DBCHG changes
     * 
     * @param report the report
     */
    public void received(Report report) {

        if (report != null) {
            String outputCode = report.getOutputCode();
            if ("REPT DBCHG".equals(outputCode)) {
                receivedReptDbchg(report);
            }
        }
    }

    /**
     * Process all 'REPT DBCHG" messages. <br>
     * Updates the stored data and notifies the listeners.
     * 
     * @param report the "REPT DBCHG" report
     */
    private void receivedReptDbchg(Report report) {
        TL1Line tl1Line = null;
        TL1Parser parser = new TL1Parser(report);
        String eventPriority;
        String eventCommandCode;
        while (parser.hasMoreElements()) {
            tl1Line = parser.nextElement();
            eventPriority = tl1Line.getNamedItemValueFromBlock("PRIORITY", 0);
            // A line with any other priority ends processing of the whole report, so no later line
            // in it is examined.
            if (!("GEN_TL1_CMD".equals(eventPriority))) {
                return; // only events caused by TL1 commands are processed
            }
            eventCommandCode = tl1Line.getBlock(DBCHG_COMMANDCODE_BLOCK);
            if ("ED-COMMS-SETTING".equalsIgnoreCase(eventCommandCode)) {
                parseAndUpdate(tl1Line);                
            } else {
                continue;
            }
            // Listeners are notified once for every ED-COMMS-SETTING line, even when
            // parseAndUpdate found no AID or too few blocks. Lines with other command codes reach
            // continue and notify no one.
            this.fireChanged();
        }
    }

    private void parseAndUpdate(TL1Line tl1Line) {
        // The line must have more than four blocks before any parameter is read. Each parameter
        // name comes from the server bundle, and a parameter missing from the line leaves its
        // stored value unchanged. A change naming only the hop limit therefore updates only that
        // value. The entry is updated in place, so a shelfAID that is not a key loaded by
        // updateTL1Data is ignored.
        if (tl1Line.getBlockCount() > 4) {
            String iPv4Value = null;
            String iPv6Value = null;
            String shelfAID = tl1Line.getItem(DBCHG_AID_BLOCK, 0);
            String iPv6HopValue = null;
            String iPv6CapabilityValue = null;
            iPv4Value = tl1Line.getNamedItemValue(DCNServerResource.serverBundle
                    .getStringSafely("IP4PARAM"));
            iPv6Value = tl1Line.getNamedItemValue(DCNServerResource.serverBundle
                    .getStringSafely("IP6PARAM"));
            iPv6HopValue = tl1Line.getNamedItemValue(DCNServerResource.serverBundle
                    .getStringSafely("IPV6HOPLIMITPARAM"));
            iPv6CapabilityValue = tl1Line.getNamedItemValue(DCNServerResource.serverBundle
                    .getStringSafely("IPV6CAPABLEPARAM"));
            
            if (null != shelfAID) {
                IpConfigData iPConfigData = tl1DataMap.get(shelfAID);
                if (null == iPConfigData) {
                    return;
                }
                if (null != iPv4Value) {
                    iPConfigData.setIpv4Value(iPv4Value);
                }
                if (null != iPv6Value) {
                    iPConfigData.setIpv6Value(iPv6Value);
                }
                if (null != iPv6HopValue) {
                    iPConfigData.setIpv6HopLimitValue(iPv6HopValue);
                }
                if (null != iPv6CapabilityValue) {
                    iPConfigData.setIpv6CapabilityValue(iPv6CapabilityValue);
                }
            }
        }
    }
    
    /**
     * A listener is kept only once even if it is added repeatedly, and fireChanged calls listeners
     * in the order they were added.
     */
    public void addDataChangeLister(DataChangeListenerI dcListner) {
        if (!listenrsList.contains(dcListner)) {
            listenrsList.add(dcListner);
        }
    }
    
    public void removeDataChangeLister(DataChangeListenerI dcListner) {
        if (listenrsList.contains(dcListner)) {
            listenrsList.remove(dcListner);
        }
    }    
    
    private void fireChanged() {
        for (DataChangeListenerI listenr: listenrsList) {
            listenr.update();
        }
    }

    /**
     * After this, the status getters fail for every shelf until updateTL1Data runs again, and no
     * more database change reports are received.
     */
    public void clean() {
        registerChanges(false);
        tl1DataMap.clear();
        listenrsList.clear();
        date = null;
    }

}
