/*
 * Lists the operations an OTDR controller offers for shelves, facilities, traces, SOR files and
 * its window; OtdrController implements it by passing most calls to the model.
 */
package com.sellara.optical.viking.otdr.client;

import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrFacilityData;
import com.sellara.optical.viking.otdr.common.OtdrSorData;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.util.List;
import java.util.SortedSet;

import javax.swing.JFrame;

public interface OtdrControllerI {

    SortedSet<MemberShelf> getShelves();

    List<OtdrFacilityData> getOtdrFacilities(int shelf);

    void retrieveSORFiles(String facilityAid, CommandListenerI cmdListener);

    void startTrace(List<OtdrFacilityData> otdrDataList, OtdrConstants.TraceType traceType, CommandListenerI cmdListener);

    /**
     * Takes the listener before the trace type, the reverse of the order in startTrace.
     */
    void stopTrace(List<OtdrFacilityData> otdrDataList, CommandListenerI cmdListener, OtdrConstants.TraceType traceType);

    void edit(List<OtdrFacilityData> otdrDataList, CommandListenerI cmdListener);

    /**
     * In OtdrController a null url starts no local save before the download request.
     */
    void downloadTrace(List<OtdrSorData> sorDataList,String url, CommandListenerI cmdListener);

    void setAsBaseline(List<OtdrSorData> sorDataList, CommandListenerI cmdListener);

    JFrame getParentWindow();

    void setBusy(boolean busy);

    /**
     * OtdrController ignores a null argument.
     */
    void updateFacilityAttributes(OtdrFacilityData otdrData);
}
