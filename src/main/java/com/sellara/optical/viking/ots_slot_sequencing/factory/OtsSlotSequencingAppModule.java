/*
 * Gives a Guice injector what the OTS slot sequencing screens need. configure maps each
 * controller, view and dialog interface to a client class. The @Provides methods hand out the
 * security, OTS model, slot sequencing model and session given to the constructor. Because those
 * methods return the stored fields, every class that injects one of these types gets the same
 * instance. The Viking and shelf-model providers get their values from the session, so that
 * session must be a Viking for them to work.
 */
package com.sellara.optical.viking.ots_slot_sequencing.factory;

import com.sellara.optical.viking.ots_slot_sequencing.client.CreateOtsDialogControllerImpl;
import com.sellara.optical.viking.ots_slot_sequencing.client.CreateOtsDialogImpl;
import com.sellara.optical.viking.ots_slot_sequencing.client.EditOtsDialogControllerImpl;
import com.sellara.optical.viking.ots_slot_sequencing.client.EditOtsDialogImpl;
import com.sellara.optical.viking.ots_slot_sequencing.client.EditSequenceDialogControllerImpl;
import com.sellara.optical.viking.ots_slot_sequencing.client.EditSequenceDialogImpl;
import com.sellara.optical.viking.ots_slot_sequencing.client.OtsSlotSequencingControllerImpl;
import com.sellara.optical.viking.ots_slot_sequencing.client.OtsSlotSequencingViewImpl;
import com.sellara.optical.viking.ots_slot_sequencing.common.CreateOtsDialog;
import com.sellara.optical.viking.ots_slot_sequencing.common.CreateOtsDialogController;
import com.sellara.optical.viking.ots_slot_sequencing.common.EditOtsDialog;
import com.sellara.optical.viking.ots_slot_sequencing.common.EditOtsDialogController;
import com.sellara.optical.viking.ots_slot_sequencing.common.EditSequenceDialog;
import com.sellara.optical.viking.ots_slot_sequencing.common.EditSequenceDialogController;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingController;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingView;
import com.google.inject.Binder;
import com.google.inject.Module;
import com.google.inject.Provides;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Frame;

/*
 * Guice module binding the OTS slot sequencing controllers, views and dialogs.
 */
public class OtsSlotSequencingAppModule implements Module {

    /**
     * These are set once by the constructor and returned unchanged by the provider methods;
     * nothing here reassigns them.
     */
    private final OtsSlotSequencingModel model;
    private final Session session;
    private final Security security;
    private final OTSModelI otsModel;

    /**
     * Constructor.
     *
     * @param security
     * @param otsModel
     * @param model
     * @param session the session
     */
    public OtsSlotSequencingAppModule(Security security, OtsSlotSequencingModel model, OTSModelI otsModel,
            Session session) {
        this.security = security;
        this.model = model;
        this.otsModel = otsModel;
        this.session = session;
    }

    /**
     * Configure.
     *
     * @param binder the binder
     */
    @Override
    public void configure(Binder binder) {

        // A class that injects one of these interfaces receives the matching client
        // implementation. Guice creates that object, so its own constructor dependencies are
        // resolved through this same module.
        binder.bind(OtsSlotSequencingController.class).to(OtsSlotSequencingControllerImpl.class);
        binder.bind(OtsSlotSequencingView.class).to(OtsSlotSequencingViewImpl.class);

        // Bindings for the edit OTS dialog
        binder.bind(EditOtsDialogController.class).to(EditOtsDialogControllerImpl.class);
        binder.bind(EditOtsDialog.class).to(EditOtsDialogImpl.class);

        // Bindings for edit sequence dialog
        binder.bind(EditSequenceDialogController.class).to(EditSequenceDialogControllerImpl.class);
        binder.bind(EditSequenceDialog.class).to(EditSequenceDialogImpl.class);

        // Bindings for create OTS dialog
        binder.bind(CreateOtsDialogController.class).to(CreateOtsDialogControllerImpl.class);
        binder.bind(CreateOtsDialog.class).to(CreateOtsDialogImpl.class);

    }

    /**
     * Guice calls this whenever a Security is needed. It returns the constructor's instance each
     * time, so all injection points share one object; the OTS model and model providers below work
     * the same way.
     */
    @Provides
    public Security provideSecurity() {
        return security;
    }

    @Provides
    public OTSModelI provideOtsModel() {
        return otsModel;
    }

    @Provides
    public OtsSlotSequencingModel provideModel() {
        return model;
    }

    /**
     * Get the session.
     *
     * @return the session
     */
    @Provides
    public Session provideSession() {
        return session;
    }

    /**
     * Get the viking model.
     *
     * @return the viking model
     */
    @Provides
    public Viking provideViking() {
        // The session doubles as the Viking model. If the session passed to the constructor is not
        // a Viking, this cast throws ClassCastException when the injector first asks for a Viking.
        return (Viking) session;
    }

    /**
     * Get the viking shelf model.
     *
     * @return the shelf model
     */
    @Provides
    public VikingShelfModel provideVikingShelfModel() {
        // The shelf model is read from the session on every call, not stored. The cast requires it
        // to be a VikingShelfModel, which is the same shape SlotSeqData assumes when it looks up
        // equipment models.
        return (VikingShelfModel) ((Viking) session).getShelfModel();
    }

    @Provides
    public Frame provideFrame() {
        // The frame is fetched from the application context when the injector asks for it, so each
        // consumer gets whatever frame Context holds at that moment.
        return Context.getFrame();
    }
}
