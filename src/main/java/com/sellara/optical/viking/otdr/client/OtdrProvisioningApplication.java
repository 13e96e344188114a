package com.sellara.optical.viking.otdr.client;

import com.sellara.optical.viking.otdr.common.OtdrConfigResourceAdapter;
import com.sellara.optical.viking.otdr.fx.client.OtdrFxViewAdapter;
import com.sellara.optical.viking.otdr.server.OtdrModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ClosableApp;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;

/**
 * OTDR provisioning application. Its constructor builds the controller and the FX view and
 * registers the view with the model. It tears them down in cleanup or closeApp.
 */
public class OtdrProvisioningApplication implements Application, OtdrConfigResourceAdapter,
    ClosableApp {

    /** Viking product */
    private Viking product;

    private OtdrControllerI otdrController;

    /** OTDR Model */
    private OtdrModelI otdrModel;

    /** OTDR view */
    private OtdrViewI otdrView;

    /** Session */
    private Session session;

    /** Busy state of the page **/
    private boolean busyState = false;

    /** Application security manager */
    private VikingSecurity SHARED_LEVEL_3_SECURITY_MANAGER;

    private VikingSecurity SHARED_LEVEL_2_SECURITY_MANAGER;

    /** Help Reference for this application */
    private String helpReference[];

    private boolean isOTDRView = false;

    /** Constructor */
    public OtdrProvisioningApplication(Product oProduct,
                                       VikingSecurity SHARED_LEVEL_3_SECURITY_MANAGER,
                                       VikingSecurity SHARED_LEVEL_2_SECURITY_MANAGER,
                                       OtdrModelI otdrModel, String[] helpReference) {

        // oProduct must be a Viking, or this cast throws ClassCastException. product and session
        // end up referring to the same object.
        product = (Viking) oProduct;

        this.SHARED_LEVEL_3_SECURITY_MANAGER = SHARED_LEVEL_3_SECURITY_MANAGER;
        this.SHARED_LEVEL_2_SECURITY_MANAGER = SHARED_LEVEL_2_SECURITY_MANAGER;
        session = oProduct;
        this.helpReference = helpReference;
        this.otdrModel = otdrModel;

        // This call must stay last. The view reads both security managers and the model, and the
        // controller receives this, so every field has to be set first.
        initializeAppComponents();
    }

    /**
     * Initialize the application components.
     */
    private void initializeAppComponents() {

        // The controller is created before the view because the view is built with it.
        otdrController = new OtdrController(product, session, otdrModel, this);
        otdrView = initializeView();
        otdrModel.addModelListener(otdrView);
    }

    /**
     * Creates the FX-based view
     *
     * @return OTDR view
     */
    private OtdrViewI initializeView() {
        OtdrViewI view = null;

        // The read-only flags are read once here, level 3 first and then level 2. Later security
        // changes do not reach this view.
        view =
            new OtdrFxViewAdapter(otdrController, product,
                                  SHARED_LEVEL_3_SECURITY_MANAGER.isReadOnly(),
                                  SHARED_LEVEL_2_SECURITY_MANAGER.isReadOnly());

        return view;
    }

    /**
     * Method used to get the help reference associated with this application
     */
    public String[] getHelpReference() {
        return helpReference;
    }

    /**
     * This method returns OTDR view of the OTDR application.
     */
    @Override
    public Component getView() {

        // This is set before the status calls in start, because showStatus drops messages while
        // the flag is false.
        isOTDRView = true;

        Component otdrViewComponent = otdrView.getView();
        // Section: Add OTDR help
        HelpSystem.setHelpIDForAll(otdrViewComponent, helpReference, "sm.ome.r1200.otdr.window");
        return otdrViewComponent;

    }

    public Viking getProduct() {
        return product;
    }

    @Override
    public void start() {
        // We need the view to exist before we retrieve the data.
        getView();

        // getView() has just set isOTDRView, so this check always passes here.
        if (isOTDRView) {
            showStatus(bundle.getStringSafely("Dialog.retrieveOtdr"));
        }

        // Only set display to busy if the model is not yet populated;
        // otherwise just display the OTDR facilities information.
        if (otdrModel.isPopulated() == false) {
            otdrController.setBusy(true);
        } else {
            showStatus(bundle.getStringSafely("Dialog.retrieveOtdrDone"));
        }
    }

    @Override
    public void stop() {
        // Later showStatus calls are dropped until getView runs again.
        isOTDRView = false;
        if (otdrController != null) {
            ((OtdrController) otdrController).stopSave();
        }
    }

    public void showStatus(final String message) {
        if (isOTDRView) {
            String text = null;
            // A null message stays null; any other message is trimmed before display.
            if (message != null) {
                text = message.trim();
            }
            Context.showStatus(this, text);
        }
    }

    public void displayError(final String msg) {
    }

    /*
     * @see com.jalnovel.tnui.product.Application#getTitle()
     */
    @Override
    public String getTitle() {
        return bundle.getString("OtdrProvision.name");
    }

    /*
     * @see com.jalnovel.tnui.protocol.ProtocolClient#disconnect()
     */
    @Override
    public void disconnect() {
        cleanup();
    }

    /*
     * This method is used for component clean-up.
     *
     * @see com.jalnovel.tnui.product.ClosableApp#closeApp()
     */
    @Override
    public void closeApp() {
        if (otdrView != null) {
            otdrView.closeApp();
        }
        // Only the controller reference is dropped and the model is not cleaned here. A later
        // cleanup then skips the controller but still cleans the model and the view.
        otdrController = null;
    }

    public void cleanup() {
        if (otdrController != null) {
            otdrController.cleanUp();
            otdrController = null;
        }

        // When the controller was still set, its cleanUp has already cleaned this same model, so
        // cleanup runs on it twice.
        if (otdrModel != null) {
            otdrModel.cleanup();
            otdrModel = null;
        }

        if (otdrView != null) {
            otdrView.cleanup();
            otdrView = null;
        }

    }

}
