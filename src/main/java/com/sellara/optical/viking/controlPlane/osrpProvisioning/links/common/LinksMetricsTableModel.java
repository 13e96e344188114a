/*
 * Holds a list of links metrics rows and serves them to a table widget one cell at a time through
 * the TableDataModel interface. Populating or clearing changes the list, and then each registered
 * listener gets modelChanged so the table reads the rows again. getValueAt turns a column key into
 * a priority or bandwidth getter on the row, and any other key goes to a generic property lookup.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsData;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides data for the links metrics table.
 * 
 */
public class LinksMetricsTableModel implements TableDataModel {

	private static final long serialVersionUID = -1384957943871529828L;

	/**
	 * Kept by reference and never copied; null until the first populate, and getRowCount reports 0
	 * while it is null.
	 */
	private List<LinksMetricsData> data;

	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();


	/**
	 * Processes the new links metrics data.
	 * 
	 * @param parameterList
	 *            links metrics data.
	 */
	public void populateLinksMetricsTable(final List<LinksMetricsData> parameterList) {

		this.data = parameterList;
		for (final TableDataModelListener i : this.listeners) {
			i.modelChanged();
		}
	}

	public List<LinksMetricsData> getData() {
		return data;
	}


	/**
	 * Clears the Links Metrics Table data
	 */
	public void clearLinksMetricsTable() {

		// If nothing was ever populated, clearing does nothing and listeners are not notified.
		// Clearing empties the caller's own list, because the model stores that list rather than a
		// copy.
		if (this.data != null) {
			this.data.clear();
			for (final TableDataModelListener i : this.listeners) {
				i.modelChanged();
			}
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

	// Only "Priority" is matched ignoring case; the other keys must match exactly. The "Advertised
	// BW" column reads the ADVERTISEDBW value. The data must be populated and rowIndex must be in
	// range.
	if (modelKey.equalsIgnoreCase("Priority")){
		return this.data.get(rowIndex).getPriority();
	}
	else if (modelKey.equals("MAXIMUMBW")) {
		return this.data.get(rowIndex).getAdvBW("MAXIMUMBW");
	}else if (modelKey.equals("AVAILABLEBW")) {
		return this.data.get(rowIndex).getAdvBW("AVAILABLEBW");
	} else if (modelKey.equals("Advertised BW")) {
		return this.data.get(rowIndex).getAdvBW("ADVERTISEDBW");
	}  else {
           return this.data.get(rowIndex).getProperty(modelKey);
	}
   } 
 }
