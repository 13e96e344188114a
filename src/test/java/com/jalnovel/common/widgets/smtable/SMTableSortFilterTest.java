/*
 * Exercises the AID comparators on plain collections, then tests an SMTable built on the
 * event-dispatch thread over a small in-memory model. The table test covers a compound filter, a
 * sort, selection by model row and rows added after the table exists. The Rows model tells the
 * table about each addition through its listeners, which is how the visible count and the sort
 * order follow the data.
 */
package com.jalnovel.common.widgets.smtable;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.common.widgets.table.SlotComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The rules the tables rest on: AIDs ordered by their numbers, an SMTable's filter, sort and
 * model-row mapping, and its following of the data model's changes.
 */
class SMTableSortFilterTest {

    @Test
    void aidOrderAndTableSortFilter() throws Exception {
        List<String> ids = new ArrayList<>(Arrays.asList("OTM2-1-10-1", "ADJ-2", "OTM2-1-2-1", "ADJ-10"));
        // Numbers inside an AID compare as numbers, so 2 comes before 10, and the ADJ prefix
        // orders ahead of OTM2.
        Collections.sort(ids, new IdComparator<String>());
        assertEquals(Arrays.asList("ADJ-2", "ADJ-10", "OTM2-1-2-1", "OTM2-1-10-1"), ids);

        // By location whatever the type; two AIDs at one location stay distinct.
        TreeSet<String> slots = new TreeSet<>(new SlotComparator<String>());
        slots.addAll(Arrays.asList("OTM2-1-10", "WSS-1-2", "OTM2-1-2", "SHELF-3"));
        // Slot 2 sorts before slot 10 by number, OTM2-1-2 comes ahead of WSS-1-2 at the same slot,
        // and SHELF-3 comes last.
        assertEquals(Arrays.asList("OTM2-1-2", "WSS-1-2", "OTM2-1-10", "SHELF-3"), new ArrayList<>(slots));

        // Swing work runs on the event-dispatch thread. A failed assertion there comes back
        // wrapped in InvocationTargetException and fails the test.
        SwingUtilities.invokeAndWait(() -> {
            Rows model = new Rows();
            model.add("OTM2-1-10-1", "IS");
            model.add("OTM2-1-2-1", "OOS");
            model.add("OTM2-1-3-1", "IS");
            model.add("WSS-1-4", "IS");
            SMTable table = new SMTable(new View(), model, null);
            // A one-element array lets the anonymous listener record the count.
            int[] visible = {-1};
            table.addTableRowListener(new TableRowListener() {
                public void rowsSelected(List<Integer> modelRowIndexes) {
                }

                public void rowsVisible(int rowCount) {
                    visible[0] = rowCount;
                }
            });

            // State IS AND an AID starting with OTM2 keeps model rows 0 and 2, because row 1 is
            // OOS and row 3 is a WSS.
            table.setFilter(new TableFilterPredicate("State", TableFilterPredicate.Operator.EQUALS, "IS",
                    TableFilterPredicate.Conjunction.AND,
                    new TableFilterPredicate("AID", TableFilterPredicate.Operator.STARTSWITH, "OTM2",
                            TableFilterPredicate.Conjunction.NONE, null)));
            assertEquals(2, table.getVisibleRowCount());
            assertEquals(2, visible[0]);

            // Sorting column 0 ascending puts OTM2-1-3-1 (model row 2) ahead of OTM2-1-10-1 (model
            // row 0).
            table.getTable().getRowSorter().setSortKeys(
                    Collections.singletonList(new RowSorter.SortKey(0, SortOrder.ASCENDING)));
            table.setSelectedModelRows(Arrays.asList(0, 2, 1));  // row 1 is filtered out
            // Selected model rows come back in view order, 2 before 0.
            assertEquals(Arrays.asList(2, 0), table.getSelectedModelRows());

            model.add("OTM2-1-1-1", "IS");
            assertEquals(3, visible[0]);
            // The new row passes the filter, raises the count to 3 and sorts to the top.
            assertEquals("OTM2-1-1-1", table.getTable().getValueAt(0, 0));

            table.setFilter(null);
            assertEquals(5, table.getVisibleRowCount());
        });
    }

    @Test
    void aRowAddedKeepsTheSelection() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Rows model = new Rows();
            model.add("OTM2-1-2-1", "IS");
            model.add("OTM2-1-3-1", "IS");
            SMTable table = new SMTable(new View(), model, null);
            table.setSelectedModelRows(Arrays.asList(1));
            model.add("OTM2-1-4-1", "IS");
            // Adding a row after the selected one leaves model row 1 selected.
            assertEquals(Arrays.asList(1), table.getSelectedModelRows());
        });
    }

    /** Rows of (AID, State), telling listeners of added rows. */
    private static class Rows implements TableDataModel {
        private final List<String[]> rows = new ArrayList<>();
        private final List<TableDataModelListener> listeners = new ArrayList<>();

        void add(String aid, String state) {
            rows.add(new String[] {aid, state});
            for (TableDataModelListener l : listeners) {
                // The new row's index is its position at the end of the list.
                l.rowAdded(rows.size() - 1);
            }
        }

        public int getRowCount() {
            return rows.size();
        }

        public Object getValueAt(Integer rowIndex, String modelKey) {
            // Any key other than AID reads the State column.
            return rows.get(rowIndex)["AID".equals(modelKey) ? 0 : 1];
        }

        public void addDataModelListener(TableDataModelListener l) {
            listeners.add(l);
        }
    }

    private static class View implements TableViewDefinition {
        public String[] getColumnKeys() {
            return new String[] {"AID", "State"};
        }

        public String getColumnName(String aKey) {
            return aKey;
        }

        public int getColumnWidth(String aKey) {
            return 0;
        }
    }
}
