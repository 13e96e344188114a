/*
 * Builds the Cross-Connects application by hand: a shelf selector above a table of the session's
 * shared cross-connect model. start asks the model to refresh. The listener, registered before the
 * application is returned, rebuilds the table model on the Swing thread after every refresh and
 * fills it for the selected shelf through show. Choosing another shelf reruns show against the
 * current table. One-element arrays let the lambdas and anonymous classes share values assigned
 * after they were created, and disconnect detaches the listener.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.common.model.CommonModelChanged;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTablePanel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.crossconnects.client.CrossConnectTableModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.product.Application;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The cross-connect table of the Equipment menu (nothing in the code opens the cross-connect
 * table model, so this is its shortest host): the cross-connects of the chosen shelf as the
 * cross-connect model retrieves them (RTRV-CRS).
 */
final class CrossConnectApplications {

    private CrossConnectApplications() {
    }

    static Application crossConnects(final Viking viking, final VikingSecurity security) {
        final CrossConnectModel model = ((VikingShelfModel) viking.getShelfModel()).getCrossConnectModel();
        final ShelfSelectorPanel shelves = new ShelfSelectorPanel(viking, null, ShelfSelectorPanel.LabelLocation.LEFT);
        final JPanel view = new JPanel(new BorderLayout());
        JPanel north = new JPanel(new BorderLayout());
        north.add(shelves, BorderLayout.WEST);
        view.add(north, BorderLayout.NORTH);

        // Stays null until the first refresh arrives, so show does nothing before then.
        final CrossConnectTableModel[] table = new CrossConnectTableModel[1];
        final Runnable show = () -> {
            MemberShelf shelf = shelves.getShelfSelector().getSelectedShelf();
            if (table[0] != null && shelf != null) {
                ArrayList<Integer> rows = new ArrayList<Integer>();
                // Probes row indices from 0 upward until model.get returns null. Entries at 0, 1
                // and 2 with null at 3 give the indices [0, 1, 2], and any entry after the first
                // null index is not listed.
                while (model.get(shelf.getShelfNumber(), rows.size()) != null) {
                    rows.add(rows.size());
                }
                table[0].setModelIndices(shelf.getShelfNumber(), rows);
                table[0].modelChanged();
            }
        };
        shelves.getShelfSelector().addActionListener(e -> show.run());

        // The array lets disconnect refer to the listener, which is only assigned further down
        // after the application exists.
        final ModelListenerI<CommonModelChanged, CrossConnectModel>[] listener = new ModelListenerI[1];
        final Application application = new Application() {
            public String getTitle() {
                return "Cross-Connects";
            }

            public Component getView() {
                return view;
            }

            public void start() {
                model.refresh();
            }

            public void stop() {
            }

            public void disconnect() {
                model.removeModelListener(listener[0]);
            }
        };
        listener[0] = new ModelListenerI<CommonModelChanged, CrossConnectModel>() {
            public void modelChanged(CrossConnectModel aModel, CommonModelChanged aChange) {
            }

            public void modelRefreshed(CrossConnectModel aModel, Object aData) {
                SwingUtilities.invokeLater(() -> {
                    // The table model picks its optional columns from the cross-connects read.
                    if (table[0] != null) {
                        // Takes the previous table panel out of CENTER first; adding the new one
                        // alone would leave the old panel a child of view.
                        view.remove(((BorderLayout) view.getLayout()).getLayoutComponent(BorderLayout.CENTER));
                    }
                    table[0] = new CrossConnectTableModel(model);
                    view.add(new BasicTablePanel(new BasicTable(table[0])), BorderLayout.CENTER);
                    show.run();
                    view.revalidate();
                    Context.showStatus(application, "Cross-connects retrieved.");
                });
            }

            // No switch to the Swing thread is needed here, since Context.showStatus does that
            // itself.
            public void modelError(CrossConnectModel aModel, Object anError) {
                Context.showStatus(application, String.valueOf(anError));
            }

            public void modelDisposed(CrossConnectModel aModel, Object aData) {
            }
        };
        model.addModelListener(listener[0]);
        return application;
    }
}
