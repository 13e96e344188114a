package com.jalnovel.optical.viking.client.app.equipmentFacility.linkData;

import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.PanelObjectInfo;
import com.jalnovel.tnui.widgets.ViewEditPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The objective of this class is to define the user interface for the Link
 * Data dialog box. It also provides methods which allow the application to
 * disable or re-enable all of its controls.
 * 
 */
public class LinkDataView extends JPanel implements LinkDataResourcesI {

    /** The Constant RETRIEVE_BUT_ID. */
    public final static int RETRIEVE_BUT_ID = 1;

    /** The Constant SAVE_BUT_ID. */
    public final static int SAVE_BUT_ID = 2;
    
    /** The Constant CLEAR_BUT_ID. */
    public final static int CLEAR_BUT_ID = 3;

    /** The Constant CANCEL_BUT_ID. */
    public final static int CANCEL_BUT_ID = 4;
    
    /** The Constant HELP_BUT_ID. */
    public final static int HELP_BUT_ID = 5;
    
    /** The Constant PMD. */
    public final static int PMD_ID = 6;
    
    /** The Constant PDL. */
    public final static int PDL_ID = 7;

	/** The Constant BER. */
	public final static int BER_ID = 8;

    /** The Constant INTERVAL_ID. */
    public final static int INTERVAL_ID = 9;
    
    /** The Constant REPEATNUM_ID. */
    public final static int REPEATNUM_ID = 10;
    
    /** The Constant TOP_MARGIN. */
    public final static int TOP_MARGIN = 175;
    
    /** The Constant RIGHT_MARGIN. */
    public final static int RIGHT_MARGIN = 30;
    
    /** The link data panel. */
    public ViewEditPanel linkDataPanel = new ViewEditPanel(0);
    
    /** The retrieve but. */
    private JButton retrieveBut;
    
    /** The save but. */
    private JButton saveBut;
    
    /** The clear but. */
    private JButton clearBut;
    
    /** The cancel but. */
    private JButton cancelBut;
    
    /** The PMD content. */
    private JCheckBox oPMD = new JCheckBox();
    
    /** The PDL content. */
    private JCheckBox oPDL = new JCheckBox();
    
    /** The BER content. */
    private JCheckBox oBER = new JCheckBox();
    
    /** The INTERVAL content. */
    private NumberEntryField oInterval = new NumberEntryField(4);
    
    /** The REPEATNUM content. */
    private NumberEntryField oRepeatNum = new NumberEntryField(5);

   /**
    * LinkDataView - Constructs the Link Data Check box view.
    * @param bReadOnly
    *            true if the dialog is in read only mode, false if editing
    *            is enabled.
    * @param session
    * 		       The Session.
    */
    public LinkDataView(boolean bReadOnly,
                               Session session) {
        
        // Set up the input fields.
        if (bReadOnly) {
        	// Ranges are applied only in editable mode; read-only fields just stay disabled.
        	oPMD.setEnabled(false);
        	oPDL.setEnabled(false);
			oBER.setEnabled(false);
			oInterval.setEnabled(false);
			oRepeatNum.setEnabled(false);
        } else {
        	oPMD.setEnabled(true);
        	oPDL.setEnabled(true);
        	oBER.setEnabled(true);
        	//Range for Interval is 10 to 1000
        	oInterval.setRange(10L, 1000L);
        	//Range for Repeat number is 100 to 50000
        	oRepeatNum.setRange(100L, 50000L);
        }

        // Set up the check boxes.
    	Insets cbInset = new Insets(0, 0, 0, 530);
        // Each control is registered with the panel under its ID. The right inset of 530 pads the
        // check box rows.
        PanelObjectInfo oObjInfo = new PanelObjectInfo(PMD_ID, PMD,
            true, null, cbInset, oPMD);
        linkDataPanel.addLayoutObject(oObjInfo);
        
        oObjInfo = new PanelObjectInfo(PDL_ID, PDL, 
            true, null, cbInset, oPDL);
        linkDataPanel.addLayoutObject(oObjInfo);
        
        oObjInfo = new PanelObjectInfo(BER_ID, BER, 
                true, null, cbInset, oBER);
        linkDataPanel.addLayoutObject(oObjInfo);
        
        oObjInfo = new PanelObjectInfo(INTERVAL_ID, INTERVAL, 
            true, oInterval);
        linkDataPanel.addLayoutObject(oObjInfo);

        oObjInfo = new PanelObjectInfo(REPEATNUM_ID, REPEATNUM, 
                true, oRepeatNum);
        linkDataPanel.addLayoutObject(oObjInfo);      

        // Now set up the retrieval buttons
        retrieveBut = new JButton(RETRIEVE);
        // All four buttons take retrieve's preferred width with a height of 21, so their width
        // follows the retrieve label.
        retrieveBut.setPreferredSize(new Dimension(
                retrieveBut.getPreferredSize().width, 21));

        saveBut = new JButton(SAVE);
        saveBut.setPreferredSize(new Dimension(
                retrieveBut.getPreferredSize().width, 21));
        
        clearBut = new JButton(CLEAR);
        clearBut.setPreferredSize(new Dimension(
                retrieveBut.getPreferredSize().width, 21));
        
        cancelBut = new JButton(CANCEL);
        cancelBut.setPreferredSize(new Dimension(
                retrieveBut.getPreferredSize().width, 21));
        // One button panel holds all the buttons and is registered under three IDs. A panel lookup
        // for those IDs would return the panel itself, which is why getObject returns the JButton
        // fields first.
        JPanel buttonPanel = new JPanel();
        
        Insets buttonLabelInset = new Insets(32, 0, 12, 4);
        Insets buttonInset = new Insets(32, 0, 12, 4);

        // Add buttons to the main panel.
        buttonPanel.add(retrieveBut);

        oObjInfo = new PanelObjectInfo(RETRIEVE_BUT_ID, "", true,
                buttonLabelInset, buttonInset, buttonPanel);
        linkDataPanel.addLayoutObject(oObjInfo);
        

        buttonPanel.add(saveBut);

        oObjInfo = new PanelObjectInfo(SAVE_BUT_ID, "", true,
                buttonLabelInset, buttonInset, buttonPanel);
        linkDataPanel.addLayoutObject(oObjInfo);

        
        buttonPanel.add(clearBut);

        oObjInfo = new PanelObjectInfo(CLEAR_BUT_ID, "", true,
                buttonLabelInset, buttonInset, buttonPanel);
        linkDataPanel.addLayoutObject(oObjInfo);
       
        // Layout the panel.
        linkDataPanel.layoutPanel();

     // Now add this layout to the main panel.
        setLayout(new BorderLayout());
        add(linkDataPanel, BorderLayout.CENTER);
        
        // The border adds 175 on top, 12 at the bottom and 30 on the right around the panel.
        setBorder(BorderFactory.createEmptyBorder(TOP_MARGIN, 0, 12, RIGHT_MARGIN));
    }

    /**
     * This method retrieves a reference to an object in the viewing window
     * which matches the supplied ID.
     * 
     * @param iID -
     *            Unique ID of the requested object.
     * @return A reference to the object for the supplied ID, otherwise the
     *         object the panel holds for that ID.
     */
    protected Component getObject(int iID) {
    	// The buttons and fields owned by this view are returned directly; any other ID goes to
    	// the panel lookup.
    	switch (iID) {
        case RETRIEVE_BUT_ID:
            return retrieveBut;
        
        case SAVE_BUT_ID:
            return saveBut;
            
        case CLEAR_BUT_ID:
            return clearBut;
            
        case CANCEL_BUT_ID:
            return cancelBut;
            
        case PMD_ID:
            if (oPMD != (JCheckBox) null) {
                return (JCheckBox) oPMD;
            }
        case PDL_ID:
            if (oPDL != (JCheckBox) null) {
                return (JCheckBox) oPDL;
            }
        case BER_ID:
            if (oBER != (JCheckBox) null) {
                return (JCheckBox) oBER;
            }
        case INTERVAL_ID:
            if (oInterval != (JTextField) null) {
                return (JTextField) oInterval;
            }
        case REPEATNUM_ID:
            if (oInterval != (JTextField) null) {
                return (JTextField) oRepeatNum;
            }
        }
        return (Component) linkDataPanel.getObject(iID);
    }

    /**
     * This method allows the calling class to enable or disable all of
     * the objects (including the buttons) in this panel based
     * upon the boolean value supplied to this method.
     * 
     * @param enabled -
     *            true to enable, false to disable.
     */
    public void setEnabledAll(boolean enabled) {
        // The panel-wide toggle comes first. Each control is then set explicitly, so the buttons
        // inside the shared button panel follow as well.
        linkDataPanel.setEnabledAll(enabled);
        getObject(PMD_ID).setEnabled(enabled);
        getObject(PDL_ID).setEnabled(enabled);
        getObject(BER_ID).setEnabled(enabled);
        getObject(INTERVAL_ID).setEnabled(enabled);
        getObject(REPEATNUM_ID).setEnabled(enabled);
        getObject(RETRIEVE_BUT_ID).setEnabled(enabled);
        getObject(SAVE_BUT_ID).setEnabled(enabled);
        getObject(CLEAR_BUT_ID).setEnabled(enabled);
       
    }

	public void setEditable(boolean editable) {
		
		linkDataPanel.setEnabledAll(editable);
        Iterator i = linkDataPanel.getObjects();
        while(i.hasNext()){
        PanelObjectInfo objInfo = (PanelObjectInfo) i.next();
        	if (objInfo.moDisplayObject instanceof NumberEntryField){
        	
				((JTextField) objInfo.moDisplayObject).
					setEditable(editable);
        	}
        	
        }
        
        getObject(RETRIEVE_BUT_ID).setEnabled(editable);
        getObject(SAVE_BUT_ID).setEnabled(editable);
        getObject(CLEAR_BUT_ID).setEnabled(editable);
        
	}
}
