package com.sellara.optical.viking.client.model.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An element of the model tree that holds child elements, by key. A child added is pointed at
 * this container as its parent; the searches below look at the direct children, or at the whole
 * subtree when asked to (depth first).
 */
public class CContainer extends CElement {

   protected HashMap<String, CElement> elements;

   public CContainer() {
      this(null, null, null);
   }

   public CContainer(String key) {
      this(key, null, null);
   }

   public CContainer(String key, HashMap<String, Object> properties) {
      this(key, properties, null);
   }

   /**
    * The given children are taken as they are and pointed at this container.
    */
   public CContainer(String key, HashMap<String, Object> properties, HashMap<String, CElement> elements) {
      super(key, properties);
      if(elements != null) {
         for(CElement element : elements.values()) {
            addElement(element);
         }
      }
   }

   public CContainer(CAID aid) {
      super(aid);
   }

   /**
    * Adds the element under its key, replacing (and detaching) an element of the same key, and
    * returns the one replaced or null. A null element or key is ignored.
    */
   public synchronized CElement addElement(CElement element) {
      if(element == null || element.getKey() == null) {
         return null;
      }
      if(elements == null) {
         elements = new LinkedHashMap<String, CElement>();
      }
      CElement old = elements.put(element.getKey(), element);
      if(old != null && old != element) {
         old.parent = null;
      }
      element.parent = this;
      return old;
   }

   /** Removes the direct child of that key; returns it, or null. */
   public CElement removeElement(String key) {
      return removeElement(key, false);
   }

   /**
    * Removes the element of that key from this container, or with recursive set from the
    * container below that holds it; returns it, or null.
    */
   public synchronized CElement removeElement(String key, boolean recursive) {
      if(key == null || elements == null) {
         return null;
      }
      CElement element = elements.remove(key);
      if(element != null) {
         element.parent = null;
         return element;
      }
      if(recursive) {
         for(CElement child : new ArrayList<CElement>(elements.values())) {
            if(child instanceof CContainer) {
               element = ((CContainer)child).removeElement(key, true);
               if(element != null) {
                  return element;
               }
            }
         }
      }
      return null;
   }

   public CElement removeElement(CElement element, boolean recursive) {
      return element != null ? removeElement(element.getKey(), recursive) : null;
   }

   /** True when the element (by key) is a direct child. */
   public synchronized boolean containsElement(CElement element) {
      return element != null && elements != null && element.getKey() != null && elements.containsKey(element.getKey());
   }

   /** The direct child of that key, or null. */
   public synchronized CElement getElement(String key) {
      return key != null && elements != null ? elements.get(key) : null;
   }

   public CElement findElementWithKey(String key) {
      return findElementWithKey(key, false);
   }

   /** The element of that key among the children, or in the whole subtree when recursive. */
   public CElement findElementWithKey(String key, boolean recursive) {
      CElement element = getElement(key);
      if(element == null && recursive && key != null) {
         for(CElement child : getElements(false)) {
            if(child instanceof CContainer) {
               element = ((CContainer)child).findElementWithKey(key, true);
               if(element != null) {
                  break;
               }
            }
         }
      }
      return element;
   }

   /** The element whose AID equals the given one, among the children or in the subtree. */
   public CElement findElementWithAID(CAID aid, boolean recursive) {
      if(aid == null) {
         return null;
      }
      for(CElement child : getElements(recursive)) {
         if(aid.equals(child.getAID())) {
            return child;
         }
      }
      return null;
   }

   /**
    * The first element of the class in the subtree whose AID id ({@link CAID#getIDOriginal()})
    * is the given id, e.g. the port "1-5-3" of a card, or null.
    */
   /** As findElementWithID(klass, id), among the direct elements only unless recursive. */
   public <T extends CElement> T findElementWithID(Class<T> klass, String id, boolean recursive) {
      if(id == null) {
         return null;
      }
      for(T element : getElements(klass, recursive)) {
         CAID aid = element.getAID();
         if(aid != null && id.equals(aid.getIDOriginal())) {
            return element;
         }
      }
      return null;
   }

   public <T extends CElement> T findElementWithID(Class<T> klass, String id) {
      if(id == null) {
         return null;
      }
      for(T element : getElements(klass, true)) {
         CAID aid = element.getAID();
         if(aid != null && id.equals(aid.getIDOriginal())) {
            return element;
         }
      }
      return null;
   }

   /** The children, or the whole subtree (depth first) when recursive, in a new list. */
   public List<CElement> getElements(boolean recursive) {
      List<CElement> list = new ArrayList<CElement>();
      List<CElement> children;
      synchronized(this) {
         children = elements != null ? new ArrayList<CElement>(elements.values()) : new ArrayList<CElement>(0);
      }
      for(CElement child : children) {
         list.add(child);
         if(recursive && child instanceof CContainer) {
            list.addAll(((CContainer)child).getElements(true));
         }
      }
      return list;
   }

   /** The children (or subtree elements) that are of the class, in a new list. */
   public <T extends CElement> List<T> getElements(Class<T> klass, boolean recursive) {
      List<T> list = new ArrayList<T>();
      for(CElement element : getElements(recursive)) {
         if(klass.isInstance(element)) {
            list.add(klass.cast(element));
         }
      }
      return list;
   }

   /** The children (or subtree elements) the filter accepts, in a new list. */
   public List<CElement> getElements(CFilter filter, boolean recursive) {
      List<CElement> list = new ArrayList<CElement>();
      for(CElement element : getElements(recursive)) {
         if(filter == null || filter.accept(element)) {
            list.add(element);
         }
      }
      return list;
   }

   /** True when a child (or a subtree element) is of the class. */
   public boolean containsElementClass(Class<? extends CElement> klass, boolean recursive) {
      for(CElement element : getElements(recursive)) {
         if(klass.isInstance(element)) {
            return true;
         }
      }
      return false;
   }

   /** The direct children that have an AID, by AID, in a new map. */
   public Map<CAID, CElement> getElementMap() {
      Map<CAID, CElement> map = new LinkedHashMap<CAID, CElement>();
      for(CElement element : getElements(false)) {
         if(element.getAID() != null) {
            map.put(element.getAID(), element);
         }
      }
      return map;
   }

   @Override
   public StringBuffer dump(int level) {
      StringBuffer sbuf = super.dump(level);
      for(CElement element : getElements(false)) {
         sbuf.append(element.dump(level + 1));
      }
      return sbuf;
   }
}
