package com.sellara.optical.viking.submarine.powerEq.model;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataI;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The submarine power equalization model of one network element: the data of its OTSs, LIMs,
 * WSSs and channels (retrieved by {@link #populate}: RTRV-EQPT, -OTS, -ADJ-LINE, -NMCC, -CHC,
 * -SSC), a licence map by TID (which the line selection clears),
 * and the events of the equalization runs, told to its {@link PEQModelListenerI}s.
 */
public class PEQModel implements PEQConstantsI {


   private static final String[] RETRIEVALS = { TYPE_EQPT, TYPE_OTS, TYPE_ADJ_LINE, TYPE_NMCC, TYPE_CHC, TYPE_SSC };

   private final Viking product;
   private final PEQDataRepository dataRepository = new PEQDataRepository(this);
   private final Map<String, Boolean> licenseMap = new ConcurrentHashMap<>();
   private final List<PEQDataI> changedDataModifiedObjs = Collections.synchronizedList(new ArrayList<>());
   private final List<PEQModelListenerI> listeners = new CopyOnWriteArrayList<>();
   private volatile boolean running;

   public PEQModel(Viking product) {
      this.product = product;
   }

   public Viking getProduct() {
      return product;
   }

   public PEQDataRepository getDataRepository() {
      return dataRepository;
   }

   /** The licence state of each TID checked since the line last changed (true: licensed). */
   public Map<String, Boolean> getLicenseMap() {
      return licenseMap;
   }

   /** The data changed since the view last read it. */
   public List<PEQDataI> getChangedDataModifiedObjs() {
      return changedDataModifiedObjs;
   }

   public void addModelListener(PEQModelListenerI listener) {
      listeners.add(listener);
   }

   public void removeModelListener(PEQModelListenerI listener) {
      listeners.remove(listener);
   }

   /** Tells the listeners of a run's progress (the steps report each start, outcome and detail here). */
   public void fireModelDisposed(PEQModelOperationProgress progress) {
      for(PEQModelListenerI l : listeners) {
         l.modelProgress(this, progress);
      }
   }

   public void fireModelError(PEQModelError error) {
      for(PEQModelListenerI l : listeners) {
         l.modelError(this, error);
      }
   }

   /** Marks the end of a run, tells the listeners and retrieves the data again. */
   public void fireRunEnded(boolean success) {
      running = false;
      for(PEQModelListenerI l : listeners) {
         l.modelRunEnded(this, success);
      }
      populate();
   }

   /** Marks a run started; false when one runs already. */
   public synchronized boolean startRun() {
      if(running) {
         return false;
      }
      running = true;
      return true;
   }

   public boolean isRunning() {
      return running;
   }

   /** Retrieves the NE's data again; the listeners hear modelPopulated, or modelError. */
   public void populate() {
      final FacilityModel facilities = new FacilityModel(product);
      final List<EquipmentI> equipment = new ArrayList<>();
      final List<FacilityI> ots = new ArrayList<>();
      final List<FacilityI> adjLines = new ArrayList<>();
      final List<FacilityI> channels = new ArrayList<>();
      retrieve(0, new Consumer<Object[]>() {
         public void accept(Object[] typeAndProps) {
            String type = (String)typeAndProps[0];
            VikingProperties props = (VikingProperties)typeAndProps[1];
            String aid = String.valueOf(props.getPropertyValue("AID"));
            if(TYPE_EQPT.equals(type)) {
               VikingEquipment eqp = new VikingEquipment(aid, facilities);
               eqp.update(props, null, null);
               equipment.add(eqp);
               return;
            }
            List none = new ArrayList();
            FacilityI fac = facilities.update(aid, new VikingFacilityRate(type), null, props, null, null, none, none, none);
            (TYPE_OTS.equals(type) ? ots : TYPE_ADJ_LINE.equals(type) ? adjLines : channels).add(fac);
         }
      }, () -> {
         changedDataModifiedObjs.clear();
         dataRepository.build(product.getTID(), equipment, ots, adjLines, channels);
         for(PEQModelListenerI l : listeners) {
            l.modelPopulated(this);
         }
      });
   }

   /** Runs the retrieval at index i, then the next ones, then done. */
   private void retrieve(final int i, final Consumer<Object[]> line, final Runnable done) {
      if(i >= RETRIEVALS.length) {
         done.run();
         return;
      }
      final String type = RETRIEVALS[i];
      final GenericTL1Operation op = new GenericTL1Operation("RTRV-" + type, "ALL", product, this, null, null, null);
      op.add(new Outcome() {
         public void operationCompleted(Operation operation, Object userData) {
            for(VikingProperties props : op.getPropList()) {
               line.accept(new Object[] { type, props });
            }
            retrieve(i + 1, line, done);
         }

         public void operationFailed(Operation operation, OperationError error, Object userData) {
            fireModelError(new PEQModelError("RTRV-" + type, error != null ? error.toString() : "failed"));
         }
      });
      op.execute();
   }

   /** The end of an operation; what does not matter is ignored. */
   private abstract static class Outcome implements CommandListenerI {
      public void operationStarted(Operation operation, Object userData) {
      }

      public void operationProgress(Operation operation, String progress, Object userData) {
      }

      public void operationCancelled(Operation operation, Object userData) {
         operationFailed(operation, null, userData);
      }
   }
}
