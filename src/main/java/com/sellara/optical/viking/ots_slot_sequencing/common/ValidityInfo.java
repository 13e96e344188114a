package com.sellara.optical.viking.ots_slot_sequencing.common;

/**
 * The validity of one row of a slot sequence: for its add and its drop card, the validity and
 * the message telling the user why (empty when valid).
 */
public class ValidityInfo {
    private final Validity addValidity;
    private final Validity dropValidity;
    private final String addMessage;
    private final String dropMessage;

    public ValidityInfo(Validity addValidity, String addMessage, Validity dropValidity, String dropMessage) {
        this.addValidity = addValidity;
        this.addMessage = addMessage;
        this.dropValidity = dropValidity;
        this.dropMessage = dropMessage;
    }

    public Validity getAddValidity() {
        return addValidity;
    }

    public Validity getDropValidity() {
        return dropValidity;
    }

    public String getAddMessage() {
        return addMessage;
    }

    public String getDropMessage() {
        return dropMessage;
    }

    @Override
    public String toString() {
        Validity worst = addValidity == Validity.VALID || addValidity == null ? dropValidity : addValidity;
        return String.valueOf(worst == null ? Validity.VALID : worst);
    }
}
