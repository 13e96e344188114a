/*
 * Lays out the timing-mode edit form as labeled rows of a grid bag. One row holds four radio
 * buttons in one exclusive group; three combo boxes hold the sync option and the two
 * wait-to-restore times. The panel sets no values or listeners, and the combo boxes start empty.
 * Callers fill and read every control through the getters.
 */
package com.jalnovel.optical.viking.synchronization;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The Edit Timing Generation panel: the timing mode (free run, line, external, mixed), the sync
 * option and the timing generation and distribution wait-to-restore times.
 */
public class TimingModeReferenceEditView extends JPanel implements SyncResourceConstant {

    /**
     * The radio button texts are the display texts of the shared timing-mode constants.
     */
    private final JRadioButton freeRunButton = new JRadioButton(FREERUN_TIMINGMODE.getDisplay());

    private final JRadioButton lineButton = new JRadioButton(LINE_TIMINGMODE.getDisplay());

    private final JRadioButton externalButton = new JRadioButton(EXTERNAL_TIMINGMODE.getDisplay());

    private final JRadioButton mixedButton = new JRadioButton(MIXED_TIMINGMODE.getDisplay());

    /**
     * Typed as Object so callers can add whatever item type the options use; it stays empty until
     * a caller fills it.
     */
    private final JComboBox<Object> syncOptionComboBox = new JComboBox<Object>();

    private final JComboBox<Object> timingGenerationWtrComboBox = new JComboBox<Object>();

    private final JComboBox<Object> timingDistributionWtrComboBox = new JComboBox<Object>();

    public TimingModeReferenceEditView() {
        super(new GridBagLayout());
        setBorder(BorderFactory.createTitledBorder(syncBundle.getStringSafely("Timing Generation")));
        // The ButtonGroup makes the radio buttons exclusive, so selecting one clears the others;
        // it is only a logical group, so each button is also added to the flow panel.
        ButtonGroup group = new ButtonGroup();
        JPanel modes = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (JRadioButton button : new JRadioButton[] {freeRunButton, lineButton, externalButton, mixedButton}) {
            group.add(button);
            modes.add(button);
        }
        // Rows 0 to 3 in order; each row number must be distinct, or two rows would land in the
        // same cells.
        addRow(0, syncBundle.getStringSafely("Timing Mode"), modes);
        addRow(1, syncBundle.getStringSafely("Sync Option"), syncOptionComboBox);
        addRow(2, syncBundle.getStringSafely("Timing Generation WTR"), timingGenerationWtrComboBox);
        addRow(3, syncBundle.getStringSafely("Timing Distribution WTR"), timingDistributionWtrComboBox);
    }

    private void addRow(int aY, String aLabel, JComponent aField) {
        // A fresh constraints object per row. gridx starts as RELATIVE, so the label goes first in
        // the row and then column 1 takes the field. Reusing c for the second add works because
        // the layout copies the constraints on add.
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = aY;
        c.anchor = GridBagConstraints.WEST;
        // Two pixels above and below each cell, four on the left and eight on the right.
        c.insets = new Insets(2, 4, 2, 8);
        add(new JLabel(aLabel), c);
        c.gridx = 1;
        add(aField, c);
    }

    public JRadioButton getFreeRunButton() {
        return freeRunButton;
    }

    public JRadioButton getLineButton() {
        return lineButton;
    }

    public JRadioButton getExternalButton() {
        return externalButton;
    }

    public JRadioButton getMixedButton() {
        return mixedButton;
    }

    public JComboBox<Object> getSyncOptionComboBox() {
        return syncOptionComboBox;
    }

    public JComboBox<Object> getTimingGenerationWtrComboBox() {
        return timingGenerationWtrComboBox;
    }

    public JComboBox<Object> getTimingDistributionWtrComboBox() {
        return timingDistributionWtrComboBox;
    }
}
