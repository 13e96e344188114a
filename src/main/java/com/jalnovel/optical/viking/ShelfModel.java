package com.jalnovel.optical.viking;

import java.util.ArrayList;
import java.util.List;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.tnui.product.NetworkNodeModel;

/**
 * The model of the shelves of one network element, as {@link Viking#getShelfModel()} hands it
 * out: the shelf logged in to, its member shelves and their equipment.
 */
public abstract class ShelfModel implements NetworkNodeModel
{
    /** The session of the network element. */
    protected final Viking viking;

    protected ShelfModel(Viking aViking)
    {
        viking = aViking;
    }

    /** The primary shelf and its member shelves. */
    public abstract MemberShelfModel getMemberShelfModel();

    /** The equipment and facilities of the shelves. */
    public abstract EquipmentModelI getEquipmentModel();

    /**
     * The LED states of the NE's cards the shelf level view shows; null where the NE kind has
     * none.
     */
    public Object getLEDDataModel()
    {
        return null;
    }

    /** The NE's TL1 gateway role (the remote NEs reached through it); created on first use. */
    private TL1GatewayModel tl1GatewayModel;

    public synchronized TL1GatewayModel getTL1GatewayModel()
    {
        if (tl1GatewayModel == null)
            tl1GatewayModel = new TL1GatewayModel(viking);
        return tl1GatewayModel;
    }

    /** The number of the shelf logged in to (the primary shelf). */
    public int getShelfNumber()
    {
        return viking.getShelfID();
    }

    /**
     * The URL protocols the network element takes for file transfers (e.g. "ftp", "sftp"), as
     * the primary shelf gives them (URLPROTOCOLS, '&'-separated).
     */
    public List<String> getURLProtocols()
    {
        List<String> protocols = new ArrayList<String>();
        MemberShelf primary = getMemberShelfModel().getMemberShelf(getShelfNumber());
        if (primary != null)
        {
            for (String protocol : primary.getPropertyString("URLPROTOCOLS").split("&"))
            {
                if (!protocol.trim().isEmpty())
                    protocols.add(protocol.trim().toLowerCase());
            }
        }
        return protocols;
    }
}
