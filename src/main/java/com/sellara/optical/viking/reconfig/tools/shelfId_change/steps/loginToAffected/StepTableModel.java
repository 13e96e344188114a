package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.loginToAffected;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This is the table model that holds the data for all the affected NEs.
 */
@SuppressWarnings("serial")
class StepTableModel extends ReconfigDataModel {
	ReconfigController reconfigController = null;
	
	StepTableModel(ReconfigController reconfigController, StepTableView view) {
		super(view);
		this.reconfigController = reconfigController;
	}
	
	public ReconfigToolCommon getToolCommon() {
		return ((StepTableView)getView()).stepView.getStepModel().getToolCommon();
	}
	
	/**
	 * Fill the table with the far end TID and shelf of every affected adjacency.
	 * 
	 * @param reconfigModel - The Reconfiguration Model
	 */
	void setData(NetworkReconfigModelI reconfigModel) {
		ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
		ArrayList<TL1ResponseLine> affectedNes = new ArrayList<TL1ResponseLine>();
		
		// The list built above is replaced here. A null result clears the table and returns before
		// any pop-up is shown.
		affectedNes = getToolCommon().getAllAdjShelfIdChangeAffectedNeResponseLines();
		
		if (affectedNes == null) {
			clearTable();
			return;
		}
		
		Iterator<TL1ResponseLine> iter = affectedNes.iterator();
		
		TL1ResponseLine resItem;
		ArrayList<String> unsupportedAdjs = new ArrayList<String>();
		
		while (iter.hasNext()) {
			resItem = iter.next();
			
			String tid = "Unsupported";
			String shelf = "Unsupported";
			
			// Skip adjacencies without an address format
			if (!resItem.getParm("PADDRFORM").equals(new String("NULL"))) {
				// Lines whose PADDRFORM is "NULL" add no row and are not reported as unsupported.
				Map<String, Object> adjNEs = new HashMap<String, Object>();

				// Get the provisioned far end address.
				String provFarEndAddress = resItem.getParm("PROVFEADDR");
				
				// If provisioned far end address is empty then there is no far
				// end provisioned.
				if (provFarEndAddress.equals("")) {
					// An empty far end address adds no row. Its aid is kept only so that the
					// pop-up below is shown.
					unsupportedAdjs.add(resItem.getParm("aid"));
					reconfigController.
					showStatusMessage("Far end address unsupported for " +
							"adjacency " + resItem.getParm("aid") +
							" [TID: " + reconfigModel.getTid() + "]");
					continue;
				}
				
				// Only the last three dash-separated numbers are split off, because \S+ is greedy.
				// For example, "NE-A-5-1-2" gives TID "NE-A" and shelf "5". find() also accepts a
				// match inside a longer string.
				String pattern = "(\\S+)-(\\d+)-(\\d+)-(\\d+)";
				Pattern r = Pattern.compile(pattern);
				Matcher m = r.matcher(provFarEndAddress);
				
				// Look for a match in the far end address
				if (m.find()) {
					tid = m.group(1);
					shelf = m.group(2);
				} else {
					// An unmatched address still adds a row showing "Unsupported" in both columns.
					// It is not added to unsupportedAdjs, so it does not trigger the pop-up.
					reconfigController
							.showStatusMessage("Far end address format " +
									"unsupported: " + provFarEndAddress);
				}
				
				// populate the table
				int colIdx = 0;
				// Column key 0 holds the TID and key 1 holds the shelf. getUnavailableShelves
				// reads the columns back by these same indices.
				adjNEs.put(view.getColumnKeys()[colIdx++], tid);
				adjNEs.put(view.getColumnKeys()[colIdx++], shelf);
				
				// do not add duplicates
				if (!rtrvData.contains(adjNEs))
				{
					rtrvData.add(adjNEs);
				}
			}
		}
		
		// Pop up a dialogue if there are unsupported
		// adjacencies
		if (unsupportedAdjs.size() > 0) {
			String comment = "Out of Service card(s)/unsupported adjacencies " +
					"detected.\n"+
					"Please see the status area for more information.\n\n" +
					"If you proceed then there may be both local and far end\n" +
					"adjacencies for the affected card(s) that will need to\n" +
					"be updated manually post reconfiguration." ;
			reconfigController.showPopUp(comment);
		}
		
		replaceAll(rtrvData);
	}
	
	/**
	 * Returns one message for each row whose shelf is not logged in. Rows missing either value are
	 * skipped. An empty table gives an empty list.
	 */
	ArrayList<String> getUnavailableShelves() {
		ArrayList<String> unavailableShelves = new ArrayList<String>();
		
		Object tidc_Obj;
		Object shelfId_Obj;
		
		Iterator<Map<String, Object>> iter = data.iterator();
		
		while (iter.hasNext()) {
			Map<String, Object> docShelf = iter.next();
			tidc_Obj = docShelf.get(view.getColumnKeys()[0]);
			shelfId_Obj = docShelf.get(view.getColumnKeys()[1]);
			
			if (tidc_Obj != null && shelfId_Obj != null) {
				String tidcStr = (String) tidc_Obj;
				// The shelf cell is parsed as an int. Rows whose shelf is not a number are skipped.
				int shelfId;
				try {
					shelfId = Integer.parseInt((shelfId_Obj).toString());
				} catch (NumberFormatException e) {
					continue;
				}
				
				if (!reconfigController.isShelfLoggedIn(tidcStr, shelfId)) {
					unavailableShelves.add("TID = " + tidcStr +
							", Shelf ID = " + shelfId);
				}
			}
		}
		
		return unavailableShelves;
	}
	
	boolean isTableEmpty() {
		if (data.size() == 0) {
			return true;
		}
		
		return false;
	}
}
