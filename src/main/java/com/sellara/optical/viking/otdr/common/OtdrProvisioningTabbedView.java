/*
 * Provides a panel whose GridBagLayout fills it with a lazily created JTabbedPane, with padding of
 * HORIZONTAL_SPACE pixels on the sides and bottom. Callers add tabs by title. A map keeps titles
 * unique and keeps each caller's panel, while the tab itself shows a padded wrapper around it.
 * clean empties both the tabs and the map, so the same titles can be added again. The refresh
 * panel and the OTDR model, taken from the Viking shelf model, are also created on first request.
 */
package com.sellara.optical.viking.otdr.common;

import com.sellara.optical.viking.otdr.server.OTDRModel;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.product.Product;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class OtdrProvisioningTabbedView extends JPanel {

	private JTabbedPane tabbedPane = null;

	/**
	 * Maps each title to the caller's own panel, not to the wrapper inside the tab, so getTabPanel
	 * returns exactly what was passed to addTabPanel.
	 */
	private Map<String, JPanel> titleKeyToTabPanel = new HashMap<String, JPanel>();

	private OTDRModel otdrModel = null;
	
	protected JRefreshPanel refreshPanel = null;
	
	private Product oProduct;

	int HORIZONTAL_SPACE = 4;

	public OtdrProvisioningTabbedView(Viking oProduct) {
		this.oProduct = oProduct;
		initialize();
	}

	/**
	 * Emptying the map allows the same titles to be added again. The existing pane is emptied
	 * and kept in the layout.
	 */
	public void clean() {
		// Emptying the tabs and the map together keeps them in step. If only one were cleared,
		// addTabPanel would either reject titles that are no longer shown or allow duplicate tabs.
		getTabbedPane().removeAll();
		this.titleKeyToTabPanel.clear();

	}
	
	/**
	 * Return the tabbedPane property value.
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	public JTabbedPane getTabbedPane() {
		// If construction throws, the error is printed and null is returned, and the next call
		// tries again.
		if (tabbedPane == null) {
			try {
				tabbedPane = new JTabbedPane();
				tabbedPane.setName("OtdrProvisionTabbedPane");
			} catch (java.lang.Throwable Exc) {
				handleException(Exc);
			}
		}
		return tabbedPane;
	}

	/**
	 * Handle a problem.
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {

		exception.printStackTrace(System.err);

	}

	/**
	 * Lays out the view.
	 */
	private void initialize() {
		try {
			setName("OtdrTabbedView");
			setLayout(new GridBagLayout());
			setSize(100, 100);

			// Constraints for OtdrProvisionTabbedPane.
			java.awt.GridBagConstraints constraintsOtdrProvisionTabbedPane = new java.awt.GridBagConstraints();
			constraintsOtdrProvisionTabbedPane.gridx = 0;
			constraintsOtdrProvisionTabbedPane.gridy = 0;
			constraintsOtdrProvisionTabbedPane.anchor = java.awt.GridBagConstraints.NORTHEAST;
			// BOTH fill with weights of 1.0 lets the tab pane take all extra space. The top inset
			// is 0, and the other three sides use 4 pixels.
			constraintsOtdrProvisionTabbedPane.fill = java.awt.GridBagConstraints.BOTH;
			constraintsOtdrProvisionTabbedPane.weightx = 1.0;
			constraintsOtdrProvisionTabbedPane.weighty = 1.0;
			constraintsOtdrProvisionTabbedPane.insets = new java.awt.Insets(0,
					HORIZONTAL_SPACE, HORIZONTAL_SPACE, HORIZONTAL_SPACE);
			add(getTabbedPane(), constraintsOtdrProvisionTabbedPane);

			// Constraints for the getRefreshPanel().
			java.awt.GridBagConstraints refreshPanelViewConst = new java.awt.GridBagConstraints();
			refreshPanelViewConst.gridx = 0;
			refreshPanelViewConst.gridy = 1;
			refreshPanelViewConst.gridwidth = 1;
			refreshPanelViewConst.gridheight = 1;
			refreshPanelViewConst.anchor = java.awt.GridBagConstraints.EAST;
			refreshPanelViewConst.weightx = 0.0;
			refreshPanelViewConst.weighty = 0.0;
			refreshPanelViewConst.insets = new java.awt.Insets(0,
					HORIZONTAL_SPACE, 12, HORIZONTAL_SPACE);

		} catch (java.lang.RuntimeException Exc) {
			handleException(Exc);
		}

	}
	
	/**
	 * Return the otdrModel property value.
	 * 
	 * @return OTDRModel the otdrModel.
	 */
	public OTDRModel getOtdrModel() {
		// Caches the first non-null model. If the shelf model is not a VikingShelfModel, the cast
		// throws ClassCastException.
		if (otdrModel == null) {
			otdrModel = ((VikingShelfModel) ((Viking) oProduct)
					.getShelfModel()).getOtdrConfigModel();
		}
		return otdrModel;
	}
	
	void setUpdateDate(Date date) {
		getRefreshPanel().setDate(date);
	}
	
	/**
	 * Return the refreshPanel property value.
	 * 
	 * @return JRefreshPanel
	 */
	public JRefreshPanel getRefreshPanel() {
		if (refreshPanel == null) {
			try {
				refreshPanel = new JRefreshPanel();
				refreshPanel.setName("RefreshPanel");
			} catch (java.lang.RuntimeException e) {
				handleException(e);
			}
		}
		return refreshPanel;
	}
	
	public void addTabPanel(String aTitle, JPanel aPanel) {

		if ((aTitle == null) || (aPanel == null)) {
			throw new IllegalArgumentException(
					"Title and panel may not be null.");
		}

		// Both checks run before anything is changed, so a rejected call leaves the map and the
		// tabs as they were.
		if (this.titleKeyToTabPanel.containsKey(aTitle)) {
			throw new IllegalArgumentException("Title/panel :" + aTitle
					+ " already in tabbedPane.");
		}

		this.titleKeyToTabPanel.put(aTitle, aPanel);
		// The insert index is the current tab count, so the tab is appended at the end; with two
		// tabs present, the new one goes to index 2. The tooltip is taken from the caller's panel.
		getTabbedPane().insertTab(aTitle, null, getWrappedPanel(aPanel),
				aPanel.getToolTipText(), getTabbedPane().getTabCount());
	}

	/**
	 * Returns the panel registered under the given title.
	 */
	public JPanel getTabPanel(String aTitle) {

		// Returns null for a title that was never added or was removed by clean.
		return this.titleKeyToTabPanel.get(aTitle);

	}

	/**
	 * Wraps the panel in a padded container for use as a tab.
	 */
	private JPanel getWrappedPanel(JPanel aPanel) {

		JPanel newPanel = new JPanel(new GridBagLayout());
		// One cell with weights of 1.0 and BOTH fill, so the panel stretches to the tab, padded 4
		// pixels above and below and 6 pixels left and right.
		GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(
						4, 6, 4, 6), 0, 0);
		newPanel.add(aPanel, c);

		return newPanel;

	}

	/**
	 * JTabbedPane returns -1 when no tab is selected, for example before any tab has been added.
	 */
	public int getSelectedTabIndex() {
		return getTabbedPane().getSelectedIndex();
	}
	
	
	
}
