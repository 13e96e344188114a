/*
 * Runs the Swing side of a photonic connection application: it builds a two-table view, with a
 * filterable summary table above and a parameter/value detail table below, and keeps the summary
 * rows in step with PhotonicConnectionModel. The caller is expected to call setModel before start,
 * because start does nothing without a model and the filter logic and view are built from it. User
 * actions (add, edit, delete, retrieve, refresh) are passed to the model, dialogs or
 * DeleteControl, and server operations report back through CommandListenerI and ModelListenerI
 * callbacks. Those callbacks hand their results to the Swing event thread with
 * SwingUtilities.invokeLater through small Runnable routers, and routeResult and routeModelResult
 * then reload the summary rows under the filter logic's current filter. stop and disconnect undo
 * the listener wiring done in start.
 */
package com.jalnovel.optical.viking.connections.photonic.common;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModelChanged;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.ParameterValueTableModel;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableController;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSFilter;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.common.LinkedSelectionModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.ResourceAdapter;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionData;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataFilter;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataFilterI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionEditController;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionTableModel;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionView;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionsAddDialog;
import com.jalnovel.optical.viking.connections.photonic.server.AddPhotonicConnectionOperation;
import com.jalnovel.optical.viking.connections.photonic.server.DeletePhotonicConnectionOperation;
import com.jalnovel.optical.viking.connections.photonic.server.RetrievePhotonicConnectionOperation;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.server.app.otsMgmt.RetrieveOTSOperation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Security;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PhotonicConnectionController implements Application,
PhotonicConnectionResourcesI, PhotonicConnectionControllerI,
ResourceAdapter {

    /**
     * Created by getView; getDoubleTableControl returns it without a check, so getView has to run
     * before any table setup, which is why start calls getView first.
     */
    private DoubleTableController  tableController                    = null;
    private PhotonicConnectionFilterLogic filterLogic       = null;
    private Security                      security                  = null;
    private WarningDialog                 errorDlg                  = null;
    private PhotonicConnectionTableModel  tableModel                = null;
    private ParameterValueTableModel      detailTableModel          = null;
    private ListSelectionListener     tableSelectionListener      = null;
    private LinkedSelectionModel          tableSelectionModel    = null;
    /**
     * Guards getView so the DoubleTableController is built once per session; cleanUp resets it so
     * the next getView builds a new one.
     */
    private boolean                       viewCreated               = false;
    private Action                        refreshAction             = null;
    private Action                        retrieveAction            = null;
    private Action                        deleteAction              = null;
    protected String[]                    helpReference             = null;
    private ActionListener                deleteButtonListener      = null;
    private ActionListener                addButtonListener         = null;
    private ActionListener                editButtonListener        = null;
    private ActionListener                filterPanelButtonListener = null;
    private PhotonicConnectionsAddDialog      addDialog                 = null;
    private PhotonicConnectionView            view                      = null;
    //	 ======Models====================================================================
    private PhotonicConnectionModel photonicConnectionModel;
    /**
     * Set by every constructor and handed to the filter logic and the add dialog.
     */
    private final EquipmentModelI    eqpModel;
    // =================================================================================
    // Controllers
    private DeleteControl                deleteControl          = null;
    // ======flags=====================================================================
    private boolean                       firstRun                  = true;
    /**
     * Result of the last retrieve from the filter panel; start uses it as the refresh button's
     * enabled state, so refresh stays off until a retrieve has succeeded.
     */
    private boolean                       retrieveActionState       = false;
    //	 ======Listeners=================================================================
    private CommandListenerI              otsModelListener          = null;
    private ModelListenerI<EquipmentModelChanged, EquipmentModelI> eqptFacListener;
    private ModelListenerI<CommonModelChanged, PhotonicConnectionModel> photonicModelListener;
    /**
     * Set by the manual refresh action. It lets refreshOTSModel run after the first run, makes
     * OTSModelListener.run forward to postModelRefresh, and is cleared by routeModelResult after
     * it stamps the refresh time.
     */
    private boolean                       isManualRefresh           = false;
    /**
     * True while Apply-mode adds are outstanding; routeResult uses it to keep the add dialog open
     * instead of disposing it.
     */
    private boolean                       APPLY_BUTTON_USED         = false;
    /**
     * Number of Apply-mode add results still expected; routeResult decrements it once per add
     * result and clears APPLY_BUTTON_USED when it reaches zero.
     */
    private int                           pendingApplyResults       = 0;
    private ActionListener                addApplyActionListener;
    private WarningDialog                 confirmationDlg;
    // ================================================================================
    protected Viking                      viking                    = null;
    private PhotonicConnectionEditController          editDialogController;
    /**
     * Built once by getCommandListener and cast back to CommandListenerI on return.
     */
    private Object                        photonicCmdListener;
    private boolean                       validOts                  = false;

    /**
     * Leaves security, the help ids and viking null; only the equipment model is set.
     */
    public PhotonicConnectionController(EquipmentModelI aEqpModel) {
        super();
        eqpModel = aEqpModel;
    }

    /**
     * Security is consulted for read-only state by every button enable decision, and the help ids
     * are applied to the view by setHelpIDs.
     */
    public PhotonicConnectionController(Security aSecurity,
            String aHelpId[], EquipmentModelI aEqpModel) {
        super();
        security = aSecurity;
        eqpModel = aEqpModel;
        helpReference = aHelpId;
    }

    /**
     * Delegates to the three-argument constructor, then stores viking, which the table models and
     * the detail rows are built with.
     */
    public PhotonicConnectionController(Security aSecurity,
            String aHelpId[], EquipmentModelI aEqpModel, Viking viking) {
        this(aSecurity, aHelpId, aEqpModel);
        this.viking = viking;
    }

	public void setModel(PhotonicConnectionModel model) {
        photonicConnectionModel = model;
    }

	private PhotonicConnectionModel getModel() {
        return photonicConnectionModel;
    }

	public Viking getProduct() {
        return viking;
    }

    /**
     * Releases the session's references after stop has run; disconnect calls it last. It disposes
     * the filter panel, clears the help ids on the table view and resets viewCreated, so a later
     * getView builds a fresh DoubleTableController.
     */
    private void cleanUp() {
        if (errorDlg != null) {
            errorDlg.setVisible(false);
            errorDlg = null;
        }
        editDialogController   = null;
        if (view != null) {
            view = null;
        }
        if (this.photonicConnectionModel != null) {
            this.photonicConnectionModel = null;
        }
        if (tableModel != null) {
            tableModel = null;
        }
        if (detailTableModel != null) {
            detailTableModel = null;
        }
        filterLogic.getFilterPanel().dispose();
        setViewCreated(false);
        security = null;
        deleteButtonListener = null;
        addButtonListener = null;
        editButtonListener = null;
        filterPanelButtonListener = null;
        HelpSystem.setHelpIDForAll(tableController.getView(),
                helpReference, null);

    }

    private DoubleTableController getDoubleTableControl() {
        return tableController;
    }

    /**
     * Created once and added to the selection model in start. Only the final event of a selection
     * gesture is handled: view objects 3, 1 and 2 are enabled from isRemovable, read-only state
     * and isEditable, and the detail table shows the first selected row. An empty selection leaves
     * the detail rows unchanged.
     */
    private ListSelectionListener getTableSelectionListener() {
        if (tableSelectionListener == null) {
            tableSelectionListener = new ListSelectionListener() {
                @Override
				public void valueChanged(ListSelectionEvent e) {
                    if (!e.getValueIsAdjusting()) {
                        getPhotonicApplicationView()
                                .getObject(3)
                                .setEnabled(isRemovable()
                                        && !security.isReadOnly());

                        getPhotonicApplicationView()
                                .getObject(1)
                                .setEnabled(!security.isReadOnly());

                        getPhotonicApplicationView()
                                .getObject(2)
                                .setEnabled(isEditable()
                                        && !security.isReadOnly());
                        if (selectedData().size() >= 1) {
                            getDetailTableModel()
                            .setRowData(selectedData()
                                    .get(0).getDetails(viking));
                        }
                    }
                }
            };
        }
        return tableSelectionListener;
    }

    /**
     * True as soon as one summary row is selected.
     */
    private boolean isRemovable() {

        return (selectedData().size() > 0);
    }

    /**
     * Editing needs one or two selected rows, no ONEWAY type among a pair, and both endpoints of
     * the first selected connection passing checkValidity. The size test comes first, so get(0) is
     * only reached when something is selected. Example: two rows where one has type ONEWAY gives
     * false.
     */
    private boolean isEditable() {

        return (selectedData().size() >= 1  && selectedData().size() <= 2) && isvalidSelection() && isValidOtsFromEnd() && isValidOtsToEnd();
    }

    /**
     * A single selection is always valid. With more than one row, any row whose type matches
     * ONEWAY ignoring case rejects the whole selection.
     */
    private boolean isvalidSelection() {
        PhotonicConnectionDataI seletedPhotonicdata = null;
        Iterator<PhotonicConnectionDataI> itr = selectedData().iterator();
        if (selectedData().size() > 1) {
            while (itr.hasNext()) {
                seletedPhotonicdata = itr.next();
                if (seletedPhotonicdata.getType().type.equalsIgnoreCase(CrossConnectionConstants.ONEWAY.type))  {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isValidOtsFromEnd() {
        EquipmentI equipment = selectedData().get(0).getFromEndPoint().getEquipment();
        return checkValidity(equipment);
    }

    private boolean isValidOtsToEnd() {
        EquipmentI equipment = selectedData().get(0).getToEndPoint().getEquipment();
        return checkValidity(equipment);
    }

    /**
     * Looks up the OTS records of the equipment's shelf through an OTSFilter on "Shelf". It
     * returns true when some record has AUTOROUTE equal to "DISABLE" and any of its property
     * values equals the equipment's AID. Example: a record on shelf 3 with AUTOROUTE=DISABLE and
     * some property holding the AID gives true. There is no model or no matching record, the
     * result is false.
     */
    private boolean checkValidity(EquipmentI equipment) {
        List<PropertiesI> allData = null;
        String shelfNumber = String.valueOf(equipment.getId().getShelfId());
        if (getModel() != null) {
            OTSModel otsmodel = getModel().getEquipmentModel().getAdapter().getShelfModel().getOTSModel();
            OTSFilter filter = new OTSFilter();
            filter.addProperty("Shelf",shelfNumber);
            allData = (List)otsmodel.getData((ModelFilterI) filter);
            for( PropertiesI properties :allData){

                String key;
                Enumeration otsProperty = properties.propertyNames();
                while( otsProperty.hasMoreElements() ) {
                    key = otsProperty.nextElement().toString();
                    if("DISABLE".equals(properties.getPropertyValue("AUTOROUTE"))
                            && properties.getPropertyValue(key).equals(equipment.getAID())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Splits on "-" with StringTokenizer, so empty tokens are dropped: "1-2-3" gives [1, 2, 3],
     * "1--2" gives [1, 2], and an empty string gives an empty list.
     */
    private ArrayList<Object> getSlotPort(String param) {
        ArrayList<Object> value = new ArrayList<Object>();
        int i=0;
        StringTokenizer stoken = new StringTokenizer(param,"-");
        while(stoken.hasMoreElements()) {
            value.add(i,(String) stoken.nextElement());
            i++;
        }
        return value;
    }

    /**
     * Does nothing without a model. Otherwise it registers the model listener, builds the view,
     * configures both tables, the refresh panel and the buttons, then re-applies the stored
     * filters with refreshCRS and starts the filter logic.
     */
    @Override
	public void start() {

        PhotonicConnectionModel model = getModel();
        if (model == null) {
            return;
        }
        // Model listeners
        model.addModelListener(getPhotonicModelListener());

        // Creates tableController, which every getDoubleTableControl call below depends on.
        getView();
        // Upper Table
        getDoubleTableControl().setPanelOverUpperTable(getFilterLogic().getFilterPanel());
        getDoubleTableControl().setUpperTableName(smBundle.getStringSafely("photonicConnection.Summary.table.Title"));
        getDoubleTableControl().setUpperTableModel(getPhotonicConnectionTableModel());
        getDoubleTableControl().setDefaultUpperTableButtons(getPhotonicApplicationView().getSummaryTableButtonList());
        // The listener is attached to the linked selection model before that model is installed on
        // the upper table; stop removes it through the table's selection model.
        getTableSelectionModel().addListSelectionListener(getTableSelectionListener());
        getDoubleTableControl().getUpperTable().setSelectionModel(getTableSelectionModel());

        // Lower Table
        getDoubleTableControl().setLowerTableTitle(smBundle.getStringSafely("photonicConnection.detail.table.Name"));
        getDoubleTableControl().setLowerTableName(smBundle.getStringSafely("photonicConnection.detail.table.Title"));
        getDoubleTableControl().setLowerTableModel(getDetailTableModel());
              
        // Refresh Panel
        getDoubleTableControl().setRefreshPanel(getPhotonicApplicationView().getSummaryRefreshPanel());
        getDoubleTableControl().getRefreshPanel().getButton().addActionListener(getRefreshAction());
        getDoubleTableControl().getRefreshPanel().getButton().setEnabled(this.retrieveActionState);

        // buttons
        getPhotonicApplicationView().getDeleteButton()
        .addActionListener(getDeleteButtonListener());
        getPhotonicApplicationView().getAddButton()
        .addActionListener(getAddButtonListener());
        getPhotonicApplicationView().getEditButton()
        .addActionListener(getEditButtonListener());
        filterLogic.getFilterPanel()
        .addButtonActionListener(getFilterPanelActionListener());
        setHelpIDs();

        if (isFirstRun()) {
            setFirstRun();
        }

        // An empty model gets a different status depending on whether it has been populated: a
        // no-data message after population, the filter panel's initial text before.
        if (model.getData().isEmpty()) {
            if (model.isPopulated()) {
                Context.showStatus(this, smBundle.getString("photonicConnection.noDataMessage"));
            } else {
                Context.showStatus(this, smBundle.getString("photonicConnection.filterPanel.intial"));
            }
        }
        setButtonsAndPanels(true);
        refreshCRS();
        getFilterLogic().start();
    }

	/**
	 * Does nothing until the view exists. Delete and Edit also need a removable or editable
	 * selection, and every button stays off in read-only mode.
	 */
	private void setButtonsAndPanels(boolean state) {
        if (view == null) {
            return;
        }
        getPhotonicApplicationView().getDeleteButton().setEnabled(state && !security.isReadOnly() && isRemovable());
        getPhotonicApplicationView().getAddButton().setEnabled(state && !security.isReadOnly());
        getPhotonicApplicationView().getEditButton().setEnabled(state && !security.isReadOnly() && isEditable());
    }

    /**
     * Removes exactly what start added: the model listener, the refresh and button listeners, the
     * filter panel listener and the table selection listener. It then stops the filter logic.
     */
    @Override
	public void stop() {
        getModel().removeModelListener(getPhotonicModelListener());
        tableController.getRefreshPanel().getButton().removeActionListener(getRefreshAction());
        getPhotonicApplicationView().getDeleteButton()
        .removeActionListener(getDeleteButtonListener());
        getPhotonicApplicationView().getAddButton()
        .removeActionListener(getAddButtonListener());
        getPhotonicApplicationView().getEditButton()
        .removeActionListener(getEditButtonListener());
        filterLogic.getFilterPanel()
        .removeActionListenerFromAll(getFilterPanelActionListener());
        tableController.getUpperTable().getSelectionModel()
        .removeListSelectionListener(getTableSelectionListener());
        getFilterLogic().stop();
    }

    /**
     * Hides any error dialog, disposes the add and edit dialogs and clears the help ids. stop runs
     * before cleanUp because stop still needs the model that cleanUp nulls.
     */
    @Override
	public void disconnect() {
        if (errorDlg != null) {
            errorDlg.setVisible(false);
        }
        if (addDialog != null) {
            deleteAddDialog();
        }
        if(editDialogController != null){
            editDialogController.dispose();
            editDialogController=null;
        }
        HelpSystem.setHelpIDForAll(tableController.getView(), helpReference, null);
        stop();
        cleanUp();
    }

	public String getTitle() {
        return smBundle.getStringSafely("photonicConnection.Application.title");
    }

    /**
     * Added to the refresh button as a plain ActionListener, so the button's own enabled state,
     * not this action's, decides whether a click reaches handleManualRefreshAction.
     */
    private Action getRefreshAction() {
        if (refreshAction == null) {
            refreshAction = new AbstractAction() {
                @Override
				public void actionPerformed(ActionEvent e) {
                    handleManualRefreshAction();
                }
            };
            refreshAction.setEnabled(false);
        }
        return refreshAction;
    }

    /**
     * Builds the view once per session. The PhotonicConnectionView is created before the
     * DoubleTableController, and help ids are applied to the new controller's view.
     */
    @Override
	public Component getView() {
        if (!viewCreated) {
            getPhotonicApplicationView();
            tableController = new DoubleTableController();
            tableController.createView();
            setViewCreated(true);
            setHelpIDs();
        }
        return tableController.getView();
    }

    private void setHelpIDs() {
        HelpSystem.setHelpIDForAll(tableController
                .getView(), helpReference,
        		"sm.ome.r5.connections.photonic.application");
    }

    private PhotonicConnectionTableModel getPhotonicConnectionTableModel() {
        if (tableModel == null) {
            tableModel = new PhotonicConnectionTableModel(viking);
        }
        return tableModel;
    }

    /**
     * Builds a separate table model holding only the current selection, so DeleteControl works on
     * a snapshot and the summary model is left untouched.
     */
    private PhotonicConnectionTableModel getDeleteConnectionTableModel() {
        PhotonicConnectionTableModel deletetableModel;
        deletetableModel = new PhotonicConnectionTableModel(viking);
        deletetableModel.setData(selectedData());
        deletetableModel.modelChanged();
        return deletetableModel;
    }

    /**
     * Created lazily with no table map; the selection listener fills it with the first selected
     * row's details.
     */
    private ParameterValueTableModel getDetailTableModel() {
        if (detailTableModel == null) {
            detailTableModel = new ParameterValueTableModel();
            detailTableModel.setTableMap(null);
        }
        return detailTableModel;
    }

    /**
     * Empties the detail table by giving it an empty row vector.
     */
    public void clearDetailTabModel(){
        getDetailTableModel().setRowData(new Vector<>());
    }

    private Action getDeleteAction() {
        if (deleteAction == null) {
            deleteAction = new AbstractAction() {
                @Override
				public void actionPerformed(ActionEvent e) {
                    handleRemoveAction();
                }
            };
            deleteAction.setEnabled(false);
        }
        return deleteAction;
    }

    /**
     * After a successful retrieve, the filter panel's retrieve button is disabled so the same
     * query is not sent twice.
     */
    private Action getRetrieveAction() {
        if (retrieveAction == null) {
            retrieveAction = new AbstractAction() {
                @Override
				public void actionPerformed(ActionEvent e) {
                    if(handleRetrieveAction()) {
                        filterLogic.getFilterPanel().setRetrievedBtnEnabled(false);
                    }
                }
            };
            retrieveAction.setEnabled(false);
        }
        return retrieveAction;
    }

    /**
     * A retrieve needs at least one OCH facility in the model. Without any, the same text is shown
     * in a warning dialog and on the status line, and false is returned so callers leave their
     * buttons as they are.
     */
    private boolean handleRetrieveAction() {
        if(!this.photonicConnectionModel.getAllOCHfacilities().isEmpty()) {
            filterLogic.handleRetrieveAction(this);
            return true;
        } else {
            showNoFacilityWarning(bundle.getStringSafely("nc.noRatesAtAll"));
            Context.showStatus(this,bundle.getStringSafely("nc.noRatesAtAll"));
            return false;
        }
    }

    /**
     * Marks the refresh as manual, starts an OTS refresh when allowed, then replaces the model's
     * applicable filters with one built from the current filter. It returns true in every case.
     */
    private boolean handleManualRefreshAction() {
        set_isManualRefresh(true);
        refreshOTSModel();
        this.photonicConnectionModel.setApplicableFilters(this.getFilterList());
        return true;
    }
    /**
     * Does nothing when the model has no stored filters. Otherwise it shows activity, clears the
     * model's data for each stored filter and re-applies the current filter; the result comes back
     * through the model listener and routeModelResult.
     */
    private void refreshCRS() {
        ArrayList refreshfilter = this.photonicConnectionModel.getApplicableFilters();
        if (refreshfilter == null) {
            return;
        }
        Context.showActivity(this,true);
        Context.showStatus(this, smBundle.getStringSafely("photonicConnection.photonicdataRetrieval"));
        Iterator it ;
        for (it = refreshfilter.iterator();it.hasNext();){
            PhotonicConnectionDataFilterI filter =(PhotonicConnectionDataFilterI)it.next();
            photonicConnectionModel.cleanUp(filter);
        }
        getModel().applyFilter(this, filterLogic.getCurrentFilter(),true);
    }

    /**
     * Returns false with nothing selected. Otherwise it passes a snapshot table model of the
     * selection to DeleteControl, then recomputes the Add, Edit and Delete button states from the
     * selection left after the delete call.
     */
    private boolean handleRemoveAction() {
        if (this.selectedData().size() == 0) {
            return false;
        }
        if (this.selectedData().size() == 0) {
            getPhotonicApplicationView().getDeleteButton().setEnabled(false);
            return false;
        }
        if (this.selectedData().size() > 0){
            Context.showStatus(this, "");
            getDeleteControl().setDeleteTableModel(getDeleteConnectionTableModel());
            getDeleteControl().delete();
        } else {
            Context.logError("No Photonic connections to remove,"
                    +"number of connections selected "
                    +tableController.getUpperTable().getSelectedRowCount());
        }
        getPhotonicApplicationView().getAddButton().setEnabled(!security.isReadOnly());
        getPhotonicApplicationView().getEditButton().setEnabled(!security.isReadOnly() && isEditable());
        getPhotonicApplicationView().getDeleteButton().setEnabled(!security.isReadOnly() && isRemovable());
        return true;
    }

    /**
     * BasicTable reports the selection as model row indexes, so rows still map to the right data
     * when the table view is sorted.
     */
    private ArrayList<PhotonicConnectionDataI> selectedData(){
        int selectedrows[] = ((BasicTable)getDoubleTableControl()
                .getUpperTable()).getSelectedModelRows();
        return getPhotonicConnectionTableModel().getSelectedData(selectedrows);
    }
    /**
     * @return Returns the deleteControl.
     */
    private DeleteControl getDeleteControl() {
        if (deleteControl == null) {
            deleteControl = new DeleteControl(
                    this, photonicConnectionModel, security,
                    getDeleteAction());
        }
        return deleteControl;
    }

    /**
     * Disables all three buttons while the add dialog is shown. If the dialog is accepted with
     * exactly one connection, that connection is sent to the model; more than one is logged as an
     * error and nothing is added. Button states are then recomputed from read-only state and the
     * selection.
     */
    private boolean handleAddAction() {
        Context.showStatus(this, "");
        Context.showActivity(this, true);
        getPhotonicApplicationView().getAddButton().setEnabled(false);
        getPhotonicApplicationView().getDeleteButton().setEnabled(false);
        getPhotonicApplicationView().getEditButton().setEnabled(false);
        createAddDialog();   
        Context.showActivity(this, false);
        this.getAddDialog().add();
        if (this.getAddDialog().isAccepted) {
            PhotonicConnectionData xcons[] = this.getAddDialog().getCrossConnects();
            if (xcons != null && xcons.length > 0) {
                if (xcons.length > 1) {
                    Context.logError(
                            "Attempt to provision more than one connection : " + xcons.length);
                } else {
                    photonicConnectionModel.add(xcons[0]);
                }
            }
        }
        getPhotonicApplicationView().getAddButton().setEnabled(!security.isReadOnly());
        getPhotonicApplicationView().getEditButton().setEnabled(!security.isReadOnly() && isEditable());
        getPhotonicApplicationView().getDeleteButton().setEnabled(!security.isReadOnly() && isRemovable());
        return true;
    }

    /**
     * Opens a new edit controller for the chosen selection, then restores the buttons as
     * handleAddAction does. It always returns true.
     */
    private boolean handleEditAction() {
        Context.showStatus(this, "");
        Context.showActivity(this, true);
        getPhotonicApplicationView().getAddButton().setEnabled(false);
        getPhotonicApplicationView().getDeleteButton().setEnabled(false);
        getPhotonicApplicationView().getEditButton().setEnabled(false);
        createEditDialog();   
        Context.showActivity(this, false);
        getPhotonicApplicationView().getAddButton().setEnabled(!security.isReadOnly());
        getPhotonicApplicationView().getEditButton().setEnabled(!security.isReadOnly() && isEditable());
        getPhotonicApplicationView().getDeleteButton().setEnabled(!security.isReadOnly() && isRemovable());
        return true;
    }

    public PhotonicConnectionsAddDialog getAddDialog() {
        return addDialog;
    }

    private void setManualRefreshEnabled(boolean enabled) {
        getPhotonicApplicationView().getSummaryRefreshPanel().setEnabled(enabled);
    }

    /**
     * Called from OTSModelListener.run after a manual OTS refresh. On success it stamps the OTS
     * refresh time, re-applies the stored filters and disables the retrieve button; on failure it
     * shows the error text when there is one.
     */
    @Override
	public void postModelRefresh(boolean success, Object err){
        Context.showActivity(this, false);
        Context.showStatus(this, smBundle.getStringSafely("photonicConnection.done"));
        if (success) {
            getDoubleTableControl().getRefreshPanel().setDate(getModel().getOtsModel().getRefreshTime());
            refreshCRS();
            filterLogic.getFilterPanel().setRetrievedBtnEnabled(false);
        } else if (err != null)
            displayError(err.toString());
    }

    /**
     * errorDlg only references the dialog while it is showing, so disconnect can hide it; the
     * reference is cleared once setVisible returns.
     */
    private void displayError(String message) {
        errorDlg = new WarningDialog(Context.getFrame(this),
                smBundle.getStringSafely("photonicConnection.Application.title"),
                message,
                new Object[] { Options.ok },
                Options.ok,
                OptionDialog.ERROR);

        errorDlg.setVisible(true);

        errorDlg = null;
    }

    /**
     * Reuses an open add dialog. On first creation it registers the AddPhotonicConnectionOperation
     * command listener and the Apply listener once, and deleteAddDialog removes both again.
     */
    private void createAddDialog() {
        if (addDialog == null) {
            String title = smBundle.getStringSafely("cc.title");
            title = this.getFormatedTitle(title);
            addDialog = new PhotonicConnectionsAddDialog(eqpModel,photonicConnectionModel,getHelpReference(), this,null,null,title);
            photonicConnectionModel.addCommandListener(
                    AddPhotonicConnectionOperation.class, getCommandListener(AddPhotonicConnectionOperation.class));
            getModel().setAddDialog(addDialog);
            addDialog.getApplyButton().addActionListener(getAddApplyActionListener());
        }
    }

    private void createEditDialog() {

            String title = smBundle.getStringSafely("cc.edit.title");
            title = this.getFormatedTitle(title);
            editDialogController = new PhotonicConnectionEditController(Context.getFrame(this),title,this.getPhotonicdataForEdit(),getModel(),getDetailTableModel());
    }

    /**
     * Picks the first selected connection whose subtype is "ADD", ignoring case, and otherwise the
     * first selected one. Example: a selection of [DROP, ADD] returns the second entry.
     */
    private PhotonicConnectionDataI getPhotonicdataForEdit() {
        PhotonicConnectionDataI seletedPhotonicdata = null;
        Iterator<PhotonicConnectionDataI> itr = selectedData().iterator();
        while (itr.hasNext()) {
            seletedPhotonicdata = itr.next();
            if (seletedPhotonicdata.getSubtype().equalsIgnoreCase("ADD")) {
                return seletedPhotonicdata;
            }
        }
        return selectedData().get(0);
    }


    /**
     * Besides disposing the dialog, it clears addApplyActionListener so the next createAddDialog
     * attaches a fresh listener to the new dialog.
     */
    private void deleteAddDialog() {
        if (addDialog != null) {
            photonicConnectionModel.removeCommandListener(AddPhotonicConnectionOperation.class, getCommandListener(AddPhotonicConnectionOperation.class));
            addDialog.getApplyButton().removeActionListener(getAddApplyActionListener());
            this.addApplyActionListener = null;
            getAddDialog().dispose();
            addDialog = null;
        }
    }

    /**
     * Each Apply enters Apply mode and expects one result per connection. Example: applying 3
     * connections sets pendingApplyResults to 3, and routeResult leaves Apply mode after the third
     * add result.
     */
    private ActionListener getAddApplyActionListener() {

        if (addApplyActionListener == null) {
            addApplyActionListener = new ActionListener() {
                @Override
				public void actionPerformed(ActionEvent event) {
                    PhotonicConnectionData xcons[] = getAddDialog().getCrossConnects();
                    if (xcons != null) {
                        APPLY_BUTTON_USED = true;
                        pendingApplyResults = xcons.length;
                        addConnections(xcons);
                    }
                }
            };
        }
        return addApplyActionListener;
    }

    /**
     * Sends every connection to the model; unlike the OK path in handleAddAction, any number is
     * accepted.
     */
    private void addConnections(PhotonicConnectionData xcons[]){
        Context.showActivity(true);
        Context.showStatus(smBundle.getStringSafely("cc.addMessage"));
        for (int i=0; i<xcons.length; i++) {
            getModel().add(xcons[i]);
        }
    }

    private String[] getHelpReference() {
        return helpReference;
    }

    /**
     * Returns the filterLogic.
     */
    private PhotonicConnectionFilterLogic getFilterLogic() {
        if (filterLogic == null) {
            String filterTitle = smBundle.getStringSafely("photonicConnection.filterPanel.birdbeak");
            String filterIntialText = smBundle.getStringSafely("photonicConnection.filterPanel.intial");

            filterLogic = new PhotonicConnectionFilterLogic(filterTitle, photonicConnectionModel, eqpModel, photonicConnectionModel.getDisplayMode(), false);
            filterLogic.setFilterTitle(filterTitle);
            filterLogic.appendToFilterTitle(filterIntialText);
        }
        return filterLogic;
    }

    private boolean isFirstRun() {
        return firstRun;
    }

    private void setFirstRun() {
        firstRun = false;
    }

    private void setViewCreated(boolean aViewCreated) {
        viewCreated = aViewCreated;
    }

    /**
     * The object at index 3 is disabled before the remove runs; handleRemoveAction recomputes the
     * delete button afterwards.
     */
    private ActionListener getDeleteButtonListener() {
        if (deleteButtonListener == null) {
            deleteButtonListener = new ActionListener() {
                @Override
				public void actionPerformed(ActionEvent oEvent) {
                    getPhotonicApplicationView()
                            .getObject(3).setEnabled(false);
                    // actually remove the selected item
                    handleRemoveAction();
                }
            };
        }
        return deleteButtonListener;
    }

    /**
     * handleAddAction always returns true, so after an add the button ends up enabled unless the
     * session is read-only.
     */
    private ActionListener getAddButtonListener() {
        if (addButtonListener == null) {
            addButtonListener = new ActionListener() {
                @Override
				public void actionPerformed(ActionEvent oEvent) {
                    getPhotonicApplicationView().getAddButton().setEnabled(false);
                    getPhotonicApplicationView().getAddButton().setEnabled(
                            handleAddAction() && !security.isReadOnly());
                }
            };
        }
        return addButtonListener;
    }

    private ActionListener getEditButtonListener() {
        if (editButtonListener == null) {
            editButtonListener = new ActionListener() {
                @Override
				public void actionPerformed(ActionEvent oEvent) {
                    getPhotonicApplicationView().getEditButton().setEnabled(false);
                    getPhotonicApplicationView().getEditButton().setEnabled(
                            handleEditAction() && !security.isReadOnly());
                }
            };
        }
        return editButtonListener;
    }

    /**
     * Stores the retrieve result and enables the refresh button only on success. On success it
     * also disables the retrieve button and clears the detail table, whose row would otherwise no
     * longer match the new data.
     */
    private ActionListener getFilterPanelActionListener() {
        if (filterPanelButtonListener == null) {
            filterPanelButtonListener = new ActionListener() {
                @Override
				public void actionPerformed(ActionEvent oEvent) {
                    retrieveActionState = handleRetrieveAction();

                    getDoubleTableControl().getRefreshPanel().getButton().setEnabled(retrieveActionState);
                    if (retrieveActionState) {
                            filterLogic.getFilterPanel().setRetrievedBtnEnabled(false);
                            getDetailTableModel().setRowData(new Vector<>());
                        }
                }
            };
        }
        return filterPanelButtonListener;
    }

    // MULTITHREADED COMMAND LISTENER
    static class OTSModelListener implements CommandListenerI, Runnable {

        PhotonicConnectionController parent;

        OTSModelListener(PhotonicConnectionController photonicConnCtrlr) {
            this.parent = photonicConnCtrlr;
        }

        boolean success = false;
        Object  err     = null;

        /**
         * Runs on the Swing thread. The forward to postModelRefresh only happens for a manual
         * refresh, so a first-run OTS load just clears the activity indicator.
         */
        @Override
		public void run() {
            Context.showActivity(this.parent, false);
            Context.showStatus(this.parent, PhotonicConnectionResourcesI.smBundle.getStringSafely("photonicConnection.done"));
            if (this.parent.isManualRefresh) {
                this.parent.postModelRefresh(this.success, this.err);
            }
        }

        @Override
		public void operationCompleted(Operation operation, Object obj) {
            if (operation.getClass() == RetrieveOTSOperation.class) {
                this.success = true;
                // On completion the callback's result object is kept as err, and postModelRefresh
                // only reads it when success is false.
                this.err = obj;
                SwingUtilities.invokeLater(this);
                operation.remove(this);
            }
        }

        @Override
		public void operationStarted(Operation op, Object obj) {

        }

        @Override
		public void operationCancelled(Operation operation, Object obj) {
            if (operation.getClass() == RetrieveOTSOperation.class) {
                this.success = false;
                this.err = obj;
                SwingUtilities.invokeLater(this);
                operation.remove(this);
            }
        }

        @Override
		public void operationFailed(Operation operation,
                OperationError operationError,
                Object obj) {
            if (operation.getClass() == RetrieveOTSOperation.class) {
                this.success = false;
                this.err = operationError;
                SwingUtilities.invokeLater(this);
                operation.remove(this);
            }
        }

        @Override
		public void operationProgress(Operation operation,
                String progressText,
                Object obj) {
            // Progress text goes straight to the status line.
            if (operation.getClass() == RetrieveOTSOperation.class) {
                Context.showStatus(progressText);
            }
        }
    }

    private CommandListenerI getOTSRetrievalCommandListener(PhotonicConnectionController app) {
        if (otsModelListener == null) {
            otsModelListener = new PhotonicConnectionController.OTSModelListener(app);
        }
        return otsModelListener;
    }

    /**
     * Refreshes the OTS model only on first run or manual refresh, and only when the model exists
     * and does not already include a default OTSFilter. Otherwise it clears activity and status
     * and returns false.
     */
    private boolean refreshOTSModel() {
        if (isFirstRun() || this.isManualRefresh) {
            OTSModel theOtsModel = getModel().getOtsModel();
            if (theOtsModel != null && !theOtsModel.isIncluded(new OTSFilter())) {
                Context.showActivity(this, true);
                Context.showStatus(this, smBundle.getStringSafely("photonicConnection.OtsdataRetrieval"));
                theOtsModel.refresh(getOTSRetrievalCommandListener(this));
                return true;
            }
        }
        Context.showActivity(this, false);
        Context.showStatus(this, "");
        return false;
    }

    /**
     * The listener is built on the first call and matches the operation class passed then; later
     * calls return the same instance whatever class they pass. Each terminal event for that class
     * is routed to the Swing thread through SwingRouter, and the listener removes itself from the
     * operation.
     */
    public CommandListenerI getCommandListener(final Class operationClass) {
        if (photonicCmdListener == null) {
            photonicCmdListener = new CommandListenerI() {
                @Override
				public void operationCompleted(Operation operation, Object obj) {
                    if (operation.getClass() == operationClass) {
                        // Router hands the result over to the Swing thread.
                        SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
                        operation.remove(this);
                    }
                }

                @Override
				public void operationStarted(Operation op, Object obj) {
                }

                @Override
				public void operationCancelled(Operation operation, Object obj) {
                    if (operation.getClass() == operationClass) {
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
                        operation.remove(this);
                    }
                }

                @Override
				public void operationFailed(Operation operation, OperationError operationError, Object obj) {
                    if (operation.getClass() == operationClass) {
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));
                        operation.remove(this);
                    }
                }

                @Override
				public void operationProgress(Operation operation, String progressText, Object obj) {
                    // Not used at this moment.
                }
            };
        }
        return (CommandListenerI) photonicCmdListener;
    }
    /**
     * Lets the add dialog reset its fields after an Apply result while staying open.
     */
    public void updateAddDialogAfterApply(){
        this.getAddDialog().updateAfterApply();
    }

    /**
     * Carries an operation result onto the Swing thread. A HashMap result is cloned, a shallow
     * copy, so later changes to the sender's map do not affect what routeResult sees.
     */
    private class SwingRouter implements Runnable {
        private Operation runOperation;
        private Object    runObject;
        private boolean   runBoolean;

        public SwingRouter(boolean success, Operation operation, Object obj) {
            super();
            this.runBoolean   = success;
            this.runOperation = operation;
            if (obj instanceof HashMap) {
                this.runObject = ((HashMap)obj).clone();
            } else {
                this.runObject = obj;
            }
        }


        /**
         * Without an operation, routeResult only clears the activity indicator and status.
         */
        public SwingRouter(boolean success, Object obj) {
            super();
            this.runBoolean   = success;
            this.runOperation = null;
            if (obj instanceof HashMap) {
                this.runObject = ((HashMap)obj).clone();
            } else {
                this.runObject = obj;
            }
        }

        @Override
		public void run() {
            routeResult(this.runBoolean, this.runOperation, this.runObject);
        }
    }


    /**
     * Runs on the Swing thread. Successful retrieves and deletes reload the summary rows under the
     * current filter. An add failure carrying an OperationError shows its text, then either counts
     * down an Apply result or disposes the dialog. An add success either refreshes the open dialog
     * and counts down or disposes it, then reloads the rows.
     */
    void routeResult(boolean success, Operation operation, Object obj) {
        Context.showActivity(this, false);
        Context.showStatus(this, smBundle.getStringSafely("photonicConnection.done"));
        if(operation!=null) {
            if (operation.getClass() == RetrievePhotonicConnectionOperation.class && success) {
                ArrayList<PhotonicConnectionDataI> list = new ArrayList<PhotonicConnectionDataI>();
                list.addAll(getModel().getData(filterLogic.getCurrentFilter()));
                getPhotonicConnectionTableModel().setData(list);
                getPhotonicConnectionTableModel().modelChanged();
            }
            if(operation.getClass() == DeletePhotonicConnectionOperation.class && success) {
                ArrayList<PhotonicConnectionDataI> list = new ArrayList<PhotonicConnectionDataI>();
                list.addAll(getModel().getData(filterLogic.getCurrentFilter()));
                getPhotonicConnectionTableModel().setData(list);
                getPhotonicConnectionTableModel().modelChanged();
            }
            if(operation.getClass() == AddPhotonicConnectionOperation.class) {
                if(!success){
                    if(obj instanceof OperationError){
                        displayError(((OperationError)obj).userErrorText);
                        if(APPLY_BUTTON_USED) {
                            // Example: Apply with 2 connections, one failing and one succeeding;
                            // the count goes 2 to 1 to 0 and Apply mode ends with the second
                            // result.
                            if (--pendingApplyResults <= 0) {
                                APPLY_BUTTON_USED = false;
                            }
                        } else {
                            deleteAddDialog();
                        }
                    }
                }else {
                    // Apply keeps the dialog open and resets its fields. OK disposes it, together
                    // with its listeners. The flag is cleared once the last Apply result arrives so
                    // the next add starts in OK mode.
                    if (APPLY_BUTTON_USED) {
                        updateAddDialogAfterApply();
                        if (--pendingApplyResults <= 0) {
                            APPLY_BUTTON_USED = false;
                        }
                    } else {
                        deleteAddDialog();
                    }
                    ArrayList<PhotonicConnectionDataI> list = new ArrayList<PhotonicConnectionDataI>();
                    list.addAll(getModel().getData(filterLogic.getCurrentFilter()));
                    getPhotonicConnectionTableModel().setData(list);
                    getPhotonicConnectionTableModel().modelChanged();
                }
            }

        }
    }


    /**
     * Carries a model notification onto the Swing thread; a HashMap payload is cloned shallowly,
     * as in SwingRouter.
     */
    private class ModelUpdateSwingRouter implements Runnable {
        private PhotonicConnectionModel runModel;
        private Object            runObject;
        private boolean           runBoolean;

        public ModelUpdateSwingRouter(boolean success, PhotonicConnectionModel aModel, Object obj) {
            super();
            this.runBoolean   = success;
            this.runModel     = aModel;
            if (obj instanceof HashMap) {
                this.runObject = ((HashMap)obj).clone();
            } else {
                this.runObject = obj;
            }
        }

        @Override
		public void run() {
            routeModelResult(this.runBoolean, this.runModel, this.runObject);
        }
    }
    /**
     * A manual refresh stamps the model's refresh time and ends manual mode. A filter result is
     * shown only when it is the same instance as the current filter, so results for an older
     * filter are dropped. A CommonModelChanged payload reloads the rows under the current filter.
     */
    private void routeModelResult(boolean success, PhotonicConnectionModel aModel, Object obj) {
        Context.showActivity(this, false);
        Context.showStatus(this, smBundle.getStringSafely("photonicConnection.done"));

        if (isManualRefresh) {
            tableController.getRefreshPanel().setDate(getModel().getRefreshTime());
            set_isManualRefresh(false);
        }

        if (success && aModel != null && obj != null &&
                obj instanceof PhotonicConnectionDataFilterI) {
            PhotonicConnectionDataFilterI appliedFilter = (PhotonicConnectionDataFilterI)obj;
            if (appliedFilter == filterLogic.getCurrentFilter()) {

                ArrayList<PhotonicConnectionDataI> list = new ArrayList<PhotonicConnectionDataI>();
                list.addAll(getModel().getData((PhotonicConnectionDataFilterI) obj));
                getPhotonicConnectionTableModel().setData(list);
                getPhotonicConnectionTableModel().modelChanged();
            }
        }
        if (success && aModel != null && obj != null &&
                obj instanceof CommonModelChanged) {
            ArrayList<PhotonicConnectionDataI> list = new ArrayList<PhotonicConnectionDataI>();
            list.addAll(getModel().getData(filterLogic.getCurrentFilter()));
            getPhotonicConnectionTableModel().setData(list);
            getPhotonicConnectionTableModel().modelChanged();
        }
    }

    /**
     * Change and refresh notifications are both routed with success true; disposal and error
     * notifications are ignored.
     */
    private ModelListenerI<CommonModelChanged, PhotonicConnectionModel> getPhotonicModelListener() {
        if (photonicModelListener == null) {
            photonicModelListener = new ModelListenerI<CommonModelChanged, PhotonicConnectionModel>() {
                @Override
				public void modelChanged(PhotonicConnectionModel aModel, CommonModelChanged obj) {
                    SwingUtilities.invokeLater(new ModelUpdateSwingRouter(true, aModel, obj));
                }

                @Override
				public void modelDisposed(PhotonicConnectionModel aModel, Object obj) {
                }

                @Override
				public void modelError(PhotonicConnectionModel aModel, Object obj) {
                }

                @Override
				public void modelRefreshed(PhotonicConnectionModel aModel, Object obj) {
                    SwingUtilities.invokeLater(new ModelUpdateSwingRouter(true, aModel, obj));
                }
            };
        }
        return photonicModelListener;
    }

    /**
     * Created lazily with the current model; cleanUp drops it so the next session builds a new
     * one.
     */
    public PhotonicConnectionView getPhotonicApplicationView() {
        if (view == null) {
            view = new PhotonicConnectionView(
                    photonicConnectionModel,
                    this);
        }
        return view;
    }

    void set_isManualRefresh(boolean aIsManualRefresh) {
        isManualRefresh = aIsManualRefresh;
    }

    /**
     * Linked to the summary table model; start installs it on the upper table.
     */
    private ListSelectionModel getTableSelectionModel() {
        if (tableSelectionModel == null) {
            tableSelectionModel = new LinkedSelectionModel(
                    getPhotonicConnectionTableModel());
        }
        return tableSelectionModel;
    }

    @Override
	public void retrieveAlldata() {


    }

    /**
     * Keeps the dialog in confirmationDlg and shows it with a single OK option.
     */
    private void showNoFacilityWarning(String message) {

        String title = smBundle.getString("photonicConnection.retrieve.title");
        title = this.getFormatedTitle(title);
        confirmationDlg = new WarningDialog(Context.getFrame(this),
                title,
                message,
                Options.OK,
                null,
                OptionDialog.WARNING);
        confirmationDlg.show();
    }

    /**
     * With a session id, the title and id are formatted through the "nc.TitleFormat" resource,
     * falling back to the plain title when that resource is missing. Without a session the title
     * is returned unchanged.
     */
    public String getFormatedTitle(String title) {
        String formatedTitle = "";
        String id = (photonicConnectionModel.getCurSession() != null) ?
                this.photonicConnectionModel.getCurSession().getId():"";
                if(id == ""){return title;}
        Object[] arguments = new Object[] { title, id };
        try {
            formatedTitle = bundle.getFormat("nc.TitleFormat").format(arguments);
        } catch (MissingResourceException e) {
            formatedTitle = title;
        }
        return formatedTitle;
    }

    /**
     * Holds one PhotonicConnectionDataFilter built from the current filter, or nothing when there
     * is no current filter, in which case refreshCRS has no stored filters to clear.
     */
    protected ArrayList getFilterList() {
        ArrayList filterList  = new ArrayList();
        if(filterLogic.getCurrentFilter() != null) {
            PhotonicConnectionDataFilter currentFilter = new PhotonicConnectionDataFilter(filterLogic.getCurrentFilter());
            filterList.add(currentFilter);
        }
        return filterList;
    }
}
