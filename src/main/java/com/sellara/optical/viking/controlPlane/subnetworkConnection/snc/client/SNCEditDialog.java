/*
 * Swing dialog that edits one subnetwork connection in full, or only the primary state of several
 * at once. Which mode it is in depends on whether a baseline SNCData is held in original when
 * initGuiComp runs: with one, the full two-column form is laid out; without one, only the primary
 * state combo and the OK, Apply, Cancel and Help buttons are shown. Every component is created
 * lazily by its getter, so constructors and controllers can fill values and add listeners before
 * or after the layout is built. Controllers fill the combos, show an SNC with populateParams and
 * toggle visibility and enablement; getChangedSNCData or getChangedSNCDataPHT then compare the
 * fields against an old SNCData and return only the values that differ, keyed by TL1 parameter
 * names, or null. The end point and time slot buttons call the edit controller held in a static
 * field shared by every instance of the class.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import java.awt.*;
import java.awt.event.*;
import java.util.*;
import java.util.List;
import javax.swing.*;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.Constant;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.SNCComponentDetails;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPData;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;

/**
 * The Edit SNC dialog: the id, name and label, end points and timeslots (with their end point dialogs), protection class and drop side, primary state, routing (DTL set, non-viable list, exclusive, absolute route diversity, mesh restorable, regroom, cost criteria and limits, back-off) and reversion (none/revertive/TODR). Given several SNCs it edits only their primary state. The SNC edit controller reads its fields and sends ED-SNC / RST-SNC / RMV-SNC.
 */
public class SNCEditDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * These component fields start null; each is created by its getter further down on first use,
	 * so they must be reached through the getters, not read directly.
	 */
	private JTextField localEPTimeSlotText;
	private JCheckBox absoluteRouteDiversityCheckBox;
	private JButton applyButton;
	private JButton cancelButton;
	private JTextField dataPathFaultTimeField;
	private JCheckBox exclusiveCheckBox;
	private JComboBox exclusiveCombo;
	private JButton helpButton;
	private JComboBox jComboDropSideCombo;
	private JComboBox jComboEPStatusPrimaryStateCombo;
	private JComboBox jComboProtectionClassCombo;
	private JTextField labelText;
	private JButton localEndpointButton;
	private JButton localTimeSlotButton;
	private JCheckBox meshRestorableCheckBox;
	private JComboBox nonViableListCombo;
	private JButton okButton;
	private JCheckBox regroomAllowedCheckBox;
	private JButton remoteEndpointButton;
	private JButton remoteTimeSlotButton;
	private JCheckBox revertiveCheckBox;
	private JComboBox routeInfoDtlSetCombo;
	private JTextField sNCNameTextField;
	private JRadioButton sncEditDialogCostAdminButton;
	private JRadioButton sncEditDialogCostDelayButton;
	private JTextField sncEditDialogMaxAdminWeightText;
	private JTextField sncEditDialogMaxDelayText;
	private JRadioButton sncEditDialogReversionNone;
	private JRadioButton sncEditDialogReversionRevertive;
	private JRadioButton sncEditDialogReversionTODR;
	private JComboBox sncEditDialogTCMCombo;
	/**
	 * Enabled only while the TODR reversion button is selected (see setReversionFields), like the
	 * TODR interval field above.
	 */
	private JTextField sncEditDialogTODRIntervalField;
	private JTextField sncEditDialogTODRTimeField;
	private JTextField sncOVPNIdTextField;
	private JTextField localEndpointText;
	private JTextField remoteEPTimeslotText;
	private JTextField remoteEndpointText;
	private JTextField sncEditDialogDetailIdText;
	/**
	 * Enabled only while the revertive reversion button is selected; its text is compared with the
	 * old time to revert as TRVRT.
	 */
	private JTextField sncEditDialogReversionRevertiveSecondsText;
	private JTextField sncEditDialoglBackoffPeriodText;
	/**
	 * Unlike the other components this one is created eagerly and is public; buildForm places it
	 * in the form as it is.
	 */
	public JTextField vepField = new JTextField();
	/**
	 * Shows remoteEPType; setRemoteEPType keeps the two in step.
	 */
	private JTextField remoteEPTypeText;

	/** The protection classes of a SONET/SDH shelf: the NE's PRTT value and the text the SNC table shows for it. */
	public static final Constant UNPROTECTED = new Constant("UNPROTECTED", SNCConstants.PROTECTIONCLASSTYPE_UNPROTECTED_HIGH);
	public static final Constant UNPROTECTED_PROTECT = new Constant("UNPROTECTED_PROTECT", SNCConstants.PROTECTIONCLASSTYPE_UNPROTECTED_PROTECT);
	public static final Constant APS_VLSR_PROTECTED = new Constant("APS_VLSR_PROTECTED", SNCConstants.PROTECTIONCLASSTYPE_APS_VLSR_PROTECTED);
	public static final Constant APS_VLSR_UNPROTECTED = new Constant("APS_VLSR_UNPROTECTED", SNCConstants.PROTECTIONCLASSTYPE_APS_VLSR_UNPROTECTED);

	/** The controller of the dialog being edited (the help and the end point buttons go to it). */
	private static SNCEditController editController;

	/** The end point dialogs of the local and the remote end. */
	public SNCEndpointSelectionDialog localDialog;
	public SNCEndpointSelectionDialog remoteDialog;
	/** The equipment of the local end (its changes refill the local end point dialog). */
	public JComboBox editEquipmentCombo = new JComboBox();

	/**
	 * Supplies the model that populateDtlSetCombo and populateNVDtlSetCombo read their lists from,
	 * and the CP type used for the non-viable lists.
	 */
	private final SNCController sncController;
	/**
	 * Set only by the several-SNC constructor; it stays null in the single-SNC dialog.
	 */
	private List<SNCData> sncEditList;
	/**
	 * The SNC being edited; initGuiComp picks the full form when it is non-null and the
	 * primary-state-only layout when it is null.
	 */
	private SNCData original;
	private boolean applyClicked;
	/**
	 * Stored by setIsLocalEPTypeGEP; the shown code does not read it back.
	 */
	private boolean localEPTypeGEP;
	/**
	 * Starts empty and is compared with the old remote end point type as RMTEPTYPE, so it only
	 * yields a change once populateParams or setRemoteEPType sets a different non-empty value.
	 */
	private String remoteEPType = "";
	/**
	 * Keeps exactly one of the none, revertive and TODR buttons selected; initGuiComp adds the
	 * three.
	 */
	private final ButtonGroup reversionGroup = new ButtonGroup();
	/**
	 * Makes the admin weight and delay cost buttons mutually exclusive.
	 */
	private final ButtonGroup costGroup = new ButtonGroup();
	private JPanel endpointPanel;
	private JLabel protectionLabel;
	private JLabel backoffLabel;

	/** The dialog editing the primary state of several SNCs at once. */
	public SNCEditDialog(JFrame aFrame, boolean aModal, SNCController aController, List<SNCData> aSNCs) {
		super(aFrame, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.title"), aModal);
		// The several-SNC constructor builds no content itself; initGuiComp, which takes the
		// primary-state-only branch because original stays null here, lays it out.
		sncController = aController;
		// The list is kept as given and handed back by getSNCEditList.
		sncEditList = aSNCs;
	}

	/** The dialog editing one SNC (aData; aLocalEP its local end point). */
	public SNCEditDialog(ArrayList<VEPData> aVeps, String aLocalEP, SNCData aData, SNCEditController aEditController, SNCView aView,
			EquipmentModel aEqptModel, JFrame aFrame, boolean aModal, SNCController aController) {
		super(aFrame, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.title"), aModal);
		sncController = aController;
		// The controller field is static, so this assignment redirects the buttons of every open
		// edit dialog to aEditController.
		editController = aEditController;
		original = aData;
		// A null local end point is shown as an empty field, which change then treats as no value.
		getlocalEndpointText().setText(aLocalEP == null ? "" : aLocalEP);
		// The id is read-only: getChangedSNCData keys its result by the old SNC's id, not by this
		// field.
		getsncEditDialogDetailIdText().setEditable(false);
		getsncEditDialogDetailIdText().setText(aData.getAid());
		// Runs after original is set so that initGuiComp builds the full form rather than the
		// primary-state-only one.
		initGuiComp();
		// the end point and time slot buttons open the controller's end point dialogs
		getLocalEndpointButton().addActionListener(e -> editController.editEndpointDialogButtonListener());
		// Local end point and local time slot share one controller call; both remote buttons pass
		// true to theirs.
		getLocalTimeSlotButton().addActionListener(e -> editController.editEndpointDialogButtonListener());
		getRemoteEndpointButton().addActionListener(e -> editController.editRemoteEndpointDialogButtonListener(true));
		getRemoteTimeSlotButton().addActionListener(e -> editController.editRemoteEndpointDialogButtonListener(true));
	}

	/**
	 * Replaces the controller used by the button listeners of every instance, since the field is
	 * static.
	 */
	public static void setEditController(SNCEditController aController) {
		editController = aController;
	}

	/** Builds the dialog: every field for one SNC, the primary state alone for several. */
	public void initGuiComp() {
		// The group must hold all three reversion buttons before populateParams selects one, so
		// that selecting one clears the others.
		reversionGroup.add(getSncEditDialogReversionNone());
		reversionGroup.add(getSncEditDialogReversionRevertive());
		reversionGroup.add(getSncEditDialogReversionTODR());
		// the fields of the chosen reversion type are the editable ones
		ItemListener reversion = e -> setReversionFields(getSncEditDialogReversionRevertive().isSelected()
				? SNCComponentDetails.REVERTIVE.getLabelName() : getSncEditDialogReversionTODR().isSelected()
				? SNCComponentDetails.TODR.getLabelName() : SNCComponentDetails.REVERSION_NONE.getLabelName());
		// An item listener fires on both selection and deselection; the listener reads the
		// buttons' current state rather than the event, so whichever event comes last leaves
		// enabled the fields of the button then selected, with none selected meaning the none
		// label.
		getSncEditDialogReversionNone().addItemListener(reversion);
		getSncEditDialogReversionRevertive().addItemListener(reversion);
		getSncEditDialogReversionTODR().addItemListener(reversion);
		// Cost criteria: admin weight or delay, one at a time.
		costGroup.add(getSncEditDialogCostAdminButton());
		costGroup.add(getSncEditDialogCostDelayButton());
		JPanel content = new JPanel(new BorderLayout(4, 4));
		// No baseline SNC means the several-SNC mode, where only the primary state can be edited.
		if (original == null) {
			JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
			p.add(new JLabel(SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.jComboEPStatusPrimaryStateCombo")));
			p.add(getJComboEPStatusPrimaryStateCombo());
			content.add(p, BorderLayout.CENTER);
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			buttons.add(getOkButton());
			buttons.add(getApplyButton());
			buttons.add(getCancelButton());
			buttons.add(getHelpButton());
			content.add(buttons, BorderLayout.SOUTH);
			// Any action event from the primary state combo marks the dialog as changed.
			getJComboEPStatusPrimaryStateCombo().addActionListener(e -> valueChanged());
			// OK and Apply stay disabled until valueChanged runs, so the several-SNC dialog cannot
			// be confirmed before a state is picked.
			getOkButton().setEnabled(false);
			getApplyButton().setEnabled(false);
		} else {
			// The full form wraps its fields in a scroll pane with the button row beneath, see
			// buildForm.
			content.add(buildForm(), BorderLayout.CENTER);
		}
		setContentPane(content);
		// Closing through the window frame disposes of the dialog rather than only hiding it.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// pack sizes the dialog to the preferred sizes of whichever layout was built.
		pack();
	}

	public List<SNCData> getSNCEditList() {
		// Null in the single-SNC dialog, whose constructor never sets it.
		return sncEditList;
	}

	/**
	 * Alias for getOkButton, returning the same lazily created button; the Apply alias below works
	 * the same way.
	 */
	public JButton getSncEditDialogOKButton() {
		return getOkButton();
	}

	public JButton getSncEditDialogApplyButton() {
		return getApplyButton();
	}

	/** Fills the primary state combo (IS, OOS). */
	public void populatePState() {
		// Clearing first keeps repeated calls from adding IS and OOS twice on top of the two items
		// the getter already creates.
		getJComboEPStatusPrimaryStateCombo().removeAllItems();
		getJComboEPStatusPrimaryStateCombo().addItem("IS");
		getJComboEPStatusPrimaryStateCombo().addItem("OOS");
	}

	/** Fills the DTL set combo with the routing lists of the shelf (and none). */
	public void populateDtlSetCombo() {
		getRouteInfoDtlSetCombo().removeAllItems();
		// The blank first entry stands for no DTL set; because change skips empty values, choosing
		// it adds no DTLSN to the changes.
		getRouteInfoDtlSetCombo().addItem("");
		List<RoutingListsData> lists = sncController.getModel().populateRoutingLists();
		// A null list from the model is treated as empty, leaving only the blank entry.
		for (RoutingListsData r : lists == null ? new ArrayList<RoutingListsData>() : lists) {
			getRouteInfoDtlSetCombo().addItem(r.getAid());
		}
	}

	/** Fills the non-viable list combo with the shelf's non-viable DTL lists (and none). */
	public void populateNVDtlSetCombo() {
		getNonViableListCombo().removeAllItems();
		getNonViableListCombo().addItem("");
		// The non-viable lists depend on the control plane type the SNC controller reports.
		List<NVListsData> lists = sncController.getModel().populateNVList(sncController.getCPTypeInfo());
		for (NVListsData n : lists == null ? new ArrayList<NVListsData>() : lists) {
			getNonViableListCombo().addItem(n.getAid());
		}
	}

	/** Shows the values of aData (OTN shelves). */
	public void populateParams(SNCData aData) {
		// Stores aData as original; this only affects the layout if initGuiComp runs afterwards.
		original = aData;
		getsncEditDialogDetailIdText().setText(aData.getAid());
		getLabelText().setText(aData.getLabel());
		getlocalEndpointText().setText(aData.getLEP());
		getremoteEndpointText().setText(aData.getRemoteEndPoint());
		getremoteEPTimeslotText().setText(aData.getRemoteTimeSlot());
		// Kept in the field rather than a component so getChangedSNCData can compare it as
		// RMTEPTYPE.
		remoteEPType = aData.getRemoteEndPointType();
		// On a non-editable JComboBox, setting a value that is not among its items leaves the
		// current selection unchanged, so a PRTT, DTL set or non-viable list the combo lacks is
		// not shown.
		getJComboProtectionClassCombo().setSelectedItem(aData.getPRTT());
		getRouteInfoDtlSetCombo().setSelectedItem(aData.getDTLsn());
		getNonViableListCombo().setSelectedItem(aData.getNVDTLsn());
		getSncEditDialogMaxAdminWeightText().setText(aData.getMaxadminWeight());
		getSncEditDialogMaxDelayText().setText(aData.getMaxDelay());
		getsncEditDialoglBackoffPeriodText().setText(aData.getBackoffPeriod());
		// isOn turns the stored ON/YES/Y text, in any case, into the tick state; anything else, or
		// null, leaves the box clear.
		getMeshRestorableCheckBox().setSelected(isOn(aData.getMESHRST()));
		getAbsoluteRouteDiversityCheckBox().setSelected(isOn(aData.getARD()));
		// The combo shows display options, so the stored TL1 value is turned into its display text
		// here and back again in getChangedSNCData.
		getExclusiveCombo().setSelectedItem(SNCConstants.DTLExclusiveOptions.getDispOption(aData.getDTLexcl()));
		String[] reversions = SNCComponentDetails.REVERTIVE.getPossibleValuesAsStringArray();
		// The box is ticked whenever RVRTT is not the first possible value; a null RVRTT therefore
		// ticks it, since reversions[0].equals(null) is false.
		getRevertiveCheckBox().setSelected(!reversions[0].equals(aData.getRvrtt()));
		// the reversion the SNC has (none, revertive, TODR), so an edit that leaves it alone does not send another
		(reversions[1].equals(aData.getRvrtt()) ? getSncEditDialogReversionRevertive()
				: reversions[2].equals(aData.getRvrtt()) ? getSncEditDialogReversionTODR()
				: getSncEditDialogReversionNone()).setSelected(true);
		getSncOVPNIdTextField().setText(aData.getOVPNId());
		// The data path fault alarm timer is shown as the SNC holds it, to be compared back as
		// DPFLTALMTIME.
		getDataPathFaultTimeField().setText(aData.getDataPathFaultAlarmTimer());
	}

	private static boolean isOn(String aValue) {
		// Case-insensitive: "on", "Yes" and "y" are true; "OFF", "NO", "" and null are false.
		return aValue != null && (aValue.equalsIgnoreCase("ON") || aValue.equalsIgnoreCase("YES") || aValue.equalsIgnoreCase("Y"));
	}

	/** The changes of an OTN SNC against aOld, as the TL1 names ED-SNC takes; null when nothing changed. */
	public SNCData getChangedSNCData(SNCData aOld) {
		// Starts from the fields shared with photonic SNCs and adds the OTN-only ones to the same
		// map.
		Map<String, String> p = commonChanges(aOld);
		// the combo shows the protection classes' texts; ED-SNC takes their TL1 keys
		Object prtt = getJComboProtectionClassCombo().getSelectedItem();
		// A Constant item is replaced by its key; any other item goes to change as is and is
		// turned into text there.
		change(p, "PRTT", prtt instanceof com.jalnovel.optical.viking.util.Constant
				? ((com.jalnovel.optical.viking.util.Constant) prtt).getKey() : prtt, aOld.getPRTT());
		// onOff never yields an empty value, so MESHRST is added whenever the box state differs,
		// case-insensitively, from the stored text; old "on" with the box ticked adds nothing.
		change(p, "MESHRST", onOff(getMeshRestorableCheckBox()), aOld.getMESHRST());
		change(p, "ARD", onOff(getAbsoluteRouteDiversityCheckBox()), aOld.getARD());
		// The display text chosen in the combo is turned back into the TL1 value before comparing,
		// the reverse of the conversion in populateParams.
		change(p, "DTLEXCL", SNCConstants.DTLExclusiveOptions.getTl1Options(String.valueOf(getExclusiveCombo().getSelectedItem())), aOld.getDTLexcl());
		change(p, "REGROOM", onOff(getRegroomAllowedCheckBox()), aOld.getRegroom());
		change(p, "TCM", getSncEditDialogTCMCombo().getSelectedItem(), aOld.getTcm());
		change(p, "OVPNID", getSncOVPNIdTextField().getText(), aOld.getOVPNId());
		change(p, "BCKOP", getsncEditDialoglBackoffPeriodText().getText(), aOld.getBackoffPeriod());
		change(p, "DPFLTALMTIME", getDataPathFaultTimeField().getText(), aOld.getDataPathFaultAlarmTimer());
		// the end points the end point dialogs chose
		change(p, "LEP", getlocalEndpointText().getText(), aOld.getLEP());
		change(p, "RMTEP", getremoteEndpointText().getText(), aOld.getRemoteEndPoint());
		change(p, "RMTEPTYPE", remoteEPType, aOld.getRemoteEndPointType());
		// The result carries the old SNC's id and only the changed parameters; an empty map means
		// nothing is to be sent and null is returned.
		return p.isEmpty() ? null : new SNCData(aOld.getAid(), p);
	}

	/** The changes of a photonic SNC against aOld; null when nothing changed. */
	public SNCData getChangedSNCDataPHT(SNCData aOld) {
		// Photonic SNCs are compared on the shared fields only.
		Map<String, String> p = commonChanges(aOld);
		return p.isEmpty() ? null : new SNCData(aOld.getAid(), p);
	}

	private Map<String, String> commonChanges(SNCData aOld) {
		// A HashMap keeps no order, so the changed parameters come back in no particular order.
		Map<String, String> p = new HashMap<String, String>();
		change(p, "LABEL", getLabelText().getText(), aOld.getLabel());
		Object pst = getJComboEPStatusPrimaryStateCombo().getSelectedItem();
		// Compared by prefix, so a combo value of "OOS" against an old state "OOS-AU" counts as
		// unchanged, while "OOS" against "IS-NR" puts pst=OOS; a null old state becomes the text
		// "null" and so always differs.
		if (pst != null && !String.valueOf(aOld.getPrimaryState()).startsWith(pst.toString())) {
			p.put("pst", pst.toString());
		}
		change(p, "DTLSN", getRouteInfoDtlSetCombo().getSelectedItem(), aOld.getDTLsn());
		change(p, "NVDTLSN", getNonViableListCombo().getSelectedItem(), aOld.getNVDTLsn());
		change(p, "MAXADMWEIGHT", getSncEditDialogMaxAdminWeightText().getText(), aOld.getMaxadminWeight());
		change(p, "MAXDELAY", getSncEditDialogMaxDelayText().getText(), aOld.getMaxDelay());
		String[] reversions = SNCComponentDetails.REVERTIVE.getPossibleValuesAsStringArray();
		// The selected reversion button maps to the possible values by position: revertive to
		// index 1, TODR to index 2, otherwise index 0 for none.
		String rvrtt = getSncEditDialogReversionRevertive().isSelected() ? reversions[1]
				: getSncEditDialogReversionTODR().isSelected() ? reversions[2] : reversions[0];
		change(p, "RVRTT", rvrtt, aOld.getRvrtt());
		// These fields are read even while disabled; an empty one adds nothing because change
		// skips empty values.
		change(p, "TRVRT", getsncEditDialogReversionRevertiveSecondsText().getText(), aOld.getTimetoRevert());
		change(p, "TODRTIME", getSncEditDialogTODRTimeField().getText(), aOld.getTODRTime());
		change(p, "TODRPERIOD", getSncEditDialogTODRIntervalField().getText(), aOld.getTODRInterval());
		return p;
	}

	private static String onOff(AbstractButton aBox) {
		// Always ON or OFF, never empty, so change always compares it.
		return aBox.isSelected() ? "ON" : "OFF";
	}

	private static void change(Map<String, String> aParams, String aName, Object aNew, String aOld) {
		// Both sides are trimmed and null becomes empty; example: new " 30 " against old "30"
		// gives "30" both sides and nothing is put.
		String v = aNew == null ? "" : aNew.toString().trim();
		String o = aOld == null ? "" : aOld.trim();
		// An empty new value is never put, so clearing a field cannot send a blank; equal values
		// differing only in case, such as "on" and "ON", are also not put.
		if (!v.isEmpty() && !v.equalsIgnoreCase(o)) {
			aParams.put(aName, v);
		}
	}

	/** A value was changed: OK and Apply become available. */
	public void valueChanged() {
		// Called by the primary state combo's listener in the several-SNC layout; OK and Apply
		// start disabled there.
		getOkButton().setEnabled(true);
		getApplyButton().setEnabled(true);
	}

	public void setApplyClicked(boolean aClicked) {
		// Stored for the controller; the dialog itself does not act on it.
		applyClicked = aClicked;
	}

	public boolean isApplyClicked() {
		return applyClicked;
	}

	/** The local end is a generic end point (GEP): it has no timeslot. */
	public void setIsLocalEPTypeGEP(boolean aGEP) {
		localEPTypeGEP = aGEP;
		// A GEP has no timeslot, so both the local timeslot field and its button are disabled;
		// passing false enables them again.
		geLocalEPTimeSlotText().setEnabled(!aGEP);
		getLocalTimeSlotButton().setEnabled(!aGEP);
	}

	public void setRemoteEPType(String aType) {
		// Null becomes empty so the field never shows null and change later treats it as no value.
		remoteEPType = aType == null ? "" : aType;
		getRemoteEPTypeText().setText(remoteEPType);
	}

	/** Enables the retain-home-path choices (exclusive DTL and regroom) of OTN SNCs. */
	public void setRHPEnableState(boolean aEnabled) {
		// Both retain-home-path controls are switched together.
		getExclusiveCombo().setEnabled(aEnabled);
		getRegroomAllowedCheckBox().setEnabled(aEnabled);
	}

	/** Enables the fields of the reversion type named aLabel (none, revertive or TODR). */
	public void setReversionFields(String aLabel) {
		// Example: the TODR label enables both TODR fields and disables the revertive seconds; the
		// none label, or any label matching neither, disables all three.
		boolean revertive = SNCComponentDetails.REVERTIVE.getLabelName().equals(aLabel);
		boolean todr = SNCComponentDetails.TODR.getLabelName().equals(aLabel);
		getsncEditDialogReversionRevertiveSecondsText().setEnabled(revertive);
		getSncEditDialogTODRTimeField().setEnabled(todr);
		getSncEditDialogTODRIntervalField().setEnabled(todr);
	}

	public void showBackoffPeriod(boolean aShow) {
		// Only the field is hidden; the label addRow placed beside it stays visible.
		getsncEditDialoglBackoffPeriodText().setVisible(aShow);
	}

	public void showEndpointPanels(boolean aShow) {
		// All eight end point and timeslot fields and buttons are shown or hidden together.
		for (JComponent c : new JComponent[] { getlocalEndpointText(), getremoteEndpointText(), geLocalEPTimeSlotText(),
				getremoteEPTimeslotText(), getLocalEndpointButton(), getRemoteEndpointButton(), getLocalTimeSlotButton(), getRemoteTimeSlotButton() }) {
			c.setVisible(aShow);
		}
	}

	public void showProtectionClass(boolean aShow) {
		// Protection class and drop side are shown or hidden together.
		getJComboProtectionClassCombo().setVisible(aShow);
		getJComboDropSideCombo().setVisible(aShow);
	}

	/** Shows the help text of the dialog. */
	public void showHelp() {
		// The message box is modal and centred on this dialog, with the dialog's title.
		JOptionPane.showMessageDialog(this, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.help"), getTitle(),
				JOptionPane.INFORMATION_MESSAGE);
	}

	/** Lays the fields out as label/field rows (two pairs a row) over the button row. */
	protected JPanel buildForm() {
		JPanel form = new JPanel(new GridBagLayout());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// Row index counter for addRow; each call takes the next slot, two slots to a grid row.
		int i = 0;
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.localEPTimeSlotText"), geLocalEPTimeSlotText());
		getAbsoluteRouteDiversityCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.absoluteRouteDiversityCheckBox"));
		addRow(form, i++, null, getAbsoluteRouteDiversityCheckBox());
		// Buttons go into the button row in the order added here, interleaved with the form rows:
		// Apply, Cancel, Help, local end point, local timeslot, OK, remote end point, remote
		// timeslot.
		buttons.add(getApplyButton());
		buttons.add(getCancelButton());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.dataPathFaultTimeField"), getDataPathFaultTimeField());
		getExclusiveCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.exclusiveCheckBox"));
		addRow(form, i++, null, getExclusiveCheckBox());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.exclusiveCombo"), getExclusiveCombo());
		buttons.add(getHelpButton());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.jComboDropSideCombo"), getJComboDropSideCombo());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.jComboEPStatusPrimaryStateCombo"), getJComboEPStatusPrimaryStateCombo());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.jComboProtectionClassCombo"), getJComboProtectionClassCombo());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.labelText"), getLabelText());
		buttons.add(getLocalEndpointButton());
		buttons.add(getLocalTimeSlotButton());
		getMeshRestorableCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.meshRestorableCheckBox"));
		addRow(form, i++, null, getMeshRestorableCheckBox());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.nonViableListCombo"), getNonViableListCombo());
		buttons.add(getOkButton());
		getRegroomAllowedCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.regroomAllowedCheckBox"));
		addRow(form, i++, null, getRegroomAllowedCheckBox());
		buttons.add(getRemoteEndpointButton());
		buttons.add(getRemoteTimeSlotButton());
		getRevertiveCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.revertiveCheckBox"));
		addRow(form, i++, null, getRevertiveCheckBox());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.routeInfoDtlSetCombo"), getRouteInfoDtlSetCombo());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.sNCNameTextField"), getSNCNameTextField());
		getSncEditDialogCostAdminButton().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.sncEditDialogCostAdminButton"));
		addRow(form, i++, null, getSncEditDialogCostAdminButton());
		getSncEditDialogCostDelayButton().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.sncEditDialogCostDelayButton"));
		addRow(form, i++, null, getSncEditDialogCostDelayButton());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.sncEditDialogMaxAdminWeightText"), getSncEditDialogMaxAdminWeightText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.sncEditDialogMaxDelayText"), getSncEditDialogMaxDelayText());
		getSncEditDialogReversionNone().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.sncEditDialogReversionNone"));
		addRow(form, i++, null, getSncEditDialogReversionNone());
		getSncEditDialogReversionRevertive().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.sncEditDialogReversionRevertive"));
		addRow(form, i++, null, getSncEditDialogReversionRevertive());
		getSncEditDialogReversionTODR().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.sncEditDialogReversionTODR"));
		addRow(form, i++, null, getSncEditDialogReversionTODR());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.sncEditDialogTCMCombo"), getSncEditDialogTCMCombo());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.sncEditDialogTODRIntervalField"), getSncEditDialogTODRIntervalField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.sncEditDialogTODRTimeField"), getSncEditDialogTODRTimeField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.sncOVPNIdTextField"), getSncOVPNIdTextField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.localEndpointText"), getlocalEndpointText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.remoteEPTimeslotText"), getremoteEPTimeslotText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.remoteEndpointText"), getremoteEndpointText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.sncEditDialogDetailIdText"), getsncEditDialogDetailIdText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.sncEditDialogReversionRevertiveSecondsText"), getsncEditDialogReversionRevertiveSecondsText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.sncEditDialoglBackoffPeriodText"), getsncEditDialoglBackoffPeriodText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.vepField"), vepField);
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.remoteEPTypeText"), getRemoteEPTypeText());
		JPanel all = new JPanel(new BorderLayout());
		// The form scrolls inside the centre while the button row stays fixed at the bottom.
		all.add(new JScrollPane(form), BorderLayout.CENTER);
		all.add(buttons, BorderLayout.SOUTH);
		return all;
	}

	private static void addRow(JPanel aForm, int aIndex, String aLabel, Component aField) {
    		GridBagConstraints c = new GridBagConstraints();
    		// Two label/field pairs share a row: index 0 lands at row 0, columns 0 and 1; index 1
    		// at row 0, columns 2 and 3; index 5 at row 2, columns 2 and 3.
    		c.gridy = aIndex / 2;
    		c.gridx = (aIndex % 2) * 2;
    		c.insets = new Insets(2, 4, 2, 4);
    		c.anchor = GridBagConstraints.WEST;
    		// With a null label the label cell stays empty and the field still takes the column to
    		// its right.
    		if (aLabel != null) {
    			aForm.add(new JLabel(aLabel), c);
    		}
    		c.gridx++;
    		// Only the field stretches horizontally and takes the extra width; labels keep their
    		// preferred size anchored west.
    		c.fill = GridBagConstraints.HORIZONTAL;
    		c.weightx = 1;
    		aForm.add(aField, c);
    	}
    
	/**
	 * Each getter from here on creates its component on first call and returns the same one
	 * afterwards, so text, listeners and enablement set through it stay with the component the
	 * layout places.
	 */
	public JTextField geLocalEPTimeSlotText() {
		if (localEPTimeSlotText == null) {
			localEPTimeSlotText = new JTextField(12);
		}
		return localEPTimeSlotText;
	}

	public JCheckBox getAbsoluteRouteDiversityCheckBox() {
		if (absoluteRouteDiversityCheckBox == null) {
			absoluteRouteDiversityCheckBox = new JCheckBox();
		}
		return absoluteRouteDiversityCheckBox;
	}

	public JButton getApplyButton() {
		if (applyButton == null) {
			// Button texts come from the resource bundle under SNCEditDialog keys.
			applyButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.applyButton"));
		}
		return applyButton;
	}

	public JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.cancelButton"));
		}
		return cancelButton;
	}

	public JTextField getDataPathFaultTimeField() {
		if (dataPathFaultTimeField == null) {
			dataPathFaultTimeField = new JTextField(12);
		}
		return dataPathFaultTimeField;
	}

	public JCheckBox getExclusiveCheckBox() {
		if (exclusiveCheckBox == null) {
			exclusiveCheckBox = new JCheckBox();
		}
		return exclusiveCheckBox;
	}

	public JComboBox getExclusiveCombo() {
		if (exclusiveCombo == null) {
			// The items are the display options of the exclusive DTL choices; populateParams and
			// getChangedSNCData convert between these and the TL1 values.
			exclusiveCombo = new JComboBox(SNCConstants.DTLExclusiveOptions.getExclusiveOptions());
		}
		return exclusiveCombo;
	}

	public JButton getHelpButton() {
		if (helpButton == null) {
			helpButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.helpButton"));
		}
		return helpButton;
	}

	public JComboBox getJComboDropSideCombo() {
		if (jComboDropSideCombo == null) {
			jComboDropSideCombo = new JComboBox();
		}
		return jComboDropSideCombo;
	}

	public JComboBox getJComboEPStatusPrimaryStateCombo() {
		if (jComboEPStatusPrimaryStateCombo == null) {
			// the states an SNC can be put in (the edit controller selects the SNC's own)
			jComboEPStatusPrimaryStateCombo = new JComboBox(new Object[] {"IS", "OOS"});
		}
		return jComboEPStatusPrimaryStateCombo;
	}

	public JComboBox getJComboProtectionClassCombo() {
		if (jComboProtectionClassCombo == null) {
			jComboProtectionClassCombo = new JComboBox();
		}
		return jComboProtectionClassCombo;
	}

	public JTextField getLabelText() {
		if (labelText == null) {
			labelText = new JTextField(12);
		}
		return labelText;
	}

	public JButton getLocalEndpointButton() {
		if (localEndpointButton == null) {
			localEndpointButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.localEndpointButton"));
		}
		return localEndpointButton;
	}

	public JButton getLocalTimeSlotButton() {
		if (localTimeSlotButton == null) {
			localTimeSlotButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.localTimeSlotButton"));
		}
		return localTimeSlotButton;
	}

	public JCheckBox getMeshRestorableCheckBox() {
		if (meshRestorableCheckBox == null) {
			meshRestorableCheckBox = new JCheckBox();
		}
		return meshRestorableCheckBox;
	}

	public JComboBox getNonViableListCombo() {
		if (nonViableListCombo == null) {
			nonViableListCombo = new JComboBox();
		}
		return nonViableListCombo;
	}

	public JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.okButton"));
		}
		return okButton;
	}

	public JCheckBox getRegroomAllowedCheckBox() {
		if (regroomAllowedCheckBox == null) {
			regroomAllowedCheckBox = new JCheckBox();
		}
		return regroomAllowedCheckBox;
	}

	public JButton getRemoteEndpointButton() {
		if (remoteEndpointButton == null) {
			remoteEndpointButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.remoteEndpointButton"));
		}
		return remoteEndpointButton;
	}

	public JButton getRemoteTimeSlotButton() {
		if (remoteTimeSlotButton == null) {
			remoteTimeSlotButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCEditDialog.remoteTimeSlotButton"));
		}
		return remoteTimeSlotButton;
	}

	public JCheckBox getRevertiveCheckBox() {
		if (revertiveCheckBox == null) {
			revertiveCheckBox = new JCheckBox();
		}
		return revertiveCheckBox;
	}

	public JComboBox getRouteInfoDtlSetCombo() {
		if (routeInfoDtlSetCombo == null) {
			routeInfoDtlSetCombo = new JComboBox();
		}
		return routeInfoDtlSetCombo;
	}

	public JTextField getSNCNameTextField() {
		if (sNCNameTextField == null) {
			sNCNameTextField = new JTextField(12);
		}
		return sNCNameTextField;
	}

	public JRadioButton getSncEditDialogCostAdminButton() {
		if (sncEditDialogCostAdminButton == null) {
			sncEditDialogCostAdminButton = new JRadioButton();
		}
		return sncEditDialogCostAdminButton;
	}

	public JRadioButton getSncEditDialogCostDelayButton() {
		if (sncEditDialogCostDelayButton == null) {
			sncEditDialogCostDelayButton = new JRadioButton();
		}
		return sncEditDialogCostDelayButton;
	}

	public JTextField getSncEditDialogMaxAdminWeightText() {
		if (sncEditDialogMaxAdminWeightText == null) {
			sncEditDialogMaxAdminWeightText = new JTextField(12);
		}
		return sncEditDialogMaxAdminWeightText;
	}

	public JTextField getSncEditDialogMaxDelayText() {
		if (sncEditDialogMaxDelayText == null) {
			sncEditDialogMaxDelayText = new JTextField(12);
		}
		return sncEditDialogMaxDelayText;
	}

	public JRadioButton getSncEditDialogReversionNone() {
		if (sncEditDialogReversionNone == null) {
			sncEditDialogReversionNone = new JRadioButton();
		}
		return sncEditDialogReversionNone;
	}

	public JRadioButton getSncEditDialogReversionRevertive() {
		if (sncEditDialogReversionRevertive == null) {
			sncEditDialogReversionRevertive = new JRadioButton();
		}
		return sncEditDialogReversionRevertive;
	}

	public JRadioButton getSncEditDialogReversionTODR() {
		if (sncEditDialogReversionTODR == null) {
			sncEditDialogReversionTODR = new JRadioButton();
		}
		return sncEditDialogReversionTODR;
	}

	public JComboBox getSncEditDialogTCMCombo() {
		if (sncEditDialogTCMCombo == null) {
			sncEditDialogTCMCombo = new JComboBox();
		}
		return sncEditDialogTCMCombo;
	}

	public JTextField getSncEditDialogTODRIntervalField() {
		if (sncEditDialogTODRIntervalField == null) {
			sncEditDialogTODRIntervalField = new JTextField(12);
		}
		return sncEditDialogTODRIntervalField;
	}

	public JTextField getSncEditDialogTODRTimeField() {
		if (sncEditDialogTODRTimeField == null) {
			sncEditDialogTODRTimeField = new JTextField(12);
		}
		return sncEditDialogTODRTimeField;
	}

	public JTextField getSncOVPNIdTextField() {
		if (sncOVPNIdTextField == null) {
			sncOVPNIdTextField = new JTextField(12);
		}
		return sncOVPNIdTextField;
	}

	public JTextField getlocalEndpointText() {
		if (localEndpointText == null) {
			localEndpointText = new JTextField(12);
		}
		return localEndpointText;
	}

	public JTextField getremoteEPTimeslotText() {
		if (remoteEPTimeslotText == null) {
			remoteEPTimeslotText = new JTextField(12);
		}
		return remoteEPTimeslotText;
	}

	public JTextField getremoteEndpointText() {
		if (remoteEndpointText == null) {
			remoteEndpointText = new JTextField(12);
		}
		return remoteEndpointText;
	}

	public JTextField getsncEditDialogDetailIdText() {
		if (sncEditDialogDetailIdText == null) {
			sncEditDialogDetailIdText = new JTextField(12);
		}
		return sncEditDialogDetailIdText;
	}

	public JTextField getsncEditDialogReversionRevertiveSecondsText() {
		if (sncEditDialogReversionRevertiveSecondsText == null) {
			sncEditDialogReversionRevertiveSecondsText = new JTextField(12);
		}
		return sncEditDialogReversionRevertiveSecondsText;
	}

	public JTextField getsncEditDialoglBackoffPeriodText() {
		if (sncEditDialoglBackoffPeriodText == null) {
			sncEditDialoglBackoffPeriodText = new JTextField(12);
		}
		return sncEditDialoglBackoffPeriodText;
	}

	/**
	 * Created empty; setRemoteEPType fills it with the remote end point type.
	 */
	public JTextField getRemoteEPTypeText() {
		if (remoteEPTypeText == null) {
			remoteEPTypeText = new JTextField(12);
		}
		return remoteEPTypeText;
	}

}
