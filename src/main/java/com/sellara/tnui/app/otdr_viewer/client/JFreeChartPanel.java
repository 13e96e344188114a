package com.sellara.tnui.app.otdr_viewer.client;

import com.sellara.tnui.app.otdr_viewer.common.KeyEvent;
import com.sellara.tnui.app.otdr_viewer.common.KeyEventsBlock;
import com.sellara.tnui.app.otdr_viewer.common.OtdrData;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.LegendItemEntity;
import org.jfree.chart.entity.PlotEntity;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.DefaultDrawingSupplier;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

// ******************************************************************************************
//
// This class is an interface over JFreeChart library
//
// The trace shown at the top of the chart panel is always kept at the 0-th position
// of the data list and of the traces dataset; its key events are the ones displayed.
// ******************************************************************************************
public class JFreeChartPanel {

    private static final Color EVENT_OULINECOLOR = new Color(0x00, 0x40, 0x80);
    private static final Color EVENT_FILL_COLOR = new Color(0x66, 0xCC, 0xFF);
    /**
     * Every event marker is drawn at this one y value, so only its distance varies along the
     * chart.
     */
    private static final double EVENTS_Y_Values = -67.0;
    /**
     * Each trace's event series uses this same key. At most one of them is in eventsDataset at any
     * time.
     */
    private static final String EVENT_TRACE_NAME = "Events";

    private String chartTitle = "OTDR Trace";
    private String xAxisLabel = "Distance (m)";
    private String yAxisLabel = "Attenuation dB";

    private JFreeChart chart;
    private ChartPanel chartPanel;
    private XYLineAndShapeRenderer tracesRenderer;
    private XYLineAndShapeRenderer eventsRenderer;
    private XYSeriesCollection tracesDataset;
    private XYSeriesCollection eventsDataset;
    /**
     * Kept parallel to tracesDataset: entry i holds the ChartData for series i. Entry 0 is the top
     * trace.
     */
    private List<ChartData> dataList = new ArrayList<ChartData>();
    DefaultDrawingSupplier colorSupplier = new DefaultDrawingSupplier();
    /**
     * Colors released by removed traces. They are reused oldest-first before the supplier is asked
     * for new ones.
     */
    private List<Color> freeColor = new ArrayList<Color>(32);
    private EventTriangleShape eventShape = new EventTriangleShape();
    private EventToolTipGenerator eventToolTipGenerator = new EventToolTipGenerator();


    /**
     * Observers are only added, never removed.
     */
    private Vector<ChartPanelObserver> chartPanelListnerList = new Vector<ChartPanelObserver>(); 

    // ******************************************************************************************
    //
    // This is the constructor for the panel.
    // ******************************************************************************************
    public JFreeChartPanel() {

        this.tracesDataset = new XYSeriesCollection();
        this.eventsDataset = new XYSeriesCollection();
        chart = ChartFactory.createXYLineChart(this.chartTitle, this.xAxisLabel,
                this.yAxisLabel, this.tracesDataset, PlotOrientation.VERTICAL,
                true, true, false);

        XYPlot plot = chart.getXYPlot();
        // This cast holds because createXYLineChart installs an XYLineAndShapeRenderer for dataset
        // 0.
        this.tracesRenderer = (XYLineAndShapeRenderer)plot.getRenderer();

        this.eventsRenderer = this.getEventRenderer();

        // Events use a second dataset with their own renderer. FORWARD order draws dataset 0
        // first, so the triangles paint over the traces.
        plot.setDataset( 1, this.eventsDataset );
        plot.setRenderer( 1, this.eventsRenderer );
        plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);

        chartPanel = new ChartPanel(chart);

        OtdrChartMouseListener mouseListener = new OtdrChartMouseListener();
        chartPanel.addChartMouseListener( mouseListener );
    }

    // ******************************************************************************************
    //
    // Creates, on first use, the renderer that draws the key events as triangles.
    // ******************************************************************************************
    private XYLineAndShapeRenderer getEventRenderer() {
        if (this.eventsRenderer == null) {
            // Shapes are drawn without lines. With auto shapes off, every event point uses the
            // triangle.
            this.eventsRenderer = new XYLineAndShapeRenderer(false, true);
            // This keeps the "Events" series out of the legend, so legend clicks only ever refer
            // to traces.
            this.eventsRenderer.setDefaultSeriesVisibleInLegend(false);
            this.eventsRenderer.setAutoPopulateSeriesShape(false);
            this.eventsRenderer.setDefaultShape(eventShape);
            this.eventsRenderer.setDefaultOutlinePaint(EVENT_OULINECOLOR);
            this.eventsRenderer.setDefaultFillPaint(EVENT_FILL_COLOR);
            this.eventsRenderer.setUseOutlinePaint(true);
            this.eventsRenderer.setUseFillPaint(true);
            this.eventsRenderer.setDefaultToolTipGenerator(this.eventToolTipGenerator);
        }
        return this.eventsRenderer;
    }

    // ******************************************************************************************
    //
    // This code adds a trace to the chart panel.
    //  ******************************************************************************************
    public void addTrace(OtdrData sorData) {
        final String traceName = sorData.getTraceName();
        // The loop runs over attenuation's length, so position must hold at least as many values.
        final double[] attenuation = sorData.getDataPoints().getyValues();
        final double[] position = sorData.getDataPoints().getxValues();

        //Make a new series that holds all the X-Y points in the trace
        XYSeries series = new XYSeries(traceName);
        for (int idx = 0; idx< attenuation.length; idx++) {
            series.add(position[idx], attenuation[idx]);
        }

        XYSeries eventSeries = new XYSeries(EVENT_TRACE_NAME);
        KeyEventsBlock keyEventsBlock = sorData.getEventsBlock();
        if (keyEventsBlock != null) {
            KeyEvent[] keyEvents = keyEventsBlock.getKeyEvents();
            for (KeyEvent event: keyEvents) {
                // When the events block is null, the trace gets an empty event series.
                eventSeries.add(event.getEventDistance(), EVENTS_Y_Values);
            }
        }

        // Will get which Color used for this series before we ADD the series to the collection!
        log("addTrace: freeColor before add: "+Arrays.toString(freeColor.toArray()));
        Color traceColor = null;
        int oldIndex = this.tracesDataset.indexOf(traceName);
        // An existing entry keeps its color. Otherwise a color is taken from the pool or from the
        // supplier.
        if (oldIndex >= 0) {
            traceColor = this.dataList.get(oldIndex).getTraceColor();
        } else {
            traceColor = this.getFreeColor();
        }

        // Essentially triggers dataset change events with change being "Add Series" New Chart Data
        // traceName - name of the trace to be added /removed
        // data is null means we are just removing trace (series) from the data set 
        //  else we are adding the trace (series) to the data set
        ChartData data = new ChartData(sorData, series, eventSeries, traceColor);
        // refreshDataSet puts the new data at position 0, which makes this trace the top one and
        // shows its events.
        this.refreshDataSet(traceName, data);
    }

    public void removeTrace(OtdrData otdrData) {
        // Nothing is removed if the panel has no series with this trace name
        final String traceName = otdrData.getTraceName( );
        this.refreshDataSet(traceName,null);
    }

    // This fetches a trace color from the cached free pool or
    // asks the drawing supplier for the next color when the pool is empty.
    private Color getFreeColor() {

        Color aColor=null;
        // remove(0) hands out the color that was released earliest.
        if (freeColor.size()>0) {
            aColor = freeColor.remove(0);
        } else {
            // The default supplier's paint sequence holds Color instances, so this cast holds. The
            // supplier cycles round its sequence, so colors repeat once it is exhausted.
            aColor = (Color) colorSupplier.getNextPaint();
        }
        return aColor;
    }

    // Shows only the key events of the trace at the top of the chart panel.
    private void addKeyEvents() {
        // The set is cleared first so that at most one event series is shown. With no traces, no
        // events are shown.
        this.eventsDataset.removeAllSeries();

        if (this.dataList.size() == 0) {
            return;
        }

        // Get the event series from the top panel and add them back in.
        ChartData data = this.dataList.get(0);
        XYSeries eventsSeries = data.getEventSeries();
        this.eventsDataset.addSeries(eventsSeries);
    }

    public JPanel getChartPanel() {
        return chartPanel;
    }

    public String moveSeriesToTop(int index) {
        // index must be a valid series index. The key is cast to String because addTrace uses
        // trace names as keys.
        final Comparable key = this.tracesDataset.getSeriesKey(index);
        String traceName = (String)key;
        // Observers are notified before the reorder. moveSeriesToTopForTab does not notify, so a
        // raise started from a tab is not sent back to the tabs.
        fireChartPanelChanged(traceName);

        // The data is read before refreshDataSet takes it out of dataList.
        ChartData data = this.dataList.get(index);
        this.refreshDataSet(traceName, data);
        return traceName;
    }
    
    public String moveSeriesToTopForTab(final String traceName){
        // getSeriesIndex gives -1 for a name not in the dataset, and dataList.get then throws.
        int index = this.tracesDataset.getSeriesIndex(traceName);
        ChartData data = this.dataList.get(index);
        this.refreshDataSet(traceName, data);
        return traceName;
    }



    // ****************************************************************************************
    //  This is generic method to move an existing series to the top of the panel or
    //  to remove a series or to add a new series.
    //
    // traceName - name of the trace to be added /removed
    // data is null means we are just removing trace (series) from the data set 
    //  else we are adding the series to the data set
    // ****************************************************************************************
    private void refreshDataSet(final String traceName, final ChartData data) {

        // Remove the series that already exists
        // Removing this series might be the one we are raising 
        int oldIndex = this.tracesDataset.indexOf(traceName);
        if (oldIndex>=0) {
            this.tracesDataset.removeSeries(oldIndex);
            ChartData oldChartData = this.dataList.remove(oldIndex);    
            // When moving or replacing a trace, the color stays with the new ChartData instead of
            // returning to the pool.
            if (data==null)  {
                // If you wish to just remove the series (not add another series) then data will be null
                // In which case the color of this series goes back into the pool.
                Color oldColor = oldChartData.getTraceColor();
                this.freeColor.add(oldColor);
            }
            log("refreshDataSet: freeColor after rm: "+Arrays.toString(freeColor.toArray()));
            log("JFreeChartPanel: old series is being removed.");
        }

        if (data!=null) {
            // The whole collection is rebuilt from dataList, so the series order matches it and
            // the new data becomes series 0.
            this.dataList.add(0, data);
            this.tracesDataset.removeAllSeries();
            int index = 0;
            for (ChartData aTrace : this.dataList) {
                XYSeries aSeries = aTrace.getSeries();
                this.tracesDataset.addSeries(aSeries);
            }
        }
        // Paints are reassigned by position after every change because series indices shift. For
        // example, raising series 2 turns the old 0 and 1 into 1 and 2.
        int index= 0;
        for (ChartData aTrace : this.dataList) {
            Color traceColor = aTrace.getTraceColor();
            log("Adding series with color " +traceColor);
            this.tracesRenderer.setSeriesPaint(index++, traceColor);
        }

        // Events are re-taken from whatever entry is now at position 0.
        this.addKeyEvents();
    }

    // ****************************************************************************************
    // ****************************************************************************************
    class OtdrChartMouseListener implements ChartMouseListener {

        public void chartMouseMoved(ChartMouseEvent event) {
        }

        // ****************************************************************************************
        // This is where we intercept a mouse click on the Trace(Series) and move it
        // to the top of screen!!!
        //
        //       XYItemEntity
        //            Series Index - 0 based index of the Series 
        //            Item Index - 0 based data point inx of the Series
        //            Data Set
        //
        //       LegendItemEntity
        //            Series Key
        // ****************************************************************************************
        public void chartMouseClicked(ChartMouseEvent event) {
            log("--------------\nchartMouseClicked: " + event);
            log("getChart: " + event.getChart());
            log("getTrigger: " + event.getTrigger());

            MouseEvent mouseEvent = event.getTrigger();
            Point pointInChart = mouseEvent.getPoint();
            log("Mouse clicked at relative position: " + pointInChart);

            ChartEntity entity = event.getEntity();
            if (entity == null) {
                log("Mouse event had a null entity.");
                return;
            }

            log("Entity is: " + entity + ": " + entity.toString());

            String traceName = null;
            if (entity instanceof XYItemEntity) {
                XYItemEntity xyEntity = (XYItemEntity) entity;
                XYDataset entityDataset = xyEntity.getDataset();
                // Event triangles belong to eventsDataset. Their series index is not a trace
                // index, so these clicks are ignored.
                if (entityDataset != JFreeChartPanel.this.tracesDataset) {
                    // We have a Mouse click on the event series.
                    return;
                }
                int seriesIndex = ((XYItemEntity)entity).getSeriesIndex();
                traceName = JFreeChartPanel.this.moveSeriesToTop(seriesIndex);
            } else if (entity instanceof LegendItemEntity) {
                final Comparable key = ((LegendItemEntity)entity).getSeriesKey();
                // The legend lists only traces, so the key always resolves to an index in
                // tracesDataset.
                int seriesIndex = JFreeChartPanel.this.tracesDataset.getSeriesIndex(key);
                traceName = JFreeChartPanel.this.moveSeriesToTop(seriesIndex);
            } else if (entity instanceof PlotEntity) {
                PlotEntity pEntity = (PlotEntity) entity;
            }
        }
    }

    public void addChartPanelChanged(ChartPanelObserver obs) {
        this.chartPanelListnerList.add(obs);
    }

    private void fireChartPanelChanged(String traceName){
        for(ChartPanelObserver obs : chartPanelListnerList){
            obs.chartPanelChanged(traceName);
        }
    }

    // ******************************************************************************************
    // This tooltip generator creates Tooltips that are dynamically generated for each Event in
    // on the chart panel.
    class EventToolTipGenerator implements XYToolTipGenerator {

        public String generateToolTip(XYDataset dataset, int series, int item) {
            if (JFreeChartPanel.this.dataList.size() <= 0) {
                return "";
            }
            StringBuffer buffer = new StringBuffer(200);
            buffer.append("<html><body>\n");
            KeyEvent[] events = JFreeChartPanel.this.dataList.get(0).getOtdrData().getEventsBlock().getKeyEvents();
            // item indexes the event series, which XYSeries keeps sorted by distance by default.
            // It matches events[item] only while the key events are stored in ascending distance.
            KeyEvent theEvent = events[item];
            OtdrViewerPanelImpl.formatKeyEvent(buffer, theEvent);
            buffer.append("</body></html>");
            return buffer.toString();
        }
    }

    private static void log(final String msg) {
        // Output appears only when the JVM runs with -DdesignLogging=true.
        if ("true".equals(System.getProperty("designLogging"))) {
            System.out.println(msg);
        }
    }
}
