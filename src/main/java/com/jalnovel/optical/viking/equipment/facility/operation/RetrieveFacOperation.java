package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieves facilities of one type again (RTRV-&lt;facType&gt; on an AID or an "...-ALL" AID)
 * and takes what comes back into the equipment model.
 */
public class RetrieveFacOperation extends BasicTL1Operation
{
    /** The facility type retrieved (the command's modifier). */
    protected final String facType;

    private final List<TL1Line> lines = new ArrayList<TL1Line>();

    public RetrieveFacOperation(Session session, EquipmentModelI eqpModel, String facType, String aid)
    {
        this(session, eqpModel, facType, aid, null);
    }

    /**
     * @param parms extra parameters of the retrieval (e.g. STATSINFO=YES); null for none
     */
    public RetrieveFacOperation(Session session, EquipmentModelI eqpModel, String facType, String aid,
        ArrayList<TL1CommandParameter> parms)
    {
        super(session, eqpModel);
        this.facType = facType;
        setCommand("RTRV-" + facType);
        setAID(aid);
        if (parms != null)
            setParameters(parms);
    }

    protected void parseLine(TL1Line aLine)
    {
        if (aLine.isQuotedLine())
            lines.add(aLine);
    }

    protected void commandCompleted()
    {
        if (model instanceof EquipmentModel)
            ((EquipmentModel) model).updateFacilities(new VikingFacilityRate(facType), lines);
        lines.clear();
        super.commandCompleted();
    }
}
