/*
 * Wraps one DTL row read from the agent: its AID plus the name/value map parsed from the response
 * line. Each field getter looks up one key in that map and returns "" when the map is null or the
 * key is absent. The hop list is derived from the DTLDATA value, splitting it on '&' into hops and
 * each hop on ',' into two parts. Equality compares AIDs, while hashing uses the third '-'
 * separated field of the AID.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.server;

import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

/**
 * Class to hold DTL information received from the agent.
 */
public class RoutesData extends Constant implements RoutingProfileConstants {

	
	private String dtlAID="", dtlData="",changeType;
    private List<String> hops = new ArrayList<String>();
        
    
    
    public static final String ADD = "ADD";
    public static final String DELETE = "DELETE";
    public static final String EDIT = "EDIT";
    
    /**
     * Holds the caller's map itself, not a copy, so edits made through updateRoutesData are
     * visible to whoever built the map.
     */
    @GuardedBy("itself")
    private final Map<String, String> newRoutesList;

    public RoutesData(String theAID, Map<String, String> newRoutes) {
        super("");
        dtlAID = theAID;
        newRoutesList = newRoutes;
        // The dtlData field must be set before getHops runs, because getHops splits that field; in
        // the other order the hops would come from the initial empty value.
        dtlData= getDtlData();
        hops= getHops();
      
    
       
    }

    /**
     * @return the routes
     */
    public Map<String,String> getRoutesRow() {
        return newRoutesList;
    }

    
    /**
     * @return the routes name
     */
    public String getDtlLabel() {
    	// A null map and a missing LABEL key both give "", so callers cannot tell an absent label
    	// from an empty one.
    	Map<String,String> routesRow  = getRoutesRow();
    	if (routesRow!=null)
    	  if(routesRow.containsKey("LABEL")){
    		
    	  return routesRow.get("LABEL");
    	  }else 
    		return "";
    	else
        return "";
    }
    
     
    /**
     * @return the routes AID
     */
    public String getAid() {
        return dtlAID;
    }

    /**
     * @return the DTLDATA
     */
    public String getDtlData() {
        Map<String,String> routesRow  = getRoutesRow();
    	if (routesRow!=null)
    	  if(routesRow.containsKey("DTLDATA")){
    	   
    	  return routesRow.get("DTLDATA");
    	  }else 
    		return "";
    	else
        return "";
       
    }
    
   
    
    
    
   /**
     * @return the DTLTYPE
     */
    public String getDtlType() {
        Map<String,String> routesRow  = getRoutesRow();
    	if (routesRow!=null)
    	  if(routesRow.containsKey("DTLTYPE")){
    	   
    	  return routesRow.get("DTLTYPE");
    	  }else 
    		return "";
    	else
        return "";
       
    }
    
    
  
   /**
     * @return the ASSOCAITEDFAILINGHOP
     */
    public String getAssociatedFailHop() {
        Map<String,String> routesRow  = getRoutesRow();
    	if (routesRow!=null)
    	  if(routesRow.containsKey("ASFAILHOP")){
    	   
    	  return routesRow.get("ASFAILHOP");
    	  }else 
    		return "";
    	else
        return "";
       
    }
    
    /**
    *  Parse the list of hops from DTLDATA, separated by '&'.
	 * 
	 */
	private List<String> setHops(String dtlData) {
			   return StringParser.split(dtlData, '&', true);
	}
	
	public List<String> getHops() {
		 // Splits the dtlData field again on every call rather than returning the hops field
		 // stored by the constructor.
		 return setHops(dtlData);
		
		 }	
    /**
     * get the list of hops terminal nodes and links 
     * 
     */
	
	private Map<String, String> setHopsDetails(List<String> hops) {
          int size = hops.size(); 
         
         // LinkedHashMap keeps the hops in route order; if two hops share the same first part, the
         // later value overwrites the earlier one and the entry keeps its first position.
         Map<String,String> routesDetails = new LinkedHashMap<String,String>();
         
         for (int i=0; i< size;i++)
         {
        	 String temp=  hops.get(i).toString();
        	 List<String> tempDetails =StringParser.split(temp,',', true);
        	 // In each hop, the part before the ',' becomes the key and the part after it becomes
        	 // the value.
        	 routesDetails.put(tempDetails.get(0), tempDetails.get(1));
        	 tempDetails.clear();
         }
         
	return routesDetails;
		
	}
	public String getTerminalNodeName() {
		Map<String,String> routesRow  = getRoutesRow();
    	if (routesRow!=null)
    	  if(routesRow.containsKey("TERMNODENAME")){
    	   
    	  return routesRow.get("TERMNODENAME");
    	  }else 
    		return "";
    	else
        return "";
       
	}
	
	private int  setNumberOfHops(List<String> hops) {
        return hops.size();
		
	}
	public String getNumberOfHops() {
		
		// Counts the hops field fixed at construction; this stays consistent because
		// updateRoutesData can change only LABEL, never DTLDATA.
		int numberOfHops= setNumberOfHops(hops);
		
		return Integer.toString(numberOfHops);
	}

	 
	public  Map<String, String>  getHopsDetails() {
		return setHopsDetails(hops);
	}

		
	public String getAssociatedFailureNodeName() {
		Map<String,String> routesRow  = getRoutesRow();
    	if (routesRow!=null)
    	  if(routesRow.containsKey("ASFAILHOP")){
    		  
    	  // Returns the part of ASFAILHOP before its first ','; getAssociatedFailureNodeLinkId
    	  // returns the part after it.
    	  String tempInfo =routesRow.get("ASFAILHOP");
    	  List<String> tempDetails =StringParser.split(tempInfo,',', true);
    	  return tempDetails.get(0);
    	  }else 
    		return "";
    	else
        return "";
		
	}
public String getAssociatedFailureNodeLinkId() {
	Map<String,String> routesRow  = getRoutesRow();
	if (routesRow!=null)
  if(routesRow.containsKey("ASFAILHOP")){
	  
	  String tempInfo =routesRow.get("ASFAILHOP");
	  List<String> tempDetails =StringParser.split(tempInfo,',', true);
	  return tempDetails.get(1);
	  }else 
		return "";
	else
    return "";
		
	}


	public void setChangetype(String chgType) {
		// Stored as given, without checking it against ADD, DELETE or EDIT; it stays null until
		// this is called.
		changeType = chgType;
		
	}


	public String getChangeType() {
		return changeType;
	}


	public String getId() {
		// Takes the third '-' separated field of the AID, so an AID of "DTL-1-5" gives "5".
		List<String> tempId= StringParser.split(dtlAID, '-', true);
		return tempId.get(2);
	}

	

    
 
   
    

	
	/**
	 * Updates the data in a row based on the values passed via the parameter passed in. 
	 * It should be noted that not all values can be updated.
	 *
	 * @param rMap map of updated data to apply to the row.
	 */
	public void updateRoutesData(Map<String, String> rMap) {
		// LABEL is the only key that can be changed; any other key in rMap is skipped.
		final List<String> tl1List = Arrays.asList(new String[] {
		        "LABEL"
		        
		    });
		Iterator<String> iter = rMap.keySet().iterator();
		while (iter.hasNext()) {
        	String key = iter.next();
        	
        	// Only keys already present in this row's map are updated.
        	if (getRoutesRow().containsKey(key)) {
        		// A key must be both already present in the row and on the editable list before
        		// its value is replaced.
        		if(tl1List.contains(key)) {
        			getRoutesRow().put(key, rMap.get(key));
        		}
        	}
        }
	}
	
	@Override
    public boolean equals(Object obj) {
        
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        
        RoutesData theRoutesData = (RoutesData)obj;
        
        //Based on AIDs.
        return theRoutesData.getAid().equals(this.getAid());
    }
    
    @Override
    public int hashCode() {
        return getId().hashCode();
    }

 
}
