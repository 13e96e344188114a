/*
 * Decides which facility rates, buttons and parameter values the facility view offers for
 * pluggables on this card, by asking the equipment-facility model about the current equipment, its
 * carrier and the other equipment in the same slot. Subslots up to numberOfClientPorts count as
 * client ports, and each one is paired with the slot equipment on port subslot plus that count, so
 * most rules look at what is provisioned on that partner. getFacilityRates filters the rate list,
 * while refresh and setButtonStates first run the parent's versions and then adjust the result.
 * The panel methods build or load Swing and JavaFX provisioning panels whose combos are filled
 * through addValuesAndSetDefault and its Fx twin. Shared state is the inherited current equipment,
 * facility, rate, shelf and model fields, which these methods read rather than take as arguments.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.table.DefaultComparator;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.ranges.PluggableRanges;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityRateI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javafx.scene.control.ComboBox;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;

/**
 * Every rule here turns on three facts read from the model: the carrier's PROVPEC, the carrier's
 * EQPTPROFILE, and whether the current subslot is a client or a line port. These lookups are
 * repeated in each method instead of being kept in fields, so each call sees the model as it is at
 * that moment.
 */
public class OTSC40GFacilityController extends NGMWTFacilityController
{

    /**
     * Subslots at or below this count are handled as client ports and higher ones as line ports.
     * Client subslot n is matched with the slot equipment whose port is n + 4, so subslot 2 looks
     * at port 6.
     */
    private static final int numberOfClientPorts = 4;
    /**
     * Carrier PEC keys compared with the carrier's PROVPEC text. Most comparisons ignore case, but
     * the ULL rule in getFacilityRates uses exact equals.
     */
    final static public String NTK530QA = "NTK530QA";
    final static public String NTK530QM = "NTK530QM";
    /**
     * Plug PEC keys compared with exact equals against the key of the pluggable's own PROVPEC
     * constant. SFPplus1 and SFPplus2 always appear together in the checks, and getFacilityRates
     * also pairs SFPplus3 with SFPplus4.
     */
    final static public String SFPplus1 = "160-9102-900";
    final static public String SFPplus2 = "160-9112-900";
    final static public String SFPplus3 = "160-9111-900";
    final static public String SFPplus4 = "NTTP30CF";
    /**
     * Protocol value taken out of a filled Protocol domain unless the equipment's PROVPEC text
     * equals serfSupportedPec.
     */
    final static public String SERF9G8 = "SERF9G8";
    /**
     * Attribute name matched case-insensitively against the attribute's toString when deciding
     * whether to strip SERF9G8.
     */
    final static public String protocolSerfParam = "Protocol";
    /**
     * Only equipment whose PROVPEC text equals this string keeps SERF9G8 among its Protocol
     * choices.
     */
    static public String serfSupportedPec = "NTTP86BA";
    private final static String OTUOHNONTERM = "OTUOHNONTERM";
    /**
     * These hold the Swing combos that handleWANEditParametrs last disabled. They stay null until
     * a facility is edited while a FLEX facility on the equipment has protocol FC1200.
     */
    private JComboBox fcs = null;
    private JComboBox ostran = null;
    private JComboBox fcsErrFrames = null;
    /**
     * JavaFX counterparts of the three fields above, set by the FacProvPanelFx overload of
     * handleWANEditParametrs.
     */
    private ComboBox fcsFx = null;
    private ComboBox ostranFx = null;
    private ComboBox fcsErrFramesFx = null;

    public OTSC40GFacilityController(DoubleTableControllerI view,
            EquipmentFacilityModelI model, DefaultEquipmentController eqpControl)
    {
        super(view, model, eqpControl);

    }

    /**
     * Starts from every rate associated with the current equipment's type and removes rates under
     * a series of independent rules that depend on the carrier PEC, the carrier profile, the
     * subslot, the plug PEC and what the paired line port carries. It returns the survivors as a
     * new array, or null when there is no current equipment or model.
     */
    @Override
    FacilityRateI[] getFacilityRates()
    {

        FacilityRateI[] rates = null;
        FacilityRateI[] newRates = null;
        EquipmentI carrier = null;
        if (currentEqp != null && eqpFacModel != null)
        {
            // The carrier, its PROVPEC and EQPTPROFILE, and the current equipment's PROVPEC are
            // used without null checks, so this path expects them all to be present.
            rates = currentEqp.getType().getAssociatedFacilityRate();
            carrier = eqpFacModel.getCarrierEquipment(currentEqp.getId());
            int subSlot = currentEqp.getId().getSubSlot();
            String pecType = carrier.getAttributes()
                    .getPropertyValue("PROVPEC").toString();
            String eqptPrfleStr = carrier.getAttributes()
                    .getPropertyValue("EQPTPROFILE").toString();
            ConstantI plugPec = (ConstantI) currentEqp.getAttributes()
                    .getPropertyValue("PROVPEC");
            String currentPlugPec = plugPec.getKey();
            EquipmentI[] slotEqps = eqpFacModel
                    .getEquipmentforSlot(currentEqp.getId());

            // Rules remove from this mutable copy while looping over the original array, so
            // removals never disturb the loops. Removing a rate that is already gone does nothing,
            // which lets overlapping rules stack safely.
            List<FacilityRateI> tempRates = new ArrayList<FacilityRateI>(
                    Arrays.asList(rates));
            // Line-port rule: for a P10GSOEL pluggable on an NTK530QM or NTK530QA carrier, FLEX is
            // dropped. For example, subslot 5 on an NTK530QA carrier, with 5 > 4, loses FLEX.
            if ((subSlot > numberOfClientPorts)
                    && (("P10GSOEL".equalsIgnoreCase(currentEqp
                            .getEqpBaseString()))))
            {

                for (int i = 0; i < rates.length; i++)
                {
                    if ((NTK530QM.equalsIgnoreCase(pecType) || NTK530QA
                            .equalsIgnoreCase(pecType))
                            && ("FLEX"
                                    .equalsIgnoreCase((rates[i].getKey()))))
                    {
                        tempRates.remove(rates[i]);
                    }
                }
            }

            // Client-port rule under the OTR profile: if the partner line port already has an
            // OC192 facility, FLEX is dropped. For subslot 2 the loop inspects the equipment on
            // port 6.
            if (subSlot <= numberOfClientPorts
                    && "OTR".equalsIgnoreCase(eqptPrfleStr))
            {
                for (EquipmentI eqp : slotEqps)
                {
                    if (eqp.getId().getPort() == subSlot
                            + numberOfClientPorts)
                    {
                        FacilityI[] facs = eqp.getFacilities();
                        for (FacilityI f : facs)
                        {
                            if (("OC192".equalsIgnoreCase(f
                                    .getRate().getKey())))
                            {
                                for (int i = 0; i < rates.length; i++)
                                {
                                    if (("FLEX"
                                            .equalsIgnoreCase((rates[i]
                                                    .getKey()))))
                                    {
                                        tempRates.remove(rates[i]);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // On an NTK530QA carrier, a line subslot under OTR cannot offer ETH10G. The PXFP rule
            // in the else branch only runs when this first test fails.
            if (NTK530QA.equalsIgnoreCase(pecType)
                    && (subSlot > numberOfClientPorts)
                    && ("OTR".equalsIgnoreCase(eqptPrfleStr)))
            {
                for (int i = 0; i < rates.length; i++)
                {
                    if (("ETH10G".equalsIgnoreCase(rates[i]
                            .getKey())))
                    {
                        tempRates.remove(rates[i]);
                    }
                }
            }
            else if ("PXFP".equalsIgnoreCase(currentEqp.getType().getKey()))
            {
                List<ConstantI> nonOtmMappingPecList = eqpFacModel
                        .getNonOTM_MappingPecs(currentEqp);

                // A null list from the model means no filtering is applied, so all rates stay.
                if (null != nonOtmMappingPecList
                        && !nonOtmMappingPecList.contains(plugPec))
                {
                    List<ConstantI> nonOtmRates = eqpFacModel
                            .getNonOTM_MappingFacRates(currentEqp, "_OTSC");
                    for (int i = 0; i < rates.length; i++)
                    {
                        // removeAll takes out every occurrence of each listed rate, so repeating
                        // it inside the loop leaves the same result as a single call.
                        tempRates.removeAll(nonOtmRates);
                    }
                }
            }
            // PSFP pluggables on an NTK530QA carrier are narrowed by their own plug PEC, whatever
            // the subslot.
            if ((NTK530QA.equalsIgnoreCase(pecType))
                    && (("PSFP".equalsIgnoreCase(currentEqp.getEqpBaseString()))))
            {
                for (int i = 0; i < rates.length; i++)
                {
                    // With SFPplus1 or SFPplus2 every non-FLEX rate is removed, so the result
                    // holds at most FLEX.
                    if (((SFPplus1.equals(currentPlugPec)) || (SFPplus2
                            .equals(currentPlugPec)))
                            && (!"FLEX"
                                    .equalsIgnoreCase(rates[i].getKey())))
                    {
                        tempRates.remove(rates[i]);
                    }
                    else if ((SFPplus3.equals(currentPlugPec) || SFPplus4
                            .equals(currentPlugPec)))
                    {
                        if ("OC192".equalsIgnoreCase(rates[i]
                                .getKey()))
                        {
                            tempRates.remove(rates[i]);
                        }

                    }
                }
            }
            // Under the ULL profile on either carrier PEC, everything except ETH10G is removed.
            // Here the PEC match is case-sensitive, unlike the checks above.
            for (int i = 0; i < rates.length; i++)
            {
                if (((NTK530QM.equals(pecType)) || (NTK530QA.equals(pecType)))
                        && ("ULL".equalsIgnoreCase(eqptPrfleStr))
                        && !("ETH10G".equalsIgnoreCase(rates[i]
                                .getKey())))
                {
                    tempRates.remove(rates[i]);
                }
            }

            // The array is sized to the remaining count, so toArray fills it and returns it as is.
            newRates = new FacilityRateI[tempRates.size()];
            return tempRates.toArray(newRates);
        }

        return null;
    }

    /**
     * After the parent refresh, an ETH10G client facility whose partner line port carries OC192
     * has its MAPPING attribute changed to the matching OC192_LINE_ constant, so the stored value
     * matches the choices loadAddView offers in that case.
     */
    @Override
    public void refresh()
    {
        super.refresh();
        // Without current equipment there is no slot to inspect, so the refresh stops after the
        // parent's work.
        if (currentEqp == null)
        {
            return;
        }
        EquipmentI[] slotEqps = eqpFacModel.getEquipmentforSlot(currentEqp
                .getId());
        int subSlot = currentEqp.getId().getSubSlot();
        if (currentFacRate != null
                && "ETH10G".equalsIgnoreCase(currentFacRate.getKey()))
        {
            Object mapping = null;
            for (EquipmentI eqp : slotEqps)
            {
                // Only the partner line port, at subslot + 4, is inspected.
                if (eqp.getId().getPort() == subSlot + numberOfClientPorts)
                {
                    FacilityI[] lineFac = eqp.getFacilities();

                    for (int i = 0; i < lineFac.length; i++)
                    {
                        // Because && short-circuits, MAPPING is read only once an OC192 line
                        // facility is found, and it is rewritten only when it is a Constant.
                        if (("OC192".equalsIgnoreCase(lineFac[i]
                                .getRate().getKey()))
                                && (mapping = currentFac.getAttributes()
                                        .getPropertyValue("MAPPING"))!=null
                                && (mapping instanceof Constant))
                        {
                            // Only the four GFP keys are translated. Any other mapping is left
                            // unchanged, and the comparison ignores case.
                            if ("GFPSTD64"
                                    .equalsIgnoreCase(((Constant) mapping)
                                            .getKey()))
                            {
                                currentFac.getAttributes().setPropertyValue(
                                        "MAPPING", OC192_LINE_GFPSTD64);

                            }
                            else if ("GFPSTD192".equalsIgnoreCase(((Constant) mapping)
                                    .getKey()))
                            {
                                currentFac.getAttributes().setPropertyValue(
                                        "MAPPING", OC192_LINE_GFPSTD192);

                            }
                            else if ("GFPMACOSTR64".equalsIgnoreCase(((Constant) mapping)
                                    .getKey()))
                            {
                                currentFac.getAttributes().setPropertyValue(
                                        "MAPPING", OC192_LINE_GFPMACOSTR64);

                            }
                            else if ("GFPMACOSTR192".equalsIgnoreCase(((Constant) mapping)
                                    .getKey()))
                            {
                                currentFac.getAttributes().setPropertyValue(
                                        "MAPPING", OC192_LINE_GFPMACOSTR192);

                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Runs the parent's button logic first, then applies overrides for pluggables and for this
     * card's carriers. Later checks in the method can overwrite button states set by earlier ones,
     * so the order of the blocks decides the final state of the add button.
     */
    @Override
    public void setButtonStates()
    {
        super.setButtonStates();
        FacilityRateI fac_rate = null;
        FacilityI[] slotFacs = null;
        String facility = null;
        boolean isETH10G = false;
        // Edit is enabled below only when the security object reports the view as not read-only.
        boolean notReadOnly = !(eqpController.security.isReadOnly());
        if (currentFac != null)
        {
            fac_rate = currentFac.getRate();
            // The rate's display mode is set from the facility's mode before any of the key
            // comparisons below read the rate.
            fac_rate.setDisplayMode(currentFac.getMode());
        }
        if (currentEqp != null)
        {

            // The pluggable overrides need a current facility rate; without one, the add button
            // logic below still runs.
            if (fac_rate != null && currentEqp.getType().isPluggable())
            {
                slotFacs = currentEqp.getFacilities();
                // Finds whether any facility on this pluggable has an AID containing ETH10G and
                // stops at the first match.
                for (FacilityI slotFac : slotFacs)
                {
                    facility = slotFac.getAID();
                    if (facility.contains("ETH10G"))
                    {
                        isETH10G = true;
                        break;
                    }
                }
                // An OC192 facility next to an ETH10G one can be edited but not deleted or tested.
                if (fac_rate.getKey().equals("OC192") && isETH10G)
                {

                    editButton.setEnabled(notReadOnly);
                    deleteButton.setEnabled(false);
                    testButton.setVisible(false);
                    // The ranges button is only hidden here, never shown, so it keeps whatever
                    // state the parent gave it when PluggableRanges knows the PEC.
                    if (!PluggableRanges.pecExists(currentEqp
                            .getEquipmentPEC()))
                    {
                        rangesButton.setVisible(false);
                    }
                }
                else if (fac_rate.getKey().equals("WAN")
                        || fac_rate.getKey().equals("ADJ"))
                {
                    editButton.setEnabled(notReadOnly);
                    deleteButton.setEnabled(false);
                    testButton.setVisible(false);
                    if (!PluggableRanges.pecExists(currentEqp
                            .getEquipmentPEC()))
                    {
                        rangesButton.setVisible(false);
                    }
                    // Unlike the OC192 case, WAN and ADJ facilities also show the OTM info button.
                    otmInfoButton.setVisible(true);

                }
                else if (fac_rate.getKey().equals("OTM2")
                        && (((VikingFacilityRateI) fac_rate)
                                .isMapperFacility() || eqpFacModel
                                .getNonTCMFacilitiesCount(currentEqp) > 2))
                {
                    // Reached for OTM2 when the rate is a mapper facility or the equipment has
                    // more than two non-TCM facilities. For example, three such facilities gives 3
                    // > 2 and locks delete.
                    editButton.setEnabled(notReadOnly);
                    deleteButton.setEnabled(false);
                    testButton.setVisible(false);
                    if (!PluggableRanges.pecExists(currentEqp
                            .getEquipmentPEC()))
                    {
                        rangesButton.setVisible(false);
                    }
                    otmInfoButton.setVisible(true);
                }
                else
                {
                    // Every other pluggable rate falls back to the client-facility button rules.
                    enableButtonsForClientFacs(notReadOnly);
                }
            }
            // The carrier PEC, profile, subslot, slot list and plug PEC are read again here so
            // that the add and delete rules below can use them.
            EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(currentEqp
                    .getId());
            String carrierEqpPec = carrierEqp.getAttributes()
                    .getPropertyValue("PROVPEC").toString();
            String eqptPrfleStr = carrierEqp.getAttributes()
                    .getPropertyValue("EQPTPROFILE").toString();
            int subSlot = currentEqp.getId().getSubSlot();
            EquipmentI[] slotEqps = eqpFacModel
                    .getEquipmentforSlot(currentEqp.getId());
            ConstantI plugPec = (ConstantI) currentEqp.getAttributes()
                    .getPropertyValue("PROVPEC");
            String currentPlugPec = plugPec.getKey();
            // The add button can only be enabled while the shelf is present and available.
            // Otherwise it is turned off here, though the carrier blocks below may still turn it
            // on.
            if (currentShelf != null && currentShelf.isAvailable())
            {
                // Add is refused when the non-TCM facility count has reached the rate's port
                // maximum or the rate does not support add. For example, 4 facilities against a
                // maximum of 4 turns add off.
                if (currentFacRate != null
                        && (eqpFacModel.getNonTCMFacilitiesCount(currentEqp) >= currentEqp
                                .getMaxFacilityPorts(currentFacRate) || !currentFacRate
                                .getSupportsAdd()))
                {
                    addButton.setEnabled(false);
                }
                else
                {
                    // With no blocking rate, add is allowed if at least one rate of the equipment
                    // type supports add.
                    boolean supportsAdd = false;
                    if (currentEqp != null)
                    {
                        FacilityRateI[] rates = currentEqp.getType()
                                .getAssociatedFacilityRate();
                        for (int i = 0; i < rates.length; i++)
                        {
                            if (rates[i].getSupportsAdd())
                            {
                                supportsAdd = true;
                                break;
                            }
                        }
                    }
                    addButton.setEnabled(supportsAdd);
                }
            }
            else
            {
                addButton.setEnabled(false);
            }

            // For NTK530QM under OTR, or NTK530QA under any profile, client subslots cannot add.
            // Adding is then switched back on for any subslot whose partner line equipment has
            // facilities while the current one has none.
            if ((NTK530QM.equalsIgnoreCase(carrierEqpPec) && "OTR"
                    .equalsIgnoreCase(eqptPrfleStr))
                    || (NTK530QA.equalsIgnoreCase(carrierEqpPec)))
            {
                if (subSlot <= numberOfClientPorts)
                {
                    addButton.setEnabled(false);
                }
                for (EquipmentI eqp : slotEqps)
                {
                    if (eqp.getId().getPort() == subSlot + numberOfClientPorts)
                    {
                        if (eqp.hasFacilities() && !currentEqp.hasFacilities())
                        {
                            addButton.setEnabled(true);
                        }
                    }
                }
            }
            else if (NTK530QM.equalsIgnoreCase(carrierEqpPec)
                    && ("ULL".equalsIgnoreCase(eqptPrfleStr)))
            {

                // Under ULL on NTK530QM, odd subslots start with add turned off. For subslot 1,
                // add is turned on again only when port 2 has facilities and subslot 1 has none.
                if (subSlot % 2 != 0)
                {
                    addButton.setEnabled(false);
                }
                // The ULL partner is the next port, subslot + 1, not the subslot + 4 pairing used
                // under OTR.
                for (EquipmentI eqp : slotEqps)
                {
                    if (eqp.getId().getPort() == subSlot + 1)
                    {
                        if (eqp.hasFacilities() && !currentEqp.hasFacilities())
                        {
                            addButton.setEnabled(true);
                        }
                    }
                }
            }
            // An OTM2 facility on a client subslot of an NTK530QA carrier cannot be deleted.
            if (fac_rate != null
                    && (subSlot <= numberOfClientPorts)
                    && NTK530QA.equalsIgnoreCase(carrierEqpPec)
                    && fac_rate.getKey().equalsIgnoreCase("OTM2"))
            {
                deleteButton.setEnabled(false);
            }
            // Under the ULL profile, add is turned off for the pluggable types listed below. A
            // PXFP stays addable only when its plug PEC is in the model's non-OTM mapping list, or
            // when that list is null.
            if ("ULL".equalsIgnoreCase(eqptPrfleStr))
            {
                if (("PSFP".equalsIgnoreCase(currentEqp.getType().getKey()))
                        && (SFPplus1.equals(currentPlugPec))
                        || (SFPplus2.equals(currentPlugPec)))
                {
                    addButton.setEnabled(false);
                }

                else if ("PXFP".equalsIgnoreCase(currentEqp.getType().getKey()))
                {
                    List<ConstantI> nonOtmMappingPecList = eqpFacModel
                            .getNonOTM_MappingPecs(currentEqp);

                    if (null != nonOtmMappingPecList
                            && !nonOtmMappingPecList.contains(plugPec))
                    {
                        addButton.setEnabled(false);
                    }
                }
                else if ("PFC400".equalsIgnoreCase(currentEqp.getType()
                        .getKey()))
                {
                    addButton.setEnabled(false);
                }
            }
            // A P10GEL type on an NTK530QA carrier under OTR never gets the add button.
            if (((NTK530QA.equalsIgnoreCase(carrierEqpPec)) && ("OTR"
                    .equalsIgnoreCase(eqptPrfleStr)))
                    && ("P10GEL".equalsIgnoreCase(currentEqp.getType().getKey())))
            {
                addButton.setEnabled(false);
            }

            // Under OTR, a client subslot whose partner carries OC192 cannot add when its plug PEC
            // is SFPplus1 or SFPplus2, or when it is a PFC400.
            if (subSlot <= numberOfClientPorts
                    && ("OTR".equalsIgnoreCase(eqptPrfleStr)))
            {

                for (EquipmentI eqp : slotEqps)
                {
                    if (eqp.getId().getPort() == subSlot + numberOfClientPorts)
                    {
                        FacilityI[] facs = eqp.getFacilities();
                        for (FacilityI f : facs)
                        {
                            if (("OC192".equalsIgnoreCase(f
                                    .getRate().getKey())))
                            {
                                if (SFPplus1.equals(currentPlugPec)
                                        || SFPplus2.equals(currentPlugPec))
                                {
                                    addButton.setEnabled(false);
                                }
                                else if (("PFC400"
                                        .equalsIgnoreCase(currentEqp
                                                .getEqpBaseString())))
                                {
                                    addButton.setEnabled(false);
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adjusts a freshly built add panel after the parent has loaded it: it clears a
     * secondary-state box on line OC192, narrows or presets the mapping for the carrier PECs, and
     * swaps in the OC192_LINE_ mapping constants for ETH10G clients whose partner carries OC192.
     */
    @Override
    protected void loadAddView(FacProvPanel pPanel)
    {
        // A null panel skips all work, including the parent's load.
        if (pPanel != null)
        {
            super.loadAddView(pPanel);
            EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(currentEqp
                    .getId());
            String carrierEqpPec = carrierEqp.getAttributes()
                    .getPropertyValue("PROVPEC").toString();
            int subSlot = currentEqp.getId().getSubSlot();
            EquipmentI[] slotEqps = eqpFacModel
                    .getEquipmentforSlot(currentEqp.getId());
            String facKey = pPanel.getFacRate().getKey();
            JPanel secStatePanel = (JPanel) pPanel
                    .getObject("SECONDARY_STATE");

            // On a line subslot adding OC192, the first component of the SECONDARY_STATE panel is
            // cast to a check box and unchecked.
            if ((subSlot > numberOfClientPorts)
                    && ("OC192".equalsIgnoreCase(facKey))
                    && (secStatePanel != null))
            {

                JCheckBox ainsBox = (JCheckBox) secStatePanel
                        .getComponent(0);
                ainsBox.setSelected(false);
            }
            // On NTK530QM with OC192, line subslots lose the AMP and BMP mappings, while client
            // subslots get BMP preselected and STE disabled.
            if (NTK530QM.equalsIgnoreCase(carrierEqpPec)
                    && ("OC192".equalsIgnoreCase(facKey)))
            {
                JComboBox mappingCombo = (JComboBox) pPanel.getObject(MAPPING);
                if (subSlot > numberOfClientPorts)
                {
                    // removeItem and setSelectedItem match by equals, so these new Constant
                    // instances only hit entries whose Constant compares equal.
                    mappingCombo.removeItem(new Constant("AMP"));
                    mappingCombo.removeItem(new Constant("BMP"));

                }
                if (subSlot <= numberOfClientPorts)
                {
                    mappingCombo.setSelectedItem(new Constant("BMP"));
                    pPanel.getObject("STE").setEnabled(false);
                }
            }

            // On an NTK530QA line subslot, the OC192 mapping is fixed and its control is disabled.
            if ((NTK530QA.equalsIgnoreCase(carrierEqpPec))
                    && (subSlot > numberOfClientPorts)
                    && ("OC192".equalsIgnoreCase(facKey)))
            {
                pPanel.getObject(MAPPING).setEnabled(false);
            }
            if (("ETH10G".equals(facKey)))
            {
                Object mapping = pPanel.getObject("MAPPING");
                JComboBox holdoffCombo = (JComboBox) pPanel.getObject(HOLDOFF);
                // A ULL or NONE mapping selection forces holdoff to "0" when the holdoff combo
                // exists. The mapping combo and its selected Constant are used without null
                // checks.
                if ((("ULL".equalsIgnoreCase(((Constant) (((JComboBox) mapping))
                        .getSelectedItem()).getKey())) || ("NONE"
                        .equalsIgnoreCase(((Constant) (((JComboBox) mapping))
                                .getSelectedItem()).getKey())))
                        && holdoffCombo != null)
                {
                    holdoffCombo.setSelectedItem(new Constant("0"));
                }

                // When the partner line port carries OC192, the mapping combo's items are rebuilt
                // with the same translation refresh applies to a saved facility.
                for (EquipmentI eqp : slotEqps)
                {
                    if (eqp.getId().getPort() == subSlot + numberOfClientPorts)
                    {
                        FacilityI[] lineFac = eqp.getFacilities();

                        for (int i = 0; i < lineFac.length; i++)
                        {
                            if (("OC192".equalsIgnoreCase(lineFac[i]
                                    .getRate().getKey()))
                                    && mapping != null
                                    && mapping instanceof JComboBox)
                            {
                                Constant mappingValue = null;
                                List<Constant> mappingValuesList = new ArrayList<Constant>();
                                // Items are copied in their combo order, with each GFP key
                                // replaced by its OC192_LINE_ constant.
                                for (int mappingCount = 0; mappingCount < ((JComboBox) mapping)
                                        .getItemCount(); mappingCount++)
                                {
                                    mappingValue = (Constant) ((JComboBox) mapping)
                                            .getItemAt(mappingCount);
                                    if ("GFPSTD64".equalsIgnoreCase(mappingValue
                                            .getKey()))
                                    {
                                        mappingValuesList
                                                .add(OC192_LINE_GFPSTD64);
                                    }
                                    else if ("GFPSTD192"
                                            .equalsIgnoreCase(mappingValue
                                                    .getKey()))
                                    {
                                        mappingValuesList
                                                .add(OC192_LINE_GFPSTD192);
                                    }
                                    else if ("GFPMACOSTR64"
                                            .equalsIgnoreCase(mappingValue
                                                    .getKey()))
                                    {
                                        mappingValuesList
                                                .add(OC192_LINE_GFPMACOSTR64);
                                    }
                                    else if ("GFPMACOSTR192"
                                            .equalsIgnoreCase(mappingValue
                                                    .getKey()))
                                    {
                                        mappingValuesList
                                                .add(OC192_LINE_GFPMACOSTR192);
                                    }
                                    else
                                    {
                                        // Mappings outside the four GFP keys are kept as they are.
                                        mappingValuesList.add(mappingValue);
                                    }
                                }

                                ((JComboBox) mapping).removeAllItems();
                                // Items are added back in the copied order, so the list keeps its
                                // original order with only the translated entries changed.
                                for (int mappingCount = 0; mappingCount < mappingValuesList
                                        .size(); mappingCount++)
                                {
                                    ((JComboBox) mapping)
                                            .addItem(mappingValuesList
                                                    .get(mappingCount));
                                }
                            }
                        }
                    }
                }
            }

        }

    }

    /**
     * Loads an existing facility into the edit panel after the parent's load, then applies
     * handlers chosen by the current rate's family, with each family test run on its own.
     */
    @Override
    protected void loadEditView(FacProvPanel editPanel)
    {
        super.loadEditView(editPanel);
        if (currentFacRate.getFamily() == 2)
        {
            handleEthernetPreambleStatus(editPanel);
            handleWANEditParametrs(editPanel);
        }
        if (currentFacRate.getFamily() == 0)
        {
            handlePrimaryStateStatus(editPanel);
        }
        if (currentFacRate.getFamily() == 9)
        {
            handleFlowControlParmtatus(editPanel);
        }
        // For FLEX, the HOLDOFF and TXCON choices are refilled from domains keyed by the
        // facility's PROTOCOL value, and nothing changes when PROTOCOL is unset.
        if (currentFacRate.getFamily() == VikingFacilityI.FLEX)
        {
            Object protocol = null;
            if ((protocol = currentFac.getAttributes().getPropertyValue(
                    "PROTOCOL")) != null)
            {
                addValuesAndSetDefault(editPanel, HOLDOFF, protocol.toString(),
                        null);
                addValuesAndSetDefault(editPanel, TXCON, protocol.toString(),
                        null);
            }
        }

        // For an OTM2 mapper facility that has no FECSFMONITOR value, the matching combo is
        // disabled so an unset value cannot be edited.
        if (currentFac != null
                && currentFac.getRate().getKey().equals("OTM2")
                && ((VikingFacilityRateI) currentFacRate).isMapperFacility())
        {
            Object fecSFMonitor = currentFac.getAttributes().getPropertyValue(
                    "FECSFMONITOR");
            JComboBox fecSFCombo = (JComboBox) editPanel
                    .getObject("FECSFMONITOR");
            if (fecSFMonitor == null && fecSFCombo != null)
            {
                fecSFCombo.setEnabled(false);
            }
        }
    }

    /**
     * JavaFX twin of loadEditView, used for the show-facilities view. It follows the same family
     * rules but uses the Fx helpers and setDisable in place of setEnabled.
     */
    @Override
    public void loadSLVFxShowFacilitiesView(FacProvPanelFx editPanel,
            FacilityI theFac)
    {
        super.loadSLVFxShowFacilitiesView(editPanel,theFac);
        if (currentFacRate.getFamily() == 2)
        {
            handleEthernetPreambleStatusFx(editPanel);
            handleWANEditParametrs(editPanel);
        }
        if (currentFacRate.getFamily() == 0)
        {
            handlePrimaryStateStatus(editPanel);
        }
        if (currentFacRate.getFamily() == 9)
        {
            handleFlowControlParmtatus(editPanel);
        }
        if (currentFacRate.getFamily() == VikingFacilityI.FLEX)
        {
            Object protocol = null;
            if ((protocol = currentFac.getAttributes().getPropertyValue(
                    "PROTOCOL")) != null)
            {
                addValuesAndSetDefaultFx(editPanel, HOLDOFF, protocol.toString(),
                        null);
                addValuesAndSetDefaultFx(editPanel, TXCON, protocol.toString(),
                        null);
            }
        }

        if (currentFac != null
                && currentFac.getRate().getKey().equals("OTM2")
                && ((VikingFacilityRateI) currentFacRate).isMapperFacility())
        {
            Object fecSFMonitor = currentFac.getAttributes().getPropertyValue(
                    "FECSFMONITOR");
            ComboBox fecSFCombo = (ComboBox) editPanel
                    .getObject("FECSFMONITOR");
            if (fecSFMonitor == null && fecSFCombo != null)
            {
                fecSFCombo.setDisable(true);
            }
        }
    
    }

    /**
     * Refills TXCON, MAPPING and HOLDOFF for a chosen protocol. Only MAPPING adds the carrier PEC
     * as a suffix, so a protocol P on an NTK530QA carrier first looks up "P_NTK530QA", then "P",
     * then the unkeyed domain.
     */
    @Override
    protected void populate(FacProvPanel pPanel, Constant protocol,
            String extraParam)
    {

        EquipmentI parentEquipment = eqpFacModel
                .getCarrierEquipment(currentEqp.getId());
        String parentPEC = ((ConstantI) parentEquipment.getAttributes()
                .getPropertyValue("PROVPEC")).getKey();
        String protocolStr = protocol.toString();

        addValuesAndSetDefault(pPanel, TXCON, protocolStr, null);
        addValuesAndSetDefault(pPanel, MAPPING, protocolStr, '_' + parentPEC);
        addValuesAndSetDefault(pPanel, HOLDOFF, protocolStr, null);
    }

    /**
     * Fills a Swing combo with the model's domain for one attribute and selects a default. The
     * domain is found by trying successively less specific keys, and the default comes from the
     * current facility, then from the model.
     */
    @Override
    protected void addValuesAndSetDefault(FacProvPanel panel,
            ConstantI attribute, String specificParam, String extraParam)
    {
        // The first key joins specificParam and extraParam as text. When extraParam is null, Java
        // string concatenation adds the word null, so the second lookup with specificParam alone
        // and the third with no key are the fallbacks in turn.
        List<Constant> values = (List) eqpFacModel
                .getDomainForFacilityParameter(currentEqp, panel.facRate,
                        attribute, specificParam + extraParam);
        if (values == null || values.size() == 0)
        {
            values = (List) eqpFacModel.getDomainForFacilityParameter(
                    currentEqp, panel.facRate, attribute, specificParam);
        }
        if (values == null || values.size() == 0)
        {
            values = (List) eqpFacModel.getDomainForFacilityParameter(
                    currentEqp, panel.facRate, attribute, null);
        }
        Object pecType = currentEqp.getAttributes().getPropertyValue(
                "PROVPEC");
        // Only Protocol domains are filtered. SERF9G8 is removed unless the equipment's PROVPEC
        // text equals serfSupportedPec.
        if (attribute.toString().equalsIgnoreCase(protocolSerfParam)
                && !pecType.toString().equals(serfSupportedPec))
        {
            values.remove(new Constant(SERF9G8));
        }

        JComboBox comboBox = null;
        // The combo is only touched when the panel has a component for this attribute, so excluded
        // parameters are skipped.
        if ((comboBox = (JComboBox) panel.getObject(attribute)) != null)
        {
            // Clearing first means each call replaces the previous contents, so when several calls
            // hit the same combo, the last one wins. The values are sorted in place with
            // DefaultComparator.
            comboBox.removeAllItems();
            Collections.sort(values, new DefaultComparator());
            Iterator<Constant> valueIterator = values.iterator();
            while (valueIterator.hasNext())
            {
                comboBox.addItem(valueIterator.next());
            }

            // The default is the current facility's stored value when there is one, otherwise the
            // model default for specificParam, otherwise the model default with no key.
            ConstantI defaultValue = null;
            if (currentFac != null)
            {
                defaultValue = (ConstantI) currentFac.getAttributes()
                        .getPropertyValue(attribute.toString());

            }
            if (defaultValue == null)
            {
                defaultValue = eqpFacModel.getDefaultFacilityParameter(
                        currentEqp, panel.facRate, attribute, specificParam);

                if (defaultValue == null) // fall back to the default without a specific parameter
                {
                    defaultValue = eqpFacModel.getDefaultFacilityParameter(
                            currentEqp, panel.facRate, attribute, null);
                }
            }
            // A default that is not in the offered list is ignored, leaving the combo's own
            // selection unchanged.
            if (defaultValue != null && values.contains(defaultValue))
            {
                comboBox.setSelectedItem(defaultValue);
            }
        }

    }

    /**
     * JavaFX twin of addValuesAndSetDefault, with the same three-step domain lookup, SERF9G8
     * filtering and default order, applied to a ComboBox's item list.
     */
    @Override
    protected void addValuesAndSetDefaultFx(FacProvPanelFx panel,
            ConstantI attribute, String specificParam, String extraParam)
    {
        List<Constant> values = (List) eqpFacModel
                .getDomainForFacilityParameter(currentEqp, panel.facRate,
                        attribute, specificParam + extraParam);
        if (values == null || values.size() == 0)
        {
            values = (List) eqpFacModel.getDomainForFacilityParameter(
                    currentEqp, panel.facRate, attribute, specificParam);
        }
        if (values == null || values.size() == 0)
        {
            values = (List) eqpFacModel.getDomainForFacilityParameter(
                    currentEqp, panel.facRate, attribute, null);
        }
        Object pecType = currentEqp.getAttributes().getPropertyValue(
                "PROVPEC");
        if (attribute.toString().equalsIgnoreCase(protocolSerfParam)
                && !pecType.toString().equals(serfSupportedPec))
        {
            values.remove(new Constant(SERF9G8));
        }

        ComboBox comboBox = null;
        if ((comboBox = (ComboBox) panel.getObject(attribute)) != null)
        {
            // Replaces the item list, so the last call for an attribute decides its contents.
            comboBox.getItems().clear();
            Collections.sort(values, new DefaultComparator());
            Iterator<Constant> valueIterator = values.iterator();
            while (valueIterator.hasNext())
            {
                comboBox.getItems().add(valueIterator.next());
            }

            ConstantI defaultValue = null;
            if (currentFac != null)
            {
                defaultValue = (ConstantI) currentFac.getAttributes()
                        .getPropertyValue(attribute.toString());

            }
            if (defaultValue == null)
            {
                defaultValue = eqpFacModel.getDefaultFacilityParameter(
                        currentEqp, panel.facRate, attribute, specificParam);

                if (defaultValue == null) // fall back to the default without a specific parameter
                {
                    defaultValue = eqpFacModel.getDefaultFacilityParameter(
                            currentEqp, panel.facRate, attribute, null);
                }
            }
            if (defaultValue != null && values.contains(defaultValue))
            {
                // The selection goes through the selection model only when the default is one of
                // the offered values.
                comboBox.getSelectionModel().select(defaultValue);
            }
        }

    }

    /**
     * Builds the Swing provisioning panel for a rate. It first leaves out parameters that do not
     * apply, then fills selected parameter combos from domains keyed by the carrier PEC, the
     * profile, or the OTURATE of the partner line facility.
     */
    @Override
    protected FacProvPanel createProvPanel(FacilityRateI rate)
    {
        EquipmentI parentEquipment = eqpFacModel
                .getCarrierEquipment(currentEqp.getId());
        String eqptPrfleStr = parentEquipment.getAttributes()
                .getPropertyValue("EQPTPROFILE").toString();
        int subSlot = currentEqp.getId().getSubSlot();
        EquipmentI[] slotEqps = eqpFacModel
                .getEquipmentforSlot(currentEqp.getId());

        String parentPEC = ((ConstantI) parentEquipment.getAttributes()
                .getPropertyValue("PROVPEC")).getKey();
        String lineRate = null;
        JComboBox otuOhNonTerm = null;
        // Names of parameters the panel should leave out; the checks below keep each name from
        // being added twice.
        List<String> exclList = new ArrayList<String>();

        // ADJ family rates get their own panel
        if (provMode == FacProvPanel.EDIT_MODE
                && currentFacRate != null
                && currentFacRate.getFamily() == VikingFacilityI.ADJ)
        {
            // This path is taken only in edit mode, and the choice depends on the selected rate's
            // family, not on the rate argument.
            List<ConstantI> advTypes = eqpFacModel
                    .getEditableFacilityAdvParameters(currentEqp, rate);
            return new ADJFacProvPanel(eqpFacModel, currentEqp, rate,
                    provMode, advTypes, this, getProduct());
        }

        // ETH10G under ULL leaves out both FLOWCTRL and HOLDOFF.
        if ("ETH10G".equalsIgnoreCase(rate.getKey())
                && ("ULL".equalsIgnoreCase(eqptPrfleStr)))
        {
            if (!exclList.contains("FLOWCTRL"))
            {
                exclList.add("FLOWCTRL");
            }
            if (!exclList.contains(HOLDOFF.getKey()))
            {
                exclList.add(HOLDOFF.getKey());
            }
        }

        // ETH10G on a line subslot leaves out HOLDOFF. When the ULL rule already added it, for
        // example subslot 6 under ULL, the contains check keeps a single entry.
        if ((subSlot > numberOfClientPorts)
                && "ETH10G".equalsIgnoreCase(rate.getKey()))
        {
            if (!exclList.contains(HOLDOFF.getKey()))
            {
                exclList.add(HOLDOFF.getKey());
            }
        }

        FacProvPanel pPanel = new FacProvPanel(eqpFacModel, currentEqp, rate,
                currentShelf, provMode, this, exclList);

        // Each remaining parameter is checked by key; parameters without a case here keep what the
        // panel gave them.
        Iterator<ConstantI> parms = pPanel.getParameterList().iterator();
        while (parms.hasNext())
        {
            ConstantI parm = parms.next();
            String parmKey = parm.getKey();

            if ("PROTOCOL".equals(parmKey))
            {

                // For FLEX on an OTR client subslot, the protocol domain depends on the partner
                // line port's OTM2 facility and its OTURATE.
                if (("FLEX".equalsIgnoreCase(pPanel
                        .getFacRate().getKey()))
                        && "OTR".equalsIgnoreCase(eqptPrfleStr)
                        && subSlot <= numberOfClientPorts)
                {
                    for (EquipmentI eqp : slotEqps)
                    {
                        if (eqp.getId().getPort() == subSlot
                                + numberOfClientPorts)
                        {
                            FacilityI[] facs = eqp.getFacilities();
                            for (FacilityI f : facs)
                            {
                                if (("OTM2".equalsIgnoreCase(f
                                        .getRate().getKey())))
                                {
                                    // The OTURATE attribute is cast straight to ConstantI, so the
                                    // OTM2 line facility is expected to carry it.
                                    lineRate = ((ConstantI) (f.getAttributes()
                                            .getPropertyValue("OTURATE")))
                                            .getKey();
                                    if (("PSFP".equalsIgnoreCase(currentEqp
                                            .getEqpBaseString()))
                                            || ("PFC400"
                                                    .equalsIgnoreCase(currentEqp
                                                            .getEqpBaseString())))
                                    {
                                        // PSFP and PFC400 key the protocol domain by the line rate
                                        // alone.
                                        this.addValuesAndSetDefault(pPanel,
                                                parm, lineRate, null);
                                    }
                                    else if ("P10GSOEL"
                                            .equalsIgnoreCase(currentEqp
                                                    .getEqpBaseString()))
                                    {
                                        // P10GSOEL keys it by carrier PEC plus "_" and the line
                                        // rate. A rate R on NTK530QM first looks up "NTK530QM_R",
                                        // then "NTK530QM", then no key.
                                        this.addValuesAndSetDefault(pPanel,
                                                parm, parentPEC, '_' + lineRate);
                                    }
                                }
                            }
                        }
                    }
                }

            }
            else if (("OTURATE".equals(parmKey)))
            {
                // OTURATE and the transmit wavelength are keyed by the carrier PEC, with no
                // suffix.
                this.addValuesAndSetDefault(pPanel, parm, parentPEC, null);
            }
            else if (("OCHTXWVLNGTHPROV".equals(parmKey)))
            {
                this.addValuesAndSetDefault(pPanel, parm, parentPEC, null);
            }
            else if ("FLOWCTRL".equals(parmKey))
            {
                // FLOWCTRL is narrowed only for ETH10G on an OTR client subslot, keyed by the
                // partner OTM2 facility's OTURATE.
                if ((("ETH10G".equalsIgnoreCase(pPanel
                        .getFacRate().getKey())))
                        && "OTR".equalsIgnoreCase(eqptPrfleStr)
                        && subSlot <= numberOfClientPorts)
                {
                    for (EquipmentI eqp : slotEqps)
                    {
                        if (eqp.getId().getPort() == subSlot
                                + numberOfClientPorts)
                        {
                            FacilityI[] facs = eqp.getFacilities();
                            for (FacilityI f : facs)
                            {
                                if (("OTM2".equalsIgnoreCase(f
                                        .getRate().getKey())))
                                {
                                    lineRate = ((ConstantI) (f.getAttributes()
                                            .getPropertyValue("OTURATE")))
                                            .getKey();
                                    this.addValuesAndSetDefault(pPanel, parm,
                                            lineRate, null);
                                }

                            }
                        }
                    }
                }

            }

            else if ((MAPPING.toString().equals(parmKey)))
            {
                // For ETH10G under OTR, line subslots key the mapping by carrier PEC, and client
                // subslots key it by what the partner line port carries.
                if ((("ETH10G".equalsIgnoreCase(pPanel
                        .getFacRate().getKey())))
                        && "OTR".equalsIgnoreCase(eqptPrfleStr))
                {
                    if ((subSlot > numberOfClientPorts))
                    {
                        this.addValuesAndSetDefault(pPanel, parm, parentPEC,
                                null);
                    }
                    else
                    {
                        // Each matching line facility refills the combo, so when there are
                        // several, the last one in the array decides the mapping list.
                        for (EquipmentI eqp : slotEqps)
                        {
                            if (eqp.getId().getPort() == subSlot
                                    + numberOfClientPorts)
                            {
                                FacilityI[] facs = eqp.getFacilities();
                                for (FacilityI f : facs)
                                {
                                    if (("OTM2"
                                            .equalsIgnoreCase(f.getRate()
                                                    .getKey())))
                                    {
                                        lineRate = ((ConstantI) (f
                                                .getAttributes()
                                                .getPropertyValue("OTURATE")))
                                                .getKey();
                                        // Partner OTM2: PSFP uses the line rate as the key, and
                                        // other types use carrier PEC, "_", then the line rate.
                                        if ("PSFP".equalsIgnoreCase(currentEqp
                                                .getEqpBaseString()))
                                        {
                                            this.addValuesAndSetDefault(pPanel,
                                                    parm, lineRate, null);
                                        }
                                        else
                                        {

                                            this.addValuesAndSetDefault(pPanel,
                                                    parm, parentPEC, '_'
                                                            + lineRate);
                                        }

                                    }
                                    else if ("OC192"
                                            .equalsIgnoreCase(f.getRate()
                                                    .getKey()))
                                    {
                                        // Partner OC192: PSFP uses the key "OC192", and other
                                        // types use the carrier PEC with the "_OC192" suffix.
                                        if ("PSFP".equalsIgnoreCase(currentEqp
                                                .getEqpBaseString()))
                                        {
                                            this.addValuesAndSetDefault(pPanel,
                                                    parm, "OC192", null);

                                        }
                                        else
                                        {

                                            this.addValuesAndSetDefault(pPanel,
                                                    parm, parentPEC, "_OC192");
                                        }

                                    }
                                    else if ("ETH10G"
                                            .equalsIgnoreCase(f.getRate()
                                                    .getKey()))
                                    {

                                        // A partner that also runs ETH10G keys the mapping by
                                        // carrier PEC only.
                                        this.addValuesAndSetDefault(pPanel,
                                                parm, parentPEC, null);

                                    }

                                }
                            }
                        }

                    }
                }
                else if ("ULL".equalsIgnoreCase(eqptPrfleStr))
                {
                    // Under ULL the mapping domain is keyed by the profile string itself.
                    this.addValuesAndSetDefault(pPanel, parm, eqptPrfleStr,
                            null);
                }
                // Any non-ETH10G rate is refilled by carrier PEC after the branches above. Because
                // each call clears the combo, this list is the one a non-ETH10G rate ends with,
                // even under ULL.
                if (!(("ETH10G".equalsIgnoreCase(pPanel
                        .getFacRate().getKey()))))
                {
                    this.addValuesAndSetDefault(pPanel, parm, parentPEC, null);
                }
            }
           
        }
        return pPanel;
    }

    /**
     * JavaFX twin of createProvPanel. It applies the same exclusions and the same key choices per
     * parameter to a FacProvPanelFx through addValuesAndSetDefaultFx.
     */
    @Override
    protected FacProvPanelFx createProvPanelFx(FacilityRateI rate, EquipmentI theEqpt)
    {
        EquipmentI parentEquipment = eqpFacModel
                .getCarrierEquipment(currentEqp.getId());
        String eqptPrfleStr = parentEquipment.getAttributes()
                .getPropertyValue("EQPTPROFILE").toString();
        int subSlot = currentEqp.getId().getSubSlot();
        EquipmentI[] slotEqps = eqpFacModel
                .getEquipmentforSlot(currentEqp.getId());

        String parentPEC = ((ConstantI) parentEquipment.getAttributes()
                .getPropertyValue("PROVPEC")).getKey();
        String lineRate = null;
        ComboBox otuOhNonTerm = null;
        List<String> exclList = new ArrayList<String>();

        // ADJ family rates get their own panel
        if (provMode == FacProvPanel.EDIT_MODE
                && currentFacRate != null
                && currentFacRate.getFamily() == VikingFacilityI.ADJ)
        {
            List<ConstantI> advTypes = eqpFacModel
                    .getEditableFacilityAdvParameters(currentEqp, rate);
            return new ADJFacProvPanelFx(eqpFacModel, currentEqp, rate,
                    provMode, advTypes, this, getProduct());
        }

        // Same exclusion rules as the Swing panel: ETH10G under ULL drops FLOWCTRL and HOLDOFF,
        // and ETH10G on a line subslot drops HOLDOFF.
        if ("ETH10G".equalsIgnoreCase(rate.getKey())
                && ("ULL".equalsIgnoreCase(eqptPrfleStr)))
        {
            if (!exclList.contains("FLOWCTRL"))
            {
                exclList.add("FLOWCTRL");
            }
            if (!exclList.contains(HOLDOFF.getKey()))
            {
                exclList.add(HOLDOFF.getKey());
            }
        }

        if ((subSlot > numberOfClientPorts)
                && "ETH10G".equalsIgnoreCase(rate.getKey()))
        {
            if (!exclList.contains(HOLDOFF.getKey()))
            {
                exclList.add(HOLDOFF.getKey());
            }
        }

        FacProvPanelFx pPanel = new FacProvPanelFx(eqpFacModel, currentEqp, rate,
                currentShelf, provMode, this, exclList);

        Iterator<ConstantI> parms = pPanel.getParameterList().iterator();
        while (parms.hasNext())
        {
            ConstantI parm = parms.next();
            String parmKey = parm.getKey();

            if ("PROTOCOL".equals(parmKey))
            {

                // Same FLEX protocol keying as the Swing panel, taken from the partner line OTM2
                // facility's OTURATE.
                if (("FLEX".equalsIgnoreCase(pPanel
                        .getFacRate().getKey()))
                        && "OTR".equalsIgnoreCase(eqptPrfleStr)
                        && subSlot <= numberOfClientPorts)
                {
                    for (EquipmentI eqp : slotEqps)
                    {
                        if (eqp.getId().getPort() == subSlot
                                + numberOfClientPorts)
                        {
                            FacilityI[] facs = eqp.getFacilities();
                            for (FacilityI f : facs)
                            {
                                if (("OTM2".equalsIgnoreCase(f
                                        .getRate().getKey())))
                                {
                                    lineRate = ((ConstantI) (f.getAttributes()
                                            .getPropertyValue("OTURATE")))
                                            .getKey();
                                    if (("PSFP".equalsIgnoreCase(currentEqp
                                            .getEqpBaseString()))
                                            || ("PFC400"
                                                    .equalsIgnoreCase(currentEqp
                                                            .getEqpBaseString())))
                                    {
                                        this.addValuesAndSetDefaultFx(pPanel,
                                                parm, lineRate, null);
                                    }
                                    else if ("P10GSOEL"
                                            .equalsIgnoreCase(currentEqp
                                                    .getEqpBaseString()))
                                    {
                                        this.addValuesAndSetDefaultFx(pPanel,
                                                parm, parentPEC, '_' + lineRate);
                                    }
                                }
                            }
                        }
                    }
                }

            }
            else if (("OTURATE".equals(parmKey)))
            {
                this.addValuesAndSetDefaultFx(pPanel, parm, parentPEC, null);
            }
            else if (("OCHTXWVLNGTHPROV".equals(parmKey)))
            {
                this.addValuesAndSetDefaultFx(pPanel, parm, parentPEC, null);
            }
            else if ("FLOWCTRL".equals(parmKey))
            {
                if ((("ETH10G".equalsIgnoreCase(pPanel
                        .getFacRate().getKey())))
                        && "OTR".equalsIgnoreCase(eqptPrfleStr)
                        && subSlot <= numberOfClientPorts)
                {
                    for (EquipmentI eqp : slotEqps)
                    {
                        if (eqp.getId().getPort() == subSlot
                                + numberOfClientPorts)
                        {
                            FacilityI[] facs = eqp.getFacilities();
                            for (FacilityI f : facs)
                            {
                                if (("OTM2".equalsIgnoreCase(f
                                        .getRate().getKey())))
                                {
                                    lineRate = ((ConstantI) (f.getAttributes()
                                            .getPropertyValue("OTURATE")))
                                            .getKey();
                                    this.addValuesAndSetDefaultFx(pPanel, parm,
                                            lineRate, null);
                                }

                            }
                        }
                    }
                }

            }

            else if ((MAPPING.toString().equals(parmKey)))
            {
                // Same ETH10G mapping keying as the Swing panel, chosen by the partner line
                // facility's rate and the pluggable type.
                if ((("ETH10G".equalsIgnoreCase(pPanel
                        .getFacRate().getKey())))
                        && "OTR".equalsIgnoreCase(eqptPrfleStr))
                {
                    if ((subSlot > numberOfClientPorts))
                    {
                        this.addValuesAndSetDefaultFx(pPanel, parm, parentPEC,
                                null);
                    }
                    else
                    {
                        for (EquipmentI eqp : slotEqps)
                        {
                            if (eqp.getId().getPort() == subSlot
                                    + numberOfClientPorts)
                            {
                                FacilityI[] facs = eqp.getFacilities();
                                for (FacilityI f : facs)
                                {
                                    if (("OTM2"
                                            .equalsIgnoreCase(f.getRate()
                                                    .getKey())))
                                    {
                                        lineRate = ((ConstantI) (f
                                                .getAttributes()
                                                .getPropertyValue("OTURATE")))
                                                .getKey();
                                        if ("PSFP".equalsIgnoreCase(currentEqp
                                                .getEqpBaseString()))
                                        {
                                            this.addValuesAndSetDefaultFx(pPanel,
                                                    parm, lineRate, null);
                                        }
                                        else
                                        {

                                            this.addValuesAndSetDefaultFx(pPanel,
                                                    parm, parentPEC, '_'
                                                            + lineRate);
                                        }

                                    }
                                    else if ("OC192"
                                            .equalsIgnoreCase(f.getRate()
                                                    .getKey()))
                                    {
                                        if ("PSFP".equalsIgnoreCase(currentEqp
                                                .getEqpBaseString()))
                                        {
                                            this.addValuesAndSetDefaultFx(pPanel,
                                                    parm, "OC192", null);

                                        }
                                        else
                                        {

                                            this.addValuesAndSetDefaultFx(pPanel,
                                                    parm, parentPEC, "_OC192");
                                        }

                                    }
                                    else if ("ETH10G"
                                            .equalsIgnoreCase(f.getRate()
                                                    .getKey()))
                                    {

                                        this.addValuesAndSetDefaultFx(pPanel,
                                                parm, parentPEC, null);

                                    }

                                }
                            }
                        }

                    }
                }
                else if ("ULL".equalsIgnoreCase(eqptPrfleStr))
                {
                    this.addValuesAndSetDefaultFx(pPanel, parm, eqptPrfleStr,
                            null);
                }
                if (!(("ETH10G".equalsIgnoreCase(pPanel
                        .getFacRate().getKey()))))
                {
                    this.addValuesAndSetDefaultFx(pPanel, parm, parentPEC, null);
                }
            }
           
        }
        return pPanel;
    }

    /**
     * When a FLEX facility on the equipment uses FC1200, the FCS, OSTRAN and FCSERRFRAMES combos
     * are disabled and kept in fields. Otherwise the panel is left as it is.
     */
    private void handleWANEditParametrs(FacProvPanel pPanel)
    {
        boolean isProtFC1200 = validateFlexProtocol();
        if (isProtFC1200 && pPanel != null)
        {
            // instanceof is false for a missing component, so absent parameters are skipped
            // without a null check.
            if (pPanel.getObject("FCS") instanceof JComboBox)
            {
                fcs = (JComboBox) pPanel.getObject("FCS");
                fcs.setEnabled(false);
            }
            if (pPanel.getObject("OSTRAN") instanceof JComboBox)
            {
                ostran = (JComboBox) pPanel.getObject("OSTRAN");
                ostran.setEnabled(false);
            }
            if (pPanel.getObject("FCSERRFRAMES") instanceof JComboBox)
            {
                fcsErrFrames = (JComboBox) pPanel.getObject("FCSERRFRAMES");
                fcsErrFrames.setEnabled(false);
            }
        }
    }
    /**
     * JavaFX version of the WAN handling, disabling the same three parameters with setDisable.
     */
    private void handleWANEditParametrs(FacProvPanelFx pPanel)
    {
        boolean isProtFC1200 = validateFlexProtocol();
        if (isProtFC1200 && pPanel != null)
        {
            if (pPanel.getObject("FCS") instanceof ComboBox)
            {
                fcsFx = (ComboBox) pPanel.getObject("FCS");
                fcsFx.setDisable(true);
            }
            if (pPanel.getObject("OSTRAN") instanceof ComboBox)
            {
                ostranFx = (ComboBox) pPanel.getObject("OSTRAN");
                ostranFx.setDisable(true);
            }
            if (pPanel.getObject("FCSERRFRAMES") instanceof ComboBox)
            {
                fcsErrFramesFx = (ComboBox) pPanel.getObject("FCSERRFRAMES");
                fcsErrFramesFx.setDisable(true);
            }
        }
    }
    
    /**
     * Reports whether the PROTOCOL of the first facility whose AID contains FLEX equals FC1200,
     * ignoring case. Later FLEX facilities are never looked at.
     */
    private boolean validateFlexProtocol()
    {
        Object protocol = "";
        FacilityI[] facList = currentEqp != null ? currentEqp.getFacilities()
                : null;
        if (facList != null)
        {
            for (int findex = 0; findex < facList.length; findex++)
            {
                if (facList[findex].getAID().contains("FLEX"))
                {
                    protocol = facList[findex].getAttributes()
                            .getPropertyValue("PROTOCOL");
                    break;
                }
            }

        }
        // A FLEX facility without a PROTOCOL value leaves protocol null, and the method returns
        // false.
        if (protocol != null && protocol.toString().equalsIgnoreCase("FC1200"))
        {
            return true;
        }
        return false;
    }

}
