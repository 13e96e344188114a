package com.sellara.optical.viking.controlPlane.fsm;

/**
 * Listener registered with the control plane FSM model (ControlPlaneFSMModel.addModelListener).
 */
public interface FSMModelListenerI {
}
