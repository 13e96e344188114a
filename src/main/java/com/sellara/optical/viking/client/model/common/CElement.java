/*
 * Base of the element model: each element carries a key, a link to its parent container and a map
 * of named properties that most getters read by name, such as "AID", "Display String", "PEC" and
 * "Object". The AID helpers all derive from the CAID stored under "AID", and the is...() checks
 * compare its type string. getParent(Class, boolean) and getFullName follow parent links upward.
 * Equality and hashing use the key alone, so elements with equal keys match in hash-based
 * collections whatever their properties or parents.
 */
package com.sellara.optical.viking.client.model.common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class CElement implements Serializable {

   /**
    * Sole identity of the element: equals and hashCode read only this field.
    */
   protected String key;
   protected CContainer parent;
   /**
    * Created lazily by addProperty; addProperties may instead install a caller's map, or null.
    */
   protected HashMap<String, Object> properties;

   public CElement() {
      this(null, null);
   }

   public CElement(String key) {
      this(key, null);
   }

   public CElement(String key, HashMap<String, Object> properties) {
      setKey(key);
      addProperties(properties);
   }

   /**
    * With a null AID the key becomes "<NULL>", and addProperty skips the null value, so no "AID"
    * property is stored and getAID returns null.
    */
   public CElement(CAID aid) {
      this(aid != null ? aid.getKey() : "<NULL>");
      addProperty("AID", aid);
   }

   public String getKey() {
      return key;
   }

   public void setKey(String key) {
      this.key = key;
   }

   /**
    * Returns a new map, so callers can change it without touching this element; the values
    * themselves are shared.
    */
   public Map<String, Object> getProperties() {
      HashMap<String, Object> p = new HashMap<String, Object>();
      if(properties != null) {
         p.putAll(properties);
      }
      return p;
   }

   public int getPropertiesSize() {
      return properties != null ? properties.size() : 0;
   }

   /**
    * Replaces the whole map with the given reference rather than merging, so later changes the
    * caller makes to that map show through, and passing null drops every property.
    */
   public void addProperties(HashMap<String, Object> properties) {
      this.properties = properties;
   }

   public Object getProperty(String key) {
      return properties != null ? properties.get(key) : null;
   }

   public String getPropertyAsString(String key) {
      Object object = properties != null ? properties.get(key) : null;
      return object != null ? object.toString() : "";
   }

   /**
    * A value of another type makes cast throw, which is swallowed, so a wrong type reads the same
    * as a missing key: null.
    */
   public <T> T getProperty(String key, Class<T> klass) {
      if(properties != null && key != null) {
         try {
            return klass.cast(properties.get(key));
         } catch (Exception e) {
            //--- Ignore any exception due to invalid class cast
         }
      }
      return null;
   }

   /**
    * Null keys and null values are ignored and the previous value is returned, so a property
    * cannot be cleared through here; removeProperty does that.
    */
   public Object addProperty(String key, Object value) {
      Object o = null;
      if(key != null && value != null) {
         if(properties == null) {
            properties = new HashMap<String, Object>();
         }
         o = properties.put(key, value);
      }
      return o;
   }

   public Object removeProperty(String key) {
      Object o = null;
      if(key != null && properties != null) {
         o = properties.remove(key);
      }
      return o;
   }

   public CContainer getParent() {
      return parent;
   }

   /**
    * Checks only the direct parent when recursive is false; otherwise climbs until a match or a
    * null parent, since instanceof fails on null and ends the walk.
    */
   public <T extends CContainer> T getParent(Class<T> klass, boolean recursive) {
      CContainer container = getParent();
      if(klass.isInstance(container)) {
         return klass.cast(container);
      } else if(recursive && container instanceof CContainer) {
         return container.getParent(klass, recursive);
      }
      return null;
   }

   /**
    * Builds the name from the top down: each ancestor's full name is prefixed, but the climb stops
    * below a CNetwork, and sub-shelves and slots add no segment of their own. A pack in a slot in
    * a shelf in an NE under a network gives NE segment + shelf segment + pack segment.
    */
   public String getFullName() {
      String s1 = "";
      if(!(this instanceof CSubShelf) && !(this instanceof CSlot)) {
         s1 = CStatic.getElementName(getClass(), false) + " [" + getProperty("Display String", String.class) + "]  ";
      }
      CContainer container = getParent();
      if(container == null || !(container instanceof CNetwork)) {
         // An element with no parent starts its name with "<undefined>".
         s1 = (container != null ? container.getFullName() : "<undefined>") + s1;
      }
      return s1;
   }

   public CAID getAID() {
      return getProperty("AID", CAID.class);
   }

   public String getAIDType() {
      CAID aid = getAID();
      return aid != null ? aid.getType() : "";
   }

   /**
    * Any one match is enough; an element without an AID has an empty type.
    */
   public boolean isAIDType(String...types) {
      if(types != null) {
         String s = getAIDType();
         for(String type : types) {
            if(s != null && s.equals(type)) {
               return true;
            }
         }
      }
      return false;
   }

   public String getAIDID() {
      CAID aid = getAID();
      return aid != null ? aid.getID() : "";
   }

   public CAID.Extension getAIDExtension() {
      CAID aid = getAID();
      return aid != null ? aid.getExtension() : CAID.Extension.NONE;
   }

   public String getAIDAsString() {
      CAID aid = getAID();
      return aid != null ? aid.toString() : "";
   }

   public boolean isAP() {
      return isAIDType("AP");
   }

   public boolean isCTM() {
      return isAIDType("CTM");
   }

   public boolean isEmpty() {
      return isAIDType("EMPTY");
   }

   public boolean isFan() {
      return isAIDType("FAN");
   }

   public boolean isFilled() {
      return isAIDType("FILLED");
   }

   public boolean isFiller() {
      return isAIDType("FILLER");
   }

   public boolean isMIC() {
      return isAIDType("MIC");
   }

   public boolean isMPO() {
      return isAIDType("MPO");
   }

   public boolean isPWR() {
      return isAIDType("PWR");
   }

   public boolean isSM() {
      return isAIDType("SM");
   }

   public boolean isSP() {
      return isAIDType("SP");
   }

   public boolean isSubmodule() {
      return isAIDType("SUBMODULE");
   }

   public boolean isUnknown() {
      return isAIDType("UNKNOWN");
   }

   public Object getObject() {
      return getProperty("Object");
   }

   public String getPEC() {
      return getProperty("PEC", String.class);
   }

   public String getPECName() {
      return isFiller() ? "FILLER" : getPEC();
   }

   public String getDisplayString() {
      return getProperty("Display String", String.class);
   }

   /**
    * Does nothing until the property map exists; unlike addProperty it stores a null value as
    * given.
    */
   public void setDisplayString(String displayString) {
      if(properties != null) {
         properties.put("Display String", displayString);
      }
   }

   public String getDisplayStringAID() {
      CAID aid = getAID();
      return aid != null ? aid.toString() : "<undefined>";
   }

   public StringBuffer dump() {
      return dump(0);
   }

   public StringBuffer dump(int level) {
      StringBuffer sbuf = new StringBuffer();
      sbuf.append(printSpaces(level));
      sbuf.append(toString());
      sbuf.append("\n");
      return sbuf;
   }

   /**
    * Three spaces per level, so level 2 yields six spaces; zero or negative levels yield an empty
    * buffer.
    */
   public static StringBuffer printSpaces(int level) {
      StringBuffer sbuf = new StringBuffer();
      for(int i = 0; i < level; i++) {
         sbuf.append("   ");
      }
      return sbuf;
   }

   @Override
   public boolean equals(Object obj) {
      // An element with a null key equals nothing, not even itself.
      return key != null && obj instanceof CElement ? key.equals(((CElement)obj).key) : false;
   }

   @Override
   public int hashCode() {
      return key != null ? key.hashCode() : 0;
   }

   @Override
   public String toString() {
      StringBuffer sbuf = new StringBuffer();
      sbuf.append(getClass().getSimpleName());
      sbuf.append(CUtil.getStringEnclosed("key", key));
      sbuf.append(CUtil.getStringEnclosed("parent", parent != null ? parent.key : ""));
      sbuf.append(properties!= null ? " " + properties.toString() : "");
      return new String(sbuf);
   }
}
