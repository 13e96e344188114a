/*
 * Builds the command for the COMMAND_ED_TMGTP code on one AID. The constructor hands the code,
 * session and AID to SyncCommand and then puts each changed setting from the map into named
 * parameter block 6. parseLine does not read reply lines; it returns the inherited response
 * unchanged.
 */
package com.sellara.optical.viking.sync.ieee1588.tl1.edit;

import com.sellara.optical.viking.sync.tl1.SyncCommand;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class EditTMGTP extends SyncCommand<Response> {

	/**
	 * This is the same parameter block AddTMGTP fills, so add and edit use one layout.
	 */
	private static final int NAMED_PARAMETER_BLOCK_NUM = 6;

	/**
	 * These are key names for the map. For ED-TMGTP reports, SyncEventDelegate reads these same
	 * names.
	 */
	public static final String INTERFACE="INTERFACE";
	public static final String PKTSYNC="PKTSYNC";

        public static final String MASTER_ONLY_KEY = 		"MASTERONLY";
        public static final String LOCAL_PRIORITY_KEY = 	"LOCALPRIORITY";
        public static final String DELAY_ASYMM_KEY = 		"DELAYASYMM";
        public static final String MCAST_ADDRESS_KEY = 		"MCASTADDR";
	public static final String LATENCY_OVERRIDE_KEY = 	"LATENCYOVERRIDE";
	public static final String INGR_LATENCY_KEY = 		"INGRLATENCY";
	public static final String EGR_LATENCY_KEY = 		"EGRLATENCY";

	public EditTMGTP(final Session session, final String aid, final Map<String, String> modifiedParams) {
        super(COMMAND_ED_TMGTP, session, aid);
        // A null map throws NullPointerException here, and an empty map sends no named parameters.
        // Entries go in the map's iteration order.
        if(!modifiedParams.isEmpty()) {
	        final Set<Entry<String, String>> entrySet = modifiedParams.entrySet();
        	for(final Entry<String, String> entry : entrySet) {
        		final String key = entry.getKey();
        		final String value = entry.getValue();
        		setParameter(NAMED_PARAMETER_BLOCK_NUM, key, value);
        	}
        }
    }

	/**
	 * Each line returns the inherited response field without being parsed.
	 */
	@Override
	protected Response parseLine(final TL1Line line) {
		return response;
	}

}
