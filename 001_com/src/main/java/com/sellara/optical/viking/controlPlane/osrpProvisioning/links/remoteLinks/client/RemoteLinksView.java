/*
 * Builds a Swing panel in a grid-bag layout that stacks three things: the shared links view, an
 * available wavelengths button, and a Details bird beak holding a details panel. The button is
 * taken from the links view and added only when the product's string form is a photonics shelf.
 * The links view is built once during construction. The bird beak and the details panel are
 * created on first request and then reused.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.remoteLinks.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisioningApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksDetailsPanel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel;
import com.jalnovel.common.widgets.BirdBeak;
import com.jalnovel.optical.viking.Viking;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Panel that shows the links view, an available wavelengths button on
 * photonics shelves, and a collapsible details section.
 */

public class RemoteLinksView extends JPanel implements OsrpResourceAdapter{
    private LinksModel linksModel;
    private LinksView linksView;
    private LinksDetailsPanel linksDetailsPanel;
    private BirdBeak linksDetailsBirdBeak;
    private Viking product;
    private OsrpProvisioningApplication osrpApp;

    /**
     * Both fields must be set before initialize runs, because the layout code reads product and
     * the details panel built during layout reads both product and osrpApp.
     */
    public RemoteLinksView(Viking product,
				OsrpProvisioningApplication osrpApp) {
	super();
	RemoteLinksView.this.product = product;
	RemoteLinksView.this.osrpApp = osrpApp;
	initialize();
    }

    public void dispose() {
    }

    private void initialize() {
	GridBagConstraints gridBagConstraints;

	RemoteLinksView.this.setLayout(new GridBagLayout());

	// The links view is created here, so getLinksView and getRetrieveLinksButton give null until
	// this line has run.
	linksView = new LinksView(RemoteLinksView.this.product);

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints.weightx = 1.0D;
	// Only this cell has a vertical weight, so the links view takes all extra height while the
	// rows below keep their preferred height.
	gridBagConstraints.weighty = 1.0D;
	gridBagConstraints.insets = new Insets(0, 10, 0, 10);
	RemoteLinksView.this.add(linksView, gridBagConstraints);

	// The button row at gridy 3 exists only for photonics shelves; otherwise the details row at
	// gridy 4 sits directly under the links view, since grid rows with no component take no space.
	if (ControlPlaneHelper
		.isPhotonicsShelf(RemoteLinksView.this.product.toString())) {
	    gridBagConstraints = new GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 3;
	    gridBagConstraints.fill = GridBagConstraints.NONE;
	    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	    gridBagConstraints.weightx = 1.0D;
	    gridBagConstraints.insets = new Insets(3, 10, 0, 10);
	    RemoteLinksView.this.add(
		    RemoteLinksView.this.getAvailableWavelengthsButton(),
		    gridBagConstraints);
	}

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 4;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints.weightx = 1.0D;
	gridBagConstraints.insets = new Insets(5, 10, 0, 10);
	RemoteLinksView.this.add(RemoteLinksView.this
		.getLinksDetailsBirdBeak(), gridBagConstraints);
    }

    /**
     * Creates the details panel on the first call, handing it this view and the application; later
     * calls return the same instance, and the bird beak obtains its component through here.
     */
    public LinksDetailsPanel getLinksDetailsPanel() {
	if (linksDetailsPanel == null) {
	    linksDetailsPanel = new LinksDetailsPanel(
		    RemoteLinksView.this.product, RemoteLinksView.this,
		    RemoteLinksView.this.osrpApp);
	}
	return linksDetailsPanel;
    }

    public LinksView getLinksView() {
	return linksView;
    }

    /**
     * Delegates to the links view's retrieve button, giving null while no links view exists.
     */
    public JButton getRetrieveLinksButton() {
	if (linksView != null) {
	    return linksView.getRetrieveButton();
	}
	return null;
    }

    /**
     * First called from initialize, which means building the bird beak also forces creation of the
     * details panel it is given as its component.
     */
    private BirdBeak getLinksDetailsBirdBeak() {
	if (linksDetailsBirdBeak == null) {
	    linksDetailsBirdBeak = new BirdBeak();
	    linksDetailsBirdBeak.setText("Details");
	    linksDetailsBirdBeak
		    .setComponent(RemoteLinksView.this.getLinksDetailsPanel());
	}
	return linksDetailsBirdBeak;
    }

    /**
     * Relies on linksView already being set; it is only called from initialize after the links
     * view has been created.
     */
    private JButton getAvailableWavelengthsButton() {
	return linksView.getAvailableWavelengthsButton();
    }
}
