/*
 * Abstract Swing panel for choosing the end point of an NMC connection and showing the AID built
 * from that choice. The equipment and port combos take their models from an NMCPanelModel. When
 * the equipment changes, handleEquipmentChange shows one of three CTP sub-panels (LN, AD or idler)
 * stacked in one grid cell, builds the AID text from the current selections and notifies the
 * selection listeners. The AID builders find their combos by fixed component index inside each
 * sub-panel, so initialise must build those sub-panels before any AID is built. The panel
 * registers itself as a listener of its model and removes that registration in dispose.
 */
package com.sellara.optical.viking.photonicconnections.photonicconnection.client;

import com.jalnovel.optical.viking.connections.photonic.client.UtilPhotonicConn;
import com.sellara.optical.viking.photonicconnections.common.EquipmentComboCellRender;
import com.sellara.optical.viking.photonicconnections.common.PhotonicConnectionUtil;
import com.sellara.optical.viking.photonicconnections.mediachannel.common.MediaChannelData;
import com.sellara.optical.viking.photonicconnections.mediachannel.common.MediaChannelModel;
import com.sellara.optical.viking.photonicconnections.photonicconnection.common.NMCPanelModel;
import com.sellara.optical.viking.photonicconnections.photonicconnection.common.PhotonicConnectionResourcesI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class  NMCAddPanel extends JPanel implements PhotonicConnectionResourcesI, EndPointPanelModelListenerForPhotonicConnections {
    private JLabel equipmentLabel;
    /**
     * Typed for String, yet every read casts the selected item to EquipmentI, so its model must
     * hold EquipmentI objects.
     */
    protected JComboBox<String> equipmentCombo;
    protected JLabel portLabel;
    protected JComboBox<String> portCombo;
    private JLabel aidLabel;
    /**
     * Read-only field showing the AID text that the setAidFor methods write.
     */
    public JTextFieldNonEditable aidField;
    protected JPanel lnCtpPanel;
    protected JPanel adCtpPanel;
    protected JPanel idlerCtpPanel;
    protected NMCPanelModel nmcPanelModel;
    /**
     * Single slot set by addEndPointPanelListener; notifyListeners walks listenerList and does not
     * use it.
     */
    EndPointPanelListenerForPhotonic parentDialogListener = null;
    private EquipmentComboCellRender renderer = null;
    /**
     * Created at the end of initialise; notifyListeners walks it in insertion order.
     */
    protected Vector<EndPointPanelListenerForPhotonic> listenerList;

    /**
     * Static constraints shared by every instance and sub-panel; GridBagLayout copies constraints
     * when a component is added, so sharing them does not tie components together.
     */
    private static GridBagConstraints firstCompLabelConstraints = UtilPhotonicConn.getConstraints(0, 0,
			1, 1, 0, 4, 6, 0, 3, 13, 0.0, 0.0);
    protected static final GridBagConstraints firstCompValueConstraints = UtilPhotonicConn.getConstraints(1, 0,
			1, 1, 2, 4, 0, 0, 3, 10, 1.0, 0.0);
    private static GridBagConstraints secondCompLabelConstraints = UtilPhotonicConn.getConstraints(0, 1,
			1, 1, 0, 4, 6, 0, 3, 13, 0.0, 0.0);
    protected static final GridBagConstraints secondCompValueConstraints = UtilPhotonicConn.getConstraints(1, 1,
			1, 1, 2, 4, 0, 0, 3, 10, 1.0, 0.0);

    
    
    
   /**
    * Field initializers, including the action listeners, run before this body, so those listeners
    * exist when initialise registers them. The model field is already set when
    * setEndPointPanelModel runs, so it calls removeListener and then addListener on the same
    * model.
    */
   public NMCAddPanel(NMCPanelModel nmcPanelModel){
	   this.nmcPanelModel=nmcPanelModel;
	   initialise(nmcPanelModel);
	   setEndPointPanelModel(nmcPanelModel);
   }
  
   /**
    * The constructor calls this overridable method, so an override runs before the subclass's own
    * field initializers.
    */
   protected void initialise(NMCPanelModel nmcPanelModel) {
    setLayout(new GridBagLayout());
	JPanel equipmentPanel = getEquipmentPanel(nmcPanelModel);
	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.anchor = GridBagConstraints.EAST;
	add(equipmentPanel, gridBagConstraints);
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.anchor = GridBagConstraints.EAST;
	// The three CTP panels share cell (0,1); handleEquipmentChange makes one of them visible, and
	// until then all three are visible.
	add(getLnCtpPanel(), gridBagConstraints);
	add(getAdCtpPanel(), gridBagConstraints);
	add(getIdlerCtpPanel(),gridBagConstraints);
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 2;
	gridBagConstraints.anchor = GridBagConstraints.EAST;
	add(getAidPanel(), gridBagConstraints);
	// Created last, so addSelectionChangedListener and notifyListeners work only after initialise
	// has run.
	listenerList = new Vector<EndPointPanelListenerForPhotonic>();
}

  private JPanel getAidPanel() {
    JPanel aidPanel = new JPanel();
    aidLabel = new JLabel();
    aidLabel.setText(smBundle.getStringSafely("cc.aid"));
    // aidPanel keeps JPanel's default FlowLayout, which ignores the constraints object, so the
    // label and field sit side by side.
    aidPanel.add(aidLabel, firstCompLabelConstraints);
    aidField = new JTextFieldNonEditable();
    aidField.setColumns(20);
    aidPanel.add(aidField, firstCompValueConstraints);
    return aidPanel;
  }

  private JPanel getEquipmentPanel(NMCPanelModel nmcPanelModel){
		JPanel equipmentPanel =new JPanel();
		equipmentPanel.setLayout(new GridBagLayout());
	    equipmentLabel = new JLabel();
	    equipmentLabel.setText(smBundle.getStringSafely("cc.equipment"));
		equipmentPanel.add(equipmentLabel, firstCompLabelConstraints);
		portLabel =new JLabel();
		equipmentPanel.add(portLabel, secondCompLabelConstraints);
		equipmentCombo = new JComboBox<String>();
		equipmentCombo.setModel(nmcPanelModel.getEquipmentComboModel());
		equipmentCombo.setRenderer(getEquipmentComboRenderer());
		getEqListFromEqpComboModel(nmcPanelModel.getEquipmentComboModel());
		equipmentPanel.add(equipmentCombo, firstCompValueConstraints);
		portCombo = new JComboBox<String>();
		portCombo.setModel(nmcPanelModel.getFacilityComboModel());
		// Port changes go through handleFacilityChange, which rebuilds the AID for AD and idler
		// equipment.
		portCombo.addActionListener(facilityListener);
		equipmentPanel.add(portCombo, secondCompValueConstraints);
		return equipmentPanel;
	}
	
   
    /**
     * Copies the equipment items of the given combo model into a list.
     */
    private List<EquipmentI> getEqListFromEqpComboModel(DefaultComboBoxModel defaultComboBoxModel) {
    	// Each element is cast to EquipmentI, so any other element type throws ClassCastException;
    	// an empty model gives an empty list.
    	List<EquipmentI> eqptList = new ArrayList<EquipmentI>(defaultComboBoxModel.getSize());
    	if(defaultComboBoxModel.getSize()>0){
    		for(int i=0;i<defaultComboBoxModel.getSize();i++){
    			eqptList.add((EquipmentI)defaultComboBoxModel.getElementAt(i));
    		}
    	}
    	return eqptList;
    }
    /**
     * Lazily creates the cell renderer of the equipment combo.
     */
    private EquipmentComboCellRender getEquipmentComboRenderer() {
    	if(renderer==null){
    		renderer = new EquipmentComboCellRender();
    	}
		return renderer;
	}

	/** Sets and returns the member LnCtpPanel. */
	public JPanel getLnCtpPanel() {
		if(lnCtpPanel == null) {
			lnCtpPanel = new JPanel();
			lnCtpPanel.setLayout(new GridBagLayout());
			// The add index fixes the order as label, MC id combo, label, NMC id combo;
			// setAidForLNCTP reads the combos back as components 1 and 3, and updateMcIdCombo
			// reads component 1.
			lnCtpPanel.add(getNewLabel(smBundle.getStringSafely("cc.mcid")), firstCompLabelConstraints, 0);

			// Starts empty; updateMcIdCombo fills it from the media channel model.
			JComboBox<String> mcIdCombo = getNewCombo();
			mcIdCombo.setPreferredSize(new Dimension(128, 21));
			mcIdCombo.addActionListener(mcIdComboListener);
			lnCtpPanel.add(mcIdCombo, firstCompValueConstraints, 1);

			lnCtpPanel.add(getNewLabel(smBundle.getStringSafely("cc.nmcid")), secondCompLabelConstraints, 2);
			
			// Holds "1" to "1000" with "1" selected; the listener is attached after filling, so
			// filling does not build an AID.
			JComboBox<String> nmcIdCombo = populateCombo(1000);
			nmcIdCombo.setPreferredSize(new Dimension(128, 21));
			nmcIdCombo.addActionListener(mcIdComboListener);
			lnCtpPanel.add(nmcIdCombo, secondCompValueConstraints, 3);

		}

		return lnCtpPanel;
	}

	
	private Set<String> getAssociatedMcttp(EquipmentI selectedEquipment,String port, List<MediaChannelData> mcttpList) {
		Set<String> mcttpIdList = new HashSet<String>(mcttpList.size());
		for(MediaChannelData mcData:mcttpList){
			// When port is null the type is not read; with a port set, a null type makes equals
			// throw.
			String type=  mcData.getConnectionType();
			if(port!=null && type.equals("1WAY")){
				// The match key is the equipment AID from its first dash, then "-", the port and "-".
				// For equipment "CMD-1-5" and port "3", the key is "-1-5-3-", so "MCTTP-1-5-3-7"
				// adds "7". An AID without a dash makes substring(-1) throw. The set drops
				// duplicate ids and does not keep order.
				if(mcData.getAid().contains(selectedEquipment.getAID().substring(selectedEquipment.getAID().indexOf("-"))+"-"+port+"-")){
					mcttpIdList.add(mcData.getAid().substring(mcData.getAid().lastIndexOf("-")+1));
				}
			}
			else{
				// Without a port, or for any type other than "1WAY", the key leaves out the port:
				// for "CMD-1-5" it is "-1-5-", so "MCTTP-1-5-3-7" and "MCTTP-1-5-4-7" together add
				// a single "7".
				if(mcData.getAid().contains(selectedEquipment.getAID().substring(selectedEquipment.getAID().indexOf("-"))+"-")){
					mcttpIdList.add(mcData.getAid().substring(mcData.getAid().lastIndexOf("-")+1));
				}
			}
		}
		return mcttpIdList;
	}

	/**Sets and Returns the value of property adCtpPanel.*/
	private JPanel getAdCtpPanel(){
		if(adCtpPanel == null) {
			adCtpPanel = new JPanel();

			// No layout is set, so FlowLayout applies; index 1 must stay the instance combo, which
			// setAidForADCTP reads.
			adCtpPanel.add(getNewLabel(smBundle.getStringSafely("cc.instance")), 0);

			JComboBox<String> instanceCombo = getNewCombo();
			instanceCombo.addItem("1");
			instanceCombo.setPreferredSize(new Dimension(128, 21));
			// Holds only "1" and is disabled, so setAidForADCTP always ends its AID with "-1".
			instanceCombo.setEnabled(false);

			adCtpPanel.add(instanceCombo, 1);
		}
		return adCtpPanel;
	}

	/** sets and returns the value of property idlerCtpPanel.*/
	public JPanel getIdlerCtpPanel(){
		if(idlerCtpPanel == null) {
			idlerCtpPanel = new JPanel();
			idlerCtpPanel.setLayout(new GridBagLayout());

			idlerCtpPanel.add(getNewLabel(smBundle.getStringSafely("cc.idlerInstance")), firstCompLabelConstraints, 0);
			
			// While this combo has no selection, setAidForIDLERCTP puts the text "null" into the
			// AID.
			JComboBox<String> idlerCombo = getNewCombo();
			idlerCombo.addActionListener(idlerComboListener);
			idlerCtpPanel.add(idlerCombo, firstCompValueConstraints, 1);

			idlerCtpPanel.add(getNewLabel(smBundle.getStringSafely("cc.frequencyInstance")), secondCompLabelConstraints, 2);
			
			// Offers "1" and "2", with "1" selected.
			JComboBox<String> freqInstCombo = populateCombo(2);
			freqInstCombo.addActionListener(freqInstComboListener);
			idlerCtpPanel.add(freqInstCombo, secondCompValueConstraints, 3);
		}
		
		return idlerCtpPanel;
	}

	/**
	 * Items are the decimal strings 1 to maxLimit, and the first one added becomes the selection;
	 * a maxLimit below 1 gives an empty combo.
	 */
	private JComboBox<String> populateCombo(int maxLimit) {
		
		JComboBox<String> comboBox = getNewCombo();
		for(int id=1; id<=maxLimit; id++) {
			comboBox.addItem(id+"");
		}
		return comboBox;
	}

	protected ActionListener facilityListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			handleFacilityChange(e);
		}
	};
	
	protected ActionListener mcIdComboListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			setAidForLNCTP();
		}
	};
	
	protected ActionListener nmcIdComboListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			setAidForLNCTP();
		}
	};

	protected ActionListener idlerComboListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			setAidForIDLERCTP();
		}
	};
	
	protected ActionListener freqInstComboListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			setAidForIDLERCTP();
		}
	};
	

    /*
	 * Updates the model and the port combo for the selected equipment, shows
	 * the CTP panel matching the equipment type (LN, AD or idler), sets the
	 * AID and notifies the listeners.
	 */
	protected void handleEquipmentChange(Viking viking) {
		EquipmentI eqpmnt =(EquipmentI)equipmentCombo.getSelectedItem();
		nmcPanelModel.updateEquipmentChoices(eqpmnt);
		setTooltipEqptCombo();
		// The port model is replaced before any AID is built, so the builders below read the ports
		// of the new equipment.
		portCombo.setModel(nmcPanelModel.getFacilityComboModel());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		
		// The type lists are checked in order: LN, then AD, then SLIC idler. Equipment matching
		// none leaves panel visibility and the AID unchanged, yet the panel is still refreshed and
		// listeners are still notified.
		if(supportedLimType.contains(eqpmnt.getEqpBaseString())) {			
			// Runs before setAidForLNCTP so that the AID takes an MC id belonging to the new
			// equipment and port.
			updateMcIdCombo(viking);
			setAidForLNCTP();
			lnCtpPanel.setVisible(true);
			adCtpPanel.setVisible(false);
			idlerCtpPanel.setVisible(false);
		}
		else if(supportedCMDs.contains(eqpmnt.getEqpBaseString()) || nmcOnlyCMDs.contains(eqpmnt.getEqpBaseString())) {
			// Only NMCADCTP applies here; the instance combo holds the single value 1.
			setAidForADCTP();
			
			lnCtpPanel.setVisible(false);
			adCtpPanel.setVisible(true);
			idlerCtpPanel.setVisible(false);
						
		}
		else if(eqpmnt.getAID().startsWith("SLIC")){
			// Display of idler related combo boxes for selectedCompoment (SLICes)
			aidField.setText(eqpmnt.getAID().replace("SLIC", "NMCIDLERCTP"));
			setAidForIDLERCTP();

			lnCtpPanel.setVisible(false);
			adCtpPanel.setVisible(false);
			idlerCtpPanel.setVisible(true);
			
		}
		UtilPhotonicConn.refresh(this);
		// Called last, so listeners see the final AID and the visible sub-panel.
		notifyListeners();
	}
	
	private void setTooltipEqptCombo() {
		EquipmentI selectedEqpt = (EquipmentI) equipmentCombo.getSelectedItem();
		if (selectedEqpt != null) {
			equipmentCombo.setToolTipText(PhotonicConnectionUtil.getCtypeInfo(selectedEqpt));
		}		
		
	}

	/**
	 * Only AD-type and listed NMC-only equipment react to a port change; LN equipment keeps its
	 * AID, and a null equipment selection throws NullPointerException here.
	 */
	protected void handleFacilityChange(ActionEvent e) {
    	EquipmentI selectedEquipment = (EquipmentI)equipmentCombo.getSelectedItem();
    	if(supportedCMDs.contains(selectedEquipment.getEqpBaseString()) || nmcOnlyEquipList.contains(selectedEquipment.getEqpBaseString())) {			
			if(selectedEquipment.getEqpBaseString().startsWith("SLIC")) {
				setAidForIDLERCTP();
			}
			else {
				setAidForADCTP();
			}
		}
    }

	private void setAidForADCTP() {
		if(portCombo.getSelectedItem()!=null){
			@SuppressWarnings("unchecked")
			JComboBox<String> instanceCombo = (JComboBox<String>)adCtpPanel.getComponent(1);
			// For item text "EQ-1-5", port "3" and instance "1" this gives "NMCADCTP-1-5-3-1". A
			// null port leaves the AID unchanged.
			aidField.setText(appendCtpAid("NMCADCTP", equipmentCombo.getSelectedItem().toString()) + "-" +
					portCombo.getSelectedItem() + "-" + instanceCombo.getSelectedItem());
		}
	}

	private void setAidForLNCTP() {
		@SuppressWarnings("unchecked")
		JComboBox<String> mcIdCombo = (JComboBox<String>)lnCtpPanel.getComponent(1);
		@SuppressWarnings("unchecked")
		JComboBox<String> nmcIdCombo = (JComboBox<String>)lnCtpPanel.getComponent(3);
		// With item text "EQ-1-5", port "3", MC id "7" and NMC id "2", the AID is
		// "NMCLNCTP-1-5-3-7-2". A null port or MC id appears in the AID as the text "null".
		aidField.setText(appendCtpAid("NMCLNCTP", equipmentCombo.getSelectedItem().toString()) + "-" + 
				portCombo.getSelectedItem() + "-" + mcIdCombo.getSelectedItem() + "-" + nmcIdCombo.getSelectedItem());
	}

	private void setAidForIDLERCTP(){
		EquipmentI eqpmnt =(EquipmentI)equipmentCombo.getSelectedItem();
		@SuppressWarnings("unchecked")
		JComboBox<String> idlerInstCombo = (JComboBox<String>)idlerCtpPanel.getComponent(1);
		@SuppressWarnings("unchecked")
		JComboBox<String> freqInstCombo = (JComboBox<String>)idlerCtpPanel.getComponent(3);
		
		String selectedIdlerFac= null;
		if(idlerInstCombo.getSelectedItem() != null) {
			// Keeps the text after the last dash, so "X-1-5-4" gives "4"; with no selection,
			// "null" goes into the AID.
			selectedIdlerFac = idlerInstCombo.getSelectedItem().toString();
			selectedIdlerFac = selectedIdlerFac.substring(selectedIdlerFac.lastIndexOf("-")+1);
		}
		
		// Uses getAID here, where the LN and AD builders use the item's text.
		aidField.setText(appendCtpAid("NMCIDLERCTP", eqpmnt.getAID()) + "-" + 
				portCombo.getSelectedItem() + "-" + 
				selectedIdlerFac + "-" + 
				freqInstCombo.getSelectedItem());
	}
	
	private void updateMcIdCombo(Viking viking){
		EquipmentI eqpmnt =(EquipmentI)equipmentCombo.getSelectedItem();
		String port = null;
		if(portCombo.getSelectedItem()!=null){	 
			 port = portCombo.getSelectedItem().toString();
		}
		// Throws ClassCastException when the shelf model is not a VikingShelfModel.
		MediaChannelModel mcModel = ((VikingShelfModel)viking.getShelfModel()).getMediaChannelModel();
		@SuppressWarnings("unchecked")
		JComboBox<String> mcIdCombo = (JComboBox<String>)lnCtpPanel.getComponent(1);
		// With no media channel model the combo keeps its old items; otherwise it is refilled in
		// the set's iteration order, which is not sorted.
		if(mcModel!=null){
			mcIdCombo.removeAllItems();
			for(String mcId:getAssociatedMcttp(eqpmnt,port,mcModel.getMediaChannelDataList())){
				mcIdCombo.addItem(mcId);
			}
		}
	}
	
	private JComboBox<String> getNewCombo(){
		return new JComboBox<String>();
	}
	
	private JLabel getNewLabel(final String text){
		return new JLabel(text);
	}
	
	private String appendCtpAid(String aidString, String equipment) {
		// Keeps the text from the first dash, so ("NMCLNCTP", "EQ-1-5") gives "NMCLNCTP-1-5". Text
		// without a dash makes substring(-1) throw StringIndexOutOfBoundsException.
		String eqpAid = equipment.substring(equipment.indexOf("-"));
		return aidString + eqpAid;
	}
	
	public NMCPanelModel getNmcPanelModel(){
	    return nmcPanelModel;
	}
	
	public void setEndPoint(PhotonicEndPoint newEndPoint){
	    getNmcPanelModel().setEndPoint();
	}

	protected void setEndPointPanelModel(NMCPanelModel newModel){
		// Detaches from the old model before attaching to the new one, so a model swap does not
		// leave this panel registered with the old model.
		if(nmcPanelModel != null){
			nmcPanelModel.removeListener(this);
		}
		nmcPanelModel = newModel;
		nmcPanelModel.addListener(this);
	}

	public void addEndPointPanelListener(EndPointPanelListenerForPhotonic aparentDialogListener){
		// A null argument is ignored and keeps the current listener; a non-null one replaces it.
		if(aparentDialogListener != null){
			parentDialogListener = aparentDialogListener;
		}
	}

	public void removeEndPointPanelListener(){
		parentDialogListener = null;
	}

	public void dispose(){
        // After dispose, the handlers and AID builders dereference these null fields and throw, so
        // the panel must not be used again.
        equipmentLabel = null;
        equipmentCombo = null;
        portLabel = null;
        portCombo = null;
        aidLabel = null;
        aidField = null;
        lnCtpPanel = null;
        adCtpPanel = null;
        idlerCtpPanel = null;
        // Removed so the model no longer holds this panel as a listener.
        if(nmcPanelModel != null){
        	nmcPanelModel.removeListener(this);
        }
        nmcPanelModel = null;
	}

	public  void addSelectionChangedListener( EndPointPanelListenerForPhotonic listener ) {
		// Nulls are ignored but duplicates are kept, so a listener added twice is notified twice.
		if(listener != null) {
			listenerList.addElement( listener );
		}
	}

	public  void removeSelectionChangedListener( EndPointPanelListenerForPhotonic listener ) {
		// Removes only the first occurrence of a listener that was added more than once.
		listenerList.removeElement( listener );
	}

	protected void notifyListeners() {
		// Vector's iterator is fail-fast, so a listener that adds or removes listeners during
		// endPointChanged causes ConcurrentModificationException.
		Iterator<EndPointPanelListenerForPhotonic> e = listenerList.iterator();
		while( e.hasNext() ){
			e.next().endPointChanged();
		}
	}

}
