/*
 * Shared base for equipment nodes of the tree, adding to CContainer an alarm list, an equipment
 * state, a light state and a graphic kept as properties, and the choice of an image name. Lookups
 * walk the parent chain upward (getNE, getShelfParent, getNEContainer) or scan siblings by AID
 * extension (getPhysical, getProvisioned, getFixed). addAlarm sets each alarm's parent; getAlarms
 * gathers alarms from children and feeds the severity methods. Image names depend on the shelf
 * found by getShelfParent, so a node outside such a shelf gets an empty string.
 */
package com.sellara.optical.viking.client.model.common;

import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicLED;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CNEContainer extends CContainer {

   /**
    * Prefix joined to image names; it is public and not final, so any caller can change it for
    * every instance.
    */
   public static String PATH_IMAGES = "slv/"; 

   public enum State {
      PRESENT_AND_PROV,    // IS
      MISMATCH,
      PRESENT_NOT_PROV,
      PROV_NOT_PRESENT,    // OOS & Unequipped
      UNKNOWN_NOT_PROV,
      UNKNOWN_PROV,
      EMPTY
   }

   public enum LightState {
      ON,
      FLASHING,
      OFF,
      UNKNOWN
   }

   /**
    * Own alarms only, created on the first addAlarm; child alarms stay in the children.
    */
   protected List<CAlarm> alarmList;

   public CNEContainer() {
      this(null, null);
   }

   public CNEContainer(String key) {
      this(key, null);
   }

   public CNEContainer(String key, HashMap<String, Object> properties) {
      this(key, properties, null);
   }

   public CNEContainer(String key, HashMap<String, Object> properties, HashMap<String, CElement> elements) {
      super(key, properties, elements);
   }

   public CNEContainer(CAID aid) {
      super(aid);
   }

   public boolean isDeprecated() {
      return false;
   }

   public boolean isPluggable() {
      return false;
   }

   public boolean isSupported() {
      return false;
   }

   public boolean isSubModule() {
      Boolean isSubModule = getProperty("SubModule", Boolean.class);
      return isSubModule != null && isSubModule;
   }

   public int getSlotWidth() {
      return 1;
   }
   public CNE getNE() {
      // Climbs parents until it reaches a CNE; returns null once the chain leaves CNEContainer
      // types.
      return this instanceof CNE ? (CNE)this : parent instanceof CNEContainer ? ((CNEContainer)parent).getNE() : null;
   }

   public CShelf getShelfParent() {
      // A shelf counts only when its parent is a CNE, so a shelf nested inside another shelf
      // passes the question up and the outer shelf is returned.
      return this instanceof CShelf && parent instanceof CNE ? (CShelf)this : parent instanceof CNEContainer ? ((CNEContainer)parent).getShelfParent() : null;

   }

   /**
    * ReleaseMain 3 and ReleaseSub 1 give "3.1"; without a sub number just "3". Without ReleaseMain
    * the value is null, which addProperty ignores, so any earlier "Release" stays.
    */
   public void setRelease() {
      Integer releaseMain = getProperty("ReleaseMain", Integer.class);
      String release = releaseMain != null ? "" + releaseMain : null;
      if(release != null && !release.isEmpty()) {
         Integer releaseSub = getProperty("ReleaseSub", Integer.class);
         String sub = releaseSub != null ? "" + releaseSub : null;
         if(sub != null && !sub.isEmpty()) {
            release = release + "." + sub;
         }
      }
      addProperty("Release", release);
   }

   /**
    * Same joining as setRelease but with string parts; a missing VersionMain leaves any earlier
    * "Version" untouched, while an empty one is stored as an empty string.
    */
   public void setVersion() {
      String version = getProperty("VersionMain", String.class);
      if(version != null && !version.isEmpty()) {
         String sub = getProperty("VersionSub", String.class);
         if(sub != null && !sub.isEmpty()) {
            version = version + "." + sub;
         }
      }
      addProperty("Version", version);
   }

   public boolean isPhysical() {
      return getAIDExtension() == CAID.Extension.PHYS;
   }

   /**
    * Scans the parent's direct children and returns the first with the physical extension, so it
    * needs a parent and assumes that sibling is a CNEContainer; null when none has it.
    */
   public CNEContainer getPhysical() {
      if(isPhysical()) {
         return this;
      }

      CContainer container = getParent();
      for(CElement element : container.getElements(false)) {
         if(element.getAIDExtension() == CAID.Extension.PHYS) {
            return (CNEContainer)element;
         }
      }
      return null;
   }

   public boolean isProvisioned() {
      return getAIDExtension() == CAID.Extension.PROV;
   }

   /**
    * Same sibling scan as getPhysical for the provisioned extension; CNE.initializeAlarms uses it
    * to move alarms off physical entries.
    */
   public CNEContainer getProvisioned() {
      if(isProvisioned()) {
         return this;
      }

      CContainer container = getParent();
      for(CElement element : container.getElements(false)) {
         if(element.getAIDExtension() == CAID.Extension.PROV) {
            return (CNEContainer)element;
         }
      }
      return null;
   }

   public boolean isFixed() {
      return getAIDExtension() == CAID.Extension.FIXED;
   }

   public CNEContainer getFixed() {
      if(isFixed()) {
         return this;
      }

      CContainer container = getParent();
      for(CElement element : container.getElements(false)) {
         if(element.getAIDExtension() == CAID.Extension.FIXED) {
            return (CNEContainer)element;
         }
      }
      return null;
   }

   /**
    * Searches the whole subtree, then sorts by AID; if the sort throws, the trace is printed and
    * the list comes back in search order.
    */
   public List<CCircuitPack> getPassiveCircuitPacks() {
      ArrayList<CCircuitPack> list = new ArrayList<CCircuitPack>();
      for(CCircuitPack cp : getElements(CCircuitPack.class, true)) {
         if(cp.isPassive()) {
            list.add(cp);
         }
      }
      if(list.size() > 0) {
         try {
            Collections.sort(list, CStatic.COMPARATOR_AID);
         } catch (Exception x) {
            x.printStackTrace();
         }
      }
      return list;
   }

   public State getState() {
      return getProperty("State", State.class);
   }

   public void setState(State state) {
      addProperty("State", state);
   }

   public String getStatePrimary() {
      return getProperty("Primary State", String.class);
   }

   public String getStateSecondary() {
      return getProperty("Secondary State", String.class);
   }

   public LightState getLightState() {
      return getProperty("LightState", LightState.class);
   }

   public void setLightState(LightState lightState) {
      addProperty("LightState", lightState);
   }

   /**
    * Requires a graphic that is a CGraphicLED; the color lives on the graphic, not on this node.
    */
   public CGraphicLED.Color getLightColor() {
      return ((CGraphicLED)getGraphic()).getProperty("Color", CGraphicLED.Color.class);
   }

   public void setLightColor(CGraphicLED.Color color) {
      ((CGraphicLED)getGraphic()).addProperty("Color", color);
   }

   /**
    * Maps the two state strings onto State. MIC, power and filler units are always EMPTY and keep
    * no state strings. "IS" (any case) gives PRESENT_AND_PROV; a primary containing "OOS" gives
    * PROV_NOT_PRESENT with "Unequipped", MISMATCH with "Mismatched eqp. attribute", otherwise
    * PRESENT_AND_PROV. "UNKNOWN"/"UNKNOWN" gives PRESENT_NOT_PROV; anything else, null included,
    * gives EMPTY.
    */
   public void setState(String statePrimary, String stateSecondary) {
      if(isMIC() || isPWR() || isFiller()) {
         addProperty("State", State.EMPTY);
      } else {
         addProperty("Primary State", statePrimary);
         addProperty("Secondary State", stateSecondary);
         if(statePrimary != null && statePrimary.equalsIgnoreCase("IS")) {
            setState(State.PRESENT_AND_PROV);
         } else if(statePrimary != null && statePrimary.contains("OOS")) {
            if(stateSecondary != null && stateSecondary.equalsIgnoreCase("Unequipped")) {
               setState(State.PROV_NOT_PRESENT);
            } else if(stateSecondary != null && stateSecondary.equalsIgnoreCase("Mismatched eqp. attribute")) {
               setState(State.MISMATCH);
            } else {
               setState(State.PRESENT_AND_PROV);
            }
         } else if(statePrimary != null && statePrimary.equalsIgnoreCase("UNKNOWN") && stateSecondary != null && stateSecondary.equalsIgnoreCase("UNKNOWN")) {
            setState(State.PRESENT_NOT_PROV);
         } else {
            setState(State.EMPTY);
         }
      }
   }

   /**
    * Each child is asked recursively in turn, so with recursive true the whole subtree is
    * collected; the result is a new list.
    */
   public Collection<CAlarm> getAlarms(boolean recursive) {
      ArrayList<CAlarm> alarms = new ArrayList<CAlarm>();
      if(alarmList != null) {
         alarms.addAll(alarmList);
      }
      if(recursive) {
         for(CElement element : getElements(false)) {
            if(element instanceof CNEContainer) {
               alarms.addAll(((CNEContainer)element).getAlarms(recursive));
            }
         }
      }
      return alarms;
   }

   public int getSeverityCount(CAlarm.Severity severity, boolean recursive) {
      int count = 0;
      for(CAlarm alarm : getAlarms(recursive)) {
         if(severity == alarm.getSeverity()) {
            count++;
         }
      }
      return count;
   }

   /**
    * With no alarms the result is Unknown, and a severity listed after Unknown in the enum never
    * replaces it.
    */
   public CAlarm.Severity getWorstSeverity(boolean recursive) {
      CAlarm.Severity severity = CAlarm.Severity.Unknown;
      //--- A lower ordinal means a worse severity
      for(CAlarm alarm : getAlarms(recursive)) {
         CAlarm.Severity s = alarm.getSeverity();
         if(s.ordinal() < severity.ordinal()) {
            severity = s;
         }
      }
      return severity;
   }

   /**
    * Sets the alarm's parent to this node only when the add succeeded.
    */
   public boolean addAlarm(CAlarm alarm) {
      if(alarmList == null) {
         alarmList = new ArrayList<CAlarm>();
      }
      boolean result = alarmList.add(alarm);
      if(alarm != null && result) {
         alarm.parent = this;
      }
      return result;
   }

   public boolean removeAlarm(CAlarm alarm) {
      boolean result = alarmList != null ? alarmList.remove(alarm) : false;
      if(alarm != null && result) {
         alarm.parent = null;
      }
      return result;
   }

   /**
    * With recursive false the loop over children does nothing, so only this node's alarms are
    * detached and cleared.
    */
   public void clearAlarms(boolean recursive) {
      if(alarmList != null) {
         for(CAlarm alarm : alarmList) {
            alarm.parent = null;
         }
         alarmList.clear();
      }
      if(elements != null) {
         for(CElement element : elements.values()) {
            if(recursive && element instanceof CNEContainer) {
               ((CNEContainer)element).clearAlarms(recursive);
            }
         }
      }
   }

   /**
    * Checks this node only, unlike getAlarms(true).
    */
   public boolean hasAlarms() {
      return alarmList != null && alarmList.size() > 0;
   }

   public CGraphic getGraphic() {
      return getProperty("Graphic", CGraphic.class);
   }

   public void setGraphic(CGraphic graphic) {
      addProperty("Graphic", graphic);
   }

   public List<String> getTypes() {
      // A new empty list on every call.
      return new ArrayList<String> (0);
   }

   /**
    * For shelves passing is6500() or is6500T(), a filler gets that family's fixed image, a unit
    * with no PEC the backplane image, and otherwise the graphic's "Image Name" under PATH_IMAGES,
    * or the unknown image when the graphic has none. On other shelves known PECs map, in any case,
    * to fixed paths, so "oslm12" gives "graphics/slv5400/OSLM12"; other PECs give PATH_IMAGES +
    * "EMPTY".
    */
   public String getImageName() {
      CShelf shelf = getShelfParent();
      if(shelf != null) {
         if(shelf.is6500() || shelf.is6500T()) {
            String pec = getPEC();
            if(isFiller()) {
               if(shelf.is6500()) {
                  return PATH_IMAGES + "NTK505YA";
               } else if(shelf.is6500T()) {
                  return PATH_IMAGES + "NTK705YA";
               }
            }
            if(pec == null) {
               return getImageNameBackplane();
            }else {
               CGraphic graphic = getGraphic();
               String imageName = graphic != null ? graphic.getProperty("Image Name", String.class) : null;
               if(imageName == null) {
                  return getImageNameUnknown();
               } else {
                  return PATH_IMAGES + imageName;
               }
            }
         } else {
            String pec = getPEC();
            if("CTM".equalsIgnoreCase(pec)) {
               return "graphics/slv5400/CTM";
            } else if("FAN".equalsIgnoreCase(pec)) {
               return "graphics/slv5400/FAN";
            } else if("FILLER".equalsIgnoreCase(pec)) {
               return "graphics/slv5400/FILLER";
            } else if("OSLM12".equalsIgnoreCase(pec)) {
               return "graphics/slv5400/OSLM12";
            } else if("OSLM3".equalsIgnoreCase(pec)) {
               return "graphics/slv5400/OSLM3";
            } else if("SSLM48".equalsIgnoreCase(pec)) {
               return "graphics/slv5400/SSLM48";
            } else if("SWITCH".equalsIgnoreCase(pec)) {
               return "graphics/slv5400/SWITCH";
            } else if("TSLM3".equalsIgnoreCase(pec)) {
               return "graphics/slv5400/TSLM3";
            } else {
               return PATH_IMAGES + "EMPTY";
            }
         }
      }
      // Reached only when no shelf encloses the node.
      return "";
   }

   /**
    * Picks the empty-slot image from the slot number on is6500T() shelves: slot 41 gives
    * PATH_IMAGES + "EMPTY-TSERIES-CTM", and a slot outside the listed ones, or no AID, gives the
    * IM image. Other shelves get "EMPTY".
    */
   public String getImageNameBackplane() {
      CShelf shelf = getShelfParent();
      if(shelf != null && shelf.is6500T()) {
         CAID aid = getAID();
         if(aid != null) {
            if(aid.getSlot() == 31 || aid.getSlot() == 32 || aid.getSlot() == 33 || aid.getSlot() == 34) {
               return PATH_IMAGES + "EMPTY-TSERIES-SM";
            } else if(aid.getSlot() == 40) {
               return PATH_IMAGES + "EMPTY-TSERIES-AP";
            } else if(aid.getSlot() == 41 || aid.getSlot() == 42) {
               return PATH_IMAGES + "EMPTY-TSERIES-CTM";
            } else if(aid.getSlot() == 51 || aid.getSlot() == 52) {
               return PATH_IMAGES + "EMPTY-TSERIES-FAN";
            } else if(aid.getSlot() == 53) {
               return PATH_IMAGES + "EMPTY-TSERIES-FAN-BOTTOM";
            } else if(aid.getSlot() == 61 || aid.getSlot() == 62) {
               return PATH_IMAGES + "EMPTY-TSERIES-PIM";
            }
         }
         return PATH_IMAGES + "EMPTY-TSERIES-IM";
      }
      return PATH_IMAGES + "EMPTY";
   }

   /**
    * Uses the same slot table as getImageNameBackplane; the AMP4 type is tested only after every
    * slot check, so an AMP4 in slot 40 still gets the AP image.
    */
   public String getImageNameUnknown() {
      CShelf shelf = getShelfParent();
      if(shelf != null && shelf.is6500T()) {
         CAID aid = getAID();
         if(aid != null) {
            if(aid.getSlot() == 31 || aid.getSlot() == 32 || aid.getSlot() == 33 || aid.getSlot() == 34) {
               return PATH_IMAGES + "UNKNOWN-TSERIES-SM";
            } else if(aid.getSlot() == 40) {
               return PATH_IMAGES + "UNKNOWN-TSERIES-AP";
            } else if(aid.getSlot() == 41 || aid.getSlot() == 42) {
               return PATH_IMAGES + "UNKNOWN-TSERIES-CTM";
            } else if(aid.getSlot() == 51 || aid.getSlot() == 52) {
               return PATH_IMAGES + "UNKNOWN-TSERIES-FAN";
            } else if(aid.getSlot() == 53) {
               return PATH_IMAGES + "UNKNOWN-TSERIES-FAN-BOTTOM";
            } else if(aid.getSlot() == 61 || aid.getSlot() == 62) {
               return PATH_IMAGES + "UNKNOWN-TSERIES-PIM";
            } else if("AMP4".equals(aid.getType())) {
               return PATH_IMAGES + "UNKNOWN-TSERIES-AMP4";
            }
         }
         return PATH_IMAGES + "UNKNOWN-TSERIES-IM";
      }
      return PATH_IMAGES + "EMPTY";
   }

   /**
    * A CNE or any CShelf is returned itself; any other container yields its nearest CShelf
    * ancestor, or null; a non-container element yields null.
    */
   public static CNEContainer getNEContainer(CElement element) {
      CNEContainer neContainer = null;
      if(element instanceof CNEContainer) {
         neContainer = element instanceof CNE ? (CNEContainer)element : null;
         if(neContainer == null) {
            neContainer = element instanceof CShelf ? (CShelf)element : null;
            if(neContainer == null) {
               neContainer = ((CNEContainer)element).getParent(CShelf.class, true);
            }
         }
      }
      return neContainer;
   }
}
