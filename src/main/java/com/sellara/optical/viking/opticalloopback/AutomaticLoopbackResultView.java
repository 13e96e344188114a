/*
 * Shows the result rows in a dialog table and writes them to a CSV file the user picks. The same
 * list is given to the table model, which keeps it without copying, and is also read by save, so
 * the table and the file come from one list. A successful save calls
 * controller.setSaveClicked(false). An IOException shows an error message instead and leaves the
 * flag unchanged.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.common.app.equipmentFacility.OpticalLoopbackConstant;
import com.jalnovel.tnui.app.Context;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The loopback results of the selected adjacencies (ADJ, Step, Action), with Save As (a CSV file)
 * and Ok. Saving marks the controller's results as saved.
 */
public class AutomaticLoopbackResultView extends JDialog {

    private static final long serialVersionUID = 1L;

    private final List<Map<String, String>> rows;
    private final AutomaticLoopbackControler controller;

    public AutomaticLoopbackResultView(List<Map<String, String>> resultRows, AutomaticLoopbackControler aController) {
        // The dialog's owner is the application frame from Context.
        super(Context.getFrame());
        rows = resultRows;
        controller = aController;
        LoopBackTableModel model = new LoopBackTableModel();
        // populateTable keeps this list rather than copying it.
        model.populateTable(resultRows);
        ResourceAdapter bundle = new ResourceAdapter(OpticalLoopbackConstant.OPTICAL_LOOPBACK_GENERAL,
                AutomaticLoopbackResultView.class.getClassLoader());
        SiteManagerTable table = new SiteManagerTable(new PropertiesTableView(bundle, OpticalLoopbackConstant.LOG_RESULT), model, null);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(table.getComponent(), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton save = new JButton(OpticalLoopbackConstant.SAVE_BUTTON);
        // This button is labelled with CANCEL_BUTTON and only hides the dialog; it does not
        // dispose it.
        JButton ok = new JButton(OpticalLoopbackConstant.CANCEL_BUTTON);
        save.addActionListener(e -> saveAs());
        ok.addActionListener(e -> setVisible(false));
        buttons.add(save);
        buttons.add(ok);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    private void saveAs() {
        JFileChooser chooser = new JFileChooser();
        // A default file name is proposed. If the chooser is cancelled, nothing is written and the
        // flag is left unchanged.
        chooser.setSelectedFile(new File("loopback-result.csv"));
        if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
            return;
        try {
            save(chooser.getSelectedFile());
            // Reached only when save returned without throwing.
            controller.setSaveClicked(false);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Writes the rows as CSV: ADJ, Step, Action. */
    void save(File aFile) throws IOException {
        // PrintWriter creates or truncates the file and writes UTF-8. try-with-resources closes
        // the file even when a write fails.
        try (PrintWriter out = new PrintWriter(aFile, "UTF-8")) {
            out.println("ADJ,Step,Action");
            for (Map<String, String> row : rows)
                out.println(csv(row.get("ADJ")) + "," + csv(row.get("Step")) + "," + csv(row.get("Action")));
        }
    }

    private static String csv(String aValue) {
        String value = aValue == null ? "" : aValue;
        // A value containing a comma or a quote is wrapped in quotes, with each inner quote
        // doubled. For example, a"b,c becomes "a""b,c".
        return value.contains(",") || value.contains("\"") ? "\"" + value.replace("\"", "\"\"") + "\"" : value;
    }
}
