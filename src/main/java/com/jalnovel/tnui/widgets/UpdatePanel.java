package com.jalnovel.tnui.widgets;

import com.jalnovel.common.widgets.JRefreshPanel;

/**
 * The tnui name of the refresh panel: a Refresh button with the time of the last update
 * (setDate), as com.jalnovel.common.widgets.JRefreshPanel.
 */
public class UpdatePanel extends JRefreshPanel {

    private static final long serialVersionUID = 1L;

    public UpdatePanel() {
        super();
    }
}
