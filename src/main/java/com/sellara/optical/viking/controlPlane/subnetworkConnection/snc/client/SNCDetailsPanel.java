/*
 * Builds a read-only Swing detail form for one subnetwork connection: a grid of labelled text
 * fields, check boxes, radio buttons and combos, a right-aligned strip of action buttons, and a
 * TODR profile table underneath. The constructor calls buildForm, which fetches every widget
 * through its lazy getter, sets display texts from SubNetworkResourceAdapter.bundle and places
 * each widget with addRow, two label/field pairs to a grid row. Each getter creates its widget on
 * the first call and returns that same instance afterwards, so the constructor, buildForm and
 * outside code all work on one shared set of components. No method here writes SNC values into the
 * fields; the public getters hand out each widget. The TCM and pre-emption combos stay empty until
 * initTCMCombo and reInitHPreemptCombo are called, and the constructor calls neither.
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
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.HPPreemptOptions;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;

/**
 * The details panel under the SNC table: the selected SNC's identity, end points, states, routing, reversion and TODR values (read only), with the Routes, State/Diagnostics, End-to-end and NCCI buttons.
 */
public class SNCDetailsPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Each widget field below stays null until its getter first runs; all code in this class
	 * reaches the widgets through the getters, never through these fields directly, so a new
	 * method that read a field before its getter ran would see null.
	 */
	private JCheckBox availableHomeRouteCheckBox;
	private JTextField backoffPeriodText;
	private JTextField dataPathFaultAlarmTimerField;
	private JComboBox exclusiveCombo;
	private JCheckBox exclusiveDTLCheckBox;
	private JComboBox hPPreemptCombo;
	private JTextField idText;
	private JTextField localEPTextField;
	private JTextField localEPTypeTextField;
	private JTextField maxAdminWeightText;
	private JCheckBox meshRestorableCheckBox;
	private JButton nCCIButton;
	private JTextField nonViableListTextField;
	private JTextField ovpnIdTextField;
	private JTextField pMaxAdminWeightText;
	private JTextField peerOriginText;
	private JTextField peerSNCText;
	private JCheckBox permanentSNCCheckBox;
	private JTextField primaryStateField;
	private JTextField priorityText;
	private JTextField protDiversityTextField;
	private JTextField protectionClassText;
	private JCheckBox rHPCabability;
	private JCheckBox regroomCheckBox;
	private JTextField remoteEPTextField;
	private JTextField remoteEPTypeTextField;
	private JTextField remoteNodeTextField;
	private JTextField remotePathProtectionField;
	private JTextField remoteTimeSlot;
	private JTextField reversionFailCountTextField;
	private JTextField reversionStateTextField;
	private JCheckBox revertiveCheckBox;
	private JTextField routesDetailsLabelText;
	private JTextField routingProfileText;
	private JButton sNCDetailsRouteInformationRoutesButton;
	private JButton sNCDetailsRouteInformationSNCStateButton;
	private JButton sNCEndToEndDiagnosisButton;
	private JTextField sNCNameText;
	private JCheckBox sNCPAutoCheckBox;
	private JRadioButton sNCPProtectionRadioButton;
	private JRadioButton sNCPWorkingRadioButton;
	private JTextField sNCStateField;
	private JTextField secondaryStateField;
	private JTextField signalTypeText;
	private JRadioButton sncDetailPanelCostAdminButton;
	private JRadioButton sncDetailPanelCostDelayButton;
	private JTextField sncDetailPanelMaxDelayText;
	private JTextField sncDetailPanelPMaxDelayText;
	private JTextField sncDetailPanelREPTribPortField;
	private JTextField sncDetailPanelREPTribSlotField;
	private JRadioButton sncDetailPanelReversionNone;
	private JRadioButton sncDetailPanelReversionRevertive;
	private JTextField sncDetailPanelReversionRevertiveSecondsText;
	private JRadioButton sncDetailPanelReversionTODR;
	private JComboBox sncDetailPanelTCMCombo;
	private JTextField sncDetailPanelTODRIntervalField;
	/**
	 * The full type name is written out because ControlPlaneHelper is not imported; the field is
	 * built by its getter with the no-argument constructor and placed as an ordinary form row.
	 */
	private com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTODRTimeField sncDetailPanelTODRTimeField;
	private JCheckBox sncDetailPanelTodrEnableCheckBox;
	private JTextField sncDetailPanelTodrHBPeriod;
	private JTextField timetoRevertText;
	private JCheckBox usingHomeRouteCheckBox;
	private JTextField wavelengthGridText;
	private JTextField wavelengthText;
	private JButton wavelenthGridButton;
	private JCheckBox sncAbsoluteRouteDiversityCheckBox;
	private JCheckBox sncDetailsRouteInformationUsingHomeRouteCheckBox;
	/**
	 * Created eagerly, unlike the other widgets, because buildForm adds it as a form row and the
	 * constructor then fills it with the TODR table and adds it again; being public, outside code
	 * can also reach it without a getter.
	 */
	public JPanel sncDetailsConnectionReversionPanel = new JPanel();

	/**
	 * Built on demand by getTODRProfileTableModel; getTODRProfileTable passes this same instance
	 * into the table, so the table and that getter share one model object.
	 */
	private TODRProfileTableModel todrProfileTableModel;
	private SMTable todrProfileTable;
	/**
	 * The three groups hold the reversion choices (none, revertive, TODR), the two cost criteria,
	 * and working versus protection; within a group Swing allows at most one selected button, and
	 * setSelected(false) on the selected one does not clear it.
	 */
	private final ButtonGroup reversionGroup = new ButtonGroup();
	private final ButtonGroup costGroup = new ButtonGroup();
	private final ButtonGroup sncpGroup = new ButtonGroup();

	/**
	 * Order matters: buildForm runs first so the getters create every widget, then the TODR table
	 * goes into the reversion panel, the radio buttons are grouped, and the action buttons start
	 * disabled.
	 */
	public SNCDetailsPanel() {
		super(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.title")));
		JPanel form = buildForm();
		add(form, BorderLayout.CENTER);
		// The first call to getTODRProfileTable creates both the table and its model here, so
		// later calls to either getter return these instances.
		sncDetailsConnectionReversionPanel.add(new JScrollPane(getTODRProfileTable().getComponent()));
		// Swing gives a component one parent, so this add takes the panel out of the grid cell
		// buildForm gave it and shows it in the south region, stretched to the panel's width below
		// the form.
		add(sncDetailsConnectionReversionPanel, BorderLayout.SOUTH);
		// Grouping happens after buildForm, but the getters return the same radio buttons already
		// placed in the grid, so the grouping governs the buttons on screen; no button in any
		// group starts selected.
		reversionGroup.add(getSncDetailPanelReversionNone());
		reversionGroup.add(getSncDetailPanelReversionRevertive());
		reversionGroup.add(getSncDetailPanelReversionTODR());
		costGroup.add(getSncDetailPanelCostAdminButton());
		costGroup.add(getSncDetailPanelCostDelayButton());
		sncpGroup.add(getSNCPWorkingRadioButton());
		sncpGroup.add(getSNCPProtectionRadioButton());
		// The four action buttons start disabled and stay so until enableButtons(true) is called.
		enableButtons(false);
	}

	/** Enables the buttons that act on the selected SNC. */
	public void enableButtons(boolean aEnabled) {
		// Covers the Routes, SNC State, end-to-end diagnosis and NCCI buttons; the wavelength grid
		// button is not switched here and keeps the enabled state a new JButton starts with.
		getSNCDetailsRouteInformationRoutesButton().setEnabled(aEnabled);
		getSNCDetailsRouteInformationSNCStateButton().setEnabled(aEnabled);
		getSNCEndToEndDiagnosisButton().setEnabled(aEnabled);
		getNCCIButton().setEnabled(aEnabled);
	}

	/** Refills the TCM combo with its choices. */
	public void initTCMCombo() {
		// Clearing first lets this run any number of times and still leave exactly seven entries;
		// because the model is empty when "NONE" is added, that first entry becomes the selected
		// item.
		getSncDetailPanelTCMCombo().removeAllItems();
		for (String s : new String[] { "NONE", "TCM1", "TCM2", "TCM3", "TCM4", "TCM5", "TCM6" }) {
			getSncDetailPanelTCMCombo().addItem(s);
		}
	}

	/** Refills the high-priority pre-emption combo with its choices. */
	public void reInitHPreemptCombo() {
		// Same clear-and-refill as the TCM combo, adding each HPPreemptOptions constant's toString
		// text in declaration order; the combo holds strings, not the enum constants, so code
		// reading the selection gets that text back and the first constant's text is selected
		// after the refill.
		getHPPreemptCombo().removeAllItems();
		for (HPPreemptOptions o : HPPreemptOptions.values()) {
			getHPPreemptCombo().addItem(o.toString());
		}
	}

	/** Selects the admin-weight cost criterion when the working or protect path uses it. */
	public void setCCAWState(String aWorking, String aProtect) {
		// Each argument goes through isYes and either one is enough, e.g. ("NO", "Y") selects the
		// admin-weight button. Because this button shares costGroup with the delay button, a true
		// result deselects delay, while a false result leaves the current selection unchanged.
		getSncDetailPanelCostAdminButton().setSelected(isYes(aWorking) || isYes(aProtect));
	}

	/** Selects the delay cost criterion when the working or protect path uses it. */
	public void setCCDelayState(String aWorking, String aProtect) {
		// Shares costGroup with the admin-weight button, so calling this after setCCAWState with
		// yes values moves the selection to delay, while a false result changes nothing:
		// setCCAWState("YES", "NO") then setCCDelayState(null, "NO") leaves admin-weight selected.
		getSncDetailPanelCostDelayButton().setSelected(isYes(aWorking) || isYes(aProtect));
	}

	/**
	 * Null gives false rather than an exception; comparison ignores case but not spaces, so "yes",
	 * "y" and "Enabled" are true while "TRUE", "" and " YES" are false.
	 */
	private static boolean isYes(String aValue) {
		return aValue != null && (aValue.equalsIgnoreCase("YES") || aValue.equalsIgnoreCase("Y") || aValue.equalsIgnoreCase("ENABLED"));
	}

	public TODRProfileTableModel getTODRProfileTableModel() {
		// Created on first call; the constructor already reaches this through getTODRProfileTable,
		// so after construction it always returns the existing model.
		if (todrProfileTableModel == null) {
			todrProfileTableModel = new TODRProfileTableModel();
		}
		return todrProfileTableModel;
	}

	public SMTable getTODRProfileTable() {
		if (todrProfileTable == null) {
			// Built once with a PropertiesTableView over the bundle and the "TODRProfile." key
			// prefix plus the shared model; the constructor's call creates it, so later calls
			// return the table already shown in the reversion panel.
			todrProfileTable = new SiteManagerTable(new PropertiesTableView(SubNetworkResourceAdapter.bundle, "TODRProfile."), getTODRProfileTableModel(), null);
		}
		return todrProfileTable;
	}

	/** Lays the fields out as label/field rows (two pairs a row) over the button row. */
	protected JPanel buildForm() {
		// i counts widgets, not grid rows: each addRow call takes the next index, even indexes
		// land in the left label/field pair and odd ones in the right, so inserting or moving a
		// call shifts every widget after it by one cell.
		JPanel form = new JPanel(new GridBagLayout());
		// Buttons are collected here in add order (NCCI, Routes, SNC State, end-to-end diagnosis,
		// wavelength grid) and right-aligned under the grid; adding a button does not advance i.
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		int i = 0;
		// Check boxes and radio buttons carry their own text and go in with a null label, so their
		// label cell stays empty and the widget sits in the field column.
		getAvailableHomeRouteCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.availableHomeRouteCheckBox"));
		addRow(form, i++, null, getAvailableHomeRouteCheckBox());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.backoffPeriodText"), getBackoffPeriodText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.dataPathFaultAlarmTimerField"), getDataPathFaultAlarmTimerField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.exclusiveCombo"), getExclusiveCombo());
		getExclusiveDTLCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.exclusiveDTLCheckBox"));
		addRow(form, i++, null, getExclusiveDTLCheckBox());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.hPPreemptCombo"), getHPPreemptCombo());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.idText"), getIdText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.localEPTextField"), getLocalEPTextField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.localEPTypeTextField"), getLocalEPTypeTextField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.maxAdminWeightText"), getMaxAdminWeightText());
		getMeshRestorableCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.meshRestorableCheckBox"));
		addRow(form, i++, null, getMeshRestorableCheckBox());
		// The NCCI button goes to the button strip, not the grid, so the next field takes index 11
		// right after the mesh-restorable check box at 10.
		buttons.add(getNCCIButton());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.nonViableListTextField"), getNonViableListTextField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.ovpnIdTextField"), getOvpnIdTextField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.pMaxAdminWeightText"), getPMaxAdminWeightText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.peerOriginText"), getPeerOriginText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.peerSNCText"), getPeerSNCText());
		getPermanentSNCCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.permanentSNCCheckBox"));
		addRow(form, i++, null, getPermanentSNCCheckBox());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.primaryStateField"), getPrimaryStateField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.priorityText"), getPriorityText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.protDiversityTextField"), getProtDiversityTextField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.protectionClassText"), getProtectionClassText());
		getRHPCabability().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.rHPCabability"));
		addRow(form, i++, null, getRHPCabability());
		getRegroomCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.regroomCheckBox"));
		addRow(form, i++, null, getRegroomCheckBox());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.remoteEPTextField"), getRemoteEPTextField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.remoteEPTypeTextField"), getRemoteEPTypeTextField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.remoteNodeTextField"), getRemoteNodeTextField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.remotePathProtectionField"), getRemotePathProtectionField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.remoteTimeSlot"), getRemoteTimeSlot());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.reversionFailCountTextField"), getReversionFailCountTextField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.reversionStateTextField"), getReversionStateTextField());
		getRevertiveCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.revertiveCheckBox"));
		addRow(form, i++, null, getRevertiveCheckBox());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.routesDetailsLabelText"), getRoutesDetailsLabelText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.routingProfileText"), getRoutingProfileText());
		// The Routes, SNC State and diagnosis buttons join the strip here; the SNC name field that
		// follows takes index 33.
		buttons.add(getSNCDetailsRouteInformationRoutesButton());
		buttons.add(getSNCDetailsRouteInformationSNCStateButton());
		buttons.add(getSNCEndToEndDiagnosisButton());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sNCNameText"), getSNCNameText());
		getSNCPAutoCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sNCPAutoCheckBox"));
		addRow(form, i++, null, getSNCPAutoCheckBox());
		getSNCPProtectionRadioButton().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sNCPProtectionRadioButton"));
		addRow(form, i++, null, getSNCPProtectionRadioButton());
		getSNCPWorkingRadioButton().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sNCPWorkingRadioButton"));
		addRow(form, i++, null, getSNCPWorkingRadioButton());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sNCStateField"), getSNCStateField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.secondaryStateField"), getSecondaryStateField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.signalTypeText"), getSignalTypeText());
		getSncDetailPanelCostAdminButton().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sncDetailPanelCostAdminButton"));
		addRow(form, i++, null, getSncDetailPanelCostAdminButton());
		getSncDetailPanelCostDelayButton().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sncDetailPanelCostDelayButton"));
		addRow(form, i++, null, getSncDetailPanelCostDelayButton());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sncDetailPanelMaxDelayText"), getSncDetailPanelMaxDelayText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sncDetailPanelPMaxDelayText"), getSncDetailPanelPMaxDelayText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sncDetailPanelREPTribPortField"), getSncDetailPanelREPTribPortField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sncDetailPanelREPTribSlotField"), getSncDetailPanelREPTribSlotField());
		getSncDetailPanelReversionNone().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sncDetailPanelReversionNone"));
		addRow(form, i++, null, getSncDetailPanelReversionNone());
		getSncDetailPanelReversionRevertive().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sncDetailPanelReversionRevertive"));
		addRow(form, i++, null, getSncDetailPanelReversionRevertive());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sncDetailPanelReversionRevertiveSecondsText"), getSncDetailPanelReversionRevertiveSecondsText());
		getSncDetailPanelReversionTODR().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sncDetailPanelReversionTODR"));
		addRow(form, i++, null, getSncDetailPanelReversionTODR());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sncDetailPanelTCMCombo"), getSncDetailPanelTCMCombo());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sncDetailPanelTODRIntervalField"), getSncDetailPanelTODRIntervalField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sncDetailPanelTODRTimeField"), getSncDetailPanelTODRTimeField());
		getSncDetailPanelTodrEnableCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sncDetailPanelTodrEnableCheckBox"));
		addRow(form, i++, null, getSncDetailPanelTodrEnableCheckBox());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sncDetailPanelTodrHBPeriod"), getSncDetailPanelTodrHBPeriod());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.timetoRevertText"), getTimetoRevertText());
		getUsingHomeRouteCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.usingHomeRouteCheckBox"));
		addRow(form, i++, null, getUsingHomeRouteCheckBox());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.wavelengthGridText"), getWavelengthGridText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.wavelengthText"), getWavelengthText());
		buttons.add(getWavelenthGridButton());
		getsncAbsoluteRouteDiversityCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sncAbsoluteRouteDiversityCheckBox"));
		addRow(form, i++, null, getsncAbsoluteRouteDiversityCheckBox());
		getsncDetailsRouteInformationUsingHomeRouteCheckBox().setText(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sncDetailsRouteInformationUsingHomeRouteCheckBox"));
		addRow(form, i++, null, getsncDetailsRouteInformationUsingHomeRouteCheckBox());
		// This is index 61, the last one: grid row 30, field column 3, after 61 widgets in indexes
		// 0 to 60; the constructor's later add takes the panel out of this cell again.
		addRow(form, i++, null, sncDetailsConnectionReversionPanel);
		JPanel all = new JPanel(new BorderLayout());
		// Only the grid scrolls; the button strip sits outside the scroll pane in the south
		// region, so the actions stay visible however long the form grows.
		all.add(new JScrollPane(form), BorderLayout.CENTER);
		all.add(buttons, BorderLayout.SOUTH);
		return all;
	}

	/**
	 * Each index maps to one cell pair: gridy = index / 2 and the label column is (index % 2) * 2,
	 * with the widget one column to its right. For index 5, gridy is 2, the label goes in column 2
	 * and the widget in column 3; for index 0, a null label leaves column 0 empty and the widget
	 * goes in column 1.
	 */
	private static void addRow(JPanel aForm, int aIndex, String aLabel, Component aField) {
    		GridBagConstraints c = new GridBagConstraints();
    		c.gridy = aIndex / 2;
    		c.gridx = (aIndex % 2) * 2;
    		// Small insets of 2 pixels vertical and 4 horizontal keep adjacent cells from
    		// touching; WEST keeps labels and unstretched widgets at the left of their cells.
    		c.insets = new Insets(2, 4, 2, 4);
    		c.anchor = GridBagConstraints.WEST;
    		if (aLabel != null) {
    			aForm.add(new JLabel(aLabel), c);
    		}
    		// The column moves on even when no label was added, so label-less widgets still sit in
    		// the odd field columns and line up under the labelled fields.
    		c.gridx++;
    		// Fill and weight are set only after the label was added; GridBagLayout stores a copy
    		// of the constraints on each add, so the label keeps no fill and zero weight while
    		// field columns absorb all extra width.
    		c.fill = GridBagConstraints.HORIZONTAL;
    		c.weightx = 1;
    		aForm.add(aField, c);
    	}
    
	public JCheckBox getAvailableHomeRouteCheckBox() {
		// Every getter follows this pattern: create on first call, return the same instance after,
		// so widget setup done here survives and buildForm's texts stay on the shown component.
		if (availableHomeRouteCheckBox == null) {
			availableHomeRouteCheckBox = new JCheckBox();
		}
		return availableHomeRouteCheckBox;
	}

	public JTextField getBackoffPeriodText() {
		if (backoffPeriodText == null) {
			// Twelve columns set the field's preferred width; setEditable(false) stops typing
			// while still letting the text be selected and copied, a pattern every text field
			// getter below repeats.
			backoffPeriodText = new JTextField(12);
			backoffPeriodText.setEditable(false);
		}
		return backoffPeriodText;
	}

	public JTextField getDataPathFaultAlarmTimerField() {
		if (dataPathFaultAlarmTimerField == null) {
			dataPathFaultAlarmTimerField = new JTextField(12);
			dataPathFaultAlarmTimerField.setEditable(false);
		}
		return dataPathFaultAlarmTimerField;
	}

	public JComboBox getExclusiveCombo() {
		// No method here adds items, so this combo is empty unless code elsewhere fills it.
		if (exclusiveCombo == null) {
			exclusiveCombo = new JComboBox();
		}
		return exclusiveCombo;
	}

	public JCheckBox getExclusiveDTLCheckBox() {
		if (exclusiveDTLCheckBox == null) {
			exclusiveDTLCheckBox = new JCheckBox();
		}
		return exclusiveDTLCheckBox;
	}

	public JComboBox getHPPreemptCombo() {
		// Empty until reInitHPreemptCombo runs, which clears and refills it.
		if (hPPreemptCombo == null) {
			hPPreemptCombo = new JComboBox();
		}
		return hPPreemptCombo;
	}

	public JTextField getIdText() {
		if (idText == null) {
			// Read-only like the other text fields; its value is whatever code outside this class
			// sets through the getter.
			idText = new JTextField(12);
			idText.setEditable(false);
		}
		return idText;
	}

	public JTextField getLocalEPTextField() {
		if (localEPTextField == null) {
			localEPTextField = new JTextField(12);
			localEPTextField.setEditable(false);
		}
		return localEPTextField;
	}

	public JTextField getLocalEPTypeTextField() {
		if (localEPTypeTextField == null) {
			localEPTypeTextField = new JTextField(12);
			localEPTypeTextField.setEditable(false);
		}
		return localEPTypeTextField;
	}

	public JTextField getMaxAdminWeightText() {
		if (maxAdminWeightText == null) {
			maxAdminWeightText = new JTextField(12);
			maxAdminWeightText.setEditable(false);
		}
		return maxAdminWeightText;
	}

	public JCheckBox getMeshRestorableCheckBox() {
		if (meshRestorableCheckBox == null) {
			meshRestorableCheckBox = new JCheckBox();
		}
		return meshRestorableCheckBox;
	}

	public JButton getNCCIButton() {
		if (nCCIButton == null) {
			// The label text is fixed from the bundle when the button is created; its enabled
			// state is driven by enableButtons, starting disabled from the constructor.
			nCCIButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.nCCIButton"));
		}
		return nCCIButton;
	}

	public JTextField getNonViableListTextField() {
		if (nonViableListTextField == null) {
			nonViableListTextField = new JTextField(12);
			nonViableListTextField.setEditable(false);
		}
		return nonViableListTextField;
	}

	public JTextField getOvpnIdTextField() {
		if (ovpnIdTextField == null) {
			ovpnIdTextField = new JTextField(12);
			ovpnIdTextField.setEditable(false);
		}
		return ovpnIdTextField;
	}

	public JTextField getPMaxAdminWeightText() {
		if (pMaxAdminWeightText == null) {
			pMaxAdminWeightText = new JTextField(12);
			pMaxAdminWeightText.setEditable(false);
		}
		return pMaxAdminWeightText;
	}

	public JTextField getPeerOriginText() {
		if (peerOriginText == null) {
			peerOriginText = new JTextField(12);
			peerOriginText.setEditable(false);
		}
		return peerOriginText;
	}

	public JTextField getPeerSNCText() {
		if (peerSNCText == null) {
			peerSNCText = new JTextField(12);
			peerSNCText.setEditable(false);
		}
		return peerSNCText;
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

	public JTextField getProtDiversityTextField() {
		if (protDiversityTextField == null) {
			protDiversityTextField = new JTextField(12);
			protDiversityTextField.setEditable(false);
		}
		return protDiversityTextField;
	}

	public JTextField getProtectionClassText() {
		if (protectionClassText == null) {
			protectionClassText = new JTextField(12);
			protectionClassText.setEditable(false);
		}
		return protectionClassText;
	}

	public JCheckBox getRHPCabability() {
		// Text is set later by buildForm under the key SNCDetailsPanel.rHPCabability.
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

	public JTextField getRemoteEPTextField() {
		if (remoteEPTextField == null) {
			remoteEPTextField = new JTextField(12);
			remoteEPTextField.setEditable(false);
		}
		return remoteEPTextField;
	}

	public JTextField getRemoteEPTypeTextField() {
		if (remoteEPTypeTextField == null) {
			remoteEPTypeTextField = new JTextField(12);
			remoteEPTypeTextField.setEditable(false);
		}
		return remoteEPTypeTextField;
	}

	public JTextField getRemoteNodeTextField() {
		if (remoteNodeTextField == null) {
			remoteNodeTextField = new JTextField(12);
			remoteNodeTextField.setEditable(false);
		}
		return remoteNodeTextField;
	}

	public JTextField getRemotePathProtectionField() {
		if (remotePathProtectionField == null) {
			remotePathProtectionField = new JTextField(12);
			remotePathProtectionField.setEditable(false);
		}
		return remotePathProtectionField;
	}

	public JTextField getRemoteTimeSlot() {
		if (remoteTimeSlot == null) {
			remoteTimeSlot = new JTextField(12);
			remoteTimeSlot.setEditable(false);
		}
		return remoteTimeSlot;
	}

	public JTextField getReversionFailCountTextField() {
		if (reversionFailCountTextField == null) {
			reversionFailCountTextField = new JTextField(12);
			reversionFailCountTextField.setEditable(false);
		}
		return reversionFailCountTextField;
	}

	public JTextField getReversionStateTextField() {
		if (reversionStateTextField == null) {
			reversionStateTextField = new JTextField(12);
			reversionStateTextField.setEditable(false);
		}
		return reversionStateTextField;
	}

	public JCheckBox getRevertiveCheckBox() {
		if (revertiveCheckBox == null) {
			revertiveCheckBox = new JCheckBox();
		}
		return revertiveCheckBox;
	}

	public JTextField getRoutesDetailsLabelText() {
		if (routesDetailsLabelText == null) {
			routesDetailsLabelText = new JTextField(12);
			routesDetailsLabelText.setEditable(false);
		}
		return routesDetailsLabelText;
	}

	public JTextField getRoutingProfileText() {
		if (routingProfileText == null) {
			routingProfileText = new JTextField(12);
			routingProfileText.setEditable(false);
		}
		return routingProfileText;
	}

	public JButton getSNCDetailsRouteInformationRoutesButton() {
		if (sNCDetailsRouteInformationRoutesButton == null) {
			// One of the four buttons enableButtons switches; it sits in the button strip, not the
			// grid.
			sNCDetailsRouteInformationRoutesButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sNCDetailsRouteInformationRoutesButton"));
		}
		return sNCDetailsRouteInformationRoutesButton;
	}

	public JButton getSNCDetailsRouteInformationSNCStateButton() {
		if (sNCDetailsRouteInformationSNCStateButton == null) {
			// Switched by enableButtons alongside the other action buttons.
			sNCDetailsRouteInformationSNCStateButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sNCDetailsRouteInformationSNCStateButton"));
		}
		return sNCDetailsRouteInformationSNCStateButton;
	}

	public JButton getSNCEndToEndDiagnosisButton() {
		if (sNCEndToEndDiagnosisButton == null) {
			// Switched by enableButtons; it is the fourth button in the strip.
			sNCEndToEndDiagnosisButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.sNCEndToEndDiagnosisButton"));
		}
		return sNCEndToEndDiagnosisButton;
	}

	public JTextField getSNCNameText() {
		if (sNCNameText == null) {
			sNCNameText = new JTextField(12);
			sNCNameText.setEditable(false);
		}
		return sNCNameText;
	}

	public JCheckBox getSNCPAutoCheckBox() {
		if (sNCPAutoCheckBox == null) {
			sNCPAutoCheckBox = new JCheckBox();
		}
		return sNCPAutoCheckBox;
	}

	public JRadioButton getSNCPProtectionRadioButton() {
		if (sNCPProtectionRadioButton == null) {
			// Joined with the working radio button in sncpGroup by the constructor, so selecting
			// one deselects the other.
			sNCPProtectionRadioButton = new JRadioButton();
		}
		return sNCPProtectionRadioButton;
	}

	public JRadioButton getSNCPWorkingRadioButton() {
		if (sNCPWorkingRadioButton == null) {
			// Part of sncpGroup; neither SNCP button is selected until a caller selects one.
			sNCPWorkingRadioButton = new JRadioButton();
		}
		return sNCPWorkingRadioButton;
	}

	public JTextField getSNCStateField() {
		if (sNCStateField == null) {
			sNCStateField = new JTextField(12);
			sNCStateField.setEditable(false);
		}
		return sNCStateField;
	}

	public JTextField getSecondaryStateField() {
		if (secondaryStateField == null) {
			secondaryStateField = new JTextField(12);
			secondaryStateField.setEditable(false);
		}
		return secondaryStateField;
	}

	public JTextField getSignalTypeText() {
		if (signalTypeText == null) {
			signalTypeText = new JTextField(12);
			signalTypeText.setEditable(false);
		}
		return signalTypeText;
	}

	public JRadioButton getSncDetailPanelCostAdminButton() {
		// In costGroup with the delay button; setCCAWState decides whether this gets selected.
		if (sncDetailPanelCostAdminButton == null) {
			sncDetailPanelCostAdminButton = new JRadioButton();
		}
		return sncDetailPanelCostAdminButton;
	}

	public JRadioButton getSncDetailPanelCostDelayButton() {
		// In costGroup with the admin-weight button; setCCDelayState decides whether this gets
		// selected.
		if (sncDetailPanelCostDelayButton == null) {
			sncDetailPanelCostDelayButton = new JRadioButton();
		}
		return sncDetailPanelCostDelayButton;
	}

	public JTextField getSncDetailPanelMaxDelayText() {
		if (sncDetailPanelMaxDelayText == null) {
			sncDetailPanelMaxDelayText = new JTextField(12);
			sncDetailPanelMaxDelayText.setEditable(false);
		}
		return sncDetailPanelMaxDelayText;
	}

	public JTextField getSncDetailPanelPMaxDelayText() {
		if (sncDetailPanelPMaxDelayText == null) {
			sncDetailPanelPMaxDelayText = new JTextField(12);
			sncDetailPanelPMaxDelayText.setEditable(false);
		}
		return sncDetailPanelPMaxDelayText;
	}

	public JTextField getSncDetailPanelREPTribPortField() {
		if (sncDetailPanelREPTribPortField == null) {
			sncDetailPanelREPTribPortField = new JTextField(12);
			sncDetailPanelREPTribPortField.setEditable(false);
		}
		return sncDetailPanelREPTribPortField;
	}

	public JTextField getSncDetailPanelREPTribSlotField() {
		if (sncDetailPanelREPTribSlotField == null) {
			sncDetailPanelREPTribSlotField = new JTextField(12);
			sncDetailPanelREPTribSlotField.setEditable(false);
		}
		return sncDetailPanelREPTribSlotField;
	}

	public JRadioButton getSncDetailPanelReversionNone() {
		if (sncDetailPanelReversionNone == null) {
			// First of the three reversion choices in reversionGroup; no method here selects any
			// of them, so all three start unselected.
			sncDetailPanelReversionNone = new JRadioButton();
		}
		return sncDetailPanelReversionNone;
	}

	public JRadioButton getSncDetailPanelReversionRevertive() {
		if (sncDetailPanelReversionRevertive == null) {
			// Selecting this deselects the none and TODR choices through reversionGroup.
			sncDetailPanelReversionRevertive = new JRadioButton();
		}
		return sncDetailPanelReversionRevertive;
	}

	public JTextField getSncDetailPanelReversionRevertiveSecondsText() {
		if (sncDetailPanelReversionRevertiveSecondsText == null) {
			sncDetailPanelReversionRevertiveSecondsText = new JTextField(12);
			sncDetailPanelReversionRevertiveSecondsText.setEditable(false);
		}
		return sncDetailPanelReversionRevertiveSecondsText;
	}

	public JRadioButton getSncDetailPanelReversionTODR() {
		if (sncDetailPanelReversionTODR == null) {
			// Third member of reversionGroup; its TODR details appear in the interval, time,
			// enable and heartbeat fields and in the profile table.
			sncDetailPanelReversionTODR = new JRadioButton();
		}
		return sncDetailPanelReversionTODR;
	}

	public JComboBox getSncDetailPanelTCMCombo() {
		// Empty until initTCMCombo fills it with its seven entries.
		if (sncDetailPanelTCMCombo == null) {
			sncDetailPanelTCMCombo = new JComboBox();
		}
		return sncDetailPanelTCMCombo;
	}

	public JTextField getSncDetailPanelTODRIntervalField() {
		if (sncDetailPanelTODRIntervalField == null) {
			sncDetailPanelTODRIntervalField = new JTextField(12);
			sncDetailPanelTODRIntervalField.setEditable(false);
		}
		return sncDetailPanelTODRIntervalField;
	}

	public com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTODRTimeField getSncDetailPanelTODRTimeField() {
		if (sncDetailPanelTODRTimeField == null) {
			// Built with its no-argument constructor and placed by buildForm at index 52; nothing
			// here changes its settings.
			sncDetailPanelTODRTimeField = new com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTODRTimeField();
		}
		return sncDetailPanelTODRTimeField;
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

	public JTextField getTimetoRevertText() {
		if (timetoRevertText == null) {
			timetoRevertText = new JTextField(12);
			timetoRevertText.setEditable(false);
		}
		return timetoRevertText;
	}

	public JCheckBox getUsingHomeRouteCheckBox() {
		if (usingHomeRouteCheckBox == null) {
			usingHomeRouteCheckBox = new JCheckBox();
		}
		return usingHomeRouteCheckBox;
	}

	public JTextField getWavelengthGridText() {
		if (wavelengthGridText == null) {
			wavelengthGridText = new JTextField(12);
			wavelengthGridText.setEditable(false);
		}
		return wavelengthGridText;
	}

	public JTextField getWavelengthText() {
		if (wavelengthText == null) {
			wavelengthText = new JTextField(12);
			wavelengthText.setEditable(false);
		}
		return wavelengthText;
	}

	public JButton getWavelenthGridButton() {
		if (wavelenthGridButton == null) {
			// Not switched by enableButtons, so it stays enabled while the four action buttons are
			// disabled.
			wavelenthGridButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCDetailsPanel.wavelenthGridButton"));
		}
		return wavelenthGridButton;
	}

	public JCheckBox getsncAbsoluteRouteDiversityCheckBox() {
		// The lower-case getter name is used as written by buildForm, which sets this check box's
		// text and places it at index 59.
		if (sncAbsoluteRouteDiversityCheckBox == null) {
			sncAbsoluteRouteDiversityCheckBox = new JCheckBox();
		}
		return sncAbsoluteRouteDiversityCheckBox;
	}

	public JCheckBox getsncDetailsRouteInformationUsingHomeRouteCheckBox() {
		// Placed by buildForm at index 60, just before the reversion panel row.
		if (sncDetailsRouteInformationUsingHomeRouteCheckBox == null) {
			sncDetailsRouteInformationUsingHomeRouteCheckBox = new JCheckBox();
		}
		return sncDetailsRouteInformationUsingHomeRouteCheckBox;
	}

}
