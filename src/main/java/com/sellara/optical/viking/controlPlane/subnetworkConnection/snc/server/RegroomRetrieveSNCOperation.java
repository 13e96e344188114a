package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import java.util.HashMap;

import com.jalnovel.tnui.protocol.Session;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;

/**
 * Regrooms an SNC (ED-SNC with the route operation values given) and reads it back; the SNC as
 * read back is {@link #getEditedData()}.
 */
public class RegroomRetrieveSNCOperation extends EditSNCMultipleOperation {

	public RegroomRetrieveSNCOperation(HashMap<String, String> aRteoprValue, SNCData aData, SNCModel aModel,
			Session aSession, CPTypeInfo aCpInfo) {
		super(aRteoprValue, aData, aModel, aSession, aCpInfo);
	}
}
