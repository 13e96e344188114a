/*
 * Mutable holder of the AID, label and data for ED-EXCLTL. Unset fields stay empty strings, and
 * EditExclusionProfileOperation leaves out EXCLTLDATA when the data is empty.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server;

public class EditExclusionProfileData{
    private String aid = "";
    private String label = "";
    private String excLtlData = "";

    public EditExclusionProfileData(String excLtlId, String label, String excLtlData){
        aid = excLtlId;
        this.label= label;
        this.excLtlData = excLtlData;
    }

    /**
     * Starts from the AID alone; the setters then fill in whatever is being changed.
     */
    public EditExclusionProfileData(String excLtlId){
        aid = excLtlId;
    }

    public String getAID(){
        return aid;
    }

    public String getLabel() {
        return label;
    }

    public String getExcLtlData() {
        return excLtlData;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setExcLtlData(String excLtlData) {
        this.excLtlData = excLtlData;
    }
}
