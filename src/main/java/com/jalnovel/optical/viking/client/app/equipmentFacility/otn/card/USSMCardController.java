/*
 * Controls a USSM card in the equipment and facility client: it supplies the card's facility
 * controllers, builds and runs the add-facility dialog, and enables or disables the Add buttons.
 * getFacilityControllers lazily builds one shared list of common controllers and appends it to one
 * of two type-specific lists, chosen by the carrier's type string. handleAddButton takes the rates
 * from getAddableFacilityRates and opens an anonymous FacilityAddDialog. Its OK/Apply handler
 * builds facility AIDs and calls eqpFacModel.addFacility. postAddFacility takes the outcome of an
 * add and either refreshes the open dialog or disposes it, then repopulates the combo model, which
 * reruns the blocking checks; cleanUp drops the cached lists so they are rebuilt on next use.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.OCnSelectionPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PTPOnUSSMFacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.SelectionPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.WL5e_PTPOnUSSMFacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.WaveLengthSpacingHandler;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.ETTPonUSSMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.ODUCTPonUSSMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.ODUTTPonUSSMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.OTUTTPonUSSMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.PTPonUSSMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.STTPOnPKTOTNFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.TCMCTPonUSSMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.TCMTTPonUSSMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WANOnPKTOTNFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WL5e_ODUCTPonUSSMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WL5e_ODUTTPonUSSMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WL5e_OTUTTPonUSSMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WL5e_PTPonUSSMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.VikingEquipmentType;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.swing.JComboBox;

/**
 * Implementation of card controller specialized for an USSM card.
 */
public class USSMCardController extends GenericCardController {
    /**
     * Three lazily built controller caches; the common list's instances are also copied by addAll
     * into whichever type-specific list is built, so the same controller objects sit in two lists.
     */
    private List<GenericFacilityController> facilityControllers;
    private List<GenericFacilityController> wl5e_facilityControllers;
    private List<GenericFacilityController> commonFacilityControllers;
    public USSMCardController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext){
        super(eqpFacModel, efpContext);
    }

    /**
     * Returns the cached list for the carrier's type, building it on first use; later calls return
     * the same list object.
     */
    @Override
    public List<GenericFacilityController> getFacilityControllers() {
        // The common list is built once per instance and holds four controllers, matching its
        // initial capacity.
        if(commonFacilityControllers==null){
            commonFacilityControllers = new ArrayList<GenericFacilityController>(4);
            commonFacilityControllers.add(new WANOnPKTOTNFacilityController(
                    eqpFacModel, efpContext));
            commonFacilityControllers.add(new TCMTTPonUSSMFacilityController(
                    eqpFacModel, efpContext));
            commonFacilityControllers.add(new TCMCTPonUSSMFacilityController(
                    eqpFacModel, efpContext));
            commonFacilityControllers.add(new ETTPonUSSMFacilityController(
                    eqpFacModel, efpContext));
        }
        // A pluggable has no type of its own for this choice, so the type string is read from its
        // carrier equipment instead.
        EquipmentI carrierEqp = equipment;
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        }
        String type = EquipmentAndFacilityUtil.getType(carrierEqp);
        // Type "TYPE4" selects the WL5e-prefixed controllers; every other type, including null,
        // takes the else branch.
        if ("TYPE4".equals(type)) {
            if (wl5e_facilityControllers == null) {
                wl5e_facilityControllers = new ArrayList<GenericFacilityController>(8);
                wl5e_facilityControllers.add( new WL5e_PTPonUSSMFacilityController(eqpFacModel, efpContext));
                wl5e_facilityControllers.add( new WL5e_OTUTTPonUSSMFacilityController(eqpFacModel,efpContext));
                wl5e_facilityControllers.add( new WL5e_ODUTTPonUSSMFacilityController(eqpFacModel,efpContext));
                wl5e_facilityControllers.add( new WL5e_ODUCTPonUSSMFacilityController(eqpFacModel,efpContext));
                // Common controllers are appended after the type-specific ones, so type-specific
                // controllers always come first in the returned list.
                wl5e_facilityControllers.addAll(commonFacilityControllers);
            }

            return wl5e_facilityControllers;
        } else {
            if(facilityControllers==null){
                facilityControllers = new ArrayList<GenericFacilityController>();
                facilityControllers.add(new PTPonUSSMFacilityController(eqpFacModel,efpContext));
                facilityControllers.add(new STTPOnPKTOTNFacilityController(eqpFacModel,efpContext));
                facilityControllers.add(new OTUTTPonUSSMFacilityController(eqpFacModel,efpContext));
                facilityControllers.add(new ODUTTPonUSSMFacilityController(eqpFacModel,efpContext));
                facilityControllers.add(new ODUCTPonUSSMFacilityController(eqpFacModel,efpContext));
                facilityControllers.addAll(commonFacilityControllers);
            }

            return facilityControllers;
        }
    }

    /**
     * Rates are computed once before the dialog exists; the dialog's panels are then built from
     * them, wavelength-spacing listeners are attached, and only then is the dialog shown.
     */
    protected void handleAddButton(){
        List<FacilityRateI> addableRates = getAddableFacilityRates();
        facOperationsDialog = new FacilityAddDialog(eqpFacModel, this) {
            // Builds one provisioning panel per addable rate and registers each under its rate in
            // a single OCnSelectionPanel, so choosing a rate swaps the visible panel.
            public SelectionPanel getPanel(List<FacilityRateI> addableFacRates) {
                FacProvPanel facilityProvPanel =null;
                //one selection panel for whole dialog
                selectionPanel = new OCnSelectionPanel(eqpFacModel,cardController.getEquipment());
                for (FacilityRateI facRate : addableFacRates) {
                    //set the context's facility rate to the current one before getting panel
                    USSMCardController.this.currentFacRate = facRate;
                    // Unlike getFacilityControllers, the type here is read from the card's own
                    // equipment, not from its carrier.
                    String type = EquipmentAndFacilityUtil.getType(USSMCardController.this.equipment);
                    if ("TYPE4".equals(type)) {
                        facilityProvPanel = (FacProvPanel) new WL5e_PTPOnUSSMFacProvPanel(eqpFacModel,cardController.getEquipment(), facRate,
                        cardController.getShelf(), FacProvPanel.ADD_MODE,(GenericCardController)cardController);
                    } else {
                        facilityProvPanel = (FacProvPanel) new PTPOnUSSMFacProvPanel(eqpFacModel,cardController.getEquipment(), facRate,
                        cardController.getShelf(), FacProvPanel.ADD_MODE,(GenericCardController)cardController);
                    }
                    if( facilityProvPanel!=null){
                        loadAddView(facilityProvPanel, cardController.getEquipment());
                        selectionPanel.addSelectionType(facRate, facilityProvPanel);
                    }
                }
                return selectionPanel;
            }

            // Sets the dialog busy, builds one or more AIDs from the selected rate and the card
            // id, strips combo-only values from the data and sends one add request for all AIDs.
            protected void handleOkApplyButton(){
                provDialog.setBusy(true);
                try{
                    if(provDialog.getContent() instanceof SelectionPanel){
                        FacilityRateI selectedRate =(FacilityRateI)((SelectionPanel)provDialog.getContent()).getSelectedItem();
                        //build the facility AID from the card's shelf, slot, subslot and port
                        Id id = new VikingId(cardController.getEquipment().getAID(), false, true);
                        // The AID has the form key-shelf-slotSsubslot-port; for rate key PTP,
                        // shelf 1, slot 3, subslot 2 and port 4 it becomes PTP-1-3S2-4.
                        StringBuilder aid = new StringBuilder(selectedRate.getKey()).append("-");
                        aid.append(id.getShelfId()).append("-");
                        aid.append(id.getSlot()).append("S");
                        aid.append(id.getSubSlotForRelease11AndAbove()).append("-");
                        JComboBox subPort = null;
                        String subPortNumber = null;
                        FacProvPanel facProvPanel = EquipmentAndFacilityUtil.getFacProvPanel( provDialog);
                        // A port in the card's own id wins; otherwise the PORT combo is read, and
                        // port 1 is used when there is no panel or no such combo.
                        if( id.getPort()>0){
                            aid.append( id.getPort());
                        }else{
                            int portNumber = 1;

                            if(null!= facProvPanel){
                                JComboBox port = (JComboBox)facProvPanel.getObject("PORT");
                                if(null!=port){
                                    // A non-numeric selection throws here; the outer catch logs it
                                    // and clears the busy state.
                                    portNumber = Integer.parseInt(port.getSelectedItem().toString());
                                }
                            }
                            aid.append( portNumber);
                        }
                        // A subport is taken only from a SUBPORT combo that is both visible and
                        // enabled; otherwise subPortNumber stays null and no S suffix is added.
                        subPort = null != facProvPanel ? (JComboBox)facProvPanel.getObject("SUBPORT") : null;
                        if(null != subPort && subPort.isVisible() && subPort.isEnabled()) {
                            subPortNumber = subPort.getSelectedItem().toString();
                        }

                        List<StringBuilder> aidList=new ArrayList<StringBuilder>();
                        // A single subport is appended as a suffix, e.g. PTP-1-3S2-4 with subport
                        // 2 becomes PTP-1-3S2-4S2.
                        if(null != subPortNumber && null!=subPort && !subPortNumber.equals("ALL")) {
                            aid.append("S"+ subPortNumber);
                        }
                        StringBuilder tempAid = null;
                        // ALL expands to one AID per combo item, skipping the ALL item itself;
                        // items ALL, 1, 2 give PTP-1-3S2-4S1 and PTP-1-3S2-4S2.
                        if(null != subPortNumber && null!=subPort && subPortNumber.equals("ALL")){
                            for(int subPortnum = 0 ; subPortnum < subPort.getItemCount(); subPortnum++){
                                tempAid = new StringBuilder(aid + "S"+subPort.getItemAt(subPortnum));
                                if(!subPort.getItemAt(subPortnum).equals(new Constant("ALL")))
                                    aidList.add(tempAid);
                            }
                        }
                        // tempAid stays null when no ALL expansion ran, so the single built AID is
                        // sent; after an expansion the unsuffixed base AID is not sent.
                        if(tempAid == null)
                        aidList.add(aid);

                        cardController.getEfpContext().showStatus(ADD_FAC);

                        // PORT and SUBPORT are already encoded in the AID, so they are removed
                        // from the request data, and a PAID whose text is "-" is dropped as well.
                        Map<String,ConstantI> changedData = getData();
                        changedData.remove("PORT");
                        changedData.remove("SUBPORT");
                        if(changedData.containsKey("PAID") && changedData.get("PAID").toString().equals("-") ){
                         changedData.remove("PAID");
                        }

                        // Without a panel the add request goes out directly; otherwise only when
                        // validatePanelTextfieldRange returns false. Busy is not cleared on this path; postAddFacility handles that.
                        if(null == facProvPanel || !validatePanelTextfieldRange (changedData, facProvPanel))
                            eqpFacModel.addFacility( cardController, cardController.getEquipment().getType(),selectedRate.getCommandVerb(),aidList,
                                selectedRate.getFamily(), changedData, cardController.getEquipment().getType().getAssociatedFacilityRate());
                    }
                }catch (Exception exception){
                    // Any exception during assembly or the request is logged and the busy state is
                    // cleared so the dialog can be used again.
                    Context.logError("Add facility operation could not be completed", exception);
                    provDialog.setBusy(false);
                }
            }
            };
        // getPanel is called here directly so the panels exist before the listeners below are
        // attached.
        SelectionPanel selectionPanel = ((FacilityAddDialog)facOperationsDialog).getPanel(addableRates);
        for (FacilityRateI facilityRate : addableRates) {
            // For rates of family 119, a WaveLengthSpacingHandler listens on the
            // OCHTXWVLNGTHSPACING combo and is run once at once, so the panel starts in the state
            // that matches the combo's initial selection.
            if (facilityRate.getFamily() == 119) {
                FacProvPanel facProvPanel = selectionPanel.getPanel(facilityRate);
                JComboBox wavlengthSpacing = (JComboBox)facProvPanel.getObject("OCHTXWVLNGTHSPACING");
                if(null!=wavlengthSpacing){
                   WaveLengthSpacingHandler wavelengthSpacingHandler =  new WaveLengthSpacingHandler(facProvPanel,currentFac,false);
                   wavlengthSpacing.addItemListener(wavelengthSpacingHandler);
                   wavelengthSpacingHandler.handleTxWvLenghtSpacCombo(facProvPanel);
                }
            }

        }
       ((FacilityAddDialog)facOperationsDialog).show();
    }

    /**
     * Clears each cached list and then nulls the fields, so the next getFacilityControllers call
     * builds fresh controllers.
     */
    public void cleanUp(){
        super.cleanUp();
        if (facilityControllers != null) {
            facilityControllers.clear();
        }
        if (wl5e_facilityControllers !=null) {
            wl5e_facilityControllers.clear();
        }
        if (commonFacilityControllers != null) {
            commonFacilityControllers .clear();
        }
        facilityControllers = null;
        wl5e_facilityControllers = null;
        commonFacilityControllers = null;
    }

    /**
     * Converts the card, or for a pluggable its carrier type plus the pluggable key, into an OTN
     * equipment type, then keeps those of its addable rates that still have room on this card.
     */
    private List<FacilityRateI> getAddableFacilityRates() {
        EquipmentI equipment = getEquipment();
        EquipmentI carrierEqp;
        String pluggable = null;
        if(equipment.getType().isPluggable()) {
            pluggable = equipment.getType().getKey();
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        }else {
            carrierEqp = equipment;
        }
        VikingEquipmentType otnEqpType =eqpFacModel.getOTNDataWrapper().convertToOTNEquipmentType(carrierEqp.getType().toString(),pluggable,equipment.getId().getShelfId(),(VikingEquipmentType) getEquipment().getType());
        List<FacilityRateI> facilityRates = eqpFacModel.getEFPUtils().getAddableFacilityRates(otnEqpType);
        List<FacilityRateI> addableFacilityRates = new ArrayList<FacilityRateI>();
        int supportedNumberOfPorts;
        FacilityRateI facilityRate;
        for (Iterator<FacilityRateI> iter = facilityRates.iterator(); iter.hasNext();) {
            facilityRate = iter.next();
            supportedNumberOfPorts = ((VikingFacilityRate)facilityRate).getSupportedPorts();
            int provisionedFacilities = equipment.getFacilities(facilityRate).length;
            // A rate is addable while fewer facilities exist than supported ports; with 4
            // supported and 2 provisioned it is kept, with 4 and 4 it falls to the subport test.
            if (supportedNumberOfPorts > provisionedFacilities  ) {
                addableFacilityRates.add(facilityRate);
            } else if (eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, equipment,facilityRate, "SUBPORT","CLIENT") != null &&
                    eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, equipment,facilityRate, "SUBPORT","CLIENT") instanceof List) {
                int i = ((List) eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, equipment,facilityRate, "SUBPORT","CLIENT")).size();
                if (i > 1 && !addableFacilityRates.contains(facilityRate)) {
                    addableFacilityRates.add(facilityRate);
                }
            }
        }
        return addableFacilityRates;
    }

	/**
	 * For a pluggable, a PTP current rate yields CLIENT_TYPE7 on a TYPE7 equipment and CLIENT
	 * otherwise, and any other rate yields an empty string; a non-pluggable yields its type
	 * string. currentFacRate is the last rate assigned in getPanel's loop.
	 */
	public String getExtraToFetchParams() {
		if ( equipment.getType().isPluggable() ) {
			if ( currentFacRate != null && "PTP".equals(currentFacRate.getCommandVerb()) && EquipmentAndFacilityUtil.getType(equipment).equals("TYPE7")) {
				return "CLIENT_TYPE7";
			} else if ( currentFacRate != null && "PTP".equals(currentFacRate.getCommandVerb()) ) {
                return "CLIENT";
            }
            return "";
		} else {
			return  EquipmentAndFacilityUtil.getType(equipment);
		}
	}

	/**
	 * Reapplies the Add-button blocking after each repopulation, including the one that follows a
	 * successful add.
	 */
	@Override
    protected void populateFacilityComboModel() {
		super.populateFacilityComboModel();
		handleAddFacilityBlocking(equipment);
	}

	/**
	 * On equipment whose type prints as USSM, Add is disabled unless its type string is TYPE4 or
	 * TYPE1; this method never re-enables the button. The port-shadowing check runs for every
	 * equipment type.
	 */
	private void handleAddFacilityBlocking(EquipmentI carrierEqp) {
		if(carrierEqp.getType().toString().equals("USSM")){
		if ( !"TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp)) && !"TYPE1".equals(EquipmentAndFacilityUtil.getType(carrierEqp)))
			eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
		}
		disableOTUTTPAdditionForPortShadowing();

	}

	 /**
	  * Returns OTUC2 only when the facility's RATE attribute key is OTUC2, and an empty string
	  * otherwise, including for a null facility or a missing RATE.
	  */
	 private String otuttpRate(FacilityI otuttpFac){
		 String rateVal = null;
		 if(otuttpFac==null)
		   return "";
		 rateVal = otuttpFac.getAttributes().getPropertyValue("RATE")!=null?((ConstantI)otuttpFac.getAttributes().getPropertyValue("RATE")).getKey():null;
		 if(rateVal!=null && rateVal.equals("OTUC2"))
		    return "OTUC2";
		 else return "";
	 }

	 /**
	  * Returns the first facility whose rate key is OTUTTP, or null when there is none or the
	  * array is empty.
	  */
	 private FacilityI getOTUTTPFacilityAddedonPort(EquipmentI equipment){
			FacilityI[] facilities = equipment.getFacilities();
			if(facilities.length >= 1){
				Optional<FacilityI> optional = Arrays.stream(facilities).filter(fac -> fac.getRate().getKey().equals("OTUTTP")).findFirst();
				return optional.isPresent()?optional.get():null;
			}
			return null;
	 }

	 /**
	  * Same search as getOTUTTPFacilityAddedonPort, matching rate key PTP instead.
	  */
	 private FacilityI getPTPFacilityAddedonPort(EquipmentI equipment){
			FacilityI[] facilities = equipment.getFacilities();
			if(facilities.length >= 1){
				Optional<FacilityI> optional = Arrays.stream(facilities).filter(fac -> fac.getRate().getKey().equals("PTP")).findFirst();
				return optional.isPresent()?optional.get():null;
			}
			return null;
	 }
	 /**
	  * Walks up two carrier levels from this equipment, picks the opposite subslot (1 when the
	  * USSM carrier's AID contains S2, else 2), and looks up the USSM module AID formed from the
	  * outer carrier id; with that id printed as 1-3 and the carrier in S1, the AID is USSM-1-3S2.
	  */
	 private  EquipmentI getModuleAddedonOtherSubslot(){
		 EquipmentI moduleonOtherSlot =null;
		 VikingEquipmentI carrierUSSM = eqpFacModel.getCarrierEquipment((Id)equipment.getId());
		 VikingEquipmentI carrierPKTOTN = eqpFacModel.getCarrierEquipment((Id)carrierUSSM.getId());
		 int subslot = 2;
		 if(carrierUSSM.getAID().toString().contains("S2"))
			 subslot = 1;
		 String aidOfmoduleOnOtherSlot = "USSM"+"-"+carrierPKTOTN.getId() + "S" + subslot;
		 Id id = new VikingId(aidOfmoduleOnOtherSlot,false,true,(Viking)eqpFacModel.getSession());
		 moduleonOtherSlot = eqpFacModel.getEquipment(id);
		 return moduleonOtherSlot;
	 }
	 /**
	  * Disables Add or Add Child on this port when OTUTTP facilities on plugs of the module in the
	  * other subslot shadow it. Rules apply only if that module exists, neither of its port 1 and
	  * 2 plugs is USSM-based, and this card's carrier sits in subslot S2.
	  */
	 public void disableOTUTTPAdditionForPortShadowing(){
		 FacilityI otuttpFacOnPort1 = null;
		 FacilityI otuttpFacOnPort2 =null;
		 EquipmentI moduleonSubslot = getModuleAddedonOtherSubslot();
		 if(moduleonSubslot != null && eqpFacModel!=null &&  equipment!=null){
			 int port = equipment.getId().getPort();
			 VikingEquipmentI carrierUSSM = eqpFacModel.getCarrierEquipment((Id)equipment.getId());
			 // Drops the first four characters of the other module's AID and adds a port; a module
			 // AID of USSM-1-3S1 gives PCFP2-1-3S1-1 for port 1.
			 String aidOfplugOndifferentSubslotOnPort1 = "PCFP2"+moduleonSubslot.getAID().toString().substring(4)
					 +"-"+ 1;
			 String aidOfplugOndifferentSubslotOnPort2 = "PCFP2"+moduleonSubslot.getAID().toString().substring(4)
					 +"-"+ 2;
			 Id id1 = new VikingId(aidOfplugOndifferentSubslotOnPort1,false,true,(Viking)eqpFacModel.getSession());
			 Id id2 = new VikingId(aidOfplugOndifferentSubslotOnPort2,false,true,(Viking)eqpFacModel.getSession());
			 EquipmentI plugOndifferentSubslotPort1 = eqpFacModel.getEquipment(id1);
			 EquipmentI plugOndifferentSubslotPort2 = eqpFacModel.getEquipment(id2);
			 if((plugOndifferentSubslotPort1 == null || !((plugOndifferentSubslotPort1.getEqpBaseString()).equalsIgnoreCase("USSM"))) &&
					 (plugOndifferentSubslotPort2 == null || !((plugOndifferentSubslotPort2.getEqpBaseString()).equalsIgnoreCase("USSM")))){
			       otuttpFacOnPort1 = plugOndifferentSubslotPort1 != null ? getOTUTTPFacilityAddedonPort(plugOndifferentSubslotPort1) : null;
			       otuttpFacOnPort2 = plugOndifferentSubslotPort2 != null ? getOTUTTPFacilityAddedonPort(plugOndifferentSubslotPort2) : null;
			       if(carrierUSSM.getAID().toString().contains("S2")){
			    	   // ports shadowed by OTUTTP facilities on the other subslot depend on the module PEC
			    	   switch(carrierUSSM.getEquipmentPEC().toString()){
			    	   case "174-0640-900":
			    		   // For this PEC, an OTUTTP on the other module's port 2 disables Add
			    		   // Child, and also disables Add when this card is on port 2.
			    		   if(otuttpFacOnPort2!=null &&
			    				   otuttpRate(otuttpFacOnPort2)!=null){eqpFacModel.getEFPUtils().getAddChildButton().setEnabled(false);
			    				   if(port == 2)
			    				   eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);}
			    		   break;

			    	   case "174-0621-900":
			    		   // For this PEC, an OTUC2 OTUTTP on the other port 1 blocks Add on port
			    		   // 4, and any OTUTTP on the other port 2 blocks Add on port 3.
			    		   if(otuttpRate(otuttpFacOnPort1) == "OTUC2" && port == 4 )
			    			   eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
			    		   if(otuttpFacOnPort2!=null && port == 3)
			    			   eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
			    		   break;

			    	   // For this PEC, any OTUTTP on the other module's port 2 blocks Add on ports
			    	   // 11 and 12; every other PEC leaves the buttons as they are.
			    	   case "174-0610-900":
			    		   if(otuttpFacOnPort2!=null &&
			    				   (port == 11 || port ==12))
			    			   eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
			    		   break;
			    	   default:
			    	   }
			       }
			 }
		 }
	 }

   /**
    * After a successful Apply, the dialog stays open and the used subport is removed from each
    * family-119 panel's SUBPORT combo. After a successful OK the dialog is disposed, and both
    * paths repopulate the combo model. On failure the status is cleared, the error is shown and
    * the dialog stays open.
    */
   public void postAddFacility(boolean success, Object error) {
       if (facOperationsDialog != null) {
           if (success ) {
               //is apply button was clicked we should update panels for non modal behavior
               //otherwise lets dispose the dialog
               if(facOperationsDialog.isApplyButtonClicked()){
                   efpContext.showStatusComplete();
                   // These rates come from the card's own type, not the OTN-converted type used in
                   // getAddableFacilityRates.
                   List<FacilityRateI> addableRates = eqpFacModel.getEFPUtils().getAddableFacilityRates(equipment.getType());
                   for (FacilityRateI facilityRate : addableRates) {
                       if (facilityRate.getFamily() == 119) {
                           FacProvPanel facProvPanel = ((FacilityAddDialog)facOperationsDialog).getAlreadyCreatedfacProvPanel(facilityRate);
                           // Without an existing panel, a disabled or absent subport combo, or an
                           // emptied combo, nothing more can be added through this dialog, so it
                           // is disposed and the loop stops.
                           if(null == facProvPanel){
                             disposeDialog();
                             break;
                           }
                           JComboBox subPortCombo = (JComboBox)facProvPanel.getObject("SUBPORT");

                           if(null != subPortCombo && subPortCombo.isEnabled() ){
                           int index = subPortCombo.getSelectedIndex();
                           Constant value =  (Constant)subPortCombo.getItemAt(index);
                           List<ConstantI> removalPort = new ArrayList<ConstantI>();
                           removalPort.add(value);
                           // Removing both the used subport and ALL stops the same subport, or an
                           // ALL expansion that would include it, from being requested again.
                           EquipmentAndFacilityUtil.removeValueFromCombo("SUBPORT",value , facProvPanel);
                           EquipmentAndFacilityUtil.removeValueFromCombo("SUBPORT",new Constant("ALL") , facProvPanel);
                           }else{
                               disposeDialog();
                               break;
                           }
                         facOperationsDialog.getProvDialog().setBusy(false);
                         if(null!= subPortCombo && subPortCombo.getItemCount() == 0){
                                disposeDialog();
                                break;
                          }

                       }
                  }
                  // disposeDialog inside the loop sets facOperationsDialog to null, so it must be
                  // checked again before busy is cleared.
                  if (facOperationsDialog != null)
                      facOperationsDialog.getProvDialog().setBusy(false);
               }else
                   disposeDialog();
               populateFacilityComboModel();
           } else {
               efpContext.showStatus("");
               if (error != null)
                   facOperationsDialog.displayError(error.toString(), error);
           }
       }
   }
    /**
     * Hides the dialog, detaches its listeners, disposes it and clears the field, so later calls
     * to postAddFacility skip all dialog handling until a new dialog is opened.
     */
    private void disposeDialog(){
        efpContext.showStatusComplete();
        facOperationsDialog.getProvDialog().setVisible(false);
        facOperationsDialog.removeListeners();
        facOperationsDialog.getProvDialog().dispose();
        facOperationsDialog = null;
    }
}
