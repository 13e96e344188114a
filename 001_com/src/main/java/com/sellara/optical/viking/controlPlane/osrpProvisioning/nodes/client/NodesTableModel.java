/*
 * Serves as the table data model for nodes: each row is one RemoteNodesData entry. getValueAt
 * turns a column key string into display text by comparing the row's stored codes with the keys of
 * constants from the implemented interfaces. A separate local nodes list is held but is never read
 * by the row methods. Registered listeners are told of a change only when the remote list is
 * replaced. cleanUp nulls both lists, after which the table reports zero rows.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.LocalNodesData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.RemoteNodesData;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The nodes table model. Rows come from the remote nodes data; local nodes
 * data is kept alongside.
 */

public class NodesTableModel implements OsrpConstants, TableDataModel,OsrpResourceAdapter {

	/**
	 * Row source for the table; getRowCount and getValueAt treat null as having no rows.
	 */
	private List<RemoteNodesData> remoteData = new ArrayList<RemoteNodesData>();
	private List<LocalNodesData> localData= new ArrayList<LocalNodesData>();
	
	/**
	 * Listeners are kept in the order they are added, duplicates included, and none can be
	 * removed.
	 */
	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

	public List<RemoteNodesData> getRemoteNodesData() {
		return remoteData;
	}

	/**
	 * get Local nodeData list.
	 * @return List<LocalNodesData>
	 */
	public List<LocalNodesData> getLocalNodesData() {
		return localData;
	}
	
	/**
	 * setting the remote and local model as null.
	 * Used for cleaning the model.
	 */
	public synchronized void cleanUp() {
		// After this both getters return null, getRowCount gives 0 and getValueAt gives null; no
		// listener is notified, and a later populate call brings a list back.
		if(remoteData!=null){
			remoteData = null;
		}
		if(localData!=null){
			localData = null;
		}
	}

	/**
	 * Only data used in the remote nodes table.
	 */
	public void populateRemoteNodesTable(List<RemoteNodesData> parameterList) {
		// The caller's list is stored as is, not copied, so later changes to it show in the table;
		// null is accepted and yields zero rows.
		remoteData = parameterList;
		// Listeners are notified only after the list is swapped, so any reads they make see the
		// new rows.
		for (TableDataModelListener i : listeners) {
			i.modelChanged();
		}
	}
	
	public void populateLocalNodesTable(List<LocalNodesData> parameterList) {
			// Unlike the remote list, replacing the local list notifies no listeners.
			localData = parameterList;
	}

	public int getRowCount() {
		return remoteData != null ? remoteData.size() : 0;
	}

	public void addDataModelListener(TableDataModelListener l) {
		listeners.add(l);
	}

	public Object getValueAt(Integer rowIndex, String modelKey) {
		// With no rows every key yields null; otherwise rowIndex is unboxed and passed to
		// List.get, so a null or out-of-range index throws.
		if (remoteData != null && remoteData.size() > 0) {
			if (modelKey.equals("Node Name")) {
				return remoteData.get(rowIndex).getosrpNodeName();
			} else if (modelKey.equals("Locality")) {
				// Any locality code other than the neighbor key is shown as remote.
				if (remoteData.get(rowIndex).getLocal().equals(
						neighbor.getKey())) {
					return neighbor.toString();
				} else {
					return remote.toString();
				}
			} else if (modelKey.equals("Blocked Operational State")) {
				// Any state code other than the enable key is shown as the disable text.
				if (remoteData.get(rowIndex).getosrpBlockedNodeOperst().equals(
						enable.getKey())) {
					return enable.toString();
				} else {
					return disable.toString();
				}
			} else if (modelKey.equals("TL1 IP Address")) {
				return remoteData.get(rowIndex).getipAddr();
			} else if (modelKey.equals("Node Identifier")) {
				return remoteData.get(rowIndex).getosrpNodeId();
			} else if (modelKey.equals("NBRPS")) {
				String neighborState = remoteData.get(rowIndex).getnbrps();
				// A missing state, or a code matching none of the six keys below, gives an empty
				// string rather than null.
				if (neighborState != null) {
					if (neighborState.equals(full.getKey())) {
						return full.toString();
					} else if (neighborState.equals(np_Down.getKey())) {
						return np_Down.toString();
					} else if (neighborState.equals(negotiating.getKey())) {
						return negotiating.toString();
					} else if (neighborState.equals(exchange.getKey())) {
						return exchange.toString();
					} else if (neighborState.equals(loading.getKey())) {
						return loading.toString();
					} else if (neighborState.equals(not_Appl.getKey())) {
						return not_Appl.toString();
					} else
						return "";
				} else {
					return "";
				}
			} else if (modelKey.equals("Node Type")) {
				String nodeType = remoteData.get(rowIndex).getosrpNodeType();
				if (nodeType != null) {
					// For example, a stored code equal to NodeType_CD's key returns that
					// constant's toString; a null code, or one matching none of the ten keys,
					// returns an empty string.
					if (nodeType.equals(NodeType_6500_2.getKey())) {
						return NodeType_6500_2.toString();
					} else if (nodeType.equals(NodeType_6500_7.getKey())) {
						return NodeType_6500_7.toString();
					} else if (nodeType.equals(NodeType_6500_14.getKey())) {
						return NodeType_6500_14.toString();
					} else if (nodeType.equals(NodeType_6500_32.getKey())) {
						return NodeType_6500_32.toString();
					} else if (nodeType.equals(NodeType_6500.getKey())) {
						return NodeType_6500.toString();
					} else if (nodeType.equals(NodeType_5410.getKey())) {
						return NodeType_5410.toString();
					} else if (nodeType.equals(NodeType_5430.getKey())) {
						return NodeType_5430.toString();
					} else if (nodeType.equals(NodeType_CD.getKey())) {
						return NodeType_CD.toString();
					} else if (nodeType.equals(NodeType_CI.getKey())) {
						return NodeType_CI.toString();
					} else if (nodeType.equals(NodeType_UNKNOWN.getKey())) {
						return NodeType_UNKNOWN.toString();
					} else
						return "";
				} else {
					return "";
				}
			} else {
				// An unrecognised column key returns the whole RemoteNodesData row object instead
				// of display text.
				return remoteData.get(rowIndex);
			}
		}

		return null;
	}
}
