package com.jalnovel.optical.viking.connections.common;

import java.util.ArrayList;
import java.util.List;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.VikingProperties;

/**
 * One cross-connection of the NE as an RTRV-CRS-&lt;type&gt; line gives it: its AID
 * ("from,to"), its from, to and switch-mate endpoints (each with its facility when the equipment
 * model holds it), the ODU facility AIDs among its endpoints, and its tributary slot attributes.
 */
public class CrossConnection
{
    /** One end of the cross-connection: its AID and its facility (null when not known). */
    public static class EndPoint
    {
        private final String aid;

        private final EquipmentModel model;

        /** @param aModel the equipment model its facility is looked up in; may be null */
        public EndPoint(String anAid, EquipmentModel aModel)
        {
            aid = anAid;
            model = aModel;
        }

        public String getAID()
        {
            return aid;
        }

        /** The endpoint's facility as the equipment model holds it now, or null. */
        public FacilityI getFacility()
        {
            return model == null ? null : model.getFacilityModel().getFacility(aid);
        }
    }

    /**
     * The tributary slots of the endpoints: the assignment (TSASSIGNMENT), provisioning mode
     * (TSPROV), received (RXTS) and expected (EXTS) slots of the from, to and switch-mate ends, as
     * shown ("-" when the NE gave none).
     */
    public static class TribSlotAttributes
    {
        private final VikingProperties props;

        TribSlotAttributes(VikingProperties theProps)
        {
            props = theProps;
        }

        private String get(String anEnd, String aName)
        {
            Object value = props.getPropertyValue(anEnd + aName);
            return value == null || value.toString().isEmpty() ? CrossConnectionConstants.HYPHEN : value.toString();
        }

        private String tsprov(String anEnd)
        {
            String value = get(anEnd, CrossConnectionConstants.TSPROV);
            if (CrossConnectionConstants.TSPROV_AUTO.equals(value))
                return CrossConnectionConstants.TSPROV_AUTO_DISPLAY_STRING;
            if (CrossConnectionConstants.TSPROV_MANUAL.equals(value))
                return CrossConnectionConstants.TSPROV_MANUAL_DISPLAY_STRING;
            return value;
        }

        public String getFromTsAssignmentDisplayString()
        {
            return get("FROM", CrossConnectionConstants.TSASSIGNMENT);
        }

        public String getFromTsprovDisplayString()
        {
            return tsprov("FROM");
        }

        public String getFromRxtsDisplayString()
        {
            return get("FROM", CrossConnectionConstants.RXTS);
        }

        public String getFromExtsDisplayString()
        {
            return get("FROM", CrossConnectionConstants.EXTS);
        }

        public String getToTsAssignmentDisplayString()
        {
            return get("TO", CrossConnectionConstants.TSASSIGNMENT);
        }

        public String getToTsprovDisplayString()
        {
            return tsprov("TO");
        }

        public String getToRxtsDisplayString()
        {
            return get("TO", CrossConnectionConstants.RXTS);
        }

        public String getToExtsDisplayString()
        {
            return get("TO", CrossConnectionConstants.EXTS);
        }

        public String getSwmateTsAssignmentDisplayString()
        {
            return get(CrossConnectionConstants.SWMATE_STRING, CrossConnectionConstants.TSASSIGNMENT);
        }

        public String getSwmateTsprovDisplayString()
        {
            return tsprov(CrossConnectionConstants.SWMATE_STRING);
        }

        public String getSwmateRxtsDisplayString()
        {
            return get(CrossConnectionConstants.SWMATE_STRING, CrossConnectionConstants.RXTS);
        }

        public String getSwmateExtsDisplayString()
        {
            return get(CrossConnectionConstants.SWMATE_STRING, CrossConnectionConstants.EXTS);
        }
    }

    public final String aid;

    public final EndPoint from;

    public final EndPoint to;

    /** The switch mate (SWMATE), or null. */
    public final EndPoint mate;

    /** The endpoints addressed as ODU facilities (ODU, ODU0 ... ODUFLEX AIDs) rather than ODU CTPs/TTPs. */
    public final List<String> listODUfacilityAID = new ArrayList<String>();

    private TribSlotAttributes tribSlotAttributes;

    private final VikingProperties props;

    /**
     * @param theProps a line of the retrieval: its AID ("from,to") under AID and its parameters
     * @param aModel the equipment model the endpoints' facilities are looked up in
     */
    public CrossConnection(VikingProperties theProps, EquipmentModel aModel)
    {
        props = theProps;
        aid = String.valueOf(theProps.getPropertyValue("AID"));
        String[] ends = aid.split(",");
        from = endPoint(ends[0], aModel);
        to = ends.length > 1 ? endPoint(ends[1], aModel) : null;
        Object swmate = theProps.getPropertyValue(CrossConnectionConstants.SWMATE_STRING);
        mate = swmate == null || swmate.toString().isEmpty() ? null : endPoint(swmate.toString(), aModel);
        for (EndPoint end : new EndPoint[] {from, to, mate})
        {
            if (end != null && end.getAID().matches("ODU(\\d|FLEX)?-.*"))
                listODUfacilityAID.add(end.getAID());
        }
        tribSlotAttributes = new TribSlotAttributes(theProps);
    }

    private static EndPoint endPoint(String anAid, EquipmentModel aModel)
    {
        return new EndPoint(anAid, aModel);
    }

    /** A parameter of the line as given ("" when absent). */
    public String getParameter(String aName)
    {
        Object value = props.getPropertyValue(aName);
        return value == null ? "" : value.toString();
    }

    public TribSlotAttributes getTribSlotAttributes()
    {
        return tribSlotAttributes;
    }

    /** Takes the tributary slots of a new retrieval of this cross-connection (e.g. with RXTS). */
    public void setTribSlotAttributes(VikingProperties theProps)
    {
        tribSlotAttributes = new TribSlotAttributes(theProps);
    }

    /** Two cross-connections are the same when their AIDs are. */
    public boolean equals(Object anObject)
    {
        return anObject instanceof CrossConnection && ((CrossConnection) anObject).aid.equals(aid);
    }

    public int hashCode()
    {
        return aid.hashCode();
    }

    public String toString()
    {
        return aid;
    }
}
