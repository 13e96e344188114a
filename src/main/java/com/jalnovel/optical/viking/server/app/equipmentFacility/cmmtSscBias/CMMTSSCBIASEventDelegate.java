package com.jalnovel.optical.viking.server.app.equipmentFacility.cmmtSscBias;

import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultFacilityController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.tnui.product.Product;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * Follows the database changes of the SSC/CHC facilities (an edit of the pending bias TARGBIAS,
 * its commit with CMMT-CHC-BIAS) for the WSS/OPM facility controller that registers: each one
 * refreshes the controller's facility table on the Swing thread. Built with register=true it
 * registers the controller once (with the session's autonomous event handler); the handler
 * builds the delegates that take the reports with the no-argument constructor.
 */
public class CMMTSSCBIASEventDelegate implements ModelEventDelegateI
{
    /** The commands whose REPT DBCHG the delegate takes. */
    static final String[] KEYS = { "ED-SSC", "ED-CHC", "CMMT-CHC-BIAS" };

    /** The controllers already registered (once each). */
    private static final Set<Object> REGISTERED = Collections.synchronizedSet(
        Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));

    private Object caller;

    public CMMTSSCBIASEventDelegate()
    {
    }

    public CMMTSSCBIASEventDelegate(Viking aProduct, EquipmentFacilityModelI aModel, Object aController,
        boolean aRegister)
    {
        if (!aRegister || aProduct == null || !REGISTERED.add(aController))
            return;
        EventRequestCriteria criteria = new EventRequestCriteria();
        criteria.setReptType("DBCHG");
        criteria.setKeys(KEYS);
        criteria.setCaller(aController);
        Object shelfModel = aProduct.getShelfModel();
        if (shelfModel instanceof VikingShelfModel)
            ((VikingShelfModel) shelfModel).getAutoEventHandler().registerForEvents(CMMTSSCBIASEventDelegate.class, criteria);
    }

    public void setProduct(Product aProduct)
    {
    }

    public void setCaller(Object aCaller)
    {
        caller = aCaller;
    }

    public void setData(AutoEventReport aReport)
    {
    }

    public void update()
    {
        if (caller instanceof DefaultFacilityController)
            SwingUtilities.invokeLater(() -> ((DefaultFacilityController) caller).refreshTableModel());
    }
}
