package com.jalnovel.common.widgets.table;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A panel showing a {@link BasicTable} in a scroll pane.
 */
public class BasicTablePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final BasicTable table;

    /** A panel over a new, empty table. */
    public BasicTablePanel() {
        this(new BasicTable());
    }

    public BasicTablePanel(BasicTable aTable) {
        super(new BorderLayout());
        table = aTable;
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public BasicTable getTable() {
        return table;
    }
}
