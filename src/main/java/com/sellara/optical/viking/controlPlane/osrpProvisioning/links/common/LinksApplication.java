package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.ApplicationI;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisioningApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.LocalLinksController;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.LocalLinksView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.remoteLinks.client.RemoteLinksController;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.remoteLinks.client.RemoteLinksView;

/**
 * The Links part of the OSRP provisioning window: it makes the controllers of the Local Links and
 * Remote Links tabs (which then retrieve their links) and hands them the window they are shown in.
 */
public class LinksApplication implements ApplicationI {

	private final OsrpProvisioningApplication osrpProvApp;
	private final Viking product;
	private LocalLinksController localLinksController;
	private RemoteLinksController rmtLinksController;

	public LinksApplication(OsrpProvisioningApplication aOsrpProvApp, Viking aProduct) {
		osrpProvApp = aOsrpProvApp;
		product = aProduct;
	}

	/** The OSRP provisioning window the links tabs are in. */
	public OsrpProvisioningApplication getOsrpProvApp() {
		return osrpProvApp;
	}

	/** The title of the OSRP provisioning window the links tabs are in. */
	@Override
	public String getTitle() {
		return osrpProvApp.getTitle();
	}

	/** The links tabs hold no NE resource beyond their controllers, which go with the window. */
	@Override
	public void disconnect() {
	}

	public Viking getProduct() {
		return product;
	}

	public synchronized LocalLinksController getLocalLinksController() {
		if (localLinksController == null) {
			localLinksController = new LocalLinksController(this, product);
		}
		return localLinksController;
	}

	public synchronized RemoteLinksController getRmtLinksController() {
		if (rmtLinksController == null) {
			rmtLinksController = new RemoteLinksController(this, product);
		}
		return rmtLinksController;
	}

	/** The Local Links tab. */
	public LocalLinksView getLocalLinksView() {
		return getLocalLinksController().getLocalLinksView();
	}

	/** The Remote Links tab. */
	public RemoteLinksView getRemoteLinksView() {
		return getRmtLinksController().getRemoteLinksView();
	}
}
