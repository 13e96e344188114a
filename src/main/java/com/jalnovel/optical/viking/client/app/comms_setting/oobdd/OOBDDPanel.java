/*
 * Builds a panel that shows an admin-state readout, a side edit button, an item-count label, an
 * entry table and a bottom button row, stacked in one grid. The table, count label, bottom buttons
 * and edit button come from inherited getters. The constructor lays everything out first through
 * initialize. It then uses the security's read-only flag to set the add, edit and delete buttons
 * and to choose which inherited widgets are visible. Each locally built component is created on
 * its first getter call and cached in a field, so the layout and later calls share one instance.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.oobdd;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class OOBDDPanel extends CommsDataPanel {

	private static final long serialVersionUID = 1L;
	private static final int FIELD_WIDTH = 60;
	
	private JLabel adminStateLabel;
	private JTextFieldNonEditable adminStateField;
	private JPanel sideEditButtonPanel;
	
	private JPanel adminStatePanel;

	/**
	 * A read-only security disables the add and edit buttons. Delete is set from the table's
	 * current row selection rather than from the flag alone.
	 */
	protected OOBDDPanel(Security security) {
		super(security);
		initialize();
		getBottomAddButton().setEnabled(!security.isReadOnly());
		setBotButtonsEnable(security.isReadOnly());
	    setWidgetTextFieldVisible(false);
	    setDetailsWidgetVisible(false);
	    setBulkBotDeleteSupported(true);
	    setBotButtonsPanelVisible(true);
	    setSideEditButtonPanelVisible(true);
	    setEditButtonEnabled(!security.isReadOnly());
	    
	}
	
	protected void setButtonsEnabled() {
        super.setButtonsEnabled();
   }
	/**
	 * This method initializes this
	 *
	 */
	public void initialize() {
		// Any Throwable goes to handleException, so a failure leaves the rows added before it in
		// place and skips the rest.
		try {
			setName("OOBDDPanel");
			setLayout(new GridBagLayout());
			
			
			// Row 0 holds the admin-state panel at its natural size, pinned to the left.
			GridBagConstraints constraintsAdminStatePanel = new GridBagConstraints();
			constraintsAdminStatePanel.gridx = 0;
			constraintsAdminStatePanel.gridy = 0;
			constraintsAdminStatePanel.fill = GridBagConstraints.NONE;
			constraintsAdminStatePanel.anchor = GridBagConstraints.WEST;
			constraintsAdminStatePanel.weightx = 0.0D;
			constraintsAdminStatePanel.weighty = 0.0D;
			constraintsAdminStatePanel.insets = new Insets(0, 0, 0, 0);
	        add(getAdminStatePanel(), constraintsAdminStatePanel);
			
			
			GridBagConstraints constraintsSideEditButtonPanel = new GridBagConstraints();
			constraintsSideEditButtonPanel.gridx = 0;
			constraintsSideEditButtonPanel.gridy = 1;
			constraintsSideEditButtonPanel.fill = GridBagConstraints.HORIZONTAL;
			constraintsSideEditButtonPanel.anchor = GridBagConstraints.WEST;
			constraintsSideEditButtonPanel.weightx = 0.0D;
			constraintsSideEditButtonPanel.weighty = 0.0D;
			constraintsSideEditButtonPanel.insets = new Insets(4, 4, 4, 4);
	        add(getSideEditButtonPanel(), constraintsSideEditButtonPanel);
			
			// Column 2 with weightx 1 takes the spare width, which pushes the count label to the
			// right above the table.
			GridBagConstraints constraintsCommsTobTableCount = new GridBagConstraints();
			constraintsCommsTobTableCount.gridx = 2;
			constraintsCommsTobTableCount.gridy = 2;
			constraintsCommsTobTableCount.fill = GridBagConstraints.HORIZONTAL;
			constraintsCommsTobTableCount.anchor = GridBagConstraints.SOUTHEAST;
			constraintsCommsTobTableCount.weightx = 1.0D;
			constraintsCommsTobTableCount.insets = new Insets(4, 4, 0, 4);
			add(getTopItemCountLabel(), constraintsCommsTobTableCount);
			
			// The table spans every column and is the only child with weighty 1, so it absorbs all
			// extra height; the bottom buttons in row 4 stay at their natural height.
			GridBagConstraints constraintsCommsInfoTable = new GridBagConstraints();
			constraintsCommsInfoTable.gridx = 0;
			constraintsCommsInfoTable.gridy = 3;
			constraintsCommsInfoTable.fill = GridBagConstraints.BOTH;
			constraintsCommsInfoTable.anchor = GridBagConstraints.NORTH;
			constraintsCommsInfoTable.weightx = 1.0D;
			constraintsCommsInfoTable.weighty = 1.0D;
			constraintsCommsInfoTable.insets = new Insets(4, 4, 4, 4);
			constraintsCommsInfoTable.gridwidth = GridBagConstraints.REMAINDER;
			add(getCommsInfoTable(), constraintsCommsInfoTable);
			
			GridBagConstraints constraintsBotButtonsPanel = new GridBagConstraints();
			constraintsBotButtonsPanel.gridx = 0;
			constraintsBotButtonsPanel.gridy = 4;
			constraintsBotButtonsPanel.fill = GridBagConstraints.HORIZONTAL;
			constraintsBotButtonsPanel.anchor = GridBagConstraints.WEST;
			constraintsBotButtonsPanel.weightx = 1.0D;
			constraintsBotButtonsPanel.insets = new Insets(4, 0, 4, 4);
			constraintsBotButtonsPanel.gridwidth = GridBagConstraints.REMAINDER;
			add(getBotButtonsPanel(), constraintsBotButtonsPanel);
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * Both the panel and the button are toggled, so hiding the panel cannot leave the edit button
	 * showing elsewhere.
	 */
	protected final void setSideEditButtonPanelVisible(boolean vis) {
	    getSideEditButtonPanel().setVisible(vis);
	    getEditButton().setVisible(vis);
	}
	/**
	 * get sideEditButtonPanel
	 * @return JPanel
	 */
	protected JPanel getSideEditButtonPanel() {
	    if (sideEditButtonPanel == null) {
	        try {
	        	sideEditButtonPanel = new JPanel();
	        	sideEditButtonPanel.setName("SideEditButtonPanel");
	        	sideEditButtonPanel.setPreferredSize(new Dimension(30, 30));
	            sideEditButtonPanel.setLayout(getSideEditButtonPanelFlowLayout());
	            sideEditButtonPanel.setMinimumSize(new Dimension(30, 30));
	            // The field is already assigned at this point, so this nested getter call returns
	            // the same panel instead of recursing. FlowLayout ignores the name passed as the
	            // constraint.
	            getSideEditButtonPanel().add(getEditButton(), getEditButton().getName());
	        } catch (Throwable exception) {
	           handleException(exception);
	       }
	    }
	    return sideEditButtonPanel;
	}
	
	/**
     * get sideEditButtonPanelFlowLayout
     * @return FlowLayout
     */
    private FlowLayout getSideEditButtonPanelFlowLayout()
    {
        // Stays null only if construction throws; the caller then sets a null layout on the panel.
        FlowLayout flowLayout = null;

        try
        {
            flowLayout = new FlowLayout();
            flowLayout.setAlignment(FlowLayout.LEFT);
        }
        catch (Throwable exception)
        {
            handleException(exception);
        }

        return flowLayout;
    }

    /**
	 * This method initializes adminStateField
	 * @return JTextFieldNonEditable
	 */
	public JTextFieldNonEditable getAdminStateField() {
		if (adminStateField == null) {
			try {
				adminStateField = new JTextFieldNonEditable();
				adminStateField.setName("AdminStateField");
				// In the admin-state panel, ipadx 60 is added to this 60-pixel preferred width,
				// giving 120 pixels when the field is laid out at preferred size.
				adminStateField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return adminStateField;
	}
	
	private JLabel getAdminStateLabel(){
		if (adminStateLabel == null){
			try {
				adminStateLabel = new JLabel();
		        adminStateLabel.setName("AdminStateLabel");
		        // The text comes from the resource bundle under this key; a missing key is caught
		        // below and leaves the label empty.
		        adminStateLabel.setText(clientBundle.getString("Label.AdminState"));
		        adminStateLabel.setHorizontalAlignment(JLabel.RIGHT);
			} catch (Throwable exception) {
		    	handleException(exception);
		    }
		}
		return adminStateLabel;
	}
	
	public void setAdminState(String adminState) {
	       JTextFieldNonEditable adminStateTextField = getAdminStateField();
	       
	       // A null value keeps the previous text rather than clearing the field.
	       if(adminState != null){
	      adminStateTextField.setText(adminState);
	       }
	}

	/**
	 * Delete is enabled only when exactly one row is selected and isReadOnly() returns false. For
	 * example, with rows 2 and 5 selected it is disabled, and with none selected it is also
	 * disabled. A null selection array leaves the button unchanged.
	 */
	public void setBotButtonsEnable(Boolean isReadOnly) {
        int[] selectedRows = getScrollPaneTable().getSelectedRows();
        if(selectedRows != null){
            if(selectedRows.length == 1 ){
                setBotDeleteButtonEnable(!isReadOnly());
            }
            else{
                setBotDeleteButtonEnable(false);
            }
        }
    }
	
	private JPanel getAdminStatePanel() {
		if (adminStatePanel == null) {
			try {
				adminStatePanel = new JPanel();
				adminStatePanel.setName("AdminStatePanel");
				adminStatePanel.setLayout(new GridBagLayout());
				
				// The label is anchored NORTHEAST so its right-aligned text sits next to the field
				// in column 1.
				GridBagConstraints constraintsAdminStateLabel = new GridBagConstraints();
				constraintsAdminStateLabel.gridx = 0;
				constraintsAdminStateLabel.gridy = 0;
				constraintsAdminStateLabel.fill = GridBagConstraints.NONE;
				constraintsAdminStateLabel.anchor = GridBagConstraints.NORTHEAST;
				constraintsAdminStateLabel.weightx = 0.0D;
				constraintsAdminStateLabel.weighty = 0.0D;
				constraintsAdminStateLabel.insets = new Insets(0, 0, 0, 0);
		        adminStatePanel.add(getAdminStateLabel(), constraintsAdminStateLabel);
			
				GridBagConstraints constraintsAdminStateField = new GridBagConstraints();
				constraintsAdminStateField.gridx = 1;
				constraintsAdminStateField.gridy = 0;
				constraintsAdminStateField.fill = GridBagConstraints.NONE;
				constraintsAdminStateField.anchor = GridBagConstraints.NORTHWEST;
				constraintsAdminStateField.weightx = 0.0D;
				constraintsAdminStateField.weighty = 0.0D;
				constraintsAdminStateField.ipadx = 60;
				constraintsAdminStateField.insets = new Insets(0, 4, 0, 0);
				adminStatePanel.add(getAdminStateField(), constraintsAdminStateField);
			
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return adminStatePanel;
	}

	
}
