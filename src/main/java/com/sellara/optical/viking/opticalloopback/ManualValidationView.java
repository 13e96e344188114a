/*
 * Builds the manual-validation screen as a vertical split pane with the available-adjacency table
 * above the loopback photonic-connection table. A row of Start, Stop and Cancel All buttons sits
 * beneath the split pane, and a refresh panel sits in the bottom-right corner. The constructor
 * runs createView at once, which builds each part through lazy getters that create a component on
 * the first call and return the cached one afterwards. Both tables take their models and row
 * listeners from the controller, so the controller must be able to supply them before this view is
 * constructed. Runtime failures while building are printed to stderr, and whatever part was
 * already built is still returned.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

public class ManualValidationView {
    JPanel manualValidationPanel = null;
    SMTable manualValidationADJTable = null;
    JPanel buttonMVLeftPanel = null;
    private JButton startMVTestButton;
    private JButton stopMVTestButton;
    private JButton cancelMVTestButton;
    private JPanel activeCrsAdjPanel = null;
    private JPanel mvAdjpanel = null;
    private ManualValidationController controller = null;
    private JSplitPane jsp;
    private JRefreshPanel refreshPanel = null;
    private SMTable activeCrsTable;
    /**
     * These two selection holders are only stored and returned here, and nothing in this class
     * reads them.
     */
    private String selectedEquipment = null;
    private String selectedDeafualtDegree = null;

    /**
     * Building happens inside the constructor, so the controller argument is already used before
     * the constructor returns.
     */
    ManualValidationView(ManualValidationController controller) {
        this.controller = controller;
        createView();
    }

    public String getSelectedDeafualtDegree() {
        return selectedDeafualtDegree;
    }

    public void setSelectedDeafualtDegree(String selectedDeafualtDegree) {
        this.selectedDeafualtDegree = selectedDeafualtDegree;
    }

    public String getSelectedEquipment() {
        return selectedEquipment;
    }

    public void setSelectedEquipment(String selectedEquipment) {
        this.selectedEquipment = selectedEquipment;
    }

    /**
     * The label sits at row 0. The table's gridy is left at RELATIVE, so GridBagLayout places it
     * just below the label, and its 1.0 weights with BOTH fill give it all spare space. A
     * RuntimeException here is dropped without any message.
     */
    private JPanel getMvAdjPanel() {
        if (mvAdjpanel == null) {
            try {
                mvAdjpanel = new JPanel();
                mvAdjpanel.setName("AdjacencyPanel");
                mvAdjpanel.setLayout(new GridBagLayout());

                JLabel availableAdjLabel = new JLabel();
                availableAdjLabel.setText("Available Adjacency");

                final GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;

                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(5, 3, 0, 0);
                mvAdjpanel.add(availableAdjLabel, gridBagConstraints);

                final GridBagConstraints constraintsAdjacenyScrollPane = new GridBagConstraints();
                constraintsAdjacenyScrollPane.gridx = 0;
                constraintsAdjacenyScrollPane.fill = GridBagConstraints.BOTH;
                constraintsAdjacenyScrollPane.anchor = GridBagConstraints.NORTHWEST;

                constraintsAdjacenyScrollPane.weightx = 1.0;
                constraintsAdjacenyScrollPane.weighty = 1.0;
                mvAdjpanel.add(getManualValidationAdjTable().getComponent(), constraintsAdjacenyScrollPane);
            } catch (RuntimeException e) {
            }
        }
        return mvAdjpanel;
    }

    /**
     * Uses the same layout as the adjacency panel, except that the table row is set explicitly to
     * 1 and anchored west.
     */
    private JPanel getActiveCrsAdjPanel() {
        if (activeCrsAdjPanel == null) {
            try {
                activeCrsAdjPanel = new JPanel();
                activeCrsAdjPanel.setName("AdjacencyPanel");
                activeCrsAdjPanel.setLayout(new GridBagLayout());

                JLabel fimSeqLabel = new JLabel();
                fimSeqLabel.setText("Loopback Photonic Connection");

                final GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;

                gridBagConstraints.anchor = GridBagConstraints.WEST;

                gridBagConstraints.insets = new Insets(5, 3, 0, 0);
                activeCrsAdjPanel.add(fimSeqLabel, gridBagConstraints);

                final GridBagConstraints constraintsAdjacenyScrollPane = new GridBagConstraints();
                constraintsAdjacenyScrollPane.gridx = 0;
                constraintsAdjacenyScrollPane.gridy = 1;
                constraintsAdjacenyScrollPane.fill = GridBagConstraints.BOTH;
                constraintsAdjacenyScrollPane.anchor = GridBagConstraints.WEST;
                constraintsAdjacenyScrollPane.weightx = 1.0;
                constraintsAdjacenyScrollPane.weighty = 1.0;

                activeCrsAdjPanel.add(getActiveCrsAdjTable().getComponent(), constraintsAdjacenyScrollPane);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return activeCrsAdjPanel;
    }

    /**
     * The split pane goes in grid row 0 and is the only part with weight, so it absorbs resizing.
     * The button panel goes in row 1 and the refresh panel in row 2.
     */
    private void createView() {
        if (manualValidationPanel == null) {
            try {
                manualValidationPanel = new JPanel();
                manualValidationPanel.setName("ManualValPanel");
                manualValidationPanel.setLayout(new GridBagLayout());

                final GridBagConstraints splitPanePanel = new GridBagConstraints();
                splitPanePanel.gridx = 0;
                splitPanePanel.gridy = 0;
                splitPanePanel.fill = GridBagConstraints.BOTH;
                splitPanePanel.anchor = GridBagConstraints.WEST;
                splitPanePanel.weightx = 1.0;
                splitPanePanel.weighty = 1.0;

                // Continuous layout is on, and the divider starts 250 pixels from the top, which
                // gives the upper table that much height at first.
                jsp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, getMvAdjPanel(), getActiveCrsAdjPanel());
                jsp.setOneTouchExpandable(true);
                jsp.setDividerLocation(250);
                jsp.setOneTouchExpandable(true);

                manualValidationPanel.add(jsp, splitPanePanel);

                final GridBagConstraints constraintsButtonLeftPanel = new GridBagConstraints();
                constraintsButtonLeftPanel.gridx = 0;
                constraintsButtonLeftPanel.gridy = 1;

                manualValidationPanel.add(getMVButtonPanel(), constraintsButtonLeftPanel);

                // Assigning the result keeps the field equal to the panel placed in the layout,
                // and getRefreshPanel creates that panel here on the first call.
                refreshPanel = getRefreshPanel();
                GridBagConstraints gbc_contraint = new GridBagConstraints();

                gbc_contraint.gridx = 0;
                gbc_contraint.gridy = 2;
                gbc_contraint.fill = GridBagConstraints.NONE;
                gbc_contraint.anchor = GridBagConstraints.SOUTHEAST;
                // NONE fill keeps the refresh panel at its preferred size, pinned to the
                // south-east corner with an 8 pixel gap below it.
                gbc_contraint.insets.bottom = 8;
                manualValidationPanel.add(refreshPanel, gbc_contraint);

            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
    }

    /**
     * Public so that the loopback-connection retrieval listener can stamp the completion time on
     * it through the controller's view.
     */
    public JRefreshPanel getRefreshPanel() {
        if (refreshPanel == null) {
            try {
                refreshPanel = new JRefreshPanel();
                refreshPanel.setName("ManualValidation.updatePanel");
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
        return refreshPanel;
    }

    /**
     * Built once from the opticalLoopBack.general bundle, loaded with AutomatedLoopbackView's
     * class loader, under the prefix MV_Active_Crs_Test. If building that definition fails, the
     * error is printed and the null definition is still passed to SiteManagerTable.
     */
    public SMTable getActiveCrsAdjTable() {
        if (activeCrsTable == null) {
            ResourceAdapter bundle = new ResourceAdapter("opticalLoopBack.general",
                    AutomatedLoopbackView.class.getClassLoader());
            TableViewDefinition viewDefinition = null;
            try {
                viewDefinition = new PropertiesTableView(bundle, "MV_Active_Crs_Test.");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                activeCrsTable = new SiteManagerTable(viewDefinition, controller.getMvActiveCRSAdjTableModle(), null);
                activeCrsTable.getTable().setShowGrid(false);
                activeCrsTable.getTable().getTableHeader().setReorderingAllowed(true);
                activeCrsTable.addTableRowListener(controller.getActiveCrsTableRowListener());
                // Only one loopback connection row can be selected at a time.
                activeCrsTable.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                activeCrsTable.getTable().setRowHeight(20);

            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }

        }
        return activeCrsTable;
    }

    public JPanel getManualValidationAdjacenyPanel() {
        return this.manualValidationPanel;
    }

    /**
     * Every catch in the view funnels here except two: the adjacency-panel catch, which is silent,
     * and the one in getRefreshPanel, which prints directly.
     */
    private void handleException(RuntimeException exception) {
        exception.printStackTrace(System.err);
    }

    /**
     * Return the panel holding the start, stop and cancel buttons.
     * 
     * @return javax.swing.JPanel
     */
    public JPanel getMVButtonPanel() {
        // Places three buttons in columns 0 to 2 of one row, each with 15 pixels above and 6 to
        // the right. createView gives this panel no weight, so it stays at its preferred size and
        // centred.
        if (buttonMVLeftPanel == null) {
            try {
                buttonMVLeftPanel = new JPanel();
                buttonMVLeftPanel.setName("ButtonLeftPanel");
                buttonMVLeftPanel.setLayout(new GridBagLayout());

                final GridBagConstraints constraintsStartButton = new GridBagConstraints();
                constraintsStartButton.gridx = 0;
                constraintsStartButton.gridy = 0;
                constraintsStartButton.anchor = GridBagConstraints.CENTER;
                constraintsStartButton.insets = new Insets(15, 0, 0, 6);
                buttonMVLeftPanel.add(getStartMVTestButton(), constraintsStartButton);

                final GridBagConstraints constraintsStopButton = new GridBagConstraints();
                constraintsStopButton.gridx = 1;
                constraintsStopButton.gridy = 0;
                constraintsStopButton.anchor = GridBagConstraints.CENTER;
                constraintsStopButton.insets = new Insets(15, 0, 0, 6);
                buttonMVLeftPanel.add(getStopMVTestButton(), constraintsStopButton);

                final GridBagConstraints constraintsCancelAllButton = new GridBagConstraints();
                constraintsCancelAllButton.gridx = 2;
                constraintsCancelAllButton.gridy = 0;
                constraintsCancelAllButton.anchor = GridBagConstraints.CENTER;
                constraintsCancelAllButton.insets = new Insets(15, 0, 0, 6);
                buttonMVLeftPanel.add(getCancelMVTestButton(), constraintsCancelAllButton);

            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return buttonMVLeftPanel;
    }

    /**
     * Return the available adjacency table.
     * 
     * @return SMTable
     */
    public SMTable getManualValidationAdjTable() {
        // Built the same way as the loopback table but with the MV_Avialable_Adj. prefix, the
        // controller's MV row listener, the default selection mode and a one-pixel row margin.
        if (manualValidationADJTable == null) {
            ResourceAdapter bundle = new ResourceAdapter("opticalLoopBack.general",
                    AutomatedLoopbackView.class.getClassLoader());
            TableViewDefinition viewDefinition = null;
            try {
                viewDefinition = new PropertiesTableView(bundle, "MV_Avialable_Adj.");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                manualValidationADJTable = new SiteManagerTable(viewDefinition,
                        controller.getManualValidationAdjTableModle(), null);
                manualValidationADJTable.getTable().setShowGrid(false);
                manualValidationADJTable.getTable().getTableHeader().setReorderingAllowed(true);
                manualValidationADJTable.addTableRowListener(controller.getMVTableRowListener());
                manualValidationADJTable.getTable().setRowHeight(20);
                manualValidationADJTable.getTable().setRowMargin(1);
                // The controller reads the Degree cells' renderer as an MVAvialableAdjTableCellRenderer.
                MVAvialableAdjTableCellRenderer degreeCell = new MVAvialableAdjTableCellRenderer();
                // One object serves as both renderer and editor for the Degree column, which the
                // table model makes editable only in rows with degree selection enabled. The
                // column is looked up by position 1 at build time, before the user can reorder the
                // headers.
                manualValidationADJTable.getTable().getColumnModel().getColumn(ManualValidationTableModel.COLUMN.DEGREE.ordinal()).setCellRenderer(degreeCell);
                manualValidationADJTable.getTable().getColumnModel().getColumn(ManualValidationTableModel.COLUMN.DEGREE.ordinal()).setCellEditor(degreeCell);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }

        return manualValidationADJTable;
    }

    /**
     * Return the start test button.
     * 
     * @return javax.swing.JButton
     */

    public JButton getStartMVTestButton() {
        // Each button is created on first request with only its label, and no action listener is
        // attached in this class.
        if (startMVTestButton == null) {
            startMVTestButton = new JButton("Start Test");

        }
        return startMVTestButton;
    }

    /**
     * Return the stop test button.
     * 
     * @return javax.swing.JButton
     */
    public JButton getStopMVTestButton() {
        if (stopMVTestButton == null) {
            stopMVTestButton = new JButton("Stop Test");

        }
        return stopMVTestButton;
    }

    public JButton getCancelMVTestButton() {
        if (cancelMVTestButton == null) {
            cancelMVTestButton = new JButton("Cancel All Tests");

        }
        return cancelMVTestButton;
    }

    /**
     * Dereferences both table fields directly, so it relies on createView having built both tables
     * without error.
     */
    public void clearSelection() {
        activeCrsTable.getTable().getSelectionModel().clearSelection();
        manualValidationADJTable.getTable().getSelectionModel().clearSelection();
    }

}
