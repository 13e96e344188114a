package com.sellara.optical.viking.client.app.comms_setting.ip6_gne;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.tnui.product.Security;

/**
 * IPV6 GNE status display panel.
 */
final class IPV6GNEPanel extends CommsDataPanel {

	/**
	 * Create the IPv6 GNE data panel.
	 * 
	 * @param security
	 *            session security information
	 */
	public IPV6GNEPanel(final Security security) {
		super(security);

		// The read-only flag from the session is handed to the inherited overload before the
		// delete button is worked out from the selection on the next line.
		setButtonsEnabled(security.isReadOnly());
		setButtonsEnabled();

		setEditButtonVisible(false);
		setWidgetTextFieldVisible(false);
		setDetailsWidgetVisible(false);
		setBulkDeleteSupported(true);
	}

	/**
	 * Set buttons enabled.
	 */
	@Override
	public void setButtonsEnabled() {
		// Delete follows the selection: one or more selected rows enable it, none disables it.
		// Bulk delete is supported, so several rows can count here.
		final int numofSelection = getScrollPaneTable().getSelectedRows().length;
		if (numofSelection > 0) {
			setDeleteButtonEnabled(true);
		} else {
			setDeleteButtonEnabled(false);
		}

	}

}
