package com.jalnovel.optical.viking;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts and settings of the Viking product shared by its applications: the CLI ports of the
 * network element and the messages about them.
 */
public interface VikingResourceAdapter {

   /** The product's texts. */
   ResourceAdapter resources = new ResourceAdapter("viking.viking", VikingResourceAdapter.class.getClassLoader());
}
