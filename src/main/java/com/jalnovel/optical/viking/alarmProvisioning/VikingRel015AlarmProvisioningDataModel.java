/*
 * Extends the inherited release data model with ETH10G and OTM2 facilities alongside OC192,
 * equipment, shelf and security classes. Callers take a class from getAllAlarmClasses and size the
 * level choice with getAllRange. For a unit whose level-1 value is its type, getLevelData,
 * getSupportedClasses and setLabels then dispatch on that type. ETH10G and OTM2 go to the helpers
 * here, while OC192 and other types go to inherited helpers. Unknown types give null supported
 * classes and take the two-level equipment path for data and labels.
 */
package com.jalnovel.optical.viking.alarmProvisioning;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;

import java.util.Vector;

public class VikingRel015AlarmProvisioningDataModel extends VikingRel012AlarmProvisioningDataModel
{
    public VikingRel015AlarmProvisioningDataModel(SonetSdhTranslatorI translator)
    {
        super(translator);
    }

    @Override
    public Vector getAllAlarmClasses()
    {
        // The base createVector translates each name for display, then rebuilds the list in its
        // fixed alarm-class order, so the result follows that order rather than this array's: with
        // unchanged translations this gives COM, EQPT, ETH10G, OC192, OTM2, SECU.
        return createVector(ALL_ALARM_CLASSES);
    }

    /**
     * Ordered list of classes
     */
    public final String[] ALL_ALARM_CLASSES ={
            EQPT_k,
            COM_k,
            SECU_k,
            OC192_k,
            ETH10G_k,
            OTM2_k};

    /**
     * Classes available for ETH10G units at levels 1 to 3.
     */
    public final String[] ETH10G_CLASSES_L1_L3       =
        new String [] { ETH10G_k };

    /**
     * Classes available for OTM2 units at levels 1 to 3.
     */
    public final String[] OTM2_CLASSES_L1_L3       =
        new String [] { OTM2_k};

    /**
     * Returns the lowest and highest provisionable level for a class: 0 to 0 for shelf and
     * security, 1 to 2 for equipment, 1 to 3 for the three facility classes, and null for anything
     * else. The UI name is translated back and passed through the inherited validation before
     * matching. A new array is built on each call, so callers may change it.
     */
    @Override
    public int[] getAllRange(String uiAlarmClass, String unit)
    {
        String alarmClass = translateFromUI(uiAlarmClass);
        alarmClass        = validateAlarmClassSelection(alarmClass);

        if (COM_k.equals(alarmClass))
        {
            int [] temp = {0, 0};
            return temp;
        }
        else if(SECU_k.equals(alarmClass))
        {
            int [] temp = {0, 0};
            return temp;
        }
        else if (EQPT_k.equals(alarmClass))
        {
            int [] temp = {1, 2};
            return temp;
        }
        else if ( OC192_k.equals(alarmClass) )
        {
            int [] temp = { 1, 3 };
            return temp;
        }
        else if ( ETH10G_k.equals(alarmClass) )
        {
            int [] temp = { 1, 3};
            return temp;
        }
        else if (OTM2_k.equals(alarmClass))
        {
            int [] temp = {1, 3};
            return temp;
        }
        return null;
    }

    @Override
    public Vector getLevelData(VikingAlarmProvisioningUnit unit,
                               int level,
                               String alarmClass)
    {
        // Level 1 of the unit holds its type, which selects the helper; any type other than the
        // three facilities takes the inherited two-level equipment path.
        String type = unit.getLevelData(1);
        if (type.equals(OC192_k)){
            return getOC192LevelData(unit, level, alarmClass);
        } else if (type.equals(ETH10G_k)){
        	return getETH10GLevelData(unit, level, alarmClass);
        } else if (type.equals(OTM2_k)){
            return getOTM2LevelData(unit, level, alarmClass);
        }
        else
        {
            return getEqptTwoLevelData(unit, level, alarmClass);
        }
    }

    @Override
    public void setLabels(VikingAlarmProvisioningUnit unit)
    {
        Vector labels     = null;
        String type  = unit.getLevelData(1);

        // Matches raw type strings rather than translated names; several card types share one
        // label set, and anything unmatched gets the equipment labels.
        if ( "SP".equals(type))
        {
            labels = getLabel1();
        }
        else if ( "OC192".equals(type) )
        {
            labels = getLabel5();
        }
        else if ( "10GWT".equals(type) )
        {
            labels = getLabel1();
        }
        else if ( "10GELWT".equals(type) )
        {
            labels = getLabel1();
        }
        else if ( "P10G".equals(type) )
        {
            labels = getLabel1();
        }

        else if ( "ETH10G".equals(type) )
        {
        	labels = getLabel3();
        }
        else if ( "OTM2".equals(type) )
        {
        	labels = getLabel3();
        }
        else
        {
            labels = getEqptTwoLevelLabels();
        }

        unit.setLabels(labels);
    }

    @Override
    public Vector getSupportedClasses(String unitStr, int level)
    {
    	// parseType keeps the text before the first dash, so "OTM2-1-3" selects OTM2; an empty
    	// unit string makes the tokenizer throw NoSuchElementException.
    	String type = parseType(unitStr);

        if ( OC192_k.equals(type) )
            return getOC192FacClasses(unitStr, level);
        else if ( ETH10G_k.equals(type) )
            return getETH10GFacClasses(unitStr, level);
        else if ( OTM2_k.equals(type))
        	return getOTM2FacClasses(unitStr,level);
        else
            return null;
    }

    /*
     * _________________________________________________________
     *
     *  ETH10G and OTM2 Support
     * _________________________________________________________
     */
    protected Vector getETH10GLevelData(VikingAlarmProvisioningUnit unit,
    		 		                    int level,
    								    String alarmClass)
    {
        // Levels 1 to 3 wrap that level's value from the unit in a one-element vector without
        // translation; a null value or any other level gives null.
        switch (level)
        {
        	case 1:
        	case 2:
        		return  createVector(unit.getLevelData(level));
            case 3:
            	return createVector(unit.getLevelData(level));
            default:
            	return null;
        }
    }

    protected Vector getOTM2LevelData(VikingAlarmProvisioningUnit unit,
            							int level,
        								String alarmClass)
    {
    	// Follows the same per-level rule as the ETH10G helper above.
    	switch(level)
    	{
    		case 1:
    		case 2:
    			return  createVector(unit.getLevelData(level));
    		case 3:
    			return createVector(unit.getLevelData(level));
    		default:
    			return null;
    	}

    }
    /**
     * Returns supported classes for ETH10G
     */
    protected Vector getETH10GFacClasses(String unitStr, int level)
    {
        // Each level from 1 to 3 offers only ETH10G; the base createVector translates and reorders
        // it, so the vector holds that single class as displayed, and other levels give null.
        switch ( level )
        {
            case 1:
            case 2:
            case 3:
                return createVector(ETH10G_CLASSES_L1_L3);
            default:
                return null;
        }
    }

    protected Vector getOTM2FacClasses(String unitStr, int level)
    {
        // Follows the same rule as the ETH10G classes above, offering only OTM2 at levels 1 to 3.
        switch(level)
        {
            case 1:
            case 2:
            case 3:
                return createVector(OTM2_CLASSES_L1_L3);
            default:
            	return null;
        }
    }


    /* ________________________________________________________
     *
     * End ETH10G and OTM2
     * ________________________________________________________
     */
}
