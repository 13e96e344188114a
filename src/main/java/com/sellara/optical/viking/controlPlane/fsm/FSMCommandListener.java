package com.sellara.optical.viking.controlPlane.fsm;

/**
 * Listener of an FSM command: told the parsed reply, or the error of the command.
 */
public interface FSMCommandListener<T> {

    /** The command completed; data is what its reply lines parsed into. */
    void handleTL1Complete(T data);

    /** The command failed; userData is the AID the command was sent to. */
    void handleTL1Error(String error, Object userData);
}
