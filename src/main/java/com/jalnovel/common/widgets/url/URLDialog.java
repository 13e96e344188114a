package com.jalnovel.common.widgets.url;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.dialog.filechooser.FileChooserDialog;
import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.tnui.help.HelpSystem;

/**
 * The modal editor of a file transfer URL: protocol, user id, password, host, port and
 * directory, offering the values of earlier URLs (setHistoricalData), with a Browse button for
 * a directory of this computer. After it closes, {@link #getAccepted()} tells whether OK was
 * pressed and {@link #getUrl()} gives the URL entered.
 */
public class URLDialog extends JBusyDialog {

    private static final long serialVersionUID = 1L;

    /** The texts of the dialog. */
    protected static final ResourceAdapter bundle = WidgetResourceAdapter.widgetResources;

    /** Whether the clear URL (password shown) is laid out too, for testing. */
    protected boolean debug = Boolean.getBoolean("tnui.url.debug");

    /** The file chooser's selection mode (JFileChooser.DIRECTORIES_ONLY by default). */
    protected int selectionType = 1;

    /** The file chooser of the Browse button, while it is open. */
    protected FileChooserDialog fileChooser;

    /** The directory last chosen with Browse. */
    protected File lastDirectory;

    /** The directory caption. */
    protected JLabel directoryLabel;

    /** The directory entry, offering earlier directories. */
    protected JComboBox<String> directoryCombo;

    /** Whether the host is entered as an IP address. */
    private final boolean ipEnabled;

    /** The help id, or null. */
    private final String helpId;

    private JLabel urlLabel;
    private JTextField urlField;
    private JTextField clearUrlField;
    private JLabel protocolLabel;
    private JComboBox<String> protocolCombo;
    private JLabel idLabel;
    private JComboBox<String> idCombo;
    private JLabel passwordLabel;
    private JPasswordField passwordField;
    private JLabel hostLabel;
    private JPanel hostPanel;
    private JTextField hostField;
    private JLabel portLabel;
    private JComboBox<String> portCombo;
    private JButton browseButton;
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;

    /** The Help button's own listener, showing the help id when no other listener was added. */
    private ActionListener ownHelpListener;

    /** Whether the parts have been laid out. */
    private boolean laidOut;

    /** Whether the dialog was closed with OK. */
    private boolean accepted;

    /** The URL entered, once accepted. */
    private URLModel url;

    /** A URL editor over aFrame; the host is an IP address when isIPEnabled. */
    public URLDialog(Frame aFrame, boolean isIPEnabled) {
        this(aFrame, isIPEnabled, null);
    }

    /** A URL editor over aFrame with the help id aHelpId; the host is an IP address when isIPEnabled. */
    public URLDialog(Frame aFrame, boolean isIPEnabled, String aHelpId) {
        super(aFrame, true);
        ipEnabled = isIPEnabled;
        helpId = aHelpId;
        setTitle(bundle.getStringSafely("URLDialog.title"));
    }

    /** Lays the dialog out before it is first shown. */
    @Override
    @Deprecated
    public void show() {
        if (!laidOut) {
            laidOut = true;
            JPanel main = new JPanel(new BorderLayout(0, 8));
            main.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 8, 8, 8));
            main.add(getcontentPanel(), BorderLayout.CENTER);
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));
            buttons.add(getOkButton());
            buttons.add(getCancelButton());
            buttons.add(getHelpButton());
            main.add(buttons, BorderLayout.SOUTH);
            setContentPane(main);
            getRootPane().setDefaultButton(getOkButton());
            if (helpId != null) {
                HelpSystem.setHelpIDForAll(this, helpId);
            }
            updateUrlFields();
            pack();
            WidgetUtilities.center(this);
        }
        accepted = false;
        url = null;
        super.show();
    }

    /** The fields, labels right of their captions in two columns, Browse beside the directory. */
    public JPanel getcontentPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        addRow(panel, 0, getUrlLabel(), getUrlField(), null);
        if (debug) {
            addRow(panel, 1, new JLabel(), getClearUrlField(), null);
        }
        addRow(panel, 2, getProtocolLabel(), getProtocolCombo(), null);
        addRow(panel, 3, getidLabel(), getIdCombo(), null);
        addRow(panel, 4, getpasswordLabel(), getpasswordField(), null);
        addRow(panel, 5, getHostLabel(), getHostPanel(), null);
        addRow(panel, 6, getPortLabel(), getPortCombo(), null);
        addRow(panel, 7, getFileLabel(), getDirectoryCombo(), getBrowseButton());
        return panel;
    }

    /** Adds a row of aLabel, aField and anExtra (may be null) to aPanel at aRow. */
    private static void addRow(JPanel aPanel, int aRow, JLabel aLabel, java.awt.Component aField,
            java.awt.Component anExtra) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = aRow;
        c.gridx = 0;
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(4, 0, 0, 4);
        aPanel.add(aLabel, c);
        c.gridx = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.gridwidth = anExtra == null ? GridBagConstraints.REMAINDER : 1;
        aPanel.add(aField, c);
        if (anExtra != null) {
            c.gridx = 2;
            c.weightx = 0.0;
            c.fill = GridBagConstraints.NONE;
            c.insets = new Insets(4, 4, 0, 0);
            aPanel.add(anExtra, c);
        }
    }

    /** Sets the protocols offered (by default ftp and sftp); the first is selected. */
    public void setProtocols(String[] theProtocols) {
        getProtocolCombo().removeAllItems();
        for (String protocol : theProtocols) {
            getProtocolCombo().addItem(protocol);
        }
    }

    /** Sets the file chooser's selection mode (see JFileChooser.setFileSelectionMode). */
    public void setSelectionType(int aSelectionType) {
        selectionType = aSelectionType;
    }

    /**
     * Offers the ids, hosts, ports and directories of theUrls (most recent first) and fills the
     * fields with the first of them.
     */
    public void setHistoricalData(URLModel[] theUrls) {
        Set<String> ids = new LinkedHashSet<>();
        Set<String> ports = new LinkedHashSet<>();
        Set<String> directories = new LinkedHashSet<>();
        for (URLModel model : theUrls) {
            ids.add(model.getId());
            ports.add(model.getPort());
            directories.add(model.getDirectory());
        }
        fill(getIdCombo(), ids);
        fill(getPortCombo(), ports);
        fill(getDirectoryCombo(), directories);
        if (theUrls.length > 0) {
            URLModel first = theUrls[0];
            getProtocolCombo().setSelectedItem(first.getProtocol());
            getpasswordField().setText(first.getPassword());
            getHostField().setText(first.getHost());
        }
        updateUrlFields();
    }

    /** Puts theValues in aCombo, the first selected. */
    private static void fill(JComboBox<String> aCombo, Set<String> theValues) {
        aCombo.removeAllItems();
        for (String value : theValues) {
            aCombo.addItem(value);
        }
    }

    /** Adds aListener to the Help button. */
    public void addHelpButtonListener(ActionListener aListener) {
        getHelpButton().addActionListener(aListener);
    }

    /** Removes aListener from the Help button. */
    public void removeHelpButtonListener(ActionListener aListener) {
        getHelpButton().removeActionListener(aListener);
    }

    /** Whether the dialog was closed with OK. */
    public boolean getAccepted() {
        return accepted;
    }

    /** The URL entered when the dialog was closed with OK; null otherwise. */
    public URLModel getUrl() {
        return url;
    }

    /** Lets go of the listeners and the file chooser once the dialog is no longer needed. */
    public void cleanup() {
        for (ActionListener listener : getHelpButton().getActionListeners()) {
            if (listener != ownHelpListener) {
                getHelpButton().removeActionListener(listener);
            }
        }
        fileChooser = null;
    }

    /** Enables or disables the dialog's buttons. */
    protected void enableAllButtons(boolean isEnabled) {
        getOkButton().setEnabled(isEnabled);
        getCancelButton().setEnabled(isEnabled);
        getHelpButton().setEnabled(isEnabled);
        getBrowseButton().setEnabled(isEnabled);
    }

    /** The text of aCombo: its editor's text when editable, else its selected item. */
    protected String getJComboBoxText(JComboBox<?> aCombo) {
        Object value = aCombo.isEditable() ? aCombo.getEditor().getItem() : aCombo.getSelectedItem();
        return value == null ? "" : value.toString();
    }

    /**
     * Lets the user choose a directory of this computer for the directory field, starting in the
     * directory entered, else the last one chosen, else the working directory.
     */
    public void displayFileDialog() {
        setBusy(true);
        enableAllButtons(false);
        try {
            fileChooser = new FileChooserDialog(WidgetUtilities.getFrame(this), null,
                    bundle.getStringSafely("FileChooser.selectDir"), 2, selectionType);
            String entered = getJComboBoxText(getDirectoryCombo()).trim();
            fileChooser.setCurrentDirectory(!entered.isEmpty() ? new File(entered)
                    : lastDirectory != null ? lastDirectory : new File(System.getProperty("user.dir")));
            File result = fileChooser.showDialog();
            if (fileChooser.getPopdownState() == 0 && result != null) {
                if (selectionType == 1 && result.exists() && !result.isDirectory()) {
                    result = result.getParentFile() != null ? result.getParentFile()
                            : fileChooser.getCurrentDirectory();
                }
                lastDirectory = result;
                getDirectoryCombo().getEditor().setItem(result.getAbsolutePath());
                getDirectoryCombo().setSelectedItem(result.getAbsolutePath());
            }
        } finally {
            fileChooser = null;
            setBusy(false);
            enableAllButtons(true);
        }
    }

    /** Closes the dialog with the URL entered, unless it lacks its host. */
    private void accept() {
        URLModel entered = buildUrl();
        if (entered.getHost().isEmpty()) {
            new WarningDialog(this, getTitle(), bundle.getStringSafely("URLDialog.hostMissing"),
                    Options.OK, OptionDialog.ERROR).setVisible(true);
            return;
        }
        url = entered;
        accepted = true;
        setVisible(false);
    }

    /** The URL the fields hold. */
    private URLModel buildUrl() {
        URLModel model = new URLModel();
        Object protocol = getProtocolCombo().getSelectedItem();
        model.setProtocol(protocol == null ? "" : protocol.toString());
        model.setId(getJComboBoxText(getIdCombo()).trim());
        model.setPassword(new String(getpasswordField().getPassword()));
        model.setHost(getHostField().getText().trim());
        model.setPort(getJComboBoxText(getPortCombo()));
        String directory = getJComboBoxText(getDirectoryCombo()).trim();
        model.setDirectory(directory.isEmpty() || directory.startsWith("/") ? directory : "/" + directory);
        return model;
    }

    /** Shows the URL the fields hold. */
    private void updateUrlFields() {
        URLModel model = buildUrl();
        getUrlField().setText(model.toString());
        getClearUrlField().setText(model.getClearUrl());
    }

    /** Keeps the URL fields up to date while aText is edited. */
    private void follow(JTextComponent aText) {
        aText.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                updateUrlFields();
            }

            public void removeUpdate(DocumentEvent e) {
                updateUrlFields();
            }

            public void changedUpdate(DocumentEvent e) {
                updateUrlFields();
            }
        });
    }

    /** An editable combo box whose edits update the URL fields. */
    private JComboBox<String> editableCombo(String aName) {
        JComboBox<String> combo = new JComboBox<>();
        combo.setName(aName);
        combo.setEditable(true);
        follow((JTextComponent) combo.getEditor().getEditorComponent());
        combo.addActionListener(e -> updateUrlFields());
        return combo;
    }

    /** A caption with the bundle text of aKey. */
    private static JLabel label(String aKey) {
        JLabel label = new JLabel(bundle.getStringSafely(aKey));
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        return label;
    }

    protected JLabel getUrlLabel() {
        if (urlLabel == null) {
            urlLabel = label("URLDialog.url");
        }
        return urlLabel;
    }

    /** The URL entered, password hidden. */
    protected JTextField getUrlField() {
        if (urlField == null) {
            urlField = new JMarginTextField(40);
            urlField.setName("urlField");
            urlField.setEditable(false);
        }
        return urlField;
    }

    /** The URL entered with its password (laid out in debug only). */
    protected JTextField getClearUrlField() {
        if (clearUrlField == null) {
            clearUrlField = new JMarginTextField(40);
            clearUrlField.setName("clearUrlField");
            clearUrlField.setEditable(false);
        }
        return clearUrlField;
    }

    protected JLabel getProtocolLabel() {
        if (protocolLabel == null) {
            protocolLabel = label("URLDialog.protocol");
        }
        return protocolLabel;
    }

    protected JComboBox<String> getProtocolCombo() {
        if (protocolCombo == null) {
            protocolCombo = new JComboBox<>(new String[] {"ftp", "sftp"});
            protocolCombo.setName("protocolCombo");
            protocolCombo.addActionListener(e -> updateUrlFields());
        }
        return protocolCombo;
    }

    protected JLabel getidLabel() {
        if (idLabel == null) {
            idLabel = label("URLDialog.id");
        }
        return idLabel;
    }

    protected JComboBox<String> getIdCombo() {
        if (idCombo == null) {
            idCombo = editableCombo("idCombo");
        }
        return idCombo;
    }

    protected JLabel getpasswordLabel() {
        if (passwordLabel == null) {
            passwordLabel = label("URLDialog.password");
        }
        return passwordLabel;
    }

    protected JPasswordField getpasswordField() {
        if (passwordField == null) {
            passwordField = new JPasswordField(15);
            passwordField.setName("passwordField");
            follow(passwordField);
        }
        return passwordField;
    }

    protected JLabel getHostLabel() {
        if (hostLabel == null) {
            hostLabel = label("URLDialog.host");
        }
        return hostLabel;
    }

    /** The host entry: an IP address field when the host is entered as an address. */
    protected JPanel getHostPanel() {
        if (hostPanel == null) {
            hostPanel = new JPanel(new BorderLayout());
            hostPanel.setName("hostPanel");
            hostPanel.add(getHostField(), BorderLayout.CENTER);
        }
        return hostPanel;
    }

    /** The host entry field. */
    private JTextField getHostField() {
        if (hostField == null) {
            hostField = ipEnabled ? new JIPAddressField(true) : new JMarginTextField(20);
            hostField.setName("hostField");
            follow(hostField);
        }
        return hostField;
    }

    protected JLabel getPortLabel() {
        if (portLabel == null) {
            portLabel = label("URLDialog.port");
        }
        return portLabel;
    }

    /** The port entry: digits only, 1 to 65535; empty for the protocol's own port. */
    protected JComboBox<String> getPortCombo() {
        if (portCombo == null) {
            portCombo = editableCombo("portCombo");
            LongFilterDocument digits = new LongFilterDocument();
            digits.setMaxValue(65535);
            JTextComponent editor = (JTextComponent) portCombo.getEditor().getEditorComponent();
            editor.setDocument(digits);
            follow(editor);
        }
        return portCombo;
    }

    protected JLabel getFileLabel() {
        if (directoryLabel == null) {
            directoryLabel = label("URLDialog.directory");
        }
        return directoryLabel;
    }

    protected JComboBox<String> getDirectoryCombo() {
        if (directoryCombo == null) {
            directoryCombo = editableCombo("directoryCombo");
        }
        return directoryCombo;
    }

    protected JButton getBrowseButton() {
        if (browseButton == null) {
            browseButton = new JButton(bundle.getStringSafely("URLDialog.browse"));
            browseButton.setName("browseButton");
            browseButton.addActionListener(e -> displayFileDialog());
        }
        return browseButton;
    }

    private JButton getOkButton() {
        if (okButton == null) {
            okButton = new JButton(bundle.getStringSafely("WidgetConstants.ok"));
            okButton.setName("okButton");
            okButton.addActionListener(e -> accept());
        }
        return okButton;
    }

    private JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton(bundle.getStringSafely("WidgetConstants.cancel"));
            cancelButton.setName("cancelButton");
            cancelButton.addActionListener(e -> setVisible(false));
        }
        return cancelButton;
    }

    /** The Help button; it fires the help listeners added, else shows the dialog's help id. */
    public JButton getHelpButton() {
        if (helpButton == null) {
            helpButton = new JButton(bundle.getStringSafely("WidgetConstants.help"));
            helpButton.setName("helpButton");
            ownHelpListener = e -> {
                if (helpId != null && helpButton.getActionListeners().length == 1) {
                    HelpSystem.showHelpFor(helpId, this);
                }
            };
            helpButton.addActionListener(ownHelpListener);
        }
        return helpButton;
    }
}
