/*
 * Holds one chart trace together: the parsed file it came from, the XY series for its trace and
 * for its events, and the color to draw it in, all set once by the constructor.
 */
package com.sellara.tnui.app.otdr_viewer.client;

import com.sellara.tnui.app.otdr_viewer.common.OtdrData;

import java.awt.Color;

import org.jfree.data.xy.XYSeries;

/**
 * One trace of the OTDR chart: the SOR data, its trace and event series and its color.
 */
public class ChartData {

    /**
     * The getters hand back the constructor's references as they are.
     */
    private final OtdrData otdrData;
    private final XYSeries series;
    private final XYSeries eventSeries;
    private final Color traceColor;

    public ChartData(OtdrData otdrData, XYSeries series, XYSeries eventSeries, Color traceColor) {
        this.otdrData = otdrData;
        this.series = series;
        this.eventSeries = eventSeries;
        this.traceColor = traceColor;
    }

    public OtdrData getOtdrData() {
        return otdrData;
    }

    public XYSeries getSeries() {
        return series;
    }

    public XYSeries getEventSeries() {
        return eventSeries;
    }

    public Color getTraceColor() {
        return traceColor;
    }
}
