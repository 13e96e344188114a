package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;

/**
 * Operation for deleting a facility. The facility is specified by a facility command verb
 * and port.
 */
class DeleteFacOperation extends BasicTL1Operation
{
    /**
     * Holds the typed errors to ignore. If an error code is present in this collection, no
     * error will be logged to the user.
     */
    protected ArrayList ignoreErrors;

    /**
     * Partial errors keyed by a bare operation per failing aid; null until the first non-ignored
     * error.
     */
    private OperationErrorHash errors;
    
    /**
     * holds all AIDs that are partially deleted<br>
     */
    private ArrayList<String> aidsDeleted = new ArrayList<String>();;

    /**
     * Constructs a DeleteFacOperation instance.
     * 
     * @param mySession a {@link Session} for communicating with the shelf
     */
    protected DeleteFacOperation(Session mySession)
    {
        super(mySession);
    }

    /**
     * Constructs a DeleteFacOperation instance.
     * 
     * @param session a {@link Session} for communicating with the shelf
     * @param facType the command verb corresponding to the type of facility to be deleted
     * @param aid the aid string value for the facility to be deleted
     */
    public DeleteFacOperation(Session session, String facType, String aid)
    {
        // No errors are ignored.
        this(session, facType, aid, new ArrayList(0));
    }
    
    /**
     * Constructs a DeleteFacOperation instance.
     * 
     * @param session a {@link Session} for communicating with the shelf
     * @param facType the command verb corresponding to the type of facility to be deleted
     * @param aid the aid string value for the facility to be deleted
     * @param acceptableErrors the acceptable errors that will be ignored if returned on an operation.
     */
    public DeleteFacOperation(Session session, String facType, String aid, ArrayList acceptableErrors)
    {
        super(session);

        // A copy, so later changes to the caller's list have no effect; acceptableErrors must be
        // non-null.
        ignoreErrors = (ArrayList)acceptableErrors.clone();

        setCommand("DLT-" + facType);
        setAID(aid);
    }

    /**
     * Returns the partially localized command text (the non-parameterized portion of the
     * command).
     * 
     * @return the command text
     */
    protected String getLocalizedCommand()
    {
        return CommandResourceAdapter.resources.getStringSafely("DLT-"); //$NON-NLS-1$
    }

    protected void commandCompleted()
    {
    	// No COMPLD partial line was recorded, so the command's own aid counts as deleted;
    	// otherwise only the aids answered COMPLD count.
    	if (aidsDeleted.size() == 0)
    	{
    		aidsDeleted.add(getAID());
    	}
        super.commandCompleted(errors);
    }

    public ArrayList<String> getDeletedAids() {
		return aidsDeleted;
	}


	protected void commandFailed(String rawError, String errorDescription)
    {
        // Ignored error codes complete the operation instead of failing it.
        if (ignoreErrors.contains(rawError) || ("MERR".equals(rawError) && (errors == null || errors.size() == 0)))
            super.commandCompleted();
        else
        {
            OperationError err = new OperationError(rawError,
                    getUserError(rawError));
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
        // Block 0 is the aid and block 1 its status; COMPLD means that aid was deleted.
        String errorAid = line.getBlock(0);
        String rawError = line.getBlock(1);
        if ("COMPLD".equals(rawError)) {
        	aidsDeleted.add(errorAid);       	
		} else {
			parseError(errorAid, rawError);
		}
    }
    
    /**
     * Parse out typed errors from the response.
     * 
     * @param line the line of information to parse
     */
    protected void parseErrorLine(TL1Line line)
    {
        // Only quoted lines carry an aid and error code.
        if (!line.isQuotedLine()) return;
        parseError(line.getBlock(0), line.getBlock(1));
    }
    
    private void parseError(String errorAid, String rawError){
        if (!ignoreErrors.contains(rawError))
        {
            // A bare operation carrying only the failing aid serves as that aid's key in the error
            // hash.
            DeleteFacOperation op = new DeleteFacOperation((Session) getSession());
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
        
        if (aidsDeleted != null)
        {
        	aidsDeleted.clear();
        	aidsDeleted = null;
        }

        super.cleanUp();
    }
}
