package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;

import com.jalnovel.optical.equipment.ConstantI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
 * The base of the facility controllers of one facility type (PTP, OTUTTP, ODUCTP, TCMTTP ...) of
 * an OTN card: its card controller hands it the equipment, shelf and rate shown and passes it the
 * Edit request of the facilities selected; it sets the facility buttons' states and edits the
 * facilities through a {@link FacilityEditDialog} (ED-&lt;facility&gt;), reporting the outcome.
 */
public class GenericFacilityController extends FacilityControllerAdapter implements EquipFacResourcesI {

	/** Tells that the TCM parameters shown may be those retrieved last. */
	public static final String INFO_TCM_PARAMS_RETRIEVE_LABEL = equipFacResources
			.getStringSafely("INFO_TCM_PARAMS_RETRIEVE_LABEL");

	/** The edit form of the dialog open. */
	protected FacProvPanel facProvPanel;

	/** The panel the card shows above the facilities (warnings of the type). */
	protected JPanel refreshWarningPanel = new JPanel();

	/** The card controller showing this type, told of changes. */
	private FacilityControllerI card;

	public GenericFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	/** The card controller that shows this controller's facilities. */
	public void setCardController(FacilityControllerI aCard) {
		card = aCard;
	}

	/** The facility type (rate key) this controller handles. */
	public String getFacilityString() {
		if (rate != null)
			return rate.getKey();
		// before a rate is set: the type the class is named for (PTPonUSSM..., WL5e_OTUTTPonUSSM... -> PTP, OTUTTP)
		java.util.regex.Matcher name = java.util.regex.Pattern.compile("^(?:\\w+_)?([A-Z0-9]+?)[oO]n[A-Z]")
				.matcher(getClass().getSimpleName());
		return name.find() ? name.group(1) : "";
	}

	/** The variant of the parameter data of the equipment (e.g. CLIENT_TYPE4); null for none. */
	public String getExtraToFetchParams() {
		return null;
	}

	/** The panel of the type's own controls shown above the table; null for none. */
	protected JPanel getSpecificPanel() {
		return null;
	}

	/** The panel of the type's own controls shown above the table; null for none. */
	public JPanel getTypePanel() {
		return getSpecificPanel();
	}

	/** True when the card carrying the equipment (or the equipment) is of the type (TYPE key or equipment type). */
	protected boolean isEquimentType(String aType) {
		EquipmentI carrier = equipment != null ? eqpFacModel.getCarrierEquipment(equipment.getId()) : null;
		if (carrier == null)
			carrier = equipment;
		return carrier != null && (aType.equals(carrier.getType().getKey()) || aType.equals(EquipmentAndFacilityUtil.getType(carrier)));
	}

	/** True when the equipment is an OTN card or plug (it has a card TYPE). */
	protected boolean isOTN() {
		EquipmentI carrier = equipment != null ? eqpFacModel.getCarrierEquipment(equipment.getId()) : null;
		return EquipmentAndFacilityUtil.getType(carrier != null ? carrier : equipment) != null;
	}

	/** True when the equipment is in a regenerator hierarchy (OTUTTP facilities without PTP). */
	public boolean isRegenHiearchy() {
		return EFPUtils.isRegenHiearchy(equipment);
	}

	/** Opens the edit of the selected facilities; called by the card for the Edit button. */
	public void edit() {
		handleEditButton();
	}

	/** The Add Child request of the selected facility (none for a type without children). */
	public void addChild() {
		handleAddChildButton();
	}

	/**
	 * Adds a child facility to the selected one: the Add Child dialog of a controller that is its
	 * facilities' parent model (none for the other types).
	 */
	protected void handleAddChildButton() {
		List<FacilityI> selected = eqpFacModel.getEFPUtils().getSelectedFacs();
		if (!(this instanceof ParentModel) || selected.size() != 1)
			return;
		if (((ParentModel) this).getParentData(selected.get(0).getAID()) == null)
			return;
		FacilityAddChildDialog dialog = new FacilityAddChildDialog(eqpFacModel, this, selected.get(0).getAID());
		facOperationsDialog = dialog;
		dialog.show();
	}

	/**
	 * The children of the parent facility: the facilities of the equipment whose SUPPTP is the
	 * parent, with the TCM level of a TCM.
	 */
	protected List<SiblingData> getAllSiblingData(String parentFacility) {
		List<SiblingData> siblings = new ArrayList<SiblingData>();
		if (equipment == null || parentFacility == null)
			return siblings;
		for (FacilityI facility : equipment.getFacilities()) {
			Object supPtp = facility.getAttributes().getPropertyValue("SUPPTP");
			if (supPtp == null || !supPtp.toString().equals(parentFacility))
				continue;
			AddChildModel.FACILITY_TYPE type = null;
			for (AddChildModel.FACILITY_TYPE t : AddChildModel.FACILITY_TYPE.values())
				if (t.name().equalsIgnoreCase(facility.getRate().getKey()))
					type = t;
			Object rate = facility.getAttributes().getPropertyValue("RATE");
			Object port = facility.getAttributes().getPropertyValue("TRIBPORT");
			Object tsprov = facility.getAttributes().getPropertyValue("TSPROV");
			Integer tribPort = null;
			try {
				tribPort = port != null ? Integer.valueOf(port.toString()) : null;
			} catch (NumberFormatException e) {
				tribPort = null;
			}
			SiblingData sibling = new SiblingData(facility.getAID(), type,
					rate != null ? AddChildModel.ODU_RATE.fromValues(rate.toString()) : null, tribPort, null,
					tsprov != null ? tsprov.toString() : null);
			// a TCM's level (TCMLEVEL=TCM<n>) is no longer free for another TCM
			Object level = facility.getAttributes().getPropertyValue("TCMLEVEL");
			if (level != null && level.toString().matches("TCM[1-6]"))
				sibling.tcmLevel = Integer.valueOf(level.toString().substring(3));
			siblings.add(sibling);
		}
		return siblings;
	}

	/** The variant of the add-child parameters of the child type under the parent; null for the plain ones. */
	public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType, ParentData parentData) {
		return null;
	}

	/** Adjusts the Add Child form to what the parent facility allows (nothing more for the plain types). */
	public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility) {
	}

	/** Follows a tributary port chosen in the Add Child form (nothing more for the plain types). */
	public void handleTribPortSelection(AddChildPanel addChildPanel, FacilityI parentFacility) {
	}

	/** Follows the tributary slots picked in the Add Child form (nothing more for the plain types). */
	public void updateFieldOnPayloadSelectionChange(String tsAssignment) {
	}

	/** Adjusts the tributary slot grid of the Add Child form (nothing more for the plain types). */
	public void updatePayloadSelector(AddChildPanel addChildPanel) {
	}

	/** Refreshes the Add Child form after a change of its fields (nothing more for the plain types). */
	public void refreshAddChildDialogPanel(AddChildPanel addChildPanel) {
	}

	/** The AID of the child to add; null lets the dialog build it from the child type and parent. */
	public String buildAIDforAddChildDialog(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap) {
		return null;
	}

	/** Drops from ENT-&lt;child&gt; the parameters the card does not take (none for the plain types). */
	public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap) {
	}

	/** The edit of the selected facilities through the edit dialog of the type. */
	protected void handleEditButton() {
		List<FacilityI> selected = eqpFacModel.getEFPUtils().getSelectedFacs();
		if (selected.isEmpty())
			return;
		facOperationsDialog = getFacilityEditDialog();
		facProvPanel = ((FacilityEditDialog) facOperationsDialog).getPanel(selected.toArray(new FacilityI[0]));
		if (facProvPanel != null)
			((FacilityEditDialog) facOperationsDialog).show();
	}

	/** The edit dialog of the facilities selected (the type's own where it has one). */
	protected FacilityEditDialog getFacilityEditDialog() {
		return new FacilityEditDialog(eqpFacModel, this);
	}

	/**
	 * Edit needs facilities selected, Delete facilities of a type that may be added; both need
	 * write rights.
	 */
	@Override
	public void setButtonStates() {
		EFPUtils utils = eqpFacModel.getEFPUtils();
		boolean canWrite = utils.getSecurity() == null || !utils.getSecurity().isReadOnly();
		int selected = utils.getSelectedFacs().size();
		utils.getEditButton().setEnabled(canWrite && selected > 0);
		utils.getDeleteButton().setEnabled(canWrite && selected > 0 && rate != null && rate.getSupportsAdd());
		utils.getAddChildButton().setEnabled(canWrite && selected == 1);
	}

	/** The outcome of an edit: the dialog closes (but after Apply) or shows the NE's error. */
	@Override
	public void postEditFacility(boolean success, Object error) {
		finished(success, error);
	}

	@Override
	public void postEditFacility(Object aKey, boolean aSuccess, Object value) {
		finished(aSuccess, value);
	}

	@Override
	public void postAddChildFacility(boolean success, Object error) {
		finished(success, error);
	}

	@Override
	public void postAddFacility(boolean success, Object error) {
		finished(success, error);
	}

	@Override
	public void postDeleteFacility(boolean success, Object error) {
		if (card != null)
			card.postDeleteFacility(success, error);
	}

	private void finished(boolean success, Object error) {
		if (facOperationsDialog != null && facOperationsDialog.getProvDialog() != null) {
			if (success) {
				if (efpContext != null)
					efpContext.showStatusComplete();
				facOperationsDialog.getProvDialog().setBusy(false);
				if (!facOperationsDialog.isApplyButtonClicked()) {
					facOperationsDialog.cleanUp();
					facOperationsDialog = null;
				}
			} else {
				if (efpContext != null)
					efpContext.showStatus(STATUS_FAILED);
				facOperationsDialog.getProvDialog().setBusy(false);
				facOperationsDialog.displayError(error != null ? error.toString() : STATUS_FAILED, error);
			}
		}
		refresh();
	}

	/** Shows the facilities again (through the card). */
	@Override
	public void refresh() {
		if (card != null)
			card.refresh();
	}

	@Override
	public void cleanUp() {
		if (facOperationsDialog != null)
			facOperationsDialog.cleanUp();
		facOperationsDialog = null;
	}
}
