package com.sellara.optical.viking.controlPlane.subnetworkConnection.common;

import com.jalnovel.common.widgets.TabChangeListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Will create Sub Network View which are SNC and VEP. 
 * 
 */

public class SubNetworkView extends JPanel {
	/**
	 * Serialized VID
	 */
	private static final long serialVersionUID = 1L;
    private JTabbedPane tabbedPane = null;
    private HashMap titleKeyToTabPanel = new HashMap();
    
    public SubNetworkView() {
        super();
        initialize();
    }
    
	/**
	 * Resets the tabbed pane and forgets all registered tab panels.
	 */
	public void clean() {
		// The pane on screen is kept with its listener and only its tabs are removed. Clearing the map
		// lets the same titles be added again.
		getTabbedPane().removeAll();
		titleKeyToTabPanel.clear();
	}
    
    /**
     * This method initializes tabbedPane
     * 
     * @return javax.swing.JTabbedPane
     */
    public JTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            // Any Throwable is only printed, so this can return null if the pane could not be
            // built.
            try {
                tabbedPane = new JTabbedPane();
                tabbedPane.setName("SubNetworkConnectionTabbedPane"); 
                // Add a generic listener to handle tab changes for all panels.
                tabbedPane.addChangeListener(new TabChangeListener());
            } catch (Throwable Exc) {
                handleException(Exc);
            } 
            
        } 
        return tabbedPane;
    } 
    
    /**
     *
     * @param exception - the exception to print
     */
    private void handleException(Throwable exception) {
        exception.printStackTrace(System.err);
    }
    
    /**
     * This method initializes this
     */
    private void initialize() {
        try {   
            this.setName("SubNetworkConnectionTabbedPane"); 
            this.setLayout(new GridBagLayout());
            // This is only an initial size; the GridBag layout below stretches the pane to fill
            // the panel.
            this.setSize(100, 100);
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0; 
            constraints.gridy = 0; 
            constraints.anchor = GridBagConstraints.NORTHEAST; 
            constraints.fill = GridBagConstraints.BOTH; 
            constraints.weightx = 1.0; 
            constraints.weighty = 1.0; 
            constraints.insets = new Insets(0, 4, 4, 4); 
            add(getTabbedPane(), constraints);
        } catch (RuntimeException Exc) {
            handleException(Exc);
        } 
    }

    /**
     * Add a "card" to this view which will be displayed for users to click on.
     * Note that creation of the panels is the caller's responsibility, so that
     * this view should remain relatively generic.
     */
    public void addTabPanel(String aTitle, JPanel aPanel) {
        // A null title or panel throws, and so does a title already added.
        if (aTitle != null && aPanel != null) {
            if (titleKeyToTabPanel.containsKey(aTitle)) {
                throw new IllegalArgumentException("Title/panel :" + aTitle + " already in tabbedPane.");
            }
            // The title is recorded before the tab is inserted, so a failed insert still blocks
            // that title.
            titleKeyToTabPanel.put(aTitle, aPanel);
            // Inserting at the current tab count appends, so tab order follows call order. The
            // tooltip is read from the panel once, here.
            getTabbedPane().insertTab(aTitle, null, getWrappedPanel(aPanel), aPanel.getToolTipText(), getTabbedPane().getTabCount());
        }
        else {
            throw new IllegalArgumentException("Title and panel may not be null.");
        }
    }

    /**
     * Return the panel associated with the given title. Note this is a one-to-one relation.
     * @param aTitle
     * @return The panel if found, or null otherwise
     */
    public JPanel getTabPanel(String aTitle) {
        // Returns the caller's panel, not the wrapper placed in the tab.
        return (JPanel)titleKeyToTabPanel.get(aTitle);
    }

    /**
     * Makes a fresh wrapper each call, with 4/6 pixel insets around the panel.
     */
    private JPanel getWrappedPanel(JPanel aPanel) {
        //Wrap the panel with insets to get tabs and panel margins to match 
        JPanel wrapper = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST,
            GridBagConstraints.BOTH, new Insets(4, 6, 4, 6), 0, 0);
        wrapper.add(aPanel, c);
        return wrapper;
    }
    
    /**
     * @return the index of the tab currently selected
     */
    int getSelectedTabIndex() {
        // Gives -1 while no tab is present.
        return getTabbedPane().getSelectedIndex();
    }
}
