/*
 * Shows a modal regroom dialog for one SNC and, on OK, passes the regroom request to the SNC
 * controller. The constructor fills a read-only id field, a protection-class combo preselected
 * from the SNC and a DTL-set combo listing the model's routing lists. It then blocks in setVisible
 * until the dialog closes. On OK, only the values that differ from the SNC go into a new SNCData,
 * sent with an RTEOPR=REGROOM operation map.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import java.awt.*;
import java.awt.event.*;
import java.util.*;
import java.util.List;
import javax.swing.*;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.tnui.protocol.Session;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPData;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;

/**
 * Regroom of an SNC: a dialog with the SNC, its protection class and its DTL set; OK asks the SNC controller to send ED-SNC with RTEOPR=REGROOM and the chosen values.
 */
public class SNCRegroomController extends JDialog {

	private static final long serialVersionUID = 1L;


	private final JTextField idText = new JTextField(16);
	/**
	 * The four protection classes offered. The combo is not editable, so a PRTT outside this list
	 * leaves the first item selected, and OK then reports PRTT as changed.
	 */
	private final JComboBox protectionClassCombo = new JComboBox(new String[] { "UNPROTECTED", "UNPROTECTED_PROTECT", "APS_VLSR_PROTECTED", "APS_VLSR_UNPROTECTED" });
	private final JComboBox dtlSetCombo = new JComboBox();

	/** Opens the regroom dialog of aData (signal type aSignalType) over aView. */
	public SNCRegroomController(Map<String, String> aRemoteNodeTypes, ArrayList<VEPData> aVeps, EquipmentModel aEqptModel,
			Session aSession, SNCView aView, SNCModel aModel, final SNCController aController, final SNCData aData, String aSignalType) {
		super((Frame) SwingUtilities.getWindowAncestor(aView), SubNetworkResourceAdapter.bundle.getStringSafely("SNCRegroomController.title"), true);
		idText.setText(aData.getAid());
		idText.setEditable(false);
		protectionClassCombo.setSelectedItem(aData.getPRTT());
		// The leading empty entry stands for no DTL set, and it is the one selected when the SNC
		// has none.
		dtlSetCombo.addItem("");
		List<RoutingListsData> lists = aModel.populateRoutingLists();
		// A null list from the model counts as empty, which leaves only the blank entry.
		for (RoutingListsData r : lists == null ? new ArrayList<RoutingListsData>() : lists) {
			dtlSetCombo.addItem(r.getAid());
		}
		dtlSetCombo.setSelectedItem(aData.getDTLsn() == null ? "" : aData.getDTLsn());
		JPanel form = new JPanel(new GridLayout(3, 2, 4, 4));
		form.add(new JLabel(SubNetworkResourceAdapter.bundle.getStringSafely("SNCRegroomController.id")));
		form.add(idText);
		form.add(new JLabel(SubNetworkResourceAdapter.bundle.getStringSafely("SNCRegroomController.protectionClass")));
		form.add(protectionClassCombo);
		form.add(new JLabel(SubNetworkResourceAdapter.bundle.getStringSafely("SNCRegroomController.dtlSet")));
		form.add(dtlSetCombo);
		JButton ok = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("button.ok"));
		JButton cancel = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("button.cancel"));
		ok.addActionListener(e -> {
			HashMap<String, String> operation = new HashMap<String, String>();
			operation.put("RTEOPR", "REGROOM");
			Map<String, String> changed = new HashMap<String, String>();
			// PRTT is sent only when the selection differs from the SNC's current class.
			if (!String.valueOf(protectionClassCombo.getSelectedItem()).equals(aData.getPRTT())) {
				changed.put("PRTT", String.valueOf(protectionClassCombo.getSelectedItem()));
			}
			String dtl = String.valueOf(dtlSetCombo.getSelectedItem());
			// A blank selection never sends DTLSN, so choosing the empty entry leaves the SNC's
			// DTL set as it was.
			if (!dtl.isEmpty() && !dtl.equals(aData.getDTLsn())) {
				changed.put("DTLSN", dtl);
			}
			// The SNCData carries only the changed parameters. With nothing changed, the
			// controller still gets RTEOPR=REGROOM with an empty map.
			aController.regroomExecution(operation, new SNCData(aData.getAid(), changed));
			dispose();
		});
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		JPanel content = new JPanel(new BorderLayout(4, 4));
		content.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		content.add(form, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(aView);
		// The dialog is modal, so this call blocks; the constructor returns only after OK, Cancel
		// or the close box disposes it.
		setVisible(true);
	}

}
