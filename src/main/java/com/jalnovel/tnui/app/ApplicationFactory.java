package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.product.Application;

/**
 * Creates one application, with its real models, on the logged-in NE.
 */
public interface ApplicationFactory {

    /** A new application on aViking for a user with aSecurity's rights. */
    Application create(Viking aViking, VikingSecurity aSecurity) throws Exception;
}
