package com.sellara.optical.viking.widgets.panel;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A combo box for long value lists with a search field before it: only the values whose text
 * contains what is typed in the field (ignoring case) are offered. The selected value is kept
 * while it matches (or nothing does); else the first value found is chosen.
 *
 * @param <T> the type of the values
 */
public class SearchComboBoxPanel<T> extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JTextField searchField = new JTextField(6);

    private final JComboBox<T> filterComboBox = new JComboBox<T>();

    /** All the values, whatever the search text. */
    private final List<T> values = new ArrayList<T>();

    /** True while setModel clears the search text. */
    private boolean settingModel;

    /**
     * @param someValues the values offered (may be empty, see setModel)
     */
    public SearchComboBoxPanel(List<T> someValues) {
        super(new BorderLayout(4, 0));
        searchField.setToolTipText("Search");
        add(searchField, BorderLayout.WEST);
        add(filterComboBox, BorderLayout.CENTER);
        searchField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                search();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                search();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                search();
            }
        });
        setModel(someValues);
    }

    /** The combo box of the values that match the search text. */
    public JComboBox<T> getFilterComboBox() {
        return filterComboBox;
    }

    /**
     * Replaces the values offered and clears the search text.
     */
    public void setModel(List<T> someValues) {
        values.clear();
        if (someValues != null) {
            values.addAll(someValues);
        }
        if (searchField.getText().isEmpty()) {
            applySearch();
        } else {
            settingModel = true;
            searchField.setText("");
            settingModel = false;
        }
    }

    /**
     * The user's search: when it leaves out the value selected, the first value it finds is
     * chosen as a user chooses it (the combo box tells its listeners); when it finds none, the
     * value selected stays.
     */
    private void search() {
        Object selected = filterComboBox.getSelectedItem();
        applySearch();
        Object found = filterComboBox.getSelectedItem();
        if (settingModel) {
            return;
        }
        if (found == null) {
            filterComboBox.getModel().setSelectedItem(selected);
        } else if (!found.equals(selected)) {
            // the list shows a value all the while (its listeners read it on every event)
            filterComboBox.getModel().setSelectedItem(selected);
            filterComboBox.setSelectedItem(found);
        }
    }

    /** Offers the values matching the search text, keeping the selection while it matches. */
    private void applySearch() {
        String search = searchField.getText().trim().toLowerCase(Locale.ROOT);
        Object selected = filterComboBox.getSelectedItem();
        DefaultComboBoxModel<T> model = new DefaultComboBoxModel<T>();
        for (T value : values) {
            if (search.isEmpty() || String.valueOf(value).toLowerCase(Locale.ROOT).contains(search)) {
                model.addElement(value);
            }
        }
        if (selected != null && model.getIndexOf(selected) >= 0) {
            model.setSelectedItem(selected);
        }
        filterComboBox.setModel(model);
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        searchField.setEnabled(isEnabled);
        filterComboBox.setEnabled(isEnabled);
    }
}
