package com.sellara.optical.viking.controlPlane.subnetworkConnection.common;

import com.jalnovel.common.widgets.TabChangeListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Panel holding one tabbed pane. Each tab shows its panel inside a padded wrapper, and titles act
 * as unique keys.
 */
public class SubNetworkView extends JPanel {

	private static final long serialVersionUID = 1L;
	private JTabbedPane tabbedPane = null;
	/**
	 * Only the VEP and Co-routed SNC panels are kept here, so they are the only tabs that
	 * setTabVisibility can bring back after hiding them.
	 */
	private HashMap<String, JPanel> titleKeyToTabPanel = new HashMap<String, JPanel>();
	private HashMap<String,JPanel> cachedPanelMap = new HashMap<String,JPanel>();  
    
    public SubNetworkView() {
    	initialize();
    }
    
    /**
     * cachedPanelMap is kept; only the title map is cleared and the pane on screen emptied.
     */
    public  void clean(){
      getTabbedPane().removeAll();
      titleKeyToTabPanel.clear();
    }
	  public JTabbedPane getTabbedPane() {
	    if (tabbedPane == null) {
	      // Any Throwable is caught and only printed, so this can return null if construction
	      // failed.
	      try {
	        tabbedPane = new JTabbedPane();
	        tabbedPane.setName("SubNetworkConnectionTabbedPane");
	        tabbedPane.addChangeListener(new TabChangeListener());
	      }
	      catch (Throwable Exc) {
	        handleException(Exc);
	      }
	    }
	    return tabbedPane;
	  }

	  private void handleException(Throwable exception) {    
	    exception.printStackTrace(System.err);
	  }

	  /**
	   * initialize - Initialize the contents
	   */
	  private void initialize() {
	    try {
	      this.setName("SubNetworkConnectionTabbedPane");
	      this.setLayout(new GridBagLayout());
	      setSize(100, 100);
	      GridBagConstraints constraints = new GridBagConstraints();
	      constraints.gridx = 0;
	      constraints.gridy = 0;
	      constraints.anchor = GridBagConstraints.NORTHEAST;
	      constraints.fill = GridBagConstraints.BOTH;
	      constraints.weightx = 1.0;
	      constraints.weighty = 1.0;
	      constraints.insets = new Insets(0, 4, 4, 4);
	      this.add(getTabbedPane(), constraints);
	    }
	    catch (java.lang.RuntimeException Exc) {
	        handleException(Exc);
	    }
	    
	  }

	  /**
	   * Add a new tab to the Tabbed Pane.
	   * Tab ordering is done in the order of insertion.
	   * @param aTitle -Title to be used for the new Tab panel.
	   * @param aPanel -Panel to Wrap.
	   */
	  public void addTabPanel(String aTitle,JPanel aPanel) {
		  
		if(aTitle == null || aPanel == null)return;
	    // A title that is already shown is ignored, so repeated calls are harmless. Titles are
	    // matched case-sensitively here but case-insensitively for caching.
	    if(titleKeyToTabPanel.containsKey(aTitle))return ; 
	    if(aTitle.equalsIgnoreCase("VEP") ||aTitle.equalsIgnoreCase("Co-routed SNC") )		
			cachedPanelMap.put(aTitle,aPanel);
	    titleKeyToTabPanel.put(aTitle, aPanel);
	    getTabbedPane().insertTab(aTitle, null, getWrappedPanel(aPanel), aPanel.getToolTipText(), getTabbedPane().getTabCount());
	  }

	
	public void setTabVisibility(String tabTitle,boolean isVisible){
       int index =-1;
	   for(int i= 0; i <tabbedPane.getTabCount();i++){		  
		 if(tabbedPane.getTitleAt(i).equals(tabTitle)){
		   index=i;
           break;		   
		 }
       }
	   if(index!=-1&& !isVisible)
	   {
		   tabbedPane.remove(index);
		   // Removing the title as well lets a later addTabPanel for it pass the duplicate check.
		   titleKeyToTabPanel.remove(tabTitle);
       }
	   if(index ==-1&& isVisible)
	      addTabPanel(tabTitle,cachedPanelMap.get(tabTitle));
		    
  }
	  
	  /**
	   * Get the panel for the given tab title.
	   * @param aTitle -Title of the panel to return.
	   * @return The panel embedded by the given tab.
	   */
	  public JPanel getTabPanel(String aTitle) {
	    // Returns the panel as it was passed in, not its wrapper. Returns null for an unknown or
	    // hidden title.
	    return titleKeyToTabPanel.get(aTitle);
	  }

	  private JPanel getWrappedPanel(JPanel aPanel) {
	    JPanel wrapper = new JPanel(new GridBagLayout());
	    GridBagConstraints c = new GridBagConstraints(0,0,1,1,
	                                                  1.0,1.0,
	                                                  GridBagConstraints.NORTHEAST,GridBagConstraints.BOTH,
	                                                  new Insets(4,6,4,6),0,0);
	    wrapper.add(aPanel,c);
	    return wrapper; 
	  }

	  int getSelectedTabIndex() {
	     return getTabbedPane().getSelectedIndex();
	  }
}
