package com.jalnovel.optical.viking.server.app.equipmentFacility.linkData;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.linkData.LinkDataController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.linkData.LinkDataControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.linkData.LinkDataModelI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.protocol.Session;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * The Server logic layer for LinkData.
 */
public class LinkDataModel implements CommandListenerI, LinkDataModelI {

    /**
     * Runs one operation callback on the Swing event thread. HashMap results are shallow-copied
     * when the callback fires, so the controller gets the entries present at that moment.
     */
    private class SwingRouter implements Runnable {
        private Operation runOperation = null;
        private Object runObject = null;
        private boolean runBoolean = false;

        public SwingRouter(boolean success, Operation operation, Object object) {
            runBoolean = success;
            runOperation = operation;
            // maps are copied before being handed to the Swing thread
            if (object instanceof HashMap<?, ?>) {
                runObject = ((HashMap<?, ?>) object).clone();
            } else {
                runObject = object;
            }
        }

        @Override
        public void run() {
            // routes the result back to user interface component.
            routeResult(runBoolean, runOperation, runObject);
        }
    }

    private Session session;
    private EquipmentModel eqpModel;
    private boolean eventsActive = false;
    private LinkDataControllerI ldController;
    /** The last retrieval: it listens for its collection's completion report */
    private RetrieveLinkDataOperation retrieveOperation;

    /**
     * Instantiates a new LinkData model.
     *
     * @param session
     *            the Application session
     * @param model
     *            the Equipment model
     * @param controller
     *            the LinkData controller
     */
    public LinkDataModel(Session session, EquipmentModelI model, LinkDataController controller) {
        this.session = session;
        // The model must be an EquipmentModel. Any other EquipmentModelI implementation throws
        // ClassCastException here.
        this.eqpModel = (EquipmentModel) model;
        this.ldController = controller;
    }

    /**
     * Enable or disable listening to the refresh operation and send out event
     * back to the controller.
     */
    @Override
    public void enableEvents(boolean activate) {

        // Repeating the current state does nothing, so this model is never added as a listener
        // twice or removed when it was not added.
        if (eventsActive == activate) {
            return;
        }
        // The flag is set before the null check, so routeResult follows the requested state even
        // when there is no equipment model.
        eventsActive = activate;
        if (eqpModel == null) {
            return;
        }
        if (activate) {
            eqpModel.addCommandListener(RefreshEqpFacOperation.class, this);
        } else {
            eqpModel.removeCommandListener(RefreshEqpFacOperation.class, this);
        }
    }

    /**
     * Routes the specific results back to the LinkData Controller.
     *
     * @param success
     *            The status of the completed operation
     * @param operation
     *            The specific operation initiated
     * @param object
     *            the object retrieved by the specific operation
     */
    void routeResult(boolean success, Operation operation, Object object) {
        // Results that arrive after cleanUp or while events are disabled are dropped. The
        // operation is not detached from this model in that case.
        if (ldController == null || eventsActive == false) {
            return;
        }
        // This is an exact class match, so subclasses of the three operations are not routed. Each
        // branch detaches this model from the operation before notifying the controller.
        Class<?> cls = operation.getClass();

        if (cls == RetrieveLinkDataOperation.class) {
            operation.remove(this);
            ldController.postRetrieveLinkData(success, object);
        }
        if (cls == SaveLinkDataOperation.class) {
            operation.remove(this);
            ldController.postSaveLinkData(success, object);
        }
        if (cls == CancelLinkDataOperation.class) {
            operation.remove(this);
            ldController.postCancelRetrieval(success, object);
        }
    }

    @Override
    public void operationCancelled(Operation operation, Object object) {
        // Cancellation and failure both report success as false.
        SwingUtilities.invokeLater(new SwingRouter(false, operation, object));
    }

    @Override
    public void operationCompleted(Operation operation, Object object) {
        SwingUtilities.invokeLater(new SwingRouter(true, operation, object));
    }

    @Override
    public void operationFailed(Operation operation, OperationError error, Object object) {
        // the controller shows the error to the user
        SwingUtilities.invokeLater(new SwingRouter(false, operation, error));
    }

    /**
     * Progress and start notifications are ignored. Only the end of an operation reaches the
     * controller.
     */
    @Override
    public void operationProgress(Operation operation, String string, Object object) {
    }

    @Override
    public void operationStarted(Operation operation, Object object) {
    }

    @Override
    public String[] getHelpReference() {
        // The session must implement ProductI, otherwise ClassCastException.
        return ((ProductI) session).getHelpReference();
    }

    @Override
    public void cleanUp() {
        // After this, routeResult drops every result, and new operations are built with a null
        // session.
        session = null;
        eqpModel = null;
        ldController = null;
    }

    @Override
    public void retriveLinkData(String aid, Map oData, LinkDataController ldController) {
        RetrieveLinkDataOperation op = new RetrieveLinkDataOperation(session, aid, oData, ldController);
        retrieveOperation = op;
        // The listener is added before execute, so callbacks raised during execution still reach
        // this model.
        op.add(this);
        op.execute();
    }

    @Override
    public void saveLinkData(String aid, URLModel urlModel) {
        SaveLinkDataOperation op = new SaveLinkDataOperation(session, aid, urlModel);
        op.add(this);
        op.execute();
    }

    @Override
    public void cancelLinkData(String aid, String clear) {
        // A stopped collection sends no completion report, so the retrieval stops waiting for one.
        if (retrieveOperation != null) {
            retrieveOperation.deregisterForAutoEvents();
        }
        CancelLinkDataOperation op = new CancelLinkDataOperation(session, aid, clear);
        op.add(this);
        op.execute();
    }
}
