package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * A step of a power equalization algorithm. {@link #execute()} starts it (the subclass sends its
 * commands after calling it); {@link #completed(boolean)} ends it, once, and tells the
 * listeners (the algorithm running the steps) through the property "completed" with the
 * outcome, so the next step can start or the run stop.
 */
public abstract class PEQStepAbstract {

   /** The property fired when the step ends; its new value is the outcome (Boolean). */
   public static final String PROPERTY_COMPLETED = "completed";

   public enum State {
      NOT_STARTED,
      RUNNING,
      SUCCEEDED,
      FAILED
   }

   private final PropertyChangeSupport support = new PropertyChangeSupport(this);
   private volatile State state = State.NOT_STARTED;

   protected PEQStepAbstract() {
   }

   public void addPropertyChangeListener(PropertyChangeListener listener) {
      support.addPropertyChangeListener(listener);
   }

   public void removePropertyChangeListener(PropertyChangeListener listener) {
      support.removePropertyChangeListener(listener);
   }

   /** Starts the step. */
   public void execute() {
      state = State.RUNNING;
   }

   /**
    * Ends the step with its outcome and tells the listeners; a step already ended (or never
    * started) is left as it is.
    */
   public void completed(boolean success) {
      synchronized(this) {
         if(state != State.RUNNING) {
            return;
         }
         state = success ? State.SUCCEEDED : State.FAILED;
      }
      support.firePropertyChange(PROPERTY_COMPLETED, null, Boolean.valueOf(success));
   }

   public State getState() {
      return state;
   }

   public boolean isRunning() {
      return state == State.RUNNING;
   }

   public boolean isSuccessful() {
      return state == State.SUCCEEDED;
   }
}
