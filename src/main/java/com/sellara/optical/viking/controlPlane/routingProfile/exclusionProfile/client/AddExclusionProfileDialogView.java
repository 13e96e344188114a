/*
 * Builds a fixed-size modal Swing dialog for adding an exclusion profile and turns its entries
 * into an AddExclusionProfileData. Most widgets are created lazily by their own getter on first
 * call. The constructor's single call to initialize asks for the content panel, and that request
 * builds the left form, the two hop tables with their mover buttons, and the button row. Each
 * table shares its model with a separate model getter, and the included model needs the CPTypeInfo
 * given to the constructor. getExclusionProfileData reads the form back by joining the selected ID
 * and typed label with a string from the controller, and dispose empties both table models before
 * closing.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.client;

import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server.AddExclusionProfileData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.client.AvailableHopsTableModel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.EditableAutoSelectCombo;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.util.IdComboModel;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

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
import javax.swing.border.TitledBorder;

/**
 * Dialog to add an exclusion profile.
 */

public class AddExclusionProfileDialogView extends JBusyDialog implements
    RoutingProfileConstants {

  private static final long serialVersionUID = -503032522034087690L;

  /**
   * Passed to IncludedHopsTableModel whenever that model is created, so it has to be set before
   * any included table or model getter runs.
   */
  private CPTypeInfo cpTypeInfo;

  /**
   * Supplies the exclusion data string that getExclusionProfileData packs next to the ID and
   * label.
   */
  private ExclusionProfileController controller;

  /**
   * Built once by getAddExclusionProfileDialogPanel; while null, the layout has not been
   * assembled.
   */
  private JPanel addExclusionProfileDialogPanel = null;

  private JPanel leftPanel;

  private JLabel idLabel;

  private JLabel labelLabel;

  /**
   * Wraps idComboModel; getExclusionProfileData reads the selected ID from the model, not from
   * this widget.
   */
  private EditableAutoSelectCombo idComboBox;

  private IdComboModel idComboModel;

  private JTextField labelText;

  private JPanel buttonPanel;

  private JButton oKButton;

  private JButton cancelButton;

  private JButton applyButton;

  private JButton helpButton;

  /**
   * Fixed 5x5 spacer in the left panel's bottom-right cell that takes that panel's spare vertical
   * space.
   */
  private Box.Filler leftPanelFiller;

  // components for table panes
  private JPanel hopsPanel;

  private JPanel tableMoverButtonPanel;

  private JButton addDownButton;

  private JButton removeLastUpButton;

  // included hops table
  private JPanel includedTablePane;

  // Included hops table model
  private IncludedHopsTableModel includedHopsTableModel;

  /**
   * Created together with includedHopsTableModel in getIncludedHopsTable; transient keeps the
   * table out of the dialog's serialized form.
   */
  private transient SMTable includedTable;

  // Available table pane
  private JPanel availableTablePane;

  private JLabel shelfLabel;

  private JTextField shelfText;

  private JLabel sourceNodeLabel;

  private JLabel destinationNodeLabel;

  private JComboBox sourceNodeCombo;

  private JComboBox destinationNodeCombo;

  /**
   * Created only inside getLeftPanel, so getIncludeAllLinksCheckbox returns null until the left
   * panel has been built.
   */
  private JCheckBox includeAllOriginatingLinks;

  // Available hops table model
  private AvailableHopsTableModel availableHopsTableModel;

  /**
   * Assigned only in getAvailableHopsTable, and only if availableHopsTableModel is still null at
   * that moment.
   */
  private transient SMTable availableHopstable;

  /**
   * The fields are stored before initialize because building the layout creates
   * IncludedHopsTableModel from cpTypeInfo; running initialize first would hand that model null.
   */
  public AddExclusionProfileDialogView(JFrame parent, boolean modal,
      ExclusionProfileController controller, CPTypeInfo cpTypeInfo) {
    super(parent, modal);
    this.cpTypeInfo = cpTypeInfo;
    this.controller = controller;
    initialize();
  }

  /**
   * This method initializes this dialog
   */
  private void initialize() {
    // A RuntimeException while building or packing is printed and swallowed, leaving a dialog with
    // whatever parts were built before the failure.
    try {
      setResizable(false);
      this.setTitle("Add Exclusion Profile");
      // Asking for the content panel builds every child component, so the pack that follows sizes
      // the dialog from their preferred sizes.
      setContentPane(getAddExclusionProfileDialogPanel());
      pack();
    } catch (RuntimeException exception) {
      handleException(exception);
    }
    // Runs even after a failure and makes the dialog modal whatever modal argument the constructor
    // received.
    setModal(true);
  }

  /**
   * This method initializes addExclusionProfileDialogPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getAddExclusionProfileDialogPanel() {
    if (addExclusionProfileDialogPanel == null) {
      try {
        addExclusionProfileDialogPanel = new JPanel();
        addExclusionProfileDialogPanel.setLayout(new GridBagLayout());

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The left panel spans five rows and is the only panel here with weights of 1, so it takes
        // all spare space in both directions.
        gridBagConstraints.gridheight = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 5, 5);

        addExclusionProfileDialogPanel.add(getLeftPanel(), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 9 only has to lie below the other rows; GridBagLayout gives empty rows no height, so
        // the buttons sit directly under the taller column and span the full width.
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        addExclusionProfileDialogPanel.add(getButtonPanel(), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // The hops panel goes in the right column across six rows; with no fill it keeps its
        // preferred 450x360 size.
        gridBagConstraints.gridheight = 6;
        gridBagConstraints.insets = new Insets(10, 0, 0, 10);
        addExclusionProfileDialogPanel.add(getHopsPanel(), gridBagConstraints);

      } catch (RuntimeException e) {
        e.printStackTrace();
      }

    }
    return addExclusionProfileDialogPanel;
  }

  /**
   * This method initializes hopsPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getHopsPanel() {
    if (hopsPanel == null) {
      hopsPanel = new JPanel();
      // An empty title gives the hops panel a plain etched outline with no heading.
      hopsPanel.setBorder(BorderFactory.createTitledBorder(""));
      hopsPanel.setMinimumSize(new Dimension(300, 360));
      hopsPanel.setPreferredSize(new Dimension(450, 360));
      hopsPanel.setRequestFocusEnabled(false);
      hopsPanel.setLayout(new GridBagLayout());

      // Available table pane
      availableTablePane = new JPanel();
      availableTablePane.setBorder(BorderFactory.createTitledBorder(null,
          AVAILABLE_EXCLUSION_DATA, TitledBorder.DEFAULT_JUSTIFICATION,
          TitledBorder.DEFAULT_POSITION, (Font) null));
      availableTablePane.setMinimumSize(new Dimension(360, 130));
      availableTablePane.setName("Included table");
      availableTablePane.setPreferredSize(new Dimension(420, 130));
      // getAvailableHopsTable is lazy, so each of these calls sizes and adds the same table
      // component.
      getAvailableHopsTable().getComponent()
          .setMinimumSize(new java.awt.Dimension(340, 95));
      getAvailableHopsTable().getComponent().setPreferredSize(
          new java.awt.Dimension(400, 95));
      availableTablePane.add(getAvailableHopsTable().getComponent());
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      // Negative side insets let the 420-wide pane reach 8 pixels past its grid cell on the left
      // and right.
      gridBagConstraints.insets = new Insets(0, -8, 0, -8);
      hopsPanel.add(availableTablePane, gridBagConstraints);

      tableMoverButtonPanel = new JPanel();
      tableMoverButtonPanel.setMinimumSize(new java.awt.Dimension(370, 30));
      tableMoverButtonPanel.setPreferredSize(new java.awt.Dimension(370, 30));
      tableMoverButtonPanel.setLayout(new GridBagLayout());
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      // The add button sits on the left, and the remove button sits 10 pixels to its right.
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
      // Row 1 puts the mover buttons between the available table in row 0 and the included table
      // in row 2.
      hopsPanel.add(tableMoverButtonPanel, gridBagConstraints);

      // Included table pane
      includedTablePane = new JPanel();
      includedTablePane.setBorder(BorderFactory.createTitledBorder(null,
          INCLUDED_EXCLUSION_DATA, TitledBorder.DEFAULT_JUSTIFICATION,
          TitledBorder.DEFAULT_POSITION, (Font) null));
      includedTablePane.setMinimumSize(new Dimension(360, 130));
      includedTablePane.setName("Included table");
      includedTablePane.setPreferredSize(new Dimension(420, 130));
      getIncludedHopsTable().getComponent().setMinimumSize(
          new java.awt.Dimension(340, 95));
      getIncludedHopsTable().getComponent().setPreferredSize(
          new java.awt.Dimension(400, 95));
      includedTablePane.add(getIncludedHopsTable().getComponent());
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      // Only the included pane fills horizontally, so it stretches to the column width set by the
      // widest row.
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(0, -8, 0, -8);
      hopsPanel.add(includedTablePane, gridBagConstraints);

    }
    return hopsPanel;
  }

  /**
   * This method initializes buttonPanel
   * 
   * @return javax.swing.JPanel
   */
  private Component getButtonPanel() {
    if (buttonPanel == null) {
      buttonPanel = new JPanel();
      // With no weights set, GridBagLayout centres the four buttons as a group inside this
      // 700-pixel row.
      buttonPanel.setMinimumSize(new Dimension(700, 30));
      buttonPanel.setPreferredSize(new Dimension(700, 30));
      buttonPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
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
   * Perform any one-time initialization for this component or the child
   * components.
   */
  protected SMTable getAvailableHopsTable() {
    // The guard tests the model, not the table, so the table is built only if this runs before
    // getAvailableHopsTableModel has created the model. getHopsPanel calls this first during
    // construction, so table and model end up shared.
    if (availableHopsTableModel == null) {
      availableHopsTableModel = new AvailableHopsTableModel();
      // Columns come from the routingProfiles.general bundle under the
      // ExclusionProfileIncludedTable. prefix, the same prefix the included table uses, so both
      // tables show the same column layout.
      ResourceAdapter bundle = new ResourceAdapter("routingProfiles.general",
          getClass().getClassLoader());

      TableViewDefinition viewDefinition = null;
      try {
        viewDefinition = new PropertiesTableView(bundle,
            "ExclusionProfileIncludedTable.");
      } catch (Exception e) {
        e.printStackTrace();
      }
      availableHopstable = new SiteManagerTable(viewDefinition,
          availableHopsTableModel, null);
      // Multiple-interval selection lets the user pick several non-adjacent rows at once.
      availableHopstable.getTable().setSelectionMode(
          ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    }
    return availableHopstable;
  }

  /**
   * Creates only the model, never the table. Called before getAvailableHopsTable, it would keep
   * that method from ever building the table; construction calls the table getter first.
   */
  public AvailableHopsTableModel getAvailableHopsTableModel() {
    if (availableHopsTableModel == null) {
      availableHopsTableModel = new AvailableHopsTableModel();
    }
    return availableHopsTableModel;
  }

  /**
   * Starts empty and non-editable, so the user can only choose items present in its model; if
   * construction throws, the field may stay null.
   */
  protected JComboBox getSourceNodeCombo() {
    if (sourceNodeCombo == null) {
      try {
        sourceNodeCombo = new JComboBox<>();
        sourceNodeCombo.setEditable(false);
        sourceNodeCombo.setMinimumSize(new Dimension(210, 20));
        sourceNodeCombo.setPreferredSize(new Dimension(210, 20));
      } catch (java.lang.RuntimeException exception) {
        handleException(exception);
      }
    }
    return sourceNodeCombo;
  }

  /**
   * Built like the source combo with the same 210x20 size, so the two line up in the form.
   */
  protected JComboBox getDestinationNodeCombo() {
    if (destinationNodeCombo == null) {
      try {
        destinationNodeCombo = new JComboBox<>();
        destinationNodeCombo.setEditable(false);
        destinationNodeCombo.setMinimumSize(new Dimension(210, 20));
        destinationNodeCombo.setPreferredSize(new Dimension(210, 20));
      } catch (java.lang.RuntimeException exception) {
        handleException(exception);
      }
    }
    return destinationNodeCombo;
  }

  /**
   * Perform any one-time initialization for this component or the child
   * components.
   */
  public SMTable getIncludedHopsTable() {
    // As with the available table, the guard tests the model, so getIncludedHopsTableModel must
    // not run first or this would return null. The model is built from the constructor's
    // cpTypeInfo.
    if (includedHopsTableModel == null) {
      includedHopsTableModel = new IncludedHopsTableModel(cpTypeInfo);
      ResourceAdapter bundle = new ResourceAdapter("routingProfiles.general",
          getClass().getClassLoader());

      TableViewDefinition viewDefinition = null;
      try {
        viewDefinition = new PropertiesTableView(bundle,
            "ExclusionProfileIncludedTable.");
      } catch (Exception e) {
        e.printStackTrace();
      }
      includedTable = new SiteManagerTable(viewDefinition,
          includedHopsTableModel, null);
      // Multiple-interval selection allows several non-adjacent included rows to be picked at
      // once.
      includedTable.getTable().setSelectionMode(
          ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      // Unlike the available table, automatic row-sorter creation is switched off here, so JTable
      // will not attach a sorter of its own when a model is set.
      includedTable.getTable().setAutoCreateRowSorter(false);
    }
    return includedTable;
  }

  /**
   * After construction this returns the model already behind the included table; dispose relies on
   * it to clear that table.
   */
  public IncludedHopsTableModel getIncludedHopsTableModel() {
    if (includedHopsTableModel == null) {
      includedHopsTableModel = new IncludedHopsTableModel(cpTypeInfo);
    }
    return includedHopsTableModel;
  }

  /**
   * This method initializes the leftPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getLeftPanel() {
    if (leftPanel == null) {
      leftPanel = new JPanel();
      leftPanel.setLayout(new GridBagLayout());
      leftPanel.setMinimumSize(new Dimension(400, 330));
      leftPanel.setPreferredSize(new Dimension(400, 330));

      GridBagConstraints gridBagConstraints = new GridBagConstraints();

      this.shelfLabel = new JLabel();
      this.shelfLabel.setText("Shelf:");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.weightx = 1.0;
      // Labels in column 0 are anchored east so they right-align against their fields in column 1.
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      // The 130-pixel top inset on the first row, repeated for its field, pushes the whole form
      // down from the panel's top edge.
      gridBagConstraints.insets = new Insets(130, 10, 5, 0);
      leftPanel.add(shelfLabel, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(130, 5, 5, 10);
      leftPanel.add(this.getShelfText(), gridBagConstraints);

      idLabel = new JLabel();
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
      leftPanel.add(getIdCombo().getComponent(), gridBagConstraints);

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
      leftPanel.add(this.getSourceNodeCombo(), gridBagConstraints);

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

      // add "All links" checkbox
      this.includeAllOriginatingLinks = new JCheckBox();
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      // The checkbox sits in column 1 under the destination combo and has no label in column 0.
      gridBagConstraints.gridy = 5;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 0, 5, 10);
      includeAllOriginatingLinks.setText("Include All Links");
      leftPanel.add(includeAllOriginatingLinks, gridBagConstraints);

      // The filler in column 2, row 6 is the only cell with vertical weight, so extra height
      // collects below the form and the rows stay packed at the top.
      leftPanelFiller = new Box.Filler(new Dimension(5, 5), new Dimension(5, 5),
          new Dimension(5, 5));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 6;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;

      leftPanel.add(leftPanelFiller, gridBagConstraints);
    }
    return leftPanel;
  }

  /**
   * This method initializes the shelfText
   * 
   * @return javax.swing.JTextField the shelfText
   */
  public JTextField getShelfText() {
    if (shelfText == null) {
      try {
        shelfText = new JTextField();
        // Read-only, so the shelf value is only displayed and the user cannot type into it.
        shelfText.setEditable(false);
        shelfText.setMinimumSize(new Dimension(180, 20));
        shelfText.setPreferredSize(new Dimension(180, 20));
      } catch (java.lang.RuntimeException exception) {
        handleException(exception);
      }
    }
    return shelfText;
  }

  /**
   * This method initializes the removeLastUpButton
   * 
   * @return javax.swing.JButton the removeLastUpButton
   */
  protected JButton getRemoveLast() {
    if (removeLastUpButton == null) {
      try {
        // The button shows only an icon looked up by key in resources, with no text; zero margins
        // keep the icon from being padded.
        removeLastUpButton = new JButton(
            resources.getIcon("ExclusionProfile.RemoveUpButton.Image"));
        removeLastUpButton.setAlignmentX(0.5F);
        removeLastUpButton.setMargin(new Insets(0, 0, 0, 0));
        // The maximum width of 104 leaves room past the preferred 99, while the add button below
        // is fixed at 60 on every size.
        removeLastUpButton.setMaximumSize(new Dimension(104, 23));
        removeLastUpButton.setMinimumSize(new Dimension(99, 23));
        removeLastUpButton.setPreferredSize(new Dimension(99, 23));
      } catch (java.lang.RuntimeException exception) {
        handleException(exception);
      }
    }
    return removeLastUpButton;
  }

  /**
   * This method initializes the addDownButton
   * 
   * @return javax.swing.JButton the addDownButton
   */
  protected JButton getAddDownButton() {
    if (addDownButton == null) {
      try {
        addDownButton = new JButton(
            resources.getIcon("ExclusionProfile.AddDownButton.Image"));
        addDownButton.setAlignmentX(0.5F);
        addDownButton.setMargin(new Insets(0, 0, 0, 0));
        addDownButton.setMaximumSize(new Dimension(60, 23));
        addDownButton.setMinimumSize(new Dimension(60, 23));
        addDownButton.setPreferredSize(new Dimension(60, 23));
      } catch (java.lang.RuntimeException exception) {
        handleException(exception);
      }
    }
    return addDownButton;
  }

  /**
   * This method initializes helpButton
   * 
   * @return javax.swing.JButton
   */
  public JButton getHelpButton() {
    if (helpButton == null) {
      try {
        helpButton = new JButton();
        helpButton.setText("Help");
        // All four dialog buttons use the same 80x23 minimum, preferred and maximum size, so the
        // button row keeps a uniform look.
        helpButton.setMaximumSize(new Dimension(80, 23));
        helpButton.setMinimumSize(new Dimension(80, 23));
        helpButton.setPreferredSize(new Dimension(80, 23));
      } catch (java.lang.RuntimeException exception) {
        handleException(exception);
      }
    }
    return helpButton;
  }

  /**
   * This method initializes applyButton
   * 
   * @return javax.swing.JButton
   */
  public JButton getApplyButton() {
    if (applyButton == null) {
      try {
        applyButton = new JButton();
        applyButton.setText("Apply");
        applyButton.setMaximumSize(new Dimension(80, 23));
        applyButton.setMinimumSize(new Dimension(80, 23));
        applyButton.setPreferredSize(new Dimension(80, 23));
      } catch (java.lang.RuntimeException exception) {
        handleException(exception);
      }
    }
    return applyButton;
  }

  /**
   * This method initializes cancelButton
   * 
   * @return javax.swing.JButton
   */
  public JButton getCancelButton() {
    if (cancelButton == null) {
      try {
        cancelButton = new JButton();
        cancelButton.setText("Cancel");
        cancelButton.setMaximumSize(new Dimension(80, 23));
        cancelButton.setMinimumSize(new Dimension(80, 23));
        cancelButton.setPreferredSize(new Dimension(80, 23));
      } catch (java.lang.RuntimeException exception) {
        handleException(exception);
      }
    }
    return cancelButton;
  }

  /**
   * This method initializes oKButton
   * 
   * @return javax.swing.JButton
   */
  public JButton getOkButton() {
    if (oKButton == null) {
      try {
        oKButton = new JButton();
        oKButton.setText("Ok");
        oKButton.setMaximumSize(new Dimension(80, 23));
        oKButton.setMinimumSize(new Dimension(80, 23));
        oKButton.setPreferredSize(new Dimension(80, 23));
      } catch (java.lang.RuntimeException exception) {
        handleException(exception);
      }
    }
    return oKButton;
  }

  /**
   * This method initializes the labelText
   * 
   * @return javax.swing.JTextField the labelText
   */
  protected javax.swing.JTextField getLabelText() {
    if (labelText == null) {
      try {
        labelText = new javax.swing.JTextField();
        labelText.setMinimumSize(new java.awt.Dimension(140, 20));
        labelText.setPreferredSize(new java.awt.Dimension(140, 20));
        // FilterDocument caps the label at LABEL_MAX_SIZE characters. Installing it replaces the
        // field's default document, so any earlier text would be lost; it is set right after
        // creation.
        FilterDocument filterDoc = new FilterDocument();
        filterDoc.setMaxChars(LABEL_MAX_SIZE);
        labelText.setDocument(filterDoc);
      } catch (java.lang.RuntimeException exception) {
        handleException(exception);
      }
    }
    return labelText;
  }

  /**
   * This method initializes the ID combo box
   * 
   * @return the ID combo box
   */
  protected EditableAutoSelectCombo getIdCombo() {
    if (idComboBox == null) {
      try {
        idComboBox = new EditableAutoSelectCombo(getIdComboModel());
        // The combo's component is not editable, so only IDs held by idComboModel can be chosen.
        idComboBox.getComponent().setEditable(false);
        idComboBox.getComponent().setMinimumSize(new java.awt.Dimension(210, 20));
        idComboBox.getComponent().setPreferredSize(new java.awt.Dimension(210, 20));
      } catch (java.lang.RuntimeException exception) {
        handleException(exception);
      }
    }
    return idComboBox;
  }

  /**
   * Define the valid ID's for this profile
   * 
   * @return the ID combo model
   */
  public IdComboModel getIdComboModel() {
    if (idComboModel == null) {
      try {
        // The model is built from a list holding exactly the two IDs 1 and 2.
        ArrayList<Integer> idData = new ArrayList<Integer>();

        idData.add(1);
        idData.add(2);

        idComboModel = new IdComboModel(idData);
      } catch (java.lang.RuntimeException exception) {
        handleException(exception);
      }
    }
    return idComboModel;
  }

  /**
   * Prints the stack trace to standard error and swallows the exception, so each lazy getter
   * returns its field as far as it was set, possibly null.
   */
  private void handleException(java.lang.RuntimeException exception) {
    exception.printStackTrace(System.err);
  }
  
  /**
   * Returns the same checkbox shown in the left panel, so callers read or change its state
   * directly.
   */
  public JCheckBox getIncludeAllLinksCheckbox() {
    return includeAllOriginatingLinks;
  }

  /**
   * Collects the form into one AddExclusionProfileData. Missing values become empty strings rather
   * than null.
   */
  public AddExclusionProfileData getExclusionProfileData() {
    String id = "";
    String label = "";
    String excLtlData = "";

    // The selection is turned into text with toString: picking 2 gives "2", and with nothing
    // selected the ID stays an empty string.
    if (getIdComboModel().getSelectedItem() != null) {
      id = getIdComboModel().getSelectedItem().toString();
    }

    if (getLabelText().getText() != null) {
      label = getLabelText().getText();
    }

    // get the exclusion data from the controller
    excLtlData = controller.getExcLtlDataForAdd();

    // For example, ID 2 and label core give a result holding "2", "core" and the controller's
    // string, in that order.
    return new AddExclusionProfileData(id, label, excLtlData);
  }

  // clear the table models before disposing
  @Override
  public void dispose() {
    // The model getters return the models behind the tables, or fresh ones if construction stopped
    // early, so the clearing never meets null; both are emptied before super.dispose releases the
    // window.
    getAvailableHopsTableModel().clearTable();
    getIncludedHopsTableModel().clearTable();
    super.dispose();
  }

}
