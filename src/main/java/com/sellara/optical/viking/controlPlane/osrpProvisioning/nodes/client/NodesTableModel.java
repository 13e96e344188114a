/*
 * Serves rows of remote nodes to a table and also keeps a separate list of local nodes. The table
 * reads only the remote list: getRowCount gives its size, and getValueAt turns one field of a row
 * into display text by matching the raw value against key constants from OsrpConstants. Both
 * populate methods for remote nodes replace the list and then notify every registered listener.
 * The local list is only stored, without notice. cleanUp sets both lists to null, so the table
 * then has zero rows and every value is null.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.LocalNodesData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.RemoteNodesData;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The table model for both the remote nodes and local nodes list.
 */

public class NodesTableModel implements OsrpConstants,TableDataModel,OsrpResourceAdapter {
	
	/**
	 * Replaced, not copied, on each populate call; the caller's list becomes the model's data.
	 */
	private List<RemoteNodesData> remoteData = new ArrayList<RemoteNodesData>(); 
	private List<LocalNodesData> localData = new ArrayList<LocalNodesData>();
	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
	/**
	 * Set only by the two-argument populate and read by the service type column.
	 */
	private ControlPlaneHelper.CPTypeInfo cpTypeInfo = null;

	public List<RemoteNodesData> getRemoteNodesData()
		{
			return remoteData;
		
		}


	public List<LocalNodesData> getLocalNodesData()
	{
		return localData;
	
	}
	
	/**
	 * After this the getters return null, getRowCount returns 0 and getValueAt returns null.
	 */
	public synchronized void cleanUp()
	{
		if(remoteData != null) {
			remoteData = null;
		}
		
		if(localData != null) {
			localData = null;
		}
	}
	/**
	 * populate remote nodes data and notify the listeners
	 * @param parameterList
	 * @param cpTypeInfo
	 */
	public void populateRemoteNodesTable(final List<RemoteNodesData> parameterList, ControlPlaneHelper.CPTypeInfo cpTypeInfo) {
	
		this.cpTypeInfo = cpTypeInfo;
		remoteData = parameterList;
		// Listeners are called in the order they were added, after the new data is in place.
		for (final Iterator<TableDataModelListener> iterator = listeners.iterator(); iterator.hasNext();) {
			iterator.next().modelChanged();
		}
	}
	
	/**
	 * Only data used in the remote nodes table.
	 */
	public void populateRemoteNodesTable(List<RemoteNodesData> parameterList) {
		// Keeps the cpTypeInfo from any earlier two-argument call.
		remoteData = parameterList;
		for (TableDataModelListener i : listeners) {
			i.modelChanged();
		}
	}

	/**
	 * populate local nodes data
	 * @param parameterList
	 */
	public void populateLocalNodesTable(final List<LocalNodesData> parameterList) {
	
		// Listeners are not notified, since the table shows only remote data.
		this.localData = parameterList;
		
	}
	/**
	 *
	 * @return row count
	 */
	@Override
	public int getRowCount() {
		// A null list, such as after cleanUp, counts as zero rows.
		return remoteData!=null?remoteData.size():0;
	}

	/**
	 *
	 * register listener
	 */
	public  void addDataModelListener(final TableDataModelListener l) {
		// No duplicate check: a listener added twice is notified twice.
		listeners.add(l);
	}

	
	/**  display value for the given row and column key
	 * @return data
	 */
	@Override
	public Object getValueAt(Integer rowIndex, String modelKey) {
		// Any column returns null when the remote list is null or empty.
		if(remoteData != null && remoteData.size()>0)
		{
			if(modelKey.equals(ControlPlaneHelper.CP_SERVICE_TYPE))
			{
				// Every row shows the same value, the layer of the type set by the last
				// two-argument populate.
				return cpTypeInfo.getCPLayer();
			}
			else if(modelKey.equals("Node Name"))
			{
				return remoteData.get(rowIndex).getosrpNodeName();
			}
			else if(modelKey.equals("Locality"))
			{
				// A row matching the neighbor key shows as neighbor; any other value shows as
				// remote.
				if(remoteData.get(rowIndex).getLocal().equals(neighbor.getKey()))
				{
					return neighbor.toString();
				}
				else
				{
					return remote.toString();
				}
				
			}
			else if(modelKey.equals("Blocked Operational State"))
			{
				// Any value other than the enable key, not only the disable key, shows as
				// disabled.
				if(remoteData.get(rowIndex).getosrpBlockedNodeOperst().equals(enable.getKey()))
				{
					return enable.toString();
				}
				else
				{
					return disable.toString();
					
				}
				
			}
			else if(modelKey.equals("TL1 IP Address"))
			{
				return remoteData.get(rowIndex).getipAddr();

			}
			else if(modelKey.equals("Node Identifier"))
			{
				return remoteData.get(rowIndex).getosrpNodeId();

			}

			else if(modelKey.equals("NBRPS"))
			{
				// A null state and any value not in the key list both show as an empty string.
				final String neighborState = remoteData.get(rowIndex).getnbrps();
				if (neighborState != null) {
					if (neighborState.equals(full.getKey()))
					{
						return full.toString();
					}
					else if (neighborState.equals(np_Down.getKey()))
					{
						return np_Down.toString();
					}
					else if (neighborState.equals(negotiating.getKey()))
					{
						return negotiating.toString();
					}
					else if (neighborState.equals(exchange.getKey()))
					{
						return exchange.toString();
					}
					else if (neighborState.equals(loading.getKey()))
					{
						return loading.toString();
					}
					else if (neighborState.equals(not_Appl.getKey()))
					{
						return not_Appl.toString();
					}

					else 
					{
						return "";
					}
				}
				return "";
			}

			else if(modelKey.equals("Node Type"))
			{
				// Tried in order against each node type key; a null or unmatched type shows as an
				// empty string.
				String nodeType = remoteData.get(rowIndex).getosrpNodeType();
				if(nodeType != null)
				{
					if(nodeType.equals(NodeType_6500_2.getKey()))
					{
						return  NodeType_6500_2.toString();
					}
					else if(nodeType.equals(NodeType_6500_7.getKey()))
					{
						return  NodeType_6500_7.toString();
					}
					else if(nodeType.equals(NodeType_6500_14.getKey()))
					{
						return  NodeType_6500_14.toString();
					}
					else if(nodeType.equals(NodeType_6500_32.getKey()))
					{
						return  NodeType_6500_32.toString();
					}
					else if(nodeType.equals(NodeType_6500.getKey()))
					{
						return  NodeType_6500.toString();
					}
					else if(nodeType.equals(NodeType_5410.getKey()))
					{
						return  NodeType_5410.toString();
					}
                    else if(nodeType.equals(NodeType_5430.getKey()))
                    {
                        return  NodeType_5430.toString();
                    }                    
					else if(nodeType.equals(NodeType_CD.getKey()))
					{
						return  NodeType_CD.toString();
					}
					else if(nodeType.equals(NodeType_CI.getKey()))
					{
						return  NodeType_CI.toString();
					}
					else if(nodeType.equals(NodeType_UNKNOWN.getKey()))
					{
						return  NodeType_UNKNOWN.toString();
					}
				}
				return "";

			}
			// A column key with no case here gets the whole row object.
			return remoteData.get(rowIndex);
		}
		return null;
        
	}

}// end of class NodesTableModel
