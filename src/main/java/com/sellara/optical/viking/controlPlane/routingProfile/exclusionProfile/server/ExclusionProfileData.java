/*
 * Represents one exclusion profile as its AID plus a map of TL1 fields, of which LABEL and
 * EXCLTLDATA are read. EXCLTLDATA is a list of hops separated by '&', each either "node,link" or
 * just "node". getHopsDetails turns these into HopDetailsModel rows, using "ALL" when the link is
 * missing. Equality is by AID. Operations set changeType, for example to DELETE, before passing
 * the object in a model change event. updateExclusionProfileData writes back only LABEL and
 * EXCLTLDATA, and only when those keys are already present.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server;

import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

public class ExclusionProfileData extends Constant implements RoutingProfileConstants {
    private String aid = "";
    private String excLtlData = "";
    private List<String> hops = new ArrayList<String>();
    private String changeType;
    public final static String ADD = "ADD";
    public final static String DELETE = "DELETE";
    public final static String EDIT = "EDIT";

    /**
     * The map is adopted by reference and handed out live by getExclusionProfileRow, and
     * updateExclusionProfileData writes into it, so every holder sees the changes.
     */
    @GuardedBy("itself")
    private final Map<String,String> newExclusionProfilesList;

    public ExclusionProfileData(String aid,Map<String,String> exclusionProfiles){
        super("");
        this.aid = aid;
        this.newExclusionProfilesList = exclusionProfiles;
        // The getters reread the map each time rather than using these fields, so later updates
        // show up in what they return.
        this.excLtlData = getExcLtlData();
        this.hops = getHops();
    }

    public Map<String,String> getExclusionProfileRow(){
       return this.newExclusionProfilesList;
    }

    /**
     * Returns null for an absent key; unlike getLabel and getExcLtlData, it does not check for a
     * null map.
     */
    public String getProperty(String key){
        return getExclusionProfileRow().get(key);
    }

    /**
     * Returns "" when the map is null or has no LABEL; a LABEL key mapped to null returns null.
     */
    public String getLabel(){
        String labelVal = "";
        Map<String, String> exclusionProfileRow = this.getExclusionProfileRow();
        if ((exclusionProfileRow != null) && (exclusionProfileRow.containsKey("LABEL"))) {
            labelVal = exclusionProfileRow.get("LABEL");
        }
        return labelVal;
    }
    public String getAid() {
        return aid;
    }

    public String getExcLtlData() {
        Map<String,String> exclusionProfileRow = this.getExclusionProfileRow();
        if ((exclusionProfileRow != null) && (exclusionProfileRow.containsKey("EXCLTLDATA"))) {
            return exclusionProfileRow.get("EXCLTLDATA");
        }
        return "";
    }

    private List<String> getHopsFromString(String excLtlData){
        // Example: "N1,L1&N2" splits into the hops "N1,L1" and "N2".
        return StringParser.split(excLtlData, '&', true);
    }
    public List<String> getHops() {
        return getHopsFromString(getExcLtlData());
    }

    private List<HopDetailsModel> getHopsDetails(List<String> hops){
        List<String> tempDetails;
        String temp;
        int size = hops.size();
        List<HopDetailsModel> exclusionProfileDetails = new ArrayList<HopDetailsModel>();
        for(int i=0;i<size;i++){
            temp = hops.get(i).toString();
            tempDetails = StringParser.split(temp, ',',true);
            // Example: "N1,L1" gives node N1 with link L1, and "N2" gives node N2 with link "ALL".
            // A hop that splits into any other number of fields adds no row.
            if(tempDetails.size()==2)
                 exclusionProfileDetails.add(new HopDetailsModel(tempDetails.get(0),tempDetails.get(1)));
            else if(tempDetails.size()==1)
                exclusionProfileDetails.add(new HopDetailsModel(tempDetails.get(0), "ALL"));
            tempDetails.clear();
        }
        return exclusionProfileDetails;
    }


    public List<HopDetailsModel> getHopsDetails(){
        return getHopsDetails(getHops());
    }

    // The profile id is the third dash-separated field of the AID
    public String getId(){
        // An AID with fewer than three dash-separated fields throws IndexOutOfBoundsException
        // here, and so does hashCode.
        List <String> tempId = StringParser.split(aid, '-', true);
        return tempId.get(2);
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        // Equal AIDs always yield equal ids, so equals and hashCode stay consistent; different
        // AIDs that share a third field simply share a hash.
        return ((ExclusionProfileData) obj).getAid().equals(this.getAid());
    }

    @Override
    public int hashCode() {
        return this.getId().hashCode();
    }

    public void setChangetype(String changeType) {
        this.changeType = changeType;
    }

    public String getChangeType() {
        return changeType;
    }

    public void updateExclusionProfileData(Map<String, String> updatedData) {
        // A key is written only if it is LABEL or EXCLTLDATA and already in the row. For example,
        // {LABEL=x, FOO=y} on a row that has LABEL sets LABEL to x and ignores FOO; an absent
        // LABEL is never added.
        List<String> tl1List = Arrays.asList("LABEL","EXCLTLDATA");
        Iterator<String> iter = updatedData.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            if (getExclusionProfileRow().containsKey(key) && tl1List.contains(key) ) {
                if(key.equals("LABEL")) {
                    getExclusionProfileRow().put(key, updatedData.get(key));
                }
                else if( key.equals("EXCLTLDATA") ) {
                    getExclusionProfileRow().put(key,updatedData.get(key));
                }

            }
        }
    }

    public String toString() {
        // toString and getKey both return the AID; the "" given to the Constant constructor is not
        // used as the key, because getKey is overridden.
        return getKey();
    }

    @Override
    public String getKey() {
        return this.aid;
    }
}
