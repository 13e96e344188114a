package com.jalnovel.optical.viking.manageramanpassword;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * Asks the network element whether the shelf's Raman auto shut-off is password protected
 * (RTRV-RAMAN-PWDSTATE on SHELF-n: the shelf's Raman password, AUTOSHUTOFFPASSWORD or
 * TARGPOWPASSWORD=SET|NOT_SET) and tells the handler, which then asks the user for the password
 * when it is.
 */
public class RetrieveRamanPwdState extends InputCommand
{
    protected final RetrieveRamanPwdHandlerI handler;

    private boolean passwordSet;

    private boolean told;

    /**
     * @param aViking the network element
     * @param aHandler told the state; when it is a facility controller, its shelf is asked
     */
    public RetrieveRamanPwdState(Viking aViking, RetrieveRamanPwdHandlerI aHandler)
    {
        super("RTRV-RAMAN-PWDSTATE", aViking);
        handler = aHandler;
        MemberShelf shelf = aHandler instanceof FacilityControllerAdapter ? ((FacilityControllerAdapter) aHandler).getShelf()
            : null;
        setAID(shelf != null ? "SHELF-" + shelf.getShelfNumber() : "ALL");
    }

    /** The name of the reply parameter that tells the state. */
    protected String getPasswordKey()
    {
        return "AUTOSHUTOFFPASSWORD";
    }

    protected void parse()
    {
        while (parsedReplies.hasMoreElements())
        {
            TL1Line line = parsedReplies.nextElement();
            while (line.hasMoreNameItems())
            {
                TL1Token item = line.getNextNameItem();
                if (getPasswordKey().equalsIgnoreCase(item.key) || "TARGPOWPASSWORD".equalsIgnoreCase(item.key))
                    passwordSet = "SET".equals(item.value);
            }
        }
        if (response.isComplete() && !told)
        {
            told = true;
            handler.setPwdStatus(passwordSet);
        }
    }

    /** The state could not be read: nothing is changed, the error is logged and shown. */
    protected void handleError(String error)
    {
        Context.logError("RTRV-RAMAN-PWDSTATE failed: " + error + " " + getErrorDescription());
        Context.showStatus("RTRV-RAMAN-PWDSTATE: " + error);
    }
}
