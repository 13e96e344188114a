package com.jalnovel.optical.viking.client.app.comms_setting.trace_route;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.tnui.product.Security;

/**
 * This method provides a view to host the trace route panel ui components.
 */
public class TraceRoutePanel extends CommsDataPanel {

  private static final long serialVersionUID = -4579849682620847602L;
  private Security security                  = null;

  protected TraceRoutePanel(Security security) {
    // save our ptr
    super(security);
    // The constructor keeps its own reference because initialise reads it right after the
    // superclass constructor returns.
    this.security = security;
    initialise();
  }

  private void initialise() {
    setButtonsEnabled(security.isReadOnly());

    // initialise add edit and delete buttons
    setAddButtonVisible(true);
    // Only the add button is shown, and it is relabelled to start a trace route.
    getAddButton().setText(clientBundle.getStringSafely("TraceRoute"));
    setEditButtonVisible(false);
    setDeleteButtonVisible(false);

    setWidgetTextFieldVisible(false);
    setDetailsWidgetVisible(false);
  }
}
