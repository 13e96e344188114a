package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import static org.junit.jupiter.api.Assertions.*;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import java.util.HashMap;
import java.util.Map;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/** The Edit SNC dialog's changes as ED-SNC takes them. */
class SNCEditDialogTest {

    @Test
    void aNewProtectionClassIsSentAsItsTL1ValueAndAnUntouchedReversionOrExclusiveIsNotSent() throws Exception {
        Map<String, String> values = new HashMap<>();
        values.put("LABEL", "ToNE2Svc");
        values.put("PRTT", "UNPROTECTED_HIGH");
        values.put("RVRTT", "SNC_DELAY");
        values.put("DTLEXCL", "WORKING");
        SNCData snc = new SNCData("SNC-1-1", values);
        SNCData[] changed = new SNCData[1];
        SwingUtilities.invokeAndWait(() -> {
            SNCEditDialog dialog = new SNCEditDialog(null, "ODU2-1-3-1", snc, null, null, null, null, false, null);
            SNCHelper.setProtectionClassForOTNShelf(dialog.getJComboProtectionClassCombo());
            dialog.populateParams(snc);
            // the second class the combo shows: "Unprotected Low Lines"
            dialog.getJComboProtectionClassCombo().setSelectedIndex(1);
            changed[0] = dialog.getChangedSNCData(snc);
            dialog.dispose();
        });
        assertEquals("UNPROTECTED_LOW", changed[0].getPRTT());
        assertEquals("", changed[0].getRvrtt()); // not among the changes
        assertEquals("", changed[0].getDTLexcl());
    }
}
