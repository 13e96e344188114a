package com.sellara.optical.viking.otdr.client;

import com.sellara.optical.viking.otdr.common.OTDRConfigResourceAdapter;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.common.widgets.url.URLPanel;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Product;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

/**
 * This class contains all GUI part of OTDR SOR feature
 */
public class OTDRSorView extends JPanel implements OTDRConfigResourceAdapter {

	private static final long serialVersionUID = 1L;
	private OTDRSorTableModel sorTableModel;
	private transient SMTable table;

	/** Base Line button panel */
	private JPanel baseLineButtonPanel = null;
	/** File name, url and save panel */
	private JPanel urlAndDownloadButtonPanel;
	
	private JPanel refreshButtonPanel = null;
	/** File name text */
	private JPanel fileNameTitlePanel = null;
	/** Url panel used to input a valid url */
	private URLPanel urlPanel;
	/** Base line button used to create a baseline */
	private JButton baseLineButton = null;
	/** Save button */
	private JButton downLoadButton = null;
	/** Contains ShelfId Label and editbox */
	protected ShelfSelectorPanel shelfIdPanel;
	/** Sor table will be contained in this panel*/
	private JScrollPane otdrScrollPane;
	/** Horizontal Space for the panels*/
	private int HORIZONTAL_SPACE = 4;
	/** Shows the file name selected by user to save*/
	private JTextField fileNameTextField = null;
	
	/** Auto Refresh panel */
    protected JRefreshPanel refreshPanel = null;
    
    /**
     * Constructor of OTDRSorView
     */
	public OTDRSorView(Product ne) {
		super();
        initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		sorTableModel = new OTDRSorTableModel();
		setLayout(new GridBagLayout());
		// One constraints object is shared by all four rows. GridBagLayout copies it on add, so
		// each initilize* call must run just before its add and must reset every field it relies
		// on; otherwise values left from the previous row carry over.
		GridBagConstraints constraintsOtdrSORtabPanel = new GridBagConstraints();
		
		// This must run before the panel getters, which add baseLineButton and downLoadButton. A
		// null button would throw inside their try blocks and leave a half-built panel.
		initializeComponents();
		
		/*OTDR SOR table*/
		initilizeSorTable(constraintsOtdrSORtabPanel); 
		add(getOtdrSorTablePanel(), constraintsOtdrSORtabPanel);

		/*Base Line button panel*/
		initilizeBaselinePanel(constraintsOtdrSORtabPanel);
		add(getBaseButtonPanel(), constraintsOtdrSORtabPanel);

		/*File Name Label, Url and Save button Panel*/
		inilitalizeFileNameUrlAndSaveButtonPanel(constraintsOtdrSORtabPanel);
		add(getFileNameUrlAndSaveButtonPanel(), constraintsOtdrSORtabPanel);

		/*Refresh panel*/
		initilizeRefreshPanel(constraintsOtdrSORtabPanel);
		add(getRefreshButtonPanel(), constraintsOtdrSORtabPanel);
	}
	
	/**
	 * This method initializes components 
	 */
	private void initializeComponents() {
		// bundle comes from OTDRConfigResourceAdapter.
		baseLineButton = new JButton(bundle.getStringSafely("Button.baseline"));
		downLoadButton = new JButton(bundle.getStringSafely("Button.save"));
		// The button starts disabled, and nothing in this class enables it.
		baseLineButton.setEnabled(false);
	}
	
	/**
	 * This method initialize gridbag constraints for otdr sor table panel
	 * @param constraintsOtdrSORtabPanel  constraints 
	 */
	private void initilizeSorTable(GridBagConstraints constraintsOtdrSORtabPanel) {
		constraintsOtdrSORtabPanel.gridx = 0;
        constraintsOtdrSORtabPanel.gridy = 0;
        constraintsOtdrSORtabPanel.gridwidth = 1;
        constraintsOtdrSORtabPanel.gridheight = 1;
        constraintsOtdrSORtabPanel.fill = GridBagConstraints.BOTH;
        constraintsOtdrSORtabPanel.anchor = GridBagConstraints.NORTH;
        // Only the table row has non-zero weight, so it takes all extra space when the view grows.
        // The other rows keep their preferred height.
        constraintsOtdrSORtabPanel.weightx = 1;
        constraintsOtdrSORtabPanel.weighty = 1;
        constraintsOtdrSORtabPanel.insets = new Insets(0, 0, 10, 0);
        
		getTable().getComponent().setMinimumSize(new Dimension(15, 15));
        getTable().getComponent().setPreferredSize(new Dimension(15, 15));
        getTable().getComponent().setMaximumSize(new Dimension(15, 15));
    }
	
	private JScrollPane getOtdrSorTablePanel(){
		if (otdrScrollPane == null) {
			otdrScrollPane = new JScrollPane();
			otdrScrollPane.setName("OTDR ScrollPanel");
			otdrScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			otdrScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			otdrScrollPane.setMaximumSize(new Dimension(0, 0));
			otdrScrollPane.setPreferredSize(new Dimension(0,0));
			// This overrides the 15x15 preferred and maximum sizes set in initilizeSorTable, which
			// runs first, so only the 15x15 minimum survives. With a zero preferred size, the pane
			// takes its size from its weighted fill-BOTH cell. With both scroll bars off, rows
			// beyond that area get no scroll bar.
			getTable().getComponent().setMaximumSize(new Dimension(0,0));
			getTable().getComponent().setPreferredSize(new Dimension(0,0));
			otdrScrollPane.setViewportView(getTable().getComponent());
		}
		return otdrScrollPane;
	}

	/**
	 * This method initialize gridbag constraints for Base Line panel 
	 * @param constraintsOtdrSORtabPanel constraints
	 */
	private void initilizeBaselinePanel(GridBagConstraints constraintsOtdrSORtabPanel)
	{
		constraintsOtdrSORtabPanel.gridx = 0;
		constraintsOtdrSORtabPanel.gridy = 1;
		constraintsOtdrSORtabPanel.gridheight = 1;
		// REMAINDER ends the row, so the button panel sits alone on row 1, anchored east.
		constraintsOtdrSORtabPanel.gridwidth = GridBagConstraints.REMAINDER;
		constraintsOtdrSORtabPanel.anchor = GridBagConstraints.EAST;
		constraintsOtdrSORtabPanel.fill = GridBagConstraints.NONE;
		constraintsOtdrSORtabPanel.weightx = 0.0d;
		constraintsOtdrSORtabPanel.weighty = 0.0d;
		constraintsOtdrSORtabPanel.insets = new Insets(0, HORIZONTAL_SPACE, 0, HORIZONTAL_SPACE);
	}

	/**
	 * This method initializes baseButtonPanel
	 * @return baseButtonPanel
	 * contains base button
	 */
	private JPanel getBaseButtonPanel() 
	{
		if (baseLineButtonPanel == null){
			// If anything in this block throws, baseLineButtonPanel is already assigned, so later
			// calls return the partial panel and never rebuild it. The other panel getters behave
			// the same way.
			try{
				baseLineButtonPanel = new JPanel(new GridBagLayout());
				GridBagConstraints baselineButtonConstraints = new GridBagConstraints();

				baselineButtonConstraints.gridx = 0;
				baselineButtonConstraints.gridy = 0;
				baselineButtonConstraints.gridwidth = 1;
				baselineButtonConstraints.gridheight = 1;
				baselineButtonConstraints.anchor = GridBagConstraints.WEST;
				baselineButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
				baselineButtonConstraints.weightx = 0.0d;
				baselineButtonConstraints.weighty = 0.0d;
				baselineButtonConstraints.insets = new Insets(0, 0, 0, 0);
				baseLineButtonPanel.add(baseLineButton, baselineButtonConstraints);
				Component[] buttons = {baseLineButton};
                WidgetUtilities.matchWidth( buttons, 75, 21 );
			}
			catch (Exception exception){
                Context.logError("Exception Caught: " + exception);
			}
		}
		return baseLineButtonPanel;
	}

	/**
	 * This method initialize gridbag constraints for the file name, url and save button panel
	 * @param constraintsOtdrSORtabPanel constraints
	 */
	private void inilitalizeFileNameUrlAndSaveButtonPanel(GridBagConstraints constraintsOtdrSORtabPanel)
	{
		constraintsOtdrSORtabPanel.gridx = 0;
		constraintsOtdrSORtabPanel.gridy = 2;
		constraintsOtdrSORtabPanel.gridwidth = 1;
		constraintsOtdrSORtabPanel.gridheight = 1;
		constraintsOtdrSORtabPanel.anchor = GridBagConstraints.WEST;
		constraintsOtdrSORtabPanel.fill = GridBagConstraints.NONE;
		constraintsOtdrSORtabPanel.weightx = 0.0d;
		constraintsOtdrSORtabPanel.weighty = 0.0d;
		constraintsOtdrSORtabPanel.insets = new Insets(50, 0, 30, 0);	
	}
	
	/**
	 * This method initializes fileNameTitlePanel
	 * contains file name label and file name text field
	 * @return fileNameTitlePanel
	 */
	private JPanel getFileNameTitelPanel()
	{
		if (fileNameTitlePanel == null){
			try {
				fileNameTitlePanel = new JPanel(new GridBagLayout());
				
				GridBagConstraints fileNameLabelConstraints = new GridBagConstraints();
				fileNameLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
				fileNameLabelConstraints.insets = new Insets(0, 6, 0, 5);
				fileNameLabelConstraints.gridx = 0;
				fileNameLabelConstraints.gridy = 0;
				
				GridBagConstraints textFieldConstraints = new GridBagConstraints();
				textFieldConstraints.anchor = GridBagConstraints.NORTHWEST;
	
				textFieldConstraints.insets = new Insets(0, 0, 0, 0);
				textFieldConstraints.gridx = 1;
				textFieldConstraints.gridy = 0;

				JLabel fileNamelabel = new JLabel("File Name:");
				fileNamelabel.setHorizontalAlignment(JLabel.CENTER);
					
				fileNameTitlePanel.add(fileNamelabel,fileNameLabelConstraints);
			    fileNameTitlePanel.add(getFileNameTextField(),textFieldConstraints);	
			} 
			catch (Exception exception)
			{
				Context.logError("Exception Caught: " + exception);
			}
		}
		return fileNameTitlePanel;
	}
	
	
    /**
     * Initialize the bottom URL panel.
     * @return the new panel
     */
    private URLPanel getUrlPanel() 
    {
        if (urlPanel == null) 
        {    
        	urlPanel = new URLPanel(true);
			ArrayList<String> myProtocols = new ArrayList<String>();
			// The list is new and empty at this point, so the protocols offered are exactly ftp
			// and sftp.
			myProtocols.remove("file");
			myProtocols.add("ftp");
			myProtocols.add("sftp");
			
			urlPanel.setProtocols(myProtocols.toArray(new String[myProtocols.size()]));
        }
        return urlPanel;
    }
	
	/**
	 * This method initializes fileNameUrlAndSavePanel
	 * @return fileNameUrlAndSavePanel
	 * contains a  File name label,url and save button
	 */
	private JPanel getFileNameUrlAndSaveButtonPanel()
	{
		if (urlAndDownloadButtonPanel == null){
			try {
				GridBagLayout buttonsPanelLayout = new GridBagLayout();
				urlAndDownloadButtonPanel = new JPanel(buttonsPanelLayout);
				
				GridBagConstraints titelLabelConstraints = new GridBagConstraints();
				titelLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
				titelLabelConstraints.insets = new Insets(7, 0, 0, 2);
				titelLabelConstraints.gridx = 0;
				titelLabelConstraints.gridy = 0;
	
				GridBagConstraints urlConstraints = new GridBagConstraints();
				urlConstraints.anchor = GridBagConstraints.NORTHWEST;
				urlConstraints.insets = new Insets(7, 37, 6, 6);
				urlConstraints.gridx = 0;
				urlConstraints.gridy = 1;
				
				GridBagConstraints downLoadButtonConstraints = new GridBagConstraints();
				downLoadButtonConstraints.anchor = GridBagConstraints.CENTER;
				downLoadButtonConstraints.insets = new Insets(3, 0, 7, 0);
				
				downLoadButtonConstraints.gridx = 0;
				downLoadButtonConstraints.gridy = 2;
				
				urlAndDownloadButtonPanel.add(getFileNameTitelPanel(),titelLabelConstraints);		
				urlAndDownloadButtonPanel.add(getUrlPanel(),urlConstraints);
				urlAndDownloadButtonPanel.add(downLoadButton,downLoadButtonConstraints);
				
				TitledBorder titled;
				titled = new TitledBorder("Download SOR File");
				urlAndDownloadButtonPanel.setBorder(titled);
				Component[] buttons = {downLoadButton};
                WidgetUtilities.matchWidth( buttons, 75, 21 );	
			} 
			catch (Exception exception)
			{
				Context.logError("Exception Caught: " + exception);
			}
		}
		return urlAndDownloadButtonPanel;
	}
	
	/** 
	 * This method initializes Gridbag constraints Refresh panel
	 * @param constraintsOtdrSORtabPanel constraints
	 */
	private void initilizeRefreshPanel(GridBagConstraints constraintsOtdrSORtabPanel){
		constraintsOtdrSORtabPanel.gridx = 0;
		// Row 3 holds no component and so has zero height, which puts the refresh panel directly
		// below the download panel.
		constraintsOtdrSORtabPanel.gridy = 4;
		constraintsOtdrSORtabPanel.gridheight = 1;
		constraintsOtdrSORtabPanel.gridwidth = GridBagConstraints.REMAINDER;
		constraintsOtdrSORtabPanel.anchor = GridBagConstraints.EAST;
		constraintsOtdrSORtabPanel.fill = GridBagConstraints.NONE;
		constraintsOtdrSORtabPanel.weightx = 0.0d;
		constraintsOtdrSORtabPanel.weighty = 0.0d;
		constraintsOtdrSORtabPanel.insets = new Insets(0, HORIZONTAL_SPACE, 0, HORIZONTAL_SPACE);
	}

	/** 
	 * This method initializes Refresh panel
	 * @return refreshButtonPanel
	 * contains Refresh panel
	 */
	private JPanel getRefreshButtonPanel() {
		
		if (refreshButtonPanel == null) {
			try{
				refreshButtonPanel = new JPanel( new GridBagLayout() );
				GridBagConstraints refreshButtonConstraints = new GridBagConstraints();
		        
				refreshButtonConstraints.gridx = 0;
				refreshButtonConstraints.gridy = 0;
				refreshButtonConstraints.gridwidth = 1;
				refreshButtonConstraints.gridheight = 1;
				refreshButtonConstraints.anchor = GridBagConstraints.EAST;
				refreshButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
				refreshButtonConstraints.weightx = 0.0d;
				refreshButtonConstraints.weighty = 0.0d;	
				refreshButtonConstraints.insets = new Insets(0, 10, 0, 0);
				refreshButtonPanel.add(getRefreshPanel(), refreshButtonConstraints);
			} 
			catch (Exception exception)
			{
				Context.logError("Exception Caught: " + exception);
			}
		}
		return refreshButtonPanel;
	}
	
	

    /**
     * This method initializes refreshPanel
     * @return Refresh panel
     */
	public JRefreshPanel getRefreshPanel() {
        if (refreshPanel == null) {
            try {
                refreshPanel = new JRefreshPanel();
                refreshPanel.setName("RefreshPanel");
            } catch (RuntimeException e) {
                // If construction throws, refreshPanel stays null and the next call tries again.
                handleException(e);
            }
        }

        return refreshPanel;
    }
	
	 /**
     * Handle all exceptions.
     * 
     * @param exception
     *            the exception
     */
    private void handleException(Throwable exception) {
		exception.printStackTrace(System.err);
	}
    
    /** 
	 * This method initializes OTDR Sor Table
	 * @return s Table for OTDR SOR
	 * Shows OTDR SOR Table
	 */
	public SMTable getTable() 
	{
		// Because table is transient, lazy creation also rebuilds it after deserialization. It
		// needs sorTableModel, which initialize sets before anything asks for the table.
		if (table == null) 
		{
			TableViewDefinition viewDefinition = null;
			try{
				//Creating a Table View Definition object with OTDRSOR as Root Identifier
				viewDefinition = new PropertiesTableView(bundle, "OTDRSOR.");
			}
			catch (Exception exception)
            {
                // If the view definition cannot be built, viewDefinition stays null and is still
                // passed to SiteManagerTable.
                Context.logError("Exception Caught: " + exception);
            }
			/*Creating a instance of sor Table with required parameters as below.
			 * viewDefinition- Table View Definition that defines the column name , type and width
			 * sorTableModel - model that holds the data*/
			table = new SiteManagerTable( viewDefinition,getTableModel(),null);
			}
		return table;
	}
	
	/**
	 * method to get URL
	 * @return Url Panel
	 */
	public URLPanel getUrl(){
        // This returns the field directly rather than calling getUrlPanel, so it gives null after
        // cleanUp.
        return urlPanel;
    }
	
	/**
	 *This method initializes File name text field  
	 */
	public JTextField getFileNameTextField() {
		if (fileNameTextField == null) {
			fileNameTextField= new JMarginTextField(36);
			// The field is read-only to the user, and this class never sets its text.
			fileNameTextField.setEditable(false);	
			fileNameTextField.setPreferredSize(new Dimension(150,21));
		}
		return fileNameTextField;
	}

	public void setFileNameTextField(JTextField fileNameTextField) {
		// Only the field is replaced; the text field already added to fileNameTitlePanel stays on
		// screen.
		this.fileNameTextField = fileNameTextField;
	}

	/**
	 *Add a listener to the SOR Table
	 * @param listener
	 *listener to be called when the any row in SOR Table is selected
	 */
	public void SorTableSelectionListener(TableRowListener listener) {
		// Calling this creates the table if it does not exist yet.
		getTable().addTableRowListener(listener);
	}
	
	/**
	 * Returns the Base Line Button
	 * @return baseLineButton
	 */
	public JButton getbaseLineSORFileButton() {
		return baseLineButton;
	}
	
	/**
	 * Returns the Save button
	 * @return downLoadButton
	 */
	public JButton getSaveButton() {
		return downLoadButton;
	}

	/**
	 * This method  return OTDRSorTableModel TableModel
	 * @return the sorTableModel
	 */
	public OTDRSorTableModel getTableModel() {
		return sorTableModel;
	}
	/**
	 * Clean all the objects
	 */
	public void cleanUp() 
	{
		// Only fields are cleared; the components stay inside this panel. The table,
		// downLoadButton and fileNameTextField are kept, and getbaseLineSORFileButton returns null
		// afterwards.
		if (sorTableModel != null)
		{
			sorTableModel.cleanUp();
		}	
		urlPanel = null;
		baseLineButton = null;
		refreshButtonPanel = null;
		shelfIdPanel = null;
		otdrScrollPane = null;
		baseLineButtonPanel = null;
		urlAndDownloadButtonPanel = null;
		shelfIdPanel = null;
	}
	
	/**
	 * Populates the table with an empty list
	 */
	public void setUp() 
	{
		// An empty list leaves the table with no rows.
		sorTableModel.populateTable(new ArrayList<com.sellara.optical.viking.otdr.server.OTDRSorData>());
	}	
	
	/** Adds the given url to the front of the pull-down list.*/
    void insertUrlFirstNoDuplicate( URLModel url)
    {
    	// This goes through getUrlPanel, so after cleanUp it builds a new URL panel that is not
    	// part of this layout.
    	getUrlPanel().insertUrlFirstNoDuplicate( url);
    }
}
