/*
 * Builds and sends an ENT-EXCLTL TL1 command that creates an exclusion profile. The constructor
 * turns the given data into quoted parameters, and send then executes the command. On failure, the
 * raw error and the description are merged into one user message, which goes to the inherited
 * failure path keyed by this operation. getExclusionProfileData rebuilds a profile record from the
 * operation's AID and the values that were sent.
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

public class AddExclusionProfileOperation extends BasicTL1Operation implements RoutingProfileConstants {

    private Viking mySession = null;
    private AddExclusionProfileData addExclusionProfileData;

    public AddExclusionProfileOperation(ExclusionProfileModel aModel, Session aSession, AddExclusionProfileData data, boolean isLabelChanged, CPTypeInfo cpTypeInfo) {
        // The base class gets the model's session, while quoting uses aSession, which must be a
        // Viking or the cast throws ClassCastException.
        super(aModel.getSession());
        mySession = (Viking) aSession;

        ArrayList<TL1CommandParameter> parms = new ArrayList<>(3);
        // LABEL is sent only when it is flagged as changed and is non-null. EXCLTLDATA is always
        // sent, after LABEL when LABEL is present.
        if(isLabelChanged && data.getLabel()!=null){
            parms.add(new TL1CommandParameter(6,"LABEL",addQuotes(data.getLabel())));
        }
        parms.add(new TL1CommandParameter(6, "EXCLTLDATA", addQuotes(data.getExcLtlData())));
        this.addExclusionProfileData = data;
        setParameters(parms);
        setCommand("ENT-EXCLTL");
    }
    private String addQuotes(String raw) {
        return mySession.stringToTL1(raw);
    }

    @Override
    public void commandCompleted() {
        super.commandCompleted();
    }

    /**
     * shelfId and the argument are not used beyond the null check; the parameters were fixed when
     * the operation was built.
     */
    public void send(AddExclusionProfileData addExclusionProfileData,int shelfId) {
        if (addExclusionProfileData != null)
            super.execute();
    }

    protected void commandFailed(String rawError, String errorDescription) {

        String userError = null;
        // Example merge: raw "E1" with description "bad data" gives "E1\nbad data". If raw already
        // contains the description, raw alone is used. If both are null, userError stays null.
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

        // Calls the inherited overload, passing the error both on its own and in a hash keyed by
        // this operation.
        commandFailed(err, errHash);
    }

    public ExclusionProfileData getExclusionProfileData(){
        // The LinkedHashMap keeps EXCLTLDATA before LABEL. The record takes the operation's AID,
        // so it equals any profile record with the same AID.
        Map<String,String> paramMap =new LinkedHashMap<>();
        paramMap.put("EXCLTLDATA",addExclusionProfileData.getExcLtlData());
        paramMap.put("LABEL",addExclusionProfileData.getLabel());
        return new ExclusionProfileData(getAID(), paramMap
        );
    }
}
