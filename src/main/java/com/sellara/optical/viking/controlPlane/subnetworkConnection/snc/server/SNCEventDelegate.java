/*
 * Applies autonomous database change reports to the SNC model. The host supplies the model through
 * setCaller, the shelf product through setProduct, and a report through setData; update then acts
 * on the report's command code. ENT-SNC adds a parsed entry, and ED-SNC merges key parameters into
 * the stored entry and re-adds it. DLT-SNC deletes the stored entry, and STCHG-SNC updates its pst
 * and sst values. Each handled change fires a DBCHANGE notification carrying the affected entry,
 * and reports from this client's own session are skipped.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.HashMap;
import java.util.Map;

public class SNCEventDelegate implements ModelEventDelegateI, SNCConstants {

	private SNCModel model;
	private DBCHGEventReport data = null;
	private VikingShelfModel shelfModel;
	private Product product = null;

	@Override
	public void setCaller(Object caller) {
		if (caller instanceof SNCModel) {
			this.model = (SNCModel) caller;
		}
	}

	/**
	 * If setCaller supplied no model, the model is taken from the product's shelf model; this
	 * requires setProduct to have been given a Viking product.
	 */
	public SNCModel getSNCModel() {

		if (this.model == null) {
			shelfModel = (VikingShelfModel) ((Viking) this.product)
					.getShelfModel();
			this.model = shelfModel.getSNCModel();
		}
		return model;
	}

	@Override
	public void setData(AutoEventReport data) {
		// Reports of any other type are ignored and leave the previous report in place.
		if (data instanceof DBCHGEventReport) {
			this.data = (DBCHGEventReport) data;
		}

	}

	@Override
	public void setProduct(Product product) {
		this.product = product;
	}

	/**
	 * Parses and build the object out of the string data
	 * 
	 * @return instance of {@link SNCData}
	 */
	private SNCData parse() {
		TL1Token token = null;
		SNCData rowData = null;
		Map<String, String> attributes = null;
		String[] parameters = data.getKeyParams();
		String[] posParams = data.getOtherParams();
		// For ENT-SNC, every non-empty key parameter is split by TL1Token into a key and a value,
		// and the new SNCData is built from the first AID and that map.
		if ("ENT-SNC".equalsIgnoreCase(data.getCmdCode())) {
			attributes = new HashMap<String, String>();
			for (int i = 0; i < parameters.length; i++) {
				if (!parameters[i].isEmpty()) {
					token = new TL1Token(parameters[i]);
					attributes.put(token.key, token.value);
				}
			}
			rowData = new SNCData(data.getAids()[0], attributes);
			posParams = data.getOtherParams();
		
			setPrimaryState(rowData, posParams);
		} else if ("ED-SNC".equalsIgnoreCase(data.getCmdCode())) {
			// For ED-SNC, the first AID is split on dashes; part one is parsed as the shelf number
			// and part two is the lookup key, so "SNC-1-5" looks up (1, "5"). Parameters are
			// merged into the stored entry's row in place, and nothing is merged if the lookup
			// returns null.
			String ids[] = data.getAids()[0].toString().split("-");
			rowData = this.model.getsncDatafinal(Integer.parseInt(ids[1]),
					ids[2]);
			for (int i = 0; i < parameters.length; i++) {
				if (!parameters[i].isEmpty()) {
					token = new TL1Token(parameters[i]);
					if (rowData != null)
						rowData.getSncRow().put(token.key, token.value);
				}
			}
		}

		posParams = data.getOtherParams();
		setPrimaryState(rowData, posParams);

		return rowData;
	}

	/**
	 * Sets the primary state of the object
	 * 
	 * @param rowData
	 * @param posParams
	 */
	private void setPrimaryState(SNCData rowData, String[] posParams) {

		// On a photonics shelf, a non-empty first positional value becomes pst. On other shelves,
		// exactly one non-empty value is required: ["IS"] sets pst=IS, but ["IS","ACT"] sets
		// nothing.
		if (ControlPlaneHelper.isPhotonicsShelf(product.toString())) {
			if (rowData != null && !("".equals(posParams[0]))) {
				
				rowData.getSncRow().put("pst", posParams[0]);
			}
		} else {
			if (rowData != null && posParams.length == 1 && posParams[0] != null && !("".equals(posParams[0])))
				rowData.getSncRow().put("pst", posParams[0]);
		}

	}

	/**
	 * Sets the secondary state of the object
	 * 
	 * @param rowData
	 * @param posParams
	 */
	private void setSecondaryState(SNCData rowData, String[] posParams) {

		// Only photonics shelves with exactly two values set sst, so ["IS","ACT"] gives sst=ACT,
		// and pst=IS comes from setPrimaryState.
		if (ControlPlaneHelper.isPhotonicsShelf(product.toString())) {
			if (rowData != null && posParams != null && posParams.length == 2)
				rowData.getSncRow().put("sst", posParams[1]);
		}
	}

	private Map<String, String> getDataRow(TL1Line line) {
		Map<String, String> dataMap = new HashMap<String, String>();
		// A name that repeats on the line keeps its last value.
		while (line.hasMoreNameItems()) {
			TL1Token token = line.getNextNameItem();
			dataMap.put(token.key, token.value);
		}
		return dataMap;
	}

	@Override
	public void update() {

		// Without a report, or for a change made by this same session, nothing is done.
		if (data == null || data.isSameSession()) {
			return;
		}

		if (this.model != null) {
			// ENT-SNC call

			if ("ENT-SNC".equals(data.getCmdCode())) {
				SNCData sncData = parse();
				this.model.addSNC(sncData);
				fireSNCModelChanged(sncData);
			}

			// ED-SNC call
			if ("ED-SNC".equals(data.getCmdCode())) {

				SNCData sncData = parse();
				// parse returns null when the edited SNC is not in the model; the report is then
				// dropped without a notification. Otherwise the entry is removed by AID before
				// being added back.
				if (sncData == null) {
					return;
				}
				model.removeDataFromModelData(sncData.getAid());
				this.model.addSNC(sncData);
				fireSNCModelChanged(sncData);
			}
			// DLT-SNC call
			if ("DLT-SNC".equals(data.getCmdCode())) {

				String ids[] = data.getAids()[0].toString().split("-");
				SNCData sncData = this.model.getsncDatafinal(
						Integer.parseInt(ids[1]), ids[2]);
				this.model.deleteSNC(sncData);
				fireSNCModelChanged(sncData);
			}
			if ("STCHG-SNC".equals(data.getCmdCode())) {
				String sncAid = data.getAids()[0];
				VikingId theAID = new VikingId(sncAid);
				SNCData sData = this.model.getsncDatafinal(
						theAID.getShelfNumber(),
						sncAid.split(String.valueOf('-'))[2]);
				/*Setting primary and secondary state*/
				String[] paramsToCheck = data.getPositionParams();
				// A single empty positional value means the states came as key parameters, so
				// those are used instead.
				if (paramsToCheck.length == 1 && (paramsToCheck[0].isEmpty())) {
					paramsToCheck = data.getKeyParams();
				}
				setPrimaryState(sData, paramsToCheck);
				setSecondaryState(sData, paramsToCheck);
				fireSNCModelChanged(sData);
			}

		}
	}

	private void fireSNCModelChanged(final SNCData sncData) {

		// The notification carries the entry under ChangeType DBCHANGE, while its operation, error
		// and detail message are all null.
		this.model.fireModelChanged(new SNCDataChangeInfoI() {

			@Override
			public ChangeType getChangeTye() {
				return ChangeType.DBCHANGE;
			}

			@Override
			public SNCData getChangeData() {
				return sncData;
			}

			@Override
			public Object getDetailedMsg() {
				return null;
			}

			@Override
			public Operation getOperation() {
				return null;
			}

			@Override
			public OperationError getOperationError() {
				return null;
			}

		});
	}

}
