package com.sellara.optical.viking.client.model.common;

/**
 * An element of the shelf model as an item of a tree or combo box: it shows the element's
 * display string (its key when it has none) and equals another wrapper of the same element, so
 * a new wrapper selects the item already listed.
 */
public class CWrapper {

   private final CElement element;

   public CWrapper(CElement element) {
      this.element = element;
   }

   public CElement getElement() {
      return element;
   }

   @Override
   public boolean equals(Object obj) {
      if(!(obj instanceof CWrapper)) {
         return false;
      }
      CElement other = ((CWrapper)obj).element;
      return element == null ? other == null : element.equals(other);
   }

   @Override
   public int hashCode() {
      return element != null ? element.hashCode() : 0;
   }

   @Override
   public String toString() {
      if(element == null) {
         return "";
      }
      String s = element.getDisplayString();
      return s != null && !s.isEmpty() ? s : String.valueOf(element.getKey());
   }
}
