package com.jalnovel.optical.equipment;

import com.jalnovel.common.model.ModelListenerI;

/**
 * The model of the circuit packs physically present in the network element (its inventory).
 * Its listeners get the list of the circuit packs that changed.
 */
public interface InventoryModelI
{
    void addModelListener(ModelListenerI<Object, InventoryModelI> aListener);

    void removeModelListener(ModelListenerI<Object, InventoryModelI> aListener);

    boolean isPopulated();
}
