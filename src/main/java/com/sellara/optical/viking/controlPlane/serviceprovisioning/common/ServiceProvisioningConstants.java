package com.sellara.optical.viking.controlPlane.serviceprovisioning.common;

/**
 * Constants shared by the service provisioning (group SNC) views and commands.
 */
public interface ServiceProvisioningConstants {

    /** The two primary states the provisioning dialogs offer (a state "OOS-..." shows as OOS). */
    enum PrimaryStateChoice {
        IS, OOS
    }

    /** Maps a TL1 primary state to the choice the dialogs show. */
    final class PrimaryStateMapper {
        PrimaryStateMapper() {
        }

        /** OOS for any out-of-service state (OOS-AU, OOS-MA, ...), IS otherwise (null gives IS). */
        public PrimaryStateChoice getPrimaryStateFromString(String aState) {
            return aState != null && aState.toUpperCase().contains("OOS") ? PrimaryStateChoice.OOS
                    : PrimaryStateChoice.IS;
        }
    }

    PrimaryStateMapper PRIMARY_STATE = new PrimaryStateMapper();
}
