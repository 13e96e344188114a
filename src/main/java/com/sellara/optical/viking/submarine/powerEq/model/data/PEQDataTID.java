package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A network element (TID) of the equalization and its OTSs. It sends the steps' bulk facility
 * commands: one ED- (or ENT-) per facility of the list, one after the other; the listener hears
 * of the bulk's completion once all completed, of its failure at the first one the NE denies.
 */
public class PEQDataTID implements PEQDataI {

   /** The parameter that goes to the state block of an ENT- rather than to the named parameters. */
   private static final String PRIMARY_STATE = "PRIMARY_STATE";

   private final PEQModel modelPowerEq;
   private final String tid;
   private final List<PEQDataOTS> otsList = new ArrayList<>();

   public PEQDataTID(PEQModel modelPowerEq, String tid) {
      this.modelPowerEq = modelPowerEq;
      this.tid = tid;
   }

   public String getTid() {
      return tid;
   }

   public PEQModel getModelPowerEq() {
      return modelPowerEq;
   }

   public List<PEQDataOTS> getOtsList() {
      return otsList;
   }

   /**
    * Edits the facilities of the list (each entry: AID to its parameters), ED-&lt;type&gt; of the rate
    * given (the steps' last facility's, all being of one type), else of the AID's type.
    */
   public void editFacilityOperation(CommandListenerI listener, FacilityRateI facType, List<Map<String, Map>> aidWithEditParams) {
      new BulkFacilityOperation("ED", facType != null ? facType.getCommandVerb() : null, aidWithEditParams, listener).execute();
   }

   /** Edits the facilities of the list, of type facType (facRate is the NE's rate code of that type). */
   public void editFacilityOperation(CommandListenerI listener, String facType, int facRate, List<Map<String, Map>> aidWithEditParams) {
      new BulkFacilityOperation("ED", facType, aidWithEditParams, listener).execute();
   }

   /** Adds the facilities of the list (ENT-&lt;facType&gt;), PRIMARY_STATE in the state block. */
   public void addFacilityOperation(CommandListenerI listener, String facType, int facRate, List<Map<String, Map>> aidWithEditParams) {
      new BulkFacilityOperation("ENT", facType, aidWithEditParams, listener).execute();
   }

   /** The facilities' commands, sent one after the other through the product's session. */
   private final class BulkFacilityOperation extends Operation implements CommandListenerI {

      private final String verb;
      private final String defaultType;
      private final List<Map<String, Map>> entries;
      private int next;

      BulkFacilityOperation(String verb, String defaultType, List<Map<String, Map>> entries, CommandListenerI listener) {
         super(modelPowerEq.getProduct(), modelPowerEq);
         this.verb = verb;
         this.defaultType = defaultType;
         this.entries = new ArrayList<>(entries);
         add(listener);
      }

      @Override
      public void execute() {
         fireOperationStarted(getUserObject());
         sendNext();
      }

      private void sendNext() {
         if(next >= entries.size()) {
            fireOperationCompleted(getUserObject());
            return;
         }
         Map<String, Map> entry = entries.get(next++);
         String aid = entry.keySet().iterator().next();
         Map<?, ?> params = entry.get(aid);
         String type = defaultType == null && aid.indexOf('-') > 0 ? aid.substring(0, aid.indexOf('-')) : defaultType;
         BasicTL1Operation command = new BasicTL1Operation(modelPowerEq.getProduct(), modelPowerEq);
         command.setCommand(verb + "-" + type);
         command.setAID(aid);
         for(Map.Entry<?, ?> p : params.entrySet()) {
            Object v = p.getValue();
            String value = v instanceof ConstantI ? ((ConstantI)v).getKey() : String.valueOf(v);
            if(PRIMARY_STATE.equals(p.getKey())) {
               command.setParameter(7, 0, value);
            } else {
               command.setParameter(String.valueOf(p.getKey()), value);
            }
         }
         command.add(this);
         fireOperationProgress(verb + "-" + type + " " + aid, getUserObject());
         command.execute();
      }

      public void operationStarted(Operation operation, Object userData) {
      }

      public void operationProgress(Operation operation, String progress, Object userData) {
      }

      public void operationCompleted(Operation operation, Object userData) {
         sendNext();
      }

      public void operationFailed(Operation operation, OperationError error, Object userData) {
         fireOperationFailed(error, getUserObject());
      }

      public void operationCancelled(Operation operation, Object userData) {
         fireOperationCancelled(getUserObject());
      }

      @Override
      public String toString() {
         return verb + " " + entries.size() + " facilities of " + tid;
      }
   }

   @Override
   public String toString() {
      return tid;
   }
}
