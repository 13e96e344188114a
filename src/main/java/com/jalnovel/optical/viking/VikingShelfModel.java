package com.jalnovel.optical.viking;

import com.jalnovel.optical.viking.inventory.InventoryModel;
import com.jalnovel.common.autonomousevents.AutoEventHandler;
import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslator;
import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;

/**
 * The shelf model of a Viking network element: the registry of the models of one session. Each
 * model is made on first use, for this session, and then shared by every application; the
 * autonomous-event handler is shared the same way.
 */
public class VikingShelfModel extends ShelfModel
{
    private MemberShelfModel memberShelfModel;
    private EquipmentModel equipmentModel;
    private AutoEventHandler autoEventHandler;
    private InventoryModel inventoryModel;
    private SonetSdhTranslatorI translator;
    private com.sellara.optical.viking.connections.vcp.client.VCPModel vcpModel;
    private com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel photonicConnectionModel;
    private com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectModel crossConnectModel;
    private com.jalnovel.optical.viking.otsMgmt.OTSModel otsModel;
    private com.jalnovel.optical.viking.otsMgmt.OTSModelFacade otsModelFacade;
    private com.jalnovel.optical.viking.pm.selfdescription.PMAdapter pmAdapter;
    private com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel osrpModel;
    private com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPModel vepModel;
    private com.sellara.optical.viking.todrprofiles.server.TODRProfilesModel todrProfilesModel;

    /**
     * @param aViking the logged-in session
     */
    public VikingShelfModel(Viking aViking)
    {
        super(aViking);
    }

    public synchronized MemberShelfModel getMemberShelfModel()
    {
        if (memberShelfModel == null)
            memberShelfModel = new MemberShelfModel(viking);
        return memberShelfModel;
    }

    /** The equipment and facilities of the shelves. */
    public synchronized EquipmentModel getEquipmentModel()
    {
        if (equipmentModel == null)
            equipmentModel = new EquipmentModel(viking);
        return equipmentModel;
    }

    /** The circuit packs physically present in the shelves (RTRV-INVENTORY). */
    public synchronized InventoryModel getInventoryModel()
    {
        if (inventoryModel == null)
            inventoryModel = new InventoryModel(viking);
        return inventoryModel;
    }

    /** The virtual connection points (VCPs) of the shelves (RTRV-VCP, ED-VCP). */
    public synchronized com.sellara.optical.viking.connections.vcp.client.VCPModel getVCPModel()
    {
        if (vcpModel == null)
            vcpModel = new com.sellara.optical.viking.connections.vcp.client.VCPModel(viking);
        return vcpModel;
    }

    /** The photonic (OCH) cross-connects (RTRV/ENT/DLT-CRS-OCH, kept current by REPT DBCHG). */
    public synchronized com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel getPhotonicConnectionModel()
    {
        if (photonicConnectionModel == null)
            photonicConnectionModel = new com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel(
                    viking, getEquipmentModel());
        return photonicConnectionModel;
    }

    /** The media channels (RTRV-MCTTP, kept current by REPT MCTTP). */
    public synchronized com.sellara.optical.viking.photonicconnections.mediachannel.common.MediaChannelModel getMediaChannelModel()
    {
        if (mediaChannelModel == null)
            mediaChannelModel = new com.sellara.optical.viking.photonicconnections.mediachannel.common.MediaChannelModel(
                    getEquipmentModel(), viking);
        return mediaChannelModel;
    }

    private com.sellara.optical.viking.photonicconnections.mediachannel.common.MediaChannelModel mediaChannelModel;

    /** The PM self-description of the NE (its PM types and their monitor types). */
    public synchronized com.jalnovel.optical.viking.pm.selfdescription.PMAdapter getPMAdapter()
    {
        if (pmAdapter == null)
            pmAdapter = new com.jalnovel.optical.viking.pm.selfdescription.PMAdapter(viking);
        return pmAdapter;
    }

    /** The optical transport sections (OTS facilities) of the shelves (RTRV-OTS). */
    public synchronized com.jalnovel.optical.viking.otsMgmt.OTSModel getOTSModel()
    {
        if (otsModel == null)
            otsModel = new com.jalnovel.optical.viking.otsMgmt.OTSModel(viking, getEquipmentModel());
        return otsModel;
    }

    /** The photonic end points of the optical transport sections. */
    public synchronized com.jalnovel.optical.viking.otsMgmt.OTSModelFacade getOTSModelFacade()
    {
        if (otsModelFacade == null)
            otsModelFacade = new com.jalnovel.optical.viking.otsMgmt.OTSModelFacade(getEquipmentModel());
        return otsModelFacade;
    }

    /** The cross-connects of the shelves (RTRV-CRS). */
    public synchronized com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectModel getCrossConnectModel()
    {
        if (crossConnectModel == null)
            crossConnectModel = new com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectModel(viking);
        return crossConnectModel;
    }

    /** The registry of the models that follow the NE's autonomous reports. */
    public synchronized AutoEventHandler getAutoEventHandler()
    {
        if (autoEventHandler == null)
            autoEventHandler = new AutoEventHandler(viking);
        return autoEventHandler;
    }

    /** The NE's self-description data (its PM self-description), as the OTS screens read it. */
    public com.jalnovel.optical.viking.pm.selfdescription.PMAdapter getNESelfDescriptionData()
    {
        return getPMAdapter();
    }

    /** This shelf model itself (callers that hold the registry ask it for the shelf model). */
    public VikingShelfModel getShelfModel()
    {
        return this;
    }

    /** The primary shelf's type as the NE gives it. */
    public String getShelfType()
    {
        return viking.getShelfType();
    }

    /** The NE's operation mode (SONET, SDH, SDH-J), from the primary shelf's MODE; NONE when not known. */
    public ShelfOperationMode getShelfMode()
    {
        MemberShelf primary = getMemberShelfModel().getMemberShelf(getShelfNumber());
        return ShelfOperationMode.getMode(primary == null ? null : primary.getPropertyString("MODE"));
    }

    /** The mode rates and facilities are shown in: the NE's own. */
    public ShelfOperationMode getDisplayMode()
    {
        return getShelfMode();
    }

    /** Translates names between the NE's mode and the display mode. */
    public synchronized SonetSdhTranslatorI getTranslator()
    {
        if (translator == null)
            translator = new SonetSdhTranslator(this::getShelfMode, this::getDisplayMode);
        return translator;
    }

    /** The OSRP instances of the shelves (RTRV-OSRP). */
    public synchronized com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel getOsrpModel()
    {
        if (osrpModel == null)
            osrpModel = new com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel(viking);
        return osrpModel;
    }

    /** The virtual end points (RTRV-VEP). */
    public synchronized com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPModel getVEPModel()
    {
        if (vepModel == null)
            vepModel = new com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPModel(viking);
        return vepModel;
    }

    /** The time-of-day reversion profiles the SNCs follow. */
    public synchronized com.sellara.optical.viking.todrprofiles.server.TODRProfilesModel getTODRProfilesModel()
    {
        if (todrProfilesModel == null)
            todrProfilesModel = new com.sellara.optical.viking.todrprofiles.server.TODRProfilesModel(viking);
        return todrProfilesModel;
    }

    private com.sellara.optical.viking.controlPlane.fsm.ControlPlaneFSMModel controlPlaneFSMModel;
    private com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel osrpNodeModel;
    private com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel linksModel;
    private com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModel lineModel;
    private com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel sncModel;
    private com.jalnovel.optical.equipment.RoutingProfilesRoutesI routesModel;
    private com.jalnovel.optical.equipment.RoutingProfilesRoutingListsI routingListsModel;
    private com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesModel cascadedRoutesModel;
    private com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NonViableListsModel nvListsModel;
    private com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server.ExclusionProfileModel exclusionProfileModel;

    /** The control-plane type (OSRP layer) of each shelf, from RTRV-OSRP. */
    public synchronized com.sellara.optical.viking.controlPlane.fsm.ControlPlaneFSMModel getControlPlaneFSMModel()
    {
        if (controlPlaneFSMModel == null)
            controlPlaneFSMModel = new com.sellara.optical.viking.controlPlane.fsm.ControlPlaneFSMModel(viking);
        return controlPlaneFSMModel;
    }

    /** The OSRP local and remote nodes (RTRV-OSRP-NODE, RTRV-OSRP-RMTNODES). */
    public synchronized com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel getOsrpNodeModel()
    {
        if (osrpNodeModel == null)
            osrpNodeModel = new com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel(viking, viking);
        return osrpNodeModel;
    }

    /** The OSRP local and remote links. */
    public synchronized com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel getLinksModel()
    {
        if (linksModel == null)
            linksModel = new com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel(viking);
        return linksModel;
    }

    /** The OSRP lines. */
    public synchronized com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModel getLineModel()
    {
        if (lineModel == null)
            lineModel = new com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModel(viking);
        return lineModel;
    }

    private com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model.GroupSNCModel groupSNCModel;

    /** The group SNCs (RTRV-SNCG). */
    public synchronized com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model.GroupSNCModel getGroupSNCModel()
    {
        if (groupSNCModel == null)
            groupSNCModel = new com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model.GroupSNCModel(viking);
        return groupSNCModel;
    }

    /** The sub-network connections (RTRV-SNC). */
    public synchronized com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel getSNCModel()
    {
        if (sncModel == null)
            sncModel = new com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel(getOsrpNodeModel(),
                    (com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel) getRoutingListsModel(),
                    getCrossConnectModel(), viking, viking);
        return sncModel;
    }

    /** The routes (DTLs) of the shelves that run OSRP (a RoutesModel). */
    public synchronized com.jalnovel.optical.equipment.RoutingProfilesRoutesI getRoutesModel()
    {
        if (routesModel == null)
            routesModel = new com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel(viking);
        return routesModel;
    }

    /** The routing lists (DTL sets) of the shelves that run OSRP (a RoutingListsModel). */
    public synchronized com.jalnovel.optical.equipment.RoutingProfilesRoutingListsI getRoutingListsModel()
    {
        if (routingListsModel == null)
            routingListsModel = new com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel(viking);
        return routingListsModel;
    }

    /** The cascaded routes (CASCDTL) of the shelves that run OSRP. */
    public synchronized com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesModel getCascadedRoutesModel()
    {
        if (cascadedRoutesModel == null)
            cascadedRoutesModel = new com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesModel(viking);
        return cascadedRoutesModel;
    }

    /** The non-viable DTL lists (NVDTL-SET) of the shelves that run OSRP. */
    public synchronized com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NonViableListsModel getNVListsModel()
    {
        if (nvListsModel == null)
            nvListsModel = new com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NonViableListsModel(viking);
        return nvListsModel;
    }

    /** The exclusion profiles (EXCLTL) of the shelves that run OSRP. */
    public synchronized com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server.ExclusionProfileModel getExclusionProfileModel()
    {
        if (exclusionProfileModel == null)
            exclusionProfileModel = new com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server.ExclusionProfileModel(viking);
        return exclusionProfileModel;
    }

    private com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server.CoroutedSNCModel coroutedSNCModel;

    /** The co-routed sub-network connections (RTRV-CRSNC). */
    public synchronized com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server.CoroutedSNCModel getCoroutedSNCModel()
    {
        if (coroutedSNCModel == null)
            coroutedSNCModel = new com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server.CoroutedSNCModel(viking);
        return coroutedSNCModel;
    }

    private com.sellara.optical.viking.otdr.server.OTDRModel otdrConfigModel;

    /** The OTDR configuration and traces of the shelves. */
    public synchronized com.sellara.optical.viking.otdr.server.OTDRModel getOtdrConfigModel()
    {
        if (otdrConfigModel == null)
            otdrConfigModel = new com.sellara.optical.viking.otdr.server.OTDRModel(viking, viking, getEquipmentModel());
        return otdrConfigModel;
    }

    private com.sellara.optical.viking.client.model.c65.C65LEDDataModel ledDataModel;

    /** The LED states of the cards, shown by the shelf level view. */
    @Override
    public synchronized com.sellara.optical.viking.client.model.c65.C65LEDDataModel getLEDDataModel()
    {
        if (ledDataModel == null)
            ledDataModel = new com.sellara.optical.viking.client.model.c65.C65LEDDataModel(viking);
        return ledDataModel;
    }
}
