package com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server.ExclusionProfileData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.List;

/** Table Model mapping List of Exclude Node Link to associated table **/
public class ExclusionProfileTableModel implements RoutingProfileConstants,TableDataModel {

    /** List of exclusion profile TableData **/
    private List<ExclusionProfileData> data = new ArrayList<ExclusionProfileData>();

    /** Listeners notified when data in/out of the table **/
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    /** Control plane type info of the selected shelf **/
    private CPTypeInfo cpTypeInfo = null;

    /** Viking instance **/
    private Viking viking;

    /**
     * {@inheritDoc}
     * @see com.jalnovel.common.widgets.smtable.TableDataModel#getRowCount()
     */
    @Override
    public int getRowCount() {
        // The list is only cleared and refilled here, never set to null; the guard keeps the count
        // at 0 even so.
        return data != null ? data.size() : 0;
    }

    /**
     * {@inheritDoc}
     * @see com.jalnovel.common.widgets.smtable.TableDataModel#getValueAt(java.lang.Integer, java.lang.String)
     */
    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {
        // With no rows, every key yields null, whatever the row index.
        if(data.size() > 0) {
            // The service type comes from the shelf's cpTypeInfo, not from the row, so every row
            // shows the same value.
            if (modelKey.equals(ControlPlaneHelper.CP_SERVICE_TYPE))
                return ControlPlaneHelper.getServiceType(cpTypeInfo);
            else if(modelKey.equals("ID")) {
                // viking is set only by populateTable, so before the first populate the plain AID
                // is returned.
                if (viking != null && viking.isBayIDSupported())
                    return viking.appendBayId(data.get(rowIndex.intValue()).getAid());
                else
                    return data.get(rowIndex).getAid();
            } else if(modelKey.equals("Label")) {
                return data.get(rowIndex).getLabel();
            } else
                return data.get(rowIndex);
        }
        return null;
    }

    /**
     * Registers a listener notified whenever the table data changes
     *
     * @param l listener to add
     */
    public void addDataModelListener(TableDataModelListener l) {
        // Duplicates are kept, so a listener added twice is notified twice.
        listeners.add(l);
    }

    /**
     * Populate Exclude Node Link to corresponding CP Service Type
     *
     * @param parameterList New List Exclude Node Link data
     * @param cpTypeInfo Control Plane Type info of the selected shelf type
     * @param product Viking instance, kept only if none is set yet
     */
    public void populateTable(List<ExclusionProfileData> parameterList,CPTypeInfo cpTypeInfo,Viking product) {
        // The first non-null product is kept; later calls cannot replace it.
        if (viking == null)
            viking = product;
        this.cpTypeInfo = cpTypeInfo;
        // Passing the list from getData() empties the table, because clear runs first. A null list
        // throws after the clear, leaving the table empty.
        data.clear();
        data.addAll(parameterList);
        // Listeners run only after the rows are replaced, so they read the new data.
        for (TableDataModelListener i : listeners)
            i.modelChanged();
    }

    /**
     * @return Get the list of Exclude Links
     */
    public List<ExclusionProfileData> getData() {
        // This is the live list; changes made through it do not notify listeners.
        return data;
    }
}
