/*
 * Builds the rows of a connection table from the cached RTRV-CRS-OCH response of a network
 * reconfig model, with one row for each response line. setData maps fixed TL1 parameter names onto
 * the view's column keys in order and passes the whole list to replaceAll, so each call replaces
 * every earlier row.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.recreateConnections;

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

public class StepTableModel_sav extends ReconfigDataModel {
   ReconfigController reconfigController = null;
   
   StepTableModel_sav(ReconfigController reconfigController, StepTableView_sav view) {
      super(view);
      this.reconfigController = reconfigController;
   }
   
   /**
    * A null model returns at once and leaves the current rows as they are, while a model with no
    * cached RTRV-CRS-OCH response empties the table.
    */
   void setData(NetworkReconfigModelI reconfigModel) {
      if (reconfigModel == null) {
         return;
      }
      ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
      
      RTRV_CRS_OCH rtrvCrsOchCmd = new RTRV_CRS_OCH();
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
         // colIdx walks the view's column keys in order, so the view must define at least nine
         // keys, and their order decides where each parameter lands; for example, the third key
         // receives the toaid value.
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
         
         rtrvData.add(aRetrievedConn);
      }
      
      //set data
      replaceAll(rtrvData);
   }
}
