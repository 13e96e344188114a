/*
 * Builds a Swing form for one end of a subnetwork connection, laid out in a GridBagLayout: a
 * read-only type field, a size (rate) combo, an end-point text field and a "..." button. The
 * isRemote flag chooses "Originating" or "Terminating" and the border title, and it hides the size
 * row. Callers attach listeners to the button and the equipment combo, then call
 * populateEquipmentCombo to refill that combo from SNCHelper for the selected size.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This will act as end point panel containing end point equipments and facilities. Local and Remote will have separate end points.
 */
public class EndPointPanel extends JPanel implements SubNetworkResourceAdapter {
    private static final long serialVersionUID = 1L;

    /**
     * Only its toString() value is used, as the NE key handed to SNCHelper when the equipment
     * combo is filled.
     */
    private Session session;

    private JLabel localEPTypeLabel;

    private JTextField localEPTypeText;

    private JLabel lepLabel;
    
    private JLabel sizeLabel;

    /**
     * Created lazily by getEndpointSizeCombo; always read it through that getter so init and
     * callers share one instance.
     */
    private JComboBox<String> localEPSizeCombo;

    private ItemListener endPointComboListener;

    private JTextField epTextField;

    /**
     * Created eagerly, unlike the other components; init does not place it in this panel's grid,
     * and its items are replaced on each populateEquipmentCombo call.
     */
    private JComboBox<EquipmentI> equipmentCombo = new JComboBox<EquipmentI>();

    private boolean isRemote;

    /**
     * Border title; init replaces it with "Remote end point" for a remote panel.
     */
    private String panelText = "Local end point";

    private JButton epSelectorButton;

    public EndPointPanel(Session session, boolean isRemote) {
        this.session = session;
        this.isRemote = isRemote;
        init();
        // Must follow init(), because the title text is chosen there; building the border earlier
        // would title a remote panel "Local end point".
        setBorder(BorderFactory.createTitledBorder(panelText));
        setMinimumSize(new Dimension(300, 100));
        setPreferredSize(new Dimension(300, 100));
    }

    /**
     * Lays out three rows: labels in column 0 anchored east, fields in column 1 filled
     * horizontally, and the selector button at gridx 3 in row 2, which leaves column 2 empty.
     * isRemote must already be set, since it picks the type text and hides the size row.
     */
    private void init() {

        setLayout(new GridBagLayout());
        localEPTypeLabel = new JLabel();
        localEPTypeLabel.setText("Type:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        // Insets are top, left, bottom, right: each row gets a 5-pixel bottom gap, and the fields
        // sit 5 pixels from their labels.
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(localEPTypeLabel, gridBagConstraints);

        localEPTypeText = new JTextField();
        localEPTypeText.setEditable(false);
        localEPTypeText.setText("Originating");
        // The type is fixed at construction, and the field is not editable, so the user cannot
        // change it.
        if (isRemote) {
            localEPTypeText.setText("Terminating");
        }

        localEPTypeText.setMinimumSize(new Dimension(180, 20));
        localEPTypeText.setPreferredSize(new Dimension(180, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        add(localEPTypeText, gridBagConstraints);

        sizeLabel = new JLabel();
        sizeLabel.setText("Size:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 5, 0);
        add(sizeLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        // Going through the getter creates the combo on first use; the remote branch below calls
        // the same getter and so hides this same instance.
        add(getEndpointSizeCombo(), gridBagConstraints);

        lepLabel = new JLabel();
        lepLabel.setText("End point:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 5, 0);
        add(lepLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        add(getEndPointTextField(), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        add(getEndPointSelectorButton(), gridBagConstraints);

        // For a remote end the size row is hidden, but the combo still exists and keeps its
        // selected rate, so populateEquipmentCombo on a remote panel still filters by it.
        if (isRemote) {
        	panelText = "Remote end point";
        	sizeLabel.setVisible(false);
        	getEndpointSizeCombo().setVisible(false);
        }
    }

    // This method will populate the equipment combo based on selected rate
    public void populateEquipmentCombo() {
        // The selected size is used as the rate, and the session's string form is used as the NE
        // key given to SNCHelper.init. A key never registered there throws NullPointerException.
        // An empty size combo yields a null rate, which matches no facility. Entries from an
        // earlier call are cleared before the new ones are added.
        equipmentCombo.removeAllItems();
        for (EquipmentI equip : SNCHelper.getEquipments((String) getEndpointSizeCombo().getSelectedItem(), session.toString())) {
            equipmentCombo.addItem(equip);
        }
    }

    //ComboBox to display the available electrical rates
    public JComboBox<String> getEndpointSizeCombo() {
        // A DefaultComboBoxModel built from a non-empty array selects its first element, so
        // getSelectedItem returns null only when the rate list is empty.
        if (localEPSizeCombo == null) {
            localEPSizeCombo = new JComboBox<String>();
            localEPSizeCombo.setModel(new DefaultComboBoxModel<String>(SNCConstants.OTNRates.getOTNRates()));
        }
        return localEPSizeCombo;
    }

    public JTextField getEndPointTextField() {
        // Lazy creation; unlike the type field, this one stays editable.
        if (epTextField == null) {
            epTextField = new JTextField();
        }

        return epTextField;
    }


    /**
     * Create a button that enables a endPoint selection panel
     * @return epSelectorButton
     */
    private JButton getEndPointSelectorButton() {
        // Created once; the button does nothing on a click until addEndPointButtonActionListener
        // attaches a listener.
        if (epSelectorButton == null) {
            epSelectorButton = new JButton("...");
            epSelectorButton.setToolTipText("Opens dialog for selecting end points");
            epSelectorButton.setMinimumSize(new Dimension(37, 22));
            epSelectorButton.setPreferredSize(new Dimension(37, 22));
        }
        return epSelectorButton;
    }

    /**
     * Each call adds another listener, so registering the same logic twice runs it twice per
     * click.
     */
    public void addEndPointButtonActionListener(ActionListener al) {
        getEndPointSelectorButton().addActionListener(al);
    }

    /**
     * Listeners added here also receive the selection changes made when populateEquipmentCombo
     * clears the combo and adds the first new item, not only the user's choices.
     */
    public void addEquipmentComboListener(ItemListener itemListener) {
        equipmentCombo.addItemListener(itemListener);
    }

    public JComboBox<EquipmentI> getEquipmentCombo() {
        return equipmentCombo;
    }
}
