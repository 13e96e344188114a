package com.jalnovel.tnui.app;

/**
 * The applications the main window's menus offer. Each issue that brings in an application adds
 * one line here: aWindow.addApplication(menu, key, label, factory), where key is the name
 * Product.select uses (e.g. "Inventory") and factory builds the application with its models.
 */
final class Applications {

    private Applications() {
    }

    /** Adds every application to aWindow's menus. */
    static void addAll(MainWindow aWindow) {
    }
}
