package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import java.awt.*;
import java.awt.event.*;
import java.util.*;
import java.util.List;
import javax.swing.*;
import java.awt.event.ItemListener;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingPayloadRateI;
import com.jalnovel.optical.viking.connections.photonic.client.EndPointEditPanelForPhotonicConnections;
import com.jalnovel.optical.viking.connections.photonic.client.EndPointPanelModelForPhotonicConnections;
import com.jalnovel.optical.viking.connections.photonic.client.PayloadEditPanelPhotonicConn;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.SNCEndPointSelectionTypes;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.client.CreateAndAddMemberSNCDialog;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPData;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;

/**
 * Chooses one end of an SNC. Local end: the end point type (payload facility, VCP, GEP) and the shelf facility, VCP or GEP at the SNC rate. Remote end: the remote node type, the end point type and the AID built from type, shelf, slot and port (or a VCP/GEP/path-terminating CTP name). OK hands the choice to the dialog that opened it; the choices are kept in a state map so the dialog reopens as it was left.
 */
public class SNCEndpointSelectionDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private JComboBox aidTypeCombo;
	private JComboBox bayombo;
	private JComboBox gEPCombo;
	private JTextField gEPTextField;
	private JComboBox muxStructureCombo;
	private JComboBox nodeTypeCombo;
	private JComboBox oduTTPRateCombo;
	private JTextField pathTermCtpField;
	private JTextField photonicEndPointField;
	private JComboBox portCombo;
	private JTextField remoteVEPTextField;
	private JComboBox shelfCombo;
	private JComboBox slotCombo;
	private JComboBox sncFacilityCombo;
	private JComboBox vCPCombo;
	private JTextField vCPTextField;
	private JComboBox vEPTextField;
	public JComboBox endpointTypeCombo = new JComboBox();
	public JTextField vcpText = new JTextField();

	private final SNCController controller;
	private final Object opener;
	/** The controller of the Edit SNC dialog that opened this one (it reads the choice on OK). */
	private SNCEditController editController;
	private final boolean remote;
	private PayloadRateI rate;
	private String remoteNode = "";
	private final Map<String, String> remoteNodeTypes = new HashMap<String, String>();
	private final Map<String, String> restoreState = new HashMap<String, String>();
	private final Map<String, String> chosenState = new HashMap<String, String>();
	private PhotonicEditPanel photonicEditPanel;

	/** The photonic end point panel with its wavelength panel open to the SNC edit. */
	public static class PhotonicEditPanel extends EndPointEditPanelForPhotonicConnections {

		private static final long serialVersionUID = 1L;

		public PhotonicEditPanel(EndPointPanelModelForPhotonicConnections aModel, String aFacilityLabel) {
			super(aModel, aFacilityLabel);
		}

		@Override
		public PayloadEditPanelPhotonicConn getPayloadPanel() {
			return super.getPayloadPanel();
		}
	}
	private int mode;
	private int locality;
	private final JPanel form = new JPanel(new BorderLayout());

	/** The local (aRemote false) or remote end point dialog of the Add SNC dialog. */
	public SNCEndpointSelectionDialog(SNCAddDialog aOpener, SNCController aController, boolean aRemote) {
		this((Window) aOpener, aOpener, aController, aRemote, null, null, null);
		remoteNodeTypes.putAll(aController.getOsrpRemoteNodesType());
	}

	/** The end point dialog of the Edit SNC dialog (remote end: aRemoteNodeTypes, aNode and the current aRemoteEP). */
	public SNCEndpointSelectionDialog(Map<String, String> aRemoteNodeTypes, String aNode, String aRemoteEP, boolean aRemote,
			SNCEditDialog aEditDialog, SNCEditController aEditController, SNCController aController, JFrame aFrame, boolean aModal,
			VikingPayloadRateI aRate, Map<String, String> aState) {
		this(aFrame, aEditDialog, aController, aRemote, aRate, aRemoteNodeTypes, aState);
		editController = aEditController;
		setRemoteNode(aNode);
		if (aRemoteEP != null) {
			// a VCP is shown as it is; any other end point is chosen from its shelf, slot and port
			getVCPTextField().setText(aRemoteEP.toUpperCase().startsWith("VCP") ? aRemoteEP : "");
			getPhotonicEndPointField().setText(aRemoteEP);
		}
	}

	/** The end point dialog of a new member of a co-routed SNC. */
	public SNCEndpointSelectionDialog(CreateAndAddMemberSNCDialog aOpener, String aNode, ControlPlaneHelper.CPTypeInfo aInfo,
			VikingPayloadRateI aRate, boolean aRemote, Map<String, String> aChosen, Map<String, String> aRemoteNodeTypes,
			SNCController aController, Map<String, String> aState) {
		this((Window) aOpener, aOpener, aController, aRemote, aRate, aRemoteNodeTypes, aState);
		setRemoteNode(aNode);
	}

	private SNCEndpointSelectionDialog(Window aOwner, Object aOpener, SNCController aController, boolean aRemote, PayloadRateI aRate,
			Map<String, String> aRemoteNodeTypes, Map<String, String> aState) {
		super(aOwner, SubNetworkResourceAdapter.bundle.getStringSafely(aRemote ? "SNCEndpointSelectionDialog.remoteTitle" : "SNCEndpointSelectionDialog.localTitle"),
				ModalityType.APPLICATION_MODAL);
		controller = aController;
		opener = aOpener;
		remote = aRemote;
		rate = aRate;
		if (aRemoteNodeTypes != null) {
			remoteNodeTypes.putAll(aRemoteNodeTypes);
		}
		if (aState != null) {
			restoreState.putAll(aState);
		}
		// the end point types of the shelf's control plane layer
		for (String t : ControlPlaneHelper.isSONET_SDHShelf(aController.getThisSession().toString()) ? SNCEndPointSelectionTypes.getSonetEndPointTypes()
				: SNCEndPointSelectionTypes.getOtnEndPointTypes(null, false, aRemote)) {
			endpointTypeCombo.addItem(t);
		}
		for (String t : new String[] { "ODU0", "ODU1", "ODU2", "ODU2E", "ODU3", "ODU4", "ODUFLEX" }) {
			getOduTTPRateCombo().addItem(t);
			getAidTypeCombo().addItem(t);
		}
		for (int i = 1; i <= 32; i++) {
			getShelfCombo().addItem(String.valueOf(i));
			getSlotCombo().addItem(String.valueOf(i));
			getPortCombo().addItem(String.valueOf(i));
		}
		for (String m : SNCConstants.MuxStructureTypes.getMuxStructureTypes()) {
			getMuxStructureCombo().addItem(m);
		}
		// the kinds of remote node the end point is built for
		getNodeTypeCombo().addItem(SNCConstants.OME_6500);
		getNodeTypeCombo().addItem(SNCConstants.CD_5400);
		JButton ok = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("button.ok"));
		JButton cancel = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("button.cancel"));
		ok.addActionListener(e -> choose());
		cancel.addActionListener(e -> setVisible(false));
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel(SubNetworkResourceAdapter.bundle.getStringSafely("SNCEndpointSelectionDialog.endpointTypeCombo")));
		top.add(endpointTypeCombo);
		endpointTypeCombo.addActionListener(e -> showFields());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		JPanel content = new JPanel(new BorderLayout(4, 4));
		content.add(top, BorderLayout.NORTH);
		content.add(form, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		showFields();
	}

	/** Lays out the fields of the chosen end point type. */
	private void showFields() {
		form.removeAll();
		JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
		String type = String.valueOf(endpointTypeCombo.getSelectedItem());
		if (remote) {
			row(fields, "nodeTypeCombo", getNodeTypeCombo());
			if (SNCEndPointSelectionTypes.OTN_VCP.getEndType().equals(type)) {
				row(fields, "VCPTextField", getVCPTextField());
			} else if (SNCEndPointSelectionTypes.OTN_GEP.getEndType().equals(type)) {
				row(fields, "GEPTextField", getGEPTextField());
			} else if (SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.getEndType().equals(type)) {
				row(fields, "pathTermCtpField", getPathTermCtpField());
				row(fields, "oduTTPRateCombo", getOduTTPRateCombo());
			} else if (SNCEndPointSelectionTypes.PHOTONIC.getEndType().equals(type)) {
				row(fields, "photonicEndPointField", getPhotonicEndPointField());
			} else if (SNCEndPointSelectionTypes.SONET_VEP.getEndType().equals(type)) {
				row(fields, "remoteVEPTextField", getRemoteVEPTextField());
			} else if (SNCEndPointSelectionTypes.SONET_SDH_PAYLOAD.getEndType().equals(type)) {
				row(fields, "shelfCombo", getShelfCombo());
				row(fields, "slotCombo", getSlotCombo());
				row(fields, "portCombo", getPortCombo());
			} else {
				row(fields, "aidTypeCombo", getAidTypeCombo());
				row(fields, "shelfCombo", getShelfCombo());
				row(fields, "slotCombo", getSlotCombo());
				row(fields, "portCombo", getPortCombo());
				row(fields, "muxStructureCombo", getMuxStructureCombo());
			}
		} else {
			if (SNCEndPointSelectionTypes.OTN_VCP.getEndType().equals(type)) {
				row(fields, "VCPCombo", getVCPCombo());
			} else if (SNCEndPointSelectionTypes.OTN_GEP.getEndType().equals(type)) {
				row(fields, "GEPCombo", getGEPCombo());
			} else if (SNCEndPointSelectionTypes.SONET_VEP.getEndType().equals(type)) {
				row(fields, "vEPTextField", getVEPTextField());
			} else {
				row(fields, "sncFacilityCombo", getSncFacilityCombo());
			}
		}
		form.add(fields, BorderLayout.NORTH);
		form.revalidate();
		pack();
	}

	private static void row(JPanel aPanel, String aField, JComponent aComponent) {
		aPanel.add(new JLabel(SubNetworkResourceAdapter.bundle.getStringSafely("SNCEndpointSelectionDialog." + aField)));
		aPanel.add(aComponent);
	}

	/** OK: keeps the choice in the state map and hands it to the opener. */
	private void choose() {
		chosenState.clear();
		chosenState.put("TYPE", String.valueOf(endpointTypeCombo.getSelectedItem()));
		chosenState.put("EP", getSelectedEndPoint());
		chosenState.put("NODETYPE", String.valueOf(getNodeTypeCombo().getSelectedItem()));
		if (opener instanceof SNCAddDialog) {
			controller.sncEndPointDialogOkButtonListener();
		} else {
			setVisible(false);
			if (opener instanceof CreateAndAddMemberSNCDialog) {
				((CreateAndAddMemberSNCDialog) opener).getController().populateEndPointField(remote);
			} else if (editController != null && remote) {
				editController.remoteEndpointDialogText();
			} else if (editController != null) {
				editController.localendpointDialogText();
			}
		}
	}

	/** The end point chosen: the facility, VCP or GEP name on the local end, the built AID or name on the remote end. */
	public String getSelectedEndPoint() {
		String type = String.valueOf(endpointTypeCombo.getSelectedItem());
		if (remote) {
			if (SNCEndPointSelectionTypes.OTN_VCP.getEndType().equals(type)) {
				return getVCPTextField().getText().trim();
			} else if (SNCEndPointSelectionTypes.OTN_GEP.getEndType().equals(type)) {
				return getGEPTextField().getText().trim();
			} else if (SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.getEndType().equals(type)) {
				return getPathTermCtpField().getText().trim();
			} else if (SNCEndPointSelectionTypes.PHOTONIC.getEndType().equals(type)) {
				return getPhotonicEndPointField().getText().trim();
			} else if (SNCEndPointSelectionTypes.SONET_VEP.getEndType().equals(type)) {
				return getRemoteVEPTextField().getText().trim();
			} else if (SNCEndPointSelectionTypes.SONET_SDH_PAYLOAD.getEndType().equals(type)) {
				return getShelfCombo().getSelectedItem() + "-" + getSlotCombo().getSelectedItem() + "-" + getPortCombo().getSelectedItem();
			}
			return getAidTypeCombo().getSelectedItem() + "-" + getShelfCombo().getSelectedItem() + "-"
					+ getSlotCombo().getSelectedItem() + "-" + getPortCombo().getSelectedItem();
		}
		Object chosen;
		if (SNCEndPointSelectionTypes.OTN_VCP.getEndType().equals(type)) {
			chosen = getVCPCombo().getSelectedItem();
		} else if (SNCEndPointSelectionTypes.OTN_GEP.getEndType().equals(type)) {
			chosen = getGEPCombo().getSelectedItem();
		} else if (SNCEndPointSelectionTypes.SONET_VEP.getEndType().equals(type)) {
			chosen = getVEPTextField().getSelectedItem();
		} else {
			chosen = getSncFacilityCombo().getSelectedItem();
		}
		return chosen == null ? "" : chosen.toString();
	}

	/** The remote end point type TL1 takes (RMTEPTYPE) for a VCP, GEP or path terminating CTP end; empty for any other end, for which none is sent. */
	public String getRemoteEndPointType() {
		String type = String.valueOf(endpointTypeCombo.getSelectedItem());
		if (SNCEndPointSelectionTypes.OTN_VCP.getEndType().equals(type)) {
			return "VCP";
		} else if (SNCEndPointSelectionTypes.OTN_GEP.getEndType().equals(type)) {
			return "GEP";
		} else if (SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.getEndType().equals(type)) {
			return "CTP";
		}
		return "";
	}

	/** The remote node the remote end is chosen on; selects its node type. */
	public void setRemoteNode(String aNode) {
		remoteNode = aNode == null ? "" : aNode;
		getNodeTypeCombo().setSelectedItem(SNCConstants.NeTypes.isRemoteCdCn54xx(remoteNodeTypes.get(remoteNode))
				? SNCConstants.CD_5400 : SNCConstants.OME_6500);
	}

	public Map<String, String> getLclPreStateMap() {
		return chosenState;
	}

	public Map<String, String> getRmtPreStateMap() {
		return chosenState;
	}

	/** Reopens with the choice made last time (the state map it was given). */
	public void initOTNPreState() {
		if (restoreState.containsKey("TYPE")) {
			endpointTypeCombo.setSelectedItem(restoreState.get("TYPE"));
		}
		if (restoreState.containsKey("NODETYPE")) {
			getNodeTypeCombo().setSelectedItem(restoreState.get("NODETYPE"));
		}
		String ep = restoreState.get("EP");
		if (ep != null) {
			getSncFacilityCombo().setSelectedItem(ep);
			getVCPCombo().setSelectedItem(ep);
			getGEPCombo().setSelectedItem(ep);
			getVCPTextField().setText(ep);
			getGEPTextField().setText(ep);
			getPathTermCtpField().setText(ep);
		}
		showFields();
	}

	/** Fills the facility, VCP and GEP combos of the local end with those of the shelf that carry the SNC rate. */
	public void populateFacilityCombo() {
		getSncFacilityCombo().removeAllItems();
		int shelf = controller.getShelfNumber();
		for (Object o : controller.getEqptModel().getFacilityModel().getData(shelf)) {
			FacilityI f = (FacilityI) o;
			if (rate == null || f.isPayloadRateSupported(rate)) {
				getSncFacilityCombo().addItem(f.getAID());
			}
		}
		String rateName = rate == null ? "" : rate.toString();
		getVCPCombo().removeAllItems();
		for (String v : controller.getAvailableVCPs(rateName)) {
			getVCPCombo().addItem(v);
		}
		getGEPCombo().removeAllItems();
		for (String g : controller.getAvailableGEPs(rateName)) {
			getGEPCombo().addItem(g);
		}
		getVEPTextField().removeAllItems();
		for (VEPData v : controller.getModel().populateVEPModel()) {
			getVEPTextField().addItem(v.getAid());
		}
	}

	/** aMode 0 local, 1 remote; aLocality 10 local, 11 remote (as the end point types name them). */
	public void setMode(int aMode, int aLocality) {
		mode = aMode;
		locality = aLocality;
		if (mode == 0) {
			populateFacilityCombo();
		}
		showFields();
	}

	/** Sets the end point type the dialog opens with. */
	public void setIntialSetting(String aEndType) {
		endpointTypeCombo.setSelectedItem(aEndType);
		showFields();
	}

	/** True when the remote end is a path-terminating CTP. */
	public boolean isCTPEndPoint() {
		return SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.getEndType().equals(String.valueOf(endpointTypeCombo.getSelectedItem()));
	}

	/** Refills the facility combo when the equipment of the edited SNC changes. */
	public ItemListener getEquipmentComboItemListener() {
		return e -> populateFacilityCombo();
	}

	/** The photonic end point panel (facility and wavelength) of photonic shelves. */
	public PhotonicEditPanel getPhotonicEditPanel() {
		if (photonicEditPanel == null) {
			photonicEditPanel = new PhotonicEditPanel(
					new EndPointPanelModelForPhotonicConnections(controller.getPhotonicConnModel()),
					SubNetworkResourceAdapter.bundle.getStringSafely("SNCEndpointSelectionDialog.sncFacilityCombo"));
		}
		return photonicEditPanel;
	}

	public JComboBox getAidTypeCombo() {
		if (aidTypeCombo == null) {
			aidTypeCombo = new JComboBox();
		}
		return aidTypeCombo;
	}

	public JComboBox getBayombo() {
		if (bayombo == null) {
			bayombo = new JComboBox();
		}
		return bayombo;
	}

	public JComboBox getGEPCombo() {
		if (gEPCombo == null) {
			gEPCombo = new JComboBox();
		}
		return gEPCombo;
	}

	public JTextField getGEPTextField() {
		if (gEPTextField == null) {
			gEPTextField = new JTextField(12);
		}
		return gEPTextField;
	}

	public JComboBox getMuxStructureCombo() {
		if (muxStructureCombo == null) {
			muxStructureCombo = new JComboBox();
		}
		return muxStructureCombo;
	}

	public JComboBox getNodeTypeCombo() {
		if (nodeTypeCombo == null) {
			nodeTypeCombo = new JComboBox();
		}
		return nodeTypeCombo;
	}

	public JComboBox getOduTTPRateCombo() {
		if (oduTTPRateCombo == null) {
			oduTTPRateCombo = new JComboBox();
		}
		return oduTTPRateCombo;
	}

	public JTextField getPathTermCtpField() {
		if (pathTermCtpField == null) {
			pathTermCtpField = new JTextField(12);
		}
		return pathTermCtpField;
	}

	public JTextField getPhotonicEndPointField() {
		if (photonicEndPointField == null) {
			photonicEndPointField = new JTextField(12);
		}
		return photonicEndPointField;
	}

	public JComboBox getPortCombo() {
		if (portCombo == null) {
			portCombo = new JComboBox();
		}
		return portCombo;
	}

	public JTextField getRemoteVEPTextField() {
		if (remoteVEPTextField == null) {
			remoteVEPTextField = new JTextField(12);
		}
		return remoteVEPTextField;
	}

	public JComboBox getShelfCombo() {
		if (shelfCombo == null) {
			shelfCombo = new JComboBox();
		}
		return shelfCombo;
	}

	public JComboBox getSlotCombo() {
		if (slotCombo == null) {
			slotCombo = new JComboBox();
		}
		return slotCombo;
	}

	public JComboBox getSncFacilityCombo() {
		if (sncFacilityCombo == null) {
			sncFacilityCombo = new JComboBox();
		}
		return sncFacilityCombo;
	}

	public JComboBox getVCPCombo() {
		if (vCPCombo == null) {
			vCPCombo = new JComboBox();
		}
		return vCPCombo;
	}

	public JTextField getVCPTextField() {
		if (vCPTextField == null) {
			vCPTextField = new JTextField(12);
		}
		return vCPTextField;
	}

	public JComboBox getVEPTextField() {
		if (vEPTextField == null) {
			vEPTextField = new JComboBox();
		}
		return vEPTextField;
	}

}
