package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The facilities of one rate on one piece of equipment, a row each: the AID, the columns the
 * model gives for the rate (its display parameters; the table key names a variant), the primary
 * and the secondary state. It knows the table that shows it, to tell the rows selected.
 */
public class FacilityTableModel extends AbstractTableModel
{
    private static final long serialVersionUID = 1L;

    private final EquipmentFacilityModelI eqpFacModel;

    private final EquipmentI equipment;

    private final FacilityRateI rate;

    private final List<ConstantI> columns = new ArrayList<ConstantI>();

    /** The variant of the columns (null for none). */
    private final String tableKey;

    private final List<FacilityI> rows = new ArrayList<FacilityI>();

    private JTable table;

    private Viking viking;

    public FacilityTableModel(EquipmentFacilityModelI aModel, Object anEquipment, Object aRate, String aTableKey)
    {
        eqpFacModel = aModel;
        equipment = (EquipmentI) anEquipment;
        rate = (FacilityRateI) aRate;
        tableKey = aTableKey != null && aTableKey.length() > 0 ? aTableKey : null;
        reload();
    }

    /**
     * Reads the facilities again from the equipment; the facilities selected stay selected. The
     * columns follow the parameters the model gives now (the attributes the NE reports once the
     * equipment has facilities of the rate).
     */
    public void reload()
    {
        List<String> selected = new ArrayList<String>();
        for (FacilityI fac : table != null && table.getModel() == this ? getSelectedFacs() : new ArrayList<FacilityI>())
            selected.add(fac.getAID());
        rows.clear();
        if (equipment != null && rate != null)
            for (FacilityI fac : equipment.getFacilities(rate))
                rows.add(fac);
        List list = eqpFacModel.getFacilityColumnData(equipment, rate, tableKey);
        if (list != null && !new HashSet<ConstantI>(list).equals(new HashSet<ConstantI>(columns)))
        {
            columns.clear();
            columns.addAll(list);
            fireTableStructureChanged();
        }
        else
            fireTableDataChanged();
        for (int row = 0; row < rows.size(); row++)
            if (selected.contains(rows.get(row).getAID()))
                table.addRowSelectionInterval(table.convertRowIndexToView(row), table.convertRowIndexToView(row));
    }

    public void setVikingModel(Viking aViking)
    {
        viking = aViking;
    }

    public Viking getVikingModel()
    {
        return viking;
    }

    /** The table that shows the model. */
    public void setTable(JTable aTable)
    {
        table = aTable;
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public int getColumnCount()
    {
        return columns.size() + 3;
    }

    public String getColumnName(int aColumn)
    {
        if (aColumn == 0)
            return "AID";
        if (aColumn == columns.size() + 1)
            return "Primary State";
        if (aColumn == columns.size() + 2)
            return "Secondary State";
        return columns.get(aColumn - 1).getKey();
    }

    public Object getValueAt(int aRow, int aColumn)
    {
        FacilityI fac = rows.get(aRow);
        if (aColumn == 0)
            return fac.getAID();
        if (aColumn == columns.size() + 1)
            return fac.getPrimaryState();
        if (aColumn == columns.size() + 2)
            return fac.getSecondaryState();
        Object value = fac.getAttributes().getPropertyValue(columns.get(aColumn - 1).getKey());
        return value != null ? value : "";
    }

    public FacilityI getFacility(int aRow)
    {
        return rows.get(aRow);
    }

    /** The rows selected in the table (model indexes). */
    public int[] getSelectedRows()
    {
        if (table == null)
            return new int[0];
        int[] view = table.getSelectedRows();
        int[] model = new int[view.length];
        for (int i = 0; i < view.length; i++)
            model[i] = table.convertRowIndexToModel(view[i]);
        return model;
    }

    /** The facilities of the selected rows. */
    public List<FacilityI> getSelectedFacs()
    {
        List<FacilityI> selected = new ArrayList<FacilityI>();
        for (int row : getSelectedRows())
            if (row < rows.size())
                selected.add(rows.get(row));
        return selected;
    }

    /**
     * The text with the AID of a channel facility in it replaced by its channel id (CHANNEL,
     * else its frequency FREQ), when the facility reports one.
     */
    public String getChannelId(String aText)
    {
        for (FacilityI fac : rows)
            if (aText.contains(fac.getAID()))
            {
                Object id = fac.getAttributes().getPropertyValue("CHANNEL");
                if (id == null)
                    id = fac.getAttributes().getPropertyValue("FREQ");
                return id != null ? aText.replace(fac.getAID(), id.toString()) : aText;
            }
        return aText;
    }
}
