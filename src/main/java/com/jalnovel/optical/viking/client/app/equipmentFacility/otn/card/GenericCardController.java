package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipmentFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.ProvisiongStatusControlPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory.AttrInventoryModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityProvisionngStatusDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.qBasedCompScan.QBasedCompScanDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JButton;

/**
 * The controller of an OTN card in the Equipment and Facilities application: it shows the
 * card's facility types and facilities like the default controller, and hands the facilities of
 * each type to that type's facility controller ({@link #getFacilityControllers()}), which sets the
 * buttons and edits them (and adds children); its Provisioning Status and Q-based scan buttons open
 * those dialogs on the facility selected.
 */
public class GenericCardController extends DefaultFacilityController {

	/** The attribute inventory (RTRV-ATTR-INVENTORY) of each network element, made once. */
	private static final Map<Viking, AttrInventoryModel> INVENTORIES = new WeakHashMap<Viking, AttrInventoryModel>();

	/** The controller of the facility type shown; null when the card has none for it. */
	protected GenericFacilityController facilityController;

	public GenericCardController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
		super(host(efpContext), eqpFacModel, host(efpContext) != null ? host(efpContext).getEquipmentController() : null);
		// retrieved with the card, so that its facilities' first edit form offers what it holds
		if (eqpFacModel.getSession() instanceof Viking)
			getAttrInventoryModel((Viking) eqpFacModel.getSession());
	}

	private static EquipmentFacilityController host(EquipFacApplicationContext aContext) {
		return aContext != null && aContext.getApplication() instanceof EquipmentFacilityController
			? (EquipmentFacilityController) aContext.getApplication() : null;
	}

	/**
	 * The attribute inventory model of the network element (its cards' transmission modes and
	 * their link optimization modes), retrieved (RTRV-ATTR-INVENTORY) when it is made.
	 */
	public static synchronized AttrInventoryModel getAttrInventoryModel(Viking aViking) {
		AttrInventoryModel model = INVENTORIES.get(aViking);
		if (model == null) {
			model = new AttrInventoryModel(aViking);
			INVENTORIES.put(aViking, model);
			model.sendRtrvAttrInventoryCommand();
		}
		return model;
	}

	/** The controllers of the card's facility types (none here). */
	public List<GenericFacilityController> getFacilityControllers() {
		return new ArrayList<GenericFacilityController>();
	}

	/** Fills the card's facility types. */
	protected void populateFacilityComboModel() {
		super.init();
	}

	@Override
	public void init() {
		populateFacilityComboModel();
	}

	/** The type chosen: its facility controller takes the equipment, shelf and rate. */
	@Override
	protected void handleFacTypeCombo(Object aRate) {
		facilityController = null;
		if (aRate instanceof FacilityRateI) {
			FacilityRateI facRate = (FacilityRateI) aRate;
			for (GenericFacilityController controller : getFacilityControllers()) {
				if (facRate.getKey().equals(controller.getFacilityString())
						|| facRate.getCommandVerb().equals(controller.getFacilityString())) {
					controller.setCardController(this);
					controller.setShelf(currentShelf);
					controller.setEquipment(currentEqp);
					controller.setFacilityRate(facRate);
					facilityController = controller;
					break;
				}
			}
		}
		super.handleFacTypeCombo(aRate);
	}

	/** The type's controller edits the facilities selected. */
	@Override
	protected void handleEditButton() {
		if (facilityController == null) {
			super.handleEditButton();
			return;
		}
		facilityController.edit();
	}

	@Override
	public void setButtonStates() {
		super.setButtonStates();
		if (facilityController != null)
			facilityController.setButtonStates();
	}

	@Override
	protected List getSpecificButtons() {
		List buttons = super.getSpecificButtons();
		buttons.add(eqpFacModel.getEFPUtils().getAddChildButton());
		return buttons;
	}

	@Override
	protected void handleOtherButtons(JButton aButton) {
		if (facilityController != null && aButton == eqpFacModel.getEFPUtils().getAddChildButton())
			facilityController.addChild();
		else if (facilityController != null && aButton == eqpFacModel.getEFPUtils().getProvisioningStatusButton())
			showProvisioningStatus();
		else if (aButton == eqpFacModel.getEFPUtils().getQBasedButton())
			showQBasedScan();
	}

	/**
	 * The provisioning status of the facility selected (else the card's first PTP): its rows are
	 * those the facility catalog gives the rate (&lt;rate&gt;.status), each with its provisioned,
	 * expected and actual values.
	 */
	protected void showProvisioningStatus() {
		FacilityI facility = selectedOrFirstPTP();
		if (facility == null)
			return;
		eqpFacModel.getEFPUtils().setSelectedFacs(java.util.Collections.singletonList(facility));
		List rows = eqpFacModel.getOTNDataWrapper().getProvisionStatusParameters(
				facilityController.getCarrierEquipment(), facility.getRate(), null);
		new FacilityProvisionngStatusDialog(eqpFacModel, facilityController)
				.loadProvisioningStatusView(new ProvisiongStatusControlPanel(rows));
	}

	/** The Q-based compensation scan of the facility selected, else of the card's line PTP. */
	protected void showQBasedScan() {
		FacilityI facility = selectedOrFirstPTP();
		if (facility instanceof VikingFacilityI)
			new QBasedCompScanDialog(eqpFacModel, (VikingFacilityI) facility).show(
					eqpFacModel.getEFPUtils().getSecurity() != null && eqpFacModel.getEFPUtils().getSecurity().isReadOnly());
	}

	private FacilityI selectedOrFirstPTP() {
		List<FacilityI> selected = eqpFacModel.getEFPUtils().getSelectedFacs();
		if (selected != null && !selected.isEmpty())
			return selected.get(0);
		if (currentEqp != null)
			for (FacilityI facility : currentEqp.getFacilities())
				if ("PTP".equals(facility.getRate().getKey()))
					return facility;
		return null;
	}

	@Override
	public void cleanUp() {
		super.cleanUp();
		for (GenericFacilityController controller : getFacilityControllers())
			controller.cleanUp();
	}
}
