package com.sellara.optical.viking.photonics.common;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import javax.swing.JDialog;

/** Pop-ups parented by a dialog (not the main frame), so they stay above it. */
public final class DialogParentedPopups {

    private DialogParentedPopups() {
    }

    /**
     * Shows an error over the dialog; a previous error pop-up still open is closed first.
     */
    public static void showError(WarningDialog aPrevious, JDialog aParent, String aTitle, String aMessage) {
        if (aPrevious != null) {
            aPrevious.dispose();
        }
        WarningDialog dlg = new WarningDialog(aParent, aTitle, aMessage, Options.OK, Options.ok,
                OptionDialog.ERROR, false);
        dlg.show();
    }
}
