package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsBaseDescriptionModel;
import com.jalnovel.tnui.product.Security;

/**
 * The view of the IP addressing tab: the table of the shelf's IP addresses with Add, Edit and
 * Delete (one row at a time), for users who may change the network element.
 */
public class IpAddressingPanel extends CommsDataPanel {

    private static final long serialVersionUID = 1L;

    /**
     * @param security the user's rights
     * @param aDescription the shelf's comms features (all shelves offer IP addressing)
     */
    public IpAddressingPanel(final Security security, final CommsBaseDescriptionModel aDescription) {
        super(security);
        setWidgetTextFieldVisible(false);
        setDetailsWidgetVisible(false);
        setBotButtonsPanelVisible(false);
        setButtonsEnabled(security.isReadOnly());
        setButtonsEnabled();
    }

    /** Edit and Delete follow the selection of one row; Add the user's rights. */
    @Override
    public void setButtonsEnabled() {
        final boolean writable = !isReadOnly();
        final boolean oneRow = getScrollPaneTable().getSelectedRowCount() == 1;
        setAddButtonEnabled(writable);
        setEditButtonEnabled(writable && oneRow);
        setDeleteButtonEnabled(writable && oneRow);
    }
}
