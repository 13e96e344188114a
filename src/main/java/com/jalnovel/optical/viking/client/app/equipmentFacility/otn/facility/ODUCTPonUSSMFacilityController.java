/*
 * Controls the ODU CTP facility dialog and buttons on USSM-type equipment. setButtonStates gates
 * the Test button on pluggable equipment and a single maintenance-state selection. getExtraValue
 * builds the key returned by getExtraToFetchParams. setScroller wraps the panel's first component
 * in a vertical scroller whose height is limited by the screen size.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class ODUCTPonUSSMFacilityController extends ODUCTPFacilityController {

    FacProvPanel facProvPanel;

    boolean rxcondtrigExists = false;
    String tempValuesList = null;

    /**
     * The panel height is capped at the screen height divided by this ratio.
     */
    private final double SCREEN_TO_PANEL_RATIO = 1.5;
    private final int WIDTH = 650;

    public ODUCTPonUSSMFacilityController(
            final EquipmentFacilityModelI eqpFacModel,
            final EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    /**
     * Updates the test and delete button states for the current selection.
     */
    @Override
    public void setButtonStates() {
        super.setButtonStates();


        final List<FacilityI> selectedFacilities = eqpFacModel
                .getEFPUtils().getSelectedFacs();

        // The Test button is shown only for pluggable equipment. It is enabled only for exactly
        // one selected facility whose secondary state contains "MT".
        eqpFacModel.getEFPUtils().getTestButton().setVisible(equipment.getType().isPluggable());
        eqpFacModel.getEFPUtils().getTestButton().setEnabled(
                (selectedFacilities != null && !selectedFacilities.isEmpty()) && 
                selectedFacilities.size() == 1 && 
                equipment.getType().isPluggable() && 
                selectedFacilities.get(0).getSecondaryState() != null &&
                selectedFacilities.get(0).getSecondaryState().contains("MT"));
        disableDelete();
    }

    /**
     * On a TYPE3 carrier, a pluggable gives "TYPE3", plus "_PCFP2" for PCFP2 AIDs and "_DCO" when
     * CTYPE also contains DCO. Any other pluggable gives "CLIENT", and non-pluggable equipment
     * gives null. Example: a terminated PCFP2 DCO pluggable yields "TYPE3_PCFP2_DCO_TERMINATED".
     */
    protected String getExtraValue() {
        String extra = null;
        final FacilityI[] facs = equipment.getFacilities(this.rate);
        boolean isTerminated = false;
        if (facs[0] != null) {
            isTerminated = EFPUtils.isTerminatedODUCTP(facs[0]);
        }

        if (equipment.getType().isPluggable()) {
            final String eqptType = EquipmentAndFacilityUtil.getType(eqpFacModel
                    .getCarrierEquipment(equipment.getId()));
            if ("TYPE3".equals(eqptType)) {
                extra = eqptType;
                if(equipment.getAID().toString().contains("PCFP2")) {
                    extra += "_" + "PCFP2";
                    if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
                        extra += "_" + "DCO";
                    }
                }
            } else {
                extra = "CLIENT";
            }
        }
        // TERMINATED is appended only to a non-null key, so non-pluggable equipment still returns
        // null.
        if (isTerminated && extra != null) {
            extra += "_" + "TERMINATED";
        }
        return extra;
    }

    /**
     * The scroller only ever scrolls vertically, and the panel width is fixed at WIDTH whenever
     * the height is capped.
     */
    protected void setScroller() {
        if (facProvPanel.getComponent(0) != null) {
            final JScrollPane scroller = new JScrollPane(facProvPanel.getComponent(0),
                    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            facProvPanel.add(scroller);
            final int height = (int) Toolkit.getDefaultToolkit().getScreenSize()
                .getHeight();
            final int prefHeight = (int) scroller.getPreferredSize().getHeight();
            // A zero preferred height is also capped. Example: on a 1080-pixel screen the cap is
            // 720, so a preferred height of 900 becomes 650x720.
            if (prefHeight == 0
                    || (double) height / SCREEN_TO_PANEL_RATIO < (double) prefHeight) {
                scroller.setPreferredSize(new Dimension(WIDTH,
                    (int) (height / SCREEN_TO_PANEL_RATIO)));
            }
        }
    }
    
    @Override
    public String getExtraToFetchParams() {
        return getExtraValue();
    }

}
