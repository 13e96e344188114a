package com.sellara.optical.viking.reconfig.fwk;

import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigTableView;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Layout shared by the DOC steps of the reconfiguration tools (DOCs out of service, DOCs back in
 * service): instructions on top, the DOC table with its buttons, the channel table of the
 * selected DOC with its buttons, and a "Confirm completion" button in the controller's bar. Each
 * tool's step view wires the buttons to its own step model.
 */
@SuppressWarnings("serial")
public abstract class DocStepView extends JPanel implements ReconfigInterface {

    protected ReconfigController reconfigController;
    private final String instructions;
    private final JPanel docButtons = new JPanel(new GridLayout(0, 1, 4, 4));
    private final JPanel channelButtons = new JPanel(new GridLayout(0, 1, 4, 4));
    protected JButton confirmCompletionButton;
    private ReconfigTableView docTable;
    private ReconfigTableView channelTable;

    protected DocStepView(ReconfigController aController, String anInstructions) {
        super(new BorderLayout());
        reconfigController = aController;
        instructions = anInstructions;
    }

    /** Lays out the two tables; the subclass calls it from initializeStep once they exist. */
    protected void layoutStep(ReconfigTableView aDocTable, ReconfigTableView aChannelTable) {
        docTable = aDocTable;
        channelTable = aChannelTable;
        JPanel docs = new JPanel(new BorderLayout(6, 6));
        docs.setBorder(BorderFactory.createTitledBorder("DOCs"));
        docs.add(aDocTable, BorderLayout.CENTER);
        JPanel db = new JPanel(new BorderLayout());
        db.add(docButtons, BorderLayout.NORTH);
        docs.add(db, BorderLayout.EAST);
        JPanel chs = new JPanel(new BorderLayout(6, 6));
        chs.setBorder(BorderFactory.createTitledBorder("Channels of the selected DOC"));
        chs.add(aChannelTable, BorderLayout.CENTER);
        JPanel cb = new JPanel(new BorderLayout());
        cb.add(channelButtons, BorderLayout.NORTH);
        chs.add(cb, BorderLayout.EAST);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, docs, chs);
        split.setResizeWeight(0.5);
        JScrollPane instr = new JScrollPane(Utils.getInstructionPane(instructions));
        instr.setPreferredSize(new java.awt.Dimension(600, 70));
        add(instr, BorderLayout.NORTH);
        add(split, BorderLayout.CENTER);
        aDocTable.getTable().getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting())
                docSelected(getSelectedRowInDocTable());
        });
        aChannelTable.getTable().getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting())
                validateScreen();
        });
        confirmCompletionButton = new JButton("Confirm completion");
        confirmCompletionButton.addActionListener(e -> {
            reconfigController.logButtonClickedMsg("Confirm completion");
            confirmCompletion();
        });
    }

    /** Adds a button beside the DOC table. */
    protected JButton addDocButton(final String aLabel, final Runnable anAction) {
        return addTo(docButtons, aLabel, anAction);
    }

    /** Adds a button beside the channel table. */
    protected JButton addChannelButton(final String aLabel, final Runnable anAction) {
        return addTo(channelButtons, aLabel, anAction);
    }

    private JButton addTo(JPanel aPanel, final String aLabel, final Runnable anAction) {
        JButton b = new JButton(aLabel);
        b.addActionListener(e -> {
            reconfigController.logButtonClickedMsg(aLabel);
            anAction.run();
            validateScreen();
        });
        aPanel.add(b);
        return b;
    }

    /** The user selected a DOC row (-1: none). */
    protected abstract void docSelected(int aRow);

    /** The step is done: it passes and the next step opens. */
    protected void confirmCompletion() {
        reconfigController.stepSuccess();
        reconfigController.unblockNextStep();
        validateScreen();
    }

    public void refreshButtons() {
        reconfigController.addGlueAndButton(confirmCompletionButton);
    }

    public int getSelectedRowInDocTable() {
        return docTable.getSelectedRow();
    }

    public int getSelectedRowInDocChannelsTable() {
        return channelTable.getSelectedRow();
    }

    public void setSelectedRowInDocTable(Integer aRow) {
        docTable.setSelectedRow(aRow);
    }

    public void closeDialogs() {
    }
}
