/*
 * Fills the OCHENMPROV combo box on a facility provisioning panel with its allowed choices and
 * picks the selected one. The inputs are the equipment's PROVPEC and EQPTPROFILE attributes plus
 * the current differential encoding and optimization mode. handleENMCombo reads the two modes from
 * the panel's combos, falling back to the values stored on the facility, then asks getENMInfo for
 * an ENMInfo and rebuilds the combo model from it. getENMInfo tries ENMMap keys from the most
 * specific to the least. As an ItemListener, the handler repeats this on every item event it
 * receives, using the panel, equipment, facility and mode fixed at construction.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ENMHandler implements ItemListener {

    /**
     * Source of the OCHENMPROV, OCHDIFFERENTIALENCODING and OCHOPTIMIZEMODE combos, looked up by
     * name on each call.
     */
    private final FacProvPanel  facPanel;
    /**
     * Compared with FacProvPanel.ADD_MODE and EDIT_MODE to decide which value gets selected; any
     * other mode keeps only the model's automatic first-item selection.
     */
    final int            facProvMode;
    final EquipmentI            eqpt;
    /**
     * May be null, in which case no stored values are used as fallbacks or for edit-mode
     * selection.
     */
    final FacilityI              currentFac;

    private static final ResourceAdapter resources   = new ResourceAdapter("equipment.OCHENMPROV", ENMHandler.class.getClassLoader());
    public static final ResourceAdapter equipmentResources = new ResourceAdapter("client.app.equipmentFacility.general", EquipFacResourcesI.class.getClassLoader());

    static final Constant       AUTO         = new Constant("AUTO", resources.getStringSafely("AUTO"));
    final Constant       MODE1        = new Constant("MODE1", resources.getStringSafely("MODE1"));
    final Constant       MODE2        = new Constant("MODE2", resources.getStringSafely("MODE2"));
    static final Constant       OPTIMIZATIONMODE2 = new Constant("AUTO", equipmentResources.getStringSafely("OPTIMIZATIONMODE2"));

    /**
     * Every config's default also appears in its own value list, so the add-mode key match in
     * handleENMCombo always finds it. These fields must stay above ENMMap, because field
     * initializers run in textual order and the map's initializer reads them.
     */
    final ENMInfo               CONFIG1      = new ENMInfo(new Constant[] { AUTO, MODE1, MODE2 }, AUTO);
    final ENMInfo               CONFIG2      = new ENMInfo(new Constant[] { AUTO, MODE1, MODE2 }, MODE2);
    final ENMInfo               CONFIG3      = new ENMInfo(new Constant[] { AUTO, MODE1, MODE2 }, MODE1);
    final ENMInfo               CONFIG4      = new ENMInfo(new Constant[] { MODE1, AUTO }, MODE1);
    final ENMInfo               CONFIG6      = new ENMInfo(new Constant[] { MODE2 }, MODE2);
    final ENMInfo               CONFIG7      = new ENMInfo(new Constant[] { MODE2, AUTO }, MODE2);

    /**
     * Keys are looked up case-sensitively. The encoding and optimization parts are upper-cased
     * before lookup, but the PEC and profile parts are used exactly as their string forms come
     * out.
     */
    private final Map<String, ENMInfo> ENMMap = new HashMap<String,ENMInfo>(){
    private static final long serialVersionUID = 1L;
    {
        
        // Encoding-only keys, the last fallback in getENMInfo, used when no PEC-specific entry
        // matches.
        put("NONE",         CONFIG1);
        put("SOFT",         CONFIG1);
        put("HARD",         CONFIG1);
        put("XD",         CONFIG1);
        
        // Full keys have the form PEC_PROFILE_ENCODING, optionally followed by _OPTIMIZATIONMODE2.
        // The longer form is tried first, so it overrides the shorter one for the same PEC and
        // profile.
        put("NTK539UH_QPSK100G_NONE",          CONFIG4);
        put("NTK539UA_QPSK100G_NONE",          CONFIG4);
        put("NTK539UB_QPSK100G_NONE",          CONFIG4);
        put("NTK539UC_QPSK100G_NONE",          CONFIG4);
        put("NTK539UD_QPSK100G_NONE",          CONFIG4);
        put("NTK539UE_QPSK100G_NONE",          CONFIG4);
        put("NTK539UX_QPSK100G_NONE",          CONFIG4);
        put("NTK539BH_QPSK100G_NONE",          CONFIG4);
        put("NTK539BB_QPSK100G_NONE",          CONFIG4);
        put("NTK539BE_QPSK100G_NONE",          CONFIG4);

        put("NTK539BH_2XBPSK100G_NONE",          CONFIG4);
        put("NTK539BB_2XBPSK100G_NONE",          CONFIG4);
        put("NTK539BE_2XBPSK100G_NONE",          CONFIG4);

        put("NTK539BN_QPSK100G_NONE",      	   CONFIG1);
        put("NTK539BN_QPSK100G_NONE_OPTIMIZATIONMODE2", CONFIG3);
        put("NTK539BN_2XBPSK100G_NONE",      	   CONFIG1);
        put("NTK539BN_2XBPSK100G_NONE_OPTIMIZATIONMODE2", CONFIG3);
        put("NTK539QJ_QPSK100G_NONE",             CONFIG1);
        put("NTK539QK_QPSK100G_NONE",             CONFIG1);
        put("NTK539QG_QPSK100G_NONE",             CONFIG1);
        put("NTK539QJ_QPSK100G_NONE_OPTIMIZATIONMODE2",		CONFIG3);
        put("NTK539QK_QPSK100G_NONE_OPTIMIZATIONMODE2",		CONFIG3);
        put("NTK539QG_QPSK100G_NONE_OPTIMIZATIONMODE2",		CONFIG3);
        put("NTK539QJ_QPSK100G_SOFT",             CONFIG2);
        put("NTK539QK_QPSK100G_SOFT",             CONFIG2);
        put("NTK539QG_QPSK100G_SOFT",             CONFIG2);
        put("NTK539QJ_QPSK100G_HARD",             CONFIG2);
        put("NTK539QK_QPSK100G_HARD",             CONFIG2);
        put("NTK539QG_QPSK100G_HARD",             CONFIG2);
        put("NTK539BQJ_2XBPSK100G_NONE",             CONFIG1);
        put("NTK539BQK_2XBPSK100G_NONE",             CONFIG1);
        put("NTK539BQG_2XBPSK100G_NONE",             CONFIG1);
        put("NTK539BQJ_2XBPSK100G_NONE_OPTIMIZATIONMODE2",		CONFIG3);
        put("NTK539BQK_2XBPSK100G_NONE_OPTIMIZATIONMODE2",		CONFIG3);
        put("NTK539BQG_2XBPSK100G_NONE_OPTIMIZATIONMODE2",		CONFIG3);
        put("NTK539QJ_16QAM200G_NONE",		CONFIG2);
        put("NTK539QK_16QAM200G_NONE",		CONFIG2);
        put("NTK539QG_16QAM200G_NONE",		CONFIG2);
        put("NTK539QL_QPSK100G_NONE",             CONFIG1);
        put("NTK539QM_QPSK100G_NONE",             CONFIG1);
        put("NTK539QL_QPSK100G_NONE_OPTIMIZATIONMODE2",		CONFIG3);
        put("NTK539QM_QPSK100G_NONE_OPTIMIZATIONMODE2",		CONFIG3);
        put("NTK539QL_QPSK100G_SOFT",             CONFIG2);
        put("NTK539QM_QPSK100G_SOFT",             CONFIG2);
        put("NTK539QL_QPSK100G_HARD",             CONFIG2);
        put("NTK539QM_QPSK100G_HARD",             CONFIG2);
        put("NTK539QL_16QAM200G_NONE",            CONFIG2);
        put("NTK539QM_16QAM200G_NONE",            CONFIG2);
        put("NTK539QN_QPSK100G_NONE",             CONFIG1);
        put("NTK539QN_QPSK100G_NONE_OPTIMIZATIONMODE2",   CONFIG3);
        put("NTK539QN_QPSK100G_SOFT",             CONFIG2);
        put("NTK539QN_QPSK100G_HARD",             CONFIG2);
        put("NTK539QN_2XBPSK100G_NONE",           CONFIG1);
        put("NTK539QN_2XBPSK100G_NONE_OPTIMIZATIONMODE2",   CONFIG3);       
        put("NTK539QN_2XBPSK100G_SOFT",           CONFIG2);
        put("NTK539QN_2XBPSK100G_HARD",           CONFIG2);       
        put("NTK539QN_2XBPSK100G_XD",             CONFIG2);
        put("NTK539QN_16QAM200G_NONE",            CONFIG2);       

        put("NTK538UJ_QPSK100G_NONE",             CONFIG1);
        put("NTK538UK_QPSK100G_NONE",             CONFIG1);
        put("NTK538UJ_QPSK100G_NONE_OPTIMIZATIONMODE2",   CONFIG3);
        put("NTK538UK_QPSK100G_NONE_OPTIMIZATIONMODE2",   CONFIG3);
        put("NTK538UJ_QPSK100G_SOFT",             CONFIG2);
        put("NTK538UK_QPSK100G_SOFT",             CONFIG2);
        put("NTK538UJ_QPSK100G_HARD",             CONFIG2);
        put("NTK538UK_QPSK100G_HARD",             CONFIG2);

        put("NTK538UL_QPSK100G_NONE",             CONFIG1);
        put("NTK538UM_QPSK100G_NONE",             CONFIG1);
        put("NTK538UL_QPSK100G_NONE_OPTIMIZATIONMODE2",   CONFIG3);
        put("NTK538UM_QPSK100G_NONE_OPTIMIZATIONMODE2",   CONFIG3);
        put("NTK538UL_QPSK100G_SOFT",             CONFIG2);
        put("NTK538UL_QPSK100G_HARD",             CONFIG2);
        put("NTK538UM_QPSK100G_SOFT",             CONFIG2);
        put("NTK538UM_QPSK100G_HARD",             CONFIG2);

        put("NTK538UN_QPSK100G_NONE",             CONFIG1);
        put("NTK538UN_QPSK100G_NONE_OPTIMIZATIONMODE2",   CONFIG3);
        put("NTK538UN_QPSK100G_SOFT",             CONFIG2);
        put("NTK538UN_QPSK100G_HARD",             CONFIG2);
        
        put("NTK538BL_4ASK100G_NONE",             CONFIG6);
        put("NTK538BM_4ASK100G_NONE",             CONFIG6);

        put("NTK538BK_QPSK100G_NONE",             CONFIG2);
        put("NTK538BK_QPSK100G_HARD",             CONFIG2);
        
    };};

    /**
     * Possible values and the default value for the ENM combo box.
     */
    private final class ENMInfo {
        /**
         * Order here is the order the items appear in the combo.
         */
        private final Constant[] POSSIBLE_VLAUES;
        /**
         * Default selected in add mode.
         */
        private final Constant ENT_DEFAULT;

        /**
         * Constructor
         * 
         * @param values array of all possible values
         * @param defaultValue default enforced value
         */
        ENMInfo(final Constant[] values, Constant defaultValue) {
            POSSIBLE_VLAUES = values;
            ENT_DEFAULT = defaultValue;
        }
    }

    /**
     * Constructor
     * 
     * @param facProvMode
     *           facility provisioning mode
     * @param facPanel
     *           panel holding the combo boxes
     * @param eqpt
     *           equipment being provisioned
     * @param currentFac
     *           facility being provisioned
     */
    public ENMHandler(final int facProvMode, FacProvPanel facPanel,
                        EquipmentI eqpt, FacilityI currentFac) {
        this.facPanel = facPanel;
        this.eqpt = eqpt;
        this.facProvMode = facProvMode;
        this.currentFac = currentFac;
    }

    /**
     * Handle the ENM combo box
     */
    public void handleENMCombo() {
        // Read only to choose the selection in edit mode.
        final Constant currentValue;
        if(null != currentFac)
        {
           // Stored ENM value, selected in edit mode. It is null when there is no
           // facility.
           currentValue = (Constant)currentFac.getAttributes().getPropertyValue("OCHENMPROV");       
        }else{
           currentValue = null;
        }
        // the ENM mode combo
        final JComboBox enmCombo = (JComboBox)facPanel.getObject("OCHENMPROV");

        // get the diff encoding combo values
        final JComboBox diffEncoding = (JComboBox)facPanel.getObject("OCHDIFFERENTIALENCODING");
        // Stays null when the panel has no such combo or nothing is selected, which triggers the
        // facility fallback below.
        Object diffEncodingValue = null;
        if (null != diffEncoding )
        {
            diffEncodingValue = diffEncoding.getSelectedItem();
        }
       
        final JComboBox optimizationMode = (JComboBox)facPanel.getObject("OCHOPTIMIZEMODE");
        Object optimizationModeValue = null;
        if (null != optimizationMode )
        {
            optimizationModeValue = optimizationMode.getSelectedItem();
        }
        
        //See if we need to defer it from the current fac
        if (null == diffEncodingValue) {
            if(null != currentFac )
            {
                diffEncodingValue = (Constant)currentFac.getAttributes().getPropertyValue("OCHDIFFERENTIALENCODING");
            }else{
                diffEncodingValue = null;
            }
            
        }
        if( null == optimizationModeValue ){
            if(null != currentFac )
            {
                optimizationModeValue = (Constant)currentFac.getAttributes().getPropertyValue("OCHOPTIMIZEMODE");
            }else{
                optimizationModeValue = null;
            }
            
        }

        // Checked here only as a gate; getENMInfo reads the profile again to build its key.
        final Constant eqptProfile = (Constant)eqpt.getAttributes().getPropertyValue("EQPTPROFILE");       
        
        // retrieve valid values for combobox
        if (null != diffEncodingValue && null != optimizationModeValue && null != eqptProfile ) 
        {
            final ENMInfo enmInfo = getENMInfo(diffEncodingValue, optimizationModeValue);

            if (null != enmInfo) 
            {
                // The model must be a DefaultComboBoxModel for this cast and the element calls
                // below.
                final DefaultComboBoxModel<Constant> cbModel = (DefaultComboBoxModel<Constant>)enmCombo.getModel();

                // Clearing also clears the model's selection. The first addElement then
                // auto-selects the first value, and that choice stands unless a match below
                // replaces it.
                cbModel.removeAllElements();

                // Example: in add mode with CONFIG4, MODE1 is added and matches the MODE1 default,
                // so it is selected; AUTO is then added without changing the selection.
                for (final Constant key : enmInfo.POSSIBLE_VLAUES) 
                {
                    cbModel.addElement(key);
                    // Add mode selects the default value,
                    // edit mode selects the value stored on the facility.
                    if (FacProvPanel.ADD_MODE == facProvMode && 
                        enmInfo.ENT_DEFAULT.getKey().equalsIgnoreCase(key.getKey())) 
                    {
                        // Selects the ENMInfo's own constant object rather than the loop's key.
                        enmCombo.setSelectedItem(enmInfo.ENT_DEFAULT);
                    } else if (FacProvPanel.EDIT_MODE == facProvMode && (null != currentValue) &&
                              (currentValue.getKey().equalsIgnoreCase(key.getKey()))) {
                        // If the stored value's key is not in the list, no match happens and the
                        // first item stays selected.
                        enmCombo.setSelectedItem(currentValue);
                    }
                }
            }
        }
    }

    
    /**
     * for getting the settings for the enm combobox
     * 
     * @param diffEncoding
     *           Differential encoding, DataPath Mode
     * @param optimizationMode
     *           optimization mode
     * @return ENMInfo, possible values and default value
     */
    private ENMInfo getENMInfo(final Object diffEncoding, final Object optimizationMode) {
        // Returns null when either mode is null or none of the three keys is in the map.
        ENMInfo enmInfo = null;
        String keyName = null;
        if (null != diffEncoding && null != optimizationMode) 
        {
            
            // A null PEC or profile still produces a key, with the text null in that part, which
            // no map entry contains.
            final Constant currentEquipPEC = (Constant)eqpt.getAttributes().getPropertyValue("PROVPEC");
            final Constant eqptProfile = (Constant)eqpt.getAttributes().getPropertyValue("EQPTPROFILE");
            String eqptProfileKey = null;
            
            if(null != eqptProfile)
            {
                eqptProfileKey = eqptProfile.getKey();
            }        
            
            // Example: if the PEC, profile, encoding and mode render as NTK539QJ, QPSK100G, None
            // and OptimizationMode2, the first key is NTK539QJ_QPSK100G_NONE_OPTIMIZATIONMODE2,
            // which maps to CONFIG3.
            keyName = currentEquipPEC + "_" + eqptProfileKey + "_" + diffEncoding.toString().toUpperCase() + "_" + optimizationMode.toString().toUpperCase();
                       
            enmInfo = ENMMap.get(keyName);
            if (null == enmInfo)
            {
                // Same key without the optimization mode. For the example PEC and profile with a
                // mode other than OPTIMIZATIONMODE2, NTK539QJ_QPSK100G_NONE maps to CONFIG1.
                keyName = currentEquipPEC + "_" + eqptProfileKey + "_" + diffEncoding.toString().toUpperCase();
                enmInfo = ENMMap.get(keyName);
                if (null == enmInfo) 
                {
                    // Last resort ignores the equipment entirely. For instance, an encoding
                    // rendering as Soft on an unlisted PEC yields SOFT, which maps to CONFIG1.
                    keyName = diffEncoding.toString().toUpperCase();
                    enmInfo = ENMMap.get(keyName);
                }
            }
       }
      
        return enmInfo;
    }

    /*
     * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
     */
    @Override
    public void itemStateChanged(final ItemEvent e) {
        // Runs on every item event without checking whether it is a selection or a deselection.
        // The combo is rebuilt from current values each time, so repeated calls give the same
        // result.
        handleENMCombo();
    }

}
