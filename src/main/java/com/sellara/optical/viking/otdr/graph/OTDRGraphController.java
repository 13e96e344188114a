/*
 * Holds the product and session that the graph application hands in, plus a graph view once one is
 * set through setOtdrGravView. getView and getOtdrView return that view, which stays null until it
 * is set. initializeView makes the view visible, so it has to be called after the setter. The
 * title comes from the shared graph resource bundle, and the lifecycle methods do nothing.
 */
package com.sellara.optical.viking.otdr.graph;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;

public class OTDRGraphController implements Application,OTDRGraphResource {

	private Viking product;
	private Session session;
	private OTDRGraphView otdrGraphViewDialog = null;
	private OTDRGraphApplication otdrGraphApplication;

	public OTDRGraphController(Viking product, Session session,OTDRGraphApplication graphApplication) {
		this.product = product;
		this.session = session;
		this.otdrGraphApplication = graphApplication;

	}

	void initializeView() {
		otdrGraphViewDialog.setVisible(true);
	}

	void setOtdrGravView(OTDRGraphView otdrGrphView){
		otdrGraphViewDialog = otdrGrphView;
	}

	OTDRGraphView getOtdrView() {
		return otdrGraphViewDialog;
	}

	public Viking getProduct() {
		return product;
	}

	public void setProduct(Viking product) {
		this.product = product;
	}

	public Session getSession() {
		return session;
	}

	public void setSession(Session session) {
		this.session = session;
	}

	@Override
	public void disconnect() {}

	public String getTitle() {
		// The bundle maps the key GraphView.menuItem to "OTDR Graph View".
		return graphResources.getStringSafely("GraphView.menuItem");
	}

	@Override
	public Component getView() {
		return otdrGraphViewDialog;
	}

	@Override
	public void start() {}

	@Override
	public void stop() {}

}
