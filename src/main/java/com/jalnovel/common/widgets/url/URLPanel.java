package com.jalnovel.common.widgets.url;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;

/**
 * The URL line of a screen: a list of the URLs used in this session, most recent first, the
 * selected one being the URL to use, and an Edit button that opens the URL editor
 * ({@link URLDialog}) on it. The list shows the URLs with their passwords hidden.
 */
public class URLPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The texts of the panel. */
    private static final ResourceAdapter bundle = WidgetResourceAdapter.widgetResources;

    /** The protocols the editor offers; null for its default list. */
    protected String[] protocols;

    /** The listener of the editor's Help button, or null. */
    protected ActionListener helpButtonListener;

    /** Whether the host is entered as an IP address. */
    protected boolean isIPEnabled;

    /** The help id of the editor, or null. */
    private final String helpId;

    /** The URLs, most recent first. */
    private final JComboBox<URLModel> urlCombo = new JComboBox<>();

    /** Opens the editor. */
    private final JButton editButton = new JButton(bundle.getStringSafely("URLPanel.edit"));

    /** A panel whose editor takes the host as an IP address when isIPEnabled. */
    public URLPanel(boolean isIPEnabled) {
        this(isIPEnabled, null);
    }

    /** A panel whose editor has the help id aHelpId and takes the host as an IP address when isIPEnabled. */
    public URLPanel(boolean isIPEnabled, String aHelpId) {
        super(new BorderLayout(4, 0));
        this.isIPEnabled = isIPEnabled;
        helpId = aHelpId;
        urlCombo.setName("urlCombo");
        editButton.setName("editButton");
        editButton.addActionListener(e -> handleEditButtonClick());
        add(urlCombo, BorderLayout.CENTER);
        add(editButton, BorderLayout.EAST);
    }

    /** Sets the protocols the editor offers, e.g. "ftp" and "sftp". */
    public void setProtocols(String[] theProtocols) {
        protocols = theProtocols;
    }

    /** The selected URL; an empty URL when there is none. */
    public URLModel getUrl() {
        URLModel selected = (URLModel) urlCombo.getSelectedItem();
        return selected != null ? selected : new URLModel();
    }

    /** Makes aUrl the selected, most recent URL. */
    public void setUrl(URLModel aUrl) {
        insertUrlFirstNoDuplicate(aUrl);
    }

    /**
     * Puts aUrl first in the list and selects it; an entry for the same place (the same URL
     * whatever its password) is replaced.
     */
    public void insertUrlFirstNoDuplicate(URLModel aUrl) {
        if (aUrl == null) {
            return;
        }
        int index = indexOfPlace(aUrl);
        if (index >= 0) {
            urlCombo.removeItemAt(index);
        }
        urlCombo.insertItemAt(aUrl, 0);
        urlCombo.setSelectedIndex(0);
    }

    /** Adds aUrl at the end of the list unless the list has the same place already. */
    public void addUrl(URLModel aUrl) {
        if (aUrl != null && indexOfPlace(aUrl) < 0) {
            urlCombo.addItem(aUrl);
        }
    }

    /** The index of the entry for the same place as aUrl (ignoring passwords), or -1. */
    private int indexOfPlace(URLModel aUrl) {
        String place = withoutPassword(aUrl);
        for (int i = 0; i < urlCombo.getItemCount(); i++) {
            if (withoutPassword(urlCombo.getItemAt(i)).equals(place)) {
                return i;
            }
        }
        return -1;
    }

    /** aUrl's URL with its password left out. */
    private static String withoutPassword(URLModel aUrl) {
        URLModel copy = new URLModel(aUrl.getUrl());
        copy.setPassword("");
        return copy.getUrl();
    }

    /** The URLs of the list, most recent first. */
    public URLModel[] getURLList() {
        URLModel[] list = new URLModel[urlCombo.getItemCount()];
        for (int i = 0; i < list.length; i++) {
            list[i] = urlCombo.getItemAt(i);
        }
        return list;
    }

    /** Adds aListener, told when another URL is selected. */
    public void addUrlComboActionListener(ActionListener aListener) {
        urlCombo.addActionListener(aListener);
    }

    /** Removes aListener. */
    public void removeUrlComboActionListener(ActionListener aListener) {
        urlCombo.removeActionListener(aListener);
    }

    /** Sets the listener of the editor's Help button. */
    public void addHelpButtonListener(ActionListener aListener) {
        helpButtonListener = aListener;
    }

    /** Removes the listener of the editor's Help button. */
    public void removeHelpButtonListener() {
        helpButtonListener = null;
    }

    /** Enables or disables the list and the Edit button. */
    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        urlCombo.setEnabled(isEnabled);
        editButton.setEnabled(isEnabled);
    }

    /**
     * Opens the editor on the list's URLs (the selected one filled in) and, when it is closed
     * with OK, makes the URL entered the selected one.
     */
    public void handleEditButtonClick() {
        URLDialog dialog = new URLDialog(WidgetUtilities.getFrame(this), isIPEnabled, helpId);
        try {
            if (protocols != null) {
                dialog.setProtocols(protocols);
            }
            dialog.setHistoricalData(getURLList());
            if (helpButtonListener != null) {
                dialog.addHelpButtonListener(helpButtonListener);
            }
            dialog.setVisible(true);
            if (dialog.getAccepted()) {
                setUrl(dialog.getUrl());
            }
        } finally {
            dialog.cleanup();
            dialog.dispose();
        }
    }

    /** Empties the list and lets go of the listeners once the panel is no longer needed. */
    public void cleanup() {
        for (ActionListener listener : urlCombo.getActionListeners()) {
            urlCombo.removeActionListener(listener);
        }
        urlCombo.removeAllItems();
        helpButtonListener = null;
    }
}
