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

}
