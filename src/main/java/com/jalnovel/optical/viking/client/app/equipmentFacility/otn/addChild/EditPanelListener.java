package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

/**
 * Told when an edit panel's content becomes valid or invalid (the dialog enables its OK button).
 */
public interface EditPanelListener
{
    void panelStateChanged(boolean valid);
}
