package com.sellara.optical.viking.client.model.common;

/**
 * A test an element of the model must pass to be picked by {@link CContainer#getElements(CFilter, boolean)}.
 */
public interface CFilter {

   /** True when the element is wanted. */
   boolean accept(Object element);
}
