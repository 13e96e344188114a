/*
 * Builds the command for the COMMAND_ENT_TMGTP code on one AID. The constructor passes the code,
 * session and AID to SyncCommand and then copies every entry of the caller's map into named
 * parameter block 6. Reply lines are not parsed here: parseLine returns the inherited response as
 * it is.
 */
package com.sellara.optical.viking.sync.ieee1588.tl1.add;

import com.sellara.optical.viking.sync.tl1.SyncCommand;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class AddTMGTP extends SyncCommand<Response> {

	/**
	 * These are key names a caller can put in the map. SyncEventDelegate reads the same names
	 * (TMGCLK, INTERFACE, PKTSYNC and the keys below) from ENT-TMGTP reports.
	 */
	public static final String TMGCLK="TMGCLK";
	public static final String INTERFACE="INTERFACE";
	public static final String PKTSYNC="PKTSYNC";

        public static final String MASTER_ONLY_KEY = 		"MASTERONLY";
        public static final String LOCAL_PRIORITY_KEY = 	"LOCALPRIORITY";
        public static final String DELAY_ASYMM_KEY = 		"DELAYASYMM";
        public static final String MCAST_ADDRESS_KEY = 		"MCASTADDR";
	public static final String LATENCY_OVERRIDE_KEY = 	"LATENCYOVERRIDE";
	public static final String INGR_LATENCY_KEY = 		"INGRLATENCY";
	public static final String EGR_LATENCY_KEY = 		"EGRLATENCY";

	/**
	 * Every map entry is written into this parameter block. EditTMGTP uses the same block number.
	 */
	private static final int NAMED_PARAMETER_BLOCK_NUM = 6;

	public AddTMGTP(final Session session, final String aid, final Map<String, String> addedData) {
        super(COMMAND_ENT_TMGTP, session, aid);
        // A null map throws NullPointerException here, and an empty map adds no named parameters.
        // Entries are added in the map's own iteration order.
        if(!addedData.isEmpty()) {
	        final Set<Entry<String, String>> entrySet = addedData.entrySet();
        	for(final Entry<String, String> entry : entrySet) {
        		final String key = entry.getKey();
        		final String value = entry.getValue();
        		setParameter(NAMED_PARAMETER_BLOCK_NUM, key, value);
        	}
        }
    }

	/**
	 * Every line gets the inherited response field back, and the line itself is never read.
	 */
	@Override
	protected Response parseLine(final TL1Line line) {
		return response;
	}

}
