package com.sellara.optical.viking.sync;

import java.util.ResourceBundle;

/**
 * Texts shared by the synchronization screens (status line messages).
 */
public interface SyncConstants {

   /** The shared texts of the synchronization screens. */
   ResourceBundle bundle = ResourceBundle.getBundle("sync.general", java.util.Locale.getDefault(),
         SyncConstants.class.getClassLoader());
}
