/*
 * A Swing controller for editing the current timing group's timing mode and its three reference
 * settings: the sync option and two WTR values. setCurrentValue reads the stored values from
 * SyncModel into the current* fields and copies them into the matching selected* fields.
 * loadEditView then shows them in the radio buttons and combos, and addEditListener routes every
 * widget event to actionPerformed. Each event updates a selected* field and enables OK/Apply
 * whenever a selection differs from what was loaded. getChangedData turns those differences into a
 * Hashtable; it dereferences the selected* fields, so setCurrentValue has to run first.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.viking.util.Constant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;

public class EditTimingController extends EditController implements ActionListener, 
SyncResourceConstant {

	/**
	 * Mode read from the model for the current group; together with the other current* fields it
	 * is the baseline that the selected* fields are compared against.
	 */
	protected Constant currentTimingMode;

	protected TimingReference currentTimingReference;

	protected Constant selectedTimingMode;

	protected Object currentSyncOption;

	protected Object currentTimingDistributionWtr;

	protected Object currentTimingGenerationWtr;

	/**
	 * The selected* fields hold the user's pending choices; setCurrentValue resets them to the
	 * current values.
	 */
	protected Object selectedSyncOption;

	protected Object selectedTimingDistributionWtr;

	protected Object selectedTimingGenerationWtr;

	protected TimingModeReferenceEditView editView;

	protected JRadioButton freerunButton;

	protected JRadioButton lineButton;

	protected JRadioButton externalButton;

	protected JRadioButton mixedButton;
	
	private JComboBox syncOptionComboBox = null;
	
	private JComboBox timingDistributionWtrComboBox = null;
	
	private JComboBox timingGenerationWtrComboBox = null; 
	
	/**
	 * Defaults to "" so the displayNONE comparisons in getChangedData still work when the group
	 * has no timing reference.
	 */
	protected Object currentPriSource = "";

	protected Object currentSecSource = "";

	protected Object currentThirdSource = "";

	protected Object currentFourthSource = "";
	
	/**
	 * The ForBay values are filled in only when viking reports bay ID support, converted through
	 * setComboItem.
	 */
	protected Object currentPriSourceForBay = "";

	protected Object currentSecSourceForBay = "";

	protected Object currentThirdSourceForBay = "";

	protected Object currentFourthSourceForBay = "";

	protected String currentTimingGroup;

	/**
	 * Constructor
	 * @param syncEditController 
	 * @param syncModel 
	 */
	public EditTimingController( SyncDialogController syncEditController, SyncModel syncModel ) {
		super( syncEditController, syncModel );

		// Widgets are looked up once from the dialog's timing panel; syncEditDialog has to be set
		// by the base constructor before this runs.
		editView = syncEditDialog.getTimingModeReferenceEditPanel();
		freerunButton = editView.getFreeRunButton();
		lineButton = editView.getLineButton();
		externalButton = editView.getExternalButton();
		mixedButton = editView.getMixedButton();
		
		syncOptionComboBox = editView.getSyncOptionComboBox();
		timingDistributionWtrComboBox = editView.getTimingDistributionWtrComboBox();
		timingGenerationWtrComboBox = editView.getTimingGenerationWtrComboBox();
	}

	/**
	 * Action listener implementation
	 * @param event
	 */
	public void actionPerformed( ActionEvent event ) {
		Object eventObj = event.getSource();
		// Any source that is not a radio button is cast to JComboBox, so only the widgets
		// registered in addEditListener may send events here.
		if ( eventObj instanceof JRadioButton ) {
			handleTimingModeButton( ( JRadioButton ) eventObj );
		} else {
			handleCombo( ( JComboBox ) eventObj );
		}
		// Rechecked after every event, so undoing a change disables OK/Apply again.
		enableOKApplyButton( hasDataChanged() );
		editPanelRepaint();
	}

	/**
	 * handle combo box event
	 * @param selectedCombo
	 */
	private void handleCombo( JComboBox selectedCombo ) {
		Object newSource = selectedCombo.getSelectedItem(); 
		if (selectedCombo == syncOptionComboBox) {
			// Maps the combo's display text to the stored constant; any other text leaves
			// selectedSyncOption unchanged.
			switch (newSource.toString()) {
			case "Option1":
				selectedSyncOption = SyncResourceConstant.OPT1;
				break;
			case "Option2":
				selectedSyncOption = SyncResourceConstant.OPT2;
				break;
			}
		}
		// The WTR combos store the selected item as is, with no mapping.
		if (selectedCombo == timingDistributionWtrComboBox) {
			
				selectedTimingDistributionWtr = newSource;
			
		}
		if (selectedCombo == timingGenerationWtrComboBox) {
			
			selectedTimingGenerationWtr = newSource;
		
		}
	}

	protected void addEditListener() {
		freerunButton.addActionListener( this );
		lineButton.addActionListener( this );
		externalButton.addActionListener( this );
		mixedButton.addActionListener( this );
		syncOptionComboBox.addActionListener(this);
		timingDistributionWtrComboBox.addActionListener(this);
		timingGenerationWtrComboBox.addActionListener(this);
	}

	private void addData( Hashtable refData, Object key, Object sourceData ) {
		// Null is skipped because Hashtable.put rejects null values.
		if (sourceData == null) {
			return;
		}
		refData.put(key, sourceData);
	}

	protected Hashtable getChangedData() {
		Hashtable data = new Hashtable();
		List modeData = new LinkedList();
		// DEPROV is flagged when the mode moves away from a non-freerun mode to any mode but mixed
		// while at least one reference source is not displayNONE. For example, LINE with a primary
		// source changed to FREERUN gives DEPROV=yes, while any change that starts from FREERUN
		// never sets it.
		if ( !selectedTimingMode.equals( currentTimingMode ) ) {
			if ( !SyncResourceConstant.FREERUN_TIMINGMODE.equals( currentTimingMode ) && 
				 !SyncResourceConstant.MIXED_TIMINGMODE.equals( selectedTimingMode ) && 
				 (!SyncModel.displayNONE.equals( currentPriSource ) || 
				  !SyncModel.displayNONE.equals( currentSecSource ) || 
				  !SyncModel.displayNONE.equals( currentThirdSource ) || 
				  !SyncModel.displayNONE.equals( currentFourthSource ))) {
				data.put( "DEPROV", "yes" );
			}
			modeData.add( selectedTimingMode );
			// This MODE entry is replaced at the end by the modeData list, which carries the new
			// mode as its first element.
			data.put( "MODE", selectedTimingMode );
		}

		boolean syncOptionChanged  = false;
		boolean tmgDistWtrChanged   = false;
		boolean tmgGenWtrChanged   = false;
		// Compares string forms without regard to case, so values that differ only in letter case
		// count as unchanged here.
		syncOptionChanged = (!selectedSyncOption.toString().equalsIgnoreCase(currentSyncOption.toString()));
		tmgDistWtrChanged = (!selectedTimingDistributionWtr.toString().equalsIgnoreCase(currentTimingDistributionWtr.toString()));
		tmgGenWtrChanged = (!selectedTimingGenerationWtr.toString().equalsIgnoreCase(currentTimingGenerationWtr.toString()));
		
		if ( syncOptionChanged || tmgDistWtrChanged || tmgGenWtrChanged) {
			// The reference changes are appended after the mode. For example, if only the
			// generation WTR changed, MODE becomes [{TGENWTR=value}].
			Hashtable refData = new Hashtable( 3 );
			if ( syncOptionChanged ) {
				addData( refData, "SYNCOPTION", selectedSyncOption );
			}
			if ( tmgDistWtrChanged ) {
				addData( refData, "TDISTWTR", selectedTimingDistributionWtr );
			}
			if ( tmgGenWtrChanged ) {
				addData( refData, "TGENWTR", selectedTimingGenerationWtr );
			}
			modeData.add( refData );

		}

		// MODE is always present, and it is an empty list when nothing changed.
		data.put( "MODE", modeData );
		return data;
	}

	protected String getHelpEditID() {
		return "sm.ome.r1.edittiminggeneration.dialog";
	}

	protected String getWarningMsg() {
		return syncBundle.getStringSafely( "WARNING EDIT TIMING" );
	}

	/*
	 * Refresh the source when a timing mode change occur.
	 */
	private void handleSourceChange( JComboBox[] combo, Object newSource, Object[] selected ) {
		// Listeners are detached while the items are rebuilt so that repopulating does not trigger
		// actionPerformed; each combo first gets displayNONE.
		for ( int i = 0; i < combo.length; i++ ) {
			combo[ i ].removeActionListener( this );
			combo[ i ].removeAllItems();
			combo[ i ].addItem( SyncModel.displayNONE );
		}

		// Mixed mode falls into both branches, so it gets external sources followed by line
		// sources.
		if ( SyncResourceConstant.EXTERNAL_TIMINGMODE.equals( selectedTimingMode ) || 
			 SyncResourceConstant.MIXED_TIMINGMODE.equals( selectedTimingMode ) ) {
			setExternalSources( combo, newSource, selected );
		}

		if ( SyncResourceConstant.LINE_TIMINGMODE.equals( selectedTimingMode ) || 
			 SyncResourceConstant.MIXED_TIMINGMODE.equals( selectedTimingMode ) ) {
			setLineSources( combo, newSource, selected );
		}

		for ( int i = 0; i < combo.length; i++ ) {
			// Restores each combo's previous selection from selected[i], then reattaches the
			// listener.
			combo[ i ].setSelectedItem(setComboItem(selected[ i ]));
			combo[ i ].addActionListener( this );
			combo[ i ].invalidate();
		}
	}

	/**
	 * Mirrors addEditListener, detaching all seven widgets.
	 */
	protected void removeEditListener() {
		freerunButton.removeActionListener( this );
		lineButton.removeActionListener( this );
		externalButton.removeActionListener( this );
		mixedButton.removeActionListener( this );
		syncOptionComboBox.removeActionListener(this);
		timingDistributionWtrComboBox.removeActionListener(this);
		timingGenerationWtrComboBox.removeActionListener(this);
	}

	protected void setCurrentValue() {
		currentTimingGroup = syncModel.getCurrentTimingGroup();

		currentTimingMode = syncModel.getTimingMode( currentTimingGroup );
		currentSyncOption = syncModel.getSyncOption( currentTimingGroup );
		currentTimingDistributionWtr = syncModel.getTimingDistributionWtr( currentTimingGroup );
		currentTimingGenerationWtr = syncModel.getTimingGenerationWtr( currentTimingGroup );
		
		currentTimingReference = syncModel.getTimingReference( currentTimingGroup );

		// The source fields are overwritten only for references that exist; the others keep their
		// earlier values, initially "".
		if ( currentTimingReference != null ) {

			if ( currentTimingReference.priTimingReference != null ) {
				currentPriSource = currentTimingReference.priTimingReference.source;
				if (viking != null && viking.isBayIDSupported()){
					if(currentPriSource != null){
						currentPriSourceForBay = setComboItem(currentPriSource);
					}
				}
			}

			if ( currentTimingReference.secTimingReference != null ) {
				currentSecSource = currentTimingReference.secTimingReference.source;
				if (viking != null && viking.isBayIDSupported()){
					if(currentSecSource != null){
						currentSecSourceForBay = setComboItem(currentSecSource);
					}
				}
			}
			
			if ( currentTimingReference.thirdTimingReference != null ) {
				currentThirdSource = currentTimingReference.thirdTimingReference.source;
				if (viking != null && viking.isBayIDSupported()){
					if(currentThirdSource != null){
						currentThirdSourceForBay = setComboItem(currentThirdSource);
					}
				}
			}

			if ( currentTimingReference.fourthTimingReference != null ) {
				currentFourthSource = currentTimingReference.fourthTimingReference.source;
				if (viking != null && viking.isBayIDSupported()){
					if(currentFourthSource != null){
						currentFourthSourceForBay = setComboItem(currentFourthSource);
					}
				}
			}
		}

		// Starting each selected* field equal to its current value makes hasDataChanged false
		// until the user acts.
		selectedTimingMode = currentTimingMode;
		selectedSyncOption = currentSyncOption;
		selectedTimingDistributionWtr = currentTimingDistributionWtr;
		selectedTimingGenerationWtr = currentTimingGenerationWtr;

		// Only SHELF timing groups allow external/mixed timing and sync option editing
		if (!currentTimingGroup.startsWith("SHELF"))
		{
			externalButton.setEnabled(false);
			mixedButton.setEnabled(false);
			syncOptionComboBox.setEnabled(false);
			timingDistributionWtrComboBox.setEnabled(false);
			timingGenerationWtrComboBox.setEnabled(false);
		} 
	}

	protected void showPanel() {
		super.showPanel();
		// Runs the base behaviour, then asks the dialog for panel index 1.
		syncEditDialog.showPanel( 1 );
	}

	protected void handleTimingModeButton( JRadioButton selectedButton ) {

		// For non-SHELF groups the external and mixed buttons are disabled again on every click.
		if ( !currentTimingGroup.startsWith( "SHELF" ) ) {
			setRefForSMUXTimingGroup();
		}

		// A button that matches none of the four leaves selectedTimingMode unchanged.
		if ( selectedButton == freerunButton ) {
			selectedTimingMode = SyncResourceConstant.FREERUN_TIMINGMODE;
		} else if ( selectedButton == lineButton ) {
			selectedTimingMode = SyncResourceConstant.LINE_TIMINGMODE;
		} else if ( selectedButton == externalButton ) {
			selectedTimingMode = SyncResourceConstant.EXTERNAL_TIMINGMODE;
		} else if ( selectedButton == mixedButton ) {
			selectedTimingMode = SyncResourceConstant.MIXED_TIMINGMODE;
		}

		editView.repaint();
	}

	protected void loadEditView() {
		// If the current mode matches none of the constants, no radio button is selected here.
		if ( SyncResourceConstant.FREERUN_TIMINGMODE.equals( currentTimingMode ) ) {
			freerunButton.setSelected( true );
		} else if ( SyncResourceConstant.LINE_TIMINGMODE.equals( currentTimingMode ) ) {
			lineButton.setSelected( true );
		} else if ( SyncResourceConstant.EXTERNAL_TIMINGMODE.equals( currentTimingMode ) ) {
			externalButton.setSelected( true );
		} else if ( SyncResourceConstant.MIXED_TIMINGMODE.equals( currentTimingMode) ) {
			mixedButton.setSelected( true );
		}
		
		// REVISIT: use resource string instead of hardcoded
		setSyncOptionCombo(syncOptionComboBox);
		// The reverse of the mapping in handleCombo: the stored constant, converted by
		// setComboItem, picks the display item; any other value leaves the combo's selection as it
		// was.
		switch (setComboItem(selectedSyncOption).toString()) {
		case "OPT1":
			syncOptionComboBox.setSelectedItem(SyncResourceConstant.OPTION1);
			break;
		case "OPT2":
			syncOptionComboBox.setSelectedItem(SyncResourceConstant.OPTION2);
			break;
		}
		
		// Each WTR combo is repopulated before its stored value is selected, since setSelectedItem
		// needs the item to be present.
		setTimingDistributionWTRCombo(timingDistributionWtrComboBox);
		timingDistributionWtrComboBox.setSelectedItem(setComboItem(selectedTimingDistributionWtr));
		
		setTimingGenerationWtrCombo(timingGenerationWtrComboBox);
		timingGenerationWtrComboBox.setSelectedItem(setComboItem(selectedTimingGenerationWtr));

	}

	/**
	 * Only the two radio buttons are disabled; the combos keep their enabled state.
	 */
	private void setRefForSMUXTimingGroup() {
		externalButton.setEnabled( false );
		mixedButton.setEnabled( false );
	}

	/**
	 * Nothing to prepare; the widgets are filled by loadEditView.
	 */
	protected void setupEditView() {
	}
	
	private boolean hasDataChanged() {
		// A pair is compared only when both values are non-null, so null on either side counts as
		// unchanged. The comparison uses equals, which is stricter than the case-insensitive
		// string check in getChangedData.
		if (currentTimingMode != null && selectedTimingMode != null) {
			if (!currentTimingMode.equals(selectedTimingMode)) {
				return true;
			}
		}
		if (currentSyncOption != null && selectedSyncOption != null) {
			if (!currentSyncOption.equals(selectedSyncOption)) {
				return true;
			}
		}
		if (currentTimingDistributionWtr != null && selectedTimingDistributionWtr != null) {
			if (!currentTimingDistributionWtr.equals(selectedTimingDistributionWtr)) {
				return true;
			}
		}
		if (currentTimingGenerationWtr != null && selectedTimingGenerationWtr != null) {
			if (!currentTimingGenerationWtr.equals(selectedTimingGenerationWtr)) {
				return true;
			}
		}
		
		return false;
	}
	
}
