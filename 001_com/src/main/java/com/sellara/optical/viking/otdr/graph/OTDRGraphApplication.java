package com.sellara.optical.viking.otdr.graph;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;

/**
 * Wraps the OTDR graph window. The view is built eagerly and the controller lazily, on the first
 * getApplication call.
 */
public class OTDRGraphApplication implements Application, OTDRGraphResource{

	private Viking product;
	private OTDRGraphController otdrGraphController = null;
	private OTDRGraphView otdrGraphView = null;
	private String [] helpReference;
	private Session session;
	private static final long serialVersionUID = 1L;
	public OTDRGraphApplication(Product oProduct, VikingSecurity security, String[] helpRef){
		product = (Viking)oProduct;
		session = oProduct;
		helpReference = helpRef;
		// This view has no controller. Only after disconnect clears it does getOtdrGraphView build
		// one bound to the controller.
		otdrGraphView = new OTDRGraphView();
	}

	public OTDRGraphController getApplication() {
		// Created once and then reused, so every caller shares one controller.
		if(otdrGraphController == null){
			 otdrGraphController = new OTDRGraphController(product, session, this);
		}
		return otdrGraphController;
	}

	public String[] getHelpReference() {
		return helpReference;
	}

	private OTDRGraphView getOtdrGraphView() {
		if(otdrGraphView == null) {
			otdrGraphView = new OTDRGraphView(getApplication());
		}
		return otdrGraphView;
	}
	public OTDRGraphController getOTDRGraphController(){
		return otdrGraphController;
	}
	public void disconnect(){
		// The next getView rebuilds the view through getOtdrGraphView.
		otdrGraphView = null;
	}

	public String getTitle() {
		return "OTDR Graph View";
	}
	@Override
	public Component getView() {
		// Help IDs go on the view held at this moment, before any rebuild below.
		HelpSystem.setHelpIDForAll(otdrGraphView, helpReference, "sm.6500.r93.OTDRgraph.window");
		return getOtdrGraphView();
	}
	@Override
	public void start() {
		// The result is discarded; start only ensures the view exists.
		getView();
	}
	@Override
	public void stop() {}
}
