/*
 * Lets the operator take optical DOC entries out of service or restore them, and switch the
 * channels under each DOC between active and inactive, by building TL1 command batches and sending
 * them through one network model per TID. Each action first collects those models with
 * getDocModelList. It then reads the RTRV-DOC or RTRV-DOC-CH response already cached on each
 * model, picks the lines in the opposite state and sends them as one batch labelled with a tag
 * string. Completions come back on one shared listener, are moved onto the Swing event thread by
 * SwingRouter, and routeResult dispatches on the command or tag to refresh the tables and chain
 * the next retrieval: a completed RTRV-DOC batch triggers a channel retrieval for that model.
 * modelCounterForDocRetrieval, shared across these calls, counts pending channel refreshes so that
 * the selected DOC row is reselected when the count reaches zero.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.setDocsInService;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RMV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RST_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.fwk.util.ThreadControl;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Every action reaches the DOC and channel table models through stepView, so the view passed to
 * the constructor must not be null.
 */
class StepModel {

    /**
     * Supplies the per-TID network models, status-bar messages, the reconfiguration log file and
     * step-failure reporting.
     */
    private ReconfigController reconfigController = null;
    /**
     * Shared tool state: the source and destination shelf identifiers, the advanced-DOC flag, and
     * the stored topology lines that getDocModelList turns into models.
     */
    private ReconfigToolCommon toolCommon = null;
    private StepView stepView = null;
    private VikingShelfModel srcShelfModel = null;
    /**
     * getCommandListener creates this lazily and then reuses it, so every model and every
     * operation class registered by this class reports to one instance.
     */
    private CommandListenerI photonicCmdListener = null;
    /**
     * Source-shelf model, assigned only by retrieveDocEndPoints and initializeModelFromSaved; the
     * DOC and channel actions work from getDocModelList instead.
     */
    private NetworkReconfigModelI reconfigModel = null;
    boolean once = false;
    /**
     * Pending channel-refresh count. retrieveDocs resets it and adds one per model, setAllDocsOos
     * and setAllDocsIs add one per model that gets commands, and the single-DOC actions assign 1.
     * routeResult subtracts one for each finished rtrvDocChannels batch and reselects the DOC row
     * once the count is zero or below.
     */
    private int modelCounterForDocRetrieval = 0;

   /**
    * The cast throws ClassCastException if the controller's common object is not a
    * ReconfigToolCommon, so the controller must be set up for this tool before the step is built.
    */
   StepModel(ReconfigController controller, StepView view) {
       this.reconfigController = controller;
       this.toolCommon = (ReconfigToolCommon)controller.getReconfigCommon();
       this.stepView = view;
   }

   public ReconfigToolCommon getToolCommon() {
      return toolCommon;
   }

   /**
    * The check-box helpers below only forward to the view's table models; they send no TL1
    * commands.
    */
   void setAllDocsChecked() {
      stepView.getTableModel_doc().setAllDocsChecked();
   }

   void setAllChannelsChecked() {
      stepView.getTableModel_ch().setAllChannelsChecked();
   }

   void setDocChecked(int selectedRow) {
      stepView.getTableModel_doc().setDocChecked(selectedRow);
   }

   void setChannelChecked(int selectedRow) {
      stepView.getTableModel_ch().setChannelChecked(selectedRow);
   }

   /**
    * Both tables are emptied before the batch goes out. Rows reappear as RTRV-DOC replies arrive,
    * or straight away for models that need no command.
    */
   void setAllDocsOosButton() {
      stepView.getTableModel_doc().clearTable();
      stepView.getTableModel_ch().clearTable();
      setAllDocsOos();
   }

   /**
    * Same flow as the OOS button but restores with RST-DOC. This path does no channel validation,
    * unlike setAllDocsIsButtonAdvanced.
    */
   void setAllDocsIsButton() {
      stepView.getTableModel_doc().clearTable();
      stepView.getTableModel_ch().clearTable();
      setAllDocsIs();
   }

   /**
    * The advanced path restores DOCs only if every channel in the saved data is found again in the
    * current channel data. On a mismatch the step is marked failed and both tables are left as
    * they are.
    */
   void setAllDocsIsButtonAdvanced() {//validate all channels
      if(!areChannelsRestored())
      {
         reconfigController.stepFailure("DOC Channel Validation Fail!");
         reconfigController.showStatusMessage("Doc Channel Validation Fail! See log file for details.");
         return;
      }
      stepView.getTableModel_doc().clearTable();
      stepView.getTableModel_ch().clearTable();
      setAllDocsIs();
   }

   void setSelectedDocOosButton() {
      // A value of -1 means no row is selected, and nothing is sent. The AID and TID are read
      // before clearTable because the index refers to the rows about to be removed.
      int index = stepView.getSelectedRowInDocTable();
      if(index != -1)
      {
          String docAid  = stepView.getTableModel_doc().getDocAid(index);
          String docTid  = stepView.getTableModel_doc().getDocAidTid(index);
          stepView.getTableModel_doc().clearTable();
          stepView.getTableModel_ch().clearTable();
          setDocOosService(docAid, docTid);
      }
   }

   /**
    * Mirror of setSelectedDocOosButton for restoring one DOC.
    */
   void setSelectedDocIsButton() {
      int index = stepView.getSelectedRowInDocTable();
      if(index != -1)
      {
          String docAid  = stepView.getTableModel_doc().getDocAid(index);
          String docTid  = stepView.getTableModel_doc().getDocAidTid(index);
          stepView.getTableModel_doc().clearTable();
          stepView.getTableModel_ch().clearTable();
          setDocIsService(docAid, docTid);
      }
   }

   /**
    * Only the channel table is cleared. The DOC table and its selection must survive, because
    * setAllChannelsActiveForSelectedDoc reads the selected AID and TID from it.
    */
   void setAllChannelsActiveForSelectedDocButton() {
      stepView.getTableModel_ch().clearTable();
      setAllChannelsActiveForSelectedDoc();
   }

   void setSelectedChannelActiveButton() {
      // The channel AID is captured before the channel table is cleared; -1 (no selection) does
      // nothing.
      int index = stepView.getSelectedRowInDocChannelsTable();
      if(index != -1)
      {
          String chAid = stepView.getTableModel_ch().getChannelAid(index);
          stepView.getTableModel_ch().clearTable();
          setChannelActive(chAid);
      }
   }

   /**
    * Acts on the cached channel lines of every model, not just the selected DOC, so the DOC table
    * is not touched.
    */
   void setAllChannelsForAllDocsInactiveButton() {
      stepView.getTableModel_ch().clearTable();
      setAllChannelsForAllDocsInactive();
   }

   void setAllChannelsForAllDocsActiveButton() {
      stepView.getTableModel_ch().clearTable();
      setAllChannelsForAllDocsActive();
   }

   void setSelectedChannelInactiveButton() {
      int index = stepView.getSelectedRowInDocChannelsTable();
      if(index != -1)
      {
          String chAid = stepView.getTableModel_ch().getChannelAid(index);
          stepView.getTableModel_ch().clearTable();
          setChannelInactive(chAid);
      }
   }

   void setAllChannelsInactiveForSelectedDocButton() {
      stepView.getTableModel_ch().clearTable();
      setAllChannelsInactiveForSelectedDoc();
   }

   /**
    * Sends one RTRV-DOC batch per TID in the topology list, each tagged rtrvDocCmd. Its completion
    * adds DOC rows and chains a channel retrieval for that model.
    */
   void retrieveDocs() {
       RTRV_DOC rtrvDocCmd = new RTRV_DOC();

       HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
       if(modelList == null)
          return;

       // The counter restarts at zero and gains one per model. For example, two TIDs give 2, and
       // the DOC row is reselected only after both channel refreshes finish.
       modelCounterForDocRetrieval = 0;
       for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
           NetworkReconfigModelI model = modelMap.getValue();
           HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
           reconfigController.showStatusMessage("Sending RTRV-DOC");
           // The old RTRV-DOC result is dropped before the new request, so later reads of the
           // cached DOC response come from this retrieval.
           model.deleteResponseFromModel(rtrvDocCmd);
           opSet.put(rtrvDocCmd.cmdStr, model.getRetrieveOp(rtrvDocCmd));
           // Removing every listener first leaves exactly one registration of the shared listener,
           // so a completion is not routed twice.
           model.clearAllCommandListeners();
           model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
           modelCounterForDocRetrieval++;
           model.sendCmdSet(opSet, "rtrvDocCmd");
       }
   }

   /**
    * Builds a TID-to-model map from the stored topology lines. The advanced flag selects the DOC
    * end points instead of all DOC entries. Returns null, after logging, when the chosen list is
    * null, and an empty map when no line gives a usable model. Callers treat null as a reason to
    * stop and simply loop over an empty map.
    */
   private HashMap<String, NetworkReconfigModelI> getDocModelList()
   {
      HashMap<String, NetworkReconfigModelI> modelList = new HashMap<String, NetworkReconfigModelI>();
      ArrayList<TL1ResponseLine> topoLines = null;

      if(toolCommon.getUseAdvancedDoc()) //if advanced option is selected
         topoLines = toolCommon.getAdvancedDocEndPoints();
      else
         topoLines = toolCommon.getAllDocEntries(); //normal doc validation

      if(topoLines == null)
      {
         reconfigController.writeReconfigLogToFile("Error: getDocModelList: topoLines is null so channel validation failed.");
         return null;
      }

      Iterator<TL1ResponseLine> iter = topoLines.iterator();
      while(iter.hasNext()) {
          TL1ResponseLine resItem = iter.next();
          String tidStr = resItem.getParm("TID");
          String shelfID = resItem.getParm("SHELF");

          // Lines whose DOCSTATE is NA are skipped. For example, lines (TID A, IS), (TID A, OOS)
          // and (TID B, NA) give a map holding only A, with one model even though A has two lines.
          if(resItem.getParm("DOCSTATE").equals(new String("NA")))
          {
            continue;
          }

          // Several shelves under one TID share one model, so each TID gets a single batch. A TID
          // with no logged-in model is never added, so each of its lines repeats the lookup and
          // the status message.
          if(!modelList.containsKey(tidStr))
          {
              NetworkReconfigModelI model = reconfigController.getNetworkReconfigModel(tidStr);
              if(model == null)
                 reconfigController.showStatusMessage("Error: Not Logged Into TID: "+tidStr+" For Shelf "+shelfID );
              else
                 modelList.put(tidStr, model);
           }
        }
        return modelList;
   }

   /**
    * Single-model form, used by routeResult after RMV-DOC or RST-DOC completes. It leaves
    * modelCounterForDocRetrieval alone, because the action that sent the commands has already set
    * it.
    */
   void retrieveDocs(NetworkReconfigModelI model) { //retrieve docs from a given model
       RTRV_DOC rtrvDocCmd = new RTRV_DOC();
       HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
       reconfigController.showStatusMessage("Sending RTRV-DOC");
       model.deleteResponseFromModel(rtrvDocCmd);
       opSet.put(rtrvDocCmd.cmdStr, model.getRetrieveOp(rtrvDocCmd));
       model.clearAllCommandListeners();
       model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
       model.sendCmdSet(opSet, "rtrvDocCmd");
   }

   /**
    * Works only from each model's cached RTRV-DOC response, so retrieveDocs must have completed
    * first. Models with no cached response are skipped without a message.
    */
   void setDocOosService(String docAid, String docTid) {
       RTRV_DOC rtrvDocCmd = new RTRV_DOC();
       RMV_DOC rmvDocCmd = new RMV_DOC();

       HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
       if(modelList == null)
          return;

       for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
           NetworkReconfigModelI model = modelMap.getValue();

           TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
           if (rtrvDocRes == null)
               continue;

           HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
           Iterator<TL1ResponseLine> itrCh = rtrvDocRes.lines.iterator();
           int counter = 0;
           while (itrCh.hasNext()) {
               TL1ResponseLine line = itrCh.next();
               // A line qualifies only when its docaid equals docAid and the model's TID equals
               // docTid. All lines of other TIDs are ignored, so those models end with an empty
               // batch.
               if(line.getParm("docaid").equals(docAid)&&docTid.equals(model.getTid()))
               {
                  // Only DOCs currently in service get RMV-DOC. The key suffix from counter keeps
                  // each operation under a distinct key, because a repeated HashMap key would
                  // overwrite the earlier entry.
                  if(line.getParm("pst").equals(StepView.DOC_IS))
                  {
                     opSet.put("Change to array" + counter, model.getSendOperation(rmvDocCmd, line));
                     counter++;
                  }
               }
           }

            // Models of other TIDs also land here, since the filter skipped all their lines.
            // Adding the model back is how their rows return to the DOC table that the button
            // emptied.
            if(opSet.size() == 0 )
            {
               reconfigController.showStatusMessage("Docs already OOS TID: "+model.getTid()+" ShelfID: "+model.getShelfId()+" doc: "+docAid);
               stepView.getTableModel_doc().addData(model);
               continue;
            }

            model.clearAllCommandListeners();
            model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
            reconfigController.showStatusMessage("Sending RMV-DOC Command For Doc: "+docAid);
            // The counter is assigned rather than incremented, so the channel refresh that follows
            // this single RMV-DOC brings it to zero and reselects the DOC row.
            modelCounterForDocRetrieval = 1;
            model.sendCmdSet(opSet, "sendDocOosCommands");
       }
   }

   /**
    * Mirror of setDocOosService: RST-DOC is sent for the matching lines whose pst equals DOC_OOS,
    * and models with nothing to restore are put back into the DOC table.
    */
   void setDocIsService(String docAid, String docTid) {
       RTRV_DOC rtrvDocCmd = new RTRV_DOC();
       RST_DOC rstDocCmd = new RST_DOC();

       HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
       if(modelList == null)
          return;

       for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
           NetworkReconfigModelI model = modelMap.getValue();

           TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
           if (rtrvDocRes == null)
               continue;
           HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
           Iterator<TL1ResponseLine> itrCh = rtrvDocRes.lines.iterator();
           int counter = 0;
           while (itrCh.hasNext()) {
               TL1ResponseLine line = itrCh.next();
               if(line.getParm("docaid").equals(docAid) && docTid.equals(model.getTid()))
                 if(line.getParm("pst").equals(StepView.DOC_OOS))
                 {
                    opSet.put("Change to array" + counter, model.getSendOperation(rstDocCmd, line));
                    counter++;
                 }
           }

           if(opSet.size() == 0)
           {
              reconfigController.showStatusMessage("Docs already In Service. TID: "+model.getTid()+" ShelfID: "+model.getShelfId() );
              stepView.getTableModel_doc().addData(model);
              continue;
           }

           model.clearAllCommandListeners();
           model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
           reconfigController.showStatusMessage("Sending RST-DOC Command For Doc: "+docAid);
           modelCounterForDocRetrieval = 1;
           model.sendCmdSet(opSet, "sendDocRstCommands");
       }
   }

   /**
    * Takes every in-service DOC on every model out of service, one RMV-DOC per line and one batch
    * per model, without regard to the table selection.
    */
   void setAllDocsOos() {
       RTRV_DOC rtrvDocCmd = new RTRV_DOC();
       RMV_DOC rmvDocCmd = new RMV_DOC();

       HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
       if(modelList == null)
          return;

       // Only models that actually send commands add to the counter. Models already OOS are
       // re-added to the table directly and trigger no channel refresh, so they must not be
       // counted.
       modelCounterForDocRetrieval = 0;
       for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
           NetworkReconfigModelI model = modelMap.getValue();

           TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
           if (rtrvDocRes == null)
               continue;
           HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
           Iterator<TL1ResponseLine> itrCh = rtrvDocRes.lines.iterator();
           int counter = 0;
           while (itrCh.hasNext()) {
               TL1ResponseLine line = itrCh.next();
               if(line.getParm("pst").equals(StepView.DOC_IS))
               {
                  opSet.put("Change to array" + counter, model.getSendOperation(rmvDocCmd, line));
                  counter++;
               }
           }

            if(opSet.size() == 0 )
            {
               reconfigController.showStatusMessage("Docs already OOS TID: "+model.getTid()+" ShelfID: "+model.getShelfId());
               stepView.getTableModel_doc().addData(model);
               continue;
            }

            model.clearAllCommandListeners();
            model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
            reconfigController.showStatusMessage("Sending RMV-DOC Command For ALL Docs.");
            modelCounterForDocRetrieval += 1;
            model.sendCmdSet(opSet, "sendDocOosCommands");
       }
   }

   /**
    * Restores every out-of-service DOC on every model. The counting rule is the same as in
    * setAllDocsOos.
    */
   void setAllDocsIs() {
       RTRV_DOC rtrvDocCmd = new RTRV_DOC();
       RST_DOC rstDocCmd = new RST_DOC();

       HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
       if(modelList == null)
          return;

       modelCounterForDocRetrieval = 0;
       for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
           NetworkReconfigModelI model = modelMap.getValue();

           TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
           if (rtrvDocRes == null)
               continue;
           HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
           Iterator<TL1ResponseLine> itrCh = rtrvDocRes.lines.iterator();
           int counter = 0;
           while (itrCh.hasNext()) {
               TL1ResponseLine line = itrCh.next();
               if(line.getParm("pst").equals(StepView.DOC_OOS))
               {
                  opSet.put("Change to array" + counter, model.getSendOperation(rstDocCmd, line));
                  counter++;
               }
           }

            if(opSet.size() == 0)
            {
               reconfigController.showStatusMessage("Docs already IS");
               stepView.getTableModel_doc().addData(model);
               continue;
            }

            model.clearAllCommandListeners();
            model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
            reconfigController.showStatusMessage("Sending RST-DOC Command For ALL Docs.");
            modelCounterForDocRetrieval += 1;
            model.sendCmdSet(opSet, "sendDocRstCommands");
       }
   }

   /**
    * Looks through each model's cached RTRV-DOC-CH response for the channel AID, but only on the
    * TID of the DOC selected in the DOC table. It acts on the first matching line and then
    * returns, so at most one ED-DOC-CH is sent. If no line matches anywhere, the search ends with
    * "Channel Not found".
    */
   void setChannelActive(String chAid) {
       RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
       ED_DOC_CH edDocChCmd = new ED_DOC_CH();

       HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
       if(modelList == null)
          return;

       // The selected TID is taken from the DOC table, because the same ncaid text can appear
       // under more than one TID.
       String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();

       for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
           NetworkReconfigModelI model = modelMap.getValue();

           TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
           if (rtrvDocChRes == null)
               continue;
           HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
           Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
           int counter = 0;
           while (itrCh.hasNext()) {
               TL1ResponseLine line = itrCh.next();
               if(line.getParm("ncaid").equals(chAid) && selectedTid.equals(model.getTid()))
               {
                  // Only a channel whose COS starts with the inactive marker is edited; any other
                  // state causes a channel refresh for that model instead of a command.
                  if(line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_INACTIVE))
                  {
                     // CHACTION ADD with EDITCOSONLY Y is set on the retrieved line, which is then
                     // passed to getSendOperation to build the ED-DOC-CH operation.
                     line.addParm("CHACTION", "ADD");
                     line.addParm("EDITCOSONLY", "Y");
                     opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
                     counter++;
                     model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
                     reconfigController.showStatusMessage("Setting Channel Acitve: "+chAid);
                     model.sendCmdSet(opSet, "sendEdDocChCommands");
                  }
                  else
                  {
                     reconfigController.showStatusMessage("Channel Not Inactive: "+model.getTid()+" ShelfID: "+model.getShelfId()+" Channel: "+chAid);
                     retrieveDocsChannels(model); //refresh channels
                  }
                  // Returning here stops the search at the first match, whether or not a command
                  // was sent, so the "not found" message is reached only when no line matched.
                  return;
               }
            }
       }
       reconfigController.showStatusMessage("Channel Not found: "+chAid);
   }

   /**
    * Mirror of setChannelActive: a matching channel whose COS starts with the optimized marker is
    * edited with CHACTION DELETE, and any other state refreshes that model's channels.
    */
   void setChannelInactive(String chAid) {
       RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
       ED_DOC_CH edDocChCmd = new ED_DOC_CH();

       HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
       if(modelList == null)
          return;

       String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();

       for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
           NetworkReconfigModelI model = modelMap.getValue();

           TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
           if (rtrvDocChRes == null)
               continue;
           HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
           Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
           int counter =  0;
           while (itrCh.hasNext()) {
               TL1ResponseLine line = itrCh.next();
               if(line.getParm("ncaid").equals(chAid) && selectedTid.equals(model.getTid()))
               {
                  if(line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_OPTIMIZED))
                  {
                     line.addParm("CHACTION", "DELETE");
                     line.addParm("EDITCOSONLY", "Y");
                     opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
                     counter++;
                     model.clearAllCommandListeners();
                     model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
                     reconfigController.showStatusMessage("Setting Channel Inactive: "+chAid);
                     model.sendCmdSet(opSet, "sendEdDocChCommands");
                  }
                  else
                  {
                      reconfigController.showStatusMessage("Channel Not Optimized: "+model.getTid()+" ShelfID: "+model.getShelfId());
                      retrieveDocsChannels(model); //refresh channels
                  }
                  return;
               }
            }
       }
       reconfigController.showStatusMessage("Channel Not found: "+chAid);
   }


   /**
    * Activates every inactive channel of the DOC selected in the DOC table. Each model sends its
    * matching lines as one batch; models with no match, including those on other TIDs, get a
    * channel refresh instead.
    */
   void setAllChannelsActiveForSelectedDoc() {
       RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
       ED_DOC_CH edDocChCmd = new ED_DOC_CH();

       HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
       if(modelList == null)
          return;

       String selectedAid = stepView.getTableModel_doc().getSelectedAid();
       String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();
       // With no DOC selected, the method returns before any model is touched.
       if(selectedAid == null)
           return;

       for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
           NetworkReconfigModelI model = modelMap.getValue();
           TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
           if (rtrvDocChRes == null)
               continue;
           HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
           Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
           int counter = 0;
           while (itrCh.hasNext()) {
               TL1ResponseLine line = itrCh.next();
               // The channel line is matched on the docAid parameter against the selected DOC.
               // Only the model whose TID equals the selected TID can contribute lines.
               if (selectedAid.equals(line.getParm("docAid")) && selectedTid.equals(model.getTid())) { //only for selected Doc
                       if(line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_INACTIVE)) {
                          line.addParm("CHACTION", "ADD");
                          line.addParm("EDITCOSONLY", "Y");
                          opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
                          counter++;
                       }
               }
           }

           if (counter > 0) {
             model.clearAllCommandListeners();
             // Registering the listener for single TL1 operations as well means each ED-DOC-CH
             // result is also routed, and routeResult refreshes the screen after each one.
             model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
             model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
             reconfigController.showStatusMessage("Setting All Channels Acitve for Doc: "+stepView.getTableModel_doc().getSelectedAid());
             model.sendCmdSet(opSet, "sendEdDocChCommands");
          } else {
              reconfigController.showStatusMessage("Channels Not Inactive: "+model.getTid()+" ShelfID: "+model.getShelfId());
              retrieveDocsChannels(model); //refresh channels
          }
       }
    }

    /**
     * Mirror of setAllChannelsActiveForSelectedDoc: the selected DOC's channels whose COS starts
     * with the optimized marker are sent CHACTION DELETE.
     */
    void setAllChannelsInactiveForSelectedDoc() {
       RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
       ED_DOC_CH edDocChCmd = new ED_DOC_CH();

       HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
       if(modelList == null)
          return;

       String selectedAid = stepView.getTableModel_doc().getSelectedAid();
       String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();
       if(selectedAid == null)
           return;

       for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
           NetworkReconfigModelI model = modelMap.getValue();
           TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
           if (rtrvDocChRes == null)
               continue;
           HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
           Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
           int counter = 0;
           while (itrCh.hasNext()) {
               TL1ResponseLine line = itrCh.next();
               if (selectedAid.equals(line.getParm("docAid")) && selectedTid.equals(model.getTid())) { //only for selected Doc
                       if(line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_OPTIMIZED)) {
                          line.addParm("CHACTION", "DELETE");
                          line.addParm("EDITCOSONLY", "Y");
                          opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
                          counter++;
                       }
               }
           }

           if(counter > 0)
           {
              model.clearAllCommandListeners();
              model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
              reconfigController.showStatusMessage("Setting All Channels Inacitve for Doc: "+stepView.getTableModel_doc().getSelectedAid());
              model.sendCmdSet(opSet, "sendEdDocChCommands");
           }
           else
           {
              reconfigController.showStatusMessage("Channels Not Optimized: "+model.getTid()+" ShelfID: "+model.getShelfId());
              retrieveDocsChannels(model); //refresh channels
           }
       }
    }

    /**
     * Activates every inactive channel in every model's cached channel data, whatever DOC or TID
     * is selected.
     */
    void setAllChannelsForAllDocsActive() {
       RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
       ED_DOC_CH edDocChCmd = new ED_DOC_CH();

       HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
       if(modelList == null)
          return;

       for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
           NetworkReconfigModelI model = modelMap.getValue();
           TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
           if (rtrvDocChRes == null)
               continue;
           HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
           Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
           int counter = 0;
           while (itrCh.hasNext()) {
               TL1ResponseLine line = itrCh.next();
               if(line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_INACTIVE))
               {
                  line.addParm("CHACTION", "ADD");
                  line.addParm("EDITCOSONLY", "Y");
                  opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
                  counter++;
               }
           }

           if (counter > 0) {
             model.clearAllCommandListeners();
             model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
             model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
             reconfigController.showStatusMessage("Seting Channels Active For ALL DOCs.");
             model.sendCmdSet(opSet, "sendEdDocChCommands");
          } else {
              reconfigController.showStatusMessage("Channels Not Inactive: "+model.getTid()+" ShelfID: "+model.getShelfId());
              retrieveDocsChannels(model); //refresh channels
          }
       }
    }

    /**
     * Deactivates every optimized channel in every model's cached channel data; models with none
     * get a channel refresh.
     */
    void setAllChannelsForAllDocsInactive() {
       RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
       ED_DOC_CH edDocChCmd = new ED_DOC_CH();

       HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
       if(modelList == null)
          return;

       for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
           NetworkReconfigModelI model = modelMap.getValue();
           TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
           if (rtrvDocChRes == null)
               continue;
           HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
           Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
           int counter = 0;
           while (itrCh.hasNext()) {
               TL1ResponseLine line = itrCh.next();
               if(line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_OPTIMIZED))
               {
                  line.addParm("CHACTION", "DELETE");
                  line.addParm("EDITCOSONLY", "Y");
                  opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
                  counter++;
               }
           }

           if (counter > 0) {
             model.clearAllCommandListeners();
             model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
             reconfigController.showStatusMessage("Seting Channels Inactive For ALL DOCs.");
             model.sendCmdSet(opSet, "sendEdDocChCommands");
          } else {
              reconfigController.showStatusMessage("Channels Not Optimized: "+model.getTid()+" ShelfID: "+model.getShelfId());
              retrieveDocsChannels(model); //refresh channels
          }
       }
    }

   /**
    * Refreshes a model's channels by sending one RTRV-DOC-CH per DOC listed in its cached RTRV-DOC
    * response, all in one batch tagged rtrvDocChannels. For example, DOCs X and Y give the
    * operations "Change to array0" and "Change to array1". Each single reply fills the channel
    * table if it belongs to the selected DOC, and the finished batch lowers the pending counter.
    */
   void retrieveDocsChannels(NetworkReconfigModelI model)  {
       RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
       RTRV_DOC rtrvDoc = new RTRV_DOC();

       model.deleteResponseFromModel(rtrvDocChCmd);
       // Without a cached RTRV-DOC response the method returns before sending anything. In that
       // case no rtrvDocChannels completion arrives, and modelCounterForDocRetrieval is not
       // decremented for this model.
       TL1Response res = model.getResponse(rtrvDoc.cmdStr);
       if(res==null)
           return;

       HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
       Iterator<TL1ResponseLine> iter = res.getLines().iterator();
       int counter = 0;
       while (iter.hasNext()) {
           TL1ResponseLine docResLine = iter.next();
           // A fresh command object is built for each DOC, because the AID is set on the command
           // and each operation needs its own.
           RTRV_DOC_CH rtrvDocChCmdLoop = new RTRV_DOC_CH();
           String docAid = docResLine.getParm("docaid");
           rtrvDocChCmdLoop.aid = docAid;
           opSet.put("Change to array"+counter, model.getRetrieveOp(rtrvDocChCmdLoop));
           counter++;
        }

        if(counter > 0) {
            model.clearAllCommandListeners();
            model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
            model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
            reconfigController.showStatusMessage("RTRV-DOC-CH: ");
            model.sendCmdSet(opSet, "rtrvDocChannels");

        } else {
            reconfigController.showStatusMessage("No Docs to retrieve channels for.");
        }
    }

   /**
    * Retrieves the channels of one DOC as a single TL1 operation. The result goes through the
    * RTRV-DOC-CH branch of routeResult rather than a batch tag, so the pending counter is not
    * affected. Existing listeners are kept, and a null AID does nothing.
    */
   public void retrieveDocsChannels(NetworkReconfigModelI model, String docAid)  {
       if(docAid==null)
          return;

       RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
       rtrvDocChCmd.aid = docAid;

       model.deleteResponseFromModel(rtrvDocChCmd);
       model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
       model.retrieve(rtrvDocChCmd);
    }

   /**
    * Runs the full channel refresh through ThreadControl.runWithAwtEventThread. The channel table
    * is emptied first, so rows filled by the new replies do not mix with old ones.
    */
   public void retrieveDocsChannelsFromAWT(final NetworkReconfigModelI model, String docAid) {
        Runnable successRunnable = new Runnable() {       //run the channel retrieve on the AWT event thread
            public void run() {
                stepView.getTableModel_ch().clearTable();
                retrieveDocsChannels(model);

                stepView.validateScreen();
            }
        };

        ThreadControl.runWithAwtEventThread(successRunnable);
  }

   /**
    * Same work as retrieveDocsChannelsFromAWT but on a new background thread. The constructor
    * starts that thread, so creating an instance is enough to begin the refresh.
    */
   class RtrvDocChannels implements Runnable {
                private String docAid;
                private NetworkReconfigModelI model;

                RtrvDocChannels(NetworkReconfigModelI model, String docAid) {
                    this.docAid = docAid;
                    this.model = model;
                    Thread t = new Thread(this);
                    t.start();
                }

                @Override
                public void run() {
                    stepView.getTableModel_ch().clearTable();
                    retrieveDocsChannels(model);
                    stepView.validateScreen();
                }
    }

   /**
    * Activates an inactive channel by ncaid on every model, with no TID or selection filter, so
    * the same ncaid on several TIDs is edited on each. Models with nothing to change are re-added
    * to the channel table.
    */
   void setChannelInService(String chAid) {
       RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
       ED_DOC_CH edDocChCmd = new ED_DOC_CH();

       HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
       if(modelList == null)
          return;

       for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
       {
           NetworkReconfigModelI model = modelMap.getValue();

           TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
           if (rtrvDocChRes == null)
               continue;

           HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
           Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
           int counter = 0;

           while (itrCh.hasNext())
           {
               TL1ResponseLine line = itrCh.next();
               if(line.getParm("ncaid").equals(chAid))
               {
                  if(line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_INACTIVE))
                  {
                     line.addParm("CHACTION", "ADD");
                     line.addParm("EDITCOSONLY", "Y");
                     opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
                     counter++;
                  }
               }
           }

           if (counter > 0) {
             model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
             model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
             model.sendCmdSet(opSet, "sendEdDocChCommands");
           } else {
              reconfigController.showStatusMessage("Channels Not Inactive: "+model.getTid()+" ShelfID: "+model.getShelfId());
              stepView.getTableModel_ch().addData(model);
           }
      }
    }

    /**
     * The channels to activate come from the channel table's check boxes. Each cached channel line
     * is mapped to its row by ncaid and is included only if that row is checked and its COS starts
     * with the inactive marker.
     */
    void sendEdDocChCommandsAdd() {
       RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
       ED_DOC_CH edDocChCmd = new ED_DOC_CH();

       HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
       if(modelList == null)
          return;

       for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
           NetworkReconfigModelI model = modelMap.getValue();
           TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
           if (rtrvDocChRes == null)
               continue;
           HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
           Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
           int counter = 0;
           while (itrCh.hasNext()) {
               TL1ResponseLine line = itrCh.next();
               String chAid = line.getParm("ncaid");
               int index = stepView.getTableModel_ch().getIndexOfChannel(chAid);

               if(stepView.getTableModel_ch().isChannelChecked(index))
               {
                   if(line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_INACTIVE))
                   {
                      line.addParm("CHACTION", "ADD");
                      line.addParm("EDITCOSONLY", "Y");
                      opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
                      counter++;
                   }
               }
           }

           if (counter > 0) {
             model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
             model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
             model.sendCmdSet(opSet, "sendEdDocChCommands");
           } else {
              reconfigController.showStatusMessage("Channels Not Inactive: "+model.getTid()+" ShelfID: "+model.getShelfId());
              stepView.getTableModel_ch().addData(model);
           }
       }
    }

   /**
    * Deactivates an optimized channel by ncaid on every model with a cached channel response,
    * without any TID filter.
    */
   void setChannelOutOfService(String chAid) {
       RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
       ED_DOC_CH edDocChCmd = new ED_DOC_CH();

       HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
       if(modelList == null)
          return;

       for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
           NetworkReconfigModelI model = modelMap.getValue();

           TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
           if (rtrvDocChRes == null)
               continue;
           HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
           Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
           int counter = 0;
           while (itrCh.hasNext()) {
               TL1ResponseLine line = itrCh.next();
               if(line.getParm("ncaid").equals(chAid))
               {
                    if(line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_OPTIMIZED))
                    {
                       line.addParm("CHACTION", "DELETE");
                       line.addParm("EDITCOSONLY", "Y");
                       opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
                       counter++;
                    }
               }
           }

           if (counter > 0) {
             model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
             model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
             model.sendCmdSet(opSet, "sendEdDocChCommands");
           } else {
              reconfigController.showStatusMessage("Channels Not Optimized: "+model.getTid()+" ShelfID: "+model.getShelfId());
              stepView.getTableModel_ch().addData(model);
           }
       }
    }

  /**
   * Deactivates the checked channels. Lines whose ncaid has no row in the channel table (index -1)
   * are skipped, and only rows that are checked and optimized are sent CHACTION DELETE.
   */
  void sendEdDocChCommands() {
       RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
       ED_DOC_CH edDocChCmd = new ED_DOC_CH();

       HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
       if(modelList == null)
          return;

       for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
           NetworkReconfigModelI model = modelMap.getValue();

           TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
           if (rtrvDocChRes == null)
               continue;
           HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
           Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
           int counter = 0;
           while (itrCh.hasNext()) {
               TL1ResponseLine line = itrCh.next();
               String chAid = line.getParm("ncaid");
               int index = stepView.getTableModel_ch().getIndexOfChannel(chAid);

               if(index != -1)
                  if(stepView.getTableModel_ch().isChannelChecked(index))
                  {
                       if(line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_OPTIMIZED))
                       {
                          line.addParm("CHACTION", "DELETE");
                          line.addParm("EDITCOSONLY", "Y");
                          opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
                          counter++;
                       }
                  }
           }

           if (counter > 0) {
             model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
             model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
             model.sendCmdSet(opSet, "sendEdDocChCommands");
           } else {
              reconfigController.showStatusMessage("Channels Not Optimized: "+model.getTid()+" ShelfID: "+model.getShelfId());
              stepView.getTableModel_ch().addData(model);
           }
       }
    }

    /**
     * Starts the chain RTRV-TOPO-OST, then RTRV-DOC, then RTRV-DOC-CH for the source shelf. When
     * the topology retrieval succeeds, routeResult calls retrieveDocs. With no source shelf set,
     * nothing happens.
     */
    void retrieveDocEndPoints() {
        if(toolCommon.getSourceShelf() == null)
           return;

        String sourceShelfTidStr = toolCommon.getSourceShelf().getTidStr();
        // The model found here is kept in reconfigModel; its old topology result is dropped and
        // its listeners are replaced before the retrieval is sent.
        reconfigModel= reconfigController.getNetworkReconfigModel(sourceShelfTidStr);
        if (reconfigModel != null) {
            RTRV_TOPO_OST cmd = new RTRV_TOPO_OST();
            reconfigModel.deleteResponseFromModel(cmd);
            reconfigModel.clearAllCommandListeners();
            reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
            reconfigModel.retrieve(cmd);
        } else {
             reconfigController.showStatusMessage("ERROR: Can not rtrv Doc End Points "+sourceShelfTidStr);
        }


    }

    /**
     * Order matters: the tables are emptied, then the saved shelf and topology data are loaded
     * into the source model, and only then are DOCs retrieved live.
     */
    void refreshData() {
        stepView.getTableModel_doc().clearTable();
        stepView.getTableModel_ch().clearTable();
        this.initializeModelFromSaved();
        this.retrieveDocs();
    }

    /**
     * Loads the stored RTRV-SHELF and RTRV-TOPO-OST responses for the source TID and shelf into
     * that TID's model. Integer.parseInt throws NumberFormatException if the source shelf ID is
     * not numeric. Without a model, the current step is marked failed.
     */
    void initializeModelFromSaved() {

        String sourceTIDStr = toolCommon.getSourceShelfTid();
        int sourceShelfID = Integer.parseInt(toolCommon.getSourceShelfId());

        reconfigModel = reconfigController.getNetworkReconfigModel(sourceTIDStr);
        if (reconfigModel != null) {

            TL1Response rtrvShelfResponse =  reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_SHELF());
            reconfigModel.addResponseToModel(rtrvShelfResponse);

            TL1Response rtrvTopoResponse =  reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_TOPO_OST());
            reconfigModel.addResponseToModel(rtrvTopoResponse);
        } else {
             reconfigController.showStatusMessage("ERROR: Can not initialize model "+sourceTIDStr);
             reconfigController.currentStepFailure("Please verify Login");
        }
    }

    /**
     * Passes only if every model in the DOC model list passes compareCurrentToSavedChannels, and
     * stops at the first failure. An empty list passes, because the loop never runs; a null list
     * fails.
     */
    private boolean areChannelsRestored()
    {
        HashMap<String, NetworkReconfigModelI> modelList = this.getDocModelList();

        if(modelList == null)
        {
            reconfigController.writeReconfigLogToFile("Error: areChannelsRestored: modelList is null so channel validation failed.");
            return false;
        }

        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
        {
           NetworkReconfigModelI model = modelMap.getValue();
           if (!compareCurrentToSavedChannels(model))
           {
               reconfigController.writeReconfigLogToFile("Error: areChannelsRestored: compareCurrentToSavedChannels failed: so channel validation failed.");
               return false;
           }
        }
        return true;
    }

    /**
     * Checks that every channel in the stored RTRV-DOC-CH data reappears in the model's current
     * RTRV-DOC-CH response. When the model's TID holds the shelf that was renumbered, the saved
     * ncaids are first rewritten to the destination shelf ID so both sides use the same numbering.
     */
    private boolean compareCurrentToSavedChannels(NetworkReconfigModelI model)
    {
        if(model == null)
        {
            reconfigController.writeReconfigLogToFile("Error: compareCurrentToSavedChannels: model is null so channel validation failed.");
            return false;
        }

        TL1Response current = model.getResponse("RTRV-DOC-CH");
        TL1Response saved = null;
        boolean modified = false;

        ArrayList<MemberShelf> memberShelves = this.reconfigController.getMemberShelvesInTIDc(model.getTid());
        int primaryShelfId = model.getShelfId();

        // A member shelf whose number equals the destination shelf ID, on the source TID, marks
        // the saved data for ncaid rewriting. The loop stops at the first such shelf.
        for(MemberShelf member : memberShelves)
        {
            if(toolCommon.getSourceShelfTid().equals(model.getTid()) && toolCommon.getDestinationShelfId().equals("" + member.getShelfNumber()))
            {
                if(member.isPrimaryShelf())
                {
                    // If that renumbered shelf is the primary shelf, the stored data is looked up
                    // under the source shelf ID instead of the model's current shelf ID.
                    primaryShelfId = Integer.parseInt(toolCommon.getSourceShelfId());
                }
                modified = true;
                break;
            }
        }
        saved = model.getStorage().getResponseFromDom(model.getTid(), primaryShelfId, new RTRV_DOC_CH());

        // With no saved channels, the check passes only when the current response has no lines
        // either.
        if(saved == null)
        {
            reconfigController.writeReconfigLogToFile("Warning: compareCurrentToSavedChannels: saved is null for Tid: " + model.getTid() + " Shelf: " + primaryShelfId);
            if(current.lines.isEmpty())
            {
                return true;
            }
            else
            {
                return false;
            }
        }

        Iterator<TL1ResponseLine> iter = saved.getLines().iterator();

        while(iter.hasNext()) {
            TL1ResponseLine savedLine = iter.next();

            //compare savedLine against every line in current, if we cant find a match return false.

            if(modified)
            {
               // The ncaid is rewritten on the saved line before matching, so a saved "…-1-…"
               // channel can match a current "…-5-…" one after shelf 1 became shelf 5.
               modifyShelfIdInNCAID(savedLine, toolCommon.getDestinationShelfId());
            }

            // Each saved line must have a match. A saved line whose COS does not start with
            // Optimized never matches, so it fails the validation.
            if(!isInRtrvDocChannelResponse(current,savedLine))
            {
               //log the mismatch and fail
               reconfigController.writeReconfigLogToFile("Doc Channel Validation Failed! ncaid = "+savedLine.getParm(RTRV_DOC_CH.ncaid)+" CKTID= "+savedLine.getParm(RTRV_DOC_CH.CKTID)+" CFS= "+savedLine.getParm(RTRV_DOC_CH.CFS)+" COS= "+savedLine.getParm(RTRV_DOC_CH.COS));
               return false;
            }
        }
        return true;
    }

    /**
     * Rewrites a six-part, dash-separated ncaid to the new shelf ID when its second part equals
     * the source shelf ID. For example, with source 1 and destination 5, "A-1-B-1-C-D" becomes
     * "A-5-B-5-C-D". The fourth part is replaced whatever its value.
     */
    private void modifyShelfIdInNCAID(TL1ResponseLine line, String newShelfId)
    {
        //get ncaid
        String ncaid = line.getParm(RTRV_DOC_CH.ncaid);
        // An ncaid with fewer than six parts makes the indexing below throw
        // ArrayIndexOutOfBoundsException.
        String[] splitLine = ncaid.split("-");

        if(toolCommon.getSourceShelfId().equals(splitLine[1]))
        {
           line.delParm(RTRV_DOC_CH.ncaid);
           //build newNCAID
           String newNcaid = splitLine[0]+"-"+newShelfId+"-"+splitLine[2]+"-"+newShelfId+"-"+splitLine[4]+"-"+splitLine[5];

           //set NCAID
           line.addParm(RTRV_DOC_CH.ncaid, newNcaid);
        }
    }

    /**
     * A saved line counts as found when a current line has the same ncaid, the saved COS starts
     * with Optimized, and the current COS is "Not Optimal" or starts with Optimized. Null
     * arguments give false.
     */
    private boolean isInRtrvDocChannelResponse(TL1Response list, TL1ResponseLine line)
    {
        if(list==null || line==null)
        {
            return false;
        }

        Iterator<TL1ResponseLine> iter = list.getLines().iterator();
        while(iter.hasNext()) {
            TL1ResponseLine listLine = iter.next();
            if( line.getParm(RTRV_DOC_CH.ncaid).equals(listLine.getParm(RTRV_DOC_CH.ncaid)) )
            {
                 if( line.getParm(RTRV_DOC_CH.COS).startsWith("Optimized") )
                 {
                     if( listLine.getParm(RTRV_DOC_CH.COS).equals("Not Optimal") || listLine.getParm(RTRV_DOC_CH.COS).startsWith("Optimized"))
                     {
                         return true;
                     }
                 }
            }
        }
        return false;
    }

    /**
     * Every completion or failure of a single TL1 operation or a batch is posted to the Swing
     * event thread, so routeResult and all table updates run there. Start and progress events are
     * ignored.
     */
    private CommandListenerI getCommandListener() {
        if (photonicCmdListener == null) {
            photonicCmdListener = new CommandListenerI() {

                public void operationStarted(Operation op, Object obj) {
                }

                public void operationProgress(Operation op, String msg,
                        Object obj) {
                    if (op.getClass() == ReconfigTL1Operation.class) {
                    }
                }

                public void operationCompleted(Operation op, Object obj) {
                    if (op.getClass() == ReconfigTL1Operation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(true, op, obj));
                    }
                    if (op.getClass() == ReconfigMultipleOperation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(true, op, obj));
                    }

                }

                // On failure the OperationError, not the operation's result object, is what
                // reaches routeResult.
                public void operationFailed(Operation op,
                        OperationError operror, Object obj) {
                    if (op.getClass() == ReconfigTL1Operation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(false, op, operror));
                    }
                    if(op.getClass() == ReconfigMultipleOperation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(false, op, operror));
                    }
                }

                // Only cancelled single TL1 operations are routed, as failures; a cancelled batch
                // produces no callback into routeResult.
                public void operationCancelled(Operation op, Object obj) {
                    if (op.getClass() == ReconfigTL1Operation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(false, op, obj));
                    }
                }
            };
        }
        return photonicCmdListener;
    }

   /**
    * Carries one listener callback to the event thread.
    */
   private class SwingRouter implements Runnable {
                private Operation runOperation;
                private Object runObject;
                private boolean runBoolean;

                public SwingRouter(boolean success, Operation op, Object o) {
                    runBoolean = success;
                    runOperation = op;
                    // A HashMap payload is shallow-cloned when the callback fires, so routeResult
                    // sees the map as it was at that moment even if the sender reuses the
                    // original.
                    if (o instanceof HashMap) {
                        runObject = ((HashMap) o).clone();
                    } else {
                        runObject = o;
                    }
                }

                @Override
                public void run() {
                    routeResult(runBoolean, runOperation, runObject);
                }
    }

    /**
     * Dispatches on the class of the operation. Single TL1 operations are matched by their command
     * string; batches are matched by toString against the tag strings this class passes to
     * sendCmdSet. A null operation is ignored.
     */
    void routeResult(boolean isSuccess, Operation operation, Object obj) {

        if (operation == null) {
            return;
        }

        if (operation.getClass() == ReconfigTL1Operation.class) {

           // A successful topology retrieval continues the chain by retrieving DOCs for every
           // model; a failure only reports the command, AID and ctag.
           if ( ( (ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-TOPO-OST")) {
                if (isSuccess) {
                    reconfigController.showStatusMessage("RTRV-TOPO-OST: Complete: " +
                     "TID-" + ( (NetworkReconfigModelI) operation.getModel()).getTid() +
                     " SHELF-" + ( (NetworkReconfigModelI) operation.getModel()).getShelfId());

                    this.retrieveDocs();
                } else {
                    reconfigController.showStatusMessage("ERROR: " + ( (ReconfigTL1Operation) operation).getCommand() + "::" +
                     ( (ReconfigTL1Operation) operation).getAID() + ":" +
                     ( (ReconfigTL1Operation) operation).getCtag());
                }
           } else if ( ( (ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-DOC")) {
                // Reached when a single RTRV-DOC operation is routed; on success the reporting
                // model's DOC rows are added to the table.
                if (isSuccess) {
                    reconfigController.showStatusMessage("RTRV-DOC: Complete: " +
                     "TID-" + ( (NetworkReconfigModelI) operation.getModel()).getTid() +
                     " SHELF-" + ( (NetworkReconfigModelI) operation.getModel()).getShelfId());
                     stepView.getTableModel_doc().addData((NetworkReconfigModelI) operation.getModel());
                } else {
                    reconfigController.showStatusMessage("ERROR: " + ( (ReconfigTL1Operation) operation).getCommand() + "::" +
                     ( (ReconfigTL1Operation) operation).getAID() + ":" +
                     ( (ReconfigTL1Operation) operation).getCtag());
                }

           } else if ( ( (ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-DOC-CH")) {
                // Each per-DOC channel reply is reported, but the channel table is replaced only
                // by the reply for the DOC selected in the DOC table on the same TID.
                if (isSuccess) {
                    reconfigController.showStatusMessage("RTRV-DOC-CH: Complete: "+
                    "TID-" + ( (NetworkReconfigModelI) operation.getModel()).getTid() +
                    " SHELF-" +  ((NetworkReconfigModelI) operation.getModel()).getShelfId()+
                    " DOCAID= "+((ReconfigTL1Operation) operation).getAID());

                    if ( ( (ReconfigTL1Operation) operation).getAID().equals(stepView.getTableModel_doc().getSelectedAid()) &&
                       ((NetworkReconfigModelI) operation.getModel()).getTid().equals(stepView.getTableModel_doc().getSelectedAidTid()) )
                    stepView.getTableModel_ch().setData((NetworkReconfigModelI) operation.getModel(), stepView.getTableModel_doc().getSelectedAid());
                } else {
                    reconfigController.showStatusMessage("ERROR: " + ( (ReconfigTL1Operation) operation).getCommand() + "::" +
                     ( (ReconfigTL1Operation) operation).getAID() + ":" +
                     ( (ReconfigTL1Operation) operation).getCtag());
                }
                stepView.validateScreen();          //refresh channels label
           } else if ( ( (ReconfigTL1Operation) operation).cmd.cmdStr.equals("ED-DOC-CH")) {
                // Each single ED-DOC-CH result refreshes the screen; only failures are reported.
                if (!isSuccess) {
                    reconfigController.showStatusMessage("ERROR: " + ( (ReconfigTL1Operation) operation).getCommand() + "::" +
                     ( (ReconfigTL1Operation) operation).getAID() + ":" +
                     ( (ReconfigTL1Operation) operation).getCtag());
                }
             stepView.validateScreen();
           } else {
                // For any other single command, only a failure is reported and refreshes the
                // screen.
                if (!isSuccess) {
                    reconfigController.showStatusMessage("ERROR: " + ( (ReconfigTL1Operation) operation).getCommand() + "::" +
                     ( (ReconfigTL1Operation) operation).getAID() + ":" +
                     ( (ReconfigTL1Operation) operation).getCtag());
                    stepView.validateScreen();
                }
           }
        } else if (operation.getClass() == ReconfigMultipleOperation.class) {

                // After RMV-DOC, success or failure, the DOCs of that model are re-read, so the
                // table shows the states the device now reports.
                if ( ( (ReconfigMultipleOperation) operation).toString().equals("sendDocOosCommands")) {
                        if (isSuccess) {
                            reconfigController.showStatusMessage("RMV-DOC: Complete: " +
                            "TID-" + ( (NetworkReconfigModelI) operation.getModel()).getTid() +
                            " SHELF-" + ( (NetworkReconfigModelI) operation.getModel()).getShelfId());
                            retrieveDocs((NetworkReconfigModelI) operation.getModel());

                        } else {
                            reconfigController.showStatusMessage("FAILED: RMV-DOC: " +
                            "TID-" + ( (NetworkReconfigModelI) operation.getModel()).getTid() +
                            " SHELF-" +  ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                            retrieveDocs((NetworkReconfigModelI) operation.getModel());
                            stepView.validateScreen();
                        }
                }

                // Same handling for RST-DOC: the re-read rebuilds this model's DOC rows and chains
                // its channel refresh.
                if ( ( (ReconfigMultipleOperation) operation).toString().equals("sendDocRstCommands")) {
                        if (isSuccess) {
                            reconfigController.showStatusMessage("RST-DOC: Complete: " +
                            "TID-" + ( (NetworkReconfigModelI) operation.getModel()).getTid() +
                            " SHELF-" +  ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                            retrieveDocs((NetworkReconfigModelI) operation.getModel());

                        } else {
                            reconfigController.showStatusMessage("FAILED: RST-DOC: " +
                            "TID-" + ( (NetworkReconfigModelI) operation.getModel()).getTid() +
                            " SHELF-" +  ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                            // A failed RST-DOC re-reads the doc table for this model.
                            retrieveDocs((NetworkReconfigModelI) operation.getModel());
                            stepView.validateScreen();
                        }
                }

                // Each finished channel batch lowers the pending count. For example, after
                // retrieveDocs over two TIDs the count is 2; the first batch brings it to 1 with
                // no reselect, and the second brings it to 0 and reselects the DOC row.
                if ( ( (ReconfigMultipleOperation) operation).toString().equals("rtrvDocChannels")) {
                        if (isSuccess) {
                            reconfigController.showStatusMessage("MULTI OP COMPLETE: RTRV-DOC-CH: " +
                            "TID-" + ( (NetworkReconfigModelI) operation.getModel()).getTid() +
                            " SHELF-" + ( (NetworkReconfigModelI) operation.getModel()).getShelfId());

                        } else {
                            reconfigController.showStatusMessage("MULTI OP FAILED: RTRV-DOC-CH: " +
                            "TID-" + ( (NetworkReconfigModelI) operation.getModel()).getTid() +
                            " SHELF-" + ( (NetworkReconfigModelI) operation.getModel()).getShelfId());
                        }

                        stepView.validateScreen();      //reselect the doc once the last model has been refreshed
                        modelCounterForDocRetrieval--;
                        if(modelCounterForDocRetrieval <= 0) {
                            Integer selectedDocIndex = stepView.getTableModel_doc().getIndexOfSelectedDoc();
                            stepView.setSelectedRowInDocTable(selectedDocIndex);
                        }
                } else if ( ( (ReconfigMultipleOperation) operation).toString().equals("sendEdDocChCommands")) {
                        // After any ED-DOC-CH batch, the model's channels are retrieved again so
                        // the channel table shows the states the device now reports.
                        if (isSuccess) {
                            reconfigController.showStatusMessage("ED-DOC-CH: Complete: " +
                            "TID-" + ( (NetworkReconfigModelI) operation.getModel()).getTid() +
                            " SHELF-" + ( (NetworkReconfigModelI) operation.getModel()).getShelfId());
                            retrieveDocsChannels((NetworkReconfigModelI) operation.getModel());

                        } else {
                            reconfigController.showStatusMessage("FAILED: ED-DOC-CH: " +
                            "TID-" + ( (NetworkReconfigModelI) operation.getModel()).getTid() +
                            " SHELF-" + ( (NetworkReconfigModelI) operation.getModel()).getShelfId());

                            retrieveDocsChannels((NetworkReconfigModelI) operation.getModel());
                            stepView.validateScreen();
                        }


                } else if ( ( (ReconfigMultipleOperation) operation).toString().equals("rtrvDocCmd")) {
                    // Success or failure both chain the channel retrieval, so the pending count
                    // can still fall for this model. The channel refresh sends only if an RTRV-DOC
                    // response is cached for the model.
                    if (isSuccess) {
                        reconfigController.showStatusMessage("RTRV-DOC: Complete: " +
                         "TID-" + ( (NetworkReconfigModelI) operation.getModel()).getTid() +
                         " SHELF-" + ( (NetworkReconfigModelI) operation.getModel()).getShelfId());
                         stepView.getTableModel_doc().addData((NetworkReconfigModelI) operation.getModel());

                          stepView.validateScreen();
                         retrieveDocsChannels((NetworkReconfigModelI) operation.getModel());
                    } else {
                        reconfigController.showStatusMessage("FAILED: RTRV-DOC: " +
                         "TID-" + ( (NetworkReconfigModelI) operation.getModel()).getTid() +
                         " SHELF-" + ( (NetworkReconfigModelI) operation.getModel()).getShelfId());

                         stepView.validateScreen();
                         retrieveDocsChannels((NetworkReconfigModelI) operation.getModel());
                    }

                }
        }
    }
}
