/*
 * Holds the attributes of one remote node as strings: nine set once through the constructor and
 * read through getters, plus an AID that starts empty and can be changed later. Equality looks
 * only at the AID and the node name.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server;

public class RemoteNodesData {
	
	private String ipAddr ="";
	private String local="";
	private String osrpBlockedNodeOperst = "";
	
	private String osrpNodeId = "";
	private String osrpNodeName = "";
	private String osrpNodeType = "";
	private String nbrps = "";
	private String mbbCapability ="";
	private String rhpCapability = "";
	/**
	 * Not among the constructor arguments, so it stays "" until setOsrpAid is called.
	 */
	private String osrpAid ="";

	

	
	/**
	 * The argument order differs from the field order: nbrps is the third argument, before the
	 * blocked-node state.
	 */
	public RemoteNodesData(String aIpAddr, String aLocal, String aNbrps, String aOsrpBlockedNodeOperst,
						   String aOsrpNodeId, String aOsrpNodeName, String aOsrpNodeType,
						   String ambbCapability, String arhpCapability) {
		super();
		ipAddr = aIpAddr;
		local = aLocal;
		osrpBlockedNodeOperst = aOsrpBlockedNodeOperst;
		nbrps = aNbrps;
		osrpNodeId = aOsrpNodeId;
		osrpNodeName = aOsrpNodeName;
		osrpNodeType = aOsrpNodeType;
		mbbCapability= ambbCapability;
		rhpCapability = arhpCapability;
	}
	
	
	/**
	 * Copies through the source's getters, passing them in the constructor's argument order.
	 */
	public RemoteNodesData(RemoteNodesData nodes) {
		this(nodes.getipAddr(),nodes.getLocal(), nodes.getnbrps(), nodes.getosrpBlockedNodeOperst(),
				nodes.getosrpNodeId(), nodes.getosrpNodeName(), nodes.getosrpNodeType(),nodes.getMbbCapability(),
				nodes.getRhpCapability());
	}
	
	public String getipAddr() {
		return ipAddr;
	}
	
	public String getLocal() {
		return local;
	}
	
	public String getnbrps() {
		return nbrps;
	}
	
	public String getosrpBlockedNodeOperst() {
		return osrpBlockedNodeOperst;
	}
	
	public String getosrpNodeId() {
		return osrpNodeId;
	}
	
	public String getosrpNodeName() {
		return osrpNodeName;
	}
	
	public String getosrpNodeType() {
		return osrpNodeType;
	}
	
	public String getMbbCapability() {
		return mbbCapability;
	}
	
	public String getRhpCapability() {
		return rhpCapability;
	}
	
	public String getOsrpAid() {
		return osrpAid;
	}
	
	public void setOsrpAid(String osrpAid) {
		this.osrpAid = osrpAid;
	}
	
	
	/**
	 * Two objects are equal when their AIDs match ignoring case and their names match exactly, so
	 * "a1"/"X" equals "A1"/"X" but not "A1"/"x".
	 */
	@Override
	public boolean equals(Object obj ) {
		boolean isEqual = false;
		if (obj instanceof RemoteNodesData) {
			RemoteNodesData rnData = (RemoteNodesData)obj;
			if (getOsrpAid().equalsIgnoreCase(rnData.getOsrpAid()) &&
					getosrpNodeName().equals(rnData.getosrpNodeName())) {
				isEqual = true;
			}
		}
		return isEqual;
	}
	
}
