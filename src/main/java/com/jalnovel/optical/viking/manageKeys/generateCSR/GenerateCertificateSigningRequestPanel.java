/*
 * Builds a Swing form for a certificate signing request: a disabled shelf selector, key type and
 * key size combo boxes, seven subject text fields, a certificate type box and a download URL
 * panel, all laid out in a two-column GridBag grid. Both constructors load label text and then
 * call createView, which builds each widget through a lazy getter, so the key type box exists
 * before the size box reads its selection. The type box's own listener keeps currentKeyType in
 * step with the selection. setSizeSelector and the two cached private listeners route type and
 * size changes into fireActionPerformed, which relays them to listeners registered through
 * addParameterListener. dispose detaches the cached listeners and drops widget references.
 */
package com.jalnovel.optical.viking.manageKeys.generateCSR;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.common.widgets.url.URLPanel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.util.Constant;
import com.jalnovel.tnui.widgets.SortedJComboBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Implements CertificateSigningRequestResource, which supplies the adapter used below to look up
 * label text by resource key.
 */
public class GenerateCertificateSigningRequestPanel extends JPanel implements CertificateSigningRequestResource {

    private static final long serialVersionUID = 1960633388720934358L;

    private JLabel shelfLabel;

    private JLabel typeLabel;

    private JLabel sizeLabel;

    private ShelfSelectorPanel shelfIdPanel;

    private CertificateSigningRequestController controller;

    private JLabel cmnLabel;

    private JLabel countryCodeLabel;

    private JLabel stateLabel;

    private JLabel localityLabel;

    private JLabel organizationLabel;

    private JLabel orgUnitLabel;

    private JLabel emailLabel;
    
    private JLabel certTypeLabel;

    private JLabel urlLabel;

    private JMarginTextField shelfField;

    /**
     * Typed as JComponent so callers test the concrete widget with instanceof before use;
     * comboKeyType stores the key type combo here.
     */
    private JComponent typeSelector;

    /**
     * Set by comboKeySize to the size combo; setSizeSelector may replace it with a new JComboBox
     * when no combo is present. getSelectedSize also accepts a NumberEntryField here, read only
     * while visible.
     */
    private JComponent sizeSelector;
    
    private SortedJComboBox certTypeComboBox = null;
    
    private SortedJComboBox comboKeyTypeComboBox = null;
    
    private SortedJComboBox comboKeySizeComboBox = null;
    
    /**
     * The subject fields are public but created by their getters, each with 9 columns; dispose
     * sets them back to null, so a later getter call builds a new empty field.
     */
    public JTextField cmnField;

    public JTextField countryField;

    public JTextField stateField;

    public JTextField localityField;

    public JTextField orgField;

    public JTextField orgunitField;

    public JTextField emailField;

    private URLPanel urlPanel = null;

    /**
     * Handed to the URL panel by getUrlPanel to limit which protocols it offers.
     */
    private final String[] urlProtocols = { "ftp", "sftp" };

    private Viking viking;

    /**
     * Holds the key type combo's selection as a String. comboKeyType seeds it from the initial
     * selection and its listener updates it on each non-null selection; setSelectedParameters and
     * the type listener compare against it to skip work when the type is unchanged.
     */
    private String currentKeyType;

    /**
     * Notified by fireActionPerformed in registration order; created on the first
     * addParameterListener call and set to null by dispose.
     */
    private Vector<ActionListener> parameterListeners;

    /**
     * Built once by getKeyTypeListener and cached so the same instance can later be removed from
     * the type combo.
     */
    private ActionListener keyTypeListener;

    /**
     * Built once by getKeySizeListener and cached so setSizeSelector and dispose can detach the
     * exact instance they attached.
     */
    private ActionListener keySizeListener;

    /**
     * Maps a key type name to its allowed sizes. setSelectedParameters checks a requested type
     * against its keys, and the type listener passes the matching list to setSizeSelector. Only
     * the three-argument constructor sets it.
     */
    private Map<String, List<Integer>> supportedParameters;

    ArrayList<Integer> dsaSizes = new ArrayList<Integer>(3);
    
    ArrayList<Integer> rsaSizes = new ArrayList<Integer>(3);
   

    /**
     * Stores the session, parameter map and controller before createView, because building the
     * shelf selector inside createView reads the controller.
     */
    public GenerateCertificateSigningRequestPanel(Map<String, List<Integer>> supportedKeyParameters, Viking session,   CertificateSigningRequestController controller) {
        super();
        viking = session;
        supportedParameters = supportedKeyParameters;
        this.controller = controller;
        shelfLabel = new JLabel(adapter.getStringSafely("dialog.label.shelf"));
        typeLabel = new JLabel(adapter.getStringSafely("dialog.label.type"));
        sizeLabel = new JLabel(adapter.getStringSafely("dialog.label.size"));
        cmnLabel = new JLabel(adapter.getStringSafely("dialog.label.cmn"));
        countryCodeLabel = new JLabel(adapter.getStringSafely("dialog.label.countryCode"));
        stateLabel = new JLabel(adapter.getStringSafely("dialog.label.stateProvince"));
        localityLabel = new JLabel(adapter.getStringSafely("dialog.label.localityCity"));
        organizationLabel = new JLabel(adapter.getStringSafely("dialog.label.org"));
        orgUnitLabel = new JLabel(adapter.getStringSafely("dialog.label.orgUnit"));
        emailLabel = new JLabel(adapter.getStringSafely("dialog.label.email"));
        certTypeLabel = new JLabel(adapter.getStringSafely("dialog.label.certType"));

        createView();
    }
    
    /**
     * Identical to the constructor above except that supportedParameters stays unset.
     */
    public GenerateCertificateSigningRequestPanel(Viking session,  CertificateSigningRequestController controller) {
        super();
        viking = session;
        this.controller = controller;
        shelfLabel = new JLabel(adapter.getStringSafely("dialog.label.shelf"));
        typeLabel = new JLabel(adapter.getStringSafely("dialog.label.type"));
        sizeLabel = new JLabel(adapter.getStringSafely("dialog.label.size"));
        cmnLabel = new JLabel(adapter.getStringSafely("dialog.label.cmn"));
        countryCodeLabel = new JLabel(adapter.getStringSafely("dialog.label.countryCode"));
        stateLabel = new JLabel(adapter.getStringSafely("dialog.label.stateProvince"));
        localityLabel = new JLabel(adapter.getStringSafely("dialog.label.localityCity"));
        organizationLabel = new JLabel(adapter.getStringSafely("dialog.label.org"));
        orgUnitLabel = new JLabel(adapter.getStringSafely("dialog.label.orgUnit"));
        emailLabel = new JLabel(adapter.getStringSafely("dialog.label.email"));
        certTypeLabel = new JLabel(adapter.getStringSafely("dialog.label.certType"));

        createView();
    }

    /**
     * Creates the field with 9 columns on the first call and returns that same instance
     * afterwards, so createView and later callers share one widget.
     */
    public JTextField getCmnField() {
        if (cmnField == null) {
            cmnField = new JTextField(9);
        }
        return cmnField;
    }

    public JTextField getCountryField() {
        if (countryField == null) {
            countryField = new JTextField(9);
        }
        return countryField;
    }

    public JTextField getStateField() {
        if (stateField == null) {
            stateField = new JTextField(9);
        }
        return stateField;
    }

    public JTextField getLocalityField() {
        if (localityField == null) {
            localityField = new JTextField(9);
        }
        return localityField;
    }

    public JTextField getOrgField() {
        if (orgField == null) {
            orgField = new JTextField(9);
        }
        return orgField;
    }

    public JTextField getOrgunitField() {
        if (orgunitField == null) {
            orgunitField = new JTextField(9);
        }
        return orgunitField;
    }

    public JTextField getEmailField() {
        if (emailField == null) {
            emailField = new JTextField(9);
        }
        return emailField;
    }

    /**
     * Labels go in column 0, anchored east with a 4-pixel right inset; widgets go in column 1,
     * anchored west with weightx 1 so they take any extra width. Rows 0 to 10 hold shelf, key
     * type, key size, the seven subject fields and certificate type, and row 12 holds the URL
     * panel. Each add gets a fresh GridBagConstraints, so no setting carries over from one cell to
     * the next.
     */
    void createView() {
        setLayout(new GridBagLayout());
        GridBagConstraints gbc;
        ArrayList<Component> fields = new ArrayList<Component>(3);             
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.insets = new Insets(0, 0, 4, 4);
        // Row 0: the bottom inset of 4 spaces the rows and the right inset of 4 separates the
        // label from its widget.
        add(shelfLabel, gbc);
      
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.insets = new Insets(0, 0, 4, 0);
        // Only the selector from the shelf panel is placed in the grid, not the whole
        // ShelfSelectorPanel.
        add(getShelfSelectorPanel().getShelfSelector(), gbc);
    	
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.insets = new Insets(0, 0, 4, 4);
        add(typeLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.insets = new Insets(0, 0, 4, 0);
        // The type row has to be built before the size row, because comboKeySize reads this box's
        // selection to choose its initial sizes.
        add(comboKeyType(), gbc);
    	
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weightx = 0;
        // From this row down weighty is 1, so spare height is shared among rows 2 to 10 and the
        // URL row, while rows 0 and 1 keep their preferred height.
        gbc.weighty = 1;
        gbc.insets = new Insets(0, 0, 4, 4);
        add(sizeLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets = new Insets(0, 0, 4, 0);
        add(comboKeySize(), gbc);
                
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weightx = 0;
        gbc.weighty = 1;
        gbc.insets = new Insets(0, 0, 4, 4);
        add(cmnLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets = new Insets(0, 0, 4, 0);
        add(getCmnField(), gbc);
     
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weightx = 0;
        gbc.weighty = 1;
        gbc.insets = new Insets(0, 0, 4, 4);
        add(countryCodeLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 4;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets = new Insets(0, 0, 4, 0);
        add(getCountryField(), gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 5;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weightx = 0;
        gbc.weighty = 1;
        gbc.insets = new Insets(0, 0, 4, 4);
        add(stateLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 5;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets = new Insets(0, 0, 4, 0);
        add(getStateField(), gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 6;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weightx = 0;
        gbc.weighty = 1;
        gbc.insets = new Insets(0, 0, 4, 4);
        add(localityLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 6;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets = new Insets(0, 0, 4, 0);
        add(getLocalityField(), gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 7;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weightx = 0;
        gbc.weighty = 1;
        gbc.insets = new Insets(0, 0, 4, 4);
        add(organizationLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 7;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets = new Insets(0, 0, 4, 0);
        add(getOrgField(), gbc);

        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 8;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weightx = 0;
        gbc.weighty = 1;
        gbc.insets = new Insets(0, 0, 4, 4);
        add(orgUnitLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 8;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets = new Insets(0, 0, 4, 0);
        add(getOrgunitField(), gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 9;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weightx = 0;
        gbc.weighty = 1;
        gbc.insets = new Insets(0, 0, 4, 4);
        add(emailLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 9;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets = new Insets(0, 0, 4, 0);
        add(getEmailField(), gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 10;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weightx = 0;
        gbc.weighty = 1;
        gbc.insets = new Insets(0, 0, 4, 4);
        add(certTypeLabel, gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 10;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets = new Insets(0, 0, 4, 0);
        add(getCertificateTypeComboBox(), gbc);
        
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 11;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.insets = new Insets(0, 0, 4, 0);
	
        // The URL panel uses an inline constraint: row 12, three columns wide, filling
        // horizontally and anchored south-west, indented 12 pixels on the left with 10 below.
        add(getUrlPanel(), new GridBagConstraints(0, 12, 3, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 12, 10, 0), 0, 0));
        WidgetUtilities.matchBothWidth(fields.toArray(new Component[fields.size()]), 75, 21);
    }    
    
	/**
	 * Adds Server and Client, then fixes the preferred size at 100 by 21. The nested
	 * getCertificateTypeComboBox call returns the box just assigned, because the field is no
	 * longer null, so it recurses only one level.
	 */
	SortedJComboBox getCertificateTypeComboBox() {
		if (certTypeComboBox == null) {
			certTypeComboBox = new SortedJComboBox();
			certTypeComboBox.setName("certTypeComboBox");
			certTypeComboBox.addItem("Server");
			certTypeComboBox.addItem("Client");
			Dimension size = getCertificateTypeComboBox().getPreferredSize();
			size.height = 21;
			size.width = 100;
			certTypeComboBox.setPreferredSize(size);
		}
		return certTypeComboBox;
	}
    
	/**
	 * Records the box as typeSelector and seeds currentKeyType from the initial selection before
	 * any user action, so getSelectedType has a value right after construction. The anonymous
	 * listener is separate from the cached keyTypeListener.
	 */
	SortedJComboBox comboKeyType() {
		if (comboKeyTypeComboBox == null) {
			comboKeyTypeComboBox = new SortedJComboBox();
			comboKeyTypeComboBox.setName("comboKeyTypeComboBox");
			comboKeyTypeComboBox.addItem("RSA"); 
			comboKeyTypeComboBox.addItem("ECDSA");
			typeSelector = comboKeyTypeComboBox;
			currentKeyType = (String) comboKeyTypeComboBox.getSelectedItem();
			comboKeyTypeComboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Skips a null selection, such as when the box has been emptied, so
					// currentKeyType keeps its last value.
					if (comboKeyTypeComboBox.getSelectedItem() != null) {
						currentKeyType = (String) comboKeyTypeComboBox.getSelectedItem();
					}
				}
			});
			
			// This re-entry returns the existing box because the field is already set, so the
			// items and the listener are not added twice.
			Dimension size = comboKeyType().getPreferredSize();
			size.height = 21;
			size.width = 100;
			comboKeyTypeComboBox.setPreferredSize(size);
			
		}
		return comboKeyTypeComboBox;
	}
	
 
	/**
	 * Requires comboKeyType() to have been built first, because the size list depends on the key
	 * type selected at that moment. createView adds the type row before the size row for this
	 * reason. Changing the type later refills this box through the controller's listener on the
	 * type box.
	 */
	SortedJComboBox comboKeySize() {
		// Sizes are fixed per type: RSA gets 2048, 3072 and 4096, and any other selection, such as
		// ECDSA, gets 256, 384 and 521. They do not come from supportedParameters.
		if (comboKeySizeComboBox == null) {
			comboKeySizeComboBox = new SortedJComboBox();
			comboKeySizeComboBox.setName("comboKeySizeComboBox");
			sizeSelector = comboKeySizeComboBox;
			// Compares the type box's selection to the literal RSA, so the type box must already
			// exist and hold a selection when this runs.
			if (comboKeyTypeComboBox.getSelectedItem().equals("RSA")){
				comboKeySizeComboBox.removeAllItems();
				comboKeySizeComboBox.addItem(2048);
				comboKeySizeComboBox.addItem(3072); 
				comboKeySizeComboBox.addItem(4096);
			} else { 
				comboKeySizeComboBox.removeAllItems();
				comboKeySizeComboBox.addItem(256); 
				comboKeySizeComboBox.addItem(384);
				comboKeySizeComboBox.addItem(521);
			}
			// As in comboKeyType, this nested call returns the box already assigned rather than
			// building another.
			Dimension size = comboKeySize().getPreferredSize();
			size.height = 21;
			size.width = 100;
			comboKeySizeComboBox.setPreferredSize(size);
			
		}
		return comboKeySizeComboBox;
	}
	
    /**
     * Replaces the size choices while keeping the previous size when it is still allowed. The size
     * listener is detached before clearing, so emptying and refilling notify no parameter
     * listener. Example: with 3072 selected and a new list of 2048, 3072 and 4096, 3072 stays
     * selected; with 256 and 384, the combo's own default selection stands.
     */
    @SuppressWarnings("unchecked")
	private void setSizeSelector(List<Integer> supportedKeySizes) {
        boolean comboExists = false;
        // Read before clearing, since removeAllItems discards the selection.
        Integer currentSize = getSelectedSize();
        if (sizeSelector instanceof JComboBox) {
        	((JComboBox)sizeSelector).removeActionListener(getKeySizeListener());
        	((JComboBox)sizeSelector).removeAllItems();
        	comboExists = true;
        }
        // A null list, or one with fewer than two sizes, adds nothing, so an existing combo is
        // left empty.
        if (supportedKeySizes != null && supportedKeySizes.size() > 1) {
            // Change selection to be a combobox
            if (comboExists) {
                JComboBox combo = ((JComboBox)sizeSelector);
                Iterator<Integer> iter = supportedKeySizes.iterator();
                while (iter.hasNext()) {
                    combo.addItem(iter.next());
                }
            } else {
                JComboBox field = new JComboBox(new Vector<Integer>(supportedKeySizes));
                // A prototype display value sets the combo's width from that string rather than
                // from measuring every item.
                field.setPrototypeDisplayValue("WWWW ");
                sizeSelector = field;
            }
        }
        if (sizeSelector instanceof JComboBox) {
        	JComboBox combo = (JComboBox)sizeSelector;
        	if (supportedKeySizes.contains(currentSize)) {
        		combo.setSelectedItem(currentSize);
        	}
        	// Reattached only after the selection is restored, so restoring it fires nothing to
        	// parameter listeners.
        	combo.addActionListener(getKeySizeListener());
        }
    }    

    /**
     * Returns the combo's selection, or a NumberEntryField's value only while that field is
     * visible. Any other selector, including null after dispose, gives null.
     */
    Integer getSelectedSize() {
        if (sizeSelector instanceof JComboBox) {
            return (Integer)((JComboBox)sizeSelector).getSelectedItem();
        } else if (sizeSelector instanceof NumberEntryField && sizeSelector.isVisible()) {
            return ((NumberEntryField)sizeSelector).getValue();
        } else {
            return null;
        }
    }
       
    /**
     * Passes the same event object to each registered parameter listener; with no listeners
     * registered it does nothing.
     */
    private void fireActionPerformed(ActionEvent event) {
        if (parameterListeners != null) {
            Iterator<ActionListener> iter = parameterListeners.iterator();
            while (iter.hasNext()) {
                iter.next().actionPerformed(event);
            }
        }
    }

    /**
     * Each selector's cached listener is removed before the box is emptied, so clearing the items
     * notifies no parameter listener. Afterwards the getters for the subject fields and the
     * certificate type box build new widgets, because those fields are null.
     */
    void dispose() {
        if (sizeSelector instanceof JComboBox) {
        	((JComboBox)sizeSelector).removeActionListener(getKeySizeListener());
        	((JComboBox)sizeSelector).removeAllItems();
            // Cleared only after the removal above, because once this field is null
            // getKeySizeListener would build a new instance, and removing that would detach
            // nothing.
            keySizeListener = null;
            sizeSelector = null;
        }
        if (typeSelector instanceof JComboBox) {
        	((JComboBox)typeSelector).removeActionListener(getKeyTypeListener());
        	((JComboBox)typeSelector).removeAllItems();
            typeSelector = null;
            keyTypeListener = null;
        }
        if (parameterListeners != null) {
            parameterListeners.clear();
            parameterListeners = null;
        }
        shelfField = null;
        shelfLabel = null;
        sizeLabel = null;
        typeLabel = null;
        currentKeyType = null;
        
        cmnLabel = null;
        countryCodeLabel = null;
        stateLabel = null;
        localityLabel = null;
        organizationLabel = null;
        orgUnitLabel = null;
        emailLabel = null;
        certTypeLabel = null;

        cmnField = null;
        countryField = null;
        stateField = null;
        localityField = null;
        orgField = null;
        orgunitField = null;
        emailField = null;

        certTypeComboBox = null;
    }

    /**
     * Types missing from supportedParameters are ignored. A type is matched with equals against
     * the combo's items, and a size is matched by int value against whatever the size box holds at
     * that moment. Example: type RSA with size 4096 selects RSA if it differs from currentKeyType,
     * then the 4096 item; a size the box does not contain leaves the size selection unchanged.
     */
    void setSelectedParameters(String type, int size) {
        if (!supportedParameters.containsKey(type)) {
            // Not supported, don't try to select something nonexistent
            return;
        }
        // Skips the type loop when the requested type already matches currentKeyType, which avoids
        // a redundant selection event.
        if (typeSelector instanceof JComboBox && type != null && !type.equals(currentKeyType)) {
        	JComboBox combo = (JComboBox)typeSelector;
            for (int i = 0; i < combo.getItemCount(); i++) {
                if (type.equals(combo.getItemAt(i))) {
                    combo.setSelectedIndex(i);
                }
            }
        }
        if (sizeSelector instanceof JComboBox) {
        	JComboBox combo = (JComboBox)sizeSelector;
            for (int i = 0; i < combo.getItemCount(); i++) {
                // Casts each item to Integer, so the size box may hold only Integer items.
                if (((Integer)combo.getItemAt(i)).intValue() == size) {
                    combo.setSelectedIndex(i);
                }
            }
        }
    }

    /**
     * Acts only when the type box's selection is a Constant whose key differs from currentKeyType.
     * It then rebuilds the size choices from supportedParameters for that key and relays the event
     * to parameter listeners.
     */
    private ActionListener getKeyTypeListener() {
        if (keyTypeListener == null) {
            keyTypeListener = new ActionListener() {
                
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (typeSelector instanceof JComboBox) {
                        Object selection = ((JComboBox)typeSelector).getSelectedItem();
                        if (selection instanceof Constant) {
                            Constant selectedType = (Constant)selection;
                            if (!selectedType.key.equals(currentKeyType)) {
                                setSizeSelector(supportedParameters.get(selectedType.key));
                                fireActionPerformed(e);
                            }
                        }
                    }
                }
            };
        }
        return keyTypeListener;
    }
 
    /**
     * Relays each size selection event, unchanged, to the parameter listeners.
     */
    private ActionListener getKeySizeListener() {
        if (keySizeListener == null) {
            keySizeListener = new ActionListener() {
                
                @Override
                public void actionPerformed(ActionEvent e) {
                    fireActionPerformed(e);
                }
            };
        }
        return keySizeListener;
    }

    /**
     * Returns the cached string rather than reading the combo, so its value reflects the last
     * non-null selection; after dispose it is null.
     */
    String getSelectedType() {
        return currentKeyType;
    }

    /**
     * Null is ignored. Adding the same listener twice stores it twice, so it is notified twice per
     * event.
     */
    void addParameterListener(ActionListener listener) {
        if (listener == null) {
            return;
        }
        if (parameterListeners == null) {
            parameterListeners = new Vector<ActionListener>(10);
        }
        parameterListeners.add(listener);
    }

    /**
     * Vector.remove drops only the first occurrence, so a listener added twice must be removed
     * twice.
     */
    void removeParameterListener(ActionListener listener) {
        if (listener == null || parameterListeners == null) {
            return;
        }
        parameterListeners.remove(listener);
    }

    /**
     * Prefers the type box, then the size box, and otherwise falls back to shelfField, which can
     * be null.
     */
    JComponent getDefaultFocusComponent() {
        if (typeSelector instanceof JComboBox) {
            return typeSelector;
        }
        if (sizeSelector instanceof JComboBox) {
            return sizeSelector;
        }

        return shelfField;
    }
    
	/**
	 * Builds the download URL panel once from the session and limits it to ftp and sftp. A
	 * RuntimeException thrown during construction is printed and not rethrown. The 150 by 21
	 * preferred size is applied again on every call.
	 */
	public URLPanel getUrlPanel() {
		if(urlPanel == null) {
    	try {
    		urlPanel = new CustomizedURLPanelDownload(true, viking);
    		if (urlProtocols != null) {
    			urlPanel.setProtocols(urlProtocols);
    		}
    	} catch (RuntimeException e) {
    		e.printStackTrace();
    	}
		}
    	urlPanel.setPreferredSize(new Dimension(150, 21));
		return urlPanel;

	}
	
	
    /**
     * Built once from the controller's session. Selecting all shelves is turned off and shelves on
     * mismatched releases are allowed. The selector shows the shelf chosen on the tab and is left
     * disabled, so the user cannot change the shelf here.
     */
    public ShelfSelectorPanel getShelfSelectorPanel() {
        if (shelfIdPanel == null) {
            shelfIdPanel = new ShelfSelectorPanel(controller.getManageKeysController().getSession(), new ShelfSelectorFilter(), ShelfSelectorPanel.LabelLocation.LEFT);
            shelfIdPanel.getShelfSelector().setSupportsAllShelves(false);
            shelfIdPanel.getShelfSelector().setSupportMismatchedReleases(true);
            shelfIdPanel.getShelfSelector().registerChanges();
            shelfIdPanel.getShelfSelector().setEnabled(false);
            // Copies the shelf chosen in the controller's view; when nothing is selected there,
            // this selector keeps its default shelf.
            MemberShelf shelf = controller.getView().getShelfSelectorPanel().getShelfSelector().getSelectedShelf();
            if (shelf != null) {
                shelfIdPanel.getShelfSelector().setShelf(shelf.getShelfNumber());
            }

        }
        return shelfIdPanel;
    }
    
    /**
     * Shelf filter that accepts every member shelf.
     */
    protected class ShelfSelectorFilter implements ShelfSelectorFilterI {

        public boolean includeShelf(final MemberShelf shelf) {
            return true;
        }
    }
}
