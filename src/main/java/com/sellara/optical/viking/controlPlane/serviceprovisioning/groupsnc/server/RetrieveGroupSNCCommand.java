/*
 * Sends RTRV-SNCG for one AID and turns each response line into a new GroupSNC, for the model
 * passed in. parseLine reads the named items and ignores unknown keys. It then takes the primary
 * and secondary states by position from items 0 and 1 of block 3 of the line.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server;

import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.Priority;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.ProtectionType;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model.GroupSNCModel;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

public class RetrieveGroupSNCCommand extends SNCGCommand<GroupSNC> implements ServiceProvisioningConstants {

	Session session;
	GroupSNCModel model;
	
	public RetrieveGroupSNCCommand (Session mySession, GroupSNCModel model, String aid) {
		super("RTRV-SNCG", mySession, aid, model);
		this.model = model;
		setAID(aid);
	}

	@Override
	protected GroupSNC parseLine(TL1Line line) {
		
		GroupSNC data = new GroupSNC(line.getAID());
	
		while (line.hasMoreNameItems()) {
			TL1Token token = line.getNextNameItem();
			if ("DTLEXCL".equalsIgnoreCase(token.key)) {
				data.setRouteExclusive(token.value);
			}
			else if ("LABEL".equalsIgnoreCase(token.key)) {
				data.setLabel(token.value);
			} else if ("PRIORITY".equalsIgnoreCase(token.key)) {
				// PRIORITY is read only here; the report parser in GroupSNCEventDelegate does not
				// handle it.
				data.setPriority(Priority.fromString(token.value));
			} 
			else if ("PRTT".equalsIgnoreCase(token.key)) {
				data.setPrtt(ProtectionType.fromString(token.value));
			} else if ("DTLSN".equalsIgnoreCase(token.key)) {
				data.setRoute(token.value);
			} else if ("RMTNODE".equals(token.key)) {
				data.setRmtNode(token.value);
			} else if ("MINFREQ".equals(token.key)) {
				// A value that is not a number makes Double.parseDouble throw
				// NumberFormatException, which ends the parse of this line.
				data.setMinFreq(Double.parseDouble(token.value));
			} else if ("MAXFREQ".equals(token.key)) {
				data.setMaxFreq(Double.parseDouble(token.value));
			} else if ("MAXFREQDB".equals(token.key)) {
				data.setdBMaxFreq(Double.parseDouble(token.value));
			} else if ("MINFREQDB".equals(token.key)) {
				data.setDbMinFreq(Double.parseDouble(token.value));
			}
			else if ("SNCLIST".equals(token.key)) {
				data.setAssociatedSNCs(token.value);
			} 
			else if ("SNCGEPSTATE".equalsIgnoreCase(token.key)) {
				// One SNCGEPSTATE value fills both the type and the status.
				data.setSNCGEPType(token.value);
				data.setSNCGEPStatus(token.value);
			}
		}
		
			data.setPrimaryState(line.getItem(3, 0));
			data.setSecondaryState(line.getItem(3, 1));
			
		return data;
	}
	
}
