package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/**
 * The facility controller of the next-generation multi-wavelength transponder cards (OCLD 100G,
 * OTSC 40G and their pluggables): the photonic controller plus the transponder's own buttons
 * (test, trail trace, ranges, OTM info, link data, OTM flags), the client-facility button
 * states, the far-end address check of ADJ facilities and the per-protocol value lists.
 */
public class NGMWTFacilityController extends PhotonicFacilityController
{
    protected static final String TID_UNSUPPORTED_CHARS_WARNING_TITLE = esdBundle
        .getStringSafely("TID_UNSUPPORTED_CHARS_WARNING_TITLE");

    protected static final String TID_UNSUPPORTED_CHARS_WARNING_MSG = esdBundle
        .getStringSafely("TID_UNSUPPORTED_CHARS_WARNING_MSG");

    protected static final Constant MAPPING = new Constant("MAPPING");

    protected static final Constant HOLDOFF = new Constant("HOLDOFF");

    protected static final Constant TXCON = new Constant("TXCON");

    /** The OC192 line mappings (GFP standard/MAC-OS transparent, 64 or 192 byte frames). */
    protected static final Constant OC192_LINE_GFPSTD64 = new Constant("GFPSTD64", "GFP-F standard (64)");

    protected static final Constant OC192_LINE_GFPSTD192 = new Constant("GFPSTD192", "GFP-F standard (192)");

    protected static final Constant OC192_LINE_GFPMACOSTR64 = new Constant("GFPMACOSTR64", "GFP-F MAC transparent (64)");

    protected static final Constant OC192_LINE_GFPMACOSTR192 = new Constant("GFPMACOSTR192", "GFP-F MAC transparent (192)");

    /** The characters a TID of a far-end address may hold. */
    private static final String TID_PATTERN = "[A-Za-z0-9-]*";

    protected JButton testButton = new JButton(equipFacResources.getStringSafely("TEST_BUTTON"));

    protected JButton trailTraceButton = new JButton(equipFacResources.getStringSafely("TRAIL_TRACE_BUTTON"));

    protected JButton rangesButton = new JButton(equipFacResources.getStringSafely("RANGES_BUTTON"));

    protected JButton otmInfoButton = new JButton(equipFacResources.getStringSafely("OTM_INFO_BUTTON"));

    protected JButton linkDataButton = new JButton(equipFacResources.getStringSafely("LINK_DATA_BUTTON"));

    protected JButton otmFlagsButton = new JButton(equipFacResources.getStringSafely("OTM_FLAGS_BUTTON"));

    /** Set by checkAndConvertAddrFrmt when a far-end address names a TID with other characters. */
    protected boolean unsupportedTIDCharsEntered;

    public NGMWTFacilityController(DoubleTableControllerI aView, EquipmentFacilityModelI aModel,
        DefaultEquipmentController anEquipmentController)
    {
        super(aView, aModel, anEquipmentController);
    }

    /** The buttons of the client facilities: edit, ranges, trail trace, link data and OTM flags. */
    protected void enableButtonsForClientFacs(boolean isWritable)
    {
        editButton.setEnabled(isWritable);
        deleteButton.setEnabled(isWritable && currentFacRate != null && currentFacRate.getSupportsAdd());
        for (JButton button : new JButton[] { testButton, trailTraceButton, rangesButton, linkDataButton, otmFlagsButton })
            if (currentSpecificButtons.contains(button))
            {
                button.setVisible(true);
                button.setEnabled(true);
            }
        otmInfoButton.setVisible(false);
    }

    /**
     * Brings the far-end addresses (PROVFEADDR, DISCFEADDR) of an ADJ edit to the TL1 form
     * (TID-SHELF-SLOT-PORT, the TID quoted), and notes a TID with unsupported characters.
     */
    protected void checkAndConvertAddrFrmt(HashMap aData)
    {
        for (Object key : new ArrayList<Object>(aData.keySet()))
        {
            if (!PROVFEADDR.getKey().equals(key) && !DISCFEADDR.getKey().equals(key))
                continue;
            Object value = aData.get(key);
            String text = value instanceof ConstantI ? ((ConstantI) value).getKey() : String.valueOf(value);
            if (text == null || text.trim().isEmpty())
                continue;
            text = text.trim();
            int sep = text.indexOf("::");
            if (sep >= 0)
            {
                String tid = text.substring(0, sep).replace("\"", "");
                if (!tid.matches(TID_PATTERN))
                    unsupportedTIDCharsEntered = true;
                text = "\"" + tid + "\"-" + text.substring(sep + 2);
            }
            aData.put(key, new Constant(text));
        }
    }

    /** Whether any of the traffic-affecting parameters is among the changes. */
    protected boolean isTrafficImpactParamsChanged(List<ConstantI> aParams, HashMap aData)
    {
        if (aParams == null || aData == null)
            return false;
        for (ConstantI param : aParams)
            if (aData.containsKey(param.getKey()))
                return true;
        return false;
    }

    /** Preamble (ETHPREAMBLE) is editable only where the form offers the mapping that carries it. */
    protected void handleEthernetPreambleStatus(FacProvPanel aPanel)
    {
        lockIfNoChoice(aPanel.getObject("PREAMBLE"));
    }

    protected void handleEthernetPreambleStatusFx(FacProvPanelFx aPanel)
    {
    }

    /** The primary state of a facility that cannot leave service is shown but locked. */
    protected void handlePrimaryStateStatus(Object aPanel)
    {
        if (aPanel instanceof FacProvPanel)
            lockIfNoChoice(((FacProvPanel) aPanel).getObject("PRIMARY_STATE"));
    }

    /** Flow control is offered only with a choice of values. */
    protected void handleFlowControlParmtatus(Object aPanel)
    {
        if (aPanel instanceof FacProvPanel)
            lockIfNoChoice(((FacProvPanel) aPanel).getObject("FLOWCTRL"));
    }

    private static void lockIfNoChoice(Component aField)
    {
        if (aField instanceof JComboBox && ((JComboBox) aField).getItemCount() < 2)
            aField.setEnabled(false);
        else if (aField instanceof JCheckBox && !aField.isEnabled())
            aField.setEnabled(false);
    }

    /** Fills the parameter's list with the values of the protocol (extra key first) and keeps its value. */
    protected void addValuesAndSetDefault(FacProvPanel aPanel, ConstantI anAttribute, String aSpecific, String anExtra)
    {
        Object values = anExtra != null
            ? eqpFacModel.getDomainForFacilityParameter(currentEqp, aPanel.facRate, anAttribute, aSpecific + anExtra)
            : null;
        if (!(values instanceof List) || ((List) values).isEmpty())
            values = eqpFacModel.getDomainForFacilityParameter(currentEqp, aPanel.facRate, anAttribute, aSpecific);
        Component field = aPanel.getObject(anAttribute.getKey());
        if (!(values instanceof List) || !(field instanceof JComboBox))
            return;
        JComboBox combo = (JComboBox) field;
        Object selected = combo.getSelectedItem();
        combo.removeAllItems();
        for (Object value : (List) values)
            combo.addItem(value);
        if (selected != null)
            combo.setSelectedItem(selected);
    }

    protected void addValuesAndSetDefaultFx(FacProvPanelFx aPanel, ConstantI anAttribute, String aSpecific, String anExtra)
    {
    }

    /** Fills the protocol-dependent lists of the form. */
    protected void populate(FacProvPanel aPanel, Constant aProtocol, String anExtra)
    {
        String protocol = aProtocol != null ? aProtocol.getKey() : null;
        addValuesAndSetDefault(aPanel, TXCON, protocol, null);
        addValuesAndSetDefault(aPanel, MAPPING, protocol, anExtra);
        addValuesAndSetDefault(aPanel, HOLDOFF, protocol, null);
    }

    /** The JavaFX form of the rate for the equipment (the shelf level view's edit). */
    protected FacProvPanelFx createProvPanelFx(FacilityRateI aRate, EquipmentI anEquipment)
    {
        return new FacProvPanelFx(eqpFacModel, (VikingEquipmentI) anEquipment, aRate, currentShelf, provMode, this, null);
    }

    /** OTM facilities: the OTM info button is shown for them. */
    protected void setStatusForOTM()
    {
        otmInfoButton.setVisible(currentFacRate != null && currentFacRate.getKey().startsWith("OTM"));
    }

    protected void setStatusForOTMForSLVFxShowFacilitiesDialog()
    {
        setStatusForOTM();
    }
}
