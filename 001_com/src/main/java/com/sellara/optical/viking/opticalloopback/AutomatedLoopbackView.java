/*
 * Swing panel for running automated loopback tests on the adjacencies of an SMD equipment card.
 * The user picks a shelf, then an SMD card on that shelf, loads the card's adjacencies into the
 * upper table, starts a test on the selected rows and reads the per-adjacency log in the lower
 * table. ShelfSelectorListener rebuilds the SMD card combo when the shelf changes; ActionForButton
 * handles the filter button and the combo, which load or clear the adjacency table;
 * ActionPerformedClass handles the start and view buttons, queuing facilities with the controller
 * or opening the result window. Table models, the start button, the step timer and the loopback
 * calls belong to AutomaticLoopbackControler and its model, and this view reads and rewrites their
 * rows. tableData, availableADJRowVector, SMDCards and bayIdMap are shared by these handlers and
 * are reset together whenever the shelf, card or shelf session changes.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.widgets.JFilterPanel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacilityLoopbackResource;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterPanel;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.OptionDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

/**
 * Must be built with a controller whose start button and table models already exist, because the
 * constructor and the lazy panel builders call them during layout.
 */
public class AutomatedLoopbackView extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * The equipment selector label.
     */
    private final String EQUIPMENT_LABEL = "Equipment: ";
    
    /**
     * Warning dialog instance.
     */
    private WarningDialog warrDialog = null;
    
    /**
     * To Store the selected SMD Equipment value.
     */
    private String selectedSMDEquipment = null;
    
    /**
     * Result Not Saved message text.
     */
    private static final String RESULT_NOT_SAVED = "Result not saved";
    
    /**
     * Label - Number Of ADJ Selected text.
     */
    private static final String LABLE_NUMBER_ADJ_SELECTED = "Number of ADJ's selected ";
    
    /**
     * Label - Slash (/) text.
     */
    private static final String LABLE_SLASH = " / ";
    
    /**
     * Message text if result is not saved.
     */
    private static final String Result_not_saved_DESCRIPTION = "Some results might not be saved. Do you want to proceed with the operation?";
    
    /**
     * View result from result log table and save them.
     */
    private AutomaticLoopbackResultView resultView = null;
    
    /**
     * SM table.
     */
    SiteManagerTable availableADJTable = null;
    
    /**
     * SM table.
     */
    SiteManagerTable logResultTable = null;
    
    /**
     * To trace if bay is supported.
     */
    private boolean isBayidSupported = false;
    
    /**
     * Mapping of bay id.
     */
    private Map<Object, Object> bayIdMap = new HashMap<Object, Object>();
    
    /**
     * The vector that stores the rows for the Available adjacency table.
     */
    public List<Map<String, String>> availableADJRowVector = new ArrayList<Map<String, String>>();
    
    /**
     * JTextField.
     */
    JTextField selectedADJNo = new JTextField();
    
    /**
     * JTextField.
     */
    JTextField totalADJNo = new JTextField();
    
    /**
     * JButton.
     */
    JButton viewResultButton = new JButton("View Result");
    
    /**
     * JPanel.
     */
    JPanel AvailableAdjacenyPanel = null;
    
    /**
     * JPanel.
     */
    JPanel logResultPanel = null;
    
    /**
     * The adjacency filter panel.
     */
    JPanel adjanceyPanel = null;
    
    /**
     * Button panel.
     */
    JPanel buttonLeftPanel = null;
    
    /**
     * Button panel.
     */
    JPanel buttonRightPanel = null;
    
    /**
     * Listener instance- for shelf and slot.
     */
    ShelfSelectorListenerI shelfListener = null;
    
    /**
     * Will store the available ADJ's.
     */
    HashMap<FacilityI, Map<String, String>> tableData = new HashMap<FacilityI, Map<String, String>>();
    
    /**
     * Shelf selector listener instance.
     */
    private ShelfSelectorListener shelfSelectorListener = null;
    
    /**
     * Current shelf.
     */
    private MemberShelf currentShelf;
    
    /**
     * List of all SMD cards.
     */
    private List<Object> SMDCards = null;
    
    /**
     * Filter panel to hold shelf and Equipment.
     */
    protected JFilterPanel filterPanel;
    
    /**
     * Interface to get the equipment model details.
     */
    private EquipmentModelI equipModle = null;
    
    /**
     * Viking reference.
     */
    Viking viking = null;
    
    /**
     * Loopback controller.
     */
    private AutomaticLoopbackControler controler = null;
    
    /**
     * JSplitPane.
     */
    private JSplitPane jsp = null;
    
    /**
     * JScrollPane.
     */
    private JScrollPane availableScrollPane = null;
    
    /**
     * JScrollPane.
     */
    private JScrollPane logScrollPane = null;
    
    /**
     * Action instance to select shelf and Equipment.
     */
    ActionPerformedClass action;
    
    /**
     * Action for buttons.
     */
    private ActionForButton actionListener = null;

    /**
     * Whether the equipment combo listener has been registered.
     */
    private boolean comboListenerAdded = false;
    
    /**
     * Shelf selector filter panel.
     */
    protected ShelfSelectorFilterPanel fp = null;
    
    
    /**
     * Shelf selector filer panel default data.
     */
    private ShelfSelectorFilterI shelfFilter = null;

    /**
     * Zero label.
     */
    private final String ZERO_LABEL = "0";
    
    
    /**
     * Constructor.
     * 
     * @param product
     *            The product.
     */
    AutomatedLoopbackView(Viking product, ShelfSelectorFilterI shelfFilter, final AutomaticLoopbackControler automaticLoopbackControler) {

        // Both listeners and the controller are assigned before initialize because
        // getShelfSelectorPanel and getButtonLeftPanel register and use them while building the
        // layout.
        this.viking = product;
        actionListener = new ActionForButton();
        this.controler = automaticLoopbackControler;
        this.shelfFilter = shelfFilter;
        this.shelfSelectorListener = new ShelfSelectorListener();
        this.equipModle = ((VikingShelfModel) this.viking.getShelfModel()).getEquipmentModel();

        // Buttons start disabled and are enabled only after a test is started or a card is loaded.
        initialize();
        viewResultButton.setEnabled(false);
        controler.getStartTestButton().setEnabled(false);
    }

    /**
     * Initialize the user interface.
     */
    private void initialize() {
        // The filter panel in row 0 keeps its preferred height, while the adjacency area in row 1
        // has both weights set to 1.0 and takes all extra space.
        try {
            setName("OpticalLoopbackView");
            setLayout(new GridBagLayout());
            GridBagConstraints constraints;

            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.NORTH;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.insets = new Insets(0, 0, 6, 0);
            add(getShelfSelectorPanel(), constraints);

            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.anchor = GridBagConstraints.NORTH;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            add(getAvailableAdjacenyPanel(), constraints);

            setHelpTag();
        } catch (RuntimeException ex) {
            // Layout failures are only printed, so the panel may appear partly built instead of
            // the constructor failing.
            handleException(ex);
        }
    }

    /**
     * Set the help tag.
     */
    private void setHelpTag() {
        // Registers the help ID for this panel through HelpSystem.setHelpIDForAll.
        HelpSystem.setHelpIDForAll(
                this,
                ("sm.6500.r9.automaticloopbackview.dialog"));
    }

    /**
     * Creates the ShelfSelectorPanel container, for selecting a shelf and
     * Equipment.
     * 
     * @return JPanel the equipment Selector panel
     * 
     */
    private JFilterPanel getShelfSelectorPanel() {
        // Built once; later calls return the same panel through the filterPanel field.
        if (fp == null) {
            fp = new ShelfSelectorFilterPanel(this.viking,this.shelfFilter, "Loopback Filter", new Object[] {"Shelf:", EQUIPMENT_LABEL }, true);
            // Turns off the all-shelves choice, because SMD cards are looked up by a single shelf
            // number in shelfSelectionChanged.
            fp.getShelfSelector().setSupportsAllShelves(false);
            fp.getShelfSelector().resetToUserSelectionOnNextRefresh();
            fp.getShelfSelector().registerChanges();

            // The equipment combo and filter button stay disabled until shelfSelectionChanged
            // finds at least one SMD card on the chosen shelf.
            fp.setEnabled(EQUIPMENT_LABEL, false);
            fp.setButtonEnable(false);
            fp.addButtonActionListener(actionListener);
            fp.getShelfSelector().addListener(shelfSelectorListener);

            filterPanel = fp;
        }

        return filterPanel;
    }

    /**
     * Creates a panel that holds all the adjacency widgets panels.
     * 
     * @return JPanel The adjacency filter panel.
     */
    private JPanel getAvailableAdjacenyPanel() {
        if (AvailableAdjacenyPanel == null) {
            try {
                AvailableAdjacenyPanel = new JPanel();
                AvailableAdjacenyPanel.setName("AdjacencyPanel");
                AvailableAdjacenyPanel.setLayout(new GridBagLayout());

                GridBagConstraints constraints = new GridBagConstraints();
                constraints.gridx = 0;
                constraints.gridy = 0;
                constraints.fill = GridBagConstraints.BOTH;
                constraints.anchor = GridBagConstraints.WEST;
                constraints.weightx = 1.0;
                constraints.weighty = 1.0;
                
                // The vertical split puts the adjacency table and its buttons on top and the
                // loopback results below, and the one-touch arrows let either side be collapsed.
                jsp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, getAdjacenyPanel(), getLogResultPanel());
                jsp.setOneTouchExpandable(true);
                
                AvailableAdjacenyPanel.add(jsp, constraints);
            } catch (RuntimeException ex) {
                handleException(ex);
            }
        }

        return AvailableAdjacenyPanel;
    }

    /**
     * Return the adjacency filter panel.
     * 
     * @return JPanel The adjacency filter panel.
     */
    private JPanel getAdjacenyPanel() {
        if (adjanceyPanel == null) {
            try {
                // The field is assigned before the getAdjacenyPanel() calls below, so those nested
                // calls return this same panel instead of building another.
                adjanceyPanel = new JPanel();
                adjanceyPanel.setName("AdjacencyPanel");
                adjanceyPanel.setLayout(new GridBagLayout());

                GridBagConstraints constraintsAdjacenyScrollPane = new GridBagConstraints();
                constraintsAdjacenyScrollPane.gridx = 0;
                constraintsAdjacenyScrollPane.gridy = 0;
                constraintsAdjacenyScrollPane.fill = GridBagConstraints.BOTH;
                constraintsAdjacenyScrollPane.weightx = 1.0;
                constraintsAdjacenyScrollPane.weighty = 1.0;
                
                getAdjacenyPanel().add(getAvailableScrollPane(), constraintsAdjacenyScrollPane);

                GridBagConstraints constraintsButtonLeftPanel = new GridBagConstraints();
                constraintsButtonLeftPanel.gridx = 0;
                constraintsButtonLeftPanel.gridy = 1;
                constraintsButtonLeftPanel.anchor = GridBagConstraints.WEST;
                
                // The left and right button panels share cell (0,1) and differ only in anchor, so
                // the start and view buttons sit at the left edge and the counters at the right
                // edge of the same row.
                getAdjacenyPanel().add(getButtonLeftPanel(), constraintsButtonLeftPanel);
                
                GridBagConstraints constraintsButtonRightPanel = new GridBagConstraints();
                constraintsButtonRightPanel.gridx = 0;
                constraintsButtonRightPanel.gridy = 1;
                constraintsButtonRightPanel.anchor = GridBagConstraints.EAST;
                
                getAdjacenyPanel().add(getButtonRightPanel(), constraintsButtonRightPanel);
                
            } catch (RuntimeException ex) {
                handleException(ex);
            }
        }

        return adjanceyPanel;
    }

    /**
     * Create the button for loop back.
     * 
     * @return Button panel.
     */
    private JPanel getButtonLeftPanel() {
        if (buttonLeftPanel == null) {
            try {
                // As with the other lazy builders, the field is set first so the
                // getButtonLeftPanel() calls below return this panel.
                buttonLeftPanel = new JPanel();
                buttonLeftPanel.setName("ButtonLeftPanel");
                buttonLeftPanel.setLayout(new GridBagLayout());

                GridBagConstraints constraintsStartStopButton = new GridBagConstraints();
                constraintsStartStopButton.gridx = 0;
                constraintsStartStopButton.gridy = 0;
                constraintsStartStopButton.anchor = GridBagConstraints.WEST;
                constraintsStartStopButton.insets = new Insets(0, 0, 0, 6);
                
                getButtonLeftPanel().add(controler.getStartTestButton(), constraintsStartStopButton);
                
                GridBagConstraints constraintsViewResultButton = new GridBagConstraints();
                constraintsViewResultButton.gridx = 1;
                constraintsViewResultButton.gridy = 0;
                constraintsViewResultButton.anchor = GridBagConstraints.WEST;
                constraintsViewResultButton.insets = new Insets(0, 0, 0, 6);
                
                getButtonLeftPanel().add(viewResultButton, constraintsViewResultButton);
                
                // One listener serves both buttons and tells them apart by event source; it is
                // created only the first time this panel is built.
                action = new ActionPerformedClass(AutomatedLoopbackView.this);
                controler.getStartTestButton().addActionListener(action);
                viewResultButton.addActionListener(action);
            } catch (RuntimeException ex) {
                handleException(ex);
            }
        }

        return buttonLeftPanel;
    }
    
    /**
     * Create right side button panel.
     * 
     * @return Right panel.
     */
    private JPanel getButtonRightPanel() {
        if (buttonRightPanel == null) {
            try {
                buttonRightPanel = new JPanel();
                buttonRightPanel.setName("ButtonRightPanel");
                buttonRightPanel.setLayout(new GridBagLayout());

                GridBagConstraints constraintsNumberLabel = new GridBagConstraints();
                constraintsNumberLabel.gridx = 0;
                constraintsNumberLabel.gridy = 0;
                constraintsNumberLabel.anchor = GridBagConstraints.EAST;
                constraintsNumberLabel.insets = new Insets(6, 0, 0, 0);

                getButtonRightPanel().add(new JLabel(LABLE_NUMBER_ADJ_SELECTED), constraintsNumberLabel);

                GridBagConstraints constraintsTextFieldI = new GridBagConstraints();
                constraintsTextFieldI.gridx = 1;
                constraintsTextFieldI.gridy = 0;
                constraintsTextFieldI.anchor = GridBagConstraints.EAST;
                constraintsTextFieldI.insets = new Insets(0, 0, 0, 0);

                getButtonRightPanel().add(selectedADJNo, constraintsTextFieldI);

                GridBagConstraints constraintsSlashLabel = new GridBagConstraints();
                constraintsSlashLabel.gridx = 2;
                constraintsSlashLabel.gridy = 0;
                constraintsSlashLabel.anchor = GridBagConstraints.EAST;
                constraintsSlashLabel.insets = new Insets(0, 0, 0, 0);

                getButtonRightPanel().add(new JLabel(LABLE_SLASH), constraintsSlashLabel);

                GridBagConstraints constraintsTextFieldII = new GridBagConstraints();
                constraintsTextFieldII.gridx = 3;
                constraintsTextFieldII.gridy = 0;
                constraintsTextFieldII.anchor = GridBagConstraints.EAST;
                constraintsTextFieldII.insets = new Insets(0, 0, 0, 6);

                getButtonRightPanel().add(totalADJNo, constraintsTextFieldII);

                // The counters are read-only, shown as "selected / total"; the total is written by
                // slotSelectionChanged and the selected count through setTextselectedADJNo.
                selectedADJNo.setEditable(false);
                totalADJNo.setEditable(false);
                
                selectedADJNo.setText(ZERO_LABEL);
                totalADJNo.setText(ZERO_LABEL);
            } catch (RuntimeException ex) {
                handleException(ex);
            }
        }

        return buttonRightPanel;
    }

    /**
     * Creates the available Adjacency table scroll pane.
     * 
     * @return The available Adjacency table scroll pane
     */
    private JScrollPane getAvailableScrollPane() {
        if (availableScrollPane == null) {
            try {
                // Create the available adjacency table scroll pane
                availableScrollPane = new JScrollPane(getAvailableADJTable().getComponent());

                availableScrollPane.setBorder(BorderFactory.createTitledBorder("Available Adjacency"));

            } catch (RuntimeException ex) {
                handleException(ex);
            }
        }

        return availableScrollPane;
    }

    /**
     * Creates a panel that will hold the log result table.
     * 
     * @return JPanel The log result panel.
     */
    private JPanel getLogResultPanel() {
        if (logResultPanel == null) {
            try {
                logResultPanel = new JPanel();
                logResultPanel.setName("logResultPanel");
                logResultPanel.setLayout(new GridBagLayout());

                GridBagConstraints constraintslogResultScrollPane = new GridBagConstraints();
                constraintslogResultScrollPane.gridx = 0;
                constraintslogResultScrollPane.gridy = 0;
                constraintslogResultScrollPane.fill = GridBagConstraints.BOTH;
                constraintslogResultScrollPane.weightx = 1.0;
                constraintslogResultScrollPane.weighty = 1.0;

                getLogResultPanel().add(getLogScrollPane(), constraintslogResultScrollPane);
                
            } catch (RuntimeException ex) {
                handleException(ex);
            }
        }

        return logResultPanel;
    }

    /**
     * Creates the available log result table scroll pane.
     * 
     * @return The available log result table scroll pane.
     */
    private JScrollPane getLogScrollPane() {
        if (logScrollPane == null) {
            try {
                // Create the loopback results table scroll pane
                logScrollPane = new JScrollPane(getLogTable().getComponent());
                
                logScrollPane.setBorder(BorderFactory.createTitledBorder("Loopback Results"));

            } catch (RuntimeException ex) {
                handleException(ex);
            }
        }

        return logScrollPane;
    }

    /**
     * Creates the available adjacency table.
     * 
     * @return The available adjacency table.
     */
    private SiteManagerTable getAvailableADJTable() {
        if (availableADJTable == null) {

            // Column definitions come from the opticalLoopBack.general resource bundle under the
            // LoopBack. prefix; if reading fails, the stack trace is printed and a null definition
            // is passed to the table.
            ResourceAdapter bundle = new ResourceAdapter("opticalLoopBack.general", AutomatedLoopbackView.class.getClassLoader());
            TableViewDefinition viewDefinition = null;
            try {
                viewDefinition = new PropertiesTableView(bundle, "LoopBack.");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Rows come from the controller's available-ADJ model, and the controller's row
                // listener is attached so that it receives row events from this table.
                this.availableADJTable = new SiteManagerTable(viewDefinition, controler.getAvailableADJTableModle(), null);

                this.availableADJTable.getTable().setShowGrid(false);
                this.availableADJTable.getTable().getTableHeader().setReorderingAllowed(true);
                this.availableADJTable.addTableRowListener(controler.getTableRowListener());
                // The 310 by 150 preferred size matches the log table, so the split pane starts
                // with two panes of equal height.
                availableADJTable.getComponent().setPreferredSize(new Dimension(310, 150));
            } catch (RuntimeException ex) {
                handleException(ex);
            }
        }

        return this.availableADJTable;
    }
    
    /**
     * Creates the log table.
     * 
     * @return The log table.
     */
    private SiteManagerTable getLogTable() {
        if (logResultTable == null) {
            // Same bundle as the adjacency table but with the LogResult. prefix; table creation
            // has no catch here, so a failure reaches the catch in getLogScrollPane.
            ResourceAdapter bundle = new ResourceAdapter("opticalLoopBack.general", AutomatedLoopbackView.class.getClassLoader());
            TableViewDefinition logResultViewDefination = null;
            try {
                logResultViewDefination = new PropertiesTableView(bundle, "LogResult.");
            } catch (Exception e) {
                e.printStackTrace();
            }

            logResultTable = new SiteManagerTable(logResultViewDefination, controler.getModel().getLogResultTableModel(), null);

            logResultTable.getTable().setShowGrid(false);
            logResultTable.getTable().getTableHeader().setReorderingAllowed(true);
            logResultTable.getComponent().setPreferredSize(new Dimension(310, 150));
        }

        return this.logResultTable;
    }
    
    /**
     * Handle the exception.
     * 
     * @param ex
     */
    private void handleException(RuntimeException ex) {
        // Every layout builder reports failures only through this method, which prints the stack
        // trace to standard error.
        ex.printStackTrace(System.err);
    }

    /**
     * To retrieve the result view.
     * 
     * @return View result from result log table and save them.
     */
    public AutomaticLoopbackResultView getResultView() {
        // Null until a result window has been opened from the view-result button; each opening
        // replaces it.
        return resultView;
    }
    
    /**
     * To get the warning dialog.
     * 
     * @return Warning dialog.
     */
    public WarningDialog getWarrDialog() {
        return warrDialog;
    }

    /**
     * Update the selected adjacency count on the UI.
     * 
     * @param text The ADJ count.
     */
    public void setTextselectedADJNo(String text) {
        // Lets code outside this class update the selected-row counter shown next to the total.
        selectedADJNo.setText(text);
    }

    /**
     * clean all the log result.
     */
    private void cleanLogResultData() {
        // Empties the log table by populating it with an empty list rather than removing rows one
        // at a time.
        controler.getModel().getLogResultTableModel().populateTable(new ArrayList<Map<String, String>>());
    }
    
    /**
     * Inner class used to start or stop loopback.
     */
    class ActionPerformedClass implements ActionListener {
        
        /**
         * Constructor.
         * 
         * @param automatedLoopbackView reference.
         */
        public ActionPerformedClass(AutomatedLoopbackView automatedLoopbackView) {
        }

        /**
         * Dispatches on the event source: the start button either starts or stops a test depending
         * on the controller's start/stop state, and the view button opens the results for the
         * selected rows.
         */
        @Override
        public void actionPerformed(ActionEvent event) {

            Object obj = event.getSource();

            if (obj == controler.getStartTestButton()) {

                if (controler.getIsStartButton()) {
                    // Clears the facilities queued from an earlier run before queuing the new
                    // selection.
                    controler.clearSelectedLoopbackAdjList();

                    List<Integer> selectedRowIndices = availableADJTable.getSelectedModelRows();

                    // need to cross check whether the indices go in proper
                    // order.
                    for (int index = 0; index < selectedRowIndices.size(); index++) {
                        // For each selected model row, tableData is scanned for the facility whose
                        // toString equals the row's ADJ value, ignoring case; the first match is
                        // queued and the row is marked Pending, and a row with no match is
                        // skipped.
                        Set<FacilityI> keySet = tableData.keySet();
                        Iterator<FacilityI> it = keySet.iterator();
                        int rowindice = selectedRowIndices.get(index);
                        while (it.hasNext()) {
                            FacilityI facI = it.next();
                            if (facI.toString().equalsIgnoreCase(controler.getAvailableADJTableModle().getValueAt(rowindice, "ADJ").toString())) {
                                controler.setselectedLoopbackAdjList(facI);
                                Map<String, String> rowMap = controler.getAvailableADJTableModle().getValueAt(rowindice);
                                rowMap.put("Current Loopback Status", "Pending");
                                controler.getAvailableADJTableModle().updateRow(rowindice, rowMap);
                                break;
                            }
                        }
                    }

                    // The step timer is obtained from the model before the run starts, and the
                    // model is given the current adjacency table model.
                    controler.getModel().getStepTimerInstance();
                    controler.getModel().setAvailableADJModel(controler.getAvailableADJTableModle());
                    // Old log rows are cleared so the log shows only this run.
                    cleanLogResultData();
                    // The first queued facility is removed from the queue and started at step 1
                    // with the model's wavelength; the other facilities stay in the controller's
                    // list. remove(0) needs at least one selected row that matched a facility.
                    controler.initiateLoopback((FacilityI) controler.getselectedLoopbackAdjList().remove(0), 1, controler.getModel().getLpbkWavelength());
                    // Marks results as unsaved, so the next shelf or card change asks for
                    // confirmation first.
                    controler.setSaveClicked(true);
                } else {
                    // While a test is running the same button stops it, but only after the user
                    // confirms with Yes.
                    warrDialog = new WarningDialog(Context.getFrame(), "Stop loopback test", "This will stop loopback Test. Do you want to continue?", WarningDialog.YES_NO, WarningDialog.WARNING);
                    warrDialog.show();

                    if (WarningDialog.yes.equalsIgnoreCase(warrDialog.getSelectedOption().toString())) {
                        cancelLoopbackTest();
                    }
                }
                // Enabled on both the start and the stop path, so results can be viewed once any
                // test has been started or stopped.
                viewResultButton.setEnabled(true);
            } else if (obj == viewResultButton) {
                // get the selected adjacency
                List<Integer> selectedRowIndices = availableADJTable.getSelectedModelRows();
               
                // Collects the ADJ value of each selected row; if any selected row has an empty,
                // Cancelled, Pending or In Progress status, the whole list is dropped, so results
                // open only when every selected row has finished.
                List<Object> selectedADJ = new ArrayList<Object>();
                for (int i = 0; i < selectedRowIndices.size(); i++) {
                    selectedADJ.add(controler.getAvailableADJTableModle().getValueAt(selectedRowIndices.get(i), "ADJ"));

                    String loopbackStatus = controler.getAvailableADJTableModle().getValueAt(selectedRowIndices.get(i), "Current Loopback Status").toString();

                    if ((loopbackStatus.equalsIgnoreCase("")) || (loopbackStatus.equalsIgnoreCase("Cancelled")) || (loopbackStatus.equalsIgnoreCase("Pending")) || (loopbackStatus.equalsIgnoreCase("In Progress"))) {
                        selectedADJ.clear();
                        break;
                    }
                }

                List<Map<String, String>> resultFinal = new ArrayList<Map<String, String>>();
                // For each chosen ADJ, the matching log rows (by case-insensitive ADJ) are copied
                // in log order, followed by a blank row as a separator. For example, ADJs A and B
                // with log rows A1, B1, A2 give A1, A2, blank, B1, blank.
                for (int i = 0; i < selectedADJ.size(); i++) {
                    List<Map<String, String>> resultData = controler.getModel().getLogResultTableModel().getData();

                    String adjSelected = selectedADJ.get(i).toString();

                    for (int j = 0; j < resultData.size(); j++) {
                        Map<String, String> logData = resultData.get(j);

                        if (adjSelected.equalsIgnoreCase(logData.get("ADJ"))) {
                            resultFinal.add(logData);
                        }
                    }

                    Map<String, String> logData = new HashMap<String, String>();
                    logData.put("ADJ", "");
                    logData.put("Step", "");
                    logData.put("Action", "");

                    resultFinal.add(logData);
                }

                // show the results only for a proper selection
                if (selectedADJ.size() > 0) {
                    resultView = new AutomaticLoopbackResultView(resultFinal, controler);
                    resultView.setSize(new Dimension(600, 400));
                    Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();

                    // Places the 600 by 400 window a third of the way across and down the screen;
                    // on a 1920 by 1080 screen its top-left corner is at (640, 360).
                    int x = (int) (dimension.getWidth() / 3);
                    int y = (int) dimension.getHeight() / 3;
                    resultView.setLocation(x, y);
                    resultView.setTitle("View and Save loopback result");
                    resultView.setVisible(true);
                } else {
                    warrDialog = new WarningDialog(Context.getFrame(), "Improper selection", "Result can be viewed only for the ADJ's which have current loopback status as Pass or Fail ", OptionDialog.OK, OptionDialog.ERROR);
                    warrDialog.show();
                }
            }
        }// end of action method.

        /**
         * cancel the loopback test.
         */
        public void cancelLoopbackTest() {
            // The queue is emptied first so that no further facility is started from this run.
            controler.getselectedLoopbackAdjList().clear();
            Map<String, Constant> parametersHash = new HashMap<String, Constant>();
            parametersHash.put("LPBKWVL", new Constant("0"));
            // The facility now under loopback is sent step -1 with wavelength "0", the same
            // arguments slotSelectionChanged uses to release a loopback.
            FacilityI facUnderTest = controler.getModel().getFacilityUnderLoopback();

            controler.initiateLoopback(facUnderTest, -1, "0");
            // The step timer is stopped only if it is running, so stopping after the last step has
            // already ended does nothing extra.
            if (controler.getModel().getStepTimer().isRunning()) {
                controler.getModel().getStepTimer().stop();
            }

            // update the loopback status
            int rowCount = availableADJTable.getTable().getRowCount();

            // The loop runs over the JTable's row count but reads the model by index, so the table
            // and model are expected to hold the same rows in the same order.
            for (int i = 0; i < rowCount; i++) {
                // The facility under test is marked Cancelled and gets a Cancelled log entry at
                // the STEP_1 step label; other rows still Pending go back to an empty status, so
                // they can be selected again and are not counted as finished.
                if (facUnderTest.toString().equalsIgnoreCase(controler.getAvailableADJTableModle().getValueAt(i, "ADJ").toString())) {
                    Map<String, String> rowMap = controler.getAvailableADJTableModle().getValueAt(i);
                    rowMap.put("Current Loopback Status", "Cancelled");

                    Map<String, String> logRowMap = new HashMap<String, String>();
                    logRowMap.put("ADJ", facUnderTest.toString());
                    logRowMap.put("Step", FacilityLoopbackResource.getStepConstants().get("STEP_1"));
                    logRowMap.put("Action", "Cancelled");
                    controler.getModel().getLogResultTableModel().addRow(logRowMap);

                    controler.getAvailableADJTableModle().updateRow(i, rowMap);
                } else if ("Pending".equalsIgnoreCase(controler.getAvailableADJTableModle().getValueAt(i, "Current Loopback Status").toString())) {
                    Map<String, String> rowMap = controler.getAvailableADJTableModle().getValueAt(i);
                    rowMap.put("Current Loopback Status", "");
                    controler.getAvailableADJTableModle().updateRow(i, rowMap);
                }
            }

            // Resets the controller's toggle so the next press of the shared button starts a test
            // again.
            controler.setStartTestButtonText("Start Test");
            controler.setIsStartButton(true);
        }
    }
        

    /**
     * Clear the data from the tables.
     */
    public void clearData() {
        // no card selected and prompt is fired then
        // vector should be cleaned up
        availableADJRowVector.clear();
        // Empties the adjacency table and tableData together, since the start handler relies on
        // tableData matching the table's rows.
        List<Map<String, String>> parameterList = new ArrayList<Map<String, String>>();
        controler.getAvailableADJTableModle().populateTable(parameterList);
        tableData.clear();
        controler.setIsStartButton(true);
        controler.setStartTestButtonText("Start Test");

        // Detaches this view's start and view listener from both buttons and drops it, so neither
        // button reacts through this view after this call.
        controler.getStartTestButton().removeActionListener(action);
        viewResultButton.removeActionListener(action);
        action = null;

        // list of cards are to be cleaned up so that the nodes are not visible
        // from other shelf
        bayIdMap.clear();
        // Replaces the card list with an empty one and pushes it to the combo, so cards from the
        // previous shelf are no longer offered.
        SMDCards = new ArrayList<Object>();

        // Set the filter panel for created combo box
        filterPanel.setValue(EQUIPMENT_LABEL, SMDCards.toArray());
        // Disables the filter button and both action buttons until a shelf with SMD cards is
        // chosen again.
        filterPanel.setButtonEnable(false);

        viewResultButton.setEnabled(false);
        controler.getStartTestButton().setEnabled(false);

        // clear all fields
        clearFields();
    }
        

    /**
     * Listener class for shelf selector panel.
     */
    protected class ShelfSelectorListener implements ShelfSelectorListenerI {

        @Override
        public void shelfAdded(MemberShelf shelfAdded) {
            // not implemented
        }

        @Override
        public void shelfRemoved(MemberShelf shelfRemoved) {
            // not implemented
        }

        @Override
        public void shelfLOA(MemberShelfSessionChanged sessionChange) {
            // Replaces the stored shelf with the session's shelf object when it is the same shelf,
            // so later calls use the current instance.
            if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf())) {
                currentShelf = sessionChange.getMemberShelf();
            }

            // One empty list clears both the log table and the adjacency table, and tableData is
            // cleared between them so the three stay in step.
            List<Map<String, String>> parameterList = new ArrayList<Map<String, String>>();
            controler.getModel().getLogResultTableModel().populateTable(parameterList);
            tableData.clear();
            controler.getAvailableADJTableModle().populateTable(parameterList);

            controler.setIsStartButton(true);
            controler.setStartTestButtonText("Start Test");
            // Unlike clearData, this also disables the equipment combo, and it leaves the button
            // listeners attached.
            SMDCards = new ArrayList<Object>();

            bayIdMap.clear();

            // Set the filter panel for created combo box
            filterPanel.setValue(EQUIPMENT_LABEL, SMDCards.toArray());
            filterPanel.setEnabled(EQUIPMENT_LABEL, false);
            controler.getStartTestButton().setEnabled(false);
            viewResultButton.setEnabled(false);
            filterPanel.setButtonEnable(false);
        }// end of shelfLOA

        @Override
        public void shelfGOA(MemberShelfSessionChanged sessionChange) {
            // Only refreshes the stored shelf reference; tables, combo and buttons are left as
            // they are.
            if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf())) {
                currentShelf = sessionChange.getMemberShelf();
            }
        }// end of shelfGOA

        @Override
        public void shelfChanged(MemberShelf shelf) {
            // not implemented
        }

        @Override
        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
            // A null selection is ignored. When a test has run and its results are unsaved, the
            // switch happens only after the user answers Yes; otherwise the current shelf and its
            // tables stay as they were.
            if (newlySelectedShelf != null) {
                if (controler.getIsSaveClicked()) {
                    warrDialog = new WarningDialog(Context.getFrame(), RESULT_NOT_SAVED, Result_not_saved_DESCRIPTION, WarningDialog.YES_NO, OptionDialog.WARNING);
                    warrDialog.show();

                    if (WarningDialog.yes.equalsIgnoreCase(warrDialog.getSelectedOption().toString())) {
                        // The unsaved flag is cleared before switching, so the next change does
                        // not ask again.
                        controler.setSaveClicked(false);
                        shelfSelectionChanged(newlySelectedShelf);
                        // On this path the filter button is enabled only if the new shelf has an
                        // SMD card.
                        filterPanel.setButtonEnable(SMDCards.size() > 0);
                    } else {
                        currentShelf = currentShelf;
                    }

                } else {
                    shelfSelectionChanged(newlySelectedShelf);
                }
            }
        }// end of shelf selected changed
    }// end of ShelfSelectorListener class.

    
    /**
     * Update the shelf selection.
     * 
     * @param newlySelectedShelf the updated shelf.
     */
    private void shelfSelectionChanged(MemberShelf newlySelectedShelf) {
        // Rebuilds the card list from scratch for the new shelf.
        SMDCards = new ArrayList<Object>();
        currentShelf = newlySelectedShelf;

        Collection<VikingEquipmentI> eqptList = ((EquipmentModel) equipModle).getData();

        for (Iterator<VikingEquipmentI> it = eqptList.iterator(); it.hasNext();) {
            Object eqpt = it.next();
            // Keeps only equipment whose name starts with SMD and whose shelf id, parsed by
            // VikingId, equals the selected shelf's number; null entries are skipped.
            if (null != eqpt && eqpt.toString().startsWith("SMD")) {
                Id id = new VikingId(eqpt.toString(), false, true);
                if (id.getShelfId() == newlySelectedShelf.getShelfNumber()) {
                    Object equipmentCheckBayFic = eqpt;
                    // With bay ids, the combo shows the bay-id string, and bayIdMap records which
                    // equipment it stands for so slotSelectionChanged can map back.
                    if (viking.isBayIDSupported()) {
                        equipmentCheckBayFic = viking.appendBayId(eqpt.toString());
                        bayIdMap.put(equipmentCheckBayFic, eqpt);
                    }
                    SMDCards.add(equipmentCheckBayFic);
                }
            }
        }

        // With at least one card, the combo and filter button are enabled; with none, the combo is
        // emptied and both are disabled.
        if (SMDCards.size() > 0) {
            filterPanel.setEnabled(EQUIPMENT_LABEL, true);
            filterPanel.setValue(EQUIPMENT_LABEL, SMDCards.toArray());
            // The combo listener is added only on the first shelf that has SMD cards, so repeated
            // shelf switches do not stack listeners.
            if (!comboListenerAdded) {
                filterPanel.addComboboxActionListener(EQUIPMENT_LABEL, actionListener);
                comboListenerAdded = true;
            }
            filterPanel.setButtonEnable(true);
        } else {
            filterPanel.setValue(EQUIPMENT_LABEL, SMDCards.toArray());
            filterPanel.setEnabled(EQUIPMENT_LABEL, false);
            filterPanel.setButtonEnable(false);
        }

        // reset all fields
        clearFields();
    }

    
    /**
     * Clear the set of data displayed.
     */
    private void clearFields() {
        // Resets both counters to "0" and clears the adjacency model.
        selectedADJNo.setText(ZERO_LABEL);
        totalADJNo.setText(ZERO_LABEL);
        controler.getAvailableADJTableModle().clearTableData();
        // Reloads the table from the model's own data right after clearTableData, so the displayed
        // table follows the cleared model.
        controler.getAvailableADJTableModle().populateTable(controler.getAvailableADJTableModle().getData());
    }

    
    /**
     * Inner class to handle actions on the filter panel.
     */
    private class ActionForButton implements ActionListener {

        /**
         * Updating the filter panel data based on the Facility under loopback
         * for warning of past/present loopback.
         */
        private void slotSelectionChanged() {
            // Clears the adjacency model, the log table, tableData and the row list together
            // before loading, so no rows from the previously loaded card remain.
            controler.getAvailableADJTableModle().clearTableData();
            cleanLogResultData();
            tableData.clear();
            availableADJRowVector.clear();
            // A combo entry must be selected; with bay ids it is mapped through bayIdMap, so an
            // entry missing from that map leaves null here.
            Object selectedSMDCard = filterPanel.getSelectedValue(EQUIPMENT_LABEL);
            if (viking.isBayIDSupported()) {
                selectedSMDCard = bayIdMap.get(selectedSMDCard);
            }
          
            selectedSMDEquipment = selectedSMDCard.toString();
            
            // Calling model to get the available ADJ's.
            tableData = controler.getModel().getAvailableADJ4Loopback(selectedSMDEquipment, equipModle);

            Set<FacilityI> keySet = tableData.keySet();
            Iterator<FacilityI> keyIterator = keySet.iterator();

            // Rows are added in the map's iteration order, which sets the order of the adjacency
            // table.
            while (keyIterator.hasNext()) {
                availableADJRowVector.add(tableData.get(keyIterator.next()));
            }

            controler.getAvailableADJTableModle().replaceAll(availableADJRowVector);
            controler.getAvailableADJTableModle().populateTable(controler.getAvailableADJTableModle().getData());

            // A facility reported by the model as already in loopback triggers a release prompt
            // before any new test can run.
            if (controler.getModel().getSecondaryStateADJ() != null) {
                String error = "Loopback active detected on facility " + controler.getModel().getSecondaryStateADJ();
                String error2 = ". This loopback might have been initiated by another Site Manager session. Releasing this loopback might affect this separate Site Manager session. Do you wish to release this loopback?";
                warrDialog = new WarningDialog(Context.getFrame(), error, error + error2, WarningDialog.YES_NO, OptionDialog.ERROR);
                warrDialog.show();

                if (WarningDialog.yes.equalsIgnoreCase(warrDialog.getSelectedOption().toString())) {
                    // On Yes, the in-progress flag is cleared and that facility is sent step -1
                    // with wavelength "0".
                    controler.setLoopbackInProgressFlag(false);
                    FacilityI facUnderTest = controler.getModel().getSecondaryStateADJ();
                    controler.initiateLoopback(facUnderTest, -1, "0");
                } else {
                    // On No, the loopback is treated as still active: the flag is set and both the
                    // start and view buttons are disabled.
                    controler.setLoopbackInProgressFlag(true);
                    controler.setIsStartButton(true);
                    controler.setStartTestButtonText("Start Test");
                    controler.getStartTestButton().setEnabled(false);
                    viewResultButton.setEnabled(false);
                }
            }

            // The total counter is taken from the model's row count after loading.
            totalADJNo.setText(Integer.toString(controler.getAvailableADJTableModle().getRowCount()));
        }

        /**
         * If retrieve button is clicked.
         */
        private void retrieveButtonClicked() {
            // Clears the adjacency model, tableData and the row list, then resets the counters
            // through clearFields.
            controler.getAvailableADJTableModle().clearTableData();
            tableData.clear();
            availableADJRowVector.clear();
            clearFields();
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // A JButton source (the filter panel button) loads the selected card's adjacencies;
            // any other source, such as the equipment combo, only clears the table, so the user
            // must press the button after choosing a card.
            if (e.getSource() instanceof JButton) {
                // Both branches ask first when results are unsaved: Yes clears the flag and goes
                // on, and No leaves tables and flag unchanged.
                if (controler.getIsSaveClicked()) {
                    warrDialog = new WarningDialog(Context.getFrame(), RESULT_NOT_SAVED, Result_not_saved_DESCRIPTION, WarningDialog.YES_NO, OptionDialog.WARNING);
                    warrDialog.show();

                    if (WarningDialog.yes.equalsIgnoreCase(warrDialog.getSelectedOption().toString())) {
                        controler.setSaveClicked(false);
                        slotSelectionChanged();
                    }
                } else {
                    slotSelectionChanged();
                }

            } else {
                if (controler.getIsSaveClicked()) {
                    warrDialog = new WarningDialog(Context.getFrame(), RESULT_NOT_SAVED, Result_not_saved_DESCRIPTION, WarningDialog.YES_NO, OptionDialog.WARNING);
                    warrDialog.show();

                    if (WarningDialog.yes.equalsIgnoreCase(warrDialog.getSelectedOption().toString())) {
                        controler.setSaveClicked(false);
                        retrieveButtonClicked();
                    }
                } else {
                    retrieveButtonClicked();
                }
            }
        }// end of action performed
    }// end of action lister.
}
