package com.jalnovel.common.widgets.entry;

/**
 * A document for decimal numbers: digits with at most one decimal point (and a leading minus
 * when the minimum is negative, unless positive only), at most the given number of decimal
 * places, and only values within [minimum, maximum]. Each edit is checked on the whole text, so a range whose minimum
 * is above the first digit typed needs its minimum lowered while typing (as the callers do).
 */
public class DoubleFilterDocument extends FilterDocument {

    private static final long serialVersionUID = 1L;

    /** The smallest value accepted. */
    private double minValue = -Double.MAX_VALUE;

    /** The largest value accepted. */
    private double maxValue = Double.MAX_VALUE;

    /** The most digits after the decimal point; negative for no limit. */
    private int decPlaces = -1;

    /** Whether the minus sign is refused even when the minimum is negative. */
    private boolean positiveOnly;

    /** Sets the smallest value accepted. */
    public void setMinValue(double aMin) {
        minValue = aMin;
    }

    /** Sets the largest value accepted. */
    public void setMaxValue(double aMax) {
        maxValue = aMax;
    }

    /** Allows at most thePlaces digits after the decimal point (0: whole numbers only). */
    public void setDecPlaces(int thePlaces) {
        decPlaces = thePlaces;
    }

    /** Refuses the minus sign when isPositiveOnly, even when the minimum is negative. */
    public void setPositiveOnly(boolean isPositiveOnly) {
        positiveOnly = isPositiveOnly;
    }

    /** The smallest value accepted. */
    public double getMinValue() {
        return minValue;
    }

    /** The largest value accepted. */
    public double getMaxValue() {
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
        if (!aResult.matches("-?[0-9]*(\\.[0-9]*)?")) {
            return false;
        }
        int point = aResult.indexOf('.');
        if (point >= 0 && decPlaces >= 0
                && (decPlaces == 0 || aResult.length() - point - 1 > decPlaces)) {
            return false;
        }
        String number = aResult.replace("-", "").replace(".", "");
        if (number.isEmpty()) {
            // "." or "-." while typing: the value is still open.
            return true;
        }
        double value = Double.parseDouble(aResult.endsWith(".") ? aResult + "0" : aResult);
        return value >= minValue && value <= maxValue;
    }
}
