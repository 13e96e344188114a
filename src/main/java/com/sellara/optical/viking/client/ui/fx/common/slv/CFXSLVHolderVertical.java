package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CShelf;

import javafx.scene.layout.VBox;

/**
 * Holder of the slot panels of a shelf (or part of it) laid top to bottom.
 */
public class CFXSLVHolderVertical extends VBox {

    protected CShelf shelf;

    public CFXSLVHolderVertical() {
        this(null);
    }

    public CFXSLVHolderVertical(CShelf shelf) {
        this.shelf = shelf;
    }

    public CShelf getShelf() {
        return shelf;
    }
}
