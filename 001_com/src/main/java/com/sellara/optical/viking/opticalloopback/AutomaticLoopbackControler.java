/*
 * Controls the automatic loopback screen for ADJ-TX facilities: it owns the
 * AutomaticLoopbackModel, the AutomatedLoopbackView and the table model that lists available ADJ
 * rows. initiateLoopback marks a facility's row as in progress and records the facility and step
 * count in the model. It then builds the parameter map that loopBackInitiated sends as an edit
 * through the model's EditRetrieveFacLoopbackOperation. A row listener enables the Start Test
 * button based on the number of selected rows, the product UPC level and the in-progress flag.
 * closeApp clears the view and model data and drops the view, so the next getView call builds a
 * new one.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.facility.operation.EditRetrieveFacLoopbackOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ClosableApp;
import com.jalnovel.tnui.product.ManagerContextApplication;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;

public class AutomaticLoopbackControler implements Application, ClosableApp,
		ManagerContextApplication {

	private AutomaticLoopbackModel model;
	private AutomatedLoopbackView view;
	private boolean isSaveClicked = false;
	private boolean isLoopbackInProgress = false;
	private WarningDialog warningDialog;
	private String selectedWavelength;
	private JButton startTestButton;
	private boolean isStartButton = true;
	private TableListener tablelistener;
	private EditRetrieveFacLoopbackOperation editRtvFacLoopbackOperation;
	private Viking product;
	/**
	 * Facilities chosen for loopback; setselectedLoopbackAdjList appends, so repeated calls with
	 * the same facility keep duplicates, and only clearSelectedLoopbackAdjList empties the list.
	 */
	List<FacilityI> runLoopbackOnADJ = new ArrayList<FacilityI>();
	private LoopBackTableModel availableADJTableModle;

	/**
	 * Passed to the view in getView, so the view's shelf selector offers every MemberShelf.
	 */
	private ShelfSelectorFilterI shelfFilter = new ShelfSelectorFilterI() {
		@Override
		public boolean
		 includeShelf(MemberShelf shelf)
		{ // Every shelf is included
			return true;
		}

	};

	public boolean getIsSaveClicked() {
		return isSaveClicked;

	}

	public void setSaveClicked(boolean isSaveClicked) {
		this.isSaveClicked = isSaveClicked;

	}

	public void setLoopbackInProgressFlag(boolean isLoopbackInProgress) {
		this.isLoopbackInProgress = isLoopbackInProgress;

	}

	public boolean getIsStartButton() {
		return this.isStartButton;
	}

	public void setIsStartButton(boolean isStartButton) {
		this.isStartButton = isStartButton;

	}
    
	/**
	 * Creates the button only once; setStartTestButtonText and the row listener read the field
	 * directly, so they rely on this method having run first.
	 */
	public JButton getStartTestButton() {
		if (startTestButton == null)
			startTestButton = new JButton("Start Test");
		return startTestButton;
	}

	public void setStartTestButtonText(String text) {
		startTestButton.setText(text);
	}

	/**
	 * The edit operation is fetched from the new model here and reused by every loopBackInitiated
	 * call; the view is also built at construction.
	 */
	public AutomaticLoopbackControler(VikingSecurity security, Viking product) {
		this.product = product;
		model = new AutomaticLoopbackModel(product, this);
		this.editRtvFacLoopbackOperation = model
				.getEditRtvFacLoopbackOperation();
		getView();
	}

	public List<FacilityI> getselectedLoopbackAdjList() {
		return runLoopbackOnADJ;
	}

	public void setselectedLoopbackAdjList(FacilityI fac) {
		this.getselectedLoopbackAdjList().add(fac);
	}

	public void clearSelectedLoopbackAdjList() {
		this.getselectedLoopbackAdjList().clear();
	}

	public void initiateLoopback(FacilityI facilityI, int stepCount,
			String waveLength) {
		
		// Reads the field directly, so getAvailableADJTableModle must already have created the
		// table model.
		int index = availableADJTableModle.getIndex(facilityI.getAID());
		// A wavelength of "0" leaves the row status untouched and, further down, leaves out
		// AUTODISC and SYNCPROV, so only LPBKWVL and LPBKSTATUS are sent.
		if(!"0".equalsIgnoreCase(waveLength)){
			Map<String,String> rowMap = availableADJTableModle.getValueAt(Integer.valueOf(index));
			((HashMap) rowMap).put("Current Loopback Status", "In Progress");
			availableADJTableModle.updateRow(index, rowMap);
		}
		getModel().setFacilityUnderLoopback(facilityI);
		Map<String, Constant> parametersHash = new HashMap<String, Constant>();
		// The wavelength goes through the resource adapter's getStringSafely before it is wrapped
		// as a Constant.
		parametersHash.put("LPBKWVL",
				new Constant(getModel().getResourceAdapter().getStringSafely(
						waveLength)));
		parametersHash.put("LPBKSTATUS",
				new Constant("UNKNOWN"));
		if(!waveLength.equalsIgnoreCase("0")){
		parametersHash.put("AUTODISC",
				new Constant("AUTO"));
		parametersHash.put("SYNCPROV",
				new Constant("TRUE"));
		}
		getModel().setStepCount(stepCount);
		loopBackInitiated(facilityI, parametersHash, false);

	}

	/**
	 * @return the availableADJTableModle
	 */
	public LoopBackTableModel getAvailableADJTableModle() {
		if(this.availableADJTableModle == null){
			availableADJTableModle = new LoopBackTableModel();
		}
		
		return availableADJTableModle;
	}

	public void setAvailableADJTableModle(FacilityI fac) {
	}

	public void clearAvailableADJTableModle() {
	}

	void clearData() {
		view.clearData();
		model.clearData();
	}

	public void loopBackInitiated(FacilityI fac,
			Map<String, Constant> parametersMap, boolean isStatusPass) {
		// Only the initial request, where isStatusPass is false as initiateLoopback passes it,
		// records the wavelength that getSelectedWavelength later returns.
		if(!isStatusPass)
			selectedWavelength = parametersMap.get(
				"LPBKWVL").toString();

		// The edit targets a single AID taken from the facility's toString, with an empty second
		// list and a final argument of 0.
		ArrayList<String> aidList = new ArrayList<String>(1);
		aidList.add(fac.toString());

		this.editRtvFacLoopbackOperation.editFacOperation(this.product,
				"ADJ-TX", aidList,
				parametersMap, new ArrayList<String>(0), ((VikingShelfModel) (Object) this.product
						.getShelfModel()).getEquipmentModel(), 0);

	}
        
	public TableRowListener getTableRowListener() {
        if (this.tablelistener==null) 
        	tablelistener = new TableListener();
        			
        return tablelistener;
    	}

	public AutomaticLoopbackModel getModel() {
		if (this.model == null)
			this.model = new AutomaticLoopbackModel(this.product, this);
		return this.model;
	}

	public String getSelectedWavelength() {
		return selectedWavelength;
	}

	@Override
	public void disconnect() {
		// Hides each open dialog and the result view without disposing of them; the null checks
		// skip any that were never created.
		if (view.getWarrDialog() != null)
			view.getWarrDialog().setVisible(false);
		if (warningDialog != null) {
			warningDialog.setVisible(false);
		}
		if (model.getErrorDailog() != null)
			model.getErrorDailog().setVisible(false);
		if (this.view.getResultView() != null)
			this.view.getResultView().setVisible(false);
	}

	public String getTitle() {

		return null;
	}

	@Override
	public Component getView() {
		if (view == null)
			view = new AutomatedLoopbackView(this.product, shelfFilter, this);

		return view;
	}

	@Override
	public void start() {
	}

	@Override
	public void stop() {
	}

	public void setManagerContext(ManagerContext context, NodalApplication nodalApp) {
	}

	@Override
	public void closeApp() {
		isSaveClicked = false;
		clearData();
		// Dropping the view makes the next getView call build a fresh AutomatedLoopbackView.
		this.view = null;
	}

	private class TableListener implements TableRowListener {
	    TableListener () {}

		/**
		 * Invoked when the selected rows change; or when there was a change in the table data
		 * and that modified the previously selected rows accordingly, causing that list to change,
		 * 
		 * @param modelRowIndexes A list containing the indexes of the selected rows in terms of the model rows
		 */
       public void rowsSelected(List<Integer> modelRowIndexes){
    	   String upcLevel = null;
    		if(product != null){
    			upcLevel = product.getUPC();
    		}
    		// Worked cases: with no rows selected while the button is in start mode, it is
    		// disabled; with rows selected and UPC "3", it is enabled unless a loopback is in
    		// progress; with a null UPC, it is disabled. All branches rely on startTestButton
    		// already existing.
    		if((modelRowIndexes.size()<1 && isStartButton))
    		{
    			startTestButton.setEnabled(false);
    		}
    		else if(((upcLevel!=null) 
    				&& (Integer.parseInt(upcLevel) >= 3))){ 
    			if(isLoopbackInProgress){
    				startTestButton.setEnabled(false);
    			}else {
    				startTestButton.setEnabled(true);
    			}
    		}else{
    			startTestButton.setEnabled(false);
    		}
    		// The selected-row count label is updated in every case, for example "2" when two rows
    		// are selected.
    		view.setTextselectedADJNo(Integer.toString(modelRowIndexes.size()));

       }
  
       public void rowsVisible(int rowCount){
       }
	}

}
