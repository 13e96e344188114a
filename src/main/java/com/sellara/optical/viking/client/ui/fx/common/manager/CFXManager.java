package com.sellara.optical.viking.client.ui.fx.common.manager;

import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.ui.fx.common.toolbar.CFXToolBar;
import com.sellara.optical.viking.client.ui.fx.common.toolbar.CFXToolBar.SelectorType;

/**
 * A manager of a view of one NE: the tree and view of {@link XFXManager} under a tool bar whose
 * Refresh button asks the NE's models again ({@link #refresh()}); the button stays disabled until
 * the manager hears that the NE was refreshed.
 *
 * @param <T> the type of the tree items
 */
public class CFXManager<T> extends XFXManager<T> {

    protected CNE ne;
    protected CShelf shelf;
    protected CFXToolBar toolBar;

    public CFXManager(CNE ne, CShelf shelf) {
        super();
        this.ne = ne;
        this.shelf = shelf;
        setTop(toolBar = createToolBar());
        toolBar.getRefreshBT().setOnAction(e -> {
            toolBar.getRefreshBT().setDisable(true);
            refresh();
        });
    }

    public CFXToolBar createToolBar() {
        return new CFXToolBar(null, SelectorType.SHELF, CUtil.isSuperUser());
    }

    public CFXToolBar getToolBar() {
        return toolBar;
    }

    /** Changes the NE and shelf shown. */
    public void setContext(CNE ne, CShelf shelf) {
        this.ne = ne;
        this.shelf = shelf;
    }

    public CNE getNE() {
        return ne;
    }

    /**
     * Asks the NE's models again; the managers of a product override it. Here the button is
     * given back at once, as nothing is asked.
     */
    public void refresh() {
        neRefreshed(ne);
    }

    /** Called once the NE was refreshed; gives the Refresh button back. */
    public void neRefreshed(CNE ne) {
        if (toolBar != null)
            toolBar.getRefreshBT().setDisable(false);
    }
}
