/*
 * Lets an operator take docs out of or into service and switch their channels between the inactive
 * and optimized states. Each button handler clears the view's doc and channel tables and then
 * calls a worker. The worker picks the logged-in models from getDocModelList and filters the
 * cached RTRV-DOC or RTRV-DOC-CH lines. It sends the matching RMV-DOC, RST-DOC or ED-DOC-CH
 * operations as one named command set per model. One shared listener posts each result through
 * SwingRouter to routeResult on the Swing event thread, and routeResult chains the next retrieval.
 * A doc change leads to RTRV-DOC, RTRV-DOC leads to RTRV-DOC-CH for every doc, and a channel edit
 * leads to a fresh channel retrieval. modelCounterForDocRetrieval counts the channel retrievals
 * still pending, and the doc-data-saved flag decides whether results are also written to the DOM
 * file.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.setDocsOOS;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RMV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RST_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.fwk.util.ThreadControl;
import com.sellara.optical.viking.reconfig.tools.doc_tool.ReconfigToolCommon;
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
 * Holds the controller, the shared tool data and the view for this step, and turns view actions
 * into TL1 command sets whose results come back through routeResult on the event thread.
 */
class StepModel
{
	/**
	 * Used to show status messages, to mark the step as failed and to look up the model that
	 * belongs to a TID.
	 */
	private ReconfigController reconfigController = null;
	/**
	 * Supplies the source shelf, the doc entry lists, the advanced-doc flag and the doc-data-saved
	 * flag that guards every DOM write in this class.
	 */
	private ReconfigToolCommon toolCommon = null;

	/**
	 * Owns the doc and channel table models and the row selections; every table change in this
	 * class goes through it.
	 */
	private StepView stepView = null;
	/**
	 * Created lazily by getCommandListener, so every model registers the same instance, and
	 * clearing a model's listeners before adding this one leaves exactly one route into
	 * routeResult.
	 */
	private CommandListenerI photonicCmdListener = null;

	/**
	 * Model for the source shelf TID; it is replaced on each call to initializeModelFromSaved or
	 * retrieveDocEndPoints and stays null when that TID is not logged in.
	 */
	private NetworkReconfigModelI reconfigModel = null;

	/** Counts pending doc retrievals; the selected doc row is restored
	 * once the count drops to zero. */
	private int modelCounterForDocRetrieval = 0;

	/*
	 * Constructs the model for this step.
	 */
	StepModel(ReconfigController controller, StepView view)
	{
		reconfigController = controller;
		// The cast expects the controller's common object to be a ReconfigToolCommon; any other
		// type throws ClassCastException while the step is being built.
		toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
		stepView = view;
	}

	/** Return the Common tool object. This should be used to access the data of the
	 * tool.
	 * @return ReconfigToolCommon
	 */
	public ReconfigToolCommon getToolCommon()
	{
		return toolCommon;
	}

	/* ----------------------- All the set setAllDocsChecked----------------------------------------------- */
	void setAllDocsChecked()
	{
		// Only delegates to the table model; this class keeps no check state of its own.
		stepView.getTableModel_doc().setAllDocsChecked();
	}

	void setAllChannelsChecked()
	{
		stepView.getTableModel_ch().setAllChannelsChecked();
	}

	void setDocChecked(int selectedRow)
	{
		stepView.getTableModel_doc().setDocChecked(selectedRow);
	}

	void setChannelChecked(int selectedRow)
	{
		stepView.getTableModel_ch().setChannelChecked(selectedRow);
	}
	/* ----------------------- All the set setAllDocsChecked----------------------------------------------- */

	/*
	 * Set all the documents out of service.
	 */
	void setAllDocsOosButton()
	{
		// With the flag set first, the RTRV-DOC and RTRV-DOC-CH results that follow this change
		// skip addResponseToDom and writeDomToFile, and the retrieves skip deleteResponseFromDom,
		// so the DOM file keeps the doc state read before the change.
		toolCommon.setDocDataSaved(true);

		// Delete all old data from the doc and channel tables
		stepView.getTableModel_doc().clearTable();
		// The tables are refilled as addData and setData calls arrive from routeResult, so
		// clearing them here keeps old rows from mixing with new results.
		stepView.getTableModel_ch().clearTable();

		// Set all the documents as out of service
		setAllDocsOos();
	}

	/*
	 * Set all the documents in service.
	 */
	void setAllDocsIsButton()
	{
		// Clear the doc and channel tables
		stepView.getTableModel_doc().clearTable();
		stepView.getTableModel_ch().clearTable();

		// Unlike the out-of-service button, this handler leaves the saved flag unchanged, so DOM
		// writes in the retrieves that follow depend on its current value.
		setAllDocsIs();

	}
	/*
	 * Set the selected doc out of service.
	 */
	void setSelectedDocOosButton()
	{
		// A value of -1 means no doc row is selected; returning then leaves both tables and the
		// element untouched.
		int index = stepView.getSelectedRowInDocTable();
		if (index == -1)
			return ;

		// The aid and TID are read before clearTable runs, because clearing removes the row they
		// come from.
		String docAid = stepView.getTableModel_doc().getDocAid(index);
		String docTid = stepView.getTableModel_doc().getDocAidTid(index);

		// Delete all old data from the doc and channel tables
		stepView.getTableModel_doc().clearTable();
		stepView.getTableModel_ch().clearTable();

		// Sends RMV-DOC only for the line whose aid and TID match the row read above.
		setDocOosService(docAid, docTid);
	}

	/*
	 * Set the selected doc in service.
	 */
	void setSelectedDocIsButton()
	{
		// As in the out-of-service handler, -1 means no selection and nothing is cleared or sent.
		int index = stepView.getSelectedRowInDocTable();
		if (index == -1)
			return ;

		String docAid = stepView.getTableModel_doc().getDocAid(index);
		String docTid = stepView.getTableModel_doc().getDocAidTid(index);

		// Delete all old data from the doc and channel tables
		stepView.getTableModel_doc().clearTable();
		stepView.getTableModel_ch().clearTable();

		// Sends RST-DOC only for the line whose aid and TID match the row read above.
		setDocIsService(docAid, docTid);
	}

	/*
	 * Set all channels of the selected doc active.
	 * This method is called when the All Channels In Doc button is pressed.
	 */
	void setAllChannelsActiveForSelectedDocButton()
	{
		// 1. Delete all channels
		stepView.getTableModel_ch().clearTable();

		// 2. Set Channels Active
		setAllChannelsActiveForSelectedDoc();
	}

	/*
	 * Set the selected channel active.
	 * This method is called when the Set Channel Active button is pressed.
	 */
	void setSelectedChannelActiveButton()
	{
		// A value of -1 means no channel row is selected. The doc table selection is read again
		// later through getSelectedAidTid to pick the model.
		int index = stepView.getSelectedRowInDocChannelsTable();
		if (index == -1)
			return ;

		// The channel aid is read before the channel table is cleared, because clearing removes
		// the row it comes from.
		String chAid = stepView.getTableModel_ch().getChannelAid(index);

		// Delete the Document Channel
		stepView.getTableModel_ch().clearTable();

		// Go to set channel active.
		setChannelActive(chAid);
	}

	/*
	 * Set all channels inactive.
	 */
	void setAllChannelsForAllDocsInactiveButton()
	{
		// Clear the channel table
		stepView.getTableModel_ch().clearTable();

		// Set all channels inactive
		setAllChannelsForAllDocsInactive();

	}

	/*
	 * Set all channels active.
	 */
	void setAllChannelsForAllDocsActiveButton()
	{
		// Clear the channel table
		stepView.getTableModel_ch().clearTable();

		// Set all channels active
		setAllChannelsForAllDocsActive();

	}

	/*
	 * Set channel inactive.
	 */
	void setSelectedChannelInactiveButton()
	{
		int index = stepView.getSelectedRowInDocChannelsTable();
		if (index == -1)
			return ;

		// The aid is read before clearing, as in setSelectedChannelActiveButton.
		String chAid = stepView.getTableModel_ch().getChannelAid(index);

		// Delete the Document Channel
		stepView.getTableModel_ch().clearTable();

		// Go to set channel inactive.
		setChannelInactive(chAid);
	}

	/*
	 * Set all channels inactive.
	 */
	void setAllChannelsInactiveForSelectedDocButton()
	{
		// 1. Delete all channels
		stepView.getTableModel_ch().clearTable();

		// 2. Set inactive
		setAllChannelsInactiveForSelectedDoc();

	}

	/*
	 * Set a document as out of service.
	 */
	void setDocOosService(String docAid, String docTid)
	{
		// These command objects serve only as the source of cmdStr and as templates for
		// getSendOperation.
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		RMV_DOC rmvDocCmd = new RMV_DOC();

		// The result is null only when the tool has no doc entry list; an empty map leaves the
		// loop without work and sends nothing.
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null)
			return;

		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
		{
			NetworkReconfigModelI model = modelMap.getValue();
			// Works from the RTRV-DOC response already cached in the model rather than a fresh
			// retrieve; a model with no cached response is skipped with no message.
			TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
			if (rtrvDocRes == null)
				continue;

			HashMap<String, ReconfigTL1Operation>  opSet = new HashMap<String, ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh = rtrvDocRes.lines.iterator();
			TL1ResponseLine line;
			int counter = 0;
			while (itrCh.hasNext())
			{
				line = itrCh.next();
				// A line matches when its docaid equals the requested aid, the model's TID equals
				// the requested TID and its pst equals DOC_IS. The TID test does not depend on the
				// line, so on a model of any other TID nothing matches and that model takes the
				// already-out-of-service branch.
				if ( line.getParm("docaid").equals(docAid) &&
					docTid.equals(model.getTid()) &&
					line.getParm("pst").equals(StepView.DOC_IS) )
				{
					// The counter only keeps the map keys distinct; two matching lines give the
					// keys "Change to array0" and "Change to array1".
					opSet.put("Change to array" + counter, model.getSendOperation(rmvDocCmd, line));
					counter++;
				}
			}

			// With nothing to change, the model is still added to the doc table so its docs stay
			// visible, and no command is sent for it.
			if (opSet.size() == 0)
			{
				reconfigController.showStatusMessage("Docs already OOS TID: " +
						model.getTid() + " ShelfID: " + model.getShelfId() + " doc: " + docAid);
				// Just Add the model to the docs table, and move on.
				stepView.getTableModel_doc().addData(model);
				continue;
			}

			// Since there are documents to change, start sending the commands.
			model.clearAllCommandListeners();
			// Clearing first leaves the shared listener as the model's only command listener, so
			// each result reaches routeResult once.
			model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
			reconfigController.showStatusMessage("Sending RMV-DOC Command For Doc: " + docAid);
			// The count starts at one for this send. The chain RMV-DOC, RTRV-DOC, RTRV-DOC-CH ends
			// in routeResult's rtrvDocChannels branch, which decrements the count and restores the
			// selected doc row at zero.
			modelCounterForDocRetrieval = 1;
			// routeResult matches the name "sendDocOosCommands" through toString to choose the
			// follow-up retrieve.
			model.sendCmdSet(opSet, "sendDocOosCommands");
		}
	}

	/*
	 * Set the document as in service
	 */
	void setDocIsService(String docAid, String docTid)
	{
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		RST_DOC rstDocCmd = new RST_DOC();

		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null)
			return;

		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
		{
			NetworkReconfigModelI model = modelMap.getValue();
			TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
			if (rtrvDocRes == null)
				continue;

			HashMap<String, ReconfigTL1Operation>  opSet = new HashMap<String, ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh = rtrvDocRes.lines.iterator();
			TL1ResponseLine line;
			int counter = 0;
			while (itrCh.hasNext())
			{
				line = itrCh.next();
				// The match is the same as in setDocOosService except that it looks for DOC_OOS
				// lines, each of which gets RST-DOC.
				if ( line.getParm("docaid").equals(docAid) &&
					docTid.equals(model.getTid()) &&
					line.getParm("pst").equals(StepView.DOC_OOS) )
				{
					opSet.put("Change to array" + counter, model.getSendOperation(rstDocCmd, line));
					counter++;
				}
			}

			if (opSet.size() == 0)
			{
				// Unlike the out-of-service message, this status text does not include the doc
				// aid.
				reconfigController.showStatusMessage("Docs already In Service. TID: " + model.getTid() + " ShelfID: " + model.getShelfId());
				// Just Add the model to the docs table, and move on.
				stepView.getTableModel_doc().addData(model);
				continue;
			}


			// Since there are documents to change, start sending the commands.
			model.clearAllCommandListeners();
			model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
			reconfigController.showStatusMessage("Sending RST-DOC Command For Doc: " + docAid);
			// As in setDocOosService, one pending channel retrieval is expected from this send.
			modelCounterForDocRetrieval = 1;
			model.sendCmdSet(opSet, "sendDocRstCommands");

		}
	}

	/*
	 * Set all in-service docs out of service.
	 */
	void setAllDocsOos()
	{
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		RMV_DOC rmvDocCmd = new RMV_DOC();

		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null)
			return;

		// The count is reset before the loop and raised once for each model that actually sends.
		// With three models, one of which has nothing to change, the count ends at 2 and the row
		// is restored after the second channel retrieval completes.
		modelCounterForDocRetrieval = 0;
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
		{
			NetworkReconfigModelI model = modelMap.getValue();
			TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
			if (rtrvDocRes == null)
				continue;

			HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh = rtrvDocRes.lines.iterator();
			TL1ResponseLine line;
			int counter = 0;
			while (itrCh.hasNext())
			{
				line = itrCh.next();
				// There is no aid or TID filter here, so every in-service line on every model is
				// sent RMV-DOC.
				if (line.getParm("pst").equals(StepView.DOC_IS))
				{
					opSet.put("Change to array" + counter, model.getSendOperation(rmvDocCmd, line));
					counter++;
				}
			}

			if (opSet.size() == 0)
			{
				reconfigController.showStatusMessage("Docs already OOS TID: " + model.getTid() + " ShelfID: " + model.getShelfId());
				// Just Add the model to the docs table, and move on.
				stepView.getTableModel_doc().addData(model);
				continue;
			}


			// Since there are documents to change, start sending the commands.
			model.clearAllCommandListeners();
			model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
			reconfigController.showStatusMessage("Sending RMV-DOC Command For ALL Docs.");
			// The count is raised before the send so a fast completion cannot decrement it ahead
			// of the increment.
			modelCounterForDocRetrieval++;
			model.sendCmdSet(opSet, "sendDocOosCommands");

		}
	}

	/*
	 * Set all out-of-service docs in service.
	 */
	void setAllDocsIs()
	{
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		RST_DOC rstDocCmd = new RST_DOC();

		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null)
			return;

		// The count is reset and raised per sending model, as in setAllDocsOos.
		modelCounterForDocRetrieval = 0;
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
		{
			NetworkReconfigModelI model = modelMap.getValue();
			TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
			if (rtrvDocRes == null)
				continue;

			HashMap<String, ReconfigTL1Operation>  opSet = new HashMap<String, ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh = rtrvDocRes.lines.iterator();
			TL1ResponseLine line;
			int counter = 0;
			while (itrCh.hasNext())
			{
				line = itrCh.next();
				// Every out-of-service line on each model is collected for RST-DOC, with no aid or
				// TID filter.
				if (line.getParm("pst").equals(StepView.DOC_OOS))
				{
					opSet.put("Change to array" + counter, model.getSendOperation(rstDocCmd, line));
					counter++;
				}
			}

			if (opSet.size() == 0)
			{
				// The message carries no TID, so with several models it does not say which one was
				// already in service.
				reconfigController.showStatusMessage("Docs already IS");
				// Just Add the model to the docs table, and move on.
				stepView.getTableModel_doc().addData(model);
				continue;
			}


			// Since there are documents to change, start sending the commands.
			model.clearAllCommandListeners();
			model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
			reconfigController.showStatusMessage("Sending RST-DOC Command For ALL Docs.");
			// The count is raised once per model that sends RST-DOC, matching one later
			// channel-retrieval completion.
			modelCounterForDocRetrieval++;
			model.sendCmdSet(opSet, "sendDocRstCommands");

		}
	}

	void setChannelActive(String chAid)
	{
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();

		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null)
			return;

		// The TID of the doc selected in the doc table limits the edit to that model, since the
		// channel aid is compared against every model's lines.
		String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();

		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
		{
			NetworkReconfigModelI model = modelMap.getValue();
			// Reads the cached RTRV-DOC-CH response of each model; a model without one is skipped.
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes == null)
				continue;

			HashMap<String, ReconfigTL1Operation>  opSet = new HashMap<String, ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
			TL1ResponseLine line;
			int counter = 0;
			while (itrCh.hasNext())
			{
				line = itrCh.next();
				if (line.getParm("ncaid").equals(chAid) && selectedTid.equals(model.getTid()))
				{
					// The startsWith test accepts any COS value that begins with the inactive
					// prefix, whatever follows it.
					if (line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_INACTIVE))
					{
						// The parameters are added to the line taken from the cached response,
						// before getSendOperation builds the ED-DOC-CH operation from it.
						line.addParm("CHACTION", "ADD");
						line.addParm("EDITCOSONLY", "Y");
						opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
						counter++;
						// Found the matching document channel. Send command
						model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
						reconfigController.showStatusMessage("Setting Channel Acitve: " + chAid);
						// routeResult's sendEdDocChCommands branch answers both success and
						// failure with a fresh channel retrieval for this model.
						model.sendCmdSet(opSet, "sendEdDocChCommands");
					}
					else
					{
						reconfigController.showStatusMessage("Channel Not Inactive: " +
								model.getTid() + " ShelfID: " + model.getShelfId() + " Channel: " + chAid);
						// Nothing needs sending, but the channel table was cleared by the button
						// handler, so the channels are retrieved again to refill it.
						retrieveDocsChannels(model);
					}
					// The first match ends the search, whether or not a command was sent; the
					// not-found message below is reached only when no model holds that aid on the
					// selected TID.
					return; // Return because Aid is unique.
				}
			}
		}

		// If it got down here, it means the aid wasn't in the model list.
		reconfigController.showStatusMessage("Channel Not found: " + chAid);
	}

	/*
	 * Set all inactive channels of the selected doc active.
	 */
	void setAllChannelsActiveForSelectedDoc()
	{
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();

		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null)
			return;

		// Both values come from the doc table selection and pick which doc's channels are edited.
		String selectedAid = stepView.getTableModel_doc().getSelectedAid();
		String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();

		// With no doc selected nothing is sent and the cleared channel table stays empty.
		if (selectedAid == null)
			return;

		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
		{
			NetworkReconfigModelI model = modelMap.getValue();
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes == null)
				continue;

			HashMap<String, ReconfigTL1Operation>  opSet = new HashMap<String, ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
			TL1ResponseLine line;
			int counter = 0;
			while (itrCh.hasNext())
			{
				line = itrCh.next();
				// Only inactive channels of the selected doc on the selected TID qualify; here the
				// doc aid is read from the "docAid" parameter.
				if (selectedAid.equals(line.getParm("docAid")) &&
					selectedTid.equals(model.getTid()) &&
					line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_INACTIVE))
				{
					// if channel is not active
					line.addParm("CHACTION", "ADD");
					line.addParm("EDITCOSONLY", "Y");
					opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
					counter++;
				}
			}

			// A zero counter is the same as an empty opSet, meaning no line qualified for this
			// model.
			if (counter > 0)
			{
				model.clearAllCommandListeners();
				// This path registers the listener for single TL1 operations as well as for the
				// multiple operation.
				model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				reconfigController.showStatusMessage("Setting All Channels Acitve for Doc: " + stepView.getTableModel_doc().getSelectedAid());
				model.sendCmdSet(opSet, "sendEdDocChCommands");
			}
			else
			{
				reconfigController.showStatusMessage("Channels Not Inactive: " +
						model.getTid() + " ShelfID: " + model.getShelfId());
				// Models with nothing to activate, including every model on another TID, still get
				// their channels retrieved again, which refills the cleared channel table.
				retrieveDocsChannels(model);
			}
		}
	}

	/*
	 * Set all optimized channels of the selected doc inactive.
	 */
	void setAllChannelsInactiveForSelectedDoc()
	{
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();

		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null)
			return;

		String selectedAid = stepView.getTableModel_doc().getSelectedAid();
		String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();

		// With no doc selected nothing is sent and the channel table stays cleared.
		if (selectedAid == null)
			return;

		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
		{
			NetworkReconfigModelI model = modelMap.getValue();
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes == null)
				continue;

			HashMap<String, ReconfigTL1Operation>  opSet = new HashMap<String, ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
			TL1ResponseLine line;
			int counter = 0;
			while (itrCh.hasNext())
			{
				line = itrCh.next();
				// Only channels of the selected doc whose COS starts with the optimized prefix are
				// chosen.
				if (selectedAid.equals(line.getParm("docAid")) &&
					selectedTid.equals(model.getTid()) &&
					line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_OPTIMIZED))
				{
					// if channel is optimized
					line.addParm("CHACTION", "DELETE");
					// Inactivating sends ED-DOC-CH with CHACTION DELETE, where activating sends
					// ADD; both set EDITCOSONLY Y.
					line.addParm("EDITCOSONLY", "Y");
					opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
					counter++;
				}
			}

			if (counter > 0)
			{
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				reconfigController.showStatusMessage("Setting All Channels Inacitve for Doc: " + stepView.getTableModel_doc().getSelectedAid());
				model.sendCmdSet(opSet, "sendEdDocChCommands");
			}
			else
			{
				reconfigController.showStatusMessage("Channels Not Optimized: " +
						model.getTid() + " ShelfID: " + model.getShelfId());

				// Models with no optimized channel for the selected doc are re-read so the channel
				// table is refilled.
				retrieveDocsChannels(model);
			}
		}
	}

	/*
	 * Set the given channel inactive if it is optimized.
	 */
	void setChannelInactive(String chAid)
	{
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();

		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null)
			return;

		// The selected doc's TID limits the search to one model, as in setChannelActive.
		String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();

		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
		{
			NetworkReconfigModelI model = modelMap.getValue();
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes == null)
				continue;

			HashMap<String, ReconfigTL1Operation>  opSet = new HashMap<String, ReconfigTL1Operation>();

			Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
			TL1ResponseLine line;
			int counter = 0;
			while (itrCh.hasNext())
			{
				line = itrCh.next();
				if (line.getParm("ncaid").equals(chAid) && selectedTid.equals(model.getTid()))
				{
					// Only an optimized channel is edited; any other COS leads to a message and a
					// re-read instead.
					if (line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_OPTIMIZED))
					{
						line.addParm("CHACTION", "DELETE");
						line.addParm("EDITCOSONLY", "Y");
						opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
						counter++;

						// Found the matching document channel. Send command
						model.clearAllCommandListeners();
						model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());

						reconfigController.showStatusMessage("Setting Channel Inactive: " + chAid);
						// The result comes back in routeResult's sendEdDocChCommands branch, which
						// starts a channel retrieval for this model.
						model.sendCmdSet(opSet, "sendEdDocChCommands");
					}
					else
					{
						reconfigController.showStatusMessage("Channel Not Optimized: " +
								model.getTid() + " ShelfID: " + model.getShelfId());
						retrieveDocsChannels(model);
					}
					// The first matching line ends the search; the not-found message is reached
					// only if no model has that aid on the selected TID.
					return; // Return because Aid is unique.
				}
			}
		}

		// If it got down here, it means the aid wasn't in the model list.
		reconfigController.showStatusMessage("Channel Not found: " + chAid);
	}

	/*
	 * Set all inactive channels of all docs active.
	 */
	void setAllChannelsForAllDocsActive()
	{
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();

		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null)
			return;

		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
		{
			NetworkReconfigModelI model = modelMap.getValue();
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes == null)
				continue;

			HashMap<String, ReconfigTL1Operation>  opSet = new HashMap<String, ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
			TL1ResponseLine line;
			int counter = 0;
			while (itrCh.hasNext())
			{
				line = itrCh.next();
				// There is no doc or TID filter: every inactive channel on each model is set to
				// ADD.
				if (line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_INACTIVE))
				{
					line.addParm("CHACTION", "ADD");
					line.addParm("EDITCOSONLY", "Y");
					opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
					counter++;
				}
			}

			// Models that send nothing drop to the else branch and are still re-read.
			if (counter > 0)
			{
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				reconfigController.showStatusMessage("Seting Channels Active For ALL DOCs.");
				model.sendCmdSet(opSet, "sendEdDocChCommands");
			}
			else
			{
				reconfigController.showStatusMessage("Channels Not Inactive: " +
						model.getTid() + " ShelfID: " + model.getShelfId());
				// The re-read refills the channel table that the button handler cleared.
				retrieveDocsChannels(model);
			}
		}
	}

	/*
	 * Set all optimized channels of all docs inactive.
	 */
	void setAllChannelsForAllDocsInactive()
	{
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();

		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null)
			return;

		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
		{
			NetworkReconfigModelI model = modelMap.getValue();
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes == null)
				continue;

			HashMap<String, ReconfigTL1Operation>  opSet = new HashMap<String, ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
			TL1ResponseLine line;

			int counter = 0;
			while (itrCh.hasNext())
			{
				line = itrCh.next();
				// Every optimized channel on each model is set to DELETE, with no doc or TID
				// filter.
				if (line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_OPTIMIZED))
				{
					line.addParm("CHACTION", "DELETE");
					line.addParm("EDITCOSONLY", "Y");
					opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
					counter++;
				}
			}

			if (counter > 0)
			{
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				reconfigController.showStatusMessage("Seting Channels Inactive For ALL DOCs.");
				model.sendCmdSet(opSet, "sendEdDocChCommands");
			}
			else
			{
				reconfigController.showStatusMessage("Channels Not Optimized: " +
						model.getTid() + " ShelfID: " + model.getShelfId());

				// The re-read refills the cleared channel table for models that had nothing to
				// change.
				retrieveDocsChannels(model);
			}
		}
	}

	/* ------------------------------------------------------------------------------
	 * ------------------------------------------------------------------------------
	 * ---------------------- MODEL REFRESH FUNCTIONS --------------------------------
	 * ------------------------------------------------------------------------------
	 * ------------------------------------------------------------------------------
	 */
	/**
	 * Refresh doc data
	 */
	void refreshData()
	{
		// Delete all data from the current tables.
		stepView.getTableModel_doc().clearTable();
		// The order matters: initializeModelFromSaved loads the saved RTRV-SHELF and RTRV-TOPO-OST
		// into the source model, and only then does retrieveDocs start a live RTRV-DOC on every
		// doc model.
		stepView.getTableModel_ch().clearTable();

		// 1. Retrieve data from DOM.
		initializeModelFromSaved();

		// 2. Retrieve from selected docs.
		retrieveDocs();
	}

	/**
	 *	Retrieve data from the DOM.
	 *  and populate the model.
	 */
	void initializeModelFromSaved()
	{
		String sourceTIDStr = toolCommon.getSourceShelfTid();
		// parseInt throws NumberFormatException when the saved shelf id is not a decimal integer,
		// and nothing here catches it.
		int sourceShelfID = Integer.parseInt(toolCommon.getSourceShelfId());

		// A null model means the source TID is not logged in, which takes the failure branch
		// below.
		reconfigModel = reconfigController.getNetworkReconfigModel(sourceTIDStr);
		if (reconfigModel != null)
		{
			// 1. RTRV-SHELF
			TL1Response rtrvShelfResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_SHELF());
			// These responses come from the saved DOM, not from the element, and are added to the
			// model so later reads of the model see them.
			reconfigModel.addResponseToModel(rtrvShelfResponse);

			// 2. RTRV-TOPO-OST
			TL1Response rtrvTopoResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_TOPO_OST());
			reconfigModel.addResponseToModel(rtrvTopoResponse);
		}
		else
		{
			reconfigController.showStatusMessage("ERROR: Can not initialize model " + sourceTIDStr);
			// Besides the status text, the current step is marked failed with a prompt to check
			// the login.
			reconfigController.currentStepFailure("Please verify Login");
		}
	}

	/*
	 * --------------------------------------------------------------------
	 * Make sure all channels that were saved in the DOM are restored.
	 * It doesn't look to see if there are any channels in service but not part of the saved.
	 * --------------------------------------------------------------------
	 */
	private boolean areChannelsRestored()
	{
		// Returns false when there is no doc entry list and true when the model map is empty;
		// otherwise it stops at the first model whose saved channels are not all present now.
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null)
			return false;

		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
		{
			NetworkReconfigModelI model = modelMap.getValue();
			if (!compareCurrentToSavedChannels(model))
				return false;
		}

		return true;
	}

	private boolean compareCurrentToSavedChannels(NetworkReconfigModelI model)
	{
		// The current response is looked up by its literal command string, and the saved one is
		// read from the DOM using the model's TID and shelf.
		TL1Response current = model.getResponse("RTRV-DOC-CH");
		TL1Response saved = model.getStorage().getResponseFromDom(model.getTid(), model.getShelfId(), new RTRV_DOC_CH());

		// Every saved line must have a match among the current lines; extra current lines do not
		// matter, and an empty saved response yields true.
		Iterator<TL1ResponseLine> iter = saved.getLines().iterator();

		TL1ResponseLine savedLine;
		int counter = 0;
		while (iter.hasNext())
		{
			savedLine = iter.next();
			if (!isInRtrvDocChannelResponse(current, savedLine))
				return false;
		}
		return true;
	}

	private boolean isInRtrvDocChannelResponse(TL1Response list, TL1ResponseLine line)
	{
		// A saved line counts as present when some current line has the same ncaid, CFS, COS, EEC,
		// EGRESS, INGRESS and CKTID; the first such line returns true.
		Iterator<TL1ResponseLine> iter = list.getLines().iterator();
		TL1ResponseLine listLine;
		while (iter.hasNext())
		{
			listLine = iter.next();
			if ( line.getParm(RTRV_DOC_CH.ncaid).equals(listLine.getParm(RTRV_DOC_CH.ncaid)) &&
			     line.getParm(RTRV_DOC_CH.CFS).equals(listLine.getParm(RTRV_DOC_CH.CFS)) &&
			     line.getParm(RTRV_DOC_CH.COS).equals(listLine.getParm(RTRV_DOC_CH.COS)) &&
			     line.getParm(RTRV_DOC_CH.EEC).equals(listLine.getParm(RTRV_DOC_CH.EEC)) &&
				 line.getParm(RTRV_DOC_CH.EGRESS).equals(listLine.getParm(RTRV_DOC_CH.EGRESS)) &&
			     line.getParm(RTRV_DOC_CH.INGRESS).equals(listLine.getParm(RTRV_DOC_CH.INGRESS)) &&
				 line.getParm(RTRV_DOC_CH.CKTID).equals(listLine.getParm(RTRV_DOC_CH.CKTID))
			   )
				 return true;
		}
		return false;
	}

	private CommandListenerI getCommandListener()
	{
		// Built on the first call and reused afterwards, so every model gets the same listener
		// object.
		if (photonicCmdListener == null)
		{
			photonicCmdListener = new CommandListenerI()
			{
				public void operationCompleted(Operation op, Object obj)
				{
					// The class test is exact, so only these two operation classes are routed and
					// their subclasses are not.
					if(op.getClass() == ReconfigTL1Operation.class)
					{
						// Posting with invokeLater makes routeResult, and the table updates it
						// performs, run on the Swing event thread.
						SwingUtilities.invokeLater(new SwingRouter(true, op, obj));
					}
					if(op.getClass() == ReconfigMultipleOperation.class)
					{
						SwingUtilities.invokeLater(new SwingRouter(true, op, obj));
					}
				}
				public void operationStarted(Operation op, Object obj)
				{
				}
				public void operationCancelled(Operation op, Object obj)
				{
					// A cancel is routed as a failure, and only for single TL1 operations; a
					// cancelled multiple operation is not forwarded.
					if(op.getClass() == ReconfigTL1Operation.class)
					{
						SwingUtilities.invokeLater(new SwingRouter(false, op, obj));
					}
				}
				public void operationFailed(Operation op, OperationError error, Object obj)
				{
					if(op.getClass() == ReconfigTL1Operation.class)
					{
						// On failure the OperationError is passed on as the routed object in place
						// of the listener's obj.
						SwingUtilities.invokeLater(new SwingRouter(false, op, error));
					}
					if(op.getClass() == ReconfigMultipleOperation.class)
					{
						SwingUtilities.invokeLater(new SwingRouter(false, op, error));
					}
				}
				public void operationProgress(Operation op, String progress, Object obj)
				{
					// Progress reports are received but nothing is done with them.
					if(op.getClass() == ReconfigTL1Operation.class)
					{
					}
				}
			};
		}
		return photonicCmdListener;
	}

	/* ------------------------ Swing Router ----------- */
	private class SwingRouter implements Runnable
	{
		/**
		 * The operation, its result object and the success flag are held until the event thread
		 * runs this router.
		 */
		private Operation runOperation;
		private Object runObject;
		private boolean runBoolean;
		public SwingRouter(boolean success, Operation op, Object obj)
		{
			runBoolean = success;
			runOperation = op;

			// A HashMap result is shallow-cloned as the router is built, so the later run sees the
			// map's entries as they were at hand-off even if the original map changes.
			if (obj instanceof HashMap)
				runObject = ((HashMap<String, Object>) obj).clone();
			else
				runObject = obj;
		}

		/**
		 * Only forwards the stored values to routeResult.
		 */
		public void run() { routeResult(runBoolean, runOperation, runObject); }
	}

	/**
	 * Take the operation and route it to the correct listener.
	 * This function runs in the AWT event thread.
	 */
	void routeResult(boolean isSuccess, Operation op, Object obj)
	{
		// A null operation is ignored.
		if (op == null)
			return;

		// Single TL1 operations are told apart by their command string, and multiple operations by
		// the name given to sendCmdSet, read back through toString.
		if (op.getClass() == ReconfigTL1Operation.class)
		{
			// A successful RTRV-TOPO-OST, started by retrieveDocEndPoints, leads on to
			// retrieveDocs for every doc model.
			if ( ((ReconfigTL1Operation)op).cmd.cmdStr.equals("RTRV-TOPO-OST") )
			{
				if (isSuccess)
				{
					reconfigController.showStatusMessage("RTRV-TOPO-OST: Complete: TID-" +
						((NetworkReconfigModelI)op.getModel()).getTid() +
						" SHELF-" + ((NetworkReconfigModelI)op.getModel()).getShelfId());

					// The DOM is written only while the doc data is not marked saved; once the
					// flag is set, later results leave the file as it is.
					if (!toolCommon.getDocDataSaved())
					{
						RTRV_TOPO_OST rtrvTopoOst = new RTRV_TOPO_OST();
						((NetworkReconfigModelI)op.getModel()).addResponseToDom(rtrvTopoOst);
						((NetworkReconfigModelI)op.getModel()).writeDomToFile();
					}
					// Now Start Retrieving the docs.
					retrieveDocs();
				}
				else
				{
					reconfigController.showStatusMessage("ERROR: " +
							((ReconfigTL1Operation)op).getCommand() + "::" +
							((ReconfigTL1Operation)op).getAID() + ":" + ((ReconfigTL1Operation)op).getCtag());
				}
			}
			else if ( ((ReconfigTL1Operation)op).cmd.cmdStr.equals("RTRV-DOC"))
			{
				if (isSuccess)
				{
					reconfigController.showStatusMessage("RTRV-DOC: Complete: TID-" +
							((NetworkReconfigModelI)op.getModel()).getTid() +
							" SHELF-" + ((NetworkReconfigModelI)op.getModel()).getShelfId());

					if (!toolCommon.getDocDataSaved())
					{
						RTRV_DOC rtrvDoc = new RTRV_DOC();
						((NetworkReconfigModelI)op.getModel()).addResponseToDom(rtrvDoc);
						((NetworkReconfigModelI)op.getModel()).writeDomToFile();
					}

					// A single RTRV-DOC result adds its model's docs to the doc table without
					// starting a channel retrieval.
					stepView.getTableModel_doc().addData((NetworkReconfigModelI) op.getModel());
				}
				else
				{
					reconfigController.showStatusMessage("ERROR: " +
							((ReconfigTL1Operation)op).getCommand() + "::" +
							((ReconfigTL1Operation)op).getAID() + ":" + ((ReconfigTL1Operation)op).getCtag());
				}
			}
			else if ( ((ReconfigTL1Operation)op).cmd.cmdStr.equals("RTRV-DOC-CH"))
			{
				if (isSuccess)
				{
					reconfigController.showStatusMessage("RTRV-DOC-CH: Complete: TID-" +
							((NetworkReconfigModelI)op.getModel()).getTid() +
							" SHELF-" + ((NetworkReconfigModelI)op.getModel()).getShelfId() + " DOCAID= " + ((ReconfigTL1Operation)op).getAID());

					// If the selected doc for the channel retrieved is selected update the channels table.
					if ( ((ReconfigTL1Operation)op).getAID().equals(stepView.getTableModel_doc().getSelectedAid()) &&
						 ((NetworkReconfigModelI)op.getModel()).getTid().equals(stepView.getTableModel_doc().getSelectedAidTid()))
					{
						stepView.getTableModel_ch().setData(
							(NetworkReconfigModelI)op.getModel(), stepView.getTableModel_doc().getSelectedAid());
					}
				}
				else
				{
					reconfigController.showStatusMessage("ERROR: " +
							((ReconfigTL1Operation)op).getCommand() + "::" +
							((ReconfigTL1Operation)op).getAID() + ":" + ((ReconfigTL1Operation)op).getCtag());
				}
				// The screen is validated after both success and failure of a channel retrieve.
				stepView.validateScreen();
			}
			else
			{
				// Other single operations report only their failures; a success is silent.
				if (!isSuccess)
				{
					reconfigController.showStatusMessage("ERROR: " +
							((ReconfigTL1Operation)op).getCommand() + "::" +
							((ReconfigTL1Operation)op).getAID() + ":" + ((ReconfigTL1Operation)op).getCtag());
					stepView.validateScreen();
				}
			}

		}

		else if (op.getClass() == ReconfigMultipleOperation.class)
		{
			// The three multiple-operation names tested here are distinct literals, so at most one
			// of these branches matches a given operation.
			if (((ReconfigMultipleOperation)op).toString().equals("sendDocOosCommands"))
			{
				if (isSuccess)
				{
					reconfigController.showStatusMessage("RMV-DOC: Complete: TID-" +
							((NetworkReconfigModelI)op.getModel()).getTid() +
							" SHELF-" + ((NetworkReconfigModelI)op.getModel()).getShelfId());

					// Success and failure both re-read the docs of that model, so the doc table
					// shows the element's actual state after the RMV-DOC set.
					retrieveDocs((NetworkReconfigModelI) op.getModel());
				}
				else
				{
					reconfigController.showStatusMessage("FAILED: RMV-DOC: TID-" +
							((NetworkReconfigModelI)op.getModel()).getTid() +
							" SHELF-" + ((NetworkReconfigModelI)op.getModel()).getShelfId());

					retrieveDocs((NetworkReconfigModelI) op.getModel());

					stepView.validateScreen();
				}
			}

			if (((ReconfigMultipleOperation)op).toString().equals("sendDocRstCommands"))
			{
				if (isSuccess)
				{
					reconfigController.showStatusMessage("RST-DOC: Complete: TID-" +
							((NetworkReconfigModelI)op.getModel()).getTid() +
							" SHELF-" + ((NetworkReconfigModelI)op.getModel()).getShelfId());

					// As with RMV-DOC, both outcomes trigger a fresh RTRV-DOC for the model.
					retrieveDocs((NetworkReconfigModelI) op.getModel());
				}
				else
				{
					reconfigController.showStatusMessage("FAILED: RST-DOC: TID-" +
							((NetworkReconfigModelI)op.getModel()).getTid() +
							" SHELF-" + ((NetworkReconfigModelI)op.getModel()).getShelfId());

					retrieveDocs((NetworkReconfigModelI) op.getModel());

					stepView.validateScreen();
				}
			}

			if (((ReconfigMultipleOperation)op).toString().equals("rtrvDocChannels"))
			{
				if (isSuccess)
				{
					// A successful channel retrieval is saved to the DOM only while the doc data
					// is not yet marked saved.
					if (!toolCommon.getDocDataSaved())
					{
						RTRV_DOC_CH rtrvDocCh = new RTRV_DOC_CH();
						((NetworkReconfigModelI)op.getModel()).addResponseToDom(rtrvDocCh);
						((NetworkReconfigModelI)op.getModel()).writeDomToFile();
					}
				}
				else
				{
					reconfigController.showStatusMessage("FAILED MULTI: RTRV-DOC-CH: TID-" +
						((NetworkReconfigModelI)op.getModel()).getTid() +
						" SHELF-" + ((NetworkReconfigModelI)op.getModel()).getShelfId());
				}
				stepView.validateScreen();

				// Set the selected button value of the channels when all the channels have been retrieved.
				modelCounterForDocRetrieval--;
				// The count is decremented once per finished channel retrieval, success or
				// failure, and at zero or below the selected doc row is applied again. Example:
				// setAllDocsOos sends to two models and sets the count to 2; the first completion
				// leaves 1, the second 0 and restores the row. retrieveDocs(model) does not raise
				// the count, and values below zero also trigger the restore.
				if (modelCounterForDocRetrieval <= 0)
				{
					// The doc table model reports which row holds the selected doc, and that row
					// is set as the view's selection.
					Integer selectedDocIndex = stepView.getTableModel_doc().getIndexOfSelectedDoc();
					stepView.setSelectedRowInDocTable(selectedDocIndex);
				}
			}

			else if (((ReconfigMultipleOperation)op).toString().equals("sendEdDocChCommands"))
			{
				if (isSuccess)
				{
					reconfigController.showStatusMessage("ED-DOC-CH: Complete: TID-" +
							((NetworkReconfigModelI)op.getModel()).getTid() +
							" SHELF-" + ((NetworkReconfigModelI)op.getModel()).getShelfId());

					// Whatever the outcome, the channels of that model are retrieved again so the
					// channel table matches the element.
					retrieveDocsChannels((NetworkReconfigModelI) op.getModel());
				}
				else
				{
					reconfigController.showStatusMessage("FAILED: ED-DOC-CH: TID-" +
							((NetworkReconfigModelI)op.getModel()).getTid() +
							" SHELF-" + ((NetworkReconfigModelI)op.getModel()).getShelfId());

					retrieveDocsChannels((NetworkReconfigModelI) op.getModel());

					stepView.validateScreen();
				}
			}

			else if (((ReconfigMultipleOperation)op).toString().equals("rtrvDocCmd"))
			{
				if (isSuccess)
				{
					reconfigController.showStatusMessage("RTRV-DOC: Complete: TID-" +
							((NetworkReconfigModelI)op.getModel()).getTid() +
							" SHELF-" + ((NetworkReconfigModelI)op.getModel()).getShelfId());

					if (!toolCommon.getDocDataSaved())
					{
						RTRV_DOC rtrvDoc = new RTRV_DOC();
						((NetworkReconfigModelI)op.getModel()).addResponseToDom(rtrvDoc);
						((NetworkReconfigModelI)op.getModel()).writeDomToFile();
					}

					// The docs go into the table first and channel retrieval follows, since
					// retrieveDocsChannels builds its commands from the RTRV-DOC response now
					// cached in the model.
					stepView.getTableModel_doc().addData((NetworkReconfigModelI) op.getModel());
					stepView.validateScreen();
					retrieveDocsChannels((NetworkReconfigModelI) op.getModel());
				}
				else
				{
					reconfigController.showStatusMessage("FAILED: RTRV-DOC: TID-" +
							((NetworkReconfigModelI)op.getModel()).getTid() +
							" SHELF-" + ((NetworkReconfigModelI)op.getModel()).getShelfId());

					stepView.validateScreen();
					// Channel retrieval is still attempted after a failure; retrieveDocsChannels
					// returns without sending when the model holds no RTRV-DOC response.
					retrieveDocsChannels((NetworkReconfigModelI) op.getModel());
				}
			}
		}
	}

	/* ---------------------------------------------------------------------------
	 * ---------------------------------------------------------------------------
	 * ---------------------------------------------------------------------------
	 * ---------------------------------------------------------------------------
	 *  ---------------- The helper functions for rtrv commands----------------------
	 * ---------------------------------------------------------------------------
	 * ---------------------------------------------------------------------------
	 * ---------------------------------------------------------------------------
	 * ---------------------------------------------------------------------------
	 */

	/* Return the logged-in models, keyed by TID, of all doc entries whose state is not NA */
	private HashMap<String, NetworkReconfigModelI> getDocModelList()
	{
		HashMap<String, NetworkReconfigModelI> modelList = new HashMap<String, NetworkReconfigModelI>();

		// The advanced-doc flag chooses between the advanced end-point list and the full doc entry
		// list as the source of TIDs.
		ArrayList<TL1ResponseLine> topoLines = null;
		// Move all the necessary tids to an array, so they can be verified all at once.
		if (toolCommon.getUseAdvancedDoc())
			topoLines = toolCommon.getAdvancedDocEndPoints();
		else
			topoLines = toolCommon.getAllDocEntries();

		// Callers treat a null list as nothing to do and return at once.
		if (topoLines == null)
			return null;

		Iterator<TL1ResponseLine> iter = topoLines.iterator();
		while (iter.hasNext())
		{
			TL1ResponseLine resItem = iter.next();
			String tidStr = resItem.getParm("TID");
			String shelfID = resItem.getParm("SHELF");

			// Entries whose DOCSTATE is NA are skipped; equals compares the text, so a new String
			// instance does not matter.
			if (!resItem.getParm("DOCSTATE").equals(new String("NA")))
			{
				// Each TID is looked up once, so several shelves on one TID share one model. A TID
				// that is not logged in is reported but not stored, so a later entry on the same
				// TID is looked up and reported again.
				if (!modelList.containsKey(tidStr)) // don't recheck a tid
				{
					// Check to make sure each tid in the list is logged into.
					NetworkReconfigModelI model = reconfigController.getNetworkReconfigModel(tidStr);
					if (model == null)
					{
						reconfigController.showStatusMessage("Error Not Logged Into TID: " + tidStr + " For Shelf " + shelfID);
						continue;
					}
					else
					{
						modelList.put(tidStr, model); // Insert the model into the list.
					}
				}
			}
		}

		// The map is keyed by TID and is a HashMap, so the order in which models are visited and
		// sent commands is unspecified.
		return modelList;
	}


	void retrieveDocs()
	{
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();

		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null)
			return;

		// The count is reset here and raised once per model below; each raise is matched by the
		// decrement in routeResult when that model's channel retrieval finishes.
		modelCounterForDocRetrieval = 0;
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
		{
			NetworkReconfigModelI model = modelMap.getValue();

			HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			reconfigController.showStatusMessage("Sending RTRV-DOC");
			// The old RTRV-DOC response is removed from the model, and from the DOM while the data
			// is not yet saved, so readers see only the new result once it arrives.
			model.deleteResponseFromModel(rtrvDocCmd);

			if (!toolCommon.getDocDataSaved())
				model.deleteResponseFromDom(rtrvDocCmd);

			// With a single operation in the set, its command string serves as the map key.
			opSet.put(rtrvDocCmd.cmdStr, model.getRetrieveOp(rtrvDocCmd));
			model.clearAllCommandListeners();
			model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());

			modelCounterForDocRetrieval++;
			// The name "rtrvDocCmd" routes the result to the branch that fills the doc table and
			// then retrieves channels.
			model.sendCmdSet(opSet, "rtrvDocCmd");
		}
	}

	/**
	 * Works like the all-model form for one model, but leaves modelCounterForDocRetrieval
	 * unchanged.
	 */
	void retrieveDocs(NetworkReconfigModelI model)
	{
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
		reconfigController.showStatusMessage("Sending RTRV-DOC");

		model.deleteResponseFromModel(rtrvDocCmd);

		if (!toolCommon.getDocDataSaved())
			model.deleteResponseFromDom(rtrvDocCmd);

		opSet.put(rtrvDocCmd.cmdStr, model.getRetrieveOp(rtrvDocCmd));
		model.clearAllCommandListeners();
		model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());

		model.sendCmdSet(opSet, "rtrvDocCmd");
	}

	void retrieveDocsChannels(NetworkReconfigModelI model)
	{
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		RTRV_DOC rtrvDoc = new RTRV_DOC();

		// Remove the old doc channel response from the model
		model.deleteResponseFromModel(rtrvDocChCmd);

		// The DOM copy is deleted only while the doc data is not yet marked saved, matching the
		// write guard in routeResult.
		if (!toolCommon.getDocDataSaved())
			model.deleteResponseFromDom(rtrvDocChCmd);

		// Channel retrieval follows the doc list in the model's RTRV-DOC response; with none
		// cached, nothing is sent and no status is shown.
		TL1Response res = model.getResponse(rtrvDoc.cmdStr);
		if (res == null)
			return;

		HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

		Iterator<TL1ResponseLine> iter = res.getLines().iterator();

		// Loop through the lines of the Rtrv-Doc
		TL1ResponseLine docResLine;
		int counter = 0;
		while (iter.hasNext())
		{
			docResLine = iter.next();

			// Create an instance of Rtrv Doc-ch for every doc.
			RTRV_DOC_CH rtrvDocChCmdLoop = new RTRV_DOC_CH();

			// Put the doc aid into the command
			String docAid = docResLine.getParm("docaid");
			// Each doc gets its own command object carrying that doc's aid, so each operation in
			// the set targets one doc.
			rtrvDocChCmdLoop.aid = docAid;

			opSet.put("Change to array" + counter, model.getRetrieveOp(rtrvDocChCmdLoop));
			counter++;
		}

		// A zero counter means the RTRV-DOC response had no lines, so only a status message is
		// shown.
		if (counter > 0)
		{
			model.clearAllCommandListeners();
			// The single-operation listener lets each per-doc RTRV-DOC-CH result fill the channel
			// table when its doc is selected; the multiple-operation listener reports completion
			// of the whole set.
			model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
			model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
			reconfigController.showStatusMessage("RTRV-DOC-CH: ");
			model.sendCmdSet(opSet, "rtrvDocChannels");
		}
		else
		{
			reconfigController.showStatusMessage("No Docs to retrieve channels for.");
		}
	}

	/** Retrieves the channels of a single doc.
	 */
	public void retrieveDocsChannels(NetworkReconfigModelI model, String docAid)
	{
		// A null aid does nothing. Otherwise one doc's channels are fetched as a single TL1
		// retrieve whose result reaches routeResult's RTRV-DOC-CH branch, which does not touch the
		// counter.
		if (docAid == null)
			return;

		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();

		// Put the doc aid into the command
		rtrvDocChCmd.aid = docAid;
		// Remove the old doc channel response from the model
		model.deleteResponseFromModel(rtrvDocChCmd);

		if (!toolCommon.getDocDataSaved())
			model.deleteResponseFromDom(rtrvDocChCmd);

		model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());

		// The model's earlier listeners are not cleared first, so any already registered stay in
		// place beside this one.
		model.retrieve(rtrvDocChCmd);
	}

	/**
	 * Clears the channel table and retrieves the channels on the AWT event thread.
	 */
	public void retrieveDocsChannelsFromAWT(final NetworkReconfigModelI model, String docAid)
	{
		// The runnable clears the channel table, retrieves the channels of every doc in the model
		// and revalidates the screen; ThreadControl.runWithAwtEventThread runs it.
		Runnable successRunnable = new Runnable()
		{
			public void run()
			{
				// Delete all old data from the doc channels
				stepView.getTableModel_ch().clearTable();

				// The all-docs form is used, so the channels of every doc in the model's RTRV-DOC
				// response are requested.
				retrieveDocsChannels(model);

				// Refresh the validate screen buttons.
				stepView.validateScreen();
			}
		};

		ThreadControl.runWithAwtEventThread(successRunnable);
	}

	// Start the retrieval of end points.
	void retrieveDocEndPoints()
	{
		// With no source shelf set there is nothing to retrieve and no message is shown.
		if (toolCommon.getSourceShelf() == null)
			return;

		String sourceShelfTidStr = toolCommon.getSourceShelf().getTidStr();
		reconfigModel = reconfigController.getNetworkReconfigModel(sourceShelfTidStr);
		if (reconfigModel != null)
		{
			// 1. RTRV-TOPO-OST
			RTRV_TOPO_OST cmd = new RTRV_TOPO_OST();

			// The old RTRV-TOPO-OST is removed so the routed result starts from a fresh response.
			reconfigModel.deleteResponseFromModel(cmd);

			if (!toolCommon.getDocDataSaved())
				reconfigModel.deleteResponseFromDom(cmd);

			reconfigModel.clearAllCommandListeners();
			reconfigModel.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
			// Both listener kinds are registered; the single TL1 retrieve below reports through
			// the ReconfigTL1Operation path.
			reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
			// Its completion reaches routeResult's RTRV-TOPO-OST branch, which saves the result
			// while the data is unsaved and then starts retrieveDocs for all doc models.
			reconfigModel.retrieve(cmd);
		}
		else
		{
			reconfigController.showStatusMessage("ERROR: Can not rtrv Doc End Points " + sourceShelfTidStr);
		}
	}





	/*
	 * Retrieves the doc channels on a separate thread,
	 * started from the constructor.
	 */
	class RtrvDocChannels implements java.lang.Runnable
	{
		/**
		 * The aid and model are kept for run, which retrieves the channels of every doc in the
		 * model.
		 */
		private String docAid;
		private NetworkReconfigModelI model;

		RtrvDocChannels(NetworkReconfigModelI networkModel, String docAid)
		{
			this.docAid = docAid;
			model = networkModel;
			// Building an instance starts a new thread at once, so the table clearing and the
			// retrieve in run happen on that thread, not on the event thread as in
			// retrieveDocsChannelsFromAWT.
			Thread t = new Thread(this);
			t.start();
		}

		public void run()
		{
			// Delete all old data from the doc channels
			stepView.getTableModel_ch().clearTable();
			// Results still come back on the event thread through the shared listener and
			// SwingRouter.
			retrieveDocsChannels(model);

			// Refresh the validate screen buttons.
			stepView.validateScreen();

		}
	}


}
