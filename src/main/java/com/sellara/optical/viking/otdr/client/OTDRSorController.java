/*
 * Connects the SOR file panel's buttons, table selection and URL help button to operations on the
 * shelf's OTDR model. Each button goes through a lazily created listener to a launch method, which
 * reads the single selected row from the view's table model before it acts. Selecting a row
 * updates the baseline button and the file name field. Saving keeps the last SaveSorFile in a
 * field so that its connection can be stopped before the next save or on cleanup. disconnect
 * removes the button listeners first and then cleans up.
 */
package com.sellara.optical.viking.otdr.client;

import com.sellara.optical.viking.otdr.common.OTDRConfigResourceAdapter;
import com.sellara.optical.viking.otdr.common.OTDRConstants;
import com.sellara.optical.viking.otdr.common.OtdrProvisioningApplication;
import com.sellara.optical.viking.otdr.server.OTDRModel;
import com.sellara.optical.viking.otdr.server.OTDRSorData;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.table.SelectionTableModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;

/**
 * Sor File Controller
 * 
 */
public class OTDRSorController extends SelectionTableModel implements OTDRConfigResourceAdapter, OTDRConstants {
	
    private static final long serialVersionUID = -2929613703807453061L;
    private OTDRSorView otdrSorView;
    private ActionListener saveButtonListener;
    private ActionListener baseLineButtonListener;
    private ActionListener refreshButtonListener;
    private TableRowListener tableRowListener = null;
    private WarningDialog warningDialogue = null;
    private OtdrProvisioningApplication appController;
    private Viking product;
    private OTDRModel otdrModel;
    private UrlDialogHelpAction urlDialogHelpAction = null;
    /** The last save: its local FTP server or SFTP user stays up for the device's transfer */
    private SaveSorFile saveSorFile = null;

    /**
     * The product must be a Viking whose shelf model is a VikingShelfModel, because both casts
     * depend on it. The view and the model are set before initializeListener, since the listeners
     * use both.
     */
    public OTDRSorController(OTDRController otdrController, Session aSession, Product oProduct) {
        product = (Viking) oProduct;
        appController = otdrController.getappController();
        otdrSorView = new OTDRSorView(appController.getProduct());
        otdrModel = ((VikingShelfModel)product.getShelfModel()).getOtdrConfigModel();
        urlDialogHelpAction = new UrlDialogHelpAction();
        initializeListener();
        setRowSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    
    private void initializeListener() {
        otdrSorView.getSaveButton().addActionListener(getSaveButtonListener());
        otdrSorView.getbaseLineSORFileButton().addActionListener(getBaseLineButtonListener());
        otdrSorView.SorTableSelectionListener(getSelectedtableRowListener());
        otdrSorView.getRefreshPanel().addActionListener(getRefreshButtonListener());
        otdrSorView.getUrl().addHelpButtonListener(urlDialogHelpAction);
    }

    /**
     * Creates the refresh listener on the first call and returns the same instance afterwards, so
     * removeListeners can detach the exact object that was added.
     */
    private ActionListener getRefreshButtonListener() {
        try {
            if ( refreshButtonListener == null ) {
                refreshButtonListener = new ActionListener() {

                    @Override
                    public void actionPerformed( ActionEvent e ) {
                        launchRefreshAction();
                    }
                };
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return refreshButtonListener;
    }

    /**
     * Caches the listener the same way as the refresh listener, so a later removeActionListener
     * gets the instance that was registered.
     */
    private ActionListener getSaveButtonListener() {
        if ( saveButtonListener == null ) {
            saveButtonListener = new ActionListener() {

                @Override
                public void actionPerformed( ActionEvent e ) {
                    launchSaveAction();
                }
            };
        }

        return saveButtonListener;
    }

    private ActionListener getBaseLineButtonListener() {
        if ( baseLineButtonListener == null ) {
            baseLineButtonListener = new ActionListener() {

                @Override
                public void actionPerformed( ActionEvent e ) {
                    launchBaseLineAction();

                }
            };
        }

        return baseLineButtonListener;
    }

    /**
     * Without a selection, it warns and keeps the baseline button enabled. With a selection, the
     * device baseline operation runs only when the row's AID is still in the model's AID list, but
     * the SOR table is updated for that AID in either case.
     */
    private void launchBaseLineAction() {
        String title = bundle.getStringSafely( "ERROR_TITLE" );
        String message = bundle.getStringSafely("NO_ROW_SELECTED");
        if ( null == getOtdrSorSelectedRow()) {
            warningDialogue = new WarningDialog(Context.getFrame(appController), title, message, Options.OK, OptionDialog.WARNING);
            warningDialogue.show();
            WidgetUtilities.center(warningDialogue);
            getOtdrSORView().getbaseLineSORFileButton().setEnabled( true );
        }

        else {
            OTDRSorData otdrSorData = getOtdrSorSelectedRow();
            if ( null != otdrSorData ) {
                if ( otdrModel.getOtdrAIDList().contains( otdrSorData.getAid()) ) {
                    otdrModel.baseLineSorOperation( otdrSorData.getAid(), otdrSorData.getTraceType() );
                }
                otdrModel.updateSorTableForBaseLineOperation( otdrSorData.getAid() );
            }
        }

    }

    /**
     * Saves in three steps: it checks that a row is selected, then that the URL is not blank, then
     * it starts the transfer.
     */
    private void launchSaveAction() {
        if (getOtdrSorSelectedRow() == null) {
            String title = bundle.getStringSafely( "ERROR_TITLE" );
            String message = bundle.getStringSafely("NO_ROW_SELECTED");
            warningDialogue = new WarningDialog(Context.getFrame(appController), title, message, Options.OK, OptionDialog.WARNING);
            warningDialogue.show();
            WidgetUtilities.center(warningDialogue);
        }
        else {
            OTDRSorData otdrSorData = getOtdrSorSelectedRow();

            // The trim check makes a URL made only of spaces, such as "   ", count as empty, so
            // the save stops before anything is started.
            if (otdrSorView.getUrl().getUrl().getClearUrl().isEmpty() || otdrSorView.getUrl().getUrl().getClearUrl().trim().isEmpty()) {
                String title = bundle.getStringSafely( "ERROR_TITLE" );
                String message = bundle.getStringSafely("URL_EMPTY");
                warningDialogue = new WarningDialog(Context.getFrame(appController), title, message, Options.OK, OptionDialog.WARNING);
                warningDialogue.show();
                WidgetUtilities.center(warningDialogue);
                return;
            }

            otdrSorData.setUrlModel( otdrSorView.getUrl().getUrl());

            if ( null != otdrSorData ) {
                // Stops the earlier save's server or user first, so two saves never hold
                // connections open at the same time.
                if ( saveSorFile != null ) {
                    saveSorFile.stopConnection();
                }
                // handleSave prepares the local side before the model asks the device to download
                // the selected SOR file to the URL.
                saveSorFile = new SaveSorFile(otdrSorView,appController.getProduct(),appController.getSecurity(), appController);
                saveSorFile.handleSave();
                otdrModel.downloadOtdrSorOperation(otdrSorData,otdrSorView.getUrl().getUrl());
            }
        }
    }
    /**
     * Empties the model's cached SOR rows before asking for them again, so rows from before the
     * refresh are not kept.
     */
    private void launchRefreshAction() {
        otdrModel.getOtdrSorTableData().clear();
        otdrModel.changeTabSorOperation();
    }

    public OTDRSorView getOtdrSORView() {
        return otdrSorView;
    }

    /**
     * Builds a new listener on each call, unlike the button listener getters. Only a row selection
     * reacts; the visible row count is ignored.
     */
    private TableRowListener getSelectedtableRowListener() {
        tableRowListener = new TableRowListener() {

            @Override
            public void rowsSelected( List<Integer> modelRowIndexes ) {
                handleBaseLineButton();
                handleFileNameTextfield();

            }

            @Override
            public void rowsVisible( int rowCount ) {

            }
        };

        return tableRowListener;
    }

    /**
     * An empty AID list disables baselining whatever is selected, while a null list falls through
     * to the row check. The button is enabled only for a row whose stored trace tag equals
     * "Current", ignoring case; with no selection, its state is left as it was.
     */
    private void handleBaseLineButton() {
        if(null != otdrModel.getOtdrAIDList() && otdrModel.getOtdrAIDList().size() == 0) {
            otdrSorView.getbaseLineSORFileButton().setEnabled( false );
        }
        else {
            if(null != getOtdrSorSelectedRow()) {
                if ( getOtdrSorSelectedRow().getTraceTag().equalsIgnoreCase( "Current" )) {
                    otdrSorView.getbaseLineSORFileButton().setEnabled( true );
                }else {
                    otdrSorView.getbaseLineSORFileButton().setEnabled( false );
                }
            }
        }
    }

    /**
     * Clears the field when nothing is selected, so the name of a previously selected file is not
     * left showing.
     */
    private void handleFileNameTextfield() {
        if( otdrSorView.getTable().getSelectedModelRows().isEmpty() ) {
            otdrSorView.getFileNameTextField().setText( "" );
        }else {
            if ( getOtdrSorSelectedRow() != null ) {
                otdrSorView.getFileNameTextField().setText( getOtdrSorSelectedRow().getFileName() );
            }
        }

    }


    protected void busyCursor( boolean busy ) {
        Context.showActivity(appController, busy );
    }

    /**
     * Uses the first selected model row as an index into the view's table model data; for example,
     * a selection of [3] returns the fourth row. Returns null when nothing is selected.
     */
    public OTDRSorData getOtdrSorSelectedRow() {
        List<Integer> selectedRows = otdrSorView.getTable().getSelectedModelRows();
        if(selectedRows.size()>0){
            int index = selectedRows.get(0);
            List<OTDRSorData> completeData = otdrSorView.getTableModel().getData();
            return completeData.get(index);
        }
        return null;
    }

    /**
     * Returns -1 when no row is selected, otherwise the first selected model row index.
     */
    public int getOtdrSorSelectedRowIndex() {
        List<Integer> selectedRows = otdrSorView.getTable().getSelectedModelRows();
        if(selectedRows.size()>0){
            int index = selectedRows.get(0);
    

            return index;

        }
        return -1;
    }
    /**
     * The controller's own selection model reports no rows; the rows live in the view's table
     * model.
     */
    @Override
    public int getRowCount() {
        return 0;
    }

    public Object getValue( int row, int column ) {
        return null;
    }
    @Override
    public void cleanUp() {
        if ( saveSorFile != null ) {
            saveSorFile.stopConnection();
        }
        if ( otdrSorView != null ) {
            otdrSorView.cleanUp();
        }
    }

    /**
     * Detaches the listeners through their getters while the fields still hold them, and only then
     * clears the fields. Reversing the order would make the getters create new listeners, and the
     * original ones would stay attached.
     */
    public void removeListeners() {
        if ( otdrSorView != null ) {
            otdrSorView.getbaseLineSORFileButton().removeActionListener( getBaseLineButtonListener() );
            otdrSorView.getSaveButton().removeActionListener( getSaveButtonListener() );
            otdrSorView.getRefreshPanel().removeActionListener( getRefreshButtonListener() );
            clearListeners();
        }
    }

    public void disconnect() {
        removeListeners();
        cleanUp();
    }
    /**
     * After this, the next getter call creates a fresh listener.
     */
    void clearListeners() {
        saveButtonListener = null;
        baseLineButtonListener = null;
        refreshButtonListener = null;
        tableRowListener = null;
        warningDialogue = null;

    }

    public void setUp() {
        otdrSorView.setUp();

    }
    /**
     * Shows the URL editor help only when the clicked component's top-level window is a Dialog;
     * any other source does nothing.
     */
    private class UrlDialogHelpAction implements ActionListener {
        @Override
        public void actionPerformed( ActionEvent e ) {
            if(e.getSource() != null && e.getSource() instanceof JComponent) {
                Container topContainer = ((JComponent)e.getSource()).getTopLevelAncestor();
                if(topContainer instanceof Dialog){
                    HelpSystem.showHelpFor("sm.ome.r1.urleditor.dialog", (Dialog)topContainer);
                    return;
                }
            }
        }
    }
}
