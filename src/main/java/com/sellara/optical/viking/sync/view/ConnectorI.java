package com.sellara.optical.viking.sync.view;

import com.sellara.optical.viking.sync.model.CommonSyncModel;

/**
 * Joins a synchronization view to its model: plug builds the view data from the model and
 * follows its changes, unplug stops following them.
 */
public interface ConnectorI {

   void plug(CommonSyncModel model);

   void unplug();
}
