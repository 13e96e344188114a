/*
 * Each value is a resource key, not display text; PhotonicChMgmtUtil.getValueFromResource turns
 * such a key into text and returns the key unchanged when the bundle has no entry.
 */
package com.sellara.optical.viking.photonicChMgmt.common.utils;

public interface PhotonicChMgmtResource {

	/**
	 * PhotonicChMgmtTabbedView passes these same two tab-title keys as string literals, so
	 * changing a constant here does not retitle its tabs.
	 */
	public static final String PHOTONIC_CONTROLLER_TAB_TITLE = "photonicChMgmt.doc.tab.title";
	public static final String PHOTONIC_CHANNEL_TAB_TITLE = "photonicChMgmt.channel.tab.title";
	public static final String PHOTONIC_DOC_EDIT_DIALOG_TITLE = "photonicChMgmt.doc.edit.dialog.title";

	public static final String PHOTONIC_CH_MGMT_CHANNEL_TOOLTIP_REFRESH_BUTTON = "photonicChMgmt.channel.tooltip.refresh.button";
	public static final String PHOTONIC_CH_MGMT_CHANNEL_TOOLTIP_ADD_BUTTON = "photonicChMgmt.channel.tooltip.add.button";
	public static final String PHOTONIC_CH_MGMT_CHANNEL_TOOLTIP_DELETE_BUTTON = "photonicChMgmt.channel.tooltip.delete.button";

	public static final String PHOTONIC_CH_MGMT_DOC_TOOLTIP_REFRESH_BUTTON = "photonicChMgmt.doc.tooltip.refresh.button";
	public static final String PHOTONIC_CH_MGMT_DOC_TOOLTIP_EDIT_BUTTON = "photonicChMgmt.doc.tooltip.edit.button";
	public static final String PHOTONIC_CH_MGMT_DOC_TOOLTIP_REOPTIMISE_BUTTON = "photonicChMgmt.doc.tooltip.reoptimise.button";
	public static final String PHOTONIC_CH_MGMT_DOC_TOOLTIP_RESET_BUTTON = "photonicChMgmt.doc.tooltip.reset.button";
	public static final String PHOTONIC_CH_MGMT_DOC_TOOLTIP_DOCLOGS_BUTTON = "photonicChMgmt.doc.tooltip.doclogs.button";
	public static final String PHOTONIC_CH_MGMT_DOC_TOOLTIP_CLEARDOCLOGS_BUTTON = "photonicChMgmt.doc.tooltip.cleardoclogs.button";

}
