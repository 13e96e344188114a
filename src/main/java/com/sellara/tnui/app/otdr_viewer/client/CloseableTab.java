/*
 * Builds a custom tab header for a JTabbedPane: a label with the trace name and a close button
 * that shows idle, hover and pressed icons. Clicking the button removes the tab whose header is
 * this panel. Clicking the label selects the tab whose title matches the label's full name. Long
 * names are shortened for display, and a map from the shortened text back to the full name lets
 * the lookup still match tab titles. Each instance registers itself with the chart panel, so
 * raising a trace on the chart selects the matching tab while the pane's change listeners are
 * detached.
 */
package com.sellara.tnui.app.otdr_viewer.client;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

public class CloseableTab extends JPanel implements ChartPanelObserver {

    private static final Icon idleIcon;
    private static final Icon hoverIcon;
    private static final Icon selectedIcon;

    static {
        // The three close-button icons are loaded once for all tabs, by name from the class
        // loader's root.
        ClassLoader loader = CloseableTab.class.getClassLoader();
        idleIcon = new ImageIcon(loader.getResource("x_idle.png"));
        hoverIcon = new ImageIcon(loader.getResource("x_hover.png"));
        selectedIcon = new ImageIcon(loader.getResource("x_selected.png"));
    }

    /**
     * Counts characters of the shown text, including the three-character ellipsis added on
     * truncation.
     */
    public static final int MAX_TAB_NAME_LENGTH = 38;

    private final JTabbedPane tabbedPane;
    private final JLabel label;
    private final JButton iconButton;
    /**
     * Holds at most one entry, from the shortened label text to the full name, and only when the
     * name was truncated.
     */
    private HashMap<String,String> sorNameMapping = new HashMap<String, String>();
    private final JFreeChartPanel freeChartPanel;

    /**
     * 
     * @param name
     *            The initial name of the tab used to generate a {@code JLabel}. May not be {@code null}.
     * @param pane
     *            The {@code JTabbedPane} this tab will be added to. May not be {@code null}.
     * @param freeChartPanel
     *            The panel on which the series data will be displayed when the table changes. May not be {@code null}.
     */
    public CloseableTab(String name, JTabbedPane pane, JFreeChartPanel freeChartPanel) {

        tabbedPane = pane;

        // If the file name is too long, truncate it
        label = new JLabel(name);
        // Example: a 50-character name keeps its first 35 characters plus "...", giving 38
        // characters; the tooltip below still shows the full name.
        if (name.length()>MAX_TAB_NAME_LENGTH) {
            String newName = name.substring(0, MAX_TAB_NAME_LENGTH-3)+"...";
            label.setText(newName);
            sorNameMapping.put(newName, name); 
        }
        label.setToolTipText(name);

        // make JButton instance to hold the icons
        iconButton = new JButton(idleIcon);
        // The button is 2 pixels larger than the icon in each dimension. With content fill and
        // border turned off, only the icon is drawn.
        int iconHeight = idleIcon.getIconHeight();
        int iconWidth = idleIcon.getIconWidth();
        Dimension iconSize = new Dimension(iconWidth + 2, iconHeight + 2);
        iconButton.setPreferredSize(iconSize);
        iconButton.setContentAreaFilled(false);
        iconButton.setBorderPainted(false);
        // This listener only swaps icons; closing the tab is handled by the action listener added
        // below.
        iconButton.addMouseListener(new TabMouseListener());

        this.freeChartPanel = freeChartPanel;

        // -----------------------------------------------------------------------------
        // Layout this panel.
        // -----------------------------------------------------------------------------
        setOpaque(false);

        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();

        // The JLabel (tab name)
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        // The label takes all extra space (weight 1) and sits at the bottom of its cell. Its
        // 10-pixel bottom inset matches the button's.
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(0, 0, 10, 0);
        constraints.anchor = GridBagConstraints.SOUTH;
        add(label, constraints);

        // The close icon, placed in the first column left of the label.
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(2, 5, 10, 0);
        constraints.anchor = GridBagConstraints.CENTER;
        add(iconButton, constraints);
        // -----------------------------------------------------------------------------

        iconButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // Gives -1 when this panel is not a tab header in the pane, for example after the
                // tab was already removed; removal is then skipped.
                int i = CloseableTab.this.tabbedPane
                        .indexOfTabComponent(CloseableTab.this);
                if (i != -1) {
                    CloseableTab.this.tabbedPane.remove(i);
                }
            }
        });

        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(final MouseEvent e) {
                // The label text may be the shortened form; getTabIndexForName maps it back to the
                // full name before comparing with tab titles.
                final int indexSelected = getTabIndexForName(label.getText());

                if (indexSelected != -1) {
                    CloseableTab.this.tabbedPane.setSelectedIndex(indexSelected);
                }
            }
        });

        // Subscribes to trace-raised notifications; every tab built on the same chart panel
        // receives each one.
        this.freeChartPanel.addChartPanelChanged(this);
    }

    /**
     * Extra listeners run on the same click as the removal listener added in the constructor.
     */
    public void addCloseBoxListener(final ActionListener listener) {
        iconButton.addActionListener(listener);
    }

    class TabMouseListener implements MouseListener {

        public TabMouseListener() {
        }

        public void mouseClicked(MouseEvent e) {
        }

        public void mousePressed(MouseEvent e) {
            JButton button = (JButton) e.getComponent();
            button.setIcon(selectedIcon);
        }

        public void mouseReleased(MouseEvent e) {
            JButton button = (JButton) e.getComponent();
            button.setIcon(idleIcon);
        }

        public void mouseEntered(MouseEvent e) {

            // If the mouse comes back while the left button is still held after a press here, the
            // pressed icon is restored instead of the hover icon.
            if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
                JButton button = (JButton) e.getComponent();
                button.setIcon(selectedIcon);
            } else {
                JButton button = (JButton) e.getComponent();
                button.setIcon(hoverIcon);
            }
        }

        public void mouseExited(MouseEvent e) {
            JButton button = (JButton) e.getComponent();
            button.setIcon(idleIcon);
        }
    };

    /**
     * The name is replaced by its full form when it is a shortened key, otherwise used as is; the
     * first tab with an equal title wins. A null name or no match gives -1.
     */
    private int getTabIndexForName(final String name) {

        if (null != name) {

            for (int i = 0; i < tabbedPane.getTabCount(); i++) {

                String nameBeforeTruncate = this.sorNameMapping.get(name);

                if (null==nameBeforeTruncate) {
                    nameBeforeTruncate = name;
                }
                if (nameBeforeTruncate.equals( tabbedPane.getTitleAt(i) )) {
                    return i;
                }
            }
        }

        return -1;
    }

    public static void main(String[] args) {
    }

    private void removeChangeListers(ChangeListener[] list) {

        if (list == null)
            return;

        for (int i = 0; i < list.length; i++) {
            tabbedPane.removeChangeListener(list[i]);
        }
    }

    private void addChangeListers(ChangeListener[] list) {

        if (list == null)
            return;

        for (int i = 0; i < list.length; i++) {
            tabbedPane.addChangeListener(list[i]);
        }
    }

    // ************************************************************************
    //
    // Called by the chart panel when a trace has been moved to the top,
    // so that the tab for that trace becomes the selected tab.
    // ************************************************************************
    public void chartPanelChanged(final String traceName) {

        // The trace name from the chart is a full series name. It has no mapping entry, so it is
        // compared directly with the titles.
        final int indexSelected = this.getTabIndexForName(traceName);
        // The change listeners are detached while the tab is selected here,
        // so that this selection is not reported back to them.
        final ChangeListener[] sav = tabbedPane.getChangeListeners();
        removeChangeListers(sav);
        if (indexSelected != -1) {
            this.tabbedPane.setSelectedIndex(indexSelected);
        }
        // The saved listeners are put back whether or not a tab matched.
        addChangeListers(sav);
    }
}
