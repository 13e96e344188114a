/*
 * Swing panel that embeds the OTDR trace viewer. Both constructors run initialize, which sets a
 * grid-bag layout and adds the panel returned by initializeView. initializeView builds a Guice
 * injector from OtdrViewerControllerModule, takes an OtdrViewerController from it and keeps it in
 * otdrViewerController. The application later loads SOR traces through getOtdrViewerController,
 * and construction sets that field before any such call.
 */
package com.sellara.optical.viking.otdr.graph;

import com.sellara.tnui.app.otdr_viewer.client.OtdrViewerControllerModule;
import com.sellara.tnui.app.otdr_viewer.common.OtdrViewerController;
import com.google.inject.Guice;
import com.google.inject.Injector;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;

public class OTDRGraphView  extends JPanel implements OTDRGraphResource {

	private OTDRGraphController otdrGraphController;

	private OtdrViewerController otdrViewerController;

	public OTDRGraphView(OTDRGraphController otdrGraphController) {
		super();
		this.otdrGraphController = otdrGraphController;
		initialize();

	}

	public OTDRGraphView() {
		this.otdrGraphController = otdrGraphController;
		initialize();
	}

	private static final long serialVersionUID = 1L;

	public OTDRGraphController getOtdrGraphController(){
		return otdrGraphController;
	}

	public OtdrViewerController getOtdrViewerController(){
		return otdrViewerController;
	}

	private void initialize() {
		this.setName("OtdrGraphView");
		this.setLayout( new GridBagLayout() );
		this.setSize(100, 100);
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		// The single cell fills in both directions with full weight, so the viewer panel stretches
		// with this panel; the insets leave 4 pixels on the left, bottom and right and none on
		// top.
		constraints.anchor = GridBagConstraints.NORTHEAST;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.insets = new Insets( 0, 4, 4, 4 );
		add(initializeView(), constraints );
	}
    private final class OTDRWindowListener extends WindowAdapter{
        @Override
		public void windowClosing(WindowEvent e) {

      }
    }	
	/**
	 * Each call builds a new injector and overwrites otdrViewerController, so the controller that
	 * is kept belongs to the panel from the latest call.
	 */
	private Component initializeView() {
		OtdrViewerControllerModule viewerModule = new OtdrViewerControllerModule();
        Injector injector = Guice.createInjector(viewerModule);
        otdrViewerController = injector.getInstance(OtdrViewerController.class);
        return otdrViewerController.getPanel();
    }
	
	private JPanel getGraphViewPanel() {
		JPanel graphPanel = null;
		if(graphPanel == null){
			graphPanel = new JPanel(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);
			graphPanel.add(initializeView(), gridBagConstraints);
		}
		return graphPanel;
	}
}
