package com.sellara.optical.viking.submarine.powerEq.model.data;

/**
 * A piece of the power equalization model's data (a TID, OTS, equipment or facility); the model
 * keeps those that changed since the view last showed them.
 */
public interface PEQDataI {
}
