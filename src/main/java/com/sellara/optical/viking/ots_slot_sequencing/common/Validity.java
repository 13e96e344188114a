package com.sellara.optical.viking.ots_slot_sequencing.common;

/**
 * Whether a card in a slot sequence fits its neighbours: valid, or in conflict with the card
 * before it, after it, or both.
 */
public enum Validity {
    VALID, CONF_PREV, CONF_NEXT, CONF_BOTH
}
