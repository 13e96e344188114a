package com.sellara.optical.viking.reconfig.fwk;

/**
 * A step of a reconfiguration tool as the {@link ReconfigController} hosts it (the step's view,
 * a JPanel): built once, then shown with its buttons each time the user selects it.
 */
public interface ReconfigInterface {

    /** Builds the step's screen; called once when the tool opens. */
    void initializeStep(ReconfigController aController);

    /** Re-reads the step's data and redraws it; called when the step is selected. */
    void refreshScreen();

    /** Adds the step's buttons to the controller's button bar (cleared before). */
    void refreshButtons();

    /** Enables the step's buttons from its data. */
    void validateScreen();

    /** Closes any dialog the step opened; called when another step is selected or the tool closes. */
    void closeDialogs();
}
