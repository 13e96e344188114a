/*
 * Table model over a list of link records shown as included hops, with columns for the origin node
 * and link, the remote node and link, the OVPN id and the label. The control-plane type is fixed
 * at construction and decides whether link ids get a base-link suffix. Rows change in three ways:
 * whole replacement (populateTable fires modelChanged), one row at a time (addRow and removeRow
 * fire rowAdded or rowRemoved with the index), or clearTable. getData returns the live list.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

public class IncludedHopsTableModel implements RoutingProfileConstants, TableDataModel {
	private static final long serialVersionUID = -1384957943871529828L;
    /**
     * The list starts empty, so addRow and clearTable work before populateTable. After
     * populateTable(null), getRowCount still returns 0, but those two methods would throw.
     */
    private List<LinksData> data= new ArrayList<LinksData>();
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
    private CPTypeInfo cpTypeInfo = null;

    public IncludedHopsTableModel (CPTypeInfo cpTypeInfo){
        this.cpTypeInfo = cpTypeInfo;
    }

	public int getRowCount() {
        if (data!=null)
            return data.size();
        else
            return 0;
    }

    public List<LinksData> getData() {
        return data;
    }

    /**
     * The list is adopted by reference, so addRow and removeRow later change the caller's list as
     * well.
     */
    public void populateTable(List<LinksData> linksData){
        data = linksData;
        for (TableDataModelListener i : listeners)
            i.modelChanged();
    }

    public void addRow(LinksData newRow) {
        data.add(newRow);
        for (TableDataModelListener aList : listeners) {
            // A new row always goes at the end, so its index is size minus one. For example,
            // adding to 3 rows reports index 3.
            aList.rowAdded(data.size() - 1);
        }
    }

    public void removeRow(LinksData oldRow) {
        // indexOf relies on LinksData.equals, and only the first match is removed. A row that is
        // not found changes nothing and notifies nobody.
        int index = data.indexOf(oldRow);
        if (index != -1) {
            data.remove(index);
            for (TableDataModelListener aList : listeners) {
                aList.rowRemoved(index);
            }
        }
    }

    public void clearTable() {
        data.clear();
        for (TableDataModelListener i : listeners)
            i.modelChanged();
    }

    public void addDataModelListener(TableDataModelListener l){
        listeners.add(l);
    }

	public Object getValueAt(Integer rowIndex, String modelKey) {
		// A null key throws here. The first five keys must match exactly, while "Label" is matched
		// ignoring case.
		if (modelKey.equals("From Node")){
            return data.get(rowIndex).getOrigNodeName();
        }
		else if (modelKey.equals("From Link")){
			if (ControlPlaneType.OTN.equals(cpTypeInfo.getCpType())) {
				// Here isBaseLink is given the whole record, whereas HopsDetailsTable passes it an
				// id string.
				if (ControlPlaneHelper.isBaseLink(data.get(rowIndex))) {
					return data.get(rowIndex).getOrigLinkId();
				} else {
					// On the origin side the base id is derived from the link id by the helper,
					// while "To Link" instead uses the base link id stored on the record.
					return data.get(rowIndex).getOrigLinkId() + "(" + ControlPlaneHelper.getBaseLnkIdFromVrtlLnkId(data.get(rowIndex).getOrigLinkId()) + ")";
				}
			} else
				return data.get(rowIndex).getOrigLinkId();
        }
		else if (modelKey.equals("To Node")) {
            return data.get(rowIndex).getRemoteNodeName();
        }
		else if (modelKey.equals("To Link")) {
			if (ControlPlaneType.OTN.equals(cpTypeInfo.getCpType())) {
				if (ControlPlaneHelper.isBaseLink(data.get(rowIndex))) {
					return data.get(rowIndex).getRemoteLinkId();
				} else {
					return data.get(rowIndex).getRemoteLinkId() + "(" + data.get(rowIndex).getTermBaseLnkId() + ")";
				}
			} else
				return data.get(rowIndex).getRemoteLinkId();
        }
		else if (modelKey.equals("OVPN ID")){
            return data.get(rowIndex).getOVPNId();
        }
		else if ("Label".equalsIgnoreCase(modelKey)) {
			return data.get(rowIndex).getLabel();
		}
		// Unrecognised keys give an empty cell.
		return "";
	}
}
