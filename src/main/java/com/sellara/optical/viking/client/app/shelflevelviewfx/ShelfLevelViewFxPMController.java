/*
 * Builds a tabbed JavaFX view of one port's PM counts and shows it in a modal Swing dialog.
 * setupTabbedPane must run first. It calls setupPMCountTableView, which gets one PMTableModel per
 * PM type from getPMTableModelsForFacility by driving the shared FacilityPMController's combo
 * boxes, then makes one tab and table view per model. showDialog then builds the scene and starts
 * polling on the JavaFX thread, and opens the dialog on the Swing thread. Model changes reach
 * pmTableChanged, which copies the current model into PMCountRow objects; selecting a tab switches
 * the current model and restarts monitoring, while OK, window close and cleanup detach listeners
 * and stop monitoring.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.sellara.common.widgets.javafx.dialog.AlertDialog;
import com.sellara.optical.viking.client.app.shelflevelviewfx.table.PMCountRow;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.pm.common.PMFacility;
import com.jalnovel.optical.viking.pm.common.PMTableChangedListener;
import com.jalnovel.optical.viking.pm.common.PMTableModel;
import com.jalnovel.optical.viking.pm.pmCounts.FacilityHistoryModel;
import com.jalnovel.optical.viking.pm.pmCounts.FacilityPMController;
import com.jalnovel.optical.viking.pm.pmCounts.FacilityPMModel;
import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.WidgetConstants;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.effect.BlurType;
import javafx.scene.effect.DropShadow;
import javafx.scene.effect.Light;
import javafx.scene.effect.Lighting;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.paint.Color;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class ShelfLevelViewFxPMController implements PMTableChangedListener {

	private Viking viking;
	/**
	 * Model whose changes pmTableChanged copies into the table; first set to the first tab's model
	 * and replaced by the tab selection listener.
	 */
	private PMTableModel  currentPMTableModel = null;
	/**
	 * Table view that receives rows from pmTableChanged; kept paired with currentPMTableModel.
	 */
	private PMCountTableView currentPMCountTableView = null;
	/**
	 * Set by reallyStartPolling; until then the tab selection listener ignores every event, so
	 * selections raised while tabs are first added to the pane do not touch monitoring.
	 */
	private boolean initialized = false;
	/**
	 * Keyed by the VikingId display string of the facility AID with its PM type; the same key
	 * becomes the tab text, and the tab listener looks models up by it.
	 */
	private Map<String, PMTableModel> tableModelMap;
	/**
	 * Created and started at most once per instance by getPMController; cleanup drops it so a
	 * later call builds a fresh one.
	 */
	private FacilityPMController pmController = null;
        /**
         * Replaced by each setupTabbedPane call; showDialog reads it, so it must be built first.
         */
        private TabPane pmCountTabbedTablePane;
        /**
         * Set while tabs are built and passed to the dialog constructor; showDialog then replaces
         * the title with one naming eqpAID and the port number.
         */
        private String dialogTitle;
	
	/**
	 * OK_BUT and HELP_BUT are one-based positions: showDialog stores the buttons at OK_BUT - 1 and
	 * HELP_BUT - 1 of a four-slot array.
	 */
	public static final int OK_BUT = 1;
	public static final int HELP_BUT = 4;
	public static final int BUTTON_PANEL	= 5;
	/**
	 * Button used to dismiss the PM counts dialog.
	 */
	protected Button moOKBut;
	/**
	 * Button used to bring up help on the PM counts dialog.
	 */
	protected Button moHelpBut;
	/**
	 * Button panel used to hold the PM counts dialog buttons.
	 */
	private Node moButtonPanel;
	
	/**
	 * Rows shown in currentPMCountTableView. Null means the next pmTableChanged rebuilds the list
	 * and hands it to the view; tab switches and dialog close set it to null for that reason.
	 */
	private List<PMCountRow> tableViewDataBackingModel;
	/**
	 * Views in the same order as the tabs, so the selected tab index picks the view.
	 */
	private List<PMCountTableView> tableViewList;
	/**
	 * Created on the Swing thread in showDialog; the OK and help handlers check it for null
	 * because they can run before it exists.
	 */
	private JBusyDialog currentShowPMCountsDialog;
	private DropShadow slvFxDropShadow;
	private BorderPane pmTableBorderPane = new BorderPane();
	/**
	 * Supplies the owner window for the "no PM counts" alert.
	 */
	private ShelfLevelViewFxController fxController;
        
        String[] helpReference = null;
	
	public ShelfLevelViewFxPMController(Viking viking, ShelfLevelViewFxController fxController) {
		this.viking = viking;
		this.fxController = fxController;
                this.helpReference = viking.getHelpReference();
	}
	
	/** These functions handle a lot of the odd handling of the PM Tables.
	 * Model changes are processed and forwarded to the table display.
	 * @param theFac
	 */
	
	public List<Tab> setupPMCountTableView(VikingFacilityI theFac) {
		

		// Returns null after showing an alert when no models are found; otherwise one non-closable
		// tab per model, titled with its map key. Each model gets this object as its table
		// listener, and the column ids "0", "1", ... match the keys pmTableChanged uses in
		// PMCountRow. Tab order follows HashMap key iteration order.
		List<Tab> tabList = new ArrayList<Tab>();
		tableViewList = new ArrayList<PMCountTableView>();
		tableModelMap = getPMTableModelsForFacility(theFac);
		
		boolean isFirst = true;
		if (tableModelMap == null || tableModelMap.size() == 0) {
			AlertDialog.showMessage(fxController.getWindow(), "No PM counts available for this port!",
						   	        		0);
			return null;
		}

		for (String nextPMModelKey : tableModelMap.keySet()) {
			
			final PMTableModel nextPMModel = tableModelMap.get(nextPMModelKey);
			nextPMModel.addTableListener(this);
			final PMCountTableView nextTableView = new PMCountTableView();
			dialogTitle = "PM counts on slot " + theFac.getId().getSlotString() +
 		             										" port " + theFac.getId().getPortString();
			int columnCount = nextPMModel.getColumnCount();
			nextPMModel.getRowCount();
			
			for ( int column = 0 ; column < columnCount ; ++column ) {
				String columnTitle = nextPMModel.getColumn( column ).
						getHeaderValue().toString();
				TableColumn newColumn = new TableColumn(columnTitle);
				// Headers longer than seven characters get a minimum width of nine pixels per
				// character, e.g. a ten-character header gets 90.
				if(columnTitle.length()>7) {
					if(columnTitle.length()>7)
						newColumn.setMinWidth(columnTitle.length() * 9);
				}
				nextTableView.addColumn(newColumn, String.valueOf(column));
			}
			Tab nextTab = new Tab();
			nextTab.setClosable(false);
			nextTab.setContent(nextTableView);
			tableViewList.add(nextTableView);
			nextTab.setText(nextPMModelKey);
			tabList.add(nextTab);
			
			// Set only one as the current PM Count TableModel
			if (isFirst) {
				// The current model is the first tab's, the tab the pane shows first. Tabs are
				// named by PM type, so the facility handed in (the port's first, e.g. an ETH10G
				// on an OTM2 port) need not name one.
				currentPMTableModel = nextPMModel;
				currentPMCountTableView = nextTableView;
				isFirst = false;
			}
		}
		return tabList;
	}
	
	/**
	 * Builds the PM model from the shelf model's PM adapter, equipment model and cross-connect
	 * model, wraps it in a controller with a history model, and starts it; later calls return the
	 * cached controller.
	 */
	private FacilityPMController getPMController(Viking product) {
        if (pmController == null) {
            VikingShelfModel shelfModel = (VikingShelfModel) product.getShelfModel();
            PMAdapter pmAdapter = shelfModel.getPMAdapter();
            CrossConnectModel crossConnectModel = shelfModel.getCrossConnectModel();
            EquipmentModelI equipmentModel = shelfModel.getEquipmentModel();
            FacilityPMModel pmModel = new FacilityPMModel( pmAdapter,
                    equipmentModel,
                    crossConnectModel, product );
            pmController = new FacilityPMController(pmAdapter, pmModel, 
		                                          new FacilityHistoryModel(pmModel),
		                                          new VikingSecurity(1, 2));
            pmController.start();
        }
        return pmController;
    }
	
	/**
	 * Drives the controller's view the way a user would: select the member shelf, then the slot,
	 * then the port, each only if the previous step succeeded. Only when slot and port both match
	 * does it walk the type combo, selecting each PM type and reading the resulting model from the
	 * view's table. Returns an empty map when a selection fails, and null if a type yields no
	 * type2 selection; the caller treats both as no counts.
	 */
	private Map<String, PMTableModel> getPMTableModelsForFacility(VikingFacilityI theFac) {
		Map<String, PMTableModel> tableModelMap = new HashMap<String, PMTableModel>();
		boolean success = false;
		List<String> pmTypesForFac;
		PMTableModel nextPMTableModel;
                boolean foundSlot = false;
		boolean foundPort = false;
                
		VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
                int comboItemCount, typeNumber;

                // Get the pmController (this needs to be called once for the current Viking object)
		this.getPMController(this.viking);
                
                // Locate the shelf for the member shelf id
		MemberShelf memberShelf = shelfModel.getMemberShelfModel().
				getMemberShelf(theFac.getId().getShelfId());

                // activate the shelf from the member shelf    
		success = this.pmController.getPMView().setSelectedItemForShelfCB(
		                                                                  memberShelf.toString());
                
		if (success) {
                        // try to activate slot
                    String searchSlot = theFac.getId().getSlotString();
					JComboBox slotCombo = this.pmController.getPMView().getSlotComboBox();
                    // A slot counts as found only if an item's string equals the facility's slot
                    // string exactly; the port search below works the same way.
                    if (slotCombo != null && slotCombo.getItemCount() > 0) {
                    	ComboBoxModel slotComboItems = slotCombo.getModel();
                        for (int count = 0; count < slotComboItems.getSize(); count++) {
                        	if (searchSlot.equals(slotComboItems.getElementAt(count).toString())) {
                            	 pmController.setSelectedItem( searchSlot,slotCombo);
                                 foundSlot = true;
                        	}
                        }
                    }
                                
		    if (foundSlot) {
                        // try to activate port
		        String searchPort = theFac.getId().getPortString();
				JComboBox portCombo = this.pmController.getPMView().getPortComboBox();
		        if (portCombo != null && portCombo.getItemCount() > 0) {
		           	ComboBoxModel portComboItems = portCombo.getModel();
		            for (int count = 0; count < portComboItems.getSize(); count++) {
		               	if (searchPort.equals(portComboItems.getElementAt(count).toString())) {
			                pmController.setSelectedItem(searchPort, portCombo);
                            foundPort = true;
		                }
		          }
		      }
                    }
                
                // If this is an equipped slot, then get the list of facilities   
        if (foundSlot && foundPort) {
				// The type names are copied out first; the loop below then selects each one by
				// name.
				pmTypesForFac = new ArrayList<String>();
				for (comboItemCount = 0; comboItemCount < this.pmController.getPMView()
						.getTypeComboBox().getItemCount(); comboItemCount++) {
					pmTypesForFac.add(this.pmController.getPMView()
							.getTypeComboBox().getItemAt( comboItemCount).toString());
				}
			
				for (typeNumber = 0; typeNumber < pmTypesForFac.size(); typeNumber++) {
					String pmType = pmTypesForFac.get(typeNumber);
					VikingId pmTypeId = new VikingId(theFac.getAID());
					pmTypeId.setType(pmType);
					// The key combines the facility AID with this PM type, so each type gets its
					// own entry and tab.
					String tableModelKey = pmTypeId.getDisplay();
					this.pmController.getPMView().setSelectedItemForTypeCB(pmType);
				
					this.pmController.getPMView().setSelectedItemForFacCB(pmTypesForFac);
						JComboBox typeCombo = this.pmController.getPMView().getType2ComboBox();
						Object tempType2Value = this.pmController.getType2ComboSelection(typeCombo.getSelectedItem());
						// One type without a type2 selection discards all models gathered so far.
						if (tempType2Value == null) {
							return null;
						}
						PMFacility facility = (PMFacility) tempType2Value;
                        this.pmController.setPMTableModel(pmType);
                        // The model is read from the view's table right after setPMTableModel for
                        // this type.
                        nextPMTableModel = (PMTableModel) this.pmController.getPMView().getScrollPaneTable().getModel();

						tableModelMap.put(tableModelKey, nextPMTableModel);
					}   
		      	}
		}
				
			return tableModelMap;
	}
	
		/**
		 * Starts monitoring unless it is already running and enables the tab selection listener;
		 * called from the JavaFX scene setup in showDialog. Needs pmController, so the tabs must
		 * have been set up first.
		 */
		public void reallyStartPolling() {
			
			if (!this.pmController.isMonitoringInProgress()) {
                this.pmController.startMonitoringPMCounts();
    		}
    		initialized = true;
	}

	/**
	 * Set the table model to be contained within this table.
	 *
	 * @param title name of the current table tab
	 * @param tableModel  model of the corresponding table tab
	 * @return 1 if successful; Otherwise -1
	 */
	public int setTabModel(String title, BasicTableModel tableModel)
	{		
		// Returns -1 when either argument is null, 1 otherwise.
		if (tableModel == null || title == null) {			
			return -1;
		}
		BasicTable curtable = new BasicTable();
		if (curtable == null) {			
			return -1;
		}
		if (curtable.getModel().equals(tableModel)) {
			return 1;
		}

		curtable.setModel(tableModel);

		return 1;
	}

	/**
	 * Chooses the location from the entry count: none returns false, more than two selects "ALL",
	 * and one or two select "Near End"; e.g. three entries give "ALL". The selection call's own
	 * result is not checked.
	 */
	private boolean populateLocationInfo(PMFacility facility) {
		boolean success = false;
		JComboBox locationCb = this.pmController.getPMView().getLocationComboBox();
		int count = locationCb.getModel().getSize();
		if (count == 0) {
			return false;
		}
		else if (count > 2) {
			this.pmController.getPMView().setSelectedItemForLocnCB("ALL");
			success = true;
		}
		else {
			this.pmController.getPMView().setSelectedItemForLocnCB("Near End");
			success = true;
		}
		return success;
	}
	
	/**
	 * Returns false when the facility lists no directions. Otherwise sorts them through the PM
	 * model, tries "ALL" first and falls back to the first sorted direction, returning whether
	 * either selection took; an empty sorted list also gives false.
	 */
	private boolean populateDirectionCb(PMFacility facility) {
		boolean success = false;
		List directionList = new ArrayList();
		Map directionMap = facility.getDirections();
		if (directionMap.isEmpty()) {
			return false;
		}
		List directionSortOrderList = facility.getDirectionsSortOrder();

		directionList = this.pmController.getPMModel().getSortedDirectionsList(directionMap, directionSortOrderList);
		if (directionList.size() > 0 ) {
			success = 	this.pmController.getPMView().setSelectedItemForDirnCB("ALL");
			if (!success) {
				success = this.pmController.getPMView().setSelectedItemForDirnCB(
	                                                                                   directionList.get(0));
			}
		}
		return success;
	}


	/**
	 * Copies the current model into the row list. New rows get one column key per model column,
	 * and values are copied as strings into existing rows in place. Extra trailing rows are
	 * removed, e.g. going from 5 rows to 3 updates rows 0 to 2 and drops two. setData is called
	 * only when the list was rebuilt or its row count changed.
	 */
	@Override
	public void pmTableChanged() {
		boolean rowCountChanged = false;
		// Runs before the null model check, so a fresh list exists even when no model is current.
		if (tableViewDataBackingModel == null) {
			tableViewDataBackingModel = new ArrayList<PMCountRow>();
			rowCountChanged  = true;
		}
		if (currentPMTableModel == null) {
			return;
		}
		int rowCount = currentPMTableModel.getRowCount();
		for (int rowNum = 0; rowNum < rowCount; rowNum++) {
			if (rowNum >=  tableViewDataBackingModel.size()) {
				PMCountRow nextPMRow = new PMCountRow();
				for (int colNum = 0; colNum < currentPMTableModel.getColumnCount(); colNum++) {
					nextPMRow.addColumn(String.valueOf(colNum));
				}
				tableViewDataBackingModel.add(nextPMRow);
				rowCountChanged  = true;
			}
			if (rowNum >= rowCount) {
				tableViewDataBackingModel.remove(rowNum);
				rowCountChanged  = true;
			} else {
				PMCountRow nextPMRow = tableViewDataBackingModel.get(rowNum);				
				for (int colNum = 0; colNum < currentPMTableModel.getColumnCount(); colNum++) {
					nextPMRow.setValue(String.valueOf(colNum), 
							  currentPMTableModel.getValueAt(rowNum, 
								  colNum).toString());
				}
			}
		}
		// Trims rows left over after the model shrank.
		while (tableViewDataBackingModel.size() > rowCount) {
			tableViewDataBackingModel.remove(tableViewDataBackingModel.size() - 1);
			rowCountChanged  = true;
		}
		if (rowCountChanged) {
			currentPMCountTableView.setData(tableViewDataBackingModel);
		}

	}

	/**
	 * Requires setupTabbedPane to have run, since it places pmCountTabbedTablePane in the border
	 * pane. The scene setup and polling start are posted to the JavaFX thread and the dialog to
	 * the Swing thread, so this method does not fix the order in which they run.
	 */
	public void showDialog(JFrame parent, String eqpAID, int portNumber) {		
		pmTableBorderPane = new BorderPane();
		pmCountTabbedTablePane.setPrefSize(802, 295);
		pmTableBorderPane.setTop(pmCountTabbedTablePane);
		pmTableBorderPane.setPrefSize(817, 360);
		
		moOKBut = new Button( WidgetConstants.OK );
		moHelpBut = new Button( WidgetConstants.HELP );
		Button oCompArray[] = new Button[4];
		oCompArray[OK_BUT - 1] = moOKBut;
		oCompArray[HELP_BUT - 1] = moHelpBut;
		// createButtonPanel reads moOKBut and moHelpBut, so both must be created before this call.
		moButtonPanel = createButtonPanel();
		
 	     // OK detaches every model's listener, empties the map, resets the view state, stops
 	     // monitoring and hides the dialog without disposing it; cleanup disposes it.
 	     moOKBut.setOnAction(new EventHandler<ActionEvent>() {
	           @Override
	           public void handle( ActionEvent event )
	           {
						if (currentShowPMCountsDialog != null) {
							if (tableModelMap != null) {
								for (PMTableModel nextModel : tableModelMap.values()) {
									nextModel.removeTableListener();
								}
								tableModelMap.clear();
							}
							if (currentPMTableModel != null) {
									currentPMTableModel.removeTableListener();
							}
							currentPMCountTableView = null;
							tableViewDataBackingModel = null;
							pmController.stopMonitoringPMCounts();
							currentShowPMCountsDialog.setVisible(false);
						}
					}
	     });

	    BorderPane.setMargin(moButtonPanel, new Insets(20,8,27,380));     
	    pmTableBorderPane.setBottom(moButtonPanel);

	    JFXPanel fxPanel = new JFXPanel();

	    // The scene is built on the JavaFX application thread; polling starts there once the scene
	    // is set up, and initialized becomes true at that point.
	    Platform.runLater(new Runnable() {
	    	 @Override
	         public void run() {
	    	Scene scene = new Scene(new Group());
            ((Group)scene.getRoot()).getChildren().addAll(pmTableBorderPane);
            scene.getStylesheets().add(getClass().getResource("/shelflevelviewfx/shelflevelviewfx.css").toExternalForm());
            if (scene.getStylesheets().size() > 0 ) {
            	System.err.println("Using css stylesheet found at: " + scene.getStylesheets().get(0).toString());
            }
            else {
            	System.err.println("Not using any css stylesheet");
            }
            reallyStartPolling();
	    	fxPanel.setScene(scene);
                }
	    });
	    
	    SwingUtilities.invokeLater(new Runnable() {
	    		@Override
	            public void run() {

	    		// Closing the window runs the same teardown as OK, but stops monitoring first.
	    		currentShowPMCountsDialog = new JBusyDialog(parent, dialogTitle) {
			
			@Override
			protected void processWindowEvent(WindowEvent e) {
				super.processWindowEvent(e);
				if (e.getID() == WindowEvent.WINDOW_CLOSING) {
					if (currentShowPMCountsDialog != null) {					
						pmController.stopMonitoringPMCounts();
						if (tableModelMap != null) {
							for (PMTableModel nextModel : tableModelMap.values()) {
								nextModel.removeTableListener();
							}
							tableModelMap.clear();
						}
						if (currentPMTableModel != null) {
							currentPMTableModel.removeTableListener();
						}
						currentPMCountTableView = null;
						tableViewDataBackingModel = null;
						currentShowPMCountsDialog.setVisible(false);
					}
				}		
			}
		};
		currentShowPMCountsDialog.setPreferredSize(new Dimension(825,380));
		currentShowPMCountsDialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		currentShowPMCountsDialog.setModal(true);
		currentShowPMCountsDialog.setLocationRelativeTo(parent);
		currentShowPMCountsDialog.setContentPane(fxPanel);
		currentShowPMCountsDialog.setResizable(false);
		currentShowPMCountsDialog.setTitle("PM Counts on " + eqpAID + " port " + portNumber);
		// The help button handler uses the same help id.
		HelpSystem.setHelpID(currentShowPMCountsDialog, helpReference,
				"sm.6500.r10.slv.showPMCounts.dialog");
		currentShowPMCountsDialog.pack();
		currentShowPMCountsDialog.setVisible(true);
		if (currentShowPMCountsDialog != null) {
			currentShowPMCountsDialog.setAlwaysOnTop(true);
		} 
	    		}});
                    
	     // Add the help active event listener to the help button
                moHelpBut.setOnAction(new EventHandler<ActionEvent>() {
        	   @Override
        	   public void handle(ActionEvent event) {
                    if (currentShowPMCountsDialog != null) {
                        HelpSystem.showHelpFor(helpReference,
                                "sm.6500.r10.slv.showPMCounts.dialog",
                                currentShowPMCountsDialog);
						}
					}
                });
	}

	/**
	 * Builds the shared drop shadow once: a grey shadow at 20 percent opacity, offset 10 pixels
	 * right and down with a 5 pixel Gaussian radius, applied over a distant-light lighting effect.
	 * Later calls return the same instance.
	 */
	public DropShadow getTheEffect() {
		if (this.slvFxDropShadow== null) {
			Light.Distant light = new Light.Distant();
			light.setAzimuth(10.0);
			Lighting lighting = new Lighting();
			lighting.setLight(light);
		
			slvFxDropShadow = new DropShadow();
			slvFxDropShadow.setInput(lighting);
			
			slvFxDropShadow.setOffsetX(10.0);
			slvFxDropShadow.setOffsetY(10.0);
			slvFxDropShadow.setRadius(5.0);
			slvFxDropShadow.setBlurType(BlurType.GAUSSIAN);
			slvFxDropShadow.setColor(Color.color(0.5, 0.5, 0.5, 0.20));
		}
		return this.slvFxDropShadow;
	}
	

	/**
	 * Create the dialog's button panel.
	 * This button panel contains the "OK" and "Help" buttons.
	 * @return the button panel
	 */
	protected Node createButtonPanel() {

		// OK comes first with a 10 pixel gap on its right, then Help, and the whole panel gets the
		// shared drop shadow.
		Node oPanel;

		FlowPane puButtonPanel = new FlowPane();
		FlowPane.setMargin(moOKBut, new Insets(0,10,0,0));
		puButtonPanel.getChildren().add(moOKBut);
		FlowPane.setMargin(moHelpBut, new Insets(0,0,0,0));
		puButtonPanel.getChildren().add(moHelpBut);
		puButtonPanel.setEffect(this.getTheEffect());
		oPanel = puButtonPanel;
		return oPanel;
	}

	/**
	 * Replaces the tab pane, fills it from setupPMCountTableView and returns false when no tabs
	 * were made. Each tab gets a selection listener that switches the current model and view,
	 * selects the tab's type and facility in the controller's view, sets location and direction,
	 * and restarts monitoring.
	 */
	@SuppressWarnings("unchecked")
	public boolean setupTabbedPane(FacilityI matchingFac) {
		                
        pmCountTabbedTablePane = new TabPane();
		List<Tab> tabList = setupPMCountTableView((VikingFacilityI) matchingFac);
		if (tabList == null) {
			return false;
		}
		for (Tab nextTab : tabList) {
			nextTab.selectedProperty().addListener(new ChangeListener<Boolean>() {
				@Override
				public void changed(ObservableValue<? extends Boolean> ov, 
					        Boolean oldValue, Boolean newValue) {
					// when a different tab is selected, restart monitoring on its PM table
					if (currentPMTableModel != null) {
						// Events are ignored until polling has started and a current model exists.
						if (!initialized) {
							return;
						}
					} else {
						return;
					}
					if (newValue) {
						pmController.stopMonitoringPMCounts();
						// Clearing the row list makes the next pmTableChanged rebuild it for the
						// new view.
						tableViewDataBackingModel = null;
						int tabIndex = pmCountTabbedTablePane.getSelectionModel().getSelectedIndex();
						currentPMCountTableView = tableViewList.get(tabIndex);
						Tab currentTab = pmCountTabbedTablePane.getSelectionModel().getSelectedItem();
						String newPMCountFac = currentTab.getText();
						// The PM type is parsed back out of the tab text, which is the map key
						// built from the facility AID and type.
						String newPMType	= new VikingId(newPMCountFac, true, true).getType();
						currentPMTableModel = tableModelMap.get(newPMCountFac);
						boolean select_FacType = pmController.getPMView().setSelectedItemForTypeCB(newPMType);
						pmController.getPMView().setSelectedItemForFacCB(newPMCountFac);
						JComboBox typeCombo = pmController.getPMView().getType2ComboBox();
						Object tempType2Value = pmController.getType2ComboSelection(typeCombo.getSelectedItem());
						// Without a type2 selection, monitoring stays stopped for this tab.
						if (tempType2Value == null) {
							return;
						}
						PMFacility facility = (PMFacility) tempType2Value;
						boolean isSettingLocationSuccess = populateLocationInfo(facility);
						boolean isSettingDirectionSuccess = populateDirectionCb(facility);

						// Monitoring restarts only if the type, location and direction selections
						// all succeeded; the table model is switched either way.
						if (select_FacType && isSettingLocationSuccess && isSettingDirectionSuccess) {
			                  pmController.startMonitoringPMCounts();
			            }
						pmController.setPMTableModel(newPMType);
					} else if (oldValue) {
					}
				}
				
			});
			pmCountTabbedTablePane.getTabs().add(nextTab);
		}
		if (pmCountTabbedTablePane.getTabs().size() > 0) {
			return true;
		}
		return false;
	}
	/**
	 * Cleans up all references held by this object.
	 */
	public void cleanup() {
		// Only the current model is cleared and cleaned up here; the other models in the map are
		// detached by the OK and close handlers. Dropping pmController makes the next
		// getPMController build and start a new one.
		if (currentPMCountTableView != null) {
			if (currentPMCountTableView.isVisible()) {
				currentPMCountTableView.setVisible(false);
			}
			currentPMCountTableView = null;
		}
		if (currentShowPMCountsDialog != null) {
			if (currentShowPMCountsDialog.isVisible()) {
				currentShowPMCountsDialog.setVisible(false);
			}
			currentShowPMCountsDialog.dispose();
			currentShowPMCountsDialog = null;
		}
		if (currentPMTableModel != null) {
			currentPMTableModel.removeTableListener();
			currentPMTableModel.clearTable();
			currentPMTableModel.cleanUp();
			currentPMTableModel = null;
		}
		if (pmController != null) {
			if (pmController.isMonitoringInProgress()) {
				pmController.stopMonitoringPMCounts();
			}
			pmController = null;
		}
    }

}
