/*
 * Collects the fixed strings used by the OTDR screens: data field keys, the trace type names
 * Current and Baseline, hyphenated command names, status message prefixes, help reference IDs, and
 * alarm and event IDs. Because it extends OTDRConfigResourceAdapter, any class that implements it
 * also gets the shared bundle field.
 */
package com.sellara.optical.viking.otdr.common;

public interface OTDRConstants extends OTDRConfigResourceAdapter {

	public static final String AID = "AID";

	public static final String ADJACENCY = "Adjacency";

	public static final String FILENAME = "FileName";

	public static final String TRACETYPE = "TraceType";

	public static final String TRACETAG = "TraceTag";

	public static final String LASTUPDATETIME = "LastUpdatedTime";

	public static final String CURRENT = "Current";

	public static final String BSLN = "Baseline";

	public static final String OPR_OTDR = "OPR-OTDR";

	public static final String RLS_OTDR = "RLS-OTDR";

	public static final String SET_OTDR_BSLN = "SET-OTDR-BSLN";

	public static final String RTRV_OTDR_LIST = "RTRV-OTDR-LIST";

	public static final String RTRV_OTDR = "RTRV-OTDR";

	/**
	 * Each status prefix ends in "for " and a space, so the caller appends the subject; for
	 * example, STOP_STATUS_SUCCESS followed by an identifier gives "OTDR Trace Stopped for " plus
	 * that identifier.
	 */
	public static final String STOP_STATUS_SUCCESS = "OTDR Trace Stopped for ";

	public static final String STATUS_START_OTDR_FAILED = "Start OTDR Failed for ";

	public static final String STATUS_STOP_OTDR_FAILED = "Stop OTDR Failed for ";

	public static final String STATUS_EVT_OTDR_TRACE_FAILED = "OTDR Trace Failed for ";

	public static final String STATUS_ALM_OTDR_TRACE_IN_PROGRESS = "OTDR Trace in progress for ";

	public static final String STATUS_ALM_OTDR_TRACE_IN_PROGRESS_CLEARED = "OTDR Trace completed for ";

	/**
	 * OtdrProvisioningApplication.getView passes this ID to HelpSystem.setHelpIDForAll as the help
	 * ID for the tabbed view.
	 */
	public static final String OTDR_APPLICATION_HELP_REFERENCE_ID = "sm.6500.r93.OTDR.window";

	public static final String OTDR_GRAPHVIEW__APPLICATION_HELP_REFERENCE_ID = "sm.6500.r93.OTDRgraph.window";

	public static final String ALM_ID_OTDR_TRACE_IN_PROGRESS = "1712";

	public static final String EVT_ID_OTDR_TRACE_FAILED = "1754";

	public static final String TELEMETRYSIGNALON = "TELEMETRYSIGNALON";

	public static final String TELEMETRYSIGNALON_ERROR = "Command is not accepted if there is another OTDR Trace running on other direction in the same span";

}
