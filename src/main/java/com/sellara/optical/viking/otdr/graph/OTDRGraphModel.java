/*
 * Keeps the session and equipment model passed to the constructor and returns them from its
 * getters; the product argument is not kept. getData returns null, so callers receive no
 * collection from it.
 */
package com.sellara.optical.viking.otdr.graph;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.util.Collection;

public class OTDRGraphModel extends CommonModel implements CommandListenerI  {
	private EquipmentModelI eqpModel = null;	// The overall equipment model
	private Session session;
	public OTDRGraphModel(Product oProduct,Session session, EquipmentModelI eqpModel) {
		this.session = session;
		this.eqpModel = eqpModel;
	}

	@Override
	public Collection getData() {
		return null;
	}

	public Session getSession() {
		return session;
	}
	public EquipmentModelI geteqpModel() {
		return eqpModel;
	}
}
