package com.jalnovel.optical.viking.alarmProvisioning;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Base for the per-release alarm provisioning models. It holds the translator between internal and
 * UI names, the alarm class name constants and shared list helpers. Subclasses supply the classes,
 * ranges, level data and labels for each release.
 */
public abstract class VikingAlarmProvisioningDataModel
{
    /**
     * Translator used to generate user/management interface values.
     */
    private SonetSdhTranslatorI  translator ;

    /**
     * Every translateToUI and translateFromUI call goes through this translator. A null translator
     * therefore fails with a NullPointerException at the first translation, not here.
     */
    public VikingAlarmProvisioningDataModel(SonetSdhTranslatorI translator)
    {
        super();
        this.translator = translator;
    }


    /**
     * Ordered list of alarm classes used to sort the displayed classes.
     */
     private final static String [] alarmClsSortingOrder = {"ADJ","AMP",
                                                             "AMPMON","CHC","COM","DOC","DS1","DS3","DSM","E1","E3","EC1",
                                                             "EQPT","ETH","ETH100","ETH100G","ETH10G","ETH40G","ETTP","FC",
                                                             "FLEX","IDLER","LAG","MA","OC1","OC12","OC192","OC3","OC48","OC768",
                                                             "ODU0","ODU1","ODUCTP","ODUFLEX","ODUTTP","OPTMON","OSC",
                                                             "OSRPLINE","OSRPLINK","OSRPNODE",
                                                             "OTM0","OTM1","OTM1X","OTM2","OTM3","OTM4",
                                                             "OTMFLEX","OTS","OTUTTP","PTP","RAMAN","RLS","RPR","SECU","SNC",
                                                             "STM0","STM1","STM16","STM1E","STM0J","STM1J","STM256","STM4","STM4J",
                                                             "STM64","STS1","STS12C","STS192C","STS24C","STS3C","STS48C","STTP",
                                                             "TCM","TELEMETRY","VC11","VC12","VC2","VC3","VC4","VC4-16C","VC4-4C",
                                                             "VC4-64C","VC4-8C","VOA","VT1","VT2","VT6","WAN","WSC"};



	/**
	 * This alarm class name for shelf
	 */
     public static final String COM_k = "COM";

     /**
      * This alarm class name for card
      */
     public static final String EQPT_k = "EQPT";

     /**
      * This alarm class name for security card
      */
     public static final String SECU_k = "SECU";

     //Default Alarm Classes Mapping for K Instances
     /**
      * This alarm class name for Default Non OTM Cards
      */
     public static final String CHC_k = "CHC";

     //OTM Alarm Classes Mapping for K Instances
     /**
     * This alarm class name for OC1 Interface
     */
    public static final String OC1_k = "OC1";

    /**
     * This alarm class name for OC3 Interface
     */
    public static final String OC3_k = "OC3";

    /**
     * This alarm class name for OC12 Interface
     */
    public static final String OC12_k = "OC12";

    /**
     * This alarm class name for OC48 Interface
     */
    public static final String OC48_k = "OC48";

    /**
     * This alarm class name for OC192 Interface
     */
    public static final String OC192_k = "OC192";

    /**
     * This alarm class name for STM0J Interface
     */
    public static final String STM0J_k = "STM0J";

    /**
     * This alarm class name for STM1 Interface
     */
    public static final String STM1_k = "STM1";

    /**
     * This alarm class name for STM1J Interface
     */
    public static final String STM1J_k = "STM1J";

    /**
     * This alarm class name for STM4 Interface
     */
    public static final String STM4_k = "STM4";

    /**
     * This alarm class name for STM4J Interface
     */
    public static final String STM4J_k = "STM4J";

    /**
    * This alarm class name for STM16 Interface
    */
    public static final String STM16_k = "STM16";

    /**
    * This alarm class name for STM64 Interface
    */
    public static final String STM64_k = "STM64";

    /**
     * This alarm class name for ETH Interface
     */
    public static final String ETH_k = "ETH";

    /**
     * This alarm class name for ETH100 Interface
     */
    public static final String ETH100_k = "ETH100";


    /**
     *  This alarm class name for ETH100G Interface
     */
    public static final String ETH100G_k = "ETH100G";


    /**
     * This alarm class name for FLEX Interface
     */
    public static final String FLEX_k = "FLEX";

    /**
     * This alarm class name for WAN Card type
     */
    public static final String WAN_k = "WAN";

    /*
    * This alarm class name for FC Interface
    */
    public static final String FC_k = "FC";

    /*
     * This alarm class name for LAG Interface
     */
    public static final String LAG_k = "LAG";


    //SDH Mapped Classes
    /**
     * This alarm class name for VT1 Interface
     */
    public static final String VT1_k = "VT1";

    /**
     * This alarm class name for VT2 Interface
     */
    public static final String VT2_k = "VT2";

    /**
    * This alarm class name for VT6 Interface
    */
    public static final String VT6_k = "VT6";

    /**
    * This alarm class name for STS1 Interface
    */
    public static final String STS1_k = "STS1";

    /**
     * This alarm class name for STS3C Interface
     */
    public static final String STS3C_k = "STS3C";

    /**
     * This alarm class name for STS12C Interface
     */
    public static final String STS12C_k = "STS12C";

    /**
    * This alarm class name for STS24C Interface
    */
    public static final String STS24C_k = "STS24C";

    /**
     * This alarm class name for STS48C Interface
     */
    public static final String STS48C_k = "STS48C";

    /**
     * This alarm class name for STS192C Interface
     */
    public static final String STS192C_k = "STS192C";

    /**
     * This alarm class name for VC11 Interface
     */
    public static final String VC11_k = "VC11";

    /**
     * This alarm class name for VC12 Interface
     */
    public static final String VC12_k = "VC12";


    /**
     * This alarm class name for VC2 Interface
     */

    public static final String VC2_k	= "VC2";


    /**
     * This alarm class name for VC3 Interface
     */
    public static final String VC3_k = "VC3";


    /**
     * This alarm class name for VC4 Interface
     */
    public static final String VC4_k = "VC4";


    /**
     * This alarm class name for VC4-4C Interface
     */
    public static final String VC4_4C_k = "VC4-4C";

    /**
     * This alarm class name for VC4-8C Interface
     */
    public static final String VC4_8C_k = "VC4-8C";

    /**
     * This alarm class name for VC4_16C Interface
     */
    public static final String VC4_16C_k = "VC4-16C";

    /**
     * This alarm class name for VC4_64C Interface
     */
    public static final String VC4_64C_k = "VC4-64C";

    /**
     * This alarm class name for E1 DEVICE
     */
    public static final String E1_k = "E1";

    /**
     * This alarm class name for DS3 DEVICE
     */
    public static final String DS3_k = "DS3";


    /*
     * This alarm class name for EC1 DEVICE
     *
     */
    public static final String EC1_k = "EC1";


     /*
     * This alarm class name for DS1 DEVICE
     */
    public static final String DS1_k = "DS1";


    /**
     * This alarm class name for DSM DEVICE
     */
    public static final String DSM_k = "DSM";


    /**
     * This alarm class name for ETH10G DEVICE
     */
    public static final String ETH10G_k = "ETH10G";

    /**
     * This alarm class name for OTM2 DEVICE
     */
    public static final String OTM2_k = "OTM2";

    /**
     * This alarm class name for RPR DEVICE
     */
    public static final String RPR_k = "RPR";

    /**
     * This alarm class name for STM1E DEVICE
     */
    public static final String STM1E_k = "STM1E";

    /**
     * This alarm class name for ADJ DEVICE
     */
    public static final String ADJ_k = "ADJ";

    /**
     * This alarm class name for AMP DEVICE
     */
    public static final String AMP_k = "AMP";

    /**
     * This alarm class name for OPTMON DEVICE
     */
    public static final String OPTMON_k = "OPTMON";

    /**
     * This alarm class name for OSC DEVICE
     */
    public static final String OSC_k = "OSC";

    /**
     * This alarm class name for OTC DEVICE
     */
    public static final String OTC_k = "OTC";

    /**
     * This alarm class name for IDLER DEVICE
     */
    public static final String IDLER_k = "IDLER";

    /**
     * This alarm class name for DOC DEVICE
     */
    public static final String DOC_k = "DOC";

    /**
     * This alarm class name for OTS DEVICE
     */
    public static final String OTS_k = "OTS";

    /**
     * This alarm class name for WSC DEVICE
     */
    public static final String WSC_k = "WSC";

    /**
     * This alarm class name for OSRP DEVICE
     */
    public static final String OSRP_k = "OSRP";

    /**
     * This alarm class name for OC768 DEVICE
     */
    public static final String OC768_k = "OC768";

    /**
     * This alarm class name for OTM3 DEVICE
     */
    public static final String OTM3_k = "OTM3";

    /**
     * This alarm class name for STM256 DEVICE
     */
    public static final String STM256_k = "STM256";

    /**
     * This alarm class name for RAMAN DEVICE
     */
    public static final String RAMAN_k = "RAMAN";

    /**
     * This alarm class name for TELEMETRY DEVICE
     */
    public static final String TELEMETRY_k = "TELEMETRY";

    /**
     * This alarm class name for VOA DEVICE
     */
    public static final String VOA_k = "VOA";

    //METASAN Alarm Classes Mapping for K Instances

    public static final String OTM4_k		= "OTM4";
    public static final String OTM0_k	= "OTM0";
    public static final String OTM1_k	= "OTM1";
    public static final String OTM1X_k		= "OTM1X";
    public static final String OTMFLEX_k	= "OTMFLEX";
    public static final String ETH40G_k	= "ETH40G";

    //Dynamic Mapping for K Instances


    public static final String ODU0_k	= "ODU0";
    public static final String ODU1_k	= "ODU1";
    public static final String ODUFLEX_k	= "ODUFLEX";
    public static final String PTP_k	= "PTP";
    public static final String STTP_k	= "STTP";
    public static final String ETTP_k	= "ETTP";
    public static final String OTUTTP_k	= "OTUTTP";
    public static final String ODUTTP_k	= "ODUTTP";
    public static final String ODUCTP_k	= "ODUCTP";
    /**
     * TCMTTP and TCMCTP are not in alarmClsSortingOrder, and neither are OTC and OSRP.
     * createVector(String[]) leaves such classes out whenever any other entry of the same list is
     * found there.
     */
    public static final String TCMTTP_k	= "TCMTTP";
    public static final String TCMCTP_k	= "TCMCTP";
    public static final String TCM_k	= "TCM";


    /**
     * Nodal OSRP Class
     */
    public static final String OSRPNODE_k = "OSRPNODE";

    /**
     * OSRP LINE Class
     */
    public static final String OSRPLINE_k = "OSRPLINE";

    /**
     * OSRP LINK Class
     */
    public static final String OSRPLINK_k = "OSRPLINK";

    /**
     * Subnetwork Connection Class
     */
    public static final String SNC_k = "SNC";

    /**
     *  Amplifier Monitoring Class
     */
    public static final String AMPMON_k = "AMPMON";

    /**
     * Reference to the selected shelf.
     */
    protected MemberShelf selectedShelf = null;

    /**
     * Boolean used to notify if selected shelf is changed
     */
    private boolean isSelectedShelfChanged = false;



    /**
     * Turns an internal (management) name into a display name. Every createVector(String[]) result
     * passes through here.
     */
    protected String translateToUI(String internalStr)
    {
        return translator.translateToDisplayMode(internalStr);
    }

    /**
     * Turns a display name back into the management name. Subclasses call this before comparing a
     * UI selection with the *_k constants.
     */
    protected String translateFromUI(String uiStr)
    {
        return translator.translateToManagementMode(uiStr);
    }


    /**
     * parse the type of the card that looks like STM16-L24.1
     * return STM16
     */
    protected String parseType(String type)
    {


        // Returns the text before the first '-', so "STM16-L24.1" gives "STM16". A string without
        // '-' comes back whole, and leading '-' characters are skipped, so "-OC3" gives "OC3". An
        // empty or all-'-' string throws NoSuchElementException, and null throws
        // NullPointerException.
        StringTokenizer  tokenizer = new StringTokenizer(type, "-");
        return tokenizer.nextElement().toString();
    }

    /**
     * Exact, case-sensitive match, and an empty array gives false. A null key gives false, but a
     * null element reached in data throws NullPointerException.
     */
    protected static boolean contains(String [] data, String key)
    {
        for ( int i = 0; i < data.length; i++ )
        {
            if ( data[i].equals(key) )
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns a new Vector with every occurrence of remove dropped and the rest kept in their
     * original order; data itself is not changed. Null entries are kept, and a null remove throws
     * NullPointerException unless data is empty.
     */
    protected static Vector removeElement(String [] data, String remove)
    {
        Vector temp = new Vector(data.length);
        for ( int i = 0; i < data.length; i++ )
        {
            if ( !remove.equals(data[i]) )
            {
                temp.addElement(data[i]);
            }
        }
        return temp;
    }

    /**
     * get the path channel number for each alarm class
     * @param range the channel number of a line
     * @param rate the bandwidth of a path
     *
     * @return a vector of path channel numbers
     */
     protected Vector getPathChannels(int range, int rate)
     {

         // The result holds the first channel of each path as a String, stepping by rate from 1.
         // Range 12 with rate 3 gives "1", "4", "7", "10", and range 10 with rate 3 gives the same
         // four starts.
         Vector channels = new Vector();
         int ch = 1;
         // A line narrower than one path holds no path, so callers get null rather than an empty
         // Vector.
         if (range < rate)
             return null;
         // Gives the same single "1" that the loop would produce.
         if (range == rate)
         {
             channels.add(Integer.valueOf(ch).toString());
             return channels;
         }
         // rate must be at least 1. With rate 0 and range above 0, ch never grows past 1 and the
         // loop does not end.
         for (int i = 1; ch <= range; i++)
         {
             channels.add(Integer.valueOf(ch).toString());
             ch = 1+ i*rate;
         }
         return channels;

     }
    /**
     * Translates data to UI names and returns them in alarmClsSortingOrder order, matched ignoring
     * case. Returned elements are the sorting-order spellings, and a class that appears twice in
     * data appears twice in the result. Null data gives null; empty data gives an empty Vector.
     */
    protected Vector createVector(String [] data)
    {
        if ( data == null )
        {
            return null;
        }
        Vector aVec = new Vector(alarmClsSortingOrder.length);
        Vector temp = new Vector(data.length);
        for ( int i = 0; i < data.length; i++ )
        {
            // Matching is done on the translated names, so a class keeps its place only if
            // alarmClsSortingOrder holds its UI spelling.
            temp.addElement(translateToUI(data[i]));
        }

        /**
         * iterates alarmClsSortingOrder and checks whether is available like in data vector
         * reorders data array based on the alphanumerical sorting order
         */
        for (int j=0; j<alarmClsSortingOrder.length ; j++)
        {
            // Any translated name not in alarmClsSortingOrder is dropped here.
            for (int k = 0; k < temp.size() ; k++) {
                if(alarmClsSortingOrder[j].toString().equalsIgnoreCase(temp.elementAt(k).toString())) {
                    aVec.addElement(alarmClsSortingOrder[j]);
                }
            }
        }
        // The translated list, in the caller's order, comes back only when nothing matched. A
        // partial match returns just the matched subset.
        if (aVec.isEmpty()) {
            return temp;
        } else {
            return aVec;
        }
    }

    /**
     * Wraps one value without translating it, unlike the array overload. Null gives null rather
     * than a Vector holding null.
     */
    protected static Vector createVector(String data)
    {
        if ( data == null )
        {
            return null;
        }
        Vector temp = new Vector(1);
        temp.addElement(data);
        return temp;
    }

    /**
     * @return Returns the selectedShelf.
     */
    public MemberShelf getSelectedShelf()
    {
        return selectedShelf;
    }

    /**
     * @param selectedShelf The selectedShelf to set.
     */
    public void setSelectedShelf(MemberShelf selectedShelf)
    {
        // Does not touch isSelectedShelfChanged; callers set that flag themselves.
        this.selectedShelf = selectedShelf;
    }

    /**
     * @return Returns the isSelectedShelfChanged.
     */
    public boolean isSelectedShelfChanged()
    {
        return isSelectedShelfChanged;
    }

    /**
     * @param isSelectedShelfChanged The isSelectedShelfChanged to set.
     */
    public void setSelectedShelfChanged(boolean isSelectedShelfChanged)
    {
        this.isSelectedShelfChanged = isSelectedShelfChanged;
    }

    public abstract Vector getAllAlarmClasses();

    public abstract int [] getAllRange(String alarmCls, String uiType);

    public abstract Vector getLevelData(VikingAlarmProvisioningUnit unit,
    		                            int level,
    									String alarmCls);

    public abstract Vector getSupportedClasses(VikingAlarmProvisioningUnit unit,
                                               int level);

    public abstract Vector getSupportedClasses(String unitStr, int level);

    public abstract void setLabels(VikingAlarmProvisioningUnit unit);

    /**
     * Tells whether the "All" choice is supported for the given unit,
     * alarm class, unit type and level.
     */
    public abstract boolean supportsAllChoice(VikingAlarmProvisioningUnit unit,
    										  String uiAlarmCls,
											  String unitType,
											  int level);

}
