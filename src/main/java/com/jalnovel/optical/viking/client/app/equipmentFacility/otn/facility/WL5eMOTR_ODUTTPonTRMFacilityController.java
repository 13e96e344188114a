/*
 * Customises ODU termination point handling for the WL5eMOTR TRM card variant by building the
 * add-child parent data, the fetch parameter string and the add-child panel dependencies.
 * getParentData finds the parent facility by AID among the equipment's facilities and gathers its
 * rate, TSSIZE, service state, port, NUMTS and profile into a ParentData whose child types are
 * limited to ODUCTP. getExtraToFetchParams builds a LINE_ or CLIENT_ string from the carrier
 * equipment type. handleOtherDependencies runs after the superclass version and reshapes the ODU
 * rate, flex type, trib slot and CTP mode controls when ODUCTP is chosen on non-pluggable
 * equipment. All three methods read the inherited equipment and eqpFacModel fields.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.WL5eMOTR_TRMCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.List;

import javax.swing.JComboBox;

public class WL5eMOTR_ODUTTPonTRMFacilityController extends
		ODUTTPonTRMFacilityController {
	public WL5eMOTR_ODUTTPonTRMFacilityController(
			EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	/**
	 * Get the ParentData object to be used for handling the Adding of child
	 * facilities to the given parent facility
	 */
	@Override
	public ParentData getParentData(String parentAid) {
		// Get the parent facility
		FacilityI facilityI = null;
		// The parent is found by a linear search on AID, and the first match wins; with no match
		// the method returns null.
		FacilityI[] facs = equipment.getFacilities();
		for (FacilityI fac : facs) {
			if (fac.getAID().equals(parentAid)) {
				facilityI = fac;
				break;
			}
		}

		if (facilityI == null) {
			return null;
		}

		// Get the rate of the parent
		Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");
		facilityI.getAttributes().getPropertyValue("SUPPTP");
		AddChildModel.PARENT_RATE parentRate = null;

		if (rateObj != null) {
			// Enum valueOf throws IllegalArgumentException if the RATE key does not name a
			// PARENT_RATE constant.
			parentRate = AddChildModel.PARENT_RATE.valueOf(((ConstantI) rateObj).getKey());
		}

		// check if parentRate is null,
		// then get OTUTTP of ODU type..
		if (parentRate == null) {
			// As a fallback, the first OTUTTP facility that has a RATE supplies the rate, with
			// every 'T' in its key turned into 'D'; for example "OTU4" becomes "ODU4".
			for (FacilityI fac : facs) {
				if (fac.getAID().startsWith("OTUTTP")) {
					Object propertyValue = fac.getAttributes().getPropertyValue("RATE");

					if (propertyValue != null) {
						String key = ((ConstantI) propertyValue).getKey();
						parentRate = AddChildModel.PARENT_RATE.valueOf(key.replace('T', 'D'));
						break;
					}
				}
			}
		}

		// Get the TSSIZE of the parent
		Object tsSizeObj = facilityI.getAttributes().getPropertyValue("TSSIZE");
		AddChildModel.TSSIZE parentTsSize = null;

		if (tsSizeObj != null) {
			parentTsSize = AddChildModel.TSSIZE.valueOf(((ConstantI) tsSizeObj).getKey());
		}

		// Stays false when the parent has no primary state.
		boolean isInService = false;

		AddChildModel.EQPT_PROFILE eqptProfile = null;

		if (facilityI.getPrimaryState() != null) {
			isInService = facilityI.getPrimaryState().isInService();
		}

		// Get the child facilties of the parent
		List<SiblingData> allSiblings = getAllSiblingData(parentAid);

		// Null is returned when neither the parent nor any OTUTTP facility produced a rate.
		if (null == parentRate) {
			return null;
		}

		int port = 0;
		AddChildModel.PORT_TYPE portType = null;

		// The port stays 0 when the id is null or its port is not positive, and that value still
		// goes to getPortType.
		if (facilityI.getId() != null && facilityI.getId().getPort() > 0) {
			port = facilityI.getId().getPort();
		}

		// Get the number of tributary slots of the parent
		Object propertyValue = facilityI.getAttributes().getPropertyValue("NUMTS");
		int numts = 0;

		if (propertyValue != null) {
			// NUMTS is parsed from its string form, so a non-numeric value throws
			// NumberFormatException; if it is absent the count stays 0.
			numts = Integer.parseInt(propertyValue.toString());
		}

		ParentData pData = null;
		EquipmentI carrierEqp;

		// Pluggable equipment takes its type key and PEC type from the carrier equipment, while
		// other equipment uses itself.
		if (equipment.getType().isPluggable()) {
			carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		} else {
			carrierEqp = equipment;
		}

		String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
		portType = WL5eMOTR_TRMCardController.getPortType(port);

		if (null != equipment.getAttributes()
								.getPropertyValue("EQPTPROFILE")) {
			// The profile is upper-cased to match enum names, and only MULTISERVICEHEADEND is
			// kept; any other known profile ends as null, and an unknown name makes valueOf throw.
			eqptProfile = AddChildModel.EQPT_PROFILE.valueOf(equipment.getAttributes()
										.getPropertyValue("EQPTPROFILE")
										.toString()
										.toUpperCase());

			if (eqptProfile.toString()
									  .equalsIgnoreCase(
					"MULTISERVICEHEADEND")) {
				eqptProfile = AddChildModel.EQPT_PROFILE.valueOf(equipment.getAttributes()
									.getPropertyValue("EQPTPROFILE")
									.toString()
									.toUpperCase());
			} else {
				eqptProfile = null;
			}
		} // end if

		// The ParentData is an anonymous subclass so that the supported child types can be
		// overridden, while the other values are passed by position.
		pData = new ParentData(carrierEqp.getType()
										 .getKey(), parentAid, isInService,
				parentRate, eqptProfile, parentTsSize, null, allSiblings,
				portType, equipment, null, null, null, true, null,
				curEqpProvPecType, numts) {
			@Override
			protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
				AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[2];

				// For the TRMs , we allow ODUCTP as the only option.
				types = super.createSupportedFacilityTypes();

				// Both port types end with the list holding ODUCTP alone, which is then filtered
				// by removeUsedSupportedTypesFromList before it is returned.
				if (AddChildModel.PORT_TYPE.LINE.equals(parentPort)) {
					types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUCTP };
				} else {
					types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUCTP };
				}

				types = removeUsedSupportedTypesFromList(types);

				return types;
			} // end createSupportedFacilityTypes
		}; // end - anonymous class creation block

		return pData;
	} // end method getParentData() block

	@Override
	public String getExtraToFetchParams() {
		String specific = null;

		EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));

		// Non-pluggable equipment yields "LINE_" plus the carrier type; pluggable equipment yields
		// "CLIENT_" plus the carrier type.
		if (!equipment.getType().isPluggable()) {
			specific = "LINE_"
					+ EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));

			FacilityI[] facilities = equipment.getFacilities();
			FacilityI parentPTPfacility = null;

			// The first facility whose rate prints as "PTP" is used, and the code expects one to
			// exist and to carry TRANSMODE.
			for (FacilityI facility : facilities) {
				if (facility.getRate() != null) {
					if (facility.getRate().toString()
								   .equals("PTP")) {
						parentPTPfacility = facility;

						break;
					}
				}
			}

			String transmode = parentPTPfacility.getAttributes()
											.getPropertyValue("TRANSMODE")
											.toString();

			// A TRANSMODE ending in "E" adds the suffix, so carrier type "X" gives
			// "LINE_X_ETHERNET_TRANSCODED".
			if (transmode.endsWith("E")) {
				specific = specific.concat("_ETHERNET_TRANSCODED");
			}

			return specific;
		} // end if

		specific = "CLIENT_"
				+ EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
		return specific;
	} // end method getExtraToFetchParams() block

	@Override
	public void handleOtherDependencies(AddChildPanel addChildPanel,
			FacilityI parentFacility) {
		// The superclass runs first, so the combo changes below override whatever it set.
		super.handleOtherDependencies(addChildPanel, parentFacility);

		FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);

		JComboBox oduFlexTypeCombo = (JComboBox) addChildPanel.getExtraComponents()
				.get("FLEXTYPE");
		JComboBox oduRateCombo = addChildPanel.getOduRateCombo();

		if ("ODUCTP"
									  .equalsIgnoreCase(selectedFacilityType.getKey())
				&& !equipment.getType()
								.isPluggable()) {
			// The line PTP is looked up by the AID "PTP-" plus the equipment id plus "-11"; it may
			// be null, which is checked below.
			FacilityI linePtpFacility = eqpFacModel.getEqpModel()
												   .getFacilityModel()
												   .getFacility("PTP-"
						+ equipment.getId()
								   .toString() + "-11");

			if (oduRateCombo != null && oduFlexTypeCombo != null) {
				if (linePtpFacility != null
						&& linePtpFacility.getAttributes()
								.getPropertyValue("TRANSMODE") != null) {
					// This will check if the transmode is _E type, in that
					// case.
					// Remove ODU4 & flextype should be ET.
					if (linePtpFacility.getAttributes()
							.getPropertyValue("TRANSMODE").toString()
							.contains("_E")) {
						// The rate listener is detached while ODU4 is removed, so that changing
						// the items does not trigger the rate handler, and it is attached again
						// afterwards.
						oduRateCombo.removeActionListener(addChildPanel.getOduRateActionLister());
						oduRateCombo.removeItem(AddChildModel.ODU_RATE.ODU4);
						oduFlexTypeCombo.removeAllItems();
						oduFlexTypeCombo.addItem(new Constant("ET"));
						oduRateCombo.addActionListener(addChildPanel.getOduRateActionLister());
					} else {
						// Transmodes without "_E" offer CBR as the only flex type.
						oduFlexTypeCombo.removeAllItems();
						oduFlexTypeCombo.addItem(new Constant("CBR"));
					}
				} // end if
			} // end if

			EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
			// An empty string stands in when the carrier has no EQPTPROFILE, so the PROFILE3 check
			// below is simply false.
			String eqptProfile = eqpFacModel.getCarrierEquipment(equipment.getId())
											.getAttributes()
											.getPropertyValue("EQPTPROFILE") != null ? ((Constant) eqpFacModel.getCarrierEquipment(equipment.getId())
									  						   .getAttributes()
									  						   .getPropertyValue("EQPTPROFILE")).getKey() : "";

			// here we have to check if the provisioned card profile is of
			// PROFILE3 and ODUFLEX is selected.
			// If yes, then we have to allow the user to choose the ODU TRIB SLOT
			if ("PROFILE3".equals(eqptProfile) && oduRateCombo.getSelectedItem().toString()
											   .equals("ODUFLEX")) {
				// The trib slot label and combo are shown only for a PROFILE3 carrier with ODUFLEX
				// selected, and they are hidden otherwise.
				addChildPanel.getNoOfTribSlotLabel().setVisible(true);
				addChildPanel.getNoOfTribSlotCombo().setVisible(true);
			} else {
				addChildPanel.getNoOfTribSlotLabel().setVisible(false);
				addChildPanel.getNoOfTribSlotCombo().setVisible(false);
			}

			JComboBox ctpModeComboBox = addChildPanel.getCtpModeCombo();

			if (null != ctpModeComboBox && null != oduRateCombo) {
				// CTP mode choices are refreshed for the carrier only when ODU4 is selected, and
				// other rates leave that combo unchanged.
				if (oduRateCombo.getSelectedItem()
									   .toString()
									   .equals("ODU4")) {
					eqpFacModel.getEFPUtils()
													 .refreshComponent(ctpModeComboBox,
							"CTPMODE", carrierEqp,
							addChildPanel.getSelectedFacilityRate(equipment),
							"ODU4");
				}
			}
		} // end if
	} // end method handleOtherDependencies() block
}
