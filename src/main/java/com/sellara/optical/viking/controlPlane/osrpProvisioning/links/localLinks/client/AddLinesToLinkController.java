package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModel;

/**
 * The "Add Lines To Link" button of the Add and Edit OSRP Link dialogs: lists the OSRP lines of
 * the dialog's shelf that are on no other link, ticks those already chosen (or, when editing,
 * those of the link), and puts the ticked ones into the link dialog as its OSRPLINES. The last
 * choice of each dialog is kept until the link controller clears it for a new dialog.
 */
public class AddLinesToLinkController {

    /** The lines last chosen in the Add OSRP Link dialog (a List of AIDs); null when none. */
    Object oldAddLineData;

    /** The lines last chosen in the Edit OSRP Link dialog (a List of AIDs); null when none. */
    Object oldEditLineData;

    private final LocalLinksView view;
    private final LineModel lineModel;

    public AddLinesToLinkController(LocalLinksView aView, Object anApplication, Object aLineModel) {
        view = aView;
        lineModel = (LineModel) aLineModel;
    }

    /** Chooses the lines of a new link. */
    public void addLinesToLinkButtonAddClicked(LinksData aLink, LocalLinksDialog aDialog, String aMode) {
        List<String> chosen = choose(aDialog, null, asList(oldAddLineData, aDialog.getOsrpLines()));
        if (chosen != null) {
            oldAddLineData = chosen;
        }
    }

    /** Chooses the lines of the link being edited (its own lines ticked at first). */
    public void addLinesToLinkButtonEditClicked(LinksData aLink, LocalLinksDialog aDialog, String aMode) {
        String current = aDialog.getOsrpLines().isEmpty() && aLink != null ? aLink.getOsrpLines() : aDialog.getOsrpLines();
        List<String> chosen = choose(aDialog, aLink, asList(oldEditLineData, current));
        if (chosen != null) {
            oldEditLineData = chosen;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> asList(Object anOld, String aLines) {
        if (anOld instanceof List) {
            return (List<String>) anOld;
        }
        return aLines == null || aLines.isEmpty() ? new ArrayList<String>() : Arrays.asList(aLines.split("&"));
    }

    /**
     * The lines of the dialog's shelf free for the link: on no link, or on the link being edited.
     */
    List<LineData> getFreeLines(int aShelf, LinksData aLink) {
        List<LineData> free = new ArrayList<LineData>();
        String linkId = aLink == null ? null : aLink.getId();
        for (Object o : lineModel.getData(aShelf)) {
            LineData line = (LineData) o;
            String onLink = line.getOsrpLink();
            if (onLink.isEmpty() || onLink.equals(linkId)) {
                free.add(line);
            }
        }
        return free;
    }

    /** Shows the free lines with check boxes; OK puts the ticked ones into the link dialog. */
    private List<String> choose(LocalLinksDialog aDialog, LinksData aLink, List<String> aTicked) {
        int shelf;
        try {
            shelf = Integer.parseInt(aDialog.getShelfText().getText().trim());
        } catch (NumberFormatException e) {
            return null;
        }
        List<LineData> lines = getFreeLines(shelf, aLink);
        final JDialog dialog = new JDialog(aDialog, "Add Lines To Link", true);
        JPanel boxes = new JPanel(new GridLayout(0, 1));
        final List<JCheckBox> checks = new ArrayList<JCheckBox>();
        for (LineData line : lines) {
            JCheckBox box = new JCheckBox(line.getKey() + (line.getLabel().isEmpty() ? "" : " (" + line.getLabel() + ")"));
            box.setName(line.getKey());
            box.setSelected(aTicked.contains(line.getKey()));
            checks.add(box);
            boxes.add(box);
        }
        if (lines.isEmpty()) {
            boxes.add(new JLabel("No free OSRP line on shelf " + shelf));
        }
        final List<String> result = new ArrayList<String>();
        final boolean[] ok = { false };
        JButton okButton = new JButton("OK");
        okButton.addActionListener(e -> {
            for (JCheckBox box : checks) {
                if (box.isSelected()) {
                    result.add(box.getName());
                }
            }
            ok[0] = true;
            dialog.dispose();
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(e -> dialog.dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel main = new JPanel(new BorderLayout(5, 5));
        main.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        main.add(new JScrollPane(boxes), BorderLayout.CENTER);
        main.add(buttons, BorderLayout.SOUTH);
        dialog.getContentPane().add(main);
        dialog.pack();
        dialog.setLocationRelativeTo(view);
        dialog.setVisible(true);
        if (!ok[0]) {
            return null;
        }
        aDialog.setOsrpLines(String.join("&", result));
        return result;
    }
}
