/*
 * Lists the ODU CTP cross-connections from an RTRV-CRS-ODUCTP retrieval of ALL in a read-only
 * table, and shows the selected one in a General text tab and a tributary slot tab. retrieve
 * rebuilds the connections list and the table rows together on the Swing thread, so table row i is
 * connections.get(i). A table selection calls select, which sets xcon and fills both tabs; select
 * writes into the tributary slot panel that getView creates. Opening the tributary slot tab hands
 * xcon to that panel, and rxtsRetrieved and rxtsFailed refresh it when its slot retrieval ends.
 */
package com.jalnovel.optical.viking.connections.odu.client;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.common.CrossConnection;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;

/**
 * The ODU connections application: the NE's ODU CTP cross-connections (RTRV-CRS-ODUCTP) in a
 * table, and the details of the one selected in tabs (its parameters, and its tributary slots,
 * {@link DetailsTributarySlotsODUConnection}).
 */
public class ODUConnectionsApplication implements Application
{
    /** The retrieval verb of the ODU CTP cross-connections. */
    static final String RTRV_CRS_ODUCTP = "RTRV-CRS-ODUCTP";

    /** The shelf model: the equipment model the endpoints' facilities come from. */
    final VikingShelfModel model;

    /** The cross-connection selected, or null. */
    CrossConnection xcon;

    private final Viking session;

    private final ODUConnectionsControl control;

    private final List<CrossConnection> connections = new ArrayList<CrossConnection>();

    /**
     * No cell can be edited; retrieve adds each row's values in this column order.
     */
    private final DefaultTableModel tableModel = new DefaultTableModel(
            new Object[] {"From", "To", "Type", "Circuit ID"}, 0) {
        private static final long serialVersionUID = 1L;

        public boolean isCellEditable(int aRow, int aColumn)
        {
            return false;
        }
    };

    private final JTable table = new JTable(tableModel);

    private final JTabbedPane tabs = new JTabbedPane();

    private final JTextArea general = new JTextArea();

    /**
     * Created in getView, so it stays null until the view is first built, which
     * isTributarySlotTabSelected checks.
     */
    private DetailsTributarySlotsODUConnection tributarySlots;

    private JPanel view;

    public ODUConnectionsApplication(Viking aSession)
    {
        session = aSession;
        // The cast needs the session's shelf model to be a VikingShelfModel, or construction
        // throws a ClassCastException.
        model = (VikingShelfModel) aSession.getShelfModel();
        control = new ODUConnectionsControl(this);
    }

    /** The Equipment menu's factory. */
    public static Application create(Viking aViking, VikingSecurity aSecurity)
    {
        return new ODUConnectionsApplication(aViking);
    }

    public String getTitle()
    {
        return "ODU Connections";
    }

    public Component getView()
    {
        // The view is built on the first call only; later calls return the same panel and
        // listeners.
        if (view == null)
        {
            tributarySlots = new DetailsTributarySlotsODUConnection(this);
            general.setEditable(false);
            tabs.addTab("General", new JScrollPane(general));
            tabs.addTab(tributarySlots.getName(), tributarySlots);
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Adjusting events are skipped so a drag across rows yields one select; no sorter is
            // set, so the view row index is used directly as the index into connections.
            table.getSelectionModel().addListSelectionListener(e -> {
                if (!e.getValueIsAdjusting())
                    select(table.getSelectedRow() < 0 ? null : connections.get(table.getSelectedRow()));
            });
            // retrieval of the received slots when the tab is opened on a connection
            tabs.addChangeListener(e -> {
                // Fires on any tab change but acts only when the tributary slot tab becomes the
                // selected one, passing the current xcon (possibly null).
                if (isTributarySlotTabSelected())
                    tributarySlots.handleTributarySlotsPanelSelection(xcon);
            });
            JButton refresh = new JButton("Refresh");
            refresh.addActionListener(e -> retrieve());
            JPanel top = new JPanel(new BorderLayout());
            top.add(new JScrollPane(table), BorderLayout.CENTER);
            top.add(refresh, BorderLayout.SOUTH);
            view = new JPanel(new BorderLayout());
            top.setPreferredSize(new java.awt.Dimension(600, 200));
            JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, tabs);
            // The table pane takes 40% of any extra height and the tabs take the rest.
            split.setResizeWeight(0.4);
            view.add(split, BorderLayout.CENTER);
        }
        return view;
    }

    public void start()
    {
        // the endpoints' facilities (for the tributary slot rule) come from the equipment model
        if (!model.getEquipmentModel().isPopulated())
            model.getEquipmentModel().refresh();
        retrieve();
    }

    public void stop()
    {
    }

    public void disconnect()
    {
    }

    public Viking getSession()
    {
        return session;
    }

    public ODUConnectionsControl getODUConnectionsControl()
    {
        return control;
    }

    public boolean isTributarySlotTabSelected()
    {
        return tributarySlots != null && tabs.getSelectedComponent() == tributarySlots;
    }

    DetailsTributarySlotsODUConnection getTributarySlots()
    {
        return tributarySlots;
    }

    JTabbedPane getTabs()
    {
        return tabs;
    }

    JTable getTable()
    {
        return table;
    }

    /** Shows the details of aConnection (none when null). */
    void select(CrossConnection aConnection)
    {
        xcon = aConnection;
        if (xcon == null)
        {
            general.setText("");
            tributarySlots.clearFields();
            return;
        }
        general.setText("AID: " + xcon.aid + "\nType: " + xcon.getParameter("CCT") + "\nCircuit ID: "
                + xcon.getParameter("CKTID") + "\nSwitch mate: " + (xcon.mate == null ? "" : xcon.mate.getAID()));
        tributarySlots.setFields(xcon);
    }

    /** Lists the ODU CTP cross-connections again. */
    void retrieve()
    {
        // Builds the retrieval with AID ALL; the listener added below decides what happens on its
        // completion or failure.
        final GenericTL1Operation op = new GenericTL1Operation(RTRV_CRS_ODUCTP, "ALL", session, this, null, null,
                null);
        op.add(new CommandListenerI() {
            public void operationStarted(Operation anOperation, Object aUserData) {}
            public void operationProgress(Operation anOperation, String aProgress, Object aUserData) {}
            public void operationCancelled(Operation anOperation, Object aUserData) {}
            public void operationFailed(Operation anOperation, OperationError anError, Object aUserData)
            {
                // On failure the table keeps its previous rows and only the status line changes,
                // on the Swing event thread.
                SwingUtilities.invokeLater(() -> Context.showStatus(String.valueOf(anError)));
            }
            public void operationCompleted(Operation anOperation, Object aUserData)
            {
                // Both the list and the table are changed inside invokeLater, so the rebuild runs
                // on the event thread.
                SwingUtilities.invokeLater(() -> {
                    // The list and the table rows are emptied together so that their indices stay
                    // aligned during the rebuild.
                    connections.clear();
                    tableModel.setRowCount(0);
                    for (VikingProperties props : op.getPropList())
                    {
                        CrossConnection c = new CrossConnection(props, model.getEquipmentModel());
                        connections.add(c);
                        // A missing to end point shows as an empty cell, while from is read
                        // without a null check.
                        tableModel.addRow(new Object[] {c.from.getAID(), c.to == null ? "" : c.to.getAID(),
                                c.getParameter("CCT"), c.getParameter("CKTID")});
                    }
                    // The rows were rebuilt, so the details are reset to none; the status then
                    // gives the row count, e.g. 12 rows show "12 ODU connections".
                    select(null);
                    Context.showStatus(connections.size() + " ODU connections");
                });
            }
        });
        op.execute();
    }

    /** Shows the received slots retrieved for aConnection, when it is still the one selected. */
    void rxtsRetrieved(CrossConnection aConnection)
    {
        // A result that arrives after the user has moved to another connection leaves the panel as
        // it is.
        if (aConnection.equals(xcon))
            tributarySlots.setFields(xcon);
    }

    /** A retrieval of the received slots failed: tells the user and lets the button be used again. */
    void rxtsFailed(String anError)
    {
        Context.showStatus(anError);
        // With a connection still selected, its fields are written again so the panel reflects the
        // state after the failure.
        if (xcon != null)
            tributarySlots.setFields(xcon);
    }
}
