/*
 * Shows the local OSRP links screen as one Swing panel, stacked in a GridBagLayout: the LinksView
 * table on top, then a row of Add/Edit/Delete/wavelength buttons, then a collapsible "Details"
 * section holding a LinksDetailsPanel. The buttons are exposed through getters so other code can
 * attach behaviour and change their enabled state. initComponentVisibility must run after
 * construction: it hands the wavelengths button to the ComponentVisibility enum, which builds and
 * caches per-CPTypeInfo lists of the components to show for each shelf type. handleButtonState
 * re-enables Add only for OTN and SONET/SDH layers.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPShelfType;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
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
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class LocalLinksView
		extends
			JPanel
		implements
			OsrpResourceAdapter {

	LocalLinksController controller;
	private LinksView linksView;
	private LinksDetailsPanel linksDetailsPanel;
	private BirdBeak linksDetailsBirdBeak;
    OsrpProvisioningApplication osrpApp;
	private Viking product;

	private JPanel linksTabPane = new JPanel();

	private JPanel linksButtonPanel = new JPanel();
	private JButton linksAddButton = new JButton();
	private JButton linksEditButton = new JButton();
	private JButton linksDeleteButton = new JButton();

    /** Button allowing access to the advertised WL grid*/ 
    private JButton linksAvailWavelengthsButton=null;
       
	/**
	 * product and osrpApp are stored before initialize because initialize reads them: LinksView
	 * and the details panel are built with product, and the Add button's initial state comes from
	 * osrpApp.hasWritePermission().
	 */
	public LocalLinksView(Viking product, OsrpProvisioningApplication osrpApp) {
		super();
		this.product = product;
		this.osrpApp = osrpApp;
		initialize();
	}

    /**
     * LinksView prepares its own components first; the wavelengths button is then registered with
     * the enum before the visibility lists are built, because the lists store whatever component
     * reference is registered at build time.
     */
    public void initComponentVisibility(CPTypeInfo cpInfo) {
		linksView.initComponentVisibility(cpInfo);
        linksAvailWavelengthsButton = getAvailableWavelengthsButton(); 
        registerAllComponents();
        ComponentVisibility.initCompVisibilityData(cpInfo);
    }

    /**
     * ComponentVisibility constants start with a null component, so each one must be given its
     * real widget here before initCompVisibilityData copies the references into its lists.
     */
    private void registerAllComponents(){
        ComponentVisibility.linksAvailWavelengthsButton.setComponent(linksAvailWavelengthsButton);
    }
    
    /**
     * Each constant pairs a component with a string of shelf type names; the static maps turn
     * these into one component list per shelf type for each CPTypeInfo, so a new component needs
     * only a new constant and a setComponent call.
     */
    public enum ComponentVisibility {
        

        /**
         * Listed only for the PHOTONIC shelf type, so it lands only in the photonic list.
         */
        linksAvailWavelengthsButton(CPShelfType.PHOTONIC.toString(), null);


        private String cptype;
        private JComponent regComp;

        private ComponentVisibility(String cptype, JComponent comp) {
            this.cptype = cptype;
            regComp = comp;
        }

        public void setComponent(JComponent jcomponent) {
            regComp = jcomponent;
        }


        /**
         * Static maps keyed by CPTypeInfo, shared by every LocalLinksView instance; a list built
         * for one cpInfo keeps the component references registered at that moment until
         * removeCachedData drops it.
         */
        static HashMap<CPTypeInfo, ArrayList<JComponent>> otnCompMap = new HashMap<CPTypeInfo, ArrayList<JComponent>>();
        static HashMap<CPTypeInfo, ArrayList<JComponent>> phtCompMap = new HashMap<CPTypeInfo, ArrayList<JComponent>>();
        static HashMap<CPTypeInfo, ArrayList<JComponent>> sonetCompMap = new HashMap<CPTypeInfo, ArrayList<JComponent>>();

        /**
         * Looks up the three cached lists for cpInfo and passes them to
         * ControlPlaneHelper.setVisible; if initCompVisibilityData has not run for this cpInfo,
         * null is passed for that list.
         */
        public static void setVisible(CPTypeInfo cpInfo) {
            ControlPlaneHelper.setVisible(cpInfo, otnCompMap.get(cpInfo),	phtCompMap.get(cpInfo), sonetCompMap.get(cpInfo));
        }

        /**
         * Dropping all three entries makes the next initCompVisibilityData rebuild the lists from
         * the components registered at that time.
         */
        public static void removeCachedData(CPTypeInfo cpInfo) {
            otnCompMap.remove(cpInfo);
            phtCompMap.remove(cpInfo);
            sonetCompMap.remove(cpInfo);
        }

        /*
         * Initializes data for this enum class. This allows including names of
         * new components in this class alone. All other classes must use this method
         * rather than initializing the data itself.
         */
        public static void initCompVisibilityData(CPTypeInfo cpInfo) {
            // The lists are rebuilt only when at least one of the three maps has no entry for
            // cpInfo; otherwise the cached lists are kept even if setComponent has since been
            // called with a different widget.
            if (otnCompMap.get(cpInfo) == null || phtCompMap.get(cpInfo) == null
                    || sonetCompMap.get(cpInfo) == null) {
                ArrayList<JComponent> otnCompList = new ArrayList<JComponent>();
                ArrayList<JComponent> phtCompList = new ArrayList<JComponent>();
                ArrayList<JComponent> sonetCompList = new ArrayList<JComponent>();

                // The type string is matched with contains, so one constant whose string names
                // several shelf types goes into several lists.
                for (ComponentVisibility compVisibility : ComponentVisibility.values()) {
                    if (compVisibility.cptype.contains(CPShelfType.OTN.toString())) {
                        otnCompList.add(compVisibility.regComp);
                    }
                    if (compVisibility.cptype.contains(CPShelfType.PHOTONIC.toString())) {
                        phtCompList.add(compVisibility.regComp);
                    }
                    if (compVisibility.cptype.contains(CPShelfType.SONET_SDH.toString())) {
                        sonetCompList.add(compVisibility.regComp);
                    }
                }
                otnCompMap.put(cpInfo, otnCompList);
                phtCompMap.put(cpInfo, phtCompList);
                sonetCompMap.put(cpInfo, sonetCompList);
            }
        }

    }

	public OsrpProvisioningApplication getOsrpProvApp(){
		return osrpApp;
	}
	
	/**
	 * Rows 1, 3 and 4 are used; GridBagLayout gives no space to the empty rows 0 and 2, so the
	 * three parts sit directly under each other.
	 */
	private void initialize(){
		this.setLayout(new GridBagLayout());
		
		linksView = new LinksView(product);
		
		
		 
		// The links table takes all extra width and height (weights 1.0, fill BOTH), and ipady
		// adds 100 pixels to its minimum height.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 10, 0, 10);
		gridBagConstraints.ipady = 100;
	
		this.add(linksView, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 10, 0, 10);
		this.add(getButtonsPanel(), gridBagConstraints);

		
		// The constraints object from the button row is reused, so every field that must differ is
		// set again; weighty 0 leaves all extra height to the links table above.
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 10);

		this.add(getLinksDetailsBirdBeak(), gridBagConstraints);
		
	}
	
	/**
	 * Builds the button row inside an inner panel: Add follows write permission, Edit, Delete and
	 * the wavelengths button start disabled until other code enables them.
	 */
	private JPanel getButtonsPanel() {
	    GridBagConstraints gridBagConstraints = new GridBagConstraints();

        linksButtonPanel.setLayout(new GridBagLayout());
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
		linksAddButton.setText("Add..");
		//check readonly/readwrite permission
		linksAddButton.setEnabled( osrpApp.hasWritePermission() );
		linksAddButton.setMinimumSize(new Dimension(80, 23));
		linksAddButton.setPreferredSize(new Dimension(80, 23));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5,10, 0, 0);
		panel.add(linksAddButton, gridBagConstraints);

		linksEditButton.setText("Edit..");
		
		// Starts disabled because nothing can be edited or deleted before a row is chosen in the
		// table.
		linksEditButton.setEnabled(false);
		linksEditButton.setMinimumSize(new Dimension(80, 23));
		linksEditButton.setPreferredSize(new Dimension(80, 23));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5,10, 0, 0);
		panel.add(linksEditButton, gridBagConstraints);

        linksDeleteButton.setText("Delete");
		linksDeleteButton.setEnabled(false);
		linksDeleteButton.setMinimumSize(new Dimension(80, 23));
		linksDeleteButton.setPreferredSize(new Dimension(80, 23));
        GridBagConstraints gridBagConstraintsDelete = new GridBagConstraints();
        gridBagConstraintsDelete.gridx = 2;
        gridBagConstraintsDelete.gridy = 0;
        gridBagConstraintsDelete.anchor = GridBagConstraints.WEST;
		gridBagConstraintsDelete.insets = new Insets(5,10, 0, 0);
        panel.add(linksDeleteButton, gridBagConstraintsDelete);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(5, 10, 0, 0);
		// The wavelengths button belongs to LinksView and is only placed here, so this row shows
		// the same instance that getAvailableWavelengthsButton returns.
		getAvailableWavelengthsButton().setEnabled(false);
		panel.add(getAvailableWavelengthsButton(), gridBagConstraints);

		
        gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints.weightx = 1;
		linksButtonPanel.add(panel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        linksTabPane.add(linksButtonPanel, gridBagConstraints);

		return linksButtonPanel;
	}
	
	public JButton getAddLinksButton(){
		return linksAddButton;
	}
	
	public JButton getEditLinksButton(){
		return linksEditButton;
	}
	
	public JButton getDeleteLinksButton(){
		return linksDeleteButton;
	}
	
	/**
	 * Delegates to LinksView; returns null only when linksView is not set.
	 */
	public JButton getRetrieveLinksButton(){
		if(linksView!=null){
			return linksView.getRetrieveButton();
		}
		return null;
	}

	public LinksView getLinksView(){
		return linksView;
	}
	

	/**
	 * Created lazily with this view as an argument, so the details panel can reach the buttons and
	 * the application through it.
	 */
	public LinksDetailsPanel getLinksDetailsPanel() {
		if (linksDetailsPanel == null) {
			linksDetailsPanel = new LinksDetailsPanel(product, this, osrpApp);
			return linksDetailsPanel;
		}
		return linksDetailsPanel;
	}

	public JButton getAvailableWavelengthsButton() {
	    return linksView.getAvailableWavelengthsButton();
	}
    
	/**
	 * Built once, with the details panel as its collapsible content under the title "Details".
	 */
	private JPanel getLinksDetailsBirdBeak() {

		if (linksDetailsBirdBeak == null) {
			linksDetailsBirdBeak = new BirdBeak();
			linksDetailsBirdBeak.setText("Details");
			linksDetailsBirdBeak.setComponent(getLinksDetailsPanel());
		}
		return linksDetailsBirdBeak;
	}

	/**
	 * Add is disabled first, then re-enabled only when the layer equals the OTN or SONET/SDH layer
	 * and isAccess is true; for any other layer, such as photonic, it stays disabled. For example
	 * an OTN layer with isAccess false leaves Add disabled.
	 */
	public void handleButtonState(CPTypeInfo cpTypeInfo, boolean isAccess){
        linksAddButton.setEnabled(false);
        if(cpTypeInfo.getCPLayer().equals(CPShelfType.OTN.getLayer()) || cpTypeInfo.getCPLayer().equals(CPShelfType.SONET_SDH.getLayer()) ){
            linksAddButton.setEnabled(true & isAccess);
        }	
    }
	
}
