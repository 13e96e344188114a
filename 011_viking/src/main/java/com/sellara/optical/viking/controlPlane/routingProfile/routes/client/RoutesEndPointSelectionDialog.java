/*
 * Modal dialog that lets the user pick a photonic equipment and then one of its facilities as a
 * route drop end point. The equipment combo is filled from SNCHelper, and its item listener
 * rebuilds the facility combo whenever the equipment selection changes. OK hands the chosen
 * facility text to the RoutesController and then closes. Cancel only closes. Closing goes through
 * dispose, which detaches the equipment listener and drops the references the dialog holds.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class RoutesEndPointSelectionDialog extends JDialog {

	private JLabel equipmentLabel;

	@SuppressWarnings("rawtypes")
	private JComboBox equipmentCombo;

	private JLabel facilityLabel;

	@SuppressWarnings("rawtypes")
	private JComboBox facilityCombo;

	private JPanel mainPanel;

	private VikingShelfModel shelfModel;

	private EquipmentModel equipmentModel;

	private ItemListener eqpComboListener;

	private ActionListener okButtonListener;

	private ActionListener cancelButtonListener;

	private RoutesController routesController;



	// Passing true to super makes the dialog modal. pack runs after initView so the size comes
	// from the panel's fixed 250x290 preferred size.
	public RoutesEndPointSelectionDialog(Frame parent, boolean model, VikingShelfModel _shelfModel, EquipmentModel _equipMentModel,RoutesController _routesController) {
		super(parent, true);
		shelfModel = _shelfModel;
		equipmentModel = _equipMentModel;
		routesController=_routesController;
		initView();
		pack();
	}


	private void initView() {

		// Closing the window calls dispose, so the override below also runs for the window's close
		// button.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Select End Point");
		getContentPane().setLayout(new GridBagLayout());
		mainPanel = new JPanel();
		mainPanel.setMaximumSize(new Dimension(250, 290));
		mainPanel.setMinimumSize(new Dimension(250, 290));
		mainPanel.setPreferredSize(new Dimension(250, 290));
		equipmentLabel = new JLabel();
		equipmentLabel.setText("Equipment:");
		facilityLabel = new JLabel();
		facilityLabel.setText("Facility:");

		equipmentCombo = new JComboBox();

		equipmentCombo.setMinimumSize(new Dimension(160, 20));
		equipmentCombo.setPreferredSize(new Dimension(160, 20));
		// The listener goes on before the combo is filled. Adding the first item to an empty
		// JComboBox selects it and fires an item event, so the facility list for the first
		// equipment is already built when the dialog opens.
		equipmentCombo.addItemListener(getEquipmentComboItemListener());

		facilityCombo = new JComboBox();
		facilityCombo.setMinimumSize(new Dimension(160, 20));
		facilityCombo.setPreferredSize(new Dimension(160, 20));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 10, 5, 10);
		mainPanel.add(equipmentLabel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 15, 5, 0);
		mainPanel.add(equipmentCombo, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 20, 5, 10);
		mainPanel.add(facilityLabel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 15, 5, 0);
		mainPanel.add(facilityCombo, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 15, 5, 0);
		mainPanel.add(getButtonPanel());


		// Only photonic equipment from the equipment model is offered. Each entry is the
		// EquipmentI object itself, which initFacilityComboForPhotonic later casts back.
		for (EquipmentI equip : SNCHelper.getPhotonicsEquipmentList(equipmentModel)) {
			equipmentCombo.addItem(equip);
		}


		getContentPane().add(mainPanel, gridBagConstraints);


	}


	public JComboBox getFacilityCombo(){
		return this.facilityCombo;
	}


	@Override
	public void dispose() {
		// Removing the listener uses the cached instance from getEquipmentComboItemListener.
		// Because eqpComboListener is still set at this point, the same object that was added is
		// the one removed.
		super.dispose();
		if (equipmentCombo != null) {
			equipmentCombo.removeItemListener(getEquipmentComboItemListener());
		}
		equipmentLabel = null;
		equipmentCombo = null;
		facilityLabel = null;
		facilityCombo = null;
		mainPanel = null;
		shelfModel = null;
		equipmentModel = null;
		eqpComboListener = null;

	}

	private JPanel getButtonPanel(){
		JPanel btnPanel=new JPanel();
		JButton okButton= new JButton();
		okButtonListener=new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The drop end point is reported only when a controller exists and a facility is
				// selected. The dialog closes either way, so OK with an empty facility list acts
				// like Cancel.
				if(null!=routesController && null!=facilityCombo.getSelectedItem()){
					// The controller receives the facility's display text, which may be a real
					// facility or the generated ADJ-...-ALL wildcard row.
					String dropEndPoint=facilityCombo.getSelectedItem().toString();
					routesController.fillAddRoutesDropEndPoint(dropEndPoint);
				}
				dispose();
			}
		};
		okButton.addActionListener(okButtonListener);
		okButton.setText("OK");
		JButton cancelButton= new JButton();
		// Cancel closes without notifying the controller.
		cancelButtonListener=new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				dispose();

			}
		};
		cancelButton.addActionListener(cancelButtonListener);
		cancelButton.setText("Cancel");
		JButton helpButton=new JButton();
		helpButton.setText("Help");
		btnPanel.add(okButton);
		btnPanel.add(cancelButton);
		btnPanel.add(helpButton);
		return btnPanel;
	}


	private void populateFacilityCombo() {
		// Clearing first keeps facilities from different equipment from piling up. Swing fires
		// item events for both deselect and select, so one equipment change can rebuild the list
		// twice, which is harmless because of this reset.
		facilityCombo.removeAllItems();
		initFacilityComboForPhotonic();
	}


	private void initFacilityComboForPhotonic() {
		// With no equipment selected, the facility combo is left empty and its enabled state is
		// unchanged.
		if (equipmentCombo.getSelectedItem() != null) {
			Collection<String> facList = SNCHelper.getAvaliableISFacilities(null,(EquipmentI) equipmentCombo.getSelectedItem(),equipmentModel,false);
			// Adding the All Adjacent Row to the drop down. 
			boolean isWildCardAdded = false;
			
			for(String next : facList){
				// The wildcard row is added at most once, just before the first facility whose
				// name splits on "-" into exactly four parts. For example, "ADJ-1-5-3" yields
				// "ADJ-1-5-ALL" followed by "ADJ-1-5-3". Names with any other part count are added
				// as they are.
				if(!isWildCardAdded){
					String[] tokens = next.split("-");
					if(tokens.length == 4) {
						isWildCardAdded = true;
						facilityCombo.addItem("ADJ-" + tokens[1] + "-" + tokens[2] + "-ALL");
					}
				}
				facilityCombo.addItem(next);
			}
			// The combo is enabled only when the equipment has at least one facility, so the user
			// cannot open an empty list.
			if(facList.size() != 0) {
				facilityCombo.setEnabled(true);
			} else {
				facilityCombo.setEnabled(false);
			}
		}
	}

	// The listener is created lazily and cached so that initView and dispose work with the same
	// instance.
	ItemListener getEquipmentComboItemListener() {
		if (eqpComboListener == null) {
			eqpComboListener = new ItemListener() {

				public void itemStateChanged(ItemEvent arg0) {
					populateFacilityCombo();
				}
			};
		}
		return eqpComboListener;
	}

}
