/*
 * Table model of candidate hops, filled from a LinksData list by one of three setTableData
 * methods. Each of those methods rebuilds all rows and then notifies listeners with modelChanged.
 * addRow and removeRow change a single row and send rowAdded or rowRemoved with the affected
 * index. getValueAt renders columns by key. For OTN control planes a virtual link is shown with
 * its base link in parentheses, and the To Link column also stores the terminating base link on
 * the row for IncludedHopsTableModel to display.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

public class AvailableHopsTableModel implements RoutingProfileConstants, TableDataModel {
    private static final long serialVersionUID = -1384957943871529828L;

    private List<LinksData> data = new ArrayList<LinksData>();

    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    /**
     * Set only by the setTableData methods; the link columns in getValueAt read it, so one of
     * those methods must run before those columns are rendered.
     */
    private CPTypeInfo cpTypeInfo = null;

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

    /**
     * Keeps only links that have a remote node and whose hello state is neither the down state nor
     * the attempt state, compared without regard to case.
     */
    public void setTableData(List<LinksData> linksData, CPTypeInfo cpInfo) {
        data.clear();
        cpTypeInfo = cpInfo;
        for (LinksData ldata : linksData) {
            if ((!ldata.getRemoteNodeName().equals(""))
                    && (!ldata.getHelloState().equalsIgnoreCase(LinksContants.LINK_DOWN_STATE))
                    && (!ldata.getHelloState().equalsIgnoreCase(LinksContants.LINK_ATTEMPT_STATE))) {
                data.add(ldata);
            }
        }
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    /**
     * Rebuilds rows from the links whose origin node is remoteNode. With a list of nodes already
     * present, links leading to such a node or with an empty remote node are dropped; with a null
     * list every link from remoteNode is kept, even one with no remote node.
     */
    public void setTableDataAfterAdd(String remoteNode, List<LinksData> linksData, List<String> alreadyPresentNode,
                                     CPTypeInfo cpInfo) {
        data.clear();
        cpTypeInfo = cpInfo;
        String origNode;
        for (LinksData ldata : linksData) {
            origNode = ldata.getOrigNodeName();
            if (origNode.equals(remoteNode)) {
                if ((alreadyPresentNode != null)) {
                    if ((!alreadyPresentNode.contains(ldata.getRemoteNodeName()))
                            && (!((ldata.getRemoteNodeName().equals(""))))) {
                        data.add(ldata);
                    }
                } else {
                    data.add(ldata);
                }
            }
        }
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    /**
     * Works like setTableDataAfterAdd with no node list, except that links with an empty remote
     * node name are always dropped.
     */
    public void setTableDataAfterDelete(String remoteNode, List<LinksData> linksData, CPTypeInfo cpInfo) {
        data.clear();
        cpTypeInfo = cpInfo;
        String origNode;
        for (LinksData ldata : linksData) {
            origNode = ldata.getOrigNodeName();
            if (origNode.equals(remoteNode)) {
                if ((!ldata.getRemoteNodeName().equals(""))) {
                    data.add(ldata);
                }
            }
        }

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

    /**
     * Finds the row by equals, so a row not in the table is ignored and no event is sent; with
     * duplicates only the first match is removed.
     */
    public void removeRow(LinksData oldRow) {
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
                // A virtual OTN link is shown as its own id followed by its base link id in
                // parentheses, so virtual id V with base B gives V(B).
                String origBaseLnkId = ControlPlaneHelper.getBaseLnkIdFromVrtlLnkId(data.get(rowIndex).getOrigLinkId());
                return vrtlLnkId + "(" + origBaseLnkId + ")";
            } else {
                LinksData tmp = data.get(rowIndex);
                return tmp.getOrigLinkId();
            }
        } else if (modelKey.equals("To Node")) {
            return data.get(rowIndex).getRemoteNodeName();
        } else if (modelKey.equals("To Link")) {
            if (ControlPlaneType.OTN.equals(cpTypeInfo.getCpType())) {
                if (ControlPlaneHelper.isBaseLink(data.get(rowIndex))) {
                    LinksData tmp = data.get(rowIndex);
                    return tmp.getRemoteLinkId();
                }
                // This column writes to the row through setTermBaseLnkId the remote link id of the
                // row whose origin link equals this row's base link. If none matches, nothing is
                // stored and the method returns "". IncludedHopsTableModel shows this stored value
                // in its own To Link column.
                for (LinksData lData : data) {
                    // Only rows currently in this table are searched, and the first row whose
                    // origin link id equals the base id wins, so a later setTableData call that
                    // removes that row changes the result.
                    String origBaseeLnkId = ControlPlaneHelper.getBaseLnkIdFromVrtlLnkId(data.get(rowIndex)
                            .getOrigLinkId());
                    if (origBaseeLnkId.equals(lData.getOrigLinkId())) {
                        data.get(rowIndex).setTermBaseLnkId(lData.getRemoteLinkId());
                        return data.get(rowIndex).getRemoteLinkId() + "(" + lData.getRemoteLinkId() + ")";
                    }
                }
            } else {
                LinksData tmp = data.get(rowIndex);
                return tmp.getRemoteLinkId();
            }
        } else if (modelKey.equals("OVPN ID")) {
            return data.get(rowIndex).getOVPNId();
        } else if ("Label".equalsIgnoreCase(modelKey)) {
            return data.get(rowIndex).getLabel();
        }
        // Unknown column keys, and an OTN virtual To Link with no matching base row, fall through
        // to an empty string.
        return "";
    }
}
