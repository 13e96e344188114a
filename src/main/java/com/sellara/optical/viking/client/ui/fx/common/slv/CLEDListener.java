package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CLED;

/**
 * A panel drawing an LED, told when the LED's state changes so it redraws.
 */
public interface CLEDListener {

   void updateLEDPanel(CLED led);
}
