package com.jalnovel.optical.viking.scaddressQuery.scQuery;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.scaddressQuery.common.SCQueryResourceI;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The SC Query screen: the choice of supervisory channel, device type, repeater, direction,
 * command, timeout and retries (jPanel2), the Start/Cancel/Clear/Save As buttons, and the
 * request/response window with the table of answers (requestResponsePanel).
 */
public class SCQueryView extends JPanel implements SCQueryResourceI {
    private SCQueryController controller;
    private final JComboBox supervisoryChannelComboBox = new JComboBox();
    private final JComboBox devTypeComboBox = new JComboBox(DEVICETYPE_VALUES);
    private final JComboBox repeaterComboBox = new JComboBox();
    private final JComboBox directionComboBox = new JComboBox(DIRECTION_VALUES);
    private final JComboBox commandCodeComboBox = new JComboBox();
    private final JComboBox responseLevelComboBox = new JComboBox(new Object[] {RESPONSELEVEL1, RESPONSELEVEL2,
            RESPONSELEVEL3, RESPONSELEVEL4, RESPONSELEVEL5, RESPONSELEVEL6, RESPONSELEVEL7, RESPONSELEVEL8});
    private final JComboBox timeOutComboBox = new JComboBox(new Object[] {"10", "20", "30", "60"});
    private final JTextField numberOfRetriesTextField = new JTextField("0", 3);
    private final JLabel jLblResponseLevel = new JLabel("Response Level");
    private final JButton startButton = new JButton("Start");
    private final JButton cancelButton = new JButton("Cancel");
    private final JButton clearButton = new JButton("Clear");
    private final JButton saveAsButton = new JButton("Save As...");
    private final JProgressBar progressBar = new JProgressBar();
    private final JTextArea displayWindow = new JTextArea(8, 60);
    private final BasicTable table = new BasicTable();
    private final UpdatePanel updatePanel = new UpdatePanel();
    private final JLabel updateTimeLabel = new JLabel(" ");
    private final JPanel jPanel2 = new JPanel(new GridBagLayout());
    private final JPanel requestResponsePanel = new JPanel(new BorderLayout());
    private final SCQueryFilterPanel filterPanel;

    public SCQueryView(SCQueryController aController) {
        super(new GridBagLayout());
        controller = aController;
        filterPanel = new SCQueryFilterPanel(this);
        table.setModel(aController.getScTableModel());
        table.setAutoCreateColumnsFromModel(true);
        displayWindow.setEditable(false);

        String[] labels = {"Supervisory Channel", "Device Type", "Repeater", "Direction", "Command", "Timeout (s)", "Retries"};
        Component[] fields = {supervisoryChannelComboBox, devTypeComboBox, repeaterComboBox, directionComboBox,
                commandCodeComboBox, timeOutComboBox, numberOfRetriesTextField};
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 0, 0, 10);
        for (int i = 0; i < labels.length; i++) {
            c.gridx = i;
            c.gridy = 0;
            jPanel2.add(new JLabel(labels[i]), c);
            c.gridy = 1;
            jPanel2.add(fields[i], c);
        }
        jPanel2.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        progressBar.setVisible(false);
        buttons.add(progressBar);
        buttons.add(startButton);
        buttons.add(cancelButton);
        buttons.add(clearButton);
        buttons.add(saveAsButton);
        cancelButton.setEnabled(false);
        saveAsButton.setEnabled(false);

        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(displayWindow), new JScrollPane(table));
        split.setResizeWeight(0.4);
        // the family B response-amplitude request/response line; the controller shows it only
        // for family B channels
        requestResponsePanel.setBorder(BorderFactory.createTitledBorder("Response Amplitude"));
        requestResponsePanel.add(new JLabel("Set or read the response level of the chosen repeater with the Setup/Get Response Amplitude commands."),
                BorderLayout.CENTER);

        JPanel top = new JPanel(new BorderLayout());
        top.add(filterPanel, BorderLayout.WEST);
        JPanel refresh = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        refresh.add(updateTimeLabel);
        refresh.add(updatePanel);
        top.add(refresh, BorderLayout.EAST);

        GridBagConstraints g = new GridBagConstraints();
        g.gridx = 0;
        g.gridwidth = 5;
        g.fill = GridBagConstraints.HORIZONTAL;
        g.weightx = 1;
        g.gridy = 0;
        add(top, g);
        g.gridy = 1;
        add(jPanel2, g);
        g.gridy = 2;
        g.insets = new Insets(12, 2, 0, 2);
        add(requestResponsePanel, g);
        g.gridy = 3;
        g.fill = GridBagConstraints.BOTH;
        g.weighty = 1;
        g.insets = new Insets(6, 2, 0, 2);
        add(split, g);
        g.gridy = 4;
        g.weighty = 0;
        g.fill = GridBagConstraints.HORIZONTAL;
        g.insets = new Insets(0, 0, 0, 0);
        add(buttons, g);
    }

    /**
     * Fills the channel combo with the OSIC/ISS facilities of the shelf that carry a
     * supervisory channel. False when there is none.
     */
    @SuppressWarnings("unchecked")
    public boolean populateSupervisoryChannelComboBox() {
        Collection<FacilityI> facs = new ArrayList<>();
        Object data = controller.getSCModel().getEquipmentModel().getFacilityModel().getData();
        if (data instanceof Collection) {
            facs.addAll((Collection<FacilityI>) data);
        }
        List<String> cards = controller.getSupportedOSICISSCards(facs);
        Object current = supervisoryChannelComboBox.getSelectedItem();
        supervisoryChannelComboBox.removeAllItems();
        for (String s : cards) {
            supervisoryChannelComboBox.addItem(s);
        }
        if (current != null && cards.contains(current.toString())) {
            supervisoryChannelComboBox.setSelectedItem(current);
        }
        return supervisoryChannelComboBox.getItemCount() > 0;
    }

    public JComboBox getSupervisoryChannelComboBox() {
        return supervisoryChannelComboBox;
    }

    public JComboBox getDevTypeComboBox() {
        return devTypeComboBox;
    }

    public JComboBox getRepeaterComboBox() {
        return repeaterComboBox;
    }

    public JComboBox getDirectionComboBox() {
        return directionComboBox;
    }

    public JComboBox getCommandCodeComboBox() {
        return commandCodeComboBox;
    }

    public JComboBox getResponseLevelComboBox() {
        return responseLevelComboBox;
    }

    public JComboBox getTimeOutComboBox() {
        return timeOutComboBox;
    }

    public JTextField getNumberOfRetriesTextField() {
        return numberOfRetriesTextField;
    }

    public JLabel getJLblResponseLevel() {
        return jLblResponseLevel;
    }

    public JPanel getJPanel2() {
        return jPanel2;
    }

    public JPanel getRequestResponsePanel() {
        return requestResponsePanel;
    }

    /** The progress of a run ("n of m complete"), shown from the first command on. */
    public JProgressBar getProgressBar() {
        return progressBar;
    }

    public JButton getStartButton() {
        return startButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public JButton getClearButton() {
        return clearButton;
    }

    public JButton getSaveAsButton() {
        return saveAsButton;
    }

    public JTextArea getDisplayWindow() {
        return displayWindow;
    }

    public BasicTable getScrollPaneTable() {
        return table;
    }

    public UpdatePanel getUpdatePanel() {
        return updatePanel;
    }

    public SCQueryFilterPanel getFilterPanel() {
        return filterPanel;
    }

    public void repaintTable() {
        table.revalidate();
        table.repaint();
    }

    public void setBackgroundForTable(Color aColor) {
        table.setBackground(aColor);
    }

    public void setSaveAsButtonEnabled(boolean anEnabled) {
        saveAsButton.setEnabled(anEnabled);
    }

    /** Shows when the equipment and facilities were last refreshed (null clears it). */
    public void setUpdateTime(Object aTime) {
        if (aTime instanceof Date) {
            updateTimeLabel.setText("Updated " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) aTime));
        } else {
            updateTimeLabel.setText(aTime == null ? " " : aTime.toString());
        }
    }

    public void setViewEnabled(boolean anEnabled) {
        for (Component c : new Component[] {supervisoryChannelComboBox, devTypeComboBox, repeaterComboBox,
                directionComboBox, commandCodeComboBox, responseLevelComboBox, timeOutComboBox,
                numberOfRetriesTextField, startButton, clearButton, table}) {
            c.setEnabled(anEnabled);
        }
    }

    public void destroy() {
        removeAll();
        controller = null;
    }
}
