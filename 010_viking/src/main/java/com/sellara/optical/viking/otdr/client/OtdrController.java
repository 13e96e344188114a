/*
 * Passes OTDR requests from the client window on to the OtdrModelI and the application given at
 * construction. Shelf, facility, trace, edit and baseline calls go straight to the model along
 * with the caller's listener. Window and busy-state calls go to Context, keyed by the application.
 * downloadTrace is the one method with steps of its own: for a URL it stops the previous save,
 * starts a new SaveSorFile, and only then asks the model to send the files. The saveSorFile field
 * is the only state carried from one call to the next.
 */
package com.sellara.optical.viking.otdr.client;

import com.sellara.optical.viking.otdr.common.OtdrConfigResourceAdapter;
import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrFacilityData;
import com.sellara.optical.viking.otdr.common.OtdrSorData;
import com.sellara.optical.viking.otdr.server.OtdrModelI;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;

import java.util.List;
import java.util.SortedSet;

import javax.swing.JFrame;

public class OtdrController implements OtdrControllerI, OtdrConfigResourceAdapter {

    private Viking product;

    private Session session;

    private OtdrModelI otdrModel;

    private OtdrProvisioningApplication otdrApplication;

    /** The last save to a URL: its local FTP server or SFTP user stays up for the device's transfer */
    private SaveSorFile saveSorFile;

    public OtdrController(Viking product, Session session, OtdrModelI otdrModel, OtdrProvisioningApplication otdrApplication) {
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

    public void disconnect() {

    }

    public void cleanUp() {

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
    public void retrieveSORFiles(String facilityAid, CommandListenerI cmdListener) {
        otdrModel.retrieveSORFiles(facilityAid, cmdListener);
    }

    @Override
    public void startTrace(List<OtdrFacilityData> otdrDataList, OtdrConstants.TraceType traceType, CommandListenerI cmdListener) {
        otdrModel.startTrace(otdrDataList, traceType, cmdListener);
    }



    @Override
    public void stopTrace(List<OtdrFacilityData> otdrDataList, CommandListenerI cmdListener, OtdrConstants.TraceType traceType) {
        otdrModel.stopTrace(otdrDataList, cmdListener, traceType);
    }

    @Override
    public void edit(List<OtdrFacilityData> otdrDataList, CommandListenerI cmdListener) {
        otdrModel.edit(otdrDataList, cmdListener);
    }

    @Override
    public void downloadTrace(List<OtdrSorData> sorDataList, String urlString, CommandListenerI cmdListener) {

        // A null URL starts no local save, but the model is still called below with that null URL.
        if (urlString != null) {
            // Stopping first keeps at most one save connection open; the field is overwritten on
            // the next line, so an unstopped save would lose its only reference here.
            stopSave();
            saveSorFile = new SaveSorFile(product, otdrApplication, urlString);
            // handleSave runs before the model call so the local endpoint is already up when the
            // device starts its transfer.
            saveSorFile.handleSave();
        }

        otdrModel.downloadTrace(sorDataList, urlString, cmdListener);
    }

    /** Stops the local FTP server or SFTP user of the last save, before the next save or on close. */
    public void stopSave() {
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
        // The cast throws ClassCastException if Context returns a frame that is not a JFrame.
        return (JFrame)Context.getFrame(otdrApplication);
    }

    @Override
    public void setBusy(boolean busy) {
        Context.showActivity(otdrApplication, busy);
    }

    @Override
    public void updateFacilityAttributes(OtdrFacilityData facilityData) {
        // Null facility data is dropped without reaching the model.
        if (facilityData != null) {
            otdrModel.updateFacilityData(facilityData);
        }
    }


}
