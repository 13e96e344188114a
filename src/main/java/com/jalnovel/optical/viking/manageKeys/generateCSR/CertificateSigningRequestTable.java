/*
 * A BasicTable bound to the given table model, with no behaviour of its own.
 */
package com.jalnovel.optical.viking.manageKeys.generateCSR;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTableModel;

public class CertificateSigningRequestTable extends BasicTable {

	public CertificateSigningRequestTable(BasicTableModel tableModel) {
		super(tableModel);

	}

}
