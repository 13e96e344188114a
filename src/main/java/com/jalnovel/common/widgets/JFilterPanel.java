package com.jalnovel.common.widgets;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A titled row of labelled combo boxes with a button at its end: the filter above a table. Each
 * combo is addressed by its label. Changing a combo's values or selection from code does not fire
 * its action listeners (they hear the user only).
 */
public class JFilterPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The combo of each label, in the order shown. */
    protected final Map<String, JComboBox<Object>> combos = new LinkedHashMap<String, JComboBox<Object>>();

    /** The button at the end of the row. */
    protected final JButton button;

    /**
     * @param aTitle the border title
     * @param aLabels the labels, one combo each
     * @param aButtonText the button's text, or null for no button
     */
    public JFilterPanel(String aTitle, Object[] aLabels, String aButtonText) {
        setLayout(new FlowLayout(FlowLayout.LEFT, 6, 2));
        setBorder(BorderFactory.createTitledBorder(aTitle));
        for (Object label : aLabels) {
            add(new JLabel(label.toString()));
            JComboBox<Object> combo = createCombo(label.toString());
            combos.put(label.toString(), combo);
            add(combo);
        }
        button = new JButton(aButtonText == null ? "" : aButtonText);
        if (aButtonText != null)
            add(button);
    }

    /** @return the combo for a label; subclasses may give a special one */
    protected JComboBox<Object> createCombo(String aLabel) {
        JComboBox<Object> combo = new JComboBox<Object>();
        combo.setPrototypeDisplayValue("XXXXXXXXXXXXXXXXXXXX");
        return combo;
    }

    public void addComboboxActionListener(String aLabel, ActionListener aListener) {
        combos.get(aLabel).addActionListener(aListener);
    }

    public void addButtonActionListener(ActionListener aListener) {
        button.addActionListener(aListener);
    }

    /** @return the selected value of the label's combo, or null */
    public Object getSelectedValue(String aLabel) {
        return combos.get(aLabel).getSelectedItem();
    }

    public void setButtonEnable(boolean isEnabled) {
        button.setEnabled(isEnabled);
    }

    public void setEnabled(String aLabel, boolean isEnabled) {
        combos.get(aLabel).setEnabled(isEnabled);
    }

    /** Selects aValue in the label's combo when it is one of its values. */
    public void setSelection(String aLabel, String aValue) {
        JComboBox<Object> combo = combos.get(aLabel);
        ActionListener[] listeners = detach(combo);
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (combo.getItemAt(i) != null && combo.getItemAt(i).toString().equals(aValue)) {
                combo.setSelectedIndex(i);
                break;
            }
        }
        attach(combo, listeners);
    }

    /** Replaces the label's values; the first one is selected. */
    public void setValue(String aLabel, Object[] aValues) {
        JComboBox<Object> combo = combos.get(aLabel);
        ActionListener[] listeners = detach(combo);
        combo.setModel(new DefaultComboBoxModel<Object>(aValues));
        attach(combo, listeners);
    }

    private static ActionListener[] detach(JComboBox<Object> aCombo) {
        ActionListener[] listeners = aCombo.getActionListeners();
        for (ActionListener l : listeners)
            aCombo.removeActionListener(l);
        return listeners;
    }

    private static void attach(JComboBox<Object> aCombo, ActionListener[] aListeners) {
        for (ActionListener l : aListeners)
            aCombo.addActionListener(l);
    }
}
