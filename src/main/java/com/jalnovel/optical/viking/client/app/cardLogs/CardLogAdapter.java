package com.jalnovel.optical.viking.client.app.cardLogs;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts of the card-log application (retrieve, save and cancel the logs of a shelf's cards).
 */
public interface CardLogAdapter {

   /** The card-log texts: buttons, confirmations, progress and error messages. */
   ResourceAdapter resources = new ResourceAdapter("cardLogs.general", CardLogAdapter.class.getClassLoader());
}
