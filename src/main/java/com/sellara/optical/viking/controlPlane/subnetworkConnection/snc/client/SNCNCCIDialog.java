/*
 * Shows an SNC's NCCI details, taken from the controller's shared innerData map. initialize picks
 * an operating mode, which is the shelf mode unless innerData has an "L1PLD" entry, in which case
 * the controller derives the mode from that entry. initNCCIPanel then builds the detail panel with
 * that mode. For OTN or photonic control-plane layers it first loads the selected SNC into the
 * controller and shrinks the dialog to 350x250; for other layers it uses innerData as the caller
 * left it. Close clears innerData and hides the dialog.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCRetrieveNCCIOperation;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.ResourceAdapter;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class SNCNCCIDialog extends JBusyDialog implements ResourceAdapter
{
	private static final long serialVersionUID = 1L;
	SNCRetrieveNCCIOperation rtrvNCCIOp;
	private String[] helpReference;
	private JButton okButton;
	private JButton helpButton;
	private SNCController sncController;
	/**
	 * The help topic opened by handleHelpButton; setHelpIDs registers the same string as a
	 * literal.
	 */
	public static final String myHelpID_SNCNCCIDIALOG = "sm.6500.r9.ncci.dialog";

	public SNCNCCIDialog(Frame parent, boolean modal, SNCController sncController)
	{
		super( parent, modal );
		this.sncController = sncController;
		setTitle( bundle.getStringSafely("cc.ncci.title") );
		// The controller field must be set before this call, because initNCCIPanel reads the field
		// while initialize reads its parameter.
		initialize(sncController);
		setHelpIDs();
	}

	void setHelpIDs()
	{
		HelpSystem.setHelpIDForAll(this, "sm.6500.r9.ncci.dialog");
	}

	private void initialize(SNCController sncController)
	{
		// Default size, which initNCCIPanel replaces with 350x250 on OTN and photonic layers.
		this.setSize(450,350);
		JPanel bigPane = new JPanel();
		bigPane.setLayout( new GridBagLayout() );
		GridBagConstraints constraints = new GridBagConstraints( 0, 0, 1, 1, 0, 0,

			GridBagConstraints.EAST, GridBagConstraints.NONE,

			new Insets( 0, 6, 12, 0 ), 0, 0 );

		//by default we follow with the shelf mode
		ShelfOperationMode sncOperationMode = ((VikingShelfModel)sncController.getProduct().getShelfModel()).getShelfMode();
		// When innerData or its "L1PLD" entry is missing, the mode stays the shelf mode read just
		// above.
		if( sncController.innerData != null )
		{
		String localPayload1 = sncController.innerData.get("L1PLD");
			if (localPayload1 != null) {
				//check and align with the local payload
				sncOperationMode = sncController.getOperatingSNCMode(localPayload1);
			}
		}

		// The detail panel goes at grid cell (0,0), above the button panel, which is added at
		// gridy 1.
		initNCCIPanel(sncOperationMode, bigPane, constraints);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout( new GridBagLayout() );
		GridBagConstraints buttonConstraints = new GridBagConstraints( 0, 1, 1, 1, 0, 0, GridBagConstraints.EAST,
			GridBagConstraints.NONE, new Insets( 0, 6, 12, 0 ), 0, 0 );
		buttonPanel.add(getOKButton(),  buttonConstraints);

		buttonConstraints = new GridBagConstraints( 1, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets( 0, 6, 12, 0 ), 0, 0 );
		buttonPanel.add(getHELPButton(), buttonConstraints);

		Dimension size = new Dimension(75, 21);
		Component[] buttons = { getHELPButton(), getOKButton() };
		WidgetUtilities.matchWidth(buttons, size.width, size.height);

		GridBagConstraints constraints2 = new GridBagConstraints( 0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets( 12, 6, 12, 6 ), 0, 0 );

		bigPane.add(buttonPanel,constraints2);
		setContentPane( bigPane );
	}

	private void initNCCIPanel(ShelfOperationMode sncOperationMode, JPanel bigPane, GridBagConstraints constraints) {
		// The layer name is compared, ignoring case, with the OTN and photonic layer names; a
		// match with either one picks the branch that loads the selected row first.
		if (sncController.getCPTypeInfo().getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer()) || sncController.getCPTypeInfo().getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.PHOTONIC.getLayer())) {
			// The controller's selection is used as an index into the SNC table model's list, so
			// the SNC at that index is the one loaded into the controller.
			SNCData sncData = sncController.getTableModel().getData().get(sncController.getSelectedRows());
			sncController.initializeNCCIDataOTN(sncData);
			SNCNCCIDialogPanel diagPanel = new SNCNCCIDialogPanel();
			// The boolean argument is true for every operating mode except SONET.
			bigPane.add( diagPanel.intialize(sncController.innerData , !ShelfOperationMode.SONET.equals(sncOperationMode), ((VikingShelfModel)sncController.getProduct().getShelfModel()).getTranslator()),  constraints);
			diagPanel.setVisibilityForOTNShelf(false);
			this.setSize(350,250);
		}else {
		bigPane.add( new SNCNCCIDialogPanel().intialize(sncController.innerData , !ShelfOperationMode.SONET.equals(sncOperationMode), ((VikingShelfModel)sncController.getProduct().getShelfModel()).getTranslator()),  constraints);
		}
    }

	private Component getHELPButton()
	{
		if ( helpButton == null )
		{
			helpButton = new JButton( bundle.getString( "nc.help" ) );
			helpButton.addActionListener( helpActionListener );
		}
		return helpButton;
	}

	private JButton getOKButton()
	{
		if ( okButton == null )
		{
			okButton = new JButton( SNCConstants.LABEL_CLOSE );
			okButton.addActionListener( okActionListener );
		}
		return okButton;
	}

	private ActionListener okActionListener = new ActionListener()
	{
		@Override
		public void actionPerformed( ActionEvent e )
		{
			// innerData is the controller's map, so clearing it empties it for every user of the
			// controller. setVisible(false) hides the dialog but does not dispose it.
			sncController.innerData.clear();
			setVisible( false );
		}
	};


	private ActionListener helpActionListener = new ActionListener()
	{
		@Override
		public void actionPerformed( ActionEvent e )
		{
			handleHelpButton();
		}
	};



	public void handleHelpButton()
	{
		HelpSystem.showHelpFor( helpReference, myHelpID_SNCNCCIDIALOG, this );
	}
}
