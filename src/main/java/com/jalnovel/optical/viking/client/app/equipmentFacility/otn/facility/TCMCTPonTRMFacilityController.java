/*
 * Specializes the TCMCTP controller for TRM cards by building the key suffix used to fetch
 * facility parameters and by controlling the edit panel's MT secondary-state checkbox.
 * getExtraToFetchParams takes the single selected facility, or else the first facility of the
 * equipment for the inherited rate. It builds the key from the carrier type, port, termination
 * mode, supporting facility and plug type. isTerminatedTCMCTP is the shared test for termination.
 * handleSecondaryState reads the same carrier and plug types to decide whether MT simply mirrors
 * the stored state or is forced on when the primary state becomes OOS.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Facility controller for the TCMCTP facility found on the TRM cards
 */
public class TCMCTPonTRMFacilityController extends TCMCTPFacilityController {

    public TCMCTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    /*
     * This method is to return the formatted parameter string to
     * fetch the facility parameter for TYPE4, TYPE6 and TYPE7
     */

    @Override
    public String getExtraToFetchParams() {
        // On a TYPE4 carrier, port 41 or 42 gives TYPE4, and any other port gives CLIENT_TYPE4. A
        // terminated facility whose SUPPTP contains ODUTTP becomes CLIENT_TYPE4_TERMINATED_ODU,
        // and a TYPE7 plug appends _PH3.
        String extra = null ;
        FacilityI curFac = null ;
        String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        int port = 0 ;
        String parentFac = null;
        String plugType = EquipmentAndFacilityUtil.getType(equipment);
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        // None or several selected facilities count as no current facility, which triggers the
        // fallback below.
        if (selectedFacs.size() == 1) {
            curFac = selectedFacs.get(0);
        }
        if(null == curFac) {
            // The fallback needs a non-empty array for the inherited rate.
            FacilityI[] facilities = equipment.getFacilities(rate);
            if(null != facilities) {
                curFac  = facilities[0];
            }
        }
        if (eqpType != null && curFac != null &&  "TYPE4".equals(eqpType)) {
            port = curFac.getId().getPort();
            // The facility must carry a SUPPTP attribute, since its value is converted with
            // toString.
            parentFac = curFac.getAttributes().getPropertyValue("SUPPTP").toString();
            if (port == 41 || port == 42) {
                extra = eqpType;
            } else {
                extra = "CLIENT" + "_" + eqpType;
            }
            if(isTerminatedTCMCTP(curFac)) {
                extra += "_" + "TERMINATED";
                if(null != parentFac && parentFac.contains("ODUTTP")) {
                    extra += "_" + "ODU";
                }
            }

            if (null != plugType && plugType.toString().equals("TYPE7")) {
                extra += "_" + "PH3";
            }
        }
        // A TYPE6 pluggable gets CLIENT_TYPE6_TERMINATED only when terminated and otherwise keeps
        // null.
        if (eqpType != null && curFac != null && "TYPE6".equals(eqpType) && this.equipment.getType().isPluggable()) {
            if (isTerminatedTCMCTP(curFac)) {
                extra = "CLIENT" + "_" + eqpType + "_" + "TERMINATED";
            }
        }

        if (eqpType != null && curFac != null && "TYPE7".equals(eqpType)) {
            port = curFac.getId().getPort();
            parentFac = curFac.getAttributes().getPropertyValue("SUPPTP").toString();
            // TYPE7 uses ports 11 and 12 as the non-client ports, where TYPE4 uses 41 and 42.
            if (port == 11 || port == 12) {
                extra = eqpType;
            } else {
                extra = "CLIENT" + "_" + eqpType;
            }
            if(isTerminatedTCMCTP(curFac)) {
                extra += "_" + "TERMINATED";
                if(null != parentFac && parentFac.contains("ODUTTP")) {
                    extra += "_" + "ODU";
                }
            }

            if (null != plugType && plugType.toString().equals("TYPE7")) {
                // Unlike the TYPE4 case, a TYPE7 plug replaces the whole key with TYPE7_PH3.
                extra = eqpType + "_" + "PH3";
            }
        }
        return extra;
    }

    /**
     * True only when the facility's rate reads TCMCTP and its TCMMODE attribute is a ConstantI
     * with key TERMINATED. Any other TCMMODE value gives false.
     */
    private boolean isTerminatedTCMCTP(FacilityI facility) {
        if("TCMCTP".equals(facility.getRate().toString())) {
            Object tcmMode = facility.getAttributes().getPropertyValue("TCMMODE");
            if(tcmMode instanceof ConstantI) {
                return "TERMINATED".equals(((ConstantI)tcmMode).getKey());
            }
        }
        return false;
    }

    @Override
    public void handleSecondaryState() {
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
        String plugType = EquipmentAndFacilityUtil.getType(equipment);

            /*Secondary state MT is checked and disabled when the
             * primary state is set to OOS*/

        if (null != facProvPanel) {
            String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
            Component editComp = facProvPanel.getObject("SECONDARY_STATE");
            // When the plug type is known and is not TYPE7 on a TYPE4 or TYPE7 carrier, MT mirrors
            // the stored secondary state and is always disabled.
            if (eqpType != null && ("TYPE4".equals(eqpType) || "TYPE7".equals(eqpType)) && null != plugType && !(plugType.toString().equals("TYPE7"))) {
                if (null != facProvPanel && null != facProvPanel && null != editComp && editComp instanceof JPanel && selectedFacs.length > 0 && null != selectedFacs[0]) {
                    JCheckBox mtBox = (JCheckBox) ((JPanel) editComp).getComponent(2);
                    Object paramValue = selectedFacs[0].getAttributes().getPropertyValue("SECONDARY_STATE");
                    if (null == paramValue) { paramValue = ""; }
                    if (null != mtBox) {
                        if (paramValue.toString().contains("MT")) {
                            mtBox.setSelected(true);
                        } else {
                            mtBox.setSelected(false);
                        }
                        mtBox.setEnabled(false);
                    }
                }
            }

            // For a TYPE6 carrier, or a TYPE7 plug on a TYPE4 or TYPE7 carrier, MT starts
            // disabled. A listener on the PRIMARY_STATE combo then checks it whenever OOS is
            // chosen.
            if (eqpType != null && ("TYPE6".equals(eqpType) || ((("TYPE4".equals(eqpType)) || "TYPE7".equals(eqpType)) && null != plugType && plugType.toString().equals("TYPE7"))) && null != facProvPanel && editComp != null
                    && editComp instanceof JPanel) {
                    final JComboBox prim = (JComboBox) facProvPanel.getObject("PRIMARY_STATE");
                    final JCheckBox mtBox = (JCheckBox) ((JPanel) editComp).getComponent(2);
                    mtBox.setEnabled(false);
                    if(prim != null) {
                        prim.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent arg0) {
                            // Choosing a state other than OOS leaves MT unchanged, because the
                            // listener never clears it.
                            if(prim.getSelectedItem().toString().equals("OOS")) {
                                    mtBox.setSelected(true);
                                    mtBox.setEnabled(false);
                            }
                        }});
                    }

            }
        }
    }
}
