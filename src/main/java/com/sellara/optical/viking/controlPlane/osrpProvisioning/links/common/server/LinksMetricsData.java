/*
 * Wraps one link's metrics row, a string map keyed by parameter names, together with its AID and
 * the control-plane and SNC models taken from the session's shelf model at construction. Most
 * getters read one key and return "" when it is absent. getAdvBW and getRHPInUseBW reformat
 * bandwidth text made of '&'-separated entries with ':'-separated fields; the result depends on
 * the requested column and, for getAdvBW, on the link's control-plane type and stored priority.
 * getOrigLinkId can write a derived value back into the map, and equals relies on it. The map is
 * the caller's own object, so writes through either side show in both.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneFSMModel;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.util.StringParser;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

/**
 * Links Metrics Data
 */
public class LinksMetricsData implements LinksContants {
	
    //LinkMetricData Key
	private final String linksMetricsAid;
	private Session tSession;
	/**
	 * Both models are fetched once in the constructor; the getters at the end of the class return
	 * these cached references.
	 */
	private ControlPlaneFSMModel controlPlaneFSMModel;
    private SNCModel aSncModel;
    //LinkMetricData Values
	@GuardedBy("itself") private final Map<String, String> linksMetricsData;
	
	/**
     * Creates a new instance of LinksMetricsData
     */	
	public LinksMetricsData(String theAID, Map<String, String> newLinkMetrics, Session session) {
		linksMetricsAid = theAID;
		linksMetricsData = newLinkMetrics;
		// This adds an "AID" entry to the caller's map, so code that reads the map directly sees
		// the key beside the metric values.
		linksMetricsData.put("AID", linksMetricsAid);
		tSession = session;
		// The session must be a Viking whose shelf model is a VikingShelfModel; any other session
		// type fails here with ClassCastException.
		controlPlaneFSMModel = ((VikingShelfModel) (Object) ((Viking) tSession).getShelfModel()).getControlPlaneFSMModel();
		aSncModel = ((VikingShelfModel) (Object) ((Viking) tSession).getShelfModel()).getSNCModel();
	}
	
	/**
     * This method is used to get complete row 
     * @return Map<String, String>
     */
	public Map<String, String> getLinkMetricsRow() {
		// Returns the live map, not a copy; setPriority and modLinkMetricsData write through it to
		// change this object's state.
		return linksMetricsData;
	}
	
	/** 
	 * Override the  toString method 
	 * {@inheritDoc}
	 */
	public String toString() {
		return getKey();
	}
		
	
	/** 
	 * Method used to get the aid
	 * @return String
	 */
	public String getKey ()
	{
		return linksMetricsAid;
	}
	
	/** 
	 * Method used to get the AdminWeight
	 * @return String
	 */
	public String getAdminWeight ()
	{
		if ( (linksMetricsData != null) && linksMetricsData.containsKey("ADMW")) {
			return linksMetricsData.get("ADMW");
		}
		return "";
	}
	
	/** 
	 * Method used to get the GridType
	 * @return String
	 */
	public String getGridType ()
	{
		if ( (linksMetricsData != null) && linksMetricsData.containsKey("GRIDTYPE")) {
			return linksMetricsData.get("GRIDTYPE");
		}
		return "";
	}

    /**
     * Method used to get the AdvBW for OTN
     * @return String
     */
    private String getAdvertisedBWForOTN (String bwType, String advertisedBWParam)
    {
        String bwValue = "";
        // Nothing is parsed unless the chosen column exists and is non-empty; otherwise, or for an
        // unknown bwType, "" is returned.
        if (((linksMetricsData != null) && linksMetricsData.containsKey(advertisedBWParam)) && !linksMetricsData.get(advertisedBWParam).toString().isEmpty()) {
            if ("ADVERTISEDBW".equalsIgnoreCase(bwType)){
                // Each entry is split on ':'. Remote links (AID containing "OSRPRMTLINKS") use
                // fields 0 and 2; all others use fields 1 and 3, so a local entry "a:b:c:d" adds
                // "d=b,".
                String[] token = linksMetricsData.get(advertisedBWParam).split(String.valueOf('&'));
                for (String tkn : token){
                    String[] bwString = tkn.split(String.valueOf(':'));
                    String bwPosition = bwString[0];
                    String bwRate = bwString[2];
                    if (!linksMetricsAid.contains("OSRPRMTLINKS")){
                        bwPosition = bwString[1];
                        bwRate = bwString[3];
                    }
                    bwValue = bwValue + bwRate + "=" + bwPosition + ",";
                }
                // Drops the trailing comma and wraps the pairs in braces, e.g. "d=b,h=f," becomes
                // "{d=b,h=f}".
                bwValue = "{" + bwValue.substring(0,bwValue.length()-1) + "}";
            }else if ("MAXIMUMBW".equalsIgnoreCase(bwType)){
                String[] token = linksMetricsData.get(advertisedBWParam).split(String.valueOf('&'));
                for (String tkn : token){
                    String[] bwString = tkn.split(String.valueOf(':'));
                    // For MAXIMUMBW, remote links use fields 1 and 2 and local links use fields 2
                    // and 3, so a local "a:b:c:d" yields "d=c".
                    String bwPosition = bwString[1];
                    String bwRate = bwString[2];
                    if (!linksMetricsAid.contains("OSRPRMTLINKS")){
                        bwPosition = bwString[2];
                        bwRate = bwString[3];
                    }
                    bwValue = bwValue + bwRate + "=" + bwPosition + ",";
                }
                bwValue = "{" + bwValue.substring(0,bwValue.length()-1) + "}";
            }else if ("AVAILABLEBW".equalsIgnoreCase(bwType)){
                // AVAILABLEBW is built only for non-remote links; remote links get "".
                if (!linksMetricsAid.contains("OSRPRMTLINKS")){
                    String[] token = linksMetricsData.get(advertisedBWParam).split(String.valueOf('&'));
                    for (String tkn : token){
                        String[] bwString = tkn.split(String.valueOf(':'));
                        // Pairs field 3 with field 0, so "a:b:c:d" adds "d=a,".
                        bwValue = bwValue + bwString[3] + "=" + bwString[0] + ",";
                    }
                    bwValue = "{" + bwValue.substring(0,bwValue.length()-1) + "}";
                }
            }
        }
        return bwValue;
    }

	/** 
	 * Method used to get the AdvBW
	 * @return String
	 */
	public String getAdvBW (String metricsColumn)
	{
		ControlPlaneHelper.getShelfIdFromAid(linksMetricsAid);
    	// The AID's control-plane type picks the path: OTN links read a priority-specific column,
    	// and all other types parse ADVBW directly.
    	CPTypeInfo cpTypeInfo = controlPlaneFSMModel.getCPTypeInfofromAid(linksMetricsAid);
        if (cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)) {
            // getPriority returns "" rather than null when no priority is stored, so that case
            // reaches the default branch and reads ADVBW.
            if(getPriority() != null){
                String priority = getPriority();
                // Priority text is matched case-sensitively; any value other than the four listed
                // reads ADVBW.
                switch (priority) {
                    case "RHP":
                        return getAdvertisedBWForOTN(metricsColumn,"RHPADVBW");
                    case "Extra Traffic":
                        return getAdvertisedBWForOTN(metricsColumn,"EXTTRAFADVBW");
                    case "Preemptible":
                        return getAdvertisedBWForOTN(metricsColumn,"PREEMTADVBW");
                    case "Non Preemptible":
                        return getAdvertisedBWForOTN(metricsColumn,"NONPREEMTADVBW");
                    default:
                        return getAdvertisedBWForOTN(metricsColumn,"ADVBW");
                }
            }
        }else{
            // For non-OTN links without an ADVBW key, "" is returned below.
            if (((linksMetricsData != null) && linksMetricsData.containsKey("ADVBW"))) {
                if ("AVAILABLEBW".equalsIgnoreCase(metricsColumn)) {
                    String availAdvBw = null;
                    StringBuilder strBuilder = new StringBuilder();
                    // Keeps fields 0 and 2 of every entry, so "a:b:c&e:f:g" gives "a:c,e:g".
                    List<String> allAdvBW = StringParser.split(linksMetricsData.get("ADVBW"), '&');
                    if(allAdvBW != null && !allAdvBW.isEmpty()) {
                        for (Object advbwValue : allAdvBW) {
                            List<String> bwValue = StringParser.split(advbwValue.toString(), ':');
                            strBuilder.append(bwValue.get(0));
                            strBuilder.append(':');
                            strBuilder.append(bwValue.get(2));
                            strBuilder.append(",");
                        }
                        availAdvBw = strBuilder.substring(0, strBuilder.length() - 1);
                    }
                    return availAdvBw;
                }else if ("MAXIMUMBW".equalsIgnoreCase(metricsColumn)) {
                    // Only the first entry is used: "a:b:c&e:f:g" gives "b:c".
                    List<String> allAdvBW = StringParser.split(linksMetricsData.get("ADVBW"), '&');
                    if(allAdvBW != null && !allAdvBW.isEmpty()) {
                        StringBuilder strBuilder = new StringBuilder();
                        List<String> bwValue = StringParser.split(allAdvBW.get(0).toString(), ':');
                        strBuilder.append(bwValue.get(1));
                        strBuilder.append(':');
                        strBuilder.append(bwValue.get(2));
                        return strBuilder.toString();
                    }
                }
                // Any other column, and MAXIMUMBW when the split yields no entries, returns the
                // raw ADVBW text unchanged.
                return linksMetricsData.get("ADVBW");
            }
        }
		return "";
	}
	
	/**
	 * Unlike the other getters, this returns null rather than "" when ADVBW is absent.
	 */
	public String getAdvertisedBandWidthString(){
	     return linksMetricsData.get("ADVBW");
	}
	
	/** 
	 * Method used to get the RMTAdminWeight
	 * @return String
	 */
	public String getRmtAdminWeight ()
	{
		if ( (linksMetricsData != null) && linksMetricsData.containsKey("RMTADMW")) {
			return linksMetricsData.get("RMTADMW");
		}
		return "";
	}
	
	/** 
	 * Method used to get the Transfer Delay Info
	 * @return String
	 */
	public String getTransferDelay ()
	{
		// The key is the text of the XFERD constant from LinkMetricsSupportedParams.
		if ( (linksMetricsData != null) && linksMetricsData.containsKey(LinkMetricsSupportedParams.XFERD.toString()))
			return linksMetricsData.get(LinkMetricsSupportedParams.XFERD.toString());
		return "";
	}

	/** 
	 * Method used to get the RmtProtType
	 * @return String
	 */
	public String getRmtProtType ()
	{
		if ( (linksMetricsData != null) && linksMetricsData.containsKey("RMTPROTTYPE")) {
			return linksMetricsData.get("RMTPROTTYPE");
		}
		return "";
	}
	
	/** 
	 * Method used to get the SupProtType
	 * @return String
	 */
	public String getSupProtType ()
	{
		if ( (linksMetricsData != null) && linksMetricsData.containsKey("SUPPROTTYPE")) {
			return linksMetricsData.get("SUPPROTTYPE");
		}
		return "";
	}
	
	
	
	/**
     * Method used to get the Origin link id
     * @return String
     */
	public String getOrigLinkId() {
		// A stored value wins. Otherwise the last '-' segment of the AID is used, e.g. "X-1-2-7"
		// gives "7", and it is stored so later calls and equals read it from the map.
		if (( (linksMetricsData != null) && linksMetricsData.containsKey("ORIGLINKID"))) {
			return linksMetricsData.get("ORIGLINKID");
		}
		if ((linksMetricsAid != null)) {
			List<String> list = StringParser.split(linksMetricsAid, '-');
			String origLinkID = list.get(list.size() - 1);
			// An empty last segment is returned but not stored, so each call derives it again.
			if(!origLinkID.isEmpty()){
				linksMetricsData.put("ORIGLINKID", origLinkID);
			}
			return origLinkID;
		}
		return "";
	}
	
	/**
     * Method used to set the Origin Node Name
     */
	public void setOrigNodeName(String nodeName) {
		// Either branch leaves ORIGNODENAME mapped to nodeName, replacing any earlier value;
		// nothing happens if the map is null.
		if(linksMetricsData != null) {
			if(linksMetricsData.containsKey("ORIGNODENAME")){
				linksMetricsData.remove("ORIGNODENAME");
				linksMetricsData.put("ORIGNODENAME", nodeName);
			}else {
				linksMetricsData.put("ORIGNODENAME", nodeName);
			}
		}
	}
	
	/**
     * Method used to get the Origin Node Name
     * @return String
     */
	public String getOrigNodeName() {
		if (( (linksMetricsData != null) && linksMetricsData.containsKey("ORIGNODENAME"))) {
			return linksMetricsData.get("ORIGNODENAME");
		}
		return "";
	}
	
	/**
     * Method used to get the aid
     * @return String
     */
	public String getAid() {
		return linksMetricsAid;
	}
	
	/**
	 * Reads the same "Priority" key as getPriority.
	 */
	public String rhpBandWidthDetails(){
		String pType = "";
		if ( (linksMetricsData != null) && linksMetricsData.containsKey("Priority")) {
			pType = linksMetricsData.get("Priority");
		}
		return pType;
	}
	
	/**
	 * Stores the value that getAdvBW uses to choose the OTN bandwidth column.
	 */
	public void setPriority(String pType){
		getLinkMetricsRow().put("Priority", pType);
	}
	
	public String getPriority(){
		String pType = "";
		if ( (linksMetricsData != null) && linksMetricsData.containsKey("Priority")) {
			pType = linksMetricsData.get("Priority");
		}
		return pType;
	}
	
	/**
	 * Looks up any key, returning "" when it is absent.
	 */
	public String getPriorityBWInfo(String priorityBW){
		String pType = "";
		if ( (linksMetricsData != null) && linksMetricsData.containsKey(priorityBW)) {
			pType = linksMetricsData.get(priorityBW);
		}
		return pType;
	}
	
	/** The advertised bandwidth of the restoration high priority (RHPADVBW) as the NE gives it; "" when absent. */
	public String getRHPBwInfo() {
		String bw = linksMetricsData == null ? null : linksMetricsData.get("RHPADVBW");
		return bw == null ? "" : bw;
	}

	/**
	 * Replaces the raw text that getAdvBW parses for non-OTN links and for OTN links on the
	 * default priority.
	 */
	public void setAdvBandwidth(String bwInfo){
		 linksMetricsData.put("ADVBW", bwInfo);
	}
	
	/**
	 * Returns null for a missing key, unlike most getters here.
	 */
	public String getProperty(String key) {
		return getLinkMetricsRow().get(key);
	}
		
	/**
     * Method used to check the equality of LinkMetricsData instance
     * {@inheritDoc}
     */
	public boolean equals(Object obj) {
		if ((obj != null) && (obj instanceof LinksMetricsData)) {
			// If either row lacks an original link id or node name, the rows are compared by AID.
			// Each getOrigLinkId call here may store a derived id in that row's map.
			if (("".equalsIgnoreCase(getOrigLinkId())) 
					|| ("".equalsIgnoreCase(getOrigNodeName()))
					|| ("".equalsIgnoreCase(((LinksMetricsData) obj).getOrigLinkId()))
					|| ("".equalsIgnoreCase(((LinksMetricsData) obj).getOrigNodeName()))) {
				return ((LinksMetricsData) obj).getAid().equals(getAid());
			}
			// Otherwise the rows are compared on link id followed by node name, e.g. "7" + "nodeA"
			// against "7" + "nodeA".
			String objLinksMetricsData = ((LinksMetricsData) obj).getOrigLinkId() + ((LinksMetricsData) obj).getOrigNodeName();
			String curLinkMetricsData = getOrigLinkId() + getOrigNodeName();
			return objLinksMetricsData.equals(curLinkMetricsData);
		}
		return false;
	}
	
	/*
	 * This method is called to modify LinksMetricsData instance
	 */
	public void modLinkMetricsData(LinksMetricsData lMetricsdata) {
		// Only keys already in this row are updated: new keys from the other row are ignored, and
		// keys it lacks are left as they are. Its "AID" entry is copied too, while the
		// linksMetricsAid field keeps its value.
		Iterator<String> it = lMetricsdata.getLinkMetricsRow().keySet().iterator();
        while (it.hasNext()) {
            String ldataKey =  it.next();  
            if (getLinkMetricsRow().containsKey(ldataKey)) {
            getLinkMetricsRow().put(ldataKey.toString(), lMetricsdata.getLinkMetricsRow().get(ldataKey));
            }
        }
	}

	/**
	 * Parses RHPINUSEBW in the same way getAdvBW parses ADVBW for non-OTN links, and returns ""
	 * when the key is absent.
	 */
	public String getRHPInUseBW(String metricsColumn)
	{
		if(linksMetricsData != null && linksMetricsData.containsKey("RHPINUSEBW")) {
			// AVAILABLEBW keeps fields 0 and 2 of every entry, so "a:b:c&e:f:g" gives "a:c,e:g".
			if ("AVAILABLEBW".equalsIgnoreCase(metricsColumn)) {
				String availAdvBw = null;
				StringBuilder strBuilder = new StringBuilder(); 
				List<String> allAdvBW =  StringParser.split(linksMetricsData.get("RHPINUSEBW"), '&');
				if(allAdvBW != null && !allAdvBW.isEmpty()) {
					for (Object advbwValue : allAdvBW) {
						List<String> bwValue = StringParser.split(advbwValue.toString(), ':');
						strBuilder.append(bwValue.get(0));
						strBuilder.append(':');
						strBuilder.append(bwValue.get(2));
						strBuilder.append(",");
					}					
					availAdvBw = strBuilder.substring(0, strBuilder.length() - 1);
				}
				// This is null when the split yields no entries.
				return availAdvBw;				
			}else if("MAXIMUMBW".equalsIgnoreCase(metricsColumn)) {
				// MAXIMUMBW reads only the first entry, returning its fields 1 and 2.
				List<String> allAdvBW =  StringParser.split(linksMetricsData.get("RHPINUSEBW"), '&');
				if(allAdvBW != null && !allAdvBW.isEmpty()) {
					StringBuilder strBuilder = new StringBuilder(); 
					List<String> bwValue = StringParser.split(allAdvBW.get(0).toString(), ':');
					strBuilder.append(bwValue.get(1));
					strBuilder.append(':');
					strBuilder.append(bwValue.get(2));
					return strBuilder.toString();
				}
			}
			// Any other column gets the raw RHPINUSEBW text unchanged.
			return linksMetricsData.get("RHPINUSEBW");
		}
		return "";
	}
	
	public String getRHPInUseWL()
	{
		// The raw RHPINUSEWL value is returned without parsing.
		if(linksMetricsData != null && linksMetricsData.containsKey("RHPINUSEWL"))
			return linksMetricsData.get("RHPINUSEWL");
		return "";
	}
	
	/**
	 * This is the model fetched from the shelf model in the constructor.
	 */
	public ControlPlaneFSMModel getControlPlaneFSMModel(){
		return controlPlaneFSMModel;
	}
	
	/**
	 * This is the SNC model cached in the constructor.
	 */
	public SNCModel getSNCModel() {
		return aSncModel;
	}
	
}
