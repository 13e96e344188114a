package com.jalnovel.optical.viking.infoscreen;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;

/**
 * A named step of a node information edit: the commands added to it run one after another, and
 * the first that fails stops the rest.
 */
public class GeneralOperation extends RefreshMultipleOperation
{
    private final String name;

    /**
     * @param aSession the product the commands go to
     * @param aModel the model the step works for; may be null
     * @param aName the step's name, shown in error messages
     */
    public GeneralOperation(Object aSession, Object aModel, String aName)
    {
        super(aSession, aModel);
        name = aName;
        setParallelOperations(1);
        setAbortOnFailure(true);
    }

    /** Adds a command to run after those added before. */
    public void add(Operation aOperation)
    {
        addOperation(aOperation);
    }

    public String toString()
    {
        return name;
    }
}
