package com.jalnovel.tnui.product;

/**
 * What any managed product offers its applications' dialogs.
 */
public interface ProductI {

    /** The help books (bundle names) searched for this product's help ids. */
    String[] getHelpReference();
}
