package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.loginToAffected;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.jalnovel.common.widgets.smtable.SMTable;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

/**
 * This panel does the following:
 * 
 *		Present a list of current NEs that is affected by the shelf ID 
 *		change and ask the user to make sure that Site Manager is logged 
 *		into them.
 *
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class StepView extends javax.swing.JPanel 
implements ReconfigInterface {

	private static final long serialVersionUID = 1L;
	private ReconfigController reconfigController = null;
	private StepModel stepModel = null;

	private JScrollPane tableScrollPane;
	private JScrollPane instrScrollPane;
	private JEditorPane instrTextPane;
	private JButton confirmCompletionButton;
	private JButton docFilterButton;
	private JLabel tableTitleLabel;
	private SMTable table;
	private StepTableView tableView;
	private StepTableModel tableModel;

	// Only the step model is created here. The table model stays null until initializeStep runs
	// initComponents, so validateScreen must not run before that.
	public StepView(ReconfigController controller) {
		this.reconfigController = controller;
		this.stepModel = new StepModel(this.reconfigController, this);
	}

	// The getters create the components lazily. They must run before the layout is built, because
	// the layout reads the fields directly, and tableScrollPane is set only by getTable.
	private void initComponents() {
		getInstrScrollPane();
		getConfirmCompletionButton();
		getTable();
		getTableTitleLabel();

		GroupLayout layout = new GroupLayout((JPanel)this);
		this.setLayout(layout);
		// The instruction pane grows with the width. The title and the 416x223 table keep their
		// preferred sizes.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(this.instrScrollPane, GroupLayout.DEFAULT_SIZE, 615, Short.MAX_VALUE)
								.addComponent(this.tableTitleLabel, GroupLayout.PREFERRED_SIZE, 436, GroupLayout.PREFERRED_SIZE)
								.addComponent(this.tableScrollPane, GroupLayout.PREFERRED_SIZE, 416, GroupLayout.PREFERRED_SIZE))
								.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
						layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(this.instrScrollPane, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
						.addComponent(this.tableTitleLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(this.tableScrollPane, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE)
						.addContainerGap()));
	}

	/**
	 * This is called each time this step is displayed on the screen.
	 */
	@Override
	public void refreshScreen() {
		// The data is refreshed before validateScreen, which decides the button tooltip from
		// whether the table is empty.
		this.stepModel.refreshData();

		// update the last modified
		this.reconfigController.setRefreshPanelDate();
		
		this.reconfigController.setCommonInfo
		(this.stepModel.getToolCommon().getDocFilterString());
		
		this.validateScreen();
		
		this.repaint();
	}

	/**
	 * Refresh the accessible buttons that are available at this step
	 * of the tool.
	 */
	@Override
	public void refreshButtons(){
		// The getter creates the button on first use. Repeated calls return the same button and do
		// not add another listener.
		this.reconfigController.addButton(this.getConfirmCompletionButton());
	}


	@Override
	public void initializeStep(ReconfigController aReconfigContainer) {
		// This must come first, because validateScreen below uses the table model that getTable
		// creates.
		this.initComponents();
		this.stepModel.refreshData();
		this.reconfigController.setRefreshPanelDate();
		
		this.reconfigController.setCommonInfo
		(this.stepModel.getToolCommon().getDocFilterString());
		
		this.validateScreen();
	}

	@Override
	public void closeDialogs() { }

	/**
	 *  Enable the confirm completion of step button so that
	 *  it can be selected. If the
	 *  adjacency table is empty then use a tool tip on the
	 *  button to tell the user that there is no info that needs
	 *  to be filled in.
	 */
	@Override
	public void validateScreen() {
		// Both branches enable the button. An empty table only adds a tooltip and a status hint,
		// so it never blocks the step.
		if (this.tableModel.isTableEmpty()) {
			this.getConfirmCompletionButton().setEnabled(true);
			this.getConfirmCompletionButton()
			.setToolTipText("No affected NEs discovered.");
			this.reconfigController.
			showStatusMessage("No affected NEs discovered. \n" +
					"This may be a stand alone NE press " +
					"<Confirm completion> " +
					"to continue.");
		} else {
			this.getConfirmCompletionButton().setEnabled(true);
			// This clears the empty-table tooltip left over from an earlier refresh that found no
			// rows.
			this.getConfirmCompletionButton().setToolTipText(null);
		}
	}

	/**
	 * This panel holds the step instruction text.
	 * 
	 * @return scroll pane
	 */
	private JScrollPane getInstrScrollPane() {
		// The scroll pane and the instruction text are built only on the first call. Later calls
		// return the same pane.
		if (this.instrScrollPane == null) {
			this.instrScrollPane = new JScrollPane();
			this.instrScrollPane.setBorder(null);

			if( this.instrTextPane == null ) {
				// Create the text that will go in the text pane
				StringBuffer tempStringBuffer = new StringBuffer();

				tempStringBuffer

				.append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">")
				.append("<li>")
				.append("The table lists NEs affected by the shelf ID change. ")
				.append("The NEs may be adjecent to the target shelf or " +
						"have far end adjacencys provisioned. ")
				.append("It is required that Site Manager be logged into " +
						"these shelves to be able to ")
				.append("successfully complete the reconfiguration procedure.")
				.append("</li>")

				.append("</ul>")
				.append("<br>");

				this.instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
				this.instrTextPane.setText(tempStringBuffer.toString());
			}

			this.instrScrollPane.setViewportView(this.instrTextPane);
		}
		return this.instrScrollPane;
	}

	/**
	 * Creates the table of affected NEs and its scroll pane.
	 */
	private void getTable() {
		// Initialize all of the stuff
		if (this.tableView == null) {
			this.tableView = new StepTableView(this);
		}
		if (this.tableModel == null) {
			this.tableModel = new StepTableModel(this.reconfigController,
					this.tableView);
		}
		if (this.table == null) {
			this.table = new SMTable(this.tableView, this.tableModel, null);
		}
		if (this.tableScrollPane == null) {
			// The cast assumes that SMTable's component is its scroll pane.
			this.tableScrollPane = (JScrollPane)this.table.getComponent();
		}
	}

	/**
	 * This is the Confirm completion button for the step.
	 * 
	 * @return confirmCompletionButton
	 */
	private JButton getConfirmCompletionButton() {
		String label;
		if (this.confirmCompletionButton == null) {
			label = "Confirm completion";
			this.confirmCompletionButton = new JButton();
			this.confirmCompletionButton.setText(label);
			this.confirmCompletionButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					StepView.this.reconfigController.logButtonClickedMsg
					("Confirm completion");
					processConfirmCompletionButton();
				}
			});
		}
		return this.confirmCompletionButton;
	}

	/**
	 * This is the title of the table.
	 * 
	 * @return tableTitleLabel
	 */
	private JLabel getTableTitleLabel() {
		if (this.tableTitleLabel == null) {
			this.tableTitleLabel = new JLabel();
			this.tableTitleLabel.setFont(new Font("Tahoma", 0, 12));
			this.tableTitleLabel.setText("Please make sure that Site " +
					"Manager is logged into the " +
			"following shelves:");
		}
		return this.tableTitleLabel;
	}

	/**
	 * This processes the confirm completion of step button.
	 * 
	 */
	private void processConfirmCompletionButton() {
		
		// See if Site Manager is logged into all the shelves
		ArrayList<String> unavailableShelves = 
			this.tableModel.getUnavailableShelves();
		// The user is warned, and may still go on, only when some listed shelf is not logged in.
		if (unavailableShelves.size() != 0) {
			String shelfListStr = new String();
			
			Iterator<String> iter = unavailableShelves.iterator();
			while (iter.hasNext()) {
				shelfListStr += iter.next() + "\n";
			}
			
			String startCommentStr = "Site Manager is not logged into " +
			"the following shelves:\n\n";
			
			String endCommentStr = "\nAre you sure that you want to " +
				"move to the next step?";
			
			String comment = startCommentStr + shelfListStr + endCommentStr;
			if (!this.reconfigController.isYesNoPopUpButton
					(comment, "Site Manager not logged into all shelves")) {
				// Answering no leaves the step unconfirmed and the next step blocked.
				return;
			}
		}
		
		// At this point it does not matter if there was a table or not
		// so call step success.
		this.reconfigController.stepSuccess();
		
		// Move to the next step.
		this.reconfigController.unblockNextStep();
	}
	
	StepTableModel getTableModel() {
		return this.tableModel;
	}
	
	public StepModel getStepModel() {
		return this.stepModel;
	}
	
	ReconfigController getReconfigController() {
		return this.reconfigController;
	}
}
