/*
 * Swing panel for the select-shelf step, with a Source combo of the controller's shelves, a 0 to
 * 254 target ID list and a Save button, built by initComponents through lazy getters. Pressing
 * Save hands the combo's shelf to StepModel.getSourceShelfData, which retrieves data and later
 * reads this view's selections back through the two accessors. validateScreen keeps Save disabled
 * once a source shelf is stored in ReconfigToolCommon or while no real shelf is selected. It runs
 * again on each combo selection, refresh and initialization.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.selectShelf;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Step selects the shelfId to change.
 */
public class StepView extends JPanel implements ReconfigInterface {

	private static final long serialVersionUID = 1L;

	private ReconfigController reconfigController = null;

	/**
	 * Created in the constructor with a reference back to this view, so the model can read the
	 * selections.
	 */
	private StepModel stepModel = null;

	private JScrollPane instrScrollPane;
	private JEditorPane instrTextPane;
	private JButton saveButton;
	private JComboBox sourceComboBox;
	private JLabel sourceLabel;
	private JScrollPane toShelfIdScrollPane;
	private JList toShelfIdSelectionList;
	private JLabel toShelfIdLabel;

	public StepView(ReconfigController controller) {
		reconfigController = controller;
		stepModel = new StepModel(controller, this);
	}

	/**
	 * Calls removeAll before rebuilding, so initializeStep can run more than once. The lazy
	 * getters reuse the existing button, label, instructions and combo, so the Save action
	 * listener is not added twice. The target list, its scroll pane and its label are new each
	 * time, which discards any earlier target selection.
	 */
	private void initComponents() {
		removeAll();

		setPreferredSize(new Dimension(600, 400));

		getSaveButton();

		getSourceLabel();


		getInstrScrollPane();

		getSourceComboBox();

		toShelfIdScrollPane = new JScrollPane();
		toShelfIdSelectionList = new JList();
		toShelfIdLabel = new JLabel();

		// Basic Settings
		toShelfIdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		toShelfIdLabel.setText("To Shelf ID:");

		// Single Selector
		toShelfIdSelectionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		toShelfIdSelectionList.setToolTipText("Select To Shelf ID from List");
		// Logic to populate shelf ids from 0 to 254.
		String shelfIds[] = new String[255];
		for (int i=0;i<255;i++){
			shelfIds[i]= Integer.toString(i);
		}
		// A combo box model serves as the list's model, since DefaultComboBoxModel is also a
		// ListModel.
		DefaultComboBoxModel shelfIdModel = new DefaultComboBoxModel(shelfIds);
		toShelfIdSelectionList.setModel(shelfIdModel);


		// Layouts
		toShelfIdScrollPane.setViewportView(toShelfIdSelectionList);

		// Horizontally, the source label, combo, target label and target list share one row, with
		// fixed gaps of 77 and 137 pixels and the instructions spanning the width above.
		// Vertically, the instructions are 106 pixels high, the row starts 63 pixels below them
		// and the list is 76 pixels high.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout
				.setHorizontalGroup(layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								layout
										.createSequentialGroup()
										.addGroup(
												layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addGroup(
																GroupLayout.Alignment.TRAILING,
																layout
																		.createSequentialGroup()
																		.addGap(
																				77,
																				77,
																				77)
																		.addComponent(
																				sourceLabel,
																				GroupLayout.PREFERRED_SIZE,
																				42,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				sourceComboBox,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addGap(
																				137,
																				137,
																				137)
																		.addComponent(
																				toShelfIdLabel,
																				GroupLayout.PREFERRED_SIZE,
																				81,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				toShelfIdScrollPane,
																				GroupLayout.PREFERRED_SIZE,
																				42,
																				GroupLayout.PREFERRED_SIZE)
																		.addGap(
																				0,
																				224,
																				Short.MAX_VALUE))
														.addGroup(
																layout
																		.createSequentialGroup()
																		.addContainerGap()
																		.addComponent(
																				instrScrollPane)))
										.addContainerGap()));
		layout
				.setVerticalGroup(layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(
												instrScrollPane,
												GroupLayout.PREFERRED_SIZE,
												106,
												GroupLayout.PREFERRED_SIZE)
										.addGap(63, 63, 63)
										.addGroup(
												layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addGroup(
																layout
																		.createParallelGroup(
																				GroupLayout.Alignment.BASELINE,
																				false)
																		.addComponent(
																				 sourceComboBox)
																		.addComponent(
																				sourceLabel))
														.addComponent(
																toShelfIdScrollPane,
																GroupLayout.PREFERRED_SIZE,
																76,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																toShelfIdLabel))
										.addContainerGap(111, Short.MAX_VALUE)));
	}

	/**
	 * Replaces the combo model with one built from the current shelves; a new DefaultComboBoxModel
	 * selects its first entry. If nothing has been saved yet, it also scrolls the target list to
	 * the top and clears its selection. It needs initializeStep to have run first, because the
	 * scroll pane and list are built there.
	 */
	public void refreshScreen() {
		sourceComboBox.setModel(new DefaultComboBoxModel(stepModel
				.getSourceShelves()));

		if (stepModel.getSourceShelf() == null) {
			JViewport jv = toShelfIdScrollPane.getViewport();
			jv.setViewPosition(new Point(0, 0));
			toShelfIdSelectionList.clearSelection();
		}

		Date date = Calendar.getInstance().getTime();
		reconfigController.getRefreshPanel().setDate(date);

		// Validate everything!
		validateScreen();
	}

	public void refreshButtons() {
		reconfigController.addButton(saveButton);
	}
	
	/**
	 * initComponents must run before validateScreen, which uses saveButton and sourceComboBox.
	 */
	public void initializeStep(ReconfigController aReconfigContainer) {
		initComponents();
		repaint();
		//The following call is needed to ensure the correct tool tip
		//will be displayed when first arriving at this step.
		validateScreen();
	}
	
	public void closeDialogs() {
		// none
	}

	/**
	 * A stored source shelf takes priority: Save is then disabled whatever the combo shows, so the
	 * shelf cannot be saved again on this step.
	 */
	public void validateScreen() {
		// Before anything else, check if we're already done.
		ReconfigToolCommon toolCommon = (ReconfigToolCommon) reconfigController
				.getReconfigCommon();
		String toolTipText = null;

		if (toolCommon.getSourceShelf() != null) {
			toolTipText = "Source shelf already saved";
		}
		
		if (toolTipText != null) {
			saveButton.setEnabled(false);
			saveButton.setToolTipText(toolTipText);
			return;
		}
		


		// The empty string is the single entry that StepModel.getSourceShelves returns when the
		// controller has no shelves.
		if (sourceComboBox == null
				|| sourceComboBox.getSelectedItem().equals("")) {
			toolTipText = "Source shelf unavailable or not selected";
			
			saveButton.setEnabled(false);
			saveButton.setToolTipText(toolTipText);
			
			return;
		}

		saveButton.setEnabled(true);
		saveButton.setToolTipText(null);
		
	}

	/**
	 * Save only starts retrieval. The selection is stored later in StepModel, once rtrvAllData
	 * completes and validation passes.
	 */
	private void processSaveButton() {
		stepModel.getSourceShelfData(sourceComboBox.getSelectedItem()
				.toString());
	}

	/**
	 * Initialized as a field, so it exists before getSourceComboBox registers it. Only SELECTED
	 * events re-validate; the DESELECTED event that also comes with each change is ignored.
	 */
	ItemListener shelfSelectionListener = new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				validateScreen();
			}
		}
	};

	private JButton getSaveButton() {
		if (saveButton == null) {
			final String label = "Save shelf";
			saveButton = new JButton();
			saveButton.setText(label);
			// Logs the click using the button's label before starting retrieval.
			saveButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg(label);
					processSaveButton();
				}
			});
		}
		return saveButton;
	}

	private JLabel getSourceLabel() {
		if (sourceLabel == null) {
			sourceLabel = new JLabel();
			sourceLabel.setFont(new Font("Tahoma", 0, 12));
			sourceLabel.setText("Source:");
			sourceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return sourceLabel;
	}

	/**
	 * Public because StepModel reads the current selection through it. The first call also fills
	 * the combo from getSourceShelves.
	 */
	public JComboBox getSourceComboBox() {
		if (sourceComboBox == null) {
			sourceComboBox = new JComboBox();
			sourceComboBox.addItemListener(shelfSelectionListener);
			sourceComboBox.setModel(new DefaultComboBoxModel(stepModel
					.getSourceShelves()));

		}
		return sourceComboBox;
	}

	/**
	 * The instructions are built as an HTML bulleted list and shown in the pane that
	 * Utils.getInstructionPane returns.
	 */
	private JScrollPane getInstrScrollPane() {
		if (instrScrollPane == null) {
			instrScrollPane = new JScrollPane();
			instrScrollPane.setBorder(null);
			if (instrTextPane == null) {

				StringBuffer tempStringBuffer = new StringBuffer();
				tempStringBuffer.append(
						"<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">")
						.append("<li>")
						.append(
								"Site Manager must be logged into shelf to be selected.")
						.append("</li>").append("<li>").append(
								"Select a shelf from the Source drop-down list.").append(
								"</li>").append("<li>").append(
								"Select a new Shelf ID to apply from the To ShelfID list.").append(
										"</li>")
								.append("<li>")
								.append(
										"Click on the 'Save shelf' button to save your selection.")
								.append("</li>").append("<li>").append(
										"Once you leave this screen you will not be allowed to resave the shelf ")
								.append(
										"unless you relaunch the tool and restart the procedure from step 1.")
								.append("</li>").append("</ul>");
				instrTextPane = Utils
						.getInstructionPane(tempStringBuffer.toString());
				instrTextPane.setText(tempStringBuffer.toString());
			}

			instrScrollPane.setViewportView(instrTextPane);
		}
		return instrScrollPane;
	}

	/**
	 * Returns null until initComponents has run.
	 */
	JList getToShelfIdSelectionList() {
		return toShelfIdSelectionList;
	}

}
