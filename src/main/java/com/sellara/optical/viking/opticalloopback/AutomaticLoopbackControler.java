/*
 * Runs the automatic optical loopback tab. The constructor builds the model, a
 * ManualValidationController and the view, and registers a listener on the shelf's equipment model
 * so that added or deleted equipment refreshes the view's equipment combo. A run starts in
 * initiateLoopback: it marks the table row "In Progress", stores the facility and step count on
 * the model, builds the TL1 parameter map and hands it to loopBackInitiated. That method sends an
 * edit on the ADJ-TX facility through the model's loopback operation. Row selection drives the
 * Start Test button, and disconnectLoopbackApp hides open dialogs and removes the listener the
 * constructor added.
 */
package com.sellara.optical.viking.opticalloopback;

import com.sellara.optical.viking.connectionValidation.ConnectionValidationMainController;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.equipment.facility.operation.EditRetrieveFacLoopbackOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.tnui.product.ManagerContextApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;

/**
 * 
 * This is controller class for automatic optical loopback function.
 * 
 */
public class AutomaticLoopbackControler implements ManagerContextApplication {

    private AutomaticLoopbackModel model;

    private AutomatedLoopbackView view;

    /**
     * Reset to false by clearData.
     */
    private boolean isSaveClicked = false;

    /**
     * Set through setLoopbackInProgressFlag; while true, row selection keeps Start Test disabled.
     */
    private boolean isLoopbackInProgress = false;

    private WarningDialog warningDialog;

    /**
     * Set by loopBackInitiated from the LPBKWVL parameter, but only when the call is not a status
     * pass.
     */
    private String selectedWavelength;

    /**
     * Created lazily by getStartTestButton; setStartTestButtonText and the row listener read the
     * field directly, so getStartTestButton must run before them or they hit null.
     */
    private JButton startTestButton;

    /**
     * When true, an empty row selection disables Start Test; when false, an empty selection falls
     * through to the UPC check.
     */
    private boolean isStartButton = true;

    private TableListener tablelistener;

    private EditRetrieveFacLoopbackOperation editRtvFacLoopbackOperation;

    private Viking product;

    /**
     * Facilities chosen for loopback; a facility added twice through setselectedLoopbackAdjList
     * appears twice.
     */
    List<FacilityI> runLoopbackOnADJ = new ArrayList<FacilityI>();

    private LoopBackTableModel availableADJTableModle;

    private ConnectionValidationMainController connValidationCtrl = null;

    public ConnectionValidationMainController getConnValidationCtrl() {
        return connValidationCtrl;
    }

    /**
     * Accepts every shelf, so the view's shelf choice is not narrowed.
     */
    private ShelfSelectorFilterI shelfFilter = new ShelfSelectorFilterI() {
        public boolean includeShelf(MemberShelf shelf) {
            return true;
        }
    };

    private VikingSecurity security;

    /**
     * @return the isSaveClicked
     */
    public boolean getIsSaveClicked() {
        return isSaveClicked;
    }

    /**
     * @param isSaveClicked
     *            the isSaveClicked to set
     */
    public void setSaveClicked(boolean isSaveClicked) {
        this.isSaveClicked = isSaveClicked;
    }

    public void setLoopbackInProgressFlag(boolean isLoopbackInProgress) {

        this.isLoopbackInProgress = isLoopbackInProgress;

    }

    public boolean getIsStartButton() {
        return isStartButton;
    }

    public void setIsStartButton(boolean isStartButton) {
        this.isStartButton = isStartButton;
    }

    public JButton getStartTestButton() {
        if (startTestButton == null) {
            startTestButton = new JButton("Start Test");
        }
        return startTestButton;
    }

    public void setStartTestButtonText(String text) {
        startTestButton.setText(text);
    }

    private ManualValidationController manualvalidationCntrl = null;

    private ModelListenerI<EquipmentModelChanged, EquipmentModelI> eqptFacListener;

    private EquipmentModelI equiomentModel = null;

    /**
     * 
     * @param connectionValidationMainController
     * @param security
     *            {@linkplain VikingSecurity}
     * @param product
     *            {@linkplain Viking}
     */
    public AutomaticLoopbackControler(ConnectionValidationMainController connectionValidationMainController,
            VikingSecurity security, Viking product) {

        connValidationCtrl = connectionValidationMainController;

        this.security = security;

        this.product = product;

        // The model has to exist before the loopback operation is read from it a few steps below.
        model = new AutomaticLoopbackModel(product, this);

        manualvalidationCntrl = new ManualValidationController(security, product, connValidationCtrl);

        // Assumes the product's shelf model is a VikingShelfModel; any other type makes the cast
        // throw ClassCastException.
        equiomentModel = ((VikingShelfModel) product.getShelfModel()).getEquipmentModel();

        editRtvFacLoopbackOperation = model.getEditRtvFacLoopbackOperation();

        // getEquipmentfacilityListener caches its instance, so disconnectLoopbackApp can remove
        // the same object that is registered here.
        equiomentModel.addModelListener(getEquipmentfacilityListener());

        // create the view.
        getView();
    }

    /**
     * @return the manualvalidationCntrl
     */
    public ManualValidationController getManualvalidationCntrl() {
        return manualvalidationCntrl;
    }

    public VikingSecurity getVikingSecurity() {
        return security;
    }

    /**
     * Returns the live list, so changes a caller makes alter the stored selection.
     */
    public List<FacilityI> getselectedLoopbackAdjList() {

        return runLoopbackOnADJ;

    }

    public void setselectedLoopbackAdjList(FacilityI fac) {

        getselectedLoopbackAdjList().add(fac);
    }

    public void clearSelectedLoopbackAdjList() {

        getselectedLoopbackAdjList().clear();
    }

    public void initiateLoopback(FacilityI facilityI, int stepCount, String waveLength) {
        // Uses the field directly, so getAvailableADJTableModle() must have created the table
        // model first. waveLength must not be null: the AUTODISC check below calls a method on it.
        int index = availableADJTableModle.getIndex(facilityI.getAID());

        // Wavelength "0" skips the row status update and, further down, the AUTODISC and SYNCPROV
        // parameters. For example, "0" sends only LPBKWVL and LPBKSTATUS=UNKNOWN, while "1550"
        // also sends AUTODISC=AUTO and SYNCPROV=TRUE.
        if (!"0".equalsIgnoreCase(waveLength)) {
            Map<String, String> rowMap = availableADJTableModle.getValueAt(index);

            rowMap.put("Current Loopback Status", "In Progress");

            availableADJTableModle.updateRow(index, rowMap);
        }
        getModel().setFacilityUnderLoopback(facilityI);
        Map<String, Constant> parametersHash = new HashMap<String, Constant>();
        // The wavelength goes through the resource adapter's getStringSafely before it is wrapped
        // as a Constant.
        parametersHash.put("LPBKWVL",
                new Constant(getModel().getResourceAdapter().getStringSafely(waveLength)));
        // UNKNOWN
        parametersHash.put("LPBKSTATUS", new Constant("UNKNOWN"));

        if (!waveLength.equalsIgnoreCase("0")) {
            parametersHash.put("AUTODISC", new Constant("AUTO"));
            parametersHash.put("SYNCPROV", new Constant("TRUE"));
        }
        getModel().setStepCount(stepCount);
        // false marks this as a request rather than a status pass, so loopBackInitiated records
        // the wavelength.
        loopBackInitiated(facilityI, parametersHash, false);

    }

    /**
     * @return the model
     */
    public LoopBackTableModel getAvailableADJTableModle() {
        if (null == availableADJTableModle) {
            availableADJTableModle = new LoopBackTableModel();
        }
        return availableADJTableModle;
    }

    public void setAvailableADJTableModle(FacilityI fac) {
    }

    public void clearAvailableADJTableModle() {
    }

    /*
     * Method to clear Auto loopback view data
     */
    public void clearData() {
        // The save flag is always reset; view and model are cleared only when both exist.
        isSaveClicked = false;
        if (null != view && null != model) {
            view.clearData();
            model.clearData();
        }
    }

    public void handleStartAppAction() {
        if (null != view && null != model) {
            view.initializedAppData();
        }
    }

    /**
     * Handle the tab selection when user change between App menu.
     */
    public void handleTabSelectionChange() {
        if (null != view && null != model) {
            view.handleTabSelectionChange();
        }
    }

    public void loopBackInitiated(FacilityI fac, Map<String, Constant> parametersMap, boolean isStatusPass) {

        // When this is not a status pass, the map must hold LPBKWVL, or toString on the missing
        // entry throws.
        if (!isStatusPass) {
            selectedWavelength = parametersMap.get("LPBKWVL").toString();
        }

        // The edit targets one facility, named by its toString form, with facility type ADJ-TX, an
        // empty second list and a final argument of 0.
        ArrayList<String> aidList = new ArrayList<String>(1);
        aidList.add(fac.toString());

        editRtvFacLoopbackOperation.editFacOperation(product, "ADJ-TX", aidList,
                parametersMap, new ArrayList<>(0), ((VikingShelfModel) product.getShelfModel()).getEquipmentModel(), 0);

    }

    /**
     * @return the model
     */
    public AutomaticLoopbackModel getModel() {
        // The constructor already builds the model, so this branch creates one only if the field
        // is still null.
        if (model == null) {
            model = new AutomaticLoopbackModel(product, this);
        }

        return model;
    }

    public String getSelectedWavelength() {
        return selectedWavelength;
    }

    public void disconnectLoopbackApp() {

        // Relies on the constructor having run: view, model and the equipment model are used here
        // without null checks.
        manualvalidationCntrl.disconnectManualValidationApp();
        if (view.getWarrDialog() != null) {
            view.getWarrDialog().setVisible(false);
        }

        if (warningDialog != null)
            warningDialog.setVisible(false);

        if (model.getErrorDailog() != null)
            model.getErrorDailog().setVisible(false);

        if (view.getResultView() != null)
            view.getResultView().setVisible(false);

        equiomentModel.removeModelListener(getEquipmentfacilityListener());
    }

    public AutomatedLoopbackView getView() {
        if (view == null) {
            view = new AutomatedLoopbackView(product, shelfFilter, this);
        }
        return view;
    }

    @Override
    public void setManagerContext(ManagerContext context, NodalApplication nodalApp) {
    }

    /**
     * Recomputes the Start Test state on each selection and shows the number of selected rows in
     * the view.
     */
    private class TableListener implements TableRowListener {
        @Override
        public void rowsVisible(int rowCount) {

        }

        @Override
        public void rowsSelected(List<Integer> modelRowIndexes) {
            String upcLevel = null;

            if (product != null) {
                upcLevel = product.getUPC();
            }
            // In start mode an empty selection disables the button; otherwise the button is
            // enabled only when the UPC level is 3 or more and no loopback is running. For
            // example, UPC "2" with rows selected disables it, and UPC "3" with no run disables
            // nothing. A non-numeric UPC makes parseInt throw.
            if (modelRowIndexes.size() < 1 && isStartButton) {
                startTestButton.setEnabled(false);
            } else if (upcLevel != null && Integer.parseInt(upcLevel) >= 3) {
                if (isLoopbackInProgress) {
                    startTestButton.setEnabled(false);
                } else {
                    startTestButton.setEnabled(true);
                }
            } else
                startTestButton.setEnabled(false);

            view.setTextselectedADJNo(Integer.toString(modelRowIndexes.size()));
        }
    }

    public TableRowListener getTableRowListener() {
        if (tablelistener == null) {
            tablelistener = new TableListener();
        }
        return tablelistener;
    }

    /**
     * The registered equipment and facility listener from the equipment model
     * 
     * @return
     */
    @SuppressWarnings("unchecked")
    private ModelListenerI<EquipmentModelChanged, EquipmentModelI> getEquipmentfacilityListener() {
        if (eqptFacListener == null) {
            eqptFacListener = new ModelListenerI<EquipmentModelChanged, EquipmentModelI>() {
                @Override
                public void modelChanged(EquipmentModelI aModel, EquipmentModelChanged obj) {
                    List addedObjects = obj.getAddedObjs();
                    List attChangedObjects = obj.getAttributesChangesObjs();
                    List deletedObjects = obj.getDeletedObjs();
                    handleEquipmentModelChange(addedObjects, attChangedObjects, deletedObjects);
                }

                @Override
                public void modelError(EquipmentModelI aModel, Object obj) {
                }

                @Override
                public void modelRefreshed(EquipmentModelI aModel, Object obj) {
                }

                @Override
                public void modelDisposed(EquipmentModelI aModel, Object obj) {
                }
            };
        }

        return eqptFacListener;
    }

    private void handleEquipmentModelChange(List addedObjects, List attChangedObjects, List deletedObjects) {
        // Attribute-only changes do not refresh the combo; at least one added or deleted object is
        // needed.
        if (addedObjects.size() > 0 || deletedObjects.size() > 0) {
            view.updateEquipmentComboDetails();
        }
    }
}
