package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.FacilityParameterCatalog;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.widgets.PanelObjectInfo;
import com.jalnovel.tnui.widgets.ViewEditPanel;
import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The form of a facility's parameters, to add (mode 2) or edit (mode 1) facilities of one rate
 * on one piece of equipment: a row per parameter the equipment and facility model gives for the
 * rate (a list for an enumerated domain, a number field for a range, a text field otherwise),
 * the primary state and the secondary states (AINS, TS, MT). Rows are found by parameter key.
 */
public class FacProvPanel extends JPanel implements EquipFacResourcesI
{
    private static final long serialVersionUID = 1L;

    /** The mode of a panel that edits facilities. */
    public static final int EDIT_MODE = 1;

    /** The mode of a panel that adds facilities. */
    public static final int ADD_MODE = 2;

    /** MT value: no change of the maintenance state. */
    public static final int MT_NO_CHANGE = 0;

    /** MT value: the maintenance state is to be set. */
    public static final int MT_SET = 1;

    /** MT value: the maintenance state is to be cleared. */
    public static final int MT_CLEAR = 2;

    protected EquipmentFacilityModelI eqptFacModel;

    protected EquipmentI eqpt;

    protected FacilityRateI facRate;

    protected MemberShelf shelf;

    protected DefaultFacilityController facController;

    /** The parameters shown, in order (PRIMARY_STATE and SECONDARY_STATE included). */
    protected List params = new ArrayList();

    protected int facProvMode;

    /** The rows of the form, by the hash of their parameter key. */
    private final ViewEditPanel form = new ViewEditPanel();

    /** Room for panels the dialogs add below the form (e.g. a time-slot grid). */
    private final JPanel pnlConfigurable = new JPanel(new FlowLayout(FlowLayout.LEFT));

    protected JCheckBox ainsCheckBox = new JCheckBox(AINS);

    protected JCheckBox tsCheckBox = new JCheckBox(TS);

    protected JCheckBox mtCheckBox = new JCheckBox(MT);

    private int mtValue = MT_NO_CHANGE;

    public FacProvPanel(EquipmentFacilityModelI aModel, EquipmentI aEquipment, FacilityRateI aRate, MemberShelf aShelf,
        int aMode, DefaultFacilityController aController)
    {
        this(aModel, aEquipment, aRate, aShelf, aMode, aController, null);
    }

    /**
     * @param anExclusionList the parameters not to show; null for none
     */
    public FacProvPanel(EquipmentFacilityModelI aModel, EquipmentI aEquipment, FacilityRateI aRate, MemberShelf aShelf,
        int aMode, DefaultFacilityController aController, List<String> anExclusionList)
    {
        super(new BorderLayout());
        JPanel content = new JPanel(new BorderLayout());
        content.add(form, BorderLayout.CENTER);
        content.add(pnlConfigurable, BorderLayout.SOUTH);
        add(content, BorderLayout.CENTER);
        init(aModel, aEquipment, aRate, aShelf, aMode, aController, anExclusionList);
    }

    /**
     * Builds the rows: the parameters of the mode, less the excluded ones, then the states.
     */
    protected void init(EquipmentFacilityModelI aModel, EquipmentI aEquipment, FacilityRateI aRate, MemberShelf aShelf,
        int aMode, DefaultFacilityController aController, List<String> anExclusionList)
    {
        eqptFacModel = aModel;
        eqpt = aEquipment;
        facRate = aRate;
        shelf = aShelf;
        facProvMode = aMode;
        facController = aController;
        setParameterForPanel(aMode, aModel, aEquipment);
        List shown = new ArrayList();
        for (Object each : params)
        {
            ConstantI param = (ConstantI) each;
            if (anExclusionList != null && anExclusionList.contains(param.getKey()))
                continue;
            if (param.getKey().equals("PRIMARY_STATE") || param.getKey().equals("SECONDARY_STATE"))
                continue;
            JComponent component = createComponent(param);
            form.addLayoutObject(new PanelObjectInfo(param.getKey().hashCode(), param.getKey(), true, component));
            shown.add(param);
        }
        JComboBox primaryState = new JComboBox();
        for (String state : new String[] { "IS", "OOS-MA" })
            primaryState.addItem(aModel.convertToPrimaryState(new Constant(state)));
        form.addLayoutObject(new PanelObjectInfo("PRIMARY_STATE".hashCode(), PRIMARY_STATE_LABEL, true, primaryState));
        shown.add(new Constant("PRIMARY_STATE"));
        JPanel secondary = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        secondary.add(ainsCheckBox);
        secondary.add(tsCheckBox);
        secondary.add(mtCheckBox);
        mtCheckBox.addItemListener(e -> mtValue = mtCheckBox.isSelected() ? MT_SET : MT_CLEAR);
        form.addLayoutObject(new PanelObjectInfo("SECONDARY_STATE".hashCode(), SECONDARY_STATE_LABEL, true, secondary));
        shown.add(new Constant("SECONDARY_STATE"));
        params = shown;
        form.layoutPanel();
    }

    /**
     * Sets the parameters of the panel for the mode: those the model edits (mode 1) or adds
     * (mode 2) for the equipment and rate.
     */
    protected void setParameterForPanel(int aMode, EquipmentFacilityModelI aModel, EquipmentI aEquipment)
    {
        List list = aMode == ADD_MODE ? aModel.getAddableFacilityParameters(aEquipment, facRate)
            : aModel.getEditableFacilityParameters(aEquipment, facRate);
        params = list != null ? new ArrayList(list) : new ArrayList();
    }

    /** The field of one parameter, from its domain. */
    private JComponent createComponent(ConstantI aParam)
    {
        Object domain = getParamDomain(eqptFacModel, eqpt, aParam);
        if (domain instanceof List && !((List) domain).isEmpty())
        {
            // a long list the catalog names searchable (for the card type or the rate) is offered
            // with a search field
            List<ConstantI> searchable = FacilityParameterCatalog.getParameters(facRate.getKey(), "searchable",
                eqpt != null ? eqpt.getType().getKey() : null);
            SearchComboBoxPanel search = searchable != null && searchable.contains(new Constant(aParam.getKey()))
                ? new SearchComboBoxPanel((List) domain) : null;
            JComboBox combo = search != null ? search.getFilterComboBox() : new JComboBox(((List) domain).toArray());
            ConstantI preset = facProvMode == ADD_MODE
                ? eqptFacModel.getDefaultFacilityParameter(eqpt, facRate, aParam, null) : null;
            if (preset != null)
                combo.setSelectedItem(preset);
            return search != null ? search : combo;
        }
        JMarginTextField field = new JMarginTextField(12);
        if (domain instanceof EquipmentFacilityModel.RangedNumericParameter)
            setRange(field, (EquipmentFacilityModel.RangedNumericParameter) domain);
        ConstantI preset = facProvMode == ADD_MODE ? eqptFacModel.getDefaultFacilityParameter(eqpt, facRate, aParam, null)
            : null;
        if (preset != null)
            field.setText(preset.getKey());
        return field;
    }

    /** Limits the field to the range of the parameter and tells the range as its tooltip. */
    private static void setRange(JMarginTextField aField, EquipmentFacilityModel.RangedNumericParameter aRange)
    {
        if (aRange.getDecPlaces() > 0)
        {
            DoubleFilterDocument doc = new DoubleFilterDocument();
            doc.setMinValue(Math.min(aRange.getMinValue(), 0d));
            doc.setMaxValue(aRange.getMaxValue());
            doc.setDecPlaces(aRange.getDecPlaces());
            doc.setPositiveOnly(!aRange.isSupportsNegative());
            aField.setDocument(doc);
        }
        else
        {
            LongFilterDocument doc = new LongFilterDocument();
            doc.setMinValue(Math.min((long) aRange.getMinValue(), 0L));
            doc.setMaxValue((long) aRange.getMaxValue());
            aField.setDocument(doc);
        }
        aField.setToolTipText(aRange.toString());
    }

    /**
     * The domain of the parameter for the equipment: the list of its values, a
     * {@link EquipmentFacilityModel.RangedNumericParameter}, or null for free text.
     */
    public Object getParamDomain(EquipmentFacilityModelI aModel, Object aEquipment, ConstantI aParam)
    {
        return aModel.getDomainForFacilityParameter((EquipmentI) aEquipment, facRate, aParam, null);
    }

    /**
     * The parameters of the list that the model does not edit for the rate on this equipment
     * removed.
     */
    public List removeUnsupportedParams(Object aParams, Object aModel)
    {
        List supported = ((EquipmentFacilityModelI) aModel).getEditableFacilityParameters(eqpt, facRate);
        List kept = new ArrayList();
        for (Object each : (List) aParams)
            if (supported == null || supported.contains(each) || facProvMode == ADD_MODE)
                kept.add(each);
        return kept;
    }

    /** The field of the parameter (its key, or a constant naming it); null when not shown. */
    public Component getObject(Object aKey)
    {
        if (aKey == null)
            return null;
        String key = aKey instanceof ConstantI ? ((ConstantI) aKey).getKey() : aKey.toString();
        return form.getObject(key.hashCode());
    }

    /** The label of the row with the given id (the hash of the parameter key). */
    public JLabel getLabel(int anId)
    {
        for (Iterator<PanelObjectInfo> i = form.getObjects(); i.hasNext();)
        {
            PanelObjectInfo info = i.next();
            if (info.miID == anId)
                return (JLabel) info.moDisplayLabel;
        }
        return null;
    }

    /** The rows of the form (PanelObjectInfo). */
    public Iterator getObjects()
    {
        return form.getObjects();
    }

    /** The parameters shown, in order. */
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

    /** The panel below the form, where dialogs add their own parts. */
    public JPanel getPnlConfigurable()
    {
        return pnlConfigurable;
    }

    public JCheckBox getAinsCheckBox()
    {
        return ainsCheckBox;
    }

    public JCheckBox getMtCheckBox()
    {
        return mtCheckBox;
    }

    /** "AINS" when automatic in-service is ticked; null otherwise. */
    public String getAinsCheck()
    {
        return ainsCheckBox.isSelected() && ainsCheckBox.isEnabled() ? "AINS" : null;
    }

    /** "TS" when the trouble state is ticked; null otherwise. */
    public String getTSCheck()
    {
        return tsCheckBox.isSelected() && tsCheckBox.isEnabled() ? "TS" : null;
    }

    /** What the user did with the maintenance state: MT_NO_CHANGE, MT_SET or MT_CLEAR. */
    public int getMTValue()
    {
        return mtValue;
    }

    public void setMTValue(int aValue)
    {
        mtValue = aValue;
    }

    /** Enables or disables every row. */
    public void setEnabledAll(boolean anEnabled)
    {
        form.setEnabledAll(anEnabled);
    }
}
