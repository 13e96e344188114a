package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;
import com.sellara.optical.viking.widgets.payload.PayloadSelectorListener;
import com.sellara.optical.viking.widgets.payload.UsageHolder;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.SecondaryState;
import com.jalnovel.tnui.widgets.ASCIIEntryField;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AddChildPanel extends JPanel implements PayloadSelectorListener, OTNResourcesI
{
    /** Facility Type. */
    private final JComboBox facililtyTypeCombo = new JComboBox();

    // Primary State
    private final JComboBox primaryStateCombo = new JComboBox();

    // Facility Rate
    private final JComboBox oduRateCombo = new JComboBox();

    /** Label */
    private final ASCIIEntryField labelTextfield = new ASCIIEntryField();

    /** Trib Port Combo */
    protected final JComboBox tribPortCombo = new JComboBox();

    /** Automatic check box. */
    private final JCheckBox tsAutoCheckbox = new JCheckBox("Automatic");

    /** TS size combo box. */
    private final JComboBox tsSizeCombo = new JComboBox(
            AddChildModel.TSSIZE.values());

    private JLabel secondaryStateLabel = new JLabel("Secondary State:");

    private SecondaryStatePanel secStatePanel = new SecondaryStatePanel();

    private final JLabel userLabelLabel = new JLabel(
            "Customer defined facility identifier:");

    /**
     * Holds the timeslot limits and the fixed or flexible flags used by payload checks and
     * automatic assignment.
     */
    protected AddChildModel currentOduModel = null;

    protected final String parentAid;

    protected final ParentModel parentModel;

    protected EquipmentFacilityModelI eqpModel = null;

    /**
     * Handler method for enabling/disabling components with dependencies to other
     * components.
     * 
     * 
     * @param attribute
     * @param selectedFacilityType
     */
    private void handleOtherDependency(ExtraAttribute attribute,
            String selectedFacilityType)
    {
        // parentModel must be a GenericFacilityController and eqpModel must already be set, or the
        // cast or call fails.
        EquipmentI equipment =
                ((GenericFacilityController) parentModel).getEquipment();
        EquipmentI carrierEqp = eqpModel.getCarrierEquipment(equipment.getId());
        Map<String, JComponent> componentValues = this.getExtraComponents();
        String plugType = EquipmentAndFacilityUtil.getType(equipment);

        // TX/RX FEC format handling
        if (attribute.getParam() != null)
        {
            // When the RX or combined FEC format changes on a TRM carrier, the TX format is forced
            // to the same value and locked, and the pre-FEC threshold fields follow the OFF state.
            if (("FECFRMT".equals(attribute.getParam().getKey()) || "RXFECFRMT"
                    .equals(attribute.getParam().getKey()))
                    && carrierEqp != null
                    && "TRM".equals(carrierEqp.getType().toString()))
            {
                // instanceof is false for a missing entry, so this also covers panels without a
                // TXFECFRMT field.
                if (componentValues.get("TXFECFRMT") instanceof JComboBox)
                {
                    final JComboBox txFecFrmtBox =
                            (JComboBox) componentValues.get("TXFECFRMT");
                    txFecFrmtBox
                            .setSelectedItem(((JComboBox) attribute.getComponent())
                                    .getSelectedItem());
                    txFecFrmtBox.setEnabled(false);
                }

                JTextField prefecsdthField = null, prefecsfthField = null;
                if (componentValues.get("PREFECSDTHLEV") != null)
                {
                    prefecsdthField =
                            (JTextField) componentValues.get("PREFECSDTHLEV");
                }

                if (componentValues.get("PREFECSFTHLEV") != null)
                {
                    prefecsfthField =
                            (JTextField) componentValues.get("PREFECSFTHLEV");
                }

                FacilityRateI facilityRate =
                        getSelectedFacilityRate(equipment);

                // No selection counts as OFF, so the threshold fields are disabled.
                boolean isOFFselected = true;
                if (((JComboBox) attribute.getComponent()).getSelectedItem() != null)
                {
                    isOFFselected =
                            "OFF".equals(((JComboBox) attribute.getComponent())
                                    .getSelectedItem().toString()
                                    .toUpperCase());
                }

                if (prefecsdthField != null)
                {
                    prefecsdthField.setEnabled(!isOFFselected);
                    // Only ETTP on carriers other than TYPE6 and TYPE7 gets its threshold text
                    // rewritten. Elsewhere only the enabled state changes.
                    if ("ETTP".equalsIgnoreCase(selectedFacilityType))
                    {
                        if (!"TYPE6".equals(EquipmentAndFacilityUtil.getType(carrierEqp))
                                && !"TYPE7".equals(EquipmentAndFacilityUtil
                                        .getType(carrierEqp)))
                        {
                            if (isOFFselected)
                            {

                                // OFF writes the literal "-1", while any other format reloads the
                                // value from the data layer.
                                prefecsdthField.setText("-1");
                            }
                            else
                            {

                                eqpModel.getEFPUtils()
                                        .refreshComponent(prefecsdthField,
                                                "PREFECSDTHLEV", carrierEqp,
                                                facilityRate, null);
                            }
                        }
                    }
                }

                if (prefecsfthField != null)
                {
                    prefecsfthField.setEnabled(!isOFFselected);

                    if ("ETTP".equalsIgnoreCase(selectedFacilityType))
                    {

                        if (!"TYPE6".equals(EquipmentAndFacilityUtil.getType(carrierEqp))
                                && !"TYPE7".equals(EquipmentAndFacilityUtil
                                        .getType(carrierEqp)))
                        {
                            if (isOFFselected)
                            {

                                prefecsfthField.setText("-1");
                            }
                            else
                            {
                                eqpModel.getEFPUtils()
                                        .refreshComponent(prefecsfthField,
                                                "PREFECSFTHLEV", carrierEqp,
                                                facilityRate, null);
                            }
                        }
                    }
                }
            }
        }

        // NUMTS depends on other UI parameters, so its values are refreshed
        // from the data layer
        if ("NUMTS".equals(attribute.getParam().getKey())
                && attribute.getComponent() instanceof JComboBox)
        {
            JComboBox numtsBox = (JComboBox) attribute.getComponent();
            Object selectedItem = oduRateCombo.getSelectedItem();
            String curEqpProvPecType =
                    EquipmentAndFacilityUtil.getType(carrierEqp);
            // && binds tighter than ||, so this reads: TRM carrier, not TYPE6, and either the
            // carrier is neither TYPE4 nor TYPE7 or the plug itself is not TYPE7.
            if (carrierEqp != null
                    && "TRM".equals(carrierEqp.getType().toString())
                    && !"TYPE6".equals(curEqpProvPecType)
                    && (!"TYPE4".equals(curEqpProvPecType)
                            && !"TYPE7".equals(curEqpProvPecType) || !"TYPE7"
                            .equals(plugType)))
            {
                // The lookup key for NUMTS starts as the selected rate text and may be extended
                // with transport mode, PTP count or equipment type below.
                String extra = selectedItem.toString();
                FacilityI parentPTPfacility =
                        eqpModel.getEqpModel().getFacilityModel()
                                .getFacility(parentAid);

                if (equipment != null
                        && (equipment.getType().isPluggable() == false)
                        && null != parentPTPfacility)
                {
                    if ("TYPE3".equals(curEqpProvPecType)
                            || "TYPE5".equals(curEqpProvPecType))
                    {
                        Object transMode =
                                parentPTPfacility.getAttributes()
                                        .getPropertyValue("TRANSMODE");

                        if (transMode != null)
                        {
                            transMode = transMode.toString();
                        }

                        Object value = null;
                        // ptpCount is 2 only when MAID is present, not "Unknown" and not blank
                        // after trimming. A whitespace-only MAID still counts as 1.
                        int ptpCount = 1;
                        value =
                                parentPTPfacility.getAttributes()
                                        .getPropertyValue("MAID");

                        // Without a TRANSMODE value the key stays as the plain rate.
                        if (transMode != null)
                        {
                            if (value != null
                                    && !"Unknown".equals(value.toString()))
                            {
                                if ((value.toString().trim().length()) > 0)
                                {
                                    ptpCount = 2;
                                }
                            }
                            else
                            {
                                ptpCount = 1;
                            }

                            // PROVPEC must hold a Constant here, or the cast throws
                            // ClassCastException.
                            if (((Constant) carrierEqp
                                    .getAttributes()
                                    .getPropertyValue("PROVPEC"))
                                    .getKey()
                                    .equals(VikingEquipmentConstants.NTK538DZ))
                            {

                                extra =
                                        ptpCount + "_" + transMode + "_" + extra
                                                + "_"
                                                + VikingEquipmentConstants.NTK538DZ;

                            }
                            else
                            {

                                // For example, ptpCount 2, mode "M" and rate "ETH10G" give
                                // "2_M_ETH10G".
                                extra = ptpCount + "_" + transMode + "_" + extra;

                            }
                        }
                    }

                    if ("TYPE2".equals(curEqpProvPecType)
                            && null != eqpModel)
                    {
                        Object transMode =
                                parentPTPfacility.getAttributes()
                                        .getPropertyValue("TRANSMODE");
                        if (null != transMode)
                        {
                            // For example, mode "M" and rate "ETH10G" give "M_ETH10G_TYPE2".
                            extra =
                                    transMode + "_" + extra + "_"
                                            + curEqpProvPecType;
                        }
                    }

                }

                // Applies to pluggable equipment, so it never overlaps the non-pluggable block
                // above. The key becomes the rate plus the NTK538DZ code or the type, e.g.
                // "ETH10G_TYPE3".
                if (equipment != null && equipment.getType().isPluggable()
                        && "TYPE3".equals(curEqpProvPecType))
                {
                    Object selectedRate = oduRateCombo.getSelectedItem();
                    if (null != selectedRate)
                    {
                        String rate = selectedRate.toString();

                        if (((Constant) carrierEqp
                                .getAttributes()
                                .getPropertyValue("PROVPEC"))
                                .getKey()
                                .equals(VikingEquipmentConstants.NTK538DZ))
                        {

                            extra =
                                    rate + "_"
                                            + VikingEquipmentConstants.NTK538DZ;

                        }
                        else
                        {

                            extra = rate + "_" + curEqpProvPecType;

                        }
                    }
                }

                eqpModel.getEFPUtils().refreshComponent(numtsBox, "NUMTS",
                        carrierEqp, getSelectedFacilityRate(equipment), extra);

            }
        }

        // Populate the mapping box for the selected rate
        if (carrierEqp != null
                && "TRM".equals(carrierEqp.getType().toString())
                && "MAPPING".equals(attribute.getParam().getKey())
                && attribute.getComponent() instanceof JComboBox
                && (EquipmentAndFacilityUtil.getType(carrierEqp).equals("TYPE2") || EquipmentAndFacilityUtil
                        .getType(carrierEqp).equals("TYPE3")))
        {
            JComboBox mappingBox = (JComboBox) attribute.getComponent();
            Object selectedItem = oduRateCombo.getSelectedItem();
            if (selectedItem != null)
            {
                eqpModel.getEFPUtils().refreshComponent(mappingBox, "MAPPING",
                        carrierEqp, getSelectedFacilityRate(equipment),
                        selectedItem.toString());
                // The mapping box is enabled only when it offers a real choice. With one or no
                // item its enabled state is left unchanged.
                if (((JComboBox) attribute.getComponent()).getItemCount() > 1)
                {
                    ((JComboBox) attribute.getComponent()).setEnabled(true);
                }
            }
        }
        // RXCONDTRIG values depend on whether the parent facility is OTN
        if (carrierEqp != null
                && "TRM".equals(carrierEqp.getType().toString())
                && "RXCONDTRIG".equals(attribute.getParam().getKey())
                && attribute.getComponent() instanceof JComboBox)
        {
            String extra = null;
            JComboBox RXCONDTRIGBox = (JComboBox) attribute.getComponent();
            FacilityI parentFacility =
                    eqpModel.getEqpModel().getFacilityModel()
                            .getFacility(parentAid);
            // A parent facility that cannot be found is treated as NONOTN.
            if (parentFacility != null
                    && (parentFacility.getRate().getKey().equals("ODUTTP") || parentFacility
                            .getRate().getKey().equals("OTUTTP")))
            {
                extra = "OTN";
            }
            else
            {
                extra = "NONOTN";
            }

            eqpModel.getEFPUtils().refreshComponent(RXCONDTRIGBox,
                    "RXCONDTRIG", carrierEqp,
                    getSelectedFacilityRate(equipment), extra);
        }

        // The sub-port is only shown for ETH10G on QSFP+ equipment
        if (carrierEqp != null
                && "TRM".equals(carrierEqp.getType().toString())
                && "SUBPORT".equals(attribute.getParam().getKey())
                && attribute.getComponent() instanceof JComboBox)
        {
            JComboBox subPort = (JComboBox) attribute.getComponent();
            Object selectedItem = oduRateCombo.getSelectedItem();

            // Only TYPE2 carriers can show a sub-port. Every other type hides the combo and its
            // label.
            if (EquipmentAndFacilityUtil.getType(carrierEqp).equals("TYPE2"))
            {
                String curEqpProvPecCtype =
                        equipment.getAttributes()
                                .getPropertyValue("CTYPE")
                                .toString();

                if (selectedItem != null
                        && selectedItem.toString().equals("ETH10G")
                        && curEqpProvPecCtype.contains("QSFP+"))
                {

                    ((JComboBox) attribute.getComponent()).setVisible(true);
                    attribute.getLabel().setVisible(true);
                    attribute.getLabel().setEnabled(true);

                    ((JComboBox) attribute.getComponent()).removeAllItems();
                    FacilityI facilityI = null;
                    FacilityI[] facs = equipment.getFacilities();
                    for (FacilityI fac : facs)
                    {

                        if (fac.getAID().equals(parentAid))
                        {
                            facilityI = fac;
                            break;
                        }
                    }

                    ((JComboBox) attribute.getComponent())
                            .addItem(new Constant(String.valueOf(facilityI.getId()
                                    .getSubPort())));
                    if (((JComboBox) attribute.getComponent()).getItemCount() > 1)
                    {
                        ((JComboBox) attribute.getComponent()).setEnabled(true);
                    }
                    else
                    {
                        ((JComboBox) attribute.getComponent()).setEnabled(false);
                    }

                }
                else
                {

                    ((JComboBox) attribute.getComponent()).setVisible(false);
                    attribute.getLabel().setVisible(false);
                    ((JComboBox) attribute.getComponent()).setEnabled(false);
                    attribute.getLabel().setEnabled(false);

                }
            }
            else
            {

                ((JComboBox) attribute.getComponent()).setVisible(false);
                attribute.getLabel().setVisible(false);
                ((JComboBox) attribute.getComponent()).setEnabled(false);
                attribute.getLabel().setEnabled(false);

            }
        }
        // Hide the FEC attributes for ETH10G
        if (carrierEqp != null
                && "TRM".equals(carrierEqp.getType().toString())
                && ("ETTP".equalsIgnoreCase(selectedFacilityType))
                && EquipmentAndFacilityUtil.getType(carrierEqp).equals("TYPE2")
                && oduRateCombo
                        .getSelectedItem()
                        .toString()
                        .equals(AddChildModel.ODU_RATE.ETH10G.toString()))
        {
            JComboBox FecFormatCombo = (JComboBox) componentValues.get("FECFRMT");
            FecFormatCombo.setVisible(false);

            if (componentValues.get("PREFECSDTHLEV") != null)
            {

                JTextField prefecsdthField =
                        (JTextField) componentValues.get("PREFECSDTHLEV");

                prefecsdthField.setVisible(false);
            }
            if (componentValues.get("PREFECSFTHLEV") != null)
            {

                JTextField prefecsfthField =
                        (JTextField) componentValues.get("PREFECSFTHLEV");

                prefecsfthField.setVisible(false);
            }

            // Only the label of the attribute being handled is hidden here. The other FEC labels
            // are hidden when their own attribute comes through.
            String FecLabel = attribute.getParam().getKey().toString();
            if ((FecLabel != null)
                    && (((FecLabel.equals("FECFRMT"))
                            || (FecLabel.equals("PREFECSFTHLEV")) || (FecLabel
                                .equals("PREFECSDTHLEV")))))
            {
                attribute.getLabel().setVisible(false);
            }

        }

    }

    /**
     * On TYPE2 TRM carriers adding a CBRTTP facility, a RATE of "14025" disables the FEC format
     * combo and any other rate enables it. FECFRMT must be present.
     */
    public void handleEnableDisableFecFormat(ExtraAttribute attribute,
            String selectedFacilityType)
    {
        EquipmentI equipment =
                ((GenericFacilityController) parentModel).getEquipment();
        EquipmentI carrierEqp = eqpModel.getCarrierEquipment(equipment.getId());
        if (carrierEqp != null
                && "TRM".equals(carrierEqp.getType().toString())
                && EquipmentAndFacilityUtil.getType(carrierEqp).equals("TYPE2")
                && "CBRTTP".equalsIgnoreCase(selectedFacilityType))
        {
            if ((attribute.getParam() != null)
                    && "RATE".equals(attribute.getParam().getKey()))
            {
                final Map<String, JComponent> componentValues =
                        this.getExtraComponents();
                final JComboBox FecFormatCombo =
                        (JComboBox) componentValues.get("FECFRMT");
                if (((JComboBox) attribute.getComponent()).getSelectedItem()
                        .toString().equals("14025"))
                {
                    FecFormatCombo.setEnabled(false);
                }
                else
                {
                    FecFormatCombo.setEnabled(true);
                }
            }

        }
    }
    /**
     * Same rule as the FEC format for the AN combo, but a panel without an AN combo is skipped.
     */
    public void handleEnableDisableAN(ExtraAttribute attribute,
            String selectedFacilityType)
    {
        EquipmentI equipment =
                ((GenericFacilityController) parentModel).getEquipment();
        EquipmentI carrierEqp = eqpModel.getCarrierEquipment(equipment.getId());
        if (carrierEqp != null
                && "TRM".equals(carrierEqp.getType().toString())
                && EquipmentAndFacilityUtil.getType(carrierEqp).equals("TYPE2")
                && "CBRTTP".equalsIgnoreCase(selectedFacilityType))
        {
            if ((attribute.getParam() != null)
                    && "RATE".equals(attribute.getParam().getKey()))
            {
                final Map<String, JComponent> componentValues =
                        this.getExtraComponents();
                final JComboBox anCombo =
                        (JComboBox) componentValues.get("AN");
                if (null != anCombo)
                {
                    if (((JComboBox) attribute.getComponent()).getSelectedItem()
                            .toString().equals("14025"))
                    {
                        anCombo.setEnabled(false);
                    }
                    else
                    {
                        anCombo.setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * get FacilityRateI based on facility type.
     * 
     * @param equipment
     *            selected equipment
     * @return FacilityRateI current FacilityRateI
     */
    public FacilityRateI getSelectedFacilityRate(EquipmentI equipment)
    {
        // Matches the facility type name against the equipment's associated rates by toString. An
        // empty type or no match gives null, which callers pass straight on to refreshComponent.
        String selectedFacilityType = getFacilityType();
        for (FacilityRateI rate : equipment.getType().getAssociatedFacilityRate())
        {
            if (rate.toString().equals(selectedFacilityType))
            {
                return rate;
            }
        }
        return null;
    }

    /**
     * depending on facility type and the parent facility's secondary state,
     * sets the AINS and MT secondary state check boxes.
     */
    private void handleSecondaryState(AddChildModel.FACILITY_TYPE tcmtype, AddChildModel.TCM_MODE mode)
    {
        if (null != eqpModel)
        {
            FacilityI facilityOTM =
                    eqpModel.getEqpModel().getFacilityModel()
                            .getFacility(parentAid);

            if (null != facilityOTM)
            {
                FacilityI facility =
                        eqpModel.getEFPUtils().getPTPFacility(facilityOTM);

                if (facility == null)
                {// if null, just use the parent facility
                    facility = facilityOTM;
                }
                if (null != facility)
                {
                    Object seconderyState =
                            facility.getAttributes().getPropertyValue(
                                    "SECONDARY_STATE");
                    if (null != seconderyState)
                    {
                        String secState = ((SecondaryState) seconderyState).toString();

                        // A terminated TCMCTP always gets AINS checked and editable, whatever the
                        // parent's state.
                        if (tcmtype.equals(AddChildModel.FACILITY_TYPE.TCMCTP)
                                && mode.equals(AddChildModel.TCM_MODE.TERMINATED))
                        {
                            secStatePanel.getAinsCheckBox().setSelected(true);
                            secStatePanel.getAinsCheckBox().setEnabled(true);
                        }
                        else
                        {
                            // Otherwise AINS is always checked. It is locked only when the parent
                            // already carries AINS.
                            if (secState.contains("AINS"))
                            {
                                secStatePanel.getAinsCheckBox()
                                        .setSelected(true);
                                secStatePanel.getAinsCheckBox()
                                        .setEnabled(false);
                            }
                            else
                            {
                                secStatePanel.getAinsCheckBox()
                                        .setSelected(true);
                                secStatePanel.getAinsCheckBox()
                                        .setEnabled(true);
                            }
                        }

                        // This is a substring match on the state text. MT is checked and locked
                        // when found, and the check box is left untouched otherwise.
                        if (secState.contains("MT"))
                        {
                            secStatePanel.getMtCheckBox().setSelected(true);
                            secStatePanel.getMtCheckBox().setEnabled(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the selected payloads unchanged, or null when the selected starting timeslots left
     * after removing those of the first usage holder break the model's timeslot limits. Only the
     * first element of each collection is examined.
     */
    private Set<UsageHolder> getUpdatedSelectedPayloads(
            Set<UsageHolder> selectedPayloadsSet,
            ArrayList<UsageHolder> usageHolders, AddChildModel currentOduModel)
    {

        // With no usage holders there is nothing to compare, so the selection is returned as
        // given.
        if (!usageHolders.isEmpty())
        {
            // selectedPayloadsSet must hold at least one element whenever usageHolders is
            // non-empty, or iterator().next() throws NoSuchElementException.
            UsageHolder usageHolder = usageHolders.get(0);
            UsageHolder selectdUsgHoldr =
                    selectedPayloadsSet.iterator().next();
            Set<Integer> usageHldrSet =
                    usageHolder.getStartingTimeslotsAndInfoMaps().keySet();
            Set<Integer> slctdUsageHldrSet =
                    selectdUsgHoldr.getStartingTimeslotsAndInfoMaps().keySet();
            if ((slctdUsageHldrSet != null) && (usageHldrSet != null))
            {

                for (Integer slctdSlots : usageHldrSet)
                {
                    if (slctdUsageHldrSet.contains(slctdSlots))
                    {
                        slctdUsageHldrSet.remove(slctdSlots);
                    }
                }
            }

            // The remaining count is checked differently by payload kind. Flexible: null when the
            // count is non-zero and outside minNumTimeSlots..maxTimeSlots. With min 2 and max 4,
            // counts 0, 2, 3 and 4 pass, and 1 and 5 give null. Fixed: null whenever the count
            // exceeds minNumTimeSlots. With min 2, a count of 3 gives null and 2 passes.
            if ((currentOduModel.isFlexible || (slctdUsageHldrSet.size() > currentOduModel.minNumTimeSlots))
                    && (!currentOduModel.isFlexible || (slctdUsageHldrSet
                            .size() != 0)
                            && ((slctdUsageHldrSet.size() < currentOduModel.minNumTimeSlots) || (slctdUsageHldrSet
                                .size() > (currentOduModel.maxTimeSlots))))

            )
            {

                return null;
            }
        }
        return selectedPayloadsSet;
    }

    /**
     * disable secondary state.
     */
    private void disableSecondaryStatePanel()
    {
        // Hides rather than disables, so the label and panel leave the layout view.
        this.secondaryStateLabel.setVisible(false);
        this.secStatePanel.setVisible(false);
    }

    /**
     * get Primary State.
     * 
     * @return Primary State
     */
    public String getPST()
    {
        // A primary state must be selected, or toString on null throws.
        return primaryStateCombo.getSelectedItem().toString();
    }

    /**
     * get Facility Type.
     * 
     * @return Facility Type
     */
    public String getFacilityType()
    {
        final Object selectedItem = facililtyTypeCombo.getSelectedItem();
        if (selectedItem != null)
        {
            return selectedItem.toString();
        }
        return "";
    }

    /**
     * get payload type.
     * 
     * @return payload type
     */
    public String getPayloadType()
    {
        // A hidden TS size combo means no payload type, so null is returned. isPayloadTypeSet
        // relies on the same visibility.
        if (tsSizeCombo.isVisible())
        {
            return tsSizeCombo.getSelectedItem().toString();
        }
        return null;
    }

    /**
     * Tests if the payload type has been set.
     * 
     * @return true if payload type is set.
     */
    public boolean isPayloadTypeSet()
    {
        return tsSizeCombo.isVisible();
    }

    /**
     * get user label.
     * 
     * @return user label
     */
    public String getLabel()
    {
        return labelTextfield.getText();
    }

    /**
     * get label field.
     * 
     * @return label field
     */
    public ASCIIEntryField getLabelField()
    {
        return labelTextfield;
    }

    public JLabel getUserLabelLabel()
    {
        return userLabelLabel;
    }

    public String getTribPort()
    {
        // An empty string stands for no trib port selection.
        return tribPortCombo.getSelectedItem() != null ? tribPortCombo.getSelectedItem()
                .toString()
                : "";
    }

    /**
     * @return true if the payloads are not fixed and automatic timeslot
     *         assignment is selected.
     */
    public boolean isAutoTSAssign()
    {
        // currentOduModel starts as null and must be set before this is called. Fixed payloads
        // never report automatic assignment, whatever the check box shows.
        return !currentOduModel.fixedPayloads && tsAutoCheckbox.isSelected();
    }

}
