package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.common.widgets.BasicToolTipRenderer;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.LongFilterDocument;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class SystemEditDialog extends JBusyDialog implements
		InformationAdapter {

	/**
	 * Both flags start true, so OK stays enabled until a field is validated and fails.
	 */
	private boolean raiseTimeOkButtonController = true;
	private boolean clearTimeOkButtonController = true;

	private int cb_Width = 185;
	private InformationTabController controller = null;

	private JTextField lfaRaiseTimeTextField;
	private JTextField lfaClearTimeTextField;
	private int lfaTimeText_wd = 30;

	private JComboBox otnPathWtrComboBox;

	private JComboBox lineFlappingAlarmComboBox;
	private JComboBox lfaThresholdsComboBox;
	private JComboBox eth10GMappingComboBox;

	private JComboBox autoRouteDefComboBox;
	private JScrollPane scrollPane;

	/*
	 * for Path AIS Insert
	 */
	private String paisInsert = "";
	private String pathAISSelected = "";

	/*******
	 * for Path Switch Criteria
	 */
	private JComboBox pathSwitchEventComboBox = null;
	private String pathSwitchSelected = "";
	private String alarmInfoSelected = "";

	private String psCriteria = "";

	private JComboBox sdhComboBox = null;

	/**
	 * Created once on first call and reused after that. The controller must already be set because
	 * the items come from its model. Items are added in domain order, so combo index i matches
	 * allValues[i].
	 */
	JComboBox getPathSwitchEventComboBox() {
		if (pathSwitchEventComboBox == null) {
			pathSwitchEventComboBox = new JComboBox();
			pathSwitchEventComboBox.setPreferredSize(new Dimension(cb_Width,
					21));

			for (int i = 0; i < controller.getGenSysModel().PATH_SWITCH_EVENT_DOMAIN.allValues.length; i++) {
				pathSwitchEventComboBox.addItem(controller.getGenSysModel()
						.PATH_SWITCH_EVENT_DOMAIN.allValues[i]);
			}

		}

		return pathSwitchEventComboBox;
	}

	private String getPathSwitchSelectedCriteria() {
		return pathSwitchSelected;
	}

	private String getAlarmInfoSelectedCriteria() {
		return alarmInfoSelected;
	}

	JComboBox getSDTHcomboBox() {
		if (sdhComboBox == null) {
			sdhComboBox = new JComboBox();
			sdhComboBox.setPreferredSize(new Dimension(cb_Width, 21));
			// Adds five entries, "1 x 10^ -5" through "1 x 10^ -9", in that order.
			for (int i = 5; i <= 9; i++) {
				sdhComboBox.addItem("1 x 10^ -" + Integer.toString(i));
			}
			// Only three of the five entries show at once. The rest scroll.
			sdhComboBox.setMaximumRowCount(3);
		}
		return sdhComboBox;
	}

	/**
	 * Created once on first call and reused after that. The controller must be set first. Item
	 * order follows supported_otnpath_wtr_list.allValues.
	 */
	JComboBox getOtnPathWtrComboBox() {

		if (otnPathWtrComboBox == null) {
			otnPathWtrComboBox = new JComboBox();
			otnPathWtrComboBox.setPreferredSize(new Dimension(cb_Width, 21));
			int supportedOtnPathWtrNo = controller.getGenSysModel().supported_otnpath_wtr_list.allValues.length;
			for (int i = 0; i < supportedOtnPathWtrNo; i++) {
				otnPathWtrComboBox
						.addItem(controller.getGenSysModel().supported_otnpath_wtr_list.allValues[i]);
			}

			otnPathWtrComboBox.setToolTipText(nib
					.getStringSafely("Tooltip.OTNPATHWTR"));
		}

		return otnPathWtrComboBox;
	}

	/**
	 * Created once on first call and reused after that. The controller must be set first. Item
	 * order follows LFA_ENABLE_DOMAIN.allValues.
	 */
	JComboBox getLineFlappingAlarmComboBox() {

		if (lineFlappingAlarmComboBox == null) {
			lineFlappingAlarmComboBox = new JComboBox();
			lineFlappingAlarmComboBox.setPreferredSize(new Dimension(
					cb_Width, 21));
			int supportedlineFlappingAlarmNo = controller.getGenSysModel().LFA_ENABLE_DOMAIN.allValues.length;
			for (int i = 0; i < supportedlineFlappingAlarmNo; i++) {
				lineFlappingAlarmComboBox
						.addItem(controller.getGenSysModel().LFA_ENABLE_DOMAIN.allValues[i]);
			}
			lineFlappingAlarmComboBox.setToolTipText(nib
					.getStringSafely("ToolTip.LFAENABLE"));
		}
		return lineFlappingAlarmComboBox;
	}

	/**
	 * Created once on first call and reused after that. The controller must be set first. Item
	 * order follows supported_lfaThreshold_list.allValues.
	 */
	JComboBox getLFAThresholdComboBox() {

		if (lfaThresholdsComboBox == null) {
			lfaThresholdsComboBox = new JComboBox();
			lfaThresholdsComboBox.setPreferredSize(new Dimension(cb_Width,
					21));
			int supportedLfaTsholdsNo = controller.getGenSysModel().supported_lfaThreshold_list.allValues.length;
			for (int i = 0; i < supportedLfaTsholdsNo; i++) {
				lfaThresholdsComboBox
						.addItem(controller.getGenSysModel().supported_lfaThreshold_list.allValues[i]);
			}
			lfaThresholdsComboBox.setToolTipText(nib
					.getStringSafely("Tooltip.LFATHRESHOLD"));
		}
		return lfaThresholdsComboBox;
	}

	JComboBox getEth10GMappingComboBox() {

		if (eth10GMappingComboBox == null) {
			eth10GMappingComboBox = new JComboBox();
			eth10GMappingComboBox.setPreferredSize(new Dimension(cb_Width,
					21));
			eth10GMappingComboBox.setToolTipText(nib
					.getStringSafely("Tooltip.ETH10GMAPPING"));

			// The tooltip list is filled in the same loop as the items, so tooltip i belongs to
			// combo item i.
			ArrayList<String> eth10gToolTipList = new ArrayList<String>();

			int supportedEth10GMappingNo = controller.getGenSysModel().ETH10G_MAPPING_DOMAIN.allValues.length;
			for (int i = 0; i < supportedEth10GMappingNo; i++) {
				eth10GMappingComboBox
						.addItem(controller.getGenSysModel().ETH10G_MAPPING_DOMAIN.allValues[i]);
				eth10gToolTipList
						.add(controller.getGenSysModel().ETH10G_MAPPING_DOMAIN.allValues[i].display);
			}

			BasicToolTipRenderer eth10gRenderer = new BasicToolTipRenderer(
					eth10gToolTipList);

			eth10GMappingComboBox.setRenderer(eth10gRenderer);
		}
		return eth10GMappingComboBox;
	}

	JTextField getlfaClearTimeField() {
		if (lfaClearTimeTextField == null) {
			lfaClearTimeTextField = new JTextField();
			lfaClearTimeTextField.setPreferredSize(new Dimension(
					lfaTimeText_wd, 21));
			LongFilterDocument doc = new LongFilterDocument();
			// Input is limited to three characters, which bounds the value checked by
			// validateLFATextField.
			doc.setMaxChars(3);

			lfaClearTimeTextField.setDocument(doc);
			lfaClearTimeTextField.setToolTipText(nib
					.getStringSafely("Tooltip.LFACLEARTIME"));
			lfaClearTimeTextField.addFocusListener(new FocusListener() {

				public void focusLost(FocusEvent e) {
					validateLFATextField(lfaClearTimeTextField, false);
				}

				public void focusGained(FocusEvent e) {
				}
			});

			// Revalidates on every key release so the red text and the OK state follow each edit,
			// not just focus loss.
			lfaClearTimeTextField.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					validateLFATextField(lfaClearTimeTextField, false);
				}
			});
		}

		return lfaClearTimeTextField;
	}

	private void validateLFATextField(
			JTextField lfaTimeRangeTextField, boolean isRaiseTimeController) {

		// Accepts only whole numbers from 30 to 600 inclusive. Empty text also counts as invalid.
		// For example, "25" and "601" turn red and block OK, while "30" and "600" pass. The
		// field's document caps input at three characters, so the largest possible value is 999.
		if (lfaTimeRangeTextField != null
				&& (lfaTimeRangeTextField.getText().isEmpty()
						|| (Integer.parseInt(lfaTimeRangeTextField.getText()) < 30)
						|| (Integer.parseInt(lfaTimeRangeTextField.getText()) > 600))) {
			if (isRaiseTimeController) {
				raiseTimeOkButtonController = false;
			} else {
				clearTimeOkButtonController = false;
			}
			lfaTimeRangeTextField.setForeground(Color.RED);

		} else {
			lfaTimeRangeTextField.setForeground(Color.BLACK);
			if (isRaiseTimeController) {
				raiseTimeOkButtonController = true;
			} else {
				clearTimeOkButtonController = true;
			}

		}
		// OK is enabled only while both LFA fields were last found valid. Each field keeps its own
		// flag, so correcting one field does not re-enable OK while the other is still out of
		// range.
		if (raiseTimeOkButtonController && clearTimeOkButtonController) {
			getOKButton().setEnabled(true);
		} else {
			getOKButton().setEnabled(false);
		}
	}

	JTextField getlfaRaiseTimeField() {
		if (lfaRaiseTimeTextField == null) {
			lfaRaiseTimeTextField = new JTextField();
			lfaRaiseTimeTextField.setPreferredSize(new Dimension(
					lfaTimeText_wd, 21));
			LongFilterDocument doc = new LongFilterDocument();
			// Input is limited to three characters, which bounds the value checked by
			// validateLFATextField.
			doc.setMaxChars(3);
			lfaRaiseTimeTextField.setDocument(doc);
			lfaRaiseTimeTextField.setToolTipText(nib
					.getStringSafely("Tooltip.LFARAISETIME"));
			lfaRaiseTimeTextField.addFocusListener(new FocusListener() {
				public void focusLost(FocusEvent e) {
					validateLFATextField(lfaRaiseTimeTextField, true);
				}

				public void focusGained(FocusEvent e) {
				}
			});

			// Revalidates on every key release so the red text and the OK state follow each edit,
			// not just focus loss.
			lfaRaiseTimeTextField.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					validateLFATextField(lfaRaiseTimeTextField, true);
				}
			});
		}
		return lfaRaiseTimeTextField;
	}

	/**
	 * Created once on first call and reused after that. The controller must be set first. Item
	 * order follows AUTO_ROUTE_DEF_DOMAIN.allValues.
	 */
	public JComboBox getAutoRouteDefComboBox() {
		if (autoRouteDefComboBox == null) {
			autoRouteDefComboBox = new JComboBox();
			autoRouteDefComboBox.setPreferredSize(new Dimension(cb_Width,
					21));
			int autoRouteDefValuesNo = controller.getGenSysModel().AUTO_ROUTE_DEF_DOMAIN.allValues.length;
			for (int i = 0; i < autoRouteDefValuesNo; i++) {
				autoRouteDefComboBox
						.addItem(controller.getGenSysModel().AUTO_ROUTE_DEF_DOMAIN.allValues[i]);
			}
		}
		return autoRouteDefComboBox;
	}

	private void handleException(RuntimeException exception) {
		exception.printStackTrace();
	}

	private void handleHelpButton() {
		com.jalnovel.tnui.help.HelpSystem
				.showHelpFor("tnui.express.r1.editsystem.dialog", this);
	}

	/**
	 * Runtime errors from the help system are printed and not rethrown, so a help failure leaves
	 * the dialog usable.
	 */
	ActionListener helpButtonListener() {
		return new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				try {
					handleHelpButton();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		};
	}

	private void initialize() {
		setName("SystemEditDialog");

		String id = null;
		// With no controller, id stays null and the title is built without a product id.
		if (controller != null) {
			id = controller.getProduct().getId();
		}
		String title = com.jalnovel.common.widgets.WidgetUtilities
				.getDialogTitleWithContext(
						nib.getStringSafely("InfoScr.Title_EditSystem"), id);
		setTitle(title);

		// A scroll pane is used as the content pane so the dialog can be shorter than its packed
		// size.
		setContentPane(getJScroolPane());
		com.jalnovel.tnui.help.HelpSystem.setHelpIDForAll(this,
				"tnui.express.r1.editsystem.dialog");

		// pack() must run first so getSize() returns the preferred size. The height is then cut by
		// 10%, and the int result is truncated: 455 px becomes 409 px. The scroll pane content
		// pane lets the clipped part be reached.
		pack();
		Dimension window = getSize();
		window.height *= .90;
		setSize(window);
		setModal(true);
		setResizable(true);

		com.jalnovel.tnui.widgets.WidgetUtilities.center(
				controller.getFrame(), this);

		// Pressing Enter triggers Cancel rather than OK.
		getRootPane().setDefaultButton(getCancelButton());
	}

	public JScrollPane getJScroolPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setViewportView(getJDialogContentPane());
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}
		return scrollPane;
	}

	/**
	 * Returns true when any flag's checkbox disagrees with paisInsert: checked but missing from
	 * it, or unchecked but present in it. Presence is tested by substring search. As a side effect
	 * it builds the checked flags into pathAISSelected joined by "&". Starting from an empty field
	 * with TIM and PLM checked, the result is "TIM&PLM".
	 */
	private boolean isPathAISInsertChanged() {
		boolean b = false;
		if (getPathAISInsert().getTIMlCheckBox().isSelected()) {

			if (pathAISSelected.trim().length() > 0) {
				pathAISSelected += "&";
			}
			pathAISSelected = "TIM";
			if (paisInsert.indexOf("TIM") == -1) {
				b = true;
			}
		}
		if (!getPathAISInsert().getTIMlCheckBox().isSelected()
				&& (paisInsert.indexOf("TIM") != -1)) {
			b = true;
		}
		if (getPathAISInsert().getUNEQCheckBox().isSelected()) {
			if (pathAISSelected.trim().length() > 0) {
				pathAISSelected += "&";
			}
			pathAISSelected += "UNEQ";
			if (paisInsert.indexOf("UNEQ") == -1) {
				b = true;
			}
		}
		if (!getPathAISInsert().getUNEQCheckBox().isSelected()
				&& (paisInsert.indexOf("UNEQ") != -1)) {
			b = true;
		}
		if (getPathAISInsert().getPLMCheckBox().isSelected()) {
			if (pathAISSelected.trim().length() > 0) {
				pathAISSelected += "&";
			}
			pathAISSelected += "PLM";
			if (paisInsert.indexOf("PLM") == -1) {
				b = true;
			}
		}
		if (!getPathAISInsert().getPLMCheckBox().isSelected()
				&& (paisInsert.indexOf("PLM") != -1)) {
			b = true;
		}

		if (getPathAISInsert().getLosMultiFrame().isSelected()) {
			if (pathAISSelected.trim().length() > 0) {
				pathAISSelected += "&";
			}
			pathAISSelected += "LOM";
			if (paisInsert.indexOf("LOM") == -1) {
				b = true;
			}
		}
		if (!getPathAISInsert().getLosMultiFrame().isSelected()
				&& (paisInsert.indexOf("LOM") != -1)) {
			b = true;
		}
		return b;
	}

	/**
	 * Same comparison as the AIS check, but against psCriteria. The checked criteria are gathered
	 * into pathSwitchSelected joined by "&". Starting from an empty field with only SD and EBER
	 * checked, the result is "SD&EBER".
	 */
	private boolean isPathSwitchCriteriaChanged() {
		boolean b = false;
		if (getPathCriteria().getTIMlCheckBox().isSelected()) {

			if (pathSwitchSelected.trim().length() > 0) {
				pathSwitchSelected += "&";
			}
			pathSwitchSelected = "TIM";
			if (psCriteria.indexOf("TIM") == -1) {
				b = true;
			}
		}
		if (!getPathCriteria().getTIMlCheckBox().isSelected()
				&& (psCriteria.indexOf("TIM") != -1)) {
			b = true;
		}
		if (getPathCriteria().getUNEQCheckBox().isSelected()) {
			if (pathSwitchSelected.trim().length() > 0) {
				pathSwitchSelected += "&";
			}
			pathSwitchSelected += "UNEQ";
			if (psCriteria.indexOf("UNEQ") == -1) {
				b = true;
			}
		}
		if (!getPathCriteria().getUNEQCheckBox().isSelected()
				&& (psCriteria.indexOf("UNEQ") != -1)) {
			b = true;
		}
		if (getPathCriteria().getSDlCheckBox().isSelected()) {
			if (pathSwitchSelected.trim().length() > 0) {
				pathSwitchSelected += "&";
			}
			pathSwitchSelected += "SD";
			if (psCriteria.indexOf("SD") == -1) {
				b = true;
			}
		}
		if (!getPathCriteria().getSDlCheckBox().isSelected()
				&& (psCriteria.indexOf("SD") != -1)) {
			b = true;
		}
		if (getPathCriteria().getPLMCheckBox().isSelected()) {
			if (pathSwitchSelected.trim().length() > 0) {
				pathSwitchSelected += "&";
			}
			pathSwitchSelected += "PLM";
			if (psCriteria.indexOf("PLM") == -1) {
				b = true;
			}
		}
		if (!getPathCriteria().getPLMCheckBox().isSelected()
				&& (psCriteria.indexOf("PLM") != -1)) {
			b = true;
		}

		if (getPathCriteria().getEBERCheckBox().isSelected()) {
			if (pathSwitchSelected.trim().length() > 0) {
				pathSwitchSelected += "&";
			}
			pathSwitchSelected += "EBER";
			if (psCriteria.indexOf("EBER") == -1) {
				b = true;
			}
		}
		if (!getPathCriteria().getEBERCheckBox().isSelected()
				&& (psCriteria.indexOf("EBER") != -1)) {
			b = true;
		}
		if (getPathCriteria().getODUSDCheckBox().isSelected()) {
			if (pathSwitchSelected.trim().length() > 0) {
				pathSwitchSelected += "&";
			}
			pathSwitchSelected += "ODUSD";
			if (psCriteria.indexOf("ODUSD") == -1) {
				b = true;
			}
		}
		if (!getPathCriteria().getODUSDCheckBox().isSelected()
				&& (psCriteria.indexOf("ODUSD") != -1)) {
			b = true;
		}

		return b;
	}
}
