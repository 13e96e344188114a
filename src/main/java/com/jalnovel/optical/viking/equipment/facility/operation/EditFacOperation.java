package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Operation for editing a facility. The facility is specified by a facility command verb,
 * port, and the parameterizable facility fields.
 */
public class EditFacOperation extends BasicTL1Operation
{
    /**
     * Holds the typed errors to ignore. If an error code is present in this collection, no
     * error will be logged to the user.
     */
    private ArrayList ignoreErrors;

    private OperationErrorHash errors;
    
    /**
     * facModel, matchingFacs, eqp and quotedStringParams are set only in the constructor and stay
     * null without a model.
     */
    FacilityModel facModel;
    
    FacilityI [] matchingFacs = null;

    EquipmentI eqp = null;

	EquipmentI carrierEqp = null;

    List<ConstantI> quotedStringParams = null;

    /**
     * Bare constructor used only as an error-hash key carrying a failing aid.
     */
    protected EditFacOperation(Session mySession)
    {
        super(mySession);
    }

    /**
     * Constructs a EditFacOperation instance.
     * 
     * @param session a {@link Session} for communicating with the shelf
     * @param facType the command verb corresponding to the type of facility to be edited
     * @param aid the aid string value for the facility to be edited
     * @param eqpModel the equipment model
     * @param parameters a map of parameters and arguments for the facility that is being
     *            edited. The map key is the String parameter name. Value is a
     *            {@link ConstantI} representing the corresponding value.
     */
    public EditFacOperation(Session session, String facType, String aid, EquipmentModelI eqpModel, Map parameters)
    {
        this(session, facType, aid, parameters, eqpModel, new ArrayList(0));
    }
    
    /**
     * Constructs a EditFacOperation instance.
     * 
     * @param session a {@link Session} for communicating with the shelf
     * @param facType the command verb corresponding to the type of facility to be edited
     * @param aid the aid string value for the facility to be edited
     * @param parameters a map of parameters and arguments for the facility that is being
     *            edited. The map key is the String parameter name. Value is a
     *            {@link ConstantI} representing the corresponding value.
     * @param eqpModel the equipment model
     * @param acceptableErrors the acceptable errors that will be ignored if returned on an operation.
     */
    public EditFacOperation(Session session, String facType, String aid, Map parameters, EquipmentModelI eqpModel, ArrayList acceptableErrors)
    {
        super(session);

        // A copy of the caller's list; acceptableErrors must be non-null.
        ignoreErrors = (ArrayList)acceptableErrors.clone();

        setCommand("ED-" + facType);
        setAID(aid);
        Id id = new VikingId(aid, false, true);

        if (eqpModel != null) {
	        facModel = (FacilityModel)eqpModel.getFacilityModel();
	        if (facModel != null) {
	        	if(id!=null)
	        	{
	        		//get matching FacilityI objects, which are identified by EQPT and PORT
	        		matchingFacs = facModel.getFacilities(id);
	        		//get the actual EQPT
	        		eqp = eqpModel.findEquipment(id);
	        		carrierEqp = ((EquipmentModel)eqpModel).getCarrierEquipment(id);
	        	}

	        	// 	find one FacilityI object related to the given facType
	        	//so that its rate can be used to get a list of parameters which need to be quoted
	        	for(int i=0;matchingFacs!= null && eqp!=null && i<matchingFacs.length;i++ ) {
	        		// The first facility whose rate key contains facType sets the quoted-parameter
	        		// list; if none matches, or there is no model or equipment, nothing is quoted.
	        		if (matchingFacs[i].getRate().getKey().contains(facType)) { 
	        			quotedStringParams = facModel.getQuotedStringFacilityParameters(eqp,matchingFacs[i].getRate());
	        			break;
	        		}
	        	}
	        }
        }
        
        // parameters must be non-null.
        ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(parameters.size());

        // Handle Secondary State
        ConstantI secondaryState = (ConstantI)parameters.get("SECONDARY_STATE");
        // SECONDARY_STATE and AINS-TIME are added before the loop, which skips both keys so they
        // are not sent twice.
        if (secondaryState != null)
            parms.add(new TL1CommandParameter(7,
                                              1,
                                              secondaryState.toString()));

        // Handle AINS-TIME
        if ("AMP".equals(facType) || "OPTMON".equals(facType) || "VOA".equalsIgnoreCase(facType)) {
            // AINS-TIME is sent only for AMP, OPTMON and VOA (VOA in any case); for other verbs it
            // is dropped, since the loop skips it too.
            ConstantI ainsTime = (ConstantI) parameters.get("AINS-TIME");
            if (ainsTime != null) {
                parms.add(new TL1CommandParameter(7, 2, ainsTime
                        .getKey()));
            }
        }

        // Handle other parameters
        Iterator i = parameters.entrySet().iterator();
        String entryKey="";
        String entryValue="";
        ConstantI consEntryValue = null;
        while (i.hasNext())
        {
            Map.Entry entry = (Map.Entry)i.next();
            // Every key must be a String and every value a non-null ConstantI: the casts and
            // getKey() run before the instanceof check.
            entryKey = (String)entry.getKey();
            consEntryValue = (ConstantI)entry.getValue();
            entryValue = consEntryValue.getKey();
            if (entryKey instanceof String && consEntryValue instanceof ConstantI)
            {
                if ("SECONDARY_STATE".equals(entryKey)) {
                    // skip do nothing
                }
                else if ("AINS-TIME".equals(entryKey)) {
                    // skip do nothing
                }
                else {
                    // make sure we quote values if needed 
                	if ( quotedStringParams!=null &&
                		 quotedStringParams.contains(new Constant(entryKey)) &&
                		 !entryValue.matches("\\d*\\.?\\d*") &&
                		 !("\"\"".equals(entryValue)) &&
                		 !entryValue.startsWith("\"")){
                		// need to quote it!
                		parms.add(new TL1CommandParameter(
                				6,
                				entryKey, 
                				TL1Util.getQuotedString(entryValue)));
                	}
                	else {
                    parms.add(new TL1CommandParameter(6,
                                                      entryKey,
                                                      entryValue));
                    }
                }
            }

        }

        setParameters(parms);
    }

    /**
     * Returns the partially localized command text (the non-parameterized portion of the
     * command).
     * 
     * @return the command text
     */
    protected String getLocalizedCommand()
    {
        return CommandResourceAdapter.resources.getStringSafely("ED-"); //$NON-NLS-1$
    }

    /**
     * The command is completed; any partial errors collected are passed on.
     */
    protected void commandCompleted()
    {
        super.commandCompleted(errors);
    }

    /**
     * The command failed. Ignorable errors complete the operation instead; otherwise it
     * fails with the user error text.
     */
    protected void commandFailed(String rawError, String errorDescription)
    {
        // Ignored error codes complete the operation instead of failing it.
        if (ignoreErrors.contains(rawError) || ("MERR".equals(rawError) && (errors == null || errors.size() == 0)))
            super.commandCompleted();
        else
        {
            String userError = getUserError(rawError);
            // The shelf's description is appended unless the user error text already contains it;
            // userError must be non-null.
            if (errorDescription != null && !userError.contains(errorDescription))
                userError += "\n" + errorDescription;
                
            OperationError err = new OperationError(rawError, userError);
            super.commandFailed(err, errors);
        }
    }

    /**
     * Parses out error strings for partially successful errors.
     * 
     * @param line the line of information to parse
     */
    protected void parsePartialErrorLine(TL1Line line)
    {
        String errorAid = line.getBlock(0);
        String rawError = line.getBlock(1);

        // A COMPLD line means that aid was edited and needs no record.
        if (!"COMPLD".equals(rawError))
        	parseError(errorAid, rawError);
    }

    /**
     * Parse out typed errors from the response.
     * 
     * @param line the line of information to parse
     */
    protected void parseErrorLine(TL1Line line)
    {
        if (!line.isQuotedLine()) return;
        parseError(line.getBlock(0), line.getBlock(1));
    }
    
    private void parseError(String errorAid, String rawError){
        if (!ignoreErrors.contains(rawError))
        {
            // A bare operation carrying only the failing aid serves as that aid's key in the error
            // hash.
            EditFacOperation op = new EditFacOperation((Session) getSession());
            op.setAID(errorAid);

            if (errors == null)
                errors = new OperationErrorHash();

            errors.put(op, new OperationError(rawError, getUserError(rawError)));
        }
    }

    /**
     * Clears out all references.
     */
    protected void cleanUp()
    {
        if (ignoreErrors != null)
        {
            ignoreErrors.clear();
            ignoreErrors = null;
        }

        if (errors != null)
        {
            errors.clear();
            errors = null;
        }

        super.cleanUp();
    }
    

}
