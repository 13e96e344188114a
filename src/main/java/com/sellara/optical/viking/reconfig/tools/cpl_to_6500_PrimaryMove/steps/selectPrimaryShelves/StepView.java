/*
 * Swing panel for one wizard step in which the user picks a source shelf and a destination shelf
 * from two drop-down lists and saves the pair into a StepModel. The controller builds the panel,
 * then initializeStep creates and lays out the components and runs validateScreen; refreshScreen
 * later reloads both lists from the model and validates again. validateScreen enables the save
 * button only while no pair is yet stored in the shared ReconfigToolCommon and both lists have a
 * selection, and every new selection re-runs it. Pressing save splits each entry into TID and
 * shelf ID, asks for confirmation when the two sides match, stores both entries and reports step
 * success so the controller unblocks the next step.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.selectPrimaryShelves;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * <h3>
 * Notes</h3>
 * <p>
 * All methods should be invoked after
 * {@link #initializeStep(ReconfigController)}.
 */

@SuppressWarnings("rawtypes") /* TODO: Resolve resource parameterized type */
public class StepView extends JPanel implements ReconfigInterface {
      private static final long serialVersionUID = 1L;
      
      /**
       * Supplied by the constructor and used for dialogs, cursors, status messages, button
       * registration and the shared ReconfigToolCommon that validateScreen reads.
       */
      private ReconfigController reconfigController = null;
      /**
       * Built from the same controller; it supplies the two shelf lists and receives the saved
       * source and destination entries.
       */
      private StepModel stepModel = null;
      
      /**
       * Components stay null until initComponents creates them through the lazy get methods, so
       * validateScreen and refreshButtons depend on initializeStep having run first.
       */
      private JComboBox destinationComboBox;
      private JLabel destinationLabel;
      private JScrollPane instrScrollPane;
      private JEditorPane instrTextPane;
      private JButton saveButton;
      private JComboBox sourceComboBox;
      private JLabel sourceLabel;
      
      
      ActionListener saveButtonListener = new ActionListener() {
            public void actionPerformed(ActionEvent ae) {               

                  String sourceTid = null;
                  String sourceShelfId = null;
                  String destTid = null;
                  String destShelfId = null;
                  
                  StringTokenizer stSource = new StringTokenizer(sourceComboBox.getSelectedItem().toString(), ",");
                  if( stSource.countTokens() == 2){
                        sourceTid = stSource.nextToken();
                        sourceShelfId = stSource.nextToken();
                  }
                  
                  StringTokenizer stDest = new StringTokenizer(destinationComboBox.getSelectedItem().toString(), ",");
                  if( stDest.countTokens() == 2){
                        destTid = stDest.nextToken();
                        destShelfId = stDest.nextToken();
                  }
                  
                  if(sourceShelfId != null && sourceShelfId.equals(destShelfId)){
                        boolean decision = reconfigController.isYesNoPopUpButton("Shelf ID's match and the reconfig will fail!\n Would you like to continue?", "Matching Shelf ID Error");
                        if(!decision){
                              return;
                        }
                  }
                  
                  if(sourceTid != null && sourceTid.equals(destTid)){
                        boolean decision = reconfigController.isYesNoPopUpButton("Shelf TID's match and the reconfig will fail!\n Would you like to continue?", "Matching TID Error");
                        if(!decision){
                              return;
                        }
                  }                     
                  
                  reconfigController.setBusyCursor();
                  
                  stepModel.setSourceShelf(sourceComboBox.getSelectedItem().toString());
                  stepModel.setDestShelf(destinationComboBox.getSelectedItem().toString());

                  reconfigController.setDefaultCursor();
                  
                  reconfigController.stepSuccess();
                  reconfigController.unblockNextStep();
            }
      };
      
      
      /**
       * Swing fires a DESELECTED event for the old item and a SELECTED event for the new one;
       * reacting only to SELECTED validates once per change of selection.
       */
      ItemListener shelfSelectionListener = new ItemListener() {
            
            public void itemStateChanged(ItemEvent e) {
                  
                  if(e.getStateChange() == ItemEvent.SELECTED ){
                        validateScreen();
                  }
            }
      };
      
      /**
       * Instantiates a StepView.
       * 
       * @param controller
       */
      public StepView(final ReconfigController controller) {
            // Only the controller and model are set here; no components exist yet, because they
            // are built in initializeStep.
            super();
            this.reconfigController = controller;
            this.stepModel = new StepModel(controller);
      }
      
      /**
       * Initialize the GUI components.
       */
      @SuppressWarnings("unchecked") /* TODO: Resolve unchecked cast */
      private void initComponents() {
            //
            this.setPreferredSize(new Dimension(600, 400));
            // The getters are called for their side effect of filling the fields, and their return
            // values are ignored. They must run before the setModel calls and the layout below,
            // which use the fields directly.
            getSaveButton();
            getSourceLabel();
            getDestinationLabel();
            getInstrScrollPane();
            getSourceComboBox();
            getDestinationComboBox();
            //
            sourceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            
            // The initial lists come from the model at build time; refreshScreen repeats the same
            // two calls to pick up later changes.
            sourceComboBox.setModel(new DefaultComboBoxModel(stepModel.getSourceShelves()));
            destinationComboBox.setModel(new DefaultComboBoxModel(stepModel.getDestinationShelves()));
            
            // Horizontally, the labels share one column and the combo boxes a second column beside
            // it, while the instruction pane below spans a fixed 590 pixels.
            GroupLayout layout = new GroupLayout(this);
            this.setLayout(layout);
            
            layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                              .addGroup(layout.createSequentialGroup()
                                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                          .addComponent(sourceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                          .addComponent(destinationLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                          .addComponent(sourceComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                          .addComponent(destinationComboBox, 0, 264, Short.MAX_VALUE)))
                              .addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 590, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(57, Short.MAX_VALUE))
            );
            // Vertically, the layout stacks a 19-pixel gap, the 120-pixel instruction pane, a
            // 32-pixel gap, the source row, an 18-pixel gap and the destination row, with each
            // label baseline-aligned to its combo box.
            layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addGroup(layout.createSequentialGroup()
                        .addGap(19, 19, 19)
                        .addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addGap(32, 32, 32)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                              .addComponent(sourceLabel)
                              .addComponent(sourceComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                              .addComponent(destinationLabel)
                              .addComponent(destinationComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(180, Short.MAX_VALUE))
            );
      }
      
      /**
       * Refresh the screen with current data
       */
      @SuppressWarnings({ "unchecked", "boxing" }) /* TODO: Resolve unchecked cast and auto-boxing */
      public void refreshScreen() {         
           
            // New models replace the lists and drop the user's current choice; a non-empty
            // DefaultComboBoxModel starts with its first item selected.
            this.sourceComboBox.setModel(new DefaultComboBoxModel(stepModel.getSourceShelves()));
            this.destinationComboBox.setModel(new DefaultComboBoxModel(stepModel.getDestinationShelves()));
            
            // Stamps the controller's refresh panel with the time of this reload.
            Date date = Calendar.getInstance().getTime();
            this.reconfigController.getRefreshPanel().setDate(date);

            // Validation is repeated because the new models may have changed or removed the
            // selections.
            validateScreen();            
            
            this.repaint();
      }
      
      /**
       * Get and enable/disable needed buttons.
       */
      public void refreshButtons() {
            // Hands the save button to the controller; before initializeStep the field is still
            // null.
            this.reconfigController.addButton(this.saveButton);
      }
      
      /**
       * Initializes the step.
       * 
       * @param aReconfigContainer
       *            ReconfigController
       */
      public void initializeStep(final ReconfigController aReconfigContainer) {
            // initComponents has to come first, since validateScreen uses saveButton without a
            // null check.
            initComponents();
            validateScreen();			
      }
      
      /**
       * Close all open dialogs for this step.
       */
      public void closeDialogs() {
      }
      
      /**
       * Validate that the data on the screen is valid.
       */
      public void validateScreen() {
            
            // Relies on the controller's common object being a ReconfigToolCommon; the cast throws
            // if it is some other type.
            ReconfigToolCommon toolCommon = (ReconfigToolCommon) this.reconfigController.getReconfigCommon();
            
            String toolTipText = null;
    
            // The saved-pair check comes before any selection check, so once both shelves are
            // stored the button stays disabled with this tooltip, whatever is selected.
            if( toolCommon.getDestShelf() != null && toolCommon.getSourceShelf() != null){
                  toolTipText = "Source and destination shelves already saved";
            }
                  
            if(toolTipText != null){
                  saveButton.setEnabled(false);
                  saveButton.setToolTipText(toolTipText);
                  return;
            }
                   
            // Source is checked before destination, so when both are missing the tooltip reports
            // only the source.
            if (this.sourceComboBox != null && this.sourceComboBox.getSelectedItem() != null && !this.sourceComboBox.getSelectedItem().equals("")){
                  if (	this.destinationComboBox != null && this.destinationComboBox.getSelectedItem() != null && !this.destinationComboBox.getSelectedItem().equals("")) {
                        saveButton.setEnabled(true);
                        saveButton.setToolTipText(null);
                  }
                  else {
                        toolTipText = "Destination shelf unavailable or not selected";
                        saveButton.setEnabled(false);
                        saveButton.setToolTipText(toolTipText);
                  }
            }
            else {
                  toolTipText = "Source shelf unavailable or not selected";
                  saveButton.setEnabled(false);
                  saveButton.setToolTipText(toolTipText);
            }
      }
      
      /**
       * When the save button is pressed save the selected shelves.
       */
      private void processSaveButton() {
            
            String sourceTid = null;
            String sourceShelfId = null;
            String destTid = null;
            String destShelfId = null;
            
            // Entries are expected as "TID,shelfId". For example, "A,3" gives TID A and shelf ID
            // 3, while an entry with no comma or with three parts leaves both values null and
            // skips the match checks below. getSelectedItem is assumed non-null here, which
            // validateScreen guarantees by keeping the button disabled otherwise.
            StringTokenizer stSource = new StringTokenizer(sourceComboBox.getSelectedItem().toString(), ",");
            if( stSource.countTokens() == 2){
                  sourceTid = stSource.nextToken();
                  sourceShelfId = stSource.nextToken();
            }
            
            StringTokenizer stDest = new StringTokenizer(destinationComboBox.getSelectedItem().toString(), ",");
            if( stDest.countTokens() == 2){
                  destTid = stDest.nextToken();
                  destShelfId = stDest.nextToken();
            }
            
            // The shelf ID check runs before the TID check. The user may override either one, but
            // answering no to either returns before anything is saved, so the step stays
            // incomplete.
            if(sourceShelfId != null && sourceShelfId.equals(destShelfId)){
                  boolean decision = reconfigController.isYesNoPopUpButton("Shelf ID's match and the reconfig will fail!\n Would you like to continue?", "Matching Shelf ID Error");
                  if(!decision){
                        return;
                  }
            }
            
            if(sourceTid != null && sourceTid.equals(destTid)){
                  boolean decision = reconfigController.isYesNoPopUpButton("Shelf TID's match and the reconfig will fail!\n Would you like to continue?", "Matching TID Error");
                  if(!decision){
                        return;
                  }
            }                     
            
            // The busy cursor covers only the two model writes.
            reconfigController.setBusyCursor();
            
            // The model receives the full entry text, not the parsed TID and shelf ID.
            stepModel.setSourceShelf(sourceComboBox.getSelectedItem().toString());
            stepModel.setDestShelf(destinationComboBox.getSelectedItem().toString());

            reconfigController.setDefaultCursor();
      
            // The status line reports the two entries exactly as they were stored, e.g. "Saved
            // shelves: source [A,3], destination [B,1]".
            String statusMessage = "Saved shelves: source [" + sourceComboBox.getSelectedItem().toString() + "], destination [" + destinationComboBox.getSelectedItem().toString() + "]";
            reconfigController.showStatusMessage(statusMessage);      
            
            // Success is reported first, and then the next step is unblocked. From that point
            // ReconfigToolCommon holds both shelves, which is what makes validateScreen disable
            // saving again.
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
      }
      
      /**
       * This method initializes saveButton
       * 
       * @return javax.swing.JButton
       */
      private JButton getSaveButton() {
            // Lazy creation: the first call builds and wires the button, and later calls return
            // the same instance, so the listener is attached only once.
            if (saveButton == null) {
                  String label = "Save shelves";
                  saveButton = new JButton();
                  saveButton.setText(label);
                  saveButton.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                              // The click is logged before processSaveButton runs, so it is
                              // recorded even when the user cancels at a confirmation prompt.
                              reconfigController.logButtonClickedMsg("Save shelves");
                             processSaveButton();
                        }
                  });
            }
            return saveButton;
      }
      
      /**
       * This method initializes jLabel
       * 
       * @return javax.swing.JLabel
       */
      private JLabel getDestinationLabel() {
            // Built on first call and reused afterwards, like the other lazy getters.
            if (destinationLabel == null) {
                  destinationLabel = new JLabel();
                  destinationLabel.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
                  destinationLabel.setText("Destination:");
            }
            return destinationLabel;
      }
      
      /**
       * This method initializes jLabel
       * 
       * @return javax.swing.JLabel
       */
      private JLabel getSourceLabel() {
            if (sourceLabel == null) {
                  sourceLabel = new JLabel();
                  sourceLabel.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
                  sourceLabel.setText("Source:");
            }
            return sourceLabel;
      }
      
      /**
       * This method initializes jComboBox
       * 
       * @return javax.swing.JComboBox
       */
      private JComboBox getDestinationComboBox() {
            // Both combo boxes share shelfSelectionListener, so a change to either one re-runs the
            // full validation of both.
            if (destinationComboBox == null) {
                  destinationComboBox = new JComboBox();
                  destinationComboBox.addItemListener(shelfSelectionListener);                  
            }
            return destinationComboBox;
      }
      
      /**
       * This method initializes jComboBox
       * 
       * @return javax.swing.JComboBox
       */
      private JComboBox getSourceComboBox() {
            // Left empty here; initComponents installs the model right after this getter runs.
            if (sourceComboBox == null) {
                  sourceComboBox = new JComboBox();
                  sourceComboBox.addItemListener(shelfSelectionListener);
            }
            return sourceComboBox;
      }
      
      /**
       * This method initializes jScrollPane
       * 
       * @return javax.swing.JScrollPane
       */
      private JScrollPane getInstrScrollPane() {
            // The scroll pane and its instruction pane are built together on the first call and
            // kept afterwards; the border is removed so the text sits flush in the panel.
            if (instrScrollPane == null) {
                  instrScrollPane = new JScrollPane();
                  instrScrollPane.setBorder(null);
                  if (instrTextPane == null) {
                        // The instructions are an HTML bullet list. It tells the user to choose a
                        // TIDc primary CPL shelf as source and a greenfield shelf as destination,
                        // and warns that shelves cannot be saved again after leaving the screen.
                        final StringBuffer tempStringBuffer = new StringBuffer();
                        tempStringBuffer.append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">").append("<li>")
                        .append("Site Manager must be logged into both, source and destination shelves.").append("</li>")
                        .append("<li>").append("Select a TIDc primary CPL shelf from the Source drop-down list.").append("</li>")
                        .append("<li>").append("Select a greenfield shelf from the Destination drop-down list. ")
                        .append("This list includes non-TIDc standalone shelves as well as TIDc enabled ")
                        .append("shelves with no members.").append("</li>")
                        .append("<li>").append("Click on the 'Save shelves' button to save your selection.").append("</li>")
                        .append("<li>").append("Once you leave this screen you will not be allowed to resave shelves ")
                        .append("unless you relaunch the tool and restart the procedure from step 1.").append("</li>").append("</ul>");
                        
                        // The pane comes from the framework helper, which is given the HTML list,
                        // and the same text is then set on it directly.
                        instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
                        instrTextPane.setText(tempStringBuffer.toString());
                  }
                  // The instruction pane becomes the scroll pane's view, so text longer than the
                  // fixed 120-pixel height set in the layout can be scrolled.
                  instrScrollPane.setViewportView(instrTextPane);
            }
            return instrScrollPane;
      }
}
