/*
 * Table model of route hops, built from a map of origin node name to origin link id plus a
 * LinksData list that fills the other columns. populateTable stores both by reference and
 * snapshots the map's keys into temp, whose order fixes the row order. Each column finds the row's
 * node through temp and its link through getMatchedLinkData. Hop Type reports Full when a hop ends
 * at another hop's origin node or at the terminating node, and Sparse otherwise.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HopsTableModel implements TableDataModel, RoutingProfileConstants {
    private static final long serialVersionUID = -1384957943871529828L;

    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
    private Map<String, String> data;
    private List<LinksData> links;
    /**
     * Row order: the map's keys in iteration order, rebuilt by getListOfKeys, or null when the map
     * is null.
     */
    private List<String> temp;
    private CPTypeInfo cpTypeInfo;

    private String terminatingNodeName;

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

    public void populateTable(Map<String, String> parameterList, List<LinksData> linksData, CPTypeInfo cpTypeInfo,
                              String termNodeName) {
        this.data = parameterList;
        this.links = linksData;
        this.cpTypeInfo = cpTypeInfo;
        // Must run before listeners are notified, because getValueAt indexes temp against the new
        // map.
        getListOfKeys();

        this.terminatingNodeName = termNodeName;
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    /**
     * Every call replaces temp with a fresh key list, resetting the row order; it returns null
     * when there is no map.
     */
    public List<String> getListOfKeys() {
        temp = new ArrayList<String>();
        if (data != null) {
            Set<String> keySet = data.keySet();
            Iterator<String> item = keySet.iterator();
            while (item.hasNext()) {
                temp.add(item.next());
            }

            return temp;
        } else {
            temp = null;
        }
        return null;
    }

    public void clearTable() {
        // Clears the caller's map itself, because populateTable keeps the reference; populateTable
        // must have run with a non-null map first.
        data.clear();
        temp.clear();
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    public void addDataModelListener(TableDataModelListener l) {
        listeners.add(l);
    }

    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {

        if ("From Node".equals(modelKey)) {
            // retrieve items from temp

            if (temp != null) {
                return temp.get(rowIndex);
            }

            return "";

        } else if ("From Link".equals(modelKey)) {
            if (temp == null) {
                return "";
            }
            // search matching entry in links with nodename
            if (links != null) {
                // A row needs a link whose origin node and link id equal the row's key and value;
                // without one the cell is blank.
                LinksData matchedLink = getMatchedLinkData(links, rowIndex);
                if (matchedLink == null) {
                    return "";
                }
                if (ControlPlaneType.OTN.equals(cpTypeInfo.getCpType())) {
                    if (ControlPlaneHelper.isBaseLink(matchedLink)) {

                        // A base link shows the map value alone; a virtual link adds its base link
                        // id in parentheses.
                        return this.data.get(temp.get(rowIndex));
                    }
                    return this.data.get(temp.get(rowIndex)) + "("
                            + ControlPlaneHelper.getBaseLnkIdFromVrtlLnkId(matchedLink.getOrigLinkId()) + ")";
                } else {
                    return this.data.get(temp.get(rowIndex));
                }
            }

        } else if ("To Node".equals(modelKey)) {
            if (links != null) {
                LinksData matchedLink = getMatchedLinkData(links, rowIndex);
                if (matchedLink == null) {
                    return "";
                }
                return matchedLink.getRemoteNodeName();
            }
        }

        else if ("To Link".equals(modelKey)) {
            if (links != null) {
                LinksData matchedLink = getMatchedLinkData(links, rowIndex);
                if (matchedLink == null) {
                    return "";
                }
                if (!ControlPlaneType.OTN.equals(cpTypeInfo.getCpType())) {
                    return matchedLink.getRemoteLinkId();
                } else if (ControlPlaneHelper.isBaseLink(matchedLink)) {
                    return matchedLink.getRemoteLinkId();
                } else {
                    // The loop variable data shadows the map field here; the first match on origin
                    // node and link id is matchedLink itself or an equal entry.
                    for (LinksData data : links) {
                        if (matchedLink.getOrigLinkId().equals(data.getOrigLinkId())
                                && matchedLink.getOrigNodeName().equals(data.getOrigNodeName())) {

                            String origBaseeLnkId = ControlPlaneHelper.getBaseLnkIdFromVrtlLnkId(matchedLink
                                    .getOrigLinkId());
                            String remoteBaseLink = "";

                            // Looks for the base link on the same origin node; if none exists the
                            // parentheses stay empty, so remote link R gives R().
                            for (LinksData lData : links) {
                                if (origBaseeLnkId.equals(lData.getOrigLinkId())
                                        && matchedLink.getOrigNodeName().equals(lData.getOrigNodeName())) {
                                    remoteBaseLink = lData.getRemoteLinkId();
                                    break;
                                }
                            }
                            return matchedLink.getRemoteLinkId() + "(" + remoteBaseLink + ")";
                        }
                    }
                }
            }

        } else if ("OVPN ID".equals(modelKey)) {
            if (links != null) {
                LinksData matchedLink = getMatchedLinkData(links, rowIndex);
                if (matchedLink == null) {
                    return "";
                }
                return matchedLink.getOVPNId();
            }
        } else if ("Hop Type".equals(modelKey)) {
            if (links != null) {
                LinksData matchedLink = getMatchedLinkData(links, rowIndex);
                if (matchedLink == null) {
                    return "";
                }
                // A hop without a remote node or a remote link gets a blank type.
                if (matchedLink.getRemoteNodeName().equals("") || matchedLink.getRemoteLinkId().equals("")) {
                    return "";
                } else if ((temp.contains(matchedLink.getRemoteNodeName()) || matchedLink.getRemoteNodeName()
                        .equalsIgnoreCase(terminatingNodeName))) {
                    // Example: with hops A to B and B to C and terminating node C, both rows are
                    // Full (B is a key, C is the terminating node); a hop A to X, where X is
                    // neither, is Sparse.
                    return "Full";
                } else {
                    return "Sparse";
                }
            }
        }
        // Unknown keys, a null links list and lookups that find nothing all end here as an empty
        // string.
        return "";
    }

    /**
     * Linear scan that returns the first link whose origin node equals the row's key and whose
     * origin link id equals that key's map value, or null; this tells apart two links leaving the
     * same node.
     */
    private LinksData getMatchedLinkData(List<LinksData> links, Integer rowIndex) {
        Iterator<LinksData> it = links.iterator();

        // Sometimes a same node has two links
        // but we have to check the incoming node
        while (it.hasNext()) {
            LinksData lData = it.next();
            String origNode = lData.getOrigNodeName();
            String origNodeId = lData.getOrigLinkId();
            if (temp.get(rowIndex).equals(origNode) && data.get(temp.get(rowIndex)).equals(origNodeId)) {
                return lData;
            }
        }
        return null;
    }
}
