package com.jalnovel.common.widgets.entry;

/**
 * A document for whole numbers: only digits (and a leading minus when the minimum is negative,
 * unless positive only), and only values within [minimum, maximum], by default 0 to
 * Long.MAX_VALUE.
 * Each edit is checked on the whole text, so a range whose minimum is above the first digit
 * typed needs its minimum lowered while typing (as the callers do).
 */
public class LongFilterDocument extends FilterDocument {

    private static final long serialVersionUID = 1L;

    /** The smallest value accepted. */
    private long minValue = 0L;

    /** The largest value accepted. */
    private long maxValue = Long.MAX_VALUE;

    /** Whether the minus sign is refused even when the minimum is negative. */
    private boolean positiveOnly;

    /** Sets the smallest value accepted. */
    public void setMinValue(long aMin) {
        minValue = aMin;
    }

    /** Sets the largest value accepted. */
    public void setMaxValue(long aMax) {
        maxValue = aMax;
    }

    /** Refuses the minus sign when isPositiveOnly, even when the minimum is negative. */
    public void setPositiveOnly(boolean isPositiveOnly) {
        positiveOnly = isPositiveOnly;
    }

    /** The smallest value accepted. */
    public long getMinValue() {
        return minValue;
    }

    /** The largest value accepted. */
    public long getMaxValue() {
        return maxValue;
    }

    @Override
    protected boolean isAcceptable(String aResult) {
        if (!super.isAcceptable(aResult)) {
            return false;
        }
        if (aResult.startsWith("-") && (positiveOnly || minValue >= 0)) {
            return false;
        }
        if (aResult.isEmpty() || aResult.equals("-")) {
            return true;
        }
        if (!aResult.matches("-?[0-9]+")) {
            return false;
        }
        try {
            long value = Long.parseLong(aResult);
            return value >= minValue && value <= maxValue;
        } catch (NumberFormatException e) {
            // More digits than a long holds.
            return false;
        }
    }
}
