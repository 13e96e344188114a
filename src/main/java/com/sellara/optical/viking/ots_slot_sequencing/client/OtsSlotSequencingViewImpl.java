/*
 * Builds the Swing panel for the OTS slot sequencing screen and hands out its parts: five buttons,
 * the template-family field, the shelf selector, the refresh panel and four tables, each paired
 * with its own data model. Everything is built in the Guice-injected constructor. The class
 * attaches no behaviour itself: callers add action listeners through the add methods, and they
 * drive enabling and table contents through the getters. All buttons start disabled and the
 * template field read-only, so only callers can enable or fill them.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingView;
import com.google.inject.Inject;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

/**
 * The OTS slot sequencing window: the shelf selector and refresh panel on top; on the left the
 * OTSs of the shelf (summary and the attributes of the selected one) with Create, Edit, Delete and
 * Convert; on the right the slot sequences of the selected OTS, the add/drop order of the selected
 * sequence, the template family and Edit.
 */
public class OtsSlotSequencingViewImpl implements OtsSlotSequencingView {

    /**
     * Root panel returned by getView; the NORTH area holds the shelf and refresh strip and the
     * CENTER area holds the split pane.
     */
    private final JPanel view = new JPanel(new BorderLayout(6, 6));
    private final JRefreshPanel refreshPanel = new JRefreshPanel();
    private final ShelfSelectorPanel shelfPanel;

    /**
     * Button labels are looked up in the bundle by key as the fields are initialised, which
     * happens before the constructor body runs.
     */
    private final JButton createOts = new JButton(bundle.getStringSafely("OTS.Create"));
    private final JButton editOts = new JButton(bundle.getStringSafely("OTS.Edit"));
    private final JButton deleteOts = new JButton(bundle.getStringSafely("OTS.Delete"));
    private final JButton convertOts = new JButton(bundle.getStringSafely("OTS.Convert"));
    private final JButton editSequence = new JButton(bundle.getStringSafely("TOPO.Edit"));
    private final JTextField templateFamily = new JTextField(20);

    /**
     * The view creates and owns each model; the matching table is built on it in the constructor,
     * and getters expose both.
     */
    private final OtsSlotSequencingOTSSummaryTableModel otsSummaryModel = new OtsSlotSequencingOTSSummaryTableModel();
    private final OtsSlotSequencingOTSDetailsTableModel otsDetailsModel = new OtsSlotSequencingOTSDetailsTableModel();
    private final OtsSlotSequencingSummaryTableModel seqSummaryModel = new OtsSlotSequencingSummaryTableModel();
    private final DetailPanelTableModel seqDetailsModel = new DetailPanelTableModel();
    private final SMTable otsSummaryTable;
    private final SMTable otsDetailsTable;
    private final SMTable seqSummaryTable;
    private final SMTable seqDetailsTable;

    @Inject
    public OtsSlotSequencingViewImpl(Viking aViking) {
        view.setName("OtsSlotSequencingView");
        shelfPanel = new ShelfSelectorPanel(aViking, null, ShelfSelectorPanel.LabelLocation.LEFT);
        // Each table pairs a PropertiesTableView, built from the bundle with its own key prefix,
        // with its model; the four prefixes keep the tables' keys apart.
        otsSummaryTable = new SiteManagerTable(new PropertiesTableView(bundle, "OTS.Summary."), otsSummaryModel, null);
        otsDetailsTable = new SiteManagerTable(new PropertiesTableView(bundle, "OTS.Details."), otsDetailsModel, null);
        seqSummaryTable = new SiteManagerTable(new PropertiesTableView(bundle, "TOPO.Summary."), seqSummaryModel, null);
        seqDetailsTable = new SiteManagerTable(new PropertiesTableView(bundle, "TOPO.Details."), seqDetailsModel, null);
        // No button is usable until a caller enables it.
        for (JButton b : new JButton[] {createOts, editOts, deleteOts, convertOts, editSequence}) {
            b.setEnabled(false);
        }
        // Read-only; callers fill it through getTemplateFamilyField.
        templateFamily.setEditable(false);

        JPanel top = new JPanel(new BorderLayout());
        top.add(shelfPanel, BorderLayout.WEST);
        top.add(refreshPanel, BorderLayout.EAST);
        view.add(top, BorderLayout.NORTH);

        JPanel ots = new JPanel(new BorderLayout(4, 4));
        ots.setBorder(BorderFactory.createTitledBorder(bundle.getStringSafely("OTS.Title")));
        // The 2x1 grid puts the summary above the details and gives both the same height.
        JPanel otsTables = new JPanel(new GridLayout(2, 1, 4, 4));
        otsTables.add(otsSummaryTable.getComponent());
        otsTables.add(otsDetailsTable.getComponent());
        ots.add(otsTables, BorderLayout.CENTER);
        ots.add(buttons(createOts, editOts, deleteOts, convertOts), BorderLayout.SOUTH);

        JPanel seq = new JPanel(new BorderLayout(4, 4));
        seq.setBorder(BorderFactory.createTitledBorder(bundle.getStringSafely("TOPO.Title")));
        // The template family label and field sit above the sequence tables, aligned left.
        JPanel family = new JPanel(new FlowLayout(FlowLayout.LEFT));
        family.add(new JLabel(bundle.getStringSafely("TemplateFamily")));
        family.add(templateFamily);
        seq.add(family, BorderLayout.NORTH);
        JPanel seqTables = new JPanel(new GridLayout(2, 1, 4, 4));
        seqTables.add(seqSummaryTable.getComponent());
        seqTables.add(seqDetailsTable.getComponent());
        seq.add(seqTables, BorderLayout.CENTER);
        seq.add(buttons(editSequence), BorderLayout.SOUTH);

        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, ots, seq);
        // A resize weight of 0.4 gives 40% of any extra width to the OTS side; widening by 100 px
        // adds 40 px on the left and 60 px on the right.
        split.setResizeWeight(0.4);
        view.add(split, BorderLayout.CENTER);
        // Preferred size only hints at the starting size for whatever container packs the view.
        view.setPreferredSize(new Dimension(1000, 600));
    }

    /**
     * Puts the given buttons left-aligned, in the order passed.
     */
    private static JComponent buttons(JButton... someButtons) {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (JButton b : someButtons) {
            p.add(b);
        }
        return p;
    }

    public void addCreateOtsButtonActionListener(ActionListener al) {
        createOts.addActionListener(al);
    }

    public void addEditOtsButtonActionListener(ActionListener al) {
        editOts.addActionListener(al);
    }

    public void addEditSequenceButtonActionListener(ActionListener al) {
        editSequence.addActionListener(al);
    }

    public void addDeleteOtsButtonActionListener(ActionListener al) {
        deleteOts.addActionListener(al);
    }

    public void addConvertOtsButtonActionListener(ActionListener al) {
        convertOts.addActionListener(al);
    }

    public JRefreshPanel getRefreshPanel() {
        return refreshPanel;
    }

    public ShelfSelector getShelfSelector() {
        // Asks the panel each time instead of caching the selector.
        return shelfPanel.getShelfSelector();
    }

    public JPanel getView() {
        return view;
    }

    public JButton getOTSCreateButton() {
        return createOts;
    }

    public JButton getOTSEditButton() {
        return editOts;
    }

    public JButton getOTSDeleteButton() {
        return deleteOts;
    }

    public JButton getOTSConvertButton() {
        return convertOts;
    }

    public JButton getSlotSequenceEditButton() {
        return editSequence;
    }

    public JTextField getTemplateFamilyField() {
        return templateFamily;
    }

    /** The number of the selected shelf as text, or null when none is selected. */
    public String getCurrentShelf() {
        MemberShelf shelf = getShelfSelector().getSelectedShelf();
        // A shelf number of zero or less counts as no selection; for example, shelf 3 gives "3",
        // while shelf 0 gives null.
        return shelf == null || shelf.getShelfNumber() <= 0 ? null : String.valueOf(shelf.getShelfNumber());
    }

    public SMTable getSlotSequenceSummaryTable() {
        return seqSummaryTable;
    }

    public OtsSlotSequencingSummaryTableModel getSeqSummaryTableModel() {
        return seqSummaryModel;
    }

    public DetailPanelTableModel getSlotSequenceDetailsTableModel() {
        return seqDetailsModel;
    }

    public SMTable getOssOTSSummaryTable() {
        return otsSummaryTable;
    }

    public OtsSlotSequencingOTSSummaryTableModel getOssOTSSummaryTableModel() {
        return otsSummaryModel;
    }

    public SMTable getOssOTSDetailsTable() {
        return otsDetailsTable;
    }

    public OtsSlotSequencingOTSDetailsTableModel getOssOTSDetailsTableModel() {
        return otsDetailsModel;
    }
}
