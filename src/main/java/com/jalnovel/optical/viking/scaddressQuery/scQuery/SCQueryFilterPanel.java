package com.jalnovel.optical.viking.scaddressQuery.scQuery;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The caption line of the SC Query screen ("bird beak"): it shows the choices of the last run
 * (channel, device type, repeater, direction, command) so the table can be read against them.
 */
public class SCQueryFilterPanel extends JPanel {
    private final SCQueryView view;
    private final JLabel birdBeak = new JLabel(" ");
    private List<Object> selected = new ArrayList<>();

    public SCQueryFilterPanel(SCQueryView aView) {
        super(new FlowLayout(FlowLayout.LEFT));
        view = aView;
        add(birdBeak);
    }

    public JLabel getBirdBeak() {
        return birdBeak;
    }

    /** Records the current choices of the view's combos. */
    public void setSelectedFilter() {
        selected = new ArrayList<>();
        for (JComboBox<?> c : new JComboBox<?>[] {view.getSupervisoryChannelComboBox(), view.getDevTypeComboBox(),
                view.getRepeaterComboBox(), view.getDirectionComboBox(), view.getCommandCodeComboBox()}) {
            selected.add(c.getSelectedItem());
        }
    }

    public List getSelectedFilter() {
        return selected;
    }

    public String getBirdbeakCaption() {
        StringBuilder b = new StringBuilder("SC Query");
        for (Object o : selected) {
            if (o != null) {
                b.append(" > ").append(o);
            }
        }
        return b.toString();
    }
}
