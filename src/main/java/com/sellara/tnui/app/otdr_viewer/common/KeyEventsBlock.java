package com.sellara.tnui.app.otdr_viewer.common;

/**
 * The key events block (KeyEvents) of a SOR file: the events the OTDR found, the end-to-end loss
 * and the optical return loss with their marker positions. A new block has no events and zero
 * losses.
 */
public class KeyEventsBlock {

    private final KeyEvent[] keyEvents;
    private final double endToEndLoss;
    private final double[] endToEndMarkerPositions;
    private final double opticalReturnLoss;
    private final double[] opticalReturnLossMarkerPositions;

    public KeyEventsBlock() {
        this(new KeyEvent[0], 0.0, new double[2], 0.0, new double[2]);
    }

    public KeyEventsBlock(KeyEvent[] keyEvents, double endToEndLoss, double[] endToEndMarkerPositions,
                          double opticalReturnLoss, double[] opticalReturnLossMarkerPositions) {
        this.keyEvents = keyEvents;
        this.endToEndLoss = endToEndLoss;
        this.endToEndMarkerPositions = endToEndMarkerPositions;
        this.opticalReturnLoss = opticalReturnLoss;
        this.opticalReturnLossMarkerPositions = opticalReturnLossMarkerPositions;
    }

    public int getNumberOfKeyEvent() {
        return keyEvents.length;
    }

    public KeyEvent[] getKeyEvents() {
        return keyEvents;
    }

    /** dB */
    public double getEndToEndLoss() {
        return endToEndLoss;
    }

    /** In units of 100 ps */
    public double[] getEndToEndMarkerPositions() {
        return endToEndMarkerPositions;
    }

    /** dB */
    public double getOpticalReturnLoss() {
        return opticalReturnLoss;
    }

    /** In units of 100 ps */
    public double[] getOpticalReturnLossMarkerPositions() {
        return opticalReturnLossMarkerPositions;
    }
}
