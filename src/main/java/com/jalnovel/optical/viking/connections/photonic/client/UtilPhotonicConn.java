/*
 * Static helpers for the photonic connection client: GridBag constraints and sizes for Swing
 * layout, component refresh, splitting delimited text, copying a facility onto other equipment,
 * finding a facility by AID, and looking up wavelength constants for CMD cards. For wavelengths,
 * getWaveLength picks a card type from the equipment AID and reads its PROVPEC key. It then hands
 * off to getWavelengthsforPec, which builds an adapter path and maps each listed value through two
 * bundle lookups. No mutable state is shared; the only field is a constant combo size.
 */
package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JComponent;

public class UtilPhotonicConn implements PhotonicConnectionResourcesI {

    public static final Dimension VT_SELECTOR_COMBOSIZE = new Dimension(42,
                                                                        21);

    /**
     * Copies each argument into a new GridBagConstraints; the four inset arguments go into Insets
     * in top, left, bottom, right order.
     */
    public static GridBagConstraints getConstraints(int gridx,
        int gridy, int gridwidth, int gridheight,
        int fill, int top, int left, int bottom,
        int right, int anchor, double weightx,
        double weighty) {

        GridBagConstraints c =
            new GridBagConstraints();
        c.gridx = gridx;
        c.gridy = gridy;
        c.gridwidth = gridwidth;
        c.gridheight = gridheight;
        c.fill = fill;
        c.insets = new Insets(top,
            left, bottom, right);
        c.anchor = anchor;
        c.weightx = weightx;
        c.weighty = weighty;

        return c;
    }

    /**
     * A new Dimension is built on every call, so a caller that changes it affects no other caller.
     */
    public static Dimension getPreferredSize() {
        return new Dimension(75, 21);
    }

    public static void refresh(JComponent component) {
        // validate redoes the layout before repaint draws it, so the repaint shows the new layout.
        component.validate();
        component.repaint();
    }

    /**
     * Parses the given list into multiple strings using the given delimeter
     * @param text <code>String</code> delimited text
     * @param delim <code>String</code> delimeter
     * @return  multiple substrings; null if the text or the delimeter is null or blank
     */
    public static String[] getStringArray(String text, String delim) {
        String strArr[] = null;
        if (text != null && !text.trim().equals("") && delim != null &&
            !delim.trim().equals("")) {
            // StringTokenizer treats every character of delim as a separator and skips empty
            // tokens, so "a,,b" with "," gives two entries. countTokens is read before the loop,
            // so the array is sized exactly.
            StringTokenizer stk = new StringTokenizer(text, delim);
            int count = stk.countTokens();
            strArr = new String[count];
            for (int j = 0; j < count; j++) {
                strArr[j] = stk.nextToken();
            }
        }
        return strArr;
    }


    /**
     * Creates a copy of the given facility that belongs to the given equipment
     * @param vikingeqp <code>VikingEquipmentI</code>
     * @param fac <code>FacilityI</code>
     * @return <code>VikingFacility</code> the copy; null if the facility is not a VikingFacility
     */
    public static VikingFacility getVikingFacility(VikingEquipmentI vikingeqp,
                                                   FacilityI fac) {

        VikingFacility vkFac = null;
        if (fac instanceof VikingFacility) {
            vkFac = ((VikingFacility)fac);
            FacilityRateI rate = vkFac.getRate();
            // The new id keeps only the slot and shelf of the original. Rate and facility model
            // are reused, and only the owning equipment changes to vikingeqp.
            IdI newId = new VikingId(((VikingFacility)fac).getId().getSlot());
            newId.setShelfId(((VikingFacility)fac).getId().getShelfId());
            vkFac = new VikingFacility(newId,rate,
                                       vikingeqp,vkFac.getFacilityModel());
        }

        return vkFac;
    }

    /**
     * Scans the facilities in array order and returns the first non-null one whose AID equals aid,
     * or null if none match; eqp must not be null.
     */
    public static FacilityI getCurrentFacility(EquipmentI eqp, String aid){
        FacilityI fac = null;
        FacilityI[] facArray = eqp.getFacilities();
        for( int cnt = 0; cnt < facArray.length; cnt++ ){
            fac = facArray[cnt];
            if(fac !=null){
                if( fac.getAID().equals(aid) ){
                    return fac;
                }
            }
        }
        return null;
    }
    
    protected static Constant[] getWaveLength(EquipmentI eqp, int index,PhotonicConnectionModel photoConnModel) {
        
        if ((eqp != null)) {

            // CMD44 is tested before CMD4 because any AID containing "CMD44" also contains "CMD4"
            // and would otherwise be read as a CMD4 card.
            if (eqp.getAID().contains("CMD44")){
                // PROVPEC must hold a Constant, and its key is the PEC used to pick the wavelength
                // list.
                String pec= ((Constant) eqp.getAttributes().getPropertyValue("PROVPEC")).getKey();
                return getWavelengthsforPec(pec, photoConnModel,"CMD44");           
            }
            else if(eqp.getAID().contains("CMD4")){
                String pec= ((Constant) eqp.getAttributes().getPropertyValue("PROVPEC")).getKey();
                return getWavelengthsforPec(pec, photoConnModel,"CMD4");            
            }
            else if(eqp.getAID().contains("CMD8")){
                String pec= ((Constant) eqp.getAttributes().getPropertyValue("PROVPEC")).getKey();
               return getWavelengthsforPec(pec, photoConnModel,"CMD8");               
            }
        }
       // Reached when eqp is null or its AID contains none of the three card types.
       return null;
    }

    private static Constant[] getWavelengthsforPec(String pec, PhotonicConnectionModel photoConnModel,String cardType) {
        int index=0;

        // For cardType "CMD4" and pec "P" the path is
        // "EQUIPMENT/CMD4/EQUIPMENT_LEVEL/PARAMETERS/WAVELENGTH/P".
        String wavelengthPath="EQUIPMENT"+"/"+cardType+"/"+"EQUIPMENT_LEVEL"+"/"+"PARAMETERS"+"/"+"WAVELENGTH"+"/"+pec;
        List<Constant> wavelengthList=photoConnModel.getAdapter().getList(wavelengthPath);
        // The array has one slot per list entry, filled in list order through index.
        Constant[] wavelengthValues=new Constant[wavelengthList.size()];
        for(Object value:wavelengthList){
            // Each value is first looked up in the without-channel-ID bundle; that result,
            // trimmed, is looked up in the wavelength bundle and trimmed again to become the
            // Constant.
            String val=(UtilPhotonicConn.smBundle_wavelength_withoutChannelID.getStringSafely(value.toString()));
            wavelengthValues[index]=new Constant(UtilPhotonicConn.smBundle_wavelength.getStringSafely(val.toString().trim()).trim());
            index++;
        }
        return wavelengthValues;
    }

}
