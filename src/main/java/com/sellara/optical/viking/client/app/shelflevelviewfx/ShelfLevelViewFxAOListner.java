package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.jalnovel.common.model.ModelListenerI;

/**
 * Listens to the equipment and inventory models for the shelf level view and hands every change
 * (an EquipmentModelChanged, or the changed circuit packs of the inventory) to the controller,
 * which redraws the cards concerned.
 */
@SuppressWarnings("rawtypes")
public class ShelfLevelViewFxAOListner implements ModelListenerI {

    private final ShelfLevelViewFxController controller;

    public ShelfLevelViewFxAOListner(ShelfLevelViewFxController controller) {
        this.controller = controller;
    }

    @Override
    public void modelChanged(Object aModel, Object aChange) {
        controller.updateShelfGraphics(aModel, aChange);
    }

    @Override
    public void modelRefreshed(Object aModel, Object aData) {
    }

    @Override
    public void modelError(Object aModel, Object aError) {
    }

    @Override
    public void modelDisposed(Object aModel, Object aData) {
    }
}
