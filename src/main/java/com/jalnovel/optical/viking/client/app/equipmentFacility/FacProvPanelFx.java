package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import com.sellara.common.widgets.javafx.entry.MarginTextFieldFx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.collections.FXCollections;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

/**
 * The JavaFX form of a facility's parameters, the counterpart of {@link FacProvPanel} for the
 * JavaFX screens: a row per parameter (a list for an enumerated domain, a text field otherwise),
 * the primary state and the secondary states. Rows are found by parameter key.
 */
public class FacProvPanelFx extends GridPane implements EquipFacResourcesI
{
    protected EquipmentFacilityModelI eqptFacModel;

    protected VikingEquipmentI eqpt;

    protected FacilityRateI facRate;

    protected int facProvMode;

    private final List<ConstantI> params = new ArrayList<ConstantI>();

    private final Map<String, Node> fields = new HashMap<String, Node>();

    private final Map<Integer, Label> labels = new HashMap<Integer, Label>();

    private final CheckBox mtCheckBox = new CheckBox(MT);

    private int mtValue = FacProvPanel.MT_NO_CHANGE;

    /**
     * @param aModel the equipment and facility model (EquipmentFacilityModelI)
     * @param aShelf the member shelf (not used by the form)
     * @param anExclusionList the parameters not to show; null for none
     */
    public FacProvPanelFx(Object aModel, VikingEquipmentI aEquipment, FacilityRateI aRate, Object aShelf, int aMode,
        DefaultFacilityController aController, List<String> anExclusionList)
    {
        eqptFacModel = (EquipmentFacilityModelI) aModel;
        eqpt = aEquipment;
        facRate = aRate;
        facProvMode = aMode;
        setHgap(8);
        setVgap(4);
        List list = aMode == FacProvPanel.ADD_MODE ? eqptFacModel.getAddableFacilityParameters(aEquipment, aRate)
            : eqptFacModel.getEditableFacilityParameters(aEquipment, aRate);
        int row = 0;
        if (list != null)
            for (Object each : list)
            {
                ConstantI param = (ConstantI) each;
                if (anExclusionList != null && anExclusionList.contains(param.getKey()))
                    continue;
                addRow(row++, param, createField(param));
            }
        ComboBox<Object> primaryState = new ComboBox<Object>();
        for (String state : new String[] { "IS", "OOS-MA" })
            primaryState.getItems().add(eqptFacModel.convertToPrimaryState(new Constant(state)));
        addRow(row++, new Constant("PRIMARY_STATE"), primaryState);
        HBox secondary = new HBox(6, new CheckBox(AINS), new CheckBox(TS), mtCheckBox);
        mtCheckBox.selectedProperty().addListener(
            (o, was, is) -> mtValue = is ? FacProvPanel.MT_SET : FacProvPanel.MT_CLEAR);
        addRow(row, new Constant("SECONDARY_STATE"), secondary);
    }

    private void addRow(int aRow, ConstantI aParam, Node aField)
    {
        Label label = new Label(aParam.getKey());
        add(label, 0, aRow);
        add(aField, 1, aRow);
        params.add(aParam);
        fields.put(aParam.getKey(), aField);
        labels.put(aParam.getKey().hashCode(), label);
    }

    private Node createField(ConstantI aParam)
    {
        Object domain = eqptFacModel.getDomainForFacilityParameter(eqpt, facRate, aParam, null);
        if (domain instanceof List && !((List) domain).isEmpty())
            return new ComboBox<Object>(FXCollections.observableArrayList((List<Object>) domain));
        MarginTextFieldFx field = new MarginTextFieldFx();
        if (domain instanceof EquipmentFacilityModel.RangedNumericParameter)
            field.setTooltip(new Tooltip(domain.toString()));
        return field;
    }

    /** The field of the parameter (its key, or a constant naming it); null when not shown. */
    public Node getObject(Object aKey)
    {
        String key = aKey instanceof ConstantI ? ((ConstantI) aKey).getKey() : String.valueOf(aKey);
        return fields.get(key);
    }

    /** The label of the row with the given id (the hash of the parameter key). */
    public Label getLabel(int anId)
    {
        return labels.get(anId);
    }

    public List<ConstantI> getParameterList()
    {
        return params;
    }

    public FacilityRateI getFacRate()
    {
        return facRate;
    }

    public int getProvMode()
    {
        return facProvMode;
    }

    /** What the user did with the maintenance state (see FacProvPanel). */
    public int getMTValue()
    {
        return mtValue;
    }

    public void setMTValue(int aValue)
    {
        mtValue = aValue;
    }
}
