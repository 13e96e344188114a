/*
 * Swing panel that hosts the channel and DOC views as two tabs and, beneath them, an auto-refresh
 * check box at the left and a refresh panel at the right. The constructor stores both view panels
 * and calls initialize, which lays everything out in a two-row GridBagLayout. Tab titles come from
 * the resource bundle through PhotonicChMgmtUtil.getValueFromResource, which shows the key itself
 * if no entry exists. Child components are created lazily by their getters and cached in fields,
 * so callers get the same instances the layout holds until clean drops the references; after that
 * the getters build fresh components that are not attached.
 */
package com.sellara.optical.viking.photonicChMgmt.common;

import com.sellara.optical.viking.photonicChMgmt.common.utils.PhotonicChMgmtUtil;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.TabChangeListener;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class PhotonicChMgmtTabbedView extends JPanel {

	private static final long serialVersionUID = -8968924789790614620L;
	private JTabbedPane tabbedPane = null;
	private JRefreshPanel refreshPanel;
	private JPanel autoRefreshPanel;
	private JLabel autoRefreshLabel;
	private JCheckBox autoRefreshCB;

	private JPanel docViewPanel;
	private JPanel channelViewPanel;

	/**
	 * Both panels must be stored before initialize runs, since addTab reads the fields; the
	 * channel panel becomes tab index 0 and the DOC panel index 1.
	 */
	public PhotonicChMgmtTabbedView(JPanel channelViewPanel, JPanel docViewPanel) {
		this.docViewPanel = docViewPanel;
		this.channelViewPanel = channelViewPanel;
		initialize();
	}

	/**
	 * Nulls every cached reference without removing the components from this panel's layout.
	 */
	public void clean() {
		tabbedPane = null;
		if (refreshPanel != null) {
			refreshPanel = null;
		}
		if (autoRefreshPanel != null) {
			autoRefreshPanel = null;
		}
		if (autoRefreshLabel != null) {
			autoRefreshLabel = null;
		}
		if (autoRefreshCB != null) {
			autoRefreshCB = null;
		}
		if (docViewPanel != null) {
			docViewPanel = null;
		}
		if (channelViewPanel != null) {
			channelViewPanel = null;
		}

	}

	/*
	 * Returns the tabbed pane, creating it on first use.
	 */
	JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			try {
				tabbedPane = new JTabbedPane();
				tabbedPane.setName("PhotonicChMgmtTabbedPane");
				tabbedPane.addChangeListener(new TabChangeListener());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return tabbedPane;
	}

	/*
	 * Prints the exception stack trace to standard error.
	 */
	private void handleException(java.lang.Throwable exception) {
		exception.printStackTrace(System.err);
	}

	private void initialize() {
		try {
			this.setName("PhotonicChMgmtTabbedView");
			this.setLayout(new GridBagLayout());

			// getTabbedPane is called here before the add below, which reads the tabbedPane field
			// directly and would otherwise pass null.
			getTabbedPane().addTab(
					PhotonicChMgmtUtil.getValueFromResource("photonicChMgmt.channel.tab.title"),
							channelViewPanel);
			getTabbedPane().addTab(PhotonicChMgmtUtil.getValueFromResource("photonicChMgmt.doc.tab.title"),
					docViewPanel);

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.insets = new Insets(0, 6, 4, 6);
			this.add(tabbedPane, gridBagConstraints);

			this.setPreferredSize(new java.awt.Dimension(650, 500));

			// The auto-refresh panel and the refresh panel share the cell gridx 0, gridy 1; with
			// fill NONE, the SOUTHWEST and SOUTHEAST anchors push them to opposite corners of that
			// row.
			autoRefreshPanel = this.getAutoRefreshPanel();
			gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
			gridBagConstraints.insets = new Insets(12, 6, 12, 0);
			this.add(autoRefreshPanel, gridBagConstraints);

			refreshPanel = this.getRefreshPanel();
			gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
			gridBagConstraints.insets = new Insets(12, 6, 12, 6);
			
			this.add(refreshPanel, gridBagConstraints);

		} catch (java.lang.RuntimeException ivjExc) {
			handleException(ivjExc);
		}
	}

	/*
	 * Returns the refresh panel, creating it on first use.
	 */
	public JRefreshPanel getRefreshPanel() {
		// A RuntimeException from the JRefreshPanel constructor is swallowed, leaving the field
		// null so the next call tries again.
		if (refreshPanel == null) {
			try {
				refreshPanel = new JRefreshPanel();
				refreshPanel.setName("UpdatePanel");
			} catch (java.lang.RuntimeException ivjExc) {
			}
		}
		return refreshPanel;
	}

	public JPanel getAutoRefreshPanel() {
		if (autoRefreshPanel == null) {
			autoRefreshPanel = new JPanel();
			autoRefreshPanel.add(this.getAutoRefreshLabel());
			autoRefreshPanel.add(this.getAutoRefreshCB());

			autoRefreshPanel.setName("AutoRefreshPanel");
		}
		return autoRefreshPanel;
	}

	public JLabel getAutoRefreshLabel() {
		if (autoRefreshLabel == null) {
			autoRefreshLabel = new JLabel("Auto Refresh :");
			autoRefreshLabel.setToolTipText("Refreshes every 15 Secs");
		}
		return autoRefreshLabel;
	}

	public JCheckBox getAutoRefreshCB() {
		if (autoRefreshCB == null) {
			autoRefreshCB = new JCheckBox();
			autoRefreshCB.setToolTipText("Refreshes every 15 Secs");
		}
		return autoRefreshCB;
	}

	/**
	 * Gives -1 when no tab is selected, as JTabbedPane does; otherwise 0 means the channel tab and
	 * 1 the DOC tab, given the addTab order in initialize.
	 */
	int getSelectedTabIndex() {

		return this.getTabbedPane().getSelectedIndex();
	}

}
