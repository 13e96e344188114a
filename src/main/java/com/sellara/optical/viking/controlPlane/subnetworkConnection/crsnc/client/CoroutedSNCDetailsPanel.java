/*
 * Builds the detail view of one co-routed SNC: a scrolling grid of its values over a right-aligned
 * action button row, and below that the member SNC table beside the TODR profile table. The
 * constructor runs buildForm first, and buildForm creates most widgets through their lazy getters.
 * The constructor then adds the two tables, joins the reversion check boxes and the cost radio
 * buttons into groups, and disables the action buttons. Callers fill the widgets through the
 * getters, switch the actions on with enableButtons, set the cost choice with setCCAWState and
 * setCCDelayState, and refill the pre-emption combo with reInitHPreemptCombo.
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
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.HPPreemptOptions;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCTableModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.TODRProfileTableModel;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;

/**
 * The details panel under the co-routed SNC table: the selected CRSNC values (read only), its member SNCs with Add, Create and Delete member, its TODR profiles, and the Routes and State/Diagnostics buttons.
 */
public class CoroutedSNCDetailsPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JButton addMemberButton;
	private JCheckBox availableHomeRouteCheckBox;
	private JTextField backoffPeriodText;
	private JButton cRSNCRoutedsButton;
	private JButton cRSNCStatusDiagnosticButton;
	private JRadioButton costAdminRadioButton;
	private JRadioButton costDelayRadioButton;
	private JButton createMemberButton;
	private JButton deleteMemberButton;
	private JTextField detailsLabelText;
	private JComboBox exclusiveCombo;
	private JComboBox hPPreemptCombo;
	private JTextField idText;
	private JTextField maxAdminWeightHomeText;
	private JTextField maxAdminWeightProtectText;
	private JTextField maxHomeDelayText;
	private JCheckBox meshRestorableCheckBox;
	private JTextField numberOfMembersTextField;
	private JTextField ovpnIdTextField;
	private JCheckBox permanentSNCCheckBox;
	private JTextField primaryStateField;
	private JTextField priorityText;
	private JTextField protectMaxDelayText;
	private JTextField protectionClassText;
	private JCheckBox rHPCabability;
	private JCheckBox regroomCheckBox;
	private JTextField reversionFailCountTextField;
	private JCheckBox reversionNone;
	private JCheckBox reversionRevertive;
	private JTextField reversionRevertiveSecondsText;
	private JTextField reversionStateTextField;
	private JCheckBox reversionTODR;
	private JTextField routingProfileText;
	private JTextField sNCStateField;
	private JTextField signalTypeText;
	private JCheckBox sncDetailPanelTodrEnableCheckBox;
	private JTextField sncDetailPanelTodrHBPeriod;
	private JTextField tODRIntervalField;
	/**
	 * The TODR time row uses ControlPlaneHelper's own time field type instead of a plain text
	 * field.
	 */
	private com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTODRTimeField tODRTimeField;
	private JCheckBox usingHomeRouteCheckBox;

	/**
	 * Tables and models are created lazily. Each table is built on the instance its model getter
	 * returns, so a caller filling getMemberSNCTableModel changes what getMemberSNCTable shows.
	 */
	private SNCTableModel memberSNCTableModel;
	private SMTable memberSNCTable;
	private TODRProfileTableModel todrProfileTableModel;
	private SMTable todrProfileTable;

	public CoroutedSNCDetailsPanel() {
		// BorderLayout with 4-pixel gaps: the form goes in the centre and the tables go south.
		super(new BorderLayout(4, 4));
		setBorder(BorderFactory.createTitledBorder(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.title")));
		add(buildForm(), BorderLayout.CENTER);
		// One row of two cells: members on the left, TODR profiles on the right.
		JPanel tables = new JPanel(new GridLayout(1, 2, 4, 4));
		JPanel members = new JPanel(new BorderLayout());
		members.setBorder(BorderFactory.createTitledBorder(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.members")));
		members.add(getMemberSNCTable().getComponent(), BorderLayout.CENTER);
		tables.add(members);
		JPanel profiles = new JPanel(new BorderLayout());
		profiles.setBorder(BorderFactory.createTitledBorder(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.profiles")));
		// todrTable is private, so callers reach only its model, through getTODRProfileTableModel.
		profiles.add(todrTable().getComponent(), BorderLayout.CENTER);
		tables.add(profiles);
		add(tables, BorderLayout.SOUTH);
		// ButtonGroup works on any AbstractButton, so these three check boxes form one exclusive
		// choice: selecting one clears the other two.
		ButtonGroup reversion = new ButtonGroup();
		reversion.add(getReversionNone());
		reversion.add(getReversionRevertive());
		reversion.add(getReversionTODR());
		// Admin and delay cost share one group. Selecting one deselects the other, which ties
		// setCCAWState and setCCDelayState together.
		ButtonGroup cost = new ButtonGroup();
		cost.add(getCostAdminRadioButton());
		cost.add(getCostDelayRadioButton());
		// Everything in the action row starts disabled until enableButtons(true) is called.
		enableButtons(false);
	}

	/** Enables the buttons that act on the selected CRSNC. */
	public void enableButtons(boolean aEnabled) {
		// Covers all five buttons in the action row; form widgets are left as they are.
		getAddMemberButton().setEnabled(aEnabled);
		getCreateMemberButton().setEnabled(aEnabled);
		getDeleteMemberButton().setEnabled(aEnabled);
		getCRSNCRoutedsButton().setEnabled(aEnabled);
		getCRSNCStatusDiagnosticButton().setEnabled(aEnabled);
	}

	/** Refills the high-priority pre-emption combo with its choices. */
	public void reInitHPreemptCombo() {
		// Clearing first means repeated calls do not pile up duplicate entries. The previous
		// selection is lost.
		getHPPreemptCombo().removeAllItems();
		for (HPPreemptOptions o : HPPreemptOptions.values()) {
			// Entries follow enum declaration order as toString text. The default model selects
			// the first item added to an empty list, so the first option ends up selected.
			getHPPreemptCombo().addItem(o.toString());
		}
	}

	/** Selects the admin-weight cost criterion when the working or protect path uses it. */
	public void setCCAWState(String aWorking, String aProtect) {
		// Either path counts. For example, ("no", "enabled") selects the admin button, and the
		// shared group then deselects the delay button.
		getCostAdminRadioButton().setSelected(isYes(aWorking) || isYes(aProtect));
		// setSelected(false) has no effect on a button inside a ButtonGroup. When
		// ControlPlaneHelper.isEnabled is false for both values, deselect clears the group
		// instead.
		if (!ControlPlaneHelper.isEnabled(aWorking) && !ControlPlaneHelper.isEnabled(aProtect)) {
			deselect(getCostAdminRadioButton());
		}
	}

	/** Selects the delay cost criterion when the working or protect path uses it. */
	public void setCCDelayState(String aWorking, String aProtect) {
		// Same rules as the admin criterion. When both setters select their buttons, the button
		// from the later call stays selected.
		getCostDelayRadioButton().setSelected(isYes(aWorking) || isYes(aProtect));
		// Needed for the same reason as in setCCAWState: a grouped button cannot be turned off
		// through setSelected(false).
		if (!ControlPlaneHelper.isEnabled(aWorking) && !ControlPlaneHelper.isEnabled(aProtect)) {
			deselect(getCostDelayRadioButton());
		}
	}

	/** Clears the button's group when that button is the selected one. */
	private static void deselect(JRadioButton aButton) {
		// The cast holds for the default JRadioButton model, and getGroup is defined on
		// DefaultButtonModel. A button in no group yields null and is left unchanged.
		ButtonGroup group = ((DefaultButtonModel) aButton.getModel()).getGroup();
		// clearSelection empties the whole group, so checking isSelected first keeps the other
		// cost button's selection when this button is not the selected one.
		if (group != null && aButton.isSelected()) {
			group.clearSelection();
		}
	}

	private static boolean isYes(String aValue) {
		// Null gives false, and the match ignores case: "enabled" and "y" give true, while "TRUE"
		// and "1" give false.
		return aValue != null && (aValue.equalsIgnoreCase("YES") || aValue.equalsIgnoreCase("Y") || aValue.equalsIgnoreCase("ENABLED"));
	}

	public SNCTableModel getMemberSNCTableModel() {
		// Created once and then shared with getMemberSNCTable, which builds its table on this same
		// model.
		if (memberSNCTableModel == null) {
			memberSNCTableModel = new SNCTableModel();
		}
		return memberSNCTableModel;
	}

	public SMTable getMemberSNCTable() {
		if (memberSNCTable == null) {
			// Member rows use the same "SNCTable." column properties as the other SNC tables.
			memberSNCTable = new SiteManagerTable(new PropertiesTableView(SubNetworkResourceAdapter.bundle, "SNCTable."), getMemberSNCTableModel(), null);
		}
		return memberSNCTable;
	}

	public TODRProfileTableModel getTODRProfileTableModel() {
		if (todrProfileTableModel == null) {
			// Shared with todrTable; callers fill TODR profiles through this getter.
			todrProfileTableModel = new TODRProfileTableModel();
		}
		return todrProfileTableModel;
	}

	private SMTable todrTable() {
		if (todrProfileTable == null) {
			// Columns come from the "TODRProfile." properties, unlike the SNC tables.
			todrProfileTable = new SiteManagerTable(new PropertiesTableView(SubNetworkResourceAdapter.bundle, "TODRProfile."), getTODRProfileTableModel(), null);
		}
		return todrProfileTable;
	}

	/** Lays the fields out as label/field rows (two pairs a row) over the button row. */
	protected JPanel buildForm() {
		JPanel form = new JPanel(new GridBagLayout());
		// Buttons appear left to right in the order they are added: add member, routes,
		// status/diagnostic, create member, delete member. Form rows added in between do not
		// change that order.
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		int i = 0;
		buttons.add(getAddMemberButton());
		// Check boxes and radio buttons carry their own text and get a null row label, so their
		// label column stays empty.
		getAvailableHomeRouteCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.availableHomeRouteCheckBox"));
		// Index 0 fills the left pair of grid row 0, and index 1 fills the right pair of the same
		// row.
		addRow(form, i++, null, getAvailableHomeRouteCheckBox());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.backoffPeriodText"), getBackoffPeriodText());
		buttons.add(getCRSNCRoutedsButton());
		buttons.add(getCRSNCStatusDiagnosticButton());
		getCostAdminRadioButton().setText(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.costAdminRadioButton"));
		addRow(form, i++, null, getCostAdminRadioButton());
		getCostDelayRadioButton().setText(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.costDelayRadioButton"));
		addRow(form, i++, null, getCostDelayRadioButton());
		buttons.add(getCreateMemberButton());
		buttons.add(getDeleteMemberButton());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.detailsLabelText"), getDetailsLabelText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.exclusiveCombo"), getExclusiveCombo());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.hPPreemptCombo"), getHPPreemptCombo());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.idText"), getIdText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.maxAdminWeightHomeText"), getMaxAdminWeightHomeText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.maxAdminWeightProtectText"), getMaxAdminWeightProtectText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.maxHomeDelayText"), getMaxHomeDelayText());
		getMeshRestorableCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.meshRestorableCheckBox"));
		addRow(form, i++, null, getMeshRestorableCheckBox());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.numberOfMembersTextField"), getNumberOfMembersTextField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.ovpnIdTextField"), getOvpnIdTextField());
		getPermanentSNCCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.permanentSNCCheckBox"));
		addRow(form, i++, null, getPermanentSNCCheckBox());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.primaryStateField"), getPrimaryStateField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.priorityText"), getPriorityText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.protectMaxDelayText"), getProtectMaxDelayText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.protectionClassText"), getProtectionClassText());
		getRHPCabability().setText(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.rHPCabability"));
		addRow(form, i++, null, getRHPCabability());
		getRegroomCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.regroomCheckBox"));
		addRow(form, i++, null, getRegroomCheckBox());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.reversionFailCountTextField"), getReversionFailCountTextField());
		getReversionNone().setText(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.reversionNone"));
		// The reversion choices sit at indices 22, 23 and 26, which is row 11 left, row 11 right
		// and row 13 left, so they are not adjacent in the grid.
		addRow(form, i++, null, getReversionNone());
		getReversionRevertive().setText(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.reversionRevertive"));
		addRow(form, i++, null, getReversionRevertive());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.reversionRevertiveSecondsText"), getReversionRevertiveSecondsText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.reversionStateTextField"), getReversionStateTextField());
		getReversionTODR().setText(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.reversionTODR"));
		addRow(form, i++, null, getReversionTODR());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.routingProfileText"), getRoutingProfileText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.sNCStateField"), getSNCStateField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.signalTypeText"), getSignalTypeText());
		getSncDetailPanelTodrEnableCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.sncDetailPanelTodrEnableCheckBox"));
		addRow(form, i++, null, getSncDetailPanelTodrEnableCheckBox());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.sncDetailPanelTodrHBPeriod"), getSncDetailPanelTodrHBPeriod());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.tODRIntervalField"), getTODRIntervalField());
		// Index 33 places the TODR time field in row 16, right pair, with its field in column 3.
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.tODRTimeField"), getTODRTimeField());
		getUsingHomeRouteCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.usingHomeRouteCheckBox"));
		// Index 34 is the last entry. It gives row 17 with only the left pair filled, so the grid
		// has 18 rows.
		addRow(form, i++, null, getUsingHomeRouteCheckBox());
		JPanel all = new JPanel(new BorderLayout());
		// The long form scrolls, while the button row stays fixed at the bottom.
		all.add(new JScrollPane(form), BorderLayout.CENTER);
		all.add(buttons, BorderLayout.SOUTH);
		return all;
	}

	/**
	 * Maps the running index to a cell, two label/field pairs per grid row. For example, index 10
	 * gives gridy 5 with the label in column 0 and the field in column 1.
	 */
	private static void addRow(JPanel aForm, int aIndex, String aLabel, Component aField) {
    		GridBagConstraints c = new GridBagConstraints();
    		c.gridy = aIndex / 2;
    		c.gridx = (aIndex % 2) * 2;
    		c.insets = new Insets(2, 4, 2, 4);
    		c.anchor = GridBagConstraints.WEST;
    		// A null label leaves its column empty, but the field still goes one column to the
    		// right.
    		if (aLabel != null) {
    			aForm.add(new JLabel(aLabel), c);
    		}
    		// Reusing c is sound because GridBagLayout copies the constraints when each component
    		// is added.
    		c.gridx++;
    		c.fill = GridBagConstraints.HORIZONTAL;
    		// Only field cells get weight, so labels keep their preferred width and the fields
    		// take the extra space.
    		c.weightx = 1;
    		aForm.add(aField, c);
    	}
    
	public JButton getAddMemberButton() {
		// Each button getter creates its button on the first call and returns the same one
		// afterwards, which is what lets enableButtons reach the buttons already placed by
		// buildForm.
		if (addMemberButton == null) {
			addMemberButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.addMemberButton"));
		}
		return addMemberButton;
	}

	public JCheckBox getAvailableHomeRouteCheckBox() {
		if (availableHomeRouteCheckBox == null) {
			// Created without text. buildForm sets its text, so it is blank if taken from the
			// getter before buildForm runs.
			availableHomeRouteCheckBox = new JCheckBox();
		}
		return availableHomeRouteCheckBox;
	}

	public JTextField getBackoffPeriodText() {
		if (backoffPeriodText == null) {
			// Text fields are made non-editable when first created, so they only display values
			// set by callers.
			backoffPeriodText = new JTextField(12);
			backoffPeriodText.setEditable(false);
		}
		return backoffPeriodText;
	}

	public JButton getCRSNCRoutedsButton() {
		if (cRSNCRoutedsButton == null) {
			cRSNCRoutedsButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.cRSNCRoutedsButton"));
		}
		return cRSNCRoutedsButton;
	}

	public JButton getCRSNCStatusDiagnosticButton() {
		if (cRSNCStatusDiagnosticButton == null) {
			cRSNCStatusDiagnosticButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.cRSNCStatusDiagnosticButton"));
		}
		return cRSNCStatusDiagnosticButton;
	}

	public JRadioButton getCostAdminRadioButton() {
		if (costAdminRadioButton == null) {
			// Joined to the cost ButtonGroup by the constructor, which makes it exclusive with the
			// delay button.
			costAdminRadioButton = new JRadioButton();
		}
		return costAdminRadioButton;
	}

	public JRadioButton getCostDelayRadioButton() {
		if (costDelayRadioButton == null) {
			// Its selected state is driven by setCCDelayState.
			costDelayRadioButton = new JRadioButton();
		}
		return costDelayRadioButton;
	}

	public JButton getCreateMemberButton() {
		if (createMemberButton == null) {
			createMemberButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.createMemberButton"));
		}
		return createMemberButton;
	}

	public JButton getDeleteMemberButton() {
		if (deleteMemberButton == null) {
			deleteMemberButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCDetailsPanel.deleteMemberButton"));
		}
		return deleteMemberButton;
	}

	public JTextField getDetailsLabelText() {
		if (detailsLabelText == null) {
			detailsLabelText = new JTextField(12);
			detailsLabelText.setEditable(false);
		}
		return detailsLabelText;
	}

	public JComboBox getExclusiveCombo() {
		if (exclusiveCombo == null) {
			// Starts with no items; its entries come from callers.
			exclusiveCombo = new JComboBox();
		}
		return exclusiveCombo;
	}

	public JComboBox getHPPreemptCombo() {
		if (hPPreemptCombo == null) {
			// Empty until reInitHPreemptCombo fills it.
			hPPreemptCombo = new JComboBox();
		}
		return hPPreemptCombo;
	}

	public JTextField getIdText() {
		if (idText == null) {
			idText = new JTextField(12);
			idText.setEditable(false);
		}
		return idText;
	}

	public JTextField getMaxAdminWeightHomeText() {
		if (maxAdminWeightHomeText == null) {
			maxAdminWeightHomeText = new JTextField(12);
			maxAdminWeightHomeText.setEditable(false);
		}
		return maxAdminWeightHomeText;
	}

	public JTextField getMaxAdminWeightProtectText() {
		if (maxAdminWeightProtectText == null) {
			maxAdminWeightProtectText = new JTextField(12);
			maxAdminWeightProtectText.setEditable(false);
		}
		return maxAdminWeightProtectText;
	}

	public JTextField getMaxHomeDelayText() {
		if (maxHomeDelayText == null) {
			maxHomeDelayText = new JTextField(12);
			maxHomeDelayText.setEditable(false);
		}
		return maxHomeDelayText;
	}

	public JCheckBox getMeshRestorableCheckBox() {
		if (meshRestorableCheckBox == null) {
			meshRestorableCheckBox = new JCheckBox();
		}
		return meshRestorableCheckBox;
	}

	public JTextField getNumberOfMembersTextField() {
		if (numberOfMembersTextField == null) {
			numberOfMembersTextField = new JTextField(12);
			numberOfMembersTextField.setEditable(false);
		}
		return numberOfMembersTextField;
	}

	public JTextField getOvpnIdTextField() {
		if (ovpnIdTextField == null) {
			ovpnIdTextField = new JTextField(12);
			ovpnIdTextField.setEditable(false);
		}
		return ovpnIdTextField;
	}

	public JCheckBox getPermanentSNCCheckBox() {
		if (permanentSNCCheckBox == null) {
			permanentSNCCheckBox = new JCheckBox();
		}
		return permanentSNCCheckBox;
	}

	public JTextField getPrimaryStateField() {
		if (primaryStateField == null) {
			primaryStateField = new JTextField(12);
			primaryStateField.setEditable(false);
		}
		return primaryStateField;
	}

	public JTextField getPriorityText() {
		if (priorityText == null) {
			priorityText = new JTextField(12);
			priorityText.setEditable(false);
		}
		return priorityText;
	}

	public JTextField getProtectMaxDelayText() {
		if (protectMaxDelayText == null) {
			protectMaxDelayText = new JTextField(12);
			protectMaxDelayText.setEditable(false);
		}
		return protectMaxDelayText;
	}

	public JTextField getProtectionClassText() {
		if (protectionClassText == null) {
			protectionClassText = new JTextField(12);
			protectionClassText.setEditable(false);
		}
		return protectionClassText;
	}

	public JCheckBox getRHPCabability() {
		if (rHPCabability == null) {
			rHPCabability = new JCheckBox();
		}
		return rHPCabability;
	}

	public JCheckBox getRegroomCheckBox() {
		if (regroomCheckBox == null) {
			regroomCheckBox = new JCheckBox();
		}
		return regroomCheckBox;
	}

	public JTextField getReversionFailCountTextField() {
		if (reversionFailCountTextField == null) {
			reversionFailCountTextField = new JTextField(12);
			reversionFailCountTextField.setEditable(false);
		}
		return reversionFailCountTextField;
	}

	public JCheckBox getReversionNone() {
		if (reversionNone == null) {
			// One of the three reversion boxes that the constructor joins into a single
			// ButtonGroup.
			reversionNone = new JCheckBox();
		}
		return reversionNone;
	}

	public JCheckBox getReversionRevertive() {
		if (reversionRevertive == null) {
			// Exclusive with the none and TODR boxes through the shared group.
			reversionRevertive = new JCheckBox();
		}
		return reversionRevertive;
	}

	public JTextField getReversionRevertiveSecondsText() {
		if (reversionRevertiveSecondsText == null) {
			reversionRevertiveSecondsText = new JTextField(12);
			reversionRevertiveSecondsText.setEditable(false);
		}
		return reversionRevertiveSecondsText;
	}

	public JTextField getReversionStateTextField() {
		if (reversionStateTextField == null) {
			reversionStateTextField = new JTextField(12);
			reversionStateTextField.setEditable(false);
		}
		return reversionStateTextField;
	}

	public JCheckBox getReversionTODR() {
		if (reversionTODR == null) {
			// Selecting this box clears the none and revertive boxes.
			reversionTODR = new JCheckBox();
		}
		return reversionTODR;
	}

	public JTextField getRoutingProfileText() {
		if (routingProfileText == null) {
			routingProfileText = new JTextField(12);
			routingProfileText.setEditable(false);
		}
		return routingProfileText;
	}

	public JTextField getSNCStateField() {
		if (sNCStateField == null) {
			sNCStateField = new JTextField(12);
			sNCStateField.setEditable(false);
		}
		return sNCStateField;
	}

	public JTextField getSignalTypeText() {
		if (signalTypeText == null) {
			signalTypeText = new JTextField(12);
			signalTypeText.setEditable(false);
		}
		return signalTypeText;
	}

	public JCheckBox getSncDetailPanelTodrEnableCheckBox() {
		if (sncDetailPanelTodrEnableCheckBox == null) {
			sncDetailPanelTodrEnableCheckBox = new JCheckBox();
		}
		return sncDetailPanelTodrEnableCheckBox;
	}

	public JTextField getSncDetailPanelTodrHBPeriod() {
		if (sncDetailPanelTodrHBPeriod == null) {
			sncDetailPanelTodrHBPeriod = new JTextField(12);
			sncDetailPanelTodrHBPeriod.setEditable(false);
		}
		return sncDetailPanelTodrHBPeriod;
	}

	public JTextField getTODRIntervalField() {
		if (tODRIntervalField == null) {
			tODRIntervalField = new JTextField(12);
			tODRIntervalField.setEditable(false);
		}
		return tODRIntervalField;
	}

	public com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTODRTimeField getTODRTimeField() {
		if (tODRTimeField == null) {
			// Created with the no-argument constructor of ControlPlaneHelper's time field type.
			tODRTimeField = new com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTODRTimeField();
		}
		return tODRTimeField;
	}

	public JCheckBox getUsingHomeRouteCheckBox() {
		if (usingHomeRouteCheckBox == null) {
			// Text comes from buildForm, like the other check boxes.
			usingHomeRouteCheckBox = new JCheckBox();
		}
		return usingHomeRouteCheckBox;
	}

}
