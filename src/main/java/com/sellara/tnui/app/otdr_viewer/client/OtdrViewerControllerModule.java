package com.sellara.tnui.app.otdr_viewer.client;

import com.sellara.tnui.app.otdr_viewer.common.OtdrViewerPanel;
import com.google.inject.AbstractModule;

/**
 * Guice bindings of the OTDR viewer: its panel is OtdrViewerPanelImpl (the controller comes from
 * OtdrViewerController's own @ImplementedBy).
 */
public class OtdrViewerControllerModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(OtdrViewerPanel.class).to(OtdrViewerPanelImpl.class);
    }
}
