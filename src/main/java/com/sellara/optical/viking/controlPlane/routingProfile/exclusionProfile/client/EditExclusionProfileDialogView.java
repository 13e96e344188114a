/*
 * Builds a modal, non-resizable Swing dialog for editing an exclusion profile. It has three areas:
 * a left form with shelf, ID, label, source and destination node combos and an include-all-links
 * checkbox; a right panel with an available table above an included table, joined by add and
 * remove icon buttons; and an Ok/Cancel/Apply/Help row underneath. The constructor calls
 * initialize, which builds the whole component tree through lazy getters that create their widget
 * on first call and return the cached one afterwards, then disables the ID field. No listeners are
 * attached in this class; the public getters expose widgets and table models to other code.
 * getExclusionProfileData packs the ID and label texts, plus a string taken from the controller,
 * into one EditExclusionProfileData.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.client;

import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server.EditExclusionProfileData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.client.AvailableHopsTableModel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

/**
 * Implementing RoutingProfileConstants lets its constants be used here without qualification.
 */
public class EditExclusionProfileDialogView extends JBusyDialog implements RoutingProfileConstants {
	private static final long serialVersionUID = -7483932849829625828L;
	/**
	 * Used only as the constructor argument of IncludedHopsTableModel, so it must be set before
	 * the included table model is first requested.
	 */
	private CPTypeInfo cpTypeInfo;
	/**
	 * Consulted only in getExclusionProfileData, which takes the exclusion data string from it
	 * rather than from the included table.
	 */
	private ExclusionProfileController controller;
	private JPanel editExclusionProfileDialogPanel = null;

	// LEFT PANEL COMPONENTS
	private JPanel leftPanel = null;
	private JLabel idLabel = null;
	private JLabel labelLabel = null;
	private JTextField idTextField = null;
	private JTextField labelText = null;
	
	// BUTTON PANEL COMPONENTS
	private JPanel buttonPanel = null;
	private JButton oKButton = null;
	private JButton cancelButton = null;
	private JButton applyButton = null;
	private JButton helpButton = null;
	/**
	 * Fixed 5x5 spacer placed in the left panel's last row and column to absorb spare space.
	 */
	private Box.Filler leftPanelFiller;
	
	// HOPS SELECTION COMPONENTS
	private JPanel hopsPanel = null;
	private JPanel tableMoverButtonPanel = null;
	private JButton addDownButton = null;
	private JButton removeLastUpButton = null;
	private JPanel includedTablePane = null;
	private IncludedHopsTableModel includedHopsTableModel;
	/**
	 * Transient, so the Swing table wrapper is not written when the dialog is serialized.
	 */
	private transient SMTable includedTable;

	private JPanel availableTablePane = null;
	private JLabel shelfLabel = null;
	private JTextField shelfText = null;
	private JLabel sourceNodeLabel = null;
	private JLabel destinationNodeLabel = null;
	private JComboBox sourceNodeCombo = null;
	private JComboBox destinationNodeCombo = null;
	private JCheckBox includeAllOriginatingLinks;

	private AvailableHopsTableModel availableHopsTableModel;
	/**
	 * Transient for the same reason as includedTable.
	 */
	private transient SMTable availableHopstable;

	public EditExclusionProfileDialogView(final JFrame parent, final boolean modal,
			final ExclusionProfileController aController,
			final CPTypeInfo cpTypeInfo) {
		super(parent, modal);
		this.cpTypeInfo = cpTypeInfo;
		this.controller = aController;
		// initialize builds and packs every component through the lazy getters before anything
		// else touches them.
		initialize();
		// Runs after initialize so the ID field that is already in the layout is the one that gets
		// disabled.
		handleComponentInitialState();
	}

	private void initialize() {
		try {
			setResizable(false);
			setTitle("Edit Exclusion Profile");
			// getAddExclusionProfileDialogPanel assembles the whole tree, so pack afterwards can
			// size the dialog from the preferred sizes set in the getters.
			setContentPane(getAddExclusionProfileDialogPanel());
			pack();
		} catch (RuntimeException exception) {
			handleException(exception);
		}
		// Sits outside the try, so the dialog ends up modal whatever the modal constructor
		// argument was, and even if building the content threw.
		setModal(true);
	}

	private JPanel getAddExclusionProfileDialogPanel() {
		// Built once; later calls return the same panel.
		if (editExclusionProfileDialogPanel == null) {
			try {
				editExclusionProfileDialogPanel = new JPanel();
				editExclusionProfileDialogPanel.setLayout(new GridBagLayout());
				this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				getContentPane().setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints;

				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints = new GridBagConstraints();
				// Left form goes in column 0 spanning rows 0 to 4. It fills both ways with full
				// weight, so it takes any extra space the dialog gets.
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.gridheight = 5;
				gridBagConstraints.fill = GridBagConstraints.BOTH;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.weighty = 1.0;
				gridBagConstraints.insets = new Insets(10, 10, 5, 5);
				this.editExclusionProfileDialogPanel.add(getLeftPanel(), gridBagConstraints);

				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				// Row 9 spanning three columns puts the button row below both panels; rows 6 to 8
				// contain no component, so the buttons sit directly under the taller panel.
				gridBagConstraints.gridy = 9;
				gridBagConstraints.gridwidth = 3;
				gridBagConstraints.insets = new Insets(10, 10, 10, 10);
				this.editExclusionProfileDialogPanel.add(getButtonPanel(), gridBagConstraints);

				gridBagConstraints = new GridBagConstraints();
				// Hops panel goes in column 1 spanning rows 0 to 5. Without a fill it stays at its
				// own preferred 450x360 size.
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.gridheight = 6;
				gridBagConstraints.insets = new Insets(10, 0, 0, 10);
				this.editExclusionProfileDialogPanel.add(getHopsPanel(), gridBagConstraints);
			} catch (RuntimeException e) {
				// A failure here is only printed, which can leave the panel partly filled; it is
				// still returned.
				e.printStackTrace();
			}
		}
		return editExclusionProfileDialogPanel;
	}

	private JPanel getHopsPanel() {
		if (hopsPanel == null) {
			hopsPanel = new JPanel();
			// A titled border with an empty title just draws a frame around the hops area.
			hopsPanel.setBorder(BorderFactory.createTitledBorder(""));
			hopsPanel.setMinimumSize(new Dimension(300, 360));
			hopsPanel.setPreferredSize(new Dimension(450, 360));
			hopsPanel.setRequestFocusEnabled(false);
			hopsPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints;

			// Available table pane sits at the top (row 0) of the hops panel's single column.
			availableTablePane = new JPanel();
			availableTablePane.setBorder(BorderFactory.createTitledBorder(null, AVAILABLE_EXCLUSION_DATA,
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null));
			availableTablePane.setMinimumSize(new Dimension(360, 130));
			availableTablePane.setName("Included table");
			availableTablePane.setPreferredSize(new Dimension(420, 130));
			// getAvailableHopsTable builds the table on its first call and returns the same
			// instance on each later call, so these repeated calls size and add one component.
			getAvailableHopsTable().getComponent().setMinimumSize(new Dimension(340, 95));
			getAvailableHopsTable().getComponent().setPreferredSize(new Dimension(400, 95));
			availableTablePane.add(getAvailableHopsTable().getComponent());
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			// Negative left and right insets of 8 let the pane extend 8 pixels past its grid cell
			// on each side.
			gridBagConstraints.insets = new Insets(0, -8, 0, -8);
			hopsPanel.add(availableTablePane, gridBagConstraints);

			// Mover row in grid row 1: add button in column 0, remove button in column 1 with a 10
			// pixel gap, spanning both columns of the hops panel.
			tableMoverButtonPanel = new JPanel();
			tableMoverButtonPanel.setMinimumSize(new Dimension(370, 30));
			tableMoverButtonPanel.setPreferredSize(new Dimension(370, 30));
			tableMoverButtonPanel.setLayout(new GridBagLayout());
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			tableMoverButtonPanel.add(getAddDownButton(), gridBagConstraints);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 10, 0, 0);
			tableMoverButtonPanel.add(getRemoveLast(), gridBagConstraints);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.insets = new Insets(10, 10, 10, 10);
			hopsPanel.add(tableMoverButtonPanel, gridBagConstraints);

			// Included table pane sits in row 2, below the mover buttons.
			includedTablePane = new JPanel();
			includedTablePane.setBorder(BorderFactory.createTitledBorder(null, INCLUDED_EXCLUSION_DATA,
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null));
			includedTablePane.setMinimumSize(new Dimension(360, 130));
			includedTablePane.setName("Included table");
			includedTablePane.setPreferredSize(new Dimension(420, 130));
			getIncludedHopsTable().getComponent().setMinimumSize(new Dimension(340, 95));
			getIncludedHopsTable().getComponent().setPreferredSize(new Dimension(400, 95));
			includedTablePane.add(getIncludedHopsTable().getComponent());
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			// Unlike the available pane, this one stretches horizontally to its cell width.
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new Insets(0, -8, 0, -8);
			hopsPanel.add(includedTablePane, gridBagConstraints);
		}
		return hopsPanel;
	}

	/**
	 * Builds the table only while the model field is null. Calling getAvailableHopsTableModel
	 * first would set that field, and this method would then never create the table, so the table
	 * getter must run first; construction does this through getHopsPanel.
	 */
	public SMTable getAvailableHopsTable() {
		if (this.availableHopsTableModel == null) {
			this.availableHopsTableModel = new AvailableHopsTableModel();
			final ResourceAdapter bundle = new ResourceAdapter("routingProfiles.general", getClass().getClassLoader());
			TableViewDefinition viewDefinition = null;
			try {
				// Column layout is read from properties under this key prefix in the
				// routingProfiles.general bundle; if that throws, the trace is printed and the
				// table is built with a null view definition.
				viewDefinition = new PropertiesTableView(bundle, "ExclusionProfileIncludedTable.");
			} catch (Exception e) {
				e.printStackTrace();
			}

			availableHopstable = new SiteManagerTable(viewDefinition, this.availableHopsTableModel, null);
			// Lets the user select several separate row ranges at once before moving them.
			availableHopstable.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
		return availableHopstable;
	}

	/**
	 * Returns the model without creating the table; see getAvailableHopsTable for the required
	 * call order.
	 */
	public AvailableHopsTableModel getAvailableHopsTableModel() {
		if (this.availableHopsTableModel == null) {
			this.availableHopsTableModel = new AvailableHopsTableModel();
		}
		return this.availableHopsTableModel;
	}

	private Component getButtonPanel() {
		if (buttonPanel == null) {
			// Ok, Cancel, Apply and Help are laid out left to right in columns 0 to 3, each after
			// the first preceded by a 10 pixel gap.
			buttonPanel = new JPanel();
			buttonPanel.setMinimumSize(new Dimension(700, 30));
			buttonPanel.setPreferredSize(new Dimension(700, 30));
			buttonPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints;
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			buttonPanel.add(getOkButton(), gridBagConstraints);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 10, 0, 0);
			buttonPanel.add(getCancelButton(), gridBagConstraints);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 10, 0, 0);
			buttonPanel.add(getApplyButton(), gridBagConstraints);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 3;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 10, 0, 0);
			buttonPanel.add(getHelpButton(), gridBagConstraints);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes sourceNodeCombo
	 *
	 * @return JComboBox
	 */
	public JComboBox getSourceNodeCombo() {
		// Non-editable, so the user can only choose among items that other code puts into the
		// combo.
		if (sourceNodeCombo == null) {
			try {
				sourceNodeCombo = new JComboBox();
				sourceNodeCombo.setEditable(false);
				sourceNodeCombo.setMinimumSize(new Dimension(210, 20));
				sourceNodeCombo.setPreferredSize(new Dimension(210, 20));
			} catch (RuntimeException exception) {
				handleException(exception);
			}
		}
		return sourceNodeCombo;
	}

	/**
	 * This method initializes destinationNodeCombo
	 *
	 * @return JComboBox
	 */
	protected JComboBox getDestinationNodeCombo() {
		// Non-editable, like the source combo.
		if (destinationNodeCombo == null) {
			try {
				destinationNodeCombo = new JComboBox();
				destinationNodeCombo.setEditable(false);
				destinationNodeCombo.setMinimumSize(new Dimension(210, 20));
				destinationNodeCombo.setPreferredSize(new Dimension(210, 20));
			} catch (RuntimeException exception) {
				handleException(exception);
			}
		}
		return destinationNodeCombo;
	}

	/**
	 * Same lazy pattern as the available table, and the same order applies: if
	 * getIncludedHopsTableModel runs first, the model field is set and this method returns
	 * includedTable without ever building it.
	 */
	public SMTable getIncludedHopsTable() {
		if (includedHopsTableModel == null) {
			includedHopsTableModel = getIncludedHopsTableModel();
			final ResourceAdapter bundle = new ResourceAdapter("routingProfiles.general", getClass().getClassLoader());
			TableViewDefinition viewDefinition = null;
			try {
				viewDefinition = new PropertiesTableView(bundle, "ExclusionProfileIncludedTable.");
			} catch (Exception e) {
				e.printStackTrace();
			}

			includedTable = new SiteManagerTable(viewDefinition, includedHopsTableModel, null);
			includedTable.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			// Stops the JTable from installing a row sorter on its own.
			includedTable.getTable().setAutoCreateRowSorter(false);

		}
		return includedTable;
	}

	public IncludedHopsTableModel getIncludedHopsTableModel() {
		if (includedHopsTableModel == null) {
			// The model is built from cpTypeInfo, which the constructor stores before initialize
			// runs.
			includedHopsTableModel = new IncludedHopsTableModel(cpTypeInfo);
		}

		return includedHopsTableModel;
	}

	private JPanel getLeftPanel() {
		if (leftPanel == null) {
			leftPanel = new JPanel();
			leftPanel.setLayout(new GridBagLayout());
			// Fixed 400x330 size; it is the component with full weight in the outer layout.
			leftPanel.setMinimumSize(new Dimension(400, 330));
			leftPanel.setPreferredSize(new Dimension(400, 330));
			GridBagConstraints gridBagConstraints;

			// //////////////// SHELF ROW
			gridBagConstraints = new GridBagConstraints();
			shelfLabel = new JLabel();
			shelfLabel.setText("Shelf:");
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			// The 150 pixel top inset on the first row pushes the whole form down, level with the
			// middle of the hops panel.
			gridBagConstraints.insets = new Insets(150, 10, 5, 0);
			leftPanel.add(shelfLabel, gridBagConstraints);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(150, 5, 5, 10);
			leftPanel.add(getShelfText(), gridBagConstraints);

			// //////////////// ID ROW
			idLabel = new JLabel();
			// The range appears only in the label text; nothing in this class checks the entered
			// value.
			idLabel.setText("ID(1-4096):");
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(0, 10, 5, 0);
			leftPanel.add(idLabel, gridBagConstraints);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 5, 5, 10);
			leftPanel.add(getIdTextField(), gridBagConstraints);

			// //// LABEL ROW
			labelLabel = new JLabel();
			labelLabel.setText("Label:");
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(0, 10, 5, 0);
			leftPanel.add(labelLabel, gridBagConstraints);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 5, 5, 10);
			leftPanel.add(getLabelText(), gridBagConstraints);
			
			// //////////////// Source Node Row
			sourceNodeLabel = new JLabel();
			sourceNodeLabel.setText("Source Node: ");
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(0, 10, 5, 0);
			leftPanel.add(sourceNodeLabel, gridBagConstraints);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 5, 5, 10);
			leftPanel.add(getSourceNodeCombo(), gridBagConstraints);

			// //////////////// Destination Node Row
			destinationNodeLabel = new JLabel();
			destinationNodeLabel.setText("Destination Node: ");
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(0, 10, 5, 0);
			leftPanel.add(destinationNodeLabel, gridBagConstraints);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 5, 5, 10);
			leftPanel.add(getDestinationNodeCombo(), gridBagConstraints);

			// ////// Include All Links Checkbox
			this.includeAllOriginatingLinks = new JCheckBox();
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 5;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 5, 10);
			this.includeAllOriginatingLinks.setText("Include All Links");
			leftPanel.add(this.includeAllOriginatingLinks, gridBagConstraints);
			
			// The filler is the only component with vertical weight, so spare height collects in
			// row 6 below the form instead of spreading the rows apart.
			leftPanelFiller = new Box.Filler(new Dimension(5, 5), new Dimension(5, 5), new Dimension(5, 5));
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 6;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			leftPanel.add(leftPanelFiller, gridBagConstraints);
		}
		return leftPanel;
	}

	public JCheckBox getIncludeAllLinksCheckbox() {
		// Returns null until getLeftPanel has run; after construction it is always set.
		return this.includeAllOriginatingLinks;
	}

	/**
	 * This method initializes shelfText
	 *
	 * @return JTextField
	 */
	public JTextField getShelfText() {
		if (shelfText == null) {
			try {
				shelfText = new JTextField();
				// Display-only: the shelf value can be set by code but not typed by the user.
				shelfText.setEditable(false);
				shelfText.setMinimumSize(new Dimension(180, 20));
				shelfText.setPreferredSize(new Dimension(180, 20));
			} catch (RuntimeException exception) {
				handleException(exception);
			}
		}
		return shelfText;
	}

	/**
	 * This method initializes removeLastUpButton
	 *
	 * @return JButton
	 */
	public JButton getRemoveLast() {
		if (removeLastUpButton == null) {
			try {
				// The arrow icon is looked up through the resources key; on a runtime failure the
				// trace is printed and the field may stay null.
				removeLastUpButton = new JButton(resources.getIcon("ExclusionProfile.RemoveUpButton.Image"));
				removeLastUpButton.setAlignmentX(0.5f);
				removeLastUpButton.setMargin(new Insets(0, 0, 0, 0));
				removeLastUpButton.setMaximumSize(new Dimension(104, 23));
				removeLastUpButton.setMinimumSize(new Dimension(99, 23));
				removeLastUpButton.setPreferredSize(new Dimension(99, 23));
			} catch (RuntimeException exception) {
				handleException(exception);
			}
		}
		return removeLastUpButton;
	}

	public JButton getAddDownButton() {
		if (addDownButton == null) {
			try {
				// Icon-only button loaded the same way as the remove button, with a fixed 60x23
				// size.
				addDownButton = new JButton(resources.getIcon("ExclusionProfile.AddDownButton.Image"));
				addDownButton.setAlignmentX(0.5f);
				addDownButton.setMargin(new Insets(0, 0, 0, 0));
				addDownButton.setMaximumSize(new Dimension(60, 23));
				addDownButton.setMinimumSize(new Dimension(60, 23));
				addDownButton.setPreferredSize(new Dimension(60, 23));
			} catch (RuntimeException exception) {
				handleException(exception);
			}
		}
		return addDownButton;
	}

	/**
	 * This method initializes helpButton
	 *
	 * @return JButton
	 */
	public JButton getHelpButton() {
		if (helpButton == null) {
			try {
				helpButton = new JButton();
				helpButton.setText("Help");
				helpButton.setMaximumSize(new Dimension(80, 23));
				helpButton.setMinimumSize(new Dimension(80, 23));
				helpButton.setPreferredSize(new Dimension(80, 23));
			} catch (RuntimeException exception) {
				handleException(exception);
			}
		}
		return helpButton;
	}

	/**
	 * This method initializes applyButton
	 *
	 * @return JButton
	 */
	public JButton getApplyButton() {
		if (applyButton == null) {
			try {
				applyButton = new JButton();
				applyButton.setText("Apply");
				applyButton.setMaximumSize(new Dimension(80, 23));
				applyButton.setMinimumSize(new Dimension(80, 23));
				applyButton.setPreferredSize(new Dimension(80, 23));
			} catch (RuntimeException exception) {
				handleException(exception);
			}
		}
		return applyButton;
	}

	/**
	 * This method initializes cancelButton
	 *
	 * @return JButton
	 */
	public JButton getCancelButton() {
		if (cancelButton == null) {
			try {
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
				cancelButton.setMaximumSize(new Dimension(80, 23));
				cancelButton.setMinimumSize(new Dimension(80, 23));
				cancelButton.setPreferredSize(new Dimension(80, 23));
			} catch (RuntimeException exception) {
				handleException(exception);
			}
		}
		return cancelButton;
	}

	/**
	 * This method initializes oKButton
	 *
	 * @return JButton
	 */
	public JButton getOkButton() {
		if (oKButton == null) {
			try {
				oKButton = new JButton();
				oKButton.setText("Ok");
				oKButton.setMaximumSize(new Dimension(80, 23));
				oKButton.setMinimumSize(new Dimension(80, 23));
				oKButton.setPreferredSize(new Dimension(80, 23));
			} catch (RuntimeException exception) {
				handleException(exception);
			}
		}
		return oKButton;
	}

	/**
	 * This method initializes labelText
	 *
	 * @return JTextField
	 */
	public JTextField getLabelText() {
		if (labelText == null) {
			try {
				labelText = new JTextField();
				labelText.setMinimumSize(new Dimension(140, 20));
				labelText.setPreferredSize(new Dimension(140, 20));
				// The label's length limit comes from LABEL_MAX_SIZE through this FilterDocument,
				// so replacing the field's document later would drop that limit.
				FilterDocument filterDoc = new FilterDocument();
				filterDoc.setMaxChars(LABEL_MAX_SIZE);
				labelText.setDocument(filterDoc);
			} catch (RuntimeException exception) {
				handleException(exception);
			}
		}
		return labelText;
	}

	/**
	 * This method initializes idTextField
	 *
	 * @return JTextField
	 */
	public JTextField getIdTextField() {
		if (idTextField == null) {
			try {
				// No input filter is set on the ID field; handleComponentInitialState disables it
				// after construction.
				idTextField = new JTextField();
					
				idTextField.setMinimumSize(new Dimension(150, 20));
				idTextField.setPreferredSize(new Dimension(150, 20));
			} catch (RuntimeException exception) {
				handleException(exception);
			}
		}
		return idTextField;
	}


	/**
	 * Method handleException.
	 *
	 * @param exception
	 */
	private void handleException(final RuntimeException exception) {
		// Every widget getter routes its runtime failures here, so they are printed to standard
		// error and construction continues.
		exception.printStackTrace(System.err);
	}

	private void handleComponentInitialState() {
		// The ID stays disabled in this edit dialog, so the user changes only the label and the
		// hop data.
		getIdTextField().setEnabled(false);
	}

	public EditExclusionProfileData getExclusionProfileData() {
		// Each value starts as an empty string, so a null from a widget reaches
		// EditExclusionProfileData as an empty string rather than null.
		String aid 				= "";
		String label 			= "";
		String excLtlData 	= "";

		if (getIdTextField().toString() != null) {
			aid = getIdTextField().getText();
		}

		// getText is called a second time for the value once the null check passes.
		if (getLabelText().getText() != null) {
			label = getLabelText().getText();
		}
		
		// The exclusion data string comes from the controller's own state, not from the rows
		// currently in the included table.
		excLtlData = controller.getExcLtlDataForEdit();

		// Result carries the ID text, the label text and the controller's data string, in that
		// order.
		return new EditExclusionProfileData(aid, label,excLtlData);
	}
}
