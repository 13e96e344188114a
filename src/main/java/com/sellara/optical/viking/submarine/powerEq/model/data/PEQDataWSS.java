package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.PEQDataFacilityASE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A WSS of an OTS and its channels: NMCC, CHC and SSC facilities by AID, the channel indexes in
 * use on its common port, and the 50 GHz grid slots an ASE channel can fill (by grid index).
 * The facilities of one channel share the AID fields after the type (CHC-1-4-1-20, SSC-1-4-1-20,
 * NMCC-1-4-1-20-1).
 */
public class PEQDataWSS implements PEQDataI, PEQConstantsI {

   private final PEQDataOTS otsPowerEq;
   private final EquipmentI equipmentWss;
   private final Map<String, PEQDataFacilityNMCC> nmccFacilities = new LinkedHashMap<>();
   private final Map<String, PEQDataFacilityCHC> chcFacilities = new LinkedHashMap<>();
   private final Map<String, PEQDataFacilitySSC> sscFacilities = new LinkedHashMap<>();
   private final Map<Integer, PEQDataFacilityASE> aseFacilities = new TreeMap<>();
   private final List<Boolean> indexesList = new ArrayList<>(Collections.nCopies(MAX_CHANNEL_INDEX, Boolean.FALSE));

   public PEQDataWSS(PEQDataOTS otsPowerEq, EquipmentI equipmentWss) {
      this.otsPowerEq = otsPowerEq;
      this.equipmentWss = equipmentWss;
   }

   /** The AID fields of a channel facility after its type; an NMCC's last field is dropped. */
   public static String channelKey(String aid) {
      String[] f = aid.split("-");
      int end = TYPE_NMCC.equals(f[0]) ? f.length - 1 : f.length;
      return String.join("-", java.util.Arrays.copyOfRange(f, 1, Math.max(1, end)));
   }

   /** Takes a channel facility of this WSS (NMCC, CHC or SSC). */
   void addFacility(FacilityI facility) {
      String aid = facility.getAID();
      String type = aid.substring(0, aid.indexOf('-'));
      if(TYPE_NMCC.equals(type)) {
         nmccFacilities.put(aid, new PEQDataFacilityNMCC(this, facility));
      } else if(TYPE_CHC.equals(type)) {
         chcFacilities.put(aid, new PEQDataFacilityCHC(this, facility));
         String[] f = aid.split("-");
         int index = Integer.parseInt(f[f.length - 1]);
         if(index >= 1 && index <= MAX_CHANNEL_INDEX) {
            indexesList.set(index - 1, Boolean.TRUE);
         }
      } else if(TYPE_SSC.equals(type)) {
         sscFacilities.put(aid, new PEQDataFacilitySSC(this, facility));
      }
   }

   /** Lays the 50 GHz grid over the spectrum, each slot overlapping an existing channel marked "Yes". */
   void buildAseFacilities() {
      aseFacilities.clear();
      int port = commonOutPort();
      for(int i = 0; i < MAX_CHANNEL_INDEX; i++) {
         double center = GRID_FIRST_THZ + i * GRID_SPACING_THZ;
         double min = center - GRID_SPACING_THZ / 2;
         double max = center + GRID_SPACING_THZ / 2;
         aseFacilities.put(Integer.valueOf(i + 1), new PEQDataFacilityASE(center, GRID_SPACING_THZ, port, overlaps(min, max) ? "Yes" : "No"));
      }
   }

   private boolean overlaps(double min, double max) {
      for(PEQDataFacilityNMCC nmcc : nmccFacilities.values()) {
         Double c = PEQDataFacilityNMCC.toDouble(nmcc.getFacilityNMCC().getAttributes().getPropertyValue(ATTR_CENTERFREQ));
         Double w = PEQDataFacilityNMCC.toDouble(nmcc.getFacilityNMCC().getAttributes().getPropertyValue(ATTR_SPECTRALWIDTH));
         if(c != null && w != null && c - w / 2000 < max - 1e-9 && c + w / 2000 > min + 1e-9) {
            return true;
         }
      }
      for(PEQDataFacilityCHC chc : chcFacilities.values()) {
         Double lo = PEQDataFacilityNMCC.toDouble(chc.getFacilityCHC().getAttributes().getPropertyValue(ATTR_MINFREQ));
         Double hi = PEQDataFacilityNMCC.toDouble(chc.getFacilityCHC().getAttributes().getPropertyValue(ATTR_MAXFREQ));
         if(lo != null && hi != null && lo < max - 1e-9 && hi > min + 1e-9) {
            return true;
         }
      }
      return false;
   }

   /** The port of the WSS's channels (the third AID field of its CHCs or NMCCs); 1 when it has none. */
   private int commonOutPort() {
      List<String> aids = new ArrayList<>(chcFacilities.keySet());
      aids.addAll(nmccFacilities.keySet());
      for(String aid : aids) {
         String[] f = aid.split("-");
         if(f.length > 3) {
            return Integer.parseInt(f[3]);
         }
      }
      return 1;
   }

   /** The NMCC of a channel (see {@link #channelKey}), or null. */
   public PEQDataFacilityNMCC getNmccOfChannel(String key) {
      for(PEQDataFacilityNMCC nmcc : nmccFacilities.values()) {
         if(channelKey(nmcc.getAidNMCC()).equals(key)) {
            return nmcc;
         }
      }
      return null;
   }

   /** The mean output power of the non-opaque NMCCs that report one; null when none does. */
   public Double getMeanOutputPower() {
      double sum = 0;
      int n = 0;
      for(PEQDataFacilityNMCC nmcc : nmccFacilities.values()) {
         Double p = nmcc.getOutputPowerNMCC();
         if(!nmcc.getIsOpaque() && p != null) {
            sum += p.doubleValue();
            n++;
         }
      }
      return n == 0 ? null : Double.valueOf(sum / n);
   }

   /** Selects (or not) the NMCC of a channel with its CHC and SSC. */
   public void selectChannel(PEQDataFacilityNMCC nmcc, boolean selected) {
      nmcc.setIsSelected(selected);
      String key = channelKey(nmcc.getAidNMCC());
      PEQDataFacilityCHC chc = chcFacilities.get(TYPE_CHC + "-" + key);
      if(chc != null) {
         chc.setIsSelected(selected);
      }
      PEQDataFacilitySSC ssc = sscFacilities.get(TYPE_SSC + "-" + key);
      if(ssc != null) {
         ssc.setIsSelected(selected);
      }
   }

   public PEQDataOTS getOtsPowerEq() {
      return otsPowerEq;
   }

   public EquipmentI getEquipmentWss() {
      return equipmentWss;
   }

   public String getAidWss() {
      return equipmentWss.getAID();
   }

   public Map<String, PEQDataFacilityNMCC> getNmccFacilities() {
      return nmccFacilities;
   }

   public Map<String, PEQDataFacilityCHC> getChcFacilities() {
      return chcFacilities;
   }

   public Map<String, PEQDataFacilitySSC> getSscFacilities() {
      return sscFacilities;
   }

   public Map<Integer, PEQDataFacilityASE> getAseFacilities() {
      return aseFacilities;
   }

   public List<Boolean> getIndexesList() {
      return indexesList;
   }

   @Override
   public String toString() {
      return getAidWss();
   }
}
