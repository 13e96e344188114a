package com.sellara.optical.viking.otdr.graph;

import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HexFormat;
import java.util.Map;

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
		// Help IDs go on the view returned, after any rebuild.
		OTDRGraphView view = getOtdrGraphView();
		HelpSystem.setHelpIDForAll(view, helpReference, "sm.6500.r93.OTDRgraph.window");
		return view;
	}
	@Override
	public void start() {
		// Shows the SOR files the OTDR window hands in now, and again each time a later View or
		// Show in Graph brings this open view to the front.
		final Component view = getView();
		view.addHierarchyListener(new HierarchyListener() {
			public void hierarchyChanged(HierarchyEvent e) {
				if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && view.isShowing()) {
					showSorFiles((OTDRGraphView) view);
				}
			}
		});
		showSorFiles();
	}

	/**
	 * Loads each SOR file under the product property GRAPH_VIEW_PRODUCT_KEY (file name to the
	 * file's bytes as hexadecimal digits, as streamed) as a trace of the viewer, then clears it.
	 */
	@SuppressWarnings("unchecked")
	private void showSorFiles(OTDRGraphView view) {
		Map<String, String> sorFiles = (Map<String, String>) product.getProductProperty(OtdrConstants.GRAPH_VIEW_PRODUCT_KEY);
		if (sorFiles == null) {
			return;
		}
		product.setProductProperty(OtdrConstants.GRAPH_VIEW_PRODUCT_KEY, null);
		try {
			File dir = Files.createTempDirectory("sor").toFile();
			for (Map.Entry<String, String> sorFile : sorFiles.entrySet()) {
				File file = new File(dir, sorFile.getKey());
				Files.write(file.toPath(), HexFormat.of().parseHex(sorFile.getValue().replaceAll("\\s", "")));
				view.getOtdrViewerController().loadTrace(file.getPath());
				file.delete();
			}
			dir.delete();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private void showSorFiles() {
		showSorFiles(getOtdrGraphView());
	}
	@Override
	public void stop() {}
}
