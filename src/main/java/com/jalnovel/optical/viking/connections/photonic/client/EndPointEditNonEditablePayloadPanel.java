/*
 * Swing endpoint panel for a photonic connection where the user picks equipment and facility from
 * two combo boxes while the payload is only shown, in a display panel. Each model change rebinds
 * both combos to the model's combo models and the payload panel to the model's payload model, and
 * records the model's payload ID. Combo selections flow back into the model through the two
 * handlers, which also switch the cross-connect model's active-required flag and the add dialog's
 * active panel. When bay IDs are supported, a combo item's string form is looked up in a bay map
 * instead of the item being cast directly.
 */
package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionLogic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class EndPointEditNonEditablePayloadPanel extends
		EndPointPanelForPhotonicConnections {

	EndPointPanelListenerForPhotonic parentDialogListener = null;
	protected PayloadDisplayPanelPhotonicConn payloadPanelPhotonicConn;
	/**
	 * Payload ID read from the model on each model change; when it is non-null, the handlers
	 * update equipment or facility without letting the model reset the payload, then re-apply this
	 * ID.
	 */
	private PayloadIdI selectedPayloadId = null;
	protected JComboBox equipmentValue;
	/**
	 * Maps the string form of a combo item to the equipment or facility object it stands for; read
	 * only when bay IDs are supported, and replaced whole from the model on each model change.
	 */
	protected HashMap<String, Object> bayMap = new HashMap<>();
	/**
	 * Both flags are read from the Viking instance in the three-argument constructor and stay
	 * false otherwise; channelIdSupport must be set before the payload panel is first built
	 * because it is passed to that panel's constructor.
	 */
	private boolean bayIdSupported = false;
	private boolean channelIdSupport = false;
	/**
	 * Kept in a field so the same instance can be detached while combo models are swapped and
	 * again in dispose.
	 */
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

	public EndPointEditNonEditablePayloadPanel(
			EndPointPanelModelForPhotonicConnections model,
			String aFacilityLableText) {
	}

	public EndPointEditNonEditablePayloadPanel(
			EndPointPanelModelForPhotonicConnections model,
			String aFacilityLableText, Viking viking) {
		super();
		// The flags are set before initialize because initialize builds the payload panel, which
		// reads channelIdSupport.
		if (viking != null) {
			this.bayIdSupported = viking.isBayIDSupported();
			this.channelIdSupport = viking.isChannelIdSupported();
		}
		setFacilityLabel(aFacilityLableText);
		initialize();
		// The model is attached last, once the combos and the payload panel exist.
		setEndPointPanelModel(model);
	}

	public void dispose() {
		// Listeners are detached before the items are cleared, so emptying the combos cannot run
		// the change handlers on a panel being torn down.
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

		if ((this.getPayloadPanel() != null)) {
			this.remove(this.payloadPanelPhotonicConn);
		}

		equipmentValue = null;
		facilityValue = null;
		super.dispose();
	}

	public void endPointPanelModelChanged() {
		EndPointPanelModelForPhotonicConnections model = getEndPointPanelModel();

		if (bayIdSupported) {
			bayMap = model.getBayShelfMapping();
		}

		// The listener is detached while the new model and its selection are applied, so restoring
		// the selection does not run handleEquipmentChange and push the value back into the model.
		equipmentValue.removeActionListener(equipmentListener);
		ComboBoxModel equModel = model.getEquipmentCmbModel();
		equipmentValue.setModel(equModel);
		equipmentValue.setSelectedItem(equModel.getSelectedItem());
		equipmentValue.addActionListener(equipmentListener);

		facilityValue.removeActionListener(facilityListener);
		ComboBoxModel facModel = model.getFacilityCmbModel();
		PhotonicFacilityComboRenderer facRed = new PhotonicFacilityComboRenderer(
				model);
		facilityValue.setModel(facModel);
		facilityValue.setRenderer(facRed);
		facilityValue.setSelectedItem(facModel.getSelectedItem());
		facilityValue.addActionListener(facilityListener);

		// get payload model of selected facility ports
		PayloadPanelModelPhotonicConn payloadIdmodel = model
				.getPayloadIdModel();
		this.getPayloadPanel().setModel(payloadIdmodel);// payloadPanelPhotonicConn
		// is
		// created
		// during
		// initialisation
		selectedPayloadId = model.getPayloadId();

		// Resolves the selected equipment: with bay IDs the item's string is a key into bayMap,
		// and a missing key gives null, which skips the toggle below; otherwise the item itself is
		// the equipment.
		EquipmentI eqp = null;
		if (this.bayIdSupported && equipmentValue.getSelectedItem() != null) {
			eqp = (EquipmentI) bayMap
					.get(equipmentValue.getSelectedItem().toString());
		} else {
			eqp = (EquipmentI) equipmentValue.getSelectedItem();
		}
		if (eqp != null) {
			// Equipment that needs the active parameter sets the cross-connect flag and shows the
			// add dialog's active panel; other equipment clears the flag and hides the panel.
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

		if (eqp != null) {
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

		// With no equipment resolved, listeners are still notified but the model is not updated.
		if (eqp == null) {
			notifyListeners();
			return;
		}

		// With a known payload ID, the equipment is set without a facility update and the facility
		// choices are then rebuilt from that payload ID, so the fixed payload decides which
		// facilities are offered.
		if (selectedPayloadId != null) {
			getEndPointPanelModel().setEquipmentWithoutFacilityUpdate(eqp);
			if (selectedPayloadId != null)
				getEndPointPanelModel()
						.facilitychoiceUpdate(selectedPayloadId);
			UtilPhotonicConn.refresh(this);
		} else {
			getEndPointPanelModel().setEquipment(eqp);
			UtilPhotonicConn.refresh(this);
		}

		notifyListeners();
	}

	private void handleFacilityChange(ActionEvent e) {
		// get selected facility object
		FacilityI fac = null;
		if (this.bayIdSupported && facilityValue.getSelectedItem() != null) {
			fac = (FacilityI) bayMap.get(facilityValue.getSelectedItem()
					.toString());
		} else {
			fac = (FacilityI) facilityValue.getSelectedItem();
		}

		// No resolved facility means no model update and no listener notification.
		if (fac == null)
			return;

		// With a known payload ID the facility is set without a payload update and the payload
		// panel is then refreshed from that ID; otherwise setFacility does the full update.
		if (selectedPayloadId != null) {
			getEndPointPanelModel().setFacilityWithoutPayloadUpdate(fac);

			if (selectedPayloadId != null) {
				getEndPointPanelModel().payloadpanelUpdate(selectedPayloadId);
			}
		} else
			getEndPointPanelModel().setFacility(fac);

		notifyListeners();
	}

	/**
	 * Called once from the constructor; the combos start empty and receive their models in
	 * endPointPanelModelChanged.
	 */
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
		super.setEndPointPanelModel(newModel);
	}

	public void addEndPointPanelListener(
			EndPointPanelListenerForPhotonic aparentDialogListener) {
		// A null argument is ignored and keeps the current listener; only one listener is held,
		// and removeEndPointPanelListener clears it.
		if (aparentDialogListener != null) {
			this.parentDialogListener = aparentDialogListener;
		}
	}

	public void removeEndPointPanelListener() {
		this.parentDialogListener = null;
	}

	/**
	 * Built on first use with the current channelIdSupport value; later calls return the same
	 * panel.
	 */
	private PayloadDisplayPanelPhotonicConn getPayloadPanel() {
		if (payloadPanelPhotonicConn == null) {
			payloadPanelPhotonicConn = new PayloadDisplayPanelPhotonicConn(
					this.channelIdSupport);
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

	private void handleFromEndPayloadPointChange(Object[] payloadValues) {
		getEndPointPanelModel().setPayloadValues(payloadValues);
	}

	private PayloadPanelListenerPhotonicConn fromEndPointPanelListener = null;

	/**
	 * Builds the listener once and returns the same instance afterwards, so a caller can register
	 * it and later remove it; each selection is passed to the model as payload values.
	 */
	public PayloadPanelListenerPhotonicConn getEndpointPayloadPanelListner() {
		if (this.fromEndPointPanelListener == null) {
			this.fromEndPointPanelListener = new PayloadPanelListenerPhotonicConn() {
				public void selectionChanged(Object[] selectedValues) {
					handleFromEndPayloadPointChange(selectedValues);
				}
			};
		}
		return fromEndPointPanelListener;
	}

}
