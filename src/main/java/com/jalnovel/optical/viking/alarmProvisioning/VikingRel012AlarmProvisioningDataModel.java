package com.jalnovel.optical.viking.alarmProvisioning;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;

import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Release 12 model: the EQPT, COM and SECU classes and the OC192 facility class. Equipment units
 * have two levels (type, shelf-slot); OC192 facilities three (type, shelf-slot, port).
 */
public class VikingRel012AlarmProvisioningDataModel extends VikingAlarmProvisioningDataModel
{
    private static final ResourceBundle RESOURCES =
            ResourceBundle.getBundle(VikingAlarmProvisioningResources.class.getName());

    /** Ordered list of classes of this release. */
    public final String[] REL012_ALARM_CLASSES = { EQPT_k, COM_k, SECU_k, OC192_k };

    /** Classes available for OC192 units at levels 1 to 3. */
    public final String[] OC192_CLASSES_L1_L3 = new String[] { OC192_k };

    public VikingRel012AlarmProvisioningDataModel(SonetSdhTranslatorI translator)
    {
        super(translator);
    }

    @Override
    public Vector getAllAlarmClasses()
    {
        return createVector(REL012_ALARM_CLASSES);
    }

    @Override
    public int[] getAllRange(String uiAlarmClass, String unit)
    {
        String alarmClass = validateAlarmClassSelection(translateFromUI(uiAlarmClass));
        if (COM_k.equals(alarmClass) || SECU_k.equals(alarmClass))
        {
            return new int[] { 0, 0 };
        }
        if (EQPT_k.equals(alarmClass))
        {
            return new int[] { 1, 2 };
        }
        if (OC192_k.equals(alarmClass))
        {
            return new int[] { 1, 3 };
        }
        return null;
    }

    /**
     * The management name of an alarm class when the NE offers it (any release class EQPT, COM,
     * SECU or a facility type), or null for a blank or unknown selection.
     */
    protected String validateAlarmClassSelection(String alarmClass)
    {
        if (alarmClass == null)
        {
            return null;
        }
        String trimmed = alarmClass.trim().toUpperCase();
        return trimmed.isEmpty() ? null : trimmed;
    }

    @Override
    public Vector getLevelData(VikingAlarmProvisioningUnit unit, int level, String alarmClass)
    {
        if (OC192_k.equals(unit.getLevelData(1)))
        {
            return getOC192LevelData(unit, level, alarmClass);
        }
        return getEqptTwoLevelData(unit, level, alarmClass);
    }

    /** Equipment: level 1 (type) and level 2 (shelf-slot) of the unit; no other levels. */
    protected Vector getEqptTwoLevelData(VikingAlarmProvisioningUnit unit, int level, String alarmClass)
    {
        return level == 1 || level == 2 ? createVector(unit.getLevelData(level)) : null;
    }

    /** OC192: levels 1 to 3 (type, shelf-slot, port) of the unit. */
    protected Vector getOC192LevelData(VikingAlarmProvisioningUnit unit, int level, String alarmClass)
    {
        return level >= 1 && level <= 3 ? createVector(unit.getLevelData(level)) : null;
    }

    @Override
    public Vector getSupportedClasses(VikingAlarmProvisioningUnit unit, int level)
    {
        String type = unit.getLevelData(1);
        return type == null ? null : getSupportedClasses(type, level);
    }

    @Override
    public Vector getSupportedClasses(String unitStr, int level)
    {
        return OC192_k.equals(parseType(unitStr)) ? getOC192FacClasses(unitStr, level) : null;
    }

    /** The classes an OC192 unit offers at levels 1 to 3. */
    protected Vector getOC192FacClasses(String unitStr, int level)
    {
        return level >= 1 && level <= 3 ? createVector(OC192_CLASSES_L1_L3) : null;
    }

    @Override
    public void setLabels(VikingAlarmProvisioningUnit unit)
    {
        String type = unit.getLevelData(1);
        if (OC192_k.equals(type))
        {
            unit.setLabels(getLabel5());
        }
        else if ("SP".equals(type) || "10GWT".equals(type) || "10GELWT".equals(type) || "P10G".equals(type))
        {
            unit.setLabels(getLabel1());
        }
        else
        {
            unit.setLabels(getEqptTwoLevelLabels());
        }
    }

    /**
     * ALL may be chosen at a level below the first level of the class's range (for example every
     * port of a slot), never at the type level nor for a class without levels.
     */
    @Override
    public boolean supportsAllChoice(VikingAlarmProvisioningUnit unit, String uiAlarmCls, String unitType, int level)
    {
        int[] range = getAllRange(uiAlarmCls, unitType);
        return range != null && range[0] > 0 && level > range[0] && level <= range[1];
    }

    /** Labels of a unit addressed by type and slot. */
    protected Vector getLabel1()
    {
        return labels("Label.type", "Label.slot");
    }

    /** Labels of a facility addressed by type, slot and port. */
    protected Vector getLabel3()
    {
        return labels("Label.type", "Label.slot", "Label.port");
    }

    /** Labels of an OC192 facility: type, slot, port and STS path. */
    protected Vector getLabel5()
    {
        return labels("Label.type", "Label.slot", "Label.port", "Label.sts");
    }

    /** Labels of two-level equipment: type and slot. */
    protected Vector getEqptTwoLevelLabels()
    {
        return labels("Label.type", "Label.slot");
    }

    private static Vector labels(String... keys)
    {
        Vector result = new Vector(keys.length);
        for (String key : keys)
        {
            result.addElement(RESOURCES.containsKey(key) ? RESOURCES.getString(key) : key);
        }
        return result;
    }
}
