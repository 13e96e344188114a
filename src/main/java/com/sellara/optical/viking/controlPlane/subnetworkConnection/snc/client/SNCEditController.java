package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPData;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingPayloadRateI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.util.StringParser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * SNCEditController This class is for monitoring the endpoint and timeslot
 * buttons, managing the selections for local, remote, VEP option and updating
 * the data in the edit panel.
 * 
 */
public class SNCEditController implements SNCConstants
{
    /**
     * Set to true by the Apply listener. While true, getChangedSNCData compares the chosen primary
     * state with the row currently selected in the table rather than with the old data. The OK
     * listener clears only the dialog's own apply flag, not this field, so after one Apply every
     * later OK in the same session also compares against the table row.
     */
    boolean isApplyClicked = false;

    /**
     * The dialog this controller fills and reacts to. Both constructors assign it, and every
     * listener reads it when fired; the listeners are built before it exists but are only attached
     * to its components afterwards, so none can run while it is still null.
     */
    private SNCEditDialog editDialog;

    /**
     * Outcome of the most recent getChangedSNCData call: true when at least one field differed
     * from the baseline. setButtonStates reads it, so OK and Apply follow the last computed diff,
     * not the text currently in the fields.
     */
    boolean dataChanged = false;

    /**
     * Holds the OOS confirmation only while it is on screen; isPrimaryStateChangeOk sets it back
     * to null once the answer has been read.
     */
    private WarningDialog warningDialog = null;

    /**
     * Source of the payload rate adapter, which turns the stored endpoint size into a rate key and
     * STS channel count. Only the single-connection constructor sets it.
     */
    private EquipmentModel eqpModel;

    // fields
    private SNCView myView;

    private DocumentListener docListener;

    // Listeners
    private ItemListener selectPrimarystateComboListener;

    /**
     * Each listener field is created once by its lazy getter and reused, so removeAllListeners
     * hands removeItemListener the same instance that was added earlier; a new instance would not
     * match and would leave the old listener attached.
     */
    private ItemListener selectProtectionClassComboListener;

    private ItemListener selectDropSideComboListener;

    private ItemListener enableEditCheckboxListener;

    private ItemListener ardCheckboxListener;

    private ItemListener enableReversionCheckboxListener;

    private ItemListener enableRegroomCheckboxListener;

    private ItemListener enableDTLExclusiveCheckboxListener;

    private ItemListener selectRouteInfoComboListener;

    private ItemListener selectNVListComboListener;

    private ItemListener tcmListener;
    
    private ItemListener ccListener;

    private ItemListener reversionListener;

    /**
     * The four button listeners and the window listener are built by initListeners, attached by
     * attachEditDialogListener, and set back to null by removeAllListeners after they are
     * detached.
     */
    private ActionListener okBtListener = null;

    private ActionListener applyBtListener = null;

    private ActionListener cancelBtListener = null;

    private ActionListener helpButtonListener = null;

    /**
     * Returned by getRMTEPKeyListener and getLEPKeyListener; they enable or clear the matching
     * timeslot field as the endpoint text is typed.
     */
    private KeyListener rmtepTextListener;

    private KeyListener lepTextListener;

    /**
     * Created on the first getEquipmentRefreshListener call and bound to the busy dialog given
     * then; later calls return the same instance.
     */
    private ControlPlaneHelper.EqptModelListener equipmentRefreshListener;

    public JTextField remoteEPTimeslotText;

    /**
     * Display form of the local endpoint worked out in populateEditSNCDialog, such as the
     * shelf-slot-port part of a stored payload endpoint. editEndpointDialogButtonListener also
     * reads it to pick the endpoint type preselected in the local dialog.
     */
    private String lep;

    /**
     * Display form of the remote endpoint from populateEditSNCDialog; it is passed to the remote
     * selection dialog and decides its VEP or CTP preselection.
     */
    private String rmTep;

    private SNCController sncController = null;

    private WindowAdapter windowClosingListener = null;

    /**
     * Stored values used to fill the dialog fields and to choose the endpoint dialogs' initial
     * types. getChangedSNCData also compares the new remote timeslot against it, while all other
     * fields are compared against the oldData argument.
     */
    private SNCData editableData;

    /**
     * Baseline passed to the diff builders and source of the type and peer SNC checks. The Apply
     * listener replaces it with sncController.getCurrentlyEditedSNC() before each send, so a
     * second Apply diffs against that value instead of the one given to the constructor.
     */
    protected SNCData currentSNC;

    /**
     * Replaced in the constructor by the lists loaded from the controller's model; getRoutingList
     * returns the current list.
     */
    private ArrayList<RoutingListsData> routingList = new ArrayList<RoutingListsData>();

    /**
     * VEP entries passed to SNCEditDialog when the single-connection dialog is created.
     */
    private ArrayList<VEPData> vepList = new ArrayList<VEPData>();

    /**
     * Error dialog shown by remoteEndpointDialogText when a remote VEP value does not start with
     * 'VEP'; set back to null once it is closed.
     */
    private WarningDialog confirmationDlg = null;

    /**
     * Map from remote node name to node type received from the caller and handed unchanged to the
     * remote endpoint selection dialog.
     */
    private Map<String, String> osrpRemoteNodeTypeforNodeName = new HashMap<String, String>();

    /**
     * Non-viable lists loaded in the constructor and returned by getNVRoutingList.
     */
    private ArrayList<NVListsData> nonViableList = new ArrayList<NVListsData>();

    /**
     * Pre-provisioned states of the remote and local endpoints.
     */
    private Map<String, String> rmtPreStateMap = null;

    /**
     * Only the single-connection constructor creates these maps. The endpoint callbacks merge each
     * sub-dialog's map into them with putAll, and on OTN shelves the openers pass them to the next
     * sub-dialog, so choices made in one opening carry into the next.
     */
    private Map<String, String> lclPreStateMap = null;

    /**
     * Constructor
     */
    public SNCEditController( Map<String, String> remoteNodeType, EquipmentModel eqModel, SNCController sncController,
            SNCView view, ArrayList<VEPData> vepData, ArrayList<RoutingListsData> routingListSet,
            SNCData dataToEdit, SNCData sncToEdit )
    {
        // Must be stored first, because the routing and non-viable list loads below go through its
        // model.
        this.sncController = sncController;
        setRoutingList( sncController.getModel().populateRoutingLists() );
        setNVRoutingList( sncController.getModel().populateNVList() );
        osrpRemoteNodeTypeforNodeName = remoteNodeType;
        eqpModel = eqModel;
        this.myView = view;
        this.editableData = dataToEdit;
        this.currentSNC = sncToEdit;
        vepList = vepData;
        rmtPreStateMap = new HashMap<String, String>();
        lclPreStateMap = new HashMap<String, String>();
        // Listeners must exist before populateEditSNCDialog attaches them: Swing's
        // addActionListener and addWindowListener silently ignore a null listener, so reversing
        // these two calls would leave OK, Apply, Cancel, Help and window closing without effect.
        initListeners();
        // Creates, fills and shows the dialog; that method calls dispose directly after
        // setVisible(true), so this constructor does not return until the setVisible call has
        // returned.
        populateEditSNCDialog();
    }

    /**
     * Multi-connection edit. The dialog is created from the list before initListeners runs, and
     * the listeners read sncController only when fired, by which time it is set. None of the
     * single-connection fields (eqpModel, editableData, currentSNC, the pre-state maps) are set on
     * this path.
     */
    public SNCEditController( SNCController sncController, final List<SNCData> sncEditList )
    {
        editDialog = new SNCEditDialog( (JFrame) SwingUtilities.getRoot( sncController.getSNCView() ), true,
                sncController, sncEditList );
        this.sncController = sncController;
        initListeners();
        // Registered through a static setter so the controller is in place before initGuiComp
        // builds the components.
        SNCEditDialog.setEditController( this );
        editDialog.initGuiComp();

        // Fills the primary state choices after the components exist; the listeners are attached
        // only after this, so filling the combo raises no events to them.
        editDialog.populatePState();

        // Buttons are only available after initGuiComp, so attachment has to follow it.
        attachEditDialogListener();
        WidgetUtilities.center( Context.getFrame(), editDialog );

        editDialog.setVisible( true );
        // Runs as soon as setVisible returns, releasing the dialog's window resources.
        editDialog.dispose();
    }

    /**
     * Connects the prebuilt button and window listeners to the current dialog. Both constructors
     * call it after the dialog's buttons exist and after initListeners has created the listeners.
     */
    private void attachEditDialogListener()
    {
        editDialog.getOkButton().addActionListener( okBtListener );
        editDialog.getApplyButton().addActionListener( applyBtListener );
        editDialog.addWindowListener( windowClosingListener );
        editDialog.getCancelButton().addActionListener( cancelBtListener );
        editDialog.getHelpButton().addActionListener( helpButtonListener );

    }

    /**
     * populate edit dialog
     * 
     */

    private void populateEditSNCDialog()
    {
        // Builds the single-connection dialog in a fixed order: endpoint display forms, dialog
        // creation, combos and text fields, visibility rules by SNC type and peer status,
        // protection class, flags, the primary state lock, and only then the item listeners, so
        // none of the initial selections reach valueChanged through them.
        sncController.getModel().populateRoutingLists();
        String lepValue = editableData.getLEP();
        List<String> tempValue = new ArrayList<String>();
        // Plain payload endpoints are split at '-' and tokens 1 to 3 kept; for example
        // 'RATE-1-5-2-7' is shown as '1-5-2', and token 4 ('7') stays in tempValue for the local
        // timeslot below. VEP, VCP and GEP-enabled endpoints are shown as stored and leave
        // tempValue empty.
        if ( (!lepValue.toUpperCase().startsWith( "VEP" ))
                && (!lepValue.contains( "VCP" ))
                && !ControlPlaneHelper.isEnabled( editableData.getGEPEnabled() ) )
        {
            tempValue = StringParser.split( lepValue, '-', true );
            lep = tempValue.get( 1 ).toString() + '-' + tempValue.get( 2 ) + '-' + tempValue.get( 3 );
        }
        else
        {
            lep = lepValue;
        }

        String rmtepValue = editableData.getRemoteEndPoint();
        // OTN and photonic shelves show both endpoints exactly as stored, overriding the split
        // made above for the local endpoint.
        if ( ControlPlaneHelper.isOTNShelf( sncController.getThisSession().toString() )
                || ControlPlaneHelper.isPhotonicsShelf( sncController.getThisSession().toString() ) )
        {
            lep = lepValue;
            rmTep = rmtepValue;
        }
        else if ( (rmtepValue.toUpperCase().startsWith( "VEP" )) || (rmtepValue.toUpperCase().startsWith( "VCP" ))
                || rmtepValue.startsWith( "1-A" ) || rmtepValue.startsWith( "1-C" ) )
        {
            // VEP, VCP and CTP-style ('1-A', '1-C') remote endpoints are shown unchanged.
            rmTep = rmtepValue;
        }
        else
        {
            List<String> tempRemoteValue = StringParser.split( rmtepValue, '-', true );
            // Only values with more than three dash-separated tokens are trimmed to tokens 1 to 3;
            // shorter values are shown whole.
            if ( tempRemoteValue.size() > 3 )
            {
                rmTep = tempRemoteValue.get( 1 ).toString() + '-' + tempRemoteValue.get( 2 ) + '-'
                        + tempRemoteValue.get( 3 );
            }
            else
            {
                rmTep = rmtepValue;
            }
        }

        // The single-connection dialog is created here, after lep is known, because its
        // constructor receives lep together with the VEP list, currentSNC and the equipment model.
        editDialog = new SNCEditDialog( vepList, lep, currentSNC, this, sncController.getSNCView(), eqpModel,
                (JFrame) SwingUtilities.getRoot( sncController.getSNCView() ), true, sncController );
        WidgetUtilities.center( Context.getFrame(), editDialog );

        setHelpIDs();
        // Fills the DTL set and non-viable combos before the stored names are matched against
        // their items below.
        editDialog.populateDtlSetCombo();
        editDialog.populateNVDtlSetCombo();
        editDialog.getsncEditDialogDetailIdText().setText( editableData.getAid() );
        editDialog.getLabelText().setText( editableData.getLabel() );

        // A DTL set other than NONE is matched case-insensitively against the combo items. When
        // nothing matches, the combo keeps whatever selection it received when populated and only
        // a console message is printed.
        if ( !editableData.getDTLsn().toUpperCase().startsWith( "NONE" ) )
        {
            boolean found = false;
            for ( int i = 0; i < editDialog.getRouteInfoDtlSetCombo().getItemCount(); i++ )
            {
                if ( editDialog.getRouteInfoDtlSetCombo().getItemAt( i ).toString()
                        .equalsIgnoreCase( editableData.getDTLsn() ) )
                {
                    found = true;
                    editDialog.getRouteInfoDtlSetCombo().setSelectedIndex( i );
                    break;
                }
            }
            if ( !found )
            {
                System.err.println( "SNCEditController: Could not find matching DTLSET for Edit dialog" );
            }
        }
        else
        {
            editDialog.getRouteInfoDtlSetCombo().setSelectedIndex( 0 );
        }

        if ( editableData.getNVDTLsn().toUpperCase().startsWith( "NONE" ) )
        {
            editDialog.getNonViableListCombo().setSelectedIndex( 0 );
        }
        else
        {
            // Non-viable matching is case-sensitive and does not stop at the first hit, so the
            // last matching item wins; with no match the selection is left as populated.
            for ( int i = 0; i < editDialog.getNonViableListCombo().getItemCount(); i++ )
            {
                if ( editDialog.getNonViableListCombo().getItemAt( i ).toString().equals( editableData.getNVDTLsn() ) )
                {
                    editDialog.getNonViableListCombo().setSelectedIndex( i );

                }
            }
        }
        // DTL exclusivity is locked when no DTL set is chosen or when the connection has a peer
        // SNC; the route info listener applies the same rule later.
        if ( editableData.getDTLsn().toUpperCase().startsWith( "NONE" )
                || (!"".equals( currentSNC.getPeerSNC() )) )
        {
            editDialog.getExclusiveCheckBox().setEnabled( false );
        }

        // initPath Protection
        boolean found = false;
        // Drop side is matched by Constant key against rmtPathProtection. An empty stored value
        // with no match leaves the combo untouched, while a non-empty unmatched value falls back
        // to index 0 with a console message.
        for ( int i = 0; i < editDialog.getJComboDropSideCombo().getItemCount(); i++ )
        {
            Object next = editDialog.getJComboDropSideCombo().getItemAt( i );
            if ( ((Constant) next).getKey().equals( editableData.getRmtPathProtection() ) )
            {
                found = true;
                editDialog.getJComboDropSideCombo().setSelectedIndex( i );
            }
        }
        if ( !editableData.getRmtPathProtection().isEmpty() && !found )
        {
            System.err.println( "SNCEditController: Error matching current rmtPathProtection value" );
            editDialog.getJComboDropSideCombo().setSelectedIndex( 0 );
        }

        // The caret is moved to 0 so a long endpoint shows its beginning rather than its end.
        editDialog.getlocalEndpointText().setText( lep );
        editDialog.getlocalEndpointText().setCaretPosition( 0 );
        editDialog.getremoteEndpointText().setText( rmTep );
        editDialog.getremoteEndpointText().setCaretPosition( 0 );

        /*
         * Convert the stored timeslot separators for display: '&&' to '-' and '&' to ','.
         */

        String remoteTimeSlot = editableData.getRemoteTimeSlot();
        String timeSlot;
        // Only one replacement is applied: '4&&6' becomes '4-6' and '1&4&7' becomes '1,4,7', but a
        // value holding both separators only has its '&&' converted.
        if ( remoteTimeSlot.contains( "&&" ) )
            timeSlot = remoteTimeSlot.replace( "&&", "-" );
        else if ( remoteTimeSlot.contains( "&" ) )
            timeSlot = remoteTimeSlot.replace( "&", "," );
        else
            timeSlot = remoteTimeSlot;

        // Remote timeslot is editable only for CTP-style ('1-A', '1-C') and 'STS' remote
        // endpoints; the controller reformats the converted value for the current SNC mode before
        // display.
        if ( (!rmtepValue.toUpperCase().startsWith( "VEP" )) && (!rmtepValue.toUpperCase().startsWith( "VCP" ))
                && (rmtepValue.startsWith( "1-A" ) || rmtepValue.startsWith( "1-C" ) || rmtepValue.startsWith( "STS" )) )
        {
            editDialog.getremoteEPTimeslotText().setText(
                    sncController.getTimeslotBasedOnSNCMode( timeSlot, lep, editableData.getEndPointSize() ) );
            editDialog.getremoteEPTimeslotText().setEnabled( true );
            editDialog.getRemoteTimeSlotButton().setEnabled( true );
        }
        else
        {
            editDialog.getremoteEPTimeslotText().setText( "" );
            editDialog.getremoteEPTimeslotText().setEnabled( false );
            editDialog.getRemoteTimeSlotButton().setEnabled( false );
        }
        // STS1 endpoints show the single timeslot token. Fewer than five tokens, which includes
        // the VEP, VCP and GEP case where tempValue stayed empty, clears and disables the local
        // timeslot.
        if ( editableData.getEndPointSize().toString().equals( "STS1" ) )
        {
            String localTimeSlot = "";
            if ( lepValue.toUpperCase().startsWith( "VEP" ) || tempValue.size() < 5 )
            {
                editDialog.geLocalEPTimeSlotText().setText( "" );
                editDialog.geLocalEPTimeSlotText().setEnabled( false );
                editDialog.getLocalTimeSlotButton().setEnabled( false );
            }
            else
            {
                localTimeSlot = tempValue.get( 4 );
                editDialog.geLocalEPTimeSlotText().setText( localTimeSlot );

                editDialog.geLocalEPTimeSlotText().setEnabled( true );
                editDialog.getLocalTimeSlotButton().setEnabled( true );
            }
        }
        else
        {
            if ( lepValue.toUpperCase().startsWith( "VEP" ) )
            {
                editDialog.geLocalEPTimeSlotText().setText( "" );
                editDialog.geLocalEPTimeSlotText().setEnabled( false );
                editDialog.getLocalTimeSlotButton().setEnabled( false );
            }
            else if ( ControlPlaneHelper.isSONET_SDHShelf( sncController.getThisSession().toString() ) )
            {
                // The displayed range is derived from the first channel and the rate's STS channel
                // count: a first channel of 7 with 3 channels gives '7-9', which
                // getTimeslotBasedOnSNCMode then formats. This branch needs tempValue from the
                // split above to hold a fifth token.
                PayloadRateI selectedRate = eqpModel.getAdapter().getPayloadRate( editableData.getEndPointSize() );
                String firstTimeSlot = tempValue.get( 4 );
                int lastTimeSlot = Integer.parseInt( firstTimeSlot ) + selectedRate.getSTSChannels() - 1;
                editDialog.geLocalEPTimeSlotText().setText(
                        sncController.getTimeslotBasedOnSNCMode( firstTimeSlot + "-" + lastTimeSlot, lep, editableData
                                .getEndPointSize() ) );

                editDialog.geLocalEPTimeSlotText().setEnabled( true );
                editDialog.getLocalTimeSlotButton().setEnabled( true );

            }
            else if ( ControlPlaneHelper.isPhotonicsShelf( sncController.getThisSession().toString() ) )
            {
                // nothing to set for photonics
            }
        }

        // Admin weight, backoff and revert time are copied as strings; getChangedSNCData later
        // compares the edited text with these same stored strings.
        editDialog.getSncEditDialogMaxAdminWeightText().setText( editableData.getMaxadminWeight() );
        editDialog.getsncEditDialoglBackoffPeriodText().setText( editableData.getBackoffPeriod() );
        editDialog.getsncEditDialogReversionRevertiveSecondsText().setText( editableData.getTimetoRevert() );

        // SNC of type "Yes": hide mesh, regroom and ARD options and force no reversion
        if ( currentSNC.getType().equals( "Yes" ) )
        {
            // Reversion None is forced here, before the reversion listener is attached, so this
            // forced choice raises no change event.
            editDialog.getMeshRestorableCheckBox().setSelected( false );
            editDialog.getMeshRestorableCheckBox().setVisible( false );
            editDialog.getRegroomAllowedCheckBox().setSelected( false );
            editDialog.getRegroomAllowedCheckBox().setVisible( false );
            editDialog.getAbsoluteRouteDiversityCheckBox().setSelected( false );
            editDialog.getAbsoluteRouteDiversityCheckBox().setVisible( false );
            editDialog.getSncEditDialogReversionNone().setSelected( true );
            editDialog.getSncEditDialogReversionRevertive().setEnabled( false );
            editDialog.getSncEditDialogReversionTODR().setEnabled( false );
        }

        // check whether it is peer SNC or real SNC
        if ( currentSNC.getPeerSNC().equals( "" ) )
        {
            // An empty peer SNC value takes this branch: ARD is hidden, OTN and photonic shelves
            // use the shared protection class list, and other shelves get four classes added to
            // the combo.
            editDialog.getAbsoluteRouteDiversityCheckBox().setSelected( false );
            editDialog.getAbsoluteRouteDiversityCheckBox().setVisible( false );
            if ( ControlPlaneHelper.isOTNShelf( sncController.getThisSession().toString() )
                    || ControlPlaneHelper.isPhotonicsShelf( sncController.getThisSession().toString() ) )
            {
                SNCHelper.setProtectionClassForOTNShelf( editDialog.getJComboProtectionClassCombo() );
            }
            else
            {
                editDialog.getJComboProtectionClassCombo().addItem( SNCEditDialog.APS_VLSR_PROTECTED );
                editDialog.getJComboProtectionClassCombo().addItem( SNCEditDialog.APS_VLSR_UNPROTECTED );
                editDialog.getJComboProtectionClassCombo().addItem( SNCEditDialog.UNPROTECTED );
                editDialog.getJComboProtectionClassCombo().addItem( SNCEditDialog.UNPROTECTED_PROTECT );
            }
        }
        else
        {
            // A non-empty peer SNC hides the endpoint panels. Type 'Yes' hides protection class
            // and backoff instead of filling the combo; otherwise OTN and photonic shelves use the
            // shared list and other shelves get only the two unprotected classes.
            editDialog.showEndpointPanels( false );
            // It is peer SNC, list only Unprotected
            // if OTN show all the SNC sub types
            if ( "Yes".equals( currentSNC.getType() ) )
            {
                editDialog.showProtectionClass( false );
                editDialog.showBackoffPeriod( false );
            }
            else if ( ControlPlaneHelper.isOTNShelf( sncController.getThisSession().toString() )
                    || ControlPlaneHelper.isPhotonicsShelf( sncController.getThisSession().toString() ) )
            {
                SNCHelper.setProtectionClassForOTNShelf( editDialog.getJComboProtectionClassCombo() );
            }
            else
            {
                editDialog.getJComboProtectionClassCombo().addItem( SNCEditDialog.UNPROTECTED );
                editDialog.getJComboProtectionClassCombo().addItem( SNCEditDialog.UNPROTECTED_PROTECT );
            }
        }

        // initialize protection class
        found = false;
        // Protection class is matched by Constant key against getPRTT. If nothing matches and the
        // combo has items, index 0 is chosen; a combo left empty for a type 'Yes' peer is not
        // touched.
        for ( int i = 0; i < editDialog.getJComboProtectionClassCombo().getItemCount(); i++ )
        {
            Object next = editDialog.getJComboProtectionClassCombo().getItemAt( i );
            if ( ((Constant) next).getKey().equals( editableData.getPRTT() ) )
            {
                found = true;
                editDialog.getJComboProtectionClassCombo().setSelectedIndex( i );
            }
        }
        if ( !found && (editDialog.getJComboProtectionClassCombo().getItemCount() != 0) )
        {
            System.err.println( "SNCEditController: Error matching current protection class value" );
            editDialog.getJComboProtectionClassCombo().setSelectedIndex( 0 );
        }

        // With mesh restoration off, reversion cannot apply, so the revertive controls are
        // disabled and None is chosen; the mesh listener applies the same rule when the box is
        // later cleared.
        if ( editableData.getMESHRST().equals( "OFF" ) )
        {
            editDialog.getMeshRestorableCheckBox().setSelected( false );
            editDialog.getRevertiveCheckBox().setEnabled( false );
            editDialog.getsncEditDialogReversionRevertiveSecondsText().setEnabled( false );
            editDialog.getSncEditDialogReversionNone().setSelected( true );
            editDialog.getSncEditDialogReversionRevertive().setEnabled( false );
            editDialog.getSncEditDialogReversionTODR().setEnabled( false );
        }
        else
        {
            editDialog.getMeshRestorableCheckBox().setSelected( true );
        }

        if ( editableData.getRegroom().equals( "OFF" ) )
        {
            editDialog.getRegroomAllowedCheckBox().setSelected( false );
        }
        else
        {
            editDialog.getRegroomAllowedCheckBox().setSelected( true );
        }

        if ( editableData.getARD().equals( "OFF" ) )
        {
            editDialog.getAbsoluteRouteDiversityCheckBox().setSelected( false );
        }
        else
        {
            editDialog.getAbsoluteRouteDiversityCheckBox().setSelected( true );
        }

        // On OTN exclusivity is a combo showing the display text for the stored value; on other
        // shelves it is a checkbox, checked unless the stored value is exactly 'NO'.
        if ( ControlPlaneHelper.isOTNShelf( sncController.getThisSession().toString() ) )
        {
            editDialog.getExclusiveCombo().setSelectedItem(
                    SNCConstants.DTLExclusiveOptions.getDispOption( editableData.getDTLexcl() ) );
        }
        else
        {
            editDialog.getExclusiveCheckBox().setSelected( true );
            if ( editableData.getDTLexcl().equals( "NO" ) )
            {
                editDialog.getExclusiveCheckBox().setSelected( false );
            }
        }

        // Only the exact value 'SNC_NO_REVERT' unchecks the revertive box and locks its seconds
        // field; any other stored value checks it.
        if ( editableData.getRvrtt().equals( "SNC_NO_REVERT" ) )
        {
            editDialog.getRevertiveCheckBox().setSelected( false );
            editDialog.getsncEditDialogReversionRevertiveSecondsText().setEnabled( false );
        }
        else
        {
            editDialog.getRevertiveCheckBox().setSelected( true );
        }

        // TCM
        if ( ControlPlaneHelper.isOTNShelf( sncController.getThisSession().toString() ) )
        {
            // The TCM combo's model is replaced with the TCM_LEVEL values and a stored '0' is
            // shown as 'Disable'. Its listener is added only on OTN and only after the initial
            // selection, so setting that selection raises no change through it.
            editDialog.getSncEditDialogTCMCombo().setModel(
                    new DefaultComboBoxModel<String>( SNCConstants.SNCComponentDetails.TCM_LEVEL
                            .getPossibleValuesAsStringArray() ) );
            String tcm = editableData.getTcm();
            if ( tcm.equals( "0" ) )
                tcm = "Disable";
            editDialog.getSncEditDialogTCMCombo().getModel().setSelectedItem( tcm );
            editDialog.getSncEditDialogTCMCombo().addItemListener( getTCMListener() );
            editDialog.populateParams( editableData );
            // On OTN regroom is made visible again even when the type 'Yes' branch above hid it,
            // and its selection is reset from the stored value ('ON' checks it).
            editDialog.getRegroomAllowedCheckBox().setVisible( true );
            editDialog.getRegroomAllowedCheckBox().setSelected( editableData.getRegroom().equals( "ON" ) );
            editDialog.getSNCNameTextField().setText(editableData.getSNCName());
        }
        // OOSAU is treated as in service here: a state starting with the IS key, or equal to
        // OOSAU, shows IS and locks the endpoint, timeslot and protection fields; any other state
        // shows OOS with them editable.
        if ( !editableData.getPrimaryState().startsWith( IS.getKey() )
                && !OOSAU.getKey().equals( editableData.getPrimaryState() ) )
        {
            editDialog.getJComboEPStatusPrimaryStateCombo().setSelectedItem( OOS.getKey() );
        }
        else
        {
            editDialog.getJComboEPStatusPrimaryStateCombo().setSelectedItem( IS.getKey() );
            // disable all elements except for pState
            editDialog.getJComboProtectionClassCombo().setEnabled( false );
            editDialog.getJComboDropSideCombo().setEnabled( false );
            editDialog.getlocalEndpointText().setEditable( false );
            editDialog.getremoteEndpointText().setEditable( false );
            editDialog.geLocalEPTimeSlotText().setEditable( false );
            editDialog.getremoteEPTimeslotText().setEditable( false );
            editDialog.getLocalTimeSlotButton().setEnabled( false );
            editDialog.getRemoteTimeSlotButton().setEnabled( false );
            editDialog.getLocalEndpointButton().setEnabled( false );
            editDialog.getRemoteEndpointButton().setEnabled( false );
            if ( ControlPlaneHelper.isOTNShelf( sncController.getThisSession().toString() ) )
            {
                editDialog.getSncEditDialogTCMCombo().setEnabled( false );
                editDialog.setRHPEnableState( false );
                editDialog.getSncOVPNIdTextField().setEnabled( false );
            }
        }

        // disable ok & apply by default
        editDialog.getOkButton().setEnabled( false );
        // OK and Apply start disabled; setButtonStates enables them according to dataChanged.
        editDialog.getApplyButton().setEnabled( false );

        // Add Listeners

        // PrimaryState combo
        editDialog.getJComboEPStatusPrimaryStateCombo().addItemListener( getSelectedPrimaryStateComboListener() );
        // Item listeners are attached only now, after all the programmatic selections above, so
        // those setup selections never reach valueChanged through them.
        editDialog.getJComboProtectionClassCombo().addItemListener( getSelectedProtectionClassComboListener() );
        editDialog.getJComboDropSideCombo().addItemListener( getSelectedDropSideComboListener() );
        editDialog.getRouteInfoDtlSetCombo().addItemListener( getSelectedRouteInfoComboListener() );

        // CheckBox listener
        editDialog.getRegroomAllowedCheckBox().addItemListener( getEnableRegroomCheckBoxListener() );

        editDialog.getMeshRestorableCheckBox().addItemListener( getEnableMeshRestorableCheckBoxListener() );

        editDialog.getRevertiveCheckBox().addItemListener( getEnableRevertiveCheckBoxListener() );

        editDialog.getAbsoluteRouteDiversityCheckBox().addItemListener( getEnableARDCheckBoxListener() );
        editDialog.getExclusiveCheckBox().addItemListener( getEnableDTLExclusiveCheckBoxListener() );
        editDialog.getRevertiveCheckBox().addItemListener( getEnableRevertiveCheckBoxListener() );
        editDialog.getNonViableListCombo().addItemListener( getNVListComboListener() );
        // The dialog was created inside this method, so the button and window listeners built by
        // initListeners can only be connected here.
        attachEditDialogListener();

        // The stored reversion value picks a radio: index 0 of the REVERTIVE values chooses None,
        // 1 Revertive, 2 TODR, and setReversionFields gets the matching label. Any other stored
        // value leaves the radios as set earlier.
        if ( editableData.getRvrtt().equals( SNCComponentDetails.REVERTIVE.getPossibleValuesAsStringArray()[0] ) )
        {
            editDialog.getSncEditDialogReversionNone().setSelected( true );
            editDialog.setReversionFields( SNCComponentDetails.REVERSION_NONE.getLabelName() );
        }
        else if ( editableData.getRvrtt().equals( SNCComponentDetails.REVERTIVE.getPossibleValuesAsStringArray()[1] ) )
        {
            editDialog.getSncEditDialogReversionRevertive().setSelected( true );
            editDialog.setReversionFields( SNCComponentDetails.REVERTIVE.getLabelName() );
        }
        else if ( editableData.getRvrtt().equals( SNCComponentDetails.REVERTIVE.getPossibleValuesAsStringArray()[2] ) )
        {
            editDialog.getSncEditDialogReversionTODR().setSelected( true );
            editDialog.setReversionFields( SNCComponentDetails.TODR.getLabelName() );
        }

        // REVERSION TAB

        editDialog.getSncEditDialogTODRTimeField().setText( editableData.getTODRTime() );
        editDialog.getSncEditDialogTODRIntervalField().setText( editableData.getTODRInterval() );
        editDialog.getsncEditDialogReversionRevertiveSecondsText().setText( editableData.getTimetoRevert() );

        // COST TAB
        if ( editableData.getCostCriteria().equals( SNCComponentDetails.COST_CRITERIA.getPossibleValuesAsStringArray()[0] ) )
        {
            // Cost criterion value 0 chooses the delay button and disables the max admin weight
            // field; value 1 chooses the admin weight button with both fields filled. Any other
            // value sets neither button.
            editDialog.getSncEditDialogCostDelayButton().setSelected( true );
            editDialog.getSncEditDialogMaxDelayText().setText( editableData.getMaxDelay() );
            editDialog.getSncEditDialogMaxAdminWeightText().setText( editableData.getMaxadminWeight() );
            editDialog.getSncEditDialogMaxAdminWeightText().setEnabled( false );
        }
        else if ( editableData.getCostCriteria().equals(
                SNCComponentDetails.COST_CRITERIA.getPossibleValuesAsStringArray()[1] ) )
        {
            editDialog.getSncEditDialogCostAdminButton().setSelected( true );
            editDialog.getSncEditDialogMaxDelayText().setText( editableData.getMaxDelay() );
            editDialog.getSncEditDialogMaxAdminWeightText().setText( editableData.getMaxadminWeight() );
        }

        // Cost listeners are added only when both buttons exist; removeAllListeners checks each
        // button on its own.
        if ( editDialog.getSncEditDialogCostDelayButton() != null && editDialog.getSncEditDialogCostAdminButton() != null )
        {
            editDialog.getSncEditDialogCostDelayButton().addItemListener( getCCListener() );
            editDialog.getSncEditDialogCostAdminButton().addItemListener( getCCListener() );
        }
        // Only the None and Revertive radios get this listener here, although removeAllListeners
        // also removes it from the TODR radio.
        editDialog.getSncEditDialogReversionNone().addItemListener( getReversionListener() );
        editDialog.getSncEditDialogReversionRevertive().addItemListener( getReversionListener() );
        editDialog.getDataPathFaultTimeField().setText( editableData.getDataPathFaultAlarmTimer() );
        // valueChanged runs once with every listener in place, and pack sizes the dialog before it
        // is shown; dispose follows setVisible directly, so the dialog is released once setVisible
        // returns.
        editDialog.valueChanged();
        editDialog.pack();
        editDialog.setVisible( true );
        editDialog.dispose();

    }

    /**
     * Creates the listeners that have to exist before anything is attached. The mesh and revertive
     * getters are called only for their lazy creation; populateEditSNCDialog calls them again to
     * fetch the same instances.
     */
    private void initListeners()
    {
        getEnableMeshRestorableCheckBoxListener();
        getEnableRevertiveCheckBoxListener();
        addOkButtonListener();
        addApplyButtonListener();
        addCancelButtonListener();
        addHelpButtonListener();
        addWindowClosingListener();
    }

    /**
     * Binds the dialog to its help topic; dispose later clears help IDs for the dialog's whole
     * root pane.
     */
    private void setHelpIDs()
    {
        HelpSystem.setHelpID( editDialog, "sm.6500.r9.snceditdialog.window" );
    }

    /**
     * Protection class, drop side, ARD, regroom, DTL exclusive, TCM, cost, reversion and
     * non-viable listeners all just ask the dialog to re-evaluate through valueChanged; only the
     * primary state, mesh, revertive and route info listeners also change other controls.
     */
    private ItemListener getSelectedProtectionClassComboListener()
    {
        if ( selectProtectionClassComboListener == null )
        {
            selectProtectionClassComboListener = new ItemListener()
            {

                @Override
                public void itemStateChanged( ItemEvent e )
                {
                    editDialog.valueChanged();
                }
            };
        }

        return selectProtectionClassComboListener;
    }

    private ItemListener getSelectedDropSideComboListener()
    {
        if ( selectDropSideComboListener == null )
        {
            selectDropSideComboListener = new ItemListener()
            {

                @Override
                public void itemStateChanged( ItemEvent e )
                {
                    editDialog.valueChanged();
                }
            };
        }

        return selectDropSideComboListener;
    }

    /**
     * Primary state combo listener. Enables or disables the endpoint, timeslot and protection fields depending on
     * the selected primary state.
     * 
     * @return the listener
     */
    private ItemListener getSelectedPrimaryStateComboListener()
    {
        // Choosing IS locks the same fields that populateEditSNCDialog locks for an in-service
        // connection; any other choice unlocks them. On OTN the TCM combo, RHP state and OVPN id
        // field follow along.
        if ( selectPrimarystateComboListener == null )
        {
            selectPrimarystateComboListener = new ItemListener()
            {
                @Override
                public void itemStateChanged( final ItemEvent e )
                {
                    // enable disable components
                    String currentSelection = editDialog.getJComboEPStatusPrimaryStateCombo().getSelectedItem()
                            .toString();
                    // Compared with equals here, while populateEditSNCDialog tests the stored
                    // state with startsWith and also treats OOSAU as in service.
                    if ( currentSelection.equals( IS.getKey() ) )
                    {
                        // disable those
                        editDialog.getJComboProtectionClassCombo().setEnabled( false );
                        editDialog.getJComboDropSideCombo().setEnabled( false );
                        editDialog.getlocalEndpointText().setEditable( false );
                        editDialog.getremoteEndpointText().setEditable( false );
                        editDialog.geLocalEPTimeSlotText().setEditable( false );
                        editDialog.getremoteEPTimeslotText().setEditable( false );
                        editDialog.getLocalTimeSlotButton().setEnabled( false );
                        editDialog.getRemoteTimeSlotButton().setEnabled( false );
                        editDialog.getLocalEndpointButton().setEnabled( false );
                        editDialog.getRemoteEndpointButton().setEnabled( false );
                        if ( ControlPlaneHelper.isOTNShelf( sncController.getThisSession().toString() ) )
                        {
                            editDialog.getSncEditDialogTCMCombo().setEnabled( false );
                            editDialog.setRHPEnableState( false );
                            editDialog.getSncOVPNIdTextField().setEnabled( false );
                        }
                    }
                    else
                    {
                        editDialog.getJComboProtectionClassCombo().setEnabled( true );
                        editDialog.getJComboDropSideCombo().setEnabled( true );
                        editDialog.getlocalEndpointText().setEditable( true );
                        editDialog.getremoteEndpointText().setEditable( true );
                        editDialog.geLocalEPTimeSlotText().setEditable( true );
                        editDialog.getremoteEPTimeslotText().setEditable( true );
                        editDialog.getLocalTimeSlotButton().setEnabled( true );
                        editDialog.getRemoteTimeSlotButton().setEnabled( true );
                        editDialog.getLocalEndpointButton().setEnabled( true );
                        editDialog.getRemoteEndpointButton().setEnabled( true );
                        if ( ControlPlaneHelper.isOTNShelf( sncController.getThisSession().toString() ) )
                        {
                            editDialog.getSncEditDialogTCMCombo().setEnabled( true );
                            editDialog.setRHPEnableState( true );
                            editDialog.getSncOVPNIdTextField().setEnabled( true );
                        }
                    }
                    editDialog.valueChanged();
                }
            };
        }

        return selectPrimarystateComboListener;
    }

    /**
     * Clearing mesh restoration disables and clears Revertive, hides and clears ARD and forces
     * reversion None. Checking it re-enables Revertive (and TODR on OTN) and shows ARD only when a
     * peer SNC is present.
     */
    public ItemListener getEnableMeshRestorableCheckBoxListener()
    {
        if ( enableEditCheckboxListener == null )
            enableEditCheckboxListener = new ItemListener()
            {
                @Override
                public void itemStateChanged( final ItemEvent itemEvent )
                {
                    int state = itemEvent.getStateChange();
                    if ( state == ItemEvent.DESELECTED )
                    {
                        editDialog.getRevertiveCheckBox().setEnabled( false );
                        editDialog.getRevertiveCheckBox().setSelected( false );
                        editDialog.getAbsoluteRouteDiversityCheckBox().setSelected( false );
                        editDialog.getAbsoluteRouteDiversityCheckBox().setVisible( false );
                        editDialog.getSncEditDialogReversionNone().setSelected( true );
                        editDialog.getSncEditDialogReversionRevertive().setEnabled( false );
                        editDialog.getSncEditDialogReversionTODR().setEnabled( false );
                        editDialog.setReversionFields( SNCComponentDetails.REVERSION_NONE.getLabelName() );
                    }
                    if ( state == ItemEvent.SELECTED )
                    {

                        editDialog.getRevertiveCheckBox().setEnabled( true );
                        editDialog.getSncEditDialogReversionRevertive().setEnabled( true );
                        if ( ControlPlaneHelper.isOTNShelf( sncController.getThisSession().toString() ) )
                        {
                            editDialog.getSncEditDialogReversionTODR().setEnabled( true );

                        }
                        if ( !"".equals( currentSNC.getPeerSNC() ) )
                        {
                            editDialog.getAbsoluteRouteDiversityCheckBox().setVisible( true );
                        }
                    }

                    editDialog.valueChanged();
                }
            };
        return enableEditCheckboxListener;
    }

    /**
     * The revert seconds field is editable only while the revertive box is checked; both state
     * changes still end in valueChanged.
     */
    public ItemListener getEnableRevertiveCheckBoxListener()
    {

        if ( enableReversionCheckboxListener == null )
        {
            enableReversionCheckboxListener = new ItemListener()
            {
                @Override
                public void itemStateChanged( final ItemEvent itemEvent )
                {
                    int state = itemEvent.getStateChange();
                    if ( state == ItemEvent.DESELECTED )
                    {
                        editDialog.getsncEditDialogReversionRevertiveSecondsText().setEnabled( false );
                    }

                    if ( state == ItemEvent.SELECTED )
                    {
                        editDialog.getsncEditDialogReversionRevertiveSecondsText().setEnabled( true );
                    }

                    editDialog.valueChanged();
                }
            };
        }
        return enableReversionCheckboxListener;
    }

    public ItemListener getEnableARDCheckBoxListener()
    {

        if ( ardCheckboxListener == null )
        {
            ardCheckboxListener = new ItemListener()
            {
                @Override
                public void itemStateChanged( final ItemEvent itemEvent )
                {
                    editDialog.valueChanged();
                }
            };
        }
        return ardCheckboxListener;
    }

    public ItemListener getEnableRegroomCheckBoxListener()
    {
        if ( enableRegroomCheckboxListener == null )
        {
            enableRegroomCheckboxListener = new ItemListener()
            {
                @Override
                public void itemStateChanged( final ItemEvent itemEvent )
                {
                    editDialog.valueChanged();
                }
            };
        }
        return enableRegroomCheckboxListener;
    }

    public ItemListener getEnableDTLExclusiveCheckBoxListener()
    {
        if ( enableDTLExclusiveCheckboxListener == null )
            enableDTLExclusiveCheckboxListener = new ItemListener()
            {
                @Override
                public void itemStateChanged( final ItemEvent itemEvent )
                {
                    editDialog.valueChanged();
                }
            };
        return enableDTLExclusiveCheckboxListener;
    }

    /*
     * TCM
     */
    public ItemListener getTCMListener()
    {
        // Change events with no selection in the TCM combo are ignored; any event with a selection
        // goes to valueChanged.
        if ( this.tcmListener == null )
        {
            this.tcmListener = new ItemListener()
            {

                @Override
                public void itemStateChanged( ItemEvent e )
                {
                    if ( editDialog.getSncEditDialogTCMCombo().getSelectedItem() != null )
                    {
                        editDialog.valueChanged();
                    }
                }
            };
        }
        return tcmListener;

    }

    /*
     * Cost Community
     */
    public ItemListener getCCListener()
    {
        if ( this.ccListener == null )
        {
            this.ccListener = new ItemListener()
            {

                @Override
                public void itemStateChanged( ItemEvent e )
                {
                    editDialog.valueChanged();
                }
            };
        }
        return ccListener;

    }

    /*
     * Reversion Community
     */
    public ItemListener getReversionListener()
    {
        if ( this.reversionListener == null )
        {
            this.reversionListener = new ItemListener()
            {

                @Override
                public void itemStateChanged( ItemEvent e )
                {
                    editDialog.valueChanged();
                }
            };
        }

        return reversionListener;

    }

    /**
     * Choosing a NONE set disables and clears DTL exclusivity; choosing a real set re-enables it
     * only for connections without a peer SNC. A null selection just clears the box.
     */
    private ItemListener getSelectedRouteInfoComboListener()
    {
        if ( selectRouteInfoComboListener == null )
        {
            selectRouteInfoComboListener = new ItemListener()
            {

                @Override
                public void itemStateChanged( ItemEvent e )
                {
                    if ( editDialog.getRouteInfoDtlSetCombo().getSelectedItem() != null )
                    {
                        if ( editDialog.getRouteInfoDtlSetCombo().getSelectedItem().toString().toUpperCase()
                                .startsWith( "NONE" ) )
                        {
                            editDialog.getExclusiveCheckBox().setEnabled( false );
                            editDialog.getExclusiveCheckBox().setSelected( false );
                        }
                        else if ( "".equals( currentSNC.getPeerSNC() ) )
                        {
                            editDialog.getExclusiveCheckBox().setEnabled( true );
                        }
                    }
                    else
                    {
                        editDialog.getExclusiveCheckBox().setSelected( false );
                    }

                    editDialog.valueChanged();
                }
            };
        }
        return selectRouteInfoComboListener;
    }

    private ItemListener getNVListComboListener()
    {
        if ( this.selectNVListComboListener == null )
        {
            this.selectNVListComboListener = new ItemListener()
            {

                @Override
                public void itemStateChanged( ItemEvent e )
                {
                    editDialog.valueChanged();
                }

            };
        }
        return this.selectNVListComboListener;
    }

    /**
     * Check if primary state change is OK
     * 
     * @param changedSNCData
     * @return
     */
    private boolean isPrimaryStateChangeOk( SNCData changedSNCData )
    {
        // Asks for confirmation only when the changed data's primary state is OOS, ignoring case.
        // Any other state, a null change set or an empty combo selection passes straight through
        // as true. Title and message come from the bundle this class gets from SNCConstants.
        boolean okToProceed = true;
        if ( editDialog.getJComboEPStatusPrimaryStateCombo().getSelectedItem() != null && changedSNCData != null )
        {

            if ( changedSNCData.getPrimaryState().equalsIgnoreCase( OOS.getKey() ) )
            {
                warningDialog = new WarningDialog( editDialog, bundle.getStringSafely( "WARNING_TITLE" ), bundle
                        .getStringSafely( "WARNING_OOS" ), new Object[] { Options.yes, Options.no }, Options.no,
                        OptionDialog.WARNING );
                warningDialog.setVisible( true );

                // Abort this change.
                if ( warningDialog.getSelectedOption() == null || warningDialog.getSelectedOption() == Options.no
                        || warningDialog.getSelectedOption() == "CLOSED" )
                {
                    // A null answer and a closed dialog count as No, so only an explicit Yes lets
                    // the change go ahead.
                    okToProceed = false;
                }
                warningDialog = null;
            }
        }
        return okToProceed;
    }

    /**
     * ok button listener It close the edit SNC dialog and performs the editExecution
     * 
     */
    private void addOkButtonListener()
    {
        // OK sends the request and closes only when the send reported true, so a declined OOS
        // confirmation keeps the dialog open for more edits.
        if ( okBtListener == null )
        {
            okBtListener = new ActionListener()
            {

                @Override
                public void actionPerformed( final ActionEvent e )
                {
                    boolean isOk = false;
                    if ( editDialog.getSNCEditList() != null )
                    {
                        isOk = sendMultipleEditSNCRequest();
                    }
                    else
                    {
                        // Clears only the dialog's apply flag; this controller's isApplyClicked
                        // keeps any value set by an earlier Apply.
                        editDialog.setApplyClicked( false );
                        isOk = sendEditedSNCValue();
                    }
                    if ( isOk )
                    {
                        close( true );
                    }

                }

            };

        }
    }

    private boolean sendEditedSNCValue()
    {
        // Picks the diff builder by shelf: the dialog's builders for OTN and photonic shelves,
        // this class's getChangedSNCData for others. Returns true whenever the confirmation
        // passes, even if nothing changed; only a non-null change set goes to editExecution.
        SNCData changedSNCData = null;
        boolean isOk = false;
        // get currently edited SNC
        if ( ControlPlaneHelper.isOTNShelf( sncController.getThisSession().toString() ) )
        {
            changedSNCData = editDialog.getChangedSNCData( currentSNC );

        }
        else if ( ControlPlaneHelper.isPhotonicsShelf( sncController.getThisSession().toString() ) )
        {
            changedSNCData = editDialog.getChangedSNCDataPHT( currentSNC );
        }
        else
        {
            changedSNCData = getChangedSNCData( currentSNC );
        }
        if ( isPrimaryStateChangeOk( changedSNCData ) )
        {
            isOk = true;
            if ( changedSNCData != null )
            {
                sncController.editExecution( changedSNCData );
            }
        }

        return isOk;
    }

    /**
     * Sends the selected primary state for all SNCs in the edit list.
     * 
     * @return true when the request was sent or there is no change
     */
    private boolean sendMultipleEditSNCRequest()
    {
        // The confirmation uses the first list entry to stand for all, so the edit list must hold
        // at least one connection.
        String pState = (String) editDialog.getJComboEPStatusPrimaryStateCombo().getSelectedItem();
        if ( pState.equalsIgnoreCase( "<No change>" ) )
        {
            // skip the TL1 stuff for No change
            return true;
        }

        // temporarily put the new state in the first row for the confirmation check
        String preState = editDialog.getSNCEditList().get( 0 ).getSncRow().get( "pst" );
        editDialog.getSNCEditList().get( 0 ).getSncRow().put( "pst", pState );
        boolean isOk = false;
        if ( isPrimaryStateChangeOk( editDialog.getSNCEditList().get( 0 ) ) )
        {
            // Restoring before editMutipleSNCs means the list passed on keeps the original states;
            // the chosen state travels as the separate second argument.
            editDialog.getSNCEditList().get( 0 ).getSncRow().put( "pst", preState );
            sncController.editMutipleSNCs( editDialog.getSNCEditList(), (String) editDialog
                    .getJComboEPStatusPrimaryStateCombo().getSelectedItem() );
            isOk = true;
        }
        else
        {
            // restore the original state when the change is declined
            editDialog.getSNCEditList().get( 0 ).getSncRow().put( "pst", preState );
        }
        return isOk;
    }

    private void addApplyButtonListener()
    {
        if ( applyBtListener == null )
        {
            // Apply marks the session as applied, takes a new currentSNC from the controller
            // before diffing, and leaves the dialog open; the send's result is not used.
            applyBtListener = new ActionListener()
            {

                @Override
                public void actionPerformed( final ActionEvent e )
                {
                    isApplyClicked = true;
                    editDialog.setApplyClicked( true );
                    if ( editDialog.getSNCEditList() != null )
                    {
                        sendMultipleEditSNCRequest();
                    }
                    else
                    {
                        currentSNC = sncController.getCurrentlyEditedSNC();
                        sendEditedSNCValue();

                    }
                }

            };

        }

    }

    /**
     * get changed sncData from editDialog
     * 
     * @param oldData
     * @return
     */
    protected SNCData getChangedSNCData( SNCData oldData )
    {
        // Builds a change set holding only the fields that differ from oldData, keyed by the names
        // sent to the shelf ('LABEL', 'pst', 'DTLSN', 'LEP', 'RMTEP', 'RMTTIMESLOT' and others),
        // plus 'ID' always. dataChanged records whether anything differed; when nothing did, null
        // is returned and sendEditedSNCValue sends nothing.
        String label = null;
        String pst = null;
        String dtlsn = null;
        String maxadmin = null;
        String backoff = null;
        String rvrtt = null;
        String timetorevert = null;
        String meshrestorable = null;
        String absoluteroute = null;
        String exclusive = null;
        String regroom = null;
        String pathProt = null;
        String protection = null;
        String localEndPt = null;
        String remoteEndPt = null;
        String remoteEndPtType = null;
        String remoteTimeslot = null;
        dataChanged = false;
        // The operating mode comes from the current local endpoint text; outside SONET mode
        // entered channel numbers are converted with getSONETChannelValue before being stored.
        ShelfOperationMode sncOperationMode = sncController
                .getOperatingSNCMode( editDialog.getlocalEndpointText().getText() );
        // Rate taken from oldData's endpoint size; its key prefixes the rebuilt endpoints and it
        // drives every channel conversion below.
        PayloadRateI selectedRate = eqpModel.getAdapter().getPayloadRate( oldData.getEndPointSize() );
        HashMap<String, String> newValues = new HashMap<String, String>();
        if ( editDialog.getLabelText().getText() != null && !editDialog.getLabelText().getText().equals( oldData.getLabel() ) )
        {
            label = editDialog.getLabelText().getText();
            dataChanged = true;
        }
        // After an Apply the primary state is compared with the table row at the current
        // selection. A change is recorded only across the IS/OOS boundary: choosing IS from an OOS
        // state other than OOSAU gives IS, and any other choice from IS or OOSAU gives OOS; a
        // choice on the same side sends nothing.
        if ( isApplyClicked )
        {

            // get currently edited SNC
            SNCData tempData = sncController.getTableModel().getData().get( sncController.getSelectedRows() );

            if ( editDialog.getJComboEPStatusPrimaryStateCombo().getSelectedItem() != null )
            {
                if ( editDialog.getJComboEPStatusPrimaryStateCombo().getSelectedItem().toString()
                        .startsWith( IS.getKey() ) )
                {
                    if ( tempData.getPrimaryState().startsWith( OOS.getKey() )
                            && !OOSAU.getKey().equals( tempData.getPrimaryState() ) )
                    {

                        dataChanged = true;
                        pst = IS.getKey();
                    }
                }
                else
                {
                    if ( tempData.getPrimaryState().startsWith( IS.getKey() )
                            || OOSAU.getKey().equals( tempData.getPrimaryState() ) )
                    {
                        dataChanged = true;
                        pst = OOS.getKey();
                    }
                }
            }
        }
        else
        {
            // Same transition rule as the Apply branch, but measured against oldData.
            if ( editDialog.getJComboEPStatusPrimaryStateCombo().getSelectedItem() != null )
            {
                if ( editDialog.getJComboEPStatusPrimaryStateCombo().getSelectedItem().toString()
                        .startsWith( IS.getKey() ) )
                {
                    if ( oldData.getPrimaryState().startsWith( OOS.getKey() )
                            && !OOSAU.getKey().equals( oldData.getPrimaryState() ) )
                    {

                        dataChanged = true;
                        pst = IS.getKey();
                    }
                }
                else
                {
                    if ( oldData.getPrimaryState().startsWith( IS.getKey() )
                            || OOSAU.getKey().equals( oldData.getPrimaryState() ) )
                    {
                        dataChanged = true;
                        pst = OOS.getKey();
                    }
                }
            }
        }
        // check to see whether retrieved dtlset string matches with the existing
        if ( editDialog.getRouteInfoDtlSetCombo().getSelectedItem() != null
                && !editDialog.getRouteInfoDtlSetCombo().getSelectedItem().equals( oldData.getDTLsn() ) )
        {
            // The combo may hold Constant items or plain values, so the key or text is compared
            // again; a Constant whose key equals the stored name is then not sent.
            Object selDTLSet = editDialog.getRouteInfoDtlSetCombo().getSelectedItem();
            String selDTLString = selDTLSet instanceof Constant ? ((Constant) selDTLSet).getKey() : selDTLSet
                    .toString();

            if ( !selDTLString.equals( oldData.getDTLsn() ) )
            {

                dataChanged = true;
                dtlsn = selDTLString;
            }
        }
        // Only a stored exact 'NO' with the box checked, or 'YES' with it cleared, produces
        // DTLEXCL; any other stored value yields no exclusivity change.
        if ( editDialog.getExclusiveCheckBox().isSelected() && oldData.getDTLexcl().equals( "NO" ) )
        {
            exclusive = "YES";
            dataChanged = true;
        }
        else if ( !editDialog.getExclusiveCheckBox().isSelected() && oldData.getDTLexcl().equals( "YES" ) )
        {
            exclusive = "NO";
            dataChanged = true;
        }

        // Mesh, regroom and ARD are read only while their boxes are visible, so a box hidden for
        // type 'Yes' or non-peer connections never adds that field to the change set.
        if ( editDialog.getMeshRestorableCheckBox().isVisible() )
        {
            if ( editDialog.getMeshRestorableCheckBox().isSelected() && oldData.getMESHRST().equals( "OFF" ) )
            {
                meshrestorable = "ON";
                dataChanged = true;
            }
            else if ( !editDialog.getMeshRestorableCheckBox().isSelected() && oldData.getMESHRST().equals( "ON" ) )
            {
                meshrestorable = "OFF";
                dataChanged = true;
            }
        }
        if ( editDialog.getRegroomAllowedCheckBox().isVisible() )
        {
            if ( editDialog.getRegroomAllowedCheckBox().isSelected() && oldData.getRegroom().equals( "OFF" ) )
            {
                regroom = "ON";
                dataChanged = true;
            }
            else if ( !editDialog.getRegroomAllowedCheckBox().isSelected() && oldData.getRegroom().equals( "ON" ) )
            {
                regroom = "OFF";
                dataChanged = true;
            }
        }
        // Absolute route diversity request
        if ( editDialog.getAbsoluteRouteDiversityCheckBox().isVisible() )
        {
            if ( editDialog.getAbsoluteRouteDiversityCheckBox().isSelected() && oldData.getARD().equals( "OFF" ) )
            {
                absoluteroute = "ON";
                dataChanged = true;
            }
            else if ( !editDialog.getAbsoluteRouteDiversityCheckBox().isSelected() && oldData.getARD().equals( "ON" ) )
            {
                absoluteroute = "OFF";
                dataChanged = true;
            }
        }
        // Retrieve Admin weight
        if ( editDialog.getSncEditDialogMaxAdminWeightText().getText() != null
                && !editDialog.getSncEditDialogMaxAdminWeightText().getText().equals( oldData.getMaxadminWeight() ) )
        {
            maxadmin = editDialog.getSncEditDialogMaxAdminWeightText().getText();
            dataChanged = true;
        }
        // Backoff is compared only while its field is visible; a peer of type 'Yes' has it hidden
        // and never sends BCKOP.
        if ( editDialog.getsncEditDialoglBackoffPeriodText().isVisible()
                && editDialog.getsncEditDialoglBackoffPeriodText().getText() != null
                && !editDialog.getsncEditDialoglBackoffPeriodText().getText().equals( oldData.getBackoffPeriod() ) )
        {
            backoff = editDialog.getsncEditDialoglBackoffPeriodText().getText();
            dataChanged = true;
        }

        // Reversion type
        if ( oldData.getRvrtt().equals( SNCComponentDetails.REVERTIVE.getPossibleValuesAsStringArray()[0] ) )
        {
            // Reversion only moves between values 0 and 1 of the REVERTIVE list: from 0 any choice
            // other than None, TODR included, becomes 1; from 1, choosing None becomes 0. A stored
            // value 2 is not changed here.
            if ( !editDialog.getSncEditDialogReversionNone().isSelected() )
            {
                rvrtt = SNCComponentDetails.REVERTIVE.getPossibleValuesAsStringArray()[1];
                dataChanged = true;
                newValues.put( "RVRTT", rvrtt );
            }
        }
        else if ( oldData.getRvrtt().equals( SNCComponentDetails.REVERTIVE.getPossibleValuesAsStringArray()[1] )
                && editDialog.getSncEditDialogReversionNone().isSelected() )
        {
            rvrtt = SNCComponentDetails.REVERTIVE.getPossibleValuesAsStringArray()[0];
            dataChanged = true;
            newValues.put( "RVRTT", rvrtt );

        }
        // Retrieve reversion time

        if ( editDialog.getsncEditDialogReversionRevertiveSecondsText().isVisible()
                && editDialog.getsncEditDialogReversionRevertiveSecondsText().getText() != null
                && !editDialog.getsncEditDialogReversionRevertiveSecondsText().getText().equals(
                        oldData.getTimetoRevert() ) )
        {
            // Revert seconds are sent as typed, with no range check in this method.
            timetorevert = editDialog.getsncEditDialogReversionRevertiveSecondsText().getText();
            dataChanged = true;
        }
        // The selected Constant's key is compared again with the stored rmtPathProtection, so only
        // a differing key is sent.
        if ( editDialog.getJComboDropSideCombo().getSelectedItem() != null
                && !editDialog.getJComboDropSideCombo().getSelectedItem().equals( oldData.getRmtPathProtection() ) )
        {
            Constant rmtPathProtConstant = (Constant) editDialog.getJComboDropSideCombo().getSelectedItem();

            // check to see whether retrieved drop side matches with the existing
            if ( !rmtPathProtConstant.getKey().equals( oldData.getRmtPathProtection() ) )
            {
                pathProt = rmtPathProtConstant.getKey();
                dataChanged = true;
            }
        }
        // The item is first compared with getProtectionClass, then its key with getPRTT; only a
        // differing key is sent as PRTT.
        if ( editDialog.getJComboProtectionClassCombo().getSelectedItem() != null
                && !editDialog.getJComboProtectionClassCombo().getSelectedItem().equals( oldData.getProtectionClass() ) )
        {

            Constant protClassConstant = (Constant) editDialog.getJComboProtectionClassCombo().getSelectedItem();

            // check to see whether retrieved protection class matches with the existing
            if ( !protClassConstant.getKey().equals( oldData.getPRTT() ) )
            {
                protection = protClassConstant.getKey();
                dataChanged = true;
            }
        }
        if ( editDialog.getlocalEndpointText().getText() != null )
        {

            String lepValue = editDialog.getlocalEndpointText().getText().toString();

            // Non-VEP local endpoints are rebuilt from the rate key, the shelf-slot-port text and
            // the first channel. In SONET mode, text '1-5-2' with timeslot '7-9' gives
            // 'RATEKEY-1-5-2-7'; VEP text is compared as typed.
            if ( !lepValue.toUpperCase().startsWith( "VEP" ) )
            {
                String firstStsNumber = editDialog.geLocalEPTimeSlotText().getText();

                int hyphenOffset = firstStsNumber.indexOf( '-' );
                int commaOffset = firstStsNumber.indexOf( "," );

                if ( hyphenOffset >= 0 || commaOffset >= 0 )
                {
                    // Each argument falls back to the other offset when its own is -1, so min
                    // returns the earliest separator that exists: '7-9' and '7,10' give '7',
                    // '1,4-6' gives '1'.
                    firstStsNumber = firstStsNumber.substring( 0, Math.min( hyphenOffset >= 0 ? hyphenOffset
                            : commaOffset, commaOffset >= 0 ? commaOffset : hyphenOffset ) );
                }
                // Outside SONET mode the first channel is converted with getSONETChannelValue, the
                // true flag marking a range start as in the remote range below.
                if ( !ShelfOperationMode.SONET.equals( sncOperationMode ) )
                {
                    firstStsNumber = sncController.getSONETChannelValue( firstStsNumber, selectedRate, true );
                }
                lepValue = selectedRate.getKey() + '-' + editDialog.getlocalEndpointText().getText().toString() + '-'
                        + firstStsNumber;
            }

            // A rebuilt value equal to the stored LEP is not sent, so unchanged endpoints add
            // nothing.
            if ( !lepValue.equals( oldData.getLEP() ) )
            {
                localEndPt = lepValue;
                dataChanged = true;
            }
        }
        if ( editDialog.getremoteEndpointText().getText() != null )
        {
            String newlyCalculatedRemoteEP = null;
            String newlyCalculatedRemoteTS = null;
            String remoteValue = editDialog.getremoteEndpointText().getText();

            // handling the VEP case
            if ( remoteValue.toUpperCase().startsWith( "VEP" ) || remoteValue.startsWith( "1-A" )
                    || remoteValue.startsWith( "1-C" ) )
            {
                // VEP and CTP-style ('1-A', '1-C') remote endpoints are used as typed.
                newlyCalculatedRemoteEP = remoteValue;
            }
            else
            {
                List<String> tempRemoteValue = StringParser.split( remoteValue, '-', true );
                // Other values with three or more dash-separated parts, except VCP, are rebuilt
                // like the local endpoint from the rate key, the typed text and the first remote
                // channel.
                if ( !remoteValue.toUpperCase().startsWith( "VCP" ) && tempRemoteValue.size() >= 3 )
                {

                    String firstStsNumber = editDialog.getremoteEPTimeslotText().getText();

                    int hyphenOffset = firstStsNumber.indexOf( '-' );
                    int commaOffset = firstStsNumber.indexOf( "," );

                    if ( hyphenOffset >= 0 || commaOffset >= 0 )
                    {
                        firstStsNumber = firstStsNumber.substring( 0, Math.min( hyphenOffset >= 0 ? hyphenOffset
                                : commaOffset, commaOffset >= 0 ? commaOffset : hyphenOffset ) );
                    }
                    if ( !ShelfOperationMode.SONET.equals( sncOperationMode ) )
                    {
                        firstStsNumber = sncController.getSONETChannelValue( firstStsNumber, selectedRate, true );
                    }
                    newlyCalculatedRemoteEP = selectedRate.getKey() + '-' + remoteValue + '-' + firstStsNumber;
                }
                else
                {
                    // do not manipulate the endpoints with VCP all the time
                    newlyCalculatedRemoteEP = remoteValue;
                }

            }

            // handling remoteTimeslot case
            if ( editDialog.getremoteEPTimeslotText().getText() != null && editDialog.getremoteEPTimeslotText().isEnabled() )
            {
                // A timeslot is derived only while the field is enabled; a disabled field leaves
                // newlyCalculatedRemoteTS null, so neither RMTTIMESLOT nor the CTP pairing below
                // can be produced.
                String tempTimeslot = "";
                String remoteTimeSlotField = editDialog.getremoteEPTimeslotText().getText();

                // STS3C with only the first timeslot given: the range ends two channels after the first.
                if ( oldData.getEndPointSize().equals( "STS3C" )
                        && !ShelfOperationMode.SONET.equals( sncOperationMode ) && !remoteTimeSlotField.contains( "-" )
                        && !remoteTimeSlotField.contains( "," ) )
                {
                    // STS3C outside SONET mode with one channel: the converted channel n becomes
                    // 'n&&n+2', for example 4 gives '4&&6'.
                    int sonetSTSNumber = Integer.parseInt( sncController.getSONETChannelValue( remoteTimeSlotField,
                            selectedRate, true ) );
                    newlyCalculatedRemoteTS = sonetSTSNumber + "&&" + (sonetSTSNumber + 2);
                }
                else if ( oldData.getEndPointSize().equals( "STS1" ) )
                {
                    // STS1 timeslots are kept exactly as typed, with no conversion or separator
                    // change.
                    newlyCalculatedRemoteTS = remoteTimeSlotField;
                }
                else if ( remoteTimeSlotField.contains( "-" ) && !remoteTimeSlotField.contains( "," ) )
                {

                    // if mode is sonet return the same sonet values
                    // else convert both ends of the range to SONET channels
                    if ( ShelfOperationMode.SONET.equals( sncOperationMode ) )
                    {
                        // In SONET mode a range keeps its numbers and swaps the separator: '4-6'
                        // becomes '4&&6'.
                        tempTimeslot = remoteTimeSlotField.replace( "-", "&&" );
                    }
                    else
                    {
                        String firstNumber = remoteTimeSlotField.substring( 0, remoteTimeSlotField.indexOf( "-" ) );
                        String secondNumber = remoteTimeSlotField.substring( remoteTimeSlotField.indexOf( "-" ) + 1 );

                        try
                        {
                            // The range start is converted with flag true and the end with false.
                            // A NumberFormatException from either keeps oldData's stored timeslot.
                            firstNumber = sncController.getSONETChannelValue( firstNumber, selectedRate, true );
                            secondNumber = sncController.getSONETChannelValue( secondNumber, selectedRate, false );
                            tempTimeslot = firstNumber + "-" + secondNumber;
                            tempTimeslot = tempTimeslot.replace( "-", "&&" );
                        }
                        catch ( NumberFormatException nfe )
                        {
                            // invalid entry: keep the previous timeslot
                            tempTimeslot = oldData.getRemoteTimeSlot();
                        }
                    }
                    newlyCalculatedRemoteTS = tempTimeslot;
                }
                else if ( editDialog.getremoteEPTimeslotText().getText().toString().contains( "," )
                        && !editDialog.getremoteEPTimeslotText().getText().toString().contains( "-" ) )
                {
                    // A comma list has each channel converted outside SONET mode, then ',' is
                    // replaced by '&': '1,4,7' becomes '1&4&7'. A field mixing ',' and '-' matches
                    // no branch and yields no timeslot.
                    if ( !ShelfOperationMode.SONET.equals( sncOperationMode ) )
                    {
                        String[] channelArray = editDialog.getremoteEPTimeslotText().getText().toString().split( "," );
                        StringBuilder sonetString = new StringBuilder();
                        for ( int i = 0; i < channelArray.length; i++ )
                        {
                            sonetString.append( sncController.getSONETChannelValue( channelArray[i], selectedRate, true ) );
                            if ( i < channelArray.length - 1 )
                            {
                                sonetString.append( "," );
                            }
                        }
                        tempTimeslot = sonetString.toString();
                    }
                    else
                    {
                        tempTimeslot = remoteTimeSlotField;
                    }
                    tempTimeslot = tempTimeslot.replaceAll( ",", "&" );
                    newlyCalculatedRemoteTS = tempTimeslot;
                }

            }

            // newlyCalculatedRemoteEP is set on every path above, so this comparison always has a
            // value. Later type checks override earlier ones: CTP for '1-A' or '1-C', then VCP by
            // prefix or by the remote dialog's type combo, then VEP by prefix.
            if ( !newlyCalculatedRemoteEP.equals( oldData.getRemoteEndPoint() ) )
            {
                remoteEndPt = newlyCalculatedRemoteEP;
                if ( newlyCalculatedRemoteEP.startsWith( "1-A" ) || newlyCalculatedRemoteEP.startsWith( "1-C" ) )
                {
                    remoteEndPtType = "CTP";
                }
                if ( newlyCalculatedRemoteEP.toUpperCase().startsWith( "VCP" )
                        || (editDialog.remoteDialog != null && editDialog.remoteDialog.endpointTypeCombo != null
                                && editDialog.remoteDialog.endpointTypeCombo.getSelectedItem() != null && editDialog.remoteDialog.endpointTypeCombo
                                    .getSelectedItem().toString().equals( "VCP" )) )
                {

                    remoteEndPtType = "VCP";

                }
                if ( newlyCalculatedRemoteEP.toUpperCase().startsWith( "VEP" ) )
                {
                    remoteEndPtType = "VEP";

                }
                dataChanged = true;
            }
            // for CTP & Sonet channel case only, Existing endpoint can be used to
            // make it a Pair.
            if ( newlyCalculatedRemoteEP != null && newlyCalculatedRemoteTS != null
                    && !(newlyCalculatedRemoteTS.equals( editableData.getRemoteTimeSlot() ))
                    && (oldData.getRemoteEndPoint().startsWith( "1-A" ) || oldData.getRemoteEndPoint().startsWith( "1-C" )) )
            {

                // For a CTP-style remote whose timeslot changed against editableData, the existing
                // endpoint is sent again so the new timeslot goes with it.
                remoteEndPt = oldData.getRemoteEndPoint();
                dataChanged = true;

            }

            // The timeslot is sent when it differs from editableData or when a remote endpoint is
            // being sent, and never when the new remote endpoint is VCP or VEP.
            if ( newlyCalculatedRemoteEP != null
                    && newlyCalculatedRemoteTS != null
                    && (!(newlyCalculatedRemoteTS.equals( editableData.getRemoteTimeSlot() )) || remoteEndPt != null)
                    && !newlyCalculatedRemoteEP.toUpperCase().startsWith( "VCP" )
                    && !newlyCalculatedRemoteEP.toUpperCase().startsWith( "VEP" ) )
            {

                dataChanged = true;
                remoteTimeslot = newlyCalculatedRemoteTS;

            }

        }

        if ( label != null )
        {
            // The label is converted through the product's stringToTL1 before it enters the change
            // set; every other value is stored as computed above.
            newValues.put( "LABEL", sncController.getProduct().stringToTL1( label ) );
        }
        if ( pst != null )
        {
            newValues.put( "pst", pst );
        }
        // We need it for editing the SNC
        newValues.put( "ID", oldData.getAid() );
        if ( dtlsn != null )
        {
            newValues.put( "DTLSN", dtlsn );
        }
        if ( exclusive != null )
        {
            newValues.put( "DTLEXCL", exclusive );
        }
        if ( meshrestorable != null )
        {
            newValues.put( "MESHRST", meshrestorable );
        }

        if ( regroom != null )
        {
            newValues.put( "REGROOM", regroom );
        }

        if ( absoluteroute != null )
        {
            newValues.put( "ARD", absoluteroute );
        }
        if ( maxadmin != null )
        {
            newValues.put( "MAXADMWEIGHT", maxadmin );
        }
        if ( backoff != null )
        {
            newValues.put( "BCKOP", backoff );
        }
        if ( rvrtt != null )
        {
            newValues.put( "RVRTT", rvrtt );
        }
        if ( timetorevert != null )
        {
            newValues.put( "TRVRT", timetorevert );
        }
        if ( pathProt != null )
        {
            newValues.put( "RMTPATHPROTECTION", pathProt );
        }
        if ( protection != null )

        {
            newValues.put( "PRTT", protection );
        }
        if ( localEndPt != null )
        {
            newValues.put( "LEP", localEndPt );
        }
        if ( remoteEndPt != null )
        {
            newValues.put( "RMTEP", remoteEndPt );
        }

        if ( remoteEndPtType != null )
        {
            newValues.put( "RMTEPTYPE", remoteEndPtType );
        }
        if ( remoteTimeslot != null )
        {
            // The timeslot is sent wrapped in double quotes, so '4&&6' is stored with a quote
            // character on each side.
            newValues.put( "RMTTIMESLOT", "\"" + remoteTimeslot + "\"" );
        }
        // The map already holds ID, so returning null when nothing changed keeps a request that
        // carries only the identifier from being sent.
        return dataChanged ? new SNCData( oldData.getAid(), newValues ) : null;
    }

    public SNCData getEditableData()
    {
        return editableData;
    }

    /**
     * cancel button listener Closing the SNCEditDialog on pressing cancelbutton
     * 
     */
    private void addCancelButtonListener()
    {
        // Cancel only hides the dialog; anything already sent by Apply stays sent.
        if ( cancelBtListener == null )
        {
            cancelBtListener = new ActionListener()
            {

                @Override
                public void actionPerformed( final ActionEvent e )
                {
                    close( true );
                }

            };

        }
    }

    /**
     * Help opens the dialog's help through showHelp; it is the only button listener that
     * removeAllListeners removes only when it is non-null.
     */
    private void addHelpButtonListener()
    {
        if ( helpButtonListener == null )
        {
            helpButtonListener = new ActionListener()
            {

                @Override
                public void actionPerformed( ActionEvent e )
                {
                    editDialog.showHelp();
                }
            };
        }
    }

    /**
     * Listener is responsible for closing Edit SNC Dialog.
     * 
     */

    private void addWindowClosingListener()
    {
        // Closing the window hides the dialog just as Cancel does, passing false instead of true.
        if ( windowClosingListener == null )
        {
            windowClosingListener = new WindowAdapter()
            {

                @Override
                public void windowClosing( final WindowEvent event )
                {
                    close( false );
                }
            };
        }
    }

    /**
     * Detaches every listener attached by populateEditSNCDialog and attachEditDialogListener. The
     * item listener getters create an instance if none exists, and removing one never added has no
     * effect. Button and window listener fields are set to null afterwards, so a later
     * initListeners would build fresh ones.
     */
    private void removeAllListeners()
    {
        // Item Listener Removal
        if ( editDialog.getJComboEPStatusPrimaryStateCombo() != null )
        {
            editDialog.getJComboEPStatusPrimaryStateCombo()
                    .removeItemListener( getSelectedPrimaryStateComboListener() );
        }

        // Item Listener Removal Protection Case
        if ( editDialog.getJComboProtectionClassCombo() != null )
        {
            editDialog.getJComboProtectionClassCombo().removeItemListener( getSelectedProtectionClassComboListener() );
        }
        // dropside
        if ( editDialog.getJComboDropSideCombo() != null )
        {
            editDialog.getJComboDropSideCombo().removeItemListener( getSelectedDropSideComboListener() );
        }
        if ( editDialog.getRouteInfoDtlSetCombo() != null )
        {
            editDialog.getRouteInfoDtlSetCombo().removeItemListener( getSelectedRouteInfoComboListener() );
        }

        // CheckBox Item Listeners
        if ( editDialog.getRegroomAllowedCheckBox() != null )
        {
            editDialog.getRegroomAllowedCheckBox().removeItemListener( getEnableRegroomCheckBoxListener() );
        }
        if ( editDialog.getMeshRestorableCheckBox() != null )
        {
            editDialog.getMeshRestorableCheckBox().removeItemListener( getEnableMeshRestorableCheckBoxListener() );
        }
        if ( editDialog.getRevertiveCheckBox() != null )
        {
            editDialog.getRevertiveCheckBox().removeItemListener( getEnableRevertiveCheckBoxListener() );
        }
        if ( editDialog.getAbsoluteRouteDiversityCheckBox() != null )
        {
            editDialog.getAbsoluteRouteDiversityCheckBox().removeItemListener( getEnableARDCheckBoxListener() );
        }
        if ( editDialog.getExclusiveCheckBox() != null )
        {
            editDialog.getExclusiveCheckBox().removeItemListener( getEnableDTLExclusiveCheckBoxListener() );
        }
        if ( editDialog.getRevertiveCheckBox() != null )
        {
            editDialog.getRevertiveCheckBox().removeItemListener( getEnableRevertiveCheckBoxListener() );
        }

        // TCM
        if ( editDialog.getSncEditDialogTCMCombo() != null )
        {
            editDialog.getSncEditDialogTCMCombo().removeItemListener( getTCMListener() );
        }
        // CC
        if ( editDialog.getSncEditDialogCostDelayButton() != null )
        {
            editDialog.getSncEditDialogCostDelayButton().removeItemListener( getCCListener() );
        }
        if ( editDialog.getSncEditDialogCostAdminButton() != null )
        {
            editDialog.getSncEditDialogCostAdminButton().removeItemListener( getCCListener() );
        }

        // Reversion
        if ( editDialog.getSncEditDialogReversionNone() != null )
        {
            editDialog.getSncEditDialogReversionNone().removeItemListener( getReversionListener() );
        }
        if ( editDialog.getSncEditDialogReversionRevertive() != null )
        {
            editDialog.getSncEditDialogReversionRevertive().removeItemListener( getReversionListener() );
        }
        if ( editDialog.getSncEditDialogReversionTODR() != null )
        {
            editDialog.getSncEditDialogReversionTODR().removeItemListener( getReversionListener() );
        }

        // Ok, Apply, Cancel Buttons
        if ( editDialog.getOkButton() != null )
        {
            editDialog.getOkButton().removeActionListener( okBtListener );
            okBtListener = null;
        }
        if ( editDialog.getApplyButton() != null )
        {
            editDialog.getApplyButton().removeActionListener( applyBtListener );
            applyBtListener = null;
        }
        if ( editDialog.getCancelButton() != null )
        {
            editDialog.getCancelButton().removeActionListener( cancelBtListener );
            cancelBtListener = null;
        }
        if ( editDialog.getHelpButton() != null && helpButtonListener != null )
        {
            editDialog.getHelpButton().removeActionListener( helpButtonListener );
            helpButtonListener = null;
        }

        if ( windowClosingListener != null )
        {
            editDialog.removeWindowListener( windowClosingListener );
            windowClosingListener = null;
        }

    }

    /**
     * hide the SNCEditDialog
     */
    public void close( boolean accepted )
    {

        // Only hides the dialog; releasing it and removing listeners happen in the dispose
        // methods.
        editDialog.setVisible( false );
    }

    public void dispose()
    {
        // Help IDs are cleared across the dialog's root pane before the listeners are removed;
        // editDialog must already exist.
        HelpSystem.setHelpIDForAll( editDialog.getRootPane(), null );
        removeAllListeners();
    }

    public SNCController getSNCController()
    {
        return sncController;
    }

    /**
     * All three document events go to setButtonStates, so OK and Apply are refreshed on any text
     * edit in a field carrying this listener.
     */
    protected DocumentListener getDocListener()
    {
        if ( docListener == null )
        {
            docListener = new DocumentListener()
            {

                @Override
                public void insertUpdate( DocumentEvent event )
                {
                    setButtonStates();
                }

                @Override
                public void removeUpdate( DocumentEvent event )
                {
                    setButtonStates();
                }

                @Override
                public void changedUpdate( DocumentEvent event )
                {
                    setButtonStates();
                }

            };
        }
        return docListener;
    }

    /**
     * Copies the choice made in the local endpoint selection dialog into the local endpoint field
     * and adjusts the local timeslot controls. Nothing happens when either dialog is absent.
     */
    public void localendpointDialogText()
    {
        String wavelength = "";
        if ( editDialog != null )
        {

            if ( editDialog.localDialog != null )
            {
                // On photonic shelves the field becomes the facility, '-' and the wavelength,
                // which is the payload text before its first '('. The type checks that follow form
                // a separate chain and may overwrite this text.
                if ( ControlPlaneHelper.isPhotonicsShelf( sncController.getThisSession().toString() ) )
                {
                    String selectedFac = editDialog.localDialog.getPhotonicEditPanel().getFacilityComboBox()
                            .getSelectedItem().toString();

                    wavelength = editDialog.localDialog.getPhotonicEditPanel().getPayloadPanel().getSelectedValue( 0 )
                            .toString();
                    wavelength = wavelength.substring( 0, wavelength.indexOf( "(" ) );
                    editDialog.getlocalEndpointText().setText( selectedFac + '-' + wavelength );

                    String[] tkn = selectedFac.split( String.valueOf( '-' ) );
                    selectedFac = tkn[1] + '-' + tkn[2] + '-' + tkn[3] + '-' + wavelength;
                }

                // VCP and GEP choices set the dialog's GEP flag, use the chosen combo item as the
                // endpoint and merge the sub-dialog's pre-state map into lclPreStateMap.
                if ( editDialog.localDialog.endpointTypeCombo != null
                        && editDialog.localDialog.endpointTypeCombo.getSelectedItem().toString()
                                .equals( SNCEndPointSelectionTypes.OTN_VCP.getEndType() ) )
                {
                    editDialog.setIsLocalEPTypeGEP( false );
                    editDialog.getlocalEndpointText().setText(
                            editDialog.localDialog.getVCPCombo().getSelectedItem().toString() );
                    lclPreStateMap.putAll( editDialog.localDialog.getLclPreStateMap() );
                }
                else if ( editDialog.localDialog.endpointTypeCombo != null
                        && editDialog.localDialog.endpointTypeCombo.getSelectedItem().toString()
                                .equals( SNCEndPointSelectionTypes.OTN_GEP.getEndType() ) )
                {
                    editDialog.setIsLocalEPTypeGEP( true );
                    editDialog.getlocalEndpointText().setText(
                            editDialog.localDialog.getGEPCombo().getSelectedItem().toString() );
                    lclPreStateMap.putAll( editDialog.localDialog.getLclPreStateMap() );
                }
                else if ( editDialog.localDialog.getSncFacilityCombo() != null
                        && editDialog.localDialog.endpointTypeCombo != null
                        && !editDialog.localDialog.endpointTypeCombo.getSelectedItem().toString().equals( "VEP" ) )
                {
                    // A facility choice that is not VEP needs a selected facility; on OTN it is
                    // used as is and its pre-states are merged.
                    if ( editDialog.localDialog.getSncFacilityCombo().getSelectedItem() != null )
                    {
                        String selectedFac = editDialog.localDialog.getSncFacilityCombo().getSelectedItem().toString();

                        if ( ControlPlaneHelper.isOTNShelf( sncController.getThisSession().toString() ) )
                        {
                            editDialog.setIsLocalEPTypeGEP( false );
                            editDialog.getlocalEndpointText().setText( selectedFac );
                            lclPreStateMap.putAll( editDialog.localDialog.getLclPreStateMap() );
                        }
                        else
                        {
                            Id osrpId = null;
                            // On other shelves the facility text is replaced by the string form of
                            // a VikingId built from it with the session's product, and the local
                            // timeslot is enabled again.
                            osrpId = new VikingId(selectedFac, false, true, sncController.getProduct());

                            editDialog.geLocalEPTimeSlotText().setEnabled( true );
                            editDialog.getLocalTimeSlotButton().setEnabled( true );
                            editDialog.getlocalEndpointText().setText( osrpId.toString() );
                        }
                    }
                }
                else if ( editDialog.localDialog.getVEPTextField() != null
                        && editDialog.localDialog.getVEPTextField().getSelectedItem() != null )
                {
                    // A VEP has no timeslot, so the local timeslot is cleared and disabled before
                    // the VEP name is shown.
                    editDialog.geLocalEPTimeSlotText().setText( "" );
                    editDialog.geLocalEPTimeSlotText().setEnabled( false );
                    editDialog.getLocalTimeSlotButton().setEnabled( false );
                    editDialog.getlocalEndpointText().setText(
                            editDialog.localDialog.getVEPTextField().getSelectedItem().toString() );
                }
                editDialog.getlocalEndpointText().setCaretPosition( 0 );
            }
        }
    }

    /**
     * Runs on each typed key; Swing hands keyTyped to listeners before the field inserts the
     * character, so the check sees the text without the key just typed. VCP, VEP or CTP prefixes
     * clear and disable the remote timeslot; anything else enables it.
     */
    KeyListener getRMTEPKeyListener()
    {

        if ( rmtepTextListener == null )
        {
            rmtepTextListener = new KeyListener()
            {

                @Override
                public void keyPressed( KeyEvent e )
                {
                    // nothing
                }

                @Override
                public void keyReleased( KeyEvent e )
                {
                    // nothing
                }

                @Override
                public void keyTyped( KeyEvent e )
                {
                    if ( editDialog.getremoteEndpointText().getText().toString().toUpperCase().startsWith( "VCP" )
                            || editDialog.getremoteEndpointText().getText().toString().toUpperCase().startsWith( "VEP" )
                            || editDialog.getremoteEndpointText().getText().toString().startsWith( "CTP" ) )
                    {
                        editDialog.getremoteEPTimeslotText().setText( "" );
                        editDialog.getremoteEPTimeslotText().setEnabled( false );
                        editDialog.getRemoteTimeSlotButton().setEnabled( false );
                    }
                    else
                    {
                        editDialog.getremoteEPTimeslotText().setEnabled( true );
                        editDialog.getRemoteTimeSlotButton().setEnabled( true );
                    }

                }

            };
        }
        return rmtepTextListener;

    }

    /**
     * Same rule for the local side: text starting with 'VEP', in any case, clears and disables the
     * local timeslot, and anything else enables it.
     */
    KeyListener getLEPKeyListener()
    {

        if ( lepTextListener == null )
        {
            lepTextListener = new KeyListener()
            {

                @Override
                public void keyPressed( KeyEvent e )
                {
                    // nothing
                }

                @Override
                public void keyReleased( KeyEvent e )
                {
                    // nothing
                }

                @Override
                public void keyTyped( KeyEvent e )
                {
                    if ( editDialog.getlocalEndpointText().getText().toString().toUpperCase().startsWith( "VEP" ) )
                    {
                        editDialog.geLocalEPTimeSlotText().setText( "" );
                        editDialog.geLocalEPTimeSlotText().setEnabled( false );
                        editDialog.getLocalTimeSlotButton().setEnabled( false );
                    }
                    else
                    {
                        editDialog.geLocalEPTimeSlotText().setEnabled( true );
                        editDialog.getLocalTimeSlotButton().setEnabled( true );
                    }
                }

            };
        }
        return lepTextListener;
    }

    private boolean nullCheckRmt()
    {
        // True only when the remote dialog exists and its node type, AID type, shelf, slot and
        // port combos all exist with a selection, and its VCP text field exists; the 6500 branch
        // below builds the endpoint from those combos.
        return editDialog.remoteDialog != null && editDialog.remoteDialog.getNodeTypeCombo() != null
                && editDialog.remoteDialog.getNodeTypeCombo().getSelectedItem() != null
                && editDialog.remoteDialog.getAidTypeCombo() != null
                && editDialog.remoteDialog.getAidTypeCombo().getSelectedItem() != null
                && editDialog.remoteDialog.getShelfCombo() != null
                && editDialog.remoteDialog.getShelfCombo().getSelectedItem() != null
                && editDialog.remoteDialog.getSlotCombo() != null
                && editDialog.remoteDialog.getSlotCombo().getSelectedItem() != null
                && editDialog.remoteDialog.getPortCombo() != null
                && editDialog.remoteDialog.getPortCombo().getSelectedItem() != null
                && editDialog.remoteDialog.getVCPTextField() != null;
    }

    public void remoteEndpointDialogText()
    {

        // Copies the choice made in the remote endpoint selection dialog into the remote endpoint
        // field; the branches differ by shelf and, on OTN, by remote node type.
        if ( editDialog != null )
        {
            if ( editDialog.remoteDialog != null )
            {
                if ( ControlPlaneHelper.isOTNShelf( sncController.getThisSession().toString() ) )
                {
                    // A '6500' node uses the VCP or GEP text as typed, or builds a payload
                    // endpoint from the combos.
                    if ( nullCheckRmt() && (((String) editDialog.remoteDialog.getNodeTypeCombo().getSelectedItem())
                            .equals( "6500" ))
                            )
                    {
                        String epText = "";
                        if ( editDialog.remoteDialog.endpointTypeCombo.getSelectedItem().toString()
                                .equals( SNCEndPointSelectionTypes.OTN_VCP.getEndType() ) )
                        {
                            epText = editDialog.remoteDialog.getVCPTextField().getText();
                        }
                        else if ( editDialog.remoteDialog.endpointTypeCombo.getSelectedItem().toString()
                                .equals( SNCEndPointSelectionTypes.OTN_GEP.getEndType() ) )
                        {
                            epText = editDialog.remoteDialog.getGEPTextField().getText();
                        }
                        else
                        {

                            // Payload endpoints join AID type, shelf, slot and port with '-'. A
                            // mux structure that shows parent info adds '-<code>P1', the code
                            // coming from the ODUTTP rate when the mux allows rates and from the
                            // mux type otherwise.
                            epText = (String) editDialog.remoteDialog.getAidTypeCombo().getSelectedItem() + '-'
                                    + editDialog.remoteDialog.getShelfCombo().getSelectedItem() + '-'
                                    + editDialog.remoteDialog.getSlotCombo().getSelectedItem() + '-'
                                    + editDialog.remoteDialog.getPortCombo().getSelectedItem();

                            /*
                             * process client mux information from ODUTTP.
                             */
                            String muxType = (String) editDialog.remoteDialog.getMuxStructureCombo().getSelectedItem();
                            if ( SNCConstants.MuxStructureTypes.showParentInfo( muxType ) )
                            {

                                String muxCode = "";
                                // check whether mapping contains other than none
                                if ( SNCConstants.MuxStructureTypes.getPossibleODUTTPRates( muxType ).length != 0 )
                                {
                                    muxCode = SNCConstants.OTNRates
                                            .getCodeForMux( editDialog.remoteDialog.getOduTTPRateCombo()
                                                    .getSelectedItem().toString() );
                                }
                                else
                                {
                                    muxCode = SNCConstants.MuxStructureTypes.getMuxCode( muxType );
                                }
                                epText = epText + '-' + muxCode + "P" + "1";
                            }
                        }

                        editDialog.getremoteEndpointText().setText( epText );
                        // stored remote ep type to know the endpoint type.
                        editDialog.setRemoteEPType( editDialog.remoteDialog.getRemoteEndPointType() );

                    }
                    else if ( ((String) editDialog.remoteDialog.getNodeTypeCombo().getSelectedItem()).equals( "CD/5400" ) )
                    {
                        // A 'CD/5400' node also offers a path-terminating CTP, and builds payload
                        // endpoints as '1-shelf-slot-port' instead of starting with the AID type.
                        String epText = "";

                        if ( editDialog.remoteDialog.endpointTypeCombo.getSelectedItem().toString()
                                .equals( SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.getEndType() ) )
                        {

                            epText = editDialog.remoteDialog.getPathTermCtpField().getText();

                        }

                        else if ( editDialog.remoteDialog.endpointTypeCombo.getSelectedItem().toString()
                                .equals( SNCEndPointSelectionTypes.OTN_VCP.getEndType() ) )
                        {
                            epText = editDialog.remoteDialog.getVCPTextField().getText();
                        }
                        else if ( editDialog.remoteDialog.endpointTypeCombo.getSelectedItem().toString()
                                .equals( SNCEndPointSelectionTypes.OTN_GEP.getEndType() ) )
                        {
                            epText = editDialog.remoteDialog.getGEPTextField().getText();
                        }
                        else
                        {

                            epText = "1-" + editDialog.remoteDialog.getShelfCombo().getSelectedItem().toString() + '-'
                                    + editDialog.remoteDialog.getSlotCombo().getSelectedItem().toString() + '-'
                                    + editDialog.remoteDialog.getPortCombo().getSelectedItem().toString();

                            /*
                             * process client mux information from ODUTTP.
                             */
                            String muxType = (String) editDialog.remoteDialog.getMuxStructureCombo().getSelectedItem();
                            if ( SNCConstants.MuxStructureTypes.showParentInfo( muxType ) )
                            {

                                String muxCode = "";
                                // check whether mapping contains other than none
                                if ( SNCConstants.MuxStructureTypes.getPossibleODUTTPRates( muxType ).length != 0 )
                                {
                                    muxCode = SNCConstants.OTNRates
                                            .getCodeForMux( editDialog.remoteDialog.getOduTTPRateCombo()
                                                    .getSelectedItem().toString() );
                                }
                                else
                                {
                                    muxCode = SNCConstants.MuxStructureTypes.getMuxCode( muxType );
                                }
                                epText = epText + '-' + muxCode + "P" + "1";
                            }
                        }

                        // if it comes here user selected appropriate values and created epText.
                        editDialog.getremoteEndpointText().setText( epText );
                        // stored remote ep type to know the endpoint type.
                        editDialog.setRemoteEPType( editDialog.remoteDialog.getRemoteEndPointType() );

                    }
                    // Runs for any OTN node type, merging the remote dialog's pre-states so the
                    // next remote dialog starts from them.
                    rmtPreStateMap.putAll( editDialog.remoteDialog.getRmtPreStateMap() );
                    editDialog.getremoteEndpointText().setCaretPosition( 0 );

                }
                else if ( ControlPlaneHelper.isPhotonicsShelf( sncController.getThisSession().toString() ) )
                {
                    // Photonic shelves copy the sub-dialog's endpoint field as it stands, without
                    // touching the timeslot controls.
                    editDialog.getremoteEndpointText().setText( editDialog.remoteDialog.getPhotonicEndPointField().getText() );
                }
                else if ( editDialog.remoteDialog.getShelfCombo() != null
                        && editDialog.remoteDialog.getSlotCombo() != null
                        && editDialog.remoteDialog.getPortCombo() != null
                        && (editDialog.remoteDialog.getVCPTextField().getText().toString().equalsIgnoreCase( "" ))
                        && !editDialog.remoteDialog.endpointTypeCombo.getSelectedItem().toString().equals( "VEP" )
                        && !editDialog.remoteDialog.isCTPEndPoint() )
                {
                    // A SONET/SDH payload with empty VCP text becomes shelf-slot-port and makes
                    // the remote timeslot editable again.
                    String selectedFac = editDialog.remoteDialog.getShelfCombo().getSelectedItem().toString() + '-'
                            + editDialog.remoteDialog.getSlotCombo().getSelectedItem().toString() + '-'
                            + editDialog.remoteDialog.getPortCombo().getSelectedItem().toString();
                    editDialog.getremoteEPTimeslotText().setEnabled( true );
                    editDialog.getRemoteTimeSlotButton().setEnabled( true );
                    editDialog.getremoteEndpointText().setText( selectedFac.toString() );
                }
                else if ( editDialog.remoteDialog.getShelfCombo() != null
                        && editDialog.remoteDialog.getSlotCombo() != null
                        && editDialog.remoteDialog.getPortCombo() != null
                        && editDialog.remoteDialog.isCTPEndPoint()
                        && editDialog.remoteDialog.getBayombo() != null
                        && (editDialog.remoteDialog.getVCPTextField().getText().toString().equalsIgnoreCase( "" ))
                        && !editDialog.remoteDialog.endpointTypeCombo.getSelectedItem().toString().equals( "VEP" ) )
                {
                    // A CTP endpoint puts the bay first: bay-shelf-slot-port, again with the
                    // timeslot enabled.
                    String selectedFac = editDialog.remoteDialog.getBayombo().getSelectedItem().toString() + '-'
                            + editDialog.remoteDialog.getShelfCombo().getSelectedItem().toString() + '-'
                            + editDialog.remoteDialog.getSlotCombo().getSelectedItem().toString() + '-'
                            + editDialog.remoteDialog.getPortCombo().getSelectedItem().toString();

                    editDialog.getremoteEPTimeslotText().setEnabled( true );
                    editDialog.getRemoteTimeSlotButton().setEnabled( true );
                    editDialog.getremoteEndpointText().setText( selectedFac.toString() );
                }
                else if ( editDialog.remoteDialog.getVCPTextField() != null
                        && editDialog.remoteDialog.getVCPTextField().getText().toString() != null
                        && !editDialog.remoteDialog.endpointTypeCombo.getSelectedItem().toString().equals( "VEP" ) )
                {
                    // Any other non-VEP choice is taken as a VCP name, which carries no timeslot.
                    editDialog.getremoteEPTimeslotText().setText( "" );
                    editDialog.getremoteEPTimeslotText().setEnabled( false );
                    editDialog.getRemoteTimeSlotButton().setEnabled( false );
                    editDialog.getremoteEndpointText().setText( editDialog.remoteDialog.getVCPTextField().getText().toString() );
                }
                else if ( editDialog.remoteDialog.getVEPTextField() != null
                        && editDialog.remoteDialog.getRemoteVEPTextField().getText() != null )
                {
                    // A remote VEP must start with 'VEP'; otherwise an error is shown, the field
                    // is reset to 'VEP-' and the remote dialog is shown again for correction.
                    if ( editDialog.remoteDialog.getRemoteVEPTextField().getText().startsWith( "VEP" ) )
                    {
                        editDialog.getremoteEPTimeslotText().setText( "" );
                        editDialog.getremoteEPTimeslotText().setEnabled( false );
                        editDialog.getRemoteTimeSlotButton().setEnabled( false );
                        editDialog.getremoteEndpointText().setText( editDialog.remoteDialog.getRemoteVEPTextField().getText() );
                    }
                    else
                    {
                        // show error dialog.
                        confirmationDlg = new WarningDialog( editDialog, "ERROR", bundle
                                .getStringSafely( "error.vepvalue.snc" ), Options.OK, null, OptionDialog.ERROR );
                        confirmationDlg.setVisible( true );
                        confirmationDlg = null;
                        editDialog.remoteDialog.getRemoteVEPTextField().setText( "VEP-" );
                        editDialog.remoteDialog.setVisible( true );
                    }
                }

            }
        }
    }

    public void editEndpointDialogButtonListener()
    {

        // initialize the defaults and open up the Dialog.
        VikingPayloadRateI selectedRate = eqpModel.getAdapter().getPayloadRate( editableData.getEndPointSize() );
        // check it is Viking or OTN Shelf.
        Map<String, String> stateMap = null;
        // Only OTN shelves pass the local pre-state map; other shelves give the sub-dialog null.
        if ( ControlPlaneHelper.isOTNShelf( sncController.getThisSession().toString() ) )
        {
            stateMap = lclPreStateMap;
        }
        // A new local selection dialog is built on every call, with no remote node data, isRemote
        // false and the rate of the stored endpoint size.
        editDialog.localDialog = new SNCEndpointSelectionDialog( null, null, null, false, editDialog, this,
                sncController, (JFrame) SwingUtilities.getRoot( myView ), true, selectedRate, stateMap );
        WidgetUtilities.center( Context.getFrame(), editDialog.localDialog );

        // Links the edit dialog's equipment combo to this new local dialog's equipment listener.
        editDialog.editEquipmentCombo.addItemListener( editDialog.localDialog.getEquipmentComboItemListener() );

        editDialog.localDialog.setMode( 0, LOCAL );

        // set possible combo selection values
        if ( ControlPlaneHelper.isOTNShelf( sncController.getThisSession().toString() ) )
        {
            // On OTN the initial type comes from lep and the GEP flag: VCP when lep holds 'VCP'
            // and GEP is off, GEP whenever it is on, payload otherwise. Other shelves choose VEP
            // or 'SONET/SDH Payload'.
            if ( lep.contains( "VCP" ) && !ControlPlaneHelper.isEnabled( editableData.getGEPEnabled() ) )
            {
                editDialog.localDialog.setIntialSetting( SNCEndPointSelectionTypes.OTN_VCP.getEndType() );
                editDialog.localDialog.endpointTypeCombo.setSelectedItem( SNCEndPointSelectionTypes.OTN_VCP
                        .getEndType() );
            }
            else if ( ControlPlaneHelper.isEnabled( editableData.getGEPEnabled() ) )
            {
                editDialog.localDialog.setIntialSetting( SNCEndPointSelectionTypes.OTN_GEP.getEndType() );
                editDialog.localDialog.endpointTypeCombo.setSelectedItem( SNCEndPointSelectionTypes.OTN_GEP.getEndType() );
            }
            else
            {
                editDialog.localDialog.setIntialSetting( SNCEndPointSelectionTypes.OTN_PAYLOAD.getEndType() );
                editDialog.localDialog.endpointTypeCombo.setSelectedItem( SNCEndPointSelectionTypes.OTN_PAYLOAD
                        .getEndType() );
            }
            // Applies the pre-provisioned states after the endpoint type is chosen.
            editDialog.localDialog.initOTNPreState();
        }
        else if ( lep.startsWith( "VEP" ) )
        {
            editDialog.localDialog.endpointTypeCombo.setSelectedItem( "VEP" );
        }
        else
        {

            editDialog.localDialog.endpointTypeCombo.setSelectedItem( "SONET/SDH Payload" );

        }
        // present the dialog
        editDialog.localDialog.setVisible( true );
    }

    /**
     * Opens a new remote selection dialog for the stored remote node, giving it the node-type map,
     * rmTep and, on OTN, rmtPreStateMap, then preselects the endpoint type from the stored data.
     */
    public void editRemoteEndpointDialogButtonListener( final boolean isRemote )
    {
        String selectedNode = editableData.getRMTNODE();
        VikingPayloadRateI selectedRate = eqpModel.getAdapter().getPayloadRate( editableData.getEndPointSize() );

        // check it is Viking or OTN Shelf.
        Map<String, String> stateMap = null;
        if ( ControlPlaneHelper.isOTNShelf( sncController.getThisSession().toString() ) )
        {
            stateMap = rmtPreStateMap;
        }

        editDialog.remoteDialog = new SNCEndpointSelectionDialog( osrpRemoteNodeTypeforNodeName, selectedNode, rmTep,
                isRemote, editDialog, this, sncController, (JFrame) SwingUtilities.getRoot( myView ), true,
                selectedRate, stateMap );
        WidgetUtilities.center( Context.getFrame(), editDialog.remoteDialog );

        editDialog.remoteDialog.setMode( 1, REMOTE );

        // The token count uses the stored remote endpoint, while the VEP and CTP tests use the
        // display form rmTep. Three or fewer tokens mean a CD/5400 VCP, and that test comes before
        // the '1-A'/'1-C' CTP test.
        List<String> tempRemoteValue = StringParser.split( editableData.getRemoteEndPoint(), '-', true );
        if ( ControlPlaneHelper.isOTNShelf( sncController.getThisSession().toString() ) )
        {
            // On OTN the stored remote type picks VCP, then a path-terminating CTP flag of 'YES',
            // then GEP when the type equals the GEP default, else payload.
            if ( editableData.getRemoteEndPointType().equalsIgnoreCase( RemoteEPType.VCP.toString() ) )
            {
                editDialog.remoteDialog.setIntialSetting( SNCEndPointSelectionTypes.OTN_VCP.getEndType() );
                editDialog.remoteDialog.endpointTypeCombo.setSelectedItem( SNCEndPointSelectionTypes.OTN_VCP
                        .getEndType() );
            }
            else if ( editableData.getPathTerminatingCTP().equalsIgnoreCase( "YES" ) )
            {
                editDialog.remoteDialog.setIntialSetting( SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.getEndType() );
                editDialog.remoteDialog.endpointTypeCombo.setSelectedItem( SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP
                        .getEndType() );
            }
            else if ( editableData.getRemoteEndPointType().equalsIgnoreCase(
                    SNCComponentDetails.GEP.getDefaultValue().toString() ) )
            {
                editDialog.remoteDialog.setIntialSetting( SNCEndPointSelectionTypes.OTN_GEP.getEndType() );
                editDialog.remoteDialog.endpointTypeCombo.setSelectedItem( SNCEndPointSelectionTypes.OTN_GEP
                        .getEndType() );
            }
            else
            {
                editDialog.remoteDialog.setIntialSetting( SNCEndPointSelectionTypes.OTN_PAYLOAD.getEndType() );
                editDialog.remoteDialog.endpointTypeCombo.setSelectedItem( SNCEndPointSelectionTypes.OTN_PAYLOAD
                        .getEndType() );
            }
            editDialog.remoteDialog.initOTNPreState();
        }
        else if ( rmTep.startsWith( "VEP" ) )
        {
            editDialog.remoteDialog.endpointTypeCombo.setSelectedItem( "VEP" );
            // For a VEP the stored value is written into the edit dialog's VEP field.
            editDialog.vepField.setText( rmTep );
        }
        else if ( tempRemoteValue.size() <= 3 )
        {
            editDialog.remoteDialog.getNodeTypeCombo().setSelectedItem( "CD/5400" );
            editDialog.remoteDialog.endpointTypeCombo.setSelectedItem( "VCP" );
            editDialog.remoteDialog.vcpText.setText( rmTep );
        }
        else if ( rmTep.startsWith( "1-A" ) || rmTep.startsWith( "1-C" ) )
        {
            editDialog.remoteDialog.getNodeTypeCombo().setSelectedItem( "CD/5400" );
            editDialog.remoteDialog.endpointTypeCombo.setSelectedItem( "CTP" );

        }
        else
        {
            editDialog.remoteDialog.endpointTypeCombo.setSelectedItem( "SONET/SDH Payload" );
        }
        editDialog.remoteDialog.setVisible( true );
    }

    /**
     * Enables the OK and Apply buttons when the data has changed.
     */
    private void setButtonStates()
    {
        // Uses dataChanged from the last getChangedSNCData call rather than the current field
        // contents. A RuntimeException while updating the buttons is caught, so a document event
        // never passes it on.
        try
        {
            boolean changed = dataChanged;
            editDialog.getOkButton().setEnabled( changed );
            editDialog.getApplyButton().setEnabled( changed );
        }
        catch ( final RuntimeException e )
        {
            // do nothing
        }
    }

    /**
     * Set routing lists info to controller
     * 
     * @param routingList
     */
    public void setRoutingList( ArrayList<RoutingListsData> routingList )
    {
        // Replaces the list rather than merging into it, so a later call discards the lists loaded
        // in the constructor.
        this.routingList = routingList;
    }

    /**
     * return available DTLSET equipped on the Shelf.
     * 
     * @return
     */
    public ArrayList<RoutingListsData> getRoutingList()
    {
        return routingList;
    }

    public void setNVRoutingList( ArrayList<NVListsData> nonViableData )
    {
        // Replaces the non-viable lists in the same way; getNVRoutingList returns whatever was set
        // last.
        this.nonViableList = nonViableData;

    }

    public ArrayList<NVListsData> getNVRoutingList()
    {
        return this.nonViableList;
    }

    /**
     * populate OSRP remote node name and type map mainly its for providing information about remote node.
     * 
     * @return
     */
    public Map<String, String> getOSRPRmtNodeNameTypeMap()
    {
        return osrpRemoteNodeTypeforNodeName;
    }

    /**
     * equipment listener for Editor
     * 
     * @param dialog
     * @return
     */
    public CommandListenerI getEquipmentRefreshListener( final JBusyDialog dialog )
    {
        // The first dialog passed is kept; later calls return the same listener even when given
        // another dialog.
        if ( equipmentRefreshListener == null )
        {
            equipmentRefreshListener = new ControlPlaneHelper.EqptModelListener( dialog );
        }
        return equipmentRefreshListener;
    }

}
