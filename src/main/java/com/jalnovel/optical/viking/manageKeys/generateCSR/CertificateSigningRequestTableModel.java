/*
 * Shows the Certificate Signing Request list as an eleven-column table. getValue maps each column
 * index to a field of the request and returns text, or an empty string for anything missing. The
 * row count follows the list size. setDataModel replaces the list and fires a table change.
 */
package com.jalnovel.optical.viking.manageKeys.generateCSR;

import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.manageKeys.CommonManageKeysTableModel;

import java.util.ArrayList;

public class CertificateSigningRequestTableModel extends
		CommonManageKeysTableModel implements CertificateSigningRequestResource {

	private static final long serialVersionUID = 1950313515578757684L;
	private Viking viking;
	/**
	 * Column 0 shows the shelf and is sorted with SlotComparator.
	 */
	private static final int SHELF_COL = 0;
	protected ArrayList<CertificateSigningRequest> csrData;

	/**
	 * @return the csrData
	 */
	public ArrayList<CertificateSigningRequest> getCSRCertificateList() {
		return csrData;
	}

	/**
	 * @param csrData
	 *            the csrData to set
	 */
	public void setCSRCertificateList(
			ArrayList<CertificateSigningRequest> csrData) {
		this.csrData = csrData;
	}

	/**
	 * The columns are added before the comparator is set, so that column 0 exists when
	 * setComparator refers to it.
	 */
	CertificateSigningRequestTableModel(Viking aSession) {
		this.viking = aSession;
		addColumns();
		// The shelf column sorts with SlotComparator.
		setComparator(SHELF_COL, new SlotComparator());

	}

	/**
	 * The column order must match the indices 0 to 10 in getValue's switch statement.
	 */
	protected void addColumns() {

		addColumn(adapter.getStringSafely("view.column.aid"));
		addColumn(adapter.getStringSafely("view.column.type"));
		addColumn(adapter.getStringSafely("view.column.size"),
				adapter.getStringSafely("view.column.size.tooltip"),
				Number.class);
		addColumn(adapter.getStringSafely("view.column.commonname"));
		addColumn(adapter.getStringSafely("view.column.countryCode"));
		addColumn(adapter.getStringSafely("view.column.stateProvince"));
		addColumn(adapter.getStringSafely("view.column.localityCity"));
		addColumn(adapter.getStringSafely("view.column.org"));
		addColumn(adapter.getStringSafely("view.column.orgUnit"));
		addColumn(adapter.getStringSafely("view.column.email"));
		addColumn(adapter.getStringSafely("view.column.certType"));

	}

	/**
	 * Returns "" when the list, the row entry or the field is null. Other values are converted
	 * with toString, so the size column returns text even though it is declared as Number.
	 */
	public Object getValue(int row, int column) {
		if (csrData == null) {
			return "";
		}

		CertificateSigningRequest key = csrData
				.get(row);
		if (key == null) {
			return "";
		}
		Object value = null;

		switch (column) {
		case SHELF_COL:
			// A bay ID is appended only when bay IDs are supported and the shelf is non-null;
			// otherwise a shelf of 3 shows as "SHELF-3".
			if (viking != null && key.getShelf() != null
					&& viking.isBayIDSupported()) {
				String bayShelf = viking.appendBayId("SHELF-" + key.getShelf());
				value = bayShelf;
			} else
				value = "SHELF-" + key.getShelf();
			break;

		case 1:
			value = key.getKeyType();
			break;
		case 2:
			value = key.getKeySize();
			break;
		case 3:
			value = key.getCommonName();
			break;
		case 4:
			value = key.getCountryCode();
			break;
		case 5:
			value = key.getState();
			break;
		case 6:
			value = key.getLocality();
			break;
		case 7:
			value = key.getOrganization();
			break;
		case 8:
			value = key.getOrganizationUnit();
			break;
		case 9:
			value = key.getEmailAddress();
			break;
		// A value of "server" in any case shows as "Server", and "client" shows as "Client"; any
		// other value or null shows as "".
		case 10:
			String hostType = key.getCertificateType();
			if (hostType == null)
			    break;
			if (hostType.equalsIgnoreCase(SERVER))
			    return SERVER_DISPLAY;
			else if (hostType.equalsIgnoreCase(CLIENT))
			    return CLIENT_DISPLAY;

			break;

		default:
			break;
		}
		if (value == null) {
			return "";
		}

		return value.toString();
	}

	@Override
	public int getRowCount() {
		if (csrData == null) {
			return 0;
		} else {
			return csrData.size();
		}
	}

	/**
	 * Returns null when there is no list or when index is at least the size; a negative index
	 * throws inside get, which is caught, and null is returned.
	 */
	public CertificateSigningRequest getUserAtindex(int index) {
		try {
			if (csrData == null || csrData.size() <= index) {
				return null;
			}

			return csrData.get(index);
		} catch (Exception ex) {
			System.err.println();
		}
		return null;
	}

	/**
	 * A non-null list is adopted by reference. A null argument clears the current list in place.
	 * Either way, listeners are notified.
	 */
	public void setDataModel(ArrayList<CertificateSigningRequest> keyModel) {
		if (keyModel != null) {
			this.csrData = keyModel;
		} else if (csrData != null) {
			csrData.clear();
		}

		fireTableDataChanged();

	}

	public synchronized boolean isDataModelSet() {
		return (csrData != null);
	}

}
