package com.sellara.optical.viking.sync.model;

/**
 * Told how a long model operation (such as a complete retrieval) ended.
 */
public interface ModelOperationListener {

   /** The operation failed with these error texts. */
   void operationFailed(String... error);

   void operationCompleted();
}
