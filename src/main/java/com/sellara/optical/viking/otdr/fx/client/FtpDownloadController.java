package com.sellara.optical.viking.otdr.fx.client;

import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.fx.common.SorData;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.util.List;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;

import javax.swing.SwingUtilities;

/**
 * Controller of FtpDownloadDialog.fxml: the user gives an ftp or sftp URL
 * (protocol://user:password@host[:port]/directory) and the selected SOR files are sent there
 * (RTRV-OTDR with URL). URLs used before are offered from the preferences, without password.
 */
public class FtpDownloadController implements OtdrConstants {

    @FXML
    private ComboBox<String> urlCombo;

    @FXML
    private Label messageLabel;

    private OtdrFxViewAdapter adapter;

    private List<SorData> sorDataList;

    private JBusyDialog dialog;

    public void init(OtdrFxViewAdapter adapter, List<SorData> sorDataList, JBusyDialog dialog) {
        this.adapter = adapter;
        this.sorDataList = sorDataList;
        this.dialog = dialog;
        urlCombo.getItems().setAll(Context.getPreferencesServices().getList(otdrPref));
        messageLabel.setText("");
    }

    @FXML
    void handleOkButton(ActionEvent event) {
        String url = urlCombo.getEditor().getText() == null ? "" : urlCombo.getEditor().getText().trim();
        if (url.isEmpty()) {
            messageLabel.setText(bundle.getStringSafely("URL_EMPTY"));
            return;
        }
        String protocol = new URLModel(url).getProtocol();
        if (!FTP.equals(protocol) && !SFTP.equals(protocol)) {
            messageLabel.setText(bundle.getStringSafely("otdr.ftpdialog.protocol"));
            return;
        }
        adapter.viewTrace(sorDataList, url);
        closeDialog(event);
    }

    @FXML
    void closeDialog(ActionEvent event) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                dialog.dispose();
            }
        });
    }

    @FXML
    void launchHelpforDialog(ActionEvent event) {
        HelpSystem.showHelpFor(OTDR_APPLICATION_FTP_DIALOG_HELP_REFERENCE_ID, dialog);
    }
}
