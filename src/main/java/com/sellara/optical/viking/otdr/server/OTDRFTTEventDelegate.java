/*
 * Turns autonomous DBCHG reports about FTT entries into model updates. update relies on setData
 * and setCaller having run first: setData wraps the raw report in a DBCHGEventReport, and update
 * reads the command name from block 1 of its TL1 line. ENT-FTT and ED-FTT reports are parsed into
 * an OtdrFTTData for handleDBChange, DLT-FTT passes only the first AID to handleDBChangeForDelete,
 * and any other command is ignored.
 */
package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrFTTData;
import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.HashMap;
import java.util.Map;

public class OTDRFTTEventDelegate implements ModelEventDelegateI, OtdrConstants {

	private OtdrModel model;
	private DBCHGEventReport data;
	private Product product;

	@Override
	public void setCaller(Object model) {
		// A caller that is not an OtdrModel is ignored and model stays null, so a later update
		// matching an FTT command would throw NullPointerException.
		if (model instanceof OtdrModel) {
			this.model = (OtdrModel) model;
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

		if (tl1Command.equals("ENT-FTT")
				|| tl1Command.equals("ED-FTT")) {
			String[] parameters = data.getKeyParams();
			model.handleDBChange(parse(parameters));
		} else if (tl1Command.equals("DLT-FTT")) {
			model.handleDBChangeForDelete(data.getAids()[0]);

		}

	}

	private OtdrFTTData parse(String[] parameters) {
		TL1Token token = null;
		OtdrFTTData fttData = null;
		Map<String, String> attributes = new HashMap<String, String>();
		// Empty parameters are skipped; each other one is split by TL1Token into key and value,
		// and a key repeated later overwrites the earlier value.
		for (int i = 0; i < parameters.length; i++) {
			if (!parameters[i].isEmpty()) {
				token = new TL1Token(parameters[i]);
				attributes.put(token.key, token.value);
			}
		}

		// Keys missing from the report become null fields, the password is never read, and the AID
		// is the first entry of the report's AID list.
		fttData = new OtdrFTTData(data.getAids()[0],
				attributes.get("STARTDISTANCE"), attributes.get("ENDDISTANCE"),
				attributes.get("EVENTLABEL"), attributes.get("LOSSVALUE"));

		return fttData;
	}
}
