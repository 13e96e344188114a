/*
 * Sends DLT-EXCLTL for one profile. On success it removes the profile from the model by AID, then
 * fires a change event that carries this profile, marked DELETE, in the third list and leaves the
 * other two lists empty.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;

public class DeleteExclusionProfileOperation extends BasicTL1Operation {
    private ExclusionProfileModel model;
    private ExclusionProfileData exclusionProfileData;

    public DeleteExclusionProfileOperation(ExclusionProfileModel aModel, Session aSession, ExclusionProfileData exclusionProfileData) {
        super(aSession);
        model = aModel;
        this.exclusionProfileData = exclusionProfileData;
        setCommand("DLT-EXCLTL");
    }

    @Override
    public void commandCompleted() {
        // The model entry is removed before the event fires, so the entry is already gone when
        // listeners handle the event. Both steps happen before the base completion runs.
        model.removeDataFromModelData(aid);
        ArrayList<ExclusionProfileData> deletedObjs = new ArrayList<ExclusionProfileData>();
        // The DELETE mark lets whoever receives the event tell what kind of change occurred.
        exclusionProfileData.setChangetype(ExclusionProfileData.DELETE);
        deletedObjs.add(exclusionProfileData);
        model.fireModelChanged(new ExclusionProfileModelChanged(new ArrayList<ExclusionProfileData>(), new ArrayList<ExclusionProfileData>(), deletedObjs));
        super.commandCompleted();
    }

}
