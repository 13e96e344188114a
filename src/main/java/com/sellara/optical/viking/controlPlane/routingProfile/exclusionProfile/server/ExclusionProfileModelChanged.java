/*
 * Event object carrying three lists of exclusion profile data, passed to CommonModelChanged in
 * constructor order: the exclusionProfile list, the Mod list and the Delete list.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server;

import com.jalnovel.common.model.CommonModelChanged;

import java.util.ArrayList;

public class ExclusionProfileModelChanged extends CommonModelChanged {
    public ExclusionProfileModelChanged(ArrayList<ExclusionProfileData> exclusionProfile,
						 ArrayList<ExclusionProfileData> exclusionProfileMod,
						 ArrayList<ExclusionProfileData> exclusionProfileDelete) {

    	super(exclusionProfile, exclusionProfileMod, exclusionProfileDelete);
    }
}
