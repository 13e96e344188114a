package com.jalnovel.common.widgets.smtable;

/**
 * A row filter for an SMTable: "the value in column columnKey OPERATOR value", optionally joined
 * to a further predicate. Values are compared as text; a null cell or value counts as "".
 */
public class TableFilterPredicate {

    /** How a cell's text is tested against the predicate's value. */
    public enum Operator {
        /** The cell's text equals the value. */
        EQUALS,
        /** The cell's text starts with the value. */
        STARTSWITH;

        boolean test(String cell, String value) {
            return this == EQUALS ? cell.equals(value) : cell.startsWith(value);
        }
    }

    /** How this predicate joins the next one. */
    public enum Conjunction {
        /** This predicate stands alone; the next one is not consulted. */
        NONE,
        /** A row must pass this predicate and the next one. */
        AND
    }

    private final String columnKey;
    private final Operator operator;
    private final Object value;
    private final Conjunction conjunction;
    private final TableFilterPredicate next;

    /**
     * @param aColumnKey   model key of the column tested
     * @param anOperator   the test
     * @param aValue       the value tested against (compared through toString)
     * @param aConjunction how next is joined; with NONE, next is ignored
     * @param aNext        the following predicate, may be null
     */
    public TableFilterPredicate(String aColumnKey, Operator anOperator, Object aValue,
            Conjunction aConjunction, TableFilterPredicate aNext) {
        columnKey = aColumnKey;
        operator = anOperator;
        value = aValue;
        conjunction = aConjunction;
        next = aNext;
    }

    /** True when row modelRow of aModel passes this predicate (and the ones it is joined to). */
    public boolean accept(TableDataModel aModel, int modelRow) {
        Object cell = aModel.getValueAt(modelRow, columnKey);
        boolean passed = operator.test(cell == null ? "" : cell.toString(),
                value == null ? "" : value.toString());
        if (passed && conjunction == Conjunction.AND && next != null) {
            return next.accept(aModel, modelRow);
        }
        return passed;
    }
}
