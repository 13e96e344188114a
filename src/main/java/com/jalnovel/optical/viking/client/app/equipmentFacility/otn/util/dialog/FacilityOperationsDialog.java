package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * The base of the dialogs that work on the facilities selected in the Equipment and Facilities
 * application (edit, provisioning status ...): it holds the card's controller, the model and the
 * dialog, wires the dialog's OK, Apply, Cancel and Help buttons to the handlers the subclass gives,
 * and keeps the fields that may not change in service disabled while the facility is in service.
 */
public class FacilityOperationsDialog implements EquipFacResourcesI
{
    /** The text of the "leave unchanged" entry when several facilities are edited. */
    public static final String BLANK_TEXT = equipFacResources.getStringSafely("BLANK_TEXT");

    /** The channel type parameter, whose DS1 value the NE calls T1. */
    public static final String CHNLTYPE = "CHNLTYPE";

    /** Between a dialog's title and the facility it works on. */
    public static final String ON_TITLE = equipFacResources.getStringSafely("ON_TITLE");

    /** The texts of the dialogs. */
    public static final ResourceAdapter resources = equipFacResources;

    protected EquipmentFacilityModelI eqpFacModel;

    protected FacilityControllerAdapter cardController;

    protected GenericEditDialog provDialog;

    protected WarningDialog warningDialog;

    private boolean applyButtonClicked;

    /** Calls the handler of the dialog button pressed. */
    protected ActionListener buttonListener = new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
            if (provDialog == null)
                return;
            Object source = e.getSource();
            if (source == provDialog.getObject(GenericEditDialog.OK_BUT))
            {
                applyButtonClicked = false;
                handleOkApplyButton();
            }
            else if (source == provDialog.getObject(GenericEditDialog.APPLY_BUT))
            {
                applyButtonClicked = true;
                handleOkApplyButton();
            }
            else if (source == provDialog.getObject(GenericEditDialog.CANCEL_BUT))
            {
                handleCancelButton();
                cleanUp();
            }
            else if (source == provDialog.getObject(GenericEditDialog.HELP_BUT))
                handleHelpButton();
        }
    };

    public FacilityOperationsDialog(EquipmentFacilityModelI aModel, FacilityControllerAdapter aController)
    {
        eqpFacModel = aModel;
        cardController = aController;
    }

    /** Listens to the dialog's buttons. */
    public void addListeners()
    {
        for (int id : new int[] { GenericEditDialog.OK_BUT, GenericEditDialog.APPLY_BUT, GenericEditDialog.CANCEL_BUT,
            GenericEditDialog.HELP_BUT })
        {
            Component button = provDialog.getObject(id);
            if (button instanceof AbstractButton)
            {
                ((AbstractButton) button).removeActionListener(buttonListener);
                ((AbstractButton) button).addActionListener(buttonListener);
            }
        }
    }

    /** Stops listening to the dialog's buttons. */
    public void removeListeners()
    {
        if (provDialog == null)
            return;
        for (int id : new int[] { GenericEditDialog.OK_BUT, GenericEditDialog.APPLY_BUT, GenericEditDialog.CANCEL_BUT,
            GenericEditDialog.HELP_BUT })
            if (provDialog.getObject(id) instanceof AbstractButton)
                ((AbstractButton) provDialog.getObject(id)).removeActionListener(buttonListener);
    }

    /** Adds the listener to a field: an ActionListener to a list or button, an ItemListener to a list. */
    public void addFieldListener(Object aField, Object aListener)
    {
        if (aField instanceof JComboBox && aListener instanceof ActionListener)
            ((JComboBox) aField).addActionListener((ActionListener) aListener);
        else if (aField instanceof JComboBox && aListener instanceof java.awt.event.ItemListener)
            ((JComboBox) aField).addItemListener((java.awt.event.ItemListener) aListener);
        else if (aField instanceof AbstractButton && aListener instanceof ActionListener)
            ((AbstractButton) aField).addActionListener((ActionListener) aListener);
    }

    /** The dialog's OK or Apply: the subclass sends its request. */
    protected void handleOkApplyButton()
    {
    }

    /** The dialog's Cancel. */
    protected void handleCancelButton()
    {
    }

    /** The dialog's Help. */
    protected void handleHelpButton()
    {
    }

    /** True when the last OK/Apply was Apply (the dialog stays open). */
    public boolean isApplyButtonClicked()
    {
        return applyButtonClicked;
    }

    public GenericEditDialog getProvDialog()
    {
        return provDialog;
    }

    /** The application that hosts the card's controller. */
    public ApplicationI getApplication()
    {
        return cardController.getEfpContext() != null ? cardController.getEfpContext().getApplication() : null;
    }

    /** The first facility selected; null when none is. */
    public FacilityI getCurrentFacility()
    {
        List<FacilityI> selected = eqpFacModel.getEFPUtils().getSelectedFacs();
        return selected != null && !selected.isEmpty() ? selected.get(0) : null;
    }

    /** The facility AID as shown: with the bay ID where the NE supports it. */
    public String getDisplayFacilityString(String anAid)
    {
        Object session = eqpFacModel.getSession();
        if (anAid != null && session instanceof com.jalnovel.optical.viking.Viking
            && ((com.jalnovel.optical.viking.Viking) session).isBayIDSupported())
            return ((com.jalnovel.optical.viking.Viking) session).appendBayIdForEvents(anAid);
        return anAid;
    }

    /** The values of the facility's parameters, by name. */
    public HashMap getData(FacilityI aFacility)
    {
        HashMap<String, ConstantI> data = new HashMap<String, ConstantI>();
        if (aFacility == null)
            return data;
        java.util.Map<?, ?> attributes = (java.util.Map<?, ?>) aFacility.getAttributes();
        for (java.util.Map.Entry<?, ?> entry : attributes.entrySet())
            data.put(entry.getKey().toString(), entry.getValue() instanceof ConstantI ? (ConstantI) entry.getValue()
                : new Constant(String.valueOf(entry.getValue())));
        return data;
    }

    /** True when the NE reports the parameter of the current facility's rate quoted. */
    public boolean requiresQuotes(String aParameter)
    {
        FacilityI fac = getCurrentFacility();
        if (fac == null || !(eqpFacModel.getEqpModel().getFacilityModel() instanceof FacilityModel))
            return false;
        return ((FacilityModel) eqpFacModel.getEqpModel().getFacilityModel())
            .getQuotedStringFacilityParameters(cardController.getEquipment(), fac.getRate())
            .contains(new Constant(aParameter));
    }

    /**
     * While the facility stays in service (the primary state selected is IS), only the
     * parameters its rate edits in service stay enabled.
     */
    public void setEditDialogAttributeState()
    {
        FacProvPanel panel = provDialog != null && provDialog.getContent() instanceof FacProvPanel
            ? (FacProvPanel) provDialog.getContent() : null;
        FacilityRateI rate = cardController.getFacilityRate();
        if (panel == null || rate == null)
            return;
        Object state = panel.getObject("PRIMARY_STATE") instanceof JComboBox
            ? ((JComboBox) panel.getObject("PRIMARY_STATE")).getSelectedItem() : null;
        boolean inService = state instanceof PrimaryStateI && ((PrimaryStateI) state).isInService();
        List<String> inServiceList = rate instanceof VikingFacilityRate
            ? ((VikingFacilityRate) rate).getInserviceEditableList() : null;
        for (ConstantI param : panel.getParameterList())
        {
            String key = param.getKey();
            if (key.equals("PRIMARY_STATE") || key.equals("SECONDARY_STATE"))
                continue;
            Component field = panel.getObject(key);
            if (field != null)
                field.setEnabled(!inService || inServiceList == null || inServiceList.contains(key));
        }
    }

    /**
     * A PTP's transmission mode (TRANSMODE, and the type and baud a WL5e port picks it by) changes
     * only out of service.
     */
    public void setStatusForPTP()
    {
        FacProvPanel panel = provDialog != null && provDialog.getContent() instanceof FacProvPanel
            ? (FacProvPanel) provDialog.getContent() : null;
        FacilityI fac = getCurrentFacility();
        if (panel == null || fac == null || !"PTP".equals(fac.getRate().getKey()))
            return;
        Object state = panel.getObject("PRIMARY_STATE") instanceof JComboBox
            ? ((JComboBox) panel.getObject("PRIMARY_STATE")).getSelectedItem() : null;
        for (String param : new String[] { "TRANSMODE", "TRANSMODETYPE", "BAUD" })
            if (panel.getObject(param) != null)
                panel.getObject(param).setEnabled(!(state instanceof PrimaryStateI && ((PrimaryStateI) state).isInService()));
    }

    /** A facility managed by SPLI (SPLIMANAGED=YES) keeps its parameters: only its states change. */
    public void disableAttributesForSPLIManagedYES()
    {
        FacilityI fac = getCurrentFacility();
        Object managed = fac != null ? fac.getAttributes().getPropertyValue("SPLIMANAGED") : null;
        if (managed == null || !"YES".equals(managed.toString()) || provDialog == null
            || !(provDialog.getContent() instanceof FacProvPanel))
            return;
        FacProvPanel panel = (FacProvPanel) provDialog.getContent();
        for (ConstantI param : panel.getParameterList())
            if (!param.getKey().equals("PRIMARY_STATE") && !param.getKey().equals("SECONDARY_STATE")
                && panel.getObject(param.getKey()) != null)
                panel.getObject(param.getKey()).setEnabled(false);
    }

    /** The time slots of the facility, for dialogs that show them (none here). */
    protected void calculateTSAssignment(FacilityI aFacility, HashMap<String, ConstantI> aData)
    {
    }

    /** The time-slot view of dialogs that show one (none here). */
    protected void createTSAssignmentView(FacilityI[] theFacilities)
    {
    }

    /** The payload selector of the dialog changed: the field states are set again. */
    public void selectorUpdated()
    {
        setEditDialogAttributeState();
    }

    /** Shows the error of the request over the dialog. */
    public void displayError(String aMessage, Object aValue)
    {
        warningDialog = new WarningDialog(provDialog != null ? (java.awt.Component) provDialog : com.jalnovel.tnui.app.Context.getFrame(),
            ERROR_TITLE, aMessage, new Object[] { com.jalnovel.common.widgets.dialog.Options.ok },
            com.jalnovel.common.widgets.dialog.Options.ok, com.jalnovel.common.widgets.dialog.OptionDialog.ERROR);
        warningDialog.setVisible(true);
        warningDialog = null;
    }

    /** Closes the dialog and lets go of it. */
    public void cleanUp()
    {
        if (provDialog != null)
        {
            provDialog.setBusy(false);
            provDialog.setVisible(false);
            provDialog.dispose();
        }
        provDialog = null;
        warningDialog = null;
    }
}
