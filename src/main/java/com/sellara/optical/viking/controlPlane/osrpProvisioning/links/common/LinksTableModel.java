/*
 * Holds the OSRP link rows together with the name of the current node and control plane type info,
 * and gives them to a table widget by column key. populateLinksTable sets all three at once and
 * then sends modelChanged to each listener, so the values a cell depends on always arrive
 * together. update only tells listeners that a row was removed and leaves the list as it is.
 * getValueAt maps each display key to a LinksData getter, and it formats some of them: a blank
 * originating node becomes the current node, and a threshold becomes a power of ten.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides data for the OSRP links table.
 * 
 */
public class LinksTableModel implements TableDataModel {

	private static final long serialVersionUID = -1384957943871529828L;

	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

	/**
	 * Shown in the Orig.Node column for rows whose originating node name is the empty string.
	 */
	private String currentOsrpNodeName;

	/**
	 * Null until populateLinksTable has been called; the CP service type column reads it for every
	 * row.
	 */
	private ControlPlaneHelper.CPTypeInfo cpTypeInfo = null;

	private List<LinksData> data;

	public void populateLinksTable(final List<LinksData> parameterList, final String curOsrpNodeName, final ControlPlaneHelper.CPTypeInfo cpTypeInfo) {
		this.cpTypeInfo = cpTypeInfo;
		this.data = parameterList;
		this.currentOsrpNodeName = curOsrpNodeName;
		for (final TableDataModelListener i : this.listeners) {
			i.modelChanged();
		}
	}

	public List<LinksData> getData() {
		return this.data;
	}

	/**
	 * Changes nothing in data, so after this call getRowCount and getValueAt still reflect the
	 * list exactly as the caller left it.
	 */
	public void update(final int rowIndex) {
		for (final TableDataModelListener i : this.listeners) {
			i.rowRemoved(rowIndex);
		}
	}

	@Override
	public int getRowCount() {
		return (this.data != null) ? this.data.size() : 0;
	}

	public void addDataModelListener(final TableDataModelListener l) {
		this.listeners.add(l);
	}

	@Override
	public Object getValueAt(final Integer rowIndex, final String modelKey) {

		// data is used before any null check, so populateLinksTable must come first. An empty list
		// gives null for every key.
		if (this.data.size() > 0) {
			if (modelKey.equals(ControlPlaneHelper.CP_SERVICE_TYPE)) {
				// Comes from the shared type info and not from the row, so every row shows the
				// same value.
				return this.cpTypeInfo.getCPLayer();
			}
			else if (modelKey.equals("ID")) {
				return this.data.get(rowIndex).getAid();
			} else if (modelKey.equals("Shelf")) {
				return this.data.get(rowIndex).getShelfValue();
			} else if (modelKey.equals("Orig.Node")) {
				// An empty originating node name means the link starts at the current node
				if ("".equalsIgnoreCase(this.data.get(rowIndex).getOrigNodeName())) {
					return this.currentOsrpNodeName;
				} else {
					// A null name is not replaced: "".equalsIgnoreCase(null) is false, so the null
					// is returned as it is.
					return this.data.get(rowIndex).getOrigNodeName();
				}
			} else if (modelKey.equals("# of Lines")) {
				return this.data.get(rowIndex).getOsrpLines();
			} else if (modelKey.equals("Orig.Link")) {
				return this.data.get(rowIndex).getOrigLinkId();
			} else if (modelKey.equals("Term.Node")) {
				return this.data.get(rowIndex).getRemoteNodeName();
			} else if (modelKey.equals("Term.Link")) {
				return this.data.get(rowIndex).getRemoteLinkId();
			}
			else if (modelKey.equals("Orig.Label")) {
				return this.data.get(rowIndex).getLabel();
			} else if (modelKey.equals("Hello.State")) {
				return this.data.get(rowIndex).getHelloState();
			} else if (modelKey.equals("Orig.Bundle.Id")) {
				return this.data.get(rowIndex).getBundleId();
			} else if (modelKey.equals("Term.Bundle.Id")) {
				return this.data.get(rowIndex).getTermBundleId();
			} else if (modelKey.equals("Orig.Adm.Weight")) {
				return this.data.get(rowIndex).getAdminWeight();
			} else if (modelKey.equals("Term.Adm.Weight")) {
				return this.data.get(rowIndex).getTermAdminWeight();
			} else if (modelKey.equals("Term.Label")) {
				return this.data.get(rowIndex).getTermLinkLabel();
			}
			else if (modelKey.equals("OSRP.Lines")) {
				return this.data.get(rowIndex).getOsrpLinesValues();
			}
			else if (modelKey.equals("Const.Flood")) {
				return this.data.get(rowIndex).getConstrainFloodEnabled();
			}
			else if (modelKey.equals("OOB")) {
				return this.data.get(rowIndex).getOOBEnable();
			}
			else if (modelKey.equals("OOB.Term.Node.Id")) {
				return this.data.get(rowIndex).getOOBRemoteNodeId();
			}
			else if (modelKey.equals("OOB.Term.IP")) {
				return this.data.get(rowIndex).getOOBRemoteIP();
			}
			else if (modelKey.equals("OOB.Term.Port")) {
				return this.data.get(rowIndex).getOOBRemoteUDPPort();
			}
			else if (modelKey.equals("Latency.Discovery")) {
				return this.data.get(rowIndex).getLatencyDiscovery();
			}
			else if (modelKey.equals("Max.Delay")) {
				return this.data.get(rowIndex).getMaxDelay();
			}
			else if (modelKey.equals("Rmt.Max.Delay")) {
				return this.data.get(rowIndex).getTermMaxDelay();
			}
			else if (modelKey.equals("Applied.Delay")) {
				return this.data.get(rowIndex).getManualDelay();
			}
			else if (modelKey.equals("Rmt.Applied.Delay")) {
				return this.data.get(rowIndex).getTermManualDelay();
			}
			else if (modelKey.equals("HBSDTHRESHOLD")) {
				// A stored exponent of "6" is shown as "10^-6". An empty value stays an empty
				// string instead of becoming "10^-".
				String threshold = "";
				if(!(this.data.get(rowIndex).getHoldbackSDThreshold().isEmpty())) {
					threshold = "10^-"+ this.data.get(rowIndex).getHoldbackSDThreshold();
				}
				return  threshold;
			}
			else if (LinksContants.OSRPLinkComponentDetails.isOTNParameters(modelKey)) {
				// OTN parameters are read from the row's own map using the column key itself. Any
				// key that matches nothing above returns the whole LinksData row object, and the
				// widget then has to render that object.
				return this.data.get(rowIndex).getLinkRow().get(modelKey);
			}
			else 
				return this.data.get(rowIndex);
		} else {
			return null;
		}
	}
}
