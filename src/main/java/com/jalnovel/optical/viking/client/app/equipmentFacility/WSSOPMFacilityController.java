/*
 * Customizes the photonic facility add and edit dialogs, the facility table and the action
 * buttons, choosing behaviour by facility rate, equipment type, provisioned PEC and equipment
 * profile. For new facilities, the add view drops ports and subports that existing facilities
 * already use and sets a per-port LOS threshold range. On a flexible-grid profile, the minimum
 * frequency is derived from the maximum frequency and channel width and is sent in place of the
 * width. Before OK or Apply, a change to an in-service CHC facility needs confirmation, and
 * flexible-grid frequency ranges are checked against limits and against other CHC facilities.
 * setMinimunFrequency reads width and maximum-frequency combos that createProvPanel stores in
 * fields, and subPortSet must be filled by loadAddView before the port and subport helpers read
 * it.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentTypeI;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.operation.CmmtCHCBiasCmd;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.cmmtSscBias.CMMTSSCBIASEventDelegate;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ComboBox;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;

/**
 * Every override calls the superclass first or falls back to it, then adds behaviour only when the
 * current rate, equipment type, PEC or profile matches.
 */
public class WSSOPMFacilityController extends PhotonicFacilityController {
    /**
     * Parameter keys looked up in a panel's parameter list; getKey() gives the string key used
     * with getObject.
     */
    private static final Constant PORT = new Constant("PORT");
	private static final Constant SUBPORT = new Constant("SUBPORT");
	private static final Constant INDEX = new Constant("INDEX");
	private static final Constant MINFREQ = new Constant("MINFREQ");
	private static final Constant MAXFREQ = new Constant("MAXFREQ");
	/**
	 * Becomes true when a changed value differs from the stored facility value during OK handling.
	 * Each CHC edit check resets it to false before scanning.
	 */
	boolean isElementPresent=false;
	/**
	 * Holds every item the subport combo had when the add view loaded. It is the full subport
	 * domain used to tell whether a port is full and to put back subports removed for an earlier
	 * port. It is never cleared, so repeated loads only add to it.
	 */
	private Set<ConstantI> subPortSet = new HashSet<ConstantI>();
	/**
	 * Viking model taken from the equipment controller. The flexible-grid table model, the shelf
	 * lookup in the far-end address list and the SSC bias event delegate all use it.
	 */
	private Viking product = null;
	/**
	 * Kept here, beside the superclass copy, so it can be handed to the bias event delegate and to
	 * bias commit commands.
	 */
	private EquipmentFacilityModelI model;
	private SearchComboBoxPanel<EquipmentDescriptionI> portPecPanel;
	/**
	 * Width and maximum-frequency filter combos stored by createProvPanel. setMinimunFrequency
	 * reads them, so they point at the most recently created flexible-grid panel.
	 */
	private JComboBox chcWidthCombo;
	private JLabel chcWidthLabel;
	private SearchComboBoxPanel<Constant> chcWidthPanel;
	private JComboBox maxFrequencyCombo;
	private JLabel maxFrequencyLabel;
	private SearchComboBoxPanel<Constant> maxFrequencyPanel;
	/**
	 * Refreshed from the panel on each setMinimunFrequency call and always left disabled there.
	 */
	private JTextField minFreqTextField=null;
    public WSSOPMFacilityController(DoubleTableControllerI view, EquipmentFacilityModelI model,
											DefaultEquipmentController eqpControl) {
    	
		super(view, model,eqpControl);
		// Needs eqpControl to be non-null, because the model is read from it before the first use.
		product = eqpControl.getVikingModel();
		this.model = model;
    }
    /**
     * This is a handler, that listens for when the CHC mode value changes.
     * If the selected CHC mode is 'Loss', user will be able to edit Target Loss.
     * If the selected CHC mode is 'Power', user will be able to edit Target Power.
     *
     */
    protected class CHCModeListener implements ActionListener{

    	/**
    	 * Runs only in edit mode, so choosing a CHC mode in an add dialog does not toggle the
    	 * target fields.
    	 */
    	public void actionPerformed(java.awt.event.ActionEvent e) {
    		if(provMode==FacProvPanel.EDIT_MODE){
            	handleCHCEditParameters();
            }
    	}
    }
protected class CHCModeListenerFx implements ActionListener{

    	/**
    	 * A Swing listener that forwards to the JavaFX panel handler. Like its Swing counterpart,
    	 * it does nothing outside edit mode.
    	 */
    	public void actionPerformed(java.awt.event.ActionEvent e) {
    		if(provMode==FacProvPanel.EDIT_MODE){
            	handleCHCEditParametersFx();
            }
    	}
    }

    protected void loadAddView(FacProvPanel pPanel){
    	
        if (pPanel!= null) {
	        // An unknown type becomes the empty string so the equals checks below cannot fail on
	        // null.
	        String eqpType = (EquipmentAndFacilityUtil.getType(currentEqp) != null) ? EquipmentAndFacilityUtil.getType(currentEqp):"";
        	Constant eqptProfile = (Constant)currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");

			// The TYPE12 path needs both PORT and SUBPORT to be parameters of the panel and to
			// resolve to combos. Otherwise the simpler port-only filtering below runs.
			if (eqpType.equals("TYPE12")&&pPanel.getParameterList().contains(PORT)&&pPanel.getParameterList().contains(SUBPORT)&&(JComboBox)pPanel.getObject(SUBPORT.getKey()) != null &&(JComboBox)pPanel.getObject(PORT.getKey()) != null ) {
				
				JComboBox portCombo = (JComboBox)pPanel.getObject(PORT.getKey());
				JComboBox subportCombo = (JComboBox)pPanel.getObject(SUBPORT.getKey());
				// Order matters. The full subport list is captured first, because the next two
				// calls remove items from the combos, and updateSubportCombo later restores
				// subports from this snapshot.
				populateSubportSet(subportCombo);
				populatePortCombobox(pPanel);				
				setSelectedPortAndSubportCombobox(pPanel);
				// The threshold starts at the default value for the initial port/subport pair.
				// Each listener below passes true again, so changing the selection overwrites what
				// the user typed.
				setLOSThresholdValues(pPanel, ((ConstantI)portCombo.getSelectedItem()).getKey(),((ConstantI)subportCombo.getSelectedItem()).getKey(),true);
	            // A port change first rebuilds the subport list for the new port and only then
	            // recomputes the threshold, so the threshold sees the subport that was just
	            // selected.
	            portCombo.addItemListener(new ItemListener(){
					@Override
					public void itemStateChanged(ItemEvent e) {
						setSelectedPortAndSubportCombobox(pPanel);
						setLOSThresholdValues(pPanel, ((ConstantI)portCombo.getSelectedItem()).getKey(),((ConstantI)subportCombo.getSelectedItem()).getKey(),true);
					}});
	            subportCombo.addItemListener(new ItemListener(){
					@Override
					public void itemStateChanged(ItemEvent e) {
						setLOSThresholdValues(pPanel, ((ConstantI)portCombo.getSelectedItem()).getKey(),((ConstantI)subportCombo.getSelectedItem()).getKey(),true);
					}});
			} else if(pPanel.getParameterList().contains(PORT)){
				JComboBox portCombo=null;
	    		if(pPanel.getObject(PORT.getKey()) instanceof JComboBox){
	    			portCombo = (JComboBox)pPanel.getObject(PORT.getKey());
	    		}
	    		if(currentEqp!=null && portCombo!=null) {
		    		FacilityI [] fac = currentEqp.getFacilities();
		    		if(fac != null) {
		    			for (int k = 0; k < fac.length; k++) {
		    			  // Combo items are matched by equality with a Constant built from the
		    			  // subslot number, such as "21".
		    			  Constant subSlot = new Constant(Integer.toString(fac[k].getId().getSubSlot()));
		    			  // For ADJ or OPTMON, subslots 1, 2, 21, 22 and 24 are removed only when
		    			  // the existing facility has the same rate, so one ADJ and one OPTMON can
		    			  // share them. For example, an existing OPTMON on subslot 21 leaves 21
		    			  // offered when adding ADJ.
		    			  if(("ADJ".equals(currentFacRate.getKey()) || "OPTMON".equals(currentFacRate.getKey())) && ((fac[k].getId().getSubSlot()==1 )|| (fac[k].getId().getSubSlot()==2) || (fac[k].getId().getSubSlot()==21)  ||(fac[k].getId().getSubSlot()==22)||(fac[k].getId().getSubSlot()==24))) {
		    				  	if("ADJ".equals(fac[k].getRate().getKey()) && ("ADJ".equals(currentFacRate.getKey()))) {
		    				  		portCombo.removeItem(subSlot);
		    				  	}else if("OPTMON".equals(fac[k].getRate().getKey()) && ("OPTMON".equals(currentFacRate.getKey()))) {
		    				  		portCombo.removeItem(subSlot);
		    				  	}
		    			  }else if(("ADJ".equals(currentFacRate.getKey()) || "AMP".equals(currentFacRate.getKey()))&& (fac[k].getId().getSubSlot()==21)) {
		    				  if("ADJ".equals(fac[k].getRate().getKey()) && ("ADJ".equals(currentFacRate.getKey()))) {
			    				  		portCombo.removeItem(subSlot);
			    				} else if("AMP".equals(fac[k].getRate().getKey()) && ("AMP".equals(currentFacRate.getKey()))) {
			    				  		portCombo.removeItem(subSlot);
			    				} 
		    			  } else {
			    				  portCombo.removeItem(subSlot);
			    			} 
		    			}
		    		}
		    		// The first remaining port is selected, and an emptied combo is left with
		    		// nothing selected.
		    		if(portCombo.getItemCount()!=0){
		    			portCombo.setSelectedIndex(0);
		    		}
	    		}
			}
			
			// The flexible-grid CHC setup applies only to TYPE9 equipment whose panel has PORT and
			// INDEX combos.
			if(currentFacRate != null && currentFacRate.getKey().equals("CHC") && eqptProfile!=null && 
					eqptProfile.getKey().equals("FLEXIBLEGRID") && eqpType.equals("TYPE9") && pPanel.getParameterList().contains(PORT)&&pPanel.getParameterList().contains(INDEX)&&(JComboBox)pPanel.getObject(INDEX.getKey()) != null &&(JComboBox)pPanel.getObject(PORT.getKey()) != null){
				setAttrforFlexibleGrid(pPanel);
				setMinimunFrequency(pPanel);
			}

			
        }
        // These run for every add view, including when pPanel is null.
        removeIS(pPanel);
        handleExpFarEndAddr(pPanel);
        handleOkApplyButton(pPanel);
    }
    
    /**
     * Prepares a flexible-grid CHC panel. It limits the CHC mode, adds port 22, hides indexes
     * already used, offers only maximum frequencies not taken by other CHC facilities, and then
     * derives the minimum frequency. Both add and edit views call it.
     */
    private void setAttrforFlexibleGrid(FacProvPanel pPanel) {
    	SearchComboBoxPanel<Constant> maxFrequencyPanel =(SearchComboBoxPanel<Constant>)pPanel.getObject(MAXFREQ);
    	SearchComboBoxPanel<Constant> chcWidthPanel =(SearchComboBoxPanel<Constant>)pPanel.getObject("CHCWIDTH");
    	Constant editMaxFreq=null;
    	Constant editchcWidth=null;
    	List<Constant> maxFreqDomain=null;
    	List<Constant> chcWidthDomain =null;
    	// The domain lists are edited in place below, by removing used maximum frequencies, before
    	// they become combo models.
    	maxFreqDomain=(List<Constant>)eqpFacModel.getDomainForFacilityParameter(currentEqp, currentFacRate, MAXFREQ, null);
    	chcWidthDomain=(List<Constant>)eqpFacModel.getDomainForFacilityParameter(currentEqp, currentFacRate, new Constant("CHCWIDTH"), null);
    	// In edit mode, the facility's stored values are read so they can be reselected after the
    	// models are replaced.
    	if(provMode==FacProvPanel.EDIT_MODE){
    		 editMaxFreq = (Constant)currentFac.getAttributes().getPropertyValue("MAXFREQ");
    		 editchcWidth = (Constant)currentFac.getAttributes().getPropertyValue("CHCWIDTH");
         }
    	
        JComboBox chcModeCombo = (JComboBox)pPanel.getObject("CHCMODE");
        JComboBox portCombo = (JComboBox)pPanel.getObject("PORT");
        if (chcModeCombo!= null) {
	        // On a flexible grid only open-loop loss remains, because LOSS and POWER are removed
	        // and OPENLOOPLOSS is selected.
	        chcModeCombo.removeItem(new Constant("LOSS"));
	        chcModeCombo.removeItem(new Constant("POWER"));
	        chcModeCombo.setSelectedItem(new Constant("OPENLOOPLOSS"));
	    }
        if(portCombo!=null) {
        	portCombo.addItem(new Constant("22"));
        }
        JComboBox indexCombo = null;
        JComboBox<Constant> maxFrequencyCombo =null;
		JComboBox<Constant> chcWidthCombo = null;
		if(pPanel.getObject(INDEX.getKey()) instanceof JComboBox){
			indexCombo = (JComboBox)pPanel.getObject(INDEX.getKey());
		}
		if(currentEqp != null) {
			FacilityI [] fac= currentEqp.getFacilities();
			if(fac != null) {
				// Each existing CHC facility frees neither its index nor its maximum frequency.
				for(int index=0; index<fac.length;index++){
					if("CHC".equals(fac[index].getRate().getKey())){
						Constant usedMaxFreq=(Constant)fac[index].getAttributes().getPropertyValue("MAXFREQ");
						Constant usedIndex=getUsedIndex((Id)fac[index].getId());
						if(indexCombo!=null){
							indexCombo.removeItem(usedIndex);
						}
						// When editing, the edited facility keeps its own maximum frequency in the
						// domain so it can still be selected. Every other CHC facility's value is
						// removed.
						if(provMode==FacProvPanel.ADD_MODE||!fac[index].equals(currentFac)){
							maxFreqDomain.remove(usedMaxFreq);
						}
					}
				}
			}
		}
        
		// These are the panel's own filter combos read through local variables, not the fields
		// that createProvPanel sets.
		maxFrequencyCombo =maxFrequencyPanel.getFilterComboBox();
		chcWidthCombo =chcWidthPanel.getFilterComboBox();
		
		if(indexCombo!=null && (indexCombo.getItemCount()!=0)){
			indexCombo.setSelectedIndex(0);
		}
		
		// An empty domain leaves the panel's existing model untouched.
		if(!maxFreqDomain.isEmpty()){
			maxFrequencyPanel.setModel(maxFreqDomain);
			if(provMode==FacProvPanel.ADD_MODE){
				maxFrequencyCombo.setSelectedIndex(0);
			}else if(provMode==FacProvPanel.EDIT_MODE){
				maxFrequencyCombo.setSelectedItem(editMaxFreq);
			}
		}
		if(!chcWidthDomain.isEmpty()){
			chcWidthPanel.setModel(chcWidthDomain);
			if(provMode==FacProvPanel.ADD_MODE){
				chcWidthCombo.setSelectedIndex(0);
			}else if(provMode==FacProvPanel.EDIT_MODE){
				// The stored width is rebuilt as a new Constant from its string form before
				// selection, so it must be stored.
				String value=editchcWidth.toString();
				chcWidthCombo.setSelectedItem(new Constant(String.valueOf(value)));
			}
		}
		setMinimunFrequency(pPanel);
		
	}
	/**
	 * Splits the Id's string form on "-" and returns the fourth field as the index. For example,
	 * "A-B-C-D" gives "D". A string with fewer than four fields throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private Constant getUsedIndex(Id id) {
		String facID=id.toString();
		String[] facPart = facID.split("-");
		return new Constant(facPart[3]);
	}
	/**
     * Collects the items of the subport combobox into the subport set.
     *
     */
    private void populateSubportSet(JComboBox<DefaultComboBoxModel<String>> subPortCombo) {
		// The set is a HashSet, so items seen on an earlier load are not added twice.
		for(int i=0; i<subPortCombo.getModel().getSize(); i++) {
			subPortSet.add((ConstantI)subPortCombo.getModel().getElementAt(i));
		}
	}

	/**
     * This method retrieves the range of Threshold values for selected port and subport to set the filter on the
     * text box to accept floating point values within the range.
     *
     * @param pPanel - provisioning panel holding the threshold field
     * @param selectedPort -selected port combo box values
     * @param selectedsubPort -selected subport combo box values
     * @param setDefaultValue
     */
    private void setLOSThresholdValues(FacProvPanel pPanel, String selectedPort,String selectedsubPort, boolean setDefaultValue) {
    	// Only OPTMON facilities whose panel has a LOSTHRES field are affected. For other rates,
    	// nothing happens.
    	if(currentFacRate != null && currentFacRate.getKey().equals("OPTMON") && pPanel.getObject("LOSTHRES") != null) {
			
		
        	//set the range for threshold
        	
        	
        	JMarginTextField losThreshold = (JMarginTextField) pPanel.getObject("LOSTHRES");
        	// Ports 5 to 8 have a threshold only on a real subport, with a range of -25 to 24 and
        	// a default of -21. Subport N/A or 0 hides the field and its label.
        	if(selectedPort.equals("5")||selectedPort.equals("6") || selectedPort.equals("7")||selectedPort.equals("8")) {
        		if(selectedsubPort.equals("N/A") || selectedsubPort.equals("0")) {
	    			losThreshold.setEnabled(false);
	    			losThreshold.setVisible(false);
	    			pPanel.getLabel("LOSTHRES".hashCode()).setVisible(false);
        		}else {
        			setRangeParamValues(losThreshold,-25.0,24.0,-21.0, true, 2, setDefaultValue);
        			losThreshold.setEnabled(true);
        			losThreshold.setVisible(true);
        			pPanel.getLabel("LOSTHRES".hashCode()).setVisible(true);
        		}
        	}else {
        		// On the other ports with subport N/A or 0, ports 1 and 2 use -37 to 9 (default
        		// -37), port 9 uses -20 to 28 (default -19) and port 10 uses -35 to 15 (default
        		// -35). Any other port leaves the field as it was.
        		if(selectedsubPort.equals("N/A") || selectedsubPort.equals("0")) {
        			
        			if(selectedPort.equals("1") || selectedPort.equals("2")) {
            			
            			setRangeParamValues(losThreshold,-37.0,9.0,-37.0, true, 2, setDefaultValue);
            			losThreshold.setEnabled(true);
            			losThreshold.setVisible(true);
            			pPanel.getLabel("LOSTHRES".hashCode()).setVisible(true);
            		}else if(selectedPort.equals("9")) {
            			
            			setRangeParamValues(losThreshold,-20.0,28.0,-19.0, true, 2, setDefaultValue);
            			losThreshold.setEnabled(true);
            			losThreshold.setVisible(true);
            			pPanel.getLabel("LOSTHRES".hashCode()).setVisible(true);
            		}else if(selectedPort.equals("10")) {
            			
            			setRangeParamValues(losThreshold,-35.0,15.0,-35.0, true, 2, setDefaultValue);
            			losThreshold.setEnabled(true);
            			losThreshold.setVisible(true);
            			pPanel.getLabel("LOSTHRES".hashCode()).setVisible(true);
            		}
        		}else {
        			setRangeParamValues(losThreshold,-25.0,24.0,-21.0, true, 2, setDefaultValue);
        			losThreshold.setEnabled(true);
        			losThreshold.setVisible(true);
        			pPanel.getLabel("LOSTHRES".hashCode()).setVisible(true);
        		}
        		
        	}
		}
	}
    
    protected FacilityTableModel createTableModel() {
    	// The flexible-grid table model is used only for NTK553LA equipment showing CHC facilities
    	// with the FLEXIBLEGRID profile. Everything else uses the superclass model.
    	String currentEqpPEC = currentEqp.getAttributes().getPropertyValue("PROVPEC").toString();
		Constant eqptProfile = (Constant)currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");
		if(currentEqpPEC!= null && currentEqpPEC.equals("NTK553LA") && ((Object)currentFacRate).toString().equals("CHC") && eqptProfile!=null&&eqptProfile.getKey().equals("FLEXIBLEGRID")){
    		// The extra "FLEXIBLEGRID" argument and the Viking model set below let this table
    		// model show flexible-grid columns such as the derived channel width.
    		FacilityTableModel tableModel = new FacilityTableModel(eqpFacModel,currentEqp,currentFacRate,"FLEXIBLEGRID");
    		tableModel.setVikingModel(product);
    		return tableModel;
    	}
		else {
    		return super.createTableModel();
    	}
    	
    }
    
    /**
     * After the superclass refresh, recomputes each flexible-grid CHC facility's CHCWIDTH
     * attribute from its frequencies, so the table shows a width even though the width is not what
     * gets sent.
     */
    public void refresh() {
    	super.refresh();
    	String currentEqpPEC = currentEqp.getAttributes().getPropertyValue("PROVPEC").toString();
		Constant eqptProfile = (Constant)currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");
    	// The same NTK553LA, CHC and FLEXIBLEGRID test used by createTableModel and
    	// createProvPanel.
    	if(currentFacRate != null && currentEqpPEC != null && currentEqpPEC.equals("NTK553LA") && ((Object)currentFacRate).toString().equals("CHC") && eqptProfile!=null && eqptProfile.getKey().equals("FLEXIBLEGRID")) {
    		FacilityI[] facs = currentEqp.getFacilities(currentFacRate);
    		for(int index =0;index<facs.length;index++)
    		{
	    		Constant minFreq=(Constant)facs[index].getAttributes().getPropertyValue("MINFREQ");
	   			Constant maxFreq=(Constant)facs[index].getAttributes().getPropertyValue("MAXFREQ");
	    		// A missing frequency stays as "", which makes parseDouble throw, so that
	    		// facility's width becomes "-".
	    		String minFreqValue="";
	    		String maxFreqValue = "";
	    		double MinFreqValue=0;
	   			double MaxFreqValue=0;
	    		if(minFreq!=null)
	    		{
	    			minFreqValue=minFreq.toString();
	    		}
	    		if(maxFreq!=null)
	    		{
	    			maxFreqValue=maxFreq.toString();
	    		}
	    		
		        try {
			        	MinFreqValue=Double.parseDouble(minFreqValue);
			        	MaxFreqValue=Double.parseDouble(maxFreqValue);
			        	// The width is (max - min) × 1000, formatted to two decimals. For example,
			        	// MIN 193.1 and MAX 193.15 give 0.04999999999998 × 1000, which the float
			        	// cast rounds to 50.0 and formats as "50.00". A zero or negative
			        	// difference leaves the attribute unchanged.
			        	if((MaxFreqValue-MinFreqValue)>0) {
			        		String chcWidth = String.valueOf((float)((MaxFreqValue-MinFreqValue)*1000));
			        		try {
			        			 DecimalFormat numberFormat = new DecimalFormat("#0.00");
			        			 chcWidth = (numberFormat.format(Float.parseFloat(chcWidth)));

			 				} catch (NumberFormatException ex){
			 					chcWidth="-";
			 				}
			        		facs[index].getAttributes().setPropertyValue("CHCWIDTH", new Constant(chcWidth));
			        	}
	            
		        }catch (NumberFormatException e) {
		        	facs[index].getAttributes().setPropertyValue("CHCWIDTH",new Constant("-"));
		        }
    		}
		}
    }
    
    /**
     * Builds the panel through the superclass. For flexible-grid CHC on NTK553LA, it stores the
     * width and maximum-frequency combos in fields and attaches a listener to each, so any change
     * to either recomputes the minimum frequency.
     */
    protected FacProvPanel createProvPanel(FacilityRateI rate){
    	FacProvPanel pPanel =null;
    	pPanel = super.createProvPanel(rate);
    	String currentEqpPEC = currentEqp.getAttributes().getPropertyValue("PROVPEC").toString();
		Constant eqptProfile = (Constant)currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");
		if(currentEqpPEC!= null && currentEqpPEC.equals("NTK553LA") && ((Object)currentFacRate).toString().equals("CHC") && eqptProfile!=null&&eqptProfile.getKey().equals("FLEXIBLEGRID")&&pPanel!=null) {
			// This requires the panel to contain CHCWIDTH and MAXFREQ search panels. Only the
			// resulting combos are null-checked.
			chcWidthPanel =(SearchComboBoxPanel<Constant>)pPanel.getObject("CHCWIDTH");
			chcWidthCombo = (JComboBox)chcWidthPanel.getFilterComboBox();
			if(chcWidthCombo!=null) {
				addFieldListener(chcWidthCombo, new MinMaxFreqComboListener(pPanel));
			}
			maxFrequencyPanel =(SearchComboBoxPanel<Constant>)pPanel.getObject("MAXFREQ");
			maxFrequencyCombo = (JComboBox)maxFrequencyPanel.getFilterComboBox();
			if(maxFrequencyCombo!=null) {
				addFieldListener(maxFrequencyCombo, new MinMaxFreqComboListener(pPanel));	
			}
		}
		return pPanel;
    }
    /**
     * Remembers the panel it was created for, so the recomputation writes to that panel's MINFREQ
     * field.
     */
    private class MinMaxFreqComboListener implements ItemListener {
    	FacProvPanel facPanel = null;
    	public MinMaxFreqComboListener(FacProvPanel pPanel) {
    		this.facPanel=pPanel;
    	}
		@Override
		public void itemStateChanged(ItemEvent e) {
			setMinimunFrequency(facPanel);			
		}
    	
    }
    /**
     * Sets MINFREQ to max - width/1000 with six decimals. For example, max 193.15 and width 50
     * give 193.15 - 0.05 = "193.100000". A missing field is left untouched.
     */
    private void setMinimunFrequency(FacProvPanel facPanel){

    	String chcWidth="";
    	String maxFreq="";
        if(chcWidthCombo!=null) {
        	chcWidth=chcWidthCombo.getSelectedItem().toString();
        }
        if(maxFrequencyCombo!=null) {
        	maxFreq=maxFrequencyCombo.getSelectedItem().toString();
        }
        double chcWidthValue=0;
		double MaxFreqValue=0;
        if(facPanel!=null) {
			minFreqTextField=(JTextField)facPanel.getObject("MINFREQ");
		}
        if(minFreqTextField!=null) {
        	// If a parse fails, MaxFreqValue stays 0, so with a non-negative width the difference
        	// is not positive and the field is cleared below.
        	try {
        		chcWidthValue=Double.parseDouble(chcWidth);
	        	MaxFreqValue=Double.parseDouble(maxFreq);
	        	chcWidthValue=chcWidthValue/1000;
		    }catch (NumberFormatException e) {
		    	
		    }
        	if((MaxFreqValue-chcWidthValue)>0) {
        		String minFreq = String.valueOf(Double.valueOf((MaxFreqValue-chcWidthValue)));
	        	try {
	        		DecimalFormat numberFormat = new DecimalFormat("#0.000000");
	        		minFreq=(numberFormat.format(Double.parseDouble(minFreq)));
	        	} catch (NumberFormatException ex){
	        		minFreq="";
	        	}
	    				        
	        	minFreqTextField.setText(minFreq);
        	}else {
        		minFreqTextField.setText("");
        	}
        	// The minimum frequency is always derived, never typed, so the field is disabled
        	// whenever it is written.
        	minFreqTextField.setEnabled(false);	    	
        }
    }
    
    /**
     * Maps each port number of existing facilities of the current rate to the set of its used
     * subports, with subport 0 stored as "N/A". For example, facilities at 5-1, 5-2 and 1-0 give
     * {"5":{"1","2"}, "1":{"N/A"}}. It returns null when there is no equipment, no PORT combo or
     * no facilities.
     */
    private Map<String, Set<String>> getPortSubportMap(FacProvPanel pPanel){
    	if(currentEqp != null) 
    	{
    		JComboBox portCombo=null;
    		if(pPanel.getObject(PORT.getKey()) instanceof JComboBox){
    			portCombo = (JComboBox)pPanel.getObject(PORT.getKey());
    		}
    		if (currentEqp != null && portCombo!=null) {
    			FacilityI [] fac = currentEqp.getFacilities(currentFacRate);
    			if(fac != null) {
    				Map<String, Set<String>> portSubportMap = new HashMap<>();
    				// This local set shadows the subPortSet field and is rebuilt for each
    				// facility's port.
    				Set<String> subPortSet = null;
    				for (int k = 0; k < fac.length; k++) {
    					subPortSet = null;
    					subPortSet = portSubportMap.get(String.valueOf(fac[k].getId().getPort()));
    					if(subPortSet == null) {
    						subPortSet = new HashSet<String>();
    					}
    					int subPort = ((VikingId)(fac[k].getId())).getSubPort();
    					if(subPort ==0) {
    						subPortSet.add("N/A");
    					}else {
    						subPortSet.add(String.valueOf(subPort));
    					}
    					portSubportMap.put(String.valueOf(fac[k].getId().getPort()), subPortSet);
    				}
    				return portSubportMap;
    			}
    		}
    	}
    	return null;
    }
    
      
    
    /**
     * Drops ports that have no free subport left. For OPTMON, it also drops ports 1, 2, 9 and 10
     * as soon as any facility uses them. Ports to drop are collected first and removed afterwards,
     * so the index loop over the combo stays valid.
     */
    private void populatePortCombobox(FacProvPanel pPanel) {
    	JComboBox<DefaultComboBoxModel> subPortCombo = (JComboBox)pPanel.getObject("SUBPORT");
    	JComboBox<DefaultComboBoxModel> portCombo = (JComboBox)pPanel.getObject("PORT");
    	Map<String, Set<String>> portSubportMap = getPortSubportMap(pPanel);
    	portSubportMap.keySet().iterator();
    	Iterator<String> subportSetItr = null;
    	ArrayList portToRmvLst = new ArrayList();
		for(int i=0; i<portCombo.getItemCount(); i++) {
			// Ports with no existing facility are never removed here.
			if(portSubportMap.containsKey(((ConstantI)portCombo.getModel().getElementAt(i)).getKey())) { 
				subportSetItr = portSubportMap.get(((ConstantI)portCombo.getModel().getElementAt(i)).getKey()).iterator();
				if(subportSetItr != null) {
    				ArrayList subPortsToRmvList = new ArrayList(); 
    				while(subportSetItr.hasNext()) {
	    				String subport = subportSetItr.next();
	    				// Counts the port's used subports that are also in the full subport
	    				// domain, matching them as Constants.
	    				if(subPortSet.contains(new Constant(subport))) {
	    					subPortsToRmvList.add(subport);
	    				}
    				}
    				// A port is full when the count equals the domain size. For example, domain
    				// {N/A,1,2} and used {N/A,1,2} give 3 = 3. A port can be queued twice, once as
    				// full and once by the OPTMON rule, and removing an item that is already gone
    				// does nothing in a DefaultComboBoxModel.
    				if((subPortsToRmvList.size() == subPortSet.size())) {
    					portToRmvLst.add(portCombo.getModel().getElementAt(i));
    				} 
    				if(currentFacRate != null && currentFacRate.getKey().equals("OPTMON")) {
    					if(((ConstantI)portCombo.getModel().getElementAt(i)).getKey().equals("1") || ((ConstantI)portCombo.getModel().getElementAt(i)).getKey().equals("2") || ((ConstantI)portCombo.getModel().getElementAt(i)).getKey().equals("9") || ((ConstantI)portCombo.getModel().getElementAt(i)).getKey().equals("10")) {
							 portToRmvLst.add(portCombo.getModel().getElementAt(i));
    					}
    				}
    			}
			}
		}
		if(portToRmvLst != null && !portToRmvLst.isEmpty()) {
			for(int i=0; i<portToRmvLst.size(); i++) {
				portCombo.removeItem(portToRmvLst.get(i));
			}
		}
    }
    
    /**
     * Rebuilds the subport combo for the selected port. It first restores the full subport list,
     * then removes the subports that port already uses, or forces N/A where no subport applies.
     */
    private void setSelectedPortAndSubportCombobox(FacProvPanel pPanel) {
    	Map<String, Set<String>> portSubportMap = getPortSubportMap(pPanel);
    	JComboBox<DefaultComboBoxModel> portCombobox =	(JComboBox)pPanel.getObject("PORT");
    	String selectedPort = null;
    	
    	// When no port is selected, the first port is chosen, and that choice drives the subport
    	// list.
    	if(portCombobox.getSelectedItem() == null) {
    		portCombobox.setSelectedIndex(0);
    		selectedPort = ((ConstantI)portCombobox.getModel().getElementAt(0)).getKey();
    	}else {
    		selectedPort = ((ConstantI)portCombobox.getSelectedItem()).getKey();
    	}
    	
    	
    	JComboBox<DefaultComboBoxModel> subportCombo = (JComboBox)pPanel.getObject("SUBPORT");
    	// Subports removed for a previously selected port are put back before filtering for this
    	// port.
    	updateSubportCombo(subportCombo);
    	// For OPTMON, ports 1, 2, 9 and 10 take no subport, so N/A is fixed and the combo is
    	// locked.
    	if((currentFacRate != null && currentFacRate.getKey().equals("OPTMON")) &&(selectedPort.equals("1") || selectedPort.equals("2") || selectedPort.equals("9") || selectedPort.equals("10"))) {
    		subportCombo.setSelectedItem(new Constant("N/A"));
    		subportCombo.setEnabled(false);
    	}else if(!portSubportMap.containsKey(selectedPort)) {
    		subportCombo.setSelectedItem(new Constant("N/A"));
    		subportCombo.setEnabled(true);
    	}else {
    		subportCombo.setEnabled(true);
    		Iterator<String> subportItr = portSubportMap.get(selectedPort).iterator();
    		while(subportItr.hasNext()) {
    			String subport = subportItr.next();
    			subportCombo.removeItem(new Constant(subport));
    		}
	    	// Once the used subports are removed, the first free subport is selected.
	    	subportCombo.setSelectedIndex(0);
    	}
    }
    
    
    /**
     * Sorts the full subport domain with SlotComparator and walks it in that order. Missing items
     * are appended, and present items are removed and appended again. Afterwards, every domain
     * item sits after any non-domain items, in the comparator's order. The TreeSet keeps only one
     * of any items that the comparator ranks as equal.
     */
    private void updateSubportCombo(JComboBox subPortCombo) {
    	TreeSet orderedSet = new TreeSet(new SlotComparator());
    	Constant subport = null;
    	for (Iterator d = subPortSet.iterator(); d.hasNext(); ) {
			orderedSet.add(d.next());
		}
    	for(Iterator s = orderedSet.iterator();s.hasNext();) {
    		subport = (Constant)s.next();
    		if(((DefaultComboBoxModel)subPortCombo.getModel()).getIndexOf(subport) == -1) {
    			subPortCombo.addItem(subport);
    		}else {
    			subPortCombo.removeItem(subport);
    			subPortCombo.addItem(subport);
    		}
    	}
    	subPortSet.iterator();
    }
    
    /**
     * Sets the range of a parameters value
     *
     * @param paramNumber - Text Field
     * @param minValue - Minimum value for range
     * @param maxValue - Maximum value for range
     * @param defaultVal - default value
     * @param supportNegative - If parameter can support negative values
     * @param decPlaces - number of decimal places
     * @param setDefaultValue
     */
    private void setRangeParamValues(JMarginTextField paramNumber, Double minValue,Double maxValue,Double defaultVal,boolean supportNegative, int decPlaces, boolean setDefaultValue) {
    	// The document enforces the range and the decimal places on what is typed. Replacing it
    	// discards the old document's text, which is why the current text is read first.
    	DoubleFilterDocument doc = new DoubleFilterDocument();
		doc.setMinValue(minValue);
    	doc.setMaxValue(maxValue);
		String paramText = paramNumber.getText();
		/* Widen the filter range so that it always includes zero. */
    	if (minValue > 0 && maxValue > 0){
			doc.setMinValue(0.0);
		} else if (minValue < 0 && maxValue < 0){
			doc.setMaxValue(0.0);
		}
		doc.setDecPlaces(decPlaces);
		doc.setPositiveOnly(!supportNegative);
		paramNumber.setDocument(doc);
		/* Set the default value. Mainly used for the Threshold Values.*/
		if (setDefaultValue){
			paramNumber.setText(defaultVal.toString());
		} else {
			paramNumber.setText(paramText);
		}
	}
    
	protected void loadEditView(FacProvPanel editPanel){
		// The superclass builds the edit view first, and the rules below then adjust the CHC and
		// OPTMON fields on it.
		super.loadEditView(editPanel);
	    Constant eqptProfile = (Constant)currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");
	    String eqpType = (EquipmentAndFacilityUtil.getType(currentEqp) != null) ? EquipmentAndFacilityUtil.getType(currentEqp):"";
	    if(currentFacRate != null && "CHC".equals(currentFacRate.getKey()) && editPanel != null){

	    	JComboBox chcModeCombo = (JComboBox) editPanel.getObject("CHCMODE");
	    	if(chcModeCombo != null) {
	    		// The CHC mode listener is attached only in edit views.
	    		// setEditDialogAttributeState applies the mode rule to the initial selection.
	    		addFieldListener(chcModeCombo, new CHCModeListener());
	    	}
	    	 JComboBox swselCombo = (JComboBox) editPanel.getObject("SWSEL");
		     if (swselCombo != null && eqpType.equals("TYPE12") ) {
	    		 // Switch selection is hidden when several facilities are edited together. For a
	    		 // single facility, its choices depend on that facility's port, and the stored
	    		 // value is reselected.
	    		 if(multipleSelection) {
	 	    		swselCombo.setEnabled(false);
	 	    		swselCombo.setVisible(false);
	     			editPanel.getLabel("SWSEL".hashCode()).setVisible(false);
	 	    	}else {
	 	    		swselCombo.setEnabled(true);
	 	    		swselCombo.setVisible(true);
	     			editPanel.getLabel("SWSEL".hashCode()).setVisible(true);
	 	    		populateSwitchSelCombo(String.valueOf(((VikingId)currentFac.getId()).getPort()),swselCombo);
	 	    		swselCombo.setSelectedItem(currentFac.getAttributes().getPropertyValue("SWSEL"));
	 		    	}
	     	 }
	    	
	    	// With several flexible-grid TYPE9 CHC facilities selected, the width and both
	    	// frequency fields are hidden and disabled. This matches getChangedData, which drops
	    	// those keys in multiple selection.
	    	if(multipleSelection && eqptProfile!=null && eqptProfile.getKey().equals("FLEXIBLEGRID") && eqpType.equals("TYPE9")) {
	    		final Component chcWidth = editPanel.getObject("CHCWIDTH");
	    		final Component minFreq = editPanel.getObject("MINFREQ");
	    		final Component maxFreq = editPanel.getObject("MAXFREQ");
	        	final Component  chcWidthLabel = editPanel.getLabel("CHCWIDTH".hashCode());
	        	final Component minFreqLabel = editPanel.getLabel("MINFREQ".hashCode());
	        	final Component maxFreqLabel = editPanel.getLabel("MAXFREQ".hashCode());
	        	if(chcWidth != null) {
	        		chcWidth.setEnabled(false);
	        		chcWidth.setVisible(false);
	        	}if(chcWidthLabel != null) {
	        		chcWidthLabel.setVisible(false);
	        	}
				if(minFreq != null) {
					minFreq.setEnabled(false);
					minFreq.setVisible(false);
	        	}if(minFreqLabel != null) {
	        		minFreqLabel.setVisible(false);
	        	}
				if(maxFreq != null) {
					maxFreq.setEnabled(false);
					maxFreq.setVisible(false);
	        	}if(maxFreqLabel != null) {
	        		maxFreqLabel.setVisible(false);
	        	}
	    	}
	    }
	    if(currentFacRate != null && "OPTMON".equals(currentFacRate.getKey()) && (eqpType.equals("TYPE12")) && editPanel != null){
	    	if(multipleSelection) {
		    		final Component field = editPanel.getObject("LOSTHRES");
		        	final Component  fieldLabel = editPanel.getLabel("LOSTHRES".hashCode());
		        	if(field != null) {
		        		field.setEnabled(false);
		        		field.setVisible(false);
		        	}if(fieldLabel != null) {
		        		fieldLabel.setVisible(false);
		        	}
		    	}else {
		    		// A single OPTMON facility gets the range for its own port and subport without
		    		// a default, so its stored threshold remains. Subport 0 is passed as "0",
		    		// which the range logic treats like N/A.
		    		setLOSThresholdValues(editPanel, String.valueOf(currentFac.getId().getPort()),String.valueOf(((VikingId)currentFac.getId()).getSubPort()), false);
		    	}
		
			}
	    // The flexible-grid index and frequency setup applies only when one facility is edited.
	    if(!multipleSelection && currentFacRate != null && currentFacRate.getKey().equals("CHC") && eqptProfile!=null && eqptProfile.getKey().equals("FLEXIBLEGRID") && eqpType.equals("TYPE9")) {
	    	setAttrforFlexibleGrid(editPanel);	
	    }
	}
	
	/**
	 * Adjusts the changed-value map sent for an edit: it swaps the width for the derived minimum
	 * frequency, drops the frequency keys in multiple selection, and normalizes the SSC target
	 * bias.
	 */
	protected HashMap<String,ConstantI> getChangedData(FacProvPanel editPanel){
	    HashMap<String, ConstantI> data = super.getChangedData(editPanel);
	    
	    	/**
	    	 * On a flexible grid the minimum frequency is sent instead of the CHC width
	    	 */
	    	Constant eqptProfile = (Constant)currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");
	    	String eqpType = (EquipmentAndFacilityUtil.getType(currentEqp) != null) ? EquipmentAndFacilityUtil.getType(currentEqp):"";
	    	// If the maximum frequency or width changed, the current MINFREQ text is added and
	    	// CHCWIDTH is removed, so both frequency ends go out together.
	    	if(eqptProfile!=null && eqptProfile.getKey().equals("FLEXIBLEGRID")&& (eqpType!=null && eqpType.equals("TYPE9")) && (data.containsKey("MAXFREQ")||data.containsKey("CHCWIDTH"))) {
	    		JTextField minFreq = (JTextField)editPanel.getObject("MINFREQ");
		    	String minFreqValue=minFreq.getText();
		    	data.put("MINFREQ",new Constant(minFreqValue));
		    	data.remove("CHCWIDTH");
	    	}
	    	// This runs after the swap above, so in multiple selection the MINFREQ just added is
	    	// removed again.
	    	if(multipleSelection && eqptProfile!=null && eqptProfile.getKey().equals("FLEXIBLEGRID")&& (eqpType!=null && eqpType.equals("TYPE9"))) {
	    		data.remove("MINFREQ");
	    		data.remove("MAXFREQ");
	    		data.remove("CHCWIDTH");
	    	}
	    	if(eqptProfile!=null && eqptProfile.getKey().equals("FLEXIBLEGRID")) {
	    		// For SSC, a changed TARGBIAS is rewritten with two decimals, so "1.5" becomes
	    		// "1.50". Text that does not parse as a float is put back unchanged.
	    		if(currentFacRate!=null && ((Object)currentFacRate).toString().equals("SSC") && data.size()>0 && data.containsKey("TARGBIAS")) {
		    		String pendingBias = data.get("TARGBIAS").toString();
		    		try {
		     			 DecimalFormat numberFormat = new DecimalFormat("#0.00");
		     			pendingBias = (numberFormat.format(Float.parseFloat(pendingBias)));

		    		} catch (NumberFormatException ex){

		    		}
		    		data.put("TARGBIAS",new Constant(pendingBias));
		    	}
	    	}
	    
	    return data;
	}
	 /** To populate the Switch Selection parameter combo model*/
    private void populateSwitchSelCombo(String port,JComboBox swselCombo) {
    	// The combo is emptied first, so a null or empty domain for the port leaves it without
    	// choices.
    	swselCombo.removeAllItems();
    	List mappingValues = (List)eqpFacModel.getDomainForFacilityParameter(currentEqp, currentFacRate, new Constant("SWSEL"), port);
    	if(mappingValues != null && mappingValues.size() > 0) {
    		for (Iterator d = mappingValues.iterator(); d.hasNext(); ) {
    			swselCombo.addItem(d.next());
    		}
    	}
    }
    public  void loadSLVFxShowFacilitiesView(FacProvPanelFx editPanel, FacilityI theFac){
    	// For CHC, when SLV facility edits are supported, the JavaFX CHC mode combo gets an action
    	// handler. setOnAction replaces any handler set earlier, so reloading the view does not
    	// stack handlers.
    	super.loadSLVFxShowFacilitiesView(editPanel, theFac);
    	if(currentFacRate != null && "CHC".equals(currentFacRate.getKey()) && SiteManager.slvFacilityEditsSupported && editPanel != null){

	    	ComboBox chcModeCombo = (ComboBox) editPanel.getObject("CHCMODE");
	    	if(chcModeCombo != null) {
	    		 chcModeCombo.setOnAction(new EventHandler<ActionEvent>() {
		    			@Override
		    	          public void handle(ActionEvent e) {
		    				if(provMode==FacProvPanel.EDIT_MODE){
			    				handleCHCEditParametersFx();
		    				}
		    	        }


		 });
	    	}
    	}
    }
    protected void setEditDialogAttributeState(){
    	// Applies the loss or power enabling rule to the mode shown when the edit dialog opens,
    	// because the listener only reacts to later changes.
    	super.setEditDialogAttributeState();
    	
    	String currentEqpPEC = currentEqp.getAttributes().getPropertyValue("PROVPEC").toString();
		Constant eqptProfile = (Constant)currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");
    	if(currentFacRate != null  && "CHC".equals(currentFacRate.getKey())) {
    		if(currentFacRate.getKey().equals("CHC")){
        		handleCHCEditParameters();
        		// The derived minimum frequency stays read-only for flexible-grid NTK553LA, and
        		// this requires the edit panel to have a MINFREQ field.
        		if(currentEqpPEC!= null && currentEqpPEC.equals("NTK553LA") && eqptProfile!=null&&eqptProfile.getKey().equals("FLEXIBLEGRID")){
            		FacProvPanel editPanel = (FacProvPanel)provDialog.getContent();
        			JTextField minFreq = (JTextField)editPanel.getObject("MINFREQ");
    		    	minFreq.setEnabled(false);
        		}
        	}
    	}
		
    }
    
    protected void setEditDialogAttributeStateForSLVFxShowFacilitiesDialog(){
    	super.setEditDialogAttributeStateForSLVFxShowFacilitiesDialog();
    	if(currentFacRate != null && "CHC".equals(currentFacRate.getKey())){
    		handleCHCEditParametersFx();
    	}
    }
    
    /**
     * LOSS enables TARGLOSS and disables CTRLTARGPOW, and POWER does the reverse, matched on the
     * mode's text and ignoring case. Any other mode, such as OPENLOOPLOSS on a flexible grid,
     * leaves both fields as they are.
     */
    private void handleCHCEditParameters(){
    	if(provDialog !=null){
    		FacProvPanel editPanel = (FacProvPanel)provDialog.getContent();
    		if(editPanel != null){
		    	JComboBox chcModeCombo = (JComboBox) editPanel.getObject("CHCMODE");
		    	
		    	if (chcModeCombo!= null){
	        		String paramValue = chcModeCombo.getSelectedItem().toString();
	
	        		if(paramValue != null && paramValue.equalsIgnoreCase("LOSS")){
	        			if(((FacProvPanel)provDialog.getContent()).getObject("CTRLTARGPOW")!=null){
	        				((FacProvPanel)provDialog.getContent()).getObject("CTRLTARGPOW").setEnabled(false);
	        			}
	        			if(((FacProvPanel)provDialog.getContent()).getObject("TARGLOSS")!=null){
	        				((FacProvPanel)provDialog.getContent()).getObject("TARGLOSS").setEnabled(true);
	        			}
	        		} else if(paramValue != null && paramValue.equalsIgnoreCase("POWER")){
	        			if(((FacProvPanel)provDialog.getContent()).getObject("CTRLTARGPOW")!=null){
		        			((FacProvPanel)provDialog.getContent()).getObject("CTRLTARGPOW").setEnabled(true);
	        			}
	        			if(((FacProvPanel)provDialog.getContent()).getObject("TARGLOSS")!=null){
	        				((FacProvPanel)provDialog.getContent()).getObject("TARGLOSS").setEnabled(false);
	        			}
	        		}
		    	}
    		}
    	}
    }
    
    /** Enables the values depends on the mapping selected.*/
    private void handleCHCEditParametersFx(){
    	// The guard tests the Swing dialog, but the fields are read from the JavaFX
    	// show-facilities panel. setDisable(true) has the same effect as disabling, so LOSS and
    	// POWER give the same result as in the Swing handler.
    	if(provDialog !=null) {
    		FacProvPanelFx editPanel = (FacProvPanelFx)slvFxShowFacilitiesProvPanel.getContent();
    		if(editPanel != null){
    			ComboBox chcModeCombo = (ComboBox) editPanel.getObject("CHCMODE");
		    	if (chcModeCombo!= null){
		    		String paramValue = chcModeCombo.getSelectionModel().getSelectedItem().toString();
		    		if(paramValue != null && paramValue.equalsIgnoreCase("LOSS")){
		    			((FacProvPanelFx)slvFxShowFacilitiesProvPanel.getContent()).getObject("CTRLTARGPOW").setDisable(true);
		    			((FacProvPanelFx)slvFxShowFacilitiesProvPanel.getContent()).getObject("TARGLOSS").setDisable(false);
	        		} else if(paramValue != null && paramValue.equalsIgnoreCase("POWER")){
	        			((FacProvPanelFx)slvFxShowFacilitiesProvPanel.getContent()).getObject("CTRLTARGPOW").setDisable(false);
	        			((FacProvPanelFx)slvFxShowFacilitiesProvPanel.getContent()).getObject("TARGLOSS").setDisable(true);
	        		}
		    	}
    			
    		}
    	}
    }
   
	/**
	 * Warns before changing an in-service CHC facility and checks the
	 * minimum/maximum frequency on a flexible grid before provisioning.
	 */
	 protected void handleDialogOKAPPLYButton() {
		 // On an edit, a CHC change runs through the in-service warning first. Then flexible-grid
		 // CHC frequencies are validated, and only after that does the superclass apply the change
		 // and remove its listeners. On an add, ADJ-FIBER runs handleAddModeForADJ, and
		 // flexible-grid CHC is validated before the superclass runs.
		 Constant eqptProfile = (Constant)currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");
		// EDIT_MODE is the edit flow and any other value is the add flow, matching the panels
		// read in validMinMaxFreqCombination.
		if(provMode == FacProvPanel.EDIT_MODE){
			if("CHC".equals(currentFacRate.getKey())){
				FacProvPanel editPanel = (FacProvPanel)provDialog.getContent();
				isElementPresent=false;


    			HashMap<String,ConstantI> data = getChangedData(editPanel);
    			// Walks the panel's parameters in order. Each one whose edited value differs from
    			// the stored value adds its localized label to fieldList, with "<br>" turned into
    			// a space, and a comma follows whenever more parameters remain.
    			Iterator iter = editPanel.getParameterList().iterator();
    			StringBuffer fieldList= new StringBuffer();
        		String paramKey = "";
        		PrimaryStateI newPrimaryState = null;
        		PrimaryStateI oldPrimaryState=null;
				while(iter.hasNext()){
					paramKey = ((ConstantI)iter.next()).getKey();
					Object paramValue = null;
	        		Object editValue = null;
	        		// The primary state is not part of the changed data. It is read from its combo
	        		// and compared separately, so changing it alone never marks an element as
	        		// changed.
	        		if("PRIMARY_STATE".equals(paramKey))
	        		{
						JComboBox primaryStateCombo = (JComboBox) editPanel.getObject(paramKey);
						if(primaryStateCombo!=null){
							Object obj = primaryStateCombo.getSelectedItem();
							if(obj instanceof PrimaryStateI){
			    				newPrimaryState=(PrimaryStateI)obj;
			    		    }
						}
						if(currentFac != null) {
       			    		oldPrimaryState=currentFac.getPrimaryState();
       			    	}
					}
					else{
						editValue = data.get(paramKey);
						if(currentFac != null)
	    		    	{
							paramValue = currentFac.getAttributes().getPropertyValue(paramKey);
	    		    	}
					}
	        		
	        			if (editValue != null && !editValue.equals(paramValue) ) {
	        				isElementPresent=true;
	        				String paramName = resources.getStringSafely(paramKey);	        				
	        				String paramLabel = paramName.toString().replaceAll("<br>", " ");
	        				fieldList.append(paramLabel);
	        				if(iter.hasNext()){
	        					fieldList.append(",");
	        				}
	        			}
				}
				if(currentFac != null ){
					// The warning is shown only when other fields changed, the facility was in
					// service, and the primary state is being left as it is.
					if(isElementPresent && oldPrimaryState!=null && oldPrimaryState.isInService() &&(oldPrimaryState).equals(newPrimaryState) && fieldList.length()>0) {
						handleChcWarningDialog(fieldList);
						// Any answer but yes, including closing the dialog, ends the handler
						// without applying. The same happens when the controller is not
						// initialized.
						if(!initialized || warningDialog.getSelectedOption() == null || warningDialog.getSelectedOption() == Options.no || warningDialog.getSelectedOption() =="CLOSED"){
			    			warningDialog = null;
			    			return ;
			    		}
			    		warningDialog = null;
					}
				}else {
					// With no current facility, the warning is shown when something changed and
					// both states are null. It is also shown when the new state is blank, equals
					// the old one, or is in service.
					if((isElementPresent && oldPrimaryState==null &&newPrimaryState==null)||(isElementPresent && ((newPrimaryState==BLANK_CONST) || (newPrimaryState).equals(oldPrimaryState)||newPrimaryState.isInService())&&fieldList.length()>0)) {
						handleChcWarningDialog(fieldList);
						if(!initialized || warningDialog.getSelectedOption() == null || warningDialog.getSelectedOption() == Options.no || warningDialog.getSelectedOption() =="CLOSED"){
			    			warningDialog = null;
			    			return ;
			    		}
			    		warningDialog = null;
					}
				}
			}
			// The profile is compared with the localized FLEXIBLEGRID string from esdBundle.
			// Frequency checks are skipped in multiple selection, because those keys are not sent
			// then.
			if(eqptProfile!=null && eqptProfile.toString().equals(esdBundle.getStringSafely("FLEXIBLEGRID")) && "CHC".equals(currentFacRate.getKey()) && !multipleSelection) {
				if(!validMinMaxFreqCombination()) {
					// A failed check reloads the edit panel and stops, so nothing is sent and the
					// error dialog has already been shown.
					loadEditView((FacProvPanel)provDialog.getContent());
					return;
				}
			}
			super.handleDialogOKAPPLYButton();
			removeAinsTimeListener();
	        removeExpFarEndAdrListener();
		} else {
		
			
				// ADJ-FIBER runs its own add preparation and then continues into the superclass
				// apply like every other rate.
				if("ADJ-FIBER".equals(currentFacRate.getKey())) {
					handleAddModeForADJ();
				}else if(eqptProfile!=null && eqptProfile.toString().equals(esdBundle.getStringSafely("FLEXIBLEGRID")) && "CHC".equals(currentFacRate.getKey()) && !multipleSelection) {
					if(!validMinMaxFreqCombination()) {
						return;
					}
				}
				super.handleDialogOKAPPLYButton();
				removeAinsTimeListener();
		        removeExpFarEndAdrListener();
			
		}
		
	}
	
	/**
	 * For flexible-grid CHC adds, CHCWIDTH is replaced by the MINFREQ text, so the sent parameters
	 * are the minimum and maximum frequency. The MINFREQ text is whatever setMinimunFrequency last
	 * wrote, and it can be empty.
	 */
	protected HashMap getAddData(FacProvPanel editPanel) {
		HashMap data= new HashMap();
		data = super.getAddData(editPanel);
		Constant eqptProfile = (Constant)currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");
		SelectionPanel  selPanel = (SelectionPanel )provDialog.getContent();
		/**
		 * For Add CHCWIDTH is not required
		 */
		if(eqptProfile!=null && eqptProfile.toString().equals(esdBundle.getStringSafely("FLEXIBLEGRID")) && "CHC".equals(currentFacRate.getKey())) {
    		data.remove("CHCWIDTH");
    		JTextField minFreq = (JTextField)editPanel.getObject("MINFREQ");
	    	String minFreqValue=minFreq.getText();
	    	data.put("MINFREQ",new Constant(minFreqValue));
	    	
    	}
		return data;
	}
	
	/**
	 * Shows an error that offers only OK and keeps it in warningDialog.
	 */
	private void showMinMaxFreqError(String ErrorMsg) {
		warningDialog = new WarningDialog(provDialog, ERROR_TITLE, ErrorMsg,
				new Object[] { Options.ok }, Options.ok,
				OptionDialog.ERROR);
		warningDialog.setVisible(true);
	}
	/**
	 * Returns false, after showing an error, when a flexible-grid CHC range breaks its limits or
	 * overlaps another CHC facility. Empty data, or any value that does not parse, counts as
	 * valid.
	 */
	private boolean validMinMaxFreqCombination() 
	{
		HashMap<String,ConstantI> data =null;
		FacProvPanel editPanel=null;
		SelectionPanel selPanel = null;
		String showErrorMsg = "";
		String MinFreq=null;
		String MaxFreq=null;
		double MinFreqValue=0;
		double MaxFreqValue=0;
		double minimumFreqLimitValue=0;
		double maximumFreqLimitValue=0;	
		// Edit mode reads the changed data from the edit panel. Any other mode reads the add data
		// from the panel selected in the selection panel.
		if(provMode==FacProvPanel.EDIT_MODE)
		 {
			editPanel = (FacProvPanel)provDialog.getContent();
			HashMap<String, ConstantI> editData = getChangedData(editPanel);
			data=editData;

		 }
		 else
		 {
			 selPanel = (SelectionPanel )provDialog.getContent();
			 HashMap<String, ConstantI> addData = getAddData(selPanel.getSelectedPanel());
			 data=addData;
		 }
		if(currentFacRate!=null) {
			// No changes at all means there is nothing to check.
			if(data.size()==0){
				return true;
			}
			if(provMode==FacProvPanel.ADD_MODE)
			{
				 // In add mode, both frequencies come from the add data. The MINFREQ value is the
				 // text that getAddData copied in.
				 MinFreq=data.get("MINFREQ").getKey();
				 MaxFreq=data.get("MAXFREQ").getKey();
				 try{    		                 			                 			               	
					 MinFreqValue=Double.parseDouble(MinFreq);
					 MaxFreqValue=Double.parseDouble(MaxFreq);
		            }catch (NumberFormatException e) {
		            	
		            	return true;
		            	
		            } 
			} else if(provMode==FacProvPanel.EDIT_MODE){
				 // In edit mode, the frequencies are read from the widgets, and the facility's own
				 // MINFREQLIMIT and MAXFREQLIMIT bound them. The minimum frequency is checked
				 // before the maximum, so only one limit error is reported.
				 JTextField minFrequencyPanel =(JTextField)editPanel.getObject(MINFREQ);
				 SearchComboBoxPanel<Constant> maxFrequencyPanel =(SearchComboBoxPanel<Constant>)editPanel.getObject(MAXFREQ);
				 JComboBox<Constant> maxFrequencyCombo =null;
		         maxFrequencyCombo =(JComboBox)maxFrequencyPanel.getFilterComboBox();
				 MinFreq=minFrequencyPanel.getText();
				 MaxFreq=maxFrequencyCombo.getSelectedItem().toString();
				 String minimumFreqLimit =	currentFac.getAttributes().getPropertyValue("MINFREQLIMIT").toString();
				 String maximumFreqLimit =	currentFac.getAttributes().getPropertyValue("MAXFREQLIMIT").toString();
				 try{    		                 			                 			               	
					 MinFreqValue=Double.parseDouble(MinFreq);
					 MaxFreqValue=Double.parseDouble(MaxFreq);
					 minimumFreqLimitValue=Double.parseDouble(minimumFreqLimit);
					 maximumFreqLimitValue=Double.parseDouble(maximumFreqLimit);
		            }catch (NumberFormatException e) {
		            	return true;
		            }
				 if(MinFreqValue<minimumFreqLimitValue){
					 showErrorMsg=ERROR_MINIMUM_FREQUENCY_EXCEEDS_LIMIT;
					 showMinMaxFreqError(showErrorMsg);
					 return false;
				 }else if(MaxFreqValue>maximumFreqLimitValue){
					 showErrorMsg=ERROR_MAXIMUM_FREQUENCY_EXCEEDS_LIMIT;
					 showMinMaxFreqError(showErrorMsg);
					 return false;
				 }
			}
			if(currentEqp != null) {
	    		FacilityI [] fac = currentEqp.getFacilities();
	    		if(fac != null) {
	    			// Every existing CHC facility on the equipment is compared, and the first
	    			// overlap found is reported.
	    			for(int index=0; index<fac.length;index++){
	    				
	    				if("CHC".equals(fac[index].getRate().getKey())){
	    					
	    					Constant usedMinFreq=(Constant)fac[index].getAttributes().getPropertyValue("MINFREQ");
	    					Constant usedMaxFreq=(Constant)fac[index].getAttributes().getPropertyValue("MAXFREQ");
	    					double usedMinFreqValue =0;
	    					double usedMaxFreqValue =0;
	    					try{    		                 			                 			               	
	    						usedMinFreqValue=Double.parseDouble(usedMinFreq.toString());
	    						usedMaxFreqValue=Double.parseDouble(usedMaxFreq.toString());
	    			            }catch (NumberFormatException e) {
	    			            	// One existing facility with an unparseable frequency ends the
	    			            	// whole check as valid, so later facilities are not compared.
	    			            	return true;
	    			            } 
	    					Constant usedIndex=getUsedIndex((Id)fac[index].getId());
	    					// Two ranges overlap when each starts below the other's end. Touching
	    					// ranges pass: existing 193.1 to 193.15 and new 193.15 to 193.2 give
	    					// 193.15 < 193.15, which is false. New 193.125 to 193.175 overlaps,
	    					// and the error names the existing index.
	    					if(usedMinFreqValue<MaxFreqValue&&MinFreqValue<usedMaxFreqValue){
	    						if(provMode==FacProvPanel.ADD_MODE){
	    							showErrorMsg = ERROR_MINIMUM_FREQUENCY_OVERLAPS + usedIndex.getKey()+ ".";
	    							showMinMaxFreqError(showErrorMsg);
	    							return false;
	    							
	    						}else if(provMode==FacProvPanel.EDIT_MODE){
	    							Constant editedCHCIndex=getUsedIndex((Id)currentFac.getId());
	    							// When editing, the facility with the same index as the one
	    							// being edited is its own old range and is skipped.
	    							if(!editedCHCIndex.getKey().equals(usedIndex.getKey())){
	    								showErrorMsg = ERROR_MINIMUM_FREQUENCY_OVERLAPS + usedIndex.getKey()+ ".";
	        							showMinMaxFreqError(showErrorMsg);
	        							return false;
	    							}
	    							
	    						}
	    					}
	    				}
	    			}
	    		}
			}
	}
		return true;
	}
	
	 /**
	  * Builds the AIDs for an add. For flexible-grid CHC on NTK553LA, there is one AID per index:
	  * N/A gives a single null index, ALL gives every subport the model lists for the rate, and
	  * anything else gives the given index. Each AID is the rate key, a hyphen and the VikingId's
	  * string form.
	  */
	 protected List<String> buildAddAID(ConstantI port, ConstantI index, FacilityRateI selRate) {
		 String eqptPEC =currentEqp.getAttributes().getPropertyValue("PROVPEC").toString();
		 Constant eqptPorifle = (Constant)currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");
		 List<String> aidList = new ArrayList<String>(1);
		 List<ConstantI> allIndex = new ArrayList<ConstantI>( 1 );
		 if(eqptPEC.equals("NTK553LA") && eqptPorifle!=null && eqptPorifle.getKey().equals("FLEXIBLEGRID")&&currentFacRate!=null&& currentFacRate.getKey().equals("CHC")){
		     if(port == null)
		     {
		    	 
		         // A missing port or index becomes a Constant with a null key, so port.getKey()
		         // below still has an object to call.
		         port = new Constant( null );
		     }
		     if(index == null)
		     {
		    	 index = new Constant(null);
		     }     
		     if(index!=null){
		    	 if("N/A".equals(index.getKey())){
		    		 allIndex.add( new Constant(null) );
		    	 }else if ("ALL".equalsIgnoreCase(index.getKey()))  {
		    		 allIndex = eqpFacModel.getAllSubPortsDeatil(currentEqp, selRate);
			     }else {
				     allIndex.add( index );
			     }
		     }
		     for(ConstantI newIndex: allIndex){
		    	 Id id = new VikingId( currentEqp.getAID(), false, true, port.getKey(), newIndex.getKey() );
		    	 StringBuilder aid = new StringBuilder( selRate.getKey() ).append( "-" );
		    	 aid.append( id );
		    	 aidList.add( aid.toString() );
		     }
		 }else{
			 aidList = super.buildAddAID(port, index, selRate);
		 }
		return aidList;
	    }
	/**
	 * JavaFX counterpart of the edit branch of handleDialogOKAPPLYButton. It has the same
	 * in-service CHC warning but no empty-list check, no branch for a missing facility and no
	 * frequency validation. Outside edit mode it does nothing.
	 */
	protected void handle(FacProvPanelFx pPanel){
		if (provMode == FacProvPanel.EDIT_MODE){
            if("CHC".equals(currentFacRate.getKey())){
            	FacProvPanelFx editPanel = (FacProvPanelFx)slvFxShowFacilitiesProvPanel.getContent();
            	isElementPresent=false;
  			HashMap<String,ConstantI> data = getChangedDataForSLVFxShowFacilitiesDialog(editPanel);
  			Iterator iter = editPanel.getParameterList().iterator();
  			StringBuffer fieldList= new StringBuffer();
          		String paramKey = "";
          		PrimaryStateI newPrimaryState = null;
          		PrimaryStateI oldPrimaryState=null;
  				while(iter.hasNext()){
  					paramKey = ((ConstantI)iter.next()).getKey();
  					Object paramValue = null;
  	        		Object editValue = null;
  	        		if("PRIMARY_STATE".equals(paramKey))
  	        		{
  						ComboBox primaryStateCombo = (ComboBox) editPanel.getObject(paramKey);
  						if(primaryStateCombo!=null){
  							Object obj = primaryStateCombo.getSelectionModel().getSelectedItem();
  							if(obj instanceof PrimaryStateI){
  			    				newPrimaryState=(PrimaryStateI)obj;
  			    		    }
  						}
  						if(currentFac != null) {
         			    		oldPrimaryState=currentFac.getPrimaryState();
         			    	}
  					}
  					else{
  						editValue = data.get(paramKey);
  						if(currentFac != null)
  	    		    	{
  							paramValue = currentFac.getAttributes().getPropertyValue(paramKey);
  	    		    	}
  					}
  	        		
  	        			if (editValue != null && !editValue.equals(paramValue) ) {
  	        				isElementPresent=true;
  	        				String paramName = resources.getStringSafely(paramKey);	        				
  	        				String paramLabel = paramName.toString().replaceAll("<br>", " ");
  	        				fieldList.append(paramLabel);
  	        				if(iter.hasNext()){
  	        					fieldList.append(",");
  	        				}
  	        			}
  				}
  				if(currentFac != null ){
  					// Here the warning depends only on a change being found with an in-service
  					// state left as it is. The field list may be empty.
  					if(isElementPresent && oldPrimaryState!=null && oldPrimaryState.isInService() &&(oldPrimaryState).equals(newPrimaryState)) {
  						handleChcWarningDialog(fieldList);
  						if(!initialized || warningDialog.getSelectedOption() == null || warningDialog.getSelectedOption() == Options.no || warningDialog.getSelectedOption() =="CLOSED"){
  			    			warningDialog = null;
  			    			return ;
  			    		}
  			    		warningDialog = null;
  					}
  				}	
            }
           super.handleOkApplyButtonForSLVFxShowFacilitiesDialog(pPanel);
           removeAinsTimeListenerFx();
   		   removeExpFarEndAdrListenerFx();

        }
	}
	/**
	 * Rebuilds the expected far-end address choices from every equipment in the equipment model.
	 * It also records the PROVFEADDR values already used by ADJ facilities.
	 */
	protected void getExpFarEndAddrComboItems(){
		expFarEndAddrMap.clear();
		usedExpectedFarEndAdd.clear();
		EquipmentModel eqpModel = (EquipmentModel)eqpFacModel.getEqpModel();
		Collection<VikingEquipmentI> eqptList = eqpModel.getData();		
		//iterate over eqpt
		boolean isDropLim = false;
		StringBuilder shelfSlotPrt = new StringBuilder();
		EquipmentI eqp = null;
		FacilityRateI[] facRate = null;
		Constant tempExpFarEndAddr = null;
		String pecString = null;
		String shelf = null;
		String slot = null;
		for(Iterator ite = eqptList.iterator(); ite.hasNext();){  
			eqp = (EquipmentI)ite.next();
			FacilityI[] fac = null;
			facRate = eqp.getType().getAssociatedFacilityRate();
			// Only the first associated rate whose command verb is ADJ supplies facilities for the
			// used-address set.
			for(int i = 0; facRate != null && i < facRate.length; i++){
				if("ADJ".equals(facRate[i].getCommandVerb())){
					fac = eqp.getFacilities(facRate[i]);
					break;
				}
			}
			for(int j = 0; fac != null && j < fac.length; j++)
    		{
				tempExpFarEndAddr = (Constant)fac[j].getAttributes().getPropertyValue(PROVFEADDR.toString());
				if(tempExpFarEndAddr != null && !tempExpFarEndAddr.toString().equals("")) {
					usedExpectedFarEndAdd.add(tempExpFarEndAddr.toString());
				}
    		}
			
			isDropLim = false;
			// Shelf and slot are the second and third hyphen fields of the AID. For example, an
			// AID X-2-5 gives shelf 2 and slot 5, and the items below read 2-5-port or
			// 2-5-port-subport.
			shelf = eqp.getAID().split("-")[1];
			slot = eqp.getAID().split("-")[2];
			pecString = eqp.getAttributes().getPropertyValue("PROVPEC").toString();
	    	 // NTK552AA equipment counts as a drop-lim when an OTS entry names it as DROPLIM and
	    	 // names the current equipment as its WSS.
	    	 if("NTK552AA".equals(pecString)){
	    		 OTSModel otsModel = eqpFacModel.getOTSModel();
	    		 List<PropertiesI> allData = otsModel.getData();
	    		 for (PropertiesI properties:allData){
	    			 Object dropLimAid = properties.getPropertyValue("DROPLIM");
	    			 if(dropLimAid != null && dropLimAid.equals(eqp.getAID())){
	    				 if(properties.getPropertyValue("WSS").equals(currentEqp.getAID())){
	    					 isDropLim = true;
	    					 break;
	    				 }
	    			 }
	    		 }
	    	 }
	    	 // CMD44 is tested before CMD4 because an AID containing CMD44 also contains CMD4. The
	    	 // branch order also decides which rule wins when an AID matches several.
	    	 if(eqp.getAID().contains("CMD44")){
					shelfSlotPrt.append(shelf).append("-").append(slot);
					shelfSlotPrt.append("-").append("89");
					ConstantI comboItem = createComboItem( shelfSlotPrt.toString(), null );
					if(comboItem != null) {
						addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
					}
	    	 }else if(eqp.getAID().contains("CMD4")){
					shelfSlotPrt.append(shelf).append("-").append(slot);
					shelfSlotPrt.append("-").append("1");
					ConstantI comboItem = createComboItem( shelfSlotPrt.toString(), null );
					if(comboItem != null) {
						addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
					}
	    	 }else if(eqp.getAID().contains("CCMD8X16")){
	    		 // Only port 33's subports become items, skipping N/A. parseInt drops leading
	    		 // zeros, so a subport "03" yields 2-5-33-3.
	    		 Map<String, Set<String>> portSubportMap = EquipmentAndFacilityUtil.getPortSubportMap(eqp, currentFacRate);
	    		 if(portSubportMap!= null && !portSubportMap.isEmpty() && portSubportMap.get("33") != null && !portSubportMap.get("33").isEmpty()) {
	    			 Iterator<String> subportItr = portSubportMap.get("33").iterator();
	    			 String subport = null;
	    			 while(subportItr.hasNext()) {
	    				subport = null;
	    				subport =  subportItr.next();
	    				if(!subport.equals("N/A")) {
	    					shelfSlotPrt.append(shelf).append("-").append(slot).append("-").append("33");
	    					shelfSlotPrt.append("-").append(Integer.parseInt(subport));
	    					ConstantI comboItem = createComboItem( shelfSlotPrt.toString(), null );
	    					if(comboItem != null) {
	    						addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT-SBPRT", comboItem);
	    					}
	    					shelfSlotPrt.setLength(0);
	    				}
	    			}
	    		 }
	    	 }else if(eqp.getAID().contains("PCXM")){
	    		 Map<String, Set<String>> portSubportMap = EquipmentAndFacilityUtil.getPortSubportMap(eqp, currentFacRate);
	    		 if(portSubportMap.get("36") != null && !portSubportMap.get("36").isEmpty()){
		    		 Iterator<String> subportItr = portSubportMap.get("36").iterator();
		    		 String subport = null;
		    		 while(subportItr.hasNext()) {
		    			 subport = null;
		    			 subport =  subportItr.next();
	    				 if(!subport.equals("N/A")) {
		    				shelfSlotPrt.append(shelf).append("-").append(slot).append("-").append("36");
		    				shelfSlotPrt.append("-").append(Integer.parseInt(subport));
		    				ConstantI comboItem = createComboItem( shelfSlotPrt.toString(), null );
		    				if(comboItem != null) {
		    					addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT-SBPRT", comboItem);
		    				}
		    				shelfSlotPrt.setLength(0);
	    				 }	
		    		 }
	    		 }
	    	 }else if(eqp.getAID().contains("FIM")){
		    	 // FIM offers ports 1 through 32 inclusive.
		    	 for(int j = 1; j <= 32; j++)
		    	 {
		    		shelfSlotPrt.append(shelf).append("-").append(slot);
		    		shelfSlotPrt.append("-").append(j);
		    		ConstantI comboItem = createComboItem( shelfSlotPrt.toString(), null );
					if(comboItem != null) {
						addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
					}
		    		shelfSlotPrt.setLength(0);
		    	 }
	    	 }else if(isDropLim){
					shelfSlotPrt.append(shelf).append("-").append(slot);
					shelfSlotPrt.append("-").append("8");
					ConstantI comboItem = createComboItem( shelfSlotPrt.toString(), null );
					if(comboItem != null) {
						addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
					}
	    	 }else if(eqp.getAID().contains("WSS")){
	    		 int portsToBeAdded = 0;
				 int startingPort = 3;
				 MemberShelfModel memberShelfModel = ((VikingShelfModel)product.getShelfModel()).getMemberShelfModel();
				 MemberShelf memberShelf = memberShelfModel.getMemberShelf(Viking.getShelfNumberFromAid(eqp.getAID()));
				 // A CPL shelf offers odd ports 1 to 9. Otherwise the ports start at 3 and step by
				 // 2 below the limit. NTK553FA, FB, FC and LA give 3 to 19; NTK553JA, JB, KA, KB
				 // and KC give 3 and 5; NTK553HA gives 3 to 9; any other PEC gives 3 to 11.
				 if(memberShelf.isCPLShelf()){
					 portsToBeAdded = 11;
					 startingPort = 1;
				 }else{
					 startingPort = 3;
					 if(("NTK553FA".equals(pecString)) || ("NTK553FB".equals(pecString)) || ("NTK553FC".equals(pecString)) || ("NTK553LA".equals(pecString))){
						 portsToBeAdded = 21;
					 }else if(("NTK553JA".equals(pecString)) || ("NTK553JB".equals(pecString)) || ("NTK553KC".equals(pecString)) || ("NTK553KA".equals(pecString)) || ("NTK553KB".equals(pecString))){
						 portsToBeAdded = 7;
					 }else if("NTK553HA".equals(pecString)){
						 portsToBeAdded = 11;
					 }else{
						 portsToBeAdded = 13;
					 }
				 }
	    		 for(int j = startingPort; j < portsToBeAdded; j = j+2){
	    			shelfSlotPrt.append(shelf).append("-").append(slot);
		    		shelfSlotPrt.append("-").append(j);
		    		ConstantI comboItem = createComboItem( shelfSlotPrt.toString(), null );
					if(comboItem != null) {
						addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
					}
		    		shelfSlotPrt.setLength(0);
	    		}
	    	 }else if(eqp.getAID().contains("BMD")){
	    		 // BMD offers ports 1, 3 and 5.
	    		 int portsToBeAdded = 7;
				 int startingPort = 1;
	    		 for(int j = startingPort; j < portsToBeAdded; j = j+2){
	    			shelfSlotPrt.append(shelf).append("-").append(slot);
		    		shelfSlotPrt.append("-").append(j);
		    		ConstantI comboItem = createComboItem( shelfSlotPrt.toString(), null );
					if(comboItem != null) {
						addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
					}
		    		shelfSlotPrt.setLength(0);
	    		}
	    	 }
	    	 // The CMD44, CMD4 and drop-lim branches do not clear the builder themselves, so it is
	    	 // cleared here before the next equipment.
	    	 shelfSlotPrt.setLength(0);
        }
	}

	/**
	 * The title carries the session id and the message lists the changed fields, with No as the
	 * default answer. Callers read the answer from warningDialog after setVisible returns.
	 */
	protected void handleChcWarningDialog(StringBuffer fieldList) {
		String warningTitle="";
		boolean warningDisplayed=false;
		warningTitle = ((TL1Product)eqpFacModel.getSession()).getId();
		Object [] arg = new Object[1];
		Object [] args = new Object[1];
		arg[0]= warningTitle;
		args[0]= fieldList.toString();
		warningDialog = new WarningDialog(
			provDialog, 
			MessageFormat.format(EDIT_CHC_WARNING_TITLE, arg), 
			MessageFormat.format(WARNING_CHC, args),
			new Object[] {Options.yes , Options.no}, Options.no, OptionDialog.WARNING);
		warningDisplayed=true;
		warningDialog.setVisible(true);
	}
	protected void handleFacTypeCombo(Object model) {
		// Selecting SSC registers for database change events by building a new bias event
		// delegate, and the instance is not kept here. This happens each time SSC is selected.
		super.handleFacTypeCombo(model);
	    /** Registered only for SSC Facilities */
	    if(currentFacRate != null && ((Object)currentFacRate).toString().equals("SSC")) {
	    	registerForDBCHG(true);
	    }
	}
	private void registerForDBCHG(boolean register){
		new CMMTSSCBIASEventDelegate(product,model,this,register);
	}
	
	
	public String getFacilityAidForDialog(String facilityAid){
	    String facilityEditTitle = super.getFacilityAidForDialog(facilityAid);
	    // For CHC facilities, the dialog title uses the table model's channel id in place of the
	    // plain AID.
	    if(facilityEditTitle != null && facilityEditTitle.contains("CHC") && facTableModel != null ) {
	    	facilityEditTitle = facTableModel.getChannelId(facilityEditTitle);
	    }
	    return facilityEditTitle;
	}
	
	/*----------------------------Over Riding the Super class Methods---------------*/
	protected void handleOtherButtons(JButton button) {
        // Buttons are matched by identity. The superclass handles its own buttons first.
        super.handleOtherButtons(button);
        if ( button == resetPowerProfileButton ) {
            handelResetPowerProfileButton( this );
        }else if(button == cmmtCHCBiasButton) {
        	handleCmmtCHCBiasButton(this);
        }
    }
	/**
	 * Sends one bias commit command for each distinct parent CHC of the selected SSC facilities.
	 * messageMap is replaced before the commands are sent.
	 */
	private void handleCmmtCHCBiasButton(WSSOPMFacilityController controller){
		List<String> selectedFacAID = getSelectedCHCAID();
		messageMap = new HashMap<>();
		for(String str:selectedFacAID) {
			CmmtCHCBiasCmd cmd = new CmmtCHCBiasCmd(eqpFacModel.getSession(),str,controller,model);
			cmd.send();
		}
		
	}
	
	/**
	 * Collects the parent CHC AID of each selected facility of the current rate that has a pending
	 * TARGBIAS, keeping each parent once. For example, two selected SSCs under the same CHC give
	 * one AID.
	 */
	private List<String> getSelectedCHCAID() {
		List<String> selectedSSCAid = super.getSelectedAIDs();
		List<String> selectedCHCAid = new ArrayList<String>();
		FacilityI [] fac = null;
		if(currentEqp != null) 
    	{
			fac = currentEqp.getFacilities(currentFacRate);
    		if(fac != null) {
    			for (int index = 0; index < fac.length; index++) {
    				if(selectedSSCAid.contains(fac[index].toString())) {
						String pendingBias = fac[index].getAttributes().getPropertyValue("TARGBIAS").toString();
						if(pendingBias != null && !pendingBias.equals("")) { 
							String parentCHCAid = fac[index].getAttributes().getPropertyValue("PARENTCHC").toString();
	    					if(!selectedCHCAid.contains(parentCHCAid)) {
	    						selectedCHCAid.add(parentCHCAid);
	    					}
						}
    				}
    			}
			}
    	}
		return selectedCHCAid;
	}
	/**
	 * Turns the selected AID strings into facility objects by matching against every facility on
	 * the equipment, of any rate, in selection order.
	 */
	private List<FacilityI> getSelectedSSCAID() {
		List<String> selectedAid = super.getSelectedAIDs();
		List<FacilityI> selectedSSCAid = new ArrayList<FacilityI>();
		FacilityI [] fac = null;
		for(String selectedSSC : selectedAid) {
			if(currentEqp != null) 
	    	{
				fac = currentEqp.getFacilities();
	    		if(fac != null) {
	    			for (int index = 0; index < fac.length; index++) {
	    				if(selectedSSC.equals(fac[index].toString())) {
	    					selectedSSCAid.add(fac[index]);
	    				}
	    			}
				}
	    	}
		}
		return selectedSSCAid;
	}


	/**
	 * Later rules override earlier ones because each sets the enabled state directly. For example,
	 * the flexible-grid CHC rule disables reset power profile even after it was enabled above.
	 */
	public void setButtonStates(){
        super.setButtonStates();
        if ( facTableModel.getSelectedRows().length > 0 ){
            /** Only Enabled if supported. */
            if ( currentSpecificButtons.contains( resetPowerProfileButton ) ) {
                resetPowerProfileButton.setVisible( true );
                resetPowerProfileButton.setEnabled( true );
                // A UPC below 3 keeps reset power profile disabled. For example, UPC "2" parses to
                // 2, which is less than 3.
                if(getProduct().getUPC() != null && new Integer(getProduct().getUPC()).intValue() < 3) {
                   resetPowerProfileButton.setEnabled( false );
                }
            } else {
                resetPowerProfileButton.setVisible( false );
                resetPowerProfileButton.setEnabled( false );
            }
        }
        if(currentFacRate != null && (currentFacRate).getFamily() == VikingFacilityI.ADJ  && facTableModel.getSelectedRows().length > 0 && !((VikingEquipmentTypeI)currentEqp.getType()).is2150SubComponent() ){
            /** Facilities of an out-of-service TYPE12 equipment that is not a
             * subcomponent cannot be deleted.
             */
        	 if(currentEqp != null && !(currentEqp).getPrimaryState().isInService() && EquipmentAndFacilityUtil.getType(currentEqp).equals("TYPE12")) {
            	 deleteButton.setEnabled( false );
            }
        }
        if(currentEqp != null) {
        	String eqptPEC =currentEqp.getAttributes().getPropertyValue("PROVPEC").toString();
        	Constant eqptPorifle = (Constant)currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");
        	// CHC facilities on a non-flexible profile can be neither added nor deleted.
        	if(eqptPorifle!=null&& (!eqptPorifle.getKey().equals("FLEXIBLEGRID"))&& (currentFacRate!=null&&currentFacRate.getKey().equals("CHC"))) {
        		addButton.setEnabled(false);
        		deleteButton.setEnabled( false );
        	}
        	if(eqptPorifle!=null&& (eqptPorifle.getKey().equals("FLEXIBLEGRID"))&& (currentFacRate!=null&&currentFacRate.getKey().equals("CHC"))) {
        		resetPowerProfileButton.setEnabled(false);
        	}
        	
        	// A single SSC enables bias commit only if it has a pending TARGBIAS. With several
        	// selected, one pending value is enough.
        	if ( !( multipleSelection ) && currentFac != null && ((Object)currentFac.getRate()).toString().equals("SSC")){
        		String pendingBias = currentFac.getAttributes().getPropertyValue("TARGBIAS").toString();
        		if(pendingBias.equals("")){
        			cmmtCHCBiasButton.setEnabled(false);
        		}else {
        			cmmtCHCBiasButton.setEnabled(true);
        		}
        		
        	}
        	if(multipleSelection && currentFacRate!=null && currentFacRate.getKey().equals("SSC")) {
        		boolean validPendingBiasValue = false;
        		List<FacilityI> selectedSSC = getSelectedSSCAID();
        		for(FacilityI fac: selectedSSC) {
        			String pendingBias = fac.getAttributes().getPropertyValue("TARGBIAS").toString();
            		if(pendingBias != null && !pendingBias.equals("")){
            			validPendingBiasValue = true;
            			break;
            		}
        		}
        		cmmtCHCBiasButton.setEnabled(validPendingBiasValue);
        	}
        	// On NTK553LA, no facility whose rate key contains ADJ, such as ADJ or ADJ-FIBER, can
        	// be deleted.
        	if(eqptPEC!= null && eqptPEC.equals("NTK553LA") && currentFacRate!=null && currentFacRate.getKey().contains("ADJ")){
        		deleteButton.setEnabled(false);
        	}
        }
    }
	/**
	 * Builds the key that picks the table layout: shelf type, then equipment type, then rate key.
	 * For CHC with a profile, it also appends the carrier's PEC type and the profile key, so
	 * flexible-grid and fixed-grid CHC tables differ.
	 */
	protected String getTableKey() {
		String tableKey = "";
		EquipmentI slotEqp = null;
		Constant eqptProfile = null;
		// A subcomponent is its own slot equipment. Otherwise the carrier equipment supplies the
		// type and PEC.
		if(((VikingEquipmentTypeI)currentEqp.getType()).is2150SubComponent()) {
	        slotEqp = currentEqp;
		}else{
			slotEqp = eqpFacModel.getCarrierEquipment( currentEqp.getId() );
		}
		slotEqp.getType().getKey();
		tableKey = eqpFacModel.getAdapter().getShelfType(currentEqp.getId().getShelfId())+currentEqp.getType()+currentFacRate.getKey();
		if (currentFacRate != null && currentFacRate.getKey().equals("CHC")){
			if(currentEqp != null) {
				eqptProfile = (Constant)currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");
			}
			if(eqptProfile != null) {
				tableKey += eqpFacModel.getAdapter().getEquipmentPECType(slotEqp.getType().getKey(),
						 ((ConstantI)slotEqp.getAttributes().getPropertyValue("PROVPEC")).getKey(),
						 currentEqp.getId().getShelfId())+eqptProfile.getKey();
			}else {
				// CHC without a profile, and every other rate, use the superclass key.
				tableKey = super.getTableKey();
			}
		}else{
			tableKey = super.getTableKey();
		}
		return tableKey;
	}
	
	protected List getSpecificButtons() {
		List buttonList = super.getSpecificButtons();
		FacilityRateI rate = (FacilityRateI)facTypeComboModel.getSelectedItem();
		
		// Reset power profile is offered for CHC only when more than one row is selected, and bias
		// commit for SSC when at least one is. Each is enabled only when the current shelf is
		// available.
		if ( rate != null && "CHC".equals( rate.getKey())&& ( facTableModel.getSelectedRows().length > 1 ) ){
			resetPowerProfileButton.setEnabled( currentShelf != null  && currentShelf.isAvailable()   );
			resetPowerProfileButton.setVisible(true);
			buttonList.add( resetPowerProfileButton );
	   	} 
		if ( rate != null && "SSC".equals( rate.getKey())&& ( facTableModel.getSelectedRows().length > 0 ) ){
			cmmtCHCBiasButton.setEnabled( currentShelf != null  && currentShelf.isAvailable()   );
			cmmtCHCBiasButton.setVisible(true);
			buttonList.add( cmmtCHCBiasButton );
	   	}  
		
        return buttonList;
    }
	
}
