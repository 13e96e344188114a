/*
 * Builds a Swing form for a new SNC and turns its field values into an SNCData whose parameter map
 * uses the TL1 names ENT-SNC takes. Buttons hand their work to the SNCController: OK, Apply and
 * the TODR profile buttons call its listener methods. The two end point dialogs report back
 * through populateLocalEndpointText and populateRemoteEndpointDialogText. Those methods also
 * enable or disable the time slot fields, and getAddSNCData later reads that enabled state to
 * decide whether to append a time slot. An end point therefore has to be picked before the SNC
 * data is read. Most child widgets are created lazily by their getters, and the constructor and
 * buildForm lay them out.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import java.awt.*;
import java.awt.event.*;
import java.util.*;
import java.util.List;
import javax.swing.*;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.common.widgets.entry.EditableAutoSelectCombo;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.util.IdComboModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.SNCEndPointSelectionTypes;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.SNCComponentDetails;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPData;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;

/**
 * The Add SNC dialog: id, name and label, local end point (chosen in an end point dialog), remote node and end point, signal size, protection class, permanence, primary state, routing (DTL set, non-viable list, max admin weight, back-off), reversion (none/revertive/TODR with its profiles) and the wavelength grid; OK and Apply send ENT-SNC through the SNC controller.
 */
public class SNCAddDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * The fields from here to sncRemoteNetworkSideCombo stay null until their getter first runs,
	 * so code should always reach them through the getters and not through the fields.
	 */
	private JButton addDeleteProfileButton;
	private JButton displayTodrProfilesButton;
	private JButton localTimeSlotDialogButton;
	private JTextField localTimeSlotField;
	private JComboBox oSRPLocalRemoteNodeCombo;
	private JButton remoteTimeSlotDialogButton;
	private JTextField remoteTimeSlotField;
	private JTextField sNCBackOffPeriodTextField;
	private JTextField sNCMaxAdminWeightTextField;
	private JTextField sNCNameTextField;
	private JButton sNCValidateButton;
	private JTextField shelfIdTextField;
	private JButton sncAddDialogApplyButton;
	private JButton sncAddDialogOKButton;
	private JTextField sncAddDialogTodrIntervalField;
	private JTextField sncAddDialogTodrTimeField;
	private JTextField todrHoldbackPeriodTextField;
	private JButton wavelengthGridButton;
	private JTextField wavelengthGridText;
	private JTextField sncAddDialogLocalEPTextField;
	private JComboBox sncRemoteNetworkSideCombo;
	/**
	 * These public widgets are created eagerly; the constructor sets the label's text only after
	 * the layout is built.
	 */
	public JPanel sncAddDialogLocalEPPathProtStatePanel = new JPanel();
	public JTextField sncAddDialogReversionRevertiveSecondsText = new JTextField();
	public JCheckBox sncAddDialogRouteInfoExclusiveCheckBox = new JCheckBox();
	public JLabel sncLocalNetworkSideLabel = new JLabel();

	/** The end point dialogs of the local and the remote end. */
	public SNCEndpointSelectionDialog localDialog;
	public SNCEndpointSelectionDialog remoteDialog;
	private final SNCController controller;
	/**
	 * Holds a copy of the node-type map; reInitRemoteNodeInfo clears it first, so only the entries
	 * of the latest call remain.
	 */
	private final Map<String, String> remoteNodeTypes = new HashMap<String, String>();
	private IdComboModel idComboModel;
	private EditableAutoSelectCombo idCombo;
	/**
	 * Created eagerly, so getTODRProfileModel never returns null and the lazily built profile
	 * table wraps this same instance.
	 */
	private final TODRProfileTableModel todrProfileModel = new TODRProfileTableModel();
	private SMTable todrProfilesTable;
	private final JTextField labelText = new JTextField(16);
	private final JTextField remoteEPText = new JTextField(16);
	private final JComboBox endpointSizeCombo = new JComboBox();
	/**
	 * The default list, used as plain strings; on OTN and photonic shelves the constructor
	 * replaces these items.
	 */
	private final JComboBox protectionClassCombo = new JComboBox(new String[] { "UNPROTECTED", "UNPROTECTED_PROTECT", "APS_VLSR_PROTECTED", "APS_VLSR_UNPROTECTED" });
	/**
	 * getAddSNCData maps "Yes" to TYPE PERM and anything else to DYNAMIC.
	 */
	private final JComboBox permanentCombo = new JComboBox(new String[] { "No", "Yes" });
	private final JComboBox primaryStateCombo = new JComboBox(new String[] { "IS", "OOS" });
	private final JComboBox dtlSetCombo = new JComboBox();
	private final JComboBox nvDtlSetCombo = new JComboBox();
	/**
	 * Starts selected, so a dialog nobody touches sends the first REVERTIVE value.
	 */
	private final JRadioButton reversionNone = new JRadioButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.reversionNone"), true);
	private final JRadioButton reversionRevertive = new JRadioButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.reversionRevertive"));
	private final JRadioButton reversionTODR = new JRadioButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.reversionTODR"));
	private final JCheckBox todrHoldbackEnabled = new JCheckBox(SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.todrHoldbackEnabled"));
	private final JButton localEPButton = new JButton("...");
	private final JButton remoteEPButton = new JButton("...");
	private final JButton cancelButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("button.cancel"));

	public SNCAddDialog(EquipmentModel aEqptModel, Viking aProduct, Session aSession, JFrame aFrame, boolean aModal,
			ArrayList<RoutingListsData> aRoutingLists, ArrayList<NVListsData> aNonViableLists, ArrayList<String> aOsrpNodes,
			String aLocalNode, Map<String, String> aRemoteNodeTypes, ArrayList<VEPData> aVeps, SNCController aController) {
		// Fills the combos first, then wires the listeners, then lays out the rows, so every
		// widget already exists when it is placed.
		super(aFrame, SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.title"), aModal);
		controller = aController;
		// The empty first item leaves "no DTL set" as the default; getAddSNCData then reads "" and
		// put drops DTLSN.
		dtlSetCombo.addItem("");
		// A null list counts as empty, which leaves only the blank entry in the combo.
		for (RoutingListsData r : aRoutingLists == null ? new ArrayList<RoutingListsData>() : aRoutingLists) {
			dtlSetCombo.addItem(r.getAid());
		}
		nvDtlSetCombo.addItem("");
		for (NVListsData n : aNonViableLists == null ? new ArrayList<NVListsData>() : aNonViableLists) {
			nvDtlSetCombo.addItem(n.getAid());
		}
		// the signal sizes of the shelf's layer: SONET/SDH paths on a SONET/SDH shelf
		for (String rate : ControlPlaneHelper.isSONET_SDHShelf(aSession.toString()) ? new String[] { "STS1", "STS3C", "STS12C", "STS48C", "STS192C" }
				: new String[] { "ODU0", "ODU1", "ODU2", "ODU2E", "ODU3", "ODU4", "ODUFLEX", "OCH" }) {
			endpointSizeCombo.addItem(rate);
		}
		// the protection classes the SNC edit offers: on OTN and photonic shelves their own
		if (ControlPlaneHelper.isOTNShelf(aSession.toString()) || ControlPlaneHelper.isPhotonicsShelf(aSession.toString())) {
			// The default classes are removed first so the OTN list replaces them and is not
			// appended to them.
			protectionClassCombo.removeAllItems();
			SNCHelper.setProtectionClassForOTNShelf(protectionClassCombo);
		}
		// On an empty combo, addItem selects the first node it gets, so the remote node defaults
		// to the first OSRP node given.
		reInitRemoteNodeInfo(aOsrpNodes, aRemoteNodeTypes);
		// The local dialog gets false and the remote one true as the third argument; both share
		// the controller.
		localDialog = new SNCEndpointSelectionDialog(this, aController, false);
		remoteDialog = new SNCEndpointSelectionDialog(this, aController, true);
		localEPButton.addActionListener(e -> {
			// the shelf's facilities, as the SNC edit fills its local end point dialog
			localDialog.setMode(0, SNCConstants.LOCAL);
			localDialog.setVisible(true);
		});
		remoteEPButton.addActionListener(e -> {
			// The node is read when the button is clicked, so the remote dialog always follows the
			// current combo choice; an empty combo passes the text "null".
			remoteDialog.setRemoteNode(String.valueOf(getOSRPLocalRemoteNodeCombo().getSelectedItem()));
			remoteDialog.setVisible(true);
		});
		ButtonGroup reversion = new ButtonGroup();
		reversion.add(reversionNone);
		reversion.add(reversionRevertive);
		reversion.add(reversionTODR);
		// Each reversion choice enables only its own inputs: the revertive seconds for revertive,
		// and the TODR time, interval and profile button for TODR. This listener runs only on user
		// clicks, so until the first click the fields keep the enabled state they were created
		// with.
		ActionListener rev = e -> {
			sncAddDialogReversionRevertiveSecondsText.setEnabled(reversionRevertive.isSelected());
			boolean todr = reversionTODR.isSelected();
			getSncAddDialogTodrTimeField().setEnabled(todr);
			getSncAddDialogTodrIntervalField().setEnabled(todr);
			getAddDeleteProfileButton().setEnabled(todr);
		};
		reversionNone.addActionListener(rev);
		reversionRevertive.addActionListener(rev);
		reversionTODR.addActionListener(rev);
		// The dialog only wires these buttons; all checking and sending is done by the controller.
		getSncAddDialogOKButton().addActionListener(e -> controller.sncAddDialogOkButtonListener());
		getSncAddDialogApplyButton().addActionListener(e -> controller.sncAddDialogApplyButtonListener());
		getAddDeleteProfileButton().addActionListener(e -> controller.sncAddDialogAddDeleteProfileAction());
		getDisplayTodrProfilesButton().addActionListener(e -> controller.sncAddDisplayProfileSummary());
		// Cancel only disposes the dialog and calls nothing on the controller.
		cancelButton.addActionListener(e -> dispose());
		JPanel main = new JPanel(new GridBagLayout());
		// i is the row counter; each addLine call takes the next GridBag row, so rows appear in
		// call order.
		int i = 0;
		addLine(main, i++, "SNCAddDialog.id", getIdCombo().getComponent());
		addLine(main, i++, "SNCAddDialog.label", labelText);
		addLine(main, i++, "SNCAddDialog.localEP", pair(getsncAddDialogLocalEPTextField(), localEPButton));
		addLine(main, i++, "SNCAddDialog.remoteNode", getOSRPLocalRemoteNodeCombo());
		addLine(main, i++, "SNCAddDialog.remoteEP", pair(remoteEPText, remoteEPButton));
		addLine(main, i++, "SNCAddDialog.endpointSize", endpointSizeCombo);
		addLine(main, i++, "SNCAddDialog.protectionClass", protectionClassCombo);
		addLine(main, i++, "SNCAddDialog.permanent", permanentCombo);
		addLine(main, i++, "SNCAddDialog.primaryState", primaryStateCombo);
		addLine(main, i++, "SNCAddDialog.dtlSet", dtlSetCombo);
		addLine(main, i++, "SNCAddDialog.nvDtlSet", nvDtlSetCombo);
		// A null key leaves the label column empty, so the radio button and checkbox rows line up
		// under the fields.
		addLine(main, i++, null, reversionNone);
		addLine(main, i++, null, reversionRevertive);
		addLine(main, i++, "SNCAddDialog.revertiveSeconds", sncAddDialogReversionRevertiveSecondsText);
		addLine(main, i++, null, reversionTODR);
		addLine(main, i++, null, todrHoldbackEnabled);
		// The upper grid goes NORTH and buildForm's panel goes CENTER, with the TODR profile table
		// added to that panel's EAST side.
		JPanel content = new JPanel(new BorderLayout(4, 4));
		content.add(main, BorderLayout.NORTH);
		JPanel rest = buildForm();
		rest.add(getTODRProfilesTable().getComponent(), BorderLayout.EAST);
		content.add(rest, BorderLayout.CENTER);
		((JPanel) rest.getComponent(1)).add(cancelButton);
		setContentPane(content);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		sncLocalNetworkSideLabel.setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.networkSide"));
		// Sizes the dialog to its children's preferred sizes, which is why it must run after all
		// rows are added.
		pack();
	}

	/**
	 * The field takes the CENTER so it stretches, while the "..." button keeps its own width on
	 * the EAST side.
	 */
	private static JPanel pair(JComponent aField, JButton aButton) {
		JPanel p = new JPanel(new BorderLayout(2, 0));
		p.add(aField, BorderLayout.CENTER);
		p.add(aButton, BorderLayout.EAST);
		return p;
	}

	/**
	 * Column 0 holds the optional label, anchored west. Column 1 holds the field, which takes all
	 * extra width through weightx 1.
	 */
	private static void addLine(JPanel aPanel, int aIndex, String aKey, Component aField) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = aIndex;
		c.gridx = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(2, 4, 2, 4);
		if (aKey != null) {
			aPanel.add(new JLabel(SubNetworkResourceAdapter.bundle.getStringSafely(aKey)), c);
		}
		c.gridx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		aPanel.add(aField, c);
	}

	public IdComboModel getIdComboModel() {
		if (idComboModel == null) {
			// Starts with no ids, so the id combo offers nothing until the model is filled
			// elsewhere.
			idComboModel = new IdComboModel(new ArrayList<Integer>());
		}
		return idComboModel;
	}

	public EditableAutoSelectCombo getIdCombo() {
		if (idCombo == null) {
			idCombo = new EditableAutoSelectCombo(getIdComboModel());
		}
		return idCombo;
	}

	public TODRProfileTableModel getTODRProfileModel() {
		return todrProfileModel;
	}

	public SMTable getTODRProfilesTable() {
		if (todrProfilesTable == null) {
			// Column headings come from the bundle keys with the "TODRProfile." prefix.
			todrProfilesTable = new SiteManagerTable(new PropertiesTableView(SubNetworkResourceAdapter.bundle, "TODRProfile."), todrProfileModel, null);
		}
		return todrProfilesTable;
	}

	/** Fills the remote node combo with the OSRP nodes and keeps each node's type. */
	public void reInitRemoteNodeInfo(ArrayList<String> aNodes, Map<String, String> aNodeTypes) {
		// Clearing the combo first makes the call a full replacement. With a null node list the
		// combo stays empty, and getAddSNCData then refuses because no node is selected.
		getOSRPLocalRemoteNodeCombo().removeAllItems();
		if (aNodes != null) {
			for (String n : aNodes) {
				getOSRPLocalRemoteNodeCombo().addItem(n);
			}
		}
		remoteNodeTypes.clear();
		if (aNodeTypes != null) {
			remoteNodeTypes.putAll(aNodeTypes);
		}
	}

	/** Presets the reversion fields from the local OSRP node's defaults. */
	public void populateReversionParams(String aRevertiveType, String aTimeToRevert, String aTodrTime, String aTodrInterval,
			String aHoldbackEnabled, String aHoldbackPeriod) {
		// the reversion types as the NE names them: none, revertive, TODR
		String[] reversions = SNCComponentDetails.REVERTIVE.getPossibleValuesAsStringArray();
		// Index 1 of the REVERTIVE values means revertive and index 2 means TODR. Any other value,
		// null included, falls back to none; for example, null fails both equals tests and selects
		// reversionNone.
		if (reversions[1].equals(aRevertiveType)) {
			reversionRevertive.setSelected(true);
		} else if (reversions[2].equals(aRevertiveType)) {
			reversionTODR.setSelected(true);
		} else {
			reversionNone.setSelected(true);
		}
		// A null or empty time to revert keeps whatever the field holds, while the TODR and
		// holdback fields below are cleared to "" on null.
		if (aTimeToRevert != null && !aTimeToRevert.isEmpty()) {
			sncAddDialogReversionRevertiveSecondsText.setText(aTimeToRevert);
		}
		getSncAddDialogTodrTimeField().setText(aTodrTime == null ? "" : aTodrTime);
		getSncAddDialogTodrIntervalField().setText(aTodrInterval == null ? "" : aTodrInterval);
		// Only YES or ENABLED, in any case, checks the box; null or any other text unchecks it.
		todrHoldbackEnabled.setSelected("YES".equalsIgnoreCase(aHoldbackEnabled) || "ENABLED".equalsIgnoreCase(aHoldbackEnabled));
		getTodrHoldbackPeriodTextField().setText(aHoldbackPeriod == null ? "" : aHoldbackPeriod);
		// setSelected fires no ActionEvent, so the rev listener does not run here; this line syncs
		// the seconds field by hand. The TODR fields are not re-synced.
		sncAddDialogReversionRevertiveSecondsText.setEnabled(reversionRevertive.isSelected());
	}

	/** Writes the chosen local end point into the local end point field. */
	public void populateLocalEndpointText() {
		// a SONET/SDH payload is its facility's shelf-slot-port with a time slot (as the SNC edit shows it)
		boolean payload = SNCEndPointSelectionTypes.SONET_SDH_PAYLOAD.getEndType().equals(localDialog.endpointTypeCombo.getSelectedItem());
		// Only payload end points are passed through VikingId and shown in its string form; other
		// end points are shown as the dialog returned them.
		getsncAddDialogLocalEPTextField().setText(payload ? new VikingId(localDialog.getSelectedEndPoint()).toString() : localDialog.getSelectedEndPoint());
		// This enabled state is the switch withTimeSlot later uses to decide whether LEP gets a
		// size and time slot added.
		getLocalTimeSlotField().setEnabled(payload);
		localDialog.setVisible(false);
	}

	/** Writes the chosen remote end point into the remote end point field. */
	public void populateRemoteEndpointDialogText() {
		remoteEPText.setText(remoteDialog.getSelectedEndPoint());
		// Same switch for the remote end, but the remote end point text is shown exactly as the
		// dialog returned it.
		getRemoteTimeSlotField().setEnabled(SNCEndPointSelectionTypes.SONET_SDH_PAYLOAD.getEndType().equals(remoteDialog.endpointTypeCombo.getSelectedItem()));
		remoteDialog.setVisible(false);
	}

	/** Enables the wavelength grid selection (CCMD card end points only). */
	public void handleWLButtonState(boolean aEnabled) {
		// The button and the text are toggled together, so the grid value can only be chosen while
		// both are enabled.
		getWavelengthGridButton().setEnabled(aEnabled);
		getWavelengthGridText().setEnabled(aEnabled);
	}

	public void setBusy(boolean aBusy) {
		// Changes only the cursor; input stays enabled while the dialog is busy.
		setCursor(Cursor.getPredefinedCursor(aBusy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
	}

	/**
	 * The SNC the dialog describes, as the TL1 names ENT-SNC takes; null (after telling the user)
	 * when the local end point or the remote node is missing.
	 */
	public SNCData getAddSNCData() {
		String lep = getsncAddDialogLocalEPTextField().getText().trim();
		Object node = getOSRPLocalRemoteNodeCombo().getSelectedItem();
		// Node is null only when the remote node combo is empty; the warning is shown here, so
		// callers only need to handle the null.
		if (lep.isEmpty() || node == null) {
			JOptionPane.showMessageDialog(this, SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.missingEndPoint"),
					getTitle(), JOptionPane.WARNING_MESSAGE);
			return null;
		}
		// Keys are the TL1 parameter names. put leaves out blank values, so an unset field sends
		// no parameter at all rather than an empty one.
		Map<String, String> p = new HashMap<String, String>();
		put(p, "LEP", withTimeSlot(lep, getLocalTimeSlotField()));
		put(p, "RMTNODE", node.toString());
		put(p, "RMTEP", withTimeSlot(remoteEPText.getText().trim(), getRemoteTimeSlotField()));
		// Taken from the remote dialog even when no remote end point was picked; put drops it if
		// it is null or empty.
		put(p, "RMTEPTYPE", remoteDialog.getRemoteEndPointType());
		put(p, "LABEL", labelText.getText().trim());
		put(p, "NAME", getSNCNameTextField().getText().trim());
		put(p, "ENDPTSIZE", String.valueOf(endpointSizeCombo.getSelectedItem()));
		Object prtt = protectionClassCombo.getSelectedItem();
		// Items from the OTN/photonic list are Constant objects, so their key is sent; the default
		// string items are sent as they are.
		put(p, "PRTT", String.valueOf(prtt instanceof com.jalnovel.optical.viking.util.Constant
				? ((com.jalnovel.optical.viking.util.Constant) prtt).getKey() : prtt));
		// the row holds TYPE as the NE names it (SNCData.getType reads PERM... as Yes)
		put(p, "TYPE", "Yes".equals(permanentCombo.getSelectedItem()) ? "PERM" : "DYNAMIC");
		// This key is lower case, unlike the others, and must be kept exactly as written for
		// whatever reads the map.
		put(p, "pst", String.valueOf(primaryStateCombo.getSelectedItem()));
		// The blank first item becomes "" and is dropped by put, so no DTLSN is sent unless a set
		// is chosen.
		put(p, "DTLSN", String.valueOf(dtlSetCombo.getSelectedItem()));
		put(p, "NVDTLSN", String.valueOf(nvDtlSetCombo.getSelectedItem()));
		put(p, "MAXADMWEIGHT", getSNCMaxAdminWeightTextField().getText().trim());
		put(p, "BCKOP", getSNCBackOffPeriodTextField().getText().trim());
		put(p, "WLGRID", getWavelengthGridText().getText().trim());
		// RVRTT is stored with p.put directly, so the map always holds a reversion type; TODRHBEN
		// is always YES or NO whenever TODR is chosen.
		String[] reversions = SNCComponentDetails.REVERTIVE.getPossibleValuesAsStringArray();
		if (reversionRevertive.isSelected()) {
			p.put("RVRTT", reversions[1]);
			put(p, "TRVRT", sncAddDialogReversionRevertiveSecondsText.getText().trim());
		} else if (reversionTODR.isSelected()) {
			p.put("RVRTT", reversions[2]);
			put(p, "TODRTIME", getSncAddDialogTodrTimeField().getText().trim());
			put(p, "TODRPERIOD", getSncAddDialogTodrIntervalField().getText().trim());
			p.put("TODRHBEN", todrHoldbackEnabled.isSelected() ? "YES" : "NO");
			put(p, "TODRHBPRD", getTodrHoldbackPeriodTextField().getText().trim());
		} else {
			p.put("RVRTT", reversions[0]);
		}
		// The first argument is null, so the SNCData is built from the parameter map alone.
		return new SNCData(null, p);
	}

	/**
	 * A SONET/SDH payload end point (its time slot field enabled) as ENT-SNC takes it: the signal
	 * size, shelf-slot-port and the first STS of its time slots, as the SNC edit builds it.
	 */
	private String withTimeSlot(String aEndPoint, JTextField aTimeSlot) {
		// An end point is returned unchanged when its time slot field is disabled or the end point
		// is empty; for example, a non-payload local end point stays as shown.
		if (!aTimeSlot.isEnabled() || aEndPoint.isEmpty()) {
			return aEndPoint;
		}
		String size = String.valueOf(endpointSizeCombo.getSelectedItem());
		// Only the first slot counts: "4-6" gives "4", "7,9" gives "7", and an empty field gives
		// "". With size STS3C, end point 1-2-3 and slot 4 in SONET mode, the result is
		// "STS3C-1-2-3-4".
		String first = aTimeSlot.getText().trim().split("[-,]")[0];
		// The mode is always taken from the local end point text, for the remote end too. Any mode
		// other than SONET, null included, converts the slot through the controller using the
		// payload rate of the chosen size.
		if (!ShelfOperationMode.SONET.equals(controller.getOperatingSNCMode(getsncAddDialogLocalEPTextField().getText()))) {
			first = controller.getSONETChannelValue(first, controller.getEqptModel().getAdapter().getPayloadRate(size), true);
		}
		return size + "-" + aEndPoint + "-" + first;
	}

	/**
	 * The literal "null" is also skipped, because String.valueOf on an empty combo's selection
	 * produces it.
	 */
	private static void put(Map<String, String> aParams, String aName, String aValue) {
		if (aValue != null && !aValue.isEmpty() && !"null".equals(aValue)) {
			aParams.put(aName, aValue);
		}
	}

	/** Lays the fields out as label/field rows (two pairs a row) over the button row. */
	protected JPanel buildForm() {
		JPanel form = new JPanel(new GridBagLayout());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		int i = 0;
		buttons.add(getAddDeleteProfileButton());
		buttons.add(getDisplayTodrProfilesButton());
		buttons.add(getLocalTimeSlotDialogButton());
		// Rows are numbered through i; addRow folds every two numbers into one grid row.
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.localTimeSlotField"), getLocalTimeSlotField());
		buttons.add(getRemoteTimeSlotDialogButton());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.remoteTimeSlotField"), getRemoteTimeSlotField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.sNCBackOffPeriodTextField"), getSNCBackOffPeriodTextField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.sNCMaxAdminWeightTextField"), getSNCMaxAdminWeightTextField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.sNCNameTextField"), getSNCNameTextField());
		buttons.add(getSNCValidateButton());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.shelfIdTextField"), getShelfIdTextField());
		buttons.add(getSncAddDialogApplyButton());
		buttons.add(getSncAddDialogOKButton());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.sncAddDialogTodrIntervalField"), getSncAddDialogTodrIntervalField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.sncAddDialogTodrTimeField"), getSncAddDialogTodrTimeField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.todrHoldbackPeriodTextField"), getTodrHoldbackPeriodTextField());
		buttons.add(getWavelengthGridButton());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.wavelengthGridText"), getWavelengthGridText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.sncRemoteNetworkSideCombo"), getsncRemoteNetworkSideCombo());
		// A null label leaves that row's label cell empty, so the panel and checkbox sit in the
		// field column.
		addRow(form, i++, null, sncAddDialogLocalEPPathProtStatePanel);
		sncAddDialogRouteInfoExclusiveCheckBox.setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.sncAddDialogRouteInfoExclusiveCheckBox"));
		addRow(form, i++, null, sncAddDialogRouteInfoExclusiveCheckBox);
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.sncLocalNetworkSideLabel"), sncLocalNetworkSideLabel);
		JPanel all = new JPanel(new BorderLayout());
		all.add(new JScrollPane(form), BorderLayout.CENTER);
		all.add(buttons, BorderLayout.SOUTH);
		return all;
	}

	private static void addRow(JPanel aForm, int aIndex, String aLabel, Component aField) {
    		GridBagConstraints c = new GridBagConstraints();
    		// Even indexes go to the left pair and odd ones to the right. For example, index 5
    		// gives grid row 2, with the label in column 2 and the field in column 3.
    		c.gridy = aIndex / 2;
    		c.gridx = (aIndex % 2) * 2;
    		c.insets = new Insets(2, 4, 2, 4);
    		c.anchor = GridBagConstraints.WEST;
    		if (aLabel != null) {
    			aForm.add(new JLabel(aLabel), c);
    		}
    		c.gridx++;
    		c.fill = GridBagConstraints.HORIZONTAL;
    		c.weightx = 1;
    		aForm.add(aField, c);
    	}
    
	public JButton getAddDeleteProfileButton() {
		// This getter and the ones below create their widget on first call and return the same
		// instance afterwards; button texts come from the bundle key named after the field.
		if (addDeleteProfileButton == null) {
			addDeleteProfileButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.addDeleteProfileButton"));
		}
		return addDeleteProfileButton;
	}

	public JButton getDisplayTodrProfilesButton() {
		if (displayTodrProfilesButton == null) {
			displayTodrProfilesButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.displayTodrProfilesButton"));
		}
		return displayTodrProfilesButton;
	}

	public JButton getLocalTimeSlotDialogButton() {
		if (localTimeSlotDialogButton == null) {
			localTimeSlotDialogButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.localTimeSlotDialogButton"));
		}
		return localTimeSlotDialogButton;
	}

	public JTextField getLocalTimeSlotField() {
		// Its enabled state is set by populateLocalEndpointText and read by withTimeSlot, so it
		// carries meaning beyond the text it holds.
		if (localTimeSlotField == null) {
			localTimeSlotField = new JTextField(12);
		}
		return localTimeSlotField;
	}

	public JComboBox getOSRPLocalRemoteNodeCombo() {
		// Filled by reInitRemoteNodeInfo and read both when the remote end point button is clicked
		// and by getAddSNCData.
		if (oSRPLocalRemoteNodeCombo == null) {
			oSRPLocalRemoteNodeCombo = new JComboBox();
		}
		return oSRPLocalRemoteNodeCombo;
	}

	public JButton getRemoteTimeSlotDialogButton() {
		if (remoteTimeSlotDialogButton == null) {
			remoteTimeSlotDialogButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.remoteTimeSlotDialogButton"));
		}
		return remoteTimeSlotDialogButton;
	}

	public JTextField getRemoteTimeSlotField() {
		if (remoteTimeSlotField == null) {
			remoteTimeSlotField = new JTextField(12);
		}
		return remoteTimeSlotField;
	}

	public JTextField getSNCBackOffPeriodTextField() {
		if (sNCBackOffPeriodTextField == null) {
			sNCBackOffPeriodTextField = new JTextField(12);
		}
		return sNCBackOffPeriodTextField;
	}

	public JTextField getSNCMaxAdminWeightTextField() {
		if (sNCMaxAdminWeightTextField == null) {
			sNCMaxAdminWeightTextField = new JTextField(12);
		}
		return sNCMaxAdminWeightTextField;
	}

	public JTextField getSNCNameTextField() {
		if (sNCNameTextField == null) {
			sNCNameTextField = new JTextField(12);
		}
		return sNCNameTextField;
	}

	public JButton getSNCValidateButton() {
		if (sNCValidateButton == null) {
			sNCValidateButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.sNCValidateButton"));
		}
		return sNCValidateButton;
	}

	public JTextField getShelfIdTextField() {
		if (shelfIdTextField == null) {
			shelfIdTextField = new JTextField(12);
		}
		return shelfIdTextField;
	}

	public JButton getSncAddDialogApplyButton() {
		if (sncAddDialogApplyButton == null) {
			sncAddDialogApplyButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.sncAddDialogApplyButton"));
		}
		return sncAddDialogApplyButton;
	}

	public JButton getSncAddDialogOKButton() {
		if (sncAddDialogOKButton == null) {
			sncAddDialogOKButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.sncAddDialogOKButton"));
		}
		return sncAddDialogOKButton;
	}

	public JTextField getSncAddDialogTodrIntervalField() {
		if (sncAddDialogTodrIntervalField == null) {
			sncAddDialogTodrIntervalField = new JTextField(12);
		}
		return sncAddDialogTodrIntervalField;
	}

	public JTextField getSncAddDialogTodrTimeField() {
		if (sncAddDialogTodrTimeField == null) {
			sncAddDialogTodrTimeField = new JTextField(12);
		}
		return sncAddDialogTodrTimeField;
	}

	public JTextField getTodrHoldbackPeriodTextField() {
		if (todrHoldbackPeriodTextField == null) {
			todrHoldbackPeriodTextField = new JTextField(12);
		}
		return todrHoldbackPeriodTextField;
	}

	public JButton getWavelengthGridButton() {
		if (wavelengthGridButton == null) {
			wavelengthGridButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCAddDialog.wavelengthGridButton"));
		}
		return wavelengthGridButton;
	}

	public JTextField getWavelengthGridText() {
		if (wavelengthGridText == null) {
			wavelengthGridText = new JTextField(12);
		}
		return wavelengthGridText;
	}

	public JTextField getsncAddDialogLocalEPTextField() {
		// Besides giving LEP, its text decides the operating mode that withTimeSlot checks for
		// both ends.
		if (sncAddDialogLocalEPTextField == null) {
			sncAddDialogLocalEPTextField = new JTextField(12);
		}
		return sncAddDialogLocalEPTextField;
	}

	public JComboBox getsncRemoteNetworkSideCombo() {
		// Created empty; no shown code fills it, and getAddSNCData does not read it.
		if (sncRemoteNetworkSideCombo == null) {
			sncRemoteNetworkSideCombo = new JComboBox();
		}
		return sncRemoteNetworkSideCombo;
	}

}
