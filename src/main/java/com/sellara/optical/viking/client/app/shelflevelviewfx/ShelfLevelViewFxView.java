package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.sellara.optical.viking.client.app.common.SellaraUtil;
import com.sellara.optical.viking.client.app.common.FXSellaraUtil;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfDataI.SHELFTYPE;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfGraphicI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFxControllerI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFxControllerI.APP_LAUNCH_NAME;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFxViewI;
import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.InventoryModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.inventory.VikingCircuitPack;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.Side;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.LabelBuilder;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.HBoxBuilder;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.RadialGradient;
import javafx.scene.paint.RadialGradientBuilder;
import javafx.scene.paint.Stop;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

public class ShelfLevelViewFxView implements ShelfLevelViewFxViewI {

	private Map<String, ShelfGraphicI> shelfGraphicMap;
	private ShelfGraphicI currentShelfGraphic;
	private Map<String, SLVPassiveGraphicsView> passiveShelfGraphicMap;
	private SLVPassiveGraphicsView currentPassiveShelfGraphic;

	private ShelfGraphicI currentAOGraphic;

	private String theTid;
	private Viking theProduct;
	private ShelfLevelViewFxControllerI theController;
	private JFXPanel theMainFxPanel;

	private Scene scene;
	private TooltipManager tooltipManager;

	@FXML
	protected BorderPane mainBP;

	@FXML
	protected BorderPane toolbarBP;

	@FXML
	protected VBox toolbarCenterVB;

	@FXML
	protected Label shelfLB;

	@FXML
	protected ComboBox<String> shelfCB;

	@FXML
	protected Label tidLB;

	@FXML
	protected Label ficLB;

	@FXML
	protected Button overlaysBT;

	protected CheckMenuItem tooltipsMI;
	protected CheckMenuItem alarmsMI;
	protected CheckMenuItem passiveComponentsMI;

	@FXML
	protected BorderPane centerBP;

	@FXML
	protected BorderPane passiveComponentsBP;

	@FXML
	protected Label passiveComponentsLB;

	@FXML
	protected Label refreshLB;

	@FXML
	protected Button refreshBT;

	protected Label noAssociationLB;

	/**
	 * Begin the process of building the GUI and data model for the Shelf View
	 * @param theController the controller object that handles the user interaction to the view
	 * @param theProduct the product representing the shelf and card hardware components modeled
	 * @param theMainFxPanel the container panel in which the GUI representation of the model will be displayed
	 * @param firstTime tells if this is the first time the view is populated or an refresh is applied (redraw)
	 */
	@Override
	public void init(ShelfLevelViewFxControllerI theController, Viking theProduct, JFXPanel theMainFxPanel, boolean firstTime) {

		this.theMainFxPanel = theMainFxPanel;
		this.theController = theController;
		this.theProduct = theProduct;

		// The TID is taken only once, from the first product passed in; later init calls keep it
		// even if the product changes.
		if(theTid==null){
			theTid = this.theProduct.toString();
		}

		//
		// Create and initialize the shelf graphic's to display
		// in this view. A GUI managed object of the shelf view
		// is created and stored in the Map shelfGraphicMap object.
		// Data is retrieved from the product model to initialize
		// the shelf graphic as well.
		//
		createShelfGraphic(firstTime);

		//
		// Populate the TID
		//
		tidLB.setText(theTid);

		//
		// Perform any UI initialization or associations
		// that need to be done the first time the view
		// is populated.
		//
		if(firstTime==true){

			//
			// Create the Scene that will be set on the Stage
			//
			theMainFxPanel.setScene(scene = new Scene(mainBP));

			//
			// Set the Scene's background paint (gradient color)
			//
			scene.setFill(getBackgroudGradient());

			//
			// Create the tool tip manager
			//
			tooltipManager = new TooltipManager(scene, true);

			//
			// Set the check box menu item selections
			//
			alarmsMI.setSelected(true);
			// setSelected does not fire the onAction handlers, so the overlays are applied by
			// updateShelf, which reads these flags.
			passiveComponentsMI.setSelected(true);
			tooltipsMI.setSelected(true);

			//
			// Determine the current shelf identifier. That is the shelf
			// ID to be shown (First time it must be the primary shelf ID).
			//
			updateShelf(currentShelfGraphic!=null? currentShelfGraphic.getShelfDisplayName() : "");
			
			// The stylesheet is optional; if the resource is not on the classpath the scene keeps
			// the default styling.
			URL cssURL = getClass().getResource("/shelflevelviewfx/shelflevelviewfx.css");
			
			if(cssURL != null){
				
				scene.getStylesheets().add(cssURL.toExternalForm());
			}
			
			//
			// Apply the focus patch to the scene when
			// the panel loses focus
			//
			theMainFxPanel.addFocusListener(new FocusAdapter() {
	            // disconnect removes every focus listener on the panel, this one included.
	            @Override
	            public void focusLost(FocusEvent e) {

	            	FXSellaraUtil.runFocusPatch( scene );
	            }
	        });
		}
		
		//
		// Set the tool tip manager associated to
		// the shelf level view
		//
		for(ShelfGraphicI sg : shelfGraphicMap.values()){

			((ShelfGraphic)sg).setTooltipManager(tooltipManager);
		}

		//
		// Set the tool tip manager associated to
		// the passive components
		//
		for(SLVPassiveGraphicsView pg : passiveShelfGraphicMap.values()){
			
			pg.shelfGraphic.setTooltipManager(tooltipManager);
		}
	}

	@FXML
	private void initialize(){
		
		tidLB.setTooltip( new Tooltip("TID (Target Identification)") );
		ficLB.setTooltip(new Tooltip("FIC (Frame Identification Code)"));
		
		// FXMLLoader calls this after the @FXML fields are injected and before init, so the menu
		// items below exist by the time init reads them.
		toolbarBP.setOnMouseClicked( getShelfEventHandler() );
		
		shelfCB.valueProperty().addListener(new ChangeListener<String>() {
			
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue ) {
								
				// This also fires on programmatic selection. Before the first init it does nothing
				// because updateShelf returns while the scene is null.
				updateShelf(newValue);
			};
		});
		
		final ContextMenu contextMenu = new ContextMenu();
		
		alarmsMI = new CheckMenuItem("Alarms");
		alarmsMI.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle( ActionEvent e ) {

				showAlarms( alarmsMI.isSelected() );
			}
		});
		
		passiveComponentsMI = new CheckMenuItem("Passive Components");
		passiveComponentsMI.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle( ActionEvent e ) {

				showPassiveComponents( passiveComponentsMI.isSelected(), false );
				
				if(scene != null){

					scene.getWindow().sizeToScene();
				}
			}
		});
		
		tooltipsMI = new CheckMenuItem("Tooltips");
		tooltipsMI.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent e) {

				showTooltips(tooltipsMI.isSelected());
			}
		});
		
		contextMenu.getItems().addAll(alarmsMI, passiveComponentsMI, tooltipsMI);

		overlaysBT.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent e) {
				
				if(contextMenu.isShowing()){
					
					contextMenu.hide();
				} else {
					
					contextMenu.show(overlaysBT, Side.BOTTOM, 0, 0);
				}
			}
		});
		
		refreshBT.setOnAction(new EventHandler<ActionEvent>() {
			
			@Override
			public void handle( ActionEvent event ) {
				
				theController.handleRefresh();
			}
		});
		
		noAssociationLB = new Label();
		noAssociationLB.setPrefSize(400, 200);
		noAssociationLB.setAlignment(Pos.CENTER);
	}
	
	private EventHandler<? super MouseEvent > toolBarBorderPaneEventHandler;
	private ContextMenu toolBarBorderPaneContextMenu;
	/**
	 * The handler is built once and reused. The menu itself is rebuilt on every right click, so
	 * its items follow the current shelf and what the controller supports at that moment.
	 */
	private EventHandler<? super MouseEvent > getShelfEventHandler(){
		
		if ( toolBarBorderPaneEventHandler == null ){

			toolBarBorderPaneEventHandler = new EventHandler<MouseEvent>() {

				@Override
				public void handle(MouseEvent me) {

					if ( ! MouseButton.SECONDARY.equals(me.getButton()) ) return;
					
					// A second right click while the menu is open is ignored instead of stacking
					// another menu.
					if (toolBarBorderPaneContextMenu != null && toolBarBorderPaneContextMenu.isShowing()){
						
						return;
					}
					
					if ( currentShelfGraphic == null ) return;
					
					toolBarBorderPaneContextMenu = new ContextMenu();
					
					Node toolBarBorderPaneEventSource = (Node)me.getSource();
					
					// This requires a current shelf graphic. The header and the context below use
					// the shelf number at the time of the click.
					LabelSeparatorMenuItem header = new LabelSeparatorMenuItem("SHELF-" + currentShelfGraphic.getShelfNumber());

					MenuItem   toolBarBorderPaneShowAlarmsOldMenuItem = new MenuItem("Show Alarms (OLD)");
					MenuItem   toolBarBorderPaneShowAlarmsMenuItem = new MenuItem("Show Alarms");
					MenuItem   toolBarBorderPaneShowInventoryMenuItem = new MenuItem("Show Inventory");
					SeparatorMenuItem separatorMenuItem1 = new SeparatorMenuItem();
					MenuItem   toolBarBorderPaneRunLampTestMenuItem = new MenuItem("Run Lamp Test");
					SeparatorMenuItem separatorMenuItem2 = new SeparatorMenuItem();
					MenuItem   toolBarBorderPaneShowEquipmentFacilitiesAppMenuItem = new MenuItem("Show Equipment/Facility App");
					MenuItem   toolBarBorderPaneAddEquipmentMenuItem = new MenuItem("Card Provisioning");
					// This item exists only for non-CPL shelves. The same test guards setOnAction
					// and the add below, so the null item is never used.
					MenuItem   toolBarBorderPaneAutoEquipMenuItem = null;
					
					if ( currentShelfGraphic.getShelfType() != SHELFTYPE.CPL ) {
					    toolBarBorderPaneAutoEquipMenuItem = new MenuItem("Slot Based Automatic Equipping");
					}
										
					//
					// Setup the shelf context
					// SHELF = shelf number
					//
					final Map<String, String> shelfContextMap = new HashMap<String, String>();
					// All handlers capture this single map, so every launch from this menu gets
					// the same SHELF value.
					shelfContextMap.put("SHELF", String.valueOf(currentShelfGraphic.getShelfNumber()) );
					
					toolBarBorderPaneShowAlarmsOldMenuItem.setOnAction(new EventHandler<ActionEvent>() {

						@Override
						public void handle(ActionEvent e) {

							theController.launchApp(
									APP_LAUNCH_NAME.ALARMS_OLD,
									APP_LAUNCH_CONTEXT.SHELF, 
									shelfContextMap);
						}
					});
					
					toolBarBorderPaneShowAlarmsMenuItem.setOnAction(new EventHandler<ActionEvent>() {

						@Override
						public void handle(ActionEvent e) {

							theController.launchApp(
									APP_LAUNCH_NAME.ALARMS, 
									APP_LAUNCH_CONTEXT.SHELF, 
									shelfContextMap);
						}
					});
					
					toolBarBorderPaneShowInventoryMenuItem.setOnAction(new EventHandler<ActionEvent>() {

						@Override
						public void handle(ActionEvent e) {
							
							theController.launchApp(
									APP_LAUNCH_NAME.INVENTORY,
									APP_LAUNCH_CONTEXT.SHELF, 
									shelfContextMap);
						}
					});

					toolBarBorderPaneRunLampTestMenuItem.setOnAction(new EventHandler<ActionEvent>() {

						@Override
						public void handle(ActionEvent e) {
							
							theController.launchApp(
									APP_LAUNCH_NAME.LAMP_TEST,
									APP_LAUNCH_CONTEXT.SHELF, 
									shelfContextMap);
						}
					});

					toolBarBorderPaneShowEquipmentFacilitiesAppMenuItem.setOnAction(new EventHandler<ActionEvent>() {

						@Override
						public void handle(ActionEvent e) {
							
							theController.launchApp(
									APP_LAUNCH_NAME.EQUIPMENT_AND_FACILITIES,
									APP_LAUNCH_CONTEXT.SHELF, 
									shelfContextMap);
						}
					});

					if ( currentShelfGraphic.getShelfType() != SHELFTYPE.CPL ) {
					    toolBarBorderPaneAutoEquipMenuItem.setOnAction(new EventHandler<ActionEvent>() {

						        @Override
						        public void handle(ActionEvent e) {
							    
							    theController.launchApp(
										APP_LAUNCH_NAME.AUTO_EQUIP, 
										APP_LAUNCH_CONTEXT.SHELF, 
										shelfContextMap);
						        }
					    });
					}

					toolBarBorderPaneAddEquipmentMenuItem.setOnAction(new EventHandler<ActionEvent>() {

						@Override
						public void handle(ActionEvent e) {
							
							theController.launchApp(
									APP_LAUNCH_NAME.PROVISION_CARD,
									APP_LAUNCH_CONTEXT.SHELF, 
									shelfContextMap);
						}
					});
			                                         
					toolBarBorderPaneContextMenu.getItems().add(header);
					
					// The old alarms entry needs both controller support and a super user.
					if(theController.isContextSupported(
							APP_LAUNCH_NAME.ALARMS_OLD, 
							APP_LAUNCH_CONTEXT.SHELF, 
							shelfContextMap) &&
							SellaraUtil.isSuperUser()){

						toolBarBorderPaneContextMenu.getItems().add( toolBarBorderPaneShowAlarmsOldMenuItem );
					}

					if(theController.isContextSupported(
							APP_LAUNCH_NAME.ALARMS, 
							APP_LAUNCH_CONTEXT.SHELF, 
							shelfContextMap)){

						toolBarBorderPaneContextMenu.getItems().add( toolBarBorderPaneShowAlarmsMenuItem );
					}
					
					if(theController.isContextSupported(
							APP_LAUNCH_NAME.INVENTORY, 
							APP_LAUNCH_CONTEXT.SHELF, 
							shelfContextMap)){

						toolBarBorderPaneContextMenu.getItems().add( toolBarBorderPaneShowInventoryMenuItem );
					}
					
					// The separators are always added, even when the entries around them are
					// filtered out.
					toolBarBorderPaneContextMenu.getItems().add(separatorMenuItem1);
					
					if(theController.isContextSupported(
							APP_LAUNCH_NAME.LAMP_TEST, 
							APP_LAUNCH_CONTEXT.SHELF, 
							shelfContextMap)){

						toolBarBorderPaneContextMenu.getItems().add( toolBarBorderPaneRunLampTestMenuItem );
					}
					
					toolBarBorderPaneContextMenu.getItems().add(separatorMenuItem2);
					
					if(theController.isContextSupported(
							APP_LAUNCH_NAME.EQUIPMENT_AND_FACILITIES, 
							APP_LAUNCH_CONTEXT.SHELF, 
							shelfContextMap)){

						toolBarBorderPaneContextMenu.getItems().add( toolBarBorderPaneShowEquipmentFacilitiesAppMenuItem );
					}
					
					if(theController.isContextSupported(
							APP_LAUNCH_NAME.AUTO_EQUIP, 
							APP_LAUNCH_CONTEXT.SHELF, 
							shelfContextMap) &&
					   currentShelfGraphic.getShelfType() != SHELFTYPE.CPL){

						toolBarBorderPaneContextMenu.getItems().add( toolBarBorderPaneAutoEquipMenuItem );
					}
					
					toolBarBorderPaneContextMenu.setAutoHide(true);

					toolBarBorderPaneContextMenu.setOnShowing(new EventHandler<WindowEvent>(){

						@Override
						public void handle(WindowEvent we) {

							// Tooltips are suppressed while the menu is open so they do not
							// overlap it.
							if(tooltipManager!=null)
							   tooltipManager.disable= true;
						}
					});

					toolBarBorderPaneContextMenu.setOnHiding(new EventHandler<WindowEvent>(){

						@Override
						public void handle(WindowEvent we) {

							if(tooltipManager!=null){
							   // Tooltips are re-enabled on close, and showTooltip is called with
							   // a null card.
							   tooltipManager.disable= false;
							   tooltipManager.showTooltip((CardGraphic) null, null, 0.0, 0.0);
							}
						}
					});
					
					toolBarBorderPaneContextMenu.show(toolBarBorderPaneEventSource, me.getScreenX(), me.getScreenY());
				}
			};
		}
		
		return toolBarBorderPaneEventHandler;
	}

	public class LabelSeparatorMenuItem extends SeparatorMenuItem {

		public LabelSeparatorMenuItem(String label) {
			this(label, true);
		}

		public LabelSeparatorMenuItem( String label, boolean topPading ) {

			LabelSeparator content = new LabelSeparator(label, topPading);

			// The minimum height is pinned to the preferred height so the menu cannot squeeze the
			// separator below its content.
			content.setPrefHeight(Region.USE_COMPUTED_SIZE);
			content.setMinHeight(Region.USE_PREF_SIZE);
			setContent(content);
		}
	}

	/**
	 * GUI component that displays a separator line with the specified text
	 */
	public class LabelSeparator extends StackPane {
		private Label lblText;

		public LabelSeparator(String label) {
			this(label, true);
		}

		public LabelSeparator(String label, boolean topPading) {
			// Create line seperator
			HBox line = HBoxBuilder.create().styleClass("line").minHeight(2)
					                        .prefHeight(2).prefWidth( Region.USE_PREF_SIZE )
					                        .maxHeight( Region.USE_PREF_SIZE ).build();

			if (topPading) {
				// This adds 6 pixels above and below only when topPading is true. The one-argument
				// constructors always pass true.
				setPadding(new Insets(6.0f, 0, 6.0f, 0));
			}
			// Create label
			lblText = LabelBuilder.create().text(label).build();
			// The line is added first, so the label is stacked on top of it in the StackPane.
			getChildren().addAll(line, lblText);
			getStyleClass().add("label-separator");
		}

		public void setText(String label) {
			textProperty().set(label);
		}

		public String getText() {
			return textProperty().get();
		}

		public StringProperty textProperty() {
			return lblText.textProperty();
		}
	}

	/**
	 * @return the window that holds the view
	 */
	@Override
	public Window getWindow(){

		// This requires the scene, so it only works after the first init.
		return scene.getWindow();
	}

	/**
	 * @return the FX panel that holds the view.
	 */
	@Override
	public JFXPanel getFxPanel() {

		return theMainFxPanel;
	}

	/**
	 * Creates a data model and GUI representation of all the shelves associated with the TID
	 * @param firstTime is this the first time the graphic component is populated
	 */
	private void createShelfGraphic(boolean firstTime) {

		// The maps are rebuilt on every call. The previous graphics are not cleaned here;
		// repopulateView calls cleanUp first.
		shelfGraphicMap = new HashMap<String, ShelfGraphicI>();
		currentShelfGraphic = null;
		
		passiveShelfGraphicMap = new HashMap<String, SLVPassiveGraphicsView>();
		currentPassiveShelfGraphic = null;
		
		MemberShelfModel  memberShelfModel = ((VikingShelfModel) theProduct.getShelfModel()).getMemberShelfModel();
		
		// Only available shelves get graphics. Unavailable ones still appear in the combo through
		// getShelfNames, and selecting one shows the no-association message.
		for(MemberShelf shelf : memberShelfModel.getAvailable()){

			String currentShelfAid = "SHELF-"+shelf.getShelfNumber();
			ShelfGraphicI aShelfGraphic =  new ShelfGraphic(theController, theTid, currentShelfAid, shelf.toString(), theProduct);
			shelfGraphicMap.put(shelf.toString(), aShelfGraphic);
			
			SLVPassiveGraphicsView passiveCardGraphic = new SLVPassiveGraphicsView(aShelfGraphic, theController, theTid, 
					                                                               aShelfGraphic.getShelfNumber(), 
					                                                               theProduct);
			passiveShelfGraphicMap.put(shelf.toString(), passiveCardGraphic);

			// The primary shelf becomes current, or the only shelf when there is just one. If
			// several are primary, the last one wins; if none is and there are several shelves,
			// current stays null.
			if(shelf.isPrimaryShelf() || memberShelfModel.getAvailable().size()==1){
				
				currentShelfGraphic = shelfGraphicMap.get(shelf.toString());
				currentPassiveShelfGraphic = passiveShelfGraphicMap.get(shelf.toString());
			}
		}

		MemberShelf shelfPrefered = theProduct != null ? theProduct.getUserPreferredSelection() : null;
		
		// The user's preferred shelf overrides the primary unless it stands for all shelves. If it
		// has no graphic, the current graphics become null.
		if(shelfPrefered != null && !shelfPrefered.isAllShelves()){

			currentShelfGraphic = shelfGraphicMap.get(shelfPrefered.toString());
			currentPassiveShelfGraphic = passiveShelfGraphicMap.get(shelfPrefered.toString());
		}

		//
		// Populate the shelf combo box 
		//
		shelfCB.getItems().clear();
		// The order follows HashMap iteration for available shelves, with unavailable shelves
		// appended after them.
		shelfCB.getItems().addAll( FXCollections.observableArrayList( getShelfNames(shelfGraphicMap) ) );
				
		// On a refresh the selection is left alone; repopulateView restores it.
		if(firstTime == true){
			
			if(currentShelfGraphic != null){
				
				shelfCB.getSelectionModel().select( currentShelfGraphic.getShelfDisplayName() );
				
			} else {
				
				shelfCB.getSelectionModel().selectFirst();
			}
		}
	}

	/**
	 * Update the view based on the selected shelf
	 * @param shelfID the ID of the shelf to update
	 */
	private void updateShelf(String shelfID){

		// This does nothing until the first init has created the scene.
		if(scene == null || centerBP == null || theProduct==null){
			
			return;
		}
		
		//
		// Once the shelf graphic is rendered by the constructor or
		// any time a user select a specific shelf, the graphical representation
		// of the shelf is put in the view at the center of the border pane
		// to be shown.
		//
		ShelfGraphicI selectedShelf = getShelfNode(shelfGraphicMap, shelfID);
		
		if(selectedShelf == null){
			
			// An empty map means no shelf graphic was built at all. Otherwise the id simply has no
			// graphic.
			noAssociationLB.setText(shelfGraphicMap.size() == 0 ? "There was a problem loading the Shelf Level View" : 
                                                                  "There is no association to this member shelf in the consolidated TID");
			centerBP.setCenter( noAssociationLB );
			passiveComponentsMI.setDisable(true);
			passiveComponentsBP.setCenter( null );
			
		} else {
			
			//
			// Clean the images and GraphicalObjects before
			// looking to render another shelf
			//
			cleanUp();

			//
			// Change the current shelf graphics with the 
			// selected shelf.
			//
			currentShelfGraphic = selectedShelf;
			
			if(currentShelfGraphic != null){
				
				((ShelfGraphic)currentShelfGraphic).tooltipManager = tooltipManager;
			}
			
			//
			// Paint the shelf graphic in the center of the shelf window 
			//
			centerBP.setCenter(currentShelfGraphic != null ? currentShelfGraphic.getNode(): null);
			
			//
			// Update the FIC
			//
			MemberShelf memberShelf = ((VikingShelfModel) theProduct.getShelfModel()).getMemberShelfModel().
										  getMemberShelf( currentShelfGraphic.getShelfNumber() );
			
			ficLB.setText( memberShelf != null ? memberShelf.getPropertyString("FIC") : "" );
			
			// An empty FIC removes the label so it takes no toolbar space. When it comes back it
			// is appended at the end of the VBox.
			if(ficLB.getText().isEmpty()){
				
				if(toolbarCenterVB.getChildren().contains(ficLB)){
					
					toolbarCenterVB.getChildren().remove(ficLB);
				}
			} else {
				
				if( ! toolbarCenterVB.getChildren().contains(ficLB) ){

					toolbarCenterVB.getChildren().add(ficLB);
				}
			}

			if(memberShelf != null){
				// The choice is stored on the product so the next createShelfGraphic selects the
				// same shelf.
				theProduct.setUserPreferredSelection(memberShelf);
			}

			//
			// Highlight the shelf (Check menu)
			//
			showAlarms(alarmsMI.isSelected());

			//
			// Retrieve the passive components object
			//
			currentPassiveShelfGraphic = getPassiveShelfNode(passiveShelfGraphicMap, shelfID);

			//
			// Show passive components (Check menu)
			//
			showPassiveComponents(passiveComponentsMI.isSelected(), true);
			
			//
			// Show tooltips (Check menu)
			//
			showTooltips(tooltipsMI.isSelected());
			
			if(((VikingShelfModel) theProduct.getShelfModel()).getEquipmentModel() != null){

				updateLastRefreshTime(((VikingShelfModel) theProduct.getShelfModel()).getEquipmentModel().getModifiedTime());
			}
		}

		if(scene != null){

			// The window is resized to fit whichever content was just placed in the center.
			scene.getWindow().sizeToScene();
		}
	}

	public void showAlarms( boolean showAlarms ){

		//
		// Highlight the shelf
		//
		if(currentShelfGraphic != null){

			currentShelfGraphic.updateAlarmHighlight(showAlarms);
		}

		//
		// Highlight the passive components
		//
		if(currentPassiveShelfGraphic != null && currentPassiveShelfGraphic.passiveShelfGraphicMap != null){

			// The keys are copied into a list first, and the loop works on that copy.
			List<String> cardGraphicKeyList = Collections.list(currentPassiveShelfGraphic.passiveShelfGraphicMap.keys());

			for(String id : cardGraphicKeyList){

				CardGraphic cg = currentPassiveShelfGraphic.passiveShelfGraphicMap.get(id);
				Pane pane = currentPassiveShelfGraphic.passivePaneMap.get(id);

				cg.applyAlarmEffect(pane);
			}
		}
	}
	
	public void showPassiveComponents( boolean showPassiveComponents, boolean repopulatePassive ){

		SHELFTYPE shelfType = currentShelfGraphic != null ? currentShelfGraphic.getShelfType() : null;
		
		// With no current shelf graphic the layout is left untouched.
		if ( shelfType == null ) return;
		
		if ( currentShelfGraphic.getShelfType() == SHELFTYPE.CPL ) {
			passiveComponentsMI.setVisible(false);
			centerBP.setBottom( null );
		    passiveComponentsBP.setCenter( null );
		} else {
			Node node = null;
					
			//NOTE: passive cards get removed from the passive components panel when
			//      a refresh is executed (top toolbar). Since the consolidated
			//      objects are also removed to rebuild them, the objects identifiers
			//      generated cannot reflect the new inventory. Therefore the components
			//      need to be repopulated.
			if(repopulatePassive){
				node = currentPassiveShelfGraphic.getNode();
			} else {
				node = currentPassiveShelfGraphic.getMainStackPane();
			}
			
			// The bottom panel is shown only when passive slots are in use and the menu item is
			// checked. With no passive slots the item is disabled.
			final boolean passiveExists = currentPassiveShelfGraphic.eqpListOfUsedSlotId.size() > 0;
			passiveComponentsMI.setDisable( ! passiveExists );
			centerBP.setBottom( passiveExists && showPassiveComponents ? passiveComponentsBP : null );
			passiveComponentsBP.setCenter( passiveExists && showPassiveComponents ? node: null );
		}
	}

	public void showTooltips( boolean showTooltips ){

		//
		// Show tooltips in the shelf graphic object
		//
		if(currentShelfGraphic != null){

			currentShelfGraphic.useTooltips(showTooltips);
		}
	}

	@Override
	public void updateLastRefreshTime(Date date) {

		refreshLB.setText( bundle.getStringSafely( "LAST_REFRESH" ) +
						   CommonDateFormat.refreshFormat(date) );
	}

	/**
	 * update the wait cursor on the view
	 */
	@Override
	public void setViewBusy(boolean makeItBusy) {
		
		// This requires the scene, so it only works after the first init.
		scene.setCursor( makeItBusy ? Cursor.WAIT : Cursor.DEFAULT );
	}

	/**
	 * Update the card graphics of the current card when an addition or deletion of equipment occurs
	 * 
	 * @param model AO Changes for the Equipment/Inventory model
	 * @param obj The objects (Equipment/Inventory) that has been added/removed
	 */
	@Override
	public void updateCardsGraphicsforAO(Object model, Object obj) {
		
		// currentAOGraphic is set only by getShelfGraphic. AO updates arriving before that call
		// are ignored.
		if( currentAOGraphic != null ){
			
			currentAOGraphic.updateShelfGraphicsOnAO(model, obj);
			updatePassiveShelfGraphicsOnAO(model, obj);
		}
	}

	/**
	 * this method update the Passive Shelf Graphics on any AO for Equipment/Inventory models
	 */
	private void updatePassiveShelfGraphicsOnAO(Object model, Object obj) {
		
		//
		// Equipment model changed
		//
		if(model instanceof EquipmentModelI ){
			
			// With an equipment model, obj must be an EquipmentModelChanged. Otherwise obj must be
			// a list of VikingCircuitPack and the model an InventoryModelI.
			List<?> addedObjects = ((EquipmentModelChanged)obj).getAddedObjs();
			List<?> deletedObjects = ((EquipmentModelChanged)obj).getDeletedObjs();
			
			//
			// Handle any deletions to the model
			//
			if(!deletedObjects.isEmpty()){
				
				// Each checkIfAOForPassiveCard call advances the iterator exactly once, so every
				// pass consumes one element.
				for(Iterator<?> changes = deletedObjects.iterator(); changes.hasNext();){
					
					checkIfAOForPassiveCard(model, obj, changes);
				}
			}
			//
			// Handle any additions to the model
			//
			if(!addedObjects.isEmpty()){

				for(Iterator<?> changes = addedObjects.iterator(); changes.hasNext();){

					checkIfAOForPassiveCard(model, obj, changes);
				}
			}
			
		} else {
			//
			// Inventory model changed, handle any changes in the inventory
			// check first if is any of ID handled
			//
			ArrayList<VikingCircuitPack> invPackList = (ArrayList<VikingCircuitPack>) obj;
			
			if(!invPackList.isEmpty()){
				
				VikingCircuitPack invPack;
				
				for( Iterator<VikingCircuitPack> itr = invPackList.iterator(); itr.hasNext(); ){
					
					invPack = itr.next();
					String cpAid = invPack.getAID();
					IdI cpId = invPack.getId();
					//
					// Check each of the card change is in any of the objects in 
					// the currentPassiveShelfGraphic
					//
					if(currentPassiveShelfGraphic.isPassiveCircuitPack(cpAid, cpId)){

						// This is called once per matching pack, each time with the whole change
						// list.
						currentPassiveShelfGraphic.updatePassiveShelfGraphicsInvAO((InventoryModelI) model, obj);
					}
				}
			}
		}
	}

	private void checkIfAOForPassiveCard(Object model, Object obj, Iterator<?> changes) {

		// This consumes one element. Callers must check hasNext first.
		Object change = changes.next();

		if( change instanceof VikingEquipmentI ){

			VikingEquipmentI  eqpPack = (VikingEquipmentI) change;
			String eqpAid = eqpPack.getAID();
			IdI eqpId = eqpPack.getId();

			if(currentPassiveShelfGraphic.isPassiveCircuitPack(eqpAid, eqpId)){

				currentPassiveShelfGraphic.updatePassiveShelfGraphicsforEquipAO((EquipmentModelI) model, obj, (VikingEquipmentI) change, eqpId);
			}
		}
	}

	/**
	 * Gets the shelf graphic associated with the specified shelf
	 * 
	 * @param shelf the member shelf
	 */
	@Override
	public ShelfGraphicI getShelfGraphic(MemberShelf shelf) {
		
		if ( shelf != null ) {
			// Besides returning the graphic, this makes it the target of later
			// updateCardsGraphicsforAO calls. A shelf with no graphic sets it to null.
			currentAOGraphic = shelfGraphicMap.get( shelf.toString() );
			
			return currentAOGraphic;
		}
		
		return null;
	}

	@Override
	public void repopulateView() {
		
		//
		// Save the current selection before
		// populating the panel
		//
		String selectionBeforeRedraw = (currentShelfGraphic!=null? 
				                        currentShelfGraphic.getShelfDisplayName() 
				                        : "");
		
		// clean the current shelf graphics before the refresh creates a new mapping of shelf
		cleanUp();
		
		// firstTime=false reuses the existing scene, tooltip manager and stylesheet.
		init(theController, theProduct, theMainFxPanel, false);

		if(shelfGraphicMap.containsKey(selectionBeforeRedraw)){
			
			currentShelfGraphic = shelfGraphicMap.get(selectionBeforeRedraw);
			currentPassiveShelfGraphic = passiveShelfGraphicMap.get(selectionBeforeRedraw);
			
			shelfCB.getSelectionModel().select(currentShelfGraphic.getShelfDisplayName());
			
		} else {
			
			// The fallback is the shelf chosen by createShelfGraphic, either the primary or the
			// user's preference, or null if there is none.
			updateShelf(currentShelfGraphic != null ? currentShelfGraphic.getShelfDisplayName() : null);
		}
	}
	
	@Override
	public void cleanUp(){
		
		//
		// Clean up the current shelf graphics
		// when Shelf changes
		//
		if(currentShelfGraphic != null){
			currentShelfGraphic.cleanUp();
		}
		if(currentPassiveShelfGraphic != null){
			currentPassiveShelfGraphic.cleanUp();
		}
		
		System.gc();
	}
	
	/**
	 * Graphics are cleaned before their nodes are detached from the panes. After this the view
	 * cannot be redrawn, because the maps and children are cleared.
	 */
	public void disconnect(){
		
		//
		// Clean up the current shelf graphics
		//
		if(currentShelfGraphic != null){
			currentShelfGraphic.cleanUp();
		}
		if(currentPassiveShelfGraphic != null){
			currentPassiveShelfGraphic.cleanUp();
		}
		//Clean up shelf graphic map
		if(shelfGraphicMap != null){

			for(ShelfGraphicI f : shelfGraphicMap.values()){
				if(null != f){
					f.cleanUp();
					f=null;
				}
			}
			
			shelfGraphicMap.clear();
		}
		//Clean up passive shelf graphic map
		if(passiveShelfGraphicMap != null){
			for(SLVPassiveGraphicsView spg : passiveShelfGraphicMap.values()){
				if(null != spg){
					spg.cleanUp();
					spg = null;
				}
			}

			passiveShelfGraphicMap.clear();
		}

		if( null != currentAOGraphic ){
			currentAOGraphic.cleanUp();
		}
		
		//
		// Remove the borderpane children from
		// the main border pane
		//
		mainBP.getChildren().clear();

		//
		// Remove the toolbar children from
		// the toolbar border pane
		//
		toolbarBP.getChildren().clear();
		
		//
		// Clean up the tool tip manager
		//
		tooltipManager.cleanUp();
		
		//
		// Remove each of the focus listener 
		// from the main fx panel
		//
		FocusListener[] focusList = theMainFxPanel.getFocusListeners();
		
		// This removes every focus listener registered on the panel, not only the one added in
		// init.
		if ( focusList.length > 0 ){
			
			for(FocusListener fl : focusList){
				
				theMainFxPanel.removeFocusListener(fl);
			}
		}
		
		//
		// Remove all the children from the main fx panel
		//
		theMainFxPanel.removeAll();
		
		//
		// clean the toolBar child objects 
		//
		if(null != toolbarCenterVB){
			toolbarCenterVB.getChildren().clear();
		}
		
		//
		// Remove the children of the center border pane
		//
		if(null != centerBP && null != centerBP.getChildren() )
			centerBP.getChildren().clear();
		
		//
		// clean the bottom border pane
		//
		passiveComponentsBP.getChildren().clear();

		setTONull(theMainFxPanel, tooltipManager, scene,
				  currentShelfGraphic, currentPassiveShelfGraphic,
				  passiveShelfGraphicMap,
				  shelfGraphicMap,
				  currentShelfGraphic,
				  passiveShelfGraphicMap,
				  currentPassiveShelfGraphic, currentAOGraphic,
				  theController, theMainFxPanel, mainBP, toolbarBP,
				  toolbarCenterVB, shelfLB, shelfCB, 
				  tidLB, ficLB, overlaysBT, tooltipsMI,
				  alarmsMI, passiveComponentsMI, centerBP,
				  passiveComponentsBP, passiveComponentsLB,
				  refreshLB, refreshBT, noAssociationLB);
	}
	
	private void setTONull(Object... o){
		
		for(Object r: o){
			
			r = null;
		}
	}
	
	/**
	 * Remove any of the actions that needs to be handle on the FXPanel
	 * when focus is lost.
	 */
	@Override
	public void focusLost() {
		
		//
		// Remove focus sensitive from the shelf
		//
		for(ShelfGraphicI sg : shelfGraphicMap.values()){
			
			sg.focusLost();
		}
		
		//
		// Remove focus sensitive from the passive shelf
		//
		for(SLVPassiveGraphicsView pg : passiveShelfGraphicMap.values()){
			
			pg.focusLost();
		}
	}
	
	/**
	 * The gradient runs from a lighter grey at the center to a darker grey at the edge, with the
	 * builder's default center and radius.
	 */
	public static RadialGradient getBackgroudGradient(){

		return RadialGradientBuilder.create()
		                                .stops( new Stop[]{
				                                new Stop(0d, Color.rgb(215, 221, 222)),
				                                new Stop(1d, Color.rgb(190, 190, 190)),
		})
		.cycleMethod(CycleMethod.NO_CYCLE)
		.build();
	}
	
	/**
	 * A key equal to id returns its graphic. A null map, a null id or an unknown id returns null.
	 */
	public static ShelfGraphicI getShelfNode(Map<String, ShelfGraphicI> map, String id){
		
		if(map != null && id != null){
		
			for(String key : map.keySet()){
	
				if(id.equals(key)){
	
					return map.get(key);
				}
			}
		}
		
		return null;
	}

	public static SLVPassiveGraphicsView getPassiveShelfNode(Map<String, SLVPassiveGraphicsView> map, String id){

		if(map != null && id != null){

			for(String key : map.keySet()){

				if(id.equals(key)){

					return map.get(key);
				}
			}
		}

		return null;
	}
	
	/**
	 * This is the reverse lookup from display name to map key. It returns an empty string when no
	 * graphic has that name.
	 */
	public static String getShelfId(Map<String, ShelfGraphicI> map, String name){
		
		if(map != null && name != null){
		
			for(Map.Entry<String, ShelfGraphicI> entry : map.entrySet()){

				if(entry.getValue() != null && name.equals(entry.getValue().getShelfDisplayName())){
	
					return entry.getKey();
				}
			}
		}
		
		return "";
	}
	
	/**
	 * The result lists display names of the graphics in map order, then toString of every
	 * unavailable member shelf. It requires theProduct to be set.
	 */
	public List<String> getShelfNames(Map<String, ShelfGraphicI> map){
		
		List<String> list = new ArrayList<String>();
				
		if(map != null){

			for(String id : map.keySet()){
				
				ShelfGraphicI graphic = map.get(id);
			    list.add(graphic.getShelfDisplayName());
			}
		}
		
		MemberShelfModel memberShelfModel = ((VikingShelfModel) theProduct.getShelfModel()).getMemberShelfModel();
		
		for(MemberShelf shelf : memberShelfModel.getData()){

			if( ! shelf.isAvailable())
			list.add(shelf.toString());
		}
		
		return list;
	}
}
