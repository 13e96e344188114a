/*
 * Builds and drives a dialog for entering one SC address record: a repeater address, a repeater
 * label, a sequence number, a device type, a direction, a default setting, and two columns of
 * calibration constants, one for X and one for Y. initialize must run first. It collects the
 * sequence numbers already used in the controller's model, offers the rest of 1 to 300, then lays
 * out the fields panel and the calibration panel inside mainPanel. Almost every builder asks
 * controller.getFamilyType() whether it is "Family B". That answer switches the address range, the
 * item lists, the input filters, the default texts and whether the D1 to D3 rows exist. Item
 * listeners chain the combo boxes: a new sequence number rebuilds the device type list, and a new
 * device type refills the default settings and either resets the calibration fields or clears and
 * locks them.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses.addOperation;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.common.widgets.entry.ScAddressHexEntryField;
import com.jalnovel.common.widgets.entry.ScAddressTextFilterDocument;
import com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses.ScAddressesController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses.ScAddressesData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses.ScAddressesDataI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.PlainDocument;

/**
 * The dialog's state lives in the Swing components held by the fields below. They are created by
 * initialize, initializeFieldsPanel and the lazy get... methods, and are read back or overwritten
 * by setFieldsPanelComponents, the item handlers and the validation methods.
 */
public class GeneralDialog extends GenericEditDialog
		implements GeneralDialogResourceI, WidgetConstantsI {
	private static final long serialVersionUID = 1L;


	protected JLabel repeaterLabelLabel = null;

	protected JTextField repeaterLabelField = null;

	protected JLabel repeaterAddressLabel = null;

	/**
	 * Declared as JMarginTextField but holds either a ScAddressHexEntryField (Family B) or a
	 * NumberEntryField (other families), chosen in initializeFieldsPanel. Code that casts it to a
	 * concrete type must check the family first.
	 */
	protected JMarginTextField repeaterAddressField = null;

	protected JLabel deviceTypeLabel = null;

	protected JLabel seqNoLabel = null;

	protected JLabel directionLabel = null;

	/**
	 * Its item list is rebuilt by handleSeqNoComboBoxChange, and its item listener runs
	 * handledeviceTypeComboBoxChange.
	 */
	protected JComboBox deviceTypeComboBox = null;

	protected JComboBox directionComboBox = null;

	/**
	 * A combo box despite its name. When adding, it holds the Integer values from seqNoVec. When
	 * editing, setFieldsPanelComponents replaces them with the single stored String value.
	 */
	protected JComboBox seqNoNumberEntryField = null;

	protected JLabel defaultSettingsLabel = null;

	/**
	 * Its items depend on both the family and the selected device type, and
	 * handleDefaultSettingCallibrationConstants can reduce it to one empty, disabled entry.
	 */
	protected JComboBox defaultSettingsComboBox = null;

	/**
	 * Compared with the toString() of the selected sequence number, so it matches both the Integer
	 * 1 offered when adding and a String "1" loaded when editing.
	 */
	private String SEQ_NO1 = "1";

	/**
	 * Created by setConstraints. setFieldsPanelComponents treats null here as "components not
	 * built yet".
	 */
	protected JPanel fieldsPanel = null;

	protected GridBagLayout layout = null;

	protected GridBagConstraints constraints = null;

	/**
	 * Sequence numbers from 1 to 300 that no record in the model uses yet. initializeComponents
	 * fills it, and initializeFieldsPanel copies it into the sequence combo box.
	 */
	private Vector seqNoVec = null;

	/**
	 * Removed from the window's listeners and set to null by dialogDispose.
	 */
	protected WindowAdapter dialogAdapter = null;

/**
 * Places component at grid cell (x, y), spanning w columns and h rows, by writing those four
 * values into gbc before adding. GridBagLayout stores its own copy of the constraints when a
 * component is added, so callers can reuse and change the same object for the next component.
 * Every panel passed in here uses a GridBagLayout.
 */
protected void add(JComponent panel, JComponent component,
		GridBagConstraints gbc, int x, int y, int w, int h) {
	gbc.gridx = x;
	gbc.gridy = y;
	gbc.gridwidth = w;
	gbc.gridheight = h;

	panel.add(component, gbc);
}

/**
 * Whether the Apply button is enabled.
 */
public boolean applyIsEnabled() {
	return getObject(APPLY_BUT).isEnabled();
}

/**
 * Passes null to setHelpIDs, replacing the ID that initialize set, and only then disposes the
 * window.
 */
public void cleanUp() {
	setHelpIDs(null);
	dispose();
}

/**
 * Unhooks dialogAdapter and tells the controller that no table rows are selected. It does not
 * dispose the window; cleanUp does that.
 */
public void dialogDispose() {
	this.removeWindowListener(dialogAdapter);
	dialogAdapter = null;
	controller.setSelectedScAddressTableRows(null);
}

public void enableApplyButton(boolean flag) {
	getObject(APPLY_BUT).setEnabled(flag);
}

	/*
	 * Disable the repeater address and sequence number fields
	 */
	public void disableRepeaterAddressField() {
		// Nothing else in this class sets the sequence combo box enabled again, so after this call
		// the number shown stays fixed until the component is rebuilt.
		this.repeaterAddressField.setEnabled(false);
		this.seqNoNumberEntryField.setEnabled(false);
	}

	/* Set the selected device type */

	public void setDeviceTypeComboBox(String devType) {
		// Once initializeFieldsPanel has registered the item listener, a value different from the
		// current one fires handledeviceTypeComboBoxChange. That can refill the default settings
		// and reset the calibration fields. A value not in the current list leaves the selection
		// unchanged, since the combo box is not editable.
		this.deviceTypeComboBox.setSelectedItem(devType);
	}


public void enableOkButton(boolean flag) {
	getObject(OK_BUT).setEnabled(flag);
}


/**
 * Hides the button rather than removing it, so enableApplyButton and applyIsEnabled still act on
 * the same component.
 */
protected void removeApplyButton() {
	getObject(APPLY_BUT).setVisible(false);
}

/**
 * opFlag true means edit: it picks the editSCA title and is passed down to the builders. false
 * picks addSCA. This must be called once after construction and before the dialog is shown or
 * loaded, because it creates every component. setContent needs the mainPanel that
 * initializeComponents has just built.
 */
public void initialize(boolean opFlag) {
	 if(opFlag) {
		this.setTitle(generalDialogResources.getStringSafely("editSCA"));
	 }
	 else{
		this.setTitle(generalDialogResources
				.getStringSafely("addSCA"));
	 }
	initializeComponents(opFlag);
	this.setContent(mainPanel);
	// Runs after setContent so that the content is already in place when the dialog size is set.
	WidgetUtilities.setDialogSize(this); 
	setResizable(false);
	setHelpIDs("tnui.express.r1.adduserprofile.dialog");
	// Makes moCancelBut the root pane's default button, the one the Enter key activates.
	this.getRootPane().setDefaultButton(this.moCancelBut);
}


/**
 * initializeFieldsPanel configures the fields portion of the dialog.
 */

protected void initializeFieldsPanel(boolean opFlag) {
	// The order of creation matters. deviceTypeComboBox and defaultSettingsComboBox exist before
	// the sequence numbers are added, because adding the first item selects it and fires
	// handleSeqNoComboBoxChange, which uses both. The device type listener is registered only
	// afterwards, so that first list rebuild does not yet reach handledeviceTypeComboBoxChange. A
	// RuntimeException anywhere is printed and swallowed, leaving only the components built up to
	// that point.
	try {
		  // Family B takes a hexadecimal address bounded by 0 and Integer.parseInt("FFFE", 16),
		  // which is 65534. Every other family takes a decimal number limited to 0 through 1023 by
		  // setRange. The tooltips repeat those ranges for the user.
		  if(controller.getFamilyType().equals("Family B")){
		   repeaterAddressLabel = new JLabel(generalDialogResources
				   .getStringSafely("repeaterAddress1"), SwingConstants.RIGHT);
		   repeaterAddressField = new ScAddressHexEntryField(4,0,Integer.parseInt("FFFE",16));
		   repeaterAddressField.setToolTipText("[0-FFFE]");
		
		  }else{
		   repeaterAddressLabel = new JLabel(generalDialogResources.getStringSafely("repeaterAddress"),SwingConstants.RIGHT);
		  // setRange is declared on NumberEntryField, not on the field's declared type, which is
		  // why the next lines cast back to NumberEntryField.
		  repeaterAddressField = new NumberEntryField(4);
		   repeaterAddressField.setToolTipText("[0-1023]");
		  ((NumberEntryField) repeaterAddressField).setRange(0L,1023L);
		  }
		 
			
		repeaterAddressField.setMargin(MARGIN_INSET);
		repeaterAddressField.setEnabled(true);
		
		// Only the edit path sets editable explicitly; the add path keeps the field's own default.
		if(opFlag) {
			repeaterAddressField.setEditable(true);
		}
		
		
		
		
		// The repeater label is free text with no filter document, and validateFieldsPanel does
		// not check it.
		repeaterLabelLabel = new JLabel(generalDialogResources
				.getStringSafely("repeaterLabel"), SwingConstants.RIGHT);

		repeaterLabelField = new JTextField();
		repeaterLabelField.setMargin(MARGIN_INSET);
		repeaterLabelField.setEnabled(true);
		
			repeaterLabelField.setEditable(true);
			
		
		deviceTypeLabel = new JLabel(generalDialogResources
				.getStringSafely("deviceType"), SwingConstants.RIGHT);

		// Obtained through the lazy getter, so handleSeqNoComboBoxChange later refills this same
		// instance.
		deviceTypeComboBox = getDeviceTypeComboBox();
		
		
		repeaterAddressField.setEnabled(true);
		
		defaultSettingsLabel = new JLabel(generalDialogResources
				.getStringSafely("defaultSettingsLabel"), SwingConstants.RIGHT);

		// This has to exist before the sequence list is filled below. In Family B the sequence
		// handler calls handleDefaultSettingCallibrationConstants, which empties and disables this
		// combo box and would throw NullPointerException if it were still null.
		defaultSettingsComboBox = getDefaultSetingsComboBox();
		
		seqNoLabel = new JLabel(generalDialogResources
				.getStringSafely("seqNoLabel"), SwingConstants.RIGHT);
		
		// Created empty; its items are added from seqNoVec below.
		seqNoNumberEntryField = getSeqNoNumberEntryField();
		seqNoNumberEntryField.setToolTipText("[1-300]");
		

		// The listener is attached before the items so that adding the first item, which the combo
		// box model selects automatically, runs handleSeqNoComboBoxChange. That sets the device
		// list and the defaults for the selected number.
		ItemListener seqNoComboBoxListener = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				handleSeqNoComboBoxChange(e);
			}
		};
		seqNoNumberEntryField.addItemListener(seqNoComboBoxListener);
		
		// Example: if the model already uses numbers 1 and 3, this adds 2, 4, 5 and so on up to
		// 300, and 2 becomes selected as the first item added. If all 300 numbers are used, the
		// list stays empty and the handler never runs.
		for (int v = 0; v < seqNoVec.size(); v++) {
			seqNoNumberEntryField.addItem(seqNoVec.get(v));
		}
		seqNoNumberEntryField.setSelectedItem(SEQ_NO1);


		directionLabel = new JLabel(generalDialogResources
				.getStringSafely("directionLabel"), SwingConstants.RIGHT);

		// getDirectionComboBox fills this list when it creates it. No listener is attached, so a
		// direction change does not affect any other field.
		directionComboBox = getDirectionComboBox();
		
		 // Registered only after the sequence list is filled. From here on, every rebuild of the
		 // device list and every device selection reaches handledeviceTypeComboBoxChange.
		 ItemListener deviceTypeComboBoxListener = new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					handledeviceTypeComboBoxChange(e);
				}
			};
		 deviceTypeComboBox.addItemListener(deviceTypeComboBoxListener);

		// EtchedBorder is used for Callibration Panel
		EtchedBorder etc = new EtchedBorder();

		// calibrationPanel carries the titled border and holds calibrationPanel_x and
		// calibrationPanel_y side by side. initializeComponents places the two inner panels inside
		// it.
		calibrationPanel_x = new JPanel();
		calibrationPanel = new JPanel();
		calibrationPanel.setBorder(new TitledBorder(etc, "Calibration Constants", TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION,null,
                Color.black));
		calibrationPanel_y = new JPanel();

		GridBagConstraints oGBC = new GridBagConstraints();
		Insets oLabelInset = new Insets(4, 0, 0, 4);

		oGBC.insets = oLabelInset;
		oGBC.anchor = GridBagConstraints.WEST;
		oGBC.fill = GridBagConstraints.HORIZONTAL;

		GridBagLayout sec = new GridBagLayout();

		calibrationPanel_x.setLayout(sec);
		calibrationPanel_y.setLayout(sec);
		calibrationPanel.setLayout(sec);

		// The X and Y columns get separate label objects with their own resource keys, because a
		// Swing component can sit in only one container at a time.
		this.A1Label_x = new JLabel(generalDialogResources
				.getStringSafely("A1X"), SwingConstants.RIGHT);

		this.A1Label_y = new JLabel(generalDialogResources
				.getStringSafely("A1Y"), SwingConstants.RIGHT);
		
		this.A2Label_x = new JLabel(generalDialogResources
				.getStringSafely("A2X"), SwingConstants.RIGHT);

		this.A2Label_y = new JLabel(generalDialogResources
				.getStringSafely("A2Y"), SwingConstants.RIGHT);

		this.B1Label_x = new JLabel(generalDialogResources
				.getStringSafely("B1X"), SwingConstants.RIGHT);

		this.B1Label_y = new JLabel(generalDialogResources
				.getStringSafely("B1Y"), SwingConstants.RIGHT);

		this.B2Label_x = new JLabel(generalDialogResources
				.getStringSafely("B2X"), SwingConstants.RIGHT);

		this.B2Label_y = new JLabel(generalDialogResources
				.getStringSafely("B2Y"), SwingConstants.RIGHT);

		this.C1Label_x = new JLabel(generalDialogResources
				.getStringSafely("C1X"), SwingConstants.RIGHT);

		this.C1Label_y = new JLabel(generalDialogResources
				.getStringSafely("C1Y"), SwingConstants.RIGHT);

		this.C2Label_x = new JLabel(generalDialogResources
				.getStringSafely("C2X"), SwingConstants.RIGHT);

		this.C2Label_y = new JLabel(generalDialogResources
				.getStringSafely("C2Y"), SwingConstants.RIGHT);
		
		this.D1Label_x = new JLabel(generalDialogResources
				.getStringSafely("D1X"), SwingConstants.RIGHT);

		this.D1Label_y = new JLabel(generalDialogResources
				.getStringSafely("D1Y"), SwingConstants.RIGHT);
		
		this.D2Label_x = new JLabel(generalDialogResources
				.getStringSafely("D2X"), SwingConstants.RIGHT);

		this.D2Label_y = new JLabel(generalDialogResources
				.getStringSafely("D2Y"), SwingConstants.RIGHT);
		
		this.D3Label_x = new JLabel(generalDialogResources
				.getStringSafely("D3X"), SwingConstants.RIGHT);

		this.D3Label_y = new JLabel(generalDialogResources
				.getStringSafely("D3Y"), SwingConstants.RIGHT);
		
		// setConstraints creates fieldsPanel and its GridBagLayout, so it must run before the
		// first add into fieldsPanel below.
		setConstraints();

			// Rows 1 to 6 each pair a label in column 1, anchored EAST, with its input in column 2
			// spanning two columns, anchored NORTHWEST. Every add gets a new GridBagConstraints
			// with only anchor and insets set, so all other constraint values stay at their
			// defaults.
			constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.EAST;
			constraints.insets = new Insets(2, 8, 2, 3);

			add(fieldsPanel, this.repeaterAddressLabel, constraints, 1, 1, 1, 1);

			constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.insets = new Insets(2, 4, 2, 8);
			
			add(fieldsPanel, this.repeaterAddressField, constraints, 2, 1, 2, 1);

			constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.EAST;
			constraints.insets = new Insets(2, 8, 2, 3);

			add(fieldsPanel, this.repeaterLabelLabel, constraints, 1, 2, 1, 1);

			constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.insets = new Insets(2, 4, 2, 8);
			
			add(fieldsPanel, this.repeaterLabelField, constraints, 2, 2, 2, 1);
			
			constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.EAST;
			constraints.insets = new Insets(2, 8, 2, 3);

			add(fieldsPanel, this.seqNoLabel, constraints, 1, 3, 1, 1);

			constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.insets = new Insets(2, 4, 2, 8);
			
			add(fieldsPanel, this.seqNoNumberEntryField, constraints, 2, 3, 2, 1);

			constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.EAST;
			constraints.insets = new Insets(2, 8, 2, 3);

			add(fieldsPanel, this.deviceTypeLabel, constraints, 1, 4, 1, 1);

			constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.insets = new Insets(2, 4, 2, 8);
			
			add(fieldsPanel, this.deviceTypeComboBox, constraints, 2, 4, 2, 1);
			
			constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.EAST;
			constraints.insets = new Insets(2, 8, 2, 3);

			add(fieldsPanel, this.directionLabel, constraints, 1, 5, 1, 1);

			constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.insets = new Insets(2, 4, 2, 8);
			
			add(fieldsPanel, this.directionComboBox, constraints, 2, 5, 2, 1);
			
			constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.EAST;
			constraints.insets = new Insets(2, 8, 2, 3);

			add(fieldsPanel, this.defaultSettingsLabel, constraints, 1, 6, 1, 1);

			constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.insets = new Insets(2, 4, 2, 8);
			
			add(fieldsPanel, this.defaultSettingsComboBox, constraints,	2, 6, 2, 1);
			
			
			// Setting up the Callibration Constants GUI's
			
			//Setting up labels and text fields in each component
			for(int i = 1; i <= 2; i++) {

				// Each of these loops runs once per row and places, in both the X and the Y panel,
				// a label in column 1 and its getter-created field in column 2. Here A1 goes on
				// row 1 and A2 on row 2, with a left inset of 10; the B and C rows use 8.
				constraints = new GridBagConstraints();
				constraints.insets = new Insets(2, 10, 2, 3);
				constraints.anchor = GridBagConstraints.NORTHWEST;

				if (i == 1) {
					add(calibrationPanel_x, this.A1Label_x, constraints, 1, 1,
							1, 1);

					add(calibrationPanel_x, getA1xtextField(), constraints, 2, 1,
							2, 1);
					
					add(calibrationPanel_y, this.A1Label_y, constraints, 1, 1,
							1, 1);

					add(calibrationPanel_y, getA1ytextField(), constraints, 2, 1,
							2, 1);
				} else {
					add(calibrationPanel_x, this.A2Label_x, constraints, 1, 2,
							1, 1);

					add(calibrationPanel_x, getA2xtextField(), constraints, 2, 2,
							2, 1);
					
					add(calibrationPanel_y, this.A2Label_y, constraints, 1, 2,
							1, 1);

					add(calibrationPanel_y, getA2ytextField(), constraints, 2, 2,
							2, 1);
				}
			}

			// Same pattern for B1 on row 3 and B2 on row 4.
			for(int i = 1; i <= 2; i++) {

				constraints = new GridBagConstraints();
				constraints.insets = new Insets(2, 8, 2, 3);
				constraints.anchor = GridBagConstraints.NORTHWEST;

				if (i == 1) {
					add(calibrationPanel_x, this.B1Label_x, constraints, 1, 3,
							1, 1);

					add(calibrationPanel_x, getB1xtextField(), constraints, 2, 3,
							2, 1);
					
					add(calibrationPanel_y, this.B1Label_y, constraints, 1, 3,
							1, 1);

					add(calibrationPanel_y, getB1ytextField(), constraints, 2, 3,
							2, 1);
				} else {
					add(calibrationPanel_x, this.B2Label_x, constraints, 1, 4,
							1, 1);

					add(calibrationPanel_x, getB2xtextField(), constraints, 2, 4,
							2, 1);
					
					add(calibrationPanel_y, this.B2Label_y, constraints, 1, 4,
							1, 1);

					add(calibrationPanel_y, getB2ytextField(), constraints, 2, 4,
							2, 1);
				}
			}

			// Same pattern for C1 on row 5 and C2 on row 6.
			for(int i = 1; i <= 2; i++) {

				constraints = new GridBagConstraints();
				constraints.insets = new Insets(2, 8, 2, 3);
				constraints.anchor = GridBagConstraints.NORTHWEST;

				if (i == 1) {
					add(calibrationPanel_x, this.C1Label_x, constraints, 1, 5,
							1, 1);

					add(calibrationPanel_x, getC1xtextField(), constraints, 2, 5,
							2, 1);
					
					add(calibrationPanel_y, this.C1Label_y, constraints, 1, 5,
							1, 1);

					add(calibrationPanel_y, getC1ytextField(), constraints, 2, 5,
							2, 1);
				} else {
					add(calibrationPanel_x, this.C2Label_x, constraints, 1, 6,
							1, 1);

					add(calibrationPanel_x, getC2xtextField(), constraints, 2, 6,
							2, 1);
					
					add(calibrationPanel_y, this.C2Label_y, constraints, 1, 6,
							1, 1);

					add(calibrationPanel_y, getC2ytextField(), constraints, 2, 6,
							2, 1);
				}
			}
			
			// Only Family B gets rows 7 to 9 for D1, D2 and D3. In other families the D labels
			// exist but are never placed, and setFieldsPanelComponents likewise writes D values
			// only for Family B.
			String familyType= controller.getFamilyType();
			if (familyType.equals("Family B")) {
				for(int i = 1; i <= 3; i++) {

					constraints = new GridBagConstraints();
					constraints.insets = new Insets(2, 8, 2, 3);
					constraints.anchor = GridBagConstraints.NORTHWEST;

					if (i == 1) {
						add(calibrationPanel_x, this.D1Label_x, constraints, 1, 7,
								1, 1);

						add(calibrationPanel_x, getD1xtextField(), constraints, 2, 7,
								2, 1);
						
						add(calibrationPanel_y, this.D1Label_y, constraints, 1, 7,
								1, 1);

						add(calibrationPanel_y, getD1ytextField(), constraints, 2, 7,
								2, 1);
					} else if (i == 2) {
						add(calibrationPanel_x, this.D2Label_x, constraints, 1, 8,
								1, 1);

						add(calibrationPanel_x, getD2xtextField(), constraints, 2, 8,
								2, 1);
						
						add(calibrationPanel_y, this.D2Label_y, constraints, 1, 8,
								1, 1);

						add(calibrationPanel_y, getD2ytextField(), constraints, 2, 8,
								2, 1);
					} else  {
						add(calibrationPanel_x, this.D3Label_x, constraints, 1, 9,
								1, 1);

						add(calibrationPanel_x, getD3xtextField(), constraints, 2, 9,
								2, 1);
						
						add(calibrationPanel_y, this.D3Label_y, constraints, 1, 9,
								1, 1);

						add(calibrationPanel_y, getD3ytextField(), constraints, 2, 9,
								2, 1);
					} 
				}
			}
	
	} catch (RuntimeException ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * Computes the free sequence numbers, builds the fields panel, trims the top gap of the first two
 * rows, matches widths and assembles mainPanel. Every element of the controller's SC address model
 * must be a ScAddressesData, or the cast below throws ClassCastException, which nothing here
 * catches.
 */
public void initializeComponents(boolean opFlag) {

	
	ArrayList<ScAddressesDataI> scAddresses= controller.getModel().getSCAddressesModel();
	
	Vector<Integer> scAddressesSeqVec = new Vector<Integer>();
	
	for(int sc=0; sc<scAddresses.size(); sc++) {
		// Integer.valueOf turns each record's sequence number into an Integer. That lets contains
		// below, which compares with equals, match the autoboxed loop values.
		scAddressesSeqVec.add(Integer.valueOf(((ScAddressesData) scAddresses.get(sc)).getseqNo()));
	}
	
	// Offer only the sequence numbers that are not yet in use
	seqNoVec = new Vector<Integer>();
	for (int seq = 1; seq <= 300; seq++) {
		// contains scans the vector linearly, so this loop makes up to 300 passes over the used
		// numbers.
		if (!scAddressesSeqVec.contains(seq)) {
			seqNoVec.addElement(seq);
		}
	}


	// Must follow the loop above, because initializeFieldsPanel copies seqNoVec into the sequence
	// combo box.
	initializeFieldsPanel(opFlag);
 
	// GridBagLayout.getConstraints returns a copy, so after insets.top is changed the copy has to
	// be written back with setConstraints for the change to take effect. Setting top to 0 removes
	// the 2-pixel top inset that initializeFieldsPanel gave rows 1 and 2.
	GridBagConstraints labelConstraints = ((GridBagLayout)fieldsPanel.getLayout()).getConstraints(this.getRepeaterAddressLabel());
	GridBagConstraints fieldConstraints = ((GridBagLayout)fieldsPanel.getLayout()).getConstraints(this.getRepeaterAddressField());

	labelConstraints.insets.top = 0;
	fieldConstraints.insets.top = 0;

	((GridBagLayout)fieldsPanel.getLayout()).setConstraints(this.getRepeaterAddressLabel(), labelConstraints);
	((GridBagLayout)fieldsPanel.getLayout()).setConstraints(this.getRepeaterAddressField(), fieldConstraints);

	//This is for label and its field
	GridBagConstraints labelConstraints1 = ((GridBagLayout)fieldsPanel.getLayout()).getConstraints(this.getRepeaterLabelLabel());
	GridBagConstraints fieldConstraints1 = ((GridBagLayout)fieldsPanel.getLayout()).getConstraints(this.getRepeaterLabelField());

	labelConstraints1.insets.top = 0;
	fieldConstraints1.insets.top = 0;

	((GridBagLayout)fieldsPanel.getLayout()).setConstraints(this.getRepeaterLabelLabel(), labelConstraints1);
	((GridBagLayout)fieldsPanel.getLayout()).setConstraints(this.getRepeaterLabelField(), fieldConstraints1);

	// Above changes have been made to reduce the space in between two text fields

	Component[] matchedTextFields = {repeaterAddressField,repeaterLabelField,};
	// The address and label fields, and then their two labels, are passed to
	// WidgetUtilities.matchWidth with the same two numbers so the first two rows line up.
	WidgetUtilities.matchWidth(matchedTextFields, 75, 21);
	
	
	Component[] matchedLabels =  {repeaterAddressLabel,repeaterLabelLabel,};
	WidgetUtilities.matchWidth(matchedLabels, 75, 21);

	// mainPanel is replaced on every call, so initialize has to call setContent after this method.
	mainPanel = new JPanel(new GridBagLayout());
	mainPanel.setName("MainPanel");
	
	// Setting up the main panel with the fields and calibration panels
	constraints = new GridBagConstraints();
	constraints.anchor = GridBagConstraints.WEST;
	
	// The fields panel goes on row 0 and the calibration panel on row 1 below it. Inside the
	// calibration panel, the X column sits at column 0 and the Y column at column 1. One
	// constraints object anchored WEST serves all four adds, because add changes only its grid
	// values.
	add(mainPanel, fieldsPanel, constraints, 0, 0, 1, 1);
	add(mainPanel, calibrationPanel, constraints, 0, 1, 1, 1);
	add(calibrationPanel, calibrationPanel_x, constraints, 0, 0, 1, 1);
	add(calibrationPanel, calibrationPanel_y, constraints, 1, 0, 1, 1);

}

/**
 * Only zero-length text counts as empty. A field holding just spaces is not empty, so it still
 * lets setButtonStatus enable OK and Apply.
 */
public boolean fieldIsEmpty(JTextField field) {
	if ("".equals(field.getText())) {
		return true;
	} else {
		return false;
	}
}

/**
 * Returns the raw text of whichever address field the family chose. A Family B value is the
 * hexadecimal text as typed and is not converted to a number here.
 */
public String getRepeaterAddress() {
	if (repeaterAddressField.getText().length()< 1){
		return ("");
	}
	return repeaterAddressField.getText();
}

public JTextField getRepeaterAddressField() {
	return repeaterAddressField;
}

public JLabel getRepeaterAddressLabel() {
	return repeaterAddressLabel;
}

public String getRepeaterLabel() {
	if (repeaterLabelField.getText().length()< 1){
		return ("");
	}
	return repeaterLabelField.getText();
}

public JTextField getRepeaterLabelField() {
	return repeaterLabelField;
}

public JLabel getRepeaterLabelLabel() {
	return repeaterLabelLabel;
}

public JLabel getA1xLabel() {
	return A1Label_x;
}

	/**
	 * Built by initializeComponents and handed to setContent by initialize.
	 */
	private JPanel mainPanel;
	DoubleFilterDocument doc=null;
	
	private JPanel calibrationPanel = null;

	private JPanel calibrationPanel_x = null;
	
	private JPanel calibrationPanel_y = null;
	
	/**
	 * Each calibration constant has a label and a field for both the X and the Y direction. The
	 * labels are created in initializeFieldsPanel; the fields are created lazily by their
	 * get...textField methods.
	 */
	protected JLabel A1Label_x = null;

	protected JLabel A1Label_y = null;

	protected JMarginTextField A1Field_x = null;

	protected JMarginTextField A1Field_y = null;

	protected JLabel A2Label_x = null;

	protected JLabel A2Label_y = null;

	protected JMarginTextField A2Field_x = null;

	protected JMarginTextField A2Field_y = null;
	
	protected JLabel B1Label_x = null;

	protected JLabel B1Label_y = null;

	protected JMarginTextField B1Field_x = null;

	protected JMarginTextField B1Field_y = null;

	protected JLabel B2Label_x = null;

	protected JLabel B2Label_y = null;

	protected JMarginTextField B2Field_x = null;

	protected JMarginTextField B2Field_y = null;
	
	protected JLabel C1Label_x = null;

	protected JLabel C1Label_y = null;

	protected JMarginTextField C1Field_x = null;

	protected JMarginTextField C1Field_y = null;

	protected JLabel C2Label_x = null;

	protected JLabel C2Label_y = null;

	protected JMarginTextField C2Field_x = null;

	protected JMarginTextField C2Field_y = null;
	
	/**
	 * The D1 to D3 labels are created for every family but laid out only for Family B.
	 */
	protected JLabel D1Label_x = null;

	protected JLabel D1Label_y = null;

	protected JMarginTextField D1Field_x = null;

	protected JMarginTextField D1Field_y = null;
	
	protected JLabel D2Label_x = null;

	protected JLabel D2Label_y = null;

	protected JMarginTextField D2Field_x = null;

	protected JMarginTextField D2Field_y = null;
	
	protected JLabel D3Label_x = null;

	protected JLabel D3Label_y = null;

	protected JMarginTextField D3Field_x = null;

	protected JMarginTextField D3Field_y = null;
	
	/**
	 * Returns a new filter document on every call, which each field needs: a Document holds a
	 * field's text, so one shared by several fields would make them all show the same value.
	 * Family B fields get a ScAddressTextFilterDocument. Other families get a DoubleFilterDocument
	 * bounded by -99.999 and 99.999 with 3 decimal places.
	 */
	private PlainDocument setDocumentDecimal() {

		PlainDocument document;
		String familyType= controller.getFamilyType();
		if(familyType.equals("Family B")) {
			 document = new ScAddressTextFilterDocument();
		} else {
			document=new DoubleFilterDocument();
			((DoubleFilterDocument)document).setMinValue(-99.999);
			((DoubleFilterDocument)document).setMaxValue(99.999);
			((DoubleFilterDocument)document).setDecPlaces(3);
		}
			return document;
	
	}
	
	/**
	 * Creates the field on the first call and returns the same instance afterwards. The filter
	 * document is installed before the default text is set, because setDocument swaps in a new
	 * document and would discard any text set earlier. The default comes from the Family_B_a1
	 * resource for Family B and from a1 otherwise.
	 */
	public JMarginTextField getA1xtextField() {
		if (A1Field_x == null) {
			A1Field_x = new JMarginTextField();
			A1Field_x.setPreferredSize(
					new Dimension (85,21));
			
			// To restrict the number of decimal places and verify if entering entered value is numeric or not
			A1Field_x.setDocument(setDocumentDecimal());
			
			String familyType= controller.getFamilyType();
			if(familyType.equals("Family B"))
			
			 A1Field_x.setText(generalDialogResources.getStringSafely("Family_B_a1"));
			else
			A1Field_x.setText(generalDialogResources.getStringSafely("a1"));
		}
		return A1Field_x;
	}

	/**
	 * Same lazy pattern as getA1xtextField, with the default keys Family_B_a2 or a2.
	 */
	public JMarginTextField getA2xtextField() {
		if (A2Field_x == null) {
			A2Field_x = new JMarginTextField();
			A2Field_x.setPreferredSize(
					new Dimension (85,21));

			// To restrict the number of decimal places and verify if entering entered value is numeric or not
			A2Field_x.setDocument(setDocumentDecimal());
			
			String familyType= controller.getFamilyType();
			if(familyType.equals("Family B"))
			 A2Field_x.setText(generalDialogResources.getStringSafely("Family_B_a2"));
			else
				A2Field_x.setText(generalDialogResources.getStringSafely("a2"));
		}
		return A2Field_x;
	}
	
	public JMarginTextField getB1xtextField() {
		if (B1Field_x == null) {
			B1Field_x = new JMarginTextField();
			B1Field_x.setPreferredSize(
					new Dimension (85,21));
			
			// To restrict the number of decimal places and verify if entering entered value is numeric or not
			B1Field_x.setDocument(setDocumentDecimal());
			
			String familyType= controller.getFamilyType();
			if(familyType.equals("Family B"))
			
			 B1Field_x.setText(generalDialogResources.getStringSafely("Family_B_b1"));
			else
			B1Field_x.setText(generalDialogResources.getStringSafely("b1"));
		}
		return B1Field_x;
	}

	public JMarginTextField getB2xtextField() {
		if (B2Field_x == null) {
			B2Field_x = new JMarginTextField();
			B2Field_x.setPreferredSize(
					new Dimension (85,21));

			// To restrict the number of decimal places and verify if entering entered value is numeric or not
			B2Field_x.setDocument(setDocumentDecimal());
			
			String familyType= controller.getFamilyType();
			if(familyType.equals("Family B"))
			 B2Field_x.setText(generalDialogResources.getStringSafely("Family_B_b2"));
			else
				B2Field_x.setText(generalDialogResources.getStringSafely("b2"));
		}
		return B2Field_x;
	}
	
	/**
	 * The C rows use direction-specific keys for Family B (Family_B_c1x here, Family_B_c1y in the
	 * Y getter), while the A and B rows share one key between the X and Y columns.
	 */
	public JMarginTextField getC1xtextField() {
		if (C1Field_x == null) {
			C1Field_x = new JMarginTextField();
			C1Field_x.setPreferredSize(
					new Dimension (85,21));
			
			// To restrict the number of decimal places and verify if entering entered value is numeric or not
			C1Field_x.setDocument(setDocumentDecimal());
			
			String familyType= controller.getFamilyType();
			if(familyType.equals("Family B"))
			
			 C1Field_x.setText(generalDialogResources.getStringSafely("Family_B_c1x"));
			else
				C1Field_x.setText(generalDialogResources.getStringSafely("c1"));
		}
		return C1Field_x;
	}

	public JMarginTextField getC2xtextField() {
		if (C2Field_x == null) {
			C2Field_x = new JMarginTextField();
			C2Field_x.setPreferredSize(
					new Dimension (85,21));

			// To restrict the number of decimal places and verify if entering entered value is numeric or not
			C2Field_x.setDocument(setDocumentDecimal());
			
			String familyType= controller.getFamilyType();
			if(familyType.equals("Family B"))
			
			 C2Field_x.setText(generalDialogResources.getStringSafely("Family_B_c2x"));
			else
				C2Field_x.setText(generalDialogResources.getStringSafely("c2"));
		}
		return C2Field_x;
	}
	// D calibration fields
	public JMarginTextField getD1xtextField() {
		// Only Family B gives the D fields a default text; in other families they are created
		// empty.
		if (D1Field_x == null) {
			D1Field_x = new JMarginTextField();
			D1Field_x.setPreferredSize(
					new Dimension (85,21));
			
			// To restrict the number of decimal places and verify if entering entered value is numeric or not
			D1Field_x.setDocument(setDocumentDecimal());
			
			String familyType= controller.getFamilyType();
			if(familyType.equals("Family B"))
			
			D1Field_x.setText(generalDialogResources.getStringSafely("Family_B_d1x"));
		}
		return D1Field_x;
	}
	
	public JMarginTextField getD2xtextField() {
		if (D2Field_x == null) {
			D2Field_x = new JMarginTextField();
			D2Field_x.setPreferredSize(
					new Dimension (85,21));

			// To restrict the number of decimal places and verify if entering entered value is numeric or not
			D2Field_x.setDocument(setDocumentDecimal());
			
			String familyType= controller.getFamilyType();
			if(familyType.equals("Family B"))
			
			D2Field_x.setText(generalDialogResources.getStringSafely("Family_B_d2x"));
		}
		return D2Field_x;
	}
	
	public JMarginTextField getD3xtextField() {
		if (D3Field_x == null) {
			D3Field_x = new JMarginTextField();
			D3Field_x.setPreferredSize(
					new Dimension (85,21));

			// To restrict the number of decimal places and verify if entering entered value is numeric or not
			D3Field_x.setDocument(setDocumentDecimal());
			
			String familyType= controller.getFamilyType();
			if(familyType.equals("Family B"))
			 D3Field_x.setText(generalDialogResources.getStringSafely("Family_B_d3x"));
		}
		return D3Field_x;
	}
	
	public JMarginTextField getD1ytextField() {
		if (D1Field_y == null) {
			D1Field_y = new JMarginTextField();
			D1Field_y.setPreferredSize(
					new Dimension (85,21));
			
			// To restrict the number of decimal places and verify if entering entered value is numeric or not
			D1Field_y.setDocument(setDocumentDecimal());
			
			String familyType= controller.getFamilyType();
			if(familyType.equals("Family B"))
			
			D1Field_y.setText(generalDialogResources.getStringSafely("Family_B_d1y"));
		}
		return D1Field_y;
	}
	
	public JMarginTextField getD2ytextField() {
		if (D2Field_y == null) {
			D2Field_y = new JMarginTextField();
			D2Field_y.setPreferredSize(
					new Dimension (85,21));

			// To restrict the number of decimal places and verify if entering entered value is numeric or not
			D2Field_y.setDocument(setDocumentDecimal());
			
			String familyType= controller.getFamilyType();
			if(familyType.equals("Family B"))
			
			D2Field_y.setText(generalDialogResources.getStringSafely("Family_B_d2y"));
		}
		return D2Field_y;
	}
	
	public JMarginTextField getD3ytextField() {
		if (D3Field_y == null) {
			D3Field_y = new JMarginTextField();
			D3Field_y.setPreferredSize(
					new Dimension (85,21));

			// To restrict the number of decimal places and verify if entering entered value is numeric or not
			D3Field_y.setDocument(setDocumentDecimal());
			
			String familyType= controller.getFamilyType();
			if(familyType.equals("Family B"))
			 D3Field_y.setText(generalDialogResources.getStringSafely("Family_B_d3y"));
		}
		return D3Field_y;
	}

	/**
	 * Uses the same default keys as getA1xtextField, so the A and B rows start with equal X and Y
	 * values; only the C and D rows differ by direction.
	 */
	public JMarginTextField getA1ytextField() {
		if (A1Field_y == null) {
			A1Field_y = new JMarginTextField();
			A1Field_y.setPreferredSize(
					new Dimension (85,21));
			
			// To restrict the number of decimal places and verify if entering entered value is numeric or not
			A1Field_y.setDocument(setDocumentDecimal());
			
			String familyType= controller.getFamilyType();
			if(familyType.equals("Family B"))
			
			 A1Field_y.setText(generalDialogResources.getStringSafely("Family_B_a1"));
			else
			A1Field_y.setText(generalDialogResources.getStringSafely("a1"));
		}
		return A1Field_y;
	}

	public JMarginTextField getA2ytextField() {
		if (A2Field_y == null) {
			A2Field_y = new JMarginTextField();
			A2Field_y.setPreferredSize(
					new Dimension (85,21));

			// To restrict the number of decimal places and verify if entering entered value is numeric or not
			A2Field_y.setDocument(setDocumentDecimal());
			
			String familyType= controller.getFamilyType();
			if(familyType.equals("Family B"))
			 A2Field_y.setText(generalDialogResources.getStringSafely("Family_B_a2"));
			else
				A2Field_y.setText(generalDialogResources.getStringSafely("a2"));
		}
		return A2Field_y;
	}
	
	public JMarginTextField getB1ytextField() {
		if (B1Field_y == null) {
			B1Field_y = new JMarginTextField();
			B1Field_y.setPreferredSize(
					new Dimension (85,21));
			
			// To restrict the number of decimal places and verify if entering entered value is numeric or not
			B1Field_y.setDocument(setDocumentDecimal());
			
			String familyType= controller.getFamilyType();
			if(familyType.equals("Family B"))
			
			 B1Field_y.setText(generalDialogResources.getStringSafely("Family_B_b1"));
			else
			B1Field_y.setText(generalDialogResources.getStringSafely("b1"));
		}
		return B1Field_y;
	}
	
	public JMarginTextField getB2ytextField() {
		if (B2Field_y == null) {
			B2Field_y = new JMarginTextField();
			B2Field_y.setPreferredSize(
					new Dimension (85,21));

			// To restrict the number of decimal places and verify if entering entered value is numeric or not
			B2Field_y.setDocument(setDocumentDecimal());
			
			String familyType= controller.getFamilyType();
			if(familyType.equals("Family B"))
			 B2Field_y.setText(generalDialogResources.getStringSafely("Family_B_b2"));
			else
				B2Field_y.setText(generalDialogResources.getStringSafely("b2"));
		}
		return B2Field_y;
	}
	
	public JMarginTextField getC1ytextField() {
		if (C1Field_y == null) {
			C1Field_y = new JMarginTextField();
			C1Field_y.setPreferredSize(
					new Dimension (85,21));
			
			// To restrict the number of decimal places and verify if entering entered value is numeric or not
			C1Field_y.setDocument(setDocumentDecimal());
			
			String familyType= controller.getFamilyType();
			if(familyType.equals("Family B"))
			
			 C1Field_y.setText(generalDialogResources.getStringSafely("Family_B_c1y"));
			else
				C1Field_y.setText(generalDialogResources.getStringSafely("c1"));
		}
		return C1Field_y;
	}
	
	public JMarginTextField getC2ytextField() {
		if (C2Field_y == null) {
			C2Field_y = new JMarginTextField();
			C2Field_y.setPreferredSize(
					new Dimension (85,21));

			// To restrict the number of decimal places and verify if entering entered value is numeric or not
			C2Field_y.setDocument(setDocumentDecimal());
			
			String familyType= controller.getFamilyType();
			if(familyType.equals("Family B"))
			
			 C2Field_y.setText(generalDialogResources.getStringSafely("Family_B_c2y"));
			else
				C2Field_y.setText(generalDialogResources.getStringSafely("c2"));
		}
		return C2Field_y;
	}
	

/**
 * Prints the stack trace to standard error and nothing more. Callers continue afterwards; for
 * example, validateFieldsPanel then reports false.
 */
private void handleException(RuntimeException exception) {
	exception.printStackTrace(System.err);
}

/**
 * Loads a stored record into the dialog. The calibration lists are read by position: indexes 0 to
 * 5 go to A1, A2, B1, B2, C1 and C2, and for Family B indexes 6 to 8 go to D1, D2 and D3. Each
 * list therefore needs at least 6 elements, or 9 for Family B, and no null element; otherwise get
 * or toString throws an exception.
 */
protected void setFieldsPanelComponents(boolean opFlag,String seqNo,
		String repeaterAddress, String repeaterLabel,String Direction,String devType,String defaultSettings,
		ArrayList xDirectionCalibrationConstants,ArrayList yDirectionCalibrationConstants) {
	
	// Only the fields panel is built here; mainPanel and the dialog content come from initialize.
	if (fieldsPanel == null) {
		initializeFieldsPanel(opFlag);
	}
	
	getRepeaterAddressField().setText(repeaterAddress);
	getRepeaterLabelField().setText(repeaterLabel);
	
	// Replacing the sequence number list fires handleSeqNoComboBoxChange, which rebuilds the
	// device type list and may reset, clear or lock the default settings and calibration fields.
	// The device type, default setting and calibration texts are written after this step so it
	// cannot overwrite them. Only the stored number is offered, so it cannot be changed to another
	// value here.
	getSeqNoNumberEntryField().removeAllItems();
	getSeqNoNumberEntryField().addItem(seqNo);
	getSeqNoNumberEntryField().setSelectedItem(seqNo);
	
	// A device type different from the current one fires handledeviceTypeComboBoxChange, which can
	// refill the default settings list. For that reason the default setting is selected after the
	// device type, not before.
	getDeviceTypeComboBox().setSelectedItem(devType);
	getDirectionComboBox().setSelectedItem(Direction);
	getDefaultSetingsComboBox().setSelectedItem(defaultSettings);
	
	// Set the data stored in the table to the X Direction dialog fields 
	
	getA1xtextField().setText(xDirectionCalibrationConstants.get(0).toString());
	getA2xtextField().setText(xDirectionCalibrationConstants.get(1).toString());
	getB1xtextField().setText(xDirectionCalibrationConstants.get(2).toString());
	
	getB2xtextField().setText(xDirectionCalibrationConstants.get(3).toString());
	getC1xtextField().setText(xDirectionCalibrationConstants.get(4).toString());
	getC2xtextField().setText(xDirectionCalibrationConstants.get(5).toString());
	
	// D calibration constants
	String familyType= controller.getFamilyType();
	// D1 to D3 are written only for Family B, matching the rows that initializeFieldsPanel lays
	// out.
	if(familyType.equals("Family B"))
	{
	getD1xtextField().setText(xDirectionCalibrationConstants.get(6).toString());
	getD2xtextField().setText(xDirectionCalibrationConstants.get(7).toString());
	getD3xtextField().setText(xDirectionCalibrationConstants.get(8).toString());
	}
	
	// Set the data stored in the table to the Y Direction dialog fields
	
	getA1ytextField().setText(yDirectionCalibrationConstants.get(0).toString());
	getA2ytextField().setText(yDirectionCalibrationConstants.get(1).toString());
	getB1ytextField().setText(yDirectionCalibrationConstants.get(2).toString());
	getB2ytextField().setText(yDirectionCalibrationConstants.get(3).toString());
	getC1ytextField().setText(yDirectionCalibrationConstants.get(4).toString());
	getC2ytextField().setText(yDirectionCalibrationConstants.get(5).toString()) ;
	
	// D calibration constants
	String familyType1= controller.getFamilyType();
	if(familyType1.equals("Family B"))
	{
	getD1ytextField().setText(yDirectionCalibrationConstants.get(6).toString());
	getD2ytextField().setText(yDirectionCalibrationConstants.get(7).toString());
	getD3ytextField().setText(yDirectionCalibrationConstants.get(8).toString());
	}
}

public boolean okIsEnabled() {
	return getObject(OK_BUT).isEnabled();
}

/**
 * OK and Apply are always set together from the same single check.
 */
protected void setButtonStatus() {
	boolean fieldsPanelStatus = validateFieldsPanel();
	boolean enableButtons = (fieldsPanelStatus);
	enableOkButton(enableButtons);
	enableApplyButton(enableButtons);
	return;
}

/**
 * Valid means only that the repeater address text is not empty; no other field is checked. Any
 * RuntimeException counts as invalid. For example, if this runs before the address field exists,
 * fieldIsEmpty(null) throws NullPointerException, which is logged, and the result is false.
 */
protected boolean validateFieldsPanel() {
	boolean result;
	try {
		result = (!fieldIsEmpty(getRepeaterAddressField()));

	} catch (RuntimeException e) {
		handleException(e);
		result = false;
	}
	return result;
}

/**
 * Creates a new GridBagLayout and fieldsPanel on every call, replacing any earlier panel, and
 * leaves constraints as a fresh default object for the adds that follow.
 */
public void setConstraints() {
	layout = new GridBagLayout();
	fieldsPanel = new JPanel(layout);

	constraints = new GridBagConstraints();

	layout.setConstraints(fieldsPanel, constraints);
	
	

	constraints = new GridBagConstraints();
	
}

/**
 * On first call, fills the device list for the family: Repeater, Supervisory TX and Supervisory RX
 * for Family B; Repeater, Tilt Equalizer and Branching Unit otherwise. The field is assigned
 * before the nested getDeviceTypeComboBox() calls, so those calls return this same instance
 * instead of recursing.
 */
public JComboBox getDeviceTypeComboBox() {
	if (deviceTypeComboBox == null) {
		try {
			deviceTypeComboBox = new JComboBox();
			deviceTypeComboBox.setName("DirectionComboBox");
			deviceTypeComboBox.setPreferredSize(new java.awt.Dimension(185,
					21));
			deviceTypeComboBox.setMinimumSize(new java.awt.Dimension(
					100, 21));
			deviceTypeComboBox.setVisible(true);
			
			List deviceTypeList = new ArrayList();
			if(controller.getFamilyType().equals("Family B")){
				deviceTypeList.add(Repeater);
				deviceTypeList.add(Supervisory_TX);
				deviceTypeList.add(Supervisory_RX);
			} else {
				deviceTypeList.add(Repeater);
				deviceTypeList.add(Tilt_Equalizer);
				deviceTypeList.add(Branching_Unit);
			}
			
			try {
				if (getDeviceTypeComboBox().getItemCount() == 0) {
					for (int i = 0; i < deviceTypeList.size(); i++)
						getDeviceTypeComboBox().addItem((deviceTypeList.get(i)).toString());
				}
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	return deviceTypeComboBox;
}

// Fills the default settings combo box for the current family type

public void fillDefaultSettingComboBox(){
	// Re-enables the combo box that handleDefaultSettingCallibrationConstants may have disabled,
	// after refilling it with RESPONSELEVEL1 to RESPONSELEVEL8 for Family B or ALC1 to ALC4
	// otherwise. defaultSettingsComboBox must already exist, or removeAllItems throws
	// NullPointerException.
	defaultSettingsComboBox.removeAllItems();
	List<String> defaultSettingsList = new ArrayList<String>();
	
	
	String familyType= controller.getFamilyType();
	if(familyType.equals("Family B")) {
		
		defaultSettingsList.add(RESPONSELEVEL1);
		defaultSettingsList.add(RESPONSELEVEL2);
		defaultSettingsList.add(RESPONSELEVEL3);
		defaultSettingsList.add(RESPONSELEVEL4);
		defaultSettingsList.add(RESPONSELEVEL5);
		defaultSettingsList.add(RESPONSELEVEL6);
		defaultSettingsList.add(RESPONSELEVEL7);
		defaultSettingsList.add(RESPONSELEVEL8);
		
	} else {
		
		defaultSettingsList.add(ALC1);
		defaultSettingsList.add(ALC2);
		defaultSettingsList.add(ALC3);
		defaultSettingsList.add(ALC4);
	}	
	
	defaultSettingsComboBox.setEnabled(true);
	try {
		if (getDefaultSetingsComboBox().getItemCount() == 0) {
			for (int i = 0; i < defaultSettingsList.size(); i++)
				defaultSettingsComboBox.addItem((defaultSettingsList.get(i)).toString());
		}
	} catch (RuntimeException ivjExc) {
		handleException(ivjExc);
	}
	
}

/**
 * Creates an empty combo box. Its items come from initializeFieldsPanel when adding or from
 * setFieldsPanelComponents when editing, never from this getter.
 */
public JComboBox getSeqNoNumberEntryField() {
	if (seqNoNumberEntryField == null) {
		try {
			seqNoNumberEntryField = new JComboBox();
			seqNoNumberEntryField.setName("SeqNoComboBox");
			seqNoNumberEntryField.setPreferredSize(new java.awt.Dimension(185,
					21));
			seqNoNumberEntryField.setMinimumSize(new java.awt.Dimension(
					100, 21));
			seqNoNumberEntryField.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	return seqNoNumberEntryField;
}

/**
 * Family B offers UP and DOWN with DOWN preselected. Other families offer X and Y, where the combo
 * box model selects X because it is the first item added. The field is assigned first, so the
 * nested getter calls return this same instance.
 */
public JComboBox getDirectionComboBox() {
	if (directionComboBox == null) {
		try {
			directionComboBox = new JComboBox();
			directionComboBox.setName("directionComboBox");
			directionComboBox.setPreferredSize(new java.awt.Dimension(185,
					21));
			directionComboBox.setMinimumSize(new java.awt.Dimension(
					100, 21));
			directionComboBox.setVisible(true);
			
			try {
				if (getDirectionComboBox().getItemCount() == 0) {
					
					String familyType= controller.getFamilyType();
					if(familyType.equals("Family B"))
					{
						getDirectionComboBox().addItem("UP");
						getDirectionComboBox().addItem("DOWN");
						getDirectionComboBox().setSelectedItem("DOWN");
					}
					else
					{
					getDirectionComboBox().addItem("X");
					getDirectionComboBox().addItem("Y");
					}
				}

			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	return directionComboBox;
}

public JComboBox getDefaultSetingsComboBox() {
	if (defaultSettingsComboBox == null) {
		try {
			defaultSettingsComboBox = new JComboBox();
			defaultSettingsComboBox.setName("DefaultSettings");
			defaultSettingsComboBox.setPreferredSize(new java.awt.Dimension(185,
					21));
			defaultSettingsComboBox.setMinimumSize(new java.awt.Dimension(
					100, 21));
			
			
			defaultSettingsComboBox.setVisible(true);
			// The field is already assigned at this point, which matters because
			// fillDefaultSettingComboBox works on defaultSettingsComboBox and calls this getter;
			// the getter then returns the existing instance.
			fillDefaultSettingComboBox();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	return defaultSettingsComboBox;
}

/**
 * Runs for both the deselect and the select event of one change without checking which it is, and
 * reads the combo box's current selection each time. While the list is being cleared, the
 * selection is null and nothing happens. The selection is compared through toString, so Integer 1
 * and String "1" both count as sequence number 1.
 */
protected void handleSeqNoComboBoxChange(ItemEvent e) {
	if(seqNoNumberEntryField.getSelectedItem()!= null) { 
		// In Family B, number 1 allows only Supervisory TX and clears and locks the default
		// setting and calibration fields at once. This also covers the first fill in
		// initializeFieldsPanel, before the device type listener exists. Other families get their
		// usual three types for number 1 as well.
		if (seqNoNumberEntryField.getSelectedItem().toString()
				.equals(SEQ_NO1)) {
			List deviceTypeList = new ArrayList();
			
			if(controller.getFamilyType().equals("Family B")){
			deviceTypeList.add(Supervisory_TX);
			
			handleDefaultSettingCallibrationConstants();
			} else {
				deviceTypeList.add(Repeater);
				deviceTypeList.add(Tilt_Equalizer);
				deviceTypeList.add(Branching_Unit);
			}
			
			try {
				// Once the device type listener is registered, rebuilding the list fires it.
				// Clearing gives a null selection that matches no branch, and the first item added
				// becomes selected and is handled. For example, in Family B number 1 leaves
				// Supervisory TX selected, so the fields are cleared again; any other number
				// selects Repeater, which refills the defaults and restores the calibration
				// values.
				getDeviceTypeComboBox().removeAllItems();
				if (getDeviceTypeComboBox().getItemCount() == 0) {
					for (int i = 0; i < deviceTypeList.size(); i++)
						getDeviceTypeComboBox().addItem((deviceTypeList.get(i)).toString());
				}
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}else{
			// Any number other than 1 offers Repeater and both supervisory types in Family B.
			List deviceTypeList = new ArrayList();
			
			if(controller.getFamilyType().equals("Family B")){
				deviceTypeList.add(Repeater);
				deviceTypeList.add(Supervisory_TX);
				deviceTypeList.add(Supervisory_RX);
				} else {
					deviceTypeList.add(Repeater);
					deviceTypeList.add(Tilt_Equalizer);
					deviceTypeList.add(Branching_Unit);
				}
			
			try {
				getDeviceTypeComboBox().removeAllItems();
				if (getDeviceTypeComboBox().getItemCount() == 0) {
					for (int i = 0; i < deviceTypeList.size(); i++)
						getDeviceTypeComboBox().addItem((deviceTypeList.get(i)).toString());
				}
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
	}
}	


/**
 * Decides from the current selection, not from the event. Repeater refills the family's default
 * settings and, for Family B only, restores every calibration field to its resource default and
 * makes it editable again; in other families it leaves the calibration fields as they are. Tilt
 * Equalizer and Branching Unit get their own 16-entry lists, and both supervisory types clear and
 * lock the fields. A null selection, seen while the list is cleared, matches no branch.
 */
protected void handledeviceTypeComboBoxChange(ItemEvent e) {
	// check for device type selection 
	if (Repeater.equals(deviceTypeComboBox.getSelectedItem())) {
	
		// reset the default setting fields to default values
		fillDefaultSettingComboBox();
		
		String familyType= controller.getFamilyType();
		
		// reset the calibration constants to their default values
		if(familyType.equals("Family B")) {
			
			if(this.getA1xtextField() != null) {
			this.getA1xtextField().setText(generalDialogResources.getStringSafely("Family_B_a1"));
			
			if(controller.getFamilyType().equals("Family B"))
			 this.getA1xtextField().setText(generalDialogResources.getStringSafely("Family_B_a1"));
			else
				this.getA1xtextField().setText(generalDialogResources.getStringSafely("a1"));
			// setEditable(true) undoes the lock that handleDefaultSettingCallibrationConstants
			// applies for supervisory devices and for sequence number 1.
			this.getA1xtextField().setEditable(true);
			}
			
			if(this.getA2xtextField() != null) {
			this.getA2xtextField().setText(generalDialogResources.getStringSafely("Family_B_a2"));
			
			if(controller.getFamilyType().equals("Family B"))
			 this.getA2xtextField().setText(generalDialogResources.getStringSafely("Family_B_a2"));
			else
				this.getA2xtextField().setText(generalDialogResources.getStringSafely("a2"));
			
			this.getA2xtextField().setEditable(true);
			}

			if(this.getB1xtextField() != null) {
			this.getB1xtextField().setText(generalDialogResources.getStringSafely("Family_B_b1"));
			
			if(controller.getFamilyType().equals("Family B"))
			 this.getB1xtextField().setText(generalDialogResources.getStringSafely("Family_B_b1"));
			else
				this.getB1xtextField().setText(generalDialogResources.getStringSafely("b1"));
			
			this.getB1xtextField().setEditable(true);
			}

			if(this.getB2xtextField() != null) {
			this.getB2xtextField().setText(generalDialogResources.getStringSafely("Family_B_b2"));
			
			if(controller.getFamilyType().equals("Family B"))
			 this.getB2xtextField().setText(generalDialogResources.getStringSafely("Family_B_b2"));
			else
				this.getB2xtextField().setText(generalDialogResources.getStringSafely("b2"));
			
			this.getB2xtextField().setEditable(true);
			}

			if(this.getC1xtextField() != null) {
			this.getC1xtextField().setText(generalDialogResources.getStringSafely("Family_B_c1x"));
			
			if(controller.getFamilyType().equals("Family B"))
			 this.getC1xtextField().setText(generalDialogResources.getStringSafely("Family_B_c1x"));
			else
				this.getC1xtextField().setText(generalDialogResources.getStringSafely("c1"));
			
			this.getC1xtextField().setEditable(true);
			}

			if(this.getC2xtextField() != null) {
			this.getC2xtextField().setText(generalDialogResources.getStringSafely("Family_B_c2x"));
			
			if(controller.getFamilyType().equals("Family B"))
			 this.getC2xtextField().setText(generalDialogResources.getStringSafely("Family_B_c2x"));
			else
				this.getC2xtextField().setText(generalDialogResources.getStringSafely("c2"));
			
			this.getC2xtextField().setEditable(true);
			}

			//D
			
			if(this.getD1xtextField() != null) {
			// The later setText wins, so the X field ends with the Family_B_d1x value; the D2, D3
			// and Y fields below follow the same pattern with their x or y keys.
			this.getD1xtextField().setText(generalDialogResources.getStringSafely("Family_B_d1"));
			
			if(controller.getFamilyType().equals("Family B"))
			 this.getD1xtextField().setText(generalDialogResources.getStringSafely("Family_B_d1x"));
			
			this.getD1xtextField().setEditable(true);
			}

			if(this.getD2xtextField() != null) {
			this.getD2xtextField().setText(generalDialogResources.getStringSafely("Family_B_d2"));
			
			if(controller.getFamilyType().equals("Family B"))
			 this.getD2xtextField().setText(generalDialogResources.getStringSafely("Family_B_d2x"));
			
			this.getD2xtextField().setEditable(true);
			}

			if(this.getD3xtextField() != null) {
			this.getD3xtextField().setText(generalDialogResources.getStringSafely("Family_B_d3"));
			
			if(controller.getFamilyType().equals("Family B"))
			 this.getD3xtextField().setText(generalDialogResources.getStringSafely("Family_B_d3x"));
			
			this.getD3xtextField().setEditable(true);
			}
			  
			
			
			//y
			if(this.getA1ytextField() != null) {
			this.getA1ytextField().setText(generalDialogResources.getStringSafely("Family_B_a1"));
			
			if(controller.getFamilyType().equals("Family B"))
			 this.getA1ytextField().setText(generalDialogResources.getStringSafely("Family_B_a1"));
			else
				this.getA1ytextField().setText(generalDialogResources.getStringSafely("a1"));
			this.getA1ytextField().setEditable(true);
			}
			
			if(this.getA2ytextField() != null) {
			this.getA2ytextField().setText(generalDialogResources.getStringSafely("Family_B_a2"));
			
			if(controller.getFamilyType().equals("Family B"))
			 this.getA2ytextField().setText(generalDialogResources.getStringSafely("Family_B_a2"));
			else
				this.getA2ytextField().setText(generalDialogResources.getStringSafely("a2"));
			
			this.getA2ytextField().setEditable(true);
			}

			if(this.getB1ytextField() != null) {
			this.getB1ytextField().setText(generalDialogResources.getStringSafely("Family_B_b1"));
			
			if(controller.getFamilyType().equals("Family B"))
			 this.getB1ytextField().setText(generalDialogResources.getStringSafely("Family_B_b1"));
			else
				this.getB1ytextField().setText(generalDialogResources.getStringSafely("b1"));
			
			this.getB1ytextField().setEditable(true);
			}
			
			if(this.getB2ytextField() != null) {
			this.getB2ytextField().setText(generalDialogResources.getStringSafely("Family_B_b2"));
			
			if(controller.getFamilyType().equals("Family B"))
			 this.getB2ytextField().setText(generalDialogResources.getStringSafely("Family_B_b2"));
			else
				this.getB2ytextField().setText(generalDialogResources.getStringSafely("b2"));
			
			this.getB2ytextField().setEditable(true);
			}
			
			if(this.getC1ytextField() != null) {
			this.getC1ytextField().setText(generalDialogResources.getStringSafely("Family_B_c1y"));
			
			if(controller.getFamilyType().equals("Family B"))
			 this.getC1ytextField().setText(generalDialogResources.getStringSafely("Family_B_c1y"));
			else
				this.getC1ytextField().setText(generalDialogResources.getStringSafely("c1"));
			
			this.getC1ytextField().setEditable(true);
			}
			
			if(this.getC2ytextField() != null) {
			this.getC2ytextField().setText(generalDialogResources.getStringSafely("Family_B_c2y"));
			
			if(controller.getFamilyType().equals("Family B"))
			 this.getC2ytextField().setText(generalDialogResources.getStringSafely("Family_B_c2y"));
			else
				this.getC2ytextField().setText(generalDialogResources.getStringSafely("c2"));
			
			this.getC2ytextField().setEditable(true);
			}
			
			// D
			if(this.getD1ytextField() != null) {
				this.getD1ytextField().setText(generalDialogResources.getStringSafely("Family_B_d1"));
				
				if(controller.getFamilyType().equals("Family B"))
				 this.getD1ytextField().setText(generalDialogResources.getStringSafely("Family_B_d1y"));
				
				this.getD1ytextField().setEditable(true);
				}
				
				if(this.getD2ytextField() != null) {
				this.getD2ytextField().setText(generalDialogResources.getStringSafely("Family_B_d2"));
				
				if(controller.getFamilyType().equals("Family B"))
				 this.getD2ytextField().setText(generalDialogResources.getStringSafely("Family_B_d2y"));
				
				this.getD2ytextField().setEditable(true);
				}
				
				if(this.getD3ytextField() != null) {
				this.getD3ytextField().setText(generalDialogResources.getStringSafely("Family_B_d3"));
				
				if(controller.getFamilyType().equals("Family B"))
				 this.getD3ytextField().setText(generalDialogResources.getStringSafely("Family_B_d3y"));
				
				this.getD3ytextField().setEditable(true);
				}
			  
			}
		
	} else if (Tilt_Equalizer.equals(deviceTypeComboBox.getSelectedItem()) ) {
			// Sixteen entries, SETTING0 to SETTING15, since i runs from 0 to 15.
			defaultSettingsComboBox.removeAllItems();
		List constantsList = new ArrayList();
			for(int i =0; i<=15; i++) {
			constantsList.add("SETTING"+i);
			defaultSettingsComboBox.addItem(constantsList.get(i));
		}
		
	} else if (Branching_Unit.equals(deviceTypeComboBox.getSelectedItem()) ) {
		// Also 16 entries, but numbered from 1: i + 1 gives CONFIGURATION1 to CONFIGURATION16.
		defaultSettingsComboBox.removeAllItems();
		List constantsList = new ArrayList();
			for(int i =0; i<=15; i++) {
			constantsList.add("CONFIGURATION"+(i + 1));
			defaultSettingsComboBox.addItem(constantsList.get(i));
		}
	} else if (Supervisory_TX.equals(deviceTypeComboBox.getSelectedItem()) || 
			Supervisory_RX.equals(deviceTypeComboBox.getSelectedItem())) {
		
		// Both supervisory types clear and lock the same set of fields.
		handleDefaultSettingCallibrationConstants();
	}
}

/**
 * Clears and disables the default settings and the calibration constant fields.
 */
public void handleDefaultSettingCallibrationConstants(){
	// The single empty item gives the combo box a selected value while it is disabled. The
	// calibration fields are blanked and made read-only with setEditable(false), not disabled.
	// handledeviceTypeComboBoxChange reverses this for a Family B Repeater, and
	// fillDefaultSettingComboBox re-enables the combo box. The D getters create the D fields here
	// if they do not exist yet.
	defaultSettingsComboBox.removeAllItems();
	defaultSettingsComboBox.addItem(this.EMPTY_STRING);
	defaultSettingsComboBox.setEnabled(false);

	if(this.getA1xtextField() != null) {
		this.getA1xtextField().setText(this.EMPTY_STRING);
		this.getA1xtextField().setEditable(false);
	}

	if(this.getA2xtextField() != null) {
		this.getA2xtextField().setText(this.EMPTY_STRING);
		this.getA2xtextField().setEditable(false);
	}

	if(this.getB1xtextField() != null) {
		this.getB1xtextField().setText(this.EMPTY_STRING);
		this.getB1xtextField().setEditable(false);
	}

	if(this.getB2xtextField() != null) {
		this.getB2xtextField().setText(this.EMPTY_STRING);
		this.getB2xtextField().setEditable(false);
	}

	if(this.getC1xtextField() != null) {
		this.getC1xtextField().setText(this.EMPTY_STRING);
		this.getC1xtextField().setEditable(false);
	}

	if(this.getC2xtextField() != null) {
		this.getC2xtextField().setText(this.EMPTY_STRING);
		this.getC2xtextField().setEditable(false);
	}

	// D Callibration
	if(this.getD1xtextField() != null) {
		this.getD1xtextField().setText(this.EMPTY_STRING);
		this.getD1xtextField().setEditable(false);
	}

	if(this.getD2xtextField() != null) {
		this.getD2xtextField().setText(this.EMPTY_STRING);
		this.getD2xtextField().setEditable(false);
	}

	if(this.getD3xtextField() != null) {
		this.getD3xtextField().setText(this.EMPTY_STRING);
		this.getD3xtextField().setEditable(false);
	}

	if(this.getA1ytextField() != null) {
		this.getA1ytextField().setText(this.EMPTY_STRING);
		this.getA1ytextField().setEditable(false);
	}

	if(this.getA2ytextField() != null) {
		this.getA2ytextField().setText(this.EMPTY_STRING);
		this.getA2ytextField().setEditable(false);
	}

	if(this.getB1ytextField() != null) {
		this.getB1ytextField().setText(this.EMPTY_STRING);
		this.getB1ytextField().setEditable(false);
	}

	if(this.getB2ytextField() != null) {
		this.getB2ytextField().setText(this.EMPTY_STRING);
		this.getB2ytextField().setEditable(false);
	}

	if(this.getC1ytextField() != null) {
		this.getC1ytextField().setText(this.EMPTY_STRING);
		this.getC1ytextField().setEditable(false);
	}

	if(this.getC2ytextField() != null) {
		this.getC2ytextField().setText(this.EMPTY_STRING);
		this.getC2ytextField().setEditable(false);
	}

	// D Callibration
	if(this.getD1ytextField() != null) {
		this.getD1ytextField().setText(this.EMPTY_STRING);
		this.getD1ytextField().setEditable(false);
	}

	if(this.getD2ytextField() != null) {
		this.getD2ytextField().setText(this.EMPTY_STRING);
		this.getD2ytextField().setEditable(false);
	}

	if(this.getD3ytextField() != null) {
		this.getD3ytextField().setText(this.EMPTY_STRING);
		this.getD3ytextField().setEditable(false);
	}

}	

/**
 * Applies the ID to the whole root pane through HelpSystem.setHelpIDForAll. initialize passes a
 * fixed ID and cleanUp passes null.
 */
protected void setHelpIDs(String helpString) {
	HelpSystem.setHelpIDForAll(getRootPane(), helpString);
}

/**
 * Text used to blank the calibration fields and as the single default settings item for locked
 * devices.
 */
private static String EMPTY_STRING =	"";

/**
 * Default settings offered for non-Family-B repeaters by fillDefaultSettingComboBox.
 */
private static String ALC1 =	"ALC1";

private static String ALC2 =	"ALC2";

private static String ALC3 = "ALC3";

private static String ALC4 = "ALC4";

/**
 * Default settings offered for Family B repeaters by fillDefaultSettingComboBox.
 */
private static String RESPONSELEVEL1 =	"RESPONSELEVEL1";

private static String RESPONSELEVEL2 =	"RESPONSELEVEL2";

private static String RESPONSELEVEL3 =	"RESPONSELEVEL3";

private static String RESPONSELEVEL4 =	"RESPONSELEVEL4";

private static String RESPONSELEVEL5 =	"RESPONSELEVEL5";

private static String RESPONSELEVEL6 =	"RESPONSELEVEL6";

private static String RESPONSELEVEL7 =	"RESPONSELEVEL7";

private static String RESPONSELEVEL8 = "RESPONSELEVEL8";

/**
 * Device type names. The handlers compare the selected item with these using equals, so the
 * displayed strings and these values must match exactly.
 */
private static String Repeater = "Repeater";

private static String Supervisory_TX = "Supervisory TX";

private static String Supervisory_RX = "Supervisory RX";

private static String Tilt_Equalizer = "Tilt Equalizer";

private static String Branching_Unit = "Branching Unit";

/**
 * Source of the family type and of the SC address model. Almost every builder consults it, so it
 * must be set before initialize runs, and its family type must not be null because equals is
 * called on it.
 */
private ScAddressesController controller;


/**
 * Uses Context.getFrame() as the owner. Neither constructor builds any component; initialize does.
 */
public GeneralDialog(ScAddressesController controller) {
	super(Context.getFrame(), true);
	this.controller = controller;
}

/**
 * Same as the other constructor, but with an explicit owner frame.
 */
public GeneralDialog(ScAddressesController controller, Frame owner) {
	super(owner, true);
	this.controller = controller;
}

}
