/*
 * Builds a modal dialog for one CRSNC. The constructor shows the CRSNC's id and label read-only,
 * fills the TCM choices, and lays out the SNC id combo, the local and remote end point panels, and
 * the form. getCreatedMemberSNCData later reads the fields back into an SNCData, skipping any
 * value that is blank. The dialog adds no button listeners itself. The controller, the CRSNC and
 * the id model are exposed through getters, so the code that drives OK, Apply and end point
 * selection works through them.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.client;

import java.awt.*;
import java.awt.event.*;
import java.util.*;
import java.util.List;
import javax.swing.*;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server.CoroutedSNCData;
import com.jalnovel.common.widgets.entry.EditableAutoSelectCombo;
import com.jalnovel.optical.viking.util.IdComboModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.EndPointPanel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCEndpointSelectionDialog;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;

/**
 * Creates a new SNC and adds it to a co-routed SNC: the SNC id, name, local end point (equipment, size and the end point dialog) and remote end point on the remote node of the CRSNC, and the TCM level; OK and Apply send ENT-SNC then ED-CRSNC.
 */
public class CreateAndAddMemberSNCDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private JButton applyButton;
	private JButton cancelButton;
	private JComboBox createDialogTCMCombo;
	private JTextField crsncIDTextField;
	private JTextField crsncLabelField;
	private JButton helpButton;
	private JButton okButton;
	private JTextField sNCNameField;
	private JButton validateNameButton;

	private final CoroutedSNCController controller;
	private final CoroutedSNCData crsnc;
	/**
	 * Starts with no ids. The editable combo below is built over this model, and getIDComboModel
	 * exposes it so ids can be supplied later.
	 */
	private final IdComboModel idComboModel = new IdComboModel(new ArrayList<Integer>());
	private final EditableAutoSelectCombo sncIDComboBox = new EditableAutoSelectCombo(idComboModel);
	private final EndPointPanel localEndPointPanel;
	private final EndPointPanel remoteEndPointPanel;

	public CreateAndAddMemberSNCDialog(JFrame aFrame, CoroutedSNCController aController, CoroutedSNCData aCrsnc) {
		// The true argument makes the dialog modal.
		super(aFrame, SubNetworkResourceAdapter.bundle.getStringSafely("CreateAndAddMemberSNCDialog.title"), true);
		controller = aController;
		crsnc = aCrsnc;
		// Both panels use the same session and differ only in the boolean argument: false for
		// local, true for remote.
		localEndPointPanel = new EndPointPanel(aController.getSNCController().getThisSession(), false);
		remoteEndPointPanel = new EndPointPanel(aController.getSNCController().getThisSession(), true);
		// The CRSNC id and label are for display only and are copied once from aCrsnc.
		getCrsncIDTextField().setEditable(false);
		getCrsncLabelField().setEditable(false);
		getCrsncIDTextField().setText(aCrsnc.getAid());
		getCrsncLabelField().setText(aCrsnc.getLabel());
		// "Disable" is added first, so it is the initial selection. getCreatedMemberSNCData leaves
		// TCM out when it is chosen.
		for (String t : new String[] { "Disable", "1", "2", "3", "4", "5", "6" }) {
			getCreateDialogTCMCombo().addItem(t);
		}
		JPanel ids = new JPanel(new GridLayout(1, 2, 4, 4));
		ids.add(new JLabel(SubNetworkResourceAdapter.bundle.getStringSafely("CreateAndAddMemberSNCDialog.sncId")));
		ids.add(sncIDComboBox.getComponent());
		JPanel eps = new JPanel(new GridLayout(2, 1, 4, 4));
		localEndPointPanel.setBorder(BorderFactory.createTitledBorder(SubNetworkResourceAdapter.bundle.getStringSafely("CreateAndAddMemberSNCDialog.local")));
		remoteEndPointPanel.setBorder(BorderFactory.createTitledBorder(SubNetworkResourceAdapter.bundle.getStringSafely("CreateAndAddMemberSNCDialog.remote")));
		eps.add(localEndPointPanel);
		eps.add(remoteEndPointPanel);
		JPanel north = new JPanel(new BorderLayout(4, 4));
		north.add(ids, BorderLayout.NORTH);
		north.add(eps, BorderLayout.CENTER);
		JPanel content = new JPanel(new BorderLayout(4, 4));
		content.add(north, BorderLayout.NORTH);
		content.add(buildForm(), BorderLayout.CENTER);
		setContentPane(content);
		// pack runs after the content pane is set, so the size fits the finished layout.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
	}

	/** The controller of the co-routed SNC tab (it fills the end points chosen). */
	public CoroutedSNCController getController() {
		return controller;
	}

	public CoroutedSNCData getCRSNCData() {
		return crsnc;
	}

	public IdComboModel getIDComboModel() {
		return idComboModel;
	}

	public EditableAutoSelectCombo getSNCIDComboBox() {
		return sncIDComboBox;
	}

	public EndPointPanel getLocalEndPointPanel() {
		return localEndPointPanel;
	}

	public EndPointPanel getRemoteEndPointPanel() {
		return remoteEndPointPanel;
	}

	/**
	 * The new member SNC, SNC-&lt;shelf&gt;-&lt;id&gt;, as the TL1 names ENT-SNC takes: the chosen end
	 * points (aRemote gives the remote end point type), the CRSNC's remote node and type, the size and TCM.
	 */
	public SNCData getCreatedMemberSNCData(SNCEndpointSelectionDialog aLocal, SNCEndpointSelectionDialog aRemote) {
		// Parameters are collected under TL1 names through put, so empty or null values never
		// become entries.
		Map<String, String> p = new HashMap<String, String>();
		// Both end point texts are trimmed, so a field holding only spaces adds no LEP or RMTEP.
		put(p, "LEP", localEndPointPanel.getEndPointTextField().getText().trim());
		// The remote node and TYPE come from the CRSNC, not from the dialog fields.
		put(p, "RMTNODE", crsnc.getRemoteNode());
		put(p, "RMTEP", remoteEndPointPanel.getEndPointTextField().getText().trim());
		// With no remote dialog, the value is "" and RMTEPTYPE is left out.
		put(p, "RMTEPTYPE", aRemote == null ? "" : aRemote.getRemoteEndPointType());
		Object size = localEndPointPanel.getEndpointSizeCombo().getSelectedItem();
		put(p, "ENDPTSIZE", size == null ? "" : size.toString());
		put(p, "TYPE", crsnc.getCRSNCType());
		put(p, "NAME", getSNCNameField().getText().trim());
		Object tcm = getCreateDialogTCMCombo().getSelectedItem();
		// A choice of "3" gives TCM=3. "Disable" or no selection leaves TCM out.
		put(p, "TCM", tcm == null || "Disable".equals(tcm) ? "" : tcm.toString());
		String id = String.valueOf(sncIDComboBox.getComponent().getSelectedItem());
		// With shelf 2 and id 14 selected, the AID is "SNC-2-14". The id text is whatever
		// String.valueOf gives for the combo's selected item.
		return new SNCData("SNC-" + controller.getShelfNumber() + "-" + id, p);
	}

	private static void put(Map<String, String> aParams, String aName, String aValue) {
		// Only non-empty values are stored, so a blank name, size or end point means the key is
		// simply absent from the map.
		if (aValue != null && !aValue.isEmpty()) {
			aParams.put(aName, aValue);
		}
	}

	/** Lays the fields out as label/field rows (two pairs a row) over the button row. */
	protected JPanel buildForm() {
		JPanel form = new JPanel(new GridBagLayout());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// Each addRow call uses the current i and then increments it, giving indexes 0 to 3.
		int i = 0;
		buttons.add(getApplyButton());
		buttons.add(getCancelButton());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CreateAndAddMemberSNCDialog.createDialogTCMCombo"), getCreateDialogTCMCombo());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CreateAndAddMemberSNCDialog.crsncIDTextField"), getCrsncIDTextField());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CreateAndAddMemberSNCDialog.crsncLabelField"), getCrsncLabelField());
		// The button adds are interleaved with the row adds, so the right-aligned row reads Apply,
		// Cancel, Help, OK, Validate Name.
		buttons.add(getHelpButton());
		buttons.add(getOkButton());
		// Index 3 puts the SNC name beside the CRSNC label on the second grid row.
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("CreateAndAddMemberSNCDialog.sNCNameField"), getSNCNameField());
		buttons.add(getValidateNameButton());
		JPanel all = new JPanel(new BorderLayout());
		all.add(new JScrollPane(form), BorderLayout.CENTER);
		all.add(buttons, BorderLayout.SOUTH);
		return all;
	}

	private static void addRow(JPanel aForm, int aIndex, String aLabel, Component aField) {
    		GridBagConstraints c = new GridBagConstraints();
    		// Two label/field pairs share each grid row. Index 0 goes to row 0, columns 0 and 1.
    		// Index 1 goes to row 0, columns 2 and 3. Index 2 goes to row 1, columns 0 and 1.
    		// Index 3 goes to row 1, columns 2 and 3.
    		c.gridy = aIndex / 2;
    		c.gridx = (aIndex % 2) * 2;
    		c.insets = new Insets(2, 4, 2, 4);
    		c.anchor = GridBagConstraints.WEST;
    		// A null label leaves its cell empty, but the field still takes the next column.
    		if (aLabel != null) {
    			aForm.add(new JLabel(aLabel), c);
    		}
    		c.gridx++;
    		c.fill = GridBagConstraints.HORIZONTAL;
    		// Only field cells get a weight, so spare width goes to the fields and the labels keep
    		// their preferred size.
    		c.weightx = 1;
    		aForm.add(aField, c);
    	}
    
	public JButton getApplyButton() {
		if (applyButton == null) {
			applyButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("CreateAndAddMemberSNCDialog.applyButton"));
		}
		return applyButton;
	}

	public JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("CreateAndAddMemberSNCDialog.cancelButton"));
		}
		return cancelButton;
	}

	public JComboBox getCreateDialogTCMCombo() {
		if (createDialogTCMCombo == null) {
			createDialogTCMCombo = new JComboBox();
		}
		return createDialogTCMCombo;
	}

	public JTextField getCrsncIDTextField() {
		if (crsncIDTextField == null) {
			crsncIDTextField = new JTextField(12);
		}
		return crsncIDTextField;
	}

	public JTextField getCrsncLabelField() {
		if (crsncLabelField == null) {
			crsncLabelField = new JTextField(12);
		}
		return crsncLabelField;
	}

	public JButton getHelpButton() {
		if (helpButton == null) {
			helpButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("CreateAndAddMemberSNCDialog.helpButton"));
		}
		return helpButton;
	}

	public JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("CreateAndAddMemberSNCDialog.okButton"));
		}
		return okButton;
	}

	public JTextField getSNCNameField() {
		if (sNCNameField == null) {
			sNCNameField = new JTextField(12);
		}
		return sNCNameField;
	}

	public JButton getValidateNameButton() {
		if (validateNameButton == null) {
			validateNameButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("CreateAndAddMemberSNCDialog.validateNameButton"));
		}
		return validateNameButton;
	}

}
