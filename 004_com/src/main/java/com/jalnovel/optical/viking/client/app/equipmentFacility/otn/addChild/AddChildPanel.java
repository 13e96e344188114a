package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import com.sellara.optical.viking.widgets.payload.PayloadSelector;
import com.sellara.optical.viking.widgets.payload.PayloadSelectorListener;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.widgets.ASCIIEntryField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;

/**
 * Panel for adding a child facility to OTN equipment. Holds the form controls,
 * their cell renderers and listeners, and the extra-attribute holder used by the form.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class AddChildPanel extends JPanel implements PayloadSelectorListener, OTNResourcesI {

	private static final long serialVersionUID = 1L;

	// Shows "IS" as "IS" and "OOS-MA" as "OOS". A null value is checked before toString() is
	// called, so it falls through to the final return and no component is built for it.
	static class PrimaryStateRenderer implements ListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {

			// A new default renderer is made on every call, so no rendering state is shared
			// between cells or combos.
			ListCellRenderer def = new DefaultListCellRenderer();

			if (value != null && "IS".equals(value.toString()))
				return def.getListCellRendererComponent(list, "IS", index, isSelected, cellHasFocus);
			else if (value != null && "OOS-MA".equals(value.toString()))
				return def.getListCellRendererComponent(list, "OOS", index, isSelected, cellHasFocus);

			return null;
		}
	}

	// Shows the payload type code with its rate, for example "ODU1" as "0x20 (2.5Gb/s)". Values
	// other than ODU0 and ODU1 get no component.
	static class PayloadTypeRenderer implements ListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {

			ListCellRenderer def = new DefaultListCellRenderer();

			if ("ODU0".equals(value.toString()))
				return def.getListCellRendererComponent(list, "0x21 (1.25Gb/s)", index, isSelected, cellHasFocus);
			else if ("ODU1".equals(value.toString()))
				return def.getListCellRendererComponent(list, "0x20 (2.5Gb/s)", index, isSelected, cellHasFocus);

			return null;
		}
	}

	// Shows the stored "YES" and "NO" values in mixed case.
	static class GEPRenderer implements ListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			ListCellRenderer def = new DefaultListCellRenderer();

			if ("YES".equals(value.toString()))
				return def.getListCellRendererComponent(list, "Yes", index, isSelected, cellHasFocus);
			else if ("NO".equals(value.toString()))
				return def.getListCellRendererComponent(list, "No", index, isSelected, cellHasFocus);

			return null;
		}
	}

	static class CTPModeRenderer implements ListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			ListCellRenderer def = new DefaultListCellRenderer();

			if ("TRANSPARENT".equals(value.toString()))
				return def.getListCellRendererComponent(list, "Transparent", index, isSelected, cellHasFocus);
			else if ("MONITOR".equals(value.toString()))
				return def.getListCellRendererComponent(list, "Monitor", index, isSelected, cellHasFocus);

			// Any mode other than TRANSPARENT or MONITOR is shown with its own toString() text.
			return def.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		}

	}

	// Unlike the other renderers, this one checks for null first. A null value reaches the default
	// renderer unchanged.
	static class TCMModeRenderer implements ListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			ListCellRenderer def = new DefaultListCellRenderer();

			if (null != value && "MONITOR".equals(value.toString())) {
				return def.getListCellRendererComponent(list, "Monitor", index, isSelected, cellHasFocus);
			} else if (null != value && "TERMINATED".equals(value.toString())) {
				return def.getListCellRendererComponent(list, "Terminated", index, isSelected, cellHasFocus);
			}

			return def.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		}
	}

	static class DMRenderer implements ListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			ListCellRenderer def = new DefaultListCellRenderer();

			// Only a value whose text matches ENABLED reads "Enabled". Every other value, whatever
			// it is, is shown as "Disabled".
			if (AddChildModel.DELAY_MEASUREMENT.ENABLED.toString().equals(value.toString())) {
				return def.getListCellRendererComponent(list, "Enabled", index, isSelected, cellHasFocus);
			}

			return def.getListCellRendererComponent(list, "Disabled", index, isSelected, cellHasFocus);

		}
	}

	static class INTEROPRenderer implements ListCellRenderer {

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			ListCellRenderer def = new DefaultListCellRenderer();

			// The stored value "MOTR2G5" is shown with its parts swapped, as "2G5MOTR". Unknown
			// values keep their own text.
			if ("MOTR2G5".equals(value.toString())) {
				return def.getListCellRendererComponent(list, "2G5MOTR", index, isSelected, cellHasFocus);
			} else if ("OTHER".equals(value.toString())) {
				return def.getListCellRendererComponent(list, "Other", index, isSelected, cellHasFocus);
			}

			return def.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		}

	}

	class ODURateActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			refreshChildModel();
		}
	}

	class ClientTypeListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent evt) {
			// The flag is set before the refresh so that refreshChildModel() already sees that a
			// client type was chosen.
			isClientTypeSelected = true;
			refreshChildModel();
		}
	}
	
	class NoOfTribSlotListener implements ActionListener{

		@Override
		public void actionPerformed(ActionEvent e) {
			refreshChildModel();
			
		}
		
	}

	// This list is fixed in size because Arrays.asList backs it with the array. It can be searched
	// but not added to or shrunk.
	private final List<Integer> FC16GsupportedList = Arrays.asList(new Integer[] { 19, 20, 25, 26, 31, 32, 37, 38 });

	/**
	 * Facility type combo
	 */
	private final JComboBox facililtyTypeCombo = new JComboBox();

	/**
	 * supporting termination point combo
	 */
	private final JComboBox supptpCombo = new JComboBox();

	/**
	 * Parent Rate combo
	 */
	private final JComboBox pRateCombo = new JComboBox();

	/**
	 * Primary state combo
	 */
	private final JComboBox primaryStateCombo = new JComboBox();

	/**
	 * ODU rate
	 */
	private final JLabel oduRateLabel = new JLabel("Rate:");
	private final JComboBox oduRateCombo = new JComboBox();

	/**
	 * Label text field
	 */
	private final ASCIIEntryField labelTextfield = new ASCIIEntryField();

	/**
	 * Tributary Port.
	 */
	private final JLabel tribPortLabel = new JLabel("Tributary Port:");
	protected final JComboBox tribPortCombo = new JComboBox();

	/**
	 * Tributary Slot Assignment.
	 */
	private final JCheckBox tsAutoCheckbox = new JCheckBox("Automatic");
	// Boxed so that null can differ from both true and false.
	private Boolean lastAutoSelectedState = null;
	protected final JTextField tsNumTimeSlotsField = new JTextField("");
	// A BorderLayout with 1 pixel of horizontal and 2 pixels of vertical gap.
	private final JPanel tsAssignmentPanel = new JPanel(new BorderLayout(1, 2));

	/**
	 * Tributary Slot size.
	 */
	private final JLabel tsSizeLabel = new JLabel("Tributary Slot Size:");
	private final JComboBox tsSizeCombo = new JComboBox(AddChildModel.TSSIZE.values());

	/**
	 * Conditioning Type.
	 */
	private final JLabel condTypeLabel = new JLabel("Conditioning Type:");
	private final JComboBox condTypeCombo = new JComboBox(AddChildModel.CONDITIONING_TYPE.values());

	/**
	 * CTP Mode
	 */
	private final JLabel ctpModeLabel = new JLabel("CTP Mode:");
	private final JComboBox ctpModeCombo = new JComboBox(AddChildModel.CTP_MODE.values());

	/**
	 * TCM Level
	 */
	private final JLabel tcmLevelLabel = new JLabel("TCM Level:");
	// The levels are strings, so a selection reads back as "1" to "6" rather than as a number.
	private final JComboBox tcmLevelCombo = new JComboBox(new String[] { "1", "2", "3", "4", "5", "6" });

	/**
	 * TCM Mode
	 */
	private final JLabel tcmModeLabel = new JLabel("TCM Mode:");
	private final JComboBox tcmModeCombo = new JComboBox(AddChildModel.TCM_MODE.values());

	/**
	 * Delay Measurement
	 */
	private final JLabel dmLabel = new JLabel("Delay Measurement:");
	private final JComboBox dmCombo = new JComboBox(AddChildModel.DELAY_MEASUREMENT.values());

	/**
	 * ODU1 Interop
	 */
	private final JLabel interopLabel = new JLabel("ODU1 Interop:");
	private final JComboBox interopCombo = new JComboBox(AddChildModel.ODU1_INTEROP.values());

	/**
	 * Expected Payload Type
	 */
	private final JLabel expPLTypeLabel = new JLabel("Expected Payload Type:");
	private final JTextField expPLTypeTextField = new JTextField();

	/**
	 * Secondary State
	 */
	private JLabel secondaryStateLabel = new JLabel("Secondary State:");
	private SecondaryStatePanel secStatePanel = new SecondaryStatePanel();
	private Map<String, Boolean> tcmctpSecStateMap = new HashMap<String, Boolean>();

	/**
	 * Facility type combo label
	 */
	private final JLabel facilityTypeLabel = new JLabel("Facility Type:");

	/**
	 * supporting termination point label
	 */
	private final JLabel supptpLabel = new JLabel("Supporting Termination Point:");

	/**
	 * Parent Rate combo label
	 */
	private final JLabel pRateLabel = new JLabel("Parent Facility Rate:");

	/**
	 * Primary state label
	 */
	private final JLabel primaryStateLabel = new JLabel("Primary State:");

	/**
	 * Label text field label
	 */
	private final JLabel userLabelLabel = new JLabel("Customer defined facility identifier:");
	private final JLabel oduFlexType = new JLabel("ODUFlex Type:");

	// Starts with no entries.
	private final JComboBox oduFlexTypeCombo = new JComboBox(new DefaultComboBoxModel(new Constant[] {}));

	private final JLabel toleranceLabel = new JLabel("Tolerance (ppm):");

	private final JMarginTextField toleranceField = new JMarginTextField(9);

	private final ActionListener flexTypeAttibuteListner = new FlexTypeAttributePanelActionListner();
	private final BitRateToleranceKeyListner bitRateToleranceKeyListner = new BitRateToleranceKeyListner();
	private final ODURateActionListener oduRateActionLister = new ODURateActionListener();
	private final ClientTypeListener clientTypeListener = new ClientTypeListener();

	EquipmentFacilityModel.RangedNumericParameter bitrate = new EquipmentFacilityModel.RangedNumericParameter("1",
			"413", "9", false);

	EquipmentFacilityModel.RangedNumericParameter tolerance = new EquipmentFacilityModel.RangedNumericParameter("0",
			"200", "3", false);

	final ResourceAdapter clientTypeToTimeSlot = new ResourceAdapter("equipment.CLIENTRATETOTIMESLOT", AddChildPanel.class.getClassLoader());

	private final JLabel sfth = new JLabel("Signal failed threshold:");
	private final JComboBox sfthCombo = new JComboBox(AddChildModel.SFTH);
	private final JLabel sdth = new JLabel("Signal degrade threshold:");
	private final JComboBox sdthCombo = new JComboBox(AddChildModel.SDTH);
	private final NoOfTribSlotListener noOfTribSlotActionLister = new NoOfTribSlotListener();
	private final JLabel noOfTribSlotLabel = new JLabel("Number of Tributary Slot");
	// The slot counts are strings, so selections come back as "20" or "80".
	private final JComboBox noOfTribSlotCombo = new JComboBox(new String[] {"20","80"});

	// Holds one list of extra attributes per facility type.
	private final Map<AddChildModel.FACILITY_TYPE,List<ExtraAttribute>> facilityTypeExtraAttributesMap = new HashMap<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>>();

	
	protected PayloadSelector payloadSelector;

	protected AddChildModel currentOduModel = null;

	protected final String parentAid;
	protected final ParentModel parentModel;
	protected final EditPanelListener panelListener;

	// Stays true until something sets it otherwise. isModelValid() reports this flag.
	protected boolean modelValid = true;
	protected boolean selectorValid = true;
	private final JLabel clientTypeLabel = new JLabel("Client Type:");
	private final JComboBox clientType = new JComboBox();
	
	private final JLabel gepLabel = new JLabel("Generic End Point:");
	private final JComboBox gepComboBox = new JComboBox(new DefaultComboBoxModel(new String[] {"NO","YES"}));
	private final JLabel gepNameLabel = new JLabel("Generic End Point Name:");
	private final ASCIIEntryField gepNameTextField = new ASCIIEntryField();
	private final JLabel bitRateLabel = new JLabel("Bit Rate (Gb/s):");	
	private final JMarginTextField bitRateTextFiled = new JMarginTextField(20);
	private final JLabel oduFlexClientTypeLabel = new JLabel("Client Type:");
	private final JComboBox oduFlexClientTypeComboBox = new JComboBox(new DefaultComboBoxModel(new Constant[] {}));
	// Boolean.FALSE is unboxed to a primitive false.
	private boolean isClientTypeSelected = Boolean.FALSE;
	// The characters held for the generic end point name checks. A backslash, a double quote and a
	// single quote appear here in escaped form.
	private final char[] GEP_RESTRICTED_CHARACTER = new char[]{']',')','(','[','^','#','/','&','\\','"','<','>','%','?','!','=','+','\'','*'};
	private Object lastSelectedFlexType = null;
	

	protected EquipmentFacilityModelI eqpModel = null;

	// Links a parameter to its label and input component. Label and component may each be null,
	// and every method below checks for that.
	public class ExtraAttribute {

		private final ConstantI param;
		private final JLabel label;
		private final JComponent component;

		public ExtraAttribute(final ConstantI param, final JLabel label, final JComponent component) {
			this.param = param;
			this.label = label;
			this.component = component;
		}

		public ConstantI getParam() {
			return param;
		}

		public JLabel getLabel() {
			return label;
		}

		public JComponent getComponent() {
			return component;
		}

		@Override
		public int hashCode() {
			// Must agree with equals(). Hashing by param puts two attributes with the same param
			// in the same bucket; without a param, identity is used.
			return param == null ? super.hashCode() : param.hashCode();
		}

		@Override
		public boolean equals(final Object obj) {
			// Two attributes with an equal non-null param count as equal even if their labels or
			// components differ. So a collection keeps only one attribute per param when it checks
			// for duplicates by equals.
			if (this == obj) {
				return true;
			} else if ((obj instanceof ExtraAttribute) && (param != null)) {
				return param.equals(((ExtraAttribute) obj).param);
			} else {
				return super.equals(obj);
			}
		}

		public void setVisible(final boolean flag) {
			if (label != null) {
				label.setVisible(flag);
			}

			if (component != null) {
				component.setVisible(flag);
			}
		}

		/**
		 * Only the component is enabled or disabled. The label stays as it is, unlike setVisible,
		 * which changes both.
		 */
		public void setEnabled(final boolean flag) {
			if (component != null) {
				component.setEnabled(flag);
			}
		}
	}

	public AddChildPanel(final EquipmentFacilityModelI eqpFacModel, final ParentModel parentModel,
			final String parentAid, final EditPanelListener panelListener) {
		// A 5 pixel gap both ways between the border regions.
		super(new BorderLayout(5, 5));
		this.eqpModel = eqpFacModel;
		this.parentModel = parentModel;
		this.panelListener = panelListener;
		this.parentAid = parentAid;
		// Field initializers have already run by this point, and the four fields above are
		// assigned before this call. So initComponents() can use both the widgets and the parent
		// data.
		this.initComponents();
	}

	public AddChildPanel(final ParentModel parentModel, final String parentAid,
			final EditPanelListener panelListener) {
		// Builds the panel with no equipment facility model, so eqpModel is null.
		this(null, parentModel, parentAid, panelListener);
	}

	public boolean isModelValid() {
		return modelValid;
	}

	
}
