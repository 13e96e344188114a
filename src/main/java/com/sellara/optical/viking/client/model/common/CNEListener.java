package com.sellara.optical.viking.client.model.common;

/**
 * Told by {@link CNetwork} what happens to a network element it registered for: its model
 * changed or was refreshed, failed, or is gone.
 */
public interface CNEListener {

   void neChanged(CNE ne);

   void neDisposed(CNE ne);

   void neError(CNE ne);

   void neRefreshed(CNE ne);
}
