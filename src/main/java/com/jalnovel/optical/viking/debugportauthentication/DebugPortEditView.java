/*
 * A modal dialog, owned by the main window, that shows one shelf's debug-port settings as editable
 * widgets and leaves all acting to a controller. The constructor maps the row's NE values to combo
 * items and parses the two warning periods into integer fields. It then lays label and widget
 * pairs out on a grid with OK, Cancel and Help below. The controller reads the widgets through the
 * getters, wires behaviour through the add and remove listener methods, and calls setBusy around
 * the commands it sends.
 */
package com.jalnovel.optical.viking.debugportauthentication;

import com.jalnovel.optical.viking.util.VikingProperties;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.text.NumberFormatter;

/**
 * The modal dialog that edits the debug-port security settings of one shelf (the row it is
 * opened on): authentication, host only, gRPC UPC, the certificate expiry warning periods and the
 * zeroization mode, and, with TIDc, whether to apply them to all shelves.
 */
class DebugPortEditView extends JDialog implements DebugPortResourceAdapter {

    /**
     * Shows the shelf only; made read-only in the constructor, since the dialog edits the shelf it
     * was opened on.
     */
    private final JTextField shelfTextField = new JTextField(12);

    /**
     * The items are the display words ENABLE and DISABLE, not the NE's ENABLED and DISABLED; the
     * constructor maps one to the other.
     */
    private final JComboBox<String> authStatusComboBox = new JComboBox<String>(new String[] {ENABLE, DISABLE});

    private final JComboBox<String> hostOnlyStatusComboBox = new JComboBox<String>(new String[] {ON, OFF});

    /**
     * Its items are the NE's own values, so the retrieved value is selected without mapping.
     */
    private final JComboBox<String> grpcUpcComboBox = new JComboBox<String>(GRPC_UPC_VALUES);

    /**
     * Integer-only fields built by numberField; each is left empty when the retrieved period is
     * missing or not a number.
     */
    private final JFormattedTextField serverCertExpWarningPeriodTextFiled = numberField();

    private final JFormattedTextField validationCertExpWarningPeriodTextFiled = numberField();

    /**
     * A field, unlike the other labels, so getZeroizationModeLabel can hand it out.
     */
    private final JLabel zeroizationModeLabel = new JLabel(resources.getStringSafely("zeroizationMode"));

    private final JComboBox<String> zeroizationModeComboBox = new JComboBox<String>(new String[] {ENABLE, DISABLE});

    private final JCheckBox broadCastCheckBox = new JCheckBox(resources.getStringSafely("broadcast"));

    private final JButton okButton = new JButton(resources.getStringSafely("ok"));

    private final JButton cancelButton = new JButton(resources.getStringSafely("cancel"));

    private final JButton helpButton = new JButton(resources.getStringSafely("help"));

    /**
     * @param aParent the main window
     * @param aRow the shelf's settings as retrieved, with the shelf as it is shown
     */
    DebugPortEditView(JFrame aParent, DebugPortController.Row aRow) {
        // The third argument makes the dialog modal to its parent.
        super(aParent, resources.getStringSafely("editTitle"), true);
        // Closing disposes the dialog; setBusy switches this off and back on.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        VikingProperties row = aRow.getProperties();
        shelfTextField.setText(aRow.getDisplayShelf());
        shelfTextField.setEditable(false);
        // Only the exact value ENABLED selects Enable; any other value, a missing one too, shows
        // Disable.
        authStatusComboBox.setSelectedItem(ENABLED.equals(row.getProperty(DebugPortModel.AUTHSTATE)) ? ENABLE : DISABLE);
        // Likewise only YES selects On; anything else shows Off.
        hostOnlyStatusComboBox.setSelectedItem(Yes.equals(row.getProperty(DebugPortModel.HOSTONLY)) ? ON : OFF);
        // The box is not editable, so a value that is not among its items leaves the selection
        // unchanged.
        grpcUpcComboBox.setSelectedItem(row.getProperty(DebugPortModel.GRPCUPC));
        // number turns " 30 " into 30 and a missing or non-numeric value into null, which leaves
        // the field empty.
        serverCertExpWarningPeriodTextFiled.setValue(number(row.getProperty(DebugPortModel.SRVCERTEXPWARN)));
        validationCertExpWarningPeriodTextFiled.setValue(number(row.getProperty(DebugPortModel.VALCERTEXPWARN)));
        zeroizationModeComboBox.setSelectedItem(ENABLED.equals(row.getProperty(DebugPortModel.ZEROIZEMODE)) ? ENABLE : DISABLE);

        JPanel fields = new JPanel(new GridBagLayout());
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        // y counts grid rows; each addRow call takes the next one.
        int y = 0;
        addRow(fields, y++, new JLabel(resources.getStringSafely("shelf")), shelfTextField);
        addRow(fields, y++, new JLabel(resources.getStringSafely("authStatus")), authStatusComboBox);
        addRow(fields, y++, new JLabel(resources.getStringSafely("hostOnly")), hostOnlyStatusComboBox);
        addRow(fields, y++, new JLabel(resources.getStringSafely("grpcUpc")), grpcUpcComboBox);
        addRow(fields, y++, new JLabel(resources.getStringSafely("serverCertExpWarningPeriod")),
            serverCertExpWarningPeriodTextFiled);
        addRow(fields, y++, new JLabel(resources.getStringSafely("validationCertExpWarningPeriod")),
            validationCertExpWarningPeriodTextFiled);
        addRow(fields, y++, zeroizationModeLabel, zeroizationModeComboBox);
        // The last row keeps y; the empty label puts the check box in the widget column under the
        // other fields.
        addRow(fields, y, new JLabel(), broadCastCheckBox);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Sizes the dialog to its rows and buttons.
        pack();
    }

    private static JFormattedTextField numberField() {
        NumberFormat format = NumberFormat.getIntegerInstance();
        // Without grouping the field shows and reads 1000, not 1,000.
        format.setGroupingUsed(false);
        NumberFormatter formatter = new NumberFormatter(format);
        // getValue then gives an Integer once a number is committed.
        formatter.setValueClass(Integer.class);
        // The value follows every valid key, so a key listener reads what was just typed.
        formatter.setCommitsOnValidEdit(true);
        JFormattedTextField field = new JFormattedTextField(formatter);
        field.setColumns(6);
        return field;
    }

    /**
     * Trims before parsing; null text or text that is not an integer gives null instead of an
     * exception.
     */
    private static Integer number(String aText) {
        try {
            return aText != null ? Integer.valueOf(aText.trim()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void addRow(JPanel aPanel, int aY, JComponent aLabel, JComponent aField) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = aY;
        // The right inset of 8 keeps a label apart from its widget.
        c.insets = new Insets(2, 2, 2, 8);
        c.anchor = GridBagConstraints.WEST;
        aPanel.add(aLabel, c);
        // The same constraints object serves the widget, since GridBagLayout copies constraints on
        // add; the widget goes to column 1 and takes all spare width, while labels keep their own
        // size.
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        aPanel.add(aField, c);
    }

    /** While busy the buttons are off and the dialog cannot be closed, so an edit runs to its end. */
    void setBusy(boolean aBusy) {
        // Help is not touched, so it stays usable while busy.
        setCursor(aBusy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor());
        okButton.setEnabled(!aBusy);
        cancelButton.setEnabled(!aBusy);
        // setBusy(false) restores the same close operation the constructor set.
        setDefaultCloseOperation(aBusy ? WindowConstants.DO_NOTHING_ON_CLOSE : WindowConstants.DISPOSE_ON_CLOSE);
    }

    JTextField getShelfTextField() {
        return shelfTextField;
    }

    JComboBox<String> getAuthStatusComboBox() {
        return authStatusComboBox;
    }

    JComboBox<String> getHostOnlyStatusComboBox() {
        return hostOnlyStatusComboBox;
    }

    JComboBox<String> getGrpcUpcComboBox() {
        return grpcUpcComboBox;
    }

    JFormattedTextField getServerCertExpWarningPeriodTextFiled() {
        return serverCertExpWarningPeriodTextFiled;
    }

    JFormattedTextField getValidationCertExpWarningPeriodTextFiled() {
        return validationCertExpWarningPeriodTextFiled;
    }

    JComboBox<String> getZeroizationModeComboBox() {
        return zeroizationModeComboBox;
    }

    JLabel getZeroizationModeLabel() {
        return zeroizationModeLabel;
    }

    JCheckBox getBroadCastCheckBox() {
        return broadCastCheckBox;
    }

    JButton getOKButton() {
        return okButton;
    }

    /**
     * These add and remove pairs let the controller attach its handlers and take them off again;
     * the view registers no listeners of its own.
     */
    void addOKButtonListener(ActionListener aListener) {
        okButton.addActionListener(aListener);
    }

    void removeOKButtonListener(ActionListener aListener) {
        okButton.removeActionListener(aListener);
    }

    void addCancelButtonListener(ActionListener aListener) {
        cancelButton.addActionListener(aListener);
    }

    void removeCancelButtonListener(ActionListener aListener) {
        cancelButton.removeActionListener(aListener);
    }

    void addHelpButtonListener(ActionListener aListener) {
        helpButton.addActionListener(aListener);
    }

    void removeHelpButtonListener(ActionListener aListener) {
        helpButton.removeActionListener(aListener);
    }

    void addAuthStatusComboBoxListener(ActionListener aListener) {
        authStatusComboBox.addActionListener(aListener);
    }

    /**
     * Removes the listener from the authentication status and the zeroization mode combo boxes
     * (the controller removes its zeroization mode listener through this method too).
     */
    void removeAuthStatusComboBoxListener(ActionListener aListener) {
        authStatusComboBox.removeActionListener(aListener);
        zeroizationModeComboBox.removeActionListener(aListener);
    }

    void addZeroizatioModeComboBoxListener(ActionListener aListener) {
        zeroizationModeComboBox.addActionListener(aListener);
    }

    void addHostOnlyStatusComboBoxListener(ActionListener aListener) {
        hostOnlyStatusComboBox.addActionListener(aListener);
    }

    void removeHostOnlyStatusComboBoxListener(ActionListener aListener) {
        hostOnlyStatusComboBox.removeActionListener(aListener);
    }

    void addGrpcUpcComboBoxListener(ActionListener aListener) {
        grpcUpcComboBox.addActionListener(aListener);
    }

    void removeGrpcUpcComboBoxListener(ActionListener aListener) {
        grpcUpcComboBox.removeActionListener(aListener);
    }

    /**
     * The broadcast box has no remove method, so a listener added here stays for the life of the
     * dialog.
     */
    void addBroadCastCheckBoxListener(ActionListener aListener) {
        broadCastCheckBox.addActionListener(aListener);
    }

    /** The key listener goes on both certificate warning period fields. */
    void addTextFieldListener(KeyListener aListener) {
        serverCertExpWarningPeriodTextFiled.addKeyListener(aListener);
        validationCertExpWarningPeriodTextFiled.addKeyListener(aListener);
    }

    void removeFieldListener(KeyListener aListener) {
        // Takes the key listener off both fields, matching addTextFieldListener.
        serverCertExpWarningPeriodTextFiled.removeKeyListener(aListener);
        validationCertExpWarningPeriodTextFiled.removeKeyListener(aListener);
    }
}
