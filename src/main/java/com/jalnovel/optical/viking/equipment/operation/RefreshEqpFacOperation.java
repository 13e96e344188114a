package com.jalnovel.optical.viking.equipment.operation;

import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Retrieves the equipment (RTRV-EQPT) and the facilities (RTRV-&lt;rate&gt; for each rate of
 * {@link EquipmentModel#getCurrentFacilityRetrievalRates()}) of the network element into the
 * equipment model. With {@link #setAID(String)} only that piece of equipment and its facilities
 * are refreshed; with {@link #setShelf(int)} only that shelf.
 */
public class RefreshEqpFacOperation extends RefreshMultipleOperation
{
    private final EquipmentModel eqpModel;

    private String aid;

    private int shelf = 0;

    private final List<TL1Line> equipmentLines = new ArrayList<TL1Line>();

    private final Map<FacilityRateI, List<TL1Line>> facilityLines = new LinkedHashMap<FacilityRateI, List<TL1Line>>();

    /** The retrieval of the equipment, whose failure fails the refresh. */
    private RetrieveOperation equipmentRetrieval;

    /**
     * @param aSession the session to the network element
     * @param aModel the equipment model to fill (an {@link EquipmentModel})
     */
    public RefreshEqpFacOperation(Session aSession, EquipmentModelI aModel)
    {
        super(aSession, aModel);
        eqpModel = (EquipmentModel) aModel;
        setParallelOperations(4);
    }

    /** Refreshes only the piece of equipment with this AID (e.g. "OTM2-1-3") and its facilities. */
    public void setAID(String aAid)
    {
        aid = aAid;
    }

    public String getAID()
    {
        return aid;
    }

    /** Refreshes only the given shelf; 0 (the default) refreshes all. */
    public void setShelf(int aShelf)
    {
        shelf = aShelf;
    }

    /** One retrieval whose quoted lines are kept in the given list. */
    private class RetrieveOperation extends BasicTL1Operation
    {
        private final List<TL1Line> lines;

        RetrieveOperation(String aCommand, String aAid, List<TL1Line> aLines)
        {
            super((Session) RefreshEqpFacOperation.this.session);
            lines = aLines;
            setCommand(aCommand);
            setAID(aAid);
        }

        protected void parseLine(TL1Line aLine)
        {
            if (aLine.isQuotedLine())
                synchronized (lines)
                {
                    lines.add(aLine);
                }
        }
    }

    protected void doOperation()
    {
        equipmentLines.clear();
        facilityLines.clear();
        List<BasicTL1Operation> operations = new ArrayList<BasicTL1Operation>();
        equipmentRetrieval = new RetrieveOperation("RTRV-EQPT", aid != null ? aid : "ALL", equipmentLines);
        operations.add(equipmentRetrieval);
        for (FacilityRateI rate : eqpModel.getCurrentFacilityRetrievalRates())
        {
            List<TL1Line> lines = new ArrayList<TL1Line>();
            facilityLines.put(rate, lines);
            operations.add(new RetrieveOperation("RTRV-" + rate.getCommandVerb(), "ALL", lines));
        }
        setOperations(operations);
        eqpModel.setRetrievalFinished(false);
        super.doOperation();
    }

    /**
     * The retrievals ended: the model takes what came back when the equipment was retrieved.
     */
    protected void fireModelEvent(boolean aNewState)
    {
        boolean equipmentRead = equipmentRetrieval != null && !failedOperations.containsKey(equipmentRetrieval);
        if (aNewState && equipmentRead)
            eqpModel.update(equipmentLines, facilityLines, aid, shelf);
        else
            eqpModel.setRetrievalFinished(true);
    }

    protected void cleanUp()
    {
        equipmentLines.clear();
        facilityLines.clear();
        super.cleanUp();
    }
}
