/*
 * A JavaFX controller for a titled pane holding a transmit line combo box and a receive line combo
 * box. After construction, initialize must be called with the main window control: it creates the
 * view model and binds both combos to its node lists. A change in either combo makes the main
 * power-equalisation controller repopulate the matching topology details, and those details are
 * cleaned when the selection is null. Other controllers read the selected line ids, their far-end
 * addresses and the view's controls through the public getters.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control.configuration;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.view.common.BayShelfLineConvertor;
import com.sellara.optical.viking.submarine.powerEq.view.common.PEQAbstractUIControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.PEQMainWindowControl;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.LineSelectionViewModel;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

/**
 *  A user interface for Line selection
 *  <p>This class is angled to:</p>
 *  <ul>
 *  <li> hold the transmit and receive line combos.</li>
 *  <li> expose to other controllers all needed views controls.</li>
 *  </ul>
 */

public class LineSelectionControl extends PEQAbstractUIControl{
	/**
	 * Any IOException raised by the superclass constructor is passed on to the caller.
	 */
	public LineSelectionControl() throws IOException{
		super();
	}
	/**
	 * Classpath resource returned by getViewURL.
	 */
	private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/submarine/powerEq/view/fxml/configuration/LineSelectionView.fxml";
	
	/**
	 * Set only by initialize and null before it, so every method that goes through
	 * getControlEqMainWindow needs initialize to have run first.
	 */
	private PEQMainWindowControl controlEqMainWindow;
	
	@FXML
    private ComboBox<String> comboTransmit;
	
	@FXML
    private HBox hBoxTransmit;

    @FXML
    private ComboBox<String> comboReceive;

    @FXML
    private GridPane gridPaneTransmit;

    @FXML
    private AnchorPane anchorPaneLineSelection;

    @FXML
    private Label labelTransmit;

    @FXML
    private TitledPane titledPaneLineSelection;

    @FXML
    private Label labelReceive;
    
    private LineSelectionViewModel modelLineSelection;
    
    @FXML
    void comboTransmitAction(ActionEvent event) {
    	getControlEqMainWindow().getControllerPowerEq().populateTopologyTransmit();
    	getControlEqMainWindow().getControllerPowerEq().populateTopologyWssTx();
    	getControlEqMainWindow().getControllerPowerEq().selectRxLineIdForTxLine(getSelectedTxLineId());
    	if(getSelectedTxLineId() == null){
    		getControlEqMainWindow().getControlTopologyDetails().getControlTransmitTopology().getModelTransmitTopologyDetails().clean();
    		getControlEqMainWindow().getControlTopologyDetails().getControlWssTopology().getModelWssTxTopologyDetails().clean();
    	}
    	getControlEqMainWindow().getControllerPowerEq().getModelPowerEq().getLicenseMap().clear();
    	
    }
    @FXML
    void comboReceiveAction(ActionEvent event) {
    	getControlEqMainWindow().getControllerPowerEq().populateTopologyReceive();
    	if(getSelectedRxLineId() == null){
    		getControlEqMainWindow().getControlTopologyDetails().getControlReceiveTopology().getModelReceiveTopologyDetails().clean();
    	}
    }
	
	/**
	 * The view model is created before initView because the combo binding reads its lists.
	 */
	public void initialize(PEQMainWindowControl controlEqMainWindow) {
		this.controlEqMainWindow = controlEqMainWindow;
		initViewModel();
		initView();
	}

	private void initViewModel() {
		modelLineSelection = new LineSelectionViewModel();
		
	}

	private void initView() {
		bindDataSource();
	}
	
	private void bindDataSource() {
		bindCombosDataSource();
    }


	private void bindCombosDataSource() {
		// setItems makes each combo show the model's lists directly. Each combo gets its own
		// converter, built from the product value read at bind time.
		getComboReceive().setItems(getModelLineSelection().getReceiveNodes());
		getComboReceive().setConverter(new BayShelfLineConvertor(getControlEqMainWindow().getControllerPowerEq().getModelPowerEq().getProduct()));
		getComboTransmit().setItems(getModelLineSelection().getTransmitNodes());
		getComboTransmit().setConverter(new BayShelfLineConvertor(getControlEqMainWindow().getControllerPowerEq().getModelPowerEq().getProduct()));
		// On an empty list selectFirst selects nothing, so the getters for the selected ids return
		// null.
		getComboReceive().getSelectionModel().selectFirst();
		getComboTransmit().getSelectionModel().selectFirst();
	}

	/**
	 * A disabled node is normally drawn dimmed. The -fx-opacity of 1 keeps the disabled receive
	 * combo fully readable.
	 */
	private void setComboRecieveStyle() {
		getComboReceive().setDisable(true);
		getComboReceive().setStyle("-fx-opacity: 1;-fx-text-fill: black;-fx-background-color: white;-fx-font-weight: bold;");
		
	}
	
	@Override
	protected ResourceBundle getResources() { return PEQUtils.resourcesEqTool; }
	
	@Override
	protected URL getViewURL() {
		// Class.getResource returns null if the FXML path is not found on the classpath.
		return getClass().getResource(FXML_RESOURCE_PATH);
	}
	/**
	 * GETTER
	 * @return PEQMainWindowControl
	 */
	
	public PEQMainWindowControl getControlEqMainWindow() {
		return controlEqMainWindow;
	}
	/**
	 * GETTER
	 * @return ComboBox<String>
	 */
	public ComboBox<String> getComboTransmit() {
		return comboTransmit;
	}
	/**
	 * GETTER
	 * @return HBox
	 */
	public HBox gethBoxTransmit() {
		return hBoxTransmit;
	}
	/**
	 * GETTER
	 * @return ComboBox<String>
	 */
	public ComboBox<String> getComboReceive() {
		return comboReceive;
	}
	/**
	 * GETTER
	 * @return GridPane
	 */
	public GridPane getGridPaneTransmit() {
		return gridPaneTransmit;
	}
	
	/**
	 * GETTER
	 * @return AnchorPane
	 */
	
	public AnchorPane getAnchorPaneLineSelection() {
		return anchorPaneLineSelection;
	}

	/**
	 * GETTER
	 * @return Label
	 */
	public Label getLabelTransmit() {
		return labelTransmit;
	}

	/**
	 * GETTER
	 * @return TitledPane
	 */
	public TitledPane getTitledPaneLineSelection() {
		return titledPaneLineSelection;
	}

	/**
	 * GETTER
	 * @return Label
	 */
	public Label getLabelReceive() {
		return labelReceive;
	}
	/**
	 * GETTER 
	 * @return LineSelectionViewModel
	 */
	public LineSelectionViewModel getModelLineSelection() {
		return modelLineSelection;
	}

	@Override
	public  void disconnect() {
		
	}
	
	public String getSelectedTxLineFarEndAddr(){
		// The selected id is passed even when it is null, so the result for an empty selection
		// depends on the main controller.
		return getControlEqMainWindow().getControllerPowerEq().getFarEndAddrUsingTxLineId(getSelectedTxLineId());
	}
	
	public String getSelectedRxLineFarEndAddr(){
		return getControlEqMainWindow().getControllerPowerEq().getFarEndAddrUsingRxLineId(getSelectedRxLineId());
	}
	
	public String getSelectedTxLineId(){
		// Returns the raw line id string; the converter only changes the text shown to the user.
		return getComboTransmit().getSelectionModel().getSelectedItem();
	}
	
	public String getSelectedRxLineId(){
		return getComboReceive().getSelectionModel().getSelectedItem();
	}
}
