/*
 * Supplies rows to the Routing Profile Routes table from a list of RoutesData. populateTable
 * replaces the rows and records the control plane type, and remove deletes one row. Both tell
 * every registered listener to refresh. getValueAt maps each column key to a field of the row. The
 * service type column has the same value for every row because it comes from the stored
 * CPTypeInfo.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Table data model for the Routing Profile Routes pane
 */
public class RoutesTableModel implements RoutingProfileConstants,TableDataModel{

	private static final long serialVersionUID = -1384957943871529828L;

	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
	
	/**
	 * The model owns this list. populateTable copies into it rather than keeping the caller's
	 * list.
	 */
	private List<RoutesData> data = new ArrayList<RoutesData>();

	private CPTypeInfo cpTypeInfo = null;

	public RoutesTableModel() {

	}

	/** Populates RoutesTable with RoutesData information
	 * @param parameterList the parameter list
	 * @param cpTypeInfo control plane type used for the service type column
	 */
	public void populateTable(List<RoutesData> parameterList, CPTypeInfo cpTypeInfo) {

		this.cpTypeInfo = cpTypeInfo;
		// Clearing and then adding all entries means later changes to parameterList do not show in
		// the table.
		data.clear();
		data.addAll(parameterList);
		for (TableDataModelListener i : listeners) {
			i.modelChanged();
		}
	}

	/** Removes an entry from RoutesTable
	 * @param rowIndex index of the row which is removed
	 */
	public void remove(int rowIndex) {
		// An index outside 0..size-1 makes ArrayList throw, and in that case listeners are not
		// notified.
		data.remove(rowIndex);
		for (TableDataModelListener i : listeners) {
			i.modelChanged();
		}
	}

	@Override
	public int getRowCount() {
		return data != null ? data.size() : 0;
	}


	/** 
	 * @return list of RoutesData objects
	 */
	public List<RoutesData> getData() {
		// The live list is returned, so changes made through it skip listener notification.
		return data;
	}

	public void addDataModelListener(TableDataModelListener l) {
		listeners.add(l);

	}

	/**
	 * Get value of the cell for row and column
	 */

	@Override
	public Object getValueAt(Integer rowIndex, String modelKey) {
		
		// With no rows, null is returned for any key without touching rowIndex.
		if(data.size()>0){
			if (modelKey.equals(ControlPlaneHelper.CP_SERVICE_TYPE)) {
				return ControlPlaneHelper.getServiceType(cpTypeInfo);
			} else if (modelKey.equals("ID")) {
				return data.get(rowIndex).getAid();
			} else if(modelKey.equals("Label")){
				return data.get(rowIndex).getDtlLabel();
			} else if(modelKey.equals("Number Of Hops")){
				return data.get(rowIndex).getNumberOfHops();
			} else if(modelKey.equals("Destination")){
				return data.get(rowIndex).getTerminalNodeName();
			} else if(modelKey.equals("Lower Frequency")){
				return data.get(rowIndex).getMinFreq();
			} else if(modelKey.equals("Upper Frequency")){
				return data.get(rowIndex).getMaxFreq();
			} else if(modelKey.equals("Usage Type")){
				// Only "NONE", in any case, shows as "None". Any other type, including null, shows
				// as "Manual Switch To Protect".
				if("NONE".equalsIgnoreCase(data.get(rowIndex).getDtlType()))
					return "None";
				else return "Manual Switch To Protect";
			} else if(modelKey.equals("CCMODE")){
				// The stored CC mode is used as a lookup key, so a mode missing from
				// restorationSpeedModes shows as null.
				return SNCConstants.restorationSpeedModes.get(data.get(rowIndex).getCCMode());
			} else if(modelKey.equals("Source")){
				return data.get(rowIndex).getSource();
			}else {
				// A key not handled above returns the whole RoutesData row.
				return data.get(rowIndex);
			}
		} 
		return null;
	}
}
