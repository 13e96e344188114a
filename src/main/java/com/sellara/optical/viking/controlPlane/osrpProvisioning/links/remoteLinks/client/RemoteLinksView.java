/*
 * Shows the remote links screen as a panel with three parts stacked in one column: the links table
 * from a LinksView, that view's Available Wavelengths button, and a BirdBeak titled "Details" that
 * holds a LinksDetailsPanel. The constructor stores the product and application and then builds
 * the layout. initComponentVisibility passes the control plane type to the links view, registers
 * the button with the ComponentVisibility enum, and applies visibility for that type. The enum's
 * per-type component lists are static, so they are shared by every RemoteLinksView.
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
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The Remote Links View is the container for the following:
 * <ul>
 * <li>Remote Links Table</li>
 * <li>Link Details panel</li>
 * </ul> The View creates and holds a reference to the <code>LinksView</code>
 * and the <code>LinksDetailsPanel</code>.
 */
public class RemoteLinksView extends JPanel implements OsrpResourceAdapter {

	private LinksModel linksModel;
	private LinksView linksView;
	private LinksDetailsPanel linksDetailsPanel;
	/**
	 * Created on first call to getLinksDetailsBirdBeak, which initialize makes once.
	 */
	private BirdBeak linksDetailsBirdBeak;
	private Viking product;
	private OsrpProvisioningApplication osrpApp;
	private JButton linksAvailWavelengthsButton = null;

	/**
	 * Both fields must be set before initialize, because it passes product to LinksView and both
	 * values to the LinksDetailsPanel it creates.
	 */
	public RemoteLinksView(Viking product, OsrpProvisioningApplication osrpApp) {
		this.product = product;
		this.osrpApp = osrpApp;
		initialize();
	}
	
	/**
	 * Register the button before building the lists: initCompVisibilityData copies whatever
	 * component the enum constant holds at that moment, and setVisible then works on those cached
	 * lists.
	 */
	public void initComponentVisibility(ControlPlaneHelper.CPTypeInfo cpInfo) {
		linksView.initComponentVisibility(cpInfo);
		linksAvailWavelengthsButton = getAvailableWavelengthsButton();
		ComponentVisibility.linksAvailWavelengthsButton.setComponent(linksAvailWavelengthsButton);
		ComponentVisibility.initCompVisibilityData(cpInfo);
		ComponentVisibility.setVisible(cpInfo);

	}

	public void dispose() {		
	}

	private void initialize() {

		setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints;

		// Must be created before the button is added below, because getAvailableWavelengthsButton
		// reads linksView.
		linksView = new LinksView(product);
		// add Links View to this container
		gridBagConstraints = new GridBagConstraints();
		// The rows used are 1, 3 and 4; GridBagLayout gives empty rows no size, so the gaps add no
		// space.
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		// Only the table has a vertical weight, so it takes all extra height while the button and
		// details keep their preferred heights.
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
		add(linksView, gridBagConstraints);

		// add the Available Wavelengths button to this container
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		// NONE keeps the button at its preferred size instead of stretching it across the width.
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 10);
		add(getAvailableWavelengthsButton(), gridBagConstraints);
		
		// lastly add Links Details View to this container
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		// The details area stretches across the width but not down, so the table keeps the extra
		// height.
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 10);

		add(getLinksDetailsBirdBeak(), gridBagConstraints);

	}

	/**
	 * Get the <code>LinksDetailsPanel</code>.
	 * 
	 * @return LinksDetailsPanel
	 */
	public LinksDetailsPanel getLinksDetailsPanel() {
		// Built lazily and only once; this view is passed in as its container, along with the
		// product and application.
		if (linksDetailsPanel == null) {
			linksDetailsPanel = new LinksDetailsPanel(product,this,osrpApp);
		}
		return linksDetailsPanel;
	}

	public LinksView getLinksView() {
		return linksView;
	}

	public JButton getRetrieveLinksButton() {
		// Returns null only if linksView is absent, and initialize always sets it during
		// construction.
		JButton retrieveBtn = null;
		if (linksView != null) {
			retrieveBtn = linksView.getRetrieveButton();
		}
		return retrieveBtn;
	}    

	/**
	 * Get the <code>BirdBeak</code> that holds the
	 * <code>LinksDetailsPanel</code>.
	 */
	private BirdBeak getLinksDetailsBirdBeak() {
		// Built once; the panel it wraps comes from getLinksDetailsPanel, so both share one
		// details instance.
		if (linksDetailsBirdBeak == null) {
			linksDetailsBirdBeak = new BirdBeak();
			linksDetailsBirdBeak.setText("Details");
			linksDetailsBirdBeak.setComponent(getLinksDetailsPanel());
		}
		return linksDetailsBirdBeak;
	}
	
	private JButton getAvailableWavelengthsButton() {
		// Returns the button owned by linksView rather than a new one, so the layout and the
		// visibility lists refer to the same object.
		return linksView.getAvailableWavelengthsButton();
	}

	/**
	 * Each constant pairs a component with a string of shelf types; a component is shown for every
	 * shelf type whose name appears in that string.
	 */
	public enum ComponentVisibility {
		linksAvailWavelengthsButton(ControlPlaneHelper.CPShelfType.PHOTONIC.toString(), null);

		/**
		 * Null until setComponent is called, so lists built before then hold a null entry.
		 */
		private JComponent regComp;
		private String cptype;
		/**
		 * Caches keyed by control plane type info, one map per shelf type, filled by
		 * initCompVisibilityData.
		 */
		static HashMap<ControlPlaneHelper.CPTypeInfo, ArrayList<JComponent>> otnCompMap = new HashMap<ControlPlaneHelper.CPTypeInfo, ArrayList<JComponent>>();
		static HashMap<ControlPlaneHelper.CPTypeInfo, ArrayList<JComponent>> phtCompMap = new HashMap<ControlPlaneHelper.CPTypeInfo, ArrayList<JComponent>>();
		static HashMap<ControlPlaneHelper.CPTypeInfo, ArrayList<JComponent>> sonetCompMap = new HashMap<ControlPlaneHelper.CPTypeInfo, ArrayList<JComponent>>();


		ComponentVisibility(String cptype, JComponent comp) {
			this.cptype = cptype;
			regComp = comp;

		}

		public void setComponent(final JComponent jcomponent) {
			regComp = jcomponent;
		}

		/**
		 * Looks up the three cached lists for this type; any list that was never built is passed
		 * as null.
		 */
		public static void setVisible(final ControlPlaneHelper.CPTypeInfo cpInfo) {
			ControlPlaneHelper.setVisible(cpInfo, otnCompMap.get(cpInfo), 
					phtCompMap.get(cpInfo), sonetCompMap.get(cpInfo));

		}

		/**
		 * Drops all three lists for the type, so the next initCompVisibilityData rebuilds them
		 * from the current components.
		 */
		public static void removeCachedData(final ControlPlaneHelper.CPTypeInfo cpInfo) {
			otnCompMap.remove(cpInfo);
			phtCompMap.remove(cpInfo);
			sonetCompMap.remove(cpInfo);

		}

		public static void initCompVisibilityData(final ControlPlaneHelper.CPTypeInfo cpInfo) {

			// Rebuilds when any one of the three lists is missing, so the three maps always get
			// filled together.
			if ((otnCompMap.get(cpInfo) == null) || (phtCompMap.get(cpInfo) == null) 
					|| (sonetCompMap.get(cpInfo) == null)) {

				final ArrayList<JComponent> otnCompList = new ArrayList<JComponent>();
				final ArrayList<JComponent> phtCompList = new ArrayList<JComponent>();
				final ArrayList<JComponent> sonetCompList = new ArrayList<JComponent>();

				for (final ComponentVisibility compVisibility : ComponentVisibility.values()) {
					// A substring test on the type string; linksAvailWavelengthsButton's string is
					// the photonic type's name, so it goes into the photonic list.
					if (compVisibility.cptype.contains(ControlPlaneHelper.CPShelfType.OTN.toString())) {
						otnCompList.add(compVisibility.regComp);
					}
					if (compVisibility.cptype.contains(ControlPlaneHelper.CPShelfType.PHOTONIC.toString())) {
						phtCompList.add(compVisibility.regComp);
					}
					if (compVisibility.cptype.contains(ControlPlaneHelper.CPShelfType.SONET_SDH.toString())) {
						sonetCompList.add(compVisibility.regComp);
					}
				}

				otnCompMap.put(cpInfo, otnCompList);
				phtCompMap.put(cpInfo, phtCompList);
				sonetCompMap.put(cpInfo, sonetCompList);
			}

		}
	}

} // end class RemoteLinksView
