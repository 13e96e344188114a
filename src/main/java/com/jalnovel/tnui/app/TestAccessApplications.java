/*
 * Returns a TestAccessSessionsApplication built on the NE alone; the security argument is not
 * passed on.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.testtoolkit.testaccess.TestAccessSessionsApplication;
import com.jalnovel.tnui.product.Application;

/** The test access screens joined to the Node menu. */
final class TestAccessApplications {
    private TestAccessApplications() {
    }

    static Application testAccess(Viking viking, VikingSecurity security) {
        return new TestAccessSessionsApplication(viking);
    }
}
