package com.sellara.optical.viking.sync.model;

import com.sellara.optical.viking.sync.data.TimingGroup;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the synchronization models: the timing groups of the network element by AID, the
 * listeners told of their changes, and the time of the last complete retrieval.
 */
public abstract class CommonSyncModel {

   protected final Viking session;

   /** The timing groups by AID; guarded by itself. */
   protected final Map<String, TimingGroup> data = new TreeMap<>();

   private final List<ModelListenerI> listeners = new CopyOnWriteArrayList<>();

   private volatile Date lastSync;

   protected CommonSyncModel(Viking session) {
      this.session = session;
   }

   public Viking getSession() {
      return session;
   }

   /** A copy of the timing groups by AID. */
   public Map<String, TimingGroup> getAllData() {
      synchronized(data) {
         return new LinkedHashMap<>(data);
      }
   }

   public void addModelListener(ModelListenerI listener) {
      listeners.add(listener);
   }

   public void removeModelListener(ModelListenerI listener) {
      listeners.remove(listener);
   }

   public MemberShelfModel getMemberShelfModel() {
      return ((VikingShelfModel)session.getShelfModel()).getMemberShelfModel();
   }

   /** The time of the last complete retrieval, as shown ("" before the first). */
   public String getConvertedDate() {
      return lastSync == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(lastSync);
   }

   protected void setSyncTime(Date time) {
      lastSync = time;
   }

   /** Retrieves all the model's data from the NE and tells the listener how it ended. */
   public abstract void completeSyncFromNe(ModelOperationListener listener);

   private List<TimingGroup> all() {
      synchronized(data) {
         return new ArrayList<>(data.values());
      }
   }

   protected void fireDataAdded(List<TimingGroup> groups) {
      if(!groups.isEmpty()) {
         for(ModelListenerI l : listeners) {
            l.dataAdded(groups, all());
         }
      }
   }

   protected void fireDataDeleted(List<TimingGroup> groups) {
      if(!groups.isEmpty()) {
         for(ModelListenerI l : listeners) {
            l.dataDeleted(groups, all());
         }
      }
   }

   protected void fireDataModified(List<TimingGroup> groups) {
      if(!groups.isEmpty()) {
         for(ModelListenerI l : listeners) {
            l.dataModified(groups, all());
         }
      }
   }

   protected void fireDataRetrieved(TimingGroup group) {
      for(ModelListenerI l : listeners) {
         l.dataRetrieved(Collections.singletonList(group), all());
      }
   }
}
