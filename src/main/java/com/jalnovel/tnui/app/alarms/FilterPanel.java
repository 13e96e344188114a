package com.jalnovel.tnui.app.alarms;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The filter of an alarm or event list: a check box per severity (critical, major, minor,
 * warning, cleared), all checked at first, in the check box panel (row 1, columns 1 to 5) inside
 * the filter panel. A subclass adds its own controls and applies the check boxes in
 * itemStateChanged.
 */
public abstract class FilterPanel extends JPanel implements ItemListener
{
    private static final long serialVersionUID = 1L;

    /** The panel of the check boxes; made by {@link #getCheckBoxPanel()}. */
    protected JPanel checkBoxPanel;

    private JPanel filterPanel;

    private JCheckBox criticalFilterCheckbox;
    private JCheckBox majorFilterCheckbox;
    private JCheckBox minorFilterCheckbox;
    private JCheckBox warningFilterCheckbox;
    private JCheckBox clearFilterCheckbox;

    private JLabel showLabel;

    public FilterPanel(LayoutManager aLayout)
    {
        super(aLayout);
    }

    /** A checked box of the given text that reports its changes to this panel. */
    private JCheckBox newCheckBox(String aKey)
    {
        JCheckBox box = new JCheckBox(AlarmsAdapter.resources.getStringSafely(aKey));
        box.setName(aKey);
        box.setSelected(true);
        box.addItemListener(this);
        return box;
    }

    public JCheckBox getCriticalFilterCheckbox()
    {
        if (criticalFilterCheckbox == null)
            criticalFilterCheckbox = newCheckBox("Alarms.critical");
        return criticalFilterCheckbox;
    }

    public JCheckBox getMajorFilterCheckbox()
    {
        if (majorFilterCheckbox == null)
            majorFilterCheckbox = newCheckBox("Alarms.major");
        return majorFilterCheckbox;
    }

    public JCheckBox getMinorFilterCheckbox()
    {
        if (minorFilterCheckbox == null)
            minorFilterCheckbox = newCheckBox("Alarms.minor");
        return minorFilterCheckbox;
    }

    public JCheckBox getWarningFilterCheckbox()
    {
        if (warningFilterCheckbox == null)
            warningFilterCheckbox = newCheckBox("Alarms.warning");
        return warningFilterCheckbox;
    }

    public JCheckBox getClearFilterCheckbox()
    {
        if (clearFilterCheckbox == null)
            clearFilterCheckbox = newCheckBox("Alarms.cleared");
        return clearFilterCheckbox;
    }

    /** The panel of the severity check boxes. */
    public JPanel getCheckBoxPanel()
    {
        if (checkBoxPanel == null)
        {
            checkBoxPanel = new JPanel(new GridBagLayout());
            JCheckBox[] boxes = {getCriticalFilterCheckbox(), getMajorFilterCheckbox(), getMinorFilterCheckbox(),
                    getWarningFilterCheckbox(), getClearFilterCheckbox()};
            for (int i = 0; i < boxes.length; i++)
            {
                GridBagConstraints c = new GridBagConstraints();
                c.gridx = i + 1;
                c.gridy = 1;
                c.anchor = GridBagConstraints.WEST;
                c.insets = new Insets(0, 4, 0, 0);
                checkBoxPanel.add(boxes[i], c);
            }
        }
        return checkBoxPanel;
    }

    /** The panel holding the check box panel. */
    public JPanel getFilterPanel()
    {
        if (filterPanel == null)
        {
            filterPanel = new JPanel(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();
            c.anchor = GridBagConstraints.WEST;
            filterPanel.add(getCheckBoxPanel(), c);
        }
        return filterPanel;
    }

    /** @return the title of the filter's border */
    public String getFilterTitle()
    {
        return AlarmsAdapter.resources.getStringSafely("Alarms.filter");
    }

    /** @return the label in front of the filter's choices */
    public JLabel getShowLabel()
    {
        if (showLabel == null)
            showLabel = new JLabel(AlarmsAdapter.resources.getStringSafely("Alarms.show"));
        return showLabel;
    }
}
