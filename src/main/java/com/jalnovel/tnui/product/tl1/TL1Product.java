package com.jalnovel.tnui.product.tl1;

import com.jalnovel.tnui.product.Product;

/**
 * A product managed over TL1: it knows the NE's software release and writes text values in
 * TL1's quoted form.
 */
public abstract class TL1Product extends Product {

    /**
     * @param aParent the product this one was opened from, or null
     */
    protected TL1Product(Product aParent) {
        super(aParent);
    }

    /** The NE's major software release, e.g. 10 for REL1000; 0 before it is known. */
    public abstract int getRelease();

    /**
     * aText as a TL1 text value: enclosed in double quotes, with '\' and '"' escaped by '\'.
     * Null stays null.
     */
    public String stringToTL1(String aText) {
        if (aText == null) {
            return null;
        }
        return "\"" + aText.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
