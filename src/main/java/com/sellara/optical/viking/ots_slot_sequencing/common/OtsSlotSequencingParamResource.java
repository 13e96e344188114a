package com.sellara.optical.viking.ots_slot_sequencing.common;

/** 
 * The OtsSlotSequencingParamResource interface is used when sending or retrieving
 * TL1 commands to or from an NE.  This class defines the attribute names and
 * values that correspond with slot sequencing related TL1 commands. 
 * <p>
 * Note: Some of the values &#151; such as command names &#151; may be also
 * replicated or re-defined elsewhere in the API while other named attributes and
 * values (most attribute values in the class) may only be used in one or two
 * locations.
 */
public interface OtsSlotSequencingParamResource {

    /** The AID (Access IDentifier) attribute. */
    String TL1_ATTR_NAME_AID = "AID";
    
    /** The Shelf number.*/
    public String TL1_ATTR_SHELF_NUM = "";
    
    /** The main Config label.*/
    public String TL1_ATTR_LABEL_VALUE_MAIN = "Main";
    
    /** The ED-TOPO-SLOTSEQ command verb. */
    String TL1_CMD_ED_TOPO = "ED-TOPO-SLOTSEQ";
    
    /** The RTRV-TOPO-SLOTSEQ command verb. */
    String TL1_CMD_RTRV_TOPO = "RTRV-TOPO-SLOTSEQ";
    
    /** The ENT-TOPO-SLOTSEQ command verb. */
    String TL1_CMD_ENT_TOPO = "ENT-TOPO-SLOTSEQ";
    
    /** The DLT-TOPO-SLOTSEQ command verb. */
    String TL1_CMD_DLT_TOPO = "DLT-TOPO-SLOTSEQ";
    
    /** Generic String for filter ALL. */
    String ALL = "ALL";
    
    /** Array of strings defining the DBCHG notification attribute names. */
    String [] dbchgKeys = new String [] {"ED-TOPO", "ENT-TOPO", "DLT-TOPO"};

    /**
     * String[] which contain the string value of PassiveCard types associated with OTS card
     */
    String[] PASSIVE_OTS_CARD_TYPES = {"OSC", "OSCF", "AMP", "CMD","BS","DSCM"};

    /**
     * Name of the directory that stores the topo slot sequencing properties.
     */
    String TOPOSLOT_PROPERTIES_DIR = "otsSlotSequencing";

} // End interface definition
