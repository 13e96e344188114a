/*
 * Hosts a window listing test access sessions: a JTable whose model is the DeleteWarningTable, a
 * status line and a Refresh button. start and Refresh call refresh, which asks the connection
 * model to retrieve the sessions. When the retrieval ends, refresh refills the table and the
 * status line on the Swing thread.
 */
package com.jalnovel.optical.viking.testtoolkit.testaccess;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.tnui.product.Application;

import java.awt.BorderLayout;
import java.awt.Component;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Lists the network element's test access sessions (RTRV-TACC) in the session table the test
 * access screens use; Refresh retrieves them again. Nothing in the code opens the test access
 * tables, so this window is their host (Node menu).
 */
public class TestAccessSessionsApplication implements Application, ResourceAdapter
{
    private final TestAccessConnectionModel model;
    /**
     * Passed to the JTable as its model in getView; it is built over the same connection model.
     */
    private final DeleteWarningTable table;
    /**
     * A single space gives the label its height before any text arrives; as a field, it can be
     * updated even before getView builds the window.
     */
    private final JLabel status = new JLabel(" ");
    private JPanel view;

    public TestAccessSessionsApplication(com.jalnovel.tnui.protocol.Session aSession)
    {
        model = new TestAccessConnectionModel(aSession);
        table = new DeleteWarningTable(model);
    }

    public TestAccessConnectionModel getModel()
    {
        return model;
    }

    public DeleteWarningTable getTable()
    {
        return table;
    }

    public String getTitle()
    {
        return bundle.getStringSafely("ta.title");
    }

    public Component getView()
    {
        // Built on the first call and kept, so every later call returns the same components.
        if (view == null) {
            view = new JPanel(new BorderLayout());
            view.add(new JScrollPane(new JTable(table)), BorderLayout.CENTER);
            JPanel south = new JPanel(new BorderLayout());
            JButton refresh = new JButton("Refresh");
            refresh.addActionListener(e -> refresh());
            south.add(status, BorderLayout.CENTER);
            south.add(refresh, BorderLayout.EAST);
            view.add(south, BorderLayout.SOUTH);
        }
        return view;
    }

    /** Retrieves the sessions and shows them; the status line tells the outcome. */
    public void refresh()
    {
        // Set before the retrieval starts; a completed or failed retrieval replaces it, and a
        // cancelled one leaves it.
        status.setText("Retrieving...");
        model.retrieve(new CommandListenerI() {
            public void operationStarted(Operation op, Object obj) { }
            public void operationProgress(Operation op, String text, Object obj) { }
            public void operationCancelled(Operation op, Object obj) { }
            public void operationCompleted(Operation op, Object obj)
            {
                // The table and label are Swing components, so the update is handed to the Swing
                // thread, whichever thread reports completion.
                SwingUtilities.invokeLater(() -> {
                    // Cleared first so the table holds only the latest retrieval; getSessions
                    // returns a copy of the model's list.
                    table.clear();
                    table.add(model.getSessions());
                    status.setText(model.getSessions().size() + " session(s)");
                });
            }
            public void operationFailed(Operation op, OperationError error, Object obj)
            {
                // Shows the error text the failure carries.
                SwingUtilities.invokeLater(() -> status.setText(error.userErrorText));
            }
        });
    }

    public void start()
    {
        // Each start retrieves the sessions afresh.
        refresh();
    }

    public void stop()
    {
    }

    public void disconnect()
    {
    }
}
