package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CShelf;

import javafx.scene.layout.HBox;

/**
 * Holder of the slot panels of a shelf (or part of it) laid left to right.
 */
public class CFXSLVHolderHorizontal extends HBox {

    protected CShelf shelf;

    public CFXSLVHolderHorizontal() {
        this(null);
    }

    public CFXSLVHolderHorizontal(CShelf shelf) {
        this.shelf = shelf;
    }

    public CShelf getShelf() {
        return shelf;
    }
}
