package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.widgets.url.URLPanel;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.optical.viking.Viking;

/**
 * The certificate URL panel: its editor takes the host as an IP address when asked and its Help
 * button shows the URL editor's help page for the network element's release.
 */
public class CustomizedURLPanel extends URLPanel {

    private static final long serialVersionUID = 1L;

    private static final String HELP_ID = "sm.ome.r1.urleditor.dialog";

    public CustomizedURLPanel(boolean isIPEnabled, Viking aViking) {
        super(isIPEnabled, HELP_ID);
        if (aViking != null) {
            helpButtonListener = e -> HelpSystem.showHelpFor(aViking.getHelpReference(), HELP_ID, this);
        }
    }

    /** Lets go of the panel's URLs and listeners. */
    public void dispose() {
        cleanup();
    }
}
