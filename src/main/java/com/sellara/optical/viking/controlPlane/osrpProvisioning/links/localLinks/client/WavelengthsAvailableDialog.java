/*
 * Shows a dialog with one disabled checkbox per wavelength of a link's grid: a checked box means
 * the wavelength is unavailable and an unchecked box means it is available, as the legend row
 * states. The grid size comes from the digits after the last "G" in the grid type. In the
 * link-based constructors, getBinaryWavelengthString turns the hexadecimal ADVWL property into a
 * space-separated bit string, and setCheckBoxesState maps each bit onto a box. Only Close is
 * visible by default; the Select All box, OK and Cancel are hidden, and handleButtonState is an
 * empty hook run while building, so a subclass can change these protected widgets. The dialog is
 * application modal and disposes itself on close.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.jalnovel.common.widgets.ResourceAdapter;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Dialog class for viewing the wavelengths advertised on a given OSRP Link
 * 
 */
public class WavelengthsAvailableDialog extends JDialog {
	/**
	 * Tooltips and labels are read from the "controlPlane.osrpProvisioning.gridInfo" bundle,
	 * loaded with SubNetworkResourceAdapter's class loader.
	 */
	protected ResourceAdapter bundle = new ResourceAdapter("controlPlane.osrpProvisioning.gridInfo", SubNetworkResourceAdapter.class.getClassLoader());
	protected static final long serialVersionUID = 1L;
	/**
	 * Index i holds wavelength number i+1; its tooltip key is the grid type followed by "_" and
	 * i+1.
	 */
	protected JCheckBox wavelengthChkBox[];
	protected JCheckBox selectAllChkBox;
	protected LinksMetricsData linksMetricsData;
	private JPanel mainPanel;
	private JPanel chkBoxPanel;
	private JPanel legendPanel;
	private JPanel buttonsPanel;
	protected JPanel oKandCancelPanel;
	protected JPanel closePanel;
	protected JPanel selectPanel;
	private static final Color gray=new Color(200, 200, 200);
	private JButton okButton;
	protected JButton closeButton; 
	protected JButton cancelButton;
	protected JCheckBox availableChkBox;
	protected JLabel lblAvailable;
	protected JCheckBox unavailableChkBox;
	protected JLabel lblUnavailable;
	/**
	 * Size of the checkbox array; getBinaryWavelengthString produces bits only when it is 44 or
	 * 88.
	 */
	protected int numberOfWavelengths;
	protected String gridType;

	/** Constant representing the display mode of the dialog**/
	public static final String DISPLAY_MODE="DISPLAY";
	/** Constant representing the configuration mode of the dialog**/
	public static final String CONF_MODE="CONF";
	
	public static final String SNCREG_CONF_MODE = "SNC_REGROOM_CONF";
	
	public static final String WAVELENGTH_GRID_TITLE = "Wavelength grid";
	
	/** Mode in which the dialog is used**/
	protected String mode = CONF_MODE;

	/**
	 * A single listener shared by every wavelength checkbox, created on first use.
	 */
	private ActionListener actionListener=null;

    /**
     * Set only by the SNC regroom constructor; the two link constructors leave it null.
     */
    protected String wlGridHexString=null;
	protected ArrayList<JCheckBox> sncRegroomChkBoxList = new ArrayList<JCheckBox>();

	/**
	 * The grid size is the number after the last "G" of GRIDTYPE; a grid type ending in "G44"
	 * gives 44. A missing "G" makes lastIndexOf return -1, so the whole string is parsed, and
	 * non-digits throw NumberFormatException.
	 */
	public WavelengthsAvailableDialog(Frame parent, LinksMetricsData lmd) {
		super(parent);
		linksMetricsData = lmd;
		gridType = linksMetricsData.getProperty("GRIDTYPE");
		numberOfWavelengths = Integer.parseInt(gridType.substring(gridType.lastIndexOf("G")+1));
		initialize();
	}
	
	/**
	 * Same as the constructor above, but without a parent frame.
	 */
	public WavelengthsAvailableDialog(LinksMetricsData lmd) {
		linksMetricsData = lmd;
		gridType = linksMetricsData.getProperty("GRIDTYPE");
		numberOfWavelengths = Integer.parseInt(gridType.substring(gridType.lastIndexOf("G")+1));
		initialize();
	}
	/**
	 * Constructor for SNCRegroom configuration dialog
	 * @param parent The parent frame
	 * @param mode The mode in which the dialog is opened 
	 * @param wavelengthVectorSize
	 * @param title
	 * @param gridType
	 * @param wlGridHexString
	 */
	public WavelengthsAvailableDialog(JFrame parent, String mode, int wavelengthVectorSize, String title, String gridType, String wlGridHexString){
		// Takes the grid size and hex string directly instead of reading them from
		// LinksMetricsData, and sets the title after initialize so it replaces the bundle title.
		super(parent);
		this.mode = mode;
		this.gridType = gridType;
		this.numberOfWavelengths = wavelengthVectorSize;
		this.wlGridHexString = wlGridHexString;
		initialize();
		this.setTitle(title);
	}

	/**
	 * Building the panel comes before handleButtonState, so the hook sees every button, and before
	 * pack, so the size fits the finished layout.
	 */
	protected void initialize() {
		try{
			this.setResizable(false);
			this.setTitle(bundle.getStringSafely("wavelength_title"));
			this.setContentPane(getMainPanel());
			handleButtonState();
			this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			pack();
		}catch(RuntimeException re){
			re.printStackTrace(System.err);
		}
		// Set outside the try, so the dialog is modal even when building failed and the exception
		// was only printed.
		this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);//interaction with all windows of the client is blocked (except the dialogs)
	}

	/**
	 * Hook for subclasses to adjust the button state; does nothing here.
	 */
	protected void handleButtonState(){
	} 

	protected JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			chkBoxPanel = new JPanel();
			legendPanel = new JPanel();
			buttonsPanel = new JPanel();

			TitledBorder titledBorder = BorderFactory.createTitledBorder(null, bundle.getString("lb_wavelengthPanel"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11));
			chkBoxPanel.setBorder(titledBorder);

			mainPanel.setLayout(new GridBagLayout());
			/**
			 * The checkbox panel is populated with one checkbox per
			 * wavelength. All wavelength checkboxes are non selectable.
			 */
			chkBoxPanel.setLayout(new GridLayout(0,11));

			legendPanel.setLayout(new GridBagLayout());


			
			// The 11-column grid set above gives 4 rows for 44 boxes and 8 rows for 88.
			wavelengthChkBox = new JCheckBox[numberOfWavelengths];

			for(int i=0; i<numberOfWavelengths; i++){
			
				wavelengthChkBox[i] = new JCheckBox();
				// Disabled boxes cannot be clicked, so in this class they only show state.
				wavelengthChkBox[i].setEnabled(false);
				wavelengthChkBox[i].setBackground(gray);
				wavelengthChkBox[i].setToolTipText(bundle.getStringSafely(gridType+"_"+(i+1)));
				// Fires only on user clicks; setSelected does not raise an ActionEvent, so
				// setCheckBoxesState below does not update Select All.
				wavelengthChkBox[i].addActionListener(getActionListener());

				chkBoxPanel.add(wavelengthChkBox[i]);
			}

			// Must run after the array is filled, because setCheckBoxesState indexes
			// wavelengthChkBox directly.
			setCheckBoxesState(getBinaryWavelengthString());
			
			getContentPane().add(chkBoxPanel);

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(5, 5, 0, 10);
			mainPanel.add(selectPanel(), gbc);

			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.gridwidth=2;
			gbc.insets= new Insets(0, 10, 5, 10);
			mainPanel.add(chkBoxPanel, gbc);

			/**
			 * Add legend coding of the checkboxes.
			 */
			availableChkBox = new JCheckBox();
			// Legend: an empty disabled box stands for available, and the checked one added next
			// stands for unavailable, matching how setCheckBoxesState marks bit values.
			availableChkBox.setEnabled(false);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			legendPanel.add(availableChkBox,gbc);

			lblAvailable = new JLabel(bundle.getStringSafely("lb_available"));
			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(0, 0, 0, 5);

			legendPanel.add(lblAvailable, gbc);

			unavailableChkBox = new JCheckBox();
			unavailableChkBox.setEnabled(false);
			unavailableChkBox.setSelected(true);
			gbc = new GridBagConstraints();
			gbc.gridx = 2;
			gbc.gridy = 0;
			gbc.insets = new Insets(0, 5, 0, 0);

			legendPanel.add(unavailableChkBox, gbc);

			lblUnavailable = new JLabel(bundle.getStringSafely("lb_unavailable"));
			gbc = new GridBagConstraints();
			gbc.gridx = 3;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(0, 0, 0, 0);

			legendPanel.add(lblUnavailable, gbc);

			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.insets= new Insets(0, 50, 0, 0);
			mainPanel.add(legendPanel, gbc);

			/**
			 * The buttons panel contains the OK, Cancel and close buttons.
			 * 
			 */
			buttonsPanel.setLayout(new GridBagLayout());

			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.insets= new Insets(0, 20, 5, 0);
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor=GridBagConstraints.EAST;
			// OK and Cancel sit in column 0 and Close in column 1, so whichever set a mode makes
			// visible takes the same spot.
			buttonsPanel.add(OKandCancelPanel(), gbc);

			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.insets= new Insets(0, 0, 5, 0);
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor=GridBagConstraints.WEST;
			buttonsPanel.add(closePanel(), gbc);

			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 3;
			gbc.anchor=GridBagConstraints.CENTER;
			gbc.insets= new Insets(5, 50, 5, 10);

			mainPanel.add(buttonsPanel, gbc);

		}
		return mainPanel;
	}

	

	/**
	 * This method initializes actionListener
	 * 
	 * @return ActionListener
	 */
	private ActionListener getActionListener() {
		// Select All ends up checked only when every wavelength box is checked; the loop stops at
		// the first unchecked box.
		if (actionListener == null) {
			actionListener = new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					// check select All based on other wavelength checkbox selections.
					boolean isAllChkSelected = true; 
					for(int i=0; i<wavelengthChkBox.length; i++){
						if(!wavelengthChkBox[i].isSelected()){
							//if any of the checkbox is not selected, set flag to false.
							isAllChkSelected = false;
							break;
						}
					}
					selectAllChkBox.setSelected(isAllChkSelected);
				}
			};
		}
		return actionListener;
	}
	/**
	 * Sets the state of the checkboxes based on the binary avialable/disabled
	 * state of each wavelength.
	 * 
	 * @param binarySelection
	 *            String containing the 0/1 value for each wavelengths which
	 *            indicates if the wavelength is available or disabled. A space
	 *            separates the wavelength choices. ex: 0 1 0 1
	 */
	protected void setCheckBoxesState(String binarySelection) {

		// An empty string, as returned for grids other than 44 or 88, leaves every box unchanged
		// instead of failing on Integer.parseInt("").
		String[] binarySelectionArray = binarySelection.isEmpty() ? new String[0] : binarySelection.split(" ");
		int binarySelectionArraySize = binarySelectionArray.length;

		for (int i = 0; i < binarySelectionArraySize; i++) {
			int binRep = Integer.parseInt(binarySelectionArray[i]);

			// Bit 0 checks the box (unavailable) and bit 1 clears it (available); any other number
			// leaves the box as it was. For "0 1", box 1 is checked and box 2 cleared.
			if (binRep == 0) {
				wavelengthChkBox[i].setSelected(true);
			} else if (binRep == 1) {
				wavelengthChkBox[i].setSelected(false);
			}

		}
	}

	protected JPanel selectPanel(){
		
		if(selectPanel == null){
			selectPanel = new JPanel();
			
			selectAllChkBox = new JCheckBox("Select All");
			// Hidden by default; when shown, its listener copies its state to every wavelength
			// box, and because setSelected raises no ActionEvent, the per-box listener does not
			// fire back.
			selectAllChkBox.setVisible(false);
			selectPanel.add(selectAllChkBox);
			selectAllChkBox.addActionListener(new ActionListener(){
				
				@Override
				public void actionPerformed(ActionEvent e) {
					for(int i=0; i<wavelengthChkBox.length;i++){
						wavelengthChkBox[i].setSelected(selectAllChkBox.isSelected());
					}
				}
			}
			);
		}
		return selectPanel;
	}

	protected JPanel OKandCancelPanel(){
		
		if(oKandCancelPanel == null){
			oKandCancelPanel = new JPanel();
			oKandCancelPanel.add(getOkButton());
			oKandCancelPanel.add(getCancelButton());
		}
		return oKandCancelPanel;
	}

	protected JPanel closePanel(){
		if(closePanel == null){
			closePanel = new JPanel();
			closePanel.add(getCloseButton());
		}
		return closePanel;
	}

	public JButton getOkButton(){
		if(okButton==null){
			okButton =new JButton("OK");
			// Hidden by default, like Cancel, so the dialog opens with only Close.
			okButton.setVisible(false);
		}
		return okButton;
	}

	protected JButton getCloseButton(){
		if(closeButton == null){
			closeButton = new JButton("Close");
			closeButton.setVisible(true);
			closeButton.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});

		}
		return closeButton;
	}

	protected JButton getCancelButton(){
		if(cancelButton == null){
			cancelButton = new JButton("Cancel");
			cancelButton.setVisible(false);
			cancelButton.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});

		}
		return cancelButton;
	}

	protected JCheckBox getSelectAllCheckBox(){
		return selectAllChkBox;
	}

	/***
	 * Converts the hexadecimal advertised wavelength property into a space
	 * separated string of bits, one per wavelength (44 or 88 wavelengths).
	 * ex: "0 1 0 1"
	 * @return The space separated bit string, empty for other grid sizes
	 */
	protected String getBinaryWavelengthString(){

        // For 44 wavelengths the hex is parsed to a long, and toBinaryString drops leading zeros;
        // "%44s" pads it to 44 characters with spaces, and these become zeros. replace("", " ")
        // then puts a space around every character, and trim removes the outer ones. Hex "3" gives
        // 42 zeros and then "11", so "0 0 ... 0 1 1", and only the last two wavelengths show as
        // available.
        String advertisedWL = linksMetricsData.getProperty("ADVWL");
        String binaryAdvertisedWL = "";
        if(numberOfWavelengths == 44){
            Long wlLong = Long.parseLong(advertisedWL, 16);
            binaryAdvertisedWL = String.format("%44s", Long.toBinaryString(wlLong)).replace(" ", "0").replace("", " ").trim();
        }else if(numberOfWavelengths == 88){
            // For 88 wavelengths, the first 11 hex digits (44 bits) give wavelengths 1 to 44 and
            // the rest give 45 to 88; each half is padded to 44 bits in the same way.
            String binaryAdvertisedWL1 = advertisedWL.substring(0, 11);
            String binaryAdvertisedWL2 = advertisedWL.substring(11);
            Long longWL1 = Long.parseLong(binaryAdvertisedWL1, 16);
            Long longWL2 = Long.parseLong(binaryAdvertisedWL2, 16);
            binaryAdvertisedWL1 = String.format("%44s", Long.toBinaryString(longWL1)).replaceAll(" ", "0").replaceAll("", " ").trim();
            binaryAdvertisedWL2 = String.format("%44s", Long.toBinaryString(longWL2)).replaceAll(" ", "0").replaceAll("", " ").trim();
            binaryAdvertisedWL = binaryAdvertisedWL1 + " " + binaryAdvertisedWL2 ;
        }

		
        return binaryAdvertisedWL;			
	}
}
