package com.sellara.tnui.app.otdr_viewer.common;

import javax.swing.Action;
import javax.swing.JPanel;

/**
 * An otdr viewer system.
 * <p>
 * This is the public Otdr viewer which can be the injected component into
 * a bundle that wants to use the Otdr viewer. That way the bundle that
 * injects the viewer does not need to understand or care about the client side Implementation.
 * <p>
 * Note to obtain the actual viewer user interface component for placing in the
 * users interface then one has to call {@link #getPanel()} and adding the resulting component.
 */
public interface OtdrViewerPanel {

    /**
     * Provides access to the {@link javax.swing.JPanel} that implements the Otdr viewer.
     *
     * @return A {@link javax.swing.JPanel} that implements the Otdr viewer.
     */
    JPanel getPanel();

    /**
     * Traces reach the panel only through this call, and the panel does not load them from disk
     * itself.
     */
    void addTrace(OtdrData otdrData);

    /**
     * The caller supplies the Action behind the add-trace button, so what happens on a click is
     * decided outside this interface.
     */
    void setAddTraceButtonAction(Action addTraceButtonAction);
}
