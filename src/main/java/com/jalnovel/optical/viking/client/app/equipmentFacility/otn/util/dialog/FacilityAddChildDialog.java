package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AutoSelectorAddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.EditPanelListener;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Component;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The Add Child dialog of a facility: the Add Child form of the selected (parent) facility; OK or
 * Apply builds the child's AID and parameters from the form, lets the parent's controller adjust
 * them (buildAIDforAddChildDialog, removeAttributeFromTL1Command) and sends ENT-&lt;child type&gt;,
 * OK being enabled only while the form and its tributary slot choice are valid.
 */
public class FacilityAddChildDialog extends FacilityOperationsDialog implements EditPanelListener
{
    private final GenericFacilityController controller;
    private final String parentAid;
    private final AddChildPanel addChildPanel;

    /** The controller must also be the parent's model (the controllers of facilities with children are). */
    public FacilityAddChildDialog(EquipmentFacilityModelI aModel, GenericFacilityController aController, String aParentAid)
    {
        super(aModel, aController);
        controller = aController;
        parentAid = aParentAid;
        addChildPanel = new AutoSelectorAddChildPanel(aModel, (ParentModel) aController, aParentAid, this);
        // the form's fields follow the parent from the start
        addChildPanel.refreshChildModel();
    }

    /** Opens the dialog. */
    public void show()
    {
        provDialog = new GenericEditDialog(Context.getFrame(), "Add Child Facility " + ON_TITLE + " " + parentAid, false,
            addChildPanel);
        addListeners();
        panelStateChanged(isValid());
        provDialog.pack();
        provDialog.setLocationRelativeTo(Context.getFrame());
        provDialog.setVisible(true);
    }

    public AddChildPanel getAddChildPanel()
    {
        return addChildPanel;
    }

    public String getParentAID()
    {
        return parentAid;
    }

    /** True while the form is valid and its tributary slots are picked (or left to the NE). */
    private boolean isValid()
    {
        return addChildPanel.isModelValid() && (addChildPanel.isSelectorValid() || addChildPanel.isAutoTSAssign());
    }

    /** OK and Apply follow the form's validity (the panel's own leaves out slots left to the NE). */
    @Override
    public void panelStateChanged(boolean valid)
    {
        if (provDialog == null)
            return;
        for (int id : new int[] { GenericEditDialog.OK_BUT, GenericEditDialog.APPLY_BUT })
        {
            Component button = provDialog.getObject(id);
            if (button != null)
                button.setEnabled(isValid());
        }
    }

    /** The parameters of ENT-&lt;child&gt; the form gives (the fields shown). */
    public Map<String, ConstantI> getParameters()
    {
        AddChildPanel p = addChildPanel;
        Map<String, ConstantI> parms = new LinkedHashMap<String, ConstantI>();
        parms.put("SUPPTP", new Constant(parentAid));
        put(parms, "PRIMARY_STATE", p.getPrimaryStateCombo().isVisible() ? p.getPST() : null);
        put(parms, "SECONDARY_STATE", p.isSecondaryStateSupported() ? p.getSecondaryStates() : null);
        put(parms, "RATE", p.isRateEnabled() ? p.getOduRate() : null);
        put(parms, "LABEL", p.getLabel());
        put(parms, "TRIBPORT", p.getTribPort().isEmpty() || !p.getTribPortCombo().isVisible() ? null : p.getTribPort());
        if (p.getOduRateCombo().isVisible() && !p.isAutoTSAssign())
            put(parms, "TS", p.getTsAssignment());
        put(parms, "TSPROV", p.getOduRateCombo().isVisible() && p.isAutoTSAssign() ? "AUTO" : null);
        put(parms, "PT", p.isPayloadTypeSet() ? p.getPayloadType() : null);
        put(parms, "CTPMODE", p.isCtpModeEnabled() ? p.getCtpMode() : null);
        put(parms, "CONDTYPE", p.isCondTypeEnabled() ? p.getConditioningType() : null);
        put(parms, "TCMMODE", p.isTcmModeEnabled() ? p.getTcmMode() : null);
        put(parms, "TCMLEVEL", p.getFacilityType().startsWith("TCM") ? "TCM" + p.getTcmLevel() : null);
        put(parms, "SFTH", p.isSfthEnabled() ? p.getSfth() : null);
        put(parms, "SDTH", p.isSdthEnabled() ? p.getSdth() : null);
        put(parms, "INTEROP", p.isInteropEnabled() ? p.getInterop() : null);
        put(parms, "CLIENTTYPE", p.isClientTypeSupported() ? p.getClientType() : null);
        put(parms, "FLEXTYPE", p.getFlexType());
        put(parms, "BITRATE", p.isBitRateEnabled() && p.getBitRate() != null ? p.getBitRate().toPlainString() : null);
        put(parms, "TOLERANCE", p.isToleranceEnabled() ? p.getTolerance() : null);
        put(parms, "GEP", p.isGEPVisible() ? p.getGEPName() : null);
        for (Map.Entry<String, Constant> e : p.getExtraComponentValues().entrySet())
            if (e.getValue() != null && !"SECONDARY_STATE".equals(e.getKey()))
                parms.put(e.getKey(), e.getValue());
        return parms;
    }

    private static void put(Map<String, ConstantI> parms, String aName, String aValue)
    {
        if (aValue != null && aValue.trim().length() > 0)
            parms.put(aName, new Constant(aValue.trim()));
    }

    /**
     * The child's AID: the controller's, else the child type on the parent's address (and an
     * ODUCTP's tributary port, a TCM's level).
     */
    public String getChildAid(Map<String, ConstantI> parms)
    {
        String aid = controller.buildAIDforAddChildDialog(this, parms);
        if (aid != null)
            return aid;
        String type = addChildPanel.getFacilityType();
        int dash = parentAid.indexOf('-');
        StringBuilder b = new StringBuilder(type).append(dash >= 0 ? parentAid.substring(dash) : "-" + parentAid);
        ConstantI port = parms.get("TRIBPORT");
        if (type.startsWith("TCM"))
            b.append('-').append(addChildPanel.getTcmLevel());
        else if (port != null && type.startsWith("ODUCTP"))
            b.append('-').append(port.getKey());
        return b.toString();
    }

    /** OK / Apply: ENT-&lt;child type&gt; on the child's AID with the form's parameters. */
    @Override
    protected void handleOkApplyButton()
    {
        if (!isValid())
            return;
        Map<String, ConstantI> parms = getParameters();
        String aid = getChildAid(parms);
        controller.removeAttributeFromTL1Command(this, parms);
        provDialog.setBusy(true);
        eqpFacModel.addChildFacility(controller, controller.getEquipment() != null
            ? controller.getEquipment().getType() : null, aid, addChildPanel.getFacilityType(), parms);
    }
}
