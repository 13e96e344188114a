package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultFacilityController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * CMMT-CHC-BIAS on one CHC: commits the pending bias (TARGBIAS) its SSCs hold. One command is
 * sent per parent CHC; the errors of all of them are shown together once the last reply is in,
 * and the controller's table is refreshed after each reply.
 */
public class CmmtCHCBiasCmd extends InputCommand
{
    public static final String VERB = "CMMT-CHC-BIAS";

    /** Replies still awaited, over all the commands of one commit. */
    static final AtomicInteger PENDING = new AtomicInteger();

    /** The errors of the commit under way, by AID. */
    static final Map<String, String> ERRORS = new LinkedHashMap<String, String>();

    private final String aid;

    private final DefaultFacilityController controller;

    public CmmtCHCBiasCmd(Object aSession, String anAid, DefaultFacilityController aController,
        EquipmentFacilityModelI aModel)
    {
        super(VERB, aSession);
        aid = anAid;
        controller = aController;
        setAID(anAid);
        PENDING.incrementAndGet();
    }

    protected void parse()
    {
        if (response == null || response.isComplete())
            done(null);
    }

    protected void handleError(String anError)
    {
        String text = getErrorDescription();
        done(anError + (text != null && !text.isEmpty() ? " " + text : ""));
    }

    protected void handleTimeOut()
    {
        done("timed out");
    }

    protected void flowControlled()
    {
        done("flow controlled");
    }

    private void done(String anError)
    {
        String message = null;
        synchronized (ERRORS)
        {
            if (anError != null)
                ERRORS.put(aid, anError);
            if (PENDING.decrementAndGet() <= 0 && !ERRORS.isEmpty())
            {
                StringBuilder text = new StringBuilder();
                for (Map.Entry<String, String> each : ERRORS.entrySet())
                    text.append(each.getKey()).append(": ").append(each.getValue()).append('\n');
                ERRORS.clear();
                message = text.toString();
            }
        }
        if (controller != null)
            controller.refreshTableModel();
        if (message != null && !java.awt.GraphicsEnvironment.isHeadless())
            new WarningDialog(Context.getFrame(), VERB, message, new Object[] { Options.ok }, Options.ok,
                OptionDialog.ERROR).setVisible(true);
    }
}
