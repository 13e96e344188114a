/*
 * Builds a fixed-size dialog showing the spectrum graph, frequency labels under it and an OK
 * button that closes it. Every position is absolute and comes from AvailableSpectrumDialogData.
 * The labels are made once, at construction, from the marks SpectrumController stored, so
 * processWaveLength must have run first.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.view;

import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data.AvailableSpectrumDialogData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data.FrequencyMark;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * The AvailableSpectrumDialog class provides the functionality for the
 * Reserved/Available Spectrum dialog
 */
public class AvailableSpectrumDialog extends JBusyDialog implements ActionListener {

	private static final long serialVersionUID = 823790071962744930L;

	private JPanel panel = null;
	private JButton okButton = null;

	public AvailableSpectrumDialog(final JFrame parent, 
			final Session vikingSession, 
			final boolean modal, 
			final CPTypeInfo cpTypeInfo) {

		super(parent, modal);
		initialize();
	}
	
	/**
	 * Initializes the dialog components.
	 */
	private void initialize() {
		setTitle( "Available Spectrum" );
		
		AvailableSpectrumDialogData model = AvailableSpectrumDialogData.getInstance();
		setSize(model.getDialogFrameWidth(), model.getDialogFrameHeight());
		setResizable( false );

		// With no layout manager, each child needs explicit bounds, which the lines below set.
		setLayout( null );

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		panel = new GraphPanel();
		panel.setLayout( null );
		panel.setSize(model.getPanelWidth(), model.getPanelHeight());
		panel.setVisible( true );
		panel.setLocation(model.getPanelLeftOffset(), model.getPanelTopOffset());
		add( panel );

		okButton = new JButton();
		okButton.setText("OK");
		okButton.setBounds( 0, 0, 80, 30 );
		add( okButton );
		okButton.addActionListener( this );
		// Centres the 80-pixel button under the panel: x is (2*50 + 788)/2 - 40 = 404 and y is 125
		// + 50 + 40 = 215.
		okButton.setLocation((2*model.getPanelLeftOffset()+model.getPanelWidth())/2 - okButton.getWidth()/2, model.getPanelHeight() + model.getPanelTopOffset() + 40);
		okButton.setVisible( true );
		okButton.setFocusable( false );
		
		addfrequencies();
	}

/**
 * Add the frequencies under the graph
 */
	private void addfrequencies(){
		// Labels go on the dialog, not the panel, so the panel offsets are added to each mark's
		// panel coordinates; a mark at (10, 110) gets a label at (40, 180), 20 pixels left of its
		// tick and below the panel. The list is read without a null check, so the marks must
		// already be set.
		AvailableSpectrumDialogData model = AvailableSpectrumDialogData.getInstance();
		List<FrequencyMark> list = AvailableSpectrumDialogData.getInstance().getFrequecyMarks();
		for(FrequencyMark fm: list){
			Point location = fm.getLocation();
			JLabel lable = new JLabel();
	        lable.setBounds(new Rectangle(model.getPanelLeftOffset()+location.x - 20,model.getPanelTopOffset() + location.y + 20, 60,10));
	        lable.setText(fm.getFrequency().toString());
	        add(lable);
		}
	}
	/**
	 * Cleans up the dialog to facilitate garbage collection.
	 */
	public void cleanUp() {
		// Drops the references to the panel and button; the dialog itself is not disposed here.
		panel = null;
		okButton = null;
	}

	/**
	 * The OK button is the only source this listener is registered on, so any action closes the
	 * dialog.
	 */
	@Override
	public void actionPerformed( final ActionEvent event ) {
		dispose();
	}
}
