/*
 * Customises facility provisioning for one facility family: the parent-data lookup and the edit
 * dialog. Pressing Edit records the selected facilities and whether more than one is selected,
 * then opens a FacilityEditDialog whose loadEditView hook stores the panel and facility rate on
 * this controller before wiring the combo handlers. In the dialog, a packet-mapping choice refills
 * the CLKMD options, and a clock-recovery-mode choice refills the RTPHDR options. Both handlers do
 * nothing while several facilities are being edited together. The shared fields pPanel,
 * currentFac, currentFacRate and multipleSelection must be set before any handler runs.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PKTIWFonPTSIFFacilityController extends PKTIWFFacilityController
{
    /**
     * Listener instances are kept in fields so the same object is attached to the CLKMD and
     * MAPPING combos each time an edit dialog is wired.
     */
    protected ClockRecoveryModeComboItemLister clkmdComboItemLister = new ClockRecoveryModeComboItemLister();

    protected PacketMappingComboItemLister packetMappingComboItemLister = new PacketMappingComboItemLister();

    public PKTIWFonPTSIFFacilityController(EquipmentFacilityModelI eqpFacModel,
                                           EquipFacApplicationContext efpContext)
    {
        super(eqpFacModel, efpContext);
    }

    class ClockRecoveryModeComboItemLister implements ItemListener
    {
        // This method is called only if a new item has been selected.
        @Override
        public void itemStateChanged(ItemEvent e)
        {
            ConstantI clkmdValue = (ConstantI)e.getItem();
            if (clkmdValue != null)
            {
                handleClockRecoveryModeComboItemSelection(clkmdValue);
            }
        }
    }
    class PacketMappingComboItemLister implements ItemListener
    {
        // This method is called only if a new item has been selected.
        @Override
        public void itemStateChanged(ItemEvent e)
        {
            // Reading the combo's current selection, not the event's item, means deselect and
            // select events both see the newly chosen value.
            JComboBox acketMappingComboBox = (JComboBox)e.getSource();
            ConstantI packetMappingValue = (ConstantI)acketMappingComboBox.getSelectedItem();
            if (packetMappingValue != null)
            {
                handlePacketMappingComboItemSelection(packetMappingValue);
            }
        }
    }
    @Override
    public ParentData getParentData(String parentAid)
    {
        // A null result from the parent is returned unchanged; otherwise it is rebuilt around the
        // carrier equipment.
        ParentData pData = super.getParentData(parentAid);
        if (pData != null)
        {
            EquipmentI carrierEqp;

            // Equipment that is neither pluggable nor a submodule is its own carrier, so no model
            // lookup is needed.
            if (!this.equipment.getType().isPluggable()
                && !EquipmentAndFacilityUtil.isSubModule(this.equipment))
            {
                // SKip the carrier call
                carrierEqp = this.equipment;
            }
            else
            {
                carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());
            }

            String pecTypeStr = EquipmentAndFacilityUtil.getType(carrierEqp);
            // Enum valueOf throws IllegalArgumentException if the type string names no PEC_TYPE
            // constant.
            AddChildModel.PEC_TYPE pecType = AddChildModel.PEC_TYPE.valueOf(pecTypeStr);

            // Rebuilt with the carrier's type key, keeping service state, rate, profile, timeslot
            // size, expected PT and siblings from the parent's data. The original equipment is
            // passed alongside the PEC type, and the final flag is false.
            pData = new ParentData(carrierEqp.getType().getKey(), parentAid, pData.isInService,
                    pData.parentRate, pData.equipmentProfile, pData.tsSize, pData.expectedPT,
                    pData.siblingList, null, this.equipment, null, null, pecType, false);
        }

        return pData;
    }
    @Override
    protected List<SiblingData> getAllSiblingData(String parentFacility)
    {
        List<SiblingData> allSiblings = new ArrayList<>();

        // If equipment or parent facility is null then return an empty list
        if ((equipment == null) || (parentFacility == null))
        {
            return allSiblings;
        }

        for (FacilityI curFacility : equipment.getFacilities())
        {
        }
        return allSiblings;
    }

    @Override
    protected void handleEditButton()
    {
        @SuppressWarnings("unused")

        int[] selectedRows = eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
            .getTablePanel().getTable().getSelectedRows();
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
        // More than one selected row switches the handlers below to multi-edit mode, where they
        // leave the option lists alone.
        this.multipleSelection = ((selectedFacs.length > 1) ? true : false);
        if (!this.multipleSelection)
        {
            // currentFac is only updated for a single selection, so in multi-edit mode it keeps
            // whatever value it had before.
            currentFac = selectedFacs[0];
        }
        // The anonymous dialog overrides loadEditView so the controller gets control after the
        // base dialog has built the panel.
        facOperationsDialog = new FacilityEditDialog(eqpFacModel, this)
        {
            @Override
            public void loadEditView(FacProvPanel editPanel, FacilityI[] selectedFacs)
            {
                super.loadEditView(editPanel, selectedFacs);
                // pPanel and currentFacRate must be assigned before the controller's loadEditView,
                // because the combo handlers it triggers read both fields.
                PKTIWFonPTSIFFacilityController.this.pPanel = editPanel;
                PKTIWFonPTSIFFacilityController.this.currentFacRate = editPanel.getFacRate();
                PKTIWFonPTSIFFacilityController.this.loadEditView(editPanel, selectedFacs);
            }
        };

        ((FacilityEditDialog)facOperationsDialog).createDialog(selectedFacs);

    }
    protected void loadEditView(FacProvPanel editPanel, FacilityI[] selectedFacs)
    {
        setFieldsVisiblityForEditDialog(editPanel, selectedFacs);
        addComponentHandlers(editPanel);
    }
    public void addComponentHandlers(JPanel pPanel)
    {
        // Components are looked up by attribute name; any that the panel lacks are simply skipped.
        JComboBox clkmdCombo = (JComboBox)this.getPanelComponent("CLKMD");
        JComboBox packetMappingCombo = (JComboBox)this.getPanelComponent("MAPPING");
        JTextField jitterBuffer = (JTextField)this.getPanelComponent("JBFFRDPTH");
        if (clkmdCombo != null)
        {
            clkmdCombo.addItemListener(clkmdComboItemLister);
            // Run once by hand so the RTPHDR options match the mode already selected when the
            // dialog opens, since no item event fires for it.
            handleClockRecoveryModeComboItemSelection((ConstantI)clkmdCombo.getSelectedItem());
        }

        if (packetMappingCombo != null)
        {
            // Options are pruned before the listener is attached, so removals made here do not
            // reach the mapping handler.
            populatePacketMappingCombo(packetMappingCombo);
            packetMappingCombo.addItemListener(packetMappingComboItemLister);
            // Applies the initial mapping selection to the CLKMD list, just as the call for the
            // clock combo does for RTPHDR.
            handlePacketMappingComboItemSelection((ConstantI)packetMappingCombo.getSelectedItem());
        }
        if (jitterBuffer != null)
        {
            updateJitterBufferRangeAndDefaultValues();
        }
    }
    /**
     * Shows the PTRPRCMD field only when the first selected facility has a SONET rate.
     * 
     * @param editPanel
     * @param selectedFacs
     */
    protected void setFieldsVisiblityForEditDialog(FacProvPanel editPanel, FacilityI[] selectedFacs)
    {
        if (!(editPanel == null || selectedFacs[0] == null))
        {
            ConstantI rate = (ConstantI)selectedFacs[0].getAttributes().getPropertyValue(
                    "RATE");
            if (rate != null)
            {
                // The rate key is read from the first selected facility only, even when several
                // are selected.
                eqpFacModel.getEFPUtils().setFieldsVisibility(isSonetRate(rate.getKey()), pPanel,
                        "PTRPRCMD");
            }
        }
    }
    private void handleClockRecoveryModeComboItemSelection(ConstantI clkmdValue)
    {
        if (!this.multipleSelection)
        {
            // Populate RTPHDR combo list based upon selected clock recovery mode
            populateRTPHeaderComboList(clkmdValue);
        }
    }
    private void populateRTPHeaderComboList(ConstantI clkmdValue)
    {
        // only if neither clkmdValue nor facility Rate is null
        if (!(clkmdValue == null || currentFacRate == null))
        {
            // The extra key joins the attribute name and the mode key; a mode with key K gives
            // "CLKMD_K", which selects the RTPHDR value set to load.
            String extra = "CLKMD" + "_" + clkmdValue.getKey();
            addValuesWithSetDefaultForExtraAttribute(pPanel, currentFacRate, "RTPHDR", extra);
        }
    }
    private void handlePacketMappingComboItemSelection(ConstantI selectedItem)
    {
        if (!this.multipleSelection)
        {
            // Populate CLKMD combo list based upon selected packet mapping
            populateClockModeComboList(selectedItem);
        }

    }
    private void populateClockModeComboList(ConstantI packetMappingvalue)
    { // only if neither packetMappingvalue nor facility Rate is null
        if (!(packetMappingvalue == null || this.currentFacRate == null))
        {
            AddChildModel.ODU_RATE oduRate = null;
            ConstantI rate = (ConstantI)currentFac.getAttributes().getPropertyValue("RATE");
            if (rate != null)
            {
                // The facility's RATE key is mapped to an ODU rate; only a DS3 rate makes the
                // clock-mode list depend on packet mapping.
                oduRate = AddChildModel.ODU_RATE.findODURate(rate.getKey());
                if ((null !=oduRate)&&oduRate.toString().equals("DS3") )
                {
                // For example, a mapping with key CEP gives extra "DS3_CEP", used to load the
                // CLKMD values for that combination.
                String extra = "DS3" + "_" + packetMappingvalue.getKey();
                addValuesWithSetDefaultForExtraAttribute(pPanel, currentFacRate, "CLKMD", extra);
                }

            }
        }
    }
    private void populatePacketMappingCombo(JComboBox packetMappingCombo)
    {
        if (!(packetMappingCombo == null || this.currentFac == null))
        {
            ConstantI supPtp =
                (ConstantI)currentFac.getAttributes().getPropertyValue("SUPPTP");
            ConstantI rate = (ConstantI)currentFac.getAttributes().getPropertyValue("RATE");
            // Pruning applies only to a DS3 facility that has a supporting facility (SUPPTP).
            if ((null != rate) && "DS3".equals(rate.getKey()) && supPtp!=null){
                FacilityI supPtpFacility =
                    eqpFacModel.getEqpModel().getFacilityModel()
                        .getFacility(supPtp.getKey());

                if (null != supPtpFacility)
                {
                    ConstantI parentSupPtp =
                        (ConstantI)supPtpFacility.getAttributes()
                            .getPropertyValue("SUPPTP");
                    // The supporting facility's own SUPPTP is checked, so the test looks two
                    // levels up the chain for a key starting with "PATH".
                    if (null != parentSupPtp && parentSupPtp.getKey().startsWith("PATH"))
                    {
                        // removeItem matches entries with equals, so these new Constant objects
                        // remove whichever combo entries Constant treats as equal to them.
                        packetMappingCombo.removeItem(new Constant("CEP"));
                        packetMappingCombo.removeItem(new Constant("MEF3"));
                    }
                }
            }
        }
    }
}
