/*
 * Turns a stored RTRV-CRS-OCH response into table rows, one map per response line, keyed by the
 * view's column keys, and passes the finished list to replaceAll. setData finds the response by
 * the command's cmdStr, so that response must already be stored in the model under that string for
 * any rows to appear.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.recreateConnections;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CRS_OCH;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This is the table model that holds the retrieved OCH cross-connects.
 *
 */
@SuppressWarnings("serial")
public class StepTableModel_rec extends ReconfigDataModel {
	ReconfigController reconfigController = null;

	StepTableModel_rec(ReconfigController reconfigController,
			StepTableView_rec view) {
		super(view);
		this.reconfigController = reconfigController;
	}

	/**
	 * Fills the table from the stored RTRV-CRS-OCH response.
	 *
	 * @param reconfigModel -
	 *            The Reconfiguration Model
	 */
	void setData(NetworkReconfigModelI reconfigModel) {
		
		// A null model returns at once and leaves the current rows as they are.
		if (reconfigModel == null) {
			return;
		}
		
		ArrayList<Map<String, Object>> rtrvData = 
			new ArrayList<Map<String, Object>>();

		RTRV_CRS_OCH rtrvCrsOchCmd = new RTRV_CRS_OCH();
		TL1Response res = reconfigModel.getResponse(rtrvCrsOchCmd.cmdStr);
		// With no stored response, an empty list still replaces the rows, so old data is cleared.
		if (res == null) {
			replaceAll(rtrvData);			
			return;
		}
		
		Iterator<TL1ResponseLine> iter = 
			res.getLines().iterator();
		
		TL1ResponseLine line;

		while (iter.hasNext()) {
			line = iter.next();
			Map<String, Object> aRetrievedConn = new HashMap<String, Object>();

			// Keys are taken by position: key 0 gets CKTID and key 8 gets cct. The view must
			// supply at least nine keys, or the array index throws.
			int colIdx = 0;
			aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("CKTID"));
			aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("fromaid"));
			aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("toaid"));
			aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("CST"));
			aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("DOCCARE"));
			aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("MISMATCH"));
			aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("BROADCAST"));
			aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("DERIVED"));
			aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("cct"));
			
			// Identical lines are not merged; each response line becomes its own row.
			rtrvData.add(aRetrievedConn);
		}
		replaceAll(rtrvData);
	}
}
