/*
 * Provisioning panel for a PTP facility on a transponder card or on one of its pluggable ports. It
 * extends PTPonTRMFacProvPanel and reworks its Swing components. init first lets the superclass
 * build the fields, then sets up the subport, refreshes the option lists through
 * EFPUtils.refreshComponent with a context key, fills the baud choices, registers listeners and
 * filters the transmode list. Programmatic edits to the combos are wrapped in remove/add of
 * componentListener or comptListeners so that they do not re-enter the handlers. The valueChanged
 * flag decides whether handleTransmodeLOMWarning shows the link-optimization warning. The
 * MEMBER/PRIME role rules depend on port number, slot parity and whether the card is mated; a
 * member's prime card sits in the previous slot.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.WL5eMOTR_TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory.AttrInventoryModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.ModemDescriptionCatalog;
import com.jalnovel.optical.viking.equipment.PlugRateCatalog;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Most methods override hooks of PTPonTRMFacProvPanel. Fields are looked up by attribute name
 * through getObject, and callers cast them to JComboBox, JTextField or JCheckBox. The code checks
 * for null wherever a field is optional for a card type.
 */
public class WL5eMOTR_PTPonTRMFacProvPanel extends PTPonTRMFacProvPanel {

	private static final long serialVersionUID = 7867078604906770238L;
	
    /**
     * Private dispatcher registered on TRANSMODETYPE, BAUD and LINKOPTMODE. It is separate from
     * the inherited componentListener, so each one can be detached on its own. It is created in
     * init just before addListeners, which registers it.
     */
    protected CompListeners comptListeners;

    /**
     * One-shot flag read by handleTransmodeLOMWarning. When true, the next call shows the warning,
     * selects the "NULL" placeholder and resets the flag to false. The call after that clears the
     * warning. updateLinkOptmode sets it to true only when the current link-opt-mode is already
     * "NULL".
     */
    protected boolean valueChanged;

    /**
     * Hands every argument unchanged to the superclass constructor; this class adds no
     * construction steps of its own.
     */
    public WL5eMOTR_PTPonTRMFacProvPanel(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate,
            MemberShelf member, int facProvMode, DefaultFacilityController facCtrller) {
        super(eqpFacModel, eqp, facRate, member, facProvMode, facCtrller);

    }
    
    /**
     * Reacts to the REGEN check box. It refreshes the TRANSMODE and FECFRMT choices for the
     * carrier card. When regen is on for a client facility, it shows the regen parameters, narrows
     * the ROLE options by port and mating, and fills PAID or the SD range for the chosen role.
     * When regen is off, it restores the non-regen defaults.
     */
    @Override
    public void handleRegenCheckBoxAction() {
        // Get the regen check box
        Component regenComponent = getObject("REGEN");
        // Does nothing at all when REGEN is absent or is not a check box.
        if (regenComponent instanceof JCheckBox) {
            JCheckBox regenCheckBox = (JCheckBox) regenComponent;
            EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
            // Regen parameter list comes from the OTN data wrapper, keyed by the carrier's
            // equipment type. The same list is shown when regen is on and hidden when it is off.
            List regenParameters = eqptFacModel.getOTNDataWrapper().getFacilityRegenParameters(carrierEqp, facRate,
                    EquipmentAndFacilityUtil.getType(carrierEqp));

            JTextField sdTextFeild = (JTextField) getObject("PREFECSDTHLEV");

            // Need to refresh the Transmode choice
            JComboBox transmode = (JComboBox) getObject("TRANSMODE");

            // A carrier on PROFILE4 gets the CLIENT_PROFILE4 transmode list, and every other
            // profile gets CLIENT. The carrier must have EQPTPROFILE set, because toString is
            // called on it directly.
            if (carrierEqp.getAttributes().getPropertyValue("EQPTPROFILE").toString().equals("PROFILE4")) {
                eqptFacModel.getEFPUtils().refreshComponent(transmode, "TRANSMODE", carrierEqp, facRate,
                        "CLIENT_PROFILE4");
            } else {
                eqptFacModel.getEFPUtils().refreshComponent(transmode, "TRANSMODE", carrierEqp, facRate, "CLIENT");

            }

         // Need to refresh the FEC Format Choice
            JComboBox fecFormat = (JComboBox) getObject("FECFRMT");
            eqptFacModel.getEFPUtils().refreshComponent(fecFormat, "FECFRMT", carrierEqp, facRate, "CLIENT");

            // Runs before the regen branches, so the visibility changes made below are applied on
            // top of it.
            setEnabledAll(true);
            int slot = eqpt.getId().getSlot();
            int port = eqpt.getId().getPort();

            if (regenCheckBox.isSelected()) {
                if (EFPUtils.isClient(carrierEqp, eqpt, facRate)) {
                    VisibleParameters(regenParameters, true);

                    JComboBox roleComboBox = (JComboBox) getObject("ROLE");
                    boolean isCardMated = isCardMated(carrierEqp);
                    if (!isCardMated) {

                        // On an unmated card, ports 1 to 5 are forced to MEMBER with PRIME
                        // removed, and port 6 loses MEMBER. For example, port 3 can only be a
                        // member and port 6 can only be a prime.
                        if (port == 1 || port == 2 || port == 3 || port == 4 || port == 5) {
                            roleComboBox.setSelectedItem(new Constant("MEMBER"));
                            roleComboBox.removeItem(new Constant("PRIME"));

                        }

                        if (port == 6) {
                            roleComboBox.removeItem(new Constant("MEMBER"));
                        }

                    }
                    // On a mated card in an even slot, ports 2 to 6 are also forced to MEMBER. For
                    // example, slot 4 port 6 becomes a member, while port 1 keeps both choices.
                    if (isCardMated && slot % 2 == 0 && (port == 2 || port == 3 || port == 4 || port == 5 || port == 6)) {
                        roleComboBox.setSelectedItem(new Constant("MEMBER"));
                        roleComboBox.removeItem(new Constant("PRIME"));
                    }

                    // Role is read after the removals above, so it reflects any forced MEMBER
                    // selection.
                    String role = ((ConstantI) roleComboBox.getSelectedItem()).getKey();

                    if ("MEMBER".equals(role)) {

                        // Looks for the prime among the ports of this card first, then falls back
                        // to the mated card. If neither has one, PAID keeps its current text.
                        FacilityI primeFac = getPrimeFacilityOnClient(carrierEqp);
                        String primeFacilityAID = null;
                        if (primeFac == null) {
                            primeFac = getPrimeFacilityClientMatedEqp(carrierEqp);

                        }
                        if (primeFac != null) {
                            primeFacilityAID = primeFac.getAID().toString();
                            JTextField paidTextFeild = (JTextField) getObject("PAID");
                            paidTextFeild.setText(primeFacilityAID);
                        }

                    } else if ("PRIME".equals(role)) {
                        // A PRIME regen facility gets 2.0 as the second range value of
                        // PREFECSDTHLEV, where the non-regen branch below uses 3.5. The other
                        // arguments are the same in both branches.
                        EquipmentAndFacilityUtil.setRangeParamValues(sdTextFeild, Double.valueOf(-1),
                                Double.valueOf(2.0), Double.valueOf(0.5), true, 2, true);
                    }
                    // Hide-list key is built from role and type, for example "MEMBER_UNSUPPORTED_"
                    // followed by the carrier type. Hiding it after the regen parameters are shown
                    // lets these entries override that step.
                    List unsupportedParams = eqptFacModel.getOTNDataWrapper().getFacilityRegenParameters(carrierEqp,
                            facRate, role + "_" + "UNSUPPORTED" + "_" + EquipmentAndFacilityUtil.getType(carrierEqp));
                    VisibleParameters(unsupportedParams, false);
                }

            } else {
                // Need to Reset the EFP fields to its default values based on the Facility Level

                EquipmentAndFacilityUtil.setRangeParamValues(sdTextFeild, Double.valueOf(-1), Double.valueOf(3.5),
                        Double.valueOf(0.5), true, 2, true);
                // Regen is off: the regen parameters are hidden and both state fields are shown
                // again.
                VisibleParameters(regenParameters, false);
                EquipmentAndFacilityUtil.setFieldVisibility(true, "SECONDARY_STATE", this);
                EquipmentAndFacilityUtil.setFieldVisibility(true, "PRIMARY_STATE", this);
            }

        }
    }
    
    /**
     * Order matters here. BAUD is filled before handleTransmodeValues filters transmodes by baud.
     * comptListeners must exist before addListeners registers it. handleTransmodeValues runs after
     * TRANSMODETYPE has been preset to OTN. valueChanged is set last, so handleDefaultLinkoptmode
     * opens the panel with the "Select Link Optimization Mode" warning.
     */
    @Override
    protected void init(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate, MemberShelf member,
            int facProvMode, DefaultFacilityController facCtrller, List<String> exclList) {
        super.init(eqpFacModel, eqp, facRate, member, facProvMode, facCtrller, exclList);
        handleSubportDisplay();
        handleComponents();
        handleBaudRateValues();
        comptListeners = new CompListeners();
        addListeners();
        handleTransmodeValues();
        valueChanged = true;
        handleDefaultLinkoptmode();
    }

    /**
     * Registers listeners only on the fields that exist. TRANSMODETYPE is set to OTN before its
     * listener is added, so the preset does not trigger handleTransmodeValues.
     */
    private void addListeners() {
        if (getObject("TRANSMODETYPE") != null) {
            JComboBox transmodeType = (JComboBox) getObject("TRANSMODETYPE");
            transmodeType.setSelectedItem(new Constant("OTN"));
            transmodeType.addActionListener(comptListeners);
        }

        if (getObject("BAUD") != null) {
            JComboBox baud = (JComboBox) getObject("BAUD");
            baud.addActionListener(comptListeners);
        }

        if (getObject("OCHTXMODE") != null) {
            JComboBox OCHTXMODE = (JComboBox) getObject("OCHTXMODE");
            // A change of OCHTXMODE re-derives the path, OCH-TX and SERPATH dispersion ranges,
            // because all three handlers skip their refresh while no OCHTXMODE value is selected.
            OCHTXMODE.addActionListener(new ActionListener() {   
                @Override
                public void actionPerformed(ActionEvent e) {
                    handlePathDispprov();
                    handleOchtxDispprov();
                    handleSerpath();

                }
            });
        }

    }

    /**
     * Handles SUBPORT on the carrier of this pluggable. SUBPORT starts disabled. It is enabled
     * only for port 6 with a PQSFP AID, a TYPE6 plug and a carrier profile of PROFILE1 or
     * PROFILE3. In every other case it is hidden.
     */
    private void handleSubportDisplay() {
        String type6 = "TYPE6";
        String profileRes1 = "PROFILE1";
        String profileRes3 = "PROFILE3";
        String subportName = "N/A";
        int port = eqpt.getId().getPort();
        EquipmentAndFacilityUtil.setFieldEnableDisble(false, "SUBPORT", this);

        String eqptProfile = null;
        // Reads the carrier's EQPTPROFILE key, or null when the attribute is absent. A null
        // profile matches neither profile test, so SUBPORT is hidden.
        eqptProfile = eqptFacModel.getCarrierEquipment(eqpt.getId()).getAttributes().getPropertyValue("EQPTPROFILE") != null ? ((ConstantI) eqptFacModel
                .getCarrierEquipment(eqpt.getId()).getAttributes().getPropertyValue("EQPTPROFILE")).getKey()
                : null;
        if (port == 6 && eqpt.getAID().toString().contains("PQSFP") && type6.equals(EquipmentAndFacilityUtil.getType(eqpt))
                && (profileRes1.equals(eqptProfile) || profileRes3.equals(eqptProfile))) {

            EquipmentAndFacilityUtil.setFieldEnableDisble(true, "SUBPORT", this);

        } else {
            EquipmentAndFacilityUtil.setFieldVisibility(false, "SUBPORT", this);
        }
        JComboBox subportCombo = (JComboBox) getObject("SUBPORT");
        // With PROFILE1 the "N/A" subport choice is removed, so a real subport has to be picked.
        // With PROFILE3 "N/A" stays available.
        if (port == 6 && type6.equals(EquipmentAndFacilityUtil.getType(eqpt)) && profileRes1.equals(eqptProfile)
                && subportCombo != null) {
            subportCombo.removeItem(new Constant(subportName));
        }

    }
    
    /**
     * Sets whether REGEN can be used. If no PTP facility exists on the carrier apart from port 11,
     * REGEN depends on the plug's supported rates and the carrier series. Otherwise it follows the
     * transmode of that existing facility.
     */
    @Override
    public void handleRegenCheckBox() {
        FacilityI ptpFac = getPTPFacilityAddedonOtherPorts();

        if (ptpFac == null) {
            // Need to compute the rates supported in each slot/port
            Set<String> supportedRates = PlugRateCatalog.getSupportedRates(eqpt);

            // REGEN is allowed only when at least one supported rate contains "FOIC" and the
            // carrier PROVPEC is not A-series. Any other combination disables it.
            Optional<String> foicRate = supportedRates.stream().filter(rate -> rate.contains("FOIC")).findAny();
            if (foicRate.isPresent()) {
                if (!"A".equals(WL5eMOTR_TRMCardController.isAorBSeries(eqptFacModel.getCarrierEquipment(eqpt.getId())
                        .getAttributes().getPropertyValue("PROVPEC").toString()))) {
                    EquipmentAndFacilityUtil.setFieldEnableDisble(true, "REGEN", this);
                } else {
                    EquipmentAndFacilityUtil.setFieldEnableDisble(false, "REGEN", this);
                }
            } else {
                EquipmentAndFacilityUtil.setFieldEnableDisble(false, "REGEN", this);
            }
            
        } else {
            // Existing facility's TRANSMODE key, or null when it has no TRANSMODE attribute.
            String transmodeVal = ptpFac.getAttributes().getPropertyValue("TRANSMODE") != null ? ((ConstantI) ptpFac
                    .getAttributes().getPropertyValue("TRANSMODE")).getKey() : null;
            JCheckBox regenCheckBox = (JCheckBox) getObject("REGEN");
            if (transmodeVal != null) {

                // FOIC1_2 or FOIC1_4 on the existing facility checks REGEN and locks it. With any
                // other non-null transmode, REGEN is left as it is.
                if ("FOIC1_2".equals(transmodeVal) || "FOIC1_4".equals(transmodeVal)) {
                    regenCheckBox.setSelected(true);
                    EquipmentAndFacilityUtil.setFieldEnableDisble(false, "REGEN", this);
                }
            } else {
                EquipmentAndFacilityUtil.setFieldEnableDisble(false, "REGEN", this);
            }
        }
    }

    /**
     * Rebuilds the TRANSMODE choices. On ports 1 to 5 it drops FOIC4_8. On non-pluggable equipment
     * it filters the list by the selected TRANSMODETYPE and BAUD, then runs handleTransmodeChange
     * to refresh the fields that depend on the transmode.
     */
    private void handleTransmodeValues() {
        if (getObject("TRANSMODE") != null) {
            JComboBox transmode = (JComboBox) getObject("TRANSMODE");

            int port = eqpt.getId().getPort();
            if (port == 1 || port == 2 || port == 3 || port == 4 || port == 5) {
                // componentListener is detached while the item is removed, so the removal does not
                // count as a user change of transmode.
                transmode.removeActionListener(componentListener);
                transmode.removeItem(new Constant("FOIC4_8"));
                transmode.addActionListener(componentListener);
            }

            if (!eqpt.getType().isPluggable()) {

                // When TRANSMODETYPE is absent, its value is the empty string. That string is
                // neither OTN nor ETH, so no item passes the filter below.
                String transmodeType = (JComboBox) getObject("TRANSMODETYPE") != null ? ((Constant) ((JComboBox) getObject("TRANSMODETYPE"))
                        .getSelectedItem()).getKey() : "";
                // When BAUD is absent, its value is the empty string, which every key contains, so
                // the baud condition accepts all items.
                String baudRate = (JComboBox) getObject("BAUD") != null ? ((Constant) ((JComboBox) getObject("BAUD"))
                        .getSelectedItem()).getKey() : "";
                AttrInventoryModel model = WL5eMOTR_TRMCardController.getAttrInventoryModel((Viking) eqptFacModel.getSession());
                List<Constant> transmodeList = model.getTransModesList((Id) eqpt.getId());

                Object provPec = eqpt.getAttributes().getPropertyValue("PROVPEC");
                Object pec = eqpt.getAttributes().getPropertyValue("PEC");

                // Inventory transmodes are used only when the list is non-empty and PEC and
                // PROVPEC are both present and equal as strings. Otherwise the list comes from
                // ModemDescriptionCatalog.
                if (null != transmodeList && !transmodeList.isEmpty() && null != pec && null != provPec && pec.toString().equals(provPec.toString())) {
                    transmode.removeActionListener(componentListener);
                    transmode.removeAllItems();
                    for (Constant item : transmodeList) {

                        // Keeps an item when its key contains "_O" under OTN or "_E" under ETH,
                        // and also contains the baud text. For example, with OTN and baud 95, a
                        // key holding both "95" and "_O" is kept.
                        if ((("OTN".equals(transmodeType) && item.getKey().contains("_O")) || ("ETH".equals(transmodeType) && item
                                .getKey().contains("_E"))) && item.getKey().contains(baudRate)) {
                            transmode.addItem(item);
                        }
                    }

                } else {

                    List<String> transmodeLis = ModemDescriptionCatalog.getTransmodeList(eqpt);
                    if (transmodeLis != null && !transmodeLis.isEmpty()) {
                        transmode.removeActionListener(componentListener);
                        transmode.removeAllItems();
                        for (String item : transmodeLis) {
                            transmode.addItem(new Constant(item));
                        }

                    }

                    // The catalog list is added unfiltered first, then copied into a new model
                    // with the same OTN/ETH and baud test, and that model replaces the old one.
                    DefaultComboBoxModel<Constant> transmodeModel = (DefaultComboBoxModel) transmode.getModel();
                    DefaultComboBoxModel<Constant> newTransmodeModel = new DefaultComboBoxModel();
                    for (int i = 0; i < transmodeModel.getSize(); i++) {
                        if ((("OTN".equals(transmodeType) && transmodeModel.getElementAt(i).getKey().contains("_O")) || ("ETH"
                                .equals(transmodeType) && transmodeModel.getElementAt(i).getKey().contains("_E")))
                                && transmodeModel.getElementAt(i).getKey().contains(baudRate)) {
                            newTransmodeModel.addElement(transmodeModel.getElementAt(i));
                        }

                    }
                    transmode.setModel(newTransmodeModel);
                }

                transmode.addActionListener(componentListener);

                // Runs after componentListener is re-attached, with whatever transmode is now
                // selected, which is the first kept item if there is one.
                handleTransmodeChange();

            }

        }

    }
    
    /**
     * Rebuilds LINKOPTMODE for the selected transmode and then restores a selection by role. A
     * MEMBER copies its prime's mode. A PRIME keeps its earlier mode. A "NULL" value raises the
     * warning. Both listeners are detached for the whole rebuild.
     */
    @Override
    protected void updateLinkOptmode() {
        String transmode = getSelectedValue("TRANSMODE");
        JComboBox lnkOptmode = (JComboBox) getObject("LINKOPTMODE");
        String linkOptModeValue = getSelectedValue("LINKOPTMODE");
        String role = getSelectedValue("ROLE");

        if (lnkOptmode != null) {
            lnkOptmode.removeActionListener(comptListeners);
            lnkOptmode.removeActionListener(componentListener);

            AttrInventoryModel model = WL5eMOTR_TRMCardController.getAttrInventoryModel((Viking) eqptFacModel.getSession());

            ResourceAdapter adapter = eqptFacModel.getEFPUtils().getResourceAdapter("LINKOPTMODE");

            // get the list of linkoptmodes available for transmode, eqpt and attributes of eqpt.
            List<Constant> lnkoptModeList = model.getLnkoptmodes((Id) eqpt.getId(), transmode);
            Object provPec = eqpt.getAttributes().getPropertyValue("PROVPEC");
            Object pec = eqpt.getAttributes().getPropertyValue("PEC");

            if (null != lnkoptModeList && !lnkoptModeList.isEmpty() && null != pec && null != provPec && pec.toString().equals(provPec.toString())) {

                // Duplicates are removed through a HashSet. Because HashSet order is unspecified,
                // the first entry selected below is not tied to the inventory order.
                lnkoptModeList = new ArrayList<Constant>(new HashSet<Constant>(lnkoptModeList));
                lnkOptmode.removeActionListener(comptListeners);
                lnkOptmode.removeAllItems();
                lnkoptModeList
                        .stream()
                        .forEach(
                                item1 -> lnkOptmode.addItem(new Constant(item1.getKey(), eqptFacModel.getEFPUtils()
                                        .getDisplayValueForLinkOptmode(item1.getKey(), adapter))));
                lnkOptmode.setSelectedItem(lnkoptModeList.get(0));
            } else {
                List<String> linkoptModeList = ModemDescriptionCatalog.getLinkoptmodeList(eqpt);
                if (linkoptModeList != null && !linkoptModeList.isEmpty()) {
                    lnkOptmode.removeAllItems();
                    for (String item : linkoptModeList) {

                        lnkOptmode.addItem(new Constant(item, eqptFacModel.getEFPUtils().getDisplayValueForLinkOptmode(
                                item, adapter)));
                    }
                }
            }

            if (linkOptModeValue != null) {

                // Needs a selected ROLE whenever a link-opt-mode was selected. A MEMBER also needs
                // a prime facility on the card in the previous slot, whose LINKOPTMODE key it
                // copies.
                if (role.equals("MEMBER")) {

                    FacilityI primeFac = null;

                    primeFac = getPrimeFacilityonLine(getPrimeEquipmentId());
                    linkOptModeValue = ((ConstantI) primeFac.getAttributes().getPropertyValue("LINKOPTMODE")).getKey()
                            .toString();
                    lnkOptmode.setSelectedItem(new Constant(linkOptModeValue, eqptFacModel.getEFPUtils()
                            .getDisplayValueForLinkOptmode(linkOptModeValue, adapter)));
                    valueChanged = false;
                    handleTransmodeLOMWarning();

                } else if (role.equals("PRIME") && !"NULL".equals(linkOptModeValue)) {
                    lnkOptmode.setSelectedItem(new Constant(linkOptModeValue, eqptFacModel.getEFPUtils()
                            .getDisplayValueForLinkOptmode(linkOptModeValue, adapter)));
                    // Clearing valueChanged before the warning call makes the call remove the
                    // warning text and the "NULL" placeholder.
                    valueChanged = false;
                    handleTransmodeLOMWarning();

                } else if ("NULL".equals(linkOptModeValue)) {

                    // When the mode is still "NULL", setting valueChanged makes the next call show
                    // the warning again and reselect "NULL".
                    valueChanged = true;
                    handleTransmodeLOMWarning();
                }
            }
            lnkOptmode.addActionListener(comptListeners);
            lnkOptmode.addActionListener(componentListener);
        }

    }
    
    /**
     * Returns the first PTP facility on the carrier card whose port is not 11, or null when there
     * is none. The caller uses it as the client facility that may already fix REGEN.
     */
    private FacilityI getPTPFacilityAddedonOtherPorts() {
        VikingEquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
        FacilityI[] facilities = carrierEqp.getFacilities();
        if (facilities.length >= 1) {
            Optional<FacilityI> optional = Arrays.stream(facilities).filter(fac -> fac.getRate().getKey().equals("PTP"))
                    .filter(fac -> fac.getId().getPort() != 11).findFirst();
            return optional.isPresent() ? optional.get() : null;
        }
        return null;
    }

    /**
     * Port 6 maps to "400G", and every other port number, including zero or negative, maps to
     * "100G".
     */
    private String rateSupported(int portNumber) {
        if (portNumber == 6) {
            return "400G";

        } else {
            return "100G";
        }
    }

    /**
     * Applies on non-pluggable equipment only. Cuts the transmode at its last underscore to get a
     * prefix key, and refreshes the wavelength spacing and SERPATH ranges from it. Then it reruns
     * the three dispersion handlers and rebuilds LINKOPTMODE for the new transmode.
     */
    @Override
    protected void handleTransmodeChange() {

        if (!eqpt.getType().isPluggable()) {

            String transmode = getSelectedValue("TRANSMODE");

            JTextField ochtxdisprovComponent = (JTextField) getObject("OCHTXDISPPROV");
            JTextField pathDisProvComponent = (JTextField) getObject("PATHDISPPROV");
            Component spacingComponent = getObject("OCHTXWVLNGTHSPACING");
            Component serpathDispMinComponent = getObject("SERPATHDISPMINPROV");
            Component serpathDispMaxComponent = getObject("SERPATHDISPMAXPROV");
            JComboBox ochtxModeComponent = (JComboBox) getObject("OCHTXMODE");
            JTextField ochtxModeTODsipProvComponent = (JTextField) getObject("OCHTXDISPPROV");

            String prefixTransmode = transmode;

            String genericTransmodeRange = getGenericTransmodeRange(transmode);

            if (prefixTransmode != null) {
                // A transmode such as "A_B_O" becomes "A_B". A selected transmode without any
                // underscore gives index -1, and substring then throws.
                int index = prefixTransmode.lastIndexOf("_");
                prefixTransmode = prefixTransmode.substring(0, index);

            }

            if (null != spacingComponent) {
                eqptFacModel.getEFPUtils().refreshComponent(spacingComponent, "OCHTXWVLNGTHSPACING", eqpt, facRate,
                        prefixTransmode);
            }

            if (null != serpathDispMinComponent) {

                // L-series equipment, as reported by isLorCSeries on PROVPEC, uses the "_LBand"
                // variant of the key.
                if ("L".equals(WL5eMOTR_TRMCardController.isLorCSeries(eqpt.getAttributes().getPropertyValue("PROVPEC")
                        .toString()))) {
                    eqptFacModel.getEFPUtils().refreshComponent(serpathDispMinComponent, "SERPATHDISPMINPROV", eqpt,
                            facRate, prefixTransmode + "_LBand");
                } else {

                    eqptFacModel.getEFPUtils().refreshComponent(serpathDispMinComponent, "SERPATHDISPMINPROV", eqpt,
                            facRate, prefixTransmode);
                }
            }

            if (null != serpathDispMaxComponent) {
                if ("L".equals(WL5eMOTR_TRMCardController.isLorCSeries(eqpt.getAttributes().getPropertyValue("PROVPEC")
                        .toString()))) {
                    eqptFacModel.getEFPUtils().refreshComponent(serpathDispMaxComponent, "SERPATHDISPMAXPROV", eqpt,
                            facRate, prefixTransmode + "_LBand");
                } else {

                    eqptFacModel.getEFPUtils().refreshComponent(serpathDispMaxComponent, "SERPATHDISPMAXPROV", eqpt,
                            facRate, prefixTransmode);
                }
            }

            // handleSerpath runs after this method and refreshes the same SERPATH fields again
            // using the first token of the transmode. Its ranges therefore win whenever OCHTXMODE
            // has a value.
            handlePathDispprov();
            handleOchtxDispprov();
            handleSerpath();
            updateLinkOptmode();
        }

    }
    
    /**
     * Initial refresh of fields that depend on the card. Most lists are keyed by carrier type, and
     * MODEMCLASS is keyed by PROVPEC. Some fields are disabled on A-series cards, and some roles
     * are limited by slot. The L-band frequency and wavelength ranges are applied, and a mated
     * PROFILE3 pair is given M2M lists with port 2 bound to port 1.
     */
    private void handleComponents() {
        EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
        String eqptType = null;
        if (null != carrierEqp) {
            eqptType = EquipmentAndFacilityUtil.getType(carrierEqp);
        }

        Component txPidComponent = getObject("TXPID");
        if (txPidComponent != null) {
            eqptFacModel.getEFPUtils().refreshComponent(txPidComponent, "TXPID", carrierEqp, facRate, eqptType);
        }

        Component linkOptmodeComponent = getObject("LINKOPTMODE");

        if (linkOptmodeComponent != null) {
            eqptFacModel.getEFPUtils()
                    .refreshComponent(linkOptmodeComponent, "LINKOPTMODE", carrierEqp, facRate, eqptType);
        }
        Component ttopsComponent = getObject("TTOPS");
        if (ttopsComponent != null) {
            eqptFacModel.getEFPUtils().refreshComponent(ttopsComponent, "TTOPS", carrierEqp, facRate, eqptType);
            // A-series cards keep TTOPS visible but not editable. LINEFAIL below follows the same
            // rule.
            if ("A".equals(WL5eMOTR_TRMCardController.isAorBSeries(eqpt.getAttributes().getPropertyValue("PROVPEC")
                    .toString()))) {
                ttopsComponent.setEnabled(false);
            }

        }
        Component modemClass = getObject("MODEMCLASS");
        if (modemClass != null) {
            eqptFacModel.getEFPUtils().refreshComponent(modemClass, "MODEMCLASS", carrierEqp, facRate,
                    eqpt.getAttributes().getPropertyValue("PROVPEC").toString());
        }
        
        Component ochtxMode = getObject("OCHTXMODE");
        if (ochtxMode != null) {
            eqptFacModel.getEFPUtils().refreshComponent(ochtxMode, "OCHTXMODE", carrierEqp, facRate, eqptType);
        }

        Component ochCarrierCentringModeComponent = getObject("OCHCARRIERCENTERINGMODE");
        if (ochCarrierCentringModeComponent != null) {
            eqptFacModel.getEFPUtils().refreshComponent(ochCarrierCentringModeComponent, "OCHCARRIERCENTERINGMODE",
                    carrierEqp, facRate, eqptType);

        }
        Component lineFailComponent = getObject("LINEFAIL");
        if (lineFailComponent != null) {
            if ("A".equals(WL5eMOTR_TRMCardController.isAorBSeries(eqpt.getAttributes().getPropertyValue("PROVPEC")
                    .toString()))) {
                lineFailComponent.setEnabled(false);
            }
        }
     
        if (!eqpt.getType().isPluggable()) {

            JComboBox roleCombo = (JComboBox) getObject("ROLE");
            if (roleCombo != null) {
                int slot = eqpt.getId().getSlot();
                // MEMBER is removed on odd slots and on A-series cards. A member therefore needs
                // an even slot, whose prime getPrimeEquipmentId looks for in the slot before it.
                if (slot % 2 != 0 || "A".equals(WL5eMOTR_TRMCardController.isAorBSeries(eqpt.getAttributes()
                        .getPropertyValue("PROVPEC").toString()))) {
                    roleCombo.removeItem(new Constant("MEMBER"));
                }
            }

            Component freqProvComponent = getObject("OCHTXFREQPROV");

            // First loaded with the generic TYPE6 range. L-series cards, detected by a fixed
            // PROVPEC substring, then reload it and the wavelength field with the TYPE6_L_Band
            // key.
            eqptFacModel.getEFPUtils().refreshComponent(freqProvComponent, "OCHTXFREQPROV", eqpt, facRate, "TYPE6");
            boolean isLSeries = false;
            if (eqpt.getAttributes().getPropertyValue("PROVPEC").toString().contains("NTK540L")) {
                isLSeries = true;
            }

            if (isLSeries) {
                eqptFacModel.getEFPUtils().refreshComponent(freqProvComponent, "OCHTXFREQPROV", eqpt, facRate,
                        "TYPE6_L_Band");

                Component wavelengthComponent = getObject("OCHTXWVLNGTHPROV");
                eqptFacModel.getEFPUtils().refreshComponent(wavelengthComponent, "OCHTXWVLNGTHPROV", eqpt, facRate,
                        "TYPE6_L_Band");

            }

        }
        
        if (eqpt.getType().isPluggable()) {
            FacilityI linePtpFacility = eqptFacModel.getEqpModel().getFacilityModel()
                    .getFacility("PTP-" + carrierEqp.getId() + "-11");
            Object transmode = null;
            if (linePtpFacility != null) {
                transmode = linePtpFacility.getAttributes().getPropertyValue("TRANSMODE");
            }
            // M2M case: a mated card on PROFILE3, where this pluggable is either port 1 or an AOC
            // cable on port 2. getExtraValue applies the same test.
            if (WL5eMOTR_TRMCardController.isCardMated(carrierEqp)
                    && carrierEqp.getAttributes().getPropertyValue("EQPTPROFILE").toString().equals("PROFILE3")
                    && ((eqpt.getId().getPort() == 1) || (eqpt.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("AOC") && eqpt.getId().getPort() == 2))) {
                JComboBox transmodeComponent = (JComboBox) getObject("TRANSMODE");
                if (transmodeComponent != null) {
                    // componentListener is detached before TRANSMODE is reloaded with the M2M
                    // list, so the reload does not fire the transmode handler.
                    transmodeComponent.removeActionListener(componentListener);
                    eqptFacModel.getEFPUtils().refreshComponent(transmodeComponent, "TRANSMODE", carrierEqp, facRate, "M2M");

                }

                Component condtypeCombo = getObject("CONDTYPE");

                if (condtypeCombo != null) {
                    eqptFacModel.getEFPUtils().refreshComponent(condtypeCombo, "CONDTYPE", carrierEqp, facRate, "M2M");
                }
                Component holdOffCombo = getObject("HOLDOFF");
                if (holdOffCombo != null) {
                    eqptFacModel.getEFPUtils().refreshComponent(holdOffCombo, "HOLDOFF", carrierEqp, facRate, "M2M");
                }

                // Ports 1 and 2 are mated: port 2 can only be a MEMBER with port 1 as its prime
                JComboBox roleCombo = (JComboBox) getObject("ROLE");
                JTextField paidTextField = (JTextField) getObject("PAID");
                if (roleCombo != null && eqpt.getId().getPort() == 2) {
                    roleCombo.setSelectedItem(new Constant("MEMBER"));
                    roleCombo.removeItem(new Constant("PRIME"));
                    FacilityI primeFac = null;
                    // Prime AID is built from this pluggable's shelf and slot with port 1. For
                    // example, shelf 1 slot 3 gives "TRM-1-3-1", which is wrapped in an ID and
                    // written to PAID prefixed with "PTP-".
                    String aid = "TRM-" + eqpt.getId().getShelfId() + "-" + eqpt.getId().getSlot() + "-1";
                    Id id = new VikingId(aid, false, true, (Viking) eqptFacModel.getSession());
                    paidTextField.setText("PTP-" + id.toString());
                    paidTextField.setEnabled(true);
                }

            }

        }

        // PROFILE4 carriers may not pick LASEROFF as the condition type. This line needs a
        // non-null carrier with EQPTPROFILE set.
        if (carrierEqp.getAttributes().getPropertyValue("EQPTPROFILE").toString().equals("PROFILE4")) {

            JComboBox condtypeCombo = (JComboBox) getObject("CONDTYPE");
            if (condtypeCombo != null) {
                condtypeCombo.removeItem(new Constant("LASEROFF"));
            }
        }
        
    }

    /**
     * REACHCLASS is reloaded using the selected modem class as the refresh key. Nothing changes if
     * either field is missing or no class is selected.
     */
    @Override
    protected void handleModemClassChange() {
        String modemClassValue = getSelectedValue("MODEMCLASS");
        JComboBox reachClassComponent = (JComboBox) getObject("REACHCLASS");
        if (null != modemClassValue && reachClassComponent != null) {

            eqptFacModel.getEFPUtils()
                    .refreshComponent(reachClassComponent, "REACHCLASS", eqpt, facRate, modemClassValue);
        }

    }

    private int getBRate(String transmode) {
        // Splits into at most three parts and parses the second one minus its last character. For
        // example, "X_700G_Y" gives "700G", then 700. Without an underscore it returns 0, and a
        // non-numeric middle part makes the Integer constructor throw NumberFormatException.
        String[] arrOftransmode = transmode.split("_", 3);

        if (arrOftransmode.length > 1) {
            String BaudRate = arrOftransmode[1];
            BaudRate = BaudRate.substring(0, BaudRate.length() - 1);
            return new Integer(BaudRate).intValue();

        }

        return 0;
    }

    // Maps the baud part of a transmode to the generic range key (_1G for 200-650, _2G for 700-800)
    private String getGenericTransmodeRange(String tansmode) {
        String trans = tansmode;
        if (tansmode != null) {
            // Only a transmode with at least three underscore parts is mapped. For example,
            // "A_600G_B" gives "A_1G" and "A_750G_B" gives "A_2G". A baud of 660 or 900 leaves the
            // whole transmode unchanged, and a null transmode gives null.
            String[] arrOftransmode = tansmode.split("_", 3);

            if (arrOftransmode.length > 2) {
                String BaudRate = arrOftransmode[1];
                BaudRate = BaudRate.substring(0, BaudRate.length() - 1);
                int b = new Integer(BaudRate).intValue();

                if (b >= 200 && b <= 650) {
                    trans = arrOftransmode[0] + "_" + "1G";
                } else if (b >= 700 && b <= 800) {
                    trans = arrOftransmode[0] + "_" + "2G";
                }

            }
            return trans;
        }
        return null;
    }

    /**
     * Each list entry must be a ConstantI whose key names a field of this panel. The enable
     * argument sets visibility, not editability.
     */
    protected void VisibleParameters(List params, boolean enable) {
        for (Object param : params) {
            EquipmentAndFacilityUtil.setFieldVisibility(enable, ((ConstantI) param).getKey(), this);

        }

    }
    
    /**
     * Runs the superclass logic first, then overrides the PATHDISPPROV range with the generic
     * baud-range key. It does this only when OCHTXMODE has a value and the field exists.
     */
    @Override
    protected void handlePathDispprov() {

        super.handlePathDispprov();

        String transmode = getSelectedValue("TRANSMODE");
        String genericTransmodeRange = getGenericTransmodeRange(transmode);

        String ochtxmode = getSelectedValue("OCHTXMODE");

        JTextField pathDisProvComponent = (JTextField) getObject("PATHDISPPROV");

        if (ochtxmode != null && pathDisProvComponent != null) {
            if ("L".equals(WL5eMOTR_TRMCardController.isLorCSeries(eqpt.getAttributes().getPropertyValue("PROVPEC")
                    .toString()))) {
                eqptFacModel.getEFPUtils().refreshComponent(pathDisProvComponent, "PATHDISPPROV", eqpt, facRate,
                        genericTransmodeRange + "_LBand");
            } else {

                eqptFacModel.getEFPUtils().refreshComponent(pathDisProvComponent, "PATHDISPPROV", eqpt, facRate,
                        genericTransmodeRange);
            }

        }

    }

    /**
     * Refreshes the OCH-TX dispersion range like handlePathDispprov, and also locks OCHTXMODE
     * according to the baud rate.
     */
    @Override
    protected void handleOchtxDispprov() {
        super.handleOchtxDispprov();

        JComboBox ochtxModeComponent = (JComboBox) getObject("OCHTXMODE");

        String ochtxmode = getSelectedValue("OCHTXMODE");

        String transmode = getSelectedValue("TRANSMODE");

        String genericTransmodeRange = getGenericTransmodeRange(transmode);

        JTextField ochtxdisprovComponent = (JTextField) getObject("OCHTXDISPPROV");

        if (ochtxmode != null && ochtxdisprovComponent != null) {

            if ("L".equals(WL5eMOTR_TRMCardController.isLorCSeries(eqpt.getAttributes().getPropertyValue("PROVPEC")
                    .toString()))) {

                eqptFacModel.getEFPUtils().refreshComponent(ochtxdisprovComponent, "OCHTXDISPPROV", eqpt, facRate,
                        genericTransmodeRange + "_LBand");
            } else {

                eqptFacModel.getEFPUtils().refreshComponent(ochtxdisprovComponent, "OCHTXDISPPROV", eqpt, facRate,
                        genericTransmodeRange);
            }

            if (transmode != null) {
                int bRate = getBRate(transmode);
                // Baud rates above 650 force OCHTXMODE to AUTOMATIC and disable it, while lower
                // rates leave it editable. For example, "X_700G_Y" locks it and "X_600G_Y" does
                // not.
                if (bRate > 650) {
                    ochtxModeComponent.setSelectedItem(new Constant("AUTOMATIC"));
                    ochtxModeComponent.setEnabled(false);
                } else {
                    ochtxModeComponent.setEnabled(true);
                }
            }

        }

    }

    @Override
    protected void handleSerpath() {

        super.handleSerpath();

        String ochtxmode = getSelectedValue("OCHTXMODE");

        String transmode = getSelectedValue("TRANSMODE");
        JTextField serpathDispMinProvComponent = (JTextField) getObject("SERPATHDISPMINPROV");
        JTextField serpathDispMaxProvComponent = (JTextField) getObject("SERPATHDISPMAXPROV");

        // Despite its name, this variable holds the first underscore part of a transmode with
        // three or more parts; otherwise it stays null.
        String baud = null;
        if (transmode != null) {
            String[] arrOftransmode = transmode.split("_", 3);
            if (arrOftransmode.length > 2) {

                baud = arrOftransmode[0];

            }
        }

        // Both SERPATH fields and an OCHTXMODE value are required. On L-series cards the key gains
        // "_LBand".
        if (ochtxmode != null && serpathDispMinProvComponent != null && serpathDispMaxProvComponent != null) {

            if ("L".equals(WL5eMOTR_TRMCardController.isLorCSeries(eqpt.getAttributes().getPropertyValue("PROVPEC")
                    .toString()))) {

                eqptFacModel.getEFPUtils().refreshComponent(serpathDispMinProvComponent, "SERPATHDISPMINPROV", eqpt,
                        facRate, baud + "_LBand");

                eqptFacModel.getEFPUtils().refreshComponent(serpathDispMaxProvComponent, "SERPATHDISPMAXPROV", eqpt,
                        facRate, baud + "_LBand");
            } else {

                eqptFacModel.getEFPUtils().refreshComponent(serpathDispMinProvComponent, "SERPATHDISPMINPROV", eqpt,
                        facRate, baud);

                eqptFacModel.getEFPUtils().refreshComponent(serpathDispMaxProvComponent, "SERPATHDISPMAXPROV", eqpt,
                        facRate, baud);
            }

        }

    }

    /**
     * Fills BAUD on non-pluggable equipment with the distinct texts found before the first "G" of
     * each transmode key, then tries to select 95. It runs in init before addListeners, so
     * rebuilding BAUD does not trigger comptListeners.
     */
    private void handleBaudRateValues() {

        if (getObject("TRANSMODE") != null) {
            JComboBox transmode = (JComboBox) getObject("TRANSMODE");

            if (!eqpt.getType().isPluggable()) {

                JComboBox baudRateCombo = (JComboBox) getObject("BAUD");
                String baudRate = baudRateCombo != null ? ((Constant) ((JComboBox) getObject("BAUD")).getSelectedItem())
                        .getKey() : "";

                AttrInventoryModel model = WL5eMOTR_TRMCardController.getAttrInventoryModel((Viking) eqptFacModel.getSession());
                List<Constant> transmodeList = model.getTransModesList((Id) eqpt.getId());
                
                Object provPec = eqpt.getAttributes().getPropertyValue("PROVPEC");
                Object pec = eqpt.getAttributes().getPropertyValue("PEC");

                // Falls back to the catalog when the inventory list is null. It also falls back
                // when the list is empty and PEC is absent or differs from PROVPEC. An empty list
                // with equal PEC and PROVPEC stays empty, and BAUD is then left unchanged.
                if (transmodeList == null
                        || (transmodeList.isEmpty() && (null == pec || (null != pec && !pec.toString().equals(
                                provPec.toString()))))) {
                    transmodeList = new ArrayList<>();
                    List<String> transmodeLis = ModemDescriptionCatalog.getTransmodeList(eqpt);
                    for (String item : transmodeLis) {
                        transmodeList.add(new Constant(item));
                    }
                }

                Set<String> hashSetBaud = new HashSet<>();
                if (null != transmodeList && !transmodeList.isEmpty() && baudRateCombo != null) {

                    for (Constant item : transmodeList) {
                        // For example, a key "95G_X" contributes "95". A key without "G" makes
                        // indexOf return -1, and substring then throws. The HashSet removes
                        // duplicates, so the BAUD order is unspecified.
                        hashSetBaud.add(item.getKey().toString()
                                .substring(0, item.getKey().toString().indexOf("G")));
                    }
                    baudRateCombo.removeAllItems();
                    for (Iterator<String> i = hashSetBaud.iterator(); i.hasNext();) {
                        baudRateCombo.addItem(new Constant(i.next().toString()));
                    }
                }
                if (baudRateCombo != null) {
                    // On a non-editable combo, Swing ignores a selection that is not in the list.
                    // In that case BAUD keeps its current item when no key starts with 95.
                    baudRateCombo.setSelectedItem(new Constant("95"));
                }
            }
        }

    }
    
    /**
     * Removes from SUBPORT every subport that an existing port-6 PTP facility of this equipment
     * already uses. This runs only when the list offers more than one choice.
     */
    @Override
    protected void handleSubPort(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate) {

        EquipmentI carrierEqp = null;
        if (eqp.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
        } else {
            carrierEqp = eqp;
        }
        JComboBox subPortComponent = (JComboBox) getObject("SUBPORT");
        if (subPortComponent != null && eqp != null && facRate != null) {
            if (subPortComponent.getItemCount() > 1) {
                FacilityI[] facilities = eqp.getFacilities();
                int ptpCount = 0;
                for (FacilityI facility : facilities) {
                    if (facility.getRate() != null && (facility.getRate().toString()).equals("PTP")
                            && facility.getId().getPort() == 6) {
                        subPortComponent.removeItem(new Constant(Integer.toString(facility.getId().getSubPort())));
                        ptpCount++;

                    }
                }
                // Any used subport also removes ALL and N/A. With fewer than four in use, the
                // first free subport is selected. For example, if subports 1 and 2 are taken, the
                // list loses "1", "2", "ALL" and "N/A".
                if (ptpCount > 0) {
                    subPortComponent.removeItem(new Constant("ALL"));
                    subPortComponent.removeItem(new Constant("N/A"));
                    if (ptpCount < 4)
                        subPortComponent.setSelectedIndex(0);

                }

            }

        }

    }
    
    /**
     * For line facilities only. A MEMBER takes its transmode, baud, type, PAID and TX physical
     * layer ID from the prime facility on the card in the previous slot, and its TRANSMODE and
     * LINKOPTMODE are locked. A PRIME clears PAID and unlocks both fields.
     */
    @Override
    public void handleRoleComboBox() {

        if (EFPUtils.isLine(eqpt, facRate)) {

            JComboBox roleComboBox = (JComboBox) getObject("ROLE");
            String role = ((ConstantI) roleComboBox.getSelectedItem()).getKey();

            JComboBox transmodeCombo = (JComboBox) getObject("TRANSMODE");
            JComboBox linkoptmodeCombo = (JComboBox) getObject("LINKOPTMODE");

            if ("MEMBER".equals(role)) {
                FacilityI primeFac = null;

                primeFac = getPrimeFacilityonLine(getPrimeEquipmentId());

                setAttributesDefaultValues(primeFac, "mated");
                if (primeFac != null) {
                    syncTransmodeCombos(primeFac);
                }

                JTextField paidTextFeild = (JTextField) getObject("PAID");

                if (primeFac != null) {
                    paidTextFeild.setText(primeFac.getAID().toString());
                    setTxPhysicalLayerId(primeFac);
                }
                paidTextFeild.setEnabled(true);
                transmodeCombo.setEnabled(false);
                linkoptmodeCombo.setEnabled(false);
            } else if ("PRIME".equals(role)) {
                JTextField paidTextFeild = (JTextField) getObject("PAID");
                paidTextFeild.setText("");
                paidTextFeild.setEnabled(false);
                transmodeCombo.setEnabled(true);
                linkoptmodeCombo.setEnabled(true);
            }
        }
    }
    
    // The prime card of a mated pair sits in the slot before this one
    private Id getPrimeEquipmentId() {
        Id id = null;
        String aid = null;
        String type = EquipmentAndFacilityUtil.getType(eqptFacModel.getCarrierEquipment(eqpt.getId()));
        // For example, a card in shelf 1 slot 4 gives "TRM-1-3", the card whose line facility is
        // taken as the prime.
        aid = "TRM" + "-" + eqpt.getId().getShelfId() + "-" + (eqpt.getId().getSlot() - 1);

        id = new VikingId(aid, false, true, (Viking) eqptFacModel.getSession());

        return id;
    }
    
    /**
     * On an unmated card, returns the first PRIME facility of the current rate found on port 6 of
     * another equipment in the given carrier's slot. On a mated card, returns the PRIME port-6
     * facility of the card in the previous slot. It returns null when nothing is found.
     */
    @Override
    protected FacilityI getPrimeFacilityOnClient(EquipmentI carrier) {
        EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
        // Mating is checked on this panel's own carrier, not on the carrier argument; the argument
        // only selects the slot that is scanned.
        boolean isCardMated = isCardMated(carrierEqp);

        if (!isCardMated) {
            for (VikingEquipmentI equipment : eqptFacModel.getEquipmentforSlot(carrier.getId())) {
                if (!equipment.equals(carrier)) {
                    if (equipment.getId().getPort() == 6) {
                        for (FacilityI facilityI : equipment.getFacilities(facRate)) {
                            ConstantI facRole = (ConstantI) facilityI.getAttributes().getPropertyValue("ROLE");
                            if (facRole != null && "PRIME".equals(facRole.getKey())) {
                                return facilityI;
                            }
                        }
                    }
                }
            }
        } else {
            FacilityI primeFac = getPrimeClientFacilityonPrimeCard(getPrimeEquipmentId());
            ConstantI facRole = primeFac != null ? (ConstantI) primeFac.getAttributes().getPropertyValue("ROLE") : null;
            if (facRole != null && "PRIME".equals(facRole.getKey())) {
                return primeFac;
            }
        }
        return null;

    }

    /**
     * Looks up the carrier at the given ID and returns the first PRIME facility of the current
     * rate on any port-6 equipment in that slot, or null.
     */
    private FacilityI getPrimeClientFacilityonPrimeCard(Id id) {
        VikingEquipmentI equipment = eqptFacModel.getCarrierEquipment(id);
        for (VikingEquipmentI equipmentR : eqptFacModel.getEquipmentforSlot(equipment.getId())) {
            if (equipmentR.getId().getPort() == 6) {
                for (FacilityI facilityI : equipmentR.getFacilities(facRate)) {
                    ConstantI facRole = (ConstantI) facilityI.getAttributes().getPropertyValue("ROLE");
                    if (facRole != null && "PRIME".equals(facRole.getKey())) {
                        return facilityI;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Makes a member's combos match its prime. A prime TRANSMODE ending in "E" selects ETH, and
     * any other ending selects OTN. The text before the first "G" becomes BAUD. TRANSMODE is then
     * rebuilt for that type and baud, and the prime's exact value is selected.
     */
    private void syncTransmodeCombos(FacilityI primeFac) {

        JComboBox transmodeTypeCombo = (JComboBox) getObject("TRANSMODETYPE");

        String parentTransmode = primeFac.getAttributes().getPropertyValue("TRANSMODE").toString();

        // Listeners are detached so the programmatic selections do not start their own rebuilds.
        // On non-pluggable equipment, handleTransmodeValues re-attaches componentListener to
        // TRANSMODE itself.
        transmodeTypeCombo.removeActionListener(comptListeners);
        if (parentTransmode.endsWith("E")) {
            transmodeTypeCombo.setSelectedItem(new Constant("ETH"));
        } else {
            transmodeTypeCombo.setSelectedItem(new Constant("OTN"));
        }

        JComboBox baudRateCombo = (JComboBox) getObject("BAUD");
        baudRateCombo.removeActionListener(comptListeners);

        JComboBox transmodeCombo = (JComboBox) getObject("TRANSMODE");
        transmodeCombo.removeActionListener(componentListener);

        baudRateCombo.setSelectedItem(new Constant(parentTransmode.substring(0, parentTransmode.indexOf("G"))));

        handleTransmodeValues();

        transmodeCombo.setSelectedItem(primeFac.getAttributes().getPropertyValue("TRANSMODE"));
        transmodeTypeCombo.addActionListener(comptListeners);
        baudRateCombo.addActionListener(comptListeners);
        transmodeTypeCombo.addActionListener(comptListeners);

    }
    
    /**
     * Returns a special context key for some pluggables: "CLIENT_TYPE6_DAC" for a DAC cable on
     * port 6 of a PROFILE4 carrier, and an M2M prime or member key for an AOC cable on port 1 or 2
     * of a mated PROFILE3 carrier. Every other case, including all non-pluggable equipment,
     * returns the superclass value.
     */
    @Override
    protected String getExtraValue() {
        String extra = super.getExtraValue();
        if (eqpt.getType().isPluggable()) {
            EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());

            if (carrierEqp.getAttributes().getPropertyValue("EQPTPROFILE").toString().equals("PROFILE4")
                    && eqpt.getId().getPort() == 6 && eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("DAC")) {
                return "CLIENT_TYPE6_DAC";
            } else if (WL5eMOTR_TRMCardController.isCardMated(carrierEqp)
                    && carrierEqp.getAttributes().getPropertyValue("EQPTPROFILE").toString().equals("PROFILE3")
                    && ((eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("AOC")))) {

                if (eqpt.getId().getPort() == 1) {
                    extra = "PRIME_CLIENT_M2M";
                    return "PRIME_CLIENT_M2M";
                } else if (eqpt.getId().getPort() == 2) {

                    return "MEMBER_CLIENT_M2M";

                }

            }

        }

        return extra;

    }
    
    
    /**
     * Routes events by source identity against the current components. A LINKOPTMODE change
     * re-evaluates the warning, and a TRANSMODETYPE or BAUD change rebuilds the transmode list.
     */
    private class CompListeners implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (getObject("LINKOPTMODE") != null && source == getObject("LINKOPTMODE")) {
                handleDefaultLinkoptmode();
            }
            if (getObject("TRANSMODETYPE") != null && source == getObject("TRANSMODETYPE")) {
                handleTransmodeValues();
            }
            if (getObject("BAUD") != null && source == getObject("BAUD")) {
                handleTransmodeValues();
            }
        }

    }
    
    @Override
    protected void handleDefaultLinkoptmode() {
        // Protects handleTransmodeLOMWarning, which casts WARNING_LABEL without a null check.
        if (getObject("WARNING_LABEL") != null) {
            handleTransmodeLOMWarning();
        }
    }
    
    @Override
    protected void handleTransmodeLOMWarning() {

        // Requires LINKOPTMODE to exist. comptListeners is detached so that changing the
        // placeholder item does not call back into this method.
        JComboBox component = (JComboBox) getObject("LINKOPTMODE");
        component.removeActionListener(comptListeners);
        // With valueChanged true, the flag is reset and the warning text is put on the first child
        // of the WARNING_LABEL panel. "NULL" is removed and added again, so exactly one copy sits
        // at the end, and it is selected. The next call, such as after the user picks a real mode,
        // then clears the text and removes "NULL".
        if (valueChanged) {
            valueChanged = false;

            ((JLabel) (((JPanel) getObject("WARNING_LABEL")).getComponent(0)))
                    .setText("! Select Link Optimization Mode");

            component.removeItem(new Constant("NULL"));
            component.addItem(new Constant("NULL"));
            component.removeActionListener(comptListeners);

            component.setSelectedItem(new Constant("NULL"));

        } else {

            ((JLabel) (((JPanel) getObject("WARNING_LABEL")).getComponent(0))).setText("");
            component.removeItem(new Constant("NULL"));

        }
        component.addActionListener(comptListeners);
    }
    
    
    /**
     * Wraps the panel's first child in a scroll pane with a vertical bar only, and limits the
     * preferred size by the shortest screen height.
     */
    @Override
    protected void setScrollerAndPreferredSize() {

        /* Make the panel scrollable by adding a scrollpane to it. */
        JScrollPane scroller = new JScrollPane(this.getComponent(0), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        this.add(scroller);

        /* Limit the preferred height of the panel relative to the screen height. */
        int height = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();

        // Find lowest height for all screen devices and use it.
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // Height starts from the default screen size and is lowered to the smallest display-mode
        // height among all screen devices.
        GraphicsDevice[] gs = ge.getScreenDevices();
        for (int i = 0; i < gs.length; i++) {
            DisplayMode dm = gs[i].getDisplayMode();
            int h = dm.getHeight();
            if (h < height)
                height = h;
        }
        // Captured before the pluggable resize, so the check below compares against the original
        // preferred height.
        int prefHeight = (int) this.getPreferredSize().getHeight();
        if (eqpt.getType().isPluggable()) {
            // Pluggables get 250 pixels of extra width and a quarter of the screen height.
            this.setPreferredSize(new Dimension((int) this.getPreferredSize().getWidth() + 250, height / 4));

        }
        // For example, with a 1080-pixel screen the limit is 720. A preferred height of 900, or of
        // 0, becomes 720 with 180 pixels added to the width. For a pluggable whose original height
        // was over 720, both extra widths apply.
        if (prefHeight == 0 || (height / 1.5) < prefHeight)

        {
            this.setPreferredSize(new Dimension((int) this.getPreferredSize().getWidth() + 180, (int) (height / 1.5)));

        }

    }

}
