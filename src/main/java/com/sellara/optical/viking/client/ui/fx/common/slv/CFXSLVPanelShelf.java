package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.ui.fx.common.CFXTooltip;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

/**
 * Shelf-view panel of a whole shelf: it holds the shelf's holder pane with the slot panels, so
 * that a click beside the cards selects the shelf and the shelf's menu opens.
 */
public class CFXSLVPanelShelf extends CFXSLVPanel {

    public CFXSLVPanelShelf(CShelf shelf, CFXSLVView.Options options, CFXTooltip tooltip,
            EventHandler<? super MouseEvent> handlerMouseClicked, EventHandler<? super MouseEvent> handlerMouseEntered,
            EventHandler<? super MouseEvent> handlerMouseExited) {
        super(shelf, options, null, 0d, tooltip, handlerMouseClicked, handlerMouseEntered, handlerMouseExited);
        setContainerAttributes(shelf);
    }
}
