package com.jalnovel.optical.viking.client.app.equipmentFacility.factory;

import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultEquipmentController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.tcm.card.HybridOTSC2x10GCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.tcm.card.HybridOTSC40GCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;

/**
 * This class creates the facility controllers for pluggables on hybrid OTSC cards.
 * 
 */
public class OTSCFacilityControllerFactory implements
        FacilityControllerMiniFactory {
    
    /**
     *  Controller parent
     */
    private final DoubleTableControllerI tableController;
    
    /** The equipment facility model i. */
    private final EquipmentFacilityModelI eqpFacModel;

    /** The eqp controller. */
    private final DefaultEquipmentController eqpController;

    /**
     * Constructor - pass in table view object which this will display its
     * calculation in.
     * 
     * @param view DoubleTableControllerI
     *            the view
     * @param configModel
     *            the equipment facility model
     * @param eqpControl
     *            the eqp control
     */
    public OTSCFacilityControllerFactory(DoubleTableControllerI view, 
    		EquipmentFacilityModelI configModel, DefaultEquipmentController eqpControl) {
        // This overload only reorders the arguments, so both constructors build the same factory.
        this(configModel, view, eqpControl);
    }
    
    /**
     * Default constructor
     * @param tableController
     */
    public OTSCFacilityControllerFactory(EquipmentFacilityModelI eQPModel, 
            DoubleTableControllerI tableController,
            DefaultEquipmentController eqpControl) {
        this.tableController = tableController;
        eqpFacModel = eQPModel;
        this.eqpController = eqpControl;
    }

    /**
     * Get controller to manage a pluggable on a hybrid OTSC 40G or 2x10G card.
     * 
     * @param currentEqp
     *            EquipmentI
     * @return the controller, or null if the card is not handled here
     */
    @Override
    public FacilityControllerI getController(EquipmentI currentEqp) {
        // This stays null for equipment that is not pluggable and for carriers outside the listed
        // OTSC PECs, which the caller takes to mean "not handled here".
        FacilityControllerI facController = null;
        
        // The carrier is looked up before the pluggable check. It is dereferenced for every
        // pluggable, so the model must return one for each pluggable passed in.
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(currentEqp
        		.getId());
        if (currentEqp.getType().isPluggable()) {
            boolean isPSFP = "PSFP".equalsIgnoreCase(currentEqp.getType()
					.getKey());
        	// The PROVPEC attribute is read with toString(), so it must be present on the carrier
        	// of any pluggable.
        	String carrierEqpPecStr = 
        	    carrierEqp.getAttributes().getPropertyValue(
        	            "PROVPEC").toString();
        	// The base string match is case-sensitive and the PEC match is not. QA and QM carriers
        	// accept every pluggable, including PSFP.
        	if("OTSC".equals(
        			carrierEqp.getEqpBaseString()) && 
        		("NTK530QA".equalsIgnoreCase(carrierEqpPecStr) || 
        		 "NTK530QM".equalsIgnoreCase(carrierEqpPecStr))){
    			facController = new HybridOTSC40GCardController(
    					eqpFacModel, tableController, eqpController);
        	}else if("OTSC".equals(
            	carrierEqp.getEqpBaseString()) && !isPSFP && 
            	("NTK530PG".equalsIgnoreCase(carrierEqpPecStr) || 
                "NTK530PM".equalsIgnoreCase(carrierEqpPecStr))){
    			// PG and PM carriers accept every pluggable except PSFP. A PSFP on those carriers
    			// falls through to the null branch.
    			facController = new HybridOTSC2x10GCardController(
        				eqpFacModel, tableController, eqpController);
        	}else{
        		facController = null;
        	}
        }
        return facController;
    }

    /**
	 * Clean up - nothing defined yet.
	 */
	@Override
	public void cleanUp() {
		// Nothing to see here
	}

}
