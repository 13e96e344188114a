/*
 * Drives card provisioning. Before the view shows, it fills the shared context with the card PECs
 * that apply to the slot, the ports and plug options of a carrier PEC, and the slot count. The
 * button listener then sends the selection to the model, and the model callbacks report either an
 * error or a completed operation. OK and Apply notify the model only when a card PEC or at least
 * one plug PEC is chosen. OK also marks that the dialog should close once modelChanged sees
 * completion, and Cancel disposes the view at once.
 */
package com.sellara.optical.viking.trafficWizard.controller;

import com.sellara.optical.viking.trafficWizard.MetroWizardContext;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper;
import com.sellara.optical.viking.trafficWizard.common.WizardController;
import com.sellara.optical.viking.trafficWizard.common.intf.ControllerIntf;
import com.sellara.optical.viking.trafficWizard.common.intf.ModelIntf;
import com.sellara.optical.viking.trafficWizard.common.intf.ViewIntf;
import com.sellara.optical.viking.trafficWizard.util.EnFHelper;
import com.sellara.optical.viking.trafficWizard.util.WizardConstants;
import com.sellara.optical.viking.trafficWizard.util.WizardUtility;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;

public class CardProvController extends WizardController implements ControllerIntf {

    /**
     * Set by OK and cleared by Apply; modelChanged reads it to decide whether a completed
     * operation closes the dialog.
     */
    private boolean isOkSelected = false;

    public CardProvController(MetroWizardContext ctxt, ViewIntf viewIntf, ModelIntf modelIntf) {
        super(ctxt, viewIntf, modelIntf);

    }

    @Override
    protected void populateContextForView() {
        List<EquipmentDescriptionI> cardPecList = EnFHelper.getApplicablePECsForSlot(wContext);
        String carrierPec = null;
        // When no PEC applies to the slot, the view is populated from the equipment already on it.
        // Its description becomes the only list entry, its PEC is the carrier, and the context is
        // flagged as already provisioned with that equipment and its primary state.
        if (cardPecList.size() == 0) {
            VikingEquipmentI currentEquipment = EnFHelper.getEquipmentOnSlot(wContext);
            carrierPec = currentEquipment.getEquipmentDescription().getPecCode();
            cardPecList.add(EnFHelper.getEquipmentOnSlot(wContext).getEquipmentDescription());
            wContext.setAttributeInInfoMap(CardProvisioningHelper.CardViewPopulationKeys.CARD_PECS_LIST.toString(), cardPecList);
            wContext.setAttributeInInfoMap(CardProvisioningHelper.CardViewPopulationKeys.CARD_ALREADY_PROVISIONED.toString(), true);
            wContext.setAttributeInInfoMap(CardProvisioningHelper.CardViewPopulationKeys.CURRENT_EQUIPMENT.toString(), currentEquipment);
            wContext.setAttributeInInfoMap(CardProvisioningHelper.CardViewPopulationKeys.CARD_PRIMARY_STATE.toString(), EnFHelper.getEquipmentAttribute(CardProvisioningHelper.PRIMARY_STATE, wContext));
        } else {
            wContext.setAttributeInInfoMap(CardProvisioningHelper.CardViewPopulationKeys.CARD_PECS_LIST.toString(), cardPecList);
            // Otherwise the first applicable PEC decides the ports and plugs; for a list [A, B],
            // A's ports are loaded.
            carrierPec = cardPecList.get(0).getPecCode();

        }

        // The port list and the plug map both depend on carrierPec, so they must come after the
        // branch above.
        List<Integer> prtList = EnFHelper.getPortList(carrierPec);
        wContext.setAttributeInInfoMap(CardProvisioningHelper.CardViewPopulationKeys.PLUG_PECS_LIST.toString(), EnFHelper.getPlugMap(carrierPec, prtList));
        wContext.setAttributeInInfoMap(CardProvisioningHelper.CardViewPopulationKeys.PORTS_LIST.toString(), prtList);
        wContext.setAttributeInInfoMap(CardProvisioningHelper.CardViewPopulationKeys.NO_OF_SLOTS.toString(), EnFHelper.getNoSlots(wContext));

    }

    @Override
    protected void createListener() {

        wizardListener = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The event source is cast to JButton and matched by its text, so this listener
                // works only on buttons whose text still equals a WizardLabel name.
                if (((JButton) evt.getSource()).getText().equals(WizardConstants.WizardLabel.OK.getLabelName())) {
                    if(isPECSelected()) {
                        notifyModel();
                    }
                    // Set even when the selection check fails, so a later completion still closes
                    // the dialog.
                    isOkSelected = true;
                } else if (((JButton) evt.getSource()).getText().equals(WizardConstants.WizardLabel.APPLY.getLabelName())) {
                    isOkSelected = false;
                    if(isPECSelected()) {
                        notifyModel();
                    }
                } else if (((JButton) evt.getSource()).getText().equals(WizardConstants.WizardLabel.CANCEL.getLabelName())) {
                    viewIntf.cleanUp();
                }

            }
        };

    }

    private boolean isPECSelected() {
        boolean isSelected = true;
        // Reads the selection the view stored in the context; the plug map must be non-null
        // whenever no card PEC is set, because its size is read.
        HashMap<Integer, CardProvisioningHelper.PlugPecInfo> pMap = (HashMap) wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.PLUG_PEC_MAP.toString());
        CardProvisioningHelper.CardPecInfo cInfo = (CardProvisioningHelper.CardPecInfo) wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.CARD_PEC.toString());
        // The selection passes if a card PEC is set or the plug map has any entry; only when both
        // are missing is the warning shown and false returned.
        if(cInfo == null && pMap.size() == 0) {
            WizardUtility.showMessageDialog(CardProvisioningHelper.DIALOG_TITLE, CardProvisioningHelper.PEC_MISSING_MSG, wContext.getParentDialog());
            isSelected = false;
        }
        return isSelected;
    }

    @Override
    public void modelError(Object aModel, Object obj) {
        String errorLogText = "";
        // An OperationError gives its user text directly; an ArrayList gives the text of its first
        // element, which must be an OperationError; anything else leaves the text empty.
        if (obj != null && obj instanceof OperationError) {
            errorLogText = ((OperationError) obj).userErrorText;
        } else if (obj instanceof ArrayList) {
            errorLogText = ((OperationError) ((ArrayList) obj).get(0)).userErrorText;
        }
        WizardUtility.showErrorDialog("Error Response from NE: ", errorLogText, wContext.getParentDialog(), true);

    }

    @Override
    public void modelChanged(Object aModel, Object obj) {
        // Only the OP_COMPLETED string counts, and other notifications are ignored. The view is
        // refreshed with a null map, the message is shown, and the dialog is disposed only if OK
        // started the operation.
        if (obj instanceof String && ((String) obj).equals(CardProvisioningHelper.OP_COMPLETED)) {
            viewIntf.updateView(null);
            WizardUtility.showMessageDialog("Response from NE:", "Operation completed", wContext.getParentDialog());
            if (isOkSelected) {
                viewIntf.cleanUp();
            }
        }

    }

}
