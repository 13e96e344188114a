package com.jalnovel.optical.viking.manageKeys;

/**
 * The controller of one Manage Keys tab, run by {@link ManageKeysController}: it owns the tab's
 * model and view and answers the view's buttons.
 */
public interface KeysControllerI {

    /** The tab's title. */
    String getKeyName();

    KeysModelI getModel();

    KeysViewI getView();

    void handleRefreshButton();

    void handleRegenerateButton();

    void handleEditButton();

    void handleCopyKeysButton();

    void handlePasteKeysButton();

    void handleuploadCertificateButton();

    /** Called when the table selection changes. */
    void handleTableSelection();

    /** Lets go of the tab's listeners and dialogs. */
    void cleanUp();
}
