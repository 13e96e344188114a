package com.sellara.optical.viking.trafficWizard.client.util;

/**
 * Keys, texts and choice holders of the card-provisioning wizard: what the controller puts into
 * the context for the view, and what the view puts back for the model.
 */
public final class CardProvisioningHelper {

    public static final String DIALOG_TITLE = "Card Provisioning";
    public static final String OP_COMPLETED = "OP_COMPLETED";
    public static final String PEC_MISSING_MSG = "Select a card PEC or at least one pluggable PEC.";
    /** Equipment attribute of the primary state. */
    public static final String PRIMARY_STATE = "PST";

    private CardProvisioningHelper() {
    }

    /** What the view is filled with. */
    public enum CardViewPopulationKeys {
        CARD_PECS_LIST, CARD_ALREADY_PROVISIONED, CURRENT_EQUIPMENT, CARD_PRIMARY_STATE, PLUG_PECS_LIST, PORTS_LIST, NO_OF_SLOTS
    }

    /** What the user chose. */
    public enum CardProvisioningKeys {
        CARD_PEC, PLUG_PEC_MAP
    }

    /** The card chosen: its PEC and AID type. */
    public static class CardPecInfo {
        public final String pec;
        public final String aidType;

        public CardPecInfo(String aPec, String anAidType) {
            pec = aPec;
            aidType = anAidType;
        }
    }

    /** The pluggable chosen for a port. */
    public static class PlugPecInfo {
        public final int port;
        public final String pec;
        public final String aidType;

        public PlugPecInfo(int aPort, String aPec, String anAidType) {
            port = aPort;
            pec = aPec;
            aidType = anAidType;
        }
    }
}
