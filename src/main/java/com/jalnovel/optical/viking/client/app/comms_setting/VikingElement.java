package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsUtilities;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;

import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * The network element's equipment and facilities as the comms settings use them: the facilities
 * a data communication channel or route may use (OTM, OTN and OCn), the OSC facilities, and their
 * retrieval.
 */
public class VikingElement {

    private final Viking viking;

    public VikingElement(Viking aViking) {
        viking = aViking;
    }

    public EquipmentModel getEquipmentModel() {
        return ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
    }

    /**
     * Retrieves the equipment and facilities; the listener is told on the Swing thread when the
     * retrieval has ended (with the error text when it failed).
     */
    public void retrieveEqpt(final OpticalFacilityRefreshListener aListener) {
        final EquipmentModel model = getEquipmentModel();
        model.addCommandListener(RefreshEqpFacOperation.class, new CommandListenerI() {
            public void operationStarted(Operation anOperation, Object aData) {
            }

            public void operationProgress(Operation anOperation, String aText, Object aData) {
            }

            public void operationCompleted(Operation anOperation, Object aData) {
                ended(null);
            }

            public void operationFailed(Operation anOperation, OperationError anError, Object aData) {
                ended(anError != null && anError.userErrorText != null ? anError.userErrorText : String.valueOf(anError));
            }

            public void operationCancelled(Operation anOperation, Object aData) {
                ended(null);
            }

            private void ended(final String anError) {
                model.removeCommandListener(RefreshEqpFacOperation.class, this);
                SwingUtilities.invokeLater(() -> aListener.refreshOpticalFacilitiesCompleted(anError));
            }
        });
        model.refresh();
    }

    /** The OTM, OTN and OCn facilities of the shelf. */
    public Vector<FacilityI> getOpticalFacilities(int aShelf) {
        Vector<FacilityI> found = new Vector<FacilityI>();
        for (Object fac : getEquipmentModel().getFacilityModel().getData(aShelf)) {
            if (CommsUtilities.isOTMFacility(fac) || CommsUtilities.isOTNFacility(fac) || CommsUtilities.isOCnFacility(fac)) {
                found.add((FacilityI) fac);
            }
        }
        return found;
    }

    /** The OSC facilities of the shelf. */
    public Vector<FacilityI> getOSCFacilities(int aShelf) {
        Vector<FacilityI> found = new Vector<FacilityI>();
        for (Object fac : getEquipmentModel().getFacilityModel().getData(aShelf)) {
            if ("OSC".equals(CommsUtilities.getAIDType(fac))) {
                found.add((FacilityI) fac);
            }
        }
        return found;
    }
}
