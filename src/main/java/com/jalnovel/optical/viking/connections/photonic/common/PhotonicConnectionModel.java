package com.jalnovel.optical.viking.connections.photonic.common;

import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.CommonModelChanged;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.Bandwidth;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionData;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDialogI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataFilter;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataFilterI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicEndPoint;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicPayloadRate;
import com.jalnovel.optical.viking.connections.photonic.server.AddPhotonicConnectionOperation;
import com.jalnovel.optical.viking.connections.photonic.server.DeletePhotonicConnectionOperation;
import com.jalnovel.optical.viking.connections.photonic.server.EditPhotonicConnectionOperation;
import com.jalnovel.optical.viking.connections.photonic.server.RetrievePhotonicConnectionOperation;
import com.jalnovel.optical.viking.connections.photonic.server.TL1AutonomousPhotonicConnection;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.util.Domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The photonic (OCH) cross-connects of a network element: retrieved per end-point filter
 * (RTRV-CRS-OCH), added (ENT-CRS-OCH) and deleted (DLT-CRS-OCH), and kept current by the
 * REPT DBCHG reports of such changes. It also answers what the screens ask about the OCH
 * facilities the connections can use and the client ports of the channel mux/demux cards.
 */
public class PhotonicConnectionModel extends CommonModel<PhotonicConnectionDataI, Viking, CommonModelChanged, PhotonicConnectionModel>
{
    /** Wavelength channels of an OCH facility. */
    private static final int CHANNELS = 88;

    /** Client ports (ingress odd, egress even) of each mux/demux card. */
    private static final Set<Integer> CMD44_IN = odd(88), CMD44_OUT = even(88), CMD4_IN = odd(8),
            CMD4_OUT = even(8), CMD8_IN = odd(16), CMD8_OUT = even(16), CCMD12_IN = odd(24), CCMD12_OUT = even(24);

    private final EquipmentModel eqpModel;

    private final List<PhotonicConnectionDataI> data = Collections.synchronizedList(new ArrayList<PhotonicConnectionDataI>());

    private ArrayList applicableFilters;

    private OTSModel otsModel;

    private PhotonicConnectionDialogI addDialog;

    private boolean activeRequired;

    /**
     * @param aViking the session
     * @param anEquipmentModel the equipment and facilities of the element
     */
    public PhotonicConnectionModel(Viking aViking, EquipmentModel anEquipmentModel)
    {
        super(aViking);
        eqpModel = anEquipmentModel;
        if (aViking.getShelfModel() instanceof VikingShelfModel)
        {
            EventRequestCriteria criteria = new EventRequestCriteria();
            criteria.setReptType("REPT DBCHG");
            criteria.setKeys(new String[] {"ENT-CRS-OCH", "ED-CRS-OCH", "DLT-CRS-OCH"});
            criteria.setCaller(this);
            ((VikingShelfModel) aViking.getShelfModel()).getAutoEventHandler().registerForEvents(DBCHGDelegate.class, criteria);
        }
    }

    /** Applies the REPT DBCHG of a photonic cross-connect change to the model. */
    public static class DBCHGDelegate implements ModelEventDelegateI
    {
        private PhotonicConnectionModel model;

        private AutoEventReport report;

        public void setProduct(Product aProduct)
        {
        }

        public void setCaller(Object aCaller)
        {
            model = (PhotonicConnectionModel) aCaller;
        }

        public void setData(AutoEventReport aReport)
        {
            report = aReport;
        }

        public void update()
        {
            if (model != null && report != null)
                new TL1AutonomousPhotonicConnection(new DBCHGEventReport(report), model);
        }
    }

    private static Set<Integer> odd(int aPorts)
    {
        Set<Integer> set = new LinkedHashSet<Integer>();
        for (int p = 1; p <= aPorts; p += 2)
            set.add(p);
        return set;
    }

    private static Set<Integer> even(int aPorts)
    {
        Set<Integer> set = new LinkedHashSet<Integer>();
        for (int p = 2; p <= aPorts; p += 2)
            set.add(p);
        return set;
    }

    public Viking getSession()
    {
        return session;
    }

    public Viking getCurSession()
    {
        return session;
    }

    public EquipmentModel getEquipmentModel()
    {
        return eqpModel;
    }

    /** The mode rates and AIDs are shown in. */
    public ShelfOperationMode getDisplayMode()
    {
        return session.getShelfModel() instanceof VikingShelfModel
                ? ((VikingShelfModel) session.getShelfModel()).getDisplayMode() : ShelfOperationMode.NONE;
    }

    /** The optical transport sections of the element. */
    public synchronized OTSModel getOtsModel()
    {
        if (otsModel == null)
            otsModel = session.getShelfModel() instanceof VikingShelfModel
                    ? ((VikingShelfModel) session.getShelfModel()).getOTSModel() : new OTSModel(session, eqpModel);
        return otsModel;
    }

    /** The cross-connect types a photonic connection may have. */
    public Domain getSupportedCrossConnectTypes()
    {
        return CrossConnectionConstants.allCrossConnectTypes;
    }

    // ---- data

    /** Every photonic connection held. */
    public ArrayList<PhotonicConnectionDataI> getData()
    {
        synchronized (data)
        {
            return new ArrayList<PhotonicConnectionDataI>(data);
        }
    }

    /** The connections the filter accepts (all for a null filter). */
    public Collection<PhotonicConnectionDataI> getData(PhotonicConnectionDataFilterI aFilter)
    {
        ArrayList<PhotonicConnectionDataI> list = new ArrayList<PhotonicConnectionDataI>();
        for (PhotonicConnectionDataI d : getData())
            if (aFilter == null || aFilter.accept(d))
                list.add(d);
        return list;
    }

    /** True when no filter is applied or an applied one accepts the connection. */
    public boolean isIncluded(PhotonicConnectionData aData)
    {
        ArrayList filters = applicableFilters;
        if (filters == null || filters.isEmpty())
            return true;
        for (Object f : filters)
            if (f instanceof PhotonicConnectionDataFilterI && ((PhotonicConnectionDataFilterI) f).accept(aData))
                return true;
        return false;
    }

    /** Adds the connection, replacing the one with the same end points; listeners are told. */
    public void addPhotonicConnectionData(PhotonicConnectionData aData)
    {
        boolean replaced;
        synchronized (data)
        {
            int at = data.indexOf(aData);
            replaced = at >= 0;
            if (replaced)
                data.set(at, aData);
            else
                data.add(aData);
        }
        setModifiedTime(new Date());
        List<PhotonicConnectionDataI> one = Collections.<PhotonicConnectionDataI>singletonList(aData);
        fireModelChanged(replaced ? new CommonModelChanged(null, one, null) : new CommonModelChanged(one, null, null));
    }

    /** Removes the connection a DLT-CRS-OCH report (or a completed delete) names. */
    public void removePhotonicConnectionDataForDBCHG(PhotonicConnectionData aData)
    {
        boolean removed;
        synchronized (data)
        {
            removed = data.remove(aData);
        }
        if (removed)
        {
            setModifiedTime(new Date());
            fireModelChanged(new CommonModelChanged(null, null, Collections.singletonList(aData)));
        }
    }

    /** Drops the connections the filter accepts (before they are retrieved again). */
    public void cleanUp(PhotonicConnectionDataFilterI aFilter)
    {
        synchronized (data)
        {
            data.removeIf(d -> aFilter == null || aFilter.accept(d));
        }
    }

    public ArrayList getApplicableFilters()
    {
        return applicableFilters;
    }

    public void setApplicableFilters(ArrayList theFilters)
    {
        applicableFilters = theFilters;
    }

    /** The dialog choosing end points open on the model, or null. */
    public void setAddDialog(PhotonicConnectionDialogI aDialog)
    {
        addDialog = aDialog;
    }

    public PhotonicConnectionDialogI getAddDialog()
    {
        return addDialog;
    }

    /** Whether the card chosen in the open dialog needs the ACTIVE parameter. */
    public void setActiveRequired(boolean isRequired)
    {
        activeRequired = isRequired;
    }

    public boolean isActiveRequired()
    {
        return activeRequired;
    }

    /** The reader of the equipment definitions (e.g. the wavelengths of a mux card). */
    public EquipmentAdapter getAdapter()
    {
        return eqpModel.getAdapter();
    }

    // ---- commands

    /**
     * Retrieves the connections between the two end points (null: ALL) into aModel. When the
     * filter is given, the listeners hear modelRefreshed(filter) once it is done.
     */
    public void retrieve(PhotonicConnectionModel aModel, PayloadRateI aRate, String aFromAid, String aToAid,
            final PhotonicConnectionDataFilterI aFilter)
    {
        RetrievePhotonicConnectionOperation rtrv = new RetrievePhotonicConnectionOperation(aModel, aRate,
                aFromAid, aToAid, aFilter);
        if (aFromAid == null && aToAid == null)
            rtrv.setAID("ALL");
        rtrv.add(new CommandListenerI()
        {
            public void operationStarted(Operation anOperation, Object aUserData)
            {
            }

            public void operationProgress(Operation anOperation, String aProgress, Object aUserData)
            {
            }

            public void operationCompleted(Operation anOperation, Object aUserData)
            {
                setRefreshTime(new Date());
                setModelPopulated(true);
                if (aFilter != null)
                    fireModelRefreshed(aFilter);
            }

            public void operationFailed(Operation anOperation, OperationError anError, Object aUserData)
            {
                fireModelError(anError);
            }

            public void operationCancelled(Operation anOperation, Object aUserData)
            {
            }
        });
        aModel.execute(rtrv);
    }

    /**
     * Retrieves the connections of the filter (a PhotonicConnectionDataFilterI; null for all) and
     * makes it the one applied.
     */
    public void applyFilter(PhotonicConnectionControllerI aController, Object aFilter, boolean aRefresh)
    {
        PhotonicConnectionDataFilterI filter = aFilter instanceof PhotonicConnectionDataFilterI
                ? (PhotonicConnectionDataFilterI) aFilter : new PhotonicConnectionDataFilter(null, null);
        applicableFilters = new ArrayList(Arrays.asList(new PhotonicConnectionDataFilter(filter)));
        if (aRefresh)
            cleanUp(filter);
        retrieve(this, new PhotonicPayloadRate(), blankToNull(filter.getFromAid()), blankToNull(filter.getToAid()), filter);
    }

    private static String blankToNull(String anAid)
    {
        return anAid == null || anAid.isEmpty() || "ALL".equalsIgnoreCase(anAid) ? null : anAid;
    }

    /** Enters the connection (ENT-CRS-OCH). */
    public void add(PhotonicConnectionData aData)
    {
        execute(new AddPhotonicConnectionOperation(this, aData));
    }

    /** Changes parameters (e.g. CKTID, ACTIVE) of the connection (ED-CRS-OCH). */
    public void edit(PhotonicConnectionDataI aData, Map<String, String> theParameters, CommandListenerI aListener)
    {
        EditPhotonicConnectionOperation ed = new EditPhotonicConnectionOperation(this, aData, theParameters);
        if (aListener != null)
            ed.add(aListener);
        execute(ed);
    }

    /** Deletes the connection (DLT-CRS-OCH). */
    public void delete(PhotonicConnectionDataI aData)
    {
        execute(new DeletePhotonicConnectionOperation(this, aData));
    }

    // ---- facilities

    /** Every OCH facility of the element. */
    public List<FacilityI> getAllOCHfacilities()
    {
        List<FacilityI> list = new ArrayList<FacilityI>();
        for (Object each : eqpModel.getFacilityModel().getData())
        {
            FacilityI fac = (FacilityI) each;
            if (fac.getRate() != null && PhotonicPayloadRate.OCH.equals(fac.getRate().getKey()))
                list.add(withBandwidth(fac));
        }
        return list;
    }

    /** The OCH facilities of the equipment with the given id (an IdI). */
    public FacilityI[] getOchFacilities(Object anEquipmentId)
    {
        List<FacilityI> list = new ArrayList<FacilityI>();
        if (anEquipmentId instanceof IdI)
        {
            IdI eqp = (IdI) anEquipmentId;
            for (FacilityI fac : getAllOCHfacilities())
                if (fac.getId().getShelfId() == eqp.getShelfId() && fac.getId().getSlot() == eqp.getSlot())
                    list.add(fac);
        }
        return list.toArray(new FacilityI[0]);
    }

    /** The OCH facility a channel id (e.g. of OCH-1-5-2-7) or facility id is on; null when none. */
    public FacilityI getOchfacility(Id anId)
    {
        int[] v = anId.getValue();
        for (FacilityI fac : getAllOCHfacilities())
        {
            int[] f = ((Id) fac.getId()).getValue();
            if (v.length >= f.length && Arrays.equals(f, Arrays.copyOf(v, f.length)))
                return fac;
        }
        return null;
    }

    /** The end point a channel AID (e.g. OCH-1-5-2-7) names; null when no OCH facility holds it. */
    public PhotonicEndPoint createEndPoint(String aChannelAid, PayloadRateI aRate)
    {
        if (aChannelAid == null)
            return null;
        FacilityI fac = getOchfacility(new VikingId(aChannelAid, false, true));
        if (fac == null)
            return null;
        EquipmentI eqp = eqpModel.findEquipment(fac.getId());
        String[] parts = aChannelAid.split("-");
        PayloadIdI pld = aChannelAid.equals(fac.getAID()) ? null
                : fac.getBandwidth().createPayloadId(aRate, parts[parts.length - 1]);
        return eqp == null || pld == null ? null : new PhotonicEndPoint(eqp, fac, pld, aRate);
    }

    /** The facility with a wavelength bandwidth (given on first use). */
    private static FacilityI withBandwidth(FacilityI aFacility)
    {
        if (aFacility.getBandwidth() == null)
            aFacility.setBandwidth(new Bandwidth(CHANNELS));
        return aFacility;
    }

    public Set<Integer> getCmdIngressports() { return CMD44_IN; }
    public Set<Integer> getCmdEgressPorts() { return CMD44_OUT; }
    public Set<Integer> getCmd4Ingressports() { return CMD4_IN; }
    public Set<Integer> getCmd4Egressports() { return CMD4_OUT; }
    public Set<Integer> getCmd8Ingressports() { return CMD8_IN; }
    public Set<Integer> getCmd8Egressports() { return CMD8_OUT; }
    public Set<Integer> getCCMD12Ingressports() { return CCMD12_IN; }
    public Set<Integer> getCCMD12EgressPorts() { return CCMD12_OUT; }
}
