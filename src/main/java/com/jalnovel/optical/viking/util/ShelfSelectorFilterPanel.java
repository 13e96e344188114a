package com.jalnovel.optical.viking.util;

import com.jalnovel.common.widgets.JFilterPanel;
import com.jalnovel.optical.viking.Viking;

import javax.swing.JComboBox;

/**
 * A filter panel whose first combo is the network element's {@link ShelfSelector}; the other
 * labels get plain combos, and the button retrieves what the filter selects.
 */
public class ShelfSelectorFilterPanel extends JFilterPanel {

    private static final long serialVersionUID = 1L;

    /** Set before the combos are made: the first label's combo is the shelf selector. */
    private static final ThreadLocal<ShelfSelector> PENDING = new ThreadLocal<ShelfSelector>();

    private final ShelfSelector shelfSelector;

    /**
     * @param aProduct the network element
     * @param aFilter which shelves the selector offers
     * @param aTitle the border title
     * @param aLabels the labels; the first is the shelf selector's
     * @param hasButton true for a Retrieve button
     * @param supportsAllShelves true to offer "all shelves"
     */
    public ShelfSelectorFilterPanel(Viking aProduct, ShelfSelectorFilterI aFilter, String aTitle, Object[] aLabels,
            boolean hasButton, boolean supportsAllShelves) {
        super(aTitle, aLabels, hasButton ? prepare(aProduct, aFilter) : prepareNoButton(aProduct, aFilter));
        shelfSelector = PENDING.get();
        PENDING.remove();
        shelfSelector.setSupportsAllShelves(supportsAllShelves);
    }

    private static String prepare(Viking aProduct, ShelfSelectorFilterI aFilter) {
        PENDING.set(new ShelfSelector(aProduct, aFilter));
        return "Retrieve";
    }

    private static String prepareNoButton(Viking aProduct, ShelfSelectorFilterI aFilter) {
        PENDING.set(new ShelfSelector(aProduct, aFilter));
        return null;
    }

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected JComboBox<Object> createCombo(String aLabel) {
        if (combos.isEmpty() && PENDING.get() != null)
            return (JComboBox) PENDING.get();
        return super.createCombo(aLabel);
    }

    public ShelfSelector getShelfSelector() {
        return shelfSelector;
    }

    public void setRetrievedBtnEnabled(boolean isEnabled) {
        button.setEnabled(isEnabled);
    }
}
