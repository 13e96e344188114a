/*
 * Holds a fixed pairing of an Aid-type and a card variant, with its lookup key worked out once
 * when the object is built.
 */
package com.sellara.optical.viking.ots_slot_sequencing.server;

import com.sellara.sm.viking.sm_optnet_data_model.cards.Variant;

/**
 * Pairs an Aid-type with a card variant; the key combines the Aid-type and the variant name.
 */
public class CardVariant {
    private final Variant variant;
    private final String aidType;
    private final String key;

    /**
     * Builds keys by the same rule the constructor uses, so a key can be made for a lookup without
     * an instance; for example, "A" and "B" give "A-B".
     */
    public static String generateKey(String aid, String variantName) {
        return aid + "-" + variantName;
    }

    public CardVariant(String aidType, Variant variant) {
        this.aidType = aidType;
        this.variant = variant;
        // The variant's name is read here, so variant must not be null.
        this.key = generateKey(aidType, variant.getName());
    }

    public Variant getVariant() {
        return variant;
    }

    public String getAidType() {
        return aidType;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return "CardVariant [variant=" + variant + ", aidType=" + aidType + ", key=" + key + "]";
    }

}
