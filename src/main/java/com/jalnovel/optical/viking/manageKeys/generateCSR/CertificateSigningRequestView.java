/*
 * Builds the Swing panel for certificate signing requests: a shelf selector along the top, the
 * request table with Generate and Cancel buttons in the middle, and a refresh panel at the bottom
 * right. Each component comes from a getter that creates it on first call and caches it in a
 * field, so initialize and outside callers share the same instances. The shelf selector and the
 * table are both built from controller, so controller must be set before initialize runs. The
 * copy, edit and paste buttons are created disabled but are not placed in the layout, and the
 * upload, delete and regenerate getters return null.
 */
package com.jalnovel.optical.viking.manageKeys.generateCSR;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTablePanel;
import com.jalnovel.optical.viking.manageKeys.KeysViewI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Entry point panel for Certificate Signing Request View
 *
 */
public class CertificateSigningRequestView extends JPanel implements
		CertificateSigningRequestResource, KeysViewI {

    private static final long serialVersionUID = 1694665066657436394L;
	private CertificateSigningRequestController controller;
	private BasicTablePanel tablePanel;
	private CertificateSigningRequestTable csrTable = null;
	protected ShelfSelectorPanel shelfIdPanel;
	
	private JPanel buttonsPanel;
	
	private JRefreshPanel refreshPanel;
	
	
	private JButton generateButton;
	private JButton cancelButton;
	private JButton copyKeysButton;
	private JButton genButton;
	private JButton cancButton;
	private JButton pasteKeysButton;
	private JButton editButton;
	
	CertificateSigningRequestView(){
		initialize();
	}
	
	
	public CertificateSigningRequestView(CertificateSigningRequestController controller){
		// Assigned before initialize because the shelf selector and table getters read controller
		// while the layout is built.
		this.controller = controller;
		initialize();
	}
	private void initialize() {
		setLayout(new BorderLayout());
		
		JPanel topPan = new JPanel(new FlowLayout(FlowLayout.LEFT));
		topPan.add(getShelfSelectorPanel());
		add(topPan, BorderLayout.NORTH);
		
		
		JPanel centerPan = new JPanel(new BorderLayout());
		
		centerPan.add(getTablePanel(), BorderLayout.CENTER);
		add(centerPan, BorderLayout.CENTER);
		
		// This local panel holds the two buttons, not the buttonsPanel field, so the field is
		// never assigned here.
		JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,
				3, 1));
		
		
		buttonsPanel.add(getGenerateButton());
		buttonsPanel.add(getCancelButton());
		
		centerPan.add(buttonsPanel,BorderLayout.SOUTH);
		
		JPanel bottomPan = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		bottomPan.add(getRefreshPanel());
		add(bottomPan, BorderLayout.SOUTH);
	}

	/**
	 * @return the shelfIdPanel
	 */
	public ShelfSelectorPanel getShelfSelectorPanel() {
		if(shelfIdPanel == null) {
            shelfIdPanel = new ShelfSelectorPanel(controller.getManageKeysController().getSession(),
            		new ShelfSelectorFilter(), ShelfSelectorPanel.LabelLocation.LEFT);
            // Turns off the all-shelves choice and turns on mismatched-release support before
            // registerChanges is called.
            shelfIdPanel.getShelfSelector().setSupportsAllShelves(false);
            shelfIdPanel.getShelfSelector().setSupportMismatchedReleases(true);
            shelfIdPanel.getShelfSelector().registerChanges();
			
		}
		return shelfIdPanel;
	}

    /**
     * @see ShelfSelectorFilterI
     *
     */
    protected class ShelfSelectorFilter implements ShelfSelectorFilterI {
        public boolean  includeShelf(MemberShelf shelf) {
            // Every shelf passes this filter, so the selector lists all shelves it is given.
            return true;
        }
    }
	/**
	 * @return the tablePanel
	 */
    private BasicTablePanel getTablePanel() {
        if (tablePanel == null) {
            tablePanel = new BasicTablePanel(getTable());
            // The table's name starts as the Application.Title string looked up through adapter,
            // and setTableName can replace it later.
            tablePanel.getTable().setName(adapter.getStringSafely("Application.Title"));

        }
        return tablePanel;
    }


    /**
	 * @return the genButton
	 */
	public JButton getGenerateButton() {
		if(genButton == null) {
			genButton = new JButton("Generate");
			genButton.setEnabled(true);
			
		}
		return genButton;
	}

	/**
	 * @return the cancButton
	 */
	@Override
	public JButton getCancelButton() {
		if(cancButton == null) {
			cancButton = new JButton("Cancel");
			cancButton.setEnabled(true);
		}
		
		return cancButton;
	}

    @Override
    public BasicTable getTable() {
        if(csrTable == null) {
            // The table is bound to the model's table model when it is created, so it shows
            // whatever rows that model holds.
            csrTable = new CertificateSigningRequestTable(controller.getModel().getTableModel());
        }
        return csrTable;
    }
  
    
    @Override
    public JButton getCopyKeysButton() {
        if (copyKeysButton == null) {
            copyKeysButton = new JButton(adapter.getStringSafely("view.button.copy"));
            // Kept disabled, and this view never adds the button to its layout.
            copyKeysButton.setEnabled(false);
        }
        return copyKeysButton;
    }

    @Override
    public JButton getEditButton() {
        if (editButton == null) {
            editButton = new JButton(adapter.getStringSafely("view.button.edit"));
            editButton.setEnabled(false);
        }
        return editButton;
    }
    @Override
    public JButton getPasteKeysButton() {
        if (pasteKeysButton == null) {
            pasteKeysButton = new JButton(adapter.getStringSafely("view.button.paste"));
            pasteKeysButton.setEnabled(false);
        }
        return pasteKeysButton;
    }
    @Override
    public JRefreshPanel getRefreshPanel() {
        if (refreshPanel == null) {
            refreshPanel = new JRefreshPanel();
        }
        return refreshPanel;
    }
    
    @Override
    public void setTableName(String name) {
        // Null or empty names are ignored, which leaves the previous table name in place.
        if(name!=null) 
        if(name.length()>0)
            getTablePanel().getTable().setName(name);
        
    }
    @Override
    public void dispose() {
        // Clears cached references, so the getters that test these fields build new components on
        // their next call.
        generateButton = null;
        cancelButton = null;
        tablePanel = null;
        buttonsPanel = null;
        copyKeysButton = null;
        editButton = null;
        pasteKeysButton = null;
        refreshPanel = null;
    }
    @Override
    public JButton getUploadCertificateButton() {
        // nothing to do here
        return null;
    }
    @Override
    public JButton getUploadValidationCertificateButton() {
        // nothing to do here
        return null;
    }
    @Override
    public JButton getDeleteButton() {
        // nothing to do here
        return null;
    }
    @Override
    public JButton getRegenerateButton() {
        // nothing to do here
        return null;
    }
}
