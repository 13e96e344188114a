/*
 * Retrieves end-to-end diagnostics for one SNC and shows them as a chain of node panels and two
 * direction tables in an FX dialog. The constructor resolves the shelf and links models from the
 * session, builds the dialog, hands it this controller and starts the retrieval at once. Remote
 * links and the diagnostics are fetched in one multiple operation, and when the diagnostics
 * complete the path is built on the FX thread. Only the first retrieval launches the dialog; a
 * refresh reuses it after the dialog has cleared its content.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.RetrieveRmtLinksOperation;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.RetrieveSNCEEOperation;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCEEDIAGMultipleOperation;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCEEDStatusData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCEEDiagData;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.protocol.Session;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.layout.HBox;

import javax.swing.JFrame;

public class SNCEndToEndDiagController {

	private static final String helpID = "sm.6500.r10_2.sncendtoenddiagdialog.window";
	private CommonModel model;
	private Session session;
	private SNCEndToEndFXDialog sncEndToEndFXDialog;
	private SNCEndToEndTableModel tableModel = new SNCEndToEndTableModel();
	private SNCData sncData;
	private VikingShelfModel shelfModel = null;
	private CPTypeInfo cpTypeInfo;
	private LinksModel linkModel;
	private Application app;
	/**
	 * Set by the first refresh and never cleared, so only the constructor's retrieval launches the
	 * dialog.
	 */
	private boolean isRefresh = false;

	/**
	 * Attached only to the diagnostics retrieval, not to the remote-links retrieval.
	 */
	private CommandListenerI retrieveEndToEndDiagListener = new CommandListenerI() {

		public void operationStarted(Operation operation, Object userObject) {

		}

		public void operationProgress(Operation operation, String percentage, Object userObject) {

		}

		// An error dialog appears only for an error log text the helper recognizes; the busy
		// indicator is cleared either way.
		public void operationFailed(Operation operation, OperationError errorMsg, Object userObject) {

			if (ControlPlaneHelper.CPErrorCode.isErrorDescriptionExist(errorMsg.errorLogText)) {
				ControlPlaneHelper.showErrorDialog(null, "Error", "   " + errorMsg.errorLogText + ":" + " "
						+ errorMsg.userErrorText.replace("\n", "\n   "));
			}
			Context.showActivity(app, false);
		}

		public void operationCompleted(Operation operation, Object arg1) {
			RetrieveSNCEEOperation sncDiagOperation = (RetrieveSNCEEOperation) operation;
			// Copied because the table builder reverses the list in place.
			List<SNCEEDiagData> snclist = new ArrayList<SNCEEDiagData>(sncDiagOperation.getSNCData());

			// Panels and the table lists bound to views are changed on the FX application thread.
			Platform.runLater(new Runnable() {
				@Override
				public void run() {
					try {
						setSNCEndToEndDiagTableData(snclist);
						Context.showActivity(false);
					} catch (Exception e) {
						e.printStackTrace();

					}
				}
			});
			Context.showActivity(app, false);

			if (!isRefresh) {
				launchSNCEndToEndDiagDialog();
			}

		}

		public void operationCancelled(Operation operation, Object userObject) {
		}
	};

	public SNCEndToEndDiagController(CommonModel model, Session session, SNCData sncData, CPTypeInfo cpTypeInfo,
			Application app) throws IOException {
		this.model = model;
		this.session = session;
		this.cpTypeInfo = cpTypeInfo;
		this.sncData = sncData;
		this.app = app;

		// instantiate a ShelfModel
		shelfModel = (VikingShelfModel) ((Viking) session).getShelfModel();
		linkModel = shelfModel.getLinksModel();

		sncEndToEndFXDialog = new SNCEndToEndFXDialog();
		// inititalize binds the tables and gives the dialog this controller for its Refresh
		// button.
		sncEndToEndFXDialog.inititalize(this);

		retrieveEndToEndDiagnosticData();

	}

	/**
	 * Builds the path from entries ordered from the local node to the far end. Each STATUS holds
	 * up to two parts split on '/': the forward pass reads the second part and the reverse pass
	 * reads the first. For entries A, B, C, D the forward pass makes A the local panel, B and C
	 * middle panels and D the remote panel. The reverse pass walks D, C, B, A and fills the
	 * reverse fields of those same panels.
	 */
	private void setSNCEndToEndDiagTableData(List<SNCEEDiagData> diagData) throws Exception {

		String linkId = "", nodeName = "";
		List<SNCEEDNodesFXPanel> middleNodes = new ArrayList<SNCEEDNodesFXPanel>();
		SNCEEDStatusData forwardStatusData;
		SNCEEDStatusData reverseStatusData;
		String statusString, status[];

		// Paths of fewer than four entries are shifted right by a 160-pixel left padding.
		if (diagData.size() < 4) {
			sncEndToEndFXDialog.gethBox().setPadding(new Insets(0, 0, 0, 160));
		}
		SNCEEDLocalNodeFxPanel localNode = new SNCEEDLocalNodeFxPanel();
		SNCEEDRemoteNodeFxPanel remoteNode = null;

		// Added even for an empty list, which then shows only the local panel and no rows.
		sncEndToEndFXDialog.gethBox().getChildren().add(localNode);

		for (int i = 0; (i < diagData.size()); i++) {
			statusString = diagData.get(i).getProperty("STATUS");
			nodeName = diagData.get(i).getProperty("NODENAME");
			status = statusString.split("/");

			// The last entry is labelled Rx whatever its LINKID says.
			if (i == (diagData.size() - 1))
				linkId = "Rx";
			else
				linkId = diagData.get(i).getProperty("LINKID");

			if (statusString.isEmpty()) {
				forwardStatusData = new SNCEEDStatusData("", sncData, true);

			} else if (status.length == 1) {
				if (i == 0) {
					forwardStatusData = new SNCEEDStatusData(status[0], sncData, true);
				} else if (i == diagData.size() - 1) {
					linkId = "Rx";
					forwardStatusData = new SNCEEDStatusData("RX", sncData, true);
				} else {
					forwardStatusData = new SNCEEDStatusData("", sncData, true);
				}
			} else {
				if (status[1].startsWith("RX"))
					linkId = "Rx";
				forwardStatusData = new SNCEEDStatusData(status[1], sncData, true);
			}

			sncEndToEndFXDialog.getSncEEDTableDataForward().add(new SNCEETableRowEntry(linkId,
					nodeName, forwardStatusData.getOtsInstance(), SNCConstants.bundle.getStringSafely(forwardStatusData.getOpticalStatus()),
					SNCConstants.bundle.getStringSafely(forwardStatusData.getFaultStatus()), SNCConstants.bundle.getStringSafely(forwardStatusData.getDocStatus())));

			// With one entry, index 0 is also the last, so that entry fills the local panel and no
			// remote panel is made.
			if (i == 0) {
				localNode.getLabelLocalNode().setText(nodeName);
				localNode.getTextOTSForward().setText(forwardStatusData.getOtsInstance() + "/" + linkId);
			} else if (i == diagData.size() - 1) {
				remoteNode = new SNCEEDRemoteNodeFxPanel();
				sncEndToEndFXDialog.gethBox().getChildren().add(remoteNode);
				HBox.setMargin(remoteNode, new Insets(9, 0, 0, -35));
				remoteNode.getLabelRemoteNode().setText(nodeName);
				remoteNode.getTextOTSForward().setText(forwardStatusData.getOtsInstance() + "/Rx");
			} else {
				SNCEEDNodesFXPanel node = new SNCEEDNodesFXPanel();
				sncEndToEndFXDialog.gethBox().getChildren().add(node);
				HBox.setMargin(node, new Insets(0, 0, 0, -35));
				node.getTextOTSForward().setText(forwardStatusData.getOtsInstance() + "/" + linkId);
				node.getLabelNode().setText(nodeName);
				middleNodes.add(node);
			}
		}
		// For A, B, C, D the walk becomes D, C, B, A and middleNodes becomes C, B, so reversed
		// index i maps to middleNodes.get(i - 1).
		Collections.reverse(diagData);
		Collections.reverse(middleNodes);
		for (int i = 0; i < diagData.size(); i++) {
			statusString = diagData.get(i).getProperty("STATUS");
			nodeName = diagData.get(i).getProperty("NODENAME");
			status = statusString.split("/");

			// Reverse link ids come from the links model, keyed by this node, the next node in
			// reverse order and that node's LINKID; the local node, which comes last here, gets
			// Rx.
			if (i == (diagData.size() - 1)) {
				linkId = "Rx";
			} else
				linkId = linkModel.getOrigLinkId(nodeName, diagData.get(i + 1).getProperty("NODENAME"),
						diagData.get(i + 1).getProperty("LINKID"), cpTypeInfo);

			if (statusString.isEmpty()) {
				reverseStatusData = new SNCEEDStatusData("", sncData, false);
			} else if (status.length == 1 && i == diagData.size() - 1) {
				linkId = "Rx";
				reverseStatusData = new SNCEEDStatusData("RX", sncData, false);
			} else {
				if (status[0].startsWith("RX"))
					linkId = "Rx";
				reverseStatusData = new SNCEEDStatusData(status[0], sncData, false);
			}

			// remoteNode is created only by the forward pass when there are at least two
			// entries; a single entry is the local node itself.
			if (i == 0 && remoteNode != null) {
				remoteNode.getTextOTSReverse().setText(reverseStatusData.getOtsInstance() + "/" + linkId);
			} else if (i == diagData.size() - 1) {
				localNode.getTextOTSReverse().setText(reverseStatusData.getOtsInstance() + "/Rx");
			} else {
				middleNodes.get(i - 1).getTextOTSReverse()
						.setText(reverseStatusData.getOtsInstance() + "/" + linkId);

			}
			sncEndToEndFXDialog.getSncEEDTableDataReverse()
					.add(new SNCEETableRowEntry(linkId, diagData.get(i).getProperty("NODENAME"),
							SNCConstants.bundle.getStringSafely(reverseStatusData.getOtsInstance()), SNCConstants.bundle.getStringSafely(reverseStatusData.getOpticalStatus()),
							SNCConstants.bundle.getStringSafely(reverseStatusData.getFaultStatus()), SNCConstants.bundle.getStringSafely(reverseStatusData.getDocStatus())));

		}
	}

	private void retrieveEndToEndDiagnosticData() {

		Context.showActivity(app, true);

		SNCEEDIAGMultipleOperation sncEEDiagOperations = new SNCEEDIAGMultipleOperation(session);

		RetrieveSNCEEOperation rtrvDiag = new RetrieveSNCEEOperation(model, session);
		rtrvDiag.setUserObject(rtrvDiag);
		// Both AIDs use type info looked up from the SNC's AID; the constructor's cpTypeInfo
		// serves only the reverse link lookup.
		CPTypeInfo cpInfo = shelfModel.getControlPlaneFSMModel().getCPTypeInfofromAid(sncData.getAid());

		rtrvDiag.setAID(SNCConstants.sncVerb.getSNCVerbByAid(sncData.getAid(), cpInfo));
		rtrvDiag.add(retrieveEndToEndDiagListener);

		RetrieveRmtLinksOperation rtrvOp = new RetrieveRmtLinksOperation(session, shelfModel.getLinksModel());
		// The links AID joins the remote-link verb, the SNC's shelf and the fixed value 1 with
		// dashes.
		rtrvOp.setAID(
				LinksContants.OSRPRemoteLinkVerb.getOSRPRemoteLinkVerb(cpInfo) + "-" + sncData.getShelf() + "-" + 1);
		// Links are queued ahead of the diagnostics, whose completion starts the pass that reads
		// link ids from the links model.
		sncEEDiagOperations.addOperation(rtrvOp);
		sncEEDiagOperations.addOperation(rtrvDiag);

		sncEEDiagOperations.execute();
	}

	/**
	 * Opens the 865 by 500 dialog titled with the SNC AID and owned by the application frame.
	 */
	public void launchSNCEndToEndDiagDialog() {
		sncEndToEndFXDialog.launchFxDialog(
				"SNC End-To-End Diagnostics: " + sncData.getAid(),
				helpID, 865, 500, (Context.getFrame()));
	}

	/**
	 * Called by the dialog's Refresh button once it has cleared its tables and panels.
	 */
	void sncEndToEndRefreshAction() {
		isRefresh = true;
		retrieveEndToEndDiagnosticData();

	}

	SNCEndToEndTableModel getTableModel() {
		return tableModel;
	}

}
