/*
 * Builds the Swing panel for the OTDR tracing tab. From top to bottom it holds a shelf selector
 * with a Retrieve button, a table of OTDR entries in a scroll pane, a read-only facility field
 * with a trace type combo, and Start and Stop buttons. Each part is made lazily by its getter on
 * the first call and cached in a field, so initialize(), run from the constructor, builds the
 * whole tree row by row, and later calls return the same instances. Controllers reach the buttons,
 * table and fields through these getters and attach row listeners with OtdrTableSelectionListener.
 * cleanUp() empties the model and drops cached widgets, and setUp() loads an empty list into the
 * model.
 */
package com.sellara.optical.viking.otdr.client;

import com.sellara.optical.viking.otdr.common.OTDRConfigResourceAdapter;
import com.sellara.optical.viking.otdr.server.OTDRData;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.OMECPLShelfSelector;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.nodalmgr.OtdrProvisionNA;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Product;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel for the OTDR tracing configuration tab.
 */

public class OTDRConfigView extends JPanel implements OTDRConfigResourceAdapter {
    
    /**
	 * The serial version unique ID.
	 */
    private static final long serialVersionUID = 1L;
    /**
     * Set once in the constructor and passed to the shelf selector panel, so it must be assigned
     * before initialize() runs.
     */
    private Viking product = null;
    

    private JPanel buttonsPanel              = null;
    private JButton startOtdrButton         	 = null;
    private JButton stopOtdrButton         	 = null;
    private JButton retrieveOtdrButton         	 = null;
    private JMarginTextField facilityTextField ;
    /**
     * Field initializers run after super() and before the constructor body, so both labels exist
     * before initialize() places them; bundle is inherited from OTDRConfigResourceAdapter.
     */
    private JLabel facilityLabel = new JLabel(bundle.getStringSafely("Facility_Lable"));
    private JLabel traceLabel = new JLabel(bundle.getStringSafely("Trace_Type_Lable"));
    private JComboBox  traceTypeCombo = null;
    private OTDRConfigTableModel tableModel;
    private transient SMTable table;
    protected ShelfSelectorPanel shelfIdPanel;
    private transient ShelfSelectorFilterI shelfSelectorFilter = null;
    private JPanel shelfRetrievePanel;
    private JScrollPane otdrScrollPane;
    private JPanel bottomFacilityPanel = null;
    /**
     * This method initializes 
     * 
     */
    public OTDRConfigView(Product product) {
        // JPanel starts with its default layout; initialize() replaces it with a GridBagLayout
        // before adding anything.
        super();
        // Any Product that is not a Viking makes this cast throw ClassCastException, and then the
        // panel is never built.
        this.product = (Viking) product;
        initialize();
    }

    /**
     * This method initializes traceTypeCombo
     * 
     * @return JComboBox
     */
    public JComboBox getTraceTypeCombo() {
        // Created on first use only; LONG is added first, so index 0 is the long trace type and
        // index 1 the short one.
        if(traceTypeCombo == null) {
            traceTypeCombo = new JComboBox();
            traceTypeCombo.setPreferredSize(new Dimension(150, 21));
            traceTypeCombo.addItem(bundle.getStringSafely("LONG"));
            traceTypeCombo.addItem(bundle.getStringSafely("SHORT"));
        }
        return traceTypeCombo;
    }
    
    /**
     * This method initializes facilityTextField
     * 
     * @return JMarginTextField
     */
    public JMarginTextField getFacilityTextField() {
        if(facilityTextField == null) {
        	facilityTextField = new JMarginTextField(13);
        	// Users cannot type in the field, so its text can only come from code that calls
        	// setText on the returned instance.
        	facilityTextField.setEditable(false);
        	facilityTextField.setPreferredSize(new Dimension(150, 21));
        }
        return facilityTextField;
    }

    /**
     * This method initializes the contents of the panel.
     * 
     */
    private void initialize() {
        setHelpTag();
        setLayout(new GridBagLayout());
        // One constraints object is reused for all four rows, which works because GridBagLayout
        // copies the constraints on each add; each block resets every field it relies on so that
        // values from the previous row do not carry over.
        GridBagConstraints constraintsOtdrConfigtabPanel = new GridBagConstraints();
        constraintsOtdrConfigtabPanel.gridx = 0;
        constraintsOtdrConfigtabPanel.gridy = 0;
        constraintsOtdrConfigtabPanel.gridheight = 1;
        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the shelf row spans every
        // column.
        constraintsOtdrConfigtabPanel.gridwidth =0;
        constraintsOtdrConfigtabPanel.anchor = GridBagConstraints.WEST;
        constraintsOtdrConfigtabPanel.fill = GridBagConstraints.HORIZONTAL;
        constraintsOtdrConfigtabPanel.weightx = 1.0;
        constraintsOtdrConfigtabPanel.weighty = 0.0;
        constraintsOtdrConfigtabPanel.insets = new Insets(0, 3, 0, 6);
        //Add shelfRetrievePanel at first row
        add(getShelfRetrievePanel(), constraintsOtdrConfigtabPanel);

        constraintsOtdrConfigtabPanel.gridx = 0;
        constraintsOtdrConfigtabPanel.gridy = 1;
        constraintsOtdrConfigtabPanel.gridwidth = 1;
        constraintsOtdrConfigtabPanel.gridheight = 1;
        // BOTH with weighty 1.0 makes the table row the only one that takes extra vertical space;
        // the other rows keep weighty 0.
        constraintsOtdrConfigtabPanel.fill = GridBagConstraints.BOTH;
        constraintsOtdrConfigtabPanel.anchor = GridBagConstraints.NORTH;
        constraintsOtdrConfigtabPanel.weightx = 1.0;
        constraintsOtdrConfigtabPanel.weighty = 1.0;
        constraintsOtdrConfigtabPanel.insets = new Insets(14, 6, 0, 6);
        // getotdrScrollPane() runs after these lines on first build and sets the maximum and
        // preferred sizes of the same component to 10x10, so only the 120x106 minimum set here
        // remains in effect.
        getTable().getComponent().setMaximumSize(new Dimension(120, 106));
        getTable().getComponent().setMinimumSize(new Dimension(120, 106));
        getTable().getComponent().setPreferredSize(new Dimension(120, 106));
        //Add otdrScrollPane at second row
        add(getotdrScrollPane(), constraintsOtdrConfigtabPanel);

        constraintsOtdrConfigtabPanel.gridx = 0;
        constraintsOtdrConfigtabPanel.gridy = 2;
        // REMAINDER again, so the facility panel spans the full width, like the top row.
        constraintsOtdrConfigtabPanel.gridwidth = 0;
        constraintsOtdrConfigtabPanel.gridheight = 1;
        constraintsOtdrConfigtabPanel.fill = GridBagConstraints.HORIZONTAL;
        constraintsOtdrConfigtabPanel.anchor = GridBagConstraints.WEST;
        constraintsOtdrConfigtabPanel.weightx = 0.0;
        constraintsOtdrConfigtabPanel.weighty = 0.0;
        constraintsOtdrConfigtabPanel.insets = new Insets(12, 1, 12, 12);
        //Add bottom portion panels  third row
        add(getBottomFacilityPanel(), constraintsOtdrConfigtabPanel);
      
        constraintsOtdrConfigtabPanel.gridx = 0;
        constraintsOtdrConfigtabPanel.gridy = 3;
        constraintsOtdrConfigtabPanel.gridwidth = 1;
        constraintsOtdrConfigtabPanel.gridheight = 1;
        constraintsOtdrConfigtabPanel.fill = GridBagConstraints.HORIZONTAL;
        constraintsOtdrConfigtabPanel.anchor = GridBagConstraints.SOUTH;
        constraintsOtdrConfigtabPanel.weightx = 0.0;
        constraintsOtdrConfigtabPanel.weighty = 0.0;
        constraintsOtdrConfigtabPanel.insets = new Insets(12, 6, 12, 6);
        //Add buttonsPanel  fourth row
        add(getButtonsPanel(), constraintsOtdrConfigtabPanel);
    
    }

	/**
	 * Sets the help ID for this panel and its children.
	 */
	private void setHelpTag() {
		// Runs first in initialize(), before any child is added, with the help ID looked up from
		// the bundle.
		HelpSystem.setHelpIDForAll(this, bundle.getStringSafely("OtdrConfigDialog"));
	}

    /**
     * This method initializes bottomFacilityPanel
     * 
     * @return JPanel
     */
    private JPanel getBottomFacilityPanel() {
        if(bottomFacilityPanel == null) {
            GridBagLayout bottomFacilityPanelLayout = new GridBagLayout();
            bottomFacilityPanel = new JPanel(bottomFacilityPanelLayout);
         // Facility Label
            GridBagConstraints facilityConstraints = new GridBagConstraints();
            // The label sits in column 0 and is pushed right, toward its field in column 1.
            facilityConstraints.anchor = GridBagConstraints.EAST; //To right Align the Label
            facilityConstraints.gridx = 0;
            facilityConstraints.gridy = 0;
            bottomFacilityPanel.add(facilityLabel, facilityConstraints);

            // FacilityText Field
            facilityConstraints = new GridBagConstraints();
            facilityConstraints.anchor = GridBagConstraints.WEST; //Make TextField on Same Row as of Lable on the Left side
            facilityConstraints.insets = new Insets(0,4,0,0);
            facilityConstraints.gridx = 1;
            facilityConstraints.gridy = 0;
            bottomFacilityPanel.add(getFacilityTextField(), facilityConstraints);
            
         // Trace Type Combo Field
            facilityConstraints = new GridBagConstraints();
            facilityConstraints.anchor = GridBagConstraints.WEST; //Make combo box on Same Row as of Label on the Left side
            facilityConstraints.insets = new Insets(0,4,0,0);
            facilityConstraints.gridx = 1;
            // No component uses row 1, and GridBagLayout gives an empty row zero height, so the
            // trace row follows the facility row directly; the gap between them comes from ipady.
            facilityConstraints.gridy = 2;
            bottomFacilityPanel.add(getTraceTypeCombo(), facilityConstraints);

            // Trace Type Label
            facilityConstraints = new GridBagConstraints();
            facilityConstraints.anchor = GridBagConstraints.WEST; //To Left Align the Label
            facilityConstraints.insets = new Insets(0,4,0,0);
            facilityConstraints.gridx = 0;
            facilityConstraints.gridy = 2;
            // ipady adds 25 pixels to the label's height, which makes row 2 taller; the label and
            // combo are centred vertically in that row, leaving space above them.
            facilityConstraints.ipady=25;
            bottomFacilityPanel.add(traceLabel, facilityConstraints);

            
        }
        return bottomFacilityPanel;
    }
    
    /**
     * This method initializes buttonsPanel
     * 
     * @return JPanel
     */
    private JPanel getButtonsPanel() {
        if(buttonsPanel == null) {
            try {
                GridBagLayout buttonsPanelLayout = new GridBagLayout();
                // buttonsPanel is assigned before anything that can throw, so after a caught
                // exception it stays non-null, is returned partly filled, and is not rebuilt on
                // later calls.
                buttonsPanel = new JPanel(buttonsPanelLayout);
                getstartOtdrButton().setVisible(true);
                getstopOtdrButton().setVisible(true);
                
               // Start Button Display
                GridBagConstraints buttonConstraints = new GridBagConstraints();
                buttonConstraints.anchor = GridBagConstraints.CENTER;
                buttonConstraints.insets = new Insets(0,0,0,0);
                buttonConstraints.gridx = 0;
                buttonConstraints.gridy = 0;
                buttonsPanel.add(getstartOtdrButton(), buttonConstraints);

               // Stop Button Display
                buttonConstraints = new GridBagConstraints();
                buttonConstraints.anchor = GridBagConstraints.CENTER;
                buttonConstraints.insets = new Insets(0,4,0,0);
                // Column 1 is empty and so has zero width; the 4-pixel left inset is the only gap
                // between Start and Stop.
                buttonConstraints.gridx = 2;
                buttonConstraints.gridy = 0;
                buttonsPanel.add(getstopOtdrButton(), buttonConstraints);

                Component allButtons[] = {getstartOtdrButton(),getstopOtdrButton()};
                // Makes all the buttons the same size
                WidgetUtilities.matchWidth (allButtons, 75, 21);

            } 
            catch (java.lang.RuntimeException ivjExc) {
                // Only logs the exception; the exception is not rethrown, so the panel still
                // completes initialize().
                handleException(ivjExc);
            }
        }
        return buttonsPanel;
    }

    /**
     * Handle exceptions
     * @param exception
     */
    private void handleException(Throwable exception) {
    	// Writes the message to the application log only; the caller carries on after it returns.
    	Context.logError("Exception Caught: " +exception);
        
    }

    
    /**
     * Select the Entry Item in the table and update the detail view, when the user
     * selects an OTDR. 
     * 
     * @param otdrTableSelectionListener is the listener
     */
        void OtdrTableSelectionListener(TableRowListener otdrTableSelectionListener) {
        	// Each call adds another listener, so calling it twice makes a listener receive each
        	// row event twice; it also creates the table if it does not exist yet.
        	getTable().addTableRowListener(otdrTableSelectionListener);
        }
    
    /**
     * This method initializes startButton
     * 
     * @return JButton
     */
    JButton getstartOtdrButton() {
        // After cleanUp() sets the field to null, the next call creates a new button, while the
        // panel added in initialize() still holds the earlier one.
        if(startOtdrButton == null) {
        	startOtdrButton = new JButton(bundle.getStringSafely("Button.Start"));
        }
        return startOtdrButton;
    }
    
    /**
     * This method initializes stopButton
     * 
     * @return JButton
     */
    JButton getstopOtdrButton() {
        if(stopOtdrButton == null) {
        	stopOtdrButton = new JButton(bundle.getStringSafely("Button.Stop"));
        }
        return stopOtdrButton;
    }
    
    /**
     * This method initializes retrieve button
     * 
     * @return JButton
     */
    JButton getRetrieveButtonPanel() {

    	// Returns the Retrieve button itself, which getShelfRetrievePanel() places to the right of
    	// the shelf selector.
    	if (retrieveOtdrButton == null) {
    		retrieveOtdrButton = new JButton(bundle.getStringSafely("Button.Retrieve"));
        }
        return retrieveOtdrButton;
    }
    
    /**
     * This method initializes shelfRetrievePanel
     * 
     * @return JPanel
     */
    private JPanel getShelfRetrievePanel() {
    
    	if (shelfRetrievePanel == null) {
    		shelfRetrievePanel = new JPanel(new GridBagLayout());
            // Shelf ID global constraints
            GridBagConstraints constraintsotdrtabPanel = new GridBagConstraints();
            // Retrieve button global constraints
            GridBagConstraints conRetrievePanel = new GridBagConstraints();
            /// shelf ID listing panel
            constraintsotdrtabPanel.gridx = 0;
            // The selector in column 0 takes all extra width (weightx 1.0); the button at gridx 2
            // keeps its preferred width, and the empty column 1 adds no space.
            constraintsotdrtabPanel.gridy = 0;
            constraintsotdrtabPanel.gridheight = 1;
            constraintsotdrtabPanel.anchor = GridBagConstraints.WEST;
            constraintsotdrtabPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsotdrtabPanel.weightx = 1.0;
            constraintsotdrtabPanel.weighty = 0.0;
            constraintsotdrtabPanel.insets = new Insets(0, 3, 0, 6);
            shelfRetrievePanel.add(getShelfSelectorPanel(), constraintsotdrtabPanel);
            //Add the Retrieve button
            conRetrievePanel.gridx = 2;
            conRetrievePanel.gridy = 0;
            conRetrievePanel.gridwidth = 1;
    		conRetrievePanel.gridheight = 1;
    		conRetrievePanel.anchor = GridBagConstraints.WEST;
        		conRetrievePanel.fill = GridBagConstraints.HORIZONTAL;
        		conRetrievePanel.weightx = 0.0;
        		conRetrievePanel.weighty = 0.0;
        		conRetrievePanel.insets = new Insets(0,4,0,0);
    			shelfRetrievePanel.add(getRetrieveButtonPanel(), conRetrievePanel);	
    		}
        return shelfRetrievePanel;
    }

    
    /**
     * This method initializes otdrScrollPane
     * 
     * @return JScrollPane
     */
    private JScrollPane  getotdrScrollPane() {
        if(otdrScrollPane == null) {
            otdrScrollPane = new JScrollPane();
            otdrScrollPane.setName("OTDR ScrollPanel");
                // Both scroll bars are turned off, so the pane never scrolls; how much of the
                // table shows depends only on the space the layout gives it.
                otdrScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
            otdrScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            // The 5x5 sizes are nominal; the fill BOTH and weighty 1.0 constraints used in
            // initialize() stretch the pane to fill the free space in its row.
            otdrScrollPane.setMaximumSize(new Dimension(5, 5));
            otdrScrollPane.setPreferredSize(new Dimension(5,5));
            getTable().getComponent().setMaximumSize(new Dimension(10, 10));
            getTable().getComponent().setPreferredSize(new Dimension(10, 10));
            // The viewport holds the table's Swing component, not the SMTable wrapper.
            otdrScrollPane.setViewportView(getTable().getComponent());
        }

        return otdrScrollPane;
    }
    
    /**
     * This method initializes the SMTable table variable.
     * 
     * @return The SMTable used to display the OTDR entries.
     */
    SMTable getTable() {
        if (table == null) {
            // This local bundle hides the inherited one and loads the otdr.common.general
            // resources with this class's loader, so column definitions come from a different
            // bundle than the labels.
            ResourceAdapter bundle = new ResourceAdapter("otdr.common.general", OTDRConfigView.class.getClassLoader());
            TableViewDefinition viewDefinition = null;
			try {
				// Columns are read from bundle keys that start with "OTDR."; if this throws, the
				// error is logged and viewDefinition stays null and is passed on to
				// SiteManagerTable as null.
				viewDefinition = new PropertiesTableView(bundle, "OTDR.");
			} catch (Exception e) {
				Context.logError("Exception Caught: "+e);
			}
       
            // Calling getTableModel() here is what creates the model during construction, which
            // setUp() depends on.
            table = new SiteManagerTable(viewDefinition, getTableModel(), null);
           
        }

        return table;
    }
    
    /**
     * This method initializes tableModel
     * 
     * @return OTDRConfigTableModel
     */
    public OTDRConfigTableModel getTableModel() {
        if (tableModel == null) {
            // Only one model exists per view; cleanUp() empties it but keeps the instance, so the
            // table and model stay linked.
            tableModel = new OTDRConfigTableModel();
        }
        return tableModel;
    }
    
    /**
     * This method initializes shelfIdPanel
     * 
     * @return ShelfSelectorPanel
     */
    public ShelfSelectorPanel getShelfSelectorPanel() {
        if (shelfIdPanel == null) {
           
            
            // The filter is built from the key of a new OtdrProvisionNA, and product must already
            // be set, as in the constructor.
            shelfIdPanel = new ShelfSelectorPanel(product, getShelfSelectorFilter(new OtdrProvisionNA().getKey()),ShelfSelectorPanel.LabelLocation.TOP);
            shelfIdPanel.getShelfSelector().registerChanges();
            shelfIdPanel.getShelfSelector().resetToUserSelectionOnNextRefresh();
            
        }
        return shelfIdPanel;
    }
    
    /**
     * This method initializes shelfSelectorFilter
     * 
     * @return ShelfSelectorFilterI
     */
    private ShelfSelectorFilterI getShelfSelectorFilter(String key) {
        // Once cached, the filter is returned for any later key, so a different key has effect
        // only after cleanUp() clears this field.
        if (shelfSelectorFilter == null) {
            shelfSelectorFilter = new OMECPLShelfSelector(key);
        }
        return shelfSelectorFilter;
    }
    
    /**
     * This method are use to do cleanup on OtdrProvision Configuration Tab.
     * 
     */
    public void cleanUp() {
     // Clean off the tableModel
    	// remove all data from the model.
        if (tableModel != null) {
            // The null check covers a model that was never created; with the constructor shown, it
            // always exists by this point.
            tableModel.cleanUp();
        }
        
        // Nulling these fields makes the next getter calls build new instances, while the
        // components already added to this panel stay on screen; the table, model, scroll pane,
        // facility panel, text field and combo are kept.
        buttonsPanel              = null; 
        startOtdrButton         	  = null;
        retrieveOtdrButton            = null;
        stopOtdrButton             = null;
        shelfIdPanel              = null;
        shelfSelectorFilter       = null;
        shelfRetrievePanel        = null;
    }

   
	/**
	 * This is used for setting up the configuration view.
	 * 
	 */
	public void setUp() {
		// An empty list, so the table is loaded with no rows.
		List<OTDRData> test = new ArrayList<OTDRData>();
		// Uses the field directly; it is non-null because the constructor creates it through
		// getTable(), and cleanUp() never clears it.
		tableModel.populateTable(test);
	}

	
}
