package com.jalnovel.optical.viking.equipment.operation;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;

/**
 * TL1 command operation for adding eqp entries to the inventory
 */
public class AddEqpRetreiveOperation extends RefreshMultipleOperation
{
    /**
     * Construct an {@link AddEqpOperation} object and add the parameters
     * necessary for adding an object to the inventory.
     *
     * @param session
     *            A Session to TL1 server
     * @param aid
     *            AID for the object
     * @param provPec
     *            Provisioned PEC
     * @param primaryState
     *            Primary State of the object.
     * @param secondaryState
     *            Secondary State of the object.
     * @param eqptProfile
     *            Equipment profile
     * @param eqptProfile2
     *            Second equipment profile
     */
    public AddEqpRetreiveOperation(Session session, String aid,
                                   String provPec, String primaryState,
                                   String secondaryState, String eqptProfile,
                                   String eqptProfile2,
                                   EquipmentModelI eqpModel,
                                   CommandListenerI listener)
    {
        // Both add and refresh target the same AID, and the refresh is only meaningful once the
        // add has run, so this composite runs one operation at a time and stops at the first
        // failure.
        super(session);
        setParallelOperations(1);
        setAbortOnFailure(true);

        // Holds exactly two entries, in order: the add, then the refresh of the new entry.
        ArrayList operations = new ArrayList(2);

        operations.add(new AddEqpOperation(session, aid, provPec, primaryState,
                                           secondaryState, eqptProfile,
                                           eqptProfile2));
        // Add a retrieve operation
        RefreshEqpFacOperation eqpFacRetrieve = new
        RefreshEqpFacOperation(session, eqpModel);
        // The refresh is scoped to the AID just added rather than the whole inventory.
        eqpFacRetrieve.setAID(aid);
        operations.add(eqpFacRetrieve);

        // Set the operations in the multiple operations
        setOperations(operations);
        // The listener is registered only after the operation list is in place.
        add(listener);
    }

    /**
     * Construct an {@link AddEqpOperation} object and add the parameters
     * necessary for adding an object to the inventory.
     *
     * @param session
     *            A Session to TL1 server
     * @param aid
     *            AID for the object
     * @param provPec
     *            Provisioned PEC
     * @param primaryState
     *            Primary State of the object.
     * @param secondaryState
     *            Secondary State of the object.
     * @param eqptProfile
     *            Equipment profile
     * @param eqptProfile2
     *            Second equipment profile
     * @param provMode
     *            Provisioning mode
     */
    public AddEqpRetreiveOperation(Session session, String aid,
                                   String provPec, String primaryState,
                                   String secondaryState, String eqptProfile,
                                   String eqptProfile2,
                                   String provMode, EquipmentModelI eqpModel,
                                   CommandListenerI listener)
    {
        super(session);
        setParallelOperations(1);
        setAbortOnFailure(true);

        ArrayList operations = new ArrayList(2);

        operations.add(new AddEqpOperation(session, aid, provPec, primaryState,
                                           secondaryState, eqptProfile,
                                           eqptProfile2, provMode));
        // Add a retrieve operation
        RefreshEqpFacOperation eqpFacRetrieve = new
        RefreshEqpFacOperation(session, eqpModel);
        eqpFacRetrieve.setAID(aid);
        operations.add(eqpFacRetrieve);

        // Set the operations in the multiple operations
        setOperations(operations);
        add(listener);
    }

    /**
     * Short form with no secondary state, equipment profiles or provisioning mode.
     */
    public AddEqpRetreiveOperation(Session session, String aid,
                                   String provPec, String primaryState,
                                   EquipmentModelI eqpModel,
                                   CommandListenerI listener)
    {
        super(session);
        setParallelOperations(1);
        setAbortOnFailure(true);

        ArrayList operations = new ArrayList(2);

        // The secondary state is sent as an empty string, while both profiles are null.
        operations.add(new AddEqpOperation(session, aid, provPec, primaryState,
                                           ""/*secondaryState*/, null /*eqptProfile*/,
                                           null /*eqptProfile2*/));
        // Add a retrieve operation
        RefreshEqpFacOperation eqpFacRetrieve = new
        RefreshEqpFacOperation(session, eqpModel);
        eqpFacRetrieve.setAID(aid);
        operations.add(eqpFacRetrieve);

        // Set the operations in the multiple operations
        setOperations(operations);
        add(listener);
    }

    /**
     * This composite fires no model event of its own on completion.
     */
    @Override
    protected void fireModelEvent(boolean success)
    {
        // Do nothing.
    }
}
