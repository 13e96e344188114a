package com.jalnovel.common.widgets.entry;

/**
 * An entry field for a whole number: only digits may be typed, up to the top of its range
 * (see {@link #setRange(long, long)}); {@link #getValue()} gives the number entered when it
 * lies within the range.
 */
public class NumberEntryField extends JMarginTextField {

    private static final long serialVersionUID = 1L;

    /** The smallest valid value. */
    private long minValue = 0L;

    /** The largest valid value. */
    private long maxValue = Integer.MAX_VALUE;

    /** An empty field. */
    public NumberEntryField() {
        this(0);
    }

    /** An empty field aColumns characters wide. */
    public NumberEntryField(int aColumns) {
        super(aColumns);
        installFilter();
    }

    /**
     * Sets the valid range. Typing is refused above aMax; values below aMin may be typed on the
     * way to a valid one (e.g. "1" before "15") but getValue does not return them.
     */
    public void setRange(long aMin, long aMax) {
        minValue = aMin;
        maxValue = aMax;
        String text = getText();
        installFilter();
        setText(text);
    }

    /** Gives the field a document that refuses all but digits up to the top of the range. */
    private void installFilter() {
        LongFilterDocument document = new LongFilterDocument();
        document.setMinValue(Math.min(0L, minValue));
        document.setMaxValue(maxValue);
        setDocument(document);
    }

    /** The number entered, or null when the field is empty or the number is out of range. */
    public Integer getValue() {
        String text = getText().trim();
        try {
            long value = Long.parseLong(text);
            return value >= minValue && value <= maxValue && value >= Integer.MIN_VALUE
                    && value <= Integer.MAX_VALUE ? Integer.valueOf((int) value) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
