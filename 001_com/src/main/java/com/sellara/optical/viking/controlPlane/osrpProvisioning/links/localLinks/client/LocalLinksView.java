/*
 * Builds the Swing panel for the local-links provisioning tab: a links grid on top, a row of
 * Add/Edit/Delete buttons below it, and a collapsible "Details" section at the bottom. The
 * constructor stores the product and application handle before initialize() runs, because the
 * button setup and the details panel both read them. The buttons are handed out through getters so
 * other code can attach listeners and switch them on and off. On a photonics shelf the Add button
 * is disabled, and the grid's available-wavelengths button is placed in the button row.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisioningApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksDetailsPanel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksView;
import com.jalnovel.common.widgets.BirdBeak;
import com.jalnovel.optical.viking.Viking;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Pluggable view provider for the Viking on the Local provisioning tab.
 */
@SuppressWarnings("serial")
public class LocalLinksView extends JPanel implements
        OsrpResourceAdapter {

    LocalLinksController controller;

    /**
     * Created in initialize(); the retrieve and available-wavelengths getters delegate to it.
     */
    private LinksView linksView;
    /**
     * Created lazily by getLinksDetailsPanel(), so it is built at most once per view.
     */
    private LinksDetailsPanel linksDetailsPanel;
    private BirdBeak linksDetailsBirdBeak;
    
    private JPanel linksTabPane = new JPanel();
    private JPanel linksButtonPanel = new JPanel();
    private JButton linksAddButton = new JButton();
    private JButton linksEditButton = new JButton();
    private JButton linksDeleteButton = new JButton();
    OsrpProvisioningApplication osrpApp;

    private Viking product;

    /**
     * Both fields must be assigned before initialize(), since getButtonsPanel() dereferences
     * osrpApp and product and the details panel is built from them.
     */
    public LocalLinksView(Viking product, OsrpProvisioningApplication osrpApp) {

        this.product = product;
        this.osrpApp = osrpApp;
        
        initialize();
    }

    /**
     * Gets the handle to the application. 
     */
    public OsrpProvisioningApplication getOsrpProvApp() {
        return osrpApp;
    }
    
    private void initialize() {

        // Children go in rows 1, 3 and 4; GridBagLayout gives empty rows no height, so the gaps
        // only fix the top-to-bottom order.
        this.setLayout(new GridBagLayout());

        // Must exist before getButtonsPanel() runs, because the photonics branch there asks
        // linksView for its available-wavelengths button.
        linksView = new LinksView(product);

        // links grid view
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // The grid is the only child with weighty 1.0, so it takes all extra height; ipady adds
        // 100 pixels to its minimum height.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        gridBagConstraints.ipady = 100;
        this.add(linksView, gridBagConstraints);

        // Add button to the Window
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        // The button row stretches across the width only; weighty stays at its default of 0, so it
        // keeps its height when the window grows.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;

        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        this.add(getButtonsPanel(), gridBagConstraints);

        // Bird Beaks
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        this.add(getLinksDetailsBirdBeak(), gridBagConstraints);
    }

    /**
     * This method initializes jPanel
     * 
     * @return JPanel
     */
    private JPanel getButtonsPanel() {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // Fixed 300x30 size, so the button row does not resize with the window.
        linksButtonPanel.setMinimumSize(new Dimension(300, 30));
        linksButtonPanel.setPreferredSize(new Dimension(300, 30));
        linksButtonPanel.setLayout(new GridBagLayout());

        linksAddButton.setText("Add..");
        linksAddButton.setEnabled(osrpApp.isReadOnlyPermission());
        linksAddButton.setMaximumSize(new Dimension(80, 23));
        linksAddButton.setMinimumSize(new Dimension(80, 23));
        linksAddButton.setPreferredSize(new Dimension(80, 23));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        linksButtonPanel.add(linksAddButton, gridBagConstraints);

        linksEditButton.setText("Edit..");
        // Edit and Delete start disabled; only callers holding the getters can enable them later.
        linksEditButton.setEnabled(false);
        linksEditButton.setMaximumSize(new Dimension(80, 23));
        linksEditButton.setMinimumSize(new Dimension(80, 23));
        linksEditButton.setPreferredSize(new Dimension(80, 23));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        linksButtonPanel.add(linksEditButton, gridBagConstraints);

        linksDeleteButton.setText("Delete");
        linksDeleteButton.setEnabled(false);
        linksDeleteButton.setMaximumSize(new Dimension(80, 23));
        linksDeleteButton.setMinimumSize(new Dimension(80, 23));
        linksDeleteButton.setPreferredSize(new Dimension(80, 23));
        
        // Delete gets its own constraints so that the branch below can decide its weights before
        // it is added.
        GridBagConstraints gridBagConstraintsDelete = new GridBagConstraints();
        gridBagConstraintsDelete.gridx = 2;
        gridBagConstraintsDelete.gridy = 0;
        gridBagConstraintsDelete.anchor = GridBagConstraints.WEST;
        gridBagConstraintsDelete.insets = new Insets(0, 10, 0, 0);
        
        // On a photonics shelf, Add is disabled and the wavelengths button goes in column 3 with
        // weight 1.0, so it absorbs the spare width and keeps columns 0 to 2 packed to the left.
        // Otherwise Delete carries that weight instead.
        if (ControlPlaneHelper.isPhotonicsShelf(product.toString())) {
            linksAddButton.setEnabled(false);
        	gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridx = 3;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.weightx = 1.0d;
            gridBagConstraints.weighty = 1.0d;
            gridBagConstraints.insets = new Insets(0, 10, 0, 0);
            getAvailableWavelengthsButton().setEnabled(false);
            linksButtonPanel.add(getAvailableWavelengthsButton(),
                    gridBagConstraints);
        } else {
        	gridBagConstraintsDelete.weightx = 1.0d;
        	gridBagConstraintsDelete.weighty = 1.0d;
        }

        // Added after the branch so that Delete's constraints already include any weights set
        // there.
        linksButtonPanel.add(linksDeleteButton, gridBagConstraintsDelete);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        linksTabPane.add(linksButtonPanel, gridBagConstraints);
        return linksButtonPanel;

    }

    public JButton getAddLinksButton() {
        return linksAddButton;
    }

    public JButton getEditLinksButton() {
        return linksEditButton;
    }

    public JButton getDeleteLinksButton() {
        return linksDeleteButton;
    }

    public JButton getRetrieveLinksButton() {
        // Returns null only when linksView has not been created yet; once the constructor has run,
        // it is set.
        if(linksView!=null){
        return linksView.getRetrieveButton();
        }else
            return null;
    }

    public LinksView getLinksView() {
        return linksView;
    }

    public LinksDetailsPanel getLinksDetailsPanel() {
        // The first call builds the panel and later calls return the same instance; passing this
        // lets the details panel reach back to the view.
        if (linksDetailsPanel == null) {
            
            linksDetailsPanel = new LinksDetailsPanel(product, this, osrpApp);
            return linksDetailsPanel;
        }
        return linksDetailsPanel;
    }
    
    public JButton getAvailableWavelengthsButton() {
    	// No null check, so this depends on initialize() having already created linksView.
    	return linksView.getAvailableWavelengthsButton();
    }
    
    /**
     * This method initializes linksDetailsBirdBeak
     * 
     * @return BirdBeak
     */
    private JPanel getLinksDetailsBirdBeak() {
        // Built once, on first use; the title is "Details" and the content comes from
        // getLinksDetailsPanel(), which creates that panel if needed.
        if (linksDetailsBirdBeak == null) {
            linksDetailsBirdBeak = new BirdBeak();
            linksDetailsBirdBeak.setText("Details");
            linksDetailsBirdBeak.setComponent(getLinksDetailsPanel());
        }
        return linksDetailsBirdBeak;
    }
}
