package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.SelectionPanel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Component;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * The Add Facility dialog of an OTN card: the user picks the rate of the facility to add, fills
 * the form of its parameters, and the card's controller sends ENT-&lt;facility&gt; from
 * {@link #handleOkApplyButton()}; values outside their ranges are refused before anything is sent.
 */
public class FacilityAddDialog extends FacilityOperationsDialog
{
    /** The rates offered, each with its form. */
    protected SelectionPanel selectionPanel;

    public FacilityAddDialog(EquipmentFacilityModelI aModel, FacilityControllerAdapter aController)
    {
        super(aModel, aController);
    }

    /** The forms of the rates that may be added, one selection panel for the whole dialog. */
    public SelectionPanel getPanel(List<FacilityRateI> addableFacRates)
    {
        selectionPanel = new SelectionPanel();
        for (FacilityRateI rate : addableFacRates)
        {
            FacProvPanel panel = new FacProvPanel(eqpFacModel, cardController.getEquipment(), rate,
                cardController.getShelf(), FacProvPanel.ADD_MODE, null);
            loadAddView(panel, cardController.getEquipment());
            selectionPanel.addSelectionType(rate, panel);
        }
        return selectionPanel;
    }

    /** The form of the rate made for this dialog; null when the rate is not offered. */
    public FacProvPanel getAlreadyCreatedfacProvPanel(FacilityRateI aRate)
    {
        return selectionPanel != null ? selectionPanel.getPanel(aRate) : null;
    }

    /** Prepares an add form: the ports that already carry a facility of its rate are not offered. */
    public void loadAddView(FacProvPanel aPanel, Object anEquipment)
    {
        Component port = aPanel.getObject("PORT");
        if (!(port instanceof JComboBox) || !(anEquipment instanceof EquipmentI))
            return;
        JComboBox combo = (JComboBox) port;
        for (FacilityI fac : ((EquipmentI) anEquipment).getFacilities(aPanel.getFacRate()))
            for (int i = combo.getItemCount() - 1; i >= 0; i--)
                if (String.valueOf(fac.getId().getPort()).equals(keyOf(combo.getItemAt(i))))
                    combo.removeItemAt(i);
    }

    private static String keyOf(Object anItem)
    {
        return anItem instanceof ConstantI ? ((ConstantI) anItem).getKey() : String.valueOf(anItem);
    }

    /** The values of the form of the rate selected, by parameter (blank fields left out). */
    public Map<String, ConstantI> getData()
    {
        Map<String, ConstantI> data = new HashMap<String, ConstantI>();
        FacProvPanel panel = selectionPanel != null ? selectionPanel.getSelectedPanel() : null;
        if (panel == null)
            return data;
        for (ConstantI param : panel.getParameterList())
        {
            if (param.getKey().equals("SECONDARY_STATE"))
            {
                if (panel.getAinsCheck() != null)
                    data.put("SECONDARY_STATE", new Constant(panel.getAinsCheck()));
                continue;
            }
            Component field = panel.getObject(param.getKey());
            Object value = field instanceof JComboBox ? ((JComboBox) field).getSelectedItem()
                : field instanceof JTextField ? ((JTextField) field).getText().trim() : null;
            if (value != null && value.toString().length() > 0)
                data.put(param.getKey(), value instanceof ConstantI ? (ConstantI) value : new Constant(value.toString()));
        }
        return data;
    }

    /**
     * True when a number of the data lies outside the range of its parameter on the form's
     * equipment and rate: the user is told which, nothing is to be sent and the dialog stays
     * open for a correction.
     */
    public boolean validatePanelTextfieldRange(Map<String, ConstantI> aData, FacProvPanel aPanel)
    {
        for (Map.Entry<String, ConstantI> entry : aData.entrySet())
        {
            Object domain = eqpFacModel.getDomainForFacilityParameter(cardController.getEquipment(), aPanel.getFacRate(),
                new Constant(entry.getKey()), null);
            if (!(domain instanceof EquipmentFacilityModel.RangedNumericParameter) || !(aPanel.getObject(entry.getKey()) instanceof JTextField))
                continue;
            EquipmentFacilityModel.RangedNumericParameter range = (EquipmentFacilityModel.RangedNumericParameter) domain;
            boolean inRange;
            try
            {
                double value = Double.parseDouble(entry.getValue().getKey());
                inRange = value >= range.getMinValue() && value <= range.getMaxValue();
            }
            catch (NumberFormatException e)
            {
                inRange = false;
            }
            if (!inRange)
            {
                // nothing is sent: the dialog is usable again
                if (provDialog != null)
                    provDialog.setBusy(false);
                displayError(entry.getKey() + ": " + RANGE_ERROR + " " + range, entry.getValue());
                return true;
            }
        }
        return false;
    }

    /** Opens the dialog on the forms of {@link #getPanel(List)}; it stays until added or cancelled. */
    public void show()
    {
        provDialog = new GenericEditDialog(Context.getFrame(), ADD_FACILITY_TITLE + " on " + cardController.getEquipment(),
            true, selectionPanel);
        addListeners();
        provDialog.setVisible(true);
    }
}
