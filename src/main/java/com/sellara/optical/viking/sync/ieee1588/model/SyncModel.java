/*
 * Keeps an IEEE 1588 view of one network element as TimingGroup objects in the inherited data map,
 * keyed by "SHELF-n". The constructor registers for REPT DBCHG reports so SyncEventDelegate can
 * call the update methods, which edit a group under the data lock and notify listeners after
 * releasing it. The change requests only build TL1 parameter maps and execute a command, returning
 * null or the error text; they never edit the map themselves. syncFromNe, run on a daemon thread
 * by completeSyncFromNe, rebuilds every group from the mode, clock, port and interface retrievals,
 * swaps the map and reports deleted, added and modified groups.
 */
package com.sellara.optical.viking.sync.ieee1588.model;

import com.sellara.optical.viking.sync.data.TimingGroup;
import com.sellara.optical.viking.sync.data.TimingMode;
import com.sellara.optical.viking.sync.ieee1588.data.ClockInfo;
import com.sellara.optical.viking.sync.ieee1588.data.TMGTPInfo;
import com.sellara.optical.viking.sync.ieee1588.tl1.add.AddTMGTP;
import com.sellara.optical.viking.sync.ieee1588.tl1.ao.SyncEventDelegate;
import com.sellara.optical.viking.sync.ieee1588.tl1.edit.EditTMGTP;
import com.sellara.optical.viking.sync.ieee1588.view.model.SessionsViewInfo;
import com.sellara.optical.viking.sync.model.CommonSyncModel;
import com.sellara.optical.viking.sync.model.ModelOperationListener;
import com.sellara.optical.viking.sync.tl1.SyncCommand;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * The IEEE 1588 (PTP) model of a network element: per timing group (shelf) its timing mode, PTP
 * clock, timing ports and their sessions, and the interfaces a timing port can use. Requests
 * (ENT/ED/DLT-CLK, ENT/ED/DLT-TMGTP, SET-TMG-MODE) run to the end and answer null or the NE's
 * error; the model itself changes from the NE's REPT DBCHG reports (see {@link SyncEventDelegate})
 * and from complete retrievals.
 */
public class SyncModel extends CommonSyncModel {

   /** The facility types whose ports can carry PTP (the interfaces of a timing port). */
   static final String[] PTP_INTERFACE_TYPES = {"ETH10G", "ETH100G"};

   /** The changes SyncEventDelegate follows. */
   private static final String[] EVENT_KEYS = {"ENT-CLK", "ED-CLK", "DLT-CLK", "ENT-TMGTP", "ED-TMGTP",
         "DLT-TMGTP", "SET-TMG-MODE"};

   /** The PTP interfaces by shelf number, from the last complete retrieval. */
   private final Map<Integer, List<String>> interfaces = new HashMap<>();

   /**
    * Registers this model as caller with the REPT DBCHG keys of EVENT_KEYS; the cast requires the
    * session's shelf model to be a VikingShelfModel, otherwise construction throws
    * ClassCastException.
    */
   public SyncModel(Viking session) {
      super(session);
      EventRequestCriteria criteria = new EventRequestCriteria();
      criteria.setReptType("REPT DBCHG");
      criteria.setKeys(EVENT_KEYS);
      criteria.setCaller(this);
      criteria.setParser(DBCHGEventParser.class);
      ((VikingShelfModel)session.getShelfModel()).getAutoEventHandler().registerForEvents(SyncEventDelegate.class, criteria);
   }

   /** A retrieval: each reply line is kept as it came. */
   private static final class Retrieve extends SyncCommand<TL1Line> {
      /**
       * Returning each line unchanged lets getResults yield the raw reply lines that syncFromNe
       * and getSessionsInfo read by named item.
       */
      Retrieve(Viking session, String verb, String aid) {
         super(verb, session, aid);
      }

      @Override
      protected TL1Line parseLine(TL1Line line) {
         return line;
      }
   }

   /** An ENT/ED/DLT/SET with its name=value parameters (null values left out). */
   private static final class Change extends SyncCommand<TL1Line> {
      /**
       * A pair with a null or empty value is skipped, so an absent value is not sent at all; a
       * value of spaces is not empty and is sent as it stands.
       */
      Change(Viking session, String verb, String aid, Map<String, String> params) {
         super(verb, session, aid);
         for(Map.Entry<String, String> p : params.entrySet()) {
            if(p.getValue() != null && !p.getValue().isEmpty()) {
               setParameter(6, p.getKey(), p.getValue());
            }
         }
      }

      /**
       * Keeps nothing from the reply; callers use only the error text that execute returns.
       */
      @Override
      protected TL1Line parseLine(TL1Line line) {
         return null;
      }
   }

   /** The timing group ("SHELF-n") of an AID. */
   static String timingGroupOf(String aid) {
      // For example, an AID whose VikingId shelf id is 2 maps to "SHELF-2", the key of its group
      // in the data map.
      return "SHELF-" + new VikingId(aid, false, true).getShelfId();
   }

   // ---- requests ------------------------------------------------------------------------------

   public String addClock(ClockInfo clock) {
      // Values go in unchanged, without trimming, in a fixed order that the LinkedHashMap keeps
      // for the command; Change drops the null or empty ones.
      Map<String, String> p = new LinkedHashMap<>();
      p.put("DOMAIN", clock.getDomain());
      p.put("PRIORITY1", clock.getPriority1());
      p.put("PRIORITY2", clock.getPriority2());
      p.put("LOCALPRIORITY", clock.getLocalPriority());
      p.put("ANNOUNCERECEIPTTIMEOUT", clock.getAnnounceReceiptTimeout());
      p.put("HOLDOVERTIME", clock.getHoldoverTime());
      p.put("MAXSTEPSREMOVED", clock.getMaxStepsRemoved());
      return new Change(session, SyncCommand.COMMAND_ENT_CLK, clock.getAid(), p).execute();
   }

   /** Sends ED-CLK with the values that differ; null when nothing changed. */
   public String modifyClock(ClockInfo oldClock, ClockInfo newClock) {
      Map<String, String> p = new LinkedHashMap<>();
      // changed sends a value only when it is non-blank and differs from the old one after
      // trimming: old "128" with new " 128 " sends nothing, new "127" sends PRIORITY1=127, and a
      // value cleared to blank is never sent.
      changed(p, "DOMAIN", oldClock.getDomain(), newClock.getDomain());
      changed(p, "PRIORITY1", oldClock.getPriority1(), newClock.getPriority1());
      changed(p, "PRIORITY2", oldClock.getPriority2(), newClock.getPriority2());
      changed(p, "LOCALPRIORITY", oldClock.getLocalPriority(), newClock.getLocalPriority());
      changed(p, "ANNTO", oldClock.getAnnounceReceiptTimeout(), newClock.getAnnounceReceiptTimeout());
      changed(p, "HOLDOVERTIME", oldClock.getHoldoverTime(), newClock.getHoldoverTime());
      changed(p, "MAXSTEPSREMOVED", oldClock.getMaxStepsRemoved(), newClock.getMaxStepsRemoved());
      // With nothing to change no command is sent and the caller gets null, the same answer as a
      // success.
      if(p.isEmpty()) {
         return null;
      }
      return new Change(session, SyncCommand.COMMAND_ED_CLK, newClock.getAid(), p).execute();
   }

   public String removeClock(String clockAid) {
      // DLT-CLK carries only the AID; the empty map adds no parameters.
      return new Change(session, SyncCommand.COMMAND_DLT_CLK, clockAid, Collections.emptyMap()).execute();
   }

   /**
    * put trims each value and drops blanks; AddTMGTP builds its own command from the AID and this
    * map.
    */
   public String addTmgtp(TMGTPInfo info) {
      Map<String, String> p = new LinkedHashMap<>();
      put(p, AddTMGTP.TMGCLK, info.getClockAid());
      put(p, AddTMGTP.INTERFACE, info.getInterfaceId());
      put(p, AddTMGTP.PKTSYNC, info.getPacketSync());
      put(p, AddTMGTP.MASTER_ONLY_KEY, info.getMasterOnly());
      put(p, AddTMGTP.LOCAL_PRIORITY_KEY, info.getLocalPriority());
      put(p, AddTMGTP.DELAY_ASYMM_KEY, info.getDelayCorr());
      put(p, AddTMGTP.MCAST_ADDRESS_KEY, info.getMcastAddr());
      put(p, AddTMGTP.LATENCY_OVERRIDE_KEY, info.getLatencyOverride());
      put(p, AddTMGTP.INGR_LATENCY_KEY, info.getIngrLatency());
      put(p, AddTMGTP.EGR_LATENCY_KEY, info.getEgrLatency());
      return new AddTMGTP(session, info.getAid(), p).execute();
   }

   /** Sends ED-TMGTP with the values that differ; null when nothing changed. */
   public String modifyTmgtp(TMGTPInfo oldInfo, TMGTPInfo newInfo) {
      Map<String, String> p = new LinkedHashMap<>();
      // Only these nine fields are compared; the clock (TMGCLK) is not among them, so ED-TMGTP
      // never carries it.
      changed(p, EditTMGTP.INTERFACE, oldInfo.getInterfaceId(), newInfo.getInterfaceId());
      changed(p, EditTMGTP.PKTSYNC, oldInfo.getPacketSync(), newInfo.getPacketSync());
      changed(p, EditTMGTP.MASTER_ONLY_KEY, oldInfo.getMasterOnly(), newInfo.getMasterOnly());
      changed(p, EditTMGTP.LOCAL_PRIORITY_KEY, oldInfo.getLocalPriority(), newInfo.getLocalPriority());
      changed(p, EditTMGTP.DELAY_ASYMM_KEY, oldInfo.getDelayCorr(), newInfo.getDelayCorr());
      changed(p, EditTMGTP.MCAST_ADDRESS_KEY, oldInfo.getMcastAddr(), newInfo.getMcastAddr());
      changed(p, EditTMGTP.LATENCY_OVERRIDE_KEY, oldInfo.getLatencyOverride(), newInfo.getLatencyOverride());
      changed(p, EditTMGTP.INGR_LATENCY_KEY, oldInfo.getIngrLatency(), newInfo.getIngrLatency());
      changed(p, EditTMGTP.EGR_LATENCY_KEY, oldInfo.getEgrLatency(), newInfo.getEgrLatency());
      if(p.isEmpty()) {
         return null;
      }
      return new EditTMGTP(session, newInfo.getAid(), p).execute();
   }

   public String removeTmgtp(String tmgtpAid) {
      return new Change(session, SyncCommand.COMMAND_DLT_TMGTP, tmgtpAid, Collections.emptyMap()).execute();
   }

   /** SET-TMG-MODE of a timing group: the mode and, for packet timing, profile and clock type. */
   public String setTimingMode(String timingGroupAid, String mode, String profile, String clkType) {
      Map<String, String> p = new LinkedHashMap<>();
      // Change drops a null profile or clock type, so a mode without packet timing is sent as MODE
      // alone.
      p.put("MODE", mode);
      p.put("PROFILE", profile);
      p.put("CLKTYPE", clkType);
      return new Change(session, SyncCommand.COMMAND_SET_TMG_MODE, timingGroupAid, p).execute();
   }

   /**
    * Retrieves the PTP sessions of a timing port (of every port of the group when tmgtpAid is
    * null), keeps them in the group and tells the listeners the group was retrieved.
    */
   public String getSessionsInfo(String timingGroupAid, String tmgtpAid) {
      // The text after the first hyphen: "SHELF-2" gives "2" and the AID "TMGTP-2-ALL" for the
      // whole group, while a port AID such as "TMGTP-2-1" gives "TMGTP-2-1-ALL".
      String shelf = timingGroupAid.substring(timingGroupAid.indexOf('-') + 1);
      Retrieve rtrv = new Retrieve(session, SyncCommand.COMMAND_RTRV_TMGTP_SESSION,
            (tmgtpAid != null ? tmgtpAid : "TMGTP-" + shelf) + "-ALL");
      // On error the group's stored sessions stay as they were and no listener is told.
      String error = rtrv.execute();
      if(error != null) {
         return error;
      }
      Map<String, List<SessionsViewInfo>> sessions = new LinkedHashMap<>();
      for(TL1Line line : rtrv.getResults()) {
         String port = line.getNamedItemValue("TMGTP");
         // Lines without a TMGTP item are skipped; the rest are grouped per port in reply order.
         if(port != null) {
            sessions.computeIfAbsent(port, k -> new ArrayList<>()).add(new SessionsViewInfo(
                  line.getNamedItemValue("IPADDR"), line.getNamedItemValue("GMRANN"),
                  line.getNamedItemValue("GMRDRESP"), line.getNamedItemValue("GMRSYNC"),
                  line.getNamedItemValue("RDGANN"), line.getNamedItemValue("RDGDRESP"),
                  line.getNamedItemValue("RDGSYNC")));
         }
      }
      TimingGroup group;
      synchronized(data) {
         group = data.get(timingGroupAid);
         // A group missing from the model (for example not yet retrieved) discards the results and
         // still answers null, without notifying anyone.
         if(group == null) {
            return null;
         }
         // For the whole group all lists are replaced; for one port its old list is removed first,
         // so a port with no session lines ends with no entry.
         if(tmgtpAid == null) {
            group.getSessionsInfo().clear();
         } else {
            group.getSessionsInfo().remove(tmgtpAid);
         }
         group.getSessionsInfo().putAll(sessions);
      }
      // Notified after the lock is released, so listeners run without holding the data lock.
      fireDataRetrieved(group);
      return null;
   }

   /**
    * Retrieves timing modes, clocks, timing ports and PTP interfaces, replaces the model's data
    * with them and tells the listeners which groups were added, changed or removed.
    */
   @Override
   public void completeSyncFromNe(final ModelOperationListener listener) {
      // The listener is called from this worker thread, never from the caller's thread.
      Thread worker = new Thread(new Runnable() {
         @Override
         public void run() {
            String error = syncFromNe();
            if(error == null) {
               listener.operationCompleted();
            } else {
               listener.operationFailed(error);
            }
         }
      }, "IEEE1588 retrieval");
      // As a daemon the retrieval does not keep the JVM alive on exit.
      worker.setDaemon(true);
      worker.start();
   }

   /** The complete retrieval; null when it succeeded, otherwise the error. */
   String syncFromNe() {
      Retrieve modes = new Retrieve(session, SyncCommand.COMMAND_RTRV_TMG_MODE, "ALL");
      Retrieve clocks = new Retrieve(session, SyncCommand.COMMAND_RTRV_CLK, "ALL");
      Retrieve ports = new Retrieve(session, SyncCommand.COMMAND_RTRV_TMGTP, "ALL");
      // The three retrievals run in order; the first failure returns its command text with the
      // error and leaves the model's data untouched.
      for(Retrieve r : new Retrieve[] {modes, clocks, ports}) {
         String error = r.execute();
         if(error != null) {
            return r.toString() + " " + error;
         }
      }
      Map<Integer, List<String>> found = new TreeMap<>();
      for(String type : PTP_INTERFACE_TYPES) {
         Retrieve r = new Retrieve(session, "RTRV-" + type, "ALL");
         // A failed interface retrieval is ignored, so that type simply adds no interfaces.
         if(r.execute() == null) {
            for(TL1Line line : r.getResults()) {
               // Interfaces are grouped by shelf number; the TreeMap keeps the shelves in
               // ascending order.
               found.computeIfAbsent(new VikingId(line.getAID(), false, true).getShelfId(), k -> new ArrayList<>())
                     .add(line.getAID());
            }
         }
      }
      Map<String, TimingGroup> groups = new TreeMap<>();
      for(TL1Line line : modes.getResults()) {
         // Only lines with an AID starting "SHELF-" become groups, so a clock or port on any other
         // shelf finds no group below and is dropped.
         if(line.getAID() != null && line.getAID().startsWith("SHELF-")) {
            groups.put(line.getAID(), new TimingGroup(line.getAID(), new TimingMode(line.getNamedItemValue("MODE"),
                  line.getNamedItemValue("PROFILE"), line.getNamedItemValue("CLKTYPE"))));
         }
      }
      for(TL1Line line : clocks.getResults()) {
         // When several clock lines map to the same group, the last one read replaces the earlier
         // ones.
         TimingGroup group = groups.get(timingGroupOf(line.getAID()));
         if(group != null) {
            // ANNTO is preferred; ANNOUNCERECEIPTTIMEOUT is read only when ANNTO is absent.
            String annTo = line.getNamedItemValue("ANNTO");
            group.setClockInfo(new ClockInfo(group.getAid(), line.getAID(), line.getNamedItemValue("CLOCKID"),
                  line.getNamedItemValue("DOMAIN"), line.getNamedItemValue("PRIORITY1"),
                  line.getNamedItemValue("PRIORITY2"), line.getNamedItemValue("PARENTCLOCKCLASS"),
                  line.getNamedItemValue("FREQTRACEABLE"), line.getNamedItemValue("LOCALPRIORITY"),
                  line.getNamedItemValue("EBESTCLKID"), line.getNamedItemValue("EBESTPORTNUM"),
                  line.getNamedItemValue("HOLDOVERTIME"), line.getNamedItemValue("MAXSTEPSREMOVED"),
                  annTo != null ? annTo : line.getNamedItemValue("ANNOUNCERECEIPTTIMEOUT")));
         }
      }
      for(TL1Line line : ports.getResults()) {
         TimingGroup group = groups.get(timingGroupOf(line.getAID()));
         if(group != null) {
            // A later line with the same port AID replaces the earlier one; the map keeps the
            // first insertion order.
            group.getTmgtpInfo().put(line.getAID(), new TMGTPInfo(group.getAid(), line.getNamedItemValue("TMGCLK"),
                  line.getAID(), line.getNamedItemValue("INTERFACE"), line.getNamedItemValue("PKTSYNC"),
                  line.getNamedItemValue("SYNCGRANTS"), line.getNamedItemValue("DRESPGRANTS"),
                  line.getNamedItemValue("ANNGRANTS"), line.getNamedItemValue("PORTSTATE"),
                  line.getNamedItemValue("MASTERONLY"), line.getNamedItemValue("LOCALPRIORITY"),
                  line.getNamedItemValue("ANNTO"), line.getNamedItemValue("DELAYASYMM"),
                  line.getNamedItemValue("ERBESTCLKID"), line.getNamedItemValue("ERBESTPORTNUM"),
                  line.getNamedItemValue("MCASTADDR"), line.getNamedItemValue("LATENCYOVERRIDE"),
                  line.getNamedItemValue("INGRLATENCY"), line.getNamedItemValue("EGRLATENCY")));
         }
      }
      for(TimingGroup group : groups.values()) {
         // The suffix after "SHELF-" must be an integer, otherwise parseInt throws
         // NumberFormatException and the retrieval thread ends without calling the listener.
         int shelf = Integer.parseInt(group.getAid().substring("SHELF-".length()));
         List<String> shelfInterfaces = found.getOrDefault(shelf, Collections.emptyList());
         // A shelf with no PTP interface gets its own group AID as its single member.
         group.getMemberEquipments().addAll(shelfInterfaces.isEmpty() ? Collections.singletonList(group.getAid()) : shelfInterfaces);
      }
      List<TimingGroup> added = new ArrayList<>();
      List<TimingGroup> modified = new ArrayList<>();
      List<TimingGroup> deleted = new ArrayList<>();
      // Lock order is data, then interfaces; getInterfaceAidList takes only the interfaces lock.
      synchronized(data) {
         synchronized(interfaces) {
            interfaces.clear();
            interfaces.putAll(found);
         }
         // A group missing from the new retrieval is reported deleted; every group present before
         // counts as modified even if nothing in it changed.
         for(TimingGroup old : data.values()) {
            if(!groups.containsKey(old.getAid())) {
               deleted.add(old);
            }
         }
         for(TimingGroup group : groups.values()) {
            (data.containsKey(group.getAid()) ? modified : added).add(group);
         }
         // The old TimingGroup objects are replaced by new ones, not updated, so references held
         // elsewhere keep the old contents.
         data.clear();
         data.putAll(groups);
      }
      // Sync time is set after the swap, and listeners hear deletions, then additions, then
      // modifications, all outside the lock.
      setSyncTime(new Date());
      fireDataDeleted(deleted);
      fireDataAdded(added);
      fireDataModified(modified);
      return null;
   }

   /** The PTP interfaces of a shelf (from the last complete retrieval). */
   public List<String> getInterfaceAidList(int shelf) {
      synchronized(interfaces) {
         // Returns a copy, empty for a shelf with no interfaces or before any retrieval, so
         // callers may change it freely.
         return new ArrayList<>(interfaces.getOrDefault(shelf, Collections.emptyList()));
      }
   }

   // ---- changes reported by the NE (SyncEventDelegate) ----------------------------------------

   public void updateTimingMode(String aid, TimingMode mode, String profile, String clkType) {
      // An unknown group is created (with an all-null mode when none is given) and reported as
      // added; a known one only takes the mode text into its existing TimingMode.
      TimingGroup group;
      boolean added = false;
      synchronized(data) {
         group = data.get(aid);
         if(group == null) {
            group = new TimingGroup(aid, mode != null ? mode : new TimingMode(null, null, null));
            data.put(aid, group);
            added = true;
         } else if(mode != null) {
            group.getTimingMode().setMode(mode.getMode());
         }
         // Profile and clock type are set only when given, so a report cannot clear them; a new
         // group built from the passed mode has that object changed here.
         if(profile != null) {
            group.getTimingMode().setProfile(profile);
         }
         if(clkType != null) {
            group.getTimingMode().setClkType(clkType);
         }
      }
      if(added) {
         fireDataAdded(Collections.singletonList(group));
      } else {
         fireDataModified(Collections.singletonList(group));
      }
   }

   public void updateClockAdded(String timingGroupAid, ClockInfo clock) {
      // Replaces any clock the group had; an unknown group is ignored and fireModified sends
      // nothing for it.
      TimingGroup group = change(timingGroupAid, g -> g.setClockInfo(clock));
      fireModified(group);
   }

   public void updateClockModified(String timingGroupAid, String domain, String priority1, String priority2,
         String localPriority, String annTo, String holdoverTime, String maxStepsRemoved) {
      // A null argument keeps the current value; a group without a clock is left as is but is
      // still reported modified.
      TimingGroup group = change(timingGroupAid, g -> {
         ClockInfo c = g.getClockInfo();
         if(c != null) {
            c.setDomain(domain != null ? domain : c.getDomain());
            c.setPriority1(priority1 != null ? priority1 : c.getPriority1());
            c.setPriority2(priority2 != null ? priority2 : c.getPriority2());
            c.setLocalPriority(localPriority != null ? localPriority : c.getLocalPriority());
            c.setAnnounceReceiptTimeout(annTo != null ? annTo : c.getAnnounceReceiptTimeout());
            c.setHoldoverTime(holdoverTime != null ? holdoverTime : c.getHoldoverTime());
            c.setMaxStepsRemoved(maxStepsRemoved != null ? maxStepsRemoved : c.getMaxStepsRemoved());
         }
      });
      fireModified(group);
   }

   public void updateClockDeleted(String timingGroupAid, String clockAid) {
      TimingGroup group = change(timingGroupAid, g -> {
         // Only a clock with the reported AID is cleared; otherwise the group is unchanged but
         // still reported modified.
         if(g.getClockInfo() != null && clockAid.equals(g.getClockInfo().getAid())) {
            g.setClockInfo(null);
         }
      });
      fireModified(group);
   }

   public void updateTmgtpAdded(String timingGroupAid, TMGTPInfo info) {
      // A port with the same AID is replaced.
      TimingGroup group = change(timingGroupAid, g -> g.getTmgtpInfo().put(info.getAid(), info));
      fireModified(group);
   }

   public void updateTmgtpModified(String timingGroupAid, String aid, String interfaceId, String packetSync,
         String masterOnly, String localPriority, String delayCorr, String mcastAddr, String latencyOverride,
         String ingrLatency, String egrLatency) {
      // A null argument keeps the current value; reported fields such as the grants and the port
      // state are left alone, as are the stored sessions.
      TimingGroup group = change(timingGroupAid, g -> {
         TMGTPInfo t = g.getTmgtpInfo().get(aid);
         if(t != null) {
            t.setInterfaceId(interfaceId != null ? interfaceId : t.getInterfaceId());
            t.setPacketSync(packetSync != null ? packetSync : t.getPacketSync());
            t.setMasterOnly(masterOnly != null ? masterOnly : t.getMasterOnly());
            t.setLocalPriority(localPriority != null ? localPriority : t.getLocalPriority());
            t.setDelayCorr(delayCorr != null ? delayCorr : t.getDelayCorr());
            t.setMcastAddr(mcastAddr != null ? mcastAddr : t.getMcastAddr());
            t.setLatencyOverride(latencyOverride != null ? latencyOverride : t.getLatencyOverride());
            t.setIngrLatency(ingrLatency != null ? ingrLatency : t.getIngrLatency());
            t.setEgrLatency(egrLatency != null ? egrLatency : t.getEgrLatency());
         }
      });
      fireModified(group);
   }

   public void updateTMGTPDeleted(String timingGroupAid, String tmgtpAid) {
      TimingGroup group = change(timingGroupAid, g -> {
         // The port's sessions go with it, so no session list outlives its port.
         g.getTmgtpInfo().remove(tmgtpAid);
         g.getSessionsInfo().remove(tmgtpAid);
      });
      fireModified(group);
   }

   /** Applies a change to a known group under the data lock; the group, or null if unknown. */
   private TimingGroup change(String timingGroupAid, java.util.function.Consumer<TimingGroup> change) {
      // The consumer runs while the data lock is held, so it must only edit the group; notifying
      // happens afterwards in the caller.
      synchronized(data) {
         TimingGroup group = data.get(timingGroupAid);
         if(group != null) {
            change.accept(group);
         }
         return group;
      }
   }

   private void fireModified(TimingGroup group) {
      // A null group means the group was unknown, so nothing is reported.
      if(group != null) {
         fireDataModified(Collections.singletonList(group));
      }
   }

   private static void put(Map<String, String> params, String key, String value) {
      // Trimmed before storing; null, empty or all-space values are left out.
      if(value != null && !value.trim().isEmpty()) {
         params.put(key, value.trim());
      }
   }

   private static void changed(Map<String, String> params, String key, String oldValue, String newValue) {
      // Both conditions must hold: a non-blank new value and a trimmed value different from the
      // old one, which is compared as stored, untrimmed.
      if(newValue != null && !newValue.trim().isEmpty() && !Objects.equals(oldValue, newValue.trim())) {
         params.put(key, newValue.trim());
      }
   }
}
