package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.equipment.facility.operation.InitPowerProfileCmd;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * The facility controller of the photonic cards (amplifiers, WSS/OPM, CMD, SMD, Raman): the
 * default controller with what their forms share: port and subport lists of the unused
 * positions, ranges and defaults that depend on a port (param-specific domains), the expected
 * far-end address list of adjacencies, warnings before special numeric parameters or an
 * in-service facility are changed, and the Reset Power Profile request (INIT power profile).
 */
public class PhotonicFacilityController extends DefaultFacilityController
{
    /** The bundle of the parameter names the photonic forms show in their messages. */
    protected interface OpticalLoopbackResources
    {
        ResourceAdapter resources = new ResourceAdapter("client.app.equipmentFacility.photonic",
            PhotonicFacilityController.class.getClassLoader());
    }

    /** The texts of equipment settings (profiles, NONE) the photonic forms compare with. */
    protected static final ResourceAdapter esdBundle = OpticalLoopbackResources.resources;

    /** The provisioned far-end address of an adjacency. */
    protected static final Constant PROVFEADDR = new Constant("PROVFEADDR");

    /** The discovered far-end address of an adjacency. */
    protected static final Constant DISCFEADDR = new Constant("DISCFEADDR");

    /** The address format of an adjacency's provisioned far-end address. */
    protected static final Constant PADDRFORM = new Constant("PADDRFORM");

    protected static final String CPL_RAMAN_AUTOSHUTOFFDISABLED_BUTTON = esdBundle.getStringSafely("CPL_RAMAN_AUTOSHUTOFFDISABLED_BUTTON");
    protected static final String CPL_RAMAN_AUTOSHUTOFFENABLED_BUTTON = esdBundle.getStringSafely("CPL_RAMAN_AUTOSHUTOFFENABLED_BUTTON");
    protected static final String CPL_RAMAN_RESETAUTOSHUTOFF_BUTTON = esdBundle.getStringSafely("CPL_RAMAN_RESETAUTOSHUTOFF_BUTTON");
    protected static final String WARNING_RAMAN_DISABLE_AUTO_SHUTOFF = esdBundle.getStringSafely("WARNING_RAMAN_DISABLE_AUTO_SHUTOFF");
    protected static final String WARNING_RAMAN_ENABLE_AUTO_SHUTOFF = esdBundle.getStringSafely("WARNING_RAMAN_ENABLE_AUTO_SHUTOFF");
    protected static final String WARNING_RAMAN_IS = esdBundle.getStringSafely("WARNING_RAMAN_IS");
    protected static final String WARNING_IS_EDIT = esdBundle.getStringSafely("WARNING_IS_EDIT");
    protected static final String WARNING_SPECIAL_PARAMS = esdBundle.getStringSafely("WARNING_SPECIAL_PARAMS");
    protected static final String EDIT_CHC_WARNING_TITLE = esdBundle.getStringSafely("EDIT_CHC_WARNING_TITLE");
    protected static final String WARNING_CHC = esdBundle.getStringSafely("WARNING_CHC");
    protected static final String ERROR_MINIMUM_FREQUENCY_EXCEEDS_LIMIT = esdBundle.getStringSafely("ERROR_MINIMUM_FREQUENCY_EXCEEDS_LIMIT");
    protected static final String ERROR_MAXIMUM_FREQUENCY_EXCEEDS_LIMIT = esdBundle.getStringSafely("ERROR_MAXIMUM_FREQUENCY_EXCEEDS_LIMIT");
    protected static final String ERROR_MINIMUM_FREQUENCY_OVERLAPS = esdBundle.getStringSafely("ERROR_MINIMUM_FREQUENCY_OVERLAPS");
    protected static final String RESET_POWER_PROFILE_BUTTON = esdBundle.getStringSafely("RESET_POWER_PROFILE_BUTTON");
    protected static final String CMMT_CHC_BIAS_BUTTON = esdBundle.getStringSafely("CMMT_CHC_BIAS_BUTTON");
    protected static final String WARNING_RESET_POWER_PROFILE = esdBundle.getStringSafely("WARNING_RESET_POWER_PROFILE");
    protected static final String RESET_POWER_PROFILE_ERROR = esdBundle.getStringSafely("RESET_POWER_PROFILE_ERROR");

    /** Sends INIT power profile on the selected facilities. */
    protected JButton resetPowerProfileButton = new JButton(RESET_POWER_PROFILE_BUTTON);

    /** Commits the channel bias of the selected channels. */
    protected JButton cmmtCHCBiasButton = new JButton(CMMT_CHC_BIAS_BUTTON);

    /** The far-end addresses an adjacency may expect, by address format (e.g. TID-SH-SL-PRT). */
    protected Map<String, List<ConstantI>> expFarEndAddrMap = new LinkedHashMap<String, List<ConstantI>>();

    /** The far-end addresses adjacencies of the network element already expect. */
    protected List<String> usedExpectedFarEndAdd = new ArrayList<String>();

    /** The ports without a facility of the current rate, with their free subports. */
    protected Map<ConstantI, Set<ConstantI>> unprovisionedPortSubPortMap = new LinkedHashMap<ConstantI, Set<ConstantI>>();

    /** The replies of the last request on several facilities, by AID (e.g. the bias commits). */
    protected Map<String, String> messageMap = new HashMap<String, String>();

    /** The errors of the power profile resets under way, by AID. */
    private final Map<String, String> resetPowerProfileErrors = new LinkedHashMap<String, String>();

    /** Changes the PROVFEADDR list when the address format changes. */
    private ItemListener expFarEndAddrListener;

    private JComboBox expFarEndAddrFormatCombo;

    /** Offers the AINS time only while AINS is ticked. */
    private ItemListener ainsTimeListener;

    private JCheckBox ainsTimeCheckBox;

    public PhotonicFacilityController(DoubleTableControllerI aView, EquipmentFacilityModelI aModel,
        DefaultEquipmentController anEquipmentController)
    {
        super(aView, aModel, anEquipmentController);
    }

    // ---- fields of the forms

    /** The text of the item chosen in the parameter's list (its key); null when none. */
    public String getselectedItemValueFromCombobox(FacProvPanel aPanel, String aParam)
    {
        Component field = aPanel != null ? aPanel.getObject(aParam) : null;
        JComboBox combo = field instanceof SearchComboBoxPanel ? ((SearchComboBoxPanel) field).getFilterComboBox()
            : field instanceof JComboBox ? (JComboBox) field : null;
        Object item = combo != null ? combo.getSelectedItem() : null;
        if (item == null)
            return null;
        return item instanceof ConstantI ? ((ConstantI) item).getKey() : item.toString();
    }

    /** The list of the parameter, whether plain or searchable; null when it has none. */
    public JComboBox getSearchableCombo(FacProvPanel aPanel, String aParam)
    {
        Component field = aPanel != null ? aPanel.getObject(aParam) : null;
        if (field instanceof SearchComboBoxPanel)
            return ((SearchComboBoxPanel) field).getFilterComboBox();
        return field instanceof JComboBox ? (JComboBox) field : null;
    }

    /** The searchable list of the parameter; null when its field is not one. */
    public SearchComboBoxPanel getSearchablePanel(FacProvPanel aPanel, String aParam)
    {
        Component field = aPanel != null ? aPanel.getObject(aParam) : null;
        return field instanceof SearchComboBoxPanel ? (SearchComboBoxPanel) field : null;
    }

    /** Adds the listener (an ItemListener or ActionListener) to the list. */
    public void addFieldListener(JComboBox aCombo, Object aListener)
    {
        if (aCombo == null)
            return;
        removeFieldListener(aCombo, aListener);
        if (aListener instanceof ItemListener)
            aCombo.addItemListener((ItemListener) aListener);
        if (aListener instanceof ActionListener)
            aCombo.addActionListener((ActionListener) aListener);
    }

    /** Takes the listener (an ItemListener or ActionListener) off the list. */
    public void removeFieldListener(JComboBox aCombo, Object aListener)
    {
        if (aCombo == null)
            return;
        if (aListener instanceof ItemListener)
            aCombo.removeItemListener((ItemListener) aListener);
        if (aListener instanceof ActionListener)
            aCombo.removeActionListener((ActionListener) aListener);
    }

    /**
     * The data of the form that depends on a parameter's context (e.g. the port a range depends
     * on); null for none. Cards whose ranges depend on the port give it.
     */
    protected String getParamSpecificData(FacProvPanel aPanel, String aParamName)
    {
        return null;
    }

    /**
     * Sets the range of the parameter's number field for the context the form gives (see
     * getParamSpecificData), and in add mode its default value.
     */
    public void addRangeValuesAndSetDefault(FacProvPanel aPanel, String aParam)
    {
        if (aPanel == null || !(aPanel.getObject(aParam) instanceof JMarginTextField))
            return;
        JMarginTextField field = (JMarginTextField) aPanel.getObject(aParam);
        String specific = getParamSpecificData(aPanel, aParam);
        Object domain = eqpFacModel.getDomainForFacilityParameter(currentEqp, aPanel.getFacRate(), new Constant(aParam),
            specific);
        if (!(domain instanceof EquipmentFacilityModel.RangedNumericParameter))
            return;
        EquipmentFacilityModel.RangedNumericParameter range = (EquipmentFacilityModel.RangedNumericParameter) domain;
        ConstantI preset = aPanel.getProvMode() == FacProvPanel.ADD_MODE
            ? eqpFacModel.getDefaultFacilityParameter(currentEqp, aPanel.getFacRate(), new Constant(aParam), specific) : null;
        Double value = null;
        try
        {
            value = preset != null ? Double.valueOf(preset.getKey()) : null;
        }
        catch (NumberFormatException e)
        {
            value = null;
        }
        EquipmentAndFacilityUtil.setRangeParamValues(field, range.getMinValue(), range.getMaxValue(),
            value != null ? value : 0d, range.isSupportsNegative(), range.getDecPlaces(), value != null);
        field.setToolTipText(range.toString());
    }

    /**
     * Fills the parameter's list with its values for the context given (null for the plain
     * domain) and selects the default given, else the model's default.
     */
    public void addValuesWithSetDefault(FacProvPanel aPanel, Constant aParam, String aSpecificData, Object aDefault)
    {
        JComboBox combo = getSearchableCombo(aPanel, aParam.getKey());
        if (combo == null)
            return;
        Object domain = eqpFacModel.getDomainForFacilityParameter(currentEqp, aPanel.getFacRate(), aParam, aSpecificData);
        if (!(domain instanceof List))
            return;
        Object kept = combo.getSelectedItem();
        SearchComboBoxPanel searchable = getSearchablePanel(aPanel, aParam.getKey());
        if (searchable != null)
        {
            // its values are replaced silently: the one it shows is chosen anew, telling the
            // form, as a plain list tells the first value added to it
            searchable.setModel((List) domain);
            Object shown = combo.getSelectedItem();
            combo.getModel().setSelectedItem(null);
            combo.setSelectedItem(shown);
        }
        else
        {
            combo.removeAllItems();
            for (Object each : (List) domain)
                combo.addItem(each);
        }
        Object preset = aDefault != null ? aDefault
            : aPanel.getProvMode() == FacProvPanel.ADD_MODE
                ? eqpFacModel.getDefaultFacilityParameter(currentEqp, aPanel.getFacRate(), aParam, aSpecificData) : kept;
        if (preset != null)
            for (int i = 0; i < combo.getItemCount(); i++)
            {
                Object item = combo.getItemAt(i);
                String key = item instanceof ConstantI ? ((ConstantI) item).getKey() : String.valueOf(item);
                String wanted = preset instanceof ConstantI ? ((ConstantI) preset).getKey() : preset.toString();
                if (key.equals(wanted))
                    combo.setSelectedIndex(i);
            }
    }

    // ---- ports

    /** True when the port has subports (the port list of the form offers them). */
    public boolean isSubPortSupported(String aPort)
    {
        return aPort != null && !"ALL".equals(aPort) && unprovisionedPortSubPortMap.get(new Constant(aPort)) != null;
    }

    /**
     * Collects the ports of the equipment the rate may use, with their subports, less the
     * positions facilities of the rate already hold.
     */
    public void populateSupportedPortSubportMap()
    {
        unprovisionedPortSubPortMap.clear();
        if (currentFacRate == null || currentEqp == null)
            return;
        Object ports = eqpFacModel.getDomainForFacilityParameter(currentEqp, currentFacRate, new Constant("PORT"), null);
        Object subPorts = eqpFacModel.getDomainForFacilityParameter(currentEqp, currentFacRate, new Constant("SUBPORT"), null);
        Map<String, Set<String>> used = EquipmentAndFacilityUtil.getPortSubportMap(currentEqp, currentFacRate);
        if (!(ports instanceof List))
            return;
        for (Object each : (List) ports)
        {
            ConstantI port = each instanceof ConstantI ? (ConstantI) each : new Constant(each.toString());
            Set<String> usedSubs = used.get(port.getKey());
            if (subPorts instanceof List && !((List) subPorts).isEmpty())
            {
                Set<ConstantI> free = new TreeSet<ConstantI>((a, b) -> compareNumbers(a.getKey(), b.getKey()));
                for (Object sub : (List) subPorts)
                {
                    ConstantI subPort = sub instanceof ConstantI ? (ConstantI) sub : new Constant(sub.toString());
                    if (usedSubs == null || !usedSubs.contains(subPort.getKey()))
                        free.add(subPort);
                }
                if (!free.isEmpty())
                    unprovisionedPortSubPortMap.put(port, free);
            }
            else if (usedSubs == null)
                unprovisionedPortSubPortMap.put(port, null);
        }
    }

    private static int compareNumbers(String a, String b)
    {
        try
        {
            return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
        }
        catch (NumberFormatException e)
        {
            return a.compareTo(b);
        }
    }

    /** Offers the free subports of the port in the form's SUBPORT list. */
    public void populateSubPortCombobox(FacProvPanel aPanel, String aPort)
    {
        subPortCombo = getSearchableCombo(aPanel, "SUBPORT");
        if (subPortCombo == null)
            return;
        subPortCombo.removeAllItems();
        Set<ConstantI> subPorts = aPort != null ? unprovisionedPortSubPortMap.get(new Constant(aPort)) : null;
        if (subPorts != null)
            for (ConstantI subPort : subPorts)
                subPortCombo.addItem(subPort);
    }

    /** True when the OPTMON facility on the port and subport has a LOS threshold. */
    protected boolean isLOSThresholdSupportedOnPortSubport(String aPort, String aSubport)
    {
        return aPort != null && !"ALL".equals(aPort);
    }

    /** Shows the LOS threshold of an OPTMON facility, with its range, where the port has one. */
    protected void setLOSThresholdValuesForOPTMON(FacProvPanel aPanel, Object aPort, Object aSubport)
    {
        if (aPanel == null || aPort == null)
            return;
        boolean supported = isLOSThresholdSupportedOnPortSubport(aPort.toString(), aSubport != null ? aSubport.toString()
            : null);
        EquipmentAndFacilityUtil.setFieldVisibility(supported, "LOSTHRES", aPanel);
        if (supported)
            addRangeValuesAndSetDefault(aPanel, "LOSTHRES");
    }

    // ---- AIDs of new facilities

    /** The AID of a facility of the rate on the port and index (FAC-shelf-slot-port[-index]). */
    protected List<String> buildAddAID(ConstantI aPort, ConstantI anIndex, FacilityRateI aRate)
    {
        List<String> aids = new ArrayList<String>();
        String aid = buildAddAID(aPort, aRate);
        if (anIndex != null && anIndex.getKey().length() > 0)
            aid = aid + HYPHEN + anIndex.getKey();
        aids.add(aid);
        return aids;
    }

    /** The AID of a facility of the rate on the port, parent channel index and index. */
    protected List<String> buildAddAID(ConstantI aPort, ConstantI aParentIndex, ConstantI anIndex, FacilityRateI aRate)
    {
        return underParent(aPort, aParentIndex, anIndex, aRate);
    }

    private List<String> underParent(ConstantI aPort, ConstantI aParentIndex, ConstantI anIndex, FacilityRateI aRate)
    {
        List<String> aids = new ArrayList<String>();
        for (String aid : buildAddAID(aPort, aParentIndex, aRate))
            aids.add(anIndex != null && anIndex.getKey().length() > 0 ? aid + HYPHEN + anIndex.getKey() : aid);
        return aids;
    }

    /** The AID of a facility of the rate on the port, subport, parent channel index and index. */
    protected List<String> buildAddAID(ConstantI aPort, ConstantI aSubPort, ConstantI aParentIndex, ConstantI anIndex,
        FacilityRateI aRate)
    {
        ConstantI port = aPort;
        if (aPort != null && aSubport(aSubPort))
            port = new Constant(aPort.getKey() + HYPHEN + aSubPort.getKey());
        return buildAddAID(port, aParentIndex, anIndex, aRate);
    }

    /**
     * A channel (a form with an INDEX): its AID names the port, subport, parent channel index and
     * index chosen, which are not sent as parameters.
     */
    protected List<String> getAddAIDs(FacilityRateI aRate, HashMap aData)
    {
        if (!aData.containsKey(INDEX_KEY))
            return super.getAddAIDs(aRate, aData);
        ConstantI port = (ConstantI) aData.remove("PORT");
        ConstantI subPort = (ConstantI) aData.remove("SUBPORT");
        ConstantI parentIndex = (ConstantI) aData.remove("PARENTCHCINDEX");
        ConstantI index = (ConstantI) aData.remove(INDEX_KEY);
        if (subPort != null)
            return buildAddAID(port, subPort, parentIndex, index, aRate);
        // under its parent channel on the port: built here, as the SMD's builder of four reads its
        // second argument as a subport
        return parentIndex != null ? underParent(port, parentIndex, index, aRate) : buildAddAID(port, index, aRate);
    }

    private static final String INDEX_KEY = "INDEX";

    private static boolean aSubport(ConstantI aSubPort)
    {
        return aSubPort != null && aSubPort.getKey().length() > 0 && !"0".equals(aSubPort.getKey())
            && !"N/A".equals(aSubPort.getKey());
    }

    // ---- adjacencies: expected far-end addresses

    /**
     * Collects the far-end addresses adjacencies may expect (into expFarEndAddrMap) and those
     * already expected (usedExpectedFarEndAdd). Cards with adjacencies fill them.
     */
    protected void getExpFarEndAddrComboItems()
    {
        expFarEndAddrMap.clear();
        usedExpectedFarEndAdd.clear();
    }

    /**
     * The list entry of the far-end address shelf-slot-port[-subport] on the network element
     * (or the TID given); null when an adjacency already expects it.
     */
    protected ConstantI createComboItem(String aShelfSlotPort, String aTid)
    {
        String tid = aTid != null ? aTid : viking != null ? viking.getTID() : null;
        String address = tid != null && tid.length() > 0 ? tid + HYPHEN + aShelfSlotPort : aShelfSlotPort;
        if (usedExpectedFarEndAdd.contains(address))
            return null;
        return new Constant(address);
    }

    /** Adds an address to the list of its format. */
    protected void addAddrIntoExpFarEndAddrMap(String aFormat, ConstantI anAddress)
    {
        List<ConstantI> list = expFarEndAddrMap.get(aFormat);
        if (list == null)
        {
            list = new ArrayList<ConstantI>();
            expFarEndAddrMap.put(aFormat, list);
        }
        if (!list.contains(anAddress))
            list.add(anAddress);
    }

    /**
     * An adjacency's form: its PROVFEADDR list offers the addresses of the format chosen in
     * PADDRFORM, and follows that choice.
     */
    protected void handleExpFarEndAddr(FacProvPanel aPanel)
    {
        if (aPanel == null || !(aPanel.getObject(PADDRFORM.getKey()) instanceof JComboBox)
            || !(aPanel.getObject(PROVFEADDR.getKey()) instanceof JComboBox))
            return;
        getExpFarEndAddrComboItems();
        final JComboBox format = (JComboBox) aPanel.getObject(PADDRFORM.getKey());
        final JComboBox address = (JComboBox) aPanel.getObject(PROVFEADDR.getKey());
        removeExpFarEndAdrListener();
        expFarEndAddrFormatCombo = format;
        expFarEndAddrListener = new ItemListener() {
            public void itemStateChanged(ItemEvent e)
            {
                if (e.getStateChange() == ItemEvent.SELECTED)
                    fillFarEndAddresses(format, address);
            }
        };
        format.addItemListener(expFarEndAddrListener);
        fillFarEndAddresses(format, address);
    }

    private void fillFarEndAddresses(JComboBox aFormat, JComboBox anAddress)
    {
        Object chosen = anAddress.getSelectedItem();
        Object format = aFormat.getSelectedItem();
        String key = format instanceof ConstantI ? ((ConstantI) format).getKey() : String.valueOf(format);
        anAddress.removeAllItems();
        List<ConstantI> addresses = expFarEndAddrMap.get(key);
        if (addresses != null)
            for (ConstantI each : addresses)
                anAddress.addItem(each);
        if (chosen != null && provMode == FacProvPanel.EDIT_MODE)
        {
            if (((javax.swing.DefaultComboBoxModel) anAddress.getModel()).getIndexOf(chosen) < 0)
                anAddress.insertItemAt(chosen, 0);
            anAddress.setSelectedItem(chosen);
        }
    }

    /** Stops following the address format of the last adjacency form. */
    protected void removeExpFarEndAdrListener()
    {
        if (expFarEndAddrFormatCombo != null && expFarEndAddrListener != null)
            expFarEndAddrFormatCombo.removeItemListener(expFarEndAddrListener);
        expFarEndAddrFormatCombo = null;
        expFarEndAddrListener = null;
    }

    /** Stops following the address format (the JavaFX form shares the Swing form's listener). */
    protected void removeExpFarEndAdrListenerFx()
    {
        removeExpFarEndAdrListener();
    }

    /** OK or Apply of an adjacency's add form: the adjacency is added with the address chosen. */
    protected void handleAddModeForADJ()
    {
        FacProvPanel panel = getEditPanel();
        if (panel == null)
            return;
        HashMap data = getAddData(panel);
        if (data.size() > 0)
            addFacility(data);
        else
            closeDialog();
    }

    /** A form whose AINS time (AINSTIME) may be entered only while AINS is ticked. */
    protected void handleAinsTime(final FacProvPanel aPanel)
    {
        final Component time = aPanel.getObject("AINSTIME");
        if (time == null)
            return;
        removeAinsTimeListener();
        ainsTimeCheckBox = aPanel.getAinsCheckBox();
        ainsTimeListener = e -> time.setEnabled(ainsTimeCheckBox.isSelected());
        ainsTimeCheckBox.addItemListener(ainsTimeListener);
        time.setEnabled(ainsTimeCheckBox.isSelected());
    }

    /** Stops following the AINS box of the last form. */
    protected void removeAinsTimeListener()
    {
        if (ainsTimeCheckBox != null && ainsTimeListener != null)
            ainsTimeCheckBox.removeItemListener(ainsTimeListener);
        ainsTimeCheckBox = null;
        ainsTimeListener = null;
    }

    protected void removeAinsTimeListenerFx()
    {
        removeAinsTimeListener();
    }

    /**
     * Photonic facilities are added out of service and put in service by an edit once their
     * power settles: the in-service choice is taken off the primary state of an add form.
     */
    protected void removeIS(FacProvPanel aPanel)
    {
        if (aPanel == null || aPanel.getProvMode() != FacProvPanel.ADD_MODE
            || !(aPanel.getObject("PRIMARY_STATE") instanceof JComboBox))
            return;
        JComboBox state = (JComboBox) aPanel.getObject("PRIMARY_STATE");
        for (int i = state.getItemCount() - 1; i >= 0; i--)
            if (state.getItemAt(i) instanceof com.jalnovel.optical.equipment.PrimaryStateI
                && ((com.jalnovel.optical.equipment.PrimaryStateI) state.getItemAt(i)).isInService()
                && state.getItemCount() > 1)
                state.removeItemAt(i);
    }

    // ---- warnings

    /** True when the data changes one of the special numeric parameters. */
    protected boolean isRangeableNumberSplParamsChanged(List<ConstantI> aParams, HashMap aData)
    {
        if (aParams == null || aData == null)
            return false;
        for (ConstantI param : aParams)
            if (aData.containsKey(param.getKey()))
                return true;
        return false;
    }

    /**
     * Warns that special numeric parameters (which change the optical power) are about to
     * change; true when the user declines, so nothing is sent.
     */
    protected boolean displayWarningForSpecialRangeableParams(List<ConstantI> aParams, HashMap aData)
    {
        StringBuilder names = new StringBuilder();
        for (ConstantI param : aParams)
            if (aData.containsKey(param.getKey()))
                names.append(names.length() > 0 ? ", " : "").append(resources.getStringSafely(param.getKey()));
        warningDialog = new WarningDialog(provDialog, WARNING_TITLE, MessageFormat.format(WARNING_SPECIAL_PARAMS, names),
            new Object[] { Options.yes, Options.no }, Options.no, OptionDialog.WARNING);
        warningDialog.setVisible(true);
        boolean declined = warningDialog.getSelectedOption() != Options.yes;
        warningDialog = null;
        return declined;
    }

    /**
     * Asks before in-service facilities are changed in traffic-affecting parameters; true when
     * there are none or the user agrees.
     */
    protected boolean isISEditOK(HashMap aData)
    {
        List<ConstantI> impacting = eqpFacModel.getTrafficImpactingParameters(currentEqp, currentFacRate);
        if (impacting == null || !isRangeableNumberSplParamsChanged(impacting, aData))
            return true;
        warningDialog = new WarningDialog(provDialog, WARNING_TITLE, WARNING_IS_EDIT,
            new Object[] { Options.yes, Options.no }, Options.no, OptionDialog.WARNING);
        warningDialog.setVisible(true);
        boolean accepted = warningDialog.getSelectedOption() == Options.yes;
        warningDialog = null;
        return accepted;
    }

    /** After Apply the form stays open: it is loaded again with the facility's values. */
    protected void setRefreshDialog()
    {
        if (provDialog == null || provDialogOK || provMode != FacProvPanel.EDIT_MODE || !(provDialog.getContent() instanceof FacProvPanel))
            return;
        FacProvPanel panel = (FacProvPanel) provDialog.getContent();
        for (ConstantI param : panel.getParameterList())
        {
            Component field = panel.getObject(param.getKey());
            if (field instanceof JTextField && ((JTextField) field).getText().equals(BLANK_CONST.toString()))
                ((JTextField) field).setText("");
        }
    }

    // ---- INIT power profile

    /**
     * Reset Power Profile: once the user agrees, an INIT power profile request for each
     * selected facility. Errors are told together when the last reply is in.
     */
    public void handelResetPowerProfileButton(Object aController)
    {
        List aids = getSelectedAIDs();
        if (aids.isEmpty())
            return;
        warningDialog = new WarningDialog(Context.getFrame(), WARNING_TITLE,
            MessageFormat.format(WARNING_RESET_POWER_PROFILE, aids.toString()), new Object[] { Options.yes, Options.no },
            Options.no, OptionDialog.WARNING);
        warningDialog.setVisible(true);
        boolean accepted = warningDialog.getSelectedOption() == Options.yes;
        warningDialog = null;
        if (!accepted)
            return;
        resetPowerProfileButton.setEnabled(false);
        synchronized (resetPowerProfileErrors)
        {
            resetPowerProfileErrors.clear();
        }
        for (Object aid : aids)
        {
            InitPowerProfileCmd init = new InitPowerProfileCmd(eqpFacModel.getSession(), aid.toString(),
                (DefaultFacilityController) aController);
            // the built command initializes an NMCC's profile; a CHC's is INIT-CHC-POWERPROFILE
            if ("CHC".equals(currentFacRate.getKey()))
                init.setCommand("INIT-CHC-POWERPROFILE");
            init.send();
        }
    }

    /**
     * Records the error of the power profile reset of a facility (an AID and message; none when
     * the last reply comes in) and, once no reply is pending, tells all of them: true when
     * told.
     */
    public boolean displayResetPowerProfileError(String anAid, String aMessage, int aPending)
    {
        String text;
        synchronized (resetPowerProfileErrors)
        {
            if (anAid != null)
                resetPowerProfileErrors.put(anAid, aMessage);
            if (aPending > 0 || resetPowerProfileErrors.isEmpty())
                return false;
            StringBuilder all = new StringBuilder(RESET_POWER_PROFILE_ERROR);
            for (Map.Entry<String, String> each : resetPowerProfileErrors.entrySet())
                all.append('\n').append(each.getKey()).append(": ").append(each.getValue());
            resetPowerProfileErrors.clear();
            text = all.toString();
        }
        displayError(null, text, anAid);
        return true;
    }
}
