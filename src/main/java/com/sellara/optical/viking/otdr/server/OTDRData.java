/*
 * Mutable holder for an AID, its adjacency and whether a trace has started. The strings start
 * empty and the flag starts false, and the setters store any value without checks.
 */
package com.sellara.optical.viking.otdr.server;

public class OTDRData {
	private  String aid = "";
	private  String adjacency = "";
	private  boolean isOtdrTraceStarted = false;


	public void setAID(String aid) {
		this.aid = aid;
	}
	public String getAdjacency() {
		return adjacency;
	}
	public String getAID() {
		return aid;
	}
	public void setAdjacency(String adjacency) {
		this.adjacency = adjacency;
	}
	public boolean isOtdrTraceStarted() {
		return isOtdrTraceStarted;
	}
	public void setOtdrTraceStarted(boolean isOtdrTraceStarted) {
		this.isOtdrTraceStarted = isOtdrTraceStarted;
	}
}
