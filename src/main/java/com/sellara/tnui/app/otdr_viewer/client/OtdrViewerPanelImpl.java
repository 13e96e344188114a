/*
 * Builds a Swing viewer for OTDR traces: a chart area taken from JFreeChartPanel, with an "Add
 * Trace..." button under it on the left, and a tabbed pane of HTML parameter listings on the
 * right. The constructor creates the components first and then lays them out with GridBagLayout,
 * because the layout step reads the fields the first step fills. addTrace hands each trace to the
 * chart and then adds a tab whose HTML comes from formatDataPanelText. That method pairs fixed
 * format-pattern arrays with getter values through formatParameters. Selecting a tab asks the
 * chart to bring the series with that tab's title to the top, and each tab's close box removes its
 * trace from the chart.
 */
package com.sellara.tnui.app.otdr_viewer.client;

import com.sellara.tnui.app.otdr_viewer.common.FixedParameters;
import com.sellara.tnui.app.otdr_viewer.common.GeneralParameters;
import com.sellara.tnui.app.otdr_viewer.common.KeyEvent;
import com.sellara.tnui.app.otdr_viewer.common.KeyEventsBlock;
import com.sellara.tnui.app.otdr_viewer.common.OtdrData;
import com.sellara.tnui.app.otdr_viewer.common.OtdrViewerPanel;
import com.sellara.tnui.app.otdr_viewer.common.SupplierParameters;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *
 * This is a default implementation for the main panel.
 * <p>
 * It contains:
 * <ul>
 * <li>An area to add the interactive graph obtained from the FreeChart library.
 * <li>A tab panel at the right with the full set of parameters for any loaded
 * graph.
 * <li>A button to add a trace.
 * </ul>
 *
 * The FreeChart library can be obtained at http://www.jfree.org/freechart.
 */

public class OtdrViewerPanelImpl implements OtdrViewerPanel {

	/**
	 * Pixel gap used as the inset between the graph and the button row and around the two main
	 * cells of viewerPanel.
	 */
	private int intBorder = 5;

	private int outBorder = 10;

	/**
	 * Root container that callers embed through getPanel; it holds graphAndControlPanel and
	 * tabbedPanel.
	 */
	private JPanel viewerPanel = null;

	private JPanel graphPanel = null;

	private JPanel buttonsPanel = null;

	private JPanel graphAndControlPanel = null;

	private JTabbedPane tabbedPanel = null;

	private JButton addTraceButton = null;
	
	/**
	 * Shared by addTrace, removeTrace, the tab change listener and every CloseableTab, so all of
	 * them act on the same chart.
	 */
	JFreeChartPanel freeChartPanel = null;

	
	/**
	 * Sets a 9px Verdana body font for every parameter tab; formatDataPanelText closes the body
	 * and html tags this string opens.
	 */
	private static final String START_HTML = 
		"<html><meta><style type=\"text/css\"> body{font-family: verdana,arial,sans-serif; font-size: 9px;} </style></meta><body>\n";

	public OtdrViewerPanelImpl() {
		// createSubPanels must run before assemblePanels, which would otherwise add null
		// components.
		init();
	}

	// Builds panels and add all components.
	private void init() {
		createSubPanels();
		assemblePanels();
	}

	@Override
	public JPanel getPanel() {
		return viewerPanel;
	}

	/**
	 * Adds the trace to the graph and a tab with its parameters.
	 */
	@Override
	public void addTrace(OtdrData otdrData) {
		// The chart gets the trace before its tab is created, because selecting the new tab fires
		// the change listener, which looks the series up by title.
		freeChartPanel.addTrace(otdrData);
		addDataPanel(otdrData);
	}

	@Override
	public void setAddTraceButtonAction(Action action) {
		addTraceButton.setAction(action);
	}

	// Create panels and all components.
	private void createSubPanels() {
		viewerPanel = new JPanel();
		buttonsPanel = new JPanel();

		freeChartPanel = new JFreeChartPanel();
		// The graph area is the chart's own panel rather than a new JPanel, so the etched border
		// below is drawn around the chart itself.
		graphPanel = freeChartPanel.getChartPanel();
		graphPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		addTraceButton = new JButton("Add Trace...");

		graphAndControlPanel = new JPanel();
		tabbedPanel = new JTabbedPane();

		// Keeps the chart's top series in step with the selected tab; it also runs when adding the
		// first tab or removing tabs changes the selection.
		ChangeListener changeListener = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				JTabbedPane sourceTabbedPane = (JTabbedPane) e.getSource();
				int index = sourceTabbedPane.getSelectedIndex();
				// No tab is selected once the last one has been removed.
				if (index < 0) {
					return;
				}
				// The tab title is the only link between a tab and its series, so two traces with
				// the same name share one title.
				freeChartPanel.moveSeriesToTopForTab(sourceTabbedPane.getTitleAt(index));
			}
		};
		
		tabbedPanel.addChangeListener(changeListener);
		// Keeps the tabs in one scrollable row instead of wrapping them into several rows as
		// traces are added.
		tabbedPanel.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
	}

	// Add components and its borders according to GridBagLayout manager.
	private void assemblePanels() {
		buttonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		buttonsPanel.add(addTraceButton);

		viewerPanel.setLayout(new GridBagLayout());

		graphAndControlPanel.setLayout(new GridBagLayout());

		// Minimum equal to preferred keeps GridBagLayout from collapsing this cell when the window
		// is smaller than the combined 450 plus 300 pixel width.
		Dimension graphPrefSize = new Dimension(450, 400);
		graphAndControlPanel.setPreferredSize(graphPrefSize);
		graphAndControlPanel.setMinimumSize(graphPrefSize);

		Dimension tabPrefSize = new Dimension(300, 400);
		tabbedPanel.setPreferredSize(tabPrefSize);
		tabbedPanel.setMinimumSize(tabPrefSize);

		// Graph cell: weights of 1.0 and fill BOTH give it all extra space inside
		// graphAndControlPanel.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets(0, 0, 0, 0);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		graphAndControlPanel.add(graphPanel, constraints);

		// Button row: weighty 0 keeps its natural height, and fill NONE with SOUTHEAST pins the
		// button to the right below the graph, intBorder pixels under it.
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(intBorder, 0, 0, 0);
		constraints.anchor = GridBagConstraints.SOUTHEAST;
		graphAndControlPanel.add(buttonsPanel, constraints);

		// Left column of viewerPanel; its right inset is 0 because the tab cell supplies the gap
		// with its own left inset.
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets(intBorder, intBorder, intBorder, 0);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		viewerPanel.add(graphAndControlPanel, constraints);

		// weightx 0 sends all extra width to the graph column, so the tabs stay near their 300
		// pixel width while the height still stretches.
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets(intBorder, intBorder, intBorder, intBorder);
		constraints.anchor = GridBagConstraints.NORTHEAST;
		viewerPanel.add(tabbedPanel, constraints);
	}

	// Add a tab panel for display all OTDR parameters for this trace.
	private void addDataPanel(OtdrData otdrData) {

		// Get the trace name from the otdrData object to use as the tab
		// name.
		String name = otdrData.getTraceName();

		// One BorderLayout panel per trace, so the scroll pane fills the whole tab.
		JPanel dataPanel = new JPanel(new BorderLayout());

		// Format the data into a text panel
		JTextPane textPanel = new JTextPane();
		String panelText = formatDataPanelText(otdrData);
		textPanel.setContentType("text/html");
		textPanel.setText(panelText);
		JScrollPane scrollPane = new JScrollPane(textPanel);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// Add the text panel to our tabbed display
		dataPanel.add(scrollPane, BorderLayout.CENTER);

		// add appends the tab at the end, which is why the new index is the tab count minus one.
		tabbedPanel.add(name, dataPanel);
	
		int newTabIndex = tabbedPanel.getTabCount()-1;
		
		// The custom tab component replaces the default title rendering, but the title passed to
		// add is kept and is what getTitleAt returns in the change listener.
		CloseableTab tabComponent = new CloseableTab(name, tabbedPanel, freeChartPanel);
		tabComponent.addCloseBoxListener(new CloseBoxActionListener(otdrData));
		
		tabbedPanel.setTabComponentAt(newTabIndex, tabComponent);
		// Selecting the new tab shows its parameters and, through the listener, raises its series
		// on the chart.
		tabbedPanel.setSelectedIndex(newTabIndex);
	}
	
	// Remove trace from the chart.
	private void removeTrace(OtdrData otdrData) {
		String name = otdrData.getTraceName();
		// Output appears only when the designLogging property is set, see log.
		log("Request to close a tab was received: " + otdrData.getTraceName());
		freeChartPanel.removeTrace(otdrData);
	}
	
	
	/**
	 * Each instance captures the trace of one tab, so a close box removes exactly the trace that
	 * tab was built for.
	 */
	private class CloseBoxActionListener implements ActionListener {
		
		OtdrData otdrData;
		
		public CloseBoxActionListener (OtdrData otdrData) {
			this.otdrData = otdrData;
		}

		@Override
		public void actionPerformed(ActionEvent e){
			removeTrace(otdrData);
		}
		
	}


	/**
	 * Each pattern takes exactly one value, in the same order as the values array built in
	 * formatDataPanelText; a %d pattern given a floating value throws
	 * IllegalFormatConversionException.
	 */
	private static final String[] genParamsFields = { 
		"Language code: %s<br>\n",
		"Fiber type: %s<br>\n",
		"Nominal wavelength(nm): %d<br>\n",
		"Originating location: %s<br>\n",
		"Terminating location: %s<br>\n",
		"User offset: %d<br>\n",
		"User offset distance: %d<br>\n",
		"Operator: %s<br>\n",
		"Comment: %s<br>\n" };

	private static final String[] supParamsFields = { 
		"Supplier name: %s<br>\n",
		"Optical module id: %s<br>\n",
		"Optical module serial number: %s<br>\n",
		"Software revision: %s<br>\n" };

	/**
	 * Only the first entry of the per-pulse-width arrays is shown, hence the [0] in the labels.
	 */
	private static final String[] fixedParamsFields = { 
		"Data time stamp: %s<br>\n",
		"Units of distance: %s<br>\n",
		"Actual wavelength(nm): %.1f<br>\n",
		"Acquisition offset: %d<br>\n",
		"Acquisition offset distance: %.1f<br>\n",
		"Total number of pulse widths used: %d<br>\n",
		"Pulse widths used[0](ns): %d<br>\n",
		"Data spacing[0](100 pico-seconds): %d<br>\n",
		"Number of data points for each pulse width[0]: %d<br>\n",
		"Group index: %.5f<br>\n",
		"Backscatter coefficient(dB): %.1f<br>\n",
		"Number of averages: %d<br>\n",
		"Acquisition range(100 pico-seconds): %d<br>\n",
		"Acquisition range distance: %.1f<br>\n",
		"Front panel offset(100 pico-seconds): %d<br>\n",
		"Noise floor level(dB): %.3f<br>\n",
		"Noise floor scale factor: %.3f<br>\n",
		"Power offset first point(dB): %.3f<br>\n",
		"Loss threshold(dB): %.3f<br>\n",
		"Reflectance threshold(dB): %.3f<br>\n",
		"End of fiber threshold(dB): %.3f<br>\n",
		"Trace type: %s<br>\n"};

	/**
	 * The count uses %s, so it formats whatever numeric type the getter returns; marker positions
	 * arrive already turned into text by Arrays.toString.
	 */
	private static final String[] keyEventBlockFields = { 
		"Number of key event: %s<br>\n",
		"End to end loss(dB): %.3f<br>\n",
		"End to end marker positions(100 pico-seconds): %s<br>\n",
		"Optical return loss(dB): %.3f<br>\n",
		"Optical return loss marker positions(100 pico-seconds): %s<br>\n"};

	private static final String[] keyEventFields = { 
		"<b>Event number: %d</b><br>\n",
		"Event Distance(meter): %.3f<br>\n",
		"AttenuationCoefficientLeadInFiber(dB): %.3f<br>\n",
		"Event loss(dB): %.3f<br>\n",
		"Event reflectance(dB): %.3f<br>\n",
		"Event code: %s<br>\n",
		"Loss measurement technique: %s<br>\n",
		"Marker locations: %s<br>\n",
		"Comment: %s<br>\n"};

	private static final String[] dataPointFields = { 
		"Number of data point: %d<br>\n",
		"Total numberof scale factors used: %d<br>\n"};


	// Build the HTML text with general, supplier, fixed and key event parameters.
	private String formatDataPanelText(OtdrData otdrData) {
		// The 5000 characters are only a starting capacity; the buffer grows for traces with many
		// key events.
		StringBuffer buffer = new StringBuffer(5000);
		buffer.append(START_HTML);
		// No <br> here: the first h2 heading that follows already starts a new block.
		buffer.append("Trace name: " + otdrData.getTraceName() + "\n");
		
		
		// General parameters.
		buffer.append("<h2>General Parameters</h2>\n");

		// Each section below adds its heading before formatting its values, so a section whose
		// lengths do not match still shows its heading, with no values under it.
		GeneralParameters gParams = otdrData.getGeneralParameters();
		Object[] values = new Object[] { 
				gParams.getLanguageCode(),
				gParams.getFiberType(),
				gParams.getNominalWavelength(),
				gParams.getOriginatingLocation(),
				gParams.getTerminatingLocation(),
				gParams.getUserOffset(),
				gParams.getUserOffsetDistance(),
				gParams.getOperator(),
				gParams.getComment() };

		formatParameters(buffer, genParamsFields, values);


		// Supplier parameters.
		buffer.append("<h2>Supplier Parameters</h2>\n");

		SupplierParameters sParams = otdrData.getSupplierParameters();
		values = new Object[] { 
				sParams.getSupplierName(),
				sParams.getOpticalModuleId(),
				sParams.getOpticalModuleSerialNumber(),
				sParams.getSoftwareRevision(), };

		formatParameters(buffer, supParamsFields, values);

		
		// Fixed parameters.
		buffer.append("<h2>Fixed Parameters</h2>\n");

		FixedParameters fParams = otdrData.getFixedParameters();
		// Requires the pulse width, data spacing and data point arrays each to have at least one
		// element; an empty array throws ArrayIndexOutOfBoundsException.
		values = new Object[] { 
				fParams.getDataTimeStamp(),
				fParams.getUnitsOfDistance(),
				fParams.getActualWavelength(),
				fParams.getAcquisitionOffset(),
				fParams.getAcquisitionOffsetDistance(),
				fParams.getTotalNumberOfPulseWidthsUsed(),
				fParams.getPulseWidthsUsed()[0],
				fParams.getDataSpacing()[0],
				fParams.getNumberOfDataPointsForEachPulseWidth()[0],
				fParams.getGroupIndex(),
				fParams.getBackscatterCoefficient(),
				fParams.getNumberOfAverages(),
				fParams.getAcquisitionRange(),
				fParams.getAcquisitionRangeDistance(),
				fParams.getFrontPanelOffset(),
				fParams.getNoiseFloorLevel(),
				fParams.getNoiseFloorScaleFactor(),
				fParams.getPowerOffsetFirstPoint(),
				fParams.getLossThreshold(),
				fParams.getReflectanceThreshold(),
				fParams.getEndOfFiberThreshold(),
				fParams.getTraceType() };

		formatParameters(buffer, fixedParamsFields, values);
		

		// Key Events parameters.
		buffer.append("<h2>Key Events</h2>\n");

		KeyEventsBlock keyEventblocks = otdrData.getEventsBlock();
		// A trace with no key event block still gets the summary lines, filled from a freshly
		// built KeyEventsBlock, but no per-event paragraphs.
		if (keyEventblocks != null) {
			values = new Object[] { 
				keyEventblocks.getNumberOfKeyEvent(),
					keyEventblocks.getEndToEndLoss(),
					Arrays.toString(keyEventblocks.getEndToEndMarkerPositions()),
					keyEventblocks.getOpticalReturnLoss(),
					Arrays.toString(keyEventblocks.getOpticalReturnLossMarkerPositions()) };

			formatParameters(buffer, keyEventBlockFields, values);
				
			KeyEvent[] events = keyEventblocks.getKeyEvents();
			// Each event becomes its own paragraph, so events are visually separated without extra
			// markup in keyEventFields.
			for (KeyEvent event : events) {
				buffer.append("<p>");
				formatKeyEvent(buffer, event);
				buffer.append("</p>");
			}
		} else {
			// No parameters block available, default values used.
			KeyEventsBlock defaultKeyEventblocks = new KeyEventsBlock();
			values = new Object[] { 
					defaultKeyEventblocks.getNumberOfKeyEvent(),
					defaultKeyEventblocks.getEndToEndLoss(),
					Arrays.toString(defaultKeyEventblocks.getEndToEndMarkerPositions()),
					defaultKeyEventblocks.getOpticalReturnLoss(),
					Arrays.toString(defaultKeyEventblocks.getOpticalReturnLossMarkerPositions()) };
			
			formatParameters(buffer, keyEventBlockFields, values);
		}

		buffer.append("</body></html>");

		return buffer.toString();
	}

	
	// Auxiliary method to format the output.
	private static void formatParameters(StringBuffer buffer, 
			String[] paramPatterns, Object[] paramValues) {

		// Mismatched lengths append nothing rather than fail; for example nine patterns with eight
		// values leave that section empty under its heading.
		if ((paramPatterns == null) || (paramValues == null) 
				|| (paramPatterns.length != paramValues.length)) {
			return;
		}

		int idx = 0;
		for (idx = 0; idx < paramPatterns.length; idx++) {
			// String.format uses the default locale, so decimal separators in the %.1f and %.3f
			// values follow the JVM's locale.
			buffer.append(String.format(paramPatterns[idx], paramValues[idx]));
		}
	}

	
	// Auxiliary method to format the output.
	public static void formatKeyEvent(StringBuffer buffer,
			KeyEvent event) {
		
		// Order must match keyEventFields: the event number goes to %d and the distance to %.3f.
		Object[] values = new Object[] {
			event.getEventNumber(),
			event.getEventDistance(),
			event.getAttenuationCoefficientLeadInFiber(),
			event.getEventLoss(),
			event.getEventReflectance(),
			event.getEventCode(),
			event.getLossMeasurementTechnique(),
			Arrays.toString(event.getMakerLocations()),
			event.getComment() };
		
		formatParameters(buffer, keyEventFields, values);
	}

	private static void log(String msg) {
		// Prints only when the system property equals "true" exactly, as with
		// -DdesignLogging=true; "TRUE" or an unset property prints nothing.
		if ("true".equals(System.getProperty("designLogging")))
			System.out.println(msg);
	}
}
