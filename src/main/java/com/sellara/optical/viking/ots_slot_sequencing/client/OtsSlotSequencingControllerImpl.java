/*
 * Drives the slot sequencing window for a shelf's OTS entries, using an OTS model and a slot
 * sequencing model. The shelf selector decides which OTS rows the summary table shows. Picking
 * exactly one OTS row fills its details and template family, narrows the sequence table to that
 * shelf and OTS, and enables buttons by selection, derived mode and security. Buttons open create,
 * edit and sequence dialogs, delete through OTSOperations, or convert the OTS by editing it. Model
 * callbacks rebuild the tables on the Swing event thread. start() must run after construction,
 * because it blocks while the sequence engine initializes before filling the tables.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.ConfigSpecUI;
import com.sellara.optical.viking.ots_slot_sequencing.common.CreateOtsDialogController;
import com.sellara.optical.viking.ots_slot_sequencing.common.EditOtsDialogController;
import com.sellara.optical.viking.ots_slot_sequencing.common.EditSequenceDialogController;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingController;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingResourceAdapter;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingView;
import com.sellara.optical.viking.ots_slot_sequencing.common.SequenceEngine;
import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqData;
import com.sellara.optical.viking.photonics.common.OTSParameters;
import com.sellara.optical.viking.util.CommonUtils;
import com.google.inject.Inject;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.widgets.AppControlI;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSFilter;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI;
import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.otsMgmt.OTSOperations;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Security;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class OtsSlotSequencingControllerImpl implements
        OtsSlotSequencingController {

    /**
     * Help ID applied to every component of the view in initialize, so context help from anywhere
     * in the window opens the same topic.
     */
    private static String helpId = "sm.ome.r9.slotsequencing.window";

    /**
     * Status texts are read from the resource bundle once, when the instance is created, and
     * reused for each retrieve.
     */
    private String RTRV_IN_PROGRESS = bundle
            .getStringSafely("Retrieve_In_Progress");
    private String DONE = bundle.getStringSafely("Done");

    private String RTRV_DONE = bundle.getStringSafely("Retrieve_Done");

    protected ShelfSelectorPanel shelfIdPanel;

    private OtsSlotSequencingModel topoModel;

    private OTSModelI otsModel;

    private VikingSecurity _security;

    private final VikingShelfModel vikingShelfModel;

    private OtsSlotSequencingSummaryTableModel toposlotSeqTableModel;

    private TableRowListener otsSummaryTableRowListener;

    private TableRowListener summaryTableRowListener;
    private OtsSlotSequencingView appView;

    private final CreateOtsDialogController createOtsDlogController;

    private final EditOtsDialogController editOtsDlogController;

    private final EditSequenceDialogController editSeqDlogController;

    /**
     * Holds the error dialog only while showError has it open, so closeWarningDialogs can dispose
     * a dialog that is still on screen during disconnect.
     */
    private OptionDialog _errorDialog;

    private boolean _showInitialStatusMsg;

    /**
     * Set only through OTSOperationControl.setBusy by operations run with _control; stop reads it
     * to turn off an activity indicator left on.
     */
    private boolean _busy;

    /**
     * True between start and stop; OTSOperationControl forwards activity and status to the context
     * only while this is true.
     */
    private boolean _running;

    /**
     * Configuration type of the last OTS chosen alone, cached by setTemplateFamily and passed to
     * the edit dialogs; subtype below is cached the same way.
     */
    private String otsConfig = null;

    private String subtype = null;

    private JProgressBar _appProgressBar;

    /**
     * Single AppControlI instance given to the create and edit dialogs and to
     * OTSOperations.deleteOTS.
     */
    private OTSOperationControl _control = new OTSOperationControl();

    /**
     * Bounds in milliseconds for the doubling sleep in start while the sequence engine
     * initializes.
     */
    private final int MIN_SEQ_ENGINE_INIT_TIME = 1000;

    private final int MAX_SEQ_ENGINE_INIT_TIME = 4000;

    /**
     * Outcome of waiting for the sequence engine in start; validateAndShowError maps each value
     * other than NO_ERROR to an error message.
     */
    public enum ErrorCode {
        TIME_OUT_ERROR, INTERRUPTED_ERROR, RETRIEVE_ERROR, NO_ERROR
    }

    /**
     * When true, validateAndShowError accepts whatever start found, once, and resets this flag.
     */
    private boolean isAppStartedBySiteOtsApp = false;

    /**
     * Records how the most recent wait for the sequence engine in start ended.
     */
    ErrorCode seqEngineInitFailedError = ErrorCode.NO_ERROR;

    OTSParameters otsParameters = null;
	/*
	 * Creates the slot sequencing controller, registers it with the models
	 * and wires up the listeners of the given view.
	 */
    @Inject
    public OtsSlotSequencingControllerImpl(Security viking,
            OtsSlotSequencingModel model, OTSModelI otsModel,
            OtsSlotSequencingView appView,
            CreateOtsDialogController createOtsDlogController,
            EditOtsDialogController editOtsDlogController,
            EditSequenceDialogController editSeqDlogController,
            VikingShelfModel vikingShelfModel) {
        // The cast requires the injected Security to be a VikingSecurity; any other implementation
        // throws ClassCastException here.
        this._security = (VikingSecurity) viking;

        this.topoModel = model;
        this.otsModel = otsModel;

        topoModel.addModelListener(this);


        this.appView = appView;

        this.createOtsDlogController = createOtsDlogController;
        this.editOtsDlogController = editOtsDlogController;
        this.editSeqDlogController = editSeqDlogController;
        this.vikingShelfModel = vikingShelfModel;

        // Must run last: initialize wires listeners onto appView and reads vikingShelfModel, so
        // both must already be assigned.
        initialize();

    }

    /**
     * Registers this controller with the view's shelf selector, which is how selectedShelfChanged
     * is reached.
     */
    private void configureShelfCombo() {
        ShelfSelector shCombo = this.appView.getShelfSelector();
        shCombo.registerChanges();
        shCombo.addListener(this);
    }
    /**
     * Rebuilds the OTS summary table from the OTS model, keeping only entries whose Shelf property
     * equals the selected shelf. With no shelf selected, an empty list is passed, which empties
     * the table.
     */
    private void updateFilter() {
        String selShelf = this.appView.getCurrentShelf();
        List <PropertiesI> tableForShelf;
        if(selShelf != null) {
            OTSFilter filter = new OTSFilter();
            filter.addProperty ("Shelf", selShelf);

            tableForShelf = this.otsModel.getData ((ModelFilterI) filter);
        } else {
            tableForShelf = new ArrayList<> (0);
        }

        appView.getOssOTSSummaryTableModel().populateTable (tableForShelf);
    }

    /**
     * Shows the in-progress status, then asks both models to refresh; completion arrives later
     * through modelRefreshed or modelError, which clear the busy indicator.
     */
    private ActionListener _refreshButtonActionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            showStatus(RTRV_IN_PROGRESS);
            handleRefresh(e);
            appView.getRefreshPanel().setEnabled(true);
        }
    };

    //Refresh the details table and edit button when a sequence row is selected
    private TableRowListener getSlotSequenceSummaryTableRowListener() {
        if(summaryTableRowListener == null) {
            summaryTableRowListener = new TableRowListener() {
                public void rowsSelected (List<Integer> modelRowIndexes) {
                    updateSlotSequenceDetailsPanel();
                    handleSlotSequenceEditButtonStates();
                }

                public void rowsVisible (int rowCount) {
                }
            };
        }

        return summaryTableRowListener;
    }

    /**
     * Created lazily like the sequence listener. Any change to the OTS row selection goes through
     * handleOtsSummaryRowSelection.
     */
    private TableRowListener getOtsSummaryTableRowListener() {
        if(otsSummaryTableRowListener == null) {
            otsSummaryTableRowListener = new TableRowListener() {
                public void rowsSelected (List<Integer> modelRowIndexes) {
                    handleOtsSummaryRowSelection();
                }

                public void rowsVisible (int rowCount) {
                }
            };
        }

        return otsSummaryTableRowListener;
    }

    /**
     * Only the first selected model row is shown. With rows 3 and 5 selected, the SlotSeqData at
     * index 3 of the summary model's data fills the details table with its ordered add/drop
     * sequence.
     */
    protected void updateSlotSequenceDetailsPanel() {
        if(appView.getSlotSequenceSummaryTable().getSelectedModelRows().size() > 0) {
            //Update the details panel with the chosen row item
            this.appView.getSlotSequenceDetailsTableModel().populateTable(
                    appView.getSeqSummaryTableModel().getData().get(
                            this.appView.getSlotSequenceSummaryTable().
                                    getSelectedModelRows().get(0)).getOrderedAddDropSeq());
        } else {
            //Nothing selected, so clear the details panel
            this.appView.getSlotSequenceDetailsTableModel().clearTable();
        }
    }

    /**
     * Passes the selector's current item straight to the dialog; unlike the edit actions, there is
     * no check for a missing shelf here.
     */
    private ActionListener _createOtsButtonActionListener = new ActionListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void actionPerformed(ActionEvent e) {
            createOtsDlogController.showDialog(_control, appView.getShelfSelector().getSelectedItem());
        }
    };

    /**
     * Does nothing when no shelf is selected. Otherwise it uses the configuration type and subtype
     * cached when this OTS was selected alone.
     */
    private ActionListener _editOtsButtonActionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            String selShelf = appView.getCurrentShelf();
            if (selShelf == null)
                return;
            editOtsDlogController.showDialog(selShelf, getSelectedOtsInstance()
                    , otsConfig, subtype, _control);
        }
    };

    /**
     * Deletes the single OTS built from the current shelf and selected instance; the button is
     * enabled only under the rules in handleOTSDeleteButtonStates.
     */
    private ActionListener _deleteOtsButtonActionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            OTSOperations.deleteOTS(getDisplayedOTSAids(),  null, _control, otsModel);
        }
    };
    /**
     * Only failure is acted on: the error title is shown with the rows object's text as the
     * message. The other callbacks are deliberately empty.
     */
    private CommandListenerI _convertCommandListener = new CommandListenerI() {
        @Override public void operationStarted (Operation operation, Object rows) {}
        @Override public void operationProgress (Operation operation, String status,
                Object rows) {}
        @Override public void operationCompleted (Operation operation, Object rows) {}
        @Override public void operationCancelled (Operation operation, Object rows) {}

        @Override
        public void operationFailed(Operation operation, OperationError err, Object rows) {
            showError (OtsSlotSequencingResourceAdapter.bundle.getStringSafely("error.title"),
                       rows.toString());
        }
    };
    /**
     * Asks for confirmation first, with No as the default option, and edits the selected OTS only
     * when Yes is chosen.
     */
    private ActionListener _convertOtsButtonActionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
           boolean confirmation = showConfirmationDialog(
                                       OtsSlotSequencingResourceAdapter.bundle.getStringSafely("confirm.title"),
                                       OtsSlotSequencingResourceAdapter.bundle.getStringSafely("confirm.convert.message"));
           if (confirmation) {
               PropertiesI prop = getConversionProperties();
               // The cast requires the injected edit dialog controller to be
               // EditOtsDialogControllerImpl, whose getOtsAidString builds the AID from the shelf
               // and OTS instance.
               String aid = ((EditOtsDialogControllerImpl)editOtsDlogController).getOtsAidString(appView.getCurrentShelf(),
                       getSelectedOtsInstance());
               otsModel.edit (aid, prop, _convertCommandListener, false);
           }
        }
    };


    /**
     * Opens the sequence editor for the first selected sequence row. get(0) would throw with no
     * row selected, which handleSlotSequenceEditButtonStates prevents by enabling the button only
     * when a row is selected.
     */
    private ActionListener _editSequenceButtonActionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            String selShelf = appView.getCurrentShelf();
            if (selShelf == null)
                return;
            SlotSeqData seqData = appView.getSeqSummaryTableModel().
                    getData().get(
                            appView.getSlotSequenceSummaryTable().
                                    getSelectedModelRows().get(0));

            editSeqDlogController.showDialog(selShelf, getSelectedOtsInstance()
                    , otsConfig, subtype, seqData);
        }

    };
    /**
     * Caches CFGTYPE and SUBTYPE as strings, with empty defaults, before the engine check, so the
     * edit dialogs get them even when the engine is not populated. If the engine returns no config
     * specs, the template family field keeps the empty text set by clearAll.
     */
    private void setTemplateFamily(VikingProperties vp)
    {
        otsConfig = String.valueOf(vp.getPropertyValue("CFGTYPE", ""));
        subtype = String.valueOf(vp.getPropertyValue("SUBTYPE", ""));
        SequenceEngine seqEngine = topoModel.getSequenceEngine();
        if(!seqEngine.isPopulated()) return;
        List<ConfigSpecUI> listConfigSpec = seqEngine.getConfigSpecsFor(otsConfig, subtype);
        // Only the first config spec gives the template family
        Iterator iterator = listConfigSpec.iterator();
        if(iterator.hasNext())
        {
            ConfigSpecUI confSpecUI = (ConfigSpecUI)iterator.next();
            appView.getTemplateFamilyField().setText(confSpecUI.getGroupName());
        }
    }
    /**
     * Resets what depends on a single OTS selection. A null row empties the details table, and the
     * sequence table is narrowed to OTS equal to NONE until one OTS is chosen.
     */
    private void clearAll()
    {
        appView.getOssOTSDetailsTableModel().populateTable(null);
        appView.getTemplateFamilyField().setText("");
        //keeping the filter here.
        appView.getSlotSequenceSummaryTable().setFilter(new TableFilterPredicate(
                    "OTS", TableFilterPredicate.Operator.EQUALS,
                    "NONE", TableFilterPredicate.Conjunction.NONE, null));
    }
    /**
     * Always clears and recomputes every OTS button first, then fills details only for exactly one
     * selected row. Example: for shelf 1 and OTS AID OTS-1-3, the instance is 3, and the sequence
     * table filter becomes Shelf equals 1 AND OTS equals 3.
     */
    public void handleOtsSummaryRowSelection() {
        clearAll();
        handleOTSCreateButtonState();
        handleOTSEditButtonStates();
        handleOTSDeleteButtonStates();
        handleOTSConvertButtonState();
        List<VikingId> selectedOtsAids = getSelectedOtsAids();
        if(selectedOtsAids.size() != 1)
            return;
        VikingProperties vp = (VikingProperties)otsModel.getData(selectedOtsAids.get(0));
        appView.getOssOTSDetailsTableModel().populateTable(vp);
        setTemplateFamily(vp);
        TableFilterPredicate filter = null;
        filter = new TableFilterPredicate(
                "OTS", TableFilterPredicate.Operator.EQUALS,
                getSelectedOtsInstance(), TableFilterPredicate.Conjunction.NONE, null);
        String selShelf = appView.getCurrentShelf();
        if(filter != null)
        {
            // The shelf predicate wraps the OTS predicate with AND, so both conditions must hold
            // for a sequence row to show.
            filter = new TableFilterPredicate(
                    "Shelf", TableFilterPredicate.Operator.EQUALS,
                    selShelf, TableFilterPredicate.Conjunction.AND, filter);
        }
        appView.getSlotSequenceSummaryTable().setFilter(filter);
    }

    @Override
    public void handleRefresh (ActionEvent event) {
        // Turns the activity indicator on; it is turned off again in modelRefreshed or modelError.
        setBusy(true);
        this.otsModel.refresh(null);
        this.topoModel.handleRefreshRequest();
    }

    //Display the info to the user
    void showStatus(String message) {
        Context.showStatus(this, message);
    }

    @Override
    public void setTableData() {
        // Keeps a reference to the view's sequence summary model and reloads it with all rows of
        // the slot sequencing model; filtering is left to the table.
        toposlotSeqTableModel = appView.getSeqSummaryTableModel();
        toposlotSeqTableModel.populateTable(getTopoSlotModel().getData());
    }

    @Override
    public OtsSlotSequencingModel getTopoSlotModel() {
        return topoModel;
    }

    private void initialize() {
        // Built from the NE self-description data, the shelf type and the member shelf matching
        // the shelf model's shelf number.
        otsParameters = OTSParameters.getInstance(vikingShelfModel.getNESelfDescriptionData(),
                vikingShelfModel.getShelfType(),
                vikingShelfModel.
                getMemberShelfModel().
                getMemberShelf(
                        vikingShelfModel.
                        getShelfModel().getShelfNumber()));

        configureShelfCombo();

        // The row listeners are added before the button listeners and the OTS model listener, so
        // selection handling is ready before any model event can arrive.
        appView.getOssOTSSummaryTable().addTableRowListener(getOtsSummaryTableRowListener());
        appView.getSlotSequenceSummaryTable().addTableRowListener(getSlotSequenceSummaryTableRowListener());
        HelpSystem.setHelpIDForAll(this.appView.getView(), helpId);
		//****************** Button listeners starts *********************
        appView.getRefreshPanel().addActionListener(_refreshButtonActionListener);
        appView.addCreateOtsButtonActionListener(_createOtsButtonActionListener);
        appView.addEditOtsButtonActionListener(_editOtsButtonActionListener);
        appView.addDeleteOtsButtonActionListener(_deleteOtsButtonActionListener);
        appView.addConvertOtsButtonActionListener(_convertOtsButtonActionListener);
        appView.addEditSequenceButtonActionListener(_editSequenceButtonActionListener);
        //****************** Button listeners ends ********************
        // Listen to OTS model change events
        otsModel.addOTSModelChangeListener(this);
    }
    /**
     * Builds one VikingId for each selected model row of the OTS summary table from that row's AID
     * string; empty when nothing is selected.
     */
    private List<VikingId> getSelectedOtsAids() {
        List<VikingId> selectedAids = new ArrayList<> ();

        //Get the list of selected rows in the view from View
        List<Integer> selectedViewRowIndices = appView.getOssOTSSummaryTable().
                                               getSelectedModelRows();

        for (int index : selectedViewRowIndices) {
            String aidString = appView.getOssOTSSummaryTableModel().getAid(index);
            VikingId aid  = new VikingId (aidString, false, true);
            selectedAids.add(aid);
        }

        return selectedAids;
    }

    // We have checks in enable/disable functions which ensures
    // that only one OTS is selectable.
    private String getSelectedOtsInstance() {
        String selectedOtsAid = null;
        List<Integer> selectedViewRowIndices = appView.getOssOTSSummaryTable().
                                               getSelectedModelRows();

        for (int index : selectedViewRowIndices) {
            String aidString = appView.getOssOTSSummaryTableModel().getAid(index);
            return aidString.substring(aidString.lastIndexOf("-") +1);
        }

        return selectedOtsAid;
    }
    //boolean return value will be false is configMode of a selected OTS row is
    // PROVISIONED.
    private boolean isDerivedOtsSelected() {
        boolean isDerived = true;
        List<Integer> selectedViewRowIndices = appView.getOssOTSSummaryTable().
                                               getSelectedModelRows();
        if (selectedViewRowIndices.size() < 1) {
           return false;
        }
        for (int index : selectedViewRowIndices) {
            String slotCfgMode = appView.getOssOTSSummaryTableModel().getSlotCfgMode(index);
            if(slotCfgMode.equalsIgnoreCase("PROVISIONED")) {
               isDerived = false;
            }
        }
        return isDerived;
    }
    /**
     * Depends only on security: any user who is not read-only can create, whatever the selection.
     */
    private void handleOTSCreateButtonState() {
        if(_security.isReadOnly()){
            appView.getOTSCreateButton().setEnabled(false);
        }else {
            appView.getOTSCreateButton().setEnabled(true);
        }
    }
    /**
     * Editing needs exactly one selected OTS, in derived mode, and a user who is not read-only.
     */
    private void handleOTSEditButtonStates() {
        List<VikingId> selectedOtsAids = getSelectedOtsAids();
        if(selectedOtsAids.size() == 1 && isDerivedOtsSelected()
                         && !_security.isReadOnly()) {
            appView.getOTSEditButton().setEnabled(true);
        } else {
        appView.getOTSEditButton().setEnabled(false);
        }
       }
     /**
      * Starts disabled and is enabled only by the early return below. That happens when a Main
      * sequence row for the selected OTS has no added cards.
      */
     private void handleOTSDeleteButtonStates() {
        //Deletion of OTS should be allowed only if the number of ADD/DROP is zero.
        // The delete button stays disabled unless the main sequence has no cards added
        appView.getOTSDeleteButton().setEnabled(false);
      List<VikingId> selectedOtsAids = getSelectedOtsAids();
      if(selectedOtsAids.size() == 1 && isDerivedOtsSelected() && !_security.isReadOnly()) {
         VikingProperties vp = (VikingProperties)otsModel.getData(selectedOtsAids.get(0));
         // Works on a shallow clone of the table's data list. The cast requires the model to
         // return an ArrayList.
         ArrayList<SlotSeqData> seqDataList = (ArrayList<SlotSeqData>)((ArrayList<SlotSeqData>)appView.getSeqSummaryTableModel().getData()).clone();
         for(Iterator<SlotSeqData> slotItr = seqDataList.iterator(); slotItr.hasNext();) {
         SlotSeqData data = slotItr.next();
         String ots = data.getOTSInstance();
         String shelf = data.getShelfId();
         // Enable delete only for OTS main entries (Exclude. Extended and Recovery)
         if((vp.getPropertyValue("OTSAID").toString()).endsWith("-"+shelf+"-"+ots) && data.getLabel().equals("Main")) {
           Set<EquipmentI> equipments = data.getCardsAddedInSeq();
           if(equipments.size() == 0) {
              appView.getOTSDeleteButton().setEnabled(true);
              return;
           }
         }
       }
      }
    }
    /**
     * Disabled first, so an empty selection leaves it off. It is enabled only for one selected row
     * whose subtype is ROADM, in derived mode, for a user who is not read-only.
     */
    private void handleOTSConvertButtonState() {
        List<Integer> selectedViewRowIndices = appView.getOssOTSSummaryTable().
                getSelectedModelRows();
        // With no selection the button is disabled.
        appView.getOTSConvertButton().setEnabled(false);
        if (!selectedViewRowIndices.isEmpty()) {
            String aidString = appView.getOssOTSSummaryTableModel().getSubtype
                    (selectedViewRowIndices.get(0));
            if (selectedViewRowIndices.size() == 1 && aidString.equals("ROADM") && isDerivedOtsSelected()
                    && !_security.isReadOnly()) {
                appView.getOTSConvertButton().setEnabled(true);
            } else
                appView.getOTSConvertButton().setEnabled(false);
        }
    }
    /**
     * Enabled for any selection in the sequence summary table, even several rows, as long as the
     * user is not read-only.
     */
    private void handleSlotSequenceEditButtonStates() {
        //Get the list of selected rows in the view from View
       if(appView.getSlotSequenceSummaryTable().
                 getSelectedModelRows().size() > 0 && !_security.isReadOnly()){
             appView.getSlotSequenceEditButton().setEnabled(true);
        } else {
            appView.getSlotSequenceEditButton().setEnabled(false);
        }
    }
    //******************************* Message boxes starts here ******************************
    JComponent getViewComponent() {
        return appView.getView();
    }

    /**
     * Shows nothing and returns false when appView is null. While the dialog is open, it is kept
     * in _errorDialog so disconnect can dispose it.
     */
    private boolean showError (String title, String generalText) {
        boolean result = false;
        if (appView != null) {
            _errorDialog = new WarningDialog (Context.getFrame (this), title,
                    generalText, Options.OK, Options.ok, OptionDialog.ERROR, false);
            _errorDialog.show();
            result = _errorDialog.getSelectedOption() == Options.yes;
            _errorDialog = null;
        }
        return result;
    }
    //Display any confirmation message to a user
    private boolean showConfirmationDialog (String title, String generalText) {
        boolean result = false;
        OptionDialog confirmDialog = null;
        Object[] options = Options.YES_NO;
        if (appView != null) {
            confirmDialog = new WarningDialog (Context.getFrame (this), title,
                    generalText, options, options[1], OptionDialog.WARNING, false);
            confirmDialog.show();
            result = confirmDialog.getSelectedOption() == Options.yes;
            confirmDialog = null;
        }
        return result;
    }

    @SuppressWarnings("java:S3877")     // disable squid:S3877 warning (Exceptions should not be thrown in finalizer methods)
    @Override
    public void setBusy(final boolean aBusy) {

        // The indicator change is posted to the Swing event thread, so callers on other threads
        // can use it. This method does not change _busy.
        Runnable  r = new Runnable() {
            @Override
            public void run () {
                Context.showActivity (OtsSlotSequencingControllerImpl.this, aBusy);
            }
        };
        SwingUtilities.invokeLater (r);
    }

    @Override
    public Component getView() {
        return appView.getView();
    }

    /**
     * Closing only stops the controller; listeners and dialogs are released by disconnect.
     */
    @Override
    public void closeApp() {
       stop();
    }

    /**
     * Rebuilds the OTS table for the new shelf, then reruns selection handling so details, filters
     * and buttons match the new rows.
     */
    public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
        updateFilter();
         handleOtsSummaryRowSelection();
    }

    public void shelfAdded(MemberShelf shelfAdded) {
    }

    public void shelfChanged(MemberShelf shelf) {

    }

    public void shelfGOA(MemberShelfSessionChanged sessionChange) {
    }

    public void shelfLOA(MemberShelfSessionChanged sessionChange) {
    }
    public void shelfRemoved(MemberShelf shelfRemoved) {
    }

    //When the model changes, the summary views must be updated
    @Override
    public void modelChanged(Object model, Object obj) {
        // Runs on the event thread. Sequence data is reloaded first, so the later delete-button
        // and details checks read the new SlotSeqData list.
        Runnable r = new Runnable() {
            @Override
            public void run () {
                setTableData();
                updateFilter();
                handleOtsSummaryRowSelection();
                handleOTSDeleteButtonStates();
                handleSlotSequenceEditButtonStates();
                updateSlotSequenceDetailsPanel();
            }
        };
        SwingUtilities.invokeLater (r);
    }

    @Override
    public void modelDisposed(Object model, Object obj) {
        // Drops the slot sequencing model reference when that model is disposed.
        topoModel = null;
    }

    @SuppressWarnings("java:S3877")     // disable squid:S3877 warning (Exceptions should not be thrown in finalizer methods)
    @Override
    public void modelError(Object arg0, Object error) {
        // Clears the activity indicator turned on by handleRefresh. The message uses the text of
        // an OperationErrorHash, or a generic text for any other or null error.
        setBusy(false);
        setBusy(false);
        String errMsg;
        if (error != null && error instanceof OperationErrorHash) {
          errMsg = ((OperationErrorHash) error).toString();
        } else {
          errMsg = "Operation failed";
        }
        showError("ERROR", errMsg);
    }

    @Override
    public void modelRefreshed(Object model, Object obj) {
        // Selection is cleared before the data is reloaded, so old row indices cannot point at
        // different SlotSeqData entries afterwards. Busy is cleared and the retrieve-done status
        // is shown last.
        Runnable r = new Runnable() {
            @Override
            public void run () {
                appView.getSlotSequenceSummaryTable().clearSelection();
                setTableData();
                updateFilter();
                handleOtsSummaryRowSelection();
                appView.getRefreshPanel().setDate(getTopoSlotModel().getRefreshTime());
                handleSlotSequenceEditButtonStates();
                setBusy(false);
                showStatus(RTRV_DONE);
            }
        };
        SwingUtilities.invokeLater (r);
    }

    /**
     * Blocks the calling thread until the sequence engine is populated, times out, is interrupted
     * or reports failure. Only then are the tables filled.
     */
    @Override
    public void start() {
        _running = true;
        showStatus(RTRV_IN_PROGRESS);
        if (!topoModel.isPopulated()) {
            this.topoModel.handleRefreshRequest();
        }
        SequenceEngine engine = this.topoModel.getSequenceEngine();
        if (!engine.isPopulated()) {
            engine.init();
        }
        // Wait until the engine is initialized before continuing
        int time = MIN_SEQ_ENGINE_INIT_TIME;
        try {
            while (!engine.isPopulated()) {
                // The wait doubles after each sleep: 1000, 2000, then 4000 ms. After the third
                // sleep time becomes 8000, which exceeds MAX_SEQ_ENGINE_INIT_TIME, so the loop
                // gives up after about 7000 ms of sleeping unless the engine is populated by then.
                Thread.sleep(time);
                time *= 2;
                if (time > MAX_SEQ_ENGINE_INIT_TIME && !engine.isPopulated()) {
                    appView.getView().setVisible(false);
                    seqEngineInitFailedError = ErrorCode.TIME_OUT_ERROR;
                    break;
                }
            }
        } catch (InterruptedException e) {
            appView.getView().setVisible(false);
            seqEngineInitFailedError = ErrorCode.INTERRUPTED_ERROR;
        }
        // Checked after the wait, so an engine that reports failure sets RETRIEVE_ERROR even if a
        // timeout was recorded just before.
        if(engine.hasInitFailed()) {
            appView.getView().setVisible(false);
            seqEngineInitFailedError = ErrorCode.RETRIEVE_ERROR;
        }
        // On any error, the view has already been hidden, so start returns without filling the
        // tables or clearing busy.
        if (!validateAndShowError(seqEngineInitFailedError)) {
            return;
        }

        if(_showInitialStatusMsg) {
            _showInitialStatusMsg = false;
            Context.showStatus(this, "Error");
        }
        // Loads the sequence data before updateFilter, whose table reload triggers the OTS
        // selection handling that reads this data.
        setTableData();
        updateFilter();
        handleSlotSequenceEditButtonStates();

        setBusy(false);
        showStatus(DONE);
    }

    /**
     * Returns true once, without showing anything, when started by the site OTS application.
     * Otherwise NO_ERROR gives true, and each other code shows its own message and gives false.
     */
    private boolean validateAndShowError(ErrorCode errorStatus) {
        boolean success = false;
        
        if (isAppStartedBySiteOtsApp) {
            isAppStartedBySiteOtsApp = false;
            return true;
        }

        switch (errorStatus) {
            case TIME_OUT_ERROR: {
                showError (bundle.getStringSafely("error.title"),
                        bundle.getStringSafely("error_timeout_message"));
                break;
            }

            case INTERRUPTED_ERROR: {
                showError (bundle.getStringSafely("error.title"),
                        bundle.getStringSafely("error_unexpected_message"));
                break;
            }

            case RETRIEVE_ERROR: {
                showError (bundle.getStringSafely("error.title"),
                        bundle.getStringSafely("error_retrieve_message"));
                break;
            }

            default:
                success = true;
                break;
        }
        return success;
    }

    @Override
    public void stop() {
        // Clearing _running stops OTSOperationControl from forwarding further activity and status
        // to the context.
        _running = false;
        if(_busy) {
            Context.showActivity(this, false) ;
        }
    }

    @Override
    public void disconnect() {
        // Removes the slot sequencing model listener, then closes open warning dialogs and
        // disconnects the edit and sequence dialog controllers.
        topoModel.removeModelListener(this);
        closeOpenDialogs();
    }
    private void closeOpenDialogs() {
        closeWarningDialogs();
        closeApplicationDialogs();
    }
    private void closeWarningDialogs() {
        if (_errorDialog != null) {
            _errorDialog.dispose();
        }
    }
    private void closeApplicationDialogs() {
        editOtsDlogController.disconnect();
        editSeqDlogController.disconnect();
    }
    @Override
    public String getTitle() {
        return "";
    }

    /**
     * Stores the progress bar handed out by OTSOperationControl.getProgressBar; a null context
     * leaves the current one in place.
     */
    public void setManagerContext (ManagerContext aContext, NodalApplication aNodalApp) {
        if (aContext != null) {
            _appProgressBar = aContext.getProgressBar(aNodalApp);
        }
    }

    /**
     * Always returns one AID, formed as OTS, shelf and instance joined by hyphens: shelf 1 and
     * instance 3 give OTS-1-3.
     */
    public List<VikingId> getDisplayedOTSAids() {
        List<VikingId> selectedAids = new ArrayList<> ();
        String selShelf = appView.getCurrentShelf();
        String selOTS = getSelectedOtsInstance();
        VikingId aid  = new VikingId ("OTS-"+selShelf+"-"+selOTS, false, true);
        selectedAids.add(aid);
        return selectedAids;
    }

    /**
     * Lets dialogs and OTSOperations report progress through this controller. _busy is always
     * recorded, but activity and status reach the context only while the controller is running.
     */
    class OTSOperationControl implements AppControlI {
        @Override
        public JFrame getParent() {
            return Context.getFrame(OtsSlotSequencingControllerImpl.this);
        }

        public JProgressBar getProgressBar() {
            return _appProgressBar;
        }

        public boolean isRunning() {
            return _running;
        }

        @Override
        public void setBusy(boolean aBusy) {
            _busy = aBusy;
            if (isRunning()) {
                Context.showActivity (OtsSlotSequencingControllerImpl.this, aBusy);
            }
        }

        @Override
        public void showStatus(String aStatus) {
            if (isRunning()) {
                Context.showStatus (OtsSlotSequencingControllerImpl.this, aStatus);
            }
        }
    }
    @Override
    public SMTable getSummaryTable() {

        // Builds a new table on each call, over the same sequence summary model, using column
        // definitions with the TOPO.Summary. prefix from the otsSlotSequencing.general bundle.
        ResourceAdapter bundle = new ResourceAdapter("otsSlotSequencing.general", this.getClass().getClassLoader());
        TableViewDefinition viewDefinition = null;
        try {
            viewDefinition = new PropertiesTableView(bundle, "TOPO." + "Summary" + ".");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SiteManagerTable( viewDefinition, appView.getSeqSummaryTableModel(), null );
    }

    @Override
    public void setStartedBySiteOtsApp(boolean isStartedBySiteOts) {
        this.isAppStartedBySiteOtsApp = isStartedBySiteOts;
    }

    @Override
    public boolean isSeqModelPopulated() {
       return topoModel.isPopulated();
    }

   @Override
   public boolean isDerivedSlotCfgMode(VikingId aid) {
      PropertiesI otsProps = otsModel.getData(aid);
      if(otsProps != null &&  CommonUtils.isDerivedOts(otsProps)) {
         return true;
      }
      return false;
   }
   /**
    * A new property set holding only CFGTYPE and SUBTYPE, both DGE, which the convert action
    * passes to otsModel.edit.
    */
   PropertiesI getConversionProperties()
   {
      PropertiesI convProps = new VikingProperties();
      convProps.setPropertyValue("CFGTYPE", "DGE");
      convProps.setPropertyValue("SUBTYPE","DGE");
      return convProps;
   }
}
