package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card;

import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Product;

import java.util.List;

import javax.swing.JButton;

/**
 * The controller of a packet transport (PTS) card: its PKTIWF facilities (TDM signals carried as
 * packets) through their facility controller, and CLI Provisioning, which creates the virtual
 * circuits and cross-connects of the PKTIWF facilities selected.
 */
public class PTSCardController extends TRMCardController {

	/** The product property that hands the model (with the facilities selected) to CLI Provisioning. */
	public static final String CLI_PROVISIONING_MODEL = "CLI_PROVISIONING_MODEL";

	/** The key CLI Provisioning is opened by. */
	public static final String CLI_PROVISIONING = "CLIProvisioning";

	private static final String[] CONTROLLERS = { "PKTIWFonPTSIFFacilityController" };

	public PTSCardController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	@Override
	protected String[] getFacilityControllerNames() {
		return CONTROLLERS;
	}

	@Override
	public void activate() {
		eqpFacModel.getEFPUtils().getCliProvisioningButton().setVisible(true);
		super.activate();
	}

	@Override
	public void deactivate() {
		eqpFacModel.getEFPUtils().getCliProvisioningButton().setVisible(false);
		super.deactivate();
	}

	@Override
	protected List getSpecificButtons() {
		List buttons = super.getSpecificButtons();
		buttons.add(eqpFacModel.getEFPUtils().getCliProvisioningButton());
		return buttons;
	}

	/** CLI Provisioning opens on the PKTIWF facilities selected. */
	@Override
	protected void handleOtherButtons(JButton aButton) {
		if (aButton != eqpFacModel.getEFPUtils().getCliProvisioningButton()) {
			super.handleOtherButtons(aButton);
			return;
		}
		Product product = (Product) eqpFacModel.getSession();
		product.setProductProperty(CLI_PROVISIONING_MODEL, eqpFacModel);
		// on the Swing thread the application is made (taking the model) before select returns
		Context.select(product, CLI_PROVISIONING);
		product.setProductProperty(CLI_PROVISIONING_MODEL, null);
	}
}
