package com.sellara.optical.viking.sync.model;

import com.sellara.optical.viking.sync.data.TimingGroup;

import java.util.List;

/**
 * Told of the changes of a synchronization model: the timing groups concerned and all the groups
 * the model now holds. Called on the thread that changed the model.
 */
public interface ModelListenerI {

   void dataAdded(List<TimingGroup> addedData, List<TimingGroup> allData);

   void dataDeleted(List<TimingGroup> deletedData, List<TimingGroup> allData);

   void dataModified(List<TimingGroup> modifiedData, List<TimingGroup> allData);

   /** Groups whose details (e.g. sessions) were retrieved on request. */
   void dataRetrieved(List<TimingGroup> retrievedData, List<TimingGroup> allData);
}
