/*
 * A modal Swing dialog whose content is JavaFX, hosted in a JFXPanel, that lets the user pick one
 * facility and then opens a CFX65ITSView for it. The constructor sorts the given facilities by
 * IdComparator and wraps each for display in the combo box. launchITSApplication must be called
 * afterwards to build the layout, wire the buttons and show the dialog. Button actions run on the
 * JavaFX thread and pass every Swing call back to the Swing event thread. On OK, the new view is
 * recorded in the caller's shared frames map.
 */
package com.sellara.optical.viking.client.ui.fx.c65.its;

import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.FacITSController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay;

import java.awt.Dialog;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * This class will draw a JavaFx dialog for selecting the facility of the Integrated Test Set
 */
public class CFX65ITSDialogView extends JDialog{

	/**
	 * Kept so launchITSApplication can default the selection to the first sorted facility.
	 */
	List<FacilityI> newListOfApplicableFacilities = null;
	FacITSController facITS = null;
	Viking viking = null;

	VBox vBOX = null;
	HBox hBOX1 = null;
	HBox hBOX2 = null;
	Label label = null;
	Button bCancel = null;
	Button bOK = null;
	FlowPane root = null;
	Scene scene = null;
	JFXPanel fxPanel = null;
	ComboBox comboBOX = null;
	HashMap<String, Object> itsFramesMap = null;

	/**
	 * This method will configure ITS dialog
	 *
	 * @param newListOfApplicableFacilities
	 * @param facITS
	 * @param viking
	 * @param itsFramesMap
	 */
	public CFX65ITSDialogView(List<FacilityI> newListOfApplicableFacilities, FacITSController facITS, Viking viking, final HashMap<String, Object> itsFramesMap) {
		// The owner is the window that contains the application's main frame, cast to JFrame; the
		// dialog is also centred on that window.
		super((JFrame) SwingUtilities.getWindowAncestor(CFX65Application.getMainFrame()));
		super.setTitle(CFX65ITSConstants.INTEGRATED_TEST_SET);
		this.newListOfApplicableFacilities = newListOfApplicableFacilities;
		this.facITS = facITS;
		this.viking = viking;
		this.vBOX =new  VBox();
		this.hBOX1 = new HBox();
		this.hBOX2 = new HBox();
		this.label = new Label();
		this.bCancel = new Button(CFX65ITSConstants.CANCEL_BUTTON);
		this.bOK = new Button(CFX65ITSConstants.OK_BUTTON);
		this.root = new FlowPane();
		this.scene = new Scene(root);
		this.fxPanel = new JFXPanel();
		// Sorts the caller's list in place, so the caller sees the new order too.
		Collections.sort(newListOfApplicableFacilities, new IdComparator());
		final List<ObjectWrapperWithCustomizedDisplay> items = new ArrayList<ObjectWrapperWithCustomizedDisplay>();
		for(FacilityI facility: newListOfApplicableFacilities){
			// When bay IDs are supported, each label gets the bay ID appended; the facility object
			// itself is unchanged.
			if (viking.isBayIDSupported())
				items.add(new ObjectWrapperWithCustomizedDisplay(facility,viking.appendBayId(facility.toString())));
			else
				items.add(new ObjectWrapperWithCustomizedDisplay(facility,facility.toString()));
		}
		this.comboBOX = new ComboBox(FXCollections.observableArrayList(items));
		this.itsFramesMap = itsFramesMap;
	}

	/**
	 * This method will launch ITS dialog 
	 * Executes command in order to perform ITS
	 */
	public void launchITSApplication() {
		label.setText(CFX65ITSConstants.SELECT_FACILITY);
		label.setFont(new Font(CFX65ITSConstants.FONT, 16));
		// Preselects the first sorted facility; an empty list throws IndexOutOfBoundsException
		// here.
		if (viking.isBayIDSupported())
			comboBOX.setValue(new ObjectWrapperWithCustomizedDisplay(newListOfApplicableFacilities.get(0),viking.appendBayId(newListOfApplicableFacilities.get(0).toString())));
		else
			comboBOX.setValue(new ObjectWrapperWithCustomizedDisplay(newListOfApplicableFacilities.get(0),newListOfApplicableFacilities.get(0).toString()));
		label.setPadding(new Insets(8, 5, 5, 5));
		comboBOX.setPadding(new Insets(5, 5, 5, 5));
		hBOX1.getChildren().add(label);
		HBox.setMargin(label, new Insets(5, 5, 5, 5));
		hBOX1.getChildren().add(comboBOX);
		HBox.setMargin(comboBOX, new Insets(5, 5, 5, 5));
		bCancel.setPrefSize(80, 30);
		bOK.setPrefSize(80, 30);
		bCancel.setMnemonicParsing(false);
		bOK.setMnemonicParsing(false);
		hBOX2.getChildren().add(bOK);
		hBOX2.getChildren().add(bCancel);
		HBox.setMargin(bCancel, new Insets(5, 5, 5, 5));
		HBox.setMargin(bOK, new Insets(5, 5, 5, 5));		
		vBOX.getChildren().add(hBOX1);
		VBox.setMargin(hBOX1, new Insets(10, 10, 10, 10));
		hBOX2.setPadding(new Insets(5, 5, 5, 60));
		vBOX.getChildren().add(hBOX2);
		root.getChildren().add(vBOX);
		bCancel.setOnAction( new EventHandler<ActionEvent>() {			
			public void handle(final ActionEvent e) {						
				// This handler runs on the JavaFX thread, so hiding and disposing the Swing dialog
				// are passed to the Swing event thread.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						setVisible(false);
						dispose();
					}
				});
			}
		});
		bOK.setOnAction( new EventHandler<ActionEvent>() {			
			@SuppressWarnings("unchecked")
			public void handle(final ActionEvent e) {
				// Disabling OK stops a second click from opening another view while the queued
				// tasks are pending.
				bOK.setDisable(true);
				final List<FacilityI> newList = new ArrayList<FacilityI>();
				newList.add((FacilityI) ((ObjectWrapperWithCustomizedDisplay)comboBOX.getSelectionModel().getSelectedItem()).getObject());
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						setVisible(false);
					}
				});
				// The three tasks queued on the Swing event thread run in order: hide the dialog,
				// open the test view, then dispose.
				SwingUtilities.invokeLater(new Runnable() {						
					@Override
					public void run() {
						CFX65ITSView cfx65ITSView = new CFX65ITSView(newList, facITS, viking);
						// Keys count up from the map size, so the first view in an empty map is
						// stored under "1".
						itsFramesMap.put(String.valueOf(itsFramesMap.size() + 1), cfx65ITSView);
						cfx65ITSView.launchITSApplication();						
					}
				});
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						dispose();
					}
				});
			}
		});
		// Because the dialog is modal, setVisible(true) at the end does not return until the
		// dialog is hidden or disposed.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setPreferredSize(new Dimension(378, 170));
		setModal(true);
		pack();
		setLocationRelativeTo((JFrame) SwingUtilities.getWindowAncestor(CFX65Application.getMainFrame()));
		// A JFXPanel's scene has to be set on the JavaFX thread, hence Platform.runLater.
		Platform.runLater( new Runnable() {			
			@Override
			public void run() {
				fxPanel.setScene(scene);				
			}
		});
		add(fxPanel);
		setResizable(false);
		// Closing with the window button disposes the dialog the same way Cancel does.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setVisible(true);		
	}
}
