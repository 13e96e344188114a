/*
 * Swing dialog that edits a co-routed SNC and turns the edits into a CoroutedSNCData holding only
 * the changed TL1 parameters. The full constructor lays out the form and the TODR profile table,
 * and wires the widgets to valueChanged, which enables OK and Apply. populateParams then loads a
 * CRSNC's values and disables both buttons again, so they light up only after a user edit.
 * getEditCRSNCData compares each widget with the CRSNC it is given and keeps a value only when it
 * is non-blank and differs, ignoring case. The second constructor shows just the primary state
 * combo and the button row.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.client;

import java.awt.*;
import java.awt.event.*;
import java.util.*;
import java.util.List;
import javax.swing.*;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server.CoroutedSNCData;
import com.jalnovel.optical.viking.util.Constant;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.TODRProfileTableModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.DTLExclusiveOptions;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.SNCComponentDetails;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;

/**
 * The Edit co-routed SNC dialog: label, primary state, protection class, routing (DTL set, exclusive, mesh restorable, regroom, retain home path, max admin weight, back-off), OVPN id and reversion (none/revertive/TODR with holdback and profiles). Given no CRSNC it edits only the primary state of several. OK and Apply send the changes.
 */
public class EditCRSNCDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private JButton applyButton;
	private JTextField backOffPeriodText;
	private JTextField cRSNCIDText;
	private JButton cancelButton;
	private JComboBox exclusiveCombo;
	private JButton helpButton;
	private JComboBox<Constant> jComboProtectionClassCombo;
	private JTextField labelText;
	private JTextField maxAdminWeightText;
	private JCheckBox meshRestorableCheckBox;
	private JButton okButton;
	private JComboBox primaryStateCombo;
	private JCheckBox regroomAllowedCheckBox;
	private JCheckBox retainHomePathCapabilityCheckBox;
	private JRadioButton reversionNoneRadiobutton;
	private JRadioButton reversionRevertiveRadiobutton;
	private JRadioButton reversionTODRRadiobutton;
	private JCheckBox revertiveCheckBox;
	private JComboBox routeInfoDtlSetCombo;
	private JTextField sncEditDialogTODRIntervalField;
	private JTextField sncEditDialogTODRTimeField;
	private JCheckBox sncEditDialogTodrHBEnableCheckBox;
	private JTextField sncEditDialogTodrHoldbackPeriod;
	private JTextField sncOVPNIdTextField;
	private JTextField timeToRevertTextfield;
	private JButton todrAddDeleteProfileButton;
	private JButton todrDisplayProfileSButton;

	/**
	 * Rows of TODR profiles; getEditCRSNCData joins their AIDs into TODRPRFLLIST, so whatever
	 * fills this model decides which profiles are sent.
	 */
	private final TODRProfileTableModel todrProfileModel = new TODRProfileTableModel();
	/**
	 * Shows todrProfileModel through a properties view read from the resource bundle under the
	 * "TODRProfile." prefix; the full constructor places it east of the form.
	 */
	private final SMTable todrProfilesTable = new SiteManagerTable(new PropertiesTableView(SubNetworkResourceAdapter.bundle, "TODRProfile."), todrProfileModel, null);
	private CoroutedSNCData original;

	/** The dialog editing one CRSNC. */
	public EditCRSNCDialog(JFrame aFrame, CoroutedSNCData aData, CoroutedSNCController aController) {
		super(aFrame, SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.title"), true);
		original = aData;
		// Grouping the three reversion radio buttons makes them exclusive, which getEditCRSNCData
		// relies on when it picks a single RVRTT value from them.
		ButtonGroup reversion = new ButtonGroup();
		reversion.add(getReversionNoneRadiobutton());
		reversion.add(getReversionRevertiveRadiobutton());
		reversion.add(getReversionTODRRadiobutton());
		// Read-only because the AID that is sent comes from the CRSNC passed to getEditCRSNCData,
		// never from this field.
		getCRSNCIDText().setEditable(false);
		// Filled before the item listeners are attached below, so the combo selecting its first
		// item, IS, does not enable OK and Apply.
		populatePState();
		// The blank entry goes in first, so it is what the combo selects on its own; this combo's
		// listener is only attached later.
		getExclusiveCombo().addItem("");
		for (String o : DTLExclusiveOptions.getExclusiveOptions()) {
			getExclusiveCombo().addItem(o);
		}
		JPanel content = new JPanel(new BorderLayout(4, 4));
		content.add(buildForm(), BorderLayout.CENTER);
		// The TODR profile table sits to the right of the whole form.
		content.add(todrProfilesTable.getComponent(), BorderLayout.EAST);
		setContentPane(content);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Checkboxes and radio buttons fire on both select and deselect, so one radio switch fires
		// twice; both events give the same result, OK and Apply enabled.
		ItemListener changed = e -> valueChanged();
		getPrimaryStateCombo().addItemListener(changed);
		getMeshRestorableCheckBox().addItemListener(changed);
		getRegroomAllowedCheckBox().addItemListener(changed);
		getRetainHomePathCapabilityCheckBox().addItemListener(changed);
		getSncEditDialogTodrHBEnableCheckBox().addItemListener(changed);
		getReversionNoneRadiobutton().addItemListener(changed);
		getReversionRevertiveRadiobutton().addItemListener(changed);
		getReversionTODRRadiobutton().addItemListener(changed);
		// the lists the controller fills before the dialog shows, and what the user types
		ItemListener chosen = e -> { if (isShowing()) valueChanged(); };
		getJComboProtectionClassCombo().addItemListener(chosen);
		getRouteInfoDtlSetCombo().addItemListener(chosen);
		getExclusiveCombo().addItemListener(chosen);
		// Fires on every key release in the fields below, including keys that leave the text as it
		// was; OK and Apply can then be enabled with nothing changed, and getEditCRSNCData returns
		// null.
		KeyListener typed = new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				valueChanged();
			}
		};
		for (JTextField f : new JTextField[] { getLabelText(), getMaxAdminWeightText(), getBackOffPeriodText(), getSncOVPNIdTextField(),
				getTimeToRevertTextfield(), getSncEditDialogTODRTimeField(), getSncEditDialogTODRIntervalField(), getSncEditDialogTodrHoldbackPeriod() }) {
			f.addKeyListener(typed);
		}
		// They start disabled: valueChanged enables them, and populateParams disables them again.
		getOkButton().setEnabled(false);
		getApplyButton().setEnabled(false);
		pack();
	}

	/** The dialog changing the primary state of several CRSNCs. */
	public EditCRSNCDialog(JFrame aFrame) {
		// This variant builds only the primary state row and the button row; no form, profile
		// table or change listeners are set up here.
		super(aFrame, SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.title"), true);
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p.add(new JLabel(SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.primaryStateCombo")));
		p.add(getPrimaryStateCombo());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(getOkButton());
		buttons.add(getApplyButton());
		buttons.add(getCancelButton());
		buttons.add(getHelpButton());
		JPanel content = new JPanel(new BorderLayout(4, 4));
		content.add(p, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
	}

	public TODRProfileTableModel getTODRProfileModel() {
		return todrProfileModel;
	}

	public SMTable getTODRProfilesTable() {
		return todrProfilesTable;
	}

	/** Fills the primary state combo (IS, OOS). */
	public void populatePState() {
		// Clearing first lets the method run again without doubling the two entries.
		getPrimaryStateCombo().removeAllItems();
		getPrimaryStateCombo().addItem("IS");
		getPrimaryStateCombo().addItem("OOS");
	}

	/** Shows the values of aData the controller does not set itself. */
	public void populateParams(CoroutedSNCData aData) {
		original = aData;
		// Any primary state that begins with IS shows as IS, and everything else as OOS: IS-NR
		// gives IS, OOS-MA gives OOS, and an empty state gives OOS.
		getPrimaryStateCombo().setSelectedItem(aData.getPst().startsWith("IS") ? "IS" : "OOS");
		getExclusiveCombo().setSelectedItem(DTLExclusiveOptions.getDispOption(aData.getDtlexcl()));
		// Selects the entry equal to a Constant built from the DTLSN value; the combo's items are
		// added by other code.
		getRouteInfoDtlSetCombo().setSelectedItem(new Constant(aData.getDtlLists()));
		getSncOVPNIdTextField().setText(aData.getOvpnid());
		// The stored ON, YES or Y, in any case, ticks the box.
		getRetainHomePathCapabilityCheckBox().setSelected(isOn(aData.getRhpcapability()));
		getSncEditDialogTODRTimeField().setText(aData.getTodrTime());
		getSncEditDialogTODRIntervalField().setText(aData.getTodrperiod());
		// the reversion types as the NE names them: none, revertive, TODR
		String[] reversions = SNCComponentDetails.REVERTIVE.getPossibleValuesAsStringArray();
		// Ticked for any non-empty reversion type other than the first: an RVRTT equal to
		// reversions[1] or reversions[2] ticks it, while one equal to reversions[0], or an empty
		// one, clears it.
		getRevertiveCheckBox().setSelected(!reversions[0].equals(aData.getRvrtt()) && !aData.getRvrtt().isEmpty());
		// Any RVRTT that matches neither the second nor the third type, an empty one included,
		// falls through to the none button.
		if (reversions[1].equals(aData.getRvrtt())) {
			getReversionRevertiveRadiobutton().setSelected(true);
		} else if (reversions[2].equals(aData.getRvrtt())) {
			getReversionTODRRadiobutton().setSelected(true);
		} else {
			getReversionNoneRadiobutton().setSelected(true);
		}
		// The setSelected calls above fire the item listeners, which enable OK and Apply;
		// disabling them last makes a freshly loaded CRSNC count as unchanged. Text put in with
		// setText fires no key event.
		getOkButton().setEnabled(false);
		getApplyButton().setEnabled(false);
	}

	/**
	 * Null, or any other value such as OFF or NO, counts as off.
	 */
	private static boolean isOn(String aValue) {
		return aValue != null && (aValue.equalsIgnoreCase("ON") || aValue.equalsIgnoreCase("YES") || aValue.equalsIgnoreCase("Y"));
	}

	/** A value was changed: OK and Apply become available. */
	public void valueChanged() {
		getOkButton().setEnabled(true);
		getApplyButton().setEnabled(true);
	}

	/** The changes against aOld, as the TL1 names ED-CRSNC takes (primary state under "pst"); null when nothing changed. */
	public CoroutedSNCData getEditCRSNCData(CoroutedSNCData aOld) {
		// Insertion order is kept, so the parameters leave in the order they are checked below
		// when the model's command copies them into the operation.
		Map<String, String> p = new LinkedHashMap<String, String>();
		change(p, "LABEL", getLabelText().getText(), aOld.getLabel());
		Object pst = getPrimaryStateCombo().getSelectedItem();
		// A prefix test: with an old state of IS-NR, selecting IS adds nothing, while selecting
		// OOS adds pst=OOS, which the model's editCRSNC turns into RMV-CRSNC rather than an
		// ED-CRSNC parameter.
		if (pst != null && !aOld.getPst().startsWith(pst.toString())) {
			p.put("pst", pst.toString());
		}
		Object prtt = getJComboProtectionClassCombo().getSelectedItem();
		// A Constant entry contributes its key as the TL1 value; any other selected item is sent
		// as its own string, and no selection adds nothing.
		change(p, "PRTT", prtt instanceof Constant ? ((Constant) prtt).getKey() : prtt, aOld.getPrtt());
		Object dtl = getRouteInfoDtlSetCombo().getSelectedItem();
		change(p, "DTLSN", dtl instanceof Constant ? ((Constant) dtl).getKey() : dtl, aOld.getDtlLists());
		// The displayed exclusive option is turned back into its TL1 form before it is compared
		// with the stored DTLEXCL.
		change(p, "DTLEXCL", DTLExclusiveOptions.getTl1Options(String.valueOf(getExclusiveCombo().getSelectedItem())), aOld.getDtlexcl());
		// A checkbox always gives a non-blank ON or OFF, so it is sent whenever it differs, case
		// aside, from the stored value; an absent stored value ("") differs from both.
		change(p, "MESHRST", getMeshRestorableCheckBox().isSelected() ? "ON" : "OFF", aOld.getMeshrst());
		change(p, "REGROOM", getRegroomAllowedCheckBox().isSelected() ? "ON" : "OFF", aOld.getRegroom());
		// Compared as booleans through isOn, because the stored value may read ON, YES or Y while
		// YES or NO is sent; a plain string comparison would report ON against YES as a change.
		if (getRetainHomePathCapabilityCheckBox().isSelected() != isOn(aOld.getRhpcapability())) {
			p.put("RHPCAPABILITY", getRetainHomePathCapabilityCheckBox().isSelected() ? "YES" : "NO");
		}
		change(p, "MAXADMWEIGHT", getMaxAdminWeightText().getText(), aOld.getMaxAdminWeight());
		change(p, "BCKOP", getBackOffPeriodText().getText(), aOld.getBckop());
		change(p, "OVPNID", getSncOVPNIdTextField().getText(), aOld.getOvpnid());
		String[] reversions = SNCComponentDetails.REVERTIVE.getPossibleValuesAsStringArray();
		// The selected radio button picks one of the three reversion types; with none selected,
		// this falls through to reversions[0].
		String rvrtt = getReversionRevertiveRadiobutton().isSelected() ? reversions[1] : getReversionTODRRadiobutton().isSelected() ? reversions[2] : reversions[0];
		change(p, "RVRTT", rvrtt, aOld.getRvrtt());
		// The text fields are compared as typed, after trimming, and their format is not checked
		// here.
		change(p, "TRVRT", getTimeToRevertTextfield().getText(), aOld.getTrvrt());
		change(p, "TODRTIME", getSncEditDialogTODRTimeField().getText(), aOld.getTodrTime());
		change(p, "TODRPERIOD", getSncEditDialogTODRIntervalField().getText(), aOld.getTodrperiod());
		change(p, "TODRHBEN", getSncEditDialogTodrHBEnableCheckBox().isSelected() ? "YES" : "NO", aOld.getTodrhben());
		change(p, "TODRHBPRD", getSncEditDialogTodrHoldbackPeriod().getText(), aOld.getTodrhbprd());
		List<String> profiles = new ArrayList<String>();
		for (com.sellara.optical.viking.todrprofiles.server.TODRProfilesData d : todrProfileModel.getData()) {
			profiles.add(d.getAid());
		}
		// The profile AIDs are joined with ampersands, so P1 and P2 give P1&P2. An empty table
		// gives NONE, which equals what getTodrprofileList reports when TODRPRFLLIST is absent, so
		// no change is seen.
		change(p, "TODRPRFLLIST", profiles.isEmpty() ? "NONE" : String.join("&", profiles), aOld.getTodrprofileList());
		// Null tells the caller there is nothing to send; otherwise the result carries the old AID
		// and only the changed parameters.
		return p.isEmpty() ? null : new CoroutedSNCData(aOld.getAid(), p);
	}

	/**
	 * Adds aName only for a non-blank new value that differs from the old one after trimming,
	 * ignoring case. A new " 10 " against an old "10" adds nothing, a new "20" adds 20, and a
	 * field cleared to blank adds nothing.
	 */
	private static void change(Map<String, String> aParams, String aName, Object aNew, String aOld) {
		String v = aNew == null ? "" : aNew.toString().trim();
		String o = aOld == null ? "" : aOld.trim();
		if (!v.isEmpty() && !v.equalsIgnoreCase(o)) {
			aParams.put(aName, v);
		}
	}

	/** Lays the fields out as label/field rows (two pairs a row) over the button row. */
	protected JPanel buildForm() {
		// i numbers the pairs in the order they are added, and addRow packs two label/field pairs
		// into each grid row, so the 21 pairs here fill 11 rows; moving one addRow call shifts
		// every later pair.
		JPanel form = new JPanel(new GridBagLayout());
		// The buttons are added between the rows, but only their own order counts: Apply, Cancel,
		// Help, OK, then the two TODR profile buttons.
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		int i = 0;
		buttons.add(getApplyButton());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.backOffPeriodText"), getBackOffPeriodText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.cRSNCIDText"), getCRSNCIDText());
		buttons.add(getCancelButton());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.exclusiveCombo"), getExclusiveCombo());
		buttons.add(getHelpButton());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.jComboProtectionClassCombo"), getJComboProtectionClassCombo());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.labelText"), getLabelText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.maxAdminWeightText"), getMaxAdminWeightText());
		// Checkboxes and radio buttons carry their own text and are added with a null label, which
		// leaves the label cell of their pair empty.
		getMeshRestorableCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.meshRestorableCheckBox"));
		addRow(form, i++, null, getMeshRestorableCheckBox());
		buttons.add(getOkButton());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.primaryStateCombo"), getPrimaryStateCombo());
		getRegroomAllowedCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.regroomAllowedCheckBox"));
		addRow(form, i++, null, getRegroomAllowedCheckBox());
		getRetainHomePathCapabilityCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.retainHomePathCapabilityCheckBox"));
		addRow(form, i++, null, getRetainHomePathCapabilityCheckBox());
		getReversionNoneRadiobutton().setText(SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.reversionNoneRadiobutton"));
		addRow(form, i++, null, getReversionNoneRadiobutton());
		getReversionRevertiveRadiobutton().setText(SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.reversionRevertiveRadiobutton"));
		addRow(form, i++, null, getReversionRevertiveRadiobutton());
		getReversionTODRRadiobutton().setText(SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.reversionTODRRadiobutton"));
		addRow(form, i++, null, getReversionTODRRadiobutton());
		getRevertiveCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.revertiveCheckBox"));
		addRow(form, i++, null, getRevertiveCheckBox());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.routeInfoDtlSetCombo"), getRouteInfoDtlSetCombo());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.sncEditDialogTODRIntervalField"), getSncEditDialogTODRIntervalField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.sncEditDialogTODRTimeField"), getSncEditDialogTODRTimeField());
		getSncEditDialogTodrHBEnableCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.sncEditDialogTodrHBEnableCheckBox"));
		addRow(form, i++, null, getSncEditDialogTodrHBEnableCheckBox());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.sncEditDialogTodrHoldbackPeriod"), getSncEditDialogTodrHoldbackPeriod());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.sncOVPNIdTextField"), getSncOVPNIdTextField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.timeToRevertTextfield"), getTimeToRevertTextfield());
		buttons.add(getTodrAddDeleteProfileButton());
		buttons.add(getTodrDisplayProfileSButton());
		JPanel all = new JPanel(new BorderLayout());
		// The form scrolls inside its pane while the buttons stay fixed below it.
		all.add(new JScrollPane(form), BorderLayout.CENTER);
		all.add(buttons, BorderLayout.SOUTH);
		return all;
	}

	/**
	 * Pair aIndex goes to grid row aIndex / 2, with the label in column (aIndex % 2) * 2 and the
	 * field in the next column: index 5 gives row 2, label column 2 and field column 3. Only the
	 * fields stretch horizontally and take extra width.
	 */
	private static void addRow(JPanel aForm, int aIndex, String aLabel, Component aField) {
    		GridBagConstraints c = new GridBagConstraints();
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
    
	public JButton getApplyButton() {
		// Each getter creates its widget on the first call and returns the same one afterwards, so
		// the constructors, buildForm and callers all work on a single instance.
		if (applyButton == null) {
			applyButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.applyButton"));
		}
		return applyButton;
	}

	public JTextField getBackOffPeriodText() {
		if (backOffPeriodText == null) {
			// Text fields are sized to 12 columns.
			backOffPeriodText = new JTextField(12);
		}
		return backOffPeriodText;
	}

	public JTextField getCRSNCIDText() {
		if (cRSNCIDText == null) {
			cRSNCIDText = new JTextField(12);
		}
		return cRSNCIDText;
	}

	public JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.cancelButton"));
		}
		return cancelButton;
	}

	public JComboBox getExclusiveCombo() {
		if (exclusiveCombo == null) {
			exclusiveCombo = new JComboBox();
		}
		return exclusiveCombo;
	}

	public JButton getHelpButton() {
		if (helpButton == null) {
			helpButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.helpButton"));
		}
		return helpButton;
	}

	public JComboBox<Constant> getJComboProtectionClassCombo() {
		if (jComboProtectionClassCombo == null) {
			jComboProtectionClassCombo = new JComboBox<Constant>();
		}
		return jComboProtectionClassCombo;
	}

	public JTextField getLabelText() {
		if (labelText == null) {
			labelText = new JTextField(12);
		}
		return labelText;
	}

	public JTextField getMaxAdminWeightText() {
		if (maxAdminWeightText == null) {
			maxAdminWeightText = new JTextField(12);
		}
		return maxAdminWeightText;
	}

	public JCheckBox getMeshRestorableCheckBox() {
		if (meshRestorableCheckBox == null) {
			meshRestorableCheckBox = new JCheckBox();
		}
		return meshRestorableCheckBox;
	}

	public JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.okButton"));
		}
		return okButton;
	}

	public JComboBox getPrimaryStateCombo() {
		if (primaryStateCombo == null) {
			primaryStateCombo = new JComboBox();
		}
		return primaryStateCombo;
	}

	public JCheckBox getRegroomAllowedCheckBox() {
		if (regroomAllowedCheckBox == null) {
			regroomAllowedCheckBox = new JCheckBox();
		}
		return regroomAllowedCheckBox;
	}

	public JCheckBox getRetainHomePathCapabilityCheckBox() {
		if (retainHomePathCapabilityCheckBox == null) {
			retainHomePathCapabilityCheckBox = new JCheckBox();
		}
		return retainHomePathCapabilityCheckBox;
	}

	public JRadioButton getReversionNoneRadiobutton() {
		if (reversionNoneRadiobutton == null) {
			reversionNoneRadiobutton = new JRadioButton();
		}
		return reversionNoneRadiobutton;
	}

	public JRadioButton getReversionRevertiveRadiobutton() {
		if (reversionRevertiveRadiobutton == null) {
			reversionRevertiveRadiobutton = new JRadioButton();
		}
		return reversionRevertiveRadiobutton;
	}

	public JRadioButton getReversionTODRRadiobutton() {
		if (reversionTODRRadiobutton == null) {
			reversionTODRRadiobutton = new JRadioButton();
		}
		return reversionTODRRadiobutton;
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

	public JCheckBox getSncEditDialogTodrHBEnableCheckBox() {
		if (sncEditDialogTodrHBEnableCheckBox == null) {
			sncEditDialogTodrHBEnableCheckBox = new JCheckBox();
		}
		return sncEditDialogTodrHBEnableCheckBox;
	}

	public JTextField getSncEditDialogTodrHoldbackPeriod() {
		if (sncEditDialogTodrHoldbackPeriod == null) {
			sncEditDialogTodrHoldbackPeriod = new JTextField(12);
		}
		return sncEditDialogTodrHoldbackPeriod;
	}

	public JTextField getSncOVPNIdTextField() {
		if (sncOVPNIdTextField == null) {
			sncOVPNIdTextField = new JTextField(12);
		}
		return sncOVPNIdTextField;
	}

	public JTextField getTimeToRevertTextfield() {
		if (timeToRevertTextfield == null) {
			timeToRevertTextfield = new JTextField(12);
		}
		return timeToRevertTextfield;
	}

	public JButton getTodrAddDeleteProfileButton() {
		if (todrAddDeleteProfileButton == null) {
			todrAddDeleteProfileButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.todrAddDeleteProfileButton"));
		}
		return todrAddDeleteProfileButton;
	}

	public JButton getTodrDisplayProfileSButton() {
		if (todrDisplayProfileSButton == null) {
			todrDisplayProfileSButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("EditCRSNCDialog.todrDisplayProfileSButton"));
		}
		return todrDisplayProfileSButton;
	}

}
