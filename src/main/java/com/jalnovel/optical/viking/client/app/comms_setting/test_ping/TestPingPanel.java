package com.jalnovel.optical.viking.client.app.comms_setting.test_ping;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.tnui.product.Security;

import java.awt.Font;

import javax.swing.JTextArea;

/**
 * The view of the Test Ping tab: the ping output in a text area, with Ping (which opens the
 * parameter dialog) and Clear beside it.
 */
public class TestPingPanel extends CommsDataPanel {

    private static final long serialVersionUID = 1L;

    private JTextArea statusTextArea;

    public TestPingPanel(Security security) {
        super(security);
        getCommsInfoTable().setViewportView(getStatusTextArea());
        getAddButton().setText(clientBundle.getStringSafely("Button.Ping"));
        getDeleteButton().setText(clientBundle.getStringSafely("Button.Clear"));
        setEditButtonVisible(false);
        setWidgetTextFieldVisible(false);
        setDetailsWidgetVisible(false);
        getTopItemCountLabel().setVisible(false);
        setButtonsEnabled(isReadOnly());
        setButtonsEnabled();
    }

    /** The ping output. */
    public JTextArea getStatusTextArea() {
        if (statusTextArea == null) {
            statusTextArea = new JTextArea(12, 60);
            statusTextArea.setName("StatusTextArea");
            statusTextArea.setEditable(false);
            statusTextArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        }
        return statusTextArea;
    }

    /** Clear is offered to every user who may ping; there is no table to select from. */
    @Override
    protected void setButtonsEnabled() {
        setDeleteButtonEnabled(!isReadOnly());
    }
}
