/*
 * Table model of included hops, backed by a LinksData list that populateTable adopts by reference.
 * Because of that, later addRow, removeRow and clearTable calls change the caller's list too. Each
 * change notifies listeners, and getValueAt renders the same column keys as
 * AvailableHopsTableModel.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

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

    private List<LinksData> data = new ArrayList<LinksData>();

    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    private CPTypeInfo cpTypeInfo = null;

    /**
     * The control plane type is fixed here and decides how the link columns render for every row.
     */
    public IncludedHopsTableModel(CPTypeInfo cpTypeInfo) {
        this.cpTypeInfo = cpTypeInfo;
    }

    /**
     * @return the rowCount
     */
    @Override
    public int getRowCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    public List<LinksData> getData() {
        return data;
    }

    public void populateTable(List<LinksData> linksData) {
        // No copy is made; populateTable must get a non-null list before addRow, removeRow,
        // clearTable or getValueAt are used.
        this.data = linksData;
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    public void addRow(LinksData newRow) {
        data.add(newRow);
        for (TableDataModelListener aList : listeners) {
            aList.rowAdded(data.size() - 1);
        }
    }

    public void removeRow(LinksData oldRow) {
        int index = data.indexOf(oldRow);
        // Rows are found by equals, and a row that is not present sends no event.
        if (index != -1) {
            data.remove(index);
            for (TableDataModelListener aList : listeners) {
                aList.rowRemoved(index);
            }
        }
    }

    public void clearTable() {
        data.clear();
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    public void addDataModelListener(TableDataModelListener l) {
        listeners.add(l);
    }

    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {
        if (modelKey.equals("From Node")) {
            return data.get(rowIndex).getOrigNodeName();
        } else if (modelKey.equals("From Link")) {
            if (ControlPlaneType.OTN.equals(cpTypeInfo.getCpType())) {
                if (ControlPlaneHelper.isBaseLink(data.get(rowIndex))) {
                    LinksData tmp = data.get(rowIndex);
                    return tmp.getOrigLinkId();
                }
                LinksData tmp = data.get(rowIndex);
                String vrtlLnkId = tmp.getOrigLinkId();
                // A virtual OTN link shows as virtualId(baseId), with the base id derived from the
                // virtual id.
                String origBaseLnkId = ControlPlaneHelper.getBaseLnkIdFromVrtlLnkId(data.get(rowIndex).getOrigLinkId());
                return vrtlLnkId + "(" + origBaseLnkId + ")";

            } else {
                LinksData tmp = data.get(rowIndex);
                return tmp.getOrigLinkId();
            }
        } else if (modelKey.equals("To Node")) {

            return data.get(rowIndex).getRemoteNodeName();
        }

        else if (modelKey.equals("To Link")) {
            if (ControlPlaneType.OTN.equals(cpTypeInfo.getCpType())) {
                if (ControlPlaneHelper.isBaseLink(data.get(rowIndex))) {
                    LinksData tmp = data.get(rowIndex);
                    return tmp.getRemoteLinkId();
                }
                // The base id in parentheses is not computed here but read from termBaseLnkId on
                // the row, which AvailableHopsTableModel stores when it renders that row's To Link
                // column; a row never rendered there shows whatever that field holds.
                return data.get(rowIndex).getRemoteLinkId() + "(" + data.get(rowIndex).getTermBaseLnkId() + ")";
            } else {
                LinksData tmp = data.get(rowIndex);
                return tmp.getRemoteLinkId();
            }
        } else if (modelKey.equals("OVPN ID")) {

            return data.get(rowIndex).getOVPNId();
        } else if ("Label".equalsIgnoreCase(modelKey)) {

            return data.get(rowIndex).getLabel();
        }
        // Unknown column keys render as an empty string.
        return "";
    }
}
