/*
 * Builds the Swing panel for optical loopback testing: a shelf filter row on top and a card-layout
 * area below that switches between an automated loopback card and a manual validation card owned
 * by ManualValidationController. On a shelf change, the equipment combo is rebuilt from the
 * equipment model (SMD and CCMD cards on that shelf) and the degree combo from WSSOPM/RLA cards.
 * SMD equipment leads to the automated card; any other equipment leads to the manual card. The
 * automated card shows an available-adjacency table over a results log, with Start/Stop and View
 * Result buttons driven through AutomaticLoopbackControler. The selected equipment, selected
 * degree, tableData and the two supported-card sets are shared by the listeners. clearData removes
 * the start/view listener, and initializedAppData must run afterwards to register it again.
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
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.OptionDialog;

import java.awt.CardLayout;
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

public class AutomatedLoopbackView extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * These three strings are both the visible labels and the keys that setValue, setEnabled,
	 * getSelectedValue and setSelection use to address filter fields, so they must match the array
	 * passed when the filter panel is created.
	 */
	private final String SHELF = "Shelf:";
	private final String EQUIPMENT_LABEL = "Equipment: ";
	private final String DEFAULT_DEGREE = "Default Degree: "; 

	private WarningDialog warrDialog = null;
	private String selectedSMDEquipment = null;
	private static final String RESULT_NOT_SAVED = "Result not saved";
	private static final String LABLE_NUMBER_ADJ_SELECTED = "Number of ADJ's selected ";
	private static final String LABLE_SLASH = " / ";
	private static final String Result_not_saved_DESCRIPTION = "Some results might not be saved. Do you want to proceed with the operation?";

	/**
	 * Prefixes are matched with startsWith against an equipment base string; SMD also decides
	 * whether the automated or the manual card is shown.
	 */
	private enum SupportedEqup {
		CCMD8X16, CCMD16X12, SMD
	};

	private AutomaticLoopbackResultView resultView = null;
	private MemberShelf selectedShelf = null;
	SiteManagerTable availableADJTable = null;
	SiteManagerTable logResultTable = null;
	private boolean isBayidSupported = false;
	/**
	 * Maps a bay-ID-appended AID to the plain AID for WSSOPM/RLA cards when the product supports
	 * bay IDs; cleared on shelf LOA and in clearData.
	 */
	private Map<Object, Object> bayIdMap = new HashMap<Object, Object>();
	/**
	 * Rows are appended in updateAutomatedLoopbackPanel, so it is cleared before each rebuild to
	 * keep rows from piling up across retrieves.
	 */
	public List<Map<String, String>> availableADJRowVector = new ArrayList<Map<String, String>>();
	JTextField selectedADJNo = new JTextField();
	JTextField totalADJNo = new JTextField();
	JButton viewResultButton = new JButton("View Result");
	JPanel AvailableAdjacenyPanel = null;
	JPanel logResultPanel = null;
	JPanel adjanceyPanel = null;
	JPanel buttonLeftPanel = null;
	JPanel buttonRightPanel = null;
	boolean isAppClosed = false;
	boolean isTabChanged = false;
	ShelfSelectorListenerI shelfListener = null;
	/**
	 * Facility-keyed row data for the current equipment; the start handler finds the facility for
	 * a selected row by comparing the facility's toString with the row's ADJ cell, ignoring case.
	 */
	HashMap<FacilityI, Map<String, String>> tableData = new HashMap<FacilityI, Map<String, String>>();
	private ShelfSelectorListener shelfSelectorListener = null;
	private MemberShelf currentShelf;
	protected JFilterPanel filterPanel;
	private EquipmentModelI equipModle = null;
	Viking viking = null;
	private AutomaticLoopbackControler loopBackController = null;
	private JSplitPane jsp = null;
	private JScrollPane availableScrollPane = null;
	private JScrollPane logScrollPane = null;
	/**
	 * Listener shared by the start and view buttons; clearData removes it and sets it to null, and
	 * initializedAppData creates a new one only while it is null, so it is never registered twice.
	 */
	ActionPerformedClass action;
	private ActionForButton actionListener = null;
	private DefaultDegreeComboboxActionListner degreeActionListner=null;
	private EquipmentComboboxActionListner equipmentActionListner=null;
	protected ShelfSelectorFilterPanel fp = null;
	private ShelfSelectorFilterI shelfFilter = null;
	private final String ZERO_LABEL = "0";
	private String selectedEquipment = null;
	private String selectedDeafualtDegree=null;
	JPanel loopbackPanel = null;
	protected CardLayout cards;
	JPanel lowerPanel = null;
	/**
	 * LinkedHashSet keeps insertion order and drops repeats; two CCMD8X16 cards on all shelves add
	 * a single "CCMD8X16-All" entry, followed by each card's AID.
	 */
	private Set<String> supportedCCMDCards = new LinkedHashSet<String>();
	/**
	 * Degree candidates (WSSOPM/RLA AIDs) offered in the Default Degree combo; containsCDCDegree
	 * checks a chosen degree against this set.
	 */
	private Set<String> supportedWssopmRLACards = new LinkedHashSet<String>();
	private ManualValidationView mvView = null;
	private JPanel manualValidationPanel = null;
	private ManualValidationController manualController;
	private ResourceAdapter bundle = null;

	/**
	 * The listeners and the controller must exist before initialize, because building the filter
	 * panel and button panels wires them in; both action buttons start disabled until a retrieve
	 * loads data.
	 */
	AutomatedLoopbackView(Viking product,ShelfSelectorFilterI shelfFilter, AutomaticLoopbackControler automaticLoopbackControler) {
		super();
		viking = product;
		actionListener = new ActionForButton();
		degreeActionListner = new DefaultDegreeComboboxActionListner();
		equipmentActionListner = new EquipmentComboboxActionListner();
		loopBackController = automaticLoopbackControler;
		manualController = loopBackController.getManualvalidationCntrl();
		this.shelfFilter = shelfFilter;
		shelfSelectorListener = new ShelfSelectorListener();
		equipModle = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
		initialize();
		viewResultButton.setEnabled(false);
		loopBackController.getStartTestButton().setEnabled(false);
	}

	/**
	 * The automated card is registered under "automatedloopbackpanel" before the view is laid out;
	 * the manual card is added later by showManualvlidationPanel. A RuntimeException is only
	 * printed, which can leave the view partly built.
	 */
	private void initialize() {
		try {
			cards =new CardLayout();
			lowerPanel = new JPanel();
			lowerPanel.setLayout(cards);
			addSelectionType("automatedloopbackpanel",getAvailableAdjacenyPanel());
			// add the view to panel
			setName("OpticalLoopbackView");
			setLayout(new GridBagLayout());
			GridBagConstraints shelfSelectorPanel = new GridBagConstraints();
			shelfSelectorPanel.gridx = 0;
			shelfSelectorPanel.gridy = 0;
			shelfSelectorPanel.weightx = 1.0;
			shelfSelectorPanel.weighty = 0.0;
			shelfSelectorPanel.fill = GridBagConstraints.HORIZONTAL;
			// ipady adds 10 pixels to the filter row's minimum height; the lower panel uses 90
			// below.
			shelfSelectorPanel.ipady = 10;
			add(getShelfSelectorPanel(),shelfSelectorPanel);

			GridBagConstraints constraintsLowerPanel = new GridBagConstraints();
			constraintsLowerPanel.gridx = 0;
			constraintsLowerPanel.gridy = 1;
			constraintsLowerPanel.weightx = 1.0;
			constraintsLowerPanel.weighty = 1.0;
			constraintsLowerPanel.fill = GridBagConstraints.BOTH;
			constraintsLowerPanel.anchor = GridBagConstraints.WEST;
			constraintsLowerPanel.ipady = 90;
			add(lowerPanel, constraintsLowerPanel);
			setHelpTag();
		} catch (java.lang.RuntimeException exc) {
			handleException(exc);
		}
	}
	public ManualValidationView getMvView() {
		return mvView;
	}

	public String getSelectedDeafualtDegree() {
		return selectedDeafualtDegree;
	}

	/**
	 * The type string becomes the card name that cards.show uses to switch to this panel.
	 */
	public void addSelectionType(String type,JPanel typePanel) {
		lowerPanel.add(typePanel,type.toString());
	}


	private void setHelpTag() {
		HelpSystem.setHelpIDForAll(this, "sm.6500.r9.automaticloopbackview.dialog");
	}

	/**
	 * Built once; the combos receive the supported-card sets, which are still empty at
	 * construction, and stay disabled until updateEquipmentComboDetails fills and enables them.
	 */
	public JFilterPanel getShelfSelectorPanel() {
		if (fp == null) {
			fp = new ManualValidationShelfShelector(viking,shelfFilter, "Loopback Filter: ",new Object[] { SHELF,EQUIPMENT_LABEL,DEFAULT_DEGREE }, true, true); 
			fp.getShelfSelector().addListener(shelfSelectorListener);
			fp.setEnabled(EQUIPMENT_LABEL, false);
			filterPanel=fp;
			filterPanel.addComboboxActionListener(EQUIPMENT_LABEL, equipmentActionListner);
			fp.addButtonActionListener(actionListener);
			fp.setButtonEnable(false);
			filterPanel.setValue(EQUIPMENT_LABEL,supportedCCMDCards.toArray());
			filterPanel.setEnabled(EQUIPMENT_LABEL,false);
			filterPanel.addComboboxActionListener(DEFAULT_DEGREE, degreeActionListner);
			filterPanel.setValue(DEFAULT_DEGREE, supportedWssopmRLACards.toArray());
			filterPanel.setEnabled(DEFAULT_DEGREE,false);
		}
		return filterPanel;
	}

	/**
	 * The vertical split pane puts the adjacency table and buttons on top and the results log
	 * underneath, with one-touch expand arrows.
	 */
	private JPanel getAvailableAdjacenyPanel() {
		if (AvailableAdjacenyPanel == null) {
			try {
				AvailableAdjacenyPanel = new JPanel();
				AvailableAdjacenyPanel.setName("AdjacencyPanel");
				AvailableAdjacenyPanel.setLayout(new GridBagLayout());

				GridBagConstraints splitPanePanel = new GridBagConstraints();
				splitPanePanel.gridx = 0;
				splitPanePanel.gridy = 0;
				splitPanePanel.fill = GridBagConstraints.BOTH;
				splitPanePanel.anchor = GridBagConstraints.WEST;
				splitPanePanel.weightx = 1.0;
				splitPanePanel.weighty = 1.0;
				jsp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, getAdjacenyPanel(), getLogResultPanel());
				jsp.setOneTouchExpandable(true);
				AvailableAdjacenyPanel.add(jsp, splitPanePanel);
			} catch (java.lang.RuntimeException exc) {
				handleException(exc);
			}
		}
		return AvailableAdjacenyPanel;
	}

	/**
	 * The getAdjacenyPanel() calls inside return the field just assigned, so they add children
	 * without building a second panel.
	 */
	private JPanel getAdjacenyPanel() {
		if (adjanceyPanel == null) {
			try {
				adjanceyPanel = new JPanel();
				adjanceyPanel.setName("AdjacencyPanel");
				adjanceyPanel.setLayout(new GridBagLayout());

				GridBagConstraints constraintsAdjacenyScrollPane = new GridBagConstraints();
				constraintsAdjacenyScrollPane.gridx = 0;
				constraintsAdjacenyScrollPane.gridy = 0;
				constraintsAdjacenyScrollPane.fill = GridBagConstraints.BOTH;
				constraintsAdjacenyScrollPane.weightx = 1.0;
				constraintsAdjacenyScrollPane.weighty = 1.0;
				getAdjacenyPanel().add(getAvailableScrollPane(),constraintsAdjacenyScrollPane);

				GridBagConstraints constraintsButtonLeftPanel = new GridBagConstraints();
				constraintsButtonLeftPanel.gridx = 0;
				constraintsButtonLeftPanel.gridy = 1;
				constraintsButtonLeftPanel.anchor = GridBagConstraints.WEST;
				getAdjacenyPanel().add(getButtonLeftPanel(), constraintsButtonLeftPanel);

				// This constraint shares grid cell (0,1) with the left button panel; the WEST and
				// EAST anchors push the two panels to opposite ends of the row.
				GridBagConstraints constraintsButtonRightPanel = new GridBagConstraints();
				constraintsButtonRightPanel.gridx = 0;
				constraintsButtonRightPanel.gridy = 1;
				constraintsButtonRightPanel.anchor = GridBagConstraints.EAST;
				getAdjacenyPanel().add(getButtonRightPanel(), constraintsButtonRightPanel);

			} catch (java.lang.RuntimeException exc) {
				handleException(exc);
			}
		}
		return adjanceyPanel;
	}

	/**
	 * The start button belongs to the controller; the same ActionPerformedClass instance is kept
	 * in action so clearData can detach it from both buttons.
	 */
	private JPanel getButtonLeftPanel() {
		if (buttonLeftPanel == null) {
			try {
				buttonLeftPanel = new JPanel();
				buttonLeftPanel.setName("ButtonLeftPanel");
				buttonLeftPanel.setLayout(new GridBagLayout());

				GridBagConstraints constraintsStartStopButton = new GridBagConstraints();
				constraintsStartStopButton.gridx = 0;
				constraintsStartStopButton.gridy = 0;
				constraintsStartStopButton.anchor = GridBagConstraints.WEST;
				constraintsStartStopButton.insets = new Insets(0, 0, 0, 6);
				getButtonLeftPanel().add(loopBackController.getStartTestButton(),constraintsStartStopButton);

				GridBagConstraints constraintsViewResultButton = new GridBagConstraints();
				constraintsViewResultButton.gridx = 1;
				constraintsViewResultButton.gridy = 0;
				constraintsViewResultButton.anchor = GridBagConstraints.WEST;
				constraintsViewResultButton.insets = new Insets(0, 0, 0, 6);
				getButtonLeftPanel().add(viewResultButton,constraintsViewResultButton);

				action = new ActionPerformedClass(this);
				loopBackController.getStartTestButton().addActionListener(action);
				viewResultButton.addActionListener(action);
			} catch (java.lang.RuntimeException exc) {
				handleException(exc);
			}
		}
		return buttonLeftPanel;
	}

	/**
	 * Shows "Number of ADJ's selected x / y". Both fields are read-only and start at "0"; x is set
	 * through setTextselectedADJNo and y by updateAutomatedLoopbackPanel.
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
				constraintsNumberLabel.insets = new Insets(6,0, 0, 0);
				getButtonRightPanel().add(new JLabel(LABLE_NUMBER_ADJ_SELECTED),constraintsNumberLabel);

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
				selectedADJNo.setEditable(false);
				totalADJNo.setEditable(false);
				selectedADJNo.setText(ZERO_LABEL);
				totalADJNo.setText(ZERO_LABEL);
			} catch (java.lang.RuntimeException exc) {
				handleException(exc);
				}
		}
		return buttonRightPanel;
	}

	private JScrollPane getAvailableScrollPane() {
		if (availableScrollPane == null) {
			try {
				availableScrollPane = new JScrollPane(getAvailableADJTable().getComponent());
				availableScrollPane.setBorder(BorderFactory.createTitledBorder("Available Adjacency"));
			} catch (java.lang.RuntimeException exc) {
				handleException(exc);
			}
		}
		return availableScrollPane;
	}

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
				getLogResultPanel().add(getLogScrollPane(),constraintslogResultScrollPane);
			} catch (java.lang.RuntimeException exc) {
				handleException(exc);
			}
		}
		return logResultPanel;
	}

	private JScrollPane getLogScrollPane() {
		if (logScrollPane == null) {
			try {
				logScrollPane = new JScrollPane(getLogTable().getComponent());
				logScrollPane.setBorder(BorderFactory.createTitledBorder("Loopback Results"));
			} catch (java.lang.RuntimeException exc) {
				handleException(exc);
			}
		}
		return logScrollPane;
	}

	/**
	 * Assigns bundle, which the view-result and filter-button dialogs read later. If
	 * PropertiesTableView throws, the table is built with a null definition. The table row
	 * listener comes from the controller.
	 */
	private SiteManagerTable getAvailableADJTable() {
		if (availableADJTable == null) {
			bundle = new ResourceAdapter("opticalLoopBack.general", AutomatedLoopbackView.class.getClassLoader());
			TableViewDefinition viewDefination = null;
			try {
				viewDefination = new PropertiesTableView(bundle, "LoopBack.");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				availableADJTable = new SiteManagerTable(viewDefination, loopBackController.getAvailableADJTableModle(), null);
				availableADJTable.getTable().setShowGrid(false);
				availableADJTable.getTable().getTableHeader().setReorderingAllowed(true);
				availableADJTable.addTableRowListener(loopBackController.getTableRowListener());
				availableADJTable.getComponent().setPreferredSize(new Dimension(310, 150));
			} catch (java.lang.RuntimeException exc) {
				handleException(exc);
			}
		}
		return availableADJTable;
	}

	/**
	 * Reassigns the same bundle. Here the table construction has no local catch, so a
	 * RuntimeException reaches getLogScrollPane's handler.
	 */
	private SiteManagerTable getLogTable() {
		if (logResultTable == null) {
			bundle = new ResourceAdapter("opticalLoopBack.general", AutomatedLoopbackView.class.getClassLoader());
			TableViewDefinition logResultViewDefination = null;
			try {
				logResultViewDefination = new PropertiesTableView(bundle, "LogResult.");
			} catch (Exception e) {
				e.printStackTrace();
			}
			logResultTable = new SiteManagerTable(logResultViewDefination, loopBackController.getModel().getLogResultTableModel(),
					null);
			logResultTable.getTable().setShowGrid(false);
			logResultTable.getTable().getTableHeader().setReorderingAllowed(true);
			logResultTable.getComponent().setPreferredSize(new Dimension(310, 150));
			}

		return logResultTable;
	}

	private void handleException(RuntimeException exception) {
		exception.printStackTrace(System.err);
	}

	public AutomaticLoopbackResultView getResultView() {
		return resultView;
	}

	public WarningDialog getWarrDialog() {
		return warrDialog;
	}

	public void setTextselectedADJNo(String text) {
		selectedADJNo.setText(text);
	}
	
	/**
	 * Empties the results log by repopulating its model with an empty list.
	 */
	private void cleanLogResultData() {
		loopBackController.getModel().getLogResultTableModel().populateTable(new ArrayList<Map<String, String>>());
	}

	/**
	 * Handles both the start/stop button and View Result. The constructor argument is ignored; the
	 * handler works directly on the enclosing view's fields.
	 */
	class ActionPerformedClass implements ActionListener {

		public ActionPerformedClass(AutomatedLoopbackView automatedLoopbackView) {
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			Object obj = event.getSource();
			if (obj == loopBackController.getStartTestButton()) {
				// The controller's start flag makes one button serve as both Start and Stop.
				if (loopBackController.getIsStartButton()) {
					loopBackController.clearSelectedLoopbackAdjList();
					// For each selected model row, scan the facilities until one's toString
					// matches the row's ADJ, queue it and mark the row Pending; selecting rows 2
					// and 5 queues two facilities in that order.
					List<Integer> selectedRowIndices = availableADJTable.getSelectedModelRows();
					for (int index = 0; index < selectedRowIndices.size(); index++) {
						Set<FacilityI> keySet = tableData.keySet();
						Iterator<FacilityI> it = keySet.iterator();
						int rowindice = selectedRowIndices.get(index).intValue();
						while (it.hasNext()) {
							FacilityI facI = it.next();
							if (facI.toString().equalsIgnoreCase(loopBackController.getAvailableADJTableModle().getValueAt(rowindice, "ADJ").toString())) {
								loopBackController.setselectedLoopbackAdjList(facI);
								Map<String,String> rowMap = loopBackController.getAvailableADJTableModle().getValueAt(rowindice);
								rowMap.put("Current Loopback Status", "Pending");
								loopBackController.getAvailableADJTableModle().updateRow(rowindice, rowMap);
								break;
							}
						}
					}
					loopBackController.getModel().getStepTimerInstance();
					loopBackController.getModel().setAvailableADJModel(loopBackController.getAvailableADJTableModle());
					cleanLogResultData(); //clean log result table data
					// Only the first queued facility is started here, at step 1 with the model's
					// wavelength; the controller keeps the rest of the queue.
					loopBackController.initiateLoopback(loopBackController.getselectedLoopbackAdjList().remove(0), 1,loopBackController.getModel().getLpbkWavelength());
					// Marks results as unsaved, which makes later shelf changes and filter-button
					// presses ask for confirmation.
					loopBackController.setSaveClicked(true);
				} else {
					// Stopping needs confirmation; a No answer leaves the test running.
					warrDialog = new WarningDialog(Context.getFrame(),"Stop loopback test", "This will stop loopback Test. Do you want to continue?", WarningDialog.YES_NO,WarningDialog.WARNING);
					warrDialog.show();
					if (WarningDialog.yes.equalsIgnoreCase(warrDialog.getSelectedOption().toString())) {
						cancelLoopbackTest();
					}
				}
				// View Result is enabled after any press of this button, including a declined
				// stop.
				viewResultButton.setEnabled(true);
			} else if (obj == viewResultButton) {
				List<Object> selectedADJ = null;
				List<Integer> selectedRowIndices = availableADJTable.getSelectedModelRows();
				selectedADJ = new ArrayList<Object>();
				// Collects the ADJ of each selected row; one row whose status is empty, Cancelled,
				// Pending or In Progress clears the whole list, so selecting a Pass row with a
				// Pending row ends in "Improper selection".
				for (int i = 0; i < selectedRowIndices.size(); i++) {
					selectedADJ.add(loopBackController.getAvailableADJTableModle().getValueAt(selectedRowIndices.get(i), "ADJ"));
					String loopbackStatus = loopBackController.getAvailableADJTableModle().getValueAt(selectedRowIndices.get(i),"Current Loopback Status").toString();
					//If the user selects ADJ's that have their current loop back status as "" || Cancelled || Pending || In Progress then the results should not be viewed.                    
					if (loopbackStatus.equalsIgnoreCase("") || loopbackStatus.equalsIgnoreCase("Cancelled") || loopbackStatus.equalsIgnoreCase("Pending") || loopbackStatus.equalsIgnoreCase("In Progress")) {
						selectedADJ.clear();
						break;
					}
				}
				Map<String, String> logData;
				List<Map<String, String>> resultFinal = new ArrayList<Map<String, String>>();
				// Gathers every log row whose ADJ matches, ignoring case, for each selected ADJ
				// into one list.
				for (int i = 0; i < selectedADJ.size(); i++) {
					List<Map<String, String>> resultData = loopBackController.getModel().getLogResultTableModel().getData();
					String adjSelected = selectedADJ.get(i).toString();
					for (int j = 0; j < resultData.size(); j++) {
						logData = resultData.get(j);
						if (adjSelected.equalsIgnoreCase(logData.get("ADJ"))) {
							resultFinal.add(logData);
						}
					}
					// resultFinal accumulates across ADJs, so this early return happens only while
					// no ADJ handled so far has any log rows.
					if(resultFinal.size()==0){
						warrDialog = new WarningDialog(Context.getFrame(), bundle.getStringSafely("LogResult.result.not.exist"), bundle.getStringSafely("LogResult.loopback.result.not.exist"),OptionDialog.OK, OptionDialog.ERROR);
						warrDialog.show();
						return;
					}     

					// A blank separator row follows each ADJ's group; two ADJs with three log rows
					// each give 3+1+3+1 = 8 rows.
					logData = new HashMap<String, String>();
					logData.put("ADJ", "");
					logData.put("Step", "");
					logData.put("Action", "");
					resultFinal.add(logData);
				}
				if (selectedADJ.size() > 0) {
					resultView = new AutomaticLoopbackResultView(resultFinal,loopBackController);
					// The result window is 600x400 and placed at one third of the screen size; on
					// a 1920x1080 screen it opens at (640, 360).
					resultView.setSize(new Dimension(600, 400));
					Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
					int x = (int) (dimension.getWidth() / 3);
					int y = (int) dimension.getHeight() / 3;
					resultView.setLocation(x, y);
					resultView.setTitle("View and Save loopback result");
					resultView.setVisible(true);
				} else {
					warrDialog = new WarningDialog(Context.getFrame(), "Improper selection","Result can be viewed only for the ADJ's which have current loopback status as Pass or Fail ", OptionDialog.OK, OptionDialog.ERROR);
					warrDialog.show();
				}
			}
		}

		/**
		 * Empties the pending queue and sends a release (step -1, wavelength "0") for the facility
		 * under loopback, then stops the step timer if it is running. It then walks the rows: the
		 * tested ADJ becomes Cancelled and gets a STEP_1 "Cancelled" log row, and other Pending
		 * rows go back to empty. Finally the button is returned to Start.
		 */
		public void cancelLoopbackTest() {
			loopBackController.getselectedLoopbackAdjList().clear();
			Map<String, Constant> parametersHash = new HashMap<String, Constant>();
			parametersHash.put("LPBKWVL", new Constant(ZERO_LABEL));
			FacilityI facUnderTest = loopBackController.getModel().getFacilityUnderLoopback();
			loopBackController.initiateLoopback(facUnderTest, -1, ZERO_LABEL);
			if (loopBackController.getModel().getStepTimer().isRunning()) {
				loopBackController.getModel().getStepTimer().stop();
			}
			int selectedRowIndices = availableADJTable.getTable().getRowCount();
			for (int i = 0; i < selectedRowIndices; i++) {
				if (facUnderTest.toString().equalsIgnoreCase(loopBackController.getAvailableADJTableModle().getValueAt(i, "ADJ").toString())) {
					Map<String,String> rowMap = loopBackController.getAvailableADJTableModle().getValueAt(i);
					rowMap.put("Current Loopback Status", "Cancelled");
					Map<String, String> logRowMap = new HashMap<String, String>();
					logRowMap.put("ADJ", facUnderTest.toString());
					logRowMap.put("Step", (FacilityLoopbackResource.getStepConstants().get("STEP_1")));
					logRowMap.put("Action", "Cancelled");
					loopBackController.getModel().getLogResultTableModel().addRow(logRowMap);
					loopBackController.getAvailableADJTableModle().updateRow(i, rowMap);
				}
				else if("Pending".equalsIgnoreCase(loopBackController.getAvailableADJTableModle().getValueAt(i, "Current Loopback Status").toString()))
				{
					Map<String,String> rowMap = loopBackController.getAvailableADJTableModle().getValueAt(i);
					rowMap.put("Current Loopback Status","");
					loopBackController.getAvailableADJTableModle().updateRow(i, rowMap);
				}
			}
			loopBackController.setStartTestButtonText("Start Test");
			loopBackController.setIsStartButton(true);
		}
	}

	/**
	 * Resets the automated card and the manual validation state when the app is left. Afterwards
	 * the start/view buttons have no listener until initializedAppData runs.
	 */
	public void clearData() {
		availableADJRowVector.clear();
		List<Map<String, String>> parameterList = new ArrayList<Map<String, String>>();
		loopBackController.getAvailableADJTableModle().populateTable(parameterList);
		tableData.clear();
		loopBackController.setIsStartButton(true);
		loopBackController.setStartTestButtonText("Start Test");
		loopBackController.getStartTestButton().removeActionListener(action);
		viewResultButton.removeActionListener(action);
		action = null;
		bayIdMap.clear();
		filterPanel.setButtonEnable(false);
		viewResultButton.setEnabled(false);
		loopBackController.getStartTestButton().setEnabled(false);
		clearManualValidationData();
		clearFields();
	}

	/**
	 * Runs only when the manual controller has both a view and a model. It resets the controller
	 * flags, buttons, timer and data maps, empties the selections and card sets, and switches back
	 * to the automated card. It clears isTabChanged, which lets initializedAppData run again.
	 */
	private void clearManualValidationData() {
		if (manualController.getView() != null && manualController.getModel()!=null) {
			manualController.isRefreshed= false;
			manualController.isStarted=false;
			manualController.isStopped=false;
			manualController.isManValStartedForMultipleRows=false;
			manualController.isCancelAll = false;
			manualController.getView().getStartMVTestButton().setEnabled(false);
			manualController.getView().getStopMVTestButton().setEnabled(false);
			manualController.getView().getCancelMVTestButton().setEnabled(false);
			manualController.getView().getRefreshPanel().getButton().setEnabled(true);
			manualController.stopTimer();
			manualController.getModel().getMvDataMap().clear();
			manualController.getModel().getMVDegreeDataMap().clear();
			selectedEquipment = "";
			selectedDeafualtDegree = "";
			supportedCCMDCards.clear();
			supportedWssopmRLACards.clear();
			cards.show(lowerPanel, "automatedloopbackpanel");
			isAppClosed=true;
			isTabChanged=false;
		}
	}

/**
 * Does nothing after handleTabSelectionChange until clearManualValidationData clears the flag.
 * Otherwise it re-registers the listeners if needed, refreshes the shelf selector and reapplies
 * the current shelf, then shows the card that fits the selected equipment.
 */
public void initializedAppData() {
	if (fp!= null && !isTabChanged ) {
		
			if (action == null) {
				action = new ActionPerformedClass(this);
				loopBackController.getStartTestButton().addActionListener(action);
				viewResultButton.addActionListener(action);
			}
			fp.getShelfSelector().setSupportsAllShelves(true);
			fp.getShelfSelector().resetToUserSelectionOnNextRefresh();
			fp.getShelfSelector().registerChanges();
			if(filterPanel != null){
				MemberShelf newlySelectedShelf = null;
				newlySelectedShelf=fp.getShelfSelector().getSelectedShelf();
				if(newlySelectedShelf != null){
					shelfSelectionChanged(newlySelectedShelf);
					updateEquipmentComboDetails();
					Object selectedCard = filterPanel.getSelectedValue(EQUIPMENT_LABEL);
					selectedEquipment =selectedCard !=null? selectedCard.toString() : "";
					// Equipment that is set but not SMD goes to the manual card, and the degree
					// combo is enabled only if degree cards exist; SMD or no equipment goes to the
					// automated card.
					if(!selectedEquipment.isEmpty() && !selectedEquipment.startsWith(SupportedEqup.SMD.toString())){ 
						filterPanel.setEnabled(DEFAULT_DEGREE,true);
						if (supportedWssopmRLACards.size() > 0) {
			    			filterPanel.setValue(DEFAULT_DEGREE, supportedWssopmRLACards.toArray());
			    			filterPanel.setEnabled(DEFAULT_DEGREE,true);
						} else {
							filterPanel.setEnabled(DEFAULT_DEGREE,false);
						}
						showManualvlidationPanel();
						cards.show(lowerPanel, "manualvalidationpanel");
						}else{
							filterPanel.setEnabled(DEFAULT_DEGREE,false);
							cards.show(lowerPanel, "automatedloopbackpanel");
						}
				}
			}
			// Runs whenever the outer guard passes, even if no shelf is currently selected.
			manualController.handleRetrieveAction();
	}
}

public void handleTabSelectionChange(){
	isTabChanged=true;
}

/**
 * On LOA the tables are cleared and the combos rebuilt; GOA only swaps in the session's shelf
 * instance; shelfChanged reloads the card for the current equipment; add and remove are ignored.
 */
protected class ShelfSelectorListener implements ShelfSelectorListenerI{

	@Override
	public void shelfAdded(MemberShelf shelfAdded) {
		// no op
	}

	@Override
	public void shelfRemoved(MemberShelf shelfRemoved) {
		// no op
	}

	@Override
	public void shelfLOA(MemberShelfSessionChanged sessionChange) {
		// When the session belongs to the current shelf, the stored reference is replaced with the
		// instance the session carries.
		if (currentShelf!= null && currentShelf .equals(sessionChange.getMemberShelf())) 
			currentShelf = sessionChange.getMemberShelf();
		
		List<Map<String, String>> parameterList = new ArrayList<Map<String, String>>();
		loopBackController.getModel().getLogResultTableModel().populateTable(parameterList);
		tableData.clear();
		loopBackController.getAvailableADJTableModle().populateTable(parameterList);
		loopBackController.setIsStartButton(true);
		loopBackController.setStartTestButtonText("Start Test");
		updateEquipmentComboDetails();
		bayIdMap.clear();
		filterPanel.setValue(EQUIPMENT_LABEL,supportedCCMDCards.toArray());
		loopBackController.getStartTestButton().setEnabled(false);
		viewResultButton.setEnabled(false);
	}

	@Override
	public void shelfGOA(MemberShelfSessionChanged sessionChange) {
		if (currentShelf!= null && currentShelf .equals(sessionChange.getMemberShelf())) 
			currentShelf = sessionChange.getMemberShelf();
	}

	@Override
	public void shelfChanged(MemberShelf shelf) {
		equipmentComboChanged();
	}

	@Override
	public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
		if (newlySelectedShelf != null) {
			// If results are unsaved, the user must confirm; on No, the view keeps its previous
			// shelf and selections.
			if(loopBackController.getIsSaveClicked()){
			warrDialog = new WarningDialog(Context.getFrame(), RESULT_NOT_SAVED, Result_not_saved_DESCRIPTION,WarningDialog.YES_NO, OptionDialog.WARNING);
			warrDialog.show();
			if (WarningDialog.yes.equalsIgnoreCase(warrDialog.getSelectedOption().toString())) {
				loopBackController.setSaveClicked(false);
				shelfSelectionChanged(newlySelectedShelf);
				filterPanel.setButtonEnable(false);
			}
			}else{
				shelfSelectionChanged(newlySelectedShelf);
			}
		}
	}
}

/**
 * Clears both selections so updateEquipmentComboDetails takes the first entries of the rebuilt
 * combos.
 */
public void shelfSelectionChanged(MemberShelf newlySelectedShelf) {
	selectedShelf = newlySelectedShelf;
	selectedEquipment = "";
	selectedDeafualtDegree = "";
	updateEquipmentComboDetails();
}

/**
 * Rebuilds both card sets for selectedShelf. With any equipment found, it enables the retrieve
 * button and the equipment combo, selects the first entry if none is chosen, and for non-SMD
 * equipment picks or checks a degree. A degree that is no longer listed is replaced by the combo's
 * current selection. With no equipment, both combos are emptied or disabled.
 */
public void updateEquipmentComboDetails() {
	supportedCCMDCards.clear();
	supportedWssopmRLACards.clear();
	populateLoopBackSupportedCards();
	if (supportedCCMDCards.size() > 0) {
		fp.setButtonEnable(true);
		filterPanel.setEnabled(EQUIPMENT_LABEL,true);
		filterPanel.setValue(EQUIPMENT_LABEL,supportedCCMDCards.toArray());
		 if(selectedEquipment == null || selectedEquipment.length() == 0) {
			String selectedCard =(String) filterPanel.getSelectedValue(EQUIPMENT_LABEL);
			selectedEquipment = selectedCard != null ? selectedCard.toString() : "";
			manualController.setSelectedEquipment(selectedEquipment);
		 }
		if(selectedEquipment.length() > 0){
			if (!selectedEquipment.startsWith(SupportedEqup.SMD.toString())) {
				if (supportedWssopmRLACards.size() > 0) {
	    			filterPanel.setValue(DEFAULT_DEGREE, supportedWssopmRLACards.toArray());
	    			filterPanel.setEnabled(DEFAULT_DEGREE,true);
	    			// selectedEquipment is non-empty at this point, so in effect this branch runs
	    			// whenever no degree has been chosen yet.
	    			if ( selectedEquipment==null || selectedDeafualtDegree.length() == 0) {
		    			Object selectedDegree = filterPanel.getSelectedValue(DEFAULT_DEGREE);
		    			selectedDeafualtDegree = selectedDegree != null ? selectedDegree.toString() : "";
		    			manualController.setSelectedDeafualtDegree(selectedDeafualtDegree);
		    			filterPanel.setSelection(DEFAULT_DEGREE, selectedDeafualtDegree);
	    			}
	    			if ( selectedDeafualtDegree!=null && selectedDeafualtDegree.length() > 0) {
						if (containsCDCDegree(selectedDeafualtDegree)) {
								filterPanel.setEnabled(DEFAULT_DEGREE,true);
								filterPanel.setSelection(DEFAULT_DEGREE,selectedDeafualtDegree);
							} else {
								Object selectedDegree = filterPanel.getSelectedValue(DEFAULT_DEGREE);
								selectedDeafualtDegree = selectedDegree != null ? selectedDegree.toString() : "";
								filterPanel.setSelection(DEFAULT_DEGREE, selectedDeafualtDegree);
							}
	    			}
				} else{
					selectedDeafualtDegree = "";
					filterPanel.setEnabled(DEFAULT_DEGREE,false);
				}
	    	} else{
			     selectedDeafualtDegree = "";
			     filterPanel.setEnabled(DEFAULT_DEGREE,false);
	    	}
		}
	} else {
		// Nothing on the shelf supports loopback: disable retrieve, empty the equipment combo and
		// lock both combos.
		fp.setButtonEnable(false);
		filterPanel.setValue(EQUIPMENT_LABEL,supportedCCMDCards.toArray());
		filterPanel.setEnabled(EQUIPMENT_LABEL,false);
		filterPanel.setEnabled(DEFAULT_DEGREE,false);
	}
}

/**
 * Blocks the calling thread, polling every 100 ms until the equipment model is populated; an
 * interrupt is printed and the polling continues. Then every non-null card is offered to both
 * filters.
 */
private void populateLoopBackSupportedCards() {
	// wait until the equipment model has been populated
	while(!equipModle.isPopulated()){
		try {
			Thread.sleep(100); 
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	Collection<VikingEquipmentI> eqptList = ((EquipmentModel)equipModle).getData();
	Iterator<VikingEquipmentI> it = eqptList.iterator();
	while (it.hasNext()) {
		VikingEquipmentI eqpt = it.next();
	  if (eqpt != null) {
		   populateCCMDCards(eqpt);
		   populateWSSCards(eqpt);
	  }
   }
}

/**
 * Needs selectedShelf to be set. A card qualifies when all shelves are selected or its shelf
 * matches. SMD adds its AID; CCMD adds a group entry and then its AID, so a CCMD16X12 on shelf 3
 * adds "CCMD16X12-3-All" followed by the AID.
 */
private void populateCCMDCards(VikingEquipmentI eqpt) {
	if(selectedShelf.isAllShelves() || selectedShelf.getShelfNumber() == eqpt.getId().getShelfId()) {
	  if (eqpt.getEqpBaseString().startsWith(SupportedEqup.SMD.toString())) {
		supportedCCMDCards.add(eqpt.getAID());
	  }
	  if ((eqpt.getEqpBaseString().startsWith(SupportedEqup.CCMD8X16.toString()))
				|| (eqpt.getEqpBaseString().startsWith(SupportedEqup.CCMD16X12.toString()))) {
			if (selectedShelf.isAllShelves()) {
				supportedCCMDCards.add((eqpt.getEqpBaseString() + "-" + "All").toString().intern());
			} else {
				supportedCCMDCards.add((eqpt.getEqpBaseString() + "-" + eqpt.getId().getShelfId() + "-" + "All").toString().intern());
			}
			supportedCCMDCards.add(eqpt.getAID());
		}
	}
}

private void populateWSSCards(VikingEquipmentI eqpt) {
	final String EQPTPEC = eqpt.getEquipmentPEC();
	// && binds before ||, so this accepts WSSOPM cards with the PEC shown here, or any RLA card
	// whatever its PEC.
	if(eqpt.getEqpBaseString().startsWith("WSSOPM") && EQPTPEC.equals("NTK553MA") || eqpt.getEqpBaseString().startsWith("RLA")){
		if (viking.isBayIDSupported()) {
			String equipmentCheckBayFic = viking.appendBayId(eqpt.getAID());
			bayIdMap.put(equipmentCheckBayFic,eqpt.getAID());
		}
		supportedWssopmRLACards.add(eqpt.getAID());
   }
}

/**
 * Exact, case-sensitive membership test against the degree set.
 */
private boolean containsCDCDegree(String selectedDeafualtDegree2) {
	for(String wssopmcard: supportedWssopmRLACards){
	   if(wssopmcard.equals( selectedDeafualtDegree2)){
	    return true;
	   }
	  }
	return false;
}

/**
 * Resets both counters to "0", then clears the adjacency model and repopulates it from its own
 * now-empty data.
 */
private void clearFields() {
	selectedADJNo.setText(ZERO_LABEL);
	totalADJNo.setText(ZERO_LABEL);
	loopBackController.getAvailableADJTableModle().clearTableData();
	loopBackController.getAvailableADJTableModle().populateTable(loopBackController.getAvailableADJTableModle().getData());
}

/**
 * Loads the facility rows for selectedEquipment into the adjacency table and sets the total count
 * from the model's row count.
 */
private void updateAutomatedLoopbackPanel() {
	tableData = loopBackController.getModel().getAvailableADJ4Loopback(selectedEquipment, equipModle);
	Set<FacilityI> keySet = tableData.keySet();
	Iterator<FacilityI> keyIterator = keySet.iterator();
	while (keyIterator.hasNext()) {
		availableADJRowVector.add(tableData.get(keyIterator.next()));
	}
	loopBackController.getAvailableADJTableModle().replaceAll(availableADJRowVector);
	loopBackController.getAvailableADJTableModle().populateTable(loopBackController.getAvailableADJTableModle().getData());
	// A loopback already active on an ADJ triggers a prompt. Yes releases it (step -1, wavelength
	// "0"); No keeps the in-progress flag set and disables Start and View Result.
	if(loopBackController.getModel().getSecondaryStateADJ()!=null){
		String error = "Loopback active detected on facility "+loopBackController.getModel().getSecondaryStateADJ();
		String error2 = ". This loopback might have been initiated by another Site Manager session. Releasing this loopback might affect this separate Site Manager session. Do you wish to release this loopback?";
		warrDialog = new WarningDialog(Context.getFrame(), error, error+error2 ,WarningDialog.YES_NO, OptionDialog.ERROR);
		warrDialog.show();
		if (WarningDialog.yes.equalsIgnoreCase(warrDialog.getSelectedOption().toString())) {
			loopBackController.setLoopbackInProgressFlag(false);
			FacilityI facUnderTest = loopBackController.getModel().getSecondaryStateADJ();
			loopBackController.initiateLoopback(facUnderTest, -1, ZERO_LABEL);
		}else{
			loopBackController.setLoopbackInProgressFlag(true);
			loopBackController.setIsStartButton(true);
			loopBackController.setStartTestButtonText("Start Test");
			loopBackController.getStartTestButton().setEnabled(false);
			viewResultButton.setEnabled(false);
		}
	}
	totalADJNo.setText(Integer.toString(loopBackController.getAvailableADJTableModle().getRowCount()));
}

/**
 * Clears both tables and the row caches, then routes by the combo value: non-empty, non-SMD
 * equipment shows the manual card; otherwise the automated table is rebuilt, also for an empty
 * selection.
 */
private void equipmentComboChanged(){
	loopBackController.getAvailableADJTableModle().clearTableData();
	cleanLogResultData();
	tableData.clear();
    availableADJRowVector.clear();
    String selectedCard = (String) filterPanel.getSelectedValue(EQUIPMENT_LABEL);
	selectedEquipment = selectedCard != null ? selectedCard.toString() : "";
	if(!selectedEquipment.isEmpty() && !selectedEquipment.startsWith(SupportedEqup.SMD.toString())){
		showManualvlidationPanel();
		cards.show(lowerPanel, "manualvalidationpanel");
	} else{
		filterPanel.setEnabled(DEFAULT_DEGREE,false);
		updateAutomatedLoopbackPanel();
		cards.show(lowerPanel, "automatedloopbackpanel");
	}
  }

/**
 * The manual card comes from the manual controller's view and is added to the card layout only on
 * first use.
 */
private void showManualvlidationPanel() {
	if(manualValidationPanel ==null){
		mvView =manualController.getView();
		manualValidationPanel = mvView.getManualValidationAdjacenyPanel();
		addSelectionType("manualvalidationpanel", manualValidationPanel);
	}
}

/**
 * Attached to the filter panel. A JButton source runs the full retrieve flow, guarded by prompts
 * for unsaved results, a manual test in progress or a pending cancel-all; any other source only
 * clears the adjacency data.
 */
private class ActionForButton implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() instanceof JButton) {
			if (loopBackController.getIsSaveClicked()) {
				warrDialog = new WarningDialog(Context.getFrame(), RESULT_NOT_SAVED, Result_not_saved_DESCRIPTION,WarningDialog.YES_NO, OptionDialog.WARNING);
				warrDialog.show();
				if (WarningDialog.yes.equalsIgnoreCase(warrDialog.getSelectedOption().toString())) {
					loopBackController.setSaveClicked(false);
					updateEquipmentComboDetails();
					equipmentComboChanged();
				}
			} else {
				if(manualController.isStarted() || manualController.isManValStartedForMultipleRows()){
					warrDialog = new WarningDialog(Context.getFrame(), bundle.getStringSafely("ManualValidation.operation.not.completed"),bundle.getStringSafely("ManualValidation.multiple.row.selection.operation.inprogress"),WarningDialog.YES_NO, OptionDialog.WARNING);
					warrDialog.show();
					if (WarningDialog.yes.equalsIgnoreCase(warrDialog.getSelectedOption().toString())) {
					// Before reloading, reset the manual controller's buttons, timer and flags so
					// the abandoned test leaves no state behind.
					manualController.setButtonStateOnRetrieve();
					manualController.stopTimer();
					manualController.setStarted(false);
					manualController.setManValStartedForMultipleRows(false);
					manualController.setCancelAll(false);
					equipmentComboChanged();
					manualController.setSelectedDeafualtDegree(selectedDeafualtDegree);
					manualController.setSelectedEquipment(selectedEquipment);
					manualController.getView().setSelectedDeafualtDegree(selectedDeafualtDegree);
					manualController.getView().setSelectedEquipment(selectedEquipment);
					fp.setRetrievedBtnEnabled(false);
					manualController.handleRetrieveAction();
					fp.setRetrievedBtnEnabled(true);
					}
				}else{
					if(manualController.isCancelAll()){
						warrDialog = new WarningDialog(Context.getFrame(), bundle.getStringSafely("ManualValidation.operation.not.completed"),bundle.getStringSafely("ManualValidation.multiple.row.selection.operation.inprogress"),WarningDialog.YES_NO, OptionDialog.WARNING);
						warrDialog.show();
						if (WarningDialog.yes.equalsIgnoreCase(warrDialog.getSelectedOption().toString())) {
						equipmentComboChanged();
						// equipmentComboChanged runs before the cancel-all request, so the card
						// and tables are already rebuilt when the controller cancels the remaining
						// tests.
						manualController.handleCancelAllManualValidationTest();
						manualController.stopTimer();
						manualController.setStarted(false);
						manualController.setManValStartedForMultipleRows(false);
						manualController.setCancelAll(false);
						manualController.setSelectedDeafualtDegree(selectedDeafualtDegree);
						manualController.setSelectedEquipment(selectedEquipment);
						manualController.getView().setSelectedDeafualtDegree(selectedDeafualtDegree);
						manualController.getView().setSelectedEquipment(selectedEquipment);
						manualController.populateAviableAdjtable(selectedEquipment,selectedDeafualtDegree);
						fp.setRetrievedBtnEnabled(false);
						manualController.handleRetrieveAction();
						fp.setRetrievedBtnEnabled(true);
						}
					}else{
					// After a refresh, only the selections are pushed to the manual controller and
					// its view, and the method returns before any table is reloaded.
					if(manualController.isRefreshed()){
				    	manualController.setSelectedDeafualtDegree(selectedDeafualtDegree);
					    manualController.setSelectedEquipment(selectedEquipment);
					    manualController.getView().setSelectedDeafualtDegree(selectedDeafualtDegree);
					    manualController.getView().setSelectedEquipment(selectedEquipment);
					    return;
				    }
				    equipmentComboChanged();
				    manualController.getView().setSelectedDeafualtDegree(selectedDeafualtDegree);
					manualController.getView().setSelectedEquipment(selectedEquipment);
					manualController.setSelectedDeafualtDegree(selectedDeafualtDegree);
					manualController.setSelectedEquipment(selectedEquipment);
					manualController.populateAviableAdjtable(selectedEquipment,selectedDeafualtDegree);
					// The retrieve button is disabled while the manual controller retrieves and
					// enabled again afterwards.
					fp.setRetrievedBtnEnabled(false);
					manualController.handleRetrieveAction();
					fp.setRetrievedBtnEnabled(true);
				  }
				}
			}
		} else {
			if (loopBackController.getIsSaveClicked()) {
				warrDialog = new WarningDialog(Context.getFrame(), RESULT_NOT_SAVED, Result_not_saved_DESCRIPTION,
						WarningDialog.YES_NO, OptionDialog.WARNING);
				warrDialog.show();
				if (WarningDialog.yes.equalsIgnoreCase(warrDialog.getSelectedOption().toString())) {
					loopBackController.setSaveClicked(false);
					retrieveButtonClicked();
				}
			} else {
				retrieveButtonClicked();
			}
		}
	}

	/**
	 * Empties the adjacency table, facility map and row cache and resets the counters without
	 * loading new data.
	 */
	private void retrieveButtonClicked() {
		loopBackController.getAvailableADJTableModle().clearTableData();
		tableData.clear();
		availableADJRowVector.clear();
		clearFields();
	}
}

/**
 * setValue replaces the combo's items, so the chosen degree is read first and reselected
 * afterwards; the combo is disabled when no degree cards exist.
 */
private class DefaultDegreeComboboxActionListner implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
			if (e.getSource() instanceof JComboBox<?>) {
				Object selectedDegree=filterPanel.getSelectedValue(DEFAULT_DEGREE);
				selectedDeafualtDegree =selectedDegree !=null ? selectedDegree.toString() : "";
				if (supportedWssopmRLACards.size() > 0) {
					filterPanel.setValue(DEFAULT_DEGREE, supportedWssopmRLACards.toArray());
					filterPanel.setEnabled(DEFAULT_DEGREE,true);
				} else {
					filterPanel.setEnabled(DEFAULT_DEGREE,false);
				}
				if(!selectedDeafualtDegree.isEmpty()){
					filterPanel.setSelection(DEFAULT_DEGREE,selectedDeafualtDegree);
				}
			}
	}
}

/**
 * Only records the current equipment and degree choices; the panel is reloaded later by the
 * retrieve flow, not here.
 */
private class EquipmentComboboxActionListner implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
			if (e.getSource() instanceof JComboBox<?>) {
				selectedEquipment = "";
				selectedDeafualtDegree = "";
				Object selectedCard = filterPanel.getSelectedValue(EQUIPMENT_LABEL);
				selectedEquipment = selectedCard != null ? selectedCard.toString() : "";
				Object selectedDegree=filterPanel.getSelectedValue(DEFAULT_DEGREE);
				selectedDeafualtDegree =selectedDegree !=null ? selectedDegree.toString() : "";
			}
	}
}
/**
 * Applies both selections only when the filter panel exists and both values are non-null and
 * non-empty; otherwise nothing changes.
 */
public void setDefaultDegreeVal(String equipment,String defalutDegree) {
		
	if (filterPanel != null && defalutDegree != null && defalutDegree.length() > 0
			&& equipment != null && equipment.length() > 0) {
				selectedEquipment = equipment;
				filterPanel.setSelection(EQUIPMENT_LABEL,selectedEquipment);
				selectedDeafualtDegree= defalutDegree;
				filterPanel.setSelection(DEFAULT_DEGREE,selectedDeafualtDegree);
	}
}
}
