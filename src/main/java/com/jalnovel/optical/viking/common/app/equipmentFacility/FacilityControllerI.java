/*
 * Declares what a facility view controller must offer: lifecycle steps (init, activate,
 * deactivate, stop and cleanUp), refreshing of its table and buttons, setters for the equipment
 * and shelf it shows, and one post method per facility operation that reports a success flag with
 * a result object.
 */
package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

public interface FacilityControllerI {

    public void activate();

    public void deactivate();

    public void init();

    public void postAddFacility(boolean status, Object adVal);
    public void postAddChildFacility(boolean status, Object adVal);
    public void postDeleteFacility(boolean status, Object adVal);
    public void postEditFacility(boolean status, Object adVal);
    public void postOperateFacility(boolean status, Object adVal);
    public void postReleaseFacility(boolean status, Object adVal);

    /**
     * Overloads postEditFacility by parameter count. This form puts a key first and the success
     * flag second, the same order as postFacRefreshed.
     */
    public void postEditFacility(final Object aKey,
        final boolean aSuccess, final Object value);

    public void postFacRefreshed(final Object aKey,
        final boolean aSuccess, final Object value);

    public void refresh();
    
    public void refreshTableModel();
    
    public void refreshTable();

    public void setButtonStates();

    public void setCurrentSpecificButtonsEnable(boolean enable);

    public void setEquipment(EquipmentI equipment);

    public void setShelf(MemberShelf shelf);
     
    public void stop();

    public void cleanUp();
}
