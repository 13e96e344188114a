/*
 * Sends one INIT-NMCC-POWERPROFILE command for a single access identifier and reports any failure
 * to a photonic facility controller. Each instance raises a static count of outstanding commands
 * when it is built and lowers it when its reply arrives, so a batch of these commands shares one
 * counter. Error codes are turned into readable text and passed to the controller together with
 * the current count. When the count reaches zero, the controller is called once more with null
 * arguments.
 */
package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PhotonicFacilityController;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.Response;

import java.util.concurrent.atomic.AtomicInteger;

public class InitPowerProfileCmd extends InputCommand implements EquipFacResourcesI
{

	private PhotonicFacilityController controller;
	private String aid;
	private boolean isErrorPresent = false;
	private boolean isErrorMsgDisplayed = false;	
	// number of commands still waiting for a reply, shared by all instances
	static AtomicInteger countPendingReplies = new AtomicInteger();
	
	public InitPowerProfileCmd(Session session, String aid, DefaultFacilityController controller)
	{
		super("INIT-NMCC-POWERPROFILE", session);
		// The cast means callers must pass a PhotonicFacilityController, or construction fails
		// with a ClassCastException.
		this.controller = (PhotonicFacilityController) controller;
		this.aid = aid;
		setAID(aid);

		// The count rises when the command is built, not when it is sent, so a command that is
		// built but never answered keeps the count above zero.
		countPendingReplies.incrementAndGet();
	}

	protected String getLocalizedCommand()
	{
		return CommandResourceAdapter.resources.getStringSafely("INIT-NMCC-POWERPROFILE");
	}

	protected void handleError()
	{
		handleError(null);
	}

	/**
	 * A null error only refreshes the buttons. A non-null code becomes the converted message, or
	 * the raw code when it is unknown, then a space, a newline, the command's error description
	 * and a period. For example, unknown "XYZ" gives "XYZ \n<description>.".
	 */
	protected void handleError(String error)
	{
		controller.setButtonStates();
		if (error != null) 
		{
			isErrorPresent = true;
			String errorBuf = convertErrorCode(error);			
			if (errorBuf == null)
			{
				errorBuf = error;
			}
			errorBuf = errorBuf + " " + "\n" + getErrorDescription() + "."; 				

			// The live pending count is passed along with the text, and the controller's return
			// value records whether the message was shown.
			isErrorMsgDisplayed = controller.displayResetPowerProfileError(aid, errorBuf, countPendingReplies.get());					
		}	
	}
		
    /**
     * Maps six TL1 error codes, ignoring case, to text: SARB gets fixed English text and the
     * others get resource strings. Any other code, or null, yields null.
     */
    public String convertErrorCode(String error)
    {
        String resultStr = null;

        if ("SNVS".equalsIgnoreCase(error))
		{
			resultStr = CommandResourceAdapter.resources.getStringSafely("SNVS");
		}
		else if ("IDNV".equalsIgnoreCase(error))
		{
			resultStr = CommandResourceAdapter.resources.getStringSafely("IDNV");
		}	
			
		else if ("SRCI".equalsIgnoreCase(error))
		{
			resultStr = CommandResourceAdapter.resources.getStringSafely("SRCI");
		}
		else if ("IIAC".equalsIgnoreCase(error))
		{
			resultStr = CommandResourceAdapter.resources.getStringSafely("IIAC");
		}
		else if ("SDNR".equalsIgnoreCase(error))
		{
			resultStr = CommandResourceAdapter.resources.getStringSafely("SDNR");
        }
        else if ("SARB".equalsIgnoreCase(error)) // status all resources busy
  		{
        	resultStr = "Status, All Resources Busy. Please retry later!";
  		}
        return resultStr;
    }

	protected void flowControlled()
	{
		handleError(null);
	}

	protected void handleTimeOut()
	{
		;
	}

	protected void parse()
	{
		handleError(null);
	}

	public void received(Response reply)
	{		
		// The count is lowered before super.received, so anything that reaches handleError during
		// that call already passes a count that excludes this reply.
		countPendingReplies.decrementAndGet();
		super.received(reply);
		
		// once all replies are in, show an error that was not displayed yet
		if (countPendingReplies.get() == 0)
		{
			controller.displayResetPowerProfileError(null, null, countPendingReplies.get());					
			isErrorPresent = false;
			isErrorMsgDisplayed = true;
		}
	}
}
