/*
 * Handles autonomous DBCHG reports about the Raman password and forwards them to the OTDR model.
 * getFacRequestCriteria builds an EventRequestCriteria for REPT DBCHG reports keyed on SET-RAMAN,
 * while setCaller, setData and update process each delivered report. update checks that block 1 of
 * the TL1 line is SET-RAMAN-PASSWORD, parses the key parameters and passes an OTDRRamanData to
 * handleDBChangeForRamanPassword; reports with any other command are ignored.
 */
package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OTDRRamanData;
import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.HashMap;
import java.util.Map;

public class OTDRRamanPasswordDelegate implements ModelEventDelegateI, OtdrConstants {

	private OtdrModel otdrmodel;
	private DBCHGEventReport data;
	private EquipmentModel model;
	private static final String SET_RAMAN = "SET-RAMAN";
	/**
	 * Static key array handed to every criteria built by getFacRequestCriteria.
	 */
	private static String facKeys[] = { SET_RAMAN };
	private Product product;

	@Override
	public void setCaller(Object model) {
		// Only an OtdrModel is kept; otherwise otdrmodel stays null and update throws
		// NullPointerException on a matching report.
		if (model instanceof OtdrModel) {
			this.otdrmodel = (OtdrModel) model;
		}
	}

	@Override
	public void setData(AutoEventReport data) {
		this.data = new DBCHGEventReport(data);
	}

	@Override
	public void setProduct(Product product) {
		this.product = product;
	}

	@Override
	public void update() {
		TL1Line tl1Line = data.getData();
		String tl1Command = tl1Line.getBlock(1);
		if (tl1Command.equals("SET-RAMAN-PASSWORD")) {
			String[] parameters = data.getKeyParams();
			otdrmodel.handleDBChangeForRamanPassword(parse(parameters));
		} 
		
	}

	private OTDRRamanData parse(String[] parameters) {
		TL1Token token = null;
		OTDRRamanData fttData = null;
		Map<String, String> attributes = new HashMap<String, String>();
		// Empty parameters are skipped, and for a repeated key the later value wins because
		// HashMap.put overwrites.
		for (int i = 0; i < parameters.length; i++) {
			if (!parameters[i].isEmpty()) {
				token = new TL1Token(parameters[i]);
				attributes.put(token.key, token.value);
			}
		}

		// Only TARGPOWPASSWORD is taken, null when absent, paired with the first AID of the
		// report.
		fttData = new OTDRRamanData(data.getAids()[0],attributes.get("TARGPOWPASSWORD"));

		return fttData;
	}

	/**
	 * Each call returns a new criteria set to report type REPT DBCHG, the facKeys keys and
	 * DBCHGEventParser as the parser class.
	 */
	public static EventRequestCriteria getFacRequestCriteria() {
		EventRequestCriteria criteria = new EventRequestCriteria();
		criteria.setReptType("REPT DBCHG");
		criteria.setKeys(facKeys);
		criteria.setParser(DBCHGEventParser.class);
		return criteria;
	}
}
