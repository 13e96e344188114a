/*
 * Builds the card-provisioning wizard's Swing form from what the controller put into the context,
 * and writes the user's choices back into it. populateView reads the view-population keys, lays
 * out a card row and then one row per port, and hooks every combo to storeChoices. storeChoices
 * turns each combo's label text back into a catalog description through a shared map, then stores
 * CARD_PEC and PLUG_PEC_MAP. It runs once at the end of populateView and again on each selection.
 * updateView locks the card combo once a card PEC has been stored.
 */
package com.sellara.optical.viking.trafficWizard.client;

import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;
import com.sellara.optical.viking.trafficWizard.MetroWizardContext;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardPecInfo;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardViewPopulationKeys;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.PlugPecInfo;
import com.sellara.optical.viking.trafficWizard.common.WizardView;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The card-provisioning wizard's screen: the card PEC for the slot (or the card already in it
 * and its state) and a pluggable PEC for each port. Each choice is put into the context at once
 * (CARD_PEC, PLUG_PEC_MAP) for the controller and the model.
 */
public class CardProvView extends WizardView {

    /**
     * Entry shown first in every pluggable combo, and in the card combo when the slot is empty,
     * standing for no selection.
     */
    private static final String NONE = "";
    private final MetroWizardContext context;
    private final JPanel panel = new JPanel(new GridBagLayout());
    private final JComboBox<String> cardCombo = new JComboBox<String>();
    /**
     * One combo per port, keyed by port number; storeChoices walks these entries to build
     * PLUG_PEC_MAP.
     */
    private final Map<Integer, JComboBox<String>> plugCombos = new HashMap<Integer, JComboBox<String>>();
    /**
     * Label text to description for both card and pluggable combos; a later put with the same
     * label replaces the earlier one.
     */
    private final Map<String, EquipmentDescriptionI> descriptions = new HashMap<String, EquipmentDescriptionI>();

    public CardProvView(MetroWizardContext aContext) {
        super(aContext);
        context = aContext;
    }

    public Component getWizardPanel() {
        return new JScrollPane(panel);
    }

    /**
     * For shelf 1 and slot 3 this gives "Card Provisioning - Shelf 1 Slot 3".
     */
    public String getTitle() {
        return CardProvisioningHelper.DIALOG_TITLE + " - Shelf " + context.getShelfNo() + " Slot " + context.getSlotNo();
    }

    /**
     * The text is both what the combo shows and the key into descriptions: PEC "X" with labels
     * ["A", "B"] gives "X - A", and with no labels just "X".
     */
    private static String label(EquipmentDescriptionI d) {
        List<String> labels = d.getLabels();
        return d.getPecCode() + (labels == null || labels.isEmpty() ? "" : " - " + labels.get(0));
    }

    @SuppressWarnings("unchecked")
    protected void populateView() {
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 4, 4, 4);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 0;
        panel.add(new JLabel("Card PEC:"), c);
        // Boolean.TRUE.equals makes an absent or null attribute count as not provisioned.
        boolean provisioned = Boolean.TRUE.equals(context.getAttributeValue(CardViewPopulationKeys.CARD_ALREADY_PROVISIONED.toString()));
        List<EquipmentDescriptionI> cards = (List<EquipmentDescriptionI>) context.getAttributeValue(CardViewPopulationKeys.CARD_PECS_LIST.toString());
        if (!provisioned)
            cardCombo.addItem(NONE);
        if (cards != null) {
            for (EquipmentDescriptionI d : cards) {
                descriptions.put(label(d), d);
                cardCombo.addItem(label(d));
            }
        }
        // A disabled card combo is read as no card choice by storeChoices, so a card already in
        // the slot is never sent again.
        cardCombo.setEnabled(!provisioned);
        // Registered after the items are added, so filling the combo does not run storeChoices
        // before the port combos exist.
        cardCombo.addActionListener(e -> storeChoices());
        c.gridx = 1;
        panel.add(cardCombo, c);
        if (provisioned) {
            VikingEquipmentI current = (VikingEquipmentI) context.getAttributeValue(CardViewPopulationKeys.CURRENT_EQUIPMENT.toString());
            c.gridx = 2;
            panel.add(new JLabel("Provisioned: " + (current == null ? "" : current.getAID()) + "  "
                    + context.getAttributeValue(CardViewPopulationKeys.CARD_PRIMARY_STATE.toString())), c);
        }
        List<Integer> ports = (List<Integer>) context.getAttributeValue(CardViewPopulationKeys.PORTS_LIST.toString());
        HashMap<Integer, List<EquipmentDescriptionI>> plugs = (HashMap<Integer, List<EquipmentDescriptionI>>) context.getAttributeValue(CardViewPopulationKeys.PLUG_PECS_LIST.toString());
        if (ports != null) {
            for (Integer port : ports) {
                // The card row is gridy 0, and each port takes the next row below it.
                c.gridy++;
                c.gridx = 0;
                panel.add(new JLabel("Port " + port + " pluggable:"), c);
                JComboBox<String> combo = new JComboBox<String>();
                combo.addItem(NONE);
                // A port with no pluggable list still gets a row, offering only the blank entry.
                if (plugs != null && plugs.get(port) != null) {
                    for (EquipmentDescriptionI d : plugs.get(port)) {
                        descriptions.put(label(d), d);
                        combo.addItem(label(d));
                    }
                }
                combo.addActionListener(e -> storeChoices());
                plugCombos.put(port, combo);
                c.gridx = 1;
                panel.add(combo, c);
            }
        }
        // Stores the starting state before any user action: an empty slot gives a null CARD_PEC,
        // and all-blank ports give an empty PLUG_PEC_MAP.
        storeChoices();
    }

    /** Puts the card and pluggables chosen into the context. */
    private void storeChoices() {
        String card = (String) cardCombo.getSelectedItem();
        // getSelectedItem is null for an empty combo, and a disabled combo counts as no choice;
        // either way CARD_PEC becomes null.
        EquipmentDescriptionI d = card == null || !cardCombo.isEnabled() ? null : descriptions.get(card);
        context.setAttributeInInfoMap(CardProvisioningHelper.CardProvisioningKeys.CARD_PEC.toString(),
                d == null ? null : new CardPecInfo(d.getPecCode(), d.getAidType()));
        // A fresh map on each call, holding only the ports with a real pluggable chosen, so blank
        // ports are absent rather than mapped to null.
        HashMap<Integer, PlugPecInfo> chosen = new HashMap<Integer, PlugPecInfo>();
        for (Map.Entry<Integer, JComboBox<String>> e : plugCombos.entrySet()) {
            EquipmentDescriptionI p = descriptions.get((String) e.getValue().getSelectedItem());
            if (p != null)
                chosen.put(e.getKey(), new PlugPecInfo(e.getKey(), p.getPecCode(), p.getAidType()));
        }
        context.setAttributeInInfoMap(CardProvisioningHelper.CardProvisioningKeys.PLUG_PEC_MAP.toString(), chosen);
    }

    /** After a completed provisioning the card choice is fixed. */
    public void updateView(HashMap<String, Object> updateViewMap) {
        // Once a card has been stored, disabling the combo and storing again replaces CARD_PEC
        // with null and keeps the pluggable choices, so a later model run sends only pluggables.
        if (context.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.CARD_PEC.toString()) != null) {
            cardCombo.setEnabled(false);
            storeChoices();
        }
    }
}
