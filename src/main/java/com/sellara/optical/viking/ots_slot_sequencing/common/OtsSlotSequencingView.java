package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.sellara.optical.viking.ots_slot_sequencing.client.DetailPanelTableModel;
import com.sellara.optical.viking.ots_slot_sequencing.client.OtsSlotSequencingOTSDetailsTableModel;
import com.sellara.optical.viking.ots_slot_sequencing.client.OtsSlotSequencingOTSSummaryTableModel;
import com.sellara.optical.viking.ots_slot_sequencing.client.OtsSlotSequencingSummaryTableModel;
import com.sellara.optical.viking.photonics.common.OTSParamResource;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.optical.viking.util.ShelfSelector;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** 
 * The OtsSlotSequencingView interface defines all of the methods required to 
 * adapt a panel that presents buttons and tables providing the ability to list
 * and perform operations on OTS slot sequencing objects.
 * <p>
 * This interface's methods allow an implementor to listen for button actions
 * and wire them to the corresponding methods to retrieve or send appropriate TL1
 * commands (or issue other actions necessary to perform the relevant operation).
 * It also includes getters for basic resources used to configure the adapter
 * and view to interoperate properly.
 */
public interface OtsSlotSequencingView 
						extends OtsSlotSequencingResourceAdapter,
                                OTSParamResource {

	/**
	 * Wires the action listener supplied by argument to * "Create OTS Amplifier" 
     * button provided with this OtsSlotSequencingView.
	 * 
	 * @param al - the ActionListener to wire to "Create OTS Amplifier" button.
	 */
	void addCreateOtsButtonActionListener(ActionListener al);
	
	/**
	 * Wires the action listener supplied by argument to * "Edit OTS Amplifier" 
     * button provided with this OtsSlotSequencingView.
	 * 
	 * @param al - the ActionListener to wire to "Edits OTS Amplifier" button.
	 */
	void addEditOtsButtonActionListener(ActionListener al);
	
	
	/**
	 * Wires the action listener supplied by argument to * "Edit Sequence" 
     * button provided with this OtsSlotSequencingView.
	 * 
	 * @param al - the ActionListener to wire to "Edit Sequence" button.
	 */
	void addEditSequenceButtonActionListener(ActionListener al);

	/**
	 * Wires the action listener supplied by argument to * "Delete OTS Amplifier" 
     * button provided with this OtsSlotSequencingView.
	 * 
	 * @param al - the ActionListener to wire to "Delete OTS Amplifier" button.
	 */
	void addDeleteOtsButtonActionListener(ActionListener al);
	
	/**
	 * Wires the action listener supplied by argument to * "Convert OTS Amplifier" 
     * button provided with this OtsSlotSequencingView.
	 * 
	 * @param al - the ActionListener to wire to "Convert OTS Amplifier" button.
	 */
	void addConvertOtsButtonActionListener(ActionListener al);	
	
	/**
	 * Accesses the JRefreshPanel used by this OtsSlotSequencingView to represent
	 * the current status of the view; specifically whether its contents or fully
	 * refreshed or not.
	 * 
	 * @return the JRefreshPanel used by this OtsSlotSequencingView.
	 */
	JRefreshPanel getRefreshPanel();
	
	/**
	 * Accesses the ShelfSelector (combo box) of this OtsSlotSequencingView.
	 * 
	 * @return the ShelfSelector of this OtsSlotSequencingView.
	 */
	ShelfSelector getShelfSelector();
	
	/**
	 * returns the view.
	 * @return the view.
	 */
	JPanel getView();
	
	/**
	 * Direct access to the buttons that the add...ButtonActionListener methods above wire.
	 * Listeners should be attached through those methods, and these getters used for other button
	 * state.
	 */
	JButton getOTSCreateButton();
	
	JButton getOTSEditButton();
	
	JButton getOTSDeleteButton(); 
	
	JButton  getOTSConvertButton();
	
	JButton getSlotSequenceEditButton();
	
	/**
	 * The text field showing the template family.
	 */
	JTextField getTemplateFamilyField();

	/**
	 * Returns the current shelf name from the shelfSelector combox.
	 * @return the current shelf name in full format.
	 */
	String getCurrentShelf();
	
    /**
     * The slot sequence summary table. The model behind it is returned by getSeqSummaryTableModel.
     */
    SMTable getSlotSequenceSummaryTable();
    
    OtsSlotSequencingSummaryTableModel getSeqSummaryTableModel();
       
    /** Provides access to the details table model.*/
    DetailPanelTableModel getSlotSequenceDetailsTableModel();
   
    /** Provides access to the summary table. */
    SMTable getOssOTSSummaryTable();
	
    /** Provides access to the summary table model. */
    OtsSlotSequencingOTSSummaryTableModel getOssOTSSummaryTableModel();

    /** Provides access to the details table. */
    SMTable getOssOTSDetailsTable();

    /** Provides access to the details table model. */
    OtsSlotSequencingOTSDetailsTableModel getOssOTSDetailsTableModel();

} //End interface definition
