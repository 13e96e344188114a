package com.jalnovel.optical.viking.manageKeys;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.table.BasicTable;

import javax.swing.JButton;

/**
 * The view of one Manage Keys tab: its key table, its buttons and its refresh panel. A view that
 * has no cancel or download button answers null for it.
 */
public interface KeysViewI {

    BasicTable getTable();

    JRefreshPanel getRefreshPanel();

    JButton getRegenerateButton();

    JButton getCopyKeysButton();

    JButton getPasteKeysButton();

    JButton getEditButton();

    JButton getDeleteButton();

    JButton getUploadCertificateButton();

    JButton getUploadValidationCertificateButton();

    /** The button cancelling a pending request, or null when the view has none. */
    default JButton getCancelButton() {
        return null;
    }

    /** The button downloading a certificate, or null when the view has none. */
    default JButton getDownloadCertificateButton() {
        return null;
    }

    /** Names the key table (a null or empty name is ignored). */
    void setTableName(String name);

    void dispose();
}
