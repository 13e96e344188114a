/*
 * Drives the edit dialog, the add-child flow and the button states for ETTP facilities, choosing
 * its behaviour from the carrier equipment's type string (TYPE2 to TYPE7), the equipment's PEC and
 * whether the equipment is pluggable. handleEditButton builds the edit dialog through
 * getFacilityEditDialog and stores the selection, the provisioning panel, the FECFRMT combo and
 * the two PREFECS threshold fields in fields. It then refreshes combo contents through the EFP
 * utilities and shows the dialog. The dialog's getData and setStatusForPTP overrides read those
 * same fields back, so they depend on handleEditButton having run first. getParentData builds a
 * ParentData whose child types depend on carrier type, parent rate and mapping, and
 * setButtonStates uses it to block Delete on a parent with children. The two "extra" methods
 * compose the key strings passed when facility parameters are fetched.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.widgets.ASCIIEntryField;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * {@code ETTPonTRMFacilityController} is base controller class for ETTPonTRM card
 */
public class ETTPonTRMFacilityController extends ETTPFacilityController {
    /**
     * Text field for PREFECSDTHLEV in the current edit panel, or null when the panel has no such
     * component. handleSdthAndSfth and enableSdthandSfth skip it when null.
     */
    JTextField prefecsdthField = null;
    JTextField prefecsfthField = null;
    /**
     * FECFRMT combo of the current edit panel. enableSdthandSfth and handleSdthAndSfth dereference
     * it without a null check, so callers must make sure it is set, as the FECFRMT branch and the
     * guard in setStatusForPTP do.
     */
    JComboBox fecFrmtCombo = null;
    /**
     * Provisioning panel of the most recent edit dialog. The dialog's getData override reads it
     * when called, and so does handleSecondaryState; it keeps its value after the dialog closes.
     */
    FacProvPanel facProvPanel;
    /**
     * Selection captured when the edit starts. Many steps read element 0, so an edit needs at
     * least one selected facility.
     */
    FacilityI[] selectedFacs;

    /**
     * All state comes from the base controller; the fields above stay null until the first edit.
     */
    public ETTPonTRMFacilityController(final EquipmentFacilityModelI eqpFacModel,final EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    /**
     * Handle Edit Button Click
     */
    @Override
    protected void handleEditButton()  {
        // Get Selected Fac
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        // The list is copied into an array once. Later steps index [0], which throws
        // ArrayIndexOutOfBoundsException if nothing is selected.
        selectedFacs = facList.toArray(new FacilityI[0]);
        // These are cleared before each edit so components from a previous dialog are not reused.
        // If the new panel lacks one of these parameters, its field stays null and the steps that
        // need it are skipped.
        fecFrmtCombo = null;
        prefecsdthField = null;
        prefecsfthField = null;
        // The dialog is created first and kept in the inherited facOperationsDialog. Its panel is
        // then built for the captured selection.
        facOperationsDialog = getFacilityEditDialog();
        facProvPanel = ((FacilityEditDialog) facOperationsDialog).getPanel(selectedFacs);
        // CONDTYPE Null Check
        if (null != facProvPanel.getObject("CONDTYPE"))
        {
            // A CONDTYPE combo offering fewer than two choices is disabled, since the user has
            // nothing to choose between.
            if (((JComboBox) facProvPanel.getObject("CONDTYPE")).getItemCount() < 2){

                ((JComboBox) facProvPanel.getObject("CONDTYPE")).setEnabled(false);
            }
        }
        // MAPPING Null Check
        if (null != facProvPanel.getObject("MAPPING"))
        {
            // For TYPE2 or TYPE3 TRM carriers, the MAPPING list is rebuilt with the first
            // facility's RATE text as the extra key. The stored mapping is then selected again.
            EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            if ((null != carrierEqp) && "TRM".equals(carrierEqp.getType().toString()
                    ) && (( EquipmentAndFacilityUtil.getType(carrierEqp).equals("TYPE2")) || ( EquipmentAndFacilityUtil.getType(carrierEqp).equals("TYPE3"))) )
            {
                JComboBox mappingBox = (JComboBox) facProvPanel.getObject("MAPPING");
                eqpFacModel.getEFPUtils().refreshComponent(mappingBox, "MAPPING",
                        eqpFacModel.getCarrierEquipment(equipment.getId()), eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), selectedFacs[0].getAttributes().getPropertyValue("RATE").toString());
                ((JComboBox) facProvPanel.getObject("MAPPING")).setSelectedItem(selectedFacs[0].getAttributes().getPropertyValue("MAPPING"));
            }
            // The count is checked after any refresh above, so it reflects the rebuilt list.
            if(( (JComboBox) facProvPanel.getObject("MAPPING")).getItemCount() < 2)
            {
                ((JComboBox) facProvPanel.getObject("MAPPING")).setEnabled(false);
            }
        }
        // PREFECSDTHLEV Null Check
        if (null != facProvPanel.getObject("PREFECSDTHLEV"))
        {
            prefecsdthField = ((JTextField) facProvPanel.getObject("PREFECSDTHLEV"));
        }
        // PREFECSFTHLEV Null Check
        if (null != facProvPanel.getObject("PREFECSFTHLEV"))
        {
            prefecsfthField = ((JTextField) facProvPanel.getObject("PREFECSFTHLEV"));
        }
        // FECFRMT Null Check
        if (null != facProvPanel.getObject("FECFRMT"))
        {
            // Order matters here. handleFecFrmt first selects the stored FEC value, then
            // enableSdthandSfth sets the thresholds' editability from that value. Only after that
            // is the listener registered, so it reacts to later changes of the combo.
            fecFrmtCombo = ((JComboBox) facProvPanel.getObject("FECFRMT"));
            handleFecFrmt();
            enableSdthandSfth();
            fecFrmtCombo.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // Each FECFRMT change re-applies editability and resets the threshold texts.
                    handleSdthAndSfth();
                }
            });
        }
        // Refresh MAPPING, CONDTYPE and HOLDOFF for TYPE4/TYPE7 carrier equipment
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        // Both type checks are written as constant.equals(value), so a null carrier type simply
        // skips this block.
        if("TYPE4".equals(curEqpProvPecType) || "TYPE7".equals(curEqpProvPecType))
        {
            // For example, RATE ETH10G on a TYPE4 carrier gives "ETH10G_TYPE4". That extra feeds
            // the TYPE4 MAPPING refresh and the CONDTYPE and HOLDOFF refreshes, while a TYPE7
            // carrier refreshes MAPPING with the bare rate text.
            String extra = selectedFacs[0].getAttributes().getPropertyValue("RATE").toString() + "_" + curEqpProvPecType;
            // Current RATE and MAPPING are read from the facility before the refresh, because
            // refreshComponent replaces the combo's items.
            Object currentRate = selectedFacs[0].getAttributes().getPropertyValue("RATE");
            JComboBox mappingCombo = (JComboBox) facProvPanel.getObject("MAPPING");
            Object mappingValue = selectedFacs[0].getAttributes().getPropertyValue("MAPPING");
            if("TYPE7".equals(curEqpProvPecType))
            {
                eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING",eqpFacModel.getCarrierEquipment(equipment.getId()), eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), currentRate.toString());
            }
            else
            {
                eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING",eqpFacModel.getCarrierEquipment(equipment.getId()), eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), extra);
            }
            if (null != mappingCombo) {
                mappingCombo.setSelectedItem(mappingValue);
            }
            // Here the combo is re-enabled when the refreshed list offers a real choice, which can
            // undo the earlier disable made when the list had fewer than two items.
            if ((null != mappingCombo) && mappingCombo.getItemCount() > 1) {
                mappingCombo.setEnabled(true);
                // For plugs, show the rate specific description of the GFPSTD mapping
                if (equipment.getType().isPluggable() && (null != currentRate) ) {
                    // For ETH1G plugs the plain GFPSTD item is swapped for a Constant with the
                    // same key and a descriptive text. removeItem matches items by equals against
                    // a key-only Constant.
                    if (currentRate.toString().equals("ETH1G")) {
                        mappingCombo.removeItem(new Constant("GFPSTD"));
                        mappingCombo.addItem(new Constant("GFPSTD", "GFPSTD (Standard MAC Transparent)"));
                        // The stored value is compared by its text. When it already carries the
                        // descriptive form, the item is selected again by key.
                        if(mappingValue.toString().equals("GFPSTD (Standard MAC Transparent)"))
                        {
                            mappingCombo.setSelectedItem(new Constant("GFPSTD"));
                        }
                    }
                    // The same swap for ETH10G plugs, using the 10.7G description.
                    if (currentRate.toString().equals("ETH10G")) {
                        mappingCombo.removeItem(new Constant("GFPSTD"));
                        mappingCombo.addItem(new Constant("GFPSTD", "10.7G - GFP/OPU2 (Standard MAC transparent)"));
                        if(mappingValue.toString().equals("10.7G - GFP/OPU2 (Standard MAC transparent)"))
                        {
                            mappingCombo.setSelectedItem(new Constant("GFPSTD"));
                        }
                    }
                }
            }

            String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
            // CONDTYPE is refreshed only when the PEC is known and is neither of the two listed
            // codes. For those two, the panel's CONDTYPE combo is left as built.
            if (null != eqpPec && !eqpPec.equals("NTTP61CA") && !eqpPec.equals("NTTP61AA")) {
                //Before refreshing the CondType get the current state of component
                JComboBox condTypeCombo = (JComboBox) facProvPanel.getObject("CONDTYPE");
                // The stored CONDTYPE is read before the refresh so it can be selected again
                // afterwards.
                Object condTypeValue = selectedFacs[0].getAttributes().getPropertyValue("CONDTYPE");
                eqpFacModel.getEFPUtils().refreshComponent(condTypeCombo, "CONDTYPE",eqpFacModel.getCarrierEquipment(equipment.getId()), eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), extra);
                //On the basis of component set the value for refreshed component
                if (null != condTypeCombo) {
                    condTypeCombo.setSelectedItem(condTypeValue);
                }
                if ((null != condTypeCombo) && condTypeCombo.getItemCount() > 1) {
                    condTypeCombo.setEnabled(true);
                }
            }

            // HOLDOFF is refreshed for every TYPE4 or TYPE7 carrier with the same extra, and then
            // the stored HOLDOFF value is selected again.
            JComboBox holdoffCombo = (JComboBox) facProvPanel.getObject("HOLDOFF");
            Object holdoffValue = selectedFacs[0].getAttributes().getPropertyValue("HOLDOFF");
            eqpFacModel.getEFPUtils().refreshComponent(holdoffCombo, "HOLDOFF",eqpFacModel.getCarrierEquipment(equipment.getId()), eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), extra);
            if (null != holdoffCombo) {
                holdoffCombo.setSelectedItem(holdoffValue);
            }
        }

        // Remove FEC option OFF for an AOC/DAC plug with rate ETH100G
        if(equipment.getType().isPluggable() && selectedFacs[0].getAttributes().getPropertyValue("RATE").toString().equals("ETH100G"))
        {
            // OFF is removed only when a FECFRMT combo exists and the utilities report an AOC/DAC
            // plug.
            if(null != fecFrmtCombo && eqpFacModel.getEFPUtils().isAocDacPlug(equipment))
            {
                fecFrmtCombo.removeItem(new Constant("OFF"));
            }
        }
        if("TYPE7".equals(curEqpProvPecType))
        {
            // This second TYPE7 pass runs after the OFF removal above. It rebuilds FECFRMT by PEC
            // and relabels GFPSTD for flex rates.
            Object currentRate = selectedFacs[0].getAttributes().getPropertyValue("RATE");
            JComboBox mappingCombo = (JComboBox) facProvPanel.getObject("MAPPING");
            if(null != fecFrmtCombo)
            {
                Object fecFrmtValue = selectedFacs[0].getAttributes().getPropertyValue("FECFRMT");
                // FECFRMT is refreshed with a PEC-specific extra: the exact PEC for the two full
                // codes, or the "160-9460" prefix for any PEC containing it. For other PECs the
                // list is left as it is.
                if( EquipmentAndFacilityUtil.getEquipmentPEC(equipment).equals("160-9431-900") )
                {
                    eqpFacModel.getEFPUtils().refreshComponent(fecFrmtCombo, "FECFRMT", eqpFacModel.getCarrierEquipment(equipment.getId()), eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), "160-9431-900");
                }
                if( EquipmentAndFacilityUtil.getEquipmentPEC(equipment).equals("160-9433-900") )
                {
                    eqpFacModel.getEFPUtils().refreshComponent(fecFrmtCombo, "FECFRMT", eqpFacModel.getCarrierEquipment(equipment.getId()), eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), "160-9433-900");
                }
                else if( EquipmentAndFacilityUtil.getEquipmentPEC(equipment).contains("160-9460") )
                {
                    eqpFacModel.getEFPUtils().refreshComponent(fecFrmtCombo, "FECFRMT", eqpFacModel.getCarrierEquipment(equipment.getId()), eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), "160-9460");
                }
                // The stored FEC value is selected again after the refresh. The listener
                // registered earlier is already attached at this point.
                fecFrmtCombo.setSelectedItem(fecFrmtValue);
            }
            if ( (null != mappingCombo) && mappingCombo.getItemCount() > 0 ) {
                if (equipment.getType().isPluggable() && (null != currentRate) ) {
                    // For the three FLEX rates, GFPSTD is replaced by its OPUFlex description and
                    // that item becomes the selection, whatever mapping was stored.
                    if(currentRate.toString().equals("ETH100GFLEX") ||
                            currentRate.toString().equals("ETH10GFLEX") ||
                            currentRate.toString().equals("ETH40GFLEX") ) {
                        mappingCombo.removeItem(new Constant("GFPSTD"));
                        mappingCombo.addItem(new Constant("GFPSTD","GFPSTD/OPUFlex (Standard MAC Transparent)"));
                        mappingCombo.setSelectedItem(new Constant("GFPSTD", "GFPSTD/OPUFlex (Standard MAC Transparent)"));
                    }
                }
            }
        }

        // These run last so they act on the final state of the components. handleOtherComponents
        // is an empty hook here.
        handleSecondaryState();
        handleOtherComponents();
        // show enhanced edit dialog
        ((FacilityEditDialog) facOperationsDialog).show();
    }

    /**
     * Runs on each FECFRMT change. When OFF is selected (in any case) and the carrier type is
     * known and not TYPE7, both thresholds become "-1.00". Otherwise each field is refreshed and
     * gets back the first selected facility's stored value. For example, choosing OFF on TYPE4
     * shows -1.00 in both fields; choosing any other value restores the stored levels and discards
     * text the user typed.
     */
    protected void handleSdthAndSfth()  {
        enableSdthandSfth();
        String eqpType= EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        // With no selection, neither editability nor text changes.
        if( null != fecFrmtCombo.getSelectedItem()) {
            if (prefecsdthField != null)
            {
                // The value to restore comes from the facility model, not from the field.
                String prefecsdthFieldText = eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getAttributes().getPropertyValue("PREFECSDTHLEV").toString();
                if("OFF".equals(fecFrmtCombo.getSelectedItem().toString().toUpperCase()) && (null != eqpType)&&(!"TYPE7".equals(eqpType))) {
                    prefecsdthField.setText("-1.00");
                }
                else
                {
                    // The refresh comes before setText, so the stored text is what ends up
                    // displayed.
                    eqpFacModel.getEFPUtils().refreshComponent(prefecsdthField, "PREFECSDTHLEV",eqpFacModel.getCarrierEquipment(equipment.getId()), eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), null);
                    prefecsdthField.setText(prefecsdthFieldText);
                }
            }
            if (prefecsfthField != null)
            {
                String prefecsfthFieldText = eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getAttributes().getPropertyValue("PREFECSFTHLEV").toString();
                if ( "OFF".equals(fecFrmtCombo.getSelectedItem().toString().toUpperCase()) && (null != eqpType)&&(!"TYPE7".equals(eqpType))){
                    prefecsfthField.setText(("-1.00"));
                }
                else
                {
                    eqpFacModel.getEFPUtils().refreshComponent(prefecsfthField, "PREFECSFTHLEV",eqpFacModel.getCarrierEquipment(equipment.getId()), eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), null);
                    prefecsfthField.setText(prefecsfthFieldText);
                }
            }
        }
    }
    /**
     * Threshold fields are read-only while FEC is OFF, whatever the carrier type, so on TYPE7 the
     * fields keep their values but cannot be edited. Nothing changes when the combo has no
     * selection.
     */
    protected void enableSdthandSfth() {
        if( null != fecFrmtCombo.getSelectedItem()) {
            boolean isFecOff = "OFF".equals((fecFrmtCombo.getSelectedItem().toString()).toUpperCase());
            if (prefecsdthField != null) {
                prefecsdthField.setEditable(!isFecOff);
            }
            if (prefecsfthField != null) {
                prefecsfthField.setEditable(!isFecOff);
            }
        }
    }

    @Override
    public ParentData getParentData(String parentAid)  {
        // Linear search by AID over the equipment's facilities; the first match wins.
        FacilityI facilityI=null;
        FacilityI[] facs = equipment.getFacilities();
        for (FacilityI fac : facs) {
            if (fac.getAID().equals(parentAid)) {
                facilityI = fac;
                break;
            }
        }
        // If we are unable find the facility by AID.
        if (facilityI == null) {
            // An unknown AID returns null, and callers such as setButtonStates treat that as
            // having no parent data.
            return null;
        }
        // retrieve PARENT_RATE for this facility
        Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");
        AddChildModel.PARENT_RATE parentRate = null;
        if (rateObj!= null) {
            // The RATE key is turned into a PARENT_RATE with Enum.valueOf, which throws
            // IllegalArgumentException for a key that has no enum constant.
            parentRate = AddChildModel.PARENT_RATE.valueOf(((ConstantI) rateObj).getKey());
        }
        // a plug uses its carrier equipment, any other equipment itself
        EquipmentI carrierEqp;
        // A plug takes its carrier's type for the ParentData; any other equipment uses itself.
        if (equipment.getType().isPluggable()){
            carrierEqp=eqpFacModel.getCarrierEquipment(equipment.getId());
        }
        else{
            carrierEqp=equipment;
        }
        // A facility with no primary state counts as not in service.
        boolean isInService = false;
        if (facilityI.getPrimaryState() != null){
            isInService = facilityI.getPrimaryState().isInService();

        }
        // retrieve all children
        final List<SiblingData> allSiblings = getAllSiblingData(parentAid);
        // if we are unable to retrieve a valid rate for the parent facility return null.
        if (null == parentRate ) {
            return null;
        }
        AddChildModel.PORT_TYPE portType = null;
        // The port type is always worked out for port 0.
        int port =0 ;
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        portType = TRMCardController.getPortType(port, curEqpProvPecType);
        // The anonymous subclass keeps the ParentData fields and replaces only the list of child
        // facility types offered for this parent.
        ParentData pData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, parentRate, null, null , null, allSiblings, portType,  equipment, null,null,null,true,null,curEqpProvPecType){
            @Override
            protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes()  {
                AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[1];
                types = super.createSupportedFacilityTypes();
                switch (curEqpProvPecType){
                    case "TYPE2":
                    case "TYPE3":
                        types = new AddChildModel.FACILITY_TYPE[] {AddChildModel.FACILITY_TYPE.ODUCTP,AddChildModel.FACILITY_TYPE.TCMCTP};
                        break;
                    case "TYPE4":
                        if (this.parentRate.equals(AddChildModel.PARENT_RATE.ETH10G)) {
                            // The mapping is read from the facility model by this parent's AID. A
                            // missing mapping becomes "", which matches no branch.
                            FacilityI facility = ETTPonTRMFacilityController.this.eqpFacModel.getEqpModel().getFacilityModel().getFacility(this.aid);

                            String mapping =  facility.getAttributes().getPropertyValue("MAPPING")==null
                                    ? "":((Constant)facility.getAttributes().getPropertyValue("MAPPING")).getKey();
                            if (mapping.equals("PROP237")) {
                                types = new AddChildModel.FACILITY_TYPE[] {AddChildModel.FACILITY_TYPE.ODUCTP,AddChildModel.FACILITY_TYPE.TCMCTP};
                            }
                            else if (mapping.equals("GFPSTD") || mapping.equalsIgnoreCase("GFPMACOSTR")){
                                types = new AddChildModel.FACILITY_TYPE[] {AddChildModel.FACILITY_TYPE.WAN};
                            }
                        } else if (this.parentRate.equals(AddChildModel.PARENT_RATE.ETH1G))  {
                            types = new AddChildModel.FACILITY_TYPE[] {AddChildModel.FACILITY_TYPE.WAN,AddChildModel.FACILITY_TYPE.TCMCTP};
                        }
                        break;
                    case "TYPE5":
                        types = new AddChildModel.FACILITY_TYPE[] {AddChildModel.FACILITY_TYPE.ODUCTP,AddChildModel.FACILITY_TYPE.TCMCTP};
                        break;
                    case "TYPE7":
                        // TYPE7 chooses by mapping alone: GMP and PROP237 give ODUCTP with TCMCTP,
                        // while both GFP mappings give WAN.
                        FacilityI facility = ETTPonTRMFacilityController.this.eqpFacModel.getEqpModel().getFacilityModel().getFacility(this.aid);
                        String mapping =  facility.getAttributes().getPropertyValue("MAPPING")==null
                                ? "":((Constant)facility.getAttributes().getPropertyValue("MAPPING")).getKey();
                        if (mapping.equals("GMP")) {
                            types = new AddChildModel.FACILITY_TYPE[] {AddChildModel.FACILITY_TYPE.ODUCTP,AddChildModel.FACILITY_TYPE.TCMCTP};
                        }
                        else if (mapping.equals("GFPSTD")) {
                            types = new AddChildModel.FACILITY_TYPE[] {AddChildModel.FACILITY_TYPE.WAN};
                        }
                        else if (mapping.equals("GFPMACOSTR")) {
                            types = new AddChildModel.FACILITY_TYPE[] {AddChildModel.FACILITY_TYPE.WAN};
                        }
                        else if (mapping.equals("PROP237")) {
                            types = new AddChildModel.FACILITY_TYPE[] {AddChildModel.FACILITY_TYPE.ODUCTP,AddChildModel.FACILITY_TYPE.TCMCTP};
                        }
                        break;
                    default:
                        // Only this fallback also offers TCMTTP.
                        types = new AddChildModel.FACILITY_TYPE[] {AddChildModel.FACILITY_TYPE.ODUCTP,AddChildModel.FACILITY_TYPE.TCMTTP,AddChildModel.FACILITY_TYPE.TCMCTP};
                }

                // The chosen list is filtered in every case, so an already used type is never
                // offered twice.
                types = removeUsedSupportedTypesFromList(types);

                return types;
            }
        };
        return pData;
    }

    protected FacilityEditDialog getFacilityEditDialog() {
        // The dialog subclass adds the threshold text fields to the data it sends and re-applies
        // this controller's component rules after each PTP status update.
        FacilityEditDialog facilityEditDialog = new FacilityEditDialog (eqpFacModel, this){
            @Override
            public HashMap<String, ConstantI> getData(FacilityI currentFac) {
                // The base data is extended. An entry put below replaces a base entry with the
                // same key.
                HashMap<String, ConstantI> data = super.getData(currentFac);
                // The controller's facProvPanel is read when getData is called, not when the
                // dialog is created. handleEditButton assigns it right after creating the dialog.
                Iterator paramIterator = ETTPonTRMFacilityController.this.facProvPanel.getParameterList().iterator();

                EquipmentModelI eqpModel = eqpFacModel.getEqpModel();
                if (eqpModel != null) {
                    FacilityModel facModel = (FacilityModel) eqpModel.getFacilityModel();
                    // get new facility parameter values
                    while (paramIterator.hasNext()) {
                        String paramKey = ((ConstantI) paramIterator.next()).getKey();
                        ConstantI oldParamValue = null;
                        ConstantI newParamValue = null;

                        //lookup the old value if applicable
                        if (currentFac != null) {
                            oldParamValue = (ConstantI) currentFac.getAttributes().getPropertyValue(paramKey);
                        }
                        // Get the editable component
                        Component editComp = ETTPonTRMFacilityController.this.facProvPanel.getObject(paramKey);
                        List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();
                        // Only visible, enabled PREFECS text fields count, and only when exactly
                        // one facility is selected. With several facilities selected, this
                        // override sends no threshold.
                        if (editComp != null && editComp.isVisible() && editComp.isEnabled()) {
                            if (selectedFacilities.size() == 1) {
                                if (editComp instanceof JTextField &&
                                        ("PREFECSFTHLEV".equals(paramKey) || "PREFECSDTHLEV".equals(paramKey))) {
                                    String newText = ((JTextField) editComp).getText();
                                    newParamValue = new Constant(newText);
                                }
                            }
                        }
                        if (newParamValue != null) {
                            // keep only values that are new or changed
                            if (oldParamValue == null && !newParamValue.getKey().equals("") ||
                                    (oldParamValue != null && !oldParamValue.equals(newParamValue))) {

                                // The value is rebuilt from its key before it is stored.
                                newParamValue = new Constant(newParamValue.getKey());
                                data.put(paramKey, newParamValue);
                            }
                        }

                    }
                }

                return data;
            }


            @Override
            public void setStatusForPTP() {
                // After the base status update, editability, the secondary-state rule and the hook
                // are applied again. The FEC step is guarded because enableSdthandSfth needs the
                // combo.
                super.setStatusForPTP();
                if (ETTPonTRMFacilityController.this.fecFrmtCombo != null) {
                    ETTPonTRMFacilityController.this.enableSdthandSfth();
                }
                ETTPonTRMFacilityController.this.handleSecondaryState();
                ETTPonTRMFacilityController.this.handleOtherComponents();
            }
        };
        return facilityEditDialog;
    }

    /**
     * Get extra parameters to fetch FacilityParametrs specific to addFacility
     *
     * @param facilityType
     * @param parentData
     * @return the extra TL1 attribute, or null if none applies
     */
    @Override
    public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType, ParentData parentData) {
        // Composes the extra key used to fetch a child's parameters; it returns null for equipment
        // that is not a plug. For example, a TYPE4 WAN child under ETH1G gives "TYPE4_ETH1G". A
        // TYPE4 PSFP-like plug with mapping PROP237 gives "CLIENT_TYPE4_PSFP_PROP237" for any
        // child type. TYPE5 gives "CLIENT_TERMINATED", and a TYPE7 ODUCTP child gives
        // "CLIENT_TYPE7_ETTP".
        String extra = null;
        // get ETTP rate
        FacilityI[] facilities = equipment.getFacilities(this.rate);
        Object eTTPRate = null;
        if (null != facilities && facilities.length > 0) {
            eTTPRate = facilities[0].getAttributes().getPropertyValue("RATE");
        }
        String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        // ETH10G ETTP facility of a plug on TYPE2 equipment
        if ((null != equipment)&&equipment.getType().isPluggable()&&("TYPE2".equals(eqpType))){
            if ((null != eTTPRate) && "ETH10G".equals(eTTPRate.toString()) ){
                extra =  eTTPRate.toString();
            }
        }
        // plug on TYPE4 equipment
        if ((null != equipment)&&equipment.getType().isPluggable()&&("TYPE4".equals(eqpType))){
            extra = eqpType;
            if (("WAN".equals(facilityType.toString())) && (null != eTTPRate) ) {
                // The rate object is joined through its string form.
                extra = extra + "_" + eTTPRate;
            }
            if(equipment.getAID().toString().contains("PSFP") || TRMCardController.isLikePSFP(eqpType, equipment.getType().toString()) ) {
                Object mapping = facilities[0].getAttributes().getPropertyValue("MAPPING");
                if (null != mapping) {
                    if( mapping instanceof Constant ) {
                        if (((Constant) mapping).getKey().equals("PROP237")) {
                            // This replaces any WAN suffix added just above.
                            extra = "CLIENT_" + eqpType + "_" + "PSFP" + "_" + "PROP237";
                        }
                    }
                }
            }
        }
        // plug on TYPE5 equipment
        if ((null != equipment)&&equipment.getType().isPluggable()&&("TYPE5".equals(eqpType))){
                extra = "CLIENT_TERMINATED";
        }
        if ((null != equipment)&&equipment.getType().isPluggable()&&("TYPE7".equals(eqpType))) {
            extra = "CLIENT_" + eqpType;
            if( ("WAN".equals(facilityType.toString())) && (null != eTTPRate)) {
                extra = extra + "_" + eTTPRate;
            }
            if ( ("ODUCTP".equals(facilityType.toString())) ) {
                extra = extra + "_" + "ETTP";
            }
        }
        return extra;
    }

    /**
     * Provide the Extra Attribute for GetParameters TL1,For Plug
     *
     * @return TL1 EXTRA Attribute
     */
    @Override
    public String getExtraToFetchParams()  {
        // Starts from the carrier type, which is the result for non-plugs or other types and may
        // be null. For example, an ETH10G plug on TYPE2 gives "ETH10G_TYPE2". A PSFP-like plug on
        // TYPE4 with an SFP+ CTYPE and one of the two listed PECs gives
        // "TYPE4_PSFP_PLUS_ELECTRICAL".
        String extra = null;
        String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
        extra = eqpType;
        // ETH10G_TYPE2 for an ETH10G ETTP facility of a plug on TYPE2 equipment
        if ((null != equipment)&&equipment.getType().isPluggable()&&"TYPE2".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))){
            FacilityI[] facilities = equipment.getFacilities(this.rate);
            if (null != facilities && facilities.length > 0) {
                Object ETTPRate= facilities[0].getAttributes().getPropertyValue("RATE");
                if ((null != ETTPRate)&&"ETH10G".equals(ETTPRate.toString())) {
                    extra = ETTPRate.toString()+"_"+eqpType;
                }
            }
        }
        // plug on TYPE4 equipment
        if ((null != equipment)&&equipment.getType().isPluggable()&&"TYPE4".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))){
            extra = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
            if (equipment.getAID().toString().contains("PSFP") || TRMCardController.isLikePSFP(eqpType, equipment.getType().toString()) ) {
                extra = extra + "_" + "PSFP";
                if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("SFP+")) {
                    extra = extra + "_" + "PLUS";
                }
                if (null != eqpPec) {
                    if( (eqpPec.equals("NTTP61CA")) || (eqpPec.equals("NTTP61AA")) ){
                        extra = extra + "_" + "ELECTRICAL";
                    }
                }
            }
        }
        if ((null != equipment)&&equipment.getType().isPluggable()&&"TYPE7".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))){
            extra = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
            // QSFP28 is tested before QSFP because a CTYPE containing "QSFP28" also contains
            // "QSFP".
            if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
                extra = extra + "_" + "QSFP28";
            } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP")) {
                extra = extra + "_" + "QSFP";
            }
        }
        return extra;
    }

    @Override
    public void setButtonStates() {
        super.setButtonStates();
        List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();

        // The Test button is shown only for plugs. It is enabled only for a single selected
        // facility that has a secondary state and is either out of service or has MT in that
        // state.
        eqpFacModel.getEFPUtils().getTestButton().setVisible(equipment.getType().isPluggable());
        eqpFacModel.getEFPUtils().getTestButton().setEnabled(selectedFacilities != null &&
                !selectedFacilities.isEmpty() &&
                selectedFacilities.size() == 1 &&
                equipment.getType().isPluggable() && selectedFacilities.get(0).getSecondaryState() != null
                && (!selectedFacilities.get(0).getPrimaryState().isInService() || selectedFacilities.get(0).getSecondaryState().contains("MT")));

        // This step can only turn an enabled Delete off, never on. A parent whose getParentData
        // lists siblings (children) cannot be deleted, while a null ParentData leaves the button
        // alone.
        if ((eqpFacModel.getEFPUtils().getDeleteButton().isEnabled()) &&
                (!selectedFacilities.isEmpty())) {
            ParentData parentData = getParentData(selectedFacilities.get(0).getAID());
            if (parentData != null && !parentData.getAllSiblings().isEmpty()) {
                eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
            }
        }

    }

    /**
     * Removes parameters not to be sent in the TL1 command for TYPE4 and TYPE7 carrier equipment
     */
    @Override
    public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog, Map<String,ConstantI> parmsMap){
        // TYPE4 drops TCMMODE and drops GFPCMFUPI when its value is an empty string. TYPE7 drops
        // only TCMMODE, and other types leave the map unchanged.
        String equipmentType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        switch (equipmentType){
            case "TYPE4":{
                    if (parmsMap.containsKey("TCMMODE")) {
                        parmsMap.remove("TCMMODE");
                    }
                    Object paramValue = null;
                    if(parmsMap.containsKey("GFPCMFUPI"))
                        paramValue = parmsMap.get("GFPCMFUPI");
                    // A non-empty GFPCMFUPI stays in the command.
                    if((null != paramValue) && ("".equals(paramValue.toString()))){
                        parmsMap.remove("GFPCMFUPI");
                    }
                }
                // falls through
            case "TYPE7":
                if (parmsMap.containsKey("TCMMODE")) {
                    parmsMap.remove("TCMMODE");
                }
                break;
            default:
                break;
        }
    }

    /**
     * handles the other page logic
     *
     * @param addChildPanel
     * @param parentFacility
     */
    @Override
    public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility){
        // Only TYPE4 carriers get extra add-child handling; for other types this method does
        // nothing.
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        // For an ODUCTP child of a parent mapped PROP237, CONDTYPE is refreshed with the extra
        // "TYPE4_ETTP". Other mappings leave CONDTYPE as built.
        if ("TYPE4".equals(curEqpProvPecType)) {
            // refresh CONDTYPE of an ODUCTP child under a PROP237 mapped parent
            if ("ODUCTP".equalsIgnoreCase((selectedFacilityType.getKey()))) {
                Object condTypeData = addChildPanel.getCondTypeCombo();
                if (null != condTypeData) {
                    if (condTypeData instanceof JComboBox) {
                        JComboBox condTypeCombo = (JComboBox) condTypeData;
                        if(null != parentFacility) {
                            String extra = curEqpProvPecType;
                            Object mapping = parentFacility.getAttributes().getPropertyValue("MAPPING");
                            if (null != mapping) {
                                if( mapping instanceof Constant ) {
                                    if (((Constant) mapping).getKey().equals("PROP237")) {
                                        extra = extra + "_" + "ETTP";
                                        eqpFacModel.getEFPUtils().refreshComponent(condTypeCombo, "CONDTYPE", eqpFacModel.getCarrierEquipment(equipment.getId()), selectedFacilityType, extra);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // For a WAN child, the label entry and its caption are hidden, and GFPCMFUPI is tied
            // to the CONDTYPE selection.
            if ("WAN".equalsIgnoreCase((selectedFacilityType.getKey()))) {
                Object labelTextFieldObj = addChildPanel.getLabelField();
                Object userLabelObj = addChildPanel.getUserLabelLabel();
                Map<String, JComponent> componentValues = addChildPanel.getExtraComponents();
                JComboBox condTypeCombo = (JComboBox) componentValues.get("CONDTYPE");
                JMarginTextField gfpCmfUpi = (JMarginTextField) componentValues.get("GFPCMFUPI");

                if (null != labelTextFieldObj) {
                    if (labelTextFieldObj instanceof ASCIIEntryField) {
                        ASCIIEntryField labelTextField = (ASCIIEntryField) labelTextFieldObj;
                        labelTextField.setVisible(false);
                    }
                }
                if (null != userLabelObj) {
                    if (userLabelObj instanceof JLabel) {
                        JLabel userLabel = (JLabel) userLabelObj;
                        userLabel.setVisible(false);
                    }
                }

                //Disable/Enable GFPCMFUPI According to CONDTYPE Selected value
                if (null != condTypeCombo && null != gfpCmfUpi) {
                    // The rule is applied once for the initial selection and then again on every
                    // CONDTYPE change.
                    disableEnableGfpCmfUpi(condTypeCombo, gfpCmfUpi);
                    condTypeCombo.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent evt) {
                            disableEnableGfpCmfUpi(condTypeCombo,gfpCmfUpi);
                        }
                    });
                }
            }
            // The MT check box is disabled and hidden for every TYPE4 child type.
            addChildPanel.getSecondaryStatePanel().getMtCheckBox().setEnabled(false);
            addChildPanel.getSecondaryStatePanel().getMtCheckBox().setVisible(false);
        }
    }

    /**
     * For TYPE4 and TYPE7 carriers, hides MT in the edit panel. It is taken to be the component at
     * index 2 of the SECONDARY_STATE panel and cast to JCheckBox; getComponent throws if the panel
     * has fewer components. It reads selectedFacs[0], so it expects a non-empty selection.
     */
    protected void handleSecondaryState() {
        // Hide the MT check box in the edit panel for TYPE4/TYPE7 carrier equipment
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        if("TYPE4".equals(curEqpProvPecType) || "TYPE7".equals(curEqpProvPecType)) {
            if (null != facProvPanel) {
                Component editComp = facProvPanel.getObject( "SECONDARY_STATE");
                if (null != editComp) {
                    if (editComp instanceof JPanel) {
                        if (null != selectedFacs[0]) {
                            JCheckBox mtBox = (JCheckBox) ((JPanel) editComp).getComponent(2);
                            if (mtBox != null) {
                                mtBox.setVisible(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * With CONDTYPE at "GFP CMF", the UPI is fixed at "01" and read-only; any other choice sets
     * "03" and lets the user edit it. This applies only to TYPE4 carriers.
     */
    private void disableEnableGfpCmfUpi(JComboBox condTypeCombo, JMarginTextField gfpCmfUpi){
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        if (null != curEqpProvPecType) {
            if ("TYPE4".equals(curEqpProvPecType) && (null != gfpCmfUpi) && (null != condTypeCombo)) {
                if (condTypeCombo.getSelectedItem().toString().equals("GFP CMF")) {
                    gfpCmfUpi.setText("01");
                    gfpCmfUpi.setEditable(false);
                } else {
                    gfpCmfUpi.setText("03");
                    gfpCmfUpi.setEditable(true);
                }
            }
        }
    }

    /**
     * Empty hook called at the end of an edit and after each PTP status update.
     */
    protected void handleOtherComponents() {
        // Default Implementation
    }
    /**
     * Runs only for a single selected facility. For a PQSFP AID whose own equipment type (not the
     * carrier's) is TYPE5 or TYPE6, the list is rebuilt with the extra "FR". The stored FEC value
     * is selected in every case.
     */
    protected void handleFecFrmt() {
        //FECFRMT Null Check
        if( null != fecFrmtCombo && selectedFacs.length == 1) {
            Object fecFrmtValue = selectedFacs[0].getAttributes().getPropertyValue("FECFRMT");
            if( (equipment.getAID().toString().contains("PQSFP") )
                    && ( ( "TYPE5".equals(EquipmentAndFacilityUtil.getType(equipment))) || ( "TYPE6".equals(EquipmentAndFacilityUtil.getType(equipment)) )) )
            {
                eqpFacModel.getEFPUtils().refreshComponent(fecFrmtCombo, "FECFRMT", eqpFacModel.getCarrierEquipment(equipment.getId()), eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), "FR");
            }
            fecFrmtCombo.setSelectedItem(fecFrmtValue);
        }
    }

    /**
     * Returns the base list unchanged, but as a side effect rewrites the MAPPING attribute of each
     * ETTP facility on a TYPE4 or TYPE7 plug. A GFPSTD mapping gets the same rate-specific
     * description that the edit dialog uses, so the model then holds the descriptive Constant.
     */
    @Override
    protected List<Constant> getDisplayParams() {
        List<Constant> displayParams = super.getDisplayParams();
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        Object mappingValue = null;
        String eqpType = null;
        if (null != carrierEqp) {
            eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
        }
        if ((equipment.getType().isPluggable()) && null != displayParams && null != eqpType) {
            if ("TYPE4".equals(eqpType) || ("TYPE7".equals(eqpType))) {
                FacilityI[] facilities = equipment.getFacilities(this.rate);

                Object currentRate = null;
                // Rewriting happens only when the controller's rate key is ETTP and facilities
                // exist for it.
                if (null != facilities && facilities.length > 0 && rate.getKey().equals("ETTP")) {
                    // Give GFPSTD mappings their rate specific description
                    for (FacilityI facility : facilities) {
                        currentRate = facility.getAttributes().getPropertyValue("RATE");
                        mappingValue = facility.getAttributes().getPropertyValue("MAPPING");

                        if (equipment.getType().isPluggable()) {
                            if (null != currentRate && null != mappingValue) {
                                // Only a GFPSTD mapping is rewritten, and only for the listed
                                // rates; other mappings and rates are left unchanged.
                                if (mappingValue.equals(new Constant("GFPSTD"))) {
                                    if (currentRate.toString().equals("ETH1G")) {
                                        facility.getAttributes().setPropertyValue("MAPPING", new Constant("GFPSTD", "GFPSTD (Standard MAC Transparent)"));
                                    } else if (currentRate.toString().equals("ETH10G")) {
                                        facility.getAttributes().setPropertyValue("MAPPING", new Constant("GFPSTD", "10.7G - GFP/OPU2 (Standard MAC transparent)"));
                                    } else if (currentRate.toString().equals("ETH100GFLEX") || currentRate.toString().equals("ETH10GFLEX") || currentRate.toString().equals("ETH40GFLEX")) {
                                        facility.getAttributes().setPropertyValue("MAPPING", new Constant("GFPSTD", "GFPSTD/OPUFlex (Standard MAC Transparent)"));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return displayParams;
    }
}
