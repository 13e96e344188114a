/*
 * Builds a Swing panel with an optional panel on top, two scrolled tables split vertically in the
 * middle, and a refresh panel at the bottom. The upper table has a right-aligned button row
 * beneath it. createView must run before any setter, because the setters fill or re-border the
 * panels it creates. The setters replace what a holder contains and then revalidate it. The two
 * table-model setters share show, which takes the columns and the row sorter from the model.
 */
package com.jalnovel.common.widgets.view.doubleTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTableModel;

/**
 * The two-table view of an application: a panel over the upper (summary) table (e.g. its filter),
 * the upper table with its buttons, the lower (detail) table and the refresh panel at the bottom.
 * createView builds it; the application then gives it its table models, panels and buttons.
 */
public class DoubleTableController implements DoubleTableControllerI {

    private JPanel view;
    private JPanel northHolder;
    private JPanel upperPanel;
    private JPanel upperButtons;
    private JPanel lowerPanel;
    private JPanel southHolder;
    private final BasicTable upperTable = new BasicTable();
    private final BasicTable lowerTable = new BasicTable();
    /**
     * Not final, because setRefreshPanel replaces it; getRefreshPanel returns whichever panel was
     * set last.
     */
    private JRefreshPanel refreshPanel = new JRefreshPanel();

    /** Builds the (empty) view. */
    public void createView() {
        upperTable.setName("UpperTable");
        lowerTable.setName("LowerTable");
        upperButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 2));
        upperPanel = new JPanel(new BorderLayout());
        upperPanel.add(new JScrollPane(upperTable), BorderLayout.CENTER);
        upperPanel.add(upperButtons, BorderLayout.SOUTH);
        lowerPanel = new JPanel(new BorderLayout());
        lowerPanel.add(new JScrollPane(lowerTable), BorderLayout.CENTER);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, upperPanel, lowerPanel);
        // Gives the upper table 60% of any extra height when the split pane is resized.
        split.setResizeWeight(0.6);
        northHolder = new JPanel(new BorderLayout());
        southHolder = new JPanel(new BorderLayout());
        southHolder.add(refreshPanel, BorderLayout.CENTER);
        view = new JPanel(new BorderLayout());
        view.add(northHolder, BorderLayout.NORTH);
        view.add(split, BorderLayout.CENTER);
        view.add(southHolder, BorderLayout.SOUTH);
    }

    public JComponent getView() {
        return view;
    }

    public JTable getUpperTable() {
        return upperTable;
    }

    public JTable getLowerTable() {
        return lowerTable;
    }

    public JRefreshPanel getRefreshPanel() {
        return refreshPanel;
    }

    /** Shows aPanel (e.g. the filter) above the upper table. */
    public void setPanelOverUpperTable(Component aPanel) {
        // Clears the holder first, so a null panel leaves the area above the upper table empty.
        northHolder.removeAll();
        if (aPanel != null)
            northHolder.add(aPanel, BorderLayout.CENTER);
        // Revalidates so the layout is recomputed after the child changes.
        northHolder.revalidate();
    }

    public void setUpperTableName(String aName) {
        upperPanel.setBorder(BorderFactory.createTitledBorder(aName));
    }

    public void setUpperTableModel(BasicTableModel aModel) {
        show(upperTable, aModel);
    }

    /** The buttons (a Collection or an array of components) under the upper table. */
    public void setDefaultUpperTableButtons(Object theButtons) {
        upperButtons.removeAll();
        // A Collection is copied with toArray and an array is used as it is; anything else, null
        // included, leaves the button row empty.
        Object[] buttons = theButtons instanceof Collection ? ((Collection<?>) theButtons).toArray()
                : theButtons instanceof Object[] ? (Object[]) theButtons : new Object[0];
        // Each element is cast to Component.
        for (Object button : buttons)
            upperButtons.add((Component) button);
        upperButtons.revalidate();
    }

    /** The accessible name of the lower table. */
    public void setLowerTableName(String aName) {
        // Sets only the accessible name, while the visible title comes from setLowerTableTitle's
        // border.
        lowerTable.getAccessibleContext().setAccessibleName(aName);
    }

    public void setLowerTableTitle(String aTitle) {
        lowerPanel.setBorder(BorderFactory.createTitledBorder(aTitle));
    }

    public void setLowerTableModel(BasicTableModel aModel) {
        show(lowerTable, aModel);
    }

    public void setRefreshPanel(JRefreshPanel aPanel) {
        southHolder.removeAll();
        // Reassigns the field as well as swapping the shown component, so getRefreshPanel stays in
        // step with what is displayed.
        refreshPanel = aPanel;
        southHolder.add(aPanel, BorderLayout.CENTER);
        southHolder.revalidate();
    }

    private static void show(BasicTable aTable, BasicTableModel aModel) {
        // Turns auto-creation off before setModel, so that setModel does not build columns from
        // the model; the next step installs the model's own column model instead.
        aTable.setAutoCreateColumnsFromModel(false);
        aTable.setModel(aModel);
        aTable.setColumnModel(aModel.getColumnModel());
        // Installs the model's sorter after the model, so the sorter applies to the model just
        // set.
        aTable.setRowSorter(aModel.getSortedTableMap());
    }
}
