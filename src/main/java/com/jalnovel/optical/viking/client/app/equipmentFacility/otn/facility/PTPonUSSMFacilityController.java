/*
 * Runs the edit dialog for a PTP facility that sits on a card or on a pluggable in a carrier card,
 * and supplies the add-child panel and the facility buttons with data for the same equipment.
 * handleEditButton builds the panel and attaches one ComponentListener to the TRANSMODE, OCHTXMODE
 * and LINKOPTMODE combos. It then loads each field's allowed values through
 * EFPUtils.refreshComponent, using keys built from the carrier type, the PEC and the selected
 * transmode. Later combo changes reach handleTransmodeChange, handleOchTxMode or
 * handleLinkOptModeChange through the listener. Two flags, valueChanged and transmodeValueChanged,
 * are cleared during setup and set just before the dialog is shown. The first user change to
 * TRANSMODE or LINKOPTMODE then puts the other combo on a NULL placeholder and keeps OK and Apply
 * disabled until both combos hold real values.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.WaveLengthSpacingHandler;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.USSMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory.AttrInventoryModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

/**
 * Works through the inherited fields equipment, rate, eqpFacModel, facProvPanel and
 * facOperationsDialog. facProvPanel is assigned in handleEditButton, and most handlers here read
 * it without checking for null, so they expect the edit dialog to have been built first. Wherever
 * the code needs a carrier, a pluggable equipment is replaced by eqpFacModel.getCarrierEquipment,
 * while a non-pluggable card is used as it is.
 */
public class PTPonUSSMFacilityController extends PTPFacilityController {

    /**
     * Width in pixels given to the scroll pane when setScroller has to cap its height.
     */
    private final int WIDTH = 650;

    /**
     * Divisor applied to the screen height to get the largest panel height; a 1080 pixel screen
     * gives a cap of 720 pixels.
     */
    private final double SCREEN_TO_PANEL_RATIO = 1.5;

    /**
     * Service-type keys that let setButtonStates enable the Add button on a TYPE2 carrier; each
     * entry is compared with the key of a PTP facility's SERVICETYPE attribute.
     */
    private List<String> supportedServiceForSubPort = new ArrayList();

    /**
     * Built anew for each edit dialog from the first selected facility; it stays null until
     * handleEditButton has run, which is why updateStatusForPTP checks it.
     */
    private WaveLengthSpacingHandler wavelengthSpacingHandler;

    /**
     * One listener instance shared by the three combos and replaced on every handleEditButton.
     * Methods that change a combo from code remove it first and add it back afterwards, so that
     * addItem and setSelectedItem do not re-enter the change handlers.
     */
    protected ComponentListener componentListener = null;;

    /**
     * Set to true only at the end of handleEditButton. It is cleared by any TRANSMODE event and by
     * the first pass of handleLinkOptModeChange. While it is true, a LINKOPTMODE change forces
     * TRANSMODE back to the placeholder.
     */
    protected boolean valueChanged;

    /**
     * Set to true at the end of handleEditButton. It is consumed by the first
     * handleLinkoptmodeWarning after that, or cleared by handleLinkOptModeChange, so at most one
     * forced LINKOPTMODE reset happens per dialog.
     */
    protected boolean transmodeValueChanged;

    /**
     * The parent constructor receives the model and context; after it returns, the subport service
     * list is filled once for this controller.
     */
    public PTPonUSSMFacilityController (EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);

        /* List of services types for subports */
        supportedServiceForSubPort.add("ETH10G");
        supportedServiceForSubPort.add("OTU2");
        supportedServiceForSubPort.add("OTU2E");
        supportedServiceForSubPort.add("STM64");
        supportedServiceForSubPort.add("OC192");
        supportedServiceForSubPort.add("ETH10GFLEX");
        supportedServiceForSubPort.add("ETH10GPKT");

    }

    /**
     * Sends each action event to a handler chosen by comparing its source with the panel's combos.
     * It acts only when exactly one facility is selected, and only when the equipment is not
     * pluggable or its AID contains "PCFP2". Events from any other source are ignored.
     */
    private class ComponentListener implements ActionListener {

        @Override
        public void actionPerformed (ActionEvent e) {
            Object source = e.getSource();
            // The selection is read again on every event, so a handler always works on the current
            // table selection and not on the one that existed when the dialog opened.
            List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();

            if (selectedFacs.size() == 1) {
                if (!equipment.getType().isPluggable() || equipment.getAID().toString().contains("PCFP2")) {
                    if (facProvPanel.getObject("TRANSMODE") != null && source == facProvPanel.getObject("TRANSMODE")) {
                        // Clearing valueChanged before the cascade means that, once the user has
                        // picked a transmode, a later LINKOPTMODE change no longer resets
                        // TRANSMODE.
                        valueChanged = false;
                        handleTransmodeChange();
                    } else if (facProvPanel.getObject("OCHTXMODE") != null
                            && source == facProvPanel.getObject("OCHTXMODE")) {
                        handleOchTxMode(selectedFacs.get(0));
                    } else if (facProvPanel.getObject("LINKOPTMODE") != null
                            && source == facProvPanel.getObject("LINKOPTMODE")) {
                        handleLinkOptModeChange();
                    }

                }
            }
        }
    }

    /**
     * Needs at least one selected facility, because get(0) on an empty list throws. The order
     * matters. LINKOPTMODE is rebuilt first so that the warning check at the end sees the new
     * list. PATHDISPPROV is refreshed before handleOchTxMode, which writes to that field again.
     * The warning and button states are settled last, after both combos have their final contents.
     */
    protected void handleTransmodeChange () {
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI facilityI = selectedFacs.get(0);
        handleLinkOptMode();
        handlePathDisProv(facilityI);
        handleOchTxMode(facilityI);
        handleOtherCompDefaultValues();
        handleLinkoptmodeWarning();
    }

    /**
     * The listener is off LINKOPTMODE for the whole method, so adding, selecting or removing the
     * placeholder does not call handleLinkOptModeChange. When the LINKOPTMODE combo exists, the
     * TRANSMODE combo is expected to exist as well, because its selection is read below.
     */
    protected void handleLinkoptmodeWarning () {
        if (facProvPanel != null) {
            JComboBox linkoptmodeCombo = (JComboBox) facProvPanel.getObject("LINKOPTMODE");
            if (linkoptmodeCombo != null) {
                JComboBox transmodeCombo = (JComboBox) facProvPanel.getObject("TRANSMODE");
                linkoptmodeCombo.removeActionListener(componentListener);
                EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
                // This is the first TRANSMODE change since the dialog opened, so the link opt mode
                // must be chosen again. The NULL placeholder is selected, the warning is shown,
                // and the OK and Apply buttons of the provisioning dialog stay disabled until both
                // combos hold real values.
                if (transmodeValueChanged) {
                    handleTransmodeLOMWarning("! Select Link Opt Mode");
                    linkoptmodeCombo.addItem(new Constant("NULL"));
                    linkoptmodeCombo.setSelectedItem(new Constant("NULL"));
                    // Clearing the flag here means that later transmode changes in the same dialog
                    // take the branches below and do not reset LINKOPTMODE again.
                    transmodeValueChanged = false;

                    if (facOperationsDialog.getProvDialog() != null) {
                        facOperationsDialog.getProvDialog().getObject(GenericEditDialog.OK_BUT).setEnabled(false);
                        facOperationsDialog.getProvDialog().getObject(GenericEditDialog.APPLY_BUT).setEnabled(false);
                    }
                } else if (linkoptmodeCombo.getSelectedItem() != null
                        && ((Constant) linkoptmodeCombo.getSelectedItem()).getKey().equals("NULL")) {
                    // The placeholder is still selected from an earlier pass, so the warning is
                    // shown again and the buttons stay as they were.
                    handleTransmodeLOMWarning("! Select Link Opt Mode");
                }
                // Both combos now hold real keys, for example TRANSMODE "35GBAUD_200G" with any
                // LINKOPTMODE key other than "NULL". The warning is cleared, the placeholders are
                // dropped from both combos, and OK and Apply are enabled again.
                if (transmodeCombo.getSelectedItem() != null
                        && !((Constant) transmodeCombo.getSelectedItem()).getKey().equals("NULL")
                        && linkoptmodeCombo.getSelectedItem() != null
                        && !((Constant) linkoptmodeCombo.getSelectedItem()).getKey().equals("NULL")) {
                    handleTransmodeLOMWarning("");
                    linkoptmodeCombo.removeItem(new Constant("NULL"));
                    transmodeCombo.removeItem(new Constant("NULL"));
                    if (facOperationsDialog.getProvDialog() != null) {
                        facOperationsDialog.getProvDialog().getObject(GenericEditDialog.OK_BUT).setEnabled(true);
                        facOperationsDialog.getProvDialog().getObject(GenericEditDialog.APPLY_BUT).setEnabled(true);
                    }
                }
                // The listener is restored in every path through the method.
                linkoptmodeCombo.addActionListener(componentListener);
            }
        }
    }

    /**
     * Reloads the dispersion range for the newly selected transmode on the carrier, or on the
     * equipment itself when it is not pluggable. OCHTXMODE is reloaded and locked for three
     * transmodes; for any other transmode it is only unlocked and keeps its current list.
     */
    protected void handleOtherCompDefaultValues () {
        String transmode = getSelectedValue("TRANSMODE");
        EquipmentI carrierEqp = equipment;

        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        }

        Component ochtxdisprovComponent = facProvPanel.getObject("OCHTXDISPPROV");
        if (null != ochtxdisprovComponent) {
            eqpFacModel.getEFPUtils().refreshComponent(ochtxdisprovComponent, "OCHTXDISPPROV", carrierEqp, rate,
                    transmode);
        }

        Component ochTxMdeComp = facProvPanel.getObject("OCHTXMODE");
        // For example, "56GBAUD_400G" reloads OCHTXMODE and disables it, while "32GBAUD_100G" only
        // enables it again.
        if (transmode != null
                && (transmode.equals("56GBAUD_400G")
                        || transmode.equals("35GBAUD_200G")
                        || transmode.equals("35GBAUD_250G"))
                && ochTxMdeComp != null) {
            eqpFacModel.getEFPUtils().refreshComponent(ochTxMdeComp, "OCHTXMODE", carrierEqp, rate, transmode);
            ochTxMdeComp.setEnabled(false);
        } else if (ochTxMdeComp != null) {
            ochTxMdeComp.setEnabled(true);
        }

    }

    /**
     * Rebuilds the LINKOPTMODE choices for the selected transmode. If the single selected facility
     * is stored with CUSTOM, the combo is reduced to that one disabled entry and the method
     * returns before touching listeners. Otherwise the choices come from the attribute inventory
     * for the carrier and transmode, and refreshComponent is used only when the inventory gives
     * nothing. The previous choice is then selected again if the new list still contains it.
     */
    protected void handleLinkOptMode () {
        String transmode = getSelectedValue("TRANSMODE");
        JComboBox lnkOptmode;
        Component component = facProvPanel.getObject("LINKOPTMODE");
        lnkOptmode = (JComboBox) component;
        // Read before the combo is cleared, because the rebuild below removes the old items and
        // the previous key is needed to restore the selection.
        String preSelectedLinkOptmode = getSelectedValue("LINKOPTMODE");

        if (component != null) {
            List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
            if (selectedFacs.size() == 1) {
                FacilityI currentFac = selectedFacs.get(0);
                ConstantI linkOptMode = (ConstantI) currentFac.getAttributes().getPropertyValue("LINKOPTMODE");
                if (linkOptMode != null) {
                    // The comparison is case-insensitive on the stored value's text, and it
                    // applies only when exactly one facility is selected.
                    if ("CUSTOM".equalsIgnoreCase(linkOptMode.toString())) {
                        ((JComboBox) component).removeAllItems();
                        ((JComboBox) component).addItem(new Constant("CUSTOM", "Custom"));
                        ((JComboBox) component).setEnabled(false);

                        return;
                    }
                }
            }
            AttrInventoryModel model = USSMCardController.getAttrInventoryModel((Viking) eqpFacModel.getSession());
            EquipmentI carrierEqp;
            if (equipment.getType().isPluggable()) {
                carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            } else {
                carrierEqp = equipment;
            }
            // The inventory list is keyed by the carrier's id and the transmode key; a transmode
            // of null is passed through unchanged.
            List<Constant> lnkoptModeList = model.getLnkoptmodes((Id) carrierEqp.getId(), transmode);
            ResourceAdapter adapter = eqpFacModel.getEFPUtils().getResourceAdapter("LINKOPTMODE");
            if (null != lnkoptModeList && !lnkoptModeList.isEmpty()) {
                ((JComboBox) component).removeAllItems();
                // Each item keeps its key, and its shown text comes from the LINKOPTMODE resource
                // adapter, so selection by key still works.
                lnkoptModeList.stream().forEach(
                        item -> ((JComboBox) component).addItem(new Constant(item.getKey(),
                                eqpFacModel.getEFPUtils().getDisplayValueForLinkOptmode(item.getKey(), adapter))));

            } else {
                eqpFacModel.getEFPUtils().refreshComponent(component, "LINKOPTMODE", carrierEqp, rate, transmode);
            }
            boolean exists = false;
            // Scans the combo model for an element equal to a Constant built from the previous
            // key; the flag below prevents selecting a value the new list does not offer.
            for (int i = 0; i < ((JComboBox) component).getModel().getSize(); i++) {
                if (((JComboBox) component).getModel().getElementAt(i).equals(new Constant(preSelectedLinkOptmode))) {
                    exists = true;
                    break;
                }
            }
            if (exists) {
                ((JComboBox) component).setSelectedItem(new Constant(preSelectedLinkOptmode));
            }

            // Every action listener on the combo is removed here, not only componentListener, and
            // only componentListener is added back at the end. Any other listener on LINKOPTMODE
            // is therefore dropped after this method runs.
            ActionListener[] LinkOptModeListeners = lnkOptmode.getActionListeners();

            for (ActionListener al : LinkOptModeListeners) {

                lnkOptmode.removeActionListener(al);

            }

            // The rebuild has removed the placeholder. If it was selected before, it is added and
            // selected again so that a pending "select link opt mode" state survives the rebuild.
            if ((preSelectedLinkOptmode != null) && preSelectedLinkOptmode.equals("NULL")) {

                lnkOptmode.addItem(new Constant("NULL"));
                lnkOptmode.setSelectedItem(new Constant("NULL"));

            }
            lnkOptmode.addActionListener(componentListener);
            return;
        }

    }

    /**
     * Builds the add-child parent description for the facility with the given AID. It returns null
     * when no facility of the equipment has that AID and when the facility's ROLE is MEMBER. The
     * parent rate is USSM unless the facility is PRIME on a TYPE1 carrier, in which case
     * getRateForPrimeFac derives it from the transmode.
     */
    @Override
    public ParentData getParentData (String parentAid) {

        FacilityI facilityI = null;
        FacilityI[] facs = equipment.getFacilities();
        for (FacilityI fac : facs) {
            if (fac.getAID().equals(parentAid)) {
                facilityI = fac;
                break;
            }
        }

        if (facilityI == null) {
            return null;
        }
        EquipmentI carrierEqp;
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = equipment;
        }

        boolean isInService = false;

        // A missing primary state counts as not in service.
        if (facilityI.getPrimaryState() != null) {
            isInService = facilityI.getPrimaryState().isInService();
        }

        int port = 0;
        AddChildModel.PORT_TYPE portType = null;
        if (facilityI.getRate() == null) {
            portType = AddChildModel.PORT_TYPE.LINE;
        }

        // The port stays 0 when the id is missing or its port is not positive, and port 0 gives
        // the CLIENT type below.
        if ((facilityI.getId() != null) && (facilityI.getId().getPort() > 0)) {

            port = facilityI.getId().getPort();
        }

        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        // Only the port number and pluggability decide the final type. Port 1 on a non-pluggable
        // card is LINE; port 1 on a pluggable, or any other port, is CLIENT.
        if (port == 1 && !equipment.getType().isPluggable()) {
            portType = AddChildModel.PORT_TYPE.LINE;
        } else {
            portType = AddChildModel.PORT_TYPE.CLIENT;
        }

        Object transMode = facilityI.getAttributes().getPropertyValue("TRANSMODE");

        Object role = facilityI.getAttributes().getPropertyValue("ROLE");
        // Members cannot be parents. setButtonStates depends on this null to skip the sibling
        // check for them.
        if ((role != null) && (role.toString().equals("MEMBER"))) {
            return null;
        }
        AddChildModel.PARENT_RATE rate = AddChildModel.PARENT_RATE.USSM;
        // The TYPE1 check uses the carrier's type and not the pluggable's type.
        if ((role != null) && ("PRIME".equalsIgnoreCase(role.toString()))&& ("TYPE1".equals(curEqpProvPecType))) {
             rate = getRateForPrimeFac(facilityI);
        }

        List<SiblingData> allSiblings = getAllSiblingData(parentAid);

        String curEqpProvPec = equipment.getAttributes().getPropertyValue("PROVPEC").toString();

        ParentData parentData = new ParentData(carrierEqp.getType().getKey(), parentAid,
                isInService, rate, allSiblings, portType, equipment, curEqpProvPec) {

            // The only type offered is OTUTTP, and removeUsedSupportedTypesFromList then filters
            // it against the types already in use.
            @Override
            protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes () {

                AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[1];

                types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP };

                types = removeUsedSupportedTypesFromList(types);
                return types;
            }
        };

        // The card type and the transmode are set after construction, because the constructor does
        // not take them.
        parentData.setCardType(curEqpProvPecType);
        if (transMode != null) {
            parentData.setTransmode(transMode.toString());
        }

        return parentData;
    }

    /**
     * Returns the key used to fetch the extra parameters. A non-pluggable gives its own equipment
     * type. For a pluggable the checks run in this order: a PTP rate on a TYPE7 pluggable gives
     * "CLIENT_TYPE7", and an SFP+ CTYPE gives "CLIENT_SFP_PLUS". A PCFP2 AID gives a chained key,
     * a plain PTP rate gives "CLIENT", and anything else gives an empty string.
     */
    @Override
    public String getExtraToFetchParams () {
        String extra = null;
        FacilityI[] facilities = equipment.getFacilities(rate);
        if (equipment.getType().isPluggable()) {
            ConstantI cType = (ConstantI) equipment.getAttributes().getPropertyValue("CTYPE");
            String eqptType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
            // extra takes the carrier type only for a TYPE3 carrier, and it matters only if the
            // PCFP2 branch below returns it.
            if ("TYPE3".equals(eqptType)) {
                extra = eqptType;
            }
            if ((rate != null) && ("PTP".equals(rate.getKey()))
                    && (EquipmentAndFacilityUtil.getType(equipment).equalsIgnoreCase("TYPE7"))) {
                return "CLIENT_TYPE7";
            }

            if ((rate != null) && ("PTP".equals(rate.getKey())) && (cType != null)
                    && (VikingEquipmentConstants.PLUG_TYPE.SFP_PLUS.equals(
                            VikingEquipmentConstants.PLUG_TYPE.find_PLUG_TYPE(cType.getKey())))) {
                return "CLIENT_" + VikingEquipmentConstants.PLUG_TYPE.SFP_PLUS.name();
            }
            if (equipment.getAID().toString().contains("PCFP2")) {
                extra = extra + "_PCFP2";
                if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
                    extra = extra + "_" + "DCO";
                    Object transMode = null;
                    // The transmode is taken from the first facility of the current rate; when
                    // there is no such facility, no rate suffix is added.
                    if (facilities.length > 0) {
                        transMode = facilities[0].getAttributes().getPropertyValue("TRANSMODE");
                    }
                    // Both 100G modes add "_OTU4", and 32GBAUD_200G adds "_OTUC2". For example, a
                    // TYPE3 carrier with a DCO PCFP2 running 32GBAUD_200G gives
                    // "TYPE3_PCFP2_DCO_OTUC2"; other transmodes add no suffix.
                    if ((null != transMode)
                            && ((transMode.toString().equals("28GBAUD_100G"))
                                    || (transMode.toString().equals("32GBAUD_100G")))) {
                        extra = extra + "_" + "OTU4";
                    } else if ((null != transMode) && transMode.toString().equals("32GBAUD_200G")) {
                        extra = extra + "_" + "OTUC2";
                    }
                }
                return extra;
            }
            if (rate != null && "PTP".equals(rate.getKey())) {
                return "CLIENT";
            }
            return "";
        }
        return EquipmentAndFacilityUtil.getType(equipment);
    }

    /**
     * Moves the panel's first child into a vertical-only scroll pane. A component has only one
     * parent in Swing, so wrapping it takes it out of facProvPanel. The scroll pane is then added
     * in its place. The height is capped at the screen height divided by 1.5. For example, a 1200
     * pixel screen caps at 800: a preferred height of 900 becomes 650 by 800, while 500 is left
     * alone.
     */
    protected void setScroller () {
        if (facProvPanel.getComponent(0) != null) {
            JScrollPane scroller = new JScrollPane(facProvPanel.getComponent(0), ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            facProvPanel.add(scroller);
            int height = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
            int prefHeight = (int) scroller.getPreferredSize().getHeight();
            // A preferred height of 0 also forces the capped size, so an unsized layout still gets
            // a usable viewport.
            if (prefHeight == 0 || ((height / SCREEN_TO_PANEL_RATIO) < prefHeight)) {
                scroller.setPreferredSize(new Dimension(WIDTH, (int) (height / SCREEN_TO_PANEL_RATIO)));
            }
        }
    }

    /**
     * Opens the edit dialog. It creates a fresh listener and clears both flags, builds the panel
     * and scroller, and attaches the listener to the three combos. Next it loads and locks fields
     * for the selected facility and carrier type. It runs handleOtherComponents and finally sets
     * both flags before showing the dialog. Arming the flags only at the end keeps every change
     * made by code during setup from triggering the placeholder and warning logic.
     */
    @Override
    protected void handleEditButton () {
        componentListener = new ComponentListener();
        valueChanged = false;
        transmodeValueChanged = false;
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        // Later steps read selectedFacs[0], so at least one facility must be selected before this
        // method is called.
        FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
        facOperationsDialog = new PTPFacilityEditDialog(eqpFacModel, this);
        facProvPanel = ((FacilityEditDialog) facOperationsDialog).getPanel(selectedFacs);
        setScroller();
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        JComboBox transmodeCombo = (JComboBox) facProvPanel.getObject("TRANSMODE");
        // The listeners are attached before the handlers below run, and those handlers remove and
        // re-add componentListener around their own combo changes.
        addActionListener("TRANSMODE");
        addActionListener("OCHTXMODE");
        addActionListener("LINKOPTMODE");

        JComboBox linkOptmode = ((JComboBox) facProvPanel.getObject("LINKOPTMODE"));
        JComboBox wavlengthSpacing = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHSPACING");
        wavelengthSpacingHandler = new WaveLengthSpacingHandler(facProvPanel, selectedFacs[0], eqpFacModel
                .getEFPUtils().isMemberEqp(equipment));

        if (null != wavlengthSpacing) {
            wavlengthSpacing.addItemListener(wavelengthSpacingHandler);
            // Sets the spacing combo's initial state at once, not only when its first item event
            // arrives.
            wavelengthSpacingHandler.handleTxWvLenghtSpacCombo(facProvPanel);
        }

        if (linkOptmode != null) {
            if (selectedFacs.length == 1) {
                // handleLinkOptMode can change the selection, so the item shown before the rebuild
                // is selected again afterwards. On a non-editable combo, selecting an item that is
                // not in the list leaves the selection as it is.
                Object selectedLinkOptmode = linkOptmode.getSelectedItem();
                handleLinkOptMode();
                linkOptmode.setSelectedItem(selectedLinkOptmode);
            }
        }

        if (null != selectedFacs[0]) {
            // A MEMBER facility keeps its state, secondary states, transmode and link opt mode
            // read-only in this dialog.
            if (hasAttributeValue(selectedFacs[0], "ROLE", "MEMBER")) {
                // Disable PrimaryState combo box
                JComboBox primaryStateCombo = (JComboBox) facProvPanel.getObject("PRIMARY_STATE");
                if (null != primaryStateCombo) {
                    primaryStateCombo.setEnabled(false);
                }

                // Disable SecondaryState checkboxes
                JPanel secStatePanel = (JPanel) facProvPanel.getObject("SECONDARY_STATE");
                if (null != secStatePanel) {
                    for (Component comp : secStatePanel.getComponents()) {
                        if (comp instanceof JCheckBox) {
                            JCheckBox chkBox = (JCheckBox) comp;
                            chkBox.setEnabled(false);
                        }
                    }
                }

                // Disable Transmode combo box
                if (transmodeCombo != null) {
                    transmodeCombo.setEnabled(false);
                }

                // Disable linkopt
                if (linkOptmode != null) {
                    linkOptmode.setEnabled(false);
                }
            }
        }
        // On a TYPE15 carrier, with equipment that is not TYPE4 and a facility that is not
        // prime-mated, the transmode list is reloaded with the "NONMATED" key. This happens only
        // when the matching OTUTTP facility exists, found by replacing "PTP" in the AID, so
        // "PTP-1-2-3" looks for "OTUTTP-1-2-3". The previous transmode is then selected again.
        if ("TYPE15".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            if (!"TYPE4".equals(EquipmentAndFacilityUtil.getType(equipment))) {
                if (transmodeCombo != null) {
                    if (null != selectedFacs[0]) {
                        if (!eqpFacModel.getEFPUtils().isPrimeMatedFacility(selectedFacs[0])) {
                            String facId = selectedFacs[0].getAID().replace("PTP", "OTUTTP");
                            FacilityI facility = eqpFacModel.getEqpModel().getFacilityModel().getFacility(facId);
                            if (facility != null) {

                                String transmodeSelected = getSelectedValue("TRANSMODE");
                                // The listener is off during the reload, so clearing and refilling
                                // the combo does not start the transmode cascade.
                                transmodeCombo.removeActionListener(componentListener);
                                eqpFacModel.getEFPUtils().refreshComponent(transmodeCombo, "TRANSMODE", equipment, rate,
                                        "NONMATED");
                                transmodeCombo.setSelectedItem(new Constant(transmodeSelected));
                                transmodeCombo.addActionListener(componentListener);
                            }
                        }
                    }
                }
            }
        }

        // An in-service facility on a TYPE2 carrier cannot change its wavelength;
        // handlePSTEditable applies the same rule later from the PRIMARY_STATE combo's value.
        if ("TYPE2".equals(EquipmentAndFacilityUtil.getType(carrierEqp))
                && selectedFacs[0].getPrimaryState().isInService()) {
            EquipmentAndFacilityUtil.setFieldEnableDisble(false, "OCHTXWVLNGTHPROV", facProvPanel);
        }
        // The TYPE3 DCO setup runs first. handleOtherComponents then reloads TRANSMODE from the
        // inventory, which can replace the list loaded above, and it runs handleTransmodeChange
        // while transmodeValueChanged is still false, so no placeholder is forced during setup.
        handleComponentForType3();
        handleOtherComponents();

        facOperationsDialog.disableAttributesForSPLIManagedYES();

        // Armed only here, after every change made by code, so the first real user change to
        // TRANSMODE or LINKOPTMODE triggers the placeholder handling.
        valueChanged = true;
        transmodeValueChanged = true;
        ((FacilityEditDialog) facOperationsDialog).show();
    }

    /**
     * Reloads the PATHDISPPROV range for the selected transmode on the equipment itself, not on
     * the carrier, using the inherited rate; handleOchTxMode then decides whether the field is
     * enabled and what it shows.
     */
    protected void handlePathDisProv (FacilityI facilityI) {
        String transmode = getSelectedValue("TRANSMODE");
        Component pathDispProvComponent = facProvPanel.getObject("PATHDISPPROV");
        eqpFacModel.getEFPUtils().refreshComponent(pathDispProvComponent, "PATHDISPPROV", equipment, rate, transmode);

    }

    /**
     * Switches which dispersion field can be edited. With OCHTXMODE AUTOMATIC, PATHDISPPROV is
     * enabled and OCHTXDISPPROV shows "-"; in any other mode the roles are reversed. The enabled
     * field is refreshed for the facility's own rate and transmode. The stored value is put back
     * only when it lies within the refreshed field's minimum and maximum. Nothing happens unless
     * OCHTXMODE exists and both dispersion fields are JMarginTextField.
     */
    protected void handleOchTxMode (FacilityI facilityI) {
        if (facProvPanel != null) {
            Component component = facProvPanel.getObject("OCHTXMODE");
            String transmode = getSelectedValue("TRANSMODE");
            Component pathDispProv = facProvPanel.getObject("PATHDISPPROV");
            Component ochTxDispProv = facProvPanel.getObject("OCHTXDISPPROV");
            if (component != null && (pathDispProv instanceof JMarginTextField)
                    && (ochTxDispProv instanceof JMarginTextField)) {
                if (getSelectedValue("OCHTXMODE") != null
                        && getSelectedValue("OCHTXMODE").equals("AUTOMATIC")) {
                    ochTxDispProv.setEnabled(false);
                    ((JTextField) ochTxDispProv).setText("-");
                    pathDispProv.setEnabled(true);
                    eqpFacModel.getEFPUtils().refreshComponent(pathDispProv, "PATHDISPPROV", equipment, facilityI.getRate(),
                            transmode);

                    try {
                        // A missing stored value becomes an empty string, which Double.valueOf
                        // rejects with NumberFormatException. That exception is caught below and
                        // logged, and the field keeps its refreshed default.
                        Double oldPATHDISPPROVVal = Double.valueOf(EquipmentAndFacilityUtil.getParamValue(facilityI,
                                "PATHDISPPROV") == null ? "" : EquipmentAndFacilityUtil.getParamValue(facilityI,
                                "PATHDISPPROV"));
                        // The range is inclusive at both ends. For example, a stored "-12.5" with
                        // limits -40 and 40 is restored, while "55" leaves the refreshed text in
                        // place.
                        if (((JMarginTextField) pathDispProv).getMaxValue() >= oldPATHDISPPROVVal
                                && oldPATHDISPPROVVal >= ((JMarginTextField) pathDispProv).getMinValue()) {
                            ((JTextField) pathDispProv).setText(EquipmentAndFacilityUtil.getParamValue(facilityI,
                                    "PATHDISPPROV"));
                        }
                    } catch (Exception ne) {
                        // The failure is only logged; the dialog keeps working with the default
                        // value.
                        Context.logError(getClass().getName()
                                + " Can not covert PATHDISPPROV to double :"
                                + EquipmentAndFacilityUtil.getParamValue(facilityI, "PATHDISPPROV"));
                    }

                } else {
                    ochTxDispProv.setEnabled(true);
                    eqpFacModel.getEFPUtils().refreshComponent(ochTxDispProv, "OCHTXDISPPROV", equipment,
                            facilityI.getRate(), transmode);
                    try {
                        // Here a missing value reaches Double.valueOf as null, which throws
                        // NullPointerException; the Exception catch handles that case as well.
                        Double oldOchdisprovVal = Double.valueOf(EquipmentAndFacilityUtil.getParamValue(facilityI,
                                "OCHTXDISPPROV"));
                        if (((JMarginTextField) ochTxDispProv).getMaxValue() >= oldOchdisprovVal
                                && oldOchdisprovVal >= ((JMarginTextField) ochTxDispProv).getMinValue()) {
                            ((JTextField) ochTxDispProv).setText(EquipmentAndFacilityUtil.getParamValue(facilityI,
                                    "OCHTXDISPPROV"));
                        }
                    } catch (Exception ne) {
                        Context.logError(getClass().getName()
                                + " Can not covert OCHTXDISPPROV to double :"
                                + EquipmentAndFacilityUtil.getParamValue(facilityI, "OCHTXDISPPROV"));
                    }

                    // The inactive field is locked and shows "-", so it no longer displays a stale
                    // number.
                    pathDispProv.setEnabled(false);
                    ((JTextField) pathDispProv).setText("-");
                }
            }

        }

    }

    /**
     * Compares the attribute's text with the given value, ignoring case. A null facility or a
     * missing attribute gives false.
     */
    private boolean hasAttributeValue (FacilityI facilityI, String attributeName, String matchingAttributeValue) {
        if (facilityI != null) {
            Object attributeValue = facilityI.getAttributes().getPropertyValue(attributeName);
            if (attributeValue != null && matchingAttributeValue.equalsIgnoreCase(attributeValue.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adjusts the buttons after the parent's rules, according to equipment and carrier type. TYPE1
     * equipment of type "USSM" shows the provisioning status button and disables Delete when a PTP
     * has children. A TYPE2 carrier can enable Add for subports and hides the Q-based button on
     * pluggables. A TYPE3 carrier sets Delete from the in-service state and facility count, and
     * shows the status and link data buttons.
     */
    @Override
    public void setButtonStates () {
        super.setButtonStates();
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        if ("TYPE1".equals(EquipmentAndFacilityUtil.getType(equipment))
                && "USSM".equals(equipment.getType().toString())) {

            FacilityI[] facArray = equipment.getFacilities();
            for (FacilityI fac : facArray) {
                if ("PTP".equals(fac.getId().getType())) {
                    eqpFacModel.getEFPUtils().getProvisioningStatusButton().setVisible(true);
                    eqpFacModel.getEFPUtils().getProvisioningStatusButton().setEnabled(true);
                    boolean isDeleteEnabled = eqpFacModel.getEFPUtils().getDeleteButton().isEnabled();
                    // The sibling check runs only while Delete is still enabled. One PTP with
                    // children turns it off, and no later PTP turns it back on here. A MEMBER PTP
                    // gives a null ParentData and causes no change.
                    if (isDeleteEnabled) {
                        String aid = fac.getAID();
                        ParentData pData = getParentData(aid);
                        if (pData != null) {
                            List<SiblingData> siblings = pData.getAllSiblings();
                            if (!siblings.isEmpty()) {
                                eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
                            }
                        }
                    }
                }
            }
        } else if ("TYPE2".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            List<ConstantI> provisionedPorts = EquipmentAndFacilityUtil.getProvisionedSubPorts(equipment, "PTP");
            FacilityI[] facArray = equipment.getFacilities();
            String provpec = carrierEqp.getAttributes().getPropertyValue("PROVPEC").toString();

            for (FacilityI fac : facArray) {
                if ("PTP".equals(fac.getId().getType())) {
                    // Add is only ever enabled here, never disabled. For example, SERVICETYPE
                    // "OTU2" with three provisioned subports and a carrier PROVPEC containing
                    // "0621" enables it, while four subports leave it as the parent set it.
                    if (supportedServiceForSubPort.contains(((ConstantI) fac
                            .getAttributes().getPropertyValue("SERVICETYPE")).getKey())
                            && (provisionedPorts.size() < 4) && provpec.contains("0621")) {
                        eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
                    }
                }
            }
            if (equipment.getType().isPluggable()) {
                eqpFacModel.getEFPUtils().getQBasedButton().setVisible(false);
            }

        } else if ("TYPE3".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            FacilityI[] facArray = equipment.getFacilities();
            for (FacilityI fac : facArray) {
                if ("PTP".equals(fac.getId().getType())) {
                    Object transmode = fac.getAttributes().getPropertyValue("TRANSMODE");
                    // Returning here ends the whole method at the first PTP without TRANSMODE, so
                    // no later PTP and none of the status or link data buttons are touched.
                    if (transmode == null) {
                        return;
                    }
                    // For an out-of-service PTP, Delete is off when there are more than two
                    // facilities and on otherwise, and a 100G transmode allows up to three. For
                    // example, three facilities with "32GBAUD_100G" first disable Delete and then
                    // enable it again. Each PTP overwrites the setting left by the one before it.
                    if (!fac.getPrimaryState().isInService()) {
                        if (facArray.length > 2) {
                            eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
                        } else {
                            eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(true);
                        }
                        if (transmode.toString().contains("100G")) {
                            if (facArray.length <= 3) {
                                eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(true);
                            }
                        }

                    }
                    eqpFacModel.getEFPUtils().getProvisioningStatusButton().setVisible(true);
                    eqpFacModel.getEFPUtils().getProvisioningStatusButton().setEnabled(true);
                    eqpFacModel.getEFPUtils().getLinkDataButton().setVisible(true);
                    eqpFacModel.getEFPUtils().getLinkDataButton().setEnabled(true);

                }
            }
        }
    }

    /**
     * Turns a PRIME facility's transmode capacity into a parent rate twice that size. The mapping
     * applies only when ROLE is a ConstantI with key PRIME, TRANSMODE is present and MAID is set
     * and not "Unknown"; otherwise the result is USSM. For example, "35GBAUD_200G" splits into two
     * parts, keeps "200G" and gives G400. A value with another number of parts is used whole,
     * matches no case and stays USSM.
     */
    public AddChildModel.PARENT_RATE getRateForPrimeFac (FacilityI facilityI) {
        Object transMode = facilityI.getAttributes().getPropertyValue("TRANSMODE");
        String transmode = null;
        if (transMode != null) {
            transmode = transMode.toString();
        }
        Object value = facilityI.getAttributes().getPropertyValue("ROLE");
        String role = null;
        if (value instanceof ConstantI) {
            role = ((ConstantI) value).getKey();
        }
        value = facilityI.getAttributes().getPropertyValue("MAID");
        AddChildModel.PARENT_RATE rate = AddChildModel.PARENT_RATE.USSM;
        if ((role != null)
                && ("PRIME".equals(role))
                && (transMode != null)
                && (value != null) && (!"Unknown".equals(value.toString()))) {
            // The value is trimmed to its second part only when there are exactly two parts, so a
            // capacity such as "400G" left from "56GBAUD_400G" reaches the switch.
            if (transmode.split("_").length == 2) {
                transmode = transmode.split("_")[1];
            }
            switch (transmode) {
            case "100G":
                rate = AddChildModel.PARENT_RATE.G200;
                break;
            case "150G":
                rate = AddChildModel.PARENT_RATE.G300;
                break;
            case "200G":
                rate = AddChildModel.PARENT_RATE.G400;
                break;
            case "250G":
                rate = AddChildModel.PARENT_RATE.G500;
                break;
            case "300G":
                rate = AddChildModel.PARENT_RATE.G600;
                break;
            case "350G":
                rate = AddChildModel.PARENT_RATE.G700;
                break;
            case "400G":
                rate = AddChildModel.PARENT_RATE.G800;
                break;
            }
        }
        return rate;
    }

    /**
     * The parent's rules are checked first. Then exactly one facility must be selected, and it
     * must not be a MEMBER, matching getParentData's refusal of members as parents.
     */
    @Override
    protected boolean addChildModelisValid () {
        if (!super.addChildModelisValid()) {
            return false;
        }
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        if (selectedFacs.size() != 1) {
            return false;
        }
        FacilityI currentFac = selectedFacs.get(0);
        ConstantI role = (ConstantI) currentFac.getAttributes().getPropertyValue("ROLE");
        if (role != null && "MEMBER".equals(role.getKey())) {
            return false;
        }
        return true;
    }

    /**
     * Refreshes the dialog's dependent fields for the first selected facility. The parameter panel
     * is used only to lock the laser-centering and express-time fields on a TYPE3 carrier.
     * handleOchTxMode and handlePSTEditable work on the facProvPanel field.
     */
    @Override
    public void updateStatusForPTP (FacProvPanel facProvPanel) {
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();

        String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        FacilityI currentFac = null;

        if ((null != facList) && (!facList.isEmpty())) {
            currentFac = facList.get(0);
        }

        if (null != currentFac) {
            if (null != wavelengthSpacingHandler) {
                wavelengthSpacingHandler.setWvlngthFreqStatus(currentFac);
            }
            if ((null != eqpType) && "TYPE3".equals(eqpType)) {
                Component ochLaserCentrageComponent = facProvPanel.getObject("OCHLASERCENTRANGE");
                Component expresTimeProvComponent = facProvPanel.getObject("EXPRESTIMEPROV");
                if (null != ochLaserCentrageComponent) {
                    ochLaserCentrageComponent.setEnabled(false);
                }
                if (null != expresTimeProvComponent) {
                    expresTimeProvComponent.setEnabled(false);
                }

            }
        }

        // These calls run even when no facility is selected, in which case handleOchTxMode
        // receives null.
        handleOchTxMode(currentFac);
        handlePSTEditable();
        facOperationsDialog.disableAttributesForSPLIManagedYES();

    }

    /**
     * Returns the key of the selected item of the named combo. It returns null when the combo is
     * absent, when nothing is selected or when the item is not a ConstantI. The named component
     * must be a JComboBox, because the cast comes before any check.
     */
    protected String getSelectedValue (Object param) {
        JComboBox transmodeBox = (JComboBox) facProvPanel.getObject(param);
        if (transmodeBox != null) {
            Object selectedItem = transmodeBox.getSelectedItem();
            if (selectedItem instanceof ConstantI) {
                return ((Constant) selectedItem).getKey();
            }

        }
        return null;
    }

    /**
     * Attaches componentListener only when the named field exists and is a combo; otherwise it
     * does nothing.
     */
    private void addActionListener (String param) {
        Component component = facProvPanel.getObject(param);
        if (component instanceof JComboBox) {
            ((JComboBox) component).addActionListener(componentListener);
        }
    }

    /**
     * Reloads the add-child panel's NUMTS combo for the chosen ODU rate. The key is built from the
     * parent PTP's transmode and MAID. For example, on a non-pluggable card whose parent has
     * transmode "35GBAUD_200G", a MAID and selected rate R, the key is "2_35GBAUD_200G_R". Without
     * a MAID the key is "35GBAUD_200G_R". When no rate is selected, NUMTS is left unchanged.
     */
    @Override
    public void handleOtherDependencies (AddChildPanel addChildPanel, FacilityI parentFacility) {
        // Stores the add-child panel in the inherited pPanel field.
        pPanel = addChildPanel;
        Map<String, JComponent> componentValues = addChildPanel.getExtraComponents();
        EquipmentI carrierEqp = null;
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = equipment;
        }
        String eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);

        JComboBox numtsBox = (JComboBox) componentValues.get("NUMTS");

        Object selectedItem = addChildPanel.getOduRateCombo().getSelectedItem();

        // The plain rate text is the default key, and it is kept for a pluggable or for a parent
        // with no transmode.
        String extra = (selectedItem != null) ? selectedItem.toString() : null;

        Object selectedRate = addChildPanel.getOduRateCombo().getSelectedItem();

        if (null != selectedRate) {
            String rate = selectedRate.toString();

            FacilityI parentPTPfacility = eqpFacModel.getEqpModel().getFacilityModel()
                    .getFacility(addChildPanel.getParentAID());
            Object transMode = parentPTPfacility.getAttributes().getPropertyValue("TRANSMODE");
            if (transMode != null) {
                transMode = transMode.toString();
            }
            Object value = null;
            int ptpCount = 1;
            value = parentPTPfacility.getAttributes().getPropertyValue("MAID");
            if (transMode != null) {
                // A MAID made only of whitespace keeps ptpCount at 1, so only a real MAID adds the
                // "2_" prefix.
                if ((value == null) || "Unknown".equals(value.toString())) {
                    ptpCount = 1;
                } else {
                    if (value.toString().trim().length() > 0) {
                        ptpCount = 2;
                    }
                }
                if ((equipment != null) && (!equipment.getType().isPluggable()) && (null != parentPTPfacility)) {
                    if (ptpCount == 2) {
                        extra = ptpCount + "_" + transMode + "_" + rate;
                    } else {
                        extra = transMode + "_" + rate;
                    }
                }
            }
            // On a TYPE3 carrier, a pluggable whose parent runs 32GBAUD_200G uses transmode_rate
            // without a count prefix; any other pluggable keeps the plain rate.
            if (("TYPE3".equals(eqpType)) && equipment.getType().isPluggable()) {
                if ((null != transMode) && transMode.toString().equals("32GBAUD_200G")) {
                    extra = transMode + "_" + rate;
                }
            }
            eqpFacModel.getEFPUtils().refreshComponent(numtsBox, "NUMTS", carrierEqp,
                    addChildPanel.getSelectedFacilityRate(equipment), extra);
        }
    }

    /**
     * Applies only to a DCO PCFP2 pluggable on a TYPE3 carrier. It first reads the stored values
     * of the first selected facility. Then it reloads each optical field with keys built from the
     * carrier type, the PEC or "CFP2-DCO", and writes the stored value back. The listener stays
     * attached, so the TRANSMODE and LINKOPTMODE selections made here reach componentListener
     * while both flags are still false.
     */
    private void handleComponentForType3 () {
        if (null != facProvPanel) {
            EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            String eqpType = null;
            if (null != carrierEqp) {
                eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
            }

            if (null != eqpType && "TYPE3".equals(eqpType)) {
                if (null != equipment) {
                    if (equipment.getAID().toString().contains("PCFP2")) {
                        if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
                            List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
                            FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);

                            JComboBox transModeComponent = (JComboBox) facProvPanel.getObject("TRANSMODE");
                            JComboBox wavelengthComponent = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHPROV");
                            JMarginTextField ochtxPwrComponent = (JMarginTextField) facProvPanel.getObject("OCHTXPWR");
                            JMarginTextField freqComponent = (JMarginTextField) facProvPanel.getObject("OCHTXFREQPROV");
                            JComboBox wavelengthSpacingComponent = (JComboBox) facProvPanel
                                    .getObject("OCHTXWVLNGTHSPACING");
                            JComboBox reachClassComponent = (JComboBox) facProvPanel.getObject("REACHCLASS");
                            JComboBox ochCdaComponent = (JComboBox) facProvPanel.getObject("OCHCCDA");
                            JComboBox ochCarrierCentringComponent = (JComboBox) facProvPanel
                                    .getObject("OCHCARRIERCENTERINGMODE");
                            JMarginTextField ochLaserCentrageComponent = (JMarginTextField) facProvPanel
                                    .getObject("OCHLASERCENTRANGE");
                            JMarginTextField expresTimeProvComponent = (JMarginTextField) facProvPanel
                                    .getObject("EXPRESTIMEPROV");
                            JComboBox tuningModeComponent = (JComboBox) facProvPanel.getObject("TUNINGMODE");
                            JComboBox linkOptmodeComponent = (JComboBox) facProvPanel.getObject("LINKOPTMODE");
                            JMarginTextField ochTxDispProvComponent = (JMarginTextField) facProvPanel
                                    .getObject("OCHTXDISPPROV");
                            JComboBox ochTxModeComponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");
                            JMarginTextField pathDispProvComponent = (JMarginTextField) facProvPanel
                                    .getObject("PATHDISPPROV");
                            Component fecFormatCombo = facProvPanel.getObject("FECFRMT");
                            Component prefecSdthlev = facProvPanel.getObject("PREFECSDTHLEV");
                            Component prefecSfthlev = facProvPanel.getObject("PREFECSFTHLEV");
                            JMarginTextField rxPwrLthr = (JMarginTextField) facProvPanel.getObject("RXPWRLTHR");

                            Object transmodeValue = null;
                            Object wavelengthValue = null;
                            Object ochtxPwrValue = null;
                            Object wavelengthSpacingValue = null;
                            Object reachClassValue = null;
                            Object ochCdaValue = null;
                            Object ochCarrierCentringValue = null;
                            Object tuningModeValue = null;
                            Object linkOptmodeValue = null;
                            Object ochTxDispProvValue = null;
                            Object ochTxModeValue = null;
                            Object pathDispProvValue = null;
                            Object ochtxFreqProv = null;
                            Object rxPwrLthrValue = null;

                            if (null != selectedFacs) {
                                transmodeValue = selectedFacs[0].getAttributes().getPropertyValue("TRANSMODE");
                                wavelengthValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXWVLNGTHPROV");
                                ochtxPwrValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXPWR");
                                wavelengthSpacingValue = selectedFacs[0].getAttributes().getPropertyValue(
                                        "OCHTXWVLNGTHSPACING");
                                reachClassValue = selectedFacs[0].getAttributes().getPropertyValue("REACHCLASS");

                                ochCdaValue = selectedFacs[0].getAttributes().getPropertyValue("OCHCCDA");

                                ochCarrierCentringValue = selectedFacs[0].getAttributes().getPropertyValue(
                                        "OCHCARRIERCENTERINGMODE");

                                tuningModeValue = selectedFacs[0].getAttributes().getPropertyValue("TUNINGMODE");

                                linkOptmodeValue = selectedFacs[0].getAttributes().getPropertyValue("LINKOPTMODE");

                                ochTxDispProvValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXDISPPROV");

                                ochTxModeValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXMODE");

                                pathDispProvValue = selectedFacs[0].getAttributes().getPropertyValue("PATHDISPPROV");

                                ochtxFreqProv = selectedFacs[0].getAttributes().getPropertyValue("OCHTXFREQPROV");

                                rxPwrLthrValue = selectedFacs[0].getAttributes().getPropertyValue("RXPWRLTHR");

                            }

                            // The PEC decides which keys are used for TRANSMODE, OCHTXPWR and
                            // RXPWRLTHR below.
                            String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);

                            if (null != transModeComponent) {
                                String extra = null;
                                // Two listed PECs use the PEC itself as the key; every other PEC
                                // uses the carrier type plus "_DCO", for example "TYPE3_DCO".
                                if ((null != eqpPec)
                                        && ("180-2111-900".equals(eqpPec) || "180-2110-900".equals(eqpPec))) {
                                    extra = eqpPec;
                                } else {
                                    extra = eqpType + "_" + "DCO";
                                }
                                eqpFacModel.getEFPUtils().refreshComponent(transModeComponent, "TRANSMODE", carrierEqp,
                                        eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), extra);

                                // The list is narrowed to the stored transmode's family. A stored
                                // 100G mode removes 32GBAUD_200G and locks the FEC format and
                                // pre-FEC thresholds when all three exist. A stored 32GBAUD_200G
                                // removes both 100G modes, and any other stored value keeps the
                                // full list.
                                if (!("28GBAUD_100G".equals(String.valueOf(transmodeValue))
                                        || "32GBAUD_100G".equals(String.valueOf(transmodeValue)))) {
                                    if ("32GBAUD_200G".equals(String.valueOf(transmodeValue))) {
                                        transModeComponent.removeItem(new Constant("28GBAUD_100G"));
                                        transModeComponent.removeItem(new Constant("32GBAUD_100G"));
                                    }
                                } else {

                                    transModeComponent.removeItem(new Constant("32GBAUD_200G"));

                                    if ((fecFormatCombo != null) && (prefecSdthlev != null) && (prefecSfthlev != null)) {

                                        fecFormatCombo.setEnabled(false);
                                        prefecSdthlev.setEnabled(false);
                                        prefecSfthlev.setEnabled(false);
                                    }

                                }
                                transModeComponent.setSelectedItem(transmodeValue);
                            }
                            if (null != wavelengthComponent) {
                                eqpFacModel.getEFPUtils().refreshComponent(
                                        wavelengthComponent,
                                        "OCHTXWVLNGTHPROV",
                                        carrierEqp,
                                        eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),
                                        eqpType + "_CFP2-DCO");
                                wavelengthComponent.setSelectedItem(wavelengthValue);
                            }

                            if (null != ochtxPwrComponent) {
                                // The key is, for example, "USSM_TYPE3_180-2110-900" for that PEC,
                                // and "USSM_TYPE3_CFP2-DCO" for any other.
                                String extra = "USSM_" + eqpType;
                                if ((null != eqpPec) && "180-2110-900".equals(eqpPec)) {
                                    extra = extra + "_" + eqpPec;
                                } else {
                                    extra = extra + "_CFP2-DCO";
                                }

                                eqpFacModel.getEFPUtils().refreshComponent(ochtxPwrComponent, "OCHTXPWR", carrierEqp,
                                        eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), extra);
                                // The text-field restores call toString on the stored value, so
                                // the facility must carry these attributes.
                                ochtxPwrComponent.setText(ochtxPwrValue.toString());
                            }
                            if (null != wavelengthSpacingComponent) {
                                eqpFacModel.getEFPUtils()
                                        .refreshComponent(wavelengthSpacingComponent, "OCHTXWVLNGTHSPACING",
                                                carrierEqp,
                                                eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),
                                                eqpType + "_CFP2-DCO");
                                wavelengthSpacingComponent.setSelectedItem(wavelengthSpacingValue);
                            }

                            if (null != reachClassComponent) {
                                eqpFacModel.getEFPUtils().refreshComponent(
                                        reachClassComponent,
                                        "REACHCLASS",
                                        carrierEqp,
                                        eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),
                                        "USSM_" + eqpType + "_CFP2-DCO");
                                reachClassComponent.setSelectedItem(reachClassValue);
                            }
                            if (null != ochCdaComponent) {
                                eqpFacModel.getEFPUtils().refreshComponent(
                                        ochCdaComponent,
                                        "OCHCCDA",
                                        carrierEqp,
                                        eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),
                                        "USSM_" + eqpType + "_CFP2-DCO");
                                ochCdaComponent.setSelectedItem(ochCdaValue);
                            }

                            if (null != ochCarrierCentringComponent) {
                                eqpFacModel.getEFPUtils().refreshComponent(
                                        ochCarrierCentringComponent,
                                        "OCHCARRIERCENTERINGMODE",
                                        carrierEqp,
                                        eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),
                                        "USSM_" + eqpType + "_CFP2-DCO");
                                ochCarrierCentringComponent.setSelectedItem(ochCarrierCentringValue);
                            }

                            if (null != ochLaserCentrageComponent) {
                                eqpFacModel.getEFPUtils().refreshComponent(
                                        ochLaserCentrageComponent,
                                        "OCHLASERCENTRANGE",
                                        carrierEqp,
                                        eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),
                                        eqpType + "_CFP2-DCO");
                                // The laser-centering range and the express time are loaded but
                                // always read-only here, and updateStatusForPTP locks them again.
                                ochLaserCentrageComponent.setEnabled(false);
                            }
                            if (null != expresTimeProvComponent) {
                                eqpFacModel.getEFPUtils().refreshComponent(
                                        expresTimeProvComponent,
                                        "EXPRESTIMEPROV",
                                        carrierEqp,
                                        eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),
                                        eqpType + "_CFP2-DCO");
                                expresTimeProvComponent.setEnabled(false);
                            }

                            if (null != tuningModeComponent) {
                                eqpFacModel.getEFPUtils().refreshComponent(
                                        tuningModeComponent,
                                        "TUNINGMODE",
                                        carrierEqp,
                                        eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),
                                        "USSM_" + eqpType + "_CFP2-DCO");
                                tuningModeComponent.setSelectedItem(tuningModeValue);
                            }

                            if (null != linkOptmodeComponent) {
                                // The stored transmode is used as the key, not the combo's current
                                // selection.
                                eqpFacModel.getEFPUtils().refreshComponent(linkOptmodeComponent, "LINKOPTMODE",
                                        carrierEqp, eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),
                                        transmodeValue == null ? null : transmodeValue.toString());
                                linkOptmodeComponent.setSelectedItem(linkOptmodeValue);
                            }

                            if (null != ochTxModeComponent) {
                                eqpFacModel.getEFPUtils().refreshComponent(
                                        ochTxModeComponent,
                                        "OCHTXMODE",
                                        carrierEqp,
                                        eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),
                                        "USSM_" + eqpType + "_CFP2-DCO");
                                ochTxModeComponent.setSelectedItem(ochTxModeValue);
                            }

                            if (null != ochTxDispProvComponent) {
                                eqpFacModel.getEFPUtils().refreshComponent(ochTxDispProvComponent, "OCHTXDISPPROV",
                                        carrierEqp, eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),
                                        transmodeValue == null ? null : transmodeValue.toString());
                                ochTxDispProvComponent.setText(ochTxDispProvValue.toString());
                            }

                            if (null != pathDispProvComponent) {
                                // PATHDISPPROV is not refreshed here; it only shows the stored
                                // value and stays disabled.
                                pathDispProvComponent.setText(pathDispProvValue.toString());
                                pathDispProvComponent.setEnabled(false);
                            }
                            if (null != freqComponent) {
                                eqpFacModel.getEFPUtils().refreshComponent(freqComponent, "OCHTXFREQPROV", carrierEqp,
                                        eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),
                                        "CFP2-DCO");
                                freqComponent.setText(ochtxFreqProv.toString());
                            }
                            if (null != rxPwrLthr) {
                                // The key is the PEC, and only PEC "180-2120-900" gets a rate
                                // suffix: "_OTUC2" for 32GBAUD_200G and "_OTU4" for either 100G
                                // mode. Unlike the other fields, this one uses the inherited rate
                                // rather than the selected facility's rate.
                                String extra = eqpPec;
                                if (transmodeValue != null && "180-2120-900".equals(eqpPec)) {
                                    if (transmodeValue.toString().equals("32GBAUD_200G")) {
                                        extra = extra + "_OTUC2";
                                    }

                                    else if (transmodeValue.toString().equals("32GBAUD_100G")
                                            || transmodeValue.toString().equals("28GBAUD_100G")) {
                                        extra = extra + "_OTU4";
                                    }
                                }
                                eqpFacModel.getEFPUtils().refreshComponent(rxPwrLthr, "RXPWRLTHR", carrierEqp, rate,
                                        extra);
                                ConstantI rxPwrLtrValue = (ConstantI) selectedFacs[0].getAttributes()
                                        .getPropertyValue("RXPWRLTHR");
                                // The stored RXPWRLTHR is cast to ConstantI, and its key is what
                                // the field shows.
                                rxPwrLthr.setText(rxPwrLtrValue.getKey());
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Builds the key for fetching a child facility's extra components. A pluggable gets a key only
     * on a TYPE3 carrier, built up as "TYPE3", "_PCFP2", "_DCO" and, for a first facility running
     * 32GBAUD_200G, "_OTUC2"; other pluggables return null. A non-pluggable uses its own type and
     * adds "_3XUSS" for an OTUTTP child when the carrier key is PKTOTN, the carrier type is TYPE17
     * and the equipment is TYPE1 or TYPE4, for example "TYPE4_3XUSS".
     */
    @Override
    public String getSpecificToFetchChildExtraComponents (AddChildModel.FACILITY_TYPE facilityType,
            ParentData parentData) {
        String specific = null;
        if (equipment.getType().isPluggable()) {
            String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
            if ("TYPE3".equals(eqpType)) {
                specific = eqpType;
                if (equipment.getAID().toString().contains("PCFP2")) {
                    specific = specific + "_" + "PCFP2";
                    if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
                        specific = specific + "_" + "DCO";
                        FacilityI[] facilities = equipment.getFacilities(rate);
                        if ((null != facilities) && (facilities.length > 0)) {
                            Object transMode = facilities[0].getAttributes().getPropertyValue("TRANSMODE");

                            if ((null != transMode) && transMode.toString().equals("32GBAUD_200G")) {
                                specific = specific + "_OTUC2";
                            }
                        }
                    }

                }
            }
        } else {
            String eqpType = EquipmentAndFacilityUtil.getType(equipment);
            specific = eqpType;
            if ("PKTOTN".equals(eqpFacModel.getCarrierEquipment(equipment.getId()).getType().getKey())) {
                if ((EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))
                        .equals("TYPE17")
                        && ((eqpType.equals("TYPE1")) || (eqpType.equals("TYPE4")))
                                && (facilityType.equals(AddChildModel.FACILITY_TYPE.OTUTTP))) {
                    specific = specific + "_" + "3XUSS";
                }
            }
        }
        return specific;
    }

    /**
     * On a TYPE2 carrier, the wavelength can be edited only while the PRIMARY_STATE selection's
     * text is not "IS", compared case-insensitively. On a TYPE2 carrier the combo and its
     * selection must exist, because both are read without checks.
     */
    protected void handlePSTEditable () {
        if (null != facProvPanel) {
            EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            String eqpType = null;
            if (null != carrierEqp) {
                eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
            }
            if (null != eqpType && "TYPE2".equals(eqpType)) {

                JComboBox primaryStateCombo = (JComboBox) facProvPanel.getObject("PRIMARY_STATE");
                if ((primaryStateCombo.getSelectedItem().toString().equalsIgnoreCase("IS"))) {
                    EquipmentAndFacilityUtil.setFieldEnableDisble(false, "OCHTXWVLNGTHPROV", facProvPanel);
                } else {
                    EquipmentAndFacilityUtil.setFieldEnableDisble(true, "OCHTXWVLNGTHPROV", facProvPanel);
                }
            }
        }

    }

    /**
     * Returns the first part of a transmode with at least three underscore-separated parts; the
     * limit of 3 keeps any further underscores in the last part. "35GBAUD_200G_X" gives "35GBAUD",
     * while the two-part "35GBAUD_200G" gives null.
     */
    protected String getBaud (String transmode) {
        String baud = null;
        if (transmode != null) {
            String[] arrOftransmode = transmode.split("_", 3);
            if (arrOftransmode.length > 2) {
                baud = arrOftransmode[0];
            }
        }
        return baud;
    }

    /**
     * Hook that handleEditButton calls last before arming the flags.
     */
    protected void handleOtherComponents () {
        handleTransmodeValues();

    }

    /**
     * Returns the second part only when the transmode has three or more parts, so "56GBAUD_400G"
     * gives null. getRateForPrimeFac instead takes the second part of a two-part value.
     */
    protected String getTransmodeRate (Object transmode) {
        if (transmode != null) {
            String[] arrOftransmode = transmode.toString().split("_", 3);
            if (arrOftransmode.length > 2) {
                return arrOftransmode[1];
            }
        }
        return null;
    }

    /**
     * Reloads TRANSMODE from the attribute inventory for the equipment's own id, and keeps the
     * current items when the inventory returns nothing. It selects the transmode stored on the
     * single selected facility with the listener off. It then runs handleTransmodeChange directly,
     * so LINKOPTMODE, dispersion and OCHTXMODE follow that selection.
     */
    protected void handleTransmodeValues () {
        if ((facProvPanel != null) && (facProvPanel.getObject("TRANSMODE") != null)) {
            JComboBox transmode = (JComboBox) facProvPanel.getObject("TRANSMODE");
            AttrInventoryModel model = USSMCardController.getAttrInventoryModel((Viking) eqpFacModel.getSession());
            List<Constant> transmodeList = model.getTransModesList((Id) equipment.getId());

            transmode.removeActionListener(componentListener);
            if (null != transmodeList && !transmodeList.isEmpty()) {
                transmode.removeAllItems();
                for (Constant item : transmodeList) {
                    transmode.addItem(item);
                }
            }

            // When the selection is not a single facility with a TRANSMODE, a Constant built from
            // a null key is passed to setSelectedItem.
            transmode.setSelectedItem(new Constant(getSelectedFacTransMode()));
            transmode.addActionListener(componentListener);
            handleTransmodeChange();
        }

    }

    /**
     * Returns the key of the stored TRANSMODE only when exactly one facility is selected;
     * otherwise, or when the attribute is missing, it returns null.
     */
    private String getSelectedFacTransMode () {
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        if (selectedFacs.size() == 1) {
            FacilityI facilityI = selectedFacs.get(0);
            if (facilityI.getAttributes().getPropertyValue("TRANSMODE") != null) {
                return ((Constant) facilityI.getAttributes().getPropertyValue("TRANSMODE")).getKey();
            }
        }
        return null;
    }

    /**
     * Handles a user change to LINKOPTMODE and does nothing while TRANSMODE has no items. Unlike
     * handleLinkoptmodeWarning, it reads the provisioning dialog's buttons without checking that
     * the dialog exists.
     */
    private void handleLinkOptModeChange () {
        JComboBox transmodeCombo = (JComboBox) facProvPanel.getObject("TRANSMODE");
        JComboBox linkoptmodeCombo = (JComboBox) facProvPanel.getObject("LINKOPTMODE");
        if (!(transmodeCombo.getModel().getSize() == 0)) {
            if ((transmodeCombo != null) && linkoptmodeCombo != null) {
                // This is the first LINKOPTMODE change since the dialog opened, so TRANSMODE is
                // put on the NULL placeholder, a warning is shown and the OK and Apply buttons are
                // disabled. transmodeValueChanged is cleared as well, so the following TRANSMODE
                // choice does not reset LINKOPTMODE in turn.
                if (valueChanged) {
                    handleTransmodeLOMWarning("! Select Transmission Mode");
                    transmodeValueChanged = false;
                    // With the listener off, selecting the placeholder does not start
                    // handleTransmodeChange, which would otherwise rebuild the LINKOPTMODE list
                    // for the "NULL" transmode.
                    transmodeCombo.removeActionListener(componentListener);
                    transmodeCombo.addItem(new Constant("NULL"));
                    transmodeCombo.setSelectedItem(new Constant("NULL"));
                    valueChanged = false;
                    transmodeCombo.addActionListener(componentListener);
                    facOperationsDialog.getProvDialog().getObject(GenericEditDialog.OK_BUT).setEnabled(false);
                    facOperationsDialog.getProvDialog().getObject(GenericEditDialog.APPLY_BUT).setEnabled(false);
                } else if (((Constant) transmodeCombo.getSelectedItem()).getKey().equals("NULL")) {
                    handleTransmodeLOMWarning("! Select Transmission Mode");
                }
                // Both combos hold real keys, so the warning is cleared, the LINKOPTMODE
                // placeholder is removed and OK and Apply are enabled. The TRANSMODE placeholder
                // is removed by handleLinkoptmodeWarning when the user chooses a transmode.
                if (!(((Constant) transmodeCombo.getSelectedItem()).getKey().equals("NULL"))
                        && linkoptmodeCombo.getSelectedItem() != null
                        && !((Constant) linkoptmodeCombo.getSelectedItem()).getKey().equals("NULL")) {
                    handleTransmodeLOMWarning("");
                    linkoptmodeCombo.removeItem(new Constant("NULL"));
                    facOperationsDialog.getProvDialog().getObject(GenericEditDialog.OK_BUT).setEnabled(true);
                    facOperationsDialog.getProvDialog().getObject(GenericEditDialog.APPLY_BUT).setEnabled(true);
                }
            }
        }

    }

    /**
     * Writes the text into the first child of the WARNING_LABEL panel, which must be a JLabel; an
     * empty string clears the warning. Nothing happens when there is no panel or no warning area.
     */
    protected void handleTransmodeLOMWarning (String key) {
        if (facProvPanel != null && facProvPanel.getObject("WARNING_LABEL") != null) {
            {
                ((JLabel) ((JPanel) facProvPanel.getObject("WARNING_LABEL")).getComponent(0)).setText(key);
            }
        }
    }
}
