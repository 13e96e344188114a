package com.sellara.optical.viking.controlPlane.fsm;

/**
 * Layer of a control plane: L0 is the photonic (wavelength) layer, L1 the OTN / SONET-SDH
 * (digital) layer.
 */
public enum CPLayer {
    L0, L1
}
