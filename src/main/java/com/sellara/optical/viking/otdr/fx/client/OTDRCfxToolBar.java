package com.sellara.optical.viking.otdr.fx.client;

import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CWrapper;
import com.sellara.optical.viking.client.ui.fx.common.toolbar.CFXToolBar;

/**
 * The shelf tool bar of the OTDR view. On a refresh it is given the rebuilt network element and
 * can keep the shelf the user had chosen.
 */
public class OTDRCfxToolBar extends CFXToolBar {

    public OTDRCfxToolBar(SelectorType aType, boolean isDebug) {
        super(aType, isDebug);
    }

    /**
     * Fills the shelf selector from the network element; unless resetSelection is set, the shelf
     * selected before (by key) stays selected.
     */
    public void setNEContainer(CNEContainer aNEContainer, boolean resetSelection) {
        CWrapper old = getShelfCB().getValue();
        String oldKey = (old != null && old.getElement() != null) ? old.getElement().getKey() : null;
        setNEContainer(aNEContainer);
        if (!resetSelection && oldKey != null) {
            for (CWrapper wrapper : getShelfCB().getItems()) {
                if (wrapper.getElement() != null && oldKey.equals(wrapper.getElement().getKey())) {
                    getShelfCB().getSelectionModel().select(wrapper);
                    break;
                }
            }
        }
    }
}
