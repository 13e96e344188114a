package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;
import com.sellara.optical.viking.performance.view.control.common.IntegerComparator;

import java.awt.Component;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Helpers the equipment and facility applications share to read equipment and facility values.
 */
public final class EquipmentAndFacilityUtil
{
    /** The display texts of parameter values (PARAM.value keys) of the photonic forms. */
    private static final ResourceAdapter PARAM_TEXTS = new ResourceAdapter("client.app.equipmentFacility.photonic",
        EquipmentAndFacilityUtil.class.getClassLoader());

    private EquipmentAndFacilityUtil()
    {
    }

    /**
     * The equipment's provisioned PEC (PROVPEC), else the PEC it reports; null when neither is
     * known.
     */
    public static String getEquipmentPEC(EquipmentI aEquipment)
    {
        if (aEquipment == null)
            return null;
        if (aEquipment instanceof VikingEquipmentI)
            return ((VikingEquipmentI) aEquipment).getEquipmentPEC();
        Object pec = aEquipment.getAttributes().getPropertyValue("PROVPEC");
        if (pec == null || pec.toString().length() == 0)
            pec = aEquipment.getAttributes().getPropertyValue("PEC");
        return pec != null ? valueOf(pec) : null;
    }

    /**
     * True for the PEC of a card with integrated optical protection switching (iOPS): the PECs
     * listed under IOPS_PECS in the equipment and facility bundle.
     */
    public static boolean isiOPSPec(String aPec)
    {
        if (aPec == null)
            return false;
        String list = com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI.equipFacResources
            .getStringSafely("IOPS_PECS");
        if (list == null)
            return false;
        for (String pec : list.split(","))
            if (pec.trim().length() > 0 && aPec.startsWith(pec.trim()))
                return true;
        return false;
    }

    /** The kind of the plug, from the type description (CTYPE) of the equipment; NONE when it names none. */
    public static com.jalnovel.optical.equipment.EquipmentConstants.PLUG_TYPE getPlugType(EquipmentI aEquipment)
    {
        Object ctype = aEquipment != null ? aEquipment.getAttributes().getPropertyValue("CTYPE") : null;
        com.jalnovel.optical.equipment.EquipmentConstants.PLUG_TYPE type =
            com.jalnovel.optical.equipment.EquipmentConstants.PLUG_TYPE.find_PLUG_TYPE(ctype != null ? valueOf(ctype) : null);
        return type != null ? type : com.jalnovel.optical.equipment.EquipmentConstants.PLUG_TYPE.NONE;
    }

    /** True for a sub-module: equipment seated in a sub-slot of a card that is not a pluggable. */
    public static boolean isSubModule(EquipmentI aEquipment)
    {
        return aEquipment != null && aEquipment.getId() != null && !aEquipment.getType().isPluggable()
            && aEquipment.getId().getSubSlot() > 0;
    }

    /**
     * The facility form shown in the dialog: its content, or the form of the rate selected when
     * the content is a selection of rates; null for none.
     */
    public static FacProvPanel getFacProvPanel(com.jalnovel.tnui.widgets.GenericEditDialog aDialog)
    {
        Object content = aDialog != null ? aDialog.getContent() : null;
        if (content instanceof com.jalnovel.optical.viking.client.app.equipmentFacility.SelectionPanel)
            return ((com.jalnovel.optical.viking.client.app.equipmentFacility.SelectionPanel) content).getSelectedPanel();
        return content instanceof FacProvPanel ? (FacProvPanel) content : null;
    }

    /** The key of the constant; null for none. */
    public static String getKey(Constant aConstant)
    {
        return aConstant != null ? aConstant.getKey() : null;
    }

    /** The value of the facility's parameter as TL1 writes it; null when absent. */
    public static String getParamValue(FacilityI aFacility, String aName)
    {
        Object value = aFacility != null ? aFacility.getAttributes().getPropertyValue(aName) : null;
        return value != null ? valueOf(value) : null;
    }

    /** The variant of the card (its TYPE, e.g. TYPE12); null when it tells none. */
    public static String getType(com.jalnovel.optical.equipment.EquipmentI aEquipment)
    {
        Object type = aEquipment != null ? aEquipment.getAttributes().getPropertyValue("TYPE") : null;
        return type != null ? valueOf(type) : null;
    }

    /** The value of the equipment's property as TL1 writes it; null when absent. */
    public static String getEquipmentPropertyKey(String aName, com.jalnovel.optical.equipment.EquipmentI aEquipment)
    {
        Object value = aEquipment != null ? aEquipment.getAttributes().getPropertyValue(aName) : null;
        return value != null ? valueOf(value) : null;
    }

    /** Shows or hides the row (field and label) of the parameter in the form. */
    public static void setFieldVisibility(boolean isVisible, String aParam, FacProvPanel aPanel)
    {
        if (aPanel == null)
            return;
        Component field = aPanel.getObject(aParam);
        if (field != null)
            field.setVisible(isVisible);
        JLabel label = aPanel.getLabel(aParam.hashCode());
        if (label != null)
            label.setVisible(isVisible);
    }

    /** Enables or disables the field of the parameter (and its label) in the form. */
    public static void setFieldEnableDisble(boolean isEnabled, String aParam, FacProvPanel aPanel)
    {
        if (aPanel == null || aParam == null)
            return;
        Component field = aPanel.getObject(aParam);
        if (field != null)
            field.setEnabled(isEnabled);
        JLabel label = aPanel.getLabel(aParam.hashCode());
        if (label != null)
            label.setEnabled(isEnabled);
    }

    /** Takes the value (by key) off the parameter's list in the form. */
    public static void removeValueFromCombo(String aParam, Constant aValue, FacProvPanel aPanel)
    {
        Component field = aPanel != null ? aPanel.getObject(aParam) : null;
        if (field instanceof SearchComboBoxPanel)
            field = ((SearchComboBoxPanel) field).getFilterComboBox();
        if (!(field instanceof JComboBox) || aValue == null)
            return;
        JComboBox combo = (JComboBox) field;
        for (int i = combo.getItemCount() - 1; i >= 0; i--)
        {
            Object item = combo.getItemAt(i);
            if (aValue.getKey().equals(item instanceof ConstantI ? ((ConstantI) item).getKey() : String.valueOf(item)))
                combo.removeItemAt(i);
        }
    }

    /** The display text of a value of the parameter (e.g. a frequency), else the value. */
    public static String getParamStringSafely(String aParam, String aValue)
    {
        return PARAM_TEXTS.getStringSafely(aParam + "." + aValue).equals(aParam + "." + aValue) ? aValue
            : PARAM_TEXTS.getStringSafely(aParam + "." + aValue);
    }

    /**
     * Limits the number field to the range (0 included where the range lies on one side of it,
     * so it can be typed) with the decimal places given, and sets the default or keeps the text.
     */
    public static void setRangeParamValues(javax.swing.JTextField aField, double aMin, Double aMax, double aDefault,
        boolean supportsNegative, int theDecPlaces, boolean setDefault)
    {
        String text = aField.getText();
        DoubleFilterDocument doc = new DoubleFilterDocument();
        doc.setMinValue(aMin > 0 ? 0d : aMin);
        doc.setMaxValue(aMax != null ? (aMax < 0 ? 0d : aMax) : Double.MAX_VALUE);
        doc.setDecPlaces(theDecPlaces);
        doc.setPositiveOnly(!supportsNegative);
        aField.setDocument(doc);
        aField.setText(setDefault ? String.valueOf(aDefault) : text);
    }

    /** Tells the range (and the unit when given) of a number field as its tooltip. */
    public static void setRangedParameterToolTipText(JMarginTextField aField, Double aMin, Double aMax, String aUnit)
    {
        aField.setToolTipText("Range: " + (aMin != null ? aMin : "") + " to " + (aMax != null ? aMax : "")
            + (aUnit != null ? " " + aUnit : ""));
    }

    /** The text with its line breaks (newlines and HTML breaks of multi-line labels) made spaces. */
    public static String removeBreakLineFromString(String aText)
    {
        return aText == null ? null : aText.replaceAll("(?i)<br\\s*/?>|\\r?\\n", " ").replaceAll("(?i)</?html>", "").trim();
    }

    /**
     * The ports of the equipment that hold facilities of the rate, each with the subports they
     * use ("N/A" for a facility on the port itself), in port order.
     */
    public static Map<String, Set<String>> getPortSubportMap(EquipmentI aEquipment, Object aRate)
    {
        Map<String, Set<String>> map = new TreeMap<String, Set<String>>(new IntegerComparator());
        if (aEquipment == null || !(aRate instanceof FacilityRateI))
            return map;
        FacilityI[] facs = aEquipment.getFacilities((FacilityRateI) aRate);
        for (int i = 0; facs != null && i < facs.length; i++)
        {
            String port = String.valueOf(facs[i].getId().getPort());
            Set<String> subPorts = map.get(port);
            if (subPorts == null)
            {
                subPorts = new TreeSet<String>(new IntegerComparator());
                map.put(port, subPorts);
            }
            int subPort = facs[i].getId() instanceof VikingId ? ((VikingId) facs[i].getId()).getSubPort() : 0;
            subPorts.add(subPort > 0 ? String.valueOf(subPort) : "N/A");
        }
        return map;
    }

    /**
     * The sub-ports provisioned on the equipment: one constant (the sub-port number) for each
     * facility of the type (e.g. "PTP") that stands on a sub-port, in the order found.
     */
    public static java.util.List<ConstantI> getProvisionedSubPorts(EquipmentI aEquipment, String aType)
    {
        java.util.List<ConstantI> subPorts = new java.util.ArrayList<ConstantI>();
        FacilityI[] facs = aEquipment != null ? aEquipment.getFacilities() : null;
        for (int i = 0; facs != null && i < facs.length; i++)
        {
            if (facs[i] == null || facs[i].getId() == null || (aType != null && !aType.equals(facs[i].getId().getType())))
                continue;
            int subPort = facs[i].getId().getSubPort();
            if (subPort > 0)
                subPorts.add(new Constant(String.valueOf(subPort)));
        }
        return subPorts;
    }

    private static String valueOf(Object aValue)
    {
        return aValue instanceof ConstantI ? ((ConstantI) aValue).getKey() : aValue.toString();
    }

    /**
     * Where the shelf stands, counted from the end, in a far-end address (PROVFEADDR, DISCFEADDR)
     * of the facility: the address ends with the facility's shelf-slot-port[-...] fields, so the
     * shelf is as many fields from the end as the facility's AID has numbers.
     */
    public static int getLogicalShelfPositionInFEADDRFormatFromEnd(String aColumnName, FacilityI aFacility)
    {
        String aid = aFacility != null && aFacility.getId() != null ? aFacility.getId().toString() : "";
        int numbers = 0;
        for (String field : aid.split("-"))
        {
            if (field.matches("\\d+"))
                numbers++;
        }
        return numbers > 0 ? numbers : 3;
    }

    /**
     * A far-end address format (PADDRFORM, DADDRFORM, e.g. "TID-SHELF-SLOT-PORT") as written on
     * an NE with bays: the bay before the shelf ("TID-BAY-SHELF-SLOT-PORT"); other values as they
     * are.
     */
    public static Object addBayToFarEndAddressFormat(Object aFormat)
    {
        if (aFormat == null)
            return null;
        String format = aFormat.toString();
        if (!format.toUpperCase().contains("SHELF") || format.toUpperCase().contains("BAY"))
            return aFormat;
        int index = format.toUpperCase().indexOf("SHELF");
        return format.substring(0, index) + "BAY-" + format.substring(index);
    }

    /** A value shown in a list or combo box under a text of its own. */
    public static class ObjectWrapperWithCustomizedDisplay
    {
        private final Object object;
        private final String display;

        public ObjectWrapperWithCustomizedDisplay(Object anObject, String aDisplay)
        {
            object = anObject;
            display = aDisplay;
        }

        public Object getObject()
        {
            return object;
        }

        @Override
        public boolean equals(Object anOther)
        {
            return anOther instanceof ObjectWrapperWithCustomizedDisplay
                && java.util.Objects.equals(object, ((ObjectWrapperWithCustomizedDisplay) anOther).object);
        }

        @Override
        public int hashCode()
        {
            return java.util.Objects.hashCode(object);
        }

        @Override
        public String toString()
        {
            return display;
        }
    }
}
