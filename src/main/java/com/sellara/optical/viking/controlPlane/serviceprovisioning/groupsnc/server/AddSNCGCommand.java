/*
 * Builds an ENT-SNCG request from a GroupSNC and, once the request completes, returns that same
 * GroupSNC as its result. The constructor writes route, route exclusivity, remote node and label
 * into parameter block 6, with PRTT always UNPROTECTED_HIGH. Frequency, dead-band and SNC-list
 * parameters are added only when they are set. The primary state, when present, goes to block 7
 * position 0.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server;

import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.text.DecimalFormat;

public class AddSNCGCommand extends SNCGCommand<GroupSNC> {

	/**
	 * Frequencies are sent with exactly six decimals, so 193.1 becomes "193.100000".
	 */
	private DecimalFormat decimalFormat_Frequency = new DecimalFormat("#.000000");
	/**
	 * Dead bands get three decimals, and because the integer digit is optional, 0.5 becomes
	 * ".500".
	 */
	private DecimalFormat decimalFormat_DeadBand = new DecimalFormat("#.000");
	private GroupSNC addedGRoupSNCData;
	
	public AddSNCGCommand(Session mySession, GroupSNC gSNC) {
		
		super("ENT-SNCG", mySession, gSNC.getAid());
			
			setParameter(6, "DTLEXCL", gSNC.getRouteExclusive().getKey());
			setParameter(6, "DTLSN", gSNC.getRoute());
			setParameter(6, "PRTT", "UNPROTECTED_HIGH");
			setParameter(6, "RMTNODE", ((Viking) session).stringToTL1(gSNC.getRmtNode()));
			setParameter(6,"LABEL", ((Viking)mySession).stringToTL1(gSNC.getLabel()));
		
			// -1.0 marks an unset value
			if (gSNC.getMaxFreq() != -1.0) {
			    setParameter(6, "MAXFREQ", String.valueOf(decimalFormat_Frequency.format(gSNC.getMaxFreq())));
			}

			if (gSNC.getMinFreq() != -1.0) {
				setParameter(6,"MINFREQ", String.valueOf(decimalFormat_Frequency.format(gSNC.getMinFreq())));
			}
			
			if (gSNC.getdBMaxFreq() != -1.0) {
				setParameter(6,"MAXFREQDB", String.valueOf(decimalFormat_DeadBand.format(gSNC.getdBMaxFreq())));
			}
			if (gSNC.getDbMinFreq() != -1.0) {
				setParameter(6,"MINFREQDB", String.valueOf(decimalFormat_DeadBand.format(gSNC.getDbMinFreq())));
			}
			
			if (gSNC.getAssociatedSNCAIDs()!=null && !gSNC.getAssociatedSNCAIDs().isEmpty()) {
				setParameter(6, "SNCLIST", listToTL1(gSNC.getAssociatedSNCAIDs()));
			}
			if (gSNC.getPrimaryState() != null ){
				setParameter(7, 0, gSNC.getPrimaryState().getKey());
			}

			addedGRoupSNCData=gSNC;

	}
	
	
	@Override
	protected GroupSNC parseLine(TL1Line line) {
		// The response line is not read; the result is the object the request was built from.
		return addedGRoupSNCData;
	}

}
