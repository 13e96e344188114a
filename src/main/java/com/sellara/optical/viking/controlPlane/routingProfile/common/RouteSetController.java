package com.sellara.optical.viking.controlPlane.routingProfile.common;

import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Controller of a tab listing sets of routes (routing lists, cascaded routes, non-viable DTL
 * lists): fills the view from its model for the selected shelf, retrieves (at once when the model
 * was not read yet, and on Retrieve and Refresh), opens the add and edit
 * dialogs, deletes after confirmation and shows the network element's errors. Add, Edit and Delete
 * are offered only to users who may write.
 *
 * @param <D> the data class of one set
 */
public abstract class RouteSetController<D> implements RoutingProfileConstants, ModelListenerI<Object, Object> {

    protected final RoutingProfileMainController appController;

    protected final RoutesModel routesModel;

    private final RouteSetView view;

    private final ActionListener retrieveListener = e -> retrieve();

    private final ActionListener addListener = e -> openDialog(null);

    private final ActionListener editListener = e -> {
        List<D> selected = getSelectedSets();
        if (selected.size() == 1) {
            openDialog(selected.get(0));
        }
    };

    private final ActionListener deleteListener = e -> confirmDelete();

    private final TableRowListener tableListener = new TableRowListener() {
        public void rowsSelected(List<Integer> aRows) {
            updateDetails();
        }

        public void rowsVisible(int aRowCount) {
        }
    };

    private final ShelfSelectorListenerI shelfListener = new ShelfSelectorListenerI() {
        public void selectedShelfChanged(MemberShelf aShelf) {
            fillTable();
        }

        public void shelfAdded(MemberShelf aShelf) {
        }

        public void shelfChanged(MemberShelf aShelf) {
        }

        public void shelfRemoved(MemberShelf aShelf) {
        }

        public void shelfGOA(MemberShelfSessionChanged aChange) {
            updateViewBasedOnShelf();
        }

        public void shelfLOA(MemberShelfSessionChanged aChange) {
            updateViewBasedOnShelf();
        }
    };

    protected RouteSetController(RoutingProfileMainController aAppController, RoutesModel aRoutesModel, RouteSetView aView) {
        appController = aAppController;
        routesModel = aRoutesModel;
        view = aView;
        getModel().addModelListener(this);
        view.getRetrieveButton().addActionListener(retrieveListener);
        view.getRefreshPanelController().getRefreshPanel().addActionListener(retrieveListener);
        view.getAddButton().addActionListener(addListener);
        view.getEditButton().addActionListener(editListener);
        view.getDeleteButton().addActionListener(deleteListener);
        view.getTable().addTableRowListener(tableListener);
        view.getShelfSelectorPanel().getShelfSelector().addListener(shelfListener);
        fillTable();
        // A model not read yet is read when its tab is made.
        if (!getModel().isPopulated()) {
            retrieve();
        }
    }

    /** The model of the sets. */
    protected abstract CommonModel getModel();

    /** The sets of a shelf, in the model's order. */
    protected abstract List<D> getSets(int aShelf);

    /** Shows the sets in the view's table. */
    protected abstract void showSets(List<D> aSets);

    /** The sets shown in the table, in model order. */
    protected abstract List<D> getShownSets();

    protected abstract String getId(D aSet);

    protected abstract String getLabel(D aSet);

    /** The AIDs of a set's routes, in order. */
    protected abstract List<String> getRouteAids(D aSet);

    /** The free IDs of a shelf. */
    protected abstract List<Integer> getFreeIds(int aShelf);

    protected abstract void retrieve();

    /** Sends the add (aSet null) or the edit of a set with its label and routes. */
    protected abstract void send(D aSet, int aShelf, String aId, String aLabel, List<RoutesData> aRoutes);

    protected abstract void delete(List<D> aSets);

    protected abstract Date getDate();

    /** Dialog title and bundle prefix of the dialog's included routes table, and help key. */
    protected abstract String getDialogTitle(boolean aAdd);

    protected abstract String getIncludedRoutesPrefix();

    protected RouteSetView getView() {
        return view;
    }

    private MemberShelf getSelectedShelf() {
        return view.getShelfSelectorPanel().getShelfSelector().getSelectedItem();
    }

    /** Re-reads the selected shelf and fills the table, or disables the view when none is available. */
    public void updateViewBasedOnShelf() {
        view.getShelfSelectorPanel().getShelfSelector().refreshDisplayList();
        fillTable();
    }

    private void fillTable() {
        MemberShelf shelf = getSelectedShelf();
        boolean available = shelf != null && shelf.isAvailable();
        showSets(available ? getSets(shelf.getShelfNumber()) : new ArrayList<D>());
        view.getTable().clearSelection();
        view.getRetrieveButton().setEnabled(available);
        view.getRefreshPanelController().getRefreshPanel().setEnabled(available);
        view.getAddButton().setEnabled(available && appController.hasWritePermission());
        view.getRefreshPanelController().getRefreshPanel().setDate(getDate());
        updateDetails();
    }

    private List<D> getSelectedSets() {
        List<D> shown = getShownSets();
        List<D> selected = new ArrayList<D>();
        for (Integer row : view.getTable().getSelectedModelRows()) {
            selected.add(shown.get(row));
        }
        return selected;
    }

    /** The route of the routes model with that AID, or null. */
    private RoutesData findRoute(String aAid) {
        for (RoutesData route : routesModel.getData()) {
            if (route.getAid().equals(aAid)) {
                return route;
            }
        }
        return null;
    }

    private List<RoutesData> getRoutes(D aSet) {
        List<RoutesData> routes = new ArrayList<RoutesData>();
        for (String aid : getRouteAids(aSet)) {
            RoutesData route = findRoute(aid);
            if (route != null) {
                routes.add(route);
            }
        }
        return routes;
    }

    private void updateDetails() {
        List<D> selected = getSelectedSets();
        boolean write = appController.hasWritePermission();
        view.getEditButton().setEnabled(write && selected.size() == 1);
        view.getDeleteButton().setEnabled(write && !selected.isEmpty());
        if (selected.size() == 1) {
            view.getIdText().setText(getId(selected.get(0)));
            view.getLabelText().setText(getLabel(selected.get(0)));
            view.getRoutesTableModel().setTableData(getRoutes(selected.get(0)));
        } else {
            view.getIdText().setText(EMPTY_STRING);
            view.getLabelText().setText(EMPTY_STRING);
            view.getRoutesTableModel().clearTable();
        }
    }

    /** Opens the add dialog (aSet null) or the edit dialog of a set. */
    void openDialog(final D aSet) {
        MemberShelf shelf = getSelectedShelf();
        if (shelf == null) {
            return;
        }
        final int shelfNumber = shelf.getShelfNumber();
        List<RoutesData> shelfRoutes = new ArrayList<RoutesData>();
        for (RoutesData route : routesModel.getData()) {
            if (RoutesModel.getShelfID(route.getAid()) == shelfNumber) {
                shelfRoutes.add(route);
            }
        }
        final RouteSetDialog dialog = new RouteSetDialog(Context.getFrame(appController), getDialogTitle(aSet == null),
                getIncludedRoutesPrefix(), shelfNumber, shelfRoutes,
                aSet == null ? new ArrayList<RoutesData>() : getRoutes(aSet));
        if (aSet == null) {
            dialog.setIds(getFreeIds(shelfNumber), true);
        } else {
            List<Integer> own = new ArrayList<Integer>();
            own.add(Integer.valueOf(getId(aSet)));
            dialog.setIds(own, false);
            dialog.getLabelText().setText(getLabel(aSet));
        }
        dialog.getOkButton().addActionListener(e -> {
            if (dialog.getIncludedRoutes().isEmpty() || dialog.getId().isEmpty()) {
                displayError(resources.getStringSafely("RouteSet.error.noRoutes"));
                return;
            }
            Context.showActivity(appController, true);
            send(aSet, shelfNumber, dialog.getId(), dialog.getLabelText().getText(), dialog.getIncludedRoutes());
            dialog.dispose();
        });
        dialog.getHelpButton().addActionListener(
                e -> HelpSystem.showHelpFor(resources.getStringSafely("RoutingProfileMainApp"), dialog));
        WidgetUtilities.center(Context.getFrame(appController), dialog);
        dialog.setVisible(true);
    }

    private void confirmDelete() {
        List<D> selected = getSelectedSets();
        if (selected.isEmpty()) {
            return;
        }
        WarningDialog confirm = new WarningDialog(Context.getFrame(appController),
                resources.getStringSafely("RouteSet.delete.title"),
                resources.getStringSafely("RouteSet.delete.message"), Options.YES_NO, null, OptionDialog.WARNING);
        confirm.setVisible(true);
        if (Options.YES_NO[0].equals(confirm.getSelectedOption())) {
            Context.showActivity(appController, true);
            delete(selected);
        }
    }

    private void displayError(String aMessage) {
        new WarningDialog(Context.getFrame(appController), ERROR, aMessage, Options.OK, null, OptionDialog.ERROR)
                .setVisible(true);
    }

    /** Runs aWork on the Swing event thread: the model tells its listeners on the reader thread. */
    private static void onEventThread(Runnable aWork) {
        if (SwingUtilities.isEventDispatchThread()) {
            aWork.run();
        } else {
            SwingUtilities.invokeLater(aWork);
        }
    }

    public void modelChanged(Object aModel, Object aInfo) {
        onEventThread(() -> {
            Context.showActivity(appController, false);
            fillTable();
        });
    }

    public void modelRefreshed(Object aModel, Object aInfo) {
        onEventThread(() -> {
            Context.showActivity(appController, false);
            fillTable();
        });
    }

    public void modelError(Object aModel, final Object aInfo) {
        onEventThread(() -> {
            Context.showActivity(appController, false);
            if (aInfo instanceof OperationError) {
                displayError(((OperationError) aInfo).userErrorText);
            }
        });
    }

    public void modelDisposed(Object aModel, Object aInfo) {
    }

    /** Stops listening to the model and the view. */
    public void cleanUp() {
        getModel().removeModelListener(this);
        view.getRetrieveButton().removeActionListener(retrieveListener);
        view.getRefreshPanelController().getRefreshPanel().removeActionListener(retrieveListener);
        view.getAddButton().removeActionListener(addListener);
        view.getEditButton().removeActionListener(editListener);
        view.getDeleteButton().removeActionListener(deleteListener);
        view.getTable().removeTableRowListener(tableListener);
        view.getShelfSelectorPanel().getShelfSelector().removeListener(shelfListener);
    }
}
