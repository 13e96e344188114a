/*
 * Builds a modal dialog for regenerating the SSL keys of a named element. The constructor creates
 * a parameter panel from the existing key pair, lays it out above a row of OK, Cancel and Help
 * buttons, then copies the key type, size, certificate fields and host type into the panel and
 * leaves OK disabled. No listeners are attached here; the package-visible button getters are how
 * other code in this package reaches the buttons. dispose tears down the panel and drops the
 * component references, so the getters return null afterwards.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.optical.viking.Viking;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Class extending JBusyDialog and implementing SSLKeysResource.
 *
 */
class RegenerateSSLKeysDialog extends JBusyDialog implements SSLKeysResource {


    private static final long serialVersionUID = 5557187513599783537L;
    
    /**
     * Created in the constructor before initialize runs, because initialize places it in the
     * content pane through getParameterPanel.
     */
    private SSLKeysParameterPanel parameterPanel;
    /**
     * Stays null until the first getButtonPanel call, which builds it once and returns the same
     * panel afterwards.
     */
    private JPanel buttonPanel;

    private JButton okButton   = new JButton(WidgetConstantsI.OK);
    private JButton cancelButton = new JButton(WidgetConstantsI.CANCEL);
    private JButton helpButton = new JButton(WidgetConstantsI.HELP);

    JTextField textField= new JTextField();
    
    
    /**
     * Constructor with 4 parameters
     * 
     * @param parentFrame Frame
     * @param initialKeys SSLKeyPair
     * @param neName String
     * @param aSession Viking
     */
    public RegenerateSSLKeysDialog(Frame parentFrame, SSLKeyPair initialKeys, String neName,Viking aSession) {
        
        super(parentFrame); 
        
        // Must come before initialize(neName); if the order were swapped, initialize would try to
        // add a null panel to the layout.
        this.parameterPanel = new SSLKeysParameterPanel(initialKeys.getSupportedKeyParameters(), initialKeys.getAid().getDisplay(), false,aSession);
        initialize(neName);
        // Set Key Type and Key Size.
        getParameterPanel().setSelectedParameters(initialKeys.getKeyType(),
                                                  initialKeys.getKeySize());

        //set common name
        getParameterPanel().getCmnField().setText(initialKeys.getCmnName());
        //set country code
        getParameterPanel().getCountryField().setText(initialKeys.getCountryCode());
        //set locality
        getParameterPanel().getLocalityField().setText(initialKeys.getLocality());
        //set email address
        getParameterPanel().getEmailField().setText(initialKeys.getEmailaddress());
        //set org name
        getParameterPanel().getOrgField().setText(initialKeys.getOrgname());
        //set org unit
        getParameterPanel().getOrgunitField().setText(initialKeys.getOrgunit());
        
        getParameterPanel().getStateField().setText(initialKeys.getState());
        
        // The host type is compared ignoring case, so "server" or "Server" also selects index 0,
        // and every other value selects index 1.
        if(initialKeys.getHostType().equalsIgnoreCase("SERVER")){
            getParameterPanel().getCertificateTypeComboBox().setSelectedIndex(0);
        } else {
            getParameterPanel().getCertificateTypeComboBox().setSelectedIndex(1);
        }
        
        //set regenerate button in disabled mode.
        okButton.setEnabled(false);
      
        }

    
    
    
    /**
     * This method initializes this dialog. 
     * 
     */
    private void initialize(String neName) {
    
        GridBagConstraints gbc;
        
        JPanel    content  = null;
        
        content = new JPanel(new GridBagLayout());
        
        gbc = new GridBagConstraints();
        gbc.gridx       = 0;
        gbc.gridy       = 0;
        gbc.gridwidth   = 1;
        gbc.gridheight  = 1;
        gbc.anchor      = GridBagConstraints.NORTH;
        gbc.weightx     = 1;
        // The parameter row takes weighty 1, so it absorbs all spare vertical space and pushes the
        // button row to the bottom of the dialog.
        gbc.weighty     = 1;
        gbc.insets      = new Insets(20, 12, 0, 12);
        content.add(this.getParameterPanel(), gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx       = 0;
        gbc.gridy       = 1;
        gbc.gridwidth   = 1;
        gbc.gridheight  = 1;
        gbc.anchor      = GridBagConstraints.SOUTH;
        gbc.weightx     = 1;
        // With weighty 0 the button row keeps its preferred height and sits at the south edge of
        // its cell.
        gbc.weighty     = 0;
        gbc.insets      = new Insets(12, 12, 12, 12);
        content.add(this.getButtonPanel(), gbc);

        this.setName("Regenerate SSL Keys");
        this.setModal(true);
        this.setResizable(false);
        // The title joins the localized regenerate title, a " - " separator and the element name
        // passed to the constructor.
        this.setTitle(sslAdapter.getStringSafely("dialog.title.regenerate") + " - " +neName);
        this.setContentPane(content);
        // Called last, once the content pane, title and modality are already set on the dialog.
        WidgetUtilities.setDialogSize(this);
    }
    
     /**
     * This method returns a SSLKeysParameterPanel for the dialog. 
     * 
     * @return SSLKeysParameterPanel
     */
    SSLKeysParameterPanel getParameterPanel() {
        return this.parameterPanel;
    }
    
    /**
     * This method returns a JPanel for the dialog
     * 
     * @return JPanel Button Panel
     * 
     */
    private JPanel getButtonPanel(){
    
        GridBagConstraints gbc;
        
        // This check keeps repeated calls from adding a second set of buttons to the panel.
        if(buttonPanel==null){
           
            this.buttonPanel = new JPanel();
           
            this.buttonPanel.setLayout(new GridBagLayout());
                        
            gbc = new GridBagConstraints();
            gbc.gridx       = 0;
            gbc.gridy       = 0;
            gbc.gridwidth   = 1;
            gbc.gridheight  = 1;
            gbc.anchor      = GridBagConstraints.EAST;
            // OK and Help each take weightx 0.5 and Cancel takes 0. With OK anchored east and Help
            // anchored west, spare width goes to the outer columns and the three buttons stay
            // grouped in the middle.
            gbc.weightx     = 0.5;
            gbc.weighty     = 0;
            gbc.insets      = new Insets(0, 0, 0, 0);
            buttonPanel.add( okButton, gbc);
            
            gbc = new GridBagConstraints();
            gbc.gridx       = 1;
            gbc.gridy       = 0;
            gbc.gridwidth   = 1;
            gbc.gridheight  = 1;
            gbc.anchor      = GridBagConstraints.WEST;
            gbc.weightx     = 0;
            gbc.weighty     = 0;
            // The 4-pixel left inset is the gap between neighbouring buttons. Help repeats it.
            gbc.insets      = new Insets(0, 4, 0, 0);
            buttonPanel.add( cancelButton, gbc);
            
            gbc = new GridBagConstraints();
            gbc.gridx       = 2;
            gbc.gridy       = 0;
            gbc.gridwidth   = 1;
            gbc.gridheight  = 1;
            gbc.anchor      = GridBagConstraints.WEST;
            gbc.weightx     = 0.5;
            gbc.weighty     = 1;
            gbc.insets      = new Insets(0, 4, 0, 0);
            buttonPanel.add( helpButton, gbc);
            
            Component[] buttons = { okButton, cancelButton, helpButton };
            WidgetUtilities.matchBothWidth(buttons, 75, 21);
        }

        return buttonPanel;
    }
    
    /**
     * This method returns the cancel button for this dialog
     * @return JButton
     */
    JButton getCancelButton() {
        return this.cancelButton;
    }

    /**
     * This method returns the help button for this dialog
     * @return JButton
     */
    JButton getHelpButton() {
        return this.helpButton;
    }

    /**
     * This method returns the ok button for this dialog
     * @return JButton
     */
    JButton getOkButton() {
        return okButton;
    }


    /**
     * Clean up.
     */
    public void dispose() {
        
        // After the first dispose the field is null, so a later call skips the panel teardown
        // instead of disposing it twice.
        if (this.parameterPanel != null) {
            
            this.parameterPanel.dispose();
            this.parameterPanel = null;
        }
        
        // Clearing these fields makes getCancelButton, getHelpButton and getOkButton return null
        // after disposal.
        this.cancelButton = null;
        this.helpButton   = null;
        this.okButton     = null;
        this.buttonPanel  = null;
        
        // The superclass dispose runs last, after this dialog's own references have been released.
        super.dispose();
    }
    
}
