/*
 * Shows a modal provisioning-status dialog for the first selected facility and keeps its rows in
 * step with model changes while it is open. loadProvisioningStatusView stores the panel and
 * facility, fills the panel through loadValues, and wraps it in a GenericEditDialog that offers
 * only Close and Help. It then blocks until the dialog closes and tears it down. loadValues maps
 * each panel parameter to up to three facility attributes, looked up by carrier equipment and
 * rate, and writes them into that row's three display components. The listener registered in the
 * constructor reruns loadValues when the shown facility changes, and cleanUp unregisters it.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.ProvisiongStatusControlPanel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.equipment.facility.FacilityModelChanged;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.PanelObjectInfo;
import com.jalnovel.tnui.widgets.WidgetConstants;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class FacilityProvisionngStatusDialog extends FacilityOperationsDialog {

    /**
     * Set by loadProvisioningStatusView; handleHelpButton shows help only once it is true.
     */
    private boolean isProvisioningHelp;
 
    public FacilityProvisionngStatusDialog(EquipmentFacilityModelI eqpFacModel, FacilityControllerAdapter cardController) {
        super(eqpFacModel, cardController);
        
        // facilityModelListener is set by an instance field initializer, which runs before this
        // body, so the listener already exists when it is registered here; it stays registered
        // until cleanUp removes it.
        eqpFacModel.getEqpModel().addModelListener(getFacilityModelListener());
    }
    
   
    public ModelListenerI getFacilityModelListener() {
        return facilityModelListener;
    }
    
   
    /**
     * Resolved once when the class loads, and used as the start of every dialog title.
     */
    public static final String PROVISIONING_STATUS_DIALOG_TITLE = resources.getStringSafely("PROVISIONING_STATUS_DIALOG_TITLE");
    
    boolean updateSent = false;
    boolean warnedOnce = false;
    boolean isRangePresentInModel = false;
    
    ProvisiongStatusControlPanel provPanel;
    /**
     * Facility shown by the open dialog. The model listener compares changes against its AID, and
     * while it is null (before loading or after cleanUp) every change is ignored.
     */
    FacilityI currentFac = null;
    
    /**
     * Loads the Provisioning Status view in to a generic edit dialog and displays it
     */

    public void loadProvisioningStatusView(ProvisiongStatusControlPanel provPanel) {
        
        this.provPanel = provPanel;
        isProvisioningHelp = true;
        isRangePresentInModel = false;
        List<FacilityI> currentFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        // Requires at least one selected facility, since get(0) throws on an empty list; only the
        // first facility is shown.
        currentFac = currentFacs.get(0);
        
         EquipmentAndFacilityUtil.getEquipmentPEC(cardController.getEquipment());
        
        if(eqpFacModel.getEFPUtils().getSelectedFacs() != null) 
            loadValues();
        
        //dialog title
        StringBuilder sbDialogTitle = new StringBuilder(PROVISIONING_STATUS_DIALOG_TITLE);
        
        String rangeDialogTitle = "";
            
        // With title T and ON_TITLE O, the final title reads "T O F", where F is
        // getDisplayFacilityString applied to the facility's toString.
        rangeDialogTitle = getDisplayFacilityString(currentFac.toString());
            
        sbDialogTitle.append(' ').append(ON_TITLE).append(' ').append(rangeDialogTitle);
        
        // create the dialog
        provDialog = new GenericEditDialog(Context.getFrame(getApplication()), sbDialogTitle.toString(), true, provPanel);
        
        addListeners();
        
        // Grows the computed preferred size by 50 wide and 25 high, so for example 400x300 becomes
        // 450x325.
        provDialog.setPreferredSize(new Dimension(provDialog.getPreferredSize().width + 50, provDialog.getPreferredSize().height + 25));
        
        // The Cancel button becomes the Close button, the OK and Apply buttons are hidden
        ((JButton)provDialog.getObject(GenericEditDialog.CANCEL_BUT)).setText(WidgetConstants.CLOSE);

        ((JButton)provDialog.getObject(GenericEditDialog.CANCEL_BUT)).addActionListener(buttonListener);
        ((JButton)provDialog.getObject(GenericEditDialog.HELP_BUT)).addActionListener(buttonListener);
        ((JButton)provDialog.getObject(GenericEditDialog.OK_BUT)).setVisible(false);
        ((JButton)provDialog.getObject(GenericEditDialog.APPLY_BUT)).setVisible(false);

        
        // Show GUI. This method is Blocking, so it's not until this method
        // returns that we can do anything in
        // the window phase.
        provDialog.setVisible(true);
        
        // Reached only after the modal dialog closes, because setVisible blocks. The button
        // listeners added above are detached, the panel is cleaned up, the dialog is disposed, and
        // provDialog is nulled so the next call builds a new dialog.
        if (provDialog != null) {
            ((JButton)provDialog.getObject(GenericEditDialog.CANCEL_BUT)).removeActionListener(buttonListener);
            ((JButton)provDialog.getObject(GenericEditDialog.HELP_BUT)).removeActionListener(buttonListener);
            provPanel.cleanUp();
            provDialog.dispose();
            provDialog = null;
        }
        
    }
        
    
    /**
     * Loads the Provisioning status entries 
     * with the selected Facility parameter values accordingly.
     */

    void loadValues() {

        // Reads the selection afresh instead of using the currentFac field. Values therefore come
        // from whichever facility is first selected when this runs, including calls made by the
        // model listener.
        List<FacilityI> currentFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI currentFac = currentFacs.get(0);
        Font font = null;

        List<ConstantI> parmList = provPanel.getParameterList() ;
        
        List<ConstantI> paramsValue = null;
        ConstantI paramValue = null;
        ConstantI paramValue1 = null;
        ConstantI paramValue2 = null;
        
        
        for (ConstantI parm : parmList) {
        paramValue = null;
        paramValue1 = null;
        paramValue2 = null;
        
        // The wrapper returns the attribute keys behind this parameter for the carrier equipment
        // and facility rate. Only a list of exactly three is used, one key per row; any other size
        // leaves all three values null, so every row shows its default.
        paramsValue=eqpFacModel.getOTNDataWrapper().getProvisionStatusParameters(this.cardController
                .getCarrierEquipment(),currentFac.getRate(),parm.getKey());
        
        
        String paramKey = parm.getKey();
        if(paramKey != null &&  paramsValue != null && paramsValue.size()==3){
            paramValue = (ConstantI)currentFac.getAttributes().getPropertyValue(paramsValue.get(0).getKey());
            paramValue1 = (ConstantI)currentFac.getAttributes().getPropertyValue(paramsValue.get(1).getKey());
            paramValue2 = (ConstantI)currentFac.getAttributes().getPropertyValue(paramsValue.get(2).getKey());
           }
        
        
            // Panel objects are keyed by the hash code of the parameter key, so the panel must
            // have registered each row under that same value.
            PanelObjectInfo panelInfo = provPanel.getPanelObject(paramKey.hashCode());

        
        Component editComp = panelInfo.moDisplayObject;
        Component editComp2 = panelInfo.moDisplayObject2;
        Component editComp3 = panelInfo.moDisplayObject3;
            

        
        // The Name row's label is always bolded, whatever values were found.
        if (paramKey.toString().trim().equals("Name") ) {
           Component nameLabel = panelInfo.moDisplayLabel;
           font = nameLabel.getFont();
           nameLabel.setFont(font.deriveFont(font.getStyle() | Font.BOLD));
        }

            
            // Populate first row
            if (paramValue != null) {
                // A found value is selected in a combo box or written as text into a text field;
                // other component types are left as they are.
                if (editComp instanceof JComboBox) {
                    ((JComboBox)editComp).setSelectedItem(paramValue);
                } else {
                    if (editComp instanceof JTextField) {
                        ((JTextField)editComp).setText(paramValue.toString());
                    }
                }
            } else {// No value: select the first entry by default
                // Without a value, a combo box falls back to its first item, which requires it to
                // hold at least one item. A text field shows "-", and a label is bolded instead of
                // changed.
                if (editComp instanceof JComboBox) {
                   

                    ((JComboBox)editComp).setSelectedIndex(0);
                } else {
                    if (editComp instanceof JTextField) {
                        ((JTextField)editComp).setText("-");
                    } else if (editComp instanceof JLabel) {
                        font = editComp.getFont();
                        editComp.setFont(font.deriveFont(font.getStyle() | Font.BOLD));
                    }

                }
            }
            // Populate second row
            if (paramValue1 != null) {
                // The second and third rows follow the same rules, pairing editComp2 with
                // paramValue1 and editComp3 with paramValue2.
                if (editComp2 instanceof JComboBox) {
                    ((JComboBox)editComp2).setSelectedItem(paramValue1);
                } else {
                    if (editComp2 instanceof JTextField) {
                        ((JTextField)editComp2).setText(paramValue1.toString());
                    }
                    

                }
            } else {// No value: select the first entry by default
                if (editComp2 instanceof JComboBox) {
                    ((JComboBox)editComp2).setSelectedIndex(0);
                } else {
                    if (editComp2 instanceof JTextField) {
                        ((JTextField)editComp2).setText("-");
                    }
                    else if (editComp2 instanceof JLabel) {
                        font = editComp2.getFont();
                        editComp2.setFont(font.deriveFont(font.getStyle() | Font.BOLD));
                    }

                    

                }
            }
            // Populate third row
            if (paramValue2 != null) {
                if (editComp3 instanceof JComboBox) {
                    ((JComboBox)editComp3).setSelectedItem(paramValue2);
                } else {
                    if (editComp3 instanceof JTextField) {
                        ((JTextField)editComp3).setText(paramValue2.toString());
                    }
                    

                }
            } else {// No value: select the first entry by default
                if (editComp3 instanceof JComboBox) {
                    ((JComboBox)editComp3).setSelectedIndex(0);
                } else {
                    if (editComp3 instanceof JTextField) {
                        ((JTextField)editComp3).setText("-");
                    }
                    else if (editComp3 instanceof JLabel) {
                        font = editComp3.getFont();
                        editComp3.setFont(font.deriveFont(font.getStyle() | Font.BOLD));
                    }

                }
            }
        }
    }

    
    /**
     * Registered on the equipment model by the constructor; only modelChanged acts, and the other
     * callbacks do nothing.
     */
    private ModelListenerI facilityModelListener = new ModelListenerI() {
        
        public void modelChanged(Object model, Object obj) {
            FacilityModelChanged modelChange = null;
            if (obj instanceof FacilityModelChanged ) {
                modelChange = (FacilityModelChanged)obj;
                // Reloads only when the change holds more than one changed object and the first
                // one has the shown facility's AID; a single-object change or one for another
                // facility is ignored. The cast assumes the first object is a FacilityI.
                if (currentFac != null && modelChange != null && modelChange.getAttributesChangesObjs().size() > 1 && currentFac.
                        getAID().equals(((FacilityI)modelChange.getAttributesChangesObjs().get(0)).getAID())) {
                    loadValues();
                }
            } 
        } 

        public void modelDisposed(Object model, Object obj) {
        }

        public void modelError(Object model, Object obj) {
        }

        public void modelRefreshed(Object model, Object obj) {
        }
    };
    
    
    public void cleanUp() {

        super.cleanUp();
        provPanel = null;
        // Removal comes before the field is nulled so that it passes the same listener object the
        // constructor registered.
        eqpFacModel.getEqpModel().removeModelListener(getFacilityModelListener());
        facilityModelListener = null;
        currentFac = null;
    }
    
    @Override
    protected void handleHelpButton() {
        // Help appears only after loadProvisioningStatusView has run. The topic is the model's
        // help tag for the card's facility rate and the fixed value 7, shown with the dialog as
        // parent.
        if (isProvisioningHelp) {
            HelpSystem.showHelpFor(eqpFacModel.getHelpReference(), eqpFacModel.getHelpTag(cardController.getFacilityRate(),
                    7), provDialog);
        } 
            
       
       
    }
}
