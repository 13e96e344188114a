/*
 * Builds the Swing view for the SSL keys screen: a table, a row of action buttons and a refresh
 * panel, stacked in one GridBagLayout column. Each component is created by its getter on first
 * call and then cached, so initialize and outside callers of the KeysViewI getters share one
 * instance. Each of the six buttons is created disabled. This panel places only the regenerate,
 * download and upload buttons, and the validation-upload and delete getters return null. dispose
 * drops the cached references.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTablePanel;
import com.jalnovel.optical.viking.manageKeys.KeysViewI;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

public class SSLKeysViewPanel extends JPanel implements SSLKeysResource, KeysViewI {

    private static final long serialVersionUID = 1694665066657436394L;

    /**
     * Cached components, each null until its getter first runs and again after dispose.
     */
    private BasicTablePanel tablePanel;

    private JPanel buttonsPanel;

    private JRefreshPanel refreshPanel;

    private JButton regenerateButton;

    private JButton uploadButton;

    private JButton downloadButton;

    private JButton copyKeysButton;

    private JButton pasteKeysButton;

    private JButton editButton;

    /**
     * ssl view panel Constructor
     */
    SSLKeysViewPanel() {
        super();
        initialize();
    }

    private void initialize() {
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        // Add Main Table.

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        // Only the table row has non-zero weights, so resizing the panel grows or shrinks the
        // table while the button and refresh rows keep their preferred height.
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.insets = new Insets(4, 6, 0, 6);
        add(getTablePanel(), gbc);

        // Add Three Control Buttons

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(12, 6, 0, 6);
        add(getButtonsPanel(), gbc);

        // Add Refresh Button

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        // With no fill, the refresh panel keeps its preferred size, and the EAST anchor pushes it
        // to the right edge.
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(12, 6, 12, 6);

        add(getRefreshPanel(), gbc);

        // The table's preferred viewport takes the width of the already built button row and a
        // height of 60 pixels. The row weights above still let the table grow past that when there
        // is room.
        int minWidth = getButtonsPanel().getPreferredSize().width;
        getTable().setPreferredScrollableViewportSize(new Dimension(minWidth, 60));
    }

    private BasicTablePanel getTablePanel() {
        if (tablePanel == null) {
            tablePanel = new BasicTablePanel();
            // The table is first named after the localized application title, and setTableName can
            // replace it later.
            tablePanel.getTable().setName(sslAdapter.getStringSafely("Application.Title"));
        }
        return tablePanel;
    }

    private JPanel getButtonsPanel() {
        if (buttonsPanel == null) {
            // Buttons flow from the left with 3-pixel horizontal and 1-pixel vertical gaps, and
            // appear in the order they are added below.
            buttonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 1));
            buttonsPanel.add(getRegenerateButton());

            buttonsPanel.add(getDownloadCertificateButton());
            buttonsPanel.add(getUploadCertificateButton());

        }
        return buttonsPanel;
    }

    @Override
    public JButton getRegenerateButton() {
        if (regenerateButton == null) {
            regenerateButton = new JButton(sslAdapter.getStringSafely("view.button.regenerate"));
            // Nothing in this panel enables the buttons it creates.
            regenerateButton.setEnabled(false);
        }
        return regenerateButton;
    }

    @Override
    public BasicTable getTable() {
        return getTablePanel().getTable();
    }

    @Override
    public JButton getCopyKeysButton() {
        if (copyKeysButton == null) {
            copyKeysButton = new JButton(sslAdapter.getStringSafely("view.button.copy"));
            copyKeysButton.setEnabled(false);
        }
        return copyKeysButton;
    }

    @Override
    public JButton getEditButton() {
        if (editButton == null) {
            editButton = new JButton(sslAdapter.getStringSafely("view.button.edit"));
            editButton.setEnabled(false);
        }
        return editButton;
    }

    @Override
    public JButton getPasteKeysButton() {
        if (pasteKeysButton == null) {
            pasteKeysButton = new JButton(sslAdapter.getStringSafely("view.button.paste"));
            pasteKeysButton.setEnabled(false);
        }
        return pasteKeysButton;
    }

    @Override
    public JRefreshPanel getRefreshPanel() {
        if (refreshPanel == null) {
            refreshPanel = new JRefreshPanel();
        }
        return refreshPanel;
    }

    @Override
    public void setTableName(String name) {
        // A null or empty name is ignored and the earlier name is kept.
        if ((name != null) && (name.length() > 0)) {
            getTablePanel().getTable().setName(name);
        }
    }

    @Override
    public void dispose() {
        // This only clears the cached references, so components already added stay in the panel. A
        // later getter call builds a new instance that is not attached.
        buttonsPanel = null;
        copyKeysButton = null;
        editButton = null;
        pasteKeysButton = null;
        refreshPanel = null;
        regenerateButton = null;
        uploadButton = null;
        downloadButton = null;
        tablePanel = null;
    }

    @Override
    public JButton getUploadCertificateButton() {
        if (uploadButton == null) {
            uploadButton = new JButton(sslAdapter.getStringSafely("Upload Certificate"));
            uploadButton.setEnabled(false);
        }
        return uploadButton;
    }

    @Override
    public JButton getDownloadCertificateButton() {
        if (downloadButton == null) {
            downloadButton = new JButton("Download Certificate");
            downloadButton.setEnabled(false);
        }
        return downloadButton;
    }

    @Override
    public JButton getUploadValidationCertificateButton() {
        // This view has no validation-certificate upload or delete button, so callers must handle
        // null.
        return null;
    }

    @Override
    public JButton getDeleteButton() {
        return null;
    }
}
