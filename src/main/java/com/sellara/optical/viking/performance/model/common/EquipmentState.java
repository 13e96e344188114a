package com.sellara.optical.viking.performance.model.common;

/**
 * What happened to a card that the performance models follow: it was added to the equipment
 * model or deleted from it.
 */
public enum EquipmentState {
   ADDED,
   DELETED
}
