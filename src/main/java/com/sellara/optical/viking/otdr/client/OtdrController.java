/*
 * Client-side controller for the OTDR application. It passes shelf, facility, trace, SOR, event
 * and FTT requests from the view straight to the model, handing the caller's command listener
 * through unchanged. It holds the product, session, model and the owning application, and uses the
 * application with Context to find the parent frame and show the busy indicator. A download to a
 * URL also starts a SaveSorFile, which stays referenced until the next download or a call to
 * stopSave. cleanUp releases the model and drops the references, so the methods that forward to
 * the model must not be called after it.
 */
package com.sellara.optical.viking.otdr.client;

import com.sellara.optical.viking.otdr.common.OtdrConfigResourceAdapter;
import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrFTTData;
import com.sellara.optical.viking.otdr.common.OtdrFacilityData;
import com.sellara.optical.viking.otdr.common.OtdrSorData;
import com.sellara.optical.viking.otdr.fx.client.OtdrFxViewAdapter;
import com.sellara.optical.viking.otdr.server.OtdrModelI;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;

import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import javax.swing.JFrame;

public class OtdrController implements OtdrControllerI, OtdrConfigResourceAdapter {

    private Viking product;

    private Session session;

    /**
     * Every forwarding method dereferences this without a check. cleanUp sets it to null, so those
     * methods belong only to the period before cleanup.
     */
    private OtdrModelI otdrModel;

    /**
     * The owning application, which builds this controller with itself. Context uses it as the key
     * for the frame and the activity indicator, and it is passed to each SaveSorFile.
     */
    private OtdrProvisioningApplication otdrApplication;

    /** The last save to a URL: its local FTP server or SFTP user stays up for the device's transfer */
    private SaveSorFile saveSorFile;

    /** Constructor */
    public OtdrController(Viking product, Session session, OtdrModelI otdrModel,
                          OtdrProvisioningApplication otdrApplication) {
        this.product = product;
        this.session = session;
        this.otdrModel = otdrModel;
        this.otdrApplication = otdrApplication;

    }

    public Viking getProduct() {
        return product;
    }

    public void setProduct(Viking product) {
        this.product = product;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    /**
     * This method is called when disconnected from the device.
     */
    public void disconnect() {
        cleanUp();
    }

    /*
     * This method is used for component clean-up.
     */
    @Override
    public void cleanUp() {
        // The null check makes repeated cleanup harmless. For example, disconnect followed by the
        // application's own cleanup call reaches here twice, and the second pass does nothing.
        if (otdrModel != null) {
            otdrModel.cleanup();
            otdrModel = null;
        }

        // Only the reference is dropped here. The application's lifecycle belongs to the
        // application itself, and its cleanup is what calls this method.
        if (otdrApplication != null) {
            otdrApplication = null;
        }

    }

    public void setUp() {

    }

    protected void busyCursor(boolean busy) {
    }

    @Override
    public SortedSet<MemberShelf> getShelves() {
        return otdrModel.getShelves();
    }

    @Override
    public List<OtdrFacilityData> getOtdrFacilities(int shelf) {

        return otdrModel.getOtdrFacilities(shelf);
    }

    @Override
    public Map<String, Boolean> getFacilityGoNoGoMap() {
        return otdrModel.getFacilityGoNoGoMap();
    }

    @Override
    public Map<String, String> getFacilityEqpMap() {
        return otdrModel.getFacilityEqpMap();
    }

    @Override
    public void retrieveSORFiles(String facilityAid, CommandListenerI cmdListener) {
        otdrModel.retrieveSORFiles(facilityAid, cmdListener);
    }

    @Override
    public void retrieveEvents(String facilityAid, CommandListenerI cmdListener) {
        otdrModel.retrieveEvents(facilityAid, cmdListener);
    }

    @Override
    public void retrieveRamanPasswordState(OtdrFxViewAdapter otdrViewAdapter, Viking Product,
                                           CommandListenerI cmdListener) {
        otdrModel.retrieveRamanPasswordState(otdrViewAdapter, Product, cmdListener);
    }

    @Override
    public void editFTT(OtdrFTTData otdrFttData, CommandListenerI cmdListener) {
        otdrModel.editFtt(otdrFttData, cmdListener);
    }

    @Override
    public void deleteFTT(OtdrFTTData otdrFttData, CommandListenerI cmdListener) {
        otdrModel.deleteFtt(otdrFttData, cmdListener);
    }

    @Override
    public void retrieveFTT(String facilityAid, CommandListenerI cmdListener) {
        otdrModel.retrieveFTT(facilityAid, cmdListener);
    }

    @Override
    public void addFTT(OtdrFTTData otdrFttData, CommandListenerI cmdListener) {
        otdrModel.addFtt(otdrFttData, cmdListener);
    }

    /*
     * @see OtdrControllerI#startTrace(java.util.List, com.sellara.optical.viking.otdr.common.OtdrConstants
     * .TraceType, com.jalnovel.common.model.CommandListenerI)
     */
    @Override
    public void startTrace(List<OtdrFacilityData> otdrDataList, OtdrConstants.TraceType traceType,
                           CommandListenerI cmdListener) {
        otdrModel.startTrace(otdrDataList, traceType, cmdListener);
    }

    /*
     * @see OtdrControllerI#stopTrace(java.util.List, com.jalnovel.common.model.CommandListenerI, com.sellara
     * .optical.viking.otdr.common.OtdrConstants.TraceType)
     */
    @Override
    public void stopTrace(List<OtdrFacilityData> otdrDataList, CommandListenerI cmdListener,
                          OtdrConstants.TraceType traceType) {
        otdrModel.stopTrace(otdrDataList, cmdListener, traceType);
    }

    @Override
    public void edit(List<OtdrFacilityData> otdrDataList, CommandListenerI cmdListener) {
        otdrModel.edit(otdrDataList, cmdListener);
    }

    @Override
    public void downloadTrace(List<OtdrSorData> sorDataList, String urlString,
                              CommandListenerI cmdListener) {

        // A local save is set up only when a URL is given. A null URL still sends the download
        // request to the model. stopSave runs first so the previous save's FTP server or SFTP user
        // is stopped before its reference is overwritten. Without it, that earlier connection
        // would stay up with nothing left to stop it.
        if (urlString != null) {
            stopSave();
            saveSorFile = new SaveSorFile(product, otdrApplication, urlString);
            // handleSave runs before the model sends the download command, so the receiving side
            // is already prepared when the device starts its transfer.
            saveSorFile.handleSave();
        }
        otdrModel.downloadTrace(sorDataList, urlString, cmdListener);
    }

    /** Stops the local FTP server or SFTP user of the last save, before the next save or on close. */
    public void stopSave() {
        // The reference is not cleared after stopping. The application's stop calls this on every
        // stop, so the same save may be stopped more than once.
        if (saveSorFile != null) {
            saveSorFile.stopConnection();
        }
    }

    @Override
    public void setAsBaseline(List<OtdrSorData> sorDataList, CommandListenerI cmdListener) {
        otdrModel.setAsBaseline(sorDataList, cmdListener);
    }

    @Override
    public JFrame getParentWindow() {
        // The frame is looked up by the application reference. After cleanUp that reference is
        // null, so the lookup no longer refers to this application.
        return Context.getFrame(otdrApplication);

    }

    @Override
    public void setBusy(boolean busy) {
        Context.showActivity(otdrApplication, busy);

    }

    @Override
    public void updateFacilityAttributes(OtdrFacilityData facilityData) {
        // Null facility data is ignored rather than passed on, so the model is only updated with
        // real facility attributes.
        if (facilityData != null) {
            otdrModel.updateFacilityData(facilityData);
        }

    }

    public OtdrModelI getOtdrModel() {
        return otdrModel;
    }

    public OtdrProvisioningApplication getOtdrApplication() {
        return otdrApplication;
    }

}
