/*
 * Drives the retrieve-connections step. It fetches photonic connections with RTRV-CRS-OCH from the
 * source shelf's model, fills the step's table and then chains RTRV-CHC. It sets or clears the
 * reconfig state with ED-SYS, first on every member shelf of the source TID and only afterwards on
 * the destination shelf. Results come back through one shared listener that posts each outcome to
 * the Swing event thread, where routeResult picks the next command or reports a step failure. The
 * reconfigModel field is filled by a retrieval, so retrieval must come before saving or setting
 * the reconfig state.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.retrieveConnections;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_SYS;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CHC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CRS_OCH;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.SwingUtilities;

/**
 * Holds no table data of its own; the rows live in the view's table model, which routeResult fills
 * and isDocControlledOKForAllCircuits reads back.
 */
class StepModel {

   private ReconfigController reconfigController = null;
   private ReconfigToolCommon toolCommon = null;
   private StepView stepView = null;
   /**
    * Created once by getCommandListener and reused, so the source and destination models report to
    * the same instance.
    */
   private CommandListenerI photonicCmdListener = null;
   /**
    * The source shelf's model, replaced on each retrievePhotonicConnections call.
    * saveRetrievedConnections and the RTRV-CHC status message use it without a null check, and
    * setReconfigModeOnSourceNE returns early while it is null.
    */
   private NetworkReconfigModelI reconfigModel = null;
   
   /**
    * The constructor.
    * 
    * @param controller The reconfig controller
    * @param view The step view
    */
   StepModel(ReconfigController controller, StepView view) {
      reconfigController = controller;
      // The controller's common object is cast to this tool's ReconfigToolCommon, which supplies
      // the source and destination shelves and the saved, retrieved and reconfig-alarm flags.
      toolCommon = (ReconfigToolCommon) (controller.getReconfigCommon());
      stepView = view;
   }

   
   /**
    * set the "Tool in reconfig state" on the source NE
    * 
    */
   private void setReconfigModeOnSourceNE(boolean isModeOn) {
      // Before any retrieval there is no source model, so the call does nothing and no status
      // message appears.
      if (this.reconfigModel == null) {
         return;
      }
      HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
      //get all MemberShelves in TIDc
      ArrayList<MemberShelf> list = reconfigController.getMemberShelvesInTIDc(this.reconfigModel.getTid());
      Iterator<MemberShelf> iter = list.iterator();
      
      // counter keeps the operation keys unique so the HashMap does not overwrite earlier entries;
      // for example, three shelves give "Change to array0" through "Change to array2". It also
      // tells whether any shelf was found.
      int counter=0;
      while (iter.hasNext()) {
         MemberShelf memShelf = iter.next();
         
         TL1ResponseLine responseLine = new TL1ResponseLine();
         // The same ED-SYS line serves both set and clear; only the STATE value differs, chosen by
         // isModeOn.
         responseLine.addParm(ED_SYS.STATE, (isModeOn?"TIDCPRI_RECONFIG":"NORMAL"));
         responseLine.addParm(ED_SYS.AID,memShelf.getAID());
         opSet.put("Change to array" + counter, reconfigModel.getSendOperation(new ED_SYS(),responseLine));
         counter++;
      }
      if (counter>0) {   
         // Clearing before adding keeps the shared listener from being registered more than once
         // on this model; the multiple-operation registration is what receives the combined result
         // of the whole set.
         reconfigModel.clearAllCommandListeners();
         reconfigModel.addCommandListener(ReconfigTL1Operation.class,getCommandListener());
         reconfigModel.addCommandListener(ReconfigMultipleOperation.class,getCommandListener());
         reconfigController.showStatusMessage("Started "+ (isModeOn?"Set":"Clear") +" Reconfig State operation (ED-SYS) on source NE");
         // The second argument is the label that routeResult compares against, so a change to
         // these strings needs the same change in the matching branches there.
         reconfigModel.sendCmdSet(opSet,(isModeOn?"ED-SYS:SET:SRC":"ED-SYS:CLEAR:SRC"));
      }
      else {
         reconfigController.showStatusMessage("ERROR: Unable to "+ (isModeOn?"Set":"Clear") +" Reconfig State on source NE");
      }
   }
   
   /**
    * set the "Tool in reconfig state" on the dest NE
    * 
    */
   private void setReconfigModeOnDestNE(boolean isModeOn) {
      // Only the one member shelf of the destination shelf is changed, while the source side
      // changes every member shelf of its TID.
      MemberShelf newMemShelf = toolCommon.getDestShelf().getMemberShelf();
      String newTidStr = toolCommon.getDestShelf().getTidStr();
      NetworkReconfigModelI newReconfigModel = reconfigController.getNetworkReconfigModel(newTidStr);
      HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
      int counter = 0;
      if (newReconfigModel != null) {
         TL1ResponseLine responseLine = new TL1ResponseLine();
         responseLine.addParm(ED_SYS.STATE, (isModeOn?"TIDCPRI_RECONFIG":"NORMAL"));
         responseLine.addParm(ED_SYS.AID,newMemShelf.getAID());
         // The set holds a single entry but still goes through sendCmdSet, so routeResult handles
         // its result in the ReconfigMultipleOperation branch under a DST label.
         opSet.put("Change to array"+counter, newReconfigModel.getSendOperation(new ED_SYS(),responseLine));
         newReconfigModel.clearAllCommandListeners();
         newReconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
         newReconfigModel.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
         
         reconfigController.showStatusMessage("Started "+ (isModeOn?"Set":"Clear") +" Reconfig State operation (ED-SYS) on destination NE");
         newReconfigModel.sendCmdSet(opSet,(isModeOn?"ED-SYS:SET:DST":"ED-SYS:CLEAR:DST"));
      }
      else {
         reconfigController.showStatusMessage("ERROR: Unable to "+ (isModeOn?"Set":"Clear") +" Reconfig State on destination NE");
      }
   }

   /** this is like a "SET" button that lets the user "setup" the reconfig task.
    * The reconfig state is set only if "DOC Controlled" is false on all circuits.
    * 
    */
   void setReconfigAlarm() {
      // The check reads the rows already shown in the table, so it passes when the table is empty.
      if (!isDocControlledOKForAllCircuits()){
         String title ="DOC Controlled values incorrect";
         String comment ="Values in the \"DOC Controlled\" column must be FALSE.\nGo to the previous step and set all channels to inactive";
         reconfigController.showPopUp(comment, title);
      } else {
         // Only the source side starts here; routeResult starts the destination side after every
         // source shelf completes.
         setReconfigModeOnSourceNE(true);
      }
   }
   
   /** this is like a "CLEAR" button that lets the user
    * "Clear" what reconfig task they had set up earlier.
    * 
    */
   void clearReconfigAlarm() {
      // Clearing makes no DOC Controlled check. As with setting, the destination is cleared only
      // after all source shelves complete.
      setReconfigModeOnSourceNE(false);
   }
   
   /**
    * save the retrieved photonic connections to a file.
    * This method adds the cached RTRV-CRS-OCH and RTRV-CHC responses
    * to the DOM and writes it to file.
    * 
    */
   void saveRetrievedConnections() {
      // On a repeat save the earlier RTRV-CRS-OCH and RTRV-CHC entries are removed first, so the
      // DOM written to file holds only the latest responses.
      if (toolCommon.areConnectionsSaved()) {
         //delete previously cached data
         reconfigModel.deleteResponseFromDom(new RTRV_CRS_OCH());
         reconfigModel.deleteResponseFromDom(new RTRV_CHC());
      }
      //add the latest RTRV-CRS-OCH response to the DOM
      reconfigModel.addResponseToDom(new RTRV_CRS_OCH());
      //also add the latest RTRV-CHC response to the DOM
      reconfigModel.addResponseToDom(new RTRV_CHC());

      // The saved flag is raised only after the write call, so a later save takes the delete
      // branch above.
      reconfigModel.writeDomToFile();
      
      //make the flag true
      toolCommon.setConnectionsSaved(true);
      //revalidate screen
      stepView.validateScreen();
   }
   
   /**
    * Retrieve CHC data for the connections.
    * The attributes of the optical channels are retrieved with RTRV-CHC
    * as a separate operation after the photonic connections.
    * 
    */
   void retrieveCHCDataForConnections(NetworkReconfigModelI model) {
      // routeResult calls this with the model that answered RTRV-CRS-OCH. No listeners change
      // here, so the listener registered by retrievePhotonicConnections receives the RTRV-CHC
      // result. The status text names the reconfigModel field, not the argument.
      if (model == null) {
         return;
      }
      RTRV_CHC rtrvChcCmd = new RTRV_CHC();
      
      reconfigController.showStatusMessage("Started retrieving (RTRV-CHC) optical channel attributes from " +
            "TID-" + reconfigModel.getTid() + ", SHELF-" + reconfigModel.getShelfId());
      //send TL1 operation
      model.retrieve(rtrvChcCmd);
   }
   
   
   /**
    * Retrieve photonic connections. Using model's addCommandListener(),
    * the result is sent back to this model
    * 
    */
   void retrievePhotonicConnections() {
      //get the node
      if (toolCommon.getSourceShelf() == null) {
         // With no source shelf chosen, nothing is sent and no message appears.
         return;
      }
      String sourceShelfTidStr = toolCommon.getSourceShelf().getTidStr(); 
      reconfigModel = reconfigController.getNetworkReconfigModel(sourceShelfTidStr);
      if (reconfigModel != null) {
         RTRV_CRS_OCH rtrvCrsOchCmd = new RTRV_CRS_OCH();
         // The cached response is deleted first, so a later getResponse for RTRV-CRS-OCH cannot
         // return the result of an earlier retrieval.
         reconfigModel.deleteResponseFromModel(rtrvCrsOchCmd);
         reconfigModel.clearAllCommandListeners();
         // Only the single-operation listener is added, since RTRV-CRS-OCH and the chained
         // RTRV-CHC are each sent as one command.
         reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
         
         reconfigController.showStatusMessage("Started retrieving (RTRV-CRS-OCH) photonic connections from " +
               "TID-" + reconfigModel.getTid() + ", SHELF-" + reconfigModel.getShelfId());
         //send that command to the node model
         reconfigModel.retrieve(rtrvCrsOchCmd);
      }
      else {
         reconfigController.showStatusMessage("ERROR: Unable to retrieve photonic connections");
      }
   }
   
   /**
    * Retrieve photonic connections again
    * 
    */
   void refreshData() {
      // Reruns the whole chain, so the table is refilled and RTRV-CHC is sent again.
      retrievePhotonicConnections();
   }

   /**
    * listener for data from the model
    * 
    * @return the command listener
    */
   private CommandListenerI getCommandListener() {
      // Built lazily the first time; every model registered by this class shares it.
      if (photonicCmdListener == null) {
         
         photonicCmdListener = new CommandListenerI() {

            @Override
            public void operationCompleted(Operation operation, Object obj) {
               // The exact class comparison ignores subclasses of the two operation types.
               // Completion is routed as success, while cancellation and failure below are routed
               // as failure; start and progress events are ignored.
               if (operation.getClass() == ReconfigTL1Operation.class) {
                  // invokeLater moves the handling off the thread that called the listener and
                  // onto the Swing event thread, where the table and screen are updated.
                  SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
               }
               if (operation.getClass() == ReconfigMultipleOperation.class) {
                  SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
               }
            }

            @Override
            public void operationStarted(Operation op, Object obj) {
            }

            @Override
            public void operationCancelled(Operation operation, Object obj) {
               if (operation.getClass() == ReconfigTL1Operation.class) {
                  SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
               }
               if (operation.getClass() == ReconfigMultipleOperation.class) {
                  SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
               }
            }

            @Override
            public void operationFailed(Operation operation, OperationError operationError, Object obj) {
               if (operation.getClass() == ReconfigTL1Operation.class) {
                  SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
               }
               if (operation.getClass() == ReconfigMultipleOperation.class) {
                  SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
               }
            }

            @Override
            public void operationProgress(Operation operation, String progressText, Object obj) {
            }
         };
      }

      return photonicCmdListener;
   }

   /**
    * Carries one callback's arguments to the event thread and calls routeResult there.
    */
   private class SwingRouter implements Runnable {
      private Operation runOperation;
      private Object runObject;
      private boolean runBoolean;
      
      public SwingRouter(boolean success, Operation operation, Object obj) {
         runBoolean = success;
         runOperation = operation;
         //have to clone "obj" because otherwise the object may be manipulated, before it is read out here
         if (obj instanceof HashMap) {
            // HashMap.clone makes a shallow copy: the set of entries is fixed at this point, but
            // the values are still shared.
            runObject = ((HashMap)obj).clone();
         }
         else {
            runObject = obj;
         }
      }
      
      @Override
      public void run() {
         routeResult(runBoolean, runOperation, runObject);
      }
      
   }
   
   /**
    * routing the results inside the swingthread
    * 
    * @param isSuccess
    * @param operation
    * @param obj
    */
   void routeResult(boolean isSuccess, Operation operation, final Object obj) {
      // A null operation is ignored entirely, including the screen validation at the end.
      if (operation != null) {
         if (operation.getClass() == ReconfigTL1Operation.class) {
            //retrieve photonic connections
            if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-CRS-OCH")) {
               NetworkReconfigModelI tempModel = (NetworkReconfigModelI) operation.getModel();
               if (isSuccess) {
                  reconfigController.showStatusMessage("Successfully retrieved photonic connections from " +
                        "TID-" + tempModel.getTid()+", SHELF-"+tempModel.getShelfId());
                  //update the table
                  stepView.getTableModel().setData(tempModel);
                  //now do RTRV-CHC - chain
                  retrieveCHCDataForConnections(tempModel);
               }
               else {
                  String failureComment = "ERROR - failed to retrieve photonic connections from " +
                  "TID-" + tempModel.getTid()+", SHELF-"+tempModel.getShelfId();
                  reconfigController.currentStepFailure(failureComment); 
                  toolCommon.setConnectionsRetrieved(false);
               }
            }
            //retrieve optical channel attributes
            else if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-CHC")) {
               NetworkReconfigModelI tempModel = (NetworkReconfigModelI) operation.getModel();
               if (isSuccess) {
                  reconfigController.showStatusMessage("Successfully retrieved optical channel attributes from " +
                        "TID-" + tempModel.getTid()+", SHELF-"+tempModel.getShelfId());
                  toolCommon.setConnectionsRetrieved(true);
               }
               else {
                  String failureComment = "ERROR - failed to retrieve optical channel attributes from " +
                  "TID-" + tempModel.getTid()+", SHELF-"+tempModel.getShelfId();
                  reconfigController.currentStepFailure(failureComment);
                  toolCommon.setConnectionsRetrieved(false);
               }
            }
            //cmd to set/clear the "Tool in reconfig state"
            else if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("ED-SYS")) {
               NetworkReconfigModelI tempModel = (NetworkReconfigModelI) operation.getModel();
               // A single ED-SYS result only produces a status message, and only on failure; it
               // never causes a step failure.
               if (!isSuccess) {                  
                  String failureComment = "ERROR - failed to set/clear reconfig state for " +
                  "TID-" + tempModel.getTid()+", SHELF-"+tempModel.getShelfId();
                  reconfigController.showStatusMessage(failureComment);
               }               
            }
         }
         else if (operation.getClass() == ReconfigMultipleOperation.class) { 
            //multiple operation - via a single user action, 
            //ED-SYS:SET:SRC and ED-SYS:SET:DST are set
            if (((ReconfigMultipleOperation) operation).toString().equals("ED-SYS:SET:SRC")) {
               if (isSuccess) {
                  if (((ReconfigMultipleOperation) operation).areAllOperationsComplete()) {
                     //complete success on all source NE - so send set ED-SYS to dest NE
                     setReconfigModeOnDestNE(true);
                  }
                  else if (((ReconfigMultipleOperation) operation).isAtLeastOneOperationFailed()) {
                     reconfigController.currentStepFailure("Failed Set Reconfig State operation on " +
                     "some source NE shelves. [ED-SYS:SET:SRC]");
                  }
                  else {
                     reconfigController.currentStepFailure("Failed Set Reconfig State operation on " +
                     "some source NE shelves. Possible time out. [ED-SYS:SET:SRC]");
                  } 
               }
               else {
                  reconfigController.currentStepFailure("Failed Set Reconfig State operation on " +
                  "all source NE shelves. [ED-SYS:SET:SRC]");                  
               }
            }
            //clear ED-SYS:CLEAR:SRC
            else if (((ReconfigMultipleOperation) operation).toString().equals("ED-SYS:CLEAR:SRC")) {
               if (isSuccess) {
                  if (((ReconfigMultipleOperation) operation).areAllOperationsComplete()) {
                     //complete success on all source NE - so send clear ED-SYS to dest NE
                     setReconfigModeOnDestNE(false);
                  }
                  else if (((ReconfigMultipleOperation) operation).isAtLeastOneOperationFailed()) {
                     reconfigController.currentStepFailure("Failed Clear Reconfig State operation on " +
                     "some source NE shelves. [ED-SYS:CLEAR:SRC]");
                  }
                  else {
                     reconfigController.currentStepFailure("Failed Clear Reconfig State operation on " +
                     "some source NE shelves. Possible time out. [ED-SYS:CLEAR:SRC]");
                  } 
               }
               else {
                  reconfigController.currentStepFailure("Failed Clear Reconfig State operation on " +
                  "all source NE shelves");                  
               }
            }
            //set ED-SYS:SET:DST
            else if (((ReconfigMultipleOperation) operation).toString().equals("ED-SYS:SET:DST")) {
               if (isSuccess) {
                  // The reconfig-alarm flag is set only here, once both the source and destination
                  // stages have fully completed; the CLEAR:DST branch resets it in the same way.
                  if (((ReconfigMultipleOperation) operation).areAllOperationsComplete()) {
                     //complete success on all src/dest NE 
                     toolCommon.setReconfigAlarm(true);
                     reconfigController.showStatusMessage("Successfully completed Set Reconfig State " +
                     "operation on all src/dest NE shelves. [ED-SYS:SET:DST]");
                  }
                  else if (((ReconfigMultipleOperation) operation).isAtLeastOneOperationFailed()) {
                     reconfigController.currentStepFailure("Failed Set Reconfig State operation on " +
                     "some destination NE shelves. [ED-SYS:SET:DST]");
                  }
                  else {
                     reconfigController.currentStepFailure("Failed Set Reconfig State operation on " +
                     "some destination NE shelves. Possible time out. [ED-SYS:SET:DST]");
                  } 
               }
               else {
                  reconfigController.currentStepFailure("Failed Set Reconfig State operation on " +
                  "all destination NE shelves");                  
               }
            }
            //clear ED-SYS:CLEAR:DST
            else if (((ReconfigMultipleOperation) operation).toString().equals("ED-SYS:CLEAR:DST")) {
               if (isSuccess) {
                  if (((ReconfigMultipleOperation) operation).areAllOperationsComplete()) {
                     //complete success on all src/dest NE 
                     toolCommon.setReconfigAlarm(false);
                     reconfigController.showStatusMessage("Successfully completed Clear Reconfig State " +
                     "operation on all src/dest NE shelves. [ED-SYS:CLEAR:DST]");
                  }
                  else if (((ReconfigMultipleOperation) operation).isAtLeastOneOperationFailed()) {
                     reconfigController.currentStepFailure("Failed Clear Reconfig State operation on " +
                     "some destination NE shelves. [ED-SYS:CLEAR:DST]");
                  }
                  else {
                     reconfigController.currentStepFailure("Failed Clear Reconfig State operation on " +
                     "some destination NE shelves. Possible time out. [ED-SYS:CLEAR:DST]");
                  } 
               }
               else {
                  reconfigController.currentStepFailure("Failed Clear Reconfig State operation on " +
                  "all destination NE shelves");                  
               }
            }            
         }
         // Runs for every non-null operation, so the screen is re-validated after each result,
         // whatever its outcome.
         stepView.validateScreen();
      }
   }

   /**
    * Returns true if the "Doc Controlled" column value on all the rows is false (not in service)
    *
    */
   private boolean isDocControlledOKForAllCircuits() {
      // Every row is checked with no early exit, and any value other than "false" (ignoring case)
      // fails the check. For example, rows "false" and "FALSE" pass, while a single "true" fails;
      // an empty table returns true.
      boolean isDocControlledOK = true;
      for (int rowIdx = 0; rowIdx < stepView.getTableModel().getRowCount(); rowIdx++) {
         String docValue = (String) stepView.getTableModel().getValueAt(Integer.valueOf(rowIdx), "docControlled");
         if (!docValue.equalsIgnoreCase("false")) {
            isDocControlledOK = false;
         }
      }      
      return isDocControlledOK;
   }
}
