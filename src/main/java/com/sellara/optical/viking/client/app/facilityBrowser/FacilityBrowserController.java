/*
 * Shows a JavaFX table of facilities inside a Swing dialog. The rows are the product's
 * equipment-model facilities with rate "OTM4" on port 1, either for one shelf or for all shelves.
 * initialize builds the table from a properties-based view definition and wires copy/paste, cell
 * value factories and edit commits that record changes on each row's entry. init needs the table
 * that initialize creates, and it should run before showSwingDialog so the dialog gets its title.
 * Refresh, revert and apply each walk the entries' changed data, and refresh notifications reload
 * the rows on the FX thread.
 */
package com.sellara.optical.viking.client.app.facilityBrowser;

import com.sellara.common.widgets.javafx.smfxtable.FxTableViewDefinition;
import com.sellara.common.widgets.javafx.smfxtable.PropertiesFxTableView;
import com.sellara.common.widgets.javafx.smfxtable.SiteManagerFxTable;
import com.sellara.optical.viking.client.app.common.FXSellaraUtil;
import com.sellara.optical.viking.common.app.shelflevelviewfx.FacilityBrowserEntryChangeListener;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventList;

import java.awt.Dialog;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DataFormat;
import javafx.scene.layout.BorderPane;
import javafx.util.Callback;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Receives facility refresh and change callbacks through FacilityBrowserEntryChangeListener, and
 * is also the FXML controller for the view's controls.
 */
public class FacilityBrowserController implements FacilityBrowserEntryChangeListener {
	// hard-coded wavelength list offered by the wavelength combo box cells
	private String[] wavelengthList   = {
			"1530.33(1)","1530.72(2)","1531.12(3)", "1531.51(4)", "1531.90(5)", "1532.29(6)", "1532.68(7)", "1533.07(8)",
			"1533.47(9)", "1533.86(10)", "1534.25(11)", "1534.64(12)", "1535.04(13)", "1535.43(14)", "1535.82(15)", "1536.22(16)",
			"1536.61(17)", "1537.00(18)", "1537.40(19)", "1537.79(20)", "1538.19(21)", "1538.58(22)", "1538.98(23)", "1539.37(24)",
			"1539.77(25)", "1540.16(26)", "1540.56(27)", "1540.95(28)", "1541.35(29)", "1541.75(30)", "1542.14(31)", "1542.54(32)",
			"1542.94(33)", "1543.33(34)", "1543.73(35)", "1544.13(36)", "1544.53(37)", "1544.92(38)", "1545.32(39)", "1545.72(40)",
			"1546.12(41)", "1546.52(42)", "1546.92(43)", "1547.32(44)", "1547.72(45)", "1548.11(46)", "1548.51(47)", "1548.91(48)",
			"1549.32(49)", "1549.72(50)", "1550.12(51)", "1550.52(52)", "1550.92(53)", "1551.32(54)", "1551.72(55)", "1552.12(56)",
			"1552.52(57)", "1552.93(58)", "1553.33(59)", "1553.73(60)", "1554.13(61)", "1554.54(62)", "1554.94(63)", "1555.34(64)",
			"1555.75(65)", "1556.15(66)", "1556.55(67)", "1556.96(68)", "1557.36(69)", "1557.77(70)", "1558.17(71)", "1558.58(72)",
			"1558.98(73)", "1559.39(74)", "1559.79(75)", "1560.20(76)", "1560.61(77)", "1561.01(78)", "1561.42(79)", "1561.83(80)",
			"1562.23(81)", "1562.64(82)", "1563.05(83)", "1563.45(84)", "1563.86(85)", "1564.27(86)", "1564.68(87)", "1565.09(88)",
			"1565.50(89)", "1565.90(90)", "1566.31(91)", "1566.72(92)", "1528.77(93)", "1529.16(94)", "1529.55(95)", "1529.94(96)"
	};

	/**
	 * Cell used for columns whose id contains "WVL". Whenever the item is non-null it shows a
	 * combo box listing wavelengthList in array order instead of text.
	 */
	private class ComboBoxTableCell extends TableCell<FacilityBrowserFacilityEntry, String> {
		private ComboBox<String> wavelengthComboBox;
		private ObservableList<String> wavelengthObsList;

		public ComboBoxTableCell() {
            // These are per-cell fields, so each cell keeps its own combo box, and updateItem
            // reads them back.
            wavelengthObsList =  FXCollections.observableArrayList(wavelengthList);
			wavelengthComboBox = new ComboBox();
            wavelengthComboBox.setItems(wavelengthObsList);
		}

		/**
		 * super.updateItem must run first so the cell's item and empty state are current. A null
		 * item, as on empty rows, clears both the graphic and the text so no leftover combo box
		 * stays visible.
		 */
		@Override protected void updateItem(String item, boolean empty) {
			super.updateItem(item, empty);

			if (item != null) {
				wavelengthComboBox.setItems(wavelengthObsList);
				setGraphic(wavelengthComboBox);
				setText(null);
			} else {
				setGraphic(null);
				setText(null);
			}
		}
	}

	/**
	 * Dialog title
	 */
    protected String title;
    
    /**
     * Last time table was refreshed
     */
    protected String lastRefreshTime = null;

    /*
     * Reference to the Viking product object
     */
	protected Viking theProduct;

	/*
	 * The parent Frame used when initializing the GUI
	 */
    private JFrame parentFrame;
    
    /*
     * Reference to the dialog
     */
    protected JDialog dialogSwing;

	public static final String HELP_ID_GENERIC_OME = "sm.ome.facilityBrowser.";
	public static final String HELP_ID_GENERIC_CPL = "sm.cpl.facilityBrowser.";

	public static final String PREF_NODE = "/com/sellara/facilityBrowser";

	@FXML
	protected BorderPane mainBP;

	/**
	 * Header texts in the order loadColumns should restore. Each name is matched against
	 * TableColumn.getText, not the column id.
	 */
	List<String> columnNames;
	
	ComboBox<String> wavelengthComboBox;
	ObservableList<String> wavelengthObsList;
	
	/**
	 * Rebuilt on every getFacilityBrowserEntries call. It holds the OTM4 port-1 facilities of
	 * every shelf, before the shelf filter is applied.
	 */
	List<FacilityI> otm4Fac;
	
	@FXML
	protected CheckBox showAllShelvesCheckBox;

	@FXML
	protected TextField filterTF;

	@FXML
	protected Label statusLB;

	@FXML
	protected Button helpBT;

	/**
	 * Not injected by FXML; initialize assigns it from SiteManagerFxTable, so every method that
	 * touches it needs initialize to have run.
	 */
	protected TableView<FacilityBrowserFacilityEntry> facilityBrowserTV;

	@FXML
	protected Button refreshBT;

	@FXML
	protected Label refreshLBL;

	@FXML
	protected TextField refreshTimeTF;

	@FXML
	protected Button closeBT;

	/*
	 * The shelf number that this instance of the Facility Browser view is targeting
	 */
	protected int shelfNumber;

	/*
	 * indicate to the code if this is a CPL card or not
	 */
	protected boolean isCPL;

	/*
	 * The slot number that this instance of the Facility Browser view is targeting
	 */
	protected int slotNumber;

	/*
	 * The card type that this instance should target
	 */
	protected String cardType;

	/*
	 * The port number this instance should target
	 */
	protected int portNumber;

	/**
	 * Set from showAllShelvesCheckBox. When true, getFacilityBrowserEntries skips the shelf test
	 * and the title shows "ALL".
	 */
	private boolean allShelves=false;
	
	/**
	 * Default title, used only if showSwingDialog runs before init replaces it.
	 */
	public FacilityBrowserController(){
		title = "Facilities";
	}
    @FXML
    private void initialize() {
        
    	ResourceAdapter bundle;
		bundle = new ResourceAdapter("shelflevelviewfx.general", FacilityBrowserController.class.getClassLoader()); 
                
    	FxTableViewDefinition viewDefinition = null;
		// If the properties view cannot be built, the exception is only logged, and
		// SiteManagerFxTable receives a null definition.
		try {
			viewDefinition = new PropertiesFxTableView(bundle, "FacilityBrowser-OTM4.");
		} catch (Exception e) {
			Context.logError("Exception Caught: " + e);
		}
		SiteManagerFxTable table = new SiteManagerFxTable(viewDefinition, null, null);

		table.getTable().setTableMenuButtonVisible(true);
		facilityBrowserTV = table.getTable();
		// Editing must be enabled on the table itself, or the TextFieldTableCell and combo cells
		// never enter edit mode. The SINGLE mode set here is replaced by MULTIPLE with cell
		// selection in init and refreshButtonPressed.
		facilityBrowserTV.setEditable(true);
		facilityBrowserTV.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
		mainBP.setCenter(facilityBrowserTV);

		final MenuItem copyItem = new MenuItem("Copy");
		copyItem.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// Copy walks the selected cells in selection-model order. It joins cells of the
				// same row with tabs and starts a new line when the row changes, so cells
				// (row0,A),(row0,B),(row1,A) become "a0\tb0\na1". A null cell value becomes an
				// empty string.
				ObservableList<TablePosition> posList = facilityBrowserTV.getSelectionModel().getSelectedCells();
				int old_r = -1;
				StringBuilder clipboardString = new StringBuilder();
				for (TablePosition p : posList) {
					int r = p.getRow();
					// The column index is found by identity in the current column list, and
					// getCellData(r) goes through the column's cell value factory.
					int c = facilityBrowserTV.getColumns().indexOf(p.getTableColumn());
					Object cell = facilityBrowserTV.getColumns().get(c).getCellData(r);
					if (cell == null)
						cell = "";
					if (old_r == r)
						clipboardString.append('\t');
					else if (old_r != -1)
						clipboardString.append('\n');
					clipboardString.append(cell);
					old_r = r;
				}
				final ClipboardContent content = new ClipboardContent();
				content.putString(clipboardString.toString());

				Clipboard.getSystemClipboard().setContent(content);
			}
		});

		final MenuItem pasteItem = new MenuItem("Paste");
		pasteItem.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				ObservableList<TablePosition> posList = facilityBrowserTV.getSelectionModel().getSelectedCells();
				int old_r = -1;
				StringBuilder clipboardString = new StringBuilder();
				// Paste reads the whole plain-text clipboard as one string and does not split it
				// on tabs or newlines, so every selected cell receives the same text. If no plain
				// text is on the clipboard, nothing happens.
				Object clipData = Clipboard.getSystemClipboard().getContent(DataFormat.PLAIN_TEXT);
				if (clipData == null) {
					return;
				}
				for (TablePosition p : posList) {
					int r = p.getRow();
					int c = facilityBrowserTV.getColumns().indexOf(p.getTableColumn());
					FacilityBrowserFacilityEntry nextEntry = facilityBrowserTV.getItems().get(r);
					
						// The value is stored on the row's entry under the column id, the same key
						// the edit-commit handler uses.
						nextEntry.setNewValue(facilityBrowserTV.getColumns().get(c).getId(), clipData.toString());
						// toggle visibility to force the column to redraw
						facilityBrowserTV.getColumns().get(c).setVisible(false);
						facilityBrowserTV.getColumns().get(c).setVisible(true);
					
				}
			}
		});

		ContextMenu menu = new ContextMenu();
		menu.getItems().add(copyItem);
		menu.getItems().add(pasteItem);
		facilityBrowserTV.setContextMenu(menu);

		Iterator<TableColumn> colList = table.getTable().getColumns().iterator();
		while (colList.hasNext()) {
			TableColumn next = colList.next();
			next.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<FacilityBrowserFacilityEntry, String>, ObservableValue<String>>() {
				@Override
				public ObservableValue<String> call(TableColumn.CellDataFeatures<FacilityBrowserFacilityEntry, String> param) {
					// A new SimpleStringProperty is built on each call and is not bound to the
					// entry. Values changed by paste or clearEdits therefore show only after the
					// column is redrawn, which is why the code toggles column visibility.
					return new SimpleStringProperty(param.getValue().getValue(next.getId()).toString());
				}
			});
			
			// wavelength columns are edited through a combo box
			if(next.getId().contains("WVL")){
				// The factory returns a new ComboBoxTableCell per call, so each visible cell has
				// its own combo box and item list.
				next.setCellFactory(new Callback<TableColumn<FacilityBrowserFacilityEntry, String>, 
						TableCell<FacilityBrowserFacilityEntry, String>>() {
					@Override 
					public TableCell<FacilityBrowserFacilityEntry, String> call(TableColumn<FacilityBrowserFacilityEntry, String> c) {
						return new ComboBoxTableCell();
					}
				});
			}else
			next.setCellFactory(TextFieldTableCell.forTableColumn());

				// A committed text edit is recorded on the edited row's entry through setNewValue
				// keyed by the column id. Apply, revert and refresh later read these changes
				// through getChangedData.
				next.setOnEditCommit(new EventHandler<TableColumn.CellEditEvent<FacilityBrowserFacilityEntry, String>>() {
				@Override
				public void handle(TableColumn.CellEditEvent<FacilityBrowserFacilityEntry, String> t) {
					t.getTableView().getItems().get(t.getTablePosition().getRow()).setNewValue(next.getId(), t.getNewValue());
				}
			});

		}
    
    }
    
    /**
     * First discards pending edits on every entry whose changed data is non-empty, then clears the
     * rows and rebuilds them from the equipment model. Finally it restores multi-cell selection
     * for copy and paste.
     */
    public void refreshButtonPressed() {
		if (facilityBrowserTV.getItems().size() > 0) {
			boolean found = false;
			for (int i = 0; i < facilityBrowserTV.getItems().size(); i++) {
				FacilityBrowserFacilityEntry nextEntry = facilityBrowserTV.getItems().get(i);
				Map<String, String> deltaMap = nextEntry.getChangedData();
				if (deltaMap != null && deltaMap.size() > 0) {
					nextEntry.clearEdits();
					found = true;
				}
			}
			// Only visible columns are toggled, so hidden columns stay hidden. The redraw happens
			// only when at least one entry was cleared.
			if (found) {
				Iterator<TableColumn<FacilityBrowserFacilityEntry, ?>> colIter = facilityBrowserTV.getColumns().iterator();
				while (colIter.hasNext()) {
					TableColumn next = colIter.next();
					if (next.isVisible()) {
						next.setVisible(false);
						next.setVisible(true);
					}
				}
			}
		}
        facilityBrowserTV.getItems().clear();
        // The fresh entry list goes to the shared filter helper together with filterTF, this
        // controller's Filter and statusLB.
        FXSellaraUtil.setTableViewFilter(facilityBrowserTV, FXCollections.observableArrayList(getFacilityBrowserEntries()), filterTF, new Filter(this), statusLB);
        facilityBrowserTV.getSelectionModel().setCellSelectionEnabled(true);
        facilityBrowserTV.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    }
    
	/**
	 * Initialize is called before the SWING pieces will be invoked (see showSwingDialog)
	 */
    public void init(Viking theProduct, Enumeration<FacilityI> facilityList, int shelfNumber, boolean isCPL, int slotNumber, String cardType, int portNumber) {
    	// Stores the target so allShelvesCheckboxAction can call init again with the same values.
    	this.theProduct = theProduct;
        this.shelfNumber = shelfNumber;
        this.isCPL = isCPL;
        this.slotNumber = slotNumber;
        this.cardType = cardType;
        this.portNumber = portNumber;
        
        // Negative slot or port numbers and a null or empty card type are left out. For example,
        // shelf 2, slot 5, card "" and port -1 give "Facility Browser - Shelf [2] Slot [5]".
        title = "Facility Browser - Shelf [" + (allShelves ? "ALL" : shelfNumber)  + "]" + (slotNumber >= 0 ? (" Slot [" + slotNumber + "]") : "") + ((cardType != null && cardType.length() > 0) ? (" Card [" + cardType + "]") : "") + ((portNumber >= 0) ? (" Port [" + portNumber + "]") : "");

        // if the dialog is already opened, then update the title otherwise the title
        // will be set when the dialog is created
        if(dialogSwing != null) {
            dialogSwing.setTitle(title);
        }
        
        FXSellaraUtil.setTableViewFilter(facilityBrowserTV, FXCollections.observableArrayList(getFacilityBrowserEntries()), filterTF, new Filter(this), statusLB);
        // Cell-level MULTIPLE selection is what lets copy and paste act on several individual
        // cells.
        facilityBrowserTV.getSelectionModel().setCellSelectionEnabled(true);
        facilityBrowserTV.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        
    }
    
    
	/**
	 * Casts the shelf model to VikingShelfModel, then keeps facilities whose rate key is "OTM4" on
	 * port 1. Unless allShelves is set, it also requires the facility's shelf id to equal
	 * shelfNumber. It wraps each match in a new entry, so earlier entries and their pending edits
	 * are not reused. Null or empty facility data gives an empty list.
	 */
	public List<FacilityBrowserFacilityEntry> getFacilityBrowserEntries() {
		EquipmentModel eqModel = ((VikingShelfModel) theProduct.getShelfModel()).getEquipmentModel();
		
		Collection<FacilityI> allFac = eqModel.getFacilityModel().getData();
        otm4Fac = new ArrayList<FacilityI>();
        
        if ((allFac != null) && (allFac.size() > 0)) {
            Iterator<FacilityI> facIter = allFac.iterator();
            
            while (facIter.hasNext()) {
				FacilityI nextFac = facIter.next();
				// keep only OTM4 facilities on port 1
				if ((nextFac.getRate().getKey().equals("OTM4")) && (nextFac.getId().getPort() == 1)) {
					otm4Fac.add(nextFac);
                }
            }
        }
		List<FacilityBrowserFacilityEntry> facilityBrowserList = new ArrayList<FacilityBrowserFacilityEntry>();
		for (int i = 0; i < otm4Fac.size(); i++) {
			// The shelf test is applied to the already collected OTM4 list, so otm4Fac keeps
			// facilities of every shelf.
			if (allShelves || (otm4Fac.get(i).getId().getShelfId() == shelfNumber)) {
				FacilityBrowserFacilityEntry nextEntry = new FacilityBrowserFacilityEntry(otm4Fac.get(i));
				facilityBrowserList.add(nextEntry);
			}
		}
		return facilityBrowserList;
	}

    public void setItems(List<FacilityBrowserFacilityEntry> facilityBrowserEntries) {
		// Passes the current filter text so reloaded rows are shown already filtered.
		FXSellaraUtil.updateTableView(facilityBrowserTV, filterTF.getText(), facilityBrowserEntries);
    }

   /*
     * Method to return the swing implementation of this view. The Swing dialog implementation will 
     * be generated using the Swing component and used to encapsulate the JavaFX.
     */
    public JDialog showSwingDialog(final JFrame frame, final JFXPanel fxPanel, final String[] helpReference) {
    	
        // Builds the dialog on the Swing event thread. Off that thread, invokeAndWait blocks until
        // dialogSwing is assigned, so the code below sees the built dialog.
        Runnable buildDialog = new Runnable() {
            @Override
            public void run() {
                parentFrame = frame;
                
                dialogSwing = new JDialog(frame,title);
                dialogSwing.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                // Application-modal and always on top, at a fixed 970x624 size centred on the
                // parent frame.
                dialogSwing.setSize(970, 624);
                dialogSwing.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
                dialogSwing.setLocationRelativeTo(frame);
                dialogSwing.add(fxPanel);
                if(dialogSwing != null){
                	dialogSwing.setAlwaysOnTop(true);
                } 
                // When the embedding JFXPanel loses Swing focus, runFocusPatch is applied to the
                // FX scene, so mainBP must already be in a scene.
                fxPanel.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusLost(FocusEvent e){
                    	FXSellaraUtil.runFocusPatch(mainBP.getScene());
                    }
                });
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            buildDialog.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(buildDialog);
            } catch (InterruptedException | InvocationTargetException e) {
                Context.logError("Exception Caught: " + e);
            }
        }
        final JDialog builtDialog = dialogSwing;
        if (builtDialog != null) {
            // setVisible(true) on a modal dialog blocks until it closes, so it is deferred with
            // invokeLater to let this method return the dialog at once.
            SwingUtilities.invokeLater(() -> builtDialog.setVisible(true));
        }

        Platform.runLater(new Runnable() {
            @Override
            public void run() {
            }
        });
        
        return dialogSwing;
    }
    
    /**
     * Accepts an entry when the lower-cased filter text occurs in the lower-cased value of any
     * visible column. For example, "otm" matches "OTM4". A null or empty filter, or a null
     * controller, accepts every entry.
     */
    protected class Filter implements FXSellaraUtil.StringFilter<FacilityBrowserFacilityEntry> {
        protected FacilityBrowserController facilityBrowserController;
          
        public Filter(FacilityBrowserController alarmManagerController){
            this.facilityBrowserController = alarmManagerController;
        }
          
        @Override
        public boolean accept(String filter, FacilityBrowserFacilityEntry facilityBrowserEntry) {
            if (facilityBrowserController != null && filter != null && filter.length() != 0) {
                String f = filter.toLowerCase();

                // Reads the enclosing controller's table directly, not through the stored
                // facilityBrowserController.
                Iterator<TableColumn<FacilityBrowserFacilityEntry, ?>> colIter = facilityBrowserTV.getColumns().iterator();

    			while (colIter.hasNext()) {
    				TableColumn nextCol = colIter.next();
    				String id = nextCol.getId();
    				// only verify against columns that are visible
    				if (nextCol.isVisible()) {
    					if ((facilityBrowserEntry.getValue(id) != null) && facilityBrowserEntry.getValue(id).toLowerCase().contains(f)) {
    						return true;
    					}					
    				}
    			}
    			// No visible column matched, so the entry is hidden, including when every column
    			// is hidden.
    			return false;
            }
            return true;
        }
    }
    
    /**
     * Reload the table entries and update the last refresh time
     * 
     * @param facilityBrowserList event list of the refresh (not used)
     * @param updateTime  string representation of the time of the last table update
     */
    @Override
    public void updateOnFacilityBrowserEntryRefresh(TL1EventList facilityBrowserList, final String updateTime){
        // ensure this is executed on the FX thread
        Platform.runLater(new Runnable() {

            @Override
            public void run() {
                // Reloading goes through setItems so the current filter text still applies, then
                // the refresh time field is updated.
                setItems(getFacilityBrowserEntries());
                updateLastRefreshTime(updateTime);

            }
        });
    }
    
    
    /**
     * Called when a facility browser entry has changed; currently no action is taken.
     */
    @Override
    public void updateOnFacilityBrowserEntryChange(final TL1Event newFacilityBrowserEntry, final String previousAID, int newShelf, int newSlot){
        Platform.runLater(new Runnable() {
			@Override
            public void run() {
            }
        });
    }
    
    /**
     * Update the last refresh time field
     */
    public void updateLastRefreshTime(String lastRefreshTime) {
        refreshTimeTF.setText(lastRefreshTime);
    }
    

    /**
     * Prints each entry with pending changes to standard error as "AID:<aid>" followed by "
     * key=value" pairs, in the map's key-set order. The edits are left in place, so they show
     * again on the next apply.
     */
    public void applyButtonPressed() {
		if (facilityBrowserTV.getItems().size() > 0) {
			System.err.println("Need to send the following edits:\n");

			for (int i = 0; i < facilityBrowserTV.getItems().size(); i++) {
				FacilityBrowserFacilityEntry nextEntry = facilityBrowserTV.getItems().get(i);
				Map<String, String> deltaMap = nextEntry.getChangedData();
				if (deltaMap != null && deltaMap.size() > 0) {
					System.err.print("\nAID:" + nextEntry.getValue("AID"));
					Object[] keys = deltaMap.keySet().toArray();
					for (int count = 0; count < keys.length; count++) {
						System.err.print(" " + keys[count].toString() + "=" + deltaMap.get(keys[count].toString()));
					}

				}
			}
		}
    }
    
	/**
	 * Discards pending edits the same way as refreshButtonPressed, but keeps the loaded rows.
	 */
	public void revertButtonPressed() {
		if (facilityBrowserTV.getItems().size() > 0) {
			boolean found = false;
			for (int i = 0; i < facilityBrowserTV.getItems().size(); i++) {
				FacilityBrowserFacilityEntry nextEntry = facilityBrowserTV.getItems().get(i);
				Map<String, String> deltaMap = nextEntry.getChangedData();
				if (deltaMap != null && deltaMap.size() > 0) {
					nextEntry.clearEdits();
					found = true;
				}
			}
			if (found) {
				Iterator<TableColumn<FacilityBrowserFacilityEntry, ?>> colIter = facilityBrowserTV.getColumns().iterator();
				while (colIter.hasNext()) {
					TableColumn next = colIter.next();
					if (next.isVisible()) {
						next.setVisible(false);
						next.setVisible(true);
					}
				}
			}
		}
		// Clearing the sort order returns rows to the order of the item list.
		facilityBrowserTV.getSortOrder().clear();
    }
    
	/**
	 * Disposal runs on the Swing event thread. If the dialog was never built, nothing happens.
	 */
	public void closeButtonPressed() {
		if (dialogSwing != null) {
			SwingUtilities.invokeLater(dialogSwing::dispose);
		}
    }
    
	/**
	 * Rebuilds the column list in columnNames order, matching by header text. Columns not named
	 * are dropped, named ones are made visible, and a name with no matching column is reported on
	 * standard error. columnNames must be set first.
	 */
	private void loadColumns() {
		Iterator<TableColumn<FacilityBrowserFacilityEntry, ?>> colIter = facilityBrowserTV.getColumns().iterator();
		List<TableColumn> colList = new ArrayList<TableColumn>();
		while (colIter.hasNext()) {
			TableColumn next = colIter.next();
			colList.add(next);
		}
		facilityBrowserTV.getColumns().clear();

		Iterator origColumns = columnNames.iterator();

		while (origColumns.hasNext()) {
			String nextCol = (String) origColumns.next();
			Iterator currColumnsIter = colList.iterator();
			boolean found = false;
			while (currColumnsIter.hasNext()) {
				TableColumn next = (TableColumn) currColumnsIter.next();
				if (next.getText().equals(nextCol)) {
					facilityBrowserTV.getColumns().add(next);
					next.setVisible(true);
					found = true;
					break;
				}
			}
			if (!found)
				System.err.println("Could not find column " + nextCol);
		}

	}
    
	/**
	 * Copies the checkbox state into allShelves, then calls init with the stored target so both
	 * the title and the rows are rebuilt. The facility list argument is passed as null.
	 */
	public void allShelvesCheckboxAction() {
		if (showAllShelvesCheckBox.selectedProperty().getValue()==true){
			allShelves = true;
		}else{
			allShelves = false;
		}
		
		init(theProduct, null, shelfNumber, isCPL, slotNumber, cardType, portNumber);
	}
}
