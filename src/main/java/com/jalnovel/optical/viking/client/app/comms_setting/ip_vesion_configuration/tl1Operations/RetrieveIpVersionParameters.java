/*
 * Issues the RTRV-COMMS-SETTING TL1 command for one shelf AID and collects the IP settings found
 * in the response. Each response line passes through parseLine, which either builds an
 * IpConfigData for the line's shelf AID or, for lines without that block, stores the raw
 * name/value pairs. Both results live in synchronized maps that the getters hand out directly and
 * cleanUp empties, so callers read or copy them before cleanup runs.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ip_vesion_configuration.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.ip_vesion_configuration.IpConfigData;
import com.jalnovel.optical.viking.server.app.comms_setting.DCNServerResource;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

public class RetrieveIpVersionParameters extends TL1Operation implements DCNServerResource {
    
    /**
     * Pairs from lines without a shelf AID block, keyed by the exact TL1 name; a repeated name
     * keeps the last value seen.
     */
    @GuardedBy("itself") 
    private final Map<String, String> ipConfigParam = Collections.synchronizedMap(new HashMap<String,String>());  
    
    /**
     * One entry per shelf AID; a later line for the same AID replaces the earlier entry.
     */
    @GuardedBy("itself")
    private final Map<String, IpConfigData>  shelfIpConfigParam = Collections.synchronizedMap(new HashMap<String, IpConfigData>());
    
    /**
     * Build the operation using the specified product.
     * 
     * @param tl1
     *            the parent product
     * @param shelfAid
     * @param aListener
     */
    public RetrieveIpVersionParameters(final TL1Product tl1, final String shelfAid,
            final CommandListenerI aListener) {
        super(tl1);
        this.add(aListener);
        this.setCommand("RTRV-COMMS-SETTING");
        this.setAID(shelfAid);
        ipConfigParam.clear();
        shelfIpConfigParam.clear();
        }
    
    
    @Override
    protected void parseLine(final TL1Line line) {
        try {
            Map <String, String> shelfMap = new HashMap<String,String>();

            // A line counts as a shelf entry only when block 1 has items; the AID is then read
            // from block 0, item 0.
            if (line.getBlockCount()>0 && line.getItemCount(1)>0){
                String shelfAid = line.getItem(0, 0);
                String iPv4Data = null,iPv6Data = null,iPv6HopLimitData = null,iPv6CapabilityData = null;
               
                while (line.hasMoreNameItems()){
                    final TL1Token t = line.getNextNameItem();
                    // Keys are matched case-insensitively against names from serverBundle; a
                    // setting absent from the line stays null in the resulting IpConfigData, and a
                    // key matching none of the four sets no value.
                    if (t.key.equalsIgnoreCase(serverBundle.getStringSafely("IP4PARAM"))){
                        iPv4Data = t.value;
                    }else if(t.key.equalsIgnoreCase(serverBundle.getStringSafely("IP6PARAM"))){
                        iPv6Data = t.value;
                    }else if(t.key.equalsIgnoreCase(serverBundle.getStringSafely("IPV6HOPLIMITPARAM"))){
                        iPv6HopLimitData = t.value;
                    }else if(t.key.equalsIgnoreCase(serverBundle.getStringSafely("IPV6CAPABLEPARAM"))){
                        iPv6CapabilityData = t.value;
                    }
                    shelfMap.put(t.key, t.value);
                }
                
               shelfIpConfigParam.put(shelfAid, new IpConfigData(shelfAid, iPv4Data, iPv6Data, iPv6HopLimitData, iPv6CapabilityData));
            }else{
                // No shelf AID block: store the name/value pairs directly
                while (line.hasMoreNameItems()){
                    final TL1Token t = line.getNextNameItem();
                    ipConfigParam.put(t.key, t.value);
                  
                }
                }
        } catch (final RuntimeException e) {
            // A parse failure is logged and swallowed: entries stored before it remain, and the
            // rest of that line is lost.
            Context.logError("RetrieveIpVersion: encountered problems parsing response", e);
        }
    }
    
    
    /**
     * Returns the parameters parsed from lines without a shelf AID block
     *
     * @return - the retrieved versioning data
     */
    @GuardedBy("itself")
    public Map<String, String> getSysParams() {
        return ipConfigParam;
    }
    
    @GuardedBy("itself")
    public Map<String,IpConfigData> getAllIpConfigParam(){
       return shelfIpConfigParam;
    }
    @Override
    protected void cleanUp(){
        // Both maps are emptied before the parent's cleanup runs; anyone holding a map from a
        // getter sees it empty afterwards.
        shelfIpConfigParam.clear();
        ipConfigParam.clear();
        super.cleanUp();
    }
   
}
