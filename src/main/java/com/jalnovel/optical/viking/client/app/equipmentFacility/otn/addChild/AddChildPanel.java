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
import com.sellara.optical.viking.widgets.payload.UsageHolder;
import java.awt.Dimension;
import java.util.ArrayList;
import javax.swing.border.TitledBorder;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.Set;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.util.SecondaryState;
import com.jalnovel.tnui.app.Context;
import java.util.BitSet;
import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * Panel for adding a child facility to OTN equipment. Holds the form controls,
 * their cell renderers and listeners, and the extra-attribute holder used by the form.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class AddChildPanel extends JPanel implements PayloadSelectorListener, OTNResourcesI {

	private static final long serialVersionUID = 1L;

	// Shows IS unchanged and OOS-MA as OOS, the two values doRefreshChildModel puts in the primary
	// state combo. For any other value, null included, the renderer returns null rather than a
	// component.
	static class PrimaryStateRenderer implements ListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {

			// A new DefaultListCellRenderer is created on each call, so no renderer state carries
			// over from one cell to the next.
			ListCellRenderer def = new DefaultListCellRenderer();

			if (value != null && "IS".equals(value.toString()))
				return def.getListCellRendererComponent(list, "IS", index, isSelected, cellHasFocus);
			else if (value != null && "OOS-MA".equals(value.toString()))
				return def.getListCellRendererComponent(list, "OOS", index, isSelected, cellHasFocus);

			return null;
		}
	}

	// Maps ODU0 and ODU1 to fixed display strings and returns null for other values.
	// value.toString() is called directly, so the value must be non-null.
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

	// Turns the NO and YES items of gepComboBox into No and Yes, and gives null for anything else.
	// The items themselves stay upper case, which is what isGEPEnabled and getGEPName compare
	// against.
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

	// Title-cases TRANSPARENT and MONITOR. Any other CTP mode, such as the TCM_MODE values
	// doRefreshChildModel adds for TRM ODU CTPs, goes to the default renderer unchanged.
	static class CTPModeRenderer implements ListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			ListCellRenderer def = new DefaultListCellRenderer();

			if ("TRANSPARENT".equals(value.toString()))
				return def.getListCellRendererComponent(list, "Transparent", index, isSelected, cellHasFocus);
			else if ("MONITOR".equals(value.toString()))
				return def.getListCellRendererComponent(list, "Monitor", index, isSelected, cellHasFocus);

			return def.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		}

	}

	// Checks for null before comparing. Any value other than MONITOR or TERMINATED, null included,
	// goes to the default renderer as it is.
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

	// Only a value whose string equals DELAY_MEASUREMENT.ENABLED shows as Enabled; every other
	// value, DISABLED included, shows as Disabled.
	static class DMRenderer implements ListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			ListCellRenderer def = new DefaultListCellRenderer();

			if (AddChildModel.DELAY_MEASUREMENT.ENABLED.toString().equals(value.toString())) {
				return def.getListCellRendererComponent(list, "Enabled", index, isSelected, cellHasFocus);
			}

			return def.getListCellRendererComponent(list, "Disabled", index, isSelected, cellHasFocus);

		}
	}

	// Displays MOTR2G5 as 2G5MOTR and OTHER as Other, the same two strings getInterop returns for
	// the selected item.
	static class INTEROPRenderer implements ListCellRenderer {

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			ListCellRenderer def = new DefaultListCellRenderer();

			if ("MOTR2G5".equals(value.toString())) {
				return def.getListCellRendererComponent(list, "2G5MOTR", index, isSelected, cellHasFocus);
			} else if ("OTHER".equals(value.toString())) {
				return def.getListCellRendererComponent(list, "Other", index, isSelected, cellHasFocus);
			}

			return def.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		}

	}

	// Registered on oduRateCombo in initComponents and also handed out through
	// getOduRateActionLister, so callers can detach and reattach the exact instance that is
	// installed.
	class ODURateActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			refreshChildModel();
		}
	}

	// Sets isClientTypeSelected before refreshing. doRefreshChildModel reads that flag once to
	// reselect the previous rate after rebuilding the rate list, then clears it.
	class ClientTypeListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent evt) {
			isClientTypeSelected = true;
			refreshChildModel();
		}
	}
	
	// Attached to noOfTribSlotCombo. The refresh rebuilds the selector, and getNewPayloadSelector
	// drops the old selection when it no longer fits the 20 or 80 choice.
	class NoOfTribSlotListener implements ActionListener{

		@Override
		public void actionPerformed(ActionEvent e) {
			refreshChildModel();
			
		}
		
	}

	// Eight fixed port numbers, handed out unchanged by getFC16GsupportedList.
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
	// Holds the model's ODU_RATE values, or for TCM types the parent's TCM rate lists. Its enabled
	// flag also tells doRefreshChildModel whether the previous rate should be restored.
	private final JComboBox oduRateCombo = new JComboBox();

	/**
	 * Label text field
	 */
	private final ASCIIEntryField labelTextfield = new ASCIIEntryField();

	/**
	 * Tributary Port.
	 */
	private final JLabel tribPortLabel = new JLabel("Tributary Port:");
	// Items are port numbers as strings, or TCM port-level map keys, offered only when no sibling
	// already uses that port.
	protected final JComboBox tribPortCombo = new JComboBox();

	/**
	 * Tributary Slot Assignment.
	 */
	private final JCheckBox tsAutoCheckbox = new JCheckBox("Automatic");
	// Stays null until the user clicks the Automatic checkbox. From then on doRefreshChildModel
	// restores this choice whenever the checkbox is enabled, instead of applying the model's
	// default.
	private Boolean lastAutoSelectedState = null;
	// Read-only field that shows how many slots must be allocated; it is visible only in manual
	// mode, beside the selector.
	protected final JTextField tsNumTimeSlotsField = new JTextField("");
	// Hosts the checkbox row on top and the current PayloadSelector in the center; the selector is
	// swapped in here on every rebuild.
	private final JPanel tsAssignmentPanel = new JPanel(new BorderLayout(1, 2));

	/**
	 * Tributary Slot size.
	 */
	private final JLabel tsSizeLabel = new JLabel("Tributary Slot Size:");
	// Starts with every TSSIZE value. doRefreshChildModel replaces the items with the model's
	// tsSizes and hides the row when the model has none.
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
	// Levels 1 to 6 are only the initial items; doRefreshChildModel replaces them with the levels
	// the parent allows for the selected TCM port.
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
	// Items are rebuilt on each refresh: both DELAY_MEASUREMENT values when delay measurement may
	// be set, or only DISABLED with the combo locked.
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
	// Disabled display of the parent's expected payload type; the row is shown only when
	// ParentData supplies one.
	private final JTextField expPLTypeTextField = new JTextField();

	/**
	 * Secondary State
	 */
	private JLabel secondaryStateLabel = new JLabel("Secondary State:");
	// Not final: populateExtraComponents replaces it with the panel built for a SECONDARY_STATE
	// parameter. That runs before this row is added to the layout, so the replacement is what
	// appears on screen.
	private SecondaryStatePanel secStatePanel = new SecondaryStatePanel();
	// Snapshot of the AINS and MT checkboxes under the keys TCMCTP_AINS and TCMCTP_MT. It is taken
	// at construction and on each TCM mode change, and written back when a TCMCTP refresh runs;
	// that branch unboxes both values, so both keys must exist before any refresh.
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

	// Starts with no items. doRefreshChildModel fills it with GFP_F and CBR, plus IMP on an ODUCn
	// profile-2 parent, whenever the model lists bit rates.
	private final JComboBox oduFlexTypeCombo = new JComboBox(new DefaultComboBoxModel(new Constant[] {}));

	private final JLabel toleranceLabel = new JLabel("Tolerance (ppm):");

	// Tolerance entry; its filter document comes from the tolerance range parameter in
	// initComponents.
	private final JMarginTextField toleranceField = new JMarginTextField(9);

	// One instance listens to both oduFlexTypeCombo and oduFlexClientTypeComboBox. The code
	// removes it before changing the client type model or selection and adds it back afterwards,
	// so those programmatic changes do not re-enter it.
	private final ActionListener flexTypeAttibuteListner = new FlexTypeAttributePanelActionListner();
	// Installed on the NUMTSFLEX combo, where a new count changes both the slot allocation and the
	// derived bit rate. doRefreshChildModel removes it before each add, so it is registered only
	// once.
	private final ActionListener numtsFlexListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			AddChildPanel.this.updateTSAllocation();
			AddChildPanel.this.updateBitRate();
		}
	};
	// Installed on the ODUTTP FLEXTYPE combo; like numtsFlexListener it is removed before being
	// added, so repeated refreshes leave a single copy.
	private final ActionListener flexTypeMsgListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			AddChildPanel.this.setDisplayMsgforFlexType();
		}
	};
	// Shared by the bit rate and tolerance fields, so typing in either one re-checks both values
	// together.
	private final BitRateToleranceKeyListner bitRateToleranceKeyListner = new BitRateToleranceKeyListner();
	private final ODURateActionListener oduRateActionLister = new ODURateActionListener();
	private final ClientTypeListener clientTypeListener = new ClientTypeListener();

	// Range parameter whose bounds, decimal places and sign rule set up the filter document of
	// bitRateTextFiled in setRangeofBitRateAndTolerance.
	EquipmentFacilityModel.RangedNumericParameter bitrate = new EquipmentFacilityModel.RangedNumericParameter("1",
			"413", "9", false);

	// Same role for toleranceField.
	EquipmentFacilityModel.RangedNumericParameter tolerance = new EquipmentFacilityModel.RangedNumericParameter("0",
			"200", "3", false);

	// Resource table read by getMinMaxTimeSlotForOduCtp under keys of the form clientKey_rate.
	// Each value is a braced pair of numbers giving the minimum and maximum slot count.
	final ResourceAdapter clientTypeToTimeSlot = new ResourceAdapter("equipment.CLIENTRATETOTIMESLOT", AddChildPanel.class.getClassLoader());

	private final JLabel sfth = new JLabel("Signal failed threshold:");
	// Threshold choices. getSfth and getSdth cast the selected item to Constant and return its
	// key, so the items must be Constants.
	private final JComboBox sfthCombo = new JComboBox(AddChildModel.SFTH);
	private final JLabel sdth = new JLabel("Signal degrade threshold:");
	// disableEnableSdthAndSfth selects AddChildModel.value_9 here every time the row is shown.
	private final JComboBox sdthCombo = new JComboBox(AddChildModel.SDTH);
	private final NoOfTribSlotListener noOfTribSlotActionLister = new NoOfTribSlotListener();
	private final JLabel noOfTribSlotLabel = new JLabel("Number of Tributary Slot");
	// getNewPayloadSelector compares the selected string with "20" and "80" to decide whether an
	// earlier slot selection can be kept.
	private final JComboBox noOfTribSlotCombo = new JComboBox(new String[] {"20","80"});

	// Filled once by populateExtraComponents. A facility type becomes a key only when a parameter
	// list came back for it, and each list keeps the parameter order the data layer returned.
	private final Map<AddChildModel.FACILITY_TYPE,List<ExtraAttribute>> facilityTypeExtraAttributesMap = new HashMap<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>>();

	
	// Replaced whenever the slot layout changes, so readers must fetch it again after a refresh
	// rather than keep a reference. The placeholder made in initComponents gets no listener here;
	// each replacement is registered with this panel.
	protected PayloadSelector payloadSelector;

	// Null until the first successful refresh. isTerminatedODUCTP, setMessage, setNewPayLoad and
	// getNewPayloadSelector read it directly, so they may only run after doRefreshChildModel has
	// set it.
	protected AddChildModel currentOduModel = null;

	// Identifier of the parent facility; getAid copies everything from its first dash into the
	// child identifier.
	protected final String parentAid;
	protected final ParentModel parentModel;
	protected final EditPanelListener panelListener;

	// Result of the last doRefreshChildModel; while it is false, selectorUpdated reports invalid
	// straight away.
	protected boolean modelValid = true;
	// Result of the last slot-count check in selectorUpdated; the panel is reported usable only
	// when both flags are true.
	protected boolean selectorValid = true;
	private final JLabel clientTypeLabel = new JLabel("Client Type:");
	private final JComboBox clientType = new JComboBox();
	
	private final JLabel gepLabel = new JLabel("Generic End Point:");
	// Items are the strings NO and YES with NO first, so setSelectedIndex(0) in
	// doRefreshChildModel means no generic end point.
	private final JComboBox gepComboBox = new JComboBox(new DefaultComboBoxModel(new String[] {"NO","YES"}));
	private final JLabel gepNameLabel = new JLabel("Generic End Point Name:");
	// Filled with the computed child AID when YES is chosen; see handleGEPNameState.
	private final ASCIIEntryField gepNameTextField = new ASCIIEntryField();
	private final JLabel bitRateLabel = new JLabel("Bit Rate (Gb/s):");	
	// Twenty-column field for the ODUflex bit rate. It is editable only when the client type is
	// OTHER or the mapped bit rate is Other; otherwise it holds a value derived from the client
	// type or from NUMTSFLEX.
	private final JMarginTextField bitRateTextFiled = new JMarginTextField(20);
	private final JLabel oduFlexClientTypeLabel = new JLabel("Client Type:");
	// Its model is replaced by populateOduFlexClientTypeCombo or populateOduFlexClientTypeEthVal,
	// depending on parent rate and flex type.
	private final JComboBox oduFlexClientTypeComboBox = new JComboBox(new DefaultComboBoxModel(new Constant[] {}));
	// One-shot flag set by ClientTypeListener and cleared by the next doRefreshChildModel.
	private boolean isClientTypeSelected = Boolean.FALSE;
	// Characters that setRestricted blocks from the generic end point name.
	private final char[] GEP_RESTRICTED_CHARACTER = new char[]{']',')','(','[','^','#','/','&','\\','"','<','>','%','?','!','=','+','\'','*'};
	// Remembers the flex type chosen with CBR, so doRefreshChildModel can reselect it after
	// rebuilding the flex type list; choosing GFP_F clears it.
	private Object lastSelectedFlexType = null;
	

	// Null when the four-argument constructor is given null, as the three-argument one does.
	// populateExtraComponents then returns early, but handleOtherDependency, isCTPODUCnProfile2
	// and the primary-state check in doRefreshChildModel read it directly, so those paths need a
	// non-null model.
	protected EquipmentFacilityModelI eqpModel = null;

	// Binds one parameter to its row label and editing component. Equality and hash code follow
	// param, falling back to identity when param is null.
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
			// Hashes on param to stay consistent with equals; with a null param both fall back to
			// Object identity.
			return param == null ? super.hashCode() : param.hashCode();
		}

		@Override
		public boolean equals(final Object obj) {
			if (this == obj) {
				return true;
			} else if ((obj instanceof ExtraAttribute) && (param != null)) {
				// Compares params only, so the label and component play no part in equality.
				return param.equals(((ExtraAttribute) obj).param);
			} else {
				return super.equals(obj);
			}
		}

		/**
		 * Hides or shows label and component together, skipping whichever is null.
		 */
		public void setVisible(final boolean flag) {
			if (label != null) {
				label.setVisible(flag);
			}

			if (component != null) {
				component.setVisible(flag);
			}
		}

		/**
		 * Only the component changes; the label keeps its enabled state.
		 */
		public void setEnabled(final boolean flag) {
			if (component != null) {
				component.setEnabled(flag);
			}
		}
	}

	// Fields are assigned before initComponents because populateExtraComponents, called from
	// there, reads parentModel, parentAid and eqpModel.
	public AddChildPanel(final EquipmentFacilityModelI eqpFacModel, final ParentModel parentModel,
			final String parentAid, final EditPanelListener panelListener) {
		super(new BorderLayout(5, 5));
		this.eqpModel = eqpFacModel;
		this.parentModel = parentModel;
		this.panelListener = panelListener;
		this.parentAid = parentAid;
		this.initComponents();
	}

	public AddChildPanel(final ParentModel parentModel, final String parentAid,
			final EditPanelListener panelListener) {
		// Passes a null equipment facility model, so no extra attributes are built and no extra
		// rows are laid out.
		this(null, parentModel, parentAid, panelListener);
	}

	public boolean isModelValid() {
		return modelValid;
	}

    /**
     * Initialize the component.
     */
    private final void initComponents() {

        // Seeds both keys before any refresh, since the TCMCTP branch of doRefreshChildModel
        // unboxes them.
        tcmctpSecStateMap.put("TCMCTP_AINS", secStatePanel.isAINSSelected());
        tcmctpSecStateMap.put("TCMCTP_MT", secStatePanel.isMTSelected());
        primaryStateCombo.setRenderer(new PrimaryStateRenderer());
        if (facililtyTypeCombo.getSelectedItem() != null) {
            AddChildModel.FACILITY_TYPE tcmType = AddChildModel.FACILITY_TYPE.valueOf(facililtyTypeCombo.getSelectedItem().toString());
            if (null != tcmModeCombo.getSelectedItem() && null != tcmType) {
                handleSecondaryState(tcmType, AddChildModel.TCM_MODE.valueOf(tcmModeCombo.getSelectedItem().toString()));
            }
        }
        facililtyTypeCombo.setEditable(false);
        // disable both Sfth and Sdth by default
        facililtyTypeCombo.addActionListener(new java.awt.event.ActionListener() {

            // Hides the thresholds first so a type change starts from a clean state;
            // doRefreshChildModel shows them again only for the ODUTTP and ODUCTP cases.
            public void actionPerformed(final ActionEvent evt) {

                disableEnableSdthAndSfth(false);
                refreshChildModel();
            }
        });

        // The supporting termination point and parent rate rows start hidden and disabled; callers
        // reveal them with setVisibleSupptpComboAndLabel and setVisiblePRateComboAndLabel.
        supptpLabel.setVisible(false);
        supptpCombo.setVisible(false);
        supptpCombo.setEnabled(false);
        pRateLabel.setVisible(false);
        pRateCombo.setVisible(false);
        pRateCombo.setEnabled(false);
        // The expected payload type is display-only.
        expPLTypeTextField.setEnabled(false);
        oduRateCombo.addActionListener(oduRateActionLister);
        tsSizeCombo.setVisible(false);
        tsSizeCombo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent evt) {

                refreshChildModel();
            }
        });
        tribPortCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                refreshChildModel();
            }
        });
        // Takes a snapshot of AINS and MT before the refresh, so the TCMCTP branch of
        // doRefreshChildModel can restore what the user had when the mode changed.
        tcmModeCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                tcmctpSecStateMap.put("TCMCTP_AINS", secStatePanel.isAINSSelected());
                tcmctpSecStateMap.put("TCMCTP_MT", secStatePanel.isMTSelected());
                refreshChildModel();
            }
        });
        clientType.addActionListener(clientTypeListener);
        gepComboBox.setRenderer(new GEPRenderer());
        // Choosing YES or NO updates the name field through handleGEPNameState.
        gepComboBox.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final ActionEvent evt) {

                handleGEPNameState();
            }
        });
        
        // Any primary state change re-derives which secondary state checkboxes are selected and
        // editable.
        primaryStateCombo.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final ActionEvent evt) {

                setSecStatePanelState();
            }
        });

        tsSizeLabel.setVisible(false);
        tribPortCombo.setEditable(false);
        condTypeLabel.setVisible(false);
        condTypeCombo.setVisible(false);
        ctpModeLabel.setVisible(false);
        ctpModeCombo.setRenderer(new CTPModeRenderer());

        ctpModeCombo.setVisible(false);
        tcmLevelLabel.setVisible(false);
        tcmLevelCombo.setVisible(false);
        tcmModeLabel.setVisible(false);
        tcmModeCombo.setRenderer(new TCMModeRenderer());
        tcmModeCombo.setVisible(false);
        // The customer label is limited to 64 characters.
        labelTextfield.setMaxCharacters(64);
        dmCombo.setRenderer(new DMRenderer());
        interopCombo.setRenderer(new INTEROPRenderer());
        noOfTribSlotLabel.setVisible(false);
        noOfTribSlotCombo.setVisible(false);
        // Every change of the 20/80 choice triggers a refresh.
        noOfTribSlotCombo.addActionListener(noOfTribSlotActionLister);
        // Must run before the layout loop below, which adds the rows it creates, and before the
        // secondary state row is added, because it may replace secStatePanel.
        populateExtraComponents();

        // Populate the general panel
        final NameValuePanel nvp = new NameValuePanel();
        // Clearing the preferred size lets the panel compute its size from its rows.
        nvp.setPreferredSize(null);
        nvp.setBorder(new TitledBorder("Child Facility"));

        // Set a reasonable width for all the components based on the "facility type combo box".
        facililtyTypeCombo.setPrototypeDisplayValue("prototypeDisplayValue1234567890");
        // Rows are added in display order; each row's visibility is set later by the refresh.
        nvp.addComponents(expPLTypeLabel, expPLTypeTextField);
        nvp.addComponents(facilityTypeLabel, facililtyTypeCombo);
        nvp.addComponents(supptpLabel, supptpCombo);
        nvp.addComponents(pRateLabel, pRateCombo);
        // An empty label pair used as a spacer row.
        nvp.addComponents(new JLabel("                               "), new JLabel());
        nvp.addComponents(clientTypeLabel, clientType);
        nvp.addComponents(primaryStateLabel, primaryStateCombo);
        nvp.addComponents(secondaryStateLabel, secStatePanel);
        nvp.addComponents(oduRateLabel, oduRateCombo);
        nvp.addComponents(tsSizeLabel, tsSizeCombo);
        nvp.addComponents(tcmModeLabel, tcmModeCombo);
        nvp.addComponents(tribPortLabel, tribPortCombo);
        // The threshold rows are hidden before they are added; doRefreshChildModel decides when
        // they appear.
        disableEnableSdthAndSfth(false);
        nvp.addComponents(sfth, sfthCombo);
        nvp.addComponents(sdth, sdthCombo);
        nvp.addComponents(condTypeLabel, condTypeCombo);
        nvp.addComponents(ctpModeLabel, ctpModeCombo);
        nvp.addComponents(tcmLevelLabel, tcmLevelCombo);
        nvp.addComponents(dmLabel, dmCombo);
        nvp.addComponents(interopLabel, interopCombo);
        nvp.addComponents(gepLabel, gepComboBox);
        nvp.addComponents(gepNameLabel, gepNameTextField);
        nvp.addComponents(noOfTribSlotLabel, noOfTribSlotCombo);
        // NUMTSFLEX is held back here and added after the ODUflex type row further down, so it
        // sits with the other ODUflex fields.
        ExtraAttribute numtsFlex = null;
        // The iteration order of the HashMap values decides the order of extra rows from different
        // facility types, so this code does not fix that order.
        for (final List<ExtraAttribute> list : facilityTypeExtraAttributesMap.values()) {
            for (final ExtraAttribute attribute : list) {
                // SECONDARY_STATE is skipped because its panel already has its own row, and
                // NUMTSFLEX is placed later.
                if (!("SECONDARY_STATE".equals(attribute.getParam().getKey()))
                        && !("NUMTSFLEX".equals(attribute.getParam().getKey()))) {
                    nvp.addComponents(attribute.getLabel(), attribute.getComponent());
                }
                // Every extra row starts hidden; doRefreshChildModel shows only the selected
                // type's rows.
                attribute.getLabel().setVisible(false);
                attribute.getComponent().setVisible(false);
                if (("NUMTSFLEX".equals(attribute.getParam().getKey()))) {
                    numtsFlex = attribute;
                }
                // A RATE combo change re-applies the FEC format and AN enablement rules for the
                // current facility type.
                if (("RATE".equals(attribute.getParam().getKey()))
                        && (attribute.getComponent() instanceof JComboBox)) {
                    JComboBox basicRateComboBox = ((JComboBox) attribute.getComponent());
                    basicRateComboBox.addActionListener(new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent e) {

                            handleEnableDisableFecFormat(attribute, getFacilityType());
                            handleEnableDisableAN(attribute, getFacilityType());
                        }
                    });
                }
                // A FEC format change is copied to TXFECFRMT and toggles the pre-FEC threshold
                // fields through handleOtherDependency.
                if ((("RXFECFRMT".equals(attribute.getParam().getKey())) || (("FECFRMT").equals(attribute.getParam().getKey())))
                        && (attribute.getComponent() instanceof JComboBox)) {
                    JComboBox rxFecFrmtBox = ((JComboBox) attribute.getComponent());
                    rxFecFrmtBox.addActionListener(new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent e) {

                            handleOtherDependency(attribute, getFacilityType());
                        }
                    });
                }
            }
        }
        gepNameTextField.setMaxCharacters(64);
        // Applies GEP_RESTRICTED_CHARACTER to the name field.
        gepNameTextField.setRestricted(GEP_RESTRICTED_CHARACTER);
        bitRateLabel.setVisible(false);
        bitRateTextFiled.setVisible(false);
        // The range documents are installed before the key listener, so the listener only sees
        // text the filters accepted.
        setRangeofBitRateAndTolerance(bitrate, bitRateTextFiled);
        setRangeofBitRateAndTolerance(tolerance, toleranceField);
        // Every key release in either field re-checks both and may rebuild the selector.
        bitRateTextFiled.addKeyListener(bitRateToleranceKeyListner);
        toleranceField.addKeyListener(bitRateToleranceKeyListner);
        oduFlexClientTypeLabel.setVisible(false);
        oduFlexClientTypeComboBox.setVisible(false);

        oduFlexType.setVisible(false);
        oduFlexTypeCombo.setVisible(false);
        nvp.addComponents(oduFlexType, oduFlexTypeCombo);
        // Placed directly after the ODUflex type row.
        if (numtsFlex != null) {
            nvp.addComponents(numtsFlex.getLabel(), numtsFlex.getComponent());
        }
        nvp.addComponents(oduFlexClientTypeLabel, oduFlexClientTypeComboBox);
        nvp.addComponents(bitRateLabel, bitRateTextFiled);
        nvp.addComponents(toleranceLabel, toleranceField);
        nvp.addComponents(userLabelLabel, labelTextfield);
        // The same listener instance on both combos; it tells them apart by event source.
        oduFlexTypeCombo.addActionListener(flexTypeAttibuteListner);
        oduFlexClientTypeComboBox.addActionListener(flexTypeAttibuteListner);
        // Name/value column on the west; the slot assignment panel goes on the east below.
        add(nvp, BorderLayout.WEST);

        // Initialize the payload panel
        payloadSelector = new PayloadSelector(10, 1, "STS1", false, 0, false, false, "Test",
                new ArrayList<UsageHolder>(), false, false, 0);
        payloadSelector.setVisible(false);
        tsNumTimeSlotsField.setColumns(25);
        tsNumTimeSlotsField.setEditable(false);
        tsNumTimeSlotsField.setVisible(false);
        // The placeholder is made visible here, but every later refresh sets selector visibility
        // from the Automatic checkbox.
        payloadSelector.setVisible(true);

        // Panel that contains the checkbox and the number of time-slots
        final JPanel pnlCheckText = new JPanel(new BorderLayout(5, 0));
        // An HTML line break used as a spacer above the checkbox row.
        final JLabel gap = new JLabel("<html><br></html>");
        pnlCheckText.add(gap, BorderLayout.NORTH);
        pnlCheckText.add(tsAutoCheckbox, BorderLayout.WEST);
        pnlCheckText.add(tsNumTimeSlotsField, BorderLayout.CENTER);

        // Populate the time-slot assignment panel
        tsAssignmentPanel.setLayout(new BorderLayout());
        tsAssignmentPanel.add(pnlCheckText, BorderLayout.NORTH);
        tsAssignmentPanel.add(payloadSelector, BorderLayout.CENTER);
        tsAssignmentPanel.setBorder(new TitledBorder("Tributary Slot Assignment"));

        // Automatic assignment is the initial mode.
        tsAutoCheckbox.setSelected(true);
        tsAutoCheckbox.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final ActionEvent evt) {

                // Records the user's choice before applying it, so later refreshes keep it while
                // the checkbox stays enabled.
                lastAutoSelectedState = tsAutoCheckbox.isSelected();
                tsAutoCheckboxActionPerformed(evt);
            }
        });

        // Preferred and maximum size are both fixed at 600 by 450.
        tsAssignmentPanel.setPreferredSize(new Dimension(600, 450));
        tsAssignmentPanel.setMaximumSize(new Dimension(600, 450));
        final JPanel pnlPayload = new JPanel(new BorderLayout(10, 10));
        pnlPayload.add(tsAssignmentPanel);
        add(pnlPayload, BorderLayout.EAST);
    }

    /**
     * 
     * @return ODURateActionListener
     */
    public ODURateActionListener getOduRateActionLister() {

        return oduRateActionLister;
    }

    /**
     * 
     * @return ClientTypeListener
     */
    public ClientTypeListener getClientTypeListener() {

        return clientTypeListener;
    }

    /**
     * Reads the extra parameters of each supported facility type and populates them into a map.
     */
    private void populateExtraComponents() {

        // With no equipment facility model, no parent data or no parent equipment, the attribute
        // map is left unchanged.
        ParentData parentData = this.parentModel.getParentData(this.parentAid);
        // An empty map means getExtraAttribute returns null for every lookup and neither the extra
        // rows nor the NUMTSFLEX row are laid out.
        if (parentData == null || this.eqpModel == null) {
            return;
        }
        // get equipment associated with the parent aid
        EquipmentI equipment = parentData.getParentEquipment();
        if (equipment == null) {
            return;
        }

        List<AddChildModel.FACILITY_TYPE> supportedFacilityTypes =
                Arrays.asList(parentData.getSupportedFacilityTypes());

        // Walks each facility rate the equipment type offers and keeps those whose name is both a
        // FACILITY_TYPE and a supported child type.
        for (FacilityRateI facilityRate : equipment.getType().getAssociatedFacilityRate()) {

            AddChildModel.FACILITY_TYPE facilityType;
            // valueOf throws IllegalArgumentException for rate names that are not FACILITY_TYPE
            // constants; those rates are skipped.
            try {
                facilityType = AddChildModel.FACILITY_TYPE.valueOf(facilityRate.toString());
            } catch (IllegalArgumentException iae) {
                continue;
            }

            // ignore facilities that we don't care about
            if (!supportedFacilityTypes.contains(facilityType)) {
                continue;
            }

            List facilityAddChildParameters = null;

            // For pluggable equipment the parameters are looked up against its carrier equipment,
            // found by the pluggable's id.
            EquipmentI carrierEquipment = equipment;
            if (equipment.getType().isPluggable()) {
                carrierEquipment = this.eqpModel.getCarrierEquipment(equipment.getId());
            }
            // get any attributes for this facility type
            String specific = getSpecificToFetchChildExtraComponents(facilityType, parentData);
            if (specific != null && !specific.isEmpty()) {
                facilityAddChildParameters =
                        this.eqpModel.getOTNDataWrapper().getOTNFacilityAddChildParameters(carrierEquipment,
                                facilityRate, specific);
            }
            // Fallback order when the OTN-specific lookup gives nothing: the CLIENT qualifier for
            // a client port that has a carrier, then the controller's qualifier, then no qualifier
            // at all.
            if (facilityAddChildParameters == null) {
                if (carrierEquipment != null && parentData.parentPort == AddChildModel.PORT_TYPE.CLIENT) {
                    facilityAddChildParameters =
                            this.eqpModel.getOTNDataWrapper().getFacilityAddChildParameters(carrierEquipment,
                                    facilityRate, "CLIENT");
                } else if (specific != null && !specific.isEmpty()) {
                    facilityAddChildParameters =
                            this.eqpModel.getOTNDataWrapper().getFacilityAddChildParameters(carrierEquipment,
                                    facilityRate, specific);
                } else {
                    // get any attributes for this facility type
                    facilityAddChildParameters =
                            this.eqpModel.getOTNDataWrapper()
                            .getFacilityAddChildParameters(carrierEquipment, facilityRate, null);
                }
            }
            List tempFacilityAddChildParameters = null;
            // Two cases override the list: OTUTTP on a PKTOTN carrier of type TYPE15 uses the
            // parent equipment itself with no qualifier, and ETTP on a TYPE2 carrier uses the
            // TYPE2 qualifier.
            if ("PKTOTN".equals(carrierEquipment.getType().toString())) {
                if ("TYPE15".equals(EquipmentAndFacilityUtil.getType(carrierEquipment))) {
                    if ("OTUTTP".equals(facilityRate.getKey().toString())) {
                        tempFacilityAddChildParameters =
                                this.eqpModel.getOTNDataWrapper()
                                .getFacilityAddChildParameters(equipment, facilityRate, null);
                    }
                }
            }

            if ("TYPE2".equals(EquipmentAndFacilityUtil.getType(carrierEquipment))) {
                if ("ETTP".equals(facilityRate.getKey().toString())) {
                    tempFacilityAddChildParameters =
                            this.eqpModel.getOTNDataWrapper().getFacilityAddChildParameters(carrierEquipment,
                                    facilityRate, "TYPE2");
                }
            }

            if (tempFacilityAddChildParameters != null) {
                facilityAddChildParameters = tempFacilityAddChildParameters;
            }

            // TCM types on a TRM carrier of type TYPE4 lose their extra parameters unless the
            // equipment itself is TYPE7. Because && binds tighter than ||, this hits TCMCTP only
            // on ports 41 and 42 but other TCM types on any port: a TCMTTP on port 5 is cleared, a
            // TCMCTP on port 5 is not.
            if (facilityType.toString().startsWith("TCM")) {
                if (carrierEquipment.getEqpBaseString().equalsIgnoreCase("TRM")
                        && "TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEquipment))) {
                    if ((facilityType.toString().equals("TCMCTP") && (equipment.getId().getPort() == 41
                            || equipment.getId().getPort() == 42) || (!facilityType.toString().equals("TCMCTP")))) {
                        if (!"TYPE7".equals(EquipmentAndFacilityUtil.getType(equipment))) {
                            facilityAddChildParameters = null;
                        }
                    }
                }
            }
            // Same rule for a TRM carrier of type TYPE7, with ports 11 and 12 for TCMCTP.
            if (facilityType.toString().startsWith("TCM")) {
                if (carrierEquipment.getEqpBaseString().equalsIgnoreCase("TRM")
                        && "TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEquipment))) {
                    if ((facilityType.toString().equals("TCMCTP") && (equipment.getId().getPort() == 11
                            || equipment.getId().getPort() == 12) || (!facilityType.toString().equals("TCMCTP")))) {
                        if (!"TYPE7".equals(EquipmentAndFacilityUtil.getType(equipment))) {
                            facilityAddChildParameters = null;
                        }
                    }
                }
            }

            // The entry is created only when a list came back, though that list may be empty.
            if (facilityAddChildParameters != null) {
                List<ExtraAttribute> attributes = new ArrayList<ExtraAttribute>();
                this.facilityTypeExtraAttributesMap.put(facilityType, attributes);
                for (Object paramObject : facilityAddChildParameters) {
                    ConstantI param = (ConstantI) paramObject;
                    // make a label for this parameter
                    String paramString = EquipmentAndFacilityUtil.removeBreakLineFromString(param.toString());
                    JLabel label = new JLabel(paramString);
                    // get a component for this parameter
                    Object parmDomain = this.eqpModel.getEFPUtils().getParamDomain(this.eqpModel, equipment,
                            facilityRate, param);
                    // A SECONDARY_STATE parameter brings its own SecondaryStatePanel, which
                    // replaces the shared secStatePanel. With several facility types the last one
                    // processed wins, and refreshSecondaryStatePanelDomain later reloads its
                    // states for the selected type.
                    if ("SECONDARY_STATE".equals(param.getKey())) {
                        final SecondaryStatePanel secStatePanel =
                                (SecondaryStatePanel) this.eqpModel.getEFPUtils().getComponent(equipment, facilityRate,
                                        param, parmDomain);
                        this.secStatePanel = secStatePanel;

                        // Applies the primary-state rules to the new panel at once. At
                        // construction the primary state combo is still empty, so MT and TS end up
                        // cleared and disabled.
                        setSecStatePanelState();

                        // add label and component to representation
                        ExtraAttribute extraAttribute =
                                new ExtraAttribute(param, this.secondaryStateLabel, secStatePanel);
                        attributes.add(extraAttribute);
                    } else {
                        ExtraAttribute extraAttribute =
                                new ExtraAttribute(param, label, this.eqpModel.getEFPUtils().getComponent(equipment,
                                        facilityRate, param, parmDomain));
                        attributes.add(extraAttribute);
                    }
                }
            }
        }
    }

    /**
     * Sets State of secondary state panel.
     */
    private void setSecStatePanelState() {
        // Remove the secondary state listeners while the panel is updated
        addOrRemoveSecStateListeners(false);
        // With OOS-MA the MT checkbox is forced on and editable, and TS becomes editable only if
        // the panel lists TS among its supported states. Any other primary state, or none, clears
        // and disables both.
        if ((this.primaryStateCombo.getSelectedItem() != null)
                && (this.primaryStateCombo.getSelectedItem().equals("OOS-MA"))) {
            // Enabling MT secondary state field
            this.secStatePanel.getMtCheckBox().setSelected(true);
            this.secStatePanel.getMtCheckBox().setEnabled(true);

            String[] supportedSecondaryStates = this.secStatePanel.getSupportedSecondaryStates();
            for (String secState : supportedSecondaryStates) {
                if ("TS".equals(secState)) {
                    this.secStatePanel.getTsCheckBox().setEnabled(true);
                    break;
                }
            }

            // TCM CTP on a TRM of type TYPE4 or TYPE7: MT cannot be changed
            if (this.facililtyTypeCombo.getSelectedItem().toString().startsWith("TCMCTP") && isEquimentType("TRM")) {
                if (getEquimentSMType().equalsIgnoreCase("TYPE4") || getEquimentSMType().equalsIgnoreCase("TYPE7")) {
                    this.secStatePanel.getMtCheckBox().setEnabled(false);
                }
            }

        } else {
            // Disabling MT secondary state field
            this.secStatePanel.getMtCheckBox().setSelected(false);
            this.secStatePanel.getMtCheckBox().setEnabled(false);
            this.secStatePanel.getTsCheckBox().setSelected(false);
            this.secStatePanel.getTsCheckBox().setEnabled(false);
        }

        // If odu ctp facility tcm mode is terminated.
        if (isEquimentType("TRM") && isTerminatedODUCTP()) {
            this.secStatePanel.getMtCheckBox().setSelected(false);
        }

        // re-enable the listeners
        addOrRemoveSecStateListeners(true);
    }

    /**
     * Return true if current facility is ODU CTP and its mode is terminated.
     *
     * @return boolean
     */
    private boolean isTerminatedODUCTP() {
        boolean isOduCTP = false;

        // The facility combo holds FACILITY_TYPE values, so this is a direct enum comparison with
        // ODUCTP. For TRM ODU CTPs the CTP mode combo holds TCM_MODE values, which is why
        // TERMINATED can appear in it below.
        if (!AddChildModel.FACILITY_TYPE.ODUCTP.equals(this.facililtyTypeCombo.getSelectedItem())) {
            return isOduCTP;
        }

        // a single TCM mode is given and it is terminated
        if (this.currentOduModel.tcmModes != null && (this.currentOduModel.tcmModes.length == 1)
                && (this.currentOduModel.tcmModes[0] == AddChildModel.TCM_MODE.TERMINATED)) {
            return true;
        }

        // otherwise check the selected CTP mode
        Object ctpMode = this.ctpModeCombo.getSelectedItem();

        // Compared by string, so the test works for whichever enum type the combo items belong to.
        if ((ctpMode != null) && ("TERMINATED".equals(ctpMode.toString()))) {
            isOduCTP = true;
        }

        return isOduCTP;
    }

    /**
     * Gets whether the current ODU Flex client type combo is visible.
     *
     * @return Current visible state of ODU Flex client type
     */
    public boolean isOduflexClientTypeVisible() {
        return this.oduFlexClientTypeComboBox.isVisible();
    }

    // Re-checks bit rate and tolerance on every key release. When both are non-empty it rebuilds
    // the ODUflex selector; otherwise a prompt goes into the count field and the selector's
    // required label.
    private class BitRateToleranceKeyListner implements KeyListener {

        @Override
        public void keyTyped(KeyEvent e) {
        }

        @Override
        public void keyPressed(KeyEvent e) {
        }

        @Override
        public void keyReleased(KeyEvent e) {
            String bitrate = AddChildPanel.this.bitRateTextFiled.getText();
            String tolerance = AddChildPanel.this.toleranceField.getText();
            // Every digit group may match nothing and the dot matches any single character, so
            // find() succeeds for any text with at least one character other than a line
            // terminator. An empty field fails the match and leads to the prompt.
            String pattern = "\\d{0,9}\\d{0,9}.\\d{0,9}\\d{0,9}\\d{0,9}\\d{0,9}\\d{0,9}\\d{0,9}\\d{0,9}\\d{0,9}";
            Pattern paterns = Pattern.compile(pattern);
            Matcher matcher1 = paterns.matcher(tolerance);
            Matcher matcher2 = paterns.matcher(bitrate);

            if (matcher1.find() && matcher2.find()) {
                if ((!"".equals(AddChildPanel.this.bitRateTextFiled.getText()))
                        && (!"".equals(AddChildPanel.this.toleranceField.getText()))) {
                    // setNewPayLoad swaps the selector and selectorUpdated re-checks it; focus is
                    // then handed back to the field being typed in.
                    AddChildPanel.this.setNewPayLoad();
                    selectorUpdated();
                    ((JTextField) e.getSource()).requestFocus();
                }
            } else {
                AddChildPanel.this.tsNumTimeSlotsField.setText("Please Enter Both Bit Rate and Tolerance");
                AddChildPanel.this.payloadSelector.getRequiredLabel()
                .setText("Please Enter Both Bit Rate and Tolerance");
                ((JTextField) e.getSource()).requestFocus();
            }

        }
    }

    /**
     * Sets the allowed range of a text field from a ranged parameter.
     *
     * @param value
     *            The ranged parameter that gives the range.
     * @param objet
     *            The component to change the range.
     */

    private void setRangeofBitRateAndTolerance(final EquipmentFacilityModel.RangedNumericParameter value,
            final JMarginTextField objet) {

        // A parameter with decimal places gets a DoubleFilterDocument; otherwise a
        // LongFilterDocument is used, with bounds truncated to long.
        if (value.getDecPlaces() > 0) {
            DoubleFilterDocument doc = new DoubleFilterDocument();
            doc.setMinValue(value.getMinValue());
            doc.setMaxValue(value.getMaxValue());
            // When both bounds are positive the document's minimum is lowered to 0, and when both
            // are negative its maximum is raised to 0. A range of 5 to 100 thus yields a document
            // accepting 0 to 100, while the tooltip still shows 5 to 100.
            if (value.getMinValue() > 0 && value.getMaxValue() > 0) {
                doc.setMinValue(0d);
            } else if (value.getMinValue() < 0 && value.getMaxValue() < 0) {
                doc.setMaxValue(0d);
            }
            doc.setDecPlaces(value.getDecPlaces());
            // Negative input is allowed only when the parameter supports it.
            doc.setPositiveOnly(!value.isSupportsNegative());
            objet.setDocument(doc);
        } else {
            final LongFilterDocument doc = new LongFilterDocument();
            doc.setMinValue((long) value.getMinValue());
            doc.setMaxValue((long) value.getMaxValue());
            // The same widening rule is applied to the truncated long bounds.
            if ((long) value.getMinValue() > 0 && (long) value.getMaxValue() > 0) {
                doc.setMinValue(0l);
            } else if ((long) value.getMinValue() < 0 && (long) value.getMaxValue() < 0) {
                doc.setMaxValue(0l);
            }
            doc.setPositiveOnly(!value.isSupportsNegative());
            objet.setDocument(doc);
        }
        EquipmentAndFacilityUtil.setRangedParameterToolTipText(objet, Double.valueOf(value.getMinValue()),
                Double.valueOf(value.getMaxValue()), null);
    }

    // Reacts to both ODUflex combos, telling them apart by event source. Events from a hidden
    // combo change no fields, but every event still ends by rebuilding the selector and
    // re-checking it.
    private class FlexTypeAttributePanelActionListner implements ActionListener {

        /**
         * Last client type chosen under CBR, reselected when CBR is chosen again. It stays null
         * until the first CBR choice, which picks index 0.
         */
        private Constant lastSelectedItem = null;

        @Override
        public void actionPerformed(final ActionEvent e) {

            Object sourceObject = e.getSource();

            // May be null when no ODUCTP NUMTSFLEX parameter was loaded.
            ExtraAttribute numtsFlex = getExtraAttribute(AddChildModel.FACILITY_TYPE.ODUCTP, "NUMTSFLEX");

            if (AddChildPanel.this.oduFlexTypeCombo == sourceObject
                    && AddChildPanel.this.oduFlexTypeCombo.isVisible()) {

                Constant c = (Constant) AddChildPanel.this.oduFlexTypeCombo.getSelectedItem();
                if (numtsFlex != null) {
                    numtsFlex.setVisible(false);
                }

                // GFP_F hides client type, bit rate and tolerance and forgets the remembered flex
                // type. On an ODUCn profile-2 parent it instead shows NUMTSFLEX, the Ethernet
                // client types and a read-only bit rate and tolerance, with the bit rate derived
                // from NUMTSFLEX.
                if (c.getKey() == AddChildModel.ODUFLEX_TYPE.GFP_F.name()) {
                    AddChildPanel.this.oduFlexClientTypeLabel.setVisible(false);
                    AddChildPanel.this.oduFlexClientTypeComboBox.setVisible(false);

                    AddChildPanel.this.bitRateLabel.setVisible(false);
                    AddChildPanel.this.bitRateTextFiled.setVisible(false);
                    AddChildPanel.this.bitRateTextFiled.setEditable(false);

                    AddChildPanel.this.toleranceField.setVisible(false);
                    AddChildPanel.this.toleranceLabel.setVisible(false);

                    AddChildPanel.this.lastSelectedFlexType = null;
                    // The slot count message falls back to the model's own counts.
                    setMessage();

                    if (isCTPODUCnProfile2()) {

                        // for numtsFlex
                        numtsFlex.setVisible(true);

                        // for Eth Value
                        AddChildPanel.this.oduFlexClientTypeLabel.setVisible(true);
                        AddChildPanel.this.oduFlexClientTypeComboBox.setVisible(true);

                        AddChildPanel.this.populateOduFlexClientTypeEthVal();

                        AddChildPanel.this.bitRateLabel.setVisible(true);
                        AddChildPanel.this.bitRateTextFiled.setVisible(true);

                        AddChildPanel.this.toleranceLabel.setVisible(true);
                        AddChildPanel.this.toleranceField.setVisible(true);

                        // for bitrate
                        AddChildPanel.this.bitRateTextFiled.setEditable(false);
                        AddChildPanel.this.toleranceField.setEditable(false);

                        updateBitRate();

                    }
                } else if (c.getKey() == AddChildModel.ODUFLEX_TYPE.CBR.name()
                        && AddChildPanel.this.oduFlexTypeCombo.isVisible()) {
                    AddChildPanel.this.oduFlexClientTypeLabel.setVisible(true);
                    AddChildPanel.this.oduFlexClientTypeComboBox.setVisible(true);

                    populateOduFlexClientTypeCombo();
                    AddChildPanel.this.oduFlexClientTypeComboBox.removeActionListener(AddChildPanel.this.flexTypeAttibuteListner);
                    if (lastSelectedItem == null) {
                        AddChildPanel.this.oduFlexClientTypeComboBox.setSelectedIndex(0);
                        lastSelectedItem = (Constant) AddChildPanel.this.oduFlexClientTypeComboBox.getSelectedItem();
                    } else {
                        AddChildPanel.this.oduFlexClientTypeComboBox.setSelectedItem(lastSelectedItem);
                    }
                    AddChildPanel.this.oduFlexClientTypeComboBox.addActionListener(AddChildPanel.this.flexTypeAttibuteListner);

                    // Bit rate and tolerance come from the client-type maps. A mapped bit rate of
                    // Other makes both fields editable; any other value is written in and locked.
                    String bitRate =
                            AddChildModel.CLIENT_TYPE_MAP_TO_BITRATE.get((Constant) AddChildPanel.this.oduFlexClientTypeComboBox
                                    .getSelectedItem());
                    String tolerance =
                            AddChildModel.CLIENT_TYPE_MAP_TO_TOLERANCE.get((Constant) AddChildPanel.this.oduFlexClientTypeComboBox
                                    .getSelectedItem());

                    AddChildPanel.this.bitRateLabel.setVisible(true);
                    AddChildPanel.this.bitRateTextFiled.setVisible(true);

                    AddChildPanel.this.toleranceLabel.setVisible(true);
                    AddChildPanel.this.toleranceField.setVisible(true);

                    if (null != bitRate && bitRate.equals("Other")) {
                        AddChildPanel.this.bitRateTextFiled.setEditable(true);
                        AddChildPanel.this.toleranceField.setEditable(true);
                    } else {
                        AddChildPanel.this.bitRateTextFiled.setEditable(false);

                        AddChildPanel.this.bitRateTextFiled.setText(bitRate);
                        AddChildPanel.this.toleranceField.setEditable(false);
                        AddChildPanel.this.toleranceField.setText(tolerance);

                    }

                    // Remembered so doRefreshChildModel can restore CBR after rebuilding the flex
                    // type list.
                    AddChildPanel.this.lastSelectedFlexType = AddChildPanel.this.oduFlexTypeCombo.getSelectedItem();

                } else if (c.getKey() == AddChildModel.ODUFLEX_TYPE.IMP.name()
                        && AddChildPanel.this.oduFlexTypeCombo.isVisible() && isCTPODUCnProfile2()) {

                    // for Eth Value
                    AddChildPanel.this.oduFlexClientTypeLabel.setVisible(true);
                    AddChildPanel.this.oduFlexClientTypeComboBox.setVisible(true);

                    AddChildPanel.this.populateOduFlexClientTypeEthVal();

                    AddChildPanel.this.bitRateLabel.setVisible(true);
                    AddChildPanel.this.bitRateTextFiled.setVisible(true);

                    AddChildPanel.this.toleranceLabel.setVisible(true);
                    AddChildPanel.this.toleranceField.setVisible(true);

                    // for bitrate
                    AddChildPanel.this.bitRateTextFiled.setEditable(false);
                    AddChildPanel.this.toleranceField.setEditable(false);
                    AddChildPanel.this.toleranceField.setText("100");
                    updateBitRate();
                }

            } else if (AddChildPanel.this.oduFlexClientTypeComboBox == sourceObject
                    && AddChildPanel.this.oduFlexClientTypeComboBox.isVisible()) {
                Constant c = (Constant) AddChildPanel.this.oduFlexClientTypeComboBox.getSelectedItem();
                String bitRate;
                String tolerance;
                if (null != c && !c.getKey().equals(AddChildModel._OTHER.getKey())) {
                    bitRate = AddChildModel.CLIENT_TYPE_MAP_TO_BITRATE.get(c);
                    tolerance = AddChildModel.CLIENT_TYPE_MAP_TO_TOLERANCE.get(c);
                    AddChildPanel.this.bitRateTextFiled.setText(bitRate);
                    AddChildPanel.this.toleranceField.setText(tolerance);
                    AddChildPanel.this.bitRateTextFiled.setEditable(false);
                    AddChildPanel.this.toleranceField.setEditable(false);
                    // For Slots changes

                    String[] range = getMinMaxTimeSlotForOduCtp(c);

                    if (range.length == 1) {
                        AddChildPanel.this.tsNumTimeSlotsField.setText(MessageFormat.format(
                                OTNResourcesI.TRIBUTARY_SLOT_TO_BE_ALLOCATED, range[0]));
                    } else if (range.length == 2) {
                        AddChildPanel.this.tsNumTimeSlotsField.setText(MessageFormat.format(
                                OTNResourcesI.TRIBUTARY_SLOT_TO_BE_ALLOCATED, range[0] + " to " + range[1]));
                    }

                    lastSelectedItem =
                            (Constant) AddChildPanel.this.oduFlexClientTypeComboBox.getSelectedItem();

                } else if (null != c && c.getKey().equals(AddChildModel._OTHER.getKey())) {
                    if (AddChildPanel.this.oduFlexClientTypeComboBox.isVisible()) {

                        AddChildPanel.this.bitRateTextFiled.setEditable(true);
                        AddChildPanel.this.toleranceField.setEditable(true);
                        AddChildPanel.this.bitRateTextFiled.setText("");
                        AddChildPanel.this.toleranceField.setText("");
                        lastSelectedItem =
                                (Constant) AddChildPanel.this.oduFlexClientTypeComboBox.getSelectedItem();

                        setMessage();

                    }
                }
            }
            // Runs for every event, including those from hidden combos.
            setNewPayLoad();
            selectorUpdated();
        }

    }

    // Chooses the client type list. A TYPE17 carrier overrides the parent rate; otherwise
    // ODU2/OTU2, the ODU3 family including the E2 rates, and ODU4/OTU4 each have their own list.
    // Any other parent rate leaves the combo empty after removeAllItems. The listener is detached
    // while the model changes.
    private void populateOduFlexClientTypeCombo() {
       this.oduFlexClientTypeComboBox.removeActionListener(this.flexTypeAttibuteListner);
       oduFlexClientTypeComboBox.removeAllItems();

       ParentData parentData = parentModel.getParentData(parentAid);
       AddChildModel.PARENT_RATE parentRate = parentData.parentRate;
       if("TYPE17".equals(getCarrierEquimentSMType())){
           this.oduFlexClientTypeComboBox.setModel(new DefaultComboBoxModel(AddChildModel.ODUCTP_CLIENT_TYPE_3XUSS_ODU));
       }else if(parentRate == AddChildModel.PARENT_RATE.ODU2 || parentRate == AddChildModel.PARENT_RATE.OTU2){
           this.oduFlexClientTypeComboBox.setModel(new DefaultComboBoxModel(AddChildModel.ODUCTP_CLIENT_TYPE_ODU2));
       }else if(parentRate == AddChildModel.PARENT_RATE.ODU3 || parentRate == AddChildModel.PARENT_RATE.OTU3 ||
               parentRate == AddChildModel.PARENT_RATE.OTU3E2 || parentRate == AddChildModel.PARENT_RATE.ODU3E2){
           this.oduFlexClientTypeComboBox.setModel(new DefaultComboBoxModel(AddChildModel.ODUCTP_CLIENT_TYPE_ODU3));
       }else if(parentRate == AddChildModel.PARENT_RATE.ODU4 || parentRate == AddChildModel.PARENT_RATE.OTU4){
           this.oduFlexClientTypeComboBox.setModel(new DefaultComboBoxModel(AddChildModel.ODUCTP_CLIENT_TYPE_ODU4));
       }
       this.oduFlexClientTypeComboBox.addActionListener(this.flexTypeAttibuteListner);
    }

    // Replaces the client types with the Ethernet profile-2 list. The listener is removed first,
    // so clearing the old items fires no flex-type handling.
    private void populateOduFlexClientTypeEthVal() {
        this.oduFlexClientTypeComboBox.removeActionListener(this.flexTypeAttibuteListner);
        oduFlexClientTypeComboBox.removeAllItems();
        this.oduFlexClientTypeComboBox.setModel(new DefaultComboBoxModel(AddChildModel.ODUCTP_CLIENT_TYPE_ETH_PROFILE2));
     }

    // Rebuilds the ODUflex slot selector in one of three ways: a fixed count from the client
    // type's resource entry, a count computed from a manually entered bit rate and tolerance, or
    // the model's own minimum and default counts. Sibling slots are marked as used first.
    private void setNewPayLoad() {
        ParentData parentInfo = parentModel.getParentData(parentAid);
        ArrayList<UsageHolder> usageHolders = new ArrayList<UsageHolder>();
        PayloadSelector payloadSelectorNew = null;

        for (Integer aTSindex : parentInfo.getAllSiblingInUseTribSlots()) {
            // Sibling slots above the model's maximum are left out, so no usage index exceeds the
            // selector's size.
            if (aTSindex <= currentOduModel.maxTimeSlots) {
                UsageHolder.add(usageHolders, "STS1", aTSindex, null);
            }
        }

        String[] range = null;
        boolean viewOnly = false;
        Set<UsageHolder> old = null;

        Constant constant = ((Constant) oduFlexClientTypeComboBox.getSelectedItem());

        // Client type with a fixed time slot range: select that portion of the time slots.
        if(oduFlexClientTypeComboBox.isVisible()&& (null != constant) && !(constant.getKey().equals(AddChildModel._OTHER.getKey()))
                && !(((Constant) oduFlexTypeCombo.getSelectedItem()).getKey().equals(AddChildModel.ODUFLEX_TYPE.IMP.name()))) {
            range = getMinMaxTimeSlotForOduCtp(constant);

            // A visible NUMTSFLEX overrides the count: a NUMTSFLEX key of 10 gives ceil(10/4) = 3
            // slots.
            int tribNumtsFlex = getTribSlotforNumtsFlex();
            if(tribNumtsFlex > 0) {
                range = new String[]{ tribNumtsFlex +"" };
            }
            // The old selection survives only when enough empty slots remain and it does not
            // exceed the required count, and getUpdatedSelectedPayloads may still discard it.
            old = payloadSelector.getResult();
           if (null != payloadSelector && payloadSelector.getResult().size() != 0) {
                if (payloadSelector.getEmptyPayloadCount() >= Integer.parseInt(range[0])
                         && payloadSelector.getSelectedCount() <= Integer.parseInt(range[0])) {
                     if(null != old) {
                         old = getUpdatedSelectedPayloads(old, usageHolders, currentOduModel);
                         if(null != old)
                         payloadSelectorNew = new PayloadSelector(16, currentOduModel.maxTimeSlots, "STS1",
                        		 false, 0, false, viewOnly, "Tributary Slot", usageHolders, false, false, Integer.parseInt(range[0]), Integer.parseInt(range[0]), old);
                      }
                }
             }

            if(null == payloadSelectorNew) {
                // ODUCn parents get 20 columns, all others 16.
                if(parentInfo.parentRate.toString().startsWith("ODUC")) {
                    payloadSelectorNew = new PayloadSelector(20, currentOduModel.maxTimeSlots, "STS1", false, 0,
                            false, viewOnly , "Tributary Slot", usageHolders, false, false, Integer.parseInt(range[0]), Integer.parseInt(range[0]), null);
                } else {
                    payloadSelectorNew = new PayloadSelector(16, currentOduModel.maxTimeSlots, "STS1", false, 0,
                            false, viewOnly, "Tributary Slot", usageHolders, false, false, Integer.parseInt(range[0]), Integer.parseInt(range[0]), null);
                }
            }

            setPayLoadSelectorSettings(payloadSelectorNew);

        } else if (oduFlexClientTypeComboBox.isVisible() && (!(oduFlexClientTypeComboBox.isVisible()) || (null == constant)
                || !(constant.getKey().equals(AddChildModel._ETH.getKey())))) {

            // For OTHER with both fields filled, the computed minimum serves as both bounds, and
            // the current selection is kept when there is one.
            if (oduFlexClientTypeComboBox.isVisible()
                    && (null != constant)
                    && constant.getKey().equals(AddChildModel._OTHER.getKey())
                    && !("".equals(bitRateTextFiled.getText())) && !("".equals(toleranceField.getText()))) {
                old = payloadSelector.getResult();

                // Setting the AID and parent model information to the calculator class and then
                // get the minimum Tributary slot assignment for This AID.
                TimeSlotCalculation.getInstance().setParentAid(parentAid);
                TimeSlotCalculation.getInstance().setParentModel(parentModel);
                int requiredTimeSlot = TimeSlotCalculation.getInstance().getMinnimumTribSlots(bitRateTextFiled.getText(), toleranceField.getText());
                if (old == null || old.size() == 0) {
                    payloadSelectorNew = new PayloadSelector(16, currentOduModel.maxTimeSlots, "STS1",
                                    false, 0, false, viewOnly, "Tributary Slot", usageHolders, false, false,
                                    requiredTimeSlot, requiredTimeSlot, null);

                    setPayLoadSelectorSettings(payloadSelectorNew);
                } else {
                    payloadSelectorNew = new PayloadSelector(16, currentOduModel.maxTimeSlots, "STS1",
                                false, 0, false, viewOnly, "Tributary Slot", usageHolders, false, false,
                                requiredTimeSlot, requiredTimeSlot, old);

                    setPayLoadSelectorSettings(payloadSelectorNew);
                }
            } else if ((null != bitRateTextFiled && null != toleranceField && bitRateTextFiled.isVisible())
                    && toleranceField.isVisible() && "".equalsIgnoreCase(bitRateTextFiled.getText()) && "".equalsIgnoreCase(toleranceField.getText())) {
                old = payloadSelector.getResult();

                // Both fields empty: fill in the FC400 Bit Rate and Tolerance.
                String bitRate = AddChildModel.CLIENT_TYPE_MAP_TO_BITRATE.get(AddChildModel._FC400);
                String tolerance = AddChildModel.CLIENT_TYPE_MAP_TO_TOLERANCE.get(AddChildModel._FC400);
                bitRateTextFiled.setText(bitRate);
                toleranceField.setText(tolerance);
                if (old == null || old.size() == 0) {
                    payloadSelectorNew = new PayloadSelector(16, currentOduModel.maxTimeSlots, "STS1",
                                false, 0, false, viewOnly, "Tributary Slot", usageHolders, false, false, 4,
                                        4, null);

                   setPayLoadSelectorSettings(payloadSelectorNew);
                } else {
                    payloadSelectorNew = new PayloadSelector(16, currentOduModel.maxTimeSlots, "STS1",
                            false, 0, false, viewOnly, "Tributary Slot", usageHolders, false, false, 4, 4, old);

                    setPayLoadSelectorSettings(payloadSelectorNew);
                }
            } else {
                // Any other mix leaves the selector as it is and only sets the prompt.
                payloadSelector.getRequiredLabel().setText("Please select Both Bit Rate and Tolerance");
            }
        } else {
            old = payloadSelector.getResult();
            if(old == null || old.size() == 0){
                payloadSelectorNew = new PayloadSelector(16, currentOduModel.maxTimeSlots, "STS1",
                                    false, 0, false, viewOnly, "Tributary Slot", usageHolders, false, false, currentOduModel.minNumTimeSlots,
                                    currentOduModel.numTimeSlots, null);
                setPayLoadSelectorSettings(payloadSelectorNew);
            } else {
                payloadSelectorNew = new PayloadSelector(16, currentOduModel.maxTimeSlots, "STS1",
                        false, 0, false, viewOnly, "Tributary Slot", usageHolders, false, false, currentOduModel.minNumTimeSlots,
                        currentOduModel.numTimeSlots, old);
                setPayLoadSelectorSettings(payloadSelectorNew);
            }
        }
    }

    // Registers this panel on the new selector, swaps it into the assignment panel, and ties its
    // visibility, and the count field's, to manual mode.
    public void setPayLoadSelectorSettings(PayloadSelector payloadSelectorNew) {
    	payloadSelectorNew.addPayloadSelectorListener(this);
        this.tsAssignmentPanel.remove(payloadSelector);
        this.tsAssignmentPanel.add(payloadSelectorNew, BorderLayout.CENTER);
        payloadSelector = payloadSelectorNew;

        payloadSelector.setVisible(!tsAutoCheckbox.isSelected());
        payloadSelector.updateLabels();

        tsNumTimeSlotsField.setVisible(!tsAutoCheckbox.isSelected());
    }

    // Turns the NUMTSFLEX key into a slot count by dividing by 4 and rounding up: 8 gives 2, 10
    // gives 3. Returns 0 when the attribute is absent or hidden, which callers read as no
    // override.
    private int getTribSlotforNumtsFlex() {
        ExtraAttribute numtsFlex = getExtraAttribute(AddChildModel.FACILITY_TYPE.ODUCTP, "NUMTSFLEX");
        if(numtsFlex != null && ((JComboBox)numtsFlex.getComponent()).isVisible()) {
            int numtsflex = Integer.parseInt(((Constant)((JComboBox)numtsFlex.getComponent()).getSelectedItem()).getKey());
            return (int) Math.ceil(numtsflex/4.0);
        }
        return 0;
    }

    /**
     * @param cons selected ODUCTP Type - It determnes flexible or non flexible.
     * @return - Minimum and Maximum Time Slots if flexible. Otherwise single Time slot.
     */
    private String[] getMinMaxTimeSlotForOduCtp(Constant cons) {
        // The parent rate is reduced to the key used in the resource table: any OTUC or ODUC rate
        // becomes ODUC, and other OTU rates become the matching ODU name, so OTU4 looks up ODU4
        // and OTU3E2 looks up ODU3E2.
        StringBuffer parent = new StringBuffer(parentModel.getParentData(parentAid).parentRate.name());
        String convertedString = null;
        if (parent.toString().contains("OTUC") || parent.toString().contains("ODUC")) {
             convertedString = "ODUC";
        } else if (parent.toString().contains("OTU")) {
            convertedString = parent.toString().replace("OTU", "ODU") ;
        } else {
            convertedString = parent.toString();
        }

        // getStringSafely returns null for a missing key, which yields an empty array.
        String requiredTimeSlot = clientTypeToTimeSlot.getStringSafely(cons.getKey() + "_"+ convertedString);
        if (null != requiredTimeSlot) {
            // Braces are stripped and the rest is split on commas; equal bounds collapse to one
            // element. The two-element result keeps the split strings as they are, so
            // selectorUpdated trims them before parsing.
            String minMax[] = requiredTimeSlot.replace("{", "").replace("}", "").split(",");
            try {
                if(Integer.parseInt(minMax[0].trim()) != Integer.parseInt(minMax[1].trim())) {
                    return minMax; //String[2]--> minimum and maximum 
                }else {
                    return new String[]{ minMax[0].trim() }; //String[1]--> single time slot
                }
            } catch (NumberFormatException e) {
                // Numbers that fail to parse fall back to the model's minimum and maximum slot
                // counts.
                return (currentOduModel.minNumTimeSlots+","+currentOduModel.maxTimeSlots).split(","); //Minimum and Maximum time slot.
            }
        } else {
            return new String[] { };
        }
    }

    // Manual mode shows the selector and the count field. selectorUpdated runs again because its
    // count rules apply only in manual mode.
    private void tsAutoCheckboxActionPerformed(ActionEvent evt) {
        payloadSelector.setVisible(!tsAutoCheckbox.isSelected());
        tsNumTimeSlotsField.setVisible(!tsAutoCheckbox.isSelected());

        selectorUpdated();
    }

    // modelValid is set first, because selectorUpdated reports invalid at once while it is false.
    // The listener then receives the combined result, and the controller's own refresh hook runs
    // last.
    public void refreshChildModel() {
        modelValid = doRefreshChildModel();

        repaint();
        selectorUpdated();
        panelListener.panelStateChanged(modelValid && selectorValid);
        handleAddChildPanelRefreshWithSpecificControllers(this);
    }

    public JLabel getTribPortLabel() {
        return tribPortLabel;
    }

    public JComboBox getTribPortCombo() {
        return tribPortCombo;
    }

    public JLabel getOduRateLabel() {
        return oduRateLabel;
    }

    public String getOduRate() {
        return oduRateCombo.getSelectedItem() == null ? null : oduRateCombo.getSelectedItem().toString();
    }

    public JLabel getPrimaryStateLabel() {
        return primaryStateLabel;
    }

    public JComboBox getPrimaryStateCombo() {
        return primaryStateCombo;
    }

    public JLabel getCondTypeLabel() {
        return condTypeLabel;
    }

    public JComboBox getCondTypeCombo() {
        return condTypeCombo;
    }

    public JComboBox getGepCombo() {
        return gepComboBox;
    }

    public List<Integer> getFC16GsupportedList() {
        return FC16GsupportedList;
    }

    // Builds the child identifier from facility type, the parent AID from its first dash on, the
    // rate number and the port. ODU2 gives 2 and ODUFLEX gives F, so type ODUCTP, parent AID
    // P-1-5-1, rate ODU2 and port 3 give ODUCTP-1-5-1-2P3.
    private String getAid() {
        String rate = getOduRate();
        String tribPort = getTribPort();
        String childFacType = getFacilityType();
        String aid = null;
        String numRate = rate.equalsIgnoreCase("ODUFLEX") ? "F" : rate.substring(3);
        // With automatic parent creation a segment for the parent rate is inserted: ODU4 adds
        // 4P1-, giving ODUCTP-1-5-1-4P1-2P3. A parent rate of three characters or fewer adds
        // nothing.
        if(isAutoPatentCreationSupported()) {
            String parentRate = getParentRate();
            String numparentRate = parentRate.length() <= 3 ? "" :parentRate.substring(3)+"P1-";
            aid = childFacType + parentAid.substring(parentAid.indexOf('-')) + "-"+ numparentRate + numRate + "P" + tribPort;
        } else {
            aid = childFacType + parentAid.substring(parentAid.indexOf('-')) + "-" + numRate + "P" + tribPort;
        }

        return aid;
    }

    /**
     * This method is to decide if the SDTH and SFTH drop down should be visible or hide.
     *
     * @param value: boolean value. if true, shows the sdth and sfth combos. if false, hide these combos.
     */
    public void disableEnableSdthAndSfth(boolean value) {
        // Shows or hides both threshold rows together.
        sdth.setVisible(value);
        sdthCombo.setVisible(value);
        sfth.setVisible(value);
        sfthCombo.setVisible(value);
        // Selects value_9 by default in the SDTH combo.
        if(value) {
            sdthCombo.setSelectedItem(AddChildModel.value_9);
        }
    }

    /**
     * This is the overloaded method ...
     * This is to decide if the SDTH and SFTH drop down should be visible or hide separately.
     *
     * @param sdthEnable: boolean value. If true, Shows the sdth combos. If false, Hide the combos
     * @param sfthEnable: boolean value. If true, Shows the sfth combos. If false, Hide the combos
     */
    public void disableEnableSdthAndSfth(boolean sdthEnable, boolean sfthEnable) {
        // Same as above, with each row controlled on its own.
        sdth.setVisible(sdthEnable);
        sdthCombo.setVisible(sdthEnable);
        sfth.setVisible(sfthEnable);
        sfthCombo.setVisible(sfthEnable);
        // Selects value_9 by default in the SDTH combo.
        if(sdthEnable) {
            sdthCombo.setSelectedItem(AddChildModel.value_9);
        }
    }

    // Rebuilds currentOduModel from ParentData and the current selections, then repopulates each
    // control, restoring an earlier choice only where the combo was enabled or the choice is still
    // offered. Returns false when no model can be built, when no port or TCM level is free, or
    // when a fixed ODU CTP cannot fit; the selector is rebuilt at the end.
    protected boolean doRefreshChildModel() {
        ParentData parentInfo = parentModel.getParentData(parentAid);
        EquipmentI equipment = parentInfo.getParentEquipment();
        FacilityI facilityI = null;
        FacilityI[] facs = null;
        // The parent facility is found by matching AIDs among the equipment's facilities. It stays
        // null if none match and is only passed to the controller hooks.
        if (equipment != null) {
            facs = equipment.getFacilities();
        }
        if (facs != null) {
            for (FacilityI fac : facs) {
                if (fac.getAID().equals(parentAid)) {
                    facilityI = fac;
                    break;
                }
            }
        }
        // The thresholds start hidden; the facility type branches below show them again where they
        // apply.
        disableEnableSdthAndSfth(false);
        boolean valid = true;
        if (parentInfo != null && parentInfo.getSupportedFacilityTypes().length != 0) {
            // Without a selected type, the first supported type is used with no rate and no slot
            // size.
            if (facililtyTypeCombo.getSelectedItem() == null) {
                currentOduModel = AddChildModel.getModel(parentInfo, parentInfo.getSupportedFacilityTypes()[0], null,
                        null);
            } else {
                // A previously selected type that the parent no longer supports is replaced by the
                // first supported type.
                boolean lastSelectedSupported = false;
                for (AddChildModel.FACILITY_TYPE ft : parentInfo.getSupportedFacilityTypes()) {
                    if (ft == facililtyTypeCombo.getSelectedItem()) {
                        lastSelectedSupported = true;
                    }
                }
                if (lastSelectedSupported) {
                    // ODUTTP also passes the selected client type to the model.
                    if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUTTP")) {
                        currentOduModel = AddChildModel.getModel(parentInfo,
                                (AddChildModel.FACILITY_TYPE) facililtyTypeCombo.getSelectedItem(),
                                (AddChildModel.ODU_RATE) oduRateCombo.getSelectedItem(),
                                (AddChildModel.TSSIZE) tsSizeCombo.getSelectedItem(),
                                (AddChildModel.CLIENT_TYPE) clientType.getSelectedItem());
                    } else if (parentInfo.eqpStr != null && oduRateCombo.getSelectedItem() != null
                            && parentInfo.eqpStr.startsWith("TRM") && "CBRTTP"
                            .equals(getSelectedFacilityRate(((GenericFacilityController) parentModel).getEquipment())
                            .getKey())) {
                        String str = oduRateCombo.getSelectedItem().toString();
                        AddChildModel.ODU_RATE oduRate = AddChildModel.ODU_RATE.fromValues(str);
                        currentOduModel = AddChildModel.getModel(parentInfo,
                                (AddChildModel.FACILITY_TYPE) facililtyTypeCombo.getSelectedItem(), oduRate,
                                (AddChildModel.TSSIZE) tsSizeCombo.getSelectedItem());
                    } else {
                        currentOduModel = AddChildModel.getModel(parentInfo,
                                (AddChildModel.FACILITY_TYPE) facililtyTypeCombo.getSelectedItem(),
                                (AddChildModel.ODU_RATE) oduRateCombo.getSelectedItem(),
                                (AddChildModel.TSSIZE) tsSizeCombo.getSelectedItem());
                    }
                } else {
                    currentOduModel = AddChildModel.getModel(parentInfo, parentInfo.getSupportedFacilityTypes()[0],
                            null, null);
                }
            }
        } else {
            currentOduModel = null;
        }
        // Controls are left untouched when no model could be built.
        if (currentOduModel == null) {
            return false;
        }
        Object currentFT = facililtyTypeCombo.getSelectedItem();
        boolean wasEnabled = facililtyTypeCombo.isEnabled();
        // The facility type list is rebuilt on each refresh and enabled only with more than one
        // type. The earlier choice is restored only if the combo was enabled before, so a
        // single-type list shows that type.
        facililtyTypeCombo.setModel(new DefaultComboBoxModel<>(parentInfo.getSupportedFacilityTypes()));
        facililtyTypeCombo.setEnabled(facililtyTypeCombo.getModel().getSize() > 1);
        if (wasEnabled && currentFT != null) {
            facililtyTypeCombo.setSelectedItem(currentFT);
        }
        // TCM types whose primary state is hidden skip this whole block.
        if (!handlePrimaryStateForTCM()) {
            Object previousSelection = primaryStateCombo.getSelectedItem();
            // An out-of-service parent allows only OOS-MA, with MT preselected. The exceptions are
            // a terminated ODU CTP on a TRM and a type whose primary state the utility reports as
            // independent of the parent; these are offered both states with OOS-MA preselected.
            if (!parentInfo.isInService && (!isEquimentType("TRM") || !isTerminatedODUCTP()) && !eqpModel.getEFPUtils()
                    .isFacilityPrimaryStateIndependentOfParent(facililtyTypeCombo.getSelectedItem())) {
                primaryStateCombo.setModel(new DefaultComboBoxModel<>(new String[]{"OOS-MA"}));
                secStatePanel.getMtCheckBox().setSelected(true);
            } else {
                primaryStateCombo.setModel(new DefaultComboBoxModel<>(new String[]{"IS", "OOS-MA"}));
                if (!parentInfo.isInService) {
                    primaryStateCombo.setSelectedItem("OOS-MA");
                }
            }
            // A single choice disables the combo, and the earlier choice is restored only when
            // several are offered.
            primaryStateCombo.setEnabled(primaryStateCombo.getModel().getSize() > 1);
            if (primaryStateCombo.isEnabled() && previousSelection != null) {
                primaryStateCombo.setSelectedItem(previousSelection);
            }
        }
        // The expected payload type row mirrors ParentData.
        if (parentInfo.expectedPT == null) {
            expPLTypeTextField.setText("");
            expPLTypeLabel.setVisible(false);
            expPLTypeTextField.setVisible(false);
        } else {
            expPLTypeTextField.setText(parentInfo.expectedPT);
            expPLTypeLabel.setVisible(true);
            expPLTypeTextField.setVisible(true);
        }
        // A model with no rates hides the rate row.
        if (currentOduModel.oduRates == null) {
            oduRateLabel.setVisible(false);
            oduRateCombo.setVisible(false);
        } else {
            oduRateLabel.setVisible(true);
            oduRateCombo.setVisible(true);
            Object currentRate = oduRateCombo.getSelectedItem();
            boolean rateWasEnabled = oduRateCombo.isEnabled();
            // TCM types take their rates from the parent's TCMCTP or TCMTTP lists and restore the
            // earlier rate whenever there was one.
            if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCM")) {
                if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCMCTP")) {
                    oduRateCombo.setModel(new DefaultComboBoxModel<>(parentInfo.tcmctpRates.toArray()));
                } else if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCMTTP")) {
                    oduRateCombo.setModel(new DefaultComboBoxModel<>(parentInfo.tcmttpRates.toArray()));
                }
                oduRateCombo.setEnabled(oduRateCombo.getModel().getSize() > 1);
                if (currentRate != null) {
                    oduRateCombo.setSelectedItem(currentRate);
                }
            } else {
                oduRateCombo.setModel(new DefaultComboBoxModel<>(currentOduModel.oduRates));
                oduRateCombo.setEnabled(currentOduModel.oduRates.length > 1);
                // Restore order: after a client type change the earlier rate is kept; an enabled
                // combo keeps its earlier rate; a disabled one falls back to the model's first
                // rate.
                if (isClientTypeSelected) {
                    isClientTypeSelected = Boolean.FALSE;
                    oduRateCombo.setSelectedItem(currentRate);
                } else if (rateWasEnabled && currentRate != null) {
                    oduRateCombo.setSelectedItem(currentRate);
                } else if (!rateWasEnabled && currentOduModel.oduRates.length > 0) {
                    oduRateCombo.setSelectedItem(currentOduModel.oduRates[0]);
                }
                // On a TRM of card type TYPE2, handleRateCombo narrows the rates by the
                // pluggable's CTYPE.
                if (parentInfo.cardType != null && parentInfo.eqpStr != null && parentInfo.eqpStr.startsWith("TRM")
                        && "TYPE2".equals(parentInfo.cardType)) {
                    handleRateCombo(parentInfo, currentRate);
                }
            }
            if (parentModel instanceof GenericFacilityController) {
                ((GenericFacilityController) parentModel).handleOtherDependencies(this, facilityI);
            }
        }
        // Secondary state starts hidden; the TCM branch below shows it again.
        disableSecondaryStatePanel();
        // TRM children label the rate Basic Rate and, for ODUTTP, label the port Port.
        if ("TRM".equals(parentInfo.eqpStr)) {
            getOduRateLabel().setText("Basic Rate:");
        }
        if ("TRM".equals(parentInfo.eqpStr) && facililtyTypeCombo.getSelectedItem() != null
                && facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUTTP")) {
            tribPortLabel.setText("Port:");
        }
        // The port section runs when the model has ports, except for OTUTTP, ETTP and STTP
        // children on a TRM. Because && binds tighter than ||, the three type tests form one
        // group.
        if (currentOduModel.maxTribPorts != 0 && (!"TRM".equals(parentInfo.eqpStr)
                || facililtyTypeCombo.getSelectedItem() == null || !facililtyTypeCombo.getSelectedItem().toString()
                .startsWith("OTUTTP") && !facililtyTypeCombo.getSelectedItem().toString().startsWith("ETTP")
                && !facililtyTypeCombo.getSelectedItem().toString().startsWith("STTP"))) {
            Object currentTribPort = tribPortCombo.getSelectedItem();
            tribPortLabel.setVisible(true);
            tribPortCombo.setVisible(true);
            List<String> choices = new ArrayList<>();
            if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCM")) {
                if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCMCTP")) {
                    // Restores the AINS and MT states saved when the TCM mode last changed.
                    secStatePanel.getAinsCheckBox().setSelected(tcmctpSecStateMap.get("TCMCTP_AINS").booleanValue());
                    secStatePanel.getMtCheckBox().setSelected(tcmctpSecStateMap.get("TCMCTP_MT").booleanValue());
                }
                if (currentOduModel.tcmModes != null) {
                    Object currentTCMMode = null != tcmModeCombo.getSelectedItem()
                            ? AddChildModel.TCM_MODE.valueOf(tcmModeCombo.getSelectedItem().toString()) : null;
                    boolean tcmModeWasEnabled = tcmModeCombo.isEnabled();
                    AddChildModel.ODU_RATE oduRate = AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem()
                            .toString());
                    // Only modes for which the parent has a non-empty port-level map at the chosen
                    // rate are offered.
                    List<AddChildModel.TCM_MODE> possibleModes = new ArrayList<>();
                    AddChildModel.FACILITY_TYPE tcmType = AddChildModel.FACILITY_TYPE.valueOf(facililtyTypeCombo.getSelectedItem()
                            .toString());
                    List<AddChildModel.TCM_MODE> tcmModeList = Arrays.asList(currentOduModel.tcmModes);
                    for (AddChildModel.TCM_MODE mode : tcmModeList) {
                        Map<Integer, List<Integer>> portLevelMapTemp = parentInfo.getTCMPortLevelMap(oduRate, tcmType,
                                mode);
                        if (null != portLevelMapTemp && !portLevelMapTemp.isEmpty()) {
                            possibleModes.add(mode);
                        }
                    }
                    tcmModeCombo.setModel(new DefaultComboBoxModel<>(possibleModes.toArray()));
                    tcmModeCombo.setEnabled(tcmModeCombo.getModel().getSize() > 1);
                    // The earlier mode is kept if still offered, otherwise the first mode is
                    // chosen; both happen only when the combo was enabled before.
                    if (tcmModeWasEnabled && currentTCMMode != null) {
                        DefaultComboBoxModel model = (DefaultComboBoxModel) tcmModeCombo.getModel();
                        if (model.getIndexOf(currentTCMMode) != -1) {
                            tcmModeCombo.setSelectedItem(currentTCMMode);
                        } else if (tcmModeCombo.getModel().getSize() > 0) {
                            tcmModeCombo.setSelectedIndex(0);
                        }
                    }
                    tcmModeLabel.setVisible(true);
                    tcmModeCombo.setVisible(true);
                    secondaryStateLabel.setVisible(true);
                    secStatePanel.setVisible(true);
                    AddChildModel.TCM_MODE tcmMode = possibleModes != null && !possibleModes.isEmpty()
                            ? AddChildModel.TCM_MODE.valueOf(tcmModeCombo.getSelectedItem().toString()) : null;
                    // The ports are the map's keys; the model is invalid when the map is empty.
                    Map<Integer, List<Integer>> portLevelMap = parentInfo.getTCMPortLevelMap(oduRate, tcmType, tcmMode);
                    tribPortCombo.removeAllItems();
                    if (null != portLevelMap && !portLevelMap.isEmpty()) {
                        tribPortCombo.setModel(new DefaultComboBoxModel<>(portLevelMap.keySet().toArray()));
                    }
                    tribPortCombo.setEnabled(null != portLevelMap && portLevelMap.size() > 1);
                    if (currentTribPort != null) {
                        tribPortCombo.setSelectedItem(currentTribPort);
                    }
                    valid = valid && null != portLevelMap && !portLevelMap.isEmpty();
                    Object currentTCMLevel = tcmLevelCombo.getSelectedItem();
                    tcmLevelLabel.setVisible(true);
                    tcmLevelCombo.setVisible(true);
                    tcmLevelCombo.removeAllItems();
                    List<Integer> tcmLevels = null;
                    // The levels come from the list stored for the selected port.
                    if (null != portLevelMap && !portLevelMap.isEmpty()) {
                        Integer tribPort = Integer.valueOf(tribPortCombo.getSelectedItem().toString());
                        tcmLevels = portLevelMap.get(tribPort);
                        tcmLevelCombo.setModel(new DefaultComboBoxModel<>(tcmLevels.toArray()));
                    }
                    tcmLevelCombo.setEnabled(null != tcmLevels && tcmLevels.size() > 1);
                    if (currentTCMLevel != null && null != tcmLevels && tcmLevels.size() > 1) {
                        tcmLevelCombo.setSelectedItem(currentTCMLevel);
                    }
                    // At least one level is needed for a valid model.
                    valid = valid && tcmLevels.size() > 0;
                }
            } else {
                // For non-TCM types, each port from 1 to maxTribPorts is offered unless a sibling
                // already uses it, and the mapping type decides which siblings count. With four
                // ports and siblings on 1 and 3, the choices are 2 and 4.
                for (int i = 0; i < currentOduModel.maxTribPorts; i++) {
                    if (currentOduModel.mappingType == AddChildModel.MAPPING_TYPE.AMP) {
                        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODU")) {
                            List<SiblingData> res1;
                            // AMP looks at siblings at the chosen rate, or at all ODU siblings for
                            // the ODU3E2 equipment profile.
                            if (AddChildModel.EQPT_PROFILE._ODU3E2.equals(parentInfo.equipmentProfile)) {
                                res1 = parentInfo.getAllOduSiblings();
                            } else {
                                res1 = parentInfo.getOduSiblings(AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem()
                                        .toString()));
                            }
                            boolean found = false;
                            for (SiblingData sibling : res1) {
                                if (sibling.tribPort.intValue() == i + 1) {
                                    found = true;
                                }
                            }
                            if (!found) {
                                choices.add(Integer.toString(i + 1));
                            }
                        }
                    } else if (currentOduModel.mappingType == AddChildModel.MAPPING_TYPE.GMP) {
                        // GMP looks at all GMP ODU siblings, or at all ODU siblings on a TRM or
                        // with the ODU3E2 profile.
                        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODU")) {
                            boolean found = false;
                            int num = oduRateCombo.getModel().getSize();
                            for (int j = 0; j < num; j++) {
                                List<SiblingData> res1;
                                if (!AddChildModel.EQPT_PROFILE._ODU3E2.equals(parentInfo.equipmentProfile)
                                        && (parentInfo.eqpStr == null || !parentInfo.eqpStr.startsWith("TRM"))) {
                                    res1 = parentInfo.getAllGMPOduSiblings();
                                } else {
                                    res1 = parentInfo.getAllOduSiblings();
                                }
                                for (SiblingData sibling : res1) {
                                    if (sibling.tribPort.intValue() == i + 1) {
                                        found = true;
                                    }
                                }
                            }
                            if (!found) {
                                choices.add(Integer.toString(i + 1));
                            }
                            // ODU2 and ODU2E exclude each other's ports: choosing ODU2 removes
                            // every port held by an ODU2E sibling, and the reverse.
                            if (AddChildModel.ODU_RATE.ODU2
                                    == AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem().toString())
                                    || AddChildModel.ODU_RATE.ODU2E
                                    == AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem().toString())) {
                                AddChildModel.ODU_RATE rate = AddChildModel.ODU_RATE.ODU2
                                        == AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem().toString())
                                        ? AddChildModel.ODU_RATE.ODU2E : AddChildModel.ODU_RATE.ODU2;
                                List<SiblingData> siblingList = parentInfo.getOduSiblings(rate);
                                if (null != siblingList && !siblingList.isEmpty()) {
                                    List<String> portOccupiedList = new ArrayList<>();
                                    for (SiblingData sibling : siblingList) {
                                        portOccupiedList.add(Integer.toString(sibling.tribPort.intValue()));
                                    }
                                    choices.removeAll(portOccupiedList);
                                }
                            }
                        }
                    } else if (currentOduModel.mappingType == AddChildModel.MAPPING_TYPE.BMP) {
                        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODU")) {
                            boolean found = false;
                            int num = oduRateCombo.getModel().getSize();
                            for (int j = 0; j < num; j++) {
                                List<SiblingData> res1;
                                if (!AddChildModel.EQPT_PROFILE._ODU3E2.equals(parentInfo.equipmentProfile)
                                        && (parentInfo.eqpStr == null || !parentInfo.eqpStr.startsWith("TRM"))) {
                                    res1 = parentInfo.getAllGMPOduSiblings();
                                } else {
                                    res1 = parentInfo.getAllOduSiblings();
                                }
                                for (SiblingData sibling : res1) {
                                    if (sibling.tribPort.intValue() == i + 1) {
                                        found = true;
                                    }
                                }
                            }
                            if (!found) {
                                choices.add(Integer.toString(i + 1));
                            }
                            if (AddChildModel.ODU_RATE.ODU2
                                    == AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem().toString())
                                    || AddChildModel.ODU_RATE.ODU2E
                                    == AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem().toString())) {
                                AddChildModel.ODU_RATE rate = AddChildModel.ODU_RATE.ODU2
                                        == AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem().toString())
                                        ? AddChildModel.ODU_RATE.ODU2E : AddChildModel.ODU_RATE.ODU2;
                                List<SiblingData> siblingList = parentInfo.getOduSiblings(rate);
                                if (null != siblingList && !siblingList.isEmpty()) {
                                    List<String> portOccupiedList = new ArrayList<>();
                                    for (SiblingData sibling : siblingList) {
                                        portOccupiedList.add(Integer.toString(sibling.tribPort.intValue()));
                                    }
                                    choices.removeAll(portOccupiedList);
                                }
                            }
                        }
                    } else if (currentOduModel.mappingType == AddChildModel.MAPPING_TYPE.IMP) {
                        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODU")) {
                            boolean found = false;
                            int num = oduRateCombo.getModel().getSize();
                            for (int j = 0; j < num; j++) {
                                List<SiblingData> res1;
                                if (!AddChildModel.EQPT_PROFILE._ODU3E2.equals(parentInfo.equipmentProfile)
                                        && (parentInfo.eqpStr == null || !parentInfo.eqpStr.startsWith("TRM"))) {
                                    res1 = parentInfo.getAllGMPOduSiblings();
                                } else {
                                    res1 = parentInfo.getAllOduSiblings();
                                }
                                for (SiblingData sibling : res1) {
                                    if (sibling.tribPort.intValue() == i + 1) {
                                        found = true;
                                    }
                                }
                            }
                            if (!found) {
                                choices.add(Integer.toString(i + 1));
                            }
                            if (AddChildModel.ODU_RATE.ODU2
                                    == AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem().toString())
                                    || AddChildModel.ODU_RATE.ODU2E
                                    == AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem().toString())) {
                                AddChildModel.ODU_RATE rate = AddChildModel.ODU_RATE.ODU2
                                        == AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem().toString())
                                        ? AddChildModel.ODU_RATE.ODU2E : AddChildModel.ODU_RATE.ODU2;
                                List<SiblingData> siblingList = parentInfo.getOduSiblings(rate);
                                if (null != siblingList && !siblingList.isEmpty()) {
                                    List<String> portOccupiedList = new ArrayList<>();
                                    for (SiblingData sibling : siblingList) {
                                        portOccupiedList.add(Integer.toString(sibling.tribPort.intValue()));
                                    }
                                    choices.removeAll(portOccupiedList);
                                }
                            }
                        }
                    } else if (facililtyTypeCombo.getSelectedItem().toString().startsWith("OTUTTP")
                            || facililtyTypeCombo.getSelectedItem().toString().startsWith("ETTP")) {
                        boolean found = false;
                        List<SiblingData> res1 = parentInfo.getAllSiblings();
                        for (SiblingData sibling : res1) {
                            if (sibling.tribPort.intValue() == i + 1) {
                                found = true;
                            }
                        }
                        if (!found) {
                            choices.add(Integer.toString(i + 1));
                        }
                    }
                }
                // The model is invalid when no port is free.
                tribPortCombo.setModel(new DefaultComboBoxModel<>(choices.toArray()));
                tribPortCombo.setEnabled(choices.size() > 1);
                // On a TRM of card type TYPE3, ODU CTPs use the default port map, walked in the
                // order of its values.
                if (parentInfo.eqpStr != null && parentInfo.eqpStr.startsWith("TRM")
                        && "TYPE3".equals(parentInfo.cardType)
                        && AddChildModel.FACILITY_TYPE.ODUCTP.toString().equals(getFacilityType())) {
                    // preselect the first default tributary port that is still free
                    for (Object defaultPort : AddChildModel.DEFAULT_TRIBPORTS_ODUCTP_TRM.values()) {
                        String tribPort = (String) defaultPort;
                        if (choices.contains(tribPort)) {
                            tribPortCombo.setSelectedItem(tribPort);
                            break;
                        }
                    }
                }
                // Same for card type TYPE6, using its own default port map.
                if (parentInfo.eqpStr != null && parentInfo.eqpStr.startsWith("TRM")
                        && "TYPE6".equals(parentInfo.cardType)
                        && AddChildModel.FACILITY_TYPE.ODUCTP.toString().equals(getFacilityType())) {
                    for (Object defaultPort : AddChildModel.DEFAULT_TRIBPORTS_ODUCTP_TRM_WL5e.values()) {
                        String tribPort = (String) defaultPort;
                        if (choices.contains(tribPort)) {
                            tribPortCombo.setSelectedItem(tribPort);
                            break;
                        }
                    }
                }
                // An earlier port wins over the default. A non-editable JComboBox ignores an item
                // that is not in its list, so a port taken in the meantime is not reselected.
                if (currentTribPort != null) {
                    tribPortCombo.setSelectedItem(currentTribPort);
                }
                valid = valid && choices.size() > 0;
            }
        } else {
            tribPortLabel.setVisible(false);
            tribPortCombo.setVisible(false);
        }
        // TCM children have no slot assignment.
        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCM")) {
            tsAssignmentPanel.setVisible(false);
            tsAutoCheckbox.setEnabled(false);
            tsAutoCheckbox.setVisible(false);
        } else {
            tsAssignmentPanel.setVisible(currentOduModel.tsAssignmentEnabled);
            tsAutoCheckbox.setEnabled(currentOduModel.tsAssignmentEnabled);
            tsAutoCheckbox.setVisible(currentOduModel.tsAssignmentEnabled);
            // Automatic is forced when the model has no slot assignment. Manual is forced, and the
            // checkbox hidden, when only manual assignment is supported or an ODU CTP sibling was
            // provisioned manually.
            boolean newAutoTSState = false;
            if (!currentOduModel.tsAssignmentEnabled) {
                newAutoTSState = true;
            }
            if (currentOduModel.isOnlyMannualAssignSupported && currentOduModel.tsAssignmentEnabled) {
                newAutoTSState = false;
                tsAutoCheckbox.setEnabled(false);
                tsAutoCheckbox.setVisible(false);
            }
            if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUCTP")
                    && isODUManuallyProvisoned(parentInfo)) {
                newAutoTSState = false;
                tsAutoCheckbox.setEnabled(false);
                tsAutoCheckbox.setVisible(false);
            }
            // While the checkbox is enabled, the user's last click wins over the computed default.
            if (tsAutoCheckbox.isEnabled() && lastAutoSelectedState != null) {
                tsAutoCheckbox.setSelected(lastAutoSelectedState);
            } else {
                tsAutoCheckbox.setSelected(newAutoTSState);
            }
        }
        // Hidden here and shown again at the end according to the checkbox.
        payloadSelector.setVisible(false);
        tsNumTimeSlotsField.setVisible(false);
        // A model without slot sizes hides and disables that row.
        if (currentOduModel.tsSizes == null) {
            tsSizeLabel.setVisible(false);
            tsSizeCombo.setEnabled(false);
            tsSizeCombo.setVisible(false);
        } else {
            tsSizeLabel.setVisible(true);
            tsSizeCombo.setVisible(true);
            Object tsSize = tsSizeCombo.getSelectedItem();
            boolean tsSizeWasEnabled = tsSizeCombo.isEnabled();
            tsSizeCombo.setModel(new DefaultComboBoxModel<>(currentOduModel.tsSizes));
            tsSizeCombo.setEnabled(currentOduModel.tsSizes.length > 1);
            // The earlier size is restored only when the combo was enabled.
            if (tsSizeWasEnabled && tsSize != null) {
                tsSizeCombo.setSelectedItem(tsSize);
            }
        }
        condTypeLabel.setVisible(currentOduModel.conditioningTypeEnabled);
        condTypeCombo.setVisible(currentOduModel.conditioningTypeEnabled);
        ctpModeLabel.setVisible(currentOduModel.ctpModeEnabled);
        ctpModeCombo.setVisible(currentOduModel.ctpModeEnabled);
        tcmLevelCombo.getSelectedItem();
        // A model without TCM modes hides the TCM level and mode rows.
        if (currentOduModel.tcmModes == null) {
            tcmLevelLabel.setVisible(false);
            tcmLevelCombo.setVisible(false);
            tcmModeLabel.setVisible(false);
            tcmModeCombo.setVisible(false);
        }
        // Interop stays hidden unless the ODUTTP case below shows it.
        interopLabel.setVisible(false);
        interopCombo.setVisible(false);
        // A TCM type with delay measurement support shows the row, except on a TRM of type TYPE2,
        // TYPE3, TYPE5 or TYPE6.
        if (getEquimentSMType() != null && facililtyTypeCombo.getSelectedItem().toString().startsWith("TCM")
                && parentInfo.dmSupported()) {
            if (!isEquimentType("TRM") || !getEquimentSMType().equalsIgnoreCase("TYPE2")
                    && !getEquimentSMType().equalsIgnoreCase("TYPE3") && !getEquimentSMType().equalsIgnoreCase("TYPE5")
                    && !getEquimentSMType().equalsIgnoreCase("TYPE6")) {
                dmLabel.setVisible(true);
                dmCombo.removeAllItems();
                // A terminated mode on non-XC equipment allows both values with DISABLED
                // preselected, or ENABLED preselected when a TYPE4 or TYPE7 carrier holds TYPE7
                // equipment. Otherwise DISABLED is the only value and the combo is locked.
                if (null != equipment && null != tcmModeCombo.getSelectedItem()
                        && tcmModeCombo.getSelectedItem().toString().equals(AddChildModel.TCM_MODE.TERMINATED.name())
                        && !isEquimentType("XC")) {
                    dmCombo.addItem(AddChildModel.DELAY_MEASUREMENT.ENABLED);
                    dmCombo.addItem(AddChildModel.DELAY_MEASUREMENT.DISABLED);
                    dmCombo.setSelectedItem(AddChildModel.DELAY_MEASUREMENT.DISABLED);
                    dmCombo.setEnabled(true);
                    if ((getEquimentSMType().equalsIgnoreCase("TYPE4") || getEquimentSMType().equalsIgnoreCase("TYPE7"))
                            && "TYPE7".equals(EquipmentAndFacilityUtil.getType(equipment))) {
                        dmCombo.setSelectedItem(AddChildModel.DELAY_MEASUREMENT.ENABLED);
                    }
                } else {
                    dmCombo.addItem(AddChildModel.DELAY_MEASUREMENT.DISABLED);
                    dmCombo.setEnabled(false);
                }
                dmCombo.setVisible(true);
            }
        } else if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUTTP") && !isEquimentType("TRM")) {
            dmCombo.removeAllItems();
            dmCombo.addItem(AddChildModel.DELAY_MEASUREMENT.DISABLED);
            dmCombo.addItem(AddChildModel.DELAY_MEASUREMENT.ENABLED);
            disableEnableSdthAndSfth(true);
            if (!isEquimentType("EMOTR") && !isEquimentType("XC")) {
                dmCombo.setEnabled(true);
            } else {
                dmCombo.setEnabled(false);
            }
            dmLabel.setVisible(true);
            dmCombo.setVisible(true);
            // Interop appears for a non-ETH client at rate ODU2 with slot size ODU1.
            if ((clientType.getSelectedItem() == null
                    || !AddChildModel.CLIENT_TYPE.ETH.equals(clientType.getSelectedItem()))
                    && oduRateCombo.getSelectedItem().equals(AddChildModel.ODU_RATE.ODU2)
                    && tsSizeCombo.getSelectedItem().equals(AddChildModel.TSSIZE.ODU1)) {
                interopLabel.setVisible(true);
                interopCombo.setVisible(true);
            }
        } else {
            dmLabel.setVisible(false);
            dmCombo.setEnabled(false);
            dmCombo.setVisible(false);
            // An ODUTTP on a TRM shows only the SD threshold.
            if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUTTP")) {
                disableEnableSdthAndSfth(true, false);
            }
        }
        // Client types are shown only for ODUTTP children whose model lists some.
        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUTTP")) {
            if (null != currentOduModel.clientTypes && currentOduModel.clientTypes.length > 0) {
                Object currentClientType = clientType.getSelectedItem();
                boolean clientTypeWasEnabled = clientType.isEnabled();
                clientType.setModel(new DefaultComboBoxModel<>(currentOduModel.clientTypes));
                clientTypeLabel.setVisible(true);
                clientType.setVisible(true);
                if (clientTypeWasEnabled && currentClientType != null) {
                    clientType.setSelectedItem(currentClientType);
                }
            } else {
                clientTypeLabel.setVisible(false);
                clientType.setVisible(false);
            }
        } else {
            clientTypeLabel.setVisible(false);
            clientType.setVisible(false);
        }
        // ODU CTPs off a TRM show both thresholds and the generic end point rows.
        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUCTP") && !isEquimentType("TRM")) {
            disableEnableSdthAndSfth(true);
            gepLabel.setVisible(true);
            gepComboBox.setVisible(true);
            gepNameLabel.setVisible(true);
            gepNameTextField.setVisible(true);
            gepLabel.setEnabled(true);
            gepComboBox.setEnabled(true);
            // The name is cleared first. JComboBox.setSelectedItem notifies action listeners even
            // when the item is unchanged, so reselecting the current GEP item runs
            // handleGEPNameState, which refills the name for YES.
            gepNameTextField.setText("");
            Object obj = gepComboBox.getSelectedItem();
            if (null != obj) {
                gepComboBox.setSelectedItem(obj);
            } else {
                gepComboBox.setSelectedIndex(0);
            }
        } else {
            gepLabel.setVisible(false);
            gepComboBox.setVisible(false);
            gepNameLabel.setVisible(false);
            gepNameTextField.setVisible(false);
        }
        // TRM ODU CTPs with a CTP mode take their CTP mode items from the model's TCM modes.
        if (currentOduModel.ctpModeEnabled && isEquimentType("TRM")
                && facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUCTP")) {
            if (currentOduModel.tcmModes != null && currentOduModel.tcmModes.length > 0) {
                ctpModeCombo.removeAllItems();
                AddChildModel.TCM_MODE[] tcmModes = currentOduModel.tcmModes;
                int length = tcmModes.length;
                for (int i = 0; i < length; i++) {
                    Object ctpMode = tcmModes[i];
                    ctpModeCombo.addItem(ctpMode);
                }
            }
            // Conditioning type offers the TRM ODU CTP values. OPU-CSF is the default when TCM
            // modes exist; otherwise ODU-AIS is set and locked. Only the SD threshold is shown.
            if (currentOduModel.conditioningTypeEnabled) {
                disableEnableSdthAndSfth(true, false);
                condTypeCombo.removeAllItems();
                for (AddChildModel.CONDITIONING_TYPE_ODUCTP_TRM condType : AddChildModel.CONDITIONING_TYPE_ODUCTP_TRM.values()) {
                    condTypeCombo.addItem(AddChildModel.CONDITIONING_TYPE_ODUCTP_TRM.fromValues(condType.getTL1Key()));
                }
                if (currentOduModel.tcmModes != null) {
                    condTypeCombo.setSelectedItem(AddChildModel.CONDITIONING_TYPE_ODUCTP_TRM.fromValues("OPU-CSF"));
                } else {
                    condTypeCombo.setSelectedItem(AddChildModel.CONDITIONING_TYPE_ODUCTP_TRM.fromValues("ODU-AIS"));
                    condTypeCombo.getSelectedItem();
                    condTypeCombo.setEnabled(false);
                }
            }
        }
        // The ODUflex rows appear only when the model lists bit rates.
        oduFlexType.setVisible(currentOduModel.bitRates.length > 0);
        oduFlexTypeCombo.setVisible(currentOduModel.bitRates.length > 0);
        if (currentOduModel.bitRates.length > 0) {
            // IMP is offered only on an ODUCn profile-2 parent.
            if (isCTPODUCnProfile2()) {
                oduFlexTypeCombo.setModel(new DefaultComboBoxModel<>(new Constant[]{AddChildModel.GFP_F,
                        AddChildModel.IMP, AddChildModel.CBR}));
            } else {
                oduFlexTypeCombo.setModel(new DefaultComboBoxModel<>(new Constant[]{AddChildModel.GFP_F,
                        AddChildModel.CBR}));
            }
            if (lastSelectedFlexType != null) {
                oduFlexTypeCombo.setSelectedItem(lastSelectedFlexType);
            }
            // Client types are refilled from the parent rate on every refresh.
            populateOduFlexClientTypeCombo();
        }
        // GFP_F hides the client type. On a profile-2 parent the bit rate is the NUMTSFLEX key
        // times 1.25, so 8 gives 10.0, and the tolerance is fixed at 100.
        if (currentOduModel.bitRates.length > 0 && ((Constant) oduFlexTypeCombo.getSelectedItem()).getKey()
                .equals(AddChildModel.ODUFLEX_TYPE.GFP_F.name())) {
            oduFlexClientTypeLabel.setVisible(false);
            oduFlexClientTypeComboBox.setVisible(false);
            if (isCTPODUCnProfile2()) {
                ExtraAttribute numtsFlex = getExtraAttribute(AddChildModel.FACILITY_TYPE.ODUCTP, "NUMTSFLEX");
                if (numtsFlex != null) {
                    bitRateTextFiled.setText(Integer.parseInt(((Constant) ((JComboBox) numtsFlex.getComponent())
                            .getSelectedItem()).getKey()) * 1.25 + "");
                    ((JComboBox) numtsFlex.getComponent()).removeActionListener(numtsFlexListener);
                    ((JComboBox) numtsFlex.getComponent()).addActionListener(numtsFlexListener);
                }
                oduFlexClientTypeLabel.setVisible(true);
                oduFlexClientTypeComboBox.setVisible(true);
                populateOduFlexClientTypeEthVal();
                bitRateLabel.setVisible(true);
                bitRateTextFiled.setVisible(true);
                toleranceLabel.setVisible(true);
                toleranceField.setText("100");
                toleranceField.setVisible(true);
                bitRateTextFiled.setEditable(false);
                toleranceField.setEditable(false);
            }
        } else if (!oduFlexTypeCombo.isVisible()) {
            oduFlexClientTypeLabel.setVisible(false);
            oduFlexClientTypeComboBox.setVisible(false);
            oduFlexClientTypeComboBox.removeActionListener(flexTypeAttibuteListner);
            toleranceLabel.setVisible(false);
            toleranceField.setVisible(false);
            bitRateLabel.setVisible(false);
            bitRateTextFiled.setVisible(false);
        }
        if (parentModel instanceof GenericFacilityController) {
            ((GenericFacilityController) parentModel).handleOtherDependencies(this, facilityI);
        }
        // All types' extra rows are hidden first; then the selected type's rows are shown with
        // their secondary state, FEC and dependency rules applied.
        String selectedFacilityType = getFacilityType();
        for (Map.Entry<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>> entry : facilityTypeExtraAttributesMap.entrySet()) {
            List<ExtraAttribute> attributes = entry.getValue();
            if (attributes != null && !attributes.isEmpty()) {
                for (ExtraAttribute attribute : attributes) {
                    setAttributeVisibility(false, attribute);
                }
            }
        }
        for (Map.Entry<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>> entry : facilityTypeExtraAttributesMap.entrySet()) {
            List<ExtraAttribute> attributes = entry.getValue();
            if (attributes != null && !attributes.isEmpty() && entry.getKey().toString().equals(selectedFacilityType)) {
                for (ExtraAttribute attribute : attributes) {
                    if ("SECONDARY_STATE".equals(attribute.getParam().getKey())
                            && facilityTypeExtraAttributesMap.size() > 1) {
                        refreshSecondaryStatePanelDomain(attribute);
                    }
                    setAttributeVisibility(true, attribute);
                    handleFec(attribute, selectedFacilityType);
                    handleOtherDependency(attribute, selectedFacilityType);
                }
            }
        }
        // NUMTSFLEX shows only with GFP_F on a profile-2 parent.
        ExtraAttribute numtsFlex = getExtraAttribute(AddChildModel.FACILITY_TYPE.ODUCTP, "NUMTSFLEX");
        if (numtsFlex != null) {
            numtsFlex.setVisible(false);
            if (oduFlexTypeCombo.isVisible() && ((Constant) oduFlexTypeCombo.getSelectedItem()).getKey()
                    .equals(AddChildModel.ODUFLEX_TYPE.GFP_F.name()) && isCTPODUCnProfile2()) {
                numtsFlex.setVisible(true);
            }
        }
        // FLEXTYPE on an ODUTTP shows only for the ODUFLEX rate on a profile-2 parent, with its
        // message listener installed once.
        if ("ODUTTP".equalsIgnoreCase(selectedFacilityType)) {
            eqpModel.getEFPUtils().setFieldsVisibility(false, this, "FLEXTYPE");
            if (getOduRate().equals("ODUFLEX") && isCTPODUCnProfile2()) {
                eqpModel.getEFPUtils().setFieldsVisibility(true, this, "FLEXTYPE");
                JComponent flexType = getExtraComponent(AddChildModel.FACILITY_TYPE.ODUTTP, "FLEXTYPE");
                if (flexType != null) {
                    ((JComboBox) flexType).removeActionListener(flexTypeMsgListener);
                    ((JComboBox) flexType).addActionListener(flexTypeMsgListener);
                }
            }
        }
        // For a TCMCTP on a TRM of type TYPE4 or TYPE7, the listed parameters are editable only in
        // TERMINATED mode; the loop covers every type's list.
        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCMCTP") && isEquimentType("TRM")
                && (getEquimentSMType().equalsIgnoreCase("TYPE4") || getEquimentSMType().equalsIgnoreCase("TYPE7"))) {
            ArrayList<String> params = new ArrayList<>();
            params.add("CONDTYPE");
            params.add("RXCONDHOLDOFF");
            params.add("RXCONDTRIG");
            params.add("LTCACTMODE");
            params.add("LTCALMMODE");
            params.add("TXCONDTYPE");
            for (List<ExtraAttribute> list : facilityTypeExtraAttributesMap.values()) {
                for (ExtraAttribute attr : list) {
                    if (params.contains(attr.getParam().getKey()) && null != tcmModeCombo) {
                        if (tcmModeCombo.getSelectedItem().toString().equals(AddChildModel.TCM_MODE.TERMINATED.name())) {
                            attr.setEnabled(true);
                            continue;
                        }
                        attr.setEnabled(false);
                    }
                }
            }
        }
        // Without slots there is no selector to rebuild.
        if (currentOduModel.maxTimeSlots == 0) {
            return valid;
        }
        ArrayList<UsageHolder> usageHolders = new ArrayList<>();
        for (Integer aTSindex : parentInfo.getAllSiblingInUseTribSlots()) {
            if (aTSindex.intValue() <= currentOduModel.maxTimeSlots) {
                UsageHolder.add(usageHolders, "STS1", aTSindex.intValue(), null);
            }
        }
        PayloadSelector payloadSelectorNew = getNewPayloadSelector(parentInfo, usageHolders);
        payloadSelectorNew.addPayloadSelectorListener(this);
        // A fixed-size ODU CTP with a single rate is invalid when too few slots remain. With 8
        // slots, a count of 6 on the first usage holder and 4 slots needed, 8 - 6 = 2 is less than
        // 4.
        if (!currentOduModel.isFlexible && facililtyTypeCombo.getSelectedItem().toString().equals("ODUCTP")
                && currentOduModel.oduRates.length == 1 && usageHolders != null && usageHolders.size() > 0
                && usageHolders.get(0) != null && usageHolders.get(0) instanceof UsageHolder
                && currentOduModel.maxTimeSlots - usageHolders.get(0).getNum() < currentOduModel.numTimeSlots) {
            valid = false;
        }
        // The new selector takes the center. If ODUflex client types are visible it is swapped
        // back out, and setNewPayLoad builds the ODUflex selector instead.
        tsAssignmentPanel.remove(payloadSelector);
        tsAssignmentPanel.add(payloadSelectorNew, "Center");
        if (!oduFlexClientTypeComboBox.isVisible()) {
            payloadSelector = payloadSelectorNew;
        } else {
            tsAssignmentPanel.remove(payloadSelectorNew);
            tsAssignmentPanel.add(payloadSelector, "Center");
            setNewPayLoad();
        }
        payloadSelector.setVisible(!tsAutoCheckbox.isSelected());
        tsNumTimeSlotsField.setVisible(!tsAutoCheckbox.isSelected());
        // The message is set before the controller adjusts the selector.
        setMessage();
        updatePayloadSelectedWithSpecificController(this);
        return valid;
    }
    
    // Copies the supported states from the type's own panel into the shared panel and disables MT
    // and TS; setSecStatePanelState then enables them again according to the primary state.
    private void refreshSecondaryStatePanelDomain(ExtraAttribute attribute) {
        if (attribute != null) {
            SecondaryStatePanel panel = (SecondaryStatePanel) attribute.getComponent();
            String[] supportedSecondaryStates = panel.getSupportedSecondaryStates();
            secStatePanel.getMtCheckBox().setEnabled(false);
            secStatePanel.getTsCheckBox().setEnabled(false);
            secStatePanel.setSecondaryStates(supportedSecondaryStates);
            setSecStatePanelState();
            secStatePanel.setVisible(true);
        }
    }
    
    // Rebuilds the ODUflex selector and re-checks it.
    protected void updateTSAllocation () {
        setNewPayLoad();
        selectorUpdated();
    }
    // For GFP_F the bit rate is the NUMTSFLEX key times 1.25, so 4 gives 5.0; for IMP it is five
    // per selected slot, so 8 slots give 40. Other flex types leave the field as it is. The GFP_F
    // case needs the NUMTSFLEX attribute to exist.
    private void updateBitRate() {
        if(((Constant)oduFlexTypeCombo.getSelectedItem()).getKey().equals(AddChildModel.ODUFLEX_TYPE.GFP_F.name())) {
            ExtraAttribute numtsFlex = getExtraAttribute(AddChildModel.FACILITY_TYPE.ODUCTP, "NUMTSFLEX");
            bitRateTextFiled.setText((Integer.parseInt(((Constant)((JComboBox)numtsFlex.getComponent()).getSelectedItem()).getKey()) * 1.25) + "");
        } else if(((Constant)oduFlexTypeCombo.getSelectedItem()).getKey().equals(AddChildModel.ODUFLEX_TYPE.IMP.name())) {
            bitRateTextFiled.setText((payloadSelector.getSelectedCount() * 5) + "");
        }
    }
    
    // True when the parent's supporting facility has TSPROFILE PROFILE2 and the parent's own RATE
    // key contains ODUC. The parent facility must exist and carry a SUPPTP attribute.
    public boolean isCTPODUCnProfile2() {
    	FacilityI facilityI = eqpModel.getEqpModel().getFacilityModel().getFacility(parentAid);
    	FacilityI parentFac = eqpModel.getEqpModel().getFacilityModel().getFacility(((Constant)facilityI.getAttributes().getPropertyValue("SUPPTP")).getKey());
    	if (parentFac != null) {
    		if (parentFac.getAttributes().getPropertyValue("TSPROFILE") != null && ((Constant) parentFac.getAttributes().getPropertyValue("TSPROFILE")).getKey().equals("PROFILE2"))
    			if(((Constant)facilityI.getAttributes().getPropertyValue("RATE")).getKey().contains("ODUC"))
    				return true;
    		
    	}

    	return false;
    }

    // Narrows the rates for a pluggable on a TRM TYPE2 card by its CTYPE text. For ETTP, SFP+
    // gives ETH10G, QSFP28 gives ETH100G, and QSFP+ gives ETH10G on a non-zero sub-port or ETH40G
    // on sub-port 0. Because QSFP+ also contains SFP+, the QSFP+ rule runs after the SFP+ one and
    // its result stands.
    private void handleRateCombo(ParentData parentInfo, Object currentRate) {
        EquipmentI equipment = ((GenericFacilityController) parentModel).getEquipment();
        if (oduRateCombo != null && oduRateCombo.getItemCount() > 0 && equipment != null) {
            if (equipment.getType().isPluggable()) {
                String curEqpProvPecCtype = equipment.getAttributes().getPropertyValue("CTYPE").toString();
                FacilityRateI selectedFacilityType = getSelectedFacilityRate(equipment);
                if ("ETTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
                    if (curEqpProvPecCtype != null && curEqpProvPecCtype.contains("SFP+")
                            ) {
                        oduRateCombo.removeAllItems();
                        oduRateCombo.addItem(AddChildModel.ODU_RATE.ETH10G);
                        oduRateCombo.setSelectedItem(AddChildModel.ODU_RATE.ETH10G);
                    }
                    if (curEqpProvPecCtype != null && curEqpProvPecCtype.contains("QSFP+")) {
                        oduRateCombo.removeAllItems();
                        FacilityI facilityI = null;
                        FacilityI[] facs = equipment.getFacilities();
                        for (FacilityI fac : facs) {
                            if(fac.getAID().equals(parentAid)){  
                                facilityI=fac;
                                break;
                            } 
                        }
                        if(facilityI.getId().getSubPort()> 0){
                            oduRateCombo.addItem(AddChildModel.ODU_RATE.ETH10G);
                        }
                        if(facilityI.getId().getSubPort()== 0){
                            oduRateCombo.addItem(AddChildModel.ODU_RATE.ETH40G);
                        }
                       if(currentRate != null) {
                           oduRateCombo.setSelectedItem(currentRate);
                       }else {
                           oduRateCombo.setSelectedIndex(0);
                       }
                    }
                    
                    if(curEqpProvPecCtype != null && curEqpProvPecCtype.contains("QSFP28")) {
                        oduRateCombo.removeAllItems();
                        oduRateCombo.addItem(AddChildModel.ODU_RATE.ETH100G);
                        oduRateCombo.setSelectedItem(AddChildModel.ODU_RATE.ETH100G);
                    }
                    
                }
                
                // For OTUTTP, SFP+ keeps the earlier rate or picks OTU2, while QSFP28 allows only
                // OTU4 and disables OTUOHNONTERM.
                if("OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey())){
                    if (curEqpProvPecCtype != null && curEqpProvPecCtype.contains("SFP+")) {
                        if(currentRate != null) {
                            oduRateCombo.setSelectedItem(currentRate);
                           }else {
                               oduRateCombo.setSelectedItem(AddChildModel.ODU_RATE.OTU2);
                           }
                    }
                    if (curEqpProvPecCtype != null && curEqpProvPecCtype.contains("QSFP28")) {
                        oduRateCombo.removeAllItems();
                        oduRateCombo.addItem(AddChildModel.ODU_RATE.OTU4);
                        oduRateCombo.setSelectedItem(AddChildModel.ODU_RATE.OTU4);
                        eqpModel.getEFPUtils().setFieldsEnabled(false,this,"OTUOHNONTERM");
                    }
                    
                }
            // Enabled only when more than one rate remains.
            if (oduRateCombo.getItemCount() > 1) {
                oduRateCombo.setEnabled(true);
            }
            else {
                oduRateCombo.setEnabled(false);
            }
            }
        }
    }

    // Shows or hides a row. On a TRM it then locks a single-choice MAPPING or CONDTYPE for ETTP,
    // and hides FLEXTYPE for an ODUCTP whose rate is not ODUFLEX.
    private void setAttributeVisibility(boolean enable, ExtraAttribute attribute) {
        attribute.getLabel().setVisible(enable);
        attribute.getComponent().setVisible(enable);
        if (this.isEquimentType("TRM") && facililtyTypeCombo != null &&
            (facililtyTypeCombo.getSelectedItem().toString().startsWith("ETTP")) &&
            (attribute.getParam() != null && ("MAPPING".equals(attribute.getParam().getKey()) || "CONDTYPE".equals(attribute.getParam().getKey())))) {
            if (attribute.getComponent() instanceof JComboBox && ((JComboBox) attribute.getComponent()).getItemCount() < 2) {
                ((JComboBox) attribute.getComponent()).setEnabled(false);
            }
        }
        if (this.isEquimentType("TRM") && facililtyTypeCombo != null &&
                (facililtyTypeCombo.getSelectedItem().toString().equalsIgnoreCase("ODUCTP")) &&
                 (attribute.getParam() != null && "FLEXTYPE".equals(attribute.getParam().getKey()))) {
            Object currentRate = oduRateCombo.getSelectedItem();
            if(currentRate != null && !currentRate.equals(AddChildModel.ODU_RATE.ODUFLEX)) {
                    ((JComboBox) attribute.getComponent()).setVisible(false);
                    attribute.getLabel().setVisible(false);
            }
        }
    }

    /**
     * Gets the no of trib slot label.
     * 
     * @return the no of trib slot label
     */
    public JLabel getNoOfTribSlotLabel() {
        return noOfTribSlotLabel;
    }
    
    /**
     * Gets selected No of Tributary Slots
     * 
     * @return No of Tributary Slots
     */
    public JComboBox getNoOfTribSlotCombo() {
        return noOfTribSlotCombo;
    }

    /**
     * Gets the odu rate combo.
     * 
     * @return the odu rate combo
     */
    public JComboBox getOduRateCombo() {
        return oduRateCombo;
    }
    
    public JComboBox getClientTypeCombo() {
        return clientType;
    }

    // Compares the type name of the carrier equipment (the pluggable's carrier, or the equipment
    // itself) with eqpType. Returns false for parent models other than GenericFacilityController.
    protected boolean isEquimentType(String eqpType) {
        if (parentModel instanceof GenericFacilityController) {
            EquipmentI equipment = ((GenericFacilityController) parentModel).getEquipment();
            VikingEquipmentI carrierEquipment=null;
            if(equipment!=null &&equipment.getType().isPluggable()){
            	carrierEquipment = eqpModel.getCarrierEquipment(equipment.getId());
            }else{
            	 carrierEquipment = (VikingEquipmentI)equipment;
            }
            if (carrierEquipment != null && carrierEquipment.getType().toString().equals(eqpType)) {
                return true;
            }
        }
        
        return false;
    }

    // Same carrier lookup, returning EquipmentAndFacilityUtil.getType of the carrier, or null when
    // there is no controller or no carrier.
    protected String getEquimentSMType() {
        if (parentModel instanceof GenericFacilityController) {
            EquipmentI equipment = ((GenericFacilityController) parentModel).getEquipment();
            VikingEquipmentI carrierEquipment=null;
            if(equipment!=null && equipment.getType().isPluggable()){
            	carrierEquipment = eqpModel.getCarrierEquipment(equipment.getId());
            }else{
                carrierEquipment = (VikingEquipmentI)equipment;
            }
            if (carrierEquipment != null) {
               return EquipmentAndFacilityUtil.getType(carrierEquipment);
            }
        }
        return null;
    }
    
    // Asks for the carrier whether or not the equipment is pluggable, and goes one level further
    // when that carrier sits in a sub-slot, so the type returned is that of the outer carrier.
    protected String getCarrierEquimentSMType() {
        if (parentModel instanceof GenericFacilityController) {
            EquipmentI equipment = ((GenericFacilityController) parentModel).getEquipment();
            VikingEquipmentI carrierEquipment=null;
            if(equipment!=null ){
                carrierEquipment = eqpModel.getCarrierEquipment(equipment.getId());
                if(carrierEquipment.getId().getSubSlotForRelease11AndAbove()>0){
                    carrierEquipment = eqpModel.getCarrierEquipment(carrierEquipment.getId());
                }
            }
            if (carrierEquipment != null) {
               return EquipmentAndFacilityUtil.getType(carrierEquipment);
            }
        }
        return null;
    }

     /**
     * Create a new widget to select individual TS or DS0 for this rate
     * 
     * @param usageHolders
     *            facilities previously built on this rate
     * @return PayloadSelector
     */
    public PayloadSelector getNewPayloadSelector(ParentData parentInfo, ArrayList<UsageHolder> usageHolders) {
        // Builds the selector for the current model. DS0 and E0 rates use DS0 payloads and channel
        // labels, and slot and column counts are adjusted for TRM, USSM and ODUCn parents. The
        // earlier selection is passed on only when it still fits.
        boolean viewOnly = false;
        Set<UsageHolder> selectedPayloads = null;
        String rate = "STS1";
        String payloadLabel = TRIBUTARY_SLOTS;

        if (AddChildModel.ODU_RATE.DS0.equals(oduRateCombo.getSelectedItem())) {
            rate = "DS0";
            payloadLabel = DS0_CHANNELS;
        }
        else if (AddChildModel.ODU_RATE.E0.equals(oduRateCombo.getSelectedItem())) {
            rate = "DS0";
            payloadLabel = E0_CHANNELS;
        }
        int maxTimeSlots = currentOduModel.maxTimeSlots;
        int numberOfColumns=16;
        
        // TRM ODU CTPs use the parent's numts. A non-pluggable on a TYPE2 carrier with 30, 50 or
        // 70 slots shows ten more and has handleTribSlots block the extra ones: 30 becomes 40,
        // with slots 22, 24 and so on to 40 blocked.
        if (parentInfo.eqpStr != null && parentInfo.eqpStr.startsWith("TRM") && AddChildModel.FACILITY_TYPE.ODUCTP.toString().equals(getFacilityType())) {
            maxTimeSlots = parentInfo.numts;
            EquipmentI equipment=null;
            if(parentModel instanceof GenericFacilityController){
                equipment= ((GenericFacilityController) parentModel).getEquipment();
            }
            if (equipment!=null && !equipment.getType().isPluggable() && EquipmentAndFacilityUtil.getType(eqpModel.getCarrierEquipment(equipment.getId())).equals("TYPE2")
                    && (maxTimeSlots == 30 || maxTimeSlots == 50 || maxTimeSlots == 70)) {
                maxTimeSlots = parentInfo.numts + 10;
                handleTribSlots(usageHolders);
            }
        } else if (AddChildModel.ODU_RATE.DS0.equals(oduRateCombo.getSelectedItem()) || AddChildModel.ODU_RATE.E0.equals(oduRateCombo.getSelectedItem())) {
            // DS0 and E0 lay out half the model's slots per row, so 24 slots give 12 columns.
            numberOfColumns = currentOduModel.maxTimeSlots/2;
        }
         if (parentInfo.eqpStr != null && parentInfo.eqpStr.startsWith("USSM") && parentInfo.numts > 0)
            maxTimeSlots = parentInfo.numts;
        
         if(eqpModel!= null) {
            FacilityI parentFac = eqpModel.getEqpModel().getFacilityModel().getFacility(parentAid);
             // OTUCn or ODUCn parents use 20 columns.
             if(EFPUtils.isFacRateOTUCnODUCn(parentFac)) {
                 numberOfColumns = 20;
             }
         }

        // Keep the previous selection only if it still fits the new layout
        if (null != payloadSelector && payloadSelector.getResult().size() != 0 && payloadSelector.getNumPayloads() == maxTimeSlots
                && payloadSelector.getEmptyPayloadCount() >= currentOduModel.minNumTimeSlots) {

            // A fixed model keeps the selection when it does not exceed minNumTimeSlots. A
            // flexible model keeps it when it is empty or between minNumTimeSlots and the slot
            // count.
            if (currentOduModel.isFlexible || payloadSelector != null && payloadSelector.getSelectedCount() <= currentOduModel.minNumTimeSlots) {
                if (!currentOduModel.isFlexible || payloadSelector.getSelectedCount() == 0 || (payloadSelector.getSelectedCount() >= currentOduModel.minNumTimeSlots
                        && payloadSelector.getSelectedCount() <= maxTimeSlots)) {
                    selectedPayloads = payloadSelector.getResult();
                    if (null != selectedPayloads) {
                        selectedPayloads = getUpdatedSelectedPayloads(selectedPayloads, usageHolders, currentOduModel);
                    }
                    // With the 20/80 choice shown, the selection is dropped when 20 is chosen and
                    // more than 20 slots are selected, or when 80 is chosen and 20 to 79 are
                    // selected.
                    if(getNoOfTribSlotCombo().isVisible()){
                        if(getNoOfTribSlotCombo().getSelectedItem().equals("20") && 20<payloadSelector.getSelectedCount() ||  
                                getNoOfTribSlotCombo().getSelectedItem().equals("80") && payloadSelector.getSelectedCount() < 80 && payloadSelector.getSelectedCount()>=20){
                            selectedPayloads = null;
                        }
                    }
                }
            }
        }

        PayloadSelector selector = new PayloadSelector(numberOfColumns, maxTimeSlots, rate, false, 
                0, false, viewOnly, payloadLabel, usageHolders, 
                false, false, currentOduModel.minNumTimeSlots, currentOduModel.numTimeSlots, selectedPayloads);
        selector.getResult();
        selector.updateLabels();
        return selector;
    }

    /**
     * Gets CTP mode combo.
     *
     * @return the CTP mode combo
     */
    public JComboBox getCtpModeCombo() {
        return ctpModeCombo;
    }
    
    // Acts only on FECFRMT. On a TRM ETTP, two specific PROVPEC values or a Copper CTYPE preselect
    // RS10; on a PKTOTN ETTP, one specific PROVPEC removes RS10, passed as a new Constant.
    private void handleFec(ExtraAttribute attribute,String selectedFacilityType) {
       
        if(attribute.getParam() != null && "FECFRMT".equals(attribute.getParam().getKey())) {
            EquipmentI equipment = ((GenericFacilityController) parentModel).getEquipment();
            VikingEquipmentI carrierEquipment = null;
            carrierEquipment = eqpModel.getCarrierEquipment(equipment.getId());
            
            if(carrierEquipment!=null && "TRM".equals(carrierEquipment.getType().toString()) && 
                    "ETTP".equalsIgnoreCase(selectedFacilityType)){
                Constant defaultValue = null;
                String curEqpProvPec = equipment.getAttributes().getPropertyValue("PROVPEC").toString();
                String curEqpProvPecCtype = equipment.getAttributes().getPropertyValue("CTYPE").toString();
                if(curEqpProvPec.toString().equalsIgnoreCase("160-9400-900") || curEqpProvPec.toString().equalsIgnoreCase("160-9403-900") || curEqpProvPecCtype.toString().contains("Copper")) {
                    defaultValue = new Constant("RS10");
                    ((JComboBox)attribute.getComponent()).setSelectedItem(defaultValue);
                }
                
            }
            
            if(carrierEquipment!=null && "PKTOTN".equals(carrierEquipment.getType().toString()) && 
                    "ETTP".equalsIgnoreCase(selectedFacilityType)){
                String curEqpProvPec = equipment.getAttributes().getPropertyValue("PROVPEC").toString();
                equipment.getAttributes().getPropertyValue("CTYPE").toString();
                if(curEqpProvPec.equalsIgnoreCase("160-9402-900")) {
                    ((JComboBox)attribute.getComponent()).removeItem(new Constant("RS10"));
                }
            }
        }
    }

    /**
     * Handler method for enabling/disabling components with dependencies to other
     * components.
     * 
     * 
     * @param attribute
     * @param selectedFacilityType
     */
    private void handleOtherDependency(ExtraAttribute attribute,
            String selectedFacilityType)
    {
        // Applies cross-field rules for one extra attribute of the selected type, reading the
        // other extra components by key: FEC mirroring and pre-FEC thresholds, NUMTS and MAPPING
        // domain reloads, RXCONDTRIG by parent kind, SUBPORT, and hiding the FEC rows for ETH10G.
        EquipmentI equipment =
                ((GenericFacilityController) parentModel).getEquipment();
        EquipmentI carrierEqp = eqpModel.getCarrierEquipment(equipment.getId());
        Map<String, JComponent> componentValues = this.getExtraComponents();
        String plugType = EquipmentAndFacilityUtil.getType(equipment);

        // TX/RX FEC format handling
        if (attribute.getParam() != null)
        {
            if (("FECFRMT".equals(attribute.getParam().getKey()) || "RXFECFRMT"
                    .equals(attribute.getParam().getKey()))
                    && carrierEqp != null
                    && "TRM".equals(carrierEqp.getType().toString()))
            {
                // TX FEC mirrors the chosen FEC format and cannot be edited on its own.
                if (componentValues.get("TXFECFRMT") instanceof JComboBox)
                {
                    final JComboBox txFecFrmtBox =
                            (JComboBox) componentValues.get("TXFECFRMT");
                    txFecFrmtBox
                            .setSelectedItem(((JComboBox) attribute.getComponent())
                                    .getSelectedItem());
                    txFecFrmtBox.setEnabled(false);
                }

                JTextField prefecsdthField = null, prefecsfthField = null;
                if (componentValues.get("PREFECSDTHLEV") != null)
                {
                    prefecsdthField =
                            (JTextField) componentValues.get("PREFECSDTHLEV");
                }

                if (componentValues.get("PREFECSFTHLEV") != null)
                {
                    prefecsfthField =
                            (JTextField) componentValues.get("PREFECSFTHLEV");
                }

                FacilityRateI facilityRate =
                        getSelectedFacilityRate(equipment);

                // With no selection the format counts as OFF, which disables the thresholds.
                boolean isOFFselected = true;
                if (((JComboBox) attribute.getComponent()).getSelectedItem() != null)
                {
                    isOFFselected =
                            "OFF".equals(((JComboBox) attribute.getComponent())
                                    .getSelectedItem().toString()
                                    .toUpperCase());
                }

                if (prefecsdthField != null)
                {
                    prefecsdthField.setEnabled(!isOFFselected);
                    // For ETTP on carriers other than TYPE6 and TYPE7, OFF writes -1 into the
                    // threshold, and any other format reloads it from the domain.
                    if ("ETTP".equalsIgnoreCase(selectedFacilityType))
                    {
                        if (!"TYPE6".equals(EquipmentAndFacilityUtil.getType(carrierEqp))
                                && !"TYPE7".equals(EquipmentAndFacilityUtil
                                        .getType(carrierEqp)))
                        {
                            if (isOFFselected)
                            {

                                prefecsdthField.setText("-1");
                            }
                            else
                            {

                                eqpModel.getEFPUtils()
                                        .refreshComponent(prefecsdthField,
                                                "PREFECSDTHLEV", carrierEqp,
                                                facilityRate, null);
                            }
                        }
                    }
                }

                if (prefecsfthField != null)
                {
                    prefecsfthField.setEnabled(!isOFFselected);

                    if ("ETTP".equalsIgnoreCase(selectedFacilityType))
                    {

                        if (!"TYPE6".equals(EquipmentAndFacilityUtil.getType(carrierEqp))
                                && !"TYPE7".equals(EquipmentAndFacilityUtil
                                        .getType(carrierEqp)))
                        {
                            if (isOFFselected)
                            {

                                prefecsfthField.setText("-1");
                            }
                            else
                            {
                                eqpModel.getEFPUtils()
                                        .refreshComponent(prefecsfthField,
                                                "PREFECSFTHLEV", carrierEqp,
                                                facilityRate, null);
                            }
                        }
                    }
                }
            }
        }

        // NUMTS depends on other UI parameters, so its values are refreshed
        // from the data layer
        if ("NUMTS".equals(attribute.getParam().getKey())
                && attribute.getComponent() instanceof JComboBox)
        {
            // NUMTS choices depend on the rate, so the domain is reloaded with a key built from
            // the rate and, on some cards, from the parent's TRANSMODE, MAID and PROVPEC.
            JComboBox numtsBox = (JComboBox) attribute.getComponent();
            Object selectedItem = oduRateCombo.getSelectedItem();
            String curEqpProvPecType =
                    EquipmentAndFacilityUtil.getType(carrierEqp);
            // Applies on a TRM other than TYPE6; on TYPE4 or TYPE7 carriers it applies only when
            // the plug is not TYPE7.
            if (carrierEqp != null
                    && "TRM".equals(carrierEqp.getType().toString())
                    && !"TYPE6".equals(curEqpProvPecType)
                    && (!"TYPE4".equals(curEqpProvPecType)
                            && !"TYPE7".equals(curEqpProvPecType) || !"TYPE7"
                            .equals(plugType)))
            {
                String extra = selectedItem.toString();
                FacilityI parentPTPfacility =
                        eqpModel.getEqpModel().getFacilityModel()
                                .getFacility(parentAid);

                if (equipment != null
                        && (equipment.getType().isPluggable() == false)
                        && null != parentPTPfacility)
                {
                    // TYPE3 and TYPE5 cards count two PTPs when MAID holds a non-blank value other
                    // than Unknown: rate ODU4 with TRANSMODE T and a MAID becomes 2_T_ODU4, with
                    // the NTK538DZ constant appended when PROVPEC matches it. Without TRANSMODE
                    // the key stays the bare rate.
                    if ("TYPE3".equals(curEqpProvPecType)
                            || "TYPE5".equals(curEqpProvPecType))
                    {
                        Object transMode =
                                parentPTPfacility.getAttributes()
                                        .getPropertyValue("TRANSMODE");

                        if (transMode != null)
                        {
                            transMode = transMode.toString();
                        }

                        Object value = null;
                        int ptpCount = 1;
                        value =
                                parentPTPfacility.getAttributes()
                                        .getPropertyValue("MAID");

                        if (transMode != null)
                        {
                            if (value != null
                                    && !"Unknown".equals(value.toString()))
                            {
                                if ((value.toString().trim().length()) > 0)
                                {
                                    ptpCount = 2;
                                }
                            }
                            else
                            {
                                ptpCount = 1;
                            }

                            if (((Constant) carrierEqp
                                    .getAttributes()
                                    .getPropertyValue("PROVPEC"))
                                    .getKey()
                                    .equals(VikingEquipmentConstants.NTK538DZ))
                            {

                                extra =
                                        ptpCount + "_" + transMode + "_" + extra
                                                + "_"
                                                + VikingEquipmentConstants.NTK538DZ;

                            }
                            else
                            {

                                extra = ptpCount + "_" + transMode + "_" + extra;

                            }
                        }
                    }

                    // TYPE2 cards use TRANSMODE_rate_TYPE2 when TRANSMODE is set.
                    if ("TYPE2".equals(curEqpProvPecType)
                            && null != eqpModel)
                    {
                        Object transMode =
                                parentPTPfacility.getAttributes()
                                        .getPropertyValue("TRANSMODE");
                        if (null != transMode)
                        {
                            extra =
                                    transMode + "_" + extra + "_"
                                            + curEqpProvPecType;
                        }
                    }

                }

                // A pluggable on a TYPE3 card uses rate_TYPE3, or the rate followed by the
                // NTK538DZ constant when PROVPEC matches it.
                if (equipment != null && equipment.getType().isPluggable()
                        && "TYPE3".equals(curEqpProvPecType))
                {
                    Object selectedRate = oduRateCombo.getSelectedItem();
                    if (null != selectedRate)
                    {
                        String rate = selectedRate.toString();

                        if (((Constant) carrierEqp
                                .getAttributes()
                                .getPropertyValue("PROVPEC"))
                                .getKey()
                                .equals(VikingEquipmentConstants.NTK538DZ))
                        {

                            extra =
                                    rate + "_"
                                            + VikingEquipmentConstants.NTK538DZ;

                        }
                        else
                        {

                            extra = rate + "_" + curEqpProvPecType;

                        }
                    }
                }

                eqpModel.getEFPUtils().refreshComponent(numtsBox, "NUMTS",
                        carrierEqp, getSelectedFacilityRate(equipment), extra);

            }
        }

        // Populate the mapping box for the selected rate
        if (carrierEqp != null
                && "TRM".equals(carrierEqp.getType().toString())
                && "MAPPING".equals(attribute.getParam().getKey())
                && attribute.getComponent() instanceof JComboBox
                && (EquipmentAndFacilityUtil.getType(carrierEqp).equals("TYPE2") || EquipmentAndFacilityUtil
                        .getType(carrierEqp).equals("TYPE3")))
        {
            // MAPPING on a TRM TYPE2 or TYPE3 is reloaded for the selected rate and unlocked when
            // more than one choice remains.
            JComboBox mappingBox = (JComboBox) attribute.getComponent();
            Object selectedItem = oduRateCombo.getSelectedItem();
            if (selectedItem != null)
            {
                eqpModel.getEFPUtils().refreshComponent(mappingBox, "MAPPING",
                        carrierEqp, getSelectedFacilityRate(equipment),
                        selectedItem.toString());
                if (((JComboBox) attribute.getComponent()).getItemCount() > 1)
                {
                    ((JComboBox) attribute.getComponent()).setEnabled(true);
                }
            }
        }
        // RXCONDTRIG values depend on whether the parent facility is OTN
        if (carrierEqp != null
                && "TRM".equals(carrierEqp.getType().toString())
                && "RXCONDTRIG".equals(attribute.getParam().getKey())
                && attribute.getComponent() instanceof JComboBox)
        {
            String extra = null;
            JComboBox RXCONDTRIGBox = (JComboBox) attribute.getComponent();
            FacilityI parentFacility =
                    eqpModel.getEqpModel().getFacilityModel()
                            .getFacility(parentAid);
            // ODUTTP and OTUTTP parents use the OTN domain; every other parent, or none, uses
            // NONOTN.
            if (parentFacility != null
                    && (parentFacility.getRate().getKey().equals("ODUTTP") || parentFacility
                            .getRate().getKey().equals("OTUTTP")))
            {
                extra = "OTN";
            }
            else
            {
                extra = "NONOTN";
            }

            eqpModel.getEFPUtils().refreshComponent(RXCONDTRIGBox,
                    "RXCONDTRIG", carrierEqp,
                    getSelectedFacilityRate(equipment), extra);
        }

        // The sub-port is only shown for ETH10G on QSFP+ equipment
        if (carrierEqp != null
                && "TRM".equals(carrierEqp.getType().toString())
                && "SUBPORT".equals(attribute.getParam().getKey())
                && attribute.getComponent() instanceof JComboBox)
        {
            JComboBox subPort = (JComboBox) attribute.getComponent();
            Object selectedItem = oduRateCombo.getSelectedItem();

            // On TYPE2 the single item offered is the parent facility's own sub-port, so the combo
            // ends up disabled. Any other case hides and disables the row.
            if (EquipmentAndFacilityUtil.getType(carrierEqp).equals("TYPE2"))
            {
                String curEqpProvPecCtype =
                        equipment.getAttributes()
                                .getPropertyValue("CTYPE")
                                .toString();

                if (selectedItem != null
                        && selectedItem.toString().equals("ETH10G")
                        && curEqpProvPecCtype.contains("QSFP+"))
                {

                    ((JComboBox) attribute.getComponent()).setVisible(true);
                    attribute.getLabel().setVisible(true);
                    attribute.getLabel().setEnabled(true);

                    ((JComboBox) attribute.getComponent()).removeAllItems();
                    FacilityI facilityI = null;
                    FacilityI[] facs = equipment.getFacilities();
                    for (FacilityI fac : facs)
                    {

                        if (fac.getAID().equals(parentAid))
                        {
                            facilityI = fac;
                            break;
                        }
                    }

                    ((JComboBox) attribute.getComponent())
                            .addItem(new Constant(String.valueOf(facilityI.getId()
                                    .getSubPort())));
                    if (((JComboBox) attribute.getComponent()).getItemCount() > 1)
                    {
                        ((JComboBox) attribute.getComponent()).setEnabled(true);
                    }
                    else
                    {
                        ((JComboBox) attribute.getComponent()).setEnabled(false);
                    }

                }
                else
                {

                    ((JComboBox) attribute.getComponent()).setVisible(false);
                    attribute.getLabel().setVisible(false);
                    ((JComboBox) attribute.getComponent()).setEnabled(false);
                    attribute.getLabel().setEnabled(false);

                }
            }
            else
            {

                ((JComboBox) attribute.getComponent()).setVisible(false);
                attribute.getLabel().setVisible(false);
                ((JComboBox) attribute.getComponent()).setEnabled(false);
                attribute.getLabel().setEnabled(false);

            }
        }
        // Hide the FEC attributes for ETH10G
        if (carrierEqp != null
                && "TRM".equals(carrierEqp.getType().toString())
                && ("ETTP".equalsIgnoreCase(selectedFacilityType))
                && EquipmentAndFacilityUtil.getType(carrierEqp).equals("TYPE2")
                && oduRateCombo
                        .getSelectedItem()
                        .toString()
                        .equals(AddChildModel.ODU_RATE.ETH10G.toString()))
        {
            // The pre-FEC thresholds are hidden too. Only the label of the attribute being
            // processed is hidden, so each FEC label is hidden on its own turn through this
            // method.
            JComboBox FecFormatCombo = (JComboBox) componentValues.get("FECFRMT");
            FecFormatCombo.setVisible(false);

            if (componentValues.get("PREFECSDTHLEV") != null)
            {

                JTextField prefecsdthField =
                        (JTextField) componentValues.get("PREFECSDTHLEV");

                prefecsdthField.setVisible(false);
            }
            if (componentValues.get("PREFECSFTHLEV") != null)
            {

                JTextField prefecsfthField =
                        (JTextField) componentValues.get("PREFECSFTHLEV");

                prefecsfthField.setVisible(false);
            }

            String FecLabel = attribute.getParam().getKey().toString();
            if ((FecLabel != null)
                    && (((FecLabel.equals("FECFRMT"))
                            || (FecLabel.equals("PREFECSFTHLEV")) || (FecLabel
                                .equals("PREFECSDTHLEV")))))
            {
                attribute.getLabel().setVisible(false);
            }

        }

    }

    // For a TRM TYPE2 CBRTTP, the RATE value 14025 locks the FEC format and any other rate unlocks
    // it; called from the RATE combo's listener.
    public void handleEnableDisableFecFormat(ExtraAttribute attribute,
            String selectedFacilityType)
    {
        EquipmentI equipment =
                ((GenericFacilityController) parentModel).getEquipment();
        EquipmentI carrierEqp = eqpModel.getCarrierEquipment(equipment.getId());
        if (carrierEqp != null
                && "TRM".equals(carrierEqp.getType().toString())
                && EquipmentAndFacilityUtil.getType(carrierEqp).equals("TYPE2")
                && "CBRTTP".equalsIgnoreCase(selectedFacilityType))
        {
            if ((attribute.getParam() != null)
                    && "RATE".equals(attribute.getParam().getKey()))
            {
                final Map<String, JComponent> componentValues =
                        this.getExtraComponents();
                final JComboBox FecFormatCombo =
                        (JComboBox) componentValues.get("FECFRMT");
                if (((JComboBox) attribute.getComponent()).getSelectedItem()
                        .toString().equals("14025"))
                {
                    FecFormatCombo.setEnabled(false);
                }
                else
                {
                    FecFormatCombo.setEnabled(true);
                }
            }

        }
    }
    // Same rule for the AN combo, which is skipped when the type has no AN parameter.
    public void handleEnableDisableAN(ExtraAttribute attribute,
            String selectedFacilityType)
    {
        EquipmentI equipment =
                ((GenericFacilityController) parentModel).getEquipment();
        EquipmentI carrierEqp = eqpModel.getCarrierEquipment(equipment.getId());
        if (carrierEqp != null
                && "TRM".equals(carrierEqp.getType().toString())
                && EquipmentAndFacilityUtil.getType(carrierEqp).equals("TYPE2")
                && "CBRTTP".equalsIgnoreCase(selectedFacilityType))
        {
            if ((attribute.getParam() != null)
                    && "RATE".equals(attribute.getParam().getKey()))
            {
                final Map<String, JComponent> componentValues =
                        this.getExtraComponents();
                final JComboBox anCombo =
                        (JComboBox) componentValues.get("AN");
                if (null != anCombo)
                {
                    if (((JComboBox) attribute.getComponent()).getSelectedItem()
                            .toString().equals("14025"))
                    {
                        anCombo.setEnabled(false);
                    }
                    else
                    {
                        anCombo.setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * get FacilityRateI based on facility type.
     * 
     * @param equipment
     *            selected equipment
     * @return FacilityRateI current FacilityRateI
     */
    public FacilityRateI getSelectedFacilityRate(EquipmentI equipment)
    {
        // Finds the equipment type's facility rate whose name equals the selected facility type;
        // returns null when none matches or no type is selected.
        String selectedFacilityType = getFacilityType();
        for (FacilityRateI rate : equipment.getType().getAssociatedFacilityRate())
        {
            if (rate.toString().equals(selectedFacilityType))
            {
                return rate;
            }
        }
        return null;
    }

    /**
     * depending on facility type and the parent facility's secondary state,
     * sets the AINS and MT secondary state check boxes.
     */
    private void handleSecondaryState(AddChildModel.FACILITY_TYPE tcmtype, AddChildModel.TCM_MODE mode)
    {
        // The PTP facility behind the parent, or failing that the parent itself, is the reference.
        // A terminated TCMCTP gets AINS selected and editable; in other cases AINS is selected and
        // is locked when the reference is already in AINS. MT in the reference selects and locks
        // MT. The mode must be non-null.
        if (null != eqpModel)
        {
            FacilityI facilityOTM =
                    eqpModel.getEqpModel().getFacilityModel()
                            .getFacility(parentAid);

            if (null != facilityOTM)
            {
                FacilityI facility =
                        eqpModel.getEFPUtils().getPTPFacility(facilityOTM);

                if (facility == null)
                {// if null, just use the parent facility
                    facility = facilityOTM;
                }
                if (null != facility)
                {
                    Object seconderyState =
                            facility.getAttributes().getPropertyValue(
                                    "SECONDARY_STATE");
                    if (null != seconderyState)
                    {
                        String secState = ((SecondaryState) seconderyState).toString();

                        if (tcmtype.equals(AddChildModel.FACILITY_TYPE.TCMCTP)
                                && mode.equals(AddChildModel.TCM_MODE.TERMINATED))
                        {
                            secStatePanel.getAinsCheckBox().setSelected(true);
                            secStatePanel.getAinsCheckBox().setEnabled(true);
                        }
                        else
                        {
                            if (secState.contains("AINS"))
                            {
                                secStatePanel.getAinsCheckBox()
                                        .setSelected(true);
                                secStatePanel.getAinsCheckBox()
                                        .setEnabled(false);
                            }
                            else
                            {
                                secStatePanel.getAinsCheckBox()
                                        .setSelected(true);
                                secStatePanel.getAinsCheckBox()
                                        .setEnabled(true);
                            }
                        }

                        if (secState.contains("MT"))
                        {
                            secStatePanel.getMtCheckBox().setSelected(true);
                            secStatePanel.getMtCheckBox().setEnabled(false);
                        }
                    }
                }
            }
        }
    }

    // Removes the slots used by the first usage holder from the start-slot keys of the first
    // selected holder, then returns null when the rest does not fit. A fixed model rejects more
    // than minNumTimeSlots; a flexible one rejects a non-empty rest outside minNumTimeSlots to
    // maxTimeSlots, so with 2 to 8 one remaining slot is rejected and none is kept.
    private Set<UsageHolder> getUpdatedSelectedPayloads(
            Set<UsageHolder> selectedPayloadsSet,
            ArrayList<UsageHolder> usageHolders, AddChildModel currentOduModel)
    {

        // With no usage holders the selection is returned unchanged.
        if (!usageHolders.isEmpty())
        {
            UsageHolder usageHolder = usageHolders.get(0);
            UsageHolder selectdUsgHoldr =
                    selectedPayloadsSet.iterator().next();
            Set<Integer> usageHldrSet =
                    usageHolder.getStartingTimeslotsAndInfoMaps().keySet();
            Set<Integer> slctdUsageHldrSet =
                    selectdUsgHoldr.getStartingTimeslotsAndInfoMaps().keySet();
            if ((slctdUsageHldrSet != null) && (usageHldrSet != null))
            {

                for (Integer slctdSlots : usageHldrSet)
                {
                    if (slctdUsageHldrSet.contains(slctdSlots))
                    {
                        slctdUsageHldrSet.remove(slctdSlots);
                    }
                }
            }

            if ((currentOduModel.isFlexible || (slctdUsageHldrSet.size() > currentOduModel.minNumTimeSlots))
                    && (!currentOduModel.isFlexible || (slctdUsageHldrSet
                            .size() != 0)
                            && ((slctdUsageHldrSet.size() < currentOduModel.minNumTimeSlots) || (slctdUsageHldrSet
                                .size() > (currentOduModel.maxTimeSlots))))

            )
            {

                return null;
            }
        }
        return selectedPayloadsSet;
    }

    /**
     * disable secondary state.
     */
    private void disableSecondaryStatePanel()
    {
        // Only hides the row; handlePrimaryStateForTCM and the TCM branch of the refresh show it
        // again.
        this.secondaryStateLabel.setVisible(false);
        this.secStatePanel.setVisible(false);
    }

    /**
     * get Primary State.
     * 
     * @return Primary State
     */
    public String getPST()
    {
        return primaryStateCombo.getSelectedItem().toString();
    }

    /**
     * get Facility Type.
     * 
     * @return Facility Type
     */
    public String getFacilityType()
    {
        final Object selectedItem = facililtyTypeCombo.getSelectedItem();
        if (selectedItem != null)
        {
            return selectedItem.toString();
        }
        return "";
    }

    /**
     * get payload type.
     * 
     * @return payload type
     */
    public String getPayloadType()
    {
        // Null while the slot size row is hidden.
        if (tsSizeCombo.isVisible())
        {
            return tsSizeCombo.getSelectedItem().toString();
        }
        return null;
    }

    /**
     * Tests if the payload type has been set.
     * 
     * @return true if payload type is set.
     */
    public boolean isPayloadTypeSet()
    {
        return tsSizeCombo.isVisible();
    }

    /**
     * get user label.
     * 
     * @return user label
     */
    public String getLabel()
    {
        return labelTextfield.getText();
    }

    /**
     * get label field.
     * 
     * @return label field
     */
    public ASCIIEntryField getLabelField()
    {
        return labelTextfield;
    }

    public JLabel getUserLabelLabel()
    {
        return userLabelLabel;
    }

    public String getTribPort()
    {
        return tribPortCombo.getSelectedItem() != null ? tribPortCombo.getSelectedItem()
                .toString()
                : "";
    }

    /**
     * @return true if the payloads are not fixed and automatic timeslot
     *         assignment is selected.
     */
    public boolean isAutoTSAssign()
    {
        // Fixed payloads never count as automatic; currentOduModel must be set.
        return !currentOduModel.fixedPayloads && tsAutoCheckbox.isSelected();
    }

    // Encodes the used slots as an upper-case hex bitmap, numbering slots from 1 with the lowest
    // slot of each group as the most significant bit. Returns an empty string when there is no
    // model.
    public String getTsAssignment() {
        StringBuilder sb2 = new StringBuilder();
        if (null != currentOduModel) {

            int arrayLength = currentOduModel.maxTimeSlots;

            BitSet bs = new BitSet(arrayLength);

            List<Integer> listOfPLinUse = new ArrayList<Integer>();

            // Fixed payloads derive the slots from the port: with 2 slots per port, port 3 gives
            // slots 5 and 6.
            if (currentOduModel.fixedPayloads) {
                int startingSlot = Integer.parseInt(this.getTribPort());
                startingSlot = currentOduModel.numTimeSlots * (startingSlot - 1)
                        + 1;

                for (int i = startingSlot; i < startingSlot
                        + currentOduModel.numTimeSlots; i++) {
                    listOfPLinUse.add(i);
                }

            } else {
                // Otherwise each starting slot from the selector is expanded by its holder's slot
                // size.
                Set<UsageHolder> result = this.payloadSelector.getResult();
                for (UsageHolder useHolder : result) {
                    for (Integer startingTS : useHolder
                            .getStartingTimeslots()) {
                        if (useHolder.getTimeSlotSize() > 1) {
                            for (int i = 0; i < useHolder.getTimeSlotSize(); i++) {
                                listOfPLinUse.add(startingTS + i);
                            }

                        } else {
                            listOfPLinUse.add(startingTS);
                        }
                    }
                }

            }

            for (Integer i : listOfPLinUse) {
                bs.set(i);
            }
            StringBuilder sb = new StringBuilder();

            for (int i = 1; i <= arrayLength; i++) {
                if (bs.get(i)) {
                    sb.append("1");
                } else {
                    sb.append("0");
                }
            }

            // Each group of four time slots becomes one hex digit, with a
            // dash after every four digits
            for (int i = 0; i < (arrayLength / 4); i++) {

                // With 32 slots the result has eight digits in the form XXXX-XXXX.
                if (i > 0 && i % 4 == 0) {
                    sb2.append("-");
                }

                // Slots past the last full group of four are not encoded, so 10 slots give two
                // digits covering slots 1 to 8. With 8 slots and slots 5 and 6 used, the groups
                // are 0000 and 1100, which gives 0C.
                StringBuilder temp = new StringBuilder();
                for (int j = 0; j < 4; j++) {
                    if (bs.get(i * 4 + j + 1)) {
                        temp.append("1");
                    } else {
                        temp.append("0");
                    }
                }
                int parsedString = Integer.parseInt(temp.toString(), 2);
                String result = Integer.toHexString(parsedString);
                sb2.append(result.toString());
            }

        }
        return sb2.toString().toUpperCase();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sellara.optical.viking.widgets.payload.PayloadSelectorListener#selectorUpdated
     * ()
     */
    public void selectorUpdated() {

        // If the model is invalid, simply re-trigger the panel status.
        if (this.modelValid == false) {
            this.selectorValid = false;
            this.panelListener.panelStateChanged(false);
            return;
        } else {
            this.selectorValid = true;
        }

        // Looks up the parent facility for the controller's port hook below.
        ParentData parentInfo = parentModel.getParentData(parentAid);
        EquipmentI equipment = parentInfo.getParentEquipment();
        FacilityI[] facs = null;
        FacilityI facilityI = null;
        if (equipment != null) {
            facs = equipment.getFacilities();
        }
        if (facs != null) {
            for (FacilityI fac : facs) {
                if (fac.getAID().equals(parentAid)) {
                    facilityI = fac;
                    break;
                }
            }
        }

        // Counts are checked only while the assignment panel is shown; with automatic assignment,
        // or a hidden panel, selectorValid stays true.
        if (tsAssignmentPanel.isVisible()) {

            if (!tsAutoCheckbox.isSelected() && !oduFlexClientTypeComboBox.isVisible()) {

                // Flexible models need at least minNumTimeSlots, fixed ones at least numTimeSlots.
                int minNumTimeSlotsToBeSelected = this.currentOduModel.isFlexible ? this.currentOduModel.minNumTimeSlots
                        : this.currentOduModel.numTimeSlots;
                this.selectorValid = (this.payloadSelector
                        .getSelectedCount() >= minNumTimeSlotsToBeSelected);

                // ODUTTP and ODUCTP children on a profile-2 parent also get the FLEXTYPE rules and
                // the ODUCn range rule.
                if ("ODUTTP".equalsIgnoreCase(getFacilityType())
                        || "ODUCTP".equalsIgnoreCase(getFacilityType())) {
                    if (this.isCTPODUCnProfile2()) {
                        setDisplayMsgforFlexType();
                        checkForSelectioninG5();
                    }
                }

            } else if (!tsAutoCheckbox.isSelected() && oduFlexClientTypeComboBox.isVisible()) {
                // For ODUflex client types, a single-value entry needs exactly that count and a
                // range needs a count inside it; a NUMTSFLEX count replaces the entry.
                Constant c = (Constant) oduFlexClientTypeComboBox.getSelectedItem();
                String[] requiredTimeSlot = getMinMaxTimeSlotForOduCtp(c);
                int tribNumtsFlex = getTribSlotforNumtsFlex();
                if (tribNumtsFlex > 0) {
                    requiredTimeSlot = new String[] { tribNumtsFlex + "" };
                }

                if (null != c && !c.getKey().equals(AddChildModel._OTHER.getKey())) {
                    if (requiredTimeSlot.length == 1) {

                        this.tsNumTimeSlotsField
                                .setText(MessageFormat.format(
                                        TRIBUTARY_SLOT_TO_BE_ALLOCATED,
                                        requiredTimeSlot[0]));
                        int minNumTimeSlotsToBeSelected = Integer
                                .parseInt(requiredTimeSlot[0].trim());

                        this.selectorValid = (this.payloadSelector
                                .getSelectedCount() == minNumTimeSlotsToBeSelected);

                    } else if (requiredTimeSlot.length == 2) {

                        this.tsNumTimeSlotsField.setText(MessageFormat
                                .format(TRIBUTARY_SLOT_TO_BE_ALLOCATED,
                                        requiredTimeSlot[0]
                                            + " to "
                                            + requiredTimeSlot[1]));
                        int minNumTimeSlotsToBeSelected = Integer
                                .parseInt(requiredTimeSlot[0].trim());

                        int maxNumTimeSlotsToBeSelected = Integer
                                .parseInt(requiredTimeSlot[1].trim());

                        this.selectorValid = (this.payloadSelector
                                .getSelectedCount() >= minNumTimeSlotsToBeSelected && this.payloadSelector
                                .getSelectedCount() <= maxNumTimeSlotsToBeSelected);

                    }
                }

                if (null != c && c.getKey().equals(AddChildModel._OTHER.getKey())) {
                    // With the trailing ||, an empty tolerance alone marks the selection invalid,
                    // while an empty bit rate counts only when both fields are present and
                    // visible.
                    if (null != this.bitRateTextFiled
                            && null != this.toleranceField
                            && this.bitRateTextFiled.isVisible()
                            && this.toleranceField.isVisible()
                            && "".equals(this.bitRateTextFiled.getText())
                            || "".equals(this.toleranceField.getText())) {

                        this.tsNumTimeSlotsField
                                .setText("Please Enter Both Bit Rate and Tolerance");
                        this.payloadSelector
                                .getRequiredLabel()
                                .setText(
                                        "Please select Both Bit Rate and Tolerance");
                        this.selectorValid = false;
                    } else {

                        // Otherwise the count computed from bit rate and tolerance must be met
                        // exactly.
                        TimeSlotCalculation.getInstance().setParentAid(
                                this.parentAid);
                        TimeSlotCalculation.getInstance().setParentModel(
                                this.parentModel);
                        int requiredTimeSlots = TimeSlotCalculation
                                .getInstance().getMinnimumTribSlots(
                                        this.bitRateTextFiled.getText(),
                                        this.toleranceField.getText());

                        this.tsNumTimeSlotsField
                                .setText(MessageFormat.format(
                                        TRIBUTARY_SLOT_TO_BE_ALLOCATED,
                                        Integer.valueOf(requiredTimeSlots)));

                        this.selectorValid = (this.payloadSelector
                                .getSelectedCount() == requiredTimeSlots);
                    }
                }
                // IMP on a profile-2 parent also refreshes the bit rate and requires 2, 8 or a
                // multiple of 5 slots; the label text is set whether or not the count fits.
                if (isCTPODUCnProfile2()) {
                    if (((Constant) this.oduFlexTypeCombo.getSelectedItem()).getKey()
                            .equals(AddChildModel.ODUFLEX_TYPE.IMP.name())) {
                        this.updateBitRate();
                        this.selectorValid = this.selectorValid
                                && (this.payloadSelector.getSelectedCount() == 2
                                        || this.payloadSelector
                                                .getSelectedCount() == 8 || this.payloadSelector
                                        .getSelectedCount() % 5 == 0);

                        this.payloadSelector.getRequiredLabel().setText(
                                        "Please select the number of tribslots either 2,8 or a multiple of 5 upto 400G");
                    }
                    checkForSelectioninG5();
                }
            }

            // The controller receives the hex assignment from getTsAssignment and handles port
            // selection using the parent facility found above.
            if (parentModel instanceof GenericFacilityController) {
                ((GenericFacilityController) parentModel)
                        .updateFieldOnPayloadSelectionChange(this
                                .getTsAssignment());
                ((GenericFacilityController) parentModel)
                        .handleTribPortSelection(this, facilityI);
            }

        } // if (tsAssignmentPanel.isVisible()) end

        this.panelListener.panelStateChanged(this.modelValid
                && this.selectorValid);
    }

    // Narrows selectorValid by the ODUTTP FLEXTYPE. IMP requires 2, 8 or a multiple of 5 (10
    // passes, 12 does not, and 0 passes as a multiple of 5), and CBR requires exactly 80. It only
    // ANDs into the flag, so it never turns an invalid result valid.
    private void setDisplayMsgforFlexType() {
	JComponent flexType = getExtraComponent(
		AddChildModel.FACILITY_TYPE.ODUTTP, "FLEXTYPE");
	if (null != flexType && flexType.isVisible()) {
	    if (((Constant) ((JComboBox) flexType).getSelectedItem())
		    .getKey().equals(AddChildModel.ODUFLEX_TYPE.IMP.name())) {
		this.selectorValid = this.selectorValid
			&& (this.payloadSelector.getSelectedCount() == 2
				|| this.payloadSelector.getSelectedCount() == 8 || this.payloadSelector
				.getSelectedCount() % 5 == 0);

		this.payloadSelector
			.getRequiredLabel()
			.setText(
				"Please select the number of tribslots either 2,8 or a multiple of 5");
	    } else if ((((Constant) (((JComboBox) flexType)
		    .getSelectedItem())).getKey()).equals(AddChildModel.ODUFLEX_TYPE.CBR.name())) {
		this.selectorValid = this.selectorValid
			&& this.payloadSelector.getSelectedCount() == 80;

		this.payloadSelector.getRequiredLabel()
			.setText("Please select 80 Tribslots");
	    }
	}
    }

    // Keeps a selection on an ODUC8 parent within 1 to 80 or within 81 to 160, and on ODUC7 or
    // ODUC6 within 1 to 100 or above 100. When the payload just selected lies on the other side of
    // any other chosen slot, it is removed again and the label explains the ranges; on ODUC8 with
    // slots 3 and 5 chosen, picking 90 is undone.
    private void checkForSelectioninG5() {
        if (!this.payloadSelector.getResult().isEmpty()) {
            UsageHolder selectdUsgHoldr = this.payloadSelector.getResult().iterator().next();
            Set<Integer> slctdUsageHldrSet = selectdUsgHoldr.getStartingTimeslotsAndInfoMaps().keySet();
            FacilityI facilityI =
                    this.eqpModel.getEqpModel().getFacilityModel().getFacility(this.parentAid);
            String rate =
                    facilityI.getAttributes().getPropertyValue("RATE").toString();
            // The payload just clicked is skipped in the comparison, so only earlier slots decide.
            for (int payload : slctdUsageHldrSet) {
                if (rate.equals("ODUC8")
                        && ((payload != this.payloadSelector.getSelectedPayload()
                        && payload <= 80 && this.payloadSelector.getSelectedPayload() > 80) 
                        || (payload != this.payloadSelector.getSelectedPayload()
                        && payload > 80 && this.payloadSelector.getSelectedPayload() <= 80))) {
                    UsageHolder usageHolder = this.payloadSelector.getResult().toArray(new UsageHolder[0])[0];
                    UsageHolder.remove(this.payloadSelector.getResult(), usageHolder.getRate(),
                            this.payloadSelector.getSelectedPayload());
                    this.payloadSelector.updateLabels();
                    this.payloadSelector.getRequiredLabel().setText("Please select the tribslots either in the range 1-80 or 81-160");
                    return;
                }
                if (rate.equals("ODUC7")||rate.equals("ODUC6")) {
                        if((payload != this.payloadSelector.getSelectedPayload()
                        && payload <= 100 && this.payloadSelector.getSelectedPayload() > 100) 
                        || (payload != this.payloadSelector.getSelectedPayload()
                        && payload > 100 && this.payloadSelector.getSelectedPayload() <= 100)){
                        UsageHolder usageHolder = this.payloadSelector.getResult().toArray(new UsageHolder[0])[0];
                    UsageHolder.remove(this.payloadSelector.getResult(), usageHolder.getRate(),
                            this.payloadSelector.getSelectedPayload());
                    this.payloadSelector.updateLabels();
                    if(rate.equals("ODUC7")){
                        this.payloadSelector.getRequiredLabel().setText("Please select the tribslots either in the range 1-100 or 101-140");
                    }else if(rate.equals("ODUC6")){
                        this.payloadSelector.getRequiredLabel().setText("Please select the tribslots either in the range 1-100 or 101-120");
                    }
                    return;
                    }
                }
            }
        }
    }

    public boolean isCtpModeEnabled() {
        return ctpModeCombo.isVisible();
    }

    public String getCtpMode() {
        return ctpModeCombo.getSelectedItem().toString();
    }

    public boolean isCondTypeEnabled() {
        return condTypeCombo.isVisible();
    }

    public boolean isSfthEnabled() {
        return sfth.isVisible();
    }

    public String getSfth() {
        return ((Constant) sfthCombo.getSelectedItem()).getKey();
    }

    public String getSdth() {
        return ((Constant) sdthCombo.getSelectedItem()).getKey();
    }

    public boolean isSdthEnabled() {
        return sdth.isVisible();
    }

    // For a TRM ODU CTP, the displayed conditioning value, in either the underscore or the dash
    // spelling, is turned into its ODUK or OPUK form. NONE and unlisted values are returned as
    // displayed.
    public String getConditioningType() {
        if (isEquimentType("TRM")
                && "ODUCTP".equals(facililtyTypeCombo.getSelectedItem()
                        .toString())) {
            String paramValue = condTypeCombo.getSelectedItem().toString();
            switch (paramValue) {
            case "ODU_AIS":
                return "ODUK_AIS";

            case "OPU_AIS":
                return "OPUK_AIS";

            case "OPU_CSF":
                return "OPUK_CSF";
            case "NONE":
		     return "NONE";
	    case "ODU_CSF":
                return "ODUK_CSF";
            case "ODU-AIS":
            	return "ODUK_AIS";

            case "OPU-CSF":
            	return "OPUK_CSF";
            case "OPU-AIS":
            	return "OPUK_AIS";


            default:
                break;

            }

            return condTypeCombo.getSelectedItem().toString();
        } else {

            return condTypeCombo.getSelectedItem().toString();
        }
    }

    public String getTcmMode() {
        return tcmModeCombo.getSelectedItem().toString();
    }

    public boolean isTcmModeEnabled() {
        return tcmModeCombo.isVisible();
    }

    public boolean isSecondaryStateSupported() {
        return secStatePanel.isVisible()
                && secStatePanel.isValidForCollection();
    }

    public String getSecondaryStates() {
        return secStatePanel.getSecondaryStates();
    }

    public SecondaryStatePanel getSecondaryStatePanel() {
        return secStatePanel;
    }

    public String getDelayMeasurment() {
        // YES only for ENABLED; anything else is reported as NO.
        if (dmCombo.getSelectedItem().equals(AddChildModel.DELAY_MEASUREMENT.ENABLED)) {
            return "YES";
        }
        return "NO";
    }

    public void setVisibilityDelayManagement(boolean enable) {
        dmLabel.setVisible(enable);
        dmCombo.setVisible(enable);
    }

    public String getInterop() {
        // MOTR2G5 is reported as 2G5MOTR and everything else as OTHER.
        if (interopCombo.getSelectedItem().equals(AddChildModel.ODU1_INTEROP.MOTR2G5)) {
            return "2G5MOTR";
        }
        return "OTHER";
    }

    public boolean isDelayMeasurmentComboEnabled() {
        return dmCombo.isEnabled();
    }

    public boolean isInteropEnabled() {
        return interopCombo.isVisible();
    }

    public boolean isRateEnabled() {
        return oduRateCombo.isVisible();
    }

    public boolean isClientTypeSupported() {
        return this.clientType.isVisible();
    }

    public String getClientType() {
        return this.clientType.getSelectedItem().toString();
    }

    public String getTcmLevel() {
        return tcmLevelCombo.getSelectedItem().toString();
    }

    /**
     * Hides the primary state for a TCM facility on a supporting card.
     *
     * @return true if the primary state was hidden
     */
    private boolean handlePrimaryStateForTCM() {
        // Hides the primary state for TCM types, except on a TRM with card type TYPE4, a TRM with
        // card type TYPE7 whose equipment is not TYPE7, or a USSM with card type TYPE3 or TYPE4.
        // When it is hidden, the secondary states offered are those the parent lists for the
        // selected type.
        Object selObject = this.facililtyTypeCombo.getSelectedItem();
        if (selObject != null && selObject.toString().startsWith("TCM")) {
            // Hide the primary state if it is not already hidden
            ParentData parentData = parentModel.getParentData(parentAid);
            String eqpType = parentData.cardType;
            if (eqpType != null) {
                EquipmentI equipment =
                        ((GenericFacilityController) this.parentModel).getEquipment();
                boolean isValidCard = eqpType != null
                        && (!isEquimentType("TRM")
                                || !eqpType.equals("TYPE4")
                                        && (!eqpType.equals("TYPE7") || "TYPE7"
                                                .equals(EquipmentAndFacilityUtil.getType(equipment))))
                        && (!isEquimentType("USSM") || !eqpType.equals("TYPE3") && !eqpType.equals("TYPE4"));
                if (isValidCard) {
                    this.primaryStateCombo.setVisible(false);
                    this.primaryStateLabel.setVisible(false);
                    // Get Secondary State for tcmp
                    ParentData parentInfo = parentModel.getParentData(parentAid);
                    secStatePanel.setSecondaryStates(parentInfo.getSupportedSecondaryStates(selObject));
                    return true; // Valid TCM

                }
            }
        }
        // Non-TCM types, missing card data and the excluded cards all show the primary state.
        this.primaryStateCombo.setVisible(true);
        this.primaryStateLabel.setVisible(true);
        return false;
    }

    // YES fills the name with the computed child AID and keeps it read-only; NO clears and
    // disables it. The AID is built first in both cases, so a rate must be selected.
    private void handleGEPNameState() {
        String aid = this.getAid();
        if (this.gepComboBox.getModel().getSelectedItem().toString().equalsIgnoreCase("YES")) {
            this.gepNameTextField.setEnabled(true);
            this.gepNameTextField.setText(aid);
            this.gepNameTextField.setEditable(false);
        } else {
            this.gepNameTextField.setEnabled(false);
            this.gepNameTextField.setText("");
        }
    }

    public boolean isGEPEnabled() {
        boolean output = false;
        if (null != this.gepComboBox) {
            output =
                    this.gepComboBox.getModel().getSelectedItem().toString()
                            .equalsIgnoreCase("YES");
        }
        return output;
    }

    public boolean isGEPVisible() {
        return this.gepComboBox.isVisible();
    }

    // Returns the name only for YES with an enabled, non-blank field; otherwise null.
    public String getGEPName() {
        String output = null;
        if (this.gepComboBox.getModel().getSelectedItem().toString().equalsIgnoreCase("YES")) {
            if (this.gepNameTextField.isEnabled()) {
                if (null != this.gepNameTextField.getText()
                        && this.gepNameTextField.getText().trim().length() != 0) {
                    output = this.gepNameTextField.getText();
                }
            }
        }
        return output;
    }

    public boolean isToleranceEnabled() {
        return this.toleranceField.isVisible();
    }

    // Returns the tolerance as Double.toString text, so 100 comes back as 100.0. Text that does
    // not parse is logged and returned as typed, and a hidden or blank field gives null.
    public String getTolerance() {
        String ct = null;
        if (this.toleranceField.isVisible()
                && (null != this.toleranceField.getText() && this.toleranceField.getText().trim().length() != 0)) {
            ct = this.toleranceField.getText().trim();
	    try {
		    Double tolerance = Double.parseDouble(ct);
		    return tolerance.toString();
            } catch (NumberFormatException nfe) {
                Context.logError("Unable to parse parameter Tolerance : " + ct);
            }
        }
        return ct;
    }

    public boolean isBitRateEnabled() {
        return this.bitRateTextFiled.isVisible();
    }

    public boolean isOduFlexClientTypeEnabled() {
        return this.oduFlexClientTypeComboBox.isVisible();
    }

    public String getOduFlexClientType() {
        String ct = null;
        // Key of the selected Constant while the combo is shown, otherwise null.
        if (this.oduFlexClientTypeComboBox.isVisible()
                && (null != this.oduFlexClientTypeComboBox.getModel().getSelectedItem().toString() && this.oduFlexClientTypeComboBox.getModel()
                        .getSelectedItem().toString().trim().length() != 0)) {
            ct = ((Constant) oduFlexClientTypeComboBox.getModel().getSelectedItem()).getKey();
        }
        return ct;
    }

    public BigDecimal getBitRate() {

        String ct = null;
        BigDecimal bitRate = null;
        // BigDecimal of the trimmed text; new BigDecimal throws NumberFormatException for text
        // that is not a number. A hidden or blank field gives null.
        if (bitRateTextFiled.isVisible() && bitRateTextFiled.getText() != null &&
            bitRateTextFiled.getText().trim().length() != 0) {
            ct = bitRateTextFiled.getText().trim();
            bitRate = new BigDecimal(ct);
        }
        return bitRate;
    }

    public String getFlexType() {
        String flexType = null;
        // Key of the selected Constant while the flex type combo is shown, otherwise null.
        if (oduFlexTypeCombo.isVisible() && oduFlexTypeCombo.getModel().getSelectedItem().toString() != null &&
            oduFlexTypeCombo.getModel().getSelectedItem().toString().trim().length() != 0) {
            flexType = ((Constant) oduFlexTypeCombo.getModel().getSelectedItem()).getKey();
        }
        return flexType;
    }

    /**
     * <P> This method sets the panel borders and messages depending upon the inputs provided. </P>
     */
    private void setMessage() {

        // Builds the required-count argument. On a TRM TYPE2 card a flexible model reads min or
        // num, elsewhere min to num, and a fixed model gives just num; with 2 and 8 that is 2 to
        // 8.
        Object[] args = new Object[1];

        ParentData parentInfo = parentModel.getParentData(parentAid);
        if (null != parentInfo && "TRM".equals(parentInfo.eqpStr) && "TYPE2".equals(parentInfo.cardType)) {
            args[0] = currentOduModel.isFlexible ? (currentOduModel.minNumTimeSlots + " or " +
                currentOduModel.numTimeSlots) : currentOduModel
                .numTimeSlots;
        } else {
            args[0] = (Object)
                (currentOduModel.isFlexible ? (currentOduModel.minNumTimeSlots + " to " +
                    currentOduModel.numTimeSlots) :
                    currentOduModel.numTimeSlots);
        }

        // DS0 and E0 rates get their own border title and message template.
        if (AddChildModel.ODU_RATE.DS0.equals(oduRateCombo.getSelectedItem())) {
            tsAssignmentPanel.setBorder(new TitledBorder(DS0_MAPPING));

            tsNumTimeSlotsField.setText(MessageFormat.format(DS0_CHANNELS_TO_BE_ALLOCATED, args));

        } else if (AddChildModel.ODU_RATE.E0.equals(oduRateCombo.getSelectedItem())) {
            tsAssignmentPanel.setBorder(new TitledBorder(E0_MAPPING));

            tsNumTimeSlotsField.setText(MessageFormat.format(E0_CHANNELS_TO_BE_ALLOCATED, args));

        } else {
            // The tributary slot title is restored here, replacing a DS0 or E0 title set earlier.
            tsAssignmentPanel.setBorder(new TitledBorder("Tributary Slot Assignment"));
            tsNumTimeSlotsField.setText(MessageFormat.format(TRIBUTARY_SLOT_TO_BE_ALLOCATED, args));

        }
    }

    public boolean isAutoPatentCreationSupported() {

        // False when no model has been built yet.
        return currentOduModel != null ? currentOduModel.isAutoParentSupport : false;
    }

    /**
     * Parent rate.
     *
     * @return the string
     */
    public String getParentRate() {

        // Name of the parent rate constant, or an empty string when there is no parent data.
        ParentData parentInfo = parentModel.getParentData(parentAid);
        return (null != parentInfo ? parentInfo.parentRate.name() : "");
    }

    /**
     * @param parent ParentData
     * @return true if any ODU CTP sibling is provisioned manually
     */
    private boolean isODUManuallyProvisoned(ParentData parent) {

        // True as soon as one ODU CTP sibling has tsprov MANUAL, in any letter case.
        boolean output = Boolean.FALSE;
        List<SiblingData> siblingList = parent.getAllOduCtpSiblings();

        for (SiblingData sibling : siblingList) {
            if ("MANUAL".equalsIgnoreCase(sibling.tsprov)) {
                output = Boolean.TRUE;
                break;
            }
        }
        return output;
    }

    public boolean areExtraComponentsEnabled() {

        // True if any extra row other than SECONDARY_STATE has a visible label, checking every
        // facility type's list.
        for (Map.Entry<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>> entry : facilityTypeExtraAttributesMap
            .entrySet()) {
            for (ExtraAttribute attribute : entry.getValue()) {
                if ((!"SECONDARY_STATE".equals(attribute.getParam().getKey()) && attribute.getLabel().isVisible())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * <P> This method checks for combo box and text field visibility. If the textfields and
     * combo-boxes are visible, then the method asks for the values in it. Also it populates the key
     * value pair as per information entered/selected. </P>
     *
     * @return keyValuePair key-value map.
     */
    public Map<String, Constant> getExtraComponentValues() {

        // Collects the visible extra components of the selected type by parameter key: combo items
        // as Constant (wrapped when they are not one), text as Constant, and the filter combo
        // selection of a SearchComboBoxPanel. SECONDARY_STATE is left out.
        Map<String, Constant> componentValues = new HashMap<>();

        String selectedFacilityType = getFacilityType();
        for (Map.Entry<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>> entry : facilityTypeExtraAttributesMap
            .entrySet()) {
            if (entry.getKey().toString().equals(selectedFacilityType)) {
                if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                    for (ExtraAttribute attribute : entry.getValue()) {
                        if ("SECONDARY_STATE".equals(attribute.getParam().getKey())) {
                            continue;
                        }
                        JComponent component = attribute.getComponent();
                        if (!component.isVisible()) {
                            continue;
                        }
                        String param = attribute.getParam().getKey();
                        if (component instanceof JComboBox && ((JComboBox) component).isVisible()) {
                            Constant value = null;
                            if (((JComboBox) component).getSelectedItem() instanceof Constant) {
                                value = (Constant) ((JComboBox) component).getSelectedItem();
                            } else {
                                value = new Constant(((JComboBox) component).getSelectedItem().toString());
                            }
                            componentValues.put(param, value);
                        } else if (component instanceof JTextField && ((JTextField) component).isVisible()) {
                            String value = ((JTextField) component).getText();
                            componentValues.put(param, new Constant(value));
                        } else if (component instanceof SearchComboBoxPanel) {
                            Constant value = (Constant) ((SearchComboBoxPanel) component).getFilterComboBox().getSelectedItem();
                            componentValues.put(param, value);
                        }
                    }
                }
            }
        }

        return componentValues;
    }

    // Maps each extra combo, text field or SearchComboBoxPanel of the selected type by parameter
    // key, visible or not; other component kinds are left out.
    public Map<String, JComponent> getExtraComponents() {

        Map<String, JComponent> componentValues = new HashMap<>();

        String selectedFacilityType = getFacilityType();
        for (Map.Entry<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>> entry : facilityTypeExtraAttributesMap
            .entrySet()) {
            if (entry.getKey().toString().equals(selectedFacilityType)) {
                if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                    for (ExtraAttribute attribute : entry.getValue()) {
                        JComponent component = attribute.getComponent();
                        if (component instanceof JComboBox) {
                            componentValues.put(attribute.getParam().getKey(), (JComboBox) component);
                        } else if (component instanceof JTextField) {
                            componentValues.put(attribute.getParam().getKey(), (JTextField) component);
                        } else if (component instanceof SearchComboBoxPanel) {
                            componentValues.put(attribute.getParam().getKey(),
                                (SearchComboBoxPanel) component);
                        }
                    }
                }
            }
        }

        return componentValues;
    }

    // Labels of the selected type's extra rows by key, SECONDARY_STATE included.
    public Map<String, JLabel> getExtraLabelComponents() {

        Map<String, JLabel> componentValues = new HashMap<>();

        String selectedFacilityType = getFacilityType();
        for (Map.Entry<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>> entry : facilityTypeExtraAttributesMap
            .entrySet()) {
            if (entry.getKey().toString().equals(selectedFacilityType)) {
                if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                    for (ExtraAttribute attribute : entry.getValue()) {
                        JLabel component = attribute.getLabel();
                        componentValues.put(attribute.getParam().getKey(), component);
                    }
                }
            }
        }

        return componentValues;
    }

    void handleTribSlots(ArrayList<UsageHolder> usageHolders) {

        // Appends an unavailable STS1 holder that marks the even slots from numts - 9 to numts +
        // 10 and sets its count to 0; with numts 50 that blocks 42, 44 and so on up to 60. size is
        // the new holder's index.
        int size = usageHolders.size();
        UsageHolder usageHolder = new UsageHolder("STS1");
        usageHolder.setUnavailable(true);
        usageHolders.add(usageHolder);

        ParentData parentInfo = parentModel.getParentData(parentAid);
        int numts = parentInfo.numts;
        // mark the even time slots around the parent's slot count on the added holder
        for (int a = numts - 9; a <= numts + 10; a++) {
            if (a % 2 == 0) {
                usageHolders.get(size).setStartingTimeslotsAndInfoMaps(new Integer(a), null);
            }
        }
        usageHolders.get(size).setNum(0);
    }


    // Null when the type has no such parameter.
    public JComponent getExtraComponent(AddChildModel.FACILITY_TYPE facType, Object param) {

        ExtraAttribute extraComponent = getExtraAttribute(facType, param);
        if (extraComponent != null) {
            return extraComponent.getComponent();
        }
        return null;
    }

    // Accepts a ConstantI, or any object whose text is wrapped in a new Constant, and returns the
    // first attribute of the type whose param equals it. Returns null when the type has no list or
    // nothing matches.
    private ExtraAttribute getExtraAttribute(AddChildModel.FACILITY_TYPE facType, Object param) {

        ExtraAttribute extraComponent = null;

        if (facType != null && param != null && facilityTypeExtraAttributesMap != null
            && facilityTypeExtraAttributesMap
            .get(facType) != null) {
            ConstantI paramConstant;
            if (param instanceof ConstantI) {
                paramConstant = (ConstantI) param;
            } else {
                paramConstant = new Constant(param.toString());
            }
            Optional<ExtraAttribute> extAttrOptional = facilityTypeExtraAttributesMap.get(facType).stream()
                .filter(extAttribute -> paramConstant.equals(extAttribute.getParam())).findFirst();
            if (extAttrOptional.isPresent()) {
                extraComponent = extAttrOptional.get();
            }
        }
        return extraComponent;
    }

    // Parameters not found for the type are skipped.
    public <T> void setEnabledExtraAttribute(AddChildModel.FACILITY_TYPE facType, boolean flag, T... params) {

        if (params != null) {

            Stream.of(params).forEach(param -> {
                ExtraAttribute extraComponent = getExtraAttribute(facType, param);
                if (extraComponent != null) {
                    extraComponent.setEnabled(flag);
                }
            });
        }
    }

    // Parameters not found for the type are skipped.
    public <T> void setVisibleExtraAttributes(AddChildModel.FACILITY_TYPE facType, boolean flag, T... params) {

        if (params != null) {

            Stream.of(params).forEach(param -> {
                ExtraAttribute extraComponent = getExtraAttribute(facType, param);
                if (extraComponent != null) {
                    extraComponent.setVisible(flag);
                }
            });
        }
    }

    /**
     * Gets the facility type main Extra Attributes map
     *
     * @return Map<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>>
     */
    public Map<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>> getFacilityTypeExtraAttributesMap() {

        // Returns the live map, so changes made by callers affect this panel.
        return facilityTypeExtraAttributesMap;
    }

    /**
     * Gets the parent model.
     *
     * @return the parentModel
     */
    public ParentModel getParentModel() {

        return parentModel;
    }

    /**
     * Updates the payloadselector object in add child dialog panel with parent specific selector
     */
    private void updatePayloadSelectedWithSpecificController(AddChildPanel addChildPanel) {

        // Only GenericFacilityController parents take part.
        if (parentModel instanceof GenericFacilityController) {
            final GenericFacilityController parentController = (GenericFacilityController) parentModel;
            parentController.updatePayloadSelector(addChildPanel);
        }
    }

    // Only GenericFacilityController parents take part; called last in refreshChildModel.
    private void handleAddChildPanelRefreshWithSpecificControllers(AddChildPanel addChildPanel) {

        if (parentModel instanceof GenericFacilityController) {
            final GenericFacilityController parentController = (GenericFacilityController) parentModel;
            parentController.refreshAddChildDialogPanel(addChildPanel);
        }
    }

    // Other parent models get an empty string, which makes populateExtraComponents skip the
    // OTN-specific lookup.
    private String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType,
                                                          ParentData parentData) {

        if (parentModel instanceof GenericFacilityController) {
            final GenericFacilityController parentController = (GenericFacilityController) parentModel;
            return parentController.getSpecificToFetchChildExtraComponents(facilityType, parentData);
        }
        return "";
    }

    /**
     * Gets the parent rate combobox.
     *
     * @return the parent rate combobox.
     */
    public JComboBox getPRateCombo() {

        return pRateCombo;
    }

    /**
     * Gets the supporting tp combobox.
     *
     * @return the supporting tp combobox.
     */
    public JComboBox getSupptpCombo() {

        return supptpCombo;
    }

    /**
     * Sets the visible pRateCombo and Label.
     *
     * @param flag the flag, for visible/invisible.
     */
    public void setVisiblePRateComboAndLabel(boolean flag) {

        this.pRateLabel.setVisible(flag);
        this.pRateCombo.setVisible(flag);
    }

    /**
     * Sets the visible supptpCombo and Label.
     *
     * @param flag the flag, for visible/invisible.
     */
    public void setVisibleSupptpComboAndLabel(boolean flag) {

        this.supptpLabel.setVisible(flag);
        this.supptpCombo.setVisible(flag);
    }

    public String getParentAID() {

        return parentAid;
    }

    /**
     * Gets the TS assignment panel.
     *
     * @return the TS assignment panel.
     */
    public JPanel getTSAssignmentPanel() {

        return tsAssignmentPanel;
    }

    /**
     * To get the parent data object.
     *
     * @return Parentdata object.
     */
    public ParentData getParentData() {

        // Looks up the parent data again on every call.
        return parentModel.getParentData(getParentAID());
    }

    /**
     * To get the current odu model.
     *
     * @return addChildModel.
     */
    public AddChildModel getCurrentOduModel() {

        // Null until the first successful refresh.
        return currentOduModel;
    }

    /**
     * Gets the payload selector.
     *
     * @return the payload selector
     */
    public PayloadSelector getPayloadSelector() {

        return payloadSelector;
    }

    /**
     * Returns Boolean value based on if the subrate is succesfully selected or not
     */

    public boolean isSelectorValid() {

        return selectorValid;
    }

    /**
     * This method either adds or remove the secondary state listeners.
     *
     * @param addOrRemove boolean add if true else remove.
     */
    public void addOrRemoveSecStateListeners(boolean addOrRemove) {

        // Only the MT and TS checkboxes are touched; AINS keeps its listeners. Removal and
        // re-adding must be paired so the listener is not registered twice.
        ItemListener secStateListener = secStatePanel.getSecStateListener();
        if (addOrRemove) {
            secStatePanel.getMtCheckBox().addItemListener(secStateListener);
            secStatePanel.getTsCheckBox().addItemListener(secStateListener);
        } else {
            secStatePanel.getMtCheckBox().removeItemListener(secStateListener);
            secStatePanel.getTsCheckBox().removeItemListener(secStateListener);
        }

    }

	
}
