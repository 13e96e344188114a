/*
 * Sends the INIT-CHC-POWERPROFILE TL1 input command for one AID through a session and reports
 * failures to a photonic facility controller. The parse, flow-control and no-argument error hooks
 * all call handleError(String) with a null code. That method re-enables the controller's buttons
 * and then shows a reset-power-profile error for the AID, while a timeout does nothing.
 */
package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PhotonicFacilityController;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

public class InitPowerProfileCmd extends InputCommand implements EquipFacResourcesI {
    private PhotonicFacilityController controller;
    private String aid;
    
    public InitPowerProfileCmd(Session session, String aid, DefaultFacilityController c) {
        
        super("INIT-CHC-POWERPROFILE", session);
        // The cast requires a PhotonicFacilityController; any other DefaultFacilityController
        // subtype throws ClassCastException here.
        controller = (PhotonicFacilityController)c;
        this.aid = aid;
        // The AID is also kept in a field because handleError passes it to the controller's error
        // display.
        this.setAID(aid);

    }

    protected String getLocalizedCommand() {
        return CommandResourceAdapter.resources.getStringSafely("INIT-CHC-POWERPROFILE");
    }

    protected void handleError() {
        handleError(null);
    }
    
    protected void handleError(String error) {
        // A null or unlisted code gives a null message, which is still passed to the controller.
        String message = convertErrorCode(error);
        //enable buttons
        controller.setButtonStates();
        //display error message
        controller.displayResetPowerProfileError(aid, message);
    }

    public String convertErrorCode(String code) {
        String message = null;
        // The literal is the receiver, so a null code is matched safely and falls through;
        // matching ignores case, so "sarb" returns the fixed English text.
        if ("SNVS".equalsIgnoreCase(code)) {
            message = CommandResourceAdapter.resources.getStringSafely("SNVS"); 
        } else if ("IDNV".equalsIgnoreCase(code)) {
            //Input, Data Not Valid
            message = CommandResourceAdapter.resources.getStringSafely("IDNV");
        } else if ("SRCI".equalsIgnoreCase(code)) {
            message = CommandResourceAdapter.resources.getStringSafely("SRCI");
        } else if ("IIAC".equalsIgnoreCase(code)) {
            //Input, Invalid AID
            message = CommandResourceAdapter.resources.getStringSafely("IIAC");
        } else if ("SDNR".equalsIgnoreCase(code)) {
            message = CommandResourceAdapter.resources.getStringSafely("SDNR");
        } else if ("SARB".equalsIgnoreCase(code)) {
            //Status, All Resources Busy
            message = "Status, All Resources Busy. Please retry later!";
        }
        return message;
    }
    
    protected void flowControlled() {
        handleError(null);
    }

    protected void handleTimeOut() {
    }

    protected void parse() {
        handleError(null);
    }
}
