/*
 * Drives a panel that takes DOCs on the TIDs of the shelf being reconfigured OOS or IS and
 * switches their channels between inactive and optimized, then shows the results in a DOC table
 * and a channel table. Each action calls getDocModelList to get one network model per TID and
 * scans that model's cached RTRV-DOC or RTRV-DOC-CH response for lines in the state to change. It
 * turns those lines into a keyed operation set, sends it with a name tag, and registers the one
 * shared listener. Completions are queued to the Swing event thread by SwingRouter, and
 * routeResult dispatches on operation class, command string or set name to fill tables, save
 * responses to the DOM and chain the next retrieval. The chain runs RTRV-TOPO-OST, then RTRV-DOC
 * per model, then RTRV-DOC-CH per DOC. modelCounterForDocRetrieval counts channel-retrieval sets
 * still expected, so the selected DOC row can be restored when the last one ends.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.setDocsOOS;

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
 * StepModel performs all actions for this panel.
 */
class StepModel {
  /**
   * Supplies the network model for a TID, status-bar messages and step-failure reporting.
   */
  private ReconfigController reconfigController = null;
  /**
   * Shared tool data: the DOC entry lists, the source shelf, and the docDataSaved flag that
   * decides whether retrieved responses are written to the DOM.
   */
  private ReconfigToolCommon toolCommon = null;
  /**
   * Owner of the DOC and channel table models that this class clears and refills.
   */
  private StepView stepView = null;
  /**
   * Created lazily by getCommandListener and then reused, so every model this class sends to
   * reports back through the same routeResult.
   */
  private CommandListenerI photonicCmdListener = null;
  /**
   * Model of the source shelf TID; set by retrieveDocEndPoints and initializeModelFromSaved.
   */
  private NetworkReconfigModelI reconfigModel = null;
  /**
   * Number of "rtrvDocChannels" set completions still expected before routeResult reselects the
   * DOC row. Bulk actions reset it to 0 and add one per model they send to, single-DOC actions set
   * it to 1, and routeResult takes one off per completion.
   */
  private int modelCounterForDocRetrieval = 0;


  /**
   * The controller's common object must be a ReconfigToolCommon, or the cast throws
   * ClassCastException during construction.
   */
  StepModel(ReconfigController _controller, StepView _view) {
    reconfigController = _controller;
    toolCommon = (ReconfigToolCommon) reconfigController.getReconfigCommon();
    stepView = _view;
  }

  /**
   * Acquires a reference to rto common object that is the
   * central point for maintaining data.
   * 
   * @return the reconfig tool common object.
   */
  public ReconfigToolCommon getToolCommon() {
    return toolCommon;
  }


  /**
   * Sets all docs as checked in the table.
   */
  void setAllDocsChecked() {
    stepView.getTableModel_doc().setAllDocsChecked();
  }


  /**
   * Sets all channels as checked in the table.
   */
  void setAllChannelsChecked() {
    stepView.getTableModel_ch().setAllChannelsChecked();
  }


  /**
   * Sets the selected doc as checked in the table.
   * 
   * @param selectedRow the selected row to set as checked.
   */
  void setDocChecked(int selectedRow) {
    stepView.getTableModel_doc().setDocChecked(selectedRow);
  }


  /**
   * Sets the selected channel as checked in the table.
   * 
   * @param selectedRow the selected row to set as checked.
   */
  void setChannelChecked(int selectedRow) {
    stepView.getTableModel_ch().setChannelChecked(selectedRow);
  }


  /**
   * Sets all the docs OOS.
   */
  void setAllDocsOosButton() {

    // Marks DOC data as saved before anything is sent. From then on retrievals delete only the
    // model's cached responses and never the DOM copies, and routeResult stops writing RTRV-DOC,
    // RTRV-DOC-CH and RTRV-TOPO-OST to the DOM, so the configuration from before the change stays
    // stored.
    toolCommon.setDocDataSaved(true);
    // Both tables are emptied first because the rows come back through addData, either at once for
    // models with nothing to change or later from the retrieval callbacks.
    stepView.getTableModel_doc().clearTable();
    stepView.getTableModel_ch().clearTable();
    setAllDocsOos();

  }


  /**
   * Sets all the docs IS.
   */
  void setAllDocsIsButton() {

    // Unlike the OOS button this leaves the docDataSaved flag unchanged.
    stepView.getTableModel_doc().clearTable();
    stepView.getTableModel_ch().clearTable();
    setAllDocsIs();
  }


  /**
   * Sets the selected doc OOS.
   */
  void setSelectedDocOosButton() {
    // A value of -1 means no row is selected, and the click does nothing.
    final int index = stepView.getSelectedRowInDocTable();
    if (index != -1) {
      // The AID and TID are read before clearTable, because clearing removes the rows that index
      // points at.
      final String docAid = stepView.getTableModel_doc().getDocAid(index);
      final String docTid = stepView.getTableModel_doc().getDocAidTid(index);
      stepView.getTableModel_doc().clearTable();
      stepView.getTableModel_ch().clearTable();
      setDocOosService(docAid, docTid);
    }
  }


  /**
   * Sets the selected doc IS.
   */
  void setSelectedDocIsButton() {

    final int index = stepView.getSelectedRowInDocTable();
    if (index != -1) {
      final String docAid = stepView.getTableModel_doc().getDocAid(index);
      final String docTid = stepView.getTableModel_doc().getDocAidTid(index);
      stepView.getTableModel_doc().clearTable();
      stepView.getTableModel_ch().clearTable();
      setDocIsService(docAid, docTid);
    }
  }


  /**
   * Sets all the channels for the selected Doc active.
   */
  void setAllChannelsActiveForSelectedDocButton() {

    // Only the channel table is cleared, so the DOC table keeps the selection that
    // setAllChannelsActiveForSelectedDoc reads.
    stepView.getTableModel_ch().clearTable();
    setAllChannelsActiveForSelectedDoc();
  }


  /**
   * Sets the selected channel active.
   */
  void setSelectedChannelActiveButton() {
    // With no channel row selected (-1) nothing is sent; the AID is read before the table is
    // cleared.
    final int index = stepView.getSelectedRowInDocChannelsTable();
    if (index != -1) {
      final String chAid = stepView.getTableModel_ch().getChannelAid(index);
      stepView.getTableModel_ch().clearTable();
      setChannelActive(chAid);
    }
  }


  /**
   * Sets the channels for all docs inactive.
   */
  void setAllChannelsForAllDocsInactiveButton() {

    // Leaves the DOC table and its selection in place and rebuilds only the channel rows.
    stepView.getTableModel_ch().clearTable();
    setAllChannelsForAllDocsInactive();
  }


  /**
   * Sets all the channels for all docs active.
   */
  void setAllChannelsForAllDocsActiveButton() {

    stepView.getTableModel_ch().clearTable();
    setAllChannelsForAllDocsActive();

  }


  /**
   * Sets the selected chanel inactive.
   */
  void setSelectedChannelInactiveButton() {

    // Same guard and order as setSelectedChannelActiveButton: check the selection, read the AID,
    // then clear.
    final int index = stepView.getSelectedRowInDocChannelsTable();
    if (index != -1) {
      final String chAid = stepView.getTableModel_ch().getChannelAid(index);
      stepView.getTableModel_ch().clearTable();
      setChannelInactive(chAid);
    }
  }


  /**
   * Sets all channels for the selected doc inactive.
   */
  void setAllChannelsInactiveForSelectedDocButton() {

    stepView.getTableModel_ch().clearTable();
    setAllChannelsInactiveForSelectedDoc();
  }


  /**
   * Sets the selected doc OOS.
   * 
   * @param docAid DOC AID to set OOS.
   * @param docTid DOC TID to set OOS.
   */
  void setDocOosService(String docAid, String docTid) {
    // Each model in the map is checked. Only lines whose docaid equals docAid, whose pst is
    // DOC_IS, and whose model TID equals docTid become RMV-DOC operations. Because the map has one
    // model per TID, at most one model sends a set. Each other model takes the "already OOS"
    // branch and its rows are put back in the cleared DOC table. Example: models T1 and T2 with
    // docTid T2 means T1's rows are re-added at once, and T2 sends the set if the DOC is IS.
    NetworkReconfigModelI model;

    final RTRV_DOC rtrvDocCmd = new RTRV_DOC();
    final RMV_DOC rmvDocCmd = new RMV_DOC();

    final HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

    // A null map means tool common has no DOC entry list. The method then returns with no message,
    // leaving the tables the caller cleared empty.
    if (modelList == null)
      return;

    for (final Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      model = modelMap.getValue();

      // Works from the RTRV-DOC response already cached on the model, with no new retrieval. A
      // model with no cached response is skipped, and its rows are not re-added.
      final TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);

      if (rtrvDocRes == null)
        continue;

      // Keys are "Change to array0", "Change to array1" and so on. A distinct key per operation is
      // needed because a repeated HashMap key would replace the earlier operation.
      final HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

      final Iterator<TL1ResponseLine> itrCh = rtrvDocRes.lines.iterator();
      int counter = 0;
      while (itrCh.hasNext()) {
        final TL1ResponseLine line = itrCh.next();
        if ((line.getParm("docaid").equals(docAid)) && docTid.equals(model.getTid()) &&
            (line.getParm("pst").equals(StepView.DOC_IS))) {
          opSet.put("Change to array" + counter, model.getSendOperation(rmvDocCmd, line));
          counter++;
        }
      }

      // An empty set means nothing on this model matched. The model's DOC rows are put back so the
      // table is not left empty for it.
      if (opSet.size() == 0) {
        reconfigController.showStatusMessage("Docs already OOS TID: " + model.getTid() +
            " ShelfID: " + model.getShelfId() + " doc: " + docAid);
        stepView.getTableModel_doc().addData(model);
      }
      else {

        // Clearing first leaves this class's listener as the only one on the model, so completions
        // of the set reach routeResult and nothing else.
        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
        reconfigController.showStatusMessage("Sending RMV-DOC Command For Doc: " + docAid);
        // Set to 1 rather than added to, because a single-DOC action sends at most one set. Worked
        // path: the RMV-DOC set completes, routeResult calls retrieveDocs(model), and the
        // resulting "rtrvDocChannels" completion takes the counter to 0, which reselects the DOC
        // row.
        modelCounterForDocRetrieval = 1;
        // routeResult compares this name with the operation's toString() to choose the RMV-DOC
        // branch, which re-retrieves the DOCs of this model whether the set succeeded or failed.
        model.sendCmdSet(opSet, "sendDocOosCommands");
      }

    }

  }


  /**
   * Sets the selected Doc IS.
   * 
   * @param docAid DOC AID to set IS.
   * @param docTid DOC TID to set IS.
   */
  void setDocIsService(String docAid, String docTid) {
    // Mirrors setDocOosService with the states reversed: matching DOCs whose pst is DOC_OOS get
    // RST-DOC, and the set is tagged "sendDocRstCommands".
    NetworkReconfigModelI model;

    final RTRV_DOC rtrvDocCmd = new RTRV_DOC();
    final RST_DOC rstDocCmd = new RST_DOC();
    final HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

    if (modelList == null) {
      return;
    }

    for (final Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      model = modelMap.getValue();

      final TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);

      if (rtrvDocRes == null) {
        continue;
      }

      final HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

      final Iterator<TL1ResponseLine> itrCh = rtrvDocRes.lines.iterator();
      int counter = 0;
      while (itrCh.hasNext()) {
        final TL1ResponseLine line = itrCh.next();
        // Same three-way match as the OOS case: the AID from the row, the model TID against
        // docTid, and the current state.
        if ((line.getParm("docaid").equals(docAid)) && docTid.equals(model.getTid()) &&
            (line.getParm("pst").equals(StepView.DOC_OOS))) {
          opSet.put("Change to array" + counter, model.getSendOperation(rstDocCmd, line));
          counter++;
        }
      }

      if (opSet.size() == 0) {
        reconfigController.showStatusMessage("Docs already In Service. TID: " + model.getTid() +
            " ShelfID: " + model.getShelfId());
        stepView.getTableModel_doc().addData(model);
      }
      else {
        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
        reconfigController.showStatusMessage("Sending RST-DOC Command For Doc: " + docAid);
        modelCounterForDocRetrieval = 1;
        // Completion goes to routeResult's RST-DOC branch, which re-retrieves DOCs for this model
        // on success and on failure.
        model.sendCmdSet(opSet, "sendDocRstCommands");
      }
    }

  }


  /**
   * Sends the RMV-DOC command for all the docs.
   */
  void setAllDocsOos() {
    // Sends RMV-DOC for every line of every model whose pst is DOC_IS, with no AID or TID filter.
    // Models where no DOC is IS get their rows put back at once.
    NetworkReconfigModelI model;

    final RTRV_DOC rtrvDocCmd = new RTRV_DOC();
    final RMV_DOC rmvDocCmd = new RMV_DOC();
    final HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

    if (modelList == null) {
      return;
    }

    // Reset before the loop and raised once for each model that actually sends a set. Example:
    // with three models of which two have IS DOCs, it ends at 2, and the DOC row is reselected
    // after both resulting channel retrievals finish.
    modelCounterForDocRetrieval = 0;
    for (final Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      model = modelMap.getValue();

      final TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);

      if (rtrvDocRes == null) {
        continue;
      }

      final HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

      final Iterator<TL1ResponseLine> itrCh = rtrvDocRes.lines.iterator();
      int counter = 0;
      while (itrCh.hasNext()) {
        final TL1ResponseLine line = itrCh.next();
        // The only test is the current state, so DOCs already OOS are left out of the set.
        if (line.getParm("pst").equals(StepView.DOC_IS)) {
          opSet.put("Change to array" + counter, model.getSendOperation(rmvDocCmd, line));
          counter++;
        }
      }

      if (opSet.size() == 0) {
        reconfigController.showStatusMessage("Docs already OOS TID: " + model.getTid() +
            " ShelfID: " + model.getShelfId());
        stepView.getTableModel_doc().addData(model);
      }
      else {
        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
        reconfigController.showStatusMessage("Sending RMV-DOC Command For ALL Docs.");
        // Raised before sending so the count already holds this model if its completion arrives
        // quickly.
        modelCounterForDocRetrieval++;
        model.sendCmdSet(opSet, "sendDocOosCommands");
      }

    }
  }


  /**
   * Sends the RST-DOC command to all docs.
   */
  void setAllDocsIs() {
    // Reverse of setAllDocsOos: every DOC whose pst is DOC_OOS on every model gets RST-DOC, and
    // the counter is reset and raised the same way.
    NetworkReconfigModelI model;

    final RTRV_DOC rtrvDocCmd = new RTRV_DOC();
    final RST_DOC rstDocCmd = new RST_DOC();
    final HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

    if (modelList == null) {
      return;
    }

    modelCounterForDocRetrieval = 0;
    for (final Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      model = modelMap.getValue();

      final TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);

      if (rtrvDocRes == null)
        continue;

      final HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

      final Iterator<TL1ResponseLine> itrCh = rtrvDocRes.lines.iterator();
      int counter = 0;
      while (itrCh.hasNext()) {
        final TL1ResponseLine line = itrCh.next();
        // DOCs already IS are left out. A model with none to restore reports "Docs already IS" and
        // has its rows put back.
        if (line.getParm("pst").equals(StepView.DOC_OOS)) {
          opSet.put("Change to array" + counter, model.getSendOperation(rstDocCmd, line));
          counter++;
        }
      }

      if (opSet.size() == 0) {
        reconfigController.showStatusMessage("Docs already IS");
        stepView.getTableModel_doc().addData(model);
      }
      else {
        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
        reconfigController.showStatusMessage("Sending RST-DOC Command For ALL Docs.");
        modelCounterForDocRetrieval++;
        model.sendCmdSet(opSet, "sendDocRstCommands");
      }

    }
  }


  /**
   * Sets the selected channel active.
   * 
   * @param chAid AID associated with the channel.
   */
  void setChannelActive(String chAid) {
    // Looks for the channel by ncaid on the model whose TID matches the DOC row selected in the
    // table. Only the first matching line across all models is acted on, because both outcomes end
    // in a return.
    NetworkReconfigModelI model;
    TL1ResponseLine line;
    String selectedTid = null;

    final RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
    final ED_DOC_CH edDocChCmd = new ED_DOC_CH();
    final HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

    if (modelList == null) {
      return;
    }

    // Only the TID comes from the DOC selection. The channel is picked by ncaid alone, so it is
    // not tied to a particular DOC AID.
    selectedTid = stepView.getTableModel_doc().getSelectedAidTid();

    for (final Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      model = modelMap.getValue();

      final TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

      if (rtrvDocChRes == null) {
        continue;
      }

      final HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

      final Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
      int counter = 0;
      while (itrCh.hasNext()) {
        line = itrCh.next();
        // Both conditions must hold: a channel with this ncaid on a model of another TID is passed
        // over.
        if (line.getParm("ncaid").equals(chAid) && selectedTid.equals(model.getTid())) {
          // Only a channel whose COS starts with DOC_CHAN_INACTIVE is edited. Any other state just
          // triggers a channel re-retrieval so the table shows the current values.
          if (line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_INACTIVE)) {
            // The parameters are added to the cached response line itself before it is turned into
            // the ED-DOC-CH operation, so that line keeps them afterwards.
            line.addParm("CHACTION", "ADD");
            line.addParm("EDITCOSONLY", "Y");
            opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
            counter++;
            model.clearAllCommandListeners();
            model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
            reconfigController.showStatusMessage("Setting Channel Acitve: " + chAid);
            model.sendCmdSet(opSet, "sendEdDocChCommands");
          }
          else {
            reconfigController.showStatusMessage("Channel Not Inactive: " + model.getTid() +
                " ShelfID: " + model.getShelfId() + " Channel: " + chAid);
            retrieveDocsChannels(model);
          }
          // Returning here skips the "Channel Not found" message below, which is shown only when
          // no model holds a matching line.
          return;
        }
      }
    }
    // Reached when no model had a cached RTRV-DOC-CH response or none of their lines matched the
    // ncaid and TID.
    reconfigController.showStatusMessage("Channel Not found: " + chAid);

  }


  /**
   * Sets all channels for selected Doc active.
   */
  void setAllChannelsActiveForSelectedDoc() {
    // Edits every channel of the selected DOC whose COS starts with DOC_CHAN_INACTIVE, sending one
    // ED-DOC-CH set per model. Models with nothing to change, including every model of another
    // TID, get a channel re-retrieval.
    NetworkReconfigModelI model;
    TL1ResponseLine line;
    String selectedAid = null;
    String selectedTid = null;

    final RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
    final ED_DOC_CH edDocChCmd = new ED_DOC_CH();
    final HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

    if (modelList == null) {
      return;
    }

    selectedAid = stepView.getTableModel_doc().getSelectedAid();
    selectedTid = stepView.getTableModel_doc().getSelectedAidTid();

    // With no selected DOC there is nothing to filter on, so nothing is sent and the channel table
    // stays cleared.
    if (selectedAid == null) {
      return;
    }

    for (final Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      model = modelMap.getValue();

      final TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

      if (rtrvDocChRes == null) {
        continue;
      }

      final HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

      final Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
      int counter = 0;
      while (itrCh.hasNext()) {
        line = itrCh.next();
        // The DOC is matched by the "docAid" parameter of the RTRV-DOC-CH line, together with the
        // model TID and the COS prefix.
        if (selectedAid.equals(line.getParm("docAid")) && selectedTid.equals(model.getTid()) &&
            line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_INACTIVE)) {

          line.addParm("CHACTION", "ADD");
          line.addParm("EDITCOSONLY", "Y");
          opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
          counter++;
        }
      }

      if (counter > 0) {
        model.clearAllCommandListeners();
        // Registered for single TL1 operations as well as the multiple-operation set, unlike the
        // other edit methods.
        model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
        model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
        reconfigController.showStatusMessage("Setting All Channels Acitve for Doc: " +
            stepView.getTableModel_doc().getSelectedAid());
        model.sendCmdSet(opSet, "sendEdDocChCommands");
      }
      else {
        reconfigController.showStatusMessage("Channels Not Inactive: " + model.getTid() +
            " ShelfID: " + model.getShelfId());
        // Re-retrieving refills the channel table that the button handler cleared, even though
        // nothing was edited on this model.
        retrieveDocsChannels(model);
      }

    }
  }


  /**
   * Sets all channels for the selected doc inactive.
   */
  void setAllChannelsInactiveForSelectedDoc() {
    // Reverse of setAllChannelsActiveForSelectedDoc: channels of the selected DOC whose COS starts
    // with DOC_CHAN_OPTIMIZED get ED-DOC-CH with CHACTION=DELETE.
    NetworkReconfigModelI model;
    TL1ResponseLine line;
    String selectedAid = null;
    String selectedTid = null;

    final RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
    final ED_DOC_CH edDocChCmd = new ED_DOC_CH();

    final HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

    if (modelList == null)
      return;

    selectedAid = stepView.getTableModel_doc().getSelectedAid();
    selectedTid = stepView.getTableModel_doc().getSelectedAidTid();

    if (selectedAid == null)
      return;

    for (final Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      model = modelMap.getValue();

      final TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

      if (rtrvDocChRes == null)
        continue;

      final HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

      final Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
      int counter = 0;
      while (itrCh.hasNext()) {
        line = itrCh.next();
        // Optimized channels are the ones taken out. Inactive channels are already in the target
        // state and are skipped.
        if (selectedAid.equals(line.getParm("docAid")) && selectedTid.equals(model.getTid()) &&
            line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_OPTIMIZED)) {
          // As in the other edit methods, these parameters are written onto the cached line that
          // getSendOperation then receives.
          line.addParm("CHACTION", "DELETE");
          line.addParm("EDITCOSONLY", "Y");
          opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
          counter++;
        }
      }

      if (counter > 0) {
        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
        reconfigController.showStatusMessage("Setting All Channels Inacitve for Doc: " +
            stepView.getTableModel_doc().getSelectedAid());
        model.sendCmdSet(opSet, "sendEdDocChCommands");
      }
      else {
        reconfigController.showStatusMessage("Channels Not Optimized: " + model.getTid() +
            " ShelfID: " + model.getShelfId());
        retrieveDocsChannels(model);
      }

    }
  }


  /**
   * Sets the selected channel inactive.
   * 
   * @param chAid AID associated with the channel.
   */
  void setChannelInactive(String chAid) {
    // Reverse of setChannelActive: the first channel matching the ncaid on the selected TID is
    // switched from optimized to inactive, or just re-retrieved if it is not optimized.
    NetworkReconfigModelI model;
    TL1ResponseLine line;
    String selectedTid = null;

    final RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
    final ED_DOC_CH edDocChCmd = new ED_DOC_CH();
    final HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

    if (modelList == null)
      return;

    selectedTid = stepView.getTableModel_doc().getSelectedAidTid();

    for (final Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      model = modelMap.getValue();

      final TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

      if (rtrvDocChRes == null)
        continue;

      final HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

      final Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
      int counter = 0;
      while (itrCh.hasNext()) {
        line = itrCh.next();
        // The ncaid and the selected TID together pick the line. Matching does not depend on which
        // DOC is selected.
        if (line.getParm("ncaid").equals(chAid) && selectedTid.equals(model.getTid())) {
          if (line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_OPTIMIZED)) {
            line.addParm("CHACTION", "DELETE");
            line.addParm("EDITCOSONLY", "Y");
            opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
            counter++;
            model.clearAllCommandListeners();
            model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
            reconfigController.showStatusMessage("Setting Channel Inactive: " + chAid);
            model.sendCmdSet(opSet, "sendEdDocChCommands");
          }
          else {
            reconfigController.showStatusMessage("Channel Not Optimized: " + model.getTid() +
                " ShelfID: " + model.getShelfId());
            retrieveDocsChannels(model);
          }
          // Ends the search at the first match, whichever branch ran, so "Channel Not found" is
          // shown only when nothing matched.
          return;
        }
      }
    }
    reconfigController.showStatusMessage("Channel Not found: " + chAid);

  }


  /**
   * Sets all channels for all docs active.
   */
  void setAllChannelsForAllDocsActive() {
    // Activates every inactive channel of every DOC on every model: one ED-DOC-CH set per model
    // that has any, and a re-retrieval for each model that has none.
    NetworkReconfigModelI model;
    TL1ResponseLine line;

    final RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
    final ED_DOC_CH edDocChCmd = new ED_DOC_CH();
    final HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();


    if (modelList == null)
      return;

    for (final Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      model = modelMap.getValue();

      final TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

      if (rtrvDocChRes == null)
        continue;

      final HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

      final Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
      int counter = 0;
      while (itrCh.hasNext()) {
        line = itrCh.next();

        // No AID or TID filter here. Only the COS prefix decides whether a line is edited.
        if (line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_INACTIVE)) {
          line.addParm("CHACTION", "ADD");
          line.addParm("EDITCOSONLY", "Y");
          opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
          counter++;
        }
      }
      if (counter > 0) {
        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
        reconfigController.showStatusMessage("Seting Channels Active For ALL DOCs.");
        model.sendCmdSet(opSet, "sendEdDocChCommands");
      }
      else {
        reconfigController.showStatusMessage("Channels Not Inactive: " + model.getTid() +
            " ShelfID: " + model.getShelfId());
        // A model whose channels are all already active is still refreshed, so its channels return
        // to the cleared table.
        retrieveDocsChannels(model);
      }

    }
  }


  /**
   * Sets all channels for all docs inactive.
   */
  void setAllChannelsForAllDocsInactive() {
    // Every optimized channel of every DOC on every model is set inactive with CHACTION=DELETE,
    // one set per model.
    NetworkReconfigModelI model;
    TL1ResponseLine line;

    final RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
    final ED_DOC_CH edDocChCmd = new ED_DOC_CH();
    final HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

    if (modelList == null)
      return;

    for (final Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      model = modelMap.getValue();

      final TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

      if (rtrvDocChRes == null)
        continue;

      final HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

      final Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
      int counter = 0;
      while (itrCh.hasNext()) {
        line = itrCh.next();

        // The COS prefix alone decides. Channels in any other state are left unchanged.
        if (line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_OPTIMIZED)) {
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
      }
      else {
        reconfigController.showStatusMessage("Channels Not Optimized: " + model.getTid() +
            " ShelfID: " + model.getShelfId());
        retrieveDocsChannels(model);
      }

    }
  }


  /**
   * Retrieves all the docs for the specified shelf.
   */
  void retrieveDocs() {
    // Starts a fresh RTRV-DOC on every model from getDocModelList, one single-command set per
    // model tagged "rtrvDocCmd". Each completion adds that model's DOC rows and then starts its
    // channel retrieval.
    NetworkReconfigModelI model;

    final RTRV_DOC rtrvDocCmd = new RTRV_DOC();

    final HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

    if (modelList == null)
      return;

    // Reset and then raised once per model, because every model here sends a set. The matching
    // "rtrvDocChannels" completions bring it back down.
    modelCounterForDocRetrieval = 0;
    for (final Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      model = modelMap.getValue();

      final HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

      reconfigController.showStatusMessage("Sending RTRV-DOC");

      // The cached response is removed so the new result replaces it rather than mixing with it.
      // The DOM copy goes too, but only while DOC data is not yet saved.
      model.deleteResponseFromModel(rtrvDocCmd);
      if (toolCommon.getDocDataSaved() == false) {
        model.deleteResponseFromDom(rtrvDocCmd);
      }

      // Keyed by the command string, since the set holds only this one retrieve operation.
      opSet.put(rtrvDocCmd.cmdStr, model.getRetrieveOp(rtrvDocCmd));
      model.clearAllCommandListeners();
      model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
      // Example: four models give a counter of 4, and the selected DOC row is restored only after
      // the fourth channel-retrieval set completes.
      modelCounterForDocRetrieval++;
      model.sendCmdSet(opSet, "rtrvDocCmd");
    }
  }


  /**
   * Gets the models of the doc TIDs from the topo or allDoc lists, keyed by TID.
   * 
   * @return the models of the doc TIDs from the topo or allDoc lists.
   */
  private HashMap<String, NetworkReconfigModelI> getDocModelList() {

    // Builds a map from TID to network model for the DOC entries listed by tool common. It returns
    // null only when the chosen list itself is null. If no entry qualifies, the map is empty, and
    // callers then loop over nothing.
    final HashMap<String, NetworkReconfigModelI> modelList = new HashMap<String, NetworkReconfigModelI>();
    NetworkReconfigModelI model;
    String shelfID;
    ArrayList<TL1ResponseLine> topoLines = null;
    // Advanced DOC end points replace the full DOC entry list when the tool is set to use them.
    if (toolCommon.getUseAdvancedDoc() == true) {
      topoLines = toolCommon.getAdvancedDocEndPoints();
    }
    else {
      topoLines = toolCommon.getAllDocEntries();
    }

    // Callers read null as "nothing to do" and return without a message.
    if (topoLines == null) {
      return null;
    }

    final Iterator<TL1ResponseLine> iter = topoLines.iterator();
    while (iter.hasNext()) {
      final TL1ResponseLine resItem = iter.next();

      final String tidStr = resItem.getParm("TID");
      shelfID = resItem.getParm("SHELF");
      // Entries whose DOCSTATE is "NA" are ignored, and a TID already in the map is not looked up
      // again, so a TID listed under several entries appears once. Example: entries T1/NA, T2, T2
      // and T3 give a map holding T2 and T3 only, if both are logged in.
      if (resItem.getParm("DOCSTATE").equals(new String("NA")) || modelList.containsKey(tidStr)) {
        continue;
      }

      // A TID with no model counts as not logged in: it is reported and left out, so no command is
      // sent to it.
      model = reconfigController.getNetworkReconfigModel(tidStr);
      if (model == null) {
        reconfigController.showStatusMessage("Error Not Logged Into TID: " + tidStr + " For Shelf " +
            shelfID);
        continue;
      }
      modelList.put(tidStr, model);

    }

    // HashMap order is unspecified, so the order in which callers send to the TIDs is not fixed.
    return modelList;
  }


  /**
   * Retrieves all the docs for the specified shelf.
   * 
   * @param _model model of the selected TID.
   */
  void retrieveDocs(NetworkReconfigModelI _model) {
    // Single-model RTRV-DOC used after RMV-DOC or RST-DOC completes. It leaves
    // modelCounterForDocRetrieval unchanged, so the value set by the DOC action still applies.
    final RTRV_DOC rtrvDocCmd = new RTRV_DOC();

    final HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

    reconfigController.showStatusMessage("Sending RTRV-DOC");

    _model.deleteResponseFromModel(rtrvDocCmd);
    if (toolCommon.getDocDataSaved() == false) {
      _model.deleteResponseFromDom(rtrvDocCmd);
    }
    opSet.put(rtrvDocCmd.cmdStr, _model.getRetrieveOp(rtrvDocCmd));
    _model.clearAllCommandListeners();
    _model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
    // Tagged "rtrvDocCmd", so completion follows the same path as retrieveDocs: add rows, then
    // retrieve channels.
    _model.sendCmdSet(opSet, "rtrvDocCmd");

  }


  /**
   * Retrieves the channels for all the docs of the model.
   * 
   * @param _model model of the selected TID.
   */
  void retrieveDocsChannels(NetworkReconfigModelI _model) {

    // Sends one RTRV-DOC-CH per line of the model's cached RTRV-DOC response, with each command's
    // AID set to that line's docaid. RTRV-DOC must therefore be cached first, which is why
    // routeResult calls this after RTRV-DOC completes.
    final RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
    final RTRV_DOC rtrvDoc = new RTRV_DOC();

    // The old channel response is removed from the model, and from the DOM while data is unsaved,
    // so stale channels cannot be shown.
    _model.deleteResponseFromModel(rtrvDocChCmd);

    if (toolCommon.getDocDataSaved() == false) {
      _model.deleteResponseFromDom(rtrvDocChCmd);
    }
    // With no cached RTRV-DOC the method returns quietly. No set is sent, so
    // modelCounterForDocRetrieval is not reduced for this model.
    final TL1Response res = _model.getResponse(rtrvDoc.cmdStr);
    if (res == null)
      return;

    final HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
    final Iterator<TL1ResponseLine> iter = res.getLines().iterator();
    int counter = 0;

    while (iter.hasNext()) {
      final TL1ResponseLine docResLine = iter.next();
      // A new command object per DOC, because each retrieve operation needs its own AID.
      final RTRV_DOC_CH rtrvDocChCmdLoop = new RTRV_DOC_CH();

      final String docAid = docResLine.getParm("docaid");
      rtrvDocChCmdLoop.aid = docAid;

      // Example: a cached RTRV-DOC with two DOC lines gives two operations, keyed "Change to
      // array0" and "Change to array1".
      opSet.put("Change to array" + counter, _model.getRetrieveOp(rtrvDocChCmdLoop));
      counter++;
    }
    if (counter > 0) {
      _model.clearAllCommandListeners();
      // Registered for single TL1 operations as well as the set, because routeResult fills the
      // channel table from the single RTRV-DOC-CH branch and counts down only on the
      // "rtrvDocChannels" set.
      _model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
      _model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
      reconfigController.showStatusMessage("RTRV-DOC-CH: ");
      _model.sendCmdSet(opSet, "rtrvDocChannels");
    }
    else {
      reconfigController.showStatusMessage("No Docs to retrieve channels for.");
    }
  }


  /**
   * Only retrieves the DOC-CH from one doc
   */
  public void retrieveDocsChannels(NetworkReconfigModelI _model, String docAid) {
    // Sends nothing when no DOC AID is given.
    if (docAid == null) {
      return;
    }

    final RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
    rtrvDocChCmd.aid = docAid;

    _model.deleteResponseFromModel(rtrvDocChCmd);

    if (toolCommon.getDocDataSaved() == false) {
      _model.deleteResponseFromDom(rtrvDocChCmd);
    }

    // The listener is added without clearing others, and the command goes out alone through
    // retrieve, so its result is routed by the single RTRV-DOC-CH branch of routeResult.
    _model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
    _model.retrieve(rtrvDocChCmd);

  }


  /**
   * Clears the channel table and retrieves the channels of all docs of the
   * model on the AWT event thread.
   * 
   * @param _docAid doc aid string.
   */
  public void retrieveDocsChannelsFromAWT(final NetworkReconfigModelI _model, final String _docAid) {

    // Clearing and refilling touch Swing table models, so the work is wrapped in a Runnable for
    // ThreadControl to run on the AWT event thread.
    final Runnable successRunnable = new Runnable() {
      @Override
      public void run() {

        stepView.getTableModel_ch().clearTable();
        retrieveDocsChannels(_model);
        stepView.validateScreen();

      }
    };
    // The channels of all DOCs of the model are retrieved. Only the one matching the selected DOC
    // and TID ends up in the channel table.
    ThreadControl.runWithAwtEventThread(successRunnable);

  }


  /**
   * Retrieve the doc EndPoint info
   */
  void retrieveDocEndPoints() {

    // Starts the retrieval chain: RTRV-TOPO-OST on the source shelf's TID. Its completion calls
    // retrieveDocs, and that leads on to the channel retrievals.
    if (toolCommon.getSourceShelf() == null) {
      return;
    }

    final String sourceShelfTidStr = toolCommon.getSourceShelf().getTidStr();
    // The source shelf model is kept in reconfigModel; if the TID has no model, an error message
    // is shown and nothing is sent.
    reconfigModel = reconfigController.getNetworkReconfigModel(sourceShelfTidStr);
    if (reconfigModel != null) {
      final RTRV_TOPO_OST cmd = new RTRV_TOPO_OST();
      reconfigModel.deleteResponseFromModel(cmd);

      // The saved DOM copy of RTRV-TOPO-OST is kept once DOC data is saved, so only the model's
      // cached copy is replaced.
      if (toolCommon.getDocDataSaved() == false) {
        reconfigModel.deleteResponseFromDom(cmd);
      }
      reconfigModel.clearAllCommandListeners();
      reconfigModel.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
      reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
      // A single retrieve, so the result arrives as a ReconfigTL1Operation and is handled by the
      // RTRV-TOPO-OST branch of routeResult.
      reconfigModel.retrieve(cmd);
    }
    else {
      reconfigController.showStatusMessage("ERROR: Can not rtrv Doc End Points " + sourceShelfTidStr);
    }
  }


  /**
   * Gets all Doc Shelf Data and rebuilds the doc entries.
   */
  void refreshData() {
    // Rebuilds both tables from scratch: clear them, load the saved shelf data into the source
    // model, then retrieve DOCs again.
    stepView.getTableModel_doc().clearTable();
    stepView.getTableModel_ch().clearTable();
    // Runs before retrieveDocs so that the source model already holds the saved RTRV-SHELF and
    // RTRV-TOPO-OST responses when the new retrievals start.
    initializeModelFromSaved();
    retrieveDocs();
  }


  /**
   * inializes the shelf and topoOst responses of the model from the dom.
   */
  void initializeModelFromSaved() {
    // Copies the stored RTRV-SHELF and RTRV-TOPO-OST responses for the source TID and shelf from
    // the DOM back into the model's cache.
    final String sourceTIDStr = toolCommon.getSourceShelfTid();
    // The shelf ID is stored as a string and must parse as an int, or Integer.parseInt throws
    // NumberFormatException before any model lookup.
    final int sourceShelfID = Integer.parseInt(toolCommon.getSourceShelfId());
    reconfigModel = reconfigController.getNetworkReconfigModel(sourceTIDStr);

    if (reconfigModel != null) {

      // The DOM is keyed by TID and numeric shelf ID together with the command type, so each
      // command has its own saved response per shelf.
      final TL1Response rtrvShelfResponse = reconfigModel.getStorage()
          .getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_SHELF());
      reconfigModel.addResponseToModel(rtrvShelfResponse);

      final TL1Response rtrvTopoResponse = reconfigModel.getStorage()
          .getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_TOPO_OST());
      reconfigModel.addResponseToModel(rtrvTopoResponse);
    }
    else {
      // Without a model for the source TID the current step is marked failed, asking the user to
      // check the login.
      reconfigController.showStatusMessage("ERROR: Can not initialize model " + sourceTIDStr);
      reconfigController.currentStepFailure("Please verify Login");
    }

  }


  /**
   * Verifies that the channels have been set back to there original config for
   * all docs that are attached to the source shelf.
   * 
   * @return True if docs are restored to their oringinal channel configuration.
   */
  private boolean areChannelsRestored() {
    // True only when, for every model from getDocModelList, each saved RTRV-DOC-CH line has an
    // exact match in the current one. No entry list means false. An empty model map has nothing to
    // disprove, so it gives true.
    NetworkReconfigModelI model;

    final HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

    // A null list is read as "not restored" rather than as nothing to check.
    if (modelList == null)
      return false;

    for (final Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      model = modelMap.getValue();

      if (!compareCurrentToSavedChannels(model)) {
        return false;
      }

    }

    return true;
  }


  /**
   * Gets the current channels for all the docs from the model and compares
   * them to the channels saved in dom.
   * 
   * @param _model model of the selected TID.
   * @return False if there are a missmatch in doc channels.
   */
  private boolean compareCurrentToSavedChannels(NetworkReconfigModelI _model) {

    // Checks one way only: every saved channel line must have an equal current line. Extra current
    // lines are not looked at. Example: three saved channels all present among four current ones
    // gives true.
    TL1Response current;
    TL1Response saved;

    // The current value is the RTRV-DOC-CH response cached on the model, looked up by command
    // string.
    current = _model.getResponse("RTRV-DOC-CH");

    // The saved value is the DOM copy for this model's TID and shelf, which is written only while
    // DOC data was not yet saved.
    saved = _model.getStorage().getResponseFromDom(_model.getTid(), _model.getShelfId(),
        new RTRV_DOC_CH());
    final Iterator<TL1ResponseLine> iter = saved.getLines().iterator();
    int counter = 0;

    while (iter.hasNext()) {
      final TL1ResponseLine savedLine = iter.next();

      // One saved channel with no exact current match makes the whole model count as not restored.
      if (!isInRtrvDocChannelResponse(current, savedLine)) {
        return false;
      }
    }

    return true;
  }


  /**
   * Matches up the ncaid, cfs, cos, eec, egress, ingress, and cktid parms for
   * the current docs configuration vs the expected docs configuration.
   * 
   * @param list TL1Reponse to match passed line with.
   * @param line TL1ResponseLine to match up with passed list.
   * @return A boolean if the reponse matched up or false otherwise.
   */
  private boolean isInRtrvDocChannelResponse(TL1Response list, TL1ResponseLine line) {

    // Linear search through the current lines. A match needs all seven parameters (ncaid, CFS,
    // COS, EEC, EGRESS, INGRESS, CKTID) to be equal by String.equals.
    final Iterator<TL1ResponseLine> iter = list.getLines().iterator();
    while (iter.hasNext()) {
      final TL1ResponseLine listLine = iter.next();
      // Equality is case-sensitive and exact, so a COS that differs only in suffix does not match,
      // unlike the prefix tests used when editing.
      if (line.getParm(RTRV_DOC_CH.ncaid).equals(listLine.getParm(RTRV_DOC_CH.ncaid)) &&
          line.getParm(RTRV_DOC_CH.CFS).equals(listLine.getParm(RTRV_DOC_CH.CFS)) &&
          line.getParm(RTRV_DOC_CH.COS).equals(listLine.getParm(RTRV_DOC_CH.COS)) &&
          line.getParm(RTRV_DOC_CH.EEC).equals(listLine.getParm(RTRV_DOC_CH.EEC)) &&
          line.getParm(RTRV_DOC_CH.EGRESS).equals(listLine.getParm(RTRV_DOC_CH.EGRESS)) &&
          line.getParm(RTRV_DOC_CH.INGRESS).equals(listLine.getParm(RTRV_DOC_CH.INGRESS)) &&
          line.getParm(RTRV_DOC_CH.CKTID).equals(listLine.getParm(RTRV_DOC_CH.CKTID))) {
        return true;
      }
    }
    return false;

  }


  /**
   * CommandListener routed to event dispatch user thread.
   * 
   * @return CommandListenerI implementation.
   */
  private CommandListenerI getCommandListener() {
    // Created once and reused, so every model registered by this class shares one listener object.
    if (photonicCmdListener == null) {
      photonicCmdListener = new CommandListenerI() {
        @Override
        public void operationCompleted(Operation op, Object response) {
          // Exact class checks: a subclass of either operation type is not forwarded. Completed
          // operations of both types are passed on with success set to true.
          if (op.getClass() == ReconfigTL1Operation.class) {
            SwingUtilities.invokeLater(new SwingRouter(true, op, response));
          }
          if (op.getClass() == ReconfigMultipleOperation.class) {
            SwingUtilities.invokeLater(new SwingRouter(true, op, response));
          }
        }


        @Override
        public void operationStarted(Operation op, Object obj) {
          // unused
        }


        // Only cancelled single TL1 operations are passed on. A cancelled multiple-operation set
        // produces no status message or table refresh.
        @Override
        public void operationCancelled(Operation op, Object resp) {
          if (op.getClass() == ReconfigTL1Operation.class) {
            SwingUtilities.invokeLater(new SwingRouter(false, op, resp));
          }
        }


        // Failures of both types are passed on, with the OperationError as the result object
        // instead of the response.
        @Override
        public void operationFailed(Operation op, OperationError er, Object error) {
          if (op.getClass() == ReconfigTL1Operation.class) {
            SwingUtilities.invokeLater(new SwingRouter(false, op, er));
          }
          if (op.getClass() == ReconfigMultipleOperation.class) {
            SwingUtilities.invokeLater(new SwingRouter(false, op, er));
          }
        }


        // Progress updates of either type lead to no action.
        @Override
        public void operationProgress(Operation op, String message, Object obj) {
          if (op.getClass() == ReconfigTL1Operation.class) {
            // unused
          }
        }
      };
    }
    return photonicCmdListener;
  }


  /**
   * Dummy class used to pass the result back to the
   * event dispatch user thread.
   */
  private class SwingRouter implements Runnable {
    /**
     * Snapshot of one callback, held until the event thread runs routeResult with it.
     */
    private Operation runOperation;
    private Object runObject;
    private boolean runBoolean;


    public SwingRouter(boolean swingBoolean, Operation operation, Object response) {
      runBoolean = swingBoolean;
      runOperation = operation;
      // HashMap.clone gives a shallow copy, so later changes by the sender to the map it passed do
      // not alter what routeResult sees when it runs afterwards.
      if (response instanceof HashMap) {
        runObject = ((HashMap) response).clone();
      }
      else {
        runObject = response;
      }

    }


    @Override
    public void run() {
      routeResult(runBoolean, runOperation, runObject);
    }
  };


  /**
   * Routes the result of a finished operation on the event dispatch user thread.
   */
  void routeResult(boolean success, Operation op, Object obj) {

    // Dispatches on the exact operation class. Single TL1 results are chosen by command string,
    // and multiple-operation sets by the name given to sendCmdSet, compared through toString().
    if (op == null)
      return;
    // Single-operation branch: RTRV-TOPO-OST, RTRV-DOC, RTRV-DOC-CH, and an error message for any
    // other failed command.
    if (op.getClass() == ReconfigTL1Operation.class) {
      if (((ReconfigTL1Operation) op).cmd.cmdStr.equals("RTRV-TOPO-OST")) {
        if (success == true) {
          reconfigController.showStatusMessage("RTRV-TOPO-OST: Complete: TID-" +
              ((NetworkReconfigModelI) op.getModel()).getTid() + " SHELF-" +
              ((NetworkReconfigModelI) op.getModel()).getShelfId());
          // Responses go to the DOM and the file only while DOC data is unsaved. After
          // setAllDocsOosButton the stored baseline is not overwritten.
          if (toolCommon.getDocDataSaved() == false) {
            final RTRV_TOPO_OST rtrvTopoOst = new RTRV_TOPO_OST();
            ((NetworkReconfigModelI) op.getModel()).addResponseToDom(rtrvTopoOst);
            ((NetworkReconfigModelI) op.getModel()).writeDomToFile();
          }
          // Continues the chain begun by retrieveDocEndPoints by retrieving DOCs on every model.
          retrieveDocs();
        }
        else {
          reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) op).getCommand() +
              "::" + ((ReconfigTL1Operation) op).getAID() + ":" + ((ReconfigTL1Operation) op).getCtag());
        }
      }
      else if (((ReconfigTL1Operation) op).cmd.cmdStr.equals("RTRV-DOC")) {
        if (success == true) {
          reconfigController.showStatusMessage("RTRV-DOC: Complete: TID-" +
              ((NetworkReconfigModelI) op.getModel()).getTid() + " SHELF-" +
              ((NetworkReconfigModelI) op.getModel()).getShelfId());
          if (toolCommon.getDocDataSaved() == false) {
            final RTRV_DOC rtrvDoc = new RTRV_DOC();
            ((NetworkReconfigModelI) op.getModel()).addResponseToDom(rtrvDoc);
            ((NetworkReconfigModelI) op.getModel()).writeDomToFile();
          }
          stepView.getTableModel_doc().addData(((NetworkReconfigModelI) op.getModel()));
        }
        else {
          reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) op).getCommand() +
              "::" + ((ReconfigTL1Operation) op).getAID() + ":" + ((ReconfigTL1Operation) op).getCtag());
        }
      }
      else if (((ReconfigTL1Operation) op).cmd.cmdStr.equals("RTRV-DOC-CH")) {
        if (success == true) {

          reconfigController.showStatusMessage("RTRV-DOC-CH: Complete: TID-" +
              ((NetworkReconfigModelI) op.getModel()).getTid() + " SHELF-" +
              ((NetworkReconfigModelI) op.getModel()).getShelfId() + " DOCAID= " +
              ((ReconfigTL1Operation) op).getAID());
          // Only the result for the selected DOC AID on the selected TID fills the channel table.
          // Results for other DOCs just show a status message.
          if (((ReconfigTL1Operation) op).getAID().equals(stepView.getTableModel_doc().getSelectedAid()) &&
              ((NetworkReconfigModelI) op.getModel()).getTid().equals(
                  stepView.getTableModel_doc().getSelectedAidTid())) {
            stepView.getTableModel_ch().setData(((NetworkReconfigModelI) op.getModel()),
                stepView.getTableModel_doc().getSelectedAid());
          }

        }
        else {
          reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) op).getCommand() +
              "::" + ((ReconfigTL1Operation) op).getAID() + ":" + ((ReconfigTL1Operation) op).getCtag());
        }
        stepView.validateScreen();
      }
      else if (!success) {
        // Failed single operations with any other command string are reported and the screen is
        // revalidated. Successful ones need no action.
        reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) op).getCommand() +
            "::" + ((ReconfigTL1Operation) op).getAID() + ":" + ((ReconfigTL1Operation) op).getCtag());
        stepView.validateScreen();
      }

    }
    else if (op.getClass() == ReconfigMultipleOperation.class) {
      // RMV-DOC and RST-DOC sets are handled by separate if statements. The set names differ, so
      // at most one branch runs for a given operation.
      if (((ReconfigMultipleOperation) op).toString().equals("sendDocOosCommands")) {
        if (success == true) {

          reconfigController.showStatusMessage("RMV-DOC: Complete: TID-" +
              ((NetworkReconfigModelI) op.getModel()).getTid() + " SHELF-" +
              ((NetworkReconfigModelI) op.getModel()).getShelfId());
          retrieveDocs((NetworkReconfigModelI) op.getModel());
        }
        else {

          reconfigController.showStatusMessage("FAILED: RMV-DOC: TID-" +
              ((NetworkReconfigModelI) op.getModel()).getTid() + " SHELF-" +
              ((NetworkReconfigModelI) op.getModel()).getShelfId());
          retrieveDocs((NetworkReconfigModelI) op.getModel());
          stepView.validateScreen();
        }
      }
      // Success or failure, the DOCs are re-retrieved so the table shows the states actually on
      // the model.
      if (((ReconfigMultipleOperation) op).toString().equals("sendDocRstCommands")) {
        if (success == true) {

          reconfigController.showStatusMessage("RST-DOC: Complete: TID-" +
              ((NetworkReconfigModelI) op.getModel()).getTid() + " SHELF-" +
              ((NetworkReconfigModelI) op.getModel()).getShelfId());
          retrieveDocs((NetworkReconfigModelI) op.getModel());
        }
        else {

          reconfigController.showStatusMessage("FAILED: RST-DOC: TID-" +
              ((NetworkReconfigModelI) op.getModel()).getTid() + " SHELF-" +
              ((NetworkReconfigModelI) op.getModel()).getShelfId());
          retrieveDocs((NetworkReconfigModelI) op.getModel());
          stepView.validateScreen();
        }
      }
      // Ends one model's channel retrieval: on success the RTRV-DOC-CH response is saved to the
      // DOM if data is unsaved, and in either case the counter goes down by one.
      if (((ReconfigMultipleOperation) op).toString().equals("rtrvDocChannels")) {
        if (success == true) {
          if (toolCommon.getDocDataSaved() == false) {
            final RTRV_DOC_CH rtrvDocCh = new RTRV_DOC_CH();
            ((NetworkReconfigModelI) op.getModel()).addResponseToDom(rtrvDocCh);
            ((NetworkReconfigModelI) op.getModel()).writeDomToFile();
          }

        }
        else {
          reconfigController.showStatusMessage("FAILED MULTI: RTRV-DOC-CH: TID-" +
              ((NetworkReconfigModelI) op.getModel()).getTid() + " SHELF-" +
              ((NetworkReconfigModelI) op.getModel()).getShelfId());
        }
        stepView.validateScreen();

        // Example: setAllDocsOos sent sets to two models, leaving a counter of 2. The first
        // channel retrieval leaves 1, and the second leaves 0, which reselects the row of the DOC
        // that was selected.
        modelCounterForDocRetrieval--;
        if (modelCounterForDocRetrieval <= 0) {
          final Integer selectedDocIndex = stepView.getTableModel_doc().getIndexOfSelectedDoc();
          stepView.setSelectedRowInDocTable(selectedDocIndex);
        }

      }
      else if (((ReconfigMultipleOperation) op).toString().equals("sendEdDocChCommands")) {
        if (success == true) {
          reconfigController.showStatusMessage("ED-DOC-CH: Complete: TID-" +
              ((NetworkReconfigModelI) op.getModel()).getTid() + " SHELF-" +
              ((NetworkReconfigModelI) op.getModel()).getShelfId());
          // After an edit, successful or not, all channels of the model are read again so the
          // table shows the applied COS values.
          retrieveDocsChannels(((NetworkReconfigModelI) op.getModel()));
        }
        else {
          reconfigController.showStatusMessage("FAILED: ED-DOC-CH: TID-" +
              ((NetworkReconfigModelI) op.getModel()).getTid() + " SHELF-" +
              ((NetworkReconfigModelI) op.getModel()).getShelfId());
          retrieveDocsChannels(((NetworkReconfigModelI) op.getModel()));
          stepView.validateScreen();
        }

      }
      else if (((ReconfigMultipleOperation) op).toString().equals("rtrvDocCmd")) {

        // Completion of the per-model RTRV-DOC set: save it if unsaved, add the model's DOC rows,
        // then request their channels. The channel request is made on failure too.
        if (success == true) {
          reconfigController.showStatusMessage("RTRV-DOC: Complete: TID-" +
              ((NetworkReconfigModelI) op.getModel()).getTid() + " SHELF-" +
              ((NetworkReconfigModelI) op.getModel()).getShelfId());
          if (toolCommon.getDocDataSaved() == false) {
            final RTRV_DOC rtrvDoc = new RTRV_DOC();
            ((NetworkReconfigModelI) op.getModel()).addResponseToDom(rtrvDoc);
            ((NetworkReconfigModelI) op.getModel()).writeDomToFile();
          }
          stepView.getTableModel_doc().addData(((NetworkReconfigModelI) op.getModel()));
          stepView.validateScreen();

          // retrieveDocsChannels reads the RTRV-DOC just cached, so it must run after that
          // response has arrived, which is why it is started from here.
          retrieveDocsChannels(((NetworkReconfigModelI) op.getModel()));
        }
        else {
          reconfigController.showStatusMessage("FAILED: RTRV-DOC: TID-" +
              ((NetworkReconfigModelI) op.getModel()).getTid() + " SHELF-" +
              ((NetworkReconfigModelI) op.getModel()).getShelfId());
          stepView.validateScreen();
          retrieveDocsChannels(((NetworkReconfigModelI) op.getModel()));
        }

      }
    }
  }


  /**
   * Creates and starts thread that rtrvs the Doc-ch commands for the docs of
   * the specified model.
   */

  class RtrvDocChannels implements Runnable {
    private String docAid;
    private NetworkReconfigModelI model;


    /**
     * Creating an instance is enough to start the work: the constructor starts a new thread on
     * this object, so run() executes on that thread rather than on the event thread.
     */
    RtrvDocChannels(NetworkReconfigModelI _model, String _docAid) {
      docAid = _docAid;
      model = _model;
      final Thread t = new Thread(this);
      t.start();
    }


    @Override
    public void run() {
      // Clears the channel table, retrieves the channels of every DOC of the model, then
      // revalidates the view.
      stepView.getTableModel_ch().clearTable();

      retrieveDocsChannels(model);
      stepView.validateScreen();
    }
  }

}
