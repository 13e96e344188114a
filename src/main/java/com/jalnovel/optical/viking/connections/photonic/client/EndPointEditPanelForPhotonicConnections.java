/*
 * Swing endpoint panel for a photonic connection where equipment, facility and payload are all
 * edited, the payload through an editable panel that reports its selections to the panel model,
 * which is registered on it as a listener. Setting a model moves that registration from the old
 * model to the new one, rebinds both combos and the payload panel, and re-applies the
 * active-parameter and wavelength rules. Equipment and facility selections flow back into the
 * model through the two handlers. For equipment whose AID contains one of the CMD names, the
 * payload is forced to the wavelength at the selected facility index and the payload combo is
 * locked; for any other equipment it is unlocked.
 */
package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionLogic;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class EndPointEditPanelForPhotonicConnections extends
		EndPointPanelForPhotonicConnections {

	EndPointPanelListenerForPhotonic parentDialogListener = null;
	protected PayloadEditPanelPhotonicConn payloadPanelPhotonicConn;
	protected JComboBox equipmentValue;
	protected HashMap<String, Object> bayMap = new HashMap<>();
	private boolean bayIdSupported = false;
	/**
	 * Renderer for the facility combo; a new one is built on each model change and kept here so
	 * dispose can release it.
	 */
	PhotonicFacilityComboRenderer facRed = null;
	private ActionListener equipmentListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			handleEquipmentChange(e);
		}
	};
	protected JComboBox facilityValue;
	private ActionListener facilityListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			handleFacilityChange(e);
		}
	};

	public EndPointEditPanelForPhotonicConnections(
			EndPointPanelModelForPhotonicConnections model,
			String aFacilityLableText) {
		// initialize must run before setEndPointPanelModel, because the model is bound to the
		// combos and the payload panel that initialize creates.
		super();
		setFacilityLabel(aFacilityLableText);
		initialize();
		setEndPointPanelModel(model);
	}

	public EndPointEditPanelForPhotonicConnections(
			EndPointPanelModelForPhotonicConnections model,
			String aFacilityLableText, Viking viking) {
		// The delegated constructor has already applied the model, so bayIdSupported is still
		// false during that first endPointPanelModelChanged and the combo items are cast to
		// equipment directly; the flag only affects later model changes and selections.
		this(model, aFacilityLableText);
		if (viking != null) {
			this.bayIdSupported = viking.isBayIDSupported();
		}
	}

	public void dispose() {
		// Listeners are detached before the items are cleared, so emptying the combos cannot run
		// the change handlers during teardown.
		if (equipmentValue != null) {
			equipmentValue.removeActionListener(equipmentListener);
			equipmentValue.removeAllItems();
			this.remove(equipmentValue);
		}

		if (facilityValue != null) {
			facilityValue.removeActionListener(facilityListener);
			facilityValue.removeAllItems();
			this.remove(facilityValue);
		}
		equipmentListener = null;
		facilityListener = null;

		if (this.getPayloadPanel() != null) {
			// The model is unregistered from the payload panel so payload selections no longer
			// reach it after disposal.
			this.getPayloadPanel().removeSelectionChangedListener(
					this.getEndPointPanelModel());
			this.remove(this.payloadPanelPhotonicConn);
		}

		if (facRed != null)
			facRed.dispose();
		equipmentValue = null;
		facilityValue = null;
		super.dispose();
	}

	public void endPointPanelModelChanged() {
		EndPointPanelModelForPhotonicConnections model = getEndPointPanelModel();

		if (bayIdSupported) {
			bayMap = model.getBayShelfMapping();
		}

		// Detached while the new model and its selection are applied, so restoring the selection
		// does not run handleEquipmentChange and write the value back into the model.
		equipmentValue.removeActionListener(equipmentListener);
		ComboBoxModel equModel = model.getEquipmentCmbModel();
		equipmentValue.setModel(equModel);
		equipmentValue.setSelectedItem(equModel.getSelectedItem());
		equipmentValue.addActionListener(equipmentListener);

		facilityValue.removeActionListener(facilityListener);
		ComboBoxModel facModel = model.getFacilityCmbModel();
		facilityValue.setModel(facModel);
		facRed = new PhotonicFacilityComboRenderer(model);
		facilityValue.setSelectedItem(facModel.getSelectedItem());
		facilityValue.addActionListener(facilityListener);
		facilityValue.setRenderer(facRed);

		// Removing the model first means re-adding it does not leave it registered twice on the
		// payload panel.
		getPayloadPanel().removeSelectionChangedListener(model);
		getPayloadPanel().setModel(
				getEndPointPanelModel().getPayloadIdModel());
		getPayloadPanel().addSelectionChangedListener(model);
		EquipmentI eqp = null;
		if (this.bayIdSupported && equipmentValue.getSelectedItem() != null) {
			eqp = (EquipmentI) bayMap
					.get(equipmentValue.getSelectedItem().toString());
		} else {
			eqp = (EquipmentI) equipmentValue.getSelectedItem();
		}
		// The active-parameter switch is skipped when no equipment is resolved and also when the
		// cross-connect model has no add dialog.
		if (eqp != null
				&& this.getEndPointPanelModel().getCrossConnectModel()
						.getAddDialog() != null) {
			if (PhotonicConnectionLogic.isActiveParamRequired(eqp)) {
				this.getEndPointPanelModel().getCrossConnectModel()
						.setActiveRequired(true);
				this.getEndPointPanelModel().getCrossConnectModel()
						.getAddDialog().getActivePanel().setVisible(true);
			} else {
				this.getEndPointPanelModel().getCrossConnectModel()
						.setActiveRequired(false);
				this.getEndPointPanelModel().getCrossConnectModel()
						.getAddDialog().getActivePanel().setVisible(false);
			}
		}
		// getWavelength
		handleWavelengthCombo(eqp, facilityValue.getSelectedIndex(),
				getEndPointPanelModel().getCrossConnectModel());
	}

	// provide access to the combo boxes
	public JComboBox getFacilityComboBox() {
		return facilityValue;
	}

	public JComboBox getEquipmentComboBox() {
		return equipmentValue;
	}

	private void handleEquipmentChange(ActionEvent e) {
		// get selected equipment ojbect
		EquipmentI eqp = null;
		if (this.bayIdSupported && equipmentValue.getSelectedItem() != null) {
			eqp = (EquipmentI) bayMap
					.get(equipmentValue.getSelectedItem().toString());
		} else {
			eqp = (EquipmentI) equipmentValue.getSelectedItem();
		}

		if (eqp != null
				&& this.getEndPointPanelModel().getCrossConnectModel()
						.getAddDialog() != null) {
			if (PhotonicConnectionLogic.isActiveParamRequired(eqp)) {
				this.getEndPointPanelModel().getCrossConnectModel()
						.setActiveRequired(true);
				this.getEndPointPanelModel().getCrossConnectModel()
						.getAddDialog().getActivePanel().setVisible(true);
			} else {
				this.getEndPointPanelModel().getCrossConnectModel()
						.setActiveRequired(false);
				this.getEndPointPanelModel().getCrossConnectModel()
						.getAddDialog().getActivePanel().setVisible(false);
			}
		}

		// Only resolved equipment updates the model, re-applies the wavelength rule for the
		// current facility index and refreshes the layout; null equipment only notifies listeners.
		if (eqp != null) {
			getEndPointPanelModel().setEquipment(eqp);
			handleWavelengthCombo(eqp, facilityValue.getSelectedIndex(),
					getEndPointPanelModel().getCrossConnectModel());
			UtilPhotonicConn.refresh(this);
		} else {
			notifyListeners();
		}

	}

	private void handleFacilityChange(ActionEvent e) {
		// Equipment is resolved here too because the wavelength rule depends on both the equipment
		// AID and the facility index.
		EquipmentI eqp = null;
		if (this.bayIdSupported && equipmentValue.getSelectedItem() != null) {
			eqp = (EquipmentI) bayMap
					.get(equipmentValue.getSelectedItem().toString());
		} else {
			eqp = (EquipmentI) equipmentValue.getSelectedItem();
		}
		// get selected facility object
		FacilityI fac = null;
		if (this.bayIdSupported && facilityValue.getSelectedItem() != null) {
			fac = (FacilityI) bayMap.get(facilityValue.getSelectedItem()
					.toString());
		} else {
			fac = (FacilityI) facilityValue.getSelectedItem();
		}
		// The wavelength rule runs before the null check, so a cleared facility (index -1) still
		// locks or unlocks the payload combo but passes no wavelength.
		handleWavelengthCombo(eqp, facilityValue.getSelectedIndex(),
				getEndPointPanelModel().getCrossConnectModel());
		if (fac == null) {
			return;
		}
		// set facility
		getEndPointPanelModel().setFacility(fac);

	}

	/**
	 * Example: for CMD equipment with facility index 2, entry 2 of the array from getWaveLength
	 * becomes the single selected payload and the payload combo is disabled, so the payload
	 * follows the facility. The array must have more entries than selectedIndex. Null equipment,
	 * or an AID without any of the names, leaves the combo enabled.
	 */
	protected void handleWavelengthCombo(EquipmentI eqp, int selectedIndex,
			PhotonicConnectionModel photonicConnectionModel) {
		if (eqp != null
				&& (eqp.getAID().contains("CMD44")
						|| eqp.getAID().contains("CMD4") || eqp.getAID()
						.contains("CMD8"))) {
			((Constant) eqp.getAttributes().getPropertyValue("PROVPEC"))
					.getKey();
			// selectedIndex indexes this array directly; with no facility selected (-1) no
			// wavelength is passed.
			if (selectedIndex >= 0) {
				Constant[] wavelength = UtilPhotonicConn.getWaveLength(eqp,
						selectedIndex, getEndPointPanelModel()
								.getCrossConnectModel());
				// The payload panel takes an array, so the single wavelength is wrapped in an
				// array of one element.
				ConstantI[] value = new Constant[1];
				value[0] = wavelength[selectedIndex];
				this.payloadPanelPhotonicConn.setSelectedPayload(value);
			}
			this.payloadPanelPhotonicConn.setEnable(false, 0); // set the
			// payload
			// combo panel
			// disabled
		} else {
			this.payloadPanelPhotonicConn.setEnable(true, 0); // set the
			// payload
			// combo panel
			// enabled
		}

	}

	private void initialize() {
		equipmentValue = new JComboBox();
		equipmentValue.addActionListener(equipmentListener);
		add(equipmentValue, equipmentValueConstraints);
		facilityValue = new JComboBox();
		facilityValue.addActionListener(facilityListener);
		add(facilityValue, facilityValueConstraints);
		add(getPayloadPanel(), payloadPanelConstraints);
		UtilPhotonicConn.refresh(this);
	}

	private void set(PayloadRateI rate) {
		getEndPointPanelModel().setRate(rate);
	}

	public void setComponentsVisible(boolean show) {
		super.setComponentsVisible(show);
		equipmentValue.setVisible(show);
		facilityValue.setVisible(show);
		payloadPanelPhotonicConn.setVisible(show);
	}

	public void setEndPoint(PhotonicEndPoint original) {
		if (getEndPointPanelModel() != null) {
			getEndPointPanelModel().setEndPoint(original);
		}
	}

	public void setEndPointPanelModel(
			EndPointPanelModelForPhotonicConnections newModel) {
		// The old model is unregistered before the swap so it stops receiving payload selections;
		// the new model is registered only after endPointPanelModelChanged has rebound everything.
		if (getEndPointPanelModel() != null) {
			getPayloadPanel().removeSelectionChangedListener(
					this.getEndPointPanelModel());
		}
		super.setEndPointPanelModel(newModel);
		endPointPanelModelChanged();
		getPayloadPanel().addSelectionChangedListener(
				this.getEndPointPanelModel());
	}

	public void addEndPointPanelListener(
			EndPointPanelListenerForPhotonic aparentDialogListener) {
		if (aparentDialogListener != null) {
			this.parentDialogListener = aparentDialogListener;
		}
	}

	public void removeEndPointPanelListener() {
		this.parentDialogListener = null;
	}

	/**
	 * Built on first call and reused afterwards; the add and remove listener methods also go
	 * through here, so they create the panel if it does not yet exist.
	 */
	protected PayloadEditPanelPhotonicConn getPayloadPanel() {
		if (payloadPanelPhotonicConn == null) {
			payloadPanelPhotonicConn = new PayloadEditPanelPhotonicConn();
		}
		return payloadPanelPhotonicConn;
	}

	/**
	 * Valid once a model is attached and it has equipment; facility and payload are not checked.
	 */
	public boolean isValidPanel() {
		return ((getEndPointPanelModel() != null) && (getEndPointPanelModel()
				.getEquipment() != null));
	}

	/**
	 * Extra payload selection listeners are registered directly on the payload panel, alongside
	 * the panel model.
	 */
	public void addPayloadPanellistener(
			PayloadPanelListenerPhotonicConn listner) {
		getPayloadPanel().addSelectionChangedListener(listner);
	}

	public void removePayloadPanellistener(
			PayloadPanelListenerPhotonicConn listner) {
		getPayloadPanel().removeSelectionChangedListener(listner);
	}

}
