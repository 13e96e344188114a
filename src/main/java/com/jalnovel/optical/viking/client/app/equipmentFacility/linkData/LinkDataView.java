/*
 * Builds the link data panel: a read-only facility field, number fields for interval and repeat
 * count, and a row of Retrieve, Save and Clear buttons, laid out on a ViewEditPanel grid inside an
 * etched border. Callers reach components by the integer IDs through getObject instead of holding
 * references. IDs the switch does not handle are passed on to linkDataPanel's own lookup.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.linkData;

import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.ViewEditPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LinkDataView extends JPanel implements LinkDataResourcesI {

    // -----------------------------------------------------------------------
    // Constants
    // -----------------------------------------------------------------------

	// Component ID for the view
	public static final int RETRIEVE_BUT_ID = 1;
	public static final int SAVE_BUT_ID = 2;
	public static final int CLEAR_BUT_ID = 3;
	public static final int CANCEL_BUT_ID = 4;
	public static final int HELP_BUT_ID = 5;

	/**
	 * These IDs and the label IDs below have no components created here, so getObject hands them
	 * to linkDataPanel.
	 */
	public static final int PMD_ID = 6;
	public static final int PDL_ID = 7;
	public static final int BER_ID = 8;
	public static final int INTERVAL_ID = 9;
	public static final int REPEATNUM_ID = 10;
	public static final int FAC_TYPE_ID = 14;

	public static final int PMD_LABEL = 20;
	public static final int PDL_LABEL = 21;
	public static final int BER_LABEL = 22;

	// Margins for the view layout.
	public static final int TOP_MARGIN = 175;
	public static final int RIGHT_MARGIN = 30;

    // -----------------------------------------------------------------------
    // Instance Data
    // -----------------------------------------------------------------------

	public ViewEditPanel linkDataPanel = new ViewEditPanel(0);

	private JButton retrieveBut;
	private JButton saveBut;
	private JButton clearBut;
	private JButton cancelBut;

	private NumberEntryField oInterval;
	private NumberEntryField oRepeatNum;
	private JTextField facilityTypeTextField = new JTextField();

	public LinkDataView(boolean bReadOnly, Session aSession) {

		facilityTypeTextField.setEditable(false);
		
		oInterval = new NumberEntryField(4);
		oRepeatNum = new NumberEntryField(5);
		// Read-only mode disables both number fields. Only editable mode applies the accepted
		// ranges, 10 to 60000 for the interval and 100 to 50000 for the repeat count.
		if (bReadOnly) {
			oInterval.setEnabled(false);
			oRepeatNum.setEnabled(false);
		} else {
			oInterval.setRange(10, 60000);
			oRepeatNum.setRange(100, 50000);
		}

		// Put components in grid
		int leftMargin = 100;
		int bottomMargin = 20;

		GridBagConstraints gridConst = new GridBagConstraints();

		// Labels go in grid column 1 anchored east and fields in column 4 anchored west, on rows
		// 1, 3 and 4. The buttons go on row 7. One constraints object is reused, so each add
		// resets the values it needs.
		gridConst.anchor = GridBagConstraints.EAST;
		gridConst.insets = new Insets(80, leftMargin, bottomMargin, 0);
		gridConst.gridx = 1;
		gridConst.gridy = 1;
		linkDataPanel.addToView(new JLabel(FAC_TYPE), gridConst);

		gridConst.anchor = GridBagConstraints.WEST;
		gridConst.insets = new Insets(80, 1, bottomMargin, 0);
		gridConst.gridx = 4;
		gridConst.gridy = 1;
		linkDataPanel.addToView(facilityTypeTextField, gridConst);

		
		int topMargin = 1;
		gridConst.gridx = 1;
		gridConst.gridy = 3;
		gridConst.anchor = GridBagConstraints.EAST;
		gridConst.insets = new Insets(topMargin, leftMargin, bottomMargin, 0);
		linkDataPanel.addToView(new JLabel(INTERVAL), gridConst);
		
		gridConst.gridx = 4;
		gridConst.gridy = 3;
		gridConst.anchor = GridBagConstraints.WEST;
		// The extra width of 19 applies only to the interval field. It is reset to 0 right after
		// the add so that later components are not widened.
		gridConst.ipadx = 19;
		gridConst.insets = new Insets(topMargin + 2, 0, bottomMargin, 0);
		linkDataPanel.addToView(oInterval, gridConst);
		gridConst.ipadx = 0;

		gridConst.gridx = 1;
		gridConst.gridy = 4;
		gridConst.anchor = GridBagConstraints.EAST;
		gridConst.insets = new Insets(topMargin, leftMargin, bottomMargin, 0);
		linkDataPanel.addToView(new JLabel(REPEATNUM), gridConst);

		gridConst.gridx = 4;
		gridConst.gridy = 4;
		gridConst.ipadx = 8;
		gridConst.anchor = GridBagConstraints.WEST;
		gridConst.insets = new Insets(topMargin, 0, bottomMargin, 0);
		linkDataPanel.addToView(oRepeatNum, gridConst);
		gridConst.ipadx = 0;
        
		// add buttons
		retrieveBut = new JButton(RETRIEVE);
		saveBut = new JButton(SAVE);
		clearBut = new JButton(CLEAR);
		// The Cancel button is built and reachable through getObject, but it is not added to
		// buttonPanel, so it does not appear.
		cancelBut = new JButton(CANCEL);

		JPanel buttonPanel = new JPanel();
		buttonPanel.add(retrieveBut);
		buttonPanel.add(saveBut);
		buttonPanel.add(clearBut);

		gridConst.gridx = 0;
		gridConst.gridy = 7;
		// Fill and a width of five columns let the button row span the full grid, and nothing is
		// added after it that would inherit these settings.
		gridConst.fill = GridBagConstraints.HORIZONTAL;
		gridConst.anchor = GridBagConstraints.BASELINE;
		gridConst.insets = new Insets(topMargin + 65, RIGHT_MARGIN,
				RIGHT_MARGIN, RIGHT_MARGIN);
		gridConst.gridwidth = 5;
		linkDataPanel.addToView(buttonPanel, gridConst);

        
		setLayout(new BorderLayout());
		this.add(linkDataPanel, BorderLayout.CENTER);

		linkDataPanel.setBorder(BorderFactory.createEtchedBorder());
        
	}

	// -----------------------------------------------------------------------
	//
	// Method: getObject(int)
	//
	// Description:
	//
	// Get an object of the view with id; unknown ids are looked up in the panel.
	//
	// -----------------------------------------------------------------------
	public Component getObject(int iID) {

		// The three field cases return their component only when the guarded reference is
		// non-null. Otherwise control falls through to the next case and finally to
		// linkDataPanel.getObject.
		switch (iID) {
		case RETRIEVE_BUT_ID:
			return retrieveBut;
		case SAVE_BUT_ID:
			return saveBut;
		case CLEAR_BUT_ID:
			return clearBut;
		case CANCEL_BUT_ID:
			return cancelBut;
		case INTERVAL_ID:
			if (oInterval != null) {
				return oInterval;
			}
		case REPEATNUM_ID:
			if (oInterval != null) {
				return oRepeatNum;
			}
		case FAC_TYPE_ID:
			if (facilityTypeTextField != null) {
				return facilityTypeTextField;
			}
		}

		return linkDataPanel.getObject(iID);
	}

	// -----------------------------------------------------------------------
	//
	// Method: setEnabledAll(boolean)
	//
	// Description:
	//
	// enable or disable all components for given condition.
	//
	// -----------------------------------------------------------------------
	public void setEnabledAll(boolean enabled) {
		// The panel-wide call is followed by explicit calls on the fields and buttons that this
		// view holds itself.
		linkDataPanel.setEnabledAll(enabled);

		// now to enable all the 'not hidden' fields and buttons
		getObject(INTERVAL_ID).setEnabled(enabled);
		getObject(REPEATNUM_ID).setEnabled(enabled);
        
		getObject(RETRIEVE_BUT_ID).setEnabled(enabled);
		getObject(SAVE_BUT_ID).setEnabled(enabled);
		getObject(CLEAR_BUT_ID).setEnabled(enabled);
	}

	// ------------------------------------------------------------------
	//
	// Method: setEditable(boolean)
	//
	// Description:
	//
	// enable or disable all components and set whether the number entry fields are editable
	//
	// ------------------------------------------------------------------
	public void setEditable(boolean editable) {
		// Enables or disables everything first, then sets editability only on NumberEntryField
		// components that are direct children of linkDataPanel, and finally sets the three buttons
		// again.
		setEnabledAll(editable);
		// Only direct children of linkDataPanel that are NumberEntryField instances have their
		// editable state set.
		Component[] children = linkDataPanel.getComponents();
		for (Component element : children) {
			if (element instanceof NumberEntryField) {
				((JTextField) element).setEditable(editable);

			}
		}
		((JButton) getObject(RETRIEVE_BUT_ID)).setEnabled(editable);
		((JButton) getObject(SAVE_BUT_ID)).setEnabled(editable);
		((JButton) getObject(CLEAR_BUT_ID)).setEnabled(editable);
	}
}
