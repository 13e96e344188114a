package com.sellara.tnui.app.otdr_viewer.common;

/**
 * What a SOR file holds: its trace name (the file name), its parameter blocks, key events and
 * the trace's data points.
 */
public class OtdrData {

    /** The trace: distance (m) and level (dB) of each data point */
    public static class DataPoints {

        private final double[] xValues;
        private final double[] yValues;

        public DataPoints(double[] xValues, double[] yValues) {
            this.xValues = xValues;
            this.yValues = yValues;
        }

        public double[] getxValues() {
            return xValues;
        }

        public double[] getyValues() {
            return yValues;
        }
    }

    private final String traceName;
    private final GeneralParameters generalParameters;
    private final SupplierParameters supplierParameters;
    private final FixedParameters fixedParameters;
    private final KeyEventsBlock eventsBlock;
    private final DataPoints dataPoints;

    public OtdrData(String traceName, GeneralParameters generalParameters, SupplierParameters supplierParameters,
                    FixedParameters fixedParameters, KeyEventsBlock eventsBlock, DataPoints dataPoints) {
        this.traceName = traceName;
        this.generalParameters = generalParameters;
        this.supplierParameters = supplierParameters;
        this.fixedParameters = fixedParameters;
        this.eventsBlock = eventsBlock;
        this.dataPoints = dataPoints;
    }

    public String getTraceName() {
        return traceName;
    }

    public GeneralParameters getGeneralParameters() {
        return generalParameters;
    }

    public SupplierParameters getSupplierParameters() {
        return supplierParameters;
    }

    public FixedParameters getFixedParameters() {
        return fixedParameters;
    }

    /** The key events, or null when the file has no key events block */
    public KeyEventsBlock getEventsBlock() {
        return eventsBlock;
    }

    public DataPoints getDataPoints() {
        return dataPoints;
    }
}
