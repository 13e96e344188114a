package com.jalnovel.optical.viking.connections.common;

import javax.swing.DefaultListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * The row selection of a connections table, linked to its table model: when the model's rows
 * are replaced the selection is cleared, so it never points at rows that are gone.
 */
public class LinkedSelectionModel extends DefaultListSelectionModel
{
    private static final long serialVersionUID = 1L;

    public LinkedSelectionModel(TableModel aTableModel)
    {
        aTableModel.addTableModelListener(new TableModelListener()
        {
            public void tableChanged(TableModelEvent e)
            {
                if (e.getType() != TableModelEvent.UPDATE || e.getFirstRow() == TableModelEvent.HEADER_ROW
                        || e.getLastRow() == Integer.MAX_VALUE)
                    clearSelection();
            }
        });
    }
}
