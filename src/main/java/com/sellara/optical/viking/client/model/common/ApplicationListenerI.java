package com.sellara.optical.viking.client.model.common;

/**
 * A part of a shelf view application that follows its life: told when the application starts
 * (is shown) and stops (is hidden), e.g. to stop reacting to NE changes while hidden.
 */
public interface ApplicationListenerI {

   void start();

   void stop();
}
