package com.sellara.optical.viking.controlPlane.routingProfile.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The Routing Profile window: one tab per kind of routing profile (Routes, Cascaded Routes,
 * Routing Lists, Non-Viable DTL Lists, Exclusion Profiles) as the main controller adds them. A
 * hidden tab keeps its panel and comes back at its place among the tabs added.
 */
public class RoutingProfileView extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JTabbedPane tabbedPane = new JTabbedPane();

    /** Every tab added, by title, in the order added. */
    private final Map<String, Component> tabs = new LinkedHashMap<String, Component>();

    public RoutingProfileView() {
        setLayout(new BorderLayout());
        add(tabbedPane, BorderLayout.CENTER);
    }

    /** Adds a tab showing the panel (a Swing component) under the title. */
    public void addTabPanel(String aTitle, Object aPanel) {
        tabs.put(aTitle, (Component) aPanel);
        tabbedPane.addTab(aTitle, (Component) aPanel);
    }

    /** True when a tab of that title was added (shown or hidden). */
    public boolean isTabExists(String aTitle) {
        return tabs.containsKey(aTitle);
    }

    /** Shows or hides an added tab; unknown titles are ignored. */
    public void setTabVisibility(String aTitle, boolean aVisible) {
        Component panel = tabs.get(aTitle);
        if (panel == null) {
            return;
        }
        int index = tabbedPane.indexOfTab(aTitle);
        if (!aVisible && index >= 0) {
            tabbedPane.removeTabAt(index);
        } else if (aVisible && index < 0) {
            int position = 0;
            for (String title : tabs.keySet()) {
                if (title.equals(aTitle)) {
                    break;
                }
                if (tabbedPane.indexOfTab(title) >= 0) {
                    position++;
                }
            }
            tabbedPane.insertTab(aTitle, null, panel, null, position);
        }
    }
}
