/*
 * Holds the settings of one link being added or edited, all as strings that start as "" and are
 * filled once by the constructor. The getters mostly return fields as stored. Two reshape their
 * value: getOOBRemoteIp strips spaces, and getBundleId turns a comma-separated list into an
 * '&'-separated one. The link AID is reached through three getters: getKey, getAid and toString.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.jalnovel.tnui.util.StringParser;

import java.util.List;

/**
 * This class should have links related data(for add/ edit)
 */

public class AddEditLinksData implements LinksContants
{
    /**
     * Private fields have no setters, so they keep their constructor values for the life of the
     * object.
     */
    private String linksId = "";

    private String editLinksId = "";

    private String linksAID = "";

    private String linksLabel = "";

    private String adminWeight = "";

    /**
     * Public fields can be reassigned by any caller after construction, and their getters then
     * return the new value.
     */
    public String advBWLimit = "";

    public String enableConstFlood = "";

    public String enableOOB = "";

    public String oobRemoteIp = "";

    public String oobRemoteNodeId = "";

    public String oobRemoteUDPPort = "";

    public String osrpLines = "";

    public String bundleId = "";
    
    public String manualdelay="";
    
    public String latDiscEnabled="";

    /**
     * One threshold per ODU rate, kept as the raw string given, with no parsing or range check.
     */
    public String odu0BWThreshold = "";
    
    public String odu1BWThreshold = "";
    
    public String odu2BWThreshold = "";
    
    public String odu2EBWThreshold = "";
    
    public String odu3BWThreshold = "";
    
    public String odu4BWThreshold = "";
    
    public String ovpnID = "";

    /**
     * Argument order differs from field order: appliedDelay and latDisc come between constFlood
     * and eOob. Check positions when adding a parameter.
     */
    public AddEditLinksData(String id, String editId, String aid,
            String label, String aWeight, String aLimit, String constFlood,
            String appliedDelay, String latDisc, String eOob, String oobRmtIp,
            String oobRmtNodeId, String oobRmtUDPPort, String oLines,
            String bunId, String aodu0BWThreshold, String aodu1BWThreshold,
    		String aodu2BWThreshold, String aodu2EBWThreshold, String aodu3BWThreshold, String aodu4BWThreshold, String aovpnID)
    {
        // Each argument is stored as is, with no null check, so a null argument replaces the ""
        // default.
        linksId = id;
        editLinksId = editId;

        linksAID = aid;
        linksLabel = label;
        adminWeight = aWeight;
        advBWLimit = aLimit;
        enableConstFlood = constFlood;
        enableOOB = eOob;
        oobRemoteIp = oobRmtIp;
        oobRemoteNodeId = oobRmtNodeId;
        oobRemoteUDPPort = oobRmtUDPPort;
        osrpLines = oLines;
        bundleId = bunId;
        manualdelay = appliedDelay;
        latDiscEnabled = latDisc;        
        odu0BWThreshold = aodu0BWThreshold;
        odu1BWThreshold = aodu1BWThreshold;
        odu2BWThreshold = aodu2BWThreshold;
        odu2EBWThreshold = aodu2EBWThreshold;
        odu3BWThreshold = aodu3BWThreshold;
        odu4BWThreshold = aodu4BWThreshold;
        ovpnID = aovpnID;
    }

    /**
     * Link number used in the AID when adding. Edits use getEditLinkId() instead.
     */
    public String getId()
    {
        return linksId;
    }

    public String getEditLinkId()
    {
        return editLinksId;
    }

    /**
     * Returns the link AID, the same value as getKey() and getAid().
     */
    public String toString()
    {
        return getKey();
    }

    public String getKey()
    {
        return linksAID;
    }

    public String getAdminWeight()
    {
        return adminWeight;
    }

    public String getAdvBWLimit()
    {
        return advBWLimit;
    }

    public String getLabel()
    {
        return linksLabel;
    }

    public String getEnableConstFlood()
    {
        return enableConstFlood;
    }

    public String getEnableOOB()
    {
        return enableOOB;
    }

    /**
     * Calls contains on the field, so it needs oobRemoteIp to be non-null.
     */
    public String getOOBRemoteIp()
    {
        String remoteIP = oobRemoteIp;

        // The check only skips replaceAll when there is no space; the result is the same either
        // way.
        if (oobRemoteIp.contains(" "))
        {
            remoteIP = oobRemoteIp.replaceAll(" ", "");
        }
        return remoteIP;
    }

    public String getOOBRemoteNodeId()
    {
        return oobRemoteNodeId;
    }

    public String getOOBRemoteUDPPort()
    {
        return oobRemoteUDPPort;
    }

    public String getOsrpLines()
    {
        return osrpLines;
    }

    /**
     * Rejoins the comma-separated bundle IDs with '&', so "3,7,9" becomes "3&7&9". A single ID
     * comes back unchanged.
     */
    public String getBundleId()
    {

        // The builder collects the joined text, and the buffer holds a copy of it so the trailing
        // separator can be cut with substring.
        String bunId = null;
        StringBuffer strBuf = new StringBuffer();
        StringBuilder strbuilder = new StringBuilder();
        List<String> bunIds = StringParser.split(bundleId, ',');
        if (bunIds != null && !bunIds.isEmpty())
        {
            // Each ID gets a '&' after it, so "3,7,9" first builds "3&7&9&" before the trim.
            for (Object bunIdValue : bunIds)
            {
                strbuilder.append(bunIdValue);
                strbuilder.append('&');
            }
            strBuf.append(strbuilder);
            // Drops the '&' appended after the last ID.
            bunId = strBuf.substring(0, strBuf.length() - 1);
            return bunId;
        } else if (bunIds.isEmpty())
        {
            // An empty split gives "", which the operations read as no bundle value.
            return "";
        } else
        {
            return null;
        }

    }
    
    public String getManualDelay()
    {
        return manualdelay;
    }
    
    public String getLatencyDiscEnabled()
    {
        return latDiscEnabled;
    }
    
    public String getODU0BWThreshold()
    {
		return odu0BWThreshold;
    }

	public String getODU1BWThreshold()
	{
		return odu1BWThreshold;
	}
	
	public String getODU2BWThreshold()
	{
		return odu2BWThreshold;
	}

	public String getODU2EBWThreshold()
	{
		return odu2EBWThreshold;
	}

	public String getODU3BWThreshold()
	{
		return odu3BWThreshold;
	}
	
	public String getODU4BWThreshold()
	{
		return odu4BWThreshold;
	}
	
	public String getOVPNId()
	{
		return ovpnID;
	}
	
	public String getAid()
	{
		return linksAID;
	}
}
