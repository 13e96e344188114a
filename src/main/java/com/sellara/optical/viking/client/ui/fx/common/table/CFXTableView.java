package com.sellara.optical.viking.client.ui.fx.common.table;

/**
 * The table view of the client's FX screens: an XFXTableView whose rows are client model elements
 * shown through CFXTableColumns (each column reads the element property named by its key).
 */
public class CFXTableView<T> extends XFXTableView<T> {

    public CFXTableView() {
        super();
    }
}
