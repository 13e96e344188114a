package com.sellara.optical.viking.controlPlane.osrpProvisioning.common;

import java.awt.Component;

import javax.swing.JTabbedPane;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.Session;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.client.LineController;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client.LocalNodesController;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client.RemoteNodesController;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.client.OsrpController;

/**
 * The OSRP Provisioning application of a network element: a tab pane that hosts the tabs of the
 * OSRP instance, the local and remote OSRP nodes, the OSRP lines and the local and remote OSRP
 * links. Each tab is run by its own
 * controller, which reads the product and the user's rights from here.
 */
public class OsrpProvisioningApplication implements Application, OsrpResourceAdapter {

    private final Session session;

    private final Product product;

    /** True when the user may change the configuration (the user is not read-only). */
    private final boolean hasWritePermission;

    private JTabbedPane view;

    public OsrpProvisioningApplication(Session aSession, Product aProduct, Security aSecurity) {
        session = aSession;
        product = aProduct;
        hasWritePermission = !aSecurity.isReadOnly();
    }

    public Product getProduct() {
        return product;
    }

    /**
     * True when the Add, Edit and Delete actions are allowed (the user is not read-only).
     */
    public boolean hasWritePermission() {
        return hasWritePermission;
    }

    @Override
    public String getTitle() {
        return bundle.getStringSafely("osrpProvisioningTitle");
    }

    /**
     * The tab pane; the tabs' controllers are made (and start retrieving) the first time.
     */
    @Override
    public synchronized Component getView() {
        if (view == null) {
            view = new JTabbedPane();
            view.addTab(bundle.getStringSafely("tab.osrp"),
                    new OsrpController(this, session, product).getOsrpView());
            view.addTab(bundle.getStringSafely("tab.localNodes"),
                    new LocalNodesController(this, session, product).initializeLocalNodes());
            view.addTab(bundle.getStringSafely("tab.remoteNodes"),
                    new RemoteNodesController(this, session, product).initializeRemoteNodes());
            view.addTab(bundle.getStringSafely("tab.lines"),
                    new LineController(this, session, product).getLineView());
            LinksApplication links = new LinksApplication(this, (Viking) product);
            view.addTab(bundle.getStringSafely("tab.localLinks"), links.getLocalLinksView());
            view.addTab(bundle.getStringSafely("tab.remoteLinks"), links.getRemoteLinksView());
        }
        return view;
    }

    @Override
    public void start() {
        getView();
    }

    @Override
    public void stop() {
    }

    @Override
    public void disconnect() {
    }
}
