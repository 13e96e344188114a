package com.sellara.optical.viking.connections.fcc.client;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.ApplicationI;

/** An application showing FCC end points; gives its panels the NE session. */
public interface FCCApplication extends ApplicationI
{
    Viking getSession();
}
