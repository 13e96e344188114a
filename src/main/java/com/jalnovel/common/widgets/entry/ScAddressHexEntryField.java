package com.jalnovel.common.widgets.entry;

/** A text field for a hexadecimal repeater address within [min, max]. */
public class ScAddressHexEntryField extends JMarginTextField {
    private final int min;
    private final int max;

    public ScAddressHexEntryField(int aColumns, int aMin, int aMax) {
        super(aColumns);
        min = aMin;
        max = aMax;
        setDocument(new ScAddressTextFilterDocument());
    }

    /** True when the text is a hex number within the range. */
    public boolean isValidValue() {
        try {
            int v = Integer.parseInt(getText().trim(), 16);
            return v >= min && v <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public double getMinValue() {
        return min;
    }

    @Override
    public double getMaxValue() {
        return max;
    }
}
