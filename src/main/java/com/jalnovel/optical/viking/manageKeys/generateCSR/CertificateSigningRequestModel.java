/*
 * Holds the Certificate Signing Request list for the panel and feeds it to its table model. The
 * KeysModelI key-pair methods are empty, and getData returns null. setCSR stores the list and then
 * pushes it into the table model, which then refreshes its table on the Swing event thread.
 */
package com.jalnovel.optical.viking.manageKeys.generateCSR;

import com.jalnovel.common.model.DataModel;
import com.jalnovel.optical.sm.tools.keysClipboard.KeyPairI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.manageKeys.CommonManageKeysTableModel;
import com.jalnovel.optical.viking.manageKeys.KeysModelI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.SwingUtilities;

public class CertificateSigningRequestModel extends DataModel implements
		KeysModelI {
	/**
	 * Set by dispose before the parent's dispose runs.
	 */
	private boolean isDisposed = false;
	CertificateSigningRequestController controller;

	private CertificateSigningRequestTableModel tableModel;

	CertificateSigningRequestModel(Viking product,
			CertificateSigningRequestController controller) {
		super(product);
		this.controller = controller;
		tableModel = new CertificateSigningRequestTableModel(product);

	}

	private ArrayList<CertificateSigningRequest> csr = null;

	/**
	 * Delegates to the table model, so an index out of range gives null.
	 */
	public CertificateSigningRequest getSelectedRow(int index) {
		return tableModel.getUserAtindex(index);
	}

	@Override
	public List<? extends KeyPairI> getData() {
		return null;
	}


	@Override
	public void addKeyPairs(Collection<KeyPairI> keyPairs) {
	}

	@Override
	public void removeKeyPair(KeyPairI keyPair) {
	}

	@Override
	public void clearKeyPairs() {
	}


	@Override
	public CommonManageKeysTableModel getTableModel() {
		return tableModel;
	}

	/**
	 * Casts the session field inherited from DataModel.
	 */
	Session getSession() {
		return (Session) session;
	}

	

	@Override
	public void dispose() {
		isDisposed = true;
		super.dispose();
	}

	/**
	 * @return the csr
	 */
	public ArrayList<CertificateSigningRequest> getCSR() {
		return csr;
	}

	/**
	 * @param csr
	 *            the csr to set
	 */
	public void setCSR(ArrayList<CertificateSigningRequest> csr) {
		this.csr = csr;
		setCSRData(csr);
	}

	/**
	 * A null list is ignored, which leaves the table unchanged. setDataModel fires a table change
	 * itself, and fireDataChanged fires another one on the event thread.
	 */
	public void setCSRData(ArrayList<CertificateSigningRequest> csrData) {

		if (csrData == null) {
			return;
		}
		tableModel.setDataModel(csrData);
		fireDataChanged();
	}

	/**
	 * Fires directly when already on the event thread; otherwise the call is queued with
	 * invokeLater, so table listeners run only on the Swing thread.
	 */
	private void fireDataChanged() {
		if (SwingUtilities.isEventDispatchThread()) {
			tableModel.fireTableDataChanged();
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					tableModel.fireTableDataChanged();

				}
			});

		}
	}

	public void setAID(String aid) {
		VikingId vikingId = new VikingId(aid, false, true);
	}

}
