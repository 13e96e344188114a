/*
 * Holds the id, label and exclusion data for a new profile; AddExclusionProfileOperation reads the
 * label and data to build its command parameters.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server;

public class AddExclusionProfileData  {
    private String id;
    private String label;
    private String excLtlData;

    public AddExclusionProfileData(String excLtlId, String label, String excLtlData){
        // These empty defaults are overwritten at once by the constructor arguments.
        id = "";
        this.label = "";
        this.excLtlData = "";
        id = excLtlId;
        this.label= label;
        this.excLtlData = excLtlData;
    }

    public String getID(){
        return id;
    }
    public String getLabel() {
        return label;
    }

    public String getExcLtlData() {
        return excLtlData;
    }
}
