package com.jalnovel.common.refresh;

import com.jalnovel.common.widgets.JRefreshPanel;

/**
 * Owns the refresh panel of a screen (the last refresh time and the Refresh button). The
 * screens refresh on demand only: none asks for automatic refresh.
 */
public class RefreshPanelController {

    /** The panel. */
    private final JRefreshPanel refreshPanel = new JRefreshPanel();

    /**
     * A refresh panel. The flags would ask for automatic refresh and for a control to switch
     * it; no screen asks for either, so both must be false.
     *
     * @throws UnsupportedOperationException when automatic refresh is asked for
     */
    public RefreshPanelController(boolean isAutoRefresh, boolean isAutoRefreshSelectable) {
        if (isAutoRefresh || isAutoRefreshSelectable) {
            throw new UnsupportedOperationException("Automatic refresh is not supported");
        }
    }

    /** The refresh panel. */
    public JRefreshPanel getRefreshPanel() {
        return refreshPanel;
    }
}
