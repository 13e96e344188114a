/*
 * Declares the completion callbacks that a requester of configuration work implements so it can be
 * notified when an add, edit, delete, get or check request finishes. Each callback is named after
 * the operation and the kind of item it handled. Each one passes back the RequestContextI that
 * travelled with the request, so one listener can tell concurrent requests apart. Each one also
 * passes an identifying string, and most pass an int status. The interface sets no threading or
 * ordering rule: any rule about which thread calls these, or in what order, lives with the caller.
 */
package com.jalnovel.optical.viking.server.app.comms_setting;

/**
 * Provides interface for callback when completing requests.
 */
public interface RequestListenerI
{
    /**
     * Add callbacks come first. Every method here is implicitly public and abstract, and none has
     * a default body, so every implementing class must supply all of them, even for requests it
     * never issues. Adding a method to this interface therefore breaks every existing implementer
     * unless a default body is given. Within this group, only some callbacks carry an int status.
     * The others, such as addGRECompleted, pass only the cookie and context, so an implementer
     * gets no result code in the call itself.
     */
    public abstract void addARPProxyCompleted (int status, String cookie, RequestContextI context);
    
    public abstract void addGRECompleted (String cookie, RequestContextI context);
    
    public abstract void addIISISCircuitCompleted (String cookie, RequestContextI context);
    
    public abstract void addIISISRouterCompleted (int status, String cookie, RequestContextI context);
    
    public abstract void addIISISRDEntryCompleted (int status, String cookie, RequestContextI context);
    
    /**
     * addIPCompleted is a different callback from addIPNATCompleted and addIPStaticRouteCompleted.
     * A change meant for one IP-related add does not reach the others.
     */
    public abstract void addIPCompleted (String cookie, RequestContextI context);
    
    public abstract void addIPNATCompleted (int status, String cookie, RequestContextI context);
    
    public abstract void addReversePortNATCompleted (int status, String cookie, RequestContextI context);
    
    public abstract void addGneCompleted (String cookie, RequestContextI context);
    
    public abstract void addIPStaticRouteCompleted (int status, String cookie, RequestContextI context);
    
    public abstract void addLANCompleted (String cookie, RequestContextI context);
    
    public abstract void addLLSDCCCompleted (String cookie, RequestContextI context);
    
    public abstract void addOSPFCircuitCompleted (String cookie, RequestContextI context);
    
    public abstract void addOSPFRouterCompleted (int status, String cookie, RequestContextI context);
    
    public abstract void addOSPFRDEntryCompleted (int status, String cookie, RequestContextI context);
    
    public abstract void addPortFilterCompleted (int status, String cookie, RequestContextI context);
    
    public abstract void addNDPLinkCompleted (String cookie, RequestContextI context);
    
    /**
     * Edit callbacks follow the same split between calls with a status and calls without one.
     * Whether a status is present depends on the method, not on the item kind. For example,
     * editARPCompleted and editFTPCompleted carry a status, but editDHCPCompleted and
     * editIPCompleted do not.
     */
    public abstract void editARPCompleted (int status, String cookie, RequestContextI context);
    
    public abstract void editDHCPCompleted (String cookie, RequestContextI context);
    
    public abstract void editFTPCompleted (int status, String cookie, RequestContextI context);
    
    public abstract void editIPCompleted ( String cookie, RequestContextI context);
    
    /**
     * editIPRoutingTableCompleted has no add or delete counterpart here, so routing-table results
     * only ever arrive through edit and get callbacks.
     */
    public abstract void editIPRoutingTableCompleted (String cookie, RequestContextI context);
    
    public abstract void editLANCompleted (String cookie, RequestContextI context);
    
    public abstract void editLLSDCCCompleted (String cookie, RequestContextI context);
    
    public abstract void editDatabaseReplicationCompleted (String cookie, RequestContextI context);
    
    public abstract void editOSPFCircuitCompleted (String cookie, RequestContextI context);
    
    public abstract void editOSPFRouterCompleted (int status, String cookie, RequestContextI context);
    
    public abstract void editPPPCompleted (String cookie, RequestContextI context);
    
    public abstract void editSerialCompleted (String cookie, RequestContextI context);
    
    public abstract void editTelnetCompleted (int status, String cookie, RequestContextI context);
    
    public abstract void editSSHCompleted (int status, String cookie, RequestContextI context);
    
    public abstract void editHTTPSCompleted (int status, String cookie, RequestContextI context);
    
    /**
     * From here to editNDPCompleted, the string parameter is named aid rather than cookie. The
     * type is still String and Java parameter names are not part of the contract, so callers pass
     * it positionally exactly as for the cookie-style edits. Only the name differs.
     */
    public abstract void editNATConfigurationCompleted (int status, String aid, RequestContextI context);
    
    public abstract void editULSDCCCompleted (int status, String aid, RequestContextI context);

    public abstract void editODBRCompleted (int status, String aid, RequestContextI context);

    public abstract void editNDPCompleted (int status, String aid, RequestContextI context);

    public abstract void editGneCompleted (String cookie, RequestContextI context);
    
    /**
     * Delete callbacks mirror the add callbacks item for item, including which ones carry a
     * status. For example, deleteARPProxyCompleted has a status like addARPProxyCompleted, and
     * deleteGRECompleted has none like addGRECompleted. Keep the two lists in step when adding an
     * item kind.
     */
    public abstract void deleteARPProxyCompleted (int status, String cookie, RequestContextI context);
    
    public abstract void deleteGRECompleted (String cookie, RequestContextI context);
    
    public abstract void deleteIISISCircuitCompleted (String cookie, RequestContextI context);
    
    public abstract void deleteIISISRouterCompleted (int status, String cookie, RequestContextI context);
    
    public abstract void deleteIISISRDEntryCompleted (int status, String cookie, RequestContextI context);
    
    public abstract void deleteIPCompleted (String cookie, RequestContextI context);
    
    public abstract void deleteIPNATCompleted (int status, String cookie, RequestContextI context);
    
    public abstract void deleteReversePortNATCompleted (int status, String cookie, RequestContextI context);
    
    public abstract void deleteGneCompleted (String cookie, RequestContextI context);

    public abstract void deleteIPStaticRouteCompleted (int status, String cookie, RequestContextI context);
    
    public abstract void deleteLANCompleted (String cookie, RequestContextI context);
    
    public abstract void deleteLLSDCCCompleted (String cookie, RequestContextI context);
    
    public abstract void deleteOSPFCircuitCompleted (String cookie, RequestContextI context);
    
    public abstract void deleteOSPFRouterCompleted (int status, String cookie, RequestContextI context);
    
    public abstract void deleteOSPFRDEntryCompleted (int status, String cookie, RequestContextI context);
    
    public abstract void deletePortFilterCompleted (int status, String cookie, RequestContextI context);
    
    public abstract void deleteNDPLinkCompleted (String cookie, RequestContextI context);
    
    /**
     * deleteUSBCompleted has no matching add or edit callback in this interface. Its only USB
     * partner is checkUSBCompleted at the end.
     */
    public abstract void deleteUSBCompleted (int status, String cookie, RequestContextI context);
    
    /**
     * Every get callback carries both an int status and the aid string. An implementer can always
     * read a result code for a read, unlike many of the add, edit and delete callbacks.
     */
    public abstract void getARPCompleted (int status, String aid, RequestContextI context);
    
    public abstract void getARPProxyCompleted (int status, String aid, RequestContextI context);
    
    public abstract void getDHCPCompleted (int status, String aid, RequestContextI context);
    
    public abstract void getFTPCompleted (int status, String aid, RequestContextI context);
    
    public abstract void getGRECompleted (int status, String aid, RequestContextI context);
    
    public abstract void getIISISCircuitCompleted (int status, String aid, RequestContextI context);
    
    public abstract void getIISISRouterCompleted (int status, String aid, RequestContextI context);
    
    public abstract void getIISISRDEntryCompleted (int status, String aid, RequestContextI context);
    
    /**
     * getIPableAIDCompleted is a separate callback from getIPCompleted. Each is dispatched on its
     * own, so handling one does not cover the other.
     */
    public abstract void getIPableAIDCompleted (int status, String aid, RequestContextI context);
    
    public abstract void getIPCompleted (int status, String aid, RequestContextI context);
    
    public abstract void getIPNATCompleted (int status, String aid, RequestContextI context);
    
    public abstract void getDatabaseReplicationCompleted (int status, String aid, RequestContextI context);
    
    public abstract void getGneCompleted (int status, String aid, RequestContextI context);
    
    /**
     * getIPRoutingTableCompleted and getRoutingTableCompleted below are distinct methods. An
     * implementer must provide and route each independently, even if it treats them the same.
     */
    public abstract void getIPRoutingTableCompleted (int status, String aid, RequestContextI context);

    public abstract void getIPStaticRouteCompleted (int status, String aid, RequestContextI context);
    
    public abstract void getLANCompleted (int status, String aid, RequestContextI context);
    
    public abstract void getLLSDCCCompleted (int status, String aid, RequestContextI context);
    
    public abstract void getOSPFCircuitCompleted (int status, String aid, RequestContextI context);
    
    public abstract void getOSPFRouterCompleted (int status, String aid, RequestContextI context);
    
    public abstract void getOSPFRDEntryCompleted (int status, String aid, RequestContextI context);
        
    public abstract void getPortFilterCompleted (int status, String aid, RequestContextI context); 
    
    public abstract void getPPPCompleted (int status, String aid, RequestContextI context);
    
    /**
     * getRoutingTableCompleted has no add, edit or delete partner here.
     */
    public abstract void getRoutingTableCompleted (int status, String aid, RequestContextI context);
    
    public abstract void getSerialCompleted (int status, String aid, RequestContextI context);
    
    public abstract void getTelnetCompleted (int status, String aid, RequestContextI context);
    
    public abstract void getSSHCompleted (int status, String aid, RequestContextI context);
    
    public abstract void getHTTPSCompleted (int status, String aid, RequestContextI context);
    
    public abstract void getNATConfigurationCompleted (int status, String aid, RequestContextI context);

    public abstract void getULSDCCCompleted (int status, String aid, RequestContextI context);
    
    public abstract void getReversePortNATCompleted (int status, String aid, RequestContextI context);
    
    /**
     * getTL1GatewayConnectionsCompleted has no edit, add or delete partner in this interface, so
     * it is reported only as a read.
     */
    public abstract void getTL1GatewayConnectionsCompleted (int status, String aid, RequestContextI context);
    
    public abstract void getODBRCompleted (int status, String aid, RequestContextI context);

    public abstract void getNDPLinkCompleted (int status, String aid, RequestContextI context);

    public abstract void getNDPCompleted (int status, String aid, RequestContextI context);
    
    /**
     * checkUSBCompleted is the only check-style callback. It uses the same status, aid and context
     * shape as the get callbacks.
     */
    public abstract void checkUSBCompleted (int status, String aid, RequestContextI context);
}
