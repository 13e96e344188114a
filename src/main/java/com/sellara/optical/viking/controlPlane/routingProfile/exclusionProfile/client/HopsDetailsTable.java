/*
 * Supplies a two-column table model, "Node" and "Link", over a list of hop records, and renders
 * link ids according to the control-plane type. populateTable replaces the hop list, link list and
 * type info together, then tells every registered listener that the model changed. clearTable
 * empties the current hop list in place. getValueAt reads the hop at the given row and, for OTN,
 * adds the derived base link id in parentheses after any link that is not a base link.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server.HopDetailsModel;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

public class HopsDetailsTable implements TableDataModel, RoutingProfileConstants {
    private final List<TableDataModelListener> listeners = new ArrayList<>();
    private List<HopDetailsModel> data;
    private List<LinksData> links;
    private CPTypeInfo cpTypeInfo;

    @Override
    public int getRowCount() {
        if (data != null) {
            return data.size();
        } else
            return 0;
    }

    /**
     * The lists are kept by reference, so a later clearTable empties the caller's own hop list.
     */
    public void populateTable(List<HopDetailsModel> tempHops, List<LinksData> linksData, CPTypeInfo cpTypeInfo) {
        data = tempHops;
        links = linksData;
        this.cpTypeInfo = cpTypeInfo;
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    public void clearTable() {
        // Listeners are notified even when nothing has been populated yet.
        if (data != null)
            data.clear();
        for (TableDataModelListener i : listeners)
            i.modelChanged();
    }

    public void addDataModelListener(TableDataModelListener l) {
        listeners.add(l);
    }

    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {
        if ("Node".equals(modelKey)) {
            if (data != null) {
                return data.get(rowIndex).getNodeName();
            } else {
                return "";
            }
        } else if ("Link".equals(modelKey)) {
            if (data != null) {
                String linkId = data.get(rowIndex).getLinkId();
                // ExclusionProfileData gives "ALL" as the link of a hop that had only a node
                // field, and it is shown without any base-link lookup.
                if ("ALL".equals(linkId)) {
                    return "ALL";
                }
                // cpTypeInfo must already be set by populateTable when this branch runs. Example:
                // an OTN virtual link id L is shown as "L(B)", where B is the base link id that
                // the helper derives from L.
                if (ControlPlaneType.OTN.equals(cpTypeInfo.getCpType())) {
                    if (ControlPlaneHelper.isBaseLink(linkId)) {
                        return linkId;
                    } else {
                        String wdmLinkId = ControlPlaneHelper.getBaseLnkIdFromVrtlLnkId(linkId);
                        return linkId + "(" + wdmLinkId + ")";
                    }
                } else
                    return linkId;
            } else {
                return "";
            }

        } else {
            // Any column key other than "Node" or "Link" gives an empty cell.
            return "";
        }
    }
}
