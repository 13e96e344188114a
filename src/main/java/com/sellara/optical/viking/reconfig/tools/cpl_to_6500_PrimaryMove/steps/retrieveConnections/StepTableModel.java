/*
 * Table model for the retrieve-connections step that turns a network reconfig model's cached
 * RTRV-CRS-OCH response into table rows. setData runs after a successful retrieval. It reads the
 * response by its command string, builds one map per response line keyed by the view's column
 * keys, and replaces all rows at once through replaceAll.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.retrieveConnections;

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
 * The table model for displaying photonic connections.
 */
class StepTableModel extends ReconfigDataModel {

   ReconfigController reconfigController = null;
      
   /**
    * The constructor
    * 
    * @param reconfigController The reconfig controller
    * @param view The table view
    */
   StepTableModel(ReconfigController reconfigController, StepTableView view) {
      super(view);
      this.reconfigController = reconfigController;
   }

   /**
    * sets the table's data
    * 
    * @param reconfigModel Model holding the retrieved data
    */
   void setData(NetworkReconfigModelI reconfigModel) {
      // getResponse is called on the model directly, so the model must not be null. When the model
      // holds no RTRV-CRS-OCH response, the empty list goes to replaceAll and the table is
      // cleared.
      ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
      
      RTRV_CRS_OCH rtrvCrsOchCmd = new RTRV_CRS_OCH();
      //get the response from the model
      TL1Response res = reconfigModel.getResponse(rtrvCrsOchCmd.cmdStr);
      if (res == null) {
         //clear table
         replaceAll(rtrvData);
         return;
      }
      
      Iterator<TL1ResponseLine> iter = res.getLines().iterator();
      while (iter.hasNext()) {
         TL1ResponseLine line = iter.next();
         Map<String, Object> aRetrievedConn = new HashMap<String, Object>();
         // Ten values are stored per row, so the view needs at least ten column keys, used in
         // order. The key at each position receives the parameter on the matching line; for
         // example, the fourth key gets toaid and the tenth gets cct.
         int colIdx = 0;
         aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("CKTID"));
         aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("fromaid"));
         aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("fromaid"));
         aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("toaid"));
         aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("CST"));
         aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("DOCCARE"));
         aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("MISMATCH"));
         aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("BROADCAST"));
         aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("DERIVED"));
         aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("cct"));
         
         rtrvData.add(aRetrievedConn);
      }
      
      //set data
      replaceAll(rtrvData);
   }
}
