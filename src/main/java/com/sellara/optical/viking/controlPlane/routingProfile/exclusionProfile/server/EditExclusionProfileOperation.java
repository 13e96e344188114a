/*
 * Builds and sends an ED-EXCLTL TL1 command that changes the label and/or exclusion data of an
 * existing profile. Only the requested fields become parameters, and send executes the command.
 * Failures merge the raw error and description into one message, as the add operation does.
 * getEditExclusionProfileData turns the sent values into a profile record under the operation's
 * AID.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server;

import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class EditExclusionProfileOperation extends BasicTL1Operation implements RoutingProfileConstants {
    private Viking mySession = null;
    private EditExclusionProfileData editExclusionProfileData;

    public EditExclusionProfileOperation(ExclusionProfileModel aModel, Session aSession, EditExclusionProfileData data,CPTypeInfo cpTypeInfo, boolean isLabelChanged){
        super(aModel.getSession());
        mySession = (Viking) aSession;
        ArrayList<TL1CommandParameter> params = new ArrayList<>(3);
        // LABEL is sent whenever it is flagged, whatever its value.
        if(isLabelChanged) {
            params.add(new TL1CommandParameter(6,"LABEL",addQuotes(data.getLabel())));
        }
        // Empty data means unchanged, so EXCLTLDATA is left out, and getExcLtlData must not return
        // null. For example, with isLabelChanged false and empty data, the parameter list is
        // empty.
        if(!data.getExcLtlData().isEmpty())
            params.add(new TL1CommandParameter(6,"EXCLTLDATA",addQuotes(data.getExcLtlData())));
        this.editExclusionProfileData = data;
        setParameters(params);
        setCommand("ED-EXCLTL");
    }
    private String addQuotes(String raw) {
        return mySession.stringToTL1(raw);
    }

    @Override
    public void commandCompleted() {
        super.commandCompleted();
    }

    /**
     * shelfId is ignored, and the argument shadows the field and is only checked for null.
     */
    public void send(EditExclusionProfileData editExclusionProfileData, int shelfId) {

        if (editExclusionProfileData != null) {
            super.execute();
        }
    }

    protected void commandFailed(String rawError, String errorDescription) {

        // Same merge as the add operation: the description is appended after a newline unless raw
        // already contains it.
        String userError = null;
        if (rawError != null) {
            userError = rawError;
        }
        if (errorDescription != null) {
            if (userError == null) {
                userError = errorDescription;
            } else if (!userError.contains(errorDescription)) {
                userError += ("\n" + errorDescription);
            }
        }

        OperationError err = new OperationError(rawError, userError);
        OperationErrorHash errHash = new OperationErrorHash();
        errHash.put(this, err);

        commandFailed(err, errHash);
    }

    public ExclusionProfileData getEditExclusionProfileData(){
        // After a label-only edit, this record carries an empty EXCLTLDATA, not the profile's
        // existing data.
        Map<String,String> paramMap =new LinkedHashMap<>();
        paramMap.put("EXCLTLDATA",editExclusionProfileData.getExcLtlData());
        paramMap.put("LABEL",editExclusionProfileData.getLabel());
        return new ExclusionProfileData(getAID(), paramMap
        );
    }
}
