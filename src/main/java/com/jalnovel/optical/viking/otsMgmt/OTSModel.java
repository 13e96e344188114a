package com.jalnovel.optical.viking.otsMgmt;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSFilter;
import com.jalnovel.optical.viking.server.app.otsMgmt.RetrieveOTSOperation;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.operation.RetrieveFacOperation;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The optical transport sections (OTS facilities) of the network element, as the equipment
 * model holds them: their attributes, all or by id, and their retrieval again (RTRV-OTS).
 */
public class OTSModel implements com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI
{
    private final Session session;

    private final EquipmentModelI eqpModel;

    private Date refreshTime;
    private final List<com.jalnovel.common.model.ModelListenerI> changeListeners =
        new java.util.concurrent.CopyOnWriteArrayList<com.jalnovel.common.model.ModelListenerI>();

    public OTSModel(Session aSession, EquipmentModelI anEquipmentModel)
    {
        session = aSession;
        eqpModel = anEquipmentModel;
    }

    /** The attributes of every OTS. */
    public List<PropertiesI> getData()
    {
        List<PropertiesI> data = new ArrayList<PropertiesI>();
        for (FacilityI ots : otsFacilities())
            data.add(attributes(ots));
        return data;
    }

    /** The attributes of the OTS with the given id (an IdI or its AID); null when none. */
    public PropertiesI getData(Object anId)
    {
        String aid = anId instanceof VikingId ? ((VikingId) anId).getIdWithType() : String.valueOf(anId);
        for (FacilityI ots : otsFacilities())
            if (ots.getAID().equals(aid))
                return attributes(ots);
        return null;
    }

    /** The attributes of the OTSs the filter (e.g. an OTSFilter) accepts. */
    public List<PropertiesI> getData(ModelFilterI aFilter)
    {
        List<PropertiesI> data = new ArrayList<PropertiesI>();
        for (FacilityI ots : otsFacilities())
            if (aFilter.accept(ots))
                data.add(attributes(ots));
        return data;
    }

    /** True when the model holds an OTS the filter accepts: once it has retrieved the OTSs itself. */
    public boolean isIncluded(OTSFilter aFilter)
    {
        return refreshTime != null && !getData((ModelFilterI) aFilter).isEmpty();
    }

    /** When the OTSs were last retrieved; null before. */
    public Date getRefreshTime()
    {
        return refreshTime;
    }

    /**
     * The attributes of the OTS as the OTS and photonic screens read them: a copy with each value
     * as its TL1 text (the facility model holds constants) and the AID under OTSAID.
     */
    private static PropertiesI attributes(FacilityI anOts)
    {
        PropertiesI facAttributes = anOts.getAttributes();
        com.jalnovel.optical.viking.util.VikingProperties props = new com.jalnovel.optical.viking.util.VikingProperties();
        if (facAttributes == null)
            return null;
        java.util.Enumeration<?> names = facAttributes.propertyNames();
        while (names.hasMoreElements())
        {
            String name = names.nextElement().toString();
            Object value = facAttributes.getPropertyValue(name);
            props.setPropertyValue(name, value instanceof com.jalnovel.optical.equipment.ConstantI
                ? ((com.jalnovel.optical.equipment.ConstantI) value).getKey() : String.valueOf(value));
        }
        if (props.getPropertyValue("OTSAID") == null)
            props.setPropertyValue("OTSAID", anOts.getAID());
        return props;
    }

    private List<FacilityI> otsFacilities()
    {
        List<FacilityI> list = new ArrayList<FacilityI>();
        for (Object each : eqpModel.getFacilityModel().getData())
            if ("OTS".equals(((FacilityI) each).getRate().getKey()))
                list.add((FacilityI) each);
        return list;
    }

    /** Retrieves the OTS facilities again; the listener hears the end. */
    public void refresh(CommandListenerI aListener)
    {
        RetrieveFacOperation rtrv = new RetrieveOTSOperation(session, eqpModel);
        rtrv.add(new CommandListenerI()
        {
            public void operationStarted(Operation anOperation, Object aUserData) { }
            public void operationProgress(Operation anOperation, String aText, Object aUserData) { }
            public void operationCompleted(Operation anOperation, Object aUserData) { refreshTime = new Date(); fireChanged(); }
            public void operationFailed(Operation anOperation, OperationError anError, Object aUserData) { }
            public void operationCancelled(Operation anOperation, Object aUserData) { }
        });
        if (aListener != null)
            rtrv.add(aListener);
        ((EquipmentModel) eqpModel).execute(rtrv);
    }

    /** The ids of the OTSs of the shelf. */
    public List<com.jalnovel.optical.sm.utils.Id> getAidsForShelf(int aShelf)
    {
        List<com.jalnovel.optical.sm.utils.Id> ids = new ArrayList<com.jalnovel.optical.sm.utils.Id>();
        for (FacilityI ots : otsFacilities())
            if (ots.getId().getShelfId() == aShelf)
                ids.add(new VikingId(ots.getAID(), false, true));
        return ids;
    }

    /**
     * Edits the OTS (ED-OTS) with the given attributes; listeners of the model hear of it when it
     * completed, once the OTSs were retrieved again (the NE's REPT DBCHG updates the facility
     * model, but not these listeners, so aRefreshAll changes nothing here).
     */
    public void edit(String anAid, PropertiesI someProperties, CommandListenerI aListener, final boolean aRefreshAll)
    {
        com.jalnovel.optical.viking.util.BasicTL1Operation ed = new com.jalnovel.optical.viking.util.BasicTL1Operation(session, this);
        ed.setCommand("ED-OTS");
        ed.setAID(anAid);
        com.jalnovel.optical.viking.util.VikingProperties props = new com.jalnovel.optical.viking.util.VikingProperties();
        java.util.Enumeration<?> names = someProperties.propertyNames();
        while (names.hasMoreElements())
        {
            String name = names.nextElement().toString();
            props.setPropertyValue(name, someProperties.getPropertyValue(name));
        }
        ed.setParameters(ed.buildTL1NamedParameters(props, 6));
        ed.add(new CommandListenerI()
        {
            public void operationStarted(Operation anOperation, Object aUserData) { }
            public void operationProgress(Operation anOperation, String aText, Object aUserData) { }
            public void operationCompleted(Operation anOperation, Object aUserData)
            {
                refresh(null);
            }
            public void operationFailed(Operation anOperation, OperationError anError, Object aUserData) { }
            public void operationCancelled(Operation anOperation, Object aUserData) { }
        });
        ed.add(aListener);
        ed.execute();
    }

    /** Registers a listener told (modelChanged) when the OTSs were retrieved or edited. */
    public void addOTSModelChangeListener(com.jalnovel.common.model.ModelListenerI aListener)
    {
        if (aListener != null && !changeListeners.contains(aListener))
            changeListeners.add(aListener);
    }

    /** The session the OTSs are read from. */
    public Session getTL1Session()
    {
        return session;
    }

    @SuppressWarnings("unchecked")
    private void fireChanged()
    {
        for (com.jalnovel.common.model.ModelListenerI listener : changeListeners)
            listener.modelChanged(this, null);
    }
}
