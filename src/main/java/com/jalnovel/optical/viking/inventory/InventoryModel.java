package com.jalnovel.optical.viking.inventory;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.InventoryModelI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The circuit packs physically present in the network element, read with RTRV-INVENTORY.
 * {@link #refresh()} reads them again; the listeners then get the list of the packs that were
 * added or removed (each marked, see {@link VikingCircuitPack#isAdded()}).
 */
public class InventoryModel extends CommonModel<CircuitPackI, Session, Object, InventoryModelI>
    implements InventoryModelI
{
    private final Map<String, VikingCircuitPack> packs = new LinkedHashMap<String, VikingCircuitPack>();

    private final EquipmentAdapter adapter;

    public InventoryModel(Session aSession)
    {
        super(aSession);
        adapter = new EquipmentAdapter(aSession);
    }

    /** Reads the inventory again. */
    public void refresh()
    {
        final List<TL1Line> lines = new ArrayList<TL1Line>();
        BasicTL1Operation rtrv = new BasicTL1Operation(session, this) {
            protected void parseLine(TL1Line aLine)
            {
                if (aLine.isQuotedLine())
                    lines.add(aLine);
            }

            protected void commandCompleted()
            {
                update(lines);
                super.commandCompleted();
            }
        };
        rtrv.setCommand("RTRV-INVENTORY");
        rtrv.setAID("ALL");
        execute(rtrv);
    }

    /** Takes the lines read: packs not held are added, packs no longer read removed. */
    public void update(List<TL1Line> aLines)
    {
        List<VikingCircuitPack> changed = new ArrayList<VikingCircuitPack>();
        synchronized (this)
        {
            Map<String, VikingCircuitPack> read = new LinkedHashMap<String, VikingCircuitPack>();
            for (TL1Line line : aLines)
            {
                VikingProperties attributes = new VikingProperties();
                for (int i = 0; i < line.getItemCount(2); i++)
                {
                    String item = line.getItem(2, i);
                    if (item != null && item.indexOf('=') > 0)
                    {
                        TL1Token token = new TL1Token(item);
                        attributes.setPropertyValue(token.key, new Constant(token.value != null ? token.value : ""));
                    }
                }
                VikingCircuitPack known = packs.get(line.getAID());
                if (known != null && known.getAttributes().equals(attributes))
                    read.put(line.getAID(), known);
                else
                {
                    VikingCircuitPack pack = new VikingCircuitPack(line.getAID(), attributes);
                    read.put(line.getAID(), pack);
                    changed.add(pack);
                }
            }
            for (VikingCircuitPack old : packs.values())
            {
                if (read.get(old.getAID()) != old)
                {
                    old.setAdded(false);
                    changed.add(old);
                }
            }
            packs.clear();
            packs.putAll(read);
            populated = true;
        }
        if (!changed.isEmpty())
            fireModelChanged(new ArrayList<VikingCircuitPack>(changed));
        fireModelRefreshed(null);
    }

    public synchronized Collection<CircuitPackI> getData()
    {
        return sorted(packs.values());
    }

    /** The packs of the shelf, ordered by id. */
    public synchronized List<CircuitPackI> getData(int aShelf)
    {
        List<VikingCircuitPack> onShelf = new ArrayList<VikingCircuitPack>();
        for (VikingCircuitPack pack : packs.values())
            if (pack.getId().getShelfId() == aShelf)
                onShelf.add(pack);
        return sorted(onShelf);
    }

    private static List<CircuitPackI> sorted(Collection<VikingCircuitPack> aPacks)
    {
        List<CircuitPackI> list = new ArrayList<CircuitPackI>(aPacks);
        Collections.sort(list, (a, b) -> ((Id) a.getId()).compareTo((Id) b.getId()));
        return list;
    }

    /** True once the inventory was read (it covers every shelf). */
    public boolean isPopulated(int aShelf)
    {
        return populated;
    }

    /**
     * The packs at the id: for an id with a port the pluggable there, else the card and the
     * pluggables of its slot.
     */
    public synchronized CircuitPackI[] findCircuitPack(IdI aId)
    {
        List<CircuitPackI> found = new ArrayList<CircuitPackI>();
        for (CircuitPackI pack : getData(aId.getShelfId()))
            if (pack.getId().getSlot() == aId.getSlot()
                && pack.getId().getSubSlotForRelease11AndAbove() == aId.getSubSlotForRelease11AndAbove()
                && (aId.getPort() == 0 || pack.getId().getPort() == aId.getPort()))
                found.add(pack);
        return found.toArray(new CircuitPackI[found.size()]);
    }

    /** The first pack of the type (the type of its AID, e.g. SP), or null. */
    public synchronized CircuitPackI findCircuitPack(String aType)
    {
        for (CircuitPackI pack : getData())
            if (pack.getAID() != null && pack.getAID().startsWith(aType + "-"))
                return pack;
        return null;
    }

    /** The packs in the slot of the id: the card and the pluggables in its ports. */
    public CircuitPackI[] getSuGbCircuitPacks(IdI aId)
    {
        return findCircuitPack(new Id(aId.getSlot(), aId.getShelfId(), true));
    }

    public EquipmentAdapter getAdapter()
    {
        return adapter;
    }
}
