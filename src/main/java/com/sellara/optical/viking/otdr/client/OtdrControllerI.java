package com.sellara.optical.viking.otdr.client;

import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrFTTData;
import com.sellara.optical.viking.otdr.common.OtdrFacilityData;
import com.sellara.optical.viking.otdr.common.OtdrSorData;
import com.sellara.optical.viking.otdr.fx.client.OtdrFxViewAdapter;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import javax.swing.JFrame;

/**
 * Operations the OTDR view calls on its controller. Each command method takes a CommandListenerI
 * that is told of success or failure. In OtdrController these calls go straight to OtdrModelI, and
 * only downloadTrace adds a local step: it saves to the given path before the model request.
 * startTrace takes the trace type before the listener, while stopTrace takes it last. Because the
 * two types differ, swapped arguments do not compile. OtdrController ignores a null facility
 * passed to updateFacilityAttributes. Once cleanUp has run, the implementation no longer holds a
 * model, so only getParentWindow and setBusy remain usable.
 */
public interface OtdrControllerI {

    /**
     * Returns the set of member shelves.
     */
    SortedSet<MemberShelf> getShelves();

    /**
     * Returns list of OTDR facilities on the given shelf.
     *
     * @param shelfId to query for facilities
     * @return List of all OTDR equipped facilities
     */
    List<OtdrFacilityData> getOtdrFacilities(int shelfId);

    /**
     * Retrieve SOR files associated to the given facility
     *
     * @param facilityAid The facility that represents the OTDR
     * @param cmdListener Listener to be updated with command failure/success
     */
    void retrieveSORFiles(String facilityAid, CommandListenerI cmdListener);

    /**
     * Retrieve the events for the given facility
     *
     * @param facilityAid The facility that represents the OTDR
     * @param cmdListener Listener to be updated with command failure/success
     */
    void retrieveEvents(String facilityAid, CommandListenerI cmdListener);

    /**
     * Retrieve the Raman password state
     * @param otdrViewAdapter
     * @param product
     * @param cmdListener
     */
    void retrieveRamanPasswordState(OtdrFxViewAdapter otdrViewAdapter, Viking product,
                                    CommandListenerI cmdListener);

    /**
     * Initiate a trace request for the given OTDR facilities
     *
     * @param otdrDataList
     * @param traceType type of trace to start
     * @param cmdListener to be updated with command failure/success
     */
    void startTrace(List<OtdrFacilityData> otdrDataList, OtdrConstants.TraceType traceType,
                    CommandListenerI cmdListener);

    /**
     * Stop (possibly quick) trace
     *
     * @param otdrDataList
     * @param cmdListener
     * @param traceType type of trace to stop
     */
    void stopTrace(List<OtdrFacilityData> otdrDataList, CommandListenerI cmdListener,
                   OtdrConstants.TraceType traceType);

    /**
     * Edit OTDR attributes
     *
     * @param otdrDataList client-side OTDR data structure to update
     * @param cmdListener
     */
    void edit(List<OtdrFacilityData> otdrDataList, CommandListenerI cmdListener);

    /**
     * Download SOR files
     *
     * @param sorDatalist
     * @param tlSorfpath selected by the GUI
     * @param cmdListener
     */
    void downloadTrace(List<OtdrSorData> sorDatalist, String tlSorfpath, CommandListenerI cmdListener);

    /**
     * Map of facility aids to the Go/No-Go result
     */
    public Map<String, Boolean> getFacilityGoNoGoMap();

    /**
     * Map of facility aids to Eqpt type
     */
    public Map<String, String> getFacilityEqpMap();

    /**
     * Set the given list of files as personal baseline
     *
     * @param sorDataList
     * @param cmdListener
     */
    void setAsBaseline(List<OtdrSorData> sorDataList, CommandListenerI cmdListener);

    /**
     * Returns the parent frame that this component is associated with.
     */
    JFrame getParentWindow();

    /**
     * sets the application as busy
     *
     * @param busy
     */
    void setBusy(boolean busy);

    /**
     * Updates the model with the given facility data
     *
     * @param otdrFacilityData facility to be updated
     */
    public void updateFacilityAttributes(OtdrFacilityData otdrFacilityData);

    /**
     * edit FTT record
     *
     * @param otdrFttData
     * @param cmdListener
     */
    public void editFTT(OtdrFTTData otdrFttData, CommandListenerI cmdListener);

    /**
     * add FTT record
     *
     * @param otdrFttData
     * @param cmdListener
     */
    public void addFTT(OtdrFTTData otdrFttData, CommandListenerI cmdListener);

    /**
     * retrieve FTT records for facility aid specified.
     *
     * @param facilityAid
     * @param cmdListener
     */
    public void retrieveFTT(String facilityAid, CommandListenerI cmdListener);

    /**
     * delete FTT records
     *
     * @param otdrFttData
     * @param cmdListener
     */
    public void deleteFTT(OtdrFTTData otdrFttData, CommandListenerI cmdListener);

    /**
     * clean up the container
     */
    public void cleanUp();

}
