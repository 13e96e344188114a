/*
 * Lays out a Swing panel with a tabbed pane that fills the top cell and a refresh panel pinned to
 * the bottom-right below it. Callers add tabs through getAppMaintabbedPane and listeners through
 * getRefreshPanel.
 */
package com.sellara.optical.viking.photonicProfile.client;

import com.jalnovel.common.widgets.JRefreshPanel;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * This class contains the Photonic profiles view layout related implementations
 *
 */
public class PhotonicProfilesView extends JPanel {

    private JRefreshPanel refreshPanel;
    private JTabbedPane appMaintabbedPane;

    /**
     * Creates new form PhotonicProfilesView
     */
    public PhotonicProfilesView() {
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        appMaintabbedPane = new JTabbedPane();
        setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints;

        // Row 0 takes all extra space (weights 1.0, fill BOTH), so the tabs grow with the panel,
        // inset 6 pixels left and right and 4 below.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 6, 4, 6);
        this.add(appMaintabbedPane, gridBagConstraints);

        // The field is still null at this point, so getRefreshPanel builds the panel here, and
        // later calls hand back this same instance.
        refreshPanel = getRefreshPanel();
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // Fill NONE with default zero weights keeps the refresh panel at its preferred size,
        // anchored to the bottom-right corner of row 1.
        gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(12, 6, 12, 6);
        this.add(refreshPanel, gridBagConstraints);

        this.setPreferredSize(new java.awt.Dimension(650, 500));
    }

    /**
     * return the refresh panel
     *
     * @return RefreshPanel
     */
    public JRefreshPanel getRefreshPanel() {
        // The panel is created lazily, once, and named "UpdatePanel".
        if (refreshPanel == null) {
            try {
                refreshPanel = new JRefreshPanel();
                refreshPanel.setName("UpdatePanel");
            } catch (RuntimeException exception) {
            }
        }
        return refreshPanel;
    }

    public JPanel getView() {
        return this;
    }

    public JTabbedPane getAppMaintabbedPane() {
        return appMaintabbedPane;
    }
}
