package com.sellara.optical.viking.sync.data;

import com.sellara.optical.viking.sync.ieee1588.data.ClockInfo;
import com.sellara.optical.viking.sync.ieee1588.data.TMGTPInfo;
import com.sellara.optical.viking.sync.ieee1588.view.model.SessionsViewInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * One timing group of the network element (a shelf, "SHELF-n"): its timing mode, the equipment
 * that belongs to it, its PTP clock (null when none), its timing ports by AID and the PTP
 * sessions last retrieved, by timing port AID.
 */
public class TimingGroup {

   private final String aid;
   private TimingMode timingMode;
   private final Set<String> memberEquipments = new TreeSet<>();
   private ClockInfo clockInfo;
   private final Map<String, TMGTPInfo> tmgtpInfo = new LinkedHashMap<>();
   private final Map<String, List<SessionsViewInfo>> sessionsInfo = new LinkedHashMap<>();

   public TimingGroup(String aid, TimingMode timingMode) {
      this.aid = aid;
      this.timingMode = timingMode;
   }

   public String getAid() {
      return aid;
   }

   public TimingMode getTimingMode() {
      return timingMode;
   }

   public void setTimingMode(TimingMode timingMode) {
      this.timingMode = timingMode;
   }

   public Set<String> getMemberEquipments() {
      return memberEquipments;
   }

   public ClockInfo getClockInfo() {
      return clockInfo;
   }

   public void setClockInfo(ClockInfo clockInfo) {
      this.clockInfo = clockInfo;
   }

   public Map<String, TMGTPInfo> getTmgtpInfo() {
      return tmgtpInfo;
   }

   public Map<String, List<SessionsViewInfo>> getSessionsInfo() {
      return sessionsInfo;
   }
}
