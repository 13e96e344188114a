package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the equalization knows of the network: its TIDs with their OTSs, and of each OTS the LIM,
 * WSSs and ISSs of its shelf (the first OTS of a shelf holds them) with their line adjacencies
 * and channels. Built from a retrieval by {@link #build}; the transmit lines are named by the LIM's
 * ADJ-LINE (see {@link PEQDataFacilityADJLine}).
 */
public class PEQDataRepository implements PEQConstantsI {

   private final PEQModel modelPowerEq;
   private final Map<String, PEQDataTID> tids = new LinkedHashMap<>();

   public PEQDataRepository(PEQModel modelPowerEq) {
      this.modelPowerEq = modelPowerEq;
   }

   /**
    * Replaces the data of a TID by what a retrieval gave: its equipment, OTS facilities, line
    * adjacencies and channel facilities (NMCC, CHC, SSC).
    */
   public synchronized PEQDataTID build(String tid, List<EquipmentI> equipment, List<FacilityI> ots, List<FacilityI> adjLines, List<FacilityI> channels) {
      PEQDataTID dataTid = new PEQDataTID(modelPowerEq, tid);
      for(FacilityI fac : ots) {
         PEQDataOTS dataOts = new PEQDataOTS(dataTid, fac);
         if(otsOfShelf(dataTid, dataOts.getShelf()) == null) {
            dataTid.getOtsList().add(dataOts);
         }
      }
      for(EquipmentI eqp : equipment) {
         PEQDataOTS dataOts = otsOfShelf(dataTid, eqp.getId().getShelfId());
         String type = eqp.getAID().substring(0, eqp.getAID().indexOf('-'));
         if(dataOts == null) {
            continue;
         }
         if(type.equals("LIM") && dataOts.getLimPowerEq() == null) {
            dataOts.setLimPowerEq(new PEQDataLIM(dataOts, eqp));
         } else if(type.startsWith("WSS")) {
            dataOts.getWssList().add(new PEQDataWSS(dataOts, eqp));
         } else if(type.equals("ISS")) {
            dataOts.getIssList().add(new PEQDataISS(dataOts, eqp));
         }
      }
      for(FacilityI fac : adjLines) {
         int[] shelfSlot = shelfSlot(fac.getAID(), TYPE_ADJ_LINE);
         PEQDataOTS dataOts = otsOfShelf(dataTid, shelfSlot[0]);
         PEQDataLIM lim = dataOts != null ? dataOts.getLimPowerEq() : null;
         if(lim != null && lim.getEquipmentlim().getId().getSlot() == shelfSlot[1]) {
            lim.setAdjLine(new PEQDataFacilityADJLine(lim, fac, fac.getAID()));
         }
      }
      for(FacilityI fac : channels) {
         int[] shelfSlot = shelfSlot(fac.getAID(), fac.getAID().substring(0, fac.getAID().indexOf('-')));
         PEQDataWSS wss = wssOfSlot(dataTid, shelfSlot[0], shelfSlot[1]);
         if(wss != null) {
            wss.addFacility(fac);
         }
      }
      for(PEQDataOTS dataOts : dataTid.getOtsList()) {
         for(PEQDataWSS wss : dataOts.getWssList()) {
            wss.buildAseFacilities();
         }
      }
      PEQDataTID old = tids.put(tid, dataTid);
      if(old != null) {
         keepSelections(old, dataTid);
      }
      return dataTid;
   }

   /** Carries the user's selections, saved targets and wanted powers over to the new data. */
   private void keepSelections(PEQDataTID old, PEQDataTID now) {
      for(PEQDataOTS ots : old.getOtsList()) {
         for(PEQDataWSS wss : ots.getWssList()) {
            PEQDataWSS newWss = getWSS(now.getTid(), wss.getAidWss());
            if(newWss == null) {
               continue;
            }
            for(PEQDataFacilityNMCC nmcc : wss.getNmccFacilities().values()) {
               PEQDataFacilityNMCC n = newWss.getNmccFacilities().get(nmcc.getAidNMCC());
               if(n != null) {
                  newWss.selectChannel(n, nmcc.getIsSelected());
                  n.setOldTargetPowerNMCC(nmcc.getOldTargetPowerNMCC());
                  n.setBulkWantedPowerNMCC(nmcc.getBulkWantedPowerNMCC());
                  n.setCustomWantedPowerNMCC(nmcc.getCustomWantedPowerNMCC());
               }
            }
         }
      }
   }

   /** The shelf and slot of a facility AID, the two fields after its type (which may hold a '-'). */
   private static int[] shelfSlot(String aid, String type) {
      String[] f = aid.substring(type.length() + 1).split("-");
      return new int[] { Integer.parseInt(f[0]), Integer.parseInt(f[1]) };
   }

   private static PEQDataOTS otsOfShelf(PEQDataTID tid, int shelf) {
      for(PEQDataOTS ots : tid.getOtsList()) {
         if(ots.getShelf() == shelf) {
            return ots;
         }
      }
      return null;
   }

   private static PEQDataWSS wssOfSlot(PEQDataTID tid, int shelf, int slot) {
      for(PEQDataOTS ots : tid.getOtsList()) {
         for(PEQDataWSS wss : ots.getWssList()) {
            if(wss.getEquipmentWss().getId().getShelfId() == shelf && wss.getEquipmentWss().getId().getSlot() == slot) {
               return wss;
            }
         }
      }
      return null;
   }

   public synchronized PEQDataTID getTID(String tid) {
      return tids.get(tid);
   }

   /** The line adjacencies of every LIM known, in order. */
   public synchronized List<PEQDataFacilityADJLine> getAdjLines() {
      List<PEQDataFacilityADJLine> lines = new ArrayList<>();
      for(PEQDataTID tid : tids.values()) {
         for(PEQDataOTS ots : tid.getOtsList()) {
            if(ots.getLimPowerEq() != null && ots.getLimPowerEq().getAdjLine() != null) {
               lines.add(ots.getLimPowerEq().getAdjLine());
            }
         }
      }
      return lines;
   }

   /** The line adjacency whose transmit line is txLineId, or null. */
   public PEQDataFacilityADJLine getAdjLineForTxLine(String txLineId) {
      for(PEQDataFacilityADJLine line : getAdjLines()) {
         if(line.getTxLineIdentifier() != null && line.getTxLineIdentifier().equals(txLineId)) {
            return line;
         }
      }
      return null;
   }

   /** The WSS the transmit line leaves through (the first WSS of the line's OTS), or null. */
   public PEQDataWSS getWSSForLine(String txLineId) {
      PEQDataFacilityADJLine line = getAdjLineForTxLine(txLineId);
      if(line == null || line.getLimPowerEq() == null) {
         return null;
      }
      List<PEQDataWSS> wss = line.getLimPowerEq().getOtsPowerEq().getWssList();
      return wss.isEmpty() ? null : wss.get(0);
   }

   /** The WSS of a TID by its AID, or null. */
   public synchronized PEQDataWSS getWSS(String tid, String wssAid) {
      PEQDataTID dataTid = tids.get(tid);
      if(dataTid != null) {
         for(PEQDataOTS ots : dataTid.getOtsList()) {
            for(PEQDataWSS wss : ots.getWssList()) {
               if(wss.getAidWss().equals(wssAid)) {
                  return wss;
               }
            }
         }
      }
      return null;
   }
}
