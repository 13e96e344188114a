package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;

/**
 * The time slot selector of a VEP payload: one check box per time slot of the facility (box i is
 * slot i + 1). Only the slots where a payload of the chosen size can start are open; the slots in
 * use are shown but closed. The {@link VEPController} widens a ticked start to the payload's block
 * and reads the chosen slots back; OK, Apply, Cancel and Help are handled there.
 */
public class TimeslotSelectorDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private static final int COLUMNS = 16;

    private final JCheckBox[] checkBoxes;
    private final JButton okButton = new JButton(SNCConstants.OK);
    private final JButton applyButton = new JButton(SNCConstants.APPLY);
    private final JButton cancelButton = new JButton(SNCConstants.CANCEL);
    private final JButton helpButton = new JButton(SNCConstants.HELP);

    /**
     * @param aParent the owner
     * @param aModal whether the dialog is modal
     * @param aShowApply whether the Apply button is offered
     * @param aController the VEP tab's controller
     * @param aSdhMode true when the slots are counted in SDH (VC4) units
     * @param aTimeslotRange the number of slots of the facility
     * @param aSncSize the number of slots a payload of the chosen rate takes
     * @param aAvailTimeslots the slots where such a payload can start; null for all
     * @param aAllTimeslots every start slot of the facility for that rate (null when unknown)
     */
    public TimeslotSelectorDialog(JFrame aParent, boolean aModal, boolean aShowApply, VEPController aController,
            boolean aSdhMode, int aTimeslotRange, int aSncSize, Object[] aAvailTimeslots, Object[] aAllTimeslots) {
        super(aParent, aModal);
        setTitle(SNCConstants.TIMESLOT_SELECT);
        Set<String> avail = null;
        if (aAvailTimeslots != null) {
            avail = new HashSet<String>();
            for (Object o : aAvailTimeslots) {
                avail.add(String.valueOf(o).trim());
            }
        }
        int range = Math.max(aTimeslotRange, 1);
        checkBoxes = new JCheckBox[range];
        JPanel grid = new JPanel(new GridLayout(0, COLUMNS, 2, 2));
        for (int i = 0; i < range; i++) {
            String slot = String.valueOf(i + 1);
            checkBoxes[i] = new JCheckBox(slot);
            checkBoxes[i].setEnabled(avail == null || avail.contains(slot));
            grid.add(checkBoxes[i]);
        }
        String unit = aSdhMode ? "VC4" : "STS-1";
        JLabel info = new JLabel(SNCConstants.TIMESLOT + " 1-" + range + " (" + unit + "), " + aSncSize
                + (aAllTimeslots != null ? ", " + Arrays.asList(aAllTimeslots).size() + " start slots" : ""));
        cancelButton.addActionListener(e -> dispose());
        applyButton.setVisible(aShowApply);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 4));
        buttons.add(okButton);
        buttons.add(applyButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);

        JPanel main = new JPanel(new BorderLayout(5, 5));
        main.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        main.add(info, BorderLayout.NORTH);
        main.add(new JScrollPane(grid), BorderLayout.CENTER);
        main.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(main);
        pack();
    }

    /** The slot check boxes; box i is slot i + 1. */
    public JCheckBox[] getCheckBox() {
        return checkBoxes;
    }

    public JButton getOkButton() {
        return okButton;
    }

    public JButton getApplyButton() {
        return applyButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public JButton getHelpButton() {
        return helpButton;
    }
}
