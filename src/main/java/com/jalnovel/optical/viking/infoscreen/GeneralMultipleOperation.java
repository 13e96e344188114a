package com.jalnovel.optical.viking.infoscreen;

import com.jalnovel.common.model.RefreshMultipleOperation;

/**
 * A node information edit made of several steps ({@link GeneralOperation}s), run one after
 * another; its listeners hear once when all have ended, with the failures of those that failed.
 */
public class GeneralMultipleOperation extends RefreshMultipleOperation
{
    private final String name;

    /**
     * @param aSession the product the steps' commands go to
     * @param aName the edit's name
     */
    public GeneralMultipleOperation(Object aSession, String aName)
    {
        super(aSession);
        name = aName;
        setParallelOperations(1);
    }

    public String toString()
    {
        return name;
    }
}
