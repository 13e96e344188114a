package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SecondaryStatePanel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.server.app.equipmentFacility.FacilityParameterCatalog;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * What the card and facility controllers of the Equipment and Facilities application share: the
 * facility buttons of its view (Add, Edit, Delete, Add Child, Test, Ranges, ...), the facilities
 * the user selected, the user's security, and helpers that refill and show or hide the fields of
 * a facility form.
 */
public class EFPUtils implements EquipFacResourcesI
{
    private final EquipmentFacilityModelI eqpFacModel;

    private final VikingSecurity security;

    private final JButton addButton = new JButton(ADD_BUTTON);

    private final JButton editButton = new JButton(EDIT_BUTTON);

    private final JButton deleteButton = new JButton(DELETE_BUTTON);

    private final JButton addChildButton = new JButton(ADD_CHILD_BUTTON);

    private final JButton testButton = new JButton(TEST_BUTTON);

    private final JButton rangesButton = new JButton(RANGES_BUTTON);

    private final JButton lanePowerButton = new JButton(LANE_POWER_BUTTON);

    private final JButton provisioningStatusButton = new JButton(PROV_STATUS_BUTTON);

    private final JButton qBasedButton = new JButton(QBASED_BUTTON);

    private final JButton linkDataButton = new JButton(LINK_DATA_BUTTON);

    /** Opens CLI Provisioning on the PKTIWF facilities; shown only by the cards that have them. */
    private final JButton cliProvisioningButton = new JButton(equipFacResources.getStringSafely("CLI_PROVISIONING_BUTTON"));

    /** The panel the view shows the facilities in. */
    private final FacilityInventoryPanel facilityInventoryPanel = new FacilityInventoryPanel();

    private List<FacilityI> selectedFacs = new ArrayList<FacilityI>();

    private boolean mtSelected;

    public EFPUtils(EquipmentFacilityModelI aModel, VikingSecurity aSecurity)
    {
        eqpFacModel = aModel;
        security = aSecurity;
        cliProvisioningButton.setVisible(false);
    }

    public JButton getAddButton()
    {
        return addButton;
    }

    public JButton getEditButton()
    {
        return editButton;
    }

    public JButton getDeleteButton()
    {
        return deleteButton;
    }

    public JButton getAddChildButton()
    {
        return addChildButton;
    }

    public JButton getTestButton()
    {
        return testButton;
    }

    public JButton getRangesButton()
    {
        return rangesButton;
    }

    public JButton getLanePowerButton()
    {
        return lanePowerButton;
    }

    public JButton getProvisioningStatusButton()
    {
        return provisioningStatusButton;
    }

    public JButton getQBasedButton()
    {
        return qBasedButton;
    }

    public JButton getLinkDataButton()
    {
        return linkDataButton;
    }

    public JButton getCliProvisioningButton()
    {
        return cliProvisioningButton;
    }

    /** Every facility button, in the order the view shows them. */
    public List<JButton> getButtons()
    {
        List<JButton> buttons = new ArrayList<JButton>();
        Collections.addAll(buttons, addButton, editButton, deleteButton, addChildButton, testButton, rangesButton,
            lanePowerButton, provisioningStatusButton, qBasedButton, linkDataButton, cliProvisioningButton);
        return buttons;
    }

    public FacilityInventoryPanel getFacilityInventoryPanel()
    {
        return facilityInventoryPanel;
    }

    public VikingSecurity getSecurity()
    {
        return security;
    }

    /** The facilities the user selected, in table order. */
    public List<FacilityI> getSelectedFacs()
    {
        return selectedFacs;
    }

    public void setSelectedFacs(List<FacilityI> theFacilities)
    {
        selectedFacs = theFacilities != null ? new ArrayList<FacilityI>(theFacilities) : new ArrayList<FacilityI>();
    }

    public void setMTSelected(boolean isSelected)
    {
        mtSelected = isSelected;
    }

    public boolean isMTSelected()
    {
        return mtSelected;
    }

    /** The bundle of the texts of one parameter's values (e.g. LINKOPTMODE). */
    public ResourceAdapter getResourceAdapter(String aParameter)
    {
        return new ResourceAdapter("client.app.equipmentFacility." + aParameter.toLowerCase(),
            EFPUtils.class.getClassLoader());
    }

    /** The text shown for a LINKOPTMODE value: the bundle's, else the value. */
    public String getDisplayValueForLinkOptmode(Object aValue, ResourceAdapter anAdapter)
    {
        String key = aValue instanceof ConstantI ? ((ConstantI) aValue).getKey() : String.valueOf(aValue);
        String text = anAdapter != null ? anAdapter.getStringSafely(key) : null;
        return text != null && text.length() > 0 ? text : key;
    }

    /** The rates a facility may be added with on equipment of the type (catalog EQPT.&lt;type&gt;.rates). */
    public List<FacilityRateI> getAddableFacilityRates(Object anEquipmentType)
    {
        List<FacilityRateI> rates = new ArrayList<FacilityRateI>();
        String type = anEquipmentType instanceof ConstantI ? ((ConstantI) anEquipmentType).getKey()
            : String.valueOf(anEquipmentType);
        List<ConstantI> keys = FacilityParameterCatalog.getParameters("EQPT." + type, "rates", null);
        if (keys != null)
            for (ConstantI key : keys)
                rates.add(new VikingFacilityRate(key.getKey()));
        return rates;
    }

    /**
     * Of the given child facility types, those a facility may be added with on the plug
     * (catalog EQPT.&lt;type&gt;.rates); null when the catalog lists none for the plug.
     */
    public AddChildModel.FACILITY_TYPE[] getSupportedFacilityTypesOnPlug(EquipmentI aPlug,
        AddChildModel.FACILITY_TYPE[] theTypes)
    {
        List<FacilityRateI> addable = getAddableFacilityRates(aPlug.getType());
        if (addable.isEmpty())
            return null;
        List<AddChildModel.FACILITY_TYPE> supported = new ArrayList<AddChildModel.FACILITY_TYPE>();
        for (AddChildModel.FACILITY_TYPE type : theTypes)
            for (FacilityRateI rate : addable)
                if (type.name().equals(rate.getKey()))
                    supported.add(type);
        return supported.toArray(new AddChildModel.FACILITY_TYPE[0]);
    }

    /**
     * Of the given ODU rates, those the plug carries (catalog EQPT.&lt;type&gt;.oduRates); all of
     * them when the catalog lists none for the plug.
     */
    public List<AddChildModel.ODU_RATE> getSupportedFacilityRatesOnPlug(EquipmentI aPlug,
        AddChildModel.ODU_RATE[] theRates)
    {
        Object type = aPlug.getType();
        List<ConstantI> keys = FacilityParameterCatalog.getParameters("EQPT."
            + (type instanceof ConstantI ? ((ConstantI) type).getKey() : String.valueOf(type)), "oduRates", null);
        List<AddChildModel.ODU_RATE> supported = new ArrayList<AddChildModel.ODU_RATE>();
        for (AddChildModel.ODU_RATE rate : theRates)
            if (rate != null && (keys == null || keys.isEmpty() || keys.contains(new Constant(rate.name()))))
                supported.add(rate);
        return supported;
    }

    /** Of the given rates, those the plug carries (its own facilities' rates or the addable ones). */
    public List<FacilityRateI> getSupportedFacilityRatesOnPlug(EquipmentI aPlug, List<FacilityRateI> theRates)
    {
        List<FacilityRateI> addable = getAddableFacilityRates(aPlug.getType());
        List<FacilityRateI> supported = new ArrayList<FacilityRateI>();
        for (FacilityRateI rate : theRates)
            if (addable.contains(rate) || aPlug.getFacilities(rate).length > 0)
                supported.add(rate);
        return supported;
    }

    /** The domain of the parameter of the rate on the equipment, as the model gives it. */
    public Object getParamDomain(EquipmentFacilityModelI aModel, EquipmentI anEquipment, FacilityRateI aRate,
        ConstantI aParameter)
    {
        return aModel.getDomainForFacilityParameter(anEquipment, aRate, aParameter, null);
    }

    /**
     * Refills the list of the parameter with its domain for the carrier, rate and variant,
     * keeping the selection when it is still offered.
     */
    public void refreshComponent(Object aComponent, String aParameter, EquipmentI aCarrier, Object aRate,
        String aVariant)
    {
        if (!(aComponent instanceof JComboBox) || !(aRate instanceof FacilityRateI))
            return;
        List values = eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(aCarrier, null, (FacilityRateI) aRate,
            aParameter, aVariant);
        if (values == null)
            return;
        JComboBox combo = (JComboBox) aComponent;
        Object selected = combo.getSelectedItem();
        combo.setModel(new DefaultComboBoxModel(values.toArray()));
        if (selected != null && values.contains(selected))
            combo.setSelectedItem(selected);
    }

    /** Shows or hides the field of the parameter and its label. */
    public void setFieldVisibility(boolean isVisible, String aParameter, FacProvPanel aPanel)
    {
        Component field = aPanel.getObject(aParameter);
        JLabel label = aPanel.getLabel(aParameter.hashCode());
        if (field != null)
            field.setVisible(isVisible);
        if (label != null)
            label.setVisible(isVisible);
    }

    /** Shows or hides the field of the parameter of a form (a FacProvPanel or any panel naming its fields). */
    public void setFieldsVisibility(Object isVisible, Object aPanel, String aParameter)
    {
        Component field = fieldOf(aPanel, aParameter);
        if (field != null)
            field.setVisible(Boolean.TRUE.equals(isVisible));
        if (aPanel instanceof FacProvPanel && ((FacProvPanel) aPanel).getLabel(aParameter.hashCode()) != null)
            ((FacProvPanel) aPanel).getLabel(aParameter.hashCode()).setVisible(Boolean.TRUE.equals(isVisible));
    }

    /** Enables or disables the field of the parameter of a form. */
    public void setFieldsEnabled(boolean isEnabled, Object aPanel, String aParameter)
    {
        Component field = fieldOf(aPanel, aParameter);
        if (field != null)
            field.setEnabled(isEnabled);
    }

    private static Component fieldOf(Object aPanel, String aParameter)
    {
        if (aPanel instanceof FacProvPanel)
            return ((FacProvPanel) aPanel).getObject(aParameter);
        if (aPanel instanceof JComponent)
            for (Component c : ((JComponent) aPanel).getComponents())
                if (aParameter.equals(c.getName()))
                    return c;
        return null;
    }

    /**
     * The field of a facility parameter from its domain: the secondary state panel for
     * SECONDARY_STATE, a list for a list domain, otherwise a text field (limited to a ranged domain).
     */
    public JComponent getComponent(EquipmentI anEquipment, FacilityRateI aRate, ConstantI aParameter, Object aDomain)
    {
        if ("SECONDARY_STATE".equals(aParameter.getKey()))
            return new SecondaryStatePanel();
        ConstantI preset = eqpFacModel.getDefaultFacilityParameter(anEquipment, aRate, aParameter, null);
        if (aDomain instanceof List && !((List) aDomain).isEmpty())
        {
            JComboBox combo = new JComboBox(((List) aDomain).toArray());
            if (preset != null)
                combo.setSelectedItem(preset);
            return combo;
        }
        JMarginTextField field = new JMarginTextField(12);
        if (aDomain instanceof EquipmentFacilityModel.RangedNumericParameter)
        {
            EquipmentFacilityModel.RangedNumericParameter range = (EquipmentFacilityModel.RangedNumericParameter) aDomain;
            EquipmentAndFacilityUtil.setRangeParamValues(field, range.getMinValue(), range.getMaxValue(), 0d,
                range.isSupportsNegative(), range.getDecPlaces(), false);
            field.setToolTipText(range.toString());
        }
        if (preset != null)
            field.setText(preset.getKey());
        return field;
    }

    /**
     * True when a child of the type has a primary state of its own whatever its parent's (the TCM
     * monitors); the others follow an out-of-service parent.
     */
    public boolean isFacilityPrimaryStateIndependentOfParent(Object aFacilityType)
    {
        return aFacilityType != null && aFacilityType.toString().startsWith("TCM");
    }

    /** The PTP facility on the port of the facility (its parent port); null when none. */
    public FacilityI getPTPFacility(FacilityI aFacility)
    {
        if (aFacility == null)
            return null;
        VikingId id = new VikingId(aFacility.getAID(), false, true);
        String aid = "PTP-" + id.getShelfId() + "-" + id.getSlot() + "-" + id.getPort();
        return eqpFacModel.getEqpModel().getFacilityModel().getFacility(aid);
    }

    /** The PECs of direct-attach (AOC/DAC) cables, from the catalog entry EQPT.aocdac. */
    public List<String> fetchAocDacPlugList()
    {
        List<String> pecs = new ArrayList<String>();
        List<ConstantI> list = FacilityParameterCatalog.getParameters("EQPT", "aocdac", null);
        if (list != null)
            for (ConstantI pec : list)
                pecs.add(pec.getKey());
        return pecs;
    }

    /** True when the plug is a direct-attach cable (AOC/DAC). */
    public boolean isAocDacPlug(EquipmentI aPlug)
    {
        Object pec = aPlug != null ? aPlug.getAttributes().getPropertyValue("PROVPEC") : null;
        return pec != null && fetchAocDacPlugList().contains(pec.toString());
    }

    /** True when the equipment is the member (not the prime) of a mated pair (MATEROLE). */
    public boolean isMemberEqp(EquipmentI anEquipment)
    {
        Object role = anEquipment != null ? anEquipment.getAttributes().getPropertyValue("MATEROLE") : null;
        return role != null && role.toString().startsWith("MEMBER");
    }

    /** True when the facility is the prime of a mated pair (MATEROLE=PRIME). */
    public boolean isPrimeMatedFacility(FacilityI aFacility)
    {
        Object role = aFacility != null ? aFacility.getAttributes().getPropertyValue("MATEROLE") : null;
        return role != null && role.toString().equals("PRIME");
    }

    /** True when the facility is the member of a mated pair (MATEROLE=MEMBER...). */
    public static boolean isMemberMatedFacility(FacilityI aFacility)
    {
        Object role = aFacility != null ? aFacility.getAttributes().getPropertyValue("MATEROLE") : null;
        return role != null && role.toString().startsWith("MEMBER");
    }

    /** True when the port faces the line (PORTTYPE=LINE on the equipment). */
    public static boolean isLine(Object anEquipment, Object aRate)
    {
        Object type = anEquipment instanceof EquipmentI
            ? ((EquipmentI) anEquipment).getAttributes().getPropertyValue("PORTTYPE") : null;
        return type != null && type.toString().equals("LINE");
    }

    /** True when the port of the card faces the client (PORTTYPE=CLIENT, or not a line port). */
    public static boolean isClient(EquipmentI aCarrier, Object anEquipment, Object aRate)
    {
        Object type = anEquipment instanceof EquipmentI
            ? ((EquipmentI) anEquipment).getAttributes().getPropertyValue("PORTTYPE") : null;
        return type != null ? type.toString().equals("CLIENT") : !isLine(anEquipment, aRate);
    }

    /** True when the card regenerates the signal (REGEN=YES). */
    public static boolean isRegenHiearchy(EquipmentI anEquipment)
    {
        Object regen = anEquipment != null ? anEquipment.getAttributes().getPropertyValue("REGEN") : null;
        return regen != null && (regen.toString().equals("YES") || regen.toString().equals("Y"));
    }

    /** True for an ODU CTP that terminates its ODU (CTPMODE=TERM). */
    public static boolean isTerminatedODUCTP(FacilityI aFacility)
    {
        if (aFacility == null || !aFacility.getAID().startsWith("ODUCTP"))
            return false;
        Object mode = aFacility.getAttributes().getPropertyValue("CTPMODE");
        return mode != null && mode.toString().startsWith("TERM");
    }

    /** True for a facility of a beyond-100G rate (OTUCn or ODUCn, in its rate or its RATE). */
    public static boolean isFacRateOTUCnODUCn(FacilityI aFacility)
    {
        if (aFacility == null)
            return false;
        Object rate = aFacility.getAttributes().getPropertyValue("RATE");
        String text = rate != null ? rate.toString() : aFacility.getRate().getKey();
        return text.matches("(OTUC|ODUC)\\d+.*");
    }

    /**
     * The FEC state a new child of the ODU rate on the equipment starts with (catalog
     * FEC.default.&lt;rate&gt;); null when the catalog does not say.
     */
    public static String getFECDefaultState(EquipmentI anEquipment, Object anOduRate)
    {
        return FacilityParameterCatalog.getDefault("FEC", String.valueOf(anOduRate));
    }

    /** The panel of the facilities of the equipment shown, with the table panel that lists them. */
    public static class FacilityInventoryPanel extends JPanel
    {
        private static final long serialVersionUID = 1L;

        private final com.jalnovel.common.widgets.table.BasicTablePanel tablePanel =
            new com.jalnovel.common.widgets.table.BasicTablePanel();

        public FacilityInventoryPanel()
        {
            super(new java.awt.BorderLayout());
            add(tablePanel, java.awt.BorderLayout.CENTER);
        }

        /** The table panel of the facilities. */
        public com.jalnovel.common.widgets.table.BasicTablePanel getTablePanel()
        {
            return tablePanel;
        }
    }
}
