package com.jalnovel.optical.viking.connections.photonic.common;

import com.jalnovel.common.model.CommonModelChanged;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.JFilterPanel;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataFilter;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataFilterI;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * The filter above the photonic connections table: the From and To end points (ALL or an OCH
 * facility) and the Retrieve button. Retrieving makes the chosen filter the current one and has
 * the model retrieve its connections. The choices follow the OCH facilities of the equipment model.
 */
public class PhotonicConnectionFilterLogic implements PhotonicConnectionResourcesI
{
    private static final String FROM = smBundle.getStringSafely("photonicConnection.filter.from");
    private static final String TO = smBundle.getStringSafely("photonicConnection.filter.to");
    private static final String ALL = smBundle.getStringSafely("photonicConnection.ALL.TL1");

    private final PhotonicConnectionModel model;
    private final EquipmentModelI eqpModel;
    private final FilterPanel filterPanel;
    private PhotonicConnectionDataFilterI currentFilter;
    private String filterTitle;

    private final ModelListenerI<EquipmentModelChanged, EquipmentModelI> facilityListener = new ModelListenerI<EquipmentModelChanged, EquipmentModelI>()
    {
        public void modelChanged(EquipmentModelI aModel, EquipmentModelChanged aChange)
        {
            SwingUtilities.invokeLater(() -> loadChoices());
        }

        public void modelRefreshed(EquipmentModelI aModel, Object aData)
        {
            SwingUtilities.invokeLater(() -> loadChoices());
        }

        public void modelError(EquipmentModelI aModel, Object aError) { }

        public void modelDisposed(EquipmentModelI aModel, Object aData) { }
    };

    /**
     * @param aTitle the title of the filter panel
     * @param aModel the photonic connections
     * @param anEqpModel the equipment model whose OCH facilities are the choices
     * @param aDisplayMode the mode AIDs are shown in
     * @param isCollapsed unused by this filter (it is always shown open)
     */
    public PhotonicConnectionFilterLogic(String aTitle, PhotonicConnectionModel aModel, EquipmentModelI anEqpModel,
            ShelfOperationMode aDisplayMode, boolean isCollapsed)
    {
        model = aModel;
        eqpModel = anEqpModel;
        filterTitle = aTitle;
        filterPanel = new FilterPanel(aTitle);
        loadChoices();
        // A new choice may be retrieved again.
        for (String label : new String[] {FROM, TO})
            filterPanel.addComboboxActionListener(label, e -> filterPanel.setButtonEnable(true));
    }

    /** The panel of the filter. */
    public FilterPanel getFilterPanel()
    {
        return filterPanel;
    }

    /** The filter last retrieved; null before the first retrieval. */
    public PhotonicConnectionDataFilterI getCurrentFilter()
    {
        return currentFilter;
    }

    public void setFilterTitle(String aTitle)
    {
        filterTitle = aTitle;
        filterPanel.setTitle(filterTitle);
    }

    /** Adds a note (e.g. how to start) to the title. */
    public void appendToFilterTitle(String aText)
    {
        filterPanel.setTitle(filterTitle + " - " + aText);
    }

    /** Makes the panel's choice the current filter and retrieves its connections. */
    public void handleRetrieveAction(PhotonicConnectionController aController)
    {
        currentFilter = new PhotonicConnectionDataFilter(value(FROM), value(TO));
        filterPanel.setTitle(filterTitle + " - " + currentFilter);
        model.applyFilter(aController, currentFilter, false);
    }

    private String value(String aLabel)
    {
        Object value = filterPanel.getSelectedValue(aLabel);
        return value == null || ALL.equals(value.toString()) ? null : value.toString();
    }

    /** Follows the facilities of the equipment model. */
    public void start()
    {
        eqpModel.addModelListener(facilityListener);
        loadChoices();
    }

    public void stop()
    {
        eqpModel.removeModelListener(facilityListener);
    }

    /** ALL and the AID of each OCH facility, the current selection kept. */
    private void loadChoices()
    {
        List<Object> choices = new ArrayList<Object>();
        choices.add(ALL);
        for (FacilityI fac : model.getAllOCHfacilities())
            choices.add(fac.getAID());
        for (String label : new String[] {FROM, TO})
        {
            Object selected = filterPanel.getSelectedValue(label);
            filterPanel.setValue(label, choices.toArray());
            if (selected != null)
                filterPanel.setSelection(label, selected.toString());
        }
    }

    /** The From/To combos and the Retrieve button. */
    public static class FilterPanel extends JFilterPanel
    {
        private static final long serialVersionUID = 1L;

        FilterPanel(String aTitle)
        {
            super(aTitle, new Object[] {FROM, TO}, smBundle.getStringSafely("photonicConnection.filter.retrieve"));
            button.setName("RetrieveButton");
        }

        void setTitle(String aTitle)
        {
            setBorder(javax.swing.BorderFactory.createTitledBorder(aTitle));
        }

        /** Enables the Retrieve button, e.g. after the choice changed. */
        public void setRetrievedBtnEnabled(boolean isEnabled)
        {
            setButtonEnable(isEnabled);
        }

        /** Removes aListener from the button and the combos. */
        public void removeActionListenerFromAll(ActionListener aListener)
        {
            button.removeActionListener(aListener);
            for (javax.swing.JComboBox<Object> combo : combos.values())
                combo.removeActionListener(aListener);
        }

        /** Empties the choices. */
        public void dispose()
        {
            for (javax.swing.JComboBox<Object> combo : combos.values())
                combo.removeAllItems();
        }
    }
}
