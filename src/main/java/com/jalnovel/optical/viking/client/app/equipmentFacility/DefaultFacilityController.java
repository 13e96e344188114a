package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * The facility controller of a card in the Equipment and Facilities application, for every card
 * without one of its own: the facility types (rates) of the selected equipment, the table of the
 * facilities of the type chosen, and the Add, Edit and Delete requests, each through a form of the
 * rate's parameters ({@link FacProvPanel}) checked before it is sent (ranges, out-of-service
 * warning) and refused to read-only users. Card controllers extend it.
 */
public class DefaultFacilityController extends FacilityControllerAdapter implements EquipFacResourcesI
{
    /** The "leave unchanged" entry when several facilities are edited. */
    protected static final Constant BLANK_CONST = new Constant("Blank", equipFacResources.getStringSafely("BLANK_TEXT"));

    /** The port parameter of an add form. */
    protected static final Constant PORT = new Constant("PORT");

    protected static final String HYPHEN = "-";

    /** The model, as the application's own class. */
    protected EquipmentFacilityModel eqpFacModel;

    protected final DoubleTableControllerI view;

    protected final DefaultEquipmentController eqpController;

    protected VikingEquipmentI currentEqp;

    protected FacilityI currentFac;

    protected FacilityRateI currentFacRate;

    protected MemberShelf currentShelf;

    /** The dialog of the add or edit request under way. */
    protected GenericEditDialog provDialog;

    /** 1 while editing, 2 while adding. */
    protected int provMode;

    protected boolean provDialogOK;

    protected boolean multipleSelection;

    protected boolean initialized;

    protected FacilityTableModel facTableModel;

    /** The facility types of the equipment, for the view's type list. */
    protected final DefaultComboBoxModel facTypeComboModel = new DefaultComboBoxModel();

    protected WarningDialog warningDialog;

    protected JButton addButton;

    protected JButton editButton;

    protected JButton deleteButton;

    /** The buttons of the card's own requests, added to the view while the card is shown. */
    protected List<JButton> currentSpecificButtons = new ArrayList<JButton>();

    protected JComboBox portCombo;

    protected JComboBox subPortCombo;

    protected ResourceAdapter resources = equipFacResources;

    protected Viking viking;

    /** A card's own listener (e.g. of the port list of its add form), made by the card. */
    protected ActionListener actionListener;

    /** Calls the handler of the button pressed. */
    protected ActionListener buttonListener = new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
            Object source = e.getSource();
            if (source == addButton)
                handleAddButton();
            else if (source == editButton)
                handleEditButton();
            else if (source == deleteButton)
                handleDeleteButton();
            else if (provDialog != null && (source == provDialog.getObject(GenericEditDialog.OK_BUT)
                || source == provDialog.getObject(GenericEditDialog.APPLY_BUT)))
            {
                provDialogOK = source == provDialog.getObject(GenericEditDialog.OK_BUT);
                handleDialogOKAPPLYButton();
            }
            else if (provDialog != null && source == provDialog.getObject(GenericEditDialog.CANCEL_BUT))
                closeDialog();
            else if (provDialog != null && source == provDialog.getObject(GenericEditDialog.HELP_BUT))
                HelpSystem.showHelpFor(eqpFacModel.getHelpReference(),
                    eqpFacModel.getHelpTag(currentFacRate, provMode == FacProvPanel.ADD_MODE ? EquipmentFacilityModelI.ADD_HELP_TAG
                        : EquipmentFacilityModelI.EDIT_HELP_TAG), provDialog);
            else if (source instanceof JButton)
                handleOtherButtons((JButton) source);
        }
    };

    public DefaultFacilityController(DoubleTableControllerI aView, EquipmentFacilityModelI aModel,
        DefaultEquipmentController anEquipmentController)
    {
        super(aModel, anEquipmentController != null ? anEquipmentController.getEfpContext() : new EquipFacApplicationContext(null));
        super.eqpFacModel = aModel;
        eqpFacModel = (EquipmentFacilityModel) aModel;
        view = aView;
        eqpController = anEquipmentController;
        viking = anEquipmentController != null ? anEquipmentController.getVikingModel() : null;
        addButton = eqpFacModel.getEFPUtils().getAddButton();
        editButton = eqpFacModel.getEFPUtils().getEditButton();
        deleteButton = eqpFacModel.getEFPUtils().getDeleteButton();
    }

    /** Hands the controller its table and buttons; called when the user selects its equipment. */
    public void activate()
    {
        for (JButton button : eqpFacModel.getEFPUtils().getButtons())
            button.addActionListener(buttonListener);
        // init makes the card's own buttons (DRA's) before they are asked for (refresh takes them)
        init();
        refresh();
    }

    /**
     * Takes the buttons of the card's own requests for the type and selection shown; a card's own
     * button that is also a facility button (Add Child) is listened to once.
     */
    protected void updateSpecificButtons()
    {
        for (Object button : currentSpecificButtons)
            if (!eqpFacModel.getEFPUtils().getButtons().contains(button))
                ((AbstractButton) button).removeActionListener(buttonListener);
        currentSpecificButtons = getSpecificButtons();
        for (Object button : currentSpecificButtons)
            if (!eqpFacModel.getEFPUtils().getButtons().contains(button))
                ((AbstractButton) button).addActionListener(buttonListener);
    }

    /** Takes back the table and buttons. */
    public void deactivate()
    {
        for (JButton button : eqpFacModel.getEFPUtils().getButtons())
            button.removeActionListener(buttonListener);
        for (Object button : currentSpecificButtons)
            ((AbstractButton) button).removeActionListener(buttonListener);
        currentSpecificButtons = new ArrayList();
    }

    /** Fills the facility types of the equipment: its facilities' rates, then the addable ones. */
    public void init()
    {
        // the type shown is kept (the view follows the list's first entry while it is filled)
        FacilityRateI shown = currentFacRate;
        facTypeComboModel.removeAllElements();
        for (FacilityRateI rate : getFacilityRates())
            facTypeComboModel.addElement(rate);
        if (facTypeComboModel.getSize() > 0)
        {
            Object first = shown != null && facTypeComboModel.getIndexOf(shown) >= 0 ? shown
                : facTypeComboModel.getElementAt(0);
            facTypeComboModel.setSelectedItem(first);
            handleFacTypeCombo(first);
        }
        initialized = true;
    }

    /** The type list of the view. */
    public DefaultComboBoxModel getFacTypeComboModel()
    {
        return facTypeComboModel;
    }

    /** The user picked a facility type: its facilities are shown. */
    protected void handleFacTypeCombo(Object aRate)
    {
        if (!(aRate instanceof FacilityRateI))
            return;
        currentFacRate = (FacilityRateI) aRate;
        setFacilityRate(currentFacRate);
        facTableModel = createTableModel();
        if (view != null && view.getLowerTable() != null)
        {
            view.getLowerTable().setModel(facTableModel);
            facTableModel.setTable(view.getLowerTable());
        }
        eqpFacModel.getEFPUtils().setSelectedFacs(null);
        // a card completes the rows it shows in its refresh (e.g. a flexible grid channel's
        // width); while it is made, activate refreshes once it is
        if (initialized)
            refresh();
        else
            setButtonStates();
    }

    /** The table model of the facilities of the current rate. */
    protected FacilityTableModel createTableModel()
    {
        FacilityTableModel model = new FacilityTableModel(eqpFacModel, currentEqp, currentFacRate, getTableKey());
        model.setVikingModel(viking);
        return model;
    }

    /** The variant of the table's columns (none here). */
    protected String getTableKey()
    {
        return "";
    }

    public void setEquipment(EquipmentI anEquipment)
    {
        super.setEquipment(anEquipment);
        currentEqp = (VikingEquipmentI) anEquipment;
    }

    public void setShelf(MemberShelf aShelf)
    {
        super.setShelf(aShelf);
        currentShelf = aShelf;
    }

    /** The rates of the equipment: those of its facilities, then those it may add. */
    FacilityRateI[] getFacilityRates()
    {
        List<FacilityRateI> rates = new ArrayList<FacilityRateI>();
        if (currentEqp == null)
            return new FacilityRateI[0];
        for (FacilityRateI rate : currentEqp.getType().getAssociatedFacilityRate())
            if (!rates.contains(rate))
                rates.add(rate);
        for (FacilityRateI rate : eqpFacModel.getEFPUtils().getAddableFacilityRates(currentEqp.getType()))
            if (!rates.contains(rate))
                rates.add(rate);
        return rates.toArray(new FacilityRateI[rates.size()]);
    }

    /** The buttons of the card's own requests (none here). */
    protected List getSpecificButtons()
    {
        return new ArrayList();
    }

    /** A button of the card's own requests was pressed (none here). */
    protected void handleOtherButtons(JButton aButton)
    {
    }

    /** The facilities the user selected in the table. */
    public List<FacilityI> getSelectedFacilities()
    {
        return facTableModel != null ? facTableModel.getSelectedFacs() : new ArrayList<FacilityI>();
    }

    /** The table selection changed. */
    public void selectionChanged()
    {
        List<FacilityI> selected = getSelectedFacilities();
        eqpFacModel.getEFPUtils().setSelectedFacs(selected);
        if (slvFxShowFacilitiesProvPanel == null) // a shelf-level view's open form keeps its facility
            currentFac = selected.isEmpty() ? null : selected.get(0);
        multipleSelection = selected.size() > 1;
        updateSpecificButtons();
        setButtonStates();
    }

    /** The AIDs of the selected facilities. */
    protected List getSelectedAIDs()
    {
        List<String> aids = new ArrayList<String>();
        for (FacilityI fac : eqpFacModel.getEFPUtils().getSelectedFacs())
            aids.add(fac.getAID());
        return aids;
    }

    /**
     * Add needs a rate that may be added; Edit, Delete and the card's requests need facilities
     * selected; all need write rights.
     */
    public void setButtonStates()
    {
        boolean canWrite = eqpController == null || eqpController.security == null || !eqpController.security.isReadOnly();
        int selected = eqpFacModel.getEFPUtils().getSelectedFacs().size();
        addButton.setEnabled(canWrite && currentEqp != null && currentFacRate != null && currentFacRate.getSupportsAdd());
        editButton.setEnabled(canWrite && selected > 0);
        deleteButton.setEnabled(canWrite && selected > 0 && currentFacRate != null && currentFacRate.getSupportsAdd());
        for (JButton button : eqpFacModel.getEFPUtils().getButtons())
            if (button != addButton && button != editButton && button != deleteButton)
                button.setEnabled(canWrite && currentSpecificButtons.contains(button) && selected > 0);
        for (Object button : currentSpecificButtons)
            if (!eqpFacModel.getEFPUtils().getButtons().contains(button))
                ((AbstractButton) button).setEnabled(canWrite && selected > 0);
    }

    public void setCurrentSpecificButtonsEnable(boolean isEnabled)
    {
        for (Object button : currentSpecificButtons)
            ((Component) button).setEnabled(isEnabled);
    }

    // ---- forms

    /** The form of the rate's parameters for the current mode (1 edit, 2 add). */
    protected FacProvPanel createProvPanel(FacilityRateI aRate)
    {
        return new FacProvPanel(eqpFacModel, currentEqp, aRate, currentShelf, provMode, this);
    }

    /** Shows the selected facility's values in the edit form. */
    protected void loadEditView(FacProvPanel aPanel)
    {
        List<FacilityI> selected = eqpFacModel.getEFPUtils().getSelectedFacs();
        if (selected.size() != 1)
        {
            for (ConstantI param : aPanel.getParameterList())
            {
                Component field = listOf(aPanel.getObject(param.getKey()));
                if (field instanceof JComboBox)
                {
                    ((JComboBox) field).insertItemAt(BLANK_CONST, 0);
                    ((JComboBox) field).setSelectedIndex(0);
                }
                else if (field instanceof JTextField)
                    ((JTextField) field).setText(BLANK_CONST.toString());
            }
            return;
        }
        FacilityI fac = selected.get(0);
        for (ConstantI param : aPanel.getParameterList())
        {
            Component field = listOf(aPanel.getObject(param.getKey()));
            Object value = fac.getAttributes().getPropertyValue(param.getKey());
            if (field instanceof JComboBox && value != null)
            {
                JComboBox combo = (JComboBox) field;
                if (((DefaultComboBoxModel) combo.getModel()).getIndexOf(value) < 0)
                    combo.addItem(value);
                combo.setSelectedItem(value);
            }
            else if (field instanceof JTextField && value != null)
                ((JTextField) field).setText(value.toString());
        }
        Component state = aPanel.getObject("PRIMARY_STATE");
        if (state instanceof JComboBox && fac.getPrimaryState() != null)
            ((JComboBox) state).setSelectedIndex(fac.getPrimaryState().isInService() ? 0 : 1);
        String secondary = String.valueOf(fac.getSecondaryState());
        aPanel.getAinsCheckBox().setSelected(secondary.contains("AINS"));
        aPanel.getMtCheckBox().setSelected(secondary.contains("MT"));
        aPanel.setMTValue(FacProvPanel.MT_NO_CHANGE);
    }

    /** Prepares the add form (nothing beyond the proposed values here). */
    protected void loadAddView(FacProvPanel aPanel)
    {
    }

    /** The list of a searchable field (a long list with its search field), else the field. */
    private static Component listOf(Component aField)
    {
        return aField instanceof SearchComboBoxPanel ? ((SearchComboBoxPanel) aField).getFilterComboBox() : aField;
    }

    /** The value of a field: the item chosen or the text entered; null when blank or unchanged. */
    private static ConstantI valueOf(Component aField)
    {
        Object value = null;
        aField = listOf(aField);
        if (aField instanceof JComboBox)
            value = ((JComboBox) aField).getSelectedItem();
        else if (aField instanceof JTextField)
            value = ((JTextField) aField).getText().trim();
        if (value == null || value == BLANK_CONST || value.toString().length() == 0
            || value.toString().equals(BLANK_CONST.toString()))
            return null;
        return value instanceof ConstantI ? (ConstantI) value : new Constant(value.toString());
    }

    /**
     * The values of the add form, by parameter; a field the form disabled (shown only, or derived
     * from others) is not sent.
     */
    protected HashMap getAddData(FacProvPanel aPanel)
    {
        HashMap<String, ConstantI> data = new HashMap<String, ConstantI>();
        for (ConstantI param : aPanel.getParameterList())
        {
            if (param.getKey().equals("SECONDARY_STATE"))
            {
                if (aPanel.getAinsCheck() != null)
                    data.put("SECONDARY_STATE", new Constant(aPanel.getAinsCheck()));
                continue;
            }
            Component field = aPanel.getObject(param.getKey());
            if (field == null || !field.isEnabled())
                continue;
            ConstantI value = valueOf(field);
            if (value != null)
                data.put(param.getKey(), value);
        }
        return data;
    }

    /** The values of the edit form that differ from the selected facility's, by parameter. */
    protected HashMap getChangedData(FacProvPanel aPanel)
    {
        HashMap<String, ConstantI> data = new HashMap<String, ConstantI>();
        FacilityI fac = eqpFacModel.getEFPUtils().getSelectedFacs().size() == 1
            ? eqpFacModel.getEFPUtils().getSelectedFacs().get(0) : null;
        for (ConstantI param : aPanel.getParameterList())
        {
            String key = param.getKey();
            if (key.equals("SECONDARY_STATE"))
            {
                String ains = aPanel.getAinsCheck();
                boolean hadAins = fac != null && String.valueOf(fac.getSecondaryState()).contains("AINS");
                if (ains != null && !hadAins)
                    data.put(key, new Constant(ains));
                continue;
            }
            Component field = aPanel.getObject(key);
            if (field == null || !field.isEnabled())
                continue;
            ConstantI value = valueOf(field);
            if (value == null)
                continue;
            if (key.equals("PRIMARY_STATE"))
            {
                PrimaryStateI old = fac != null ? fac.getPrimaryState() : null;
                if (old == null || ((PrimaryStateI) value).isInService() != old.isInService())
                    data.put(key, value);
                continue;
            }
            Object old = fac != null ? fac.getAttributes().getPropertyValue(key) : null;
            if (old == null || !(old instanceof ConstantI ? ((ConstantI) old).getKey() : old.toString()).equals(value.getKey()))
                data.put(key, new Constant(value.getKey()));
        }
        return data;
    }

    /**
     * True when the number entered for a ranged parameter lies outside its range: the user is
     * told and nothing is sent.
     */
    protected boolean isRangeErrorDialogRequired(String aParameter, ConstantI aValue, double aMin, double aMax)
    {
        try
        {
            double value = Double.parseDouble(aValue.getKey());
            if (value >= aMin && value <= aMax)
                return false;
        }
        catch (NumberFormatException e)
        {
            // not a number: out of range
        }
        displayError(provDialog, aParameter + ": " + RANGE_ERROR + " "
            + new EquipmentFacilityModel.RangedNumericParameter(String.valueOf(aMin), String.valueOf(aMax), "1", aMin < 0),
            aValue);
        return true;
    }

    /** True when a value of the data is out of its parameter's range (the user is told). */
    protected boolean hasRangeError(HashMap aData)
    {
        for (Object each : aData.entrySet())
        {
            java.util.Map.Entry entry = (java.util.Map.Entry) each;
            Object domain = eqpFacModel.getDomainForFacilityParameter(currentEqp, currentFacRate,
                new Constant(entry.getKey().toString()), null);
            if (domain instanceof EquipmentFacilityModel.RangedNumericParameter)
            {
                EquipmentFacilityModel.RangedNumericParameter range = (EquipmentFacilityModel.RangedNumericParameter) domain;
                if (isRangeErrorDialogRequired(entry.getKey().toString(), (ConstantI) entry.getValue(),
                    range.getMinValue(), range.getMaxValue()))
                    return true;
            }
        }
        return false;
    }

    /**
     * Asks before taking facilities out of service; false when the user declines.
     */
    protected boolean handleWarningDialog(FacProvPanel aPanel)
    {
        Component state = aPanel.getObject("PRIMARY_STATE");
        Object chosen = state instanceof JComboBox ? ((JComboBox) state).getSelectedItem() : null;
        if (!(chosen instanceof PrimaryStateI) || ((PrimaryStateI) chosen).isInService() || selectedFacsOOS())
            return true;
        return confirmed(provDialog, WARNING_OOS);
    }

    /** Asks the user; true when the answer is yes. */
    private boolean confirmed(Component aParent, String aMessage)
    {
        warningDialog = new WarningDialog(aParent, WARNING_TITLE, aMessage, new Object[] { Options.yes, Options.no },
            Options.no, OptionDialog.WARNING);
        warningDialog.setVisible(true);
        boolean accepted = warningDialog.getSelectedOption() == Options.yes;
        warningDialog = null;
        return accepted;
    }

    /** True when every selected facility is out of service. */
    public boolean selectedFacsOOS()
    {
        for (FacilityI fac : eqpFacModel.getEFPUtils().getSelectedFacs())
            if (fac.getPrimaryState() == null || fac.getPrimaryState().isInService())
                return false;
        return true;
    }

    // ---- requests

    /** Edit: the form of the selected facilities' rate, loaded with their values. */
    protected void handleEditButton()
    {
        if (eqpFacModel.getEFPUtils().getSelectedFacs().isEmpty())
            return;
        provMode = FacProvPanel.EDIT_MODE;
        currentFac = eqpFacModel.getEFPUtils().getSelectedFacs().get(0);
        FacProvPanel panel = createProvPanel(currentFac.getRate());
        loadEditView(panel);
        String what = multipleSelection ? currentFacRate.getKey() : currentFac.getAID();
        createDialog(EDIT_FACILITY_TITLE + " " + getFacilityAidForDialog(what) + " on " + currentEqp, panel);
        showDialog();
    }

    /** Add: the forms of the rates of the equipment that may be added. */
    protected void handleAddButton()
    {
        provMode = FacProvPanel.ADD_MODE;
        SelectionPanel selection = new SelectionPanel();
        // the dialog is made first: a card's controller switches its OK and Apply while it loads
        // the add forms (a flexible grid channel's when no frequency is free)
        createDialog(ADD_FACILITY_TITLE + " on " + currentEqp, selection);
        // the form of the type shown comes first; a card's controller builds the form of its
        // current rate, so each form is built with its rate as the current one
        FacilityRateI shown = currentFacRate;
        List<FacilityRateI> rates = new ArrayList<FacilityRateI>(java.util.Arrays.asList(getFacilityRates()));
        if (rates.remove(shown))
            rates.add(0, shown);
        for (FacilityRateI rate : rates)
            if (rate.getSupportsAdd())
            {
                currentFacRate = rate;
                FacProvPanel panel = createProvPanel(rate);
                loadAddView(panel);
                selection.addSelectionType(rate, panel);
            }
        currentFacRate = shown;
        showDialog();
    }

    /** The AID shown in a dialog's title. */
    public String getFacilityAidForDialog(String anAid)
    {
        return anAid;
    }

    private void createDialog(String aTitle, JPanel aContent)
    {
        provDialog = new GenericEditDialog(Context.getFrame(eqpController != null ? eqpController.myApplication : null),
            aTitle, true, aContent);
        for (int id : new int[] { GenericEditDialog.OK_BUT, GenericEditDialog.APPLY_BUT, GenericEditDialog.CANCEL_BUT,
            GenericEditDialog.HELP_BUT })
            ((AbstractButton) provDialog.getObject(id)).addActionListener(buttonListener);
        // closing the window is a Cancel: a card's controller finds no dialog of a request ended
        final GenericEditDialog dialog = provDialog;
        provDialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                if (provDialog == dialog)
                    closeDialog();
            }
        });
    }

    /** Shows the dialog made, its fields and OK set for the form shown. */
    private void showDialog()
    {
        if (provMode == FacProvPanel.EDIT_MODE)
            setEditDialogAttributeState();
        handleOkApplyButton(getEditPanel());
        provDialog.setVisible(true);
    }

    /** OK or Apply of the add or edit dialog: the request is checked, then sent. */
    protected void handleDialogOKAPPLYButton()
    {
        if (provMode == FacProvPanel.ADD_MODE)
        {
            SelectionPanel selection = (SelectionPanel) provDialog.getContent();
            HashMap data = getAddData(selection.getSelectedPanel());
            if (!hasRangeError(data))
                addFacility(data);
            return;
        }
        FacProvPanel panel = (FacProvPanel) provDialog.getContent();
        sendEdit(panel);
    }

    /**
     * OK and Apply of the open dialog are offered only when every list of the form has a value
     * to choose (e.g. a free port is left to add on).
     */
    public void handleOkApplyButton(FacProvPanel aPanel)
    {
        if (aPanel == null || provDialog == null)
            return;
        boolean complete = true;
        for (ConstantI param : aPanel.getParameterList())
        {
            Component field = aPanel.getObject(param.getKey());
            if (field instanceof com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel)
                field = ((com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel) field).getFilterComboBox();
            if (field instanceof JComboBox && field.isVisible() && ((JComboBox) field).getItemCount() == 0)
                complete = false;
        }
        provDialog.getObject(GenericEditDialog.OK_BUT).setEnabled(complete);
        provDialog.getObject(GenericEditDialog.APPLY_BUT).setEnabled(complete);
    }

    /** Sends the edit of the selected facilities, once checked and confirmed. */
    public void sendEdit(FacProvPanel aPanel)
    {
        HashMap data = getChangedData(aPanel);
        if (data.isEmpty() && aPanel.getMTValue() == FacProvPanel.MT_NO_CHANGE)
        {
            closeDialog();
            return;
        }
        if (hasRangeError(data) || !handleWarningDialog(aPanel))
            return;
        provDialog.setBusy(true);
        getEfpContext().showStatus(EDIT_FAC);
        eqpFacModel.editFacility(this, currentEqp.getType(), currentFac.getRate().getCommandVerb(),
            eqpFacModel.getEFPUtils().getSelectedFacs(), currentFac.getRate().getFamily(), data, getFacilityRates(), aPanel);
    }

    /** Sends the add of a facility of the rate chosen, on the port given or the next free one. */
    public void addFacility(HashMap aData)
    {
        SelectionPanel selection = (SelectionPanel) provDialog.getContent();
        FacilityRateI rate = (FacilityRateI) selection.getSelectedItem();
        if (rate == null)
            return;
        List<String> aids = getAddAIDs(rate, aData);
        provDialog.setBusy(true);
        getEfpContext().showStatus(ADD_FAC);
        eqpFacModel.addFacility(this, currentEqp.getType(), rate.getCommandVerb(), aids, rate.getFamily(), aData,
            getFacilityRates());
    }

    /** The AIDs of the facility the add form names; the fields naming it (PORT) are taken out of aData. */
    protected List<String> getAddAIDs(FacilityRateI aRate, HashMap aData)
    {
        List<String> aids = new ArrayList<String>();
        aids.add(buildAddAID((ConstantI) aData.remove(PORT.getKey()), aRate));
        return aids;
    }

    /**
     * The AID of a new facility of the rate: on a pluggable its port, else the port given or the
     * next port of the equipment no facility of the rate uses.
     */
    protected String buildAddAID(ConstantI aPort, FacilityRateI aRate)
    {
        String base = currentEqp.getId().getShelfId() + HYPHEN + currentEqp.getId().getSlot();
        if (currentEqp.getType().isPluggable())
            return aRate.getCommandVerb() + HYPHEN + base + HYPHEN + currentEqp.getId().getPort();
        int port = 1;
        if (aPort != null)
            port = Integer.parseInt(aPort.getKey());
        else
            for (FacilityI fac : currentEqp.getFacilities(aRate))
                port = Math.max(port, fac.getId().getPort() + 1);
        return aRate.getCommandVerb() + HYPHEN + base + HYPHEN + port;
    }

    /** Delete: the selected facilities, once the user confirms. */
    protected void handleDeleteButton()
    {
        List<FacilityI> selected = eqpFacModel.getEFPUtils().getSelectedFacs();
        if (selected.isEmpty())
            return;
        if (!confirmed(Context.getFrame(), DELETE_CONFIRM + " " + getSelectedAIDs()))
            return;
        getEfpContext().showStatus(DELETE_FAC);
        eqpFacModel.deleteFacility(this, currentEqp.getType(), selected.get(0).getRate().getCommandVerb(),
            new ArrayList<FacilityI>(selected));
    }

    // ---- the edit form of the shelf-level views (JavaFX)

    /** The dialog of a facility edit opened from a shelf-level view; null when none is open. */
    protected SLVFxShowFacilitiesDialog slvFxShowFacilitiesProvPanel;

    /** Presses of the shelf-level view's edit dialog. */
    private final ActionListener slvFxListener = new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
            if (slvFxShowFacilitiesProvPanel == null)
                return;
            if (e.getSource() == slvFxShowFacilitiesProvPanel.cancelButton)
            {
                slvFxShowFacilitiesProvPanel.dispose();
                slvFxShowFacilitiesProvPanel = null;
                return;
            }
            provDialogOK = e.getSource() == slvFxShowFacilitiesProvPanel.okButton;
            handleSLVFxShowFacilitiesDialogOKAPPLYButton();
        }
    };

    /** Opens the JavaFX edit form of the facility, from a shelf-level view. */
    public void showSLVFxShowFacilitiesDialog(FacilityI aFacility, java.awt.Frame anOwner)
    {
        currentFac = aFacility;
        currentFacRate = aFacility.getRate();
        provMode = FacProvPanel.EDIT_MODE;
        FacProvPanelFx panel = new FacProvPanelFx(eqpFacModel, currentEqp, currentFacRate, currentShelf, FacProvPanel.EDIT_MODE, this, null);
        loadSLVFxShowFacilitiesView(panel, aFacility);
        slvFxShowFacilitiesProvPanel = new SLVFxShowFacilitiesDialog(anOwner,
            EDIT_FACILITY_TITLE + " " + getFacilityAidForDialog(aFacility.getAID()), panel, slvFxListener);
        setEditDialogAttributeStateForSLVFxShowFacilitiesDialog();
        slvFxShowFacilitiesProvPanel.setVisible(true);
    }

    /** Whether facility changes reach the open edit dialog of a shelf-level view (see refresh). */
    private boolean slvFxEventsEnabled;

    /** Lets facility changes refresh the open edit dialog of a shelf-level view, or stops them. */
    public void enableEventsForSLVFxShowFacilitiesDialog(boolean isEnabled)
    {
        slvFxEventsEnabled = isEnabled;
    }

    /**
     * Opens the JavaFX edit form for one of the facilities of a port of the equipment, from a
     * shelf-level view; the user picks the facility when the port has several.
     */
    public void showSLVFxShowFacilitiesDialog(VikingEquipmentI anEquipment, List<FacilityI> theFacilities, JFrame anOwner)
    {
        if (theFacilities == null || theFacilities.isEmpty())
            return;
        currentEqp = anEquipment;
        FacilityI chosen = theFacilities.get(0);
        if (theFacilities.size() > 1)
        {
            chosen = (FacilityI) JOptionPane.showInputDialog(anOwner, "Facility:", EDIT_FACILITY_TITLE,
                JOptionPane.QUESTION_MESSAGE, null, theFacilities.toArray(), chosen);
            if (chosen == null)
                return;
        }
        showSLVFxShowFacilitiesDialog(chosen, anOwner);
    }

    /**
     * As showSLVFxShowFacilitiesDialog(anEquipment, theFacilities, anOwner), from the C65 shelf
     * level view; with isVirtualPorts the facilities are those of the card's ports that are not
     * drawn, offered the same way.
     */
    public void showSLVFxShowFacilitiesDialog(VikingEquipmentI anEquipment, List<FacilityI> theFacilities, JFrame anOwner,
        boolean isVirtualPorts)
    {
        showSLVFxShowFacilitiesDialog(anEquipment, theFacilities, anOwner);
    }

    /** The edit dialog opened from a shelf-level view's right click; null when none is open. */
    @Override
    public java.awt.Window getCurrentRightClickSLVFxShowFacilitiesDialog()
    {
        return slvFxShowFacilitiesProvPanel;
    }

    /** Shows the facility's values in the JavaFX edit form. */
    public void loadSLVFxShowFacilitiesView(FacProvPanelFx aPanel, FacilityI aFacility)
    {
        for (ConstantI param : aPanel.getParameterList())
        {
            javafx.scene.Node field = aPanel.getObject(param.getKey());
            Object value = aFacility.getAttributes().getPropertyValue(param.getKey());
            if (param.getKey().equals("PRIMARY_STATE"))
                value = aFacility.getPrimaryState();
            if (value == null)
                continue;
            if (field instanceof javafx.scene.control.ComboBox)
            {
                javafx.scene.control.ComboBox<Object> combo = (javafx.scene.control.ComboBox<Object>) field;
                Object shown = value;
                for (Object item : combo.getItems())
                    if (item.toString().equals(value.toString())
                        || (item instanceof ConstantI && ((ConstantI) item).getKey().equals(String.valueOf(value))))
                        shown = item;
                if (!combo.getItems().contains(shown))
                    combo.getItems().add(shown);
                combo.getSelectionModel().select(shown);
            }
            else if (field instanceof javafx.scene.control.TextField)
                ((javafx.scene.control.TextField) field).setText(value instanceof ConstantI ? ((ConstantI) value).getKey()
                    : value.toString());
        }
    }

    /** The values of the JavaFX edit form that differ from the facility's, by parameter. */
    protected HashMap getChangedDataForSLVFxShowFacilitiesDialog(FacProvPanelFx aPanel)
    {
        HashMap<String, ConstantI> data = new HashMap<String, ConstantI>();
        for (ConstantI param : aPanel.getParameterList())
        {
            String key = param.getKey();
            javafx.scene.Node field = aPanel.getObject(key);
            if (field == null || field.isDisabled() || key.equals("SECONDARY_STATE"))
                continue;
            Object value = null;
            if (field instanceof javafx.scene.control.ComboBox)
                value = ((javafx.scene.control.ComboBox) field).getValue();
            else if (field instanceof javafx.scene.control.TextField)
                value = ((javafx.scene.control.TextField) field).getText().trim();
            if (value == null || value.toString().length() == 0)
                continue;
            if (key.equals("PRIMARY_STATE"))
            {
                PrimaryStateI old = currentFac != null ? currentFac.getPrimaryState() : null;
                if (value instanceof PrimaryStateI && (old == null || ((PrimaryStateI) value).isInService() != old.isInService()))
                    data.put(key, (ConstantI) value);
                continue;
            }
            String text = value instanceof ConstantI ? ((ConstantI) value).getKey() : value.toString();
            Object old = currentFac != null ? currentFac.getAttributes().getPropertyValue(key) : null;
            String oldText = old instanceof ConstantI ? ((ConstantI) old).getKey() : String.valueOf(old);
            if (old == null || !oldText.equals(text))
                data.put(key, new Constant(text));
        }
        return data;
    }

    /** Sends the edit of the JavaFX form, once checked. */
    public void handleOkApplyButtonForSLVFxShowFacilitiesDialog(FacProvPanelFx aPanel)
    {
        HashMap data = getChangedDataForSLVFxShowFacilitiesDialog(aPanel);
        if (data.isEmpty())
        {
            if (provDialogOK)
            {
                slvFxShowFacilitiesProvPanel.dispose();
                slvFxShowFacilitiesProvPanel = null;
            }
            return;
        }
        if (hasRangeError(data))
            return;
        Object state = data.get("PRIMARY_STATE");
        if (state instanceof PrimaryStateI && !((PrimaryStateI) state).isInService()
            && !confirmed(Context.getFrame(), WARNING_OOS))
            return;
        List<FacilityI> facs = new ArrayList<FacilityI>();
        facs.add(currentFac);
        slvFxShowFacilitiesProvPanel.setBusy(true);
        getEfpContext().showStatus(EDIT_FAC);
        eqpFacModel.editFacility(this, currentEqp.getType(), currentFac.getRate().getCommandVerb(), facs,
            currentFac.getRate().getFamily(), data, getFacilityRates(), aPanel);
    }

    /** OK or Apply of the shelf-level view's edit dialog. */
    protected void handleSLVFxShowFacilitiesDialogOKAPPLYButton()
    {
        if (slvFxShowFacilitiesProvPanel != null && slvFxShowFacilitiesProvPanel.getContent() instanceof FacProvPanelFx)
            handleOkApplyButtonForSLVFxShowFacilitiesDialog((FacProvPanelFx) slvFxShowFacilitiesProvPanel.getContent());
    }

    /**
     * Sets which fields of the open edit form may be changed: while the selected facilities are
     * in service, their traffic-impacting parameters may not.
     */
    protected void setEditDialogAttributeState()
    {
        FacProvPanel panel = getEditPanel();
        if (panel == null || selectedFacsOOS())
            return;
        List<ConstantI> impacting = eqpFacModel.getTrafficImpactingParameters(currentEqp, currentFacRate);
        for (ConstantI param : impacting != null ? impacting : new ArrayList<ConstantI>())
        {
            Component field = panel.getObject(param.getKey());
            if (field != null)
                field.setEnabled(false);
        }
    }

    /** The same as {@link #setEditDialogAttributeState()}, for the JavaFX edit form. */
    protected void setEditDialogAttributeStateForSLVFxShowFacilitiesDialog()
    {
        if (slvFxShowFacilitiesProvPanel == null || !(slvFxShowFacilitiesProvPanel.getContent() instanceof FacProvPanelFx)
            || currentFac == null || currentFac.getPrimaryState() == null || !currentFac.getPrimaryState().isInService())
            return;
        FacProvPanelFx panel = (FacProvPanelFx) slvFxShowFacilitiesProvPanel.getContent();
        List<ConstantI> impacting = eqpFacModel.getTrafficImpactingParameters(currentEqp, currentFacRate);
        for (ConstantI param : impacting != null ? impacting : new ArrayList<ConstantI>())
            if (panel.getObject(param.getKey()) != null)
                panel.getObject(param.getKey()).setDisable(true);
    }

    /** The form of the open add or edit dialog (the chosen one when adding); null when none. */
    public FacProvPanel getEditPanel()
    {
        if (provDialog == null)
            return null;
        if (provDialog.getContent() instanceof SelectionPanel)
            return ((SelectionPanel) provDialog.getContent()).getSelectedPanel();
        return provDialog.getContent() instanceof FacProvPanel ? (FacProvPanel) provDialog.getContent() : null;
    }

    // ---- outcomes

    /** Shows an error of a request, above the dialog when one is open. */
    protected void displayError(JDialog aParent, String aMessage, Object aValue)
    {
        warningDialog = new WarningDialog(aParent != null ? aParent : Context.getFrame(), ERROR_TITLE, aMessage,
            new Object[] { Options.ok }, Options.ok, OptionDialog.ERROR);
        warningDialog.setVisible(true);
        warningDialog = null;
    }

    public void displayError(String aMessage, Object aValue)
    {
        displayError(provDialog, aMessage, aValue);
    }

    private void finished(boolean isSuccess, Object aValue)
    {
        if (provDialog != null)
            provDialog.setBusy(false);
        if (slvFxShowFacilitiesProvPanel != null)
        {
            slvFxShowFacilitiesProvPanel.setBusy(false);
            if (isSuccess && provDialogOK)
            {
                slvFxShowFacilitiesProvPanel.dispose();
                slvFxShowFacilitiesProvPanel = null;
            }
        }
        if (isSuccess)
        {
            getEfpContext().showStatusComplete();
            if (provDialogOK || provMode == 0)
                closeDialog();
        }
        else
        {
            getEfpContext().showStatus(STATUS_FAILED);
            displayError(provDialog, aValue != null ? aValue.toString() : STATUS_FAILED, aValue);
        }
        refresh();
    }

    public void postAddFacility(boolean status, Object adVal)
    {
        finished(status, adVal);
    }

    public void postEditFacility(boolean status, Object adVal)
    {
        finished(status, adVal);
    }

    public void postDeleteFacility(boolean status, Object adVal)
    {
        provMode = 0;
        finished(status, adVal);
    }

    public void postAddChildFacility(boolean status, Object adVal)
    {
        finished(status, adVal);
    }

    public void postEditFacility(Object aKey, boolean aSuccess, Object value)
    {
        finished(aSuccess, value);
    }

    public void postFacRefreshed(Object aKey, boolean aSuccess, Object value)
    {
        refresh();
    }

    /** Closes the add or edit dialog. */
    protected void closeDialog()
    {
        if (provDialog != null)
        {
            provDialog.setVisible(false);
            provDialog.dispose();
            provDialog = null;
        }
    }

    /** Shows the equipment's facilities again, keeping the type shown. */
    public void refresh()
    {
        if (slvFxEventsEnabled && currentFac != null && slvFxShowFacilitiesProvPanel != null
            && slvFxShowFacilitiesProvPanel.getContent() instanceof FacProvPanelFx)
        {
            final FacProvPanelFx slvPanel = (FacProvPanelFx) slvFxShowFacilitiesProvPanel.getContent();
            final FacilityI slvFac = currentFac;
            javafx.application.Platform.runLater(() -> loadSLVFxShowFacilitiesView(slvPanel, slvFac));
        }
        if (facTableModel != null)
            facTableModel.reload();
        List<FacilityRateI> known = new ArrayList<FacilityRateI>();
        for (int i = 0; i < facTypeComboModel.getSize(); i++)
            known.add((FacilityRateI) facTypeComboModel.getElementAt(i));
        for (FacilityRateI rate : getFacilityRates())
            if (!known.contains(rate))
                facTypeComboModel.addElement(rate);
        selectionChanged();
    }

    public void refreshTableModel()
    {
        refresh();
    }

    /** Shows or hides the progress of a request on several facilities. */
    public void setProgress(boolean isShown)
    {
        eqpFacModel.getProgressModel().setValue(isShown ? 0 : eqpFacModel.getProgressModel().getMaximum());
    }

    public Viking getProduct()
    {
        return viking;
    }

    public void cleanUp()
    {
        deactivate();
        closeDialog();
    }
}
