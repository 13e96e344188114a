/*
 * Builds the Swing panel for a control plane lines tab: a filter row with a shelf selector and
 * combo boxes, a lines table, Add/Edit/Delete buttons, a collapsible Details section with Local
 * and Neighbor sub-panels, and a refresh panel. The constructor stores product and session, then
 * initialize builds each section through lazy getters, so every component the getters create
 * exists once construction ends. Package code reads and fills the components through the getters.
 * After construction, initComponentVisibility binds the components to the ComponentVisibility
 * enum, which sorts them into OTN, photonic and SONET/SDH lists cached per CPTypeInfo for later
 * show and hide calls.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPJTextField;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPShelfType;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionFilter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.client.OsrpView;
import com.jalnovel.common.widgets.BirdBeak;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Box.Filler;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * View class for lines tab in control plane
 */
public class LineView extends JPanel implements LineContants, OsrpResourceAdapter {

    /**
     * Add, Edit and Delete buttons, created lazily by their public getters; initialize reaches
     * them through getLinesButtonPanel, so all three exist after construction and
     * registerAllComponents can bind them.
     */
    private JButton linesAddButton = null;
    private JButton linesEditButton = null;
    private JButton linesDeleteButton = null;
    /**
     * Product given to the constructor, cast to Viking; the table model, the shelf selector and
     * its filter are all built from it, and cleanUp sets it to null.
     */
    private Viking product = null;
    /**
     * Top row of the view: labels in row 0 and inputs in row 1 of the filter panel's
     * GridBagLayout, plus the Retrieve button at the far right.
     */
    private JPanel linesFilterPanel = null;
    private JPanel linesButtonPanel = null;
    private JRefreshPanel linesRefreshPanel = null;
    /**
     * Container for the Local and Neighbor sub-panels, side by side in columns 0 and 1; built once
     * by getLinesDetailPanel and shown inside linesDetailsBirdBeak.
     */
    private JPanel linesDetailPane;
    private JPanel linesDetailsNeighborlPane;
    private JPanel linesDetailsLocalPane;
    /**
     * Titled Details wrapper around linesDetailPane; creating it is what triggers construction of
     * every detail component.
     */
    private BirdBeak linesDetailsBirdBeak;
    /**
     * Shelf selector filter, filled only by getShelfSelectorFilter, which builds a
     * ControlPlaneShelfSelectionFilter from product on first use and hands it to the
     * ShelfSelector.
     */
    ShelfSelectorFilterI filter;
    /**
     * Dialog driven by setBusy; no code in this class assigns it, so it must be set from outside
     * before setBusy runs, or that call throws a NullPointerException.
     */
    public JBusyDialog busyDialog;

    /**
     * Filter and detail labels; the detail labels sit in column 0 of their pane, anchored EAST so
     * their text lines up against the value fields in column 1.
     */
    private JLabel linesFilterShelfLabel;
    private JLabel linesFilterContLinkIdLabel;
    private JLabel linesFilterComLineIdLabel;
    private JLabel linesFilterNeighborCommonLinkIdLabel;
    private JLabel linesFilterNeighborNodeLabel;
    private JLabel linesFilterNeighborLinkIdLabel;
    private JLabel linesRefreshPanelLastRefreshLabel;
    private JLabel linesDetailsNeighborNodeLabel;
    private JLabel linesDetailsNeighborPrimaryStateLabel;
    private JLabel linesDetailsNeighborLabelLabel;
    private JLabel linesDetailsNeighborCommonIdLabel;
    private JLabel linesDetailsNeighborContainingLinkIdLabel;
    private JLabel linesDetailsNeighborTPLabel;
    private JLabel linesDetailsLocalCommonIdLabel;
    private JLabel linesDetailsLocalContainingLinkIdLabel;
    private JLabel linesDetailsLocalTPLabel;
    private JLabel linesDetailsLocalIdLabel;
    private JLabel linesDetailsLocalPrimaryStateLabel;
    private JLabel linesDetailsLocalLabelLabel;
    private JLabel linesDetailsLocalLineTypeLabel;
    private JLabel linesDetailsLocalOOBCommonIdLabel;
    private JLabel lineDetailsLocalStateLabel;
    private JLabel lineDetailsRemoteStateLabel;
    private JLabel spanLossDetailsLabel;
    private JLabel lDelayLabel;
    private JLabel rDelayLabel;

    private JComboBox linesFilterShelfCombo;
    private JComboBox linesFilterContLinkIdCombo;
    private JComboBox linesFilterComLineIdCombo;
    private JComboBox linesFilterNeighborCommonLinkIdCombo;
    private JComboBox linesFilterNeighborNodeCombo;
    private JComboBox linesFilterNeighborLinkIdCombo;
    /**
     * Retrieve button for the filter row; placed in column 13 of the filter panel, to the right of
     * the weighted spacer.
     */
    private JButton linesFilterRetrieveButton;
    private JButton linesRefreshPanelRefreshButton;
    private JTextField linesRefreshPanelLastRefreshText;
    /**
     * Read-only value fields of the Neighbor pane, rows 0 to 5; all are created with
     * setEditable(false) in getLinesDetailPanel.
     */
    private JTextField linesDetailsNeighborCommonIdText;
    private JTextField linesDetailsNeighborLabelText;
    private JTextField linesDetailsNeighborPrimaryStateText;
    private JTextField linesDetailsNeighborNodeText;
    private JTextField linesDetailsNeighborContainingLinkIdText;
    private JTextField linesDetailsNeighborTPText;
    /**
     * Read-only value fields of the Local pane, rows 0 to 7; like the neighbor fields, they only
     * display values set through the package getters.
     */
    private JTextField linesDetailsLocalContainingLinkIdText;
    private JTextField linesDetailsLocalTPText;
    private JTextField linesDetailsLocalCommonIdText;
    private JTextField linesDetailsLocalLineTypeText;
    private JTextField linesDetailsLocalPrimaryStateText;
    private JTextField linesDetailsLocalIdText;
    private JTextField linesDetailsLocalLabelText;
    private JTextField linesDetailsLocalOOBCommonIdText;
    /**
     * OTN delay fields, created by initializeOTNComponents during construction; their getters
     * rebuild them only if a setter has stored null.
     */
    private JTextField localLineDelay;
    private JTextField remoteLineDelay;
    /**
     * Photonic state and span loss fields; getLinesDetailPanel creates them before calling
     * initPhotonicComponents, which configures and places them but does not create them.
     */
    private JTextField lineDetailsLocalStateText;
    private JTextField lineDetailsRemoteStateText;
    private JTextField spanLossDetailsText;

    /**
     * Maintenance mode check box, created in getLinesDetailPanel and disabled in
     * initPhotonicComponents so it can show a value but not be changed by the user.
     */
    private JCheckBox ignoreFaultsCheckBox;
    private JCheckBox bandwidthLockoutCheckBox;
    /**
     * Lines table and its model; getLinesTable creates both together, but only while tableModel is
     * still null.
     */
    private SiteManagerTable linesTable;
    private JScrollPane linesScrollPane;
    private LineTableModel tableModel;
    /**
     * Line model for this view's session, created on first use by getLineModel.
     */
    private LineModel lineModel;
    protected Session session;
    /**
     * Local and remote bandwidth lockout check boxes, created lazily and disabled by their
     * getters; both layout helpers add them, so each is placed twice during construction.
     */
    private JCheckBox bwLckOut = null;
    private JCheckBox rmtBwLckOut = null;
    /**
     * OVPN ID components. The detail pair is always built by initializeOTNComponents; the filter
     * pair is built only by initOTNFilter, so on a session not seen as an OTN shelf
     * filterOVPNIDLabel and filterOVPNIDCombo stay null.
     */
    private JLabel ovpnIdLabel = null;
    private JTextField ovpnIdTextField = null;
    private JLabel filterOVPNIDLabel = null;
    private JComboBox filterOVPNIDCombo = null;
    protected ShelfSelectorPanel shelfIdPanel;
    /**
     * TODR holdback clean time stamp field and its label, tagged OTN in ComponentVisibility; the
     * field is a CPJTextField built lazily by getTODRHoldbackCleanTimeStamp.
     */
    private CPJTextField todrSDHoldbackClnTimeStamp;
    private JLabel todrHoldbackCleanTimestampLabel;

    /**
     * Creates the lines view for the given product and session.
     */
    public LineView(Product product, Session session) {
        super();
        this.product = (Viking) product;
        // Both fields must be set before initialize: the filter panel calls session.toString() to
        // decide whether to add the OVPN ID filter, and the shelf selector and table model are
        // built from product.
        this.session = session;
        initialize();

    }

    /**
     * Call after the constructor, once per view, so that every field named in
     * registerAllComponents has been built before it is bound to the enum.
     */
    public void initComponentVisibility(CPTypeInfo cpInfo) {
        // Order matters: initCompVisibilityData copies each enum constant's current component into
        // the cached lists, so binding after it would leave the lists holding the components of
        // whichever view registered earlier. If lists for cpInfo are already cached, nothing is
        // rebuilt, so ComponentVisibility.removeCachedData(cpInfo) must run first for a new view's
        // own components to be used.
        registerAllComponents();
        ComponentVisibility.initCompVisibilityData(cpInfo);
    }

    /**
     * Binds each ComponentVisibility constant to the field of the same name in this view. Enum
     * constants are single shared instances, so each call overwrites the bindings left by any view
     * registered before. Fields this view never creates, such as the OVPN filter pair on a non-OTN
     * session, are bound as null.
     */
    private void registerAllComponents() {
        ComponentVisibility.linesAddButton.setComponent(linesAddButton);
        ComponentVisibility.linesEditButton.setComponent(linesEditButton);
        ComponentVisibility.linesDeleteButton.setComponent(linesDeleteButton);
        ComponentVisibility.linesFilterShelfLabel.setComponent(linesFilterShelfLabel);
        ComponentVisibility.linesFilterContLinkIdLabel.setComponent(linesFilterContLinkIdLabel);
        ComponentVisibility.linesFilterComLineIdLabel.setComponent(linesFilterComLineIdLabel);
        ComponentVisibility.linesFilterNeighborCommonLinkIdLabel
                .setComponent(linesFilterNeighborCommonLinkIdLabel);
        ComponentVisibility.linesFilterNeighborNodeLabel.setComponent(linesFilterNeighborNodeLabel);
        ComponentVisibility.linesFilterNeighborLinkIdLabel
                .setComponent(linesFilterNeighborLinkIdLabel);
        ComponentVisibility.linesRefreshPanelLastRefreshLabel
                .setComponent(linesRefreshPanelLastRefreshLabel);
        ComponentVisibility.linesDetailsNeighborNodeLabel
                .setComponent(linesDetailsNeighborNodeLabel);
        ComponentVisibility.linesDetailsNeighborPrimaryStateLabel
                .setComponent(linesDetailsNeighborPrimaryStateLabel);
        ComponentVisibility.linesDetailsNeighborLabelLabel
                .setComponent(linesDetailsNeighborLabelLabel);
        ComponentVisibility.linesDetailsNeighborCommonIdLabel
                .setComponent(linesDetailsNeighborCommonIdLabel);
        ComponentVisibility.linesDetailsNeighborContainingLinkIdLabel
                .setComponent(linesDetailsNeighborContainingLinkIdLabel);
        ComponentVisibility.linesDetailsNeighborTPLabel.setComponent(linesDetailsNeighborTPLabel);
        ComponentVisibility.linesDetailsLocalCommonIdLabel
                .setComponent(linesDetailsLocalCommonIdLabel);
        ComponentVisibility.linesDetailsLocalContainingLinkIdLabel
                .setComponent(linesDetailsLocalContainingLinkIdLabel);
        ComponentVisibility.linesDetailsLocalTPLabel.setComponent(linesDetailsLocalTPLabel);
        ComponentVisibility.linesDetailsLocalIdLabel.setComponent(linesDetailsLocalIdLabel);
        ComponentVisibility.linesDetailsLocalPrimaryStateLabel
                .setComponent(linesDetailsLocalPrimaryStateLabel);
        ComponentVisibility.linesDetailsLocalLabelLabel.setComponent(linesDetailsLocalLabelLabel);
        ComponentVisibility.linesDetailsLocalLineTypeLabel
                .setComponent(linesDetailsLocalLineTypeLabel);
        ComponentVisibility.linesDetailsLocalOOBCommonIdLabel
                .setComponent(linesDetailsLocalOOBCommonIdLabel);
        ComponentVisibility.lineDetailsLocalStateLabel.setComponent(lineDetailsLocalStateLabel);
        ComponentVisibility.lineDetailsRemoteStateLabel.setComponent(lineDetailsRemoteStateLabel);

        // Combo bindings share the tag of all three shelf types, so each combo ends up in the OTN,
        // photonic and SONET/SDH lists alike.
        ComponentVisibility.linesFilterShelfCombo.setComponent(linesFilterShelfCombo);
        ComponentVisibility.linesFilterContLinkIdCombo.setComponent(linesFilterContLinkIdCombo);
        ComponentVisibility.linesFilterComLineIdCombo.setComponent(linesFilterComLineIdCombo);
        ComponentVisibility.linesFilterNeighborCommonLinkIdCombo
                .setComponent(linesFilterNeighborCommonLinkIdCombo);
        ComponentVisibility.linesFilterNeighborNodeCombo.setComponent(linesFilterNeighborNodeCombo);
        ComponentVisibility.linesFilterNeighborLinkIdCombo
                .setComponent(linesFilterNeighborLinkIdCombo);

        ComponentVisibility.linesDetailsNeighborCommonIdText
                .setComponent(linesDetailsNeighborCommonIdText);
        ComponentVisibility.linesDetailsNeighborLabelText
                .setComponent(linesDetailsNeighborLabelText);
        ComponentVisibility.linesDetailsNeighborPrimaryStateText
                .setComponent(linesDetailsNeighborPrimaryStateText);
        ComponentVisibility.linesDetailsNeighborNodeText.setComponent(linesDetailsNeighborNodeText);
        ComponentVisibility.linesDetailsNeighborContainingLinkIdText
                .setComponent(linesDetailsNeighborContainingLinkIdText);
        ComponentVisibility.linesDetailsNeighborTPText.setComponent(linesDetailsNeighborTPText);

        ComponentVisibility.linesDetailsLocalContainingLinkIdText
                .setComponent(linesDetailsLocalContainingLinkIdText);
        ComponentVisibility.linesDetailsLocalTPText.setComponent(linesDetailsLocalTPText);
        ComponentVisibility.linesDetailsLocalCommonIdText.setComponent(linesDetailsLocalCommonIdText);
        ComponentVisibility.linesDetailsLocalLineTypeText.setComponent(linesDetailsLocalLineTypeText);
        ComponentVisibility.linesDetailsLocalPrimaryStateText
                .setComponent(linesDetailsLocalPrimaryStateText);
        ComponentVisibility.linesDetailsLocalIdText.setComponent(linesDetailsLocalIdText);
        ComponentVisibility.linesDetailsLocalLabelText.setComponent(linesDetailsLocalLabelText);
        ComponentVisibility.linesDetailsLocalOOBCommonIdText
                .setComponent(linesDetailsLocalOOBCommonIdText);
        ComponentVisibility.lineDetailsLocalStateText.setComponent(lineDetailsLocalStateText);
        // The TODR pair is bound here while the OTN delay pair is bound below; both are tagged OTN
        // only, so they join only the OTN list.
        ComponentVisibility.todrSDHoldbackClnTimeStamp
                .setComponent(todrSDHoldbackClnTimeStamp);
        ComponentVisibility.todrHoldbackCleanTimestampLabel
                .setComponent(todrHoldbackCleanTimestampLabel);

        ComponentVisibility.lineDetailsRemoteStateText.setComponent(lineDetailsRemoteStateText);
        ComponentVisibility.spanLossDetailsText.setComponent(spanLossDetailsText);
        ComponentVisibility.localLineDelay.setComponent(localLineDelay);
        ComponentVisibility.lDelayLabel.setComponent(lDelayLabel);
        ComponentVisibility.rDelayLabel.setComponent(rDelayLabel);
        ComponentVisibility.remoteLineDelay.setComponent(remoteLineDelay);
        ComponentVisibility.spanLossDetailsLabel.setComponent(spanLossDetailsLabel);
        ComponentVisibility.ignoreFaultsCheckBox.setComponent(ignoreFaultsCheckBox);
        ComponentVisibility.bandwidthLockoutCheckBox.setComponent(bandwidthLockoutCheckBox);
        // These read the fields directly rather than through getBWLckOut and getRmtBWLckOut; they
        // are non-null only because getLinesDetailPanel already called those getters during
        // construction.
        ComponentVisibility.bwLckOut.setComponent(bwLckOut);
        ComponentVisibility.rmtBwLckOut.setComponent(rmtBwLckOut);
        ComponentVisibility.ovpnIdLabel.setComponent(ovpnIdLabel);
        ComponentVisibility.ovpnIdTextField.setComponent(ovpnIdTextField);
        ComponentVisibility.filterOVPNIDLabel.setComponent(filterOVPNIDLabel);
        ComponentVisibility.filterOVPNIDCombo.setComponent(filterOVPNIDCombo);
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // Each section goes into its own row of a single GridBagLayout column: filter (row 0),
        // table (1), buttons (2), details (3), refresh (4). A RuntimeException while building is
        // printed and swallowed, so a failure leaves the remaining rows unadded instead of failing
        // the constructor.
        try {
            // Set panel layout
            setLayout(new GridBagLayout());

            // Add panel with combo boxes
            GridBagConstraints linesTabConst = new GridBagConstraints();
            linesTabConst.gridx = 0;
            linesTabConst.gridy = 0;
            // Top, left and right insets of 5 with no bottom inset, so the filter row sits
            // directly above the table.
            linesTabConst.insets = new Insets(5, 5, 0, 5);
            linesTabConst.fill = GridBagConstraints.HORIZONTAL;
            linesTabConst.anchor = GridBagConstraints.NORTHWEST;

            // Built first; its shelf selector and OVPN check depend on product and session already
            // being stored by the constructor.
            add(getLinesFilterPanel(), linesTabConst);

            // Add lines table
            linesTabConst = new GridBagConstraints();
            linesTabConst.gridx = 0;
            linesTabConst.gridy = 1;
            linesTabConst.fill = GridBagConstraints.BOTH;
            linesTabConst.weightx = 0.5;
            // Only the table row has nonzero weightx and weighty, so GridBagLayout gives all spare
            // width and height of the view to the table, whatever its preferred size.
            linesTabConst.weighty = 0.5;
            linesTabConst.insets = new Insets(0, 5, 5, 5);
            add(getLinesScrollPane(), linesTabConst);

            // Add panel with buttons
            linesTabConst = new GridBagConstraints();
            linesTabConst.gridx = 0;
            linesTabConst.gridy = 2;
            linesTabConst.anchor = GridBagConstraints.NORTHWEST;
            // Zero left inset here, against 5 elsewhere, because the button panel already gives
            // each button a left inset of 10.
            linesTabConst.insets = new Insets(0, 0, 0, 5);
            linesTabConst.fill = GridBagConstraints.HORIZONTAL;
            add(getLinesButtonPanel(), linesTabConst);

            // Add panel with line details
            linesTabConst = new GridBagConstraints();
            linesTabConst.gridx = 0;
            linesTabConst.gridy = 3;
            linesTabConst.insets = new Insets(5, 5, 5, 5);
            linesTabConst.fill = GridBagConstraints.HORIZONTAL;

            // Adding the Details wrapper builds linesDetailPane and with it every Local and
            // Neighbor component, including the OTN and photonic ones.
            add(getLinesDetailBirdBeak(), linesTabConst);

            // Add refresh panel
            linesTabConst = new GridBagConstraints();
            linesTabConst.gridx = 0;
            linesTabConst.gridy = 4;
            // The refresh panel has no fill, so the EAST anchor keeps it at its preferred width
            // against the right edge of its row.
            linesTabConst.anchor = GridBagConstraints.EAST;
            linesTabConst.insets = new Insets(5, 10, 5, 0);
            add(getLinesRefreshPanel(), linesTabConst);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /*
     * This method gets "ID" JTextField
     */
    JTextField getIdTextField() {
        // Local pane row 0; this field carries the only weightx in that pane, so its column sets
        // the width of all Local value fields.
        return linesDetailsLocalIdText;
    }

    /*
     * This method gets "Primary state" JTextField
     */
    JTextField getPrimaryStateTextField() {
        return linesDetailsLocalPrimaryStateText;
    }

    /*
     * This method gets Neighbor "Primary state" JTextField
     */
    JTextField getNeighborPrimaryStateTextField() {
        return linesDetailsNeighborPrimaryStateText;
    }

    /*
     * This method gets Neighbor "Node" JTextField
     */
    JTextField getNeighboNodeTextField() {
        // Neighbor pane row 0; a CPJTextField, unlike the plain JTextFields in the other neighbor
        // rows.
        return linesDetailsNeighborNodeText;
    }

    /*
     * This method gets "Line type" JTextField
     */
    JTextField getLineTypeTextField() {
        return linesDetailsLocalLineTypeText;
    }

    /*
     * This method gets "Label" JTextField
     */
    JTextField getLabelTextField() {
        return linesDetailsLocalLabelText;
    }

    /*
     * This method gets Neighbor "Label" JTextField
     */
    JTextField getNeighborLabelTextField() {
        return linesDetailsNeighborLabelText;
    }

    /*
     * This method gets "Common ID" JTextField
     */
    JTextField getCommonIdTextField() {
        return linesDetailsLocalCommonIdText;
    }

    /*
     * This method gets Neighbor "Common ID" JTextField
     */
    JTextField getNeighborCommonIdTextField() {
        return linesDetailsNeighborCommonIdText;
    }

    /*
     * This method gets OOB "Common ID" JTextField
     */
    JTextField getOOBCommonIdTextField() {
        // Local pane row 5, between the common ID and containing link ID rows.
        return linesDetailsLocalOOBCommonIdText;
    }

    /*
     * This method gets "Containing link ID" JTextField
     */
    JTextField getContainingLinkIdTextField() {
        return linesDetailsLocalContainingLinkIdText;
    }

    /*
     * This method gets Local "TP" JTextField
     */
    JTextField getLocalTPTextField() {
        return linesDetailsLocalTPText;
    }

    /*
     * This method gets Neighbor "Containing link ID" JTextField
     */
    JTextField getNeighborContainingLinkIdTextField() {
        return linesDetailsNeighborContainingLinkIdText;
    }

    /*
     * This method gets Neighbor "TP" JTextField
     */
    JTextField getNeighborTPTextField() {
        return linesDetailsNeighborTPText;
    }
    
    public JTextField getLocalLineDelay() {
    	// The field is normally already set by initializeOTNComponents during construction; this
    	// branch runs only if setLocalLineDelay stored null, and a field created here is not
    	// placed in any panel.
    	if(localLineDelay == null){
    		localLineDelay = new JTextField();
    	}
        return localLineDelay;
    }

    public JTextField getRemoteLineDelay() {
    	// Same rule as getLocalLineDelay: only a null stored by setRemoteLineDelay makes this
    	// create a field, and that field is not added to the Neighbor pane.
    	if(remoteLineDelay == null){
    		remoteLineDelay = new JTextField();
    	}
		return remoteLineDelay;
	}

	/**
	 * Only replaces the reference: the component already added to the Local pane stays on screen,
	 * and registerAllComponents binds whichever field is current when it runs.
	 */
	public void setLocalLineDelay(JTextField localLineDelay) {
		this.localLineDelay = localLineDelay;
	}

	/**
	 * Like setLocalLineDelay, this changes neither what the Neighbor pane shows nor bindings
	 * already made.
	 */
	public void setRemoteLineDelay(JTextField remoteLineDelay) {
		this.remoteLineDelay = remoteLineDelay;
	}
    
    public JTextField getLocalStateText() {
    	// Photonic local state field in Local row 9, the same cell as the OTN OVPN ID field.
    	return lineDetailsLocalStateText;
    }
    
    public JTextField getRemoteStateText() {
    	return lineDetailsRemoteStateText;
    }

    public JTextField getSpanLossExcActionText() {
    	// Photonic span loss field in Local row 10, the same cell as the OTN TODR time stamp
    	// field.
    	return spanLossDetailsText;
    }

	public JCheckBox getIgnoreFaultsCheckBox() {
		return ignoreFaultsCheckBox;
	}
	   
    /**
     * This method initializes linesButtonPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getLinesButtonPanel() {
        if (linesButtonPanel == null) {
            try {
                linesButtonPanel = new JPanel(new GridBagLayout());
                // Fixing minimum and preferred size at 400 by 30 gives the button row a set height
                // in the main layout, which gives this row no spare height.
                linesButtonPanel.setMinimumSize(new java.awt.Dimension(400, 30));
                linesButtonPanel.setPreferredSize(new java.awt.Dimension(400, 30));
                linesButtonPanel.setLayout(new GridBagLayout());

                GridBagConstraints linesAddButtonConst = new GridBagConstraints();
                linesAddButtonConst.anchor = GridBagConstraints.WEST;
                linesAddButtonConst.gridx = 0;
                linesAddButtonConst.gridy = 0;
                linesAddButtonConst.insets = new Insets(0, 10, 0, 0);
                // Buttons go left to right in columns 0, 1 and 2 of row 0, each 10 pixels from its
                // left neighbor.
                linesButtonPanel.add(getAddLineButton(), linesAddButtonConst);

                GridBagConstraints linesEditButtonConst = new GridBagConstraints();
                linesEditButtonConst.anchor = GridBagConstraints.WEST;
                linesEditButtonConst.gridx = 1;
                linesEditButtonConst.gridy = 0;
                linesEditButtonConst.insets = new Insets(0, 10, 0, 0);
                linesButtonPanel.add(getEditLineButton(), linesEditButtonConst);

                GridBagConstraints linesDeleteButtonConst = new GridBagConstraints();
                linesDeleteButtonConst.anchor = GridBagConstraints.WEST;
                // Only the Delete column carries weight, so it takes all extra width; with WEST
                // anchoring the three buttons stay packed at the left instead of spreading out.
                linesDeleteButtonConst.weightx = 1.0;
                linesDeleteButtonConst.weighty = 1.0;
                linesDeleteButtonConst.gridx = 2;
                linesDeleteButtonConst.gridy = 0;
                linesDeleteButtonConst.insets = new Insets(0, 10, 0, 0);
                linesButtonPanel.add(getDeleteLineButton(), linesDeleteButtonConst);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return linesButtonPanel;
    }

    /**
     * This method initializes linesAddButton
     * 
     * @return javax.swing.JButton
     */
    public JButton getAddLineButton() {
        // Add starts enabled; handleButtonState later turns it off unless the layer is SONET/SDH
        // and access is granted.
        if (linesAddButton == null) {
            linesAddButton = new JButton();
            linesAddButton.setText("Add..");
            linesAddButton.setMinimumSize(new java.awt.Dimension(80, 23));
            // Fixed 80 by 23 size shared with Edit, Delete and Refresh, so the buttons line up
            // regardless of their label lengths.
            linesAddButton.setPreferredSize(new java.awt.Dimension(80, 23));
        }
        return linesAddButton;
    }

    /**
     * This method initializes linesEditButton
     * 
     * @return javax.swing.JButton
     */
    public JButton getEditLineButton() {
        if (linesEditButton == null) {
            linesEditButton = new JButton();
            linesEditButton.setText("Edit..");
            // Edit starts disabled; the code here never enables it.
            linesEditButton.setEnabled(false);
            linesEditButton.setMinimumSize(new java.awt.Dimension(80, 23));
            linesEditButton.setPreferredSize(new java.awt.Dimension(80, 23));

        }
        return linesEditButton;
    }

    /**
     * This method initializes getDeleteLineButton
     * 
     * @return javax.swing.JButton
     */
    public JButton getDeleteLineButton() {
        if (linesDeleteButton == null) {
            linesDeleteButton = new JButton();
            linesDeleteButton.setText("Delete");
            // Delete likewise starts disabled.
            linesDeleteButton.setEnabled(false);
            linesDeleteButton.setMinimumSize(new java.awt.Dimension(80, 23));
            linesDeleteButton.setPreferredSize(new java.awt.Dimension(80, 23));
        }
        return linesDeleteButton;
    }

    /**
     * This method initializes getLineRetrieveButton
     * 
     * @return javax.swing.JButton
     */
    public JButton getLineRetrieveButton() {
        if (linesFilterRetrieveButton == null) {
            linesFilterRetrieveButton = new JButton();
            linesFilterRetrieveButton.setText("Retrieve");
            // Retrieve is 83 pixels wide, against 80 for the other buttons.
            linesFilterRetrieveButton.setMinimumSize(new java.awt.Dimension(83, 23));
            linesFilterRetrieveButton.setPreferredSize(new java.awt.Dimension(83, 23));
        }

        return linesFilterRetrieveButton;
    }

    /**
     * This method initializes linesRefreshPanel
     * 
     * @return JRefreshPanel
     */
    JRefreshPanel getLinesRefreshPanel() {
        // If the JRefreshPanel constructor throws, the exception is printed, the field stays null
        // and null is returned; the next call tries to build it again.
        if (linesRefreshPanel == null) {

            try {
                linesRefreshPanel = new JRefreshPanel();
            } catch (RuntimeException e) {

                e.printStackTrace();
            }

        }
        return linesRefreshPanel;
    }

    /**
     * This method initializes getLinesRefreshRefreshButton
     * 
     * @return javax.swing.JButton
     */
    public JButton getLinesRefreshRefreshButton() {
        if (linesRefreshPanelRefreshButton == null) {
            // Created on demand with the same 80 by 23 size as the Add, Edit and Delete buttons.
            linesRefreshPanelRefreshButton = new JButton();
            linesRefreshPanelRefreshButton.setText("Refresh");
            linesRefreshPanelRefreshButton.setMinimumSize(new java.awt.Dimension(80, 23));
            linesRefreshPanelRefreshButton.setPreferredSize(new java.awt.Dimension(80, 23));

        }
        return linesRefreshPanelRefreshButton;
    }

    /**
     * This method initializes linesFilterPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getLinesFilterPanel() {
        if (linesFilterPanel == null) {
            try {
                linesFilterPanel = new JPanel();
                linesFilterPanel.setLayout(new GridBagLayout());

                linesFilterShelfLabel = new JLabel();
                linesFilterShelfLabel.setText("Shelf:");
                GridBagConstraints linesFilterPanelConst = new GridBagConstraints();
                linesFilterPanelConst.gridx = 0;
                linesFilterPanelConst.gridy = 0;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHWEST;

                linesFilterPanel.add(linesFilterShelfLabel, linesFilterPanelConst);

                linesFilterShelfCombo = new JComboBox();
                linesFilterShelfCombo.setMinimumSize(new java.awt.Dimension(40, 18));
                linesFilterPanelConst = new GridBagConstraints();
                linesFilterPanelConst.gridx = 0;
                linesFilterPanelConst.gridy = 1;
                linesFilterPanelConst.gridwidth = 1;
                linesFilterPanelConst.fill = GridBagConstraints.HORIZONTAL;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHWEST;
                linesFilterPanelConst.insets = new Insets(0, 0, 10, 0);
                // The cell under the Shelf label holds the ShelfSelector from getShelfSelector,
                // built from product and the shelf filter.
                linesFilterPanel.add(getShelfSelector(), linesFilterPanelConst);

                linesFilterContLinkIdLabel = new JLabel();
                linesFilterContLinkIdLabel.setText("Cont. link ID:");
                linesFilterPanelConst = new GridBagConstraints();
                linesFilterPanelConst.gridx = 2;
                linesFilterPanelConst.gridy = 0;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHWEST;
                linesFilterPanelConst.insets = new Insets(0, 5, 0, 0);

                linesFilterPanel.add(linesFilterContLinkIdLabel, linesFilterPanelConst);

                linesFilterContLinkIdCombo = new JComboBox();
                // Each filter combo starts with the single entry "All", so before any data is
                // loaded the filter shows no narrowing.
                linesFilterContLinkIdCombo.setModel(new DefaultComboBoxModel(new String[] { "All" }));
                linesFilterContLinkIdCombo.setPreferredSize(new java.awt.Dimension(80, 21));
                linesFilterPanelConst = new GridBagConstraints();
                linesFilterPanelConst.gridx = 2;
                linesFilterPanelConst.gridy = 1;
                linesFilterPanelConst.gridwidth = 1;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHWEST;
                linesFilterPanelConst.insets = new Insets(0, 5, 10, 0);
                linesFilterPanelConst.fill = GridBagConstraints.HORIZONTAL;

                linesFilterPanel.add(linesFilterContLinkIdCombo, linesFilterPanelConst);

                linesFilterComLineIdLabel = new JLabel();
                linesFilterComLineIdLabel.setText("Com. line ID:");
                linesFilterPanelConst = new GridBagConstraints();
                linesFilterPanelConst.gridx = 4;
                linesFilterPanelConst.gridy = 0;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHWEST;
                linesFilterPanelConst.insets = new Insets(0, 5, 0, 0);

                linesFilterPanel.add(linesFilterComLineIdLabel, linesFilterPanelConst);

                linesFilterComLineIdCombo = new JComboBox();
                linesFilterComLineIdCombo.setModel(new DefaultComboBoxModel(new String[] { "All" }));
                // Preferred widths differ per combo (80, 65, 75, 120, 65 pixels); with horizontal
                // fill and no weight, those widths are what the columns get.
                linesFilterComLineIdCombo.setPreferredSize(new java.awt.Dimension(65, 21));
                linesFilterPanelConst = new GridBagConstraints();
                linesFilterPanelConst.gridx = 4;
                linesFilterPanelConst.gridy = 1;
                linesFilterPanelConst.gridwidth = 1;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHWEST;
                linesFilterPanelConst.insets = new Insets(0, 5, 10, 0);
                linesFilterPanelConst.fill = GridBagConstraints.HORIZONTAL;

                linesFilterPanel.add(linesFilterComLineIdCombo, linesFilterPanelConst);

                linesFilterNeighborCommonLinkIdLabel = new JLabel();
                linesFilterNeighborCommonLinkIdLabel.setText("Nhbr. Com. ID:");
                linesFilterPanelConst = new GridBagConstraints();
                linesFilterPanelConst.gridx = 10;
                linesFilterPanelConst.gridy = 0;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHWEST;
                linesFilterPanelConst.insets = new Insets(0, 5, 0, 0);

                linesFilterPanel.add(linesFilterNeighborCommonLinkIdLabel, linesFilterPanelConst);

                linesFilterNeighborCommonLinkIdCombo = new JComboBox();
                linesFilterNeighborCommonLinkIdCombo.setModel(new DefaultComboBoxModel(new String[] { "All" }));
                linesFilterNeighborCommonLinkIdCombo.setPreferredSize(new java.awt.Dimension(75, 21));
                linesFilterPanelConst = new GridBagConstraints();
                linesFilterPanelConst.gridx = 10;
                linesFilterPanelConst.gridy = 1;
                linesFilterPanelConst.gridwidth = 1;
                linesFilterPanelConst.fill = GridBagConstraints.HORIZONTAL;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHWEST;
                linesFilterPanelConst.insets = new Insets(0, 5, 10, 0);

                linesFilterPanel.add(linesFilterNeighborCommonLinkIdCombo, linesFilterPanelConst);

                // Add horizontal spacer before the retrieve button
                Filler detailsPanelFiller = new Box.Filler(new Dimension(30, 30),
                        new Dimension(30, 30), new Dimension(30, 30));
                GridBagConstraints constraintsFiller = new GridBagConstraints();
                constraintsFiller.gridx = 12;
                constraintsFiller.gridy = 0;
                constraintsFiller.gridheight = 2;
                // The spacer is the only component here with weightx, so any extra width of the
                // filter panel goes to column 12 and pushes Retrieve to the right edge; gridheight
                // 2 makes the fixed 30 by 30 spacer cover both rows.
                constraintsFiller.weightx = 1;
                linesFilterPanel.add(detailsPanelFiller, constraintsFiller);

                linesFilterPanelConst = new GridBagConstraints();
                linesFilterPanelConst.gridx = 13;
                linesFilterPanelConst.gridy = 1;
                // Retrieve starts at row 1 and spans two rows, so it lines up with the inputs
                // rather than the labels.
                linesFilterPanelConst.gridheight = 2;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHEAST;
                linesFilterPanelConst.fill = GridBagConstraints.HORIZONTAL;
                linesFilterPanelConst.insets = new Insets(0, 5, 10, 5);

                linesFilterPanel.add(getLineRetrieveButton(), linesFilterPanelConst);

                linesFilterNeighborNodeLabel = new JLabel();
                linesFilterNeighborNodeLabel.setText("Nhbr. node:");
                linesFilterPanelConst = new GridBagConstraints();
                linesFilterPanelConst.gridx = 6;
                linesFilterPanelConst.gridy = 0;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHWEST;
                linesFilterPanelConst.insets = new Insets(0, 5, 0, 0);

                linesFilterPanel.add(linesFilterNeighborNodeLabel, linesFilterPanelConst);

                linesFilterNeighborNodeCombo = new JComboBox();
                // The tool tip helper from ControlPlaneHelper is attached to the neighbor node
                // combo, the widest combo in the row at 120 pixels.
                ControlPlaneHelper.setTtipOnComboBox(linesFilterNeighborNodeCombo);
                
                linesFilterNeighborNodeCombo.setModel(new DefaultComboBoxModel(new String[] { "All" }));
                linesFilterNeighborNodeCombo.setPreferredSize(new java.awt.Dimension(120, 21));
                linesFilterPanelConst = new GridBagConstraints();
                linesFilterPanelConst.gridx = 6;
                linesFilterPanelConst.gridy = 1;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHWEST;
                linesFilterPanelConst.insets = new Insets(0, 5, 10, 0);
                linesFilterPanelConst.fill = GridBagConstraints.HORIZONTAL;

                linesFilterPanel.add(linesFilterNeighborNodeCombo, linesFilterPanelConst);

                linesFilterNeighborLinkIdCombo = new JComboBox();
                linesFilterNeighborLinkIdCombo.setModel(new DefaultComboBoxModel(new String[] { "All" }));
                linesFilterNeighborLinkIdCombo.setPreferredSize(new java.awt.Dimension(65, 21));
                linesFilterPanelConst = new GridBagConstraints();
                linesFilterPanelConst.gridx = 8;
                // The neighbor link combo is added before its label, but both land in column 8
                // because placement follows gridx, not call order.
                linesFilterPanelConst.gridy = 1;
                linesFilterPanelConst.gridwidth = 1;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHWEST;
                linesFilterPanelConst.insets = new Insets(0, 5, 10, 0);
                linesFilterPanelConst.fill = GridBagConstraints.HORIZONTAL;

                linesFilterPanel.add(linesFilterNeighborLinkIdCombo, linesFilterPanelConst);

                linesFilterNeighborLinkIdLabel = new JLabel();
                linesFilterNeighborLinkIdLabel.setText("Nhbr. link ID:");
                linesFilterPanelConst = new GridBagConstraints();
                linesFilterPanelConst.gridx = 8;
                linesFilterPanelConst.gridy = 0;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHWEST;
                linesFilterPanelConst.insets = new Insets(0, 5, 0, 0);

                linesFilterPanel.add(linesFilterNeighborLinkIdLabel, linesFilterPanelConst);

                // The OVPN ID filter is added only when the session's toString form is recognized
                // as an OTN shelf; column 11 stays empty otherwise. The check runs inside this
                // builder, so it is made once, when the view is built.
                if (ControlPlaneHelper.isOTNShelf(session.toString())) {
                    initOTNFilter();
                }
                
                                
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return linesFilterPanel;
    }

    /**
     * Adds the OVPN ID filter used on OTN shelves.
     */
    private void initOTNFilter() {
        // Adds straight to the linesFilterPanel field, so it needs that panel to be assigned
        // already; getLinesFilterPanel calls it after all other filter components are placed. The
        // label text comes from OSRPLineComponentDetails.LINE_OVPNID, the same source as the OVPN
        // label in the Local detail pane.
        filterOVPNIDLabel = new JLabel(OSRPLineComponentDetails.LINE_OVPNID.getLabelName());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 11;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 5, 0, 0);
        linesFilterPanel.add(filterOVPNIDLabel, gbc);

        filterOVPNIDCombo = new JComboBox();
        // Starts with the single entry "All", like the other filter combos, and sits under its
        // label in column 11.
        filterOVPNIDCombo.setModel(new DefaultComboBoxModel(new String[] { "All" }));
        filterOVPNIDCombo.setPreferredSize(new java.awt.Dimension(75, 21));
        gbc = new GridBagConstraints();
        gbc.gridx = 11;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 5, 10, 0);
        linesFilterPanel.add(filterOVPNIDCombo, gbc);
    }

    public JComboBox getFilterOVPNIDCombo() {
        // Returns null unless initOTNFilter ran, that is, unless the session was seen as an OTN
        // shelf when the filter panel was built.
        return filterOVPNIDCombo;
    }

    /*
     * This method gets "Shelf" JComboBox
     */
    JComboBox getLinesFilterShelfCombo() {
        // The combo returned here is created and bound for visibility but is not the component
        // placed in the filter panel; the ShelfSelector holds that cell.
        return linesFilterShelfCombo;
    }

    /*
     * This method gets "Cont. link ID" JComboBox
     */
    JComboBox getLinesFilterContLinkIdCombo() {
        return linesFilterContLinkIdCombo;
    }

    /*
     * This method gets "Com. line ID" JComboBox
     */
    JComboBox getLinesFilterComLineIdCombo() {
        return linesFilterComLineIdCombo;
    }

    /*
     * This method gets Neighbor "Com. line ID" JComboBox
     */
    JComboBox getLinesFilterNeighborCommonLinkIdCombo() {
        return linesFilterNeighborCommonLinkIdCombo;
    }

    /*
     * This method gets Neighbor "Node" JComboBox
     */
    JComboBox getLinesFilterNeighborNodeCombo() {
        return linesFilterNeighborNodeCombo;
    }

    /*
     * This method gets Neighbor "Link ID" JComboBox
     */
    JComboBox getLinesFilterNeighborLinkIdCombo() {
        return linesFilterNeighborLinkIdCombo;
    }

    /*
     * This method gets "Last refresh" JTextField
     */
    JTextField getLinesRefreshPanelLastRefreshText() {
        return linesRefreshPanelLastRefreshText;
    }

    /**
     * Creates the panel with line details (configuration and status)
     * 
     * @return the created panel
     */
    private JPanel getLinesDetailPanel() {

        // Builds the Local pane in column 0 and the Neighbor pane in column 1 of linesDetailPane,
        // both at row 4 with weights of 1.0 and fill BOTH, so extra space is split evenly between
        // them. Local rows 0 to 7 hold ID, primary state, line type, label, common ID, OOB common
        // ID, containing link ID and local TP; rows 8 to 11 are filled by the OTN and photonic
        // helpers.
        if (linesDetailPane == null) {
            try {
                linesDetailPane = new JPanel();

                // Fixed preferred size of 400 by 310 for the whole detail area, whatever the two
                // sub-panels would ask for.
                linesDetailPane.setPreferredSize(new java.awt.Dimension(400, 310));
                linesDetailPane.setLayout(new GridBagLayout());

                // This is the local side panels
                linesDetailsLocalPane = new JPanel();
                linesDetailsLocalPane.setBorder(BorderFactory.createTitledBorder("Local"));
                linesDetailsLocalPane.setLayout(new GridBagLayout());

                linesDetailsLocalCommonIdLabel = new JLabel();
                linesDetailsLocalCommonIdLabel.setText("Common ID:");
                // Every Local row pairs an EAST-anchored label in column 0 with a read-only text
                // field in column 1 that fills horizontally; the pairs are added out of row order,
                // but gridy alone sets their position.
                GridBagConstraints linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 0;
                linesDetailsLocalPaneConst.gridy = 4;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalCommonIdLabel, linesDetailsLocalPaneConst);

                linesDetailsLocalContainingLinkIdLabel = new JLabel();
                linesDetailsLocalContainingLinkIdLabel.setText("Containing link ID:");
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 0;
                linesDetailsLocalPaneConst.gridy = 6;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);

                linesDetailsLocalPane.add(linesDetailsLocalContainingLinkIdLabel, linesDetailsLocalPaneConst);

                linesDetailsLocalContainingLinkIdText = new JTextField();
                linesDetailsLocalContainingLinkIdText.setEditable(false);
                // The containing link ID and TP fields are 130 pixels wide against 115 for most
                // other Local fields; the column still widens to its widest member.
                linesDetailsLocalContainingLinkIdText.setMinimumSize(new Dimension(130, 18));
                linesDetailsLocalContainingLinkIdText.setPreferredSize(new Dimension(130, 18));
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 1;
                linesDetailsLocalPaneConst.gridy = 6;
                linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalContainingLinkIdText, linesDetailsLocalPaneConst);

                linesDetailsLocalTPLabel = new JLabel();
                linesDetailsLocalTPLabel.setText("Local TP:");
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 0;
                linesDetailsLocalPaneConst.gridy = 7;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);

                linesDetailsLocalPane.add(linesDetailsLocalTPLabel, linesDetailsLocalPaneConst);

                linesDetailsLocalTPText = new JTextField();
                linesDetailsLocalTPText.setEditable(false);
                linesDetailsLocalTPText.setMinimumSize(new Dimension(130, 18));
                linesDetailsLocalTPText.setPreferredSize(new Dimension(130, 18));
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 1;
                linesDetailsLocalPaneConst.gridy = 7;
                linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalTPText, linesDetailsLocalPaneConst);

                linesDetailsLocalCommonIdText = new JTextField();
                linesDetailsLocalCommonIdText.setEditable(false);
                linesDetailsLocalCommonIdText.setMinimumSize(new Dimension(115, 18));
                linesDetailsLocalCommonIdText.setPreferredSize(new Dimension(115, 18));
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 1;
                linesDetailsLocalPaneConst.gridy = 4;
                linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalCommonIdText, linesDetailsLocalPaneConst);

                linesDetailsLocalIdLabel = new JLabel();
                linesDetailsLocalIdLabel.setText("ID:");
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 0;
                linesDetailsLocalPaneConst.gridy = 0;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);

                linesDetailsLocalPane.add(linesDetailsLocalIdLabel, linesDetailsLocalPaneConst);

                linesDetailsLocalPrimaryStateLabel = new JLabel();
                linesDetailsLocalPrimaryStateLabel.setText("Primary state:");
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 0;
                linesDetailsLocalPaneConst.gridy = 1;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);

                linesDetailsLocalPane.add(linesDetailsLocalPrimaryStateLabel, linesDetailsLocalPaneConst);

                linesDetailsLocalLabelLabel = new JLabel();
                linesDetailsLocalLabelLabel.setText("Label:");
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 0;
                linesDetailsLocalPaneConst.gridy = 3;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);

                linesDetailsLocalPane.add(linesDetailsLocalLabelLabel, linesDetailsLocalPaneConst);

                linesDetailsLocalLineTypeText = new JTextField();
                linesDetailsLocalLineTypeText.setEditable(false);
                linesDetailsLocalLineTypeText.setMinimumSize(new Dimension(115, 18));
                linesDetailsLocalLineTypeText.setPreferredSize(new Dimension(115, 18));
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 1;
                linesDetailsLocalPaneConst.gridy = 2;
                linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalLineTypeText, linesDetailsLocalPaneConst);

                linesDetailsLocalPrimaryStateText = new JTextField();
                linesDetailsLocalPrimaryStateText.setEditable(false);
                linesDetailsLocalPrimaryStateText.setMinimumSize(new Dimension(115, 18));
                linesDetailsLocalPrimaryStateText.setPreferredSize(new Dimension(115, 18));
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 1;
                linesDetailsLocalPaneConst.gridy = 1;
                linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalPrimaryStateText, linesDetailsLocalPaneConst);

                linesDetailsLocalIdText = new JTextField();
                linesDetailsLocalIdText.setEditable(false);
                linesDetailsLocalIdText.setMinimumSize(new Dimension(115, 18));
                linesDetailsLocalIdText.setPreferredSize(new Dimension(115, 18));
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 1;
                linesDetailsLocalPaneConst.gridy = 0;
                // The ID field is the only Local component with weightx, so column 1 takes the
                // pane's extra width and every Local field that fills horizontally widens with it.
                linesDetailsLocalPaneConst.weightx = 1.0;
                linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalIdText, linesDetailsLocalPaneConst);

                linesDetailsLocalLabelText = new JTextField();
                linesDetailsLocalLabelText.setEditable(false);
                linesDetailsLocalLabelText.setMinimumSize(new Dimension(115, 20));
                linesDetailsLocalLabelText.setPreferredSize(new Dimension(115, 20));
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 1;
                linesDetailsLocalPaneConst.gridy = 3;
                linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalLabelText, linesDetailsLocalPaneConst);

                linesDetailsLocalLineTypeLabel = new JLabel();
                // The line type label takes its text and tool tip from
                // OSRPLineComponentDetails.LINE_TYPE rather than a literal, unlike most labels in
                // this pane.
                linesDetailsLocalLineTypeLabel.setText(OSRPLineComponentDetails.LINE_TYPE
                        .getLabelName());
                linesDetailsLocalLineTypeLabel.setToolTipText(OSRPLineComponentDetails.LINE_TYPE
                        .getTTip());
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 0;
                linesDetailsLocalPaneConst.gridy = 2;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);

                linesDetailsLocalPane.add(linesDetailsLocalLineTypeLabel, linesDetailsLocalPaneConst);

                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 2;
                linesDetailsLocalPaneConst.gridy = 8;
                linesDetailsLocalPaneConst.weightx = 1.0;
                linesDetailsLocalPaneConst.weighty = 1.0;

                linesDetailsLocalOOBCommonIdLabel = new JLabel();
                linesDetailsLocalOOBCommonIdLabel.setText("OOB common ID:");
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 0;
                linesDetailsLocalPaneConst.gridy = 5;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);

                linesDetailsLocalPane.add(linesDetailsLocalOOBCommonIdLabel, linesDetailsLocalPaneConst);

                linesDetailsLocalOOBCommonIdText = new JTextField();
                linesDetailsLocalOOBCommonIdText.setEditable(false);
                linesDetailsLocalOOBCommonIdText.setMinimumSize(new Dimension(115, 18));
                linesDetailsLocalOOBCommonIdText.setPreferredSize(new Dimension(115, 18));
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 1;
                linesDetailsLocalPaneConst.gridy = 5;
                linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalOOBCommonIdText, linesDetailsLocalPaneConst);

                GridBagConstraints linesDetailPaneConst = new GridBagConstraints();
                linesDetailPaneConst.gridx = 0;
                linesDetailPaneConst.gridy = 4;
                linesDetailPaneConst.weightx = 1.0;
                linesDetailPaneConst.weighty = 1.0;
                linesDetailPaneConst.anchor = GridBagConstraints.NORTHWEST;
                linesDetailPaneConst.fill = GridBagConstraints.BOTH;
                linesDetailPaneConst.insets = new Insets(0, 5, 0, 5);

                // The Local pane fills column 0 of the detail panel, with 5 pixel side insets
                // matching the Neighbor pane.
                linesDetailPane.add(linesDetailsLocalPane, linesDetailPaneConst);

                // This is the neighbor side panels

                linesDetailsNeighborlPane = new JPanel();
                linesDetailsNeighborlPane
                        .setBorder(BorderFactory.createTitledBorder("Neighbor"));
                // Copies the preferred size the LineView itself reports at this moment of
                // construction, when only the filter, table and button rows have been added to it.
                linesDetailsNeighborlPane.setPreferredSize(getPreferredSize());
                linesDetailsNeighborlPane.setLayout(new GridBagLayout());

                // Neighbor rows 0 to 5 hold node, primary state, label, common ID, containing link
                // ID and neighbor TP, with the same label-left, field-right pattern as the Local
                // pane.
                linesDetailsNeighborNodeLabel = new JLabel();
                linesDetailsNeighborNodeLabel.setText("Node:");
                GridBagConstraints linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 0;
                linesDetailsNeighborlPaneConst.gridy = 0;
                linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsNeighborlPane.add(linesDetailsNeighborNodeLabel,
                        linesDetailsNeighborlPaneConst);

                linesDetailsNeighborPrimaryStateLabel = new JLabel();
                linesDetailsNeighborPrimaryStateLabel.setText("Primary state:");
                linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 0;
                linesDetailsNeighborlPaneConst.gridy = 1;
                linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsNeighborlPane.add(linesDetailsNeighborPrimaryStateLabel,
                        linesDetailsNeighborlPaneConst);

                linesDetailsNeighborLabelLabel = new JLabel();
                linesDetailsNeighborLabelLabel.setText("Label:");
                linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 0;
                linesDetailsNeighborlPaneConst.gridy = 2;
                linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsNeighborlPane.add(linesDetailsNeighborLabelLabel,
                        linesDetailsNeighborlPaneConst);

                linesDetailsNeighborCommonIdLabel = new JLabel();
                linesDetailsNeighborCommonIdLabel.setText("Common ID:");
                linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 0;
                linesDetailsNeighborlPaneConst.gridy = 3;
                linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsNeighborlPane.add(linesDetailsNeighborCommonIdLabel,
                        linesDetailsNeighborlPaneConst);

                linesDetailsNeighborCommonIdText = new JTextField();
                linesDetailsNeighborCommonIdText.setEditable(false);
                linesDetailsNeighborCommonIdText.setMinimumSize(new Dimension(130, 18));
                linesDetailsNeighborCommonIdText.setPreferredSize(new Dimension(130, 18));
                linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 1;
                linesDetailsNeighborlPaneConst.gridy = 3;
                linesDetailsNeighborlPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsNeighborlPane.add(linesDetailsNeighborCommonIdText,
                        linesDetailsNeighborlPaneConst);

                linesDetailsNeighborLabelText = new JTextField();
                linesDetailsNeighborLabelText.setEditable(false);
                linesDetailsNeighborLabelText.setMinimumSize(new Dimension(130, 20));
                linesDetailsNeighborLabelText.setPreferredSize(new Dimension(130, 20));
                linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 1;
                linesDetailsNeighborlPaneConst.gridy = 2;
                linesDetailsNeighborlPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);

                linesDetailsNeighborlPane.add(linesDetailsNeighborLabelText,
                        linesDetailsNeighborlPaneConst);

                linesDetailsNeighborPrimaryStateText = new JTextField();
                linesDetailsNeighborPrimaryStateText.setEditable(false);
                linesDetailsNeighborPrimaryStateText.setMinimumSize(new Dimension(130, 18));
                linesDetailsNeighborPrimaryStateText.setPreferredSize(new Dimension(130, 18));
                linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 1;
                linesDetailsNeighborlPaneConst.gridy = 1;
                linesDetailsNeighborlPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);

                linesDetailsNeighborlPane.add(linesDetailsNeighborPrimaryStateText,
                        linesDetailsNeighborlPaneConst);

                // The node field is a CPJTextField, and its weightx of 1.0 makes column 1 of the
                // Neighbor pane take that pane's extra width.
                linesDetailsNeighborNodeText = new CPJTextField();
                linesDetailsNeighborNodeText.setEditable(false);
                linesDetailsNeighborNodeText.setMinimumSize(new Dimension(130, 20));
                linesDetailsNeighborNodeText.setPreferredSize(new Dimension(130, 20));
                linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 1;
                linesDetailsNeighborlPaneConst.gridy = 0;
                linesDetailsNeighborlPaneConst.weightx = 1.0;

                linesDetailsNeighborlPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsNeighborlPane.add(linesDetailsNeighborNodeText,
                        linesDetailsNeighborlPaneConst);

                linesDetailsNeighborContainingLinkIdLabel = new JLabel();
                linesDetailsNeighborContainingLinkIdLabel.setText("Containing link ID:");
                linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 0;
                linesDetailsNeighborlPaneConst.gridy = 4;
                linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);

                linesDetailsNeighborlPane.add(linesDetailsNeighborContainingLinkIdLabel,
                        linesDetailsNeighborlPaneConst);

                linesDetailsNeighborContainingLinkIdText = new JTextField();
                linesDetailsNeighborContainingLinkIdText.setEditable(false);
                linesDetailsNeighborContainingLinkIdText.setMinimumSize(new Dimension(130, 18));
                linesDetailsNeighborContainingLinkIdText.setPreferredSize(new Dimension(130, 18));
                linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 1;
                linesDetailsNeighborlPaneConst.gridy = 4;
                linesDetailsNeighborlPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);

                linesDetailsNeighborlPane.add(linesDetailsNeighborContainingLinkIdText,
                        linesDetailsNeighborlPaneConst);

                linesDetailsNeighborTPLabel = new JLabel();
                linesDetailsNeighborTPLabel.setText("Neighbor TP:");
                linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 0;
                linesDetailsNeighborlPaneConst.gridy = 5;
                linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);

                linesDetailsNeighborlPane.add(linesDetailsNeighborTPLabel,
                        linesDetailsNeighborlPaneConst);

                linesDetailsNeighborTPText = new JTextField();
                linesDetailsNeighborTPText.setEditable(false);
                linesDetailsNeighborTPText.setMinimumSize(new Dimension(130, 18));
                linesDetailsNeighborTPText.setPreferredSize(new Dimension(130, 18));
                linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 1;
                linesDetailsNeighborlPaneConst.gridy = 5;
                linesDetailsNeighborlPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsNeighborlPane.add(linesDetailsNeighborTPText,
                        linesDetailsNeighborlPaneConst);

                // Add the filler
                Filler detailsPanelFiller = new Box.Filler(new Dimension(60, 60), new Dimension(60,
                        60), new Dimension(60, 60));
                // A fixed 60 by 60 cell at row 8, below rows 6 and 7, which the OTN and photonic
                // helpers fill.
                GridBagConstraints constraintsFiller = new GridBagConstraints();
                constraintsFiller.gridx = 0;
                constraintsFiller.gridy = 8;
                linesDetailsNeighborlPane.add(detailsPanelFiller, constraintsFiller);

                // These must exist before initPhotonicComponents, which sets them up and places
                // them without creating them. The remote state field is assigned twice, and the
                // second object is the one that gets placed and bound.
                lineDetailsRemoteStateText = new JTextField();
                lineDetailsLocalStateText = new JTextField();
                spanLossDetailsText = new JTextField();
                ignoreFaultsCheckBox = new JCheckBox("Maintenance mode");
                lineDetailsRemoteStateText = new JTextField();

                // OTN components go in first and photonic ones second. Both helpers use the same
                // cells (Local rows 9 to 11, Neighbor rows 6 and 7) and both add the check boxes
                // from getBWLckOut and getRmtBWLckOut. A Swing component has one parent, so the
                // second add moves each check box to the cell the photonic helper gives it.
                initializeOTNComponents();
                initPhotonicComponents();

                linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 2;
                linesDetailsNeighborlPaneConst.gridy = 5;
                linesDetailsNeighborlPaneConst.weightx = 1.0;
                linesDetailsNeighborlPaneConst.weighty = 1.0;

                linesDetailPaneConst = new GridBagConstraints();
                linesDetailPaneConst.gridx = 1;
                linesDetailPaneConst.gridy = 4;
                linesDetailPaneConst.weightx = 1.0;
                linesDetailPaneConst.weighty = 1.0;
                linesDetailPaneConst.anchor = GridBagConstraints.NORTHWEST;
                linesDetailPaneConst.fill = GridBagConstraints.BOTH;
                linesDetailPaneConst.insets = new Insets(0, 5, 0, 5);

                // The Neighbor pane sits in column 1, with the same weights and fill as the Local
                // pane in column 0.
                linesDetailPane.add(linesDetailsNeighborlPane, linesDetailPaneConst);

            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return linesDetailPane;
    }
    
    
    /**
     * Initialize photonic components
     */
    private void initPhotonicComponents() {
        // Needs linesDetailsLocalPane, linesDetailsNeighborlPane and the four fields created just
        // before the call. It fills Local rows 9 to 11 and Neighbor rows 6 and 7, the same cells
        // initializeOTNComponents uses; ComponentVisibility tags these components photonic while
        // the OTN ones in the same cells are tagged OTN.
        lineDetailsLocalStateLabel = new JLabel();
        lineDetailsLocalStateLabel.setText("State:");
        GridBagConstraints linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 0;
        linesDetailsLocalPaneConst.gridy = 9;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.EAST;
        linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
        linesDetailsLocalPane.add(lineDetailsLocalStateLabel, linesDetailsLocalPaneConst);

        // The field was created in getLinesDetailPanel; here it is only made read-only, sized to
        // 115 by 18 and placed in Local row 9.
        lineDetailsLocalStateText.setEditable(false);
        lineDetailsLocalStateText.setMinimumSize(new Dimension(115, 18));
        lineDetailsLocalStateText.setPreferredSize(new Dimension(115, 18));
        linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 1;
        linesDetailsLocalPaneConst.gridy = 9;
        linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
        linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
        linesDetailsLocalPane.add(lineDetailsLocalStateText, linesDetailsLocalPaneConst);

        spanLossDetailsLabel = new JLabel();
        // Local row 10 carries the span loss label, sharing its cell with the OTN TODR label.
        spanLossDetailsLabel.setText("Span loss exceed action:");
        linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 0;
        linesDetailsLocalPaneConst.gridy = 10;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.EAST;
        linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);

        linesDetailsLocalPane.add(spanLossDetailsLabel, linesDetailsLocalPaneConst);

        spanLossDetailsText.setEditable(false);
        spanLossDetailsText.setMinimumSize(new Dimension(115, 18));
        spanLossDetailsText.setPreferredSize(new Dimension(115, 18));
        linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 1;
        linesDetailsLocalPaneConst.gridy = 10;
        linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
        linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
        linesDetailsLocalPane.add(spanLossDetailsText, linesDetailsLocalPaneConst);

        linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 0;
        linesDetailsLocalPaneConst.gridy = 11;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;

        // bwLckOut was already placed in column 1 of row 11 by initializeOTNComponents; adding it
        // again moves it to column 0, which leaves column 1 for the maintenance mode check box.
        linesDetailsLocalPane.add(getBWLckOut(), linesDetailsLocalPaneConst);

        // Disabled so the maintenance mode box can show a value but not be changed by the user.
        ignoreFaultsCheckBox.setEnabled(false);
        linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 1;
        linesDetailsLocalPaneConst.gridy = 11;
        linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
        linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
        linesDetailsLocalPane.add(ignoreFaultsCheckBox, linesDetailsLocalPaneConst);

        // Neighbor panel
        lineDetailsRemoteStateLabel = new JLabel();
        lineDetailsRemoteStateLabel.setText("Remote State:");
        // The constraints variable keeps its Local name, but the remote state label and field go
        // into the Neighbor pane at row 6, the same row as the OTN remote delay.
        linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 0;
        linesDetailsLocalPaneConst.gridy = 6;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.EAST;
        linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);

        linesDetailsNeighborlPane.add(lineDetailsRemoteStateLabel, linesDetailsLocalPaneConst);

        lineDetailsRemoteStateText.setEditable(false);
        lineDetailsRemoteStateText.setMinimumSize(new Dimension(115, 18));
        lineDetailsRemoteStateText.setPreferredSize(new Dimension(115, 18));
        linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 1;
        linesDetailsLocalPaneConst.gridy = 6;
        linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
        linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
        linesDetailsNeighborlPane.add(lineDetailsRemoteStateText, linesDetailsLocalPaneConst);

        linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 1;
        linesDetailsLocalPaneConst.gridy = 7;
        linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.CENTER;
        linesDetailsLocalPaneConst.insets = new Insets(0, 0, 4, 0);
        // Same cell as the earlier add in initializeOTNComponents, so re-adding moves rmtBwLckOut
        // back into the place it already had, below the row 6 entries.
        linesDetailsNeighborlPane.add(getRmtBWLckOut(), linesDetailsLocalPaneConst);

    }
    
    /**
     * Initializes the OTN components.
     */
    private void initializeOTNComponents() {
        // Adds OTN-tagged components: line delay in Local row 8, OVPN ID in row 9, TODR holdback
        // clean time stamp in row 10, bwLckOut in row 11 column 1, and remote delay in Neighbor
        // row 6 with rmtBwLckOut below it. Label text and tool tips come from
        // OSRPLineComponentDetails entries.
        lDelayLabel = new JLabel();
        lDelayLabel.setText(OSRPLineComponentDetails.LINE_DELAY.getLabelName());
        lDelayLabel.setToolTipText(OSRPLineComponentDetails.LINE_DELAY.getTTip());
        GridBagConstraints linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 0;
        linesDetailsLocalPaneConst.gridy = 8;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.EAST;
        linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);

        linesDetailsLocalPane.add(lDelayLabel, linesDetailsLocalPaneConst);

        // Assigned directly rather than through getLocalLineDelay, so a new read-only field is
        // made here and placed in row 8, the one row of the Local pane no photonic component
        // shares.
        localLineDelay = new JTextField();
        localLineDelay.setEditable(false);
        localLineDelay.setMinimumSize(new Dimension(130, 18));
        localLineDelay.setPreferredSize(new Dimension(130, 18));
        linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 1;
        linesDetailsLocalPaneConst.gridy = 8;
        linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
        linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
        linesDetailsLocalPane.add(localLineDelay, linesDetailsLocalPaneConst);
        
        ovpnIdLabel = new JLabel(OSRPLineComponentDetails.LINE_OVPNID.getLabelName());
        ovpnIdLabel.setToolTipText(OSRPLineComponentDetails.LINE_OVPNID.getTTip());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 9;
        gbc.anchor = GridBagConstraints.EAST;
        // The OVPN and TODR rows use a bottom inset of 0 instead of the 4 used elsewhere, and the
        // TODR field gets a top inset of 3.
        gbc.insets = new Insets(0, 4, 0, 0);
        linesDetailsLocalPane.add(ovpnIdLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 9;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 4, 0, 0);
        // Goes through getOvpnIDText, so this field exists after construction on every shelf type;
        // only the filter's OVPN combo depends on the session being OTN.
        linesDetailsLocalPane.add(getOvpnIDText(), gbc);
        
        todrHoldbackCleanTimestampLabel = new JLabel(OSRPLineComponentDetails.LINE_TODRHBSDCLNTIME
              .getLabelName());
        todrHoldbackCleanTimestampLabel
                        .setToolTipText(OSRPLineComponentDetails.LINE_TODRHBSDCLNTIME.getTTip());
        // Reuses the gbc object from the OVPN text field, so its HORIZONTAL fill carries over to
        // the TODR label. GridBagLayout copies constraints when a component is added, so changing
        // gbc here does not move the OVPN field.
        gbc.gridx = 0;
        gbc.gridy = 10;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 4, 0, 0);
        linesDetailsLocalPane.add(todrHoldbackCleanTimestampLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 10;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(3, 4, 0, 0);
        linesDetailsLocalPane.add(getTODRHoldbackCleanTimeStamp(), gbc);

        linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 1;
        linesDetailsLocalPaneConst.gridy = 11;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
        // First placement of bwLckOut; initPhotonicComponents runs afterwards and moves it to
        // column 0 of the same row.
        linesDetailsLocalPane.add(getBWLckOut(), linesDetailsLocalPaneConst);
               
        rDelayLabel = new JLabel();
        rDelayLabel.setText(OSRPLineComponentDetails.LINE_REMOTE_DELAY.getLabelName());
        rDelayLabel.setToolTipText(OSRPLineComponentDetails.LINE_REMOTE_DELAY.getTTip());
        GridBagConstraints linesDetailsNeighborlPaneConst = new GridBagConstraints();
        linesDetailsNeighborlPaneConst.gridx = 0;
        linesDetailsNeighborlPaneConst.gridy = 6;
        linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.EAST;
        linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);

        linesDetailsNeighborlPane.add(rDelayLabel, linesDetailsNeighborlPaneConst);

        // Like the local delay, made fresh here and placed in Neighbor row 6 with no bottom inset.
        remoteLineDelay = new JTextField();
        remoteLineDelay.setEditable(false);
        remoteLineDelay.setMinimumSize(new Dimension(130, 18));
        remoteLineDelay.setPreferredSize(new Dimension(130, 18));
        linesDetailsNeighborlPaneConst = new GridBagConstraints();
        linesDetailsNeighborlPaneConst.gridx = 1;
        linesDetailsNeighborlPaneConst.gridy = 6;
        linesDetailsNeighborlPaneConst.fill = GridBagConstraints.HORIZONTAL;
        linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.WEST;
        linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 0, 0);
        linesDetailsNeighborlPane.add(remoteLineDelay, linesDetailsNeighborlPaneConst);

        linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 1;
        linesDetailsLocalPaneConst.gridy = 7;
        linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.CENTER;
        linesDetailsLocalPaneConst.insets = new Insets(0, 0, 4, 0);
        linesDetailsNeighborlPane.add(getRmtBWLckOut(), linesDetailsLocalPaneConst);
    
    }    
    
    /**
     * Created once, read-only, at 130 by 18; initializeOTNComponents reaches it through this
     * getter, and registerAllComponents binds the same instance.
     */
    public JTextField getOvpnIDText() {
        if (ovpnIdTextField == null) {
            ovpnIdTextField = new JTextField();
            ovpnIdTextField.setEditable(false);
            ovpnIdTextField.setPreferredSize(new Dimension(130, 18));
            ovpnIdTextField.setMinimumSize(new Dimension(130, 18));
        }
        return ovpnIdTextField;
    }
    
    public CPJTextField getTODRHoldbackCleanTimeStamp() {
        // Created once as a read-only CPJTextField at 130 by 20, slightly taller than the 18 used
        // by most value fields.
        if (todrSDHoldbackClnTimeStamp == null) {
            todrSDHoldbackClnTimeStamp = new CPJTextField();
            todrSDHoldbackClnTimeStamp.setEditable(false);
            todrSDHoldbackClnTimeStamp.setPreferredSize(new Dimension(130, 20));
            todrSDHoldbackClnTimeStamp.setMinimumSize(new Dimension(130, 20));
        }
        return todrSDHoldbackClnTimeStamp;
    }
     
    public JCheckBox getBWLckOut() {
        // Disabled on creation, so the lockout state can be shown but not changed from here; both
        // layout helpers call this getter, and the null check makes sure they get the same check
        // box.
        if (bwLckOut == null) {
            bwLckOut = new JCheckBox(OSRPLineComponentDetails.LINE_BW_LCKOUT.getLabelName());
            bwLckOut.setToolTipText(OSRPLineComponentDetails.LINE_BW_LCKOUT.getTTip());
            bwLckOut.setEnabled(false);
        }
        return bwLckOut;
    }
    
    public JCheckBox getRmtBWLckOut() {
        // Same rule as getBWLckOut: one disabled instance, shared by both layout helpers and
        // placed in Neighbor row 7.
        if (rmtBwLckOut == null) {
            rmtBwLckOut = new JCheckBox(OSRPLineComponentDetails.LINE_RMTBW_LCKOUT.getLabelName());
            rmtBwLckOut.setToolTipText(OSRPLineComponentDetails.LINE_RMTBW_LCKOUT.getTTip());
            rmtBwLckOut.setEnabled(false);
        }
        return rmtBwLckOut;
    }
    
    /**
     * This method initializes linesScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getLinesScrollPane() {
        if (linesScrollPane == null) {
            linesScrollPane = new JScrollPane();

            linesScrollPane.setName("Lines ScrollPanel");
            // Scroll bars are turned off in both directions and the preferred sizes are shrunk to
            // 5 by 5 for the pane and 10 by 10 for the table component, so the pane's size comes
            // from the weighted, fill BOTH cell given in initialize, not from its content.
            linesScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
            linesScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            linesScrollPane.setMaximumSize(new java.awt.Dimension(5, 5));
            linesScrollPane.setPreferredSize(new java.awt.Dimension(5, 5));

            // getLinesTable is called three times here; the first call builds the table and model,
            // the other two return the same instance.
            getLinesTable().getComponent().setMaximumSize(new java.awt.Dimension(10, 10));
            getLinesTable().getComponent().setPreferredSize(new java.awt.Dimension(10, 10));
            linesScrollPane.setViewportView(getLinesTable().getComponent());

        }
        return linesScrollPane;
    }

    public SMTable getLinesTable() {
        // The table is built only while tableModel is null. The constructor reaches this through
        // getLinesScrollPane, so the table and model exist before any outside call; if
        // getLineTableModel created the model first, this branch would be skipped and null
        // returned.
        if (tableModel == null) {
            tableModel = new LineTableModel(product);
            // Column layout comes from the resource bundle controlPlane.osrpProvisioning.general,
            // loaded with OsrpView's class loader, using the keys under the "lines." prefix.
            ResourceAdapter bundle = new ResourceAdapter(
                    "controlPlane.osrpProvisioning.general", OsrpView.class.getClassLoader());
            TableViewDefinition viewDefinition = null;
            try {
                viewDefinition = new PropertiesTableView(bundle, "lines.");
            } catch (Exception e) {
                e.printStackTrace();
            }
            linesTable = new SiteManagerTable(viewDefinition, tableModel, null);
        }
        return linesTable;
    }

    public LineTableModel getLineTableModel() {
        // Returns the model getLinesTable made; a model created here only when none exists is not
        // attached to any table.
        if (tableModel == null) {
            tableModel = new LineTableModel(product);
        }
        return tableModel;
    }
    
    public ShelfSelectorFilterI getShelfSelectorFilter(){
        // Created on first use from product; after cleanUp a first call would pass null to the
        // filter's constructor.
        if(filter==null){
            filter = new ControlPlaneShelfSelectionFilter(product);
        }
        return filter;
    }
    
    /**
     * Shelf selector shown under the Shelf label in the filter row, created once from product and
     * the shelf filter.
     */
    private ShelfSelector shelfIdSelector = null;
    public ShelfSelector getShelfSelector(){
        if(shelfIdSelector==null){
            // Needs product already stored, so it can only be built after the constructor has run
            // its first assignment; resetToUserSelectionOnNextRefresh and registerChanges are
            // called once, right after creation.
            shelfIdSelector= new ShelfSelector(product,getShelfSelectorFilter());
            shelfIdSelector.resetToUserSelectionOnNextRefresh();
            shelfIdSelector.registerChanges();
        }
        return shelfIdSelector;
    }
    
    public LineModel getLineModel() {
        // Created on first use with the session current at that moment; after cleanUp that session
        // is null.
        if (lineModel == null) {
            lineModel = new LineModel(getSession());
        }
        return lineModel;
    }

    public Session getSession() {
        return session;
    }

    public void cleanUp() {
        // Drops the product and session references; components and models already built keep
        // theirs, while anything first created lazily afterwards, such as the LineModel, is given
        // null.
        product = null;
        session = null;
    }

    void setBusy(boolean isBusy) {
        // Needs busyDialog to have been assigned from outside; this class never sets it.
        busyDialog.setBusy(isBusy);

    }

    /**
     * This method initializes linesDetailBirdBeak
     * 
     * @return BirdBeak
     */
    private BirdBeak getLinesDetailBirdBeak() {
        if (linesDetailsBirdBeak == null) {
            // Wraps the detail panel under the title Details; building it triggers
            // getLinesDetailPanel and so every detail component, the OTN and photonic ones
            // included.
            linesDetailsBirdBeak = new BirdBeak();
            linesDetailsBirdBeak.setText("Details");
            linesDetailsBirdBeak.setComponent(getLinesDetailPanel());
        }

        return linesDetailsBirdBeak;
    }
    
    /**
     * @param cpTypeInfo
     * @param isAccess
     */
    public void handleButtonState(CPTypeInfo cpTypeInfo, boolean isAccess){
              
        // Add button is enabled only for the SONET/SDH layer
        linesAddButton.setEnabled(false);
        
        // Add is disabled first, so any layer other than SONET/SDH leaves it off; for SONET/SDH it
        // follows isAccess, since isAccess & true equals isAccess. Example: a SONET/SDH layer with
        // isAccess false keeps it disabled. Expects cpTypeInfo and the Add button to be non-null.
        if (cpTypeInfo.getCPLayer().equals(CPShelfType.SONET_SDH.getLayer()))
            linesAddButton.setEnabled(isAccess & true);
        
    }

    /**
     * Tags each lines-tab component with the shelf types it belongs to, as one string made by
     * joining CPShelfType names, and groups the bound components into OTN, photonic and SONET/SDH
     * lists cached per CPTypeInfo. Enum constants are shared by all LineView instances, so the
     * bound components are those of the last view that called registerAllComponents.
     */
    public enum ComponentVisibility {
        /**
         * The buttons are tagged "N/A" instead of shelf type names; initCompVisibilityData adds a
         * component to a list only when that list's shelf type string is found in the tag, while
         * every other constant up to the filter combos carries all three type names.
         */
        linesAddButton("N/A", null), linesEditButton("N/A", null), linesDeleteButton("N/A", null), linesFilterShelfLabel(
                CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                        + CPShelfType.PHOTONIC.toString(), null), linesFilterContLinkIdLabel(
                CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                        + CPShelfType.PHOTONIC.toString(), null), linesFilterComLineIdLabel(
                CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                        + CPShelfType.PHOTONIC.toString(), null), linesFilterNeighborCommonLinkIdLabel(
                CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                        + CPShelfType.PHOTONIC.toString(), null), linesFilterNeighborNodeLabel(
                CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                        + CPShelfType.PHOTONIC.toString(), null), linesFilterNeighborLinkIdLabel(
                CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                        + CPShelfType.PHOTONIC.toString(), null), linesRefreshPanelLastRefreshLabel(
                CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                        + CPShelfType.PHOTONIC.toString(), null), linesDetailsNeighborNodeLabel(
                CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                        + CPShelfType.PHOTONIC.toString(), null), linesDetailsNeighborPrimaryStateLabel(
                CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                        + CPShelfType.PHOTONIC.toString(), null), linesDetailsNeighborLabelLabel(
                CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                        + CPShelfType.PHOTONIC.toString(), null), linesDetailsNeighborCommonIdLabel(
                CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                        + CPShelfType.PHOTONIC.toString(), null), linesDetailsNeighborContainingLinkIdLabel(
                CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                        + CPShelfType.PHOTONIC.toString(), null), linesDetailsNeighborTPLabel(
                CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                        + CPShelfType.PHOTONIC.toString(), null), linesDetailsLocalCommonIdLabel(
                CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                        + CPShelfType.PHOTONIC.toString(), null), linesDetailsLocalContainingLinkIdLabel(
                CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                        + CPShelfType.PHOTONIC.toString(), null), linesDetailsLocalTPLabel(
                CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                        + CPShelfType.PHOTONIC.toString(), null), linesDetailsLocalIdLabel(
                CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                        + CPShelfType.PHOTONIC.toString(), null), linesDetailsLocalPrimaryStateLabel(
                CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                        + CPShelfType.PHOTONIC.toString(), null), linesDetailsLocalLabelLabel(
                CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                        + CPShelfType.PHOTONIC.toString(), null), linesDetailsLocalLineTypeLabel(
                CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                        + CPShelfType.PHOTONIC.toString(), null), linesDetailsLocalOOBCommonIdLabel(
                CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                        + CPShelfType.PHOTONIC.toString(), null),
        /**
         * Filter combos and the common detail fields share the three-type tag, so each goes into
         * all three lists.
         */
        linesFilterShelfCombo(CPShelfType.OTN.toString()
                + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), null),
        linesFilterContLinkIdCombo(CPShelfType.OTN.toString()
                + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), null),
        linesFilterComLineIdCombo(CPShelfType.OTN.toString()
                + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), null),
        linesFilterNeighborCommonLinkIdCombo(CPShelfType.OTN.toString()
                + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), null),
        linesFilterNeighborNodeCombo(CPShelfType.OTN.toString()
                + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), null),
        linesFilterNeighborLinkIdCombo(CPShelfType.OTN.toString()
                + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), null),
        linesDetailsNeighborCommonIdText(CPShelfType.OTN.toString()
                + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), null),
        linesDetailsNeighborLabelText(CPShelfType.OTN.toString()
                + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), null),
        linesDetailsNeighborPrimaryStateText(CPShelfType.OTN.toString()
                + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), null),
        linesDetailsNeighborNodeText(CPShelfType.OTN.toString()
                + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), null),
        linesDetailsNeighborContainingLinkIdText(CPShelfType.OTN.toString()
                + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), null),
        linesDetailsNeighborTPText(CPShelfType.OTN.toString()
                + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), null),
        linesDetailsLocalContainingLinkIdText(CPShelfType.OTN.toString()
                + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), null),
        linesDetailsLocalTPText(CPShelfType.OTN.toString()
                + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), null),
        linesDetailsLocalCommonIdText(CPShelfType.OTN.toString()
                + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), null),
        linesDetailsLocalLineTypeText(CPShelfType.OTN.toString()
                + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), null),
        linesDetailsLocalPrimaryStateText(CPShelfType.OTN.toString()
                + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), null),
        linesDetailsLocalIdText(CPShelfType.OTN.toString()
                + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), null),
        linesDetailsLocalLabelText(CPShelfType.OTN.toString()
                + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), null),
        linesDetailsLocalOOBCommonIdText(CPShelfType.OTN.toString()
                + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), null),
        /**
         * From here the tags narrow: state and span loss entries are photonic only, TODR and delay
         * entries OTN only, matching the cells the two layout helpers share in the Local and
         * Neighbor panes.
         */
        lineDetailsLocalStateText(CPShelfType.PHOTONIC.toString(), null),
        lineDetailsRemoteStateText(CPShelfType.PHOTONIC.toString(), null),
        lineDetailsLocalStateLabel(CPShelfType.PHOTONIC.toString(), null),
        lineDetailsRemoteStateLabel(CPShelfType.PHOTONIC.toString(), null),
        spanLossDetailsText(CPShelfType.PHOTONIC.toString(), null), 
        todrHoldbackCleanTimestampLabel(CPShelfType.OTN.toString(), null),
        todrSDHoldbackClnTimeStamp(CPShelfType.OTN.toString(), null),
        lDelayLabel(CPShelfType.OTN.toString(), null), rDelayLabel(
                CPShelfType.OTN.toString(), null), localLineDelay(
                CPShelfType.OTN.toString(), null), remoteLineDelay(
                CPShelfType.OTN.toString(), null), spanLossDetailsLabel(
                CPShelfType.PHOTONIC.toString(), null), ignoreFaultsCheckBox(
                CPShelfType.PHOTONIC.toString(), null), bandwidthLockoutCheckBox(
                CPShelfType.PHOTONIC.toString(), null),
        /**
         * Tagged with both the OTN and photonic strings, so bwLckOut and rmtBwLckOut are each
         * added to otnCompList and phtCompList.
         */
        bwLckOut(CPShelfType.OTN.toString() + CPShelfType.PHOTONIC.toString(), null),
        rmtBwLckOut(CPShelfType.OTN.toString() + CPShelfType.PHOTONIC.toString(), null),
        ovpnIdLabel(CPShelfType.OTN.toString(), null),
        ovpnIdTextField(CPShelfType.OTN.toString(), null),
        filterOVPNIDLabel(CPShelfType.OTN.toString(), null),
        filterOVPNIDCombo(CPShelfType.OTN.toString(), null);

        /**
         * Component bound by setComponent; every constant starts with null, because every constant
         * passes null to the constructor.
         */
        private JComponent regComp;
        private String cptype;

        /**
         * Caches keyed by CPTypeInfo, one per shelf type; static, so shared by all views and kept
         * until removeCachedData removes the key.
         */
        static HashMap<CPTypeInfo, ArrayList<JComponent>> otnCompMap = new HashMap<CPTypeInfo, ArrayList<JComponent>>();
        static HashMap<CPTypeInfo, ArrayList<JComponent>> phtCompMap = new HashMap<CPTypeInfo, ArrayList<JComponent>>();
        static HashMap<CPTypeInfo, ArrayList<JComponent>> sonetCompMap = new HashMap<CPTypeInfo, ArrayList<JComponent>>();

        private ComponentVisibility(String cptype, JComponent comp) {
            this.cptype = cptype;
            this.regComp = comp;
        }

        public void setComponent(JComponent comp) {
            this.regComp = comp;
        }

        public static void setVisible(CPTypeInfo cpInfo) {

            // Hands the three cached lists for cpInfo to ControlPlaneHelper.setVisible; before
            // initCompVisibilityData has run for that cpInfo, or after removeCachedData, each
            // lookup yields null.
            ControlPlaneHelper.setVisible(cpInfo, otnCompMap.get(cpInfo), phtCompMap.get(cpInfo),
                    sonetCompMap.get(cpInfo));
        }

        public static void removeCachedData(CPTypeInfo cpInfo) {
            // Removes cpInfo from all three caches, so the next initCompVisibilityData rebuilds
            // the lists from the components bound at that time.
            otnCompMap.remove(cpInfo);
            phtCompMap.remove(cpInfo);
            sonetCompMap.remove(cpInfo);
        }

        public static void initCompVisibilityData(CPTypeInfo cpInfo) {
            // Rebuilds only when at least one of the three maps lacks cpInfo; when all three have
            // it, the cached lists are kept even if components were bound again since. All three
            // lists are rebuilt together, so a partial cache is replaced whole.
            if (otnCompMap.get(cpInfo) == null || phtCompMap.get(cpInfo) == null
                    || sonetCompMap.get(cpInfo) == null) {
                ArrayList<JComponent> otnCompList = new ArrayList<JComponent>();
                ArrayList<JComponent> phtCompList = new ArrayList<JComponent>();
                ArrayList<JComponent> sonetCompList = new ArrayList<JComponent>();

                // Each constant is checked against the three shelf type strings independently with
                // contains, so one component can go into several lists; each list holds the
                // component bound at this moment, null included.
                for (ComponentVisibility compVisibility : ComponentVisibility.values()) {
                    if (compVisibility.cptype.contains(CPShelfType.OTN.toString())) {
                        otnCompList.add(compVisibility.regComp);
                    }
                    if (compVisibility.cptype.contains(CPShelfType.PHOTONIC.toString())) {
                        phtCompList.add(compVisibility.regComp);
                    }

                    if (compVisibility.cptype.contains(CPShelfType.SONET_SDH.toString())) {
                        sonetCompList.add(compVisibility.regComp);
                    }
                }

                // Stored under cpInfo; HashMap.put replaces any list already held for an equal
                // key.
                otnCompMap.put(cpInfo, otnCompList);
                phtCompMap.put(cpInfo, phtCompList);
                sonetCompMap.put(cpInfo, sonetCompList);
            }
        }
    }
}
